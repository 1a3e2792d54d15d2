/*
 * Checks the home screen's behaviour on a first run and its links out to the phone. This covers
 * the instructions window until GOT_IT, the locked Checkers thumb, the exit prompt on Back, the
 * outside pages and the interstitial ad. Calls out to the phone are verified on the mocked
 * AndroidAPI. The restarts show which of these choices are kept in the save file.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;

class HomeTest extends Harness {

	@Test
	void instructionsShowOnFirstRunUntilGotIt() {
		firstRunToHome();
		assertTrue( shows( lang( "WELCOME" ) ) );
		click( lang( "GOT_IT" ) );
		assertFalse( shows( lang( "WELCOME" ) ) );

		// A second start on the same folder is no longer a first run, so home opens without the
		// instructions.
		start();
		untilScreen( main.home_screen );
		assertTrue( shows( lang( "SELECT_GAME" ) ) );
		assertFalse( shows( lang( "WELCOME" ) ) );
	}

	@Test
	void checkersStaysLockedUntilTheFacebookPageIsOpened() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		assertTrue( shows( lang( "LOCKED_GAME" ) ) );
		assertFalse( shows( lang( "CHECKERS" ) ) );

		// Opening the Facebook page is what unlocks Checkers, both at once and, after the restart
		// below, for good.
		click( lang( "LOCKED_GAME" ) );
		verify( api ).openFbPage();
		assertTrue( shows( lang( "CHECKERS" ) ) );

		start();
		untilScreen( main.home_screen );
		assertTrue( shows( lang( "CHECKERS" ) ) );
		assertFalse( shows( lang( "LOCKED_GAME" ) ) );
	}

	@Test
	void backOpensTheExitWindowAndYesEndsTheProgram() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		// Back on home with no window open asks to exit, and only YES calls Gdx.app.exit.
		back();
		assertTrue( shows( lang( "EXIT_PROMT" ) ) );
		click( lang( "NO" ) );
		assertFalse( shows( lang( "EXIT_PROMT" ) ) );
		verify( Gdx.app, never() ).exit();

		back();
		click( lang( "YES" ) );
		verify( Gdx.app ).exit();
	}

	@Test
	void outsidePagesGoToThePhone() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( "Facebook" );
		verify( api ).openFbPage();
		click( "Twitter" );
		verify( api ).openTwitter();
		click( lang( "MORE_GAMES" ) );
		verify( api ).openMoreGames();
		click( lang( "GALAXY_WARS" ) );
		verify( api ).openGalaxyWars();
	}

	@Test
	void interstitialIsLoadedFirstAndShownAfterAGame() {
		firstRunToHome();
		verify( api ).loadAdmobInterstitialAd();
		verify( api, never() ).showAdmobInterstitialAd();

		click( lang( "GOT_IT" ) );
		play( "RACING" );
		// Back in a game pauses it, QUIT goes home, and that return is what shows the ad.
		back();
		click( lang( "QUIT" ) );
		untilScreen( main.home_screen );
		verify( api ).showAdmobInterstitialAd();
	}

	@Test
	void anOlderInstallsFbLikedIsCarriedOver() throws Exception {
		// A save file in the older db_version 1 layout with fb_liked set must still unlock
		// Checkers. The run still begins at the language screen, as firstRunToHome expects.
		Files.writeString( dir.resolve( "cyf_dbfile" ), "{\"db_version\":1,\"first_run\":false,\"music\":1,\"fb_liked\":true}" );
		firstRunToHome();
		assertTrue( shows( lang( "CHECKERS" ) ) );
		assertFalse( shows( lang( "LOCKED_GAME" ) ) );
	}
}
