/*
 * Shows one side's battle field during a turn and turns touches, button presses and timed
 * automatic moves into shots through the shared Game held by GameManager. Touches on the field
 * actor become cell coordinates for onCellDown, which asks game.canClick before game.clickCell and
 * then swaps the random and reset buttons by the remaining game.shootCounter. While auto is set,
 * render fires one shot per tenth of a second, chosen by Ai.getAiCoord for the AI and by
 * Ai.getRandomCoord for the player. onNextTurn ends the turn and hands control back to GameManager
 * three seconds later, and the blocking flag keeps that from starting twice.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

public class FieldScreen extends AbstractScreen {
    FigureScope figures;
    Field field;
    Game.Player player;
    /**
     * Set while render fires shots by itself: on show for the AI screen, and by the random button
     * on the player screen.
     */
    boolean auto = false;
    /**
     * Seconds gathered since the last automatic step, compared in render against 0.1 or 2.
     */
    float sumDelta;
    GameManager gm = GameManager.getInstance();
    Game game = GameManager.getInstance().game;
    Label shootActor;
    ConfirmActor confirm;
    ImageButton randomBtn, resetBtn;
    /**
     * Set once a turn end has begun; until show clears it, the next-turn, random and reset buttons
     * ignore presses.
     */
    boolean blocking = false;

    public FieldScreen(Viewport vp, Field _field, FigureScope _figures, Game.Player _player) {
        super(vp);
        player = _player;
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

        final int size = field.size; // размер игрового поля
        final FieldActor fieldActor = new FieldActor(field, figures);
        // Cells fill the stage width less a 20 unit margin on each side; e.g. width 480 and size
        // 10 give cellsz 44 and fieldWidth 440.
        final float cellsz = (1.f * getWidth() - 40) / size;
        final int fieldWidth = (int) (size * cellsz);
        // The field's top edge sits 90 units below the top of the stage.
        fieldActor.setPosition(20, getHeight() - fieldWidth - 90);
        fieldActor.setSize(fieldWidth, fieldWidth);
        addActor(fieldActor);
        fieldActor.addListener(new InputListener() {
            int size = field.size;
            // Cell size is recomputed from the truncated integer fieldWidth, so touch mapping
            // matches the actor's actual size.
            float cellsz = (1.f * fieldWidth) / size;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches become shots only on the PLAYER screen; on the AI screen render picks
                // the cells.
                if (player == Game.Player.PLAYER) {
                    // x and y arrive in the field actor's local coordinates with the origin at
                    // bottom-left, so cy counts rows from the bottom; e.g. x 100 with cellsz 44
                    // gives cx 2.
                    int cx = (int) (x / cellsz);
                    int cy = (int) (y / cellsz);
                    onCellDown(cx, cy);
                }
                // Returning true claims the touch even when it is not turned into a shot.
                return true;
            }
        });

        FigureStatusActor fs = new FigureStatusActor(figures);
        fs.setSize(fieldWidth - 80, 100);
        fs.setPosition(60, getHeight() - fieldWidth - 200);
        addActor(fs);

        ImageButton ib = new ImageButton(new TextureRegionDrawable(Assets.menuReg));
        ib.setSize(60, 60);
        ib.setPosition((getWidth() / 2.f) - 180, 90, Align.center);
        addActor(ib);
        ib.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playClick();
                onGameMenu();
                return true;
            }
        });

        // Кнопка автоматической расстановки
        randomBtn = new ImageButton(new TextureRegionDrawable(Assets.randomReg));
        randomBtn.setSize(60, 60);
        randomBtn.setPosition((getWidth() / 2.f) + 180, 90, Align.center);
        addActor(randomBtn);

        randomBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("BattleShip", "random");
                if (!blocking) {
                    Assets.playClick();
                    // Only raises auto; the shots themselves are fired later by render, one per
                    // step.
                    auto = true;
                }
                return false;
            }
        });

        // Кнопка сброса попаданий
        resetBtn = new ImageButton(new TextureRegionDrawable(Assets.resetReg));
        resetBtn.setSize(60, 60);
        // Shares randomBtn's position; the code shows at most one of the two at a time.
        resetBtn.setPosition((getWidth() / 2.f) + 180, 90, Align.center);
        resetBtn.setVisible(false);
        addActor(resetBtn);

        resetBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("BattleShip", "reset");
                if (!blocking) {
                    Assets.playClick();
                    ResetShoot();
                    // After the reset the random button takes the reset button's place.
                    resetBtn.setVisible(false);
                    randomBtn.setVisible(true);
                }
                return false;
            }
        });


        if (player == Game.Player.PLAYER) {
            TextButton tb = new TextButton(Assets.bundle.get("nextTurn"), bs);
            tb.setSize(250, 80);
            tb.setPosition(getWidth() / 2.f, 90, Align.center);
            addActor(tb);
            tb.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Следующий ход
                    // Если не полностью заполнена очередь выстрелов, то выводить сообщение
                    if (player == Game.Player.PLAYER && game.shootCounter > 0 && !blocking) {
                        // Вывод сообщения
                        confirm.Init(Assets.bundle.get("shootConfirm"), new ConfirmListener() {
                            @Override
                            public void Confirm() {
                                // The dialog is detached on either answer; the same ConfirmActor
                                // is set up again and re-added on the next press.
                                getRoot().removeActor(confirm);
                                // blocking is checked again when the dialog is answered, so a turn
                                // that is already ending is not ended a second time.
                                if (!blocking) {
                                    Assets.playClick();
                                    blocking = true;
                                    onNextTurn();
                                }
                            }

                            @Override
                            public void Cancel() {
                                getRoot().removeActor(confirm);
                            }
                        });
                        addActor(confirm);
                    } else {
                        if (!blocking) {
                            Assets.playClick();
                            blocking = true;
                            onNextTurn();
                        }
                    }
                    return false;
                }
            });
        } else {
            // On the AI screen neither button is ever shown, because show and onCellDown toggle
            // them only for the PLAYER screen.
            randomBtn.setVisible(false);
            resetBtn.setVisible(false);
        }

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.labelFont;

        // The description text depends on which side this screen belongs to.
        Label label = new Label(player == Game.Player.PLAYER ? Assets.bundle.get("descrPlayerText") : Assets.bundle.get("descrEnemyText"), ls);
        label.setAlignment(Align.left);
        label.setSize(200, 50);
        label.setPosition(20, getHeight() - 65, Align.left);
        addActor(label);

        label = new Label(Assets.bundle.get("shootText"), ls);
        label.setAlignment(Align.right);
        label.setSize(200, 50);
        label.setPosition(getWidth() - 60, getHeight() - 65, Align.right);
        addActor(label);

        // Its text is refreshed from game.shootCounter on every render.
        shootActor = new Label("", ls);
        shootActor.setAlignment(Align.right);
        shootActor.setSize(30, 30);
        shootActor.setPosition(getWidth() - 20, getHeight() - 65, Align.right);
        addActor(shootActor);

        // Created once here but added to the stage only while a confirmation is pending.
        confirm = new ConfirmActor();
        confirm.setSize(400, 200);
        confirm.setPosition(getWidth() / 2.f, getHeight() / 2.f, Align.center);
    }

    @Override
    public void show() {
        super.show();
        // Each time the screen is shown, AI screens start firing on their own and player screens
        // wait for input; blocking and the step timer start over.
        auto = (player == Game.Player.AI);
        blocking = false;
        sumDelta = 0;

        // Same choice as in onCellDown: random while shots remain, reset once none are left.
        if (player == Game.Player.PLAYER) {
            if (game.shootCounter > 0) {
                randomBtn.setVisible(true);
                resetBtn.setVisible(false);
            } else {
                randomBtn.setVisible(false);
                resetBtn.setVisible(true);
            }
        }
    }

    @Override
    public void render(float delta) {
        // While paused nothing is drawn or updated, and sumDelta does not grow.
        if (!gm.paused) {
            super.render(delta);
            shootActor.setText(String.valueOf(game.shootCounter));

            // автоматические ходы
            if (auto) {
                sumDelta += delta;
                if (game.shootCounter > 0) {
                    // At most one automatic shot per 0.1 s; sumDelta restarts at each shot, so a
                    // long frame fires one shot, not several.
                    if (sumDelta > 0.1) {
                        sumDelta = 0;
                        if (player == Game.Player.AI) {
                            // If the AI finds no coordinate to shoot at, the turn ends early, even
                            // though shots remain; auto mode stops so that it ends once.
                            if (!AICellDown()) {
                                auto = false;
                                onNextTurn();
                            }

                        } else if (player == Game.Player.PLAYER) {
                            // With no random cell available the player's auto mode stops, and the
                            // turn is left for the player to end.
                            if (!RandomCellDown()) {
                                auto = false;
                            }
                        }
                    }
                } else {
                    // With no shots left the AI screen ends its turn once more than 2 s have
                    // passed; the player screen only leaves auto mode after 0.1 s and waits for
                    // the next-turn button.
                    if (sumDelta > (player == Game.Player.AI ? 2 : 0.1) && auto) {
                        sumDelta = 0;
                        auto = false;
                        if (player == Game.Player.AI) {
                            onNextTurn();
                        }
                    }
                }
            }
        }
    }

    public void onGameMenu() {
        Assets.playClick();
        // The switch to the game menu is handed to changeScreen as a Runnable.
        changeScreen(new Runnable() {
            @Override
            public void run() {
                gm.gameMenu();
            }
        });
    }

    public void ResetShoot() {
        Assets.playClick();
        game.resetShoot();
        // Stops auto mode so render does not start firing again right after the reset.
        auto = false;
        sumDelta = 0;
    }


    public boolean AICellDown() {
        // Returns true whenever Ai supplied a coordinate, even if onCellDown rejects that cell;
        // false only when none was found, which makes render end the AI turn.
        boolean hit = false;
        Elem e = Ai.getAiCoord(field);
        if (e != null) {
            onCellDown(e.x, e.y);
            hit = true;
        }
        return hit;
    }


    public boolean RandomCellDown() {
        boolean hit = false;
        // A random coordinate is requested only when Ai.canRandom allows it; otherwise the result
        // is false and player auto mode stops.
        Elem e = Ai.canRandom(field) ? Ai.getRandomCoord(field) : null;
        if (e != null) {
            onCellDown(e.x, e.y);
            hit = true;
        }
        return hit;
    }


    public void onCellDown(int x, int y) {
        // A rejected cell only plays the error sound and leaves game unchanged.
        if (game.canClick(x, y)) {
            Assets.playClick();
            game.clickCell(x, y);

            if (player == Game.Player.PLAYER) {
                if (game.shootCounter > 0) {
                    randomBtn.setVisible(true);
                    resetBtn.setVisible(false);
                } else {
                    randomBtn.setVisible(false);
                    resetBtn.setVisible(true);
                }
            }

        } else {
            Assets.playError();
        }
    }

    public void onNextTurn() {
        // game.endTurn runs at once, while the screen change waits 3 seconds on libGDX's Timer.
        game.endTurn();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                changeScreen(new Runnable() {
                    @Override
                    public void run() {
                        // Проверка конца игры
                        if (game.isEnd()) {
                            gm.finishGame();
                        } else {
                            gm.nextTurn();
                        }
                    }
                });
            }
        }, 3);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
