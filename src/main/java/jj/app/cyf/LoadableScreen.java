/*
 * Base Screen that copies MainClass's asset manager, skin, random source, database, language and
 * sounds into protected fields once at construction, and builds a linear-filter texture parameter
 * that subclasses pass to assets.load. Every Screen callback and queueResourcesForLoading is empty
 * here, so subclasses override only what they need.
 */
package jj.app.cyf;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import java.util.Random;

import jj.app.cyf.lang.Lang;

public class LoadableScreen implements Screen
{
	protected MainClass mainClass;
	protected AssetManager assets;
	protected SharedSkin skin;
	protected Random rand;
	protected Database db;
	protected Lang lang;
	protected Sounds sounds;
	
	protected TextureLoader.TextureParameter linearParams;
	
	public LoadableScreen( MainClass main_class )
	{
		mainClass = main_class;
		assets = mainClass.getAssets();
		skin = mainClass.getSkin();
		rand = mainClass.getRand();
		db = mainClass.getDb();
		lang = mainClass.getLang();
		sounds = mainClass.getSounds();
		
		// Linear min and mag filtering smooths textures drawn scaled; HomeScreen passes this
		// object for its menu images.
		linearParams = new TextureLoader.TextureParameter();
		linearParams.minFilter = Texture.TextureFilter.Linear;
		linearParams.magFilter = Texture.TextureFilter.Linear;
	}
	
	public MainClass getMainClass()
	{
		return mainClass;
	}
	
	public AssetManager getAssets()
	{
		return assets;
	}
	
	public String lang( String key )
	{
		// Uses the Lang instance captured at construction.
		return lang.getString( key );
	}
	
	/**
	 * Queues nothing by default; HomeScreen overrides it to name its assets.
	 */
	public void queueResourcesForLoading( AssetManager assets )
	{
	}
	
	@Override
	public void show()
	{
	}
	
	@Override
	public void render( float delta )
	{
	}
	
	@Override
	public void resize( int width, int height )
	{
	}
	
	@Override
	public void pause()
	{
	}
	
	@Override
	public void resume()
	{
	}
	
	@Override
	public void hide()
	{
	}
	
	@Override
	public void dispose()
	{
	}
}
