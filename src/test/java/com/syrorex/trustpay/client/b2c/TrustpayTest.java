/*
 * Drives the Trustpay B2C request, result and notice classes against the client core they build
 * on. TrxRequest.postRequest turns any failed check into a response carrying the exception's code
 * and "message - detail" text. A request that passes every check is declined by the bank side with
 * TrxRequest.DECLINED, and the error message names its order. The helpers build an Order from an
 * XML fragment, with every field given as text so that malformed amounts, dates and times can be
 * fed in, and wrap it in a PaymentRequest whose notify address passes the URL check. The tests
 * cover declines, field checks, escaping of free text in the built message, parsing of replies and
 * a notice whose signature cannot be verified.
 */
package com.syrorex.trustpay.client.b2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Base64;

/** J21: the Trustpay B2C client: requests through postRequest, their checks, replies and notices. */
public class TrustpayTest {

	/**
	 * Every value goes into the XML as written, so "-3" or "2026-12-15" reaches the request's
	 * checks unchanged.
	 */
	private static Order order(String no, String amount, String date, String time) {
		return new Order(new XMLDocument("<Order><OrderNo>" + no + "</OrderNo><OrderAmount>" + amount
				+ "</OrderAmount><OrderDate>" + date + "</OrderDate><OrderTime>" + time + "</OrderTime></Order>"));
	}

	private static PaymentRequest payment(Order order) {
		// An http address passes DataVerifier.isValidURL. checksRefuseBadFields swaps it for an
		// ftp one to reach that refusal.
		return new PaymentRequest().setOrder(order).setResultNotifyURL("http://127.0.0.1/notify");
	}

	/**
	 * postRequest joins the message and detail as "message - detail", so endsWith matches the
	 * detail part alone. The full message is passed as the failure text.
	 */
	private static void refused(TrxRequest request, String code, String detail) {
		TrxResponse response = request.postRequest();
		assertEquals(code, response.getReturnCode());
		assertTrue(response.getErrorMessage(), response.getErrorMessage().endsWith(detail));
	}

	@Test
	public void wellFormedRequestsAreDeclinedNamingTheirOrder() {
		// 85.00 has two decimals, the date is yyyy/MM/dd and the time is HH:mm:ss, so every check
		// passes and the reply is the bank side's decline.
		TrxResponse pay = payment(order("ON1001", "85.00", "2026/12/15", "10:20:30")).postRequest();
		assertEquals(TrxRequest.DECLINED, pay.getReturnCode());
		// The order number appears in the message because sendToBank looks for OrderNo first among
		// its name tags.
		assertTrue(pay.getErrorMessage().contains("ON1001"));
		// 10.5 has one decimal, so it is a valid refund amount, and the refund is declined naming
		// ON1002.
		TrxResponse refund = new RefundRequest().setOrderNo("ON1002").setTrxAmount(10.5).postRequest();
		assertTrue(refund.getErrorMessage().contains("ON1002"));
		TrxResponse query = new QueryOrderRequest().setOrderNo("ON1003").postRequest();
		assertEquals(TrxRequest.DECLINED, query.getReturnCode());
		assertTrue(query.getErrorMessage().contains("ON1003"));
	}

	@Test
	public void checksRefuseBadFields() {
		// With no order set at all, the refusal code is 1100 rather than the 1101 given to invalid
		// fields.
		refused(new PaymentRequest().setResultNotifyURL("http://127.0.0.1/notify"), "1100", "未设定订单信息！");
		// -3 is negative and 3.456 has three decimals. Both are refused as invalid order data.
		refused(payment(order("ON1", "-3", "2026/12/15", "10:20:30")), "1101", "订单信息不合法！");
		refused(payment(order("ON1", "3.456", "2026/12/15", "10:20:30")), "1101", "订单信息不合法！");
		refused(new RefundRequest().setOrderNo("ON1").setTrxAmount(1.234), "1101", "交易金额不合法！");
		// Dashes do not fit the yyyy/MM/dd pattern, and 25:61:00 fails the non-lenient HH:mm:ss
		// parse.
		refused(payment(order("ON1", "3.00", "2026-12-15", "10:20:30")), "1101", "订单信息不合法！");
		refused(payment(order("ON1", "3.00", "2026/12/15", "25:61:00")), "1101", "订单信息不合法！");
		refused(payment(order("ON1", "3.00", "2026/12/15", "10:20:30")).setResultNotifyURL("ftp://x/y"),
				"1101", "支付结果回传网址不合法！");
		IdentityVerifyRequest identity = new IdentityVerifyRequest();
		identity.setCertificateType("I");
		identity.setCertificateNo("12345");
		identity.setBankCardNo("6228480000000000000");
		identity.setResultNotifyURL("http://127.0.0.1/notify");
		identity.setRequestDate("2026/12/15");
		identity.setRequestTime("10:20:30");
		refused(identity, "1101", "证件类型、证件号码不合法");
	}

