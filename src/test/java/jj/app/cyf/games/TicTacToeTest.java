/*
 * Plays Tic-Tac-Toe by touching table cells: a line scores a point and pauses the game for a
 * moment, a full board starts a new round with no point, and three points win.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class TicTacToeTest extends Harness {

	private TicTacToe.TTT_Table table;

	/** Marks cells given as column, row pairs, the players taking turns. */
	private void mark( int... cells ) {
		for( int k = 0; k < cells.length; k += 2 )
			touch( table.localToStageCoordinates( new Vector2( cells[ k ] * 341 + 146, cells[ k + 1 ] * 341 + 146 ) ) );
	}

	@Test
	void aLineScoresAFullBoardResetsTheRoundAndThreePointsWin() {
		CyfGame game = firstGame( "TIC_TAC_TOE" );
		table = actors( TicTacToe.TTT_Table.class ).get( 0 );
		Player first = turn( game );
		// The first player fills column 0 while the other takes (1,0) and (1,1).
		mark( 0, 0, 1, 0, 0, 1, 1, 1, 0, 2 );
		assertEquals( 1, score( game, first ) );
		assertFalse( running( game ) );
		frames( 2.5f );
		assertTrue( running( game ) );
		// After the pause only one child is left on the table, so the marks are gone.
		assertEquals( 1, table.getChildren().size );
		assertEquals( first, turn( game ) );

		mark( 1, 1, 0, 0, 2, 2, 0, 2, 0, 1, 2, 1, 1, 0, 1, 2, 2, 0 );
		frames( 2.5f );
		assertEquals( 1, table.getChildren().size );
		assertEquals( 1, score( game, first ) );
		assertEquals( 0, score( game, other( first ) ) );

		mark( 0, 0, 1, 0, 0, 1, 1, 1, 0, 2 );
		frames( 2.5f );
		mark( 0, 0, 1, 0, 0, 1, 1, 1, 0, 2 );
		awaitWinner( first );
	}
}
