/*
 * Searches the stored data of the current event across the modules that the event's menu enables,
 * and lists the matches grouped under section headings; tapping a match opens that module's detail
 * screen. A search starts from the keyboard action of the search field, which runs SearchTask. Its
 * background step, getSearchResult, reads each module's JSON file or singleton into MainObject
 * entries. It keeps the entries whose name, organisation, title, keywords or rooms contain the
 * query, ignoring case, and places Header rows between them in SearchObject. SearchObject and
 * MainObjectList are instance fields shared by that background thread and the UI thread, so the
 * task puts an empty adapter on the list before filling them and shows an adapter over
 * SearchObject only after it finishes. Map matches go through mapClicked; for driving directions
 * it may ask for location permissions, and getDirection then waits for one network location fix
 * before opening the map.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.AreaInfosModel;
import com.valdatix.models.AttendeeOnlineModel;
import com.valdatix.models.AttendeesModel;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.MapsModel;
import com.valdatix.models.PresentersListModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.models.ScaheduleSettings;
import com.valdatix.models.SponsorsModel;
import com.valdatix.winner.WinnerModel;
import com.valdatix.winner.WinnerModelSingleton;
import com.valdatix.winner.WinnerProfile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.FileUtils;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Fragment shown inside the inherited mainFragmentActivity, which supplies the header label and
 * the fragment stack that every detail screen, map view and direction route is pushed onto.
 */
public class GlobalSearchActivity extends BaseFragment {

    View globalSearchActivityView;
    /**
     * Key and type of the last tapped Maps row. They are kept in fields because
     * onRequestPermissionsResult runs after the permission dialog closes and reads map_key to
     * resume getDirection.
     */
    String map_key = "";
    String map_type_key="";

    /**
     * Holds the same getInstance result as AppRes; this one supplies the no-network texts in
     * mapClicked, while AppRes supplies the no-records texts in SearchTask.
     */
    ApplicationResource AppResource = null;

    int flagRes = 0;
    private ViewGroup rootLayout;
    /**
     * Scroll position applied in onPause. Nothing in this class assigns it, so it stays 0 and
     * onPause returns the list to its first row.
     */
    private int SavePosition = 0;
    /**
     * Adapter currently on the list. SearchTask replaces it twice per search: with one over an
     * empty list before the search, and with one over SearchObject afterwards.
     * notifyDataSetChanged calls through this field therefore reach whichever adapter is
     * installed.
     */
    ListCustomAdapter Adapter = null;
    ArrayList<ListCustomAdapter> AdapterList = new ArrayList<>();
    ImageButton clearButtion;
    /**
     * Current event key. Every JSON file is read from filesDir/<ekey>/, and the key is passed to
     * the theme, menu and data singletons so they serve this event.
     */
    String ekey = null;
    ApplicationResource AppRes = null;
    Theme thm = null;
    /**
     * One progress dialog shared by all searches. Each SearchTask shows it before running, and it
     * is dismissed by onPostExecute or by the onCancelled of the task still stored in searchTask.
     */
    ProgressDialog pd = null;
    /**
     * Listener and dialog of a pending driving-direction lookup, kept so onDestroyView can remove
     * the listener and close the dialog if the view goes away before a location fix arrives.
     */
    LocationListener directionListener = null;
    ProgressDialog directionDialog = null;
    /**
     * Most recently started search. stopRunningSearch cancels it, and SearchTask.onCancelled
     * compares itself with it to decide whether to close the shared dialog.
     */
    SearchTask searchTask = null;
    /**
     * Menu lookup for this event. isMenuAvailable decides which modules getSearchResult reads, and
     * getMenuName supplies the Winner heading.
     */
    MenuNameValueSingleton menuobject = null;
    String headerLabel;
    /**
     * Attendee data singleton. getSearchResult assigns it just before prepareAttendeeList, which
     * reads its settings, attendee list and per-key lookup instead of taking a parameter.
     */
    SingletonObjects obj = null;

    private boolean keyboardListenersAttached = false;
    ArrayList<Object> MainList = new ArrayList<>();

    /**
     * Rows shown by the list: a heading item (a Header, or the bare module name when the heading
     * text is rejected) followed by that module's matching MainObject entries. The click handler
     * and getView both index it by list position.
     */
    ArrayList<Object> SearchObject = new ArrayList<>();
    /**
     * Every entry of the enabled modules, matching or not. It is rebuilt from the files at the
     * start of each search and afterwards only read while filtering into SearchObject.
     */
    ArrayList<MainObject> MainObjectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        AppResource = ApplicationResource.getInstance(getActivity());
        // Inflated without a parent; the returned view becomes the fragment's content.
        globalSearchActivityView = layoutInflater.inflate(R.layout.global_search_list, null);
        clearButtion = (ImageButton) globalSearchActivityView.findViewById(R.id.clearButtion);

        AppRes = ApplicationResource.getInstance(getActivity());

        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The fragment must be created with an arguments bundle; its "Name" entry becomes the
        // header label shown by the host.
        headerLabel = getArguments().getString("Name");
        mainFragmentActivity.setHeaderLabel(headerLabel);

        thm = Theme.getInstance(getActivity(), ekey);

        LinearLayout linearlayout = (LinearLayout) globalSearchActivityView.findViewById(R.id.inner_content);
        linearlayout.setBackgroundColor(thm.getPageBackColor());

        // Created once per view and reused by every SearchTask, so each search shows this same
        // dialog.
        pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        final ListView listview = (ListView) globalSearchActivityView.findViewById(R.id.list);

