/*
 * Undo record for a renderable's item settings, working as PropertyDiff does: the constructor
 * copies the items, snapshotNew copies them after the edit, and apply or restore copy values back
 * onto live items matched by class and name, taking the first match. After either copy, a
 * SurfaceRepresentation source has applyProbeSettings called on it. A null source makes every
 * method but describe and isUnchanged do nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class PropertyDiffRenderable extends Perspective {
	private final ArrayList oldItems = new ArrayList();
	private final ArrayList newItems = new ArrayList();

	private final Renderable source;

	public PropertyDiffRenderable(Project proj, Renderable s) {
		super(proj);
		this.source = s;
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getItems())
			oldItems.add(item.copy());
	}

	/**
	 * Appends a full copy each call; until it has run, newItems is empty and apply changes no
	 * item.
	 */
	public final void snapshotNew() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getItems())
			newItems.add(item.copy());
	}

	@Override
	public final void apply() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getItems())
			for (Setting newItem : (ArrayList<Setting>) newItems) {
				if (newItem.getClass() == item.getClass() && newItem.getName().equals(item.getName())) {
					item.copyValueFrom(newItem);
					break;
				}
			}
		// Runs only after every item holds its new value, so the surface works from the complete
		// set.
		if (source instanceof SurfaceRepresentation)
			((SurfaceRepresentation) source).applyProbeSettings();
	}

	@Override
	public final String describe() {
		if (source == null)
			return "Changed properties";
		// For example "Surface (Renderable)" becomes "Changed surface properties".
		String str = source.getDescription().toLowerCase();
		if (str.endsWith(" (renderable)"))
			str = str.substring(0, str.length() - " (renderable)".length());
		return "Changed " + str + " properties";
	}

	@Override
	public final void restore() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getItems())
			for (Setting oldItem : (ArrayList<Setting>) oldItems) {
				if (oldItem.getClass() == item.getClass() && oldItem.getName().equals(item.getName())) {
					item.copyValueFrom(oldItem);
					break;
				}
			}
		if (source instanceof SurfaceRepresentation)
			((SurfaceRepresentation) source).applyProbeSettings();
	}

	public final boolean isUnchanged() {
		// True unless a new copy with the same name as an old one differs from it; classes are not
		// compared, and empty lists give true.
		boolean ok = true;
		for (Setting oldItem : (ArrayList<Setting>) oldItems) {
			for (Setting newItem : (ArrayList<Setting>) newItems) {
				if (!oldItem.getName().equals(newItem.getName()))
					continue;
				if (!newItem.equalsSetting(oldItem)) {
					ok = false;
					break;
				}
			}
			if (!ok)
				break;
		}
		return ok;
	}
}
