/*
 * Shows the hirable heroes in Good, Neutral and Evil tabs and lets the current kingdom buy one for
 * the attacking land. The constructor builds one button per hero from 19 UnitFactory templates,
 * plus a detail page holding the chosen hero with Hire and Back buttons. enter enables buttons
 * according to the land owner's faction and opens the list. Touches and the Back key store the
 * pressed widget, and update consumes it. It switches root between the list (listScroll) and the
 * detail page (detailScroll), or spends gold and mana on a hire and leaves for the army menu
 * through dismissSelection.
 */
package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.graphics.BitmapCache;
import game.engine.vibration.VibrationManager;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.widget.layout.TabLayout;
import game.engine.ui.hero.panels.SpellInfoPanel;
import game.engine.view.GameView;

import valnolia.lite.R;

public final class HireScreen extends BattleScreen implements TouchListener {
	/**
	 * Set by onTouch or the Back key and consumed by update; null means no pending press.
	 */
	private Widget pressedWidget = null;
	private LabelWidget backButtonGood;
	private LabelWidget backButtonNeutral;
	private LabelWidget backButtonEvil;
	private LabelWidget hireButton;
	/**
	 * Buttons per alignment, each tagged with its template UnitDecorator so update can show it on
	 * the detail page.
	 */
	private LabelWidget[] goodButtons;
	private LabelWidget[] neutralButtons;
	private LabelWidget[] evilButtons;	
	/**
	 * root alternates between these two wrappers, and draw and onTapAt act on whichever is
	 * current.
	 */
	private ScrollWrapper listScroll;
	private ScrollWrapper detailScroll;
	private StackLayout goodTab;
	private StackLayout neutralTab;
	private StackLayout evilTab;
	private TabLayout tabs;
	private StackLayout hireTab;
	private LabelWidget hireDescription;
	private LabelWidget hireBackButton;
	/**
	 * Button of the last template with unit class 8; enter re-enables it for faction 4 after
	 * disabling everything else.
	 */
	private LabelWidget favoriteButton;
	private LabelWidget allGoodLabel;
	private LabelWidget allNeutralLabel;
	private LabelWidget allEvilLabel;
	/**
	 * Detail panel: update stores the chosen hero with setSpell and reads it back with getSpell
	 * when Hire is pressed.
	 */
	private SpellInfoPanel heroPanel;
	
