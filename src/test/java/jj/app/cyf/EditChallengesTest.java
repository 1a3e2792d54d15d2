/*
 * Drives the challenge editor the way a player would, from the home screen. The text for each
 * input dialog is queued in typed before the button that opens the dialog is clicked. The tests
 * check that added, edited and deleted challenges reach the home screen's list, that they survive
 * a restart, and that RESET brings back the 37 built-in challenges CH_1 to CH_37.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.jupiter.api.Test;

import java.util.List;

class EditChallengesTest extends Harness {

	private void openEditor() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "EDIT_CHALLENGES" ) );
		untilScreen( main.edit_challenges_screen );
	}

	/**
	 * The text is queued first because the ADD click opens the input dialog, and the harness
	 * answers that dialog at once from typed.
	 */
	private void add( String text ) {
		typed.add( text );
		click( "+ " + lang( "ADD" ) );
	}

	/** Clicks the edit (1) or delete (2) button of the row showing this challenge. */
	private void rowButton( String challenge, int button ) {
		// The row is found by its visible text each time, so after an edit the row must be looked
		// up by its new text.
		click( ( ( Table )label( challenge ).getParent() ).getChildren().get( button ) );
		frames( 0.6f );
	}

	private void edit( String challenge, String text ) {
		typed.add( text );
		rowButton( challenge, 1 );
	}

	private List<String> homeChallenges() {
		click( lang( "DONE" ) );
		untilScreen( main.home_screen );
		return main.home_screen.getChallenges();
	}

	@Test
	void addedChallengesReachHomeAndSurviveARestart() {
		openEditor();
		add( "Juggle three oranges" );
		assertTrue( shows( "Juggle three oranges" ) );
		List<String> challenges = homeChallenges();
		// The 37 built-in challenges plus the one added make 38, and the added challenge comes
		// first in the list.
		assertEquals( 38, challenges.size() );
		assertEquals( "Juggle three oranges", challenges.get( 0 ) );

		// start() builds a new MainClass on the same folder, so the list read back here is the
		// saved one.
		start();
		untilScreen( main.home_screen );
		assertEquals( "Juggle three oranges", main.home_screen.getChallenges().get( 0 ) );
		click( lang( "EDIT_CHALLENGES" ) );
		untilScreen( main.edit_challenges_screen );
		back();
		untilScreen( main.home_screen );
	}

	@Test
	void editDeleteAndResetFollowTheRowTheyAreOn() {
		openEditor();
		add( "First" );
		add( "Second" );
		// An empty text adds nothing. The final count of 37 is the 37 built-in challenges, plus
		// First and Second, minus Second and CH_1, so no third row was made.
		add( "" );
		// Editing to an empty text leaves the row unchanged, so the next edit still finds it under
		// First.
		edit( "First", "" );
		edit( "First", "First, edited" );
		edit( lang( "CH_2" ), "Sing two songs" );
		assertTrue( shows( "First, edited" ) );
		assertFalse( shows( lang( "CH_2" ) ) );

		rowButton( "Second", 2 );
		// NO on the delete prompt keeps the row.
		click( lang( "NO" ) );
		assertTrue( shows( "Second" ) );
		rowButton( "Second", 2 );
		click( lang( "YES" ) );
		assertFalse( shows( "Second" ) );
		rowButton( lang( "CH_1" ), 2 );
		click( lang( "YES" ) );
		assertFalse( shows( lang( "CH_1" ) ) );

		List<String> challenges = homeChallenges();
		assertEquals( List.of( "First, edited", "Sing two songs" ), challenges.subList( 0, 2 ) );
		assertEquals( lang( "CH_3" ), challenges.get( 2 ) );
		// With CH_1 deleted and CH_2 edited in place, CH_3 follows the two edited rows.
		assertEquals( 37, challenges.size() );

		click( lang( "EDIT_CHALLENGES" ) );
		untilScreen( main.edit_challenges_screen );
		click( lang( "RESET" ) );
		click( lang( "YES" ) );
		// RESET drops both the edited and the added challenges.
		assertFalse( shows( "First, edited" ) );
		challenges = homeChallenges();
		assertEquals( 37, challenges.size() );
		assertEquals( lang( "CH_1" ), challenges.get( 0 ) );
		assertEquals( lang( "CH_37" ), challenges.get( 36 ) );
	}
}
