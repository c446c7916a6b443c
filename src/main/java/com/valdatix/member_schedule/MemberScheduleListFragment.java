/*
 * Shows one member's schedule entries for an event as an expandable list that is unlocked by an
 * access code. onCreateView reads the event and member keys from the arguments and fetches that
 * member's entries from MemberScheduleSingletone. loadSortedDataForSupplier then fills the shared
 * listDataHeader and listDataChild fields with one group per other-reference value, each holding
 * date rows followed by that date's schedule rows. The inner ExpandableListAdapter reads those
 * same two collections, so the loader must run before the adapter is built. The button either
 * opens the access-code dialog, where a correct code saves the member key and attaches the
 * adapter, or pushes the member search fragment.
 */
package com.valdatix.member_schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import utils.Theme;

public class MemberScheduleListFragment extends BaseFragment {
    View memberScheduleListView = null;
    String EventKey = null;
    String titleStr = null;
    String memberKey = null;
    Theme thm = null;
    /**
     * Entries for the current member, replaced by the singleton hash entry under memberKey; that
     * lookup can yield null, which the later checks allow for.
     */
    ArrayList<MemberScheduleModel.MemberSchedules> memberScheduleList = new ArrayList<MemberScheduleModel.MemberSchedules>();
    MemberScheduleSingletone memberScheduleObject;
    TextView txtMemberName, txtMemberNumber;
    Button btnGetSchedule;
    /**
     * Button mode: true means the button asks for the access code, false means it opens the member
     * search; a correct access code switches it to false.
     */
    boolean getScheduleBtnFlag;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    /**
     * Group titles (other-reference values) in display order; loadSortedDataForSupplier clears and
     * refills this same list, and the adapter stores this very list.
     */
    List<String> listDataHeader = new ArrayList<String>();
    /**
     * Rows per group title; each string in listDataHeader needs an entry here, because the adapter
     * finds a group's children through its header string.
     */
    HashMap<String, List<RowMemberSchedule>> listDataChild = new HashMap<String, List<RowMemberSchedule>>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        memberScheduleListView = inflater.inflate(R.layout.member_schedule_list_layout, null);
        // The arguments bundle must be set: EVENT_KEY picks the theme, singleton and saved
        // registration data, MEMBER_KEY picks the member's entries, and GET_SCHEDULE_FLAG sets the
        // button mode, defaulting to false when absent.
        EventKey = getArguments().getString("EVENT_KEY");
        titleStr = getArguments().getString("MenuName");
        memberKey = getArguments().getString("MEMBER_KEY");
        getScheduleBtnFlag = getArguments().getBoolean("GET_SCHEDULE_FLAG");

        expListView = (ExpandableListView)memberScheduleListView.findViewById(R.id.lvExp);
        // The event's Theme supplies the page, header and item colours used here, in the adapter
        // and in both dialogs.
        thm = Theme.getInstance(getActivity(),EventKey);

        LinearLayout inner_content=(LinearLayout)memberScheduleListView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        //set title
        if (titleStr != null && titleStr.length() > 0) {
            mainFragmentActivity.setHeaderLabel(titleStr);
        } else {
            mainFragmentActivity.setHeaderLabel("Member Schedule");
        }

        btnGetSchedule = (Button)memberScheduleListView.findViewById(R.id.btnGetSchedule);
        if(getScheduleBtnFlag) {
            btnGetSchedule.setText("Get Schedule");
        }
        else {
            btnGetSchedule.setText("Search Other Member");
        }

