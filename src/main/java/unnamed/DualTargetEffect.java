/*
 * Two-step effect that draws with pass types 2 then 3 and sets no extra shader values.
 */
package unnamed;

import com.jogamp.opengl.GL2;

public final class DualTargetEffect extends EffectPass {
	public DualTargetEffect() {
		super(2, 3);
	}

	@Override
	protected final void configure(final GL2 gl2, final OutlineShader outlineShader) {
	}
}
