/*
 * Turns a list of rows into views for a ListView, where each row is either a section heading or an
 * abstract item. setRows must run before the list is shown, because both the row count and the
 * theme colours come from it. getItemViewType reports headers as type 1 and items as type 0, so a
 * recycled item view is reused only for another item. Header views are built fresh on every call.
 */
package com.valdatix.moduleabstract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.models.AbstractsModelList;
import com.valdatix.ndia2018.R;

import java.util.List;

import utils.Theme;

public class AbstractTitleListAdapter extends BaseAdapter {
    /**
     * Row that wraps one abstract, shown with its title, code and program code.
     */
    public final static class Item extends Row {
        public final AbstractsModelList.AbstractsList am;

        public Item(AbstractsModelList.AbstractsList acm) {
            super();
            this.am = acm;
        }
    }

    /**
     * Row that shows a heading text above the items that follow it.
     */
    public final static class Section extends Row {
        public final String text;

        public Section(String text2) {
            super();
            this.text = text2;
        }
    }

    /**
     * Common base class, so one list can hold both headers and items.
     */
    public static abstract class Row {
    }

    private List<Row> rows;
    Context context;
    Theme thm = null;

    public AbstractTitleListAdapter(Context cex) {
        super();
        context = cex;
    }

    /**
     * Keeps the caller's list object as given, and looks up the theme for this event each time
     * rows are set.
     */
    public void setRows(final List<Row> rows, String Eventkey) {
        this.rows = rows;
        thm = Theme.getInstance(context, Eventkey);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the ListView keeps separate recycle pools for headers and items.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Section ? 1 : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (getItemViewType(position) == 0) {

            // A recycled view is inflated from abstract_list_items only when the ListView has none
            // to offer.
            if (null == view) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.abstract_list_items, parent,
                        false);

            }

            final Item item1 = (Item) getItem(position);
            AbstractsModelList.AbstractsList am = item1.am;

            TextView name = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
            name.setTextColor(thm.getItemHeaderForeColor());
            // Each text line is hidden when its field is empty, so the row collapses instead of
            // leaving a blank line.
            if (!TextUtils.isEmpty(am.getAbstractTitle())) {
                name.setVisibility(View.VISIBLE);
                name.setText(am.getAbstractTitle());
            } else {
                name.setVisibility(View.GONE);
            }

            TextView address = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);

            if (!TextUtils.isEmpty(am.getAbstractCode())) {
                address.setVisibility(View.VISIBLE);
                address.setText(am.getAbstractCode());
            } else
                address.setVisibility(View.GONE);

            TextView Companyname = (TextView) view.findViewById(R.id.Attendees_Company_name);
            if (!TextUtils.isEmpty(am.getProgramCode())) {
                Companyname.setVisibility(View.VISIBLE);
                Companyname.setText(am.getProgramCode());
            } else
                Companyname.setVisibility(View.GONE);

            // The key is stored in a hidden view so that click listeners can read it back from the
            // tapped row.
            TextView listkey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
            listkey.setText(am.getEventAbstractKEY());
            listkey.setVisibility(View.GONE);
        } else {
            final Section section = (Section) getItem(position);
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Headers ignore the recycled view and inflate a new layout every time.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.attendiee_header, parent, false);
            layout.setBackgroundColor(thm.getPageBackColor());
            TextView textView = (TextView) layout.findViewById(R.id.header_activities_menu_details);
            ImageView img = (ImageView) layout.findViewById(R.id.imgPresenter);
            img.setVisibility(View.GONE);
            textView.setTextColor(thm.getPageForeColor());
            textView.setText(section.text);
            // An empty heading is shown as "..." so the header bar never appears blank.
            if (section.text.equals("")) {
                layout.setVisibility(View.VISIBLE);
                textView.setText("...");
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            view = layout;
        }
        return view;
    }
}
