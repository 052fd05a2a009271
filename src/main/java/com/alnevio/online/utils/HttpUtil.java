package com.alnevio.online.utils;

import com.alnevio.online.constant.HttpConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP: form posts to the web API and downloads of its files.
 */
public class HttpUtil {

	private static final String CHARSET = "UTF-8";

	/**
	 * Posts the parameters as a form (application/x-www-form-urlencoded, UTF-8) and returns the
	 * answer's text, or null when the server can't be reached or answers other than 200.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			// The body is built first so its exact length can be declared below.
			byte[] body = encodeParams(params).getBytes(CHARSET);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(HttpConstant.TIME_OUT);
			connection.setReadTimeout(HttpConstant.TIME_OUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + CHARSET);
			// The declared length lets the body stream without being buffered by the connection.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d("httpPost " + url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream is = connection.getInputStream();
			try {
				return new String(readAll(is), CHARSET);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			LogUtil.d("httpPost " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				// Runs only after the whole answer has been read into memory.
				connection.disconnect();
			}
		}
	}

	/**
	 * Opens a GET of the url with the given connect and read timeout; returns the answer's stream
	 * (the caller closes it), or null when the url is blank, can't be reached or answers other
	 * than 200.
	 */
	public static InputStream getInputStreamFromUrl(String url, int timeoutMillis) {
		if (StringUtil.isBlank(url)) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeoutMillis);
			connection.setReadTimeout(timeoutMillis);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// On success the connection stays open because the returned stream still reads
				// from it.
				connection.disconnect();
				return null;
			}
			return connection.getInputStream();
		} catch (IOException e) {
			LogUtil.d("getInputStreamFromUrl " + url + " failed: " + e);
			return null;
		}
	}

	private static String encodeParams(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are dropped from the form, so a parameter put with null is never
				// sent.
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
}
