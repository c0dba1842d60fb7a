/*
 * Holds JSON objects as an insertion-ordered map and converts them to and from text. Parsing goes
 * through the nested JsonReader, a recursive reader that walks the string with one moving position
 * and builds JsonObject and JsonArray values directly. Writing goes the other way through the
 * static write, which JsonArray also uses, so both types share one set of number and string rules.
 * The getters split into get, which returns null for a missing name, and the typed ones, which
 * fail through found.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: named values kept in the order they were put, read from and written to JSON text.
 * Values are strings, numbers, booleans, null, JsonObject and JsonArray.
 */
public final class JsonObject {

	/**
	 * LinkedHashMap keeps the order of first insertion; putting an existing name replaces its
	 * value in place.
	 */
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public JsonObject() {
	}

	/**
	 * Parse JSON text that holds one object.
	 */
	public JsonObject(final String text) throws ChemException {
		final JsonReader reader = new JsonReader(text);
		// One value, then only whitespace: expectEnd refuses trailing text, and a top-level array
		// or scalar is refused below.
		final Object value = reader.readValue();
		reader.expectEnd();
		if (!(value instanceof JsonObject))
			throw new ChemException("JSON text does not hold an object");
		values.putAll(((JsonObject) value).values);
	}

	/**
	 * The names of the object's values, or null when it has none.
	 */
	public static String[] keys(final JsonObject object) {
		// An empty object gives null, not an empty array.
		return object.values.isEmpty() ? null : object.values.keySet().toArray(new String[0]);
	}

	public JsonObject put(final String key, final Object value) throws ChemException {
		if (key == null)
			throw new ChemException("JSON name is null");
		// A null value is allowed and is written as null.
		values.put(key, checked(value));
		return this;
	}

	public boolean has(final String key) {
		return values.containsKey(key);
	}

	/** The value under key, or null if there is none. */
	public Object get(final String key) {
		return values.get(key);
	}

	public String getString(final String key) throws ChemException {
		final Object value = found(key);
		if (value instanceof JsonObject || value instanceof JsonArray)
			throw new ChemException("JSON value " + key + " is not a string");
		// Numbers and booleans come back as text, and a null value as the string "null".
		return String.valueOf(value);
	}

	public int getInt(final String key) throws ChemException {
		// intValue truncates, so 2.9 gives 2; numeric strings are accepted too.
		return number(found(key), key).intValue();
	}

	public double getDouble(final String key) throws ChemException {
		return number(found(key), key).doubleValue();
	}

	/**
	 * Tells a missing name, which throws, from a name holding null, which returns null.
	 */
	private Object found(final String key) throws ChemException {
		if (!values.containsKey(key))
			throw new ChemException("JSON value " + key + " not found");
		return values.get(key);
	}

	/**
	 * Strings are parsed as doubles, so "1.5" gives 1.5; where only names the value in the
	 * message.
	 */
	static Number number(final Object value, final Object where) throws ChemException {
		if (value instanceof Number)
			return (Number) value;
		try {
			return Double.valueOf(String.valueOf(value));
		} catch (final NumberFormatException e) {
			throw new ChemException("JSON value " + where + " is not a number");
		}
	}

	/** Numbers JSON can't write are refused. */
	static Object checked(final Object value) throws ChemException {
		// NaN and infinities are refused because JSON text has no way to write them.
		if (value instanceof Number && (Double.isNaN(((Number) value).doubleValue()) || Double.isInfinite(((Number) value).doubleValue())))
			throw new ChemException("JSON does not allow " + value);
		return value;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("{");
		for (final Map.Entry<String, Object> entry : values.entrySet()) {
			// The length passes 1 once an entry is written, so commas go only between entries.
			if (sb.length() > 1)
				sb.append(',');
			write(sb, entry.getKey());
			sb.append(':');
			write(sb, entry.getValue());
		}
		return sb.append('}').toString();
	}

