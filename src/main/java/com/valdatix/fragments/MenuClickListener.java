/*
 * Turns a tap on an event menu entry into the screen that entry stands for. handleMenuClicked
 * switches on the menu type and checks the event's cached JSON under files/<event key>/, the
 * network state and, for some types, the local favorites table. It then builds a fragment with a
 * Bundle and hands it to siginThenGoanotherActivity, which opens sign-in, a Parse login or
 * sign-up, the module access-code dialog, or pushes the fragment onto
 * MainFragmentsContainerActivity.mActivity. The fields ctx and ekey serve every path, while
 * isPhotoActivity and ApprovalRequiredForQuestionDisplay are set in handleMenuClicked and read by
 * the methods it calls.
 */
package com.valdatix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.applogin.UserData;
import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.evaluation.EvaluationAttendeeList;
import com.valdatix.expenses.ExpenseMainActivity;
import com.valdatix.leadershipboard.LeaderShipBoardList;
import com.valdatix.leadershipboard.LeadershipBordRequestClass;
import com.valdatix.matchmaking.MatchMakingContainerActivity;
import com.valdatix.matchmaking.MatchMakingResultFragments;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.member_schedule.MemberScheduleListFragment;
import com.valdatix.member_schedule.MemberScheduleSingletone;
import com.valdatix.member_schedule.Search_member_schedule_fragment;
import com.valdatix.memodule.MyFavoriteActivity;
import com.valdatix.messagecenter.MessageListOnline;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.AreaInfosModel;
import com.valdatix.models.CustomElementsListModel;
import com.valdatix.models.EventInfo;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.MenuTypes;
import com.valdatix.models.PhotoActivityModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.models.QuestionsSettingClass;
import com.valdatix.models.ScaheduleSettings;
import com.valdatix.models.SponsorsModel;
import com.valdatix.moduleabstract.AbstractModuleActivity;
import com.valdatix.my_calender.MyCalTabFragment;
import com.valdatix.myschedule.MyScheduleTabListFragment;
import com.valdatix.ndia2018.AgendaTabActivity;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.AreaCategoryList;
import com.valdatix.ndia2018.AreaInfoList;
import com.valdatix.ndia2018.AttendeeOnlineListFragment;
import com.valdatix.ndia2018.AttendiesList;
import com.valdatix.ndia2018.AutoEventDownloadAsyncTask;
import com.valdatix.ndia2018.CustomElementsInfo;
import com.valdatix.ndia2018.CustomElementsList;
import com.valdatix.ndia2018.DocumentCenterTabActivity;
import com.valdatix.ndia2018.EventClass;
import com.valdatix.ndia2018.ExhibitorsListDetails;
import com.valdatix.ndia2018.ExhibitorsTypeActivity;
import com.valdatix.ndia2018.FacebookTabActivity;
import com.valdatix.ndia2018.GlobalSearchActivity;
import com.valdatix.ndia2018.HappeningNowActivity;
import com.valdatix.ndia2018.InstagramTabActivityNew;
import com.valdatix.ndia2018.LoadPrepopulatedUserActivitiesTask;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.MapData;
import com.valdatix.ndia2018.MeModuleMyProfileNew;
import com.valdatix.ndia2018.Notification;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.ScanActivity;
import com.valdatix.ndia2018.SponsersList;
import com.valdatix.ndia2018.SponsersTypeActivity;
import com.valdatix.ndia2018.SurveyTypes;
import com.valdatix.ndia2018.TrackTypeList;
import com.valdatix.ndia2018.TwitterTabActivity;
import com.valdatix.ndia2018.VimeoActivity;
import com.valdatix.ndia2018.YoutubePlayListActivity;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoactivity.PhtoActivityTabFragment;
import com.valdatix.photogallery.ImageGridActivity;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.ActivityFeedsActivity;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.Photo;
import com.valdatix.polls.PollType;
import com.valdatix.profileScan.ProfileScanMainFragment;
import com.valdatix.quiz.QuizListFragment;
import com.valdatix.schdule.ModuleVisitManagementClass;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.valdatix.supplier_schedule.Search_supplier_schedule_fragment;
import com.valdatix.supplier_schedule.SupplierScheduleListFragment;
import com.valdatix.supplier_schedule.SupplierScheduleSingltone;
import com.valdatix.winner.WinnerModelSingleton;
import com.valdatix.winner.WinnerTypeList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.rssfields.RSSActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AccessCodeCheckDialog;
import utils.ApplicationSettingClass;
import utils.Client;
import utils.ClientAuth;
import utils.CountlyAnalyticsSingleton;
import utils.ExhibitorTypeCategoryIndustrialParameterCount;
import utils.ListCountSingleton;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonOnlineAttendeeClass;
import utils.TempProfileKeys;
import utils.Theme;
import utils.FileUtils;

/**
 * One instance serves one event key and one menu list. Its dialogs and fragment pushes all go
 * through ctx, so it must be built with the menu-hosting activity as context, because several
 * paths cast ctx to Activity or MainFragmentsContainerActivity.
 */
public class MenuClickListener {

	/**
	 * Used as a plain Context, cast to Activity for the finishing check and to
	 * MainFragmentsContainerActivity for tile mode and the list refresh. Its application context
	 * is cast to ApplicationClass. A context of another type makes those casts throw.
	 */
	Context ctx = null;
	/**
	 * Entries are looked up by the position handed to handleMenuClicked. setUpSelector rewrites
	 * their selected flags in place, so adapters built over this same list see the new selection.
	 */
	ArrayList<MenuInfo> MenuInfoObjectList = null;
	/**
	 * Names the per-event folder under the app files directory that holds every cached JSON read
	 * here. It is also the Event_Key value used in the favorites queries.
	 */
	String ekey = null;
	/**
	 * Per-event favorites settings. Its isDisplayPrepopulatedActivity flag decides whether
	 * Schedule, MyBriefcase and MyCalender load the prepopulated activities before opening.
	 */
	MyFavoriteSingleClass inc_myFavorite = null;
	ApplicationResource AppRes =null;
	/**
	 * Kept between clicks so CheckUpdate can see whether the previous download is still RUNNING,
	 * and start a new task only when it is not.
	 */
	AutoEventDownloadAsyncTask UpdateTask = null;
	boolean isUpdateStart = false;
	/**
	 * Menu lookup for the event. siginThenGoanotherActivity asks it whether a PhotoActivity menu
	 * exists and passes the answer to the sign-in screen.
	 */
	MenuNameValueSingleton menuobject = null;
	/**
	 * Reset to false at the start of every handleMenuClicked call and set true only by the
	 * PhotoActivity case just before routing. As a result, siginThenGoanotherActivity does the
	 * Parse initialisation and Parse login only for that menu.
	 */
	boolean isPhotoActivity = false;
	Theme thm = null;
	/**
	 * Set only by the AskQuestion case from questions.json. loadQAFragment and showLoginOptions
	 * copy it into the QA Bundle, so a moderator dialog answered later carries the value read on
	 * that same AskQuestion click.
	 */
	boolean ApprovalRequiredForQuestionDisplay =false;
	
	/**
	 * Analytics helper. The Twitter and Facebook cases send a profile-view event through it before
	 * opening their screens.
	 */
	CountlyAnalyticsSingleton countlyAnalytics  =null;
	
	/**
	 * Resolves the event-scoped helpers once from the given context and event key. They stay bound
	 * to this event for the listener's life, so a different event needs a new listener.
	 */
	public MenuClickListener( Context context ,ArrayList<MenuInfo> menuList ,String eventKey){
		ctx = context;
		MenuInfoObjectList = menuList;
		ekey = eventKey;
		inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(context, eventKey);
		
		AppRes = ApplicationResource.getInstance(ctx);
		
		menuobject = MenuNameValueSingleton.getMenu_instance(ctx,eventKey);
		
		thm = Theme.getInstance(ctx, eventKey);
		
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(ctx);
	}
	
	/**
	 * Shows a themed dialog with one button. The title row is hidden, the cancel button is
	 * removed, and OK, tinted with the theme header colour, only dismisses. Most no-content
	 * branches of handleMenuClicked call it with the result of getMessage.
	 */
	public void showMessage(String optionMessage) {
		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the dialog_box layout draw its own shape. If
		// setting it fails, the error is printed and the dialog still shows.
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("OK");
		btnOk.requestFocus();
		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.GONE);

		TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		TextView showOptionMessage = (TextView) dialog.findViewById(R.id.message);

		title.setVisibility(View.GONE);
		
		// The passed message is shown; without one, a fixed text is displayed instead
		String message =NetworkCheck.nullCheck(optionMessage) ? optionMessage : "This feature is not currently setup or has no content. Please check later.";
		showOptionMessage.setText(message);

		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Walks the whole list, clears each entry's selected flag and marks only the entry at
	 * position. For example, position 2 in a five-entry list leaves index 2 selected and the rest
	 * cleared. A position outside the list clears every entry, and any exception, such as from a
	 * null list, is swallowed.
	 */
	public void setUpSelector(int position){
		try {
			for(int i=0;i<MenuInfoObjectList.size();i++){
				MenuInfoObjectList.get(i).setSelected(false);
				if(i==position){
					MenuInfoObjectList.get(i).setSelected(true);
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs on tablets only and restores the highlight to the menu position stored in
	 * ApplicationClass. It empties the activity's mStacks, reselects the entry and notifies a new
	 * adapter of the tile or list kind over the same list. It then calls invalidateViews on the
	 * activity's menu view so the rows redraw with the new flags. Every routing path calls it just
	 * before showing the access dialog or pushing a fragment.
	 */
	public void setupSelectorAfterClicked(){
		if(ApplicationClass.isTablet){
			int position = ((ApplicationClass) ctx.getApplicationContext())
					.getMenuposition();
			
			((MainFragmentsContainerActivity) ctx).mStacks.clear();
			
			setUpSelector(position);
			// isTile decides which adapter class matches the menu layout in use:
			// MenuTileFragment's for the tile grid, MenuActivity's for the list.
			if(((MainFragmentsContainerActivity) ctx).isTile()){
				MenuTileFragment mTileFragment = new MenuTileFragment();
				MenuTileFragment.ImageAdapter mTileAdap = mTileFragment.new ImageAdapter(MenuInfoObjectList);
				mTileAdap.notifyDataSetChanged();
			}else{
				MenuActivity mMenuActivity = new MenuActivity();
				MenuActivity.ImageAdapter mTileAdap = mMenuActivity.new ImageAdapter(ctx,MenuInfoObjectList);
				mTileAdap.notifyDataSetChanged();
			}
			
			// getView can return null before the menu view exists, so the redraw is guarded.
			if(((MainFragmentsContainerActivity) ctx).getView()!=null)
				((MainFragmentsContainerActivity) ctx).getView().invalidateViews();

		}
	}
	
	
	/**
	 * Tells whether a moderator already passed the QA access code for this event. It reads
	 * ModeratorLogin.json, which authenticateModerator writes, and returns true once the Keys
	 * array holds the event key. For example, {"Keys":["A","B"]} with event key B returns true on
	 * the second element. A missing or empty file, a missing Keys array or malformed JSON all give
	 * false.
	 */
	private boolean isModeratorLoggedIn(){
		File moderatorLogin = new File(ctx.getFilesDir() + "/" + ekey, "ModeratorLogin.json");
		boolean isExist = moderatorLogin.exists();
		boolean isModeratorLogged = false;
		
		if(isExist){
			//If exist, then we will check for QA List contains ekey.
			StringBuilder json = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
					
			if(json!=null && json.length()>0){
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(json.toString());
					
					JSONArray arrSessionKeys = jsonObj.getJSONArray("Keys");
					List<String>keys=new ArrayList<String>();
					for (int i = 0; i < arrSessionKeys.length(); i++) {
						keys.add(arrSessionKeys.get(i).toString());
						// The check runs after each add, so the method returns at the first
						// matching key without reading the rest of the array.
						if (keys.contains(ekey)) {
							isModeratorLogged = true;
							return true;
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return isModeratorLogged;
	}
	
	/**
	 * Opens the event level QA fragment for the given user profile key.
	 */
	private void loadQAFragment( String clientKey ,MenuInfo menuObj ){
		// Info.json supplies the event's QA access code. A parse error or a missing file is only
		// printed, info stays null, and the fragment still opens without the stored code.
		File infoFile = new File(ctx
				.getApplicationContext().getFilesDir().toString(),
				"/" + ekey + "/Info.json");
		
		Gson gson = new GsonBuilder().create();
		EventInfo info = null;
		try {
			info = FileUtils.readJsonFile(gson, infoFile,
					EventInfo.class);
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();

		} catch (JsonIOException e) {
			e.printStackTrace();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
	    }
		// clientKey is the member profile key of a signed-in attendee, or empty on the moderator
		// and open-access paths. An empty ActivityKey together with ISEventLevel true marks the QA
		// as event level rather than tied to one session.
		Fragment mActivityfragment = new QuestionAnswerFragment();
		Bundle bnd = new Bundle();
		bnd.putString("UserProfileKey", clientKey);
		bnd.putString("ActivityKey", "");

		if (info != null
				&& info.getQuestionAccessCode() != null) {
			bnd.putString("QuestionAccessCode",
					info.getQuestionAccessCode());

		} else {
			bnd.putString("QuestionAccessCode", "");

		}
		bnd.putBoolean("ApprovalRequiredForQuestionDisplay",
				ApprovalRequiredForQuestionDisplay);
		bnd.putBoolean("ISEventLevel", true);

		mActivityfragment.setArguments(bnd);
		// Goes through the common router, so the QA entry's own sign-in and module access-code
		// rules still apply after the QA-specific checks.
		siginThenGoanotherActivity(menuObj, mActivityfragment);
	}
	
	
	
	/**
	 * Offers the two ways into an authenticated QA: attendee sign-in or the moderator access code.
	 * Item indexes 0 and 1 of the list map to the switch cases below, and any other index does
	 * nothing.
	 */
	private void showLoginOptions( final MenuInfo menu  ){
		
		if (!TextUtils.isEmpty("")
				&& !writeRegistrationData
						.checkPreferencesClientRegister(ctx,
								ApplicationClass.ClientKey)) {
			showNoAttendeeDialog();
			return;
		}

		CharSequence[] items = {"Sign in as Attendee", "Sign in as Moderator"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		dialog.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
				// Info.json is read at the moment of the tap, so the moderator check uses the
				// access code currently stored for the event.
				File infoFile = new File(ctx
						.getApplicationContext().getFilesDir().toString(),
						"/" + ekey + "/Info.json");

				Gson gson = new GsonBuilder().create();
				EventInfo info = null;
				try {
					info = FileUtils.readJsonFile(gson, infoFile,
							EventInfo.class);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();

				} catch (JsonIOException e) {
					e.printStackTrace();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
			    }
		        switch (item) {
				case 0:
					//Load Sign In or Register
					Fragment mActivityfragment = new QuestionAnswerFragment();
					// The attendee branch builds the same event-level QA fragment as
					// loadQAFragment, but with an empty profile key because the user has not
					// signed in yet.
					Bundle bnd = new Bundle();
					bnd.putString("UserProfileKey", "");
					bnd.putString("ActivityKey", "");

					if (info != null
							&& info.getQuestionAccessCode() != null) {
						bnd.putString("QuestionAccessCode",
								info.getQuestionAccessCode());

					} else {
						bnd.putString("QuestionAccessCode", "");

					}
					bnd.putBoolean("ApprovalRequiredForQuestionDisplay",
							ApprovalRequiredForQuestionDisplay);
					bnd.putBoolean("ISEventLevel", true);

					mActivityfragment.setArguments(bnd);
					//Save this fragment so it will replaced after login
					ApplicationClass.getInstance().setAftersignInFragment(
							mActivityfragment);
					// The sign-in screen is started for result from
					// MainFragmentsContainerActivity.mActivity under request code 22, the code the
					// common router also uses. The message shown there comes from the login_msg
					// string resource.
					Intent mIntent = new Intent(
							ctx,
							SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					mIntent.putExtra("dialogtype", "Signin");
					mIntent.putExtra("from", "");
					mIntent.putExtra("reqestCode", 22);
					mIntent.putExtra("LoginMessage", ctx.getApplicationContext()
							.getString(R.string.login_msg));
					MainFragmentsContainerActivity.mActivity
							.startActivityForResult(mIntent, 22);

					break;
				case 1:
					//Show Access code dialog
					if (info != null
							&& info.getQuestionAccessCode() != null) {
						authenticateModerator(ctx, info.getQuestionAccessCode(), menu);
					} else {
						authenticateModerator(ctx, "", menu);
					}

					break;
				default:
					break;
				}
		    
		    }
		});
		AlertDialog alert = dialog.create();
		alert.show();

		
	}
	
	/**
	 * Shows a full-screen access-code dialog for the moderator QA path. OK compares the trimmed
	 * input to accessCode, ignoring case. On a match it dismisses the dialog, records the event
	 * key in ModeratorLogin.json so isModeratorLoggedIn passes next time, and opens QA with an
	 * empty profile key. On a mismatch it clears the field and shows the retry alert. Any
	 * exception while the dialog is built is swallowed.
	 */
	public void authenticateModerator(final Context context, final String accessCode,final MenuInfo menu){
		
		try {

			final Dialog Accessdialog = new Dialog(context,
					R.style.ThemeDialogCustom);

			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);

			Window view = Accessdialog.getWindow();
			// MATCH_PARENT on both axes stretches the dialog window over the whole screen instead
			// of the default wrapped size.
			view.setLayout(ListPopupWindow.MATCH_PARENT,
					ListPopupWindow.MATCH_PARENT);
			final Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();
			final ImageView canclebutton = (ImageView) Accessdialog
					.findViewById(R.id.cancel);
			final EditText ed_accesscode = (EditText) Accessdialog
					.findViewById(R.id.ed_accesscode);

			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The soft keyboard is hidden first so it does not stay up over the next
					// screen or the error alert.
					InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
					
					if (ed_accesscode.getText().toString().trim()
							.equalsIgnoreCase(accessCode)) {

						if (Accessdialog != null) {
							Accessdialog.dismiss();
							
							File moderatorLogin = new File(ctx.getFilesDir() + "/" + ekey, "ModeratorLogin.json");

							JSONObject jObj = new JSONObject();
							JSONArray jArr = new JSONArray();

							// An existing file is read back so that keys saved for earlier events
							// are kept. If its JSON cannot be parsed, the empty object and array
							// created above are used, and the rewrite then keeps only this event's
							// key.
							boolean isExist = moderatorLogin.exists();
							
							if(isExist){
								//If exist, then we will add keys in array. and save it into file
								StringBuilder json = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
								
								if(json!=null && json.length()>0){
									try{
									jObj = new JSONObject(json.toString());
									jArr = jObj.getJSONArray("Keys");
									}catch(Exception e){
										
									}
								}
							}

							try{
								
								List<String> items = new ArrayList<String>();
								// x is the current array length, so put(x, ekey) appends at the
								// end. For example, ["A"] gives x = 1 and becomes ["A", ekey]. The
								// contains check keeps each event key at most once.
								int x = jArr.length();
							
								for (int i=0;i<jArr.length();i++){
									items.add(jArr.get(i).toString());
								}
								
								if(!items.contains(ekey)){
									jArr.put(x, ekey);
								}
								
								jObj.put("Keys", jArr);

								String strQAList = jObj.toString();
								// false opens the file for overwrite, so the rewritten JSON
								// replaces the old content instead of being appended to it.
								FileOutputStream mQAListOS = new FileOutputStream(moderatorLogin,
										false);
								mQAListOS.write(strQAList.getBytes());
								mQAListOS.close();
							
							}catch (Exception e){
								// A write failure is only printed. The QA screen still opens
								// below, but the key may be absent on the next visit, and the
								// moderator is then asked again.
								e.printStackTrace();
							}
							
							loadQAFragment("" ,menu);
						}
					} else {
						ed_accesscode.setText("");
						showAlertForWrongAccessCode(Accessdialog);
					}
				}
			});
			
			canclebutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) context
	                .getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}
				}
			});
			
