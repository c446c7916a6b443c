package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Countly analytics server (the SDK's {@code /i} request endpoint, under
 * {@code /countly/}): every request the app's Countly SDK sends is kept (its parameters by name),
 * and answered {@code {"result":"Success"}}. An event's CountlyAnalytics.json points the app here
 * with {@code "CountlyURL":"http://127.0.0.1:8089/countly"}.
 */
public final class CountlyApi {

	private static final List<Map<String, String>> REQUESTS = new ArrayList<>();

	private CountlyApi() {
	}

	static StandInServer.Resp handle(StandInServer.Req r, String path) {
		if (!path.equals("i") && !path.equals("i/")) {
			return StandInServer.Resp.status(404, "No such call: " + path);
		}
		Map<String, String> params = new LinkedHashMap<>();
		StandInServer.Req.parseForm(r.rawQuery, params);
		StandInServer.Req.parseForm(r.text(), params);
		synchronized (REQUESTS) {
			REQUESTS.add(params);
		}
		JsonObject ok = new JsonObject();
		ok.addProperty("result", "Success");
		return StandInServer.Resp.json(ok);
	}

	/** The requests received so far (parameter names in lower case), oldest first. */
	public static List<Map<String, String>> requests() {
		synchronized (REQUESTS) {
			return new ArrayList<>(REQUESTS);
		}
	}

	/** The keys of all events the app recorded (from the requests' "events" parameter), in order. */
	public static List<String> eventKeys() {
		List<String> keys = new ArrayList<>();
		for (Map<String, String> p : requests()) {
			String events = p.get("events");
			if (events != null) {
				JsonArray a = new JsonParser().parse(events).getAsJsonArray();
				a.forEach(e -> keys.add(e.getAsJsonObject().get("key").getAsString()));
			}
		}
		return keys;
	}

	/** Forgets the requests received. */
	public static void clear() {
		synchronized (REQUESTS) {
			REQUESTS.clear();
		}
	}
}
