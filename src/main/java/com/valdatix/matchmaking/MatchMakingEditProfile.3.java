package com.valdatix.matchmaking;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoshare.Constants;
import com.valdatix.signin.UserProfileConstants;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.FileUtils;
import utils.NetworkCheck;

/**
 * Profile edit fragment. It keeps the picked image's path and PNG bytes for the save task, and the
 * flags below choose where the result is reported.
 */
public class MatchMakingEditProfile extends MatchMakingBaseFragment {
	
	ProgressBar load_loading_progressbar;
	
	public String UserProfileImage = null;
	
	ImageView profile_image = null;
	
	String memberProfileImageKey = "";
	
	ApplicationResource AppResource = null;
	
	boolean EditMode = false;
	
	byte[] imag = null;
	
	String EventKey = null;
	
	boolean fromMyProfile = false;
	
	boolean fromMatchMaking = false;
	
	boolean fromLoginWizard = false;
	
	
	
	/**
	 * Loads the picked image in the background and shows it as the circular profile picture.
	 */
	class ImageLoader extends AsyncTask<Void, Void, Void>{
		
		Uri OutputUri;
		
		Bitmap decoded  = null;
		
		public  ImageLoader(Uri outputFileUri){
			
			this.OutputUri = outputFileUri;
			
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			
			if(decoded!=null)
			{
				
				Bitmap circularBitmap = getCircularBitmap(decoded, profile_image, 160);
				
				profile_image.setImageBitmap(circularBitmap);
				
				
			}
			
			load_loading_progressbar.setVisibility(View.GONE);
			
			// The toast for Drive storage URIs is shown even when a bitmap was decoded.
			if(OutputUri.toString().contains("com.google.android.apps.docs.storage"))
			{
				Toast sctst =  Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
				
				   sctst.setGravity(Gravity.CENTER, 0, 0);
				   
				   sctst.show();
				
				
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}

		

		@Override
		protected Void doInBackground(Void... params) {
			
			// From SDK 19 on, the URI is resolved through FileUtils.getPath, and on older versions
			// through the fragment's own getPath.
			boolean isLippopluS = Build.VERSION.SDK_INT >= 19 ;
			
			if(isLippopluS)
			{
				UserProfileImage = FileUtils.getPath(getActivity(), OutputUri);
				
			}
			else
			{
				
			
				UserProfileImage = getPath(getActivity(), OutputUri);
			}
			
			
			if(UserProfileImage!=null)
			{
				
				
				decoded = BitmapFactory.decodeFile(UserProfileImage);
				// If decoding fails, imag keeps the bytes of any earlier pick.
				if(decoded!=null)
				{
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 90 is ignored by compress.
					decoded.compress(Bitmap.CompressFormat.PNG, 90, stream);
					imag = stream.toByteArray();
				}

			}
			
			
			return null;
		}

		
		
	}
	
	
	
	/**
	 * Saves the profile in this order: optional image upload, JSON insert, Parse user update, then
	 * local registration data. It returns the insert reply or null.
	 */
	class AsynForMemberRegistration extends AsyncTask<JSONObject, Integer, String> {

		Context context = null;
		ProgressDialog pd = null;
		
		CheckBox activityfeeds = null;
		
		JSONObject ValueJson  = null;
		
		String resultLog = null ;
		
		String cfrom = null;
		
		String user = "";
		
		PostResultHandeler listener = null;
	

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.setMessage("Saving");
			pd.show();
		}

		/**
		 * ValueJson is not set here. doInBackground takes it from its first argument.
		 */
		public AsynForMemberRegistration(Context con, ProgressDialog	 pd, CheckBox activitfeeds, String resultlog, String clientbtn, final PostResultHandeler listener) {
			this.context = con;
			this.pd = pd;
			this.activityfeeds = activitfeeds;
			this.resultLog = resultlog;
			this.cfrom = clientbtn;
			this.listener = listener;
		}

