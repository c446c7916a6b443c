/*
 * Runs a member's expense report for the current event as one fragment that swaps three screens
 * inside a shared container. onCreateView reads event details from a local JSON file, then a
 * sign-in task fetches the user's expense details: with no expense header the advance-amount form
 * is shown, otherwise the summary list. Adding or editing a line goes through
 * FetchingTypeOfCategory, which loads the category list once and then opens the line form. Each
 * change (save, delete, advance edit, final submit) is turned into JSON from the shared He state
 * by BuildExpenseHeader and BuildJsonObject and posted by AsyExpenseResponseUpload, whose reply
 * picks the next screen. Receipt images from the camera or a file picker pass through CropDialog
 * and imageCroper and wait in encodedImage and currentUploadedBitmap until the next line save.
 */
package com.valdatix.expenses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.fragments.EventInfoActivity;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.models.EventInfo;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.Base64;
import utils.CropDialog;
import utils.FileUtils;
import utils.ImageLoaderForListWithQueue;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;

/**
 * The fields below carry state between the three screens and the async tasks, because every screen
 * method rebuilds its views from scratch and reads only these fields and the shared He object.
 */
@SuppressLint("NewApi")
public class ExpenseMainActivity extends BaseFragment {
	/**
	 * Root view inflated once in onCreateView; every screen method finds
	 * expense_activity_base_layout inside it and replaces that layout's children, so only one
	 * screen is visible at a time.
	 */
	View expenseMainActivityView;
	/**
	 * Category currently picked in the line form's spinner: onItemSelected sets it, the Next
	 * handler reads it, and it is set to null after a successful save so the next Next tap without
	 * a new selection does not save again.
	 */
	Expense_Category TempCataGoryObject = new Expense_Category();
	/**
	 * Key of the current event, taken from the Application object; it names the folder holding
	 * Info.json and is sent as ClientEventKEY when a header is built without a server key.
	 */
	String ClientEventKEY = null;
	String ClientKEY = null;
	String EventName = null;
	String MeetingLocation = null;
	/**
	 * Sent as MemberProfileKEY when the header form is submitted.
	 */
	String UserProfileKey = null;
	LinearLayout expense_activity_base_layout = null;
	/**
	 * The one Header instance for this screen: it is filled from the server reply or the header
	 * form, its expense list is edited in place by the line form and the delete button, and
	 * BuildExpenseHeader reads it for every upload.
	 */
	Header He = new Header();
	/**
	 * Display pattern for dates; server dates in yyyy-MM-dd are reformatted to it, and the date
	 * picker writes the same pattern, so both sources agree in the date field.
	 */
	String dateFormat = "MM/dd/yyyy";
	/**
	 * Tells DatePickerFragment.onDateSet where to write: 1 writes stardate, 2 writes
	 * ExpenseDateofEntry; the date button in the line form sets 2 before opening the picker.
	 */
	int start = 0;
	ImageView uploaded_image_view = null;
	ImageButton remove_image = null;
	EditText stardate = null;
	/**
	 * Raw start date from Info.json; startdate below holds it converted to dateFormat and is sent
	 * as MeetingDate when the header has no server key.
	 */
	String StartDate = null;
	String startdate = null;
	boolean FirstLoad = true;
	String DateInfo = null;
	/**
	 * Index into He's expense list of the row last tapped for editing; -1 means no row.
	 */
	int CurrentExpenseKeyForEdit = -1;
	EditText ExpenseDateofEntry = null;
	/**
	 * Spinner data for the line form; the category task puts a placeholder "Select" row at index 0
	 * before the server rows, and CategorySpinnerAdapter keeps this same list object.
	 */
	ArrayList<Expense_Category> CatagoryElement = new ArrayList<Expense_Category>();
	/**
	 * Base64 JPEG of the last cropped receipt; it is attached to the next saved line and cleared
	 * after the save or when the image is removed.
	 */
	String encodedImage = null;
	Bitmap currentUploadedBitmap = null;
	/**
	 * Three decimal places with US symbols, so the decimal separator is always a dot whatever the
	 * device locale; code that feeds df output back into Double.parseDouble relies on this. For
	 * example 12.5 formats as "12.500".
	 */
	DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
	String ProfileSetting = null;
	ApplicationResource AppResource = null;
	Theme thm = null;
	private File output = null;
	LinearLayout ll_remove_image = null;
	/**
	 * Header key returned by the last successful upload; BuildExpenseHeader sends it when He has
	 * no key of its own, so later uploads in the same session carry the server's key instead of an
	 * empty one.
	 */
	String HeaderKey = "";

	/**
	 * Request codes matched in onActivityResult; the runtime permission requests use their own
	 * codes 1 and 2.
	 */
	static final int CAMERA_PIC_REQUEST = 5;
	static final int DATE_DIALOG_ID = 1;
	private static final int FILE_SELECT_CODE = 6;
	String headerLabel;
	/**
	 * Copied from the argument of addEditOrAddExpences and increased on every spinner selection;
	 * with 0 (editing) the first selection event, fired when the spinner is laid out, leaves the
	 * loaded values alone, while with 1 (new line) every real category pick resets the form.
	 */
	int f;

