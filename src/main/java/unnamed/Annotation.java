package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

/**
 * A model drawn over a whole protein backbone (ribbons, tubes, cylinders and planks, cartoons,
 * ladders). Its frames follow the residues and are rebuilt when the style settings change; its
 * meshes are built from the frames.
 */
public abstract class Annotation {
	/** The pieces the model was built from; a model without any is not shown. */
	protected final ArrayList segments = new ArrayList();

	/** Computes the frames that the meshes are built on. */
	public abstract void buildFrames();

	/** Builds the meshes from the frames. */
	public abstract void buildMeshes();

	public abstract void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings camera);

	/** Builds the meshes once the frames are in place. */
	public final void build() {
		buildMeshes();
	}

	/** Rebuilds the meshes after a style change. */
	public void rebuild() {
		buildMeshes();
	}

	/** Recomputes the frames from the current settings. */
	public void update() {
		buildFrames();
	}

	/** Rebuilds frames and meshes after the quality settings were reset. */
	public void reset() {
		clearCache();
		buildFrames();
		buildMeshes();
	}

	/** Drops data cached between builds; the base model keeps none. */
	public void clearCache() {
	}

	public ArrayList getSegments() {
		return segments;
	}

	public String getLabel() {
		return getClass().getSimpleName();
	}
}
