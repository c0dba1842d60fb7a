/*
 * Runs a post-processing effect with an outline shader. render uses the shader, lets the subclass
 * set uniforms, then for each pass type in order samples framebuffer texture i and draws the color
 * picker's label mesh with depth writes off. Each pass but the last draws into the next color
 * attachment. The last pass calls stop, which pops the framebuffer, so render must run between its
 * start and stop. Calling it with an empty stack throws EmptyStackException.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Dimension;
import java.util.HashMap;

public abstract class EffectPass {
	/**
	 * Maps 2 to the single-target pass and 3 to the dual-target pass, filled once in the static
	 * block.
	 */
	public static HashMap effectPasses;
	private final int[] targetIndices;

	public EffectPass(final int... targetIndices) {
		this.targetIndices = targetIndices;
	}

	protected abstract void configure(final GL2 p0, final OutlineShader p1);

	public final void render(final GL2 gl2, final OutlineShader effectShader, final Framebuffer framebuffer, final ColorPicker colorPicker) {
		effectShader.use(gl2);
		this.configure(gl2, effectShader);
		gl2.glDepthMask(false);
		final Dimension size;
		effectShader.setTextureDimension(gl2, (size = framebuffer.getSize()).width, size.height);
		// With targets {2,3}, i=0 reads texture 0 and draws into attachment 1, then i=1 reads
		// texture 1 and draws into whatever stop rebinds.
		for (int i = 0; i < this.targetIndices.length; ++i) {
			framebuffer.bindTexture(gl2, i);
			if (i == this.targetIndices.length - 1) {
				Framebuffer.stop(gl2);
			}
			else {
				Framebuffer.drawBuffer(gl2, i + 1);
			}
			effectShader.setPassType(gl2, this.targetIndices[i]);
			final TriangleMesh labelRenderer;
			(labelRenderer = colorPicker.getLabelRenderer()).bindAttributes(gl2, effectShader);
			labelRenderer.draw(gl2);
			labelRenderer.unbindAttributes(gl2, effectShader);
		}
		gl2.glDepthMask(true);
		OutlineShader.unbind(gl2);
		Framebuffer.unbindTexture(gl2);
	}

	static {
		(EffectPass.effectPasses = new HashMap()).put(2, new SingleTargetEffect());
		EffectPass.effectPasses.put(3, new DualTargetEffect());
	}
}
