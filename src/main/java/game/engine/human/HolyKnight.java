/*
 * Sets the Holy Knight's fixed stats. BattleUnit is built from unitClass and xp, then resetStats
 * overwrites the inherited fields and supplies equipment and a sword only when they are absent.
 */
package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HolyKnight extends BattleUnit {

    public HolyKnight(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields such as resistances exist when resetStats writes
        // them.
        resetStats();
    }

    /**
     * Restores base stats. Equipment and weapon are kept if already set.
     */
    @Override
    public final void resetStats() {
        name = "Holy Knight";
        setAllFrames(R.drawable.holy_knight);
        upgrades = null;
        alignment = 0;
        race = 0;
        heroCapable = true;
        if (equipment == null)
        {
            // A new six-element array is created each time this runs, so a unit never shares its
            // default equipment with another.
            equipment = new int[]{18, 11, 9, 16, 10, 5 };
        }
        mana = 0;
        gold = 75;
        rank = 80;
        speed = 12;
        moveRange = 3;
        movementType = 0;
        maxHp = 60;
        hp = 60;
        attack = 20;
        // abilityFlags is 129 and attackCount 2, where KnightTemplar, otherwise close to this
        // unit, uses 1 and 1.
        abilityFlags = 129;
        attackCount = 2;
        accuracy = 0.8f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new SwordAttack();
        }

        resistances[0] = 30;
        resistances[1] = 30;
        resistances[2] = 30;
        resistances[3] = 20;
        resistances[4] = 20;
        resistances[5] = 20;
        resistances[6] = 20;
        resistances[7] = 90;
        resistances[8] = 20;
        resistances[9] = 20;
        maxMp = 24;
        mp = 24;
        magicAttack = 15;
        magicFlags = 4;
        magicLevel = 2;
        clearStatuses();
    }
}
