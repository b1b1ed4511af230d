/*
 * Holds a square grid of CellState values in one flat row-major array, where cell (x, y) sits at
 * index size*y + x. Init only allocates, so cells stay null until ClearCells or SyncCells fills
 * them. SyncCells repaints the grid from a FigureScope's figures, CheckTarg turns targeted cells
 * into hits or misses, and serialize and deserialize convert the grid to and from comma-separated
 * text.
 */
package ru.norrelix.battleship;

public class Field {

    private CellState[] cells;
    public int size;

    public void Init(int fieldSize) {
        size = fieldSize;
        cells = new CellState[size * size];
    }

    protected void ClearCells() {
        for (int i = 0; i < size * size; i++) {
            cells[i] = CellState.EMPTY;
        }
    }

    public void ChangeState(CellState from, CellState to) {
        for (int i = 0; i < size * size; i++) {
            if (cells[i] == from)
                cells[i] = to;
        }
    }

    public CellState GetCellByIndex(int i) {
        return cells[i];
    }

    public CellState GetCell(int x, int y) {
        // No bounds check: x and y must lie in 0..size-1. Example: size 10 and (3, 2) give index
        // 23.
        int i = size * y + x;
        return cells[i];
    }

    public void SetCell(int x, int y, CellState state) {
        int i = size * y + x;
        cells[i] = state;
    }

    public int getStateCount(CellState state) {
        int count = 0;
        for (int i = 0; i < size * size; i++) {
            if (cells[i] == state)
                count++;
        }
        return count;
    }

    protected void SyncFigure(Figure figure) {
        // Inactive figures are skipped; a dead figure paints all its cells DEAD, overriding the
        // selection look.
        if (figure.active) {
            boolean isDead = figure.IsDead();
            for (Elem coord: figure.coord) {
                int x = figure.pivot.x + coord.x;
                int y = figure.pivot.y + coord.y;
                int i = size * y + x;
                if (isDead) {
                    cells[i] = CellState.DEAD;
                } else if (figure.selected) {
                    cells[i] = CellState.SEL;
                }
                else {
                    cells[i] = CellState.SHIP;
                }
            }
        }
    }

    protected void SyncCells(FigureScope scope) {
        ClearCells();
        for (Figure figure: scope.figures) {
            this.SyncFigure(figure);
        }
    }

    protected void CheckTarg(FigureScope scope) {
        for (int i = 0; i < size * size; i++) {
            int x = i % size;
            int y = i / size;
            // Every figure is tested; a hit turns the cell FIRE and records it on the figure, and
            // if that sank the figure its cells are repainted DEAD.
            if (cells[i] == CellState.TARG) {
                for (Figure figure : scope.figures)
                    if (figure.IsShip(x, y)) {
                        cells[i] = CellState.FIRE;
                        figure.setFire(x, y);
                        if (figure.IsDead()) SyncFigure(figure);
                    }
                // Still TARG here means no figure had a ship on this cell.
                if (cells[i] == CellState.TARG)
                    cells[i] = CellState.MISS;
            }
        }
    }

    public String serialize() {
        String result = String.valueOf(size);
        for (int i = 0; i < size * size; i++) {
            // Each cell is written as its enum ordinal; a 2 by 2 all-EMPTY grid gives 2,0,0,0,0.
            result += "," + String.valueOf(cells[i].ordinal());
        }
        return result;
    }

    public void deserialize(String data) {
        String[] parts = data.split(",");
        size = Integer.valueOf(parts[0]);
        cells = new CellState[size * size];
        // Ordinals map back through values(), so this reads only strings written with the same
        // CellState order.
        CellState[] states = CellState.values();
        for (int i = 0; i < size * size; i++) {
            cells[i] = states[Integer.valueOf(parts[i+1])];
        }
    }

}
