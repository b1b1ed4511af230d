package ru.norrelix.battleship;

/**
 * Base of the application: libGDX's Game hands render, resize, pause and resume to the current
 * screen and hides the old screen and shows the new one on setScreen.
 */
public abstract class GDXGame extends com.badlogic.gdx.Game {
}
