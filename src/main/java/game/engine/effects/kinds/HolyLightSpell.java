/*
 * Area skill with range 3 and duration 2000. hitTime stays -1, so AreaSkill splits the animation
 * at 1000.
 */
package game.engine.effects.kinds;

import game.engine.graphics.BitmapCache;
import game.engine.effects.AreaSkill;

import valnolia.lite.R;

/**
 * Uses AreaSkill's default damageFor(), so damage follows the caster's getMagicAttack().
 */
public final class HolyLightSpell extends AreaSkill {
	public HolyLightSpell() {
		label = "Holy Light";
		subLabel = "Causes holy damage to all units within area.";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 3;
		duration = 2000;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.holy_light);
		effectBitmap = iconBitmap;
		
		element = 7; // Holy
		// Seven slots must cover every cell the path gathers.
		targetDamage = new int[7];
	}
}
