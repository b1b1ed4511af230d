/*
 * Drives the running game as a player would: menu switches, placing and moving ships, aiming,
 * confirming the end of a turn and reading statistics. After each step it checks the shown screen,
 * the game state, the fields or the saved preferences. Most tests reach a point in the game
 * through startAs or a menu handler and act on the application thread. Where the computer or the
 * random button plays over later frames, they wait with waitFor.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;

/**
 * One test for each job of the game, through the screens that GameManager builds.
 */
class JobsTest extends HeadlessGame {

    @Test
    void startShowsTheMainMenu() throws Exception {
        onApp(() -> {
            assertSame(gm.menuScreen, app.getScreen());
            assertEquals(GameState.MENU, gm.gameState);
            // No game is under way right after create, so there is nothing to resume.
            assertFalse(gm.menuScreen.resumeBtn.isVisible());
        });
    }

    @Test
    void menuSwitchesAreSavedAndButtonsLeadOn() throws Exception {
        onApp(() -> {
            tap(button(gm.menuScreen.getRoot(), Assets.musicReg));
            tap(button(gm.menuScreen.getRoot(), Assets.soundReg));
            // Both switches are stored as off flags in the game's preferences.
            Preferences pref = Gdx.app.getPreferences("battleship.norrelix.ru");
            assertTrue(pref.getBoolean("musicOff"));
            assertTrue(pref.getBoolean("soundOff"));
            // Calling create again reloads the flags, and both buttons come back checked.
            app.create();
            assertTrue(button(gm.menuScreen.getRoot(), Assets.musicReg).isChecked());
            assertTrue(button(gm.menuScreen.getRoot(), Assets.soundReg).isChecked());
            Application real = Gdx.app;
            // A mock Application lets the exit button be checked without stopping the headless
            // application; the real one is put back in finally so later steps and tests still run.
            Gdx.app = Mockito.mock(Application.class);
            try {
                tap(button(gm.menuScreen.getRoot(), "exitGame"));
                Mockito.verify(Gdx.app).exit();
            } finally {
                Gdx.app = real;
            }
            tap(button(gm.menuScreen.getRoot(), "statGame"));
            assertSame(gm.statScreen, app.getScreen());
            // After dispose both font textures have handle 0 and the asset manager holds nothing;
            // the next test's launch calls create again.
            app.dispose();
            assertEquals(0, Assets.btnFont.getRegion().getTexture().getTextureObjectHandle());
            assertEquals(0, Assets.labelFont.getRegion().getTexture().getTextureObjectHandle());
            assertEquals(0, Assets.manager.getLoadedAssets());
        });
    }

    @Test
    void newGamePlacesBothFleets() throws Exception {
        onApp(() -> {
            gm.menuScreen.onNewGame();
            assertSame(gm.setupScreen, app.getScreen());
            assertEquals(GameState.SETUP, gm.gameState);
            // The player's fleet covers 25 cells, all written to the player's field when the game
            // is set up.
            assertEquals(25, gm.game.playerField.getStateCount(CellState.SHIP));
            for (Figure f : gm.game.enemyFigures.figures) {
                assertTrue(f.active);
            }
            // Enemy ships are placed and active but not written to the enemy field, so all 16 x 16
            // = 256 cells stay EMPTY.
            assertEquals(256, gm.game.enemyField.getStateCount(CellState.EMPTY));
        });
    }

    @Test
    void placementSelectsMovesRotatesAndReplaces() throws Exception {
        onApp(() -> {
            gm.menuScreen.onNewGame();
            SetupScreen s = gm.setupScreen;
            int[][] pivots = {{1, 14}, {2, 11}, {10, 14}, {1, 8}, {1, 5}, {8, 5}, {8, 2}};
            for (int i = 0; i < 7; i++) {
                Figure f = gm.game.playerFigures.figures.get(i);
                // Each ship is reset to its first shape and put at a fixed pivot, so the cells
                // checked below are known.
                f.Init(f.size);
                f.pivot = new Elem(pivots[i][0], pivots[i][1]);
                f.active = true;
            }
            Field field = gm.game.playerField;
            // A tap on ship 6 at its pivot (8,2) selects it, and its cell at (9,2) turns SEL.
            s.cellDown(8, 2);
            s.cellUp(8, 2);
            assertEquals(CellState.SEL, field.GetCell(9, 2));
            s.cellDown(8, 2);
            s.cellMove(8, 3);
            s.cellMove(8, 4);
            // Of the drag through (8,3), (8,4) and the off-field y = -1, only the first step
            // sticks: the ship ends one row down with its cell at (9,3).
            s.cellMove(8, -1);
            s.cellUp(8, -1);
            assertEquals(CellState.SEL, field.GetCell(9, 3));
            assertEquals(CellState.EMPTY, field.GetCell(9, 4));
            // A tap on the selected ship without a drag turns it, moving that cell from (9,3) to
            // (9,2).
            s.cellDown(8, 3);
            s.cellUp(8, 3);
            assertEquals(CellState.SEL, field.GetCell(9, 2));
            assertEquals(CellState.EMPTY, field.GetCell(9, 3));
            tap(button(s.getRoot(), Assets.randomReg));
            // Random placement keeps all 25 cells; a ship that is still selected counts as SEL
            // instead of SHIP.
            assertEquals(25, field.getStateCount(CellState.SHIP) + field.getStateCount(CellState.SEL));
            tap(button(s.getRoot(), Assets.menuReg));
            assertSame(gm.menuScreen, app.getScreen());
        });
    }

