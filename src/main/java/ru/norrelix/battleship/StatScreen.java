/*
 * Shows the outcome of the last game and the stored statistics, and lets the player return to the
 * menu or reset the statistics after confirming. buildStage creates every label once: a result
 * label, a column of captions and six value labels, st1 to st6, that loadStats fills from
 * gm.stats.getStats(). show sets the result text from gm.gameState and reloads the values each
 * time the screen appears. A reset goes through a ConfirmActor that is built once but sits on the
 * stage only while the question is open; its listener removes it on confirm or cancel.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

public class StatScreen extends AbstractScreen {
    GameManager gm = GameManager.getInstance();
    /**
     * st is reused for all six captions, so afterwards it refers only to the last one; st1 to st6
     * keep the value labels that loadStats updates.
     */
    Label st, st1, st2, st3, st4, st5, st6;
    ConfirmActor confirm;
    Label winnerActor;

    public StatScreen(Viewport vp) {
        super(vp);
        buildStage();
    }

    @Override
    public void buildStage() {
        addActor(new SimpleActor(Assets.bgReg));

        ImageButton ib = new ImageButton(new TextureRegionDrawable(Assets.menuReg));
        ib.setSize(60, 60);
        ib.setPosition(getWidth() / 2 - 180, 80, Align.center);
        addActor(ib);
        ib.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the win and lose sounds and sets the music volume to 0.4 before returning
                // to the menu.
                Assets.stopWin();
                Assets.stopLose();
                Assets.music.setVolume(0.4f);
                Assets.playClick();
                onGameMenu();
                return true;
            }
        });

        ImageButton ib1 = new ImageButton(new TextureRegionDrawable(Assets.resetReg));
        ib1.setSize(60, 60);
        ib1.setPosition(getWidth() / 2 + 180, 80, Align.center);
        addActor(ib1);
        ib1.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onResetStat();
                return true;
            }
        });

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.btnFont;




        // Empty until show sets it from the game state.
        winnerActor = new Label("", ls);
        winnerActor.setAlignment(Align.center);
        winnerActor.setSize(200, 100);
        winnerActor.setPosition(getWidth() / 2, getHeight() - 100, Align.center);
        addActor(winnerActor);


        ls = new Label.LabelStyle();
        ls.font = Assets.labelFont;

        Label descr = new Label(Assets.bundle.get("statGame"), ls);
        descr.setAlignment(Align.center);
        descr.setSize(200, 100);
        descr.setPosition(getWidth() / 2, getHeight() - 220, Align.center);
        addActor(descr);



        // Captions are spaced 50 pixels apart from 300 below the top; the value labels at x=300
        // reuse the same offsets so each value lines up with its caption.
        st = new Label(Assets.bundle.get("scoreText"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 300, Align.left);
        addActor(st);

        st = new Label(Assets.bundle.get("scoreSumText"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 350, Align.left);
        addActor(st);

        st = new Label(Assets.bundle.get("winCount"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 400, Align.left);
        addActor(st);

        st = new Label(Assets.bundle.get("loseCount"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 450, Align.left);
        addActor(st);

        st = new Label(Assets.bundle.get("gamesCount"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 500, Align.left);
        addActor(st);

        st = new Label(Assets.bundle.get("winPercent"), ls);
        st.setSize(200, 100);
        st.setPosition(50, getHeight() - 550, Align.left);
        addActor(st);

        st1 = new Label("", ls);
        st1.setSize(200, 100);
        st1.setPosition(300, getHeight() - 300, Align.left);
        addActor(st1);

        st2 = new Label("", ls);
        st2.setSize(200, 100);
        st2.setPosition(300, getHeight() - 350, Align.left);
        addActor(st2);

        st3 = new Label("", ls);
        st3.setSize(200, 100);
        st3.setPosition(300, getHeight() - 400, Align.left);
        addActor(st3);

        st4 = new Label("", ls);
        st4.setSize(200, 100);
        st4.setPosition(300, getHeight() - 450, Align.left);
        addActor(st4);

        st5 = new Label("", ls);
        st5.setSize(200, 100);
        st5.setPosition(300, getHeight() - 500, Align.left);
        addActor(st5);

        st6 = new Label("", ls);
        st6.setSize(200, 100);
        st6.setPosition(300, getHeight() - 550, Align.left);
        addActor(st6);

        confirm = new ConfirmActor();
        confirm.setSize(400, 200);
        // Not added to the stage here; onResetStat adds it on demand.
        confirm.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    @Override
    public void show() {
        super.show();
        // For any state other than WIN or LOSE the label keeps its previous text, which is empty
        // on the first show.
        if ( gm.gameState == GameState.WIN) {
            winnerActor.setText(Assets.bundle.get("winText"));
        } else if ( gm.gameState == GameState.LOSE) {
            winnerActor.setText(Assets.bundle.get("loseText"));
        }
        loadStats();
    }

    protected void loadStats() {
        GameStats stat = gm.stats.getStats();
        st1.setText(stat.scoreLast + "");
        st2.setText(stat.scoreSum + "");
        st3.setText(stat.winCounter + "");
        st4.setText(stat.loseCounter + "");
        // The game count is computed as wins plus losses, e.g. 7 and 3 show 10, while winPercent
        // is shown as stored with a percent sign.
        st5.setText((stat.winCounter + stat.loseCounter) + "");
        st6.setText(stat.winPercent + "%");
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public void onGameMenu() {
        changeScreen(new Runnable(){
            @Override
            public void run() {
                gm.gameMenu();
            }
        });
    }

    /**
     * Init sets the message and a fresh listener on each request. Confirm resets through the
     * manager and reloads the labels before closing so the screen shows the new values; Cancel
     * only closes the dialog.
     */
    public void onResetStat() {
        ConfirmListener cl = new ConfirmListener() {
            @Override
            public void Confirm() {
                gm.resetStats();
                loadStats();
                getRoot().removeActor(confirm);
            }

            @Override
            public void Cancel() {
                getRoot().removeActor(confirm);
            }
        };
        confirm.Init(Assets.bundle.get("resetConfirm"), cl);
        // In scene2d, adding an actor that already has a parent first detaches it, so a repeated
        // press brings the dialog to the front rather than adding a second copy.
        addActor(confirm);
    }


}
