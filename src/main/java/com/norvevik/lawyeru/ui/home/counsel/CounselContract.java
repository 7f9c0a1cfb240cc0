/*
 * Declares the two sides of the counsel screen. The Presenter requests case types, banners, a
 * version check and an APK download, and the View receives the lists, the version result, a
 * no-update signal or a load error.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.content.Context;

import com.norvevik.data.bean.CaseType;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.data.bean.splash.VersionBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class CounselContract {
    interface Presenter extends MvpPresenter {
        void loadCaseTypes();

        void checkVersion(int code, int type);

        void downloadApk(Context context, String apkUrl);

        void loadBanners();
    }

    interface View extends MvpView {
        void showCaseTypes(List<CaseType> lists);

        void showVersion(VersionBean versionBean);

        void onNoUpdate();

        void showBanners(List<BannerBean> banners);

        void showLoadError();
    }
}
