package com.valdatix.moduleabstract;

import android.content.Context;

import com.valdatix.models.AuthorsListModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;

/**
 * The abstract authors and author settings of one event, read from files/<eventKey>/authors.json,
 * with a lookup by PersonKEY.
 */
public class AuthorSingletonClass {
	/** The loaded authors. The download tasks set it to null so the next use rereads the file. */
	public static AuthorSingletonClass obj_author = null;

	String EventKey = null;
	ArrayList<AuthorsListModel.AuthorsList> AuthorsModelList = new ArrayList<AuthorsListModel.AuthorsList>();
	AuthorsListModel.AuthorSettings Setting = null;
	HashMap<String, AuthorsListModel.AuthorsList> authorsByKey = new HashMap<String, AuthorsListModel.AuthorsList>();

	private AuthorSingletonClass(Context c, String eventKey) {
		EventKey = eventKey;
		Gson gson = new GsonBuilder().create();
		File authorsJson = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/authors.json");
		if (authorsJson.exists()) {
			try {
				AuthorsListModel model = FileUtils.readJsonFile(gson, authorsJson, AuthorsListModel.class);
				if (model != null) {
					if (model.getAuthors() != null) {
						AuthorsModelList = model.getAuthors();
					}
					Setting = model.getSettings();
				}
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		for (AuthorsListModel.AuthorsList author : AuthorsModelList) {
			if (author.getPersonKEY() != null) {
				authorsByKey.put(author.getPersonKEY(), author);
			}
		}
	}

	/**
	 * Returns the authors of eventKey, loading them when none are loaded or the loaded ones belong
	 * to another event.
	 */
	public static AuthorSingletonClass getAuthor_Object(Context c, String eventKey) {
		if (obj_author == null || (eventKey != null && !eventKey.equals(obj_author.EventKey))) {
			obj_author = new AuthorSingletonClass(c, eventKey);
		}
		return obj_author;
	}

	/** All authors in file order (empty when there is no file). */
	public ArrayList<AuthorsListModel.AuthorsList> getAuthorsModelList() {
		return AuthorsModelList;
	}

	/** The author with this PersonKEY, or null. */
	public AuthorsListModel.AuthorsList getAuthor(String personKey) {
		return authorsByKey.get(personKey);
	}

	/** The author settings, or null when the file has none. */
	public AuthorsListModel.AuthorSettings getSetting() {
		return Setting;
	}
}
