package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Shared start for the Robolectric tests: the stand-in server, a fresh app state, and the app's own
 * start chain (EventListActivity → event download → notification question → MainFragmentsContainerActivity).
 */
public final class AppHarness {

	/** The sample event (no access code) and the event behind an access code, as the stand-in lists them. */
	public static final String SAMPLE_EVENT = "a1b2c3d4-0000-4000-8000-000000000001";
	public static final String CODED_EVENT = "a1b2c3d4-0000-4000-8000-000000000002";
	public static final String CODED_EVENT_CODE = "PARTNER18";
	/** The registered sample user of the stand-in (server.json). */
	public static final String SAMPLE_USER = "dana.demo@example.com";
	public static final String SAMPLE_PASSWORD = "demo123";

	/** Time limit of the waits, seconds. */
	public static double timeLimit = 60;

	private AppHarness() {
	}

	// ------------------------------------------------------------------ server and fresh state

	/** The stand-in server on 127.0.0.1:8089 (started once per JVM). */
	public static StandInServer server() {
		return StandInServer.ensureStarted();
	}

	static {
		// Replies without Nagle's delay (else ~40 ms per request: the download makes ~50).
		System.setProperty("sun.net.httpserver.nodelay", "true");
	}

	/**
	 * A fresh start: the stand-in forgets every change, the app's static fields are back to their
	 * values at class loading, and the application object is created again on them (database,
	 * image loader, push stand-in). Robolectric already gives each test empty files, database and
	 * preferences folders. Called by {@link #launchEventList()} and {@link #mainMenu()}; call it
	 * yourself (in @Before) when you start elsewhere.
	 */
	public static void reset() {
		reset(null);
	}

	private static void reset(Path data) {
		StandInServer.reset();
		standin.CountlyApi.clear();
		try {
			ly.count.android.sdk.Countly.sharedInstance().halt();
		} catch (RuntimeException notStarted) {
			// nothing to stop
		}
		StaticState.restore();
		if (data != null) {
			DataDir.restore(data);
		}
		ImageLoader.getInstance().destroy();
		forgetFileProviderRoots();
		RuntimeEnvironment.getApplication().onCreate();
	}

	/**
	 * FileProvider keeps the folders it resolved in a static cache; each test has its own external
	 * storage folder (a process of the real app has one), so the cache is emptied on every fresh start.
	 */
	private static void forgetFileProviderRoots() {
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ the start chain

	/** EventListActivity as the launcher starts it, after {@link #reset()}, with its event list loaded. */
	public static EventListActivity launchEventList() {
		reset();
		return launchEventListNoReset();
	}

	private static EventListActivity launchEventListNoReset() {
		ActivityController<EventListActivity> c = Robolectric.buildActivity(EventListActivity.class).setup();
		CONTROLLERS.put(c.get(), c);
		EventListActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.start_events_list);
		check(idleUntil(() -> list.getAdapter().getCount() > 0
				|| a.findViewById(R.id.start_events_empty).getVisibility() == View.VISIBLE, timeLimit), "event list loaded");
		return a;
	}

	/** Taps the row of the event list whose event has this key. */
	public static void tapEvent(EventListActivity a, String eventKey) {
		ListView list = (ListView) a.findViewById(R.id.start_events_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object ec = list.getAdapter().getItem(i);
			if (((com.valdatix.ndia2018.EventClass) ec).getClienteventKey().equalsIgnoreCase(eventKey)) {
				clickRow(list, i);
				return;
			}
		}
		throw new AssertionError("event " + eventKey + " not in the list");
	}

	/**
	 * Waits for the event download started from the list to end: the notification question is shown
	 * (returned), or null when the time limit passed.
	 */
	public static Dialog awaitNotificationQuestion() {
		Dialog[] found = new Dialog[1];
		idleUntil(() -> (found[0] = dialogWithText("notifications")) != null, timeLimit);
		return found[0];
	}

	/**
	 * The whole start on the sample event: event list, tap on the sample event, its download,
	 * "Yes" to the notification question, tap on the downloaded event, and
	 * MainFragmentsContainerActivity started with the intent the app sent. Returns it (main menu shown).
	 */
	public static MainFragmentsContainerActivity mainMenu() {
		EventListActivity list = downloadedSampleEvent();
		return openDownloadedEvent(list, SAMPLE_EVENT);
	}

