/*
 * Models one ship as cell offsets around a pivot cell, with rotation, contact checks and hit
 * tracking. Init sets the size and fills coord with a fixed shape for sizes 2 to 6, and Rotate
 * then rewrites those offsets in place, so every absolute cell is the pivot plus an offset.
 * IsIntersect and IsTarget compare absolute cells with their neighbours, while setFire, IsDead,
 * GetFireCount and ResetStatus read or change each cell's state.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;

public class Figure {
    /**
     * Absolute field cell that the offsets in coord are added to.
     */
    public Elem pivot = new Elem();
    int size;
    /**
     * Turned angle in degrees: steps of 90 for sizes 6 and 4, steps of 45 otherwise, wrapped to 0
     * at 360.
     */
    int rotate;
    public boolean active;
    public boolean selected;
    public Elem[] coord;

    public Figure() {
    }

    /**
     * Copies size, rotation, active flag, pivot and each offset into new Elem objects; selected is
     * not copied, and figure.coord must hold at least size entries.
     */
    public Figure(Figure figure) {
        size = figure.size;
        rotate = figure.rotate;
        active = figure.active;
        pivot = new Elem(figure.pivot.x, figure.pivot.y);
        coord = new Elem[size];
        for (int i = 0; i < size; i ++) {
            coord[i] = new Elem(figure.coord[i].x, figure.coord[i].y);
        }
    }

    /**
     * Must run before any method that reads coord, which is null on a figure built with the empty
     * constructor.
     */
    public void Init(int sz) {
        size = sz;
        rotate = 0;
        active = false;
        coord = new Elem[size];
        for (int i = 0; i < size; i ++) {
            coord[i] = new Elem();
        }
        FillCoord();
    }

    public void FillCoord() {
        // Size 6 is two rows of three with the second row shifted one cell left: (0,0),(1,0),(2,0)
        // and (-1,1),(0,1),(1,1).
        if (size == 6) {
            coord[0].x = 0;
            coord[0].y = 0;
            coord[1].x = 1;
            coord[1].y = 0;
            coord[2].x = 2;
            coord[2].y = 0;
            coord[3].x = -1;
            coord[3].y = 1;
            coord[4].x = 0;
            coord[4].y = 1;
            coord[5].x = 1;
            coord[5].y = 1;
        }

        // Size 5 is a straight line of five cells centred on the pivot.
        if (size == 5) {
            coord[0].x = -2;
            coord[0].y = 0;
            coord[1].x = -1;
            coord[1].y = 0;
            coord[2].x = 0;
            coord[2].y = 0;
            coord[3].x = 1;
            coord[3].y = 0;
            coord[4].x = 2;
            coord[4].y = 0;
        }

        // Size 4 is a T: three cells in a row plus (0,-1) next to the centre.
        if (size == 4) {

            coord[0].x = 0;
            coord[0].y = -1;
            coord[1].x = -1;
            coord[1].y = 0;
            coord[2].x = 0;
            coord[2].y = 0;
            coord[3].x = 1;
            coord[3].y = 0;
        }
        // Size 3 is a line of three centred on the pivot.
        if (size == 3) {
            coord[0].x = -1;
            coord[0].y = 0;
            coord[1].x = 0;
            coord[1].y = 0;
            coord[2].x = 1;
            coord[2].y = 0;
        }
        // Size 2 is the pivot and the cell to its right.
        if (size == 2) {
            coord[0].x = 0;
            coord[0].y = 0;
            coord[1].x = 1;
            coord[1].y = 0;
        }
    }

    public void Rotate() {
        // Sizes 6 and 4 turn a quarter by mapping (x,y) to (-y,x); e.g. (1,0) becomes (0,1) and
        // (-1,1) becomes (-1,-1).
        if (size == 6 || size == 4) {
            rotate += 90;
            if (Math.abs(rotate) == 360) {
                rotate = 0;
            }
            Gdx.app.log("Figure", "rotate = " + String.valueOf(rotate));

            for (int i = 0; i < size; i++) {
                int x = coord[i].x;
                int y = coord[i].y;
                coord[i].x = -y;
                coord[i].y = x;
            }

        } else {

            // Lines of 2, 3 and 5 cells turn in eighth steps so they can lie diagonally; by the
            // table below (1,0) goes to (1,-1), (0,-1), (-1,-1), (-1,0), (-1,1), (0,1), (1,1) and
            // back to (1,0) after eight calls.
            rotate += 45;
            if (Math.abs(rotate) == 360) {
                rotate = 0;
            }
            Gdx.app.log("Figure", "rotate = " + String.valueOf(rotate));

            for (int i = 0; i < size; i++) {
                int x = coord[i].x;
                int y = coord[i].y;
                int nx = coord[i].x;
                int ny = coord[i].y;

                // Every test reads the original x and y, so at most one mapping applies; offsets
                // missing from the table, such as the pivot (0,0), stay put.
                if (x == -2 && y == 0) {
                    nx = -2; ny = 2;
                }

                if (x == -1 && y == 0) {
                    nx = -1; ny = 1;
                }

                if (x == 1 && y == 0) {
                    nx = 1; ny = -1;
                }

                if (x == 2 && y == 0) {
                    nx = 2; ny = -2;
                }

                if (x == -2 && y == 2) {
                    nx = 0; ny = 2;
                }

                if (x == -1 && y == 1) {
                    nx = 0; ny = 1;
                }

                if (x == 1 && y == -1) {
                    nx = 0; ny = -1;
                }

                if (x == 2 && y == -2) {
                    nx = 0; ny = -2;
                }

                if (x == 0 && y == 2) {
                    nx = 2; ny = 2;
                }

                if (x == 0 && y == 1) {
                    nx = 1; ny = 1;
                }

                if (x == 0 && y == -1) {
                    nx = -1; ny = -1;
                }

                if (x == 0 && y == -2) {
                    nx = -2; ny = -2;
                }

                if (x == 2 && y == 2) {
                    nx = 2; ny = 0;
                }

                if (x == 1 && y == 1) {
                    nx = 1; ny = 0;
                }

                if (x == -1 && y == -1) {
                    nx = -1; ny = 0;
                }

                if (x == -2 && y == -2) {
                    nx = -2; ny = 0;
                }

                coord[i].x = nx;
                coord[i].y = ny;
            }

        }
    }

    // проверка пересечения с предыдущими фигурами
    public static boolean IsIntersect(Figure figure1, Figure figure2) {
        for (Elem c1 : figure1.coord) {
            int x1 = figure1.pivot.x + c1.x;
            int y1 = figure1.pivot.y + c1.y;

            for (Elem c2 : figure2.coord) {
                int x2 = figure2.pivot.x + c2.x;
                int y2 = figure2.pivot.y + c2.y;

                // проверка 3х3
                if (x1 == x2 - 1 && y1 == y2 - 1) { return true; }
                if (x1 == x2 + 0 && y1 == y2 - 1) { return true; }
                if (x1 == x2 + 1 && y1 == y2 - 1) { return true; }
                if (x1 == x2 - 1 && y1 == y2 + 0) { return true; }
                if (x1 == x2 + 0 && y1 == y2 + 0) { return true; }             // попал в эту фигуру?
                if (x1 == x2 + 1 && y1 == y2 + 0) { return true; }
                if (x1 == x2 - 1 && y1 == y2 + 1) { return true; }
                if (x1 == x2 + 0 && y1 == y2 + 1) { return true; }
                if (x1 == x2 + 1 && y1 == y2 + 1) { return true; }


            }
        }

        return false;
    }

    /**
     * True when absolute cell (x,y) is one of this figure's cells.
     */
    public boolean IsShip(int x, int y) {
        boolean exists = false;
        for (Elem c : coord) {
            if (pivot.x + c.x == x && pivot.y + c.y == y) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Marks the cell landing on (x,y) as FIRE; a miss changes nothing.
     */
    public void setFire(int x, int y) {
        for (Elem c : coord) {
            if (pivot.x + c.x == x && pivot.y + c.y == y) {
                c.state = CellState.FIRE;
            }
        }
    }

    /**
     * Only FIRE counts: a cell in any other state, DEAD included, keeps the figure alive.
     */
    public boolean IsDead() {
        boolean isDead = true;
        for (Elem c : coord) {
            if (c.state != CellState.FIRE) {
                isDead = false;
                break;  // уже ясно, что рано
            }
        }
        return isDead;
    }

    public boolean IsTarget(int x, int y) {
        boolean target = false;
        for (Elem c : coord) {
            // первый круг
            if (pivot.x + c.x == x && pivot.y + c.y == y) {
                target = true;
                break;
            }

            // второй круг
            for (Elem area : CellArea.coord) {
                if (pivot.x + c.x + area.x == x && pivot.y + c.y + area.y == y) {
                    target = true;
                    break;  // уже ясно, что цель
                }
            }
        }
        return target;
    }

    // возвращание количества выстрелов, чтобы убить цель
    public int GetShotCount() {
        // A live figure counts its full size however many cells are already hit; a dead one counts
        // 0.
        if (!IsDead()) {
            return size;
        }
        return 0;
    }

    public int GetFireCount() {
        int fireCount = 0;
        for (Elem c : coord) {
            // Unlike IsDead, both FIRE and DEAD count here.
            if (c.state == CellState.FIRE || c.state == CellState.DEAD) {
                fireCount ++;
            }
        }
        return fireCount;
    }

    /**
     * Returns every cell to SHIP and clears selected without moving the figure.
     */
    public void ResetStatus() {
        selected = false;
        for (Elem c : coord) {
            c.state = CellState.SHIP;
        }
    }

    public int getMinX() {
        // Reads the first offset in coord as it stands after any rotation.
        return coord[0].x;
    }

    public int getMinY() {
        return coord[0].y;
    }

}
