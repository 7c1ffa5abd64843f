/*
 * Builds a WrapLayout of zoom-in, zoom-out and Back buttons plus a disabled title, and registers
 * itself as the touch listener of the three buttons. enter() fills targetIndices with neighbours
 * of the attacker land that the current player owns, and draw() points an arrow at each of them. A
 * tap on one of those lands moves game's selected unit there if the land holds fewer than ten
 * units. update() pops back to the previous screen once a move succeeded or Back was chosen.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.data.GameConstants;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

// Lets the player pick a neighbouring land of the active team
// and moves the selected unit there.
public class DestinationMenuState extends BattleScreen implements TouchListener
{
    protected LabelWidget backButton;
    protected LabelWidget titleLabel;
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;

    /**
     * Holds the last widget touched; update() only reacts when it is backButton, which the back
     * key also sets.
     */
    protected Widget selectedButton;
    /**
     * One slot per neighbour for up to six neighbours, filled from slot 0 upward with land
     * indices; -1 marks an empty slot.
     */
    protected int[] targetIndices;
    /**
     * Set by a successful move; together with Back it is what makes update() leave.
     */
    protected boolean moved;

    public DestinationMenuState(GameView gameView, GameThread thread, int stateId) {
        super(gameView,thread,stateId);

        // Init the layout and widget hierarchy


        zoomInButton =new SignIcon(true);
        zoomInButton.setCorner(8);
        zoomInButton.setMargin(5, 5, 5, 5);

        zoomOutButton =new SignIcon(false);
        zoomOutButton.setMargin(5,5,5,5);
        zoomOutButton.attach(0,zoomInButton,0);

        backButton =new LabelWidget(50,50,10,10,2);
        backButton.setMargin(5, 5, 5, 5);
        backButton.setLayoutMode(1);
        backButton.setHeightMode(0);
        backButton.setText("Back",20f);
        backButton.attach(2, zoomOutButton, 0);

        titleLabel =new LabelWidget(100,20,10,10,5);
        titleLabel.setMargin(10,10,10,10);
        titleLabel.setLayoutMode(1);
        titleLabel.setHeightMode(0);
        titleLabel.setText("Select Destination",16f);
        titleLabel.setFillColors(0xcfffffff,0xcfffffff,0xcfffffff);
        titleLabel.setStrokeColors(0xff000000, 0, 0);
        titleLabel.setTextColors(0xff000000,0xff000000,0xff000000);
        titleLabel.setEnabled(false);
        titleLabel.setCorner(0);

        root = new WrapLayout();
        root.setMargin(0, 0, 0, 0);

        root.addChild(zoomInButton);
        root.addChild(zoomOutButton);
        root.addChild(backButton);
        root.addChild(titleLabel);

        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        backButton.addTouchListener(this);

        targetIndices=new int[6];
    }

    @Override
    public final void enter()
    {
        super.enter();

        collectTargets(); // Collect the lands the unit can move to
        selectedButton=null;
        moved=false;
    }

    protected void collectTargets()
    {
        Land[] landList = game.getLands();

        Land currentLand = landList[game.getAttackerLandIndex()];
        // All six slots are reset so targets from an earlier entry cannot survive when the new
        // land has fewer qualifying neighbours.
        targetIndices[0]=targetIndices[1]=targetIndices[2]=targetIndices[3]=targetIndices[4]=targetIndices[5]=-1;

        int[] neighbors =currentLand.getNeighborLands();
        // Only the first six neighbours are examined; a land with eight neighbours ignores the
        // last two.
        int sz =Math.min(neighbors.length,targetIndices.length);
        int counter=0;

        int player = game.getPlayerIndex();
        for (int i=0;i<sz;i++)
        {
            // Neighbours 3, 7 and 9 owned by player, other, player give targetIndices [3, 9, -1,
            // -1, -1, -1].
            if (landList[neighbors[i]].getOwner()==player)
            {
                targetIndices[counter++]=neighbors[i];
            }
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        drawUnitsExcept(canvas, targetIndices);

        // Draw an arrow to each target land
        Land[] landList = game.getLands();
        Land selectedLand = landList[game.getAttackerLandIndex()];

        // The paints are rebuilt on every frame, coloured from the attacker land owner's entries
        // in playerColors and playerShadows.
        Paint attackPaintFront = new Paint();
        attackPaintFront.setColor(GameConstants.playerColors[selectedLand.getOwner()]);
        attackPaintFront.setAntiAlias(true);
        Paint attackPaintBack = new Paint();
        attackPaintBack.setColor(GameConstants.playerShadows[selectedLand.getOwner()]);
        attackPaintBack.setAntiAlias(true);

        for (int i=0,sz = targetIndices.length;i<sz;i++)
        {
            if (targetIndices[i]<0) continue;

            Land targetLand=landList[targetIndices[i]];

            float x1= selectedLand.getPosX();
            float y1= selectedLand.getPosY();
            float x2= targetLand.getPosX();
            float y2= targetLand.getPosY();

            // Each arrow is trimmed by 20% at both ends: from (0,0) to (100,50) gives dx 20, dy
            // 10, and the arrow runs from (20,10) to (80,40).
            float dx=(x2-x1)*0.2f;
            float dy=(y2-y1)*0.2f;

            HexBoardRenderer.drawArrow(canvas, attackPaintFront, attackPaintBack, x1+dx, y1+dy, x2-dx, y2-dy);
        }

        drawRoot(canvas);
        drawHud(canvas);
    }

    protected void moveSelectedUnitTo(int targetIndex)
    {
        Land[] landList = game.getLands();

        ArrayList<BattleUnit> targetUnits =landList[targetIndex].getUnits();
        int sz = targetUnits.size();

        // Ten units is the cap. A full land only shows a popup for 1000 and leaves moved false, so
        // the menu stays open.
        if (sz<10)
        {
            BattleUnit selectedUnit = game.getSelectedUnit();

            // Move the unit to the target land
            targetUnits.add(selectedUnit);

            // remove it from the current land
            Land selectedLand=landList[game.getAttackerLandIndex()];
            // The unit is added to the target before it is removed from the attacker land. It then
            // gets initiative 2 and is cleared as the selection.
            selectedLand.getUnits().remove(selectedUnit);
            selectedUnit.setInitiative(2);
            game.setSelectedUnit(null);
            moved=true;
        }
        else
        {
            root.showPopUp("Army is full. You can't move troops here.",1000);
        }

    }

    @Override
    public final void onTouch(Widget widget) {
        // Every touched widget is stored, but only backButton affects update(); the zoom buttons
        // just rescale.
        selectedButton=widget;
        if (widget== zoomInButton)
            scale(1.2f);
        else if (widget== zoomOutButton)
            scale(0.8333333333f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            selectedButton= backButton;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTapAt(float screenX, float screenY)
    {
        // A tap the base screen handled returns true. Otherwise the index from findUnitAt is
        // compared with the land indices in targetIndices.
        if (!super.onTapAt(screenX,screenY))
        {
            boolean isTarget=false;

            // Check if a target land is tapped
            int unitIndex = findUnitAt(screenX,screenY);

            if (unitIndex>=0)
            {
                // Empty slots hold -1 and unitIndex is at least 0 here, so empty slots never
                // match.
                for (int i = 0; i< targetIndices.length; i++)
                {
                    if (targetIndices[i] == unitIndex)
                    {
                        isTarget=true;
                        break;
                    }
                }

                if (isTarget)
                {
                    moveSelectedUnitTo(unitIndex);
                }

                return isTarget;
            }

            return isTarget;
        }

        return true;
    }

    @Override
    public final boolean update()
    {
        // The state stays open, returning true, until a unit has moved or Back was chosen.
        if (!moved && selectedButton!= backButton)
            return true;

        returnToMap();
        return false;
    }

    public void returnToMap()
    {
        // popState(true) yields the screen to return to, which is then made current.
        Screen previousScreen = game.popState(true);
        game.changeState(previousScreen);
    }


}
