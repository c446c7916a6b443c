/*
 * Shows the signed-in user's profile from the server and offers edit and settings buttons.
 * onCreateView inflates and themes the layout, wires both buttons and calls loadProfile.
 * loadProfile builds the request from the stored member profile key and runs
 * GetDataFromServerTask, whose listener passes the first entry of "Profiles" to showProfile. The
 * fields view and thm are set in onCreateView and used by every later method, so loadProfile,
 * showProfile and setText need it to have run first. A successful edit triggers loadProfile again.
 */
package com.valdatix.ndia2018;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.fragments.MyProfileSettngsNew;
import com.valdatix.memodule.MeModuleActivity;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.json.JSONObject;

import java.net.URLEncoder;

import utils.NetworkCheck;
import utils.Theme;

/**
 * My profile: the signed-in user's profile from Event/UserProfile. "Edit" opens the sign-in
 * activity in profile edit mode (request 1111, result handed back by the container), "Settings"
 * opens MyProfileSettngsNew.
 */
public class MeModuleMyProfileNew extends MeModuleActivity {

	/**
	 * Also sent in the "reqestCode" extra and matched in onActivityResult to tell the edit result
	 * apart from other results.
	 */
	private static final int REQUEST_EDIT_PROFILE = 1111;

	View view;
	Theme thm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.me_my_profile, container, false);
		String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		// Arguments are optional; without them, or without a "Name", the header falls back to the
		// string resource.
		String name = getArguments() != null ? getArguments().getString("Name") : null;
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(name) ? name : getString(R.string.me_my_profile));

		view.findViewById(R.id.me_btn_edit_profile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
				intent.putExtra("dialogtype", "EditModeProfile");
				intent.putExtra("from", "");
				intent.putExtra("reqestCode", REQUEST_EDIT_PROFILE);
				intent.putExtra("AccessCode", "");
				intent.putExtra("menuType", "MyProfile");
				intent.putExtra("isPhotoActivity", false);
				startMeActivityForResult(intent, REQUEST_EDIT_PROFILE);
			}
		});
		view.findViewById(R.id.me_btn_profile_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainFragmentActivity.pushFragments(new MyProfileSettngsNew(), true, true, false);
			}
		});
		loadProfile();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the edit screen returned a true boolean "result"; a cancelled edit or
		// missing data keeps the profile already shown.
		if (requestCode == REQUEST_EDIT_PROFILE && data != null && data.getBooleanExtra("result", false) && view != null) {
			loadProfile();
		}
	}

	void loadProfile() {
		// The profile key comes from stored preferences for the client key, not from this
		// fragment's arguments.
		String profileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		String url;
		try {
			// The client key is lowercased and the profile key URL-encoded, so characters such as
			// '&' or '+' in the key cannot break the query string.
			url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase()
					+ "&UserProfileKEY=" + URLEncoder.encode(profileKey, "UTF-8");
		} catch (Exception e) {
			// If the URL cannot be built, nothing is requested and the progress indicator is never
			// shown.
			return;
		}
		view.findViewById(R.id.me_progress_profile).setVisibility(View.VISIBLE);
		new GetDataFromServerTask(getActivity(), url, false, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// The reply can arrive after the fragment has left its activity; returning here
				// avoids touching views or calling getString without one.
				if (getActivity() == null || view == null) {
					return;
				}
				// The indicator is hidden before parsing, so it also disappears when the reply
				// cannot be read.
				view.findViewById(R.id.me_progress_profile).setVisibility(View.GONE);
				try {
					// Only the first profile is shown; a missing "Profiles" array, an empty array
					// or invalid JSON all throw and show the not-loaded message.
					showProfile(new JSONObject(response).getJSONArray("Profiles").getJSONObject(0));
				} catch (Exception e) {
					showMessage(getString(R.string.me_profile_not_loaded));
				}
			}
		}).execute();
	}

	void showProfile(JSONObject p) {
		// optString gives "" for a missing key, and join keeps only the values
		// NetworkCheck.nullCheck accepts. The name is the only field drawn in the header colour.
		setText(R.id.me_txt_profile_name, join(" ", p.optString("Prefix"), p.optString("FirstName"),
				p.optString("MiddleName"), p.optString("LastName"), p.optString("Suffix")), true);
		// Example: Title "Engineer" and Employer "Staff" give "Engineer, Staff"; with no separator
		// at the start or end.
		setText(R.id.me_txt_profile_title, join(", ", p.optString("Title"), p.optString("Employer")), false);
		setText(R.id.me_txt_profile_email, p.optString("Email"), false);
		setText(R.id.me_txt_profile_phone, p.optString("Phone"), false);
		setText(R.id.me_txt_profile_address, join(", ", p.optString("AddressLine1"), p.optString("AddressLine2"),
				p.optString("City"), p.optString("State"), p.optString("PostalCode"), p.optString("Country")), false);
		ImageView photo = (ImageView) view.findViewById(R.id.me_img_profile);
		String image = p.optString("ProfileImage");
		if (NetworkCheck.nullCheck(image)) {
			// Backslashes in the stored image path become slashes before it is appended to the
			// download base URL.
			imageLoader.displayImage(ApplicationClass.ProfileImageDownloadBaseUrl + image.replace("\\", "/"), photo);
		} else {
			photo.setImageResource(R.drawable.default_persion);
		}
	}

	private void setText(int id, String value, boolean header) {
		TextView text = (TextView) view.findViewById(id);
		text.setText(value);
		text.setTextColor(header ? thm.getItemHeaderForeColor() : thm.getPageForeColor());
		// An empty value hides its line, so a profile without a phone leaves no blank row.
		text.setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/** The real values (see NetworkCheck.nullCheck) joined by the separator. */
	private static String join(String separator, String... values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			if (NetworkCheck.nullCheck(v)) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				// Each kept value is trimmed, and the separator is added only between two kept
				// values.
				sb.append(v.trim());
			}
		}
		return sb.toString();
	}
}
