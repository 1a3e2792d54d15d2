/*
 * Checks a very first run: the loading screen, then the language screen in English, then home with
 * every game thumb and link shown and english saved as the language.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends Harness {

	@Test
	void firstRunGoesThroughLoadingAndLanguageToHome() {
		start();
		// create shows the loading screen first, and the language screen appears only after frames
		// are stepped.
		assertTrue( main.getScreen() instanceof LoadingScreen );
		until( () -> main.getScreen() == main.select_lang_screen );
		assertTrue( shows( "SELECT LANGUAGE" ) );
		assertTrue( shows( "English" ) );
		assertFalse( shows( "Select a game" ) );

		click( "OK" );
		until( () -> main.getScreen() == main.home_screen );
		frames( 1 );
		assertTrue( shows( "Select a game" ) );
		for( String game : new String[]{ "RACING", "MEMORY", "PONG", "DOTS_AND_BOXES", "COLOR_CONQUEROR", "MATH_WARS",
				"FOUR_IN_A_ROW", "TIC_TAC_TOE", "ULTIMATE_TTT", "RANDOM_GAME", "EDIT_CHALLENGES", "GALAXY_WARS" } )
			assertTrue( shows( lang( game ) ), game );
		assertEquals( "english", main.getDb().getString( "lang" ) );
	}
}
