/*
 * An in-process imitation of three Twitter REST 1.1 endpoints, with OAuth 1.0a signature checking
 * and tweets kept newest first in the store.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * Twitter REST 1.1 under /twitter/1.1/: statuses/user_timeline.json, search/tweets.json and
 * statuses/update.json, OAuth 1.0a (HMAC-SHA1) checked against the apps and accounts of
 * server.json "Twitter". Tweets are kept in the store; an update adds one.
 */
final class TwitterApi {

	private static final String DATE = "EEE MMM dd HH:mm:ss Z yyyy";

	private final Store store;

	TwitterApi(Store store) {
		this.store = store;
	}

	private static Resp error(int http, int code, String message) {
		JsonArray errors = new JsonArray();
		errors.add(Json.obj("code", code, "message", message));
		return Resp.json(http, Json.obj("errors", errors));
	}

	Resp handle(Req r, String path) throws Exception {
		synchronized (store) {
			JsonObject account = authenticate(r);
			if (account == null) {
				return error(401, 32, "Could not authenticate you.");
			}
			switch (r.method + " " + path) {
				case "GET statuses/user_timeline.json":
					String name = r.q("screen_name");
					return timeline(name == null || name.isEmpty() ? Json.str(account, "screen_name") : name.replaceFirst("^@", ""), r);
				case "GET search/tweets.json":
					return search(r);
				case "POST statuses/update.json":
					return update(account, r);
				default:
					return error(404, 34, "Sorry, that page does not exist.");
			}
		}
	}

	// ------------------------------------------------------------------ OAuth 1.0a

