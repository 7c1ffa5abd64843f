/*
 * Configures a projectile attack of weapon type 10 that animates an ice spear bitmap with a
 * 45-degree rotation offset and takes 1500 ms per round.
 */
package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class IceSpearAttack extends ProjectileAttack {

	{
		reset();
		label 		= "Ice Spear Attack";
		subLabel 	= "Causes cold and missile damage to a single unit.";
		weaponType = 10;
		initPaint();
		delay 		= 1500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.ice_spear);
		effectBitmap = iconBitmap;
		rotation 	= 45;
	}
}
