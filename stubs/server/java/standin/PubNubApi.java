/*
 * Serves PubNub REST calls from the shared Store. handle decodes the path segments and answers
 * time without a lock. It runs every other call while holding the Store's monitor. publish appends
 * a message with a fresh timetoken to the "subKey|channel" list and calls notifyAll, which wakes
 * subscribe calls waiting on that same monitor. shutdown sets stopped and notifies, so waiting
 * subscribes return. Presence keeps an expiry time per uuid, and keys are accepted only if a
 * loaded event carries them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * PubNub REST API at the server root (PNConfiguration origin = this server), the subset pubnub-gson
 * 4.21.0 uses: time/0, v2/subscribe (long poll on timetokens, bounded wait), publish (GET and POST),
 * v2/history, v2/presence heartbeat / leave / here-now. Keys must be the PubNub keys of an event
 * (Event.json PubnubKeys, served to the app by event/PubnubKeys).
 */
final class PubNubApi {

	/** Longest a subscribe waits for a message (property standin.pubnub.wait, in seconds; the client's own timeout is 310 s). */
	private static final long WAIT_MS = Long.getLong("standin.pubnub.wait", 20) * 1000L;

	private final Store store;
	private volatile boolean stopped;

	PubNubApi(Store store) {
		this.store = store;
	}

	static boolean owns(String p) {
		return p.equals("/time/0") || p.startsWith("/v2/subscribe/") || p.startsWith("/publish/")
				|| p.startsWith("/v2/history/") || p.startsWith("/v2/presence/");
	}

	void shutdown() {
		stopped = true;
		synchronized (store) {
			store.notifyAll();
		}
	}

	private static Resp error(int code, String message) {
		return Resp.json(code, Json.obj("status", code, "error", true, "message", message, "service", "Access Manager"));
	}

	/** rawPath: the path below the root, still URL-encoded (a published message may contain '/'). */
	Resp handle(Req r, String rawPath) throws InterruptedException {
		String[] seg = rawPath.split("/", -1);
		for (int i = 0; i < seg.length; i++) {
			seg[i] = Req.decode(seg[i].replace("+", "%2B"));
		}
		if (seg[0].equals("time")) {
			return Resp.json(arr(store.nextTimetoken()));
		}
		synchronized (store) {
			if (seg[0].equals("publish") && seg.length >= 6) {
				return publish(r, seg[1], seg[2], seg[4], seg.length > 6 ? seg[6] : r.text());
			}
			if (seg[0].equals("v2") && seg.length >= 4) {
				switch (seg[1]) {
					case "subscribe":
						// Only the channels named in the path are read. This stub ignores a
						// channel-group query parameter, whereas PubNub also subscribes to the
						// channels of the named groups.
						return subscribe(r, seg[2], seg[3]);
					case "history":
						return seg.length >= 6 ? history(r, seg[3], seg[5]) : Resp.status(404, "Not found");
					case "presence":
						return presence(r, seg);
					default:
						break;
				}
			}
			return Resp.status(404, "Not found");
		}
	}

	private static JsonArray arr(Object... v) {
		JsonArray a = new JsonArray();
		for (Object o : v) {
			a.add(Json.el(o));
		}
		return a;
	}

