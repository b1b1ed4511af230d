/*
 * Drives a started game into turns where a side has more shots left than open cells to aim at. It
 * covers the computer's own turn and the player's random aiming, and checks how each turn
 * finishes.
 */
package ru.norrelix.battleship;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Turns that run out of cells to aim at while shots remain.
 */
class FieldScreenTest extends HeadlessGame {

    @Test
    void computerOutOfCellsEndsItsTurnOnce() throws Exception {
        onApp(() -> {
            startAs(Game.Player.AI);
            // Every cell outside figure 6 is marked a miss and every other ship is set on fire, so
            // figure 6 holds the only cells the computer can still aim at.
            Figure last = gm.game.playerFigures.figures.get(6);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    gm.game.playerField.SetCell(x, y, last.IsShip(x, y) ? CellState.EMPTY : CellState.MISS);
                }
            }
            for (Figure f : gm.game.playerFigures.figures) {
                if (f == last) continue;
                for (Elem c : f.coord) f.setFire(f.pivot.x + c.x, f.pivot.y + c.y);
                gm.game.playerField.SyncFigure(f);
            }
        });
        waitFor(() -> gm.gameState == GameState.LOSE, 10);
        // The extra half second lets a repeated end of turn show up as a second recorded loss.
        Thread.sleep(500);
        onApp(() -> assertEquals(1, gm.stats.getStats().loseCounter));
    }

    @Test
    void randomButtonStopsWhenNoCellIsLeft() throws Exception {
        FieldScreen[] screen = new FieldScreen[1];
        onApp(() -> {
            screen[0] = startAs(Game.Player.PLAYER);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    // Only cells where x equals y and x is a multiple of 5 stay open: (0,0),
                    // (5,5), (10,10) and (15,15).
                    gm.game.enemyField.SetCell(x, y, x == y && x % 5 == 0 ? CellState.EMPTY : CellState.MISS);
                }
            }
            tap(screen[0].randomBtn);
        });
        waitFor(() -> !screen[0].auto, 5);
        onApp(() -> {
            // All four open cells get aimed, and the random aim stops with 25 - 4 = 21 shots
            // unspent.
            assertEquals(4, gm.game.enemyField.getStateCount(CellState.TARG));
            assertEquals(21, gm.game.shootCounter);
        });
    }
}
