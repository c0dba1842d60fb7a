package unnamed;

/**
 * Bonds every pair of atoms closer than their covalent radii allow, as the XYZ import does, and groups the molecules again.
 */
public final class CovalentBondAction extends SelectionActions.SceneItem {

	public CovalentBondAction(final Project app) {
		super(app, "Deduce Covalent Bonds");
	}

	@Override
	public final void perform() {
		final Molecule scene = this.sessionHost.getObjects();
		final OverlapDetector detector = new OverlapDetector();
		detector.setScale(1.0f);
		scene.getBonds().addAll(detector.detect(scene.getAtoms()));
		scene.getMolecules().clear();
		scene.getMolecules().addAll(new ShortcutManager(scene.getAtoms(), true).getGroups());
		this.sessionHost.markChanged();
		this.sessionHost.refresh();
	}
}
