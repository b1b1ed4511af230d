/*
 * Phases GameManager moves through; save stores the ordinal, so constant order matters.
 */
package ru.norrelix.battleship;

public enum GameState {
    NONE,
    MENU,
    SETUP,
    GAME,
    ANIM,
    WIN,
    LOSE,
    STAT
}
