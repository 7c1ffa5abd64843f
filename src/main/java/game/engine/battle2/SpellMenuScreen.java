/*
 * Builds a battle menu of spells and turns a press on it into the next battle screen. The
 * constructor builds every widget once: six school panels, each with four spell buttons and one
 * shared cancel button, held in a tab layout that is wrapped in a ScrollWrapper used as the scene
 * root. Each call to enter rebuilds the tabs from the selected unit's magic flag bits and enables
 * buttons by its magic level and mp. Touches and the back key only record which widget was
 * pressed. Later, update reads that widget and either stores a new skill object on the game and
 * moves to target selection, or returns to the unit command screen.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.vibration.VibrationManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.spell.buff.ConjureWindElemental;
import game.engine.spell.buff.Flying;
import game.engine.spell.buff.Hurricane;
import game.engine.spell.buff.MovementUp;
import game.engine.spell.debuff.Corrupt;
import game.engine.spell.debuff.Curse;
import game.engine.spell.debuff.StealLife;
import game.engine.spell.debuff.Worm;
import game.engine.spells.earth.DefenseUp;
import game.engine.spells.earth.EarthElemental;
import game.engine.spells.earth.EarthQuake;
import game.engine.spells.earth.Healing;
import game.engine.spells.fire.FireArrow;
import game.engine.spells.fire.FireElemental;
import game.engine.spells.fire.FireStorm;
import game.engine.spells.fire.FlameBlade;
import game.engine.spells.ice.IceSpear;
import game.engine.spells.ice.IceStorm;
import game.engine.spells.ice.ProtectionFromFire;
import game.engine.spells.ice.WaterElemental;
import game.engine.spells.misc.ConjureCreature;
import game.engine.spells.misc.MpCharge;
import game.engine.spells.misc.PsychicBlast;
import game.engine.spells.misc.Stop;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.widget.layout.TabLayout;
import game.engine.view.GameView;
import valnolia.lite.R;

/**
 * Battle scene that lists the spells the current unit can cast,
 * one tab per school of magic.
 */
public final class SpellMenuScreen extends BattleScene implements TouchListener{
	
	/**
	 * One panel per school. Each holds its school's spells from the 8MP one to the 64MP one, then
	 * the shared cancel button. Enter decides which panels go into the root for the current unit.
	 */
	private StackLayout earthMagicPanel;
	private StackLayout windMagicPanel;
	private StackLayout fireMagicPanel;
	private StackLayout iceMagicPanel;
	private StackLayout darkMagicPanel;
	private StackLayout spiritMagicPanel;
	
	/** The cancel button on this scene */
	private LabelWidget cancelButton;
	
    /** The label buttons containing each spell */    
    private LabelWidget defenseUpButton;
    /**
     * Each button is created once. Enter decides whether it is enabled from the current unit's
     * magic level and mp.
     */
    private LabelWidget healButton;
    private LabelWidget earthquakeButton;
    private LabelWidget earthElementalButton;
    private LabelWidget speedUpButton;
    private LabelWidget flyingButton;
    private LabelWidget hurricaneButton;
    private LabelWidget windElementalButton;
    private LabelWidget flameBladeButton;
    private LabelWidget fireArrowButton;
    private LabelWidget fireStormButton;
    private LabelWidget fireElementalButton;
    private LabelWidget protectionFromFireButton;
    private LabelWidget iceSpearButton;
    private LabelWidget iceStormButton;
    private LabelWidget iceElementalButton;
    private LabelWidget curseButton;
    private LabelWidget stealLifeButton;
    private LabelWidget wormButton;
    private LabelWidget corruptButton;
    private LabelWidget mpChargeButton;
    private LabelWidget psychicBlastButton;
    private LabelWidget stopButton;
    private LabelWidget creatureButton;
    
    /**
     * Holds the widget last reported by onTouch, or cancelButton after a back key press. Null
     * means there is nothing to act on. update reads this field but never resets it, so only the
     * constructor and enter clear it.
     */
    private Widget pressed;
    /**
     * Tab layout holding the school panels. It is wrapped by the ScrollWrapper root and is reset
     * to its first child on each entry.
     */
    private TabLayout spellListPanel;
    
