// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMConversation), which no registry here serves. One
// client's handle on an in-process conversation (see AVIMClient): sends messages to the other members and reads the
// stored history. Callbacks run on the main thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

public class AVIMConversation {
    private final AVIMClient client;
    private final AVIMLocalServer.Conversation record;

    AVIMConversation(AVIMClient client, AVIMLocalServer.Conversation record) {
        this.client = client;
        this.record = record;
    }

    public String getConversationId() {
        return record.id;
    }

    /**
     * Stamps the message (from, conversation id, message id, server time), uploads its file if any, stores it, then
     * answers done(null) and hands a copy to each other member whose client is open. Fails with done(AVIMException)
     * when the test-only AVIMClient.setNextSendFails was set.
     */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        AVIMLocalServer.send(client, record, message, callback);
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        AVIMLocalServer.query(record, null, Long.MAX_VALUE, limit, callback);
    }

    /** Up to limit messages sent before the given one (by id, or else by time), oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        AVIMLocalServer.query(record, msgId, timestamp, limit, callback);
    }
}
