/*
 * Builds one fixed set of caption, value, icon-list, divider and button widgets in the
 * constructor. Each widget is anchored to a neighbour and then added as a child of this layout.
 * bindHero copies a BattleUnit's figures into the value labels and moves the optional rows between
 * state 1 and state -1. It picks the status rows by the mode last given to setMode. draw tiles a
 * paper background and, while the confirm or cancel button is in state 1, rebuilds a gold and mana
 * message from the current kingdom before drawing the children. Callers get the buttons through
 * the getters.
 */
package game.engine.ui.hero.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.data.GameConstants;
import game.engine.data.GameSaveManager;
import game.engine.data.KingdomResources;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitCache;
import game.engine.unit.UnitDecorator;
import game.engine.graphics.BitmapCache;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.AnchoredWidget;
import game.engine.ui.widget.CooldownButton;
import game.engine.ui.widget.Divider;
import game.engine.ui.widget.IconListPanel;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.WrapLayout;
import valnolia.lite.R;

/**
 * Panel showing a hero's statistics, status and the related action buttons.
 */
public final class HeroPanel extends WrapLayout {
    private LabelWidget nameLabel;
    private LabelWidget portraitLabel;
    private LabelWidget statusLabel;
    private LabelWidget hpLabel;
    private LabelWidget attackLabel;
    private LabelWidget rangeLabel;
    private LabelWidget movementLabel;
    private LabelWidget typeLabel;
    private LabelWidget mpLabel;
    private LabelWidget magicAttackLabel;
    private LabelWidget magicLevelLabel;
    private LabelWidget specialAbilityLabel;
    private LabelWidget xpLabel;
    private LabelWidget nextClassLabel;

    private LabelWidget attackValue;
    private LabelWidget rangeValue;
    private LabelWidget movementValue;
    private LabelWidget typeValue;
    private LabelWidget hpValue;
    private LabelWidget magicAttackValue;
    private LabelWidget magicLevelValue;
    private LabelWidget mpValue;
    private LabelWidget specialAbilityValue;
    private LabelWidget xpValue;
    private LabelWidget statusValue;
    /**
     * Five rows, so bindHero can list at most five upgrade classes; row 0 also carries the "None"
     * text when there are none.
     */
    private LabelWidget[] nextClassOptions;
    /**
     * Ten entries each, indexed by damage type 0 to 9, the same index used for
     * BattleUnit.DAMAGE_TYPES and getResistance.
     */
    private LabelWidget[] resistLabels;
    private LabelWidget[] resistValues;

    private IconListPanel traitList;
    private Divider movementDivider;
    private Divider resistDivider;
    private IconListPanel spellList;
    private IconListPanel statusList;

    private LabelWidget goldMessage;

    /**
     * Unit last passed to bindHero; null until the first bind.
     */
    private BattleUnit hero;
    private CooldownButton disbandButton;
    private LabelWidget backButton;
    private LabelWidget moveButton;
    private LabelWidget confirmButton;
    private LabelWidget cancelButton;
    private LabelWidget viewHeroButton;
    /**
     * Read only inside bindHero; it starts at 0, so the turn-status branch applies until setMode
     * supplies another value.
     */
    private int mode;

