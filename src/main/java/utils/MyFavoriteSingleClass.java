package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Settings of the My Favorites module of one event, read from files/<eventKey>/Favorites.json
 * ({"Settings":{"DisplayPrepopulatedActivity":true}}).
 */
public class MyFavoriteSingleClass {
	/** The loaded settings. The download tasks set it to null so the next use rereads the file. */
	public static MyFavoriteSingleClass inc_myFavorite = null;

	String EventKey = null;
	FavSetting Settings = new FavSetting();

	/** Gson model of Favorites.json. */
	static class FavoritesModel {
		FavSetting Settings;
	}

	public static class FavSetting {
		/** When true, the user's assigned activities are loaded into My Schedule. */
		boolean DisplayPrepopulatedActivity;

		public boolean isDisplayPrepopulatedActivity() {
			return DisplayPrepopulatedActivity;
		}
	}

	private MyFavoriteSingleClass(Context c, String eventKey) {
		EventKey = eventKey;
		File favFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/Favorites.json");
		if (favFile.exists()) {
			try {
				FavoritesModel model = FileUtils.readJsonFile(new Gson(), favFile, FavoritesModel.class);
				if (model != null && model.Settings != null) {
					Settings = model.Settings;
				}
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the settings of eventKey, loading them when none are loaded or the loaded ones
	 * belong to another event.
	 */
	public static MyFavoriteSingleClass getInc_myFavorite(Context c, String eventKey) {
		if (inc_myFavorite == null || (eventKey != null && !eventKey.equals(inc_myFavorite.EventKey))) {
			inc_myFavorite = new MyFavoriteSingleClass(c, eventKey);
		}
		return inc_myFavorite;
	}

	/** Never null; all flags are false when the file is missing. */
	public FavSetting getFavSetting() {
		return Settings;
	}
}
