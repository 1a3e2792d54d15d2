package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class MathWarsTest extends Harness {

	/** Works out the problem the players see. */
	private int solution() {
		for( Label label : actors( Label.class ) ) {
			String[] parts = label.getText().toString().split( " " );
			if( parts.length == 3 && parts[ 1 ].length() == 1 && "+-*/".contains( parts[ 1 ] ) ) {
				int a = Integer.parseInt( parts[ 0 ] ), b = Integer.parseInt( parts[ 2 ] );
				switch( parts[ 1 ] ) {
				case "+": return a + b;
				case "-": return a - b;
				case "*": return a * b;
				default: return a / b;
				}
			}
		}
		throw new AssertionError( "no problem shown" );
	}

	/** Taps a button of this player's side holding the right answer, or a wrong one. */
	private void answer( Player player, boolean right ) {
		int solution = solution();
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
		answer( Player.Red, true );
		assertEquals( 1, score( game, Player.Red ) );

		for( int i = 1; i <= 5; i++ ) {
			frames( 1.5f );
			answer( Player.Blue, true );
			assertEquals( i, score( game, Player.Blue ) );
		}
		awaitWinner( Player.Blue );
	}
}
