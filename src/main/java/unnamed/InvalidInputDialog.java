/*
 * Shows a caller-supplied message under the fixed title "Invalid Input".
 */
package unnamed;

public final class InvalidInputDialog extends DialogMessage {

	public InvalidInputDialog(String s) {
		super("Invalid Input", s);
	}
}
