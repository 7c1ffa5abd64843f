/*
 * Configures a projectile attack of weapon type 9 that animates a fireball bitmap with a
 * 135-degree rotation offset and takes 1500 ms per round.
 */
package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class FireAttack extends ProjectileAttack {

	{
		reset();
		label 		= "Fire Attack";
		subLabel 	= "Causes fire damage to a single unit.";
		weaponType = 9;
		initPaint();
		delay 		= 1500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.fireball);
		effectBitmap = iconBitmap;
		rotation 	= 135;
	}
}
