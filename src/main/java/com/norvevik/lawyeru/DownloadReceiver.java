/*
 * Opens a file when its DownloadManager download finishes, using the MIME type the receiver was
 * built with. Whoever starts the download has to register this receiver for the download-complete
 * action, and the receiver keeps no state beyond that type.
 */
package com.norvevik.lawyeru;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 下载完成（DownloadManager.ACTION_DOWNLOAD_COMPLETE）后用给定的 MIME 类型打开下载的文件。
 */
public class DownloadReceiver extends BroadcastReceiver {

    private final String mimeType;

    public DownloadReceiver(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a broadcast that carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // null when the download failed or is unknown
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mimeType);
        // NEW_TASK is needed because a receiver's context is not an Activity. The read grant lets
        // the chosen viewer open the content Uri that DownloadManager returned.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this MIME type; the error is only logged and nothing is
            // shown to the user.
            e.printStackTrace();
        }
    }
}
