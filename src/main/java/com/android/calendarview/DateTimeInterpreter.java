package com.android.calendarview;

import java.util.Calendar;

/** Labels of a WeekView: the day header text and the hour text of the time column. */
public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour, int minutes);
}
