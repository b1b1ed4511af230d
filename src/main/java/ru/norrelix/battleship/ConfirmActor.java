/*
 * Builds a yes/no dialog as a scene2d Group: a black backdrop, a centred message and two buttons
 * that forward touches to a ConfirmInterface.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class ConfirmActor extends Group {

    Label label;
    ConfirmInterface confirm = null;

    /**
     * Reads the group's own width and height for the layout, so setSize must be called before
     * Init.
     */
    public void Init(String text, ConfirmInterface conf) {
        confirm = conf;

        SimpleActor actor = new SimpleActor(Assets.blackReg);
        actor.setSize(this.getWidth(), this.getHeight());
        actor.setPosition(0, 0);
        this.addActor(actor);

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.labelFont;
        label = new Label(text, ls);
        label.setAlignment(Align.center);
        label.setSize(280, 60);
        // The label is centred horizontally, 50 pixels below the top edge.
        label.setPosition(getWidth() / 2, getHeight() - 50, Align.center);
        this.addActor(label);
        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle();
        bs.font = Assets.btnFont;
        bs.up = Assets.npbtn;
        TextButton tb = new TextButton(Assets.bundle.get("yes"), bs);
        tb.setSize(80, 50);
        // Buttons are centred 50 pixels left and right of the middle, 50 up from the bottom; a
        // 300-wide dialog puts yes at x 100 and no at x 200.
        tb.setPosition(getWidth()/2 - 50, 50, Align.center);
        tb.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Assets.playClick();
                // confirm may be null, in which case the touch only plays the click.
                if (confirm != null)
                    confirm.Confirm();
                // Returning false means the listener does not claim the touch, so it gets no
                // touchUp or drag events for it.
                return false;
            }
        });
        this.addActor(tb);
        TextButton tb1 = new TextButton(Assets.bundle.get("no"), bs);
        tb1.setSize(80, 50);
        tb1.setPosition(getWidth()/2 + 50, 50, Align.center);
        tb1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Assets.playClick();
                if (confirm != null)
                    confirm.Cancel();
                return false;
            }
        });
        this.addActor(tb1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
