// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener), which no registry here serves. Told on the
// main thread how a platform action (a share) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