			// context is cast to Activity so the dialog is not shown over a finishing activity. A
			// non-Activity context throws here, the outer catch swallows the exception, and no
			// dialog appears.
			if (!((Activity) context).isFinishing()) {
				Accessdialog.show();
			}

		} catch (Exception e) {

		}
	}
	
	/**
	 * Shows the wrong-code alert on top of the access dialog. Try again closes only this alert,
	 * leaving the cleared access field ready for another entry. Cancel closes both this alert and
	 * Accessdialog.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog){
		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Try again");
		btnOk.requestFocus();
		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("Cancel");
		btnCancel.setTextColor(thm.getHeaderBackColor());

		TextView title = (TextView) dialog
		.findViewById(android.support.v4.R.id.title);
		TextView showOptionMessage = (TextView) dialog.findViewById(R.id.message);

		// The title view is hidden, so the Error text set on the next line is not displayed.
		title.setVisibility(View.GONE);
		title.setText("Error");
		
		showOptionMessage.setText("Invalid access code entered. Please try again.");

		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	
	
	/**
	 * Handles a click on a menu item.
	 * @param type menu type of the clicked item
	 * @param position position of the clicked item in the menu list
	 * @param view clicked menu view
	 */
	public void handleMenuClicked(String type, final int position ,View view) {
		
		// Both checks are taken once per click. Most online-only cases need both to pass and
		// otherwise show the no-network toast. A few cases, such as Quiz, AskQuestion and
		// EventRegistrantList, call NetworkCheck again themselves.
		boolean isConnected = NetworkCheck.checkNetworkConnection(ctx);
		boolean isConnectedViaWiFi = NetworkCheck.checkNetworkConnectionWithWifi(ctx.getApplicationContext());
		
		Gson gson = new GsonBuilder().create();
		isPhotoActivity = false;
		// On a tablet the first entry is reselected and the menu scrolled back to the top; the
		// entry is then dispatched like any other.
		if(position==0 && ApplicationClass.isTablet){
			try {
				setUpSelector(position);
				if(((MainFragmentsContainerActivity) ctx).isTile()){
					MenuTileFragment mTileFragment = new MenuTileFragment();
					MenuTileFragment.ImageAdapter mTileAdap = mTileFragment.new ImageAdapter(MenuInfoObjectList);
					mTileAdap.notifyDataSetChanged();
				}else{
					MenuActivity mMenuActivity = new MenuActivity();
					MenuActivity.ImageAdapter mTileAdap = mMenuActivity.new ImageAdapter(ctx,MenuInfoObjectList);
					mTileAdap.notifyDataSetChanged();
				}
				
				if(((MainFragmentsContainerActivity) ctx).getView()!=null){
					((MainFragmentsContainerActivity) ctx).getView().invalidateViews();
					((MainFragmentsContainerActivity) ctx).getView().smoothScrollToPosition(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//set Menu name of the clicked item
		try {
			((ApplicationClass) ctx.getApplicationContext())
			.setMenuName(MenuInfoObjectList.get(position).getMenuName());
		} catch (Exception e) {
			// A failure such as a position outside the list is printed and the switch still runs.
			e.printStackTrace();
		}
		
		// The type string is matched exactly and case-sensitively. A type with no case falls to
		// default and nothing happens.
		switch (type) {
		case "ActivityTypeList": {
			
			((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
			
			File acts = new File(ctx.getApplicationContext().getApplicationContext()
					.getFilesDir().toString(), "/" + ekey + "/Activities.json");
			// Activities.json must exist and be non-empty; otherwise the entry shows the
			// no-content dialog.
			if (acts.exists()) {
				if (acts.length() != 0) {

							// The count singleton is keyed by event, list type and the entry's
							// ELP_ControllerParameter, which acts as the list's data filter. The
							// favorites count uses the same filter when it is set and counts all
							// favorites for the event when it is not.
							ListCountSingleton singleton = ListCountSingleton
									.getInstance(ctx, ekey, "ActivityTypeList" ,
											 MenuInfoObjectList.get(position).getELP_ControllerParameter());
					
							ModuleVisitManagementClass module  = new ModuleVisitManagementClass(ctx);
							int totalCount =0; 
							if(NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
								 totalCount = module.getCountInMyFavoriteWithDataFilter("Activity_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "ActivityTypeList");
							}else{
								
								totalCount = module.getCountInMyFavorite("Activity_Favorite", ekey, "Event_Key");
							}
							 

							Fragment activitiesMenu = null;
							Bundle mActivitiesBundle = new Bundle();
							
							Gson gsons = new GsonBuilder().create();
							ActivitiesModel model=null;
							try {
								model = FileUtils.readJsonFile(gsons,
										acts,
										ActivitiesModel.class);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// The type page is used only when the settings allow it and there is
							// more than one type or at least one favorite. For example, settings
							// on, one type and zero favorites give the date-wise tab with flag "1"
							// and ListCount, while two types give ActivitiesMenu with flag "0".
							if (model != null && model.getActivitySetting()
									.isDisplayTypeListPage()) {
								if (singleton
										.getMenuTypeList(
												"ActivityTypeList")
										.size() > 1 || totalCount>0) {
									activitiesMenu = new ActivitiesMenu();
									mActivitiesBundle.putString("flag", "0");
								} else {
									activitiesMenu = new ActivitiesDateWiseTab();
									mActivitiesBundle.putString("flag", "1");
									mActivitiesBundle
									.putInt("ListCount",
											singleton.getCount("ActivityTypeList"));
								}
							} else {
								activitiesMenu = new ActivitiesDateWiseTab();
								mActivitiesBundle.putString("flag", "1");
								mActivitiesBundle.putInt("ListCount",
										singleton.getCount("ActivityTypeList"));

							}
							
							((ApplicationClass) ctx.getApplicationContext()).setHeaderLabelName(MenuInfoObjectList.get(position).getMenuName());
							
							mActivitiesBundle.putString("Name",
									MenuInfoObjectList.get(position).getMenuName());
							mActivitiesBundle.putString("DataFilterKey",
									MenuInfoObjectList.get(position).getELP_ControllerParameter());
							mActivitiesBundle.putString("calenderDate",
									"");		
							activitiesMenu.setArguments(mActivitiesBundle);
							siginThenGoanotherActivity(MenuInfoObjectList.get(position),activitiesMenu);

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		}
		case "Schedule": {
			File schedulejsonFile = new File(ctx.getFilesDir().toString(), "/"
					+ ekey + "/schedulesetting.json");

			// schedulesetting.json must exist and hold a setting with at least one of MySchedule,
			// Upcoming, Activity or Agenda enabled. Each level that fails shows the no-content
			// dialog.
			if (schedulejsonFile.exists()) {
				ScaheduleSettings _ScaheduleSettings = null;
				if (schedulejsonFile.exists()) {
					try {
						_ScaheduleSettings = FileUtils.readJsonFile(gson,
								schedulejsonFile,
								ScaheduleSettings.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				if (_ScaheduleSettings != null) {
					if (_ScaheduleSettings.getSetting() != null) {

						if (_ScaheduleSettings.getSetting().isDisplayMySchedule()
								|| _ScaheduleSettings.getSetting().isDisplayUpcoming()
								|| _ScaheduleSettings.getSetting().isDisplayActivity()
								|| _ScaheduleSettings.getSetting().isDisplayAgenda()) {

							boolean isFavsExist = false;
							// Only the row count matters: any Activity_Favorite row for this event
							// means favorites already exist. The cursor is closed before
							// closeDatabase releases the shared connection.
							SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
							Cursor cursor = db.query("Activity_Favorite", null,
									"Event_Key = ?", new String[] { ekey },null,null,null);

							if (cursor.getCount() > 0) {
								isFavsExist = true;
							}
							cursor.close();

							DatabaseManager.getInstance().closeDatabase();
							// A registered user with prepopulated activities enabled and no
							// favorites yet needs both network checks to pass. The fragment then
							// goes to LoadPrepopulatedUserActivitiesTask instead of straight to
							// the router. Every other combination opens the schedule at once.
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											ctx,
											ApplicationClass.ClientKey)) {
								if (inc_myFavorite.getFavSetting()
										.isDisplayPrepopulatedActivity()) {			
									if (!isFavsExist) {
										// No stored favorites yet: load the prepopulated activities first

										if (isConnected) {
							
											if (!isConnectedViaWiFi) {
												noNetWorkMes();

											} else {
												((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
												
												final Fragment FavFragm = MyScheduleTabListFragment.newInstance(
														ekey, MenuInfoObjectList.get(position).getMenuName(),
														MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");

												// The activity's return, clicked and agenda
												// positions are reset to 0 in every branch, so the
												// schedule does not start from positions left by an
												// earlier visit.
												MainFragmentsContainerActivity.mActivity.setReturnPos(0);
												MainFragmentsContainerActivity.mActivity.setClickedPos(0);
												MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);
												Bundle menuNameBundle = new Bundle();
												menuNameBundle.putString(
														"Name",
														MenuInfoObjectList.get(position)
																.getMenuName());
												FavFragm.setArguments(menuNameBundle);
												
												new LoadPrepopulatedUserActivitiesTask(ctx,
														ekey, FavFragm).execute();
												
											}
										} else {
											noNetWorkMes();
										}
									} else {
										((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
										
										final Fragment FavFragm = MyScheduleTabListFragment.newInstance(
												ekey, MenuInfoObjectList.get(position).getMenuName(),
												MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");

										MainFragmentsContainerActivity.mActivity.setReturnPos(0);
										MainFragmentsContainerActivity.mActivity.setClickedPos(0);
										MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);
										
										siginThenGoanotherActivity(MenuInfoObjectList.get(position),
												FavFragm);

									}

								} else {
									((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
									final Fragment FavFragm = MyScheduleTabListFragment.newInstance(
											ekey, MenuInfoObjectList.get(position).getMenuName(),
											MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");
									MainFragmentsContainerActivity.mActivity.setReturnPos(0);
									MainFragmentsContainerActivity.mActivity.setClickedPos(0);
									MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);
									siginThenGoanotherActivity(MenuInfoObjectList.get(position),
											FavFragm);
								}

							} else {
								((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
								final Fragment FavFragm = MyScheduleTabListFragment.newInstance(
										ekey, MenuInfoObjectList.get(position).getMenuName(),
										MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");
								MainFragmentsContainerActivity.mActivity.setReturnPos(0);
								MainFragmentsContainerActivity.mActivity.setClickedPos(0);
								MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);
								siginThenGoanotherActivity(MenuInfoObjectList.get(position),
										FavFragm);

							}
						} else {
							showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						}
					} else {
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					}

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		}
		case "ActivityFeed": {
			// Opens the activity feed of the event
			Intent inn = new Intent(ctx, ActivityFeedsActivity.class);
			inn.putExtra("ekey", ekey);
			inn.putExtra("Name", MenuInfoObjectList.get(position).getMenuName());
			// CLEAR_TOP together with SINGLE_TOP brings an existing feed activity back to the
			// front instead of stacking a second one.
			inn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// This path starts an activity directly and skips siginThenGoanotherActivity, so no
			// sign-in or access-code check applies. Parse is initialised first if no earlier path
			// has done so.
			if (!ApplicationClass.isParseInitialised) initialisedParse();
			ctx.startActivity(inn);
			break;
		}
		case "MySession": {
			if (isConnected) {
				
				if (!isConnectedViaWiFi) {
					noNetWorkMes();
				} else {
					// No cached file is checked. The date-wise tab opens in MySession mode with
					// flag "1", and the router always requires sign-in for this type.
					Fragment activitiesMenu = new ActivitiesDateWiseTab();
					Bundle mActivitiesBundle = new Bundle();
					
					((ApplicationClass) ctx.getApplicationContext()).setHeaderLabelName(MenuInfoObjectList.get(position).getMenuName());
					
					
					mActivitiesBundle.putString("MenuName",
							MenuInfoObjectList.get(position).getMenuName());
					mActivitiesBundle.putBoolean("isMySession", true);
					mActivitiesBundle.putString("flag", "1");
					mActivitiesBundle.putString("calenderDate",
							"");
					mActivitiesBundle.putString("DataFilterKey",
							MenuInfoObjectList.get(position).getELP_ControllerParameter());
					activitiesMenu.setArguments(mActivitiesBundle);

					siginThenGoanotherActivity(MenuInfoObjectList.get(position),
							activitiesMenu);

				}
			} else {
				noNetWorkMes();
			}
			break;
		}
		case "Winner": {

			File winnersFile = new File(ctx.getApplicationContext()
					.getFilesDir().toString(), "/" + ekey + "/ACSWinners.json");
			WinnerModelSingleton modelSingleton = null;
			
			// A failure to build the winners singleton is printed and leaves it null, which falls
			// through to the no-content dialog.
			try {
				modelSingleton = WinnerModelSingleton.get_instance(ctx, ekey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (winnersFile.exists()) {
				if (winnersFile.length() != 0) {
					// Besides a non-empty ACSWinners.json, the parsed winner list must hold at
					// least one entry.
					if (modelSingleton != null
							&& modelSingleton.winnerModel != null
							&& modelSingleton.winnerModel.getWinnerList() != null
							&& modelSingleton.winnerModel.getWinnerList()
									.size() != 0) {
						Fragment winner = new WinnerTypeList();

						Bundle winnerBundle = new Bundle();
						winnerBundle.putString("MenuName", MenuInfoObjectList.get(position)
								.getMenuName());
						winnerBundle.putString("EVENT_KEY", ekey);
						winner.setArguments(winnerBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), winner);

					} else {
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		}
		case "EventProfile": {

			// Info.json must exist and be non-empty. Its content is read by the event info screen,
			// not here.
			File eventInfo = new File(ctx.getApplicationContext().getFilesDir()
					.toString(), "/" + ekey + "/Info.json");
			if (eventInfo.exists()) {
				if (eventInfo.length() != 0) {
					Fragment profile = new EventInfoActivity();

					Bundle profileBundle = new Bundle();
					profileBundle.putString("MenuName", MenuInfoObjectList.get(position)
							.getMenuName());
					
					profile.setArguments(profileBundle);

					siginThenGoanotherActivity(MenuInfoObjectList.get(position), profile);

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		}
		case "EventLeaderboard": {
			if (isConnected) {
				
				if (!isConnectedViaWiFi) {
					noNetWorkMes();
				} else {
					final LeadershipBordRequestClass LBRObj = LeadershipBordRequestClass
							.getLeaderInstance(ctx.getApplicationContext(), ekey);
					// postLeaderData is triggered before the list fragment is built.
					// PhtoActivityTabFragment's static current tab is also reset to 0 on this
					// path.
					LBRObj.postLeaderData();
					final Fragment FavFragm = new LeaderShipBoardList();
					Bundle menuNameBundle = new Bundle();
					PhtoActivityTabFragment.mCurrentTab = 0;
					menuNameBundle.putString("MenuName",MenuInfoObjectList.get(position).getMenuName());
					FavFragm.setArguments(menuNameBundle);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), FavFragm);
				}
			} else {
				noNetWorkMes();
			}
			break;
		}
		case "EventInstagram": {
			File InstagramInfo = new File(ctx.getApplicationContext()
					.getFilesDir().toString(),
					"/" + ekey + "/Instagram.json");
			if (InstagramInfo.exists()) {
				if (InstagramInfo.length() != 0) {
					StringBuilder mInstagramBuilder;

					try {
						mInstagramBuilder = NetworkCheck.getStringFromJsonFile(
								ctx, ekey, "Instagram");

						if (mInstagramBuilder != null) {
							JSONObject jsonObj;
							try {
								jsonObj = new JSONObject(
										mInstagramBuilder.toString());

								// The screen opens if either the hashtag or the profile name
								// passes nullCheck. A missing InstagramDetails, HashTag or
								// ProfileName key throws JSONException, which is only printed, so
								// the tap then shows nothing.
								JSONObject insatagramExp = jsonObj
										.getJSONObject("InstagramDetails");
								String hashTag = insatagramExp.getString("HashTag");
								String profileName = insatagramExp
										.getString("ProfileName");

								if (NetworkCheck.nullCheck(hashTag)
										|| NetworkCheck.nullCheck(profileName)) {

									final Fragment fragment = new InstagramTabActivityNew();
									Bundle profileBundle = new Bundle();
									profileBundle.putString("MenuName", MenuInfoObjectList
											.get(position).getMenuName());
									fragment.setArguments(profileBundle);
									siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
								} else {
									showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		}
		case "MemberSchedule": {
			MemberScheduleSingletone.member_schedule__instance = null;
			File memberSchedule = new File(ctx.getApplicationContext()
					.getFilesDir().toString(),
					"/" + ekey + "/UniProMemberSchedules.json");
			if (memberSchedule.exists()) {
				if (memberSchedule.length() != 0) {
					// A stored member key for the event opens that member's schedule directly,
					// with GET_SCHEDULE_FLAG false. A missing or blank key opens the search screen
					// instead. SupplierSchedule below follows the same rule with the supplier key.
					if (writeRegistrationData.getMemberKey(ctx, ekey) != null
							&& writeRegistrationData.getMemberKey(ctx, ekey)
									.trim().length() > 0) {
						Fragment member_schedule = new MemberScheduleListFragment();
						Bundle bundle = new Bundle();
						bundle.putString("MenuName",
								MenuInfoObjectList.get(position).getMenuName());
						bundle.putString("EVENT_KEY", ekey);
						bundle.putString("MEMBER_KEY", writeRegistrationData
								.getMemberKey(ctx, ekey));
						bundle.putBoolean("GET_SCHEDULE_FLAG", false);
						member_schedule.setArguments(bundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								member_schedule);
					} else {
						Fragment member_schedule = new Search_member_schedule_fragment();
						Bundle bundle = new Bundle();
						bundle.putString("MenuName",
								MenuInfoObjectList.get(position).getMenuName());
						bundle.putString("EVENT_KEY", ekey);
						member_schedule.setArguments(bundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								member_schedule);
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		}

		case "SupplierSchedule": {
			SupplierScheduleSingltone.supplier_schedule__instance = null;

			File supplierSchedule = new File(ctx.getApplicationContext()
					.getFilesDir().toString(),
					"/" + ekey + "/UniProSupplierSchedules.json");
			if (supplierSchedule.exists()) {
				if (supplierSchedule.length() != 0) {
					if (writeRegistrationData.getSupplierKey(ctx, ekey) != null
							&& writeRegistrationData.getSupplierKey(ctx, ekey)
									.trim().length() > 0) {
						Fragment supplier_schedule = new SupplierScheduleListFragment();
						Bundle bundle = new Bundle();
						bundle.putString("MenuName", MenuInfoObjectList.get(position)
								.getMenuName());
						bundle.putString("EVENT_KEY", ekey);
						bundle.putString("SUPPLIER_KEY",
								writeRegistrationData.getSupplierKey(ctx,
										ekey));
						bundle.putBoolean("GET_SCHEDULE_FLAG", false);
						supplier_schedule.setArguments(bundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								supplier_schedule);
					} else {
						Fragment supplier_schedule = new Search_supplier_schedule_fragment();
						Bundle bundle = new Bundle();
						bundle.putString("MenuName",
								MenuInfoObjectList.get(position).getMenuName());
						bundle.putString("EVENT_KEY", ekey);
						supplier_schedule.setArguments(bundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								supplier_schedule);
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		}
		case "Quiz": {
			
			File quiz = new File(ctx.getApplicationContext().getFilesDir()
					.toString(), "/" + ekey + "/" + "Quizes.json");
			if (quiz.exists()) {
				if (quiz.length() != 0) {
					
					// Online, the quiz list is refreshed from the server before it opens. Offline,
					// the cached Quizes.json is shown as it is.
					if(NetworkCheck.checkNetworkConnection(ctx)){
						
						String strUrl = ApplicationClass.EventsUrl
								+ "Event/Quizes?eventkey="+ ekey ;
						
						
						try {
							// DownloadDate is URL-encoded as UTF-8. If encoding fails, the URL
							// built just above without the date is used.
							strUrl = ApplicationClass.EventsUrl
									+ "Event/Quizes?eventkey="+ ekey
									+ "&DownloadDate="+ URLEncoder.encode(ApplicationSettingClass.UpdatedDateString,"UTF-8");
							
						} catch (Exception e) {
						    e.printStackTrace();
						}
						
						GetDataFromServerTask request = new GetDataFromServerTask(
								ctx, strUrl, true, 
								new DataResponseListener() {
									
									@Override
									public void getResponseData(String response) {
										// A non-empty response overwrites Quizes.json, and an
										// empty one keeps the cached file. Both branches open the
										// quiz list from inside the callback, so the screen
										// appears only after the request ends.
										if (!TextUtils.isEmpty(response)) {
											FileOutputStream outputStream;
											File quiz = new File(ctx
													.getFilesDir() + "/" + ekey,
													"Quizes.json");
											try {
												outputStream = new FileOutputStream(
														quiz, false);
												outputStream.write(response
														.toString().getBytes());
												outputStream.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
											Fragment quize = QuizListFragment.newInstance();
											Bundle bnd = new Bundle();
											bnd.putString(
													"MenuName",
													MenuInfoObjectList.get(
															position).getMenuName());
											quize.setArguments(bnd);
											siginThenGoanotherActivity(
													MenuInfoObjectList.get(position),
													quize);
										} else {
											Fragment quize = QuizListFragment.newInstance();
											Bundle bnd = new Bundle();
											bnd.putString(
													"MenuName",
													MenuInfoObjectList.get(
															position).getMenuName());
											quize.setArguments(bnd);
											siginThenGoanotherActivity(
													MenuInfoObjectList.get(position),
													quize);
										}

									}
								});
						request.execute();
						
						
					}else{
						
						Fragment quize = QuizListFragment.newInstance();
						Bundle bnd = new Bundle();
						bnd.putString(
								"MenuName",
								MenuInfoObjectList.get(
										position).getMenuName());
						quize.setArguments(bnd);
						siginThenGoanotherActivity(
								MenuInfoObjectList.get(position),
								quize);
						
					}
				

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		}

		case "AskQuestion": {

			String str_Path = ctx.getFilesDir().toString() + "/" + ekey;

			File qfile = new File(str_Path, "questions.json");
			
			// Both flags start false on each click, so a missing or unreadable questions.json
			// means no authentication and no approval requirement.
			boolean isAuthenticationRequired = false;
			ApprovalRequiredForQuestionDisplay =false;
			
			if (qfile.exists()) {
				try {
					QuestionsSettingClass quest = FileUtils.readJsonFile(gson, qfile,
							QuestionsSettingClass.class);

					if (quest != null
							&& quest.getQuestionSetting() != null) {
						isAuthenticationRequired = quest
								.getQuestionSetting()
								.isAuthenticationRequired();
					}
					ApprovalRequiredForQuestionDisplay=quest.getQuestionSetting().isApprovalRequiredForQuestionDisplay();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			try {
				// When authentication is required, a registered attendee gets QA with their member
				// profile key. A moderator already recorded in ModeratorLogin.json gets QA with an
				// empty key, and anyone else gets the attendee or moderator choice. Without the
				// requirement, QA opens directly. Offline shows a dialog rather than the usual
				// toast.
				if (NetworkCheck.checkNetworkConnection(ctx)) {
					
					if (isAuthenticationRequired) {
						// Goto QA and check sign in/register or QA Access
						// Code
						
						if (writeRegistrationData
								.checkPreferencesClientRegister(
										ctx,
										ApplicationClass.ClientKey)) {
							
							String clientKey = writeRegistrationData
									.checkPreferencesClientRegisterGetMemberProfileKEY(
											ctx,
											ApplicationClass.ClientKey);
								loadQAFragment(clientKey ,
										 MenuInfoObjectList.get(position));
							
							
						}else if (isModeratorLoggedIn()){
							// If already authenticated with Moderator flow, then move on QA module, even if authentication required
							loadQAFragment("" ,
									 MenuInfoObjectList.get(position));
							
						}else{
							showLoginOptions(MenuInfoObjectList.get(position));
						}

					} else {
						
						loadQAFragment("" ,
								 MenuInfoObjectList.get(position));
						
					}
				} else {
					
					String errorTitle = AppRes.getValue("APP.NoNetworkTitle",
							"Alert");
					String errorMessage = AppRes
							.getValue("APP.NoNetworkMessage",
									"No network avalible");
					errorMessage = errorTitle + "\n" + errorMessage;
					showMessage(errorMessage);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			break;
		}
		case "Connection": {
			if (isConnected) {
				
				// This type only reports missing connectivity; nothing is opened from here when
				// both checks pass.
				if (!isConnectedViaWiFi) {
					noNetWorkMes();
				}

			} else {
				noNetWorkMes();
			}

			break;
		}

		case "PresenterTypeList": {
			
			File presenters = new File(ctx.getApplicationContext().getFilesDir()
					.toString(), "/" + ekey + "/Presenters.json");
			if (presenters.exists()) {
				if (presenters.length() != 0) {

					ListCountSingleton singleton = ListCountSingleton
							.getInstance(ctx, ekey, "PresenterTypeList",
										 MenuInfoObjectList.get(position).getELP_ControllerParameter());

					Bundle activitiesMenuBundle = new Bundle();
					
					ModuleVisitManagementClass module  = new ModuleVisitManagementClass(ctx);
					int totalCount =0; 
					if(NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
						 totalCount = module.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "PresenterTypeList");
					}else{
						
						totalCount = module.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");
					}
					
					
					Fragment fragment = null;
					
					Gson gsons = new GsonBuilder().create();
					PresentersModel model=null;
					try {
						model = FileUtils.readJsonFile(gsons,
								presenters,
								PresentersModel.class);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// Same rule as the activities list. The type page is used when the settings
					// allow it and there is more than one presenter type or any presenter
					// favorite; otherwise the plain list opens with ListCount.
					if (model != null && model.getSetting().isDisplayTypeListPage()) {
						if (singleton.getMenuTypeList("PresenterTypeList").size() > 1 || totalCount>0) {
							fragment = new PresenterTypeActivity();
							activitiesMenuBundle.putString("flag", "0");
						} else {
							fragment = new PresenterList();
							activitiesMenuBundle.putInt("ListCount",singleton.getCount("PresenterTypeList"));
							activitiesMenuBundle.putString("flag", "1");
						}
					} else {
						fragment = new PresenterList();
						activitiesMenuBundle.putInt("ListCount",singleton.getCount("PresenterTypeList"));
						activitiesMenuBundle.putString("flag", "1");
					}

					activitiesMenuBundle.putString("Name",
							MenuInfoObjectList.get(position).getMenuName());
					activitiesMenuBundle.putString("DataFilterKey",MenuInfoObjectList.get(position).getELP_ControllerParameter());

					fragment.setArguments(activitiesMenuBundle);

					siginThenGoanotherActivity(MenuInfoObjectList.get(position),
							fragment);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}

		break;
	}
	case "AgendaList": {
	
		EventInfo eventInfo = null;
		File eventInfoFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Info.json");

		// Info.json is parsed before its existence is checked. A missing file raises
		// FileNotFoundException, which is printed and leaves eventInfo null. The agenda opens only
		// when the file is non-empty and its AG list has at least one entry.
		try {
			eventInfo = FileUtils.readJsonFile(gson, eventInfoFile,
					EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		int info_file_size = (int) eventInfoFile.length();

		if (eventInfoFile.exists() && info_file_size != 0
				&& eventInfo != null
				&& eventInfo.getAgendaListObject() != null
				&& eventInfo.getAgendaListObject().getAG() != null
				&& eventInfo.getAgendaListObject().getAG().size() != 0) {

			Fragment agendaList = new AgendaTabActivity();
			Bundle agendaBundle = new Bundle();
			agendaBundle.putString("Name",
					MenuInfoObjectList.get(position).getMenuName());
			agendaBundle.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
			agendaList.setArguments(agendaBundle);

			siginThenGoanotherActivity(MenuInfoObjectList.get(position), agendaList);

		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "MapList": {
		((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "OK";
		

		File mapFile = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Maps.json");
		// Maps.json must exist and be non-empty. flagUserComeFrom has already been set to OK
		// either way.
		if (mapFile.exists()) {
			if (mapFile.length() != 0) {
				Fragment maps = new MapData();
				Bundle mapBundle = new Bundle();
				mapBundle.putString("Name", MenuInfoObjectList.get(position)
						.getMenuName());
				maps.setArguments(mapBundle);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), maps);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "MyBriefcase": {

		File myFav = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/" + "Favorites.json");
		if (myFav.exists()) {
			if (myFav.length() != 0) {
				// Same prepopulated-favorites rule as Schedule, checked here against
				// Favorites.json. A registered user with prepopulated activities enabled and no
				// Activity_Favorite rows needs both network checks, and the favorites fragment
				// goes through LoadPrepopulatedUserActivitiesTask; otherwise it opens at once.
				boolean isFavsExist = false;
				
				
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				Cursor cursor = db.query("Activity_Favorite", null,
						"Event_Key = ?", new String[] { ekey },null,null,null);

				if (cursor.getCount() > 0) {
					isFavsExist = true;
				}
				cursor.close();

				DatabaseManager.getInstance().closeDatabase();
				
				if (writeRegistrationData
						.checkPreferencesClientRegister(ctx,
								ApplicationClass.ClientKey)) {
					if (inc_myFavorite.getFavSetting()
							.isDisplayPrepopulatedActivity()) {
						if (!isFavsExist) {
							// No stored favorites yet: load the prepopulated activities first

							if (isConnected) {
								
								if (!isConnectedViaWiFi) {
									noNetWorkMes();

								} else {
									final Fragment FavFragm = new MyFavoriteActivity();

									Bundle menuNameBundle = new Bundle();
									menuNameBundle
											.putString(
													"Name",
													MenuInfoObjectList.get(
															position)
															.getMenuName());

									FavFragm.setArguments(menuNameBundle);
									
									new LoadPrepopulatedUserActivitiesTask(ctx,
											ekey, FavFragm).execute();
								}
							} else {
								noNetWorkMes();
							}
						} else {

							try {
								final Fragment FavFragm = new MyFavoriteActivity();
									Bundle menuNameBundle = new Bundle();
									menuNameBundle
											.putString(
													"Name",
													MenuInfoObjectList.get(
															position)
															.getMenuName());
									FavFragm.setArguments(menuNameBundle);

									siginThenGoanotherActivity(
											MenuInfoObjectList.get(position),
											FavFragm);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						try {
							Fragment mFavActiv = new MyFavoriteActivity();
							Bundle menuName = new Bundle();
							menuName.putString("Name", MenuInfoObjectList.get(
									position).getMenuName());
							mFavActiv.setArguments(menuName);

							siginThenGoanotherActivity(
									MenuInfoObjectList.get(position), mFavActiv);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						Fragment mFavActiv = new MyFavoriteActivity();
						Bundle menuName = new Bundle();
						menuName.putString("Name", MenuInfoObjectList.get(position)
								.getMenuName());
						mFavActiv.setArguments(menuName);

						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								mFavActiv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}

		break;
	}

	case "MyProfile": {

		// no check for authentication
		if (isConnected) {
			
				// No file is checked here, but the router treats the MyProfile type as always
				// needing sign-in.
				try {
					Fragment me = new MeModuleMyProfileNew();

					Bundle meBundle = new Bundle();
					meBundle.putString("Name", MenuInfoObjectList.get(position)
							.getMenuName());
					me.setArguments(meBundle);

					siginThenGoanotherActivity(MenuInfoObjectList.get(position), me);

				} catch (Exception e) {
					e.printStackTrace();
				}
		
		} else {
			noNetWorkMes();
		}
		break;
	}

	case "EventTwitterFeed": {

		File twittetr_JsonFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/" + "Twitter.json");

		if (twittetr_JsonFile.exists()) {
			if (twittetr_JsonFile.length() != 0) {
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
						
					} else {
							// A profile-view analytics event named after the menu is sent before
							// the Twitter tab opens. callfromContextMenuForTwitterLogin set to No
							// marks the menu as the caller.
							countlyAnalytics.sendEventData(MenuInfoObjectList.get(position).getMenuName(), ctx.getResources().getString(R.string.action_prof_view), null, null, null);
						
							Fragment fragment = new TwitterTabActivity();
							Bundle twitterBundle = new Bundle();
							
							twitterBundle.putString("Name", MenuInfoObjectList.get(
									position).getMenuName());
							twitterBundle.putString("callfromContextMenuForTwitterLogin","No");
							fragment.setArguments(twitterBundle);
							siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					}

				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}

		break;
	}
		
	case "Memberfuse": {

		String memberFuseUrl = null;
		
		File memberFuse_jsonFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Info.json");

		if (memberFuse_jsonFile.exists()) {
			if (memberFuse_jsonFile.length() != 0) {
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();

					} else {
						// The page URL comes from CEV_MemberFuseURL in Info.json. A null URL, or
						// an unreadable file that leaves eventInfo null, shows the no-content
						// dialog.
						EventInfo eventInfo = null;
						try {
							eventInfo = FileUtils.readJsonFile(gson,
									memberFuse_jsonFile,
									EventInfo.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						if (eventInfo != null) {
							memberFuseUrl = eventInfo
									.getCEV_MemberFuseURL();
						}
						if (memberFuseUrl != null) {
							// The intent extras are passed to the web view page
							Intent intent = new Intent(ctx, WebViewActivity.class);
							intent.putExtra("url", memberFuseUrl);
							intent.putExtra("EventKey", ekey);
							intent.putExtra("Name", MenuInfoObjectList.get(position).getMenuName());
							Fragment webView = new WebViewActivity();
							webView.setArguments(intent.getExtras());
							siginThenGoanotherActivity(MenuInfoObjectList.get(position), webView);
							
						} else {
							showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						}
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "TrackList": {

		File tracksLis = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Tracks.json");
		if (tracksLis.exists()) {
			if (tracksLis.length() != 0) {

						// Tracks.json only needs to be present and non-empty. The entry's
						// controller parameter is passed as DataFilterKey for the track list to
						// filter on.
						final Fragment FavFragm = new TrackTypeList();
						Bundle menuNameBundle = new Bundle();
						menuNameBundle.putString("Name", MenuInfoObjectList
								.get(position).getMenuName());
						menuNameBundle.putString("DataFilterKey",
								MenuInfoObjectList.get(position)
										.getELP_ControllerParameter());

						FavFragm.setArguments(menuNameBundle);
						
							siginThenGoanotherActivity(
									MenuInfoObjectList.get(position), FavFragm);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "SponsorTypeList": {

		File sponsors = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Sponsers.json");
		if (sponsors.exists()) {
			if (sponsors.length() != 0) {
					ListCountSingleton singleton = ListCountSingleton
							.getInstance(ctx, ekey, "SponsorTypeList",
									    MenuInfoObjectList.get(position).getELP_ControllerParameter());
					
					ModuleVisitManagementClass module  = new ModuleVisitManagementClass(ctx);
					int totalCount =0; 
					if(NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
						 totalCount = module.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "SponsorTypeList");
					}else{
						
						totalCount = module.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");
					}
					

						Fragment activitiesMenu = null;
						Bundle mActivitiesBundle = new Bundle();
						Gson gsons = new GsonBuilder().create();
						SponsorsModel model=null;
						try {
							model = FileUtils.readJsonFile(gsons,
									sponsors,
									SponsorsModel.class);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

						// Sponsors use the same type-page rule as activities and presenters,
						// counting Sponsers_Favorite rows for the favorites part.
						if (model != null && model.getSetting().isDisplayTypeListPage()) {
							if (singleton.getMenuTypeList(
									"SponsorTypeList").size() > 1 || totalCount>0)
							{
								activitiesMenu = new SponsersTypeActivity();
								mActivitiesBundle.putString("flag", "0");

							} else {
								activitiesMenu = new SponsersList();
								mActivitiesBundle.putString("flag", "1");
								mActivitiesBundle.putInt("ListCount",singleton
										.getCount("SponsorTypeList"));
							}

						} else {
							activitiesMenu = new SponsersList();
							mActivitiesBundle.putString("flag", "1");
							mActivitiesBundle.putInt("ListCount",
									singleton.getCount("SponsorTypeList"));

						}

						mActivitiesBundle.putString("DataFilterKey", MenuInfoObjectList
								.get(position).getELP_ControllerParameter());
						mActivitiesBundle.putString("Name", MenuInfoObjectList
								.get(position).getMenuName());

						activitiesMenu.setArguments(mActivitiesBundle);
						siginThenGoanotherActivity(
								MenuInfoObjectList.get(position), activitiesMenu);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
		
	case "ExhibitorTypeList": {
		ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
		File exbhibitorsList = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
		if (exbhibitorsList.exists()) {
			if (exbhibitorsList.length() != 0) {
					
					ListCountSingleton singleton = ListCountSingleton
							.getInstance(ctx, ekey, "ExhibitorTypeList",
									    MenuInfoObjectList.get(position).getELP_ControllerParameter());
					
					ModuleVisitManagementClass module  = new ModuleVisitManagementClass(ctx);
					int totalCount =0; 
					if(NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
						 totalCount = module.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "ExhibitorTypeList");
					}else{
						
						totalCount = module.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
					}
					
						Fragment activitiesMenu = null;
						Bundle mActivitiesBundle = new Bundle();
						Gson gsons = new GsonBuilder().create();
						ExhibitorsModel model=null;
						try {
							model = FileUtils.readJsonFile(gsons, exbhibitorsList,
									ExhibitorsModel.class);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

						if (model != null && model.getSettings().isDisplayTypeListPage()) {
							ExhibitorTypeCategoryIndustrialParameterCount exhibitorsCount = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx, ekey, "ExhibitorTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
							
							// Exhibitors open on the type page when the settings allow it and
							// there is more than one type, any category or industrial parameter
							// list, or at least one favorite. For example, one type, no
							// categories, no industrial parameters and no favorites give
							// ExhibitorsListDetails with flag "1".
							if ((exhibitorsCount.isTypelistAvailable() && exhibitorsCount.getList("TYPE").size() > 1) || exhibitorsCount.isCategorylistAvailable() || exhibitorsCount.isIPLlistAvailable() || totalCount >= 1)
							{
								activitiesMenu = new ExhibitorsTypeActivity();
								mActivitiesBundle.putString("flag", "0");

							} else {
								activitiesMenu = new ExhibitorsListDetails();
								mActivitiesBundle.putString("flag", "1");
								mActivitiesBundle.putInt("ListCount",singleton
										.getCount("ExhibitorTypeList"));
							}

						} else {
							activitiesMenu = new ExhibitorsListDetails();
							mActivitiesBundle.putString("flag", "1");
							mActivitiesBundle.putInt("ListCount",
									singleton.getCount("ExhibitorTypeList"));

						}

						mActivitiesBundle.putString("DataFilterKey", MenuInfoObjectList
								.get(position).getELP_ControllerParameter());
						mActivitiesBundle.putString("Name", MenuInfoObjectList
								.get(position).getMenuName());

						activitiesMenu.setArguments(mActivitiesBundle);
						siginThenGoanotherActivity(
								MenuInfoObjectList.get(position), activitiesMenu);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "AreaCategoryList": {

		File areaInfo = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/AreaInfo.json");
		if (areaInfo.exists()) {
			if (areaInfo.length() != 0) {
					ListCountSingleton singleton = ListCountSingleton
							.getInstance(ctx, ekey, "AreaCategoryList",
									    MenuInfoObjectList.get(position).getELP_ControllerParameter());
					
					Fragment activitiesMenu = null;
					Bundle mActivitiesBundle = new Bundle();
					Gson gsons = new GsonBuilder().create();
					AreaInfosModel model=null;
					try {
						model = FileUtils.readJsonFile(gsons,
								areaInfo,
								AreaInfosModel.class);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// Areas have no favorites count, so the category page needs more than one
					// category. The plain list receives MenuInfoName "All", while the category
					// page receives the menu name under that key.
					if (model != null && model.getSetting().isDisplayTypeListPage()) {
						if (singleton.getMenuTypeList(
								"AreaCategoryList").size() > 1) {
							activitiesMenu = new AreaCategoryList();
							mActivitiesBundle
									.putString(
											"flag",
											"0");
							mActivitiesBundle
									.putString(
											"MenuInfoName",
											MenuInfoObjectList
													.get(position)
													.getMenuName());

						} else {
							activitiesMenu = new AreaInfoList();
							mActivitiesBundle
									.putString(
											"MenuName",
											MenuInfoObjectList
													.get(position)
													.getMenuName());
							mActivitiesBundle
									.putString(
											"MenuInfoName",
											"All");

						}

					} else {
						activitiesMenu = new AreaInfoList();
						mActivitiesBundle.putString("MenuName",
								MenuInfoObjectList.get(position)
										.getMenuName());
						mActivitiesBundle.putString("MenuInfoName",
								"All");

					}

					mActivitiesBundle.putString("Name", MenuInfoObjectList
							.get(position).getMenuName());

					activitiesMenu.setArguments(mActivitiesBundle);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position),
							activitiesMenu);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "EventRegistrantList": {
		Fragment attendeeList =null;
		// When both network checks pass, the online attendee list opens and its static cached
		// object is cleared. Otherwise the cached Attendees.json must exist and be non-empty. The
		// early returns skip the shared Bundle code below, which would otherwise act on a null
		// fragment.
		if (NetworkCheck.checkNetworkConnection(ctx
				.getApplicationContext())
				&& NetworkCheck
						.checkNetworkConnectionWithWifi(ctx
								.getApplicationContext())) {
			 attendeeList = new AttendeeOnlineListFragment();
			SingletonOnlineAttendeeClass.object = null;

		} else {
			File attendees = new File(ctx.getApplicationContext()
					.getFilesDir().toString(), "/" + ekey
					+ "/Attendees.json");
			if (attendees.exists()) {

				if (attendees.length() != 0) {
					 attendeeList = new AttendiesList();
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					return;
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				return;
			}
			
		}
		Bundle menuNameBundle = new Bundle();
		menuNameBundle.putString("Name",
				MenuInfoObjectList.get(position).getMenuName());	
		
		attendeeList.setArguments(menuNameBundle);
		siginThenGoanotherActivity(MenuInfoObjectList.get(position),attendeeList);

		break;
	}

	case "MessageCenter": {
		MainFragmentsContainerActivity.mActivity
				.setFirstTimeAtMessageList(true);
		if (isConnected) {
			
			if (!isConnectedViaWiFi) {
				noNetWorkMes();
			} else {
				// The static online-attendee object is cleared before the message list opens, as
				// in the online registrant list.
				SingletonOnlineAttendeeClass.object = null;
				MainFragmentsContainerActivity.mActivity
						.setFirstTimeAtMessageList(true);
				Fragment messageList = new MessageListOnline();
				Bundle bnd = new Bundle();
				bnd.putString("ekey", ekey);
				bnd.putString("Name", MenuInfoObjectList.get(position)
						.getMenuName());
				messageList.setArguments(bnd);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position),
						messageList);

			}

		} else {
			noNetWorkMes();
		}

		break;
	}
	case "EventSurveyList": {
		// The controller parameter selects Survey or Poll
		if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {

			// Survey needs a non-empty Surveys.json. Poll needs both network checks and builds its
			// question URL from PollQuestionsGroop, the event key and the client key. Both
			// comparisons ignore case, and any other parameter opens nothing.
			if (MenuInfoObjectList.get(position).getELP_ControllerParameter()
					.equalsIgnoreCase("Survey")) {
				File surveys = new File(ctx.getApplicationContext()
						.getFilesDir().toString(), "/" + ekey
						+ "/Surveys.json");
				if (surveys.exists()) {
					if (surveys.length() != 0) {
						Fragment surveyTypes = new SurveyTypes();
						Bundle menuNameBundle = new Bundle();
						menuNameBundle.putString("Name",MenuInfoObjectList.get(position).getMenuName());
						surveyTypes.setArguments(menuNameBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),surveyTypes);


					} else {
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						return;
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					return;
				}
			}

			if (MenuInfoObjectList.get(position).getELP_ControllerParameter()
					.equalsIgnoreCase("Poll")) {
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
					} else {
						Fragment pollType = new PollType();
						Bundle menuNameBundle = new Bundle();
						menuNameBundle.putString("Name", MenuInfoObjectList.get(position)
								.getMenuName());
						menuNameBundle.putString("ActivityKey", ekey);
						String url = ApplicationClass.PollQuestionsGroop + ekey
								+ "&Clientkey=" + ApplicationClass.ClientKey;
						menuNameBundle.putString("URL", url);
						menuNameBundle.putBoolean("FromMenu", true);
						pollType.setArguments(menuNameBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								pollType);
					}

				} else {
					noNetWorkMes();
				}
			}

		}

		break;
	}
	case "UpdateList": {
		
			// Notifications open with no file or network check.
			Fragment notification = new Notification();
			Bundle bnd = new Bundle();
			bnd.putString("Name", MenuInfoObjectList.get(position).getMenuName());
			notification.setArguments(bnd);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), notification);
		
		break;
	}
		
	case "VimeoChannelList": {

		File vimeo_JsonFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/" + "Vimeo.json");
		// Vimeo, like Twitter, Facebook, YouTube and NewsFeed, needs its cached file present and
		// non-empty and then both network checks. A missing file gives the no-content dialog;
		// missing connectivity gives the toast.
		if (vimeo_JsonFile.exists()) {
			if (vimeo_JsonFile.length() != 0) {
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
					} else {
						final Fragment FavFragm = new VimeoActivity();
						Bundle menuNameBundle = new Bundle();
						menuNameBundle.putString("Name", MenuInfoObjectList
								.get(position).getMenuName());
						FavFragm.setArguments(menuNameBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								FavFragm);

					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
		
	case "Evaluation": {
		// No cached file is needed, and the router always requires sign-in for Evaluation.
		if (isConnected) {
			
			if (!isConnectedViaWiFi) {
				noNetWorkMes();
			} else {
				Fragment evaluationList = new EvaluationAttendeeList();
				Bundle menuNameBundle = new Bundle();
				menuNameBundle.putString("Name", MenuInfoObjectList
						.get(position).getMenuName());
				evaluationList.setArguments(menuNameBundle);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), evaluationList);
			}

		} else {
			noNetWorkMes();
		}
		
		break;
	}

	case "CheckUpdate": {
		// The update runs only when the home view was passed in and an update was flagged;
		// otherwise the user is told the event is up to date. The ll_update banner is hidden
		// first.
		if (view != null && ApplicationSettingClass.isUpdateAvailable) {
			View homeView = view;

			RelativeLayout update = (RelativeLayout) homeView.findViewById(R.id.ll_update);
			update.setVisibility(View.GONE);

			EventClass eventClass = new EventClass();
			SQLiteDatabase db;
			String date = null;
			try {
				db = DatabaseManager.getInstance().openDatabase();
				// The cached Event row for this event fills an EventClass for the download task,
				// and its ServerDateTime is kept in date. Database errors are swallowed, leaving a
				// partly filled EventClass and a null date.
				Cursor cursor = db
						.query("Event",
								new String[] {
										"CEV_ClientEventKEY",
										"CEV_ClientKEY",
										"CEV_Code",
										"CEV_Enddate",
										"CEV_EventTypeKEY",
										"CEV_Image",
										"CEV_Icon",
										"CEV_Logo",
										"CEV_LongName",
										"CEV_ShortName",
										"CEV_StartDate",
										"DateInfo",
										"ELO_City",
										"ELO_Country",
										"ELO_State",
										"ServerDateTime" },
								"CEV_ClientEventKEY = ?",
								new String[] { ekey }, null, null, null);

				if (cursor.getCount() >= 1) {
					cursor.moveToFirst();
					eventClass.setClienteventKey(cursor.getString(0));
					eventClass.setCevClientkey(cursor.getString(1));
					eventClass.setCEV_Code(cursor.getString(2));
					eventClass.setCEV_Enddate(cursor.getString(3));
					eventClass.setCEV_EventTypeKEY(cursor.getString(4));
					eventClass.setCEV_Image(cursor.getString(5));
					eventClass.setCEV_Icon(cursor.getString(6));
					eventClass.setCEV_Logo(cursor.getString(7));
					eventClass.setCEV_LongName(cursor.getString(8));
					eventClass.setCEV_ShortName(cursor.getString(9));
					eventClass.setCEV_StartDate(cursor.getString(10));
					eventClass.setDateInfo(cursor.getString(11));
					eventClass.setELO_City(cursor.getString(12));
					eventClass.setELO_Country(cursor.getString(13));
					eventClass.setELO_State(cursor.getString(14));
					eventClass.setServerDateTime(cursor.getString(15));
					date = cursor.getString(15);
				}
				cursor.close();

				DatabaseManager.getInstance().closeDatabase();

			} catch (Exception e) {
			}

			if (NetworkCheck.checkNetworkConnection(ctx)) {
				String endtoken = "";

				if (date != null) {
					// endtoken is the text after the first double quote, cut at the first dot. For
					// example, the stored text "1526.500", quotes included, splits into an empty
					// first piece and 1526.500, and the dot cut then gives 1526.
					endtoken = date.split("\"")[1].split("\\.")[0];
				}

				// A new AutoEventDownloadAsyncTask starts only when none exists or the previous
				// one is no longer RUNNING, so repeated taps do not run two downloads at once.
				// When it finishes, the activity reloads its data through loadDataAfterAutoupdate.
				if (UpdateTask == null) {
					UpdateTask = new AutoEventDownloadAsyncTask(ctx, eventClass,
							ApplicationSettingClass.UpdatedDateString, null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {
						
						@Override
						public void onAutoupdateFinished() {
							((MainFragmentsContainerActivity)ctx).loadDataAfterAutoupdate();
						}
					}, true);
			
					UpdateTask.execute("");
					isUpdateStart = true;

				} else {

					if (UpdateTask.getStatus() != AsyncTask.Status.RUNNING) {
						UpdateTask = new AutoEventDownloadAsyncTask(ctx, eventClass,
								ApplicationSettingClass.UpdatedDateString, null,  new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback(){
							
							@Override
							public void onAutoupdateFinished() {
								((MainFragmentsContainerActivity)ctx).loadDataAfterAutoupdate();
							}
						}, true);
						
						UpdateTask.execute("");
						isUpdateStart = true;
					}

				}
			} else {
				noNetWorkMes();
			}
		} else {
			showMessage("Event information is up to date");
		}
		break;
	}

	case "EventFaceBook": {

		File facebook_JsonFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/" + "Facebook.json");
		if (facebook_JsonFile.exists()) {
			if (facebook_JsonFile.length() != 0) {
				if (isConnected) {
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
					} else {
						
						countlyAnalytics.sendEventData(MenuInfoObjectList.get(position).getMenuName(), ctx.getResources().getString(R.string.action_prof_view), null, null, null);
						
						Fragment fragment = new FacebookTabActivity();
						Bundle faceBookBundle = new Bundle();
						faceBookBundle.putString("Name", MenuInfoObjectList.get(
								position).getMenuName());
						fragment.setArguments(faceBookBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								fragment);
					}

				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		break;
	}
	case "MyCalender": {

		File mycal = new File(ctx.getApplicationContext().getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Activities.json");

		File eventInfoFile1 = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Info.json");

		EventInfo eventInfo = null;
		try {
			eventInfo = FileUtils.readJsonFile(gson, eventInfoFile1,
					EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		int info_file_size = (int) eventInfoFile1.length();

		boolean isActActive = false;
		boolean isAgdActive = false;
		if (eventInfoFile1.exists() && info_file_size != 0
				&& eventInfo != null
				&& eventInfo.getAgendaListObject() != null
				&& eventInfo.getAgendaListObject().getAG() != null
				&& eventInfo.getAgendaListObject().getAG().size() != 0) {
			isAgdActive = true;
		}

		if (mycal.exists() && mycal.length()!=0){
			isActActive = true;
		}

		// The calendar needs either a non-empty Activities.json or an agenda with entries in
		// Info.json. With neither, it shows the no-content dialog and returns before the database
		// is touched.
		if (!isActActive && !isAgdActive) {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			return;
		}

		boolean isFavsExist = false;

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = db.query("Activity_Favorite", null, "Event_Key = ?",
				new String[] { ekey }, null, null,null);

		if (cursor.getCount() > 0) {
			isFavsExist = true;
		}
		cursor.close();

		DatabaseManager.getInstance().closeDatabase();

		// The same prepopulated-favorites rule as Schedule then applies, with the menu name passed
		// under MenuName.
		if (writeRegistrationData.checkPreferencesClientRegister(
				ctx, ApplicationClass.ClientKey)) {
			if (inc_myFavorite.getFavSetting()
					.isDisplayPrepopulatedActivity()) {
				if (!isFavsExist) {
					// No stored favorites yet: load the prepopulated activities first

					if (isConnected) {

						if (isConnectedViaWiFi) {

							final Fragment FavFragm = new MyCalTabFragment();
							Bundle menuNameBundle = new Bundle();
							menuNameBundle.putString("MenuName",
									MenuInfoObjectList.get(position)
											.getMenuName());
							FavFragm.setArguments(menuNameBundle);

								new LoadPrepopulatedUserActivitiesTask(ctx,
										ekey, FavFragm).execute();
						

						} else {
							noNetWorkMes();
						}
					} else {
						noNetWorkMes();
					}
				} else {

						final Fragment FavFragm = new MyCalTabFragment();

						Bundle menuNameBundle = new Bundle();
						menuNameBundle.putString("MenuName",
								MenuInfoObjectList.get(position)
										.getMenuName());
						FavFragm.setArguments(menuNameBundle);

							siginThenGoanotherActivity(
									MenuInfoObjectList.get(position), FavFragm);
				}

			} else {
					Fragment mFavActiv = new MyCalTabFragment();
					Bundle menuName = new Bundle();
					menuName.putString("MenuName", MenuInfoObjectList.get(
							position).getMenuName());
					mFavActiv.setArguments(menuName);

					siginThenGoanotherActivity(
							MenuInfoObjectList.get(position), mFavActiv);

			}
		} else {
			Fragment mFavActiv = new MyCalTabFragment();
			Bundle menuName = new Bundle();
			menuName.putString("MenuName", MenuInfoObjectList.get(
					position).getMenuName());
			mFavActiv.setArguments(menuName);

			siginThenGoanotherActivity(
					MenuInfoObjectList.get(position), mFavActiv);
		}

		break;
	}

	case "GlobalSearch": {
		
		// Uses the activity's own global search MenuInfo, not the tapped entry, for both the title
		// and the router's rules. When the activity holds none, nothing opens.
		if(((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo()!=null){
			Fragment fragment = new GlobalSearchActivity();
			Bundle bundleData = new Bundle();
			bundleData.putString("Name",((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo().getMenuName());
			fragment.setArguments(bundleData);
			siginThenGoanotherActivity(((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo(),fragment);
		}
		
		break;
	}
	
	
	case "CustomItemElement": {
		File customTypeFile = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Customelements.json");

			if (customTypeFile.exists()) {
				if (customTypeFile.length() != 0) {
					
					// An entry whose controller parameter fails nullCheck has no custom element to
					// show, so the no-content dialog appears.
					if(!NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
						
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						return;
					}
					
					try {
						CustomElementsListModel customElementModel_ = null;
						
						try {
							if (customTypeFile.exists()) {
								customElementModel_ = FileUtils.readJsonFile(gson,
										customTypeFile,
										CustomElementsListModel.class);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
					// check that customItems available for selected ELP or not
						if(customElementModel_!=null && customElementModel_.getCustEleList()!=null){
						// Only the element whose key matches the parameter, ignoring case, is
						// checked; if it has no items, the dialog shows and nothing opens. Any
						// exception in the check is swallowed and the list opens anyway.
						for (CustomElementsListModel.CustomElement customelement : customElementModel_.getCustEleList()) {
							if (customelement.getECE_CustomElementKEY()
									.equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
								
								if(customelement.getCustomList() == null || customelement.getCustomList().size() <= 0){
									
									showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
									return;
								}
							}
						}
						}
					} catch (Exception e) {
						
					}
					
					// show List of Custom items.
					CustomElementsList customElementsList = new CustomElementsList();
					Bundle profileBundle = new Bundle();
					// MenuName carries the menu type here, while the display name goes under
					// ELM_MenuName.
					profileBundle.putString("MenuName", MenuInfoObjectList
							.get(position).getMenuType());
					profileBundle.putString("ELM_MenuName", MenuInfoObjectList
							.get(position).getMenuName());
					profileBundle.putString("CEI_CustomElementKEY",
							MenuInfoObjectList.get(position)
									.getELP_ControllerParameter());


					customElementsList.setArguments(profileBundle);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position),
							customElementsList);
					

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		
		break;
	}
	case "CustomLink": {
		File customLinkJsonFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/CustomLinks.json");

			if (customLinkJsonFile.exists()) {
				if (customLinkJsonFile.length() != 0) {
					if (isConnected) {
						
						if (!isConnectedViaWiFi) {
							noNetWorkMes();
						} else {
							
							String customLinkJsonStr = "";
							
							StringBuilder customLinkJsonString = NetworkCheck.getStringFromJsonFile(ctx.getApplicationContext(), ekey, "CustomLinks");

							JSONObject jObj;
							try {
								jObj = new JSONObject(customLinkJsonString.toString());
								JSONArray customLinkArray = jObj.getJSONArray("CustomLinks");
								// Each link whose ECL_CustomLinkKEY matches the menu's custom link
								// key, ignoring case, overwrites the URL, so the last match wins.
								// No match, or a parse error, leaves the URL empty and shows the
								// no-content dialog.
								for(int i=0;i<customLinkArray.length();i++){
									
									JSONObject customLinkObject = customLinkArray.getJSONObject(i);
									if(customLinkObject.getString("ECL_CustomLinkKEY").equalsIgnoreCase(MenuInfoObjectList.get(position).getCustomLinkKEY())){
										customLinkJsonStr = customLinkObject.getString("ECL_URL");
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							if (!TextUtils.isEmpty(customLinkJsonStr)) {
								
								Fragment webView = new  WebViewActivity();
								Bundle bundle = new Bundle();
								bundle.putString("url", customLinkJsonStr);
								bundle.putString("Name", MenuInfoObjectList.get(position).getMenuName());
								webView.setArguments(bundle);

								siginThenGoanotherActivity(MenuInfoObjectList.get(position), webView);
							} else {
								showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
							}

						}

					} else {
						noNetWorkMes();
					}
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		
		break;
	}
		
	case "CustomPage": {
		
		// The page opens only when the matching element has an item whose key equals the entry's
		// CEI_CustomElementItemKEY. A missing or unreadable Customelements.json leaves the flag
		// false and shows the no-content dialog, and so does a matching element with no items. An
		// exception during the search is swallowed and the page opens.
		boolean isCustomFiledItemExist = false;
		File customTypeFile = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Customelements.json");

		    CustomElementsListModel customElementModel = null;
			try {
				if (customTypeFile.exists()) {
					customElementModel = FileUtils.readJsonFile(gson,
							customTypeFile,
							CustomElementsListModel.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
			// check that the selected custom item exists for the ELP
				if(customElementModel!=null && customElementModel.getCustEleList()!=null){
				for (CustomElementsListModel.CustomElement customelement : customElementModel.getCustEleList()) {
					if (customelement.getECE_CustomElementKEY()
							.equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
						
						if(customelement.getCustomList() != null && customelement.getCustomList().size() > 0){
							
							for(CustomElementsListModel.CustomElement.ElementItemList elementItemList : customelement.getCustomList()){
							
								if(elementItemList.getCEI_CustomElementItemKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getCEI_CustomElementItemKEY())){
									isCustomFiledItemExist = true;
									break;
								}
								
							}
							
						}else {
							
							showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
							return;
						}
					}
				}
				}
			
				if(!isCustomFiledItemExist){
					
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					return;
				}
			} catch (Exception e) {
				
			}
			
			// show the selected custom page.
			CustomElementsInfo customPage = new CustomElementsInfo();
			Bundle profileBundle = new Bundle();
			profileBundle.putString("ELM_MenuName", MenuInfoObjectList
					.get(position).getMenuName());
			profileBundle.putBoolean("IsCustomPageMenu", true);
			profileBundle.putString("CEI_CustomElementKEY", MenuInfoObjectList.get(position)
					.getELP_ControllerParameter());
			profileBundle.putString("CEI_CustomElementItemKEY", MenuInfoObjectList.get(position)
					.getCEI_CustomElementItemKEY());

			customPage.setArguments(profileBundle);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position),
					customPage);
			
		break;
	}

	case "DocumentCenter": {
		File documentCenter = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Documents.json");
		if (documentCenter.exists()) {
			if (documentCenter.length() != 0) {
				Fragment profile = new DocumentCenterTabActivity();
				Bundle profileBundle = new Bundle();
				profileBundle.putString("Name", MenuInfoObjectList.get(position)
						.getMenuName());
				profile.setArguments(profileBundle);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), profile);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		
		break;
	}
		
	case "HappeningNow": {
				final Fragment happeningnow = new HappeningNowActivity();
				Bundle happenigBundle = new Bundle();
				happenigBundle.putString("ekey", ekey);
				happenigBundle.putString("Name", MenuInfoObjectList.get(position)
						.getMenuName());
				happeningnow.setArguments(happenigBundle);
				// The happening-now tab index is reset to 0. No cached file or network state is
				// checked for this type.
				MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), happeningnow);
		break;
	}
		
		

	case "NewsFeed": {
		File newsfeed = new File(ctx.getApplicationContext()
				.getFilesDir().toString(),
				"/" + ekey + "/getnewsfeed.json");

		if (newsfeed.exists()) {
			if (newsfeed.length() != 0) {
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
					} else {
						final Fragment newsfeedFrag = new RSSActivity();
						Bundle newsfeedBundle = new Bundle();
						newsfeedBundle.putString("Name", MenuInfoObjectList
								.get(position).getMenuName());
						newsfeedFrag.setArguments(newsfeedBundle);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position),
								newsfeedFrag);
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		
		break;
	}
	case "ExpenseReport": {
		File expenseReport = new File(ctx.getApplicationContext().getFilesDir()
				.toString(), "/" + ekey + "/Info.json");
		if (expenseReport.exists()) {
			if (expenseReport.length() != 0) {
				Fragment expenseMainActivity = new ExpenseMainActivity();
				Bundle expenseBundle = new Bundle();
				expenseBundle.putString("Name", MenuInfoObjectList.get(position)
						.getMenuName());
				expenseMainActivity.setArguments(expenseBundle);
				// Only Info.json is checked before the expense screen. The fragment is built first
				// and pushed only when both network checks pass, and any router exception is
				// printed.
				if (isConnected) {
					
					if (!isConnectedViaWiFi) {
						noNetWorkMes();
					} else {
						try {
							siginThenGoanotherActivity(MenuInfoObjectList.get(position),
									expenseMainActivity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
		
		break;
	}
		
	case "AbstractTypeList": {
		
						// Opens with no file or network check; the controller parameter is passed
						// as DataFilterKey.
						AbstractModuleActivity fragment = new AbstractModuleActivity();
						 Bundle bundle = new Bundle();
						 bundle.putString("DataFilterKey",MenuInfoObjectList.get(position).getELP_ControllerParameter());
						 bundle.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						 fragment.setArguments(bundle);
						 siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
		
		break;
	}
		
	case "YouTube": {
		
		File youtubeFile = new File(ctx.getApplicationContext()
				.getFilesDir().toString(), "/" + ekey + "/Youtube.json");
	if (youtubeFile.exists()) {
		if (youtubeFile.length() != 0) {	
			if(isConnected){
				
				if (!isConnectedViaWiFi) {
					noNetWorkMes();
				} else {
			Fragment you_fragment = new YoutubePlayListActivity();
			Bundle bundle = new Bundle();
			bundle.putString("MenuName", MenuInfoObjectList.get(position)
					.getMenuName());
			you_fragment.setArguments(bundle);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), you_fragment);
			}	
			} else {
				noNetWorkMes();
			}
		} else {
			showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
		}
	} else {
		showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
	}
		
		break;
	}
		
    case "PhotoActivity": {
		if(isConnected){
			if(!isConnectedViaWiFi){
				noNetWorkMes();
			}else{				
					Fragment photoActivityFragment = PhtoActivityTabFragment.newInstance();
					Bundle bundle = new Bundle();
					PhtoActivityTabFragment.mCurrentTab = 0;
					bundle.putString("MenuName",MenuInfoObjectList.get(position).getMenuName());
					photoActivityFragment.setArguments(bundle);
					// isPhotoActivity is set just before routing, so the router initialises Parse
					// and signs the user into Parse before pushing this fragment.
					isPhotoActivity = true;
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), photoActivityFragment);
			}	
			}else{
				noNetWorkMes();
		}
		
    	break;
    }

    case "Scan": {
    	try {
    		if (isConnected) {

    			if (!isConnectedViaWiFi) {
    				noNetWorkMes();
    			} else {
    				
    				MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
    				// The happening tab is reset and the activity's scan-menu source cleared
    				// before the scan screen opens.
    				MainFragmentsContainerActivity.mActivity.setFromscanMenu(null);
    				ProfileScanMainFragment scanMainfragment = new ProfileScanMainFragment();
    				
    				siginThenGoanotherActivity(MenuInfoObjectList.get(position), scanMainfragment);
    			}
    		} else {
    			noNetWorkMes();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	break;
    }
		
	case "QRScanner": {
		if (isConnected) {

			if (!isConnectedViaWiFi) {
				noNetWorkMes();

			} else {
			    // From API 23 the camera permission is granted at run time. With it, the scanner
			    // opens at once; without it, the activity requests the permission under request
			    // code 11 and the scanner is not opened from here.
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                	if(ContextCompat.checkSelfPermission(ctx,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                		goToQRscanner();
                	}else{
                		MainFragmentsContainerActivity.mActivity
                		.requestPermissions(
                				new String[]{android.Manifest.permission.CAMERA},
                				11);
                	}

                } else {
                	goToQRscanner();
                }
				
			}
		} else {
			noNetWorkMes();
		}
		
		break;
	}
	case "PhotoGallery": {
		if(isConnected){
			if(!isConnectedViaWiFi){
				noNetWorkMes();
			}else{
				
					Fragment photoGalleryFragment = new ImageGridActivity();
					Bundle bundle = new Bundle();
					bundle.putString("MenuName",MenuInfoObjectList.get(position).getMenuName());
					photoGalleryFragment.setArguments(bundle);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), photoGalleryFragment);
			}	
			}else{
				noNetWorkMes();
		}
		
    	break;
	}
    	
	case "MatchMaking": {
		((ApplicationClass) ctx.getApplicationContext())
					.setMenuName(MenuInfoObjectList.get(position).getMenuName());
		if (isConnected) {
			if (!isConnectedViaWiFi) {
				noNetWorkMes();
			} else {
				// MatchMaking has its own router because it may open a separate activity instead
				// of pushing a fragment.
				singninThenGotoanotherActivityForMatchMaking(MenuInfoObjectList
						.get(position));


			}
		} else {
			noNetWorkMes();
		}

		break;
	}

		default:
			break;
		}

	}

	/**
	 * Routes the MatchMaking entry; the second test always holds for this type because it matches
	 * the type by name. Without the login wizard, a registered user gets the result fragment
	 * pushed directly, and anyone else goes to sign-in under request code 22 with the fragment
	 * saved for afterwards. With the wizard, a registered user gets MatchMakingContainerActivity,
	 * and others go to sign-in under request code 2233 when online.
	 */
	public void singninThenGotoanotherActivityForMatchMaking(
			MenuInfo menuInfo	) {

		if (!TextUtils.isEmpty("")) {
			if (!writeRegistrationData.checkPreferencesClientRegister(
					ctx, ApplicationClass.ClientKey)) {
				
				String getattendeeURL = ApplicationClass.ApplicationUserIsAttendee+writeRegistrationData.getApplicationUserKey(ctx)+"&EventKey="+ekey;
				GetDataFromServerTask getApplicationUserIsAttendee = new GetDataFromServerTask(ctx, getattendeeURL, true, new DataResponseListener() {
					 
					@Override
					public void getResponseData(String responseData) {
						try {
							 
							JSONObject jsonResp = new JSONObject(responseData);
							boolean isattende = jsonResp.getBoolean("IsSuccess");
							if (isattende) {
								String UserNameForProfile ="";
								String PassWordForProfile ="";
								
								String signInDetails = writeRegistrationData.getRememberAppLoginData(ctx);
								if(signInDetails!=null){
									Gson gson = new GsonBuilder().create();
									UserData userData = gson.fromJson(signInDetails, UserData.class);
									if(userData!=null){
										UserNameForProfile = userData.getUserName();
										PassWordForProfile = userData.getPass();
									}
								}
								String AdditionalData = jsonResp.getString("AdditionalData");
								String PrimaryKey = jsonResp.getString("PrimaryKey");
								
								TempProfileKeys DummyklientKey = writeRegistrationData.getTempProfileKeys(ctx, ekey);
								if(DummyklientKey==null){
									TempProfileKeys dupclientkey = new TempProfileKeys(ApplicationClass.ClientKey,AdditionalData,PrimaryKey);
									Gson gsonDupClientKey = new GsonBuilder().create();
									String DuplicateClientKey = gsonDupClientKey.toJson(dupclientkey);
									writeRegistrationData.saveTempProfileKeys(ctx, ekey, DuplicateClientKey);
								}
								
								
								//saves flag that informs user already signed in or not
								writeRegistrationData.setEventKeyForAppLogin(ctx,ekey);
								writeRegistrationData.saveClientMapping(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(AdditionalData,UserNameForProfile,PassWordForProfile));
								writeRegistrationData.saveClientMappingDummy(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(AdditionalData,UserNameForProfile,PassWordForProfile));
								
								//used to save memberprofilekey logged user
								writeRegistrationData.saveClientMemprofileKey(ctx, AdditionalData,ApplicationClass.ClientKey,PrimaryKey);
								//used to save memberprofilekey for eventlist
								writeRegistrationData.saveClientMemprofileKeyForEventlist(ctx, AdditionalData,ApplicationClass.ClientKey,PrimaryKey);
								

							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d("Is Attendee...", "Dont Know");
					}
				});
				
				getApplicationUserIsAttendee.execute();
			}
		}
		
		if (menuInfo.isELM_IsAuthReq()
				|| menuInfo.getMenuType().equalsIgnoreCase("MatchMaking")) {

			if (!writeRegistrationData
					.getDisplayLoginWizardFlag(ctx)) {

				if (writeRegistrationData
						.checkPreferencesClientRegister(ctx,
								ApplicationClass.ClientKey)) {

					// setupSelectorAfterClicked runs before the push so the tablet menu highlight
					// matches the new screen.
					setupSelectorAfterClicked();
					final Fragment Matchmaker_fragment = new MatchMakingResultFragments();
					Bundle bnd = new Bundle();
					bnd.putBoolean("FromMatchWizard", false);
					bnd.putString("MenuName", menuInfo.getMenuName());
					Matchmaker_fragment.setArguments(bnd);
					
					MainFragmentsContainerActivity.mActivity.pushFragments(Matchmaker_fragment, true, true, true);
					
				} else if (!TextUtils.isEmpty("")) {
					showNoAttendeeDialog();
				} else {

					final Fragment Matchmaker_fragment = new MatchMakingResultFragments();

					((ApplicationClass) ctx.getApplicationContext())
							.setAftersignInFragment(Matchmaker_fragment);

					Intent mIntent = new Intent(
							ctx,
							SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					mIntent.putExtra("dialogtype", "Signin");
					mIntent.putExtra("from", "");
					mIntent.putExtra("reqestCode", 22);
					mIntent.putExtra("menuType", menuInfo.getMenuType());
					mIntent.putExtra("LoginMessage", ctx
							.getApplicationContext().getString(
									R.string.login_msg));
					MainFragmentsContainerActivity.mActivity
							.startActivityForResult(mIntent,
									22);
					
				}
			} else {

				if (writeRegistrationData
						.checkPreferencesClientRegister(ctx,
								ApplicationClass.ClientKey)) {
					Intent mIntent = new Intent(ctx, MatchMakingContainerActivity.class);
					mIntent.putExtra("fromMenuClick", true);
					ctx.startActivity(mIntent);

				} else if (NetworkCheck.checkNetworkConnection(ctx)) {
					Intent mIntent = new Intent(
							ctx,
							SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					
					mIntent.putExtra("dialogtype", "Signin");
					mIntent.putExtra("from", "");
					mIntent.putExtra("reqestCode", 2233);
					mIntent.putExtra("menuType", menuInfo.getMenuType());
					mIntent.putExtra("LoginMessage", ctx
							.getApplicationContext().getString(
									R.string.login_msg));
					
					MainFragmentsContainerActivity.mActivity
							.startActivityForResult(mIntent,
									2233);
				} else {
					noNetWorkMes();
				}
			}

		} 
	
}
	
	

	/**
	 * Shows a long, centred toast whose title and message come from ApplicationResource, falling
	 * back to built-in text, joined by a newline.
	 */
	public void noNetWorkMes() {
		String errorTitle = AppRes.getValue("APP.NoNetworkTitle", "Alert");
		String errorMessage = AppRes.getValue("APP.NoNetworkMessage",
				"No network avalible");

		Toast toast = Toast.makeText(ctx, errorTitle + "\n" + errorMessage,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public void goToQRscanner() {
		// check if the device camera is available and then open scaner activity
		if (ctx.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			Intent intent = new Intent(ctx, ScanActivity.class);
			// The scanner result arrives at MainFragmentsContainerActivity under request code
			// 2001. Without the camera feature, a short toast is shown instead.
			MainFragmentsContainerActivity.mActivity.startActivityForResult(intent,
					2001);
		} else {
			Toast.makeText(ctx,
					"Rear Facing Camera Unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Common router for every fragment opened from the menu. Entries flagged ELM_IsAuthReq, and
	 * the types listed below whatever their flag, need a registered or session-authenticated user;
	 * all other entries only pass the module access-code check. After authentication,
	 * PhotoActivity also needs a Parse user, and the access code then decides between
	 * AccessCodeCheckDialog and pushing the fragment.
	 */
	public void siginThenGoanotherActivity(MenuInfo menuInfo,
			Fragment activityfragment) {
		
		if (!TextUtils.isEmpty("")) {
			
			if (!writeRegistrationData.checkPreferencesClientRegister(
					ctx, ApplicationClass.ClientKey)) {
				
				String getattendeeURL = ApplicationClass.ApplicationUserIsAttendee+writeRegistrationData.getApplicationUserKey(ctx)+"&EventKey="+ekey;
				GetDataFromServerTask getApplicationUserIsAttendee = new GetDataFromServerTask(ctx, getattendeeURL, true, new DataResponseListener() {
					 
					@Override
					public void getResponseData(String responseData) {
						try {
							 
							JSONObject jsonResp = new JSONObject(responseData);
							boolean isattende = jsonResp.getBoolean("IsSuccess");
							if (isattende) {
								String UserNameForProfile ="";
								String PassWordForProfile ="";
								
								String signInDetails = writeRegistrationData.getRememberAppLoginData(ctx);
								if(signInDetails!=null){
									Gson gson = new GsonBuilder().create();
									UserData userData = gson.fromJson(signInDetails, UserData.class);
									if(userData!=null){
										UserNameForProfile = userData.getUserName();
										PassWordForProfile = userData.getPass();
									}
								}
								String AdditionalData = jsonResp.getString("AdditionalData");
								String PrimaryKey = jsonResp.getString("PrimaryKey");
								
								TempProfileKeys DummyklientKey = writeRegistrationData.getTempProfileKeys(ctx, ekey);
								if(DummyklientKey==null){
									TempProfileKeys dupclientkey = new TempProfileKeys(ApplicationClass.ClientKey,AdditionalData,PrimaryKey);
									Gson gsonDupClientKey = new GsonBuilder().create();
									String DuplicateClientKey = gsonDupClientKey.toJson(dupclientkey);
									writeRegistrationData.saveTempProfileKeys(ctx, ekey, DuplicateClientKey);
								}
								
								
								//saves flag that informs user already signed in or not
								writeRegistrationData.setEventKeyForAppLogin(ctx,ekey);
								writeRegistrationData.saveClientMapping(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(AdditionalData,UserNameForProfile,PassWordForProfile));
								writeRegistrationData.saveClientMappingDummy(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(AdditionalData,UserNameForProfile,PassWordForProfile));
								
								//used to save memberprofilekey logged user
								writeRegistrationData.saveClientMemprofileKey(ctx, AdditionalData,ApplicationClass.ClientKey,PrimaryKey);
								//used to save memberprofilekey for eventlist
								writeRegistrationData.saveClientMemprofileKeyForEventlist(ctx, AdditionalData,ApplicationClass.ClientKey,PrimaryKey);
								

							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d("Is Attendee...", "Dont Know");
					}
				});
				
				getApplicationUserIsAttendee.execute();
			}
		}


		// The type names are compared ignoring case. For example, an entry of type quiz with
		// ELM_IsAuthReq false still needs sign-in.
		if (menuInfo.isELM_IsAuthReq()
				|| menuInfo.getMenuType().equalsIgnoreCase("MessageCenter")
				|| menuInfo.getMenuType().equalsIgnoreCase("PhotoActivity")
				|| menuInfo.getMenuType().equalsIgnoreCase("ExpenseReport")
				|| menuInfo.getMenuType().equalsIgnoreCase("MyProfile")
				|| menuInfo.getMenuType().equalsIgnoreCase("Scan")
				|| menuInfo.getMenuType().equalsIgnoreCase("Connection")
				|| menuInfo.getMenuType().equalsIgnoreCase("Quiz")
				|| menuInfo.getMenuType().equalsIgnoreCase("Evaluation")
				|| menuInfo.getMenuType().equalsIgnoreCase("MySession")) {

			if (!writeRegistrationData
					.checkPreferencesClientRegister(ctx,
							ApplicationClass.ClientKey)) {
				
				// A user who is neither registered nor authenticated for the session gets this
				// path. Online, the fragment is stored on the application and the sign-in activity
				// is started under request code 22 with the entry's access code and type, plus
				// whether the event has a PhotoActivity menu. Offline, the toast shows.
				if(!((ApplicationClass)ctx.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)){

					if (NetworkCheck.checkNetworkConnection(ctx)) {
						if (TextUtils.isEmpty("")) {
							((ApplicationClass) ctx.getApplicationContext())
								.setAftersignInFragment(activityfragment);
							Intent mIntent = new Intent(
									ctx,
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							mIntent.putExtra("dialogtype", "Signin");
							mIntent.putExtra("from", "");
							
							mIntent.putExtra("reqestCode", 22);
							mIntent.putExtra("AccessCode", menuInfo.getELM_AccessCode());
							mIntent.putExtra("menuType", menuInfo.getMenuType());
							mIntent.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
							// MessageCenter gets its own chat login message; every other type uses
							// login_msg.
							if(menuInfo.getMenuType().equalsIgnoreCase("MessageCenter")){
								mIntent.putExtra("LoginMessage", "In order to chat, you need to login first.");
							}else{
								mIntent.putExtra("LoginMessage", ctx
										.getApplicationContext().getString(
												R.string.login_msg));
							}
							
							MainFragmentsContainerActivity.mActivity
									.startActivityForResult(mIntent, 22);
						} else {
							showNoAttendeeDialog();
						}
					} else {
						noNetWorkMes();
					}
				} else {

					// Parse is initialised before ParseUser.getCurrentUser is called. With no
					// Parse user, the fragment is saved for after sign-in and loginToPS logs in or
					// signs up first.
					if(isPhotoActivity && !ApplicationClass.isParseInitialised ){
						initialisedParse();
					}
					if (isPhotoActivity && ParseUser.getCurrentUser() == null) {
						if (NetworkCheck.checkNetworkConnection(ctx)) {
							((ApplicationClass) ctx.getApplicationContext())
									.setAftersignInFragment(activityfragment);
							loginToPS(activityfragment);
						} else {
							noNetWorkMes();
						}
					} else {
						
						// An entry's access code is compared, ignoring case, with the code already
						// accepted for this event. A null or different stored code opens
						// AccessCodeCheckDialog in MODULE mode with the fragment, and a matching
						// one pushes it. For example, entry code abc with stored ABC pushes
						// directly, while a null stored code shows the dialog. An entry with no
						// code always pushes.
						if (NetworkCheck.nullCheck(menuInfo.getELM_AccessCode())) {
							if (ApplicationClass.getInstance()
									.getIsCheckedAccessCodeForModule(ekey) == null
									|| (ApplicationClass.getInstance()
											.getIsCheckedAccessCodeForModule(ekey) != null && !ApplicationClass
											.getInstance()
											.getIsCheckedAccessCodeForModule(ekey)
											.equalsIgnoreCase(menuInfo.getELM_AccessCode()))) {
								
								setupSelectorAfterClicked();
								
								AccessCodeCheckDialog.showDialog(ctx,
										menuInfo.getELM_AccessCode(), null,
										activityfragment, null, null,ekey,"MODULE");

							} else {
								
								setupSelectorAfterClicked();
								
								MainFragmentsContainerActivity.mActivity
										.pushFragments(
												activityfragment,
												true,
												true,true);

							}

						} else {

							setupSelectorAfterClicked();
								
								MainFragmentsContainerActivity.mActivity
										.pushFragments(
												activityfragment,
												true,
												true,true);
						}

					}
				}
			} else {
			
				// The registered-user branch repeats the same Parse and access-code steps as the
				// session-authenticated branch above.
				if(isPhotoActivity && !ApplicationClass.isParseInitialised ){
					initialisedParse();
				}
				if (isPhotoActivity && ParseUser.getCurrentUser() == null) {
					if (NetworkCheck.checkNetworkConnection(ctx)) {
						((ApplicationClass) ctx.getApplicationContext())
								.setAftersignInFragment(activityfragment);
						loginToPS(activityfragment);
					} else {
						noNetWorkMes();
					}
				} else {
				
					if (NetworkCheck.nullCheck(menuInfo.getELM_AccessCode())) {
						if (ApplicationClass.getInstance()
								.getIsCheckedAccessCodeForModule(ekey) == null
								|| (ApplicationClass.getInstance()
										.getIsCheckedAccessCodeForModule(ekey) != null && !ApplicationClass
										.getInstance()
										.getIsCheckedAccessCodeForModule(ekey)
										.equalsIgnoreCase(menuInfo.getELM_AccessCode()))) {
							
							setupSelectorAfterClicked();
							
							AccessCodeCheckDialog.showDialog(ctx,
									menuInfo.getELM_AccessCode(), null,
									activityfragment, null, null,ekey,"MODULE");

						} else {
							
							setupSelectorAfterClicked();

							MainFragmentsContainerActivity.mActivity
									.pushFragments(
											activityfragment,
											true,
											true,true);

						}

					} else {

						setupSelectorAfterClicked();

						MainFragmentsContainerActivity.mActivity
								.pushFragments(
										activityfragment,
										true,
										true,true);
					}
				}
			}
		} else {
			// Menus without authentication only check the module access code
			if (NetworkCheck.nullCheck(menuInfo.getELM_AccessCode())
					&& (ApplicationClass.getInstance()
							.getIsCheckedAccessCodeForModule(ekey) == null
					|| !ApplicationClass.getInstance()
							.getIsCheckedAccessCodeForModule(ekey)
							.equalsIgnoreCase(menuInfo.getELM_AccessCode()))) {
				
				setupSelectorAfterClicked();
				
				AccessCodeCheckDialog.showDialog(ctx,
						menuInfo.getELM_AccessCode(), null,
						activityfragment, null, null,ekey,"MODULE");

			} else {
				
				setupSelectorAfterClicked();
				
				MainFragmentsContainerActivity.mActivity
						.pushFragments(
								activityfragment,
								true,
								true,true);
			}
		}
	}
	
	/**
	 * Sets up the Parse SDK from photoshare.json when the file carries both an application ID and
	 * a client key; otherwise nothing happens. The Photo, Activities and AbuseReport subclasses
	 * are registered before initialize, as Parse requires. The server is the URL from the file or
	 * a built-in default, with a slash appended. The installation is then saved in the background,
	 * and a default ACL with public read is set; the true argument also gives the current user
	 * access.
	 */
	void initialisedParse(){
		
		Gson gson = new GsonBuilder().create();
		File appphotofileobject = new File(ctx.getFilesDir()
				.toString(), "/" + ekey + "/"
				+ "photoshare.json");

		PhotoActivityModel info_photoshareobject = null;
		try {
			info_photoshareobject = FileUtils.readJsonFile(gson,
							appphotofileobject,
							PhotoActivityModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();

		} catch (JsonIOException e) {
			e.printStackTrace();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			if (info_photoshareobject != null
					&& NetworkCheck
							.nullCheck(info_photoshareobject.psinfo.getParseApplicationID())
					&& NetworkCheck.nullCheck(info_photoshareobject.psinfo
							.getParseClientKey())) {

				ParseObject.registerSubclass(Photo.class);
				ParseObject.registerSubclass(Activities.class);
				ParseObject.registerSubclass(AbuseReport.class);

				String url = "https://api.parse.com/1/";
				if (NetworkCheck.nullCheck(info_photoshareobject.psinfo
						.getParseAPIURL())) {
					url = info_photoshareobject.psinfo
							.getParseAPIURL();
				}
				ApplicationClass.isParseInitialised =true;
				Parse.initialize(new Parse.Configuration.Builder(ctx)
						.applicationId(
								info_photoshareobject.psinfo
										.getParseApplicationID())
						.clientKey(
								info_photoshareobject.psinfo
										.getParseClientKey())
						.server(url + "/")

						.build());
				
				ParseInstallation.getCurrentInstallation()
						.saveInBackground();

				ParseACL defaultACL = new ParseACL();

				defaultACL.setPublicReadAccess(true);
				ParseACL.setDefaultACL(defaultACL, true);
			}
		} catch (Exception e) {
			Log.i("-------------->", e.getMessage());
		}
		
		
	}
	
	/**
	 * Signs the user into Parse for the PhotoActivity screen. Any current Parse user is logged out
	 * first. The client record saved for the client key then supplies the fields: the client key
	 * as user name, the lowercased sender name as the password source, and company, email, phone
	 * and title as first name, last name, nickname and image. An existing Parse user with that
	 * name logs in; if none exists, GetParseImageFile signs one up.
	 */
	public void loginToPS(final Fragment fragment) {
		try {
			 if(ParseUser.getCurrentUser()!=null){
	        	 ParseUser.logOut();
	         }
			 
			Client clientInfo = writeRegistrationData.getClientInfoForPS(ctx, ApplicationClass.ClientKey);
			final String useranme = clientInfo.getClientKey();
			final String pass = clientInfo.getSenderName().toLowerCase();
			final String firstName = clientInfo.getSenderCompany();
			final String lastName = clientInfo.getSenderEmail();
			final String nickName = clientInfo.getSenderPhone();
			final String image = clientInfo.getTitle();
			
			final ProgressDialog pd = new ProgressDialog(ctx,
					AlertDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();

			ParseQuery<ParseUser> query = ParseUser.getQuery();
			query.whereExists(Constants.PARSE_USER_UNAME);
			if("".equalsIgnoreCase("")){
				query.whereEqualTo(Constants.PARSE_USER_UNAME,useranme.toLowerCase());
			}else{
				query.whereEqualTo(Constants.PARSE_USER_UNAME,useranme);
			}
			

			int userCount;
			try {
				// count() is a blocking call made on the calling thread. A ParseException
				// dismisses the progress dialog and is rethrown to the outer catch, which only
				// prints it.
				userCount = query.count();
			} catch (ParseException e) {
				pd.dismiss();
				throw e;
			}

			if (userCount > 0) {
				try {
					// The Parse password comes from pass through NetworkCheck.getParsePassword,
					// the same derivation sign-up uses, so an account created by GetParseImageFile
					// can log in here. Success pushes the waiting fragment; failure shows the
					// contact-planner dialog.
					String parsePassword = NetworkCheck.getParsePassword(ctx,pass);
					ParseUser.logInInBackground("".equalsIgnoreCase("") ? useranme.toLowerCase() :useranme, parsePassword,
						new LogInCallback() {
		
							public void done(ParseUser userlogin, ParseException e) {
								if (userlogin != null) {
									if (pd != null)
										pd.dismiss();
									setupSelectorAfterClicked();
									
									final Fragment currentFragment = fragment;
									
									MainFragmentsContainerActivity.mActivity.pushFragments(currentFragment, true, true,true);
		
								} else {
									if (pd != null) {
										pd.dismiss();
									}
									showDialog("Please contact Event Planer to check Event Feed Keys.");
								}
							}
					});
				} catch (Exception e) {
					Log.i("------------->", e.getMessage());
				}
			} else {
				String url = ApplicationClass.ProfileImageDownloadBaseUrl;
				if(!(TextUtils.isEmpty(""))){
					url = ApplicationClass.ApplicationImage;
				}
				
				// The task downloads the picture from the profile image base URL, then signs the
				// user up, reusing the progress dialog passed in so it stays up until sign-up
				// ends.
				new GetParseImageFile(useranme,pass, firstName, lastName,nickName, image, fragment,pd).execute(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the exhibitor counts for the given type and filter hold any type, category
	 * or industrial parameter level entries. For example, zero types, two categories and zero
	 * levels give true, and three empty lists give false.
	 */
	public boolean loadLists(String type, String filter,String eventKey) {
		
		boolean isShow = false;

		Gson gson =new GsonBuilder().create(); 
		//Load Exhibitors
		File exbhibitorsList_file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Exhibitors.json");
			try {
					if (exbhibitorsList_file.exists()) {
						ExhibitorsModel info_exhibitorsObject = FileUtils.readJsonFile(gson,
								exbhibitorsList_file,
								ExhibitorsModel.class);
					}
						
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		ArrayList<MenuTypes> typeFilterList = null;
		ArrayList<MenuTypes> categoryFilterList = null;
		ArrayList<MenuTypes> industrialPListFilterList = null;
		
		ExhibitorTypeCategoryIndustrialParameterCount exhibitorIstance=null;
		exhibitorIstance = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx, eventKey, type, filter);
		
		typeFilterList = exhibitorIstance.getList("TYPE");
		categoryFilterList = exhibitorIstance.getList("CATEGORY");
		industrialPListFilterList = exhibitorIstance.getList("INDUSTRIAL_PARAMETER_LEVEL");
		
		if(typeFilterList.size() > 0 || categoryFilterList.size() > 0 || industrialPListFilterList.size() > 0 )
		{
			isShow = true;
		}
		
		return isShow;
	}
	
	/**
	 * Dialog titled Alert with a single button, telling the user they are not a registered
	 * attendee; OK only dismisses.
	 */
	private void showNoAttendeeDialog() {

		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("OK");
		btnOk.requestFocus();
		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnCancel.setVisibility(View.GONE);

		TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		TextView showYesNoQuestion = (TextView) dialog.findViewById(R.id.message);

		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		showYesNoQuestion.setText("You are not registered attendee for this event" +
				"\n" +"Please contact Event Planner."+
				"\n" );

		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Same one-button layout as showMessage but with the Alert title visible. Parse login and
	 * sign-up failures use it.
	 */
	private void showDialog(String message) {

		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("OK");
		btnOk.requestFocus();
		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnCancel.setVisibility(View.GONE);

		TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		TextView showYesNoQuestion = (TextView) dialog.findViewById(R.id.message);

		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		showYesNoQuestion.setText(message);

		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	private void checkUserIsAttendeeforEvent(MenuInfo menuInfo,Fragment fragment){
		
	}
	
	String getMessage(String menuName) {
		return "";
	}
	
	/**
	 * Downloads the user's profile picture off the main thread, then signs a new Parse user up in
	 * onPostExecute with it. It takes the fields loginToPS read and the progress dialog loginToPS
	 * opened, and on success pushes the stored fragment just as a login would.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		
		ProgressDialog pd=null;
		Fragment fragment =null;
		String useranme;
		String pass,firstName,lastName,nickName,image;
		
		public GetParseImageFile(String useranme,String pass,String firstName,String lastName,String nickName,String image, Fragment fragment, ProgressDialog pd) {
			super();
			this.useranme = useranme;
			this.pass = pass;
			this.firstName = firstName;
			this.lastName = lastName;
			this.nickName = nickName;
			this.image = image;
			this.fragment = fragment;
			this.pd = pd;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog is created only when none was passed in; loginToPS always passes its own.
			if (pd == null) {
				pd = new ProgressDialog(ctx, AlertDialog.THEME_HOLO_LIGHT);
				pd.setMessage("Please wait..");
				pd.show();
			}
		}

		@Override
		protected byte[] doInBackground(String... args) {
			try {
				InputStream is = null;
				byte[] byteArray = null;
				Bitmap bitmap = null;
				BitmapFactory.Options options;
				try {

					options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					// Backslashes in the stored image path become forward slashes before the path
					// is appended to the base URL in args[0]. For example, base B and image
					// a\b.png give B followed by a/b.png.
					if (NetworkCheck.nullCheck(image)) {
						String url = args[0]+image.replace("\\", "/");
						
						is = getHttpConnection(url);
						bitmap = BitmapFactory.decodeStream(is, null, options);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The decoded bitmap is re-encoded as PNG for the file.png Parse files.
						// PNG is lossless, so the quality value 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						is.close();
						byteArray = stream.toByteArray();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}
				// No image path, an IOException, or any other exception, such as a failed download
				// leaving nothing to decode, ends in a null result. Sign-up then proceeds without
				// a picture.
				return byteArray;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(byte[] result) {

			
			try{
				final ParseUser user = new ParseUser();
				
				// The username is lowercased to match the lowercase name loginToPS queries for,
				// and the password uses the same derivation as the login path.
				String parsePassword = NetworkCheck.getParsePassword(ctx,pass);
	        	
	        	if(!TextUtils.isEmpty("")){
	        		user.setUsername(useranme);
					user.setPassword(parsePassword);
	        	}else{
	        		user.setUsername(useranme.toLowerCase());
					user.setPassword(parsePassword);
	        	}
				
				// The display name is the nickname when it passes nullCheck; otherwise it is the
				// first and last name joined by a space.
				if (NetworkCheck.nullCheck(nickName)) {
					user.put(Constants.PARSE_USER_DISPNAME,nickName);
				} else {
					user.put(Constants.PARSE_USER_DISPNAME,firstName + " " + lastName);
				}

				user.put(Constants.PARSE_USER_CLIKEY,ApplicationClass.ClientKey.toLowerCase());
				user.put(Constants.PARSE_USER_FNAME,firstName);
				user.put(Constants.PARSE_USER_LNAME,lastName);
				
				// The profile image and thumbnail are saved synchronously from the same bytes
				// before sign-up. A save failure therefore lands in the catch below, which only
				// dismisses the progress dialog.
				if (result != null) {
					ParseFile profileImage = new ParseFile("file.png",result);
					profileImage.save();

					ParseFile profileThumb = new ParseFile("file.png",result);
					profileThumb.save();

					user.put(Constants.PARSE_USER_PROFPIC,profileImage);
					user.put(Constants.PARSE_USER_PROFTHUMB,profileThumb);
				}

				user.signUpInBackground(new SignUpCallback() {

					public void done(ParseException e) {
						if (e == null) {
							
							if (pd != null)
								pd.dismiss();

							
							final Fragment currentFragment = fragment;
							setupSelectorAfterClicked();
							MainFragmentsContainerActivity.mActivity.pushFragments(currentFragment, true, true,true);
							
						} else {
							if (pd != null)
								pd.dismiss();
							Log.i("------------->", e.getMessage());
							showDialog("Please contact Event Planer to check Event Feed Keys.");
						}
					}
				});
			}catch(Exception e){
				
				try {
					if (pd != null)
						pd.dismiss();
				} catch (Exception e2) {
					if (pd != null)
						pd.dismiss();
				}
				
			}
			
		}

		/**
		 * Opens a GET request with the Authorization header from ApplicationClass.BasicAuth and
		 * returns the body stream only on HTTP 200. Any other status disconnects and returns null.
		 * Errors, including a non-HTTP connection failing the cast, are printed and also give
		 * null.
		 */
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				String basicAuth = ApplicationClass.BasicAuth;
				httpConnection.setRequestProperty("Authorization", basicAuth);

				httpConnection.connect();

					if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();

				} else {
					httpConnection.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}

	}
	
}
