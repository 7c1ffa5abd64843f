/*
 * Options screen with three tabs (save slots, music and sound volume, vibrate on or off) held in a
 * TabLayout inside a ScrollWrapper. enter() opens the first tab, resets the scroll and fills every
 * control from stored data: slot labels from the save summaries, sliders and toggle from
 * GameSettings. Touches and the back key only set selected. update() handles that selection once
 * per tick, then clears it: it leaves the screen, writes a save, or stores volumes or the vibrate
 * flag. Slots and their save names are kept in parallel arrays that must stay the same length.
 */
package game.engine.menu.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.data.GameConstants;
import game.engine.data.GameSettings;
import game.engine.data.ViewTransform;
import game.engine.vibration.VibrationManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.CooldownButton;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.LevelSelector;
import game.engine.ui.widget.ToggleWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.widget.layout.TabLayout;
import game.engine.view.GameView;

import java.util.Date;

public final class SaveMenuScreen extends BaseMenuScreen implements TouchListener
{
    /**
     * GameSettings singleton: read in enter() to fill the controls and written in update() when a
     * slider or the toggle is touched.
     */
    private GameSettings settings;
    
    /**
     * saveSlots[i] is read and written under SAVE_SLOT_NAMES[i].
     */
    private CooldownButton[] saveSlots;
    
    private TabLayout rootMenu;
    
    private StackLayout saveMenu;
    
    private StackLayout soundMenu;
    
    private StackLayout vibrateMenu;
    
    private ScrollWrapper rootView;
    
    private LabelWidget musicVolumeLabel;
    
    private LabelWidget soundVolumeLabel;
    
    private LevelSelector musicSlider;
    
    private LevelSelector soundSlider;
    
    private LabelWidget vibrateLabel;
    
    private ToggleWidget vibrateToggle;
    
    private LabelWidget backButton;
    
    private LabelWidget backButtonTwo;
    
    private LabelWidget backButtonThree;
    
    /**
     * Set by onTouch and onKeyDown and used up by update(), so an action runs on the game tick,
     * not inside the input callback.
     */
    private Widget selected;
    
    /**
     * These names are the keys passed to readSaveSummary and saveGame. Index i pairs with
     * saveSlots[i], so the length must match the three buttons built in the constructor.
     */
    private static final String[] SAVE_SLOT_NAMES = new String[] {
        "save1",
        "save2",
        "save3"
    };
    
