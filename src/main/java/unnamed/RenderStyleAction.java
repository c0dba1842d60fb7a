/*
 * A toolbar toggle for one render style: -1 is none, 0 van der Waals, 1 ball and stick, 2 stick, 3
 * wireframe and 4 line. Pressing it chooses the target atoms and bonds and opens a per-item record
 * for each. It then resets a fixed group of global render settings to defaults, applies the
 * style's overrides and copies each setting by name into every target's own items. The style
 * snapshot and the per-item records are pushed together as one compound history entry.
 * selectedOnly limits the change to the selection and selects the rr_ icon set.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public class RenderStyleAction extends ToolbarToggleButton {
	private int style;
	private boolean selectedOnly;

	public RenderStyleAction(Project project, ButtonGroup group, int style, boolean selectedOnly) {
		super(project, group);
		this.style = style;
		this.selectedOnly = selectedOnly;
		// The icon is loaded here, after style and selectedOnly are set, because getIconPath reads
		// both of them.
		loadIcon();
	}

	@Override
	protected final String getIconPath() {
		StringBuilder sb = new StringBuilder("toolbars/res20/");

		// Style -1 always uses the mr_ prefix. For example, style 2 with selectedOnly gives
		// toolbars/res20/rr_stick_20, and without it gives mr_stick_20.
		if (selectedOnly && style!=-1)
			sb.append("rr_");
		else
			sb.append("mr_");

		switch (style) {
		case 0:
			sb.append("vdw_20");
			break;
		case 1:
			sb.append("bns_20");
			break;
		case 2:
			sb.append("stick_20");
			break;
		case 3:
			sb.append("wireframe_20");
			break;
		case 4:
			sb.append("line_20");
			break;
		case -1:
			sb.append("none_20");
			break;
		}
		return sb.toString();
	}

	@Override
	protected final void paintIcon(Graphics2D g) {}

	@Override
	public final void onAction() {
		StyleTreeModel h = new StyleTreeModel(this.valueMediator);
		// with an active selection only the selected atoms and bonds are restyled
		ArrayList<Atom> as = valueMediator.getSelectionManager().hasSelection() ? valueMediator.getSelectionManager().getSelectedAtoms() : valueMediator.getObjects().getAtoms();
		ArrayList<Bond> bonds = valueMediator.getSelectionManager().hasSelection() ? valueMediator.getSelectionManager().getSelectedBonds() : valueMediator.getObjects().getBonds();
		// selectedOnly overrides the choice above and always takes the selected atoms and bonds
		// even when nothing is selected.
		if (selectedOnly) {
			as = valueMediator.getSelectionManager().getSelectedAtoms();
			bonds = valueMediator.getSelectionManager().getSelectedBonds();
		}

		// One record per target atom and bond is created before any setting changes, and
		// snapshotNew completes each one after the changes.
		ArrayList<Perspective> elements = new ArrayList<>(as.size() + bonds.size());
		for (Atom a : as) {
			elements.add(new PropertyDiffRenderable(valueMediator, a));
		}
		for (Bond b : bonds) {
			elements.add(new PropertyDiffRenderable(valueMediator, b));
		}

		ArrayList<Setting> settings = new ArrayList<Setting>();
		settings.add(SettingsRegistry.renderAtoms);
		settings.add(SettingsRegistry.renderBonds);
		settings.add(SettingsRegistry.renderAtomsRadiusConvention);
		settings.add(SettingsRegistry.renderAtomsRadiusMultiplier);
		settings.add(SettingsRegistry.renderAtomsConstantRadius);
		settings.add(SettingsRegistry.renderBondsLines);
		settings.add(SettingsRegistry.renderBondsShowOrder);
		settings.add(SettingsRegistry.renderBondsUseSplit);
		settings.add(SettingsRegistry.renderBondsRadius);
		settings.add(SettingsRegistry.renderAtomsRadiusConvention);
		settings.add(SettingsRegistry.renderBondsHashWidth);
		settings.add(SettingsRegistry.renderBondsHashSpacing);
		// Because everything is reset first, each style starts from defaults and any setting its
		// case does not name keeps the default value. Style 1 has no case, so it gets the plain
		// defaults.
		for (Setting s : settings)
			s.resetToDefault();
		switch (style) {
		case -1:
			SettingsRegistry.renderAtoms.value = false;
			SettingsRegistry.renderBonds.value = false;
			SettingsRegistry.renderAtomsRadiusConvention.value = 0;
			break;
		// Spheres only: bonds are hidden, and atoms use radius convention 0 with multiplier 1.
		case 0:
			SettingsRegistry.renderBonds.value = false;
			SettingsRegistry.renderAtomsRadiusMultiplier.value = 1.0f;
			SettingsRegistry.renderAtomsRadiusConvention.value = 0;
			break;
		// Stick: atoms use convention 2 with a constant radius of 0.4, matching the 0.4 bond
		// radius and hash width. Bond order is hidden and split bonds are on.
		case 2:

			SettingsRegistry.renderAtomsRadiusConvention.value = 2;
			FloatSetting atomRadius, bondRadius;
			bondRadius = SettingsRegistry.renderBondsRadius;
			SettingsRegistry.renderBondsHashWidth.value = 0.4f;
			bondRadius.value = 0.4f;
			atomRadius = SettingsRegistry.renderAtomsConstantRadius;
			atomRadius.value = 0.4f;
			SettingsRegistry.renderBondsShowOrder.value = false;
			SettingsRegistry.renderAtomsRadiusMultiplier.value = 1.0f;
			SettingsRegistry.renderBondsUseSplit.value = true;
			SettingsRegistry.renderBondsHashSpacing.value = 0.5f;
			break;
		// Wireframe: the same pattern as stick but thinner, with an atom radius of 0.075 and a
		// bond radius and hash width of 0.025.
		case 3:

			SettingsRegistry.renderAtomsRadiusConvention.value = 2;
			SettingsRegistry.renderAtomsConstantRadius.value = 0.075f;
			bondRadius = SettingsRegistry.renderBondsRadius;
			SettingsRegistry.renderBondsHashWidth.value = 0.025f;
			bondRadius.value = 0.025f;
			SettingsRegistry.renderAtomsRadiusMultiplier.value = 1.0f;
			SettingsRegistry.renderBondsUseSplit.value = true;
			break;
		// Line: atoms are hidden and bonds are drawn as split lines.
		case 4:
			SettingsRegistry.renderAtoms.value = false;
			SettingsRegistry.renderBondsLines.value = true;
			SettingsRegistry.renderBondsUseSplit.value = true;
			break;
		}
		// Each global setting is copied into the target's item with the same name, stopping at the
		// first match. An item with no matching name is left unchanged.
		for (Atom a : as) {
			for (Setting s : settings) {
				for (Setting b : (ArrayList<Setting>) a.getItems()) {
					if (b.getName().equals(s.getName())) {
						b.copyValueFrom(s);
						break;
					}
				}
			}
		}
		for (Bond b : bonds) {
			for (Setting s : settings) {
				for (Setting sb : (ArrayList<Setting>) b.getItems()) {
					if (sb.getName().equals(s.getName())) {
						sb.copyValueFrom(s);
						break;
					}
				}
			}
		}
		// The global snapshot goes first in the compound edit, followed by the per-item records in
		// atom-then-bond order.
		h.captureNewValues();
		ArrayList<Perspective> edits = new ArrayList<>(2);
		edits.add(h);
		for (Perspective e : elements) {
			PropertyDiffRenderable pd = (PropertyDiffRenderable) e;
			pd.snapshotNew();
		}
		edits.addAll(elements);
		NewSceneMode mc = this.valueMediator.getHistory();
		// The label depends on whether anything is selected, not on selectedOnly.
		mc.pushState(new CompoundAction(this.valueMediator, valueMediator.getSelectionManager().hasSelection() ? "Changed settings for " + Perspective.summarize(as, bonds, null, null, null) : "Changed scene styles", edits), true);
		valueMediator.refresh();
		return;
	}

	@Override
	protected final String getToolTip() {
		switch (style) {
		case 0:
			return "van der Waals Spheres";
		case 1:
			return "Ball and Stick";
		case 2:
			return "Stick";
		case 3:
			return "Wireframe";
		case 4:
			return "Line"; 
		case -1:
			return "None";
		}
		return "Unknown";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
