/*
 * Draws a rounded panel holding a wrapped grid of bitmaps, each with an optional text label at its
 * bottom-right corner. When an anchor is set, a pointer leads from the panel to that anchor.
 * addEntry appends to two parallel lists, images and labels, which stay the same length and are
 * read by index. layout measures the rows with the same wrap rule draw uses, fixes the panel's
 * size from that, and then runs the inherited layout with both size modes forced to 2. draw paints
 * only when state is 1.
 */
package game.engine.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

import game.engine.render.HexBoardRenderer;

public final class IconListPanel extends LabelWidget
{
	/**
	 * Space between images in a row; resetGap puts it back to 10 and nothing else in this class
	 * changes it.
	 */
	private float horizontalGap = 10;
	/**
	 * Space added between wrapped rows, in both layout and draw.
	 */
	private float verticalGap = 10;
	/**
	 * One bitmap per entry; labels holds the matching string at the same index, or null for no
	 * text.
	 */
	private ArrayList images;
	private ArrayList labels;

	/**
	 * When true and an anchor is set, the outline is drawn as a pointer shape instead of a plain
	 * rounded rectangle.
	 */
	private boolean shapeEnabled;
	/**
	 * Width of the pointer's base where it meets the panel edge.
	 */
	private float notchWidth;

	/**
	 * Fills the rectangle behind each label before its text is drawn.
	 */
	private Paint labelBackgroundPaint;
	
	public IconListPanel()
	{
		// Arguments follow the order TwoLineLabel passes on: minimum width, minimum height, corner
		// radius x, corner radius y, stroke width.
		super(1, 1, 5, 5, 2);

		images = new ArrayList();
		labels = new ArrayList();
		
		setPadding(10);
		clearMargin();
		
		shapeEnabled = true;
		notchWidth = 10;
		
		labelBackgroundPaint = new Paint();
		labelBackgroundPaint.setColor(0x00000000);
	}
	
	/**
	 * Both lists are cleared together so their indices stay paired.
	 */
	public void clear()
	{
		images.clear();
		labels.clear();
	}
	
	public void resetGap()
	{
		horizontalGap = 10;
	}
	
	public void enableShape()
	{
		shapeEnabled = true;
	}
	
	/**
	 * One call adds to both lists, which keeps the image at each index paired with its label.
	 */
	public void addEntry(Bitmap image, String label)
	{
		images.add(image);
		labels.add(label);
	}
	
	public int getCount()
	{
		return images.size();
	}
	
	/**
	 * The empty body means a press runs no action of its own here.
	 */
	@Override
	protected void onPress()
	{
	}
	
