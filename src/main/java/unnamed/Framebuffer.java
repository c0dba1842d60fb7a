/*
 * Wraps an OpenGL framebuffer with up to 16 color textures plus a renderbuffer, or, when built
 * with zero textures, a single texture with extra sampling settings. The constructor creates and
 * attaches the objects but allocates no image storage. resize must run before drawing: it sizes
 * every image at the scaled, clamped size and reports incompleteness. start and the static stop
 * share one stack of active framebuffers, so stopping an inner target rebinds the outer one.
 * bindTexture and drawBuffer pick textures and attachment points by index.
 */
package unnamed;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Stack;

public final class Framebuffer {
	/**
	 * Attachment points indexed by texture number; its 16 entries match the texture cap, so
	 * indices 0 to 15 are valid.
	 */
	private static final int[] colorAttachments;
	/**
	 * Shared by every instance: the top is the framebuffer bound by the latest start, and stop
	 * rebinds the one below it or 0.
	 */
	private static final Stack activeFramebuffers;
	private final int framebufferId;
	private final int depthRenderbufferId;
	/**
	 * At least one texture exists even when numTextures is zero or negative.
	 */
	private final int[] textureIds;
	private final boolean depthOnly;
	/**
	 * Starts at -1, so the first resize with any real size never takes the unchanged-size early
	 * return.
	 */
	private int width;
	private int height;

	public Framebuffer(final GL2 gl, final int numTextures) {
		this.width = -1;
		this.height = -1;
		// Only exactly zero selects depth-only; a negative count still builds one color texture
		// and a renderbuffer.
		this.depthOnly = (numTextures == 0);
		int numTextures2;
		// For example, 0 or -3 become 1 texture, 20 becomes 16 with a warning, and 4 stays 4.
		if (numTextures <= 0) {
			numTextures2 = 1;
		}
		else if (numTextures > 16) {
			System.err.println("Trying to bind too many textures to FBO, maximum is " + 16);
			numTextures2 = 16;
		}
		else {
			numTextures2 = numTextures;
		}
		final int[] array = new int[Math.max(1, numTextures2)];
		gl.glGenFramebuffers(1, array, 0);
		this.framebufferId = array[0];
		gl.glBindFramebuffer(36160, this.framebufferId);
		// Overwrites array[0], whose framebuffer id was already saved. The copy keeps textureIds
		// separate, because the array is reused for the renderbuffer id below.
		gl.glGenTextures(array.length, array, 0);
		this.textureIds = Arrays.copyOf(array, array.length);
		for (final int n : this.textureIds) {
			gl.glBindTexture(3553, n);
			gl.glTexParameteri(3553, 10240, 9728);
			gl.glTexParameteri(3553, 10241, 9728);
			gl.glTexParameteri(3553, 10242, 33071);
			gl.glTexParameteri(3553, 10243, 33071);
			if (this.depthOnly) {
				gl.glTexParameterfv(3553, 4100, Buffers.newDirectFloatBuffer(new float[] {
					1.0f,
					0.0f,
					0.0f,
					0.0f
				}));
				gl.glTexParameteri(3553, 34892, 34894);
				gl.glTexParameteri(3553, 34893, 513);
			}
		}
		if (this.depthOnly) {
			// No renderbuffer exists here, so resize checks depthOnly before touching
			// depthRenderbufferId.
			this.depthRenderbufferId = -1;
			gl.glFramebufferTexture2D(36160, 36096, 3553, this.textureIds[0], 0);
			gl.glReadBuffer(0);
			gl.glDrawBuffer(0);
		}
		else {
			gl.glGenRenderbuffers(1, array, 0);
			this.depthRenderbufferId = array[0];
			gl.glBindRenderbuffer(36161, this.depthRenderbufferId);
			// Texture i goes to colorAttachments[i]; the 16-texture cap keeps i inside that table.
			for (int i = 0; i < this.textureIds.length; ++i) {
				gl.glFramebufferTexture2D(36160, Framebuffer.colorAttachments[i], 3553, this.textureIds[i], 0);
			}
			gl.glFramebufferRenderbuffer(36160, 36096, 36161, this.depthRenderbufferId);
			// Only the first attachment is enabled for drawing at first; EffectPass switches
			// targets later through drawBuffer.
			gl.glDrawBuffer(36064);
		}
		// Construction leaves no framebuffer, texture or renderbuffer bound.
		gl.glBindFramebuffer(36160, 0);
		gl.glBindTexture(3553, 0);
		if (!this.depthOnly) {
			gl.glBindRenderbuffer(36161, 0);
		}
	}

