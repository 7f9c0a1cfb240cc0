// Stand-in for the LeanCloud SDK (com.avos.avoscloud.AVException), which no registry here serves. The error a
// LeanCloud call reports to its callback.
package com.avos.avoscloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
