/*
 * Picks the computer's next shot on a Field. getAiCoord first follows up hits: it scans every FIRE
 * cell and takes an EMPTY cell among its eight neighbours, and only if there is none does it fall
 * back to random cells. A random cell is acceptable only when it is EMPTY and touches no DEAD
 * cell, which is the test isCellValidForRandom applies; canRandom reports whether any such cell
 * exists.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.math.MathUtils;

public class Ai {

    public static Elem getAiCoord(Field field) {
        boolean random = true;
        Elem result = null;
        for (int y = 0; y < field.size; y++) {
            for (int x = 0; x < field.size; x++) {
                // The scan does not stop at the first match, so the EMPTY neighbour found last in
                // row-major order wins.
                if (field.GetCell(x, y) == CellState.FIRE) {
                    for (Elem c: CellArea.coord) {
                        // Offsets that leave the grid are skipped before reading, since Field does
                        // no bounds check.
                        if (c.x + x >= 0 && c.x + x < field.size && c.y + y >= 0 && c.y + y < field.size) {
                            if (field.GetCell(c.x + x, c.y + y) == CellState.EMPTY) {
                                result = new Elem(c.x + x, c.y + y);
                                random = false;
                            }
                        }
                    }
                }
            }
        }
        if (random) {
            // Random search is capped at 1000 tries; if none lands on a valid cell, result stays
            // null and null is returned.
            int counter = 1000;
            int x, y;
            boolean valid;
            do {
                x = MathUtils.random(0, field.size - 1);
                y = MathUtils.random(0, field.size - 1);
                valid = isCellValidForRandom(field, x, y);
                counter--;
            } while (!valid && counter > 0);
            if (valid)
                result = new Elem(x, y);
            return result;
        } else {
            return result;
        }
    }

    public static Elem getRandomCoord(Field field) {
        int x, y;
        boolean valid;
        // Retries without limit, so it only returns when canRandom would be true for this field.
        do {
            x = MathUtils.random(0, field.size - 1);
            y = MathUtils.random(0, field.size - 1);
            valid = isCellValidForRandom(field, x, y);
        } while (!valid);
        return new Elem(x, y);
    }

    public static boolean canRandom(Field field) {
        for (int y = 0; y < field.size; y++) {
            for (int x = 0; x < field.size; x++) {
                if (isCellValidForRandom(field, x, y))
                    return true;
            }
        }
        return false;
    }

    public static boolean isCellValidForRandom(Field field, int x, int y) {
        if (field.GetCell(x, y) == CellState.EMPTY) {
            for (Elem c: CellArea.coord) {
                if (c.x + x >= 0 && c.x + x < field.size & c.y + y >= 0 && c.y + y < field.size) {
                    if (field.GetCell(c.x + x, c.y + y) == CellState.DEAD) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
