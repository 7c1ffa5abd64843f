/*
 * Draws a hex-tile battle board, its units and overlays onto an Android Canvas, and maps screen
 * points back to tiles. All state is static. setTileSize sets the tile geometry and must run
 * before setViewport, which works out the visible row and column range that drawBoard clamps to
 * the terrain grid. Tiles are pointy-topped hexagons: row r sits at y = r * 3/4 tileH, and odd
 * rows are shifted left by half a tile. Every placement routine repeats that formula, and tileAt
 * inverts it. Static paints and the digit buffer are shared and reused across calls.
 */
package game.engine.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import game.engine.data.GameConstants;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import java.util.ArrayList;

public final class HexBoardRenderer {
   /**
    * Reused by every text label; drawTextLabel resets its colour, size and alignment on each call.
    */
   private static Paint textPaint = new Paint();
   /**
    * Scratch space for drawNumberLabel, overwritten on each call; any int with its sign needs at
    * most 11 of these chars.
    */
   private static char[] digitBuffer = new char[100];
   /**
    * Full tile size from setTileSize; the half, quarter and three-quarter values below are cached
    * fractions that place the hexagon's vertices.
    */
   private static float tileW;
   private static float tileH;
   private static float halfTileW;
   private static float quarterTileH;
   private static float threeQuarterTileH;
   /**
    * The inner set is 4 smaller than the tile, and drawTileEdges uses it to draw an outline inset
    * by 2 on each side; the outer set is 4 larger.
    */
   private static float innerW;
   private static float innerH;
   private static float halfInnerW;
   private static float quarterInnerH;
   private static float threeQuarterInnerH;
   private static float outerW;
   private static float outerH;
   private static float halfOuterW;
   private static float quarterOuterH;
   private static float threeQuarterOuterH;
   /**
    * Viewport as last passed to setViewport; the view edges are in board units, that is, screen
    * size divided by zoom.
    */
   private static float viewW;
   private static float viewH;
   private static float zoomX;
   private static float zoomY;
   private static float panX;
   private static float panY;
   private static float viewLeft;
   private static float viewTop;
   private static float viewRight;
   private static float viewBottom;
   /**
    * Visible tile range from setViewport; it may extend past the board, and drawBoard clamps it.
    */
   private static int firstCol;
   private static int lastCol;
   private static int firstRow;
   private static int lastRow;
   /**
    * Bar paints for drawUnitSprite, created on its first call and shared by all later calls.
    */
   private static Paint darkRedPaint;
   private static Paint redPaint;
   private static Paint darkBluePaint;
   private static Paint bluePaint;

   /**
    * Writes the value in decimal at buffer[offset] and returns the number of chars written,
    * counting a leading '-'; e.g. -305 writes '-', '3', '0', '5' and returns 4. Nothing terminates
    * the text, so callers must use the returned length.
    */
   public static int formatInt(int value, char[] buffer, int offset) {
      if(value < 0) {
         buffer[offset] = '-';
         return writeDigits(-value, buffer, offset + 1) + 1;
      } else {
         return writeDigits(value, buffer, offset);
      }
   }

