/*
 * Builds per-event lookup tables, keyed by image-map coordinate key, from three JSON files in a
 * folder named after the event key under the app's files directory: Info.json for agendas,
 * Exhibitors.json and Activities.json. The private constructor parses the files in that order,
 * each inside its own try block, so a failure in one file leaves the tables from the others
 * filled. getInstance caches one instance and rebuilds it for another event key. The lookup
 * methods return the stored list or count for a key, or null or 0 when the key is absent. The
 * three list maps are static, so each rebuild replaces the data seen through every reference,
 * older instances included.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.ExhibitorsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;
import utils.NetworkCheck;

public class InterActiveSingleton {
	/**
	 * Cached instance, replaced by getInstance whenever it rebuilds.
	 */
	public static InterActiveSingleton _instance = null;
	Context c = null;
	String EventKey = "";
	/**
	 * Static, and reassigned by every constructor run; getInstance also reads its size to decide
	 * whether to rebuild.
	 */
	static HashMap<String, ArrayList<ExhibitorValues>> ExbObj = null;
	static HashMap<String, ArrayList<ActivitiesModel.ActivitiesList>> ActObj = null;
	static HashMap<String, ArrayList<EventAgendaListModels.Agendas>> AgendaObj = null;
	/**
	 * Per-instance counts of room entries for each coordinate key: cnt for activities and aCnt for
	 * agendas.
	 */
	HashMap<String,Integer> cnt = null;
	HashMap<String,Integer> aCnt = null;
	private InterActiveSingleton(Context ac,String EventKey) {
		this.EventKey = EventKey;
		this.c = ac;
		ExbObj = new HashMap<String, ArrayList<ExhibitorValues>>();
		ActObj = new HashMap<String, ArrayList<ActivitiesModel.ActivitiesList>>();
		AgendaObj = new HashMap<>();
		cnt = new HashMap<String,Integer>();
		aCnt = new HashMap<String, Integer>();
		Gson gson = new GsonBuilder().create();
		try{
		// For event key E1 this resolves to <filesDir>/E1/Info.json.
		File _infile = new File(ac.getFilesDir().toString()+"/"+EventKey+"/Info"+".json");
			EventInfo info = null;
		try {
			// A missing file leaves info null, which skips agenda indexing without raising an
			// error.
			if(_infile.exists())
			info = FileUtils.readJsonFile(gson, _infile, EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
			if(info != null && info.getAgendaListObject() != null && info.getAgendaListObject().getAG() != null){
				for (EventAgendaListModels.Agendas act:info.getAgendaListObject().getAG()) {
					if (act.getAgendaRoomsArrayList() != null) {
						for (EventAgendaListModels.Agendas.AgendaRooms room : act.getAgendaRoomsArrayList()) {
							// Counts rooms, not agendas: an agenda with two rooms on the same key
							// adds 2 to that key and appears twice in its list.
							if (aCnt.containsKey(room.getImageMapCoordinateKEY())) {
								int ctV = aCnt.get(room.getImageMapCoordinateKEY());
								aCnt.put(room.getImageMapCoordinateKEY(), ctV + 1);
							} else {
								aCnt.put(room.getImageMapCoordinateKEY(), 1);
							}
							if (AgendaObj.containsKey(room.getImageMapCoordinateKEY())) {
								// temp is the list already stored in the map, so the add updates
								// it in place and the put re-stores the same object.
								ArrayList<EventAgendaListModels.Agendas> temp = AgendaObj.get(room.getImageMapCoordinateKEY());
								temp.add(act);
								AgendaObj.put(room.getImageMapCoordinateKEY(), temp);
							} else {
								ArrayList<EventAgendaListModels.Agendas> temp = new ArrayList<>();
								temp.add(act);
								AgendaObj.put(room.getImageMapCoordinateKEY(), temp);
							}
						}

					}
				}
			}
		}
		catch (Exception e){
			
		}

		try{
		File jsonFileObj = new File(ac.getFilesDir().toString() + "/" + EventKey + "/Exhibitors" + ".json");
			ExhibitorsModel exhibitorsModel = null;
		try {
			if(jsonFileObj.exists())
			exhibitorsModel = FileUtils.readJsonFile(gson, jsonFileObj, ExhibitorsModel.class);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
			// Exhibitors are indexed either by each booth's coordinate key or, when the exhibitor
			// has no booth list, by its own IMC key.
			if (exhibitorsModel!=null && exhibitorsModel.getExbList() != null){
				for (ExhibitorsModel.ExhibitorsList list:exhibitorsModel.getExbList()) {
					if (list.getBooths() != null) {
						for (ExhibitorsModel.ExhibitorBooths values : list.getBooths()) {
							// Only booths whose key passes NetworkCheck.nullCheck are indexed.
							if(NetworkCheck.nullCheck(values.getImageMapCoordinateKEY())) {
								if (ExbObj.containsKey(values.getImageMapCoordinateKEY())) {
									ArrayList<ExhibitorValues> temp = ExbObj.get(values.getImageMapCoordinateKEY());
									// Deduplicates by exhibitor key, ignoring case, so an
									// exhibitor with two booths on the same coordinate is listed
									// once there.
									boolean flag = false;
									for (ExhibitorValues values1 : temp) {
										if (list.getEEX_EventExhibitorKEY().equalsIgnoreCase(values1.getKey())) {
											flag = true;
											break;
										}
									}
									if (!flag) {
										ExhibitorValues va = new ExhibitorValues();
										va.setKey(list.getEEX_EventExhibitorKEY());
										va.setName(list.getEEX_DisplayName());
										temp.add(va);
										ExbObj.put(values.getImageMapCoordinateKEY(), temp);
									}
								} else {
									ArrayList<ExhibitorValues> temp = new ArrayList<>();
									ExhibitorValues va = new ExhibitorValues();
									va.setKey(list.getEEX_EventExhibitorKEY());
									va.setName(list.getEEX_DisplayName());
									temp.add(va);
									ExbObj.put(values.getImageMapCoordinateKEY(), temp);
								}
							}
						}
					}else {
						// The no-booth branch always stores a fresh one-element list under the
						// exhibitor-level key instead of appending to an existing one.
						if(NetworkCheck.nullCheck(list.getIMC_ImageMapCoordinateKEY())) {
							ArrayList<ExhibitorValues> temp = new ArrayList<>();
							ExhibitorValues va = new ExhibitorValues();
							va.setKey(list.getEEX_EventExhibitorKEY());
							va.setName(list.getEEX_DisplayName());
							temp.add(va);
							ExbObj.put(list.getIMC_ImageMapCoordinateKEY(), temp);
						}
					}
				}
			}
		}
		catch (Exception e){

		}
		try{
		// Unlike the other two files, no exists check is made here; a read failure caught below
		// leaves activitiesModel null, so no activities are indexed.
		File mapfile = new File(ac.getFilesDir().toString() + "/" + EventKey + "/Activities" + ".json");
			ActivitiesModel activitiesModel = null;
		try {
			activitiesModel = FileUtils.readJsonFile(gson, mapfile, ActivitiesModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
			if (activitiesModel != null && activitiesModel.getActivities() != null){
				for (ActivitiesModel.ActivitiesList activitiesList:activitiesModel.getActivities()) {
					if (activitiesList.getRoomList() != null){
						for (ActivitiesModel.ActivitiesList.ActivityRooms room:activitiesList.getRoomList()){
							if (cnt.containsKey(room.getImageMapCoordinateKEY())){
								int ctV = cnt.get(room.getImageMapCoordinateKEY());
								cnt.put(room.getImageMapCoordinateKEY(),ctV+1);
							}else {
								cnt.put(room.getImageMapCoordinateKEY(),1);
							}
							if (ActObj.containsKey(room.getImageMapCoordinateKEY())){
								ArrayList<ActivitiesModel.ActivitiesList> temp = ActObj.get(room.getImageMapCoordinateKEY());
								temp.add(activitiesList);
								ActObj.put(room.getImageMapCoordinateKEY(),temp);
							}else {
								ArrayList<ActivitiesModel.ActivitiesList> temp = new ArrayList<>();
								temp.add(activitiesList);
								ActObj.put(room.getImageMapCoordinateKEY(),temp);
							}
						}
					}else {
						// Activities with no room list are counted under their ELR key but not
						// added to ActObj. For example, one activity with room K1 plus one
						// room-less activity with ELR key K1 gives a count of 2 for K1 but a list
						// of 1.
						if(NetworkCheck.nullCheck(activitiesList.getELR_ImageMapCoordinateKEY())){
							if (cnt.containsKey(activitiesList.getELR_ImageMapCoordinateKEY())){
								int ctV = cnt.get(activitiesList.getELR_ImageMapCoordinateKEY());
								cnt.put(activitiesList.getELR_ImageMapCoordinateKEY(),ctV+1);
							}else {
								cnt.put(activitiesList.getELR_ImageMapCoordinateKEY(),1);
							}
						}
					}
				}
			}
		}
		catch (Exception e){
			// Nested try because getMessage() may be null, and calling toString on it would throw
			// out of the catch block.
			try {
				Log.i("Sesssion",e.getMessage().toString());
			}catch (Exception e1){

			}
		}
	}

	/**
	 * Inner holder for one exhibitor's key and display name, as stored in the lists of ExbObj.
	 */
	class ExhibitorValues{
		String key = null;
		String Name = null;
	    String moduleType = null;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}
	}
	/**
	 * A new instance is built when none exists, the event key differs or the exhibitor map is empty, so an event with no
	 * mapped exhibitors reparses all three files on every call.
	 */
	public static InterActiveSingleton getInstance(Context c,String EventKey){
		// The null check on _instance runs first, so on the first call the static maps, which are
		// still null then, are never read. The context argument is used only when a new instance
		// is built.
		if(_instance == null || ExbObj.size() == 0 || !TextUtils.equals(_instance.EventKey, EventKey))
			_instance = new InterActiveSingleton(c,EventKey);
		return _instance;
	}
	/**
	 * Returns the list stored in the map itself, so changes made by a caller alter the index;
	 * returns null for an unknown key.
	 */
	public ArrayList<ExhibitorValues> getValue(String key){
		try {
			if (ExbObj.containsKey(key))
				return ExbObj.get(key);
		}catch (Exception e){

		}
		return null;
	}
	/**
	 * Agendas whose rooms carry this coordinate key, or null when there are none.
	 */
	public ArrayList<EventAgendaListModels.Agendas> getAgeValue(String key){
		try {
			if (AgendaObj.containsKey(key))
				return AgendaObj.get(key);
		}catch (Exception e){

		}
		return null;
	}
	/**
	 * Only activities with a room list appear here; room-less ones are counted but not listed.
	 */
	public ArrayList<ActivitiesModel.ActivitiesList> getActValue(String key){
		try {
			if (ActObj.containsKey(key))
				return ActObj.get(key);
		}catch (Exception e){

		}
		return null;
	}

	/**
	 * Unboxes the stored Integer; an absent key gives 0.
	 */
	public int agendaCountForImageCoordinate(String key){
		try {
			if (aCnt.containsKey(key))
				return aCnt.get(key);
		}catch (Exception e){

		}
		return 0;
	}
	/**
	 * Includes room-less activities matched by ELR key, so the result can exceed the size of the
	 * getActValue list for the same key.
	 */
	public int sessionCountForImageCoordinate(String key){
		try {
			if (cnt.containsKey(key))
				return cnt.get(key);
		}catch (Exception e){

		}
		return 0;
	}
}
