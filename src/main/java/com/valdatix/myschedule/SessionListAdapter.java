/*
 * Presents a mixed list of header values and ActivitiesClass sessions as two row types, with the
 * search text narrowing what rows() returns. getFilter only records the trimmed text. Its
 * publishResults clears the cached result, redraws the list and updates the no-result message,
 * after which every count, type and bind call goes through rows(). Taps, long presses and calendar
 * taps go to OnListItemsClickedListener with the session's index in the full list. Headers that
 * look like event dates are shown as day names by headerText.
 */
package com.valdatix.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;
import java.util.Locale;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Rows of a My Schedule session list: strings are headers (a raw event date or a time slot),
 * ActivitiesClass entries are sessions with a schedule (calendar) button. The search filter keeps
 * the sessions whose name, location or presenters contain the text, with their headers.
 */
public class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Implemented by the owning screen; every position passed in is an index in the full
     * sessionList.
     */
    public interface OnListItemsClickedListener {
        void onItemClicked(int position, ActivitiesClass AC);

        /**
         * isAdded is the session's flag at the moment of the tap, before any change.
         */
        void onCalendarButtonClicked(int position, boolean isAdded, ActivitiesClass AC);

        void onListLongPress(int position, ActivitiesClass AC);
    }

    static final int TYPE_HEADER = 0, TYPE_SESSION = 1;

    Context context;
    String EventKey;
    OnListItemsClickedListener listener;
    ArrayList<Object> sessionList;
    View rootView;
    Theme thm;

    /**
     * Trimmed search text, where empty shows the whole list.
     */
    String query = "";
    /**
     * Cached search result; null means rows() must rebuild it.
     */
    ArrayList<Object> filtered = null;
    /**
     * Size of sessionList when filtered was built; -1 forces the first build.
     */
    int filteredFromSize = -1;

    public SessionListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> sessionList, View rootView) {
        this.context = context;
        this.EventKey = EventKey;
        this.listener = listener;
        // A null list is replaced with an empty one so counts and rows() work.
        this.sessionList = sessionList != null ? sessionList : new ArrayList<Object>();
        this.rootView = rootView;
        this.thm = Theme.getInstance(context, EventKey);
    }

    /** The rows on screen: the whole list, or the part that matches the search text. */
    ArrayList<Object> rows() {
        if (TextUtils.isEmpty(query)) {
            return sessionList;
        }
        // Rebuilds when publishResults has cleared the cache or the full list has changed size.
        // The walk keeps a header only when a session under it matches. For example, ["D1", S1,
        // "9:00 AM", S2] where only S2 matches gives ["9:00 AM", S2].
        if (filtered == null || filteredFromSize != sessionList.size()) {
            filtered = new ArrayList<Object>();
            Object header = null;
            String q = query.toLowerCase(Locale.getDefault());
            for (Object o : sessionList) {
                if (o instanceof ActivitiesClass) {
                    if (matches((ActivitiesClass) o, q)) {
                        if (header != null) {
                            filtered.add(header);
                            header = null;
                        }
                        filtered.add(o);
                    }
                } else {
                    header = o;
                }
            }
            filteredFromSize = sessionList.size();
        }
        return filtered;
    }

    static boolean matches(ActivitiesClass ac, String q) {
        // A match in any one of the four fields is enough, and null fields are skipped. Only the
        // field is lower-cased here, so q must already be lower-case, as rows() passes it.
        String[] texts = {ac.getEAC_ActivityName(), ac.getELR_Name(), ac.getActivityLocation(), ac.getPresenterlistString()};
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.getDefault()).contains(q)) {
                return true;
            }
        }
        return false;
    }

    /** A header string that is an event date ("/Date(ms-0500)/" or plain ms) is shown as a day. */
    static String headerText(String header) {
        // A header counts as a date when it contains "Date(" or is only digits with more than 8 of
        // them. "1520000000000" qualifies; "09:00 AM" does not, since its digits "0900" are fewer
        // and its length differs.
        String digits = header.replaceAll("[^0-9]", "");
        if (header.contains("Date(") || (digits.length() > 8 && digits.length() == header.trim().length())) {
            // The sign found in the header, or "" when it has neither "-" nor "+", goes with the
            // raw header to NetworkCheck.getDateStringInStringFormat.
            String sep = header.contains("-") ? "-" : header.contains("+") ? "+" : "";
            try {
                String text = NetworkCheck.getDateStringInStringFormat(sep, header, "EEEE, MMMM dd, yyyy");
                // An empty result or any exception falls back to the raw header, so a parse
                // failure never leaves the header blank.
                return text.length() > 0 ? text : header;
            } catch (Exception e) {
                return header;
            }
        }
        return header;
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) instanceof ActivitiesClass ? TYPE_SESSION : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SESSION) {
            return new SessionHolder(inflater.inflate(R.layout.myschedule_session_item, parent, false));
        }
        return new HeaderHolder(inflater.inflate(R.layout.myschedule_session_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = rows().get(position);
        // Branches on the holder class, which onCreateViewHolder chose from the same view type.
        if (!(holder instanceof SessionHolder)) {
            HeaderHolder h = (HeaderHolder) holder;
            h.title.setText(headerText(String.valueOf(item)));
            h.title.setBackgroundColor(thm.getHeaderBackColor());
            h.title.setTextColor(thm.getHeaderForeColor());
            return;
        }
        final ActivitiesClass AC = (ActivitiesClass) item;
        // Positions are reported in the full list, the one the fragments keep.
        final int listPosition = sessionList.indexOf(AC);
        SessionHolder h = (SessionHolder) holder;
        h.name.setText(AC.getEAC_ActivityName());
        h.name.setTextColor(thm.getItemHeaderForeColor());
        String time = "";
        // Shows "start - end", or just the start when the end fails nullCheck. It shows nothing,
        // and hides the line, when the start fails, even if an end is set.
        if (NetworkCheck.nullCheck(AC.getEAC_StartTime())) {
            time = AC.getEAC_StartTime();
            if (NetworkCheck.nullCheck(AC.getEAC_EndTime())) {
                time = time + " - " + AC.getEAC_EndTime();
            }
        }
        h.time.setText(time);
        h.time.setVisibility(time.length() > 0 ? View.VISIBLE : View.GONE);
        // ELR_Name is preferred and ActivityLocation is the fallback; the line is hidden when the
        // chosen value fails nullCheck.
        String location = NetworkCheck.nullCheck(AC.getELR_Name()) ? AC.getELR_Name() : AC.getActivityLocation();
        h.location.setText(location);
        h.location.setVisibility(NetworkCheck.nullCheck(location) ? View.VISIBLE : View.GONE);
        h.calendar.setImageResource(AC.isAddedToMySchedule() ? R.drawable.blue_calendar_added : R.drawable.grey_calendar);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(listPosition, AC);
                }
            }
        });
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onListLongPress(listPosition, AC);
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
        h.calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag is read at tap time, not bind time, so it is current even if it
                    // changed after the row was bound.
                    listener.onCalendarButtonClicked(listPosition, AC.isAddedToMySchedule(), AC);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = constraint == null ? "" : constraint.toString().trim();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = (String) results.values;
                // Dropping the cache makes rows() rebuild for the new text even when the list size
                // has not changed.
                filtered = null;
                notifyDataSetChanged();
                showNoResultMessage();
            }
        };
    }

    /** Shows the "no data" text of the list screen while a search finds nothing. */
    void showNoResultMessage() {
        if (rootView == null) {
            return;
        }
        TextView noItem = (TextView) rootView.findViewById(R.id.txt_noupcomming);
        // With an empty full list, the screen's own empty text is left alone; this message only
        // covers a non-empty list that a query filters down to nothing.
        if (noItem == null || sessionList.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(query) && rows().isEmpty()) {
            noItem.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
            noItem.setVisibility(View.VISIBLE);
        } else {
            noItem.setVisibility(View.GONE);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txt_session_header);
        }
    }

    /**
     * Looks up the session row's views once per holder, so binding does not search the layout
     * again.
     */
    static class SessionHolder extends RecyclerView.ViewHolder {
        TextView name, time, location;
        ImageView calendar;

        SessionHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_session_name);
            time = (TextView) v.findViewById(R.id.txt_session_time);
            location = (TextView) v.findViewById(R.id.txt_session_location);
            calendar = (ImageView) v.findViewById(R.id.img_session_calendar);
        }
    }
}
