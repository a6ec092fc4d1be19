/*
 * Static helpers that build strings for other code. One wraps a return code, a message and a data
 * string in a JSON reply envelope. Two turn a JSON object into a sorted key=value&key=value
 * string. One maps a region code string to a nine-character code. The methods share no state, so
 * they can be called in any order.
 */
package com.software.tsshipment.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.json.JSONObject;

public class BasicUtil {
	/**
	 * Double quotes in the message become '#' and a null message becomes an empty string before
	 * the three values are put under rtn_code, rtn_msg and data; for example, code "0" with
	 * message say "ok" yields rtn_code "0" and rtn_msg "ok" in the serialized object.
	 */
	public static String getOutMsg(String err_code, String err_msg, String dataList)
	{
		String str = "";
		try {
			String s;
			if (err_msg != null){
				s = err_msg.replaceAll("\"", "#");
			}else{
				s = "";
			}
			String data = dataList;
			JSONObject obj = new JSONObject();
			obj.put("rtn_code", err_code);
			obj.put("rtn_msg", s);
			obj.put("data", data);
			str = obj.toString();
			return str;

		} catch (Exception e) {
		}
		// This is reached only when building or serializing the object throws; the exception is
		// swallowed and the empty string set at the start is returned.
		return str;
	}

	/**
	 * Keys are sorted by String natural order, which compares UTF-16 code units, so uppercase
	 * sorts before lowercase and "10" before "9"; pairs are joined with & only between them, so
	 * {"b":2,"a":1} gives "a=1&b=2" and an empty object gives "".
	 */
	public static String argSort(JSONObject jso) {

		List<String> keyList = new ArrayList<String>(jso.keySet());
		Collections.sort(keyList);

		String prestr = "";
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			// Values are inserted as their toString form without any encoding, so numbers and
			// nested objects appear as their JSON text.
			String value = jso.get(key).toString();
			if (i == keyList.size() - 1) {// 拼接时，不包括最后一个&字符
				prestr = prestr + key + "=" + value;
			} else {
				prestr = prestr + key + "=" + value + "&";
			}
		}
		return prestr;
	}
	/**
	 * The body matches argSort line for line, so both return the same string for the same object;
	 * changing the ordering or separator in only one makes them disagree.
	 */
	public static String paramSort(JSONObject jso) {

		List<String> keyList = new ArrayList<String>(jso.keySet());
		Collections.sort(keyList);

		String prestr = "";
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			String value = jso.get(key).toString();
			if (i == keyList.size() - 1) {// 拼接时，不包括最后一个&字符
				prestr = prestr + key + "=" + value;
			} else {
				prestr = prestr + key + "=" + value + "&";
			}
		}
		return prestr;
	}

	/**
	 * Characters 2–3 (0-based) of st_code pick a five-digit prefix from the table below,
	 * characters 4–5 are copied, and "01" is appended; for st_code "3711050000", "11" selects
	 * "10101", "05" is copied, and the result is "101010501".
	 */
	public static String getWeatherCity(String st_code)
	{
		String wea_code = "";
		// A null st_code throws NullPointerException here, while an empty one skips all mapping
		// and returns "".
		if (!st_code.equals("")) {//第3、4位为省代码，第5、6位为市代码
			// Only codes of seven or more characters are mapped; a code of six or fewer returns
			// "", even though six characters would cover the substrings read.
			if (st_code.length() > 6) {
				// Each test compares the same two characters with a different value, so at most
				// one branch assigns; a value not in the table leaves wea_code as "".
				if (st_code.subSequence(2, 4).equals("11")) {//北京市 
					wea_code = "10101" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("31")) {//上海市 
					wea_code = "10102" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("12")) {//天津市 
					wea_code = "10103" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("50")) {//重庆市 
					wea_code = "10104" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("23")) {//黑龙江省
					wea_code = "10105" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("22")) {//吉林省
					wea_code = "10106" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("21")) {//辽宁省
					wea_code = "10107" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("15")) {//内蒙古自治区
					wea_code = "10108" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("13")) {//河北省
					wea_code = "10109" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("14")) {//山西省
					wea_code = "10110" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("61")) {//陕西省
					wea_code = "10111" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("37")) {//山东省
					wea_code = "10112" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("65")) {//新疆维吾尔自治区
					wea_code = "10113" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("54")) {//西藏自治区
					wea_code = "10114" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("63")) {//青海省
					wea_code = "10115" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("62")) {//甘肃省
					wea_code = "10116" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("64")) {//宁夏回族自治区
					wea_code = "10117" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("41")) {//河南省
					wea_code = "10118" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("32")) {//江苏省
					wea_code = "10119" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("42")) {//湖北省
					wea_code = "10120" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("33")) {//浙江省
					wea_code = "10121" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("34")) {//安徽省
					wea_code = "10122" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("35")) {//福建省
					wea_code = "10123" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("36")) {//江西省
					wea_code = "10124" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("43")) {//湖南省
					wea_code = "10125" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("52")) {//贵州省
					wea_code = "10126" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("51")) {//四川省
					wea_code = "10127" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("44")) {//广东省
					wea_code = "10128" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("53")) {//云南省
					wea_code = "10129" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("45")) {//广西壮族自治区
					wea_code = "10130" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("46")) {//海南省
					wea_code = "10131" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("81")) {//香港特別行政區
					wea_code = "10132" + st_code.substring(4, 6) + "01";
				}

				if (st_code.subSequence(2, 4).equals("82")) {//澳門特別行政區
					wea_code = "10133" + st_code.substring(4, 6) + "01";
				}
				if (st_code.subSequence(2, 4).equals("71")) {//台湾省
					wea_code = "10134" + st_code.substring(4, 6) + "01";
				}

			}
		}
		return wea_code;
	}
}
