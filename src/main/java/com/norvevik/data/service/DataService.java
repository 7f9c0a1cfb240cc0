/*
 * Declares every server request the app makes. Each returns an Observable of BaseBean wrapping a
 * typed payload, and requests with nothing to return use Empty. Callers subscribe, then check code
 * before using data or token, and msg explains any other code. The four order calls all answer
 * with a SendOrderBean, and an order is then paid through createAlipayOrder or
 * createWechatPayOrder.
 */
package com.norvevik.data.service;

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

/**
 * The app's calls to the server. Each Observable does its request off the main thread.
 */
public interface DataService {

    /** Registers the device; the answer carries token and userId. */
    Observable<BaseBean<Empty>> registerDevice(String no);

    /** pwd is the MD5 hash of the password. */
    Observable<BaseBean<LoginUserData>> login(String user, String pwd);

    Observable<BaseBean<Empty>> logout();

    /** type 1 = for registering, 4 = for resetting the password. */
    Observable<BaseBean<Empty>> getVerifyCode(String phone, int type);

    /**
     * Checks a code that getVerifyCode sent to the same phone. A type 1 modifyPassword relies on
     * this check having passed.
     */
    Observable<BaseBean<Empty>> checkVerifyCode(String phone, String code);

    /**
     * code is the SMS code obtained with getVerifyCode type 1 for the same phone.
     */
    Observable<BaseBean<Empty>> register(String phone, String pwd, String code);

    /** type 1: (phone, new hash) after a checked SMS code; type 2: (old hash, new hash). */
    Observable<BaseBean<Empty>> modifyPassword(int type, String userOrOldPwd, String newPwd);

    Observable<BaseBean<List<BannerBean>>> getBanners(int type);

    Observable<BaseBean<List<CaseType>>> getCaseType();

    Observable<BaseBean<CityMsgBean>> getCityList();

    Observable<BaseBean<VersionBean>> getVersionFromNet(int code, int type);

    Observable<BaseBean<List<DocumentHomeBean>>> getDocuments();

    /**
     * templateId comes from DocumentHomeBean.getTemplateId.
     */
    Observable<BaseBean<TemplateBean>> getTemplate(int templateId);

    /**
     * caseId and cityName are what the user picked from the getCaseType and getCityList answers.
     * The answer's id identifies the new counsel.
     */
    Observable<BaseBean<MatchLawyerBean>> matchLawyerByCounsel(int caseId, String cityName, int source, String content);

    Observable<BaseBean<MatchLawyerBean>> matchLawyerByDocument(int documentId, int amount);

    /** state 0 = counsels still open. */
    Observable<BaseBean<List<CounselBean>>> getCounsels(int state);

    /**
     * Takes lawyerId first, unlike checkChatTime, which takes userId first. Swapping the two still
     * compiles but asks about another pair.
     */
    Observable<BaseBean<ChatInfoBean>> getChatInfo(int lawyerId, int userId);

    /** code 1 when the chat between them is open. */
    Observable<BaseBean<Empty>> checkChatTime(int userId, int lawyerId);

    Observable<BaseBean<LawyerPortraitInfoBean>> getLawyerPortraitInfo(int lawyerId);

    /**
     * The price comes back in DocPriceBean.price as a whole number.
     */
    Observable<BaseBean<DocPriceBean>> getDocPrice(int lawyerId, int documentId);

    Observable<BaseBean<ChangeLawyerBean>> changeLawyer(int lawyerId, int reason, int source);

    Observable<BaseBean<List<ComboBean>>> getCombos();

    /**
     * The answer lists only taken or partly taken days. Any other day can be booked in either
     * period.
     */
    Observable<BaseBean<LawyerTime>> getLawyerTimes(int lawyerId);

    /** An appointment order; period is "AM" or "PM". */
    Observable<BaseBean<SendOrderBean>> sendOrder(int lawyerId, String date, String period, int type);

    /** A package order for the counsel adviceId. */
    Observable<BaseBean<SendOrderBean>> generateComboOrder(int adviceId, int type, int packId, int lawyerId);

    /** A red packet order. */
    Observable<BaseBean<SendOrderBean>> generateRedPacketOrder(int lawyerId, int type, int amount);

    /** A document order. */
    Observable<BaseBean<SendOrderBean>> generateDocumentOrder(int lawyerId, int type, int documentId, int adviceId);

    /** state 1 = finished, 2 = unfinished. */
    Observable<BaseBean<List<OrderBean>>> getOrderList(int state);

    /**
     * orderId is the order number text, as held in OrderBean and SendOrderBean.
     */
    Observable<BaseBean<OrderDatailBean>> getOrderDetail(String orderId);

    Observable<BaseBean<Empty>> confirmOrder(String orderId);

    /**
     * period takes the same "AM" or "PM" values as sendOrder.
     */
    Observable<BaseBean<Empty>> modifyAppointmentTime(String orderId, String date, String period);

    /**
     * data is a single string here. The WeChat counterpart below returns its fields as a
     * WePayResBean instead.
     */
    Observable<BaseBean<String>> createAlipayOrder(String orderId, int type);

    Observable<BaseBean<WePayResBean>> createWechatPayOrder(String orderId, int type);
}
