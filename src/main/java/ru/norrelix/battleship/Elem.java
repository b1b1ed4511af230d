/*
 * Grid coordinate or offset pair; both constructors set state to SHIP.
 */
package ru.norrelix.battleship;

public class Elem {
    public int x;
    public int y;
    public CellState state;

    public Elem() {
        x = 0;
        y = 0;
        state = CellState.SHIP;
    }

    public Elem(int _x, int _y) {
        x = _x;
        y = _y;
        state = CellState.SHIP;
    }
}
