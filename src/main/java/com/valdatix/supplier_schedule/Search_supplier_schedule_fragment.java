/*
 * Shows a themed form where the user types a supplier number or name. Pressing Search scans the
 * loaded supplier schedules for a match. On a hit it pushes the schedule list for that supplier
 * with the get-schedule flag set. findSupplier returns the matching map key and records in
 * scheduleUnreadable whether the lookup failed; the click handler reads that flag right after the
 * call to choose its message.
 */
package com.valdatix.supplier_schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.util.List;
import java.util.Map;

import utils.Theme;

/**
 * Finds a supplier of UniProSupplierSchedules.json by supplier number (or name) and opens
 * SupplierScheduleListFragment for that supplier in "Get Schedule" mode, where the supplier's access
 * code unlocks the schedule. Arguments: "MenuName" (header), "EVENT_KEY".
 */
public class Search_supplier_schedule_fragment extends BaseFragment {

	/**
	 * Set only by findSupplier and read straight after it in the click handler. It tells a read
	 * failure apart from a plain miss, since both return null.
	 */
	private boolean scheduleUnreadable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sb_search_schedule, null);
		final String eventKey = getArguments().getString("EVENT_KEY");
		final String title = getArguments().getString("MenuName");
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		view.findViewById(R.id.sb_inner).setBackgroundColor(thm.getPageBackColor());
		// An empty or missing MenuName falls back to the fixed header text.
		mainFragmentActivity.setHeaderLabel(title != null && title.length() > 0 ? title : "Supplier Schedule");
		TextView label = (TextView) view.findViewById(R.id.sb_search_label);
		label.setTextColor(thm.getPageForeColor());
		label.setText("Enter the supplier number");
		final EditText number = (EditText) view.findViewById(R.id.sb_search_number);
		Button search = (Button) view.findViewById(R.id.sb_search_button);
		search.setTextColor(thm.getHeaderForeColor());
		search.setBackgroundColor(thm.getHeaderBackColor());
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input is trimmed before matching, so " 1042 " finds supplier 1042.
				String supplierKey = findSupplier(eventKey, number.getText().toString().trim());
				if (supplierKey == null) {
					showMessage(scheduleUnreadable ? "The supplier schedule could not be read." : "No supplier found for this number.");
					return;
				}
				Fragment fragment = new SupplierScheduleListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("MenuName", title);
				bundle.putString("EVENT_KEY", eventKey);
				// The key passed on is the map key that was found, not the typed text, so the list
				// receives the exact stored form of the number.
				bundle.putString("SUPPLIER_KEY", supplierKey);
				bundle.putBoolean("GET_SCHEDULE_FLAG", true);
				fragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		return view;
	}

	/** Key of the supplier whose number or name is text (ignoring case), or null. */
	private String findSupplier(String eventKey, String text) {
		// Reset on every call so that a failure from an earlier search does not change the message
		// for this one. Blank input returns null as a miss, not as a failure.
		scheduleUnreadable = false;
		if (text.length() == 0)
			return null;
		try {
			// get_instance may reread the file and throw on invalid JSON. Any exception here,
			// including a failed cast below, ends the scan and marks the schedule unreadable.
			Map<?, ?> suppliers = SupplierScheduleSingltone.get_instance(getActivity(), eventKey).getSupplierWiseScheduleHash();
			for (Map.Entry<?, ?> entry : suppliers.entrySet()) {
				List<?> schedules = (List<?>) entry.getValue();
				if (schedules == null || schedules.isEmpty())
					continue;
				// Number and name are taken from the first entry of each group only. Null or empty
				// groups are skipped.
				SupplierScheduleModel.SupplierSchedules first = (SupplierScheduleModel.SupplierSchedules) schedules.get(0);
				// Both fields are compared ignoring case. A null field becomes "", which never
				// equals the non-empty input. If two suppliers share a name, the first one in map
				// iteration order wins.
				if (text.equalsIgnoreCase(trim(first.getSupplierNumber())) || text.equalsIgnoreCase(trim(first.getSupplierName())))
					return (String) entry.getKey();
			}
		} catch (Exception e) {
			e.printStackTrace();
			scheduleUnreadable = true;
		}
		return null;
	}

	/**
	 * Null-safe trim, so a missing number or name compares as empty rather than throwing.
	 */
	private static String trim(String value) {
		return value == null ? "" : value.trim();
	}
}
