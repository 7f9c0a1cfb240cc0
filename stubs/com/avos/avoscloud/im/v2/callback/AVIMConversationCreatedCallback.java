// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback), which no registry
// here serves. Called on the main thread when createConversation is done: the conversation, or the error.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {
    public abstract void done(AVIMConversation conversation, AVIMException e);
}
