/*
 * Keeps decoded drawable bitmaps in static state shared by every caller, so an image fetched
 * through getBitmap is decoded from resources only once. The element, status and portrait lookups
 * turn small integer codes into resource ids and go through getBitmap. The island image and the
 * terrain set are held in their own lazily filled fields. setResources has to be called before any
 * decode, because every decode reads the stored Resources.
 */
package game.engine.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import valnolia.lite.R;

public final class BitmapCache {
   private static Bitmap[] terrainBitmaps;
   /**
    * Resource ids kept parallel to cachedBitmaps, so cachedIds[i] is the id of the bitmap at list
    * index i. Entries are only appended, and a 201st entry makes the write throw
    * ArrayIndexOutOfBoundsException.
    */
   private static int[] cachedIds = new int[200];
   private static ArrayList cachedBitmaps = new ArrayList();
   private static Resources resources;
   private static Bitmap islandBitmap;

   /**
    * Decodes a fresh bitmap on every call; the result is not stored in the cache.
    */
   public static Bitmap loadFirstPage() {
      return BitmapFactory.decodeResource(resources, R.drawable.island_firstpage);
   }

   /**
    * Does a linear search over the ids filled so far. On a miss it decodes the bitmap, writes its
    * id at the next free index and appends the bitmap, which keeps both structures aligned. The
    * first matching entry wins.
    */
   public static Bitmap getBitmap(int resId) {
      int count = cachedBitmaps.size();
      Bitmap bitmap;
      for(int index = 0; index < count; ++index) {
         if (cachedIds[index] == resId) {
            return (Bitmap)cachedBitmaps.get(index);
         }
      }

      bitmap = BitmapFactory.decodeResource(resources, resId);
      cachedIds[cachedBitmaps.size()] = resId;
      cachedBitmaps.add(bitmap);
      return bitmap;
   }

   public static void setResources(Resources res) {
      resources = res;
   }

   /**
    * Stores the given bitmap under the first-page resource id. If this runs before any
    * getBitmap(R.drawable.island_firstpage), later lookups of that id return this bitmap instead
    * of decoding one.
    */
   public static void addBitmap(Bitmap bitmap) {
      cachedIds[cachedBitmaps.size()] = R.drawable.island_firstpage;
      cachedBitmaps.add(bitmap);
   }

   public static Bitmap getIslandBitmap() {
      if (islandBitmap == null) {
         islandBitmap = BitmapFactory.decodeResource(resources, R.drawable.island);
      }

      return islandBitmap;
   }

   public static Bitmap getElementBitmap(int element) {
      Bitmap bitmap;
      if (element == 0) {
         bitmap = getBitmap(R.drawable.fire);
      } else if (element == 1) {
         bitmap = getBitmap(R.drawable.ice);
      } else if (element == 2) {
         bitmap = getBitmap(R.drawable.earth);
      } else if (element == 3) {
         bitmap = getBitmap(R.drawable.wind);
      } else if (element == 5) {
         bitmap = getBitmap(R.drawable.spirit);
      } else if (element == 4) {
         bitmap = getBitmap(R.drawable.black);
      } else {
         bitmap = getBitmap(R.drawable.stop);
      }

      return bitmap;
   }

   public static Bitmap getStatusBitmap(int status) {
      Bitmap bitmap;
      if (status == 2) {
         bitmap = getBitmap(R.drawable.defense_up);
      } else if (status == 3) {
         bitmap = getBitmap(R.drawable.protection_from_fire);
      } else if (status == 4) {
         bitmap = getBitmap(R.drawable.speed_up);
      } else if (status == 8) {
         bitmap = getBitmap(R.drawable.stop);
      } else if (status == 5) {
         bitmap = getBitmap(R.drawable.flameblade);
      } else if (status == 6) {
         bitmap = getBitmap(R.drawable.flying);
      } else if (status == 7) {
         bitmap = getBitmap(R.drawable.curse);
      } else {
         bitmap = getBitmap(R.drawable.axe);
      }

      return bitmap;
   }

   /**
    * Decodes the set once, in the order grassland, dryland, forest, mountain, water, swamp. Every
    * call returns the same array, so a change made by one caller is seen by all.
    */
   public static Bitmap[] getTerrainBitmaps() {
      if (terrainBitmaps == null) {
         terrainBitmaps = new Bitmap[]{BitmapFactory.decodeResource(resources, R.drawable.grassland),
               BitmapFactory.decodeResource(resources, R.drawable.dryland),
               BitmapFactory.decodeResource(resources, R.drawable.forest),
               BitmapFactory.decodeResource(resources, R.drawable.mountain),
               BitmapFactory.decodeResource(resources, R.drawable.water),
               BitmapFactory.decodeResource(resources, R.drawable.swamp)};
      }

      return terrainBitmaps;
   }

   public static Bitmap getPortrait(int portrait) {
      Bitmap bitmap;
      if (portrait == 0) {
         bitmap = getBitmap(R.drawable.portrait_royal);
      } else if (portrait == 1) {
         bitmap = getBitmap(R.drawable.portrait_warlord);
      } else if (portrait == 2) {
         bitmap = getBitmap(R.drawable.portrait_elf);
      } else if (portrait == 3) {
         bitmap = getBitmap(R.drawable.portrait_dragon);
      } else if (portrait == 4) {
         bitmap = getBitmap(R.drawable.portrait_undead);
      } else {
         bitmap = getBitmap(R.drawable.troll);
      }

      return bitmap;
   }
}
