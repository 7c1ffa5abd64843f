package game.engine.attack;

import game.engine.image.ImageLoader;

import valnolia.lite.R;

/**
 * Projectile attack whose icon gets a 135 degree offset in flight.
 */
public final class FireAttack extends ProjectileAttack {

	{
		reset();
		label 		= "Fire Attack";
		subLabel 	= "Causes fire damage to a single unit.";
		targetCount = 9;
		initPaint();
		delay 		= 1500;
		iconBitmap 	= ImageLoader.load(R.drawable.fireball);
		iconAltBitmap = iconBitmap;
		rotation 	= 135;
	}
}
