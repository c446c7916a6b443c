/*
 * Models the event agenda as a list of agenda entries plus one settings object holding the
 * list-page heading. Each entry keeps its date and times as text twice: once as local date and
 * time fields, and once as UTC strings. Each entry also lists the rooms it uses. Two flags,
 * AddedToDB and AddedToMySchedule, are set only through setters and stay false until then.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * The event agenda (Info.json "AgendaListObject"): {"AG":[...], "Setting":{...}}.
 */
public class EventAgendaListModels {
	ArrayList<Agendas> AG;
	AgendaSetting Setting;

	public ArrayList<Agendas> getAG() {
		return AG;
	}

	public AgendaSetting getSetting() {
		return Setting;
	}

	public static class Agendas {
		String EAG_EventAgendaKEY;
		String EAG_Activity;
		/**
		 * Local date and times as text, held next to the UTC pair below; neither pair is parsed
		 * here.
		 */
		String EAG_Date;
		String EAG_StartTime;
		String EAG_EndTime;
		String EAG_Description;
		String StartDateTimeUTC;
		String EndDateTimeUTC;
		/**
		 * A combined time string held as given; nothing in this class ties it to the separate
		 * start and end fields.
		 */
		String AgendaCombinedTime;
		String DataFilterKey;
		ArrayList<AgendaRooms> AgendaRoomsArrayList;
		/** Set by the schedule screens (not in the file). */
		boolean AddedToDB;
		/** Set by the schedule screens (not in the file). */
		boolean AddedToMySchedule;

		public String getEAG_EventAgendaKEY() {
			return EAG_EventAgendaKEY;
		}

		public String getEAG_Activity() {
			return EAG_Activity;
		}

		public String getEAG_Date() {
			return EAG_Date;
		}

		public String getEAG_StartTime() {
			return EAG_StartTime;
		}

		public String getEAG_EndTime() {
			return EAG_EndTime;
		}

		public String getEAG_Description() {
			return EAG_Description;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public String getAgendaCombinedTime() {
			return AgendaCombinedTime;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public ArrayList<AgendaRooms> getAgendaRoomsArrayList() {
			return AgendaRoomsArrayList;
		}

		public void setAddedToDB(boolean AddedToDB) {
			this.AddedToDB = AddedToDB;
		}

		public boolean isAddedToMySchedule() {
			return AddedToMySchedule;
		}

		public void setAddedToMySchedule(boolean AddedToMySchedule) {
			this.AddedToMySchedule = AddedToMySchedule;
		}

		public static class AgendaRooms {
			String Name;
			/**
			 * Each room pairs its display name with an image-map coordinate key.
			 */
			String ImageMapCoordinateKEY;

			public String getName() {
				return Name;
			}

			public String getImageMapCoordinateKEY() {
				return ImageMapCoordinateKEY;
			}
		}
	}

	public static class AgendaSetting {
		String SAG_ListPageHeading;

		public String getSAG_ListPageHeading() {
			return SAG_ListPageHeading;
		}
	}
}
