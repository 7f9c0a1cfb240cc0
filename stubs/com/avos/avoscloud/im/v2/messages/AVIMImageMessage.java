// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.messages.AVIMImageMessage), which no registry here
// serves. An image message (type -2) made from a local image file.
package com.avos.avoscloud.im.v2.messages;

import java.io.IOException;

/**
 * Adds no width or height metadata, unlike LeanCloud's image message, which reads both from the
 * image file.
 */
public class AVIMImageMessage extends AVIMFileMessage {

    public AVIMImageMessage() {
    }

    public AVIMImageMessage(String localPath) throws IOException {
        super(localPath);
    }

    @Override
    public int getMessageType() {
        return -2;
    }
}