	/**
	 * The screen scale is applied first, so the stored size and getSize are in scaled pixels:
	 * 800x600 at scale 1.5 becomes 1200x900. An unchanged size returns before any GL call.
	 */
	public final void resize(final GL2 gl, int width, int height) {
		if (Environment.screenScale != 1.0) {
			width = (int) (width * Environment.screenScale);
			height = (int) (height * Environment.screenScale);
		}
		if (this.width == width && this.height == height) {
			return;
		}
		if (width > VersionsAction.glMaxTextureSize) {
			System.err.println("WARNING: Attempted texture width value (" + width + ") is larger than the maximum allowed (" + VersionsAction.glMaxTextureSize + "). Using the maximum size allowed.");
			width = VersionsAction.glMaxTextureSize;
		}
		if (height > VersionsAction.glMaxTextureSize) {
			System.err.println("WARNING: Attempted texture height value (" + height + ") is larger than the maximum allowed (" + VersionsAction.glMaxTextureSize + "). Using the maximum size allowed.");
			height = VersionsAction.glMaxTextureSize;
		}
		this.width = width;
		this.height = height;
		gl.glBindFramebuffer(36160, this.framebufferId);
		// Storage is reallocated with null data, so earlier contents are lost on every size
		// change.
		if (gl.glIsTexture(this.textureIds[0])) {
			for (final int n2 : this.textureIds) {
				gl.glBindTexture(3553, n2);
				if (this.depthOnly) {
					gl.glTexImage2D(3553, 0, 33189, this.width, this.height, 0, 6402, 5126, null);
				}
				else {
					gl.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
				}
				gl.glBindTexture(3553, 0);
			}
		}
		if (!this.depthOnly && gl.glIsRenderbuffer(this.depthRenderbufferId)) {
			gl.glBindRenderbuffer(36161, this.depthRenderbufferId);
			gl.glRenderbufferStorage(36161, 33189, this.width, this.height);
			gl.glBindRenderbuffer(36161, 0);
		}
		int n3;
		// Incompleteness is only printed to stderr; resize still returns normally and keeps the
		// new size.
		if ((n3 = gl.glCheckFramebufferStatus(36160)) != 36053) {
			System.err.println("Framebuffer initialization failed (depthOnly=" + this.depthOnly + ")");
			switch (n3) {
				case 33305: {
					System.err.println("the specified framebuffer is the default read or draw framebuffer, but the default framebuffer does not exist");
					break;
				}
				case 36054: {
					System.err.println("any of the framebuffer attachment points are framebuffer incomplete");
					break;
				}
				case 36055: {
					System.err.println("the framebuffer does not have at least one image attached to it");
					break;
				}
				case 36059: {
					System.err.println("the value of GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE is GL_NONE for any color attachment point(s) named by GL_DRAW_BUFFERi");
					break;
				}
				case 36060: {
					System.err.println("GL_READ_BUFFER is not GL_NONE and the value of GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE is GL_NONE for the color attachment point named by GL_READ_BUFFER");
					break;
				}
				case 36061: {
					System.err.println("the combination of internal formats of the attached images violates an implementation-dependent set of restrictions");
					break;
				}
				case 36182: {
					System.err.println("the value of GL_RENDERBUFFER_SAMPLES is not the same for all attached renderbuffers; if the value of GL_TEXTURE_SAMPLES is the not same for all attached textures; or, if the attached images are a mix of renderbuffers and textures, the value of GL_RENDERBUFFER_SAMPLES does not match the value of GL_TEXTURE_SAMPLES");
					System.err.println("-or-");
					System.err.println("the value of GL_TEXTURE_FIXED_SAMPLE_LOCATIONS is not the same for all attached textures; or, if the attached images are a mix of renderbuffers and textures, the value of GL_TEXTURE_FIXED_SAMPLE_LOCATIONS is not GL_TRUE for all attached textures");
					break;
				}
			}
		}
		// Binds 0 whatever the active stack holds, so a resize between start and stop leaves the
		// default framebuffer bound until the next start or stop.
		gl.glBindFramebuffer(36160, 0);
	}

	/**
	 * A second start without a stop only warns and pushes the framebuffer again, so each start
	 * needs its own stop.
	 */
	public final void start(final GL2 gl2) {
		gl2.glBindFramebuffer(36160, this.framebufferId);
		if (Framebuffer.activeFramebuffers.contains(this)) {
			System.err.println("Starting a framebuffer that has already been started. Double check that it is correctly stopped by the end of the render loop.");
		}
		Framebuffer.activeFramebuffers.push(this);
	}

	/**
	 * Pops the top entry, whichever framebuffer it is, and rebinds the new top, or 0 when none
	 * remain; an empty stack makes pop throw EmptyStackException.
	 */
	public static void stop(final GL2 gl2) {
		Framebuffer.activeFramebuffers.pop();
		gl2.glBindFramebuffer(36160, Framebuffer.activeFramebuffers.isEmpty() ? 0 : ((Framebuffer) Framebuffer.activeFramebuffers.peek()).framebufferId);
	}

	/**
	 * n must be below the texture count; a depth-only framebuffer has only index 0.
	 */
	public final void bindTexture(final GL2 gl2, final int n) {
		gl2.glBindTexture(3553, this.textureIds[n]);
	}

	public static void unbindTexture(final GL2 gl2) {
		gl2.glBindTexture(3553, 0);
	}

	/**
	 * Static because it acts on whichever framebuffer is bound; n indexes colorAttachments from 0
	 * to 15.
	 */
	public static void drawBuffer(final GL2 gl2, final int n) {
		gl2.glDrawBuffer(Framebuffer.colorAttachments[n]);
	}

	/**
	 * Returns a new Dimension on each call, -1 by -1 before the first resize.
	 */
	public final Dimension getSize() {
		return new Dimension(this.width, this.height);
	}

	static {
		colorAttachments = new int[] {
			36064,
			36065,
			36066,
			36067,
			36068,
			36069,
			36070,
			36071,
			36072,
			36073,
			36074,
			36075,
			36076,
			36077,
			36078,
			36079
		};
		activeFramebuffers = new Stack();
	}
}
