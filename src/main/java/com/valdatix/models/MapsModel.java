/*
 * Holds the parsed map list. Each map has a key, display name, image, source address, map type
 * name and keywords. Maps sort by display name through compareTo.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Maps.json: {"Mplist":[...]}.
 */
public class MapsModel {
	/**
	 * No initializer, so null until set from the file; check before iterating.
	 */
	ArrayList<MapList> Mplist;

	public ArrayList<MapList> getMplist() {
		return Mplist;
	}

	/**
	 * Static nested, so rows can be created without a MapsModel instance, unlike
	 * ExhibitorsModel.ExhibitorsList.
	 */
	public static class MapList implements Comparable<MapList> {
		String EMA_EventMapKEY;
		String EMA_DisplayName;
		String EMA_Image;
		String EMA_SourceAddressLine1;
		String EMA_SourceAddressLine2;
		String EMA_SourceAddressLine3;
		String EMA_SourceCity;
		String EMA_SourceState;
		String EMA_SourceCountry;
		String LMP_MapTypeName;
		String Keywords;

		public String getEMA_EventMapKEY() {
			return EMA_EventMapKEY;
		}

		public String getEMA_DisplayName() {
			return EMA_DisplayName;
		}

		public String getEMA_Image() {
			return EMA_Image;
		}

		public String getEMA_SourceAddressLine1() {
			return EMA_SourceAddressLine1;
		}

		public String getEMA_SourceAddressLine2() {
			return EMA_SourceAddressLine2;
		}

		public String getEMA_SourceAddressLine3() {
			return EMA_SourceAddressLine3;
		}

		public String getEMA_SourceCity() {
			return EMA_SourceCity;
		}

		public String getEMA_SourceState() {
			return EMA_SourceState;
		}

		public String getEMA_SourceCountry() {
			return EMA_SourceCountry;
		}

		public String getLMP_MapTypeName() {
			return LMP_MapTypeName;
		}

		public String getKeywords() {
			return Keywords;
		}

		/** Orders by display name, ignoring case. */
		@Override
		public int compareTo(MapList other) {
			// A null name counts as empty and sorts first. For names null, "b" and "A", ignoring
			// case gives the order null, "A", "b".
			String a = EMA_DisplayName == null ? "" : EMA_DisplayName;
			String b = other.EMA_DisplayName == null ? "" : other.EMA_DisplayName;
			return a.compareToIgnoreCase(b);
		}
	}
}
