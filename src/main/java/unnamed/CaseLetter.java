/*
 * Maps Greek characters to and from HTML entity text. Each constant pairs an upper- and a
 * lower-case character with an entity name, and escape and unescape walk the constants to convert
 * whole strings. Escaping writes the entity for the lower form, and the same name with a
 * capitalised first letter for the upper form; decode reads both back and also handles a few fixed
 * and numeric entities.
 */
package unnamed;

/**
 * The Greek letters offered in text, each with its upper- and lower-case form (a space where a form
 * does not exist) and its HTML entity name. The regular letters come first in alphabetical order,
 * then the variant forms. Rich text stores them as entities, which escape and unescape convert.
 */
public enum CaseLetter {
    ALPHA('\u0391', '\u03B1', "Alpha", "alpha", true),
    BETA('\u0392', '\u03B2', "Beta", "beta", true),
    GAMMA('\u0393', '\u03B3', "Gamma", "gamma", true),
    DELTA('\u0394', '\u03B4', "Delta", "delta", true),
    EPSILON('\u0395', '\u03B5', "Epsilon", "epsilon", true),
    ZETA('\u0396', '\u03B6', "Zeta", "zeta", true),
    ETA('\u0397', '\u03B7', "Eta", "eta", true),
    THETA('\u0398', '\u03B8', "Theta", "theta", true),
    IOTA('\u0399', '\u03B9', "Iota", "iota", true),
    KAPPA('\u039A', '\u03BA', "Kappa", "kappa", true),
    LAMBDA('\u039B', '\u03BB', "Lambda", "lambda", true),
    MU('\u039C', '\u03BC', "Mu", "mu", true),
    NU('\u039D', '\u03BD', "Nu", "nu", true),
    XI('\u039E', '\u03BE', "Xi", "xi", true),
    OMICRON('\u039F', '\u03BF', "Omicron", "omicron", true),
    PI('\u03A0', '\u03C0', "Pi", "pi", true),
    RHO('\u03A1', '\u03C1', "Rho", "rho", true),
    SIGMA('\u03A3', '\u03C3', "Sigma", "sigma", true),
    TAU('\u03A4', '\u03C4', "Tau", "tau", true),
    UPSILON('\u03A5', '\u03C5', "Upsilon", "upsilon", true),
    PHI('\u03A6', '\u03C6', "Phi", "phi", true),
    CHI('\u03A7', '\u03C7', "Chi", "chi", true),
    PSI('\u03A8', '\u03C8', "Psi", "psi", true),
    OMEGA('\u03A9', '\u03C9', "Omega", "omega", true),
    /**
     * From here on a space fills each missing form, so escape, decode and the symbol getters all
     * have to allow for that placeholder.
     */
    FINAL_SIGMA(' ', '\u03C2', "Final Sigma", "sigmaf", false),
    THETA_SYMBOL(' ', '\u03D1', "Theta Symbol", "thetasym", false),
    UPSILON_WITH_HOOK('\u03D2', ' ', "Upsilon with Hook", "upsih", false),
    PI_SYMBOL(' ', '\u03D6', "Pi Symbol", "piv", false);

    private static final CaseLetter[] ALL = values();

    private final char upper;
    private final char lower;
    private final String name;
    private final String entity;
    private final boolean regular;

    CaseLetter(char upper, char lower, String name, String entity, boolean regular) {
        this.upper = upper;
        this.lower = lower;
        this.name = name;
        this.entity = entity;
        this.regular = regular;
    }

    public static CaseLetter[] all() {
        return ALL;
    }

    public char getUpper() {
        return upper;
    }

    public char getLower() {
        return lower;
    }

    /** The lower-case form, as used for units and labels. */
    public char getSymbol() {
        return lower;
    }

    /**
     * Same as getSymbol; for UPSILON_WITH_HOOK, which has only an upper form, both return the
     * space placeholder.
     */
    public char getChar() {
        return lower;
    }

    public String getName() {
        return name;
    }

    public boolean isRegular() {
        return regular;
    }

    /** The text with &amp;, &lt;, &gt; and the Greek letters written as HTML entities. */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String replacement = null;
            switch (c) {
                case '&':
                    replacement = "&amp;";
                    break;
                case '<':
                    replacement = "&lt;";
                    break;
                case '>':
                    replacement = "&gt;";
                    break;
                // A space must not reach the letter scan below, where it would match the
                // placeholder forms of the variants and come out as "&Piv;", the last such match.
                case ' ':
                    break;
                default:
                    // The scan does not stop at a match, so the last matching constant wins; a
                    // character that is no Greek letter keeps replacement null and is copied as it
                    // is.
                    for (CaseLetter letter : ALL) {
                        if (c == letter.lower) {
                            replacement = "&" + letter.entity + ";";
                        } else if (c == letter.upper) {
                            replacement = "&" + Character.toUpperCase(letter.entity.charAt(0)) + letter.entity.substring(1) + ";";
                        }
                    }
            }
            if (replacement != null) {
                sb.append(replacement);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The text with its entities replaced by characters: the Greek letters, &amp;, &lt;, &gt;,
     * &quot;, &nbsp; and numeric entities. Unknown entities stay as written.
     */
    public static String unescape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Only an ampersand with a semicolon somewhere after it can start an entity; any other
            // ampersand is copied as one character.
            int end = c == '&' ? text.indexOf(';', i) : -1;
            String value = end > i ? decode(text.substring(i + 1, end)) : null;
            if (value != null) {
                sb.append(value);
                i = end + 1;
            } else {
                // When decode returns null, only the ampersand is copied and the scan resumes
                // after it, so an unknown entity such as "&foo;" stays in the output unchanged.
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static String decode(String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "nbsp":
                return "\u00A0";
        }
        if (entity.startsWith("#")) {
            try {
                // Both "#65" and "#x41" decode to code point 65, the letter A; the x may be in
                // either case.
                boolean hex = entity.startsWith("#x") || entity.startsWith("#X");
                return new String(Character.toChars(Integer.parseInt(entity.substring(hex ? 2 : 1), hex ? 16 : 10)));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        for (CaseLetter letter : ALL) {
            // An exact lower-case name gives the lower form, as "sigmaf" gives the final sigma; a
            // name whose only form is upper, like "upsih", falls through.
            if (entity.equals(letter.entity) && letter.lower != ' ') {
                return String.valueOf(letter.lower);
            }
            // A spelling that differs only in case and starts upper-case gives the upper form, so
            // "Alpha" and "ALPHA" both give U+0391. "Sigmaf" finds only the space placeholder, so
            // it decodes to nothing.
            if (entity.equalsIgnoreCase(letter.entity) && Character.isUpperCase(entity.charAt(0)) && letter.upper != ' ') {
                return String.valueOf(letter.upper);
            }
        }
        return null;
    }
}
