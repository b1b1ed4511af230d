/*
 * Keeps win, loss and score totals in one GameStats, read and written through libGDX Preferences;
 * every change recomputes winPercent instead of storing it.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Preferences;

public class GameStatsManager {
    private GameStats stats = new GameStats();

    public void save(Preferences pref) {
        pref.putInteger("winCounter", stats.winCounter);
        pref.putInteger("loseCounter", stats.loseCounter);
        pref.putInteger("scoreSum", stats.scoreSum);
        pref.putInteger("scoreLast", stats.scoreLast);
        pref.flush();
    }

    public void load(Preferences pref) {
        stats.winCounter = pref.getInteger("winCounter", 0);
        stats.loseCounter = pref.getInteger("loseCounter", 0);
        stats.scoreSum = pref.getInteger("scoreSum", 0);
        stats.scoreLast = pref.getInteger("scoreLast", 0);

        calcPercent();
    }

    public void reset() {
        stats.winCounter = 0;
        // Only the win and loss counts are cleared; scoreSum and scoreLast keep their values.
        stats.loseCounter = 0;

        calcPercent();
    }

    public void win(Game game) {
        ++stats.winCounter;

        // A win scores two points per EMPTY cell left on the enemy field; 150 such cells give 300,
        // which is also added to scoreSum.
        stats.scoreLast = game.enemyField.getStateCount(CellState.EMPTY) * 2;
        stats.scoreSum += stats.scoreLast;

        calcPercent();
    }

    public void lose(Game game) {
        ++stats.loseCounter;
        stats.scoreLast = 0;

        calcPercent();
    }

    public void calcPercent() {
        if (stats.winCounter + stats.loseCounter == 0) {
            stats.winPercent = 0;
        }
        else {
            // Integer percentage rounded down: 2 wins and 1 loss give 200 / 3 = 66.
            stats.winPercent = (stats.winCounter * 100) / (stats.winCounter + stats.loseCounter);
        }
    }

    public GameStats getStats() {
        return stats;
    }
}
