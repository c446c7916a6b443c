/*
 * Renders a mixed list in which FilterType entries become check-box rows and every other object
 * becomes a header that shows its String.valueOf text. The adapter only displays each entry's
 * state. Changing a FilterType after a tap is up to the listener, which must also refresh the
 * adapter for the row to be bound from the new state.
 */
package com.valdatix.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdatix.ndia2018.R;

import java.util.ArrayList;

/**
 * Rows of the My Schedule filter dialog: plain strings are section headers, FilterType entries
 * are rows with a check box. A tap on any row is reported with its position.
 */
public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTypeSeleted {
        void onTypeSelect(int position);
    }

    static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

    Context context;
    ArrayList<Object> items;
    OnTypeSeleted listener;

    public FilterListAdapter(Context context, ArrayList<Object> items, OnTypeSeleted listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null entry becomes a header and String.valueOf shows
        // the text null.
        return items.get(position) instanceof FilterType ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so item holders only ever bind FilterType entries
        // and the cast in onBindViewHolder holds.
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.myschedule_filter_item, parent, false));
        }
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.myschedule_filter_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object item = items.get(position);
        if (holder instanceof ItemHolder) {
            FilterType type = (FilterType) item;
            ((ItemHolder) holder).name.setText(type.getFilteritem());
            ((ItemHolder) holder).check.setChecked(type.isState());
        } else {
            ((HeaderHolder) holder).title.setText(String.valueOf(item));
        }
        // One listener serves the whole row and, on item rows, the check box too. It reports the
        // position captured at bind time, so a change to items needs a notify call before that
        // position matches the list again.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeSelect(position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        // The check box gets the same listener. Being a CheckBox, it also flips its own tick on a
        // click, so the tick can differ from FilterType.isState until the row is bound again.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).check.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no binding runs on it.
        return items == null ? 0 : items.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txt_filter_header);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox check;

        ItemHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_filter_name);
            check = (CheckBox) v.findViewById(R.id.chk_filter);
        }
    }
}
