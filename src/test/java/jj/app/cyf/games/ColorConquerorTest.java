/*
 * Drives Colour Conqueror by clicking circles: each click flips a circle between blue and red, and
 * the round ends once every circle shares one colour.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.util.List;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class ColorConquerorTest extends Harness {

	@Test
	void aClickSwitchesAColourAndOneColourEverywhereWins() {
		CyfGame game = firstGame( "COLOR_CONQUEROR" );
		List<ColorConqueror.CC_Circle> circles = actors( ColorConqueror.CC_Circle.class );
		ColorConqueror.CC_Circle first = circles.get( 0 );
		boolean was_blue = first.getColor().equals( CyfGame.COLOR_BLUE );
		click( first );
		assertEquals( was_blue ? CyfGame.COLOR_RED : CyfGame.COLOR_BLUE, first.getColor() );
		// The second click flips the first circle back, so the blue list below is taken from the
		// starting colours.
		click( first );

		List<ColorConqueror.CC_Circle> blue = circles.stream().filter( c -> c.getColor().equals( CyfGame.COLOR_BLUE ) ).toList();
		for( int i = 0; i < blue.size() - 1; i++ )
			click( blue.get( i ) );
		assertTrue( running( game ) );
		// Each earlier click turned one blue circle red, so this last one leaves every circle red.
		click( blue.get( blue.size() - 1 ) );
		awaitWinner( Player.Red );
	}
}
