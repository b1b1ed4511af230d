/*
 * Loads and holds every texture, font, sound, music track and string bundle as static fields
 * shared by the rest of the game, and frees them again. load must run before any other member is
 * used, since every field is null until then; BattleshipGame calls it first in create. Textures
 * are read straight from internal files and each gets a TextureRegion covering the whole image,
 * while the audio and the I18NBundle go through an AssetManager whose loading blocks until done.
 * The play methods read the sound and music switches on GameManager's shared instance, and dispose
 * releases what load created.
 */
package ru.norrelix.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.I18NBundle;

public class Assets
{
    /**
     * Owns the sounds, music and string bundle queued in load; textures and fonts are created
     * outside it.
     */
    public static AssetManager manager;
    /**
     * Kept after the fonts are generated so dispose can release it.
     */
    public static FreeTypeFontGenerator fontGenerator;
    public static BitmapFont btnFont;
    public static BitmapFont labelFont;
    /**
     * Button background stretched from btnReg with fixed 16-pixel borders, shared by
     * ConfirmActor's buttons.
     */
    public static NinePatchDrawable npbtn;

    /**
     * Each Texture below is paired with a region over the whole image; drawing code uses the
     * regions, and dispose frees the textures.
     */
    public static Texture bgTex;
    public static TextureRegion bgReg;
    public static Texture blackTex;
    public static TextureRegion blackReg;
    public static Texture btnTex;
    public static TextureRegion btnReg;
    public static Texture emptyTex;
    public static TextureRegion emptyReg;
    public static Texture shipTex;
    public static TextureRegion shipReg;
    public static Texture fireTex;
    public static TextureRegion fireReg;
    public static Texture missTex;
    public static TextureRegion missReg;
    public static Texture targTex;
    public static TextureRegion targReg;
    public static Texture deadTex;
    public static TextureRegion deadReg;
    public static Texture selTex;
    public static TextureRegion selReg;
    public static Texture menuTex;
    public static TextureRegion menuReg;
    public static Texture randomTex;
    public static TextureRegion randomReg;
    public static Texture resetTex;
    public static TextureRegion resetReg;
    public static Texture musicTex;
    public static TextureRegion musicReg;
    public static Texture musicoffTex;
    public static TextureRegion musicoffReg;
    public static Texture soundTex;
    public static TextureRegion soundReg;
    public static Texture soundoffTex;
    public static TextureRegion soundoffReg;
    public static Texture ship6tex;
    public static TextureRegion ship6reg;
    public static Texture ship5tex;
    public static TextureRegion ship5reg;
    public static Texture ship4tex;
    public static TextureRegion ship4reg;
    public static Texture ship3tex;
    public static TextureRegion ship3reg;

    public static Sound click;
    public static Sound error;
    public static Sound win;
    public static Sound lose;
    public static Music music;

    /**
     * Localized UI strings, looked up by keys such as yes and no.
     */
    public static I18NBundle bundle;

