/*
 * Stores named values of mixed types in one HashMap, kept as a single Java-serialized object in a
 * local file. The constructor loads the file, first writing an empty map when the file is absent.
 * The put methods change only memory until flush rewrites the whole file. Getters fall back to a
 * default when a name is missing or holds another type.
 */
package jj.app.cyf.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class FileDB {

	/**
	 * Primitives are stored boxed, and each getter matches only the box its own put method made:
	 * after putInt("x", 5), getLong("x") returns its default because an Integer is not a Long.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	private FileHandle file;

	public FileDB(String file_name) {

		file = Gdx.files.local(file_name);
		if (file.exists()) {
			this.readFile();
		} else {
			this.createFile();
			this.readFile();
		}
	}

	public int size() {
		return map.size();
	}

	@SuppressWarnings("unchecked")
	private void readFile() {

		ByteArrayInputStream byteStream = new ByteArrayInputStream(file.readBytes());
		ObjectInput oInput = null;
		try {
			oInput = new ObjectInputStream(byteStream);
			// If this fails, as on an empty or broken file, the error is only printed and the map
			// stays empty.
			map = (HashMap<String, Object>) oInput.readObject();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			try {
				byteStream.close();
				if (oInput != null) {
					oInput.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when writing fails, for instance when a value stored through putObject is not
	 * Serializable, which throws NotSerializableException, an IOException.
	 */
	private byte[] serializeToBytes() {

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		ObjectOutput out = null;

		try {
			out = new ObjectOutputStream(bas);
			out.writeObject(map);
			return bas.toByteArray();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				out.close();
				bas.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	private void createFile() {
		// Writing an empty map first gives the constructor a file that readFile can decode.
		map = new HashMap<String, Object>();
		this.flush();
	}

	public void flush() {
		// The false argument overwrites the file, so the whole map is rewritten on every flush. A
		// map that cannot be serialized leaves the file as it was.
		byte[] bytes = serializeToBytes();
		if (bytes != null)
			file.writeBytes(bytes, false);
	}

	public void putString(String name, String value) {
		map.put(name, value);
	}

	public void putInt(String name, int value) {
		map.put(name, value);
	}

	public void putLong(String name, long value) {
		map.put(name, value);
	}

	public void putFloat(String name, float value) {
		map.put(name, value);
	}

	public void putDouble(String name, double value) {
		map.put(name, value);
	}

	public void putBoolean(String name, boolean value) {
		map.put(name, value);
	}

	/**
	 * The value must be Serializable for a later flush to write the file.
	 */
	public void putObject(String name, Object value) {
		map.put(name, value);
	}

	public String getString(String name) {
		return getString(name, "");
	}

	/**
	 * A stored value of another type raises ClassCastException, which is ignored so the default is
	 * returned; every typed getter below works the same way.
	 */
	public String getString(String name, String defaultValue) {
		String result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (String) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}
	
	public int getInt(String name) {
		return getInt(name, 0);
	}

	public int getInt(String name, int defaultValue) {
		int result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (Integer) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}
	
	public long getLong(String name) {
		return getLong(name, 0);
	}

	public long getLong(String name, long defaultValue) {
		long result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (Long) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}

	public float getFloat(String name) {
		return getFloat(name, 0f);
	}

	public float getFloat(String name, float defaultValue) {
		float result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (Float) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}

	public double getDouble(String name) {
		// The float literal widens to 0.0.
		return getDouble(name, 0f);
	}
	
	public double getDouble(String name, double defaultValue) {
		double result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (Double) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}

	public boolean getBoolean(String name) {
		return getBoolean(name, false);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		boolean result = defaultValue;
		Object obj = map.get(name);

		if (obj != null) {
			try {
				result = (Boolean) obj;
			} catch (ClassCastException ex) {
			}
		}

		return result;
	}
	
	/**
	 * Returns null when the name is absent, with no type check.
	 */
	public Object getObject(String name) {
		return map.get(name);
	}
}
