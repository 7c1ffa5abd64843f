/*
 * Builds the Elven Princess unit. BattleUnit receives unitClass and xp, and resetStats then fills
 * the inherited stats as the constructor's last step.
 */
package game.engine.elf;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class ElvenPrincess extends BattleUnit {

    public ElvenPrincess(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist when resetStats writes them.
        resetStats();
    }

    /**
     * Resets base stats. Each call clears equipment and sets heroCapable to false.
     */
    @Override
    public final void resetStats() {
        name = "The Elven Princess";
        // Four drawable ids are passed instead of one: the first two are the left-facing image and
        // the last two the right-facing one, so each pair repeats the same picture.
        setFrames(R.drawable.elf_king_left, R.drawable.elf_king_left, R.drawable.elf_king_right, R.drawable.elf_king_right);
        // upgrades is null here, unlike the one-element arrays the archer and magician classes
        // set.
        upgrades = null;
        alignment = 0;
        race = 1;
        heroCapable = false;
        equipment = null;
        mana = 0;
        gold = 0;
        rank = 150;
        speed = 14;
        moveRange = 3;
        movementType = 1;
        maxHp = 60;
        hp = 60;
        attack = 21;
        attackCount = 2;
        accuracy = 0.9f;
        attackRange = 3;
        abilityFlags = 2;

        if (weapon == null)
        {
            weapon = new ArrowAttack();
        }

        resistances[0] = 50;
        resistances[1] = 80;
        resistances[2] = 50;
        resistances[3] = 70;
        resistances[4] = 70;
        resistances[5] = 70;
        resistances[6] = 70;
        resistances[7] = 90;
        resistances[8] = 70;
        resistances[9] = 70;
        // maxMp and mp are both 96, so a reset refills mp to its cap, just as hp is refilled to
        // 60.
        maxMp = 96;
        mp = 96;
        magicAttack = 35;
        magicFlags = 47;
        magicLevel = 4;
        clearStatuses();
    }
}
