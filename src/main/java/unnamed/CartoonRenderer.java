package unnamed;

import java.awt.Color;

/**
 * The cartoon model of a protein: the ribbon band, wide over helices and sheets and narrow over
 * the coils, in the cartoon colors: helices with an outside and an inside color, sheets and
 * coils in one color each.
 */
public final class CartoonRenderer extends Particle {

	public CartoonRenderer(Backbone backbone) {
		super(backbone);
	}

	@Override
	protected final Color rowColor(Section section, boolean front) {
		Residue residue = residues.get(section);
		if (residue != null && residue.isHelix()) {
			return front ? SettingsRegistry.renderCartoonHelixOutsideColor.value : SettingsRegistry.renderCartoonHelixInsideColor.value;
		}
		if (residue != null && residue.isSheet()) {
			return SettingsRegistry.renderCartoonSheetColor.value;
		}
		return SettingsRegistry.renderCartoonTubeColor.value;
	}

	@Override
	protected final boolean hasRowColors() {
		return true;
	}

	@Override
	protected final boolean isShown() {
		return SettingsRegistry.renderCartoonShow.value;
	}
}
