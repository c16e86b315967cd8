/*
 * Receives showErrorView calls; a missing errCode or errText arrives as an empty string.
 */
package com.welvivik.hybrid.actionhandler;

/**
 * 页面的 showErrorView：显示原生的错误界面
 */
public interface ShowErrorViewActionHandler {
    void onActionShowErrorView(String errCode, String errText);
}
