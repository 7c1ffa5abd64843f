package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.data.AchievementManager;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

import valnolia.lite.R;

public final class ResultScreen extends PhasedScreen implements TouchListener {

  private boolean kill5Eligible;

  private boolean kill3Eligible;

  private boolean kill1Eligible;

  private boolean perfectMatch;

  private ViewTransform backgroundTransform;

  private ViewTransform overlayTransform;

  private ArrayList movingUnits;

  private ArrayList landUnits;

  private LabelWidget banner;

  private LabelWidget loseBanner;

  private LabelWidget gameOverBanner;

  private LabelWidget perfectLabel;

  private LabelWidget kill1Label;

  private LabelWidget kill3Label;

  private LabelWidget kill5Label;

  private LabelWidget continueButton;

  private boolean claimedKill5;

  private boolean claimedKill3;

  private boolean kill1Claimed;

  private boolean perfectClaimed;

  private boolean bannersCleared;

  private boolean gameOver;

  private boolean playerWon;

  private boolean finished;

  private boolean exiting;

  public ResultScreen(GameView view, GameThread thread) {
    super(view, thread);

    done = true;

    backgroundTransform = ViewTransform.getTertiary();
    overlayTransform = new ViewTransform();

    banner = new LabelWidget(100, 100, 0, 0, 1);
    banner.setPadding(0);
    banner.clearMargin();
    banner.setFillColors(0, 0, 0);
    banner.setStrokeColors(0, 0, 0);
    banner.setTextColors(0, 0, 0);
    banner.setDimColor(Color.BLACK);
    banner.setEnabled(false);
    banner.setCorner(0);
    banner.setIcon(BitmapCache.getBitmap(R.drawable.you_win));
    loseBanner = banner.copy();
    loseBanner.setIcon(BitmapCache.getBitmap(R.drawable.you_lose));
    gameOverBanner = banner.copy();
    gameOverBanner.setIcon(BitmapCache.getBitmap(R.drawable.game_over));

    perfectLabel = banner.copy();
    perfectLabel.setIcon(BitmapCache
        .getBitmap(R.drawable.achievement_perfect_match));
    kill1Label = banner.copy();
    kill1Label
        .setIcon(BitmapCache.getBitmap(R.drawable.achievement_kill_1_hero));
    kill3Label = banner.copy();
    kill3Label
        .setIcon(BitmapCache.getBitmap(R.drawable.achievement_kill_3_hero));
    kill5Label = banner.copy();
    kill5Label
        .setIcon(BitmapCache.getBitmap(R.drawable.achievement_kill_5_hero));

    continueButton = new LabelWidget(100, 50, 10, 10, 1);
    continueButton.setCorner(6);
    continueButton.setMargin(5, 5, 5, 5);
    continueButton.setPadding(50, 20, 50, 20);
    continueButton.setFillColors(0xAFFFFFFF, 0xAFFFFFFF,
        0xFFFFFFFF);
    continueButton.setStrokeColors(Color.BLACK, Color.BLACK, Color.BLACK);
    continueButton.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
    continueButton.setLayoutMode(1);
    continueButton.setHeightMode(0);
    continueButton.setUnitMode(0);
    continueButton.setText("Next", 20f);

    // Every label stays a child at all times. Which one appears is switched only through setState:
    // 1 for shown, -1 for the rest.
    root = new WrapLayout();
    root.addChild(banner);
    root.addChild(loseBanner);
    root.addChild(gameOverBanner);
    root.addChild(perfectLabel);
    root.addChild(kill1Label);
    root.addChild(kill3Label);
    root.addChild(kill5Label);
    root.addChild(continueButton);
    root.setViewport(1, 1, 0, 0);

    continueButton.addTouchListener(this);
  }

  @Override
  protected void setViewport(float w, float h, float x, float y) {

  }

