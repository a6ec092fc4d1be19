/*
 * Turns the JSON replies of the order lists into item objects that hold a status code, a message
 * and a list of beans. Two reply shapes are handled: lowercase data with rtn_code and rtn_msg,
 * which parseByJsonOrderNot and parseByOrderInfo read into OrderNotPayItem, and capitalised Data
 * with state and msg, read into OrderPaidItem and OrderFailureItem. Every method reads the
 * top-level keys, turns each array element into a bean, and only then stores the code, message and
 * list on the item. The methods keep no state and may be called in any order.
 */
package com.software.tsshipment.utils.parser;

import com.software.tsshipment.beans.OrderFailureItem;
import com.software.tsshipment.beans.OrderFailureItemBean;
import com.software.tsshipment.beans.OrderNotPayItem;
import com.software.tsshipment.beans.OrderNotPayItemBean;
import com.software.tsshipment.beans.OrderPaidItem;
import com.software.tsshipment.beans.OrderPaidItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn order-list JSON responses into item objects. Every method returns a
 * non-null item and reports JSON errors only to the stack-trace log, never to the caller. A null
 * obj throws NullPointerException, which is not caught.
 */
public class TabOrderJsonUtil {

    /**
     * Parses a response with lowercase keys "data", "rtn_code" and "rtn_msg" into an
     * OrderNotPayItem. Each element of "data" becomes one bean, in array order.
     */
    public static OrderNotPayItem parseByJsonOrderNot(JSONObject obj) {
        // Built before the try, so the final return always has an object, even when parsing stops
        // part way.
        OrderNotPayItem mOrderItem = new OrderNotPayItem();
        // A fresh list on every call, so two returned items never share a list.
        ArrayList<OrderNotPayItemBean> paramList = new ArrayList<OrderNotPayItemBean>();
        try {
            // Stays null when the reply has no data key, which skips the loop below.
            JSONArray dataArray = null;
            // has() is case-sensitive, so a response that sends "Data" instead of "data" gives an
            // empty list without any exception.
            if (obj.has("data")) {
                // Throws JSONException if "data" is present but is not an array, which abandons
                // the whole parse.
                dataArray = obj.getJSONArray("data");
            }
            // If getJSONArray threw above, neither this nor rtn_msg is ever read, so a malformed
            // data value also loses the status code.
            String rtn_code = "";
            if (obj.has("rtn_code")) {
                // Read before the loop, so a reply with rtn_code and rtn_msg but no data still
                // returns both, with an empty list.
                rtn_code = obj.getString("rtn_code");
            }
            String rtn_msg = "";
            if (obj.has("rtn_msg")) {
                // Both strings are stored unchanged; this method does not interpret rtn_code.
                rtn_msg = obj.getString("rtn_msg");
            }
            // Null means the key was absent, and the list stays empty. Callers cannot tell a
            // missing "data" from an empty array.
            if (dataArray != null) {
                // An empty array gives an empty but non-null list, the same result as a missing
                // data key.
                for (int j = 0; j < dataArray.length(); j++) {
                    // A non-object element, such as a nested array or a plain value, throws here.
                    // Beans already built for earlier elements are then discarded.
                    JSONObject object = dataArray.getJSONObject(j);
                    // Every absent key falls back to an empty string, so a bean field is never
                    // left unset just because the server omitted it.
                    String drive_date = "";
                    if (object.has("drive_date")) {
                        // Values are stored as the raw text the server sent, with no trimming,
                        // date formatting or validation.
                        drive_date = object.getString("drive_date");
                    }
                    String reserve_no = "";
                    if (object.has("reserve_no")) {
                        reserve_no = object.getString("reserve_no");
                    }
                    String order_state = "";
                    if (object.has("order_state")) {
                        // order_state, pay_state and note_state are stored as received; this
                        // parser maps none of them to meanings.
                        order_state = object.getString("order_state");
                    }
                    String operating_time = "";
                    if (object.has("operating_time")) {
                        operating_time = object.getString("operating_time");
                    }
                    String full_tickets = "";
                    if (object.has("full_tickets")) {
                        // Ticket counts stay strings; this parser does no numeric conversion.
                        full_tickets = object.getString("full_tickets");
                    }
                    String random = "";
                    if (object.has("random")) {
                        random = object.getString("random");
                    }
                    String note_state = "";
                    if (object.has("note_state")) {
                        note_state = object.getString("note_state");
                    }
                    String qrcode_flag = "";
                    if (object.has("qrcode_flag")) {
                        qrcode_flag = object.getString("qrcode_flag");
                    }
                    String query_no = "";
                    if (object.has("query_no")) {
                        query_no = object.getString("query_no");
                    }
                    String gate = "";
                    if (object.has("gate")) {
                        gate = object.getString("gate");
                    }
                    String half_tickets = "";
                    if (object.has("half_tickets")) {
                        half_tickets = object.getString("half_tickets");
                    }
                    String dst_name = "";
                    if (object.has("dst_name")) {
                        dst_name = object.getString("dst_name");
                    }
                    String rate = "";
                    if (object.has("rate")) {
                        rate = object.getString("rate");
                    }
                    String rst_name = "";
                    if (object.has("rst_name")) {
                        rst_name = object.getString("rst_name");
                    }
                    String total_amt = "";
                    if (object.has("total_amt")) {
                        // total_amt is kept as text, so no rounding or currency conversion happens
                        // here.
                        total_amt = object.getString("total_amt");
                    }
                    String seats = "";
                    if (object.has("seats")) {
                        seats = object.getString("seats");
                    }
                    String bus_code = "";
                    if (object.has("bus_code")) {
                        // bus_code is stored as text, so leading zeros are kept.
                        bus_code = object.getString("bus_code");
                    }
                    String plan_time = "";
                    if (object.has("plan_time")) {
                        plan_time = object.getString("plan_time");
                    }
                    String order_date = "";
                    if (object.has("order_date")) {
                        order_date = object.getString("order_date");
                    }

                    String pay_state = "";
                    if (object.has("pay_state")) {
                        pay_state = object.getString("pay_state");
                    }

                    // Only the fields copied below reach the bean. A value read above but not
                    // copied is not visible to callers.
                    OrderNotPayItemBean bean = new OrderNotPayItemBean();
                    // Worked example: the element {"reserve_no":"R1","gate":"3"} gives a bean with
                    // reserve_no R1 and gate 3, and the other sixteen copied fields hold empty
                    // strings.
                    bean.reserve_no = reserve_no;
                    bean.drive_date = drive_date;
                    bean.bus_code = bus_code;
                    bean.rst_name = rst_name;
                    bean.dst_name = dst_name;
                    bean.full_tickets = full_tickets;
                    bean.half_tickets = half_tickets;
                    bean.seats = seats;
                    bean.gate = gate;
                    bean.plan_time = plan_time;
                    bean.total_amt = total_amt;
                    bean.query_no = query_no;
                    bean.random = random;
                    bean.order_state = order_state;
                    bean.pay_state = pay_state;
                    bean.operating_time = operating_time;
                    bean.note_state = note_state;
                    bean.order_date = order_date;

                    // List order matches the server's array order.
                    paramList.add(bean);
                }
            }
            // These are assigned only after every element has parsed. On a JSONException all three
            // are skipped, so the item keeps whatever its own defaults are.
            mOrderItem.rtn_code = rtn_code;
            // Worked example: with data [{"reserve_no":"R1"}, 5], the first bean is built and
            // getJSONObject(1) throws on the number, so the item's code, message and list are
            // never assigned, although rtn_code was already read.
            mOrderItem.rtn_msg = rtn_msg;
            mOrderItem.paramList = paramList;
        } catch (JSONException e) {
            // Logged and swallowed. Callers must inspect the returned fields rather than expect an
            // exception.
            e.printStackTrace();
        }

        // Reached both on success and after a caught JSONException.
        return mOrderItem;
    }