	/**
	 * The event list after the sample event was downloaded (and "Yes" answered). The first call in a
	 * JVM runs the download; its files, database and preferences are kept and put in place for later
	 * calls, whose event list then shows the event as downloaded.
	 */
	public static EventListActivity downloadedSampleEvent() {
		if (downloaded != null) {
			reset(downloaded);
			return launchEventListNoReset();
		}
		EventListActivity list = launchEventList();
		tapEvent(list, SAMPLE_EVENT);
		Dialog q = awaitNotificationQuestion();
		check(q != null, "download ended with the notification question");
		click(q.findViewById(R.id.dialog_ok));
		idle();
		downloaded = DataDir.save();
		return list;
	}

	/** Files, databases and preferences of the app after the sample event's download (per JVM). */
	private static Path downloaded;

	/**
	 * The start chain without the kept download: fresh state, then {@code serverEdits} (changes to the
	 * stand-in's data, e.g. {@code StoreEdits.putModule}; may be null), the event list, tap on the event
	 * (its access code typed when it is {@link #CODED_EVENT}), the download, "Yes", and the event opened.
	 */
	public static MainFragmentsContainerActivity openEvent(String eventKey, Runnable serverEdits) {
		reset();
		if (serverEdits != null) {
			serverEdits.run();
		}
		EventListActivity list = launchEventListNoReset();
		tapEvent(list, eventKey);
		Dialog code = dialogWithText("access code");
		if (code != null) {
			((TextView) code.findViewById(R.id.ed_accesscode)).setText(CODED_EVENT_CODE);
			click(code.findViewById(R.id.ok));
		}
		Dialog q = awaitNotificationQuestion();
		check(q != null, "download ended with the notification question");
		click(q.findViewById(R.id.dialog_ok));
		return openDownloadedEvent(list, eventKey);
	}

	/** Taps a downloaded event in the list and starts MainFragmentsContainerActivity with the app's intent. */
	public static MainFragmentsContainerActivity openDownloadedEvent(EventListActivity list, String eventKey) {
		Intent started = nextStartedActivity(list);
		if (started == null) {
			tapEvent(list, eventKey);
			started = nextStartedActivity(list);
		}
		check(started != null && MainFragmentsContainerActivity.class.getName().equals(started.getComponent().getClassName()),
				"MainFragmentsContainerActivity started, got " + started);
		return startActivity(MainFragmentsContainerActivity.class, started);
	}

	/** Creates, starts and resumes an activity with an intent (as the system does for a started intent). */
	public static <T extends Activity> T startActivity(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		CONTROLLERS.put(c.get(), c);
		idle();
		return c.get();
	}

