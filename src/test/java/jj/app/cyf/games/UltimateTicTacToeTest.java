/*
 * Plays Ultimate Tic-Tac-Toe through the big table's small boards. The cell played picks the only
 * board the next player may use, a move sent to a won board opens every board, and three won
 * boards in a line win. Boards scored straight through add_score show that a line of drawn boards
 * wins for nobody and nine such boards end in a draw.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class UltimateTicTacToeTest extends Harness {

	private UltimateTicTacToe.BigTable big;

	private Actor small( int i, int j ) {
		// The small boards follow child 0 row by row: board (i, j) is child 1 + i * 3 + j.
		return big.getChildren().get( 1 + i * 3 + j );
	}

	private boolean active( int i, int j ) {
		// A small board counts as playable when its first child is visible.
		return ( ( UltimateTicTacToe.SmallTable )small( i, j ) ).getChildren().get( 0 ).isVisible();
	}

	/** Marks cell (k, l) of small board (i, j). */
	private void mark( int i, int j, int k, int l ) {
		Actor board = ( ( UltimateTicTacToe.SmallTable )small( i, j ) ).getChildren().get( 1 );
		// A cell centre k * 106.2 + 49.2 is divided by 0.3 to reach the board's own coordinates,
		// so k = 2 gives 872.
		touch( board.localToStageCoordinates( new Vector2( ( k * 106.2f + 49.2f ) / 0.3f, ( l * 106.2f + 49.2f ) / 0.3f ) ) );
	}

	@Test
	void theCellPlayedChoosesTheNextBoardAndALineOfWonBoardsWins() {
		CyfGame game = firstGame( "ULTIMATE_TTT" );
		big = actors( UltimateTicTacToe.BigTable.class ).get( 0 );
		Player first = turn( game );

		mark( 0, 0, 2, 0 );
		for( int i = 0; i < 3; i++ )
			for( int j = 0; j < 3; j++ )
				assertEquals( i == 2 && j == 0, active( i, j ) );
		int marks = ( ( UltimateTicTacToe.SmallTable )small( 0, 0 ) ).getChildren().size;
		mark( 0, 0, 1, 1 );
		assertEquals( marks, ( ( UltimateTicTacToe.SmallTable )small( 0, 0 ) ).getChildren().size );
		assertEquals( other( first ), turn( game ) );

		// The first player wins board (0,0) down cells (2,0) to (2,2), while each of the second's
		// moves sends play back there.
		mark( 2, 0, 0, 0 );
		mark( 0, 0, 2, 1 );
		mark( 2, 1, 0, 0 );
		mark( 0, 0, 2, 2 );
		assertEquals( first, ( ( UltimateTicTacToe.SmallTable )small( 0, 0 ) ).getWonBy() );
		mark( 2, 2, 0, 0 );
		// The second player's move sends play to the won board (0,0), which opens every board.
		for( int i = 0; i < 3; i++ )
			for( int j = 0; j < 3; j++ )
				assertTrue( active( i, j ) );

		mark( 0, 1, 2, 0 );
		mark( 2, 0, 0, 1 );
		mark( 0, 1, 2, 1 );
		mark( 2, 1, 0, 1 );
		mark( 0, 1, 2, 2 );
		mark( 2, 2, 0, 2 );
		mark( 0, 2, 2, 0 );
		mark( 2, 0, 0, 2 );
		mark( 0, 2, 2, 1 );
		mark( 2, 1, 0, 2 );
		assertTrue( running( game ) );
		mark( 0, 2, 2, 2 );
		awaitWinner( first );
	}

	@Test
	void drawnBoardsInALineWinForNobodyAndAFullBigBoardIsADraw() {
		CyfGame game = firstGame( "ULTIMATE_TTT" );
		big = actors( UltimateTicTacToe.BigTable.class ).get( 0 );
		for( int j = 0; j < 3; j++ )
			big.add_score( 0, j, Player.PlaceHolder, null );
		frames( 1 );
		assertTrue( running( game ) );

		for( int i = 1; i < 3; i++ )
			for( int j = 0; j < 3; j++ )
				big.add_score( i, j, Player.PlaceHolder, null );
		awaitWinner( Player.None );
	}
}