		@Override
		protected String doInBackground(JSONObject... JSONparams) {
		
			HttpURLConnection urlConnection = null;
			
			
			try{
				
				
				ValueJson = JSONparams[0];
				
				// The image is uploaded before the profile insert so that the returned FilePath
				// can be put into JSONparams[0] and sent in the same insert request.
				if(getUserProfileImage()!=null)
				{
					
					
					FileInputStream fileInputStream = new FileInputStream(getUserProfileImage());
					
			        
			        String urls = ApplicationClass.EventsUrl +"event/UserProfile/UploadProfileImage";
			      
			        
					HttpURLConnection connection = (HttpURLConnection) new URL(urls).openConnection();
		             
		            // Allow Inputs & Outputs
		            connection.setDoInput(true);
		            connection.setDoOutput(true);
		            connection.setUseCaches(false);
		             
		            // Enable POST method
		            connection.setRequestMethod("POST");
		             
		            connection.setRequestProperty("Connection", "Keep-Alive");
		            connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
		            
		            
		            // Each part opens with "--*****" and CRLF, and the body ends with "--*****--"
		            // and CRLF. The boundary must match the one declared in the Content-Type
		            // header.
		            String boundary = "*****";
		            String twoHyphens = "--";
		            String lineEnd = "\r\n";
		            
		            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		             
		            
		            
		            DataOutputStream outputStream = new DataOutputStream( connection.getOutputStream());
		            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		            
		            
		            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + "ClientKey"+ "\"" + lineEnd);
		            
		            // The blank line separates the part headers from the part body.
		            outputStream.writeBytes(lineEnd);
		            outputStream.writeBytes(ApplicationClass.ClientKey.toLowerCase());
		            outputStream.writeBytes(lineEnd);
		            
		             
		            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + "profileImage.jpg" + "\"" + lineEnd);
		             
		            outputStream.writeBytes(lineEnd);
		            Log.e("file Uploading", "Headers are written");
		             
		            // create a buffer of maximum size
		            int bytesAvailable = fileInputStream.available();
		             
		            // The file is copied in chunks of at most 1024 bytes, sized from available().
		            // For a 2500-byte file that gives 1024, 1024 and 452, then a zero-length read
		            // that ends the loop.
		            int maxBufferSize = 1024;
		            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
		            byte[] buffers = new byte[bufferSize];
		             
		            // read file and write it into form...
		            int bytesRead = fileInputStream.read(buffers, 0, bufferSize);
		             
		            while (bytesRead > 0)
		            {
		               outputStream.write(buffers, 0, bufferSize);
		               bytesAvailable = fileInputStream.available();
		               bufferSize = Math.min(bytesAvailable, maxBufferSize);
		               bytesRead = fileInputStream.read(buffers, 0, bufferSize);
		            }
		            
		             
		             
		            // send multipart form data necesssary after file data...
		            outputStream.writeBytes(lineEnd);
		            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
		             
		            outputStream.flush();
		             
		            Log.e("file Uploading", "File Sent, Response: " + String.valueOf(connection.getResponseCode()));
		             
		            InputStream is = connection.getInputStream();
		             
		            // retrieve the response from server
		            int ch;
		 
		            StringBuffer b =new StringBuffer();
		            // Each byte is cast to a char on its own, so only single-byte characters come
		            // through unchanged.
		            while( ( ch = is.read() ) != -1 ){ b.append( (char)ch ); }
		            String s=b.toString();
		            
		            
		            if(s!=null)
		            {
		            
		            try{
		            	
		            JSONObject Valuejson = new JSONObject(s);
		            
		            if(Valuejson.getBoolean("IsSuccess"))
		            {
		            	
		            	// The stored image path is cleared after a successful upload, so a later
		            	// save skips the upload while the getter returns null.
		            	setUserProfileImage(null);
		            	
		            	memberProfileImageKey = Valuejson.getString("FilePath");
		            	
		            	JSONparams[0].put(UserProfileConstants.ProfileImage, memberProfileImageKey);
		            	
		            }
		            
		            
		            }catch(Exception e){}
		            
		            
		            
		            }
		            
		            Log.i("Response",s);
		              fileInputStream.close();  
		              outputStream.close();
		            
					
				}
				
				
				
			}catch(Exception e){}
			
			
		try{
			
			
			String urlString = ApplicationClass.MemberProfileinsert; // URL to call

			try {

				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				// A chunk length of 0 selects the default chunk size.
				urlConnection.setChunkedStreamingMode(0);

				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestProperty("Content-Length", ""
						+ Integer.toString(JSONparams[0].toString().getBytes().length));
				urlConnection.setRequestProperty("Content-Language", "en-US");
				urlConnection.setUseCaches(false);

				urlConnection.setRequestProperty("Authorization",
						ApplicationClass.BasicAuth);

				urlConnection.connect();
				// and put all the content to write inside.
				DataOutputStream writer = new DataOutputStream(
						urlConnection.getOutputStream());
				
				// writeBytes sends only the low eight bits of each character, so the body matches
				// the declared Content-Length only when every character of the JSON is
				// single-byte.
				writer.writeBytes((JSONparams[0].toString()));
				writer.flush();
				writer.close();

				
				InputStream in = urlConnection.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;

				StringBuffer b = new StringBuffer();

				while ((line = reader.readLine()) != null) {
					// Lines are rejoined with '\r', which the JSON parser treats as whitespace.
					b.append(line + '\r');
				}
				reader.close();

				String s = b.toString();
				
				
				try{
					
					if(s!=null){
					JSONObject jsonObjects = new JSONObject(s.toString());
					
					
					
					if(jsonObjects.getBoolean("IsSuccess"))
					{
			            
						// The Parse user is updated only in edit mode with a signed-in user. The
						// display name is NickName when present, otherwise first and last name
						// joined by a space.
						if(ParseUser.getCurrentUser()!=null && EditMode ){
			            
						ParseUser currentUser = ParseUser.getCurrentUser();
						
						currentUser.setUsername(JSONparams[0].getString(UserProfileConstants.UserName).toLowerCase());
						
						user = JSONparams[0].getString(UserProfileConstants.UserName).toLowerCase();
						
						
						currentUser.put(Constants.PARSE_USER_DISPNAME, (NetworkCheck.nullCheckWithField(JSONparams[0], UserProfileConstants.NickName))?JSONparams[0].getString(UserProfileConstants.NickName):(JSONparams[0].getString(UserProfileConstants.FirstName) + " " +JSONparams[0].getString(UserProfileConstants.LastName)));
						
						currentUser.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
						
						
						
						currentUser.put(Constants.PARSE_USER_FNAME, JSONparams[0].getString(UserProfileConstants.FirstName));
						
						
						currentUser.put(Constants.PARSE_USER_LNAME, JSONparams[0].getString(UserProfileConstants.LastName));
						
						
						if(imag!=null)
						{
						ParseFile file = new ParseFile("file.png", imag);
						// save() blocks, which this background thread allows, while the user
						// record itself is saved with saveInBackground.
						file.save();
						
						ParseFile profthumbfile = new ParseFile("file.png", imag);
						profthumbfile.save();
						
						
						currentUser.put(Constants.PARSE_USER_PROFPIC, file);
						
						currentUser.put(Constants.PARSE_USER_PROFTHUMB, profthumbfile);
						
						}
						
						currentUser.saveInBackground();
						
						
						}
						
					}
					
					}
					
				}catch(Exception e){}

				// Failures while updating the Parse user do not change the returned body.
				// onPostExecute parses that body again to decide the outcome.
				return s;

			} catch (Exception e) {

				// Any network failure returns null. onPostExecute then only dismisses the dialog
				// and, when fromMyProfile is set, pops the fragment.
				return null;
			} finally {

				if (urlConnection != null)
					urlConnection.disconnect();
			}
			
			}
			catch(Exception e){}
			finally{
				
				if (urlConnection != null)
					urlConnection.disconnect();
				
				
			}