   // Outline of an arrow from (fromX, fromY) to (toX, toY), widened by grow
   private static Path makeArrowPath(float fromX, float fromY, float toX, float toY, float grow) {
      // The unit direction (dirX, dirY) and its perpendicular (dirY, -dirX) place every vertex;
      // from and to must differ, because a zero length divides by zero and gives NaN coordinates.
      float dx = toX - fromX;
      float dy = toY - fromY;
      float length = (float)Math.sqrt(dx * dx + dy * dy);
      float dirX = dx / length;
      float dirY = dy / length;
      float negDirX = -dirX;
      // A positive grow moves the tail back by grow, moves the tip forward by 2 * grow and widens
      // the head; drawArrow passes -2 to get a smaller copy that fits inside the grow-0 shape.
      float tailX = fromX - grow * dirX;
      float tailY = fromY - grow * dirY;
      float tipX = toX + grow * dirX * 2.0F;
      float tipY = toY + grow * dirY * 2.0F;
      float headX = toX - 14.0F * dirX - grow * dirX;
      float headY = toY - 14.0F * dirY - grow * dirY;
      // The head base sits 14 + grow back from the target. With grow 0 the wings reach 14 from the
      // axis and the shaft 7; with grow -2 these become 8.4 and 4.2.
      float headWidth = (float)(14.0D + 2.0F * grow * 1.4D);
      Path path = new Path();
      // The points run from the tip to one wing, along both sides of the shaft, to the other wing
      // and back to the tip.
      path.moveTo(tipX, tipY);
      path.lineTo(headX + headWidth * dirY, headY + headWidth * negDirX);
      path.lineTo(headX + 0.5F * headWidth * dirY, headY + 0.5F * headWidth * negDirX);
      path.lineTo(tailX + 0.5F * headWidth * dirY, tailY + 0.5F * headWidth * negDirX);
      path.lineTo(tailX - 0.5F * headWidth * dirY, tailY - 0.5F * headWidth * negDirX);
      path.lineTo(headX - 0.5F * headWidth * dirY, headY - 0.5F * headWidth * negDirX);
      path.lineTo(headX - headWidth * dirY, headY - headWidth * negDirX);
      path.lineTo(tipX, tipY);
      return path;
   }

   /**
    * Returns a new Point moved half a tile right of the tile origin; its y stays at the tile's
    * top, while tileLabelAnchor also adds half the height.
    */
   public static Point tileCenter(int row, int col) {
      Point point = tileOrigin(row, col);
      point.x += halfTileW;
      return point;
   }

   public static Point unitOrigin(BattleUnit unit) {
      return tileOrigin(unit.getGridRow(), unit.getGridCol());
   }

   /**
    * Must run before setViewport and before any drawing, because every other method reads these
    * cached values; e.g. 64 x 72 gives half width 32, quarter height 18, row step 54 and inner
    * size 60 x 68.
    */
   public static void setTileSize(float width, float height) {
      tileW = width;
      tileH = height;
      halfTileW = tileW / 2.0F;
      quarterTileH = tileH / 4.0F;
      threeQuarterTileH = quarterTileH * 3.0F;
      innerW = tileW - 4.0F;
      innerH = tileH - 4.0F;
      halfInnerW = innerW / 2.0F;
      quarterInnerH = innerH / 4.0F;
      threeQuarterInnerH = quarterInnerH * 3.0F;
      outerW = tileW + 4.0F;
      outerH = tileH + 4.0F;
      halfOuterW = outerW / 2.0F;
      quarterOuterH = outerH / 4.0F;
      threeQuarterOuterH = quarterOuterH * 3.0F;
   }

   // Stores the view transform and works out the range of rows and columns that are visible
   public static void setViewport(float width, float height, float scaleX, float scaleY, float offsetX, float offsetY) {
      viewW = width;
      viewH = height;
      zoomX = scaleX;
      zoomY = scaleY;
      panX = offsetX;
      panY = offsetY;
      // The visible area is screen size divided by zoom, and the view's left edge is the negated
      // pan over zoom, so a positive offset puts the left edge at a negative board x.
      float visibleW = width / zoomX;
      float visibleH = height / zoomY;
      viewLeft = -panX / zoomX;
      viewRight = viewLeft + visibleW;
      viewTop = -panY / zoomY;
      viewBottom = viewTop + visibleH;
      float colStep = tileW / zoomX;
      float rowStep = threeQuarterTileH / zoomY;
      float rowOffset = quarterTileH / zoomY;
      float rowFloor = (float)Math.floor(viewTop / rowStep);
      float rowRest = viewTop - rowFloor * rowStep;
      firstRow = (int)rowFloor;
      // Together with the decrement below, firstRow ends up as rowFloor when viewTop lies more
      // than a quarter tile into that row band, and otherwise rowFloor - 1, whose lower tip still
      // reaches into view. At zoom 1 with tileH 72, viewTop 60 gives row 0 (it ends at 72), and
      // viewTop 80 gives row 1.
      if(rowRest > rowOffset) {
         ++firstRow;
      }

      --firstRow;
      // Adds one row for each row step that fits in the visible height, plus one; e.g. height 480
      // with tileH 72 at zoom 1 gives 480 / 54 = 8, so from firstRow 0 the range ends at 9.
      lastRow = Math.max(0, firstRow) + (int)Math.floor(visibleH / threeQuarterTileH) + 1;
      // E.g. width 320 with tileW 64 at zoom 1 gives firstCol 0 and lastCol 0 + floor(5.5) + 1 =
      // 6; the range may pass the board edge, and drawBoard clamps it.
      firstCol = (int)Math.floor(viewLeft / colStep);
      lastCol = Math.max(0, firstCol) + (int)Math.floor(visibleW / tileW + 0.5D) + 1;
   }

