// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.MessageHandler), which no registry here serves.
// Registered with AVIMMessageManager; told on the main thread of each message that reaches an opened client.
package com.avos.avoscloud.im.v2;

public abstract class MessageHandler<T extends AVIMMessage> {
    public abstract void onMessage(T message, AVIMConversation conversation, AVIMClient client);

    public abstract void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client);
}
