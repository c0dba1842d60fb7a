package unnamed;

import javax.swing.JComboBox;

/**
 * An extension of <code>JComboBox</code> that treats the item "SEPARATOR" as a separator and uses a separator-aware renderer.
 */
public final class SeparatorComboBox extends JComboBox {

	/**
	 * Matches only items equal to the string "SEPARATOR". The item must be non-null.
	 */
	public static boolean isSeparator(Object item) {
		return item.equals("SEPARATOR");
	}

	int lastIndex = 0;

	public SeparatorComboBox() {
		super();
		installListeners();
	}

	public SeparatorComboBox(Object[] items) {
		super(items);
		installListeners();
	}

	/**
		Sets the inner custom renderer and listener.
	 */
	private void installListeners() {
		setRenderer(new SeparatorAwareRenderer());
		// The listener receives this combo box for both of its arguments.
		this.addActionListener(new SeparatorComboListener(this, this));
	}
}
