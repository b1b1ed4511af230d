/*
 * Checks the game model directly, without screens: ship shapes and their turns, and placement
 * limits on a 16 x 16 field. It also covers how aimed cells resolve, where the computer aims, how
 * the shot budget is kept, how statistics are scored and saved, and a field's text round trip. The
 * helpers build a fresh figure at a pivot or a cleared field, and write a figure's offsets as text
 * so shapes compare as strings.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules that the game's jobs rest on: ship shapes, placement, shots, the computer's aim, the
 * shot budget, statistics and the saved field.
 */
class RulesTest {

    @BeforeAll
    static void application() {
        // Reading HeadlessGame.app runs that class's static setup, which starts the headless
        // application; later tests need Gdx.app, for example for preferences.
        assertNotNull(HeadlessGame.app);
    }

    static String cells(Figure f) {
        StringBuilder s = new StringBuilder();
        // Offsets relative to the pivot, written as x,y pairs separated by spaces.
        for (Elem c : f.coord) s.append(c.x).append(',').append(c.y).append(' ');
        return s.toString().trim();
    }

    static Figure figure(int size, int x, int y) {
        Figure f = new Figure();
        f.Init(size);
        f.pivot = new Elem(x, y);
        return f;
    }

    static Field field() {
        Field field = new Field();
        field.Init(16);
        field.ClearCells();
        return field;
    }

    @Test
    void shapedShipsTurnBackAfterFourQuarterTurns() {
        for (int size : new int[] {4, 6}) {
            Figure f = figure(size, 5, 5);
            String start = cells(f);
            f.Rotate();
            // The first turn must change the shape, and four turns must restore it exactly, with
            // the offsets in the same order.
            assertNotEquals(start, cells(f));
            f.Rotate();
            f.Rotate();
            f.Rotate();
            assertEquals(start, cells(f));
        }
        Figure four = figure(4, 5, 5);
        four.Rotate();
        // One quarter turn of the four-cell shape gives these offsets around the pivot at 0,0.
        assertEquals("1,0 0,-1 0,0 0,1", cells(four));
    }

    @Test
    void straightShipsTurnThroughTheirDiagonals() {
        // Straight ships turn by an eighth: the five-cell line passes through one diagonal,
        // upright, the other diagonal and level, centred on 0,0 each time.
        Figure five = figure(5, 5, 5);
        five.Rotate();
        assertEquals("-2,2 -1,1 0,0 1,-1 2,-2", cells(five));
        five.Rotate();
        assertEquals("0,2 0,1 0,0 0,-1 0,-2", cells(five));
        five.Rotate();
        assertEquals("2,2 1,1 0,0 -1,-1 -2,-2", cells(five));
        five.Rotate();
        assertEquals("2,0 1,0 0,0 -1,0 -2,0", cells(five));
        Figure two = figure(2, 5, 5);
        two.Rotate();
        // After the two-cell ship's first turn, its second cell sits diagonally from the pivot at
        // 1,-1.
        assertEquals("0,0 1,-1", cells(two));
    }

    @Test
    void shipsStayInsideTheBorderAndApart() {
        FigureScope scope = new FigureScope();
        Field field = field();
        Figure placed = scope.figures.get(5);
        placed.pivot = new Elem(5, 5);
        placed.active = true;
        // At (15,0) the ship does not fit inside the field, while the same ship at (0,0) does.
        assertFalse(scope.CheckFigure(figure(2, 15, 0), field));
        assertTrue(scope.CheckFigure(figure(2, 0, 0), field));
        assertTrue(Figure.IsIntersect(figure(2, 5, 6), placed));
        // Intersection covers neighbouring cells and not only overlap: ships at (5,6) and (7,6)
        // touch the placed one and are refused, while (8,5) is far enough to pass.
        assertFalse(scope.CheckFigure(figure(2, 5, 6), field));
        assertTrue(Figure.IsIntersect(figure(2, 7, 6), placed));
        assertFalse(scope.CheckFigure(figure(2, 7, 6), field));
        assertFalse(Figure.IsIntersect(figure(2, 8, 5), placed));
        assertTrue(scope.CheckFigure(figure(2, 8, 5), field));
    }

    @Test
    void aimedCellsResolveToHitMissAndSunk() {
        FigureScope scope = new FigureScope();
        Field field = field();
        // The fleet is placed at random, so the hit and miss cells are looked up rather than
        // fixed.
        scope.MoveRandom(field);
        Figure two = scope.figures.get(5);
        Figure three = scope.figures.get(3);
        Elem hit = new Elem(three.pivot.x + three.coord[0].x, three.pivot.y + three.coord[0].y);
        Elem miss = null;
        // Scans row by row, with x = i % 16 and y = i / 16, for the first cell that no ship
        // covers.
        for (int i = 0; miss == null; i++) {
            if (scope.GetFigure(i % 16, i / 16) == null) miss = new Elem(i % 16, i / 16);
        }
        for (Elem c : two.coord) field.SetCell(two.pivot.x + c.x, two.pivot.y + c.y, CellState.TARG);
        field.SetCell(hit.x, hit.y, CellState.TARG);
        field.SetCell(miss.x, miss.y, CellState.TARG);
        // Each TARG cell becomes DEAD where it completes a ship, FIRE where it hits a ship still
        // afloat, and MISS elsewhere.
        field.CheckTarg(scope);
        for (Elem c : two.coord) assertEquals(CellState.DEAD, field.GetCell(two.pivot.x + c.x, two.pivot.y + c.y));
        assertEquals(CellState.FIRE, field.GetCell(hit.x, hit.y));
        assertEquals(CellState.MISS, field.GetCell(miss.x, miss.y));
        assertEquals(1, three.GetFireCount());
        // The budget counts cells of ships still afloat: the sunk ship's 2 cells leave the 25, and
        // the single hit on three takes nothing off.
        assertEquals(23, scope.GetShotCount());
    }

