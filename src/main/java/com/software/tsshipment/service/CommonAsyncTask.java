/*
 * Runs one server request on a worker thread and reports the outcome to a Handler on the UI
 * thread. doInBackground keeps the first CommonAsyncTaskParam in mTaskParam, asks TaskToken2API
 * for its token type and sends either a form POST or a GET through NetworkJsonUtil. It parses the
 * reply body into a JSONObject inside a CommonAsyncTaskResult. onPostExecute then reads the token
 * from mTaskParam and sends the result to the param's handler under a SUCCESS or FAIL message code
 * chosen per token. Request and parse failures are caught and show up as isSucceeded false, and so
 * as the FAIL code.
 */
package com.software.tsshipment.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.software.tsshipment.beans.task.CommonAsyncTaskParam;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.beans.task.ServerResult;
import com.software.tsshipment.beans.task.UploadParams;
import com.software.tsshipment.service.TaskToken2API.TokenTypes;
import com.software.tsshipment.service.TaskToken2API.Tokens;
import com.software.tsshipment.utils.HandlerUtils;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MessageWhat.CarList_Msg;
import com.software.tsshipment.utils.MessageWhat.DeleteCperson_Msg;
import com.software.tsshipment.utils.MessageWhat.Login_Msg;
import com.software.tsshipment.utils.MessageWhat.OrderInfo_Msg;
import com.software.tsshipment.utils.MessageWhat.QueryCperson_Msg;
import com.software.tsshipment.utils.MessageWhat.QueryUserInfor_Msg;
import com.software.tsshipment.utils.MessageWhat.Register_Msg;
import com.software.tsshipment.utils.MessageWhat.SubmitOrder_Msg;
import com.software.tsshipment.utils.MessageWhat.TabHome_Msg;
import com.software.tsshipment.utils.MessageWhat.TabOrder_Msg;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.HeaderGroup;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An AsyncTask instance can execute only once, so each request needs a new CommonAsyncTask;
 * mTaskParam belongs to that single run.
 */
public class CommonAsyncTask extends AsyncTask<CommonAsyncTaskParam, Integer, CommonAsyncTaskResult> {

	private final static String TAG = "CommonAsyncTask";
	/**
	 * Held only to pass to NetworkJsonUtil.doPost; the GET paths do not use it.
	 */
	private Context mContext;
	/**
	 * Written in doInBackground on the worker thread and read in onPostExecute on the UI thread.
	 * AsyncTask runs the two in that order, so the handler and token seen at dispatch are the ones
	 * that started the request.
	 */
	private CommonAsyncTaskParam mTaskParam = null;

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected CommonAsyncTaskResult doInBackground(CommonAsyncTaskParam... params) {

		// A null or empty argument list returns a null result, which onPostExecute only logs, so
		// no handler receives a message.
		if (params == null || params.length <= 0) {
			return null;
		}

		// Only the first param is used; any further params are ignored.
		mTaskParam = params[0];
		int token = mTaskParam.token;
		int tokenType = TaskToken2API.getTokenType(token);
		CommonAsyncTaskResult result = null;
		LogHelper.d(TAG, "doInBackground, token: " + token + " ,tokenType: " + tokenType);
		// Both POST types go to uploadUserInfo and both GET types go to getJsonObject; the boolean
		// passed there only appears in log lines. A token type with no case leaves result null,
		// with the same outcome as an empty argument list.
		switch (tokenType) {
			case TokenTypes.TYPE_COOKIE_POST_JSON_OBJECT:
				result = uploadUserInfo(false);
				break;
			case TokenTypes.TYPE_COOKIE_GET_JSON_OBJECT:
				result = getJsonObject(true);
				break;
			case TokenTypes.TYPE_GET_JSON_OBJECT:
				result = getJsonObject(false);
				break;
			case TokenTypes.TYPE_POST_JSON_OBJECT:
				result = uploadUserInfo(false);
				break;
		}

		return result;
	}

