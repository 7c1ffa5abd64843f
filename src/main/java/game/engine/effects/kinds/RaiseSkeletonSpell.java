/*
 * FadeOverlay set with unitId 44, range 3, duration 1500 and charge cost, using the skeleton
 * bitmap for both icon and effect.
 */
package game.engine.effects.kinds;

import game.engine.graphics.BitmapCache;
import game.engine.effects.FadeOverlay;

import valnolia.lite.R;

public final class RaiseSkeletonSpell extends FadeOverlay {
	public RaiseSkeletonSpell() {
		label = "Raise Skeleton";
		subLabel = "Raise a skeleton to aid you in your army.";

		unitId = 44;
		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 3;
		
		duration = 1500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.skeleton);		
		effectBitmap =	iconBitmap;
	}
}
