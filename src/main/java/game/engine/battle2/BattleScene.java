/*
 * Shared base for the battle screens. enter() loads the current land's terrain grid, takes the
 * tile size from the first terrain bitmap and starts battle music. draw() paints that terrain
 * before subclasses add units and widgets. The class also turns a unit's grid position into a
 * camera offset that centres the unit, used for instant or interpolated camera moves, and sends
 * taps outside the widget tree to the cursor tile. Subclasses call super.enter() first, since
 * width, height and mapGrid are set there.
 */
package game.engine.battle2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.view.GameView;

/**
 * Abstract base for the battle screens: draws the battle map and moves
 * the camera onto units.
 */
public abstract class BattleScene extends Screen {

    private SoundManager soundManager;
    private int[][] mapGrid;
    /**
     * Tile size in pixels from the first terrain bitmap, passed by subclasses to the camera
     * helpers.
     */
    protected int width;
    protected int height;

    public BattleScene(GameView gameView, GameThread gameThread, int sceneType) {
        super(gameView, gameThread, sceneType);
        this.transform = ViewTransform.getTertiary();
        this.backgroundColor = Color.BLACK;
        soundManager = SoundManager.getInstance();
    }

    @Override
    public void enter() {
        Bitmap[] terrainBitmaps = BitmapCache.getTerrainBitmaps();
        int mapIndex = game.getCurrentLandIndex();
        mapGrid = game.getLands()[mapIndex].getTerrain();

        width = terrainBitmaps[0].getWidth();
        height = terrainBitmaps[0].getHeight();
        // Set here so later drawBoard and tileAt calls use the size of the current bitmaps.
        HexBoardRenderer.setTileSize(width, height);
        soundManager.playMusic(SoundManager.MUSIC_BATTLE);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        HexBoardRenderer.drawBoard(c, mapGrid);
    }

    public final void centerOnUnit(BattleUnit unit, int tileW, int tileH) {
        Point pos = computeUnitPosition(unit, tileW, tileH);
        transform.targetOffsetX = pos.x;
        transform.targetOffsetY = pos.y;
    }

    public final void moveCameraToward(BattleUnit unit, int tileW, int tileH,
                                        float startX, float startY, float t) {
        Point pos = computeUnitPosition(unit, tileW, tileH);
        float targetX = pos.x;
        float targetY = pos.y;
        // Linear interpolation between the two offsets. For example, start 0, target 100 and t 0.5
        // give 50; t 1 reaches the centring offset.
        transform.targetOffsetX = startX + (targetX - startX) * t;
        transform.targetOffsetY = startY + (targetY - startY) * t;
    }

    @Override
    public boolean onTapAt(float x, float y) {
        // With no widget tree every tap counts as on the board. A tap on a widget does not move
        // the cursor and only vibrates.
        boolean onBoard = root == null ? true : !root.hitTest(x, y);
        if (onBoard) {
            GridCell tile = HexBoardRenderer.tileAt(x, y);
            // A tap off the grid returns false without vibration.
            if (tile == null) {
                return false;
            }
            game.setCursorTile(tile);
        }
        vibration.vibrate();
        return true;
    }

    public final Point computeUnitPosition(BattleUnit unit, int tileW, int tileH) {
        int viewW = view.getWidth();
        int viewH = view.getHeight();
        int row = unit.getGridRow();
        int col = unit.getGridCol();

        // View size expressed in board units at the current scale.
        float vw = viewW / transform.scaleX;
        float vh = viewH / transform.scaleY;

        // Odd rows are shifted by half a tile; rows overlap by a quarter tile.
        float cx = col * tileW - (row % 2) * (tileW / 2) + tileW / 2;
        float cy = (float) (row * tileH * 0.75 + tileH / 2);

        // This offset places the tile centre at the centre of the view.
        return new Point(vw / 2 - cx, vh / 2 - cy);
    }

    /**
     * True when neither the attacker land nor the current land has the player's index as its
     * owner.
     */
    protected final boolean isNeitherSideTurn() {
        Land[] lands = game.getLands();
        Land attackerLand = lands[game.getAttackerLandIndex()];
        Land defenderLand = lands[game.getCurrentLandIndex()];
        int turnId = game.getPlayerIndex();
        // Subclasses use this to skip animation or decide without waiting for input.
        return attackerLand.getOwner() != turnId && defenderLand.getOwner() != turnId;
    }
}
