/*
 * Records attendee leads by scanning a code and saving it into the current event's lead file. The
 * scan button starts ScanActivity for a result. onActivityResult reads the scanned text from the
 * returned intent and turns it into a lead with parse. It then loads the saved leads through
 * ScannedProfileListFragment.load, refuses a profile key that is already stored, puts the new lead
 * first, saves the list and opens the lead list. parse tries a vCard first, then a seven-field
 * comma list, and otherwise keeps the raw text as both key and first name.
 */
package com.valdatix.profileScan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.ScanActivity;
import com.valdatix.profileScan.ScannedProfileListFragment.ScanProfileInfoModel;

import java.util.ArrayList;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Lead retrieval: scan another attendee's badge QR code, show my own QR code, and list the scanned
 * leads. A scan is read as the app's own QR formats (comma list "key,first,last,email,phone,title,
 * employer" or a vCard); any other text (e.g. a badge id) is kept as it is.
 */
public class ProfileScanMainFragment extends BaseFragment {

	/**
	 * Request code that onActivityResult checks, so only the scanner's result is turned into a
	 * lead.
	 */
	private static final int REQUEST_SCAN = 1;

	/**
	 * Set in onCreateView; onActivityResult uses it to pick which event's lead file to load and
	 * save, so it relies on the view having been created first.
	 */
	String ekey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_profile_scan_main, container, false);
		ApplicationClass app = (ApplicationClass) getActivity().getApplication();
		ekey = app.getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(app.getMenuName()) ? app.getMenuName()
				: getString(R.string.me_scan_title));

		Button scan = (Button) view.findViewById(R.id.me_btn_scan_badge);
		Button myCode = (Button) view.findViewById(R.id.me_btn_my_qr);
		Button leads = (Button) view.findViewById(R.id.me_btn_scanned_leads);
		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCameraAvailable()) {
					startActivityForResult(new Intent(getActivity(), ScanActivity.class), REQUEST_SCAN);
				} else {
					showMessage(getString(R.string.me_scan_no_camera));
				}
			}
		});
		myCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainFragmentActivity.pushFragments(new DisplayMyQRcodeFragment(), true, true, false);
			}
		});
		leads.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainFragmentActivity.pushFragments(new ScannedProfileListFragment(), true, true, false);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaves early on another request, a cancelled scan, a missing intent, or a detached
		// fragment, since the file paths and messages below need the activity.
		if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null || getActivity() == null) {
			return;
		}
		String text = data.getStringExtra("SCAN_RESULT");
		if (!NetworkCheck.nullCheck(text)) {
			showMessage(getString(R.string.me_scan_unrecognized));
			return;
		}
		// Trimming first means the stored key, and so the duplicate check, ignores surrounding
		// whitespace.
		ScanProfileInfoModel lead = parse(text.trim());
		ArrayList<ScanProfileInfoModel> leads = ScannedProfileListFragment.load(getActivity(), ekey);
		// Keys are compared exactly and case-sensitively. For a vCard or plain scan the key is the
		// whole trimmed text, so only an identical code counts as already scanned.
		for (ScanProfileInfoModel old : leads) {
			if (lead.getProfileKey().equals(old.getProfileKey())) {
				showMessage(getString(R.string.me_lead_already_scanned));
				return;
			}
		}
		// Index 0 puts the newest lead at the top of the list view.
		leads.add(0, lead);
		ScannedProfileListFragment.save(getActivity(), ekey, leads);
		showMessage(getString(R.string.me_lead_saved));
		mainFragmentActivity.pushFragments(new ScannedProfileListFragment(), true, true, false);
	}

	/** Builds a lead from the text of a scanned code. */
	static ScanProfileInfoModel parse(String text) {
		ScanProfileInfoModel lead = new ScanProfileInfoModel();
		// Scan time in milliseconds since the epoch; it is stored with the lead in the JSON file.
		lead.ScanDate = System.currentTimeMillis();
		// Default key is the whole text; only the seven-field comma format replaces it with its
		// first field.
		lead.ProfileKey = text;
		// Case-insensitive test; leading spaces would defeat it, which the caller's trim prevents.
		if (text.toUpperCase().startsWith("BEGIN:VCARD")) {
			// first() gives null when no card could be read, and then the text falls through to
			// the comma and plain-text handling below.
			VCard card = Ezvcard.parse(text).first();
			if (card != null) {
				// A structured name fills first and last name; failing that, the whole formatted
				// name goes into Firstname and Lastname stays empty.
				if (card.getStructuredName() != null) {
					lead.Firstname = value(card.getStructuredName().getGiven());
					lead.Lastname = value(card.getStructuredName().getFamily());
				} else if (card.getFormattedName() != null) {
					lead.Firstname = value(card.getFormattedName().getValue());
				}
				if (!card.getEmails().isEmpty()) {
					lead.Email = value(card.getEmails().get(0).getValue());
				}
				if (!card.getTelephoneNumbers().isEmpty()) {
					lead.Phone = value(card.getTelephoneNumbers().get(0).getText());
				}
				if (!card.getTitles().isEmpty()) {
					lead.User_title = value(card.getTitles().get(0).getValue());
				}
				if (card.getOrganization() != null && !card.getOrganization().getValues().isEmpty()) {
					lead.User_employer = value(card.getOrganization().getValues().get(0));
				}
				if (!card.getAddresses().isEmpty()) {
					Address a = card.getAddresses().get(0);
					List<String> parts = new ArrayList<String>();
					// Parts are joined in the order street, locality, region, postal code,
					// country, and rejected ones are skipped. For example, "1 Main St",
					// "Springfield", null, "12345" and null become "1 Main St, Springfield,
					// 12345".
					for (String p : new String[]{a.getStreetAddress(), a.getLocality(), a.getRegion(), a.getPostalCode(), a.getCountry()}) {
						if (NetworkCheck.nullCheck(p)) {
							parts.add(p);
						}
					}
					lead.Address = android.text.TextUtils.join(", ", parts);
				}
				return lead;
			}
		}
		// A limit of -1 keeps trailing empty fields, so "k,Ann,Lee,,,," still splits into 7
		// fields. A plain split would drop the trailing empties and yield 3.
		String[] fields = text.split(",", -1);
		// Any other count makes the whole text the first name. For example, an employer containing
		// a comma gives 8 fields and falls into that branch.
		if (fields.length == 7) {
			lead.ProfileKey = fields[0];
			lead.Firstname = fields[1];
			lead.Lastname = fields[2];
			lead.Email = fields[3];
			lead.Phone = fields[4];
			lead.User_title = fields[5];
			lead.User_employer = fields[6];
		} else {
			lead.Firstname = text;
		}
		return lead;
	}

	/**
	 * Maps null to "", so model fields stay non-null for the string joins and equals calls that
	 * use them.
	 */
	private static String value(String s) {
		return s == null ? "" : s;
	}
}
