/*
 * Draws a ruler strip along the top or the left of the page grid. Each page column or row gets one
 * scaled band with shaded margins, tick marks and numbered major ticks, plus optional highlights
 * for the lasso selection and bounds and a line at the mouse position. Sizes, margins, scale and
 * flags all come from the shared Preferences values. Page positions are found by comparing the
 * screen locations of the ruler and each page panel, so both must be showing on screen while
 * painting. The horizontal case is painted inline in paintComponent, and the vertical case in
 * paintVerticalRuler with mirrored logic.
 */
package gui.twod;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import unnamed.EditorApp;
import unnamed.Preferences;

public final class PageRuler extends JPanel
{
    private static final Font rulerFont = new Font(Font.MONOSPACED, Font.PLAIN, 8);

    private static final Color tickColor = new Color(120, 120, 120);
    /**
     * The alpha of 64 makes the selection band translucent, so ticks and margins stay visible
     * under it.
     */
    private static final Color highlightColor = new Color(136, 81, 16, 64);
    private static final Color backgroundColor = new Color(240, 240, 240);

    private final EditorApp controller;
    private final DocumentView view;

    /**
     * True gives a ruler measuring along page columns in x; false gives one measuring along page
     * rows in y.
     */
    private final boolean horizontal;

    public PageRuler(EditorApp controller, DocumentView view, boolean horizontal)
    {
        this.controller = controller;
        this.view = view;
        this.horizontal = horizontal;
        // The length matches the unscaled page size, and the thickness is fixed at 20 px; all band
        // and tick coordinates (3 to 17) fit inside that thickness.
        if (horizontal)
            setPreferredSize(new Dimension(Preferences.pageWidth.value, 20));
        else
            setPreferredSize(new Dimension(20, Preferences.pageHeight.value));
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(backgroundColor);
        g2.fillRect(0, 0, getWidth(), getHeight());
        // Below a scale of 0.5, only the plain background is painted.
        if (Preferences.scale.value >= 0.5) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setFont(rulerFont);
            if (horizontal) {
                // The ruler's own screen position; subtracting it from each page's screen position
                // gives that page's offset in ruler coordinates.
                Point p = getLocationOnScreen();
                int lines = 8;
                // Example: pageWidth 612 gives 8.5, so there are 68 divisions and labels 1 to 8.
                // In metric mode it gives 21.59, so there are 215.9 divisions and labels 1 to 21.
                // Major ticks are therefore 72 × scale pixels apart, or 72/2.54 × scale in metric
                // mode.
                float conversion = Preferences.pageWidth.value / 72f;
                if (Preferences.rulerMetric.value) {
                    conversion *= 2.54f;
                    lines = 10;
                }
                float divisions = conversion * lines;
                // The page width in pixels at the current zoom; for example, 612 at scale 1.5
                // gives 918.
                int pw = (int) Math.round(Preferences.pageWidth.value * Preferences.scale.value);
                for (int i = 0; i < Preferences.pageColumnCount.value; i++) {
                    JPanel page;
                    // Column 0 uses the document panel itself. Later columns come from getPage(0,
                    // i), which takes the pages of row 0.
                    if (i == 0)
                        page = controller.getWindows().getDocumentPanel();
                    else
                        page = controller.getWindows().getDocumentPanel().getPage(0, i);
                    Point pageP = page.getLocationOnScreen();
                    int pageX = pageP.x - p.x;
                    // A white-to-grey band covers the whole page. Yellow bands cover the left and
                    // right margins scaled the same way, then come yellow inner outlines and a
                    // grey outer outline.
                    g2.setPaint(new GradientPaint(0, 10, Color.WHITE, 0, 20, Color.LIGHT_GRAY));
                    g2.fillRect(pageX, 3, pw, 14);
                    g2.setPaint(new GradientPaint(0, 10, Color.YELLOW, 0, 20, Color.LIGHT_GRAY));
                    g2.fillRect(pageX, 3, (int) Math.round(Preferences.marginLeft.value * Preferences.scale.value), 14);
                    int w = (int) Math.round(Preferences.marginRight.value * Preferences.scale.value);
                    g2.fillRect(pageX + pw - w, 3, w, 14);
                    g2.setColor(Color.YELLOW);
                    g2.drawRect(pageX + 1, 4, (int) Math.round(Preferences.marginLeft.value * Preferences.scale.value) - 2, 12);
                    g2.drawRect(pageX + pw - w + 1, 4, w - 2, 12);
                    g2.setColor(tickColor);
                    g2.drawRect(pageX, 3, pw, 14);
                    // Positions accumulate as a float and are rounded only when drawn, so rounding
                    // errors do not add up across ticks.
                    int xof = 0;
                    float lineGap = 0;
                    // An int compared with a float divisions value, so the last tick is at
                    // floor(divisions); for example, 215.9 stops at j = 215.
                    for (int j = 0; j <= divisions; j++) {
                        xof = Math.round(lineGap);
                        // Every lines-th tick is full height and labelled j/lines. Ticks at
                        // lines/2 reach y 9. The rest are short: they reach y 12, or only 15 in
                        // metric mode, where ticks are denser.
                        if (j % lines == 0) {
                            g2.drawLine(pageX + xof, 17, pageX + xof, 3);
                            if (j != 0) {
                                int marginLeft = 5;
                                String s = Integer.toString(j / lines);
                                // Two-digit labels start 10 px left of the tick instead of 5, so
                                // their wider text still ends near the tick.
                                if (s.length() == 2)
                                    marginLeft = 10;
                                g2.setColor(Color.BLACK);
                                g2.drawString(s, pageX + xof - marginLeft, 14);
                                g2.setColor(tickColor);
                            }
                        }
                        else if (j % (lines / 2) == 0)
                            g2.drawLine(pageX + xof, 17, pageX + xof, 9);
                        else
                            g2.drawLine(pageX + xof, 17, pageX + xof, (lines == 10) ? 15 : 12);
                        lineGap += pw / divisions;
                    }
                    // The overlay needs a view, the lasso-bounds preference, and a selection the
                    // undo manager reports as visible.
                    if (view != null && Preferences.rulersShowLassoBounds.value && controller.getUndoManager().isSelectionVisible()) {
                        if (controller.getUndoManager().getSelectionStart() != null) {
                            // Selection x values are in whole-document units. For CanvasPanel
                            // pages, pageWidth is subtracted once per column index to make them
                            // page-local; for example, x 1300 in column 2 with width 612 becomes
                            // 76.
                            float selectionStart = controller.getUndoManager().getSelectionStart().x;
                            float selectionEnd = controller.getUndoManager().getSelectionEnd().x;
                            if (page instanceof CanvasPanel) {
                                for (int k = 0; k < ((CanvasPanel) page).getColumn(); k++) {
                                    selectionStart -= Preferences.pageWidth.value;
                                    selectionEnd -= Preferences.pageWidth.value;
                                }
                            }
                            // The value is converted to ruler pixels: scaled by the zoom, then
                            // shifted to this page's band.
                            selectionStart = selectionStart * (float) Preferences.scale.value + pageX;
                            selectionEnd = selectionEnd * (float) Preferences.scale.value + pageX;
                            // The band is drawn only if it overlaps this page, and it is clamped
                            // to the page edges. For example, with pageX 0, pw 612, start 500 and
                            // end 700, the fill runs from 500 to 612.
                            if (selectionStart < pageX + pw && selectionEnd > pageX) {
                                if (selectionStart < pageX) {
                                    selectionStart = pageX;
                                }
                                if (selectionEnd > pageX + pw) {
                                    selectionEnd = pageX + pw;
                                }
                                g2.setColor(highlightColor);
                                g2.fillRect((int) selectionStart, 4, Math.round(selectionEnd - selectionStart), 13);
                            }
                        }
                        // The same mapping, overlap test and clamping are applied to the selection
                        // bounds rectangle.
                        if (controller.getUndoManager().getSelectionBounds() != null) {
                            float bMinX = (float) controller.getUndoManager().getSelectionBounds().getMinX();
                            float bMaxX = (float) controller.getUndoManager().getSelectionBounds().getMaxX();
                            if (page instanceof CanvasPanel) {
                                for (int k = 0; k < ((CanvasPanel) page).getColumn(); k++) {
                                    bMinX -= Preferences.pageWidth.value;
                                    bMaxX -= Preferences.pageWidth.value;
                                }
                            }
                            bMinX = bMinX * (float) Preferences.scale.value + pageX;
                            bMaxX = bMaxX * (float) Preferences.scale.value + pageX;
                            if (bMinX < pageX + pw && bMaxX > pageX) {
                                if (bMinX < pageX) {
                                    bMinX = pageX;
                                }
                                if (bMaxX > pageX + pw) {
                                    bMaxX = pageX + pw;
                                }
                                g2.setColor(highlightColor);
                                g2.fillRect((int) bMinX, 4, Math.round(bMaxX - bMinX), 13);
                            }
                        }
                    }
                }
                // The marker line uses the pointer's x in the view's coordinates. getMousePosition
                // gives null when the pointer is not over the view, and then nothing is drawn.
                if (view != null && Preferences.rulersShowMousePosition2.value) {
                    Point mouse = view.getMousePosition();
                    if (mouse != null) {
                        if (controller.getWindows().getDocumentPanel().getHoveredComponent() != null) {
                            int mX = mouse.x;
                            g2.setColor(Preferences.colorError.value);
                            g2.drawLine(mX, 17, mX, 3);
                        }
                    }
                }
            }
            else
                paintVerticalRuler(g2);
        }
    }

    /**
     * Mirror of the horizontal ruler for rows: it uses heights, top and bottom margins, getRow and
     * y coordinates, with gradients running left to right.
     */
    private void paintVerticalRuler(Graphics2D g2) {
        Point p = getLocationOnScreen();
        // Example: pageHeight 792 gives 11, so there are 88 divisions and labels 1 to 11. In
        // metric mode it gives 27.94, so there are 279.4 divisions and labels 1 to 27.
        int lines = 8;
        float conversion = Preferences.pageHeight.value / 72f;
        if (Preferences.rulerMetric.value) {
            conversion *= 2.54f;
            lines = 10;
        }
        float divisions = conversion * lines;
        int ph = (int) Math.round(Preferences.pageHeight.value * Preferences.scale.value);
        for (int i = 0; i < Preferences.pageRowCount.value; i++) {
            JPanel page;
            if (i == 0)
                page = controller.getWindows().getDocumentPanel();
            else
                page = controller.getWindows().getDocumentPanel().getPage(i, 0);
            Point pageP = page.getLocationOnScreen();
            int pageY = pageP.y - p.y;
            g2.setPaint(new GradientPaint(10, 0, Color.WHITE, 20, 0, Color.LIGHT_GRAY));
            g2.fillRect(3, pageY, 14, ph);
            g2.setPaint(new GradientPaint(10, 0, Color.YELLOW, 20, 0, Color.LIGHT_GRAY));
            g2.fillRect(3, pageY, 14, (int) Math.round(Preferences.marginTop.value * Preferences.scale.value));
            int mb = (int) Math.round(Preferences.marginBottom.value * Preferences.scale.value);
            g2.fillRect(3, pageY + ph - mb, 14, mb);
            g2.setColor(Color.YELLOW);
            g2.drawRect(4, pageY + 1, 12, (int) Math.round(Preferences.marginTop.value * Preferences.scale.value) - 2);
            g2.drawRect(4, pageY + ph - mb + 1, 12, mb - 2);
            g2.setColor(tickColor);
            g2.drawRect(3, pageY, 14, ph);
            int yof = 0;
            float lineGap = 0;
            for (int j = 0; j <= divisions; j++) {
                yof = Math.round(lineGap);
                if (j % lines == 0) {
                    g2.drawLine(17, pageY + yof, 3, pageY + yof);
                    if (j != 0) {
                        // Labels sit just above their tick at x 9, or at x 5 for two-digit numbers
                        // so the wider text still fits in the 20 px strip.
                        int marginLeft = 9;
                        String s = Integer.toString(j / lines);
                        if (s.length() == 2)
                            marginLeft = 5;
                        g2.setColor(Color.BLACK);
                        g2.drawString(s, marginLeft, pageY + yof - 1);
                        g2.setColor(tickColor);
                    }
                }
                else if (j % (lines / 2) == 0)
                    g2.drawLine(17, pageY + yof, 9, pageY + yof);
                else
                    g2.drawLine(17, pageY + yof, (lines == 10) ? 15 : 12, pageY + yof);
                lineGap += ph / divisions;
            }
            if (view != null && Preferences.rulersShowLassoBounds.value && controller.getUndoManager().isSelectionVisible()) {
                if (controller.getUndoManager().getSelectionStart() != null) {
                    float selectionStart = controller.getUndoManager().getSelectionStart().y;
                    float selectionEnd = controller.getUndoManager().getSelectionEnd().y;
                    if (page instanceof CanvasPanel) {
                        // Subtracts pageHeight once per row index to make the y values local to
                        // this page.
                        for (int k = 0; k < ((CanvasPanel) page).getRow(); k++) {
                            selectionStart -= Preferences.pageHeight.value;
                            selectionEnd -= Preferences.pageHeight.value;
                        }
                    }
                    selectionStart = selectionStart * (float) Preferences.scale.value + pageY;
                    selectionEnd = selectionEnd * (float) Preferences.scale.value + pageY;
                    if (selectionStart < pageY + ph && selectionEnd > pageY) {
                        if (selectionStart < pageY) {
                            selectionStart = pageY;
                        }
                        if (selectionEnd > pageY + ph) {
                            selectionEnd = pageY + ph;
                        }
                        g2.setColor(highlightColor);
                        g2.fillRect(4, Math.round(selectionStart), 13, Math.round(selectionEnd - selectionStart));
                    }
                }
                if (controller.getUndoManager().getSelectionBounds() != null) {
                    float bMinY = (float) controller.getUndoManager().getSelectionBounds().getMinY();
                    float bMaxY = (float) controller.getUndoManager().getSelectionBounds().getMaxY();
                    if (page instanceof CanvasPanel) {
                        for (int k = 0; k < ((CanvasPanel) page).getRow(); k++) {
                            bMinY -= Preferences.pageHeight.value;
                            bMaxY -= Preferences.pageHeight.value;
                        }
                    }
                    bMinY = bMinY * (float) Preferences.scale.value + pageY;
                    bMaxY = bMaxY * (float) Preferences.scale.value + pageY;
                    if (bMinY < pageY + ph && bMaxY > pageY) {
                        if (bMinY < pageY) {
                            bMinY = pageY;
                        }
                        if (bMaxY > pageY + ph) {
                            bMaxY = pageY + ph;
                        }
                        g2.setColor(highlightColor);
                        g2.fillRect(4, Math.round(bMinY), 13, Math.round(bMaxY - bMinY));
                    }
                }
            }
        }
        if (view != null && Preferences.rulersShowMousePosition2.value) {
            Point mouse = view.getMousePosition();
            if (mouse != null) {
                if (controller.getWindows().getDocumentPanel().getHoveredComponent() != null) {
                    // The pointer's y is shifted by the ruler's own y position within its parent
                    // before drawing.
                    int mY = mouse.y - getLocation().y;
                    g2.setColor(Preferences.colorError.value);
                    g2.drawLine(17, mY, 3, mY);
                }
            }
        }
    }
}
