/*
 * Holds both sides' fields and figure sets and tracks the turn: field and figures point at the
 * side being shot at, while shootCounter holds the shots left for the side shooting, taken from
 * that shooter's own figures. Init must run before newGame, and startGame before any cell method,
 * since field and figures stay null until then.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.math.MathUtils;

public class Game {
    enum Player {
        PLAYER,
        AI
    }

    Field enemyField;
    FigureScope enemyFigures;
    Player player;
    Field field;
    FigureScope figures;
    Field playerField;
    FigureScope playerFigures;
    int fieldsize;
    public boolean started = false;
    int shootCounter;

    public void Init(int sz) {
        fieldsize = sz;

        playerField = new Field();
        enemyField = new Field();
        playerField.Init(fieldsize);
        enemyField.Init(fieldsize);

        playerFigures = new FigureScope();
        enemyFigures = new FigureScope();
    }

    public void newGame() {
        playerField.ClearCells();
        enemyField.ClearCells();

        playerFigures.ResetStatus();
        enemyFigures.ResetStatus();

        playerFigures.MoveRandom(playerField);
        enemyFigures.MoveRandom(enemyField);

        // Both fields are cleared again after MoveRandom has run on them, so play begins with
        // cleared cells on each side.
        playerField.ClearCells();
        enemyField.ClearCells();

        started = false;
    }

    public void startGame() {
        playerField.ClearCells();
        enemyField.ClearCells();

        // The first shooter is picked at random; when PLAYER shoots, the enemy side is targeted,
        // and when AI shoots, the player side is.
        if (MathUtils.randomBoolean()) {
            player = Player.PLAYER;
            field = enemyField;
            figures = enemyFigures;
            shootCounter = playerFigures.GetShotCount();
        }
        else {
            player = Player.AI;
            field = playerField;
            figures = playerFigures;
            shootCounter = enemyFigures.GetShotCount();
        }

        started = true;
    }

    public boolean isEnd() {
        // True once the side under fire reports a shot count of zero.
        return figures.GetShotCount() == 0;
    }

    public void endTurn() {
        field.CheckTarg(figures);
    }

    public void nextTurn() {
        if (player == Player.PLAYER) {
            player = Player.AI;
            field = playerField;
            figures = playerFigures;
            shootCounter = enemyFigures.GetShotCount();
        }
        else {
            player = Player.PLAYER;
            field = enemyField;
            figures = enemyFigures;
            shootCounter = playerFigures.GetShotCount();
        }


    }

    public void finishGame() {
        started = false;
    }

    public CellState getCell(int x, int y) {
        return field.GetCell(x, y);
    }

    public boolean canClick(int x, int y) {
        CellState cs = field.GetCell(x, y);
        // An EMPTY cell can be marked only while shots remain, and a TARG cell can always be
        // unmarked; with shootCounter 2, marking two cells leaves 0, a third EMPTY click does
        // nothing, and unmarking one gives 1 back.
        return (cs == CellState.EMPTY && shootCounter > 0) ||
               cs == CellState.TARG;
    }

    public void clickCell(int x, int y) {
        CellState cs = field.GetCell(x, y);
        if (cs == CellState.EMPTY && shootCounter > 0) {
            field.SetCell(x, y, CellState.TARG);
            shootCounter--;
        }
        else if (cs == CellState.TARG) {
            field.SetCell(x, y, CellState.EMPTY);
            shootCounter++;
        }

    }

    public void resetShoot() {

        // Drops every pending TARG mark on the targeted field and refills shootCounter from the
        // shooter's figures, the same source startGame and nextTurn use.
        field.ChangeState(CellState.TARG, CellState.EMPTY);

        if (player == Player.PLAYER) {
            shootCounter = playerFigures.GetShotCount();
        }
        else {
            shootCounter = enemyFigures.GetShotCount();
        }
    }

}
