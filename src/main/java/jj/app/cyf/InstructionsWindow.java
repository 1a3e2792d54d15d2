/*
 * Builds the first-run instructions popup: a welcome title between two wave images, three
 * translated instruction lines separated by thin gray rules, a device illustration and a confirm
 * button. Its two textures come from the asset manager, where HomeScreen queues them only while
 * "first_run" is true. The button clears that flag, so on later starts neither the textures nor
 * this window are used.
 */
package jj.app.cyf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// instructions window shown on first run of game
public class InstructionsWindow extends CyfWindow
{
	public InstructionsWindow( MainClass mainClass, Stage stage )
	{
		super( mainClass, stage );
	}
	
	@Override
	protected void init_content()
	{
		// These keys must be added before the getDrawable calls below; assets.get throws if
		// HomeScreen did not queue and load the textures first.
		skin.add( "wave", mainClass.getAssets().get( "gfx/instructions/wave.png", Texture.class ) );
		skin.add( "device_illustration", mainClass.getAssets().get( "gfx/instructions/device_illustration.png", Texture.class ) );
		
		// welcome title and waves
		Table welcome_table = new Table();
		Image wave_img1 = new Image( skin.getDrawable( "wave" ) );
		Image wave_img2 = new Image( skin.getDrawable( "wave" ) );
		Label welcome_label = new Label( mainClass.lang( "WELCOME" ), skin.getCambria72() );
		welcome_label.setColor( Color.BLACK );
		
		welcome_table.add( wave_img1 ).padRight( 10f );
		welcome_table.add( welcome_label );
		welcome_table.add( wave_img2 ).padLeft( 10f );
		
		content_table.add( welcome_table );
		
		// line 1
		Label line1 = new Label( mainClass.lang( "INS_LINE_1" ), skin.getCambria48() );
		line1.setColor( Color.BLACK );
		
		content_table.row().padTop( 40f );
		content_table.add( line1 );
		
		// separator line 1
		Image separator1 = new Image( skin.getDrawable( "whitepx" ) );
		// "whitepx" is tinted gray, and expandX().fillX() stretches it across the table at 2 units
		// tall to form a rule.
		separator1.setColor( Color.valueOf( "878787" ) );
		
		content_table.row().padTop( 40f );
		content_table.add( separator1 ).expandX().fillX().height( 2f );
		
		// line 2
		Label line2 = new Label( mainClass.lang( "INS_LINE_2" ), skin.getCambria48() );
		line2.setColor( Color.BLACK );
		
		content_table.row().padTop( 40f );
		content_table.add( line2 );
		
		// separator line 2
		Image separator2 = new Image( skin.getDrawable( "whitepx" ) );
		separator2.setColor( Color.valueOf( "878787" ) );
		
		content_table.row().padTop( 40f );
		content_table.add( separator2 ).expandX().fillX().height( 2f );
		
		// line 3
		Label line3 = new Label( mainClass.lang( "INS_LINE_3" ), skin.getCambria48() );
		line3.setColor( Color.BLACK );
		
		content_table.row().padTop( 40f );
		content_table.add( line3 );
		
		
		// illustration
		Image illustration = new Image( skin.getDrawable( "device_illustration" ) );
		content_table.row().padTop( 30f );
		content_table.add( illustration );
		
		
		// ok button
		TextButton ok_btn = new TextButton( mainClass.lang( "GOT_IT" ), skin.getGreenButtonStyle() );
		ok_btn.addListener( new ClickListener()
		{
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				// Writing false and flushing persists the flag, so HomeScreen skips both the
				// instruction textures and this window on the next start.
				hideWindow();
				
				// not first run anymore
				mainClass.getDb().putBoolean( "first_run", false );
				mainClass.getDb().flush();
			}
		} );
		
		content_table.row().padTop( 50f );
		content_table.add( ok_btn );
		
		// pack sizes the table to fit all rows added above, so it must come after the last add.
		content_table.pack();
	}
}
