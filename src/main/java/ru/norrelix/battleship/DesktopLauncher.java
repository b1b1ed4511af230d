package ru.norrelix.battleship;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("BattleShip");
        // The window has the size of the shared 480x800 viewport.
        config.setWindowedMode(480, 800);
        // This call runs the game loop and returns only when the application exits.
        new Lwjgl3Application(new BattleshipGame(), config);
    }
}
