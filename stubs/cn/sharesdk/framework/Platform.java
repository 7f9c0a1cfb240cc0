// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which no registry here serves. A share target (QQ,
// Wechat). There is no network or share service here: share(params) reports onComplete(platform, ACTION_SHARE, {})
// to the listener on the main thread. isClientValid tells whether the platform's app is installed. getLastSharer and
// getLastShared tell a test what was shared last.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;
    /** The last share of any platform, for a test to read (the share goes nowhere else). */
    private static Platform lastSharer;
    private static ShareParams lastShared;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Package of the platform's own app. */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * onError and onCancel are never called by this stub, whereas the real ShareSDK reports failed
     * and cancelled shares through them.
     */
    public void share(ShareParams params) {
        lastSharer = this;
        lastShared = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static Platform getLastSharer() {
        return lastSharer;
    }

    public static ShareParams getLastShared() {
        return lastShared;
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private Bitmap imageData;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
