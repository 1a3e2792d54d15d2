/*
 * Keeps app settings in a file-backed store. The first time the store is empty, it writes defaults
 * and saves them, then copies fb_liked from an older JSON file when one exists.
 */
package jj.app.cyf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

import jj.app.cyf.utils.FileDB;

public class Database extends FileDB {

    private static final String file_name = "cyfdb_new", old_db_file_name = "cyf_dbfile";

    public Database() {
        super( file_name );
        // An empty store is taken as a first run, and existing values are not overwritten here.
        if( size() == 0 ) {
            setDefaultVals();
            // Saved before the migration, so the defaults persist even if the old file fails to
            // parse.
            flush();

            checkForOldDb();
        }
    }

    private void setDefaultVals() {
        putInt( "db_version", 1 );
        putBoolean( "first_run", true );
        putBoolean( "music_enabled", true );
        putBoolean( "sound_enabled", true );
        putBoolean( "fb_liked", false );

        ArrayList<String> default_challenges = new ArrayList<>();
        // Default challenge keys CH_1 to CH_37.
        for( int i = 1; i <= 37; i++ ) {
            default_challenges.add( "CH_" + i );
        }
        putObject( "default_challenges", default_challenges );
        putObject( "user_challenges", new ArrayList<String>() );
        putString( "lang", "" );
        putInt( "total_played_games", 0 );
    }

    int booleanToInt( boolean b ) {
        return b ? 1 : 0;
    }

    private void createJson() {

    }

    private void checkForOldDb() {
        FileHandle old_file = Gdx.files.local( old_db_file_name );
        if( old_file.exists() ) {
            // Restore old values
            try {
                Json json = new Json();
                OldDatabaseFile old_db = json.fromJson( OldDatabaseFile.class, old_file );

                // Only fb_liked is carried over from the old file.
                putBoolean( "fb_liked", old_db.fb_liked );
                flush();
            }
            catch( Exception e ) {
                // A parse failure is only printed, and the saved defaults stay in place.
                e.printStackTrace();
            }

        }
    }

}
