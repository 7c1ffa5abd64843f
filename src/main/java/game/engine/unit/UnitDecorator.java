/*
 * Layers hero bonuses onto an existing BattleUnit: wrap stores the base and makes marked copies of
 * its four frames, and unwrap hands the base back. Identity, grid position, health, statuses and
 * turn state are read from and written to the base. Combat and movement stats add this object's
 * own inherited fields to the base's values, and flag sets are merged with bitwise OR. Skills form
 * one list, with the base's entries first and the decorator's after them, so the index-taking
 * methods split an index at the base's skill count. Most methods dereference base, so wrap must
 * have run and unwrap must not have; the text getters build their descriptions from the
 * decorator's own fields and cache them.
 */
package game.engine.unit;

import android.graphics.Bitmap;
import android.graphics.Color;

import game.engine.attack.Attack;
import game.engine.effects.Skill;
import game.engine.graphics.BitmapCache;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.combat.EffectState;

import java.util.ArrayList;

public abstract class UnitDecorator extends BattleUnit {
  
  /**
   * The wrapped unit. It is null before wrap and after unwrap, and nearly every override
   * dereferences it without a check.
   */
  private BattleUnit base;
  /**
   * The decorator's own picture, set by loadImage and shown briefly by getFrame.
   */
  private Bitmap image;
  
  /**
   * Each text is null until its getter first builds it. After that the cached string is returned
   * as is, even if the stat fields change later.
   */
  protected String requirementsText, alignmentText, hireText,
  abilitiesText, magicText, upkeepText;
  /**
   * Read only by getUpkeepText and the upkeep getters. Nothing in this class assigns them.
   */
  protected int upkeepGold, upkeepMana;
  
  /**
   * base stays null until wrap is called, so only getFrame and resetStats can be used before that.
   */
  public UnitDecorator(int id) { super(id, 0); }
  
  /**
   * getMaxMp and getMaxHp return the base value alone, because resetStats already adds this
   * decorator's maxMp and maxHp to the base. Adding them here as well would count them twice.
   */
  @Override public final int getMaxMp() { return base.getMaxMp(); }
  /**
   * These getters add the decorator's own value from super to the base's. For example, base attack
   * 10 plus decorator attack 3 gives 13. Flag getters OR the bits together, so 0b0101 combined
   * with 0b0010 gives 0b0111.
   */
  @Override public final int getSkillCount() { return base.getSkillCount() + super.getSkillCount(); }
  @Override public final int getMagicFlags() { return base.getMagicFlags() | super.getMagicFlags(); }
  @Override public final int getMagicLevel() { return base.getMagicLevel() + super.getMagicLevel(); }
  @Override public final int getMagicAttack() { return base.getMagicAttack() + super.getMagicAttack(); }
  @Override public final int computeAttack() { return base.computeAttack() + super.computeAttack(); }
  
  @Override
  public final int getAbilityFlags() {
    return base.getAbilityFlags() | super.getAbilityFlags();
  }
  
  @Override public final int getWeaponType() { return base.getWeaponType(); }
  /**
   * The sum is capped at 1, so 0.9 plus 0.2 reports 1.
   */
  @Override public final float getAccuracy() { return Math.min(base.getAccuracy() + super.getAccuracy(), 1); }
  @Override public final int getAttackCount() { return base.getAttackCount() + super.getAttackCount(); }
  @Override public final int getAttackRange() { return base.getAttackRange() + super.getAttackRange(); }
  /**
   * Statuses live only on the base, so ticking and clearing them go straight there.
   */
  @Override public final void tickStatuses() { base.tickStatuses(); }
  @Override public final void clearStatuses() { base.clearStatuses(); }
  @Override public final int[] getUpgrades() { return base.getUpgrades(); }
  @Override public final int getMoveRange() { return base.getMoveRange() + super.getMoveRange(); }
  @Override public final int getMovementType() { return base.getMovementType(); }
  @Override public final int getGridRow() { return base.getGridRow(); }
  @Override public final int getGridCol() { return base.getGridCol(); }
  
