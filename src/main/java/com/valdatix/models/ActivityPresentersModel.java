/*
 * Read-only presenter data. Pre is a public field that is read directly, with no getter. Each
 * Presenters entry exposes name, role, credential, title, employer and image strings through
 * getters only, so all values come from the parsed data, and Pre stays null when nothing fills it.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * The presenters of an activity (ActivitiesList "ActivityPresenters"): {"Pre":[...]}.
 */
public class ActivityPresentersModel {
	public ArrayList<Presenters> Pre;

	public static class Presenters {
		String APR_PresenterKEY;
		String APR_PresenterRole;
		String EPR_FirstName;
		String EPR_LastName;
		String EPR_Credential;
		String EPR_Title;
		String EPR_Employer;
		String EPR_Image;

		public String getAPR_PresenterKEY() {
			return APR_PresenterKEY;
		}

		public String getAPR_PresenterRole() {
			return APR_PresenterRole;
		}

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		public String getEPR_LastName() {
			return EPR_LastName;
		}

		public String getEPR_Credential() {
			return EPR_Credential;
		}

		public String getEPR_Title() {
			return EPR_Title;
		}

		public String getEPR_Employer() {
			return EPR_Employer;
		}

		public String getEPR_Image() {
			return EPR_Image;
		}
	}
}