	private boolean validSub(String subKey) {
		for (JsonObject ev : store.events.values()) {
			if (Json.str(Json.objAt(ev, "PubnubKeys"), "SubscribeKey").equals(subKey) && !subKey.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private boolean validPair(String pubKey, String subKey) {
		for (JsonObject ev : store.events.values()) {
			JsonObject k = Json.objAt(ev, "PubnubKeys");
			if (Json.str(k, "SubscribeKey").equals(subKey) && Json.str(k, "PublishKey").equals(pubKey) && !pubKey.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private List<String> channels(String list) {
		List<String> out = new ArrayList<>();
		for (String c : list.split(",")) {
			if (!c.isEmpty()) {
				out.add(c);
			}
		}
		return out;
	}

	private void present(String subKey, List<String> chans, String uuid, String heartbeat) {
		long ttl = 300_000;
		try {
			ttl = Long.parseLong(heartbeat) * 1000L;
		} catch (NumberFormatException ignored) {
			// default presence timeout
		}
		for (String c : chans) {
			store.presence.computeIfAbsent(Store.key(subKey) + "|" + c, k -> new HashMap<>())
					.put(uuid == null ? "" : uuid, System.currentTimeMillis() + ttl);
		}
	}

	private Resp subscribe(Req r, String subKey, String chanList) throws InterruptedException {
		if (!validSub(subKey)) {
			return error(400, "Invalid Subscribe Key");
		}
		List<String> chans = channels(chanList);
		present(subKey, chans, r.q("uuid"), r.q("heartbeat"));
		long since;
		try {
			since = Long.parseLong(r.q("tt") == null ? "0" : r.q("tt"));
		} catch (NumberFormatException e) {
			return error(400, "Invalid Timetoken");
		}
		if (since == 0) {
			return Resp.json(Json.obj("t", Json.obj("t", String.valueOf(store.nextTimetoken()), "r", 1), "m", new JsonArray()));
		}
		long deadline = System.currentTimeMillis() + WAIT_MS;
		JsonArray m = new JsonArray();
		long last = since;
		while (true) {
			for (String c : chans) {
				for (JsonObject msg : store.pubnubMessages.getOrDefault(Store.key(subKey) + "|" + c, Collections.emptyList())) {
					long tt = msg.get("tt").getAsLong();
					if (tt > since && m.size() < 100) {
						m.add(Json.obj("a", "1", "f", 0, "i", Json.str(msg, "uuid"), "p", Json.obj("t", String.valueOf(tt), "r", 1),
								"k", subKey, "c", c, "d", msg.get("d"), "b", c));
						last = Math.max(last, tt);
					}
				}
			}
			long left = deadline - System.currentTimeMillis();
			if (m.size() > 0 || left <= 0 || stopped) {
				break;
			}
			store.wait(left);
		}
		return Resp.json(Json.obj("t", Json.obj("t", String.valueOf(last), "r", 1), "m", m));
	}

	private Resp publish(Req r, String pubKey, String subKey, String channel, String message) {
		if (!validPair(pubKey, subKey)) {
			return error(400, "Invalid Key");
		}
		long tt = store.nextTimetoken();
		JsonElement d;
		try {
			d = new JsonParser().parse(message);
		} catch (JsonParseException e) {
			return Resp.json(400, arr(0, "Invalid JSON", String.valueOf(tt)));
		}
		if (d == null || d.isJsonNull() && !message.trim().equals("null")) {
			return Resp.json(400, arr(0, "Invalid JSON", String.valueOf(tt)));
		}
		JsonObject msg = Json.obj("tt", tt, "d", d, "uuid", r.q("uuid"), "store", !"0".equals(r.q("store")));
		store.pubnubMessages.computeIfAbsent(Store.key(subKey) + "|" + channel, k -> new ArrayList<>()).add(msg);
		store.notifyAll();
		return Resp.json(arr(1, "Sent", String.valueOf(tt)));
	}

	private Resp history(Req r, String subKey, String channel) {
		if (!validSub(subKey)) {
			return error(400, "Invalid Subscribe Key");
		}
		long start = parse(r.q("start"));
		long end = parse(r.q("end"));
		int count = (int) Math.min(100, Math.max(1, parse(r.q("count")) > 0 ? parse(r.q("count")) : 100));
		List<JsonObject> in = new ArrayList<>();
		for (JsonObject msg : store.pubnubMessages.getOrDefault(Store.key(subKey) + "|" + channel, Collections.emptyList())) {
			long tt = msg.get("tt").getAsLong();
			if (msg.get("store").getAsBoolean() && (start <= 0 || tt < start) && (end <= 0 || tt >= end)) {
				in.add(msg);
			}
		}
		if (in.size() > count) {
			in = "true".equals(r.q("reverse")) ? in.subList(0, count) : in.subList(in.size() - count, in.size());
		}
		JsonArray items = new JsonArray();
		boolean tokens = "true".equals(r.q("include_token"));
		for (JsonObject msg : in) {
			items.add(tokens ? Json.obj("message", msg.get("d"), "timetoken", msg.get("tt").getAsLong()) : msg.get("d"));
		}
		long first = in.isEmpty() ? 0 : in.get(0).get("tt").getAsLong();
		long lastTt = in.isEmpty() ? 0 : in.get(in.size() - 1).get("tt").getAsLong();
		return Resp.json(arr(items, first, lastTt));
	}

	private static long parse(String v) {
		try {
			return v == null ? 0 : Long.parseLong(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** v2/presence/sub-key/{sub}/channel/{ch}[/heartbeat|/leave] */
	private Resp presence(Req r, String[] seg) {
		if (seg.length < 6 || !validSub(seg[3])) {
			return error(400, "Invalid Subscribe Key");
		}
		List<String> chans = channels(seg[5]);
		String action = seg.length > 6 ? seg[6] : "";
		String uuid = r.q("uuid") == null ? "" : r.q("uuid");
		switch (action) {
			case "heartbeat":
				present(seg[3], chans, uuid, r.q("heartbeat"));
				return Resp.json(Json.obj("status", 200, "message", "OK", "service", "Presence"));
			case "leave":
				for (String c : chans) {
					Map<String, Long> m = store.presence.get(Store.key(seg[3]) + "|" + c);
					if (m != null) {
						m.remove(uuid);
					}
				}
				return Resp.json(Json.obj("status", 200, "message", "OK", "action", "leave", "service", "Presence"));
			case "":
				JsonArray uuids = new JsonArray();
				long now = System.currentTimeMillis();
				for (Map.Entry<String, Long> e : store.presence.getOrDefault(Store.key(seg[3]) + "|" + seg[5], Collections.emptyMap()).entrySet()) {
					if (e.getValue() > now) {
						uuids.add(e.getKey());
					}
				}
				return Resp.json(Json.obj("status", 200, "message", "OK", "occupancy", uuids.size(), "uuids", uuids, "service", "Presence"));
			default:
				return Resp.status(404, "Not found");
		}
	}
}
