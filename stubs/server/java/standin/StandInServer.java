package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside services of the app, in one local HTTP server (JDK httpserver):
 * <ul>
 * <li>{@code /api/...}: the event service (feeds, sign-in, profiles, schedules, sessions, polls, quiz,
 * leaderboard, expenses ...), {@link EventApi};</li>
 * <li>{@code /files/...}: images and documents of the data folder and uploaded files;</li>
 * <li>{@code /parse/...}: the Parse REST API subset of parse-android 1.13.1, {@link ParseApi};</li>
 * <li>{@code /time/0}, {@code /v2/subscribe/...}, {@code /publish/...}, {@code /v2/history/...},
 * {@code /v2/presence/...}: the PubNub REST API subset of pubnub-gson 4.21.0, {@link PubNubApi};</li>
 * <li>{@code /twitter/1.1/...}: Twitter REST 1.1 timelines, search and status update, {@link TwitterApi}.</li>
 * </ul>
 * Every reply is computed from one in-memory {@link Store}, loaded from the data folder
 * (stubs/server/data) and changed by the posts the app makes.
 * Start: {@link #ensureStarted()} (port 8089, idempotent), {@link #start(int)}, or
 * {@code java standin.StandInServer [port] [dataDir]}.
 */
public final class StandInServer {

	public static final int DEFAULT_PORT = 8089;
	/** Key under which the running JDK server is kept, so a second class loader (another test sandbox) can take it over. */
	private static final String RUNNING = "standin.server.running";

	private static StandInServer current;

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final EventApi events;
	private final ParseApi parse;
	private final PubNubApi pubnub;
	private final TwitterApi twitter;

	private StandInServer(int port, File dataDir) throws IOException {
		store = new Store(dataDir);
		events = new EventApi(store);
		parse = new ParseApi(store);
		pubnub = new PubNubApi(store);
		twitter = new TwitterApi(store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on the port with the data folder found by {@link #findDataDir()}. */
	public static synchronized StandInServer start(int port) throws IOException {
		return start(port, findDataDir());
	}

	public static synchronized StandInServer start(int port, File dataDir) throws IOException {
		Object old = System.getProperties().get(RUNNING);
		if (old instanceof HttpServer && ((HttpServer) old).getAddress().getPort() == port) {
			((HttpServer) old).stop(0); // left by another class loader (e.g. an earlier test sandbox)
		}
		StandInServer s = new StandInServer(port, dataDir);
		System.getProperties().put(RUNNING, s.http);
		current = s;
		return s;
	}

	/** The server on 127.0.0.1:8089, started on first call. */
	public static synchronized StandInServer ensureStarted() {
		if (current == null) {
			try {
				start(DEFAULT_PORT);
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server could not start on port " + DEFAULT_PORT, e);
			}
		}
		return current;
	}

	/** Forgets every change the app made: the store is loaded again from the data folder. */
	public static synchronized void reset() {
		ensureStarted().store.reset();
	}

	public Store store() {
		return store;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public synchronized void stop() {
		pubnub.shutdown();
		http.stop(0);
		pool.shutdownNow();
		System.getProperties().remove(RUNNING, http);
		synchronized (StandInServer.class) {
			if (current == this) {
				current = null;
			}
		}
	}

	/** stubs/server/data: system property standin.data, else searched upwards from the working folder and from this class. */
	static File findDataDir() {
		String prop = System.getProperty("standin.data");
		if (prop != null) {
			return new File(prop);
		}
		File found = searchUp(new File(System.getProperty("user.dir")).getAbsoluteFile());
		if (found == null) {
			try {
				found = searchUp(new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
			} catch (Exception ignored) {
				// no code source: fall through
			}
		}
		if (found == null) {
			throw new IllegalStateException("stubs/server/data not found; set -Dstandin.data=<folder>");
		}
		return found;
	}

	private static File searchUp(File dir) {
		for (File d = dir; d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/server/data");
			if (new File(f, "server.json").isFile()) {
				return f;
			}
		}
		return null;
	}

	private void handle(HttpExchange ex) throws IOException {
		Resp resp;
		try {
			Req req = new Req(ex);
			String p = req.path;
			if (p.startsWith("/api/")) {
				resp = events.handle(req, p.substring(5));
			} else if (p.startsWith("/files/")) {
				resp = events.file(p.substring(7));
			} else if (p.startsWith("/parse/")) {
				resp = parse.handle(req, p.substring(7));
			} else if (p.startsWith("/countly/")) {
				resp = CountlyApi.handle(req, p.substring(9)); // analytics stand-in (CountlyApi.java)
			} else if (p.startsWith("/twitter/1.1/")) {
				resp = twitter.handle(req, p.substring(13));
			} else if (PubNubApi.owns(p)) {
				resp = pubnub.handle(req, req.rawPath.replaceAll("/{2,}", "/").substring(1));
			} else {
				resp = Resp.status(404, "Not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resp = Resp.status(500, String.valueOf(e));
		}
		byte[] body = resp.body;
		ex.getResponseHeaders().set("Content-Type", resp.type);
		if (!ex.getRequestURI().getPath().startsWith("/files/")) {
			ex.getResponseHeaders().set("Cache-Control", "no-cache");
		}
		ex.sendResponseHeaders(resp.code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StandInServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/ data " + s.store.dataDir);
	}

	/** One request: method, path (decoded, "//" collapsed), query (names case-insensitive), headers, body. */
	static final class Req {
		final String method;
		final String path;
		final String rawPath;
		final String rawQuery;
		final Map<String, String> query = new LinkedHashMap<>();
		final Headers headers;
		final byte[] body;
		final String host;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
			rawPath = ex.getRequestURI().getRawPath();
			rawQuery = ex.getRequestURI().getRawQuery();
			path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			headers = ex.getRequestHeaders();
			parseForm(ex.getRequestURI().getRawQuery(), query);
			try (InputStream in = ex.getRequestBody()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				body = out.toByteArray();
			}
			String h = headers.getFirst("Host");
			host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
		}

		static void parseForm(String raw, Map<String, String> into) {
			if (raw == null || raw.isEmpty()) {
				return;
			}
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				String v = i < 0 ? "" : pair.substring(i + 1);
				into.put(decode(k).toLowerCase(Locale.ROOT), decode(v));
			}
		}

		static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** Query value by case-insensitive name, or null. */
		String q(String name) {
			return query.get(name.toLowerCase(Locale.ROOT));
		}

		String header(String name) {
			return headers.getFirst(name);
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		JsonElement json() {
			String t = text().trim();
			return t.isEmpty() ? null : new JsonParser().parse(t);
		}
	}

	/** A reply: status, content type, body. */
	static final class Resp {
		final int code;
		final String type;
		final byte[] body;

		Resp(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Resp json(JsonElement e) {
			return json(200, e);
		}

		static Resp json(int code, JsonElement e) {
			return new Resp(code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Resp text(String s) {
			return new Resp(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Resp status(int code, String message) {
			return new Resp(code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
		}

		static Resp bytes(byte[] b, String type) {
			return new Resp(200, type, b);
		}
	}
}
