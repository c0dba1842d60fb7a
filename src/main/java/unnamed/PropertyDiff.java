/*
 * Undo record for a drawable's settings: the constructor copies the settings as they are,
 * snapshotNew copies them again after the edit, and apply or restore writes the new or old copies
 * back onto the live settings. Copies are matched to live settings by both class and name, taking
 * the first match; live settings with no match keep their value. With a null source every method
 * but describe and isUnchanged does nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class PropertyDiff extends Perspective {
	private final ArrayList oldItems = new ArrayList();
	private final ArrayList newItems = new ArrayList();

	private final Drawable source;

	public PropertyDiff(EditorApp app, Drawable s) {
		super(app);
		this.source = s;
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getSettings())
			oldItems.add(item.copy());
	}

	/**
	 * Each call appends another full copy; apply takes the first match, so copies from later calls
	 * are never applied.
	 */
	public final void snapshotNew() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getSettings())
			newItems.add(item.copy());
	}

	@Override
	public final void apply() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getSettings())
			for (Setting newItem : (ArrayList<Setting>) newItems) {
				if (newItem.getClass() == item.getClass() && newItem.getName().equals(item.getName())) {
					item.copyValueFrom(newItem);
					break;
				}
			}
	}

	@Override
	public final String describe() {
		if (source == null)
			return "Changed properties";
		String str = source.getDescription().toLowerCase();
		// For example a description "Atom (Drawable)" gives "Changed atom properties".
		if (str.endsWith(" (drawable)"))
			str = str.substring(0, str.length() - " (drawable)".length());
		return "Changed " + str + " properties";
	}

	@Override
	public final void restore() {
		if (source == null)
			return;

		for (Setting item : (ArrayList<Setting>) source.getSettings())
			for (Setting oldItem : (ArrayList<Setting>) oldItems) {
				if (oldItem.getClass() == item.getClass() && oldItem.getName().equals(item.getName())) {
					item.copyValueFrom(oldItem);
					break;
				}
			}
	}

	public final boolean isUnchanged() {
		// Only names are matched here, not classes; with no new snapshot yet, nothing is compared
		// and the result is true.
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