  // While wrapping a unit, the decorator's own image shows for half a second every five seconds
  @Override public final Bitmap getFrame() {
    // A time remainder of 4500 to 4999 picks the image, and smaller remainders pick the stamped
    // copy of the current frame. With no base, the stamped frame is always shown.
    return base == null ? getCurrentFrame() : System.currentTimeMillis() % 5000 < 4500 ? getCurrentFrame() : image;
  }
  
  @Override public final int getMana() { return base.getMana(); }
  @Override public final int getGold() { return base.getGold(); }
  @Override public final int getSpeed() { return base.getSpeed() + super.getSpeed(); }
  /**
   * Adds uniform noise in [-0.75, 0.75), so a speed of 4 rolls between 3.25 and just under 4.75.
   */
  @Override public final float getSpeedRoll() { return getSpeed() + ((float)Math.random() - 0.5f) * 1.5f; }
  @Override public final boolean isActive() { return base.isActive(); }
  @Override public final boolean hasUpgrades() { return base.hasUpgrades(); }
  @Override public final boolean isLeader() { return base.isLeader(); }
  
  @Override
  public final int indexOfSkill(Skill skill) {
    int index;
      index = base.indexOfSkill(skill);
      // With 3 base skills, the decorator's own skill 1 is reported as index 4. A skill of
      // neither stays -1.
      if (index == -1) {
        index = super.indexOfSkill(skill);
        if (index != -1) index += base.getSkillCount();
      }
    return index;
  }
  
  @Override public final Attack aimAt(GridCell target) { return base.aimAt(target); }
  
  @Override
  public final EffectState chooseAction(ArrayList allies,
      ArrayList enemies, Land land, GridCell[][] grid) {
    // The decision comes entirely from the base. Afterwards, the save manager's grid cell at the
    // base's position is set to hold this decorator, so later lookups through that cell reach the
    // wrapper. Note that this uses the save manager's grid, not the grid parameter.
    EffectState state = base.chooseAction(allies, enemies, land, grid);
    GameSaveManager.getInstance().getTileGrid()[getGridRow()][getGridCol()].setUnit(this);
    return state;
  }
  
  @Override
  public void resetStats() {
    // With no base this does nothing, so resetting an unwrapped decorator leaves no effect.
    if (base != null) {
      base.resetStats();
      // Passes this decorator's maxHp and maxMp bonuses to the base on every reset.
      base.addMaxHp(maxHp);
      base.addMaxMp(maxMp);
    }
  }
  
  public final void loadImage(int imageId) { this.image = BitmapCache.getBitmap(imageId); }
  @Override public final void setGridPosition(int row, int col) { base.setGridPosition(row, col); }
  @Override public final void insertSorted(GridCell target, ArrayList moves) { base.insertSorted(target, moves); }
  @Override public final void setActive(boolean active) { base.setActive(active); }
  
  public boolean isCompatibleWith(BattleUnit unit) {
    boolean result;
    // A unit that cannot take a hero is never compatible. Because isHeroCapable() here always
    // returns false, another decorator never is either.
    if (!unit.isHeroCapable()) {
      result = false;
    } else {
      // For example, this.alignment 0 with unit alignment 2 fails, while unit alignment 1 passes.
      // Race 0 with race 1 passes, but race 0 with race 2 fails.
      int alignment = unit.getAlignment(),
          race = unit.getRace();
      // alignment 1 goes with any alignment; races 0 and 1 go with each other
      final boolean alignmentOK = this.alignment == 1
              || alignment == 1
              || this.alignment == alignment,
          raceOK = this.race == race
              || (this.race == 0 && race == 1)
              || (this.race == 1 && race == 0);
      result = alignmentOK && raceOK;
    }
    return result;
  }
  
