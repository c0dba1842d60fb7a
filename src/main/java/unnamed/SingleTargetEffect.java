/*
 * One-pass outline effect that draws with pass type 1 after loading the outline color,
 * outline-only flag and threshold from settings into the shader.
 */
package unnamed;

import com.jogamp.opengl.GL2;

public final class SingleTargetEffect extends EffectPass {
	public SingleTargetEffect() {
		super(1);
	}

	@Override
	protected final void configure(final GL2 gl2, final OutlineShader outlineShader) {
		outlineShader.setOutlineColor(gl2, SettingsRegistry.effectOutlineColor.value);
		outlineShader.setOutlineOnlyRender(gl2, SettingsRegistry.effectOutlineOnlyRender.value);
		outlineShader.setOutlineThreshold(gl2, SettingsRegistry.effectOutlineThreshold.value);
	}
}
