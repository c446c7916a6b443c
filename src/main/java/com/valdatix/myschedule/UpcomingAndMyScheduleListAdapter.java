package com.valdatix.myschedule;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Adapter of the Upcoming and My Schedule (favourites) tabs. Their rows are the same as the
 * session tab's (headers and sessions, schedule button, long press, search), so this is
 * SessionListAdapter under the name those tabs use; its OnListItemsClickedListener is the one
 * inherited from SessionListAdapter.
 */
public class UpcomingAndMyScheduleListAdapter extends SessionListAdapter {

    public UpcomingAndMyScheduleListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> sessionList, View rootView) {
        super(context, EventKey, listener, sessionList, rootView);
    }
}