    /**
     * Same pattern as parseByJsonOrderNot, but this response uses capitalised "Data" with "state"
     * and "msg" instead of rtn_code and rtn_msg. Swapping the key spellings between the two
     * methods silently yields empty results.
     */
    public static OrderPaidItem parseByJsonOrderAlready(JSONObject obj) {
        // Created before any parsing, so a failed parse still returns this object.
        OrderPaidItem mOrderItem = new OrderPaidItem();
        ArrayList<OrderPaidItemBean> paramList = new ArrayList<OrderPaidItemBean>();
        try {
            JSONArray dataArray = null;
            // Capital D is required here. The lowercase "data" key would not match.
            if (obj.has("Data")) {
                // Throws if Data holds something other than an array, before state and msg are
                // read, so those are lost too.
                dataArray = obj.getJSONArray("Data");
            }
            // This reply reports its outcome under state rather than rtn_code; when absent it
            // stays an empty string.
            String state = "";
            if (obj.has("state")) {
                state = obj.getString("state");
            }

            // msg plays the part that rtn_msg has in the lowercase replies, and defaults to an
            // empty string.
            String msg = "";
            if (obj.has("msg")) {
                msg = obj.getString("msg");
            }

            if (dataArray != null) {
                // Each pass builds one bean, so on success the list size equals the array length.
                for (int j = 0; j < dataArray.length(); j++) {
                    // A non-object element throws, and no partial list is returned.
                    JSONObject object = dataArray.getJSONObject(j);
                    // Absent keys become empty strings, as in the other parsers.
                    String TdYm_Name = "";
                    // Element keys must match exactly, capitals and underscores included; a server
                    // sending tdym_name instead of TdYm_Name leaves the field empty.
                    if (object.has("TdYm_Name")) {
                        TdYm_Name = object.getString("TdYm_Name");
                    }
                    String Ym2_Name = "";
                    if (object.has("Ym2_Name")) {
                        Ym2_Name = object.getString("Ym2_Name");
                    }
                    String Column1 = "";
                    if (object.has("Column1")) {
                        Column1 = object.getString("Column1");
                    }
                    String Column2 = "";
                    if (object.has("Column2")) {
                        Column2 = object.getString("Column2");
                    }
                    String Ym1_Name = "";
                    if (object.has("Ym1_Name")) {
                        Ym1_Name = object.getString("Ym1_Name");
                    }

                    // Worked example: an element holding only Column1 gives a bean with that value
                    // and empty strings in TdYm_Name, Ym2_Name, Column2 and Ym1_Name.
                    OrderPaidItemBean bean = new OrderPaidItemBean();
                    bean.TdYm_Name = TdYm_Name;
                    bean.Ym2_Name = Ym2_Name;
                    bean.Column1 = Column1;
                    bean.Column2 = Column2;
                    bean.Ym1_Name = Ym1_Name;
                    // Appended in array order, so a bean's list position matches its index in
                    // Data.
                    paramList.add(bean);
                }
            }
            // Reached only if the whole array parsed. Otherwise the item is returned with its
            // defaults.
            mOrderItem.state = state;
            // If any element failed, state and msg were read but are not stored.
            mOrderItem.msg = msg;
            mOrderItem.paramList = paramList;
        } catch (JSONException e) {
            // Swallowed, so the caller always gets an item back.
            e.printStackTrace();
        }

        // Never null, whichever path was taken.
        return mOrderItem;
    }


