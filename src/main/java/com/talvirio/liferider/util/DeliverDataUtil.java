/*
 * Builds the JSON request bodies for the rider's server calls, one static method per request. Each
 * method reads its values from text fields, plain arguments or the shared AppState, puts them
 * under fixed keys in a new JSONObject, logs the call and returns the object. If JSONException is
 * thrown, the method returns null instead, so callers must check for null before sending.
 * Passwords are hashed with MD5Utils.md5 under "UTF8" before they are put in the body, in login,
 * codeRevisePwd and oldPwdRevise alike. The only state the methods share is the log TAG.
 */
package com.talvirio.liferider.util;

import android.widget.EditText;

import com.ixrotra.frame.utils.LG;
import com.ixrotra.frame.utils.MD5Utils;
import com.talvirio.liferider.base.frame.AppState;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverDataUtil {
    /**
     * Log tag passed to LG.e by every builder below.
     */
    private static String TAG = "DeliverDataUtil";

    /**
     * 数据封装
     */
    public static JSONObject login(EditText phoneEt, EditText pwdET, String registrationId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // The text is read at call time, so an empty field is sent as an empty string, not
            // left out.
            json.put("riderPhone", phoneEt.getText().toString());
            // The server gets only the digest, under the plain-sounding key riderPassWord.
            json.put("riderPassWord", MD5Utils.md5(pwdET.getText().toString(), "UTF8"));
            // With org.json, putting a null value removes the key, so a null registrationId leaves
            // the key out of the body entirely.
            json.put("registrationId", registrationId);
            // 不记录密码摘要
            LG.e(TAG, "login: riderPhone=" + phoneEt.getText().toString());
        } catch (JSONException e) {
            // This null is the failure signal that every builder in this class returns, and the
            // caller must handle it.
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 提交手机号获取验证码
     */
    public static JSONObject getCode(EditText phoneEt) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderPhone", phoneEt.getText().toString());
            // Unlike the password builders, this one logs the whole body, which holds only the
            // phone number.
            LG.e(TAG, "getCode: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 验证码找回修改密码
     */
    public static JSONObject codeRevisePwd(EditText phoneEt, EditText codeEt, EditText pswEt) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderPhone", phoneEt.getText().toString());
            json.put("code", codeEt.getText().toString());
            // The new password is hashed with the same call that login uses, so a later login
            // sends a matching digest.
            json.put("riderPassWord", MD5Utils.md5(pswEt.getText().toString(), "UTF8"));
            // 不记录验证码和密码摘要
            LG.e(TAG, "codeRevisePwd: riderPhone=" + phoneEt.getText().toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 旧密码修改新密码
     */
    public static JSONObject oldPwdRevise(EditText newPwdEt, EditText oldPwdEt) {
        JSONObject json;
        try {
            json = new JSONObject();
            // Both the new and the old password are hashed, and the new one goes under
            // "newriderPassWord".
            json.put("newriderPassWord", MD5Utils.md5(newPwdEt.getText().toString(), "UTF8"));
            json.put("riderPassWord", MD5Utils.md5(oldPwdEt.getText().toString(), "UTF8"));
            // The phone comes from AppState rather than from a field, so the rider's phone must
            // already be stored there before this is called.
            json.put("riderPhone", AppState.getInstance().getRiderPhone());
            // 不记录密码摘要
            LG.e(TAG, "oldPwdRevise: riderPhone=" + AppState.getInstance().getRiderPhone());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 骑手信息审核
     */
    public static JSONObject riderVerify(String userName, String phone, String idCard, File idCardA, File idCardB) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("auditingName", userName);
            json.put("auditingPhone", phone);
            json.put("auditingCardNo", idCard);
            // The two picture files go into a nested object under "rider", while name, phone and
            // card number stay at the top level.
            JSONObject object = new JSONObject();
            object.put("auditingCardPictureA", idCardA);
            object.put("auditingCardPictureB", idCardB);
            json.put("rider", object);
            LG.e(TAG, "riderVerify: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 接单列表
     */
    public static JSONObject receiveOrder(String pageNow, String pageSize) {
        JSONObject json;
        try {
            json = new JSONObject();
            // Paging values are passed through as the caller's strings, with no parsing or range
            // check.
            json.put("pageNow", pageNow);
            json.put("pageSize", pageSize);
            LG.e(TAG, "receiveOrder: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 接单
     */
    public static JSONObject takeOrder(String orderId, String riderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // Both ids are sent as strings here, while fetchOrder and sendOrder send riderId as an
            // int, which org.json writes as a JSON number.
            json.put("orderId", orderId);
            json.put("riderId", riderId);
            LG.e(TAG, "receiveOrder: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 待取单列表
     */
    public static JSONObject fetchOrder(int riderId, String pageNow, String pageSize) {
        JSONObject json;
        try {
            json = new JSONObject();
            // An int riderId is written as a number, for example 12 rather than "12".
            json.put("riderId", riderId);
            json.put("pageNow", pageNow);
            json.put("pageSize", pageSize);
            LG.e(TAG, "fetchOrder: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 已取货
     */
    public static JSONObject fetchGoods(String orderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // The body holds only the order id, with no rider id.
            json.put("orderId", orderId);
            LG.e(TAG, "fetchGoods: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 待送单
     */
    public static JSONObject sendOrder(int riderId, String pageNow, String pageSize) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            json.put("pageNow", pageNow);
            json.put("pageSize", pageSize);
            LG.e(TAG, "sendOrder: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 确认送达
     */
    public static JSONObject finishSendGoods(String orderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // Same single-key body as fetchGoods and orderDetail, and only the endpoint the caller
            // posts it to tells them apart.
            json.put("orderId", orderId);
            LG.e(TAG, "finishSendGoods: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 订单详情
     */
    public static JSONObject orderDetail(String orderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("orderId", orderId);
            LG.e(TAG, "orderDetail: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 骑手个人数据
     */
    public static JSONObject riderPersonData(int riderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            LG.e(TAG, "riderPersonData: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 骑手收工休息
     */
    public static JSONObject riderWorkRest(String riderId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // riderId is a string here, so it is written as a JSON string.
            json.put("riderId", riderId);
            LG.e(TAG, "riderWorkRest: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 我的佣金明细查询
     */
    public static JSONObject myBrokerage(String riderId, String createTime, String endTime, int pageNow, int pageSize) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            // createTime and endTime are passed through unchanged, so their format is whatever the
            // caller supplies.
            json.put("createTime", createTime);
            json.put("endTime", endTime);
            // pageNow and pageSize are ints here and are written as JSON numbers.
            json.put("pageNow", pageNow);
            json.put("pageSize", pageSize);
            LG.e(TAG, "myBrokerage: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 数据统计
     */
    public static JSONObject dataCensus(String riderId, String createTime, String endTime) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            json.put("createTime", createTime);
            json.put("endTime", endTime);
            LG.e(TAG, "dataCensus: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取月或周数据统计
     */
    public static JSONObject weekMonthDataCensus(String riderId, String beginTime) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            // Only a start time is sent, with no end time, unlike dataCensus.
            json.put("beginTime", beginTime);
            LG.e(TAG, "weekMonthDataCensus: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 查看全部订单
     */
    public static JSONObject allOrder(String riderId, int pageNow, int pageSize) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("riderId", riderId);
            // The ints are turned into strings before being put, so pageNow 2 is sent as "2",
            // unlike myBrokerage, which sends numbers.
            json.put("pageNow", pageNow + "");
            json.put("pageSize", pageSize + "");
            LG.e(TAG, "allOrder: json=" + json.toString());
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        return json;
    }
}
