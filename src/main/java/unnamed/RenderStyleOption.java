/*
 * Toolbar toggle that sets one protein drawing style from its int code (-1 none, 0 tubes, 1 ribbon
 * trace, 2 solid ribbon, 3 cylinder and plank, 4 cartoon). The code picks the icon path, the
 * tooltip and which of five global render flags onAction turns on. On click it clears all five
 * flags, sets the one for its code, pushes the change onto the project history, rebuilds the
 * annotations drawn by the style renderers and refreshes the view.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public class RenderStyleOption extends ToolbarToggleButton {
	private int style;

	public RenderStyleOption(Project project, ButtonGroup group, int style) {
		super(project, group);
		this.style = style;
	}

	@Override
	protected final String getIconPath() {
		StringBuilder path;
		(path = new StringBuilder("toolbars/res20/pr_")).append(this.style == -1?"none_20":(this.style == 0?"tube_20":(this.style == 1?"ribbonTrace_20":(this.style == 2?"ribbon_20":(this.style == 3?"cnp_20":(this.style == 4?"cartoon_20":""))))));
		return path.toString();
	}

	@Override
	protected final void paintIcon(Graphics2D g) {
	}

	@Override
	public final void onAction() {
		StyleTreeModel styleChange = new StyleTreeModel(this.valueMediator);
		// All five flags are cleared first so at most one style is on after the switch; style -1,
		// or any code outside 0..4, leaves them all off.
		SettingsRegistry.renderRibbonsShow.value = false;
		SettingsRegistry.renderRibbonsTrace.value = false;
		SettingsRegistry.renderTubesShow.value = false;
		SettingsRegistry.renderCylinderplankShow.value = false;
		SettingsRegistry.renderCartoonShow.value = false;
		switch (this.style) {
			case 0:
				SettingsRegistry.renderTubesShow.value = true;
				break;
			case 1:
				// Ribbon trace needs both the ribbon flag and its trace flag.
				SettingsRegistry.renderRibbonsShow.value = true;
				SettingsRegistry.renderRibbonsTrace.value = true;
				break;
			case 2:
				SettingsRegistry.renderRibbonsShow.value = true;
				break;
			case 3:
				SettingsRegistry.renderCylinderplankShow.value = true;
				break;
			case 4:
				SettingsRegistry.renderCartoonShow.value = true;
		}

		// styleChange was made before the flags changed, so snapshotting it now and pushing it
		// puts both sides of the change in history.
		styleChange.snapshotNew();
		this.valueMediator.getHistory().pushState(styleChange, true);

		// Only secondary-structure annotations depend on the protein style
		for (Annotation annotation : (ArrayList<Annotation>) this.valueMediator.getObjects().getLabels()) {
			if (!(annotation instanceof Particle) && !(annotation instanceof TubeRenderer) && !(annotation instanceof RibbonRenderer) && !(annotation instanceof CartoonRenderer)) {
				continue;
			}

			annotation.update();
			annotation.rebuild();
		}

		this.valueMediator.refresh();
	}

	@Override
	protected final String getToolTip() {
		return this.style == -1?"None":(this.style == 0?"Tubes":(this.style == 1?"Ribbon Trace":(this.style == 2?"Ribbon Solid":(this.style == 3?"Cylinder and Plank":(this.style == 4?"Cartoon":"Unknown")))));
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
