package com.valdatix.fragments;

import com.valdatix.models.AttendeesModel;
import com.valdatix.models.ExhibitorSchedule;

/**
 * Receives the parsed reply of ExhibitorScheduleLoaderTask on the UI thread.
 */
public interface PostExecuteDataHandler {
	void onResultData(ExhibitorSchedule data);

	void onResultData(AttendeesModel data);
}
