/*
 * Shared base for the screen tests: a static block builds one headless application around a single
 * BattleshipGame, and launch resets and recreates it before every test. onApp and get post work to
 * the application thread and block on a future, passing results and thrown errors back. waitFor
 * polls a condition while frames run in between. tap, the two button lookups and startAs let a
 * test act as a player would.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import org.junit.jupiter.api.BeforeEach;
import org.mockito.Mockito;

import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Runs the real BattleshipGame in a headless application whose GL is a Mockito mock, and starts
 * it again before each test with empty preferences. Code that touches the game runs on the
 * application thread through onApp.
 */
abstract class HeadlessGame {
    /**
     * One game instance serves every test in every subclass; each test rebuilds its state through
     * create rather than through a new application.
     */
    static final BattleshipGame app = new BattleshipGame();
    static final GameManager gm = GameManager.getInstance();

    static {
        // Every GL call goes through this answer, so shader setup and object creation succeed
        // without a real context.
        GL20 gl = Mockito.mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            // Writing 1 for the compile and link status makes shader programs look compiled and
            // linked.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            // Generated and created objects get handle 1 rather than the default 0, which GL uses
            // for no object.
            if ((name.startsWith("glGen") || name.startsWith("glCreate")) && invocation.getMethod().getReturnType() == int.class) {
                return 1;
            }
            // Every other call returns Mockito's defaults: zero, false or null.
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = "target/prefs/";
        // The headless application calls create and then renders frames on its own thread, which
        // is why tests wait for a screen and post their work there.
        new HeadlessApplication(app, config);
        Gdx.app.setLogLevel(Application.LOG_ERROR);
    }

    @BeforeEach
    void launch() throws Exception {
        // A screen exists only after create has run on the application thread; the first test may
        // wait up to 20 seconds for it.
        waitFor(() -> app.getScreen() != null, 20);
        onApp(() -> {
            // Drops timer tasks left by the previous test so none of them can fire into the new
            // game.
            Timer.instance().clear();
            Gdx.app.getPreferences("battleship.norrelix.ru").clear();
            // The emptied preferences are flushed before create reads them again.
            Gdx.app.getPreferences("battleship.norrelix.ru").flush();
            app.create();
        });
    }

    /**
     * Unlike Runnable, this lets test lambdas throw checked exceptions.
     */
    interface Step {
        void run() throws Exception;
    }

    static void onApp(Step step) throws Exception {
        get(() -> {
            step.run();
            return null;
        });
    }

    /**
     * Runs the task on the application thread and blocks for its result for at most 10 seconds,
     * after which result.get throws a TimeoutException.
     */
    static <T> T get(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // The task's own exception or Error, a failed assertion included, is rethrown on the
            // test thread so JUnit reports it unchanged.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    /** Polls the condition on the application thread while the game renders its frames. */
    static void waitFor(Callable<Boolean> condition, double seconds) throws Exception {
        // Checks every 20 ms, and each check is itself posted to the application thread, so the
        // game keeps rendering frames between checks.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!get(condition)) {
            if (System.nanoTime() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** A player's tap in the middle of the actor, through its stage. */
    static void tap(Actor actor) {
        Stage stage = actor.getStage();
        // The headless viewport is first sized to 480x800, so the stage's mapping to screen
        // coordinates is defined before the actor's centre is converted.
        stage.getViewport().update(480, 800, true);
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // A down and an up at the same point, with pointer 0 and button 0, make a click for
        // scene2d listeners.
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    static TextButton button(Group group, String key) {
        for (Actor a : group.getChildren()) {
            // Matches a direct child by its shown text against the bundle entry for the key;
            // buttons nested deeper are not found.
            if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(Assets.bundle.get(key))) return (TextButton) a;
        }
        throw new AssertionError("no button " + key);
    }

    static ImageButton button(Group group, TextureRegion icon) {
        for (Actor a : group.getChildren()) {
            // Matches by the very region object used as the button's up image.
            if (a instanceof ImageButton && ((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == icon) return (ImageButton) a;
        }
        throw new AssertionError("no button");
    }

    /** Starts a game from the placement screen and hands the first turn to the given side. */
    static FieldScreen startAs(Game.Player side) {
        gm.newGame();
        gm.startGame();
        // A single nextTurn hands the turn over when the random first side is not the one wanted.
        if (gm.game.player != side) gm.nextTurn();
        // The returned screen is the one shown during the chosen side's turn.
        return side == Game.Player.PLAYER ? gm.playerScreen : gm.enemyScreen;
    }
}
