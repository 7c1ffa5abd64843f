/*
 * Configures a projectile attack of weapon type 2 that animates an arrow bitmap with a 45-degree
 * rotation offset and takes 1500 ms per round.
 */
package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class ArrowAttack extends ProjectileAttack {

	{
		reset();
		label 		= "Arrow Attack";
		subLabel 	= "Causes missile damage to a single unit using arrow.";
		weaponType = 2;
		initPaint();
		delay 		= 1500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.arrow);
		effectBitmap = iconBitmap;
		rotation 	= 45;
	}
}
