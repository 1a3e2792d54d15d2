package jj.app.cyf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Asks to confirm the given text. NO only closes the window; YES runs yes() and closes it.
 */
public abstract class CyfConfirmWindow extends CyfWindow {

    public CyfConfirmWindow( String text, MainClass mainClass, Stage stage ) {
        super( mainClass, stage );

        // Laid out here rather than in init_content, which runs before text can be read.
        Label text_label = new Label( text, skin.getCambria72() );
        text_label.setColor( Color.BLACK );
        content_table.add( text_label ).colspan( 2 );

        TextButton no_btn = new TextButton( mainClass.lang( "NO" ), skin.getRedButtonStyle() );
        no_btn.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                hideWindow();
            }
        } );

        TextButton yes_btn = new TextButton( mainClass.lang( "YES" ), skin.getGreenButtonStyle() );
        yes_btn.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                yes();
                hideWindow();
            }
        } );

        content_table.row().padTop( 60f );
        content_table.add( no_btn ).right().padRight( 20f );
        content_table.add( yes_btn ).left().padLeft( 20f );
        content_table.pack();
    }

    protected abstract void yes();
}
