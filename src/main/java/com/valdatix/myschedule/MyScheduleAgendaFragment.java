/*
 * Shows one My Schedule tab of agenda rows, where plain values act as time-slot headers and
 * EventAgendaListModels.Agendas items are agendas under the nearest header above them. The list
 * and keys go into the argument Bundle in newInstance and are read back in onCreate. onCreateView
 * builds the RecyclerView, restores the scroll position kept in MainFragmentsContainerActivity and
 * attaches a TextWatcher to the parent fragment's search box; its text drives rows(), which every
 * adapter call reads. Tapping a row records its index and pushes the detail screen. Tapping the
 * calendar icon writes Agenda_Favorite, redraws the list and then tries the schedule sync.
 */
package com.valdatix.myschedule;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import utils.CommonMethodsForSyncSchedules;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Agenda tab of My Schedule. It shows the agenda items passed in through newInstance (time-slot
 * strings followed by the agendas of that slot), opens an agenda on tap and adds or removes it
 * from My Schedule (table Agenda_Favorite, then a schedule sync for a signed-in user).
 */
public class MyScheduleAgendaFragment extends Fragment {

    /**
     * Static so the tab list can read the scroll position in its own onDestroyView, which runs
     * after this fragment's view is gone; it therefore keeps the last list shown.
     */
    public static RecyclerView recycler_view_agendas;

    /**
     * Never null after onCreate; headers are shown through String.valueOf, so any value type works
     * as a header.
     */
    ArrayList<Object> AgendaList = null;
    String EventKey = null;
    String DataFilterKey = null;
    /**
     * Current trimmed search text, where empty means no filtering; rows() reads it on every
     * adapter call, so changing it only needs notifyDataSetChanged.
     */
    String query = "";
    AgendaAdapter mAdapter = null;
    EditText ed_search = null;
    /**
     * Kept so onDestroyView can detach exactly this listener from the parent's search box.
     */
    TextWatcher searchWatcher = null;
    Theme thm = null;

    public MyScheduleAgendaFragment() {
    }

    /**
     * The list and keys travel in the argument Bundle rather than in fields, so they are still
     * there when the framework recreates the fragment through the empty constructor.
     */
    public static MyScheduleAgendaFragment newInstance(String EventKey, String DataFilterKey, ArrayList<Object> agendaList) {
        MyScheduleAgendaFragment fragment = new MyScheduleAgendaFragment();
        Bundle args = new Bundle();
        args.putSerializable("AgendaList", agendaList);
        args.putString("EventKey", EventKey);
        args.putString("DataFilterKey", DataFilterKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            AgendaList = (ArrayList<Object>) getArguments().getSerializable("AgendaList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
        }
        // The fallback to an empty list lets onCreateView's isEmpty and size calls and rows() run
        // without null checks when arguments are missing.
        if (AgendaList == null) {
            AgendaList = new ArrayList<Object>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_schedule_agenda, container, false);
        // The theme must be loaded before the adapter binds, because onBindViewHolder reads its
        // colours.
        thm = Theme.getInstance(getActivity(), EventKey);
        recycler_view_agendas = (RecyclerView) view.findViewById(R.id.recycler_view_agendas);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view_agendas.setLayoutManager(manager);
        mAdapter = new AgendaAdapter();
        recycler_view_agendas.setAdapter(mAdapter);

        TextView noData = (TextView) view.findViewById(R.id.txt_no_agenda);
        // The empty message depends on the full list only, not on the search result.
        noData.setVisibility(AgendaList.isEmpty() ? View.VISIBLE : View.GONE);

        // pos is the index openAgenda stored for the full AgendaList. Index 0 is already the top,
        // and -1 from a failed indexOf fails pos > 0. Only a later row that exists scrolls, for
        // example pos 7 of 20 items puts row 7 at the top.
        int pos = MainFragmentsContainerActivity.mActivity.getAgendaclickedPos();
        if (pos > 0 && pos < AgendaList.size()) {
            manager.scrollToPositionWithOffset(pos, 0);
        }

        // The search box belongs to the tab list screen.
        try {
            ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
            // Seeding query with text already in the box makes a freshly created tab open already
            // filtered.
            query = ed_search.getText().toString().trim();
            ed_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    query = s.toString().trim();
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // If the parent fragment or its view is absent, the exception lands here and the tab
            // shows every row with no search.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search box outlives this view, so the watcher is removed to stop it refreshing this
        // view's adapter.
        if (ed_search != null && searchWatcher != null) {
            ed_search.removeTextChangedListener(searchWatcher);
        }
    }

    /** The rows on screen: all, or the agendas whose name contains the search text with their slot. */
    ArrayList<Object> rows() {
        if (TextUtils.isEmpty(query)) {
            return AgendaList;
        }
        String q = query.toLowerCase(Locale.getDefault());
        ArrayList<Object> list = new ArrayList<Object>();
        Object header = null;
        // Walks the list once and holds the latest header, adding it only just before the first
        // matching agenda under it, so slots with no match drop out. For example, ["9:00",
        // Keynote, Lunch, "10:00", Panel] with query "key" gives ["9:00", Keynote]. Matching
        // ignores case in the default locale, and an agenda with a null name never matches.
        for (Object o : AgendaList) {
            if (o instanceof EventAgendaListModels.Agendas) {
                String name = ((EventAgendaListModels.Agendas) o).getEAG_Activity();
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(q)) {
                    if (header != null) {
                        list.add(header);
                        header = null;
                    }
                    list.add(o);
                }
            } else {
                header = o;
            }
        }
        return list;
    }

    void openAgenda(EventAgendaListModels.Agendas agenda) {
        // indexOf searches the full AgendaList, not rows(), so the stored index fits the scroll
        // restore in onCreateView even if a search was active.
        MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(AgendaList.indexOf(agenda));
        Fragment fragment = new AgendaInfoDateWiseList();
        Bundle b = new Bundle();
        b.putString("AgendakEY", agenda.getEAG_EventAgendaKEY());
        b.putString("Name", MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey).getMenuName("AgendaList", "Agenda"));
        fragment.setArguments(b);
        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /** Adds the agenda to My Schedule or takes it off, and queues the change for the schedule sync. */
    void toggleSchedule(EventAgendaListModels.Agendas agenda) {
        // The new state is the opposite of what the icon currently shows.
        boolean add = !agenda.isAddedToMySchedule();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Looking up an existing row for this agenda and event first means repeated toggles
            // update one row instead of inserting another.
            Cursor c = db.query("Agenda_Favorite", new String[]{"Agenda_Key"}, "Agenda_Key = ? and Event_Key = ?",
                    new String[]{agenda.getEAG_EventAgendaKEY(), EventKey}, null, null, null);
            boolean exists = c.getCount() > 0;
            c.close();
            ContentValues cv = new ContentValues();
            // Add and remove both write the same two flags. The row is never deleted here, and
            // Agenda_Is_Deleted_ tells which state is current.
            cv.put("Agenda_Is_Deleted_", add ? "0" : "1");
            cv.put("Agenda_Sync_Flag", "1");
            if (exists) {
                db.update("Agenda_Favorite", cv, "Agenda_Key = ? and Event_Key = ?",
                        new String[]{agenda.getEAG_EventAgendaKEY(), EventKey});
            } else {
                // A new row also needs the keys and display fields, and Agenda_EventId starts at
                // "0".
                cv.put("Agenda_Key", agenda.getEAG_EventAgendaKEY());
                cv.put("Event_Key", EventKey);
                cv.put("Agenda_Name", agenda.getEAG_Activity());
                cv.put("Agenda_Date", agenda.getEAG_Date());
                cv.put("Agenda_Time_Start", agenda.getEAG_StartTime());
                cv.put("Agenda_Time_End", agenda.getEAG_EndTime());
                cv.put("Agenda_EventId", "0");
                db.insert("Agenda_Favorite", null, cv);
            }
            // The model changes only after the database calls return without an exception, so on
            // failure the icon keeps its old state.
            agenda.setAddedToDB(true);
            agenda.setAddedToMySchedule(add);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the database opened above is released even when a query,
            // update or insert throws.
            DatabaseManager.getInstance().closeDatabase();
        }
        // The redraw and the sync attempt also run after a caught failure; the list then just
        // shows the unchanged model.
        mAdapter.notifyDataSetChanged();
        syncSchedules();
    }

