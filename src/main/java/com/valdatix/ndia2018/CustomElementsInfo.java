/*
 * Shows one item of a custom element, read from a JSON file kept per event in app storage, as a
 * themed detail page. The page has a name and image, formatted dates and times, flags and
 * counters, HTML sections in WebViews, repeating additional-info blocks, and phone, mail and web
 * buttons. onCreateView reads the event key and the two lookup keys, then calls loadUiWithData,
 * which finds the element by key and then the item by key and fills each section. Fields set
 * during loading are shared with the lifecycle methods and the button handlers, so the handlers
 * only have data after a successful load. The phone button asks for the CALL_PHONE permission; a
 * granted result with code 1 reaches getCalled, which registers a call-state listener that
 * onDestroy removes.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.WebViewActivity;
import com.valdatix.models.CustomElementsListModel;
import com.valdatix.models.CustomElementsListModel.CustomElement;
import com.valdatix.models.CustomElementsListModel.CustomElement.ElementItemList;
import com.valdatix.models.EventAdditionalInfoList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * mainFragmentActivity and showMessage are not declared in this class, so they are inherited
 * through BaseFragment.
 */
public class CustomElementsInfo extends BaseFragment{

	/**
	 * These three fields are reassigned for every additional-info block, so after loading they
	 * point at the views of the last block only; additionalInfoWebViews holds the views of every
	 * block.
	 */
	WebView Additional_Info_DetailInfo_Textview, Additional_Info_Notes_Textview;

	/**
	 * Each of these stays null unless the matching item field had content when the page was
	 * loaded, which is why onResume and onPause check for null before each call.
	 */
	WebView Additional_Info_Summery_Textview, CEI_shortInfo3_Webview,
			CEI_DetailInfo3_Webview, CEI_shortInfo2_Webview, CEI_shortInfo1_Webview,
			CEI_DetailInfo1_Webview, CEI_DetailInfo2_Webview;

	/**
	 * Root view inflated in onCreateView; loadUiWithData and setCustomPageImage look up all their
	 * children through it, so they must run after inflation.
	 */
	View v;
	String headerLabel;
	/**
	 * ekey comes from the application and picks the event folder; CEI_WebSite, CEI_Phone and
	 * CEI_Email are copied from the matched item near the end of loadUiWithData and read later by
	 * the button handlers, so they stay null if no item matched.
	 */
	private String ekey = null, CEI_WebSite = null,
			CEI_Phone = null, CEI_Email = null,CustomElementItemKey=null;

	/**
	 * Settings of the matched element; these choose which optional sections appear and supply
	 * their labels and date formats. Null when the element has none.
	 */
	CustomElementsListModel.CustomElement.CustomElementSettings CustomElementsSettings=null;
	private String CEI_CustomElementKEY = null;

	ApplicationResource AppResource = null;
	Theme thm = null;
	String sortByValue = "Call";
	/**
	 * Collects the Summary, DetailInfo and Notes WebViews of every additional-info block, three
	 * per block, so pause and resume reach all of them and not just the last block.
	 */
	List<WebView> additionalInfoWebViews = new ArrayList<WebView>();
	/**
	 * Created and registered on the first getCalled; a non-null value means the TelephonyManager
	 * is listening, and onDestroy unregisters it and sets it back to null.
	 */
	private PhoneCallListener phoneListener = null;

