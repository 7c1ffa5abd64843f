/*
 * A sprite attack of weapon type 4 that uses the given label and description and has no icon
 * bitmap.
 */
package game.engine.attack;

public final class CustomAttack extends SpriteAttack {

	public CustomAttack(String name, String desc) {
		reset();
		label 		= name;
		subLabel 	= desc;
		weaponType = 4;
		initPaint();
		iconBitmap 	= null;
		effectBitmap = iconBitmap;
	}
}
