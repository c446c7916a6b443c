package com.valdatix.apptask;

import com.valdatix.ndia2018.ApplicationClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The HTTP exchange shared by GetDataFromServerTask and PostDataToServerTask. */
final class ServerRequest {

	private static final int TIMEOUT_MS = 30000;

	private ServerRequest() {
	}

	/**
	 * GET (jsonBody null) or JSON POST with the app's Authorization header. Returns the reply body
	 * on 200/201, "" otherwise.
	 */
	static String send(String url, String jsonBody, boolean useCaches) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setUseCaches(useCaches);
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			if (jsonBody != null) {
				byte[] body = jsonBody.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_CREATED) {
				return "";
			}
			return readAll(conn.getInputStream()).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