	/**
	 * Forwards the fragment's resume to every WebView that was created, so each one restarts what
	 * it stopped in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (CEI_DetailInfo1_Webview != null) {
			CEI_DetailInfo1_Webview.onResume();
		}

		if (CEI_DetailInfo2_Webview != null) {
			CEI_DetailInfo2_Webview.onResume();
		}

		if (CEI_DetailInfo3_Webview != null) {
			CEI_DetailInfo3_Webview.onResume();
		}

		if (CEI_shortInfo1_Webview != null) {
			CEI_shortInfo1_Webview.onResume();
		}

		if (CEI_shortInfo2_Webview != null) {
			CEI_shortInfo2_Webview.onResume();
		}

		if (CEI_shortInfo3_Webview != null) {
			CEI_shortInfo3_Webview.onResume();
		}
		
		if (Additional_Info_Notes_Textview != null) {
			Additional_Info_Notes_Textview.onResume();
		}
		
		if (Additional_Info_Summery_Textview != null) {
			Additional_Info_Summery_Textview.onResume();
		}
		
		if (Additional_Info_DetailInfo_Textview != null) {
			Additional_Info_DetailInfo_Textview.onResume();
		}
		for (WebView addInfoWebView : additionalInfoWebViews) {
			addInfoWebView.onResume();
		}
		
	}

	/**
	 * Pauses every WebView that exists, including the views of every additional-info block, before
	 * the fragment leaves the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (CEI_DetailInfo1_Webview != null) {
			CEI_DetailInfo1_Webview.onPause();
		}

		if (CEI_DetailInfo2_Webview != null) {
			CEI_DetailInfo2_Webview.onPause();
		}

		if (CEI_DetailInfo3_Webview != null) {
			CEI_DetailInfo3_Webview.onPause();
		}

		if (CEI_shortInfo1_Webview != null) {
			CEI_shortInfo1_Webview.onPause();
		}

		if (CEI_shortInfo2_Webview != null) {
			CEI_shortInfo2_Webview.onPause();
		}

		if (CEI_shortInfo3_Webview != null) {
			CEI_shortInfo3_Webview.onPause();
		}
		
		if (Additional_Info_Notes_Textview != null) {
			Additional_Info_Notes_Textview.onPause();
		}
		
		if (Additional_Info_Summery_Textview != null) {
			Additional_Info_Summery_Textview.onPause();
		}
		
		if (Additional_Info_DetailInfo_Textview != null) {
			Additional_Info_DetailInfo_Textview.onPause();
		}
		for (WebView addInfoWebView : additionalInfoWebViews) {
			addInfoWebView.onPause();
		}
	}	

	/**
	 * The order matters: AppResource, ekey and thm must be set before loadUiWithData, because that
	 * method builds the file path from ekey and colours views from thm. The arguments bundle must
	 * be present; the three keys read from it may be missing, and then they are null.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.custom_elements_info, null);

		AppResource = ApplicationResource.getInstance(getActivity());

		// The current event key selects both the folder that holds Customelements.json and the
		// Theme instance.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		headerLabel = getArguments().getString("ELM_MenuName");
		// CEI_CustomElementKEY selects the element and CEI_CustomElementItemKEY selects the item
		// inside it; both are compared without regard to case.
		CustomElementItemKey=getArguments().getString("CEI_CustomElementItemKEY");
		CEI_CustomElementKEY=getArguments().getString("CEI_CustomElementKEY");

		thm = Theme.getInstance(getActivity(), ekey);

		LinearLayout ll_InnerContent = (LinearLayout) v.findViewById(R.id.inner_content);
		ll_InnerContent.setBackgroundColor(thm.getPageBackColor());
		
		// Runs before the listeners are attached; it fills CEI_Phone, CEI_Email and CEI_WebSite,
		// which the click handlers read.
		loadUiWithData(CustomElementItemKey,CEI_CustomElementKEY);

		ImageButton img_Tel = (ImageButton) v.findViewById(R.id.tel);
		ImageButton img_Web = (ImageButton) v.findViewById(R.id.Web);
		ImageButton img_Mail = (ImageButton) v.findViewById(R.id.mail);

		img_Mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mailButtonEvent(view);
			}
		});

		img_Web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webButtonEvent(view);
			}
		});

		// the call goes through the CALL_PHONE request; its result (code 1) dials in getCalled
		img_Tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
			}
		});

		return v;
	}
	

	
	
	/**
	 * The path is filesDir/<ekey>/Customelements.json; for an event key E1 that is
	 * files/E1/Customelements.json under the app's files directory. If the file is missing or
	 * fails to parse, the exception is printed, the list stays null and the page is left as
	 * inflated. If nothing matches either key, the method returns before touching any view except
	 * the header.
	 */
	private void loadUiWithData(String ElementItemKey,String CustomElementKey)
	{
		File ElementPath = new File(getActivity().getFilesDir().toString(), "/"
				+ ekey + "/Customelements.json");
		Gson gson = new GsonBuilder().create();
		CustomElementsListModel CustomElementsList=null;
		
		
		try {
			if (ElementPath.exists()) {
				CustomElementsList = FileUtils.readJsonFile(gson, ElementPath,
						CustomElementsListModel.class);
			}
			
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// This try wraps all the rendering below. An exception that escapes the inner try blocks
		// skips every later section and is only printed, so the page can end up partly filled.
		try
		{
		if(CustomElementsList!=null)
		{	
		if(CustomElementsList.getCustEleList()!=null)
		{
		
		// Linear search. CEL is reset to null after each miss, so after the loop it is non-null
		// only if a break happened, and the first matching element wins when keys repeat.
		Iterator<CustomElement> CIterator=CustomElementsList.getCustEleList().iterator();
		CustomElement CEL=null;
		
		while(CIterator.hasNext())
		{
			CEL=CIterator.next();
			if(CEL.getECE_CustomElementKEY().equalsIgnoreCase(CustomElementKey))
			{
				break;
			}
			CEL=null;
		}

		// nothing to show when no element matches the key
		if(CEL==null)
		{
			return;
		}

		CustomElementsSettings=CEL.getCustomSetting();
		
		if(CustomElementsSettings!=null)
		{
			// Throughout this class a true result from nullCheck is treated as "has a value to
			// show" and false as "hide it".
			if(NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ProfilePageHeading()))
			{
				// The profile heading from the settings replaces the header label, but the
				// custom-page branch below runs afterwards and can override it again.
				mainFragmentActivity.setHeaderLabel(CustomElementsSettings.getSCE_ProfilePageHeading());
			}
		}
		
		try {
			// When the fragment was opened as a custom page menu, the menu name passed in as
			// ELM_MenuName wins over the settings heading, because it is set last.
			if (getArguments().containsKey("IsCustomPageMenu")) {
				boolean isCustomPageMenu = getArguments().getBoolean(
						"IsCustomPageMenu", false);
				if (isCustomPageMenu) {
					mainFragmentActivity.setHeaderLabel(headerLabel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(CEL.getCustomList()!=null)
		{
		// Same first-match, case-insensitive search as above, this time over the element's items.
		// A miss leaves EIL null and the method returns.
		Iterator<ElementItemList> CEItemsIterator=CEL.getCustomList().iterator();
		ElementItemList EIL=null;
		
		while(CEItemsIterator.hasNext())
		{
			EIL=CEItemsIterator.next();
			if(EIL.getCEI_CustomElementItemKEY().equalsIgnoreCase(ElementItemKey))
			{
				break;
			}
			EIL=null;
		}

		// nothing to show when no item matches the key
		if(EIL==null)
		{
			return;
		}
		
		TextView customEle_name=(TextView) v.findViewById(R.id.customElement_name);
		customEle_name.setTextColor(thm.getItemHeaderForeColor());
		// An item without a name hides the name view instead of showing an empty line.
		if(!NetworkCheck.nullCheck(EIL.getCEI_CustomElementItemName()))
		{
			customEle_name.setVisibility(View.GONE);
		}
		else
		{
			String  CustomElementItemName=EIL.getCEI_CustomElementItemName();
			customEle_name.setVisibility(View.VISIBLE);
			customEle_name.setText(CustomElementItemName);
		}
		
		ImageView customEleImage=(ImageView) v.findViewById(R.id.customElement_image);
		LinearLayout imageBorderLayout=(LinearLayout) v.findViewById(R.id.imageborder);
		// Image rules when DisplayProfileImage is on: a usable item image path is loaded from
		// storage; otherwise the placeholder person image is shown if DisplayProfileDefaultImage
		// is on, else the image and its border are hidden. When DisplayProfileImage is off, this
		// block leaves both views in their layout state.
		try
		{
		if(CustomElementsSettings!=null)
		{
		if(CustomElementsSettings.isSCE_DisplayProfileImage())
		{	
		String imagePath=EIL.getCEI_Image();
		
		// A path holding the literal text null is treated like an empty path, so it falls through
		// to the default-image branch.
		if(imagePath!=null && !imagePath.equals("null") && !imagePath.equals(""))
		{
			imageBorderLayout.setVisibility(View.VISIBLE);
			setCustomPageImage(imagePath);
		}
		else
		{
			
			
			if(CustomElementsSettings.isSCE_DisplayProfileDefaultImage())
			{
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// If the drawable is not a BitmapDrawable, the cast throws and the catch below
				// hides the image and its border.
				Bitmap default_bm = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.dummyperson))
						.getBitmap();
				if (default_bm != null) {
					imageBorderLayout.setVisibility(View.VISIBLE);
					customEleImage.setImageBitmap(NetworkCheck.getImageBitmap(default_bm, metrics));
				}
			}
			else
			{
				imageBorderLayout.setVisibility(View.GONE);
				customEleImage.setVisibility(View.GONE);
			}
			
		}
		}
		}
		}
		catch(Exception exc)
		{
			imageBorderLayout.setVisibility(View.GONE);
			customEleImage.setVisibility(View.GONE);
		}
		
		
		// DateAndTime
		try {
			// Each of the two date lines is shown only when both its value and its format are
			// present. A value containing a hyphen is passed to the formatter with "-", any other
			// value with "+". With a label, the text reads label, colon, date; for example the
			// label Start and the formatted value X give "Start: X".
			LinearLayout ll_dateAndTime = (LinearLayout) v
					.findViewById(R.id.ll_dateAndTime);
			TextView tv_dateAndTime1 = (TextView) v
					.findViewById(R.id.DateTime1);
			TextView tv_dateAndTime2 = (TextView) v
					.findViewById(R.id.DateTime2);

			if(CustomElementsSettings!=null)
			{
				if(CustomElementsSettings.isSCE_DisplayDateOrDateRange())
				{
					String Label_DateAndTime1 = CustomElementsSettings.getSCE_DateTime1Label();
					
					String Label_DateAndTime2 = CustomElementsSettings.getSCE_DateTime2Label();
					
					String strDateFormat_DateAndTime1 = CustomElementsSettings.getSCE_DateTime1Format();
					String strDateFormat_DateAndTime2 = CustomElementsSettings.getSCE_DateTime2Format();
					
					String strDateValue_DateAndTime1 = EIL.getCEI_DateTime1();
					String strDateValue_DateAndTime2 =  EIL.getCEI_DateTime2();
					
					Boolean b_Date1 = false;

			if ((NetworkCheck.nullCheck(strDateValue_DateAndTime1) && NetworkCheck
							.nullCheck(strDateFormat_DateAndTime1))
							|| (NetworkCheck.nullCheck(strDateValue_DateAndTime2) && NetworkCheck
									.nullCheck(strDateFormat_DateAndTime2))) {

						b_Date1 = true;
					}

			// A formatting exception is printed and leaves the result null, so that date line
			// stays hidden; the shared row appears only if at least one of the two dates
			// formatted.
			String formattedDate_DateAndTime1 = null, formattedDate_DateAndTime2 = null;

					if (NetworkCheck.nullCheck(strDateValue_DateAndTime1)
							&& NetworkCheck.nullCheck(strDateFormat_DateAndTime1)) {
						try {
							if (strDateValue_DateAndTime1.contains("-")) {
								formattedDate_DateAndTime1 = NetworkCheck
										.getDateStringInStringFormat("-",
												strDateValue_DateAndTime1,
												strDateFormat_DateAndTime1);
							} else {
								formattedDate_DateAndTime1 = NetworkCheck
										.getDateStringInStringFormat("+",
												strDateValue_DateAndTime1,
												strDateFormat_DateAndTime1);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						if (formattedDate_DateAndTime1 != null) {
							tv_dateAndTime1.setVisibility(View.VISIBLE);

							if (NetworkCheck.nullCheck(Label_DateAndTime1)) {
								tv_dateAndTime1.setText(Label_DateAndTime1 + ": "
										+ formattedDate_DateAndTime1);
							} else {
								tv_dateAndTime1
										.setText(formattedDate_DateAndTime1);
							}
						}
					}

					if (NetworkCheck.nullCheck(strDateValue_DateAndTime2)
							&& NetworkCheck.nullCheck(strDateFormat_DateAndTime2)) {

						try {
							if (strDateValue_DateAndTime2.contains("-")) {
								formattedDate_DateAndTime2 = NetworkCheck
										.getDateStringInStringFormat("-",
												strDateValue_DateAndTime2,
												strDateFormat_DateAndTime2);
							} else {
								formattedDate_DateAndTime2 = NetworkCheck
										.getDateStringInStringFormat("+",
												strDateValue_DateAndTime2,
												strDateFormat_DateAndTime2);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						if (formattedDate_DateAndTime2 != null) {
							tv_dateAndTime2.setVisibility(View.VISIBLE);
							if (NetworkCheck.nullCheck(Label_DateAndTime2)) {

								tv_dateAndTime2.setText(Label_DateAndTime2 + ": "
										+ formattedDate_DateAndTime2);
							} else {
								tv_dateAndTime2
										.setText(formattedDate_DateAndTime2);
							}
						}
					}
					if (formattedDate_DateAndTime1 != null
							|| formattedDate_DateAndTime2 != null) {
						ll_dateAndTime.setVisibility(View.VISIBLE);
					}
				}
			}
				
		} catch (Exception exc) {
		}
		
		
		
		// Time section: the third date value is formatted like the dates above, while Time1 and
		// Time2 are shown as stored, each with an optional label prefix. Nothing here runs unless
		// the settings enable DisplayTime.
		try {
			LinearLayout ll_TimeMain = (LinearLayout) v
					.findViewById(R.id.ll_Time);
			
			TextView tv_TimeMain = (TextView) v.findViewById(R.id.DateText);
			TextView tv_Time1Main = (TextView) v.findViewById(R.id.Time1);
			TextView tv_Time2Main = (TextView) v.findViewById(R.id.Time2);
			if (CustomElementsSettings != null) {
				if (CustomElementsSettings.isSCE_DisplayTime()) {
					String Label_Time1 = CustomElementsSettings
							.getSCE_Time1Label();

					String Label_Time2 = CustomElementsSettings
							.getSCE_Time2Label();

					String Label_DateText = CustomElementsSettings.getSCE_DateTime3Label();
					String strDateFormat_DateText = CustomElementsSettings.getSCE_DateTime3Format();

					String strTimeValue_Time1 = EIL.getCEI_Time1();
					String strTimeValue_Time2 =  EIL.getCEI_Time2();
					String strDateTextValue = EIL.getCEI_DateTime3();

					String formattedDate_DateText = null;

					if (NetworkCheck.nullCheck(strDateTextValue)
							&& NetworkCheck.nullCheck(strDateFormat_DateText)) {
						try {

							String formatedDate = strDateFormat_DateText;

							// When the format contains YYYY, every Y in it is lowercased; for
							// example DD/MM/YYYY becomes DD/MM/yyyy. A format with only Y or YY is
							// passed on unchanged.
							if (formatedDate.indexOf("YYYY") != -1) {
								strDateFormat_DateText = formatedDate.replace(
										'Y', 'y');
							}

							if (strDateTextValue.contains("-")) {
								formattedDate_DateText = NetworkCheck
										.getDateStringInStringFormat("-",
												strDateTextValue,
												strDateFormat_DateText);
							} else {
								formattedDate_DateText = NetworkCheck
										.getDateStringInStringFormat("+",
												strDateTextValue,
												strDateFormat_DateText);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (formattedDate_DateText != null) {
							tv_TimeMain.setVisibility(View.VISIBLE);
							if (NetworkCheck.nullCheck(Label_DateText)) {
								tv_TimeMain.setText(Label_DateText + ": "
										+ formattedDate_DateText);
							} else {
								tv_TimeMain.setText(formattedDate_DateText);
							}
						}
					}

					if (NetworkCheck.nullCheck(strTimeValue_Time1)) {
						tv_Time1Main.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(Label_Time1)) {
							tv_Time1Main.setText(Label_Time1 + ": "
									+ strTimeValue_Time1);
						} else {
							tv_Time1Main.setText(strTimeValue_Time1);
						}
					}

					if (NetworkCheck.nullCheck(strTimeValue_Time2)) {
						tv_Time2Main.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(Label_Time2)) {
							tv_Time2Main.setText(Label_Time2 + ": "
									+ strTimeValue_Time2);
						} else {
							tv_Time2Main.setText(strTimeValue_Time2);
						}
					}
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		
		// Flags and counters: the row becomes visible if any of the six values is present, and
		// each present value is shown in its own view, prefixed by its label when the label has
		// text.
		try {
			LinearLayout ll_FlagCounter = (LinearLayout) v
					.findViewById(R.id.ll_FlagCounter);
			TextView tv_Flag1 = (TextView) v.findViewById(R.id.flag1);
			TextView tv_Flag2 = (TextView) v.findViewById(R.id.flag2);
			TextView tv_Flag3 = (TextView) v.findViewById(R.id.flag3);
			TextView tv_Counter1 = (TextView) v.findViewById(R.id.counter1);
			TextView tv_Counter2 = (TextView) v.findViewById(R.id.counter2);
			TextView tv_Counter3 = (TextView) v.findViewById(R.id.counter3);
			String lbl_Flag1 = "", lbl_Flag2 = "", lbl_Flag3 = "",
					lbl_Counter1 = "", lbl_Counter2 = "", lbl_Counter3 = "";

			// This section reads the settings without a null check; any exception in it is
			// swallowed by the empty catch, and the row stays as inflated.
			if (CustomElementsSettings.isSCE_DisplayFlagCounter()) {
				lbl_Flag1 = CustomElementsSettings.getSCE_Boolean1Label();
				lbl_Flag2 = CustomElementsSettings.getSCE_Boolean2Label();
				lbl_Flag3 = CustomElementsSettings.getSCE_Boolean3Label();
				lbl_Counter1 = CustomElementsSettings.getSCE_Numeric1Label();
				lbl_Counter2 = CustomElementsSettings.getSCE_Numeric2Label();
				lbl_Counter3 = CustomElementsSettings.getSCE_Numeric3Label();

				String strFlag1 = EIL.getCEI_Boolean1();
				String strFlag2 = EIL.getCEI_Boolean2();
				String strFlag3 = EIL.getCEI_Boolean3();

				String strCounter1 = EIL.getCEI_Numeric1();
				String strCounter2 = EIL.getCEI_Numeric2();
				String strCounter3 = EIL.getCEI_Numeric3();

				if (NetworkCheck.nullCheck(strFlag1) || NetworkCheck.nullCheck(strFlag2)
						|| NetworkCheck.nullCheck(strFlag3)
						|| NetworkCheck.nullCheck(strCounter1)
						|| NetworkCheck.nullCheck(strCounter2)
						|| NetworkCheck.nullCheck(strCounter3)) {
					ll_FlagCounter.setVisibility(View.VISIBLE);
				}

				if (NetworkCheck.nullCheck(strFlag1)) {
					tv_Flag1.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Flag1)) {
						tv_Flag1.setText(lbl_Flag1 + ": " + strFlag1);
					} else {
						tv_Flag1.setText(strFlag1);
					}
				}

				if (NetworkCheck.nullCheck(strFlag2)) {
					tv_Flag2.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Flag2)) {
						tv_Flag2.setText(lbl_Flag2 + ": " + strFlag2);
					} else {
						tv_Flag2.setText(strFlag2);
					}
				}

				if (NetworkCheck.nullCheck(strFlag3)) {
					tv_Flag3.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Flag3)) {
						tv_Flag3.setText(lbl_Flag3 + ": " + strFlag3);
					} else {
						tv_Flag3.setText(strFlag3);
					}
				}

				if (NetworkCheck.nullCheck(strCounter1)) {
					tv_Counter1.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Counter1)) {
						tv_Counter1.setText(lbl_Counter1 + ": " + strCounter1);
					} else {
						tv_Counter1.setText(strCounter1);
					}
				}

				if (NetworkCheck.nullCheck(strCounter2)) {
					tv_Counter2.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Counter2)) {
						tv_Counter2.setText(lbl_Counter2 + ": " + strCounter2);
					} else {
						tv_Counter2.setText(strCounter2);
					}
				}

				if (NetworkCheck.nullCheck(strCounter3)) {
					tv_Counter3.setVisibility(View.VISIBLE);
					if (NetworkCheck.nullCheck(lbl_Counter3)) {
						tv_Counter3.setText(lbl_Counter3 + ": " + strCounter3);
					} else {
						tv_Counter3.setText(strCounter3);
					}
				}
			}

		} catch (Exception e1) {
		}
		
		
		
		
		// DetailInfo1
		try {
			// The same pattern is used for all six HTML sections: an empty item field hides the
			// section and its header; otherwise the section is shown, the header only when the
			// settings give a label, and the field is wrapped by CustomFont and loaded into a
			// WebView with JavaScript on and an empty base URL. Any exception shows a "Can not
			// read a file" message.
			LinearLayout ll_detailInfo1 = (LinearLayout) v
					.findViewById(R.id.ll_detailInfo1_layout);

			TextView tv_detailInfo1_Header = (TextView) v
					.findViewById(R.id.customEle_detailInfo1_header_textview);
			tv_detailInfo1_Header.setTextColor(thm.getPageForeColor());

			if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo1())) {
				ll_detailInfo1.setVisibility(View.GONE);
				tv_detailInfo1_Header.setVisibility(View.GONE);
			} else {
				ll_detailInfo1.setVisibility(View.VISIBLE);
				if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo1Label())) {
					tv_detailInfo1_Header.setVisibility(View.VISIBLE);
					tv_detailInfo1_Header.setText(CustomElementsSettings.getSCE_DetailInfo1Label());
				}
				// The field is assigned only on this branch, so the lifecycle methods touch this
				// WebView only when the item had DetailInfo1 content.
				CEI_DetailInfo1_Webview = (WebView) v
						.findViewById(R.id.CEI_DetailInfo1_Webview);
				CEI_DetailInfo1_Webview.setVisibility(View.VISIBLE);
				CEI_DetailInfo1_Webview.getSettings()
						.setJavaScriptEnabled(true);
				CEI_DetailInfo1_Webview
						.loadDataWithBaseURL(
								"",
								CustomFont
										.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo1()),
								"text/html", "UTF-8", "null");
			}
		} catch (Exception e1) {
				showMessage("Can not read a file");
		}
		
		
		
		
		
				// DetailInfo2
				try {
					// Second detail section; it behaves like DetailInfo1 but uses the DetailInfo2
					// label and field and its own layout ids.
					LinearLayout ll_detailInfo2 = (LinearLayout) v
							.findViewById(R.id.ll_detailInfo2_layout);

					TextView tv_detailInfo2_Header = (TextView) v
							.findViewById(R.id.customEle_detailInfo2_header_textview);
					tv_detailInfo2_Header.setTextColor(thm.getPageForeColor());

					if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo2())) {
						ll_detailInfo2.setVisibility(View.GONE);
						tv_detailInfo2_Header.setVisibility(View.GONE);
					} else {
						ll_detailInfo2.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo2Label())) {
							tv_detailInfo2_Header.setVisibility(View.VISIBLE);
							tv_detailInfo2_Header.setText(CustomElementsSettings.getSCE_DetailInfo2Label());
						}
						CEI_DetailInfo2_Webview = (WebView) v
								.findViewById(R.id.CEI_DetailInfo2_Webview);
						CEI_DetailInfo2_Webview.setVisibility(View.VISIBLE);
						CEI_DetailInfo2_Webview.getSettings()
								.setJavaScriptEnabled(true);
						CEI_DetailInfo2_Webview
								.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo2()),
										"text/html", "UTF-8", "null");
					}
				} catch (Exception e1) {
						showMessage("Can not read a file");
				}
				
				
				
				
				
				
				// DetailInfo3
				try {
					// Third detail section, with the same show or hide rules as the two above,
					// keyed on DetailInfo3.
					LinearLayout ll_detailInfo3 = (LinearLayout) v
							.findViewById(R.id.ll_detailInfo3_layout);

					TextView tv_detailInfo3_Header = (TextView) v
							.findViewById(R.id.customEle_detailInfo3_header_textview);
					tv_detailInfo3_Header.setTextColor(thm.getPageForeColor());

					if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo3())) {
						ll_detailInfo3.setVisibility(View.GONE);
						tv_detailInfo3_Header.setVisibility(View.GONE);
					} else {
						ll_detailInfo3.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo3Label())) {
							tv_detailInfo3_Header.setVisibility(View.VISIBLE);
							tv_detailInfo3_Header.setText(CustomElementsSettings.getSCE_DetailInfo3Label());
						}
						CEI_DetailInfo3_Webview = (WebView) v
								.findViewById(R.id.CEI_DetailInfo3_Webview);
						CEI_DetailInfo3_Webview.setVisibility(View.VISIBLE);
						CEI_DetailInfo3_Webview.getSettings()
								.setJavaScriptEnabled(true);
						CEI_DetailInfo3_Webview
								.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo3()),
										"text/html", "UTF-8", "null");
					}
				} catch (Exception e1) {
						showMessage("Can not read a file");
				}
				
				
				
				
				
				
