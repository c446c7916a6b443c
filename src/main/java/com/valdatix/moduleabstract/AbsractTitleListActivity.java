/*
 * Shows the current event's abstracts as a list grouped under first-letter section headers, with a
 * side strip of letters that jumps to a section and a search box that narrows the list by title,
 * abstract code or program code. onCreateView reads the arguments and theme, then starts
 * LoadAbstractAsyncTask, whose first callback sorts and groups the data through createList and
 * loadList and whose second binds the rows to the adapter and draws the strip through updateList.
 * loadList rebuilds the shared rows, alphabet and sections, which updateList and displayListItem
 * then read, so it must run before either. Touching the search field installs a text watcher that
 * repeats this regroup, bind and redraw cycle on every edit.
 */
package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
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
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.NetworkCheck;
import utils.Theme;

public class AbsractTitleListActivity extends BaseFragment {
    /**
     * Pixel height of the side index strip, read again from the layout each time the strip is
     * drawn or touched.
     */
    private int sideIndexHeight;
    /**
     * Last touch coordinates on the side index; the touch listener sets them and
     * SideIndexGestureListener shifts them by scroll distances, and they are static so every
     * instance of this fragment shares them.
     */
    private static float sideIndexY;
    private static float sideIndexX;
    private GestureDetector mGestureDetector;
    /**
     * Number of letter groups in alphabet when the strip was last drawn; displayListItem divides
     * the strip height by it.
     */
    private int indexListSize;
    String headerLabel;
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    View abstractTitleListActivityView;
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * One entry per letter group in list order: {letter, first row index, last row index}, where
     * the first row is the group's header.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps each group letter to the row index of its section header, used to scroll the list to
     * that header.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    AbstractTitleListAdapter adapter = new AbstractTitleListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    AbstractModuleSingleton AbstractObject = null;
    /**
     * Flat adapter rows with section headers between items; loadList replaces this list rather
     * than clearing it.
     */
    List<AbstractTitleListAdapter.Row> rows = new ArrayList<AbstractTitleListAdapter.Row>();
    /**
     * Optional argument; when set, only abstracts whose filter key equals it, ignoring case, are
     * listed.
     */
    String DataFilterKey = null;
    /**
     * The watcher currently on the search field, kept so a new one replaces it instead of piling
     * up.
     */
    private TextWatcher searchTextWatcher = null;

    /**
     * Maps the touch height to a group by splitting the strip into indexListSize equal slots, e.g.
     * height 400 and 8 groups give 50 px each, so y = 130 picks slot 2 (the third group) and the
     * list scrolls to that group's header.
     */
    public void displayListItem() {

        LinearLayout sideIndex = (LinearLayout) abstractTitleListActivityView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndex.getHeight();


        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        // A touch past the last slot gives a position at or beyond the group count and is ignored;
        // with no groups nothing happens either.
        if (itemPosition < alphabet.size()) {

            Object[] ss = alphabet.get(itemPosition);

            int sectionPosition = sections.get(ss[0]);
            ListView Attendieslist = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);

            Attendieslist.setSelection(sectionPosition);
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in a field because every other method looks
        // up its children through it.
        abstractTitleListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);


        // Touches on the root go to the gesture detector; an exception while handling one counts
        // as not consumed.
        abstractTitleListActivityView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                try {

                    // mGestureDetector is assigned further down in this method, before the view is
                    // returned, so it is set by the time touches reach this listener.
                    result = mGestureDetector.onTouchEvent(event);

                } catch (Exception e) {
                    return false;
                }

                if (result) {
                    return true;
                }