	/**
	 * 将用户信息传到server
	 */
	private CommonAsyncTaskResult uploadUserInfo(boolean hasCookie) {
		// Always returns a new result object, so a request that could not be sent still reaches
		// onPostExecute and is reported with a FAIL code.
		LogHelper.i(TAG, "uploadUserInfo, hasCookie: " + hasCookie);
		CommonAsyncTaskResult result = new CommonAsyncTaskResult();
		ServerResult serverResult = null;
		UploadParams params = this.mTaskParam.uploadParams;
		// With no uploadParams no request is sent; serverResult stays null and the result is
		// marked failed below.
		if (params != null) {
			HeaderGroup headerGroup = new HeaderGroup();
			Header header = new BasicHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded; charset=UTF-8");
			headerGroup.addHeader(header);
			// The base URL is empty, so mTaskParam.api is the whole address that doPost encodes
			// and requests.
			serverResult = NetworkJsonUtil.doPost(mContext, "", mTaskParam.api, headerGroup,
					params);
		}

		try {
			if (serverResult != null) {
				result.isSucceeded = serverResult.isSucceed;
				result.statusCode = serverResult.statusCode;
				result.statusMessage = serverResult.statusMessage;
				// Cookies come only from this POST path; doPost fills them only on an HTTP 200
				// reply.
				result.cookies = serverResult.cookies;
				if (serverResult.value != null) {
					// doPost stores the body as a String. A 200 body that is not a JSON object
					// throws JSONException, which turns an otherwise successful reply into a
					// failed result while statusCode keeps 200.
					String ret = (String) serverResult.value;
					result.jsonObject = new JSONObject(ret);
				}
			} else {
				result.isSucceeded = false;
			}
		} catch (JSONException e) {
			result.isSucceeded = false;
			Log.e(TAG, "uploadUserInfo, ret: " + serverResult.value, e);
		} catch (Exception e) {
			result.isSucceeded = false;
			Log.e(TAG, "uploadUserInfo, ", e);
		}

		if (serverResult != null) {
			LogHelper.i(TAG, "uploadUserInfo, isSucceeded: " + serverResult.isSucceed + " ,status: " + result.status
					+ "\n ,ret: " + serverResult.value + "\n" + " ,cookie: " + serverResult.cookies);
		}
		return result;
	}

	/**
	 * Sends a GET to mTaskParam.api with no extra headers, since headerGroup is null; hasCookie is
	 * only logged.
	 */
	private CommonAsyncTaskResult getJsonObject(boolean hasCookie) {
		LogHelper.i(TAG, "getJsonObject, ==========start========hasCookie: " + hasCookie);
		CommonAsyncTaskResult result = new CommonAsyncTaskResult();

		HeaderGroup headerGroup = null;
		ServerResult serverResult = NetworkJsonUtil.doGet("", mTaskParam.api, headerGroup);
		if (serverResult != null) {
			try {
				result.isSucceeded = serverResult.isSucceed;
				result.statusCode = serverResult.statusCode;
				result.statusMessage = serverResult.statusMessage;

				// doGet sets isSucceed and value only for status 200. A 404 reply, for example,
				// gives isSucceeded false, statusCode 404, the error body in statusMessage and no
				// jsonObject.
				if (serverResult.value != null) {
					String ret = (String) serverResult.value;
					result.jsonObject = new JSONObject(ret);
				}
			} catch (JSONException e) {
				result.isSucceeded = false;
				Log.e(TAG, "getJsonObject, ret: " + serverResult.value, e);
			} catch (Exception e) {
				result.isSucceeded = false;
				Log.e(TAG, "getJsonObject, ", e);
			}
		}

		LogHelper.i(TAG, "getJsonObject, hasCookie\ufffd?" + hasCookie + " ,isSucceeded: " + serverResult.isSucceed
				+ " ,status: " + result.status + "\n ,ret: " + serverResult.value);
		LogHelper.i(TAG, "getJsonObject, ==========end========hasCookie: " + hasCookie);
		return result;
	}

