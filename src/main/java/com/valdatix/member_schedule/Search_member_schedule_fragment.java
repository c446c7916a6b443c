package com.valdatix.member_schedule;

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
 * Finds a member of UniProMemberSchedules.json by member number (or name) and opens
 * MemberScheduleListFragment for that member in "Get Schedule" mode, where the member's access
 * code unlocks the schedule. Arguments: "MenuName" (header), "EVENT_KEY".
 */
public class Search_member_schedule_fragment extends BaseFragment {

	private boolean scheduleUnreadable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sb_search_schedule, null);
		final String eventKey = getArguments().getString("EVENT_KEY");
		final String title = getArguments().getString("MenuName");
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		view.findViewById(R.id.sb_inner).setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(title != null && title.length() > 0 ? title : "Member Schedule");
		TextView label = (TextView) view.findViewById(R.id.sb_search_label);
		label.setTextColor(thm.getPageForeColor());
		label.setText("Enter the member number");
		final EditText number = (EditText) view.findViewById(R.id.sb_search_number);
		Button search = (Button) view.findViewById(R.id.sb_search_button);
		search.setTextColor(thm.getHeaderForeColor());
		search.setBackgroundColor(thm.getHeaderBackColor());
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String memberKey = findMember(eventKey, number.getText().toString().trim());
				if (memberKey == null) {
					showMessage(scheduleUnreadable ? "The member schedule could not be read." : "No member found for this number.");
					return;
				}
				Fragment fragment = new MemberScheduleListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("MenuName", title);
				bundle.putString("EVENT_KEY", eventKey);
				bundle.putString("MEMBER_KEY", memberKey);
				bundle.putBoolean("GET_SCHEDULE_FLAG", true);
				fragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		return view;
	}

	/** Key of the member whose number or name is text (ignoring case), or null. */
	private String findMember(String eventKey, String text) {
		scheduleUnreadable = false;
		if (text.length() == 0)
			return null;
		try {
			Map<?, ?> members = MemberScheduleSingletone.get_instance(getActivity(), eventKey).getMemberWiseScheduleHash();
			for (Map.Entry<?, ?> entry : members.entrySet()) {
				List<?> schedules = (List<?>) entry.getValue();
				if (schedules == null || schedules.isEmpty())
					continue;
				MemberScheduleModel.MemberSchedules first = (MemberScheduleModel.MemberSchedules) schedules.get(0);
				if (text.equalsIgnoreCase(trim(first.getMemberNumber())) || text.equalsIgnoreCase(trim(first.getMemberName())))
					return (String) entry.getKey();
			}
		} catch (Exception e) {
			e.printStackTrace();
			scheduleUnreadable = true;
		}
		return null;
	}

	private static String trim(String value) {
		return value == null ? "" : value.trim();
	}
}
