/*
 * Fetches the counsel tab's data from the data repository and hands it to the View. Each request
 * subscribes with a Subscriber whose results are observed on the Android main thread, and only
 * responses with code 1 reach the success methods. Case-type and banner failures call
 * showLoadError, while a failed version check is only printed. downloadApk queues the new APK with
 * the system DownloadManager.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.CaseType;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.data.bean.splash.VersionBean;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.Subscriber;

public class CounselPresenter extends MVPFragmentPresenter<CounselContract.View> implements CounselContract.Presenter {
    /**
     * These hold the manager and the id of the most recent enqueue; each downloadApk call
     * overwrites both.
     */
    private DownloadManager downloadManager;
    private long downloadId;

    @Override
    public void loadCaseTypes() {
        showLoading();
        Subscriber<BaseBean<List<CaseType>>> subscriber = new Subscriber<BaseBean<List<CaseType>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d(className, e.toString());
                e.printStackTrace();
                view.showLoadError();
            }

            @Override
            public void onNext(BaseBean<List<CaseType>> listBaseBean) {
                handleCaseTypes(listBaseBean);
            }
        };
        // Results are delivered on the main thread, so onNext and onError can touch the view
        // directly.
        getDataRepository()
                .getCaseType()
                .observeOn(rx.android.schedulers.AndroidSchedulers
                        .mainThread())
                .subscribe(subscriber);
    }

    private void handleCaseTypes(BaseBean<List<CaseType>> bean) {
        // Code 1 is success: loadData runs first, then the list goes to the view. Any other code
        // only logs the message and leaves the grid as it was.
        if (bean.code == 1) {
            loadData();
            view.showCaseTypes(bean.data);
        } else {
            Log.d(className, bean.msg);
        }
    }

    @Override
    public void loadBanners() {
        showLoading();
        Subscriber<BaseBean<List<BannerBean>>> subscriber = new Subscriber<BaseBean<List<BannerBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }

            @Override
            public void onNext(BaseBean<List<BannerBean>> listBaseBean) {
                handleBanners(listBaseBean);
            }
        };
        getDataRepository().getBanners(0)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void handleBanners(BaseBean<List<BannerBean>> listBaseBean) {
        // A code other than 1 is dropped without any view call, so the carousel keeps its previous
        // pages.
        if (listBaseBean.code == 1) {
            view.showBanners(listBaseBean.data);
        }
    }

    @Override
    public void checkVersion(int version, int type) {
        Subscriber<BaseBean<VersionBean>> subscriber = new Subscriber<BaseBean<VersionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseBean<VersionBean> bean) {
                handleVersion(bean);
            }
        };
        getDataRepository().getVersionFromNet(version, type)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void handleVersion(BaseBean<VersionBean> bean) {
        // Any code other than 1 is treated as no update and goes to onNoUpdate.
        if (bean.code == 1) {
            view.showVersion(bean.data);
        } else {
            view.onNoUpdate();
        }
    }

    @Override
    public void downloadApk(Context context, String versionUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setTitle("下载新版本");
        request.setDescription("正在下载文件");
        // The notification stays visible while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The name keeps the final slash: for a URL ending in /files/app.apk, the value is
        // /app.apk, which becomes the path under the public Downloads folder.
        String fileName = versionUrl.substring(versionUrl.lastIndexOf("/"), versionUrl.length());
        Log.d(className, fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueuing starts the download in the system service. HomeActivity's receiver for
        // ACTION_DOWNLOAD_COMPLETE hears when it finishes, but only while that screen is resumed.
        downloadId = downloadManager.enqueue(request);
    }
}
