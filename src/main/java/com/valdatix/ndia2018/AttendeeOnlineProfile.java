package com.valdatix.ndia2018;

import com.valdatix.models.AttendeeOnlineModel;

import utils.SingletonOnlineAttendeeClass;

/**
 * Profile of one attendee of the online attendee list (used when the downloaded copy is missing or
 * out of date). Same arguments and actions as AttendeesInfo; the picture comes from the server.
 */
public class AttendeeOnlineProfile extends AttendeesInfo {

	@Override
	protected void loadAttendee() {
		AttendeeOnlineModel.OnlineAttendeeList am = SingletonOnlineAttendeeClass.get_Objects(getActivity(), ekey).getAttendee(attendeesKey);
		if (am == null)
			return;
		String image = am.getERE_ProfileImage();
		if (image != null && image.trim().length() > 0) {
			// same image bases as the online attendee list
			image = image.replace("\\", "/");
			image = (image.startsWith(ApplicationClass.ClientKey) ? ApplicationClass.ClientUrlImage : ApplicationClass.ApplicationImage) + image;
		}
		showAttendee(join(", ", join(" ", am.getERE_Prefix(), am.getERE_FirstName(), am.getERE_MiddleName(), am.getERE_LastName(), am.getERE_Suffix()), am.getDesignation()),
				am.getERE_Title(), am.getERE_CompanyName(),
				join(", ", am.getERE_City(), join(" ", am.getERE_State(), am.getPostalCode()), am.getERE_Country()), image);
	}
}
