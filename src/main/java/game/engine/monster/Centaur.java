/*
 * Sets the Centaur's fixed stats. After BattleUnit is built from unitClass and xp, resetStats
 * overwrites the stat fields and creates equipment and an arrow weapon only when they are null.
 */
package game.engine.monster;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Centaur extends BattleUnit {

    public Centaur(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist when resetStats writes them.
        resetStats();
    }

    /**
     * Restores base stats. Equipment and weapon are kept if already set.
     */
    @Override
    public final void resetStats() {
        name = "Centaur";
        // Four drawable ids are passed: the two left entries share one image and the two right
        // entries share another.
        setFrames(R.drawable.centaur_left, R.drawable.centaur_left, R.drawable.centaur_right, R.drawable.centaur_right);
        upgrades = null;
        alignment = 1;
        race = 7;
        heroCapable = true;
        if (equipment == null)
        {
            // A one-element array is created only when equipment is null, and a new one is built
            // each time.
            equipment = new int[] { 6 };
        }
        // mana is 20 and gold 0, the reverse of the elf and human units, which set mana to 0.
        mana = 20;
        gold = 0;
        rank = 20;
        speed = 13;
        // moveRange 4 is the only value above 3 among the units here.
        moveRange = 4;
        movementType = 0;
        maxHp = 40;
        hp = 40;
        attack = 20;
        abilityFlags = 2;
        attackCount = 1;
        accuracy = 0.8f;
        attackRange = 2;

        if (weapon == null)
        {
            weapon = new ArrowAttack();
        }

        resistances[0] = 0;
        resistances[1] = 0;
        resistances[2] = 0;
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
