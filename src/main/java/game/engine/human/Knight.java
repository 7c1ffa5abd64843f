/*
 * Gives the Knight its base combat stats. The constructor builds BattleUnit from unitClass and xp,
 * then resetStats writes fixed values and fills equipment and a sword weapon only when they are
 * null.
 */
package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Knight extends BattleUnit {

    public Knight(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist before resetStats writes them.
        resetStats();
    }

    /**
     * Resets base stats. Existing equipment and weapon survive, and spells is replaced.
     */
    @Override
    public final void resetStats() {
        name = "Knight";
        setAllFrames(R.drawable.knight);
        // This is the only upgrades array in this set with two entries. The other units set one
        // entry or null.
        upgrades = new int[]{ 12, 52 };
        alignment = 0;
        race = 0;
        heroCapable = true;
        if (equipment == null)
        {
            // The default list is created only when equipment is null, and a new array is built
            // each time, so units never share one list.
            equipment = new int[]{ 18, 7, 11, 9, 16 };
        }
        mana = 0;
        gold = 25;
        rank = 40;
        speed = 11;
        moveRange = 3;
        movementType = 0;
        maxHp = 50;
        hp = 50;
        attack = 20;
        abilityFlags = 1;
        attackCount = 1;
        accuracy = 0.8f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new SwordAttack();
        }

        // resistances is written at indexes 0 to 9, so BattleUnit must supply at least ten slots
        // or these writes throw ArrayIndexOutOfBoundsException.
        resistances[0] = 20;
        resistances[1] = 20;
        resistances[2] = 20;
        resistances[3] = 10;
        resistances[4] = 10;
        resistances[5] = 10;
        resistances[6] = 10;
        resistances[7] = 90;
        resistances[8] = 10;
        resistances[9] = 10;
        maxMp = 24;
        mp = 24;
        magicAttack = 15;
        magicFlags = 4;
        magicLevel = 2;
        clearStatuses();
    }
}
