/*
 * Binds a list of DateHeader days to small cells that show the weekday and the day number,
 * coloured by the event theme according to each day's selected flag. On a tap the listener
 * decides. Only if it returns true does the adapter mark that day alone as selected and redraw all
 * cells. The DateHeader objects are shared with the caller and changed in place.
 */
package com.valdatix.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Horizontal strip of event days for My Schedule. A tap is offered to the listener; the day is
 * shown as selected only when the listener accepts it.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder> {

    /**
     * Return true to accept the day; false leaves the selection and colours unchanged.
     */
    public interface OnDateSeleted {
        boolean onDateSelect(int pos);
    }

    Context context;
    ArrayList<DateHeader> dates;
    OnDateSeleted listener;
    Theme thm;

    public DateAdapter(Context context, ArrayList<DateHeader> dates, OnDateSeleted listener) {
        this.context = context;
        this.dates = dates;
        this.listener = listener;
        this.thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    /**
     * Falls back to the raw string when the helper throws or returns an empty or null result; a
     * null result fails on length and lands in the catch. The separator follows the content:
     * 2018-03-05 passes "-", a date with "+" and no "-" passes "+", and any other date passes an
     * empty string. date must be non-null, because that check runs before the try.
     */
    static String format(String date, String pattern) {
        String sep = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
        try {
            String text = NetworkCheck.getDateStringInStringFormat(sep, date, pattern);
            return text.length() > 0 ? text : date;
        } catch (Exception e) {
            return date;
        }
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.myschedule_date_item, parent, false);
        return new DateHolder(v);
    }

    @Override
    public void onBindViewHolder(DateHolder holder, final int position) {
        DateHeader header = dates.get(position);
        holder.day.setText(format(header.getDate(), "EEE"));
        holder.date.setText(format(header.getDate(), "dd"));
        // Both branches set the background and both text colours, so a recycled cell never keeps
        // the colours of the day it showed before.
        if (header.isSelected()) {
            holder.itemView.setBackgroundColor(thm.getHeaderBackColor());
            holder.day.setTextColor(thm.getHeaderForeColor());
            holder.date.setTextColor(thm.getHeaderForeColor());
        } else {
            holder.itemView.setBackgroundColor(thm.getPageBackColor());
            holder.day.setTextColor(thm.getItemHeaderForeColor());
            holder.date.setTextColor(thm.getItemHeaderForeColor());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onDateSelect(position)) {
                    // Runs only after the listener accepts. It marks exactly one day, so tapping
                    // index 2 of 4 leaves dates[2] alone selected. It then rebinds every cell, so
                    // each click handler gets a fresh position.
                    for (int i = 0; i < dates.size(); i++) {
                        dates.get(i).setSelected(i == position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        TextView day, date;

        DateHolder(View v) {
            super(v);
            day = (TextView) v.findViewById(R.id.txt_date_day);
            date = (TextView) v.findViewById(R.id.txt_date_number);
        }
    }
}
