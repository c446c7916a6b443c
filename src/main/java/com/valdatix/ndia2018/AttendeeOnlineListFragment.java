/*
 * Shows an event's online attendees as a list with section headings, a side letter index, a search
 * box and a sort dialog. The fragment is retained, and its view is inflated once and reused.
 * onCreateView reads the event settings from Info.json and starts GetOnlineAttendeeListTask. That
 * task loads the per-event attendee singletons off the UI thread, then builds the sort options,
 * calls loadList and binds the adapter. loadList sorts a list by the current Category, marks notes
 * and favorites, and rebuilds the shared rows, alphabet and sections. updateList and
 * displayListItem then turn those into the side index and jump targets. onPause saves the scroll
 * position and clears the search; onResume refreshes the row of the last tapped attendee and
 * restores the position.
 */
package com.valdatix.ndia2018;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.AttendeeOnlineModel;
import com.valdatix.models.AttendeesModel;
import com.valdatix.models.EventInfo;
import com.valdatix.models.LeaderBoardListModel;
import com.valdatix.models.NotesModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;
import utils.FileUtils;

/**
 * Category, the label fields and the rows, alphabet and sections collections are shared by every
 * method below. Any path that rebuilds the list must call loadList, then notifyDataSetChanged, and
 * usually updateList, in that order.
 */
public class AttendeeOnlineListFragment extends BaseFragment {

    /**
     * The running load task. It is null before the first start and after onDestroyView cancels an
     * unfinished run; onCreateView starts a new one when it finds it null on a reused view.
     */
    GetOnlineAttendeeListTask OnlinelistTask = null;
    /**
     * Root view, inflated once and kept across view re-creation because the instance is retained.
     * onDestroyView detaches it from its old parent so it can be returned again.
     */
    View attendiesListView;
    Theme thm = null;
    LeaderBoardListModel leaderBoardListObj;
    /**
     * Label of the highlighted sort option. SpinnerAdapter compares it with each option to pick
     * the text color. It usually matches Category, but it is a separate field.
     */
    String sortByValue = "";
    /**
     * Indexed adapter that receives the rows through setRows at the end of loadList; the ListView
     * is bound to it in onPostExecute.
     */
    AttendeeOnlineListAdapter adapter = new AttendeeOnlineListAdapter();
    /**
     * When false, the side index layout is hidden in onCreateView and createList wires
     * setSearchForAttendeesNormal instead of the indexed search.
     */
    boolean isIndexList = true;    // Side index will be displayed
    /**
     * Progress dialog shown in onPreExecute. It is dismissed in onPostExecute, or in onDestroyView
     * when an unfinished task is cancelled.
     */
    ProgressDialog pd = null;
    /**
     * Key passed to ListCountSingleton; createList compares its count with 100 to decide whether
     * to wire the search box.
     */
    String MenuTypeName = "EventRegistrantList";
    ListCountSingleton TypeCount = null;
    String headerLabel;
    EventInfo.EventInfoSetting Settings;
    ArrayList<Object> list = new ArrayList<Object>();
    /**
     * Current grouping and sort choice, compared with the label fields and the literals "My
     * Favorites" and "Clear Filter". All labels start as "", so an empty Category matches the
     * last-name branch in loadList.
     */
    String Category = "";
    private String Eventkey = null;
    /**
     * Per-event source of online attendees, set in doInBackground. getAttList gives the shared
     * list and getAttendee looks one up by registration key.
     */
    SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
    /**
     * Per-event local attendee data. It supplies stored attendee details for the profile choice
     * and the list image settings read by SessionCustomAdapter.
     */
    SingletonObjects obj = null;
    /**
     * Registration key of the last tapped attendee, read from the row's hidden key text view.
     * onResume uses it to refresh only that row.
     */
    String AttendeesKey = null;
    /**
     * Display rows in ListView order, mixing Section headers and Item rows. A position in this
     * list is the position setSelection uses, so sections stores indexes into it.
     */
    List<AttendeeOnlineListAdapter.Row> rows = new ArrayList<AttendeeOnlineListAdapter.Row>();
    RelativeLayout filterTextRelativelayout = null;
    /**
     * Starts true. The search TextWatcher keeps it equal to whether the box held text before the
     * current edit.
     */
    boolean Togg = true;
    EventInfo infos;
    /**
     * First visible list position, saved in onPause and restored by setSelectionFromTop in
     * onResume.
     */
    private int SavePosition = 0;
    // Side Index
    private GestureDetector mGestureDetector;
    /**
     * Pixel height of the side index layout, refreshed before each touch is mapped to an entry.
     */
    private int sideIndexHeight;
    /**
     * Static, so shared by every instance. It is the current touch point on the side index, set by
     * the index touch listener and shifted by scroll distances in SideIndexGestureListener.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    /**
     * Number of alphabet entries when updateList last ran; displayListItem divides the index
     * height by it.
     */
    private int indexListSize;
    /**
     * One entry per heading: the upper-cased heading text, the row index of its Section row, and
     * the row index of its last row. Entries are in list order.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps each heading text to the row index of its Section row; displayListItem looks up the
     * heading found under the finger here.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * The five label fields are filled in onPostExecute from the sortable options the detailed
     * settings enable. Disabled options keep "".
     */
    String firstNameLable = "";
    String lastNameLable = "";
    String organizationLable = "";
    String stateLable = "";
    String countryLable = "";
    /**
     * Leaderboard entries from the server response. The list stays empty unless leaderboard
     * tracking is on and the response reports success; item clicks search it for a rank.
     */
    ArrayList<LeaderBoardListModel.List> leaderArrayList = new ArrayList<LeaderBoardListModel.List>();
    String leaderRank = null;
    /**
     * Stores the result of handleTopBannerOnOrientation; rootLayout is kept so onPause can remove
     * the keyboard listener from the same layout.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * Set once the indexed search TextWatcher is added. The search box touch listener calls
     * setSearchForAttendees on every touch, so this flag stops duplicate watchers.
     */
    private boolean searchWatcherAttached = false;
    private ViewGroup rootLayout;