	/**
	 * Same flow as getJsonObject with no headers, but the body is parsed into result.jsonArray; a
	 * body that is not a JSON array marks the result failed.
	 */
	private CommonAsyncTaskResult getJsonArray() {
		CommonAsyncTaskResult result = new CommonAsyncTaskResult();

		ServerResult serverResult = NetworkJsonUtil.doGet("", mTaskParam.api, null);
		if (serverResult != null) {
			try {
				result.isSucceeded = serverResult.isSucceed;
				result.statusCode = serverResult.statusCode;
				result.statusMessage = serverResult.statusMessage;
				if (serverResult.value != null) {
					String ret = (String) serverResult.value;
					result.jsonArray = new JSONArray(ret);
				}
			} catch (JSONException e) {
				result.isSucceeded = false;
				Log.e(TAG, "getJsonArray, ", e);
			} catch (Exception e) {
				result.isSucceeded = false;
				Log.e(TAG, "getJsonArray, ", e);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(CommonAsyncTaskResult result) {
		// A null result means doInBackground returned early or met a token type it does not
		// handle; no message is sent in that case.
		if (result == null) {
			LogHelper.w(TAG, "onPostExecute, result is null.");
		} else {
			int token = this.mTaskParam.token;
			// Dispatches on the raw token, not on the token type used in doInBackground. Each case
			// sends one of two codes of MessageWhat: its SUCCESS code on success, its FAIL code on
			// failure.
			switch (token) {
			case Tokens.POST_COOKIE_UPLOAD_USER_LOGIN:
				LogHelper.i(TAG + "login", "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: "
						+ result.status);
				// This case alone also requires status to equal 1. For example, isSucceeded true
				// with status 0 still sends LOGIN_FAIL. status is not set anywhere in this class.
				if (result.isSucceeded && 1 == result.status) {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOGIN_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOGIN_FAIL, result);
				}
				break;
			case Tokens.POST_REGISTER:
				LogHelper.i(TAG, "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, Register_Msg.REGISTER_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, Register_Msg.REGISTER_FAIL, result);
				}
				break;
			// Shares the login message codes with the POST login case but checks only isSucceeded,
			// so a handler cannot tell the two apart by code.
			case Tokens.GET_LOGIN_DATA:
				LogHelper.i(TAG, "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOGIN_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOGIN_FAIL, result);
				}
				break;
			// Logout uses the LOG_OUT codes from the same Login_Msg group.
			case Tokens.GET_LOG_OUT_DATA:
				LogHelper.i(TAG, "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOG_OUT_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, Login_Msg.LOG_OUT_FAIL, result);
				}
				break;
			case Tokens.GET_TABHOME_DATA:
				LogHelper.i(TAG, "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, TabHome_Msg.GET_DATA_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, TabHome_Msg.GET_DATA_FAIL, result);
				}
				break;
			// The three order tokens each map to their own pair of TabOrder_Msg codes, so one
			// handler can listen for all three lists.
			case Tokens.GET_ORDERALREADY_DATA:
				LogHelper.i(TAG, "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERALREADY_DATA_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERALREADY_DATA_FAIL, result);
				}
				break;
			case Tokens.GET_ORDERNOT_DATA:
				LogHelper.i(TAG , "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded ) {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERNOT_DATA_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERNOT_DATA_FAIL, result);
				}
				break;
			case Tokens.GET_ORDERWILL_DATA:
				LogHelper.i(TAG , "onPostExecute, login.isSuccess: " + result.isSucceeded + " ,status: " + result.status);
				if (result.isSucceeded ) {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERWILL_DATA_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, TabOrder_Msg.GET_ORDERWILL_DATA_FAIL, result);
				}
				break;
			case Tokens.GET_CARLIST_DATA:
				LogHelper.i(TAG + "carlist_Msg", "onPostExecute, carlist.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, CarList_Msg.GET_CARLIST_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, CarList_Msg.GET_CARLIST_FAIL, result);
				}
				break;
			case Tokens.GET_SUBMITORDER:
				LogHelper.i(TAG + "submitorder_Msg", "onPostExecute, submitorder.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, SubmitOrder_Msg.GET_SUBMITORDER_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, SubmitOrder_Msg.GET_SUBMITORDER_FAIL, result);
				}
				break;
			case Tokens.GET_ORDERINFO:
				LogHelper.i(TAG + "submitorder_Msg", "onPostExecute, submitorder.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, OrderInfo_Msg.GET_ORDERINFO_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, OrderInfo_Msg.GET_ORDERINFO_FAIL, result);
				}
				break;
			case Tokens.GET_QUERYUSERINFOR:
				LogHelper.i(TAG + "carlist_Msg", "onPostExecute, carlist.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, QueryUserInfor_Msg.GET_USERINFOR_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, QueryUserInfor_Msg.GET_USERINFOR_FAIL, result);
				}
				break;
			case Tokens.GET_QUERYCPERSON:
				LogHelper.i(TAG + "carlist_Msg", "onPostExecute, carlist.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils
							.sendMsg(mTaskParam.handler, QueryCperson_Msg.GET_CPERSON_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, QueryCperson_Msg.GET_CPERSON_FAIL,
							result);
				}
				break;
			case Tokens.GET_DELETECPERSON:
				LogHelper.i(TAG + "carlist_Msg", "onPostExecute, carlist.isSuccess: " + result.isSucceeded
						+ " ,status: " + result.status);
				if (result.isSucceeded) {
					HandlerUtils.sendMsg(mTaskParam.handler, DeleteCperson_Msg.GET_DELETECPERSON_SUCCESS, result);
				} else {
					HandlerUtils.sendMsg(mTaskParam.handler, DeleteCperson_Msg.GET_DELETECPERSON_FAIL, result);
				}
				break;
			// Tokens with no case send nothing, though super.onPostExecute still runs.
			default:
				break;
			}

			super.onPostExecute(result);
		}
	}

}
