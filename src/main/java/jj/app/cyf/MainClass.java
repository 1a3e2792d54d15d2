/*
 * Acts as the libGDX Game root and owner of the shared services: asset manager, skin, random
 * source, database, sounds and the current language. create() loads the saved language, caches its
 * character set for font generation, builds every game and menu screen once, then opens the home
 * screen. Each screen change goes through switchScreen(). That method queues the target's assets
 * and shows the loading screen, which calls switchToQueuedScreen() once loading ends.
 */
package jj.app.cyf;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import java.util.Random;

import jj.app.cyf.games.Checkers;
import jj.app.cyf.games.ColorConqueror;
import jj.app.cyf.games.DotsAndBoxes;
import jj.app.cyf.games.EditChallengesScreen;
import jj.app.cyf.games.FourInARow;
import jj.app.cyf.games.JumpSquares;
import jj.app.cyf.games.MathWars;
import jj.app.cyf.games.Memory;
import jj.app.cyf.games.Pong;
import jj.app.cyf.games.Racing;
import jj.app.cyf.games.TicTacToe;
import jj.app.cyf.games.UltimateTicTacToe;
import jj.app.cyf.lang.Lang;

public class MainClass extends Game {
    /**
     * Virtual resolution that screens hand to their viewports.
     */
    public static final float WIDTH = 1920, HEIGHT = 1080;

    private AssetManager assets;
    private SharedSkin skin;
    private LoadingScreen loading_screen;
    /**
     * Screen to show when loading ends; switchScreen() writes it and switchToQueuedScreen() reads
     * it.
     */
    private LoadableScreen queued_screen;
    private AndroidAPI android_api;
    private Random rand;
    private Database db;
    private Sounds sounds;

    public HomeScreen home_screen;
    public SelectLanguageScreen select_lang_screen;
    public Racing racing_game;
    public EditChallengesScreen edit_challenges_screen;
    public Memory memory_game;
    public Pong pong_game;
    public DotsAndBoxes dab_game;
    public ColorConqueror cc_game;
    public MathWars mathwars_game;
    public FourInARow fiar_game;
    public TicTacToe ttt_game;
    public UltimateTicTacToe ultimate_ttt_game;
    public JumpSquares jumpsquares_game;
    public Checkers checkers_game;

    public int played_games = 0;

    /**
     * Static so the static loadFont() can read it; it holds the set create() took from the
     * language.
     */
    private static String character_set;

    private Lang current_lang;

    public MainClass(AndroidAPI android_api) {
        this.android_api = android_api;
    }

    @Override
    public void create() {

        // Stops the Android back key from taking its default action, so screens can handle it
        // themselves.
        Gdx.input.setCatchBackKey(true);

        assets = new AssetManager();
        skin = new SharedSkin();
        rand = new Random();
        db = new Database();
        sounds = new Sounds(this);

        current_lang = new Lang();
        // The "lang" key holds a language file name; SelectLanguageScreen writes the same key.
        current_lang.load_lang(db.getString("lang"));
        character_set = current_lang.getCharSet();

        // Its constructor adds the menu background and loading icon to the shared skin.
        loading_screen = new LoadingScreen(this);

        /// Init games
        racing_game = new Racing(this);
        memory_game = new Memory(this);
        pong_game = new Pong(this);
        dab_game = new DotsAndBoxes(this);
        cc_game = new ColorConqueror(this);
        mathwars_game = new MathWars(this);
        fiar_game = new FourInARow(this);
        ttt_game = new TicTacToe(this);
        ultimate_ttt_game = new UltimateTicTacToe(this);
        jumpsquares_game = new JumpSquares(this);
        checkers_game = new Checkers(this);

        /// Init custom challenges screen
        edit_challenges_screen = new EditChallengesScreen(this);

        select_lang_screen = new SelectLanguageScreen(this);

        /// Init home screen
        home_screen = new HomeScreen(this);

        // Even the first screen goes through the loading screen.
        switchScreen(home_screen);
    }

    @Override
    public void dispose() {
        // Game.dispose() hides the current screen first; disposing the manager then frees every
        // asset it loaded.
        super.dispose();
        assets.dispose();
        loading_screen.dispose();
    }

    /**
     * Assets are queued before the loading screen appears so its first update() sees them. If
     * nothing is queued, as with SelectLanguageScreen, update() returns true on the first frame
     * and the switch follows the 0.9 s zoom.
     */
    public void switchScreen(final LoadableScreen new_screen) {
        new_screen.queueResourcesForLoading(assets);
        setScreen(loading_screen);
        queued_screen = new_screen;
    }

    public void switchToQueuedScreen() {
        // With nothing queued, the loading screen stays up.
        if (queued_screen != null) {
            setScreen(queued_screen);
        }
    }

    /**
     * Queues a FreeType font under tag; it is generated on a later update() and fetched with
     * get(tag). Only the current language's characters are pre-rendered, and incremental mode lets
     * further glyphs be added when needed.
     */
    public static void loadFont(String fontName, int size, AssetManager am, String tag) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter font = new FreetypeFontLoader.FreeTypeFontLoaderParameter();

        font.fontFileName = fontName;
        font.fontParameters.size = size;
        font.fontParameters.magFilter = Texture.TextureFilter.Linear;
        font.fontParameters.minFilter = Texture.TextureFilter.Linear;
        font.fontParameters.genMipMaps = false;
        font.fontParameters.incremental = true;
        font.fontParameters.characters = character_set;

        am.load(tag, BitmapFont.class, font);
    }

    public String lang(final String key)
    {
        return current_lang.getString(key);
    }

    public AssetManager getAssets() { return assets; }
    public SharedSkin getSkin() {
        return skin;
    }
    public Lang getLang() {
        return current_lang;
    }
    public Database getDb() {
        return db;
    }
    public Random getRand() { return rand; }
    public Sounds getSounds() {
        return sounds;
    }
    public AndroidAPI getAndroidAPI() {
        return android_api;
    }
}
