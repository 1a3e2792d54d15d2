/*
 * Checks a FileDB store across reloads: each type of value comes back after flush, nothing is on
 * disk before it, an empty file opens as an empty store, and a flush that cannot save a value
 * leaves the last saved contents.
 */
package jj.app.cyf.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import jj.app.cyf.Harness;

class FileDBTest extends Harness {

	@Test
	void everyTypeIsKeptOverARestartOnlyOnceFlushed() {
		FileDB db = new FileDB( "store" );
		db.putString( "s", "text" );
		db.putInt( "i", 7 );
		// 2^40 is beyond int range, so this checks that a long is kept whole.
		db.putLong( "l", 1L << 40 );
		db.putFloat( "f", 1.5f );
		db.putDouble( "d", 2.25 );
		db.putBoolean( "b", true );
		db.putObject( "o", new ArrayList<>( List.of( "a", "b" ) ) );
		// A fresh store on the same name sees nothing before flush.
		assertEquals( 0, new FileDB( "store" ).size() );
		db.flush();

		FileDB again = new FileDB( "store" );
		assertEquals( "text", again.getString( "s" ) );
		assertEquals( 7, again.getInt( "i" ) );
		assertEquals( 1L << 40, again.getLong( "l" ) );
		assertEquals( 1.5f, again.getFloat( "f" ) );
		assertEquals( 2.25, again.getDouble( "d" ) );
		assertTrue( again.getBoolean( "b" ) );
		assertEquals( List.of( "a", "b" ), again.getObject( "o" ) );
		// A key holding another type, or none, gives the default.
		assertEquals( 3L, again.getLong( "i", 3L ) );
		assertEquals( "", again.getString( "missing" ) );
	}

	@Test
	void anEmptyFileStartsEmptyAndAValueThatCannotBeSavedKeepsTheFile() {
		Gdx.files.local( "store" ).writeString( "", false );
		FileDB db = new FileDB( "store" );
		assertEquals( 0, db.size() );
		db.putInt( "i", 7 );
		db.flush();
		// This plain Object is the value that cannot be saved; the reload below still finds i = 7
		// from the earlier flush.
		db.putObject( "o", new Object() );
		db.flush();
		assertEquals( 7, new FileDB( "store" ).getInt( "i" ) );
	}
}
