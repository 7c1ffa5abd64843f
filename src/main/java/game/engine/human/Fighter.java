/*
 * Sets the Fighter's base stats. BattleUnit is built from unitClass and xp, then resetStats
 * overwrites the inherited fields with fixed values and creates a sword weapon only when none
 * exists.
 */
package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Fighter extends BattleUnit {

    public Fighter(final int unitClass, final int xp) {
        super(unitClass, xp);
        // resetStats runs after super so the inherited fields, resistances included, exist before
        // they are written.
        resetStats();
    }

    @Override
    public final void resetStats() {
        name = "Fighter";
        setAllFrames(R.drawable.fighter);
        upgrades = new int[]{ 11 };
        alignment = 0;
        race = 0;
        // equipment is never assigned in this method, so whatever it already holds, null included,
        // carries through a reset unchanged.
        heroCapable = true;
        mana = 0;
        gold = 5;
        rank = 15;
        speed = 10;
        moveRange = 3;
        movementType = 0;
        maxHp = 40;
        hp = 40;
        attack = 20;
        abilityFlags = 1;
        attackCount = 1;
        accuracy = 0.7f;
        attackRange = 1;
        // A weapon present before a repeat reset is kept. SwordAttack is created only when weapon
        // is null.
        if (weapon == null)
        {
            weapon = new SwordAttack();
        }

        resistances[0] = 10;
        resistances[1] = 0;
        resistances[2] = 10;
        resistances[3] = 0;
        resistances[4] = 0;
        resistances[5] = 0;
        resistances[6] = 0;
        resistances[7] = 90;
        resistances[8] = 0;
        resistances[9] = 0;
        maxMp = 0;
        mp = 0;
        magicAttack = 10;
        magicFlags = 0;
        magicLevel = 0;
        clearStatuses();
    }
}
