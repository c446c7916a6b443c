/*
 * Lets the user send a meeting request to an exhibitor by e-mail, or call them. onCreateView looks
 * the exhibitor up in the event's Exhibitors.json by key, taking its e-mail, phone and contact
 * name. It shows each button only when its value passes nullCheck. The mail button opens a mail
 * chooser and then calls rememberRequest. That method adds the exhibitor key to Schedule.json
 * once, rewriting the whole file. Calling does not record anything.
 */
package com.valdatix.schdule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import utils.FileUtils;
import utils.NetworkCheck;

/**
 * Meeting request to an exhibitor that has no bookable slots: the user writes a message and sends
 * it by e-mail, or calls the exhibitor. A sent request is remembered in
 * <ekey>/Exhibitors/Schedule.json as {"Schedule":[{"ReceiverKEY":<exhibitor key>}]}.
 */
public class ScheduleModuleManagement extends BaseFragment {

	String ekey, exhibitorKey, Title;
	/**
	 * Stay null when the file cannot be read or no exhibitor matches; the visibility of the mail
	 * and call buttons follows these values.
	 */
	String email = null, phone = null, contact = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.schedule_module_management, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		exhibitorKey = getArguments().getString("exhibitorKey");
		Title = getArguments().getString("Title");
		mainFragmentActivity.setHeaderLabel(Title);
		utils.Theme thm = utils.Theme.getInstance(getActivity(), ekey);
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		try {
			// Exhibitors.json lives directly in the event folder.
			File file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
			ExhibitorsModel model = FileUtils.readJsonFile(new Gson(), file, ExhibitorsModel.class);
			for (ExhibitorsModel.ExhibitorsList exhibitor : model.getExbList()) {
				// A null key never matches. The comparison ignores case, and the loop stops at the
				// first match.
				if (exhibitorKey != null && exhibitorKey.equalsIgnoreCase(exhibitor.getEEX_EventExhibitorKEY())) {
					email = exhibitor.getEEX_Email();
					phone = exhibitor.getEEX_Phone();
					contact = exhibitor.getEEX_ContactName();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView to = (TextView) view.findViewById(R.id.txt_meeting_contact);
		to.setTextColor(thm.getItemHeaderForeColor());
		// Without a contact name, the header title is shown as the recipient.
		to.setText(NetworkCheck.nullCheck(contact) ? contact : Title);
		final EditText message = (EditText) view.findViewById(R.id.ed_meeting_message);
		Button mail = (Button) view.findViewById(R.id.btn_meeting_mail);
		Button call = (Button) view.findViewById(R.id.btn_meeting_call);
		mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
		call.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
		mail.setTextColor(thm.getHeaderForeColor());
		call.setTextColor(thm.getHeaderForeColor());
		mail.setVisibility(NetworkCheck.nullCheck(email) ? View.VISIBLE : View.GONE);
		call.setVisibility(NetworkCheck.nullCheck(phone) ? View.VISIBLE : View.GONE);

		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle e-mail
				// addresses.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
				intent.putExtra(Intent.EXTRA_SUBJECT, "Meeting request: " + Title);
				intent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
				try {
					startActivity(Intent.createChooser(intent, "Send meeting request"));
					// Runs once the chooser has started without throwing, so the request is
					// recorded whether or not a mail is actually sent.
					rememberRequest();
				} catch (Exception e) {
					showMessage("No e-mail application found.");
				}
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_DIAL only fills in the dialer with the number and needs no call
					// permission; calls are not recorded.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
				} catch (Exception e) {
					showMessage("No phone application found.");
				}
			}
		});
		return view;
	}

	/** Adds this exhibitor to Exhibitors/Schedule.json once. */
	void rememberRequest() {
		try {
			File dir = new File(getActivity().getFilesDir() + "/" + ekey + "/Exhibitors");
			dir.mkdirs();
			File f = new File(dir, "Schedule.json");
			JSONObject root = new JSONObject();
			// An empty or missing file starts from a new object instead of being parsed.
			if (f.exists() && f.length() > 0) {
				root = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "/Exhibitors/Schedule").toString());
			}
			JSONArray schedule = root.optJSONArray("Schedule");
			if (schedule == null) {
				schedule = new JSONArray();
			}
			// Exact, case-sensitive comparison, unlike the case-insensitive exhibitor lookup in
			// onCreateView; an existing key ends the method without writing.
			for (int i = 0; i < schedule.length(); i++) {
				if (exhibitorKey.equals(schedule.getJSONObject(i).optString("ReceiverKEY"))) {
					return;
				}
			}
			// Appends the key, so the file holds one entry for each exhibitor asked.
			schedule.put(new JSONObject().put("ReceiverKEY", exhibitorKey));
			root.put("Schedule", schedule);
			// false overwrites the file with the full updated object.
			FileOutputStream os = new FileOutputStream(f, false);
			// getBytes uses the platform default charset.
			os.write(root.toString().getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
