/*
 * Shows the client's events in two tabs and turns a tap into either opening a downloaded event or
 * downloading a new one. EventsListTask fetches the client settings and the event list in the
 * background and passes the events to showEvents, which marks each row from the Event table's
 * keys; onResume repeats that marking. A download goes through startDownload, then needsSignIn,
 * which parks the task while the sign-in screen runs and resumes in onActivityResult. It then goes
 * through runDownload, which uses the access-code dialog or a direct execute. A tap while
 * AllDownloadTask runs is refused.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import utils.AccessCodeCheckDialog;
import utils.ApplicationSettingClass;
import utils.NetworkCheck;

/**
 * Launcher: the client's events. Tab 0 lists the events of the event server
 * (GET EventsUrl + "Client/Events?ClientKey=" → {"Events":[...]}), tab 1 the events already
 * downloaded (Event table). Tapping a downloaded event opens it; any other event is downloaded
 * (SingleEventDownloadAsynTask, kept in AllDownloadTask) after sign-in when the app or the event
 * requires it and after its access code when it has one. A single-event build
 * (ApplicationClass.EventKey) opens its event, or downloads it straight away.
 */
public class EventListActivity extends Activity {

	/** The download started from this screen; dropped by sign-in / access-code screens when abandoned. */
	public static SingleEventDownloadAsynTask AllDownloadTask = null;

	/**
	 * Request code for the sign-in screen, also sent to it as the "reqestCode" extra.
	 */
	private static final int REQUEST_SIGN_IN = 22;

	/**
	 * The rows in display order; a row's position indexes this list.
	 */
	private final ArrayList<EventClass> events = new ArrayList<EventClass>();
	/** Event access codes from the event list, by event key. */
	private final HashMap<String, String> accessCodes = new HashMap<String, String>();
	private EventRowsAdapter adapter;
	private TextView emptyText;
	private ProgressBar loading;
	private TextView tabAll;
	private TextView tabMine;
	/**
	 * 0 for the server list, 1 for downloaded events. A tap on the empty text reloads this tab.
	 */
	private int currentTab = 0;
	/**
	 * The list load in progress. It is cancelled when the tab changes or the screen closes, so a
	 * late reply cannot fill the wrong tab.
	 */
	private EventsListTask listTask;

	/** The event whose download waits for sign-in, with the row views that show its progress. */
	private EventClass pendingEvent;
	private ProgressBar pendingBar;
	private TextView pendingStatus;

	public static void setAsyntaskNull() {
		// Once the task is dropped, the next tap can start a new one, because onRowClicked only
		// blocks while a task is running.
		AllDownloadTask = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_event_list);
		// The database manager must be set up before the Event table reads below.
		DatabaseManager.initializeInstance(this);

