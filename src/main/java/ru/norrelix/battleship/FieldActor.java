/*
 * Draws a Field as a grid of square cell textures scaled to the actor's width.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FieldActor extends Actor {

    Field field;
    FigureScope figures;

    public FieldActor(Field _field, FigureScope _figures) {
        field = _field;
        figures = _figures;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        int size = field.size;
        TextureRegion reg;
        // Cells are square and sized by width only; a 400-wide actor showing a size-10 field gives
        // 40-pixel cells.
        float cellsz = getWidth() / size;

        for (int i = 0; i < size * size; i++) {
            CellState state = field.GetCellByIndex(i);
            // NEAR and EMPTY both fall through to the empty texture.
            if (state == CellState.SHIP)
                reg = Assets.shipReg;
            else if (state == CellState.FIRE)
                reg = Assets.fireReg;
            else if (state == CellState.MISS)
                reg = Assets.missReg;
            else if (state == CellState.TARG)
                reg = Assets.targReg;
            else if (state == CellState.DEAD)
                reg = Assets.deadReg;
            else if (state == CellState.SEL)
                reg = Assets.selReg;
            else
                reg = Assets.emptyReg;
            // Index i maps to column i % size and row i / size, with row 0 at the bottom; i = 23
            // on that field is drawn at offset (120, 80).
            batch.draw(reg, getX() + (i % size) * cellsz, getY() + (i / size) * cellsz, cellsz, cellsz);
        }

    }

}
