// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.callback.AVIMConversationCallback), which no registry
// here serves. Called on the main thread when a conversation request (sendMessage) is done: null, or the error.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
