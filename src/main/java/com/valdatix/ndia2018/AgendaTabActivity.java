/*
 * Builds the day-by-day agenda screen from Info.json. loadAgenda keeps the items matching the
 * optional DataFilterKey, sorts them by date then start time and groups them into days, so the
 * map's insertion order is date order. onCreateView makes one tab per day, and showDay copies the
 * chosen day's items into shown, the list the adapter reads. The static selectedDay keeps the
 * chosen day across new instances of the screen.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * The event agenda (agenda list of Info.json) one day at a time: a strip of day tabs, then the
 * agenda items of the chosen day by start time. A tap opens AgendaInfoDateWiseList.
 */
public class AgendaTabActivity extends BaseFragment {

	String ekey, Name, DataFilterKey;
	Theme thm;
	/** Agenda items per day, days in date order. */
	LinkedHashMap<String, ArrayList<EventAgendaListModels.Agendas>> days = new LinkedHashMap<String, ArrayList<EventAgendaListModels.Agendas>>();
	/**
	 * shown is the adapter's backing list itself, so showDay refills it in place and then only
	 * needs notifyDataSetChanged.
	 */
	ArrayList<EventAgendaListModels.Agendas> shown = new ArrayList<EventAgendaListModels.Agendas>();
	ArrayList<TextView> dayTabs = new ArrayList<TextView>();
	AgendaAdapter adapter;
	static int selectedDay = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.agenda_tab_activity, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		Name = getArguments().getString("Name");
		DataFilterKey = getArguments().getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(Name);
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		loadAgenda();

