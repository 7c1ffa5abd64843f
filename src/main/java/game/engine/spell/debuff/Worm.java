/*
 * Area spell using element 6, costing 32 mana, needing level 3, with range 3 and 2000 ms of
 * animation. Unlike Hurricane, it keeps the inherited per-unit damage rule.
 */
package game.engine.spell.debuff;

import game.engine.effects.AreaSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class Worm extends AreaSkill {

	{
		label 		= "Worm";
		subLabel 	= "Causes poison damage to all ground units within area.";
        initPaint();
		manaCost 	= 32;
		minLevel 	= 3;
		range 		= 3;
		duration 	= 2000;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.worm);
		effectBitmap = iconBitmap;
		element		= 6;
		targetDamage = new int[7];
	}
}
