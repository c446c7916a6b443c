package com.valdatix.myschedule;

/**
 * One day of the My Schedule date strip: the raw date string of the event data and whether it is
 * the selected day.
 */
public class DateHeader {
    String date;
    boolean selected;

    public DateHeader(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