    public SaveMenuScreen(GameView view, GameThread thread) 
    {
        super(view, thread, 6);
        
        settings = GameSettings.getInstance();
        
        selected = null;
        
        transform = new ViewTransform();
        
        VibrationManager vibration = VibrationManager.getInstance(this.view.getContext());
        int windowStyle = 2;
        
         // This one instance is added as a child of both the save tab and the sound tab.
         backButton = new LabelWidget(50, 50, 10, 10, windowStyle);
        backButton.setText("Back", 20f);
        backButton.setMargin(20, 20, 20, 20);
        backButton.setPadding(20, 20, 20, 20);
        backButton.setLayoutMode(1);
        backButton.setFillColors(0xFFAA0000, 0xFF550000, 0xFFFF0000);
        backButton.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButton.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButton.addTouchListener(this);
        
         backButtonTwo = new LabelWidget(50, 50, 10, 10, windowStyle);
        backButtonTwo.setText("Back", 20f);
        backButtonTwo.setMargin(20, 60, 20, 20);
        backButtonTwo.setLayoutMode(1);
        backButtonTwo.setFillColors(0xFFAA0000, 0xFF550000, 0xFFFF0000);
        backButtonTwo.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButtonTwo.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButtonTwo.addTouchListener(this);
        
         backButtonThree = new LabelWidget(50, 50, 10, 10, windowStyle);
        backButtonThree.setText("Back", 20f);
        backButtonThree.setMargin(20, 20, 20, 20);
        backButtonThree.setLayoutMode(1);
        backButtonThree.setFillColors(0xFFAA0000, 0xFF550000, 0xFFFF0000);
        backButtonThree.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButtonThree.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        backButtonThree.addTouchListener(this);
        
       saveMenu = new StackLayout();
        saveMenu.setText("Save");
        saveMenu.setHeightMode(0);
        saveMenu.setMargin(10, 30, 10, 10);
        saveMenu.setColors(0xFFAC7F24, 0xFFAC7F24, 0xFFFFD39B,
            0xFFAC7F24, 0xFFAC7F24, 0xFFFFD39B, 
            0xFF000000, 0xFF000000, 0xFF000000);
        
        // Each slot shows "Click again to save" as its secondary text. When the button passes a
        // touch on to onTouch is decided inside CooldownButton.
        saveSlots = new CooldownButton[3];
        for (int i = 0; i < 3; i++) 
        {
            saveSlots[i] = new CooldownButton(50, 50);
            saveSlots[i].setMargin(20, 20, 20, 20);
            saveSlots[i].setPadding(20, 20, 20, 20);
            saveSlots[i].setLayoutMode(1);
            saveSlots[i].setSecondaryText("Click again to save");
            saveSlots[i].addTouchListener(this);
            saveMenu.addChild(saveSlots[i]);
        }
        saveMenu.addChild(backButton);
       
        soundMenu = new StackLayout();
        soundMenu.setText("Sound");
        soundMenu.setHeightMode(0);
        soundMenu.setMargin(10, 10, 10, 10);
        soundMenu.setColors(0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c,
            0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c, 
            0xFF000000, 0xFF000000, 0xFFFFFFFF);
    
       musicVolumeLabel = new LabelWidget(50, 50, 10, 10, windowStyle);
       musicVolumeLabel.setMargin(20, 20, 20, 0);
        musicVolumeLabel.setPadding(0, 0, 0, 0);
        musicVolumeLabel.setLayoutMode(1);
        musicVolumeLabel.setFillColors(0x00000000, 0x00000000, 0x00000000);
        musicVolumeLabel.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
        musicVolumeLabel.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
        musicVolumeLabel.setEnabled(false);
        musicVolumeLabel.setText("Music Volume", 20f);
        soundMenu.addChild(musicVolumeLabel);
        
        musicSlider = new LevelSelector();
        musicSlider.setMargin(20, 20, 20, 20);
        musicSlider.setPadding(20, 20, 20, 20);
        musicSlider.setLayoutMode(1);
        musicSlider.addTouchListener(this);
        soundMenu.addChild(musicSlider);
        
        // The copy carries over the music label's margins, transparent fill and stroke, black text
        // and disabled state, so only the text changes here.
        soundVolumeLabel = musicVolumeLabel.copy();
        soundVolumeLabel.setText("Sound Volume", 20f);
        soundMenu.addChild(soundVolumeLabel);
        
        soundSlider = new LevelSelector();
        soundSlider.setMargin(20, 0, 20, 20);
        soundSlider.setPadding(20, 20, 20, 20);
        soundSlider.setLayoutMode(1);
        soundSlider.addTouchListener(this);
        soundMenu.addChild(soundSlider);
        
        soundMenu.addChild(backButton);
        
        vibrateMenu = new StackLayout();
        vibrateMenu.setText("Vibrate");
        vibrateMenu.setHeightMode(0);
        vibrateMenu.setMargin(10, 30, 10, 10);
        vibrateMenu.setColors(0xFF999999, 0xFF999999, 0xFFCCCCCC,
            0xFF999999, 0xFF999999, 0xFFCCCCCC, 
            0xFF000000, 0xFF000000, 0xFF000000);
        
        vibrateLabel = new LabelWidget(50, 50, 10, 10, windowStyle);
        vibrateLabel.setMargin(20, 20, 20, 0);
        vibrateLabel.setPadding(0, 0, 0, 0);
        vibrateLabel.setLayoutMode(1);
        vibrateLabel.setFillColors(0x00000000, 0x00000000, 0x00000000);
        vibrateLabel.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
        vibrateLabel.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
        vibrateLabel.setEnabled(false);
        vibrateLabel.setText("Vibrate On/Off", 20f);
        vibrateMenu.addChild(vibrateLabel);
        
        vibrateToggle = new ToggleWidget();
        vibrateToggle.setMargin(20, 20, 20, 20);
        vibrateToggle.setPadding(20, 20, 20, 20);
        vibrateToggle.setLayoutMode(1);
        vibrateToggle.addTouchListener(this);
        
        vibrateMenu.addChild(vibrateToggle);
        
        vibrateMenu.addChild(backButtonThree);
        
        
        // Children are added in the order save, sound, vibrate, so tab index 0, chosen in enter(),
        // is the save tab.
        rootMenu = new TabLayout();
        rootMenu.setHeightMode(0);
        rootMenu.setMargin(10, 30, 10, 10);
        
        rootMenu.addChild(saveMenu);
        rootMenu.addChild(soundMenu);
        rootMenu.addChild(vibrateMenu);
        
        // The ScrollWrapper gets the vibration manager and becomes the root, so the root calls in
        // enter() and onTapAt go to the wrapper.
        rootView = new ScrollWrapper(rootMenu, vibration);    
        root = rootView;
    }
    
