package com.valdatix.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;
import utils.NetworkCheck;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * The message centre: the user's chat groups and the attendees who take part in the message
 * centre, each with its unread count; a row opens the conversation (MessageList). The header
 * toggle switches the message centre on or off for the user in this event. Attendees come from the
 * current attendee list (AttendeeOnline.json, read as GroupMemberModel); groups from
 * GET EventsUrl + "event/MessageCenter/Groups?EventKey=&UserProfileKey=" → {"Groups":[GroupsModel]}.
 * A chat push opens the conversation it names directly.
 */
public class MessageListOnline extends BaseFragment {

	static final String TABLE_MESSAGES = "Chat_Messages";
	static final String INDIVIDUAL = "(GroupKey IS NULL OR GroupKey = '' OR GroupKey = '-1')";

	/** Data of the last load, kept while the user moves between the list and a conversation. */
	static ArrayList<GroupsModel> groups = new ArrayList<GroupsModel>();
	static ArrayList<GroupMemberModel.Member> members = new ArrayList<GroupMemberModel.Member>();

	String ekey;
	String myKey;
	Theme thm;
	ArrayList<Object> items = new ArrayList<Object>();
	HashMap<String, Integer> unreadByKey = new HashMap<String, Integer>();
	ContactAdapter adapter;
	ListView list;
	TextView message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_message_center, container, false);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		ekey = NetworkCheck.nullCheck(args.getString("ekey")) ? args.getString("ekey")
				: ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		myKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(args.getString("Name")) ? args.getString("Name")
				: getString(R.string.me_messages));

		list = (ListView) view.findViewById(R.id.me_list_contacts);
		message = (TextView) view.findViewById(R.id.me_txt_message_center_off);
		message.setTextColor(thm.getPageForeColor());
		adapter = new ContactAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openConversation(items.get(position));
			}
		});

		boolean firstTime = mainFragmentActivity.isFirstTimeAtMessageList();
		mainFragmentActivity.setFirstTimeAtMessageList(false);
		if (firstTime && "chat".equalsIgnoreCase(args.getString("source")) && args.containsKey("groupKey")) {
			// opened from a chat push: go straight to that conversation
			Fragment chat = new MessageList();
			Bundle b = new Bundle();
			b.putString("ekey", ekey);
			b.putString("title", args.getString("title"));
			b.putString("groupKey", args.getString("groupKey"));
			b.putString("senderUserProfileKey", args.getString("senderUserProfileKey"));
			b.putString("eventRegistrationKey", args.getString("eventRegistrationKey"));
			chat.setArguments(b);
			mainFragmentActivity.pushFragments(chat, true, true, false);
		}
		if (firstTime || (groups.isEmpty() && members.isEmpty())) {
			new LoadContactsTask().execute();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		ToggleButton toggle = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked(isMessageCenterOn(ekey, myKey));
		toggle.setVisibility(View.VISIBLE);
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean on) {
				setMessageCenterStatus(mainFragmentActivity, ekey, on);
				showList();
			}
		});
		showList();
	}

	@Override
	public void onPause() {
		ToggleButton toggle = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
		toggle.setOnCheckedChangeListener(null);
		toggle.setVisibility(View.GONE);
		super.onPause();
	}

	/** Rebuilds the rows and unread counts; with the message centre off only a hint is shown. */
	void showList() {
		boolean on = isMessageCenterOn(ekey, myKey);
		message.setVisibility(on ? View.GONE : View.VISIBLE);
		list.setVisibility(on ? View.VISIBLE : View.GONE);
		items.clear();
		if (!groups.isEmpty()) {
			items.add(getString(R.string.me_groups));
			items.addAll(groups);
		}
		if (!members.isEmpty()) {
			items.add(getString(R.string.me_attendees));
			items.addAll(members);
		}
		unreadByKey = unreadCounts(ekey, myKey);
		adapter.notifyDataSetChanged();
	}

	void openConversation(Object item) {
		Bundle b = new Bundle();
		b.putString("ekey", ekey);
		if (item instanceof GroupsModel) {
			GroupsModel group = (GroupsModel) item;
			b.putString("title", group.getCategory());
			b.putString("groupKey", group.getClientCategoryKey());
			b.putInt("AttendeeCount", group.getAttendeeCount());
		} else if (item instanceof GroupMemberModel.Member) {
			GroupMemberModel.Member member = (GroupMemberModel.Member) item;
			b.putString("title", name(member));
			b.putString("groupKey", "-1");
			b.putString("senderUserProfileKey", member.getUserProfileKEY());
			b.putString("eventRegistrationKey", member.getERE_EventRegistrationKey());
		} else {
			return;
		}
		Fragment chat = new MessageList();
		chat.setArguments(b);
		mainFragmentActivity.pushFragments(chat, true, true, false);
	}

	static String name(GroupMemberModel.Member member) {
		String first = member.getERE_FirstName() == null ? "" : member.getERE_FirstName();
		String last = member.getERE_LastName() == null ? "" : member.getERE_LastName();
		return (first + " " + last).trim();
	}

	class ContactAdapter extends ArrayAdapter<Object> {
		ContactAdapter(Context context) {
			super(context, R.layout.me_section_row, items);
		}

		@Override
		public boolean isEnabled(int position) {
			return !(items.get(position) instanceof String);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_section_row, parent, false);
			}
			Object item = items.get(position);
			TextView header = (TextView) convertView.findViewById(R.id.me_txt_row_header);
			View row = convertView.findViewById(R.id.me_layout_row);
			if (item instanceof String) {
				header.setVisibility(View.VISIBLE);
				row.setVisibility(View.GONE);
				header.setText((String) item);
				header.setTextColor(thm.getHeaderForeColor());
				header.setBackgroundColor(thm.getHeaderBackColor());
				return convertView;
			}
			header.setVisibility(View.GONE);
			row.setVisibility(View.VISIBLE);
			TextView name = (TextView) convertView.findViewById(R.id.me_txt_row_name);
			TextView detail = (TextView) convertView.findViewById(R.id.me_txt_row_detail);
			TextView unread = (TextView) convertView.findViewById(R.id.me_txt_row_count);
			String key;
			if (item instanceof GroupsModel) {
				GroupsModel group = (GroupsModel) item;
				name.setText(group.getCategory());
				detail.setText(getString(R.string.me_group_members, group.getAttendeeCount()));
				key = group.getClientCategoryKey();
			} else {
				GroupMemberModel.Member member = (GroupMemberModel.Member) item;
				name.setText(name(member));
				String company = member.getERE_CompanyName();
				String title = member.getERE_Title();
				detail.setText(NetworkCheck.nullCheck(title) && NetworkCheck.nullCheck(company) ? title + ", " + company
						: NetworkCheck.nullCheck(title) ? title : NetworkCheck.nullCheck(company) ? company : "");
				key = member.getUserProfileKEY();
			}
			name.setTextColor(thm.getItemHeaderForeColor());
			detail.setTextColor(thm.getPageForeColor());
			Integer count = key == null ? null : unreadByKey.get(key);
			unread.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
			unread.setText(String.valueOf(count));
			return convertView;
		}
	}

	/**
	 * Fetches the attendee list and the user's groups; stores the user's registration key and the group keys
	 * the PubNub service subscribes to.
	 */
	class LoadContactsTask extends AsyncTask<Void, Void, Boolean> {
		final Context context = getActivity().getApplicationContext();
		ArrayList<GroupsModel> loadedGroups = new ArrayList<GroupsModel>();
		ArrayList<GroupMemberModel.Member> loadedMembers = new ArrayList<GroupMemberModel.Member>();

		@Override
		protected Boolean doInBackground(Void... params) {
			SingletonOnlineAttendeeClass.get_Objects(context, ekey);
			boolean channelsChanged = false;
			for (GroupMemberModel.Member member : readMembers(context, ekey)) {
				if (myKey.equalsIgnoreCase(member.getUserProfileKEY())) {
					// the user's own channel is named after their registration key
					String registrationKey = member.getERE_EventRegistrationKey();
					if (NetworkCheck.nullCheck(registrationKey)
							&& !registrationKey.equals(writeRegistrationData.getEventRegistrationKey(context, ekey))) {
						writeRegistrationData.saveEventRegistrationKey(context, registrationKey, ekey);
						channelsChanged = true;
					}
				} else if (member.isDisplayInMessageCenter() && NetworkCheck.nullCheck(member.getERE_EventRegistrationKey())
						&& NetworkCheck.nullCheck(member.getUserProfileKEY())) {
					loadedMembers.add(member);
				}
			}
			String reply = MessageListOnline.get(ApplicationClass.EventsUrl + "event/MessageCenter/Groups?EventKey=" + encode(ekey)
					+ "&UserProfileKey=" + encode(myKey));
			if (reply != null) {
				try {
					String array = new JSONObject(reply).optJSONArray("Groups").toString();
					ArrayList<GroupsModel> parsed = new Gson().fromJson(array, new TypeToken<ArrayList<GroupsModel>>() {
					}.getType());
					for (GroupsModel group : parsed) {
						if (NetworkCheck.nullCheck(group.getClientCategoryKey())) {
							loadedGroups.add(group);
						}
					}
					channelsChanged |= storeGroupKeys(loadedGroups);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return channelsChanged;
		}

		@Override
		protected void onPostExecute(Boolean channelsChanged) {
			groups = loadedGroups;
			members = loadedMembers;
			if (getActivity() == null || !isAdded()) {
				return;
			}
			if (channelsChanged && isMessageCenterOn(ekey, myKey)) {
				// subscribe the user's channel and the group channels again
				mainFragmentActivity.getMsgCountUpdate();
			}
			showList();
		}

		/** Replaces the stored group keys of the user; true when they changed. */
		boolean storeGroupKeys(ArrayList<GroupsModel> list) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			try {
				ArrayList<String> keys = new ArrayList<String>();
				for (GroupsModel group : list) {
					keys.add(group.getClientCategoryKey());
				}
				java.util.List<String> old = new MeetingCaddiesSQLiteQueries().get_chat_group_keys_list(db, ekey, myKey);
				if (old.size() == keys.size() && old.containsAll(keys)) {
					return false;
				}
				db.delete("Chat_Groups", "EventKey = ? AND ProfileKey = ?", new String[]{ekey, myKey});
				for (String key : keys) {
					android.content.ContentValues values = new android.content.ContentValues();
					values.put("EventKey", ekey);
					values.put("ProfileKey", myKey);
					values.put("GroupKey", key);
					db.insert("Chat_Groups", null, values);
				}
				return true;
			} finally {
				DatabaseManager.getInstance().closeDatabase();
			}
		}
	}

	// ------------------------------------------------------------------ shared with MessageList and settings

	/** The attendees of AttendeeOnline.json (written by SingletonOnlineAttendeeClass). */
	static ArrayList<GroupMemberModel.Member> readMembers(Context context, String eventKey) {
		File file = new File(context.getFilesDir() + "/" + eventKey, "AttendeeOnline.json");
		if (file.exists()) {
			try {
				GroupMemberModel model = FileUtils.readJsonFile(new Gson(), file, GroupMemberModel.class);
				if (model != null && model.getMemberList() != null) {
					return model.getMemberList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<GroupMemberModel.Member>();
	}

	static boolean isMessageCenterOn(String eventKey, String profileKey) {
		int status = new MeetingCaddiesSQLiteQueries().get_message_center_status(DatabaseManager.getInstance().openDatabase(),
				eventKey, profileKey);
		DatabaseManager.getInstance().closeDatabase();
		return status == 1;
	}

	/**
	 * Switches the message centre of the signed-in user for the event on or off: stores the status,
	 * then starts (or stops) the PubNub service and updates the header.
	 */
	public static void setMessageCenterStatus(MainFragmentsContainerActivity activity, String eventKey, boolean on) {
		String profileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(activity, ApplicationClass.ClientKey);
		MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		queries.delete_message_center_status(db, activity, eventKey, profileKey);
		queries.insert_message_center_status(db, activity, on ? 1 : 0, eventKey, profileKey);
		DatabaseManager.getInstance().closeDatabase();
		if (on) {
			activity.getMsgCountUpdate();
		} else {
			activity.stopService(new Intent(activity, PubnubService.class));
		}
		activity.updateHeader();
		activity.setupMessageCenterCount();
	}

	/** Unread messages by sender profile key (personal) and by group key. */
	static HashMap<String, Integer> unreadCounts(String eventKey, String profileKey) {
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			Cursor c = db.rawQuery("SELECT CASE WHEN " + INDIVIDUAL + " THEN SenderKey ELSE GroupKey END, COUNT(*) FROM "
					+ TABLE_MESSAGES + " WHERE EventKey = ? AND ProfileKey = ? AND IsNew = 1 GROUP BY 1",
					new String[]{eventKey, profileKey});
			while (c.moveToNext()) {
				counts.put(c.getString(0), c.getInt(1));
			}
			c.close();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return counts;
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** GET with the event server's authorisation; the body on 200, otherwise null. */
	static String get(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			return body.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
