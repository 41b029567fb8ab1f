/*
 * Stand-in for Twitter's OAuth server (a sign-in service, not rebuilt): a small local server with
 * request token, authorise and access token. It authorises at once and sends the browser on to the
 * app's callback with the verifier. twitter4j is pointed at it through its own settings
 * (twitter4j.oauth.requestTokenURL, authenticationURL, accessTokenURL).
 */
package com.twitter.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OAuthServer implements HttpHandler {
	private final HttpServer server;
	private final String callbackUrl;
	/** Verifier by request token: null until the user authorised it. */
	private final Map<String, String> requestTokens = new ConcurrentHashMap<String, String>();

	public OAuthServer(String callbackUrl) throws IOException {
		this.callbackUrl = callbackUrl;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/oauth/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		// OAuth parameters come in the Authorization header and the form body.
		String params = exchange.getRequestHeaders().getFirst("Authorization") + ","
				+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		if (path.endsWith("/request_token")) {
			String token = UUID.randomUUID().toString();
			requestTokens.put(token, "");
			send(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
					+ "&oauth_callback_confirmed=true");
		} else if (path.endsWith("/authenticate") && query != null && requestTokens.containsKey(query.replace("oauth_token=", ""))) {
			String token = query.replace("oauth_token=", "");
			String verifier = UUID.randomUUID().toString();
			requestTokens.put(token, verifier);
			exchange.getResponseHeaders().set("Location", callbackUrl + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			send(exchange, 302, "");
		} else if (path.endsWith("/access_token") && !"".equals(requestTokens.get(param(params, "oauth_token")))
				&& param(params, "oauth_verifier").equals(requestTokens.remove(param(params, "oauth_token")))) {
			send(exchange, 200, "oauth_token=" + UUID.randomUUID() + "&oauth_token_secret=" + UUID.randomUUID()
					+ "&user_id=" + Math.abs(params.hashCode()) + "&screen_name=user");
		} else {
			send(exchange, 401, "Invalid request");
		}
	}

	private static String param(String params, String name) {
		Matcher matcher = Pattern.compile(name + "=\"?([^\",&]*)").matcher(params);
		return matcher.find() ? matcher.group(1) : "";
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
