// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.callback.AVIMClientCallback), which no registry
// here serves. Called on the main thread when AVIMClient.open is done: the client, or the error.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
