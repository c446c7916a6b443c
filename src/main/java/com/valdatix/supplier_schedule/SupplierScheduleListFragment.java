/*
 * Shows one supplier's schedule as an expandable list grouped by schedule number, with access to
 * it gated behind an access code. onCreateView reads the event, title, supplier key and a button
 * flag from the arguments, then fetches that supplier's records from the schedule singleton.
 * loadSortedDataForSupplier turns those records into sorted group names and, for each group, rows
 * of date labels followed by appointments. The fragment's listDataHeader and listDataChild are
 * shared by reference with ExpandableListAdapter, which draws each row according to its type code.
 * The adapter is attached either when a supplier key is already saved and the flag is false, or
 * after accessCodeValidationDialog accepts the code.
 */
package com.valdatix.supplier_schedule;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class SupplierScheduleListFragment extends BaseFragment   {
	ListView lvSupList;
	View supplierScheduleListView=null;
	String EventKey=null;
	String titleStr=null;
	String supplierKey=null;
	Theme thm = null;
	Button btnGetSchedule;

	/**
	 * Comes from SupplierScheduleSingltone.get_instance and stays null if that call throws
	 * JsonSyntaxException, which skips all list loading below.
	 */
	SupplierScheduleSingltone supplierScheduleObject;
	/**
	 * This supplier's raw records, looked up by supplierKey. Its first element supplies the name,
	 * the number and the expected access code.
	 */
	ArrayList<SupplierScheduleModel.SupplierSchedules> supplierScheduleList = new ArrayList<SupplierScheduleModel.SupplierSchedules>();
	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	/**
	 * Sorted schedule numbers used as group titles. The adapter holds this same list, so the
	 * loader refills it in place rather than replacing it.
	 */
	List<String> listDataHeader = new ArrayList<String>();
	/**
	 * Maps each schedule number to its child rows. The adapter reads it by reference, so every
	 * entry in listDataHeader needs a matching key here.
	 */
	HashMap<String, List<RowSupplierSchedule>> listDataChild = new HashMap<String, List<RowSupplierSchedule>>();

	TextView txtSupplerName;
	TextView txtSupplierNumber;
	/**
	 * True means the button asks for an access code. False means the schedule is already unlocked
	 * and the button opens supplier search instead.
	 */
	boolean getScheduleBtnFlag;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Depends on onCreate having set mainFragmentActivity first, because the header label and
		// navigation below use it.
		supplierScheduleListView = inflater.inflate(R.layout.supplier_schedule_list_layout, null);

		EventKey = getArguments().getString("EVENT_KEY");
		titleStr=getArguments().getString("MenuName");
		supplierKey=getArguments().getString("SUPPLIER_KEY");
		getScheduleBtnFlag = getArguments().getBoolean("GET_SCHEDULE_FLAG");

		expListView = (ExpandableListView) supplierScheduleListView.findViewById(R.id.lvExp);

		thm=Theme.getInstance(getActivity(),EventKey);
		((LinearLayout) supplierScheduleListView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

		// A null or empty MenuName argument falls back to the fixed "Supplier Schedule" title.
		if(titleStr==null || titleStr.length()<=0)
			mainFragmentActivity.setHeaderLabel("Supplier Schedule");
		else
			mainFragmentActivity.setHeaderLabel(titleStr);

		btnGetSchedule = (Button) supplierScheduleListView.findViewById(R.id.btnGetSchedule);
		if(getScheduleBtnFlag ) {
			btnGetSchedule.setText("Get Schedule");
		}else{
			btnGetSchedule.setText("Search Other Supplier");

		}

		// Builds a rounded background in the theme header colour, with all four corner radius
		// pairs read from R.dimen.corner. If any step throws, the button falls back to a flat
		// background in the same colour.
		try{
			ShapeDrawable sd = new ShapeDrawable();
			float q = getActivity().getResources().getDimension(
					R.dimen.corner);
			float w = getActivity().getResources().getDimension(
					R.dimen.corner);

			float y = getActivity().getResources().getDimension(
					R.dimen.corner);
			float z = getActivity().getResources().getDimension(
					R.dimen.corner);
			sd.setShape(new RoundRectShape(new float[] {
					y, y, z, z, w, w, q, q }, null, null));


			int clr1 = thm.getHeaderBackColor();
			sd.getPaint().setColor(clr1);
			btnGetSchedule.setBackgroundDrawable(sd);
		}
		catch(Exception ex){
			ex.printStackTrace();
			btnGetSchedule.setBackgroundColor(thm.getHeaderBackColor());
		}

		txtSupplerName = (TextView) supplierScheduleListView.findViewById(R.id.txtSupplerName);
		txtSupplierNumber = (TextView) supplierScheduleListView.findViewById(R.id.txtSupplierNumber);
		try {
			supplierScheduleObject = SupplierScheduleSingltone.get_instance(getActivity(), EventKey);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Loading runs only when the singleton and its per-supplier map exist. Any failure inside
		// this block leaves the list without an adapter.
		if(supplierScheduleObject!=null && supplierScheduleObject.getSupplierWiseScheduleHash()!=null) {
			try {
				supplierScheduleList = supplierScheduleObject.getSupplierWiseScheduleHash().get(supplierKey);
				listDataChild = new HashMap<String, List<RowSupplierSchedule>>();
				// With a null supplierScheduleList, the loader's loop throws, the exception is
				// caught inside it, and listDataChild comes back empty.
				listDataChild = loadSortedDataForSupplier(supplierScheduleList);

				try {
					// An empty list makes get(0) throw, and that case is absorbed by the
					// surrounding catch, so the name and number fields stay as laid out.
					if (supplierScheduleList != null && supplierScheduleList.get(0) != null) {
						if (supplierScheduleList.get(0).getSupplierName() != null) {
							txtSupplerName.setText(supplierScheduleList.get(0).getSupplierName());
						}
						if (supplierScheduleList.get(0).getSupplierNumber() != null) {
							txtSupplierNumber.setText(supplierScheduleList.get(0).getSupplierNumber());
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Checks only whether any non-blank supplier key is saved for this event, not
				// whether it matches supplierKey. The list appears here only when the flag is also
				// false.
				if(writeRegistrationData.getSupplierKey(getActivity(),EventKey)!=null && writeRegistrationData.getSupplierKey(getActivity(),EventKey).trim().length()>0) {
					if (getScheduleBtnFlag){
						btnGetSchedule.setText("Get Schedule");
					}else {
						btnGetSchedule.setText("Search Other Supplier");
						listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

						expListView.setAdapter(listAdapter);
					}
				}
			}catch(Exception ex){}
		}

		// Keep only one group expanded at a time
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			int previousItem = -1;
			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != previousItem)
					expListView.collapseGroup(previousItem);
				previousItem = groupPosition;
			}
		});



		// Places the group indicator near the right edge. For example, a screen 1080 px wide at
		// density 3 gives bounds 1080-150=930 and 1080-30=1050.
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width= metrics.widthPixels;

			int indicatorLeft = width-GetDipsFromPixel(50);
			int indicatorRight = width-GetDipsFromPixel(10);
			expListView.setIndicatorBounds(indicatorLeft, indicatorRight);

		}
		catch(Exception ex){}

		btnGetSchedule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// In code mode, the expected code is taken from the first record. An empty or
				// missing list makes the click do nothing.
				if(getScheduleBtnFlag) {
					if (supplierScheduleList == null || supplierScheduleList.isEmpty()) {
						return;
					}
					accessCodeValidationDialog(getActivity(), supplierScheduleList.get(0).getAccessCode());
				}else {
					// Search mode replaces this screen with the supplier search fragment and
					// passes only the title and event key.
					Fragment fragment = new Search_supplier_schedule_fragment();
					Bundle bundle = new Bundle();
					bundle.putString("MenuName", titleStr);
					bundle.putString("EVENT_KEY", EventKey);
					fragment.setArguments(bundle);
					mainFragmentActivity.pushFragments(fragment, false, true, false);
				}
			}

		});




		return supplierScheduleListView;
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView in the fragment lifecycle, so the cast activity is available
		// when the header label is set and fragments are pushed.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	}

	/**
	 * Multiplies the value by the display density and adds 0.5 before truncating, which rounds to
	 * the nearest integer. For example, 50 at density 2.0 gives (int)100.5 = 100.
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
	 * Builds one group per distinct schedule number, in ascending string order. Each group holds a
	 * type-2 date row for every distinct date in that group, in date order, and each date row is
	 * followed by that date's type-3 appointment rows. It returns the shared listDataChild map
	 * after adding to it.
	 */
	public HashMap<String, List<RowSupplierSchedule>> loadSortedDataForSupplier(ArrayList<SupplierScheduleModel.SupplierSchedules> supplierDataInput) {

		try {
		// Only the header list is cleared. Entries already in listDataChild stay there, and a
		// schedule number seen again has its entry overwritten by put.
		listDataHeader.clear();

		HashSet<String> hashSchedules = new HashSet<>();
		for (SupplierScheduleModel.SupplierSchedules objData : supplierDataInput) {
			if (!hashSchedules.contains(objData.getScheduleNumber())) {
				hashSchedules.add(objData.getScheduleNumber());
			}
		}

		ArrayList<String> scheduleNumbersLIST = new ArrayList<String>(hashSchedules);
		// Plain string order, so a schedule number of "10" sorts before "9".
		Collections.sort(scheduleNumbersLIST);
		for (String scheduleNumber : scheduleNumbersLIST) {
			List<RowSupplierSchedule> listdataAlphaOrder = new ArrayList() ;
			listDataHeader.add(scheduleNumber);
			HashSet<String> hashDates = new HashSet<>();
			for (SupplierScheduleModel.SupplierSchedules supplierDataObj : supplierDataInput) {
				// Dates are gathered per schedule number, and the match ignores case, while the
				// HashSet above treats numbers that differ only in case as separate groups.
				if (scheduleNumber.equalsIgnoreCase(supplierDataObj.getScheduleNumber())) {
					if (!hashDates.contains(supplierDataObj.getScheduleDate())) {
						hashDates.add(supplierDataObj.getScheduleDate());
					}
				}
			}

			ArrayList<String> scheduleDatesLIST = new ArrayList<String>(hashDates);

			// Parses both strings as yyyy-MM-dd. If either one fails to parse, the pair compares
			// as equal and keeps its relative order from the HashSet.
			Collections.sort(scheduleDatesLIST, new Comparator<String>() {
				public int compare(String s1, String s2)
				{
					SimpleDateFormat dateFormatObj1 = null;
					SimpleDateFormat dateFormatObj2 = null;
					int retVal = 0;
					try {
						dateFormatObj1 = new SimpleDateFormat("yyyy-MM-dd");
						dateFormatObj2 = new SimpleDateFormat("yyyy-MM-dd");

						Date date1 = dateFormatObj1.parse(s1);
						Date date2 = dateFormatObj2.parse(s2);

						retVal = date1.compareTo(date2);
					} catch (ParseException e) {
						retVal = 0;
					}
					return retVal;
				}
			});

			// The date row comes first, so each date acts as a sub-heading over the appointment
			// rows added right after it.
			for (String eachDate : scheduleDatesLIST) {
				RowSupplierSchedule rowSupplierSchedule = new RowSupplierSchedule();
				rowSupplierSchedule.setType(2);
				rowSupplierSchedule.setLabelStr(eachDate);
				listdataAlphaOrder.add(rowSupplierSchedule);

				ArrayList<SupplierScheduleModel.SupplierSchedules> supplierScheduleModelList = new ArrayList<SupplierScheduleModel.SupplierSchedules>();
				for (SupplierScheduleModel.SupplierSchedules supplierDataObj : supplierDataInput) {
					if (scheduleNumber.equalsIgnoreCase(supplierDataObj.getScheduleNumber()) && eachDate.equalsIgnoreCase(supplierDataObj.getScheduleDate())) {

						supplierScheduleModelList.add(supplierDataObj);
					}
				}

				// Sort by start time, then by member company name
				Collections.sort(supplierScheduleModelList, new Comparator<SupplierScheduleModel.SupplierSchedules>() {
					// Orders appointments by start time in 12-hour US format, so "09:30 AM" comes
					// before "01:15 PM". Equal times, or an unparseable time, fall back to member
					// company name ignoring case. A null or blank name is replaced by the
					// Supplier_schedule_member_key string for this comparison.
					public int compare(SupplierScheduleModel.SupplierSchedules c1, SupplierScheduleModel.SupplierSchedules c2) {

						int retVal = 0;
						try {
							SimpleDateFormat dateFormatObj = new SimpleDateFormat("hh:mm a", Locale.US);
							Date date1 = dateFormatObj.parse(c1.getStartTime());
							Date date2 = dateFormatObj.parse(c2.getStartTime());
							retVal = date1.compareTo(date2);
						} catch (ParseException e) {
							retVal = 0;
						}

						String memName1 = getString(R.string.Supplier_schedule_member_key);
						String memName2 = getString(R.string.Supplier_schedule_member_key);
						if (c1.getMemberCompany() != null && c1.getMemberCompany().trim().length() > 0) {
							memName1 = c1.getMemberCompany();
						}
						if (c2.getMemberCompany() != null && c2.getMemberCompany().trim().length() > 0) {
							memName2 = c2.getMemberCompany();
						}

						int retValFinal = memName1.compareToIgnoreCase(memName2);
						if (retVal == 0)
							return retValFinal;
						return retVal;
					}
				});
				for (SupplierScheduleModel.SupplierSchedules scheduleItem : supplierScheduleModelList) {
					RowSupplierSchedule rowSupplierScheduleItem = new RowSupplierSchedule();
					rowSupplierScheduleItem.setType(3);
					rowSupplierScheduleItem.setSupplierScheduleObj(scheduleItem);
					listdataAlphaOrder.add(rowSupplierScheduleItem);
				}
			}

			// Rows are keyed by the exact schedule number string that was also added to
			// listDataHeader, which keeps the adapter's lookups aligned.
			listDataChild.put(scheduleNumber, listdataAlphaOrder);
		}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listDataChild;
	}




	/**
	 * Reads groups from the header list and rows from the child map by header title. Neither is
	 * copied, so later changes to the fragment's collections show up after the adapter is set
	 * again.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<RowSupplierSchedule>> _listDataChild;

		public ExpandableListAdapter(Context context, List<String> listDataHeader,
									 HashMap<String, List<RowSupplierSchedule>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Assumes the map has an entry for every header. A missing key would make this call
			// throw on null.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {

			// One layout serves all row types. The three sections rlHeader, rlDate and rlSchedule
			// are shown or hidden by the type code, so a recycled view never shows a section left
			// over from another row type.
			RowSupplierSchedule rowSupplierSchedule = (RowSupplierSchedule) getChild(groupPosition, childPosition);
			final ViewHolder holder;
			// The first inflation caches the views in a ViewHolder stored as the tag. Recycled
			// views reuse that holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();

				LayoutInflater vi = (LayoutInflater) _context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.supplier_schedule_list_item_layout, null);
				holder.rlHeader = ((RelativeLayout) convertView.findViewById(R.id.rlHeader));
				holder.rlDate = ((RelativeLayout) convertView.findViewById(R.id.rlDate));
				holder.rlSchedule = ((RelativeLayout) convertView.findViewById(R.id.rlSchedule));

				holder.txtHeader = ((TextView) convertView.findViewById(R.id.txtHeader));
				holder.txtDate = ((TextView) convertView.findViewById(R.id.txtDate));

				holder.txtTime = ((TextView) convertView.findViewById(R.id.txtTime));
				holder.txtName = ((TextView) convertView.findViewById(R.id.txtName));
				holder.txtNumber = ((TextView) convertView.findViewById(R.id.txtNumber));


				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// Type 3 is an appointment row. It shows time and booth, member company and member
			// number, reading each one from the wrapped schedule record.
			if(rowSupplierSchedule.getType() == 3){
				holder.rlHeader.setVisibility(View.GONE);
				holder.rlDate.setVisibility(View.GONE);
				holder.rlSchedule.setVisibility(View.VISIBLE);

				holder.supplierScheduleKey = rowSupplierSchedule.getSupplierScheduleObj().getSupplierScheduleKey();
				holder.txtTime.setTextColor(thm.getItemHeaderForeColor());
				holder.txtName.setTextColor(Color.parseColor("#888888"));
				holder.txtNumber.setTextColor(Color.parseColor("#666666"));

				if(rowSupplierSchedule != null ){
					// The text is built from whichever parts are non-blank. For example, time
					// "10:00 AM" with booth "12" gives "10:00 AM   Booth: 12", and a booth alone
					// gives "   Booth: 12".
					if(rowSupplierSchedule.getSupplierScheduleObj().getStartTime()!=null || rowSupplierSchedule.getSupplierScheduleObj().getBoothNumber()!=null) {
						String labelTime = "";
						String labelBooth = "";
						String labelFinal = "";

						if(rowSupplierSchedule.getSupplierScheduleObj().getStartTime() != null && rowSupplierSchedule.getSupplierScheduleObj().getStartTime().trim().length()>0) {
							labelTime = rowSupplierSchedule.getSupplierScheduleObj().getStartTime();
							labelFinal = labelTime;
						}
						if(rowSupplierSchedule.getSupplierScheduleObj().getBoothNumber()!=null && rowSupplierSchedule.getSupplierScheduleObj().getBoothNumber().trim().length()>0) {
							labelBooth = "   Booth: " + rowSupplierSchedule.getSupplierScheduleObj().getBoothNumber();
							labelFinal = labelTime + labelBooth;
						}

						holder.txtTime.setText(labelFinal);
						holder.txtTime.setVisibility(View.VISIBLE);
					} else {
						holder.txtTime.setVisibility(View.GONE);
					}
				}else{
					holder.txtTime.setVisibility(View.GONE);
				}

				// A null member company shows the Supplier_schedule_member_key string instead, the
				// same default the sort uses.
				if(rowSupplierSchedule != null && rowSupplierSchedule.getSupplierScheduleObj().getMemberCompany() != null ){
					holder.txtName.setText(rowSupplierSchedule.getSupplierScheduleObj().getMemberCompany());
					holder.txtName.setVisibility(View.VISIBLE);
				}else{
					holder.txtName.setText(getString(R.string.Supplier_schedule_member_key));
					holder.txtName.setVisibility(View.VISIBLE);
				}

				if(rowSupplierSchedule != null && rowSupplierSchedule.getSupplierScheduleObj().getMemberNumber() != null ){
					holder.txtNumber.setText(rowSupplierSchedule.getSupplierScheduleObj().getMemberNumber());
					holder.txtNumber.setVisibility(View.VISIBLE);
				}else{
					holder.txtNumber.setVisibility(View.GONE);
				}

			}
			else if(rowSupplierSchedule.getType() == 2){

				String dateToSet = rowSupplierSchedule.getLabelStr();
				try {
					SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy");
					String inputDateStr=rowSupplierSchedule.getLabelStr();
					Date date = inputFormat.parse(inputDateStr);
					String outputDateStr = outputFormat.format(date);
					dateToSet =outputDateStr;
				}catch (Exception e){
					e.printStackTrace();
				}
				holder.txtDate.setText(dateToSet);
				holder.rlHeader.setVisibility(View.GONE);
				holder.rlDate.setVisibility(View.VISIBLE);
				holder.rlSchedule.setVisibility(View.GONE);

			}
			else if(rowSupplierSchedule.getType() == 1){

				holder.txtHeader.setText(rowSupplierSchedule.getLabelStr());
				holder.rlHeader.setVisibility(View.VISIBLE);
				holder.rlDate.setVisibility(View.GONE);
				holder.rlSchedule.setVisibility(View.GONE);

			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The child count includes the date rows as well as the appointments, because both are
			// stored in the same list.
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
			// IDs are plain positions, which is consistent with hasStableIds returning false.
			return groupPosition;
		}

		/**
		 * Group rows use a separate header layout and show the schedule number in bold, reusing
		 * convertView when one is given.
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

			TextView lblListHeader = (TextView) convertView.findViewById(R.id.txtHeader);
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
	 * A single child row. type is 1 for a header label, 2 for a date label in labelStr, and 3 for
	 * an appointment held in supplierScheduleObj.
	 */
	public class RowSupplierSchedule {
		String labelStr="";
		int type = 0;
		SupplierScheduleModel.SupplierSchedules supplierScheduleObj = null;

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

		public SupplierScheduleModel.SupplierSchedules getSupplierScheduleObj() {
			return supplierScheduleObj;
		}

		public void setSupplierScheduleObj(SupplierScheduleModel.SupplierSchedules supplierScheduleObj) {
			this.supplierScheduleObj = supplierScheduleObj;
		}
	}


	/**
	 * Caches the views of one recycled child layout. supplierScheduleKey records which appointment
	 * the view currently shows.
	 */
	private class ViewHolder {
		RelativeLayout rlHeader;
		RelativeLayout rlDate;
		RelativeLayout rlSchedule;

		TextView txtHeader;
		TextView txtDate;

		TextView txtTime;
		TextView txtName;
		TextView txtNumber;

		String supplierScheduleKey;
	}


	/**
	 * Shows the wrong-code message over the access code dialog. "Try Again" closes only this
	 * alert, while Cancel also dismisses the code dialog passed in.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog) {
		final Dialog alertDialogEnquiry  = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		alertDialogEnquiry.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			alertDialogEnquiry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		alertDialogEnquiry.setContentView(R.layout.dialog_box);
		alertDialogEnquiry.setCancelable(true);
		Button dialogOk = (Button) alertDialogEnquiry.findViewById(R.id.dialog_ok);
		dialogOk.setText("Try Again");
		dialogOk.requestFocus();

		Button dialogCancel = (Button) alertDialogEnquiry.findViewById(R.id.dialog_cancel);
		dialogOk.setTextColor(thm.getHeaderBackColor());
		dialogCancel.setVisibility(View.VISIBLE);
		dialogCancel.setText("Cancel");
		dialogCancel.setTextColor(thm.getHeaderBackColor());
		// The title view is looked up by the support library's title id and then hidden, so only
		// the message text is visible.
		TextView dialogTitle = (TextView) alertDialogEnquiry.findViewById(android.support.v4.R.id.title);
		TextView dialogMessage = (TextView) alertDialogEnquiry.findViewById(R.id.message);
		dialogTitle.setVisibility(View.GONE);
		dialogTitle.setText("Alert");
		dialogMessage.setText("Invalid access code entered. Please try again.");


		dialogOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialogEnquiry.dismiss();
			}
		});
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Accessdialog != null){
					Accessdialog.dismiss();
				}
				alertDialogEnquiry.dismiss();
			}
		});

		alertDialogEnquiry.show();

	}

	/**
	 * Opens a full-screen dialog that compares the typed code with givenCode. It is shown only
	 * while the Activity is not finishing, and c must be an Activity for that check to pass.
	 * Exceptions raised while building it are swallowed, in which case no dialog appears.
	 */
	public void accessCodeValidationDialog(final Context c, final String givenCode){
		try {

			final Dialog Accessdialog = new Dialog(c,R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);

			Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			Button dialogOkBtn = (Button) Accessdialog.findViewById(R.id.ok);
			dialogOkBtn.requestFocus();
			ImageView dialogCancelBtn = (ImageView) Accessdialog.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
			meaasge.setHint("Enter access code");
			final TextView labelTxtHeader = (TextView) Accessdialog.findViewById(R.id.lbl_modlogin);
			labelTxtHeader.setText("");
			final TextView labelTxt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
			labelTxt.setText("Please Enter Access Code");
			dialogOkBtn.setText("Ok");

			dialogOkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the keyboard before validating, because a dismissed dialog or a new
					// alert would otherwise leave it open.
					InputMethodManager imm =
							(InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(meaasge.getWindowToken(),0);
					// The entry is trimmed and compared ignoring case, so " abc " matches "ABC".
					if(meaasge.getText().toString().trim().equalsIgnoreCase(givenCode)) {

						// Saving the supplier key lets onCreateView show the list without a code
						// next time, provided the fragment is opened with the flag set to false.
						writeRegistrationData.saveSupplierKey(getActivity(),supplierKey,EventKey);
						if(Accessdialog != null){
							Accessdialog.dismiss();
						}
						// The flag is forced to false just before the check below, so the button
						// always switches to "Search Other Supplier" here.
						getScheduleBtnFlag = false;
						if(getScheduleBtnFlag) {
							btnGetSchedule.setText("Get Schedule");
						}else{
							btnGetSchedule.setText("Search Other Supplier");
						}
						// The adapter is built from the collections already loaded in
						// onCreateView. This is the point where the schedule first becomes visible
						// on this screen.
						listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
						expListView.setAdapter(listAdapter);
					}else{
						// The field is cleared and the code dialog stays open behind the alert, so
						// the user can retry right away.
						meaasge.setText("");
						showAlertForWrongAccessCode(Accessdialog);
					}
				}
			});
			dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm =
							(InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(meaasge.getWindowToken(),0);
					if(Accessdialog != null){
						Accessdialog.dismiss();
					}
				}
			});
			if (!((Activity) c).isFinishing()) {
				Accessdialog.show();
			}

		} catch(Exception ex) {

		}
	}
}