	static void write(final StringBuilder sb, final Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Number) {
			final double d = ((Number) value).doubleValue();
			// Whole numbers below 1e15 in size are written without a fraction, so 3.0 gives "3"; a
			// Float keeps its own shorter text, so 0.1f gives "0.1".
			if (d == Math.rint(d) && Math.abs(d) < 1e15)
				sb.append((long) d);
			else
				sb.append(value instanceof Float ? Float.toString((Float) value) : Double.toString(d));
		} else if (value instanceof Boolean || value instanceof JsonObject || value instanceof JsonArray) {
			sb.append(value);
		} else {
			// Any other object is written as its toString in quotes.
			final String s = value.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				final char c = s.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == '<' && i + 1 < s.length() && s.charAt(i + 1) == '/')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	/**
	 * Reads JSON text value by value.
	 */
	private static final class JsonReader {
		private final String text;
		/**
		 * Index of the next unread character; it only moves forward.
		 */
		private int pos;

		JsonReader(final String text) {
			this.text = text;
		}

		/**
		 * Skips whitespace first, so tokens may be spaced freely.
		 */
		private char next() throws ChemException {
			skipSpace();
			if (pos >= text.length())
				throw new ChemException("JSON text ends too early");
			return text.charAt(pos++);
		}

		private void skipSpace() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
		}

		void expectEnd() throws ChemException {
			skipSpace();
			if (pos < text.length())
				throw new ChemException("Unexpected JSON text at " + pos);
		}

		Object readValue() throws ChemException {
			final char c = next();
			switch (c) {
			case '{': {
				final JsonObject object = new JsonObject();
				skipSpace();
				// An empty object is handled here because the loop below needs at least one name.
				if (pos < text.length() && text.charAt(pos) == '}') {
					pos++;
					return object;
				}
				do {
					if (next() != '"')
						throw new ChemException("JSON name expected at " + pos);
					final String key = readString();
					if (next() != ':')
						throw new ChemException("':' expected at " + pos);
					// A repeated name keeps its first position and its last value.
					object.values.put(key, readValue());
				} while (separator('}'));
				return object;
			}
			case '[': {
				final JsonArray array = new JsonArray();
				skipSpace();
				if (pos < text.length() && text.charAt(pos) == ']') {
					pos++;
					return array;
				}
				do {
					array.add(readValue());
				} while (separator(']'));
				return array;
			}
			case '"':
				return readString();
			default:
				// The first character was already consumed by next, hence pos - 1; the word runs
				// to the next delimiter or whitespace.
				final int start = pos - 1;
				while (pos < text.length() && ",:]} \t\r\n".indexOf(text.charAt(pos)) < 0)
					pos++;
				final String word = text.substring(start, pos);
				if (word.equals("true"))
					return Boolean.TRUE;
				if (word.equals("false"))
					return Boolean.FALSE;
				if (word.equals("null"))
					return null;
				try {
					// Up to nine digits always fit an int, so "12" gives an Integer, while
					// "1234567890" or "1.5e3" gives a Double.
					if (word.matches("-?\\d{1,9}"))
						return Integer.valueOf(word);
					return Double.valueOf(word);
				} catch (final NumberFormatException e) {
					throw new ChemException("Bad JSON value " + word);
				}
			}
		}

		/** True after a comma, false after the closing character. */
		private boolean separator(final char close) throws ChemException {
			final char c = next();
			if (c == ',')
				return true;
			if (c == close)
				return false;
			throw new ChemException("',' or '" + close + "' expected at " + pos);
		}

		/**
		 * Called after the opening quote; returns at the first quote that is not escaped.
		 */
		private String readString() throws ChemException {
			final StringBuilder sb = new StringBuilder();
			while (true) {
				if (pos >= text.length())
					throw new ChemException("Unterminated JSON string");
				final char c = text.charAt(pos++);
				if (c == '"')
					return sb.toString();
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				if (pos >= text.length())
					throw new ChemException("Unterminated JSON string");
				final char e = text.charAt(pos++);
				// An escaped quote, backslash or slash falls to default, which keeps the character
				// itself.
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					if (pos + 4 > text.length())
						throw new ChemException("Bad JSON escape");
					try {
						sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					} catch (final NumberFormatException x) {
						throw new ChemException("Bad JSON escape");
					}
					pos += 4;
					break;
				default: sb.append(e);
				}
			}
		}
	}
}
