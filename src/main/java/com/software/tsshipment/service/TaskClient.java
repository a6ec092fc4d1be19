/*
 * Builds request URLs for the shipment service and hands each one, with the caller's Handler and
 * an int token, to a new CommonAsyncTask. Most public methods put their arguments plus
 * GlobalVar.SA_CODE and SA_NAME into a JSONObject and URL-encode its text as param_key. Many also
 * add secret_key, the MD5 of what JSONUtils.paramSort builds from that object and a fixed key
 * list. Both are appended to URLConstant.SOFTWARE_URL plus the path TaskToken2API returns for the
 * token. The shared dispatchers at the bottom copy handler, token and api into a
 * CommonAsyncTaskParam for the tokens they list, then execute the task.
 */
package com.software.tsshipment.service;

import android.content.Context;
import android.os.Handler;

import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.beans.task.CommonAsyncTaskParam;
import com.software.tsshipment.beans.task.UploadParams;
import com.software.tsshipment.service.TaskToken2API.Tokens;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.URLConstant;
import com.software.tsshipment.utils.parser.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and return nothing; each call ends by executing a fresh CommonAsyncTask,
 * so no reply is available when it returns.
 */
public class TaskClient {

    /**
     * Used only by the dispatcher methods' LogHelper.v calls; the request builders log under their
     * own literal tags.
     */
    private static final String TAG = "TaskClient";

    /**
     * The endpoint is a fixed literal, not SOFTWARE_URL plus the token's path, so
     * getAPIFromToken's entry for this token is not consulted here; the token still has to be one
     * uploadPostDataByCookie lists.
     */
    public static void uploadUserLogin(Context context, Handler handler, UploadParams uploadParams) {
        int token = Tokens.POST_COOKIE_UPLOAD_USER_LOGIN;

        String api = "http://203.0.113.4:8123/Default2.aspx";
        uploadPostDataByCookie(context, token, handler, api, uploadParams);
    }

