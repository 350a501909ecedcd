// Stand-in for the QQ SDK's result listener (sign-in service).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
