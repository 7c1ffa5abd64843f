/*
 * Configures a fade-overlay spell that conjures unit id 7 at range 1, costing 64 mana, needing
 * level 4 and animating for 1500 ms.
 */
package game.engine.spell.buff;

import game.engine.effects.FadeOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class ConjureWindElemental extends FadeOverlay {

	{
		label = "Conjure Wind Elemental";
		subLabel = "Conjure a Wind Elemental to aid you in your army. Only 1 conjured unit can be added.";
		unitId = 7;
		initPaint();
		
		manaCost 	= 64;
		minLevel 	= 4;
		range 		= 1;
		duration 	= 1500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.wind_elemental);
		effectBitmap = iconBitmap;
	}
}
