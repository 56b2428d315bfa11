/*
 * Stand-in for the GPU (OpenGL ES 2.0, libGDX's GL20) on the Robolectric host, where no GL thread
 * or driver runs. Every GL call is accepted and does nothing; it hands out object names, reports
 * shaders compiled, programs linked and frame buffers complete, and answers 0/false/"" otherwise,
 * so that SpriteBatch, Stage, ShapeRenderer, textures and fonts can be built and drawn.
 */
package com.dalrenex.cardwar.gl;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInGL {

    private StandInGL() {
    }

    public static GL20 create() {
        // Names start at 1 and one counter serves every object kind, so 0, which GL keeps for no
        // object, is never handed out.
        AtomicInteger names = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                        case "glCreateShader": case "glCreateProgram":
                            return names.incrementAndGet();
                        case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                            IntBuffer out = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                out.put(out.position() + i, names.incrementAndGet());
                            }
                            return null;
                        }
                        case "glGetShaderiv": case "glGetProgramiv": {
                            int name = (Integer) args[1];
                            IntBuffer out = (IntBuffer) args[2];
                            out.put(out.position(), name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                            return null;
                        }
                        case "glCheckFramebufferStatus":
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetString": case "glGetShaderInfoLog": case "glGetProgramInfoLog":
                            return "";
                        case "toString":
                            return "StandInGL";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            // Calls such as glGetIntegerv or glGetFloatv return null here and
                            // write nothing into their buffer, unlike a driver, which fills it;
                            // glGetError gives 0, which is GL_NO_ERROR.
                            return zero(method.getReturnType());
                    }
                });
    }

    // 0, false or null for the return type.
    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
