package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * The event service under /api/ (ApplicationClass.EventsUrl): every call the app makes there.
 * Paths compare case-insensitively, query names too; request bodies are read case-insensitively.
 */
final class EventApi {

	/** Feed path (lower case, after /api/) → module document, as the app names the saved file. */
	private static final Map<String, String> FEEDS = new HashMap<>();

	static {
		String[] m = {"event/presenters", "Presenters", "event/tracks", "Tracks", "event/info", "Info",
				"event/activities", "Activities", "event/menu", "Menu", "event/sponsors", "Sponsers", "event/maps", "Maps",
				"event/areainfo", "AreaInfo", "event/exhibitors", "Exhibitors", "event/attendeelist", "Attendees",
				"event/twitter", "Twitter", "event/surveys", "Surveys", "event/notifications", "Notification",
				"event/facebook", "Facebook", "event/vimeo", "Vimeo", "event/favorites", "Favorites",
				"event/customelements", "Customelements", "event/poll/mappings", "PollShowMapping",
				"event/youtube", "Youtube", "event/documents", "Documents", "event/customlinks", "CustomLinks",
				"event/getnewsfeed", "getnewsfeed", "event/analytics", "Analytics", "event/photoshare", "photoshare",
				"event/theme", "theme", "event/countlyanalytics", "CountlyAnalytics", "event/me", "MeModule",
				"event/ibeacons", "IBeacons", "event/evententitycount", "evententitycount",
				"event/messagecenter/details", "MessageCenter", "event/scan", "scan", "event/question/settings", "questions",
				"event/abstracts", "abstracts", "event/authors", "authors", "event/presentations", "presentations",
				"event/turnoutnow", "turnoutnow", "event/instagram", "Instagram", "event/useractivitytypes", "UserActivityType",
				"event/schedule", "schedulesetting", "event/quizes", "Quizes", "event/acswinners", "ACSWinners",
				"event/uniprosupplierschedules", "UniProSupplierSchedules", "event/unipromemberschedules", "UniProMemberSchedules"};
		for (int i = 0; i < m.length; i += 2) {
			FEEDS.put(m[i], m[i + 1]);
		}
	}

	/** JSON names the app's Gson models give these lists (see src/main/java/com/valdatix/models). */
	private static final String MY_SESSIONS_LIST = "Groups";
	private static final String REGISTRATION_COUNT = "ActivityRegClass";
	private static final String USER_ACTIVITIES_LIST = "Activities";
	private static final String EXHIBITOR_SCHEDULES_LIST = "Schedules";

	private final Store store;

	EventApi(Store store) {
		this.store = store;
	}

	Resp handle(Req r, String path) throws Exception {
		String auth = Json.str(store.server, "BasicAuth");
		if (!auth.equals(r.header("Authorization"))) {
			return new Resp(401, "text/plain", "Authorization has been denied for this request.".getBytes(StandardCharsets.UTF_8));
		}
		String p = path.toLowerCase(Locale.ROOT);
		if (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		synchronized (store) {
			if (r.method.equals("POST")) {
				return post(r, p);
			}
			if (r.method.equals("GET")) {
				return get(r, p);
			}
			return Resp.status(405, "Method not allowed");
		}
	}

	/** GET /files/<path>: images, documents, uploaded pictures and receipts. */
	Resp file(String path) {
		synchronized (store) {
			byte[] b = store.file(path);
			if (b == null) {
				return Resp.status(404, "Not found");
			}
			String n = path.toLowerCase(Locale.ROOT);
			String type = n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif"
					: n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".txt") ? "text/plain"
					: n.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
			return Resp.bytes(b, type);
		}
	}

	// =================================================================== GET

