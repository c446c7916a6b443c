/*
 * Holds one event's abstracts, read once from abstracts.json in that event's folder under the
 * app's files directory and parsed with Gson. It keeps the parsed settings, the abstract list and
 * a map from each abstract's event key to the abstract. If the file is missing or cannot be
 * parsed, all three stay null.
 */
package com.valdatix.moduleabstract;

import android.content.Context;

import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.AbstractsModelList.AbstractSettings;
import com.valdatix.models.AbstractsModelList.AbstractsList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;

public class AbstractModuleSingleton {
	public static AbstractModuleSingleton abs_instance;
	Context c=null;
	String EventKey=null;
	ArrayList<AbstractsList> AbstractsModelList=null;
	AbstractSettings Settings=null;
	HashMap<String,AbstractsList> abstractsByKey=null;
	
	public AbstractModuleSingleton(Context c, String Eventkey){
	this.c=c;
	EventKey=Eventkey;

	Gson gson = new GsonBuilder().create();
	AbstractsModelList modelList=null;
	// For example, event key "E1" reads "<filesDir>/E1/abstracts.json".
	String jsonpath=c.getFilesDir().getAbsolutePath()+"/"+Eventkey+"/abstracts.json";
	File abstractsJson=new File(jsonpath);

	if(abstractsJson.exists()){

		try {
			modelList=FileUtils.readJsonFile(gson, abstractsJson, AbstractsModelList.class);
		} catch (JsonSyntaxException | JsonIOException
				| FileNotFoundException e) {
			e.printStackTrace();
	
    	}

		if(null!=modelList){
			setSettings(modelList.getSettings());
			setAbstractsModelList(modelList.getAbstractsModelList());
			// The key map is built only after a successful parse; if two abstracts share a key,
			// the later one replaces the earlier.
			abstractsByKey=new HashMap<>();
			for (AbstractsList absData : modelList.getAbstractsModelList()) {
				abstractsByKey.put(absData.getEventAbstractKEY(), absData);
			}
	
		}
	
	}
	
}
	
	/**
	 * The first call builds the instance from its arguments; later calls return that same
	 * instance.
	 */
	public static AbstractModuleSingleton getAbstract_instance(Context c,String EventKey){
		if (abs_instance==null) {
			abs_instance=new AbstractModuleSingleton(c,EventKey);
		}
		return abs_instance;
		
	}
	/**
	 * Returns null when the file did not load or the key is not present.
	 */
	public AbstractsList getAbstractData(String AbstractKey){
		if(abstractsByKey!=null && abstractsByKey.containsKey(AbstractKey))
			return abstractsByKey.get(AbstractKey);
		return null;
	}

	public AbstractSettings getSettings() {
		return Settings;
	}




	public void setSettings(AbstractSettings settings) {
		Settings = settings;
	}




	public ArrayList<AbstractsList> getAbstractsModelList() {
		return AbstractsModelList;
	}




	public void setAbstractsModelList(
                                         ArrayList<AbstractsList> abstractsModelList) {
		AbstractsModelList = abstractsModelList;
	}
}