  /**
   * Reports a hero no matter what the base is.
   */
  @Override public final boolean isHero() { return true; }
  @Override public final boolean canPromote() { return base.canPromote(); }
  @Override public final boolean isConjured() { return base.isConjured(); }
  @Override public final int getOwnerId() { return base.getOwnerId(); }
  @Override public final ArrayList getAttackTargets() { return base.getAttackTargets(); }
  @Override public final ArrayList getAttackArea() { return base.getAttackArea(); }
  /**
   * The base binds the weapon to this decorator rather than to itself.
   */
  @Override public final void refreshWeapon() { base.bindWeaponTo(this); }
  @Override public final boolean hasAttackTargets() { return base.hasAttackTargets(); }
  
  // Stamps a small black "H" on a white box into the top-left corner of the frame
  private static void stampHeroMark(Bitmap frame) {
    // The mark covers x 0 to 7 and y 0 to 9, so the frame must be at least 8 wide and 10 tall.
    // Bitmap.setPixel throws IllegalArgumentException for a point outside the bitmap.
    frame.setPixel(0,0, Color.WHITE);
    frame.setPixel(0,1, Color.WHITE);
    frame.setPixel(0,2, Color.WHITE);
    frame.setPixel(0,3, Color.WHITE);
    frame.setPixel(0,4, Color.WHITE);
    frame.setPixel(0,5, Color.WHITE);
    frame.setPixel(0,6, Color.WHITE);
    frame.setPixel(0,7, Color.WHITE);
    frame.setPixel(0,8, Color.WHITE);
    frame.setPixel(0,9, Color.WHITE);
    frame.setPixel(1,0, Color.WHITE);
    frame.setPixel(1,1, Color.BLACK);
    frame.setPixel(1,2, Color.BLACK);
    frame.setPixel(1,3, Color.BLACK);
    frame.setPixel(1,4, Color.BLACK);
    frame.setPixel(1,5, Color.BLACK);
    frame.setPixel(1,6, Color.BLACK);
    frame.setPixel(1,7, Color.BLACK);
    frame.setPixel(1,8, Color.BLACK);
    frame.setPixel(1,9, Color.WHITE);
    frame.setPixel(2,0, Color.WHITE);
    frame.setPixel(2,1, Color.BLACK);
    frame.setPixel(2,2, Color.BLACK);
    frame.setPixel(2,3, Color.BLACK);
    frame.setPixel(2,4, Color.BLACK);
    frame.setPixel(2,5, Color.BLACK);
    frame.setPixel(2,6, Color.BLACK);
    frame.setPixel(2,7, Color.BLACK);
    frame.setPixel(2,8, Color.BLACK);
    frame.setPixel(2,9, Color.WHITE);
    frame.setPixel(3,0, Color.WHITE);
    frame.setPixel(3,1, Color.WHITE);
    frame.setPixel(3,2, Color.WHITE);
    frame.setPixel(3,3, Color.WHITE);
    frame.setPixel(3,4, Color.BLACK);
    frame.setPixel(3,5, Color.BLACK);
    frame.setPixel(3,6, Color.WHITE);
    frame.setPixel(3,7, Color.WHITE);
    frame.setPixel(3,8, Color.WHITE);
    frame.setPixel(3,9, Color.WHITE);
    frame.setPixel(4,0, Color.WHITE);
    frame.setPixel(4,1, Color.WHITE);
    frame.setPixel(4,2, Color.WHITE);
    frame.setPixel(4,3, Color.WHITE);
    frame.setPixel(4,4, Color.BLACK);
    frame.setPixel(4,5, Color.BLACK);
    frame.setPixel(4,6, Color.WHITE);
    frame.setPixel(4,7, Color.WHITE);
    frame.setPixel(4,8, Color.WHITE);
    frame.setPixel(4,9, Color.WHITE);
    frame.setPixel(5,0, Color.WHITE);
    frame.setPixel(5,1, Color.BLACK);
    frame.setPixel(5,2, Color.BLACK);
    frame.setPixel(5,3, Color.BLACK);
    frame.setPixel(5,4, Color.BLACK);
    frame.setPixel(5,5, Color.BLACK);
    frame.setPixel(5,6, Color.BLACK);
    frame.setPixel(5,7, Color.BLACK);
    frame.setPixel(5,8, Color.BLACK);
    frame.setPixel(5,9, Color.WHITE);
    frame.setPixel(6,0, Color.WHITE);
    frame.setPixel(6,1, Color.BLACK);
    frame.setPixel(6,2, Color.BLACK);
    frame.setPixel(6,3, Color.BLACK);
    frame.setPixel(6,4, Color.BLACK);
    frame.setPixel(6,5, Color.BLACK);
    frame.setPixel(6,6, Color.BLACK);
    frame.setPixel(6,7, Color.BLACK);
    frame.setPixel(6,8, Color.BLACK);
    frame.setPixel(6,9, Color.WHITE);
    frame.setPixel(7,0, Color.WHITE);
    frame.setPixel(7,1, Color.WHITE);
    frame.setPixel(7,2, Color.WHITE);
    frame.setPixel(7,3, Color.WHITE);
    frame.setPixel(7,4, Color.WHITE);
    frame.setPixel(7,5, Color.WHITE);
    frame.setPixel(7,6, Color.WHITE);
    frame.setPixel(7,7, Color.WHITE);
    frame.setPixel(7,8, Color.WHITE);
    frame.setPixel(7,9, Color.WHITE);
  }
  
