/*
 * Finds the winner with the given key among the loaded winners and fills the shared detail layout
 * with its fields. It adds a Photos action only when that winner's photo folder holds files, and
 * always adds a notes action once a winner is found.
 */
package com.valdatix.winner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.DetailFragment;
import com.valdatix.schdule.PhotoGalleryActivity;

import java.io.File;

/**
 * One award winner of ACSWinners.json: name, maker, company, type and place, its photos (files
 * under <event>/<WinnerPhotoFile>/<key>/) and a note. Arguments: "CHEESE_KEY", "EVENT_KEY".
 */
public class WinnerProfile extends DetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateDetail(inflater, "Winner");
		final String key = getArguments().getString("CHEESE_KEY");
		WinnerModel.Winner winner = null;
		try {
			// Keys are compared ignoring case. Any failure is caught and leaves winner null; this
			// includes an unloaded model (winnerModel null) or a winner without a key.
			for (WinnerModel.Winner w : WinnerModelSingleton.get_instance(getActivity(), ekey).winnerModel.getWinnerList()) {
				if (w.getCheeseKey().equalsIgnoreCase(key)) {
					winner = w;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no match, the inflated view is returned with no fields added.
		if (winner == null)
			return detailView;
		setTitle(winner.getCheeseName());
		setSubtitle(join("\n", winner.getOriginalCheesemaker(), winner.getCompanyName()));
		addField("Award", winner.getWinnerType());
		addField("Location", join(", ", winner.getStateProvince(), winner.getCountry()));
		// File.list returns null when the folder is missing or unreadable, so both null and an
		// empty array hide the Photos action.
		String[] photos = new File(getActivity().getFilesDir(), ekey + "/" + ApplicationClass.WinnerPhotoFile + "/" + key).list();
		if (photos != null && photos.length > 0) {
			addAction("Photos", new View.OnClickListener() {
				public void onClick(View v) {
					Fragment gallery = new PhotoGalleryActivity();
					Bundle args = new Bundle();
					// The gallery receives only the key, under the argument name CheeseKey rather
					// than CHEESE_KEY.
					args.putString("CheeseKey", key);
					gallery.setArguments(args);
					mainFragmentActivity.pushFragments(gallery, true, true, false);
				}
			});
		}
		addNotesAction(key, "Winner", "WinnersNotes", "W", winner.getCheeseName());
		return detailView;
	}
}