  @Override
  public final void enter() {
    // This is read before super.enter(), so it reflects the state on arrival. When true, the stats
    // are skipped and update() leaves on its first tick.
    exiting = isNeitherSideTurn();

    super.enter();

    overlayTransform.offsetX = overlayTransform.offsetY = 0;
    overlayTransform.scaleX = overlayTransform.scaleY = 1;

    int vw = view.getWidth(), vh = view.getHeight();
    int dw, dh;
    dw = gameOverBanner.getIcon().getWidth();
    dh = gameOverBanner.getIcon().getHeight();

    // This centres the banner with integer division. For example, a width of 800 and an icon of
    // 301 give 249.
    float x = (vw - dw) / 2;
    root.clearMargin();
    root.setPadding(x, 100, x, 20);

    Land[] lands = game.getLands();
    Land defenderLand = lands[game.getCurrentLandIndex()];
    Land attackerLand = lands[game.getAttackerLandIndex()];

    landUnits = defenderLand.getUnits();
    movingUnits = game.getMovingUnits();

    boolean ownTurn = defenderLand.getOwner() == game.getPlayerIndex();
    // playerWon is ownTurn XOR "current land has no units left". For example, own turn with units
    // remaining gives true, while own turn with no units gives false. This must be computed before
    // the refill below changes landUnits.
    playerWon = ownTurn ^ ((landUnits
        .size() == 0));
    // When the current land has no units, it takes the opponent land's owner and moves every
    // queued unit into its own list. Emptying the queue afterwards keeps a unit from sitting in
    // both lists.
    if (landUnits.size() == 0) {
      defenderLand.setOwner(attackerLand.getOwner());
      landUnits.clear();
      for (int i = 0, s = movingUnits.size(); i < s; i++) {
        landUnits.add(movingUnits.get(i));
      }
      movingUnits.clear();
    }

    continueButton.setState(1);

    if (playerWon) {

      banner.setState(1);
      loseBanner.setState(-1);
      gameOverBanner.setState(-1);
    } else {
      banner.setState(-1);
      loseBanner.setState(1);
      gameOverBanner.setState(-1);
    }

    perfectLabel.setState(-1);
    kill1Label.setState(-1);
    kill3Label.setState(-1);
    kill5Label.setState(-1);

    // Iterating backwards keeps remove(i) from shifting entries that have not been visited yet.
    // Conjured units are dropped, and the rest get their stats reset.
    for (int i = movingUnits.size() - 1; i >= 0; i--) {
      BattleUnit unit = (BattleUnit) movingUnits.get(i);
      if (unit.isConjured()) {
        movingUnits.remove(i);
      } else {
        unit.resetStats();
      }
    }

    for (int i = landUnits.size() - 1; i >= 0; i--) {
      BattleUnit unit = (BattleUnit) landUnits.get(i);
      if (unit.isConjured()) {
        landUnits.remove(i);
      } else {
        unit.resetStats();
      }
    }

    // When the player's kingdom has status 1, the game-over banner replaces whichever banner was
    // picked above, and the screen will leave for the menu.
    if (game.getKingdom(game.getPlayerIndex()).getStatus() == 1) {
      banner.setState(-1);
      loseBanner.setState(-1);
      gameOverBanner.setState(1);
      gameOver = true;
    } else {
      gameOver = false;
    }

    // These flags are cleared on every entry so the previous battle's results cannot carry over,
    // even when exiting skips the count.
    kill5Eligible = false;
    kill3Eligible = false;
    kill1Eligible = false;
    perfectMatch = false;

    if (!exiting) {
      AchievementManager.getInstance();
      ArrayList ownFallen = null;
      ArrayList enemyFallen = null;
      // The lists swap with ownTurn, so ownFallen holds the player's fallen units and enemyFallen
      // the opponent's. killCount counts the heroes among enemyFallen, and a perfect match needs
      // ownFallen to be empty and enemyFallen to hold exactly 10.
      if (ownTurn) {
        ownFallen = game.getFallenDefenders();
        enemyFallen = game.getFallenAttackers();
      } else {
        ownFallen = game.getFallenAttackers();
        enemyFallen = game.getFallenDefenders();
      }
      int ownFallenCount = ownFallen.size();
      int enemyFallenCount = enemyFallen.size();
      int killCount = 0;

      for (int i = 0; i < ownFallenCount; i++) {
        ownFallen.get(i);
      }
      for (int i = 0; i < enemyFallenCount; i++) {
        BattleUnit unit = (BattleUnit) enemyFallen.get(i);
        if (unit.isHero()) killCount++;
      }

      if (ownFallenCount == 0 && enemyFallenCount == 10) perfectMatch = true;

      // The tiers add up. A killCount of 5 or more sets all three flags, 3 or 4 sets kill3 and
      // kill1, and 1 or 2 sets only kill1. For example, 4 gives kill3 and kill1.
      if (killCount >= 5) {
        kill5Eligible = true;
        kill3Eligible = true;
        kill1Eligible = true;
      } else if (killCount >= 3) {
        kill3Eligible = true;
        kill1Eligible = true;
      } else if (killCount > 0) {
        kill1Eligible = true;
      }
    }

    claimedKill5 = false;
    claimedKill3 = false;
    kill1Claimed = false;
    perfectClaimed = false;
    bannersCleared = false;
    finished = false;
  }

