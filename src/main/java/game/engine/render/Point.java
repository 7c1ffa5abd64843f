/*
 * A mutable float x, y pair that the renderer creates and callers may adjust.
 */
package game.engine.render;

public final class Point {
   public float x;
   public float y;

   public Point() {
      this.x = 0.0F;
      this.y = 0.0F;
   }

   public Point(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
