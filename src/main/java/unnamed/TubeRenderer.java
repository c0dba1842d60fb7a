package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * The tube model of a protein: a round tube along a smooth curve through the residue centers of
 * each chain, one ring of curve points per residue.
 */
public final class TubeRenderer extends Annotation {
	private final Backbone chain;
	private final ArrayList<TubeMesh> meshes = new ArrayList<>();

	public TubeRenderer(Backbone backbone) {
		this.chain = backbone;
		backbone.calculate();
		buildFrames();
	}

	/** One list of rings per chain; each ring runs from a residue's center towards the next. */
	@Override
	public final void buildFrames() {
		segments.clear();
		for (Object o : chain.getChains()) {
			ArrayList residues = (ArrayList) o;
			ArrayList rings = new ArrayList();
			for (int j = 1; j < residues.size() - 2; j++) {
				Point3f[] p = new Point3f[4];
				for (int k = 0; k < 4; k++) {
					Residue r = (Residue) residues.get(j - 1 + k);
					Atom c = r == null ? null : r.getCenter();
					if (c == null) break;
					p[k] = new Point3f(c.getX(), c.getY(), c.getZ());
				}
				if (p[3] == null) continue;
				rings.add(new RibbonSection(residues.get(j), Interpolation.interpolate(p[0], p[1], p[2], p[3], SettingsRegistry.meshTubesVerticalResolution.value)));
			}
			if (!rings.isEmpty()) {
				segments.add(rings);
			}
		}
	}

	@Override
	public final void buildMeshes() {
		meshes.clear();
		for (int i = 0; i < segments.size(); i++) {
			TubeMesh mesh = new TubeMesh((ArrayList) segments.get(i), i, segments.size());
			mesh.buildMesh();
			meshes.add(mesh);
		}
	}

	@Override
	public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings camera) {
		if (!SettingsRegistry.renderTubesShow.value) {
			return;
		}
		shader.setModelViewMatrix(gl, matrixStack.getTop());
		for (TubeMesh mesh : meshes) {
			mesh.render(gl, shader, picker, matrixStack);
		}
	}
}