  /**
   * After a game over, the save is cleared and the menu opens, with nothing unlocked. Otherwise each
   * eligible flag unlocks its achievement before the next battle screen.
   */
  private void applyAchievements() {
    if (gameOver) {
      game.clearResumeSave();
      game.changeState(game.getMainMenuScreen());
    } else {
      AchievementManager achm = AchievementManager.getInstance();

      if (perfectMatch) achm.unlock(10);
      if (kill1Eligible) achm.unlock(11);
      if (kill3Eligible) achm.unlock(12);
      if (kill5Eligible) achm.unlock(13);

      game.changeState(game.getUpgradeScreen());
    }
  }

  @Override
  public final void drawPhaseOne(Canvas g) {
    transform = backgroundTransform;
    super.drawPhaseOne(g);
    // Half-alpha black dims the background drawn just above.
    g.drawColor(0x7F000000);
  }

  /**
   * Unless the game is over, the first tap only clears the banners. Each later tap claims the next
   * eligible achievement, in the order perfect, kill1, kill3, kill5. The second chain below then
   * shows the next unclaimed one, so both chains must keep the same order. For example, with
   * perfect and kill1 eligible: tap 1 shows perfect, tap 2 shows kill1, and tap 3 hides the button
   * and finishes.
   */
  @Override
  public final void onTouch(Widget w) {
    if (w == continueButton) {
      if (!gameOver) {

        if (!bannersCleared) {
          bannersCleared = true;
          banner.setState(-1);
          loseBanner.setState(-1);
          gameOverBanner.setState(-1);
        } else if (perfectMatch && !perfectClaimed) {
          perfectClaimed = true;
        } else if (kill1Eligible && !kill1Claimed) {
          kill1Claimed = true;
        } else if (kill3Eligible && !claimedKill3) {
          claimedKill3 = true;
        } else if (kill5Eligible && !claimedKill5) {
          claimedKill5 = true;
        } else {
          finished = true;
        }
      } else {
        finished = true;
      }

      banner.setState(-1);
      loseBanner.setState(-1);
      gameOverBanner.setState(-1);
      perfectLabel.setState(-1);
      kill1Label.setState(-1);
      kill3Label.setState(-1);
      kill5Label.setState(-1);
      resetPhases();

      if (perfectMatch && !perfectClaimed) {
        perfectLabel.setState(1);
      } else if (kill1Eligible && !kill1Claimed) {
        kill1Label.setState(1);
      } else if (kill3Eligible && !claimedKill3) {
        kill3Label.setState(1);
      } else if (kill5Eligible && !claimedKill5) {
        kill5Label.setState(1);
      } else {
        continueButton.setState(-1);
        finished = true;
      }
    }
  }

  /**
   * Both the exiting path and the finished path leave through applyAchievements. When exiting, all
   * flags were reset in enter(), so nothing is unlocked.
   */
  @Override
  public final boolean update() {
    if (exiting) {
      finished = true;
      applyAchievements();
      return false;
    }

    if (finished) {
      applyAchievements();
      return false;
    }

    return true;
  }

  @Override
  public final void drawPhaseTwo(Canvas g) {
    // The overlay transform was reset to offset 0 and scale 1 in enter(), so the widgets draw
    // unscaled over the tinted background.
    transform = overlayTransform;
    drawRoot(g);
  }

}
