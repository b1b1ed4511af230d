/*
 * Holds a fleet of seven figures of sizes 6, 5, 4, 3, 3, 2 and 2, and places them on a field at
 * random so that none overlap or touch. MoveRandom depends on the active flag: figures placed so
 * far are active, and CheckFigure compares a candidate only with them. The list can be written to
 * JSON and read back with libGDX's Json.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class FigureScope {
    public ArrayList<Figure> figures = new ArrayList<Figure>();

    public FigureScope() {
        Figure figure = new Figure();
        figure.Init(6);
        figures.add(figure);

        figure = new Figure();
        figure.Init(5);
        figures.add(figure);

        figure = new Figure();
        figure.Init(4);
        figures.add(figure);

        figure = new Figure();
        figure.Init(3);
        figures.add(figure);

        figure = new Figure();
        figure.Init(3);
        figures.add(figure);

        figure = new Figure();
        figure.Init(2);
        figures.add(figure);

        figure = new Figure();
        figure.Init(2);
        figures.add(figure);
    }

    // выдача случайных координат
    public void MoveRandom(Field field) {
        // reset all active
        for (Figure fig : figures) { fig.active = false; }

        // Figures are placed in list order, largest first; each one retries a random rotation and
        // pivot until CheckFigure accepts it, and rotations add up across retries.
        for (Figure fig : figures) {
            while(true) {

                // вращение
                int r = MathUtils.random(0, 8);
                while (r > 0) {
                    fig.Rotate();
                    r--;
                }

                // координаты
                fig.pivot.x = MathUtils.random(0, field.size - 1);
                fig.pivot.y = MathUtils.random(0, field.size - 1);

                // проверка
                if (CheckFigure(fig, field)) {
                    fig.active = true;
                    break;
                }
            }
        }
    }

    // проверка фигурки на пересечение границ поля и других фигурок
    protected boolean CheckFigure(Figure fig, Field field) {
        // Fails on the first cell outside 0..size-1 or touching an active figure; during
        // MoveRandom the figure being placed is still inactive, so it is not compared with itself.
        for (Elem c : fig.coord) {
            final int x = fig.pivot.x + c.x;
            final int y = fig.pivot.y + c.y;

            if (x< 0 || x > field.size - 1 || y < 0 || y > field.size - 1) {
                return false;
            }

            for (Figure f : figures) {
                if (f.active) {
                    if (Figure.IsIntersect(fig, f)) { return false; }
                }
            }

        }
        return true;
    }

    // получение фигуры, (x,y) - в пределах зоны поражения
    public Figure GetFigure(int x, int y) {
        // Returns the first figure in list order whose cells or surrounding area contain (x,y), or
        // null.
        for (Figure fig : figures) {
            if (fig.IsTarget(x, y) ) {
                return fig;
            }
        }
        return null;
    }

    public int GetShotCount() {
        int count = 0;
        for (Figure fig : figures) {
            count += fig.GetShotCount();
        }
        return count;
    }

    // Сброс состояния ячеек без расстановки
    public void ResetStatus() {
        for (Figure fig : figures) {
            fig.ResetStatus();
        }
    }

    // Сериализация
    public String serialize() {
        Json json = new Json();
        return json.toJson(figures);
    }

    // Десериализация
    public void deserialize(String str) {
        figures.clear();
        Json json = new Json();
        // The parsed list replaces figures, so holders of the old list no longer see its contents.
        figures = json.fromJson(figures.getClass(), str);
    }


}
