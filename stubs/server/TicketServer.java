/*
 * Working in-memory replacement of the coach ticket service (/tangshan_service/2.0/ on port 8083),
 * which cannot be had here. Its coaches come from timetable.csv beside this file; users,
 * passengers, seats and orders live in memory. Every reply is built with BasicUtil.getOutMsg:
 * rtn_code "00" on success, another code with a message otherwise.
 */
package server;

import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.parser.BasicUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TicketServer {

	public static final int PORT = 8083;
	public static final String PATH = "/tangshan_service/2.0/";
	static final String UNPAID = "未支付", PAID = "已支付", VALID = "正常", CANCELLED = "撤销";
	private static final String[] CERT_TYPES = { "01", "身份证", "02", "军官证", "03", "警官证", "04", "士兵证", "05", "护照", "99", "其他" };

	private static TicketServer running;

	private final List<String[]> coaches = new ArrayList<String[]>();
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> passengers = new HashMap<String, List<JSONObject>>();
	/** seats sold, by drive_date + bus_code */
	private final Map<String, Integer> sold = new HashMap<String, Integer>();
	final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private int orderCount;
	private HttpServer http;
	/** The addresses of the requests that came in over HTTP, query included. */
	public final List<String> requests = new ArrayList<String>();

	/** Starts the service, and the payment stand-in beside it, on 127.0.0.1 once per process and returns it. */
	public static synchronized TicketServer start() throws IOException {
		if (running == null) {
			TicketServer server = new TicketServer();
			for (String line : Files.readAllLines(Paths.get("stubs/server/timetable.csv"), StandardCharsets.UTF_8)) {
				if (!line.startsWith("#") && line.trim().length() > 0) {
					server.coaches.add(line.split(","));
				}
			}
			server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.http.createContext(PATH, server::handle);
			server.http.start();
			running = server;
			PaymentServer.start(server);
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Ticket service stand-in on http://127.0.0.1:" + PORT + PATH);
		System.out.println("Payment service stand-in on http://127.0.0.1:" + PaymentServer.PORT + PaymentServer.PATH);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		requests.add(exchange.getRequestURI().toString());
		String call = exchange.getRequestURI().getPath().substring(PATH.length());
		String reply;
		try {
			JSONObject in = JSONObject.fromObject(paramKey(params.get("param_key")));
			String secret = params.get("secret_key");
			if (secret != null && !secret.equals(MD5Util.MD5(BasicUtil.argSort(in)))) {
				reply = refuse("02", "签名验证失败");
			} else {
				reply = call(call, in);
			}
		} catch (RuntimeException e) {
			reply = refuse("99", "请求参数错误");
		}
		send(exchange, "application/json", reply);
	}

	/** Sends a reply of status 200 in UTF-8. */
	static void send(HttpExchange exchange, String type, String reply) throws IOException {
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The parameters of the query string and of a form body. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		readParams(exchange.getRequestURI().getRawQuery(), params);
		readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		return params;
	}

	public synchronized String call(String call, JSONObject in) {
		String regId = in.optString("reg_id");
		JSONObject user = users.get(regId);
		switch (call) {
		case "userLogin":
			if (user == null || !user.getString("reg_psw").equals(in.optString("reg_psw"))) {
				return refuse("01", "用户名或密码错误");
			}
			return ok("登录成功", userData(user));
		case "userRegister":
			if (regId.length() == 0 || user != null) {
				return refuse("01", "用户名已存在");
			}
			user = new JSONObject();
			for (String key : new String[] { "reg_id", "reg_psw", "mobile", "cert_type", "cert_no", "tname", "email" }) {
				user.put(key, in.optString(key));
			}
			users.put(regId, user);
			return ok("注册成功", new JSONArray());
		case "queryUserInfo":
			return user == null ? refuse("01", "用户不存在") : ok("查询成功", userData(user));
		case "userUpdate":
			if (user == null) {
				return refuse("01", "用户不存在");
			}
			for (String key : new String[] { "mobile", "cert_type", "cert_no", "tname", "email" }) {
				user.put(key, in.optString(key));
			}
			return ok("修改成功", new JSONArray());
		case "modiPwd":
			if (user == null || !user.getString("reg_psw").equals(in.optString("old_psw"))) {
				return refuse("01", "旧口令不正确");
			}
			user.put("reg_psw", in.optString("new_psw"));
			return ok("修改成功", new JSONArray());
		case "findPwd":
			if (user == null || !user.getString("mobile").equals(in.optString("mobile"))) {
				return refuse("01", "用户名与预留手机号不符");
			}
			return ok("找回成功", new JSONArray().element(new JSONObject().element("pwd", user.getString("reg_psw"))));
		case "queryCperson":
			JSONArray list = new JSONArray();
			for (JSONObject person : passengersOf(regId)) {
				list.add(person);
			}
			return ok("查询成功", list);
		case "saveCperson":
			if (findPassenger(regId, in.optString("tname")) != null) {
				return refuse("01", "乘车人已存在");
			}
			JSONObject person = new JSONObject().element("reg_id", regId);
			passengersOf(regId).add(fillPassenger(person, in));
			return ok("保存成功", new JSONArray());
		case "updateCperson":
			JSONObject found = findPassenger(regId, in.optString("tname"));
			if (found == null) {
				return refuse("01", "乘车人不存在");
			}
			fillPassenger(found, in);
			return ok("修改成功", new JSONArray());
		case "deleteCperson":
			JSONObject gone = findPassenger(regId, in.optString("tname"));
			if (gone == null) {
				return refuse("01", "乘车人不存在");
			}
			passengersOf(regId).remove(gone);
			return ok("删除成功", new JSONArray());
		case "queryBus":
			return ok("查询成功", queryBus(in.optString("drive_date"), in.optString("rst_name"), in.optString("dst_name")));
		case "retainBus":
			return retainBus(in);
		case "queryOrder":
			return user == null ? refuse("01", "用户不存在") : ok("查询成功", queryOrder(in.optString("query_kind"), regId));
		case "queryOrderInfo":
			JSONObject order = orders.get(in.optString("order_no"));
			return order == null ? refuse("01", "订单不存在") : ok("查询成功", new JSONArray().element(order));
		case "cancelOrder":
			return cancelOrder(in.optString("order_no"), regId);
		case "orderPay":
			JSONObject toPay = orders.get(in.optString("order_no"));
			if (toPay == null || !PaymentServer.isPaid(toPay.getString("reserve_no"))) {
				return refuse("01", "订单未支付");
			}
			toPay.put("pay_state", PAID);
			return ok("支付成功", new JSONArray().element(toPay));
		default:
			return refuse("99", "未知接口：" + call);
		}
	}

	/** That day's coaches on the route with seats left; none for a day already past. */
	private JSONArray queryBus(String date, String from, String to) {
		JSONArray rows = new JSONArray();
		for (String[] c : coaches) {
			int left = Integer.parseInt(c[8]) - soldSeats(date, c[0]);
			boolean past = date.compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0;
			if (c[1].equals(from) && c[3].equals(to) && left > 0 && !past) {
				rows.add(new JSONObject().element("bus_code", c[0]).element("drive_date", date)
						.element("sst_name", c[1]).element("sstcode", c[2]).element("rst_name", c[1])
						.element("rstcode", c[2]).element("dst_name", c[3]).element("dstcode", c[4])
						.element("tst_name", c[3]).element("plan_time", c[5]).element("full_price", c[6])
						.element("half_price", c[7]).element("valid_seat", c[8]).element("m_name", c[9])
						.element("mileage", c[10]).element("driving_time", c[11]).element("carr_name", c[12])
						.element("sale_young_tickets", "1").element("available_tickets", String.valueOf(left)));
			}
		}
		return rows;
	}

	private String retainBus(JSONObject in) {
		String date = in.optString("drive_date");
		String[] coach = null;
		for (String[] c : coaches) {
			if (c[0].equals(in.optString("bus_code"))) {
				coach = c;
			}
		}
		int full = in.optInt("full_num"), half = in.optInt("half_num");
		if (coach == null || users.get(in.optString("user_code")) == null) {
			return refuse("01", "车次或用户不存在");
		}
		if (full < 0 || half < 0 || full + half == 0) {
			return refuse("01", "购票张数不正确");
		}
		int taken = soldSeats(date, coach[0]);
		if (Integer.parseInt(coach[8]) - taken < full + half) {
			return refuse("01", "余票不足");
		}
		sold.put(date + coach[0], taken + full + half);
		StringBuilder seats = new StringBuilder();
		for (int i = 1; i <= full + half; i++) {
			seats.append(i > 1 ? "," : "").append(taken + i);
		}
		Date now = new Date();
		String no = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", ++orderCount);
		double amount = full * Double.parseDouble(coach[6]) + half * Double.parseDouble(coach[7]);
		JSONObject order = new JSONObject().element("reserve_no", no).element("reg_id", in.optString("user_code"))
				.element("drive_date", date).element("bus_code", coach[0]).element("rst_name", coach[1])
				.element("dst_name", coach[3]).element("plan_time", coach[5]).element("seats", seats.toString())
				.element("gate", "1").element("full_tickets", String.valueOf(full))
				.element("half_tickets", String.valueOf(half)).element("total_amt", String.format("%.2f", amount))
				.element("order_date", new SimpleDateFormat("yyyyMMdd").format(now))
				.element("operating_time", new SimpleDateFormat("yyyyMMddHHmmss").format(now))
				.element("query_no", "Q" + no).element("random", String.format("%06d", (no.hashCode() & 0xfffff) % 1000000))
				.element("pay_state", UNPAID).element("order_state", VALID).element("note_state", "未取票")
				.element("rate", "0").element("qrcode_flag", "0");
		orders.put(no, order);
		return ok("预订成功", new JSONArray().element(new JSONObject().element("reserve_no", no)
				.element("drive_date", date).element("bus_code", coach[0]).element("sst_name", coach[1])
				.element("rst_name", coach[1]).element("dst_name", coach[3]).element("tkind", "全票")
				.element("seats", seats.toString()).element("gate", "1").element("plan_time", coach[5])
				.element("real_price", coach[6]).element("reserver_name1", in.optString("tbxx"))
				.element("certi_no1", in.optString("cert_no")).element("operating_time", order.getString("operating_time"))
				.element("contact_tel", in.optString("mobile")).element("sub_no", "1")
				.element("reserver_code", in.optString("user_code")).element("reserver_id", in.optString("user_code"))));
	}

	private JSONArray queryOrder(String kind, String regId) {
		JSONArray rows = new JSONArray();
		for (JSONObject order : orders.values()) {
			boolean cancelled = CANCELLED.equals(order.getString("order_state"));
			boolean paid = PAID.equals(order.getString("pay_state"));
			String orderKind = cancelled ? "2" : paid ? "1" : "0";
			if (order.getString("reg_id").equals(regId) && orderKind.equals(kind)) {
				rows.add(order);
			}
		}
		return rows;
	}

	private String cancelOrder(String orderNo, String regId) {
		JSONObject order = orders.get(orderNo);
		if (order == null || !order.getString("reg_id").equals(regId) || !UNPAID.equals(order.getString("pay_state"))
				|| CANCELLED.equals(order.getString("order_state"))) {
			return refuse("01", "只能撤销本人未支付的订单");
		}
		order.put("order_state", CANCELLED);
		freeSeats(order);
		return ok("撤销成功", new JSONArray());
	}

	/** The order's seats can be sold again. */
	void freeSeats(JSONObject order) {
		String key = order.getString("drive_date") + order.getString("bus_code");
		sold.put(key, soldSeats(order.getString("drive_date"), order.getString("bus_code"))
				- order.getInt("full_tickets") - order.getInt("half_tickets"));
	}

	private int soldSeats(String date, String busCode) {
		Integer n = sold.get(date + busCode);
		return n == null ? 0 : n;
	}

	private List<JSONObject> passengersOf(String regId) {
		List<JSONObject> list = passengers.get(regId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			passengers.put(regId, list);
		}
		return list;
	}

	private JSONObject findPassenger(String regId, String tname) {
		for (JSONObject person : passengersOf(regId)) {
			if (person.getString("tname").equals(tname)) {
				return person;
			}
		}
		return null;
	}

	private static JSONObject fillPassenger(JSONObject person, JSONObject in) {
		for (String key : new String[] { "tname", "cert_type", "cert_no", "mobile", "email" }) {
			person.put(key, in.optString(key));
		}
		return person.element("cert_type_name", certTypeName(in.optString("cert_type")));
	}

	private static String certTypeName(String code) {
		for (int i = 0; i < CERT_TYPES.length; i += 2) {
			if (CERT_TYPES[i].equals(code)) {
				return CERT_TYPES[i + 1];
			}
		}
		return "";
	}

	private static JSONArray userData(JSONObject user) {
		JSONObject data = JSONObject.fromObject(user);
		data.remove("reg_psw");
		return new JSONArray().element(data);
	}

	private static String ok(String msg, JSONArray data) {
		return BasicUtil.getOutMsg("00", msg, data.toString());
	}

	private static String refuse(String code, String msg) {
		return BasicUtil.getOutMsg(code, msg, "[]");
	}

	/** param_key is URL-encoded JSON: a form or query value is decoded once more when it is not JSON yet. */
	private static String paramKey(String value) throws UnsupportedEncodingException {
		return value != null && !value.startsWith("{") ? URLDecoder.decode(value, "UTF-8") : value;
	}

	private static void readParams(String text, Map<String, String> params) throws UnsupportedEncodingException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
