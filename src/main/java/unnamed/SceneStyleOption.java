/*
 * Toolbar toggle that sets how molecular surfaces are drawn from an int code (-1 none, 0 dots, 1
 * mesh, 2 transparent, 3 solid). On click it takes the selected annotations when there is a
 * selection, otherwise every surface in the scene, and keeps only the SurfaceRepresentation
 * entries. It resets three global surface settings, sets the one the code needs, copies all three
 * onto each surface's same-named items, then pushes one compound history entry holding the global
 * change and one diff per surface before refreshing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public class SceneStyleOption extends ToolbarToggleButton {
	private int style;

	public SceneStyleOption(Project project, ButtonGroup group, int style) {
		super(project, group);
		this.style = style;
	}

	@Override
	protected final String getIconPath() {
		StringBuilder path;
		(path = new StringBuilder("toolbars/res20/sr_")).append(this.style == -1?"none_20":(this.style == 0?"dot_20":(this.style == 1?"mesh_20":(this.style == 2?"transparent_20":(this.style == 3?"solid_20":"")))));
		return path.toString();
	}

	@Override
	protected final void paintIcon(Graphics2D g) {
	}

	@Override
	public final void onAction() {
		StyleTreeModel styleChange = new StyleTreeModel(this.valueMediator);
		ArrayList targets;
		// With a selection, only selected surfaces change; if none of the selected items is a
		// surface, the surface list stays empty.
		if(this.valueMediator.getSelectionManager().hasSelection()) {
			targets = this.valueMediator.getSelectionManager().getSelectedAnnotations();
		} else {
			targets = this.valueMediator.getObjects().getSurfaces();
		}

		ArrayList surfaces = new ArrayList();
		ArrayList surfaceChanges = new ArrayList();

		for (AbstractEntity entity : (ArrayList<AbstractEntity>) targets) {
			if(entity instanceof SurfaceRepresentation) {
				surfaces.add((SurfaceRepresentation)entity);
				// Each diff is made before the settings change so it sees the surface's old
				// values; its later snapshotNew call takes the new ones.
				surfaceChanges.add(new PropertyDiffRenderable(this.valueMediator, entity));
			}
		}

		ArrayList settings;
		(settings = new ArrayList()).add(SettingsRegistry.renderSurfacesAlpha);
		settings.add(SettingsRegistry.renderSurfacesNormals);
		settings.add(SettingsRegistry.renderSurfacesType);

		for (Setting setting : (ArrayList<Setting>) settings) {
			// Resetting first means each code sets only what differs from the default; code 2 and
			// unknown codes keep all three at their defaults.
			setting.resetToDefault();
		}

		switch(this.style) {
			case -1:
				SettingsRegistry.renderSurfacesAlpha.value = 0.0F;
				break;
			case 0:
				SettingsRegistry.renderSurfacesType.value = 0;
				break;
			case 1:
				SettingsRegistry.renderSurfacesType.value = 1;
				break;
			case 2:
			default:
				break;
			case 3:
				SettingsRegistry.renderSurfacesAlpha.value = 1.0F;
		}

		// Copy the new global values onto each affected surface's matching settings
		for (SurfaceRepresentation surface : (ArrayList<SurfaceRepresentation>) surfaces) {
			for (Setting setting : (ArrayList<Setting>) settings) {
				for (Setting item : (ArrayList<Setting>) surface.getItems()) {
					// Items are matched by setting name; a surface with no item of that name keeps
					// its value.
					if(item.getName().equals(setting.getName())) {
						item.copyValueFrom(setting);
						break;
					}
				}
			}
		}

		styleChange.snapshotNew();
		ArrayList actions = new ArrayList(2);
		actions.add(styleChange);

		for (Perspective change : (ArrayList<Perspective>) surfaceChanges) {
			((PropertyDiffRenderable)change).snapshotNew();
		}

		actions.addAll(surfaceChanges);
		NewSceneMode history = this.valueMediator.getHistory();
		// The entry label names the surfaces only when there was a selection; otherwise it is
		// generic.
		history.pushState(new CompoundAction(this.valueMediator, this.valueMediator.getSelectionManager().hasSelection()?"Changed settings for " + Perspective.summarize(null, null, surfaces, null, null):"Changed scene styles", actions), true);
		this.valueMediator.refresh();
	}

	@Override
	protected final String getToolTip() {
		return this.style == -1?"None":(this.style == 0?"Dots":(this.style == 1?"Mesh":(this.style == 2?"Transparent":(this.style == 3?"Solid":"Unknown"))));
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
