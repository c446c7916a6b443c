package com.valdatix.ndia2018;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * UI texts downloaded with an event into filesDir/Resources.json, a JSON object of key/text pairs
 * (e.g. {"APP.NoNetworkTitle":"Alert"}). getValue falls back to the caller's default text.
 * _instance is dropped after a new download so the next getInstance reads the new file.
 */
public class ApplicationResource {

	public static ApplicationResource _instance = null;

	private final JSONObject resources;

	private ApplicationResource(Context context) {
		resources = read(new File(context.getApplicationContext().getFilesDir(), "Resources.json"));
	}

	public static synchronized ApplicationResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new ApplicationResource(context);
		}
		return _instance;
	}

	/** The text for key, or defaultValue when the key is missing or empty. */
	public String getValue(String key, String defaultValue) {
		String value = resources.optString(key, "");
		return value.length() > 0 && !resources.isNull(key) ? value : defaultValue;
	}

	private static JSONObject read(File file) {
		if (file.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				byte[] data = new byte[(int) file.length()];
				int off = 0;
				while (off < data.length) {
					int n = in.read(data, off, data.length - off);
					if (n < 0) {
						break;
					}
					off += n;
				}
				return new JSONObject(new String(data, 0, off, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		return new JSONObject();
	}
}
