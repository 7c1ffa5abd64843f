package game.engine.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;

import game.engine.render.HexBoardRenderer;

/**
 * <p align="left">
 * A rounded corner rectangle with or without text and icon inside. The
 * rectangle can be used to represent buttons or labels.
 * </p>
 * <p align="left">
 * The rectangle, its stroke and the text have separate colors for the normal,
 * disabled and pressed states. Text that does not fit into the available width
 * is wrapped onto several lines.
 * </p>
 */
public class LabelWidget extends AnchoredWidget {
    
    /**
     * Gap between icon and text and between wrapped lines, in layout units.
     */
    private final float horizontalGap = 10;
    private final float verticalGap = 10;
    
    /**
     * Exclusive end index of each wrapped line. The next line starts one character later, skipping
     * the breaking space.
     */
    private int[] lineEnds;
    private boolean centerText;
    private int lineCount;
    
    protected float strokeWidth, cornerRadiusX, cornerRadiusY, textSize, lineWidth;
    protected Paint fillPaint, strokePaint, textPaint, dimPaint;
    protected Bitmap icon;
    protected String text;
    
    /**
     * @param widthpx
     *            initial width of the rectangle
     * @param heightpx
     *            initial height of the rectangle
     * @param cornerRadiusX
     *            horizontal corner radius
     * @param cornerRadiusY
     *            vertical corner radius
     * @param strokeWidth
     *            stroke width of the rectangle
     */
    public LabelWidget(float widthpx, float heightpx, float cornerRadiusX, float cornerRadiusY, float strokeWidth) {
        // Modes 0 make layout shrink-wrap width and height to the content.
        layoutMode = 0;
        minWidth = widthpx;
        maxWidth = widthpx;
        prefWidth = widthpx;
        heightMode = 0;
        minHeight = heightpx;
        maxHeight = heightpx;
        prefHeight = heightpx;
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
        this.strokeWidth = strokeWidth;
        textSize = 20;
        lineWidth = 2;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.CENTER);
        dimPaint = new Paint();
        dimPaint.setColor(0x7F000000);
        lineCount = 1;
        centerText = true;
    }

    /**
     * Records the press time so that the widget is drawn pressed.
     */
    @Override
    protected void onPress() {
        if(!enabled) return;
        lastPressTime = System.currentTimeMillis();
    }

    /**
     * Set an icon to be drawn left of the text.
     */
    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    /**
     * Draws the rounded rectangle with its icon and text.
     * 
     * @param canvas
     *            drawing canvas
     */
    @Override
    public void draw(Canvas canvas) {
        if (state != 1) {
            return;
        }
        // Pressed colors take precedence over disabled ones for the rest of the press window.
        if (isPressed()) {
            fillPaint.setColor(pressedFillColor);
            strokePaint.setColor(pressedStrokeColor);
            textPaint.setColor(pressedTextColor);
        } else if (enabled) {
            fillPaint.setColor(fillColor);
            strokePaint.setColor(strokeColor);
            textPaint.setColor(textColor);
        } else {
            fillPaint.setColor(disabledFillColor);
            strokePaint.setColor(disabledStrokeColor);
            textPaint.setColor(disabledTextColor);
        }
        float rx, ry;
        // Pixel sizes are divided by the scale in unit mode 0, so strokes and corners keep a
        // constant on-screen size.
        if(unitMode == 0) {
            strokePaint.setStrokeWidth(strokeWidth/scaleX);
            rx = cornerRadiusX/scaleX;
            ry = cornerRadiusY/scaleY;
        }else {
            strokePaint.setStrokeWidth(strokeWidth);
            rx = cornerRadiusX;
            ry = cornerRadiusY;
        }
        HexBoardRenderer.drawRoundedRect(canvas, fillPaint, strokePaint, scaledInnerBounds.left,
                                         scaledInnerBounds.top, scaledInnerBounds.right,
                                         scaledInnerBounds.bottom, rx, ry);
        if (text == null && icon == null) {
            return;
        }
        float padLeft, padTop, padRight, hgap, vgap;
        if(unitMode == 0) {
            padLeft = padding.left/scaleX;
            padRight = padding.right/scaleX;
            padTop = padding.top/scaleY;
            hgap = horizontalGap/scaleX;
            vgap = verticalGap/scaleY;
        }else {
            padLeft = padding.left;
            padRight = padding.right;
            padTop = padding.top;
            hgap = horizontalGap;
            vgap = verticalGap;
        }
        if(lineCount == 1) {
            float yCenter = 0.5f * (scaledInnerBounds.bottom + scaledInnerBounds.top);
            float currentTextY = scaledInnerBounds.top + padTop;
            float currentTextX = scaledInnerBounds.left + padLeft;
            if (icon != null) {
                if(enabled) {
                    canvas.drawBitmap(icon, currentTextX, yCenter - 0.5f*icon.getHeight(), null);
                }else {
                    canvas.drawBitmap(icon, currentTextX, yCenter - 0.5f*icon.getHeight(), dimPaint);
                }
                currentTextX += icon.getWidth() + hgap;
            }
            if (text != null) {
                float height = applyTextSize();
                if (centerText) {
                    // Baseline at the vertical center plus a quarter of the text height. Top 0,
                    // bottom 100 and height 20 give 55.
                    currentTextY = (scaledInnerBounds.top + scaledInnerBounds.bottom + height / 2) / 2;
                } else {
                    currentTextY += height;
                }
                Align alignment = textPaint.getTextAlign();
                if (alignment == Align.CENTER) {
                    canvas.drawText(text, (currentTextX + scaledInnerBounds.right - padRight) / 2,
                                    currentTextY, textPaint);
                } else if (alignment == Align.LEFT) {
                    canvas.drawText(text, currentTextX, currentTextY, textPaint);
                } else {
                    canvas.drawText(text, scaledInnerBounds.right - padRight, currentTextY,
                                    textPaint);
                }
            }
        } else {
            // Multi-line layout places the icon at the top left, with lines starting to its right.
            float currentTextX = scaledInnerBounds.left + padLeft;
            float currentTextY = scaledInnerBounds.top + padTop;
            float widthUsed = currentTextX;
            if (icon != null) {
                if(enabled) {
                    canvas.drawBitmap(icon, currentTextX, currentTextY, null);
                }else {
                    canvas.drawBitmap(icon, currentTextX, currentTextY, dimPaint);
                }
                widthUsed += hgap + icon.getWidth();
            }
            float height = applyTextSize();
            Align alignment = textPaint.getTextAlign();
            int startPos = 0;
            for (int i = 0; i < lineCount; i++) {
                float lineY = currentTextY + height;
                if (alignment == Align.CENTER) {
                    canvas.drawText(text, startPos, lineEnds[i],
                                    (scaledInnerBounds.right - padRight + widthUsed) / 2, lineY,
                                    textPaint);
                } else if (alignment == Align.LEFT) {
                    canvas.drawText(text, startPos, lineEnds[i], widthUsed, lineY, textPaint);
                } else {
                    canvas.drawText(text, startPos, lineEnds[i], scaledInnerBounds.right - padRight,
                                    lineY, textPaint);
                }
                startPos = lineEnds[i] + 1;
                currentTextY += height + vgap;
                // check for icon wrap
                if (icon != null && currentTextY - scaledInnerBounds.top - padTop >= icon.getHeight()
                                                                                     + vgap) {
                    currentTextX = scaledInnerBounds.left + padLeft;
                    widthUsed = currentTextX;
                }
            }
        }
    }
    
    /**
     * Sets the paint size in drawing space and returns it as the line height. A textSize of 20
     * with scaleX 2 gives 10.
     */
    protected final float applyTextSize() {
        float cts = textSize;
        if(unitMode == 0) {
            cts /= scaleX;
        }
        textPaint.setTextSize(cts);
        return cts;
    }

    /**
     * Layout the widget. Measures text and icon, wraps the text onto several
     * lines if it does not fit into the usable width, and updates the widget
     * size according to its layout and height modes.
     */
    @Override
    public void layout(RectF parent, RectF root) {
        // use padding
        float textWidth = 0, textHeight = 0, iconWidth = 0, iconHeight = 0;
        // compute text dims
        if (text != null) {
            textHeight = applyTextSize();
            textWidth = textPaint.measureText(text);
        }
        if (icon != null) {
            iconWidth = icon.getWidth();
            iconHeight = icon.getHeight();
        }
        // The gap is applied only when both text and icon are present. This local shadows the
        // field.
        float horizontalGap = 0;
        if (textWidth != 0 && iconWidth != 0) {
            horizontalGap = this.horizontalGap;
        }
        // Unit mode 0 measures against root and mode 1 against parent.
        // Layout mode 2 pins the width to minWidth instead.
        float usableWidth;
        if(unitMode == 0) {
            usableWidth = root.right - root.left - margin.left -
                          margin.right - padding.left - padding.right;
        }else {
            usableWidth = parent.right - parent.left - margin.left - margin.right - padding.left - padding.right;
        }
        if(layoutMode == 2) {
            usableWidth = minWidth - padding.left - padding.right;
        }
        // Text and icon sizes are measured in drawing space and converted back to layout units in
        // mode 0.
        if(unitMode == 0) {
            textWidth *= scaleX;
            textHeight *= scaleY;
            iconWidth *= scaleX;
            iconHeight *= scaleY;
        }
        float requiredWidth = textWidth + horizontalGap + iconWidth;
        float requiredHeight = Math.max(textHeight, iconHeight);

        // Stays on one line when the content fits or when there is no text. Only layout mode 0
        // shrink-wraps the width.
        if (requiredWidth < usableWidth || textWidth == 0) {
            // everything on one line
            lineCount = 1;
            if(layoutMode == 0) {
                requiredWidth += padding.left + padding.right;
                maxWidth = requiredWidth;
                minWidth = requiredWidth;
                prefWidth = requiredWidth;
            }
        } else {
            // we need to break the text into multiple lines, the widget takes the usable width
            float wrapWidth = padding.left + usableWidth + padding.right;
            maxWidth = wrapWidth;
            minWidth = wrapWidth;
            prefWidth = wrapWidth;
            usableWidth -= iconWidth + horizontalGap; // no icon wrap, lines are shortened by the icon
            int startPos = 0;
            int lastSpace = 0;
            int len = text.length();
            // Each break passes at least one character, so len + 2 line ends always fit. The array
            // is reused on later layouts while it is large enough.
            if (lineEnds == null || lineEnds.length < len + 2) {
                lineEnds = new int[len + 2];
            }
            lineCount = 0;
            // note, break at the last space that still fits the usable width
            for (int i = 1; i < len; i++) {
                char current = text.charAt(i);
                if (current == ' ') {
                    float wordWidth = textPaint.measureText(text, startPos, i);
                    if (unitMode == 0) {
                        wordWidth *= scaleX;
                    }
                    if (wordWidth > usableWidth) {
                        // too much, end the line at the last space
                        lineEnds[lineCount++] = lastSpace;
                        lastSpace++;
                        // startPos becomes the first character after the breaking space, and the
                        // loop increment resumes the scan one place later.
                        i = lastSpace;
                        startPos = lastSpace;
                    } else {
                        lastSpace = i;
                    }
                }
            }
            float lastSentenceWidth = textPaint.measureText(text, startPos, len) * (unitMode == 0 ? scaleX : 1);
            if (lastSentenceWidth > usableWidth) {
                // too much, end the line at the last space
                lineEnds[lineCount++] = lastSpace;
            }
            lineEnds[lineCount++] = len; // save final end
            // Lines times height plus the gaps between them. Three lines at height 20 with gap 10
            // give 80.
            requiredHeight = Math.max(lineCount * textHeight + (lineCount - 1) * verticalGap, iconHeight);
        }
        // Height mode 0 pins all three heights. Mode 1 sets only the preferred height. Other modes
        // keep the heights as they are.
        if(heightMode == 0) {
            requiredHeight += padding.top + padding.bottom;
            maxHeight = requiredHeight;
            minHeight = requiredHeight;
            prefHeight = requiredHeight;
        }else if(heightMode == 1) {
            prefHeight = requiredHeight + padding.top + padding.bottom;
        }
        // Outer sizes must include the margin before the parent layout runs.
        updateOuterSizes();
        super.layout(parent, root);
    }
    
    public final void setTextAlign(Align alignment) {
        textPaint.setTextAlign(alignment);
    }
    
    public final void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * Goes through setText(String), so a subclass override of it also sees this text.
     */
    public void setText(String text, float textSize) {
        setText(text);
        this.textSize = textSize;
    }
    
    public final void setLineWidth(float lw) {
        lineWidth = lw;
    }
    
    /**
     * Always returns a plain LabelWidget. Bounds, viewport, listeners, tag and typeface are not
     * copied.
     */
    public LabelWidget copy() {
        LabelWidget copy = new LabelWidget(minWidth, minHeight, cornerRadiusX, cornerRadiusY, strokeWidth);
        copy.setText(text, textSize);
        copy.lineWidth = lineWidth;
        copy.setStrokeColors(strokeColor, disabledStrokeColor, pressedStrokeColor);
        copy.setFillColors(fillColor, disabledFillColor, pressedFillColor);
        copy.setTextColors(textColor, disabledTextColor, pressedTextColor);
        copy.setTextAlign(textPaint.getTextAlign());
        copy.setIcon(this.icon);
        copy.setDimColor(dimPaint.getColor());
        copy.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        copy.setMargin(margin.left, margin.top, margin.right, margin.bottom);
        copy.setState(state);
        copy.setLayoutMode(layoutMode);
        copy.setWidths(minWidth, prefWidth, maxWidth);
        copy.setHeightMode(heightMode);
        copy.setHeights(minHeight, prefHeight, maxHeight);
        copy.setEnabled(enabled);
        copy.setUnitMode(unitMode);
        return copy;
    }
    
    public final void setDimColor(int dimColor) {
        dimPaint.setColor(dimColor);
    }
    
    public final Bitmap getIcon() {
        return icon;
    }
    
    public final String getText() {
        return text;
    }
}
