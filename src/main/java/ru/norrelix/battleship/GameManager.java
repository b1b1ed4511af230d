/*
 * Single shared controller that owns the Game, the preferences, the statistics and one instance of
 * each screen, and moves the app between screens as play advances. initialize must run once before
 * begin or any other method, since it creates the preferences, the Game with field size 16 and the
 * screens the other methods use. The IsGameStarted preference is rewritten whenever a game starts,
 * finishes or is cancelled; save also stores the Game as JSON with the GameState ordinal.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.FillViewport;

public class GameManager {
    private static GameManager instance;

    Preferences pref;

    public com.badlogic.gdx.Game gdxgame;
    public Game game = null;
    public boolean isGameStarted = false;
    public boolean paused = false;
    public boolean musicOff = false;
    public boolean soundOff = false;

    MenuScreen menuScreen;
    SetupScreen setupScreen;
    FieldScreen playerScreen;
    FieldScreen enemyScreen;
    StatScreen statScreen;

    GameStatsManager stats;

    GameState gameState;

    private GameManager() {
    }

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public void initialize(com.badlogic.gdx.Game _gdxgame) {
        gdxgame = _gdxgame;

        Gdx.app.log("BattleShip", "initialize");

        pref = Gdx.app.getPreferences("battleship.norrelix.ru");

        gameState = GameState.NONE;

        stats = new GameStatsManager();
        stats.load(pref);


        game = new Game();

        game.Init(16);

        isGameStarted = false;
        paused = false;

        musicOff = pref.getBoolean("musicOff", false);
        soundOff = pref.getBoolean("soundOff", false);


        // All screens share one 480 by 800 FillViewport, so they work in a single virtual size.
        FillViewport vp = new FillViewport(480, 800);

        menuScreen = new MenuScreen(vp);
        setupScreen = new SetupScreen(vp, game.playerField, game.playerFigures);
        // Each FieldScreen is given the side shot at on its turn: the PLAYER screen shows the
        // enemy field and figures, the AI screen the player's, matching how Game points field and
        // figures at the opponent.
        playerScreen = new FieldScreen(vp, game.enemyField, game.enemyFigures, Game.Player.PLAYER);
        enemyScreen = new FieldScreen(vp, game.playerField, game.playerFigures, Game.Player.AI);
        statScreen = new StatScreen(vp);
    }

    public void begin() {
        Gdx.app.log("BattleShip", "begin");

        if (!musicOff) {
            Assets.playMusic();
        }

        // Попытка восстановить игру
        if (isGameStarted) {
            // On a successful load the app opens on the menu, where isGameStarted stays true so
            // show reveals the resume button.
            if (load()) {
                gameState = GameState.MENU;
                gdxgame.setScreen(menuScreen);
            }
            else {
                Gdx.app.log("BattleShip", "Game not loaded");
                // Сброс состояния игры
                isGameStarted = false;
                pref.putBoolean("IsGameStarted", isGameStarted);
                pref.flush();

                gameMenu();
            }
        }
        else {
            Gdx.app.log("BattleShip", "Game not started");
            // Сброс состояния игры
            pref.putBoolean("IsGameStarted", isGameStarted);
            pref.flush();

            gameMenu();
        }
    }

    public boolean load() {

        return true;
    }

    public void gameMenu() {
        Gdx.app.log("BattleShip", "menu");
        gameState = GameState.MENU;
        gdxgame.setScreen(menuScreen);
    }

    public void resumeGame() {
        // The screen follows whose turn it is; without a started game it falls back to the menu.
        if (game.started && game.player == Game.Player.PLAYER) {
            gdxgame.setScreen(playerScreen);
        }
        else if (game.started && game.player == Game.Player.AI) {
            gdxgame.setScreen(enemyScreen);
        }
        else {
            gameMenu();
        }
    }

    public void newGame() {
        game.newGame();

        gameState = GameState.SETUP;
        gdxgame.setScreen(setupScreen);
    }

    public void statGame() {
        gameState = GameState.STAT;
        gdxgame.setScreen(statScreen);
    }

    public void startGame() {
        // Acts only after newGame has put the manager in SETUP, so repeated calls during play do
        // not restart the game.
        if (gameState == GameState.SETUP) {
            game.startGame();

            gameState = GameState.GAME;

            if (game.player == Game.Player.PLAYER) {
                gdxgame.setScreen(playerScreen);
            }
            else {
                gdxgame.setScreen(enemyScreen);
            }

            isGameStarted = true;

            pref.putBoolean("IsGameStarted", isGameStarted);
            pref.flush();

        }
    }


    public void nextTurn() {
        game.nextTurn();

        if (game.player == Game.Player.AI) {
            gdxgame.setScreen(enemyScreen);
        }
        else if (game.player == Game.Player.PLAYER) {
            gdxgame.setScreen(playerScreen);
        }
    }

    public void finishGame() {
        game.finishGame();

        isGameStarted = false;

        pref.putBoolean("IsGameStarted", isGameStarted);
        pref.flush();

        // Music is muted by volume, not stopped, before the result sound plays.
        Assets.music.setVolume(0f);


        // The result follows whose turn it is at finish: PLAYER means a win scored from the enemy
        // field, AI a loss with no score; stats are saved in both cases before the stat screen
        // opens.
        if (game.player == Game.Player.PLAYER) {
            Assets.playWin();
            stats.win(game);
            stats.save(pref);
            gameState = GameState.WIN;
        }
        if (game.player == Game.Player.AI) {
            Assets.playLose();
            stats.lose(game);
            stats.save(pref);
            gameState = GameState.LOSE;
        }

        gdxgame.setScreen(statScreen);
    }

    public void cancelGame() {
        game.finishGame();

        isGameStarted = false;

        pref.putBoolean("IsGameStarted", isGameStarted);
        pref.flush();

        // Cancelling counts as a loss and saves stats but leaves the screen unchanged; the caller
        // switches screens itself.
        stats.lose(game);
        stats.save(pref);
    }

    public void resetStats() {
        stats.reset();
        stats.save(pref);
    }

    public void save() {
        Json json = new Json();

        String s = json.toJson(game);

        pref.putBoolean("IsGameStarted", isGameStarted);
        // GameState is stored by ordinal, so reordering its constants changes what stored values
        // mean.
        pref.putInteger("GameState", gameState.ordinal());
        pref.putString("Game", s);

        pref.flush();

    }


    public void toggleMusic() {
        musicOff = !musicOff;
        if (musicOff) {
            Assets.stopMusic();
        }
        else {
            Assets.playMusic();
        }
        // Each toggle is flushed at once; initialize reads both flags back on the next launch.
        pref.putBoolean("musicOff", musicOff);
        pref.flush();
    }

    public void toggleSound() {
        soundOff = !soundOff;
        pref.putBoolean("soundOff", soundOff);
        pref.flush();
    }
}
