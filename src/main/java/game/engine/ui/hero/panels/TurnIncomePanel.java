/*
 * Lays out a turn title, land income, hero upkeep and total income rows with gold and mana
 * columns, and a start-turn button. All are built and anchored once in the constructor. setIncome
 * fills the rows: upkeep is shown negated and totals are income minus upkeep, each passed through
 * formatSigned. draw paints a scroll bitmap at the panel's left and top margins before the
 * children. positionScroll centres that scroll once by rewriting both side margins.
 */
package game.engine.ui.hero.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.graphics.BitmapCache;
import game.engine.ui.widget.Divider;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.WrapLayout;
import valnolia.lite.R;

/**
 * Panel showing the turn's land income, hero upkeep and total income of gold
 * and mana.
 */
public final class TurnIncomePanel extends WrapLayout {
    private LabelWidget turnLabel;

    private LabelWidget goldLabel;
    private LabelWidget manaLabel;

    private LabelWidget goldIncomeValue;
    private LabelWidget manaIncomeValue;
    private LabelWidget landIncomeHeader;

    private LabelWidget goldUpkeepValue;
    private LabelWidget heroUpkeepLabel;
    private LabelWidget manaUpkeepValue;

    private LabelWidget goldTotalValue;
    private LabelWidget manaTotalValue;

    private LabelWidget landIncomeValue;
    private LabelWidget totalIncomeLabel;

    private LabelWidget buttonContainer;
    private LabelWidget startTurnButton;
    private Divider upkeepDivider;
    private Divider totalDivider;

    /**
     * Loaded once in the constructor; positionScroll reads its width and draw paints it.
     */
    private Bitmap scrollBitmap;
    /**
     * Guards positionScroll so only its first call changes the margins.
     */
    private boolean scrollPositioned;

    public TurnIncomePanel() {
        float bm = 10.0f;

        setMargin(200.0f, 50.0f, 20.0f, bm);
        setPadding(45.0f, bm, 45.0f, 30.0f);

        // Title
        turnLabel = new LabelWidget(100.0f, 100.0f, bm, bm, 2.0f);
        turnLabel.setMargin(0.0f, 20.0f, 0.0f, 0.0f);
        turnLabel.setEnabled(false);
        turnLabel.setStrokeColors(0, 0, 0);
        turnLabel.setFillColors(0, 0, 0);
        turnLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        turnLabel.setDimColor(Color.BLACK);
        turnLabel.setLayoutMode(1);

        // Top area with land income.
        landIncomeHeader = new LabelWidget(100.0f, 50.0f, bm, bm, 2.0f);
        landIncomeHeader.setEnabled(false);
        landIncomeHeader.setMargin(2.0f, 5.0f, 2.0f, 2.0f);
        landIncomeHeader.setPadding(5.0f, 5.0f, 5.0f, 5.0f);
        landIncomeHeader.setStrokeColors(0, 0, 0);
        landIncomeHeader.setFillColors(0, 0, 0);
        landIncomeHeader.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        landIncomeHeader.setDimColor(Color.BLACK);
        landIncomeHeader.setTextAlign(Paint.Align.RIGHT);
        landIncomeHeader.setLayoutMode(2);
        landIncomeHeader.setText("Land Income:", 14.0f);

        // Shares the header's style with its text cleared.
        landIncomeValue = landIncomeHeader.copy();
        landIncomeValue.setText(null);

        goldIncomeValue = new LabelWidget(100.0f, 100.0f, bm, bm, 2.0f);
        goldIncomeValue.setEnabled(false);
        goldIncomeValue.setMargin(2.0f, 5.0f, 2.0f, 2.0f);
        goldIncomeValue.setPadding(15.0f, 5.0f, 15.0f, 5.0f);
        goldIncomeValue.setStrokeColors(0, 0, 0);
        goldIncomeValue.setFillColors(0xff0000, 0xff0000, 0xff0000);
        goldIncomeValue.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        goldIncomeValue.setDimColor(Color.BLACK);
        goldIncomeValue.setTextAlign(Paint.Align.LEFT);
        goldIncomeValue.setLayoutMode(0);

        // The gold and mana column captions are copies of the income value template, differing
        // only in text and padding.
        goldLabel = goldIncomeValue.copy();
        manaLabel = goldIncomeValue.copy();

        goldLabel.setText("Gold", 14.0f);
        manaLabel.setText("Mana", 14.0f);

        goldLabel.setPadding(10.0f, 5.0f, 10.0f, 5.0f);
        manaLabel.setPadding(0.0f, 5.0f, 10.0f, 5.0f);

        manaIncomeValue = goldIncomeValue.copy();
        manaIncomeValue.setPadding(5.0f, 5.0f, 5.0f, 5.0f);

        heroUpkeepLabel = landIncomeHeader.copy();
        heroUpkeepLabel.setText("Hero Upkeep:");

        goldUpkeepValue = goldIncomeValue.copy();
        manaUpkeepValue = manaIncomeValue.copy();

        // Dividers below the upkeep and total rows.
        upkeepDivider = new Divider();
        totalDivider = new Divider();

        totalIncomeLabel = landIncomeHeader.copy();
        totalIncomeLabel.setText("Total Income:");

        goldTotalValue = goldIncomeValue.copy();
        manaTotalValue = manaIncomeValue.copy();

        // Add a start turn button to the turn incomes screen.
        buttonContainer = new LabelWidget(20.0f, 150.0f, bm, bm, 2.0f);
        buttonContainer.setLayoutMode(2);
        buttonContainer.setHeightMode(2);
        // buttonContainer only anchors the start button; its state is set to 0 here.
        buttonContainer.setState(0);

        startTurnButton = new LabelWidget(50.0f, 100.0f, bm, bm, 2.0f);
        startTurnButton.setText("Start Turn", 20.0f);
        startTurnButton.setPadding(15.0f, 25.0f, 15.0f, 25.0f);
        startTurnButton.setMargin(0.0f, 15.0f, 20.0f, 15.0f);
        startTurnButton.setLayoutMode(1);
        startTurnButton.setFillColors(0xFF0000AA, 0x7F0000AA, Color.BLUE);
        startTurnButton.setStrokeColors(Color.WHITE, 0x7fffffff, Color.WHITE);
        startTurnButton.setTextColors(Color.WHITE, 0x7fffffff, Color.WHITE);

        turnLabel.setCorner(0);

        landIncomeValue.attach(3, turnLabel, 0);
        goldLabel.attach(1, landIncomeValue, 0);
        manaLabel.attach(1, goldLabel, 0);

        goldIncomeValue.attach(3, goldLabel, 0);
        manaIncomeValue.attach(3, manaLabel, 0);

        // Row captions attach to their row's gold value, while the values chain down the gold and
        // mana columns from the column captions.
        landIncomeHeader.attach(0, goldIncomeValue, 1);
        goldUpkeepValue.attach(3, goldIncomeValue, 0);
        manaUpkeepValue.attach(3, manaIncomeValue, 0);

        heroUpkeepLabel.attach(0, goldUpkeepValue, 1);
        upkeepDivider.attach(3, heroUpkeepLabel, 0);

        goldTotalValue.attach(3, goldUpkeepValue, 0);
        manaTotalValue.attach(3, manaUpkeepValue, 0);

        totalIncomeLabel.attach(0, goldTotalValue, 1);
        totalDivider.attach(3, totalIncomeLabel, 0);

        // The button container sits in the chain after the total income caption, and the start
        // button anchors to the container.
        buttonContainer.attach(3, totalIncomeLabel, 0);
        startTurnButton.attach(1, buttonContainer, 1);

        addChild(turnLabel);
        addChild(landIncomeValue);
        addChild(goldLabel);
        addChild(manaLabel);
        addChild(goldIncomeValue);
        addChild(manaIncomeValue);
        addChild(landIncomeHeader);
        addChild(goldUpkeepValue);
        addChild(manaUpkeepValue);
        addChild(heroUpkeepLabel);
        addChild(upkeepDivider);
        addChild(goldTotalValue);
        addChild(manaTotalValue);
        addChild(totalIncomeLabel);
        addChild(totalDivider);
        addChild(buttonContainer);
        addChild(startTurnButton);

        scrollBitmap = BitmapCache.getBitmap(R.drawable.scroll);
        scrollPositioned = false;
    }