	public HireScreen(GameView gameView, GameThread gameThread) {
		super(gameView, gameThread, 12);
		this.transform = new ViewTransform();
		VibrationManager vibrationManager = VibrationManager.getInstance(this.view.getContext());
		
		
		// Each tab gets its own Back button; update and dismissSelection treat all three alike.
		this.backButtonGood = new LabelWidget(50, 50, 10, 10, 2);
		this.backButtonGood.setText("Back", 20);
		this.backButtonGood.setMargin(5, 10, 5, 10);
		this.backButtonGood.setLayoutMode(1);
		this.backButtonGood.setHeightMode(2);
		this.backButtonGood.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
		this.backButtonGood.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonGood.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonGood.addTouchListener(this);
		
		this.backButtonNeutral = new LabelWidget(50, 50, 10, 10, 2);
		this.backButtonNeutral.setText("Back", 20);
		this.backButtonNeutral.setMargin(5, 10, 5, 10);
		this.backButtonNeutral.setLayoutMode(1);
		this.backButtonNeutral.setHeightMode(2);
		this.backButtonNeutral.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
		this.backButtonNeutral.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonNeutral.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonNeutral.addTouchListener(this);
		
		this.backButtonEvil = new LabelWidget(50, 50, 10, 10, 2);
		this.backButtonEvil.setText("Back", 20);
		this.backButtonEvil.setMargin(5, 10, 5, 10);
		this.backButtonEvil.setLayoutMode(1);
		this.backButtonEvil.setHeightMode(2);
		this.backButtonEvil.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
		this.backButtonEvil.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonEvil.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.backButtonEvil.addTouchListener(this);
		
		this.goodTab = new StackLayout();
		this.goodTab.setText("Good");
		this.goodTab.setHeightMode(0);
		this.goodTab.setMargin(10, 10, 10, 10);
		this.goodTab.setColors(0xffac7f24, 0xffac7f24, 0xffffd39b, 0xffac7f24, 0xffac7f24, 0xffffd39b, 0xff000000, 0xff000000, 0xff000000);
		
		// This label gets no touch listener, so it never reaches onTouch.
		this.allGoodLabel = new LabelWidget(50, 50, 10, 10, 2);
		this.allGoodLabel.setText("All good heroes.", 16);
		this.allGoodLabel.setEnabled(false);
		this.allGoodLabel.setFillColors(0, 0, 0);
		this.allGoodLabel.setStrokeColors(0, 0, 0);
		this.allGoodLabel.setTextColors(0xff000000, 0xff000000, 0xff000000);
		this.allGoodLabel.setMargin(5, 10, 5, 10);
		this.allGoodLabel.setLayoutMode(1);
		this.goodTab.addChild(allGoodLabel);
		
		
		
		this.neutralTab = new StackLayout();
		this.neutralTab.setText("Neutral");
		this.neutralTab.setHeightMode(0);
		this.neutralTab.setMargin(10, 10, 10, 10);
		this.neutralTab.setColors(0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c, 0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c, 0xff000000, 0xff000000, 0xffffffff);
		
		this.allNeutralLabel = new LabelWidget(50, 50, 10, 10, 2);
		this.allNeutralLabel.setText("All neutral heroes", 16);
		this.allNeutralLabel.setEnabled(false);
		this.allNeutralLabel.setFillColors(0, 0, 0);
		this.allNeutralLabel.setStrokeColors(0, 0, 0);
		this.allNeutralLabel.setTextColors(0xff000000, 0xff000000, 0xff000000);
		this.allNeutralLabel.setMargin(5, 10, 5, 10);
		this.allNeutralLabel.setLayoutMode(1);
		this.neutralTab.addChild(allNeutralLabel);
		
		
		this.evilTab = new StackLayout();
		this.evilTab.setText("Evil");
		this.evilTab.setHeightMode(0);
		this.evilTab.setMargin(10, 10, 10, 10);
		this.evilTab.setColors(0xff3f3f3f, 0xff3f3f3f, 0xff7f7f7f, 0xff3f3f3f, 0xff3f3f3f, 0xff7f7f7f, 0xffffffff, 0xffffffff, 0xffffffff);
		
		this.allEvilLabel = new LabelWidget(50, 50, 10, 10, 2);
		this.allEvilLabel.setText("All evil heroes.", 16);
		this.allEvilLabel.setEnabled(false);
		this.allEvilLabel.setFillColors(0, 0, 0);
		this.allEvilLabel.setStrokeColors(0, 0, 0);
		this.allEvilLabel.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.evilTab.addChild(allEvilLabel);
		
	
		// alignment 0 = good, 1 = neutral, 2 = evil
		UnitDecorator[] units = new UnitDecorator[19];
		int good=0, neutral=0, evil=0;
		// These counts size the arrays before fillButtons fills them. A template with an alignment
		// outside 0 to 2 is counted nowhere and gets no button.
		for(int i=0; i<19; i++){
			UnitDecorator unit = UnitFactory.createUnit(i);
			units[i] = unit;
			if (unit.getAlignment() == 0) {
				good++;
			}
			if (unit.getAlignment() == 1) {
				neutral++;
			}
			if (unit.getAlignment() == 2) {
				evil++;
			}
		}
		
		this.goodButtons = new LabelWidget[good];
		this.fillButtons(units, 0, this.goodButtons);
		for(int i=0; i<good; i++){
			this.goodTab.addChild(goodButtons[i]);
			goodButtons[i].addTouchListener(this);
		}
		this.goodTab.addChild(backButtonGood);
		
		this.neutralButtons = new LabelWidget[neutral];
		this.fillButtons(units, 1, this.neutralButtons);
		for(int i=0; i<neutral; i++){
			this.neutralTab.addChild(neutralButtons[i]);
			neutralButtons[i].addTouchListener(this);
		}
		this.neutralTab.addChild(backButtonNeutral);
		
		this.evilButtons = new LabelWidget[evil];
		this.fillButtons(units, 2, this.evilButtons);
		for(int i=0; i<evil; i++){
			this.evilTab.addChild(evilButtons[i]);
			evilButtons[i].addTouchListener(this);
		}
		this.evilTab.addChild(backButtonEvil);
	
		
		
		
		this.tabs = new TabLayout();
		this.tabs.setHeightMode(0);
		this.tabs.setMargin(10, 30, 10, 10);
        this.tabs.addChild(goodTab);
        this.tabs.addChild(neutralTab);
        this.tabs.addChild(evilTab);
		// Good is the default tab here; enter selects a tab again on every visit.
		tabs.selectChild(0);
        
        this.hireTab = new StackLayout();
        this.hireTab.setHeightMode(0);
        this.hireTab.setLayoutMode(1);
        this.hireTab.setPadding(15, 25, 15, 25);
        this.hireTab.setMargin(0, 25, 0, 15);
        
        this.hireDescription = new LabelWidget(50, 50, 10, 10, 2);
        this.hireDescription.setText("Attach hero to a unit to improve the unit's battle effectiveness.", 14);
        this.hireDescription.setHeightMode(0);
        this.hireDescription.setLayoutMode(1);
        this.hireDescription.setMargin(15, 15, 15, 15);
        this.hireDescription.setPadding(5, 5, 5, 5);
		this.hireDescription.setEnabled(false);
		this.hireDescription.setFillColors(0, 0, 0);
		this.hireDescription.setStrokeColors(0, 0, 0);
		this.hireDescription.setTextColors(0xff000000, 0xff000000, 0xff000000);
        this.hireTab.addChild(hireDescription);
        
        
        this.hireButton = new LabelWidget(50, 50, 10, 10, 2);
		this.hireButton.setText("Hire", 20);
		this.hireButton.setPadding(15, 25, 15, 25);
		this.hireButton.setMargin(30, 15, 30, 15);
		this.hireButton.setLayoutMode(1);
		this.hireButton.setFillColors(0xffff00ff, 0x7fff00ff, 0xffffffff);
		this.hireButton.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.hireButton.setTextColors(0xffffffff, 0x7fffffff, 0xffffffff);
		
        this.hireButton.addTouchListener(this);
        
        // The Hire button sits inside the hero panel, so it appears together with the hero's
        // details.
        this.heroPanel = new SpellInfoPanel();
        this.heroPanel.addChild(this.hireButton);
	
        this.hireTab.addChild(heroPanel);
        this.hireTab.setHeightMode(0);
        
        // The detail page's Back starts as a copy of Hire and is restyled red with its own
        // listener; update tells the two apart by identity.
        this.hireBackButton = hireButton.copy();
        this.hireBackButton.setMargin(15, 15, 15, 15);
        this.hireBackButton.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
        this.hireBackButton.setText("Back");
        this.hireBackButton.addTouchListener(this);
        this.hireTab.addChild(hireBackButton);
		
		// Neither wrapper is root yet; enter makes listScroll the root.
		this.detailScroll = new ScrollWrapper(this.hireTab, vibrationManager);
		this.listScroll = new ScrollWrapper(this.tabs, vibrationManager);
	}

	
	
	
	/**
	 * Walks the templates in order and puts each one of the given alignment into the next free
	 * slot, so buttons keep factory order. buttons needs exactly as many slots as there are
	 * matching templates, which the constructor's counts provide. The tag carries the template to
	 * update.
	 */
	private void fillButtons(UnitDecorator[] units, int align, LabelWidget[] buttons){
		int c=0;
		for(UnitDecorator u : units){
			if(u.getAlignment() == align){
				LabelWidget b = new LabelWidget(50, 50, 10, 10, 2);
				b.setText(u.getOwnName(), 20);
				b.setIcon(u.getImage());
				b.setTag(u);
				b.setMargin(5, 10, 5, 10);
				b.setLayoutMode(1);
				buttons[c] = b;
				// A later class-8 template overwrites an earlier one, so favoriteButton ends as
				// the last one seen.
				if(u.getUnitClass()==8){
					this.favoriteButton = b;
				}
				c++;
			}
		}
	}
	
