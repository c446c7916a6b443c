package com.android.calendarview;

import java.util.Calendar;

/**
 * One block of a WeekView: a name (and location) shown from start to end in a colour, plus the
 * app's keys that a tap on it needs. The id given to the constructors only numbers the events of a
 * day for the caller; the view does not use it.
 * <ul>
 * <li>exhibitor appointment slots (9 arguments): the name is the number of free slots, and
 * getDate / getFormatedStartTime / getFormatedEndTime / getExhibitorAppointmentHeaderKey /
 * getLongdate give the slot's formatted date, start time, end time, header key and the server's
 * date value;</li>
 * <li>My Calendar entries (12 arguments): the name is the session name, with its location,
 * activity key, entry type ("CF", "EA", "AGE", "PRE", ...) and the day's millis as getLongdate.</li>
 * </ul>
 */
public class WeekViewEvent {
    private final String name;
    private String location;
    private final Calendar startTime;
    private final Calendar endTime;
    private int color;

    private String activityKey;
    private String type;
    private String date;
    private String formatedStartTime;
    private String formatedEndTime;
    private String exhibitorAppointmentHeaderKey;
    private String longdate;

    /** An exhibitor appointment slot. */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String formattedDate,
                         String exhibitorAppointmentHeaderKey, String formatedStartTime, String formatedEndTime,
                         String longdate) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.date = formattedDate;
        this.exhibitorAppointmentHeaderKey = exhibitorAppointmentHeaderKey;
        this.formatedStartTime = formatedStartTime;
        this.formatedEndTime = formatedEndTime;
        this.longdate = longdate;
    }

    /**
     * A My Calendar entry. utcStartDateTime, utcStartDateTime2 and utcEndDateTime are the entry's
     * UTC times, which the view does not need (it uses startTime and endTime); fullTime is the
     * "start - end" text.
     */
    public WeekViewEvent(long id, String name, String location, Calendar startTime, Calendar endTime,
                         String utcStartDateTime, String activityKey, String utcStartDateTime2,
                         String utcEndDateTime, String longdate, String type, String fullTime) {
        this.name = name;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityKey = activityKey;
        this.longdate = longdate;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    String getLocation() {
        return location;
    }

    Calendar getStartTime() {
        return startTime;
    }

    Calendar getEndTime() {
        return endTime;
    }

    int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getActivityKey() {
        return activityKey;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getFormatedStartTime() {
        return formatedStartTime;
    }

    public String getFormatedEndTime() {
        return formatedEndTime;
    }

    public String getExhibitorAppointmentHeaderKey() {
        return exhibitorAppointmentHeaderKey;
    }

    public String getLongdate() {
        return longdate;
    }
}
