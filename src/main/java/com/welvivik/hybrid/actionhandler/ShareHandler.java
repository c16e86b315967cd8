/*
 * Callback for a share action, given a title, content, image and link as strings.
 */
package com.welvivik.hybrid.actionhandler;

public interface ShareHandler {
    void onActionShare(String shareTitile, String shareContent, String shareImage, String shareHrefUrl);
}
