/*
 * Offsets of the eight cells around a cell, diagonals included; the cell itself, (0, 0), is not
 * listed.
 */
package ru.norrelix.battleship;

public abstract class CellArea {
    public static Elem coord[] = {
            new Elem(-1,  0),
            new Elem( 1,  0),
            new Elem(-1, -1),
            new Elem( 0, -1),
            new Elem( 1, -1),
            new Elem(-1,  1),
            new Elem( 0,  1),
            new Elem( 1,  1),
    };
}
