/*
 * Main menu built once in the constructor: a background, four text buttons stacked about the
 * centre (resume, new game, statistics, exit) and music and sound toggles near the lower right.
 * Each text button acts on touchDown, plays a click and hands its GameManager action to
 * changeScreen as a Runnable, except exit, which calls Gdx.app.exit directly. A ConfirmActor is
 * prepared up front and added only when a new game would discard a running one; show hides the
 * resume button unless a game is in progress.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MenuScreen extends AbstractScreen {
    GameManager gm = GameManager.getInstance();
    ConfirmActor confirm;
    /**
     * Kept as a field so show can set its visibility each time the screen appears.
     */
    TextButton resumeBtn;

    public MenuScreen(Viewport vp) {
        super(vp);
        buildStage();
    }

    public void buildStage() {
        SimpleActor bg = new SimpleActor(Assets.bgReg);
        addActor(bg);

        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle();
        bs.font = Assets.btnFont;
        bs.up = Assets.npbtn;

        resumeBtn = new TextButton(Assets.bundle.get("resumeGame"), bs);
        resumeBtn.setSize(200, 60);
        // Buttons are placed by their centre; from top to bottom they sit at +140, +70, 0 and -70
        // from the stage's middle, resume first and exit last.
        resumeBtn.setPosition(getWidth() / 2,getHeight() / 2 + 140, Align.center);
        addActor(resumeBtn);
        resumeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onResumeGame();
                // Returning false leaves the touch unclaimed, so the action runs on press and this
                // listener gets no touchUp.
                return false;
            }
        });

        TextButton btn = new TextButton(Assets.bundle.get("newGame"), bs);
        btn.setSize(200, 60);
        btn.setPosition(getWidth() / 2,getHeight() / 2 + 70, Align.center);
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onNewGame();
                return false;
            }
        });
        addActor(btn);

        btn = new TextButton(Assets.bundle.get("exitGame"), bs);
        btn.setSize(200, 60);
        btn.setPosition(getWidth() / 2,getHeight() / 2 - 70, Align.center);
        addActor(btn);
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onExitGame();
                return false;
            }
        });

        btn = new TextButton(Assets.bundle.get("statGame"), bs);
        btn.setSize(200, 60);
        btn.setPosition(getWidth() / 2,getHeight() / 2 + 0, Align.center);
        addActor(btn);
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onStatGame();
                return false;
            }
        });

        ImageButton ibtn = new ImageButton(new TextureRegionDrawable(Assets.musicReg), new TextureRegionDrawable(Assets.musicReg), new TextureRegionDrawable(Assets.musicoffReg));
        ibtn.setSize(60, 60);
        ibtn.setPosition(getWidth() - 10,80, Align.right);
        addActor(ibtn);
        ibtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                gm.toggleMusic();
                return true;
            }
        });
        // setChecked shows musicoffReg when music is off; it raises a ChangeEvent, not a
        // touchDown, so toggleMusic is not called again.
        ibtn.setChecked(gm.musicOff);

        ibtn = new ImageButton(new TextureRegionDrawable(Assets.soundReg), new TextureRegionDrawable(Assets.soundReg), new TextureRegionDrawable(Assets.soundoffReg));
        ibtn.setSize(60, 60);
        ibtn.setPosition(getWidth() - 80,80, Align.right);
        addActor(ibtn);
        ibtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                gm.toggleSound();
                return true;
            }
        });
        ibtn.setChecked(gm.soundOff);

        // Sized and centred now but not yet on the stage; onNewGame adds it and each choice
        // removes it again.
        confirm = new ConfirmActor();
        confirm.setSize(400, 200);
        confirm.setPosition(getWidth() / 2,getHeight() / 2, Align.center);
    }

    public void show() {
        super.show();

        // isGameStarted is read on each show, so the button appears once a game has started and
        // hides after it is finished or cancelled.
        resumeBtn.setVisible(gm.isGameStarted);
    }

    public void onResumeGame() {

        changeScreen(new Runnable() {
            @Override
            public void run() {

            gm.resumeGame();
            }
        });

    }

    public void onNewGame() {

        if (gm.isGameStarted) {

            confirm.Init(Assets.bundle.get("endConfirm"), new ConfirmListener() {
                @Override
                public void Confirm() {
                    // The dialog is removed first, then cancelGame records the running game as a
                    // loss before the setup screen opens for the new one.
                    getRoot().removeActor(confirm);

                    gm.cancelGame();
                    changeScreen(new Runnable() {
                        @Override
                        public void run() {

                        gm.newGame();
                        }
                    });
                }

                @Override
                public void Cancel() {
                    getRoot().removeActor(confirm);
                }
            });

            addActor(confirm);
        }
        else {
            changeScreen(new Runnable() {
                @Override
                public void run() {

                gm.newGame();
                }
            });
        }
    }

    public void onStatGame() {

        changeScreen(new Runnable() {
            @Override
            public void run() {

            gm.statGame();
            }
        });

    }

    public void onExitGame() {
        Assets.playClick();
        Gdx.app.exit();
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
