/*
 * Supplies GLSurfaceView with OpenGL ES 2 contexts that all share objects with one root context.
 * The first createContext call makes the root with no share partner and keeps it and its display
 * in static fields. That call and every later one return a new context created against the root,
 * so textures and buffers are visible across surfaces. cleanUp destroys the root under the same
 * lock.
 */
package com.mapbar.mapdal;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class SharedGLContext implements GLSurfaceView.EGLContextFactory {
    private static final String TAG = "[SharedGLContext]";
    static final boolean SHARE_CONTEXT = true;

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static Object mSyncObject = new Object();
    private static EGLContext glContext = null;
    private static EGLDisplay glDisplay = null;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // The lock lets the root be created at most once, even when several GL threads create
        // contexts at the same time.
        synchronized (mSyncObject) {
            // Asks for client version 2, and the list ends with EGL_NONE as EGL attribute lists
            // require.
            int[] eglContextAttr = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
            if (glContext == null) {  // 首次创建的上下文，作为共享上下文
                glDisplay = display;
                glContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                        eglContextAttr);
            }
            // The root itself is never returned; each caller gets its own sharing context, which
            // destroyContext later frees without touching the root.
            return egl.eglCreateContext(display, config, glContext, eglContextAttr);
        }
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            Logger.e(TAG, "[destroyContext] shit happened!");
        }
    }

    public static void cleanUp() {
        // Destroys the root and drops the reference. The next createContext builds a new root.
        synchronized (mSyncObject) {
            if (glContext != null) {
                ((EGL10) EGLContext.getEGL()).eglDestroyContext(glDisplay, glContext);
            }
            glContext = null;
        }
    }

}