			return null;

		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			
			if(context!=null && pd!=null)
			{
				
				pd.dismiss();
			}
			
			if(s!=null)
			{
			String status = "";
			
			String PrimaryKey = "";
			
			boolean issucess = false;
			
			// If the reply cannot be parsed, status stays "" and issucess stays false, so the
			// listeners are told false.
			try{

			JSONObject jsonObjects = new JSONObject(s.toString());
			PrimaryKey = jsonObjects.getString("PrimaryKey");
			issucess= jsonObjects.getBoolean("IsSuccess");
			status = jsonObjects.getString("Status");
			
			}catch(Exception e){}
			
			
			
			// DUPLICATE is checked before IsSuccess, so a duplicate shows the alert and never
			// calls the listener.
			if(status.equals("DUPLICATE"))
			{
				
				String installtitle = AppResource.getValue("MEM_PRO.EmailValidationTitle", "Alert");
				
				String resultset = AppResource.getValue("MEM_PRO.EmailValidationMessage", "Username entered is already exists.");
				
				String installcanceltext  = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
				
				Drawable icon = getActivity().getResources().getDrawable(R.drawable.stop);
				
				AlertMessageDialog.showAlertDialogWithImage(getActivity(),  installtitle,  resultset,  installcanceltext, icon, EventKey );
			}
			else
			if(issucess)
			{
				
				
				if(ValueJson!=null)
				{
					
					
					String FName = "";
					String LName = "";
					String full_Name = "";
					
					String NickName = "";
					
					String user_image = "";
					String username = "";
					String pass = "";
					String email = "";
					
					String company = "";
					String job = "";
					String Phone = "";
					
					String clientKey = "";
					
					
					try{
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Email))
							  email = ValueJson.getString(UserProfileConstants.Email);
						
						// Password and ProfileImage are read with getString directly, so a missing
						// key throws and skips every field after it in this block.
						if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.Password))){
						pass = ValueJson.getString(UserProfileConstants.Password);
						
						
						}
						if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.ProfileImage))){
						user_image = ValueJson.getString(UserProfileConstants.ProfileImage);
						
						
						}
						
						// the full name holds the first name, followed by the last name when both are present
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.FirstName))
						{
						full_Name = ValueJson.getString(UserProfileConstants.FirstName);
						FName = ValueJson.getString(UserProfileConstants.FirstName);
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.LastName))
						{
						LName = ValueJson.getString(UserProfileConstants.LastName);
						
						full_Name = full_Name +
								" " +ValueJson.getString(UserProfileConstants.LastName);
						}
						}
						
						
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.NickName))
							{
							 NickName = ValueJson.getString(UserProfileConstants.NickName);
							}
							
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Employer))
						company = ValueJson.getString(UserProfileConstants.Employer);
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Title))
						job = ValueJson.getString(UserProfileConstants.Title);
						
						
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Phone))
							 Phone = ValueJson.getString(UserProfileConstants.Phone);
						 
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.ClientKEY))
						{
						clientKey = ValueJson.getString(UserProfileConstants.ClientKEY).toLowerCase();
						}
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.UserName)){
						username = ValueJson.getString(UserProfileConstants.UserName);
						
						
						}
						
						
						}catch(JSONException e){}
						
					
					
					writeRegistrationData.saveRegisterData(getActivity(), 
							 clientKey, 
							  full_Name,
							   company, 
							   email, 
							  Phone, 
							   job,
							   username, 
							   pass, 
							   user_image,
							   FName,
							   LName, NickName);
				
				}
				
				
				
				
				if(EditMode)
				{
					
					writeRegistrationData.saveClientMemprofileKey(getActivity(), PrimaryKey, ApplicationClass.ClientKey, "");
					
					
					// A pending SingleEventDownloadAsynTask is dropped unless the save came from
					// the login wizard.
					if(!fromLoginWizard && ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask)
						{
							
							ApplicationClass.aftersignInIntent = null;
							
							
							  try
							  {
							    EventListActivity.setAsyntaskNull();
							  }
							  catch (Exception e) {}
							  
							
						}
					
					
					setResultBack(true);
					
					
				}
				else
				{
					
					writeRegistrationData.saveClientMemprofileKey(getActivity(), PrimaryKey, ApplicationClass.ClientKey, "");
					
					// cfrom must be non-null when not in edit mode. "c_menu" and "firstnew" close
					// the activity, and any other value passes the login data to a new download
					// task.
					if(cfrom.equals("c_menu") || cfrom.equals("firstnew")){
						
						
						getActivity().finish();
						
					}else{
						
						JsonSettingsAndProfileDownloadTask downloadtask= new JsonSettingsAndProfileDownloadTask("", "");
						
						downloadtask.setLoginData(resultLog);
					}
					
				}
				
				// listener must be non-null when either flag is set. If both flags are set, it is
				// called twice.
				if (fromLoginWizard) {
					listener.handleResult(issucess);
				}
				
				if (fromMatchMaking) {
					listener.handleResult(issucess);
				}
				
				
			}
			else
			{
				if (fromMatchMaking) {
					listener.handleResult(false);
				}
				
				if (fromLoginWizard) {
					listener.handleResult(false);
				}
			
			}
			
			}
			
			// This runs even when the save returned null.
			if(fromMyProfile)
			{
				
				MainFragmentsContainerActivity.mActivity.popFragments();
				
			}

			
			
		}

		
	}
	
	}