// ShortInfo1
try {
	// Short info sections reuse the detail-section pattern with ShortInfo labels and fields; their
	// WebViews feed the same lifecycle forwarding.
	LinearLayout ll_shortInfo1 = (LinearLayout) v
			.findViewById(R.id.ll_shortInfo1_layout);

	TextView tv_shortInfo1_Header = (TextView) v
			.findViewById(R.id.customEle_shortInfo1_header_textview);
	tv_shortInfo1_Header.setTextColor(thm.getPageForeColor());
	if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo1())) {
		ll_shortInfo1.setVisibility(View.GONE);
		tv_shortInfo1_Header.setVisibility(View.GONE);
	} else {
		ll_shortInfo1.setVisibility(View.VISIBLE);
		if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo1Label())) {
			tv_shortInfo1_Header.setVisibility(View.VISIBLE);
			tv_shortInfo1_Header.setText(CustomElementsSettings.getSCE_ShortInfo1Label());
		}
		CEI_shortInfo1_Webview = (WebView) v
				.findViewById(R.id.CEI_shortInfo1_Webview);
		CEI_shortInfo1_Webview.setVisibility(View.VISIBLE);
		CEI_shortInfo1_Webview.getSettings()
				.setJavaScriptEnabled(true);
		CEI_shortInfo1_Webview
				.loadDataWithBaseURL(
						"",
						CustomFont
								.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo1()),
						"text/html", "UTF-8", "null");
	}
} catch (Exception e1) {
		showMessage("Can not read a file");
}


