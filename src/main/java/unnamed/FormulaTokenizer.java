/*
 * Splits a text label into AtomLabel tokens without building a molecule: the inherited parse and
 * write hooks are empty, and only the token, style and message lists are used. readInput scans
 * each line once, taking element symbols or BondTypes labels, digit runs, quotes, charge signs and
 * dashes, and brackets paired through a stack. It gathers unreadable text into unknown tokens,
 * each with a message. readTokensWithRules instead cuts each line into runs whose lengths come
 * from the rules of a TextOptions, and can then split one character off the first token or off the
 * end of the first line. Both mark the first token of a line with the number of line breaks before
 * it.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Stack;

public final class FormulaTokenizer extends AbstractChemCodec {
    /**
     * Counts units in a formula: each element symbol (longest match of up to three characters) and
     * each run of digits counts one, so a two-letter symbol followed by 12 counts 2. Returns -1
     * for null or when a character starts neither, and 0 for an empty string.
     */
    public static int countAtoms(String formula) {
        if (formula == null) {
            return -1;
        }
        int atomCount = 0;
        for (int i = 0; i < formula.length(); i++) {
            if (Character.isDigit(formula.charAt(i))) {
                while (i + 1 < formula.length() &&
                        Character.isDigit(formula.charAt(i + 1))) {
                    i++;
                }
            } else if (i < formula.length() - 2 &&
                    ElementTable.symbols.containsKey(formula.substring(i, i + 3))) {
                i += 2;
            } else if (i < formula.length() - 1 &&
                    ElementTable.symbols.containsKey(formula.substring(i, i + 2))) {
                i++;
            } else if (!ElementTable.symbols.containsKey(Character.toString(formula.charAt(i)))) {
                return -1;
            }
            atomCount++;
        }
        return atomCount;
    }

    /**
     * Tokens of the last read, in line order.
     */
    private final ArrayList tokens = new ArrayList();
    /** The style runs applied by the last readTokensWithRules. */
    private final ArrayList styles = new ArrayList();

    /**
     * Does nothing; neither readInput here nor readTokensWithRules calls it.
     */
    @Override
    protected final void parseLine(StringReader s) {
    }

    public final void readTokensWithRules(InputSource in, TextOptions s) throws IOException {
        reset();
        tokens.clear();
        int lineBreaks = 0;
        styles.clear();
        // Copied so that rules used up on one line can be removed without touching the options;
        // each line starts with the first rule still unused.
        ArrayList rules = new ArrayList(s.getRules());
        BufferedReader reader = in.getReader();
        String line;
        while ((line = reader.readLine()) != null) {
            // Blank lines add no tokens but raise the break count for the next line with text.
            if (line.length() == 0) {
                lineBreaks++;
                continue;
            }
            ArrayList lineTokens = new ArrayList();
            int numRules = 0;
            int nextIndex = 0;
            for (Object o : (ArrayList<Object>) rules) {
                TextStyle3 r;
                int index;
                // Each rule's getIndex is a length: the run covers that many characters from where
                // the previous run ended, cut at the line end. For example, rule lengths 2 and 5
                // on "ab c" give the runs "ab" and " c", and the second run yields the tokens " "
                // and "c".
                if ((index = nextIndex + (r = (TextStyle3) o).getIndex()) > line.length()) {
                    index = line.length();
                }
                int startIndex = nextIndex;
                for (int i = nextIndex; i < index; i++) {
                    // Each space becomes its own token and splits the run's text around it.
                    if (line.charAt(i) == ' ') {
                        if (startIndex != i) {
                            lineTokens.add(new AtomLabel(line.substring(startIndex, i), r));
                        }
                        lineTokens.add(new AtomLabel(" ", r));
                        startIndex = i + 1;
                    }
                }
                if (startIndex != index) {
                    lineTokens.add(new AtomLabel(line.substring(startIndex, index), r));
                }
                nextIndex += r.getIndex();
                styles.add(r);
                numRules++;
                // Rules beyond the line end stay for later lines.
                if (index == line.length()) {
                    break;
                }
            }
            // Removing from the back takes off the first numRules rules without shifting the ones
            // still to be removed.
            for (int i = numRules - 1; i >= 0; i--) {
                rules.remove(i);
            }
            if (!lineTokens.isEmpty() && lineBreaks > 0) {
                ((AtomLabel) lineTokens.get(0)).setLineBreaks(lineBreaks);
            }
            tokens.addAll(lineTokens);
            // Any later line sits at least one break after this one.
            lineBreaks = 1;
        }
        if (!tokens.isEmpty()) {
            switch (s.getMode()) {
                case 0:
                    // split off the first character
                    if (((AtomLabel) tokens.get(0)).getText().length() != 1) {
                        // The first piece keeps the line breaks, so the split adds no new line.
                        AtomLabel r = (AtomLabel) tokens.remove(0);
                        AtomLabel lab = new AtomLabel(r.getText().substring(0, 1), r.getStyle());
                        lab.setLineBreaks(r.getLineBreaks());
                        AtomLabel new2Lab = new AtomLabel(r.getText().substring(1, r.getText().length()), r.getStyle());
                        tokens.add(0, lab);
                        tokens.add(1, new2Lab);
                    }
                    break;
                case 2:
                    // split off the last character of the first line
                    int tokenIndex = -1;
                    int i;
                    // The last token of the first line is the one just before the first token that
                    // carries line breaks. With a single line, it is the last token.
                    for (i = 0; i < tokens.size(); i++) {
                        if (((AtomLabel) tokens.get(i)).getLineBreaks() > 0) {
                            tokenIndex = i - 1;
                            break;
                        }
                    }
                    if (tokenIndex == -1) {
                        tokenIndex = tokens.size() - 1;
                    }
                    if (((AtomLabel) tokens.get(tokenIndex)).getText().length() != 1) {
                        AtomLabel r = (AtomLabel) tokens.remove(tokenIndex);
                        AtomLabel lab;
                        (lab = new AtomLabel(r.getText().substring(0, r.getText().length() - 1), r.getStyle())).setLineBreaks(r.getLineBreaks());
                        AtomLabel new2Lab = new AtomLabel(r.getText().substring(r.getText().length() - 1, r.getText().length()), r.getStyle());
                        // The left part keeps the breaks, and the last character follows it as a
                        // separate token.
                        tokens.add(tokenIndex, lab);
                        tokens.add(tokenIndex + 1, new2Lab);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void readInput(InputSource in) throws IOException, FormatException {
        if (in == null) {
            throw new FormatException();
        }
        reset();
        tokens.clear();
        styles.clear();
        int lineBreaks = 0;
        BufferedReader reader = in.getReader();
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.length() == 0) {
                lineBreaks++;
                continue;
            }
            ArrayList lineTokens = new ArrayList();
            int numAtoms = 0;
            Stack parents = new Stack();
            // Where a run of unreadable characters began, or -1 when no run is open.
            int uStart = -1;
            // Element tokens still covered by the last multi-unit label. It drops by one per
            // element token and may go negative.
            int countdown = -1;
            int i = 0;
            int index;
            // The do-while needs a character at i, which holds because blank lines were skipped
            // above. index is how far each step advances: 1, unless a symbol or digit run is
            // longer.
            do {
                index = 1;
                char c = line.charAt(i);
                int n = lineTokens.size();
                if (c >= 'A' && c <= 'Z' ||
                        c >= 'a' && c <= 'z') {
                    Pair p;
                    String atom;
                    // Letters that match neither an element nor a label start or extend an unknown
                    // run.
                    if ((atom = (String) (p = matchSymbolAt(line, i)).getSecond()) != null) {
                        // The flag is off while a multi-unit label's countdown runs, except for
                        // the line's second token. For example, after a label counting 3, the next
                        // two element tokens see countdown 2 and 1 and get no flag, and the third
                        // sees 0 again.
                        boolean coefficient = countdown <= 0 ||
                                lineTokens.size() == 1 && countdown > 0;
                        boolean hasElement = true;
                        // Hydrogen gets the flag only when it is the line's second element token.
                        if (atom.equals(Element3.HYDROGEN.getSymbol()) &&
                                numAtoms != 1) {
                            hasElement = false;
                        }
                        // invert(!parents.isEmpty()) is true only when no bracket is open.
                        AtomLabel token = new AtomLabel(atom, false, false, coefficient && hasElement && invert(!parents.isEmpty()));
                        // A label counting more than one unit records its count as the token's
                        // index and starts the countdown.
                        if ((Integer) p.getFirst() > 1) {
                            token.setIndex(countdown = (Integer) p.getFirst());
                        }
                        countdown--;
                        lineTokens.add(token);
                        index = atom.length();
                        numAtoms++;
                    } else {
                        if (uStart == -1) {
                            uStart = i;
                        }
                    }
                } else if (c >= '0' && c <= '9') {
                    String digits = readDigits(line, i);
                    // The third flag marks digit runs.
                    AtomLabel token = new AtomLabel(digits, false, true, false);
                    lineTokens.add(token);
                    index = digits.length();
                } else {
                    switch (c) {
                        case '\'':
                        case '\"': {
                            AtomLabel token = new AtomLabel(Character.toString(c), false, false, false);
                            lineTokens.add(token);
                            break;
                        }
                        case '{':
                        case '[':
                        case '(': {
                            AtomLabel token = new AtomLabel(Character.toString(c), false, false, invert(!parents.isEmpty()));
                            lineTokens.add(token);
                            AtomLabel newAtom = token;
                            // An open bracket waits on the stack for the next closing bracket of
                            // any kind, which then links the two both ways.
                            parents.push(newAtom);
                            break;
                        }
                        case '}':
                        case ']':
                        case ')': {
                            AtomLabel token = new AtomLabel(Character.toString(c), false, false, false);
                            lineTokens.add(token);
                            // A closing bracket with nothing open stays unlinked.
                            if (!parents.isEmpty()) {
                                AtomLabel parent = (AtomLabel) parents.pop();
                                parent.setParent(token);
                                token.setParent(parent);
                            }
                            break;
                        }
                        case '+':
                        case '⊕': {
                            AtomLabel token = new AtomLabel(Character.toString(c), true, false, false);
                            lineTokens.add(token);
                            break;
                        }
                        case '-':
                        case '–':
                        case '—':
                        case '⊖': {
                            // A dash gets the same flag as a plus sign only as the line's last
                            // character; elsewhere it is a plain token.
                            if (i == line.length() - 1) {
                                AtomLabel token = new AtomLabel(Character.toString(c), true, false, false);
                                lineTokens.add(token);
                                break;
                            }
                            AtomLabel token = new AtomLabel(Character.toString(c), false, false, false);
                            lineTokens.add(token);
                            break;
                        }
                        case '=': {
                            AtomLabel token = new AtomLabel(Character.toString(c), false, false, false);
                            lineTokens.add(token);
                            break;
                        }
                        default: {
                            if (uStart == -1) {
                                uStart = i;
                            }
                            break;
                        }
                    }
                }
                // When this step added a token while an unknown run is open, the run up to i is
                // inserted before the new token with a severity-1 message, and the run is closed.
                if (lineTokens.size() != n && uStart != -1) {
                    String uText = line.substring(uStart, i);
                    lineTokens.add(n, new AtomLabel(uText, false, false, invert(!parents.isEmpty())));
                    addMessage(new ParseMessage("Unknown Token: " + uText, 1, uStart));
                    uStart = -1;
                }
            } while ((i += index) < line.length());
            // An unknown run that reaches the line end is flushed here.
            if (uStart != -1) {
                String uText = line.substring(uStart, i);
                lineTokens.add(new AtomLabel(uText, false, false, invert(!parents.isEmpty())));
                addMessage(new ParseMessage("Unknown Token: " + uText, 1, uStart));
            }
            if (lineTokens.isEmpty()) {
                lineTokens.add(new AtomLabel(line, false, false, false));
            }
            if (!lineTokens.isEmpty() && lineBreaks > 0) {
                ((AtomLabel) lineTokens.get(0)).setLineBreaks(lineBreaks);
            }
            tokens.addAll(lineTokens);
            lineBreaks = 1;
        }
        in.close();
    }

    /**
     * Finds the longest element symbol of up to three characters starting at idx, and the longest
     * matching BondTypes label its order allows. The Pair's first value is the label's unit count
     * from countAtoms; the second is the text to use.
     */
    private static Pair matchSymbolAt(String s, int idx) {
        char c = s.charAt(idx);
        String symbol = null;
        if (idx < s.length() - 2 &&
                ElementTable.symbols.containsKey(s.substring(idx, idx + 3))) {
            symbol = s.substring(idx, idx + 3);
        } else if (idx < s.length() - 1 &&
                ElementTable.symbols.containsKey(s.substring(idx, idx + 2))) {
            symbol = s.substring(idx, idx + 2);
        } else if (ElementTable.symbols.containsKey(Character.toString(c))) {
            symbol = Character.toString(c);
        }
        String bond = null;
        for (String key : (ArrayList<String>) BondTypes.labels()) {
            if (idx + key.length() <= s.length()) {
                String subString = s.substring(idx, idx + key.length());
                if (key.equals(subString) &&
                        (bond == null || key.length() > bond.length())) {
                    BondTypes r;
                    // A label of order above 1 always counts. Order 1 counts only at idx 0, at the
                    // end of the string or before a non-letter, and order 0 only when the label is
                    // the whole string.
                    if ((r = BondTypes.byLabel(key)).getOrder() > 1 ||
                            r.getOrder() == 1 &&
                                    (idx + key.length() == s.length() ||
                                            !Character.isLetter(s.charAt(idx + key.length())) ||
                                            idx == 0) ||
                            r.getOrder() == 0 &&
                                    key.length() == s.length()) {
                        bond = subString;
                    }
                    // D and T are taken whenever they match and are longer than any label found so
                    // far.
                    if (key.equals("D") ||
                            key.equals("T")) {
                        if (key.equals(subString)) {
                            bond = subString;
                        }
                    }
                }
            }
        }
        int cnt = countAtoms(bond);
        // A label of at most one unit, or one that countAtoms rejects, wins over the element
        // symbol only when it is longer. Both cases return -1 as the count.
        if (bond != null &&
                cnt <= 1) {
            if (symbol != null && bond.length() <= symbol.length()) {
                return new Pair(-1, symbol);
            }
            return new Pair(-1, bond);
        }
        // Otherwise, including when no label matched, the element symbol is returned (possibly
        // null), together with the count, which is -1 when there is no label.
        return new Pair(cnt, symbol);
    }

    @Override
    protected final void finish() {
    }

    /**
     * Plain negation.
     */
    private static boolean invert(boolean b) {
        return b ? false : true;
    }

    /**
     * The writing hooks return empty text, so a write through this class gets nothing from them.
     */
    @Override
    protected final String writeAtom(Atom3 atom) {
        return "";
    }

    @Override
    protected final String writeRingClosure(int ringNumber, boolean newRingNumber) {
        return "";
    }

    @Override
    protected final String writeBond(Bond2 sub) {
        return "";
    }

    @Override
    protected final String writeSuffix() {
        return "";
    }

    public final ArrayList getTokens() {
        // Returns the live list, which the next read clears.
        return tokens;
    }

    public final ArrayList getStyles() {
        return styles;
    }

    public final ArrayList getMessages() {
        // Returns the live list, which reset clears at the start of each read.
        return messages;
    }

    /** The first message of the last read that stopped parsing (severity 0), or null. */
    public final ParseMessage getError() {
        for (Object m : messages) {
            if (((ParseMessage) m).getSeverity() == 0) {
                return (ParseMessage) m;
            }
        }
        return null;
    }

    /** A label in square brackets, such as [NH4], names its hydrogens itself. */
    public final boolean isBracketed() {
        return !tokens.isEmpty() && "[".equals(((AtomLabel) tokens.get(0)).getText());
    }

    @Override
    protected final void layoutCoordinates(ArrayList atoms, ArrayList bonds) {
    }
}
