package game.engine.effects;

import java.util.ArrayList;

import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.overlay.TileOverlay;

/**
 * Subclasses set minLevel, manaCost and range in their constructors. A negative manaCost marks a
 * skill that uses charges.
 */
public abstract class Skill extends TileOverlay {
	protected int minLevel;
	protected int manaCost;
	protected int range;
	
	// is startEffect played?
	protected boolean startEffectPlayed;
	protected boolean endEffectPlayed;
	
	// subclasses fill out damage
	public void computeDamage() {
		this.damage = 0;
	}
	
	@Override
	public void begin(BattleUnit unit) {
		this.caster = unit;
		
		// The lists are created on the first begin() and reused by later casts.
		if(reachable == null) {
			visited = new ArrayList<GridCell>();
			reachable = new ArrayList<GridCell>();
			path = new ArrayList<GridCell>();
		}
		
		gatherArea(caster.getGridRow(), caster.getGridCol(), range);

		// No target is selected until a cell is hovered.
		targetCell = null;
	}
	
	/**
	 * A negative manaCost passes the second test whenever getMp() is non-negative.
	 */
	public final boolean meetsRequirements(BattleUnit unit) {
		return unit.getMagicLevel() >= minLevel && unit.getMp() >= manaCost;
	}
	
	protected final void payCost() {
		// Subtracting is skipped for negative costs, which would otherwise add to
		// getMp().
		if(manaCost >= 0) { // mp cost
			caster.setMp(caster.getMp() - manaCost);
		} else {
			// charges
			int skillIndex = caster.indexOfSkill(this);
			caster.useCharge(skillIndex);
		}
	}
	
	public final int getRange() {
		return range;
	}
}