                return false;
            }
        });


        // The fragment needs arguments carrying "Name" for the header; "DataFilterKey" may be
        // absent, which lists every abstract.
        headerLabel = getArguments().getString("Name");
        DataFilterKey = getArguments().getString("DataFilterKey");
        // The current event key selects both the theme colours and the abstract data instance.
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        mainFragmentActivity.setHeaderLabel(headerLabel);

        //Loading the Theme Colors
        thm = Theme.getInstance(getActivity(), Eventkey);

        AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        final LinearLayout inner_content = (LinearLayout) abstractTitleListActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());


        final LinearLayout ll_spinner = (LinearLayout) abstractTitleListActivityView.findViewById(R.id.ll_spinner);
        ll_spinner.setVisibility(View.GONE);

        // Cleared so groups from an earlier view of this fragment are gone before loading starts.
        alphabet.clear();
        sections.clear();

        mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());


        // Order matters: the first callback sorts and groups the data, and only after that does
        // the second bind rows and build the index from the filled alphabet.
        new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
            @Override
            public void loadDoInBackground() {

                createList();
                // loadList gets the list createList has just sorted, which its grouping depends
                // on.
                loadList(AbstractObject.getAbstractsModelList());
            }


            @Override
            public void loadOnPostExecute() {
                adapter.setRows(rows, Eventkey);


                ListView Attendieslist = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);
                Attendieslist.setAdapter(adapter);

                // If the strip has not been laid out yet its height is 0, and updateList then
                // shows every letter.
                updateList();

            }


            @Override
            public void loadAuthorProfile() {

            }
        }).execute();

        ImageButton clearButtion = (ImageButton) abstractTitleListActivityView.findViewById(R.id.clearButtion);
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });


        return abstractTitleListActivityView;
    }

    /**
     * Rebuilds rows, alphabet and sections from the given abstracts; the search watcher calls it
     * again with the matching subset.
     */
    public void loadList(ArrayList<AbstractsModelList.AbstractsList> list) {

        alphabet.clear();
        sections.clear();

        try {
            // A new list, so the rows the adapter currently holds are not changed while this one
            // is built.
            rows = new ArrayList<AbstractTitleListAdapter.Row>();
            String curLetter = null;
            int curPos = 0;

            // Matches one digit; a title starting with a digit is grouped under "#".
            Pattern p = Pattern.compile("[0-9]");

            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList AbstractList : list) {

                    if (NetworkCheck.nullCheck(AbstractList.getDataFilterKey()) && (AbstractList.getDataFilterKey()).equalsIgnoreCase(DataFilterKey)) {

                        // Grouping only works if the list is already sorted by title. Otherwise a
                        // letter gets several headers, and sections keeps only the last one. A
                        // null or empty title goes under an empty section, shown as "...".
                        String newLetter = AbstractList.getAbstractTitle() == null || AbstractList.getAbstractTitle().isEmpty() ? "" : AbstractList.getAbstractTitle().toUpperCase().substring(0, 1);
                        Matcher m = p.matcher(newLetter);
                        if (m.matches()) {
                            newLetter = "#";
                        }

                        // On a letter change the previous group closes at the row before the new
                        // header. For titles Alpha, Apex, Beta: rows are A(0), Alpha(1), Apex(2);
                        // at Beta endPos is 2, {A,0,2} is added and curPos becomes 3.
                        if (curLetter != null && !newLetter.equals(curLetter)) {
                            int endPos = rows.size() - 1;
                            alphabet.add(new Object[]{curLetter.toUpperCase(Locale.UK),
                                    curPos, endPos});
                            curPos = endPos + 1;
                        }

                        // A header is added only when the letter changes; the first matching
                        // abstract always gets one because curLetter starts null.
                        if (!newLetter.equals(curLetter)) {
                            rows.add(new AbstractTitleListAdapter.Section(newLetter));
                            sections.put(newLetter, rows.size() - 1);
                        }

                        // Continuing the example, B's header lands at row 3 (stored in sections)
                        // and Beta at row 4.
                        rows.add(new AbstractTitleListAdapter.Item(AbstractList));
                        curLetter = newLetter;
                    }
                }

            } else {
                // Same grouping as the filtered branch, applied to every abstract.
                for (AbstractsModelList.AbstractsList AbstractList : list) {
                    String newLetter = AbstractList.getAbstractTitle() == null || AbstractList.getAbstractTitle().isEmpty() ? "" : AbstractList.getAbstractTitle().toUpperCase().substring(0, 1);
                    Matcher m = p.matcher(newLetter);
                    if (m.matches()) {
                        newLetter = "#";
                    }

                    if (curLetter != null && !newLetter.equals(curLetter)) {
                        int endPos = rows.size() - 1;
                        alphabet.add(new Object[]{curLetter.toUpperCase(Locale.UK),
                                curPos, endPos});
                        curPos = endPos + 1;
                    }

                    if (!newLetter.equals(curLetter)) {
                        rows.add(new AbstractTitleListAdapter.Section(newLetter));
                        sections.put(newLetter, rows.size() - 1);
                    }

                    rows.add(new AbstractTitleListAdapter.Item(AbstractList));
                    curLetter = newLetter;
                }
            }


            // Closes the last group, giving {B,3,4} in the example; curLetter is still null when
            // nothing matched, leaving alphabet empty.
            if (curLetter != null) {
                alphabet.add(new Object[]{curLetter.toUpperCase(Locale.UK),
                        curPos, rows.size() - 1});
            }
        } catch (Exception e) {
            // On failure, whatever rows and groups were built so far stay in place.
            e.printStackTrace();
        }
    }

    /**
     * Redraws the side index from alphabet; when there are more groups than fit, it shows every
     * delta-th letter.
     */
    public void updateList() {
        LinearLayout sideIndex = (LinearLayout) abstractTitleListActivityView.findViewById(R.id.sideIndex);

        sideIndex.removeAllViews();
        indexListSize = alphabet.size();


        // With no groups the strip stays empty and indexListSize is 0, which displayListItem's
        // size check handles.
        if (indexListSize < 1) {
            return;
        }

        // indexMaxSize is the number of items that can fit in the index
        // ListView at one time


        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

        // Halves the count until it fits. Example: 26 groups and a 300 px strip give at most 15
        // letters, so 26 halves to 13 and delta is 2, showing groups 1, 3, …, 25.
        int tmpIndexListSize = indexListSize;
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }

        double delta;
        if (tmpIndexListSize > 0) {
            // Integer division before the conversion to double: 27 groups and 13 slots give delta
            // 2, showing 14 letters.
            delta = indexListSize / tmpIndexListSize;
        } else {
            // Reached when the strip height is 0: halving runs down to 0, and every letter is
            // shown.
            delta = 1;
        }


        TextView tmpTV;
        for (double i = 1; i <= indexListSize; i = i + delta) {
            // The loop counter is 1-based, hence the minus one.
            Object[] tmpIndexItem = alphabet.get((int) i - 1);
            String tmpLetter = tmpIndexItem[0].toString();


            tmpTV = new TextView(getActivity());
            tmpTV.setTextColor(thm.getHeaderBackColor());
            // The empty-title group keeps a slot in the strip but its letter is hidden.
            if (tmpLetter.equals("")) {
                tmpTV.setVisibility(View.INVISIBLE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }

            tmpTV.setText(tmpLetter);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            // Equal weight gives each letter the same height, matching the equal-slot arithmetic
            // in displayListItem when every group is shown.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tmpTV.setLayoutParams(params);
            sideIndex.addView(tmpTV);
        }

        sideIndexHeight = sideIndex.getHeight();

        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {


                // now you know coordinates of touch
                sideIndexX = event.getX();
                sideIndexY = event.getY();
                // and can jump to the matching section of the list
                displayListItem();
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

    }

    /**
     * Create the list View with data.
     */
    private void createList() {
        // If there is no data, no listeners are set; any exception here is swallowed.
        try {
            if (AbstractObject.getAbstractsModelList() != null) {
                ListView Attendieslist = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);
                // Sorts the list returned by getAbstractsModelList() into its natural element
                // order, which loadList's grouping and the search results both rely on.
                Collections.sort(AbstractObject.getAbstractsModelList());

                EditText AttendeesSearch = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                // A click or a touch on the search field installs the filter watcher;
                // setSearchForAttendees swaps out any earlier watcher, so repeated touches leave
                // only one.
                AttendeesSearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setSearchForAttendees(AbstractObject.getAbstractsModelList());

                    }
                });

                AttendeesSearch.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setSearchForAttendees(AbstractObject.getAbstractsModelList());
                        return false;
                    }
                });
                /**
                 * Opens the abstract profile for the clicked item.
                 */

                Attendieslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        try {

                            // The abstract key is read from a text view in the tapped row; if the
                            // row has no such view, the exception is caught and nothing opens.
                            TextView AbstractKey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            AbstractProfileActivity AbstractProfile = new AbstractProfileActivity();
                            Bundle b = new Bundle();
                            // The profile fragment receives the key under "AbstractKey".
                            b.putString("AbstractKey", AbstractKey.getText().toString());
                            AbstractProfile.setArguments(b);
                            mainFragmentActivity.pushFragments(AbstractProfile, true, true, false);

                        } catch (Exception e1) {

                        }
                    }
                });

            }

        } catch (Exception e) {

        }

    }

    /**
     * Create the Filter attendees .
     */
    private void setSearchForAttendees(final ArrayList<AbstractsModelList.AbstractsList> list) {
        // search by title, abstract code or program code
        EditText SearchDeleagates = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
        // The watcher filters the list passed in when it was installed, not whatever the singleton
        // holds later.
        TextWatcher filterTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

                EditText SearchDeleagates = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtion = (ImageButton) abstractTitleListActivityView.findViewById(R.id.clearButtion);
                if (SearchDeleagates.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                EditText SearchDeleagates = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtion = (ImageButton) abstractTitleListActivityView.findViewById(R.id.clearButtion);
                if (SearchDeleagates.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }

            }

            // Every edit refilters from the full list, so deleting characters widens the results
            // again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                EditText SearchDeleagates = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtion = (ImageButton) abstractTitleListActivityView.findViewById(R.id.clearButtion);
                if (SearchDeleagates.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
                clearButtion.setVisibility(View.VISIBLE);
                ArrayList<AbstractsModelList.AbstractsList> contacts_new = new ArrayList<AbstractsModelList.AbstractsList>();
                contacts_new.clear();

                // Matching is case-insensitive: the query and each field are lower-cased.
                String searchString = s.toString().toLowerCase();


                /*
                 * here we filter this data
                 */
                for (AbstractsModelList.AbstractsList c : list) {

                    // An abstract matches if its title, abstract code or program code contains the
                    // query; an empty query matches every abstract with at least one of those
                    // fields passing NetworkCheck.nullCheck.
                    if ((NetworkCheck.nullCheck(c.getAbstractTitle()) && (c.getAbstractTitle().toLowerCase().startsWith(searchString) || c.getAbstractTitle().toLowerCase().contains(searchString))) || NetworkCheck.nullCheck(c.getAbstractCode()) && (c.getAbstractCode().toLowerCase().startsWith(searchString) || c.getAbstractCode().toLowerCase().contains(searchString)) || (NetworkCheck.nullCheck(c.getProgramCode()) && (c.getProgramCode().toLowerCase().startsWith(searchString) || c.getProgramCode().toLowerCase().contains(searchString)))) {
                        //set value into contacts_new
                        contacts_new.add(c);
                    }

                }

                // loadList also applies DataFilterKey, and the matches keep the sorted order, so
                // grouping still works.
                loadList(contacts_new);

                // The adapter is given the new rows and set again, then the strip is rebuilt for
                // the new groups.
                adapter.setRows(rows, Eventkey);
                ListView Attendieslist = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);
                Attendieslist.setAdapter(adapter);

                updateList();

            }

        };

        // Removing the old watcher keeps one edit from filtering and rebuilding the list several
        // times.
        if (searchTextWatcher != null) {
            SearchDeleagates.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = filterTextWatcher;
        SearchDeleagates.addTextChangedListener(filterTextWatcher);
    }

    public void clearSearchBox(View view) {

        EditText SearchRegisteredContact = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
        // If a search watcher is installed, emptying the text makes it rebuild the list from every
        // abstract.
        SearchRegisteredContact.setText(""); // clears the textbox


        // to close keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
        imm.hideSoftInputFromWindow(SearchRegisteredContact.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Lets a drag on the root view move through the index: scroll distances are the previous
     * position minus the current one, so subtracting them moves the stored point with the finger.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            // A jump happens only while both coordinates stay non-negative.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    /**
     * Returns true only for a non-null value that is neither the literal text "null" nor blank
     * after trimming, e.g. "  " and "null" both give false.
     */
    public boolean nullCheck(String value) {

        if (value != null && !value.equals("null")) {
            //If String Length is not equal to zero return True.
            return !value.trim().equals("");
        }

        //Return False if we get any garbage value.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ListView Attendieslist = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);
        // Stores the index of the first visible row when the fragment pauses.
        SavePosition = Attendieslist.getFirstVisiblePosition();
    }

}