    /**
     * setRetainInstance(true) keeps this instance and its fields, including attendiesListView,
     * across configuration changes. That is why onCreateView checks for an existing view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setRetainInstance(true);
    }

    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null
     * through reflection. A missing field or refused access is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs each time the fragment returns to the front. It acts only after an attendee was tapped,
     * since AttendeesKey is null until then, and it always restores SavePosition at the end.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (AttendeesKey != null) {

            // Favorite attendee keys for this event, read fresh from the database so a change made
            // on the profile screen shows up here.
            ArrayList<String> Keys = getAttendeeFriendsKeys();

            // An empty key list means no favorites are stored for this event. In that case the
            // whole attendee list is rebuilt in the current category, or by last name when the
            // favorites view was showing.
            if (Keys != null && Keys.size() > 0) {

                // In the favorites view the whole list is rebuilt from the current keys, so an
                // attendee whose favorite was removed drops out and headings and the side index
                // are rebuilt.
                if (Category.equals("My Favorites")) {
                    ArrayList<AttendeeOnlineModel.OnlineAttendeeList> matches = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
                    for (String key : Keys) {
                        // Each favorite key is looked up in the online list; the resulting list is
                        // sorted in place by loadList.
                        matches.add(OnlineAttendeeObject.getAttendee(key));
                    }

                    loadList(matches, Category);
                    adapter.notifyDataSetChanged();
                    updateList();
                } else {
                    // Outside the favorites view only the row of the last tapped attendee is
                    // updated, which keeps the list and its headings as they are.
                    Gson gson = new GsonBuilder()
                            .create();
                    SQLiteDatabase database = null;
                    NotesModel notesModel = null;
                    database = DatabaseManager.getInstance().openDatabase();

                    // Index of the current row in rows, advanced at the end of every pass so it
                    // stays equal to the iterator's position.
                    int in = 0;
                    for (AttendeeOnlineListAdapter.Row item : rows) {
                        if (item instanceof AttendeeOnlineListAdapter.Item) {

                            AttendeeOnlineModel.OnlineAttendeeList onlineAttendeeList = ((AttendeeOnlineListAdapter.Item) item).am;

                            if (onlineAttendeeList.getERE_EventRegistrationKey().equals(AttendeesKey)) {
                                Cursor cursor1 = null;
                                try {
                                    // Notes are read from filesDir/<event key>/AttendeeNotes.json.
                                    // A missing or unreadable file leaves notesModel null, and the
                                    // flag is then set false.
                                    String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
                                    File sdCard = new File(path, "AttendeeNotes.json");

                                    if (sdCard.exists()) {
                                        try {
                                            notesModel = FileUtils.readJsonFile(gson, sdCard, NotesModel.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (notesModel != null) {
                                        try {
                                            // The first note whose profile key and event key both
                                            // match decides the flag: true when its text is not
                                            // blank, false when it is. Notes of other attendees
                                            // set false as the loop passes them, so no match ends
                                            // false.
                                            for (NotesModel.Notes note : notesModel.notes) {
                                                if (note.getProfileKey().equals(onlineAttendeeList.getERE_EventRegistrationKey()) && note.getEventKey().equals(Eventkey)) {
                                                    if (note.getNote().trim().length() > 0) {
                                                        onlineAttendeeList.setAttNotesAdded(true);
                                                        break;
                                                    } else {
                                                        onlineAttendeeList.setAttNotesAdded(false);
                                                    }
                                                    break;
                                                } else
                                                    onlineAttendeeList.setAttNotesAdded(false);
                                            }
                                        } catch (Exception e) {
                                            onlineAttendeeList.setAttNotesAdded(false);
                                        }

                                    } else {
                                        onlineAttendeeList.setAttNotesAdded(false);
                                    }
                                } catch (Exception e) {
                                    onlineAttendeeList.setAttNotesAdded(false);
                                }
                                boolean Ispresent = false;
                                try {

                                    // One row of Attendees_Contact per attendee and event is
                                    // expected; only its is_Favorited column is read.
                                    cursor1 = database.query("Attendees_Contact", new String[]{
                                            "is_Favorited"
                                    }, "Attendee_Key = ? and Event_Key = ?", new String[]{
                                            onlineAttendeeList.getERE_EventRegistrationKey(), Eventkey
                                    }, null, null, null);

                                    // Ispresent becomes true only when a row exists and its text
                                    // parses as true with Boolean.parseBoolean, which ignores
                                    // case. A missing row or a failed query leaves it false.
                                    cursor1.moveToFirst();

                                    if (cursor1.getCount() > 0) {
                                        Ispresent = Boolean.parseBoolean(cursor1.getString(0));
                                    }
                                    // is_Favorited holds "true" when the attendee is marked as favorite
                                    if (Ispresent) {
                                        onlineAttendeeList.setAttFavorited(true);
                                    } else {
                                        onlineAttendeeList.setAttFavorited(false);
                                    }
                                } catch (Exception e) {
                                    onlineAttendeeList.setAttFavorited(false);
                                } finally {
                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }
                                }
                                // The row is removed and put back at the same index so the list
                                // order stays unchanged. In the favorites category it would only
                                // be put back while still a favorite.
                                rows.remove(in);

                                if (Category.equals("My Favorites")) {

                                    if (Ispresent) rows.add(in, item);
                                } else {
                                    rows.add(in, item);
                                }
                                adapter.notifyDataSetChanged();
                                // Stops after the matching row. Advancing the for-each iterator
                                // after remove and add on the ArrayList would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        in++;
                    }

                    // Pairs with the openDatabase call above; DatabaseManager is opened and closed
                    // around each block of queries.
                    DatabaseManager.getInstance().closeDatabase();
                    ((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setSelectionFromTop(SavePosition, 0);


                }

            } else {
                if (Category.equals("My Favorites")) {
                    // Falls back to the last-name label, since the favorites view has nothing to
                    // show.
                    Category = lastNameLable;
                }
                loadList(OnlineAttendeeObject.getAttList(), Category);
                adapter.notifyDataSetChanged();
                updateList();
            }

        }
        ((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setSelectionFromTop(SavePosition, 0);
    }

    /**
     * A view can have only one parent, so the retained view is detached here to let the next
     * onCreateView return it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (attendiesListView.getParent() != null) {
            ((ViewGroup) attendiesListView.getParent()).removeView(attendiesListView);
        }
        // An unfinished load is cancelled and the field cleared, so onCreateView restarts it; the
        // progress dialog is dismissed because onPostExecute will not run after cancel.
        if (OnlinelistTask != null && OnlinelistTask.getStatus() != AsyncTask.Status.FINISHED) {
            OnlinelistTask.cancel(true);
            OnlinelistTask = null;
            if (pd != null) {
                pd.dismiss();
            }
        }

    }

    /**
     * Called on first creation and again whenever the retained fragment's view is re-created. The
     * branch below separates one-time setup from re-creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The event key is read from the application on every call; every file path, query and
        // singleton lookup below depends on it.
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // On re-creation the retained view already exists. Listeners and settings are then not set
        // up again; the loading task is started again only if an earlier run was cancelled, and
        // the header label and the banner handling below run.
        if (attendiesListView == null) {
            // Inflated without a parent; the caller attaches the returned view.
            attendiesListView = inflater.inflate(R.layout.attendies_list, null);
            // Touches on the root view go to the side index gesture detector. The detector exists
            // only when isIndexList is true; a failure while handling the touch is caught and
            // counts as not handled.
            attendiesListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean onTouchResponse = false;
                    try {
                        onTouchResponse = mGestureDetector.onTouchEvent(event);
                    } catch (Exception e) {
                        onTouchResponse = false;
                    }
                    if (onTouchResponse) {
                        return true;
                    }
                    return false;
                }
            });
            ImageButton clearTextBox =
                    (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
            clearTextBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox();
                }
            });
            // The arguments must hold a "Name" string for the header label; a null arguments
            // bundle would throw here.
            Bundle bundl = getArguments();
            headerLabel = bundl.getString("Name");
            thm = Theme.getInstance(getActivity(), Eventkey);
            TypeCount = ListCountSingleton.getInstance(getActivity(),
                    Eventkey, MenuTypeName, null);
            LinearLayout ll = (LinearLayout) attendiesListView.findViewById(R.id.inner_content);
            ll.setBackgroundColor(thm.getPageBackColor());
            // Any index data left from an earlier build is cleared before the gesture detector is
            // created.
            if (isIndexList) {
                alphabet.clear();
                sections.clear();
                mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());
            } else {

                LinearLayout sideIndexLayout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
                sideIndexLayout.setVisibility(View.GONE);

            }

            // Event settings are read from filesDir/<event key>/Info.json. If the read fails the
            // exception is only printed, and Settings stays null, which skips the leaderboard
            // request.
            File sdCard = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Info.json");

            Gson gson = new GsonBuilder()
                    .create();

            try {
                infos = FileUtils.readJsonFile(gson, sdCard, EventInfo.class);
                Settings = infos != null ? infos.getSettings() : null;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Started after the settings are read; the task's callbacks then build the list on the
            // UI thread.
            OnlinelistTask = new GetOnlineAttendeeListTask();
            OnlinelistTask.execute();

            // The leaderboard is requested only when the event settings enable tracking. The URL
            // carries the event key and the user's profile key as query parameters.
            if (Settings != null && Settings.isTrackLeaderboardActivities()) {
                String LeborUrl;

                String UserProfileKey = writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);
                LeborUrl = ApplicationClass.EventsUrl + "Event/Leaderboard?EventKey=" + Eventkey + "&UserProfileKey=" + UserProfileKey;
                // The response must contain Result.IsSuccess true before the whole JSON is mapped
                // to LeaderBoardListModel. Any parse failure is printed and leaves leaderArrayList
                // unchanged.
                new GetDataFromServerTask(getActivity(), LeborUrl, true, new DataResponseListener() {
                    @Override
                    public void getResponseData(String JSonData) {
                        try {
                            JSONObject obj = new JSONObject(JSonData);

                            Boolean status = false;

                            status = obj.getJSONObject("Result").getBoolean("IsSuccess");
                            if (status) {
                                leaderBoardListObj = gson.fromJson(obj.toString(), LeaderBoardListModel.class);
                                if (leaderBoardListObj != null) {
                                    leaderArrayList = leaderBoardListObj.getLeaderArrayList();
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

            }

        } else if (OnlinelistTask == null) {
            OnlinelistTask = new GetOnlineAttendeeListTask();
            OnlinelistTask.execute();
        }
        // The header label and the banner handling belong to the activity, so they run on every
        // view creation, new or reused.
        mainFragmentActivity.setHeaderLabel(headerLabel);
        rootLayout = (ViewGroup) attendiesListView.findViewById(R.id.inner_content);
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        return attendiesListView;
    }




    /**
     * Clears and refills rows, alphabet and sections from the given list, then hands rows to the
     * adapter. The list is sorted in place, so the caller's list is reordered. Callers must still
     * call notifyDataSetChanged and usually updateList.
     */
    public void loadList(ArrayList<AttendeeOnlineModel.OnlineAttendeeList> attendeeslistLocal, final String Category) {
        alphabet.clear();
        sections.clear();
        rows.clear();
        // The natural ordering sorts first. Collections.sort is stable, so ties under the category
        // comparator below keep this order, and a Category matching no branch keeps it entirely.
        Collections.sort(attendeeslistLocal);
        Gson gson = new GsonBuilder()
                .create();
        SQLiteDatabase database = null;
        NotesModel notesModel = null;
        database = DatabaseManager.getInstance().openDatabase();
        // The notes file is read once per call. Any failure leaves notesModel null, which sets
        // every notes flag false in the loop below.
        try {
            String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
            File sdCard = new File(path, "AttendeeNotes.json");

            if (sdCard.exists()) {
                try {
                    notesModel = FileUtils.readJsonFile(gson, sdCard, NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
        }
        // Branches are tried in this order, so if two labels were equal, or both empty, the first
        // matching branch wins. Last name sorts case-insensitively, with null treated as "" and
        // first name breaking ties. For example, "de Vries" sorts after "Adams" because "adams" <
        // "de vries".
        if (Category.equals(lastNameLable)) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                        s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {
                    }

                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;
                }
            });
        } else if (Category.equals(organizationLable)) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_CompanyName() != null ? lhs.getERE_CompanyName().toLowerCase() : "";
                        s2 = rhs.getERE_CompanyName() != null ? rhs.getERE_CompanyName().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        s1 = new String();
                        s2 = new String();
                        try {
                            s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                            s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = s1.compareTo(s2);

                    }
                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;
                }
            });
        } else if (Category.equals(stateLable)) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_State() != null ? lhs.getERE_State().toLowerCase() : "";
                        s2 = rhs.getERE_State() != null ? rhs.getERE_State().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        s1 = new String();
                        s2 = new String();
                        try {
                            s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                            s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = s1.compareTo(s2);

                    }
                    if (diff == 0) {

                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;

                }
            });
        } else if (Category.equals(countryLable)) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_Country() != null ? lhs.getERE_Country().toLowerCase() : "";
                        s2 = rhs.getERE_Country() != null ? rhs.getERE_Country().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        s1 = new String();
                        s2 = new String();
                        try {
                            s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                            s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = s1.compareTo(s2);

                    }
                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;
                }
            });
        } else if (Category.equals("My Favorites")) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                        s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;
                }
            });
        } else if (Category.equals("Clear Filter")) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = lhs.getERE_LastName() != null ? lhs.getERE_LastName().toLowerCase() : "";
                        s2 = rhs.getERE_LastName() != null ? rhs.getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);
                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }
                    return diff;
                }
            });
        } else if (Category.equals(firstNameLable)) {
            Collections.sort(attendeeslistLocal, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList lhs, AttendeeOnlineModel.OnlineAttendeeList rhs) {
                    int diff = 0;
                    String s1 = new String();
                    String s2 = new String();

                    try {
                        s1 = !TextUtils.isEmpty(lhs.getERE_FirstName()) ? lhs.getERE_FirstName().toLowerCase() : "";
                        s2 = !TextUtils.isEmpty(rhs.getERE_FirstName()) ? rhs.getERE_FirstName().toLowerCase() : "";

                    } catch (Exception e) {
                    }
                    diff = s1.compareTo(s2);

                    if (diff == 0) {
                        String c1 = new String();
                        String c2 = new String();
                        try {

                            c1 = !TextUtils.isEmpty(lhs.getERE_LastName()) ? lhs.getERE_LastName().toLowerCase() : "";
                            c2 = !TextUtils.isEmpty(rhs.getERE_LastName()) ? rhs.getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        diff = c1.compareTo(c2);
                    }

                    return diff;
                }
            });
        }


        // The whole build runs in one try. An exception stops it, leaves rows partly filled and
        // skips setRows; the database is still closed after the catch.
        try {
            String lastLastName = null;
            Pattern pattern = null;
            pattern = Pattern.compile("[0-9]");
            // Row index where the current heading's Section row sits; it moves to rows.size() each
            // time a new heading starts.
            int i = 0;

            for (AttendeeOnlineModel.OnlineAttendeeList attendeesInfo : attendeeslistLocal) {
                String Name = null;
                // Display category heading only if it's different.
                if (Category.equals(lastNameLable)) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_LastName()) ? attendeesInfo.getERE_LastName().toUpperCase() : "";
                    Name = Name.length() > 0 ? Name.substring(0, 1) : "";
                } else if (Category.equals(organizationLable)) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_CompanyName()) ? attendeesInfo.getERE_CompanyName().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals(stateLable)) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_State()) ? attendeesInfo.getERE_State().toUpperCase() : "";
                } else if (Category.equals(countryLable)) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_Country()) ? attendeesInfo.getERE_Country().toUpperCase() : "";
                } else if (Category.equals(firstNameLable)) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_FirstName()) ? attendeesInfo.getERE_FirstName().toUpperCase() : "";
                    Name = Name.length() > 0 ? Name.substring(0, 1) : "";
                } else if (Category.equals("My Favorites")) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_LastName()) ? attendeesInfo.getERE_LastName().toUpperCase() : "";
                    Name = Name.length() > 0 ? Name.substring(0, 1) : "";
                } else if (Category.equals("Clear Filter")) {
                    Name = !TextUtils.isEmpty(attendeesInfo.getERE_LastName()) ? attendeesInfo.getERE_LastName().toUpperCase() : "";
                    Name = Name.length() > 0 ? Name.substring(0, 1) : "";
                }
                // When the heading changes, the previous heading's span is recorded. For example,
                // with A-heading at row 0 and two A items at rows 1 and 2, reaching a B attendee
                // records [A, 0, 2] and sets i to 3, the index the B heading is about to take.
                if (lastLastName != null) {
                    if (!Name.equals(lastLastName)) {
                        // Section Array
                        Object[] objArray = new Object[3];
                        objArray[0] = lastLastName.toUpperCase(Locale.UK);
                        objArray[1] = i;
                        objArray[2] = (rows.size() - 1);
                        i = (rows.size() - 1) + 1;
                        alphabet.add(objArray);
                    }
                }
                // A heading row is added only at the start of a run of equal headings, because the
                // list is sorted by the same field.
                if (Name != null && !Name.equals(lastLastName)) {
                    // Doesn't exist.  Create it.
                    rows.add(new AttendeeOnlineListAdapter.Section(Name));
                    sections.put(Name, i);
                }
                Cursor cursor1 = null;

                // Same notes rule as in onResume: the first note matching this attendee and event
                // decides, and a blank note counts as none.
                if (notesModel != null) {

                    try {
                        for (NotesModel.Notes note : notesModel.notes) {
                            if (note.getProfileKey().equals(attendeesInfo.getERE_EventRegistrationKey()) && note.getEventKey().equals(Eventkey)) {

                                if (note.getNote().trim().length() > 0) {
                                    attendeesInfo.setAttNotesAdded(true);
                                    break;
                                } else {
                                    attendeesInfo.setAttNotesAdded(false);
                                }
                                break;
                            } else
                                attendeesInfo.setAttNotesAdded(false);
                        }
                    } catch (Exception e) {
                        attendeesInfo.setAttNotesAdded(false);
                    }

                } else {
                    attendeesInfo.setAttNotesAdded(false);
                }

                // One query per attendee sets the favorite flag. A missing row or a failed query
                // counts as not favorite, and the cursor is closed either way.
                boolean Ispresent = false;
                try {

                    cursor1 = database.query("Attendees_Contact", new String[]{
                            "is_Favorited"
                    }, "Attendee_Key = ? and Event_Key = ?", new String[]{
                            attendeesInfo.getERE_EventRegistrationKey(), Eventkey
                    }, null, null, null);

                    cursor1.moveToFirst();

                    if (cursor1.getCount() > 0) {
                        Ispresent = Boolean.parseBoolean(cursor1.getString(0));
                    }
                    if (Ispresent) {
                        attendeesInfo.setAttFavorited(true);
                    } else {
                        attendeesInfo.setAttFavorited(false);
                    }
                } catch (Exception e) {
                    attendeesInfo.setAttFavorited(false);
                } finally {
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                }
                rows.add(new AttendeeOnlineListAdapter.Item(attendeesInfo));

                lastLastName = Name;
            }
            // After the loop the last heading still needs its span. An empty input leaves
            // lastLastName null, so alphabet stays empty and updateList shows no index.
            if (lastLastName != null) {
                // Section Array for the last heading
                Object[] objArray = new Object[3];
                objArray[0] = lastLastName.toUpperCase(Locale.UK);
                objArray[1] = i;
                objArray[2] = (rows.size() - 1);
                alphabet.add(objArray);
            }

            // The adapter gets the rebuilt rows together with the event key, image loader and
            // colors it uses to draw them.
            adapter.setRows(getActivity(), rows,Eventkey,imageLoader,COLORS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Rebuilds the side index from alphabet and decides its visibility. It is called after
     * loadList whenever the list changes outside the state and country views.
     */
    public void updateList() {
        LinearLayout sideIndexLayout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);

        // Hidden for the state and country views, where headings are whole words, unless that
        // label also equals the last-name label.
        if (!Category.equals(lastNameLable) && (Category.equals(stateLable) || Category.equals(countryLable))) {
            sideIndexLayout.setVisibility(View.GONE);
        } else {
            sideIndexLayout.setVisibility(View.VISIBLE);
        }

        // Old letters are removed first, since this runs after every rebuild.
        sideIndexLayout.removeAllViews();
        indexListSize = alphabet.size();
        if (indexListSize < 1) {
            return;
        }
        int indexMaxSize = (int) Math.floor(sideIndexLayout.getHeight() / 20);
        int tmpIndexListSize = indexListSize;

        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }
        double delta;
        if (tmpIndexListSize > 0) {
            delta = indexListSize / tmpIndexListSize;
        }


        // One TextView per alphabet entry, each with layout weight 1 so all entries share the
        // height equally. displayListItem relies on that equal split when dividing the height by
        // the entry count.
        for (double i = 1; i <= indexListSize; i = i + 1) {
            Object[] tmpIndexItem = alphabet.get((int) i - 1);
            String tmpLetter = tmpIndexItem[0].toString();
            TextView tmpTV = new TextView(getActivity());
            tmpTV.setTextColor(thm.getHeaderBackColor());

            // An empty heading keeps its slot but is invisible, so the letters below stay aligned
            // with their entries.
            if (tmpLetter.equals("")) {
                tmpTV.setVisibility(View.INVISIBLE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }

            tmpTV.setText(tmpLetter);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            tmpTV.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            sideIndexLayout.addView(tmpTV);
        }
        sideIndexHeight = sideIndexLayout.getHeight();

        // Side Index on touch listener
        sideIndexLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sideIndexX = event.getX();
                sideIndexY = event.getY();
                displayListItem();
                return false;
            }
        });
    }

    /**
     * Maps the stored Y to an entry by equal slices. For example, a height of 520 px with 26
     * entries gives 20 px per entry, so Y = 130 selects entry 6, the seventh heading. The heading
     * is then looked up in sections and the list jumps to its Section row.
     */
    public void displayListItem() {
        LinearLayout sideIndexLayout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndexLayout.getHeight();
        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
        int sideIndex = (int) ((sideIndexY) / pixelPerIndexItem);

        if (sideIndex < alphabet.size()) {
            Object[] values = alphabet.get(sideIndex);
            int position = sections.get(values[0]);
            ((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setSelection(position);
        }
    }

    /**
     * Receives scrolls on the root view through mGestureDetector. Scroll distances are old minus
     * new coordinates, so subtracting them moves the stored point with the finger; it jumps only
     * while both coordinates stay non-negative.
     */
    class SideIndexGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Loads the local attendee data, sorts its list, wires the search box according to
     * isIndexList, and sets a click listener that opens AttendeesInfo for the tapped key. Any
     * exception is swallowed.
     */
    private void createList() {
        obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
        try {

            if (obj.getAttList() != null) {

                ListView AttendeesList;
                AttendeesList = (ListView) attendiesListView
                        .findViewById(R.id.Attendieslist);
                Collections.sort(obj.getAttList());
                if (isIndexList) {

                    // The indexed search is wired only when the stored count for this menu type is
                    // 100 or less.
                    if (TypeCount.getCount(MenuTypeName) <= 100) {

                        ((EditText) attendiesListView.findViewById(R.id.ed_Search)).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v,
                                                   MotionEvent event) {

                                setSearchForAttendees(OnlineAttendeeObject.getAttList());
                                return false;
                            }
                        });

                    }
                } else {

                    setSearchForAttendeesNormal(list);
                }

                AttendeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View itemView,
                                            int position, long arg3) {
                        try {
                            itemView.setPressed(true);

                            TextView mr = (TextView) itemView.findViewById(R.id.AttendiesrKeyTextView);
                            AttendeesKey = (String) mr.getText();

                            Fragment AttendeesFrag = new AttendeesInfo();
                            Bundle bundle = new Bundle();
                            ArrayList<String> Keys = getAttendeeFriendsKeys();
                            // With no favorites stored, a favorites Category is switched to the
                            // last-name label before leaving, matching what onResume does on
                            // return.
                            if (Keys != null && Keys.size() == 0)
                                if (Category.equals("My Favorites")) {
                                    Category = lastNameLable;
                                }
                            bundle.putString("attendeesKey", AttendeesKey);
                            AttendeesFrag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(AttendeesFrag, true, true, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

        } catch (Exception e) {

        }

    }

    /**
     * Search over a mixed list where String entries are headings and the rest are attendees. Each
     * text change sets a new SessionCustomAdapter; matches are case-insensitive substring matches
     * on first name, last name, title, company or keywords.
     */
    protected void setSearchForAttendeesNormal(
            final ArrayList<Object> attendeeslistLocal) {

        final ListView AttendeesList;
        AttendeesList = (ListView) attendiesListView
                .findViewById(R.id.Attendieslist);

        ((EditText) attendiesListView.findViewById(R.id.ed_Search))
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                        if (edTxt.getText().toString().equals("")) {
                            setAttendeesAdapter(AttendeesList, attendeeslistLocal);
                            deleteTextBtn.setVisibility(View.GONE);
                        }

                        deleteTextBtn.setVisibility(View.VISIBLE);
                        ArrayList<Object> phoneBookSearch = new ArrayList<Object>();
                        phoneBookSearch.clear();

                        for (int i = 0; i < attendeeslistLocal.size(); i++) {


                            // Heading strings add nothing, so results carry no headings. Every
                            // other non-null entry is cast to an online attendee.
                            if (attendeeslistLocal.get(i) instanceof String) {

                            } else if (attendeeslistLocal.get(i) instanceof Object) {

                                AttendeeOnlineModel.OnlineAttendeeList attInfo = (AttendeeOnlineModel.OnlineAttendeeList) attendeeslistLocal.get(i);

                                if ((NetworkCheck.nullCheck(attInfo.getERE_FirstName()) && attInfo.getERE_FirstName().toLowerCase().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) ||
                                        (NetworkCheck.nullCheck(attInfo.getERE_LastName()) && attInfo.getERE_LastName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) ||
                                        (NetworkCheck.nullCheck(attInfo.getERE_Title()) && attInfo.getERE_Title().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) ||
                                        (NetworkCheck.nullCheck(attInfo.getERE_CompanyName()) && attInfo.getERE_CompanyName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) ||
                                        (NetworkCheck.nullCheck(attInfo.getKeywords()) && attInfo.getKeywords().toLowerCase().contains(s.toString().toLowerCase()))) {

                                    phoneBookSearch.add(attInfo);
                                }
                            }
                        }
                        ((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setAdapter(new SessionCustomAdapter(getActivity(), phoneBookSearch));
                    }

                    // Runs before each edit; when the box is empty at that moment, the full list
                    // adapter is set again and the clear button hidden.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                        EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                        if (edTxt.getText().toString().equals("")) {
                            setAttendeesAdapter(AttendeesList, attendeeslistLocal);
                            deleteTextBtn.setVisibility(View.GONE);
                        }
                    }

                    // Same empty-box restore after the edit, so clearing the box ends on the full
                    // list.
                    @Override
                    public void afterTextChanged(Editable s) {

                        EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                        if (edTxt.getText().toString().equals("")) {
                            setAttendeesAdapter(AttendeesList, attendeeslistLocal);
                            deleteTextBtn.setVisibility(View.GONE);
                        }


                    }
                });
    }

    /**
     * A new SessionCustomAdapter is built on every call; no adapter is reused.
     */
    private void setAttendeesAdapter(ListView AttendeesList,
                                     ArrayList<Object> attendeeslistLocal) {
        SessionCustomAdapter customAdapter = new SessionCustomAdapter(
                getActivity(), attendeeslistLocal);
        AttendeesList.setAdapter(customAdapter);

    }

    /**
     * Adds a TextWatcher that filters the given list and rebuilds through loadList, so headings,
     * sort order and the side index follow the current Category. The guard keeps it to one
     * watcher.
     */
    private void setSearchForAttendees(
            final ArrayList<AttendeeOnlineModel.OnlineAttendeeList> online_attList) {
        if (searchWatcherAttached) {
            return;
        }
        searchWatcherAttached = true;

        ((EditText) attendiesListView.findViewById(R.id.ed_Search))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Togg is set by beforeTextChanged and afterTextChanged. It is true only
                        // when the box already held text before the edit, so this block runs for
                        // edits made to a non-empty box, including clearing it, and for any edit
                        // that leaves text in the box.
                        if (Togg || s.length() > 0) {
                            EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                            ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                            if (edTxt.getText().toString().equals(""))
                                deleteTextBtn.setVisibility(View.GONE);


                            deleteTextBtn.setVisibility(View.VISIBLE);
                            ArrayList<AttendeeOnlineModel.OnlineAttendeeList> phoneBookSearch = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
                            phoneBookSearch.clear();

                            // With text, attendees whose first name, last name, title, company or
                            // keywords contain it, ignoring case, are kept. For example, "an"
                            // matches a company "Hanson Co". With no text, the full list is loaded
                            // again.
                            int Len = s.length();
                            if (Len > 0) {
                                for (AttendeeOnlineModel.OnlineAttendeeList Online : online_attList) {
                                    if ((!TextUtils.isEmpty(Online.getERE_FirstName()) && Online.getERE_FirstName().toLowerCase().contains(s.toString().toLowerCase())) ||
                                            (!TextUtils.isEmpty(Online.getERE_LastName()) && Online.getERE_LastName().toLowerCase().contains(s.toString().toLowerCase())) ||
                                            (!TextUtils.isEmpty(Online.getERE_Title()) && Online.getERE_Title().toLowerCase().contains(s.toString().toLowerCase())) ||
                                            (!TextUtils.isEmpty(Online.getERE_CompanyName()) && Online.getERE_CompanyName().toLowerCase().contains(s.toString().toLowerCase())) ||
                                            (NetworkCheck.nullCheck(Online.getKeywords()) && Online.getKeywords().toLowerCase().contains(s.toString().toLowerCase()))) {
                                        phoneBookSearch.add(Online);
                                    }
                                }
                            }

                            // The filtered list is a new list, so loadList's in-place sort leaves
                            // the source order alone; the full-list branch sorts the shared list
                            // itself.
                            if (Len > 0) {
                                loadList(phoneBookSearch, Category);
                            } else {
                                loadList(OnlineAttendeeObject.getAttList(), Category);
                            }

                            adapter.notifyDataSetChanged();
                            updateList();
                            // afterTextChanged runs next and sets Togg again from the text now in
                            // the box.
                            Togg = false;
                        }
                    }

                    // Runs first in each edit and records whether the box held text before it;
                    // that value is what onTextChanged reads.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                        if (edTxt.getText().toString().equals("")) {
                            deleteTextBtn.setVisibility(View.GONE);
                            Togg = false;
                        } else {
                            Togg = true;
                        }

                    }

                    // Leaves Togg equal to whether the box holds text now, which is what the next
                    // edit's before-state will be.
                    @Override
                    public void afterTextChanged(Editable s) {

                        EditText edTxt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        ImageButton deleteTextBtn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

                        if (edTxt.getText().toString().equals("")) {
                            deleteTextBtn.setVisibility(View.GONE);
                            Togg = false;
                        } else {
                            Togg = true;
                        }


                    }
                });

    }


    /**
     * Clears the search text and hides the keyboard; it is used by the clear button and by
     * onPause. setText("") fires the watcher. If the box held text, beforeTextChanged sets Togg
     * back to true and the full list is reloaded. If it was already empty, nothing is rebuilt.
     */
    public void clearSearchBox() {

        try {
            Togg = false;
            EditText txtSearch = (EditText) attendiesListView.findViewById(R.id.ed_Search);
            txtSearch.setText("");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null string that is neither the literal "null" nor blank. For example,
     * null, "null" and "  " give false, and "x" gives true.
     */
    public boolean nullCheck(String val) {
        if (val != null && val.equals("null") == false && val.trim().equals("") == false)
            return true;
        else
            return false;
    }

    /**
     * The keyboard listener is removed from the layout it was registered on.
     */
    @Override
    public void onPause() {
        super.onPause();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        // The position is read before clearSearchBox, because clearing the text can rebuild the
        // list.
        SavePosition = ((ListView) attendiesListView.findViewById(R.id.Attendieslist)).getFirstVisiblePosition();
        clearSearchBox();
    }


    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground fetches both per-event
     * singletons off it, and onPostExecute builds the sort options, the list and the click
     * handling.
     */
    public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");

            pd.show();


        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both singletons are fetched here so that onPostExecute and the click listeners can
            // use them without further loading.
            OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), Eventkey);
            obj = SingletonObjects.get_Objects(getActivity(), Eventkey);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }

            // Everything in onPostExecute runs in one try with an empty catch, so a failure leaves
            // the list unbuilt without any message.
            try {
                // A null attendee list leaves the screen empty apart from the dismissed dialog.
                if (OnlineAttendeeObject.getAttList() != null) {
                    filterTextRelativelayout = (RelativeLayout) attendiesListView.findViewById(R.id.filterTextRelativelayout);
                    // Without sorting allowed, the filter bar is hidden and Category keeps its
                    // value; initially that is "", which loadList treats as last-name order.
                    if (OnlineAttendeeObject.getDetailedSetting() != null && OnlineAttendeeObject.getDetailedSetting().isAllowSorting()) {
                        filterTextRelativelayout.setVisibility(View.VISIBLE);
                        final ArrayList<String> categoryList = new ArrayList<String>();

                        // Each enabled option adds its label to the dialog and records it in the
                        // matching field. The order is last name, first name, organization, state,
                        // country, then "My Favorites" and "Clear Filter".
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByLastName()) {
                            categoryList.add(OnlineAttendeeObject.getDetailedSetting().getSortableByLastNameLabel());
                            lastNameLable = OnlineAttendeeObject.getDetailedSetting().getSortableByLastNameLabel();
                        }
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByFirstName()) {
                            categoryList.add(OnlineAttendeeObject.getDetailedSetting().getSortableByFirstNameLabel());
                            firstNameLable = OnlineAttendeeObject.getDetailedSetting().getSortableByFirstNameLabel();
                        }
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByOrganization()) {
                            categoryList.add(OnlineAttendeeObject.getDetailedSetting().getSortableByOrganizationLabel());
                            organizationLable = OnlineAttendeeObject.getDetailedSetting().getSortableByOrganizationLabel();
                        }
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByState()) {
                            categoryList.add(OnlineAttendeeObject.getDetailedSetting().getSortableByStateLabel());
                            stateLable = OnlineAttendeeObject.getDetailedSetting().getSortableByStateLabel();
                        }
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByCountry()) {
                            categoryList.add(OnlineAttendeeObject.getDetailedSetting().getSortableByCountryLabel());
                            countryLable = OnlineAttendeeObject.getDetailedSetting().getSortableByCountryLabel();
                        }
                        categoryList.add("My Favorites");
                        categoryList.add("Clear Filter");

                        // Every run resets the choice to the last-name label when one is set. If
                        // it is not, all three fields become "LastName". For example, with only
                        // first name sortable, Category becomes "LastName", which is not a dialog
                        // option, yet it equals lastNameLable and so sorts by last name.
                        if (lastNameLable.trim().length() > 0) {
                            sortByValue = lastNameLable;
                            Category = lastNameLable;
                        }
                        if (Category.trim().length() == 0) {
                            sortByValue = "LastName";
                            Category = "LastName";
                            lastNameLable = "LastName";
                        }
                        // One adapter instance serves every opening of the sort dialog; its colors
                        // follow sortByValue when rows are drawn.
                        SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
                        // Tapping the filter bar opens a custom dialog listing the sort options.
                        filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                try {
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.setContentView(R.layout.custom_sort_popup);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                ImageView closePopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                                ListView lv = (ListView) dialog.findViewById(R.id.lvActionPopup);
                                dialog.setCancelable(true);

                                dialog.show();
                                closePopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                // The adapter is attached after show; the item listener below
                                // applies the choice and closes the dialog.
                                lv.setAdapter(adp);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                        try {
                                            // Clearing the search text first may fire the search
                                            // watcher and rebuild with the old Category; the new
                                            // category is applied after it.
                                            EditText txt = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                                            txt.setText("");
                                            // The previous choice is kept so the favorites branch
                                            // can restore it when there are no favorites.
                                            String temp = sortByValue;
                                            String tempCategory = Category;
                                            sortByValue = categoryList.get(i).toString();
                                            Category = categoryList.get(i).toString();
                                            alphabet.clear();
                                            sections.clear();
                                            // Favorites are rebuilt from the stored keys each time
                                            // the option is chosen.
                                            if (Category.equals("My Favorites")) {

                                                ArrayList<AttendeeOnlineModel.OnlineAttendeeList> matches = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
                                                ArrayList<String> Keys = getAttendeeFriendsKeys();
                                                if (Keys != null && Keys.size() > 0) {
                                                    for (String key : Keys) {
                                                        matches.add(OnlineAttendeeObject.getAttendee(key));
                                                    }
                                                    loadList(matches, Category);
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    // With no favorites stored, sortByValue and Category go
                                                    // back to the previous choice, so the dialog keeps
                                                    // highlighting it. The rows are rebuilt in that
                                                    // category.
                                                    sortByValue = temp;
                                                    Category = tempCategory;
                                                    loadList(OnlineAttendeeObject.getAttList(), Category);
                                                    adapter.notifyDataSetChanged();
                                                    showMessage(getActivity(), "Alert\nNo data available");
                                                }
                                            } else {
                                                loadList(OnlineAttendeeObject.getAttList(), Category);
                                                adapter.notifyDataSetChanged();
                                            }

                                            LinearLayout sideIndexLayout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);

                                            // For state and country the index is neither rebuilt
                                            // nor shown; for the others updateList rebuilds it and
                                            // it is made visible.
                                            if (!(Category.equals(stateLable) || Category.equals(countryLable))) {
                                                updateList();
                                                sideIndexLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                sideIndexLayout.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The dialog is closed whether or not the rebuild threw.
                                        dialog.dismiss();

                                    }
                                });
                            }
                        });

                    } else {
                        filterTextRelativelayout.setVisibility(View.GONE);
                    }
                    // The shared list is sorted into its natural order before the first build.
                    Collections.sort(OnlineAttendeeObject.getAttList());
                    loadList(OnlineAttendeeObject.getAttList(), Category);
                    ListView AttendeesList = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
                    // In indexed mode the adapter and side index are set up now, and the search
                    // watcher is attached on the first touch of the search box.
                    if (isIndexList) {
                        AttendeesList.setAdapter(adapter);
                        updateList();

                        ((EditText) attendiesListView.findViewById(R.id.ed_Search)).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v,
                                                   MotionEvent event) {

                                setSearchForAttendees(OnlineAttendeeObject.getAttList());
                                return false;
                            }
                        });

                    }

                    // Opens a profile for the tapped row. The key comes from the row's hidden key
                    // text view, which SessionCustomAdapter fills, and AttendeesKey is kept so
                    // onResume can refresh that row.
                    AttendeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View itemView,
                                                int position, long arg3) {
                            try {
                                itemView.setPressed(true);

                                TextView mr = (TextView) itemView.findViewById(R.id.AttendiesrKeyTextView);
                                AttendeesKey = (String) mr.getText();
                                leaderRank = null;
                                // The first leaderboard entry whose user profile key or event user
                                // profile key equals the tapped key, ignoring case, supplies the
                                // rank; no match leaves leaderRank null.
                                if (leaderArrayList.size() > 0) {
                                    for (int i = 0; i < leaderArrayList.size(); i++) {
                                        if (AttendeesKey.equalsIgnoreCase(leaderArrayList.get(i).getUserProfileKey()) || AttendeesKey.equalsIgnoreCase(leaderArrayList.get(i).getEventUserProfileKey())) {
                                            leaderRank = leaderArrayList.get(i).getRank();
                                            break;
                                        }
                                    }
                                }

                                Fragment AttendeesFrag;
                                AttendeeOnlineModel.OnlineAttendeeList attInfo = OnlineAttendeeObject.getAttendee(AttendeesKey);
                                AttendeesModel.AttendeeiesInfoModel infoAtt = obj.getAttendee(AttendeesKey);
                                Bundle bundle = new Bundle();
                                // With both network checks passing, the online profile opens when
                                // no local details exist, when a stored update date or image
                                // update date differs from the online one, or when the local
                                // record has neither date. Otherwise, and always when offline, the
                                // local AttendeesInfo opens. For example, equal update dates and
                                // equal image dates open AttendeesInfo.
                                if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                                    if (infoAtt == null) {
                                        AttendeesFrag = new AttendeeOnlineProfile();
                                    } else {
                                        if ((infoAtt.getUpdateDate() != null && !attInfo.getUpdateDate().equalsIgnoreCase(infoAtt.getUpdateDate())) || (infoAtt.getProfileImageUpdateDate() != null && !attInfo.getProfileImageUpdateDate().equalsIgnoreCase(infoAtt.getProfileImageUpdateDate()))) {
                                            AttendeesFrag = new AttendeeOnlineProfile();
                                        } else if (infoAtt.getUpdateDate() == null && infoAtt.getProfileImageUpdateDate() == null) {
                                            AttendeesFrag = new AttendeeOnlineProfile();
                                        } else {
                                            AttendeesFrag = new AttendeesInfo();
                                        }
                                    }
                                } else {
                                    AttendeesFrag = new AttendeesInfo();
                                }
                                // As in createList, a favorites Category with no stored favorites
                                // becomes the last-name label before leaving.
                                ArrayList<String> Keys = getAttendeeFriendsKeys();
                                if (Keys != null && Keys.size() == 0) {
                                    if (Category.equals("My Favorites")) {
                                        Category = lastNameLable;
                                    }
                                }


                                // The row color comes from a hidden text view. Empty text uses the
                                // event_color_01 resource; other text must parse as an int, and a
                                // non-numeric value throws, is caught below, and no fragment is
                                // pushed.
                                TextView clr = (TextView) itemView.findViewById(R.id.int_color);

                                if (TextUtils.isEmpty(clr.getText().toString())) {
                                    bundle.putInt("COLOR", getActivity().getResources().getColor(R.color.event_color_01));
                                } else {
                                    bundle.putInt("COLOR", Integer.parseInt(clr.getText().toString()));
                                }
                                // LeaderRank is added only when a rank was found, so the profile
                                // screen sees no key when there is none.
                                if (leaderRank != null)
                                    bundle.putString("LeaderRank", leaderRank);
                                bundle.putString("attendeesKey", AttendeesKey);
                                AttendeesFrag.setArguments(bundle);
                                mainFragmentActivity.pushFragments(AttendeesFrag, true, true, false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            } catch (Exception e) {

            }
        }
    }


