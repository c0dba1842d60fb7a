/*
 * A ring that draws itself with the lighting shader. Optionally it fills each bond edge to the
 * ring center with triangles. Optionally it draws a circle at the center, scaled from the radius
 * and turned to face the ring's normal. The fill geometry is rebuilt and uploaded into one shared
 * static mesh on each render. copy makes a deep copy whose bonds are rewired to the copied atoms
 * by matching atom indices.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.vecmath.Vector3f;

public final class RenderableRing extends Ring implements Renderable {
	/**
	 * Shared by all rings; each render overwrites its geometry, so it holds only the ring drawn
	 * last.
	 */
	private static ShapeMeshFactory ringMesh;
	private boolean selected;
	private ArrayList renderables = new ArrayList<>();

	public RenderableRing() {
	}

	private RenderableRing(final Collection collection, final Collection collection2) {
		super(collection, collection2);
	}

	@Override
	public final void render(final GL2 gl2, final LightingShader lightingShader, final ColorPicker colorPicker, final MatrixStack matrixStack, final Matrix matrix) {
		if (SettingsRegistry.renderRingsFill.value) {
			// Sized at 18 floats per atom: two triangles of three 3D points for each edge.
			final ArrayList list = new ArrayList<Float>(this.atoms.size() * 18);
			final ArrayList list2 = new ArrayList(this.atoms.size() * 18);
			for (int i = 0; i < this.atoms.size(); ++i) {
				final Atom atom = (Atom) this.atoms.get(i);
				// The last atom pairs with the first to close the ring; with 6 atoms, i=5 uses
				// atoms 5 and 0.
				final Atom atom3 = (Atom) this.atoms.get((i == this.atoms.size() - 1) ? 0 : (i + 1));
				list.add(atom.getCoordinates().x);
				list.add(atom.getCoordinates().y);
				list.add(atom.getCoordinates().z);
				list.add(atom3.getCoordinates().x);
				list.add(atom3.getCoordinates().y);
				list.add(atom3.getCoordinates().z);
				list.add(this.center.x);
				list.add(this.center.y);
				list.add(this.center.z);
				// The second triangle has the same edge in reverse order, giving each edge one
				// triangle of each winding.
				list.add(atom3.getCoordinates().x);
				list.add(atom3.getCoordinates().y);
				list.add(atom3.getCoordinates().z);
				list.add(atom.getCoordinates().x);
				list.add(atom.getCoordinates().y);
				list.add(atom.getCoordinates().z);
				list.add(this.center.x);
				list.add(this.center.y);
				list.add(this.center.z);
				// The second list gets 18 zeros per atom, one per position value, and is passed to
				// setGeometry with the positions.
				for (int j = 0; j < 18; ++j) {
					list2.add(0.0f);
				}
			}
			RenderableRing.ringMesh.setGeometry(list, list2, null);
			RenderableRing.ringMesh.upload(gl2);
			RenderableRing.ringMesh.bindAttributes(gl2, lightingShader);
			lightingShader.setDiffuseColor(gl2, this.getColor());
			lightingShader.setModelViewMatrix(gl2, matrixStack.peek());
			RenderableRing.ringMesh.draw(gl2);
			RenderableRing.ringMesh.unbindAttributes(gl2, lightingShader);
		}

		// The circle is drawn when the setting is 2, or when it is 1 and all bonds are resonance
		// bonds; either way, only for the default color index.
		if (((this.hasOnlyResonanceBonds() && SettingsRegistry.useCirclesForAromatics.value == 1) || SettingsRegistry.useCirclesForAromatics.value == 2) && this.colorIndex == StereoType.DEFAULT) {
			matrixStack.push();
			matrixStack.translate(this.center.x, this.center.y, this.center.z);
			lightingShader.setDiffuseColor(gl2, SettingsRegistry.renderBondsColor.value);
			// Uniform scale: a radius of 1.4 with a percentage value of 0.5 gives 0.7.
			matrixStack.scale(this.radius * SettingsRegistry.aromaticCirclePercentage.value);
			// Sum of the corner normals gives the normal of the ring plane
			final Vector3f vector3f = new Vector3f();
			for (int k = 0; k < this.atoms.size(); ++k) {
				final Atom atom = (Atom) this.atoms.get(k);
				final int previous = (k == 0) ? (this.atoms.size() - 1) : (k - 1);
				final int next = (k == this.atoms.size() - 1) ? 0 : (k + 1);
				final Vector3f vector3f2 = new Vector3f();
				final Vector3f vector3f3;
				(vector3f3 = new Vector3f(((Atom) this.atoms.get(previous)).getCoordinates())).sub(atom.getCoordinates());
				final Vector3f vector3f4;
				(vector3f4 = new Vector3f(((Atom) this.atoms.get(next)).getCoordinates())).sub(atom.getCoordinates());
				// Each corner adds the cross product of (previous - atom) and (next - atom), so
				// the atom order decides the sign of the summed normal.
				vector3f2.cross(vector3f3, vector3f4);
				vector3f.add(vector3f2);
			}
			// Rotate the circle from the Y axis onto the ring normal
			final Vector3f vector3f5 = new Vector3f(0.0f, 1.0f, 0.0f);
			// Angle in radians between +Y and the summed normal; their cross product below is the
			// rotation axis.
			final double angle = vector3f5.angle(vector3f);
			final Vector3f vector3f6 = new Vector3f();
			vector3f6.cross(vector3f5, vector3f);
			// A zero angle skips the rotation, since the axis would then be a zero vector.
			if (angle != 0.0) {
				matrixStack.rotate(angle, vector3f6.x, vector3f6.y, vector3f6.z);
			}
			lightingShader.setModelViewMatrix(gl2, matrixStack.peek());
			final MeshBuffer meshBuffer;
			(meshBuffer = SettingsRegistry.renderBondsLines.value ? colorPicker.getMarkerRenderer() : colorPicker.getAxisRenderer()).bindAttributes(gl2, lightingShader);
			meshBuffer.draw(gl2);
			meshBuffer.unbindAttributes(gl2, lightingShader);
			// Undoes the translate, scale and rotate, so the caller's modelview is left as it was.
			matrixStack.pop();
		}
	}

	@Override
	public final void draw(final GL2 gl2, final ShaderProgram shaderProgram, final ColorPicker colorPicker, final MatrixStack matrixStack) {
	}

	@Override
	public final void drawOutline(final GL2 gl2, final ShaderProgram shaderProgram, final ColorPicker colorPicker, final MatrixStack matrixStack) {
	}

	@Override
	public final boolean isInSelection() {
		return false;
	}

	@Override
	public final boolean isFocused() {
		return this.selected;
	}

	@Override
	public final void setFocused(final boolean focused) {
		this.selected = focused;
	}

	@Override
	public final ArrayList getItems() {
		return this.renderables;
	}

	@Override
	public final String getDescription() {
		return "Ring (Renderable)";
	}

	@Override
	public final ChemEntity copy() {
		final ArrayList list = new ArrayList(this.atoms.size());
		int n = 0;
		// Each original and its copy get the same index, their position in the list, and the
		// originals keep it afterwards; bonds are matched through these indices below.
		for (final Atom atom : (ArrayList<Atom>) this.atoms) {
			final Atom original = atom;
			final Atom atom2 = original.copyAtom();
			original.setIndex(n);
			atom2.setIndex(n);
			++n;
			list.add(atom2);
		}
		final ArrayList list2 = new ArrayList(this.bonds.size());
		for (final Bond bond : (HashSet<Bond>) this.bonds) {
			final Bond copy = bond.copyBond();
			// Each copied bond end's index is compared with the copied atoms; the continue means
			// one copied atom fills at most one end.
			for (final Atom atom : (ArrayList<Atom>) list) {
				if (copy.getAtom1().getIndex() == atom.getIndex()) {
					copy.setAtom1(atom);
					continue;
				}
				if (copy.getAtom2().getIndex() == atom.getIndex()) {
					copy.setAtom2(atom);
				}
			}
			list2.add(copy);
		}
		final RenderableRing renderableRing;
		(renderableRing = new RenderableRing(list, list2)).setIndex(this.index);
		renderableRing.getProperties().putAll(this.properties);
		this.copySettingsTo(renderableRing);
		return renderableRing;
	}

	static {
		RenderableRing.ringMesh = new ShapeMeshFactory();
	}
}