    /**
     * Parses a response shaped like the one for parseByJsonOrderAlready, with "Data", "state" and
     * "msg", into an OrderFailureItem. Each element carries Ym1_Name, Ym2_Name, Column1 and
     * Ym1_Memo.
     */
    public static OrderFailureItem parseByJsonOrderWill(JSONObject obj) {
        // The item exists before parsing begins and is what the caller gets, even if the catch
        // runs.
        OrderFailureItem mOrderItem = new OrderFailureItem();
        ArrayList<OrderFailureItemBean> paramList = new ArrayList<OrderFailureItemBean>();
        try {
            JSONArray dataArray = null;
            // Capital "Data", matching parseByJsonOrderAlready and not the lowercase form used by
            // the OrderNotPayItem parsers.
            if (obj.has("Data")) {
                // A non-array Data value throws here and ends the parse before state and msg are
                // read.
                dataArray = obj.getJSONArray("Data");
            }
            // state and msg default to empty strings when absent, as in parseByJsonOrderAlready.
            String state = "";
            if (obj.has("state")) {
                state = obj.getString("state");
            }

            String msg = "";
            if (obj.has("msg")) {
                msg = obj.getString("msg");
            }

            if (dataArray != null) {
                // For an array of n objects this loop adds exactly n beans; it stops early only
                // through a thrown exception.
                for (int k = 0; k < dataArray.length(); k++) {
                    // Throws JSONException for a non-object element, which drops every bean built
                    // so far.
                    JSONObject object = dataArray.getJSONObject(k);
                    String Ym1_Name = "";
                    if (object.has("Ym1_Name")) {
                        Ym1_Name = object.getString("Ym1_Name");
                    }
                    String Ym2_Name = "";
                    if (object.has("Ym2_Name")) {
                        Ym2_Name = object.getString("Ym2_Name");
                    }
                    String Column1 = "";
                    if (object.has("Column1")) {
                        Column1 = object.getString("Column1");
                    }
                    // Ym1_Memo is read only by this parser; the paid-order beans carry Column2 and
                    // TdYm_Name instead.
                    String Ym1_Memo = "";
                    if (object.has("Ym1_Memo")) {
                        Ym1_Memo = object.getString("Ym1_Memo");
                    }

                    // Missing keys arrive as empty strings, never as absent fields.
                    OrderFailureItemBean bean = new OrderFailureItemBean();
                    // Worked example: {"Ym1_Name":"A","Ym1_Memo":"B"} gives Ym1_Name A, Ym1_Memo
                    // B, and empty Ym2_Name and Column1.
                    bean.Ym1_Name = Ym1_Name;
                    bean.Ym2_Name = Ym2_Name;
                    bean.Column1 = Column1;
                    bean.Ym1_Memo = Ym1_Memo;
                    paramList.add(bean);
                }
            }
            // Skipped entirely when parsing fails part way.
            mOrderItem.state = state;
            // The code, the message and the list are set together, so this method never leaves a
            // state stored without its list.
            mOrderItem.msg = msg;
            mOrderItem.paramList = paramList;
        } catch (JSONException e) {
            // Logged only. The returned item is still non-null.
            e.printStackTrace();
        }

        // Returned on every path; apart from the item's fields, callers get no sign that parsing
        // failed.
        return mOrderItem;
    }