    @Test
    void startGameGivesTheFirstSideItsFleetAsBudget() throws Exception {
        onApp(() -> {
            gm.newGame();
            tap(button(gm.setupScreen.getRoot(), "startGame"));
            assertSame(gm.game.player == Game.Player.PLAYER ? gm.playerScreen : gm.enemyScreen, app.getScreen());
            // The side that moves first gets a budget of 25 shots, the size of its whole fleet.
            assertEquals(25, gm.game.shootCounter);
            assertTrue(gm.isGameStarted);
        });
    }

    @Test
    void playerAimsShootsAndPassesTheTurn() throws Exception {
        FieldScreen[] screen = new FieldScreen[1];
        onApp(() -> {
            screen[0] = startAs(Game.Player.PLAYER);
            // Aiming at a cell marks it TARG and takes one shot from the budget; aiming at it
            // again undoes both.
            screen[0].onCellDown(0, 0);
            assertEquals(CellState.TARG, gm.game.enemyField.GetCell(0, 0));
            assertEquals(24, gm.game.shootCounter);
            screen[0].onCellDown(0, 0);
            assertEquals(CellState.EMPTY, gm.game.enemyField.GetCell(0, 0));
            assertEquals(25, gm.game.shootCounter);
            // The random button aims over the following frames, so the test waits outside the
            // application thread until all 25 shots are spent.
            tap(screen[0].randomBtn);
        });
        waitFor(() -> gm.game.shootCounter == 0, 10);
        onApp(() -> {
            assertEquals(25, gm.game.enemyField.getStateCount(CellState.TARG));
            // Reset removes every aim and gives the full budget back.
            tap(screen[0].resetBtn);
            assertEquals(0, gm.game.enemyField.getStateCount(CellState.TARG));
            assertEquals(25, gm.game.shootCounter);
            screen[0].onCellDown(0, 0);
            tap(button(screen[0].getRoot(), "nextTurn"));
            // No closes the confirm dialog and leaves the aim in place; a later yes resolves it,
            // so (0,0) is no longer TARG and the turn passes to the computer.
            tap(button(screen[0].confirm, "no"));
            assertNull(screen[0].confirm.getStage());
            assertEquals(CellState.TARG, gm.game.enemyField.GetCell(0, 0));
            tap(button(screen[0].getRoot(), "nextTurn"));
            tap(button(screen[0].confirm, "yes"));
            assertNotEquals(CellState.TARG, gm.game.enemyField.GetCell(0, 0));
        });
        waitFor(() -> app.getScreen() == gm.enemyScreen, 5);
        assertEquals(Game.Player.AI, gm.game.player);
    }

    @Test
    void computerAimsByItselfAndPassesTheTurn() throws Exception {
        onApp(() -> startAs(Game.Player.AI));
        // The computer plays its turn by itself, and the turn is over once the player's screen is
        // back.
        waitFor(() -> app.getScreen() == gm.playerScreen, 15);
        onApp(() -> {
            Field field = gm.game.playerField;
            // Each of the computer's 25 shots ended as a hit, a miss or a sunk cell on the
            // player's field.
            assertEquals(25, field.getStateCount(CellState.FIRE) + field.getStateCount(CellState.MISS) + field.getStateCount(CellState.DEAD));
            assertEquals(Game.Player.PLAYER, gm.game.player);
        });
    }