	/** The account of a correctly signed request, or null. */
	private JsonObject authenticate(Req r) throws Exception {
		String h = r.header("Authorization");
		if (h == null || !h.startsWith("OAuth ")) {
			return null;
		}
		Map<String, String> oauth = new TreeMap<>();
		for (String part : h.substring(6).split(",")) {
			int i = part.indexOf('=');
			if (i > 0) {
				oauth.put(Req.decode(part.substring(0, i).trim()), Req.decode(part.substring(i + 1).trim().replaceAll("^\"|\"$", "")));
			}
		}
		JsonObject tw = Json.objAt(store.server, "Twitter");
		JsonObject app = null;
		for (JsonElement a : Json.arr(tw, "Apps")) {
			if (Json.str(a.getAsJsonObject(), "ConsumerKey").equals(oauth.get("oauth_consumer_key"))) {
				app = a.getAsJsonObject();
			}
		}
		JsonObject account = null;
		for (JsonElement u : Json.arr(tw, "Users")) {
			if (Json.str(u.getAsJsonObject(), "AccessToken").equals(oauth.get("oauth_token"))) {
				account = u.getAsJsonObject();
			}
		}
		String signature = oauth.remove("oauth_signature");
		oauth.remove("realm");
		// Only the signature is checked here: oauth_timestamp and oauth_nonce are ignored, whereas
		// Twitter rejects stale timestamps and replayed nonces.
		if (app == null || account == null || signature == null || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
			return null;
		}
		List<String> params = new ArrayList<>();
		for (Map.Entry<String, String> e : oauth.entrySet()) {
			params.add(enc(e.getKey()) + "=" + enc(e.getValue()));
		}
		addForm(r.rawQuery, params);
		if (String.valueOf(r.header("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
			addForm(r.text(), params);
		}
		params.sort(null);
		// The signature base string always uses the http scheme, so a client that signs for https
		// will not match here.
		String url = "http://" + r.host.toLowerCase(Locale.ROOT).replaceFirst(":80$", "") + r.rawPath;
		String base = r.method + "&" + enc(url) + "&" + enc(String.join("&", params));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((enc(Json.str(app, "ConsumerSecret")) + "&" + enc(Json.str(account, "AccessTokenSecret")))
				.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
		return expected.equals(signature) ? account : null;
	}

	private static void addForm(String raw, List<String> params) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = Req.decode(i < 0 ? pair : pair.substring(0, i));
			String v = i < 0 ? "" : Req.decode(pair.substring(i + 1));
			params.add(enc(k) + "=" + enc(v));
		}
	}

	/** RFC 3986 percent-encoding, as OAuth requires. */
	private static String enc(String v) {
		try {
			return URLEncoder.encode(v, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ timelines

	private JsonObject account(String screenName) {
		for (JsonElement u : Json.arr(Json.objAt(store.server, "Twitter"), "Users")) {
			if (Json.str(u.getAsJsonObject(), "screen_name").equalsIgnoreCase(screenName)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	/** A stored tweet as the API shows it. */
	private JsonObject render(JsonObject t, Req r) {
		JsonObject u = account(Json.str(t, "screen_name"));
		String img = Json.str(u, "profile_image").isEmpty() ? "" : "http://" + r.host + "/files/" + Json.str(u, "profile_image");
		JsonArray tags = new JsonArray();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("#(\\w+)").matcher(Json.str(t, "text"));
		while (m.find()) {
			JsonArray at = new JsonArray();
			at.add(m.start());
			at.add(m.end());
			tags.add(Json.obj("text", m.group(1), "indices", at));
		}
		return Json.obj("created_at", Json.str(t, "created_at"), "id", t.get("id").getAsLong(), "id_str", Json.str(t, "id"),
				"text", Json.str(t, "text"), "entities", Json.obj("hashtags", tags),
				"user", Json.obj("id", (long) Json.num(u, "id", 0), "id_str", Json.str(u, "id"), "name", Json.str(u, "name"),
						"screen_name", Json.str(u, "screen_name"), "profile_image_url", img));
	}

	private static boolean inPage(JsonObject t, Req r) {
		long id = t.get("id").getAsLong();
		String max = r.q("max_id");
		String since = r.q("since_id");
		return (max == null || max.isEmpty() || id <= Long.parseLong(max)) && (since == null || since.isEmpty() || id > Long.parseLong(since));
	}

	/**
	 * The search endpoint uses the same default of 20 and cap of 200 as timelines, whereas
	 * Twitter's search defaults to 15 and caps at 100.
	 */
	private static int count(Req r) {
		try {
			return Math.max(1, Math.min(200, Integer.parseInt(r.q("count"))));
		} catch (Exception e) {
			return 20;
		}
	}

	private Resp timeline(String screenName, Req r) {
		if (account(screenName) == null) {
			return error(404, 34, "Sorry, that page does not exist.");
		}
		JsonArray out = new JsonArray();
		for (JsonObject t : store.tweets) {
			if (Json.str(t, "screen_name").equalsIgnoreCase(screenName) && inPage(t, r) && out.size() < count(r)) {
				out.add(render(t, r));
			}
		}
		return Resp.json(out);
	}

	/** Every word of q must occur in the text; "from:x" and "@x" also match tweets by x. */
	private Resp search(Req r) {
		String q = r.q("q") == null ? "" : r.q("q").trim();
		if (q.isEmpty()) {
			return error(400, 25, "Query parameters are missing.");
		}
		JsonArray out = new JsonArray();
		for (JsonObject t : store.tweets) {
			boolean all = true;
			String text = Json.str(t, "text").toLowerCase(Locale.ROOT);
			String by = Json.str(t, "screen_name").toLowerCase(Locale.ROOT);
			for (String w : q.toLowerCase(Locale.ROOT).split("\\s+")) {
				boolean fromUser = w.startsWith("from:") && by.equals(w.substring(5).replaceFirst("^@", ""));
				boolean mention = w.startsWith("@") && by.equals(w.substring(1));
				// A word matches as a plain substring of the lower-cased text, so "cat" also
				// matches "category", unlike Twitter's search, which matches by token.
				all &= text.contains(w) || fromUser || mention;
			}
			if (all && inPage(t, r) && out.size() < count(r)) {
				out.add(render(t, r));
			}
		}
		return Resp.json(Json.obj("statuses", out, "search_metadata", Json.obj("count", count(r), "query", q)));
	}

	private Resp update(JsonObject account, Req r) {
		java.util.Map<String, String> form = new java.util.LinkedHashMap<>();
		Req.parseForm(r.text(), form);
		String text = form.getOrDefault("status", r.q("status") == null ? "" : r.q("status"));
		// Length is counted in Java chars, not in Twitter's weighted character count.
		if (text.trim().isEmpty() || text.length() > 280) {
			return error(403, 186, "Status is over 280 characters or empty.");
		}
		for (JsonObject t : store.tweets) {
			if (Json.str(t, "screen_name").equalsIgnoreCase(Json.str(account, "screen_name"))) {
				if (Json.str(t, "text").equals(text)) {
					return error(403, 187, "Status is a duplicate.");
				}
				break;
			}
		}
		long id = store.tweets.isEmpty() ? 1 : store.tweets.get(0).get("id").getAsLong() + 1;
		JsonObject t = Json.obj("id", id, "screen_name", Json.str(account, "screen_name"), "text", text,
				"created_at", Store.fmt(DATE).format(new Date()));
		store.tweets.add(0, t);
		return Resp.json(render(t, r));
	}
}
