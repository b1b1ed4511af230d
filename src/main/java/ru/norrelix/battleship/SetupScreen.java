/*
 * Lets the player arrange their ships on the field before a game. Touches on the field actor are
 * turned into cell indices and passed to cellDown, cellMove and cellUp, which select, drag and
 * rotate one figure at a time. Each drag step or rotation is first tried on a copy of the figure,
 * validated by figures.CheckFigure against the field, and applied to the real figure only if it
 * passes. After every change, field.SyncCells(figures) rebuilds the cell display from the figure
 * set. Buttons open the game menu, randomize placement or start the game through changeScreen and
 * the GameManager singleton.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

public class SetupScreen extends AbstractScreen {
    Field field;
    SimpleActor[] cells;
    /**
     * Holds the figure whose selected flag is set; the flag is cleared whenever another figure or
     * an empty cell replaces it.
     */
    Figure selectedFigure = null;
    /**
     * Armed when an already selected figure is pressed again; a release with no drag step in
     * between then rotates it.
     */
    boolean rotateMode = false;
    /**
     * Anchor cell of the last press or last accepted drag step; cellMove measures its offset from
     * here.
     */
    int selx = 0;
    int sely = 0;
    /**
     * Static, written by buildStage and read by the field listener to get the cell size, so all
     * instances share it.
     */
    static int fieldWidth;
    FigureScope figures;
    GameManager gm = GameManager.getInstance();

    public SetupScreen(Viewport vp, Field _field, FigureScope _figures){
        super(vp);
        field = _field;
        figures = _figures;
        buildStage();
    }

    @Override
    public void buildStage() {
        addActor(new SimpleActor(Assets.bgReg));
        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle();
        bs.font = Assets.btnFont;
        bs.up = Assets.npbtn;

        int size = field.size;

        FieldActor fieldActor = new FieldActor(field, figures);
        // Leaves a 20-pixel margin on each side, e.g. width 480 with size 10 gives 44 per cell and
        // fieldWidth 440.
        final float cellsz = (1.f * getWidth() - 40) / size;
        fieldWidth = (int)(size * cellsz);
        fieldActor.setPosition(20, getHeight() - fieldWidth - 80);
        fieldActor.setSize(fieldWidth, fieldWidth);
        addActor(fieldActor);
        fieldActor.addListener(new InputListener(){
            int size = field.size;
            // Derived from the truncated fieldWidth actually given to the actor, so touch
            // coordinates local to the field map cleanly onto cell indices.
            float cellsz = 1.f * fieldWidth / size;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                int cx = (int)(x / cellsz);
                int cy = (int)(y / cellsz);
                cellDown(cx, cy);
                // Returning true makes scene2d send this pointer's touchDragged and touchUp to the
                // listener, which the drag and rotate logic depends on.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                int cx = (int)(x / cellsz);
                int cy = (int)(y / cellsz);
                cellMove(cx, cy);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                int cx = (int)(x / cellsz);
                int cy = (int)(y / cellsz);
                cellUp(cx, cy);
            }
        });


        ImageButton ib = new ImageButton(new TextureRegionDrawable(Assets.menuReg));
        ib.setSize(60, 60);
        ib.setPosition(getWidth() / 2 - 180, 90, Align.center);
        addActor(ib);
        ib.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onGameMenu();
                return true;
            }
        });

        ImageButton ib1 = new ImageButton(new TextureRegionDrawable(Assets.randomReg));
        ib1.setSize(60, 60);
        ib1.setPosition(getWidth() / 2 + 180, 90, Align.center);
        addActor(ib1);
        ib1.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                figures.MoveRandom(field);
                // The random move changes the figures only, so the cells must be resynced for the
                // display to follow.
                field.SyncCells(figures);
                return true;
            }
        });

        TextButton tb = new TextButton(Assets.bundle.get("startGame"), bs);
        tb.setSize(250, 80);
        tb.setPosition(getWidth() / 2, 90, Align.center);
        addActor(tb);
        tb.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onStartGame();
                // Returns false, so the press alone triggers the screen change and no touchUp is
                // delivered here.
                return false;
            }
        });

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.labelFont;

        Label descr = new Label(Assets.bundle.get("descrSetupText"), ls);
        descr.setAlignment(Align.center);
        descr.setSize(300, 50);
        descr.setPosition(getWidth() / 2, getHeight() - 60, Align.center);
        addActor(descr);
    }

    @Override
    public void show() {
        super.show();
        // Resyncs on every show so the cells match the current figures.
        field.SyncCells(figures);
    }

    public void onGameMenu() {
        changeScreen(new Runnable(){
            @Override
            public void run() {
                gm.gameMenu();
            }
        });
    }

    public void onStartGame() {
        changeScreen(new Runnable(){
            @Override
            public void run() {
                gm.startGame();
            }
        });
    }



    @Override
    public void dispose() {
        super.dispose();

    }

    /**
     * Pressing the selected figure again arms rotation, pressing a different figure moves the
     * selection to it, and pressing an empty cell clears it. The anchor is updated in every case
     * so a following drag starts from this cell.
     */
    public void cellDown(int x, int y) {
        Figure figure = figures.GetFigure(x, y);
        selx = x;
        sely = y;
        if(figure != null){
            if(selectedFigure != null && selectedFigure == figure){
                rotateMode = true;
            } else {
                if(selectedFigure != null) selectedFigure.selected = false;
                selectedFigure = figure;
                selectedFigure.selected = true;
                field.SyncCells(figures);
            }
        } else {
            if(selectedFigure != null){
                selectedFigure.selected = false;
                selectedFigure = null;
                field.SyncCells(figures);
            }
        }
    }

    /**
     * With anchor (3,4) and the finger now on (5,4), dx is 2 and the copy's pivot shifts two cells
     * right. If valid, the real figure moves and the anchor becomes (5,4); if not, the anchor
     * stays and the next move retries the whole offset. Any cell change cancels rotate mode, so
     * press, drag and release never rotates.
     */
    public void cellMove(int x, int y) {
        if(selectedFigure != null) {
            int dx = x - selx;
            int dy = y - sely;
            if(dx != 0 || dy != 0) {
                // The figure is inactive only while its copy is checked and is reactivated
                // whatever the outcome.
                selectedFigure.active = false;
                Figure figure = new Figure(selectedFigure);
                figure.pivot.x += dx;
                figure.pivot.y += dy;
                if (figures.CheckFigure(figure, field)) {
                    selectedFigure.pivot.x += dx;
                    selectedFigure.pivot.y += dy;
                    selx = x;
                    sely = y;
                }
                selectedFigure.active = true;
                rotateMode = false;
                field.SyncCells(figures);
            }
        }
    }

    /**
     * Rotates only if cellDown armed rotate mode and no drag step cleared it; the rotation is
     * tried on a copy first and rotateMode is reset either way.
     */
    public void cellUp(int x, int y) {
        if(selectedFigure != null && rotateMode){
            selectedFigure.active = false;
            Figure figure = new Figure(selectedFigure);
            figure.Rotate();
            if (figures.CheckFigure(figure, field)) {
                selectedFigure.Rotate();
            }
            selectedFigure.active = true;
            rotateMode = false;
            field.SyncCells(figures);
        }

    }
}
