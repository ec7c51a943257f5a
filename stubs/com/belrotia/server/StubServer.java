package com.belrotia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server, which cannot be had: a small working replacement on
 * loopback. The app posts to sp.url + a request name; the body is JSON (single quotes
 * allowed), a multipart form, or plain text holding JSON. Each request's handler answers from
 * the state, which is seeded from stubs/seed.json and kept while the server runs; replies are
 * {"statecode": code, "data": data}. GET /images/NAME serves the placeholder images in
 * stubs/images/, and the files that forms upload.
 */
public class StubServer {

	/** Answers one request from the state; returns a reply made by ok or fail. */
	public interface Handler {
		JSONObject handle(Request request, JSONObject state);
	}

	/** The fields of one request, and the files that a multipart form carried. */
	public static class Request {
		public final JSONObject fields = new JSONObject();
		public final Map<String, File> files = new HashMap<String, File>();

		public String field(String name) {
			return fields.getString(name);
		}
	}

	private static final File ROOT = new File(System.getProperty("carfamily.stubs", "stubs"));
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final HttpServer http;
	private final File uploads;
	public final JSONObject state;

	private StubServer(int port) throws IOException {
		state = JSON.parseObject(new String(Files.readAllBytes(new File(ROOT, "seed.json").toPath()),
				StandardCharsets.UTF_8), Feature.OrderedField);
		uploads = Files.createTempDirectory("uploads").toFile();
		AccountRequests.register(this);
		HomeRequests.register(this);
		ServiceRequests.register(this);
		InsuranceRequests.register(this);
		ShopRequests.register(this);
		OrderRequests.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	/** Starts a server on loopback; port 0 takes a free one. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	/** The address that sp.url takes to reach this server. */
	public String url() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	/** The address of an image that this server serves. */
	public String imageUrl(String name) {
		return url() + "images/" + name;
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String name, Handler handler) {
		routes.put(name, handler);
	}

	public static JSONObject ok(Object data) {
		JSONObject reply = new JSONObject(true);
		reply.put("statecode", 200);
		reply.put("data", data);
		return reply;
	}

	public static JSONObject fail(int code) {
		JSONObject reply = new JSONObject(true);
		reply.put("statecode", code);
		return reply;
	}

	/** The list of the state under key, made when it is missing. */
	public static JSONArray list(JSONObject state, String key) {
		JSONArray list = state.getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			state.put(key, list);
		}
		return list;
	}

	/** The first object in list whose field key equals value, or null. */
	public static JSONObject find(JSONArray list, String key, Object value) {
		for (int i = 0; i < list.size(); i++) {
			JSONObject item = list.getJSONObject(i);
			if (String.valueOf(item.get(key)).equals(String.valueOf(value))) {
				return item;
			}
		}
		return null;
	}

	/** The next free number for the field key in list. */
	public static int nextId(JSONArray list, String key) {
		int max = 0;
		for (int i = 0; i < list.size(); i++) {
			max = Math.max(max, list.getJSONObject(i).getIntValue(key));
		}
		return max + 1;
	}

	/** Keeps an uploaded file and returns the address it is served at. */
	public String keep(File file) throws IOException {
		File kept = new File(uploads, System.nanoTime() + "-" + file.getName());
		Files.copy(file.toPath(), kept.toPath());
		return url() + "images/" + kept.getName();
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		byte[] body = read(exchange.getRequestBody());
		if (name.startsWith("images/")) {
			String file = name.substring("images/".length());
			File image = new File(new File(ROOT, "images"), file);
			if (!image.isFile()) image = new File(uploads, file);
			send(exchange, image.isFile() ? 200 : 404,
					image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0], "image/png");
			return;
		}
		Handler handler = routes.get(name);
		if (handler == null) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		JSONObject reply;
		try {
			Request request = parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			synchronized (state) {
				reply = handler.handle(request, state);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = fail(500);
		}
		send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8),
				"application/json; charset=utf-8");
	}

	private Request parse(String type, byte[] body) throws IOException {
		Request request = new Request();
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) continue;
				String head = part.substring(0, split);
				String content = part.substring(split + 4, part.length() - 2);
				String field = between(head, "name=\"", "\"");
				String filename = between(head, "filename=\"", "\"");
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (filename != null) {
					File file = new File(uploads, System.nanoTime() + "-" + new File(filename).getName());
					Files.write(file.toPath(), bytes);
					request.files.put(field, file);
				} else if (field != null) {
					request.fields.put(field, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		} else {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				request.fields.putAll(JSON.parseObject(text));
			}
		}
		return request;
	}

	private static String between(String text, String start, String end) {
		int from = text.indexOf(start);
		if (from < 0) return null;
		from += start.length();
		return text.substring(from, text.indexOf(end, from));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, byte[] bytes, String type)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