//*************** Custom Spinner Adapter************************************************************

    class SpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The option labels in display order; positions from the dialog list index into it.
         */
        List<String> objects = null;

        public SpinnerAdapter(final Context context, final int textViewResourceId,
                              final List<String> objects) {

            super(context, textViewResourceId, objects);
            this.objects = objects;

        }

        /**
         * Drop-down rows use getCustomView's colors without the override that getView adds.
         */
        @Override
        public View getDropDownView(final int position, final View convertView,
                                    final ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        /**
         * Rows shown in the dialog list get their text color set a second time here, again
         * choosing one color for the option equal to sortByValue and another for the rest.
         */
        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {

            final View v = getCustomView(position, convertView, parent);
            final TextView tv = (TextView) v.findViewById(R.id.txt_category);

            if (sortByValue.equals(objects.get(position))) {
                tv.setTextColor(Color.parseColor("#333333"));
            } else {
                tv.setTextColor(Color.parseColor("#999999"));
            }

            return v;
        }

        /**
         * Inflates a row only when no view is offered for reuse and stores a ViewHolder in its
         * tag. A reused view is assumed to carry that tag, and the selection color is applied to
         * both kinds.
         */
        public View getCustomView(final int position, View convertView,
                                  final ViewGroup parent) {

            final LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = null;
            if (convertView == null) {
                row = inflater.inflate(R.layout.att_sortby_catagory_items, parent,
                        false);

                final ViewHolder holder = new ViewHolder();
                holder.txt_category = (TextView) row.findViewById(R.id.txt_category);
                row.setTag(holder);
            } else {
                row = convertView;
            }
            final ViewHolder holder = (ViewHolder) row.getTag();
            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#888888"));
            }
            holder.txt_category.setText(objects.get(position));

            return row;
        }

        class ViewHolder {
            TextView txt_category;

        }
    }


    /**
     * Adapter for a mixed list where String entries become heading rows and other entries become
     * attendee rows. A new view is inflated for each heading and attendee row.
     */
    private class SessionCustomAdapter extends ArrayAdapter<Object> {


        ArrayList<Object> objects = null;
        Context context = null;

        public SessionCustomAdapter(Context context,
                                    ArrayList<Object> objects) {
            super(context, R.layout.attendiee_header, objects);
            this.objects = objects;
            this.context = context;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = convertView;

            // Heading rows use the theme's rounded gradient and page foreground color.
            if (objects.get(position) instanceof String) {
                row = inflater.inflate(R.layout.attendiee_header, parent, false);
                ImageView colorView = (ImageView) row.findViewById(R.id.imgPresenter);

                // Set color with shape (Rounded).
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    colorView.setBackground(thm.getGradientColorWithRound());
                } else {
                    colorView.setBackgroundDrawable(thm.getGradientColorWithRound());
                }

                TextView tr = (TextView) row.findViewById(R.id.header_activities_menu_details);

                tr.setTextColor(thm.getPageForeColor());
                tr.setText((String) objects.get(position));

            } else if (objects.get(position) instanceof Object) {

                AttendeeOnlineModel.OnlineAttendeeList item = (AttendeeOnlineModel.OnlineAttendeeList) objects.get(position);

                row = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);

                TextView nameTxt = (TextView) row.findViewById(R.id.Attendees_First_last_Name);
                nameTxt.setTextColor(thm.getItemHeaderForeColor());

                TextView TitleTxt = (TextView) row.findViewById(R.id.Attendees_Title_Company_name);

                TextView CompanyTxt = (TextView) row.findViewById(R.id.Attendees_Company_name);

                TextView keyTxt = (TextView) row.findViewById(R.id.AttendiesrKeyTextView);

                LinearLayout imgBorderLl = (LinearLayout) row.findViewById(R.id.imageborder);
                ImageView Attendees_image = (ImageView) row.findViewById(R.id.Attendees_image);

                String Title = "";
                String Company = "";
                Title = item.getERE_Title();
                Company = item.getERE_CompanyName();
                // The full name joins prefix, first, middle, last and suffix with single spaces,
                // skipping parts NetworkCheck.nullCheck rejects. For example, first name "A" and
                // last name "B" with no other parts give "A B".
                StringBuilder fullName1 = new StringBuilder();

                if (NetworkCheck.nullCheck(item.getERE_Prefix())) {
                    if (fullName1.length() > 0) {
                        fullName1.append(" " + item.getERE_Prefix());
                    } else {
                        fullName1.append(item.getERE_Prefix());
                    }
                }
                if (NetworkCheck.nullCheck(item.getERE_FirstName())) {
                    if (fullName1.length() > 0) {
                        fullName1.append(" " + item.getERE_FirstName());
                    } else {
                        fullName1.append(item.getERE_FirstName());
                    }
                }
                if (NetworkCheck.nullCheck(item.getERE_MiddleName())) {
                    if (fullName1.length() > 0) {
                        fullName1.append(" " + item.getERE_MiddleName());
                    } else {
                        fullName1.append(item.getERE_MiddleName());
                    }
                }

                if (NetworkCheck.nullCheck(item.getERE_LastName())) {
                    if (fullName1.length() > 0) {
                        fullName1.append(" " + item.getERE_LastName());
                    } else {
                        fullName1.append(item.getERE_LastName());
                    }
                }
                if (NetworkCheck.nullCheck(item.getERE_Suffix())) {
                    if (fullName1.length() > 0) {
                        fullName1.append(" " + item.getERE_Suffix());
                    } else {
                        fullName1.append(item.getERE_Suffix());
                    }
                }

                nameTxt.setVisibility(View.VISIBLE);
                nameTxt.setText(fullName1);
                // Title and company views are made visible only when present; otherwise they keep
                // the layout's own visibility.
                if (NetworkCheck.nullCheck(Title)) {
                    TitleTxt.setVisibility(View.VISIBLE);
                    TitleTxt.setText(item.getERE_Title());
                }
                if (NetworkCheck.nullCheck(Company)) {
                    CompanyTxt.setVisibility(View.VISIBLE);
                    CompanyTxt.setText(item.getERE_CompanyName());
                }

                // Images are shown only when the SRE_DisplayListImage setting is the string
                // "true"; the default-image setting is checked the same way.
                if (obj.getSettings() != null) {
                    if (obj.getSettings().getSRE_DisplayListImage().equals("true")) {
                        try {
                            String imageName = item.getERE_ProfileImage();

                            // Missing or failed images show the dummyperson drawable. Results are
                            // cached in memory and on disk, and RGB_565 uses two bytes per pixel.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageForEmptyUri(R.drawable.dummyperson)
                                    .showImageOnFail(R.drawable.dummyperson)
                                    .cacheInMemory(true)
                                    .cacheOnDisc(true)
                                    .considerExifParams(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();


                            if (NetworkCheck.nullCheck(imageName)) {
                                imgBorderLl.setVisibility(View.VISIBLE);
                                String dir = null;
                                dir = getActivity().getApplicationContext().getFilesDir().toString();

                                String Picture = imageName.replace("\\", "/");
                                final String imgpath = "file://" + dir + "/" + Picture;

                                imageLoader.displayImage(imgpath, Attendees_image, options);

                            } else {
                                // With no image name, the default picture is shown only when the
                                // default-image setting is "true"; otherwise the image frame is
                                // hidden.
                                if (obj.getSettings() != null) {
                                    if (obj.getSettings().getSRE_DisplayListDefaultImage().equals("true")) {
                                        imgBorderLl.setVisibility(View.VISIBLE);
                                        Attendees_image.setImageResource(R.drawable.dummyperson);
                                    } else {
                                        imgBorderLl.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            imgBorderLl.setVisibility(View.GONE);
                        }
                    }
                }

                // The key goes into the hidden text view that the item click listeners read back.
                keyTxt.setText(item.getERE_EventRegistrationKey());
            }


            return row;

        }

        /**
         * Heading rows cannot be clicked or selected; only attendee rows respond.
         */
        @Override
        public boolean isEnabled(int position) {
            if (objects.get(position) instanceof String) {
                return false;
            } else {
                return true;
            }

        }

    }

    /**
     * Returns the Attendee_Key of every Attendees_Contact row for this event whose is_Favorited
     * parses as true, with an empty list when there are none. It opens and closes the database
     * itself, so callers need not hold it open.
     */
    public ArrayList<String> getAttendeeFriendsKeys() {
        ArrayList<String> Keylist = new ArrayList<String>();
        SQLiteDatabase database = null;
        database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.query("Attendees_Contact",
                new String[]{"is_Favorited", "Attendee_Key"},
                "Event_Key = ?", new String[]{Eventkey}, null,
                null, null);
        cursor.moveToFirst();
        // Walks every row of the cursor by count, moving to the next row after each check.
        for (int i = 0; i < cursor.getCount(); i++) {

            if (Boolean.parseBoolean(cursor.getString(0))) {

                Keylist.add(cursor.getString(1).toString());
            }
            cursor.moveToNext();
        }
        // closing connection
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return Keylist;
    }
}
