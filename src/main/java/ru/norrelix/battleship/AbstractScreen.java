package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A screen is a stage on the shared viewport: while shown it takes the touches, and each frame
 * it acts and draws its actors.
 */
public abstract class AbstractScreen extends Stage implements Screen {

    public AbstractScreen(Viewport vp) {
        super(vp);
    }

    public abstract void buildStage();

    @Override
    public void show() {
        // Each shown screen takes over the input processor, so only the current screen receives
        // touches.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        // The clear comes before drawing so the previous frame never shows through.
        ScreenUtils.clear(0, 0, 0, 1);
        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so stage coordinates keep their origin at the lower-left corner
        // after a resize.
        getViewport().update(width, height, true);
    }

    /**
     * Runs the change, which sets the next screen through GameManager.
     */
    public void changeScreen(Runnable change) {
        change.run();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
