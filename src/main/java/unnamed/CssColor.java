/*
 * Turns a color specification string into a java.awt.Color. A color name is first swapped for its
 * hex string from a static table. parseColor then packs rgb()/rgba() text, or a three- or
 * six-digit hex string, into one ARGB int. The constructor passes that int to Color, together with
 * whether the spec starts with "rgba". A second constructor copies only red, green and blue from
 * another Color, and toHex writes the channels back out after a '#'.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * A color parsed from a CSS color specification.
 */
public final class CssColor extends Color {

	/**
	 * Keys are lowercase with no spaces, matching how parseColor normalizes its input before the
	 * lookup; values are '#' plus six hex digits, so every named color takes the hex path below.
	 */
	private static HashMap colorNames = new HashMap();
	static {
		colorNames.put("aliceblue", "#f0f8ff");
		colorNames.put("antiquewhite", "#faebd7");
		colorNames.put("aqua", "#00ffff");
		colorNames.put("aquamarine", "#7fffd4");
		colorNames.put("azure", "#f0ffff");
		colorNames.put("beige", "#f5f5dc");
		colorNames.put("bisque", "#ffe4c4");
		colorNames.put("black", "#000000");
		colorNames.put("blanchedalmond", "#ffebcd");
		colorNames.put("blue", "#0000ff");
		colorNames.put("blueviolet", "#8a2be2");
		colorNames.put("brown", "#a52a2a");
		colorNames.put("burlywood", "#deb887");
		colorNames.put("cadetblue", "#5f9ea0");
		colorNames.put("chartreuse", "#7fff00");
		colorNames.put("chocolate", "#d2691e");
		colorNames.put("coral", "#ff7f50");
		colorNames.put("cornflowerblue", "#6495ed");
		colorNames.put("cornsilk", "#fff8dc");
		colorNames.put("crimson", "#dc143c");
		colorNames.put("cyan", "#00ffff");
		colorNames.put("darkblue", "#00008b");
		colorNames.put("darkcyan", "#008b8b");
		colorNames.put("darkgoldenrod", "#b8860b");
		colorNames.put("darkgray", "#a9a9a9");
		colorNames.put("darkgreen", "#006400");
		colorNames.put("darkkhaki", "#bdb76b");
		colorNames.put("darkmagenta", "#8b008b");
		colorNames.put("darkolivegreen", "#556b2f");
		colorNames.put("darkorange", "#ff8c00");
		colorNames.put("darkorchid", "#9932cc");
		colorNames.put("darkred", "#8b0000");
		colorNames.put("darksalmon", "#e9967a");
		colorNames.put("darkseagreen", "#8fbc8f");
		colorNames.put("darkslateblue", "#483d8b");
		colorNames.put("darkslategray", "#2f4f4f");
		colorNames.put("darkturquoise", "#00ced1");
		colorNames.put("darkviolet", "#9400d3");
		colorNames.put("deeppink", "#ff1493");
		colorNames.put("deepskyblue", "#00bfff");
		colorNames.put("dimgray", "#696969");
		colorNames.put("dodgerblue", "#1e90ff");
		colorNames.put("firebrick", "#b22222");
		colorNames.put("floralwhite", "#fffaf0");
		colorNames.put("forestgreen", "#228b22");
		colorNames.put("fuchsia", "#ff00ff");
		colorNames.put("gainsboro", "#dcdcdc");
		colorNames.put("ghostwhite", "#f8f8ff");
		colorNames.put("gold", "#ffd700");
		colorNames.put("goldenrod", "#daa520");
		colorNames.put("gray", "#808080");
		colorNames.put("green", "#008000");
		colorNames.put("greenyellow", "#adff2f");
		colorNames.put("honeydew", "#f0fff0");
		colorNames.put("hotpink", "#ff69b4");
		colorNames.put("indianred", "#cd5c5c");
		colorNames.put("indigo", "#4b0082");
		colorNames.put("ivory", "#fffff0");
		colorNames.put("khaki", "#f0e68c");
		colorNames.put("lavender", "#e6e6fa");
		colorNames.put("lavenderblush", "#fff0f5");
		colorNames.put("lawngreen", "#7cfc00");
		colorNames.put("lemonchiffon", "#fffacd");
		colorNames.put("lightblue", "#add8e6");
		colorNames.put("lightcoral", "#f08080");
		colorNames.put("lightcyan", "#e0ffff");
		colorNames.put("lightgoldenrodyellow", "#fafad2");
		colorNames.put("lightgrey", "#d3d3d3");
		colorNames.put("lightgreen", "#90ee90");
		colorNames.put("lightpink", "#ffb6c1");
		colorNames.put("lightsalmon", "#ffa07a");
		colorNames.put("lightseagreen", "#20b2aa");
		colorNames.put("lightskyblue", "#87cefa");
		colorNames.put("lightslategray", "#778899");
		colorNames.put("lightsteelblue", "#b0c4de");
		colorNames.put("lightyellow", "#ffffe0");
		colorNames.put("lime", "#00ff00");
		colorNames.put("limegreen", "#32cd32");
		colorNames.put("linen", "#faf0e6");
		colorNames.put("magenta", "#ff00ff");
		colorNames.put("maroon", "#800000");
		colorNames.put("mediumaquamarine", "#66cdaa");
		colorNames.put("mediumblue", "#0000cd");
		colorNames.put("mediumorchid", "#ba55d3");
		colorNames.put("mediumpurple", "#9370d8");
		colorNames.put("mediumseagreen", "#3cb371");
		colorNames.put("mediumslateblue", "#7b68ee");
		colorNames.put("mediumspringgreen", "#00fa9a");
		colorNames.put("mediumturquoise", "#48d1cc");
		colorNames.put("mediumvioletred", "#c71585");
		colorNames.put("midnightblue", "#191970");
		colorNames.put("mintcream", "#f5fffa");
		colorNames.put("mistyrose", "#ffe4e1");
		colorNames.put("moccasin", "#ffe4b5");
		colorNames.put("navajowhite", "#ffdead");
		colorNames.put("navy", "#000080");
		colorNames.put("oldlace", "#fdf5e6");
		colorNames.put("olive", "#808000");
		colorNames.put("olivedrab", "#6b8e23");
		colorNames.put("orange", "#ffa500");
		colorNames.put("orangered", "#ff4500");
		colorNames.put("orchid", "#da70d6");
		colorNames.put("palegoldenrod", "#eee8aa");
		colorNames.put("palegreen", "#98fb98");
		colorNames.put("paleturquoise", "#afeeee");
		colorNames.put("palevioletred", "#d87093");
		colorNames.put("papayawhip", "#ffefd5");
		colorNames.put("peachpuff", "#ffdab9");
		colorNames.put("peru", "#cd853f");
		colorNames.put("pink", "#ffc0cb");
		colorNames.put("plum", "#dda0dd");
		colorNames.put("powderblue", "#b0e0e6");
		colorNames.put("purple", "#800080");
		colorNames.put("red", "#ff0000");
		colorNames.put("rosybrown", "#bc8f8f");
		colorNames.put("royalblue", "#4169e1");
		colorNames.put("saddlebrown", "#8b4513");
		colorNames.put("salmon", "#fa8072");
		colorNames.put("sandybrown", "#f4a460");
		colorNames.put("seagreen", "#2e8b57");
		colorNames.put("seashell", "#fff5ee");
		colorNames.put("sienna", "#a0522d");
		colorNames.put("silver", "#c0c0c0");
		colorNames.put("skyblue", "#87ceeb");
		colorNames.put("slateblue", "#6a5acd");
		colorNames.put("slategray", "#708090");
		colorNames.put("snow", "#fffafa");
		colorNames.put("springgreen", "#00ff7f");
		colorNames.put("steelblue", "#4682b4");
		colorNames.put("tan", "#d2b48c");
		colorNames.put("teal", "#008080");
		colorNames.put("thistle", "#d8bfd8");
		colorNames.put("tomato", "#ff6347");
		colorNames.put("turquoise", "#40e0d0");
		colorNames.put("violet", "#ee82ee");
		colorNames.put("wheat", "#f5deb3");
		colorNames.put("white", "#ffffff");
		colorNames.put("whitesmoke", "#f5f5f5");
		colorNames.put("yellow", "#ffff00");
		colorNames.put("yellowgreen", "#9acd32");

	}

