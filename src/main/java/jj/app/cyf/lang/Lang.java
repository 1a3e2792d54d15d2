/*
 * Keeps a map from string keys to text, seeded with a default character list and six language
 * names, and lets load_lang merge entries from a UTF-8 file under langs/, overwriting keys it
 * repeats. getCharSet gathers the distinct characters of all current values, so it covers only
 * files loaded before it is called.
 */
package jj.app.cyf.lang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Lang {

	protected Map<String, String> base;

	public Lang() {

		base = new HashMap<String, String>();

		base.put("DEFAULT_CHARS", "0123456789*/-=+\"!.,<>():;_");

		base.put("ENGLISH", "English");
		base.put("RUSSIAN", "Русский");
		base.put("SPANISH", "Español");
		base.put("GERMAN", "Deutsch");
		base.put("PORTUGUESE", "Português");
		base.put("FRENCH", "Français");
	}

	/**
	 * Returns null for a key that was neither seeded nor loaded.
	 */
	public String getString(String key) {
		return base.get(key);
	}

	public String getCharSet() {
		// The set keeps each character once; values "ab" and "ba" give two characters, in the
		// set's unspecified order.
		Set<Character> all_chars = new HashSet<Character>();

		Iterator<Map.Entry<String, String>> it = base.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pair = it.next();
			String value = pair.getValue();
			for (int j = 0; j < value.length(); j++) {
				char c = value.charAt(j);
				all_chars.add(c);

			}
		}

		StringBuilder str_builder = new StringBuilder();
		for (Character c : all_chars) {
			str_builder.append(c);
		}

		return str_builder.toString();
	}

	public void load_lang(String file_name) {
		FileHandle file = Gdx.files.internal("langs/" + file_name + ".txt");

		if (!file.exists()) {
			Gdx.app.log("Error", "Lang file " + file_name + " not found.");
		} else {
			InputStream input_stream = file.read();
			InputStreamReader isr = new InputStreamReader(input_stream, Charset.forName("UTF-8"));
			BufferedReader br = new BufferedReader(isr);

			String line = "";
			try {
				while ((line = br.readLine()) != null) {
					if (!line.equals("")) {
						// Each non-empty line has the form "KEY", "VALUE"; splitting on the
						// quote-comma-space-quote separator leaves a leading quote on the key and
						// a trailing quote on the value, which the next two lines strip. A line
						// without the separator throws here, which ends reading, and the entries
						// stored before it stay.
						String[] line_content = line.split("\", \"");
						line_content[0] = line_content[0].substring(1, line_content[0].length());
						line_content[1] = line_content[1].substring(0, line_content[1].length() - 1);

						// Turns the escapes backslash-n and backslash-quote into a newline and a
						// quote.
						line_content[1] = line_content[1].replace("\\n", "\n");
						line_content[1] = line_content[1].replace("\\\"", "\"");

						base.put(line_content[0], line_content[1]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Gdx.app.log("ERROR", line);
			} finally {
				// Closing the reader closes the file's stream too.
				StreamUtils.closeQuietly(br);
			}
		}

	}
}
