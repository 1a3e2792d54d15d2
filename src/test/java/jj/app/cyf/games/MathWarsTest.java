/*
 * Plays Math Wars by reading the one label of the form "number operator number", working out its
 * answer and tapping a player's answer button. A wrong tap locks only that player, a right one
 * scores and locks both until the next problem, and five points win. An answer given as the
 * countdown ends must change the problem only once.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class MathWarsTest extends Harness {

	/** The problem the players see. */
	private String problem() {
		for( Label label : actors( Label.class ) )
			if( label.getText().toString().matches( "\\d+ [-+*/] \\d+" ) )
				return label.getText().toString();
		throw new AssertionError( "no problem shown" );
	}

	/** Works out the problem the players see. */
	private int solution() {
		String[] parts = problem().split( " " );
		int a = Integer.parseInt( parts[ 0 ] ), b = Integer.parseInt( parts[ 2 ] );
		switch( parts[ 1 ] ) {
		case "+": return a + b;
		case "-": return a - b;
		case "*": return a * b;
		// Given the label pattern, only "/" reaches here; integer division truncates, so "9 / 4"
		// gives 2.
		default: return a / b;
		}
	}

	/** Taps a button of this player's side holding the right answer, or a wrong one. */
	private void answer( Player player, boolean right ) {
		int solution = solution();
		// Taps the first button that fits; if none of this side's buttons does, nothing is tapped.
		for( MathWars.AnswerButton button : actors( MathWars.AnswerButton.class ) )
			if( button.getPlayerColor().equals( player == Player.Blue ? CyfGame.COLOR_BLUE : CyfGame.COLOR_RED )
					&& ( button.getValue() == solution ) == right ) {
				click( button );
				return;
			}
	}

	@Test
	void aWrongAnswerLocksThatPlayerARightOneScoresAndLocksBothAndFiveWin() {
		CyfGame game = firstGame( "MATH_WARS" );
		answer( Player.Blue, false );
		answer( Player.Blue, true );
		assertEquals( 0, score( game, Player.Blue ) );
		answer( Player.Red, true );
		assertEquals( 1, score( game, Player.Red ) );
		// Red's right answer locked both players, so this second one leaves red on 1.
		answer( Player.Red, true );
		assertEquals( 1, score( game, Player.Red ) );

		for( int i = 1; i <= 5; i++ ) {
			// The 1.5 seconds between answers let a new problem unlock both sides, as the rising
			// score shows.
			frames( 1.5f );
			answer( Player.Blue, true );
			assertEquals( i, score( game, Player.Blue ) );
		}
		awaitWinner( Player.Blue );
	}

	@Test
	void anAnswerAtTheCountdownsEndSwitchesTheProblemOnce() {
		firstGame( "MATH_WARS" );
		until( () -> shows( "00" ) );
		answer( Player.Red, true );
		String shown = problem();
		int switches = 0;
		for( int i = 0; i < 150; i++ ) {
			step();
			if( !problem().equals( shown ) ) {
				shown = problem();
				switches++;
			}
		}
		assertEquals( 1, switches );
	}
}
