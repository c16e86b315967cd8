/*
 * Wraps a MapRenderer and notifies a Handler the caller supplies, once, when the view is first
 * attached, so the caller knows when to start using getMapRenderer. It also moves the renderer's
 * zoom level by one step within a fixed range and enables or disables the zoom buttons to match.
 */
package com.common.mapbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mapbar.map.MapRenderer;

/**
 * 地图控件：持有地图SDK的渲染器 MapRenderer。
 * 控件挂到窗口上即渲染器就绪，此时向 setZoomHandler 传入的 Handler 发送一次消息 1，
 * 调用方收到后再取 getMapRenderer() 添加标注、轨迹和设置地图范围。
 */
public class TubaMapView extends View {
    /**
     * 渲染器就绪消息
     */
    private static final int MSG_RENDERER_READY = 1;
    private static final float MIN_ZOOM_LEVEL = 0f;
    private static final float MAX_ZOOM_LEVEL = 17f;

    private final MapRenderer mRenderer = new MapRenderer();
    private Handler mZoomHandler;
    private boolean isReadySent = false;

    public TubaMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomHandler(Handler handler) {
        mZoomHandler = handler;
    }

    public MapRenderer getMapRenderer() {
        return mRenderer;
    }

    @Override
    protected void onAttachedToWindow() {
        // The Handler must be set before the view is attached. If it is set later, no message is
        // sent, and detaching and reattaching never sends a second one.
        super.onAttachedToWindow();
        // 只通知一次：调用方每收到一次消息 1 都会重新查询或添加点位
        if (!isReadySent && mZoomHandler != null) {
            isReadySent = true;
            mZoomHandler.sendEmptyMessage(MSG_RENDERER_READY);
        }
    }

    /**
     * 放大一级，到最大级别时放大按钮不可用
     */
    public void mapZoomIn(ImageView zoomIn, ImageView zoomOut) {
        setZoomLevel(mRenderer.getZoomLevel() + 1, zoomIn, zoomOut);
    }

    /**
     * 缩小一级，到最小级别时缩小按钮不可用
     */
    public void mapZoomOut(ImageView zoomIn, ImageView zoomOut) {
        setZoomLevel(mRenderer.getZoomLevel() - 1, zoomIn, zoomOut);
    }

    private void setZoomLevel(float level, ImageView zoomIn, ImageView zoomOut) {
        // At level 16.5, zooming in asks for 17.5, gets 17, and disables the zoom-in button. At
        // 0.4, zooming out gives 0 and disables the zoom-out button.
        level = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, level));
        mRenderer.setZoomLevel(level);
        zoomIn.setEnabled(level < MAX_ZOOM_LEVEL);
        zoomOut.setEnabled(level > MIN_ZOOM_LEVEL);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Dropping the Handler stops the view from sending it anything afterwards.
        mZoomHandler = null;
    }
}