    @Override
    protected void setViewport(float w, float h, float x, float y)
    {
        
    }
    
    @Override
    public final void enter()
    {
        selected = null;
        
        // Every entry starts on the save tab, scrolled back to the top, whatever tab or position
        // was left before.
        rootMenu.selectChild(0);
        root.setViewport(1, 1, 0, 0);
        ((ScrollWrapper) root).setOffset(0, 0);
        
        for (int i = 0, s = SAVE_SLOT_NAMES.length; i < s; i++) 
        {
            // A null summary means the slot has no save and is labelled "Empty". Otherwise entry 0
            // is a portrait id, entry 1 an index into difficultyNames, entry 2 the turn number and
            // entry 3 a time in milliseconds for Date.
            long[] saveInfo = game.readSaveSummary(SAVE_SLOT_NAMES[i]);
            if (saveInfo == null)
            {
                saveSlots[i].setText("Empty", 20f);
            }
            else 
            {
                int icon = (int) saveInfo[0];
                int level = (int) saveInfo[1];
                int turn = (int) saveInfo[2];
                Date date = new Date(saveInfo[3]);
                saveSlots[i].setIcon(BitmapCache.getPortrait(icon));
                // With difficulty index 1 and turn 12 the label is difficultyNames[1], three
                // spaces, "Turn 12", seven spaces, then Date.toString() of the stored time.
                StringBuffer labels = new StringBuffer();
                labels.append(GameConstants.difficultyNames[level]).append("   ");
                labels.append("Turn ").append(turn).append("       ");
                labels.append(date.toString());
                saveSlots[i].setText(labels.toString(), 14f);
            }
        }
        
        
        // The sliders and toggle are reloaded from settings on each entry, so they show stored
        // values rather than whatever they were left at.
        musicSlider.setLevelFromRatio(settings.getMusicVolume());
        soundSlider.setLevelFromRatio(settings.getSoundVolume());
        vibrateToggle.setOn(settings.isVibrateOn());
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // The back key sets the same selection as tapping backButton, so update() leaves the
        // screen for both.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            selected = backButton;
            return true;
        } 
        else 
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public final boolean onTapAt(float x, float y) 
    {
        // The confirm vibration runs only when the hit test reports a hit.
        boolean consume = root.hitTest(x, y);
        if (consume) vibration.vibrate();
        return consume;
    }
    
    @Override
    public final void draw(Canvas g)
    {
        applyRootTransform(g);
        // The screen is cleared to opaque black before the overlay draws, with no background
        // bitmap.
        g.drawColor(0xFF000000);
        
        drawOverlay(g);
    }
    
    @Override
    public final void onTouch(Widget w)
    {
        // The touch is only recorded here; update() runs the action on its next tick.
        selected = w;
    }
    
    @Override
    public final boolean update() 
    {
        // Any back button returns to the screen below without re-entering it, and returns false.
        // Unlike the other selections, selected is not cleared on this path.
        if (selected == backButton || selected == backButtonTwo || selected == backButtonThree)
        {
            game.popState(false);
            return false;
        }
        
        for (int i = 0, s = saveSlots.length; i < s; i++) 
        {
            // A slot tap leaves this screen without re-entering the one below, writes the save under
            // that slot's name, then sets this same screen again. Only one slot can equal selected, so at most one save runs per
            // tick.
            if (selected == saveSlots[i]) 
            {
                game.popState(false);
                game.saveGame(SAVE_SLOT_NAMES[i]);
                game.changeState(this);
            }
        }
        
        // Touching either slider writes both ratios together, so the untouched slider's current
        // level is stored again along with the changed one.
        if (selected == musicSlider || selected == soundSlider) 
        {
            settings.setVolumes(musicSlider.getLevelRatio(), soundSlider.getLevelRatio());
        }
        
        // The toggle's state after the touch is copied into settings, so the setting follows what
        // the widget shows.
        if (selected == vibrateToggle) 
        {
            settings.setVibrateOn(vibrateToggle.isOn());
        }
        
        // Clearing here makes each slot, slider or toggle selection act only once, and update()
        // then returns true.
        selected = null;
        
        return true;
    }
    
}
