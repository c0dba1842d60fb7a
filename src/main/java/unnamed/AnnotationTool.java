package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Stamps annotations on atoms: in mode 2 an electron attribute (single electron, electron pair,
 * radical cation or anion, pair bar, asterisk, partial charges), in mode 3 the next label of a
 * counting series (a, b, ...; alpha, beta, ...; 1, 2, ...; I, II, ...). The pointer marks the
 * atom under it and a click stamps it, as one undoable edit.
 */
public final class AnnotationTool extends AbstractEditMode {

	private int mode = 2;
	private int attributeType;
	private char incrementType = '1';
	private int index;

	public AnnotationTool(EditorApp context) {
		super(context);
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}

	public final void setIncrementType(char incrementType) {
		this.incrementType = incrementType;
	}

	public final void setStartIndex(int index) {
		this.index = index;
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		context.getHoverPicker().pick(snapToGrid(e.getX()), snapToGrid(e.getY()), true, false, false, false);
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
		if (!(context.getDocument().getEditState().secondary instanceof DrawableAtom)) {
			return;
		}
		final DrawableAtom atom = (DrawableAtom) context.getDocument().getEditState().secondary;
		// The annotation goes into the widest gap between the atom's bonds.
		final double[] angles = ImageFileDialogs.nodeAngles(atom);
		final double angle = angles.length == 0 ? Math.PI / 4 : ImageFileDialogs.dominantAngles(angles)[0];
		final float x = atom.getCoordinates().x + 8 * (float) Math.cos(angle);
		final float y = atom.getCoordinates().y - 8 * (float) Math.sin(angle);
		final ArrayList added = new ArrayList();
		if (mode == 3) {
			added.add(new TextAttribute("Label", x, y, nextLabel(), atom));
			index++;
		} else {
			switch (attributeType) {
				case 0:
				case 1:
					added.add(new Connector(x, y, attributeType + 1, atom));
					break;
				case 2:
				case 3:
					added.add(new Connector(x, y, 1, atom));
					added.add(new ChargeMarker(x + 4, y, attributeType == 2 ? 1 : -1, atom));
					break;
				case 4:
					added.add(new TextAttribute("Electron Pair", x, y, "\u2014", atom));
					break;
				case 5:
					added.add(new TextAttribute("Label", x, y, "*", atom));
					break;
				default:
					added.add(new TextAttribute("Label", x, y, CaseLetter.DELTA.getSymbol() + (attributeType == 6 ? "+" : "\u2013"), atom));
					break;
			}
		}
		final AddAnnotationsEdit edit = new AddAnnotationsEdit(context, atom, added);
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		context.onUpdate();
	}

	/** The label of the current index in the chosen series, e.g. index 2 gives c, gamma, 3 or III. */
	private String nextLabel() {
		switch (incrementType) {
			case 'a':
				return String.valueOf((char) ('a' + index % 26));
			case '\u03b1':
				return String.valueOf((char) ('\u03b1' + index % 24 + (index % 24 > 16 ? 1 : 0)));
			case 'I': {
				final int[] values = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
				final String[] numerals = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
				final StringBuilder roman = new StringBuilder();
				int n = index + 1;
				for (int i = 0; i < values.length; i++) {
					for (; n >= values[i]; n -= values[i]) {
						roman.append(numerals[i]);
					}
				}
				return roman.toString();
			}
			default:
				return Integer.toString(index + 1);
		}
	}

	@Override
	protected final void onCancel() {
		context.getCursors().useLabelCursor();
	}

	@Override
	protected final void onFinish() {
		clearHoverState();
	}

	@Override
	protected final void onDeactivate() {
		clearHoverState();
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
	}

	@Override
	protected final void paintTool(Graphics2D g) {
	}

	/** Puts the stamped annotations on the atom; restore takes them off again. */
	private static final class AddAnnotationsEdit extends Perspective {
		private final DrawableAtom atom;
		private final ArrayList annotations;

		AddAnnotationsEdit(EditorApp app, DrawableAtom atom, ArrayList annotations) {
			super(app);
			this.atom = atom;
			this.annotations = annotations;
		}

		@Override
		public final void apply() {
			this.atom.getAttachments().addAll(this.annotations);
		}

		@Override
		public final void restore() {
			this.atom.getAttachments().removeAll(this.annotations);
		}

		@Override
		public final String describe() {
			return "Added " + ((TextAttribute) this.annotations.get(0)).getLabel().toLowerCase();
		}
	}
}
