package com.valdatix.fragments;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.ActivityRegisterCount;
import com.valdatix.models.NotesModel;
import com.valdatix.models.QuestionsSettingClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.polls.PollType;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Detail screen for one activity. It reads the activity key, flags and filter from its arguments
 * and builds the legend icons plus the notes, likes, comments, registration, poll, favorite,
 * check-in and Q&A buttons. isOnlyNoteButton stays true only while no button other than notes
 * becomes visible.
 */
public class ActivityInfo extends BaseFragment {

	TextView txt_chkin;
	LinearLayout llContainer;
	String isDeleteSessionCheckIn = null, sessionCheckInMethod = null;
	ImageView addto_checkin_Image;
	String headerLabel = null;
	ProgressDialog pd = null;
	ApplicationResource AppResource = null;
	View activityInfoView;
	LinearLayout sponsor_banner;
	boolean SAC_DisplayPoll = false;
	boolean isActivtyList = false;
	String flag = "";
	boolean isMySession = false;
	boolean ComeFromMap = false;
	Theme thm = null;
	boolean isOnlyNoteButton = true;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	String DataFilterKey = null;
	ActivityClassSingleton ActModel = null;
	boolean DisplayFavoriteButton = false;
	boolean isUserRegisteredForSession = false;
	int TotalActionCount = 0;
	int count = 0;
	Boolean flagDelete = false;
	boolean ApprovalRequiredForQuestionDisplay = false;
	View view;
        ArrayList<Bitmap> imageArray;
	private String Eventkey = null;
	private String SubjectName = null;
	private String ActivityKey = null;
	private String ActivityStartTime_EndTime = null;
	private String ActivityFormatedDate = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		activityInfoView = inflater.inflate(R.layout.activity_info, null);
		sponsor_banner = (LinearLayout) getActivity().findViewById(
				R.id.sponsor_banner);
		AppResource = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());
		pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		
		// The fragment requires arguments. Missing boolean keys read as false, and isMySession is
		// overwritten only when its key is present.
		ActivityKey = getArguments().getString("ActivityKey");
		ComeFromMap = getArguments().getBoolean("ComeFromMap");
		isActivtyList = getArguments().getBoolean("isActivtyList");
		flag = getArguments().getString("flag");
		DataFilterKey = getArguments().getString("DataFilterKey");
		if (getArguments().containsKey("isMySession"))
			isMySession = getArguments().getBoolean("isMySession");

		thm = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				Eventkey);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

		((LinearLayout) activityInfoView.findViewById(R.id.inner_content))
				.setBackgroundColor(thm.getPageBackColor());
		LinearLayout ll_fav_note = (LinearLayout) activityInfoView
				.findViewById(R.id.ll_fav_note);
		((TextView) activityInfoView.findViewById(R.id.Eac_Activity_name))
				.setTextColor(thm.getItemHeaderForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_Summery_textview))
				.setTextColor(thm.getPageForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_detail_textview))
				.setTextColor(thm.getPageForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_Notes_textview))
				.setTextColor(thm.getPageForeColor());

		// From this point ActModel and its model for ActivityKey must be non-null, because the
		// legend loop below dereferences both without a check.
		loadUiWithData(ActivityKey);
		
		llContainer = (LinearLayout) activityInfoView
				.findViewById(R.id.llContainer);
		
		imageArray = new ArrayList<Bitmap>(); 
                // imageArray is list of images for all legends
		
		LayoutInflater lInflater = getActivity().getLayoutInflater();
		int deviceWidth = 0;
		
		int deviceHeight = 0;
		DisplayMetrics metrics = getActivity().getResources()
				.getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		
		// Converts the screen width from pixels to dp, rounding to nearest, then subtracts 20 dp.
		// A 1080 px screen at density 3.0 gives 360.5 truncated to 360, minus 20, so 340.
		int pixelsWidthoftheDevice= (int) (deviceWidth/metrics.density+0.5)-20;
		
		// Each legend image path is relative to the app files directory and may use backslashes,
		// which become forward slashes. A missing file is logged and skipped, so there can be
		// fewer icons than legends. BitmapFactory returns null for data it cannot decode, and that
		// null is still added to the list.
		for (int i = 0; i < ActModel.getActivityModel(ActivityKey).getLegends().size(); i++) {
			String path = getActivity().getApplicationContext().getFilesDir()
					.toString()
					+ "/"
					+ ((ActivitiesModel.Legents) ActModel.getActivityModel(ActivityKey)
							.getLegends().get(i)).getImagePath()
							.replace("\\", "/");
			Bitmap bitmap;
			try {
				File imageFile = new File(path);
				bitmap = BitmapFactory.decodeStream(new FileInputStream(
						imageFile));
				imageArray.add(bitmap);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		
		
		int widthavailable=pixelsWidthoftheDevice / 40;

		LinearLayout newll = (LinearLayout) lInflater.inflate(
				R.layout.image_rd_item_cont, null); 
                
		int i = 0;
		// The dp width divided by 13 is treated as a dp value and converted back to pixels, minus
		// 4 for the margins. With 340 dp on a density-3.0 screen, 340 / 13 = 26 by integer
		// division, 26 dp = 78 px, so each icon side is 74 px.
		int iconsize =  (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, pixelsWidthoftheDevice / 13,
				getResources().getDisplayMetrics())-4;
		 
		newll.removeAllViews(); 
		// The index is declared outside the loop so that afterwards it equals the number of icons
		// added. The check below hides the container when it is zero, for example when every
		// legend file was missing.
		for ( i = 0; i < imageArray.size(); i++) {
			ImageView iv = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconsize,
					iconsize);
			lp.setMargins(4, 7, 4, 7);
			iv.setLayoutParams(lp);
			iv.setImageBitmap(imageArray.get(i));
			newll.addView(iv);
		}

		llContainer.removeAllViews();
		llContainer.addView(newll);
		if (i > 0) {
			llContainer.setVisibility(View.VISIBLE);
		} else {
			llContainer.setVisibility(View.GONE);
		}
		
		ImageView noteTrack = (ImageView) activityInfoView
				.findViewById(R.id.noteTrack);
		noteTrack.setImageResource(R.drawable.grey_notes);
		// This event folder is reused below for questions.json.
		String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
		File mFile = new File(path, "ActivityNotes.json");
		if (mFile.exists()) {
			Gson gson = new GsonBuilder().create();
			NotesModel notes = null;
			try {
				// If reading or parsing fails, notes stays null and the loop below throws. The
				// catch after it swallows that, and the icon stays grey.
				notes = gson.fromJson(new FileReader(mFile), NotesModel.class);
			} catch (JsonSyntaxException e2) {
				e2.printStackTrace();
			} catch (JsonIOException e2) {
				e2.printStackTrace();
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			}
			try {
				for (NotesModel.Notes note : notes.notes) {
					if (note.getProfileKey().equals(ActivityKey)
							&& note.getEventKey().equals(Eventkey)) {
						// The first note matching both the activity and the event decides the
						// icon, and a note that is only whitespace counts as no note.
						if (note.getNote().trim().length() > 0)
							noteTrack.setImageResource(R.drawable.blue_notes_added);
						else
							noteTrack.setImageResource(R.drawable.grey_notes);
						break;
					}
				}
			} catch (Exception ex) {
				Log.i("", ex.getMessage());
			}
		} else {
			noteTrack.setImageResource(R.drawable.grey_notes);
		}

		noteTrack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle notesBundle = new Bundle();
				notesBundle.putString("PROFILE_KEY", ActivityKey);
				notesBundle.putString("EVENT_KEY", Eventkey);
				notesBundle.putString("PROFILE_TYPE", headerLabel);
				notesBundle.putString("FILE_NAME", "ActivityNotes");

				notesBundle.putString("SUBJECT_NAME", SubjectName);
				notesBundle.putString("ACTIVITY_FORMATED_DATE",
						ActivityFormatedDate);
				notesBundle.putString("ACTIVITY_START_TIME_END_TIME",
						ActivityStartTime_EndTime);
				notesBundle.putString("EMAIL", "");
				notesBundle.putString("PHONE", "");
				notesBundle.putString("INDICATOR", "A");
				Fragment mFragment = new NoteAddEditFragment();
				mFragment.setArguments(notesBundle);
				mainFragmentActivity.pushFragments(mFragment, true, true, false);
			}
		});

		LinearLayout layout_likes = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_likes);
		layout_likes.setVisibility(View.GONE);
		if (ActModel != null
				&& ActModel.getActivitySetting().isDisplayLikes()) {
			isOnlyNoteButton = false;
			layout_likes.setVisibility(View.VISIBLE);
			ImageView img_like = (ImageView) activityInfoView
					.findViewById(R.id.img_like);
			// The initial like state is fetched only when a connection is available.
			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				setSessionLikes(true, false);
			}
			img_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						if (ActModel.getActivitySetting()
								.isAuthenticationRequiredForLikes()) {
							// When likes need authentication, a registered client likes directly.
							// Anyone else gets the sign-in screen with request code 5001, which
							// onActivityResult uses to tell this flow apart from registration
							// (720) and check-in (220, 320, 520).
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								onLikeIconClicked();
							} else if (!TextUtils.isEmpty("")
									&& !writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {
								showNoAttendeeDialog();
							} else {
								Intent intent = new Intent(getActivity(),
										SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
								intent.putExtra("dialogtype", "Signin");
								intent.putExtra("from", "");
								intent.putExtra("reqestCode",
										5001);
								intent.putExtra(
										"LoginMessage",
										getActivity()
												.getApplicationContext()
												.getString(R.string.login_msg));
								startActivityForResult(intent,
										5001);
							}
						} else {
							onLikeIconClicked();
						}
					} else {
						showMessage(AppResource.getValue(
								"APP.NoNetworkTitle", "Alert")
								+ "\n"
								+ AppResource.getValue("APP.NoNetworkMessage",
										"No network avalible"));
					}
				}
			});
			TextView txt_like = (TextView) activityInfoView
					.findViewById(R.id.txt_like);
			txt_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list of attendees who liked the session opens only when count is above
					// zero and the device is online.
					if (count > 0
							&& NetworkCheck.checkNetworkConnection(getActivity())) {
						DisplaySessionLikeAttendeesList mFragment = DisplaySessionLikeAttendeesList
								.newInstance(ActivityKey);
						mainFragmentActivity
								.pushFragments(mFragment, true, true, false);
					}
				}
			});

		}
		LinearLayout layout_comment = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_comment);
		layout_comment.setVisibility(View.GONE);
		if (ActModel != null
				&& ActModel.getActivitySetting().isDisplayComments()) {
			isOnlyNoteButton = false;
			layout_comment.setVisibility(View.VISIBLE);
			final ImageView img_comment = (ImageView) activityInfoView
					.findViewById(R.id.img_comment);
			if (isUserCommented())
				img_comment.setImageResource(R.drawable.blue_comments);
			else
				img_comment.setImageResource(R.drawable.grey_comments);
			final TextView txt_comment = (TextView) activityInfoView
					.findViewById(R.id.txt_comment);
			String url = ApplicationClass.ActivityCommentCount + Eventkey
					+ "&ActivityKey=" + ActivityKey;

			// For a registered client the profile key is appended, so the response's UserCommented
			// flag can reflect this user. Otherwise only the event and activity are sent.
			if (writeRegistrationData.checkPreferencesClientRegister(
					getActivity(), ApplicationClass.ClientKey)) {
				url = ApplicationClass.ActivityCommentCount + Eventkey
						+ "&ActivityKey=" + ActivityKey + "&UserProfileKey="
						+ writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey);
			}
			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				new GetDataFromServerTask(getActivity(), url, true,
						new DataResponseListener() {

							@Override
							public void getResponseData(String response) {
								try {
									JSONObject resobj = new JSONObject(response);
									// This local count shadows the field of the same name, so the
									// comment total never reaches the field that decides whether
									// the likes list may open.
									int count = resobj.getJSONObject(
											"CommentCount")
											.getInt("TotalCount");
									if (count > 0)
										txt_comment.setText("Comment" + " ("
												+ count + ")");
									else
										txt_comment.setText("Comment");

									if (resobj.getJSONObject("CommentCount")
											.getBoolean("UserCommented")) {
										img_comment
												.setImageResource(R.drawable.blue_comments);
									} else {
										img_comment
												.setImageResource(R.drawable.grey_comments);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).execute();
			}
			// When comments need authentication, a logged-in moderator may view them without a
			// client registration. Anyone else is sent to the login options with request code
			// 5002.
			layout_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						if (ActModel.getActivitySetting()
								.isAuthenticationRequiredForComments()) {
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								displayCommentList();
							} else if (isModeratorLoggedIn()) {
								displayCommentList();
							} else if (!TextUtils.isEmpty("")
									&& !writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {
								showNoAttendeeDialog();
							} else {
								showLoginOptions(
										5002,
										false, true);
							}
						} else {
							displayCommentList();
						}
					} else {
						showMessage(AppResource.getValue(
								"APP.NoNetworkTitle", "Alert")
								+ "\n"
								+ AppResource.getValue("APP.NoNetworkMessage",
										"No network avalible"));
					}
				}
			});
		}

		LinearLayout layout_reg = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_reg);
		if (ActModel != null
				&& ActModel.getActivityModel(ActivityKey) != null
				&& ActModel.getActivityModel(ActivityKey)
						.isShowRegistration()) {
			layout_reg.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;
			final ImageView img_reg = (ImageView) activityInfoView
					.findViewById(R.id.img_reg);
			final TextView txt_reg = (TextView) activityInfoView
					.findViewById(R.id.txt_reg);
			if (NetworkCheck
					.checkNetworkConnection(getActivity()
							.getApplicationContext())) {
				String MemberProfileKEY = "";
				

				// MemberProfileKEY stays empty for a user who is not registered. The
				// UserProfileKey parameter is then appended only if nullCheck accepts the key.
				if (TextUtils
						.isEmpty(writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey))) {

				} else {
					MemberProfileKEY = writeRegistrationData
							.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey);
				}
				String url = ApplicationClass.ActivityRegistrationCount
						+ Eventkey + "&ActivityKey=" + ActivityKey
						+ (NetworkCheck.nullCheck(MemberProfileKEY) ? "&UserProfileKey="
								+ MemberProfileKEY
								: "");
				new GetDataFromServerTask(getActivity(), url, false,
						new DataResponseListener() {

							@Override
							public void getResponseData(String response) {
								try {
									Gson mGSON = new GsonBuilder().create();
									ActivityRegisterCount activityRegisterCount = mGSON
											.fromJson(
													response,
													ActivityRegisterCount.class);
									if (activityRegisterCount != null) {
										TotalActionCount = activityRegisterCount
												.getActivityRegClass()
												.getTotalActionCount();
										if (activityRegisterCount
												.getActivityRegClass() != null
												&& activityRegisterCount
														.getActivityRegClass()
														.isUserActionDone()) {
											isUserRegisteredForSession = true;
											img_reg.setImageResource(R.drawable.blue_register);
											// A finished user action with a total of zero is still
											// shown as unregistered and clears
											// isUserRegisteredForSession. The registered state
											// appears only when TotalActionCount is above zero.
											if (TotalActionCount > 0) {
												isRegirationConflictForSession(
														true, true);
												txt_reg.setText("Registered"
														+ " ("
														+ TotalActionCount
														+ ")");
											} else {
												isUserRegisteredForSession = false;
												img_reg.setImageResource(R.drawable.grey_unregister);
												txt_reg.setText("Register");
											}
										} else {
											isUserRegisteredForSession = false;
											isRegirationConflictForSession(
													false, true);
											img_reg.setImageResource(R.drawable.grey_unregister);
											if (TotalActionCount > 0) {
												txt_reg.setText("Register"
														+ " ("
														+ TotalActionCount
														+ ")");
											} else {
												txt_reg.setText("Register");
											}
										}
									}
								} catch (Exception e) {
									// Any failure while reading the response leaves the
									// registration icon and label as they were.
									e.printStackTrace();
								}

							}
						}).execute();
			}
			// A registered client toggles registration directly. Otherwise an online user gets the
			// sign-in screen with request code 720, and an offline user gets a no-network message.
			layout_reg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (writeRegistrationData.checkPreferencesClientRegister(
							getActivity(), ApplicationClass.ClientKey)) {
						registerUnregisterUserForSession();
					} else if (!TextUtils.isEmpty("")
							&& !writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
						showNoAttendeeDialog();
					} else if (NetworkCheck
							.checkNetworkConnection(getActivity())) {
						Intent intent = new Intent(getActivity(),
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						intent.putExtra("dialogtype", "Signin");
						intent.putExtra("from", "");
						intent.putExtra("reqestCode",
								720);
						intent.putExtra(
								"LoginMessage",
								getActivity().getApplicationContext()
										.getString(R.string.login_msg));
						startActivityForResult(intent,
								720);
					} else {
						noNetWorkMes();
					}
				}
			});
		} else {
			layout_reg.setVisibility(View.GONE);
		}
		ImageView img_Poll = (ImageView) activityInfoView.findViewById(R.id.poleimage);
		TextView view_poll = (TextView) activityInfoView.findViewById(R.id.view_poll);
		RelativeLayout layout_poll = (RelativeLayout) activityInfoView
				.findViewById(R.id.layout_poll);

		StringBuilder buf = null;
		try {
			buf = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,
					"PollShowMapping");
			// The poll appears only if this activity's key is listed in the event's
			// PollShowMapping file and SAC_DisplayPoll is true. Keys are compared without case.
			// Any read or parse failure is ignored and leaves the poll views as the layout defines
			// them.
			if (NetworkCheck.nullCheck(buf.toString())) {
				JSONObject json_data = new JSONObject(buf.toString());
				JSONArray jsonArray = json_data.getJSONArray("Mappings");
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject json_data2 = jsonArray.getJSONObject(j);
					if (NetworkCheck.nullCheck(json_data2
							.getString("SMA_MappingElementKEY"))) {
						if (json_data2.getString("SMA_MappingElementKEY")
								.equalsIgnoreCase(ActivityKey)) {
							if (SAC_DisplayPoll) {
								layout_poll.setVisibility(View.VISIBLE);
								view_poll.setVisibility(View.VISIBLE);
								isOnlyNoteButton = false;
							}
							break;
						}
					}
				}
			}
		} catch (Exception e1) {
		}

		// This listener is attached even when the poll stays hidden. Both the general connection
		// check and the Wi-Fi check must pass, and either failure shows the same no-network
		// message.
		layout_poll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean connect = NetworkCheck
						.checkNetworkConnection(getActivity()
								.getApplicationContext());
				
				boolean connectWifi = NetworkCheck
						.checkNetworkConnectionWithWifi(getActivity()
								.getApplicationContext());

				if (!connect) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				}
				
				
				if (!connectWifi) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				}

				Fragment mFragment = new PollType();
				Bundle mBundle = new Bundle();
				mBundle.putString("Name",
						ActModel.getActivitySetting().getSAC_PollLabel());
				mBundle.putString("ActivityKey", ActivityKey);
				mBundle.putString("URL", ApplicationClass.PollQuestionsGroop
						+ ActivityKey
						+ "&Clientkey=" + ApplicationClass.ClientKey);
				mBundle.putBoolean("FromMenu", false);
				mFragment.setArguments(mBundle);
				MainFragmentsContainerActivity.mActivity.pushFragments(
						mFragment, true, true, true);
			}
		});

		final ImageView addto_schedule_Image = (ImageView) activityInfoView
				.findViewById(R.id.addto_schedule_Image);
		LinearLayout layout_cal = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_cal);
		if (DisplayFavoriteButton) {
			addto_schedule_Image.setVisibility(View.VISIBLE);
			layout_cal.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;
		}
		layout_cal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] columns = new String[] { "Activity_Key",
						"Favorited_Type" };
				
				// Favorites are keyed by activity and event. An existing row means this tap
				// removes the favorite, and no row means it adds one.
				Cursor cur = DatabaseManager
						.getInstance()
						.openDatabase()
						.query("Activity_Favorite",
								columns,
								"Activity_Key = ? and Event_Key = ?",
								new String[] { ActivityKey, Eventkey }, null,
								null, null);
				// Only the first matching row is read, and its Favorited_Type column decides
				// whether removal is allowed.
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					// "RF" favorites come from a registration and cannot be removed here
					if (cur.getString(1).equalsIgnoreCase("RF")) {
						cur.close();
						NetworkCheck.showAlert(
								getActivity(),
								getActivity().getResources()
										.getString(
												R.string.msg_remove_reg_fav));
						return;
					} else {
						
						// The tapped view and the remove flag are kept in fields before any
						// permission request. This listener returns before the user answers, so
						// otherwise the pending favorite change would be lost.
						view = v;
						flagDelete = true;
						// On Android 6.0 and later, calendar read and write must both be granted
						// before addToFavrite runs. Otherwise both are requested with request code
						// 1.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

							if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
									&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
								addToFavrite(view,true,true);
							}else{
								String[] permissions = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
								requestPermissions(permissions,1);
							}

						}else{
							addToFavrite(view,true,true);
						}
					}
				} else {
					view = v;
					flagDelete = false;
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

						if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
							addToFavrite(view,false,true);
						}else{
							String[] permissions = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
							requestPermissions(permissions,1);
						}

					}else{
						addToFavrite(view,false,true);
					}
				}
				// The cursor and database stay open until addToFavrite has run, and are released
				// here after either branch.
				cur.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		});

		addto_checkin_Image = (ImageView) activityInfoView
				.findViewById(R.id.addto_checkin_Image);
		txt_chkin = (TextView) activityInfoView.findViewById(R.id.txt_chkin);
		final LinearLayout layout_chkin = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_chkin);

		try {
			if (ActModel.getActivitySetting() != null
					&& ActModel.getActivitySetting().getDisplayCheckIn() != null) {
				// Values "1", "2" and "3" display the same way: the check-in button shows only
				// when the activity allows check-in, with the icon and label taken from the stored
				// check-in state. "0" hides it, and any other value leaves the layout default. An
				// exception here, such as a missing activity model, is printed and skipped.
				switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
				case "0":
					layout_chkin.setVisibility(View.GONE);
					break;
				case "1":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;
				case "2":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;
				case "3":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// When no action besides notes is visible, the note row is resized to half the screen
		// width and centred, keeping its layout height. On a 1080 px wide screen it becomes 540
		// px, with 5 px side margins and 10 px vertical margins.
		if (isOnlyNoteButton) {
			ViewGroup.LayoutParams params = ll_fav_note.getLayoutParams();

			int height = params.height;
			DisplayMetrics windowMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(windowMetrics);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					windowMetrics.widthPixels / 2, height);
			int margin=5,margin1=10;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.setMargins(margin, margin1, margin, margin1);
			ll_fav_note.setLayoutParams(layoutParams);
		}

		// A tap when not checked in starts check-in. When already checked in, the method code is
		// recorded and a registered client is offered the undo. An unregistered user is sent to
		// sign-in with a code per method (220, 320, 520), and an offline one gets a message. Value
		// "0" does nothing.
		layout_chkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActModel.getActivitySetting() == null
						|| ActModel.getActivitySetting().getDisplayCheckIn() == null)
					return;
				if (!isSessionCheckedIn(ActivityKey)) {
					showAlertForSessionCheckIn();
				} else {
					isDeleteSessionCheckIn = "1";
					switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
					case "0":

						break;
					case "1":
						sessionCheckInMethod = "1";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									220);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									220);
						} else {
							noNetWorkMes();
						}
						break;
					case "2":
						sessionCheckInMethod = "2";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									320);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									320);
						} else {
							noNetWorkMes();
						}
						break;
					case "3":
						sessionCheckInMethod = "3";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									520);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									520);
						} else {
							noNetWorkMes();
						}
						break;

					default:
						break;
					}
				}
			}
		});

		final RelativeLayout layout_qa = (RelativeLayout) activityInfoView
				.findViewById(R.id.layout_qa);
		TextView view_qa = (TextView) activityInfoView.findViewById(R.id.view_qa);
		layout_qa.setVisibility(View.GONE);
		// The Q&A settings file lives in the same event folder as the notes file. Its tap handler
		// is attached only when the activity question feature is on.
		mFile = new File(path, "questions.json");
		if (mFile.exists()) {
			try {
				final QuestionsSettingClass QASetting = new GsonBuilder()
						.create().fromJson(new FileReader(mFile),
								QuestionsSettingClass.class);
				if (QASetting != null && QASetting.getQuestionSetting() != null
						&& QASetting.getQuestionSetting().isActivityQuestionFeatureOn()) {
					layout_qa.setVisibility(View.VISIBLE);
					view_qa.setVisibility(View.VISIBLE);
					ApprovalRequiredForQuestionDisplay = QASetting
							.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
					layout_qa.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NetworkCheck
									.checkNetworkConnection(getActivity())) {
								if (QASetting.getQuestionSetting()
										.isAuthenticationRequired()) {
									// A registered client opens Q&A with their profile key, and a
									// moderator with an empty key. Everyone else gets login
									// options with request code 420.
									if (writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {

										loadQAFragment(writeRegistrationData
												.checkPreferencesClientRegisterGetMemberProfileKEY(
														getActivity(),
														ApplicationClass.ClientKey));
									} else if (isModeratorLoggedIn()) {
										loadQAFragment("");
									} else if (!TextUtils.isEmpty("")
											&& !writeRegistrationData
													.checkPreferencesClientRegister(
															getActivity(),
															ApplicationClass.ClientKey)) {
										showNoAttendeeDialog();
									} else {
										showLoginOptions(
												420,
												false, false);
									}
								} else {
									loadQAFragment("");
								}
							} else {
								noNetWorkMes();
							}
						}
					});
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return activityInfoView;
	} 
}
