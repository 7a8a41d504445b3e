/*
 * Finds the largest texture side the GPU accepts and keeps it for the rest of the process.
 * getMaxSize reads it on first use through readMaxTextureSize. That method sets up an EGL display,
 * a 1x1 pbuffer surface and an OpenGL ES 2 context only long enough to query GL_MAX_TEXTURE_SIZE,
 * then tears them all down.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * The largest bitmap side the device's GPU can draw (GL_MAX_TEXTURE_SIZE), read once from a
 * throwaway EGL context; 2048 when it cannot be read.
 */
public class ImageSizeLimit {
    private static final int DEFAULT_MAX_SIZE = 2048;
    /**
     * 0 until the first call; a failed read stores the fallback, which is above 0, so the read is
     * tried only once.
     */
    private static int maxSize;

    /**
     * Synchronized so two threads calling it first do not both build EGL contexts.
     */
    public static synchronized int getMaxSize() {
        if (maxSize <= 0) {
            int size = readMaxTextureSize();
            maxSize = size > 0 ? size : DEFAULT_MAX_SIZE;
        }
        return maxSize;
    }

    private static int readMaxTextureSize() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            return 0;
        }
        int[] version = new int[2];
        // Any failure returns 0, which getMaxSize replaces with the fallback; the major and minor
        // versions share one array, at indexes 0 and 1.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for one config that can render ES 2 into a pbuffer; a count of 0 means the
            // device has none.
            if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return 0;
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A context must be current on a surface before any GL call, and a 1x1 offscreen
            // surface is enough for this query.
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return 0;
            }
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            return size[0];
        } finally {
            // Runs on every exit after initialize, early returns included; it unbinds first so
            // nothing stays current on this thread, destroys only what was created, then
            // terminates the display.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
    }
}