	/** The Robolectric controller of an activity the harness started (for pause/resume/stop/back), or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> controller(T activity) {
		return (ActivityController<T>) CONTROLLERS.get(activity);
	}

	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<>();

	/**
	 * The end of every test ({@link HarnessApplication#afterTest}): the app's background tasks end and
	 * hand over their results, the dialogs still shown are dismissed, and the activities the harness
	 * started are destroyed, last first (their own clean-up runs, Robolectric removes their windows),
	 * so that no window, listener or task result of this test is left for the next one.
	 */
	static void tearDown() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		idleUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty(), timeLimit);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		List<ActivityController<?>> started = new ArrayList<>(CONTROLLERS.values());
		CONTROLLERS.clear();
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).close();
		}
		idle();
	}

	// ------------------------------------------------------------------ inside MainFragmentsContainerActivity

	/** The fragment on screen in MainFragmentsContainerActivity (top of its stack). */
	public static Fragment currentFragment(MainFragmentsContainerActivity a) {
		return a.mStacks == null || a.mStacks.isEmpty() ? null : a.mStacks.peek();
	}

	/** Names of the main menu items, in order. */
	public static List<String> menuNames(MainFragmentsContainerActivity a) {
		List<String> names = new ArrayList<>();
		for (utils.MenuInfo m : a.getMenuList()) {
			names.add(m.getMenuName());
		}
		return names;
	}

	/**
	 * Taps the main-menu row whose name matches (case-insensitive, whole name or its start) through
	 * the menu on screen (its list/tiles → MenuClickListener), idles, and returns the fragment then shown.
	 */
	public static Fragment openMenuItem(MainFragmentsContainerActivity a, String name) {
		List<String> names = menuNames(a);
		int pos = -1;
		for (int i = 0; i < names.size() && pos < 0; i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				pos = i;
			}
		}
		for (int i = 0; i < names.size() && pos < 0; i++) {
			if (names.get(i).toLowerCase().startsWith(name.toLowerCase())) {
				pos = i;
			}
		}
		check(pos >= 0, "menu item '" + name + "' in " + names);
		AdapterView<?> grid = a.getView();
		check(grid != null, "menu list on screen");
		clickRow(grid, pos);
		idle();
		return currentFragment(a);
	}

	/** Opens the right-hand menu (header button) and taps its row with this text ("Sign In", "Sign Out", "Main Menu", ...). */
	public static void openRightMenuItem(MainFragmentsContainerActivity a, String text) {
		click(a.findViewById(R.id.btn_RCM));
		ListView list = (ListView) a.findViewById(R.id.right_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(list.getAdapter().getItem(i)).equalsIgnoreCase(text)) {
				clickRow(list, i);
				return;
			}
		}
		throw new AssertionError("right menu has no '" + text + "'");
	}

	/** Signs the sample user in through the right-hand menu's "Sign In" and the app's sign-in screen. */
	public static void signInAsSampleUser(MainFragmentsContainerActivity a) {
		openRightMenuItem(a, "Sign In");
		Intent result = completeSignIn(a, SAMPLE_USER, SAMPLE_PASSWORD);
		check(result != null && result.getBooleanExtra("result", false), "signed in");
		// the screen has given its result; the profile it fetched is stored a moment later
		check(idleUntil(() -> writeRegistrationData.getClientInfoForPS(a, ApplicationClass.ClientKey) != null, timeLimit),
				"profile stored after sign-in");
	}

	/**
	 * Completes the sign-in screen that {@code host} has just started (its next started activity):
	 * waits for the form, types user and password, taps OK, waits until the screen closes and hands
	 * its result to {@code host} (onActivityResult). Returns the result data (extra "result" true on
	 * success), or null when the screen did not close in time (it is left open).
	 */
	public static Intent completeSignIn(Activity host, String user, String password) {
		Intent request = nextStartedActivity(host);
		check(request != null && request.getComponent().getClassName().endsWith("SignUpSignInRegisterResetPasswordForgotPasswordActivty"),
				"sign-in screen started, got " + request);
		Activity signIn = startActivity(com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, request);
		check(idleUntil(() -> signIn.findViewById(R.id.ed_username) != null && signIn.findViewById(R.id.ok) != null, timeLimit), "sign-in form");
		((TextView) signIn.findViewById(R.id.ed_username)).setText(user);
		((TextView) signIn.findViewById(R.id.ed_password)).setText(password);
		click(signIn.findViewById(R.id.ok));
		if (!idleUntil(signIn::isFinishing, timeLimit)) {
			return null;
		}
		Intent data = shadowOf(signIn).getResultIntent();
		shadowOf(host).receiveResult(request, shadowOf(signIn).getResultCode(), data);
		idle();
		return data;
	}

	// ------------------------------------------------------------------ waiting and looking

	/**
	 * Runs the main looper (and lets the clock go on in small steps, so posted delays and the
	 * background tasks' results come) until the condition holds; false when the time limit passed.
	 */
	public static boolean idleUntil(BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.nanoTime() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Runs what the main looper has now (nothing later). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last (and still showing), or null. */
	public static Dialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** A showing dialog with a text that contains the words (case-insensitive), or null. */
	public static Dialog dialogWithText(String words) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.getWindow() != null && textOf(d.getWindow().getDecorView()).toLowerCase().contains(words.toLowerCase())) {
				return d;
			}
		}
		return null;
	}

	/** All texts below a view, joined by new lines. */
	public static String textOf(View v) {
		StringBuilder sb = new StringBuilder();
		collectText(v, sb);
		return sb.toString();
	}

	private static void collectText(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectText(g.getChildAt(i), sb);
			}
		}
	}

	/** The next activity intent an activity started (consumed), or null. */
	public static Intent nextStartedActivity(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The next activity intent started anywhere in the app (consumed), or null. */
	public static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks a view (must be enabled) and runs the main looper. */
	public static void click(View v) {
		check(v != null, "view to click");
		v.performClick();
		idle();
	}

	/** Taps row i of a list or grid: its item-click listener gets the row view. */
	public static void clickRow(AdapterView<?> list, int i) {
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(i, null, list);
		}
		list.performItemClick(row, i, list.getAdapter().getItemId(i));
		idle();
	}

	private static void check(boolean ok, String what) {
		if (!ok) {
			throw new AssertionError("harness: " + what);
		}
	}

	// ------------------------------------------------------------------ app data folder

	/** The app's data folder (files, databases, shared_prefs) copied out and back. */
	static final class DataDir {
		private static final String[] PARTS = {"files", "databases", "shared_prefs"};

		static Path root() {
			return RuntimeEnvironment.getApplication().getFilesDir().getParentFile().toPath();
		}

		static Path save() {
			try {
				Path to = Files.createTempDirectory("app-harness-data");
				to.toFile().deleteOnExit();
				for (String part : PARTS) {
					copyTree(root().resolve(part), to.resolve(part));
				}
				return to;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		static void restore(Path from) {
			for (String part : PARTS) {
				copyTree(from.resolve(part), root().resolve(part));
			}
		}

		private static void copyTree(Path from, Path to) {
			if (!Files.isDirectory(from)) {
				return;
			}
			try (Stream<Path> s = Files.walk(from)) {
				for (Path p : (Iterable<Path>) s::iterator) {
					Path t = to.resolve(from.relativize(p).toString());
					if (Files.isDirectory(p)) {
						Files.createDirectories(t);
					} else {
						Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
						t.toFile().deleteOnExit();
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// ------------------------------------------------------------------ static state

	/**
	 * The static fields of the app's classes (src/main/java, stubs/java) as a fresh process has them:
	 * recorded on first use, put back on every {@link AppHarness#reset()}.
	 */
	static final class StaticState {
		private static Map<Field, Object> initial;

		static synchronized void restore() {
			if (initial == null) {
				initial = record();
			}
			for (Map.Entry<Field, Object> e : initial.entrySet()) {
				Object v = e.getValue();
				try {
					if (v instanceof Collection || v instanceof Map) {
						v = v.getClass().getDeclaredConstructor().newInstance();
					}
					e.getKey().set(null, v);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}

		/** Loads every app class and notes its non-final static fields (those set by the app object start as null). */
		private static Map<Field, Object> record() {
			Map<Field, Object> m = new HashMap<>();
			for (String name : appClassNames()) {
				Class<?> c;
				try {
					c = Class.forName(name, true, AppHarness.class.getClassLoader());
				} catch (Throwable t) {
					continue;
				}
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
						continue;
					}
					try {
						f.setAccessible(true);
						Object v = f.get(null);
						boolean setByApp = c == DatabaseManager.class || c == ApplicationClass.class && !f.getType().isPrimitive()
								&& f.getType() != String.class || c.getName().startsWith("com.urbanairship.");
						m.put(f, setByApp && !f.getType().isPrimitive() ? null : v);
					} catch (Throwable t) {
						// inaccessible field: left alone
					}
				}
			}
			return m;
		}

		/** Classes compiled from src/main/java and stubs/java (found beside ApplicationClass.class). */
		private static List<String> appClassNames() {
			List<String> names = new ArrayList<>();
			try {
				URL u = AppHarness.class.getClassLoader().getResource("com/valdatix/ndia2018/ApplicationClass.class");
				Path root = new File(u.toURI()).toPath().getParent().getParent().getParent().getParent();
				Path src = new File(System.getProperty("user.dir")).toPath();
				for (String dir : new String[]{"src/main/java", "stubs/java"}) {
					Path base = src.resolve(dir);
					if (!Files.isDirectory(base)) {
						continue;
					}
					try (Stream<Path> s = Files.walk(base)) {
						s.filter(p -> p.toString().endsWith(".java")).forEach(p -> {
							String rel = base.relativize(p).toString();
							String pkgDir = rel.contains(File.separator) ? rel.substring(0, rel.lastIndexOf(File.separatorChar)) : "";
							String simple = p.getFileName().toString().replace(".java", "");
							File[] classes = root.resolve(pkgDir).toFile().listFiles(
									(d, n) -> n.equals(simple + ".class") || n.startsWith(simple + "$") && n.endsWith(".class"));
							if (classes != null) {
								for (File cf : classes) {
									names.add((pkgDir.isEmpty() ? "" : pkgDir.replace(File.separatorChar, '.') + ".")
											+ cf.getName().replace(".class", ""));
								}
							}
						});
					}
				}
			} catch (IOException | URISyntaxException e) {
				throw new IllegalStateException(e);
			}
			return names;
		}
	}
}
