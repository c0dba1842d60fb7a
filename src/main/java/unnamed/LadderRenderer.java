package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * The ladder model of nucleic acids: a rung from each nucleotide's backbone atom to the base
 * atom that pairs across the helix, ending in a ball when the ladder style asks for spheres.
 */
public final class LadderRenderer extends Annotation {
	private final Backbone chain;

	public LadderRenderer(Backbone backbone) {
		this.chain = backbone;
		buildFrames();
	}

	/** The rungs: one pair of end points per nucleotide that has both atoms. */
	@Override
	public final void buildFrames() {
		segments.clear();
		for (Object o : chain.getChains()) {
			for (Object r : (ArrayList) o) {
				Residue residue = (Residue) r;
				if (residue == null || residue.getPoint1() == null || residue.getPoint3() == null) continue;
				Atom from = residue.getPoint1(), to = residue.getPoint3();
				Point3f[] rung = {new Point3f(from.getX(), from.getY(), from.getZ()), new Point3f(to.getX(), to.getY(), to.getZ())};
				boolean repeated = false;
				for (Object s : segments) {
					repeated |= ((Point3f[]) s)[0].equals(rung[0]) && ((Point3f[]) s)[1].equals(rung[1]);
				}
				if (!repeated) segments.add(rung);
			}
		}
	}

	/** The rungs are drawn from the shared unit meshes, so there is nothing to build. */
	@Override
	public final void buildMeshes() {
	}

	@Override
	public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings camera) {
		if (!SettingsRegistry.renderLaddersShow.value) {
			return;
		}
		float radius = SettingsRegistry.renderLadderPlatformHandleDiameter.value / 2;
		shader.setDiffuseColor(gl, SettingsRegistry.renderLadderColor.value);
		ShapeMeshFactory cylinder = picker.getHighlightRenderer();
		cylinder.bindAttributes(gl, shader);
		for (Object s : segments) {
			Point3f[] rung = (Point3f[]) s;
			HelixRibbon.drawCylinder(gl, shader, cylinder, matrixStack, rung[0], rung[1], radius);
		}
		cylinder.unbindAttributes(gl, shader);
		if (SettingsRegistry.renderLaddersUseSpheres.value) {
			float r = SettingsRegistry.renderLadderSphereDiameter.value / 2;
			shader.setDiffuseColor(gl, SettingsRegistry.renderLadderPlatformColor.value);
			ShapeMeshFactory sphere = picker.getEdgeRenderer();
			sphere.bindAttributes(gl, shader);
			for (Object s : segments) {
				Point3f end = ((Point3f[]) s)[1];
				matrixStack.push();
				matrixStack.translate(end.x, end.y, end.z);
				matrixStack.scale(r, r, r);
				shader.setModelViewMatrix(gl, matrixStack.getTop());
				sphere.draw(gl);
				matrixStack.pop();
			}
			sphere.unbindAttributes(gl, shader);
		}
		shader.setModelViewMatrix(gl, matrixStack.getTop());
	}
}
