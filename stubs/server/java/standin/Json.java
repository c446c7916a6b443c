/*
 * Builds Gson trees from key/value pairs and reads members by exact name, then by a
 * case-insensitive match, giving lenient defaults when a member is missing or of the wrong type:
 * an empty string, false, a supplied number, null or an empty array.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Small Gson helpers. Request bodies are read with case-insensitive names, as the .NET service binds them. */
final class Json {
	private Json() {
	}

	static JsonElement read(File f) throws IOException {
		return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], el(kv[i + 1]));
		}
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		}
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		return new JsonPrimitive(v.toString());
	}

	/** The member with this name ignoring case, or null. */
	static JsonElement get(JsonObject o, String name) {
		if (o == null) {
			return null;
		}
		JsonElement e = o.get(name);
		if (e != null) {
			return e;
		}
		for (Map.Entry<String, JsonElement> m : o.entrySet()) {
			if (m.getKey().equalsIgnoreCase(name)) {
				return m.getValue();
			}
		}
		return null;
	}

	/** String value (numbers and booleans as text), "" when missing or null. */
	static String str(JsonObject o, String name) {
		JsonElement e = get(o, name);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** true for JSON true, "true", 1 or "1". */
	static boolean bool(JsonObject o, String name) {
		String s = str(o, name);
		return s.equalsIgnoreCase("true") || s.equals("1");
	}

	static double num(JsonObject o, String name, double dflt) {
		try {
			return Double.parseDouble(str(o, name));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static JsonObject objAt(JsonObject o, String name) {
		JsonElement e = get(o, name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static JsonArray arr(JsonObject o, String name) {
		JsonElement e = get(o, name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static JsonObject asObj(JsonElement e) {
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}
}
