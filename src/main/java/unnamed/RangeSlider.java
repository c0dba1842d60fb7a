/*
 * A horizontal slider with two handles that split its width into three segments, each kept as a
 * fraction of the usable track in ratios. Positions and fractions are kept in step both ways:
 * setRatios turns fractions into handle x positions, and moveHandle, called by SliderPressListener
 * on a press, turns a pointer x into positions and then into fractions through computeRatios.
 * setBounds re-derives the positions from the stored fractions on every resize, and paint draws
 * the strip, the handles and a caption over each segment.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RangeSlider extends JPanel {

    /**
     * margin is the space left of the first handle and right of the second, and margin2 is the gap
     * placed between them, so the track is the width minus 4 * margin.
     */
    final private static int margin = 14;
    final private static int margin2 = 2 * margin;

    boolean enabled = true;

    /**
     * Only this flag changes; SliderPressListener reads it and ignores presses while it is false.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private final Dimension fixedSize = new Dimension(300, 36);

    /**
     * Pixel x of each handle's centre line, derived from ratios or set by moveHandle.
     */
    private int firstHandleX, secondHandleX;
    private int sliderWidth;
    private int leftLimit;
    private int rightLimit;

    /**
     * Fractions of the track taken by the left, middle and right segments; setFirstTwoRatios and
     * computeRatios both make them add up to 1.
     */
    private final double[] ratios = new double[3];
    /**
     * Segment captions, all null until written into the array that getLabels returns; paint draws
     * each one, so they must be filled before the first paint.
     */
    private final String[] labels = new String[3];
    private Font labelFont = new Font("TimesRoman", Font.PLAIN, 12);

    public RangeSlider() {
        super();
        rightLimit = 285;
        sliderWidth = 300;
        setPreferredSize(new Dimension(sliderWidth, 33));
        setFirstTwoRatios(0.33333, 0.33333);
        addMouseListener(new SliderPressListener(this));
        addMouseMotionListener(new DragListener(this));
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        sliderWidth = width;
        leftLimit = margin;
        rightLimit = width - margin - 1;
        // Re-applies the stored fractions so the handles keep their proportions at the new width.
        setRatios(ratios[0], ratios[1], ratios[2]);
        repaint();
    }

    private void setRatios(double leftRatio, double middleRatio, double rightRatio) {
        ratios[0] = leftRatio;
        ratios[1] = middleRatio;
        ratios[2] = rightRatio;
        // Example: width 300 gives a 244 pixel track; ratios of 0.33333 put the first handle at 81
        // + 14 = 95 and the second at 81 + 95 + 28 = 204, leaving 300 - 218 = 82 on the right.
        double trackWidthRatio = sliderWidth - margin * 4d;
        firstHandleX = (int) (leftRatio * trackWidthRatio) + margin;
        secondHandleX = (int) (middleRatio * trackWidthRatio) + firstHandleX + margin2;
    }

    public final void setFirstTwoRatios(double firstRatio, double secondRatio) {
        double sum = firstRatio + secondRatio;
        // A pair whose sum falls outside 0 to 1 is ignored and nothing changes; the third fraction
        // is whatever remains of 1.
        if (sum > 1 || sum < 0) {
            return;
        }
        setRatios(firstRatio, secondRatio, 1 - sum);
        repaint();
    }

    private void computeRatios() {
        double trackRatio = sliderWidth - margin * 4d;
        // Inverse of setRatios: each segment's pixel length, less its margins, over the track
        // width, so handles at 95 and 204 on a width of 300 give 81, 81 and 82 out of 244.
        int firstTrackLength = firstHandleX - margin;
        int secondTrackLength = secondHandleX - firstHandleX - margin2;
        int lastTrackLength = sliderWidth - (secondHandleX + margin);
        ratios[0] = firstTrackLength / trackRatio;
        ratios[1] = secondTrackLength / trackRatio;
        ratios[2] = lastTrackLength / trackRatio;
    }

    public final double getRatio(int index) {
        return ratios[index];
    }

    /**
     * Does nothing here; override it to react to a move, reading the new fractions through
     * getRatio.
     */
    public void onValueChanged() {
        // called after a handle has been moved
    }

    @Override
    public void paint(Graphics g) {
        final int width = getWidth();
        final int height = getHeight();

        // Each handle is a 29 pixel raised box starting 14 pixels left of its line, below an 18
        // pixel gray caption strip along the top.
        int handleWidth = 29;
        int handleHeight = height - 18;
        int handleStartOffset = 18;

        int trackStartX = 14;
        int trackEndX = 28;

        /* draw background */
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, width, height - handleHeight);
        g.setColor(Color.WHITE);

        // area left of the first handle
        g.fillRect(0, handleStartOffset, firstHandleX - trackStartX, handleHeight);
        // area between the handles
        g.setColor(Color.WHITE);
        g.fillRect(firstHandleX + trackStartX, handleStartOffset,
                secondHandleX - firstHandleX - trackEndX, handleHeight);
        // area right of the second handle
        g.setColor(Color.WHITE);
        g.fillRect(secondHandleX + trackStartX, handleStartOffset,
                sliderWidth - secondHandleX - trackStartX, handleHeight);

        /* draw markers */
        g.setColor(Color.WHITE);
        g.fill3DRect(firstHandleX - trackStartX, handleStartOffset, handleWidth, handleHeight, true);
        g.fill3DRect(secondHandleX - trackStartX, handleStartOffset, handleWidth, handleHeight, true);

        /* draw vertical black lines */
        g.setColor(Color.black);
        g.drawLine(firstHandleX, 21, firstHandleX, height - 4);
        g.drawLine(secondHandleX, 21, secondHandleX, height - 4);

        g.setFont(labelFont);
        // Captions are centred over their segments in the strip; the first may not start before 0
        // and the last may not run past the right edge.
        g.drawString(labels[0], Math.max(0, (firstHandleX / 2) - getFontMetrics(labelFont).stringWidth(labels[0]) / 2),
                15);
        g.drawString(labels[1], firstHandleX + ((secondHandleX - firstHandleX) / 2) -
                getFontMetrics(labelFont).stringWidth(labels[1]) / 2, 15);
        float width2 = getFontMetrics(labelFont).stringWidth(labels[2]);
        g.drawString(labels[2], (int) Math.min(width - width2,
                secondHandleX + (sliderWidth - secondHandleX) / 2 - (int) (width2 / 2)), 15);
    }

    final void moveHandle(int x) {
        boolean isFirstHandle = false;
        int newFirstHandleX = firstHandleX;
        int newSecondHandleX = secondHandleX;
        int maxX = sliderWidth - margin;
        // check if first or second handle is nearest to x
        int center = firstHandleX + ((secondHandleX - firstHandleX) / 2);
        // A press goes to whichever handle is nearer, split at their midpoint: with handles at 95
        // and 204 the midpoint is 149, so x = 140 moves the first and x = 150 the second.
        if (x < center) {
            isFirstHandle = true;
            newFirstHandleX = x;
        } else {
            newSecondHandleX = x;
        }

        if (isFirstHandle) {
            // The first handle stays between margin and maxX - margin2, and coming within margin2
            // of the second pushes the second along: handles at 100 and 140 with x = 115 leave the
            // second at 143.
            if (newFirstHandleX < margin) { // first handle is on left limit of slider
                newFirstHandleX = margin;
            } else if (newFirstHandleX > maxX - margin2) {
                newFirstHandleX = maxX - margin2;
            } else {
                if (newFirstHandleX > newSecondHandleX - margin2 && newSecondHandleX < maxX) {
                    newSecondHandleX = newFirstHandleX + margin2;
                }
            }
        } else {
            // right limit of slider
            if (newSecondHandleX > maxX) {
                newSecondHandleX = maxX;
            } else if (newSecondHandleX < margin + margin2) {
                newSecondHandleX = margin + margin2;
            } else {
                // Mirror of the first-handle case: the second handle stays between margin +
                // margin2 and maxX, and pulls the first back to keep the margin2 gap.
                if (newSecondHandleX < newFirstHandleX + margin2 && newFirstHandleX > margin) {
                    newFirstHandleX = newSecondHandleX - margin2;
                }
            }
        }

        firstHandleX = newFirstHandleX;
        secondHandleX = newSecondHandleX;

        // Only the fractions are refreshed here; repainting and onValueChanged are left to the
        // caller, as SliderPressListener does.
        computeRatios();
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public Dimension preferredSize() {
        return fixedSize;
    }

    @Override
    public Dimension minimumSize() {
        return fixedSize;
    }

    public final String[] getLabels() {
        return labels;
    }

}
