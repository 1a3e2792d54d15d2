/*
 * Checks that language files load as key and value pairs: every translation must hold exactly the
 * English keys, values unescape newlines and quotes, and blank lines are skipped.
 */
package jj.app.cyf.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.doReturn;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import jj.app.cyf.Harness;

class LangTest extends Harness {

	@Test
	void everyLanguageFileHoldsExactlyTheEnglishKeys() {
		Lang english = new Lang();
		english.load_lang( "english" );
		for( String file : new String[]{ "russian", "spanish", "french", "german", "portuguese" } ) {
			Lang lang = new Lang();
			lang.load_lang( file );
			assertEquals( english.base.keySet(), lang.base.keySet(), file );
		}
		assertEquals( 37, english.base.keySet().stream().filter( key -> key.startsWith( "CH_" ) ).count() );
	}

	@Test
	void valuesUnescapeNewlinesAndQuotesAndBlankLinesAreSkipped() throws Exception {
		Path file = dir.resolve( "sample.txt" );
		Files.writeString( file, "\"TITLE\", \"Two\\nlines\"\n\n\"QUOTE\", \"Say \\\"hi\\\"\"\n" );
		// The sample file is served from the place the loader reads, langs/<name>.txt among the
		// internal files.
		doReturn( Gdx.files.absolute( file.toString() ) ).when( Gdx.files ).internal( "langs/sample.txt" );
		Lang lang = new Lang();
		lang.load_lang( "sample" );
		assertEquals( "Two\nlines", lang.getString( "TITLE" ) );
		assertEquals( "Say \"hi\"", lang.getString( "QUOTE" ) );
		// ENGLISH is not in the sample, yet it resolves, so lookups reach values beyond the loaded
		// file.
		assertEquals( "English", lang.getString( "ENGLISH" ) );
	}
}
