// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry here serves. initSDK keeps the
// application context; getPlatform answers the Platform of a name (QQ.NAME, Wechat.NAME).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context applicationContext;

    public static void initSDK(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return getPlatform(applicationContext, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        return null;
    }
}
