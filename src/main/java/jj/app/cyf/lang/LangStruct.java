/*
 * Pairs a language file name with its title.
 */
package jj.app.cyf.lang;

public class LangStruct {
	public String file;
	public String title;

	public LangStruct(String file, String title) {
		this.file = file;
		this.title = title;
	}
}
