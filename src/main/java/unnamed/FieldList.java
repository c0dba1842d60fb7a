/*
 * Holds a fixed-length row of typed fields and writes them to an AbstractEmfWriter in order.
 * addValue and addChild fill slots in call order through one shared counter. In writeTo, type -1
 * writes the slot's raw bytes, type -2 writes the nested FieldList if there is one, and any other
 * type writes the int value with that type code.
 */
package unnamed;

public class FieldList {

	private int count = 0;
	private final int[] types;
	private final int[] values;
	private final byte[][] bytes;
	private final FieldList[] children;

	public FieldList(int[] types) {
		this.types = types;
		values = new int[types.length];
		bytes = new byte[types.length][0];
		children = new FieldList[types.length];
	}

	public final void addValue(int value) {
		// The counter is shared with addChild; more calls than types.length throw
		// ArrayIndexOutOfBoundsException.
		values[count++] = value;
	}

	public final void addChild(FieldList child) {
		children[count++] = child;
	}

	public final void writeTo(AbstractEmfWriter out, boolean sixUnits) {
		for (int i = 0; i < types.length; i++) {
			if (types[i] == -1 && bytes[i] != null) {
				out.writeBytes(bytes[i]);
			} else if (types[i] == -2) {
				if (children[i] != null)
					children[i].writeTo(out, sixUnits);
			} else
				out.writeValue(values[i], types[i], sixUnits);
		}
	}

}
