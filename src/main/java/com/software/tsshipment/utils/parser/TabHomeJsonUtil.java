/*
 * Parses the home tab's JSON response into a TabHomeItem holding state, msg and a list with one
 * TabHomeItemBean per element of the Data array.
 */
package com.software.tsshipment.utils.parser;

import com.software.tsshipment.beans.TabHomeItem;
import com.software.tsshipment.beans.TabHomeItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHomeJsonUtil {

    /**
     * json进行解析
     *
     * @param jsonObject
     * @return
     */
    public static TabHomeItem parseByJsonTabHome(JSONObject jsonObject) {
        // This envelope uses the keys Data with a capital D, state and msg. Missing keys become
        // empty strings and a missing Data array an empty list; on a JSONException the error is
        // printed and the item comes back with state, msg and paramList not set by this call,
        // since they are assigned only after the loop.
        TabHomeItem item = new TabHomeItem();
        ArrayList<TabHomeItemBean> listItem = new ArrayList<>();

        try {
            JSONArray dataArr = jsonObject.has("Data") ? jsonObject.getJSONArray("Data") : null;
            String state = jsonObject.has("state") ? jsonObject.getString("state") : ""; //标识
            String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";

            TabHomeItemBean bean;
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject itemObj = dataArr.getJSONObject(i);
                    // Values are stored exactly as received, with no date or price formatting.
                    String Jz_Sj = itemObj.has("Jz_Sj") ?
                            itemObj.getString("Jz_Sj") : ""; //时间
                    String ym1_Name = itemObj.has("ym1_Name") ?
                            itemObj.getString("ym1_Name") : ""; //停靠站点
                    String Ym1_Fyjb = itemObj.has("Ym1_Fyjb") ?
                            itemObj.getString("Ym1_Fyjb") : ""; //价格


                    bean = new TabHomeItemBean();
                    bean.Jz_Sj = Jz_Sj;
                    bean.ym1_Name = ym1_Name;
                    bean.Ym1_Fyjb = Ym1_Fyjb;
                    listItem.add(bean);
                }
            }

            item.state = state;
            item.msg = msg;
            item.paramList = listItem;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
