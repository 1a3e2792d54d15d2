/*
 * Checks the options window: the music and sound toggles, the credits text, and that both choices
 * outlast a restart. Each toggle label reads as name and state, such as MUSIC: ON, so clicking the
 * label showing one state flips it to the other.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;

import org.junit.jupiter.api.Test;

class OptionsTest extends Harness {

	private String toggle( String key, String state ) {
		return lang( key ) + ": " + lang( state );
	}

	@Test
	void musicAndSoundSwitchesAreKeptAndCreditsShow() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "OPTIONS" ) );
		assertTrue( label( "Game developed by:\nAlex Sample\n\nalex.sample@mail.example\nhttp://developer.example/\n\n© 2016" ) != null );

		click( toggle( "MUSIC", "ON" ) );
		// The mocked music tracks play and pause calls, so isPlaying follows the toggle.
		assertFalse( music.isPlaying() );
		click( toggle( "MUSIC", "OFF" ) );
		assertTrue( music.isPlaying() );
		click( toggle( "MUSIC", "ON" ) );
		click( toggle( "SOUND", "ON" ) );
		assertTrue( shows( toggle( "SOUND", "OFF" ) ) );
		click( lang( "OKAY" ) );
		assertFalse( shows( toggle( "SOUND", "OFF" ) ) );

		start();
		untilScreen( main.home_screen );
		// With music saved as off, a new run does not start it.
		assertFalse( music.isPlaying() );
		click( lang( "OPTIONS" ) );
		assertTrue( shows( toggle( "MUSIC", "OFF" ) ) );
		assertTrue( shows( toggle( "SOUND", "OFF" ) ) );
	}

	@Test
	void soundOffSilencesTheEffectsOfAGame() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "OPTIONS" ) );
		click( toggle( "SOUND", "ON" ) );
		click( lang( "OKAY" ) );
		// Each sound file loads as its own mocked Sound, so this button click sound can be checked
		// for play calls.
		Sound click_sound = main.getAssets().get( "sound/buttonclick.mp3", Sound.class );

		play( "RACING" );
		// Clears the calls made while starting the game, so only the RunButton tap is counted.
		clearInvocations( click_sound );
		click( named( "RunButton" ).get( 0 ) );
		verify( click_sound, never() ).play();

		back();
		click( lang( "QUIT" ) );
		untilScreen( main.home_screen );
		click( lang( "OPTIONS" ) );
		click( toggle( "SOUND", "OFF" ) );
		click( lang( "OKAY" ) );
		play( "RACING" );
		click( named( "RunButton" ).get( 0 ) );
		verify( click_sound ).play();
	}
}
