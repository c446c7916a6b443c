package com.valdatix.fragments;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.ActivityRegUnRegPostClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class ActivityInfo extends BaseFragment {

	ApplicationResource AppResource=null;
	String flag="";
	boolean isMySession=false;
	boolean ComeFromMap=false;
	         Theme thm=null;
	         String MenuTypeName="ActivityTypeList";
	String DataFilterKey=null;
	ActivityClassSingleton ActModel = null;
	boolean isUserRegisteredForSession=false;
	int TotalActionCount=0;
	String ActivityKeyForConflict=null;
	private String Eventkey = null,ActivityKey=null;
	View view,activityInfoView;


	private void checkActivityAddToSchuduleNew(String ActKey){
		SQLiteDatabase db=null;
		db=DatabaseManager.getInstance().openDatabase();
	
		// Only the first matching row is read.
		Cursor c=db.query("Activity_Favorite",
				new String[] {"Activity_Key","Favorited_Type","Activity_Is_Deleted_" }, 
				"Activity_Key = ? and " +"Event_Key = ?", 
				new String[] {ActKey,Eventkey}, 
				null,null ,null);
		
		
		ImageView AddToSchedule=(ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
		c.moveToFirst();
		if(c.getCount()>0){
			String type=c.getString(1);
			// For null, AF and PF types, the deleted flag decides the icon: "0" shows it as added.
			// Any other type always shows as added. No row shows grey.
			if(type==null || type.equals("AF") || type.equals("PF")){
				
				if(c.getString(2).equalsIgnoreCase("0")){
					AddToSchedule.setImageResource(R.drawable.blue_calendar_added);
					

				}
				else{
					AddToSchedule.setImageResource(R.drawable.grey_calendar);
				}
			}
			else
			{
				AddToSchedule.setImageResource(R.drawable.blue_calendar_added);
			}
		}else{
			AddToSchedule.setImageResource(R.drawable.grey_calendar);
		}
		c.close();
		// Each openDatabase is paired with closeDatabase on this shared manager.
		DatabaseManager.getInstance().closeDatabase();
	}

	
	/**
	 * API 7 and below use the legacy authority and API 8-13 use com.android.calendar. API 14 and
	 * above get null, which callers must handle.
	 */
	public String returnCalenderEventUri(){
		
		/*check mobile api version */
    	if (android.os.Build.VERSION.SDK_INT <= 7) {
			String eventUriString = "content://calendar/events";	
			return eventUriString;
	    }
    	
    	else if (android.os.Build.VERSION.SDK_INT > 7 && android.os.Build.VERSION.SDK_INT < 14) {
    		String eventUriString = "content://com.android.calendar/events";	
			return eventUriString;
	    }
    	
    	else{
    		return null;
    	}
		
	}
	
	/**
	 * Keeps the per-user schedule in <files>/<Eventkey>/SessionConflict.json, which maps each EAC
	 * date to an array of {ActivityKey, UserProfilekey, StartTimein24Hr, EndTimein24Hr}. With
	 * true, it returns true on the first overlapping entry for this user and sets
	 * ActivityKeyForConflict. If nothing overlaps, it appends this session and rewrites the file.
	 * With false, it removes this user's entry for ActivityKey. Any exception is swallowed and
	 * gives false.
	 */
	public boolean isRegirationConflictForSession(boolean isRegirationConflictForSession,boolean isWriteToFile){
		File Root=null;
		Root=new File(getActivity().getFilesDir().getAbsolutePath()+"/"+Eventkey+"/SessionConflict.json");
		String ClientUserProfilekey="";
		
		try{
			ActivitiesModel.ActivitiesList	p = ActModel.getActivityModel(ActivityKey);
			JSONObject mainJObject=new JSONObject();
			JSONArray jsArray=new JSONArray();
			if(Root.exists()){
				if(p!=null){
					ClientUserProfilekey=writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
					
					
					StringBuilder currentSpeakerData = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");
					if(currentSpeakerData!=null)
					{
						
						mainJObject = new JSONObject(currentSpeakerData.toString());
						
						try {
							// A date with no entries throws here and leaves jsArray empty, so the
							// scan finds nothing and the new entry starts a fresh array.
							jsArray=mainJObject.getJSONArray(p.getEAC_Date());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						if(isRegirationConflictForSession){
							
							String UserProfileKey="";
							for(int i=0;i<jsArray.length();i++){
								JSONObject jsonObject = jsArray.getJSONObject(i);
								UserProfileKey=jsonObject.getString("UserProfilekey");
								if(UserProfileKey.equalsIgnoreCase(ClientUserProfilekey)){
									String StartTime24H=jsonObject.getString("StartTimein24Hr");
									if(isDateConfliced(p.getEAC_StartTime24H(),p.getEAC_EndTime24H(),StartTime24H,jsonObject.getString("EndTimein24Hr"))){
										ActivityKeyForConflict=jsonObject.getString("ActivityKey");
										return true;
									}
								}
							}
						}
						else{
							boolean isRegisteredUser=false;
							String UserProfileKey="";
							for(int i=0;i<jsArray.length();i++){
								JSONObject jsonObject = jsArray.getJSONObject(i);
								UserProfileKey=jsonObject.getString("UserProfilekey");
								if(UserProfileKey.equalsIgnoreCase(ClientUserProfilekey) && jsonObject.getString("ActivityKey").equalsIgnoreCase(ActivityKey)){
									// Only the first matching entry is removed, and the file is
									// rewritten only when something was removed.
									jsArray.remove(i);
									isRegisteredUser=true;
									break;
								}
							}
							
							if(isRegisteredUser){
								mainJObject.remove(p.getEAC_Date());
								mainJObject.put(p.getEAC_Date(), jsArray);
								FileOutputStream FOStream=null;
								FOStream=new FileOutputStream(Root,false);
								FOStream.write(mainJObject.toString().getBytes());	
								FOStream.flush();
								FOStream.close();
								
							}
						}
						
					}
				}

			}//if file exist
			
			
			// Runs even when the file is absent, so the first registration creates the file. A
			// repeat call for the same session matches its own entry as an overlap and returns
			// above, so no duplicate is appended.
			if(isRegirationConflictForSession&& p!=null){
				JSONObject j_ObjNew=new JSONObject();
				j_ObjNew.put("ActivityKey", ActivityKey);
				j_ObjNew.put("UserProfilekey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				j_ObjNew.put("StartTimein24Hr", p.getEAC_StartTime24H());
				j_ObjNew.put("EndTimein24Hr",p.getEAC_EndTime24H());
			
				jsArray.put(j_ObjNew);
				mainJObject.put(p.getEAC_Date(), jsArray);
				FileOutputStream FOStream=null;
				FOStream=new FileOutputStream(Root,false);
				FOStream.write(mainJObject.toString().getBytes());	
				FOStream.flush();
				FOStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * "kk" reads hours 1-24, so all four times parse onto the same base day and compare as millis.
	 * It is a conflict when the new start or end falls inside [ST1, ET1], ends included. For
	 * example, 09:00-10:00 against 09:30-11:00 conflicts because 10:00 lies in range, and
	 * 10:00-11:00 against 09:00-10:00 conflicts because the ends touch. An unparsable time gives
	 * false.
	 */
	public boolean  isDateConfliced(String ST,String ET,String ST1,String ET1){
		try{
		SimpleDateFormat sdf=new SimpleDateFormat("kk:mm");
		Date Date1= sdf.parse(ST);
		Date Date2= sdf.parse(ET);
		
		Date Date3= sdf.parse(ST1);
		Date Date4= sdf.parse(ET1);
		
		long d1=Date1.getTime();
		long d2=Date2.getTime();
		
		long s1=Date3.getTime();
		long e1=Date4.getTime();
		
		
		
		if((s1<=d1 && d1<=e1)){
			return true;
		}else if((s1<=d2 && d2<=e1)){
			return true;
		}else{
		return false;
		}
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;	
	}
	
	private void registerUnregisterUserForSession()
	{
		// Registration needs the server, so the confirmation is shown only when a connection is
		// available.
		if(NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()))
		{
				showAlertForRegister();
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
	
	void showAlertForRegister()
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Yes");
		btnOk.requestFocus();		
		final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("No");
		btnCancel.setTextColor(thm.getHeaderBackColor());
		final TextView dialog_title=(TextView) dialog.findViewById(android.support.v4.R.id.title);
		final TextView dialog_messge=(TextView) dialog.findViewById(R.id.message);
		dialog_title.setVisibility(View.GONE);
		dialog_title.setText("Alert");
		// The prompt follows the current registration state, and so does the request type sent on
		// Yes.
		if(isUserRegisteredForSession)
		{
			dialog_messge.setText("Do you want to unregister from this session?");
		}
		else
		{
			dialog_messge.setText("Do you want to register for this session?");
		}
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The local conflict check only guards registering. Unregistering goes straight to
				// the server.
				if(!isUserRegisteredForSession)
				{
					if(isRegirationConflictForSession(true,true))
					{
						ActivitiesModel.ActivitiesList	p = ActModel.getActivityModel(ActivityKeyForConflict);
						String message="There is a schedule conflict, you cannot register this session. Please check. "+" \n"+"Conflict session: "+(p!=null?p.getEAC_ActivityName():"");
						showAlert(message);
					}
					else
					{
						onRegisterButtonClicked();
					}
				}
				else
				{
					onRegisterButtonClicked();
				}				
				
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void onRegisterButtonClicked()
	{
		ActivityRegUnRegPostClass activityRegUnRegPostClass=new ActivityRegUnRegPostClass();
		activityRegUnRegPostClass.setEventKey(Eventkey);
		activityRegUnRegPostClass.setActivityKey(ActivityKey);
		// The request type follows the current state. Registered users send UNRG and everyone else
		// sends RG.
		activityRegUnRegPostClass.setType(isUserRegisteredForSession?"UNRG":"RG");
		// Sends an empty string instead of null when no member profile key is stored.
		activityRegUnRegPostClass.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))?"":writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
		
		Gson gson=new GsonBuilder().create();	    	
		String param = gson.toJson(activityRegUnRegPostClass);
		
		String Message=isUserRegisteredForSession?"Please wait...":"Checking availability";	    	
		PostDataToServerTask post_data_to_server=new PostDataToServerTask(getActivity(), ApplicationClass.ActivityRegisterUnRegister,param, Message, new DataResponseListener()
    	{
			@Override
			public void getResponseData(String result)
			{
				ImageView img_reg=(ImageView) activityInfoView.findViewById(R.id.img_reg);
				TextView txt_reg=(TextView) activityInfoView.findViewById(R.id.txt_reg);
				try
				{
					JSONObject reader = new JSONObject(result);
					// Read before IsSuccess, so a response without ScheduleList throws and nothing
					// on screen changes.
					JSONObject scheduleList=reader.getJSONObject("ScheduleList");
					if(reader.getBoolean("IsSuccess"))
					{
						if(reader.getString("Status").equalsIgnoreCase("UNREGISTERED"))
						{
							isUserRegisteredForSession=false;
							img_reg.setImageResource(R.drawable.grey_unregister);
							txt_reg.setText("Register");
							// AdditionalData must be numeric. Otherwise the outer catch skips the
							// schedule sync below. The FULL branch catches this locally, so the
							// sync still runs there.
							TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
							if(TotalActionCount>0){
								txt_reg.setText("Register"+" ("+TotalActionCount+")");
							}else{
								
								txt_reg.setText("Register");
							}
							
							isRegirationConflictForSession(false,false);
							
						}
						else if(reader.getString("Status").equalsIgnoreCase("REGISTERED"))
						{
							isUserRegisteredForSession=true;
							img_reg.setImageResource(R.drawable.blue_register);
							TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
							if(TotalActionCount>0){
								txt_reg.setText("Registered"+" ("+TotalActionCount+")");
							}else{
								
								isUserRegisteredForSession=false;
								img_reg.setImageResource(R.drawable.grey_unregister);
								txt_reg.setText("Register");
							}
							
							isRegirationConflictForSession(true,false);
						}
						else if(reader.getString("Status").equalsIgnoreCase("FULL"))
						{
							isUserRegisteredForSession=false;
							showAlert(reader.getString("Message"));
							img_reg.setImageResource(R.drawable.grey_unregister);
							try {
								TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
								if(TotalActionCount>0){
										txt_reg.setText("Register"+" ("+TotalActionCount+")");
								}else{
									
									txt_reg.setText("Register");
								}
								
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else if(reader.getString("Status").equalsIgnoreCase("CONFLICT"))
						{
							showAlert(reader.getString("Message"));							
						}
						
						// Syncing the returned schedule must come first so the calendar icon is
						// read from the updated rows.
						new SyncSchedulesOnLogInAsyncTask(getActivity(), false).insertSyncedRecords(scheduleList.toString());
						checkActivityAddToSchuduleNew(ActivityKey) ;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		post_data_to_server.execute();
	}
		
	
	
	

	public void backToBackScreen() {
		if(ComeFromMap){
			((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="MAP";
		}else{
			((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="";
		}
		
		// Clearing the singleton forces the type list to be rebuilt for the current Eventkey and
		// DataFilterKey before counting.
		ListCountSingleton._instance=null;
		int Activity_Type_Count=0;
		Activity_Type_Count= ListCountSingleton.getInstance(getActivity(),Eventkey,MenuTypeName,DataFilterKey).getMenuTypeList(MenuTypeName).size();
		if(flag!=null){
		// Opened from list mode "2" with no favorites left, not from the map and not from My
		// Session: this goes to the menu or type list instead of popping back to an empty list.
		if(!ComeFromMap && flag.equals("2") && getActivityFavoritekeyList().size()==0 && isMySession==false)
		{
				if(!ActModel.getActivitySetting().isDisplayTypeListPage()){
					if(!ApplicationClass.isTablet){
						((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
						BaseFragment menuActivity = mainFragmentActivity.isTile()?new MenuTileFragment():new MenuActivity();
						mainFragmentActivity.mStacks.pop();mainFragmentActivity.pushFragments(menuActivity,true, true,false);
					}
				
				}else if(Activity_Type_Count>1){
							((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
							ActivitiesMenu activitiesMenu=new ActivitiesMenu();
							
							mainFragmentActivity.mStacks.pop();
							// With 2 or 3 fragments left, one more is popped so the type list
							// replaces the previous list screen.
							if(mainFragmentActivity.mStacks.size()==2 || mainFragmentActivity.mStacks.size()==3){
								mainFragmentActivity.mStacks.pop();
							}
							
							Bundle bundle=new Bundle(); 
							bundle.putString("Name",((ApplicationClass)getActivity().getApplicationContext()).getHeaderLabelName());
							activitiesMenu.setArguments(bundle);
							 mainFragmentActivity.pushFragments(activitiesMenu,true, false,false);
				}else{
					
					if(!ApplicationClass.isTablet){
						((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
						BaseFragment menuActivity = mainFragmentActivity.isTile()?new MenuTileFragment():new MenuActivity();
						mainFragmentActivity.mStacks.pop();mainFragmentActivity.pushFragments(menuActivity,true, true,false);
					}else{
						((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
						((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
						new MenuClickListener(getActivity(),mainFragmentActivity.getMenuList(),Eventkey).handleMenuClicked(((ApplicationClass)getActivity().getApplication()).getMenuType(), ((ApplicationClass)getActivity().getApplication()).getMenuposition(), null);
					}
				}
			
		}else{
			((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		}
		}else{
			((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		}
	
	}

	private ArrayList<String> getActivityFavoritekeyList(){
		SQLiteDatabase db=null;
		Cursor c=null;
		ArrayList<String> objectNameslist=new ArrayList<String>();
		try {
			db=DatabaseManager.getInstance().openDatabase();
			// When a data filter applies, only favorites whose activity carries the same
			// DataFilterKey are kept. CF entries are always excluded.
			if(NetworkCheck.nullCheck(DataFilterKey))
			{
				 c = db.query("Activity_Favorite",
						new String[] {"Activity_Key", "Favorited_Type"},
						"Event_Key = ? AND Activity_Is_Deleted_ = ?",
						new String[] { Eventkey ,"0"}, null, null, null);
				while (c.moveToNext()){
					if(!c.getString(1).equals("CF")){
						for(int i=0;i<c.getCount();i++)
						{
							
							String ActivityKey1=c.getString(0);
							
							for(ActivitiesModel.ActivitiesList activityItem:ActModel.getActivities())
							{
								if(activityItem.getEAC_EventActivityKEY().equalsIgnoreCase(ActivityKey1)
										&& activityItem.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
								{
									objectNameslist.add(c.getString(0).toString());
									break;
								}
							}
						}
					}
				}
				c.close();
			}
			else
			{
			 c = db.query("Activity_Favorite",
					new String[] {"Activity_Key", "Favorited_Type"},
					"Event_Key = ? AND Activity_Is_Deleted_ = ?",
					new String[] { Eventkey ,"0"}, null, null, null);
				while (c.moveToNext()){
					if(!c.getString(1).equals("CF")){
						objectNameslist.add(c.getString(0).toString());
					}
				}
			c.close();
			}
		} catch (Exception e) {
			// Returns null instead of a list on any error. The database is still closed in
			// finally.
			return null;
		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		
		return objectNameslist;
	}
	
	/**
	 * Shows the no-network title and message with a single Ok button.
	 */
	void showAlert()
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Ok");
		btnOk.requestFocus();
		final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.GONE);
		btnCancel.setText("No");
		btnCancel.setTextColor(thm.getHeaderBackColor());
		final TextView dialog_title=(TextView) dialog.findViewById(android.support.v4.R.id.title);
		final TextView dialog_messge=(TextView) dialog.findViewById(R.id.message);
		dialog_title.setVisibility(View.VISIBLE);
		dialog_title.setText(AppResource.getValue("APP.NoNetworkTitle","Alert"));
		dialog_messge.setText(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	
}
