// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMException), which no registry here serves. The
// error an IM call reports to its callback.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(String message) {
        super(message);
    }
}
