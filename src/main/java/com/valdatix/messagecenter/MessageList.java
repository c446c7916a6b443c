/*
 * Shows one conversation as a list built from local message rows, and sends new messages through
 * PubNub. onCreateView must run first: it resolves the keys, builds the sender name map and
 * creates the adapter over the shared messages list. onResume then starts a refresher that reposts
 * itself and calls reload each time, and onPause cancels it. send checks the keys and the network,
 * publishes asynchronously, stores the row from the publish callback and hands the outcome back
 * through the fragment's Handler, where a success triggers reload.
 */
package com.valdatix.messagecenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import utils.Client;
import utils.NetworkCheck;
import utils.Theme;

/**
 * One conversation of the message centre, with a group (argument "groupKey") or with an attendee
 * ("senderUserProfileKey" and "eventRegistrationKey"). The messages are the ones PubnubService
 * stored; they are marked read while shown and re-read every few seconds. A message is published
 * to the channel "<groupKey or attendee registration key><eventKey>" and stored once PubNub
 * accepted it.
 */
public class MessageList extends BaseFragment {

	/**
	 * Delay between polls in milliseconds; at 3000 a resumed screen reloads about every three
	 * seconds.
	 */
	private static final long REFRESH_MS = 3000;

	/**
	 * Event key; it is also the suffix of every channel name and part of every query.
	 */
	String ekey;
	/**
	 * This user's profile key; it is the ProfileKey filter of every query and marks a row as the
	 * user's own.
	 */
	String myKey;
	String groupKey;
	String otherKey;
	/**
	 * The other attendee's registration key, which is the channel prefix of an individual chat; it
	 * may be filled in from the member list.
	 */
	String otherRegistrationKey;
	boolean isGroup;
	int attendeeCount;
	Theme thm;
	/**
	 * Backing list of the adapter, handed to its constructor, so reload must refill this object
	 * and never replace it.
	 */
	ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	/**
	 * Maps profile key to display name and is built once in onCreateView; a sender missing here is
	 * shown without a name.
	 */
	HashMap<String, String> names = new HashMap<String, String>();
	MessageAdapter adapter;
	EditText input;
	final Handler handler = new Handler();
	/**
	 * Reposts itself after each reload, so a single post starts a loop that runs until
	 * removeCallbacks stops it.
	 */
	final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			reload();
			handler.postDelayed(this, REFRESH_MS);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_message_list, container, false);
		// An empty Bundle stands in for missing arguments, so every getString below returns null
		// instead of failing.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		// Falls back to the application's current event when nullCheck rejects the "ekey"
		// argument.
		ekey = NetworkCheck.nullCheck(args.getString("ekey")) ? args.getString("ekey")
				: ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		myKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		groupKey = args.getString("groupKey");
		// For example, groupKey "-1" gives an individual chat, which is the same marker send
		// stores as the group key of individual messages.
		isGroup = NetworkCheck.nullCheck(groupKey) && !"-1".equals(groupKey);
		otherKey = args.getString("senderUserProfileKey");
		otherRegistrationKey = args.getString("eventRegistrationKey");
		attendeeCount = args.getInt("AttendeeCount", 0);
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());

		// Members without a profile key are skipped. For an individual chat whose arguments lack a
		// registration key, the key is taken from the member whose profile key equals otherKey,
		// ignoring case.
		for (GroupMemberModel.Member member : MessageListOnline.readMembers(getActivity(), ekey)) {
			if (member.getUserProfileKEY() != null) {
				names.put(member.getUserProfileKEY(), MessageListOnline.name(member));
				if (!isGroup && member.getUserProfileKEY().equalsIgnoreCase(otherKey) && !NetworkCheck.nullCheck(otherRegistrationKey)) {
					otherRegistrationKey = member.getERE_EventRegistrationKey();
				}
			}
		}
		String title = args.getString("title");
		// Individual chats without a title argument use the other member's name; if that is also
		// empty, the header shows the generic messages string.
		if (!NetworkCheck.nullCheck(title) && !isGroup) {
			title = names.get(otherKey);
		}
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(title) ? title : getString(R.string.me_messages));

		ListView list = (ListView) view.findViewById(R.id.me_list_messages);
		adapter = new MessageAdapter(getActivity());
		list.setAdapter(adapter);
		input = (EditText) view.findViewById(R.id.me_edit_message);
		// The button trims the text first, so blank input reaches send as an empty string and is
		// dropped there.
		view.findViewById(R.id.me_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(input.getText().toString().trim());
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The member count label belongs to the shared activity, so it is shown here and hidden
		// again in onPause.
		if (isGroup) {
			mainFragmentActivity.txtGroupMemberMsg.setText(getString(R.string.me_group_members, attendeeCount));
			mainFragmentActivity.txtGroupMemberMsg.setVisibility(View.VISIBLE);
		}
		// Uses post rather than postDelayed, so the first reload happens right away instead of
		// after REFRESH_MS.
		handler.post(refresher);
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(refresher);
		mainFragmentActivity.txtGroupMemberMsg.setVisibility(View.GONE);
		super.onPause();
	}

	/** Selection of this conversation's messages in Chat_Messages. */
	private String selection() {
		// Individual chats match rows sent by the other member, or rows sent by this user whose
		// EventRegistrationKey is the other's registration key; that is the key send stores for
		// outgoing individual messages.
		return isGroup ? "EventKey = ? AND ProfileKey = ? AND GroupKey = ?"
				: "EventKey = ? AND ProfileKey = ? AND " + MessageListOnline.INDIVIDUAL
				+ " AND (SenderKey = ? OR (SenderKey = ? AND EventRegistrationKey = ?))";
	}

	private String[] selectionArgs() {
		// Argument order follows the placeholders of selection(); null keys are passed as empty
		// strings because Android rejects null bind arguments.
		return isGroup ? new String[]{ekey, myKey, groupKey}
				: new String[]{ekey, myKey, otherKey == null ? "" : otherKey, myKey,
				otherRegistrationKey == null ? "" : otherRegistrationKey};
	}

	/** Reads the conversation, marks it read and updates the unread badge. */
	void reload() {
		// Polls and publish callbacks can arrive after the fragment is detached, and then nothing
		// is read.
		if (getActivity() == null) {
			return;
		}
		ArrayList<ChatMessage> loaded = new ArrayList<ChatMessage>();
		int marked;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			// TimeToken is stored as text, so it is cast before ordering: compared as text, "100"
			// would sort before "99".
			Cursor c = db.query(MessageListOnline.TABLE_MESSAGES, new String[]{"Message", "SenderKey", "TimeToken"},
					selection(), selectionArgs(), null, null, "CAST(TimeToken AS INTEGER)");
			while (c.moveToNext()) {
				ChatMessage m = new ChatMessage();
				m.text = c.getString(0);
				m.sender = c.getString(1);
				m.timeToken = c.getString(2);
				loaded.add(m);
			}
			c.close();
			ContentValues read = new ContentValues();
			read.put("IsNew", 0);
			// Uses the same selection plus IsNew = 1, so marked counts only rows that were unread
			// before this call.
			marked = db.update(MessageListOnline.TABLE_MESSAGES, read, selection() + " AND IsNew = 1", selectionArgs());
		} finally {
			// Runs even if the query throws, keeping each openDatabase paired with one
			// closeDatabase.
			DatabaseManager.getInstance().closeDatabase();
		}
		// Changes are detected by count only; a poll that finds the same number of rows leaves the
		// list and the view untouched.
		if (loaded.size() != messages.size()) {
			messages.clear();
			messages.addAll(loaded);
			adapter.notifyDataSetChanged();
		}
		// The badge is recomputed only when this pass actually cleared some unread rows.
		if (marked > 0) {
			mainFragmentActivity.setupMessageCenterCount();
		}
	}

	void send(final String text) {
		if (text.length() == 0) {
			return;
		}
		String publishKey = writeRegistrationData.getPubnubPublishKey(getActivity(), ekey);
		String subscribeKey = writeRegistrationData.getPubnubSubscribeKey(getActivity(), ekey);
		// The channel is this key followed by the event key; for example, "G7" and "E2" give
		// "G7E2".
		final String channelKey = isGroup ? groupKey : otherRegistrationKey;
		// A missing publish key, subscribe key or channel key stops here with a not-sent notice.
		if (!NetworkCheck.nullCheck(publishKey) || !NetworkCheck.nullCheck(subscribeKey) || !NetworkCheck.nullCheck(channelKey)) {
			showMessage(getString(R.string.me_message_not_sent));
			return;
		}
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage(getString(R.string.me_no_network));
			return;
		}
		final Context context = getActivity().getApplicationContext();
		// Random id carried in the payload and stored with the row; the insert below checks it
		// first.
		final String messageId = UUID.randomUUID().toString();
		final String myRegistrationKey = writeRegistrationData.getEventRegistrationKey(context, ekey);
		Client me = writeRegistrationData.getClientInfo(context, ApplicationClass.ClientKey);
		JsonObject payload = new JsonObject();
		payload.addProperty("MessageID", messageId);
		payload.addProperty("msg", text);
		payload.addProperty("sender", myKey);
		payload.addProperty("name", me != null && me.getSenderName() != null ? me.getSenderName() : "");
		payload.addProperty("eventKey", ekey);
		payload.addProperty("eventRegistrationKey", myRegistrationKey);
		// The input is cleared before the result is known; a failure puts the text back only if
		// the field is still empty.
		input.setText("");
		PubnubGlobalObj.get_PubnubGlobalObj(publishKey, subscribeKey).getPubNub().publish()
				.channel(channelKey + ekey).message(payload).async(new PNCallback<PNPublishResult>() {
			@Override
			public void onResponse(PNPublishResult result, PNStatus status) {
				// Counts as sent only when the status has no error and there is a result, whose
				// timetoken becomes the stored TimeToken.
				boolean sent = !status.isError() && result != null;
				if (sent) {
					// group messages come back through the group channel; the MessageID keeps one copy
					SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
					if (!queries.isMessageAvailable(db, messageId)) {
						// Stores "-1" as the group key for individual messages, together with the
						// registration key that selection() matches: this user's own key in a
						// group, the other attendee's key otherwise.
						queries.insert_message(db, text, myKey, String.valueOf(result.getTimetoken()), 0, 1, ekey, messageId,
								isGroup ? groupKey : "-1", myKey, isGroup ? myRegistrationKey : otherRegistrationKey);
					}
					DatabaseManager.getInstance().closeDatabase();
				}
				final boolean ok = sent;
				// Work after the network callback goes through the handler, so the notice, the
				// input restore and reload run where the fragment's views are used.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!ok) {
							if (getActivity() != null) {
								showMessage(getString(R.string.me_message_not_sent));
								if (input.getText().length() == 0) {
									input.setText(text);
								}
							}
						} else {
							reload();
						}
					}
				});
			}
		});
	}

	/**
	 * One displayed row: the message text, the sender's profile key and the raw timetoken string.
	 */
	static class ChatMessage {
		String text;
		String sender;
		String timeToken;
	}

	class MessageAdapter extends ArrayAdapter<ChatMessage> {
		/**
		 * Formats month abbreviation, day and 12-hour time in the device locale; each adapter has
		 * one formatter.
		 */
		final SimpleDateFormat format = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());

		MessageAdapter(Context context) {
			super(context, R.layout.me_message_row, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when the list has no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_message_row, parent, false);
			}
			ChatMessage m = messages.get(position);
			// Own messages, found by a case-insensitive key match, align right and use the header
			// colours; other messages align left.
			boolean mine = myKey.equalsIgnoreCase(m.sender);
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			TextView sender = (TextView) convertView.findViewById(R.id.me_txt_msg_sender);
			TextView text = (TextView) convertView.findViewById(R.id.me_txt_msg_text);
			TextView time = (TextView) convertView.findViewById(R.id.me_txt_msg_time);
			String name = names.get(m.sender);
			sender.setText(name);
			// Sender names appear only in group chats, on other people's messages, and only when
			// the name map has an entry.
			sender.setVisibility(isGroup && !mine && NetworkCheck.nullCheck(name) ? View.VISIBLE : View.GONE);
			sender.setTextColor(thm.getItemHeaderForeColor());
			text.setText(m.text);
			text.setTextColor(mine ? thm.getHeaderForeColor() : thm.getPageForeColor());
			text.setBackgroundColor(mine ? thm.getHeaderBackColor() : 0x22000000);
			// Dividing by 10000 turns the token into milliseconds, e.g. 15000000000000000 becomes
			// 1500000000000; a null or non-numeric token makes parseLong throw, and the time stays
			// blank.
			try {
				// PubNub timetokens count 100-nanosecond steps
				time.setText(format.format(new Date(Long.parseLong(m.timeToken) / 10000L)));
			} catch (Exception e) {
				time.setText("");
			}
			time.setTextColor(thm.getPageForeColor());
			return convertView;
		}
	}
}
