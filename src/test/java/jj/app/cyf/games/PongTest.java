package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class PongTest extends Harness {

	private Sprite ball;

	/** Moves a paddle with the finger (pointer) that holds it, at stage height y. */
	private void drag( int pointer, float x, float y, boolean first ) {
		Vector2 at = stage().stageToScreenCoordinates( new Vector2( x, y ) );
		InputProcessor input = Gdx.input.getInputProcessor();
		if( first )
			input.touchDown( ( int )at.x, ( int )at.y, pointer, 0 );
		else
			input.touchDragged( ( int )at.x, ( int )at.y, pointer );
	}

	/** Red keeps its paddle on the ball; blue keeps its paddle on the other half. */
	private void steer( boolean first ) {
		float ball_y = ball.getY() + ball.getHeight() / 2;
		drag( 0, 400, ball_y > 540 ? 1 : 1079, first );
		drag( 1, 1500, ball_y, first );
	}

	@Test
	void eachGoalScoresForTheOtherSideAndFiveWin() {
		CyfGame game = firstGame( "PONG" );
		ball = ( Sprite )field( game, "ball" );
		steer( true );
		until( () -> {
			steer( false );
			return !shows( "0 - 0" );
		} );
		assertTrue( shows( "0  -  1" ) );
		until( () -> {
			steer( false );
			return shows( won( Player.Red ) );
		} );
		assertTrue( shows( "0  -  5" ) );
	}
}
