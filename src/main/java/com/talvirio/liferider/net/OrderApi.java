/*
 * Declares the rider app's HTTP endpoints as a Retrofit service interface, with paths resolved
 * against a base URL given when the service is built. Most calls POST a caller-built RequestBody
 * and return an RxJava Observable, so no request goes out until something subscribes, and the JSON
 * reply is mapped onto the named bean type. Two uploads send multipart forms built from a map of
 * part names to parts. Two update downloads return a plain Call carrying the raw ResponseBody,
 * which the caller must execute or enqueue itself.
 */
package com.talvirio.liferider.net;

import com.talvirio.liferider.bean.AllOrderBean;
import com.talvirio.liferider.bean.CodeBean;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.bean.DataCensusBean;
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.bean.HeadPhotoBean;
import com.talvirio.liferider.bean.LoginBean;
import com.talvirio.liferider.bean.MyBrokerageBean;
import com.talvirio.liferider.bean.OrderDetailBean;
import com.talvirio.liferider.bean.ReceiveOrderBean;
import com.talvirio.liferider.bean.RiderPersonDataBean;
import com.talvirio.liferider.bean.SendOrderBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface OrderApi {

    /**
     * Base URL for the relative paths below; the trailing slash makes Retrofit append each path
     * after the hangjia segment rather than replace that segment.
     */
    String BASE_URL = "https://api.rider-service.example/hangjia/";
    /**
     * Server root, which is BASE_URL without its hangjia segment.
     */
    String updateServerPath = "https://api.rider-service.example/";

    @POST("riderlogin/rider_login.shtml")
    Observable<LoginBean> login(@Body RequestBody requestBody);

    @POST("Sms/riderSmsSend.shtml")
    Observable<CodeBean> getCode(@Body RequestBody requestBody);

    @POST("riderlogin/updata_riderpwd_by_code.shtml")
    Observable<CommonBean> forgetPwd(@Body RequestBody requestBody);

    @POST("riderOrder/getRiderOrderTake.shtml")
    Observable<CommonBean> normalTakeOrder(@Body RequestBody requestBody);

    /**
     * Same request and reply shape as normalTakeOrder, but sent to a separate endpoint, so the
     * server tells the two kinds of take-up apart by path alone.
     */
    @POST("riderOrder/getRiderOrderTakeAdvance.shtml")
    Observable<CommonBean> forecastTakeOrder(@Body RequestBody requestBody);

    @POST("riderOrder/findRiderPickupOrder.shtml")
    Observable<FetchOrderBean> fetchOrder(@Body RequestBody requestBody);

    @POST("riderOrder/findRiderSendOrder.shtml")
    Observable<SendOrderBean> sendOrder(@Body RequestBody requestBody);

    @POST("riderOrder/getRiderBackOrder.shtml")
    Observable<CommonBean> backOrder(@Body RequestBody requestBody);

    @POST("riderOrder/doRiderOrderPickup.shtml")
    Observable<CommonBean> finishFetchGoods(@Body RequestBody requestBody);

    @POST("riderOrder/doRiderSendOrderOver.shtml")
    Observable<CommonBean> sendGoodsFinished(@Body RequestBody requestBody);

    @POST("riderlogin/update_rider.shtml")
    Observable<CommonBean> revisePwd(@Body RequestBody requestBody);

    /**
     * This path sits under ShopAppOrder rather than riderOrder, but it still resolves against the
     * same base URL.
     */
    @POST("ShopAppOrder/get_all_order_by_detail.shtml")
    Observable<OrderDetailBean> orderDetail(@Body RequestBody requestBody);

    @POST("riderOrder/getRiderOrderByTime.shtml")
    Observable<MyBrokerageBean> myBrokerage(@Body RequestBody requestBody);

    /**
     * The reply to the error upload is parsed as OrderDetailBean, so that bean's fields decide
     * what the caller can read back.
     */
    @POST("upload/upload_error_info.shtml")
    Observable<OrderDetailBean> upload_error_info(@Body RequestBody requestBody);

    /**
     * 骑手认证
     */
    @Multipart
    @POST("riderlogin/to_uploadRiderInfo.shtml")
    Observable<CommonBean> riderVerify(@PartMap Map<String, RequestBody> map);


    /**
     * 骑手app升级
     */
    @GET("/riderAppUpdate/MobileAppVersion.xml")
    Call<ResponseBody> retrofitDownload();

    /**
     * 下载
     */
    @GET("/riderAppUpdate/app-release.apk")
    Call<ResponseBody> retrofitDownloadApk();


    /**
     * 骑手上线下线
     */
    @POST("riderOrder/findRiderWorkOrOn.shtml")
    Observable<CommonBean> riderWork(@Body RequestBody requestBody);

    /**
     * 上传头像
     */
    @Multipart
    @POST("riderlogin/to_upload.shtml")
    Observable<HeadPhotoBean> headPhotoUpLoad(@PartMap Map<String, RequestBody> map);

    /**
     * 收入数据统计
     */
    @POST("riderOrder/getRiderInfoByTime.shtml")
    Observable<DataCensusBean> dataCensus(@Body RequestBody requestBody);

    /**
     * 骑手休假
     */
    @POST("riderOrder/findRiderWorkOff.shtml")
    Observable<CommonBean> riderRest(@Body RequestBody requestBody);


    /**
     * 骑手信息
     */
    @POST("riderOrder/findRiderInfo.shtml")
    Observable<RiderPersonDataBean> riderPersonData(@Body RequestBody requestBody);

    /**
     * 获取我的运单
     */
    @POST("riderOrder/getRiderReceivedOrder.shtml")
    Observable<ReceiveOrderBean> receiveOrder(@Body RequestBody requestBody);

    /**
     * 获取全部订单
     */
    @POST("riderOrder/getRiderOrderAll.shtml")
    Observable<AllOrderBean> allOrder(@Body RequestBody requestBody);
}
