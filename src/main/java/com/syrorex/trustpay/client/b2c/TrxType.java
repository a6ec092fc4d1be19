/*
 * Holds string constants that name the transaction message types of a B2C payment client, used as
 * the type value of requests and notifications. There is no behaviour here, only literals. They
 * fall into agent, remittance and refund types, then acquiring message types, followed by
 * mobile-token, tax, identity and enterprise-card types.
 */
package com.syrorex.trustpay.client.b2c;

/**
 * Every field is a compile-time constant, so its value is copied into the classes that use it.
 * Changing a value therefore means recompiling those callers too.
 */
public class TrxType {

		   public static final String TRX_TYPE_B2C_AGENTBATCH_REQ="AgentBatch";  //查询批次请求
		   
		   public static final String TRX_TYPE_B2C_AgentPayment_REQ="AgentPay";  //银关支付请求
		   
		   public static final String TRX_TYPE_B2C_AgentSignContract_REQ="AgentSign";  //签约请求
		   
		   public static final String TRX_TYPE_B2C_AgentSignContract_RESULT="AgentSignResult";  //签约状态结果通知接口
		  
		   public static final String TRX_TYPE_B2C_AgentUnsignContract_REQ="AgentUSign";  //解约请求
		   
		   public static final String TRX_TYPE_B2C_AGENTBATCHQUERY_RESULT="AgentBatchQuery";  //批次查询接口
		   
		   public static final String TRX_TYPE_QUERYAGENTSIGN="QueryAgentSign";  //查询绑账号关系接口
		   
		   public static final String TRX_TYPE_B2C_ONLINEREMIT_CARDQUERYREQ="OnlineRmtCardQuery";  //在线汇款借记卡校验
		   
		   public static final String TRX_TYPE_B2C_ONLINEREMIT_REQ="OnlineRemit";  //在线汇款申请
		   
		   public static final String TRX_TYPE_ONLINERMTQUERYRESULT="OnlineRmtQueryResult";  //查询在线汇款交易结果
		    
		   public static final String   TRX_TYPE_OVERDUEREFUND="OverdueRefund";        //超额退款申请
		   
		   public static final String   TRX_TYPE_QUERYOVERDUEREFUND="QueryOverdueRefund";  //查询超额退款结果
		   
		   public static final String   TRX_TYPE_CARD_VERIFY_REQ="CardVerifyReq";         //卡号验证 

		   
		   
	/* -----------------------------------------------------------------------*/
	/*                              《收单报文类型》                             */
	/* -----------------------------------------------------------------------*/
    public final static String TRX_TYPE_PAY_REQ    = "PayReq"    ;   // 请求消息类型
    /**
     * Unlike the request types around it, this one marks an asynchronous notification that is
     * pushed to the client rather than sent by it.
     */
    public final static String TRX_TYPE_PAY_RESULT = "PayResult" ;   // 异步主动通知
	public final static String TRX_TYPE_VOID_PAY   = "VoidPay"   ;   // 撤销支付请求
	public final static String TRX_TYPE_REFUND     = "Refund"    ;   // 请求消息类型
	public final static String TRX_TYPE_VOID_REFUND= "VoidRefund";   // 请求消息类型
	public final static String TRX_TYPE_QUERY      = "Query"     ;   // 请求消息类型
	/**
	 * Settle has no comment of its own; its value is the literal "Settle".
	 */
	public final static String TRX_TYPE_SETTLE     = "Settle"    ; 
	//手机令牌报文类型
	public final static String TRX_TYPE_MPAYREG_REQ     = "MobilePayReg";   //手机令牌注册
	/**
	 * Mobile-token payment request, separate from the registration type above it.
	 */
	public final static String TRX_TYPE_MOBILEPAY_REQ     = "MobilePayReq";   //手机令牌支付
	public final static String TRX_TYPE_FUND_PAY_REQ     = "FundPayReq";      //本地缴税请求
	public final static String TRX_TYPE_IDENTITY_VERIFY_REQ="IdentityVerifyReq";   //证件认证消息类型
	public final static String TRX_TYPE_CRADBALANCE_REQ="CardBalanceReq";   //企业卡余额查询
	public final static String TRX_TYPE_BATCH_SEND_REQ="RefundBatchSendReq";  //企业卡批量退款
	/**
	 * Result query for enterprise-card batch refunds, paired with RefundBatchSendReq above.
	 */
	public final static String TRX_TYPE_QUERY_BATCH_REQ="QueryBatchReq";      //企业卡批量退款结果查询









	
	   
}
