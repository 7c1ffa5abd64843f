/*
 * Pans the camera to the land whose turn has just begun, then hands control to the next screen.
 * enter() advances the turn sequence, takes the active land, stores its index as the attacker,
 * sorts its units by rank and notes whether it has a leader. For the current player's land,
 * update() eases the view over 500 ms toward the offset that centres the land and then calls
 * continueAfterFocus. For any other owner, or when there is no active land, it calls
 * continueAfterFocus at once. That method goes to the end-turn screen, the reinforcement state,
 * the new hero notice or the army menu.
 */
package game.engine.battle;

import android.graphics.Canvas;

import game.engine.data.Land;
import game.engine.loop.GameThread;
import game.engine.sort.RankComparator;
import game.engine.view.GameView;

public final class CameraFocusState extends BattleScreen {

    /**
     * startX/startY hold the camera offset at entry and offsetX/offsetY the offset that centres
     * the land; update() interpolates from the first pair to the second.
     */
    private float startX, startY,offsetX,offsetY;
    private long durationMillis;

    private Land selLand;
    private RankComparator order=new RankComparator(RankComparator.DESCENDING);
    /**
     * Set in enter() from selLand.hasLeader() and read only by continueAfterFocus to decide
     * whether the new hero notice may open.
     */
    private boolean moreMoves;

    public CameraFocusState(GameView gameView, GameThread thread)
    {
        super(gameView,thread,8);
        durationMillis =500;
    }

    @Override
    public final void enter()
    {
        super.enter();

        game.advanceTurnSeq();
        selLand = game.getActiveLand();

        if (selLand!=null)
        {
            Land[] landList = game.getLands();

            // The land is found by identity in the land array. If it is not there, the attacker
            // index is not updated and moreMoves keeps its value from the previous entry.
            for (int i=0,sz=landList.length;i<sz;i++)
            {
                if (landList[i]==selLand)
                {
                    game.setAttackerLandIndex(i);

                    selLand.sortUnits(order);

                    if (selLand.hasLeader())
                    {
                        moreMoves=true;
                    }
                    else
                    {
                        moreMoves=false;
                    }
                    break;
                }
            }

            startTime=System.currentTimeMillis();

            startX=transform.offsetX;
            startY=transform.offsetY;

            final int screenWidth = view.getWidth();
            final int screenHeight = view.getHeight();

            // Compute the offset that centers the land
            float mapWidth = screenWidth/ transform.scaleX;
            float mapHeight = screenHeight/ transform.scaleY;

            // With an 800-pixel view at scaleX 2 the visible map is 400 units wide, so a land at x
            // 150 gets offsetX 200 - 150 = 50.
            offsetX=mapWidth/2- selLand.getPosX();
            offsetY=mapHeight/2- selLand.getPosY();
        }
        else
        {
            // -1 records that no land is attacking this turn; continueAfterFocus then ends the
            // turn.
            game.setAttackerLandIndex(-1);
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        drawUnits(canvas);
        drawHud(canvas);
    }

    @Override
    public final boolean onTapAt(float screenX, float screenY)
    {
        return false;
    }

    @Override
    public final boolean update()
    {
        if (selLand!=null && selLand.getOwner()==game.getPlayerIndex())
        {
            now = System.currentTimeMillis();

            long elapsed = now - startTime;

            // Past the duration the state leaves without writing a final offset, so the last
            // target written came from a delta just below 1.
            if (elapsed > durationMillis)
            {
                continueAfterFocus();
                return false;
            }

            // Elapsed 250 ms of 500 gives delta 0.5; with startX 0 and offsetX 50 the target
            // becomes 25.
            float delta = Math.min(1, (float)elapsed / durationMillis);

            transform.targetOffsetX = startX + delta * (offsetX-startX);
            transform.targetOffsetY = startY + delta * (offsetY-startY);

            return true;
        }
        else
        {
            continueAfterFocus();
            return false;
        }
    }

    private void continueAfterFocus()
    {
        if (selLand == null)
        {
            game.changeState(game.getEndTurnScreen());
        }
        else
        {
            if (selLand.getOwner() == game.getPlayerIndex())
            {
                // The new hero notice only opens once the turn count is past 1 and only while the
                // land can still move.
                if (moreMoves && game.getTurnCount() >1)
                {
                    game.changeState(game.getNewHeroNotice());
                }
                else
                {
                    game.changeState(game.getArmyMenu());
                }
            }
            else
            {
                game.changeState(game.getReinforceState());
            }
        }
    }
}