	/**
	 * Any Back button or a completed hire goes to the army menu; any other press only clears
	 * pressedWidget.
	 */
	private void dismissSelection() {
		if((this.pressedWidget == this.backButtonGood)||
			(this.pressedWidget == this.backButtonNeutral)||
			(this.pressedWidget == this.backButtonEvil)){
			
			this.game.changeState(this.game.getArmyMenu());
		}else if (this.pressedWidget == this.hireButton) {
			this.game.changeState(this.game.getArmyMenu());
		}
		this.pressedWidget = null;
	}
	


	/**
	 * Runs on each visit and sets root, so update relies on it having run first.
	 */
	@Override
	public final void enter() {
		super.enter();
		this.pressedWidget = null;
		
		int selection	   = this.game.getAttackerLandIndex();
		Land[] lands 	   = this.game.getLands();
		Land currentLand   = lands[selection];
		int faction = currentLand.getOwner();
		
		// choose which alignments this land may hire from
		boolean good=false, neutral=false, evil=false;
		switch(faction){
		// Owners 0 and 2 may hire good and neutral heroes, 3 and 4 none, and any other owner all
		// three. For example, owner 2 leaves every evil button disabled.
		case 0:
		case 2: evil=false; good=neutral=true; break;
		case 3:
		case 4: good=neutral=evil=false; break;
		default: good=neutral=evil=true; break;
		}

		int size = this.goodButtons.length;
		for(int i=0; i<size; i++){
			LabelWidget button = this.goodButtons[i];
			button.setEnabled(good);
		}
		
		size = this.neutralButtons.length;
		for(int i=0; i<size; i++){
			LabelWidget button = this.neutralButtons[i];
			button.setEnabled(neutral);
		}
		
		size = this.evilButtons.length;
		for(int i=0; i<size; i++){
			LabelWidget button = this.evilButtons[i];
			button.setEnabled(evil);
		}
		
		// Owner 4 has everything disabled by the switch, gets only favoriteButton back and opens
		// on the Evil tab. This needs a class-8 template among the 19, because favoriteButton is
		// otherwise null.
		if(faction == 4){
			this.favoriteButton.setEnabled(true);
			this.tabs.selectChild(2);
		} else {
			this.tabs.selectChild(0);
		}
			
		

		
		// Both views get a fresh viewport and the screen opens on the list, whichever page was
		// showing last time.
		this.tabs.setViewport(1, 1, 0, 0);
		this.listScroll.setViewport(1, 1, 0, 0);
		this.detailScroll.setViewport(1, 1, 0, 0);
		this.hireTab.setViewport(1, 1, 0, 0);

		this.root = this.listScroll;
	}

