/*
 * Backend replacement: a small in-memory stand-in for the app's server, written from the app's own
 * calls (see README). It binds 127.0.0.1:80 for HTTP and 127.0.0.1:443 for HTTPS, with the build's
 * self-signed target/stub-tls.p12; stubs/hosts maps the app's host names there. Users,
 * SMS codes, coach records, appointments and uploaded files live in memory; every answer is
 * {"flag","code","message","data"}, and the caller is known by its tokenValue header.
 */
package com.cc.lcfjl.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	private static final String APP = "/cc/app/";
	private static BackendServer instance;

	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;
	private final HttpsServer secure;
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<JSONObject> users = new ArrayList<>();
	private final Map<String, JSONObject> coaches = new HashMap<>();
	private final List<JSONObject> appointments = new ArrayList<>();
	private final List<Map<String, String>> feedbacks = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();

	private BackendServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
		secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
		secure.createContext("/", this::handle);
		secure.start();
	}

	/** TLS with the build's self-signed key for the app's host names. */
	private static SSLContext tls() throws IOException {
		try (InputStream in = new FileInputStream("target/stub-tls.p12")) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, "changeit".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, "changeit".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Starts the server once in this JVM and returns it. */
	public static synchronized BackendServer start() throws IOException {
		if (instance == null) {
			instance = new BackendServer();
		}
		return instance;
	}

	/** Stops the server; the next start() begins with nothing stored. */
	public static synchronized void stop() {
		if (instance != null) {
			instance.server.stop(0);
			instance.secure.stop(0);
			instance = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Backend replacement listening on 127.0.0.1:80 and 127.0.0.1:443");
	}

	/** The SMS code last sent to phone (what the phone would receive). */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized List<Map<String, String>> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	public synchronized JSONObject user(String id) {
		return userBy("id", id);
	}

	public synchronized JSONObject coach(String id) {
		return coaches.get(id);
	}

	public synchronized JSONObject appointment(int id) {
		return appointments.get(id - 1);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/upload/") && files.containsKey(path.substring(8))) {
				send(ex, 200, files.get(path.substring(8)), "application/octet-stream");
				return;
			}
			Map<String, String> form = new HashMap<>();
			Map<String, byte[]> parts = new HashMap<>();
			readBody(ex, form, parts);
			JSONObject caller = userBy("tokenValue", ex.getRequestHeaders().getFirst("tokenValue"));
			if (path.equals("/huiyuan/uploadUserImg.html")) {
				upload(ex, form, parts);
			} else if (path.startsWith(APP)) {
				app(ex, path.substring(APP.length()), form, caller);
			} else {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
			}
		} catch (RuntimeException e) {
			answer(ex, false, "请求参数错误: " + e.getMessage(), null);
		}
	}

	private void app(HttpExchange ex, String path, Map<String, String> form, JSONObject caller) throws IOException {
		String[] p = path.split("_");
		switch (p[0]) {
		case "user/sendSms": {
			if ("1".equals(p[2]) && userBy("phone", p[1]) != null) {
				answer(ex, false, "该手机号已注册", null);
				return;
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(p[1], code);
			answer(ex, true, "验证码已发送", null);
			return;
		}
		case "user/register": {
			String phone = form.get("phone");
			if (userBy("phone", phone) != null) {
				answer(ex, false, "该手机号已注册", null);
			} else if (!smsCodeMatches(form)) {
				answer(ex, false, "验证码错误", null);
			} else {
				smsCodes.remove(phone);
				JSONObject user = new JSONObject();
				user.put("id", String.valueOf(users.size() + 1));
				user.put("phone", phone);
				user.put("pwd", form.get("pwd"));
				users.add(user);
				JSONObject coach = new JSONObject();
				coach.put("id", users.size());
				coach.put("phone", phone);
				coaches.put(user.getString("id"), coach);
				answer(ex, true, "注册成功", session(user));
			}
			return;
		}
		case "user/login": {
			JSONObject user = userBy("phone", form.get("phone"));
			if (user == null || !user.getString("pwd").equals(form.get("pwd"))) {
				answer(ex, false, "手机号或密码错误", null);
			} else {
				answer(ex, true, "登录成功", session(user));
			}
			return;
		}
		case "user/logout": {
			JSONObject user = userBy("id", form.get("userId"));
			if (user != null) {
				user.remove("tokenValue");
			}
			answer(ex, true, "已退出", null);
			return;
		}
		case "user/forgetpwd": {
			JSONObject user = userBy("phone", form.get("phone"));
			if (user == null) {
				answer(ex, false, "该手机号未注册", null);
			} else if (!smsCodeMatches(form)) {
				answer(ex, false, "验证码错误", null);
			} else {
				smsCodes.remove(form.get("phone"));
				user.put("pwd", form.get("pwd"));
				answer(ex, true, "密码已重置", null);
			}
			return;
		}
		case "feekback/add":
			feedbacks.add(form);
			answer(ex, true, "感谢您的反馈", null);
			return;
		case "user/accountDetail":
			answer(ex, true, "", account(p[1]));
			return;
		case "coach/coachDetail": {
			JSONObject coach = coaches.get(p[1]);
			answer(ex, coach != null, coach == null ? "教练不存在" : "", coach);
			return;
		}
		case "user/updateUser": {
			if (caller == null) {
				answer(ex, false, "请先登录", null);
				return;
			}
			JSONObject info = JSON.parseObject(form.get("json"));
			String userName = info.getString("userName");
			for (JSONObject other : users) {
				if (other != caller && userName != null && userName.equals(other.getString("userName"))) {
					answer(ex, false, "用户名已被使用", null);
					return;
				}
			}
			for (String key : new String[] { "userName", "name", "card" }) {
				if (info.getString(key) != null) {
					caller.put(key, info.getString(key));
				}
			}
			if (info.getString("name") != null) {
				coaches.get(caller.getString("id")).put("coachName", info.getString("name"));
			}
			answer(ex, true, "修改成功", null);
			return;
		}
		case "user/submitCoach": {
			if (caller == null) {
				answer(ex, false, "请先登录", null);
				return;
			}
			JSONObject coach = coaches.get(caller.getString("id"));
			coach.putAll(form);
			coach.put("coachName", form.get("name"));
			coach.put("card", form.get("cardNo"));
			coach.put("auditStatus", 0);
			answer(ex, true, "提交成功，请等待审核", null);
			return;
		}
		case "appointmeet/appointCoach": {
			JSONObject a = new JSONObject();
			a.put("id", appointments.size() + 1);
			a.put("coachId", Integer.valueOf(form.get("coachId")));
			a.put("userName", form.get("userName"));
			a.put("sex", Integer.valueOf(form.get("sex")));
			a.put("appointDate", Long.valueOf(form.get("appointDate")));
			a.put("appointHours", Integer.valueOf(form.get("appointHours")));
			a.put("appointType", Integer.valueOf(form.get("appointType")));
			a.put("monery", new BigDecimal(form.get("monery")));
			a.put("appointAddress", form.get("appointAddress"));
			a.put("status", 0);
			appointments.add(a);
			answer(ex, true, "预约成功", a.getString("id"));
			return;
		}
		case "appointmeet/coachMsglist":
			if (p.length == 5) {
				answer(ex, true, "", page(p[1], "appointType", p[2], p[3], p[4]));
			} else {
				answer(ex, true, "", page(form.get("coachId"), "status", form.get("status"), form.get("pageNo"), form.get("pageSize")));
			}
			return;
		case "appointmeet/coachAccption": {
			JSONObject a = appointmentOf(form.get("coachId"), form.get("appointId"));
			int to = Integer.parseInt(form.get("status"));
			if (a == null) {
				answer(ex, false, "订单不存在", null);
			} else if (to != next(a.getIntValue("status"))) {
				answer(ex, false, "订单状态不允许此操作", null);
			} else {
				a.put("status", to);
				answer(ex, true, to == 1 ? "接单成功" : to == 3 ? "已开始练车" : "已结束练车", null);
			}
			return;
		}
		case "appointmeet/coarchResult": {
			JSONObject a = appointmentOf(null, form.get("appointId"));
			if (a == null || a.getIntValue("status") != 4) {
				answer(ex, false, "只能测评已练完的订单", null);
			} else if (form.get("evalContent") == null || form.get("evalContent").isEmpty()) {
				answer(ex, false, "请输入测评内容", null);
			} else {
				a.put("evalContent", form.get("evalContent"));
				answer(ex, true, "测评成功", null);
			}
			return;
		}
		case "appointmeet/coarchAccount":
			answer(ex, true, "", account(form.get("coachId")));
			return;
		default:
			answer(ex, false, "接口不存在", null);
		}
	}

	/** Status that follows: accepted (1) after new (0), practising (3) after accepted, finished (4). */
	private static int next(int status) {
		return status == 0 ? 1 : status == 1 ? 3 : status == 3 ? 4 : -1;
	}

	/** Stores the file; types 1 to 4 also become the picture of the coach whose userId is sent. */
	private void upload(HttpExchange ex, Map<String, String> form, Map<String, byte[]> parts) throws IOException {
		if (parts.isEmpty()) {
			answer(ex, false, "没有上传文件", null);
			return;
		}
		String name = null;
		for (Map.Entry<String, byte[]> part : parts.entrySet()) {
			String original = part.getKey();
			name = UUID.randomUUID().toString().replace("-", "") + original.substring(Math.max(0, original.lastIndexOf('.')));
			files.put(name, part.getValue());
		}
		String[] fields = { null, "headerPic", "driverPic", "drvingPic", "sparringPic" };
		int type = form.get("type") == null ? 0 : Integer.parseInt(form.get("type"));
		JSONObject owner = userBy("id", form.get("userId"));
		if (owner != null && type >= 1 && type <= 4) {
			coaches.get(owner.getString("id")).put(fields[type], name);
		}
		answer(ex, true, "上传成功", name);
	}

	private JSONObject page(String coachId, String field, String value, String pageNo, String pageSize) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : appointments) {
			if (a.getString("coachId").equals(coachId) && a.getString(field).equals(value)) {
				rows.add(a);
			}
		}
		int no = Integer.parseInt(pageNo);
		int size = Integer.parseInt(pageSize);
		JSONObject page = new JSONObject();
		page.put("pageNo", no);
		page.put("pageSize", size);
		page.put("totalPageCount", (rows.size() + size - 1) / size);
		page.put("result", new JSONArray(new ArrayList<Object>(rows.subList(Math.min(rows.size(), no * size), Math.min(rows.size(), (no + 1) * size)))));
		return page;
	}

	private JSONObject account(String coachId) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject a : appointments) {
			if (a.getString("coachId").equals(coachId) && a.getIntValue("status") == 4) {
				total = total.add(a.getBigDecimal("monery"));
			}
		}
		JSONObject account = new JSONObject();
		account.put("totalMoney", total);
		// Withdrawals go through customer service, outside the app, so none is recorded here.
		account.put("cash", BigDecimal.ZERO);
		return account;
	}

	private JSONObject appointmentOf(String coachId, String appointId) {
		for (JSONObject a : appointments) {
			if (a.getString("id").equals(appointId) && (coachId == null || a.getString("coachId").equals(coachId))) {
				return a;
			}
		}
		return null;
	}

	private JSONObject session(JSONObject user) {
		user.put("tokenValue", UUID.randomUUID().toString());
		JSONObject info = new JSONObject();
		for (String key : new String[] { "id", "phone", "tokenValue", "userName", "name", "card" }) {
			info.put(key, user.get(key));
		}
		return info;
	}

	/** Whether the form's randomCode is the SMS code last sent to its phone. */
	private boolean smsCodeMatches(Map<String, String> form) {
		return form.get("randomCode") != null && form.get("randomCode").equals(smsCodes.get(form.get("phone")));
	}

	/** The user whose field key holds value. */
	private JSONObject userBy(String key, String value) {
		for (JSONObject u : users) {
			if (value != null && value.equals(u.getString(key))) {
				return u;
			}
		}
		return null;
	}

	private static void readBody(HttpExchange ex, Map<String, String> form, Map<String, byte[]> parts) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, form);
		}
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, parts);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), form);
		}
	}

	private static void parseForm(String text, Map<String, String> form) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts go to form; file parts (with a filename) to parts, keyed by that filename. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> parts) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = attribute(headers, "name");
			String filename = attribute(headers, "filename");
			if (filename != null) {
				parts.put(filename, content);
			} else if (name != null) {
				form.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void answer(HttpExchange ex, boolean ok, String message, Object data) throws IOException {
		JSONObject json = new JSONObject();
		json.put("flag", ok ? "1" : "0");
		json.put("code", ok ? "0000" : "1111");
		json.put("message", message);
		json.put("data", data);
		send(ex, 200, json.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
