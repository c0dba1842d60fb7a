/*
 * A molecule whose factory methods build renderable atoms, bonds and rings, and whose copy methods
 * produce a deep copy in a new instance. The Renderable drawing methods are empty, isInSelection
 * returns false, and focus is a plain flag. copy and copyMolecule both delegate to copy_, which
 * copies atoms first, then rewires copied bonds to them, then calls copyFrom.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class RenderableMolecule extends Molecule3 implements Renderable {
	private boolean selected;
	/**
	 * Returned by getItems; no method in this class adds to it.
	 */
	private ArrayList renderables = new ArrayList<>();

	public RenderableMolecule() {
	}

	public RenderableMolecule(ArrayList atoms, ArrayList bonds, boolean saveState) {
		// The superclass receives false here, whatever saveState holds.
		super(atoms, bonds, false);
	}

	public RenderableMolecule(ArrayList atoms, ArrayList bonds) {
		super(atoms, bonds);
	}

	public RenderableMolecule(boolean keepTransforms) {
		super(keepTransforms);
	}

	@Override
	public final void render(GL2 gl, LightingShader lightingShader, ColorPicker colorPicker, MatrixStack modelViewStack, Matrix projectionMatrix) {
	}

	@Override
	public final void draw(GL2 gl, ShaderProgram effectShader, ColorPicker colorPicker, MatrixStack modelViewStack) {
	}

	@Override
	public final void drawOutline(GL2 gl, ShaderProgram effectShader, ColorPicker colorPicker, MatrixStack modelViewStack) {
	}

	@Override
	public final boolean isInSelection() {
		return false;
	}

	@Override
	public final boolean isFocused() {
		return selected;
	}

	@Override
	public final void setFocused(boolean focused) {
		this.selected = focused;
	}

	@Override
	public final ArrayList getItems() {
		return renderables;
	}

	@Override
	public final String getDescription() {
		return "Molecule (Renderable)";
	}

	@Override
	public final String toString() {
		return "Renderable Molecule: #Atoms-" + atoms.size() + " #Bonds-" + bonds.size();
	}

	/**
	 * Deep copy. Every atom must be a renderable Atom and every bond atom must be in atoms;
	 * otherwise the cast fails or parseInt gets no COPY_ID and throws.
	 */
	public final RenderableMolecule copy_() {
		final RenderableMolecule renderableMolecule = new RenderableMolecule(true);

		for (int i = 0; i < this.atoms.size(); ++i) {
			final Atom atom;
			(atom = (Atom) this.atoms.get(i)).getProperties().put("COPY_ID", Integer.toString(i));
			renderableMolecule.getAtoms().add(atom.copyAtom());
		}

		// Rewire each copied bond to the copied atoms through the temporary COPY_ID property
		for (final Bond bond : (ArrayList<Bond>) bonds) {
			final Bond bond2;
			(bond2 = bond.copyBond()).setAtom1((Atom) renderableMolecule.getAtoms().get(Integer.parseInt((String) bond.getAtom1().getProperties().get("COPY_ID"))));
			bond2.setAtom2((Atom) renderableMolecule.getAtoms().get(Integer.parseInt((String) bond.getAtom2().getProperties().get("COPY_ID"))));
			renderableMolecule.getBonds().add(bond2);
			// Runs only after both ends have been replaced by copied atoms.
			bond2.registerWithAtoms();
		}

		// Runs last, after the new molecule already holds its own atoms and bonds.
		renderableMolecule.copyFrom(this);
		return renderableMolecule;
	}

	@Override
	public final Ring newRing() {
		return new RenderableRing();
	}

	@Override
	public final Bond2 createTypedBond(final Atom3 atom1, final Atom3 atom2, final BondType bondType) {
		// Both atoms must be renderable atoms or the cast throws.
		return new Bond((Atom) atom1, (Atom) atom2, bondType);
	}

	@Override
	public final Bond2 createBond(final Atom3 atom1, final Atom3 atom2) {
		return new Bond((Atom) atom1, (Atom) atom2);
	}

	@Override
	public final Atom3 createLabeledAtom(final String s, final Point3f coordinates) {
		return new Atom(s, coordinates);
	}

	@Override
	public final Atom3 getAtomByLabel(final String s) {
		// Builds a fresh atom from the label instead of searching this molecule's atoms.
		return new Atom(s);
	}

	@Override
	public final Atom3 createAtom(final Point3f coordinates) {
		return new Atom(coordinates);
	}

	@Override
	public final Atom3 getAnchorAtom() {
		return new Atom();
	}

	@Override
	public final Molecule3 copy(final boolean b) {
		// Only constructs an empty molecule with the flag; no atoms or bonds are copied.
		return new RenderableMolecule(b);
	}

	@Override
	public final Molecule3 copyMolecule() {
		return this.copy_();
	}

	@Override
	public final ChemEntity copy() {
		return this.copy_();
	}
}
