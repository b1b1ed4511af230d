/*
 * Draws a fleet-status panel: a tinted background over the actor's bounds, then each figure in the
 * shared FigureScope as small cells in a fixed slot chosen by its size. For each figure,
 * GetFireCount sets how many of its cells use fireReg; the rest use shipReg. The slots form a grid
 * 16 cells wide and four rows tall, centred horizontally, so the grid needs at least 320 units of
 * width to stay inside the background.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FigureStatusActor extends Actor {
    /**
     * Read on every draw, so changes to the figures or their fire counts show on the next frame
     * without telling this actor.
     */
    FigureScope figures;

    public FigureStatusActor(FigureScope _figures) {
        figures = _figures;
    }

    public void draw(Batch batch, float parentAlpha) {
        float cellsize = 20;
        // twoCount counts the size 2 figures drawn so far and threeCount the size 3 ones; each
        // picks the slot for the next figure of that size.
        int twoCount = 0;
        int threeCount = 0;
        // Horizontal offset that centres the 16-column grid; with a width of 480 it is (480 - 320)
        // / 2 = 80.
        float fofs = (getWidth() - 16*cellsize) / 2;


        // The background gets a light cyan tint at 80% of the parent alpha; the colour is reset to
        // white right after so figure cells are drawn untinted.
        batch.setColor(0.8f,1f,1f,1f*0.8f*parentAlpha);
        Assets.npbtn.draw(batch, getX(), getY(), getWidth(), getHeight());
        batch.setColor(1f,1f,1f,1f*parentAlpha);


        for (Figure f : figures.figures) {

            // The size 6 figure fills columns 0 to 2 of row 2 and columns 1 to 3 of row 3; each
            // row sits 10 units above the actor's bottom plus row times cellsize.
            if (f.size == 6) {
                int s = f.GetFireCount();
                // s-- > 0 compares before decrementing, so the first s cells of a figure use the
                // fire region and the rest the ship region; with a fire count of 2 on this
                // six-cell figure, two cells show fire and four show the ship.
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 0*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 1*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 2*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);

                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 1*cellsize+fofs, 10 + getY() + 3*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 2*cellsize+fofs, 10 + getY() + 3*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 3*cellsize+fofs, 10 + getY() + 3*cellsize, cellsize, cellsize);
            }
            else if (f.size == 5) {
                int s = f.GetFireCount();
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 6*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 7*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 8*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 9*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 10*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
            }
            else if (f.size == 4) {
                // The size 4 figure fills columns 13 to 15 of row 2, with one more cell at column
                // 14 of row 3; that cell is drawn fourth, so it shows fire only when the count
                // reaches 4.
                int s = f.GetFireCount();
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 13*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 14*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 15*cellsize+fofs, 10 + getY() + 2*cellsize, cellsize, cellsize);
                batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 14*cellsize+fofs, 10 + getY() + 3*cellsize, cellsize, cellsize);
            }
            else if (f.size == 3) {
                // The first size 3 figure in the list goes to columns 0 to 2 of row 0; every later
                // one is drawn at columns 5 to 7.
                if (threeCount == 0) {
                    int s = f.GetFireCount();
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 0*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 1*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 2*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    ++threeCount;
                }
                else if (threeCount == 1) {
                    int s = f.GetFireCount();
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 5*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 6*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 7*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);

                }
            }
            else if (f.size == 2) {
                // Size 2 figures use row 0: the first at columns 10 and 11, every later one at
                // columns 14 and 15.
                if (twoCount == 0) {
                    int s = f.GetFireCount();
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 10*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 11*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    ++twoCount;
                }
                else if (twoCount == 1) {
                    int s = f.GetFireCount();
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 14*cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                    batch.draw((s-- > 0)?Assets.fireReg:Assets.shipReg, getX() + 15 *cellsize+fofs, 10 + getY() + 0*cellsize, cellsize, cellsize);
                }
            }
        }
    }
}
