// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMTypedMessage), which no registry here serves. A
// message of a known kind (text, image, audio) whose content is JSON with the kind in "_lctype", the kind's own
// fields and the sender's attributes in "_lcattrs". Receivers get a message rebuilt from that JSON, so numbers in
// the attributes arrive as java.math.BigDecimal.
package com.avos.avoscloud.im.v2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AVIMTypedMessage extends AVIMMessage {
    private Map<String, Object> attrs;

    /** -1 text, -2 image, -3 audio. */
    public abstract int getMessageType();

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    /** Puts this kind's fields into the content JSON. */
    protected abstract void writeFields(JSONObject content) throws JSONException;

    /** Reads this kind's fields back from the content JSON. */
    protected abstract void readFields(JSONObject content) throws JSONException;

    @Override
    public String getContent() {
        try {
            JSONObject content = new JSONObject();
            content.put("_lctype", getMessageType());
            writeFields(content);
            if (attrs != null) {
                content.put("_lcattrs", toJson(attrs));
            }
            return content.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject attrsJson = json.optJSONObject("_lcattrs");
            attrs = attrsJson == null ? null : toMap(attrsJson);
            readFields(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Maps and lists become JSON objects and arrays; numbers (BigDecimal too) stay numbers. */
    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return json;
        } else if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(json.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