   /**
    * Formats the number into the shared digitBuffer and draws it as a text label, so no String is
    * built.
    */
   public static void drawNumberLabel(Canvas canvas, float progress, GridCell cell, int number) {
      int length = formatInt(number, digitBuffer, 0);
      drawTextLabel(canvas, progress, cell, digitBuffer, length);
   }

   /**
    * Shrinks the bitmap in proportion to progress: 0 draws it at full size, 0.5 at half size, and
    * 1 or more gives 1 x 1, because each side is clamped to at least 1. A new scaled bitmap is
    * created on each call and centred on the tile.
    */
   public static void drawScaledBitmap(Canvas canvas, float progress, GridCell cell, Bitmap bitmap) {
      float scale = -progress * 1.0F + 1.0F;
      int width = Math.max(1, (int)(bitmap.getWidth() * scale));
      int height = Math.max(1, (int)(scale * bitmap.getHeight()));
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
      drawTileBitmap(canvas, scaled, cell, null);
   }

   /**
    * Draws centred white 16-px text at the tile centre, moved by (progress - 0.25) * -20. Progress
    * 0 puts it 5 below the centre, 0.25 on the centre and 1 at 15 above, so the text rises as
    * progress grows.
    */
   public static void drawTextLabel(Canvas canvas, float progress, GridCell cell, char[] text, int length) {
      textPaint.setColor(Color.WHITE);
      textPaint.setTextSize(16.0F);
      textPaint.setTextAlign(Paint.Align.CENTER);
      Point anchor = tileLabelAnchor(cell.getRow(), cell.getCol());
      canvas.drawText(text, 0, length, anchor.x, anchor.y + (progress - 0.25F) * -20.0F, textPaint);
   }

   /**
    * Centres the bitmap in the tile's bounding box; e.g. a tile 64 wide and a bitmap 40 wide draws
    * the bitmap 12 in from the tile's left.
    */
   public static void drawTileBitmap(Canvas canvas, Bitmap bitmap, GridCell cell, Paint paint) {
      int row = cell.getRow();
      float x = cell.getCol() * tileW - (row % 2) * halfTileW;
      float y = row * threeQuarterTileH;
      canvas.drawBitmap(bitmap, x + (tileW - bitmap.getWidth()) * 0.5F, y + (tileH - bitmap.getHeight()) * 0.5F, paint);
   }

   /**
    * Draws all six sides of the inner hexagon, inset by 2 from the tile at origin (x, y), so the
    * outline sits just inside the tile's grid lines.
    */
   public static void drawTileEdges(Canvas canvas, Paint paint, float x, float y) {
      float left = x + 2.0F;
      float top = y + 2.0F;
      canvas.drawLine(left, quarterInnerH + top, left, threeQuarterInnerH + top, paint);
      canvas.drawLine(innerW + left, quarterInnerH + top, innerW + left, threeQuarterInnerH + top, paint);
      canvas.drawLine(halfInnerW + left, top, innerW + left, quarterInnerH + top, paint);
      canvas.drawLine(halfInnerW + left, top, left, quarterInnerH + top, paint);
      canvas.drawLine(halfInnerW + left, innerH + top, innerW + left, threeQuarterInnerH + top, paint);
      canvas.drawLine(halfInnerW + left, innerH + top, left, threeQuarterInnerH + top, paint);
   }

   /**
    * The full-size arrow is drawn first in the outline paint, then the smaller grow -2 arrow over
    * it in the fill paint; in the reverse order the fill would be hidden.
    */
   public static void drawArrow(Canvas canvas, Paint fillPaint, Paint outlinePaint, float fromX, float fromY, float toX, float toY) {
      Path outer = makeArrowPath(fromX, fromY, toX, toY, 0.0F);
      Path inner = makeArrowPath(fromX, fromY, toX, toY, -2.0F);
      canvas.drawPath(outer, outlinePaint);
      canvas.drawPath(inner, fillPaint);
   }

