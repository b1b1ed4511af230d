/*
 * Cell states; Field serializes them by ordinal, so their order matters.
 */
package ru.norrelix.battleship;

public enum CellState {
    EMPTY,
    SHIP,
    NEAR,
    FIRE,
    SEL,
    MISS,
    TARG,
    DEAD,
}
