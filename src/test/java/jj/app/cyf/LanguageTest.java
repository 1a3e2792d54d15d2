/*
 * Picks Russian on the language screen opened from options, then checks that home shows Russian
 * text at once and again after a restart, with the choice saved as lang in the db.
 */
package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

class LanguageTest extends Harness {

	@Test
	void aLanguagePickedInOptionsShowsAndSurvivesARestart() {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		click( lang( "OPTIONS" ) );
		click( "SELECT LANGUAGE" );
		untilScreen( main.select_lang_screen );

		Label language = label( "English" );
		Group row = language.getParent();
		// The control just after the language label in its row steps to the next language, and one
		// click from English gives Russian.
		click( row.getChildren().get( row.getChildren().indexOf( language, true ) + 1 ) );
		assertEquals( "Русский", language.getText().toString() );
		click( "OK" );
		untilScreen( main.home_screen );
		assertTrue( shows( "Выберите игру" ) );
		assertTrue( shows( "Гонки" ) );

		start();
		untilScreen( main.home_screen );
		assertEquals( "russian", main.getDb().getString( "lang" ) );
		assertTrue( shows( "Выберите игру" ) );
		click( "Гонки" );
		assertTrue( shows( "ИГРАТЬ" ) );
	}
}
