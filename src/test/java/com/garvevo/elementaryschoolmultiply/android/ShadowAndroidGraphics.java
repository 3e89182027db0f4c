package com.garvevo.elementaryschoolmultiply.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Renderer stand-in: libGDX's Android backend asks EGL whether OpenGL ES 2.0 is there, and Robolectric has no
 * EGL. This shadow answers yes so that onCreate builds the game view; the GL thread never draws here.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