  public final String getAbilitiesText() {
    // Only the decorator's own positive bonuses are listed, and zero or negative stats are left
    // out. If nothing is listed, the text is "None.".
    if (abilitiesText == null) {
      StringBuffer str = new StringBuffer();
      
      if (speed > 0) {
        str.append("Speed +").append(speed).append(". ");
      }
      if (moveRange > 0) {
        str.append("Movement +").append(moveRange).append(". ");
      }
      if (maxHp > 0) {
        str.append("Hp +").append(maxHp).append(". ");
      }
      if (attack > 0) {
        str.append("Attack +").append(attack).append(". ");
      }
      if (abilityFlags != 0) {
        str.append(" Damage Type:");
        int bit = 1;
        // Bits 0 to 9 of abilityFlags map to DAMAGE_TYPES[0] to DAMAGE_TYPES[9]. For example,
        // flags 0b101 append the entries for type 0 and type 2.
        for (int type = 0; type <= 9; type++) {
          if ((abilityFlags & bit) != 0) str.append(" +").append(DAMAGE_TYPES[type]);
          bit <<= 1;
        }
        str.append(". ");
      }
      if (attackCount > 0) {
        str.append("Attack Num +").append(attackCount).append(". ");
      }
      if (accuracy > 0) {
        // The fraction is shown as a percentage, so 0.25 prints as 25.0.
        str.append("Attack Accuracy +").append(accuracy * 100f).append("%. ");
      }
      if (attackRange > 0) {
        str.append("Attack Range +").append(attackRange).append(". ");
      }
      int i = 0;
      final int len = resistances.length;
      float temp;
      // resistances[i] is labelled with DAMAGE_TYPES[i], so DAMAGE_TYPES needs at least as many
      // entries as resistances. Any nonzero value is listed.
      while (i < len) {
        temp = resistances[i];
        if (temp != 0) {
          str.append(DAMAGE_TYPES[i]).append(" Resistance +").append(temp).append("%. ");
        }
        i++;
      }
      
      if (str.length() == 0) str.append("None.");
      abilitiesText = str.toString();
    }
    return abilitiesText;
  }
  
  public final String getMagicText() {
    if (magicText == null) {
      StringBuffer str = new StringBuffer();
      
      if (maxMp > 0) {
        str.append("MP +").append(maxMp).append(". ");
      }
      if (magicAttack > 0) {
        str.append("Magic Attack +").append(magicAttack).append(". ");
      }
      if (magicFlags != 0) {
        str.append("Magic:");
        int bit = 1;
        // Bits 0 to 5 of magicFlags map to ELEMENTS[0] to ELEMENTS[5].
        for (int element = 0; element <= 5; element++) {
          if ((magicFlags & bit) != 0) str.append(" +").append(ELEMENTS[element]);
          bit <<= 1;
        }
        str.append(". ");
      }
      if (magicLevel > 0) {
        str.append("Magic Level +").append(magicLevel).append(". ");
      }
      if (str.length() == 0) str.append("None.");
      magicText = str.toString();
    }
    return magicText;
  }
  