    /**
     * Given an integer, formats it as a positive or negative.
     * 
     * @param quantity An integer representing the income or upkeep.
     * @return A String representation of the integer, prefixed with -/+ if the
     * number is negative/positive.
     */
    private static String formatSigned(int quantity) {
        // For example, 5 gives "+5", 0 gives "0" with no sign, and -3 gives "-3" from the number's
        // own minus sign.
        StringBuffer value = new StringBuffer();

        if (quantity > 0) {
            value.append('+');
        }

        value.append(quantity);
        return value.toString();
    }

    /**
     * Sets the income displayed by the panel.
     */
    public final void setIncome(int turn,  int goldIncome,  int manaIncome,
                                int goldUpkeep, int manaUpkeep)
    {
        // Setup for income.
        turnLabel.setText("Turn " + turn);
        goldIncomeValue.setText(formatSigned(goldIncome), 14.0f);
        manaIncomeValue.setText(formatSigned(manaIncome), 14.0f);

        // Setup for upkeep.
        goldUpkeepValue.setText(formatSigned(-goldUpkeep), 14.0f);
        manaUpkeepValue.setText(formatSigned(-manaUpkeep), 14.0f);
        
        // Setup for total.
        goldTotalValue.setText(formatSigned(goldIncome - goldUpkeep), 14.0f);
        manaTotalValue.setText(formatSigned(manaIncome - manaUpkeep), 14.0f);  
    }

    /**
     * Draws the backdrop scroll, then the children.
     */
    @Override
    public final void draw(Canvas canvas) {
        // The scroll is drawn unscaled at the margin's left and top values, which positionScroll
        // may have rewritten.
        canvas.drawBitmap(scrollBitmap, margin.left, margin.top, null);
        super.draw(canvas);
    }

    /**
     * Centers the backdrop scroll horizontally the first time it is called.
     */
    public final void positionScroll(int alignX) {
        // For example, alignX 800 with a scroll 600 wide gives an inset of 100 on both sides. An
        // alignX narrower than the scroll gives a negative inset. Later calls have no effect even
        // if alignX changes.
        if (scrollPositioned == false) {
            scrollPositioned = true;
            float inset = (alignX - scrollBitmap.getWidth()) * 0.5f;

            margin.left = inset;
            margin.right = inset;
        }
    }

    /**
     * Returns the 'start turn' button.
     */
    public final LabelWidget getStartTurnButton() {
        return startTurnButton;
    }
}
