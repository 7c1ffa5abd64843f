/*
 * Sets the Knight Templar's base stats. BattleUnit is built from unitClass and xp, then resetStats
 * overwrites the inherited fields, creating equipment and a sword only where none exists.
 */
package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class KnightTemplar extends BattleUnit {

    public KnightTemplar(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist when resetStats sets them.
        resetStats();
    }

    /**
     * Resets base stats. Existing equipment and weapon are left as they are.
     */
    @Override
    public final void resetStats() {
        name = "Knight Templar";
        setAllFrames(R.drawable.knight_templar);
        // upgrades is null, unlike Knight's two-entry array.
        upgrades = null;
        alignment = 0;
        race = 0;
        heroCapable = true;
        if (equipment == null)
        {
            // The same six values as HolyKnight's default list, placed in a new array each time
            // this branch runs.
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
        // abilityFlags 1 and attackCount 1 are the main differences from HolyKnight, which uses
        // 129 and 2 with the same hp and accuracy.
        abilityFlags = 1;
        attackCount = 1;
        accuracy = 0.8f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new SwordAttack();
        }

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
        maxMp = 40;
        mp = 40;
        magicAttack = 20;
        magicFlags = 4;
        magicLevel = 3;
        clearStatuses();
    }
}
