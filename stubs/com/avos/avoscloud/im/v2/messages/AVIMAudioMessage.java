// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.messages.AVIMAudioMessage), which no registry here
// serves. An audio message (type -3) made from a local recording; sending it reads the recording's length into the
// metadata, and getDuration gives it in seconds (0 when the file's length could not be read).
package com.avos.avoscloud.im.v2.messages;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class AVIMAudioMessage extends AVIMFileMessage {

    public AVIMAudioMessage() {
    }

    public AVIMAudioMessage(String localPath) throws IOException {
        super(localPath);
    }

    @Override
    public int getMessageType() {
        return -3;
    }

    public double getDuration() {
        Object duration = metaData.get("duration");
        return duration instanceof Number ? ((Number) duration).doubleValue() : 0;
    }

    @Override
    protected void readMetaData(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                metaData.put("duration", Long.parseLong(ms) / 1000.0);
            }
        } catch (RuntimeException e) {
            // not a readable recording: no duration
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
