package unnamed;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Undoable change of every color of the given atoms, bonds, shapes and labels to the document
 * colors: each color setting takes the new color of the document color setting of the same name.
 */
public final class ColorApplier extends Perspective {
	/** Pairs of a color setting and its color before the change. */
	private final ArrayList oldColors = new ArrayList();
	/** Pairs of a color setting and its new color. */
	private final ArrayList newColors = new ArrayList();
	private final int count;

	public ColorApplier(EditorApp app, ArrayList atoms, ArrayList bonds, ArrayList shapes, ArrayList labels, Color other, Color fill, Color text, Color atomText, Color attributeText, Color bond, Color plots) {
		super(app);
		ColorSetting[] documentSettings = { Preferences.colorOther, Preferences.colorFill, Preferences.colorText, Preferences.colorAtomText, Preferences.colorAttributeText, Preferences.colorBond, Preferences.colorPlots };
		Color[] colors = { other, fill, text, atomText, attributeText, bond, plots };
		ArrayList all = new ArrayList(atoms);
		all.addAll(bonds);
		all.addAll(shapes);
		all.addAll(labels);
		this.count = all.size();
		for (Object item : all) {
			for (Setting setting : (ArrayList<Setting>) ((Drawable) item).getSettings()) {
				if (!(setting instanceof ColorSetting))
					continue;
				for (int i = 0; i < documentSettings.length; i++) {
					if (documentSettings[i].getName().equals(setting.getName())) {
						this.oldColors.add(new Pair(setting, ((ColorSetting) setting).value));
						this.newColors.add(new Pair(setting, colors[i]));
						break;
					}
				}
			}
		}
	}

	private static void set(ArrayList pairs) {
		for (Pair pair : (ArrayList<Pair>) pairs)
			((ColorSetting) pair.getFirst()).value = (Color) pair.getSecond();
	}

	@Override
	public final void apply() {
		set(this.newColors);
	}

	@Override
	public final void restore() {
		set(this.oldColors);
	}

	@Override
	public final String describe() {
		return "Applied the document colors to " + this.count + " items";
	}
}
