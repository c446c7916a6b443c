package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Everything the stand-in services answer from. Loaded from the data folder:
 * <ul>
 * <li>{@code server.json}: service credentials (event service Basic auth, Parse app, Twitter apps and
 * accounts with their tweets) and the registered users (profiles with password);</li>
 * <li>{@code <clientKey>/}: AppSettings.json, UserProfileSettings.json, ExpenseElements.json;</li>
 * <li>{@code <eventKey>/Event.json}: the event-list entry (with its access code) and the server-side
 * data of the event (PubNub keys, session capacities, pre-assigned sessions, polls, exhibitor
 * schedules, expense settings);</li>
 * <li>{@code <eventKey>/<Module>.json}: the module documents, named as the app saves them;</li>
 * <li>images and documents below the event folders, served under /files/;</li>
 * <li>{@code Resources.json}: the UI texts (ApplicationResources).</li>
 * </ul>
 * The state the app changes (users, schedules, check-ins, likes, comments, registrations, ratings,
 * poll answers, quiz results, leaderboard activities, notifications, expenses, uploaded files,
 * Parse objects, PubNub messages, tweets) lives here too; {@link #reset()} drops it.
 * All access is synchronized on this object.
 */
public final class Store {

	final File dataDir;
	final Gson gson = new Gson();

	JsonObject server;
	/** event key → Event.json */
	final Map<String, JsonObject> events = new LinkedHashMap<>();
	/** event key → lower-case module name → document */
	final Map<String, Map<String, JsonElement>> modules = new HashMap<>();
	/** event key → time (ms) of the last change made to what its feeds answer; 0 = as loaded */
	final Map<String, Long> changed = new HashMap<>();

	/** UserProfileKEY → profile (with Password) */
	final Map<String, JsonObject> users = new LinkedHashMap<>();
	/** "ekey|profileKey" → LocalKey → schedule item */
	final Map<String, Map<String, JsonObject>> schedules = new HashMap<>();
	/** "ekey|profileKey" → checked-in activity keys */
	final Map<String, Set<String>> checkIns = new HashMap<>();
	/** "ekey|entityKey" → user keys (profile key, else device id) that like it */
	final Map<String, Set<String>> likes = new HashMap<>();
	/** "ekey|activityKey" → comments */
	final Map<String, List<JsonObject>> comments = new HashMap<>();
	/** "ekey|activityKey" → registered profile keys */
	final Map<String, Set<String>> registrations = new HashMap<>();
	/** "kind|ekey|entityKey" → user → rating */
	final Map<String, Map<String, Double>> ratings = new HashMap<>();
	/** survey mapping key → answers */
	final Map<String, List<JsonObject>> pollAnswers = new HashMap<>();
	final List<JsonObject> quizResults = new ArrayList<>();
	final List<JsonObject> surveyResponses = new ArrayList<>();
	/** "ekey|activityKey" ("ekey|" for the event) → questions to the speakers */
	final Map<String, List<JsonObject>> questions = new HashMap<>();
	/** event key → UserActivityKey → leaderboard activity */
	final Map<String, Map<String, JsonObject>> leaderActivities = new HashMap<>();
	/** event key → notifications, newest first */
	final Map<String, List<JsonObject>> notifications = new HashMap<>();
	/** "ekey|profileKey" → expense headers (each with its Expenses) */
	final Map<String, List<JsonObject>> expenses = new HashMap<>();
	/** uploaded files by path below /files/, and when they came */
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, Long> uploadTimes = new HashMap<>();
	/** mails the service sent (password reset) */
	final List<JsonObject> outbox = new ArrayList<>();

	/** Parse: class → objectId → object; session token → user objectId; file name → bytes */
	final Map<String, Map<String, JsonObject>> parseObjects = new HashMap<>();
	final Map<String, String> parseSessions = new HashMap<>();
	final Map<String, byte[]> parseFiles = new HashMap<>();
	final Map<String, String> parseFileTypes = new HashMap<>();

	/** PubNub: "subKey|channel" → messages in timetoken order; "subKey|channel" → uuid → presence expiry (ms) */
	final Map<String, List<JsonObject>> pubnubMessages = new HashMap<>();
	final Map<String, Map<String, Long>> presence = new HashMap<>();
	private long lastTimetoken;

	/** Twitter: all tweets, newest first */
	final List<JsonObject> tweets = new ArrayList<>();

	Store(File dataDir) {
		this.dataDir = dataDir.getAbsoluteFile();
		reset();
	}

	/** Loads the data folder again and forgets every change. */
	public synchronized void reset() {
		try {
			server = Json.read(new File(dataDir, "server.json")).getAsJsonObject();
			events.clear();
			modules.clear();
			changed.clear();
			File[] dirs = dataDir.listFiles();
			if (dirs != null) {
				for (File d : dirs) {
					File ev = new File(d, "Event.json");
					if (!ev.isFile()) {
						continue;
					}
					events.put(d.getName(), Json.read(ev).getAsJsonObject());
					Map<String, JsonElement> m = new HashMap<>();
					for (File f : d.listFiles()) {
						String n = f.getName();
						if (f.isFile() && n.endsWith(".json") && !n.equals("Event.json")) {
							m.put(n.substring(0, n.length() - 5).toLowerCase(Locale.ROOT), Json.read(f));
						}
					}
					modules.put(d.getName(), m);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		users.clear();
		for (JsonElement u : Json.arr(server, "Users")) {
			users.put(Json.str(u.getAsJsonObject(), "UserProfileKEY"), u.getAsJsonObject().deepCopy());
		}
		schedules.clear();
		checkIns.clear();
		likes.clear();
		comments.clear();
		registrations.clear();
		ratings.clear();
		pollAnswers.clear();
		quizResults.clear();
		surveyResponses.clear();
		questions.clear();
		leaderActivities.clear();
		notifications.clear();
		for (String ekey : events.keySet()) {
			List<JsonObject> list = new ArrayList<>();
			JsonElement doc = modules.get(ekey).get("notification");
			if (doc != null) {
				for (JsonElement n : Json.arr(doc.getAsJsonObject(), "Notifications")) {
					list.add(n.getAsJsonObject().deepCopy());
				}
			}
			notifications.put(ekey, list);
		}
		expenses.clear();
		uploads.clear();
		uploadTimes.clear();
		outbox.clear();
		parseObjects.clear();
		parseSessions.clear();
		parseFiles.clear();
		parseFileTypes.clear();
		pubnubMessages.clear();
		presence.clear();
		tweets.clear();
		for (JsonElement t : Json.arr(Json.objAt(server, "Twitter"), "Tweets")) {
			tweets.add(t.getAsJsonObject().deepCopy());
		}
		tweets.sort((a, b) -> Long.compare(Json.asObj(b).get("id").getAsLong(), Json.asObj(a).get("id").getAsLong()));
		notifyAll();
	}

	// ------------------------------------------------------------------ inspection (tests)

	/** The whole changeable state as JSON (users with their passwords: it is a test view). */
	public synchronized JsonObject snapshot() {
		JsonObject o = new JsonObject();
		o.add("users", gson.toJsonTree(users));
		o.add("schedules", gson.toJsonTree(schedules));
		o.add("checkIns", gson.toJsonTree(checkIns));
		o.add("likes", gson.toJsonTree(likes));
		o.add("comments", gson.toJsonTree(comments));
		o.add("registrations", gson.toJsonTree(registrations));
		o.add("ratings", gson.toJsonTree(ratings));
		o.add("pollAnswers", gson.toJsonTree(pollAnswers));
		o.add("quizResults", gson.toJsonTree(quizResults));
		o.add("surveyResponses", gson.toJsonTree(surveyResponses));
		o.add("questions", gson.toJsonTree(questions));
		o.add("leaderActivities", gson.toJsonTree(leaderActivities));
		o.add("notifications", gson.toJsonTree(notifications));
		o.add("expenses", gson.toJsonTree(expenses));
		o.add("uploads", gson.toJsonTree(uploadTimes));
		o.add("outbox", gson.toJsonTree(outbox));
		o.add("parseObjects", gson.toJsonTree(parseObjects));
		o.add("pubnubMessages", gson.toJsonTree(pubnubMessages));
		o.add("tweets", gson.toJsonTree(tweets));
		o.add("changed", gson.toJsonTree(changed));
		return o;
	}

	/** The stored profile of a user name (case-insensitive), or null. */
	public synchronized JsonObject user(String userName) {
		for (JsonObject u : users.values()) {
			if (Json.str(u, "UserName").equalsIgnoreCase(userName)) {
				return u.deepCopy();
			}
		}
		return null;
	}

	/** Time (ms) of the last change to what the event's feeds answer (0 = unchanged since loading). */
	public synchronized long changedAt(String eventKey) {
		Long t = changed.get(eventKey);
		return t == null ? 0 : t;
	}

	/** Publishes an event notification (as the organiser's back office would); the feeds and CheckUpdates show it. */
	public synchronized JsonObject addNotification(String eventKey, String title, String description) {
		long now = System.currentTimeMillis();
		JsonObject n = Json.obj("EUP_EventUpdateKEY", UUID.randomUUID().toString(), "EUP_Title", title,
				"EUP_Description", description, "EUP_AlertActionDate", netDate(now),
				"EUP_AlertActionDate_Formatted", formatted(now), "EUP_CreateDate_Formatted", formatted(now),
				"IsDeepLink", false, "DeepLinkValue", "", "DeepLinkProfileName", "");
		notifications.computeIfAbsent(eventKey, k -> new ArrayList<>()).add(0, n);
		touch(eventKey);
		return n;
	}

	// ------------------------------------------------------------------ helpers for the services

	void upload(String path, byte[] bytes) {
		uploads.put(path, bytes);
		uploadTimes.put(path, System.currentTimeMillis());
	}

	void touch(String eventKey) {
		changed.put(eventKey, System.currentTimeMillis());
	}

	JsonObject event(String eventKey) {
		if (eventKey == null) {
			return null;
		}
		for (Map.Entry<String, JsonObject> e : events.entrySet()) {
			if (e.getKey().equalsIgnoreCase(eventKey)) {
				return e.getValue();
			}
		}
		return null;
	}

	/** The event's folder name as stored (keys compare case-insensitively). */
	String eventKey(String eventKey) {
		if (eventKey == null) {
			return null;
		}
		for (String k : events.keySet()) {
			if (k.equalsIgnoreCase(eventKey)) {
				return k;
			}
		}
		return null;
	}

	JsonElement module(String eventKey, String name) {
		String k = eventKey(eventKey);
		return k == null ? null : modules.get(k).get(name.toLowerCase(Locale.ROOT));
	}

	JsonObject clientFile(String clientKey, String name) {
		File f = new File(new File(dataDir, clientKey.toLowerCase(Locale.ROOT)), name + ".json");
		try {
			return f.isFile() ? Json.read(f).getAsJsonObject() : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	JsonObject userByKey(String profileKey) {
		if (profileKey == null) {
			return null;
		}
		for (Map.Entry<String, JsonObject> e : users.entrySet()) {
			if (e.getKey().equalsIgnoreCase(profileKey)) {
				return e.getValue();
			}
		}
		return null;
	}

	JsonObject userByName(String clientKey, String userName) {
		for (JsonObject u : users.values()) {
			if (Json.str(u, "UserName").equalsIgnoreCase(userName) && Json.str(u, "ClientKEY").equalsIgnoreCase(clientKey)) {
				return u;
			}
		}
		return null;
	}

	/** Bytes of a file below /files/: an upload, else an image or document of the data folder. */
	byte[] file(String path) {
		byte[] b = uploads.get(path);
		if (b != null) {
			return b;
		}
		File f = new File(dataDir, path);
		try {
			if (isPublic(path) && f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
				return Files.readAllBytes(f.toPath());
			}
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Only images and documents are served, never the JSON data (it holds passwords). */
	static boolean isPublic(String path) {
		return path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|pdf|txt|docx?|xlsx?|pptx?|mp3|mp4)$");
	}

	/** Images and documents of an event folder as "ekey/sub/name" paths, sorted. */
	List<String> eventFiles(String eventKey) {
		List<String> out = new ArrayList<>();
		String k = eventKey(eventKey);
		if (k != null) {
			collect(new File(dataDir, k), k, out);
		}
		Collections.sort(out);
		return out;
	}

	private static void collect(File dir, String rel, List<String> out) {
		File[] fs = dir.listFiles();
		if (fs == null) {
			return;
		}
		for (File f : fs) {
			if (f.isDirectory()) {
				collect(f, rel + "/" + f.getName(), out);
			} else if (isPublic(f.getName())) {
				out.add(rel + "/" + f.getName());
			}
		}
	}

	/** Next PubNub timetoken: 100-ns units since 1970, strictly increasing. */
	synchronized long nextTimetoken() {
		long t = System.currentTimeMillis() * 10000L;
		lastTimetoken = Math.max(t, lastTimetoken + 1);
		return lastTimetoken;
	}

	// ------------------------------------------------------------------ date formats of the event service

	/** .NET JSON date in US Eastern standard time, as the service writes them: /Date(1521072000000-0500)/ */
	static String netDate(long ms) {
		return "/Date(" + ms + "-0500)/";
	}

	/** Milliseconds of a .NET JSON date, or -1. */
	static long parseNetDate(String s) {
		int a = s.indexOf('(');
		if (a < 0) {
			return -1;
		}
		int b = a + 1;
		if (b < s.length() && s.charAt(b) == '-') {
			b++;
		}
		while (b < s.length() && Character.isDigit(s.charAt(b))) {
			b++;
		}
		try {
			return Long.parseLong(s.substring(a + 1, b));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String formatted(long ms) {
		return fmt("MMMM d, yyyy, hh:mm a").format(new Date(ms));
	}

	static SimpleDateFormat fmt(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	static String key(String... parts) {
		return String.join("|", parts).toLowerCase(Locale.ROOT);
	}
}
