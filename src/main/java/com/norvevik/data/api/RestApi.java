/*
 * Declares the HTTP endpoints of the data layer as a Retrofit interface. Retrofit turns each
 * annotated method into a call, Gson (set up in DataModule) decodes the body, and the RxJava
 * adapter wraps the result in an Observable that makes the request when it is subscribed. Every
 * response is typed as a BaseBean around a payload, and methods returning Empty use only that
 * envelope. Paths with a leading slash resolve from the host root, and the others resolve relative
 * to the base URL's path. Several methods share one path and differ only in the fields they send
 * or in the payload type they expect back.
 */
package com.norvevik.data.api;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.CaseType;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.CityMsgBean;
import com.norvevik.data.bean.ComboBean;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.data.bean.DocPriceBean;
import com.norvevik.data.bean.DocumentHomeBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.LawyerPortraitInfoBean;
import com.norvevik.data.bean.LawyerTime;
import com.norvevik.data.bean.WePayResBean;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.data.bean.changelawyer.ChangeLawyerBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.data.bean.match_lawyer.MatchLawyerBean;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.data.bean.order.OrderDatailBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.data.bean.splash.SplashBean;
import com.norvevik.data.bean.splash.VersionBean;
import com.norvevik.data.bean.template.TemplateBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RestApi {

    /**
     * There is no leading slash, so this path resolves under the base URL's path: with a base path
     * of /api/, the request goes to /api/splash.json.
     */
    @GET("splash.json")
    Observable<BaseBean<SplashBean>> getSplashIv();


    /**
     * The int type is sent as a form field with no check here, and its meaning is decided by the
     * server; only the envelope of the reply is decoded.
     */
    @FormUrlEncoded
    @POST("user/send-sms")
    Observable<BaseBean<Empty>> getVerifyCode(@Field("user") String phone,
                                               @Field("type") int type);

    /**
     * The leading slash makes this resolve from the host root, so with a base path of /api/ it
     * goes to /user/check, not to /api/user/check as user/send-sms would.
     */
    @FormUrlEncoded
    @POST("/user/check")
    Observable<BaseBean<Empty>> checkPhone(@Field("user") String phone);

    /**
     * Both values travel as plain form fields, and because the code is a String, any leading zeros
     * the user typed are kept.
     */
    @FormUrlEncoded
    @POST("/user/check-sms-code")
    Observable<BaseBean<Empty>> checkSmsCode(@Field("user") String phone,
                                             @Field("code") String code);


    /**
     * This shares /user/pass with modifyPwd. The two differ in the fields they post (user here,
     * oldPwd there) and in the type value the caller passes.
     */
    @FormUrlEncoded
    @POST("/user/pass")
    Observable<BaseBean<Empty>> resetPwd(@Field("type") int type,
                                         @Field("user") String user,
                                         @Field("newPwd") String newPwd);


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/user/pass")
    Observable<BaseBean<Empty>> modifyPwd(@Field("type") int type,
                                          @Field("oldPwd") String oldPwd,
                                          @Field("newPwd") String newPwd);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/user/register")
    Observable<BaseBean<Empty>> doRegister(@Field("user") String phone,
                                      @Field("pwd") String pwd,
                                      @Field("code") String code);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<BaseBean<LoginUserData>> doLogin(@Field("user") String account,
                                                @Field("pwd") String pwd);

    /**
     * 登出
     */
    @POST("/user/logout")
    Observable<BaseBean<Empty>> logout();

    /**
     * Sends the device value as a query parameter named no, while the interceptor in DataModule
     * also adds a header of that name to every request.
     */
    @GET("/user/device")
    Observable<BaseBean<Empty>> sendUid(@Query("no") String no);


    /**
     * 获取Bander
     */
    @GET("user/user-activity")
    Observable<BaseBean<List<BannerBean>>> getBannerData(
            @Query("type") int bannerPosition);


    /**
     * 获取地区信息
     */
    @GET("user/find-city")
    Observable<BaseBean<CityMsgBean>> getCityBean();

    /**
     * 获取案件
     */
    @GET("user/case")
    Observable<BaseBean<List<CaseType>>> getCaseType();

    /**
     * 获取聊天页面的信息
     */
    @GET("/user/get-advice")
    Observable<BaseBean<ChatInfoBean>> getChatInfo(@Query("lawyerId") int lawyerId,
                                                   @Query("userId") int userId);


    /**
     * 文档列表
     */
    @GET("user/user-files")
    Observable<BaseBean<List<DocumentHomeBean>>> getDocumentList();

    /**
     * 获取文档模板
     */
    @GET("/user/user-template")
    Observable<BaseBean<TemplateBean>> getDocumentTemplate(@Query("templateId") int templateId);

    /**
     * 检查版本更新
     */
    @GET("user/check-version")
    Observable<BaseBean<VersionBean>> getVersionFromNet(@Query("code") int versionCode,
                                                    @Query("type") int type);


    // ------------ lawyer 相关业务 ------------------

    /**
     * 获取律师画像
     */
    @GET("/lawyer/info")
    Observable<BaseBean<LawyerPortraitInfoBean>> getLawyerPortraitInfo(@Query("lawyerId") int lawyerId);



    // ------------ order 相关业务 ------------------

    /**
     * 获取用户订单
     */
    @GET("/user/user-orders")
    Observable<BaseBean<List<OrderBean>>> getUserOrders(@Query("state") int state);


    /**
     * 获取订单详情
     */
    @GET("/user/advice-info")
    Observable<BaseBean<OrderDatailBean>> getOrderDetail(@Query("id") String orderId);

    /**
     * 确定见面
     */
    @FormUrlEncoded
    @POST("/user/real-order")
    Observable<BaseBean<Empty>> confirmMeet(@Field("orderId") String orderId);


    /**
     * This is a GET under /chat rather than /user, with the user and lawyer ids as query
     * parameters. The payload is Empty, so the answer lies only in the envelope.
     */
    @GET("/chat/check")
    Observable<BaseBean<Empty>> checkTime(@Query("user") int userId,
                                          @Query("lawyer") int lawyerId);


    /**
     * 获取和该律师可以预约的时间
     */
    @FormUrlEncoded
    @POST("/user/appointment")
    Observable<BaseBean<LawyerTime>> getLawyerTimes(@Field("lawyerId") int lawyerId);

    /**
     * 生成套餐订单
     */
    @FormUrlEncoded
    @POST("/user/save-order")
    Observable<BaseBean<SendOrderBean>> generateComboOrder(@Field("adviceId") int adviceId,
                                                           @Field("type") int type,
                                                           @Field("packId") int packId,
                                                           @Field("lawyerId") int lawyerId);

    /**
     * 生成文档订单
     */
    @FormUrlEncoded
    @POST("/user/save-order")
    Observable<BaseBean<SendOrderBean>> generateDocumentOrder(@Field("lawyerId") int lawyerId,
                                                           @Field("type") int type,
                                                           @Field("documentId") int documentId,
                                                           @Field("adviceId") int adviceId);


    /**
     * generateRedPacketOrder
     */
    @FormUrlEncoded
    @POST("/user/save-order")
    Observable<BaseBean<SendOrderBean>> generateRedPacketOrder(@Field("lawyerId") int lawyerId,
                                                              @Field("type") int type,
                                                              @Field("amount") int amount);


    /**
     * 查询文档价格
     */
    @GET("/user/doc-price")
    Observable<BaseBean<DocPriceBean>> getDocPrice(@Query("lawyerId") int lawyerId,
                                                         @Query("documentId") int documentId);

    /**
     * 修改订单时间
     */
    @FormUrlEncoded
    @POST("/user/user-time")
    Observable<BaseBean<Empty>> modifyOrderTime(@Field("orderId") String orderId,
                                                @Field("appointmentTime") String appointmentTime,
                                                @Field("time") String time);


    /**
     * 发送订单
     */
    @FormUrlEncoded
    @POST("/user/save-advice")
    Observable<BaseBean<SendOrderBean>> sendOrder(@Field("lawyerId") int lawyerId,
                                                  @Field("appointmentTime") String appointmentTime,
                                                  @Field("time") String time,
                                                  @Field("type") int type);


    //-------------套餐列表-------------------
    /**
     * 获取套餐列表
     */
    @GET("/user/pack-list")
    Observable<BaseBean<List<ComboBean>>> getComboListBean();


    /**
     * 去支付
     */
    @FormUrlEncoded
    @POST("/user/pay")
    Observable<BaseBean<String>> goToAliPay(@Field("orderId") String orderNo,
                                                     @Field("type") int type);

    /**
     * Posts the same path and fields as goToAliPay, and only the declared payload type differs.
     * Gson therefore decodes data here as a WePayResBean object instead of a String, so the type
     * value sent has to make the server reply in that shape.
     */
    @FormUrlEncoded
    @POST("/user/pay")
    Observable<BaseBean<WePayResBean>> goToWePay(@Field("orderId") String orderNo,
                                                        @Field("type") int type);



    //==============咨询======

    /**
     * 获取咨询列表
     */
    @GET("/user/user-advice")
    Observable<BaseBean<List<CounselBean>>> getCounselList(@Query("state") int state);

    /**
     * 删除咨询列表条目
     */
    @FormUrlEncoded
    @POST("/user/del-advice")
    Observable<BaseBean<Empty>> deleteCounselItem(@Field("advisoryId") int adviceId);


    //====================律师匹配 ===================
    /**
     * 获取可用的律师列表
     */
    @FormUrlEncoded
    @POST("user/match-lawyer")
    Observable<BaseBean<MatchLawyerBean>> matchLawyer(@Field("caseId") int caseId,
                                                      @Field("cityName") String cityName,
                                                      @Field("source") int source,
                                                      @Field("content") String content);



    /**
     * The docId parameter is posted under the field name documentId. Like matchLawyer it yields a
     * MatchLawyerBean, but its path has no leading slash, so it resolves under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("user/match-document-lawyer")
    Observable<BaseBean<MatchLawyerBean>> matchDocLawyer(@Field("documentId") int docId,
                                                      @Field("amount") int amount);





    //============切换律师业务======================
    /**
     * 切换律师
     */
    @FormUrlEncoded
    @POST("/user/update-lawyer")
    Observable<BaseBean<ChangeLawyerBean>> changeLawyer(@Field("lawyerId") int lawyerId,
                                                        @Field("code") int reason,
                                                        @Field("source") int source);



}