	/**
	 * Returns the root view before any server data arrives; the screens are filled later on the UI
	 * thread by the async tasks' onPostExecute methods.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		expenseMainActivityView = inflater.inflate(
				R.layout.expense_activity_base_layout, null);
		// The event key picks the folder filesDir/<key>/Info.json; when the file is missing or
		// unreadable eventInfoObject stays null and the event fields stay null.
		ClientEventKEY = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		File f = new File(getActivity().getFilesDir().toString(), "/"
				+ ClientEventKEY + "/" + "Info" + ".json");
		Gson g = new GsonBuilder().create();
		EventInfo eventInfoObject = null;
		try {
			if (f.exists())
				eventInfoObject = FileUtils.readJsonFile(g, f, EventInfo.class);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Any exception while copying event fields, for example a null start date reaching
		// contains, is swallowed, so fields read before it keep their values and the rest stay
		// null.
		if (eventInfoObject != null) {
			try {
				ClientKEY = eventInfoObject.getCEV_ClientKEY();
				EventName = eventInfoObject.getCEV_LongName();
				MeetingLocation = eventInfoObject.getELO_Name();
				StartDate = eventInfoObject.getCEV_StartDate();
				DateInfo = eventInfoObject.getDateInfo();
				// The sign passed to NetworkCheck.getDateStringInStringFormat follows whether the
				// raw start date contains a minus sign.
				if (StartDate.contains("-")) {
					startdate = NetworkCheck.getDateStringInStringFormat("-",
							StartDate.trim(), dateFormat);
				} else {
					startdate = NetworkCheck.getDateStringInStringFormat("+",
							StartDate.trim(), dateFormat);
				}

			} catch (Exception ex) {

			}
		}
		// Requires arguments holding "Name"; that value becomes the header label until a screen
		// replaces it.
		headerLabel = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		thm = Theme.getInstance(getActivity(), ClientEventKEY);
		LinearLayout inner_content = (LinearLayout) expenseMainActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		AppResource = ApplicationResource.getInstance(getActivity());
		// Starts the network flow; nothing but the themed background is visible until its task
		// finishes.
		setLoginScreen();
		return expenseMainActivityView;
	}

	/**
	 * SignIn function
	 */
	private void setLoginScreen() {
		// Either connectivity check passing is enough; with neither, only a message is shown and
		// no screen is ever built, so the user must reopen the fragment to retry.
		boolean isInternetPresent = NetworkCheck
				.checkNetworkConnection(getActivity());
		boolean isAnyWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getActivity());
		if (!isInternetPresent && !isAnyWifi) {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));

		} else {
			AsynForMemberLogin AMLogin = new AsynForMemberLogin(getActivity(),
					new ProgressDialog(getActivity(), 3));
			AMLogin.execute();
		}

	}

	/**
	 * Shows the expense header screen where the advance amount is entered.
	 * 
	 * @param ReadOnly
	 *            true when the submission deadline has passed
	 * @param DeadLine
	 *            the submission deadline
	 */
	public void setHeaderScreen(final boolean ReadOnly,
			final String DeadLine, final JSONObject seetingObject) {
		// Clears the container so this advance-amount form replaces whatever screen was there.
		expense_activity_base_layout = (LinearLayout) expenseMainActivityView
				.findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View av = layoutInflater.inflate(
				R.layout.expenses_member_header_layout, null);
		mainFragmentActivity.setHeaderLabel("Advance Amount Set Up");
		expense_activity_base_layout.addView(av);
		// Recomputes startdate the same way as onCreateView; StartDate must have been loaded from
		// Info.json, since a null value throws here.
		if (StartDate.contains("-")) {
			startdate = NetworkCheck.getDateStringInStringFormat("-",
					StartDate.trim(), "MM/dd/yyyy");
		} else {
			startdate = NetworkCheck.getDateStringInStringFormat("+",
					StartDate.trim(), "MM/dd/yyyy");
		}
		
		Button nextButton = (Button) av.findViewById(R.id.next);
		nextButton.setTextColor(thm.getHeaderForeColor());
		// setBackground exists from API 16, so older versions use the deprecated
		// setBackgroundDrawable; the same split recurs for every themed button.
		if (Build.VERSION.SDK_INT > 15) {
			nextButton.setBackground(thm.getGradientColorWithRound());
		} else {
			nextButton.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		Button back = (Button) av.findViewById(R.id.back);
		back.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			back.setBackground(thm.getGradientColorWithRound());
		} else {
			back.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		// Labels come from the server's Settings object; a missing key throws at that point and
		// the remaining labels in this block keep their layout text.
		try {
			TextView MeetingNameLabelTv = (TextView) av
					.findViewById(R.id.meetingname);
			MeetingNameLabelTv.setText(seetingObject
					.getString("MeetingNameLabel") + ":");
			TextView MeetingLocationLabelTv = (TextView) av
					.findViewById(R.id.meetinglocation);
			MeetingLocationLabelTv.setText(seetingObject
					.getString("MeetingLocationLabel") + ":");
			TextView MeetingDateLabelLv = (TextView) av
					.findViewById(R.id.meetingstartdate);
			MeetingDateLabelLv.setText(seetingObject
					.getString("MeetingDateLabel") + ":");
			TextView AdvanceAmountLabelLv = (TextView) av
					.findViewById(R.id.advanceamount);
			AdvanceAmountLabelLv.setText(seetingObject
					.getString("AdvanceAmountLabel") + ":");
			mainFragmentActivity.setHeaderLabel(seetingObject
					.getString("ExpenseHeaderPageHeading") + ":");
			nextButton.setText(seetingObject
					.getString("ExpenseHeaderNextButtonLabel"));
			back.setText(seetingObject.getString("ExpenseHeaderBackButtonLabel"));

		} catch (JSONException e) {

		}

		TextView meetingname = (TextView) av
				.findViewById(R.id.txt_meetingname);
		TextView meetinglocation = (TextView) av
				.findViewById(R.id.txt_meetinglocation);
		final EditText advanceamount = (EditText) av
				.findViewById(R.id.ed_advanceamount);
		advanceamount.setHint("0");
		final TextView stardate = (TextView) av
				.findViewById(R.id.txt_meetingstartdate);

		meetingname.setText(EventName.trim());
		meetinglocation.setText(MeetingLocation);
		// The date shown here is today's date in dateFormat, and this text becomes He's meeting
		// date when Next is tapped.
		stardate.setText((String) DateFormat.format(
				dateFormat, System.currentTimeMillis()));
		if ((""+He.getAdvanceAmount()).equals("")
				|| "" + He.getAdvanceAmount() == null) {

		} else {
			advanceamount.setText(advanceamount.getText().toString());
		}
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// ReadOnly means the deadline has passed; the message text has its {DATE}
				// placeholder replaced by the deadline string and nothing is saved.
				if (ReadOnly) {
					String Title = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
					String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Deadline Elapsed");
					showMessage(Title + "\n" + 
							Message.replace("{DATE}", DeadLine));
				} else {

					// Empty input counts as 0; any other text is handed to Double.parseDouble as
					// typed.
					if (!advanceamount.getText().toString().equals("")) {
						He.setAdvanceAmount(Double.parseDouble(""
								+ advanceamount.getText().toString()));
					} else {
						He.setAdvanceAmount(Double.parseDouble(""+0));
					}
					He.setMeetingLocation("" + meetinglocation.getText());
					He.setMeetingName(meetingname.getText().toString());
					He.setMeetingDate(stardate.getText().toString());
					// Marks the header as not loaded from the server; BuildJsonObject then sends
					// an empty ExpenseHeaderKEY for new lines instead of He's key.
					He.setBuildFrom("new_Expense");
					He.setMemberProfileKEY(UserProfileKey);
					// -1 asks for a new line and f 1 lets the first category pick reset the form
					// fields.
					FetchingTypeOfCategory(-1, 1,seetingObject);
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				// Tablets go back to the event info fragment with its menu name; phones go to the
				// tile or list menu depending on isTile. Exit and a successful final submission
				// repeat this same navigation.
				if(ApplicationClass.isTablet){
					Fragment fragment = new EventInfoActivity();
					Bundle bundle = new Bundle();
					bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(
							getActivity(), ClientEventKEY).getMenuName(
							"EventProfile","Event Info"));
					fragment.setArguments(bundle);
					mainFragmentActivity
					.pushFragments(fragment, true, true, true);	
				}else{
					if (mainFragmentActivity.isTile())
						mainFragmentActivity.pushFragments(
								new MenuTileFragment(), true, true, false);
					else
						mainFragmentActivity.pushFragments(new MenuActivity(),
								true, true, false);	
				}
			}

		});
	}

	/*
	 * Call the Category list
	 * 
	 * @params CurrentExpenseKeyIndex, f
	 */
	private void FetchingTypeOfCategory(int CurrentExpenseKeyIndex, int f,JSONObject seetingObject) {

		// Categories are fetched once per fragment instance unless a fetch fails. The task appends to
		// CatagoryElement and only a failed fetch clears it, so a second fetch would add a second placeholder
		// row and repeat every category. FirstLoad stays true when there is no network: nothing is
		// shown and the next tap tries again. Later calls reuse the list and open the line screen
		// directly.
		if (FirstLoad) {
			boolean isInternetPresent = NetworkCheck
					.checkNetworkConnection(getActivity());
			boolean isAnyWifi = NetworkCheck
					.checkNetworkConnectionWithWifi(getActivity());
			if (isInternetPresent || isAnyWifi) {
				// The edit index and f are carried through the task so that its onPostExecute can
				// open the same line form once the categories have arrived.
				ExpencesElementsCategoryAsyncTask CA = new ExpencesElementsCategoryAsyncTask(
						getActivity(), ApplicationClass.ExpencesElements,
						ClientKEY, new ProgressDialog(getActivity(), 3),
						CurrentExpenseKeyIndex, f,seetingObject);
				CA.execute();
				FirstLoad = false;
			}

		} else {

			addEditOrAddExpences(CurrentExpenseKeyIndex, f,seetingObject);
		}
	}

	/**
	 * setupExpenceslistWithHeader method is loading Expence header and Expence
	 * list items to enter Expences.
	 * 
	 * @param result
	 */
	protected void setupExpenceslistWithHeader(String result,
			final JSONObject seetingObject) {
		/**
		 * Gets list of Expences which is sent from Server
		 */
		if (!result.equals("")) {

			// An empty result re-renders from the current He state, which is how saves and Cancel
			// return here; a non-empty result first overwrites He from the server JSON.
			try {
				JSONObject object = new JSONObject(result);
				
				// The deadline is read from Settings before the headers and later decides whether
				// this screen is read-only.
				String ExpenseSubmitDeadlineStr = object.getJSONObject(
						"Settings")
						.getString("ExpenseSubmitDeadline"); 
				He.setExpenseSubmitDeadline(ExpenseSubmitDeadlineStr);
				
				JSONArray Header = object.getJSONArray("ExpenseHeaders");
				/**
				 * Save details of expence header to Expence Header POJO
				 */

				JSONObject obj = Header.getJSONObject(0);
				// Only the first element of ExpenseHeaders is used; numeric fields arrive as
				// strings and go through Double.parseDouble.
				He.setAdvanceAmount(Double.parseDouble(obj.getString("AdvanceAmount")));
				He.setApprovalStatus(obj.getString("ApprovalStatus"));
				He.setApprovedAmount(Double.parseDouble(obj.getString("ApprovedAmount")));
				He.setApprovedBy(obj.getString("ApprovedBy"));
				He.setApprovedDate(obj.getString("ApprovedDate"));
				He.setAttendanceVerified(obj.getString("AttendanceVerified"));
				He.setClientEventKEY(obj.getString("ClientEventKEY"));
				He.setClientKEY(obj.getString("ClientKEY"));
				He.setEntryDate(obj.getString("EntryDate"));
				He.setExpenseHeaderKEY(obj.getString("ExpenseHeaderKEY"));
				He.setExpenseRcptNo(obj.getString("ExpenseRcptNo"));
				He.setMeetingDate(obj.getString("MeetingDate"));
				He.setMeetingLocation(obj.getString("MeetingLocation"));
				He.setMeetingName(obj.getString("MeetingName"));
				He.setMemberProfileKEY(obj.getString("UserProfileKEY"));
				// BuildFrom "edit" makes new lines added later carry He's header key in
				// BuildJsonObject.
				He.setBuildFrom("edit");
				/**
				 * Save details of List of Expences to Expence POJO
				 */
				ArrayList<ExpenceNew> ExpensesList = new ArrayList<ExpenceNew>();
				JSONArray Expenses = obj.getJSONArray("Expenses");
				// Each server line becomes an ExpenceNew; an exception in any line skips
				// setExpensesList below, so He keeps its previous list while header fields set
				// before the failure stay overwritten.
				for (int i = 0; i < Expenses.length(); i++) {

					ExpenceNew Expence = new ExpenceNew();
					Expence.setIsFileRemoved(Boolean.parseBoolean(Expenses
							.getJSONObject(i).getString("IsFileRemoved")));
					Expence.setExpenseElementIsCalculated(Boolean
							.parseBoolean(Expenses.getJSONObject(i).getString(
									"ExpenseElementIsCalculated")));
					// A missing expression, the text "null" or an empty string all become 0, so
					// calculated amounts for such lines come out as 0.
					if (Expenses
							.getJSONObject(i)
							.getString("ExpenseElementExpression") != null
							&& !Expenses
									.getJSONObject(i)
									.getString("ExpenseElementExpression")
									.equals("null")
							&& !Expenses
									.getJSONObject(i)
									.getString("ExpenseElementExpression")
									.equals(""))
						Expence.setExpenseElementExpression(Double.parseDouble(Expenses
								.getJSONObject(i).getString(
										"ExpenseElementExpression")));
					else
						Expence.setExpenseElementExpression(0);
					Expence.setExpenseElementCalculatedFieldLabel(Expenses
							.getJSONObject(i).getString(
									"ExpenseElementCalculatedFieldLabel"));
					Expence.setExpenseCalcValue(Double.parseDouble(Expenses
							.getJSONObject(i).getString("ExpenseCalcValue")));
					Expence.setExpenseCategoryKEY(Expenses.getJSONObject(i)
							.getString("ExpenseCategoryKEY"));
					Expence.setAmount(Expenses.getJSONObject(i).getDouble(
							"Amount"));

					Expence.setApprovedAmount(Expenses.getJSONObject(i)
							.getDouble("ApprovedAmount"));
					Expence.setApprovedBy(Expenses.getJSONObject(i).getString(
							"ApprovedBy"));
					Expence.setApprovedDate(Expenses.getJSONObject(i)
							.getString("ApprovedDate"));
					Expence.setExpenseCategoryDisplayName(Expenses
							.getJSONObject(i).getString(
									"ExpenseCategoryDisplayName"));
					Expence.setExpenseCategoryName(Expenses.getJSONObject(i)
							.getString("ExpenseCategoryName"));
					// The server date in yyyy-MM-dd is parsed and rewritten in dateFormat, the
					// same pattern the date picker produces, so edited lines show and send one
					// format.
					Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
							.parse(Expenses.getJSONObject(i).getString(
									"ExpenseDate"));
					Expence.setExpenseDate(new SimpleDateFormat(dateFormat,
							Locale.US).format(d));

					Expence.setExpenseDescription(Expenses.getJSONObject(i)
							.getString("ExpenseDescription"));
					Expence.setExpenseElementDescription(Expenses
							.getJSONObject(i).getString(
									"ExpenseElementDescription"));
					Expence.setExpenseElementDetailInfo(Expenses.getJSONObject(
							i).getString("ExpenseElementDetailInfo"));
					Expence.setExpenseElementKEY(Expenses.getJSONObject(i)
							.getString("ExpenseElementKEY"));
					Expence.setExpenseElementNotes(Expenses.getJSONObject(i)
							.getString("ExpenseElementNotes"));
					Expence.setExpenseElementSummary(Expenses.getJSONObject(i)
							.getString("ExpenseElementSummary"));
					Expence.setExpenseHeaderKEY(Expenses.getJSONObject(i)
							.getString("ExpenseHeaderKEY"));
					Expence.setStatus(Expenses.getJSONObject(i).getString(
							"Status"));
					Expence.setImagePath(Expenses.getJSONObject(i).getString(
							"ImagePath"));
					Expence.setIsDeleted(Boolean.parseBoolean(Expenses
							.getJSONObject(i).getString("IsDeleted")));
					Expence.setExpenseTitle(Expenses.getJSONObject(i)
							.getString("ExpenseTitle"));
					Expence.setExpenseLineKEY(Expenses.getJSONObject(i)
							.getString("ExpenseLineKEY"));
					// IfEdit true makes BuildJsonObject send the full field set, including
					// approval fields and the line key, for lines that came from the server.
					Expence.setIfEdit(true);

					ExpensesList.add(Expence);
				}
				He.setExpensesList(ExpensesList);

			} catch (Exception ex) {
				Log.i("Exception-------->", ex.getMessage());
			}
		}

		// showpage true means read-only: rows cannot be swiped or opened and the advance edit,
		// submit and add buttons are disabled.
		boolean showpage = false;

		try {
			// Today is formatted and parsed back with the same pattern as the deadline, which
			// drops the time of day, so on the deadline day itself after() is false and the report
			// stays editable.
			String currentDateString = (String) DateFormat
					.format("yyyy-MM-dd", System.currentTimeMillis());
			String submissionDate = He.getExpenseSubmitDeadline();
			
			Date Currentdate = new Date();
			Date deadLineDate = new Date();
			SimpleDateFormat sdf_input = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
			
			Currentdate = sdf_input.parse(currentDateString);
			deadLineDate = sdf_input.parse(submissionDate);
			
			// Any exception in this block, such as a missing or unparseable deadline, leaves
			// showpage false.
			if (Currentdate.after(deadLineDate)) {
				showpage = true;
			}
			
			/**
			 * A finally submitted report is read-only
			 */
			if(He.getApprovalStatus().equals("1")){
				if(NetworkCheck.nullCheck(He.getApprovalStatus())){
					showpage = true;
				}
				
			}
		} catch (Exception ex) {

		}
		
		// Replaces the current screen with the summary layout.
		expense_activity_base_layout = (LinearLayout) expenseMainActivityView
				.findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View av = layoutInflater.inflate(
				R.layout.expenses_member_report_headerwith_list_layout, null);
		mainFragmentActivity.setHeaderLabel("Expense Report");
		
		expense_activity_base_layout.addView(av);
		
		TextView ToastForDoubleTap = (TextView) av.findViewById(R.id.ToastForDoubleTap);
		ToastForDoubleTap.setText(AppResource.getValue("APP.SwipeToDeleteLabel", "Swipe to delete"));
		try {
			
			
			TextView MeetingNameLabelTv = (TextView) av
					.findViewById(R.id.meetingname_label);
			MeetingNameLabelTv.setText(seetingObject
					.getString("MeetingNameLabel") + ":");
			TextView MeetingLocationLabelTv = (TextView) av
					.findViewById(R.id.meetinglocation_label);
			MeetingLocationLabelTv.setText(seetingObject
					.getString("MeetingLocationLabel") + ":");
			TextView MeetingDateLabelLv = (TextView) av
					.findViewById(R.id.startdate_label);
			MeetingDateLabelLv.setText(seetingObject
					.getString("MeetingDateLabel") + ":");
			
			mainFragmentActivity.setHeaderLabel(seetingObject
					.getString("ExpenseSummaryPageHeading"));

		} catch (Exception ex) {

		}
		
		TextView MeetName = (TextView) av
				.findViewById(R.id.meetingname);
		TextView MeetLoc = (TextView) av.findViewById(R.id.meetinglocation);
		TextView EndDate = (TextView) av.findViewById(R.id.enddate);
		TextView StartD = (TextView) av.findViewById(R.id.startdate);
		MeetName.setText(He.getMeetingName());
		MeetLoc.setText(He.getMeetingLocation());
		EndDate.setText(He.getEntryDate());
		StartD.setText(DateInfo);

		final LinearLayout ll_Expense_list = (LinearLayout) av
				.findViewById(R.id.ll_Expense_list);

		ll_Expense_list.setFocusable(false);
		ll_Expense_list.setFocusableInTouchMode(false);
		final TextView total_amount = (TextView) av
				.findViewById(R.id.total_amount);

		final TextView advance_amount = (TextView) av
				.findViewById(R.id.advance_amount);
		final TextView due_amount = (TextView) av.findViewById(R.id.due_amount);
		double value = 0;
		// One row per line not flagged deleted; both the row tag and the delete button tag hold
		// the index into He's full list, deleted lines included, so the index stays valid as long
		// as lines are flagged rather than removed.
		for (int b = 0; b < He.getExpensesList().size(); b++) {

			if (He.getExpensesList().get(b).isIsDeleted()) {
				// deleted lines are not shown
			} else {
				LayoutInflater layoutInflater2 = getActivity()
						.getLayoutInflater();
				final View objectview = layoutInflater2.inflate(
						R.layout.expenses_member_expenses_items_list, null);

				objectview.setTag(b);
				DisplayMetrics displaymetrics = getResources()
						.getDisplayMetrics();
				// The swipe detector is attached only when editable; the click handler below asks
				// it whether the touch was a swipe so that a swipe does not also open the edit
				// form.
				final SwipeDetector swipeDetector = new SwipeDetector(
						displaymetrics, objectview);
				if (!showpage) {
					objectview.setOnTouchListener(swipeDetector);
				}
				TextView Catname = (TextView) objectview
						.findViewById(R.id.category);
				Catname.setText(

				He.getExpensesList().get(b).getExpenseCategoryDisplayName());

				TextView amount = (TextView) objectview
					    .findViewById(R.id.amount);
					amount.setText("$" + df.format(He.getExpensesList().get(b).getAmount()));

					// value sums visible lines only; for lines of 12.500 and 7.250 the total
					// becomes 19.750.
					value += He.getExpensesList().get(b).getAmount();
					TextView expenceskey = (TextView) objectview
							.findViewById(R.id.expenceskey);
					expenceskey
							.setText(He.getExpensesList().get(b).getExpenseCategoryKEY());
					TextView date = (TextView) objectview.findViewById(R.id.date);
					date.setText(He.getExpensesList().get(b).getExpenseDate());

					Button expensedelete = (Button) objectview
							.findViewById(R.id.expensedelete);
					expensedelete.setTag(b);

					expensedelete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// findViewWithTag checks the view it is called on first, so this
								// finds the row itself when its tag matches the button's index.
								int position = Integer.parseInt(v.getTag()
										.toString());
								View OBView = objectview.findViewWithTag(position);
								ll_Expense_list.removeView(OBView);

								// The new total is the stored total minus this line's amount; with
								// a total of 30.000 and a line of 12.500 the total label shows
								// 17.500 and the due label that value minus the advance.
								double value = He.getTotal()
										- He.getExpensesList().get(position)
												.getAmount();
								He.setToal(He.getTotal()
										- He.getExpensesList().get(position)
												.getAmount());

								String value_1 = df.format(value);

								/**
								 * Read cutomized Total label text
								 */
								try {
									
									total_amount.setText(seetingObject
											.getString("TotalExpensesLabel") + ": $"
											+ value_1);
								} catch (Exception e) {

								}
								
								
								try {
									due_amount.setText(seetingObject.getString("TotalDueLabel")+": $" +df.format(value- 
											          He.getAdvanceAmount()));
								} catch (Exception ex) {

								}

								Log.i("----------->",
										""
												+ df.format(He
														.getTotal()
														- He
																.getAdvanceAmount()));

								// The line is flagged deleted rather than removed, which keeps the
								// index tags of the other rows pointing at the right entries.
								He.getExpensesList().get(position)
										.setIsDeleted(true);
								// Status goes back to "0" and only this line is sent; "YES" makes
								// a successful reply leave the screen as it is.
								He.setApprovalStatus("0");
								He.setOnlyLineItems(true);
								JSONObject obj = BuildJsonObject(true, He
										.getExpensesList().get(position));
								AsyExpenseResponseUpload AEUP = new AsyExpenseResponseUpload(
										getActivity(), obj.toString(), "YES");
								AEUP.execute(ApplicationClass.MemberExpenseinsert);

								due_amount.invalidate();
								ll_Expense_list.invalidate();

							} catch (Exception ex) {
								Log.i("00000", ex.getMessage());
							}
						}
					});

					if (!showpage) {
						// A plain tap opens the line form for this index with f 0, so the form
						// keeps the loaded values.
						objectview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!swipeDetector.swipeDetected()) {
									CurrentExpenseKeyForEdit = (Integer) Integer
											.parseInt(v.getTag().toString());
									He.getExpensesList().get(
											CurrentExpenseKeyForEdit)
											.setIfEdit(true);
									FetchingTypeOfCategory(
											CurrentExpenseKeyForEdit, 0,seetingObject);
								}
							}
						});
					}

					ll_Expense_list.addView(objectview);
			
			}

		}
		// He's total is reset from the visible lines each time the summary is built; the delete
		// handler then adjusts it incrementally.
		He.setTotal(value);
		String value_1 = df.format(He.getTotal());

		try {
			total_amount.setText(seetingObject.getString("TotalExpensesLabel")
					+ ": $" + value_1);
		} catch (Exception e) {

		}
		String value_3 = df.format(He.getAdvanceAmount());
		
		/* Read Cutomized Advance Amount Label Text */
		try {
			advance_amount.setText(seetingObject.getString("AdvanceAmountLabel")
					+ ": $" + value_3);
		} catch (Exception e) {

		}
		// Due is total minus advance; a total of 100 and an advance of 40 show 60.000, and an
		// advance above the total shows a negative value.
		String value_4 = df.format(He.getTotal() - He.getAdvanceAmount());
		
		/* Total Due Label Text Into View */
		try {
			due_amount.setText(seetingObject.getString("TotalDueLabel")
					+ ": $" + value_4);
		} catch (Exception e) {
			
		}

		ImageButton EditAdvanceAmount = (ImageButton) av
				.findViewById(R.id.btn_edit_advance_amount);

		// Disabled in read-only mode, so its click handler cannot fire.
		if(showpage){
			EditAdvanceAmount.setClickable(false);
			EditAdvanceAmount.setEnabled(false);
		}
		EditAdvanceAmount.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				LayoutInflater li = getActivity().getLayoutInflater();
				View promptsView = li.inflate(R.layout.amt_edit_box, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());
				alertDialogBuilder.setView(promptsView);
				final TextView Advance_Amount = (TextView) promptsView
						.findViewById(R.id.textAdvance_Amount);
				try {
					Advance_Amount.setText(seetingObject
							.getString("AdvanceAmountLabel"));
				} catch (Exception e) {
				}
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);

				try {
					userInput.setText(""
							+ df.format(He.getAdvanceAmount()));
				} catch (Exception ex) {

				}
				try {
					alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton(seetingObject
									.getString("AdvanceAmtEditOkButtonLabel"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											InputMethodManager imm = (InputMethodManager) userInput.getContext()
													.getSystemService(
															Context.INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(
													userInput.getWindowToken(), 0);

											// Empty input counts as 0; the value is formatted with
											// df and parsed back below, so the stored advance is
											// rounded to three decimals, for example 12.34567
											// becomes 12.346.
											double Value = 0;
											if (!userInput.getText().toString()
													.equals("")) {
												Value = Double.parseDouble(userInput
														.getText().toString());

											}

											String AmountValue = df.format(Value);
											try {
												advance_amount.setText(seetingObject
														.getString("AdvanceAmountLabel")
														+ ": $" + AmountValue);
											} catch (Exception e) {

											}
											
											double totaldueamount = 0;
											if (!userInput.getText().toString()
													.equals("")) {

												// The due label uses the typed text before rounding,
												// while He stores the rounded value.
												totaldueamount = He.getTotal()
														- Double.parseDouble(userInput
																.getText().toString());

											} else {
												totaldueamount = He.getTotal();
											}

											String totaldueamount1 = df
													.format(totaldueamount);
											try {
												due_amount.setText(seetingObject
														.getString("TotalDueLabel")
														+ ": $" + totaldueamount1);
											} catch (Exception e) {

											}

											He.setAdvanceAmount(Double
													.parseDouble(AmountValue));
											He.setApprovalStatus("0");
											He.setOnlyLineItems(false);

											// Only the header is uploaded, with an empty Expenses
											// array; "YES" means a successful reply does not
											// change the screen.
											if (dialog != null) {

												JSONObject obj = BuildExpenseHeader();

												try {
													obj.put("Expenses",
															new JSONArray());
												} catch (JSONException e) {
													e.printStackTrace();
												}

												AsyExpenseResponseUpload AEUP = new AsyExpenseResponseUpload(
														getActivity(), obj.toString(),
														"YES");
												AEUP.execute(ApplicationClass.MemberExpenseinsert);
												dialog.dismiss();
											}
										}
									}).setNegativeButton(seetingObject
									.getString("AdvanceAmtCancelButtonLabel"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
				} catch (JSONException e2) {

				}

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			}
		});

		Button SubmitExpence = (Button) av.findViewById(R.id.submitexpenses);
		SubmitExpence.setTextColor(thm.getHeaderForeColor());
		try {
			SubmitExpence.setText(seetingObject.getString("ExpenseSummarySubmitButtonLabel"));
		} catch (Exception e) {

		}
		if (Build.VERSION.SDK_INT > 15) {
			SubmitExpence.setBackground(thm.getGradientColorWithRound());
		} else {
			SubmitExpence.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		
		// Read-only disables the submit button and swaps in the inactive background over the
		// themed one.
		if(showpage){
			
			
			SubmitExpence.setClickable(false);
			SubmitExpence.setEnabled(false);
			
		
			SubmitExpence.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));}
		else{
			SubmitExpence.setClickable(true);
			SubmitExpence.setEnabled(true);}
		
		SubmitExpence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity(),
						R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContentView(R.layout.dialog_box);

				dialog.setCancelable(true);

				Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);

				LinearLayout ll_alert_stop = (LinearLayout) dialog
						.findViewById(R.id.ll_alert_stop);
				ll_alert_stop.setVisibility(View.VISIBLE);

				TextView messag = (TextView) dialog.findViewById(R.id.messag);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				message.setVisibility(View.GONE);
				dialogOk.setText(AppResource.getValue(
						"EXP_RPT.SubmitAlertYesButtonLabel", "Yes"));
				Button dialogCancel = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				dialogCancel.setText(AppResource.getValue(
						"EXP_RPT.SubmitAlertNoButtonLabel", "No"));

				TextView title = (TextView) dialog
						.findViewById(android.support.v4.R.id.title);
				title.setVisibility(View.GONE);
				ImageView alertimage = (ImageView) dialog
						.findViewById(R.id.alert);
				alertimage.setVisibility(View.VISIBLE);
				alertimage.setImageDrawable(getResources().getDrawable(
						R.drawable.alert));
				messag.setText(AppResource.getValue(
						"EXP_RPT.SubmitAlertMessage",
						"Are you done with all your expense reporting? If yes, you will not be able to submit any more expenses from the APP. Reimbursements are only processed for completed submissions."));

				dialogOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Approval status "1" marks the final submission; the upload uses the
						// constructor without isDelete, so a successful reply shows the submitted
						// message and leaves the screen.
						He.setApprovalStatus("1");
						He.setOnlyLineItems(false);
						if (dialog != null) {
							// The lines built here are then replaced by an empty array whenever
							// present, so the final submission carries the header with its status
							// and no lines.
							JSONObject obj = BuildJsonObject();
							if (!obj.isNull("Expenses")) {
								obj.remove("Expenses");
								try {
									obj.put("Expenses", new JSONArray());
								} catch (JSONException e) {

									e.printStackTrace();
								}
							}

							AsyExpenseResponseUpload AEUP = new AsyExpenseResponseUpload(
									getActivity(), obj.toString());
							AEUP.execute(ApplicationClass.MemberExpenseinsert);
							dialog.dismiss();
						}

					}

					// Builds every line of He's list: lines flagged IfEdit get the full field set,
					// the others a smaller set that, unlike the two-argument BuildJsonObject, has
					// no ExpenseLineKEY.
					private JSONObject BuildJsonObject() {
						JSONObject obj = BuildExpenseHeader();
						try {
							JSONArray Expenses = new JSONArray();
							JSONObject object = null;
							for (int i = 0; i < He.getExpensesList().size(); i++) {
								ExpenceNew Expense = He.getExpensesList().get(i);
								object = new JSONObject();

								if (Expense.isIfEdit()) {
									object.put("Amount", Expense.getAmount());
									object.put("ApprovedAmount",
											Expense.getApprovedAmount());
									object.put(
											"ApprovedBy",
											Expense.getApprovedBy() == null ? ""
													: Expense.getApprovedBy());
									object.put("ApprovedDate",
											Expense.getApprovedDate() == null ? ""
													: Expense.getApprovedDate());
									object.put(
											"ExpenseCategoryDisplayName",
											Expense.getExpenseCategoryDisplayName() == null ? ""
													: Expense.getExpenseCategoryDisplayName());
									object.put("ExpenseCategoryKEY",
											Expense.getExpenseCategoryKEY());
									object.put("ExpenseCategoryName",
											Expense.getExpenseCategoryName());
									object.put("ExpenseDate",
											Expense.getExpenseDate());
									object.put("ExpenseDescription",
											Expense.getExpenseDescription());
									object.put(
											"ExpenseElementDescription",
											Expense.getExpenseElementDescription() == null ? ""
													: Expense.getExpenseElementDescription());
									object.put("ExpenseElementDetailInfo",
											Expense.getExpenseElementDetailInfo());
									object.put("ExpenseElementExpression",
											Expense.getExpenseElementExpression());
									object.put("ExpenseElementKEY",
											Expense.getExpenseElementKEY());
									object.put(
											"ExpenseElementNotes",
											Expense.getExpenseElementNotes() == null ? ""
													: Expense.getExpenseElementNotes());
									object.put("ExpenseElementSummary",
											Expense.getExpenseElementSummary());
									object.put("ExpenseHeaderKEY",
											Expense.getExpenseHeaderKEY());
									object.put("ExpenseLineKEY",
											Expense.getExpenseLineKEY());
									object.put("ExpenseTitle",
											Expense.getExpenseTitle() == null ? ""
													: Expense.getExpenseTitle());
									// Any non-empty extension is sent as ".jpeg"; a null or empty
									// one as "".
									object.put(
											"FileExtension",
											Expense.getFileExtension() != null
													&& !Expense.getFileExtension()
															.equals("") ? ".jpeg"
													: "");
									object.put(
											"ImageBase64String",
											Expense.getImageBase64String() == null ? ""
													: Expense.getImageBase64String());
									// The literal text "null", which server data can carry, is
									// sent as an empty path.
									object.put(
											"ImagePath",
											Expense.getImagePath() != null
													&& !Expense.getImagePath()
															.equals("null") ? Expense
													.getImagePath() : "");
									object.put(
											"Status",
											Expense.getStatus() == null ? ""
													: Expense.getStatus());
									object.put("ExpenseCalcValue",
											"" + Expense.getExpenseCalcValue());
									if (Expense.isIsDeleted())
										object.put("IsDeleted", true);
									else
										object.put("IsDeleted", false);
									Expenses.put(object);
								} else {
									// A non-edited line gets He's header key only when the header
									// came from the server and the key is set; otherwise it gets
									// "".
									if (He.getBuildFrom().equals("edit")
											&& He.getExpenseHeaderKEY() != null) {
										object.put(
												"ExpenseHeaderKEY",
												He.getExpenseHeaderKEY() == null ? ""
														: He.getExpenseHeaderKEY());
									} else {
										object.put("ExpenseHeaderKEY", "");
									}
									object.put(
											"ExpenseElementIsCalculated",
											""
													+ Expense.isExpenseElementIsCalculated());
									object.put(
											"FileExtension",
											Expense.getFileExtension() != null
													&& !Expense.getFileExtension()
															.equals("") ? ".jpeg"
													: "");
									object.put("IsFileRemoved",
											Expense.isIsFileRemoved());
									object.put(
											"ExpenseDescription",
											Expense.getExpenseDescription() == null ? ""
													: Expense.getExpenseDescription());
									object.put("Amount",
											"" + Expense.getAmount());
									object.put("ExpenseTitle",
											Expense.getExpenseTitle() == null ? ""
													: Expense.getExpenseTitle());
									object.put("ExpenseCategoryDisplayName",
											Expense.getExpenseCategoryDisplayName());
									object.put("ExpenseDate",Expense.getExpenseDate());
									object.put("ExpenseElementKEY",Expense.getExpenseElementKEY());
									object.put(
											"ImageBase64String",
											Expense.getImageBase64String() == null ? ""
													: Expense.getImageBase64String());
									object.put("ExpenseCalcValue", ""+ Expense.getExpenseCalcValue());
									if (Expense.isIsDeleted())
										object.put("IsDeleted", true);
									else
										object.put("IsDeleted", false);
									Expenses.put(object);
								}

							}

							obj.put("Expenses", Expenses);
						} catch (Exception e) {
						}

						return obj;
					}
				});

				dialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}

					}
				});

				// Showing a dialog on a finishing activity fails for lack of a valid window, so
				// the dialog is skipped then.
				if (!getActivity().isFinishing()) {
					dialog.show();
				}

			}
		});

		Button addnewexpences = (Button) av.findViewById(R.id.addnewexpences);
		addnewexpences.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			addnewexpences.setBackground(thm.getGradientColorWithRound());
		} else {
			addnewexpences.setBackgroundDrawable(thm
					.getGradientColorWithRound());
		}
		
		try {
			addnewexpences.setText(seetingObject
					.getString("ExpenseSummaryAddMoreButtonLabel"));
		} catch (Exception e) {

		}
		
		// Read-only disables adding lines and uses the inactive background.
		if(showpage) {
			addnewexpences.setClickable(false);
			addnewexpences.setEnabled(false);
			addnewexpences.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
		
		}
		
		addnewexpences.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the header form's Next: a new line with f 1.
				FetchingTypeOfCategory(-1, 1,seetingObject);

			}
		});

		Button Exit = (Button) av.findViewById(R.id.Exit);
		Exit.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			Exit.setBackground(thm.getGradientColorWithRound());
		} else {
			Exit.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		try{
			Exit.setText(seetingObject.getString("ExpenseSummaryExitButtonLabel"));
		}catch(Exception e){
			
		}
		
		// Asks for confirmation; Yes dismisses the dialog and navigates away like Back on the
		// header form without saving anything.
		Exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity(),
						R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContentView(R.layout.dialog_box);

				dialog.setCancelable(true);

				Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);
				dialogOk.setText(AppResource.getValue(
						"EXP_RPT.ExitAlertYesButtonLabel", "Yes"));
				Button dialogCancel = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				dialogCancel.setText(AppResource.getValue(
						"EXP_RPT.ExitAlertNoButtonLabel", "No"));
				
				TextView title = (TextView) dialog
						.findViewById(android.support.v4.R.id.title);
				title.setVisibility(View.GONE);
				ImageView alertimage = (ImageView) dialog
						.findViewById(R.id.alert);
				alertimage.setVisibility(View.VISIBLE);
				alertimage.setImageDrawable(getResources().getDrawable(
						R.drawable.alert));

				LinearLayout ll_alert_stop = (LinearLayout) dialog
						.findViewById(R.id.ll_alert_stop);
				ll_alert_stop.setVisibility(View.VISIBLE);

				TextView messag = (TextView) dialog.findViewById(R.id.messag);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				message.setVisibility(View.GONE);
				messag.setText(AppResource.getValue(
						"EXP_RPT.ExitAlertMessage",
						"Do you really want to exit?"));

				dialogOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if(ApplicationClass.isTablet){
							Fragment fragment = new EventInfoActivity();
							Bundle bundle = new Bundle();
							bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(
									getActivity(), ClientEventKEY).getMenuName(
									"EventProfile","Event Info"));
							fragment.setArguments(bundle);
							mainFragmentActivity
							.pushFragments(fragment, true, true, true);	
						}else{
							if (mainFragmentActivity.isTile())
								mainFragmentActivity.pushFragments(
										new MenuTileFragment(), true, true, false);
							else
								mainFragmentActivity.pushFragments(new MenuActivity(),
										true, true, false);	
						}
					}
				});

				dialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null) {
							try {
								dialog.dismiss();
							} catch (Exception e) {

							}
						}
					}
				});

				dialog.show();
			}
		});
	}

	/**
	 * Shows the screen for adding or editing an expense line.
	 */
	private void addEditOrAddExpences(final int CurrentExpenseKeyIndex, int f,final JSONObject seetingObject) {
		// Stored in the field because the spinner listener runs later and increments it across
		// selections.
		this.f = f;
		expense_activity_base_layout = (LinearLayout) expenseMainActivityView
				.findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		final View av = layoutInflater.inflate(
				R.layout.expenses_collection_update_layout, null);
		// The title is looked up in the fragment's root view rather than in the inflated form.
		TextView Title = (TextView) expenseMainActivityView.findViewById(R.id.Title);
		
		expense_activity_base_layout.addView(av);

		Button next = (Button) av.findViewById(R.id.submit);
		next.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			next.setBackground(thm.getGradientColorWithRound());
		} else {
			next.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		Button Cancel = (Button) av.findViewById(R.id.cancel);
		Cancel.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			Cancel.setBackground(thm.getGradientColorWithRound());
		} else {
			Cancel.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		/* Update UI Label from Json Object */
		try{
			TextView dateLabel = (TextView)av.findViewById(R.id.date);
			dateLabel.setText(seetingObject.getString("ExpDateLabel")+":");
			
			TextView catLabel = (TextView)av.findViewById(R.id.category);
			catLabel.setText(seetingObject.getString("ExpCategoryLabel")+":");
			
			TextView descLabel = (TextView)av.findViewById(R.id.description);
			descLabel.setText(seetingObject.getString("ExpDescriptionLabel")+":");
			
			TextView amountLabel = (TextView)av.findViewById(R.id.amount);
			amountLabel.setText(seetingObject.getString("ExpAmountLabel")+":");
			
			TextView calclulateLabel = (TextView)av.findViewById(R.id.cal_expense_label);
			calclulateLabel.setText(seetingObject.getString("ExpCalcValueLabel")+":");
			
			TextView uploadImageLabel = (TextView)av.findViewById(R.id.photo);
			uploadImageLabel.setText(seetingObject.getString("ExpUploadRcptLabel")+":");
			
			next.setText(seetingObject.getString("ExpenseLineNextButtonLabel"));
			Cancel.setText(seetingObject.getString("ExpenseLineCancelButtonLabel"));
			Title.setText(seetingObject.getString("ExpenseLinePageHeading"));			
			
		}catch(Exception e){}
		
		/*
		 * Set category items in spinner
		 */
		final Spinner sp_category = (Spinner) av
				.findViewById(R.id.sp_category);
		sp_category.setPrompt("Select Category");
		sp_category.setAdapter(new CategorySpinnerAdapter(getActivity(),
				R.layout.layout_for_expense_category_spinner_item,
				CatagoryElement));

		// For an edit the spinner starts on the category whose display name matches the line's;
		// with no match it stays on the placeholder at index 0.
		if (CurrentExpenseKeyIndex != -1) {
			He.setBuildFrom("edit");
			for (int i = 0; i < CatagoryElement.size(); i++) {
				if (He.getExpensesList().get(CurrentExpenseKeyIndex)
						.getExpenseCategoryDisplayName()
						.equals(CatagoryElement.get(i).getLEC_DisplayName())) {
					sp_category.setSelection(i);
					break;
				}
			}
		}
		final EditText ed_description = (EditText) av
				.findViewById(R.id.ed_description);
		if (CurrentExpenseKeyIndex != -1) {
			ed_description.setText(He.getExpensesList()
					.get(CurrentExpenseKeyIndex).getExpenseDescription());
		}
		final EditText amountEditText = (EditText) av
				.findViewById(R.id.ed_amount);
		if (CurrentExpenseKeyIndex != -1) {
			amountEditText.setText(df.format(He.getExpensesList()
					.get(CurrentExpenseKeyIndex).getAmount()));
		}
		final EditText ed_amount_automilage = (EditText) av
				.findViewById(R.id.ed_amount_automilage);
		// Looked up after av is attached to the root; it is kept in a field so DatePickerFragment
		// can write the picked date into it.
		ExpenseDateofEntry = (EditText) expenseMainActivityView
				.findViewById(R.id.ed_date);
		ExpenseDateofEntry.setHint(AppResource.getValue("EXP_RPT.DateDefaultListItem", "Select Date"));
		if (CurrentExpenseKeyIndex != -1) {
			ExpenseDateofEntry.setText(He.getExpensesList()
					.get(CurrentExpenseKeyIndex).getExpenseDate());
		}
		if (CurrentExpenseKeyIndex != -1) {
			// A calculated line shows its input value, disables the amount field and sets amount
			// to input times expression; an input of 120 with an expression of 0.5 gives 60.000.
			if (He.getExpensesList().get(CurrentExpenseKeyIndex)
					.isExpenseElementIsCalculated()) {
				((LinearLayout) av.findViewById(R.id.auto_calclulate_field))
						.setVisibility(View.VISIBLE);
				amountEditText.setEnabled(false);
				ed_amount_automilage
						.setText(df.format(He.getExpensesList()
								.get(CurrentExpenseKeyIndex)
								.getExpenseCalcValue()));
				double test = He.getExpensesList().get(CurrentExpenseKeyIndex)
						.getExpenseCalcValue();
				final double expression_value = He.getExpensesList()
						.get(CurrentExpenseKeyIndex)
						.getExpenseElementExpression();
				double total = test * expression_value;
				amountEditText.setText(df.format(total));
				ed_amount_automilage
						.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								// Each edit of the input recomputes the amount; an empty input
								// gives 0.000.
								double calculatedamout = 0;
								if (ed_amount_automilage.getText().toString()
										.equals("")) {
									calculatedamout = 0;
								} else {
									calculatedamout = Double
											.parseDouble(ed_amount_automilage
													.getText().toString());
								}
								calculatedamout = calculatedamout
										* expression_value;
								String finalcalculatedamout = df
										.format(calculatedamout);
								amountEditText.setText(""
										+ finalcalculatedamout);
							}
						});
			} else {
				((LinearLayout) av.findViewById(R.id.auto_calclulate_field))
						.setVisibility(View.GONE);
				amountEditText.setEnabled(true);
				
			}
		}

		remove_image = (ImageButton) av.findViewById(R.id.remove_image);
		ll_remove_image = (LinearLayout) av
				.findViewById(R.id.ll_remove_image);
		uploaded_image_view = (ImageView) av
				.findViewById(R.id.uploaded_image_view);
		final LinearLayout progress_msg_ll = (LinearLayout) av
				.findViewById(R.id.progress_msg_ll);

		if (CurrentExpenseKeyIndex != -1) {

			// A bitmap picked earlier in this session wins over the server image; otherwise a
			// non-empty path other than "null" is appended to EventsUrlImage and loaded with a
			// progress message shown.
			if (He.getExpensesList().get(CurrentExpenseKeyIndex)
					.getCurrentUploadedBitmap() != null) {
				uploaded_image_view.setVisibility(View.VISIBLE);
				uploaded_image_view.setImageBitmap(He.getExpensesList()
						.get(CurrentExpenseKeyIndex).getCurrentUploadedBitmap());
                ll_remove_image.setVisibility(View.VISIBLE);
				remove_image.setVisibility(View.VISIBLE);
			} else if (He.getExpensesList().get(CurrentExpenseKeyIndex)
					.getImagePath() != null
					&& !He.getExpensesList().get(CurrentExpenseKeyIndex)
							.getImagePath().equals("")
                    && !He.getExpensesList().get(CurrentExpenseKeyIndex)
                            .getImagePath().equals("null")
			) {
				progress_msg_ll.setVisibility(View.VISIBLE);
                String url = ApplicationClass.EventsUrlImage
						+ He.getExpensesList().get(CurrentExpenseKeyIndex)
								.getImagePath();
				ImageLoaderForListWithQueue imgLoader = new ImageLoaderForListWithQueue(
						getActivity());
				imgLoader.displayImage(
						NetworkCheck.buildImagePathforSlash("\\", url),
						uploaded_image_view, remove_image);
			}
		}

		remove_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For an existing line the file is flagged removed, so the next upload sends
				// IsFileRemoved true; in every case the pending image is dropped.
				if (CurrentExpenseKeyIndex != -1) {
					setFileRemoved(He.getExpensesList().get(
							CurrentExpenseKeyIndex));
				}
				
				progress_msg_ll.setVisibility(View.GONE);				
				uploaded_image_view.setImageBitmap(null);
				uploaded_image_view.setVisibility(View.GONE);
				encodedImage = null;
				currentUploadedBitmap = null;
				v.setVisibility(View.GONE);				
                ll_remove_image.setVisibility(View.GONE);

			}
		});

		sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Display names are compared with the same resource text the category task gave
				// the placeholder, so picking the placeholder changes nothing.
				TempCataGoryObject = CatagoryElement
						.get(position);
				if (ExpenseMainActivity.this.f >= 1) {
					// Read this text from mobile Application resource
					String strCategorySelect = AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select"); 
					if (TempCataGoryObject != null
							&& !TempCataGoryObject.getLEC_DisplayName().equals(strCategorySelect)) {
						final LinearLayout auto_calclulate_field = (LinearLayout) av
								.findViewById(R.id.auto_calclulate_field);
						// A new line clears amount, description and input; an edit keeps the
						// description and clears only the amount and input.
						if (CurrentExpenseKeyIndex == -1) {
							amountEditText.setText("");
							ed_description.setText("");
							ed_amount_automilage.setText("");
							if (TempCataGoryObject.getCEE_IsCalculated()) {
								auto_calclulate_field
										.setVisibility(View.VISIBLE);
								((TextView) expenseMainActivityView
										.findViewById(R.id.cal_expense_label))
										.setText(TempCataGoryObject
												.getCEE_CalculatedFieldLabel());
								calcltaeMilage(auto_calclulate_field,
										TempCataGoryObject.getCEE_Expression());
							} else {
								auto_calclulate_field.setVisibility(View.GONE);
								amountEditText.setEnabled(true);
							}
						} else {

							if (TempCataGoryObject.getCEE_IsCalculated()) {
								auto_calclulate_field
										.setVisibility(View.VISIBLE);
								amountEditText.setText("");
								ed_amount_automilage.setText("");
								((TextView) expenseMainActivityView
										.findViewById(R.id.cal_expense_label))
										.setText(TempCataGoryObject
												.getCEE_CalculatedFieldLabel());
								calcltaeMilage(auto_calclulate_field,
										TempCataGoryObject.getCEE_Expression());
							} else {
								auto_calclulate_field.setVisibility(View.GONE);
								amountEditText.setEnabled(true);
								amountEditText.setText("");
								ed_amount_automilage.setText("");
							}

						}
					}
				}
				ExpenseMainActivity.this.f++;
			}

			// Shows the calculated field, disables manual amount entry and adds a watcher that
			// writes input times cee_Expression into the amount field, formatted with df.
			private void calcltaeMilage(
					final LinearLayout auto_calclulate_field,
					final double cee_Expression) {
				auto_calclulate_field.setVisibility(View.VISIBLE);
				amountEditText.setEnabled(false);
				final EditText ed_amount_automilage = (EditText) av
						.findViewById(R.id.ed_amount_automilage);
				ed_amount_automilage.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						double calculatedamout = 0;
						if (ed_amount_automilage.getText().toString()
								.equals("")) {
							calculatedamout = 0;
						} else {
							calculatedamout = Double
									.parseDouble(ed_amount_automilage.getText()
											.toString());
						}
						calculatedamout = calculatedamout * cee_Expression;
						String finalcalculatedamout = df
								.format(calculatedamout);
						amountEditText.setText("" + finalcalculatedamout);
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		/*INitialise ImageButton which perform date selection*/
		ImageView btndate = (ImageView) av.findViewById(R.id.btn_date);
		
		/*Set Date Selection Btn background color to theme color*/
		if (Build.VERSION.SDK_INT > 15) {
			btndate.setBackground(thm.getGradientColorWithRound());
		} else {
			btndate.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		btndate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// start 2 routes the picked date to ExpenseDateofEntry; the target fragment lets
				// the picker find this fragment again if it is recreated through its no-argument
				// constructor.
				start = 2;
				DialogFragment newFragment = new DatePickerFragment(
						ExpenseMainActivity.this);
				newFragment.setTargetFragment(ExpenseMainActivity.this, 0);
				newFragment.show(getFragmentManager(),
                        "datePicker");
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				String strCategorySelect = AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select"); 
				// With no real category selected, an empty list gets the at-least-one-line alert
				// and any other state returns to the summary without saving.
				if (TempCataGoryObject != null
						&& TempCataGoryObject.getLEC_DisplayName() != null
						&& !TempCataGoryObject.getLEC_DisplayName().equals(strCategorySelect)) {
					final String expence_description = ed_description.getText()
							.toString();

					final String expence_amount = amountEditText.getText()
							.toString();
					/**
					 * check required fields
					 */
					if (!expence_description.equals("")
							&& !expence_amount.equals("")
							&& !ExpenseDateofEntry.getText()
									.toString().equals("")) {

						// An edit changes the existing list object; a new line starts from a fresh
						// ExpenceNew.
						ExpenceNew new_expence = null;
						if (CurrentExpenseKeyIndex != -1) {
							new_expence = He.getExpensesList().get(
									CurrentExpenseKeyIndex);
						} else {
							new_expence = new ExpenceNew();
						}
						new_expence
								.setExpenseCategoryKEY(TempCataGoryObject
										.getLEC_ExpenseCategoryKEY());
						new_expence
								.setExpenseElementKEY(TempCataGoryObject
										.getCEE_ExpenseElementKEY());
						new_expence
								.setExpenseCategoryDisplayName(TempCataGoryObject
										.getLEC_DisplayName());

						new_expence
								.setExpenseDescription(expence_description);
						new_expence.setAmount(Double
								.parseDouble(expence_amount));
						// The image fields change only when a new image was picked, so a saved
						// line otherwise keeps its earlier image data.
						if (encodedImage != null && !encodedImage.equals("")) {

							new_expence
									.setImageBase64String((encodedImage == null ? ""
											: encodedImage));

							new_expence.setFileExtension(".jpeg");
						}
						if (currentUploadedBitmap != null) {
							new_expence
									.setCurrentUploadedBitmap(currentUploadedBitmap);

							currentUploadedBitmap = null;
						}
						// A calculated category stores the input, flag, expression and label;
						// switching an existing line to a plain category clears those four values.
						if (TempCataGoryObject.getCEE_IsCalculated()) {
							String calcValueText = ((EditText) av
									.findViewById(R.id.ed_amount_automilage))
									.getText().toString();
							new_expence.setExpenseCalcValue(calcValueText.equals("") ? 0
									: Double.parseDouble(calcValueText));
							new_expence
									.setExpenseElementIsCalculated(TempCataGoryObject
											.getCEE_IsCalculated());
							new_expence
									.setExpenseElementExpression(TempCataGoryObject
											.getCEE_Expression());
							new_expence
									.setExpenseElementCalculatedFieldLabel(TempCataGoryObject
											.getCEE_CalculatedFieldLabel());
						} else {
							if (CurrentExpenseKeyIndex != -1) {
								He.getExpensesList()
										.get(CurrentExpenseKeyIndex)
										.setExpenseCalcValue(0);
								He.getExpensesList()
										.get(CurrentExpenseKeyIndex)
										.setExpenseElementCalculatedFieldLabel(
												null);
								He.getExpensesList()
										.get(CurrentExpenseKeyIndex)
										.setExpenseElementIsCalculated(false);
								He.getExpensesList()
										.get(CurrentExpenseKeyIndex)
										.setExpenseElementExpression(0);
							}
						}

						if (CurrentExpenseKeyIndex != -1) {
							He.getExpensesList()
									.get(CurrentExpenseKeyIndex)
									.setExpenseDate(
											ExpenseDateofEntry
													.getText().toString());
						} else {
							new_expence
									.setExpenseDate(ExpenseDateofEntry
											.getText().toString());
						}

						new_expence.setExpenseCategoryName(TempCataGoryObject
								.getLEC_DisplayName());
						// The edited line is put back at the same index so row tags in the summary
						// still match.
						if (CurrentExpenseKeyIndex != -1) {
							He.getExpensesList().remove(CurrentExpenseKeyIndex);
							He.getExpensesList().add(CurrentExpenseKeyIndex,
									new_expence);
						} else {
							He.getExpensesList().add(new_expence);
						}
						TempCataGoryObject = null;
						encodedImage = null;
						currentUploadedBitmap = null;

						// OnlyLineItems is false when this is the only line in the list and true
						// once there are more.
						if (He.getExpensesList().size() == 1) {
							He.setOnlyLineItems(false);
						} else {
							He.setOnlyLineItems(true);
						}

						He.setApprovalStatus("0");

						// Lines not flagged IfEdit get a new random line key on every save; server
						// lines keep theirs.
						if (!new_expence.isIfEdit())
							new_expence.setExpenseLineKEY(UUID
									.randomUUID().toString());

						// "NO" plus the settings object makes a successful reply rebuild the
						// summary from He.
						JSONObject obj = BuildJsonObject(false, new_expence);
						AsyExpenseResponseUpload AEUP = new AsyExpenseResponseUpload(
								getActivity(), obj.toString(), "NO",seetingObject);
						AEUP.execute(ApplicationClass.MemberExpenseinsert);
					} else {
						String Title = AppResource.getValue("EXP_RPT.ExpenseLineValidationTitle", "Alert");
						String Message = AppResource.getValue("EXP_RPT.ExpenseLineValidationMessage", "Please enter all required field(s)."); 
						String OKButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						Drawable dr = getResources().getDrawable(R.drawable.alert);
						AlertMessageDialog.showAlertDialogWithImage(
								getActivity(), Title, Message, OKButtonLabel, dr, ClientEventKEY);
					}
				} else if (He.getExpensesList().size() == 0) {
					String Title = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesTitle", "Alert");
					String Message = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesMessage",
							"Please enter at least one expense to submit");
					String OKButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
					Drawable dr = getResources().getDrawable(R.drawable.alert);
					AlertMessageDialog
							.showAlertDialogWithImage(getActivity(), Title, Message,
									OKButtonLabel, dr, ClientEventKEY);

				} else {
					setupExpenceslistWithHeader("",seetingObject);
				}

			}

		});
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no lines there is no summary to return to, so Cancel does nothing.
				if (He.getExpensesList().size() > 0) {
					setupExpenceslistWithHeader("",seetingObject);
				}
			}

		});

		/*
		 * camera options
		 */
		ImageButton camera = (ImageButton) av.findViewById(R.id.camera);
		camera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// From API 23 camera and storage permissions are checked at run time; the request
				// uses code 1, which onRequestPermissionsResult matches to resume the capture.
				if (Build.VERSION.SDK_INT >= 23) {
					if ((ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
							&& (ContextCompat
									.checkSelfPermission(
											getActivity(),
											Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
							&& (ContextCompat
									.checkSelfPermission(
											getActivity(),
											Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
						onCameraButtonClicked();
					} else {

						requestPermissions(
								new String[] {
										Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE },
								1);

					}

				} else {
					onCameraButtonClicked();
				}

			}

		});

		/*
		 * browser options
		 */
		ImageButton browser = (ImageButton) av.findViewById(R.id.brawser);
		browser.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Storage permissions only, requested with code 2 so the result resumes the file
				// picker.
				if (Build.VERSION.SDK_INT >= 23) {
					if ((ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
							&& (ContextCompat
									.checkSelfPermission(
											getActivity(),
											Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
						getGalleryPhotos();
					} else {
						requestPermissions(new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
					}
				} else {
					getGalleryPhotos();
				}

			}

		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// Results are read by position in the order requested: code 1 expects camera and two
		// storage results, code 2 the two storage results; a denial is passed to the superclass.
		switch (requestCode) {
		case 1:
			if (grantResults.length > 0) {
				if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
					onCameraButtonClicked();
				} else {
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			break;

		case 2:
			if (grantResults.length > 0) {
				if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
					getGalleryPhotos();
				} else {
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			break;
		}
	}

	/**
	 * Offers any MIME type through a chooser; when no app can handle the request nothing happens.
	 */
	public void getGalleryPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(
					Intent.createChooser(intent, "Select a File"),
					FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
		}

	}

	/*
	 * capturing Camera image will launch camera app request image capture
	 */
	public void onCameraButtonClicked() {
		// A leftover pickImageResult.jpeg in the external cache is deleted first; when FileUtils
		// gives no output URI the camera is started without EXTRA_OUTPUT.
		File imageDir = getActivity().getExternalCacheDir();
		if (imageDir != null) {
			File oldFile = new File(imageDir.getPath(), "pickImageResult.jpeg");
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
        Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
		Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if (outputFileUri != null) {
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		}

		startActivityForResult(captureIntent, CAMERA_PIC_REQUEST);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        // Both request codes resolve the result with FileUtils.getPickImageResultUri and open the
        // cropper with imageCroper; break reaches the superclass call, while a null URI or an
        // error returns without it.
        switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
                    try {
                        Uri ImageUri = FileUtils.getPickImageResultUri(imageReturnedIntent);

                        if (ImageUri != null) {
                            new CropDialog(getActivity(), ImageUri, imageCroper).showCropper();
                            break;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    } catch (OutOfMemoryError e) {
                        return;
                    }
                }
                break;

            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri ImageUri = FileUtils.getPickImageResultUri(imageReturnedIntent);

                        if (ImageUri != null) {
                            new CropDialog(getActivity(), ImageUri, imageCroper).showCropper();
                            break;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Called by CropDialog with the cropped image URI: the URI is turned into a file path, decoded
     * to a bitmap, re-encoded as JPEG at quality 100 and Base64-encoded into encodedImage, and the
     * preview and remove button are shown.
     */
    imageDecoderListener imageCroper = new imageDecoderListener() {

        @SuppressLint("NewApi")
        @Override
        public void makeByteArrayFromCropUri(Uri imageUri) {

            final int sdk = android.os.Build.VERSION.SDK_INT;
            String tempImagePath = null;

            // On API 19 and later FileUtils.getPath resolves the URI; older versions use the
            // content-resolver lookup below.
            if (sdk >= 19)
                tempImagePath = FileUtils.getPath(getActivity(), imageUri);
            else {
                tempImagePath = getPath(getActivity(), imageUri);
            }

            if (tempImagePath != null) {


                currentUploadedBitmap = BitmapFactory.decodeFile(tempImagePath);
                uploaded_image_view.setVisibility(View.VISIBLE);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                currentUploadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                uploaded_image_view.setImageBitmap(currentUploadedBitmap);

                byte[] image = bos.toByteArray();
                encodedImage = Base64.encodeBytes(image);
                uploaded_image_view.invalidate();

                remove_image.setVisibility(View.VISIBLE);
                ll_remove_image.setVisibility(View.VISIBLE);
            } else {
                // An unresolved path gives a toast only when the URI text contains that
                // documents-provider authority; other unresolved URIs are ignored without a
                // message.
                if (imageUri.toString().contains("com.google.android.apps.docs.storage")) {
                    Toast toast = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    };

	/**
	 * Content URIs are queried for their "_data" column and file URIs return their path; any other
	 * scheme, an empty cursor or a failed query gives null.
	 */
	public String getPath(Context context, Uri uri) {

		String selectedImagePath = null;
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				try {
					int column_index = cursor.getColumnIndexOrThrow("_data");
					if (cursor.moveToFirst()) {
						return cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			} catch (Exception e) {

			}

		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return selectedImagePath;
	}

	/**
	 * Opens on today's date and writes the picked date as MM/dd/yyyy into the field chosen by the
	 * fragment's start value.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		ExpenseMainActivity instance = null;

		/**
		 * The no-argument constructor lets the system recreate the dialog; instance is then
		 * recovered from the target fragment in onDateSet.
		 */
		public DatePickerFragment() {
		}

		public DatePickerFragment(
				ExpenseMainActivity expeneExpensesMemberProfileActivity) {
			instance = expeneExpensesMemberProfileActivity;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepickerdialog = new DatePickerDialog(
					getActivity(), this, year, month, day);

			return datepickerdialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar calendar = Calendar.getInstance();
			// The month from the picker is zero-based, which is what Calendar.set expects.
			calendar.set(year, month, day);		
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			String selectedDate = dateFormat.format(calendar.getTime());
			if (instance == null) {
				instance = (ExpenseMainActivity) getTargetFragment();
			}
		

			if (instance.start == 1) {
				instance.stardate.setText(selectedDate);
			} else if (instance.start == 2) {
				instance.ExpenseDateofEntry.setText(selectedDate);
			}
		}

	}

	/**
	 * Expences Adapter instance declared for setting data to Spinner
	 */
	class CategorySpinnerAdapter extends ArrayAdapter<Expense_Category> {

		/**
		 * The same list object as CatagoryElement, so rows added to that list appear here once the
		 * adapter is told of the change or re-created.
		 */
		ArrayList<Expense_Category> Data1 = null;

		public CategorySpinnerAdapter(Context context, int textViewResourceId,

		ArrayList<Expense_Category> Data) {
			super(context, textViewResourceId, Data);
			this.Data1 = Data;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Dropdown rows and the closed spinner use one layout; the holder stored in the view's tag
		 * saves the lookups when a row view is reused.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.layout_for_expense_category_spinner_item,
								null);
				holder = new ViewHolder();
				holder.catagory_name = (TextView) convertView
						.findViewById(R.id.catagory_name);
				holder.catagory_key = (TextView) convertView
						.findViewById(R.id.catagory_key);
				holder.CEE_IsCalculated = (TextView) convertView
						.findViewById(R.id.CEE_IsCalculated);
				holder.CEE_Expression = (TextView) convertView
						.findViewById(R.id.CEE_Expression);
				holder.CEE_CalculatedFieldLabel = (TextView) convertView
						.findViewById(R.id.CEE_CalculatedFieldLabel);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.catagory_name.setText(Data1.get(position)
					.getLEC_DisplayName());
			holder.catagory_key.setText(Data1.get(position)
					.getLEC_ExpenseCategoryKEY());
			holder.CEE_IsCalculated.setText(""
					+ Data1.get(position).getCEE_IsCalculated());
			holder.CEE_Expression.setText(""
					+ Data1.get(position).getCEE_Expression());
			holder.CEE_CalculatedFieldLabel.setText(Data1.get(position)
					.getCEE_CalculatedFieldLabel());
			return convertView;

		}

		/**
		 * class for holding references of view
		 */

		class ViewHolder {
			TextView catagory_name;
			TextView catagory_key;
			TextView CEE_IsCalculated;
			TextView CEE_Expression;
			TextView CEE_CalculatedFieldLabel;

		}
	}

	/* to call catagories list to get already present cat list */
	class ExpencesElementsCategoryAsyncTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Fetches the expense categories for the client, fills CatagoryElement with a placeholder
		 * row plus one row per server element, and then opens the line form unless the fetch
		 * failed.
		 */
		Context context = null;
		String expencesElementsUrl = null;
		String clientEventKEY = null;
		StringBuilder sb = null;
		ProgressDialog p = null;
		int index;
		int first;
		JSONObject seetingObject = null;
		/**
		 * Set by any exception in doInBackground; a non-2xx status does not set it, so the line
		 * form still opens with whatever list exists.
		 */
		boolean failed = false;
		public ExpencesElementsCategoryAsyncTask(Context context,
				String expencesElementsUrl, String clientEventKEY,
				ProgressDialog p, int CurrentExpenseKeyForEdit, int b,JSONObject seetingObject) {
			super();
			this.context = context;
			this.expencesElementsUrl = expencesElementsUrl;
			this.clientEventKEY = clientEventKEY;
			this.p = p;
			index = CurrentExpenseKeyForEdit;
			first = b;
			this.seetingObject = seetingObject;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (context != null) {
				if (p != null) {
					p.dismiss();
				}
			}
			// After a failed request the list is emptied, the next tap fetches again and the line
			// screen does not open.
			if (failed) {
				CatagoryElement.clear();
				FirstLoad = true;
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));
				return;
			}
			addEditOrAddExpences(index, first,seetingObject);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				p.setCancelable(false);
				p.setMessage("please wait...");
				p.show();
			} catch (Exception e) {

			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				// The URL is the base address with the client key appended; connect and read each
				// time out after 5 seconds.
				URL url = new URL(expencesElementsUrl + clientEventKEY);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

				conn.connect();
				int status = conn.getResponseCode();
				JSONObject jobj = null;
				JSONArray jarray = null;
				switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:

					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					sb = new StringBuilder();

					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line + "\n");
					}
					br.close();
					jobj = new JSONObject(sb.toString());
					jarray = jobj.getJSONArray("Elements");
					
					// The placeholder is inserted at index 0 and its display name comes from the
					// same resource text that the spinner listener and Next compare against.
					Expense_Category defaultcatObj = new Expense_Category();
					defaultcatObj.setCEE_CalculatedFieldLabel("Select");
					defaultcatObj.setCEE_ExpenseElementKEY("Select");
					defaultcatObj.setCEE_Expression(0.0);
					defaultcatObj.setCEE_IsCalculated(false);
					defaultcatObj
							.setLEC_ExpenseCategoryKEY("Select");
					defaultcatObj
					.setLEC_DisplayName(AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select"));
					CatagoryElement.add(0, defaultcatObj);

					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobjSub = jarray.getJSONObject(i);
						Expense_Category catObj = new Expense_Category();
						// Each field is copied only when NetworkCheck.nullCheckWithField accepts
						// it, so the others keep Expense_Category's defaults.
						if (NetworkCheck.nullCheckWithField(jobjSub,"CEE_CalculatedFieldLabel"))
							catObj.setCEE_CalculatedFieldLabel(jobjSub.getString("CEE_CalculatedFieldLabel"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_Description"))
							catObj.setCEE_Description(jobjSub.getString("CEE_Description"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_DetailInfo"))
							catObj.setCEE_DetailInfo(jobjSub.getString("CEE_DetailInfo"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_ExpenseElementKEY"))
							catObj.setCEE_ExpenseElementKEY(jobjSub.getString("CEE_ExpenseElementKEY"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_Expression"))
						{catObj.setCEE_Expression(Double.parseDouble(jobjSub.getString("CEE_Expression")));}
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_IsCalculated"))
							catObj.setCEE_IsCalculated(Boolean.parseBoolean(jobjSub.getString("CEE_IsCalculated")));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_Notes"))
							catObj.setCEE_Notes(jobjSub.getString("CEE_Notes"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"CEE_Summary"))
							catObj.setCEE_Summary(jobjSub.getString("CEE_Summary"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"LEC_DisplayName"))
							catObj.setLEC_DisplayName(jobjSub.getString("LEC_DisplayName"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"LEC_ExpenseCategoryKEY"))
							catObj.setLEC_ExpenseCategoryKEY(jobjSub.getString("LEC_ExpenseCategoryKEY"));
						if(NetworkCheck.nullCheckWithField(jobjSub,"LEC_ExpenseCategoryName"))
							catObj.setLEC_ExpenseCategoryName(jobjSub.getString("LEC_ExpenseCategoryName"));
						CatagoryElement.add(catObj);
					}
					break;

				default:

					break;
				}

			} catch (Exception e) {
				failed = true;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}
	}

	// ======================== uploading data to server after adding
	// expense/expense list
	class AsyExpenseResponseUpload extends AsyncTask<String, Integer, String> {
		/**
		 * Posts one expense JSON body and reacts to the server's Status; the progress dialog is
		 * created here in onPreExecute and dismissed in onPostExecute.
		 */
		String ExpenseJsonString = null;
		Context context = null;
		ProgressDialog pd = null;
		/**
		 * Chooses what a SUCCESS reply does: null shows the submitted message and navigates away,
		 * "YES" leaves the screen as it is, "NO" with a settings object rebuilds the summary.
		 */
		String isDelete;
		JSONObject seetingObject;

		public AsyExpenseResponseUpload(Context context,
				String ExpenseJsonString) {
			super();
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
		}

		public AsyExpenseResponseUpload(Context context,
				String ExpenseJsonString, String isDelete) {
			super();
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
			this.isDelete = isDelete;
		}

		public AsyExpenseResponseUpload(Context context,
				String ExpenseJsonString, String isDelete, JSONObject seetingObject) {
			super();
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
			this.isDelete = isDelete;
			this.seetingObject= seetingObject;
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context, 3);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				// params[0] is the endpoint; the body is the JSON string written as UTF-8 bytes.
				URL url = new URL(params[0]);

				conn = (HttpURLConnection) url.openConnection();
				// Create Http connection setting

				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setChunkedStreamingMode(0);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Length", ""
						+ Integer.toString(ExpenseJsonString.getBytes().length));
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				conn.connect();
				// writing the expense data to server
				DataOutputStream wr = new DataOutputStream(
						conn.getOutputStream());
				wr.write(ExpenseJsonString.getBytes("UTF-8"));
				wr.flush();
				wr.close();

				InputStream is = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						is));

				String line;
				StringBuffer response = new StringBuffer();
				// Reply lines are joined with carriage returns before being parsed as JSON.
				while ((line = rd.readLine()) != null) {
					response.append(line);
					response.append('\r');
				}
				rd.close();
				String responseString = response.toString();
				return responseString;

			} catch (Exception ex) {
				ex.printStackTrace();
				// Any network or I/O failure returns this marker. onPostExecute dismisses the dialog
				// and shows the no-network message for it.
				return "falseNoConnetion";

			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (context != null) {

				if (pd != null) {
					pd.dismiss();
				}

			}
			// For the no-connection marker the message is shown and the JSON parse below then
			// fails and is caught, so nothing else happens.
			if ("falseNoConnetion".equals(result)) {
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}
			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					String Status = obj.getString("Status");
					if (Status.equals("SUCCESS")) {
						// The returned header key is kept for BuildExpenseHeader, which uses it
						// when He has no key.
						HeaderKey = obj.getString("ExpenseHeaderKEY");

						if (TextUtils.isEmpty(isDelete)
								|| !isDelete.equals("YES")) {
							
							if (!TextUtils.isEmpty(isDelete)&& isDelete.equals("NO")) {
								if (seetingObject != null) {
									setupExpenceslistWithHeader("",seetingObject);
								}
							} else {
								String Title = AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessTitle", "Alert");
								String Message = AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessMessage",
										"Expenses Submitted Sucessfully.");
								
								showMessage(Title + "\n" + Message);
								
								if(ApplicationClass.isTablet){
									Fragment fragment = new EventInfoActivity();
									Bundle bundle = new Bundle();
									bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(
											getActivity(), ClientEventKEY).getMenuName(
											"EventProfile","Event Info"));
									fragment.setArguments(bundle);
									mainFragmentActivity
									.pushFragments(fragment, true, true, true);	
								}else{
								if (mainFragmentActivity.isTile())
									mainFragmentActivity.pushFragments(
											new MenuTileFragment(), true, true, false);
								else
									mainFragmentActivity.pushFragments(new MenuActivity(),
											true, true, false);
								}
								
							}

						}

					} else if (Status.equals("DEADLINE_ELAPSED")) {

						String expenseSubmitDeadline = He.getExpenseSubmitDeadline();
						String Title = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle",
								"Alert");
						
						String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage",
								"Expenses failed to submit, deadline elapsed.");
						
						// The deadline message gets its {DATE} placeholder replaced by the
						// deadline held in He.
						showMessage(Title + "\n" + Message.replace("{DATE}", expenseSubmitDeadline));
					} else if (Status.equals("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION")) {
						String Title = AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionTitle",
								"Alert");
						String Message = AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionMessage",
								"Expenses failed to submit, \nSubmission prohibitted after final submission");
						showMessage(Title + "\n" + Message);
					} else if (Status.equals("ERROR")) {

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * Builds the header plus an Expenses array holding just this one line. Lines flagged IfEdit
	 * get the full field set with Amount as a number; other lines get a smaller set with Amount as
	 * a string, for example 12.5 becomes "12.5", plus IsFileRemoved and the calculated flag. An
	 * exception leaves the object partly filled.
	 */
	private JSONObject BuildJsonObject(boolean isdeleted, ExpenceNew Expense) {
		JSONObject obj = BuildExpenseHeader();
		try {
			JSONArray Expenses = new JSONArray();

			JSONObject object = new JSONObject();
			if (Expense.isIfEdit()) {
				object.put("Amount", Expense.getAmount());
				object.put("ApprovedAmount", Expense.getApprovedAmount());
				object.put("ApprovedBy",
						Expense.getApprovedBy() == null ? "" : Expense
								.getApprovedBy());
				object.put("ApprovedDate",
						Expense.getApprovedDate() == null ? "" : Expense
								.getApprovedDate());
				object.put("ExpenseCategoryDisplayName",
						Expense.getExpenseCategoryDisplayName() == null ? ""
								: Expense.getExpenseCategoryDisplayName());
				object.put("ExpenseCategoryKEY",
						Expense.getExpenseCategoryKEY());
				object.put("ExpenseCategoryName",
						Expense.getExpenseCategoryName());
				object.put("ExpenseDate", Expense.getExpenseDate());
				object.put("ExpenseDescription", Expense.getExpenseDescription());
				object.put(
						"ExpenseElementDescription",
						Expense.getExpenseElementDescription() == null ? ""
								: Expense.getExpenseElementDescription());
				object.put("ExpenseElementDetailInfo",
						Expense.getExpenseElementDetailInfo());
				object.put("ExpenseElementExpression",
						Expense.getExpenseElementExpression());
				object.put("ExpenseElementKEY", Expense.getExpenseElementKEY());
				object.put("ExpenseElementNotes",
						Expense.getExpenseElementNotes() == null ? ""
								: Expense.getExpenseElementNotes());
				object.put("ExpenseElementSummary",
						Expense.getExpenseElementSummary());
				object.put("ExpenseHeaderKEY", Expense.getExpenseHeaderKEY());
				object.put("ExpenseLineKEY", Expense.getExpenseLineKEY());
				object.put("ExpenseTitle",
						Expense.getExpenseTitle() == null ? "" : Expense
								.getExpenseTitle());
				object.put(
						"FileExtension",
						Expense.getFileExtension() != null
								&& !Expense.getFileExtension().equals("") ? ".jpeg"
								: "");
				object.put("ImageBase64String",
						Expense.getImageBase64String() == null ? "" : Expense
								.getImageBase64String());
				object.put(
						"ImagePath",
						Expense.getImagePath() != null
								&& !Expense.getImagePath().equals("null") ? Expense
								.getImagePath() : "");
				object.put("Status",
						Expense.getStatus() == null ? "" : Expense.getStatus());
				object.put("ExpenseCalcValue", ""
						+ Expense.getExpenseCalcValue());

				if (Expense.isIsDeleted() == true)
					object.put("IsDeleted", true);
				else
					object.put("IsDeleted", false);

				Expenses.put(object);
			} else {

				// A new line carries He's header key only when the header was loaded from the
				// server; otherwise the key is empty.
				if (He.getBuildFrom().equals("edit")) {
					if (He.getExpenseHeaderKEY() != null) {
						object.put(
								"ExpenseHeaderKEY",
								He.getExpenseHeaderKEY() == null ? ""
										: He.getExpenseHeaderKEY());
					} else {
						object.put("ExpenseHeaderKEY", "");
					}
				} else {
					object.put("ExpenseHeaderKEY", "");
				}

				object.put("ExpenseElementIsCalculated", ""
						+ Expense.isExpenseElementIsCalculated());
				object.put(
						"FileExtension",
						Expense.getFileExtension() != null
								&& !Expense.getFileExtension().equals("") ? ".jpeg"
								: "");
				object.put("IsFileRemoved", Expense.isIsFileRemoved());
				object.put("ExpenseDescription",
						Expense.getExpenseDescription() == null ? "" : Expense
								.getExpenseDescription());
				object.put("Amount", "" + Expense.getAmount());
				object.put("ExpenseTitle",
						Expense.getExpenseTitle() == null ? "" : Expense
								.getExpenseTitle());
				object.put("ExpenseCategoryDisplayName",
						Expense.getExpenseCategoryDisplayName());
				object.put("ExpenseDate", Expense.getExpenseDate());
				object.put("ExpenseElementKEY", Expense.getExpenseElementKEY());
				object.put(
						"ImageBase64String",
						Expense.getImageBase64String() == null ? "" : Expense
								.getImageBase64String());
				object.put("ExpenseCalcValue", ""
						+ Expense.getExpenseCalcValue());
				if (Expense.isIsDeleted() == true)
					object.put("IsDeleted", true);
				else
					object.put("IsDeleted", false);
				object.put("ExpenseLineKEY", Expense.getExpenseLineKEY());
				Expenses.put(object);

			}
			obj.put("Expenses", Expenses);

		} catch (Exception e) {
		}
		return obj;
	}
	/* build the header in json format */
	private JSONObject BuildExpenseHeader() {
		// With a key in He the header is copied from He. Without one it is built from the event
		// fields, HeaderKey, the profile key kept in preferences and startdate, with
		// ApprovalStatus, AdvanceAmount and OnlyLineItems still taken from He.
		JSONObject obj = new JSONObject();
		final String CurrentExpenseHeaderKeyOrAdd_AddExpences = He
				.getExpenseHeaderKEY();
		try {
			if (CurrentExpenseHeaderKeyOrAdd_AddExpences != null) {

				obj.put("ExpenseHeaderKEY", He.getExpenseHeaderKEY());
				obj.put("ClientKEY", He.getClientKEY());
				obj.put("ClientEventKEY", He.getClientEventKEY());
				obj.put("UserProfileKEY", He.getMemberProfileKEY());
				obj.put("MeetingDate", He.getMeetingDate());
				obj.put("MeetingLocation", He.getMeetingLocation());
				obj.put("MeetingName", He.getMeetingName());
				obj.put("AdvanceAmount", He.getAdvanceAmount());
				obj.put("ApprovalStatus", He.getApprovalStatus());
				obj.put("ApprovedAmount", He.getApprovedAmount());
				obj.put("ApprovedBy", He.getApprovedBy());
				obj.put("ApprovedDate", He.getApprovedDate());
				obj.put("MeetingName", He.getMeetingName());
				obj.put("AttendanceVerified", He.getAttendanceVerified());
				obj.put("EntryDate", He.getEntryDate());
				obj.put("ExpenseRcptNo", He.getExpenseRcptNo());
				obj.put("OnlyLineItems", He.isOnlyLineItems());

			} else {

				obj.put("ExpenseHeaderKEY", HeaderKey);
				obj.put("ClientKEY", ApplicationClass.ClientKey);
				obj.put("ClientEventKEY", ClientEventKEY);
				obj.put("UserProfileKEY", writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey));
				obj.put("MeetingDate", startdate);
				obj.put("MeetingLocation", MeetingLocation);
				obj.put("MeetingName", EventName);
				obj.put("ApprovalStatus", He.getApprovalStatus());
				obj.put("AdvanceAmount", He.getAdvanceAmount());
				obj.put("OnlyLineItems", He.isOnlyLineItems());
			}

		} catch (Exception e) {

		}
		return obj;
	}

	/**
	 * Clearing path, extension and Base64 makes both JSON builders send empty image fields, while
	 * the flag sends IsFileRemoved true for new lines.
	 */
	public void setFileRemoved(ExpenceNew expence) {
		expence.setIsFileRemoved(true);
		expence.setImagePath(null);
		expence.setFileExtension(null);
		expence.setImageBase64String(null);
	}

	/**
	 * Fetches the user's expense details for this event and picks the first screen. The result is
	 * null when no profile key is stored, "false" on any exception, and otherwise the reply body,
	 * which is empty for a non-2xx status.
	 */
	class AsynForMemberLogin extends AsyncTask<Void, Integer, String> {
		Context context = null;
		ProgressDialog pd = null;
		boolean sucess = false;
		String jsonRespStringResult = null;
		public AsynForMemberLogin(Context context, ProgressDialog return_pd) {
			super();
			this.context = context;
			pd = return_pd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setCancelable(false);
			pd.setMessage("Sign in...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				// With no stored profile key no request is made and the result stays null, which
				// onPostExecute reports as a sign-in prompt.
				if (!writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey)
						.equals("")) {
					URL url = new URL(ApplicationClass.EventsUrl+"/event/UserProfileExpenseDetails?UserProfileKEY="
							+ writeRegistrationData
									.checkPreferencesClientRegisterGetMemberProfileKEY(
											getActivity(),
											ApplicationClass.ClientKey)+ "&ClientKey="+ApplicationClass.ClientKey+"&EventKEY="+ClientEventKEY);
					conn = (HttpURLConnection) url.openConnection();
					// Create Http connection setting
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-length", "0");
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					// Connect and read each time out after 30 seconds.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setRequestProperty("Authorization",
							ApplicationClass.BasicAuth);

					conn.connect();

					// Get Response object
					BufferedReader inBuff;
					StringBuilder jsonStrBuilder = new StringBuilder();
					int status = conn.getResponseCode();
					switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						inBuff = new BufferedReader(new InputStreamReader(
								conn.getInputStream()));
						String line;
						while ((line = inBuff.readLine()) != null) {
							jsonStrBuilder.append(line + "\n");
						}
						inBuff.close();
						break;
					default:
						break;
					}

					jsonRespStringResult = jsonStrBuilder.toString();
				}
			} catch (Exception ex) {
				jsonRespStringResult = "false";
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return jsonRespStringResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (context != null) {

				if (pd != null) {
					pd.dismiss();
				}

				if (result == null) {
					Drawable icon = getResources().getDrawable(R.drawable.stop);
					AlertMessageDialog
							.showAlertDialogWithImage(
									getActivity(),
									"Alert",
									"Login is requred \n"
											+ "enter username and password", "OK",
									icon, ClientEventKEY);
				} else if (result.equals("false")) {

					String Title = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
					String Message = AppResource.getValue("MEM_PRO.SignInValidationMessage",
							"Invalid UserName or Password");
					String OKButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
					
					Drawable dr = getResources().getDrawable(R.drawable.stop);
					AlertMessageDialog.showAlertDialogWithImage(getActivity(),
							Title, Message, OKButtonLabel, dr, ClientEventKEY);
				} else if (result != null) {
					if (result.equals("usernotexists")) {
						
						String Title = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
						String Message = AppResource.getValue("MEM_PRO.SignInValidationMessage",
								"Invalid UserName or Password");
						String OKButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						
						
						Drawable dr = getResources().getDrawable(R.drawable.stop);
						AlertMessageDialog.showAlertDialogWithImage(getActivity(),
								Title, Message, OKButtonLabel, dr, ClientEventKEY);
					} else {
						JSONObject jobj = null;
						JSONArray jarray = null;
						try {
							jobj = new JSONObject(result);
							if (!jobj.isNull("ExpenseHeaders"))
								jarray = jobj.getJSONArray("ExpenseHeaders");
							
							// Settings must be present; the deadline check drops the time of day
							// the same way as in setupExpenceslistWithHeader.
							JSONObject seetingObject = jobj.getJSONObject("Settings");
							
							String currentDateString = (String) DateFormat
									.format("yyyy-MM-dd", System.currentTimeMillis());
							String submissionDate = seetingObject.getString("ExpenseSubmitDeadline");
							
							Date Currentdate = new Date();
							Date deadLineDate = new Date();
							SimpleDateFormat sdf_input = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
							  
							Currentdate = sdf_input.parse(currentDateString);
							deadLineDate = sdf_input.parse(submissionDate);
							  
							boolean showFormValue = false;
							if (Currentdate.after(deadLineDate)) {
								showFormValue = true;
							}
							
							// No headers or an empty array open the advance-amount form with the
							// deadline flag; otherwise the summary parses the same reply again. An
							// empty or unparseable reply throws before this and is caught, leaving
							// the screen blank.
							if(result.equals("") || jobj.isNull("ExpenseHeaders") || jarray.length() == 0)
							{
								setHeaderScreen(showFormValue, submissionDate,seetingObject);
							}else if (!jobj.isNull("ExpenseHeaders") && jarray.length() != 0){
								setupExpenceslistWithHeader(result,seetingObject);
							}
						} catch (Exception ex) {

							ex.getMessage();
						}
					}
				}
			}
		}
	}

}