  public final String getRequirementsText() {
    if (requirementsText == null) {
      // skills and charges are parallel arrays, with charges[i] giving the count shown for
      // skills[i]. A null skills array and an empty one both end as a None text.
      if (skills != null) {
        StringBuffer str = new StringBuffer();
        for (int i=0, len = skills.length; i < len; i++) {
          str.append(skills[i].getLabel()).append(" (x").append(charges[i]).append("). ");
        }
        if (str.length() == 0) str.append("None.");
        requirementsText = str.toString();
      } else requirementsText = "None";
    }
    return requirementsText;
  }
  
  public final String getAlignmentText() {
    if (alignmentText == null) {
      // Any alignment other than 0 or 1 falls to the third text.
      if (alignment == 0) {
        alignmentText = "Good/Neutral Human/Elf unit.";
      }
      else if (alignment == 1) {
        alignmentText = "Any Human/Elf unit.";
      }
      else alignmentText = "Neutral/Evil Human/Elf unit.";
    }
    return alignmentText;
  }
  
  public final String getHireText() {
    if (hireText == null) {
      StringBuffer str = new StringBuffer();
      // Uses the decorator's own gold and mana, the same values that getHireGold and getHireMana
      // return.
      str.append("Hire: ").append(gold).append(" gold ").append(mana).append(" mana ");
      hireText = str.toString();
    }
    return hireText;
  }
  
  public final String getUpkeepText() {
    if (upkeepText == null) {
      StringBuffer str = new StringBuffer();
      str.append("Upkeep: ").append(upkeepGold).append(" gold ").append(upkeepMana).append(" mana per turn");
      upkeepText = str.toString();
    }
    return upkeepText;
  }
  
  public final BattleUnit getBase() { return base; }
  @Override public final void setTeam(int team) { base.setTeam(team); }
  
  @Override
  public final void setCharge(int skill, int val) {
    // Indices below the base's skill count go to the base, and the rest are shifted down. For
    // example, with 3 base skills, skill 4 becomes the decorator's own index 1.
    final int baseCount = base.getSkillCount();
    if (skill < baseCount) base.setCharge(skill, val);
    else super.setCharge(skill - baseCount, val);
  }
  
  /**
   * base is assigned first so that setFrameIndex(savedIndex) below restores the index on both this
   * decorator and the base.
   */
  public final void wrap(BattleUnit unit) {
    this.base = unit;
    // The base is stepped through frame indices 0 to 3 to copy each frame, which assumes it has
    // four.
    int savedIndex = unit.getFrameIndex();
    unit.setFrameIndex(0);
    // Copies are requested as mutable so stampHeroMark can call setPixel on them. Bitmap.setPixel
    // throws on an immutable bitmap. The base's own frames are left untouched.
    super.frames[0] = base.getCurrentFrame().copy(Bitmap.Config.ARGB_8888, true);
    unit.setFrameIndex(1);
    super.frames[1] = base.getCurrentFrame().copy(Bitmap.Config.ARGB_8888, true);
    unit.setFrameIndex(2);
    super.frames[2] = base.getCurrentFrame().copy(Bitmap.Config.ARGB_8888, true);
    unit.setFrameIndex(3);
    super.frames[3] = base.getCurrentFrame().copy(Bitmap.Config.ARGB_8888, true);
    setFrameIndex(savedIndex);
    // The marks are stamped only after all four copies exist, so they touch the copies and never
    // the base's frames.
    UnitDecorator.stampHeroMark(super.frames[0]);
    UnitDecorator.stampHeroMark(super.frames[1]);
    UnitDecorator.stampHeroMark(super.frames[2]);
    UnitDecorator.stampHeroMark(super.frames[3]);
  }
  
