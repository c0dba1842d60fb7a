/*
 * Text field that takes digits and one leading sign from the keyboard and filters keystrokes in
 * its listener methods. keyPressed passes digits and signs on, handles editing and navigation
 * keys, and consumes any other key with a beep. keyTyped then judges signs and shifts the tracked
 * decimal-point and exponent positions when a character goes in before them. Deleting a selection
 * or emptying the text resets the tracking state, and getIntValue parses the text.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class NumericTextField extends JTextField implements FocusListener, KeyListener, CaretListener {
	private boolean dotEntered = false;
	/**
	 * Tracked index of a decimal point, moved by keyTyped and by Backspace handling; 0 means
	 * nothing is tracked.
	 */
	private int dotPosition = 0;
	
	private boolean exponentActive = false;
	/**
	 * Tracked index of an exponent character, adjusted the same way as dotPosition.
	 */
	private int ePosition = 0;
	
	private boolean signEntered = false;
	/**
	 * Only 0 can be stored here, since a sign is accepted only with the caret at 0.
	 */
	private int signPosition = 0;
	
	private boolean signPending = false;
	private int exponentPosition = 0;
	
	private boolean digitTyped = false;
	
	private boolean suppressed = false;
	
	/**
	 * Set by keyPressed for Backspace and Delete so that the keyTyped which follows, whose
	 * character is neither digit nor sign, is let through once; keyTyped clears it.
	 */
	private boolean deleting = false;
	private boolean allowed = true;
	/**
	 * Set only through markInvalid.
	 */
	private boolean invalid;
	
	public NumericTextField() {
		addKeyListener(this);
		addCaretListener(this);
		addFocusListener(this);
	}
	
	public NumericTextField(int columns) {
		setColumns(columns);
		addKeyListener(this);
		addCaretListener(this);
		addFocusListener(this);
	}
	
	/**
	 * On each caret move, any selection that does not start at 0 is widened to the whole text, and
	 * the tracking state is reset once the text is empty.
	 */
	public final void caretUpdate(CaretEvent e) {
		final NumericTextField field = this;
		
		if (field.getSelectionStart() != field.getSelectionEnd() && field.getSelectionStart() != 0) {
			if (field.getSelectionStart() < field.getSelectionEnd()) {
				field.selectAll();
			}
		}
		
		if (new StringBuilder(field.getText()).length() == 0) {
			field.reset();
		}
	}
	
	private void resetDot() {
		dotEntered = false;
		dotPosition = 0;
	}
	
	private void resetExponent(KeyEvent e) {
		exponentActive = false;
		ePosition = 0;
	}
	
	/**
	 * Consuming the event keeps the key from reaching the document; deleting is cleared so a
	 * following keyTyped is rejected too.
	 */
	private void rejectKey(KeyEvent e) {
		e.consume();
		e.consume();
		validate();
		deleting = false;
		Toolkit.getDefaultToolkit().beep();
	}
	
	public final void focusGained(FocusEvent e) {
		selectAll();
	}

	public final void focusLost(FocusEvent e) {
	}

	/**
	 * Empty text yields 0, and a leading '+' is stripped, so "+42" gives 42 and "-7" gives -7.
	 * Text that is not a whole int, such as a lone sign, makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public final int getIntValue() {
		String text;
		if ((text = getText()).length() == 0) {
			return 0;
		}
		
		if (text.startsWith("+")) {
			text = text.substring(1, text.length());
		}
		
		return Integer.valueOf(text).intValue();
	}

	/**
	 * Runs before keyTyped. Backspace, Delete and Home are handled here, while End, Shift and the
	 * left and right arrows fall through the switch unconsumed.
	 */
	public final void keyPressed(KeyEvent e) {
		final KeyEvent event = e;
		final NumericTextField field = this;
		final char c = event.getKeyChar();
		int keyCode = event.getKeyCode();

		if (('0' <= c && c <= '9') || c == '-' || c == '+') {
			if (('0' <= c && c <= '9') || c == '-' || c == '+') {

				return;
			} else {
								
				field.rejectKey(event);
				
			}
			
		} else if (keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_END || keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_HOME) {
			switch (keyCode) {
			case KeyEvent.VK_HOME:
				// The event is left unconsumed after the caret moves.
				field.setCaretPosition(0);

				break;
				
			case KeyEvent.VK_BACK_SPACE:
				final KeyEvent e1 = event;
				final NumericTextField field2 = field;
				final StringBuilder builder;
				int caretPos;
				
				(builder = new StringBuilder(field2.getText())).length();
				
				field2.deleting = true;
				// Backspace at the very start with nothing selected has nothing to remove, so it
				// is refused.
				if (field2.getCaretPosition() == 0 && field2.getSelectionStart() == field2.getSelectionEnd()) {
					field2.rejectKey(e1);
				} else if (field2.getSelectionStart() != field2.getSelectionEnd()) {
					// Deleting a selection drops the tracked positions rather than adjusting them.
					field2.reset();
				} else if ((caretPos = field2.getCaretPosition()) > 0) {
					// Removing a digit before a tracked dot or exponent moves that position one
					// left: in "12.5" with dotPosition 2 and the caret at 1, deleting '1' leaves
					// dotPosition 1.
					if ('0' <= builder.charAt(caretPos - 1) && builder.charAt(caretPos - 1) <= '9') {
						// Refused when the caret sits at the tracked exponent and the sign or dot
						// is two places back, so the digit removed is the only one between them.
						if (builder.length() > field2.getCaretPosition()
								&& (field2.signPosition == caretPos - 2 || field2.dotPosition == caretPos - 2)
								&& field2.ePosition == field2.getCaretPosition()) {
							field2.rejectKey(e1);
						} else if (builder.length() > 0 && field2.getCaretPosition() < builder.length()) {
							if (field2.getCaretPosition() < field2.dotPosition || builder.charAt(field2.getCaretPosition()) == '.') {
								field2.dotPosition--;
							}
							
							if (field2.getCaretPosition() < field2.ePosition || builder.charAt(field2.getCaretPosition()) == 'e' || builder.charAt(field2.getCaretPosition()) == 'E') {
								field2.ePosition--;
							}
						}
					} else {
						// Removing a sign, dot or exponent character drops that marker's tracked
						// state.
						switch (builder.charAt(caretPos - 1)) {
						case '-':
						case '+':
							field2.resetSign();
							break;
							
						case '.':
							field2.resetDot();
							break;
							
						case 'e':
						case 'E':
							field2.resetExponent(e1);
							break;
							
						}
					}
				}
				
				// A caret at 0 that also equals the length means the text is already empty.
				if (field2.getCaretPosition() == builder.length()) {
					if (field2.getCaretPosition() == 0) {
						field2.reset();
					}
				}
				
				if (field2.getCaretPosition() != 0) {
					if (builder.charAt(0) == '-' || builder.charAt(0) == '+') {
						caretPos = field2.getCaretPosition();
					}
				}
				
				break;
				
			case KeyEvent.VK_DELETE:
				final KeyEvent e2 = event;
				final NumericTextField field3 = field;
				final StringBuilder str = new StringBuilder(field3.getText());

				field3.deleting = true;
				
				// Delete at the end with nothing selected has nothing to remove and is refused.
				if (field3.getCaretPosition() == str.length() && field3.getSelectionStart() == field3.getSelectionEnd()) {
					field3.rejectKey(e2);
					break;
				} else if (field3.getSelectionStart() != field3.getSelectionEnd()) {
					field3.reset();
				} else if (field3.getCaretPosition() < 0) {

					;
				} else if ('0' <= str.charAt(field3.getCaretPosition()) && str.charAt(field3.getCaretPosition()) <= '9') {

				// sign, decimal point or exponent character
				} else {
					switch (str.charAt(field3.getCaretPosition())) {
					case '-':
					case '+':
						field3.resetSign();
						break;

					case '.':
						field3.resetDot();
						break;

					case 'e':
					case 'E':
						field3.resetExponent(e2);
						break;

					}
				}
				
				// last case: gonna make the string blank
				if (field3.getCaretPosition() == 0) {
					if (str.length() == 1) {
						field3.reset();
					}
				}
				
				// Removing a leading sign lets a new sign be typed at position 0.
				if (field3.getCaretPosition() == 0) {
					if (str.charAt(field3.getCaretPosition()) == '+' || str.charAt(field3.getCaretPosition()) == '-') {
    					field3.signEntered = false;
				    }
				}
				
				// Delete anywhere before a tracked dot or exponent is consumed with a beep, even
				// after the steps above have run.
				if (field3.getCaretPosition() < field3.dotPosition) {
					field3.rejectKey(e2);
				}
				
				if (field3.getCaretPosition() < field3.ePosition) {
					field3.rejectKey(e2);
				}
				
				break;
				
			}

		} else {

			field.rejectKey(event);

		}
		
	}

	public final void keyReleased(KeyEvent e) {

	}

	/**
	 * Runs after keyPressed for each character. Digits are accepted, a sign only under the checks
	 * below, and any other character only as the one event following Backspace or Delete.
	 */
	public final void keyTyped(KeyEvent e) {
		final KeyEvent event = e;
		final NumericTextField field = this;
		
		final char c = event.getKeyChar();

		if (('0' <= c && c <= '9') || c == '-' || c == '+') {
			if ('0' <= c && c <= '9') {
				field.digitTyped = true;
			} else {
				switch (c) {
				case '+':
				case '-':
					final KeyEvent e1 = event;
					final NumericTextField field2 = field;
					
					// While marked invalid, every sign is rejected.
					if (field.invalid) {
						field2.rejectKey(e1);
						break;
					}
					
					// Example: '-' typed into "12" with the caret at 0 is kept. A second '-' is
					// then refused because signEntered is set, and a sign typed at caret 1 is
					// refused too.
					if (!field2.signEntered && field2.getCaretPosition() == 0) {
						field2.signEntered = true;
						field2.signPosition = field2.getCaretPosition();
						field2.digitTyped = true;
					} else {
						field2.rejectKey(e1);
					}
					
					break;

				default:
					field.rejectKey(event);
					break;
					
				}
			}
			
		} else {

			if (field.deleting) {
				field.deleting = false;
			} else {

				field.rejectKey(event);
				
			}
			
		}
		
		// The character is not in the text yet, so a caret before the tracked dot or exponent
		// means the insertion pushes it one right: dotPosition 2 in "12.5" with the caret at 0
		// becomes 3.
		if (field.digitTyped) {
			final NumericTextField field3 = field;
			final StringBuilder builder;
			
			if ((builder = new StringBuilder(field3.getText())).length() > 0 && field3.getCaretPosition() < builder.length()) {
				// -- Decimal point
				if (field3.getCaretPosition() < field3.dotPosition || builder.charAt(field3.getCaretPosition()) == '.') {
					field3.dotPosition++;
				}
				
				if (field3.getCaretPosition() < field3.ePosition || builder.charAt(field3.getCaretPosition()) == 'e' || builder.charAt(field3.getCaretPosition()) == 'E') {
					field3.ePosition++;
				}
			}
			
			field3.digitTyped = false;
		}
	}
	
	/**
	 * Returns the tracking flags to their starting values and zeros the dot and exponent
	 * positions; the text is left as it is.
	 */
	private void reset() {
		// Decimal point
		dotEntered = false;
		dotPosition = 0;
		
		// Exponent
		exponentActive = false;
		ePosition = 0;
		
		// Sign
		signEntered = false;
		exponentPosition = 0;
		
		signPending = false;
		exponentPosition = 0;
		
		digitTyped = false;
		suppressed = false;
		
		deleting = false;
		allowed = true;
		
	}

	public final void markInvalid(boolean invalid) {
		this.invalid = invalid;		
	}

	/**
	 * A caret at 0 or 1 means the removed sign was the leading one (Delete at 0, Backspace at 1),
	 * so the leading-sign state is cleared; any later position clears the pending state instead.
	 */
	private void resetSign() {
		if (getCaretPosition() <= 1) {
			signEntered = false;
			signPosition = 0;
		} else {
			signPending = false;
			exponentPosition = 0;
		}
	}

}