   /**
    * Builds one closed path clockwise, starting on the left side just below the top-left corner.
    * Each corner is a 90-degree arc in a box of 2 * radius that is moved to that corner. Fill is
    * drawn before stroke, so the border stays on top.
    */
   public static void drawRoundedRect(Canvas canvas, Paint fillPaint, Paint strokePaint, float left, float top, float right, float bottom, float radiusX, float radiusY) {
      RectF corner = new RectF(0.0F, 0.0F, 2.0F * radiusX, 2.0F * radiusY);
      Path path = new Path();
      path.moveTo(left, top + radiusY);
      corner.offsetTo(left, top);
      path.arcTo(corner, 180.0F, 90.0F);
      path.lineTo(right - radiusX, top);
      corner.offsetTo(right - 2.0F * radiusX, top);
      path.arcTo(corner, 270.0F, 90.0F);
      path.lineTo(right, bottom - radiusY);
      corner.offsetTo(right - 2.0F * radiusX, bottom - 2.0F * radiusY);
      path.arcTo(corner, 0.0F, 90.0F);
      path.lineTo(left + radiusX, bottom);
      corner.offsetTo(left, bottom - 2.0F * radiusY);
      path.arcTo(corner, 90.0F, 90.0F);
      path.lineTo(left, top + radiusY);
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
   }

   /**
    * Draws all six edges of the full-size hexagon at the cell's position, while drawBoard draws
    * only three per tile plus edges at the row ends.
    */
   public static void drawTileGridLines(Canvas canvas, Paint paint, GridCell cell) {
      int col = cell.getCol();
      int row = cell.getRow();
      float x = col * tileW - (row % 2) * (tileW / 2.0F);
      float y = (float)(row * tileH * 0.75D);
      drawLeftEdge(canvas, paint, x, y);
      drawUpperLeftEdge(canvas, paint, x, y);
      drawUpperRightEdge(canvas, paint, x, y);
      drawRightEdge(canvas, paint, x, y);
      drawLowerRightEdge(canvas, paint, x, y);
      drawLowerLeftEdge(canvas, paint, x, y);
   }