// ShortInfo2
try {
	// Second short info section; a failure here shows the message and does not stop the sections
	// after it.
	LinearLayout ll_shortInfo2 = (LinearLayout) v
			.findViewById(R.id.ll_shortInfo2_layout);

	TextView tv_shortInfo2_Header = (TextView) v
			.findViewById(R.id.customEle_shortInfo2_header_textview);
	tv_shortInfo2_Header.setTextColor(thm.getPageForeColor());
	if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo2())) {
		ll_shortInfo2.setVisibility(View.GONE);
		tv_shortInfo2_Header.setVisibility(View.GONE);
	} else {
		ll_shortInfo2.setVisibility(View.VISIBLE);
		if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo2Label())) {
			tv_shortInfo2_Header.setVisibility(View.VISIBLE);
			tv_shortInfo2_Header.setText(CustomElementsSettings.getSCE_ShortInfo2Label());
		}
		CEI_shortInfo2_Webview = (WebView) v
				.findViewById(R.id.CEI_shortInfo2_Webview);
		CEI_shortInfo2_Webview.setVisibility(View.VISIBLE);
		CEI_shortInfo2_Webview.getSettings()
				.setJavaScriptEnabled(true);
		CEI_shortInfo2_Webview
				.loadDataWithBaseURL(
						"",
						CustomFont
								.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo2()),
						"text/html", "UTF-8", "null");
	}
} catch (Exception e1) {
		showMessage("Can not read a file");
}