        final EditText Search = (EditText) globalSearchActivityView.findViewById(R.id.GlobalSearch);
        Search.requestFocus();
        // Asks for the keyboard 200 ms later through the field's message queue, after onCreateView
        // has returned and the field is on screen.
        Search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(Search, 0);
            }
        }, 200);

        Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Search, or a hardware Enter key press starts a search.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Hides the keyboard before searching; getCurrentFocus() must return a view
                    // here, which holds while the search field has focus.
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Searches only when nullCheck accepts the text, cancelling a running search
                    // first; otherwise a running search is cancelled, or else both result lists
                    // are cleared. Adapter is assigned later in this method, before any editor
                    // action can arrive.
                    if (NetworkCheck.nullCheck(Search.getText().toString())) {
                        stopRunningSearch();
                        (searchTask = new SearchTask()).execute(String.valueOf(Search.getText()));
                    } else if (!stopRunningSearch()) {
                        MainObjectList.clear();
                        SearchObject.clear();
                        Adapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves the action unconsumed, so the field's default handling
                // still runs after this listener.
                return false;
            }
        });
        // Attaches the watcher that shows the clear button only while the field holds text.
        addSearchTOEditText();

        // Header rows are skipped by the instanceof check. For an entry, the key and module name
        // are read back from the profileKey and profiletype views that getView filled, and the
        // module name selects the detail fragment and the argument name that fragment expects.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SearchObject directly. This matches the visible rows whenever
                // any are shown, because the adapter installed while a search runs is empty and
                // offers no rows to click.
                if (SearchObject.get(position) instanceof MainObject) {
                    try {
                        TextView profileKey = (TextView) view.findViewById(R.id.profileKey);
                        view.setPressed(true);
                        String EpkeyValue = profileKey.getText().toString();
                        TextView ProfileType = (TextView) view.findViewById(R.id.profiletype);
                        String type = ProfileType.getText().toString();

                        Bundle bundle = new Bundle();
                        // These strings are the module names that the prepare methods store as
                        // ProfileActivity, so a new module needs a matching branch here and in the
                        // grouping loop of getSearchResult.
                        if (type.equals("Presenters")) {
                            Fragment frag = new PresenterInfo();
                            bundle.putString("PresenterKey", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Sponsors")) {
                            Fragment frag = new SponsersInfo();
                            bundle.putString("sponsers_key", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Exhibitors")) {
                            Fragment frag = new ExhibitorInfo();
                            bundle.putString("ExhibitorKey", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Winner")) {
                            // Winner profiles need the event key as well as the entry key.
                            Fragment frag = new WinnerProfile();
                            bundle.putString("EVENT_KEY", ekey);
                            bundle.putString("CHEESE_KEY", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Activities")) {
                            Fragment frag = new ActivityInfo();
                            bundle.putString("ActivityKey", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Attendees")) {
                            Fragment frag;
                            // isOnline was decided in prepareAttendeeList: true opens the online
                            // profile screen, false the locally stored profile.
                            if(((MainObject) SearchObject.get(position)).isOnline()){
                              frag=new AttendeeOnlineProfile();
                            }else{
                                frag=new AttendeesInfo();
                            }

                            bundle.putString("attendeesKey", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Agenda")) {
                            Fragment frag = new AgendaInfoDateWiseList();
                            bundle.putString("AgendakEY", EpkeyValue);
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("AreaInfo")) {
                            Fragment frag = new AreaInfoActivity();
                            bundle.putString("AreaInfoKey", EpkeyValue);
                            bundle.putString("Title", "");
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } else if (type.equals("Maps")) {
                            try{
                             // The map type comes from the entry rather than from a row view. It
                             // is stored with the key in the fields that
                             // onRequestPermissionsResult reads; an empty type makes mapClicked
                             // return without opening anything.
                             map_key = EpkeyValue;
                             map_type_key =((MainObject) SearchObject.get(position)).getMapType();
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                            mapClicked(map_key,map_type_key);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The adapter is attached after the listeners and wraps SearchObject itself, so if
        // onCreateView runs again on the same instance, the rows of its last finished search
        // appear again.
        Adapter = new ListCustomAdapter(getActivity(), SearchObject);
        listview.setAdapter(Adapter);

        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to clearSearchBox, which also cancels a running search.
                clearSearchBox(v);
            }
        });
        return globalSearchActivityView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one mapClicked uses, and the results arrive in the order requested
        // there: coarse, then fine. Both must be granted before getDirection resumes with the
        // stored map_key; a denial is passed to the superclass and no route opens.
        if (requestCode == 1 && grantResults.length > 0) {
            if ((grantResults[0] == PERMISSION_GRANTED)&& (grantResults[1] == PERMISSION_GRANTED)) {
                getDirection(map_key);
            } else
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the screen for one map entry according to its map type. The two application flags are
     * set first, even when the type is empty and the method returns at once. Image and Text maps
     * open the zoomable view with the event key, InteractiveMap and FloorMap open it without one,
     * and Locate and DrivingDirection open the web map after network checks. Any other type opens
     * nothing.
     */
    public void mapClicked(String map_key, String type1) {
        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
        ((ApplicationClass) getActivity().getApplication()).setImgId(-1);
        String maptype = null;
        maptype = type1;
        if(maptype==null||maptype.length()<=0)
        {
            return;
        }

        if (maptype.equals("Image")) {
            Fragment frag = new TouchImageViewActivity();
            Bundle bundle1 = new Bundle();
            bundle1.putString("ekey",ekey);
            bundle1.putString("MapType", maptype);
            bundle1.putString("MapKey", map_key);
            bundle1.putBoolean("FromList",true);
            frag.setArguments(bundle1);
            mainFragmentActivity.pushFragments(frag, true, true, false);
        } else if (maptype.equals("Text")) {
            Fragment frag = new TouchImageViewActivity();
            Bundle bundle1 = new Bundle();
            bundle1.putString("ekey",ekey);
            bundle1.putString("MapType", maptype);
            bundle1.putString("MapKey", map_key);
            bundle1.putBoolean("FromList",true);
            frag.setArguments(bundle1);
            mainFragmentActivity.pushFragments(frag, true, true, false);
        } else if (maptype.equals("InteractiveMap") || maptype.equals("FloorMap")) {
            Fragment frag = new TouchImageViewActivity();
            Bundle bundle1 = new Bundle();
            bundle1.putString("MapType", maptype);
            bundle1.putString("MapKey", map_key);
            bundle1.putBoolean("FromList",true);
            frag.setArguments(bundle1);
            mainFragmentActivity.pushFragments(frag, true, true, false);
        } else if (maptype.equals("Locate")) {
            // Both checks must pass. If either fails, the same no-network message is shown and
            // nothing opens.
            boolean a = NetworkCheck.checkNetworkConnection(getActivity());
            boolean b = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
            if (!a) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else if (!b) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else {
                Fragment frag = new MapWebview();
                Bundle bundle1 = new Bundle();
                bundle1.putString("mapkey", map_key);
                // 0 asks the web map for the single stored location, against 1 for a route in
                // getDirection.
                bundle1.putInt("routeOrSingleLocation", 0);
                frag.setArguments(bundle1);
                mainFragmentActivity.pushFragments(frag, true, true, false);
            }

        } else if (maptype.equals("DrivingDirection")) {
            boolean a = NetworkCheck.checkNetworkConnection(getActivity());
            boolean b = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
            if (!a) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else if (!b) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else {

                // From Android 6.0 location permissions are granted at run time, so both are
                // checked here. If either is missing, both are requested with code 1 and
                // onRequestPermissionsResult continues the flow. Earlier versions grant them at
                // install time, so the route starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PERMISSION_GRANTED)) {
                        // The parameter map_key shadows the field here; both hold the same key
                        // when the call comes from the list click.
                        getDirection(map_key);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    }
                } else {
                    getDirection(map_key);
                }


            }
        }

    }

    /**
     * Starts a route to the given map entry. It first reads Maps.json and joins the usable source
     * address parts of the entry whose key matches, ignoring case: for parts A1, empty, empty, C,
     * S, N the text is "A1 C S, N". Then, if the network location provider is off, it shows a
     * dialog leading to location settings and stops. Otherwise it waits for one location fix and
     * pushes the web map with the fix and the map key.
     */
    public void getDirection(String map_key) {
        MapsModel mapModelObject = null;

        StringBuilder mapmarkerLocation = new StringBuilder();

        boolean fileFound = false;
        File file = null;
        file = new File(getActivity().getFilesDir()
                .toString(), "/" + ekey + "/" + "Maps" + ".json");
        Gson gson = new GsonBuilder().create();
        try {
            // A missing or unreadable file leaves fileFound false or the model null, so the
            // address stays empty; the route still proceeds.
            if (file.exists()) {
                mapModelObject = FileUtils.readJsonFile(gson, file, MapsModel.class);
                fileFound = true;

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        } catch (JsonIOException e) {
            e.printStackTrace();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Any failure during the lookup, such as an entry with a null key, is caught silently and
        // leaves the address text as far as it got.
        try {
            if (fileFound) {
                if (mapModelObject != null) {
                    if (mapModelObject.getMplist() != null) {
                       for(MapsModel.MapList mapObject :mapModelObject.getMplist() ){
                            if(mapObject.getEMA_EventMapKEY().equalsIgnoreCase(map_key)){

                                String MLI_Address1 = mapObject.getEMA_SourceAddressLine1();
                                String MLI_Address2 = mapObject.getEMA_SourceAddressLine2();
                                String MLI_Address3 = mapObject.getEMA_SourceAddressLine3();
                                String MLI_City = mapObject.getEMA_SourceCity();
                                String MLI_State = mapObject.getEMA_SourceState();
                                String MLI_Country = mapObject.getEMA_SourceCountry();

                                if (NetworkCheck.nullCheck(MLI_Address1)) {
                                    mapmarkerLocation.append(MLI_Address1 + " ");
                                }
                                if (NetworkCheck.nullCheck(MLI_Address2)) {
                                    mapmarkerLocation.append(MLI_Address2 + " ");
                                }
                                if (NetworkCheck.nullCheck(MLI_Address3)) {
                                    mapmarkerLocation.append(MLI_Address3 + " ");
                                }
                                if (NetworkCheck.nullCheck(MLI_City)) {
                                    mapmarkerLocation.append(MLI_City + " ");
                                }
                                if (NetworkCheck.nullCheck(MLI_State)) {
                                    mapmarkerLocation.append(MLI_State + ", ");
                                }
                                if (NetworkCheck.nullCheck(MLI_Country)) {
                                    mapmarkerLocation.append(MLI_Country);
                                }

                                // Stops at the first entry with a matching key.
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Only the network provider is checked and used. When it is off, the dialog sends the user
        // to location settings; the route is not retried afterwards, so the map entry must be
        // tapped again.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);

            Button Ok = (Button) dialog.findViewById(R.id.dialog_ok);
            Ok.requestFocus();
            Button Cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            // The dialog shows only the Ok button, and it is cancelable, so the back key also
            // closes it.
            Cancel.setVisibility(View.GONE);

            // set the custom dialog components - text and buttons

            Ok.setText("Ok");
            Cancel.setText("Cancel");

            Ok.setTextColor(thm.getHeaderBackColor());
            Cancel.setTextColor(thm.getHeaderBackColor());

            TextView text = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);

            message.setText("Please enable location network settings");
            text.setText("Location network settings is not active");
            text.setGravity(Gravity.CENTER_HORIZONTAL);

            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system location source settings and closes this dialog.
                    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(viewIntent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // This local pd shadows the search dialog field. It is also stored in directionDialog
            // so onDestroyView can close it.
            final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog
                    .THEME_HOLO_LIGHT);

            pd.setMessage("Please wait...");
            pd.show();
            directionDialog = pd;
            // An earlier listener that is still pending is removed first, so repeated taps do not
            // leave several listeners that would each push a map when a fix arrives.
            if (directionListener != null) {
                locationManager.removeUpdates(directionListener);
            }

            // Zero minimum time and distance ask for updates as soon as possible. The listener is
            // called on this thread's looper, the UI thread here, and removes itself after the
            // first fix.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, directionListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    // The coordinates travel as decimal strings; a latitude of 12.5 becomes
                    // "12.5".
                    String strLat = Double.toString(location.getLatitude());
                    String strLon = Double.toString(location.getLongitude());

                    Bundle bundle = new Bundle();
                    bundle.putString("LAT", strLat);
                    bundle.putString("LON", strLon);
                    bundle.putString("mapkey", map_key);
                    // 1 marks a route from the device's position, against 0 for the single
                    // location of the Locate case.
                    bundle.putInt("routeOrSingleLocation", 1);

                    Fragment f = new MapWebview();
                    f.setArguments(bundle);

                    if (pd != null) {
                        pd.dismiss();
                    }

                    // Removed before the push, so a second fix cannot open another map.
                    locationManager.removeUpdates(this);
                    mainFragmentActivity.pushFragments(f, true, true, false);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
        }
    }

    /**
     * Adapter over a list of mixed rows. It keeps the list it is given by reference, so the
     * instance created over SearchObject sees later changes to SearchObject once
     * notifyDataSetChanged is called.
     */
    private class ListCustomAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        private Context context = null;
        private ArrayList<Object> ObjectsList = null;

        public ListCustomAdapter(Context context, ArrayList<Object> ObjectList) {
            this.context = context;
            this.ObjectsList = ObjectList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return ObjectsList.size();
        }

        @Override
        public Object getItem(int position) {
            return ObjectsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the adapter offers no stable ids.
            return position;
        }

        /**
         * Views of one inflated row, found once and kept in the row's tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            TextView SingleChar;
            LinearLayout ll_header;
            ImageView imgIcon;
            TextView ProfileName;
            TextView ProfileTitle;
            TextView DisplayName;
            TextView ProfileOrganisation;
            TextView ProfileKey;
            TextView EventKey;
            TextView ProfileType;
            RelativeLayout items;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View vi = convertView;
            // A new row is inflated only when there is none to recycle. Theme colours are applied
            // once here because they are the same for every row.
            if (convertView == null) {

                holder = new ViewHolder();

                vi = inflater.inflate(R.layout.globalsearch_row, parent, false);

                holder.SingleChar = (TextView) vi.findViewById(R.id.header_activities_menu_details);

                holder.ll_header = (LinearLayout) vi.findViewById(R.id.ll_header);
                holder.ll_header.setBackgroundColor(thm.getPageBackColor());
                holder.SingleChar.setTextColor(thm.getPageForeColor());
                holder.imgIcon = (ImageView) vi.findViewById(R.id.imageicon);

                holder.ProfileName = (TextView) vi.findViewById(R.id.profilename);

                holder.items = (RelativeLayout) vi.findViewById(R.id.items);
                holder.ProfileName.setTextColor(thm.getItemHeaderForeColor());

                holder.DisplayName = (TextView) vi.findViewById(R.id.dispalyinfo);
                holder.EventKey = (TextView) vi.findViewById(R.id.eventKey);
                holder.ProfileKey = (TextView) vi.findViewById(R.id.profileKey);
                holder.ProfileType = (TextView) vi.findViewById(R.id.profiletype);
                holder.ProfileOrganisation = (TextView) vi.findViewById(R.id.profileorganisation);
                holder.ProfileTitle = (TextView) vi.findViewById(R.id.profiletitle);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Headers and entries share one row layout. Each branch sets the visibility of both
            // the header part and the item part, because a recycled row may last have shown the
            // other kind.
            if (ObjectsList.get(position) instanceof Header) {
                try {
                    holder.ll_header.setVisibility(View.VISIBLE);
                    holder.items.setVisibility(View.GONE);
                    // A failure while filling a header row is printed and the row keeps whatever
                    // it showed before.
                    holder.SingleChar.setText(((Header) ObjectsList.get(position)).getName());
                    holder.imgIcon.setImageDrawable(((Header) ObjectsList.get(position)).getDrawable());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (ObjectsList.get(position) instanceof MainObject) {

                holder.ll_header.setVisibility(View.GONE);
                holder.items.setVisibility(View.VISIBLE);

                MainObject mainObject = (MainObject) ObjectsList.get(position);

                // Optional texts are hidden when nullCheck rejects them, so a recycled row never
                // shows the previous entry's text in place of an empty field.
                if (NetworkCheck.nullCheck(mainObject.getProfileName())) {
                    holder.ProfileName.setVisibility(View.VISIBLE);
                    holder.ProfileName.setText(mainObject.getProfileName());
                } else {
                    holder.ProfileName.setVisibility(View.GONE);
                }
                if (NetworkCheck.nullCheck(mainObject.getDisplayInfo())) {
                    holder.DisplayName.setVisibility(View.VISIBLE);
                    holder.DisplayName.setText(mainObject.getDisplayInfo());
                } else {
                    holder.DisplayName.setVisibility(View.GONE);
                }
                // The keys and module name are written on every entry row, because the click
                // handler reads profileKey and profiletype back from the tapped row's views.
                holder.EventKey.setText(mainObject.getEventKey());
                holder.ProfileKey.setText(mainObject.getProfileKey());
                holder.ProfileType.setText(mainObject.getProfileActivity());
                if (NetworkCheck.nullCheck(mainObject.getProfileOrganisation())) {
                    holder.ProfileOrganisation.setVisibility(View.VISIBLE);
                    holder.ProfileOrganisation.setText(mainObject.getProfileOrganisation());
                } else {
                    holder.ProfileOrganisation.setVisibility(View.GONE);
                }
                if (NetworkCheck.nullCheck(mainObject.getProfileTitle())) {
                    holder.ProfileTitle.setVisibility(View.VISIBLE);
                    holder.ProfileTitle.setText(mainObject.getProfileTitle());
                } else {
                    holder.ProfileTitle.setVisibility(View.GONE);
                }

            }
            return vi;
        }

    }

    /**
     * Section heading row: the heading text from the module's settings and the module's grey icon.
     */
    class Header {
        Drawable drawable = null;
        String Name = null;

        public Header(String name, Drawable drawable) {
            this.drawable = drawable;
            this.Name = name;
        }


        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * One searchable entry from any module. The constructor's fourth argument is stored as
     * ProfileOrganisation and the fifth as ProfileTitle, and modules put different data there:
     * activities and agenda items put the formatted date and the time range, exhibitors the
     * contact and the booth, area info the description and the phone, winners the maker and the
     * region. ProfileActivity holds the module name used for routing, Headername the section
     * heading, LastName the sort key, and KeyWords and rooms extra text for matching.
     */
    class MainObject implements Comparable<MainObject> {
        String KeyWords=null;
        String EventKey = null, ProfileKey = null, ProfileType=null, ProfileName = null, ProfileTitle, ProfileOrganisation = null, ProfileActivity = null;
        String DisplayInfo, Headername;
        String LastName = null;
        String rooms = null;
        String MapType = null;
        /**
         * Set only for attendees; it chooses between the online and the local profile screen when
         * the row is tapped.
         */
        boolean isOnline = false;

        public MainObject(String EventKey, String ProfileKey, String ProfileName, String ProfileorganisationORLactionName, String ProfileTitleORAddress, String ProfileActivity, String DisplayInfo, String HeaderName, String LastName,String KeyWords,String rooms) {
            this.EventKey = EventKey;
            this.ProfileKey = ProfileKey;
            this.ProfileName = ProfileName;
            this.ProfileActivity = ProfileActivity;
            this.ProfileOrganisation = ProfileorganisationORLactionName;
            this.ProfileTitle = ProfileTitleORAddress;
            this.DisplayInfo = DisplayInfo;
            this.Headername = HeaderName;
            this.LastName = LastName;
            this.KeyWords=KeyWords;
            this.rooms = rooms;
        }

        public String getRooms() {
            return rooms;
        }

        public void setRooms(String rooms) {
            this.rooms = rooms;
        }

        /**
         * Set only on Maps entries, where prepareMapList turns an absent type into "". Other
         * modules leave it null.
         */
        public String getMapType() {
            return MapType;
        }

        public void setMapType(String mapType) {
            MapType = mapType;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String keyWords) {
            KeyWords = keyWords;
        }

        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        public String getHeadername() {
            return Headername;
        }

        public void setHeadername(String headername) {
            Headername = headername;
        }

        public String getEventKey() {
            return EventKey;
        }

        public void setEventKey(String eventKey) {
            EventKey = eventKey;
        }

        public String getProfileActivity() {
            return ProfileActivity;
        }

        public void setProfileActivity(String profileActivity) {
            ProfileActivity = profileActivity;
        }

        public String getDisplayInfo() {
            return DisplayInfo;
        }

        public void setDisplayInfo(String displayInfo) {
            DisplayInfo = displayInfo;
        }

        public String getProfileKey() {
            return ProfileKey;
        }

        public void setProfileKey(String profileKey) {
            ProfileKey = profileKey;
        }

        public String getProfileName() {
            return ProfileName;
        }

        public void setProfileName(String profileName) {
            ProfileName = profileName;
        }

        public String getProfileTitle() {
            return ProfileTitle;
        }

        public void setProfileTitle(String profileTitle) {
            ProfileTitle = profileTitle;
        }

        public String getProfileOrganisation() {
            return ProfileOrganisation;
        }

        public void setProfileOrganisation(String profileOrganisation) {
            ProfileOrganisation = profileOrganisation;
        }

        public String getProfileType() {
            return ProfileType;
        }

        public void setProfileType(String profileType) {
            ProfileType = profileType;
        }

        @Override
        public int compareTo(MainObject another) {
            // Orders by LastName, ignoring case; a null LastName counts as empty. Modules that
            // pass an empty LastName (maps, winners) compare equal throughout, so the stable sort
            // keeps their input order.
            return (LastName == null ? "" : LastName).compareToIgnoreCase(another.getLastName() == null ? "" : another.getLastName());
        }
    }

    /**
     * Removes a pending direction listener so a late fix cannot push a map after the view is gone,
     * and closes its dialog so it is not left on screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (directionListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(directionListener);
            directionListener = null;
        }
        if (directionDialog != null && directionDialog.isShowing()) {
            directionDialog.dismiss();
        }
    }

    /**
     * Returns true only when a started search exists whose status is not FINISHED, after asking it
     * to cancel. cancel(false) does not interrupt the background step: getSearchResult still runs
     * to its end, but onCancelled then runs instead of onPostExecute, so its results are never
     * installed on the list. A task that was already cancelled but is still running makes this
     * return true again.
     */
    private boolean stopRunningSearch() {
        if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        searchTask.cancel(false);
        return true;
    }

    /**
     * Runs on SearchTask's background thread. It rebuilds MainObjectList from every enabled
     * module, orders the entries by heading, and then adds to SearchObject each entry that
     * contains s, preceded by its module's heading the first time that module matches.
     */
    protected void getSearchResult(String s) {
        MainObjectList.clear();
        SearchObject.clear();

        Gson gSon = null;
        GsonBuilder builder = new GsonBuilder();

        gSon = builder.create();

        /*********************
         *  For Agenda List. Availability will be checked in Schedule module
         ******************************/

        if(menuobject.isMenuAvailable("Schedule"))
        {
            // With the Schedule menu, agenda items are searched only when schedulesetting.json
            // exists, parses and enables agenda display. Without that menu, the AgendaList menu
            // includes them with no settings check. Both paths read the agenda from Info.json.
            File file = null;
            ScaheduleSettings scaheduleSettings=null;

            file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "schedulesetting.json");

            try {
                if (file.exists()) {
                    gSon = new GsonBuilder().create();
                    scaheduleSettings = FileUtils.readJsonFile(gSon, file, ScaheduleSettings.class);

                } else {
                    scaheduleSettings = null;
                }
            } catch (JsonSyntaxException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            }

            if (scaheduleSettings != null) {
                if (scaheduleSettings.getSetting() != null) {
                    if (scaheduleSettings.getSetting().isDisplayAgenda()) {
                        File fileInfo = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "Info.json");

                        EventInfo eventInfo = null;

                        try {
                            eventInfo = FileUtils.readJsonFile(gSon, fileInfo, EventInfo.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            eventInfo = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventInfo = null;
                        }
                        if (eventInfo != null) {
                            // The order in which modules are added here does not decide their
                            // place in the result; the heading sort below does.
                            MainObjectList.addAll(prepareAgendaList(eventInfo));
                        }
                    }
                }
            }
        }else if(menuobject.isMenuAvailable("AgendaList")){
            File fileInfo = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "Info.json");

            EventInfo eventInfo = null;

            try {
                eventInfo = FileUtils.readJsonFile(gSon, fileInfo, EventInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                eventInfo = null;
            } catch (Exception e) {
                e.printStackTrace();
                eventInfo = null;
            }
            if (eventInfo != null) {
                MainObjectList.addAll(prepareAgendaList(eventInfo));
            }
        }


        /*********************
         *  For Presenter List
         ******************************/

        if (menuobject.isMenuAvailable("PresenterTypeList")) {
            File file = null;
            PresentersModel presentersObject = null;
            // Read without an existence check; any of the caught exceptions leaves the model null,
            // and presenters then add nothing.
            file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "Presenters.json");

            try {
                presentersObject = FileUtils.readJsonFile(gSon, file, PresentersModel.class);
            } catch (JsonSyntaxException e) {
                presentersObject = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                presentersObject = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                presentersObject = null;
                e.printStackTrace();
            }
            if (presentersObject != null) {
                MainObjectList.addAll(preparePresenterList(presentersObject));
            }
        }


        /*********************
         *  For Sponsor List
         ******************************/

        if (menuobject.isMenuAvailable("SponsorTypeList")) {
            File file = null;
            SponsorsModel sponsersObject = null;
            file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "Sponsers.json");

            gSon = null;
            gSon = builder.create();

            try {
                sponsersObject = FileUtils.readJsonFile(gSon, file, SponsorsModel.class);
            } catch (JsonSyntaxException e) {
                sponsersObject = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                sponsersObject = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                sponsersObject = null;
                e.printStackTrace();
            }
            if (sponsersObject != null) {
                MainObjectList.addAll(prepareSponserList(sponsersObject));
            }
        }


        /*********************
         *  For Map List
         ******************************/

        if (menuobject.isMenuAvailable("MapList")) {
            File file = null;
            MapsModel mapModelObject = null;
            file = new File(getActivity().getFilesDir()
                    .toString(), "/" + ekey + "/" + "Maps.json");

            gSon = null;
            gSon = new GsonBuilder().create();
            try {
                mapModelObject = FileUtils.readJsonFile(gSon, file, MapsModel.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mapModelObject = null;

            } catch (JsonIOException e) {
                e.printStackTrace();
                mapModelObject = null;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mapModelObject = null;

            }
            if (mapModelObject != null) {
                if(mapModelObject.getMplist()!=null){
                    // The map list is first sorted in place by MapList's own ordering.
                    // prepareMapList then sorts by LastName, which is empty for every map entry,
                    // and because Collections.sort is stable, this first order survives.
                    Collections.sort(mapModelObject.getMplist());
                    MainObjectList.addAll(prepareMapList(mapModelObject));
                }
            }
        }


        /*********************
         *  For Exhibitor List
         ******************************/

        if (menuobject.isMenuAvailable("ExhibitorTypeList")) {
            File file = null;
            ExhibitorsModel ExhibitiorListObject = null;
            file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "Exhibitors.json");

            try {
                // A missing file simply leaves exhibitors out of the search.
                if (file.exists()) {

                    ExhibitiorListObject = FileUtils.readJsonFile(gSon, file, ExhibitorsModel.class);
                } else {
                    ExhibitiorListObject = null;
                }
            } catch (JsonSyntaxException e) {
                ExhibitiorListObject = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                ExhibitiorListObject = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                ExhibitiorListObject = null;
                e.printStackTrace();
            }
            if (ExhibitiorListObject != null) {
                MainObjectList.addAll(prepareExhibitorList(ExhibitiorListObject));
            }
        }


         /*********************
         *  For Winner List
         ******************************/


        if (menuobject.isMenuAvailable("Winner")) {

            ArrayList<WinnerModel.Winner> winnerModelArrayList = null;

            // Winners come from the event's winner singleton rather than from a file; a null or
            // empty list adds nothing.
            WinnerModelSingleton winnerModelSingleton = WinnerModelSingleton.get_instance(getActivity(), ekey);

            winnerModelArrayList = winnerModelSingleton.winnerModel.getWinnerList();




            if (winnerModelArrayList != null) {
                if (winnerModelArrayList.size() > 0) {
                    MainObjectList.addAll(prepareWinnersList(winnerModelArrayList));

                }
            }
        }



        /*********************
         *  For Activity List
         ******************************/

        if(menuobject.isMenuAvailable("Schedule")){
            // Activities follow the same rule as agenda items: with the Schedule menu they need
            // isDisplayActivity in schedulesetting.json, and otherwise the ActivityTypeList menu
            // includes them straight from the activity singleton.
            File file = null;
            ScaheduleSettings scaheduleSettings=null;

            file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/" + "schedulesetting.json");

            try {
                if (file.exists()) {
                    gSon = new GsonBuilder().create();
                    scaheduleSettings = FileUtils.readJsonFile(gSon, file, ScaheduleSettings.class);

                } else {
                    scaheduleSettings = null;
                }
            } catch (JsonSyntaxException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                scaheduleSettings = null;
                e.printStackTrace();
            }

            if(scaheduleSettings!=null){
                if(scaheduleSettings.getSetting()!=null){
                    if(scaheduleSettings.getSetting().isDisplayActivity()){
                        ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
                        if (act_instance != null) {
                            MainObjectList.addAll(prepareActivityList(act_instance));
                        }

                    }
                }
            }
        }else if (menuobject.isMenuAvailable("ActivityTypeList")) {


            ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
            if (act_instance != null) {
                MainObjectList.addAll(prepareActivityList(act_instance));
            }
        }


       /*********************
       *  For Attendee List
       ******************************/


        if (menuobject.isMenuAvailable("EventRegistrantList")) {
            // obj must be assigned before prepareAttendeeList runs, because that method reads it
            // instead of taking a parameter.
            obj = SingletonObjects.get_Objects(getActivity(), ekey);
            if (obj != null) {

                MainObjectList.addAll(prepareAttendeeList());

            }
        }


         /*********************
         *  For AreaInfo List
         ******************************/

        if (menuobject.isMenuAvailable("AreaCategoryList")) {
            File file = null;
            AreaInfosModel AreaInfoObject = null;
            file = new File(getActivity().getFilesDir()
                    .toString(), "/" + ekey + "/" + "AreaInfo.json");
            gSon = null;
            gSon = new GsonBuilder().create();
            try {
                AreaInfoObject = FileUtils.readJsonFile(gSon, file, AreaInfosModel.class);
            } catch (JsonSyntaxException e) {
                AreaInfoObject = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                AreaInfoObject = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                AreaInfoObject = null;
                e.printStackTrace();
            }
            if (AreaInfoObject != null) {
                MainObjectList.addAll(prepareAreaInfoList(AreaInfoObject));
            }
        }

        /*-------------------------------------------------------
        *  Grouping List As per their section
        *------------------------------------------------------*/

        Set<String> set = new LinkedHashSet<>();


        // Collects each distinct heading once; entries of the same module share a heading, so the
        // set keeps one copy.
        for (MainObject mainObject : MainObjectList) {
           set.add(mainObject.getHeadername());
        }


         List<String> list = new ArrayList<String>(set);
         // Headings are ordered by String's natural, case-sensitive order: "Presenters",
         // "Agendas", "Maps" become "Agendas", "Maps", "Presenters". The loop below then appends
         // each heading's entries in the order their module produced them.
         Collections.sort(list);

        ArrayList<MainObject>TempObjectList = new ArrayList<>();
        for(String s1:list){
            for(MainObject mainObject:MainObjectList){
                if(mainObject.getHeadername().equalsIgnoreCase(s1))
                    TempObjectList.add(mainObject);
            }
        }

        // One counter per module, 0 until its first match. The heading row is added only at that
        // point, so a module with no matches gets no heading at all.
        int presentersFlg = 0, exhibitorsFlg = 0, sponsersFlg = 0, agendaFlg = 0, activitiesFlg = 0, EventregistrantsListFlg = 0, mapLisFlg= 0, AreaInfoFlg = 0, winnerFlg = 0;


        for (MainObject mainObject : TempObjectList) {
            // s is the raw query text. It is not trimmed, so a trailing space must match too: "ann
            // " does not match "Anna", because "anna" does not contain "ann ".
            String keyword=s;
            String KeyWords=mainObject.getKeyWords();
            String Title = mainObject.getProfileName();
            String organisation = mainObject.getProfileOrganisation();
            String address = mainObject.getProfileTitle();
            String rooms = mainObject.getRooms();

            // An entry matches when its name, organisation field or title field contains the
            // query, or when its keywords or rooms do, all compared in lower case; the startsWith
            // tests add nothing beyond contains. Example: the query "pm" matches an agenda item
            // whose title field is "1:00 PM - 2:00 PM".
            if ((NetworkCheck.nullCheck(Title) && (Title.toLowerCase().startsWith(keyword.toString().toLowerCase()) || Title.toLowerCase().contains(keyword.toString().toLowerCase()))) ||
                    (NetworkCheck.nullCheck(organisation) && (organisation.toLowerCase().startsWith(keyword.toString().toLowerCase()) || organisation.toLowerCase().contains(keyword.toString().toLowerCase()))) ||
                    (NetworkCheck.nullCheck(address) && (address.toLowerCase().startsWith(keyword.toString().toLowerCase()) || address.toLowerCase().contains(keyword.toString().toLowerCase())))||
                    (NetworkCheck.nullCheck(KeyWords) &&(KeyWords.toLowerCase().contains(keyword.toString().toLowerCase()))) ||
                    (NetworkCheck.nullCheck(rooms) &&(rooms.toLowerCase().contains(keyword.toString().toLowerCase())))
                   ) {


                // Each entry enters only the branch of its module name. The same pattern repeats
                // for every module, each with its own counter and icon.
                if (mainObject.getProfileActivity().equals("Agenda")) {
                    if (agendaFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            // The two-argument getDrawable, which applies a theme, exists from
                            // Lollipop on; older versions use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_agenda, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_agenda));
                            }
                            // The heading goes in just before the module's first match, so it sits
                            // directly above that match in the list.
                            SearchObject.add(h);
                        } else {
                            // When nullCheck rejects the heading, the plain module name is added
                            // instead of a Header.
                            SearchObject.add("Agenda");
                        }
                        agendaFlg++;

                    }
                    // Added after the heading check, so each match follows its heading in
                    // TempObjectList order.
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Activities")) {
                    if (activitiesFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_session_indicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_session_indicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Activities");
                        }
                        activitiesFlg++;

                    }
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Presenters")) {
                    if (presentersFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_presenter_indicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_presenter_indicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Presenters");
                        }
                        presentersFlg++;

                    }
                    SearchObject.add(mainObject);
                }


                if (mainObject.getProfileActivity().equals("Maps")) {
                    if (mapLisFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.maps_gc_gray, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.maps_gc_gray));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Maps");
                        }
                        mapLisFlg++;
                    }
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Sponsors")) {
                    if (sponsersFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_sponsors_indicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_sponsors_indicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Sponsors");
                        }
                        sponsersFlg++;
                    }
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Exhibitors")) {
                    if (exhibitorsFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_exhibitor_indicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_exhibitor_indicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Exhibitors");
                        }
                        exhibitorsFlg++;

                    }
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Winner")) {
                    if (winnerFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_winner, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_winner));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Winner");
                        }
                        winnerFlg++;

                    }
                    SearchObject.add(mainObject);
                }

                if (mainObject.getProfileActivity().equals("Attendees")) {
                    if (EventregistrantsListFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_attendeeindicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_attendeeindicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("Attendees");
                        }
                        EventregistrantsListFlg++;
                    }
                    SearchObject.add(mainObject);
                }



                if (mainObject.getProfileActivity().equals("AreaInfo")) {
                    if (AreaInfoFlg == 0) {
                        if (NetworkCheck.nullCheck(mainObject.getHeadername())) {
                            Header h;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_areaifoindicator, getActivity().getBaseContext().getTheme()));
                            } else {
                                h = new Header(mainObject.getHeadername(), getResources().getDrawable(R.drawable.grey_areaifoindicator));
                            }
                            SearchObject.add(h);
                        } else {
                            SearchObject.add("AreaInfo");
                        }
                        AreaInfoFlg++;

                    }
                    SearchObject.add(mainObject);
                }
            }
        }

    }

    /**
     * Builds presenter entries: the name is "First Last", the presenter's title goes in the
     * organisation field and the employer in the title field, and the heading is the list-page
     * setting or "Presenters". The entries are sorted by last name. The loop sits in one try, so a
     * failure part way keeps the entries built so far.
     */
    private ArrayList<MainObject> preparePresenterList(PresentersModel presentersObject) {

        ArrayList<MainObject> mainObjArrayList = new ArrayList<>();

        try{
            for (PresentersListModel presenter : presentersObject.getAP()) {
                mainObjArrayList.add(new MainObject(ekey, presenter.getEPR_PresenterKEY(), presenter.getEPR_FirstName() + " " + presenter.getEPR_LastName(), (presenter.getEPR_Title() == null ? "" : presenter.getEPR_Title()), (presenter.getEPR_Employer() == null ? "" : presenter.getEPR_Employer()), "Presenters", "", (NetworkCheck.nullCheck(presentersObject.getSetting().getSPR_ListPageHeading()) ? presentersObject.getSetting().getSPR_ListPageHeading() : "Presenters"), presenter.getEPR_LastName(),(presenter.getKeywords()==null?"":presenter.getKeywords()),""));
            }
        }catch (Exception e){

        }
        Collections.sort(mainObjArrayList);
        return mainObjArrayList;
    }

    /**
     * Maps carry only a display name, keywords and a map type; an absent type becomes "", which
     * mapClicked treats as nothing to open. The heading is always "Maps" and LastName is empty, so
     * the final sort keeps the order from getSearchResult's earlier sort.
     */
    private ArrayList<MainObject> prepareMapList(MapsModel mapModelObject) {
        ArrayList<MapsModel.MapList> mapList=null;
        ArrayList<MainObject> mainObjectArray=new ArrayList<>();
        try {
            if (mapModelObject.getMplist() != null) {
                mapList = mapModelObject.getMplist();

                for (MapsModel.MapList mapListObj : mapList) {
                        MainObject mainobj= new MainObject(ekey, mapListObj.getEMA_EventMapKEY(), mapListObj.getEMA_DisplayName(), "", "", "Maps", "", "Maps", "", (mapListObj.getKeywords()==null?"":mapListObj.getKeywords()),"");

                        mainobj.setMapType((mapListObj.getLMP_MapTypeName()==null?"":mapListObj.getLMP_MapTypeName()));
                    mainObjectArray.add(mainobj);
                }

            }
        }catch (Exception e){
        }

        Collections.sort(mainObjectArray);
        return mainObjectArray;
    }

    /**
     * Sponsor entries: the contact name is the organisation, the website is the title, and the
     * sponsor name serves as both the displayed name and the sort key.
     */
    private ArrayList<MainObject> prepareSponserList(SponsorsModel sponsersObject) {

        ArrayList<MainObject> mainObjArrayList = new ArrayList<>();

        try {


            if (sponsersObject.getSponsorsList() != null) {
                for (SponsorsModel.SponsorsList sponser : sponsersObject.getSponsorsList()) {
                    mainObjArrayList.add(new MainObject(ekey, sponser.getESS_EventSponsorKEY(), sponser.getESS_SponsorName(), (sponser.getESS_ContactName() == null ? "" : sponser.getESS_ContactName()), (sponser.getESS_WebSite() == null ? "" : sponser.getESS_WebSite()), "Sponsors", "", (NetworkCheck.nullCheck(sponsersObject.getSetting().getSSP_ListPageHeading()) ? sponsersObject.getSetting().getSSP_ListPageHeading() : "Sponsors"), sponser.getESS_SponsorName(),(sponser.getKeywords()==null?"":sponser.getKeywords()),""));

                }
            }

        }catch (Exception e){
        }
      Collections.sort(mainObjArrayList);
        return mainObjArrayList;
    }

    /**
     * Exhibitor entries: the contact name is the organisation and the booth ID is the title. The
     * booth ID may be null, which both the match test and getView guard with nullCheck. The
     * entries are sorted by display name.
     */
    @SuppressWarnings("null")
    private ArrayList<MainObject> prepareExhibitorList(ExhibitorsModel exhibitorsModelObject) {

        ArrayList<MainObject> EObj = new ArrayList<>();
        try {
            if (exhibitorsModelObject.getExbList() != null) {
                for (ExhibitorsModel.ExhibitorsList exhibitor : exhibitorsModelObject.getExbList()) {

                    EObj.add(new MainObject(ekey, exhibitor.getEEX_EventExhibitorKEY(), (exhibitor.getEEX_DisplayName() == null ? "" : exhibitor.getEEX_DisplayName()), (exhibitor.getEEX_ContactName() == null ? "" : exhibitor.getEEX_ContactName()), exhibitor.getEBO_BoothID(), "Exhibitors", "", (NetworkCheck.nullCheck(exhibitorsModelObject.getSettings().getSEX_ListPageHeading()) ? exhibitorsModelObject.getSettings().getSEX_ListPageHeading() : "Exhibitors"), exhibitor.getEEX_DisplayName(),(exhibitor.getKeywords()==null?"":exhibitor.getKeywords()),""));
                }
            }
        }catch (Exception e){
        }

      Collections.sort(EObj);
        return EObj;
    }

    /**
     * Winner entries. The region text joins state and country: state "ST" and country "CN" give
     * "ST, CN", state alone gives "ST, ", country alone gives "CN". The company goes in
     * DisplayInfo and is shown under the name. LastName and keywords are empty, so sorting keeps
     * the singleton's order and only the name, maker and region are searched.
     */
    @SuppressWarnings("null")
    private ArrayList<MainObject> prepareWinnersList(ArrayList<WinnerModel.Winner> winnerModelArrayList) {
            ArrayList<MainObject> EObj = new ArrayList<>();
        if (winnerModelArrayList != null) {
            try {

                if (winnerModelArrayList.size() > 0) {
                    for (WinnerModel.Winner winner : winnerModelArrayList) {
                        String address = "";
                        if(winner.getStateProvince()!=null){
                            if(winner.getStateProvince().trim().length()>0)
                                address=winner.getStateProvince()+", ";
                        }
                        if(winner.getCountry()!=null){
                            if(winner.getCountry().trim().length()>0)
                                address = address+winner.getCountry();
                        }
                        // The heading comes from the Winner menu name, with "Winner" when that
                        // lookup returns null.
                        EObj.add(new MainObject(ekey, winner.getCheeseKey(), (winner.getCheeseName() == null ? "" : winner.getCheeseName()), (winner.getOriginalCheesemaker() == null ? "" : winner.getOriginalCheesemaker()), (address), "Winner", (winner.getCompanyName() == null ? "" : winner.getCompanyName()), (menuobject.getMenuName("Winner", "Winner") == null ? "Winner" : menuobject.getMenuName("Winner", "Winner")),"","",""));
                    }
                }
            } catch (Exception e) {
            }
        }
       Collections.sort(EObj);
        return EObj;
    }

    /**
     * Activity entries, ordered for display rather than by name. The list is sorted in place by
     * date and then name, its distinct dates are collected in that order, and sortTime arranges
     * each date's activities by start time. Only activities marked to show in the list are added.
     * There is no final sort, so this order reaches getSearchResult unchanged.
     */
    private ArrayList<MainObject> prepareActivityList(ActivityClassSingleton activityModelObject) {
        ArrayList<MainObject> sessionObjectArray = new ArrayList<>();
        try {
            if (activityModelObject.getActivities() != null) {

                ArrayList<ActivitiesModel.ActivitiesList> tempActArray = activityModelObject.getActivities();


                Collections.sort(tempActArray, new Comparator<ActivitiesModel.ActivitiesList>() {
                    @Override
                    public int compare(ActivitiesModel.ActivitiesList lhs, ActivitiesModel.ActivitiesList rhs) {
                        // Dates compare as the milliseconds parsed by getTimeInMilliForObject. A
                        // date that does not parse throws out of the sort, and the outer catch
                        // then returns an empty list.
                        int compare= Long.valueOf(getTimeInMilliForObject(lhs)).compareTo(Long.valueOf(getTimeInMilliForObject(rhs)));

                        if(compare==0){
                            return lhs.getEAC_ActivityName().trim().compareToIgnoreCase(rhs.getEAC_ActivityName().trim());
                        }else{
                            return compare;
                        }


                    }
                });


                // group the activities by date and order them by time within each date

                Set<String> set = new LinkedHashSet<String>();


                for (int i = 0; i < tempActArray.size(); i++) {
                    set.add(tempActArray.get(i).getEAC_Date());
                }


                Log.i("", set.toString());

                ArrayList<ActivitiesModel.ActivitiesList> TempACTArray = sortTime(tempActArray, set);

                for (ActivitiesModel.ActivitiesList activities : TempACTArray) {

                    // Room names are joined with no separator: "Hall A" and "Hall B" give "Hall
                    // AHall B", which is the text the rooms match searches.
                    String roomName="";
                    try{
                        if(activities.getRoomList()!=null){
                            if(activities.getRoomList().size()>0){
                                for(ActivitiesModel.ActivitiesList.ActivityRooms room:activities.getRoomList()){
                                    if(room!=null){
                                        if(room.getName()!=null){
                                            roomName=roomName+room.getName();
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                    }
                    if(activities.isShowInList()) {
                        // Field use: the formatted date is the organisation, "start - end" is the
                        // title, the presenter's "First Last" goes in DisplayInfo (empty when the
                        // first name is null), the heading comes from the activity settings or is
                        // "Activities", and the activity name is the sort key.
                        sessionObjectArray.add(new MainObject(ekey, activities.getEAC_EventActivityKEY(), activities.getEAC_ActivityName(), (NetworkCheck.getDateStringInStringFormat("-", activities.getEAC_Date(), "MMMM dd, yyyy")), (activities.getEAC_StartTime() + " - " + activities.getEAC_EndTime()), "Activities", (activities.getEPR_FirstName() == null ? "" : activities.getEPR_FirstName() + " " + (activities.getEPR_LastName() == null ? "" : activities.getEPR_LastName())), (NetworkCheck.nullCheck(activityModelObject.getActivitySetting().getSAC_ListPageHeading()) ? activityModelObject.getActivitySetting().getSAC_ListPageHeading() : "Activities"), activities.getEAC_ActivityName(),(activities.getKeywords()==null?"":activities.getKeywords()),roomName));
                    }

                }
            }
        } catch (Exception e) {
        }
        return sessionObjectArray;

    }

    // Orders the activities of each date by start time; activities sharing a start time are kept together.
    public ArrayList<ActivitiesModel.ActivitiesList> sortTime(ArrayList<ActivitiesModel.ActivitiesList> plainActivitiesArray, Set<String> dateSet) {
        ArrayList<String> date = new ArrayList<String>(dateSet);

 ArrayList<ActivitiesModel.ActivitiesList> ActivitiesArray = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            String selectedDate = date.get(i);

            ArrayList<ListValue> tempList = new ArrayList<>();
            for (int j = 0; j < plainActivitiesArray.size(); j++) {
                if (plainActivitiesArray.get(j).getEAC_Date().equalsIgnoreCase(selectedDate)) {
                    // Start and end are joined so that one split covers both: "9:30 AM" and "1:15
                    // PM" give the tokens 9:30, AM, 1:15, PM.
                    String timeGiven = (plainActivitiesArray.get(j).getEAC_StartTime()) + " " + (plainActivitiesArray.get(j).getEAC_EndTime());
                    int th1 = 0;
                    try {
                        th1 = Integer.parseInt(timeGiven.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);
                    } catch (Exception e) {
                    }
                    int tm1 = 0;
                    try {
                        tm1 = Integer.parseInt(timeGiven.split(" ")[0].split(":")[1]);
                    } catch (Exception e) {
                    }
                    System.out.println("tm1.............." + tm1);
                    String ampm1 = timeGiven.split(" ")[1];
                    System.out.println("ampm1.............." + ampm1);
                    // A pm marker adds 12 hours except at hour 12, so 1:15 PM becomes hour 13 and
                    // 12:30 PM stays hour 12.
                    if (ampm1.toLowerCase().contains("pm")) {
                        if (!(th1 == 12)) {
                            th1 = th1 + 12;
                        }
                    }
                    // Minutes since midnight: 9:30 AM gives 9*60+30 = 570. A part that fails to
                    // parse counts as 0.
                    int timeFrom = th1 * 60 + tm1;
                    System.out.println("timeFrom................" + timeFrom);
                    int th2 = 0;
                    try {
                        if ((timeGiven.split(" ").length) >= 3) {
                            th2 = Integer.parseInt(timeGiven.split(" ")[2].split(":")[0]);
                        }
                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }

                    System.out.println("th2.............." + th2);
                    int tm2 = 0;
                    try {
                        tm2 = Integer.parseInt(timeGiven.split(" ")[2].split(":")[1]);
                    } catch (Exception e) {
                    }
                    System.out.println("tm2.............." + tm2);
                    String ampm2 = null;
                    ;
                    try {
                        ampm2 = timeGiven.split(" ")[3];
                    } catch (Exception e) {
                    }
                    System.out.println("ampm2.............." + ampm2);
                    // The end marker is optional; without a fourth token the end time gets no pm
                    // shift.
                    if (ampm2 != null) {
                        if (ampm2.toLowerCase().contains("pm")) {
                            if (!(th2 == 12)) {
                                th2 = th2 + 12;
                            }
                        }
                    }
                    int timeTo = th2 * 60 + tm2;//time to convert into min
                    System.out.println("timeTo................" + timeTo);

                    ListValue lv = new ListValue();
                    lv.fromTime = timeFrom;
                    lv.originalTime = timeGiven;
                    lv.toTime = timeTo;
                    lv.flag = 1; //for ordering purpose
                    lv.Act = plainActivitiesArray.get(j);
                    tempList.add(lv);
                }
            }

            // Every element carries flag 1 at this point, so this sorts by start minute and then
            // by activity name.
            Collections.sort(tempList);
            ArrayList<ListValue> temp2List = new ArrayList<>();
            ArrayList<Integer> repeatingTime = new ArrayList<>();
            for (int k = 0; k < tempList.size(); k++) {
                boolean check = false;
                if (repeatingTime.size() > 0) {
                    // avoidRepeat is true when this start minute has not been handled yet. An
                    // entry whose start minute was already handled is skipped, because it was
                    // added together with its group.
                    check = avoidRepeat(tempList.get(k).fromTime, repeatingTime);

                }
                if ((repeatingTime.size() == 0) || check) {

                    ArrayList<ListValue> temp3List = new ArrayList<>();
                    int count = 0;
                    // Collects the other entries with the same start minute. Example: A
                    // 9:00-10:00, B 9:00-9:30 and C 10:00-11:00 sort as A, B, C; at A, entry B
                    // shares minute 540, so the group becomes B, A.
                    for (int x = 0; x < tempList.size(); x++) {
                        System.out.println("time from..after.." + tempList.get(k).originalTime);
                        if ((k != x) && ((tempList.get(k).fromTime) == (tempList.get(x).fromTime))) {
                            ListValue lv2 = new ListValue();
                            lv2 = (tempList.get(x));
                            lv2.flag = 2;
                            temp3List.add(lv2);
                            count++;
                        }

                    }
                    if (count > 0) {
                        ListValue lv2 = new ListValue();
                        lv2 = (tempList.get(k));
                        // The whole group gets flag 2, which makes compareTo order by end minute.
                        // These are the same objects that tempList holds; the new ListValue
                        // created on the line above is discarded.
                        lv2.flag = 2;
                        temp3List.add(lv2);

                        repeatingTime.add(lv2.fromTime);
                        System.out.println("count > 0........" + lv2.originalTime);
                    }

                    if ((count) == 0) {
                        temp2List.add(tempList.get(k));
                        repeatingTime.add(tempList.get(k).fromTime);
                    } else {
                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else before...." + temp3List.get(l).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + temp3List.size());
                        // After these sorts the group is in ascending end time, then name; the
                        // reverse in between only affects elements that compare equal. In the
                        // example, B (ends at 570) comes before A (600), and C follows alone,
                        // giving B, A, C.
                        Collections.sort(temp3List);
                        Collections.reverse(temp3List);
                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else middle...." + temp3List.get(l).originalTime);
                        }
                        Collections.sort(temp3List);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + temp3List.size());
                        temp2List.addAll(temp3List);

                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else after...." + temp3List.get(l).originalTime);
                        }
                    }


                }

            }

            // Each date's result is appended in turn, so the dates keep the order of dateSet.
            for (int m = 0; m < temp2List.size(); m++) {
                System.out.println("time from...." + temp2List.get(m).fromTime);
                ActivitiesArray.add(temp2List.get(m).Act);
            }

        }
        return ActivitiesArray;
    }

    /**
     * Linear scan that returns false when time is already in array and true otherwise; the callers
     * read true as a start minute not yet handled.
     */
    public boolean avoidRepeat(int time, ArrayList<Integer> array) {
        for (int x = 0; x < array.size(); x++) {
            if (time == array.get(x)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sort record for one activity: start and end in minutes since midnight, the joined time text,
     * and a flag that picks the comparison. compareTo reads only the other element's flag, so each
     * sort needs all its elements to share one flag, which sortTime keeps: all 1 in tempList, all
     * 2 in a group. Ties go to the trimmed activity name, ignoring case.
     */
    public class ListValue implements Comparable<ListValue> {
        String originalTime;
        int fromTime, toTime, flag;
        ActivitiesModel.ActivitiesList Act;


        @Override
        public int compareTo(ListValue another) {
            int i = 0;
            if (another.flag == 1) {
                i = this.fromTime - another.fromTime;

            } else if (another.flag != 1) {
                i = this.toTime - another.toTime;
            }
            if (i == 0) {
                return Act.getEAC_ActivityName().trim().compareToIgnoreCase(another.Act.getEAC_ActivityName().trim());
            } else {
                return i;
            }
        }


    }

 class SortedSearrchObjectClass
    {

    }


    /**
     * Extracts the number between the first "(" and the last "-", or the last "+" when there is no
     * "-"; with neither sign, the whole string is parsed. "x(1500-0100)" yields 1500; with no "(",
     * indexOf gives -1, so "1500+0100" also yields 1500. Text that is then not a valid long throws
     * NumberFormatException into the caller's sort.
     */
    private long getTimeInMilliForObject(ActivitiesModel.ActivitiesList lhs) {

        String dateInMilliString = null;


        if (lhs.getEAC_Date().contains("-")) {
            int start = lhs.getEAC_Date().indexOf("(");

            int end = lhs.getEAC_Date().lastIndexOf("-");

            dateInMilliString = (lhs.getEAC_Date().substring(start + 1, end));
        } else if (lhs.getEAC_Date().contains("+")) {
            int start = lhs.getEAC_Date().indexOf("(");

            int end = lhs.getEAC_Date().lastIndexOf("+");

            dateInMilliString = (lhs.getEAC_Date().substring(start + 1, end));
        }

        if (dateInMilliString == null) {
            dateInMilliString = lhs.getEAC_Date();

        }
        return Long.valueOf(dateInMilliString);

    }

    /**
     * Prefers AttendeeOnline.json when it exists and parses, and otherwise uses the locally stored
     * attendees from obj. Both give "First Last" as the name, the company as organisation and the
     * title as title, sorted by last name. Local attendees always open the local profile; online
     * ones get isOnline as set below. A failure inside either loop ends it and keeps the entries
     * built so far.
     */
    private ArrayList<MainObject> prepareAttendeeList() {
        ArrayList<MainObject> attendeeArray = new ArrayList<>();

        String directoryPath = getActivity().getFilesDir() + "/" + ekey;
        File file = null;
        AttendeeOnlineModel onlineAttendeeModel = null;
        file = new File(directoryPath, "AttendeeOnline.json");

        Gson gson = new GsonBuilder().create();
        try {
            if (file.exists()) {
                onlineAttendeeModel = FileUtils.readJsonFile(gson, file, AttendeeOnlineModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (onlineAttendeeModel != null) {
                for (AttendeeOnlineModel.OnlineAttendeeList online : onlineAttendeeModel.getOnlineAttList()) {
                    MainObject mainObject = new MainObject(ekey, online.getERE_EventRegistrationKey(), online.getERE_FirstName() + " " + online.getERE_LastName(), (online.getERE_CompanyName() == null ? "" : online.getERE_CompanyName()), (online.getERE_Title() == null ? "" : online.getERE_Title()), "Attendees", "", (NetworkCheck.nullCheck(obj.getSettings().getSRE_ListPageHeading()) ? obj.getSettings().getSRE_ListPageHeading() : "Attendees"), online.getERE_LastName(),(online.getKeywords()==null?"":online.getKeywords()),"");

                    AttendeesModel.AttendeeiesInfoModel attInfo = obj.getAttendee(online.getERE_EventRegistrationKey());
                    // No local copy of this attendee: isOnline is false, so a tap opens
                    // AttendeesInfo.
                    if (attInfo == null) {
                        mainObject.setOnline(false);
                    } else {

                        // && binds tighter than ||: the online profile is used when the local copy
                        // has an update date or image date that differs from the online one, or
                        // when it has neither date. Example: local update date D1 and online D2
                        // give true; equal update dates with a null local image date give false.
                        if (attInfo.getUpdateDate() != null && !online.getUpdateDate().equalsIgnoreCase(attInfo.getUpdateDate()) ||
                                attInfo.getProfileImageUpdateDate() != null && !online.getProfileImageUpdateDate().equalsIgnoreCase(attInfo.getProfileImageUpdateDate())) {
                            mainObject.setOnline(true);
                        } else if (attInfo.getUpdateDate() == null && attInfo.getProfileImageUpdateDate() == null) {
                            mainObject.setOnline(true);
                        } else {
                            mainObject.setOnline(false);
                        }
                    }
                    attendeeArray.add(mainObject);
                }

            } else if (obj.getAttList() != null) {
                for (AttendeesModel.AttendeeiesInfoModel attendees : obj.getAttList()) {
                    MainObject mainObject = new MainObject(ekey, attendees.getERE_EventRegistrationKey(), attendees.getFirstName() + " " + attendees.getERE_LastName(), (attendees.getERE_CompanyName() == null ? "" : attendees.getERE_CompanyName()), (attendees.getERE_Title() == null ? "" : attendees.getERE_Title()), "Attendees", "", (NetworkCheck.nullCheck(obj.getSettings().getSRE_ListPageHeading()) ? obj.getSettings().getSRE_ListPageHeading() : "Attendees"), attendees.getERE_LastName(),(attendees.getKeywords()==null?"":attendees.getKeywords()),"");
                    mainObject.setOnline(false);
                    attendeeArray.add(mainObject);
                }

            }
        } catch (Exception e) {
        }

        Collections.sort(attendeeArray);
        return attendeeArray;
    }

    /**
     * Same extraction as getTimeInMilliForObject, applied to an agenda item's date.
     */
    private long getTimeInMilliForAgendaObject(EventAgendaListModels.Agendas lhs) {

        String dateInMilliString = null;


        if (lhs.getEAG_Date().contains("-")) {
            int start = lhs.getEAG_Date().indexOf("(");

            int end = lhs.getEAG_Date().lastIndexOf("-");

            dateInMilliString = (lhs.getEAG_Date().substring(start + 1, end));
        } else if (lhs.getEAG_Date().contains("+")) {
            int start = lhs.getEAG_Date().indexOf("(");

            int end = lhs.getEAG_Date().lastIndexOf("+");

            dateInMilliString = (lhs.getEAG_Date().substring(start + 1, end));
        }

        if (dateInMilliString == null) {
            dateInMilliString = lhs.getEAG_Date();

        }
        return Long.valueOf(dateInMilliString);

    }

    // Orders the agenda items of each date by start time; items sharing a start time are kept together.
    public ArrayList<EventAgendaListModels.Agendas> sortTimeAgenda(ArrayList<EventAgendaListModels.Agendas> plainActivitiesArray, Set<String> dateSet) {
        ArrayList<String> date = new ArrayList<String>(dateSet);

        ArrayList<EventAgendaListModels.Agendas> ActivitiesArray = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            String selectedDate = date.get(i);

            ArrayList<ListValueAgenda> tempList = new ArrayList<>();
            for (int j = 0; j < plainActivitiesArray.size(); j++) {
                try {
                    // Each item is parsed inside its own try, so one bad item, such as one with a
                    // null date, is left out while the rest of its date is still ordered.
                    if (plainActivitiesArray.get(j).getEAG_Date().equalsIgnoreCase(selectedDate)) {
                        String timeGiven = (plainActivitiesArray.get(j).getEAG_StartTime()) + " " + (plainActivitiesArray.get(j).getEAG_EndTime());
                        int th1 = 0;
                        try {
                            th1 = Integer.parseInt(timeGiven.split(" ")[0].split(":")[0]);
                            System.out.println("th1.............." + th1);
                        } catch (Exception e) {
                        }
                        int tm1 = 0;
                        try {
                            tm1 = Integer.parseInt(timeGiven.split(" ")[0].split(":")[1]);
                        } catch (Exception e) {
                        }
                        System.out.println("tm1.............." + tm1);
                        String ampm1 = timeGiven.split(" ")[1];
                        System.out.println("ampm1.............." + ampm1);
                        if (ampm1.toLowerCase().contains("pm")) {
                            if (!(th1 == 12)) {
                                th1 = th1 + 12;
                            }
                        }
                        int timeFrom = th1 * 60 + tm1;
                        System.out.println("timeFrom................" + timeFrom);
                        int th2 = 0;
                        try {
                            if ((timeGiven.split(" ").length) >= 3) {
                                th2 = Integer.parseInt(timeGiven.split(" ")[2].split(":")[0]);
                            }
                        } catch (Exception e) {
                            Log.i("Rxception", e.getMessage());
                        }

                        System.out.println("th2.............." + th2);
                        int tm2 = 0;
                        try {
                            tm2 = Integer.parseInt(timeGiven.split(" ")[2].split(":")[1]);
                        } catch (Exception e) {
                        }
                        System.out.println("tm2.............." + tm2);
                        String ampm2 = null;
                        ;
                        try {
                            ampm2 = timeGiven.split(" ")[3];
                        } catch (Exception e) {
                        }
                        System.out.println("ampm2.............." + ampm2);
                        if (ampm2 != null) {
                            if (ampm2.toLowerCase().contains("pm")) {
                                if (!(th2 == 12)) {
                                    th2 = th2 + 12;
                                }
                            }
                        }
                        int timeTo = th2 * 60 + tm2;//time to convert into min
                        System.out.println("timeTo................" + timeTo);

                        ListValueAgenda lv = new ListValueAgenda();
                        lv.fromTime = timeFrom;
                        lv.originalTime = timeGiven;
                        lv.toTime = timeTo;
                        lv.flag = 1; //for ordering purpose
                        lv.Act = plainActivitiesArray.get(j);
                        tempList.add(lv);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Same grouping as in sortTime: start order first, then items that share a start
            // minute ordered by end minute and title.
            Collections.sort(tempList);
            ArrayList<ListValueAgenda> temp2List = new ArrayList<>();
            ArrayList<Integer> repeatingTime = new ArrayList<>();
            for (int k = 0; k < tempList.size(); k++) {
                boolean check = false;
                if (repeatingTime.size() > 0) {
                    check = avoidRepeat(tempList.get(k).fromTime, repeatingTime);

                }
                if ((repeatingTime.size() == 0) || check) {

                    ArrayList<ListValueAgenda> temp3List = new ArrayList<>();
                    int count = 0;
                    for (int x = 0; x < tempList.size(); x++) {
                        System.out.println("time from..after.." + tempList.get(k).originalTime);
                        if ((k != x) && ((tempList.get(k).fromTime) == (tempList.get(x).fromTime))) {
                            ListValueAgenda lv2 = new ListValueAgenda();
                            lv2 = (tempList.get(x));
                            lv2.flag = 2;
                            temp3List.add(lv2);
                            count++;
                        }

                    }
                    if (count > 0) {
                        ListValueAgenda lv2 = new ListValueAgenda();
                        lv2 = (tempList.get(k));
                        lv2.flag = 2;
                        temp3List.add(lv2);

                        repeatingTime.add(lv2.fromTime);
                        System.out.println("count > 0........" + lv2.originalTime);
                    }

                    if ((count) == 0) {
                        temp2List.add(tempList.get(k));
                        repeatingTime.add(tempList.get(k).fromTime);
                    } else {
                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else before...." + temp3List.get(l).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + temp3List.size());
                        Collections.sort(temp3List);
                        Collections.reverse(temp3List);
                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else middle...." + temp3List.get(l).originalTime);
                        }
                        Collections.sort(temp3List);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + temp3List.size());
                        temp2List.addAll(temp3List);

                        for (int l = 0; l < temp3List.size(); l++) {
                            System.out.println("time from else after...." + temp3List.get(l).originalTime);
                        }
                    }


                }

            }

            for (int m = 0; m < temp2List.size(); m++) {
                System.out.println("time from...." + temp2List.get(m).fromTime);
                ActivitiesArray.add(temp2List.get(m).Act);
            }

        }
        return ActivitiesArray;
    }

    /**
     * Agenda counterpart of ListValue, with the same flag rule; ties are broken by the item's
     * trimmed title, ignoring case.
     */
    public class ListValueAgenda implements Comparable<ListValueAgenda> {
        String originalTime;
        int fromTime, toTime, flag;
        EventAgendaListModels.Agendas Act;

        @Override
        public int compareTo(ListValueAgenda another) {
            int i = 0;
            if (another.flag == 1) {
                i = this.fromTime - another.fromTime;

            } else if (another.flag != 1) {
                i = this.toTime - another.toTime;
            }
            if (i == 0) {
                return Act.getEAG_Activity().trim().compareToIgnoreCase(another.Act.getEAG_Activity().trim());
            } else {
                return i;
            }
        }
    }

    /**
     * Agenda entries from the event info, ordered like activities: sorted by date, distinct dates
     * collected in that order, then sortTimeAgenda orders each date by start time, with no final
     * sort. Keywords are empty, so only the title, date, time range and rooms are searched; room
     * names are trimmed and joined without a separator.
     */
    private ArrayList<MainObject> prepareAgendaList(EventInfo eventInfo) {
        ArrayList<MainObject> agendaArray = new ArrayList<>();

        try {
            EventAgendaListModels agendaModelObjectNew = eventInfo.getAgendaListObject();
            if (agendaModelObjectNew != null) {

                ArrayList<EventAgendaListModels.Agendas> tempAgendaArray = agendaModelObjectNew.getAG();


                Collections.sort(tempAgendaArray, new Comparator<EventAgendaListModels.Agendas>() {
                    @Override
                    public int compare(EventAgendaListModels.Agendas lhs, EventAgendaListModels.Agendas rhs) {
                        // Only the date is compared here; the order within a date is left to
                        // sortTimeAgenda.
                        return Long.valueOf(getTimeInMilliForAgendaObject(lhs)).compareTo(Long.valueOf(getTimeInMilliForAgendaObject(rhs)));
                    }
                });

                // group the agenda items by date and order them by time within each date

                Set<String> set = new LinkedHashSet<String>();


                for (int i = 0; i < tempAgendaArray.size(); i++) {
                    set.add(tempAgendaArray.get(i).getEAG_Date());
                }


                Log.i("", set.toString());

                ArrayList<EventAgendaListModels.Agendas> TempAgendaArray = sortTimeAgenda(tempAgendaArray, set);

                for (EventAgendaListModels.Agendas agenda : TempAgendaArray) {
                    String roomName="";
try{
    if(agenda.getAgendaRoomsArrayList()!=null){
        if(agenda.getAgendaRoomsArrayList().size()>0){
            for(EventAgendaListModels.Agendas.AgendaRooms room:agenda.getAgendaRoomsArrayList()){
                if(room!=null){
                    if(room.getName()!=null){
                        roomName=roomName+room.getName().trim();
                    }
                }
            }
        }
    }
}catch (Exception e){

}
                    // The heading falls back to "Agendas", while ProfileActivity stays "Agenda"
                    // for grouping and routing.
                    agendaArray.add(new MainObject(ekey, agenda.getEAG_EventAgendaKEY(), agenda.getEAG_Activity(), (NetworkCheck.getDateStringInStringFormat("-", agenda.getEAG_Date(), "MMMM dd, yyyy")), (agenda.getEAG_StartTime() + " - " + agenda.getEAG_EndTime()), "Agenda", (""), (NetworkCheck.nullCheck(agendaModelObjectNew.getSetting().getSAG_ListPageHeading()) ? agendaModelObjectNew.getSetting().getSAG_ListPageHeading() : "Agendas"), agenda.getEAG_Activity(),"",roomName));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return agendaArray;
    }

    /**
     * Area entries: the description is the organisation and the phone is the title, and the
     * entries are sorted by title.
     */
    private ArrayList<MainObject> prepareAreaInfoList(AreaInfosModel areaInfoObject) {
        ArrayList<MainObject> areaInfoArray = new ArrayList<>();
        try {
            if (areaInfoObject.getAreaList() != null) {
                for (AreaInfosModel.AreaInfosList areaInfo : areaInfoObject.getAreaList()) {

                    areaInfoArray.add(new MainObject(ekey, areaInfo.getEAI_EventAreaInfoKEY(), (areaInfo.getEAI_Title() == null ? "" : areaInfo.getEAI_Title()), (areaInfo.getEAI_Description() == null ? "" : areaInfo.getEAI_Description()), areaInfo.getEAI_Phone(), "AreaInfo", "", (NetworkCheck.nullCheck(areaInfoObject.getSetting().getSAI_ListPageHeading()) ? areaInfoObject.getSetting().getSAI_ListPageHeading() : "AreaInfo"), areaInfo.getEAI_Title(),(areaInfo.getKeywords()==null?"":areaInfo.getKeywords()),""));
                }

            }
        } catch (Exception e) {

        }
        Collections.sort(areaInfoArray);
        return areaInfoArray;
    }

    /**
     * Keeps the clear button in step with the field: onTextChanged shows it for any text and hides
     * it for none, while the other two callbacks only ever hide it.
     */
    private void addSearchTOEditText() {
        final EditText Search = (EditText) globalSearchActivityView.findViewById(R.id.GlobalSearch);

        Search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (Search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (Search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Empties the field, which through the watcher hides the clear button. With no search running,
     * the shown results are cleared. With one running, that search is cancelled instead,
     * SearchObject is left to it, and the list keeps the empty adapter the task installed. The
     * keyboard is then set to stay hidden.
     */
    public void clearSearchBox(View v) {
        EditText search = (EditText) globalSearchActivityView.findViewById(R.id.GlobalSearch);
        search.setText("");
        if (!stopRunningSearch()) {
            SearchObject.clear();
        }
        Adapter.notifyDataSetChanged();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs one search: on the UI thread the list is emptied and the dialog shown, getSearchResult
     * then runs in the background, and the results or a no-records message follow on the UI
     * thread. It is started with execute(), which from API 11 runs tasks one after another, so a
     * newer search's background step waits until a cancelled one finishes.
     */
    class SearchTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // the search refills SearchObject in the background: the list shows an empty adapter meanwhile
            ((ListView) globalSearchActivityView.findViewById(R.id.list)).setAdapter(Adapter = new ListCustomAdapter(getActivity(), new ArrayList<Object>()));
            if (pd != null) {
                pd.setMessage("Please wait..");
                pd.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed before the outcome is shown.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // When nothing matched, the message is shown and the empty adapter from onPreExecute
            // stays on the list.
            if (SearchObject.size() == 0) {
                showMessage(AppRes.getValue("GLOBAL_SEARCH.NoRecordsTitle", "Alert") + "\n" + AppRes.getValue("GLOBAL_SEARCH.NoRecordsMessage", "No Record Found!"));
            } else {
                final ListView listview = (ListView) globalSearchActivityView.findViewById(R.id.list);
                // A new adapter over SearchObject replaces the empty one and makes the new rows
                // visible.
                Adapter = new ListCustomAdapter(getActivity(), SearchObject);
                listview.setAdapter(Adapter);

            }
        }


        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            // a newer search owns the dialog
            if (searchTask == this && pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the first parameter is used: the query text passed to execute.
            getSearchResult(String.valueOf(params[0].toString()));
            return null;
        }
    }

    /**
     * Scrolls the list to SavePosition, which nothing here changes from 0, and redraws its rows.
     */
    @Override
    public void onPause() {
        super.onPause();
        final ListView listview = (ListView) globalSearchActivityView.findViewById(R.id.list);
        listview.setSelectionFromTop(SavePosition, 0);
        listview.invalidateViews();
    }
}
