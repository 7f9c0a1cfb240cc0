// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.messages.AVIMTextMessage), which no registry here
// serves. A text message (type -1, text in "_lctext").
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AVIMTextMessage extends AVIMTypedMessage {
    private String text;

    public AVIMTextMessage() {
    }

    @Override
    public int getMessageType() {
        return -1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void writeFields(JSONObject content) throws JSONException {
        content.put("_lctext", text);
    }

    @Override
    protected void readFields(JSONObject content) throws JSONException {
        text = content.has("_lctext") ? content.getString("_lctext") : null;
    }
}
