/*
 * Stand-in for the payment service (/T/ on port 9981), a billing service that is not rebuilt
 * here. It answers unpaid: no payment is ever taken. Only a test's own in-process call to
 * markPaid makes an order paid; then, as the real service learns of a payment from the bank and
 * tells the ticket service, the TicketServer order is paid too (as orderPay makes it). Its answers are the JSON the app reads (State "0" for yes,
 * OrderNumber, ReturnCode, ErrorMessage, Url, Tn); it knows the orders of TicketServer.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PaymentServer {

	public static final int PORT = 9981;
	public static final String PATH = "/T/";

	private static final Set<String> paid = new HashSet<String>();
	private static final Set<String> refunded = new HashSet<String>();

	private final TicketServer tickets;
	private int trades;

	private PaymentServer(TicketServer tickets) {
		this.tickets = tickets;
	}

	static void start(TicketServer tickets) throws IOException {
		PaymentServer server = new PaymentServer(tickets);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext(PATH, server::handle);
		http.start();
	}

	/** For tests only: the bank has the order's money from now on, and the ticket service's order is paid. */
	public static void markPaid(String orderNo) throws IOException {
		synchronized (PaymentServer.class) {
			paid.add(orderNo);
		}
		TicketServer.start().call("orderPay", new JSONObject().element("order_no", orderNo));
	}

	static synchronized boolean isPaid(String orderNo) {
		return paid.contains(orderNo) && !refunded.contains(orderNo);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> in = TicketServer.params(exchange);
		String call = exchange.getRequestURI().getPath().substring(PATH.length());
		String orderNo = in.containsKey("OrderNumber") ? in.get("OrderNumber") : "";
		if (call.equals("bankPage.aspx")) {
			TicketServer.send(exchange, "text/html", "<html><body><h3>银行支付（替身）</h3><p>订单 " + orderNo
					+ "</p><p>此替身不受理扣款，请返回。</p></body></html>");
			return;
		}
		JSONObject reply;
		synchronized (tickets) {
			reply = call(call, orderNo, in, exchange.getRequestHeaders().getFirst("Host"));
		}
		TicketServer.send(exchange, "application/json", reply.element("OrderNumber", orderNo).toString());
	}

	private JSONObject call(String call, String orderNo, Map<String, String> in, String host) {
		JSONObject order = tickets.orders.get(orderNo);
		boolean open = order != null && !TicketServer.CANCELLED.equals(order.getString("order_state"));
		switch (call) {
		case "purchase.aspx":
			return open && !isPaid(orderNo) ? yes("").element("Tn", String.format("%s%04d", orderNo, ++trades))
					: no("订单不存在或已支付");
		case "bankPay.aspx":
			return open && !isPaid(orderNo) ? yes("").element("Url", "http://" + host + PATH + "bankPage.aspx?OrderNumber=" + orderNo)
					: no("订单不存在或已支付");
		case "DxPay.aspx":
			if (!open) {
				return no("订单不存在");
			}
			if (!"3".equals(in.get("Type"))) {
				return yes("验证码已发送");
			}
			return isPaid(orderNo) ? yes("支付成功") : no("支付未完成：银行未扣款");
		case "OrderSearch.aspx":
			return isPaid(orderNo) ? yes("订单已支付") : no("订单未支付");
		case "TRefund.aspx":
			if (order == null || !isPaid(orderNo) || !order.getString("reg_id").equals(in.get("Reg_Id"))) {
				return no("订单未支付，不能退款");
			}
			if ("1".equals(in.get("q"))) {
				return yes("确定退款吗？").element("Tn", order.getString("total_amt"));
			}
			synchronized (PaymentServer.class) {
				refunded.add(orderNo);
			}
			order.put("pay_state", TicketServer.PAID);
			order.put("order_state", TicketServer.CANCELLED);
			tickets.freeSeats(order);
			return yes("退款成功");
		default:
			return no("未知接口：" + call);
		}
	}

	private static JSONObject yes(String message) {
		return new JSONObject().element("State", "0").element("ReturnCode", "0000").element("ErrorMessage", message);
	}

	private static JSONObject no(String message) {
		return new JSONObject().element("State", "1").element("ReturnCode", "2001").element("ErrorMessage", message);
	}
}
