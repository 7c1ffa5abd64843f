/*
 * Configures a ProjectileSkill ice spear with elementMask 18 and rotation 45, costing 16 mana from
 * level 2, with range 3 and duration 1500.
 */
package game.engine.spells.ice;

import game.engine.effects.ProjectileSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class IceSpear extends ProjectileSkill {
	public IceSpear() {
		label = "Ice Spear";
		subLabel = "Conjure a ice spear to attack a single unit.";
		initPaint();
		manaCost = 16;
		minLevel = 2;
		range = 3;
		duration = 1500;

		iconBitmap = BitmapCache.getBitmap(R.drawable.ice_spear);
		effectBitmap = iconBitmap;
		elementMask = 18;
		rotation = 45.0f;
	}
}
