package com.valdatix.ndia2018;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * The client's app settings, downloaded into filesDir/<ClientKey>/AppSettings.json as
 * {"Settings":{"Culture":"en-US","IsRegistrationRequired":false,"DefaultPassword":""}}.
 * AppSetting caches the parsed file; it is dropped after each download.
 */
public class ApplicationSettings {

	public static ApplicationSettings AppSetting = null;

	private String Culture = "en-US";
	private boolean IsRegistrationRequired = false;
	private String DefaultPassword = "";

	public static synchronized ApplicationSettings getAppSetting(Context context) {
		if (AppSetting == null) {
			AppSetting = read(new File(context.getApplicationContext().getFilesDir(),
					ApplicationClass.ClientKey + "/AppSettings.json"));
		}
		return AppSetting;
	}

	/** Culture of the UI texts (ApplicationResources), e.g. "en-US". */
	public String getCulture() {
		return Culture;
	}

	/** Whether the user must sign in before using the app. */
	public boolean isIsRegistrationRequired() {
		return IsRegistrationRequired;
	}

	/** Password given to profiles created without one (never null). */
	public String getDefaultPassword() {
		return DefaultPassword;
	}

	private static ApplicationSettings read(File file) {
		ApplicationSettings settings = new ApplicationSettings();
		if (!file.exists()) {
			return settings;
		}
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
			JSONObject root = new JSONObject(new String(data, 0, off, "UTF-8"));
			JSONObject s = root.optJSONObject("Settings");
			if (s != null) {
				if (!s.isNull("Culture") && s.optString("Culture").length() > 0) {
					settings.Culture = s.optString("Culture");
				}
				settings.IsRegistrationRequired = s.optBoolean("IsRegistrationRequired", false);
				if (!s.isNull("DefaultPassword")) {
					settings.DefaultPassword = s.optString("DefaultPassword", "");
				}
			}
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
		return settings;
	}
}
