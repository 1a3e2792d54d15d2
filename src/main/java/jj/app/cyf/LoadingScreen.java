/*
 * Shows a background and a spinning icon while the shared AssetManager loads whatever the next
 * screen queued, then hands control back to MainClass. The constructor loads both textures and
 * registers them in the shared skin, and show() rebuilds the stage from those drawables. Each
 * render() calls assets.update(). Once the queue reports finished, the icon zooms up and
 * MainClass.switchToQueuedScreen() is called. The two textures belong to this screen and are freed
 * only in dispose().
 */
package jj.app.cyf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LoadingScreen implements Screen {

    private Stage stage;
    private Image loading_icon;

    private MainClass mainClass;
    private AssetManager assets;
    private SharedSkin skin;

    /**
     * The skin regions added below point into these textures, so those drawables stop working once
     * dispose() frees them.
     */
    private Texture menu_background_tex, loading_icon_tex;

    public LoadingScreen(final MainClass mainClass)
    {
        this.mainClass = mainClass;
        assets = mainClass.getAssets();
        skin = mainClass.getSkin();

        // Loaded directly rather than through the AssetManager, so they are usable before the
        // manager has loaded anything.
        menu_background_tex = new Texture("gfx/menu/menu_background.png");
        loading_icon_tex = new Texture("gfx/menu/loading_icon.png");
        // Linear filtering keeps edges smooth while the icon rotates and when it is later scaled
        // up to 40 times its size.
        loading_icon_tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Other screens look up the same skin names; SelectLanguageScreen draws "menu_background"
        // as its backdrop.
        skin.add("menu_background", new TextureRegion(menu_background_tex));
        skin.add("loading_icon", new TextureRegion(loading_icon_tex));
    }

    @Override
    public void show() {
        // FillViewport keeps the 1920x1080 virtual size and crops the overflow instead of
        // letterboxing. Every screen switch shows this screen again, so the last stage goes first.
        if (stage != null)
            stage.dispose();
        stage = new Stage(new FillViewport(MainClass.WIDTH, MainClass.HEIGHT));

        Table bg_table = new Table();
        bg_table.setBackground(skin.getDrawable("menu_background"));
        bg_table.setFillParent(true);
        stage.addActor(bg_table);

        loading_icon = new Image(skin.getDrawable("loading_icon"));
        // Centring the origin makes the rotation and the final zoom pivot on the icon's middle
        // instead of its bottom-left corner.
        loading_icon.setOrigin(Align.center);
        // Centres the icon in virtual coordinates; a 200-wide icon gets x = 960 - 100 = 860.
        loading_icon.setX((MainClass.WIDTH / 2) - (loading_icon.getWidth() / 2));
        loading_icon.setY((MainClass.HEIGHT / 2) - (loading_icon.getHeight() / 2));
        // A count of -1 repeats forever; each pass is one full turn of -360 degrees lasting one
        // second.
        loading_icon.addAction(repeat(-1, rotateBy(-360, 1)));
        stage.addActor(loading_icon);

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // update() loads a slice of the queue and returns true once nothing is left. The icon then
        // waits 0.5 s and scales to 40x over 0.4 s before the queued screen is shown.
        if (assets.update()) {
            loading_icon.addAction(sequence(delay(0.5f), scaleTo(40, 40, 0.4f), run(new Runnable() {
                @Override
                public void run() {
                    mainClass.switchToQueuedScreen();
                }
            })));
        }

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // act() advances the spin and zoom actions, so it must run before draw() for each frame to
        // show current positions.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing false leaves the camera where the stage placed it rather than re-centring it.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Called from MainClass.dispose().
     */
    @Override
    public void dispose() {
        stage.dispose();
        menu_background_tex.dispose();
        loading_icon_tex.dispose();
    }
}
