/*
 * Shows modal content over a dimmed screen, using a full-screen semi-transparent table and a
 * content table that callers fill and pack. showWindow grows both tables from the screen center to
 * their places, and hideWindow runs the reverse. bg_table's visibility serves as the shown flag
 * for both tables. Both start hidden, and content_table must be packed before showWindow so that
 * its size can center it.
 */
package jj.app.cyf;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.show;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A window with a tinted background and a content table on its center.
 */


public class CyfWindow extends Table {

    protected MainClass mainClass;
    protected Stage stage;
    protected SharedSkin skin;
    protected Viewport viewport;

    private final float anim_speed = 0.5f;
    protected boolean animateOnShow = false;

    // Table component
    protected Table bg_table;
    protected Table content_table;

    public CyfWindow( MainClass m, Stage stage ) {
        this.mainClass = m;
        this.stage = stage;
        this.skin = mainClass.getSkin();
        this.viewport = stage.getViewport();

        setFillParent( true );

        init();

        // Hidden at start; showWindow and hideWindow test bg_table's visibility to decide whether
        // to act.
        bg_table.setVisible( false );
        content_table.setVisible( false );

        // Implement the content of the Window in this step
        init_content();

        if( animateOnShow )
            stage.addAction( sequence( fadeOut( 0.f ), fadeIn( 0.7f ) ) );

    }

    // Completed by subclasses
    protected void init_content() {

    }

    private void init() {

        // Background table used for tinting the whole screen
        bg_table = new Table();
        bg_table.setBackground( skin.getDrawable( "whitepx") );
        bg_table.setColor( 0.f, 0.f, 0.f, 0.7f );
        bg_table.setFillParent( true );
        // Transform lets scaleTo affect drawing, and with touch enabled at full-screen size the
        // tint catches taps meant for actors beneath it.
        bg_table.setTransform( true );
        bg_table.setTouchable( Touchable.enabled );


        // Window table representing the window
        content_table = new Table();
        content_table.setBackground( skin.getDrawable( "window") );
        // Clipping keeps the content inside the window drawable's bounds while it scales.
        content_table.setClip( true );
        content_table.setTransform( true );
        content_table.setTouchable( Touchable.enabled );

        addActor( bg_table );
        addActor( content_table );
    }

    public Table getContentTable() {
        return content_table;
    }

    public void showWindow() {
        // show() runs first in each sequence so the tables are visible before they move. In a
        // 1920×1080 world with a 1600×800 content table, the content starts at (960,540) at scale
        // 0 and ends at (160,140) at full size after 0.5 s.
        if( !bg_table.isVisible() ) {
            // Setup initial Action stuff
            bg_table.addAction( sequence( show(), moveTo( viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2), moveTo( 0, 0, anim_speed ) ) );
            bg_table.addAction( sequence( scaleTo( 0, 0 ), scaleTo( 1, 1, anim_speed ) ) );

            content_table.addAction( sequence( show(), moveTo( viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2 ), moveTo( (viewport.getWorldWidth() / 2) - content_table.getWidth() / 2, (viewport.getWorldHeight() / 2) - content_table.getHeight() / 2, anim_speed ) ) );
            content_table.addAction( sequence( scaleTo( 0, 0 ), scaleTo( 1, 1, anim_speed ) ) );
        }
    }

    /**
     * Adds this window to the stage and shows it in one step.
     */
    public void addAndShow() {
        stage.addActor( this );
        showWindow();
    }

    public void hideWindow() {
        if( bg_table.isVisible() ) {
            // hide() comes after the 0.5 s scale-down, so bg_table still counts as visible until
            // then and showWindow does nothing during the closing animation.
            bg_table.addAction( sequence( moveTo( 0, 0 ), moveTo( viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, anim_speed ) ) ); // Hide
            bg_table.addAction( sequence( scaleTo( 1, 1 ), scaleTo( 0, 0, anim_speed ), hide() ) );

            // IMPORTANT: If you change container type to something else, change the following code!
            content_table.addAction( sequence( moveTo( (viewport.getWorldWidth() / 2) - content_table.getWidth() / 2, (viewport.getWorldHeight() / 2) - content_table.getHeight() / 2 ), moveTo( viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, anim_speed ) ) ); // Hide
            content_table.addAction( sequence( scaleTo( 1, 1 ), scaleTo( 0, 0, anim_speed ), hide() ) );
        }
    }

    public void setPosToCenter() {
        // Uses the same center formula as showWindow's end point, applied at once without
        // animation.
        content_table.setPosition( (viewport.getWorldWidth() / 2) - content_table.getWidth() / 2, (viewport.getWorldHeight() / 2) - content_table.getHeight() / 2 );
    }

}