	/**
	 * Colours are chosen with pressed checked first, then enabled, then disabled. When unitMode is
	 * 0, lengths stored unscaled are divided by scaleX or scaleY so they match the scaled bounds
	 * being drawn into.
	 */
	@Override
	public void draw(Canvas canvas)
	{
		if (state == 1)
		{
			float				left, top, right;
			float				rowEnd;
			float				maxRowHeight;
			Bitmap				image;
			int					imageCount;
			float				labelX, labelY;
			
			if (isPressed())
			{
				fillPaint.setColor(pressedFillColor);
				strokePaint.setColor(pressedStrokeColor);
				this.textPaint.setColor(pressedTextColor);
			}
			else if (this.enabled)
			{
				fillPaint.setColor(fillColor);
				strokePaint.setColor(strokeColor);
				textPaint.setColor(textColor);
			}
			else
			{
				fillPaint.setColor(disabledFillColor);
				strokePaint.setColor(disabledStrokeColor);
				textPaint.setColor(disabledTextColor);
			}	
			
			float scaledRx;
			float scaledRy;
			
			if (unitMode != 0)
			{
				strokePaint.setStrokeWidth(strokeWidth);
				scaledRx = cornerRadiusX;
				scaledRy = cornerRadiusY;
			}
			else
			{
				strokePaint.setStrokeWidth(strokeWidth/scaleX);
				scaledRx = cornerRadiusX/scaleX;
				scaledRy = cornerRadiusY/scaleY;
			}
			
			if (shapeEnabled && anchor != null)
			{
				float		halfNotchWidth;
				
				if (unitMode == 0)
				{
					// Half the width is used, so the notch spans notchWidth in total. A width
					// of 10 gives a notch from centre minus 5 to centre plus 5.
					halfNotchWidth = (notchWidth/scaleX)*0.5f;
				}
				else
				{
					halfNotchWidth = notchWidth*0.5f;
				}
				
				// The notch is centred on the panel's centre, along whichever edge faces the
				// anchor.
				float innerCenterX	= 0.5f*(scaledInnerBounds.right + scaledInnerBounds.left);
				float innerCenterY	= 0.5f*(scaledInnerBounds.bottom + scaledInnerBounds.top);
				
				// base of the pointer that leads to the anchor
				float notchLeft		= innerCenterX - halfNotchWidth;
				float notchRight	= innerCenterX + halfNotchWidth;
				float notchTop		= innerCenterY - halfNotchWidth;
				float notchBottom	= innerCenterY + halfNotchWidth;

				// arcTo takes a bounding box twice the radius wide and high for each
				// quarter-circle corner.
				float xDiameter = 2*scaledRx;
				float yDiameter = 2*scaledRy;
				
				// Corner boxes in the order top-left, top-right, bottom-left, bottom-right; the
				// start angle passed with each index picks that corner's quarter.
				RectF arcBounds[] =
				{
					new RectF
					(
						scaledInnerBounds.left,
						scaledInnerBounds.top,
						scaledInnerBounds.left + xDiameter,
						scaledInnerBounds.top + yDiameter
					),
					new RectF
					(
						scaledInnerBounds.right - xDiameter,
						scaledInnerBounds.top,
						scaledInnerBounds.right,
						scaledInnerBounds.top + yDiameter
					),
					new RectF
					(
						scaledInnerBounds.left,
						scaledInnerBounds.bottom - yDiameter,
						scaledInnerBounds.left + xDiameter,
						scaledInnerBounds.bottom
					),
					new RectF
					(
						scaledInnerBounds.right - xDiameter,
						scaledInnerBounds.bottom - yDiameter,
						scaledInnerBounds.right,
						scaledInnerBounds.bottom
					)
				};
				
				RectF anchorBounds;
				
				Path pointer = new Path();
				
				// The tip is the centre of the anchor side that faces the panel, read in scaled
				// units like the panel bounds.
				anchorBounds = anchor.getScaledOuterBounds();
				
				// Panel above the anchor: the path starts at the tip and runs to the notch's left
				// end on the bottom edge. It then goes clockwise through the bottom-left,
				// top-left, top-right and bottom-right corners, and back through the notch's right
				// end to the tip. arcTo joins each arc to the previous point with a straight line,
				// and those lines form the straight sides.
				if (edge == 2)
				{
					pointer.moveTo(0.5f*(anchorBounds.right + anchorBounds.left), anchorBounds.top);
					
					pointer.lineTo(notchLeft, scaledInnerBounds.bottom);
					pointer.arcTo(arcBounds[2], 90.0f, 90.0f);
					pointer.arcTo(arcBounds[0], 180.0f, 90);
					pointer.arcTo(arcBounds[1], 270.0f, 90.0f);
					pointer.arcTo(arcBounds[3], 0.0f, 90.0f);
					pointer.lineTo(notchRight, scaledInnerBounds.bottom);

					pointer.lineTo(0.5f*(anchorBounds.right + anchorBounds.left), anchorBounds.top);
				}
				else if (edge == 3)
				{
					// Panel below the anchor: the same outline, entered at the notch's right end
					// on the top edge and walked round from the top-right corner.
					pointer.moveTo(0.5f*(anchorBounds.right + anchorBounds.left), anchorBounds.bottom);
										
					pointer.lineTo(notchRight, scaledInnerBounds.top);
					pointer.arcTo(arcBounds[1], 270.0f, 90.0f);
					pointer.arcTo(arcBounds[3], 0.0f, 90.0f);
					pointer.arcTo(arcBounds[2], 90.0f, 90.0f);
					pointer.arcTo(arcBounds[0], 180.0f, 90);
					pointer.lineTo(notchLeft, scaledInnerBounds.top);
					
					pointer.lineTo(0.5f*(anchorBounds.right + anchorBounds.left), anchorBounds.bottom);
				}
				else if (edge == 0)
				{
					// Panel left of the anchor: the notch sits on the right edge, centred
					// vertically.
					pointer.moveTo(anchorBounds.left, 0.5f*(anchorBounds.top + anchorBounds.bottom));
					
					pointer.lineTo(scaledInnerBounds.right, notchBottom);
					pointer.arcTo(arcBounds[3], 0.0f, 90.0f);
					pointer.arcTo(arcBounds[2], 90.0f, 90.0f);
					pointer.arcTo(arcBounds[0], 180.0f, 90);
					pointer.arcTo(arcBounds[1], 270.0f, 90.0f);
					pointer.lineTo(scaledInnerBounds.right, notchTop);
					
					pointer.lineTo(anchorBounds.left, 0.5f*(anchorBounds.top + anchorBounds.bottom));
				}
				else // RIGHT EDGE
				{
					// Any edge other than 0, 2 and 3 lands here, with the tip at the anchor's
					// right side and the notch on the panel's left edge.
					pointer.moveTo(anchorBounds.right, 0.5f*(anchorBounds.top + anchorBounds.bottom));
					
					pointer.lineTo(scaledInnerBounds.left, notchTop);
					pointer.arcTo(arcBounds[0], 180.0f, 90);
					pointer.arcTo(arcBounds[1], 270.0f, 90.0f);
					pointer.arcTo(arcBounds[3], 0.0f, 90.0f);
					pointer.arcTo(arcBounds[2], 90.0f, 90.0f);
					pointer.lineTo(scaledInnerBounds.left, notchBottom);
					
					pointer.lineTo(anchorBounds.right, 0.5f*(anchorBounds.top + anchorBounds.bottom));
				}

				// The same path is filled and then stroked, so the outline is drawn over the fill.
				pointer.close();
				canvas.drawPath(pointer, fillPaint);
				canvas.drawPath(pointer, strokePaint);
			}
			else
			{
				// Used when the shape is turned off or there is no anchor.
				HexBoardRenderer.drawRoundedRect
				(
					canvas,
					fillPaint,
					strokePaint,
					scaledInnerBounds.left, 
					scaledInnerBounds.top, 
					scaledInnerBounds.right,
					scaledInnerBounds.bottom,
					scaledRx,
					scaledRy
				);
			}
			
			imageCount = images.size();
			
			if (imageCount > 0)
			{
				// Content starts inside the padding; right is the limit the wrap test compares
				// against.
				left = scaledInnerBounds.left + padding.left;
				top = scaledInnerBounds.top + padding.top;
				right = scaledInnerBounds.right - padding.right;
				
				image = (Bitmap)images.get(0);
				canvas.drawBitmap(image, left, top, null);
				
				String label = (String)labels.get(0);
				
				if (label != null)
				{
					float	labelWidth;
					float	labelHeight;
					
					labelWidth = textPaint.measureText(label);
					labelHeight = textPaint.getTextSize();
					
					// Each label starts at its image's right edge with its baseline on the image's
					// bottom edge; the background spans one text size above that baseline.
					labelX 	= left + image.getWidth();
					labelY 	= top + image.getHeight();
					
					canvas.drawRect
					(
						labelX,
						labelY - labelHeight,
						labelX + labelWidth,
						labelY,
						labelBackgroundPaint
					);
					
					canvas.drawText
					(
						label,
						labelX,
						labelY,
						textPaint
					);
				}
				
				// rowEnd: right edge of the last image placed in the current row
				rowEnd = image.getWidth() + left;
				maxRowHeight = image.getHeight();
				
				for (int i = 1; i < imageCount; i++)
				{
					float	imageX;
					float	nextRowEnd;
					
					image = (Bitmap)images.get(i);
					
					// Example with left 10, right 110, horizontalGap 10 and images 40 wide: the
					// first ends at 50, the second gives 10+50+40 = 100, fits and is drawn at x
					// 60, and the third gives 150 and wraps to x 10 on the next row.
					nextRowEnd = horizontalGap + rowEnd + image.getWidth();
					
					if (nextRowEnd <= right)
					{
						imageX = rowEnd + horizontalGap;
						canvas.drawBitmap(image, imageX, top, null);
						maxRowHeight = Math.max(image.getHeight(), maxRowHeight);
					}
					else
					{
						// wrap to a new row
						top = verticalGap + maxRowHeight + top;
						canvas.drawBitmap(image, left, top, null);
						nextRowEnd = image.getWidth() + left;
						maxRowHeight = image.getHeight();
						imageX = left;
					}
					
					// Reading labels at i relies on that list being as long as images, which
					// addEntry keeps true.
					label = (String)labels.get(i);
					
					if (label != null)
					{
						float	labelWidth;
						float	labelHeight;
						
						labelWidth = textPaint.measureText(label);
						labelHeight = textPaint.getTextSize();
						
						labelX 	= imageX + image.getWidth();
						labelY 	= top + image.getHeight();
						
						canvas.drawRect
						(
							labelX,
							labelY - labelHeight,
							labelX + labelWidth,
							labelY,
							labelBackgroundPaint
						);
						
						canvas.drawText
						(
							label,
							labelX,
							labelY,
							textPaint
						);
					}
					
					// Either branch leaves nextRowEnd at this image's right edge, which becomes
					// the new row end.
					rowEnd = nextRowEnd;
				}							
			}
		}
	}
	
