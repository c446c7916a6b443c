/*
 * Builds the profile screen for one sponsor from the event's sponsor file, then adds a favourite
 * toggle and a notes action under it. The favourite state is kept only in the Sponsers_Favorite
 * table: isFavorite reads it through SponsersList.favoriteKeys each time it is asked, and
 * setFavorite writes it, so this screen and the sponsor list always show what the table holds
 * rather than a copy held in a field.
 */
package com.valdatix.ndia2018;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.SponsorsModel;

import utils.NetworkCheck;

/**
 * Profile of one sponsor of Sponsers.json: banner, contact, website, favourite (table
 * Sponsers_Favorite) and note. Arguments: "sponsers_key"; "SponserFlag" is "mainmenu" when opened
 * from the sponsor banner.
 */
public class SponsersInfo extends DetailFragment {

	String sponsorKey;
	String sponsorName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be set first, because the lookup loop, isFavorite, setFavorite and addNotesAction
		// all read it.
		sponsorKey = getArguments().getString("sponsers_key");
		inflateDetail(inflater, "");
		SponsorsModel model = SimpleListFragment.readEventFile(getActivity(), ekey, "Sponsers", SponsorsModel.class);
		// With no file or no sponsor list, the bare detail view is returned, with no favourite
		// button and no notes action.
		if (model == null || model.getSponsorsList() == null)
			return detailView;
		if (model.getSetting() != null && NetworkCheck.nullCheck(model.getSetting().getSSP_ListPageHeading()))
			mainFragmentActivity.setHeaderLabel(model.getSetting().getSSP_ListPageHeading());
		for (SponsorsModel.SponsorsList sponsor : model.getSponsorsList()) {
			// The key comparison ignores case. If no entry matches, sponsorName stays "" and no
			// title, image or website is set, but the favourite and notes actions are still added
			// below.
			if (sponsor.getESS_EventSponsorKEY().equalsIgnoreCase(sponsorKey)) {
				sponsorName = sponsor.getESS_SponsorName();
				setTitle(sponsorName);
				setSubtitle(sponsor.getESS_ContactName());
				setImage(sponsor.getESS_BannerImage());
				addField("Website", sponsor.getESS_WebSite(), WEB);
				break;
			}
		}
		ApplicationResource res = ApplicationResource.getInstance(getActivity());
		final String addLabel = res.getValue("FAVORITE.AddLabel", "Add Favorite");
		final String removeLabel = res.getValue("FAVORITE.RemoveLabel", "Remove Favorite");
		// The starting label reflects the table at creation time: a stored row gives removeLabel,
		// no row gives addLabel.
		addAction(isFavorite() ? removeLabel : addLabel, new View.OnClickListener() {
			public void onClick(View v) {
				// The table is read again rather than trusting the button text. Example: a row
				// exists, so isFavorite() is true, favorite becomes false, the row is deleted and
				// the label switches to addLabel.
				boolean favorite = !isFavorite();
				setFavorite(favorite);
				((Button) v).setText(favorite ? removeLabel : addLabel);
			}
		});
		addNotesAction(sponsorKey, "Sponsor", "SponsersNotes", "S", sponsorName);
		return detailView;
	}

	private boolean isFavorite() {
		return SponsersList.favoriteKeys(ekey).contains(sponsorKey);
	}

	private void setFavorite(boolean favorite) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			if (favorite) {
				ContentValues values = new ContentValues();
				values.put("Sponsers_Key", sponsorKey);
				values.put("Event_Key", ekey);
				values.put("Sponsers_Name", sponsorName);
				// The name is stored next to both keys. The toggle only inserts when no row was
				// found, and the delete below removes every row matching this sponsor and event.
				db.insert("Sponsers_Favorite", null, values);
			} else {
				db.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[] { sponsorKey, ekey });
			}
		} finally {
			// Runs even if the insert or delete throws, so each openDatabase here is matched by
			// one closeDatabase.
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/** Back from this profile (called by MainFragmentsContainerActivity.popFragments). */
	public void backToBackScreen() {
		((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
		mainFragmentActivity.popFragments();
	}
}
