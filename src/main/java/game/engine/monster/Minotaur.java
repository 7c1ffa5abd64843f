/*
 * Builds the Minotaur's base profile. BattleUnit receives unitClass and xp, then resetStats
 * overwrites the inherited fields with fixed values and supplies an axe weapon only when none
 * exists.
 */
package game.engine.monster;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Minotaur extends BattleUnit {

    public Minotaur(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist before resetStats writes
        // them.
        resetStats();
    }

    /**
     * Resets base stats. Repeat calls overwrite every field except an existing weapon.
     */
    @Override
    public final void resetStats() {
        name = "Minotaur";
        setAllFrames(R.drawable.minotaur);
        upgrades = null;
        // alignment 2 and race 10 appear on no other unit here.
        alignment = 2;
        race = 10;
        heroCapable = false;
        // equipment is set to null on every call, so any equipment held before a reset is dropped.
        equipment = null;
        mana = 40;
        gold = 0;
        rank = 50;
        speed = 9;
        moveRange = 3;
        movementType = 0;
        maxHp = 80;
        hp = 80;
        attack = 26;
        abilityFlags = 1;
        attackCount = 1;
        accuracy = 0.8f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new AxeAttack();
        }

        // resistances[6] is 30 while indexes 3, 4, 5 and 8 are 0. Every other unit gives index 6
        // the same value as those four.
        resistances[0] = 40;
        resistances[1] = 40;
        resistances[2] = 40;
        resistances[3] = 0;
        resistances[4] = 0;
        resistances[5] = 0;
        resistances[6] = 30;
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
