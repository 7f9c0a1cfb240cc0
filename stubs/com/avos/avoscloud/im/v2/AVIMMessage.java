// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMMessage), which no registry here serves. A chat
// message: its content, and the sender, conversation, id and server time stamped on it when it is sent.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    private String content;
    private String conversationId;
    private String from;
    private String messageId;
    private long timestamp;

    public AVIMMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    /** Server time of the send, in ms. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Time the receiver acknowledged the message, in ms; 0 as no receipts are asked for. */
    public long getReceiptTimestamp() {
        return 0;
    }

    /** Copies the stamps the server put on a sent message. */
    void stamp(String from, String conversationId, String messageId, long timestamp) {
        this.from = from;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /** Done by the server as the message is sent, e.g. a file message uploads its file. */
    protected void beforeSend() {
    }
}
