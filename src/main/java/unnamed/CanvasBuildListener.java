/*
 * Handles the button that picks the object a canvas is built from, when the selected component
 * type needs one. Molecule types offer the molecules on the viewer's current document, and
 * spectrum types offer the drawables whose type is spectrum. A chosen object becomes the owner's
 * selectedObject, the size panel is set from the object's extent, and the data label names its
 * kind. A null choice, or a document with nothing to offer, leaves the owner's state unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

final class CanvasBuildListener implements ActionListener {

	private ModalDialog dialog;
	private WebComponentGenerator owner;

	CanvasBuildListener(WebComponentGenerator owner, ModalDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final ComponentType type = (ComponentType) owner.typeSelector.getSelectedItem();
		final Class objClass = type.getObjectClass();
		if (objClass == null) {
			(new MessageDialog(MessageType.WARNING, new DialogMessage("Object Selection",
					"No object is necessary to build this type of canvas."), dialog, null)).show();
			return;
		}
		// The cast of selectedObject depends on TypeSelectListener having cleared any selection
		// whose class differs from the current type's object class.
		if (objClass == DrawableMolecule.class) {
			if (owner.viewer.getDocument().getMolecules().isEmpty()) {
				(new MessageDialog(MessageType.WARNING, new DialogMessage("Molecule Selection",
						"No molecules are present on the current sheet. You need to first draw the molecule to select it."),
						dialog, null)).show();
				return;
			}
			final MoleculeChooser chooser = new MoleculeChooser(dialog, owner.viewer.getDocument().getMolecules(),
					(DrawableMolecule) owner.selectedObject);
			final DrawableMolecule molecule = chooser.choose();
			if (molecule != null) {
				owner.selectedObject = molecule;
				final Rectangle2D box = molecule.getBounds();
				// Adds a 30 pixel margin to each rounded bound, so a 120.4 by 80.6 box gives a 150
				// by 111 panel.
				owner.sizePanel.setSize((int) Math.round(box.getWidth()) + 30, (int) Math.round(box.getHeight()) + 30);
				owner.dataLabel.setText("<html><body>Molecule</body></html>");
			}
		} else if (objClass == SpectrumPlot.class) {
			final ArrayList children = new ArrayList();
			for (final DrawableObject drawable : (ArrayList<DrawableObject>) owner.viewer.getDocument().getDrawables()) {
				if (drawable.getType() == ShapeType.SPECTRUM) {
					children.add((SpectrumPlot) drawable);
				}
			}
			if (children.isEmpty()) {
				(new MessageDialog(MessageType.WARNING, new DialogMessage("Spectrum Selection",
						"No spectra are present on the current sheet. You need to first load or create a spectrum to select it."),
						dialog, null)).show();
				return;
			}
			final SpectrumChooserDialog spectrumChooser = new SpectrumChooserDialog(dialog, children, (SpectrumPlot) owner.selectedObject);
			final SpectrumPlot spectrum = spectrumChooser.initialize();
			if (spectrum != null) {
				owner.selectedObject = spectrum;
				// Unlike the molecule case, the spectrum size is the plain span between its min
				// and max points, with no margin added.
				owner.sizePanel.setSize(Math.round(spectrum.getMaxPoint().x - spectrum.getMinPoint().x),
						Math.round(spectrum.getMaxPoint().y - spectrum.getMinPoint().y));
				// The spectrum's axis flags are copied into the generator settings and overwrite
				// whatever values they held before.
				owner.settings.getFlipXAxisSetting().value = spectrum.isFlipXAxis();
				owner.settings.getShowYAxisSetting().value = spectrum.isShowYAxis();
				owner.dataLabel.setText("<html><body>Spectrum</body></html>");
			}
		}
	}
}
