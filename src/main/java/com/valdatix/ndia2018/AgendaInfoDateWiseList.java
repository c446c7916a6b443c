/*
 * Shows one agenda item of the current event. onCreateView reads the arguments and theme and
 * styles the views, then findAgenda parses Info.json for the matching item. If no item is found
 * only a fallback title is shown; otherwise the date, time range, joined room names and HTML
 * description are filled in.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * Details of one agenda item of the current event (from the agenda of files/<eventKey>/Info.json):
 * name, day, time, rooms and description. Arguments: "AgendakEY" (EAG_EventAgendaKEY) and optionally
 * "Name" (the header text).
 */
public class AgendaInfoDateWiseList extends BaseFragment {

	String ekey = null;
	String agendaKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.agenda_info_date_wise_list, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Bundle args = getArguments();
		// Missing arguments leave agendaKey null, which makes findAgenda return null and the
		// screen show the fallback title.
		agendaKey = args == null ? null : args.getString("AgendakEY");
		String name = args == null ? null : args.getString("Name");
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(name) ? name : "Agenda");

		Theme thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) view.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
		TextView title = (TextView) view.findViewById(R.id.agenda_info_name);
		TextView date = (TextView) view.findViewById(R.id.agenda_info_date);
		TextView time = (TextView) view.findViewById(R.id.agenda_info_time);
		TextView location = (TextView) view.findViewById(R.id.agenda_info_location);
		WebView description = (WebView) view.findViewById(R.id.agenda_info_description);
		title.setTextColor(thm.getItemHeaderForeColor());
		date.setTextColor(thm.getPageForeColor());
		time.setTextColor(thm.getPageForeColor());
		location.setTextColor(thm.getPageForeColor());

		EventAgendaListModels.Agendas agenda = findAgenda();
		if (agenda == null) {
			title.setText("No details available.");
			return view;
		}
		title.setText(agenda.getEAG_Activity());
		// sign supplies the offset sign of the raw date, which is passed with the date to
		// NetworkCheck's formatter.
		date.setText(NetworkCheck.getDateStringInStringFormat(sign(agenda.getEAG_Date()), agenda.getEAG_Date(), "EEEE, MMMM dd, yyyy"));
		String start = agenda.getEAG_StartTime() == null ? "" : agenda.getEAG_StartTime();
		String end = agenda.getEAG_EndTime() == null ? "" : agenda.getEAG_EndTime();
		// Example: "09:00 AM" and "10:00 AM" give "09:00 AM - 10:00 AM"; a missing or empty end
		// time leaves only the start.
		time.setText(end.length() > 0 ? start + " - " + end : start);
		StringBuilder rooms = new StringBuilder();
		if (agenda.getAgendaRoomsArrayList() != null) {
			for (EventAgendaListModels.Agendas.AgendaRooms room : agenda.getAgendaRoomsArrayList()) {
				// Rooms whose name NetworkCheck.nullCheck rejects are skipped, so no stray
				// separators appear; the location line is hidden when nothing remains.
				if (NetworkCheck.nullCheck(room.getName())) {
					if (rooms.length() > 0) {
						rooms.append(", ");
					}
					rooms.append(room.getName());
				}
			}
		}
		location.setText(rooms.toString());
		location.setVisibility(rooms.length() > 0 ? View.VISIBLE : View.GONE);
		if (NetworkCheck.nullCheck(agenda.getEAG_Description())) {
			// The description is rendered as HTML with no base URL; without a description the web
			// view is removed from the layout.
			description.loadDataWithBaseURL(null, agenda.getEAG_Description(), "text/html", "UTF-8", null);
		} else {
			description.setVisibility(View.GONE);
		}
		return view;
	}

	/** The offset sign of a .NET date ("-", "+" or "" when there is none). */
	private static String sign(String netDate) {
		if (netDate == null) {
			return "";
		}
		// Example: in "/Date(1520917200000-0500)/" the '(' is at 5 and a '-' follows it at 19,
		// giving "-"; with "+0000" instead no '-' follows and the '+' gives "+". With no '(' at
		// all, open is -1 and the '-' search covers the whole string.
		int open = netDate.indexOf('(');
		if (netDate.indexOf('-', open + 1) > 0) {
			return "-";
		}
		return netDate.indexOf('+') > 0 ? "+" : "";
	}

	/** The agenda item with agendaKey (ignoring case) in Info.json, or null. */
	private EventAgendaListModels.Agendas findAgenda() {
		File infoFile = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + ekey + "/Info.json");
		// Without a key or an Info.json file null is returned before reading; a parse failure is
		// only logged and also ends in null below.
		if (agendaKey == null || !infoFile.exists()) {
			return null;
		}
		EventInfo info = null;
		try {
			info = FileUtils.readJsonFile(new Gson(), infoFile, EventInfo.class);
		} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
			e.printStackTrace();
		}
		if (info == null || info.getAgendaListObject() == null || info.getAgendaListObject().getAG() == null) {
			return null;
		}
		for (EventAgendaListModels.Agendas agenda : info.getAgendaListObject().getAG()) {
			// The first item whose EAG_EventAgendaKEY matches, ignoring case, is returned.
			if (agendaKey.equalsIgnoreCase(agenda.getEAG_EventAgendaKEY())) {
				return agenda;
			}
		}
		return null;
	}
}
