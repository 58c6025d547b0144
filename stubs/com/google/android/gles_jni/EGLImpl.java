/*
 * Stand-in for android-all's com.google.android.gles_jni.EGLImpl, for Robolectric runs on the JVM.
 * The real class calls native EGL code that does not exist off a device; android-all's
 * javax.microedition.khronos classes load outside Robolectric's sandbox, so no shadow reaches
 * them, but this class comes earlier on the class path and is what EGLContext.getEGL() creates.
 * It reports exactly one OpenGL ES 2 config and answers every other call plainly.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

	private final EGLDisplay display = new EGLDisplay() {
	};
	private final EGLConfig config = new EGLConfig() {
	};

	public EGLImpl() {
	}

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
		// attrib_list is ignored, so every request matches the one config, and num_config gets 1
		// even when configs is null; the real call filters configs by those attributes.
		if (configs != null && config_size > 0) {
			configs[0] = config;
		}
		if (num_config != null) {
			num_config[0] = 1;
		}
		return true;
	}

	@Override
	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object native_pixmap) {
		return true;
	}

	@Override
	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list) {
		return new EGLContextImpl(1);
	}

	@Override
	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attrib_list) {
		return new EGLSurface() {
		};
	}

	@Override
	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object native_pixmap, int[] attrib_list) {
		return new EGLSurface() {
		};
	}

	@Override
	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list) {
		return new EGLSurface() {
		};
	}

	@Override
	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// no attribute is known; callers use their defaults
		return false;
	}

	@Override
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config) {
		return eglChooseConfig(display, null, configs, config_size, num_config);
	}

	@Override
	public EGLContext eglGetCurrentContext() {
		// This stays EGL_NO_CONTEXT even after eglMakeCurrent, unlike the real call, which returns
		// the context made current.
		return EGL10.EGL_NO_CONTEXT;
	}

	@Override
	public EGLDisplay eglGetCurrentDisplay() {
		return EGL10.EGL_NO_DISPLAY;
	}

	@Override
	public EGLSurface eglGetCurrentSurface(int readdraw) {
		return EGL10.EGL_NO_SURFACE;
	}

	@Override
	public EGLDisplay eglGetDisplay(Object native_display) {
		return display;
	}

	@Override
	public int eglGetError() {
		return EGL10.EGL_SUCCESS;
	}

	@Override
	public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
		if (major_minor != null && major_minor.length >= 2) {
			major_minor[0] = 1;
			major_minor[1] = 4;
		}
		return true;
	}

	@Override
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return false;
	}

	@Override
	public String eglQueryString(EGLDisplay display, int name) {
		// The real call returns the display's vendor, version or extension string; here every name
		// gives an empty one.
		return "";
	}

	@Override
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return false;
	}

	@Override
	public boolean eglReleaseThread() {
		return true;
	}

	@Override
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	@Override
	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	@Override
	public boolean eglWaitGL() {
		return true;
	}

	@Override
	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}

}