	/**
	 * All widgets are created here and kept for the life of the scene. Enter only changes which
	 * panels are shown and which buttons are enabled. A new spell therefore needs a button made
	 * here, a place in a panel, a touch listener registration and a branch in update.
	 */
	public SpellMenuScreen(GameView view, GameThread game){
		super(view, game, 40);

		done = true;
		pressed = null;
		transform = new ViewTransform();
		
		// Cancel button creation
		cancelButton = new LabelWidget(100, 50, 10, 10, 2);
		// Only one cancel button object exists. It is added as the last child of all six panels
		// below, so a cancel press from any tab reaches onTouch as the same widget, and update
		// matches it by reference.
		cancelButton.setMargin(20,20,20,20);
		cancelButton.setPadding(0, 20, 0, 20);
		cancelButton.setText("Cancel", 16);
		cancelButton.setLayoutMode(1);
		cancelButton.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
		cancelButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
		cancelButton.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		
		//EARTH MAGIC
		// Defense up button creation
		defenseUpButton = new LabelWidget(100, 50, 10, 10, 2);
		defenseUpButton.setMargin(5, 5, 5, 5);
		// getBitmap is called only during construction, once per icon per scene object, not on
		// each visit to the menu.
		defenseUpButton.setIcon(BitmapCache.getBitmap(R.drawable.defense_up));
		defenseUpButton.setText("Defense Up (8MP)", 16);
		defenseUpButton.setLayoutMode(1);
		
		// heal button creation
		healButton = new LabelWidget(100, 50, 10, 10, 2);
		healButton.setMargin(5, 5, 5, 5);
		healButton.setIcon(BitmapCache.getBitmap(R.drawable.heal));
		healButton.setText("Heal (16MP)", 16);
		healButton.setLayoutMode(1);
		
		// Earthquake button creation
		earthquakeButton = new LabelWidget(100, 50, 10, 10, 2);
		earthquakeButton.setMargin(5, 5, 5, 5);
		// The earthquake button uses the same drawable as the earth panel's icon. Hurricane, fire
		// storm and ice storm do the same with their own panels.
		earthquakeButton.setIcon(BitmapCache.getBitmap(R.drawable.earth));
		earthquakeButton.setText("Earthquake (32MP)", 16);
		earthquakeButton.setLayoutMode(1);
		
		// Earth elemental button creation
		earthElementalButton = new LabelWidget(100,50,10,10,2);
		earthElementalButton.setMargin(5,5,5,5);
		earthElementalButton.setIcon(BitmapCache.getBitmap(R.drawable.earth_elemental));
		earthElementalButton.setText("Conjure Earth Elemental (64MP)",16);
		earthElementalButton.setLayoutMode(1);
		
		// Children are added cheapest first, so each panel reads 8, 16, 32 and 64 MP from top of
		// the child list to bottom, with cancel last.
		earthMagicPanel = new StackLayout();
        earthMagicPanel.setHeightMode(0);
        earthMagicPanel.setMargin(10, 30, 10, 10);
        earthMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.earth));
        earthMagicPanel.setColors(0xffac7f24,0xffac7f24,0xffffd39b,0xffac7f24,0xffac7f24,0xffffd39b,0xff000000,0xff000000,0xff000000);
		
        earthMagicPanel.addChild(defenseUpButton);
        earthMagicPanel.addChild(healButton);
        earthMagicPanel.addChild(earthquakeButton);
        earthMagicPanel.addChild(earthElementalButton);
        earthMagicPanel.addChild(cancelButton);
        
		//WIND MAGIC
		// speed up button creation
		speedUpButton = new LabelWidget(100, 50, 10, 10, 2);
		speedUpButton.setMargin(5, 5, 5, 5);
		speedUpButton.setIcon(BitmapCache.getBitmap(R.drawable.speed_up));
		speedUpButton.setText("Speed Up (8MP)", 16);
		speedUpButton.setLayoutMode(1);
		
		// flying button creation
		flyingButton = new LabelWidget(100, 50, 10, 10, 2);
		flyingButton.setMargin(5, 5, 5, 5);
		flyingButton.setIcon(BitmapCache.getBitmap(R.drawable.flying));
		flyingButton.setText("Flying (16MP)", 16);
		flyingButton.setLayoutMode(1);
		
		// hurricane button creation
		hurricaneButton = new LabelWidget(100, 50, 10, 10, 2);
		hurricaneButton.setMargin(5, 5, 5, 5);
		hurricaneButton.setIcon(BitmapCache.getBitmap(R.drawable.wind));
		hurricaneButton.setText("Hurricane (32MP)", 16);
		hurricaneButton.setLayoutMode(1);
		
		// wind elemental button creation
		windElementalButton = new LabelWidget(100,50,10,10,2);
		windElementalButton.setMargin(5, 5, 5, 5);
		windElementalButton.setIcon(BitmapCache.getBitmap(R.drawable.wind_elemental));
		windElementalButton.setText("Conjure Wind Elemental (64MP)",16);
		windElementalButton.setLayoutMode(1);
		
		// Follows the same pattern as the earth panel: four wind spells in rising cost, then the
		// shared cancel button.
		windMagicPanel = new StackLayout();
		windMagicPanel.setHeightMode(0);
		windMagicPanel.setMargin(10, 30, 10, 10);
		windMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.wind));
        windMagicPanel.setColors(0xffe0ffff,0xffe0ffff,0xff5f9ea0,0xffe0ffff,0xffe0ffff,0xff5f9ea0,0xff000000,0xff000000,0xffffffff);
		
        windMagicPanel.addChild(speedUpButton);
        windMagicPanel.addChild(flyingButton);
        windMagicPanel.addChild(hurricaneButton);
        windMagicPanel.addChild(windElementalButton);
        windMagicPanel.addChild(cancelButton);
		
        
		//FIRE MAGIC
		// FlameBlade button creation
		flameBladeButton = new LabelWidget(100, 50, 10, 10, 2);
		flameBladeButton.setMargin(5, 5, 5, 5);
		flameBladeButton.setIcon(BitmapCache.getBitmap(R.drawable.flameblade));
		flameBladeButton.setText("Flame Blade (8MP)", 16);
		flameBladeButton.setLayoutMode(1);
		
		// fireArrow button creation
		fireArrowButton = new LabelWidget(100, 50, 10, 10, 2);
		fireArrowButton.setMargin(5, 5, 5, 5);
		fireArrowButton.setIcon(BitmapCache.getBitmap(R.drawable.firearrow));
		fireArrowButton.setText("Fire Arrow (16MP)", 16);
		fireArrowButton.setLayoutMode(1);
		
		// fireStorm button creation
		fireStormButton = new LabelWidget(100, 50, 10, 10, 2);
		fireStormButton.setMargin(5, 5, 5, 5);
		fireStormButton.setIcon(BitmapCache.getBitmap(R.drawable.fire));
		fireStormButton.setText("Fire Storm (32MP)", 16);
		fireStormButton.setLayoutMode(1);
		
		// fire elemental button creation
		fireElementalButton = new LabelWidget(100,50,10,10,2);
		fireElementalButton.setMargin(5, 5, 5, 5);
		fireElementalButton.setIcon(BitmapCache.getBitmap(R.drawable.fire_elemental));
		fireElementalButton.setText("Conjure Fire Elemental (64MP)",16);
		fireElementalButton.setLayoutMode(1);
		
		// Each tier group in enter holds exactly one button from each of the six schools. Here
		// flame blade, fire arrow, fire storm and fire elemental fall in tiers one to four.
		fireMagicPanel = new StackLayout();
        fireMagicPanel.setHeightMode(0);
        fireMagicPanel.setMargin(10, 30, 10, 10);
        fireMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.fire));
        fireMagicPanel.setColors(0xffff7256,0xffff7256,0xffffe4e1,0xffff7256,0xffff7256,0xffffe4e1,0xff000000,0xff000000,0xffffffff);
		
        fireMagicPanel.addChild(flameBladeButton);
        fireMagicPanel.addChild(fireArrowButton);
        fireMagicPanel.addChild(fireStormButton);
        fireMagicPanel.addChild(fireElementalButton);
        fireMagicPanel.addChild(cancelButton);
		
		//ICE MAGIC
		// Protection from fire button creation
        protectionFromFireButton = new LabelWidget(100, 50, 10, 10, 2);
        protectionFromFireButton.setMargin(5,5,5,5);
        protectionFromFireButton.setIcon(BitmapCache.getBitmap(R.drawable.protection_from_fire));
        protectionFromFireButton.setText("Protected From Fire (8MP)",16);
        protectionFromFireButton.setLayoutMode(1);
		
		// ice spear button creation
        iceSpearButton = new LabelWidget(100, 50, 10, 10, 2);
        iceSpearButton.setMargin(5, 5, 5, 5);
        iceSpearButton.setIcon(BitmapCache.getBitmap(R.drawable.ice_spear));
        iceSpearButton.setText("Ice Spear (16MP)", 16);
        iceSpearButton.setLayoutMode(1);
		
		// ice storm button creation
        iceStormButton = new LabelWidget(100, 50, 10, 10, 2);
        iceStormButton.setMargin(5, 5, 5, 5);
        iceStormButton.setIcon(BitmapCache.getBitmap(R.drawable.ice));
        iceStormButton.setText("Ice Storm (32MP)", 16);
        iceStormButton.setLayoutMode(1);
		
		// ice elemental button creation
        iceElementalButton = new LabelWidget(100,50,10,10,2);
        iceElementalButton.setMargin(5, 5, 5, 5);
        iceElementalButton.setIcon(BitmapCache.getBitmap(R.drawable.water_elemental));
        iceElementalButton.setText("Conjure Ice Elemental (64MP)",16);
        iceElementalButton.setLayoutMode(1);
		
		// In the ice panel, protection from fire is the tier one spell and the elemental is tier
		// four, matching the groups in enter.
		iceMagicPanel = new StackLayout();
        iceMagicPanel.setHeightMode(0);
        iceMagicPanel.setMargin(10, 30, 10, 10);
        iceMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.ice));
        iceMagicPanel.setColors(0xff4876ff,0xff4876ff,0xff3d59ab,0xff4876ff,0xff4876ff,0xff3d59ab,0xff000000,0xff000000,0xffffffff);
		
        iceMagicPanel.addChild(protectionFromFireButton);
        iceMagicPanel.addChild(iceSpearButton);
        iceMagicPanel.addChild(iceStormButton);
        iceMagicPanel.addChild(iceElementalButton);
        iceMagicPanel.addChild(cancelButton);
        
		//DARK MAGIC
        // Curse button creation
        curseButton = new LabelWidget(100, 50, 10, 10, 2);
        curseButton.setMargin(5,5,5,5);
        curseButton.setIcon(BitmapCache.getBitmap(R.drawable.curse));
        curseButton.setText("Curse (8MP)",16);
        curseButton.setLayoutMode(1);
        
		// StealLife button creation
        stealLifeButton = new LabelWidget(100, 50, 10, 10, 2);
        stealLifeButton.setMargin(5,5,5,5);
        stealLifeButton.setIcon(BitmapCache.getBitmap(R.drawable.steal_life));
        stealLifeButton.setText(" Steal Life (16MP)",16);
        stealLifeButton.setLayoutMode(1);
		
		// Worm button creation
        wormButton = new LabelWidget(100, 50, 10, 10, 2);
        wormButton.setMargin(5,5,5,5);
        wormButton.setIcon(BitmapCache.getBitmap(R.drawable.worm));
        wormButton.setText("Worm (32MP)",16);
        wormButton.setLayoutMode(1);
        
		// Corrupt button creation
        corruptButton = new LabelWidget(100, 50, 10, 10, 2);
        corruptButton.setMargin(5,5,5,5);
        corruptButton.setIcon(BitmapCache.getBitmap(R.drawable.corrupt));
        corruptButton.setText("Corrupt (64MP)",16);
        corruptButton.setLayoutMode(1);
		
        // Dark spells are curse, steal life, worm and corrupt, in tiers one to four, followed by
        // the shared cancel button.
        darkMagicPanel = new StackLayout();
        darkMagicPanel.setHeightMode(0);
        darkMagicPanel.setMargin(10, 10, 10, 10);
        darkMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.black));
        darkMagicPanel.setColors(0xff333333,0xff333333,0xff777777,0xff333333,0xff333333,0xff777777,0xffffffff,0xffffffff,0xff000000);
		
        darkMagicPanel.addChild(curseButton);
        darkMagicPanel.addChild(stealLifeButton);
        darkMagicPanel.addChild(wormButton);
        darkMagicPanel.addChild(corruptButton);
        darkMagicPanel.addChild(cancelButton);
        
		//SPIRIT MAGIC
        // MP Charge button creation
        mpChargeButton = new LabelWidget(100, 50, 10, 10, 2);
        mpChargeButton.setMargin(5,5,5,5);
        mpChargeButton.setIcon(BitmapCache.getBitmap(R.drawable.mp_charge));
        mpChargeButton.setText("MP Charge (8MP)",16);
        mpChargeButton.setLayoutMode(1);
        
		// Psychic Blast button creation
        psychicBlastButton = new LabelWidget(100, 50, 10, 10, 2);
        psychicBlastButton.setMargin(5,5,5,5);
        psychicBlastButton.setIcon(BitmapCache.getBitmap(R.drawable.psychic_blast));
        psychicBlastButton.setText("Pyschic Blast (16MP)",16);
        psychicBlastButton.setLayoutMode(1);
		
		// Stop button creation
        stopButton = new LabelWidget(100, 50, 10, 10, 2);
        stopButton.setMargin(5,5,5,5);
        stopButton.setIcon(BitmapCache.getBitmap(R.drawable.stop));
        stopButton.setText("Stop (32MP)",16);
        stopButton.setLayoutMode(1);
        
		// Conjure Creature button creation
        creatureButton = new LabelWidget(100, 50, 10, 10, 2);
        creatureButton.setMargin(5,5,5,5);
        creatureButton.setIcon(BitmapCache.getBitmap(R.drawable.question_mark));
        creatureButton.setText("Conjure Creature (64MP)",16);
        creatureButton.setLayoutMode(1);
		
        // Spirit spells are MP charge, psychic blast, stop and conjure creature, in tiers one to
        // four, followed by the shared cancel button.
        spiritMagicPanel = new StackLayout();
        spiritMagicPanel.setHeightMode(0);
        spiritMagicPanel.setMargin(10, 30, 10, 10);
        spiritMagicPanel.setIcon(BitmapCache.getBitmap(R.drawable.spirit));
        spiritMagicPanel.setColors(0xfff0f0f0,0xfff0f0f0,0xff8c8c8c,0xfff0f0f0,0xfff0f0f0,0xff8c8c8c,0xff000000,0xff000000,0xffffffff);
		
        spiritMagicPanel.addChild(mpChargeButton);
        spiritMagicPanel.addChild(psychicBlastButton);
        spiritMagicPanel.addChild(stopButton);
        spiritMagicPanel.addChild(creatureButton);
        spiritMagicPanel.addChild(cancelButton);
        
		// This local is only handed to the ScrollWrapper. onTapAt uses a field named vibration,
		// not this local.
		VibrationManager vibration = VibrationManager.getInstance(view.getContext());
		// Tab layout panel creation
		spellListPanel = new TabLayout();
		// The tab layout is created empty. Its school panels are added per visit in enter rather
		// than here.
		spellListPanel.setHeightMode(0);
		spellListPanel.setMargin(10, 30, 10, 10);
		// Root creation add spellListPanel as the root
        root = new ScrollWrapper (spellListPanel,vibration);
		
		// Every button reports to this scene's onTouch. A spell button left out of these calls
		// would never reach update. A button registered here but missing from update's chain would
		// fall back to the Healing default.
		cancelButton.addTouchListener(this);
		
		defenseUpButton.addTouchListener(this);
		healButton.addTouchListener(this);
		earthquakeButton.addTouchListener(this);
		earthElementalButton.addTouchListener(this);
		
		speedUpButton.addTouchListener(this);
		flyingButton.addTouchListener(this);
		hurricaneButton.addTouchListener(this);
		windElementalButton.addTouchListener(this);
		
		flameBladeButton.addTouchListener(this);
		fireArrowButton.addTouchListener(this);
		fireStormButton.addTouchListener(this);
		fireElementalButton.addTouchListener(this);
		
		protectionFromFireButton.addTouchListener(this);
		iceSpearButton.addTouchListener(this);
		iceStormButton.addTouchListener(this);
		iceElementalButton.addTouchListener(this);
		
		mpChargeButton.addTouchListener(this);
		psychicBlastButton.addTouchListener(this);
		stopButton.addTouchListener(this);
		creatureButton.addTouchListener(this);
		
		curseButton.addTouchListener(this);
		stealLifeButton.addTouchListener(this);
		wormButton.addTouchListener(this);
		corruptButton.addTouchListener(this);
	}
	
	
	
	/**
	 * The body is empty. The menu's own layout is driven from enter, which sets the root's
	 * viewport directly.
	 */
	@Override
	protected final void setViewport(float width, float height, float pivotX,
			float pivotY) {
	}
	
	
	@Override
	public final void enter () {
    	super.enter ();
    	// A press left over from the last visit must be cleared here. Otherwise update would act
    	// on it at once and leave the menu before the player chooses.
    	pressed = null;
        // A unit must already be selected before this scene is entered. Its mp, flags and level
        // are read once per entry and are not checked again while the menu stays open.
        BattleUnit unit = game.getSelectedUnit();
        
        int mp = unit.getMp();
        int magicFlags = unit.getMagicFlags();
        // Panels from the previous entry are cleared from the root before the flag checks, so a
        // unit with fewer schools does not keep another unit's tabs.
        int magicLevel = unit.getMagicLevel();

        
        // Show mage spells based on class
        root.clear();
        // Each magic flag bit adds one school's panel: 1 fire, 2 ice, 4 earth, 8 wind, 0x10 dark,
        // 0x20 spirit. Panels are added in this bit order, so the tab order follows it too. For
        // example, flags 0x0C give earth then wind. With none of these bits set, no panel is
        // added.
        if((magicFlags & 1) > 0){
        	root.addChild(fireMagicPanel);
        }
        if((magicFlags & 2) > 0){
        	root.addChild(iceMagicPanel);
        }
        if((magicFlags & 4) > 0){
        	root.addChild(earthMagicPanel);
        }
        if((magicFlags & 8) > 0){
        	root.addChild(windMagicPanel);
        }
        if((magicFlags & 0x10) > 0){
        	root.addChild(darkMagicPanel);
        }
        if((magicFlags & 0x20) > 0){
        	root.addChild(spiritMagicPanel);
        }
        // Opens on the first tab on every visit, whichever tab was open when the menu was last
        // left.
        spellListPanel.selectChild(0);
        root.setViewport(1, 1, 0, 0);

        // All 24 buttons are turned off first because the buttons outlive each visit. Without
        // this, a button enabled for an earlier unit with more mp or a higher level would stay
        // enabled for one that cannot meet the tier.
        flameBladeButton.setEnabled(false);
        protectionFromFireButton.setEnabled(false);
        defenseUpButton.setEnabled(false);
        speedUpButton.setEnabled(false);
        curseButton.setEnabled(false);
        mpChargeButton.setEnabled(false);
        fireArrowButton.setEnabled(false);
        iceSpearButton.setEnabled(false);
        healButton.setEnabled(false);
        flyingButton.setEnabled(false);
        stealLifeButton.setEnabled(false);
        psychicBlastButton.setEnabled(false);
        fireStormButton.setEnabled(false);
        iceStormButton.setEnabled(false);
        earthquakeButton.setEnabled(false);
        hurricaneButton.setEnabled(false);
        wormButton.setEnabled(false);
        stopButton.setEnabled(false);
        fireElementalButton.setEnabled(false);
        iceElementalButton.setEnabled(false);
        earthElementalButton.setEnabled(false);
        windElementalButton.setEnabled(false);
        corruptButton.setEnabled(false);
        creatureButton.setEnabled(false);

        // The four tiers each need a higher magic level and more mp than the last: level above 0
        // with 8, at least 2 with 16, at least 3 with 32, and at least 4 with 64. The mp
        // thresholds match the MP costs printed on the button labels, so a label and its
        // threshold must change together. Because both thresholds rise tier by tier, the enabled
        // tiers are always a prefix. For example, level 2 and mp 20 enables tiers one and two.
        // Level 5 and mp 10 enables only tier one. Level 1 and mp 64 also enables only tier
        // one.
        if(magicLevel > 0 && mp >= 8){
        	flameBladeButton.setEnabled(true);
        	protectionFromFireButton.setEnabled(true);
        	defenseUpButton.setEnabled(true);
        	speedUpButton.setEnabled(true);
        	curseButton.setEnabled(true);
        	mpChargeButton.setEnabled(true);
        }
        // Each mp test uses >=, so an exact amount qualifies. Level 3 with exactly 32 mp passes
        // this check, the one above and the one below, enabling three tiers. With 31 mp, the same
        // unit gets only two.
        if(magicLevel >= 2 && mp >= 16){
        	fireArrowButton.setEnabled(true);
        	iceSpearButton.setEnabled(true);
        	healButton.setEnabled(true);
        	flyingButton.setEnabled(true);
        	stealLifeButton.setEnabled(true);
        	psychicBlastButton.setEnabled(true);
        }
        if(magicLevel >= 3 && mp >= 32){
        	fireStormButton.setEnabled(true);
        	iceStormButton.setEnabled(true);
        	earthquakeButton.setEnabled(true);
        	hurricaneButton.setEnabled(true);
        	wormButton.setEnabled(true);
        	stopButton.setEnabled(true);
        }
        // Level 4 is the lowest level that reaches this group. A unit at level 10 with 63 mp stops
        // at tier three.
        if(magicLevel >= 4 && mp >= 64){
        	fireElementalButton.setEnabled(true);
        	iceElementalButton.setEnabled(true);
        	earthElementalButton.setEnabled(true);
        	windElementalButton.setEnabled(true);
        	corruptButton.setEnabled(true);
        	creatureButton.setEnabled(true);
        }
        
        // Set scroll view offset to 0,0
        ((ScrollWrapper) root).setOffset(0, 0);
    }
	
    @Override
    public final void draw (Canvas canvas) {

    	// The root transform is applied first. drawColor then fills the whole clip black whatever
    	// the matrix is. The overlay is drawn last so the background does not paint over the menu.
    	applyRootTransform(canvas);

    	// Clear the background to black
        canvas.drawColor (Color.BLACK);

        // Draw the GUI
        drawOverlay (canvas);
    }

	@Override
	public final void onTouch(Widget widget) {
    	// Only records the widget. The screen change waits for update on the game loop, so if two
    	// touches arrive before update runs, the later one replaces the earlier.
    	pressed = widget;
	}

    @Override
    public final boolean onKeyDown (int keyCode, KeyEvent event) {

    	// Back is treated as a press on cancelButton, so the next update returns to the unit
    	// command screen. Returning true keeps the key away from the base handler.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		pressed = cancelButton;
    		return true;
    	}
        return super.onKeyDown (keyCode, event);
    }
    
    @Override
    public final boolean onTapAt (float x, float y) {
    	// Vibration happens only when the tap lands on the root, and the same hit result is
    	// returned. A tap outside the menu gives no feedback and returns false.
    	final boolean isInside = root.hitTest (x, y);
    	if (isInside) {
    		vibration.vibrate ();
    	}
    	return isInside; 
    }
    
	
	@Override
	public final boolean update () {
        
        // With nothing pressed, the scene stays as it is and true is returned.
        if(pressed != null){
        	final Screen scene;
        	// Buttons are matched by object reference, not by their label text, so renaming a
        	// label does not change which skill is chosen.
        	if(pressed == cancelButton){
        		scene = game.getUnitCommandScreen();
        	}
        	else{
        		// Every widget other than cancel leads to target selection. The skill is stored on
        		// the game before the state change below.
        		scene = game.getBattleTargetSelectScreen();
        		
        		if(pressed == defenseUpButton){
        			// A fresh skill object is made on each press, and this screen keeps no
        			// reference to it.
        			game.setSelectedSkill(new DefenseUp());
        		}
        		else if(pressed == healButton){
        			game.setSelectedSkill(new Healing());
        		}
        		else if(pressed == earthquakeButton){
        			game.setSelectedSkill(new EarthQuake());
        		}
        		else if(pressed == earthElementalButton){
        			game.setSelectedSkill(new EarthElemental());
        		}
        		else if(pressed == speedUpButton){
        			// The speed up button selects MovementUp, and the ice elemental button further
        			// down selects WaterElemental. For these two, the button name and the skill
        			// class name differ.
        			game.setSelectedSkill(new MovementUp());
        		}
        		else if(pressed == flyingButton){
        			game.setSelectedSkill(new Flying());
        		}
        		else if(pressed == hurricaneButton){
        			game.setSelectedSkill(new Hurricane());
        		}
        		else if(pressed == windElementalButton){
        			game.setSelectedSkill(new ConjureWindElemental());
        		}
        		else if(pressed == flameBladeButton){
        			game.setSelectedSkill(new FlameBlade());
        		}
        		else if(pressed == fireArrowButton){
        			game.setSelectedSkill(new FireArrow());
        		}
        		else if(pressed == fireStormButton){
        			game.setSelectedSkill(new FireStorm());
        		}
        		else if(pressed == fireElementalButton){
        			game.setSelectedSkill(new FireElemental());
        		}
        		else if(pressed == protectionFromFireButton){
        			game.setSelectedSkill(new ProtectionFromFire());
        		}
        		else if(pressed == iceSpearButton){
        			game.setSelectedSkill(new IceSpear());
        		}
        		else if(pressed == iceStormButton){
        			game.setSelectedSkill(new IceStorm());
        		}
        		else if(pressed == iceElementalButton){
        			game.setSelectedSkill(new WaterElemental());
        		}
        		else if(pressed == mpChargeButton){
        			game.setSelectedSkill(new MpCharge());
        		}
        		else if(pressed == psychicBlastButton){
        			game.setSelectedSkill(new PsychicBlast());
        		}
        		else if(pressed == stopButton){
        			game.setSelectedSkill(new Stop());
        		}
        		else if(pressed == creatureButton){
        			game.setSelectedSkill(new ConjureCreature());
        		}
        		else if(pressed == curseButton){
        			game.setSelectedSkill(new Curse());
        		}
        		else if(pressed == stealLifeButton){
        			game.setSelectedSkill(new StealLife());
        		}
        		else if(pressed == wormButton){
        			game.setSelectedSkill(new Worm());
        		}
        		else if(pressed == corruptButton){
        			game.setSelectedSkill(new Corrupt());
        		}
        		else game.setSelectedSkill(new Healing());
        	}
        	// The chosen screen is passed to changeState. pressed keeps its value here and is
        	// cleared by enter on the next visit.
        	game.changeState(scene);
        	// false is returned only on the update that hands control to another screen.
        	return false;
        }

        return true;
	}



}
