// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMTypedMessageHandler), which no registry here
// serves. A MessageHandler for typed messages that does nothing until a subclass overrides it.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
    @Override
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    @Override
    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