    /**
     * Goes through requestGetDataByCookie, whose switch lists GET_COOKIE_EXIT_LOGIN, so the param
     * gets handler, token and api filled.
     */
    public static void requestExitLogin(Context context, Handler handler, String nextpage) {
        int token = Tokens.GET_COOKIE_EXIT_LOGIN;

        String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token);
        requestGetDataByCookie(context, token, handler, api);
    }

    /**
     * Login sends only param_key, with no secret_key, and the password goes inside that JSON as
     * reg_psw.
     */
    public static void requestLogin(Context context, Handler handler, String name, String pwd) {
        //用户登录
        int token = Tokens.GET_LOGIN_DATA;
        // Stays empty if the JSON or encoding step throws; requestGetData below is outside the try
        // and still runs with it.
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("reg_id", name);
            obj.put("reg_psw", pwd);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            // The JSON text is encoded as UTF-8 so it fits in one query value, e.g. {"reg_id":"a"}
            // becomes %7B%22reg_id%22%3A%22a%22%7D.
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");

            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key;
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }


    /**
     * accCode is appended raw after the path, which ends in a slash, so accCode "A1" gives
     * SOFTWARE_URL + "logout/A1"; it is neither JSON-wrapped nor URL-encoded.
     */
    public static void requestLoginOut(Context context, Handler handler, String accCode) {
        int token = Tokens.GET_LOG_OUT_DATA;
        String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + accCode;
        requestGetData(context, token, handler, api);
    }

    /**
     * Timetable search by date and route names; unlike requestLogin it signs the request.
     */
    public static void requestList(Context context, Handler handler, String drive_date, String rst_name, String dst_name) {
        //为时刻表查询
        int token = Tokens.GET_CARLIST_DATA;
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("drive_date", drive_date);
            obj.put("rst_name", rst_name);
            obj.put("dst_name", dst_name);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            // secret_key is MD5Util.MD5 of the string JSONUtils.paramSort builds from this same
            // obj and the JsonKeyArrayList.QueryBusKey() list.
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryBusKey()));

            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;

            LogHelper.i("TaskClient时刻表api：", api);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    /**
     * The two counts arrive as strings and are parsed before being placed in the JSON.
     */
    public static void requestOrder(Context context, Handler handler, String drive_date, String bus_code, String sstcode,
                                    String rstcode, String dstcode, String full_num, String half_num, String user_code, String mobile,
                                    String cert_no, String tbxx) {
        //提交订单
        int token = Tokens.GET_SUBMITORDER;
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("drive_date", drive_date);
            obj.put("bus_code", bus_code);
            obj.put("sstcode", sstcode);
            obj.put("rstcode", rstcode);
            obj.put("dstcode", dstcode);
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric count,
            // which is not caught here, so it leaves the method and nothing is sent. Parsed counts
            // go into the JSON as numbers: "2" is sent as 2, not "2".
            obj.put("full_num", Integer.parseInt(full_num));
            obj.put("half_num", Integer.parseInt(half_num));
            obj.put("user_code", user_code);
            obj.put("mobile", mobile);
            obj.put("cert_no", cert_no);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            obj.put("tbxx", tbxx);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");

            // Order submission, like login, carries only param_key and no secret_key.
            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key;
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    /**
     * Builds no JSON: the query is the fixed ?Lb=sy after the queryOrder path that the order
     * queries also use.
     */
    public static void requestTabHome(Context context, Handler handler, String accCode, String page) {
        int token = Tokens.GET_TABHOME_DATA;
        String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?Lb=sy";
        requestGetData(context, token, handler, api);
    }

    public static void requestOrderNot(Context context, Handler handler, String query_kind, String reg_id, String page) {
        //为用户订单查询（待支付和已支付，待退票和已退票）
        int token = Tokens.GET_ORDERNOT_DATA;
        // Here requestGetData is called inside the try, so if the JSON or encoding step throws, no
        // request is dispatched at all.
        try {
            JSONObject obj = new JSONObject();
            obj.put("query_kind", query_kind);
            obj.put("reg_id", reg_id);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);

            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            // All three order queries sign with QueryOrderKey() over the same four fields; they
            // differ only in their token.
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderKey()));

            String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
            LogHelper.i("TaskClient待支付api：", api);
            requestGetData(context, token, handler, api);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as requestOrderNot but with GET_ORDERALREADY_DATA, which maps to the same
     * queryOrder path, so only query_kind and the token set it apart.
     */
    public static void requestOrderAlready(Context context, Handler handler, String query_kind, String reg_id, String page) {
        int token = Tokens.GET_ORDERALREADY_DATA;
        try {

            JSONObject obj = new JSONObject();
            obj.put("query_kind", query_kind);
            obj.put("reg_id", reg_id);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);

            LogHelper.i("TaskClient", "JsonStr" + obj);

            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderKey()));
            String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
            LogHelper.i("TaskClientparam_key已支付：", obj.toString());
            // paramSort is run a second time here only for the log line; the value is recomputed,
            // not taken from the secret_key step.
            LogHelper.i("TaskClientsecret_key1", JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderKey()));
            LogHelper.i("TaskClientsecret_key", secret_key);
            LogHelper.i("TaskClient已支付api：", api);
            requestGetData(context, token, handler, api);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as the other two order queries, with GET_ORDERWILL_DATA as the token.
     */
    public static void requestOrderWill(Context context, Handler handler, String query_kind, String reg_id, String page) {
        int token = Tokens.GET_ORDERWILL_DATA;
        try {
            JSONObject obj = new JSONObject();
            obj.put("query_kind", query_kind);
            obj.put("reg_id", reg_id);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);

            LogHelper.i("TaskClient", "JsonStr" + obj);

            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderKey()));

            String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
            LogHelper.i("TaskClientparam_key", obj.toString());
            LogHelper.i("TaskClientsecret_key1", JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderKey()));
            LogHelper.i("TaskClientsecret_key", secret_key);
            LogHelper.i("TaskClient失效api：", api);
            requestGetData(context, token, handler, api);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs with QueryOrderInfoKey() over order_no and the two sa fields.
     */
    public static void queryOrderInfo(Context context, Handler handler, String order_no) {
        //根据订单号查询订单信息
        int token = Tokens.GET_ORDERINFO;
        // Empty on a JSON or encoding failure; the request below still runs with it.
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("order_no", order_no);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryOrderInfoKey()));
            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    /**
     * Posts to SOFTWARE_URL + "userRegister" through uploadPostDataByCookie, which lists
     * POST_REGISTER in the same case as the login token.
     */
    public static void uploadUserRegister(Context context, Handler handler, UploadParams uploadParams) {
        int token = Tokens.POST_REGISTER;
        String api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token);
        uploadPostDataByCookie(context, token, handler, api, uploadParams);
    }

    /**
     * Takes reg_id from GlobalVar.REG_ID rather than an argument, so that field must already hold
     * the user's id when this is called.
     */
    public static void queryUserInfo(Context context, Handler handler) {
        //查询用户基本信息
        int token = Tokens.GET_QUERYUSERINFOR;
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("reg_id", GlobalVar.REG_ID);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryUserInfo()));
            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    /**
     * Builds and signs the same obj as queryUserInfo, using the QueryUserInfo() key list; only the
     * token, and so the path queryCperson, differs.
     */
    public static void QueryCperson(Context context, Handler handler) {
        //常用旅客查询
        int token = Tokens.GET_QUERYCPERSON;
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("reg_id", GlobalVar.REG_ID);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryUserInfo()));
            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    /**
     * Adds tname to the REG_ID-based obj and signs with DeleteCpersonKey(), so the signature
     * covers the extra field's list.
     */
    public static void DeleteCperson(Context context, Handler handler, String tname) {

        int token = Tokens.GET_DELETECPERSON;
        String api = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("reg_id", GlobalVar.REG_ID);
            obj.put("tname", tname);
            obj.put("sa_code", GlobalVar.SA_CODE);
            obj.put("sa_name", GlobalVar.SA_NAME);
            String param_key = URLEncoder.encode(obj.toString(), "UTF-8");
            String secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.DeleteCpersonKey()));
            api = URLConstant.SOFTWARE_URL + TaskToken2API.getAPIFromToken(token) + "?param_key=" + param_key
                    + "&secret_key=" + secret_key;

        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        requestGetData(context, token, handler, api);
    }

    public static void requestArticleNews(Context context, Handler handler, int typeid, int page) {
    }

    /**
     * Uses a fixed base literal instead of SOFTWARE_URL, followed by the member getinfo path, and
     * goes through the cookie GET dispatcher, which lists GET_COOKIE_USER_INFO.
     */
    public static void requestUserInfo(Context context, Handler handler) {
        int token = Tokens.GET_COOKIE_USER_INFO;
        String api = "http://forum.example" + TaskToken2API.getAPIFromToken(token);
        requestGetDataByCookie(context, token, handler, api);
    }

    /**
     * Only POST_SINA_UPLOAD_LOGIN and POST_TENC_UPLOAD_LOGIN fill params; for any other token the
     * fields keep their defaults, yet the task is still created and executed.
     */
    public static void uploadPostData(Context context, int token, Handler handler, String api, UploadParams uploadParams) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.POST_SINA_UPLOAD_LOGIN:
                params.handler = handler;
                params.token = token;
                params.api = api;
                params.uploadParams = uploadParams;
                break;

            case Tokens.POST_TENC_UPLOAD_LOGIN:
                params.handler = handler;
                params.token = token;
                params.api = api;
                params.uploadParams = uploadParams;
                break;
            default:
                break;
        }
        // Logs params.api, which is set only when the token matched a case above.
        LogHelper.v(TAG, "uploadPostData, api: " + params.api + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }

    /**
     * Shared by uploadUserLogin and uploadUserRegister; their two tokens fall through into one
     * case that also copies uploadParams.
     */
    public static void uploadPostDataByCookie(
            Context context, int token, Handler handler, String api, UploadParams uploadParams) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.POST_COOKIE_UPLOAD_USER_LOGIN:
            case Tokens.POST_REGISTER:
                params.handler = handler;
                params.token = token;
                params.api = api;
                params.uploadParams = uploadParams;
                break;
            default:
                break;
        }
        LogHelper.v(TAG, "uploadPostDataByCookie, api: " + params.api + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }

    /**
     * Fills params only for GET_COOKIE_USER_FACE; unlike the POST dispatchers, it logs the api
     * argument rather than params.api.
     */
    public static void requestGetStreamDataByCookie(Context context, int token, Handler handler, String api) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.GET_COOKIE_USER_FACE:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            default:
                break;
        }
        LogHelper.v(TAG, "requestGetStreamDataByCookie, api: " + api + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }

    /**
     * Fills params only for GET_WEIBO_USER_FACE, the sole token in the plain stream block.
     */
    public static void requestGetStreamData(Context context, int token, Handler handler, String api) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.GET_WEIBO_USER_FACE:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            default:
                break;
        }
        LogHelper.v(TAG, "requestGetStreamData, api: " + api + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }

    /**
     * Serves requestExitLogin and requestUserInfo, whose tokens are exactly the two listed.
     */
    public static void requestGetDataByCookie(Context context, int token, Handler handler, String api) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.GET_COOKIE_USER_INFO:
            case Tokens.GET_COOKIE_EXIT_LOGIN:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            default:
                break;
        }
        LogHelper.v(TAG, "requestGetDataByCookie, api: " + api + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }

    /**
     * Every token the JSON request builders above use has its own case, each copying the same
     * three fields; a new builder's token must be added here, or the task receives params with
     * those fields unset.
     */
    public static void requestGetData(Context context, int token, Handler handler, String api) {
        CommonAsyncTaskParam params = new CommonAsyncTaskParam();
        switch (token) {
            case Tokens.GET_LOGIN_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;

            case Tokens.GET_LOG_OUT_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;

            case Tokens.GET_TABHOME_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;

            case Tokens.GET_ORDERNOT_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;

            case Tokens.GET_ORDERALREADY_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_ORDERWILL_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_CARLIST_DATA:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_SUBMITORDER:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_ORDERINFO:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_QUERYUSERINFOR:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_QUERYCPERSON:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            case Tokens.GET_DELETECPERSON:
                params.handler = handler;
                params.token = token;
                params.api = api;
                break;
            default:
                break;
        }
        // Only the path is logged: the query may carry the login password.
        String logApi = api != null && api.indexOf('?') >= 0 ? api.substring(0, api.indexOf('?')) : api;
        // logApi is api cut at the first '?', e.g. base + "userLogin?param_key=%7B..." logs as
        // base + "userLogin"; a null api or one without '?' is logged unchanged.
        LogHelper.v(TAG, "requestGetData, api: " + logApi + " ,token: " + token);
        CommonAsyncTask task = new CommonAsyncTask(context);
        task.execute(params);
    }
}
