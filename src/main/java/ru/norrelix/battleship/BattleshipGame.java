/*
 * libGDX entry point: loads shared assets, starts GameManager, and on lifecycle events records
 * pause state or frees the assets.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;

public class BattleshipGame extends com.badlogic.gdx.Game {

    @Override
    public void create () {
        // Runs first so the static assets exist before GameManager is set up and started.
        Assets.load();
        GameManager.getInstance().initialize(this);
        GameManager.getInstance().begin();
    }

    @Override
    public void pause() {
        super.pause();
        // Other code can read this flag on the shared GameManager; resume clears it.
        GameManager.getInstance().paused = true;
        Gdx.app.log("BattleShip", "pause");
    }

    @Override
    public void resume() {
        super.resume();
        GameManager.getInstance().paused = false;
        Gdx.app.log("BattleShip", "resume");
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.dispose();
        Gdx.app.log("BattleShip", "dispose");
    }
}
