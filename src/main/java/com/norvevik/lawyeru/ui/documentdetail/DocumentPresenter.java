/*
 * Loads a document template for the view and downloads its file with the system DownloadManager,
 * passing progress back to the view. loadTemplate shows loading, then passes the data to
 * displayTemplate when the response code is 1, or calls onTemplateLoadFailed on any other code or
 * error. download stores the context and, for a non-empty address, queues a request into the
 * public Downloads folder, shows the progress dialog and registers a DownloadObserver on the
 * downloads provider. Each change there becomes a percentage sent to updateDownloadProgress, and
 * at 100 the view calls unregisterDownloadObserver.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.template.TemplateBean;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

/**
 * Tracks one download at a time. A new download overwrites downloadId, context and
 * downloadObserver, and stops the previous observer.
 */
public class DocumentPresenter extends MVPFragmentPresenter<DocumentContract.DocumentView> implements DocumentContract.Presenter {
    Handler handler = new Handler();

    /**
     * 下载相关
     */
    private DownloadManager downloadManager;
    private long downloadId;//下载文件的id，目前只是专门供给Progress使用
    private Context context;//上下文信息
    private DownloadObserver downloadObserver;

    @Override
    public void loadTemplate(int itemCode) {
        view.showLoading();
        // Results are observed on the main thread because the view callbacks change widgets.
        getDataRepository().getTemplate(itemCode)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<TemplateBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onTemplateLoadFailed();
                    }

                    @Override
                    public void onNext(BaseBean<TemplateBean> templateBeanBaseBean) {
                        showTemplate(templateBeanBaseBean);
                    }

                    private void showTemplate(BaseBean<TemplateBean> templateBeanBaseBean) {
						// Only code 1 counts as success. For example, a response with code 0 goes
						// to onTemplateLoadFailed even when data is set.
						if(templateBeanBaseBean.code == 1) {
							view.displayTemplate(templateBeanBaseBean.data);
						} else {
							view.onTemplateLoadFailed();
						}
                    }
                });
    }

    @Override
    public void download(Context context, String downloadUrl) {
        this.context = context;
        // A null or empty address both end in a toast. The DownloadManager is fetched only when a
        // download actually starts.
        if (downloadUrl != null && !downloadUrl.equals(""))/*判空*/ {
            downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
            startDownload(downloadUrl);
        } else {
            Toast.makeText(context, "暂时没有该下载地址", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void unregisterDownloadObserver() {
        // Expects a download to have been started, since only startDownload sets downloadObserver.
        // It uses the context and observer of the most recent download.
        context.getContentResolver().unregisterContentObserver(downloadObserver);
    }

    /**
     * 执行下载任务
     */
    private void startDownload(String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle("文书下载");
        request.setDescription("正在下载文件");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // name keeps the leading slash, because the substring runs from the last '/' to the end.
        // For example, ".../files/a.docx" gives "/a.docx".
        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length());
        Log.d(className, name);
        // 设置文件输出位置：外部公共下载目录（Downloads）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // enqueue returns the id that the observer later uses to filter its query.
        downloadId = downloadManager.enqueue(request);
        view.showDownloadProgress();
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }
        // With a null Handler, onChange is called directly on the thread that delivers the change
        // rather than posted to a Handler.
        downloadObserver = new DownloadObserver(null, context, downloadId);
        // notifyForDescendants is true, so changes to rows below this URI also call onChange; the
        // query in onChange then narrows to this download's id.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downloadObserver);
    }

    /**
     * Keeps its own copies of the id and context, so an observer still reports on the download it
     * was created for after the presenter starts another one.
     */
    public class DownloadObserver extends ContentObserver {
        private Handler handler;
        private long downloadId;
        private Context context;

        public DownloadObserver(Handler handler, Context context, long downloadId) {
            super(handler);
            this.handler = handler;
            this.downloadId = downloadId;
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.w("onChangeID", String.valueOf(downloadId));
            super.onChange(selfChange);
            DownloadManager.Query query;
            query = new DownloadManager.Query().setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The filter by a single id gives at most one row. If the cursor is empty, for example
            // because the download was removed, nothing is reported.
            Cursor cursor = downloadManager.query(query);
            while (cursor.moveToNext()) {
                //获取当前下载大小
                long downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //获取文件总大小
                long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Integer arithmetic truncates, e.g. 1000 of 3000 bytes gives 33. A total not known
                // yet (0 or -1) counts as 0.
                int progress = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
                view.updateDownloadProgress(progress);
            }
            // Closed after the loop, so each change releases its cursor.
            cursor.close();
        }
    }
}
