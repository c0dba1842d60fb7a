/*
 * Shows one page cell of a multi-page drawing grid and hands its input to the editor's document
 * panel, so the panel works in one coordinate space for the whole grid. Each cell keeps its row
 * and column; getPoint and getScaledPoint turn them into the cell's offset, which translate and
 * getMousePoint add to local mouse positions. Painting is delegated to the atom operations
 * service, with the label editor's shadow drawn on top when that editor is a child of this cell.
 */
package gui.twod;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;
import javax.vecmath.Point2f;

import unnamed.EditorApp;
import unnamed.Preferences;

/**
 * A single page of the drawing canvas. Its key and mouse events are passed on to the
 * editor's input handler, with mouse coordinates offset by the page's position.
 */
public final class CanvasPanel extends JPanel implements KeyListener, MouseListener,
        MouseMotionListener, MouseWheelListener {

    private final EditorApp app;

    /**
     * Grid row, multiplied by the page height to get this cell's vertical offset.
     */
    private final int row;

    /**
     * Grid column, multiplied by the page width to get this cell's horizontal offset.
     */
    private final int column;

    public CanvasPanel(final EditorApp application, final int rowNum, final int columnNum) {
        super();

        app = application;
        row = rowNum;
        column = columnNum;

        // Page size times the zoom scale, rounded: a 612 by 792 page at scale 0.5 gives 306 by
        // 396. The scale is read once, at construction.
        setPreferredSize(new Dimension(
                (int) Math.round(Preferences.pageWidth.value * Preferences.scale.value),
                (int) Math.round(Preferences.pageHeight.value * Preferences.scale.value)));
        setBorder(null);
        // With no layout manager, children such as the label editor keep the bounds they are
        // given.
        setLayout(null);
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        addKeyListener(this);
        // With focus traversal keys off, Tab and Shift+Tab reach keyPressed and are forwarded
        // instead of moving focus.
        setFocusTraversalKeysEnabled(false);
        setOpaque(true);
    }

    public final Point getPoint() {
        // Unscaled offset of the cell: column 2, row 1 on a 612 by 792 page gives (1224, 792).
        return new Point(column * Preferences.pageWidth.value,
                row * Preferences.pageHeight.value);
    }

    public final Point2f getScaledPoint() {
        // The same offset multiplied by the current scale, kept as floats so each caller chooses
        // how to round.
        Point point = getPoint();
        return new Point2f((float) point.x * (float) Preferences.scale.value, (float) point.y
                * (float) Preferences.scale.value);
    }

    public final Point getMousePoint() {
        // getMousePosition gives null when the pointer is outside this panel, and that null is
        // returned unchanged.
        Point point = getMousePosition();
        if (point == null)
            return null;
        Point2f offset = getScaledPoint();
        // The compound assignment casts the float sum back to int, so the offset is truncated
        // here, whereas translate rounds it.
        point.x += offset.x;
        point.y += offset.y;
        return point;
    }

    /** {@inheritDoc} */
    @Override
    public final void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);

        /* cache the current transform before painting to reset it later */
        final Graphics2D canvas = (Graphics2D) graphics;
        // The transform is copied before the delegate paints, so any scaling or translation it
        // applies is undone before the shadow is drawn.
        AffineTransform transform = new AffineTransform(canvas.getTransform());

        app.getServices().getAtomOperations().paint(graphics, this);
        
        canvas.setTransform(transform);

        // The shadow is painted only while the label editor exists, is showing and has this cell
        // as its parent, so other cells skip it.
        if (app.getObjectEditor().getLabelEditor() != null && app.getObjectEditor().getLabelEditor().isShowing()
                && app.getObjectEditor().getLabelEditor().getParent() == this)
            app.getObjectEditor().getLabelEditor().paintShadow(graphics);
    }

    /** {@inheritDoc} */
    @Override
    public final void keyPressed(final KeyEvent event) {
        // Key events carry no position, so they are forwarded unchanged.
        app.getWindows().getDocumentPanel().keyPressed(event);
    }

    /** {@inheritDoc} */
    @Override
    public final void keyReleased(final KeyEvent event) {
        app.getWindows().getDocumentPanel().keyReleased(event);
    }

    /** {@inheritDoc} */
    @Override
    public final void keyTyped(final KeyEvent event) {
        app.getWindows().getDocumentPanel().keyTyped(event);
    }

    /**
     * Copies the event with the cell's scaled offset added and rounded: at scale 0.5, column 2 of
     * a 612-wide page, local x 10 becomes 10 + 612 = 622. Source, time, modifiers, click count,
     * popup flag and button are kept.
     */
    private MouseEvent translate(MouseEvent event) {
        Point2f offset = getScaledPoint();
        return new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(),
                event.getModifiersEx(), event.getX() + Math.round(offset.x), event.getY()
                        + Math.round(offset.y), event.getClickCount(), event
                        .isPopupTrigger(), event.getButton());
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseWheelMoved(final MouseWheelEvent event) {
        // Wheel events are passed on without translation, so their coordinates stay local to this
        // cell.
        app.getWindows().getDocumentPanel().mouseWheelMoved(event);
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseDragged(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseDragged(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseMoved(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseMoved(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseClicked(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseClicked(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseEntered(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseEntered(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseExited(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseExited(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mousePressed(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mousePressed(translate(event));
    }

    /** {@inheritDoc} */
    @Override
    public final void mouseReleased(final MouseEvent event) {
        app.getWindows().getDocumentPanel().mouseReleased(translate(event));
    }

    /**
     * @return the row
     */
    public final int getRow() {
        return row;
    }

    /**
     * @return the column
     */
    public final int getColumn() {
        return column;
    }

}
