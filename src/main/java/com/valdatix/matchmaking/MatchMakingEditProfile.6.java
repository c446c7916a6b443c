package com.valdatix.matchmaking;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.ApplicationSettings;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.UserProfileConstants;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.ClientAuth;
import utils.EmailValidator;
import utils.NetworkCheck;

/**
 * Fragment that renders the sign-in and forgot-password screens into llEditProfileContainer,
 * swapping the whole container content for each screen.
 */
public class MatchMakingEditProfile extends MatchMakingBaseFragment {

LinearLayout llEditProfileContainer;
	
	ApplicationResource AppResource=null;	
	ApplicationSettings AppSetting=null;
		
	String EventKey=null;
	/**
	 * When true, the sign-in cancel button shows a message instead of closing the activity.
	 */
	boolean isSinglebrandedWithAuthReq=false;
	/**
	 * Builds the sign-in and forgot-password screens from a settings JSON string. Each screen
	 * replaces the container's views, so only one is ever shown.
	 */
	public class JsonSettingsAndProfileDownloadTask extends  AsyncTask<String,Void,String>{

		/**
		 * If jsonObjectString does not parse, json stays null. The label block below then stops at
		 * its first lookup, so the labels keep their layout defaults and the submit button gets no
		 * handler.
		 */
		private void ForgotPassword(final String jsonObjectString) {
				 LayoutInflater liflater=getActivity().getLayoutInflater();
				 JSONObject json=null;
				 final View view=liflater.inflate(R.layout.member_forgot_password_email_send_layout, null);
				 llEditProfileContainer.removeAllViews();
				 llEditProfileContainer.addView(view);
				 
				 try {
					 json=new JSONObject(jsonObjectString);
				 }catch(Exception json_ex) {}
				 
				 ImageView imgCancel =(ImageView)view.findViewById(R.id.cancel);
				
					imgCancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Cancel clears the skip status and rebuilds the sign-in screen from
							// the same JSON, so the user returns to sign-in rather than leaving.
							writeRegistrationData.saveSkipStatus(getActivity().getBaseContext(), "");
							JsonSettingsAndProfileDownloadTask.this.setLoginData(jsonObjectString);	
						}
					});
					try {
					// This sets a static pattern used by EmailValidator everywhere. It is set
					// first, so a missing label key further down does not skip it.
					EmailValidator.EmailPatternPstring=json.getString("EmailValidationRegEx");
					TextView title_signin=(TextView)view.findViewById(R.id.Title_signin);
					TextView title_upgot=(TextView)view.findViewById(R.id.Title_Forgot);
					title_upgot.setText("Forgot Password");
          	    	title_signin.setVisibility(view.GONE);
					TextView txtemailsend=((TextView)view.findViewById(R.id.send_edit_text));
					EditText de_email=(EditText)view.findViewById(R.id.txt_email);
					txtemailsend.setText(json.getString("ForgotPasswordPageHeading"));
					
					de_email.setHint(json.getString("FPEmailLabel"));
					Button submit=(Button)view.findViewById(R.id.Submit_Reset_Password_Mail_Send);
					submit.setText(json.getString("FPOKButtonLabel"));
					title_signin.setText(json.getString("ForgotPasswordPageHeading"));
					// The submit handler is attached last, so any missing label key above leaves
					// the button with no action.
					sendEmailForPssword(getActivity(),de_email,submit);
					}catch (Exception ex) {}
	}
		private void sendEmailForPssword(final Context context, final EditText emailEditText,	final Button submit) {
			   submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideKeyboard();
								String  emailValue =emailEditText.getText().toString();
								JSONObject json_password_senemail_data=getJsonPasswordSendMailObject(emailValue);
								 
								// Only emptiness is checked here. The request body is built before
								// this check, even when the field is empty.
								if(NetworkCheck.nullCheck(emailValue)) {
									boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(context);
							        boolean isWifi =NetworkCheck.checkNetworkConnectionWithWifi(context);
									// The reset request needs both checks to pass. Sign-in below
									// accepts either one.
									if(isNetworkConnaction && isWifi) {
										SendMailPasswordTask sendMailPasswordTask=new SendMailPasswordTask(context,emailEditText);
										String urlForgotPassword=ApplicationClass.EventsUrl+"event/UserProfile/Password/Forgot";
										sendMailPasswordTask.execute(urlForgotPassword,json_password_senemail_data.toString());
									}else{
										Toast toast = Toast.makeText(context, AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								}
								else {
									// The prompt reuses the field's hint, which is the
									// FPEmailLabel value when that key was present.
									AlertMessageDialog.showAlertDialoh(context, "Alert", "Please enter "+emailEditText.getHint().toString(),"Ok",EventKey);
								}
						
							}
							
							});
						}
		private JSONObject getJsonPasswordSendMailObject(String email) {
			 JSONObject json=new JSONObject();
			  try {
				  	json.put(UserProfileConstants.UserName, email);
					// The client key is always sent in lower case, the same as in the sign-in
					// body.
					json.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());				  	
			  }catch(Exception ex) {}
			return json;
		}
			
			//**********************Login FUnctionality************************************************//
			public void setLoginData(final String JsonObjectString) {
				JSONObject json_data_mainList=null;
				JSONObject json_list=null;
				try {
					// Accepts either a wrapper object that has a "Profiles" field, with the labels
					// under "Settings", or the settings object itself. If parsing fails, json_list
					// stays null and each label block below falls into its catch.
					json_data_mainList=new JSONObject(JsonObjectString);
					 if ( NetworkCheck.nullCheckWithField(json_data_mainList,"Profiles")) {
						JSONObject json_settings=json_data_mainList.getJSONObject("Settings");
						json_list=json_settings;
					 }else {
						  json_list=new JSONObject(JsonObjectString); 
					 }
			}catch(Exception ex) {	
			} 
				
				// A fresh layout is inflated on every call, so prefill and listeners are set up
				// again each time this screen is shown.
				final View view=getActivity().getLayoutInflater().inflate(R.layout.member_profile_login_layout, null);
				llEditProfileContainer.removeAllViews();
				llEditProfileContainer.addView(view);
				
				TextView register=(TextView)view.findViewById(R.id.register);
				// DisplayCreateProfile
				try {
					// 0 hides the register link. 1 and 2 both show it. Any other value, or a
					// missing key, leaves the layout default.
					if(json_list.getInt("DisplayCreateProfile")==0) {
						register.setVisibility(View.GONE);
					}else if(json_list.getInt("DisplayCreateProfile")==1) {
						register.setVisibility(View.VISIBLE);	
					}else if(json_list.getInt("DisplayCreateProfile")==2) {
						register.setVisibility(View.VISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				Button ok_btn=(Button)view.findViewById(R.id.ok);
				ImageView imgCancel =(ImageView)view.findViewById(R.id.cancel);
				TextView forgot_password_text=(TextView)view.findViewById(R.id.forgot_password_text);
				
				// DisplayForgotPassword START 
				try {
					// 0 uses INVISIBLE, not GONE, so the link keeps its space in the layout.
					if(json_list.getInt("DisplayForgotPassword")==0) {
						forgot_password_text.setVisibility(View.INVISIBLE);
					}else if(json_list.getInt("DisplayForgotPassword")==1) {
						forgot_password_text.setVisibility(View.VISIBLE);
					}else if(json_list.getInt("DisplayForgotPassword")==2) {
						forgot_password_text.setVisibility(View.VISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				TextView title_signin =(TextView)view.findViewById(R.id.Title_signin);
				title_signin.setVisibility(view.GONE);
				try {
					forgot_password_text.setText(json_list.getString("ForgotPasswordLabel"));
				title_signin.setText(json_list.getString("SignInPageHeading"));
				
				}catch (Exception e) {}
				
				final CheckBox Remtoggle_btn =(CheckBox)view.findViewById(R.id.togglerem);
				// Remember-me starts checked on every showing of this screen.
				Remtoggle_btn.setChecked(true);
				forgot_password_text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hideKeyboard();
						ForgotPassword(JsonObjectString);
						
					}
				});
				final EditText userNameEditText=(EditText)view.findViewById(R.id.ed_username);
				final RelativeLayout rel_pass=(RelativeLayout)view.findViewById(R.id.rel_pass);
				final	EditText passwordEditText=(EditText)view.findViewById(R.id.ed_password);
				final TextView sep=(TextView)view.findViewById(R.id.sep);
				
				try {
					// Prefills the credentials saved for the current client key and places the
					// cursor at the end of the user name.
					if(!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
						ClientAuth clientAuth=writeRegistrationData.getClientUSER_PASS(getActivity(),ApplicationClass.ClientKey);
						if(clientAuth!=null) {
							userNameEditText.setText(clientAuth.getUsername());
							passwordEditText.setText(clientAuth.getPassword());
							if(clientAuth.getUsername().length() > 0 )
								userNameEditText.setSelection(clientAuth.getUsername().length()); 
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				

				// DisplayPassword START 
				try {
					
					// 0 hides the password field together with its row and separator. 1 shows
					// them. 2 shows them and tags the field "req".
					if(json_list.getInt("SignInDisplayPassword")==0) {
						passwordEditText.setVisibility(TextView.GONE);
						rel_pass.setVisibility(RelativeLayout.GONE);
						sep.setVisibility(TextView.GONE);
					}else if(json_list.getInt("SignInDisplayPassword")==1) {
						passwordEditText.setVisibility(TextView.VISIBLE);
						rel_pass.setVisibility(RelativeLayout.VISIBLE);
						sep.setVisibility(TextView.VISIBLE);
					}
					if(json_list.getInt("SignInDisplayPassword")==2) {
						passwordEditText.setTag("req");
						passwordEditText.setVisibility(TextView.VISIBLE);
						rel_pass.setVisibility(RelativeLayout.VISIBLE);
						sep.setVisibility(TextView.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			try {
				userNameEditText.setHint(json_list.getString("SignInPageEmailLabel"));
				passwordEditText.setHint(json_list.getString("SignInPagePasswordLabel"));
				((TextView)view.findViewById(R.id.username)).setText(json_list.getString("SignInPageEmailLabel"));
				((TextView)view.findViewById(R.id.rem)).setText(json_list.getString("RememberMeLabel"));
				ok_btn.setText(json_list.getString("SignInPageSignInButtonLabel"));
				register.setText(json_list.getString("SignInPageRegisterButtonLabel"));
			}catch (Exception e) {}
				

			  imgCancel.setOnClickListener(new View.OnClickListener() {
			
				@Override
					public void onClick(View v) {
						hideKeyboard();
						if(isSinglebrandedWithAuthReq){
							showMessage("getActivity() requires authorization.");
						}else{
						// finish() only schedules the activity's end, so getActivity() is still
						// usable for the lines after it.
						getActivity().finish();
						// A pending single-event download is dropped when sign-in is abandoned.
						if(ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask){
							EventListActivity.AllDownloadTask=null;	
						}
						writeRegistrationData.saveSkipStatus(getActivity().getBaseContext(), "");
					}
				}
			
			});
			ok_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					hideKeyboard();
					String user_NAme=userNameEditText.getText().toString();
					String pass_word="";
					boolean viewPassword=true;
					// The typed password is lowercased before sending. When the field is GONE, the
					// lowercased default password from AppSetting is sent instead, and no password
					// entry is required.
					if(passwordEditText.getVisibility() == View.VISIBLE) {
						pass_word=passwordEditText.getText().toString().toLowerCase();
						viewPassword=true;
					}else if(passwordEditText.getVisibility()==View.GONE) {
						pass_word=AppSetting.getDefaultPassword().toLowerCase();
						viewPassword=false;
					}
					
					// The user name is always required. A password is required only when its field
					// is visible. Example: with SignInDisplayPassword 0, a user name alone passes
					// this check.
					if(NetworkCheck.nullCheck(user_NAme) && (!viewPassword || NetworkCheck.nullCheck(pass_word))) {
							JSONObject json_sigin_profile_data=new JSONObject();
							try {
								json_sigin_profile_data.put(UserProfileConstants.UserName,user_NAme);
								json_sigin_profile_data.put(UserProfileConstants.Password, pass_word);
								json_sigin_profile_data.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
								String equal_eventkey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
								// Event key precedence: the application's current event key, then
								// ApplicationClass.EventKey, otherwise an empty string.
								if (NetworkCheck.nullCheck(equal_eventkey)) {
									json_sigin_profile_data.put(UserProfileConstants.EventKey, equal_eventkey);
								}else if(NetworkCheck.nullCheck(ApplicationClass.EventKey)){
									json_sigin_profile_data.put(UserProfileConstants.EventKey, ApplicationClass.EventKey);	
								}else {
									json_sigin_profile_data.put(UserProfileConstants.EventKey, "");	
								}
								
								boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
								boolean isWifi =NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
								// Either check passing is enough to attempt sign-in.
								if(isNetworkConnaction || isWifi) {
									// The remember-me checkbox is passed in itself, so its state
									// when the task runs is what the task sees.
									AsynForMemberLogin asynForMemberLogin=new AsynForMemberLogin(new ProgressDialog(getActivity(), 3),user_NAme,pass_word, Remtoggle_btn,JsonObjectString);
									asynForMemberLogin.execute(json_sigin_profile_data);
									
								}else{
									showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));}
							}catch (Exception ex) {
							}
								
						}else {
							String SignInRequiredFiledsTitle=AppResource.getValue("MEM_PRO.SignInRequiredFiledsTitle", "Alert");
							String SignInRequiredFiledsMessage=AppResource.getValue("MEM_PRO.SignInRequiredFiledsMessage", "Please enter user name and password");
							String ExpenseLineValidationOKButtonLabel=AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
							Drawable d = getActivity().getResources().getDrawable( R.drawable.alert);
							
							AlertMessageDialog.showAlertDialogWithImage(getActivity(), SignInRequiredFiledsTitle, SignInRequiredFiledsMessage, ExpenseLineValidationOKButtonLabel, d,EventKey);
						}
					}
					
				});
			
			register.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
					
							boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(getActivity());
							if(isNetworkConnaction ) {
		                 // Network is required. An existing client auth record that is marked as
		                 // registered opens the profile in edit mode. Every other case opens
		                 // registration.
		                 if(writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey)!=null) {
		                	if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
		                		  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("EditModeProfile","formSigin");
							 	  jsonSettingsAndProfileDownloadTask.execute();	
		                	}else {
		                		  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("Register","formSigin");
									jsonSettingsAndProfileDownloadTask.execute();
		                	}
		                	
		                 }else {
		                	  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("Register","formSigin");
								jsonSettingsAndProfileDownloadTask.execute();
		                 }
							
							}else {
								 showMessage("No Network Available.");
							}
					} catch (Exception e) {
						Log.i("Exception", e.getMessage());
					}

				}
			});
			Remtoggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				 @Override
				    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				        CheckBox cb = (CheckBox) buttonView;
				        if (cb.isChecked()) {
				            if (!(userNameEditText.getText().toString() == null || userNameEditText.getText().toString().trim().length() <= 0 || passwordEditText.getText().toString() == null || passwordEditText.getText().toString().trim().length() <= 0)) {
				            	
				            }
				        } else {
				            cb.setChecked(false);
				        }
				    }
				});
			}
		
		}
			
	
	
}
