/*
 * Public fields for a saved record: version, challenges and flags.
 */
package jj.app.cyf;

public class OldDatabaseFile {
    public int db_version;
    public String[] challenges;
    public boolean first_run;
    public int music;
    public boolean fb_liked;
}