    /**
     * Text for status counters 0 to 10; bindHero uses the counter directly as the index, so a
     * counter must stay within that range.
     */
    private static final String digits[] = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
    };

    public HeroPanel() {
        // Base spacing, reused for the panel's outer margin and padding, the icon lists' margins,
        // half-size divider margins and the button spacing.
        float bm = 10.0f;

        setMargin(0.0f, bm, 0.0f, bm);
        setPadding(bm);

        nameLabel = new LabelWidget(100.0f, 100.0f, 10.0f, 10.0f, 2.0f);
        nameLabel.setEnabled(false);
        nameLabel.setStrokeColors(0, 0, 0);
        nameLabel.setFillColors(0, 0, 0);
        nameLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        nameLabel.setDimColor(Color.BLACK);
        nameLabel.setLayoutMode(1);

        portraitLabel = new LabelWidget(100.0f, 100.0f, bm, bm, 2.0f);
        portraitLabel.setEnabled(false);
        portraitLabel.setMargin(5.0f, 0.0f, 5.0f, 5.0f);
        portraitLabel.setPadding(5.0f, 0.0f, 5.0f, 0.0f);
        portraitLabel.setStrokeColors(0, 0, 0);
        portraitLabel.setFillColors(0, 0, 0);
        portraitLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        portraitLabel.setDimColor(Color.BLACK);
        portraitLabel.setTextAlign(Paint.Align.LEFT);
        portraitLabel.setLayoutMode(1);

        // attackLabel is the template for most caption labels below; each copy then overrides only
        // its text and, for some, its margins, padding or colors.
        attackLabel = new LabelWidget(100.0f, 100.0f, bm, bm, 2.0f);
        attackLabel.setEnabled(false);
        attackLabel.setMargin(2.0f, 5.0f, 2.0f, 2.0f);
        attackLabel.setPadding(5.0f, 5.0f, 5.0f, 5.0f);
        attackLabel.setStrokeColors(0, 0, 0);
        attackLabel.setFillColors(0, 0, 0);
        attackLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        attackLabel.setDimColor(Color.BLACK);
        attackLabel.setTextAlign(Paint.Align.RIGHT);
        attackLabel.setLayoutMode(2);
        attackLabel.setText("Attack:", 14.0f);

        // attackValue is the template for most value labels; copies change fill, text color,
        // padding or layout mode as needed.
        attackValue = new LabelWidget(100.0f, 100.0f, bm, bm, 2.0f);
        attackValue.setEnabled(false);
        attackValue.setMargin(2.0f, 5.0f, 2.0f, 2.0f);
        attackValue.setPadding(20.0f, 5.0f, 20.0f, 5.0f);
        attackValue.setStrokeColors(0, 0, 0);
        attackValue.setFillColors(Color.RED, Color.RED, Color.RED);
        attackValue.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
        attackValue.setDimColor(Color.BLACK);
        attackValue.setTextAlign(Paint.Align.LEFT);
        attackValue.setLayoutMode(0);

        // Icon list shown beside the attack value.
        traitList = new IconListPanel();
        traitList.setLayoutMode(0);
        traitList.setEnabled(false);
        traitList.enableShape();
        traitList.setMargin(bm, bm, bm, bm);
        traitList.setPadding(5.0f, 5.0f, 5.0f, 5.0f);

        // Labels/values for current XP.
        xpLabel = attackLabel.copy();
        xpLabel.setText("XP:", 14.0f);
        xpLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        xpLabel.setPadding(5.0f, 5.0f, 5.0f, 5.0f);

        xpValue = attackValue.copy();
        xpValue.setFillColors(0, 0, 0);
        xpValue.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);

        // Pre-allocate label/value sets for available classes.
        nextClassLabel = attackLabel.copy();
        nextClassLabel.setText("Next Class:", 14.0f);
        nextClassLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);

        nextClassOptions = new LabelWidget[5];
        for (int i = 0; i < 5; i++) {
            nextClassOptions[i] = attackValue.copy();
            nextClassOptions[i].setFillColors(0, 0, 0);
            nextClassOptions[i].setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
            nextClassOptions[i].setPadding(5.0f, 5.0f, 5.0f, 5.0f);
            nextClassOptions[i].setLayoutMode(1);
        }

        // Reuse other components for labels/values.
        rangeLabel = attackLabel.copy();
        rangeLabel.setText("Range:", 14.0f);

        rangeValue = attackValue.copy();

        hpLabel = attackLabel.copy();
        hpLabel.setText("HP:", 14.0f);

        hpValue = attackValue.copy();

        magicAttackLabel = attackLabel.copy();
        magicAttackLabel.setText("M.Attack:", 14.0f);

        magicAttackValue = attackValue.copy();
        magicAttackValue.setFillColors(Color.BLUE, Color.BLUE, Color.BLUE);

        // Similar display structure to trait list.
        spellList = new IconListPanel();
        spellList.setLayoutMode(0);
        spellList.setEnabled(false);
        spellList.enableShape();
        spellList.setMargin(bm, bm, bm, bm);
        spellList.setPadding(5.0f, 5.0f, 5.0f, 5.0f);

        // Similar labels for spellcaster heroes.
        magicLevelLabel = attackLabel.copy();
        magicLevelLabel.setText("M.Level:", 14.0f);
        magicLevelValue = magicAttackValue.copy();

        mpLabel = magicAttackLabel.copy();
        mpLabel.setText("MP:", 14.0f);
        mpValue = magicAttackValue.copy();

        // Special ability has its own label.
        specialAbilityLabel = magicAttackLabel.copy();
        specialAbilityLabel.setText("Sp Ability:", 14.0f);
        specialAbilityValue = xpValue.copy();
        specialAbilityValue.setPadding(5.0f, 5.0f, 5.0f, 5.0f);

        statusLabel = attackLabel.copy();
        statusLabel.setText("Status:", 14.0f);

        statusValue = attackValue.copy();
        // Opaque grey background for the plain-text status, which reads "Normal" until bindHero
        // replaces it.
        statusValue.setFillColors(0xFF7F7F7F, 0xFF7F7F7F, 0xFF7F7F7F);
        statusValue.setText("Normal", 14.0f);

        statusList = new IconListPanel();
        statusList.setEnabled(false);
        statusList.setFillColors(0, 0, 0);
        statusList.setStrokeColors(0, 0, 0);
        statusList.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        statusList.setTextAlign(Paint.Align.LEFT);
        statusList.setPadding(5.0f, 0.0f, 0.0f, 0.0f);
        statusList.clearMargin();
        statusList.resetGap();

        movementDivider = new Divider();
        movementDivider.setMargin(0.0f, bm / 2.0f, 0.0f, bm / 2.0f);
        movementDivider.setPadding(0.0f, 0.0f, 0.0f, 0.0f);
        movementDivider.setHeightMode(0);
        movementDivider.setLayoutMode(1);

        movementLabel = attackLabel.copy();
        movementLabel.setMargin(5.0f, 1.0f, 5.0f, 1.0f);
        movementLabel.setPadding(5.0f, 1.0f, 5.0f, 1.0f);
        movementLabel.setFillColors(0, 0, 0);
        movementLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        movementLabel.setText("Movement:", 14.0f);

        movementValue = attackValue.copy();
        movementValue.setMargin(0.0f, 1.0f, 0.0f, 1.0f);
        movementValue.setPadding(0.0f, 1.0f, 0.0f, 1.0f);
        movementValue.setFillColors(0, 0, 0);
        movementValue.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        movementValue.setLayoutMode(1);

        typeLabel = movementLabel.copy();
        typeLabel.setText("Type:");

        typeValue = movementValue.copy();

        resistDivider = new Divider();
        resistDivider.setMargin(0.0f, bm / 2.0f, 0.0f, bm / 2.0f);
        resistDivider.setPadding(0.0f, 0.0f, 0.0f, 0.0f);
        resistDivider.setHeightMode(0);
        resistDivider.setLayoutMode(1);

        resistLabels = new LabelWidget[10];
        resistValues = new LabelWidget[10];

        // Initialize resistance labels to their types
        for (int i = 0; i <= 9; i++) {
            resistLabels[i] = attackLabel.copy();
            resistLabels[i].setMargin(5.0f, 1.0f, 5.0f, 1.0f);
            resistLabels[i].setPadding(5.0f, 1.0f, 5.0f, 1.0f);
            // The caption text comes from the damage type name and is fixed here; bindHero only
            // ever updates the matching resistValues entry.
            resistLabels[i].setText(BattleUnit.DAMAGE_TYPES[i] + " Resist:", 14.0f);

            resistValues[i] = attackValue.copy();
            resistValues[i].setLayoutMode(2);
            resistValues[i].setDefaultWidths();
            resistValues[i].setMargin(0.0f, 1.0f, 0.0f, 1.0f);
            resistValues[i].setPadding(0.0f, 1.0f, 0.0f, 1.0f);
            resistValues[i].setFillColors(0x777777, 0x777777, 0x777777);
            resistValues[i].setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
            // Values start empty and are filled for each hero by bindHero.
            resistValues[i].setText(null, 14.0f);
        }

        // Row 0 alone has its second margin value raised from 1 to 5; rows 1 to 9 keep the 1 set
        // in the loop.
        resistLabels[0].setMargin(5.0f, 5.0f, 5.0f, 1.0f);
        resistValues[0].setMargin(0.0f, 5.0f, 0.0f, 1.0f);

        // Text is filled only in draw, and only while the confirm or cancel button is in state 1.
        goldMessage = new LabelWidget(100.0f, 100.0f, 0.0f, 0.0f, 0.0f);
        goldMessage.setFillColors(0,  0,  0);
        goldMessage.setStrokeColors(0, 0, 0);
        goldMessage.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        goldMessage.setEnabled(false);
        goldMessage.setLayoutMode(1);
        goldMessage.setMargin(0.0f, 20.0f, 0.0f, 0.0f);
        goldMessage.setPadding(0.0f, 0.0f, 0.0f, 0.0f);

        // Disband button; the other buttons are copies of it.
        disbandButton = new CooldownButton(100.0f, 100.0f);
        disbandButton.setFillColors(0xFFFF00FF, 0xFF990099, Color.WHITE);
        disbandButton.setLayoutMode(1);
        disbandButton.setMargin(0.0f, bm, 0.0f, bm);
        disbandButton.setPadding(bm, 2 * bm, bm, 2 * bm);
        disbandButton.setText("Disband", 20.0f);
        disbandButton.setSecondaryText("Confirm Disband");

        // Confirm button
        confirmButton = disbandButton.copy();
        confirmButton.setMargin(0.0f, 4 * bm, 0.0f, bm);
        confirmButton.setFillColors(0xFFF0F0F0, 0xFFF0F0F0, 0xFF8C8C8C);
        confirmButton.setStrokeColors(0xFF7F7F7F, 0xFF7F7F7F, 0xFF7F7F7F);
        confirmButton.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);

        // Cancel button
        cancelButton = disbandButton.copy();
        cancelButton.setMargin(0.0f, 4 * bm, 0.0f, bm);
        cancelButton.setFillColors(0xFFAC7F24, 0xFFAC7F24, 0xFFFFD39B);
        
        // Move button
        moveButton = disbandButton.copy();
        moveButton.setFillColors(0xFF7F7F7F, 0xFF3F3F3F, Color.WHITE);
        moveButton.setText("Move", 20.0f);
      
        // View hero button
        viewHeroButton = disbandButton.copy();
        viewHeroButton.setPadding(bm, bm, bm, bm);
        viewHeroButton.setFillColors(0xFFF0F0F0, 0xFFF0F0F0, 0xFF8C8C8C);
        viewHeroButton.setStrokeColors(0xFF7F7F7F, 0xFF7F7F7F, 0xFF7F7F7F);
        viewHeroButton.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        viewHeroButton.setText("View Hero", 20.0f);

        // Back button
        backButton = disbandButton.copy();
        backButton.setFillColors(0xFFAA0000, 0xFF550000, Color.RED);
        backButton.setText("Back", 20.0f);

        // Top level anchoring
        nameLabel.setCorner(0);
        portraitLabel.attach(3, nameLabel, 0);
        statusLabel.attach(3, portraitLabel, 0);

        // statusList and statusValue both anchor to statusLabel; bindHero puts at most one of them
        // in state 1 in modes 0 and 1, so they share the slot.
        statusList.attach(1, statusLabel, 1);
        statusValue.attach(1, statusLabel, 0);

        hpLabel.attach(3, statusLabel, 0);
        hpValue.attach(1, hpLabel, 0);

        attackLabel.attach(3, hpLabel, 0);
        attackValue.attach(1, attackLabel, 0);
        traitList.attach(1, attackValue, 0);

        rangeLabel.attach(3, attackLabel, 0);
        rangeValue.attach(1, rangeLabel, 0);

        // The magic rows are chained between the range row and the special ability row, even
        // though addChild adds them after the resistance widgets.
        mpLabel.attach(3, rangeLabel, 0);
        mpValue.attach(1, mpLabel, 0);

        magicAttackLabel.attach(3, mpLabel, 0);
        magicAttackValue.attach(1, magicAttackLabel, 0);
        spellList.attach(1, magicAttackValue, 0);

        magicLevelLabel.attach(3, magicAttackLabel, 0);
        magicLevelValue.attach(1, magicLevelLabel, 0);

        specialAbilityLabel.attach(3, magicLevelLabel, 0);
        specialAbilityValue.attach(1, specialAbilityLabel, 0);

        xpLabel.attach(3, specialAbilityLabel, 0);
        xpValue.attach(1, xpLabel, 0);

        nextClassLabel.attach(3, xpLabel, 0);
        // Option 0 attaches to nextClassLabel and each later option to the one before, so the five
        // options form one chain.
        nextClassOptions[0].attach(1, nextClassLabel, 0);
        nextClassOptions[1].attach(3, nextClassOptions[0], 0);
        nextClassOptions[2].attach(3, nextClassOptions[1], 0);
        nextClassOptions[3].attach(3, nextClassOptions[2], 0);
        nextClassOptions[4].attach(3, nextClassOptions[3], 0);

        // Movement divider.
        movementDivider.attach(3, nextClassOptions[4], 1);
        movementLabel.attach(3, movementDivider, 0);
        movementValue.attach(1, movementLabel, 0);

        typeLabel.attach(3, movementLabel, 0);
        typeValue.attach(1, typeLabel, 0);

        // Resistances divider
        resistDivider.attach(3, typeValue, 1);
        // Chaining starts at resistDivider; each even row then becomes the anchor for the next
        // even row.
        AnchoredWidget leftColumnAnchor = resistDivider;

        // Even resistances form the left column, odd ones sit to their right.
        for (int i = 0; i <= 9; i += 2) {
            resistLabels[i].attach(3, leftColumnAnchor, 0);
            resistValues[i].attach(1, resistLabels[i], 0);
            // When the loop ends, leftColumnAnchor is resistLabels[8], the last row of the left
            // column.
            leftColumnAnchor = resistLabels[i];
        }

        for (int i = 1; i <= 9; i += 2) {
            // Odd index i attaches to the value of even row i-1; for example, resistLabels[3]
            // attaches to resistValues[2]. This pairs the ten types into five rows.
            resistLabels[i].attach(1, resistValues[i - 1], 1);
            resistValues[i].attach(1, resistLabels[i], 0);
        }

        // goldMessage and confirmButton both anchor to resistLabels[8]; draw puts goldMessage in
        // state 1 only while confirm or cancel is in state 1.
        goldMessage.attach(3, leftColumnAnchor, 0);
        
        // The buttons chain in order: confirm, cancel, view hero, move, disband, back. Each
        // anchors to the one before it.
        confirmButton.attach(3, leftColumnAnchor, 0);
        cancelButton.attach(3, confirmButton, 0);
        viewHeroButton.attach(3, cancelButton, 0);
        moveButton.attach(3, viewHeroButton, 0);
        disbandButton.attach(3, moveButton, 0);
        backButton.attach(3, disbandButton, 0);

        // Every widget built above is added once, with the ten resistance pairs added in index
        // order.
        addChild(nameLabel);
        addChild(portraitLabel);
        addChild(statusLabel);
        addChild(statusValue);
        addChild(statusList);
        addChild(hpLabel);
        addChild(hpValue);
        addChild(attackLabel);
        addChild(attackValue);
        addChild(traitList);
        addChild(rangeLabel);
        addChild(rangeValue);
        addChild(movementDivider);
        addChild(movementLabel);
        addChild(movementValue);
        addChild(typeLabel);
        addChild(typeValue);
        addChild(resistDivider);

        for (int i = 0; i <= 9; i++) {
            addChild(resistLabels[i]);
            addChild(resistValues[i]);
        }

        addChild(mpLabel);
        addChild(mpValue);
        addChild(magicAttackLabel);
        addChild(magicAttackValue);
        addChild(spellList);
        addChild(magicLevelLabel);
        addChild(magicLevelValue);
        addChild(specialAbilityLabel);
        addChild(specialAbilityValue);
        addChild(xpLabel);
        addChild(xpValue);
        addChild(nextClassLabel);
        addChild(nextClassOptions[0]);
        addChild(nextClassOptions[1]);
        addChild(nextClassOptions[2]);
        addChild(nextClassOptions[3]);
        addChild(nextClassOptions[4]);

        addChild(confirmButton);
        addChild(cancelButton);
        addChild(viewHeroButton);
        addChild(moveButton);
        addChild(disbandButton);
        addChild(backButton);

        addChild(goldMessage);
    }

    /**
     * Returns the disband button.
     */
    public final LabelWidget getDisbandButton() {
        return disbandButton;
    }

    /**
     * Returns the 'view hero' button.
     */
    public final LabelWidget getViewHeroButton() {
        return viewHeroButton;
    }

    /**
     * Draws the tiled paper background and, while the confirm or cancel button
     * is selected, the player's gold and mana, then the children.
     */
    @Override
    public final void draw(Canvas canvas) {
        // The tile bitmap is looked up through BitmapCache on every draw and tiled across
        // scaledOuterBounds.
        Bitmap background = BitmapCache.getBitmap(R.drawable.paper_tile);
        HexBoardRenderer.fillTiled(canvas, scaledOuterBounds, background);
        
        // Checked each frame, so the message turns off as soon as neither button is in state 1; no
        // other code has to hide it.
        if (confirmButton.getState() == 1 ||
            cancelButton.getState() == 1)
        {
            // Gold and mana are read fresh each frame. This requires getCurrentKingdom to return a
            // kingdom whenever either button is in state 1.
            GameSaveManager saveManager = GameSaveManager.getInstance();
            KingdomResources kingdom = saveManager.getCurrentKingdom();
            int gold = kingdom.getGold();
            int mana = kingdom.getMana();

            StringBuffer message = new StringBuffer();
            // For example, a kingdom with 120 gold and 30 mana produces a message ending in "120
            // gold and 30 mana."
            message.append("Your have ").append(gold).append(" gold and ").append(mana).append(" mana.");

            goldMessage.setState(1);
            goldMessage.setText(message.toString(), 12.0f);
        }
        else {
            goldMessage.setState(-1);
        }

        // Children are drawn last, over the tiled background and after the message text has been
        // updated.
        super.draw(canvas);
    }

    /**
     * Fills every value row from heroUnit and sets optional rows to state 1 or -1. It reads mode,
     * so call setMode first. Call it again whenever the unit's figures change, because only the
     * gold message refreshes by itself.
     */
    public final void bindHero(BattleUnit heroUnit) {
        hero = heroUnit;

        nameLabel.setText(heroUnit.getName(), 18.0f);
        nameLabel.setIcon(heroUnit.getCurrentFrame());
        // The portrait label's text is cleared on every bind.
        portraitLabel.setText(null);
        // Shown as current over maximum; for example, 35 of 50 HP reads "35/50".
        hpValue.setText(heroUnit.getHp() + "/" + heroUnit.getMaxHp(), 14.0f);
        // For example, computeAttack 12 with an attack count of 2 reads "12 x 2".
        attackValue.setText(heroUnit.computeAttack() + " x " + heroUnit.getAttackCount(), 14.0f);
        rangeValue.setText(new Integer(heroUnit.getAttackRange()).toString(), 14.0f);

        for (int i = 0; i <= 9; i++) {
            // The resistance is truncated with an int cast before display.
            resistValues[i].setText(new Integer((int) hero.getResistance(i)).toString());
        }

        movementValue.setText(new Integer(heroUnit.getMoveRange()).toString(), 14.0f);
        // The movement type is used as an index into GameConstants.movementNames, so it must lie
        // within that array.
        typeValue.setText(GameConstants.movementNames[heroUnit.getMovementType()], 14.0f);
        mpValue.setText(heroUnit.getMp() + "/" + heroUnit.getMaxMp(), 14.0f);
        magicAttackValue.setText(new Integer(heroUnit.getMagicAttack()).toString(), 14.0f);
        magicLevelValue.setText(new Integer(heroUnit.getMagicLevel()).toString(), 14.0f);
        xpValue.setText(new Integer(heroUnit.getXp()).toString(), 14.0f);

        // Bind trait list.
        traitList.clear();
        traitList.addEntry(hero.getIcon(), null);

        // The spell list is cleared even for units with no magic, so icons from a previously bound
        // caster do not remain.
        spellList.clear();
        // A magic level above 0 puts all seven magic widgets in state 1; a level of 0 or below
        // sets them all to -1.
        if (heroUnit.getMagicLevel() > 0) {
            mpLabel.setState(1);
            mpValue.setState(1);
            magicAttackLabel.setState(1);
            magicAttackValue.setState(1);
            magicLevelLabel.setState(1);
            magicLevelValue.setState(1);
            spellList.setState(1);

            // Bind spell list.
            int mask = heroUnit.getMagicFlags();
            // Bits 0 to 5 of the mask select element bitmaps 0 to 5. For example, mask 0b000101
            // adds elements 0 and 2, and higher bits are ignored.
            int bit = 0x01;

            for (int i = 0; i <= 5; i++) {
                if ((mask & bit) != 0) {
                    spellList.addEntry(BitmapCache.getElementBitmap(i), null);
                }

                bit <<= 1;
            }
        }
        else {
            mpLabel.setState(-1);
            mpValue.setState(-1);
            magicAttackLabel.setState(-1);
            magicAttackValue.setState(-1);
            magicLevelLabel.setState(-1);
            magicLevelValue.setState(-1);
            spellList.setState(-1);
        }

        // Bind special ability.
        int count = heroUnit.getSkillCount();
        if (count > 0) {
            specialAbilityLabel.setState(1);
            specialAbilityValue.setState(1);

            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < count; i++) {
                buffer.append(heroUnit.getSkill(i).getLabel()).append(" x ");
                buffer.append(heroUnit.getCharge(i));

                if (i < count - 1) {
                    buffer.append(" ,");
                }
            }

            specialAbilityValue.setText(buffer.toString(), 14.0f);
        }
        else {
            specialAbilityLabel.setState(-1);
            specialAbilityValue.setState(-1);
        }

        // Bind status
        if (mode == 1) {
            statusLabel.setState(1);
            statusValue.setState(-1);
            statusList.setState(1);
            statusList.clear();
    
            for (int i = 0; i <= 9; i++) {
                if (heroUnit.hasStatus(i)) {
                    int counter = heroUnit.getStatus(i);
    
                    // A counter of 0 adds the icon with no number; a counter of 3 adds it with
                    // "3".
                    String quantity = (counter > 0) ? HeroPanel.digits[counter] : null;
                    statusList.addEntry(BitmapCache.getStatusBitmap(i), quantity);
                }
            }

            // With no active status, the list goes to state -1 and the plain label falls back to
            // "Normal".
            if (statusList.getCount() == 0) {
                statusList.setState(-1);
                statusValue.setText("Normal");
                statusValue.setState(1);
            }

            xpLabel.setState(1);
            xpValue.setState(1);
        } else if (mode == 0) {
            statusLabel.setState(1);
            statusValue.setState(1);
            statusList.setState(-1);

            // Initiative 1 shows "Free"; any other value shows "Turn used".
            if (heroUnit.getInitiative() == 1) {
                statusValue.setText("Free");
            } else {
                statusValue.setText("Turn used");
            }

            xpLabel.setState(1);
            xpValue.setState(1);
        } else {
            // Any mode other than 0 or 1 sets the status and XP rows to state -1.
            statusLabel.setState(-1);
            statusList.setState(-1);
            statusValue.setState(-1);
            xpLabel.setState(-1);
            xpValue.setState(-1);
        }

        // Set the first class option to 'None', then show the next classes, if any.
        nextClassLabel.setPadding(5.0f, 0.0f, 5.0f, 5.0f);
        nextClassOptions[0].setPadding(5.0f, 0.0f, 5.0f, 5.0f);
        nextClassOptions[0].setText("None", 14.0f);
        nextClassOptions[0].setIcon(null);

        for (int i = 1; i < 5; i++) {
            nextClassOptions[i].setState(-1);
        }

        // If hasUpgrades is true but the array is empty, the loop does nothing and "None" stays.
        if (heroUnit.hasUpgrades()) {
            int[] spells = heroUnit.getUpgrades();
            BattleUnit nextClass;

            // i indexes nextClassOptions as well, so the upgrade array must have at most five
            // entries. For example, upgrades [a, b] give "A, or" and then "B".
            for (int i = 0; i < spells.length; i++) {
                nextClass = BattleUnitCache.get(spells[i]);

                // The label's larger padding value (15 instead of 0) applies only when at least
                // one upgrade is listed.
                nextClassLabel.setPadding(5.0f, 15.0f, 5.0f, 5.0f);
                nextClassOptions[i].setPadding(5.0f, 0.0f, 5.0f, 5.0f);

                if (i < spells.length - 1) {
                    nextClassOptions[i].setText(nextClass.getName() + ", or", 14.0f);
                } else {
                    nextClassOptions[i].setText(nextClass.getName(), 14.0f);
                }

                nextClassOptions[i].setIcon(nextClass.getCurrentFrame());
                nextClassOptions[i].setState(1);
            }
        }

        // A unit reporting isHero is cast to UnitDecorator, so every such unit must be one;
        // otherwise the view hero button goes to state -1.
        if (heroUnit.isHero()) {
            UnitDecorator decoratorHero = (UnitDecorator) heroUnit;
            viewHeroButton.setState(1);
            viewHeroButton.setIcon(decoratorHero.getImage());            
        } else {
            viewHeroButton.setState(-1);
        }
    }

    /**
     * Sets the mode: 0 shows the turn status, 1 shows the status effects, any
     * other value hides the status and XP rows.
     * 
     * @param newMode An int representing the new mode.
     */
    public final void setMode(int newMode) {
        // Only stored; the panel shows the new mode on the next bindHero call.
        mode = newMode;
    }

    /**
     * Returns an reference to the current hero bound to the panel.
     * 
     * @return An reference to the BattleUnit view.
     */
    public final BattleUnit getHero() {
        return hero;
    }

    /**
     * Returns the back button.
     * 
     * @return An reference to the back button.
     */
    public final LabelWidget getBackButton() {
        return backButton;
    }

    /**
     * Returns the confirmation button.
     * 
     * @return An reference to the confirm button.
     */
    public final LabelWidget getConfirmButton() {
        return confirmButton;
    }

    /**
     * Returns the cancellation button.
     * 
     * @return An reference to the cancel button.
     */
    public final LabelWidget getCancelButton() {
        return cancelButton;
    }

    /**
     * Returns the move button.
     * 
     * @return An reference to the move button.
     */
    public final LabelWidget getMoveButton() {
        return moveButton;
    }
}