    @Test
    void computerAimsNextToAHitAndSkipsTheBorderOfASunkShip() {
        Field field = field();
        field.SetCell(8, 8, CellState.FIRE);
        // Next to a hit, the computer aims within one cell of it.
        Elem e = Ai.getAiCoord(field);
        assertTrue(Math.abs(e.x - 8) <= 1 && Math.abs(e.y - 8) <= 1);
        field.SetCell(8, 8, CellState.DEAD);
        // Around a sunk cell, its neighbours (diagonal ones included) and the cell itself are
        // closed to random aim, while (10,10), two cells away, stays open.
        assertFalse(Ai.isCellValidForRandom(field, 9, 9));
        assertFalse(Ai.isCellValidForRandom(field, 8, 8));
        assertTrue(Ai.isCellValidForRandom(field, 10, 10));
    }

    @Test
    void shotBudgetFollowsAimsAndTheShootersLiveShips() {
        Game game = new Game();
        game.Init(16);
        game.newGame();
        game.startGame();
        // Makes it the player's turn whichever side was drawn to go first.
        if (game.player == Game.Player.AI) game.nextTurn();
        Figure two = game.playerFigures.figures.get(5);
        for (Elem c : two.coord) two.setFire(two.pivot.x + c.x, two.pivot.y + c.y);
        game.nextTurn();
        // Each side's budget is its own live fleet: the computer's is whole at 25, and the
        // player's, with ship 5 burned, comes back as 23.
        assertEquals(25, game.shootCounter);
        game.nextTurn();
        assertEquals(23, game.shootCounter);

        game.clickCell(0, 0);
        assertEquals(22, game.shootCounter);
        game.clickCell(0, 0);
        assertEquals(23, game.shootCounter);
        // With 23 shots left, clicks 0 to 22 aim at (0,0) through (6,1); the last three, up to
        // (9,1), find no shot left and change nothing.
        for (int i = 0; i < 26; i++) game.clickCell(i % 16, i / 16);
        assertEquals(0, game.shootCounter);
        assertFalse(game.canClick(10, 1));
        assertEquals(CellState.EMPTY, game.enemyField.GetCell(9, 1));
        // Reset drops every aim and returns the budget to the live fleet's 23.
        game.resetShoot();
        assertEquals(23, game.shootCounter);
        assertEquals(0, game.enemyField.getStateCount(CellState.TARG));
    }

    @Test
    void statisticsScoreCountAndPersist() {
        Game game = new Game();
        game.Init(16);
        game.enemyField.ClearCells();
        // One miss on an otherwise empty enemy field is the game state these scores come from.
        game.enemyField.SetCell(0, 0, CellState.MISS);
        GameStatsManager stats = new GameStatsManager();
        stats.win(game);
        stats.lose(game);
        stats.win(game);
        GameStats s = stats.getStats();
        // A win scores 510 here and a loss adds nothing, so scoreSum is 510 + 510 = 1020 and
        // winPercent is 2 of 3 = 66 with the fraction dropped.
        assertEquals(510, s.scoreLast);
        assertEquals(1020, s.scoreSum);
        assertEquals(66, s.winPercent);

        // A separate preferences name keeps this data apart from the game's own saved statistics.
        Preferences pref = Gdx.app.getPreferences("rules-test");
        stats.save(pref);
        GameStatsManager loaded = new GameStatsManager();
        loaded.load(pref);
        assertEquals(2, loaded.getStats().winCounter);
        assertEquals(1, loaded.getStats().loseCounter);
        assertEquals(1020, loaded.getStats().scoreSum);
        assertEquals(66, loaded.getStats().winPercent);

        // Reset zeroes the counts and the percentage but keeps scoreSum at 1020.
        loaded.reset();
        assertEquals(0, loaded.getStats().winCounter + loaded.getStats().loseCounter);
        assertEquals(0, loaded.getStats().winPercent);
        assertEquals(1020, loaded.getStats().scoreSum);
    }

    @Test
    void fieldSurvivesSerialization() {
        Field field = field();
        field.SetCell(3, 0, CellState.FIRE);
        field.SetCell(15, 15, CellState.DEAD);
        Field copy = new Field();
        // The copy takes its size from the text, 16 here, and serializes back to the same text.
        copy.deserialize(field.serialize());
        assertEquals(16, copy.size);
        assertEquals(field.serialize(), copy.serialize());
        assertEquals(CellState.DEAD, copy.GetCell(15, 15));
    }
}