	/**
	 * Works out the content size, writes the width fields according to layoutMode and always
	 * writes the height fields, then hands placement to the inherited layout.
	 */
	@Override
	public void layout(RectF parent, RectF root)
	{
		float			xMargin, yMargin;
		
		float			innerWidth;

		float			width, height;
		float			maxRowHeight;
		float			rowWidth;
		Bitmap			image;
		int				imageCount;

		// A missing parent is derived from root with unscale and a missing root from parent with
		// scale, so both exist below whenever at least one is given.
		if (parent == null)
		{
			parent = new RectF();
			unscale(root, parent);
		}
		
		if (root == null)
		{
			root = new RectF();
			scale(parent, root);
		}
		
		// Mode 2 wraps within the current minimum width and other modes within the parent's width;
		// both subtract margins and padding.
		if (this.layoutMode == 2)
		{
			innerWidth = minWidth
			- margin.left 
			- margin.right 
			- padding.left 
			- padding.right;
		}
		else
		{
			innerWidth = parent.right - parent.left
			- margin.left 
			- margin.right 
			- padding.left 
			- padding.right;
		}
		
		imageCount = images.size();
		
		rowWidth = 0;
		
		if (imageCount > 0)
		{
			int imageIndex;
			
			xMargin = horizontalGap;
			yMargin = verticalGap;
	
			height = 0;
			width = 0;
			
			imageIndex = 0;
			
			image = (Bitmap)images.get(imageIndex);
			
			rowWidth += image.getWidth();
			maxRowHeight = image.getHeight();
			
			// Uses the same wrap rule as draw. Width is the widest row. Height is the row heights
			// plus verticalGap between rows, so rows 50, 40 and 50 high give 50+10+40+10+50 =
			// 160.
			while (++imageIndex < imageCount)
			{
				image = (Bitmap)images.get(imageIndex);
				
				// Same test as draw, but rowWidth starts at 0 instead of at the left edge. With
				// innerWidth 100 and images 40 wide, rows run 40, then 90 (fits), then 140
				// (wraps), so the width is 90.
				if (rowWidth + xMargin + image.getWidth() <= innerWidth)
				{
					rowWidth += xMargin;
					rowWidth += image.getWidth();
					maxRowHeight = Math.max(image.getHeight(), maxRowHeight);
				}
				else
				{
					// Closing a row records its width and adds its height plus the gap.
					width = Math.max(width, rowWidth);
					height = maxRowHeight + yMargin + height;
					maxRowHeight = image.getHeight();
					
					rowWidth = image.getWidth();
				}
			}
			
			// The last row is never closed inside the loop, so its height and width are added
			// here.
			height += maxRowHeight;
			width = Math.max(width, rowWidth);
		}
		else
		{
			width = 0;
			height = 0;
		}
		
		// Mode 0 sizes to the content plus padding, mode 1 fills innerWidth plus padding (the
		// parent width minus margins), and mode 2 keeps the widths already set.
		if (this.layoutMode == 0)
		{
			minWidth = maxWidth = prefWidth = 
			width 
			+ padding.left 
			+ padding.right;
		}
		else if (this.layoutMode == 1)
		{
			maxWidth = prefWidth = minWidth = innerWidth + padding.left + padding.right;
		}
		
		// Heights follow the content in every mode.
		minHeight = maxHeight = prefHeight = height
			+ padding.top
			+ padding.bottom;

		// Called only after all the size fields are written, so it works from the new values.
		updateOuterSizes();
	
		int	savedLayoutMode;
		int savedHeightMode;
		
		// lay out with the sizes computed above
		savedLayoutMode = this.layoutMode;
		savedHeightMode = this.heightMode;
		this.heightMode = 2;
		this.layoutMode = 2;
		
		// Both modes are forced to 2 only for this call and restored afterwards, so the caller's
		// modes still pick the sizing rule the next time.
		super.layout(parent, root);
		
		this.layoutMode = savedLayoutMode;
		this.heightMode = savedHeightMode;
	}
}
