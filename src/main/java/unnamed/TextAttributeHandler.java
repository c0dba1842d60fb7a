package unnamed;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The character styles of one rich text pane being edited: family, size, bold, italic, colour,
 * underline, strike-through, sub- and superscript and highlight. It turns the pane's runs into
 * TextOptions and back, and keeps the text style toolbar in step with the caret. The static
 * methods act on the pane of the editor that is open now, as the toolbar's buttons do.
 */
public final class TextAttributeHandler {
    private final JTextPane pane;
    private final EditorApp app;
    private final FontFamilyAttribute families;
    private final FontSizeStyle sizes;
    private final BoldAttribute bold;
    private final CharacterStyle italic;
    private final ColorAttribute color;
    private final UnderlineStyle underline;
    private final StrikeThroughStyle strikeThrough;
    private final SubscriptStyle subscript;
    private final SuperscriptStyle superscript;
    private final BackgroundHighlightStyle highlight;
    private TextStyleControls stylePanel;

    public TextAttributeHandler(JTextPane pane, EditorApp app) {
        this.pane = pane;
        this.app = app;
        this.families = new FontFamilyAttribute(pane);
        this.sizes = new FontSizeStyle(pane);
        this.bold = new BoldAttribute(pane);
        this.italic = new CharacterStyle(pane, StyleConstants.Italic) {
            @Override
            protected void applyStyle(Object value) {
                StyleConstants.setItalic(attributes, (Boolean) value);
            }

            /** A missing value reads as false. */
            @Override
            public Object getValueAt(int offset) {
                return Boolean.TRUE.equals(super.getValueAt(offset));
            }
        };
        this.color = new ColorAttribute(pane);
        this.underline = new UnderlineStyle(pane);
        this.strikeThrough = new StrikeThroughStyle(pane);
        this.subscript = new SubscriptStyle(pane);
        this.superscript = new SuperscriptStyle(pane);
        this.highlight = new BackgroundHighlightStyle(pane);
    }

    public final FontFamilyAttribute getFamilies() {
        return this.families;
    }

    public final FontSizeStyle getSizes() {
        return this.sizes;
    }

    public final BoldAttribute getBold() {
        return this.bold;
    }

    public final CharacterStyle getItalic() {
        return this.italic;
    }

    public final void setStylePanel(TextStyleControls stylePanel) {
        this.stylePanel = stylePanel;
    }

    /** The style attribute, for StyleConstants keys, of the given kind in this pane. */
    private CharacterStyle styleFor(Object key) {
        if (key == StyleConstants.Bold) {
            return this.bold;
        } else if (key == StyleConstants.Italic) {
            return this.italic;
        } else if (key == StyleConstants.Underline) {
            return this.underline;
        } else if (key == StyleConstants.StrikeThrough) {
            return this.strikeThrough;
        } else if (key == StyleConstants.Subscript) {
            return this.subscript;
        } else if (key == StyleConstants.Superscript) {
            return this.superscript;
        } else if (key == StyleConstants.Background) {
            return this.highlight;
        }
        return null;
    }

    /**
     * Toggles a style key over the selection (on unless all of it has it already), or sets a
     * colour. Sub- and superscript exclude each other.
     */
    public final void apply(Object attribute) {
        if (attribute instanceof Color) {
            this.color.apply(attribute);
            return;
        }
        CharacterStyle style = styleFor(attribute);
        if (style == null) {
            return;
        }
        int start = this.pane.getSelectionStart();
        int end = this.pane.getSelectionEnd();
        boolean on = !style.isUniform(Boolean.TRUE, start, end);
        if (on && style == this.subscript) {
            this.superscript.applyRange(Boolean.FALSE, start, end);
        } else if (on && style == this.superscript) {
            this.subscript.applyRange(Boolean.FALSE, start, end);
        }
        style.applyRange(on, start, end);
    }

    /** Gives the whole text the runs of the options, or the first run's style when it has one run. */
    public final void applyStyle(TextOptions options) {
        int length = this.pane.getDocument().getLength();
        int start = 0;
        for (Object o : options.getStyles()) {
            TextStyle3 run = (TextStyle3) o;
            int end = Math.min(length, start + Math.max(run.getIndex(), 0));
            if (options.getStyles().size() == 1) {
                end = length;
            }
            SimpleAttributeSet set = new SimpleAttributeSet();
            if (run.getFontName() != null) {
                StyleConstants.setFontFamily(set, run.getFontName());
            }
            if (run.getFontSize() > 0) {
                StyleConstants.setFontSize(set, run.getFontSize());
            }
            if (run.getColor() != null) {
                StyleConstants.setForeground(set, run.getColor());
            }
            StyleConstants.setBold(set, run.isBold());
            StyleConstants.setItalic(set, run.isItalic());
            StyleConstants.setUnderline(set, run.isUnderline());
            StyleConstants.setStrikeThrough(set, run.isStrikeThrough());
            StyleConstants.setSubscript(set, run.isSubscript());
            StyleConstants.setSuperscript(set, run.isSuperscript());
            if (end > start) {
                this.pane.getStyledDocument().setCharacterAttributes(start, end - start, set, false);
            } else {
                this.pane.setCharacterAttributes(set, false);
            }
            start = end;
        }
        setAlignment(options.getAlignment());
    }

