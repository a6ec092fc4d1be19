/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * the merchant's settings (logs go to the temporary folder). The bank's signature check is a billing service that is not rebuilt:
 * no bank certificate can be had, so verifySign refuses every message.
 */
package com.syrorex.trustpay.client;

import java.io.File;

public class MerchantConfig {

	private static final MerchantConfig INSTANCE = new MerchantConfig();

	public static MerchantConfig getUniqueInstance() {
		return INSTANCE;
	}

	public XMLDocument verifySign(XMLDocument aMessage) throws TrxException {
		throw new TrxException("1302", "验证签名失败", "没有银行证书，无法验证签名");
	}

	public static String getTrxLogFile(String aName) {
		return new File(System.getProperty("java.io.tmpdir"), "TrxLog" + aName + ".log").getPath();
	}
}