// ShortInfo3
try {
	// Third short info section; after it, additional info is built outside any section-level try,
	// so its exceptions go to the outer catch.
	LinearLayout ll_shortInfo3 = (LinearLayout) v
			.findViewById(R.id.ll_shortInfo3_layout);

	TextView tv_shortInfo3_Header = (TextView) v
			.findViewById(R.id.customEle_shortInfo3_header_textview);
	tv_shortInfo3_Header.setTextColor(thm.getPageForeColor());
	if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo3())) {
		ll_shortInfo3.setVisibility(View.GONE);
		tv_shortInfo3_Header.setVisibility(View.GONE);
	} else {
		ll_shortInfo3.setVisibility(View.VISIBLE);
		if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo3Label())) {
			tv_shortInfo3_Header.setVisibility(View.VISIBLE);
			tv_shortInfo3_Header.setText(CustomElementsSettings.getSCE_ShortInfo3Label());
		}
		CEI_shortInfo3_Webview = (WebView) v
				.findViewById(R.id.CEI_shortInfo3_Webview);
		CEI_shortInfo3_Webview.setVisibility(View.VISIBLE);
		CEI_shortInfo3_Webview.getSettings()
				.setJavaScriptEnabled(true);
		CEI_shortInfo3_Webview
				.loadDataWithBaseURL(
						"",
						CustomFont
								.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo3()),
						"text/html", "UTF-8", "null");
	}
} catch (Exception e1) {
		showMessage("Can not read a file");
}

