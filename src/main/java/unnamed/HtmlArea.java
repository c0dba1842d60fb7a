/*
 * Shape that shows HTML in a read-only, transparent JEditorPane drawn inside its frame. setText
 * wraps plain text in an HTML body that carries the fill colour and font, or reorders text that
 * already contains HTML. applyStyle then strips any head and, for a known style sheet name, adds a
 * head with bundled CSS. setStyleSheet re-runs that styling on the pane's current text. Copies
 * rebuild the pane from the original's text and style sheet name.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLEditorKit;
import javax.vecmath.Point2f;

import org.apache.batik.bridge.CursorManager;

public final class HtmlArea extends EditableShape {
    /**
     * Null means no style sheet. Only "chemdoodle" loads CSS in applyStyle; any other name just
     * strips the head.
     */
    private String styleSheetName;
    private JEditorPane editorPane;

    public HtmlArea(Point2f point2f, Point2f point2f2) {
        super(point2f, point2f2, ShapeType.HTML_AREA);
        // Borders start switched off for this shape. paintShape draws one only when drawBorder
        // is set and a border colour exists.
        this.drawBorder.value = false;
        HtmlArea html = this;
        this.editorPane = new JEditorPane();
        html.editorPane.setEditorKit(new HTMLEditorKit());
        html.editorPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        html.editorPane.setEditable(false);
        html.editorPane.addHyperlinkListener(new HyperlinkHandler());
        html.editorPane.setCursor(CursorManager.TEXT_CURSOR);
        // The pane paints no background of its own, so the fill painted by paintShape shows
        // through behind the text.
        html.editorPane.setBackground(null);
        html.editorPane.setOpaque(false);
        // The pane's edits are tracked for undo, and setText discards them after each load.
        html.textAttributes = new UndoTracker(EditorApp.getInstance(), html.editorPane);
        html.updateBounds();
    }

    @Override
    public final void paintShape(Graphics2D graphics2D) {
        // Text and shadow use a rectangle inset 5 units on every side, while fill and border use
        // the full frame. A frame at (10, 20) of size 100 by 60 gives an inner rectangle at (15,
        // 25) of size 90 by 50.
        Rectangle2D.Float inner = new Rectangle2D.Float(this.frame.minX + 5.0f, this.frame.minY + 5.0f, this.frame.width - 10.0f, this.frame.height - 10.0f);
        Rectangle2D.Float outer = new Rectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);
        if (this.shadowEnabled.value) {
            GraphicsUtil.drawDropShadow(graphics2D, inner, this.shadowTranslation.value, this.shadowAngle.value, this.shadowOpacity.value, getShadowColor());
        }
        if (this.fillColor.value != null && this.paintFill.value) {
            graphics2D.setColor(this.fillColor.value);
            graphics2D.fill(outer);
        }
        if (this.borderColor.value != null && this.drawBorder.value) {
            graphics2D.setStroke(createStroke());
            graphics2D.setColor(this.borderColor.value);
            graphics2D.draw(outer);
        }
        paintTextPane(graphics2D, this.editorPane, inner, this.frame.minX, this.frame.minY);
    }

    private HtmlArea copyArea() {
        // The copy gets new Point2f objects, so moving it later does not move this area's points.
        HtmlArea html = new HtmlArea(new Point2f(this.startPoint), new Point2f(this.endPoint));
        this.applyTo(html);
        // Passing false keeps the display font and fill colour that applyTo has copied.
        html.setText(getText(), false);
        html.setStyleSheet(this.styleSheetName);
        return html;
    }

    public final String getStyleSheet() {
        return this.styleSheetName;
    }

    public final JEditorPane getEditorPane() {
        return this.editorPane;
    }

    @Override
    public final void moveBy(float f, float f2, boolean z) {
        super.moveBy(f, f2, z);
        updateBounds();
    }

    public final void setStyleSheet(String str) {
        this.styleSheetName = str;
        if (this.editorPane != null) {
            String applyStyle = applyStyle(this.editorPane.getText(), str);
            // A new default document is created before setText, so the restyled text is loaded
            // into a fresh document instead of the old one.
            this.editorPane.setDocument(this.editorPane.getEditorKit().createDefaultDocument());
            this.editorPane.setText(applyStyle);
        }
    }

    @Override
    public final void setText(String str, boolean z) {
        // A true flag resets the display font and fill colour to the current preferences before
        // they are written into the generated HTML.
        if (z) {
            this.displayFont.value = Preferences.displayFont.value;
            this.fillColor.value = Preferences.colorFill.value;
        }
        // Text without "<html>" is wrapped in a body whose bgcolor is the fill colour as
        // rgb(r,g,b) and a font tag naming the display font family. Its line breaks are passed
        // through ChemFormatter.toLineBreaks with "<br>".
        if (str.indexOf("<html>") < 0) {
            this.editorPane.setText(applyStyle("<html><body bgcolor=\"rgb(" + this.fillColor.value.getRed() + "," + this.fillColor.value.getGreen() + "," + this.fillColor.value.getBlue() + ")\"><font face=\"" + this.displayFont.value.getFamily() + "\">" + ChemFormatter.toLineBreaks(str, "<br>") + "</body></html>", this.styleSheetName));
        } else {
            // Move any text before <html> to just after <body>
            if (str.indexOf("<html>") != 0) {
                // Example: "X<html><head></head><body>Y" becomes "<html><head></head><body>XY".
                // The added 6 is the length of "<body>".
                str = str.substring(str.indexOf("<html>"), str.indexOf("<body>") + 6) + str.substring(0, str.indexOf("<html>")) + str.substring(str.indexOf("<body>") + 6);
            }
            this.editorPane.setText(applyStyle(str, this.styleSheetName));
        }
        // Loading text is not an undoable edit, so undo cannot step back to the text the area had
        // before.
        this.textAttributes.getUndoManager().discardAllEdits();
    }

    @Override
    public final String getText() {
        if (this.editorPane != null) {
            return this.editorPane.getText();
        }
        return null;
    }

    private static String applyStyle(String str, String str2) {
        // Any existing head is removed first, so an old style block is never kept next to the new
        // one.
        String stripHead = stripHead(str);
        if (str2 == null) {
            return stripHead;
        }
        try {
            String str3 = null;
            if (str2.equals("chemdoodle")) {
                str3 = FileUtil.readAll(FileUtil.getResourceStream("materials/html/css.txt"));
            }
            if (str3 != null) {
                StringBuilder sb = new StringBuilder("<html><head><style type=\"text/css\">");
                sb.append(str3);
                sb.append("</style></head>");
                // Everything after the first "<html>" (6 characters) follows the new head.
                // "<html><body>a" becomes "<html><head><style
                // type=\"text/css\">…</style></head><body>a".
                sb.append(stripHead.substring(stripHead.indexOf("<html>") + 6));
                stripHead = sb.toString();
            }
        } catch (IOException e) {
            // When the CSS resource cannot be read, the stripped text is returned without a style
            // sheet.
            e.printStackTrace();
        }
        return stripHead;
    }

    /**
     * Only the first head pair is removed, and only when both tags are present. The 7 added is the
     * length of "</head>": "<html><head><title>t</title></head><body>" becomes "<html><body>".
     */
    public static String stripHead(String str) {
        int indexOf = str.indexOf("<head>");
        int indexOf2 = str.indexOf("</head>");
        if (indexOf != -1 && indexOf2 != -1) {
            indexOf2 += 7;
            str = str.substring(0, indexOf) + str.substring(indexOf2);
        }
        return str;
    }

    @Override
    public final ArrayList getPathPoints() {
        // No path points are returned for this shape; callers get null.
        return null;
    }

    @Override
    public final void addOptions(PreferencesPanel panel, EditorApp app, UnitField field) {
    }

    @Override
    public final String getDisplayName() {
        return "HTML Area";
    }

    @Override
    public final ExportType getExportType() {
        return ExportType.HTML_AREA;
    }

    @Override
    public final DrawableObject copyDrawable() {
        return copyArea();
    }

    @Override
    public final ChemEntity copy() {
        return copyArea();
    }
}
