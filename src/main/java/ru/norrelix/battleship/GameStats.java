/*
 * Plain counters that GameStatsManager fills and persists; winPercent is derived, not saved.
 */
package ru.norrelix.battleship;

public class GameStats {
    int winCounter;
    int loseCounter;
    int winPercent;
    int scoreSum;
    int scoreLast;
}