// Additional Info
LinearLayout ll_additionalInfo = (LinearLayout) v
		.findViewById(R.id.ll_additionalinfo_layout);
// Additional info: one inflated block per entry in the item's list is appended to the container.
// The container and its header appear only once some block has at least one of its five fields.
TextView tv_additionalInfo_Header = (TextView) v
		.findViewById(R.id.additional_info_textview);

RelativeLayout rl_eventPediaTimeHeader = (RelativeLayout)v.findViewById(R.id.eventpedia_time_header__rl);
TextView As1=(TextView)v.findViewById(R.id.as1);
TextView As2=(TextView)v.findViewById(R.id.as2);
TextView SpacerTextview=(TextView)v.findViewById(R.id.spacerofadd_info);

tv_additionalInfo_Header.setTextColor(thm.getPageForeColor());

ArrayList<EventAdditionalInfoList> additionalinfoList = EIL.getAdditionalInfoList();
// Emptied before the loop so that the list holds exactly the WebViews of the blocks built now.
additionalInfoWebViews.clear();

if (additionalinfoList != null) {

	Iterator<EventAdditionalInfoList> eventAddinfoIterator = additionalinfoList
			.iterator();
	// count numbers the blocks. Block 0 keeps its spacer hidden and every later block shows one;
	// with three entries, blocks 1 and 2 get spacers.
	int count = 0;
	while (eventAddinfoIterator.hasNext()) {
		EventAdditionalInfoList eventAddInfo = eventAddinfoIterator.next();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View addInfoView = inflater.inflate(
				R.layout.event_additional_info_custom_layout, null);
		// Tags read addinfo0, addinfo1 and so on, in list order.
		addInfoView.setTag("addinfo" + count);

		TextView add_info_heading_tv = (TextView) addInfoView
				.findViewById(R.id.add_info_Heading);
		add_info_heading_tv.setTextColor(thm.getItemHeaderForeColor());

		TextView add_info_shortinfo_tv = (TextView) addInfoView
				.findViewById(R.id.add_info_shortinfo);
		TextView add_info_spacer_tv = (TextView) addInfoView
				.findViewById(R.id.add_info_spacer);
		
		Additional_Info_Summery_Textview = (WebView) addInfoView
				.findViewById(R.id.add_info_Summery);
		Additional_Info_DetailInfo_Textview = (WebView) addInfoView
				.findViewById(R.id.add_info_DetailInfo);
		Additional_Info_Notes_Textview = (WebView) addInfoView
				.findViewById(R.id.add_info_Notes);
		// The three WebViews are registered for pause and resume before it is known whether they
		// will show content.
		additionalInfoWebViews.add(Additional_Info_Summery_Textview);
		additionalInfoWebViews.add(Additional_Info_DetailInfo_Textview);
		additionalInfoWebViews.add(Additional_Info_Notes_Textview);

		String Heading = eventAddInfo.getHeading();
		String Description = eventAddInfo.getDescription();
		String Summary = eventAddInfo.getSummary();
		String DetailInfo = eventAddInfo.getDetailInfo();
		String Notes = eventAddInfo.getNotes();

		if (NetworkCheck.nullCheck(Heading) ||
				NetworkCheck.nullCheck(Description) ||
				NetworkCheck.nullCheck(Summary) || 
				NetworkCheck.nullCheck(DetailInfo) ||
				NetworkCheck.nullCheck(Notes)) {
			ll_additionalInfo.setVisibility(View.VISIBLE);
			add_info_spacer_tv.setVisibility(View.GONE);

			if (count > 0) {
				add_info_spacer_tv.setVisibility(View.VISIBLE);
				SpacerTextview.setVisibility(View.VISIBLE);
			}
			// The section header, the time header row and the as1/as2 views appear only when the
			// settings exist and give an AdditionalInfo label.
			if (CustomElementsSettings != null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_AdditionalInfoLabel())) {
				tv_additionalInfo_Header.setVisibility(View.VISIBLE);
				rl_eventPediaTimeHeader.setVisibility(View.VISIBLE);
				As1.setVisibility(View.VISIBLE);
				As2.setVisibility(View.VISIBLE);
				tv_additionalInfo_Header.setText(CustomElementsSettings.getSCE_AdditionalInfoLabel());
			}
		}

		 if (NetworkCheck.nullCheck(Heading)) {
			if (NetworkCheck.nullCheck(Heading)) {
				add_info_heading_tv.setVisibility(View.VISIBLE);
				add_info_heading_tv.setText(Heading);
			}
		}
		
		// Description is plain text; Summary, DetailInfo and Notes below are HTML, loaded like the
		// earlier sections but with an empty history URL.
		if(NetworkCheck.nullCheck(Description))
		{
			add_info_shortinfo_tv.setVisibility(View.VISIBLE);
			add_info_shortinfo_tv.setText(Description);
		}

		if (NetworkCheck.nullCheck(Summary)) {

			Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
			Additional_Info_Summery_Textview.getSettings().setJavaScriptEnabled(
					true);
			Additional_Info_Summery_Textview.loadDataWithBaseURL("",
					CustomFont.getTypeFaceForWebviewRegular(Summary),
					"text/html", "UTF-8", "");
		}

		if (NetworkCheck.nullCheck(DetailInfo)) {

			Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
			Additional_Info_DetailInfo_Textview.getSettings().setJavaScriptEnabled(
					true);
			Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",
					CustomFont.getTypeFaceForWebviewRegular(DetailInfo),
					"text/html", "UTF-8", "");
		}
		
		if (NetworkCheck.nullCheck(Notes)) {

			Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
			Additional_Info_Notes_Textview.getSettings().setJavaScriptEnabled(
					true);
			Additional_Info_Notes_Textview.loadDataWithBaseURL("",
					CustomFont.getTypeFaceForWebviewRegular(Notes),
					"text/html", "UTF-8", "");
		}
		
		
		// Every block is appended, even one whose five fields are all empty; its child views then
		// keep their layout visibility.
		ll_additionalInfo.addView(addInfoView);
		count++;
	}
}


