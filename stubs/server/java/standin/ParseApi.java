/*
 * Serves Parse REST requests from in-memory tables in the shared Store. handle checks the keys,
 * merges a "_method" override and the query string into one parameter object, then holds the Store
 * lock while call routes the request to create, fetch, update, delete, query, login or batch.
 * Stored objects keep "_"-prefixed members (the password and relation id lists), and out strips
 * these before any reply.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * The Parse REST API under /parse/ (photoshare.json ParseAPIURL), the subset parse-android 1.13.1 uses:
 * classes/&lt;Class&gt;[/id] (create, fetch, update, delete, query with where/order/limit/skip/count/keys/include),
 * classes/_User sign-up, login, users/me, logout, requestPasswordReset, batch, files, events, config.
 * The SDK sends GET/DELETE with parameters as a POST whose JSON body carries "_method".
 * Requests must carry the app's X-Parse-Application-Id and X-Parse-Client-Key; ACLs are enforced (users, no roles).
 */
final class ParseApi {

	private final Store store;

	ParseApi(Store store) {
		this.store = store;
	}

	private static Resp error(int http, int code, String msg) {
		return Resp.json(http, Json.obj("code", code, "error", msg));
	}

	Resp handle(Req r, String path) {
		JsonObject cfg = Json.objAt(store.server, "Parse");
		if (r.method.equals("GET") && path.startsWith("files/")) {
			synchronized (store) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] b = store.parseFiles.get(name);
				return b == null ? Resp.status(404, "Not found") : Resp.bytes(b, store.parseFileTypes.get(name));
			}
		}
		// Only the application id and client key let a request in. Parse Server also accepts a
		// master key, which bypasses ACLs, but this stub reads no such header.
		if (!Json.str(cfg, "ApplicationId").equals(r.header("X-Parse-Application-Id"))
				|| !Json.str(cfg, "ClientKey").equals(r.header("X-Parse-Client-Key"))) {
			return Resp.json(401, Json.obj("error", "unauthorized"));
		}
		String method = r.method;
		JsonObject params = new JsonObject();
		if (path.startsWith("files/") && method.equals("POST")) {
			return saveFile(r, path.substring(6));
		}
		JsonElement body = r.body.length == 0 ? null : r.json();
		if (body != null && body.isJsonObject()) {
			params = body.getAsJsonObject();
			if (params.has("_method")) {
				method = params.remove("_method").getAsString().toUpperCase(Locale.ROOT);
			}
		}
		if (method.equals("GET")) {
			for (Map.Entry<String, String> q : r.query.entrySet()) {
				params.addProperty(q.getKey(), q.getValue());
			}
		}
		synchronized (store) {
			String session = r.header("X-Parse-Session-Token");
			String userId = session == null ? null : store.parseSessions.get(session);
			if (path.equals("batch") && method.equals("POST")) {
				return batch(params, session, userId);
			}
			return call(method, path, params, session, userId);
		}
	}

	private Resp call(String method, String path, JsonObject p, String session, String userId) {
		String[] seg = path.split("/");
		switch (seg[0]) {
			case "classes":
				if (seg.length == 2) {
					return method.equals("POST") ? create(seg[1], p, userId) : method.equals("GET") ? query(seg[1], p, userId)
							: error(400, 107, "bad method");
				}
				if (seg.length == 3) {
					switch (method) {
						case "GET":
							return fetch(seg[1], seg[2], p, userId);
						case "PUT":
							return update(seg[1], seg[2], p, userId);
						case "DELETE":
							return delete(seg[1], seg[2], userId);
						default:
							return error(400, 107, "bad method");
					}
				}
				return error(404, 119, "invalid path");
			case "users":
				if (seg.length == 2 && seg[1].equals("me")) {
					return userId == null ? error(400, 209, "invalid session token") : Resp.json(withSession(out(store.parseObjects.get("_User").get(userId), null), session));
				}
				return seg.length == 1 && method.equals("POST") ? create("_User", p, userId) : call(method, "classes/_User/" + seg[1], p, session, userId);
			case "login":
				return login(Json.str(p, "username"), Json.str(p, "password"));
			case "logout":
				if (session != null) {
					store.parseSessions.remove(session);
				}
				return Resp.json(new JsonObject());
			case "sessions":
				return userId == null ? error(400, 209, "invalid session token")
						: Resp.json(Json.obj("sessionToken", session, "user", pointer("_User", userId), "restricted", false));
			case "upgradeToRevocableSession":
				return userId == null ? error(400, 209, "invalid session token") : Resp.json(Json.obj("sessionToken", newSession(userId)));
			case "requestPasswordReset":
				for (JsonObject u : table("_User").values()) {
					if (Json.str(u, "email").equalsIgnoreCase(Json.str(p, "email"))) {
						store.outbox.add(Json.obj("To", Json.str(u, "email"), "Subject", "Password reset", "Body", "Reset your photo sharing password."));
						return Resp.json(new JsonObject());
					}
				}
				return error(400, 205, "No user found with email " + Json.str(p, "email") + ".");
			case "events":
				return Resp.json(new JsonObject());
			case "config":
				// The config params are always empty here, whereas Parse Server returns the values
				// stored for the app.
				return Resp.json(Json.obj("params", new JsonObject()));
			default:
				return error(404, 119, "invalid path " + path);
		}
	}

	// ------------------------------------------------------------------ objects

	private Map<String, JsonObject> table(String cls) {
		return store.parseObjects.computeIfAbsent(cls, k -> new LinkedHashMap<>());
	}

	private static String now() {
		return Store.fmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
	}

	private String newSession(String userId) {
		String t = "r:" + UUID.randomUUID().toString().replace("-", "");
		store.parseSessions.put(t, userId);
		return t;
	}

	private Resp create(String cls, JsonObject p, String userId) {
		Map<String, JsonObject> t = table(cls);
		if (cls.equals("_Installation")) {
			for (JsonObject o : t.values()) {
				if (Json.str(o, "installationId").equals(Json.str(p, "installationId")) && !Json.str(p, "installationId").isEmpty()) {
					return update(cls, Json.str(o, "objectId"), p, userId);
				}
			}
		}
		if (cls.equals("_User")) {
			if (Json.str(p, "username").isEmpty()) {
				return error(400, 200, "bad or missing username");
			}
			if (Json.str(p, "password").isEmpty()) {
				return error(400, 201, "password is required");
			}
			for (JsonObject u : t.values()) {
				if (Json.str(u, "username").equals(Json.str(p, "username"))) {
					return error(400, 202, "Account already exists for this username.");
				}
				if (!Json.str(p, "email").isEmpty() && Json.str(u, "email").equalsIgnoreCase(Json.str(p, "email"))) {
					return error(400, 203, "Account already exists for this email address.");
				}
			}
		}
		JsonObject o = new JsonObject();
		String id = newId();
		String now = now();
		o.addProperty("objectId", id);
		o.addProperty("createdAt", now);
		o.addProperty("updatedAt", now);
		JsonObject changed = apply(o, p);
		t.put(id, o);
		JsonObject reply = Json.obj("objectId", id, "createdAt", now);
		for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
			reply.add(e.getKey(), e.getValue());
		}
		if (cls.equals("_User")) {
			reply.addProperty("sessionToken", newSession(id));
		}
		return Resp.json(201, reply);
	}

	/** Applies a save body (values and __op operations) to the object; returns the values the operations produced. */
	private JsonObject apply(JsonObject o, JsonObject p) {
		JsonObject results = new JsonObject();
		for (Map.Entry<String, JsonElement> e : p.entrySet()) {
			String k = e.getKey();
			JsonElement v = e.getValue();
			if (k.equals("objectId") || k.equals("createdAt") || k.equals("updatedAt") || k.equals("sessionToken")) {
				continue;
			}
			if (k.equals("password")) {
				o.addProperty("_password", v.getAsString());
				continue;
			}
			String op = v.isJsonObject() ? Json.str(v.getAsJsonObject(), "__op") : "";
			JsonArray cur = o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
			switch (op) {
				case "":
					o.add(k, v);
					break;
				case "Delete":
					o.remove(k);
					break;
				case "Increment":
					double n = (o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsDouble() : 0) + Json.num(v.getAsJsonObject(), "amount", 1);
					o.add(k, n == Math.rint(n) ? new JsonPrimitive((long) n) : new JsonPrimitive(n));
					results.add(k, o.get(k));
					break;
				case "Add":
				case "AddUnique":
				case "Remove":
					for (JsonElement x : Json.arr(v.getAsJsonObject(), "objects")) {
						boolean has = indexOf(cur, x) >= 0;
						if (op.equals("Remove")) {
							while (indexOf(cur, x) >= 0) {
								cur.remove(indexOf(cur, x));
							}
						} else if (op.equals("Add") || !has) {
							cur.add(x);
						}
					}
					o.add(k, cur);
					results.add(k, cur);
					break;
				case "AddRelation":
				case "RemoveRelation":
					JsonArray rel = o.has("_rel_" + k) ? o.getAsJsonArray("_rel_" + k) : new JsonArray();
					String cls = "";
					for (JsonElement x : Json.arr(v.getAsJsonObject(), "objects")) {
						cls = Json.str(x.getAsJsonObject(), "className");
						JsonPrimitive id = new JsonPrimitive(Json.str(x.getAsJsonObject(), "objectId"));
						rel.remove(id);
						if (op.equals("AddRelation")) {
							rel.add(id);
						}
					}
					o.add("_rel_" + k, rel);
					o.add(k, Json.obj("__type", "Relation", "className", cls));
					break;
				case "Batch":
					JsonObject one = new JsonObject();
					for (JsonElement x : Json.arr(v.getAsJsonObject(), "ops")) {
						one.add(k, x);
						apply(o, one);
					}
					break;
				// An unknown __op is skipped without error and leaves the field unchanged, whereas
				// Parse Server rejects the save.
				default:
					break;
			}
		}
		return results;
	}

	private static int indexOf(JsonArray a, JsonElement x) {
		for (int i = 0; i < a.size(); i++) {
			if (same(a.get(i), x)) {
				return i;
			}
		}
		return -1;
	}

	/** Equality as Parse compares values: pointers and objects by class and id, dates by instant, numbers by value. */
	private static boolean same(JsonElement a, JsonElement b) {
		if (a == null || a.isJsonNull()) {
			return b == null || b.isJsonNull();
		}
		if (b == null || b.isJsonNull()) {
			return false;
		}
		if (a.isJsonObject() && b.isJsonObject()) {
			JsonObject x = a.getAsJsonObject();
			JsonObject y = b.getAsJsonObject();
			if (x.has("objectId") || y.has("objectId")) {
				return Json.str(x, "objectId").equals(Json.str(y, "objectId"));
			}
			if (x.has("iso") || y.has("iso")) {
				return Json.str(x, "iso").equals(Json.str(y, "iso"));
			}
			if (x.has("name") && Json.str(x, "__type").equals("File")) {
				return Json.str(x, "name").equals(Json.str(y, "name"));
			}
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
			return a.getAsDouble() == b.getAsDouble();
		}
		return a.equals(b);
	}

	private static boolean allowed(JsonObject o, String userId, String access) {
		JsonObject acl = Json.objAt(o, "ACL");
		if (acl == null) {
			return true;
		}
		if (Json.bool(Json.objAt(acl, "*"), access)) {
			return true;
		}
		return userId != null && Json.bool(Json.objAt(acl, userId), access);
	}

	private Resp fetch(String cls, String id, JsonObject p, String userId) {
		JsonObject o = table(cls).get(id);
		if (o == null || !allowed(o, userId, "read")) {
			return error(404, 101, "Object not found.");
		}
		return Resp.json(out(o, Json.str(p, "include")));
	}

	private Resp update(String cls, String id, JsonObject p, String userId) {
		JsonObject o = table(cls).get(id);
		if (o == null || !allowed(o, userId, "write")) {
			return error(404, 101, "Object not found.");
		}
		if (cls.equals("_User") && !id.equals(userId)) {
			return error(400, 206, "Cannot modify user " + id + ".");
		}
		if (cls.equals("_User") && p.has("username")) {
			for (JsonObject u : table("_User").values()) {
				if (u != o && Json.str(u, "username").equals(Json.str(p, "username"))) {
					return error(400, 202, "Account already exists for this username.");
				}
			}
		}
		JsonObject changed = apply(o, p);
		String now = now();
		o.addProperty("updatedAt", now);
		changed.addProperty("updatedAt", now);
		return Resp.json(changed);
	}

	private Resp delete(String cls, String id, String userId) {
		JsonObject o = table(cls).get(id);
		if (o == null || !allowed(o, userId, "write")) {
			return error(404, 101, "Object not found.");
		}
		if (cls.equals("_User") && !id.equals(userId)) {
			return error(400, 206, "Cannot delete user " + id + ".");
		}
		table(cls).remove(id);
		return Resp.json(new JsonObject());
	}

	private Resp login(String user, String password) {
		for (JsonObject u : table("_User").values()) {
			if (Json.str(u, "username").equals(user) && Json.str(u, "_password").equals(password) && !password.isEmpty()) {
				return Resp.json(withSession(out(u, null), newSession(Json.str(u, "objectId"))));
			}
		}
		return error(404, 101, "Invalid username/password.");
	}

	private static JsonObject withSession(JsonObject u, String token) {
		u.addProperty("sessionToken", token);
		return u;
	}

	private Resp saveFile(Req r, String name) {
		synchronized (store) {
			String stored = UUID.randomUUID().toString().replace("-", "") + "_" + name;
			String type = r.header("Content-Type");
			store.parseFiles.put(stored, r.body);
			store.parseFileTypes.put(stored, type == null ? "application/octet-stream" : type);
			String url = "http://" + r.host + "/parse/files/" + Json.str(Json.objAt(store.server, "Parse"), "ApplicationId") + "/" + stored;
			return Resp.json(201, Json.obj("name", stored, "url", url));
		}
	}

	private Resp batch(JsonObject p, String session, String userId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Json.arr(p, "requests")) {
			JsonObject q = e.getAsJsonObject();
			String path = Json.str(q, "path");
			int i = path.indexOf("/classes/");
			path = i >= 0 ? path.substring(i + 1) : path.replaceFirst("^/?(parse/|1/)?", "");
			Resp one = call(Json.str(q, "method").toUpperCase(Locale.ROOT), path, Json.objAt(q, "body") == null ? new JsonObject() : Json.objAt(q, "body"),
					session, userId);
			JsonElement res = new JsonParser().parse(new String(one.body, StandardCharsets.UTF_8));
			out.add(one.code < 300 ? Json.obj("success", res) : Json.obj("error", res));
		}
		return Resp.json(out);
	}

	// ------------------------------------------------------------------ queries

	private Resp query(String cls, JsonObject p, String userId) {
		JsonObject where = parseJson(Json.str(p, "where"));
		List<JsonObject> hits = find(cls, where, userId);
		String order = Json.str(p, "order");
		if (!order.isEmpty()) {
			String[] keys = order.split(",");
			hits.sort((a, b) -> {
				for (String k : keys) {
					boolean desc = k.startsWith("-");
					String f = desc ? k.substring(1) : k;
					int c = compare(a.get(f), b.get(f));
					if (c != 0) {
						return desc ? -c : c;
					}
				}
				return 0;
			});
		}
		int skip = (int) Json.num(p, "skip", 0);
		int limit = (int) Json.num(p, "limit", 100);
		JsonArray results = new JsonArray();
		for (int i = skip; i < hits.size() && results.size() < limit; i++) {
			JsonObject o = out(hits.get(i), Json.str(p, "include"));
			if (!Json.str(p, "keys").isEmpty()) {
				JsonObject k = new JsonObject();
				for (String f : ("objectId,createdAt,updatedAt,ACL," + Json.str(p, "keys")).split(",")) {
					if (o.has(f)) {
						k.add(f, o.get(f));
					}
				}
				o = k;
			}
			results.add(o);
		}
		JsonObject reply = Json.obj("results", results);
		if (Json.str(p, "count").equals("1")) {
			reply.addProperty("count", hits.size());
		}
		return Resp.json(reply);
	}

	private static JsonObject parseJson(String s) {
		return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
	}

	private List<JsonObject> find(String cls, JsonObject where, String userId) {
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject o : table(cls).values()) {
			if (allowed(o, userId, "read") && matches(o, where, userId)) {
				hits.add(o);
			}
		}
		return hits;
	}

	private boolean matches(JsonObject o, JsonObject where, String userId) {
		for (Map.Entry<String, JsonElement> c : where.entrySet()) {
			String k = c.getKey();
			JsonElement cond = c.getValue();
			boolean ok;
			if (k.equals("$or") || k.equals("$and")) {
				ok = k.equals("$and");
				for (JsonElement sub : cond.getAsJsonArray()) {
					boolean m = matches(o, sub.getAsJsonObject(), userId);
					ok = k.equals("$or") ? ok || m : ok && m;
				}
			} else if (k.equals("$relatedTo")) {
				JsonObject owner = Json.objAt(cond.getAsJsonObject(), "object");
				JsonObject ow = table(Json.str(owner, "className")).get(Json.str(owner, "objectId"));
				ok = ow != null && indexOf(Json.arr(ow, "_rel_" + Json.str(cond.getAsJsonObject(), "key")), o.get("objectId")) >= 0;
			} else {
				ok = test(o.get(k), cond, userId);
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private boolean test(JsonElement v, JsonElement cond, String userId) {
		boolean operators = cond.isJsonObject() && !cond.getAsJsonObject().has("__type")
				&& cond.getAsJsonObject().entrySet().stream().allMatch(e -> e.getKey().startsWith("$"));
		if (!operators) {
			return same(v, cond) || (v != null && v.isJsonArray() && indexOf(v.getAsJsonArray(), cond) >= 0);
		}
		for (Map.Entry<String, JsonElement> op : cond.getAsJsonObject().entrySet()) {
			JsonElement a = op.getValue();
			boolean ok;
			switch (op.getKey()) {
				case "$ne":
					ok = !same(v, a);
					break;
				case "$in":
				case "$nin":
					ok = false;
					for (JsonElement x : a.getAsJsonArray()) {
						ok |= same(v, x) || (v != null && v.isJsonArray() && indexOf(v.getAsJsonArray(), x) >= 0);
					}
					ok = op.getKey().equals("$in") == ok;
					break;
				case "$all":
					ok = v != null && v.isJsonArray();
					for (JsonElement x : a.getAsJsonArray()) {
						ok &= ok && indexOf(v.getAsJsonArray(), x) >= 0;
					}
					break;
				case "$exists":
					ok = (v != null && !v.isJsonNull()) == a.getAsBoolean();
					break;
				case "$lt":
					ok = v != null && compare(v, a) < 0;
					break;
				case "$lte":
					ok = v != null && compare(v, a) <= 0;
					break;
				case "$gt":
					ok = v != null && compare(v, a) > 0;
					break;
				case "$gte":
					ok = v != null && compare(v, a) >= 0;
					break;
				case "$regex":
					// Only the i option changes matching here. Other option letters that Parse
					// Server passes on to its database, such as m, are ignored.
					String opts = Json.str(cond.getAsJsonObject(), "$options");
					ok = v != null && v.isJsonPrimitive()
							&& Pattern.compile(a.getAsString(), opts.contains("i") ? Pattern.CASE_INSENSITIVE : 0).matcher(v.getAsString()).find();
					break;
				case "$options":
					ok = true;
					break;
				case "$inQuery":
				case "$notInQuery":
					ok = false;
					JsonObject q = a.getAsJsonObject();
					for (JsonObject x : find(Json.str(q, "className"), Json.asObj(Json.get(q, "where")), userId)) {
						ok |= same(v, x);
					}
					ok = op.getKey().equals("$inQuery") == ok;
					break;
				case "$select":
				case "$dontSelect":
					ok = false;
					JsonObject sq = Json.objAt(a.getAsJsonObject(), "query");
					String key = Json.str(a.getAsJsonObject(), "key");
					for (JsonObject x : find(Json.str(sq, "className"), Json.asObj(Json.get(sq, "where")), userId)) {
						ok |= same(v, x.get(key));
					}
					ok = op.getKey().equals("$select") == ok;
					break;
				// An unknown operator makes the object fail to match, so the query silently
				// returns no rows, whereas Parse Server answers such a query with an error.
				default:
					ok = false;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static int compare(JsonElement a, JsonElement b) {
		if (a == null || a.isJsonNull()) {
			return b == null || b.isJsonNull() ? 0 : -1;
		}
		if (b == null || b.isJsonNull()) {
			return 1;
		}
		if (a.isJsonObject() && a.getAsJsonObject().has("iso")) {
			a = a.getAsJsonObject().get("iso");
		}
		if (b.isJsonObject() && b.getAsJsonObject().has("iso")) {
			b = b.getAsJsonObject().get("iso");
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
			if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
				return Double.compare(a.getAsDouble(), b.getAsDouble());
			}
			return a.getAsString().compareTo(b.getAsString());
		}
		return a.toString().compareTo(b.toString());
	}

	// ------------------------------------------------------------------ output

	private static JsonObject pointer(String cls, String id) {
		return Json.obj("__type", "Pointer", "className", cls, "objectId", id);
	}

	/** The object as the API returns it: no password or relation lists, included pointers resolved ("a,b.c"). */
	private JsonObject out(JsonObject o, String include) {
		JsonObject r = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				r.add(e.getKey(), e.getValue());
			}
		}
		if (include == null || include.isEmpty()) {
			return r;
		}
		Map<String, List<String>> nested = new HashMap<>();
		for (String path : include.split(",")) {
			String[] parts = path.split("\\.", 2);
			nested.computeIfAbsent(parts[0], k -> new ArrayList<>());
			if (parts.length > 1) {
				nested.get(parts[0]).add(parts[1]);
			}
		}
		for (Map.Entry<String, List<String>> inc : nested.entrySet()) {
			JsonElement v = r.get(inc.getKey());
			if (v == null || !v.isJsonObject() || !Json.str(v.getAsJsonObject(), "__type").equals("Pointer")) {
				continue;
			}
			String cls = Json.str(v.getAsJsonObject(), "className");
			JsonObject target = table(cls).get(Json.str(v.getAsJsonObject(), "objectId"));
			if (target == null) {
				r.add(inc.getKey(), JsonNull.INSTANCE);
				continue;
			}
			JsonObject full = out(target, String.join(",", inc.getValue()));
			full.addProperty("__type", "Object");
			full.addProperty("className", cls);
			r.add(inc.getKey(), full);
		}
		return r;
	}
}
