/*
 * Shows and edits the leads saved for the current event and exports them. The leads field is the
 * same list object the adapter displays. Each change (a note, a deletion) mutates that list,
 * writes the whole list back with save, and calls refresh. The static load and save also serve
 * ProfileScanMainFragment, which adds scans to the same file. The export builds a CSV file through
 * GenerateCsvReport and offers it to a sending app as a content URI.
 */
package com.valdatix.profileScan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The leads scanned at the current event (filesDir/<eventKey>/ScannedProfiles.json): tap a lead to
 * write a note, long-press to delete it, and export all of them as Attendee.csv by e-mail.
 */
public class ScannedProfileListFragment extends BaseFragment {

	/**
	 * File name inside filesDir/<eventKey>/, shared by load and save.
	 */
	static final String FILE_NAME = "ScannedProfiles.json";

	String ekey;
	Theme thm;
	/**
	 * LeadAdapter is built on this exact list object. onCreateView must therefore assign it from
	 * load before creating the adapter, and later code must mutate it rather than replace it.
	 */
	ArrayList<ScanProfileInfoModel> leads = new ArrayList<ScanProfileInfoModel>();
	LeadAdapter adapter;
	TextView noLeads;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_scanned_list, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(getString(R.string.me_scanned_leads));

		// Loaded before the adapter is built, because the adapter keeps a reference to this list.
		leads = load(getActivity(), ekey);
		noLeads = (TextView) view.findViewById(R.id.me_txt_no_leads);
		ListView list = (ListView) view.findViewById(R.id.me_list_leads);
		adapter = new LeadAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes leads directly, since the adapter is backed by that same
				// list.
				editNote(leads.get(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				confirmDelete(leads.get(position));
				// Returning true consumes the long press, so the item click that opens the note
				// editor does not fire as well.
				return true;
			}
		});
		view.findViewById(R.id.me_btn_export_csv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exportCsv();
			}
		});
		refresh();
		return view;
	}

	void refresh() {
		// The adapter reads the shared list, so notifying it after any mutation is enough to
		// redraw. The empty label is toggled from the same list.
		adapter.notifyDataSetChanged();
		noLeads.setVisibility(leads.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void editNote(final ScanProfileInfoModel lead) {
		final EditText input = new EditText(getActivity());
		input.setText(lead.getNotes());
		new AlertDialog.Builder(getActivity())
				.setTitle(lead.getFirstname() + " " + lead.getLastname())
				.setView(input)
				.setPositiveButton(R.string.me_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Changes the lead object inside leads, so saving the list writes the new
						// note without another lookup.
						lead.Notes = input.getText().toString().trim();
						save(getActivity(), ekey, leads);
						refresh();
					}
				})
				.setNegativeButton(R.string.me_cancel, null)
				.show();
	}

	void confirmDelete(final ScanProfileInfoModel lead) {
		new AlertDialog.Builder(getActivity())
				.setMessage(R.string.me_delete_lead)
				.setPositiveButton(R.string.me_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ScanProfileInfoModel does not override equals, so this removes that very
						// object even if another lead has the same fields.
						leads.remove(lead);
						save(getActivity(), ekey, leads);
						refresh();
					}
				})
				.setNegativeButton(R.string.me_cancel, null)
				.show();
	}

	/** Writes Attendee.csv to the cache folder and hands it to a mail app. */
	void exportCsv() {
		// With no leads, no CSV is generated and no share screen opens.
		if (leads.isEmpty()) {
			showMessage(getString(R.string.me_no_leads));
			return;
		}
		new GenerateCsvReport(getActivity()).genCSV(leads);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/csv");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.me_scanned_leads));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.me_leads_attached));
		// The stream URI names Attendee.csv under the package's ".provider" authority, so genCSV
		// must have written the file that this URI serves; the file name and authority must stay
		// in step with it.
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("content://" + getActivity().getPackageName() + ".provider/Attendee.csv"));
		// Lets the receiving app read the content URI without holding its own permission.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(Intent.createChooser(intent, getString(R.string.me_export_csv)));
		} catch (ActivityNotFoundException e) {
			// Thrown by startActivity when nothing can take the intent; it is shown as a message
			// instead of crashing.
			showMessage(getString(R.string.me_no_mail_app));
		}
	}

	class LeadAdapter extends ArrayAdapter<ScanProfileInfoModel> {
		LeadAdapter(Context context) {
			// The leads list is the adapter's backing data, which is why refresh only needs
			// notifyDataSetChanged.
			super(context, R.layout.me_scanned_row, leads);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every view in them is overwritten below, so no stale
			// text carries over.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_scanned_row, parent, false);
			}
			ScanProfileInfoModel lead = leads.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.me_txt_lead_name);
			// trim drops the joining space when one name part is empty; for example, "Ann" and ""
			// give "Ann".
			name.setText((lead.getFirstname() + " " + lead.getLastname()).trim());
			name.setTextColor(thm.getItemHeaderForeColor());
			setLine((TextView) convertView.findViewById(R.id.me_txt_lead_company), join(", ", lead.getUser_title(), lead.getUser_employer()));
			setLine((TextView) convertView.findViewById(R.id.me_txt_lead_contact), join("  ", lead.getEmail(), lead.getPhone()));
			setLine((TextView) convertView.findViewById(R.id.me_txt_lead_note), lead.getNotes());
			return convertView;
		}

		/**
		 * Sets the text and hides the line when nullCheck rejects the value, so empty title,
		 * contact or note lines take no space.
		 */
		private void setLine(TextView text, String value) {
			text.setText(value);
			text.setTextColor(thm.getPageForeColor());
			text.setVisibility(NetworkCheck.nullCheck(value) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Joins two optional parts. For example, "CTO" and "Acme" with ", " give "CTO, Acme", "CTO"
	 * and "" give "CTO", and two empty values give "".
	 */
	static String join(String separator, String a, String b) {
		boolean hasA = NetworkCheck.nullCheck(a);
		boolean hasB = NetworkCheck.nullCheck(b);
		return hasA && hasB ? a + separator + b : hasA ? a : hasB ? b : "";
	}

	// ------------------------------------------------------------------ storage

	static class LeadFile {
		/**
		 * Gson uses the field name as the JSON key, so renaming Profiles changes the file format
		 * that load expects.
		 */
		ArrayList<ScanProfileInfoModel> Profiles = new ArrayList<ScanProfileInfoModel>();
	}

	/**
	 * Returns a fresh empty list when the file is missing, has no Profiles, or cannot be read. An
	 * unreadable file is renamed with a millisecond suffix, so the next save starts a new file
	 * while the old content is kept beside it.
	 */
	static ArrayList<ScanProfileInfoModel> load(Context context, String eventKey) {
		File file = new File(context.getFilesDir() + "/" + eventKey, FILE_NAME);
		if (file.exists()) {
			try {
				LeadFile leads = FileUtils.readJsonFile(new Gson(), file, LeadFile.class);
				if (leads != null && leads.Profiles != null) {
					return leads.Profiles;
				}
			} catch (Exception e) {
				e.printStackTrace();
				file.renameTo(new File(file.getPath() + "." + System.currentTimeMillis()));
			}
		}
		return new ArrayList<ScanProfileInfoModel>();
	}

	/**
	 * Rewrites the whole file with the given list and creates the event folder if needed. Errors
	 * are only printed, so callers get no sign that a save failed.
	 */
	static void save(Context context, String eventKey, ArrayList<ScanProfileInfoModel> profiles) {
		LeadFile leads = new LeadFile();
		leads.Profiles = profiles;
		try {
			File dir = new File(context.getFilesDir() + "/" + eventKey);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME));
			try {
				// Explicit UTF-8 so names and notes do not depend on the device's default charset.
				out.write(new Gson().toJson(leads).getBytes("UTF-8"));
			} finally {
				// The finally block closes the stream even when the write throws.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One scanned lead; its fields are the keys of ScannedProfiles.json. */
	public static class ScanProfileInfoModel {
		/**
		 * Empty-string defaults keep fields non-null for leads built in parse; the getters feed
		 * them straight into string joins.
		 */
		String ProfileKey = "";
		String Firstname = "";
		String Lastname = "";
		String Email = "";
		String Phone = "";
		String User_title = "";
		String User_employer = "";
		String Address = "";
		String Notes = "";
		/**
		 * Milliseconds since the epoch, set when the code is parsed.
		 */
		long ScanDate;

		public String getProfileKey() {
			return ProfileKey;
		}

		public String getFirstname() {
			return Firstname;
		}

		public String getLastname() {
			return Lastname;
		}

		public String getEmail() {
			return Email;
		}

		public String getPhone() {
			return Phone;
		}

		public String getUser_title() {
			return User_title;
		}

		public String getUser_employer() {
			return User_employer;
		}

		public String getAddress() {
			return Address;
		}

		public String getNotes() {
			return Notes;
		}
	}
}
