/*
 * Turns a Base64-encoded signing or cancellation result notification into a TrxResponse. The
 * message is decoded and parsed as XML, its signature is checked through the shared MerchantConfig
 * instance, and init fills the response from the verified document. A TrxException is caught and
 * stored as the return code and error message instead of being thrown. The log opened at the start
 * is closed to the PayResultLog file in finally.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.Base64;
import com.syrorex.trustpay.client.LogWriter;
import com.syrorex.trustpay.client.MerchantConfig;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/*
 * 商户代理签约结果
 */
public class B2CAgentSignResult extends TrxResponse
{
	/**
	 * 构造通知对象
	 * @param aMessage 通知内容(密文,Base64编码)
	 * @throws TrxException
	 */
	public B2CAgentSignResult(String aMessage) throws TrxException
	{		
		// Starts as null so the finally block can tell whether the LogWriter was created.
		LogWriter tLog = null;
		try
		{
			tLog = new LogWriter();
			tLog.logNewLine("TrustPayClient Java V2.0 交易开始==========================");	

			// 打印接收的报文
			tLog.logNewLine("接收到的结果通知：" + "\n[" + aMessage + "]");
	
			// 进行Base64解码
			Base64 tBase64 = new Base64();
			// Uses the platform default charset to turn the decoded bytes into text.
			String tMessage = new String(tBase64.decode(aMessage));
			tLog.logNewLine("经过Base64解码后的签约/解约结果通知：" + "\n[" + tMessage + "]");
	
			tLog.logNewLine("验证签约/解约结果通知的签名：");
			
			// 验证签名
			XMLDocument tResponseDoc = MerchantConfig.getUniqueInstance().verifySign(new XMLDocument(tMessage));
			tLog.logNewLine("验证通过！" + "\n 经过验证的签约/解约结果通知：" + "\n[" + tResponseDoc.toString() + "]");
			
			// 构造返回结果
			this.init(tResponseDoc);
		}
		catch(TrxException e)
		{
			this.setReturnCode(e.getCode()); // 返回代码	
			// Joins the exception message and its detail with "-".
			this.setErrorMessage(e.getMessage() + "-" + e.getDetailMessage());
			tLog.log("验证失败！" + "\n");
		}
		finally
		{
			if (tLog != null)
			{
				tLog.logNewLine("交易结束==================================================");
				try
				{
					// Errors from closing the log are ignored, so the constructor keeps the return
					// code already set.
					tLog.closeWriter(MerchantConfig.getTrxLogFile("PayResultLog"));
				}
				catch (Exception e)
				{
					// 关闭日志失败时忽略
				}
			}
		}
	}
}
