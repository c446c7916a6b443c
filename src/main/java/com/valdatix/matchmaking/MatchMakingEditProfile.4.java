package com.valdatix.matchmaking;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.widget.CheckBox;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.ClientAuth;
import utils.NetworkCheck;

public class MatchMakingEditProfile extends MatchMakingBaseFragment {
 

	 
	ApplicationResource AppResource =null; 
	boolean  EditMode = false;  
	boolean isPhotoActivity = false;   
	String EventKey = null ;
	String from="";
	
	class AsynForMemberLogin extends AsyncTask<JSONObject, Integer, String>{
		ProgressDialog pd  =null; 
		String mUserName=null;
		String mPassword=null; 
		CheckBox mrbtn=null;
		String settings=null;
		public AsynForMemberLogin( ProgressDialog pd, String username, String pass,CheckBox mrbtn,String settings) { 
			this.pd = pd;
			mUserName = username; 
			mPassword = pass;
			this.mrbtn=mrbtn;
			this.settings=settings;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
		    pd.setMessage("Sign in...");
			pd.show();
		}

		@Override
		protected String doInBackground(JSONObject... params) {
			URL url; String response = null;
			HttpURLConnection connection =null;
			try {
				url = new URL(ApplicationClass.MemberProfilevalidate);
	 
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json"); 
				connection.setRequestProperty("Content-Length", "" + Integer.toString(params[0].toString().getBytes().length));
				connection.setRequestProperty("Content-Language", "en-US");
				connection.setUseCaches(false); 
				connection.setConnectTimeout(100000);
				connection.setReadTimeout(100000);  
				connection.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
				connection.connect();
				
				DataOutputStream os2 = new DataOutputStream(connection.getOutputStream());
		        os2.writeBytes(params[0].toString());
		        os2.flush();
		        os2.close();
		        
				InputStream is = connection.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				StringBuffer decodedString = new StringBuffer();
				String line=null;
				while ((line = in.readLine()) != null) {
					decodedString.append(line);
				}
				in.close();
				response = decodedString.toString();
				response = response.toString();
			} catch (Exception e1) {
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			
			String UserProfileKEY ;
			boolean IsValid = false ; 
			
			if(response!=null && !response.equals("false")) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					IsValid = jsonObj.getBoolean("IsValid");
					UserProfileKEY = jsonObj.getString("UserProfileKEY"); 
					
					if (jsonObj.getInt("PasswordExpired") == 1 || jsonObj.getInt("PasswordState") == 1) {
						if (pd != null) {
							pd.dismiss();
						}
						setForGotpasswordData(settings, true);
					} else if(IsValid && UserProfileKEY!=null){
						// Store the login response when it carries the user's categories
						if(!jsonObj.isNull("Categories") && jsonObj.getJSONArray("Categories").length()>0){
							File CategoriesFile = new File( getActivity().getFilesDir() +"/", "UserCategories.json");
							
							String JsonObjectString = jsonObj.toString();
							FileOutputStream outStream = new FileOutputStream(CategoriesFile, false); 
					        outStream.write(JsonObjectString.getBytes());
					        outStream.close();
						}
						try{
							if(mrbtn.isChecked()){ 
								writeRegistrationData.saveClient( getActivity(), mUserName, UserProfileKEY,ApplicationClass.ClientKey.toLowerCase(), mPassword); 
								writeRegistrationData.saveClientUSER_PASS( getActivity(), ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(UserProfileKEY, mUserName, mPassword));
								
							} else {
								((ApplicationClass) UAirship.getApplicationContext()).setAuthenticatedSessionforClient(true);
								writeRegistrationData.deleteClientUSER_PASS( getActivity(), ApplicationClass.ClientKey.toLowerCase()); 
							}
							writeRegistrationData.saveClientMapping( getActivity(), ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(UserProfileKEY, mUserName, mPassword));
							writeRegistrationData.saveClientMemprofileKey( getActivity(), UserProfileKEY, ApplicationClass.ClientKey, "");
							writeRegistrationData.saveClientMemprofileKeyForEventlist( getActivity(), UserProfileKEY, ApplicationClass.ClientKey, "");
							
							new SaveDataAfterLogin(getActivity(), pd, mPassword).execute();
							
							if(!isPhotoActivity){
								setResultBack(true); 
								if(pd!=null){
									pd.dismiss();
								}
							}
						}catch(Exception ex){
							if(pd!=null && pd.isShowing()){
								pd.dismiss();
							}
						}
					} else if(!IsValid){
						if(pd!=null && pd.isShowing()){ pd.dismiss(); } 
						String ErrorMessage = jsonObj.getString("Message");
						String okMessage = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						Drawable widgetColorStop = getActivity().getResources().getDrawable(R.drawable.stop);
						AlertMessageDialog.showAlertDialogWithImage(getActivity(), "", ErrorMessage, okMessage, widgetColorStop, EventKey);
					}
				} catch (Exception e) {
					if(pd!=null && pd.isShowing()){
						pd.dismiss();
					}
				}
			} else {
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert")+"\n"+AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
		} 
	}
  
    
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>{
		ProgressDialog pd = null;
		String Type = null ; String from = null ;
		public JsonSettingsAndProfileDownloadTask (String Type, String from) { 
			super();
			this.Type = Type; 
			this.from = from;
		}
		
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
	    	pd.setCancelable(true); 
			pd.setMessage("Please wait...");
			
	    }
		
		protected String doInBackground(String... url) {
			String response = null;
			try {
				if(Type.equals("EditModeProfile")){
					EditMode =true;
					String requestUrl = ApplicationClass.EventsUrl+"Event/UserProfile?ClientKey="+ApplicationClass.ClientKey.toLowerCase()+"&UserProfileKEY="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
					URL u = new URL(requestUrl);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-length", "0");
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
					conn.connect();
					StringBuilder sCurrentLine = new StringBuilder();
					int status = conn.getResponseCode();
					switch (status) {
					case 200:
					case 201:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null) {
							sCurrentLine.append(line);
						}
						break;
					}
					response = sCurrentLine.toString();
					
				} else {
					String requestUrl =  ApplicationClass.EventsUrl+"event/UserProfile/settings?ClientKey="+ApplicationClass.ClientKey.toLowerCase();
					URL u = new URL(requestUrl);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-length", "0");
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					conn.setConnectTimeout(50000);
					conn.setReadTimeout(50000);
					conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
					conn.connect();
					StringBuilder sCurrentLine = new StringBuilder();
					int status = conn.getResponseCode();
					switch (status) {
					case 200:
					case 201:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null) {
							sCurrentLine.append(line);
						}
						// Settings are only returned on a successful response
						response = sCurrentLine.toString();
						break;
					}
				}
			} catch (Exception e) {
				response = null;
			}
			
			return response;
		}
		
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if(pd.isShowing()){
				pd.dismiss();
			}
			if(NetworkCheck.nullCheck(response)){ 
				if(Type.equals("Register")){
					register(response, from);
				} else if(Type.equals("EditModeProfile")) {
					register(response, from);
				} else if(Type.equals("Signin")){
					setLoginData(response);
				}
			} else {
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert")+"\n"+AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
		}
		
		
		public GradientDrawable getGradientStaticColorWithRound(){
			try {
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF")});
				gd.setShape(GradientDrawable.RECTANGLE); 
				gd.setStroke(2, Color.parseColor("#666666"));
				return gd;
			} catch (Exception e) {
				return null;
			} 
		}
    }
 

 
}
