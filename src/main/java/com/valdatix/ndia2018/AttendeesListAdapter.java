/*
 * Adapter for a sectioned attendee list: the caller passes a flat list of Section headers and Item
 * attendees through setRows, and getView draws each kind with its own layout and theme colours.
 * Attendee rows show name, title, company, state and country. They also show an optional picture,
 * decided by the event's attendee settings, and favourite and note markers taken from the model.
 * Hidden text views on each row hold the registration key and list colour for the tap handler.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.models.AttendeesModel;

import java.util.List;

import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Sectioned attendee list of AttendiesList (downloaded Attendees.json): Section rows carry the
 * group letter or name, Item rows an attendee. Each attendee row keeps its registration key in
 * AttendiesrKeyTextView and its list colour in int_color, which the list reads on a tap.
 */
public class AttendeesListAdapter extends BaseAdapter {

	public abstract static class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		public final AttendeesModel.AttendeeiesInfoModel am;

		public Item(AttendeesModel.AttendeeiesInfoModel am) {
			this.am = am;
		}
	}

	/**
	 * Null until setRows is called, and getCount reports 0 until then.
	 */
	private List<Row> rows;
	private Context context;
	private String eventKey;
	private ImageLoader imageLoader;
	private int[] colors;
	private Theme thm;

	/** Must be called before the list is shown. */
	public void setRows(Context context, List<Row> rows, String eventKey, ImageLoader imageLoader, int[] colors) {
		this.context = context;
		this.rows = rows;
		this.eventKey = eventKey;
		this.imageLoader = imageLoader;
		this.colors = colors;
		this.thm = Theme.getInstance(context, eventKey);
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Separate view types stop section and attendee layouts from being recycled into each
		// other.
		return getItem(position) instanceof Section ? 1 : 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers cannot be tapped.
		return !(getItem(position) instanceof Section);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (getItem(position) instanceof Section) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.attendiee_header, parent, false);
			// Section headers use the theme's page colours, and the presenter picture of the
			// shared header layout is hidden.
			convertView.setBackgroundColor(thm.getPageBackColor());
			convertView.findViewById(R.id.imgPresenter).setVisibility(View.GONE);
			TextView text = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
			text.setTextColor(thm.getPageForeColor());
			text.setText(((Section) getItem(position)).text);
			return convertView;
		}
		if (convertView == null)
			convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
		AttendeesModel.AttendeeiesInfoModel am = ((Item) getItem(position)).am;

		TextView name = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
		name.setTextColor(thm.getItemHeaderForeColor());
		name.setText(DetailFragment.join(" ", am.getERE_Prefix(), am.getFirstName(), am.getERE_MiddleName(), am.getERE_LastName(), am.getERE_Suffix()));
		show((TextView) convertView.findViewById(R.id.Attendees_Title_Company_name), am.getERE_Title());
		show((TextView) convertView.findViewById(R.id.Attendees_Company_name), am.getERE_CompanyName());
		show((TextView) convertView.findViewById(R.id.Attendees_state), am.getERE_State());
		show((TextView) convertView.findViewById(R.id.Attendees_country), am.getERE_Country());
		((TextView) convertView.findViewById(R.id.AttendiesrKeyTextView)).setText(am.getERE_EventRegistrationKey());
		// Colours cycle by position, and position counts section rows too: with ten colours,
		// position 13 gets colors[3].
		if (colors != null && colors.length > 0)
			((TextView) convertView.findViewById(R.id.int_color)).setText(String.valueOf(colors[position % colors.length]));

		// pictures only when the attendee settings ask for them ("true")
		SingletonObjects obj = SingletonObjects.get_Objects(context, eventKey);
		ImageView image = (ImageView) convertView.findViewById(R.id.Attendees_image);
		View border = convertView.findViewById(R.id.imageborder);
		// Each flag is set only when its settings value is exactly "true".
		boolean listImage = obj.getSettings() != null && "true".equals(obj.getSettings().getSRE_DisplayListImage());
		boolean defaultImage = obj.getSettings() != null && "true".equals(obj.getSettings().getSRE_DisplayListDefaultImage());
		// A profile picture takes priority; without one, the placeholder appears only when default
		// images are also enabled, and otherwise the picture frame is hidden.
		if (listImage && NetworkCheck.nullCheck(am.getERE_ProfileImage())) {
			border.setVisibility(View.VISIBLE);
			imageLoader.displayImage(SimpleListFragment.imageUri(context, am.getERE_ProfileImage()), image);
		} else if (listImage && defaultImage) {
			border.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.dummyperson);
		} else {
			border.setVisibility(View.GONE);
		}

		convertView.findViewById(R.id.add_att_fav).setVisibility(am.isAttFavorited() ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.noteTrack).setVisibility(am.isAttNotesAdded() ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE keeps the marker area's space when neither marker applies.
		convertView.findViewById(R.id.ll_note_favorite).setVisibility(
				am.isAttFavorited() || am.isAttNotesAdded() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static void show(TextView view, String text) {
		view.setText(text);
		// Fields that fail nullCheck are hidden rather than left blank.
		view.setVisibility(NetworkCheck.nullCheck(text) ? View.VISIBLE : View.GONE);
	}
}
