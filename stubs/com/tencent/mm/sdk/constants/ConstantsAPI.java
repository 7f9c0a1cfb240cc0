// Stand-in for the WeChat SDK (com.tencent.mm.sdk.constants.ConstantsAPI), which no registry here serves. Request and
// response kinds.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