    /**
     * Reads the same keys as parseByJsonOrderNot and produces the same OrderNotPayItem shape. An
     * edit to the key list in one method does not carry over to the other.
     */
    public static OrderNotPayItem parseByOrderInfo(JSONObject obj) {
        // Same construction as parseByJsonOrderNot: a non-null item and a new list on every call.
        OrderNotPayItem mOrderItem = new OrderNotPayItem();
        ArrayList<OrderNotPayItemBean> paramList = new ArrayList<OrderNotPayItemBean>();
        try {
            // Left null when there is no data key, and the item then gets an empty list.
            JSONArray dataArray = null;
            // Lowercase "data" with rtn_code and rtn_msg, as in parseByJsonOrderNot.
            if (obj.has("data")) {
                // Throws when data is not an array, and the catch then returns the bare item.
                dataArray = obj.getJSONArray("data");
            }
            // Never read when data exists but is not an array, because getJSONArray throws first.
            String rtn_code = "";
            if (obj.has("rtn_code")) {
                rtn_code = obj.getString("rtn_code");
            }
            String rtn_msg = "";
            if (obj.has("rtn_msg")) {
                rtn_msg = obj.getString("rtn_msg");
            }
            if (dataArray != null) {
                // The bound is read from the array on each pass; an empty array skips the body
                // entirely.
                for (int j = 0; j < dataArray.length(); j++) {
                    // A non-object element throws and abandons the parse.
                    JSONObject object = dataArray.getJSONObject(j);
                    String drive_date = "";
                    if (object.has("drive_date")) {
                        // drive_date and plan_time stay in whatever text form the server used; no
                        // conversion happens here.
                        drive_date = object.getString("drive_date");
                    }
                    String reserve_no = "";
                    if (object.has("reserve_no")) {
                        reserve_no = object.getString("reserve_no");
                    }
                    String order_state = "";
                    if (object.has("order_state")) {
                        order_state = object.getString("order_state");
                    }
                    String operating_time = "";
                    if (object.has("operating_time")) {
                        operating_time = object.getString("operating_time");
                    }
                    String full_tickets = "";
                    if (object.has("full_tickets")) {
                        full_tickets = object.getString("full_tickets");
                    }
                    String random = "";
                    if (object.has("random")) {
                        random = object.getString("random");
                    }
                    String note_state = "";
                    if (object.has("note_state")) {
                        note_state = object.getString("note_state");
                    }
                    String qrcode_flag = "";
                    if (object.has("qrcode_flag")) {
                        qrcode_flag = object.getString("qrcode_flag");
                    }
                    String query_no = "";
                    if (object.has("query_no")) {
                        // query_no and random are copied as text, with no length or format check.
                        query_no = object.getString("query_no");
                    }
                    String gate = "";
                    if (object.has("gate")) {
                        gate = object.getString("gate");
                    }
                    String half_tickets = "";
                    if (object.has("half_tickets")) {
                        // half_tickets is copied as text next to full_tickets, without adding or
                        // checking the pair.
                        half_tickets = object.getString("half_tickets");
                    }
                    String dst_name = "";
                    if (object.has("dst_name")) {
                        dst_name = object.getString("dst_name");
                    }
                    String rate = "";
                    if (object.has("rate")) {
                        rate = object.getString("rate");
                    }
                    String rst_name = "";
                    if (object.has("rst_name")) {
                        rst_name = object.getString("rst_name");
                    }
                    String total_amt = "";
                    if (object.has("total_amt")) {
                        total_amt = object.getString("total_amt");
                    }
                    String seats = "";
                    if (object.has("seats")) {
                        seats = object.getString("seats");
                    }
                    String bus_code = "";
                    if (object.has("bus_code")) {
                        bus_code = object.getString("bus_code");
                    }
                    String plan_time = "";
                    if (object.has("plan_time")) {
                        plan_time = object.getString("plan_time");
                    }
                    String order_date = "";
                    if (object.has("order_date")) {
                        order_date = object.getString("order_date");
                    }

                    String pay_state = "";
                    if (object.has("pay_state")) {
                        pay_state = object.getString("pay_state");
                    }

                    // Only fields assigned here are exposed on the bean.
                    OrderNotPayItemBean bean = new OrderNotPayItemBean();
                    // The eighteen fields copied here are the same eighteen that
                    // parseByJsonOrderNot copies, so both methods give beans with identical
                    // content for the same element.
                    bean.reserve_no = reserve_no;
                    bean.drive_date = drive_date;
                    bean.bus_code = bus_code;
                    bean.rst_name = rst_name;
                    bean.dst_name = dst_name;
                    bean.full_tickets = full_tickets;
                    bean.half_tickets = half_tickets;
                    bean.seats = seats;
                    bean.gate = gate;
                    bean.plan_time = plan_time;
                    bean.total_amt = total_amt;
                    bean.query_no = query_no;
                    bean.random = random;
                    bean.order_state = order_state;
                    bean.pay_state = pay_state;
                    bean.operating_time = operating_time;
                    bean.note_state = note_state;
                    bean.order_date = order_date;

                    // Appended in array order, so element j of data becomes entry j of paramList.
                    paramList.add(bean);
                }
            }
            // Set only after the full array parsed successfully.
            mOrderItem.rtn_code = rtn_code;
            // Worked example: data [{"reserve_no":"R2"}] with rtn_code 00 gives an item with
            // rtn_code 00 and a one-bean list whose reserve_no is R2.
            mOrderItem.rtn_msg = rtn_msg;
            mOrderItem.paramList = paramList;
        } catch (JSONException e) {
            // Swallowed, so callers check rtn_code and paramList on the returned item.
            e.printStackTrace();
        }

        // Returned whether or not the parse finished.
        return mOrderItem;
    }


}