    @Test
    void statusPanelShowsTheHitCells() throws Exception {
        onApp(() -> {
            FieldScreen screen = startAs(Game.Player.PLAYER);
            Figure six = gm.game.enemyFigures.figures.get(0);
            // Two cells of enemy ship 0 are aimed and then confirmed as hits.
            screen.onCellDown(six.pivot.x + six.coord[0].x, six.pivot.y + six.coord[0].y);
            screen.onCellDown(six.pivot.x + six.coord[1].x, six.pivot.y + six.coord[1].y);
            tap(button(screen.getRoot(), "nextTurn"));
            tap(button(screen.confirm, "yes"));
            Batch batch = Mockito.mock(Batch.class);
            // The mock batch returns a real colour, because a mocked getColor would return null.
            Mockito.when(batch.getColor()).thenReturn(new Color(Color.WHITE));
            for (Actor a : screen.getActors()) {
                if (a instanceof FigureStatusActor) a.draw(batch, 1);
            }
            // The status panel draws each of the 25 enemy ship cells once: 2 with the fire region
            // and the other 23 with the ship region.
            Mockito.verify(batch, Mockito.times(2)).draw(eq(Assets.fireReg), anyFloat(), anyFloat(), anyFloat(), anyFloat());
            Mockito.verify(batch, Mockito.times(23)).draw(eq(Assets.shipReg), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        });
    }

    @Test
    void sinkingTheLastShipWinsAndRecordsTheScore() throws Exception {
        onApp(() -> {
            FieldScreen screen = startAs(Game.Player.PLAYER);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    for (Figure f : gm.game.enemyFigures.figures) {
                        // Aims at each enemy ship cell exactly once, since ships do not overlap,
                        // which spends the whole budget of 25.
                        if (f.IsShip(x, y)) screen.onCellDown(x, y);
                    }
                }
            }
            // Only nextTurn is tapped, with no yes in a dialog, and the test expects the win to
            // follow from it.
            tap(button(screen.getRoot(), "nextTurn"));
        });
        waitFor(() -> app.getScreen() == gm.statScreen, 5);
        onApp(() -> {
            assertEquals(GameState.WIN, gm.gameState);
            assertEquals(Assets.bundle.get("winText"), gm.statScreen.winnerActor.getText().toString());
            // launch emptied the preferences, so these labels reflect this single win only.
            assertEquals("462", gm.statScreen.st1.getText().toString());
            assertEquals("1", gm.statScreen.st3.getText().toString());
            // A finished game no longer counts as started.
            assertFalse(gm.isGameStarted);
        });
    }

    @Test
    void statisticsShowAndResetAfterConfirmation() throws Exception {
        onApp(() -> {
            // One win and then two losses: st4 shows the 2 losses and st5 the 3 games. st6 shows
            // the win share, 1 of 3 = 33% with the fraction dropped, and st1 reads 0 because a
            // loss came last.
            gm.stats.win(gm.game);
            gm.stats.lose(gm.game);
            gm.stats.lose(gm.game);
            gm.menuScreen.onStatGame();
            StatScreen s = gm.statScreen;
            assertEquals("0", s.st1.getText().toString());
            assertEquals("2", s.st4.getText().toString());
            assertEquals("3", s.st5.getText().toString());
            assertEquals("33%", s.st6.getText().toString());
            tap(button(s.getRoot(), Assets.resetReg));
            // No keeps the counts. Yes zeroes them and writes the zero to preferences, where a
            // missing key would read as -1.
            tap(button(s.confirm, "no"));
            assertEquals("3", s.st5.getText().toString());
            tap(button(s.getRoot(), Assets.resetReg));
            tap(button(s.confirm, "yes"));
            assertEquals("0", s.st5.getText().toString());
            assertEquals("0%", s.st6.getText().toString());
            assertEquals(0, Gdx.app.getPreferences("battleship.norrelix.ru").getInteger("loseCounter", -1));
            tap(button(s.getRoot(), Assets.menuReg));
            assertSame(gm.menuScreen, app.getScreen());
        });
    }

    @Test
    void startedGameResumesOrCountsAsLossOnNewGame() throws Exception {
        onApp(() -> {
            FieldScreen screen = startAs(Game.Player.PLAYER);
            tap(button(screen.getRoot(), Assets.menuReg));
            // Leaving a started game through the menu keeps it alive, and the menu shows a resume
            // button that returns to the same screen.
            assertTrue(gm.menuScreen.resumeBtn.isVisible());
            tap(gm.menuScreen.resumeBtn);
            assertSame(screen, app.getScreen());
            screen.onGameMenu();
            // A new game during a started one asks first: no stays in the menu, while yes records
            // the abandoned game as a loss and opens placement.
            gm.menuScreen.onNewGame();
            tap(button(gm.menuScreen.confirm, "no"));
            assertSame(gm.menuScreen, app.getScreen());
            gm.menuScreen.onNewGame();
            tap(button(gm.menuScreen.confirm, "yes"));
            assertSame(gm.setupScreen, app.getScreen());
            assertEquals(1, gm.stats.getStats().loseCounter);
            assertFalse(gm.isGameStarted);
        });
    }

    @Test
    void pauseStopsTheComputerUntilResume() throws Exception {
        onApp(() -> {
            startAs(Game.Player.AI);
            // While paused the computer spends none of its 25 shots in half a second; after resume
            // it has to spend one within 2 seconds.
            app.pause();
        });
        Thread.sleep(500);
        onApp(() -> assertEquals(25, gm.game.shootCounter));
        onApp(app::resume);
        waitFor(() -> gm.game.shootCounter < 25, 2);
    }
}
