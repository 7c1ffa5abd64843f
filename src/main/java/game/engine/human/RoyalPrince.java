/*
 * Sets the Royal Prince's base stats. The constructor builds BattleUnit from unitClass and xp,
 * then resetStats overwrites the inherited fields and adds a sword weapon only when none exists.
 */
package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class RoyalPrince extends BattleUnit {

    public RoyalPrince(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist when resetStats writes them.
        resetStats();
    }

    /**
     * Resets base stats. Each call sets heroCapable to false and keeps an existing weapon.
     */
    @Override
    public final void resetStats() {
        name = "The Royal Prince";
        // Four drawable ids are given: the two left-facing entries repeat one image and the two
        // right-facing entries repeat another.
        setFrames(R.drawable.royal_king_left, R.drawable.royal_king_left, R.drawable.royal_king_right, R.drawable.royal_king_right);
        upgrades = null;
        alignment = 0;
        race = 0;
        // equipment is never assigned in this method, so its current value, null included,
        // survives a reset.
        heroCapable = false;
        mana = 0;
        gold = 0;
        rank = 150;
        speed = 13;
        moveRange = 3;
        movementType = 0;
        maxHp = 80;
        hp = 80;
        attack = 24;
        attackCount = 2;
        accuracy = 0.8f;
        attackRange = 1;
        abilityFlags = 1;

        if (weapon == null)
        {
            weapon = new SwordAttack();
        }

        resistances[0] = 50;
        resistances[1] = 50;
        resistances[2] = 50;
        resistances[3] = 70;
        resistances[4] = 70;
        resistances[5] = 70;
        resistances[6] = 70;
        resistances[7] = 90;
        resistances[8] = 70;
        resistances[9] = 70;
        // maxMp and mp are both 64, so a reset refills mp together with hp at 80.
        maxMp = 64;
        mp = 64;
        magicAttack = 30;
        magicFlags = 36;
        magicLevel = 4;
        clearStatuses();
    }
}
