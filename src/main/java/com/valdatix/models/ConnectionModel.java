/*
 * Defines one match-making result row as the nested Connections type; the outer class has no
 * fields or methods of its own.
 */
package com.valdatix.models;

/**
 * Holder of Connections, one match-making result row (parsed by the match-making result screen).
 */
public class ConnectionModel {

	public static class Connections {
		String MenuName;
		String MenuDisplayName;
		/**
		 * MatchString is text, like every field here, including Date, StartTime and EndTime, so
		 * any date or time arithmetic needs parsing by the caller.
		 */
		String MatchString;
		String Name;
		String Line2;
		String Line3;
		String Date;
		String StartTime;
		String EndTime;
		/**
		 * The contact fields have getters only, and any that were never assigned stay null.
		 */
		String ContactName;
		String Phone;
		String Email;
		String WebsiteURL;

		public String getMenuName() {
			return MenuName;
		}

		public String getMenuDisplayName() {
			return MenuDisplayName;
		}

		public String getMatchString() {
			return MatchString;
		}

		public String getName() {
			return Name;
		}

		public String getLine2() {
			return Line2;
		}

		public String getLine3() {
			return Line3;
		}

		public String getDate() {
			return Date;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getContactName() {
			return ContactName;
		}

		public String getPhone() {
			return Phone;
		}

		public String getEmail() {
			return Email;
		}

		public String getWebsiteURL() {
			return WebsiteURL;
		}
	}
}
