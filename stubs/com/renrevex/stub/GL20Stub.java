/*
 * Stand-in for the OpenGL ES 2.0 device (com.badlogic.gdx.graphics.GL20) on libGDX's headless
 * backend, which has no GL. It draws nothing; it answers every call plainly so that Texture,
 * SpriteBatch, ShaderProgram, BitmapFont, Mesh and FrameBuffer can be built and used in headless
 * runs and tests. Install with: Gdx.gl = Gdx.gl20 = GL20Stub.create();
 */
package com.renrevex.stub;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A GL20 whose calls draw nothing and answer as a working driver would:
 * <ul>
 * <li>glGen* and glCreate* give fresh non-zero names (the IntBuffer forms fill the buffer);</li>
 * <li>glGetShaderiv / glGetProgramiv report success for compile, link and validate status and 0
 * for everything else (no info log, no active attributes or uniforms);</li>
 * <li>glGetUniformLocation / glGetAttribLocation give location 0 (never -1, which
 * ShaderProgram.pedantic rejects);</li>
 * <li>glGetIntegerv writes 4096 for the maximum texture / renderbuffer / viewport size, 16 for
 * the texture unit and vertex attribute limits, and 0 otherwise;</li>
 * <li>glCheckFramebufferStatus gives GL_FRAMEBUFFER_COMPLETE, glGetError GL_NO_ERROR;</li>
 * <li>strings (glGetString, info logs, active attribute / uniform names) are "";</li>
 * <li>every other call does nothing and returns 0 / false.</li>
 * </ul>
 */
public final class GL20Stub {

	private GL20Stub() {
	}

	/** A new stub with its own name counter. */
	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				new Handler());
	}

	private static final class Handler implements InvocationHandler {
		private final AtomicInteger names = new AtomicInteger();

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			Class<?> type = method.getReturnType();

			if (method.getDeclaringClass() == Object.class) {
				if (name.equals("equals")) return proxy == args[0];
				if (name.equals("hashCode")) return System.identityHashCode(proxy);
				return "GL20Stub";
			}

			// One counter serves every kind of object and deletes never return names to it, so a
			// name is never handed out twice, while a driver may reuse deleted names.
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (type == int.class) return names.incrementAndGet();
				// glGenBuffers(n, IntBuffer) and its kin
				IntBuffer buffer = (IntBuffer) args[1];
				int n = (Integer) args[0];
				for (int i = 0; i < n; i++) buffer.put(buffer.position() + i, names.incrementAndGet());
				return null;
			}
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
						|| pname == GL20.GL_VALIDATE_STATUS;
				write((IntBuffer) args[2], ok ? 1 : 0);
				return null;
			}
			if (name.equals("glGetIntegerv")) {
				// Only one int is written, so GL_MAX_VIEWPORT_DIMS fills in the width alone, where
				// a real driver writes both width and height.
				write((IntBuffer) args[1], integer((Integer) args[0]));
				return null;
			}
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;

			// glGetUniformLocation, glGetAttribLocation and glGetError land here: 0
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == long.class) return 0L;
			if (type == String.class) return "";
			return null;
		}

		private static int integer(int pname) {
			switch (pname) {
			case GL20.GL_MAX_TEXTURE_SIZE:
			case GL20.GL_MAX_RENDERBUFFER_SIZE:
			case GL20.GL_MAX_VIEWPORT_DIMS:
				return 4096;
			case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
			case GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
			case GL20.GL_MAX_VERTEX_ATTRIBS:
				return 16;
			default:
				return 0;
			}
		}

		private static void write(IntBuffer buffer, int value) {
			if (buffer != null && buffer.remaining() > 0) buffer.put(buffer.position(), value);
		}
	}
}
