/*
 * Shows each FilterType in the given list as a tappable chip, formatting date filters through
 * DateAdapter.format and showing the others by their text. A tap hands the bound item to
 * OnItemCleckedListener; the adapter itself never changes its list, so the listener's owner must
 * update it and notify the adapter.
 */
package com.valdatix.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.ndia2018.R;

import java.util.ArrayList;

/**
 * Horizontal bar of the active My Schedule filters. Tapping one asks the listener to remove it.
 */
public class SelectedFilterListHorizentalAdapter extends RecyclerView.Adapter<SelectedFilterListHorizentalAdapter.ChipHolder> {

    /**
     * Receives the FilterType object bound to the tapped chip, not a copy or a position.
     */
    public interface OnItemCleckedListener {
        void onItemClicked(FilterType item);
    }

    Context context;
    ArrayList<FilterType> items;
    OnItemCleckedListener listener;

    public SelectedFilterListHorizentalAdapter(Context context, ArrayList<FilterType> items, OnItemCleckedListener listener) {
        this.context = context;
        // Keeps the caller's list reference, so changes made there appear once the adapter is
        // notified.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(context).inflate(R.layout.myschedule_selected_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        // item is fixed per bind, so a click reports the filter shown when the row was last bound.
        final FilterType item = items.get(position);
        // Date filters hold the raw date of the event data, shown here as a readable day.
        if ("DT".equalsIgnoreCase(item.getFiltertype())) {
            holder.name.setText(DateAdapter.format(item.getFilteritem(), "MMM dd"));
        } else {
            holder.name.setText(item.getFilteritem());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips instead of failing.
        return items == null ? 0 : items.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView name;

        ChipHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_selected_filter);
        }
    }
}