//Social Buttons
DisplayMetrics metrics = new DisplayMetrics();
// Each of the three button icons is decoded from resources and scaled through getBitmap with the
// screen metrics before it is set.
getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

ImageButton img_Web = (ImageButton) v.findViewById(R.id.Web);
Bitmap bm_Web = BitmapFactory.decodeResource(getActivity().getResources(),
		R.drawable.grey_web);
img_Web
		.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck
				.getBitmap(bm_Web, metrics)));

ImageButton img_Mail = (ImageButton) v.findViewById(R.id.mail);
Bitmap bm_Mail = BitmapFactory.decodeResource(getActivity().getResources(),
		R.drawable.grey_mail);
img_Mail.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck
		.getBitmap(bm_Mail, metrics)));

ImageButton img_Tel = (ImageButton) v.findViewById(R.id.tel);
Bitmap bm_Tel = BitmapFactory.decodeResource(getActivity().getResources(),
		R.drawable.grey_phone);
img_Tel.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck
		.getBitmap(bm_Tel, metrics)));

// Copied into fields so the click handlers, which run later, dial, mail or open these values.
CEI_WebSite = EIL.getCEI_WebSite();
CEI_Email = EIL.getCEI_Email();
CEI_Phone = EIL.getCEI_Phone();


Boolean b_Flag1_Phone = false, b_Flag2_Email = false, b_Flag3_Web = false;

// A present phone number shows its row and enables the button; the flag also controls the
// separators and backgrounds below.
if (NetworkCheck.nullCheck(CEI_Phone)) {
	RelativeLayout  rl_tel = (RelativeLayout) v.findViewById(R.id.rel_tel);
	rl_tel.setVisibility(View.VISIBLE);
	TextView tel_textview = (TextView) v.findViewById(R.id.txt_tel);

	tel_textview.setText(CEI_Phone);
	img_Tel.setClickable(true);
	img_Tel.setEnabled(true);
	b_Flag1_Phone = true;
}

if (NetworkCheck.nullCheck(CEI_Email)) {
	// The separator before mail appears only when the phone row is showing.
	if (b_Flag1_Phone) {
		TextView tv_s1 = (TextView) v.findViewById(R.id.sp1);
		TextView s1 = (TextView) v.findViewById(R.id.spp1);
		tv_s1.setVisibility(View.VISIBLE);
		s1.setVisibility(View.VISIBLE);
	}
	RelativeLayout rl_mail = (RelativeLayout) v.findViewById(R.id.rel_mail);
	rl_mail.setVisibility(View.VISIBLE);
	TextView mail_textview = (TextView) v.findViewById(R.id.txt_mail);
	mail_textview.setText(CEI_Email);
	img_Mail.setClickable(true);
	img_Mail.setEnabled(true);
	b_Flag2_Email = true;
}

if (NetworkCheck.nullCheck(CEI_WebSite)) {
	// The separator before web appears when either the phone or the mail row is showing.
	if (b_Flag1_Phone || b_Flag2_Email) {
		TextView tv_s2 = (TextView) v.findViewById(R.id.sp2);
		TextView s2 = (TextView) v.findViewById(R.id.spp2);
		tv_s2.setVisibility(View.VISIBLE);
		s2.setVisibility(View.VISIBLE);
	}
	RelativeLayout rl_Web = (RelativeLayout) v.findViewById(R.id.rel_web);
	rl_Web.setVisibility(View.VISIBLE);
	TextView web_textview = (TextView) v.findViewById(R.id.txt_web);
	web_textview.setText(CEI_WebSite);
	b_Flag3_Web = true;
	img_Web.setClickable(true);
	img_Web.setEnabled(true);
}

// Because && binds tighter than ||, the else-if reads (phone and email) or web. For example, phone
// and web without email gives false or true, so the phone button gets the top-right-rounded
// background.
if (b_Flag1_Phone && !b_Flag2_Email && !b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Tel.setBackground(thm.getWebButtonGradientColorWithRound());
	} else {
		img_Tel.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
	}

} else if (b_Flag1_Phone && b_Flag2_Email || b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Tel.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
	} else {
		img_Tel.setBackgroundDrawable(thm
				.getSocButtonGradientColorWithTopRightRound());
	}
} 

// Mail background, chosen case by case: mail alone is fully rounded, mail with web only is
// top-right rounded, mail with phone only is bottom-right rounded, and all three use the email
// background. Without mail the button keeps its default background.
if (b_Flag2_Email && !b_Flag1_Phone && !b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Mail.setBackground(thm.getWebButtonGradientColorWithRound());
	} else {
		img_Mail.setBackgroundDrawable(thm
				.getWebButtonGradientColorWithRound());
	}

} else if (b_Flag2_Email && !b_Flag1_Phone && b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Mail.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
	} else {
		img_Mail.setBackgroundDrawable(thm
				.getSocButtonGradientColorWithTopRightRound());
	}
} else if (b_Flag2_Email && b_Flag1_Phone && !b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Mail.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
	} else {
		img_Mail.setBackgroundDrawable(thm
				.getSocButtonGradientColorWithBottomRightRound());
	}
} else if (b_Flag2_Email && b_Flag1_Phone && b_Flag3_Web) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Mail.setBackground(thm.getEmailButtonGradientColorWithRound());
	} else {
		img_Mail.setBackgroundDrawable(thm
				.getEmailButtonGradientColorWithRound());
	}
} 