   /**
    * Covers the rect with whole copies of the bitmap starting at its top-left, then fills the
    * right strip, the bottom strip and the corner with crops from the bitmap's top-left. E.g.
    * width 100 with a 32-wide bitmap gives 3 columns and a 4-wide strip. A rect smaller than the
    * bitmap has no whole tiles and gets only the corner crop.
    */
   public static final void fillTiled(Canvas canvas, RectF rect, Bitmap bitmap) {
      float rectW = rect.right - rect.left;
      float rectH = rect.bottom - rect.top;
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int rows = (int)(rectH / height);
      int cols = (int)(rectW / width);

      for(int row = 0; row < rows; ++row) {
         float y = rect.top + height * row;

         for(int col = 0; col < cols; ++col) {
            canvas.drawBitmap(bitmap, rect.left + width * col, y, null);
         }
      }

      // Cropped column along the right side
      int restW = (int)(rectW - cols * width);
      if(restW > 0) {
         // One crop is created and drawn on every row.
         Bitmap part = Bitmap.createBitmap(bitmap, 0, 0, restW, height);
         float x = rect.left + width * cols;

         for(int row = 0; row < rows; ++row) {
            canvas.drawBitmap(part, x, rect.top + height * row, null);
         }
      }

      // Cropped row along the bottom
      int restH = (int)(rectH - rows * height);
      if(restH > 0) {
         Bitmap part = Bitmap.createBitmap(bitmap, 0, 0, width, restH);
         float y = rect.top + height * rows;

         for(int col = 0; col < cols; ++col) {
            canvas.drawBitmap(part, rect.left + width * col, y, null);
         }
      }

      if(restW > 0 && restH > 0) {
         // The corner piece is needed only when both remainders are non-zero.
         canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, restW, restH), rect.left + width * cols, rect.top + height * rows, null);
      }
   }

   /**
    * The offsets move only the sprite; the team-coloured outline stays on the tile. Its colour is
    * read from GameConstants.playerColors by team, so the team must index that array.
    */
   public static void drawUnitAt(Canvas canvas, BattleUnit unit, float offsetX, float offsetY, boolean showOutline, Paint paint) {
      int row = unit.getGridRow();
      float x = unit.getGridCol() * tileW - (row % 2) * halfTileW;
      float y = row * threeQuarterTileH;
      drawUnitSprite(canvas, unit, x + offsetX, y + offsetY, false, paint);
      if(showOutline) {
         Paint outlinePaint = new Paint();
         outlinePaint.setColor(GameConstants.playerColors[unit.getTeam()]);
         outlinePaint.setStrokeWidth(2.0F);
         drawTileEdges(canvas, outlinePaint, x, y);
      }

   }

   /**
    * Draws the sprite at the unit's tile with no bars and no outline.
    */
   public static void drawUnit(Canvas canvas, BattleUnit unit, Paint paint) {
      Paint outlinePaint = new Paint();
      outlinePaint.setStrokeWidth(2.0F);
      int row = unit.getGridRow();
      float x = unit.getGridCol() * tileW - (row % 2) * halfTileW;
      float y = row * threeQuarterTileH;
      drawUnitSprite(canvas, unit, x, y, false, paint);
   }

   public static void drawUnits(Canvas canvas, ArrayList units, boolean showOutline, boolean showBars) {
      drawUnits(canvas, units, showOutline, showBars, null);
   }

   /**
    * Draws active units in list order, so later units cover earlier ones. The raw list is cast, so
    * every element must be a BattleUnit. One outline paint is reused and recoloured for each unit.
    */
   public static void drawUnits(Canvas canvas, ArrayList units, boolean showOutline, boolean showBars, Paint paint) {
      Paint outlinePaint = new Paint();
      outlinePaint.setStrokeWidth(2.0F);
      int index = 0;

      for(int count = units.size(); index < count; ++index) {
         BattleUnit unit = (BattleUnit)units.get(index);
         if(unit.isActive()) {
            int row = unit.getGridRow();
            float x = unit.getGridCol() * tileW - (row % 2) * halfTileW;
            float y = row * threeQuarterTileH;
            drawUnitSprite(canvas, unit, x, y, showBars, paint);
            if(showOutline) {
               outlinePaint.setColor(GameConstants.playerColors[unit.getTeam()]);
               drawTileEdges(canvas, outlinePaint, x, y);
            }
         }
      }

   }

   /**
    * Draws the terrain bitmaps and white grid lines for the visible range clamped to the grid.
    * terrain needs at least one row, and each of its values indexes
    * BitmapCache.getTerrainBitmaps(). Each tile draws only its left, upper-left and upper-right
    * sides; the closing edges below supply the rest.
    */
   public static void drawBoard(Canvas canvas, int[][] terrain) {
      Bitmap[] bitmaps = BitmapCache.getTerrainBitmaps();
      int cols = terrain[0].length;
      int rows = terrain.length;
      Paint paint = new Paint();
      paint.setARGB(255, 255, 255, 255);
      paint.setStrokeWidth(2.0F);
      float boardW = tileW * cols;
      int row = Math.min(Math.max(firstRow, 0), rows - 1);
      int endRow = Math.min(Math.max(lastRow, 0), rows - 1);
      int startCol = Math.min(Math.max(firstCol, 0), cols - 1);
      int endCol = Math.min(Math.max(lastCol, 0), cols - 1);

      for(; row <= endRow; ++row) {
         float y = (float)(row * tileH * 0.75D);

         // Odd rows start at column 1 at the least, because their column 0 would sit half a tile
         // past the left edge; tileAt also returns null there.
         for(int col = Math.max(row % 2, startCol); col <= endCol; ++col) {
            Bitmap bitmap = bitmaps[terrain[row][col]];
            float x = col * tileW - (row % 2) * halfTileW;
            canvas.drawBitmap(bitmap, x, y, null);
            drawLeftEdge(canvas, paint, x, y);
            drawUpperLeftEdge(canvas, paint, x, y);
            drawUpperRightEdge(canvas, paint, x, y);
         }

         // Close the outer edges of the row
         if(row % 2 == 0) {
            // These are placed at x 0 and at boardW - tileW whatever columns are visible, so they
            // close the row's first and last tiles.
            drawLowerLeftEdge(canvas, paint, 0.0F, y);
            drawRightEdge(canvas, paint, boardW - tileW, y);
            drawLowerRightEdge(canvas, paint, boardW - tileW, y);
         } else {
            // An odd row's last tile ends at boardW - halfTileW, so its right side is drawn as a
            // left edge at that x.
            drawLeftEdge(canvas, paint, boardW - halfTileW, y);
         }
      }

      // Bottom edges of the last row
      if(endRow >= rows - 1) {
         // Only when the visible range reaches the final row do its tiles get lower edges, one
         // pair for each visible column.
         float y = (float)((rows - 1) * tileH * 0.75D);
         // An odd last row is shifted left by half a tile, like its tiles.
         float x = startCol * tileW - ((rows - 1) % 2) * halfTileW;

         for(int col = startCol; col <= endCol; ++col) {
            drawLowerLeftEdge(canvas, paint, x, y);
            drawLowerRightEdge(canvas, paint, x, y);
            x += tileW;
         }
      }

   }

   /**
    * Expects a non-negative value. The do-while makes 0 produce a single '0'. E.g. 305 is written
    * as '5', '0', '3', swapped into '3', '0', '5', and the method returns 3.
    */
   private static int writeDigits(int value, char[] buffer, int offset) {
      int end = offset;

      do {
         buffer[end] = Character.forDigit(value % 10, 10);
         value /= 10;
         ++end;
      } while(value > 0);

      int count = end - offset;
      int half = count / 2;
      int last = end - 1;

      // Digits were written least significant first; reverse them in place
      for(int i = 0; i < half; ++i) {
         char swap = buffer[offset];
         buffer[offset] = buffer[last];
         buffer[last] = swap;
         ++offset;
         --last;
      }

      return count;
   }

   /**
    * Returns the grid cell under a screen point, or null. The point is divided by zoom, the pan is
    * subtracted, and an eighth of the tile height is added, so each row starts that much higher;
    * with tileH 72, row 1 starts at y 45 instead of 54. Odd rows add half a tile back before the
    * division by tileW to undo their shift.
    */
   public static GridCell tileAt(float screenX, float screenY) {
      GridCell[][] grid = GameSaveManager.getInstance().getTileGrid();
      float shiftedY = screenY / zoomY - panY + tileH / 8.0F;
      int row = (int)Math.floor(shiftedY / threeQuarterTileH);
      if(row >= 0 && row < grid.length) {
         int col = (int)Math.floor((screenX / zoomX - panX + (row % 2) * halfTileW) / tileW);
         if(col >= 0) {
            if(col >= grid[0].length) {
               return null;
            } else if(row % 2 == 1 && col == 0) {
               return null;
            } else {
               return grid[row][col];
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Tile centre: the origin plus half the width and half the height; text labels and
    * unitLabelAnchor use it.
    */
   private static Point tileLabelAnchor(int row, int col) {
      Point point = tileOrigin(row, col);
      point.x += halfTileW;
      point.y = (float)(point.y + tileH * 0.5D);
      return point;
   }

   public static Point unitLabelAnchor(BattleUnit unit) {
      return tileLabelAnchor(unit.getGridRow(), unit.getGridCol());
   }

   /**
    * Each edge helper draws one side of the full-size hexagon whose bounding box starts at (x, y);
    * the vertices sit at half width on top and bottom, and at quarter and three-quarter height on
    * the sides.
    */
   private static void drawLeftEdge(Canvas canvas, Paint paint, float x, float y) {
      float top = y + quarterTileH;
      float bottom = y + threeQuarterTileH;
      canvas.drawLine(x, top, x, bottom, paint);
   }

   /**
    * Traces the full-size hexagon clockwise from its top vertex, so the paint's style decides
    * between fill and outline.
    */
   public static void drawTileHexagon(Canvas canvas, Paint paint, GridCell cell) {
      int col = cell.getCol();
      int row = cell.getRow();
      float x = col * tileW - (row % 2) * (tileW / 2.0F);
      float y = (float)(row * tileH * 0.75D);
      Path path = new Path();
      path.moveTo(halfTileW + x, y);
      path.lineTo(tileW + x, quarterTileH + y);
      path.lineTo(tileW + x, threeQuarterTileH + y);
      path.lineTo(halfTileW + x, tileH + y);
      path.lineTo(x, threeQuarterTileH + y);
      path.lineTo(x, quarterTileH + y);
      path.lineTo(x + halfTileW, y);
      canvas.drawPath(path, paint);
   }

   /**
    * Draws the frame at (x + 4.5, y + 9) from the tile origin. With showBars, the mana and health
    * bars grow leftward from the sprite's right edge, with 100 points spanning the whole sprite
    * width. E.g. width 40, maxHp 80 and hp 50 give a dark red bar 32 long with a red bar 20 long
    * over it. The dark maximum bar is drawn first so that the current value covers it.
    */
   public static void drawUnitSprite(Canvas canvas, BattleUnit unit, float x, float y, boolean showBars, Paint paint) {
      Bitmap frame = unit.getFrame();
      if(darkRedPaint == null) {
         darkRedPaint = new Paint();
         redPaint = new Paint();
         darkBluePaint = new Paint();
         bluePaint = new Paint();
         darkRedPaint.setColor(0xFF7F0000);
         redPaint.setColor(Color.RED);
         darkBluePaint.setColor(0xFF00007F);
         bluePaint.setColor(Color.BLUE);
         darkRedPaint.setStrokeWidth(4.0F);
         redPaint.setStrokeWidth(4.0F);
         darkBluePaint.setStrokeWidth(4.0F);
         bluePaint.setStrokeWidth(4.0F);
      }

      float left = x + 4.5F;
      float top = y + 9.0F;
      canvas.drawBitmap(frame, left, top, paint);
      if(showBars) {
         float width = frame.getWidth();
         float height = frame.getHeight();
         float right = left + width;
         // The mana bar sits at three quarters of the sprite height and the health bar 4 below it.
         float barY = top + height * 3.0F / 4.0F;
         canvas.drawLine(right - unit.getMaxMp() / 100.0F * width, barY, right, barY, darkBluePaint);
         canvas.drawLine(right - unit.getMp() / 100.0F * width, barY, right, barY, bluePaint);
         barY += 4.0F;
         canvas.drawLine(right - unit.getMaxHp() / 100.0F * width, barY, right, barY, darkRedPaint);
         canvas.drawLine(right - unit.getHp() / 100.0F * width, barY, right, barY, redPaint);
      }

   }

   /**
    * Each caller gets a new Point, so tileCenter and tileLabelAnchor can change it without side
    * effects.
    */
   private static Point tileOrigin(int row, int col) {
      Point point = new Point();
      point.x = col * tileW - (row % 2) * halfTileW;
      point.y = row * threeQuarterTileH;
      return point;
   }

   private static void drawRightEdge(Canvas canvas, Paint paint, float x, float y) {
      float top = y + quarterTileH;
      float bottom = y + threeQuarterTileH;
      canvas.drawLine(x + tileW, top, x + tileW, bottom, paint);
   }

   private static void drawUpperRightEdge(Canvas canvas, Paint paint, float x, float y) {
      float startX = x + halfTileW;
      float endX = x + tileW;
      float endY = y + quarterTileH;
      canvas.drawLine(startX, y, endX, endY, paint);
   }

   private static void drawUpperLeftEdge(Canvas canvas, Paint paint, float x, float y) {
      canvas.drawLine(x + halfTileW, y, x, y + quarterTileH, paint);
   }

   private static void drawLowerRightEdge(Canvas canvas, Paint paint, float x, float y) {
      float startX = x + halfTileW;
      float startY = y + tileH;
      float endX = x + tileW;
      float endY = y + threeQuarterTileH;
      canvas.drawLine(startX, startY, endX, endY, paint);
   }

   private static void drawLowerLeftEdge(Canvas canvas, Paint paint, float x, float y) {
      float startX = x + halfTileW;
      float startY = y + tileH;
      float endY = y + threeQuarterTileH;
      canvas.drawLine(startX, startY, x, endY, paint);
   }
}
