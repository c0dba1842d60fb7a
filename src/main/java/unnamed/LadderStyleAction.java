/*
 * A toolbar toggle for one ladder display style, chosen by the style code: 0 is steps, 1 is balls
 * and -1 is none. Pressing it sets both ladder settings to false, turns on the ones the style
 * needs, and pushes a style snapshot to the history. It then rebuilds the ladder annotations and
 * refreshes the view.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public class LadderStyleAction extends ToolbarToggleButton {
	private int style;

	public LadderStyleAction(Project project, ButtonGroup group, int style) {
		super(project, group);
		this.style = style;
	}

	@Override
	protected final String getIconPath() {
		StringBuilder sb = new StringBuilder("toolbars/res20/nr_");
		// An unlisted style code adds no suffix, so the path is just the prefix.
		switch (style) {
		case 0:
			sb.append("steps_20");
			break;
		case 1:
			sb.append("balls_20");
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
		SettingsRegistry.renderLaddersShow.value = false;
		SettingsRegistry.renderLaddersUseSpheres.value = false;
		// For example, style 1 sets both flags to true, while style -1, or any code not listed,
		// leaves both false from the reset above.
		switch (style) {
		case 0:
			SettingsRegistry.renderLaddersShow.value = true;
			break;
		case 1:
			SettingsRegistry.renderLaddersShow.value = true;
			SettingsRegistry.renderLaddersUseSpheres.value = true;
			break;
		}
		// The snapshot was taken before the flags changed and now captures the new values, so the
		// history entry covers both states.
		h.captureNewValues();
		this.valueMediator.getHistory().pushState(h, true);
		// Only ladder annotations are rebuilt. The cache is cleared before each rebuild.
		for (Annotation g: (ArrayList<Annotation>) this.valueMediator.getObjects().getLabels()) {
			if (g instanceof LadderRenderer) {
				g.clearCache();
				g.rebuild();
			}
		}
		valueMediator.refresh();
		return;
	}

	@Override
	protected final String getToolTip() {
		switch (style) {
		case 0:
			return "Steps and Ladders";
		case 1:
			return "Balls and Ladders";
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
