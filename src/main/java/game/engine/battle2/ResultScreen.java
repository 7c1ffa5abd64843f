package game.engine.battle2;

import android.graphics.Canvas;

import game.engine.data.AchievementManager;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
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

  private ViewTransform backgroundTint;

  private ViewTransform overlayTint;

  private ArrayList queuedUnits;

  private ArrayList pendingUnits;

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

  private boolean retryClaimed;

  private boolean gameWon;

  private boolean playerTurn;

  private boolean finished;

  private boolean exiting;

  public ResultScreen(GameView view, GameThread thread) {
    super(view, thread);

    done = true;

    backgroundTint = ViewTransform.getTertiary();
    overlayTint = new ViewTransform();

    banner = new LabelWidget(100, 100, 0, 0, 1);
    banner.setPadding(0);
    banner.clearMargin();
    banner.setFillColors(0, 0, 0);
    banner.setStrokeColors(0, 0, 0);
    banner.setTextColors(0, 0, 0);
    banner.setDimColor(0xFF000000);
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
    continueButton.setStrokeColors(0xFF000000, 0xFF000000, 0xFF000000);
    continueButton.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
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

    overlayTint.offsetX = overlayTint.offsetY = 0;
    overlayTint.scaleX = overlayTint.scaleY = 1;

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
    Land land1 = lands[game.getCurrentLandIndex()];
    Land land2 = lands[game.getAttackerLandIndex()];

    pendingUnits = land1.getUnits();
    queuedUnits = game.getMovingUnits();

    boolean ownTurn = land1.getOwner() == game.getPlayerIndex();
    // playerTurn is ownTurn XOR "current land has no units left". For example, own turn with units
    // remaining gives true, while own turn with no units gives false. This must be computed before
    // the refill below changes pendingUnits.
    playerTurn = ownTurn ^ ((pendingUnits
        .size() == 0));
    // When the current land has no units, it takes the opponent land's owner and moves every
    // queued unit into its own list. Emptying the queue afterwards keeps a unit from sitting in
    // both lists.
    if (pendingUnits.size() == 0) {
      land1.setOwner(land2.getOwner());
      pendingUnits.clear();
      for (int i = 0, s = queuedUnits.size(); i < s; i++) {
        pendingUnits.add((BattleUnit) queuedUnits.get(i));
      }
      queuedUnits.clear();
    }

    continueButton.setState(1);

    if (playerTurn) {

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
    // Special-race units are dropped, and the rest take a turn.
    for (int i = queuedUnits.size() - 1; i >= 0; i--) {
      BattleUnit unit = (BattleUnit) queuedUnits.get(i);
      if (unit.isSpecialRace()) {
        queuedUnits.remove(i);
      } else {
        unit.takeTurn();
      }
    }

    for (int i = pendingUnits.size() - 1; i >= 0; i--) {
      BattleUnit unit = (BattleUnit) pendingUnits.get(i);
      if (unit.isSpecialRace()) {
        pendingUnits.remove(i);
      } else {
        unit.takeTurn();
      }
    }

    // When the player's kingdom has status 1, the game-over banner replaces whichever banner was
    // picked above, and the screen will leave for the menu.
    if (game.getKingdom(game.getPlayerIndex()).getStatus() == 1) {
      banner.setState(-1);
      loseBanner.setState(-1);
      gameOverBanner.setState(1);
      gameWon = true;
    } else {
      gameWon = false;
    }

    // These flags are cleared on every entry so the previous battle's results cannot carry over,
    // even when exiting skips the count.
    kill5Eligible = false;
    kill3Eligible = false;
    kill1Eligible = false;
    perfectMatch = false;

    if (!exiting) {
      AchievementManager.getInstance();
      ArrayList a = null;
      ArrayList b = null;
      // The roles of a and b swap with ownTurn. killCount counts the units of b whose isFlying()
      // is true, and a perfect match needs a to be empty and b to hold exactly 10.
      if (ownTurn) {
        a = game.getFallenDefenders();
        b = game.getFallenAttackers();
      } else {
        a = game.getFallenAttackers();
        b = game.getFallenDefenders();
      }
      int as = a.size();
      int bs = b.size();
      int killCount = 0;

      for (int i = 0; i < as; i++) {
        a.get(i);
      }
      for (int i = 0; i < bs; i++) {
        BattleUnit unit = (BattleUnit) b.get(i);
        if (unit.isFlying()) killCount++;
      }

      if (as == 0 && bs == 10) perfectMatch = true;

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
    retryClaimed = false;
    finished = false;
  }

  /**
   * After a win, the battle is finished and the menu opens, with nothing unlocked. Otherwise each
   * eligible flag unlocks its achievement before the next battle screen.
   */
  private void applyAchievements() {
    if (gameWon) {
      game.clearResumeSave();
      Screen screen = game.getMainMenuScreen();
      game.changeState(screen);
    } else {
      AchievementManager achm = AchievementManager.getInstance();

      if (perfectMatch) achm.unlock(10);
      if (kill1Eligible) achm.unlock(11);
      if (kill3Eligible) achm.unlock(12);
      if (kill5Eligible) achm.unlock(13);

      Screen screen = game.getUpgradeScreen();
      game.changeState(screen);
    }
  }

  @Override
  public final void drawPhaseOne(Canvas g) {
    transform = backgroundTint;
    super.drawPhaseOne(g);
    // Half-alpha black dims the background drawn just above.
    g.drawColor(0x7F000000);
  }

  /**
   * Before a win, the first tap only clears the banners. Each later tap claims the next eligible
   * achievement, in the order perfect, kill1, kill3, kill5. The second chain below then shows the
   * next unclaimed one, so both chains must keep the same order. For example, with perfect and
   * kill1 eligible: tap 1 shows perfect, tap 2 shows kill1, and tap 3 hides the button and
   * finishes.
   */
  @Override
  public final void onTouch(Widget w) {
    if (w == continueButton) {
      if (!gameWon) {

        if (!retryClaimed) {
          retryClaimed = true;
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
    transform = overlayTint;
    drawRoot(g);
  }

}
