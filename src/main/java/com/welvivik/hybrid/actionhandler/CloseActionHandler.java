/*
 * Receives the page's close action, which carries no parameters.
 */
package com.welvivik.hybrid.actionhandler;

/**
 * 页面的 close：关闭当前窗口
 */
public interface CloseActionHandler {
    void onActionClose();
}
