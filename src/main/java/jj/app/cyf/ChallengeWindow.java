/*
 * Shows one challenge drawn at random from the home screen's list, on a green panel, with BACK to
 * close the window and PLAY to hand over to the home screen's startSelectedGame. roll writes into
 * challenge_label, so it needs init_content to have built that label first. getSelectedChallenge
 * returns the text of the last roll.
 */
package jj.app.cyf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Shows the challenge rolled for the next game. BACK closes it, PLAY starts the selected game.
 */
public class ChallengeWindow extends CyfWindow {

    private Label challenge_label;
    /**
     * Starts empty, so getSelectedChallenge never returns null before the first roll.
     */
    private String selected_challenge = "";

    public ChallengeWindow( MainClass mainClass, Stage stage ) {
        super( mainClass, stage );
    }

    @Override
    protected void init_content() {
        // The challenge sits on the same green panel the game-over window shows it on.
        Table challenge_table = new Table();
        challenge_table.setBackground( skin.getDrawable( "whitepx" ) );
        challenge_table.setColor( Color.valueOf( "8cc63e" ) );

        challenge_label = new Label( "", skin.getCambria48() );
        challenge_label.setColor( Color.BLACK );
        challenge_label.setAlignment( Align.center );
        challenge_table.add( challenge_label );

        // The panel spans both columns of the button row below it, and its 1580 by 350 size is
        // fixed.
        content_table.add( challenge_table ).colspan( 2 ).width( 1580 ).height( 350 );

        TextButton back_btn = new TextButton( mainClass.lang( "BACK" ), skin.getRedButtonStyle() );
        back_btn.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                hideWindow();
            }
        } );

        TextButton play_btn = new TextButton( mainClass.lang( "PLAY" ), skin.getGreenButtonStyle() );
        play_btn.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                // PLAY leaves this window open and passes control to the home screen, which starts
                // the game.
                mainClass.home_screen.startSelectedGame();
            }
        } );

        content_table.row().padTop( 50f );
        content_table.add( back_btn );
        content_table.add( play_btn ).padLeft( 15f );
        content_table.pack();
    }

    /**
     * Picks a random challenge; with none left the challenge is empty.
     */
    public void roll() {
        ArrayList<String> challenges = mainClass.home_screen.getChallenges();
        // nextInt(size) picks an index from 0 to size-1, so with 37 challenges any of indices 0 to
        // 36 can come up. The isEmpty check keeps nextInt from ever being called with a bound of
        // zero.
        selected_challenge = challenges.isEmpty() ? "" : challenges.get( mainClass.getRand().nextInt( challenges.size() ) );
        challenge_label.setText( selected_challenge );
    }

    public String getSelectedChallenge() {
        return selected_challenge;
    }
}