    public static void load() {
        manager = new AssetManager();

        bgTex = new Texture(Gdx.files.internal("bg.jpg"));
        blackTex = new Texture(Gdx.files.internal("black.png"));
        btnTex = new Texture(Gdx.files.internal("btn.png"));
        emptyTex = new Texture(Gdx.files.internal("empty.png"));
        shipTex = new Texture(Gdx.files.internal("ship.png"));
        fireTex = new Texture(Gdx.files.internal("fire.png"));
        missTex = new Texture(Gdx.files.internal("miss.png"));
        targTex = new Texture(Gdx.files.internal("targ.png"));
        deadTex = new Texture(Gdx.files.internal("dead.png"));
        selTex = new Texture(Gdx.files.internal("select.png"));
        menuTex = new Texture(Gdx.files.internal("menu.png"));
        randomTex = new Texture(Gdx.files.internal("random.png"));
        resetTex = new Texture(Gdx.files.internal("reset.png"));
        musicTex = new Texture(Gdx.files.internal("music.png"));
        musicoffTex = new Texture(Gdx.files.internal("musicoff.png"));
        soundTex = new Texture(Gdx.files.internal("sound.png"));
        soundoffTex = new Texture(Gdx.files.internal("soundoff.png"));
        ship6tex = new Texture(Gdx.files.internal("6.png"));
        ship5tex = new Texture(Gdx.files.internal("5.png"));
        ship4tex = new Texture(Gdx.files.internal("4.png"));
        ship3tex = new Texture(Gdx.files.internal("3.png"));

        bgReg = new TextureRegion(bgTex);
        blackReg = new TextureRegion(blackTex);
        btnReg = new TextureRegion(btnTex);
        emptyReg = new TextureRegion(emptyTex);
        shipReg = new TextureRegion(shipTex);
        fireReg = new TextureRegion(fireTex);
        missReg = new TextureRegion(missTex);
        targReg = new TextureRegion(targTex);
        deadReg = new TextureRegion(deadTex);
        selReg = new TextureRegion(selTex);
        menuReg = new TextureRegion(menuTex);
        randomReg = new TextureRegion(randomTex);
        resetReg = new TextureRegion(resetTex);
        musicReg = new TextureRegion(musicTex);
        musicoffReg = new TextureRegion(musicoffTex);
        soundReg = new TextureRegion(soundTex);
        soundoffReg = new TextureRegion(soundoffTex);
        ship6reg = new TextureRegion(ship6tex);
        ship5reg = new TextureRegion(ship5tex);
        ship4reg = new TextureRegion(ship4tex);
        ship3reg = new TextureRegion(ship3tex);

        // The four 16s are the left, right, top and bottom border widths in pixels that stay
        // unscaled when the button is resized; only the middle stretches.
        npbtn = new NinePatchDrawable(new NinePatch(btnReg, 16, 16, 16, 16));

        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/calibri.ttf"));
        // One parameter object serves both fonts: the second block overwrites size and sets the
        // same style values again before the second generateFont.
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.size = 30;
        params.borderColor = Color.BLACK;
        params.borderWidth = 2;
        params.shadowColor = new Color(0, 0, 0, 0.75f);
        params.shadowOffsetX = 1;
        params.shadowOffsetY = 1;
        // Only the characters listed here get glyphs in the generated font, so text using other
        // characters will not render with it.
        params.characters = "абвгдежзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>";
        btnFont = fontGenerator.generateFont(params);
        // Labels use size 24 against 30 for buttons.
        params.size = 24;
        params.borderColor = Color.BLACK;
        params.borderWidth = 2;
        params.shadowColor = new Color(0, 0, 0, 0.75f);
        params.shadowOffsetX = 1;
        params.shadowOffsetY = 1;
        params.characters = "абвгдежзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>";
        labelFont = fontGenerator.generateFont(params);

        manager.load("sounds/click.wav", Sound.class);
        manager.load("sounds/error.mp3", Sound.class);
        manager.load("sounds/win.mp3", Sound.class);
        manager.load("sounds/lose.mp3", Sound.class);
        // march.mp3 is loaded as Music, which streams, rather than as a Sound held fully in
        // memory.
        manager.load("sounds/march.mp3", Music.class);
        manager.load("i18n/BattleShip", I18NBundle.class);
        // Blocks until every queued asset is loaded, so the get calls below find them ready.
        manager.finishLoading();

        click = manager.get("sounds/click.wav", Sound.class);
        error = manager.get("sounds/error.mp3", Sound.class);
        win = manager.get("sounds/win.mp3", Sound.class);
        lose = manager.get("sounds/lose.mp3", Sound.class);
        music = manager.get("sounds/march.mp3", Music.class);
        bundle = manager.get("i18n/BattleShip", I18NBundle.class);
    }

    /**
     * Sound.stop halts every playing instance of the sound.
     */
    public static void stopWin() {
        win.stop();
    }

    public static void stopLose() {
        lose.stop();
    }

    /**
     * The win and lose jingles follow the music switch, musicOff, not the sound switch.
     */
    public static void playWin() {
        if (!GameManager.getInstance().musicOff) {
            win.play(0.4f);
        }
    }

    public static void playLose() {
        if (!GameManager.getInstance().musicOff) {
            lose.play(0.4f);
        }
    }

    /**
     * Clicks and errors follow soundOff; all four effects play at volume 0.4.
     */
    public static void playClick() {
        if (!GameManager.getInstance().soundOff) {
            click.play(0.4f);
        }
    }

    public static void playError() {
        if (!GameManager.getInstance().soundOff) {
            error.play(0.4f);
        }
    }

    public static void playMusic() {
        // If the music is not in the manager, it only logs instead of playing.
        if (manager.isLoaded("sounds/march.mp3")) {
            music.setVolume(0.4f);
            music.setLooping(true);
            music.play();
        } else {
            Gdx.app.log("ResourceManager", "Music is not loaded");
        }
    }

    public static void stopMusic() {
        music.stop();
    }

    /**
     * Frees the textures, the generator and both fonts, the audio, then the manager itself; any
     * other member used afterwards touches released resources.
     */
    public static void dispose() {
        bgTex.dispose();
        blackTex.dispose();
        btnTex.dispose();
        emptyTex.dispose();
        shipTex.dispose();
        fireTex.dispose();
        missTex.dispose();
        targTex.dispose();
        deadTex.dispose();
        selTex.dispose();
        menuTex.dispose();
        randomTex.dispose();
        resetTex.dispose();
        musicTex.dispose();
        musicoffTex.dispose();
        soundTex.dispose();
        soundoffTex.dispose();
        ship6tex.dispose();
        ship5tex.dispose();
        ship4tex.dispose();
        ship3tex.dispose();
        fontGenerator.dispose();
        btnFont.dispose();
        labelFont.dispose();
        click.dispose();
        error.dispose();
        win.dispose();
        lose.dispose();
        music.dispose();
        manager.dispose();
    }

}
