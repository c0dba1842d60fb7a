/*
 * An ordered JSON list backed by an ArrayList; every value stored goes through JsonObject.checked,
 * and toString writes each one with JsonObject.write.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A JSON array: an ordered list of values, written as JSON text by toString.
 */
public final class JsonArray {

	private final ArrayList<Object> values = new ArrayList<Object>();

	public JsonArray add(final Object value) throws ChemException {
		values.add(JsonObject.checked(value));
		return this;
	}

	/**
	 * Put the value at index, filling the places before it with null.
	 */
	public JsonArray set(final int index, final Object value) throws ChemException {
		if (index < 0)
			throw new ChemException("JSON array index " + index);
		// Pads with nulls up to index: set(2, x) on an empty array gives [null,null,x].
		while (values.size() <= index)
			values.add(null);
		values.set(index, JsonObject.checked(value));
		return this;
	}

	public int size() {
		return values.size();
	}

	public Object getObject(final int index) {
		// An index out of range throws IndexOutOfBoundsException.
		return values.get(index);
	}

	public JsonObject getJsonObject(final int index) throws ChemException {
		final Object value = values.get(index);
		if (!(value instanceof JsonObject))
			throw new ChemException("JSON array value " + index + " is not an object");
		return (JsonObject) value;
	}

	public double getDouble(final int index) throws ChemException {
		// Accepts numbers and numeric strings, as JsonObject.number does.
		return JsonObject.number(values.get(index), index).doubleValue();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0)
				sb.append(',');
			JsonObject.write(sb, values.get(i));
		}
		return sb.append(']').toString();
	}
}