	/**
	 * Returns alpha<<24 | red<<16 | green<<8 | blue. Null, blank, or hex whose length is not 3 or
	 * 6 after stripping '#' yields 0. Non-numeric parts throw NumberFormatException.
	 */
	private static int parseColor(String color) {
		if (color == null)
			return 0;

		// All spaces go first, so "rgb( 1, 2, 3 )" and "light blue" reach later steps as
		// "rgb(1,2,3)" and "lightblue".
		color = color.replaceAll(" ", "");
		if (color.length() == 0)
			return 0;

		// Lowercasing before the table lookup makes names and the rgb prefix case-insensitive.
		color = color.toLowerCase();

		if (colorNames.containsKey(color))
			color = (String) colorNames.get(color);

		if (color.startsWith("rgb")) {
			// Splitting on parentheses and commas yields the prefix, three channels and an
			// optional alpha; the first token, "rgb" or "rgba", is discarded.
			StringTokenizer st = new StringTokenizer(color, "( ,)");
			st.nextToken();
			int r = Integer.parseInt(st.nextToken());
			int g = Integer.parseInt(st.nextToken());
			int b = Integer.parseInt(st.nextToken());
			int a = 255;
			// A fourth value with a decimal point is a fraction of 255, e.g. "0.5" gives
			// Math.round(127.5) = 128; without one it is taken as-is, so "1" gives alpha 1.
			if (st.hasMoreTokens()) {
				String alphaString = st.nextToken();
				if (alphaString.contains("."))
					a = Math.round(255.0f * Float.parseFloat(alphaString));
				else
					a = Integer.parseInt(alphaString);
			}
			// Each value keeps only its low eight bits, so 300 becomes 44; an alpha of 128 or more
			// sets the sign bit of the packed int.
			a = a & 0xFF;
			int rgba = (a << 24) + ((r & 0xFF) << 16) + ((g & 0xFF) << 8) + (b & 0xFF);
			return rgba;
		}
		if (color.startsWith("#"))
			color = color.substring(1);
		// The short form doubles each digit, e.g. "abc" becomes "aabbcc".
		if (color.length() == 3) {
			StringBuilder sb = new StringBuilder();
			sb.append(color.charAt(0));
			sb.append(color.charAt(0));
			sb.append(color.charAt(1));
			sb.append(color.charAt(1));
			sb.append(color.charAt(2));
			sb.append(color.charAt(2));
			color = sb.toString();
		}
		// The top byte is 0 here, but such a spec never starts with "rgba", so the constructor's
		// Color call ignores it and the color is opaque.
		if (color.length() == 6)
			return Integer.parseInt(color, 16);
		return 0;
	}