	private Resp get(Req r, String p) throws Exception {
		String ekey = store.eventKey(r.q("EventKey"));
		String pk = r.q("UserProfileKey");
		switch (p) {
			case "client/events":
				return eventList(r.q("ClientKey"));
			case "serverdatetime":
				return Resp.json(new JsonPrimitive(Store.fmt("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date())));
			case "event/checkupdates":
				return ekey == null ? Resp.status(404, "Unknown event") : Resp.text(String.valueOf(hasUpdate(ekey, r.q("DownloadDate"))));
			case "event/imagesupdates":
				return ekey == null ? Resp.status(404, "Unknown event") : imagesUpdates(ekey, r.q("DownloadDate"));
			case "client/settings":
				return clientDoc(r.q("ClientKey"), "AppSettings");
			case "applicationresources":
				return resources(r.q("Culture"));
			case "event/userprofile/settings":
				return clientDoc(r.q("ClientKey"), "UserProfileSettings");
			case "event/userprofile":
				return profile(r.q("ClientKey"), r.q("UserProfileKEY"));
			case "event/userprofile/isattendee":
				return isAttendee(r.q("ApplicationUserKey"), ekey);
			case "event/userprofile/activities":
				return ekey == null ? Resp.status(404, "Unknown event") : assignedActivities(ekey, pk);
			case "event/schedule/sync":
				return Resp.json(scheduleReply(ekey, pk));
			case "event/activity/checkedin":
				return checkedIn(ekey, pk);
			case "event/mysessions":
				return mySessions(ekey, pk);
			case "event/activity/likecount":
				return likeCount(ekey, r.q("ActivityKey"), pk);
			case "event/activity/commentcount":
				return commentCount(ekey, r.q("ActivityKey"), pk);
			case "event/activity/comments":
				return commentList(ekey, r.q("ActivityKey"));
			case "event/activity/registrationcount":
				return registrationCount(ekey, r.q("ActivityKey"), pk);
			case "event/poll/questions":
				return pollQuestions(r.q("MappingElementKey"), r.q("Clientkey"));
			case "event/poll/results":
				return pollResults(r.q("SurveyMappingKEY"), r.q("SurveyElementKEY"));
			case "event/activity/likes":
				return likeList(ekey, r.q("ActivityKey"));
			case "event/questions":
				return questionList(ekey, r.q("ActivityKey"));
			case "event/notificationgroups":
				return notificationGroups(ekey, pk);
			case "event/messagecenter/groups":
				return messageCenterGroups(ekey, pk);
			case "event/evaluation/attendees":
				return evaluations(ekey, pk);
			case "event/photogallery":
				return ekey == null ? Resp.status(404, "Unknown event") : gallery(ekey);
			case "event/matchmaking/settings":
				JsonObject mm = Json.objAt(store.event(ekey), "MatchMakingSettings");
				return mm == null ? Resp.status(404, "Unknown event") : Resp.json(Json.obj("Settings", mm));
			case "client/appversion":
				JsonObject versions = r.q("ClientKey") == null ? null : store.clientFile(r.q("ClientKey"), "AppVersion");
				JsonObject v = Json.objAt(versions, String.valueOf(r.q("Platform")));
				return v == null ? Resp.status(404, "Unknown client or platform") : Resp.json(v);
			case "event/leaderboard":
				return leaderboard(ekey);
			case "event/useractivities":
				return userActivities(ekey, pk);
			case "event/pubnubkeys":
				return pubnubKeys(ekey);
			case "event/userprofileexpensedetails":
				return expenseDetails(ekey, r.q("UserProfileKEY"));
			case "event/expense/elements":
				return clientDoc(r.q("ClientKey"), "ExpenseElements");
			case "event/exhibitor/schedules":
				return exhibitorSchedules(ekey, r.q("ExhibitorKey"));
			default:
				String module = FEEDS.get(p);
				if (module == null) {
					return Resp.status(404, "No such call: " + p);
				}
				if (ekey == null) {
					return Resp.status(404, "Unknown event");
				}
				return feed(ekey, module, r);
		}
	}

	/** The events of a client, as the event list shows them (with each event's access code). */
	private Resp eventList(String clientKey) {
		JsonArray list = new JsonArray();
		for (JsonObject ev : store.events.values()) {
			JsonObject e = Json.objAt(ev, "Event");
			if (clientKey != null && Json.str(e, "CEV_ClientKEY").equalsIgnoreCase(clientKey)) {
				list.add(e);
			}
		}
		return Resp.json(Json.obj("Events", list));
	}

	/** CheckUpdates: true when what the event's feeds answer changed at or after DownloadDate (yyyy-MM-ddTHH:mm:ss, UTC). */
	boolean hasUpdate(String ekey, String downloadDate) {
		long changed = store.changedAt(ekey);
		if (changed == 0) {
			return false;
		}
		if (downloadDate == null || downloadDate.isEmpty()) {
			return true;
		}
		try {
			return changed >= Store.fmt("yyyy-MM-dd'T'HH:mm:ss").parse(downloadDate).getTime();
		} catch (ParseException e) {
			return true;
		}
	}

	/** The event's images and documents; with DownloadDate only those changed since then. */
	private Resp imagesUpdates(String ekey, String downloadDate) {
		JsonArray a = new JsonArray();
		long since = -1;
		if (downloadDate != null && !downloadDate.isEmpty()) {
			try {
				since = Store.fmt("yyyy-MM-dd'T'HH:mm:ss").parse(downloadDate).getTime();
			} catch (ParseException e) {
				since = -1;
			}
		}
		for (String f : store.eventFiles(ekey)) {
			if (since < 0 || new File(store.dataDir, f).lastModified() >= since) {
				a.add(f);
			}
		}
		return Resp.json(a);
	}

	private Resp clientDoc(String clientKey, String name) {
		JsonObject o = clientKey == null ? null : store.clientFile(clientKey, name);
		return o == null ? Resp.status(404, "Unknown client") : Resp.json(o);
	}

	private Resp resources(String culture) throws IOException {
		File f = new File(store.dataDir, "Resources." + culture + ".json");
		if (culture == null || !f.isFile()) {
			f = new File(store.dataDir, "Resources.json");
		}
		return Resp.json(Json.read(f));
	}

	/** A module document of the event; the attendee list, notifications and poll mappings are built from the store. */
	private Resp feed(String ekey, String module, Req r) throws ParseException {
		JsonElement doc = store.module(ekey, module);
		switch (module) {
			case "Attendees":
				return doc == null ? Resp.status(404, "No attendee list") : Resp.json(attendees(ekey, doc.getAsJsonObject()));
			case "Notification":
				return notifications(ekey, doc, r.q("CreateDate"));
			case "PollShowMapping":
				JsonArray maps = new JsonArray();
				for (JsonElement m : Json.arr(Json.objAt(store.event(ekey), "Polls"), "Mappings")) {
					maps.add(m);
				}
				return Resp.json(Json.obj("Mappings", maps));
			default:
				return doc == null ? Resp.status(404, "Module not used by this event") : Resp.json(doc);
		}
	}

	/** The attendee list: the loaded one plus every user who registered for the event and chose to be listed. */
	private JsonObject attendees(String ekey, JsonObject doc) {
		JsonObject out = doc.deepCopy();
		String listKey = "Attendees";
		for (Map.Entry<String, JsonElement> e : out.entrySet()) {
			if (e.getValue().isJsonArray()) {
				listKey = e.getKey();
				break;
			}
		}
		JsonArray list = Json.arr(out, listKey);
		for (JsonObject u : store.users.values()) {
			JsonObject eup = eventProfile(u, ekey);
			if (eup == null || !Json.bool(eup, "DisplayInAttendeeList")) {
				continue;
			}
			list.add(Json.obj("ERE_EventRegistrationKey", Json.str(eup, "EventUserProfileKey"), "ERE_FirstName", Json.str(u, "FirstName"),
					"ERE_LastName", Json.str(u, "LastName"), "ERE_MiddleName", Json.str(u, "MiddleName"), "ERE_Prefix", Json.str(u, "Prefix"),
					"ERE_Suffix", Json.str(u, "Suffix"), "ERE_Title", Json.str(u, "Title"), "ERE_CompanyName", Json.str(u, "Employer"),
					"ERE_City", Json.str(u, "City"), "ERE_State", Json.str(u, "State"), "ERE_Country", Json.str(u, "Country"),
					"ERE_ProfileImage", Json.str(u, "ProfileImage"), "PostalCode", Json.str(u, "PostalCode"),
					"Designation", Json.str(u, "Designation"), "Keywords", "", "UpdateDate", Json.str(u, "UpdateDate"),
					"ProfileImageUpdateDate", Json.str(u, "UpdateDate"), "UserProfileKEY", Json.str(u, "UserProfileKEY"),
					"DisplayInAttendeeList", true, "DisplayInMessageCenter", true));
		}
		out.add(listKey, list);
		return out;
	}

	private Resp notifications(String ekey, JsonElement doc, String createDate) throws ParseException {
		long after = -1;
		if (createDate != null && !createDate.isEmpty()) {
			after = Store.fmt("MMMM d, yyyy, hh:mm a").parse(createDate).getTime();
		}
		JsonArray list = new JsonArray();
		for (JsonObject n : store.notifications.get(ekey)) {
			if (after < 0 || Store.fmt("MMMM d, yyyy, hh:mm a").parse(Json.str(n, "EUP_CreateDate_Formatted")).getTime() > after) {
				list.add(n);
			}
		}
		JsonObject settings = doc != null ? Json.objAt(doc.getAsJsonObject(), "Settings") : null;
		return Resp.json(Json.obj("Notifications", list, "Settings", settings != null ? settings : new JsonObject()));
	}

	// ------------------------------------------------------------------ profiles

	private Resp profile(String clientKey, String profileKey) {
		JsonObject settings = clientKey == null ? null : store.clientFile(clientKey, "UserProfileSettings");
		if (settings == null) {
			return Resp.status(404, "Unknown client");
		}
		JsonArray profiles = new JsonArray();
		JsonObject u = store.userByKey(profileKey);
		if (u != null && Json.str(u, "ClientKEY").equalsIgnoreCase(clientKey)) {
			profiles.add(publicProfile(u));
		}
		return Resp.json(Json.obj("Profiles", profiles, "Settings", settings));
	}

	/** The profile fields of a user (those of the sample user in server.json besides the keys the service sets itself). */
	private static final String[] PROFILE_FIELDS = {"UserName", "Email", "Prefix", "FirstName", "MiddleName", "LastName", "Suffix",
			"NickName", "Title", "Employer", "Phone", "Fax", "AddressLine1", "AddressLine2", "AddressLine3", "City", "State", "PostalCode",
			"Country", "Chapter", "Designation", "Description", "Summary", "DetailInfo", "Notes", "ProfileImage", "ShareDisplayAddress",
			"ShareDisplayEmail", "ShareDisplayEmployerInfo", "ShareDisplayPhone"};

	/** The user's profile as the service answers it: every profile field, empty where the user gave none, no password. */
	private static JsonObject publicProfile(JsonObject u) {
		JsonObject p = u.deepCopy();
		p.remove("Password");
		p.remove("PasswordExpired");
		p.remove("PasswordState");
		for (String f : PROFILE_FIELDS) {
			if (Json.get(p, f) == null) {
				p.addProperty(f, "");
			}
		}
		if (Json.get(p, "SocialInfo") == null) {
			p.add("SocialInfo", Json.obj("FacebookPageURL", "", "TwitterPageURL", "", "LinkedInPageURL", "", "GooglePlusPageURL", ""));
		}
		return p;
	}

	private static JsonObject eventProfile(JsonObject u, String ekey) {
		for (JsonElement e : Json.arr(u, "EventUserProfiles")) {
			if (Json.str(e.getAsJsonObject(), "EventKey").equalsIgnoreCase(ekey)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private Resp isAttendee(String profileKey, String ekey) {
		JsonObject u = store.userByKey(profileKey);
		JsonObject eup = u == null || ekey == null ? null : eventProfile(u, ekey);
		return Resp.json(Json.obj("IsSuccess", eup != null, "AdditionalData", eup != null ? Json.str(u, "UserProfileKEY") : "",
				"PrimaryKey", eup != null ? Json.str(eup, "EventUserProfileKey") : ""));
	}

	// ------------------------------------------------------------------ sessions

	/** All activities of the event (any list in Activities.json whose items carry EAC_EventActivityKEY). */
	private List<JsonObject> activities(String ekey) {
		List<JsonObject> out = new ArrayList<>();
		JsonElement doc = store.module(ekey, "Activities");
		if (doc != null) {
			collectActivities(doc, out);
		}
		return out;
	}

	private static void collectActivities(JsonElement e, List<JsonObject> out) {
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				collectActivities(x, out);
			}
		} else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("EAC_EventActivityKEY") && o.has("EAC_ActivityName")) {
				out.add(o);
				return;
			}
			for (Map.Entry<String, JsonElement> m : o.entrySet()) {
				collectActivities(m.getValue(), out);
			}
		}
	}

	private JsonObject activity(String ekey, String activityKey) {
		for (JsonObject a : activities(ekey)) {
			if (Json.str(a, "EAC_EventActivityKEY").equalsIgnoreCase(activityKey)) {
				return a;
			}
		}
		return null;
	}

	/** Sessions the organiser assigned to the user (Event.json AssignedSessions), in the shape of the pre-assigned feed. */
	private Resp assignedActivities(String ekey, String pk) {
		JsonArray list = new JsonArray();
		for (String ak : assigned(ekey, pk)) {
			JsonObject a = activity(ekey, ak);
			if (a == null) {
				continue;
			}
			JsonObject presenter = null;
			for (JsonElement pe : Json.arr(a, "ActivityPresenters")) {
				presenter = pe.getAsJsonObject();
				break;
			}
			list.add(Json.obj("EAC_EventActivityKEY", Json.str(a, "EAC_EventActivityKEY"), "EAC_ActivityName", Json.str(a, "EAC_ActivityName"),
					"EAC_Date", Json.str(a, "EAC_Date"), "ELR_Name", Json.str(a, "ELR_Name"), "EAC_StartTime", Json.str(a, "EAC_StartTime"),
					"EAC_EndTime", Json.str(a, "EAC_EndTime"), "EAC_Thumbnail", Json.str(a, "EAC_Imagepath"),
					"EPR_FirstName", Json.str(presenter, "EPR_FirstName"), "EPR_LastName", Json.str(presenter, "EPR_LastName")));
		}
		return Resp.json(Json.obj("Activities", list));
	}

	private List<String> assigned(String ekey, String pk) {
		List<String> out = new ArrayList<>();
		JsonObject map = Json.objAt(store.event(ekey), "AssignedSessions");
		for (JsonElement e : Json.arr(map, pk == null ? "" : pk)) {
			out.add(e.getAsString());
		}
		return out;
	}

	/** My sessions: the ones the user registered for and the ones assigned to the user. */
	private Resp mySessions(String ekey, String pk) {
		Set<String> keys = new LinkedHashSet<>(assigned(ekey, pk));
		Set<String> reg = new LinkedHashSet<>();
		for (Map.Entry<String, Set<String>> e : store.registrations.entrySet()) {
			if (e.getKey().startsWith(Store.key(ekey == null ? "" : ekey) + "|") && pk != null && e.getValue().contains(pk.toLowerCase(Locale.ROOT))) {
				reg.add(e.getKey().substring(e.getKey().indexOf('|') + 1));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : ekey == null ? Collections.<JsonObject>emptyList() : activities(ekey)) {
			String ak = Json.str(a, "EAC_EventActivityKEY");
			if (keys.contains(ak) || reg.contains(ak.toLowerCase(Locale.ROOT))) {
				list.add(Json.obj("ActivityKey", ak));
			}
		}
		return Resp.json(Json.obj(MY_SESSIONS_LIST, list));
	}

	private Resp checkedIn(String ekey, String pk) {
		JsonObject u = store.userByKey(pk);
		if (ekey == null || u == null) {
			return Resp.json(Json.obj("Result", Json.obj("IsSuccess", false, "Message", "Unknown event or user"), "List", new JsonArray()));
		}
		JsonArray list = new JsonArray();
		for (String ak : store.checkIns.getOrDefault(Store.key(ekey, pk), Collections.emptySet())) {
			list.add(Json.obj("ActivityKey", ak));
		}
		return Resp.json(Json.obj("Result", Json.obj("IsSuccess", true), "List", list));
	}

	private Resp likeCount(String ekey, String ak, String pk) {
		Set<String> who = store.likes.getOrDefault(Store.key(String.valueOf(ekey), String.valueOf(ak)), Collections.emptySet());
		return Resp.json(Json.obj("LikeCount", Json.obj("TotalCount", who.size(),
				"UserLiked", pk != null && who.contains(pk.toLowerCase(Locale.ROOT)))));
	}

	private Resp commentCount(String ekey, String ak, String pk) {
		List<JsonObject> list = store.comments.getOrDefault(Store.key(String.valueOf(ekey), String.valueOf(ak)), Collections.emptyList());
		boolean mine = false;
		for (JsonObject c : list) {
			mine |= pk != null && Json.str(c, "UserProfileKey").equalsIgnoreCase(pk);
		}
		return Resp.json(Json.obj("CommentCount", Json.obj("TotalCount", list.size(), "UserCommented", mine)));
	}

	private Resp commentList(String ekey, String ak) {
		JsonArray a = new JsonArray();
		for (JsonObject c : store.comments.getOrDefault(Store.key(String.valueOf(ekey), String.valueOf(ak)), Collections.emptyList())) {
			a.add(c);
		}
		return Resp.json(Json.obj("Comments", a));
	}

	private Resp registrationCount(String ekey, String ak, String pk) {
		Set<String> who = store.registrations.getOrDefault(Store.key(String.valueOf(ekey), String.valueOf(ak)), Collections.emptySet());
		return Resp.json(Json.obj(REGISTRATION_COUNT, Json.obj("TotalActionCount", who.size(),
				"UserActionDone", pk != null && who.contains(pk.toLowerCase(Locale.ROOT)))));
	}

	// ------------------------------------------------------------------ polls, leaderboard, keys, expenses, exhibitors

	private Resp pollQuestions(String mappingElementKey, String clientKey) {
		JsonArray maps = new JsonArray();
		JsonArray surveys = new JsonArray();
		Set<String> wanted = new LinkedHashSet<>();
		for (JsonObject ev : store.events.values()) {
			if (clientKey != null && !Json.str(Json.objAt(ev, "Event"), "CEV_ClientKEY").equalsIgnoreCase(clientKey)) {
				continue;
			}
			JsonObject polls = Json.objAt(ev, "Polls");
			for (JsonElement m : Json.arr(polls, "Mappings")) {
				if (Json.str(m.getAsJsonObject(), "SMA_MappingElementKEY").equalsIgnoreCase(String.valueOf(mappingElementKey))) {
					maps.add(m);
					wanted.add(Json.str(m.getAsJsonObject(), "SMA_ClientSurveyKEY"));
				}
			}
			for (JsonElement sv : Json.arr(polls, "Surveys")) {
				if (wanted.contains(Json.str(sv.getAsJsonObject(), "CSU_ClientSurveyKEY"))) {
					surveys.add(sv);
				}
			}
		}
		return Resp.json(Json.obj("Mappings", maps, "Surveys", surveys));
	}

	/** Votes per choice of a poll question (all questions of the poll without SurveyElementKEY). */
	private Resp pollResults(String mappingKey, String elementKey) {
		String surveyKey = null;
		JsonArray surveys = new JsonArray();
		for (JsonObject ev : store.events.values()) {
			for (JsonElement m : Json.arr(Json.objAt(ev, "Polls"), "Mappings")) {
				if (Json.str(m.getAsJsonObject(), "SMA_SurveyMappingKEY").equalsIgnoreCase(String.valueOf(mappingKey))) {
					surveyKey = Json.str(m.getAsJsonObject(), "SMA_ClientSurveyKEY");
					surveys = Json.arr(Json.objAt(ev, "Polls"), "Surveys");
				}
			}
		}
		if (surveyKey == null) {
			return Resp.status(404, "Unknown poll");
		}
		List<JsonObject> answers = store.pollAnswers.getOrDefault(mappingKey.toLowerCase(Locale.ROOT), Collections.emptyList());
		JsonArray list = new JsonArray();
		for (JsonElement sv : surveys) {
			if (!Json.str(sv.getAsJsonObject(), "CSU_ClientSurveyKEY").equals(surveyKey)) {
				continue;
			}
			for (JsonElement el : Json.arr(sv.getAsJsonObject(), "SurveyElements")) {
				String ek = Json.str(el.getAsJsonObject(), "SEL_SurveyElementKEY");
				if (elementKey != null && !elementKey.isEmpty() && !ek.equalsIgnoreCase(elementKey)) {
					continue;
				}
				for (JsonElement it : Json.arr(el.getAsJsonObject(), "ElementItems")) {
					String ik = Json.str(it.getAsJsonObject(), "SEI_SurveyElementItemKEY");
					int count = 0;
					for (JsonObject a : answers) {
						for (JsonElement e : Json.arr(a, "Elements")) {
							count += Json.str(e.getAsJsonObject(), "SurveyElementItemKey").equalsIgnoreCase(ik) ? 1 : 0;
						}
					}
					list.add(Json.obj("SEL_SurveyElementKEY", ek, "SEI_SurveyElementItemKEY", ik,
							"SEI_Label", Json.str(it.getAsJsonObject(), "SEI_Label"), "Count", count));
				}
			}
		}
		return Resp.json(Json.obj("SurveyMappingKEY", mappingKey, "TotalResponses", answers.size(), "Results", list));
	}

	/** Points of each user of the event: the points of the activity types of the activities they were credited with. */
	private List<Map.Entry<String, Integer>> ranking(String ekey) {
		Map<String, Integer> points = new LinkedHashMap<>();
		for (JsonObject a : store.leaderActivities.getOrDefault(ekey, Collections.emptyMap()).values()) {
			points.merge(Json.str(a, "UserProfileKey").toLowerCase(Locale.ROOT), typePoints(ekey, Json.str(a, "UserActivityTypeKey")), Integer::sum);
		}
		List<Map.Entry<String, Integer>> list = new ArrayList<>(points.entrySet());
		list.sort((a, b) -> b.getValue() - a.getValue());
		return list;
	}

	private JsonObject activityType(String ekey, String typeKey) {
		JsonElement doc = store.module(ekey, "UserActivityType");
		for (JsonElement t : Json.arr(doc == null ? null : doc.getAsJsonObject(), "ActivityTypes")) {
			if (Json.str(t.getAsJsonObject(), "UserActivityTypeKey").equalsIgnoreCase(typeKey)) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	private int typePoints(String ekey, String typeKey) {
		return (int) Json.num(activityType(ekey, typeKey), "Points", 0);
	}

	private Resp leaderboard(String ekey) {
		JsonArray list = new JsonArray();
		if (ekey != null) {
			int rank = 0;
			for (Map.Entry<String, Integer> e : ranking(ekey)) {
				JsonObject u = store.userByKey(e.getKey());
				JsonObject eup = u == null ? null : eventProfile(u, ekey);
				rank++;
				list.add(Json.obj("Rank", "#" + rank, "RankNo", rank, "UserProfileKey", u == null ? e.getKey() : Json.str(u, "UserProfileKEY"),
						"EventUserProfileKey", Json.str(eup, "EventUserProfileKey"), "FirstName", Json.str(u, "FirstName"),
						"LastName", Json.str(u, "LastName"), "Title", Json.str(u, "Title"), "Employer", Json.str(u, "Employer"),
						"ProfileImage", Json.str(u, "ProfileImage"), "Points", String.valueOf(e.getValue())));
			}
		}
		return Resp.json(Json.obj("Result", Json.obj("IsSuccess", ekey != null), "List", list));
	}

	private Resp userActivities(String ekey, String pk) {
		JsonObject u = store.userByKey(pk);
		if (ekey == null || u == null) {
			return Resp.json(Json.obj("Result", Json.obj("IsSuccess", false), "UserProfile", Json.obj("UserProfileKey", ""),
					USER_ACTIVITIES_LIST, new JsonArray()));
		}
		int points = 0;
		int rank = 0;
		int i = 0;
		for (Map.Entry<String, Integer> e : ranking(ekey)) {
			i++;
			if (e.getKey().equalsIgnoreCase(pk)) {
				points = e.getValue();
				rank = i;
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : store.leaderActivities.getOrDefault(ekey, Collections.emptyMap()).values()) {
			if (Json.str(a, "UserProfileKey").equalsIgnoreCase(pk)) {
				JsonObject type = activityType(ekey, Json.str(a, "UserActivityTypeKey"));
				list.add(Json.obj("UserActivityTypeName", Json.str(type, "UserActivityTypeName"), "Points", String.valueOf((int) Json.num(type, "Points", 0)),
						"Content", Json.str(a, "Content")));
			}
		}
		return Resp.json(Json.obj("Result", Json.obj("IsSuccess", true), "UserProfile", Json.obj("UserProfileKey", Json.str(u, "UserProfileKEY"),
				"FirstName", Json.str(u, "FirstName"), "LastName", Json.str(u, "LastName"), "Title", Json.str(u, "Title"),
				"ProfileImage", Json.str(u, "ProfileImage"), "Points", String.valueOf(points), "RankNo", rank == 0 ? "" : "#" + rank), USER_ACTIVITIES_LIST, list));
	}

	private Resp pubnubKeys(String ekey) {
		JsonObject keys = Json.objAt(store.event(ekey), "PubnubKeys");
		return keys == null ? Resp.status(404, "Unknown event") : Resp.json(Json.obj("Keys", keys));
	}

	private Resp expenseDetails(String ekey, String pk) {
		JsonObject u = store.userByKey(pk);
		if (ekey == null || u == null) {
			return Resp.text("usernotexists");
		}
		JsonArray headers = new JsonArray();
		for (JsonObject h : store.expenses.getOrDefault(Store.key(ekey, pk), Collections.emptyList())) {
			headers.add(h);
		}
		JsonObject settings = Json.objAt(store.event(ekey), "ExpenseSettings");
		return Resp.json(Json.obj("ExpenseHeaders", headers, "Settings", settings != null ? settings : new JsonObject()));
	}

	/** The exhibitor's appointment slots; NoOfSlots is what is left after the appointments users put in their schedules. */
	private Resp exhibitorSchedules(String ekey, String exhibitorKey) {
		JsonArray list = new JsonArray();
		for (JsonElement e : Json.arr(store.event(ekey), "ExhibitorSchedules")) {
			JsonObject slot = e.getAsJsonObject();
			if (!Json.str(slot, "ExhibitorKey").equalsIgnoreCase(String.valueOf(exhibitorKey))) {
				continue;
			}
			String header = Json.str(slot, "ExhibitorAppointmentHeaderKey");
			int booked = 0;
			for (Map.Entry<String, Map<String, JsonObject>> sch : store.schedules.entrySet()) {
				if (sch.getKey().startsWith(Store.key(ekey) + "|") && sch.getValue().containsKey(header)) {
					booked++;
				}
			}
			JsonObject out = slot.deepCopy();
			out.addProperty("NoOfSlots", String.valueOf(Math.max(0, (int) Json.num(slot, "NoOfSlots", 0) - booked)));
			list.add(out);
		}
		return Resp.json(Json.obj(EXHIBITOR_SCHEDULES_LIST, list));
	}

	// =================================================================== POST

	private Resp post(Req r, String p) throws Exception {
		if (p.equals("event/userprofile/uploadprofileimage")) {
			return uploadProfileImage(r);
		}
		JsonObject b = Json.asObj(r.json());
		switch (p) {
			case "event/userprofile/validate":
				return login(b);
			case "event/userprofile/save":
				return saveProfile(b);
			case "event/userprofile/password/change":
				return changePassword(b);
			case "event/userprofile/password/forgot":
				return forgotPassword(b);
			case "event/schedule/sync":
				return syncSchedules(b);
			case "event/activity/checkin":
				return checkIn(b);
			case "event/activity/like":
				return like(b);
			case "event/activity/comment":
				return comment(b);
			case "event/activity/register":
				return register(b);
			case "event/activity/rate":
				return rate("Activity", b);
			case "event/presentation/rate":
				return rate("Presentation", b);
			case "event/presenter/rate":
				return rate("Presenter", b);
			case "event/poll/answer":
				return pollAnswer(b);
			case "event/survey/response":
				return surveyResponse(b);
			case "event/question":
				return askQuestion(b);
			case "event/question/moderate":
				return moderate(b);
			case "event/quiz/answers":
				return quiz(b);
			case "event/useractivities":
				return leaderPost(b);
			case "event/expense/save":
				return saveExpense(b);
			case "event/matchmaking":
				return matchMaking(b);
			default:
				return Resp.status(404, "No such call: " + p);
		}
	}

	// ------------------------------------------------------------------ sign-in, profile, password

	private Resp login(JsonObject b) {
		JsonObject u = store.userByName(Json.str(b, "ClientKEY"), Json.str(b, "UserName"));
		if (u == null || !Json.str(u, "Password").equals(Json.str(b, "Password"))) {
			return Resp.json(Json.obj("IsValid", false, "UserProfileKEY", "", "PasswordExpired", 0, "PasswordState", 0,
					"Message", "Invalid user name or password."));
		}
		JsonObject reply = Json.obj("IsValid", true, "UserProfileKEY", Json.str(u, "UserProfileKEY"),
				"PasswordExpired", (int) Json.num(u, "PasswordExpired", 0), "PasswordState", (int) Json.num(u, "PasswordState", 0), "Message", "");
		JsonArray categories = Json.arr(u, "Categories");
		if (categories.size() > 0) {
			reply.add("Categories", categories);
		}
		return Resp.json(reply);
	}

	/** Register (no UserProfileKEY) or edit a profile. */
	private Resp saveProfile(JsonObject b) {
		String client = Json.str(b, "ClientKEY").toLowerCase(Locale.ROOT);
		String name = Json.str(b, "UserName");
		String pk = Json.str(b, "UserProfileKEY");
		JsonObject u = pk.isEmpty() ? null : store.userByKey(pk);
		if (!pk.isEmpty() && u == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "PROFILE_NOT_FOUND", "PrimaryKey", ""));
		}
		if (name.isEmpty() || store.clientFile(client, "AppSettings") == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "PrimaryKey", ""));
		}
		JsonObject other = store.userByName(client, name);
		if (other != null && other != u) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "DUPLICATE", "PrimaryKey", ""));
		}
		if (u == null) {
			if (Json.str(b, "Password").isEmpty()) {
				return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "PrimaryKey", ""));
			}
			pk = UUID.randomUUID().toString();
			u = Json.obj("UserProfileKEY", pk, "UserProfileID", String.valueOf(nextProfileId()), "ClientKEY", client,
					"EventUserProfiles", new JsonArray());
			store.users.put(pk, u);
		}
		for (Map.Entry<String, JsonElement> e : b.entrySet()) {
			String k = e.getKey();
			if (k.equalsIgnoreCase("UserProfileKEY") || k.equalsIgnoreCase("ClientKEY") || k.equalsIgnoreCase("EventKey")
					|| k.equalsIgnoreCase("DisplayInAttendeeList") || k.equalsIgnoreCase("UserProfileID")
					|| (k.equalsIgnoreCase("Password") && Json.str(b, k).isEmpty())) {
				continue;
			}
			u.add(k, e.getValue());
		}
		u.addProperty("UpdateDate", Store.netDate(System.currentTimeMillis()));
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		if (ekey != null) {
			JsonObject eup = eventProfile(u, ekey);
			if (eup == null) {
				eup = Json.obj("EventKey", ekey, "EventUserProfileKey", UUID.randomUUID().toString());
				u.getAsJsonArray("EventUserProfiles").add(eup);
			}
			eup.addProperty("DisplayInAttendeeList", Json.bool(b, "DisplayInAttendeeList"));
		}
		for (JsonElement e : Json.arr(u, "EventUserProfiles")) {
			if (Json.bool(e.getAsJsonObject(), "DisplayInAttendeeList")) {
				store.touch(store.eventKey(Json.str(e.getAsJsonObject(), "EventKey")));
			}
		}
		if (ekey != null) {
			store.touch(ekey);
		}
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", pk));
	}

	private int nextProfileId() {
		int max = 1000;
		for (JsonObject u : store.users.values()) {
			max = Math.max(max, (int) Json.num(u, "UserProfileID", 0));
		}
		return max + 1;
	}

	private Resp uploadProfileImage(Req r) {
		Map<String, byte[]> parts = multipart(r);
		byte[] img = parts.get("uploadedfile");
		String client = parts.containsKey("ClientKey") ? new String(parts.get("ClientKey"), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT) : "";
		if (img == null || img.length == 0 || client.isEmpty() || store.clientFile(client, "AppSettings") == null) {
			return Resp.json(Json.obj("IsSuccess", false, "FilePath", ""));
		}
		String path = client + "/ProfileImages/" + UUID.randomUUID() + ".jpg";
		store.upload(path, img);
		return Resp.json(Json.obj("IsSuccess", true, "FilePath", path));
	}

	/** Parts of a multipart/form-data body by field name. */
	private static Map<String, byte[]> multipart(Req r) {
		Map<String, byte[]> out = new HashMap<>();
		String ct = String.valueOf(r.header("Content-Type"));
		int i = ct.indexOf("boundary=");
		if (i < 0) {
			return out;
		}
		byte[] delim = ("--" + ct.substring(i + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = r.body;
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
				int n = head.indexOf("name=\"");
				if (n >= 0) {
					String name = head.substring(n + 6, head.indexOf('"', n + 6));
					int end = next - 2; // CRLF before the delimiter
					byte[] v = new byte[Math.max(0, end - (headEnd + 4))];
					System.arraycopy(body, headEnd + 4, v, 0, v.length);
					out.put(name, v);
				}
			}
			pos = next;
		}
		return out;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private Resp changePassword(JsonObject b) {
		JsonObject u = userByNameOrEmail(Json.str(b, "ClientKEY"), Json.str(b, "UserName"));
		String status;
		if (u == null) {
			status = "EMAIL_ADDRESS_NOT_MATCHING";
		} else if (!Json.str(u, "Password").equals(Json.str(b, "OldPassword"))) {
			status = "OLD_PASS_NOT_MATCHING";
		} else if (Json.str(b, "Password").isEmpty()) {
			status = "ERROR";
		} else {
			u.addProperty("Password", Json.str(b, "Password"));
			u.addProperty("PasswordExpired", 0);
			u.addProperty("PasswordState", 0);
			status = "SUCCESS";
		}
		return Resp.json(Json.obj("IsSuccess", status.equals("SUCCESS"), "Status", status, "AdditionalData", ""));
	}

	/** Forgot password: a temporary password is mailed (kept in the store's outbox) and must be changed at next sign-in. */
	private Resp forgotPassword(JsonObject b) {
		JsonObject u = userByNameOrEmail(Json.str(b, "ClientKEY"), Json.str(b, "UserName"));
		if (u == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "PROFILE_NOT_FOUND", "AdditionalData", ""));
		}
		String temp = UUID.randomUUID().toString().substring(0, 8);
		u.addProperty("Password", temp);
		u.addProperty("PasswordState", 1);
		String to = Json.str(u, "Email").isEmpty() ? Json.str(u, "UserName") : Json.str(u, "Email");
		store.outbox.add(Json.obj("To", to, "Subject", "Password reset", "Body", "Your temporary password is " + temp));
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS", "AdditionalData", to));
	}

	private JsonObject userByNameOrEmail(String client, String name) {
		JsonObject u = store.userByName(client, name);
		if (u == null) {
			for (JsonObject x : store.users.values()) {
				if (Json.str(x, "Email").equalsIgnoreCase(name) && Json.str(x, "ClientKEY").equalsIgnoreCase(client)) {
					return x;
				}
			}
		}
		return u;
	}

	// ------------------------------------------------------------------ schedules, check-in, likes, comments, registration, ratings

	private Resp syncSchedules(JsonObject b) throws ParseException {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		String pk = Json.str(b, "UserProfileKey");
		if (ekey == null || store.userByKey(pk) == null) {
			return Resp.json(scheduleReply(ekey, pk));
		}
		Map<String, JsonObject> mine = store.schedules.computeIfAbsent(Store.key(ekey, pk), k -> new LinkedHashMap<>());
		for (JsonElement e : Json.arr(b, "Schedules")) {
			JsonObject it = e.getAsJsonObject();
			String local = Json.str(it, "LocalKey");
			if (local.isEmpty()) {
				continue;
			}
			if (Json.bool(it, "DeleteFlag")) {
				mine.remove(local);
				continue;
			}
			String date = Json.str(it, "ScheduleDate");
			if (date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
				date = Store.fmt("MM/dd/yyyy").format(Store.fmt("yyyy-MM-dd").parse(date));
			}
			JsonObject stored = it.deepCopy();
			stored.addProperty("ScheduleDate", date);
			stored.addProperty("DeleteFlag", false);
			mine.put(local, stored);
		}
		return Resp.json(scheduleReply(ekey, pk));
	}

	/** The user's whole current schedule of the event, in the sync reply shape. */
	private JsonObject scheduleReply(String ekey, String pk) {
		boolean ok = ekey != null && store.userByKey(pk) != null;
		JsonArray list = new JsonArray();
		if (ok) {
			for (JsonObject it : store.schedules.getOrDefault(Store.key(ekey, pk), Collections.emptyMap()).values()) {
				list.add(it);
			}
		}
		return Json.obj("Result", Json.obj("IsSuccess", ok, "Message", ok ? "" : "Unknown event or user"),
				"EventKey", ekey == null ? "" : ekey, "UserProfileKey", pk == null ? "" : pk, "Schedules", list);
	}

	private Resp checkIn(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		boolean ok = ekey != null;
		for (JsonElement e : Json.arr(b, "Profiles")) {
			JsonObject it = e.getAsJsonObject();
			String pk = Json.str(it, "UserProfileKEY");
			String ak = Json.str(it, "ActivityKEY");
			JsonObject a = ok ? activity(ekey, ak) : null;
			if (a == null || store.userByKey(pk) == null) {
				ok = false;
				continue;
			}
			Set<String> mine = store.checkIns.computeIfAbsent(Store.key(ekey, pk), k -> new LinkedHashSet<>());
			if (Json.bool(it, "IsDeleted")) {
				mine.remove(Json.str(a, "EAC_EventActivityKEY"));
			} else {
				mine.add(Json.str(a, "EAC_EventActivityKEY"));
			}
		}
		return Resp.json(Json.obj("IsSuccess", ok, "Message", ok ? "" : "Unknown event, session or user"));
	}

	private Resp like(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		if (ekey == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR"));
		}
		for (Map.Entry<String, JsonElement> m : b.entrySet()) {
			if (!m.getValue().isJsonArray()) {
				continue;
			}
			for (JsonElement e : m.getValue().getAsJsonArray()) {
				JsonObject it = e.getAsJsonObject();
				String who = Json.str(it, "UserProfileKey").isEmpty() ? Json.str(it, "DeviceID") : Json.str(it, "UserProfileKey");
				Set<String> set = store.likes.computeIfAbsent(Store.key(ekey, Json.str(it, "EntityKey")), k -> new LinkedHashSet<>());
				if (Json.num(it, "Like", 0) == 1 && !Json.bool(it, "Deleted")) {
					set.add(who.toLowerCase(Locale.ROOT));
				} else {
					set.remove(who.toLowerCase(Locale.ROOT));
				}
			}
		}
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS"));
	}

	/** Adds (or with Deleted, removes) a comment on a session. */
	private Resp comment(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		JsonObject u = store.userByKey(Json.str(b, "UserProfileKey"));
		if (ekey == null || u == null || activity(ekey, Json.str(b, "ActivityKey")) == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "PrimaryKey", ""));
		}
		List<JsonObject> list = store.comments.computeIfAbsent(Store.key(ekey, Json.str(b, "ActivityKey")), k -> new ArrayList<>());
		String key = Json.str(b, "CommentKey");
		if (Json.bool(b, "Deleted")) {
			boolean moderator = false;
			for (JsonElement m : Json.arr(store.event(ekey), "Moderators")) {
				moderator |= m.getAsString().equalsIgnoreCase(Json.str(u, "UserProfileKEY"));
			}
			boolean mod = moderator;
			boolean removed = list.removeIf(c -> Json.str(c, "CommentKey").equals(key)
					&& (mod || Json.str(c, "UserProfileKey").equalsIgnoreCase(Json.str(u, "UserProfileKEY"))));
			return Resp.json(Json.obj("IsSuccess", removed, "Status", removed ? "SUCCESS" : "NOT_AUTHORIZED", "PrimaryKey", key));
		}
		String text = Json.str(b, "Comment");
		if (text.trim().isEmpty()) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "PrimaryKey", ""));
		}
		long now = System.currentTimeMillis();
		JsonObject c = Json.obj("CommentKey", UUID.randomUUID().toString(), "ActivityKey", Json.str(b, "ActivityKey"),
				"UserProfileKey", Json.str(u, "UserProfileKEY"), "FirstName", Json.str(u, "FirstName"), "LastName", Json.str(u, "LastName"),
				"ProfileImage", Json.str(u, "ProfileImage"), "Comment", text, "CreateDate", Store.formatted(now));
		list.add(c);
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", Json.str(c, "CommentKey")));
	}

	private Resp register(JsonObject b) throws ParseException {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		String pk = Json.str(b, "UserProfileKey");
		String ak = Json.str(b, "ActivityKey");
		JsonObject a = ekey == null ? null : activity(ekey, ak);
		if (a == null || store.userByKey(pk) == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "AdditionalData", "0",
					"Message", "Please sign in to register for this session.", "ScheduleList", scheduleReply(ekey, pk)));
		}
		ak = Json.str(a, "EAC_EventActivityKEY");
		Set<String> who = store.registrations.computeIfAbsent(Store.key(ekey, ak), k -> new LinkedHashSet<>());
		String me = pk.toLowerCase(Locale.ROOT);
		Map<String, JsonObject> mine = store.schedules.computeIfAbsent(Store.key(ekey, pk), k -> new LinkedHashMap<>());
		String type = Json.str(store.server, "RegisteredScheduleType");
		String status;
		String message = "";
		if (Json.str(b, "Type").equalsIgnoreCase("UNRG")) {
			who.remove(me);
			JsonObject it = mine.get(ak);
			if (it != null && Json.str(it, "ScheduleType").equals(type)) {
				mine.remove(ak);
			}
			status = "UNREGISTERED";
		} else if (who.contains(me)) {
			status = "REGISTERED";
		} else {
			JsonObject capacity = Json.objAt(store.event(ekey), "SessionCapacity");
			JsonObject clash = clash(ekey, a, pk);
			if (capacity != null && capacity.has(ak) && who.size() >= capacity.get(ak).getAsInt()) {
				status = "FULL";
				message = "This session is full.";
			} else if (clash != null) {
				status = "CONFLICT";
				message = "You are already registered for \"" + Json.str(clash, "EAC_ActivityName") + "\" at this time.";
			} else {
				who.add(me);
				long day = Store.parseNetDate(Json.str(a, "EAC_Date"));
				mine.put(ak, Json.obj("LocalKey", ak, "ScheduleDate", day < 0 ? "" : Store.fmt("MM/dd/yyyy").format(new Date(day)),
						"ScheduleStartTime", Json.str(a, "EAC_StartTime"), "ScheduleEndTime", Json.str(a, "EAC_EndTime"),
						"ScheduleLocationDescription", Json.str(a, "ELR_Name"), "ScheduleName", Json.str(a, "EAC_ActivityName"),
						"ScheduleType", type, "DeleteFlag", false));
				status = "REGISTERED";
			}
		}
		return Resp.json(Json.obj("ScheduleList", scheduleReply(ekey, pk), "IsSuccess", true, "Status", status,
				"AdditionalData", String.valueOf(who.size()), "Message", message));
	}

	/** Another session the user is registered for that overlaps this one, or null. */
	private JsonObject clash(String ekey, JsonObject a, String pk) throws ParseException {
		long[] span = span(a);
		for (JsonObject o : activities(ekey)) {
			String otherKey = Json.str(o, "EAC_EventActivityKEY");
			if (otherKey.equals(Json.str(a, "EAC_EventActivityKEY"))
					|| !store.registrations.getOrDefault(Store.key(ekey, otherKey), Collections.emptySet()).contains(pk.toLowerCase(Locale.ROOT))) {
				continue;
			}
			long[] other = span(o);
			if (span != null && other != null && other[0] < span[1] && span[0] < other[1]) {
				return o;
			}
		}
		return null;
	}

	private static long[] span(JsonObject a) throws ParseException {
		long day = Store.parseNetDate(Json.str(a, "EAC_Date"));
		String st = Json.str(a, "EAC_StartTime");
		String en = Json.str(a, "EAC_EndTime");
		if (day < 0 || st.isEmpty() || en.isEmpty()) {
			return null;
		}
		return new long[]{day + Store.fmt("hh:mm a").parse(st).getTime(), day + Store.fmt("hh:mm a").parse(en).getTime()};
	}

	private Resp rate(String kind, JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		JsonArray list = Json.arr(b, "Ratings");
		if (ekey == null || list.size() == 0) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR"));
		}
		double avg = 0;
		for (JsonElement e : list) {
			JsonObject it = e.getAsJsonObject();
			double v = Json.num(it, "Rating", -1);
			String who = Json.str(it, "UserProfileKey").isEmpty() ? Json.str(it, "DeviceID") : Json.str(it, "UserProfileKey");
			if (v < 0 || v > 5 || who.isEmpty() || Json.str(it, "EntityKey").isEmpty()) {
				return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR"));
			}
			Map<String, Double> m = store.ratings.computeIfAbsent(Store.key(kind, ekey, Json.str(it, "EntityKey")), k -> new LinkedHashMap<>());
			m.put(who.toLowerCase(Locale.ROOT), v);
			avg = m.values().stream().mapToDouble(Double::doubleValue).average().orElse(0);
		}
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS", "AdditionalData", String.format(Locale.US, "%.1f", avg)));
	}

	// ------------------------------------------------------------------ polls, quiz, leaderboard, expenses

	/** A poll answer (one question of the poll); a user's (or device's) new answer to the same question replaces the old one. */
	private Resp pollAnswer(JsonObject b) {
		String mapping = Json.str(b, "SurveyMappingKEY");
		boolean known = false;
		for (JsonObject ev : store.events.values()) {
			for (JsonElement m : Json.arr(Json.objAt(ev, "Polls"), "Mappings")) {
				known |= Json.str(m.getAsJsonObject(), "SMA_SurveyMappingKEY").equalsIgnoreCase(mapping);
			}
		}
		String who = Json.str(b, "UserProfileKey").isEmpty() ? Json.str(b, "DeviceID") : Json.str(b, "UserProfileKey");
		if (!known || who.isEmpty() || Json.arr(b, "Elements").size() == 0) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR"));
		}
		List<JsonObject> list = store.pollAnswers.computeIfAbsent(mapping.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
		String question = Json.str(Json.arr(b, "Elements").get(0).getAsJsonObject(), "SurveyElementKey");
		list.removeIf(a -> Json.str(a, "Who").equalsIgnoreCase(who)
				&& Json.str(Json.arr(a, "Elements").get(0).getAsJsonObject(), "SurveyElementKey").equalsIgnoreCase(question));
		JsonObject stored = b.deepCopy();
		stored.addProperty("Who", who);
		list.add(stored);
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS"));
	}

	/** Quiz answers: stored with their score (items marked as correct answer in Quizes.json); the reply is plain true. */
	private Resp quiz(JsonObject b) {
		if (Json.str(b, "SurveyMappingKEY").isEmpty() || Json.arr(b, "Elements").size() == 0) {
			return Resp.text("false");
		}
		Set<String> correct = new LinkedHashSet<>();
		for (Map<String, JsonElement> m : store.modules.values()) {
			if (m.get("quizes") != null) {
				collectCorrect(m.get("quizes"), correct);
			}
		}
		int score = 0;
		for (JsonElement e : Json.arr(b, "Elements")) {
			if (correct.contains(Json.str(e.getAsJsonObject(), "SurveyElementItemKey"))) {
				score++;
			}
		}
		JsonObject stored = b.deepCopy();
		stored.addProperty("CorrectAnswers", score);
		store.quizResults.add(stored);
		return Resp.text("true");
	}

	private static void collectCorrect(JsonElement e, Set<String> out) {
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				collectCorrect(x, out);
			}
		} else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("SEI_SurveyElementItemKEY") && (Json.bool(o, "IsCorrectAnswer") || Json.bool(o, "CorrectAnswer"))) {
				out.add(Json.str(o, "SEI_SurveyElementItemKEY"));
			}
			for (Map.Entry<String, JsonElement> m : o.entrySet()) {
				collectCorrect(m.getValue(), out);
			}
		}
	}

	/** Leaderboard activities: kept by UserActivityKey, Deleted removes; S = stored, E = unknown event, type or user. */
	private Resp leaderPost(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		JsonArray out = new JsonArray();
		for (JsonElement e : Json.arr(b, "Activities")) {
			JsonObject it = e.getAsJsonObject();
			String key = Json.str(it, "UserActivityKey");
			boolean ok = ekey != null && !key.isEmpty() && activityType(ekey, Json.str(it, "UserActivityTypeKey")) != null
					&& store.userByKey(Json.str(it, "UserProfileKey")) != null;
			if (ok) {
				Map<String, JsonObject> m = store.leaderActivities.computeIfAbsent(ekey, k -> new LinkedHashMap<>());
				if (Json.bool(it, "Deleted")) {
					m.remove(key);
				} else {
					m.put(key, it.deepCopy());
				}
			}
			out.add(Json.obj("UserActivityKey", key, "Status", ok ? "S" : "E"));
		}
		return Resp.json(Json.obj("Activities", out));
	}

	/** Saves an expense header with its lines; ApprovalStatus "1" is the final submission. */
	private Resp saveExpense(JsonObject b) throws ParseException {
		String ekey = store.eventKey(Json.str(b, "ClientEventKEY"));
		String pk = Json.str(b, "UserProfileKEY");
		if (ekey == null || store.userByKey(pk) == null) {
			return Resp.json(Json.obj("Status", "ERROR", "ExpenseHeaderKEY", ""));
		}
		List<JsonObject> headers = store.expenses.computeIfAbsent(Store.key(ekey, pk), k -> new ArrayList<>());
		String hk = Json.str(b, "ExpenseHeaderKEY");
		JsonObject h = null;
		for (JsonObject x : headers) {
			if (Json.str(x, "ExpenseHeaderKEY").equalsIgnoreCase(hk)) {
				h = x;
			}
		}
		if (h == null && !hk.isEmpty()) {
			return Resp.json(Json.obj("Status", "ERROR", "ExpenseHeaderKEY", hk));
		}
		if (h != null && Json.str(h, "ApprovalStatus").equals("1")) {
			return Resp.json(Json.obj("Status", "SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION", "ExpenseHeaderKEY", hk));
		}
		String deadline = Json.str(Json.objAt(store.event(ekey), "ExpenseSettings"), "ExpenseSubmitDeadline");
		if (!deadline.isEmpty() && System.currentTimeMillis() >= Store.fmt("yyyy-MM-dd").parse(deadline).getTime() + 86400000L) {
			return Resp.json(Json.obj("Status", "DEADLINE_ELAPSED", "ExpenseHeaderKEY", hk));
		}
		long now = System.currentTimeMillis();
		if (h == null) {
			hk = UUID.randomUUID().toString();
			h = Json.obj("ExpenseHeaderKEY", hk, "ClientKEY", Json.str(b, "ClientKEY"), "ClientEventKEY", ekey, "UserProfileKEY", pk,
					"MeetingDate", Json.str(b, "MeetingDate"), "MeetingLocation", Json.str(b, "MeetingLocation"), "MeetingName", Json.str(b, "MeetingName"),
					"AdvanceAmount", "0", "ApprovalStatus", "0", "ApprovedAmount", "0", "ApprovedBy", "", "ApprovedDate", "",
					"AttendanceVerified", "false", "EntryDate", Store.fmt("yyyy-MM-dd'T'HH:mm:ss").format(new Date(now)),
					"ExpenseRcptNo", String.valueOf(1000 + headers.size() + 1), "Expenses", new JsonArray());
			headers.add(h);
		}
		if (!Json.bool(b, "OnlyLineItems")) {
			for (String f : new String[]{"MeetingDate", "MeetingLocation", "MeetingName"}) {
				if (!Json.str(b, f).isEmpty()) {
					h.addProperty(f, Json.str(b, f));
				}
			}
			h.addProperty("AdvanceAmount", String.valueOf(Json.num(b, "AdvanceAmount", 0)));
		}
		JsonArray lines = h.getAsJsonArray("Expenses");
		for (JsonElement e : Json.arr(b, "Expenses")) {
			saveLine(ekey, hk, lines, e.getAsJsonObject());
		}
		if (Json.str(b, "ApprovalStatus").equals("1")) {
			h.addProperty("ApprovalStatus", "1");
		}
		return Resp.json(Json.obj("Status", "SUCCESS", "ExpenseHeaderKEY", hk));
	}

	private void saveLine(String ekey, String hk, JsonArray lines, JsonObject in) throws ParseException {
		String lk = Json.str(in, "ExpenseLineKEY");
		JsonObject line = null;
		for (JsonElement x : lines) {
			if (!lk.isEmpty() && Json.str(x.getAsJsonObject(), "ExpenseLineKEY").equalsIgnoreCase(lk)) {
				line = x.getAsJsonObject();
			}
		}
		if (Json.bool(in, "IsDeleted")) {
			if (line != null) {
				lines.remove(line);
			}
			return;
		}
		if (line == null) {
			lk = lk.isEmpty() ? UUID.randomUUID().toString() : lk;
			line = Json.obj("ExpenseLineKEY", lk, "ApprovedAmount", 0, "ApprovedDate", "", "Status", "0", "ImagePath", "", "IsDeleted", "false");
			lines.add(line);
		}
		for (String f : new String[]{"ExpenseCategoryKEY", "ExpenseCategoryName", "ExpenseCategoryDisplayName", "ExpenseDescription",
				"ExpenseElementDetailInfo", "ExpenseElementExpression", "ExpenseElementKEY", "ExpenseElementNotes",
				"ExpenseElementSummary", "ExpenseTitle", "ExpenseCalcValue"}) {
			line.addProperty(f, Json.str(in, f));
		}
		line.addProperty("Amount", Json.num(in, "Amount", 0));
		line.addProperty("ExpenseHeaderKEY", hk);
		line.addProperty("IsFileRemoved", "false");
		String date = Json.str(in, "ExpenseDate");
		if (date.matches("\\d{2}/\\d{2}/\\d{4}.*")) {
			date = Store.fmt("yyyy-MM-dd'T'HH:mm:ss").format(Store.fmt("MM/dd/yyyy").parse(date));
		}
		line.addProperty("ExpenseDate", date);
		String img = Json.str(in, "ImageBase64String");
		if (!img.isEmpty()) {
			String path = ekey + "/Expenses/" + lk + (Json.str(in, "FileExtension").isEmpty() ? ".jpeg" : Json.str(in, "FileExtension"));
			store.upload(path, Base64.getMimeDecoder().decode(img));
			line.addProperty("ImagePath", path);
		} else if (Json.bool(in, "IsFileRemoved")) {
			line.addProperty("ImagePath", "");
		}
	}

	// ------------------------------------------------------------------ likes list, questions, groups, evaluations, gallery, surveys

	private JsonObject person(String profileKey) {
		JsonObject u = store.userByKey(profileKey);
		return u == null ? null : Json.obj("UserProfileKey", Json.str(u, "UserProfileKEY"), "FirstName", Json.str(u, "FirstName"),
				"LastName", Json.str(u, "LastName"), "Title", Json.str(u, "Title"), "Employer", Json.str(u, "Employer"),
				"ProfileImage", Json.str(u, "ProfileImage"));
	}

	/** The signed-in users who like a session (likes by device only are counted, not listed). */
	private Resp likeList(String ekey, String ak) {
		JsonArray list = new JsonArray();
		for (String who : store.likes.getOrDefault(Store.key(String.valueOf(ekey), String.valueOf(ak)), Collections.emptySet())) {
			JsonObject p = person(who);
			if (p != null) {
				list.add(p);
			}
		}
		return Resp.json(Json.obj("Likes", list));
	}

	private Resp questionList(String ekey, String ak) {
		JsonArray list = new JsonArray();
		for (JsonObject q : store.questions.getOrDefault(Store.key(String.valueOf(ekey), ak == null ? "" : ak), Collections.emptyList())) {
			list.add(q);
		}
		return Resp.json(Json.obj("Questions", list));
	}

	/** A question to the speakers of the event (no ActivityKey) or of a session; it waits for a moderator's approval. */
	private Resp askQuestion(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		String ak = Json.str(b, "ActivityKey");
		String text = Json.str(b, "Question").trim();
		if (ekey == null || text.isEmpty() || (!ak.isEmpty() && activity(ekey, ak) == null)) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR", "PrimaryKey", ""));
		}
		JsonObject u = store.userByKey(Json.str(b, "UserProfileKey"));
		long now = System.currentTimeMillis();
		JsonObject q = Json.obj("QuestionKey", UUID.randomUUID().toString(), "EventKey", ekey, "ActivityKey", ak, "Question", text,
				"UserProfileKey", u == null ? "" : Json.str(u, "UserProfileKEY"), "FirstName", Json.str(u, "FirstName"),
				"LastName", Json.str(u, "LastName"), "Approved", false, "CreateDate", Store.formatted(now));
		store.questions.computeIfAbsent(Store.key(ekey, ak), k -> new ArrayList<>()).add(q);
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", Json.str(q, "QuestionKey")));
	}

	/** Approve, reject or delete a question; only with the Q&A access code of the event (Info.json) or of the session. */
	private Resp moderate(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		String ak = Json.str(b, "ActivityKey");
		String code = "";
		if (ekey != null && !ak.isEmpty()) {
			code = Json.str(activity(ekey, ak), "QuestionAccessCode");
		} else if (ekey != null && store.module(ekey, "Info") != null) {
			code = findString(store.module(ekey, "Info"), "QuestionAccessCode");
		}
		List<JsonObject> list = ekey == null ? null : store.questions.get(Store.key(ekey, ak));
		JsonObject q = null;
		for (JsonObject x : list == null ? Collections.<JsonObject>emptyList() : list) {
			if (Json.str(x, "QuestionKey").equals(Json.str(b, "QuestionKey"))) {
				q = x;
			}
		}
		if (q == null || code.isEmpty() || !code.trim().equalsIgnoreCase(Json.str(b, "AccessCode").trim())) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", q == null ? "NOT_FOUND" : "NOT_AUTHORIZED"));
		}
		if (Json.bool(b, "Deleted")) {
			list.remove(q);
		} else {
			q.addProperty("Approved", Json.bool(b, "Approved"));
		}
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS"));
	}

	/** First string value of the name anywhere in the document ("" if none). */
	private static String findString(JsonElement e, String name) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				if (m.getKey().equals(name) && m.getValue().isJsonPrimitive()) {
					return m.getValue().getAsString();
				}
				String v = findString(m.getValue(), name);
				if (!v.isEmpty()) {
					return v;
				}
			}
		} else if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				String v = findString(x, name);
				if (!v.isEmpty()) {
					return v;
				}
			}
		}
		return "";
	}

	/** The event's notification groups the user belongs to. */
	private Resp notificationGroups(String ekey, String pk) {
		JsonArray list = new JsonArray();
		for (JsonElement g : Json.arr(store.event(ekey), "NotificationGroups")) {
			for (JsonElement m : Json.arr(g.getAsJsonObject(), "Members")) {
				if (pk != null && m.getAsString().equalsIgnoreCase(pk)) {
					list.add(Json.obj("GroupKey", Json.str(g.getAsJsonObject(), "GroupKey"), "GroupName", Json.str(g.getAsJsonObject(), "GroupName")));
				}
			}
		}
		return Resp.json(Json.obj("Groups", list));
	}

	/** The event's message-centre groups (Event.json MessageCenterGroups) the user belongs to, with their sizes. */
	private Resp messageCenterGroups(String ekey, String pk) {
		JsonArray list = new JsonArray();
		for (JsonElement g : Json.arr(store.event(ekey), "MessageCenterGroups")) {
			JsonArray members = Json.arr(g.getAsJsonObject(), "Members");
			for (JsonElement m : members) {
				if (pk != null && m.getAsString().equalsIgnoreCase(pk)) {
					list.add(Json.obj("ClientCategoryKey", Json.str(g.getAsJsonObject(), "ClientCategoryKey"),
							"Category", Json.str(g.getAsJsonObject(), "Category"), "AttendeeCount", members.size()));
				}
			}
		}
		return Resp.json(Json.obj("Groups", list));
	}

	/** Attendees the user is to evaluate (Event.json Evaluations); Evaluated once the user posted that evaluation. */
	private Resp evaluations(String ekey, String pk) {
		JsonArray list = new JsonArray();
		for (JsonElement e : Json.arr(Json.objAt(store.event(ekey), "Evaluations"), pk == null ? "" : pk)) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			boolean done = false;
			for (JsonObject r : store.surveyResponses) {
				done |= Json.str(r, "UserProfileKey").equalsIgnoreCase(pk) && Json.str(r, "SurveyMappingKEY").equalsIgnoreCase(Json.str(a, "SMA_SurveyMappingKEY"))
						&& Json.str(r, "MappingElementKEY").equalsIgnoreCase(Json.str(a, "EventRegistrationKey"));
			}
			a.addProperty("Evaluated", done);
			list.add(a);
		}
		return Resp.json(Json.obj("Attendees", list));
	}

	/** The event's gallery: the images of its Gallery folder, newest first. */
	private Resp gallery(String ekey) {
		JsonArray list = new JsonArray();
		File dir = new File(new File(store.dataDir, ekey), "Gallery");
		File[] files = dir.listFiles();
		List<File> photos = new ArrayList<>();
		for (File f : files == null ? new File[0] : files) {
			if (Store.isPublic(f.getName())) {
				photos.add(f);
			}
		}
		photos.sort((x, y) -> y.getName().compareTo(x.getName()));
		for (File f : photos) {
			String path = ekey + "/Gallery/" + f.getName();
			list.add(Json.obj("ImageUrl", path, "Thumbnailurl", path, "CreatedDate", Json.str(Json.objAt(store.event(ekey), "Event"), "DateInfo")));
		}
		return Resp.json(Json.obj("Photos", list));
	}

	/** A survey (or evaluation) response for a survey of the event's Surveys.json. */
	private Resp surveyResponse(JsonObject b) {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		JsonElement surveys = ekey == null ? null : store.module(ekey, "Surveys");
		String key = Json.str(b, "ClientSurveyKEY");
		boolean known = false;
		for (JsonElement sv : surveys == null ? new JsonArray() : Json.arr(surveys.getAsJsonObject(), "Surveys")) {
			known |= Json.str(sv.getAsJsonObject(), "CSU_ClientSurveyKEY").equalsIgnoreCase(key);
		}
		if (!known || Json.arr(b, "Elements").size() == 0) {
			return Resp.json(Json.obj("IsSuccess", false, "Status", "ERROR"));
		}
		JsonObject stored = b.deepCopy();
		stored.remove("SyncFlag");
		store.surveyResponses.add(stored);
		return Resp.json(Json.obj("IsSuccess", true, "Status", "SUCCESS"));
	}

	// ------------------------------------------------------------------ match making

	private static final java.util.regex.Pattern WORD = java.util.regex.Pattern.compile("[a-z][a-z0-9]{3,}");
	private static final Set<String> STOP = new java.util.HashSet<>(java.util.Arrays.asList(
			"with", "from", "that", "this", "their", "about", "into", "manager", "session", "senior", "the"));

	private static Set<String> words(String... texts) {
		Set<String> out = new java.util.TreeSet<>();
		for (String t : texts) {
			java.util.regex.Matcher m = WORD.matcher(t.toLowerCase(Locale.ROOT));
			while (m.find()) {
				if (!STOP.contains(m.group())) {
					out.add(m.group());
				}
			}
		}
		return out;
	}

	/** Shared interest words joined by "~", or null when nothing is shared. */
	private static String match(Set<String> mine, Set<String> theirs) {
		List<String> shared = new ArrayList<>();
		for (String w : theirs) {
			if (mine.contains(w)) {
				shared.add(w);
			}
		}
		return shared.isEmpty() ? null : String.join("~", shared);
	}

	/**
	 * Matches the user's profile (title, designation, description, summary, details, notes, keywords) against the
	 * event's sessions (name, keywords, type), exhibitors (name, keywords, description) and the other listed attendees
	 * (title, company, keywords): every item sharing an interest word is a connection.
	 */
	private Resp matchMaking(JsonObject b) throws ParseException {
		String ekey = store.eventKey(Json.str(b, "EventKey"));
		JsonObject u = store.userByKey(Json.str(b, "UserProfileKey"));
		if (ekey == null || u == null) {
			return Resp.json(Json.obj("IsSuccess", false, "Message", "Unknown event or user", "Connections", new JsonArray()));
		}
		Set<String> mine = words(Json.str(u, "Title"), Json.str(u, "Designation"), Json.str(u, "Description"), Json.str(u, "Summary"),
				Json.str(u, "DetailInfo"), Json.str(u, "Notes"), Json.str(u, "Keywords"));
		JsonArray out = new JsonArray();
		for (JsonObject a : activities(ekey)) {
			String m = match(mine, words(Json.str(a, "EAC_ActivityName"), Json.str(a, "Keywords"), Json.str(a, "ECT_ActivityTypeName")));
			if (m != null) {
				long day = Store.parseNetDate(Json.str(a, "EAC_Date"));
				out.add(Json.obj("MenuName", "Activity", "MenuDisplayName", "Sessions", "MatchString", m, "Name", Json.str(a, "EAC_ActivityName"),
						"Line2", Json.str(a, "ELR_Name"), "Line3", Json.str(a, "ECT_DisplayName"),
						"Date", day < 0 ? "" : Store.fmt("MM/dd/yyyy").format(new Date(day)), "StartTime", Json.str(a, "EAC_StartTime"),
						"EndTime", Json.str(a, "EAC_EndTime"), "Phone", "", "Email", "", "ContactName", "", "WebsiteURL", ""));
			}
		}
		JsonElement exhibitors = store.module(ekey, "Exhibitors");
		for (JsonElement e : exhibitors == null ? new JsonArray() : Json.arr(exhibitors.getAsJsonObject(), "ExbList")) {
			JsonObject x = e.getAsJsonObject();
			String m = match(mine, words(Json.str(x, "EEX_DisplayName"), Json.str(x, "Keywords"), Json.str(x, "EEX_Description")));
			if (m != null) {
				out.add(Json.obj("MenuName", "Exhibitor", "MenuDisplayName", "Exhibitors", "MatchString", m, "Name", Json.str(x, "EEX_DisplayName"),
						"Line2", Json.str(x, "EBO_BoothID"), "Line3", Json.str(x, "EET_DisplayName"), "Date", "", "StartTime", "", "EndTime", "",
						"Phone", Json.str(x, "EEX_Phone"), "Email", Json.str(x, "EEX_Email"), "ContactName", Json.str(x, "EEX_ContactName"),
						"WebsiteURL", Json.str(x, "EEX_WebSite")));
			}
		}
		JsonElement att = store.module(ekey, "Attendees");
		for (JsonElement e : att == null ? new JsonArray() : Json.arr(attendees(ekey, att.getAsJsonObject()), "Attendees")) {
			JsonObject x = e.getAsJsonObject();
			if (Json.str(x, "UserProfileKEY").equalsIgnoreCase(Json.str(u, "UserProfileKEY")) || !Json.bool(x, "DisplayInAttendeeList")) {
				continue;
			}
			String m = match(mine, words(Json.str(x, "ERE_Title"), Json.str(x, "Designation"), Json.str(x, "Keywords")));
			if (m != null) {
				out.add(Json.obj("MenuName", "Attendee", "MenuDisplayName", "Attendees", "MatchString", m,
						"Name", (Json.str(x, "ERE_FirstName") + " " + Json.str(x, "ERE_LastName")).trim(), "Line2", Json.str(x, "ERE_Title"),
						"Line3", Json.str(x, "ERE_CompanyName"), "Date", "", "StartTime", "", "EndTime", "", "Phone", "", "Email", "",
						"ContactName", "", "WebsiteURL", ""));
			}
		}
		return Resp.json(Json.obj("IsSuccess", true, "Message", "", "Connections", out));
	}
}
