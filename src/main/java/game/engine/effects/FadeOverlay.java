package game.engine.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitFactory;
import game.engine.render.HexBoardRenderer;

import java.util.ArrayList;

/**
 * Base class for overlay effects that summon units onto empty cells and fade
 * them in. Blocked while a unit of race 11 is in the caster's group.
 */
public abstract class FadeOverlay extends Skill {
    protected int unitId;
    private ArrayList casterUnits;
    private boolean blocked;
    private Paint fadePaint;

    public FadeOverlay() {
        fadePaint = new Paint();
    }

    @Override
    public void computeDamage() {
        damage = 0.0f;
    }

    @Override
    public final void draw(Canvas canvas, long progress) {
        HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);

        float scale = (float) progress / duration;
        // Fades in with progress: half of duration gives alpha 127, the full duration 255.
        int alpha = (int) (scale * 255);
        int size;
        GridCell cell;

        fadePaint.setAlpha(alpha);

        size = path.size();
        for (int i = 0; i < size; i++) {
            // Path cells hold the units that execute placed there.
            cell = path.get(i);

            HexBoardRenderer.drawUnitAt(canvas, cell.getUnit(), 0, 0, false, fadePaint);
        }
    }

    @Override
    protected final boolean isValidTarget(GridCell cell) {
        // While blocked, no cell is valid, so nothing is reachable.
        return blocked ? false : cell.getUnit() == null;
    }

    @Override
    public final void begin(BattleUnit selectedUnit) {
        super.begin(selectedUnit);

        GameSaveManager gameSaveManager = GameSaveManager.getInstance();
        // New units join the moving list when the caster is in it, otherwise the current land's
        // unit list.
        ArrayList npcUnits = gameSaveManager.getMovingUnits();
        if (npcUnits.contains(selectedUnit)) {
            casterUnits = npcUnits;
        } else {
            casterUnits = gameSaveManager.getLands()[gameSaveManager.getCurrentLandIndex()].getUnits();
        }

        BattleUnit unit;
        blocked = false;
        int size = casterUnits.size();
        for (int i = 0; i < size; i++) {
            unit = (BattleUnit) casterUnits.get(i);
            // A single race-11 unit in that list blocks summoning.
            if (unit.getRace() == 11) {
                blocked = true;
                break;
            }
        }
    }

    @Override
    public final void execute() {
        payCost();
        BattleUnit summoned;

        GameSaveManager gameSaveManager;

        GridCell cell;
        int size = path.size();
        for (int i = 0; i < size; i++) {
            // One new unit for each path cell, with the caster's team and owner and energy 4.
            summoned = BattleUnitFactory.create(unitId, 0);
            summoned.setTeam(this.caster.getTeam());
            summoned.setOwnerId(this.caster.getOwnerId());
            summoned.setEnergy(4);

            gameSaveManager = GameSaveManager.getInstance();
            cell = path.get(i);
            gameSaveManager.moveUnit(summoned, cell.getRow(), cell.getCol());

            casterUnits.add(summoned);
        }
    }
}