// Web alone is fully rounded. The else-if reads (web and email) or phone, so any case with a phone
// number gives this button the bottom-right-rounded background; phone plus web is one example.
if (b_Flag3_Web && !b_Flag2_Email && !b_Flag1_Phone) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Web.setBackground(thm.getWebButtonGradientColorWithRound());
	} else {
		img_Web.setBackgroundDrawable(thm
				.getWebButtonGradientColorWithRound());
	}

} else if (b_Flag3_Web && b_Flag2_Email || b_Flag1_Phone) {
	if (android.os.Build.VERSION.SDK_INT > 15) {
		img_Web.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
	} else {
		img_Web.setBackgroundDrawable(thm
				.getSocButtonGradientColorWithBottomRightRound());
	}
}
	// The bottom bar is shown if at least one of the three contact values is present.
	if (b_Flag1_Phone || b_Flag2_Email || b_Flag3_Web) {
		LinearLayout ll_social_button = (LinearLayout) v
				.findViewById(R.id.ll_bottom_button_layout);
		ll_social_button.setVisibility(View.VISIBLE);
	}
}
}
}
}
catch(Exception ext)
{
	// Catches anything thrown by the rendering above, such as a failure in the additional-info or
	// button code, and only prints it.
	ext.printStackTrace();
}
	}



	/**
	 * The file path is the files directory plus the name after buildImagePathforSlash is applied
	 * with a backslash argument. An existing, decodable file is scaled and set as the view's
	 * background. A file that exists but decodes to null falls back to the placeholder, set as the
	 * image bitmap. A missing file sets nothing. All exceptions are ignored.
	 */
	private void setCustomPageImage(String strImageName) {

		try {
			LinearLayout imageborder = (LinearLayout) v
					.findViewById(R.id.imageborder);
			imageborder.setVisibility(View.VISIBLE);

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);

			ImageView imgCustomElement = (ImageView) v
					.findViewById(R.id.customElement_image);
			File logoPath = new File(getActivity().getFilesDir()
					.toString(), "/"
					+ NetworkCheck.buildImagePathforSlash("\\", strImageName));
			if (logoPath.exists()) {
				// decodeFile returns null rather than throwing when the file is not a readable
				// image, which is what selects the placeholder branch.
				Bitmap bm = BitmapFactory.decodeFile(logoPath
						.getAbsolutePath());
				if (bm != null) {
					bm = NetworkCheck.getImageBitmap(bm, metrics);
					imgCustomElement
							.setBackgroundDrawable(new BitmapDrawable(
									getResources(), bm));
				} else {
					Bitmap default_bm = ((BitmapDrawable) getActivity()
							.getResources().getDrawable(
									R.drawable.dummyperson)).getBitmap();
					if (default_bm != null) {
						imageborder.setVisibility(View.VISIBLE);
						imgCustomElement.setImageBitmap(NetworkCheck
								.getImageBitmap(default_bm, metrics));
					}
				}
			}
		} catch (Exception e) {
		}
	}


	// Mail Code Start

	public void mailButtonEvent(View v) {
		// Sends an ACTION_SEND plain-text intent with CEI_Email as the single recipient through a
		// chooser with an empty title. Any exception while starting it shows an error message.
		try {
			Intent emailIntent = null;
			emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { CEI_Email });
			startActivity(Intent.createChooser(emailIntent, ""));
		} catch (Exception e) {
			showMessage("Error in sending mail!");
		}
	}


	// Mail Code end

	// Tel Code Start

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		// Only request code 1, the CALL_PHONE request made by the phone button, is handled:
		// granted starts the call, denied goes to the superclass. An empty result array, as when
		// the request is interrupted, and any other code do nothing.
		if (requestCode == 1 && grantResults.length > 0)
		{
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getCalled();
			} else
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Registers the call-state listener once per fragment instance, then dials the stored number
	 * with ACTION_CALL using a tel: URI. An empty number shows "Check Phone Number." instead, and
	 * a failure to start the call shows "Unable to call."
	 */
	public void getCalled()
	{
		TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (phoneListener == null) {
			phoneListener = new PhoneCallListener();
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
		if (!CEI_Phone.equals("") && !CEI_Phone.equals(null)){
			try {
				Intent CallIntent = new Intent(Intent.ACTION_CALL);
				CallIntent.setData(Uri.parse("tel:" + CEI_Phone));
				startActivity(CallIntent);
			}catch (Exception e){
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}

	/**
	 * Stops listening with LISTEN_NONE and clears the field before the superclass teardown;
	 * getActivity() is used here, while the fragment is still attached.
	 */
	@Override
	public void onDestroy() {
		if (phoneListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(
					Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Tracks one outgoing call: OFFHOOK sets the flag, and a following IDLE clears it. IDLE
	 * without a prior OFFHOOK leaves it false, and no other action is taken.
	 */
	private class PhoneCallListener extends PhoneStateListener {
 
		private boolean isPhoneCalling = false;
 
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
 
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// phone going offhook means dialing has begun.
				// Dialing is the process from when you press dial to when the
				// phone recieves the network.
				isPhoneCalling = true;
			}
 
			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// phone going idle means the call has finished- whether
				// unanswered, rejected, answered- and talked or not.
				if (isPhoneCalling) {
 
					// A call has just finished. It has been dialed, and hopefully
					// answered.
					isPhoneCalling = false;
				}
			}
 
		}
	}
	// Tel Code end
	
	class SpinnerAdapter extends ArrayAdapter<String> {
		/**
		 * ArrayAdapter whose closed view and dropdown rows come from getCustomView. Because it
		 * calls the enclosing fragment's getActivity(), it only works while that fragment is
		 * attached.
		 */
		List<String> objects = null;
		public SpinnerAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
			// Keeps the list that was passed in so that getCustomView can read each row's text by
			// position.
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getCustomView(position, convertView, parent);
			TextView txt_category = (TextView)row.findViewById(R.id.txt_category);
			
			// Only the closed, selected view is coloured grey; dropdown rows keep the colour from
			// the row layout.
			txt_category.setTextColor(Color.parseColor("#999999"));
			return row;
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			LayoutInflater inflater = getActivity().getLayoutInflater();

			View row = convertView;

			// A new row is inflated only when no view is offered for reuse; its TextView is cached
			// in a ViewHolder stored in the tag, so a reused row skips findViewById.
			if (row == null) {

				// Passing the parent with attachToRoot false lets the parent's layout parameters
				// apply without adding the row to it.
				row = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

				viewHolder = new ViewHolder();

				viewHolder.txt_category = (TextView) row.findViewById(R.id.txt_category);
				
				row.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) row.getTag();
			}

			viewHolder.txt_category.setText(objects.get(position));
			
			return row;
		}


		class ViewHolder {

			TextView txt_category;

		}
	}

	// Web code
	public void webButtonEvent(View view) {
		// With a network connection, it pushes a WebViewActivity fragment that receives the site
		// URL, the event key and fixed EventWeb and Name values in its bundle. Without one, it
		// shows the localized no-network title and message, joined by a newline.
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newFragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url", CEI_WebSite);
			bundle.putString("EventKey", ekey);
			bundle.putString("EventWeb", "presenInfo");
			bundle.putString("Name", "Website");

			newFragment.setArguments(bundle);
			mainFragmentActivity.pushFragments(newFragment, true,
					true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle",
                    "Alert")
                    + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage",
                            "No network avalible"));
		}
	}
}
