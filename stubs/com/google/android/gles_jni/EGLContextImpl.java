/*
 * Stand-in for android-all's com.google.android.gles_jni.EGLContextImpl, for Robolectric runs on
 * the JVM (see EGLImpl). EGL10 creates EGL_NO_CONTEXT with the (long) constructor, as the real
 * class has it. There is no GL off a device, so getGL() returns null.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	/**
	 * Unlike the real class, equality is by identity, not mEGLContext.
	 */
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}

}
