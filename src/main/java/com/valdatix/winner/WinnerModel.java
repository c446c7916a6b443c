/*
 * Gson target for the winners file. Winners maps to a list of Winner records whose string fields
 * are read through getters; each field name equals its JSON key.
 */
package com.valdatix.winner;

import java.util.ArrayList;

/**
 * ACSWinners.json: {"Result":{"IsSuccess":true, "Status":...}, "Winners":[...]}.
 */
public class WinnerModel {
	/**
	 * Null when the file lacks Winners. getWinnerList returns this field itself.
	 */
	ArrayList<Winner> Winners;

	public ArrayList<Winner> getWinnerList() {
		return Winners;
	}

	public static class Winner {
		String CheeseKey;
		String CheeseName;
		String OriginalCheesemaker;
		String CompanyName;
		String StateProvince;
		String Country;
		String WinnerType;

		public String getCheeseKey() {
			return CheeseKey;
		}

		public String getCheeseName() {
			return CheeseName;
		}

		public String getOriginalCheesemaker() {
			return OriginalCheesemaker;
		}

		public String getCompanyName() {
			return CompanyName;
		}

		public String getStateProvince() {
			return StateProvince;
		}

		public String getCountry() {
			return Country;
		}

		public String getWinnerType() {
			return WinnerType;
		}
	}
}
