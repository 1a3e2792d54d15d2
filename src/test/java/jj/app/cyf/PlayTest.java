/*
 * Plays games through home the way a player would. This covers the challenge window opened by a
 * game's thumb or RANDOM_GAME, the welcome window with its PLAY, the pause window on Back, and the
 * game-over window. The tests read game state through CyfGame fields such as update_game and
 * selected_challenge. They check that the challenge drawn at home is the one the game carries and
 * shows when it ends.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

class PlayTest extends Harness {

	/** The challenge shown in the open challenge window. */
	private String shownChallenge() {
		// Returns the first challenge in the home list whose text is on screen, or null when none
		// is shown.
		for( String challenge : main.home_screen.getChallenges() )
			if( shows( challenge ) )
				return challenge;
		return null;
	}

	@Test
	void aThumbOpensTheChallengeAndPlayStartsTheGame() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "RACING" ) );
		assertNotNull( shownChallenge() );
		click( lang( "BACK" ) );
		// BACK closes the window, so no challenge text stays visible.
		assertTrue( shownChallenge() == null );

		click( lang( "RACING" ) );
		String challenge = shownChallenge();
		click( lang( "PLAY" ) );
		untilScreen( main.racing_game );
		assertTrue( shows( lang( "RACING" ) ) );
		assertTrue( shows( lang( "RACING_INSTRUCTIONS" ) ) );
		// The challenge rolled in the window is handed on to the game.
		assertEquals( challenge, main.racing_game.selected_challenge );
		click( lang( "BACK" ) );
		untilScreen( main.home_screen );

		// RANDOM_GAME also opens the challenge window, and any game may follow, so the game's own
		// title is checked.
		click( lang( "RANDOM_GAME" ) );
		challenge = shownChallenge();
		assertNotNull( challenge );
		click( lang( "PLAY" ) );
		until( () -> main.getScreen() instanceof CyfGame );
		frames( 1 );
		CyfGame game = ( CyfGame )main.getScreen();
		assertTrue( shows( lang( game.game_title ) ) );
		assertEquals( challenge, game.selected_challenge );
		click( lang( "PLAY" ) );
		// update_game turns true only once the welcome window's PLAY is pressed.
		assertTrue( game.update_game );
	}

	@Test
	void racingIsWonOnTheSeventiethTapAndOkayReturnsHome() {
		CyfGame game = firstGame( "RACING" );
		Actor blue_button = named( "RunButton" ).stream().filter( a -> a.getColor().equals( CyfGame.COLOR_BLUE ) ).findFirst().get();
		// 69 taps leave Blue one short, so the game must still be running after them, and the 70th
		// tap wins.
		for( int i = 0; i < 69; i++ )
			click( blue_button );
		frames( 2 );
		assertTrue( game.update_game );
		assertFalse( shows( won( CyfGame.Player.Blue ) ) );

		click( blue_button );
		awaitWinner( CyfGame.Player.Blue );
		assertTrue( shows( game.selected_challenge ) );
		// A pause and RESUME over the game-over window leaves the game over.
		back();
		click( lang( "RESUME" ) );
		assertFalse( game.update_game );
		click( lang( "OKAY" ) );
		untilScreen( main.home_screen );
	}

	@Test
	void backPausesAndTheWindowResumesRestartsOrQuits() {
		CyfGame game = firstGame( "MEMORY" );
		String challenge = game.selected_challenge;
		back();
		assertTrue( shows( lang( "GAME_PAUSED" ) ) );
		assertFalse( game.update_game );
		click( lang( "RESUME" ) );
		assertFalse( shows( lang( "GAME_PAUSED" ) ) );
		assertTrue( game.update_game );

		back();
		click( lang( "RESTART" ) );
		untilScreen( main.memory_game );
		assertTrue( shows( lang( "MEMORY_INSTRUCTIONS" ) ) );
		// RESTART keeps the same challenge instead of rolling a new one.
		assertEquals( challenge, main.memory_game.selected_challenge );
		// Back twice over the welcome window doesn't start the game before PLAY.
		back();
		back();
		assertFalse( game.update_game );

		click( lang( "PLAY" ) );
		back();
		click( lang( "QUIT" ) );
		untilScreen( main.home_screen );
	}

	@Test
	void musicPlaysAtHomeLowersInAGameAndPausesOnAWin() throws InterruptedException {
		firstRunToHome();
		assertTrue( music.isPlaying() );
		click( lang( "GOT_IT" ) );
		// The volume steps run on real time: let home's raise end before the game lowers it.
		Thread.sleep( 1000 );
		CyfGame game = play( "COLOR_CONQUEROR" );
		// In a game, the music volume steps down until it is at most 0.3.
		until( () -> music.getVolume() <= 0.3f );

		// Tapping every red circle is enough here for Blue to win.
		for( Actor a : named( "CC_Circle" ) )
			if( a.getColor().equals( CyfGame.COLOR_RED ) )
				click( a );
		awaitWinner( CyfGame.Player.Blue );
		assertFalse( music.isPlaying() );
		// The win pauses the music but keeps the game screen until OKAY is pressed.
		assertSame( game, main.getScreen() );

		click( lang( "OKAY" ) );
		untilScreen( main.home_screen );
		assertTrue( music.isPlaying() );
		// Back home, the volume steps up again until it reaches full.
		until( () -> music.getVolume() >= 1f );
	}
}
