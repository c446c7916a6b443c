package utils;

import android.content.Context;

import com.valdatix.models.MenusModel;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The menu items of one event, read from files/<eventKey>/Menu.json, and the display name of each
 * module (ELP_ControllerMethod such as "ActivityTypeList") as the event names it.
 */
public class MenuNameValueSingleton {
	/** The loaded menu. The download tasks set it to null so the next use rereads the file. */
	public static MenuNameValueSingleton menu_object = null;

	String EventKey = null;
	ArrayList<MenusModel.Menus> Menu = new ArrayList<MenusModel.Menus>();
	/** Controller method to display name, for the items available on Android. */
	HashMap<String, String> names = new HashMap<String, String>();

	private MenuNameValueSingleton(Context c, String eventKey) {
		EventKey = eventKey;
		File menuFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/Menu.json");
		if (menuFile.exists()) {
			MenusModel model = null;
			try {
				model = FileUtils.readJsonFile(new Gson(), menuFile, MenusModel.class);
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
			if (model != null && model.getMenus() != null) {
				Menu = model.getMenus();
			}
		}
		for (MenusModel.Menus m : Menu) {
			// The first available item of a module gives its name.
			if (m.isELM_IsAndroidAvailable() && m.getELP_ControllerMethod() != null
					&& !names.containsKey(m.getELP_ControllerMethod())) {
				names.put(m.getELP_ControllerMethod(), m.getELM_DisplayName());
			}
		}
	}

	/**
	 * Returns the menu of eventKey, loading it when none is loaded or the loaded one belongs to
	 * another event.
	 */
	public static MenuNameValueSingleton getMenu_instance(Context c, String eventKey) {
		if (menu_object == null || (eventKey != null && !eventKey.equals(menu_object.EventKey))) {
			menu_object = new MenuNameValueSingleton(c, eventKey);
		}
		return menu_object;
	}

	/** All menu items of the file, in file order (empty when there is no file). */
	public ArrayList<MenusModel.Menus> getMenu() {
		return Menu;
	}

	/** The event's name for the module, or defaultName when the module has no named item. */
	public String getMenuName(String controllerMethod, String defaultName) {
		String name = names.get(controllerMethod);
		if (name == null || name.trim().length() == 0) {
			return defaultName;
		}
		return name;
	}

	/** True when the menu has an item for the module that is available on Android. */
	public boolean isMenuAvailable(String controllerMethod) {
		return names.containsKey(controllerMethod);
	}
}