		ListView list = (ListView) view.findViewById(R.id.list_agenda);
		adapter = new AgendaAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Fragment fragment = new AgendaInfoDateWiseList();
				Bundle b = new Bundle();
				// position indexes shown, which holds exactly the rows of the current day; the
				// menu Name is handed on as the details header.
				b.putString("AgendakEY", shown.get(position).getEAG_EventAgendaKEY());
				b.putString("Name", Name);
				fragment.setArguments(b);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});

		LinearLayout dayStrip = (LinearLayout) view.findViewById(R.id.ll_agenda_days);
		dayTabs.clear();
		int index = 0;
		for (String day : days.keySet()) {
			TextView tab = (TextView) inflater.inflate(R.layout.agenda_tab_day, dayStrip, false);
			tab.setText(dayText(day));
			// Each tab captures its own copy of the index while index keeps counting.
			final int dayIndex = index++;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDay(dayIndex);
				}
			});
			dayStrip.addView(tab);
			dayTabs.add(tab);
		}
		// A day remembered from an earlier, longer agenda may no longer exist, so the first day is
		// used; with no days at all showDay(0) just shows an empty list.
		if (selectedDay >= days.size()) {
			selectedDay = 0;
		}
		showDay(selectedDay);
		return view;
	}

	void loadAgenda() {
		days.clear();
		ArrayList<EventAgendaListModels.Agendas> all = new ArrayList<EventAgendaListModels.Agendas>();
		// Any failure, such as a missing file or agenda list, is only logged; the items collected
		// so far are still sorted and grouped.
		try {
			File file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Info.json");
			EventInfo info = FileUtils.readJsonFile(new Gson(), file, EventInfo.class);
			for (EventAgendaListModels.Agendas agenda : info.getAgendaListObject().getAG()) {
				// A menu with a data filter shows only the agenda items carrying that filter.
				if (DataFilterKey == null || (NetworkCheck.nullCheck(agenda.getDataFilterKey())
						&& agenda.getDataFilterKey().equalsIgnoreCase(DataFilterKey))) {
					all.add(agenda);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(all, new Comparator<EventAgendaListModels.Agendas>() {
			@Override
			public int compare(EventAgendaListModels.Agendas a, EventAgendaListModels.Agendas b) {
				// Example: two items on the same date at "01:30 PM" and "09:00 AM" tie on date,
				// then 810 against 540 minutes puts the morning item first. Unreadable values
				// count as 0 and sort first.
				int byDay = Long.valueOf(millis(a.getEAG_Date())).compareTo(millis(b.getEAG_Date()));
				return byDay != 0 ? byDay : Long.valueOf(minutes(a.getEAG_StartTime())).compareTo(minutes(b.getEAG_StartTime()));
			}
		});
		for (EventAgendaListModels.Agendas agenda : all) {
			// Days are keyed by their display text; as the list is already sorted, each key is
			// first inserted in date order.
			String day = dayText(agenda.getEAG_Date());
			if (!days.containsKey(day)) {
				days.put(day, new ArrayList<EventAgendaListModels.Agendas>());
			}
			days.get(day).add(agenda);
		}
	}

	void showDay(int index) {
		selectedDay = index;
		shown.clear();
		int i = 0;
		for (String day : days.keySet()) {
			if (i == index) {
				shown.addAll(days.get(day));
			}
			// The bounds check lets showDay run before the tabs exist; the selected tab takes the
			// header colours, the others the page colours.
			if (i < dayTabs.size()) {
				TextView tab = dayTabs.get(i);
				tab.setBackgroundColor(i == index ? thm.getHeaderBackColor() : thm.getPageBackColor());
				tab.setTextColor(i == index ? thm.getHeaderForeColor() : thm.getItemHeaderForeColor());
			}
			i++;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Milliseconds of an event date ("/Date(ms-0500)/" or plain ms); 0 if unreadable. */
	static long millis(String date) {
		if (date == null) {
			return 0;
		}
		try {
			int start = date.indexOf("(");
			String digits = date.substring(start + 1);
			// Example: "/Date(1520917200000-0500)/" gives digits "1520917200000-0500)/"; the last
			// '-' at 13 cuts off the offset and the parse yields 1520917200000. end must be above
			// 0 so the leading minus of "/Date(-5000)/" is kept; plain "1520917200000" has no '('
			// and is parsed whole, the regex only dropping non-digits other than '-'.
			int end = Math.max(digits.lastIndexOf("-"), digits.lastIndexOf("+"));
			if (end > 0) {
				digits = digits.substring(0, end);
			}
			return Long.parseLong(digits.replaceAll("[^0-9-]", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Minutes after midnight of a "hh:mm AM" time; 0 if unreadable. */
	static long minutes(String time) {
		try {
			// Example: "01:30 PM" parses to hour 13, minute 30, giving 13 * 60 + 30 = 810; a null
			// time fails at trim and gives 0.
			java.util.Date d = new SimpleDateFormat("hh:mm a", Locale.US).parse(time.trim());
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTime(d);
			return c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE);
		} catch (Exception e) {
			return 0;
		}
	}

	static String dayText(String date) {
		if (!NetworkCheck.nullCheck(date)) {
			return "";
		}
		// The separator is "-" if the string holds any '-', else "+" if it holds a '+', else
		// empty; it goes with the date to NetworkCheck's formatter.
		String sep = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
		try {
			String text = NetworkCheck.getDateStringInStringFormat(sep, date, "EEE, MMM dd");
			// An empty result or an exception falls back to the raw date text, so no item loses
			// its day; a date NetworkCheck.nullCheck rejects becomes the "" day.
			return text.length() > 0 ? text : date;
		} catch (Exception e) {
			return date;
		}
	}

	class AgendaAdapter extends ArrayAdapter<EventAgendaListModels.Agendas> {
		AgendaAdapter(Context context) {
			super(context, R.layout.agenda_tab_row, shown);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.agenda_tab_row, parent, false);
			}
			EventAgendaListModels.Agendas agenda = shown.get(position);
			TextView time = (TextView) convertView.findViewById(R.id.txt_agenda_time);
			TextView name = (TextView) convertView.findViewById(R.id.txt_agenda_title);
			TextView room = (TextView) convertView.findViewById(R.id.txt_agenda_location);
			time.setText((agenda.getEAG_StartTime() == null ? "" : agenda.getEAG_StartTime())
					+ (NetworkCheck.nullCheck(agenda.getEAG_EndTime()) ? " - " + agenda.getEAG_EndTime() : ""));
			name.setText(agenda.getEAG_Activity());
			name.setTextColor(thm.getItemHeaderForeColor());
			// Room names are trimmed and joined with ", ", skipping null rooms and rejected names;
			// the room line is hidden when none remain.
			StringBuilder rooms = new StringBuilder();
			if (agenda.getAgendaRoomsArrayList() != null) {
				for (EventAgendaListModels.Agendas.AgendaRooms r : agenda.getAgendaRoomsArrayList()) {
					if (r != null && NetworkCheck.nullCheck(r.getName())) {
						if (rooms.length() > 0) {
							rooms.append(", ");
						}
						rooms.append(r.getName().trim());
					}
				}
			}
			room.setText(rooms.toString());
			room.setVisibility(rooms.length() > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