	/**
	 * Does nothing; sizing comes only from the explicit setViewport calls in enter and update.
	 */
	@Override
	protected final void setViewport(float scaleX, float scaleY,
									float offsetX, float offsetY) {}

	@Override
	public final void draw(Canvas canvas) {
		applyRootTransform(canvas);
		
		canvas.drawColor(Color.BLACK);
		
		// The paper background is drawn only behind the detail page, so the list page sits on
		// black.
		if(this.root == this.detailScroll){
			Bitmap background = BitmapCache.getBitmap(R.drawable.paper_tile);
			HexBoardRenderer.fillTiled(canvas, this.hireTab.getScaledOuterBounds(), background);
		}
		drawOverlay(canvas);
		
		// The HUD is drawn last, over the widgets and background.
		drawHud(canvas);
	}

	@Override
	public final void onTouch(Widget widget) {
			this.pressedWidget = widget;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back key acts like a tab's Back button and leaves for the army menu on the next
			// update.
			this.pressedWidget = this.backButtonGood;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final boolean onTapAt(float screenX, float screenY) {
		boolean accept = this.root.hitTest(screenX, screenY);
		if (accept) {
			this.vibration.vibrate();
		}
		return accept;
	}
	
	@Override
	public final boolean update() {
		// Leaving presses are checked first: any Back button or Hire. Returning false tells the
		// caller the screen has left.
		if ((this.pressedWidget == this.backButtonGood)||
			(this.pressedWidget == this.backButtonNeutral)||
			(this.pressedWidget == this.backButtonEvil)||
			(this.pressedWidget == this.hireButton)) {
			
			if(this.pressedWidget == this.hireButton){
				UnitDecorator unit = this.heroPanel.getSpell();
				KingdomResources resources = this.game.getCurrentKingdom();

				// Both costs must be covered before anything is spent. With 100 gold and 0 mana, a
				// hero costing 80 gold and 10 mana fails the mana check and nothing is deducted.
				if(resources.getGold()>=unit.getHireGold()&&
				   resources.getMana()>=unit.getHireMana()){
					
					resources.spendGold(unit.getHireGold());
					resources.spendMana(unit.getHireMana());

					Land[] lands 	   = this.game.getLands();
					int selection	   = this.game.getAttackerLandIndex();
					Land currentLand   = lands[selection];
					// The land gets the unit UnitFactory builds from the template's class, not the
					// template object, which stays tagged on its button.
					UnitDecorator hiredUnit = UnitFactory.createUnit(unit.getUnitClass());
					currentLand.setHero(hiredUnit);

					this.dismissSelection();
					return false;				
				}else{
					// A failed hire keeps the detail page open and shows the message for 3000 ms.
					this.root.showPopUp("Cannot Hire. You have insufficent gold and/or mana.", 3000L);
					this.pressedWidget = null;
					return true;
				}
			}else{
				this.dismissSelection();
				return false;
			}
		} else {
			// The detail page's Back returns to the list without leaving the screen.
			if(this.pressedWidget == this.hireBackButton){
				this.tabs.setViewport(1, 1, 0, 0);
				this.listScroll.setViewport(1, 1, 0, 0);
				this.root = this.listScroll;
			}else if(this.pressedWidget != null){
				LabelWidget button = (LabelWidget)this.pressedWidget;
				UnitDecorator unit = (UnitDecorator)button.getTag();
				this.heroPanel.setSpell(unit);
				this.detailScroll.setViewport(1, 1, 0, 0);
				this.hireTab.setViewport(1, 1, 0, 0);
				this.root = this.detailScroll;
			}
			
			
			// Cleared so the same press is not handled again on the next update.
			this.pressedWidget = null;
		}
		return true;
	}
}
