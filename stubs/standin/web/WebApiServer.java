/*
 * Stand-in for the social SDK maker's web API server (the server behind
 * com.alnevio.online.utils.ConnectionUtil, HttpUtil and HttpConstant.SERVER_RESOURCE_SPREFIX),
 * which can't be had. An HTTP server on this machine that keeps everything in memory
 * (WebApiStore) and answers in the JSON the app's online/domain classes parse.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, on 127.0.0.1:
 * <ul>
 * <li>POST /socialservice/&lt;call&gt;.do: the app's calls (form parameters in, JSON out), see
 * {@link #CALLS};</li>
 * <li>GET /upload/...: the files uploaded through those calls (head images, broadcast images);</li>
 * <li>POST /standin/&lt;call&gt;: the operator's side, which the maker's back office did: putProduct,
 * addSysMsg, putHelp, and suggestions (lists the feedback received); and replyBroad, another
 * client's reply to a broadcast (the app has no reply call).</li>
 * </ul>
 * Start: {@code main} with the port, or {@link #start(int)} in-process (port 0 takes a free one)
 * and {@link #stop()}.
 */
public class WebApiServer {

	/** The app's calls, by name: the same names as HttpConstant's paths. */
	static final String[] CALLS = { "getUserInfo", "getUserInfoDetail", "editUser",
			"bindSNSAcount", "getFriendList", "getInfoById", "searchUserByNickName",
			"getRecommendedFriend", "attentionFriend", "batchFollowFriend", "cancelFollow",
			"getLatestNewsList", "publishBroad", "praiseBroad", "getSysMsgList", "getLbsId",
			"createLbsPoi", "getNearbyUserList", "getGameInfo", "getHelpInfo", "submitSuggestion",
			"isProductShield", "updateLastGameTime" };

	static final String[] OPERATOR_CALLS = { "putProduct", "addSysMsg", "putHelp", "suggestions", "replyBroad" };

	private final HttpServer server;
	private final ExecutorService executor;
	private final WebApiStore store = new WebApiStore();

	private WebApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
				} finally {
					exchange.close();
				}
			}
		});
	}

	/** Starts a server on the port (0: a free one). */
	public static WebApiServer start(int port) throws IOException {
		WebApiServer webApiServer = new WebApiServer(port);
		webApiServer.server.start();
		return webApiServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The base address, e.g. http://127.0.0.1:8090/ (what HttpConstant.SERVER_URL is set to). */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public WebApiStore getStore() {
		return store;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void serve(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/socialservice/") && path.endsWith(".do")) {
			String call = path.substring("/socialservice/".length(), path.length() - ".do".length());
			answer(exchange, call, CALLS);
		} else if (path.startsWith("/standin/")) {
			answer(exchange, path.substring("/standin/".length()), OPERATOR_CALLS);
		} else if (path.startsWith("/upload/")) {
			WebApiStore.UploadedFile file = store.file(path.substring(1));
			if (file == null) {
				send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
			} else {
				send(exchange, 200, file.contentType, file.bytes);
			}
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
		}
	}

	private void answer(HttpExchange exchange, String call, String[] known) throws Exception {
		boolean found = false;
		for (String name : known) {
			found |= name.equals(call);
		}
		if (!found) {
			send(exchange, 404, "text/plain; charset=utf-8", ("no call " + call).getBytes("UTF-8"));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
		JSONObject result = (JSONObject) WebApiStore.class.getMethod(call, Map.class).invoke(store, params);
		send(exchange, 200, "application/json; charset=utf-8", result.toString().getBytes("UTF-8"));
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	/** Runs the stand-in on the port given (default 8090) until the process ends. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8090;
		WebApiServer webApiServer = start(port);
		System.out.println("Web API stand-in on " + webApiServer.getUrl());
		new CountDownLatch(1).await();
	}
}