	@Test
	public void freeTextIsEscapedInTheMessage() throws Exception {
		// The test sits in the b2c package, where the request classes live, so it can call
		// getRequestMessage, which is protected in TrxRequest.
		OnlineRemitRequest remit = new OnlineRemitRequest();
		remit.setSerialNumber("S1");
		remit.setTotalCount(1);
		remit.setTotalAmount(10);
		remit.setRemark("R&D");
		ArrayList<String[]> details = new ArrayList<String[]>();
		// As the assertions below show, the third entry lands in CardName and the fifth in
		// Purpose. Their & and angle brackets must come out as &amp;, &lt; and &gt;.
		details.add(new String[] { "1", "6228480000000000000", "<b>李四</b>", "10.00", "货款&运费" });
		remit.setRemitList(details);
		String message = remit.getRequestMessage().toString();
		assertTrue(message, message.contains("<Remark>R&amp;D</Remark>"));
		assertTrue(message, message.contains("<CardName>&lt;b&gt;李四&lt;/b&gt;</CardName>"));
		assertTrue(message, message.contains("<Purpose>货款&amp;运费</Purpose>"));
		String pay = payment(order("ON1", "3.00", "2026/12/15", "10:20:30")).setMerchantRemarks("<a>&").getRequestMessage().toString();
		assertTrue(pay, pay.contains("<MerchantRemarks>&lt;a&gt;&amp;</MerchantRemarks>"));
	}

	@Test
	public void repliesAreRead() {
		// The reply is a bare fragment with no root element. Each BatchItem becomes one result
		// item, giving two here.
		QueryResult result = new QueryResult().initByString("<SerialNumber>S9</SerialNumber><PayAmount>12.5</PayAmount>"
				+ "<BatchItem><No>1</No><PayAmount>5</PayAmount></BatchItem><BatchItem><No>2</No><PayAmount>7.5</PayAmount></BatchItem>");
		assertEquals("S9", result.getSerialNumber());
		assertEquals(12.5, result.getPayAmount(), 0);
		assertEquals(2, result.getQueryResultItems().size());
		// Details are read in document order, so index 1 is the detail for A2. AgentCount "2"
		// comes back as a number.
		AgentBatch batch = new AgentBatch(new XMLDocument("<BatchNo>B7</BatchNo><AgentAmount>30</AgentAmount><AgentCount>2</AgentCount>"
				+ "<AgentBatchDetail><OrderNo>A1</OrderNo><OrderAmount>10</OrderAmount></AgentBatchDetail>"
				+ "<AgentBatchDetail><OrderNo>A2</OrderNo><OrderAmount>20</OrderAmount></AgentBatchDetail>"));
		assertEquals("B7", batch.getBatchNo());
		assertEquals(2, batch.getAgentCount());
		assertEquals("A2", ((AgentBatchDetail) batch.getAgentBatchDetail().get(1)).getOrderNo());
	}

	@Test
	public void unsignedNoticeCarriesTheRefusal() throws Exception {
		// The notice is Base64 of a message whose ReturnCode is 0000. The 1302 expected below is
		// the code of MerchantConfig.verifySign's refusal, not the code inside the message.
		String notice = Base64.getEncoder().encodeToString("<MSG><ReturnCode>0000</ReturnCode></MSG>".getBytes("UTF-8"));
		B2CAgentSignResult result = new B2CAgentSignResult(notice);
		assertEquals("1302", result.getReturnCode());
	}
}
