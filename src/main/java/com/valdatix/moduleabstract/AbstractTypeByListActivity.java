/*
 * Shows the event's abstracts grouped under their category names, optionally limited to those
 * whose filter key matches the "DataFilterKey" argument. onCreateView hides the spinner and the
 * search row, builds the list at once through loadList, and opens AbstractProfileActivity with the
 * hidden key of a tapped row. loadList sorts the module's abstracts and collects their distinct
 * category names in TreeSet order. It then emits one header per category, each followed by the
 * abstracts of that category that pass the filter.
 */
package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractTypeByListActivity extends BaseFragment {
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();

    private int SavePosition = 0;
    Theme thm = null;
    /**
     * Filled by loadList, which also attaches it to the ListView.
     */
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    View abstractTypeByListActivityView;
    /**
     * Both are taken from the arguments: the header text and an optional filter key, where null
     * means no filter.
     */
    String headerLabel, DataFilterKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        abstractTypeByListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);

        headerLabel = getArguments().getString("Name");
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), Eventkey);
        LinearLayout lnView = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.inner_content);
        lnView.setBackgroundColor(thm.getPageBackColor());

        DataFilterKey = getArguments().getString("DataFilterKey");

        LinearLayout lnTmp = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.ll_spinner);
        lnTmp.setVisibility(View.GONE);
        LinearLayout lnTmp1 = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        // The search row is hidden, so this screen always shows the full grouped list.
        lnTmp1.setVisibility(View.GONE);

        final ListView ldList = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
        // Runs on the calling thread before the click listener is set; loadList attaches the
        // adapter itself.
        loadList();

        ldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                try {
                    // The key is read from the row's hidden key TextView; any failure is swallowed
                    // and no profile opens.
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

        LinearLayout index = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.sideIndex);
        index.setVisibility(View.GONE);
        ImageButton imgbtn = (ImageButton) abstractTypeByListActivityView.findViewById(R.id.clearButtion);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });
        return abstractTypeByListActivityView;
    }


    /**
     * loadList() this method is used to load data from list
     */
    public void loadList() {
        try {
            // The abstracts are shared through AbstractModuleSingleton for the current event.
            AbstractModuleSingleton abstractObjClass = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            ArrayList<AbstractsModelList.AbstractsList> abstraList = abstractObjClass.getAbstractsModelList();

            // Sorts the singleton's list in place, so abstracts inside each category appear in
            // this sorted order.
            Collections.sort(abstraList);
            // The TreeSet drops duplicate names and orders them by case-sensitive string order.
            // For example, "Poster", "Oral", "Poster" gives Oral, Poster.
            Set<String> unique = new TreeSet<String>();

            // With a filter, only categories that contain at least one matching abstract become
            // headers, so no empty section is produced.
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList abstraModel : abstraList) {
                    if (NetworkCheck.nullCheck(abstraModel.getDataFilterKey())) {
                        if (abstraModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            if (NetworkCheck.nullCheck(abstraModel.getAbstractCategotyName()))
                                unique.add(abstraModel.getAbstractCategotyName()); //Set : it is used to remove duplicate data
                        }
                    }
                }
            } else {
                for (AbstractsModelList.AbstractsList abstraModel : abstraList) {
                    if (NetworkCheck.nullCheck(abstraModel.getAbstractCategotyName()))
                        unique.add(abstraModel.getAbstractCategotyName()); //Set : it is used to remove duplicate data
                }
            }

            Iterator<String> unique_model = unique.iterator();

            // create row for List

            List<SessionByListAdapter.Row> rows = new ArrayList<SessionByListAdapter.Row>();
            while (unique_model.hasNext()) {
                String header = unique_model.next();
                rows.add(new SessionByListAdapter.Section(header));

                // Scans the whole list once per category. An abstract whose category name is blank
                // never becomes a header, so it is never listed.
                for (AbstractsModelList.AbstractsList abstractModel : abstraList) {
                    // The filter is checked again here, so a category shared with other keys still
                    // shows only the matching abstracts.
                    if (header.equals(abstractModel.getAbstractCategotyName())
                            && (DataFilterKey == null || (NetworkCheck.nullCheck(abstractModel.getDataFilterKey())
                            && abstractModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)))) {
                        rows.add(new SessionByListAdapter.Item(abstractModel));
                    }
                }
            }
            // set row and custom theme color, eventkey for get Single Event theme color
            adapter.setRows(rows, Eventkey);

            //set Custom Adapter for the list
            final ListView ldList = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
            ldList.setAdapter(adapter);

        } catch (Exception e) {
            // A failure is printed and leaves the list as it was before the call.
            e.printStackTrace();
        }
    }

    /**
     * Clears the search text and hides the soft keyboard.
     */
    public void clearSearchBox(View v) {
        EditText Search = (EditText) abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
        Search.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                Search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Returns false for null, for the literal text "null" and for blank text, and returns true
     * otherwise.
     */
    public boolean nullCheck(String str) {
        if (str != null && !str.equals("null") && !str.trim().equals(""))
            return true;
        else
            return false;
    }

    /**
     * Records the first visible list position when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        final ListView ldList = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
        // used to remember the position before moving away
        SavePosition = ldList.getFirstVisiblePosition();
    }
}