    /** The style of one character; family and size default to the pane's font. */
    private TextStyle3 styleAt(int offset) {
        TextStyle3 run = new TextStyle3();
        String family = this.families.getFontFamilyAt(offset);
        run.setFontName(family != null ? family : this.pane.getFont().getFamily());
        Integer size = this.sizes.getFontSize(offset);
        run.setFontSize(size != null ? size : this.pane.getFont().getSize());
        run.setColor(this.color.getColorAt(offset));
        run.setBold(this.bold.getBoldAt(offset));
        run.setItalic((Boolean) this.italic.getValueAt(offset));
        run.setUnderline(this.underline.isUnderline(offset));
        run.setStrikeThrough(this.strikeThrough.isStrikeThrough(offset));
        run.setSubscript(this.subscript.isSubscript(offset));
        run.setSuperscript(this.superscript.isSuperscript(offset));
        return run;
    }

    /** The pane's text as style runs: one run for each stretch of characters styled alike. */
    public final TextOptions createOptions() {
        TextOptions options = new TextOptions();
        options.setMode(1);
        int length = this.pane.getDocument().getLength();
        TextStyle3 current = null;
        for (int i = 0; i < length; i++) {
            TextStyle3 run = styleAt(i);
            if (current != null && current.equals(run)) {
                current.setIndex(current.getIndex() + 1);
            } else {
                run.setIndex(1);
                options.getStyles().add(run);
                current = run;
            }
        }
        return options;
    }

    /** Sets the toolbar's style buttons to the style before the caret. */
    public final void updateTools(TextStyleControls panel) {
        if (panel == null) {
            return;
        }
        int offset = Math.max(0, this.pane.getCaretPosition() - 1);
        TextStyle3 run = styleAt(offset);
        panel.getBoldButton().setSelected(run.isBold());
        panel.getItalicButton().setSelected(run.isItalic());
        panel.getUnderlineButton().setSelected(run.isUnderline());
        panel.getStrikeThroughButton().setSelected(run.isStrikeThrough());
        panel.getSubscriptButton().setSelected(run.isSubscript());
        panel.getSuperscriptButton().setSelected(run.isSuperscript());
    }

    /** Replaces the selection with the text, in the style typed at the caret. */
    public final void insertText(String text) {
        this.pane.replaceSelection(text);
    }

    /** Aligns the text: 0 centre, 1 left, 2 right. */
    public final void setAlignment(int alignment) {
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setAlignment(set, alignment == 1 ? StyleConstants.ALIGN_LEFT
                : alignment == 2 ? StyleConstants.ALIGN_RIGHT : StyleConstants.ALIGN_CENTER);
        StyledDocument document = this.pane.getStyledDocument();
        document.setParagraphAttributes(0, document.getLength(), set, false);
    }

    /**
     * Writes the selection, or the whole text, as a formula: digits after a letter or a closing
     * bracket become subscripts and a trailing charge a superscript: the sign, with the digit
     * before it when that follows another digit ("SO42-" is SO4 with charge 2-, "NH4+" is NH4 +).
     */
    public final void interpret(int start, int end) {
        String text;
        try {
            text = this.pane.getDocument().getText(start, end - start);
        } catch (BadLocationException e) {
            return;
        }
        java.util.regex.Matcher charge = java.util.regex.Pattern.compile("(?<=\\d)\\d[+-]$|[+-]$").matcher(text);
        int chargeStart = charge.find() && charge.start() > 0 ? charge.start() : text.length();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i >= chargeStart) {
                this.subscript.applyRange(Boolean.FALSE, start + i, start + i + 1);
                this.superscript.applyRange(Boolean.TRUE, start + i, start + i + 1);
            } else if (Character.isDigit(c) && i > 0 && (Character.isLetter(text.charAt(i - 1))
                    || text.charAt(i - 1) == ')' || text.charAt(i - 1) == ']' || Character.isDigit(text.charAt(i - 1)))) {
                this.superscript.applyRange(Boolean.FALSE, start + i, start + i + 1);
                this.subscript.applyRange(Boolean.TRUE, start + i, start + i + 1);
            }
        }
    }

    /** The handler of the label or text editor that is open, or null. */
    private static TextAttributeHandler active(EditorApp app) {
        ObjectEditor editor = app.getObjectEditor();
        if (editor == null) {
            return null;
        }
        if (editor.getLabelEditor() != null) {
            return editor.getLabelEditor().getAttributes();
        }
        if (editor.getTextEditor() != null) {
            return editor.getTextEditor().getPaneHandler();
        }
        return null;
    }

    public static void applyAttribute(EditorApp app, Object attribute) {
        TextAttributeHandler handler = active(app);
        if (handler != null) {
            handler.apply(attribute);
            handler.pane.requestFocusInWindow();
        }
    }

    public static void setAlignment(EditorApp app, int alignment) {
        TextAttributeHandler handler = active(app);
        if (handler != null) {
            handler.setAlignment(alignment);
        }
    }

    /** Interprets the selection, or the whole text when nothing is selected. */
    public static void interpret(EditorApp app, int mode) {
        TextAttributeHandler handler = active(app);
        if (handler == null) {
            return;
        }
        int start = handler.pane.getSelectionStart();
        int end = handler.pane.getSelectionEnd();
        if (start == end) {
            start = 0;
            end = handler.pane.getDocument().getLength();
        }
        handler.interpret(start, end);
    }

    /** Brings the style toolbar in step with the open editor's caret. */
    public static void refresh(EditorApp app) {
        TextAttributeHandler handler = active(app);
        if (handler != null) {
            handler.updateTools(handler.stylePanel);
        }
    }

    /** After a toolbar action the pane gets the focus back and the toolbar shows its state. */
    public static void recordAction(EditorApp app) {
        TextAttributeHandler handler = active(app);
        if (handler != null) {
            handler.pane.requestFocusInWindow();
            handler.updateTools(handler.stylePanel);
        }
    }
}
