// Stand-in for the LeanCloud SDK (com.avos.avoscloud.AVException), which no registry here serves. The error a
// LeanCloud call reports to its callback.
package com.avos.avoscloud;

/**
 * Carries only a message, while the SDK's AVException also carries an error code, which this stub
 * has no way to give.
 */
public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