	/**
	 * The specification exactly as passed in, before spaces are removed or case is changed; null
	 * when built from another Color.
	 */
	private final String spec;

	/**
	 * An CSS color accepts formats as:
	 * "rgb(255,255,255)", "rgba(255,255,255,1.0)", "#FFFFFF" or a color name.
	 * 
	 * @param spec
	 *            the color specification
	 */
	public CssColor(String spec) {
		// Color(int, boolean) reads the top byte as alpha only when the flag is true, so
		// "rgb(1,2,3,0.5)" is opaque while "rgba(1,2,3,0.5)" keeps alpha 128. The flag test runs
		// case-sensitively on the raw spec. A null spec passes parseColor but throws
		// NullPointerException at startsWith.
		super(parseColor(spec), spec.startsWith("rgba"));
		this.spec = spec;
	}

	/**
	 * Creates a color from the RGB components of the given color.
	 * 
	 * @param col
	 *            the source color
	 */
	public CssColor(Color col) {
		// The source alpha is dropped; the three-int Color constructor makes the copy opaque.
		super(col.getRed(), col.getGreen(), col.getBlue());
		this.spec = null;
	}

	/**
	 * Converts this color to web format hex RGB (#RRGGBB).<br>
	 * Alpha is not included.
	 *
	 * @return String
	 */
	public final String toHex() {
		// Alpha is skipped, so an rgba color and its rgb twin give the same string.
		StringBuilder sb = new StringBuilder();
		sb.append("#");
		sb.append(ByteFormatter.toHex(getRed(), 1));
		sb.append(ByteFormatter.toHex(getGreen(), 1));
		sb.append(ByteFormatter.toHex(getBlue(), 1));
		return sb.toString();
	}

}
