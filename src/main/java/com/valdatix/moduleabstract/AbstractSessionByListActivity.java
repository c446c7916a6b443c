/*
 * Shows the event's activities as a sectioned list: each activity name heads the abstracts beneath
 * it, and when a "DataFilterKey" argument is given only abstracts whose module filter key matches
 * it are kept. onCreateView builds the view, then hands a callback to LoadAbstractAsyncTask. Its
 * loadDoInBackground hook fetches activities from ActivityClassSingleton and calls loadList, which
 * rebuilds the shared rows and passes them to the adapter. Its loadOnPostExecute hook attaches the
 * adapter, the search box and the row clicks. Typing in the search box narrows activities by name,
 * or their abstracts by title, code or program code, and runs loadList again on the narrowed list.
 * Tapping a row opens AbstractProfileActivity with that row's hidden abstract key.
 */
package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractSessionByListActivity extends BaseFragment {
    /**
     * Current event key from ApplicationClass; it picks the theme, the activity singleton and the
     * abstract singleton, and is passed on to the adapter.
     */
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    private static float sideIndexX;
    private static float sideIndexY;
    private int indexListSize;
    private int SavePosition = 0;
    private int sideIndexHeight;
    private GestureDetector mGestureDetector;
    Theme thm = null;
    /**
     * Side-index entries; displayListItem treats the first element of an entry as the key it looks
     * up in sections.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps a side-index key to the list position that setSelection jumps to.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * One adapter serves every load: loadList replaces its rows, and the search path sets it on
     * the ListView again after each rebuild.
     */
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Rebuilt from scratch by each loadList call as a run of Section headers, each followed by its
     * Item rows.
     */
    List<SessionByListAdapter.Row> rows = new ArrayList<SessionByListAdapter.Row>();
    /**
     * Taken from the fragment arguments; null means abstracts are not filtered by key.
     */
    String DataFilterKey = null;
    View abstractSessionByListActivityView;
    String headerLabel;
    /**
     * Held so setSearchForList can remove the previous watcher before adding a new one, since it
     * runs on every click and touch of the search box.
     */
    private TextWatcher searchWatcher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        abstractSessionByListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);
        // Touches on the page go to the side-index gesture detector; any exception it throws is
        // swallowed and the touch is reported as unhandled.
        abstractSessionByListActivityView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                try {
                    return mGestureDetector.onTouchEvent(event);
                } catch (Exception e) {
                    return false;
                }

            }
        });


        // The "Name" argument becomes the header text; "DataFilterKey" chooses between the
        // filtered and unfiltered branches of loadList.
        headerLabel = getArguments().getString("Name");
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        DataFilterKey = getArguments().getString("DataFilterKey");


        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), Eventkey);
        LinearLayout lnView = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.inner_content);
        lnView.setBackgroundColor(thm.getPageBackColor());
        LinearLayout lnTmp = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.ll_spinner);
        // This screen has no sort spinner, so its row is hidden.
        lnTmp.setVisibility(View.GONE);


        alphabet.clear();
        sections.clear();
        mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());


        // LoadAbstractAsyncTask calls these hooks; the list is filled in loadDoInBackground and
        // the views are wired in loadOnPostExecute.
        LoadAbstractAsyncTask pdt = new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {

            @Override
            public void loadDoInBackground() {
                ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                // loadList runs only when the singleton has at least one activity; otherwise the
                // adapter gets no rows from this pass.
                if (ActModel != null && ActModel.getActivities() != null
                        && ActModel.getActivities().size() > 0)
                    loadList(ActModel.getActivities());

            }

            @Override
            public void loadAuthorProfile() {

            }

            @Override
            public void loadOnPostExecute() {
                final ListView ldList = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
                // The adapter is attached only here, after loading, so the list first appears
                // already filled.
                ldList.setAdapter(adapter);
                final EditText Search = (EditText) abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);
                // Both a click and a touch reinstall the search watcher over the current
                // activities; removing the old watcher keeps typing from triggering duplicate
                // rebuilds.
                Search.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (ActModel != null && ActModel.getActivities() != null
                                && ActModel.getActivities().size() > 0)
                            setSearchForList(Search, ActModel.getActivities());

                    }
                });
                Search.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if (ActModel != null && ActModel.getActivities() != null
                                && ActModel.getActivities().size() > 0)
                            setSearchForList(Search, ActModel.getActivities());
                        // Returning false lets the EditText still handle the touch itself, for
                        // focus and cursor placement.
                        return false;
                    }
                });
                ldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        try {
                            // The key comes from the row's hidden key TextView rather than the
                            // adapter position; any failure is swallowed and the screen stays as
                            // it is.
                            TextView textviewforkey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            Fragment frag = new AbstractProfileActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("AbstractKey", textviewforkey.getText().toString());
                            frag.setArguments(bundle);
                            mainFragmentActivity.pushFragments(frag, true, true, false);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        });
        pdt.execute();


        LinearLayout index = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
        // The alphabetical side index is hidden on this screen.
        index.setVisibility(View.GONE);
        ImageButton imgbtn = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });
        return abstractSessionByListActivityView;
    }


    /**
     * Builds rows from the given activities and hands them to the adapter; it is used both for the
     * full list and for search results.
     */
    public void loadList(ArrayList<ActivitiesModel.ActivitiesList> list) {
        alphabet.clear();
        sections.clear();

        // Sorts the caller's list in place, so the singleton's own activity list is reordered on
        // the first load.
        Collections.sort(list);

        try {
            if (DataFilterKey != null) {
                // For each activity, the module's abstracts are scanned for those whose filter key
                // matches DataFilterKey, ignoring case. Only the activity's abstracts with one of
                // those abstracts' keys become items.
                AbstractModuleSingleton abstractObjClass = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
                // Items are added in the order of the module's abstract list, not the activity's.
                // For example, if the activity holds A and B, and the module list matches B before
                // A, the rows are Section, B, A.
                rows = new ArrayList<SessionByListAdapter.Row>();
                for (ActivitiesModel.ActivitiesList activit : list) {
                    if (activit.isShowInList()) {
                        if (activit.getAbstraList() != null)
                            if (activit.getAbstraList().size() > 0) {
                                rows.add(new SessionByListAdapter.Section(activit.getEAC_ActivityName()));
                                // Counts the items added under this header so an activity with no
                                // matching abstracts leaves no empty heading.
                                int count = 0;
                                for (AbstractsModelList.AbstractsList model : abstractObjClass.getAbstractsModelList()) {
                                    if (NetworkCheck.nullCheck(model.getDataFilterKey())) {
                                        if (model.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                            for (AbstractsModelList.AbstractsList activitie : activit.getAbstraList()) {
                                                if (activitie.getEventAbstractKEY().equalsIgnoreCase(model.getEventAbstractKEY())) {
                                                    count = count + 1;
                                                    rows.add(new SessionByListAdapter.Item(activitie));
                                                }
                                            }
                                        }
                                    }
                                }
                                // drop the section header again when nothing matched
                                if (count == 0) {
                                    // When count is 0, the last row is the header added just
                                    // above, so removing it undoes only that header.
                                    if (rows.size() > 0)
                                        rows.remove(rows.size() - 1);
                                }
                            }
                    }
                }
            } else {
                // Without a filter key, every listed activity that has abstracts gets its header
                // followed by all its abstracts, in their stored order.
                rows = new ArrayList<SessionByListAdapter.Row>();
                for (ActivitiesModel.ActivitiesList activit : list) {
                    if (activit.isShowInList()) {

                        if (activit.getAbstraList() != null)
                            if (activit.getAbstraList().size() > 0) {
                                rows.add(new SessionByListAdapter.Section(activit.getEAC_ActivityName()));

                                for (AbstractsModelList.AbstractsList activitie : activit.getAbstraList()) {
                                    rows.add(new SessionByListAdapter.Item(activitie));
                                }
                            }

                    }
                }
            }
            // Reached only when building succeeds; an exception is printed and the adapter keeps
            // its previous rows.
            adapter.setRows(rows, Eventkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the search watcher. Each text change filters the given activities, rebuilds the
     * list through loadList, then puts back any abstract lists it narrowed.
     */
    protected void setSearchForList(final EditText Search, final ArrayList<ActivitiesModel.ActivitiesList> list) {
        if (searchWatcher != null)
            Search.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ImageButton clearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (Search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
                clearButtion.setVisibility(View.VISIBLE);

                // Activities that will appear in the search result.
                ArrayList<ActivitiesModel.ActivitiesList> templist = new ArrayList<ActivitiesModel.ActivitiesList>();
                templist.clear();
                // Holds each activity's full abstract list while its list is swapped for the
                // matches. Without this, the shared ActModel activities would keep the narrowed
                // lists, and later searches could only see those.
                HashMap<ActivitiesModel.ActivitiesList, ArrayList<AbstractsModelList.AbstractsList>> originalAbstracts = new HashMap<ActivitiesModel.ActivitiesList, ArrayList<AbstractsModelList.AbstractsList>>();

                for (ActivitiesModel.ActivitiesList model : list) {
                    if (model.getAbstraList() != null) {
                        // A name match keeps the whole activity with all its abstracts. For
                        // example, "gen" keeps "General Session" in full, but keeps only the
                        // "Genomics" abstract of "Posters". An empty query matches every name
                        // through contains("").
                        if (NetworkCheck.nullCheck(model.getEAC_ActivityName()) &&
                                (model.getEAC_ActivityName().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || model.getEAC_ActivityName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) {
                            templist.add(model);
                        } else {
                            ArrayList<AbstractsModelList.AbstractsList> templist1 = new ArrayList<AbstractsModelList.AbstractsList>();
                            templist1.clear();
                            for (AbstractsModelList.AbstractsList abstr : model.getAbstraList()) {
                                // Matching is case-insensitive and succeeds if the title, abstract
                                // code or program code contains the query.
                                if ((NetworkCheck.nullCheck(abstr.getAbstractTitle()) && (abstr.getAbstractTitle().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || abstr.getAbstractTitle().toLowerCase().contains(s.toString().toLowerCase())))
                                        || (NetworkCheck.nullCheck(abstr.getAbstractCode()) && (abstr.getAbstractCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || abstr.getAbstractCode().toLowerCase().contains(s.toString().toLowerCase())))
                                        || (NetworkCheck.nullCheck(abstr.getProgramCode()) && (abstr.getProgramCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || abstr.getProgramCode().toLowerCase().contains(s.toString().toLowerCase())))) {
                                    templist1.add(abstr);
                                }
                            }
                            // Activities with no matching abstract are left out entirely.
                            if (templist1.size() > 0) {
                                originalAbstracts.put(model, new ArrayList<AbstractsModelList.AbstractsList>(model.getAbstraList()));
                                model.setAbstraList(templist1);
                                templist.add(model);
                            }
                        }
                    }
                }
                // loadList sorts templist and builds the rows while the narrowed abstract lists
                // are still in place.
                loadList(templist);
                // Puts back the full lists, so the next keystroke filters the original data again.
                for (ActivitiesModel.ActivitiesList changed : originalAbstracts.keySet())
                    changed.setAbstraList(originalAbstracts.get(changed));
                ListView ldList = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
                ldList.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Hides the clear button when the box is empty.
                ImageButton clearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (Search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hides the clear button when the box is empty.
                ImageButton clearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (Search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }
        };
        Search.addTextChangedListener(searchWatcher);
    }

    /**
     * Emptying the text fires the installed watcher, which rebuilds the list for an empty query;
     * then the soft keyboard is hidden.
     */
    public void clearSearchBox(View v) {
        EditText Search = (EditText) abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);
        Search.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                Search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Converts the accumulated side-index Y into an index entry and scrolls the list to it. For
     * example, a 260 px index with indexListSize 26 gives 10 px per entry, so a Y of 45 selects
     * entry 4.
     */
    public void displayListItem() {
        LinearLayout sideIndex = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndex.getHeight();

        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight
                / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        if (itemPosition < alphabet.size()) {
            Object[] st = alphabet.get(itemPosition);

            // The key of the chosen entry must be present in sections, because the Integer result
            // is unboxed here.
            int listPosition = sections.get(st[0]);
            ListView ldList = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
            ldList.setSelection(listPosition);

        }
    }

    /**
     * Returns false for null, for the literal text "null" and for blank text such as "  ", and
     * returns true otherwise.
     */
    public boolean nullCheck(String str) {
        if (str != null && !str.equals("null") && !str.trim().equals(""))
            return true;
        else
            return false;
    }

    /**
     * Adds each scroll delta to the static index coordinates, which are shared by every instance,
     * and moves the list only while both coordinates are non-negative.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {

                displayListItem();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Records the first visible list position when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        final ListView ldList = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
        // used to remember the position before moving away
        SavePosition = ldList.getFirstVisiblePosition();
    }
}
