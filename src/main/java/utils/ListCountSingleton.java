package utils;

import android.content.Context;

import com.valdatix.models.MenusListCount;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Item counts per module and per type of one event, read from files/<eventKey>/evententitycount.json.
 * An entry of the file belongs to one module (MenuTypeName, e.g. "ActivityTypeList") and one data
 * filter (DataFilterKey, empty for the unfiltered module); this instance answers for the data filter
 * it was built with.
 */
public class ListCountSingleton {
	/** The loaded counts. Screens set it to null to force a reread. */
	public static ListCountSingleton _instance = null;

	String EventKey = null;
	String DataFilterKey = null;
	ArrayList<MenusListCount.ListCount> lists = new ArrayList<MenusListCount.ListCount>();

	private ListCountSingleton(Context c, String eventKey, String dataFilterKey) {
		EventKey = eventKey;
		DataFilterKey = dataFilterKey;
		File countFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/evententitycount.json");
		if (countFile.exists()) {
			try {
				MenusListCount model = FileUtils.readJsonFile(new Gson(), countFile, MenusListCount.class);
				if (model != null && model.getListCount() != null) {
					lists = model.getListCount();
				}
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean same(String a, String b) {
		a = a == null ? "" : a.trim();
		b = b == null ? "" : b.trim();
		return a.equalsIgnoreCase(b);
	}

	/**
	 * Returns the counts of eventKey for dataFilterKey, rereading the file when none are loaded or
	 * the loaded ones are for another event or filter. menuTypeName is not needed for loading; the
	 * getters take the module name.
	 */
	public static ListCountSingleton getInstance(Context c, String eventKey, String menuTypeName, String dataFilterKey) {
		if (_instance == null || !same(_instance.EventKey, eventKey) || !same(_instance.DataFilterKey, dataFilterKey)) {
			_instance = new ListCountSingleton(c, eventKey, dataFilterKey);
		}
		return _instance;
	}

	private MenusListCount.ListCount entry(String menuTypeName) {
		for (MenusListCount.ListCount lc : lists) {
			if (same(lc.getMenuTypeName(), menuTypeName) && same(lc.getDataFilterKey(), DataFilterKey)) {
				return lc;
			}
		}
		return null;
	}

	/** Number of items of the module (0 when the file has no entry for it). */
	public int getCount(String menuTypeName) {
		MenusListCount.ListCount lc = entry(menuTypeName);
		return lc == null ? 0 : lc.getCount();
	}

	/**
	 * The types of the module with their counts, as a new list the caller may change (empty when
	 * the file has no entry for it).
	 */
	public ArrayList<MenusListCount.ListCount.MenuTypes> getMenuTypeList(String menuTypeName) {
		MenusListCount.ListCount lc = entry(menuTypeName);
		ArrayList<MenusListCount.ListCount.MenuTypes> types = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		if (lc != null && lc.getMenuTypes() != null) {
			types.addAll(lc.getMenuTypes());
		}
		return types;
	}
}
