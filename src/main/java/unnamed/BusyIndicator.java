/*
 * Draws a translucent white veil over its area, with a ring of capsule-shaped spokes in graded
 * grays and an optional caption below, as a busy overlay. start() builds the spokes around the
 * current center and launches a BusyIndicatorAnimator thread that fades alpha in and then rotates
 * the spokes. stop() interrupts that thread and starts a fading-out one, which finally hides the
 * component. The animator writes alpha, shown and the spoke shapes, and paintComponent reads them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public final class BusyIndicator extends JComponent implements MouseListener {
    /**
     * Spoke shapes in component coordinates. They are null until start(), and the animator rotates
     * them in place each frame.
     */
    protected Area[] arcs = null;
    private Thread animThread = null;
    protected boolean shown = false;
    /**
     * Overall opacity, from 0 to 255, written by the animator; paintComponent clamps it before
     * use.
     */
    protected int alpha = 0;
    protected int fadeDurationMs = 300;
    private float backgroundAlpha = 0.7F;
    private String text = "";
    protected int spokeCount = 14;
    protected float framesPerSecond = 15.0F;
    private RenderingHints renderingHints = null;

    public BusyIndicator() {
        this("");
    }

    public BusyIndicator(final String _text) {
        this(_text, 14);
    }

    private BusyIndicator(final String _text, final int _s) {
        this(_text, 14, 0.7F);
    }

    private BusyIndicator(final String _text, final int _s, final float _alpha) {
        this(_text, _s, 0.7F, 15.0F);
    }

    private BusyIndicator(final String _text, final int _spokeCount, final float _backgroundAlpha, final float _fps) {
        this(_text, _spokeCount, _backgroundAlpha, 15.0F, 300);
    }

    /**
     * A negative alpha becomes 0, and a non-positive fps or spoke count falls back to 15 or 14.
     */
    private BusyIndicator(String _text, int _spokeCount, float _alpha, float fps, int _fadeDurationMs) {
        text = _text;
        fadeDurationMs = 300;
        backgroundAlpha = _alpha >= 0.0F ? _alpha : 0.0F;
        framesPerSecond = fps > 0.0F ? fps : 15.0F;
        spokeCount = _spokeCount > 0 ? _spokeCount : 14;
        renderingHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    @Override
    public final void mouseClicked(final MouseEvent _ev) {
    }

    @Override
    public final void mouseEntered(final MouseEvent _ev) {
    }

    @Override
    public final void mouseExited(final MouseEvent _ev) {
    }

    @Override
    public final void mousePressed(final MouseEvent _ev) {
    }

    @Override
    public final void mouseReleased(final MouseEvent _ev) {
    }

    @Override
    protected final void paintComponent(final Graphics _g) {
        // Nothing is drawn until the animator sets shown, which happens only after start() has
        // filled arcs.
        if (shown) {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 255) {
                alpha = 255;
            }

            int wdh = getWidth();
            double maxY = 0.0D;
            Graphics2D g2d = (Graphics2D) _g;
            g2d.setRenderingHints(renderingHints);
            // The veil scales alpha by backgroundAlpha: at full alpha 255 with 0.7 it gets 178.
            g2d.setColor(new Color(255, 255, 255, (int) (alpha * backgroundAlpha)));
            g2d.fillRect(0, 0, getWidth(), getHeight());

            for (int i = 0; i < arcs.length; ++i) {
                // Shade rises with the index through integer division: spoke 0 gets 96, spoke 1
                // gets 160, spoke 3 gets 192, and later spokes approach 224.
                int l = 224 - 128 / (i + 1);
                g2d.setColor(new Color(l, l, l, alpha));
                g2d.fill(arcs[i]);
                Rectangle2D bounds;
                // Tracks the lowest spoke edge so the caption can sit below the wheel.
                if ((bounds = arcs[i].getBounds2D()).getMaxY() > maxY) {
                    maxY = bounds.getMaxY();
                }
            }

            if (text != null && text.length() > 0) {
                FontRenderContext frc = g2d.getFontRenderContext();
                TextLayout layout = new TextLayout(text, getFont(), frc);
                Rectangle2D bounds = layout.getBounds();
                g2d.setColor(getForeground());
                // The caption is centered horizontally. Its baseline is one leading plus two
                // ascents under maxY, so its top sits about one ascent plus leading below the
                // wheel.
                float textX = (float) (wdh - bounds.getWidth()) / 2.0F;
                float textY = (float) (maxY + layout.getLeading() + 2.0F * layout.getAscent());
                layout.draw(g2d, textX, textY);
            }
        }
    }

    public final void setText(final String _text) {
        text = _text;
        repaint();
    }

    public final void start() {
        // The mouse handlers are empty, but registering a listener makes Swing deliver clicks to
        // this component rather than to components beneath it while it is shown.
        addMouseListener(this);
        setVisible(true);
        BusyIndicator _this = this;
        Area[] _arcs = new Area[spokeCount];
        // Spoke positions come from the size at this moment, so the component must already be laid
        // out; later resizes do not move them.
        Point2D.Double center = new Point2D.Double((double) _this.getWidth() / 2.0D, (double) _this.getHeight() / 2.0D);
        double fixedAngle = 6.283185307179586D / (double) _this.spokeCount;

        for (double i = 0.0D; i < (double) _this.spokeCount; ++i) {
            // Each spoke is a 42 by 12 capsule: a bar from x 6 to 36 with 12-wide circles at x 0
            // and x 30.
            Rectangle2D.Double body = new Rectangle2D.Double(6.0D, 0.0D, 30.0D, 12.0D);
            Ellipse2D.Double head = new Ellipse2D.Double(0.0D, 0.0D, 12.0D, 12.0D);
            Ellipse2D.Double tail = new Ellipse2D.Double(30.0D, 0.0D, 12.0D, 12.0D);
            Area tmp;
            (tmp = new Area(body)).add(new Area(head));
            tmp.add(new Area(tail));
            Area spoke = tmp;
            AffineTransform toCenter = AffineTransform.getTranslateInstance(center.getX(), center.getY());
            // After the move to the center, the (45, -6) shift spans the capsule from 45 to 87
            // pixels right of center, vertically centered on it. The rotation then turns spoke i
            // by -i times 2π/spokeCount, about 25.7 degrees per step with 14 spokes.
            AffineTransform toBorder = AffineTransform.getTranslateInstance(45.0D, -6.0D);
            AffineTransform toWheel = AffineTransform.getRotateInstance(-i * fixedAngle, center.getX(), center.getY());
            AffineTransform placement;
            (placement = new AffineTransform()).concatenate(toCenter);
            placement.concatenate(toBorder);
            spoke.transform(placement);
            spoke.transform(toWheel);
            _arcs[(int) i] = spoke;
        }

        // arcs is assigned before the animator starts, so that thread never sees it null.
        _this.arcs = _arcs;
        animThread = new Thread(new BusyIndicatorAnimator(this, true));
        animThread.start();
    }

    public final void stop() {
        // Acts only after start(). The fade-out animator replaces the running one and does the
        // hiding when it finishes.
        if (animThread != null) {
            animThread.interrupt();
            animThread = null;

            animThread = new Thread(new BusyIndicatorAnimator(this, false));
            animThread.start();
        }
    }
}
