// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMMessageHandler), which no registry here serves.
// A MessageHandler for any message that does nothing until a subclass overrides it.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler extends MessageHandler<AVIMMessage> {
    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }

    @Override
    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