        // Rounds all four button corners with the themed header colour; RoundRectShape takes an x
        // and a y radius per corner, hence eight equal values. If building the shape throws, the
        // button gets a flat background of the same colour instead.
        try {
            ShapeDrawable rectShapeDrawable1;
            rectShapeDrawable1 = new ShapeDrawable();
            float corner = getActivity().getResources().getDimension(R.dimen.corner);
            float[] outerR = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};

            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            rectShapeDrawable1.setShape(rr);
            int colorBg = thm.getHeaderBackColor();
            rectShapeDrawable1.getPaint().setColor(colorBg);
            btnGetSchedule.setBackgroundDrawable(rectShapeDrawable1);

        }catch (Exception e){
            e.printStackTrace();
            btnGetSchedule.setBackgroundColor(thm.getHeaderBackColor());
        }

        txtMemberName = (TextView)memberScheduleListView.findViewById(R.id.txtMemberName);
        txtMemberNumber = (TextView)memberScheduleListView.findViewById(R.id.txtMemberNumber);

        // A JSON parse failure leaves memberScheduleObject null, which skips the whole list set-up
        // below and leaves the list empty.
        try {
            memberScheduleObject = MemberScheduleSingletone.get_instance(getActivity(), EventKey);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (memberScheduleObject != null && memberScheduleObject.getMemberWiseScheduleHash()!=null) {
            try{
                memberScheduleList = memberScheduleObject.getMemberWiseScheduleHash().get(memberKey);
                listDataChild = new HashMap<String, List<RowMemberSchedule>>();
                // Fills listDataHeader and listDataChild before any adapter exists; the loader
                // writes into the new map assigned just above and returns that same map.
                listDataChild = loadSortedDataForSupplier(memberScheduleList);

                try
                {
                    // Name and number come from the first entry only; a null list is skipped and
                    // an empty one throws into the handler below, so the text views keep their
                    // layout text in both cases.
                    if(memberScheduleList != null && memberScheduleList.get(0) != null) {

                        if (memberScheduleList.get(0).getMemberName() != null)
                            txtMemberName.setText(memberScheduleList.get(0).getMemberName());


                        if (memberScheduleList.get(0).getMemberNumber() != null)
                            txtMemberNumber.setText(memberScheduleList.get(0).getMemberNumber());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                //Show the schedule list when a member key has already been saved.
                if(writeRegistrationData.getMemberKey(getActivity(), EventKey) !=null) {
                    if (writeRegistrationData.getMemberKey(getActivity(), EventKey).trim().length() > 0) {
                        if (getScheduleBtnFlag) {
                            btnGetSchedule.setText("Get Schedule");
                        } else {
                            btnGetSchedule.setText("Search Other Member");

                            listAdapter = new ExpandableListAdapter(
                                    getActivity(),
                                    listDataHeader,
                                    listDataChild
                            );
                            expListView.setAdapter(listAdapter);
                        }
                    }
                }
            }catch (Exception e){}
        }

        // Returning false leaves child clicks to the view's default handling.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPos, int childPos, long arg4){
                return false;
            }});

        // Keeps one group open at a time: expanding a group collapses the one expanded before it,
        // tracked in previousItem, which starts at -1 before any expansion.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            int previousItem=-1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition!=previousItem)
                    expListView.collapseGroup(previousItem);
                previousItem=groupPosition;
            }
        });

        // Places the group indicator near the right edge, between 50 and 10 density-scaled units
        // from it; for example, a 1080-pixel-wide screen at density 3 gives bounds 930 to 1050.
        // Any failure leaves the default indicator.
        try {
            android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            expListView.setIndicatorBounds(width - GetDipsFromPixel(50f), width - GetDipsFromPixel(10f));
        }catch (Exception e){}

        // In code mode the dialog checks input against the first entry's access code, and nothing
        // opens when the member has no entries; in search mode the search fragment receives the
        // same menu name and event key.
        btnGetSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getScheduleBtnFlag) {
                    if (memberScheduleList != null && !memberScheduleList.isEmpty())
                        accessCodeValidationDialog(getActivity(), memberScheduleList.get(0).getAccessCode());
                }
                else {
                    Fragment fragment = new Search_member_schedule_fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", titleStr);
                    bundle.putString("EVENT_KEY", EventKey);
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, false, true,false);
                }
            }
        });

        return memberScheduleListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainFragmentsContainerActivity host; onCreateView and the search
        // navigation use this field.
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest whole pixel; for example, 25 at density 1.5 gives 37.5 + 0.5 = 38.
     */
    public int GetDipsFromPixel(float pixels)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One child row of the list, where type decides which part of the item layout getChildView
     * shows. Type 1 uses labelStr as a heading, type 2 uses labelStr as a yyyy-MM-dd date, and
     * type 3 uses memberScheduleObj. The loader produces only types 2 and 3.
     */
    public class RowMemberSchedule{

        String labelStr = "";
        int type = 0; //1=>Header; 2=>Date; 3=>Schedule
        MemberScheduleModel.MemberSchedules memberScheduleObj = null;

        public String getLabelStr() {
            return labelStr;
        }

        public void setLabelStr(String labelStr) {
            this.labelStr = labelStr;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MemberScheduleModel.MemberSchedules getMemberScheduleObj() {
            return memberScheduleObj;
        }

        public void setMemberScheduleObj(MemberScheduleModel.MemberSchedules memberScheduleObj) {
            this.memberScheduleObj = memberScheduleObj;
        }
    }

    /**
     * Builds the list in three passes. Distinct other-reference values become headers in sorted
     * order. Each header's distinct schedule dates are sorted chronologically. Each date row is
     * then followed by that header's entries for the date, sorted by start time and then supplier
     * name. Results go into the listDataHeader and listDataChild fields and the map is also
     * returned. Any exception, including one from a null list, is logged and whatever was built so
     * far is returned. For example, entries {X, d1, 2 PM}, {X, d1, 9 AM} and {Y, d2, 1 PM} give
     * headers X and Y; X holds date d1, 9 AM, 2 PM and Y holds date d2, 1 PM.
     */
    public HashMap<String, List<RowMemberSchedule>> loadSortedDataForSupplier(ArrayList<MemberScheduleModel.MemberSchedules> memberScheduleList) {

        try {
            // Clearing is needed because the header list is a field; without it a second call
            // would append the headers again.
            listDataHeader.clear();
            HashSet<String> otherRefList = new HashSet<String>();

            // The HashSet keeps each reference once; the order is fixed only by the sort below.
            for (MemberScheduleModel.MemberSchedules member : memberScheduleList) {
                if (!otherRefList.contains(member.getMemberOtherReference())) {
                    otherRefList.add(member.getMemberOtherReference());
                }
            }

            ArrayList<String> otherRefArray = new ArrayList<String>(otherRefList);
            // String's natural order is case-sensitive, so headers starting with uppercase letters
            // come before lowercase ones.
            Collections.sort(otherRefArray);

            for (String otherRef : otherRefArray) {

                ArrayList<MemberScheduleListFragment.RowMemberSchedule> tempArrayObject = new ArrayList<MemberScheduleListFragment.RowMemberSchedule>();
                listDataHeader.add(otherRef);
                HashSet<String> memberDateList = new HashSet<String>();

                for (MemberScheduleModel.MemberSchedules member : memberScheduleList) {
                    if (otherRef.equalsIgnoreCase(member.getMemberOtherReference())) {
                        if (!memberDateList.contains(member.getScheduleDate())) {
                            memberDateList.add(member.getScheduleDate());
                        }
                    }
                }

                ArrayList<String> memberDateAray = new ArrayList<String>(memberDateList);
                // Dates are compared as yyyy-MM-dd values; a pair where either side fails to parse
                // compares as equal.
                Collections.sort(memberDateAray, new Comparator<String>() {
                            public int compare(String currDate, String scheduleDate) {
                                int result = 0;
                                try {
                                    Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(currDate);
                                    Date d2 = new SimpleDateFormat("yyyy-MM-dd").parse(scheduleDate);
                                    return d1.compareTo(d2);
                                } catch (ParseException e) {
                                }
                                return result;
                            }
                        }
                );

                // Each date gets a type 2 row directly ahead of its schedule rows, so a group's
                // flat child list runs date row, that date's schedules, next date row, and so on.
                for (String scheduleDate : memberDateAray) {
                    MemberScheduleListFragment.RowMemberSchedule rowobject = new MemberScheduleListFragment.RowMemberSchedule();
                    rowobject.setType(2);
                    rowobject.setLabelStr(scheduleDate);
                    tempArrayObject.add(rowobject);

                    //filtered based on date and other reference
                    ArrayList<MemberScheduleModel.MemberSchedules> temp = new ArrayList<MemberScheduleModel.MemberSchedules>();
                    // Scans the whole list again for this header and date, matching both fields
                    // ignoring case.
                    for (MemberScheduleModel.MemberSchedules member2 : memberScheduleList) {
                        if (otherRef.equalsIgnoreCase(member2.getMemberOtherReference()) && scheduleDate.equalsIgnoreCase(member2.getScheduleDate())) {
                            temp.add(member2);
                        }
                    }

                    //Sorting based on schedule Start Time, then supplier name
                    Collections.sort(temp, new Comparator<MemberScheduleModel.MemberSchedules>() {
                        // Start times are parsed as 12-hour "hh:mm a" in the US locale, so "09:30
                        // AM" sorts before "01:15 PM". When the times are equal or either fails to
                        // parse, the supplier name decides, ignoring case, and a null or blank
                        // name is replaced by the Supplier_schedule_member_key string.
                        public int compare(MemberScheduleModel.MemberSchedules member1, MemberScheduleModel.MemberSchedules member2) {
                            int result = 0, supplierComparisionResult = 0;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                                result = sdf.parse(member1.getStartTime()).compareTo(sdf.parse(member2.getStartTime()));
                            } catch (ParseException e) {
                            }
                            // Both defaults come from the same string resource, so two entries
                            // without supplier names compare equal on name.
                            String defaultSupplierString1 = getString(R.string.Supplier_schedule_member_key);
                            String defaultSupplierString2 = getString(R.string.Supplier_schedule_member_key);

                            if(member1.getSupplierName() != null && member1.getSupplierName().trim().length() > 0)
                                defaultSupplierString1 = member1.getSupplierName();

                            if (member2.getSupplierName() != null && member2.getSupplierName().trim().length() > 0)
                                defaultSupplierString2 = member2.getSupplierName();

                            supplierComparisionResult = defaultSupplierString1.compareToIgnoreCase(defaultSupplierString2);
                            if (result == 0) {
                                result = supplierComparisionResult;
                            }
                            return result;
                        }
                    });

                    for (MemberScheduleModel.MemberSchedules member3 : temp) {
                        MemberScheduleListFragment.RowMemberSchedule rowobject1 = new MemberScheduleListFragment.RowMemberSchedule();
                        rowobject1.setType(3);
                        rowobject1.setMemberScheduleObj(member3);
                        tempArrayObject.add(rowobject1);
                    }
                }
                // Stores the group's rows under the header string, which is the key the adapter
                // uses to find them.
                listDataChild.put(otherRef, tempArrayObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listDataChild;
    }

    /**
     * Exposes the two collections to the list: groups are header strings, and children are the
     * RowMemberSchedule list stored under each header. The constructor keeps the references it is
     * given.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        private Context _context;
        private List<String> _listDataHeader;
        private HashMap<String, List<RowMemberSchedule>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<RowMemberSchedule>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        /**
         * Resolves the group's header string, then returns the row at the child position in that
         * header's list.
         */
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        /**
         * Positions serve as ids, which matches hasStableIds returning false.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Recycles the item view through a ViewHolder kept in its tag, then shows one of the
         * header, date or schedule sub-layouts according to the row type. Each of the three
         * branches sets all three visibilities, because a recycled view may still carry another
         * type's state.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            RowMemberSchedule childText = (RowMemberSchedule) getChild(groupPosition, childPosition);

            final ViewHolder holder;

            // The first use inflates the item layout and caches its views; later calls take the
            // holder from the tag and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.member_schedule_list_item_layout, null);
                holder.rlHeader = (RelativeLayout) convertView.findViewById(R.id.rlHeader);
                holder.rlDate = (RelativeLayout) convertView.findViewById(R.id.rlDate);
                holder.rlSchedule = (RelativeLayout) convertView.findViewById(R.id.rlSchedule);
                holder.txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
                holder.txtDate = (TextView)convertView.findViewById(R.id.txtDate);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
                holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Schedule row: the time line uses the themed item-header colour, and the supplier
            // name and number use fixed greys.
            if (childText.getType() == 3) {
                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.VISIBLE);

                holder.memberScheduleKey = childText.getMemberScheduleObj().getMemberScheduleKey();
                holder.txtTime.setTextColor(thm.getItemHeaderForeColor());
                holder.txtName.setTextColor(Color.parseColor("#888888"));
                holder.txtNumber.setTextColor(Color.parseColor("#666666"));


                //Schedule Time & Booth Number
                if(childText != null){
                    // Builds the time line from start time and booth, each only when non-blank:
                    // "10:00 AM" with booth "12" shows "10:00 AM   Booth: 12", a booth alone shows
                    // "   Booth: 12", and a time alone shows just the time. The line is hidden
                    // only when both values are null.
                    if (childText.getMemberScheduleObj().getStartTime() != null || childText.getMemberScheduleObj().getBoothNumber() != null) {
                        String startTimeDisplay = "";
                        String finalTimeDispay = "";
                        String BoothNum=" ";

                        if(childText.getMemberScheduleObj().getStartTime() != null && childText.getMemberScheduleObj().getStartTime().trim().length() > 0){
                            startTimeDisplay = childText.getMemberScheduleObj().getStartTime();
                            finalTimeDispay = startTimeDisplay;
                        }

                        if(childText.getMemberScheduleObj().getBoothNumber() != null && childText.getMemberScheduleObj().getBoothNumber().trim().length() > 0) {
                            BoothNum = "   Booth: " +  childText.getMemberScheduleObj().getBoothNumber();
                            finalTimeDispay = startTimeDisplay + BoothNum;
                        }

                        holder.txtTime.setText(finalTimeDispay);
                        holder.txtTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtTime.setVisibility(View.GONE);
                    }
                } else{
                    holder.txtTime.setVisibility(View.GONE);
                }

                // A null supplier name shows the Supplier_schedule_member_key string, the same
                // default the sort uses; the number line is hidden when the supplier number is
                // null.
                if (childText != null && childText.getMemberScheduleObj().getSupplierName() != null) {
                    holder.txtName.setText(childText.getMemberScheduleObj().getSupplierName());
                    holder.txtName.setVisibility(View.VISIBLE);
                } else {
                    holder.txtName.setText(getString(R.string.Supplier_schedule_member_key));
                    holder.txtName.setVisibility(View.VISIBLE);
                }
                if (childText != null && childText.getMemberScheduleObj().getSupplierNumber() != null) {
                    holder.txtNumber.setText(childText.getMemberScheduleObj().getSupplierNumber());
                    holder.txtNumber.setVisibility(View.VISIBLE);
                } else{
                    holder.txtNumber.setVisibility(View.GONE);
                }
                }else if (childText.getType() == 2) {
                    String scheduleDate = childText.getLabelStr();
                try {
                    SimpleDateFormat sdfCurr = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdfSchedule = new SimpleDateFormat("MMMM dd, yyyy");
                    Date date = sdfCurr.parse(childText.getLabelStr());
                    scheduleDate = sdfSchedule.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.txtDate.setText(scheduleDate);

                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.VISIBLE);
                holder.rlSchedule.setVisibility(View.GONE);
            } else if (childText.getType() == 1) {
                holder.txtHeader.setText(childText.getLabelStr());

                holder.rlHeader.setVisibility(View.VISIBLE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.GONE);
            }
            return convertView;


        }

        /**
         * Counts date rows as well as schedule rows, since both sit in the same child list.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The group row shows the other-reference header in bold and reuses the recycled view when
         * one is given.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);


            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.ms_list_header_layout, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.txtHeader);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the item layout's views so getChildView avoids repeated findViewById calls on
     * recycled rows.
     */
    private class ViewHolder {
        String memberScheduleKey;
        TextView txtHeader;
        TextView txtDate, txtTime, txtName, txtNumber;
        RelativeLayout rlHeader, rlDate, rlSchedule;
    }

    /**
     * Error dialog for a rejected code, shown on top of the access-code dialog. "Try Again" closes
     * only this dialog, returning to the access-code dialog whose field has already been cleared.
     * "Cancel" closes both, which is why Accessdialog is passed in.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button bt_dismiss = (Button) dialog.findViewById(R.id.dialog_ok);
        bt_dismiss.setText("Try Again");
        bt_dismiss.requestFocus();

        Button btn_cancel=(Button)dialog.findViewById(R.id.dialog_cancel);

        bt_dismiss.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
        // The title view is hidden, so the text set on it never appears.
        title.setVisibility(View.GONE);
        title.setText("Alert");
        txtMessage.setText("Invalid access code entered. Please try again.");


        bt_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Accessdialog!=null) {
                    Accessdialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Full-screen dialog asking for the member's access code. On OK the keyboard is hidden and the
     * trimmed input is compared with accessCode ignoring case. A match saves memberKey for the
     * event, closes the dialog, switches the button to search mode and attaches the adapter. A
     * mismatch clears the field and opens the error dialog. A null accessCode never matches. Any
     * exception during set-up is swallowed and no dialog appears.
     */
    public void accessCodeValidationDialog(final Context context, final String accessCode){
        try
        {
            final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);
            try
            {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1)
            {
                e1.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT); //Controlling width and height.
            final Button bt_ok = (Button)Accessdialog.findViewById(R.id.ok);
            bt_ok.requestFocus();

            final ImageView cancel=(ImageView)Accessdialog.findViewById(R.id.cancel);
            final EditText meaasge= (EditText)Accessdialog.findViewById(R.id.ed_accesscode);
            meaasge.setHint("Enter access code");
            TextView lbl_login=(TextView)Accessdialog.findViewById(R.id.lbl_modlogin);
            lbl_login.setText("");
            TextView lbl_txt=(TextView)Accessdialog.findViewById(R.id.lbl_txt);
            lbl_txt.setText("Please Enter Access Code");
            bt_ok.setText("Ok");
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if(meaasge.getText().toString().trim().equalsIgnoreCase(accessCode)){
                        writeRegistrationData.saveMemberKey(getActivity(),memberKey, EventKey);

                        if(Accessdialog!=null)
                        {
                            Accessdialog.dismiss();
                        }

                        // Setting the flag false first makes the branch below always pick the
                        // search label, and makes later button taps open the search fragment
                        // instead of this dialog.
                        getScheduleBtnFlag = false;
                        if(getScheduleBtnFlag) {
                            btnGetSchedule.setText("Get Schedule");
                        }
                        else {
                            btnGetSchedule.setText("Search Other Member");
                        }

                        // The adapter reads the header and child collections already filled by
                        // loadSortedDataForSupplier during onCreateView, so no reload is needed.
                        listAdapter = new ExpandableListAdapter(
                                getActivity(),
                                listDataHeader,
                                listDataChild
                        );
                        expListView.setAdapter(listAdapter);

                    } else {
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });
            // The close icon hides the keyboard and dismisses the dialog without saving anything.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if(Accessdialog!=null) {
                        Accessdialog.dismiss();
                    }
                }
            });

            // The context must be an Activity for this cast; the dialog is not shown while that
            // activity is finishing.
            if(!((Activity) context).isFinishing())
            {
                Accessdialog.show();
            }
        }
        catch (Exception e){
        }
    }
}
