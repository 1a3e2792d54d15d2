/*
 * Plays Memory by clicking CardButtons paired by their shared card texture. A pair scores and
 * keeps the turn, a miss passes it, and taking all pairs ends the game.
 */
package jj.app.cyf.games;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import jj.app.cyf.CyfGame;
import jj.app.cyf.CyfGame.Player;
import jj.app.cyf.Harness;

class MemoryTest extends Harness {

	private void open( Memory.CardButton a, Memory.CardButton b ) {
		click( a );
		frames( 0.9f );
		click( b );
		frames( 0.9f );
	}

	@Test
	void aPairScoresAndKeepsTheTurnAMissPassesItAndAllPairsEndTheGame() {
		CyfGame game = firstGame( "MEMORY" );
		List<Memory.CardButton[]> pairs = new ArrayList<>();
		List<Memory.CardButton> cards = actors( Memory.CardButton.class );
		for( Memory.CardButton card : cards )
			for( Memory.CardButton other : cards )
				if( card != other && card.getCardTexture().equals( other.getCardTexture() ) && cards.indexOf( card ) < cards.indexOf( other ) )
					pairs.add( new Memory.CardButton[]{ card, other } );
		assertEquals( 10, pairs.size() );

		Player first = turn( game );
		open( pairs.get( 0 )[ 0 ], pairs.get( 0 )[ 1 ] );
		assertEquals( 1, score( game, first ) );
		assertEquals( first, turn( game ) );

		open( pairs.get( 1 )[ 0 ], pairs.get( 2 )[ 0 ] );
		// After four more seconds the miss has passed the turn and left the score at 1.
		frames( 4 );
		assertEquals( other( first ), turn( game ) );
		assertEquals( 1, score( game, first ) );

		for( Memory.CardButton[] pair : pairs.subList( 1, 10 ) )
			open( pair[ 0 ], pair[ 1 ] );
		// The other player takes the nine pairs left, the two missed ones among them, and wins 9
		// to 1.
		assertEquals( 9, score( game, other( first ) ) );
		awaitWinner( other( first ) );
	}
}
