package com.alnevio.online.utils;

import android.content.Context;

import com.alnevio.online.global.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The sensitive-word check of the forms (nickname, signature, feedback, chat text). The words,
 * one a line (UTF-8), come from Global's sensitive-word address when one is set, else from the
 * list shipped in the assets. They are kept as a character tree, so a text is checked in one pass
 * per start position. Latin letters match in either case.
 */
public class SensitiveWordUtil {

	/** The shipped word list in the assets. */
	public static final String SENSITIVE_WORDS_PATH = "social_string/sensitive_words.txt";

	private static final int TIMEOUT_MILLIS = 6000;

	private static SensitiveWordUtil instance;

	/** Next characters of the words; a node with end set closes a word. */
	private static class Node extends HashMap<Character, Node> {
		private static final long serialVersionUID = 1L;
		boolean end;
	}

	private Node root = new Node();
	private boolean loaded = false;

	private SensitiveWordUtil() {
	}

	public static synchronized SensitiveWordUtil getInstance() {
		if (instance == null) {
			instance = new SensitiveWordUtil();
		}
		return instance;
	}

	/**
	 * Loads the word list (needs Global's application context); called at the community's start.
	 */
	public synchronized void init() {
		// Words go into a new tree that replaces root whole, so words from an earlier load are
		// dropped.
		Node words = new Node();
		String url = Global.getInstance().getSensitiveUrl();
		boolean read = false;
		if (!StringUtil.isBlank(url)) {
			try {
				URLConnection connection = new URL(url).openConnection();
				// Both timeouts are 6 s. init runs under the lock, so checks on other threads wait
				// for it.
				connection.setConnectTimeout(TIMEOUT_MILLIS);
				connection.setReadTimeout(TIMEOUT_MILLIS);
				read = readWords(connection.getInputStream(), words);
			} catch (IOException e) {
				LogUtil.d("sensitive words not read from " + url + ": " + e.getMessage());
			}
		}
		Context context = Global.getInstance().getApplicationContext();
		// The shipped list is read only when the address is blank or could not be read.
		if (!read && context != null) {
			try {
				read = readWords(context.getAssets().open(SENSITIVE_WORDS_PATH), words);
			} catch (IOException e) {
				LogUtil.d("sensitive words not read: " + e.getMessage());
			}
		}
		root = words;
		// When neither source was read, loaded stays false and the next check tries again. Until
		// then no text matches.
		loaded = read;
	}

	private static boolean readWords(InputStream in, Node words) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lowercasing uses Locale.ROOT, so matching does not depend on the device
				// language. Blank lines and lines starting with # are skipped.
				String word = line.trim().toLowerCase(Locale.ROOT);
				if (word.length() == 0 || word.startsWith("#")) {
					continue;
				}
				Node node = words;
				for (int i = 0; i < word.length(); i++) {
					Character c = word.charAt(i);
					Node next = node.get(c);
					if (next == null) {
						next = new Node();
						node.put(c, next);
					}
					node = next;
				}
				node.end = true;
			}
			// This returns true once the stream is read to its end, even when it held no words.
			return true;
		} finally {
			reader.close();
		}
	}

	/**
	 * True when the text contains any of the words. The list is loaded first if it is not yet.
	 */
	public synchronized boolean isContentKeyWords(CharSequence content) {
		if (content == null || content.length() == 0) {
			return false;
		}
		if (!loaded) {
			init();
		}
		String text = content.toString().toLowerCase(Locale.ROOT);
		for (int start = 0; start < text.length(); start++) {
			Node node = root;
			for (int i = start; i < text.length(); i++) {
				// Characters are compared one by one, so a word broken up by spaces or other
				// characters does not match.
				node = node.get(text.charAt(i));
				if (node == null) {
					break;
				}
				if (node.end) {
					// Any word ending here is a match, so the search stops at the first one. E.g.
					// with the word "ab", the text "xaby" matches at start 1.
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Drops the loaded words (on leaving the community); the next check or init loads them again.
	 */
	public synchronized void clearKeywords() {
		root = new Node();
		loaded = false;
	}
}
