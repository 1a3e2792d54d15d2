/*
 * Plays Four in a Row by touching points over the grid image and reading the turn and winner.
 * Lines across, down and on both diagonals win, a full column refuses a disc without passing the
 * turn, and a filled board is a draw unless its last disc makes a line.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class FourInARowTest extends Harness {

	private CyfGame game;

	private void drop( int... columns ) {
		// The grid is the image 1204 wide; column c is touched at x = c * 200.592 + 100 in its own
		// coordinates, so column 2 lands at 501.184.
		Image grid = actors( Image.class ).stream().filter( i -> i.getWidth() == 1204 ).findFirst().get();
		for( int column : columns )
			touch( grid.localToStageCoordinates( new Vector2( column * 200.592f + 100, 500 ) ) );
	}

	private long discs() {
		return actors( Image.class ).stream().filter( i -> i.getColor().equals( CyfGame.COLOR_BLUE ) || i.getColor().equals( CyfGame.COLOR_RED ) ).count();
	}

	/** Plays the columns in turn from a new game; the first player's line wins. */
	private void firstPlayerWinsWith( int... columns ) {
		game = restart();
		Player first = turn( game );
		drop( columns );
		awaitWinner( first );
	}

	@Test
	void fourInALineWinsAcrossDownAndOnEachDiagonal() {
		game = firstGame( "FOUR_IN_A_ROW" );
		Player first = turn( game );
		drop( 0, 0, 1, 1, 2, 2 );
		assertEquals( first, turn( game ) );
		drop( 3 );
		awaitWinner( first );

		firstPlayerWinsWith( 0, 1, 0, 1, 0, 1, 0 );
		firstPlayerWinsWith( 0, 1, 1, 2, 2, 3, 2, 3, 5, 3, 3 );
		firstPlayerWinsWith( 5, 4, 4, 3, 3, 2, 3, 2, 0, 2, 2 );
	}

	@Test
	void aFullColumnTakesNoDiscAndAFullBoardIsADraw() {
		game = firstGame( "FOUR_IN_A_ROW" );
		// Five discs fill column 0, so the sixth drop is refused: still five discs and the same
		// player to move.
		drop( 0, 0, 0, 0, 0 );
		Player next = turn( game );
		drop( 0 );
		assertEquals( 5, discs() );
		assertEquals( next, turn( game ) );

		game = restart();
		// Thirty drops fill the six columns of five.
		drop( 2, 0, 2, 5, 5, 2, 4, 5, 4, 3, 1, 0, 2, 0, 2, 5, 1, 3, 0, 5, 0, 4, 1, 4, 3, 1, 4, 3, 3, 1 );
		awaitWinner( Player.None );

		// A line made by the disc that fills the board still wins.
		game = restart();
		Player second = other( turn( game ) );
		// The thirtieth drop is the second player's, and it completes a line.
		drop( 4, 4, 5, 5, 3, 1, 0, 2, 2, 1, 4, 5, 3, 3, 1, 3, 1, 3, 0, 0, 5, 4, 4, 2, 5, 0, 0, 2, 2, 1 );
		awaitWinner( second );
	}
}