		ListView list = (ListView) findViewById(R.id.start_events_list);
		emptyText = (TextView) findViewById(R.id.start_events_empty);
		loading = (ProgressBar) findViewById(R.id.start_events_loading);
		tabAll = (TextView) findViewById(R.id.start_tab_all);
		tabMine = (TextView) findViewById(R.id.start_tab_mine);
		adapter = new EventRowsAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onRowClicked(events.get(position), view);
			}
		});
		tabAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadEventDataForTab(0);
			}
		});
		tabMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadEventDataForTab(1);
			}
		});
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadEventDataForTab(currentTab);
			}
		});

		// A push deep link to a downloaded event opens that event on top; the launcher still sets
		// itself up underneath.
		openFromPush(getIntent());
		if (isSingleEventBuild()) {
			findViewById(R.id.start_events_tabs).setVisibility(View.GONE);
			// Already downloaded: open the fixed event, which readDownloadedEvents returns alone
			// in this build, and close the launcher.
			if (downloadedEventKeys().contains(ApplicationClass.EventKey.toLowerCase())) {
				onEventClicked(readDownloadedEvents().get(0));
				finish();
				return;
			}
			// Not downloaded yet: loading the list starts the download in
			// EventsListTask.onPostExecute.
			loadEventDataForTab(0);
		} else {
			// Offline, the server list cannot load, so the downloaded tab is shown instead.
			loadEventDataForTab(NetworkCheck.checkNetworkConnection(this) ? 0 : 1);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the push that just arrived.
		setIntent(intent);
		openFromPush(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A download or a visit to the event may have changed which events are downloaded.
		Set<String> downloaded = downloadedEventKeys();
		for (EventClass ec : events) {
			// Keys are compared in lower case, so "ABC" in the list matches "abc" in the table.
			ec.setDownloadedEvent(downloaded.contains(ec.getClienteventKey().toLowerCase()));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (listTask != null) {
			// cancel(true) keeps onPostExecute from running on this destroyed screen.
			listTask.cancel(true);
		}
		super.onDestroy();
	}

	/** Opens a downloaded event. */
	public void onEventClicked(EventClass EC) {
		((ApplicationClass) getApplication()).setCurrentEventKey(EC.getClienteventKey());
		((ApplicationClass) getApplication()).setNotificationCount(new PrepareNotificationData(this, EC.getClienteventKey()).getNotificationDataForEvent());
		Intent intent = new Intent(this, MainFragmentsContainerActivity.class);
		intent.putExtra("eventkey", EC.getClienteventKey());
		// CLEAR_TOP with SINGLE_TOP reuses an event screen already on the stack instead of
		// stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/** Shows tab 0 (events of the server) or tab 1 (downloaded events). */
	public void loadEventDataForTab(int tab) {
		currentTab = tab;
		markTab(tabAll, tab == 0);
		markTab(tabMine, tab == 1);
		// Cancelling first stops an older load from overwriting the tab just chosen.
		if (listTask != null) {
			listTask.cancel(true);
			listTask = null;
		}
		if (tab == 1) {
			showEvents(readDownloadedEvents());
		} else if (NetworkCheck.checkNetworkConnection(this)) {
			loading.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			listTask = new EventsListTask();
			listTask.execute();
		} else {
			showEvents(new ArrayList<EventClass>());
			// showEvents sets the default empty text, so the offline text must be set after it.
			emptyText.setText(R.string.start_events_offline);
		}
	}

	private void markTab(TextView tab, boolean selected) {
		tab.setBackgroundColor(getResources().getColor(selected ? R.color.start_header_back : R.color.start_tab_back));
		tab.setTextColor(getResources().getColor(selected ? R.color.start_header_fore : R.color.start_page_fore));
	}

	private boolean isSingleEventBuild() {
		// A non-empty ApplicationClass.EventKey marks a build fixed to one event.
		return NetworkCheck.nullCheck(ApplicationClass.EventKey);
	}

	/**
	 * A push with a deep link (SampleAirshipReceiver) names its event: a downloaded event opens
	 * with the push extras.
	 */
	private boolean openFromPush(Intent intent) {
		Bundle extras = intent.getExtras();
		// Both the deep-link marker and an event key are needed; anything else falls through to
		// the normal list.
		if (extras == null || !extras.containsKey("deepLinkingKey") || extras.getString("eventkey") == null) {
			return false;
		}
		String ekey = extras.getString("eventkey");
		// An event that is not downloaded yet cannot be opened, so the push is ignored here.
		if (!downloadedEventKeys().contains(ekey.toLowerCase())) {
			return false;
		}
		((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
		Intent open = new Intent(this, MainFragmentsContainerActivity.class);
		open.putExtras(extras);
		startActivity(open);
		return true;
	}

	private void onRowClicked(EventClass ec, View row) {
		// A task parked for sign-in or for the access code has not started, so it does not block a
		// new tap.
		if (AllDownloadTask != null && AllDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			showMessage(getString(R.string.start_events_download_running));
			return;
		}
		if (ec.isDownloadedEvent()) {
			onEventClicked(ec);
		} else {
			// The row's bar and status line go to the task so it can show progress in place.
			startDownload(ec, (ProgressBar) row.findViewById(R.id.start_event_progress),
					(TextView) row.findViewById(R.id.start_event_status));
		}
	}

	/**
	 * Builds the download of an event and runs it, first parking it for sign-in when the app or
	 * the event requires a signed-in user.
	 */
	private void startDownload(EventClass ec, ProgressBar bar, TextView status) {
		if (!NetworkCheck.checkNetworkConnection(this)) {
			showMessage(getString(R.string.start_events_offline));
			return;
		}
		// The task refreshes the list through this adapter while it runs.
		ec.setAdapterOfList(adapter);
		// The download's end reads the event's settings (analytics) as those of the current event.
		((ApplicationClass) getApplication()).setCurrentEventKey(ec.getClienteventKey());
		if (isSingleEventBuild()) {
			// The single-event build has no row bar, so it uses the constructor without one.
			AllDownloadTask = new SingleEventDownloadAsynTask(this, ec, null, false, true, true);
		} else {
			AllDownloadTask = new SingleEventDownloadAsynTask(this, ec, bar, false, true, status);
		}
		// Kept for onActivityResult, which restarts the download after sign-in, and for
		// showEvents, which keeps this object while it downloads.
		pendingEvent = ec;
		pendingBar = bar;
		pendingStatus = status;
		if (needsSignIn(ec)) {
			// The parked task and event key let the sign-in flow find the download it was started
			// for.
			ApplicationClass.aftersignInIntent = AllDownloadTask;
			ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
			Intent signIn = new Intent(this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			signIn.putExtra("dialogtype", "Signin");
			signIn.putExtra("from", "");
			signIn.putExtra("reqestCode", REQUEST_SIGN_IN);
			signIn.putExtra("AccessCode", "");
			signIn.putExtra("menuType", "");
			signIn.putExtra("isPhotoActivity", false);
			signIn.putExtra("LoginMessage", getString(R.string.login_msg));
			signIn.putExtra("isSinglebrandedWithAuthReq", isSingleEventBuild());
			startActivityForResult(signIn, REQUEST_SIGN_IN);
		} else {
			runDownload(ec);
		}
	}

	private boolean needsSignIn(EventClass ec) {
		ApplicationSettings settings = ApplicationSettings.getAppSetting(this);
		// Sign-in is needed when the event or the client settings demand it and the user is
		// neither registered nor in a session. The settings may be null before AppSettings.json
		// has been read.
		boolean required = ec.isCEV_RequireLoginFlag() || (settings != null && settings.isIsRegistrationRequired());
		return required && !writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)
				&& !((ApplicationClass) getApplication()).isAuthenticatedWithSession(ApplicationClass.ClientKey);
	}

	/** Runs the download, behind the event's access code when it has one. */
	private void runDownload(EventClass ec) {
		String code = accessCodes.get(ec.getClienteventKey());
		// An event with an access code goes to AccessCodeCheckDialog together with the task; an
		// event without one starts at once.
		if (NetworkCheck.nullCheck(code)) {
			AccessCodeCheckDialog.showDialog(this, code, AllDownloadTask, null, null, null,
					ec.getClienteventKey(), ApplicationSettingClass.ACCESSCODE_EVENT);
		} else {
			// An AsyncTask runs only once, which is why a retry after sign-in builds a fresh task.
			AllDownloadTask.execute("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SIGN_IN) {
			return;
		}
		// The parked task is released here whatever the outcome.
		ApplicationClass.aftersignInIntent = null;
		// The sign-in screen reports success with the boolean "result" extra. No data, as after
		// Back, counts as not signed in.
		boolean signedIn = data != null && data.getBooleanExtra("result", false);
		if (signedIn && pendingEvent != null) {
			// A fresh task: registering drops the parked one (setAsyntaskNull).
			startDownload(pendingEvent, pendingBar, pendingStatus);
		} else {
			setAsyntaskNull();
		}
	}

	private void showEvents(ArrayList<EventClass> list) {
		loading.setVisibility(View.GONE);
		// The rows are rebuilt on each call, and each new object replaces the old one unless it is
		// the event being downloaded.
		events.clear();
		Set<String> downloaded = downloadedEventKeys();
		for (EventClass ec : list) {
			// The event being downloaded keeps its object, which carries the progress.
			if (pendingEvent != null && pendingEvent.isProgressBarVisibility()
					&& pendingEvent.getClienteventKey().equalsIgnoreCase(ec.getClienteventKey())) {
				// Without this, the reloaded row would lose the progress held in pendingEvent.
				ec = pendingEvent;
			}
			ec.setDownloadedEvent(downloaded.contains(ec.getClienteventKey().toLowerCase()));
			events.add(ec);
		}
		adapter.notifyDataSetChanged();
		// The empty text names the tab; callers that need another text set it after this call.
		emptyText.setText(currentTab == 1 ? R.string.start_events_none_downloaded : R.string.start_events_none);
		emptyText.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Keys (lower case) of the events in the Event table. */
	private Set<String> downloadedEventKeys() {
		// Lower case makes lookups case-insensitive; for example, a table key "Ev1" and a list key
		// "EV1" both become "ev1".
		Set<String> keys = new HashSet<String>();
		for (EventClass ec : readDownloadedEvents()) {
			keys.add(ec.getClienteventKey().toLowerCase());
		}
		return keys;
	}

	/** The downloaded events (Event table); only the fixed event in a single-event build. */
	private ArrayList<EventClass> readDownloadedEvents() {
		ArrayList<EventClass> list = new ArrayList<EventClass>();
		try {
			// In a single-event build the query returns only the fixed event, matched without
			// regard to case.
			Cursor c = DatabaseManager.getInstance().openDatabase().query("Event",
					new String[]{"CEV_ClientEventKEY", "CEV_ClientKEY", "CEV_LongName", "CEV_Logo", "DateInfo",
							"ELO_City", "ELO_State", "ELO_Country", "CEV_StartDate", "CEV_RequireLoginFlag", "CEV_Image"},
					isSingleEventBuild() ? "CEV_ClientEventKEY = ? COLLATE NOCASE" : null,
					isSingleEventBuild() ? new String[]{ApplicationClass.EventKey} : null,
					null, null, null);
			while (c.moveToNext()) {
				EventClass ec = new EventClass();
				ec.setClienteventKey(c.getString(0));
				ec.setCevClientkey(c.getString(1));
				ec.setCEV_LongName(c.getString(2));
				ec.setCEV_Logo(c.getString(3));
				ec.setDateInfo(c.getString(4));
				ec.setELO_City(c.getString(5));
				ec.setELO_State(c.getString(6));
				ec.setELO_Country(c.getString(7));
				ec.setCEV_StartDate(c.getString(8));
				// The column is read as text, and Boolean.parseBoolean gives true only for "true"
				// in any case.
				ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(c.getString(9)));
				ec.setCEV_Image(c.getString(10));
				ec.setDownloadedEvent(true);
				list.add(ec);
			}
			c.close();
		} catch (Exception e) {
			// A failed read returns the rows read so far.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the database even when the query fails.
			DatabaseManager.getInstance().closeDatabase();
		}
		return list;
	}

	private void showMessage(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Loads the client's event list and the client's app settings (filesDir/<ClientKey>/AppSettings.json,
	 * which say whether the app requires sign-in).
	 */
	private class EventsListTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String key = ApplicationClass.ClientKey;
			try {
				// The settings are saved before the list is fetched, so needsSignIn can see them
				// once the rows are shown.
				String settings = get(ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" + URLEncoder.encode(key, "UTF-8"));
				if (settings != null && settings.length() > 0) {
					File dir = new File(getFilesDir(), key);
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(new File(dir, "AppSettings.json"), false);
					out.write(settings.getBytes("UTF-8"));
					out.close();
					// Resets the static settings object after the new file has been written.
					ApplicationSettings.AppSetting = null;
				}
				return get(ApplicationClass.EventsUrl + "Client/Events?ClientKey=" + URLEncoder.encode(key, "UTF-8"));
			} catch (Exception e) {
				// Any failure, in the settings or in the list, gives null, which onPostExecute
				// shows as a failed load.
				return null;
			}
		}

		private String get(String address) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			try {
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				// Both 200 and 201 are accepted; any other status gives null.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK && conn.getResponseCode() != HttpURLConnection.HTTP_CREATED) {
					return null;
				}
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					// Each line is joined back with '\n', so the body stays whole for the JSON
					// parser.
					sb.append(line).append('\n');
				}
				br.close();
				return sb.toString();
			} finally {
				conn.disconnect();
			}
		}

		@Override
		protected void onPostExecute(String body) {
			// Cleared so that loadEventDataForTab does not cancel a task that has already
			// finished.
			listTask = null;
			ArrayList<EventClass> list = new ArrayList<EventClass>();
			if (body == null) {
				showEvents(list);
				// Set after showEvents, which would otherwise replace this text.
				emptyText.setText(R.string.start_events_load_failed);
				return;
			}
			try {
				JSONArray array = new JSONObject(body).getJSONArray("Events");
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					EventClass ec = new EventClass();
					// getString throws for an event without a key, and the catch then keeps the
					// events parsed before it.
					ec.setClienteventKey(o.getString("CEV_ClientEventKEY"));
					ec.setCevClientkey(o.optString("CEV_ClientKEY", ApplicationClass.ClientKey));
					ec.setCEV_Code(text(o, "CEV_Code"));
					ec.setCEV_LongName(text(o, "CEV_LongName"));
					ec.setCEV_ShortName(text(o, "CEV_ShortName"));
					ec.setCEV_Logo(text(o, "CEV_Logo"));
					ec.setCEV_Image(text(o, "CEV_Image"));
					ec.setCEV_Icon(text(o, "CEV_Icon"));
					ec.setCEV_StartDate(text(o, "CEV_StartDate"));
					ec.setCEV_Enddate(text(o, "CEV_Enddate"));
					ec.setCEV_EventTypeKEY(text(o, "CEV_EventTypeKEY"));
					ec.setCEV_RequireLoginFlag(o.optBoolean("CEV_RequireLoginFlag", false));
					ec.setDateInfo(text(o, "DateInfo"));
					ec.setELO_City(text(o, "ELO_City"));
					ec.setELO_State(text(o, "ELO_State"));
					ec.setELO_Country(text(o, "ELO_Country"));
					// Codes are kept for every event, including those the single-event filter
					// drops below.
					accessCodes.put(ec.getClienteventKey(), text(o, "AccessCode"));
					if (!isSingleEventBuild() || ec.getClienteventKey().equalsIgnoreCase(ApplicationClass.EventKey)) {
						list.add(ec);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isSingleEventBuild()) {
				if (list.isEmpty()) {
					// The fixed event is downloaded even when the list does not describe it.
					EventClass ec = new EventClass();
					ec.setClienteventKey(ApplicationClass.EventKey);
					ec.setCevClientkey(ApplicationClass.ClientKey);
					list.add(ec);
				}
				showEvents(list);
				// events.get(0) may be pendingEvent rather than the new object, so an event
				// already downloading keeps its state. The download starts without row views.
				startDownload(events.get(0), null, null);
			} else {
				showEvents(list);
			}
		}

		private String text(JSONObject o, String name) {
			// A JSON null becomes a Java null instead of the text "null", and a missing key also
			// gives null.
			return o.isNull(name) ? null : o.optString(name, null);
		}
	}

	/** Rows of the event list: logo, name, date and place, and the download state. */
	private class EventRowsAdapter extends BaseAdapter implements EventClass.EventListAdapter {

		@Override
		public int getCount() {
			return events.size();
		}

		@Override
		public Object getItem(int position) {
			return events.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyAllSectionsDataSetChanged() {
			// The list has one section, so both refresh calls do the same thing.
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(EventListActivity.this).inflate(R.layout.start_event_row, parent, false);
			}
			EventClass ec = events.get(position);
			String key = ec.getClienteventKey();
			// The tag records which event a recycled row last showed. When it is the same event,
			// the status line keeps the step the task wrote into it.
			boolean sameEvent = key.equals(convertView.getTag());
			convertView.setTag(key);

			((TextView) convertView.findViewById(R.id.start_event_name)).setText(
					ec.getCEV_LongName() != null ? ec.getCEV_LongName() : key);
			StringBuilder info = new StringBuilder();
			for (String part : new String[]{ec.getDateInfo(), ec.getELO_City(), ec.getELO_State(), ec.getELO_Country()}) {
				if (NetworkCheck.nullCheck(part)) {
					// For example, City "Austin" and State "TX" with an empty date and country
					// give "Austin, TX".
					info.append(info.length() == 0 ? "" : ", ").append(part);
				}
			}
			((TextView) convertView.findViewById(R.id.start_event_info)).setText(info);

			ImageView logo = (ImageView) convertView.findViewById(R.id.start_event_logo);
			// Clearing first stops a recycled row from showing the previous event's logo while the
			// new one loads.
			logo.setImageDrawable(null);
			if (NetworkCheck.nullCheck(ec.getCEV_Logo())) {
				String path = ec.getCEV_Logo().replace("\\", "/");
				File local = new File(getFilesDir(), path);
				// A logo already in the files folder is shown from disk; otherwise it is loaded
				// from EventsUrlImage.
				ImageLoader.getInstance().displayImage(local.exists() ? "file://" + local.getAbsolutePath()
						: ApplicationClass.EventsUrlImage + path, logo);
			}

			ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.start_event_progress);
			TextView status = (TextView) convertView.findViewById(R.id.start_event_status);
			if (ec.isProgressBarVisibility()) {
				bar.setVisibility(View.VISIBLE);
				bar.setProgress(ec.getProgress1());
				// While downloading the task writes the step into the status line.
				if (!sameEvent) {
					status.setText(R.string.start_events_downloading);
				}
			} else {
				bar.setVisibility(View.GONE);
				status.setText(ec.isDownloadedEvent() ? R.string.start_events_open : R.string.start_events_download);
			}
			return convertView;
		}
	}
}
