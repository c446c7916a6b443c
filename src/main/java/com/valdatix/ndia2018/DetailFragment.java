/*
 * Gives profile fragments one layout and helpers to fill it. A subclass calls inflateDetail first,
 * which sets detailView, ekey and thm, then adds the title, subtitle, image, action buttons and
 * fields in display order. Values that NetworkCheck.nullCheck rejects are skipped, so a sparse
 * profile shows no empty rows. Link fields and the Notes button push new fragments through
 * mainFragmentActivity.
 */
package com.valdatix.ndia2018;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.fragments.NoteAddEditFragment;
import com.valdatix.fragments.WebViewActivity;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Base of the simple profile screens (attendee, sponsor, winner, area info): an optional
 * picture, a title and subtitle, a row of action buttons and labelled fields. Empty values are
 * not shown; web and phone fields are tappable.
 */
public abstract class DetailFragment extends BaseFragment {

	/**
	 * Kinds for addField: TEXT is plain, WEB opens the value in the in-app web view, and PHONE
	 * opens the dialler.
	 */
	public static final int TEXT = 0, WEB = 1, PHONE = 2;

	protected String ekey;
	protected Theme thm;
	protected View detailView;

	/** Inflates the profile layout and sets the page colours and header text. */
	protected View inflateDetail(LayoutInflater inflater, String header) {
		// Every other helper reads detailView and thm, so this must run before them.
		detailView = inflater.inflate(R.layout.sb_detail, null);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		detailView.findViewById(R.id.sb_inner).setBackgroundColor(thm.getPageBackColor());
		((TextView) detailView.findViewById(R.id.sb_detail_title)).setTextColor(thm.getItemHeaderForeColor());
		((TextView) detailView.findViewById(R.id.sb_detail_subtitle)).setTextColor(thm.getPageForeColor());
		mainFragmentActivity.setHeaderLabel(header == null ? "" : header);
		return detailView;
	}

	protected void setTitle(String title) {
		((TextView) detailView.findViewById(R.id.sb_detail_title)).setText(title);
	}

	protected void setSubtitle(String subtitle) {
		TextView view = (TextView) detailView.findViewById(R.id.sb_detail_subtitle);
		view.setText(subtitle);
		// An empty subtitle hides its line instead of leaving a gap.
		view.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
	}

	/** Shows an event image (path relative to the files folder) or an http(s) image. */
	protected void setImage(String path) {
		if (!NetworkCheck.nullCheck(path))
			return;
		ImageView image = (ImageView) detailView.findViewById(R.id.sb_detail_image);
		image.setVisibility(View.VISIBLE);
		// SimpleListFragment.imageUri turns the stored path into the address the image loader
		// reads.
		ImageLoader.getInstance().displayImage(SimpleListFragment.imageUri(getActivity(), path), image);
	}

	protected void addField(String label, String value) {
		addField(label, value, TEXT);
	}

	/** Adds "label" over "value"; kind WEB or PHONE makes the value open the page or the dialler. */
	protected void addField(String label, final String value, final int kind) {
		if (!NetworkCheck.nullCheck(value))
			return;
		LinearLayout fields = (LinearLayout) detailView.findViewById(R.id.sb_detail_fields);
		// A field without an accepted label is added as the value alone.
		if (NetworkCheck.nullCheck(label)) {
			TextView labelView = new TextView(getActivity());
			labelView.setText(label);
			labelView.setTextColor(thm.getItemHeaderForeColor());
			labelView.setPadding(0, 16, 0, 0);
			fields.addView(labelView);
		}
		TextView valueView = new TextView(getActivity());
		// The value is trimmed both for display and for the link it opens.
		valueView.setText(value.trim());
		valueView.setTextColor(thm.getPageForeColor());
		valueView.setTextSize(16);
		// Tappable values take the header background colour so they stand apart from plain text.
		if (kind != TEXT) {
			valueView.setTextColor(thm.getHeaderBackColor());
			valueView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openLink(value.trim(), kind);
				}
			});
		}
		fields.addView(valueView);
	}

	protected Button addAction(String label, View.OnClickListener listener) {
		Button button = new Button(getActivity());
		button.setText(label);
		button.setTextColor(thm.getHeaderForeColor());
		button.setBackgroundColor(thm.getHeaderBackColor());
		// Width 0 with weight 1 shares the action row evenly among the buttons; for example, two
		// buttons take half each.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(6, 0, 6, 0);
		button.setOnClickListener(listener);
		((LinearLayout) detailView.findViewById(R.id.sb_detail_actions)).addView(button, params);
		return button;
	}

	/** Adds the "Notes" button, which opens the note of this profile (NoteAddEditFragment). */
	protected void addNotesAction(final String profileKey, final String profileType, final String fileName,
			final String indicator, final String subject) {
		addAction(ApplicationResource.getInstance(getActivity()).getValue("APP.NotesLabel", "Notes"), new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bdl = new Bundle();
				bdl.putString("PROFILE_KEY", profileKey);
				bdl.putString("EVENT_KEY", ekey);
				bdl.putString("PROFILE_TYPE", profileType);
				bdl.putString("FILE_NAME", fileName);
				bdl.putString("SUBJECT_NAME", subject);
				// The note screen expects these keys. A profile note has no date, time, email or
				// phone, so those are sent empty.
				bdl.putString("ACTIVITY_FORMATED_DATE", "");
				bdl.putString("ACTIVITY_START_TIME_END_TIME", "");
				bdl.putString("EMAIL", "");
				bdl.putString("PHONE", "");
				bdl.putString("INDICATOR", indicator);
				Fragment notes = new NoteAddEditFragment();
				notes.setArguments(bdl);
				mainFragmentActivity.pushFragments(notes, true, true, false);
			}
		});
	}

	protected void openLink(String value, int kind) {
		// Dialling needs no network. A web link does, and without a network a message is shown
		// instead.
		if (kind == PHONE) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
		} else if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment web = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url", value);
			bundle.putString("Name", "Website");
			web.setArguments(bundle);
			mainFragmentActivity.pushFragments(web, true, true, false);
		} else {
			ApplicationResource res = ApplicationResource.getInstance(getActivity());
			// Title and message go into one message, separated by a line break.
			showMessage(res.getValue("APP.NoNetworkTitle", "Alert") + "\n" + res.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/** Joins the non-empty parts with sep. */
	protected static String join(String sep, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (NetworkCheck.nullCheck(part)) {
				// The separator goes only between accepted parts, so join(", ", " Austin ", "TX")
				// gives "Austin, TX".
				if (sb.length() > 0)
					sb.append(sep);
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}
}