  @Override public final boolean canAttack(GridCell target) { return base.canAttack(target); }
  /**
   * Hands back the base and clears the field. Afterwards only getFrame and resetStats handle the
   * null base.
   */
  public final BattleUnit unwrap() { final BattleUnit temp = base; base = null; return temp; }
  /**
   * Keeps both frame indices in step. It needs a base, so it cannot run on an unwrapped decorator.
   */
  @Override public final void setFrameIndex(int x) { super.setFrameIndex(x); base.setFrameIndex(x); }
  @Override public final void setStatus(int status, int newVal) { base.setStatus(status, newVal); }
  @Override public final boolean isHeroCapable() { return false; }
  public final Bitmap getImage() { return image; }
  @Override public final void setInitiative(int initiative) { base.setInitiative(initiative); }
  /**
   * Returns the decorator's own name, while getName returns the base's.
   */
  public final String getOwnName() { return name; }
  @Override public final void setEnergy(int energy) { base.setEnergy(energy); }
  public final int getHireGold() { return gold; }
  @Override public final void setOwnerId(int ownerId) { base.setOwnerId(ownerId); }
  public final int getHireMana() { return mana; }
  @Override public final void setHp(int x) { base.setHp(x); }
  public final int getUpkeepGold() { return upkeepGold; }
  @Override public final void setMp(int x) { base.setMp(x); }
  public final int getUpkeepMana() { return upkeepMana; }
  @Override public final void setXp(int x) { base.setXp(x); }
  /**
   * The decorator's rank field alone, without the base's rank.
   */
  public final int getRankBonus() { return rank; }
  
  @Override
  public final Skill getSkill(int i) {
    final int baseCount = base.getSkillCount();
    // Splits the index at the base's skill count, as setCharge does.
    return i < baseCount ? base.getSkill(i) : super.getSkill(i - baseCount);
  }
  
  @Override
  public final int getCharge(int skill) {
    final int baseCount = base.getSkillCount();
    // Uses the same split, so an index counts in the combined list.
    return skill < baseCount ? base.getCharge(skill) : super.getCharge(skill - baseCount);
  }
  
  @Override public final int[] getEquipment() { return base.getEquipment(); }
  
  @Override
  public final int useCharge(int skill) {
    final int baseCount = base.getSkillCount();
    // Uses the same split, so a charge is taken from whichever unit owns the skill.
    return skill < baseCount ? base.useCharge(skill) : super.useCharge(skill - baseCount);
  }
  
  @Override
  public final float getResistance(int index) {
    // The bonus cannot lift the total above 95, or above the base value when that is already over
    // 95. For example, base 90 plus 10 gives 95, and base 97 plus 5 stays 97. The hero adds its
    // plain resistance: the base's getResistance already counts the statuses, which
    // super.getResistance would count a second time (hasStatus reads the base).
    final float baseValue = base.getResistance(index), max = Math.max(baseValue, 95);
    return Math.min(baseValue + resistances[index], max);
  }
  
  @Override public final int getTeam() { return base.getTeam(); }
  @Override public final Bitmap getIcon() { return base.getIcon(); }
  @Override public final boolean hasStatus(int status) { return base.hasStatus(status); }
  @Override public final int getStatus(int status) { return base.getStatus(status); }
  @Override public final String getName() { return base.getName(); }
  @Override public final String describe() { return base.describe(); }
  /**
   * Includes the decorator's rank field, while getBaseRank returns the base value alone.
   */
  @Override public final int getRank() { return base.getRank() + rank; }
  @Override public final int getBaseRank() { return base.getRank(); }
  @Override public final int getInitiative() { return base.getInitiative(); }
  @Override public final int getEnergy() { return base.getEnergy(); }
  @Override public final int getHp() { return base.getHp(); }
  @Override public final int getMp() { return base.getMp(); }
  @Override public final int getXp() { return base.getXp(); }
  @Override public final int getXpRemaining() { return base.getXpRemaining(); }
  @Override public final int getTier() { return base.getTier(); }
  /**
   * Returns the base value alone, since resetStats already pushed the decorator's maxHp bonus into
   * the base.
   */
  @Override public final int getMaxHp() { return base.getMaxHp(); }
}
