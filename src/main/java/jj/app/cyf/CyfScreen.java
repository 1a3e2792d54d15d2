package jj.app.cyf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;

/**
 * Base of the menu screens and games. Each show builds a fresh stage and fills it through the
 * hooks below, which are empty here so subclasses override only what they need.
 */
public class CyfScreen extends LoadableScreen
{
	protected Stage stage;
	
	public CyfScreen( MainClass main_class )
	{
		super( main_class );
	}
	
	@Override
	public void show()
	{
		if( stage != null )
			stage.dispose();
		stage = new Stage( new FillViewport( MainClass.WIDTH, MainClass.HEIGHT ) );
		
		// A multiplexer, so games such as Pong can add their own processors beside the stage.
		Gdx.input.setInputProcessor( new InputMultiplexer( stage ) );
		
		// Skin entries first, since the content draws them; post_init builds over the content.
		init_skin();
		init_content();
		post_init();
	}
	
	@Override
	public void render( float delta )
	{
		Gdx.gl.glClearColor( 1, 1, 1, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );
		
		update_game( delta );
		stage.act( delta );
		pre_stage_draw( delta );
		stage.draw();
	}
	
	@Override
	public void resize( int width, int height )
	{
		stage.getViewport().update( width, height, false );
	}
	
	protected void init_skin()
	{
	}
	
	protected void init_content()
	{
	}
	
	protected void post_init()
	{
	}
	
	protected void update_game( float delta )
	{
	}
	
	protected void pre_stage_draw( float delta )
	{
	}
}
