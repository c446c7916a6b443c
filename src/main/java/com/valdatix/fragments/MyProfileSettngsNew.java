/*
 * Shows one check box for whether the message centre is on for the signed-in profile in the
 * current event, and reports changes through MessageListOnline. The initial state comes from the
 * local database, keyed by event and member profile key. While created, the fragment is registered
 * as the activity's mpsn, and it unregisters itself on destroy.
 */
package com.valdatix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.MessageListOnline;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import utils.Theme;

/**
 * Settings of my profile (opened from MeModuleMyProfileNew): whether the message centre is on for
 * me in the current event. The container keeps the open settings screen as its mpsn.
 */
public class MyProfileSettngsNew extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_profile_settings, container, false);
		mainFragmentActivity.setMpsn(this);
		final String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(getString(R.string.me_settings));

		String profileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		// The database is opened for this query only and closed right after it.
		int status = new MeetingCaddiesSQLiteQueries().get_message_center_status(DatabaseManager.getInstance().openDatabase(),
				ekey, profileKey);
		DatabaseManager.getInstance().closeDatabase();

		CheckBox messageCenter = (CheckBox) view.findViewById(R.id.me_chk_message_center);
		messageCenter.setTextColor(thm.getPageForeColor());
		// Only a stored status of 1 counts as on; any other value leaves the box unchecked.
		messageCenter.setChecked(status == 1);
		// The listener is attached after setChecked, so showing the stored state does not report a
		// change.
		messageCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean on) {
				MessageListOnline.setMessageCenterStatus(mainFragmentActivity, ekey, on);
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		// The registration is cleared only if it still points here, so a newer settings screen
		// that registered itself is not dropped.
		if (mainFragmentActivity != null && mainFragmentActivity.getMpsn() == this) {
			mainFragmentActivity.setMpsn(null);
		}
		super.onDestroy();
	}
}
