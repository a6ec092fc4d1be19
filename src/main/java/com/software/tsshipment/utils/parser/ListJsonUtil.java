/*
 * Turns JSON responses into the app's bean objects. Each list parser reads an envelope with
 * rtn_code, rtn_msg and an optional data array, builds one bean per array element with every
 * missing key read as an empty string, and returns the list together with the code and message on
 * a result object. The login parser writes the data fields into static GlobalVar fields instead of
 * a bean, and goes through formatStr, which also sets GlobalVar.CERT_TYPE_INT. formatDate,
 * formatStr and formatTyStr convert single values and can also be called on their own.
 */
package com.software.tsshipment.utils.parser;

import com.software.tsshipment.beans.CarItem;
import com.software.tsshipment.beans.CarItemBean;
import com.software.tsshipment.beans.CpersonItem;
import com.software.tsshipment.beans.CpersonItemBean;
import com.software.tsshipment.beans.OrderStateItem;
import com.software.tsshipment.beans.OrderStateItemBean;
import com.software.tsshipment.beans.RetainBus;
import com.software.tsshipment.beans.UserItem;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.MyTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListJsonUtil {

    public static String TAG = "ListJsonUtil";


    /**
     * Builds a CarItem whose paramList holds one CarItemBean per element of data, in array order;
     * a missing data key gives an empty list. A JSONException is printed and swallowed, and
     * because rtn_code, rtn_msg and paramList are assigned only after the loop, the returned
     * CarItem then carries none of them from this call.
     */
    public static CarItem parseByJsonList(JSONObject conJSON) {
        ArrayList<CarItemBean> itemBeanList = new ArrayList<>();
        CarItem item = new CarItem();
        try {
            // Every lookup is guarded by has(), so an absent key yields null or an empty string
            // instead of a JSONException; a data value that is present but not an array still
            // throws from getJSONArray.
            JSONArray dataArray = conJSON.has("data") ? conJSON.getJSONArray("data") : null;
            String rtn_code = conJSON.has("rtn_code") ?
                    conJSON.getString("rtn_code") : ""; //标识
            String rtn_msg = conJSON.has("rtn_msg") ?
                    conJSON.getString("rtn_msg") : "";
            CarItemBean itemBean;
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    String drive_date_jx = object.has("drive_date") ?
                            object.getString("drive_date") : ""; //时间
                    String tst_name = object.has("tst_name") ?
                            object.getString("tst_name") : "";
                    String mileage = object.has("mileage") ?
                            object.getString("mileage") : "";  //路程里程
                    String carr_name = object.has("carr_name") ?
                            object.getString("carr_name") : "";  //承运者
                    String driving_time = object.has("driving_time") ?
                            object.getString("driving_time") : "";  //汽车行驶时间
                    String sale_young_tickets = object.has("sale_young_tickets") ?
                            object.getString("sale_young_tickets") : ""; //在售儿童票
                    String rstcode = object.has("rstcode") ?
                            object.getString("rstcode") : "";
                    String full_price = object.has("full_price") ?
                            object.getString("full_price") : ""; //全价
                    String m_name = object.has("m_name") ?
                            object.getString("m_name") : "";
                    String available_tickets = object.has("available_tickets") ?
                            object.getString("available_tickets") : "";
                    String sst_name = object.has("sst_name") ?
                            object.getString("sst_name") : "";
                    String dst_name = object.has("dst_name") ?
                            object.getString("dst_name") : "";
                    String sstcode = object.has("sstcode") ?
                            object.getString("sstcode") : "";
                    String rst_name = object.has("rst_name") ?
                            object.getString("rst_name") : "";
                    String dstcode = object.has("dstcode") ?
                            object.getString("dstcode") : "";
                    String bus_code = object.has("bus_code") ?
                            object.getString("bus_code") : "";
                    String valid_seat = object.has("valid_seat") ?
                            object.getString("valid_seat") : ""; //有效座位
                    String plan_time = object.has("plan_time") ?
                            object.getString("plan_time") : ""; //发车时间
                    String half_price = object.has("half_price") ?
                            object.getString("half_price") : ""; //半价

                    // drive_date arrives as yyyyMMdd and is stored as yyyy-MM-dd; when the key is
                    // missing or the text does not parse, formatDate returns an empty string and
                    // the bean gets an empty date.
                    String drive_date = formatDate(drive_date_jx);
                    itemBean = new CarItemBean();
                    itemBean.drive_date = drive_date;
                    itemBean.tst_name = tst_name;
                    itemBean.mileage = mileage;
                    itemBean.carr_name = carr_name;
                    itemBean.driving_time = driving_time;
                    itemBean.sale_young_tickets = sale_young_tickets;
                    itemBean.rstcode = rstcode;
                    itemBean.full_price = full_price;
                    itemBean.m_name = m_name;
                    itemBean.available_tickets = available_tickets;
                    itemBean.sst_name = sst_name;
                    itemBean.dst_name = dst_name;
                    itemBean.sstcode = sstcode;
                    itemBean.rst_name = rst_name;
                    itemBean.dstcode = dstcode;
                    itemBean.bus_code = bus_code; //车次
                    itemBean.valid_seat = valid_seat; //有效座位
                    itemBean.plan_time = plan_time;
                    itemBean.half_price = half_price; // 半价

                    itemBeanList.add(itemBean);
                }
            }
            // Reached only when no JSONException was thrown, so a partly built list is never
            // attached to the result.
            item.rtn_code = rtn_code;
            item.rtn_msg = rtn_msg;
            item.paramList = itemBeanList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Returns a UserItem carrying only rtn_code and rtn_msg; the profile itself goes to static
     * GlobalVar fields, so callers read it from there after this returns. With several data
     * elements each one overwrites the globals and the last element wins; with none, the globals
     * keep whatever they held before.
     */
    public static UserItem parseByJsonLogin(JSONObject conJSON) {

        UserItem item = new UserItem();
        try {
            JSONArray dataArray = conJSON.has("data") ? conJSON.getJSONArray("data") : null;
            String rtn_code = conJSON.has("rtn_code") ?
                    conJSON.getString("rtn_code") : ""; //标识
            String rtn_msg = conJSON.has("rtn_msg") ?
                    conJSON.getString("rtn_msg") : "";

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    // Globals written before a JSONException in a later field stay set, even
                    // though the method then skips setting rtn_code and rtn_msg on the item.
                    GlobalVar.EMAIL = object.has("email") ? object.getString("email") : ""; //邮箱
                    String cert_type = object.has("cert_type") ?
                            object.getString("cert_type") : "";
                    // formatStr turns the code into a display label and, for its six known codes,
                    // also sets GlobalVar.CERT_TYPE_INT; an unrecognised non-empty code makes
                    // CERT_TYPE null and leaves CERT_TYPE_INT unchanged.
                    GlobalVar.CERT_TYPE = formatStr(cert_type); //证件类型
                    GlobalVar.CERT_ON = object.has("cert_no") ?
                            object.getString("cert_no") : ""; //证件号
                    GlobalVar.TNAME = object.has("tname") ?
                            object.getString("tname") : "";     //姓名
                    GlobalVar.REG_ID = object.has("reg_id") ?
                            object.getString("reg_id") : ""; //注册号
                    GlobalVar.MOBILE = object.has("mobile") ?
                            object.getString("mobile") : ""; //手机号

                }
            }
            item.rtn_code = rtn_code;
            item.rtn_msg = rtn_msg;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * 解析数据
     *
     * @param dataArray
     * @return
     */
    public static RetainBus parseByRetainBus(JSONArray dataArray) {
        // Only one RetainBus is returned: each element replaces busBean, so for an array of three
        // elements the result holds the third element's fields, and a null or empty array returns
        // null. On a JSONException the bean from the last fully read element is returned, or null
        // if the first element failed, because busBean is replaced only after all of an element's
        // fields have been read.
        RetainBus busBean = null;
        /* 车次信息 */
        if (dataArray != null) {
            try {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    String reserve_no = object.has("reserve_no") ? object.getString("reserve_no") : ""; //	订单号
                    String drive_date = object.has("drive_date") ? object.getString("drive_date") : ""; //乘车日期
                    String bus_code = object.has("bus_code") ? object.getString("bus_code") : "";  //	车次号
                    String rst_name = object.has("rst_name") ? object.getString("rst_name") : "";  //	起始站
                    String dst_name = object.has("dst_name") ? object.getString("dst_name") : "";  //	终点站
                    String tkind = object.has("tkind") ? object.getString("tkind") : "";  //	票种
                    String seats = object.has("seats") ? object.getString("seats") : ""; 	//座位
                    String gate = object.has("gate") ? object.getString("gate") : ""; 	//检票口
                    String plan_time = object.has("plan_time") ? object.getString("plan_time") : "";   //	发车时间
                    String real_price = object.has("real_price") ? object.getString("real_price") : "";     //	票价
                    String sst_name = object.has("sst_name") ? object.getString("sst_name") : ""; 		//	发车站
                    String reserver_name1 = object.has("reserver_name1") ? object.getString("reserver_name1") : ""; 	//	乘车人	1
                    String certi_no1 = object.has("certi_no1") ?
                            object.getString("certi_no1") : ""; 	//	证件号码1
                    String operating_time = object.has("operating_time") ?
                            object.getString("operating_time") : ""; 	//	营运时长
                    String contact_tel = object.has("contact_tel") ?
                            object.getString("contact_tel") : ""; 		//	联系电话
                    String sub_no = object.has("sub_no") ?
                            object.getString("sub_no") : "";
                    String reserver_code = object.has("reserver_code") ?
                            object.getString("reserver_code") : "";
                    String reserver_id = object.has("reserver_id") ?
                            object.getString("reserver_id") : "";
                    busBean = new RetainBus();
                    busBean.reserve_no = reserve_no;
                    busBean.drive_date = drive_date;
                    busBean.bus_code = bus_code;
                    busBean.rst_name = rst_name;
                    busBean.dst_name = dst_name;
                    busBean.tkind = tkind;
                    busBean.seats = seats;
                    busBean.gate = gate;
                    busBean.plan_time = plan_time;
                    busBean.real_price = real_price;
                    busBean.sst_name = sst_name;
                    busBean.reserver_name1 = reserver_name1;
                    busBean.certi_no1 = certi_no1;
                    busBean.operating_time = operating_time;
                    busBean.contact_tel = contact_tel;
                    busBean.sub_no = sub_no;
                    busBean.reserver_code = reserver_code;
                    busBean.reserver_id = reserver_id;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return busBean;
        }
        return busBean;
    }


    /**
     * 解析数据
     *
     * @param conJSON
     * @return
     */
    public static CpersonItem parseByCperson(JSONObject conJSON) {
        // Same envelope handling as parseByJsonList: one CpersonItemBean per data element, missing
        // keys read as empty strings, and on a JSONException the code, message and list are left
        // unset. cert_type is copied raw here and not passed through formatStr, so GlobalVar is
        // not touched.
        ArrayList<CpersonItemBean> itemBeanList = new ArrayList<>();
        CpersonItem item = new CpersonItem();
        try {
            JSONArray dataArray = conJSON.has("data") ? conJSON.getJSONArray("data") : null;
            String rtn_code = conJSON.has("rtn_code") ?
                    conJSON.getString("rtn_code") : ""; //标识
            String rtn_msg = conJSON.has("rtn_msg") ?
                    conJSON.getString("rtn_msg") : "";
            CpersonItemBean itemBean;
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    String reg_id = object.has("reg_id") ? object.getString("reg_id") : ""; //用户注册号
                    String mobile = object.has("mobile") ? object.getString("mobile") : ""; //手机号
                    String cert_type = object.has("cert_type") ? object.getString("cert_type") : ""; //证件类型
                    String cert_type_name = object.has("cert_type_name") ?
                            object.getString("cert_type_name") : "";  //证件类型名称
                    String cert_no = object.has("cert_no") ? object.getString("cert_no") : ""; 	 //证件号
                    String tname = object.has("tname") ? object.getString("tname") : "";   // 	姓名
                    String email = object.has("email") ? object.getString("email") : "";

                    itemBean = new CpersonItemBean();
                    itemBean.reg_id = reg_id;
                    itemBean.mobile = mobile;
                    itemBean.cert_type = cert_type;
                    itemBean.cert_type_name = cert_type_name;
                    itemBean.cert_no = cert_no;
                    itemBean.tname = tname;
                    itemBean.email = email;


                    itemBeanList.add(itemBean);
                }
            }
            item.rtn_code = rtn_code;
            item.rtn_msg = rtn_msg;
            item.paramList = itemBeanList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 解析订单状态
     *
     * @param conJSON
     * @return
     */
    public static OrderStateItem parseByUpdataPayState(JSONObject conJSON) {

        // Same envelope pattern for order-state responses; every value is copied unconverted, so
        // drive_date keeps the server's format rather than going through formatDate.
        ArrayList<OrderStateItemBean> itemBeanList = new ArrayList<>();
        OrderStateItem item = new OrderStateItem();

        try {
            JSONArray dataArray = conJSON.has("data") ? conJSON.getJSONArray("data") : null;
            String rtn_code = conJSON.has("rtn_code") ?
                    conJSON.getString("rtn_code") : ""; //标识
            String rtn_msg = conJSON.has("rtn_msg") ?
                    conJSON.getString("rtn_msg") : "";


            OrderStateItemBean itemBean;
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, which aborts the
                    // whole parse and leaves the item's fields unset by this call.
                    JSONObject object = dataArray.getJSONObject(i);
                    String reserve_no = object.has("reserve_no") ? object.getString("reserve_no") : ""; //	订单号
                    String drive_date = object.has("drive_date") ? object.getString("drive_date") : ""; //乘车日期
                    String bus_code = object.has("bus_code") ? object.getString("bus_code") : "";  //	车次号
                    String rst_name = object.has("rst_name") ? object.getString("rst_name") : "";  //	起始站
                    String dst_name = object.has("dst_name") ? object.getString("dst_name") : "";  //	终点站
                    String seats = object.has("seats") ? object.getString("seats") : "";    //	座位
                    String gate = object.has("gate") ? object.getString("gate") : "";      //	检票口
                    String plan_time = object.has("plan_time") ? object.getString("plan_time") : "";   //	发车时间
                    String total_amt = object.has("total_amt") ? object.getString("total_amt") : "";        //	票的总计
                    String query_no = object.has("query_no") ? object.getString("query_no") : "";
                    String random = object.has("random") ? object.getString("random") : "";              //	订单生成随机数
                    String order_state = object.has("order_state") ? object.getString("order_state") : "";    //	订单状态

                    itemBean = new OrderStateItemBean();
                    itemBean.reserve_no = reserve_no;
                    itemBean.drive_date = drive_date;
                    itemBean.bus_code = bus_code;
                    itemBean.rst_name = rst_name;
                    itemBean.dst_name = dst_name;
                    itemBean.seats = seats;
                    itemBean.gate = gate;
                    itemBean.plan_time = plan_time;
                    itemBean.total_amt = total_amt;
                    itemBean.query_no = query_no;
                    itemBean.random = random;
                    itemBean.order_state = order_state;


                    itemBeanList.add(itemBean);
                }
            }
            item.rtn_code = rtn_code;
            item.rtn_msg = rtn_msg;
            item.paramList = itemBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Converts yyyyMMdd text to yyyy-MM-dd by parsing with the first pattern and formatting with
     * the second; both formatters are created on each call. Input that does not parse, including
     * the empty string the parsers use for a missing key, prints the ParseException and returns an
     * empty string.
     */
    public static String formatDate(String drive_date) {
        String sfstr = "";

        SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sf1.parse(drive_date);
            sfstr = sf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sfstr;
    }


    /**
     * Maps a certificate type code to its display label and, as a side effect, sets
     * GlobalVar.CERT_TYPE_INT to the code's index: "01" through "05" give 0 through 4 and "99"
     * gives 5. Input that MyTextUtils.isEmpty reports as empty returns an empty string without
     * touching the global; a non-empty code outside those six returns null and leaves
     * CERT_TYPE_INT at its previous value.
     */
    public static String formatStr(String cert_type) {
        String cert_ty = null;
        if (!MyTextUtils.isEmpty(cert_type)) {
            if (cert_type.equals("01")) {
                cert_ty = "身份证";
                GlobalVar.CERT_TYPE_INT = 0;
            } else if (cert_type.equals("02")) {
                cert_ty = "军官证";
                GlobalVar.CERT_TYPE_INT = 1;
            } else if (cert_type.equals("03")) {
                cert_ty = "警官证";
                GlobalVar.CERT_TYPE_INT = 2;
            } else if (cert_type.equals("04")) {
                cert_ty = "士兵证";
                GlobalVar.CERT_TYPE_INT = 3;
            } else if (cert_type.equals("05")) {
                cert_ty = "护照";
                GlobalVar.CERT_TYPE_INT = 4;
            } else if (cert_type.equals("99")) {
                cert_ty = "其他";
                GlobalVar.CERT_TYPE_INT = 5;
            }
        } else {
            cert_ty = "";
        }
        return cert_ty;
    }


    /**
     * 格式化证件有序号
     *
     * @param cert_type
     * @return
     */
    public static int formatTyStr(String cert_type) {
        // Same code-to-index mapping as formatStr but with no label and no side effect, so "03"
        // gives 2 and "99" gives 5. Empty and unrecognised codes both give 0, the same value as
        // "01".
        int cert_ty = 0;
        if (!MyTextUtils.isEmpty(cert_type)) {
            if (cert_type.equals("01")) {
                cert_ty = 0;
            } else if (cert_type.equals("02")) {
                cert_ty = 1;
            } else if (cert_type.equals("03")) {
                cert_ty = 2;
            } else if (cert_type.equals("04")) {
                cert_ty = 3;
            } else if (cert_type.equals("05")) {
                cert_ty = 4;
            } else if (cert_type.equals("99")) {
                cert_ty = 5;
            }
        } else {
            cert_ty = 0;
        }
        return cert_ty;
    }

}