    void syncSchedules() {
        // Nothing is sent unless both the registration check and the network check pass; the local
        // row and its sync flag stay as written.
        if (!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                || !NetworkCheck.checkNetworkConnection(getActivity())) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("EventKey", EventKey);
            json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            json.put("Schedules", CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey));
            // The JSON body carries the event key, the member profile key and the schedules array
            // built by CommonMethodsForSyncSchedules. It is posted on an AsyncTask to
            // ApplicationClass.syncUrl, and errors while building it are only logged.
            new PostScheduleAsyncTask(getActivity(), json.toString(), false).execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View type 1 is an agenda and 0 a header. Count, type and binding all re-read rows(), so they
     * agree with the current query.
     */
    class AgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows().get(position) instanceof EventAgendaListModels.Agendas ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == 1) {
                // The holders are bare anonymous classes because onBindViewHolder looks views up
                // by id on each bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.myschedule_agenda_item, parent, false)) {
                };
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.myschedule_session_header, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = rows().get(position);
            View v = holder.itemView;
            if (!(item instanceof EventAgendaListModels.Agendas)) {
                TextView title = (TextView) v.findViewById(R.id.txt_session_header);
                title.setText(String.valueOf(item));
                title.setBackgroundColor(thm.getHeaderBackColor());
                title.setTextColor(thm.getHeaderForeColor());
                return;
            }
            final EventAgendaListModels.Agendas agenda = (EventAgendaListModels.Agendas) item;
            TextView name = (TextView) v.findViewById(R.id.txt_agenda_name);
            TextView room = (TextView) v.findViewById(R.id.txt_agenda_room);
            ImageView calendar = (ImageView) v.findViewById(R.id.img_agenda_calendar);
            name.setText(agenda.getEAG_Activity());
            name.setTextColor(thm.getItemHeaderForeColor());
            // Joins the trimmed room names with ", ", skipping null rooms and names that
            // NetworkCheck.nullCheck rejects. For example, " Hall A", null and "Room 2" give "Hall
            // A, Room 2". The room line is hidden when nothing is left.
            StringBuilder rooms = new StringBuilder();
            if (agenda.getAgendaRoomsArrayList() != null) {
                for (EventAgendaListModels.Agendas.AgendaRooms r : agenda.getAgendaRoomsArrayList()) {
                    if (r != null && NetworkCheck.nullCheck(r.getName())) {
                        if (rooms.length() > 0) {
                            rooms.append(", ");
                        }
                        rooms.append(r.getName().trim());
                    }
                }
            }
            room.setText(rooms.toString());
            room.setVisibility(rooms.length() > 0 ? View.VISIBLE : View.GONE);
            // isAddedToMySchedule is flipped by toggleSchedule before it notifies the adapter, so
            // the icon updates on the next bind.
            calendar.setImageResource(agenda.isAddedToMySchedule() ? R.drawable.blue_calendar_added : R.drawable.grey_calendar);
            // Listeners are set again on every bind because a recycled view may now show a
            // different agenda.
            calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSchedule(agenda);
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAgenda(agenda);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows().size();
        }
    }
}
