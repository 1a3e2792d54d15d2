/*
 * Plays Checkers on the board the game keeps in its private discs array, indexed [i][j], which the
 * tests read and rewrite through the harness. setUp clears that array and places chosen discs.
 * select taps a disc and collects the AvailableMove markers the game offers, and moveTo taps one
 * of those markers. Checkers has to be unlocked through the Facebook link before its thumb shows.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Set;
import java.util.TreeSet;

import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class CheckersTest extends Harness {

	private Checkers game;

	@BeforeEach
	void startCheckers() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "LOCKED_GAME" ) );
		game = ( Checkers )play( "CHECKERS" );
	}

	private Checkers.Disc[][] board() {
		return ( Checkers.Disc[][] )field( game, "discs" );
	}

	/** Empties the board and sets up the given discs: player, column i, row j. */
	private void setUp( Player turn, Object... discs ) {
		Checkers.Disc[][] board = board();
		for( Checkers.Disc[] column : board )
			for( int j = 0; j < column.length; j++ )
				if( column[ j ] != null ) {
					column[ j ].remove();
					column[ j ] = null;
				}
		// Discs come in threes of player, i and j, so Player.Blue, 1, 2 puts a blue disc at (1,
		// 2).
		for( int k = 0; k < discs.length; k += 3 ) {
			Checkers.Disc disc = game.new Disc( ( Player )discs[ k ] );
			// select later reads board()[i][j], so setPos is what puts the new disc into the discs
			// array.
			disc.setPos( ( Integer )discs[ k + 1 ], ( Integer )discs[ k + 2 ], false );
			stage().addActor( disc );
		}
		setTurn( game, turn );
	}

	/** Selects the disc on (i, j) and returns the squares offered, as "ij". */
	private Set<String> select( int i, int j ) {
		click( board()[ i ][ j ] );
		Set<String> offered = new TreeSet<>();
		// Squares read as i then j, so (3, 0) gives "30", which is unambiguous while both are
		// single digits.
		for( Checkers.AvailableMove move : actors( Checkers.AvailableMove.class ) )
			offered.add( "" + move.i + move.j );
		return offered;
	}

	private void moveTo( int i, int j ) {
		for( Checkers.AvailableMove move : actors( Checkers.AvailableMove.class ) )
			if( move.i == i && move.j == j )
				click( move );
		frames( 1 );
	}

	@Test
	void aStepGoesForwardAndAnEnemyNextToADiscIsCaptured() {
		setTurn( game, Player.Blue );
		// A blue disc at (2, 1) is offered one step to i 3, on either side: 30 and 32. So Blue
		// moves towards higher i.
		assertEquals( Set.of( "30", "32" ), select( 2, 1 ) );
		Checkers.Disc disc = board()[ 2 ][ 1 ];
		moveTo( 3, 2 );
		assertSame( disc, board()[ 3 ][ 2 ] );
		assertNull( board()[ 2 ][ 1 ] );
		assertEquals( Player.Red, turn( game ) );

		// Red moves towards lower i, so (5, 4) is offered 43 and 45.
		assertEquals( Set.of( "43", "45" ), select( 5, 4 ) );
		moveTo( 4, 3 );
		// With red now beside it at (4, 3), the blue disc is offered the jump to (5, 4), and
		// taking it removes the red disc.
		assertEquals( Set.of( "41", "54" ), select( 3, 2 ) );
		moveTo( 5, 4 );
		assertNull( board()[ 4 ][ 3 ] );
		assertSame( disc, board()[ 5 ][ 4 ] );
	}

	@Test
	void capturesChainAndASideLeftWithoutAMoveLoses() {
		// Red's last disc, at (1, 0), has blue on (0, 1) and the board's edge behind, so once the
		// chain takes the other two, Red has no move and Blue wins.
		setUp( Player.Blue, Player.Blue, 1, 2, Player.Red, 2, 3, Player.Red, 4, 5, Player.Blue, 0, 1, Player.Red, 1, 0 );
		// 21 is a plain step, while 34 and 56 are the two landings of the chain. Tapping 56 plays
		// both captures.
		assertEquals( Set.of( "21", "34", "56" ), select( 1, 2 ) );
		moveTo( 5, 6 );
		assertNull( board()[ 2 ][ 3 ] );
		assertNull( board()[ 4 ][ 5 ] );
		assertEquals( Player.Blue, board()[ 5 ][ 6 ].player );
		awaitWinner( Player.Blue );
	}

	@Test
	void noDiscMovesUntilACaptureHasPlayedOut() {
		// Blue's jump over (3, 4) lands on i 4. The red disc at (7, 0) gives Red a move, so the
		// game goes on.
		setUp( Player.Blue, Player.Blue, 2, 3, Player.Red, 3, 4, Player.Red, 7, 0 );
		select( 2, 3 );
		for( Checkers.AvailableMove move : actors( Checkers.AvailableMove.class ) )
			if( move.i == 4 )
				click( move );
		// The disc being captured can't be moved out from under the capture.
		assertEquals( Set.of(), select( 3, 4 ) );
		frames( 1 );
		// The jumped disc is taken off only after the capture plays out, and then the turn passes
		// to Red.
		assertNull( board()[ 3 ][ 4 ] );
		assertEquals( Player.Red, turn( game ) );
		assertTrue( running( game ) );
	}

	@Test
	void aDiscReachingTheFarSideIsCrownedAndMovesBack() {
		// From row 6, one step takes Blue to row 7, the far side.
		setUp( Player.Blue, Player.Blue, 6, 1, Player.Red, 5, 6 );
		assertEquals( Set.of( "70", "72" ), select( 6, 1 ) );
		moveTo( 7, 2 );
		assertTrue( board()[ 7 ][ 2 ].is_queen );
		assertFalse( board()[ 5 ][ 6 ].is_queen );

		select( 5, 6 );
		moveTo( 4, 5 );
		// Once crowned, the disc at (7, 2) is offered steps back to i 6.
		assertEquals( Set.of( "61", "63" ), select( 7, 2 ) );
		moveTo( 6, 3 );
		assertEquals( Player.Blue, board()[ 6 ][ 3 ].player );
		assertTrue( running( game ) );
	}
}
