package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Width and height in pixels of a generated web component's canvas, with a button that swaps
 * them and a small preview of the canvas proportions.
 */
public final class CanvasSizePanel extends JPanel {

    int width, height;
    final JTextField widthField, heightField;
    final JComponent preview;

    /**
     * @param width the canvas width
     * @param height the canvas height
     * @param previewWidth the preview box width
     * @param previewHeight the preview box height
     */
    public CanvasSizePanel(int width, int height, int previewWidth, int previewHeight) {
        super(new FlowLayout(FlowLayout.LEADING));
        this.width = width;
        this.height = height;
        widthField = new JTextField(Integer.toString(width), 4);
        heightField = new JTextField(Integer.toString(height), 4);
        preview = new CanvasPreview(this);
        preview.setPreferredSize(new Dimension(previewWidth, previewHeight));
        JButton swap = new JButton("\u21c4");
        swap.setToolTipText("Swap width and height");
        swap.addActionListener(new SwapListener(this));
        add(new JLabel("Width"));
        add(widthField);
        add(swap);
        add(new JLabel("Height"));
        add(heightField);
        add(preview);
    }

    public final void setCanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
        widthField.setText(Integer.toString(width));
        heightField.setText(Integer.toString(height));
        preview.repaint();
    }

    /** The width typed in the field, or the last set width while the field holds no number. */
    public final int getCanvasWidth() {
        return parse(widthField, width);
    }

    public final int getCanvasHeight() {
        return parse(heightField, height);
    }

    private static int parse(JTextField field, int fallback) {
        try {
            int v = Integer.parseInt(field.getText().trim());
            return v > 0 ? v : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Draws the canvas rectangle scaled to fit the preview box. */
    static final class CanvasPreview extends JComponent {
        private final CanvasSizePanel panel;

        CanvasPreview(CanvasSizePanel panel) {
            this.panel = panel;
        }

        @Override
        protected void paintComponent(Graphics g) {
            int w = panel.getCanvasWidth(), h = panel.getCanvasHeight();
            double scale = Math.min((getWidth() - 2) / (double) w, (getHeight() - 2) / (double) h);
            int pw = (int) Math.round(w * scale), ph = (int) Math.round(h * scale);
            int x = (getWidth() - pw) / 2, y = (getHeight() - ph) / 2;
            g.setColor(Color.WHITE);
            g.fillRect(x, y, pw, ph);
            g.setColor(Color.GRAY);
            g.drawRect(x, y, pw, ph);
        }
    }
}
