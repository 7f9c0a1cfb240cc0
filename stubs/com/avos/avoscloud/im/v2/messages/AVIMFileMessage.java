// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.messages.AVIMFileMessage), which no registry here
// serves. A message carrying a local file. Sending it "uploads" the file: its URL becomes the file's absolute path
// (this process is the only cloud) and its size is noted in the metadata ("_lcfile": {url, metaData}).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AVIMFileMessage extends AVIMTypedMessage {
    private File localFile;
    private String fileUrl;
    /** Values are String or Number. */
    protected final Map<String, Object> metaData = new HashMap<>();

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(String localPath) throws FileNotFoundException {
        localFile = new File(localPath);
        if (!localFile.isFile()) {
            throw new FileNotFoundException(localPath);
        }
    }

    /** The uploaded file's URL; null until the message is sent. */
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    protected void beforeSend() {
        if (localFile != null) {
            fileUrl = localFile.getAbsolutePath();
            metaData.put("size", localFile.length());
            readMetaData(localFile);
        }
    }

    /** Adds this kind's metadata of the local file. */
    protected void readMetaData(File file) {
    }

    @Override
    protected void writeFields(JSONObject content) throws JSONException {
        JSONObject file = new JSONObject();
        file.put("url", fileUrl);
        file.put("metaData", new JSONObject(metaData));
        content.put("_lcfile", file);
    }

    @Override
    protected void readFields(JSONObject content) throws JSONException {
        JSONObject file = content.optJSONObject("_lcfile");
        metaData.clear();
        if (file == null) {
            return;
        }
        fileUrl = file.has("url") ? file.getString("url") : null;
        JSONObject meta = file.optJSONObject("metaData");
        if (meta != null) {
            Iterator<String> keys = meta.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                metaData.put(key, meta.get(key));
            }
        }
    }
}
