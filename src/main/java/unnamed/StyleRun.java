/*
 * Formatting for a run of text from a start offset: a size, a colour index, a flags value and the
 * TextStyle values decoded from an attribute bit mask, whose bits totalBits adds back up.
 */
package unnamed;

import java.util.ArrayList;

public final class StyleRun {
	private final int startOffset;
	private final float size;
	private final int colorIndex;
	private final ArrayList styles = new ArrayList();
	private int flags;

	public StyleRun(int start, int visualAttributes, float size, int colorNum) {
		this.startOffset = start;
		this.size = size;
		// A colour number of -1 becomes index 0.
		this.colorIndex = colorNum == -1 ? 0 : colorNum;
		int attrib = visualAttributes;

		TextStyle style;
		// Styles are taken greedily from the largest bit value down: 99 gives FORMULA (96), ITALIC
		// (2), BOLD (1) and PLAIN (0), so 96 decodes as FORMULA rather than SUBSCRIPT plus
		// SUPERSCRIPT; a negative mask gives no styles.
		for (int i = TextStyle.allStyles().length - 1; i >= 0; i--) {
			style = TextStyle.allStyles()[i];
			if (attrib >= style.getBits()) {
				styles.add(style);
				attrib -= style.getBits();
			}
		}
	}

	public final int totalBits() {
		int total = 0;
		for (TextStyle style : (ArrayList<TextStyle>) styles)
			total += style.getBits();
		return total;
	}

	public final int getStart() {
		return startOffset;
	}

	public final float getSize() {
		return size;
	}

	public final int getColorIndex() {
		return colorIndex;
	}

	public final ArrayList getStyles() {
		return styles;
	}

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}
}
