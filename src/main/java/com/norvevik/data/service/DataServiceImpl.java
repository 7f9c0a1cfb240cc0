/*
 * Implements DataService by forwarding each method to the injected RestApi with its arguments
 * unchanged, then wrapping the result with io. Nothing is cached, retried or stored here. Each
 * method only picks the matching RestApi call, which often has a different name. The single branch
 * is in modifyPassword, which chooses between two RestApi calls by type.
 */
package com.norvevik.data.service;

import com.norvevik.data.api.RestApi;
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
import com.norvevik.data.bean.splash.VersionBean;
import com.norvevik.data.bean.template.TemplateBean;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Hands each call to RestApi. Retrofit's RxJava adapter runs a call on the subscribing thread
 * and no caller picks a scheduler, so every call is moved to the io scheduler here.
 */
public class DataServiceImpl implements DataService {

    /**
     * Set once in the constructor and shared by every call; the class holds no other state.
     */
    private final RestApi api;

    public DataServiceImpl(RestApi api) {
        this.api = api;
    }

    /**
     * subscribeOn moves subscription, and so whatever the RestApi Observable does when subscribed,
     * to the io pool. Results are delivered on that pool too, so a caller that touches views must
     * add observeOn itself. In RxJava 1 the subscribeOn nearest the source wins, so a later
     * subscribeOn from a caller cannot move the work elsewhere.
     */
    private static <T> Observable<T> io(Observable<T> call) {
        return call.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean<Empty>> registerDevice(String no) {
        // The RestApi call is named sendUid. token and userId come back on the BaseBean itself,
        // not inside data.
        return io(api.sendUid(no));
    }

    @Override
    public Observable<BaseBean<LoginUserData>> login(String user, String pwd) {
        // Forwards to doLogin. Nothing is kept here, so saving the returned id or logo is the
        // caller's job.
        return io(api.doLogin(user, pwd));
    }

    @Override
    public Observable<BaseBean<Empty>> logout() {
        return io(api.logout());
    }

    @Override
    public Observable<BaseBean<Empty>> getVerifyCode(String phone, int type) {
        return io(api.getVerifyCode(phone, type));
    }

    @Override
    public Observable<BaseBean<Empty>> checkVerifyCode(String phone, String code) {
        // Maps to checkSmsCode with the same phone and code.
        return io(api.checkSmsCode(phone, code));
    }

    @Override
    public Observable<BaseBean<Empty>> register(String phone, String pwd, String code) {
        return io(api.doRegister(phone, pwd, code));
    }

    @Override
    public Observable<BaseBean<Empty>> modifyPassword(int type, String userOrOldPwd, String newPwd) {
        // Both go to /user/pass; the server tells them apart by type and the field names.
        if (type == 1) {
            // Example: type 1 with a phone and a new hash goes to resetPwd. Type 2, or any other
            // value, falls through to modifyPwd with the old hash.
            return io(api.resetPwd(type, userOrOldPwd, newPwd));
        }
        return io(api.modifyPwd(type, userOrOldPwd, newPwd));
    }

    @Override
    public Observable<BaseBean<List<BannerBean>>> getBanners(int type) {
        return io(api.getBannerData(type));
    }

    @Override
    public Observable<BaseBean<List<CaseType>>> getCaseType() {
        return io(api.getCaseType());
    }

    @Override
    public Observable<BaseBean<CityMsgBean>> getCityList() {
        // getCityBean on RestApi; one answer carries both the full list and the hot list.
        return io(api.getCityBean());
    }

    @Override
    public Observable<BaseBean<VersionBean>> getVersionFromNet(int code, int type) {
        return io(api.getVersionFromNet(code, type));
    }

    @Override
    public Observable<BaseBean<List<DocumentHomeBean>>> getDocuments() {
        return io(api.getDocumentList());
    }

    @Override
    public Observable<BaseBean<TemplateBean>> getTemplate(int templateId) {
        return io(api.getDocumentTemplate(templateId));
    }

    @Override
    public Observable<BaseBean<MatchLawyerBean>> matchLawyerByCounsel(int caseId, String cityName, int source, String content) {
        // Arguments keep their order; only the method name changes, to matchLawyer.
        return io(api.matchLawyer(caseId, cityName, source, content));
    }

    @Override
    public Observable<BaseBean<MatchLawyerBean>> matchLawyerByDocument(int documentId, int amount) {
        // matchDocLawyer gets documentId and amount in the same order.
        return io(api.matchDocLawyer(documentId, amount));
    }

    @Override
    public Observable<BaseBean<List<CounselBean>>> getCounsels(int state) {
        return io(api.getCounselList(state));
    }

    @Override
    public Observable<BaseBean<ChatInfoBean>> getChatInfo(int lawyerId, int userId) {
        return io(api.getChatInfo(lawyerId, userId));
    }

    @Override
    public Observable<BaseBean<Empty>> checkChatTime(int userId, int lawyerId) {
        // The order flips against getChatInfo: here userId leads, matching this interface
        // signature, and is passed straight to checkTime.
        return io(api.checkTime(userId, lawyerId));
    }

    @Override
    public Observable<BaseBean<LawyerPortraitInfoBean>> getLawyerPortraitInfo(int lawyerId) {
        return io(api.getLawyerPortraitInfo(lawyerId));
    }

    @Override
    public Observable<BaseBean<DocPriceBean>> getDocPrice(int lawyerId, int documentId) {
        return io(api.getDocPrice(lawyerId, documentId));
    }

    @Override
    public Observable<BaseBean<ChangeLawyerBean>> changeLawyer(int lawyerId, int reason, int source) {
        return io(api.changeLawyer(lawyerId, reason, source));
    }

    @Override
    public Observable<BaseBean<List<ComboBean>>> getCombos() {
        // The RestApi name is getComboListBean; the call takes no arguments.
        return io(api.getComboListBean());
    }

    @Override
    public Observable<BaseBean<LawyerTime>> getLawyerTimes(int lawyerId) {
        return io(api.getLawyerTimes(lawyerId));
    }

    @Override
    public Observable<BaseBean<SendOrderBean>> sendOrder(int lawyerId, String date, String period, int type) {
        // date and period go through as given, with period expected to be "AM" or "PM".
        return io(api.sendOrder(lawyerId, date, period, type));
    }

    @Override
    public Observable<BaseBean<SendOrderBean>> generateComboOrder(int adviceId, int type, int packId, int lawyerId) {
        // Arguments pass in the interface's order, with adviceId first and lawyerId last, unlike
        // the red packet and document orders, where lawyerId leads.
        return io(api.generateComboOrder(adviceId, type, packId, lawyerId));
    }

    @Override
    public Observable<BaseBean<SendOrderBean>> generateRedPacketOrder(int lawyerId, int type, int amount) {
        return io(api.generateRedPacketOrder(lawyerId, type, amount));
    }

    @Override
    public Observable<BaseBean<SendOrderBean>> generateDocumentOrder(int lawyerId, int type, int documentId, int adviceId) {
        // Here adviceId goes last, after documentId.
        return io(api.generateDocumentOrder(lawyerId, type, documentId, adviceId));
    }

    @Override
    public Observable<BaseBean<List<OrderBean>>> getOrderList(int state) {
        // The RestApi name is getUserOrders; state is passed through unchanged.
        return io(api.getUserOrders(state));
    }

    @Override
    public Observable<BaseBean<OrderDatailBean>> getOrderDetail(String orderId) {
        return io(api.getOrderDetail(orderId));
    }

    @Override
    public Observable<BaseBean<Empty>> confirmOrder(String orderId) {
        // Maps to confirmMeet; the answer carries only code and msg.
        return io(api.confirmMeet(orderId));
    }

    @Override
    public Observable<BaseBean<Empty>> modifyAppointmentTime(String orderId, String date, String period) {
        // Maps to modifyOrderTime with the order id, the new date and the period.
        return io(api.modifyOrderTime(orderId, date, period));
    }

    @Override
    public Observable<BaseBean<String>> createAlipayOrder(String orderId, int type) {
        // Maps to goToAliPay; the payload is a single string.
        return io(api.goToAliPay(orderId, type));
    }

    @Override
    public Observable<BaseBean<WePayResBean>> createWechatPayOrder(String orderId, int type) {
        // Maps to goToWePay, which returns the prepared WeChat Pay fields.
        return io(api.goToWePay(orderId, type));
    }
}
