/*
 * Plays Dots and Boxes by clicking the Line actors between dots and counts ownership as images
 * tinted in each player's colour. Closing a box scores it and keeps the turn, a shared side closes
 * two boxes at once, and drawing every line ends the game.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class DotsAndBoxesTest extends Harness {

	private CyfGame game;

	/** Draws the line between dots (i1, j1) and (i2, j2). */
	private void draw( int i1, int j1, int i2, int j2 ) {
		// A line matches only with its ends in the stored order, so a pair given the other way
		// round clicks nothing.
		for( DotsAndBoxes.Line line : actors( DotsAndBoxes.Line.class ) )
			if( line.i1 == i1 && line.j1 == j1 && line.i2 == i2 && line.j2 == j2 )
				click( line );
	}

	private long boxes( Player player ) {
		return actors( Image.class ).stream().filter( i -> i.getColor().equals( player == Player.Blue ? CyfGame.COLOR_BLUE : CyfGame.COLOR_RED ) ).count();
	}

	@Test
	void closingBoxesScoresAndKeepsTheTurnAndAllBoxesEndTheGame() {
		game = firstGame( "DOTS_AND_BOXES" );
		Player first = turn( game );
		draw( 0, 0, 1, 0 );
		draw( 0, 0, 0, 1 );
		assertEquals( first, turn( game ) );
		draw( 1, 0, 1, 1 );
		Player mover = turn( game );
		// The three sides drawn above leave this one to close the box between dots (0,0) and
		// (1,1).
		draw( 0, 1, 1, 1 );
		assertEquals( 1, boxes( mover ) );
		assertEquals( mover, turn( game ) );

		draw( 2, 0, 3, 0 );
		draw( 2, 0, 2, 1 );
		draw( 2, 1, 3, 1 );
		draw( 3, 0, 4, 0 );
		draw( 4, 0, 4, 1 );
		draw( 3, 1, 4, 1 );
		mover = turn( game );
		long before = boxes( mover );
		// The six lines above built two open boxes, at columns 2 to 3 and 3 to 4, that share this
		// side, so one line closes both.
		draw( 3, 0, 3, 1 );
		assertEquals( before + 2, boxes( mover ) );
		assertEquals( mover, turn( game ) );

		for( DotsAndBoxes.Line line : actors( DotsAndBoxes.Line.class ) )
			click( line );
		assertEquals( 25, boxes( Player.Blue ) + boxes( Player.Red ) );
		long blue = boxes( Player.Blue ), red = boxes( Player.Red );
		awaitWinner( blue > red ? Player.Blue : red > blue ? Player.Red : Player.None );
	}
}
