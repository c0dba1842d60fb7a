/*
 * Draws a sequence's monomers in a grid of 20-px cells to the right of a 25-px margin of row
 * numbers, and lets the user place a caret, drag a range, and type or delete monomers. The grid
 * has one text line per row, or three lines per row when a derived sequence is shown, with the
 * derived monomers under the originals. paintOverlay recomputes columnCount, rowCount and
 * lineHeight from the width and font on every paint, and the mouse and key handlers use those
 * values to turn pixels into 1-based (column, row) cells and into cursorIndex, so they depend on a
 * paint having run first. The selection pair holds an anchor cell and the cell after the drag's
 * end, and an end column of -1 means a bare caret. Key edits change the monomer lists directly,
 * keep any derived sequence the same length, pass an AddMonomersEdit or DeleteMonomersEdit to the
 * controller's command executor, and then shift or rebuild the annotation masks.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

/**
 * Mouse input arrives through overrides of the superclass mouse handlers, each of which calls the
 * superclass version; keys and resizes come through the listeners that the constructor registers
 * on the view itself.
 */
public class SequenceView
  extends SequenceBlockPanel
  implements ComponentListener, KeyListener
{
  /**
   * A grid cell is 20 px wide, but painting and hit-testing write that width as the literal 20, so
   * changing it means changing those expressions as well.
   */
  private final int columnWidth = 20;
  /**
   * Cells per row, (width - 25) / 20, set on every paint: a 425-px-wide view gives 20, and any
   * width under 45 px gives 0. The input handlers use the value from the last paint.
   */
  private int columnCount = 0;
  /**
   * Counts full rows only, monomers / columnCount rounded down: 45 monomers in 20 columns give 2,
   * and the third, partial row is addressed as rowCount + 1.
   */
  private int rowCount = 0;
  /**
   * Height of one text line, taken as the maximum ascent of the monomer label font; in the
   * three-line layout a row is 3 * lineHeight tall.
   */
  private int lineHeight = 0;
  /**
   * Left margin for the row numbers: cell c spans x from (c - 1) * 20 + 25 to c * 20 + 25, and the
   * code writes the 25 as a literal.
   */
  private final int labelWidth = 25;
  /**
   * Mouse handlers compare y against the literal 15, or 17 in the three-line layout, before
   * turning a position into a cell.
   */
  private final int headerHeight = 15;
  /**
   * In the three-line layout, row r's top is (r - 1) * 3 * lineHeight + 17, with the 17 written
   * there as a literal.
   */
  private final int baselineOffset = 17;
  /**
   * Whether shift was down at the last key or mouse event. In the three-line layout a held shift
   * makes a range cover both strands and the marker line between them.
   */
  private boolean shiftDown = false;
  /**
   * Set on each mouse press from the press's height within its row. In the three-line layout
   * without shift, it picks whether a range is tinted over the upper or the lower strand.
   */
  private boolean upperStrand = true;
  /**
   * first is the anchor cell and second the cell just after the cell where a drag ends, both as
   * 1-based (column, row). A second.x of -1 means a bare caret drawn after the anchor cell.
   * resetState may set this to null, and mousePressed builds it again.
   */
  private Pair<Point, Point> selection = new Pair(new Point(1, 1), new Point(-1, -1));
  /**
   * The cell under the pointer at the last drag, press or click, which becomes the new anchor or
   * end; column 0 means the margin.
   */
  private int mouseRow = 0;
  private int mouseColumn = 0;
  /**
   * 0-based index of the monomer just left of the caret. An insert goes to cursorIndex + 1, and -1
   * means the caret sits before the first monomer. Left, Right, deletes and the end clamp set
   * first from it through pointAt.
   */
  private int cursorIndex = 0;
  /**
   * 0-based index of the monomer under the pointer, set by mouseMoved and read by updateToolTip.
   * It never goes negative, since it changes only when the column and row are both above 0.
   */
  private int hoverIndex = 0;
  /**
   * Marker drawn between the two strands under each cell in the three-line layout. Its bounds are
   * 6 px tall, and that height enters the strand and selection offsets.
   */
  private static final Shape dotShape;
  
  static {
      // Two 2-px circles, one spanning y -4 to -2 and one spanning 0 to 2, so the union's bounds
      // run from -4 to 2 with a gap between the circles.
      Area localArea;
      (localArea = new Area(new Ellipse2D.Float(0.0F, -4.0F, 2.0F, 2.0F)))
              .add(new Area(new Ellipse2D.Float(0.0F, 0.0F, 2.0F, 2.0F)));
      dotShape = localArea;
  }
  
  /**
   * Only registers listeners and may switch on the transformed display; no sizes are known until
   * the first paint, so columnCount stays 0 until then.
   */
  public SequenceView(MainController controller, SequenceViewPanel panel, Sequence sequence)
  {
    super(controller, panel, sequence, 85);
    if (sequence.isVisible()) {
      showTransformed();
    }
    addKeyListener(this);
    addComponentListener(this);
  }
  
  /**
   * There are two layouts. When a derived sequence exists and sequence.isTransformedShown() holds, each
   * row has three lines: sequence, markers and derived sequence. Otherwise there is one line per
   * row. Sizes are recomputed from the current width on every paint.
   */
  @Override
  protected final void paintOverlay(Graphics2D graphics)
  {
    // The three-line layout needs both a derived sequence and the transformed display; anything
    // else falls through to the single-line layout below.
    if ((derivedSequence != null) && (sequence.isTransformedShown()))
    {
      if (derivedSequence != null)
      {
        // Each row takes three text lines: the sequence, the markers and the derived sequence.
        columnCount = ((getWidth() - 25) / 20);
        // The ascent is taken for a font built from the label settings rather than for the
        // graphics' current font, so the row height follows those settings.
        lineHeight = graphics.getFontMetrics(new Font(SequenceSettings.sansFont.value, 
          0, SequenceSettings.renderMonomerLabelFontSize.value)).getMaxAscent();
        // With columnCount 0 the row count is 0, so nothing divides by zero here.
        rowCount = (columnCount == 0 ? 0 : sequence.getMonomers().size() / columnCount);
        // Example: lineHeight 12 and rowCount 2 give 30 + 72 + 80 = 182 px.
        int height = 30 + rowCount * lineHeight * 3 + 80;
        // Width 1 leaves the width to the enclosing layout; only the height follows the content.
        setMinimumSize(new Dimension(1, height));
        setPreferredSize(new Dimension(1, height));
        // laid out again here, as the single-line layout does at its end, which these returns skip
        revalidate();
        
        graphics.setFont(new Font(SequenceSettings.sansFont.value, 
          0, SequenceSettings.renderMonomerLabelFontSize.value));
        graphics.setColor(Color.BLACK);
        int column = 0;
        // Starts one row above the first so that index 0, where index % columnCount is 0, adds 3 *
        // lineHeight and gives row 1 a top of 17.
        int rowTop = -lineHeight * 3 + 17;
        for (int index = 0; index < sequence.getMonomers().size(); index++)
        {
          Monomer monomer = sequence.getMonomers().get(index);
          // The derived sequence is read at the same index, so it must hold at least as many
          // monomers as the sequence; the key edits below keep both lists in step.
          Monomer derivedMonomer = derivedSequence.getMonomers().get(index);
          // Both strand labels are placed using the width and height of this monomer's name.
          Dimension size = TextMeasure.TextMetrics.measure(graphics, monomer.getName(), null);
          // With columnCount 0 the modulo throws ArithmeticException, which is dropped; row and
          // column are then never reset, and the whole sequence is drawn along one line.
          try
          {
            if (index % columnCount == 0)
            {
              rowTop += lineHeight * 3;
              column = 0;
            }
          }
          catch (ArithmeticException ignored) {}
          // Saved so that the translation used to place the dot can be undone before the text is
          // drawn.
          AffineTransform transform = graphics.getTransform();
          graphics.setColor(Color.RED);
          // A DNA or RNA monomer with no nucleotides is a gap, so the gap character from the
          // settings is drawn on both strands in place of the names.
          if ((monomer.getNucleotides().size() == 0) && (
            (sequence.getType() == SequenceType.DNA) || (sequence.getType() == SequenceType.RNA)))
          {
            // x centres the label in its cell, column * 20 + 10 + 25 - width / 2, and the dot sits
            // 5 px right of the label's left edge; y is rowTop + 30 + 6 - 1, below the upper
            // strand's baseline.
            graphics.translate(column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 25.0F + 5.0F, 
              rowTop + 30 + dotShape.getBounds2D().getHeight() - 1.0D);
            graphics.fill(dotShape);
            graphics.setTransform(transform);
            graphics.setColor(Color.BLACK);
            // The upper strand's baseline is rowTop + 34 - 6 = rowTop + 28, and the lower strand's
            // is rowTop + 40 plus the label height; with rowTop 17 and height 14 they are 45 and
            // 71.
            graphics.drawString(SequenceSettings.nucleotideGapCharacter.value, column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(rowTop + 34 - dotShape.getBounds2D().getHeight()));
            graphics.drawString(SequenceSettings.nucleotideGapCharacter.value, column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(34.0D + dotShape.getBounds2D().getHeight() + rowTop + 
              (float)size.getHeight()));
          }
          else if ((monomer.getAminoAcids().size() == 0) && 
            (sequence.getType() == SequenceType.PROTEIN) && 
            (!monomer.getName().equals("*")))
          {
            graphics.translate(column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 25.0F + 5.0F, 
              rowTop + 30 + dotShape.getBounds2D().getHeight() - 1.0D);
            graphics.fill(dotShape);
            graphics.setTransform(transform);
            graphics.setColor(Color.BLACK);
            graphics.drawString(SequenceSettings.proteinGapCharacter.value, column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(rowTop + 34 - dotShape.getBounds2D().getHeight()));
            graphics.drawString(SequenceSettings.proteinGapCharacter.value, column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(34.0D + dotShape.getBounds2D().getHeight() + rowTop + 
              (float)size.getHeight()));
          }
          else
          {
            graphics.translate(column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 25.0F + 5.0F, 
              rowTop + 30 + dotShape.getBounds2D().getHeight() - 1.0D);
            graphics.fill(dotShape);
            graphics.setTransform(transform);
            graphics.setColor(Color.BLACK);
            graphics.drawString(monomer.getName(), column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(rowTop + 34 - dotShape.getBounds2D().getHeight()));
            // The lower line shows the derived sequence's monomer at the same index, so the two
            // strands line up by column.
            graphics.drawString(derivedMonomer.getName(), column * 20 + 
              10.0F - (float)size.getWidth() / 2.0F + 
              25.0F, (float)(34.0D + dotShape.getBounds2D().getHeight() + rowTop + 
              (float)size.getHeight()));
          }
          // A mark's mask is indexed by monomer position. A set slot tints the whole cell, all
          // three lines high, in the mark's colour at alpha 50.
          for (SequenceHighlight highlight : sequence.getAnnotations())
          {
            if (highlight.getMask()[index])
            {
              graphics.setColor(new Color(
                highlight.getColor().getRed(), 
                highlight.getColor().getGreen(), 
                highlight.getColor().getBlue(), 50));
              // x is the left edge of the cell that pointAt gives for index, (column - 1) * 20 +
              // 25.
              graphics.fillRect(
                (int)((pointAt(index).getX() - 1.0D) * 20.0D + 25.0D), 
                (int)(size.getHeight() / 2.0D + rowTop), 
                20, lineHeight * 3);
            }
          }
          column++;
        }
        graphics.setColor(Color.GRAY);
        graphics.setFont(new Font("Monaco", 0, 
          10));
        // Row 0 gets the label 1. Rows 5, 10 and so on show the first 1-based position of the row
        // before them, at that row's height, so with 20 columns row 5 writes 81 beside the fifth
        // drawn row. Only full rows are looped over.
        for (int row = 0; row < rowCount; row++)
        {
          graphics.setStroke(new BasicStroke(0.5F, 0, 2));
          if ((row % 5 == 0) && (row != 0))
          {
            int labelY = (row - 1) * lineHeight * 3 + 17 + 34;
            graphics.drawString(Integer.toString((row - 1) * columnCount + 1), 2, labelY);
          }
          else if (row == 0)
          {
            graphics.drawString(Integer.toString(1), 2, 
              34);
          }
        }
        // Selections are drawn only in the view that the selection handler has selected.
        if (selection != null)
        {
          controller.getUiContext();
          Object activeView = null;
          if (this.equals(this.selectionHandler.getSelectedView()))
          {
            // A bare caret is a 2-px blue line at first.x * 20 + 25, the right edge of the anchor
            // cell, running from above the upper strand to below the lower one; anchor (3, 1) puts
            // it at x 85.
            if (selection.getSecond().x == -1)
            {
              int startX = selection.getFirst().x * 20;
              int startY = (selection.getFirst().y - 1) * lineHeight * 3 + 17;
              graphics.setStroke(new BasicStroke(2.0F, 0, 2));
              graphics.setColor(Color.BLUE);
              graphics.drawLine(startX + 25, 
                (int)(startY + 34 - dotShape.getBounds2D().getHeight() - lineHeight), startX + 25, 
                (int)(34.0D + dotShape.getBounds2D().getHeight() + startY + lineHeight));
              return;
            }
            // startX and endX are the right edges of the anchor and end cells; startY and endY sit
            // 34 px into their rows, near the marker line.
            int startX = selection.getFirst().x * 20;
            int endX = selection.getSecond().x * 20;
            int startY = (selection.getFirst().y - 1) * lineHeight * 3 + 34;
            int endY = (selection.getSecond().y - 1) * lineHeight * 3 + 34;
            if (selection.getFirst().y == selection.getSecond().y)
            {
              graphics.setColor(new Color(0, 0, 255, 50));
              if (selection.getFirst().y == selection.getFirst().y)
              {
                // When the anchor is right of the end, the tint runs from the left edge of cell
                // second.x - 1, the cell under the mouse, to the right edge of the anchor cell.
                if (startX > endX)
                {
                  // With shift held, the band spans both strands and the marker line, 2 *
                  // lineHeight + 6 tall.
                  if (shiftDown)
                  {
                    graphics.fillRect(endX - 40 + 25, 
                      (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), startX - (endX - 40), 
                      (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
                    return;
                  }
                  // Without shift, one strand is tinted, chosen by upperStrand from the last
                  // press.
                  if (upperStrand)
                  {
                    graphics.fillRect(endX - 40 + 25, 
                      (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), startX - (endX - 40), 
                      lineHeight);
                    return;
                  }
                  graphics.fillRect(endX - 40 + 25, 
                    (int)(17.0D + dotShape.getBounds2D().getHeight() / 2.0D + startY), startX - (endX - 40), 
                    lineHeight);
                  return;
                }
                // When the anchor is left of or at the end, the tint runs from the anchor cell's
                // left edge to the left edge of second, which includes the cell under the mouse.
                // Example: anchor (3, 1) and second (7, 1) fill x 65 to 145, cells 3 to 6.
                if (shiftDown)
                {
                  graphics.fillRect(startX - 20 + 25, 
                    (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), endX - startX, 
                    (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
                  return;
                }
                if (upperStrand)
                {
                  graphics.fillRect(startX - 20 + 25, 
                    (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), endX - startX, 
                    lineHeight);
                  return;
                }
                graphics.fillRect(startX - 20 + 25, 
                  (int)(17.0D + dotShape.getBounds2D().getHeight() / 2.0D + startY), endX - startX, 
                  lineHeight);
                return;
              }
            }
            else
            {
              // A range across rows is drawn as a partial first row, full middle rows and a
              // partial last row.
              graphics.setColor(new Color(0, 0, 255, 50));
              if (!shiftDown)
              {
                // When dragging down, the first row runs from the anchor to the row's end, each
                // row strictly between is tinted in full, and the last row runs from the margin to
                // the left edge of second.
                if (selection.getSecond().y > selection.getFirst().y)
                {
                  if (upperStrand)
                  {
                    graphics.fillRect(startX - 20 + 25, 
                      (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                      (columnCount + 1) * 20 - startX, lineHeight);
                    // middleRows counts the rows strictly between anchor and end: an anchor in row
                    // 2 and an end in row 5 give 2.
                    int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
                    for (int row = middleRows; row > 0; row--) {
                      graphics.fillRect(25, 
                        (int)(startY + row * lineHeight * 3 + 17 - 
                        dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                        columnCount * 20, lineHeight);
                    }
                    graphics.fillRect(25, 
                      (int)(endY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                      (selection.getSecond().x - 1) * 20, lineHeight);
                    return;
                  }
                  graphics.fillRect(startX - 20 + 25, 
                    (int)(17.0D + dotShape.getBounds2D().getHeight() / 2.0D + startY), 
                    (columnCount + 1) * 20 - startX, lineHeight);
                  int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
                  for (int row = middleRows; row > 0; row--) {
                    graphics.fillRect(25, 
                      (int)(startY + row * lineHeight * 3 + 34 - 17 + 
                      dotShape.getBounds2D().getHeight() / 2.0D), 
                      columnCount * 20, lineHeight);
                  }
                  graphics.fillRect(25, 
                    (int)(17.0D + dotShape.getBounds2D().getHeight() / 2.0D + endY), 
                    (selection.getSecond().x - 1) * 20, lineHeight);
                  return;
                }
                // When dragging up, the anchor's row is tinted from the margin to the anchor cell,
                // the rows between are filled stepping up from startY, and the end row runs from
                // the cell under the mouse to the right edge of the last column.
                if (upperStrand)
                {
                  graphics.fillRect(25, 
                    (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                    selection.getFirst().x * 20, lineHeight);
                  int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
                  for (int row = middleRows; row > 0; row--) {
                    graphics.fillRect(25, 
                      (int)(startY - row * lineHeight * 3 - dotShape.getBounds2D().getHeight() / 2.0D), 
                      columnCount * 20, lineHeight);
                  }
                  graphics.fillRect(
                    (selection.getSecond().x - 2) * 20 + 25, 
                    (int)(endY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                    (columnCount + 1) * 20 + 25 - ((selection.getSecond().x - 1) * 20 + 25), 
                    lineHeight);
                  return;
                }
                graphics.fillRect(25, lineHeight * 3 + startY, selection.getFirst().x * 20, lineHeight);
                int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
                for (int row = middleRows; row > 0; row--) {
                  graphics.fillRect(25, 
                    (int)(startY - row * lineHeight * 3 - dotShape.getBounds2D().getHeight() / 2.0D), 
                    columnCount * 20, lineHeight);
                }
                graphics.fillRect(
                  (selection.getSecond().x - 2) * 20 + 25, endY + lineHeight * 3, 
                  (columnCount + 1) * 20 + 25 - ((selection.getSecond().x - 1) * 20 + 25), 
                  lineHeight);
                return;
              }
              // With shift held, the same three parts are drawn, each 2 * lineHeight + 6 tall so
              // both strands are covered.
              if (selection.getSecond().y > selection.getFirst().y)
              {
                graphics.fillRect((selection.getFirst().x - 1) * 20 + 25, 
                  (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                  (columnCount + 1) * 20 - startX, 
                  (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
                int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
                for (int row = middleRows; row > 0; row--) {
                  graphics.fillRect(25, 
                    lineHeight * 3 * row + (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                    columnCount * 20, 
                    (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
                }
                graphics.fillRect(25, 
                  (int)(endY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                  selection.getSecond().x * 20, 
                  (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
                return;
              }
              graphics.fillRect(25, 
                (int)(startY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                selection.getFirst().x * 20, 
                (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
              int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
              for (int row = middleRows; row > 0; row--) {
                graphics.fillRect(25, 
                  (int)(startY - row * lineHeight * 3 - dotShape.getBounds2D().getHeight() / 2.0D), 
                  columnCount * 20, 
                  (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
              }
              graphics.fillRect(
                (selection.getSecond().x - 2) * 20 + 25, 
                (int)(endY + 17 - dotShape.getBounds2D().getHeight() / 2.0D - lineHeight), 
                (columnCount + 1) * 20 + 25 - ((selection.getSecond().x - 1) * 20 + 25), 
                (int)(lineHeight * 2 + dotShape.getBounds2D().getHeight()));
            }
          }
        }
      }
      // The three-line layout returns here, so the single-line code below never runs for it.
      return;
    }
    // Single-line layout: the same cell grid, with one text line per row.
    columnCount = ((getWidth() - 25) / 20);
    FontMetrics fontMetrics = graphics.getFontMetrics(new Font(SequenceSettings.sansFont.value, 
      0, SequenceSettings.renderMonomerLabelFontSize.value));
    lineHeight = fontMetrics.getMaxAscent();
    rowCount = (columnCount == 0 ? 0 : sequence.getMonomers().size() / columnCount);
    // Example: lineHeight 12 and 2 full rows give 74 px.
    int height = rowCount * lineHeight + 50;
    setMinimumSize(new Dimension(1, height));
    setPreferredSize(new Dimension(1, height));
    
    graphics.setFont(new Font(SequenceSettings.sansFont.value, 
      0, SequenceSettings.renderMonomerLabelFontSize.value));
    int column = 0;
    // Starts one line above the first row, so that index 0 adds lineHeight and sets rowTop to 0.
    int rowTop = -lineHeight;
    for (int index = 0; index < sequence.getMonomers().size(); index++)
    {
      Monomer monomer = sequence.getMonomers().get(index);
      Dimension size = TextMeasure.TextMetrics.measure(graphics, monomer.getName(), null);
      try
      {
        if (index % columnCount == 0)
        {
          rowTop += fontMetrics.getMaxAscent();
          column = 0;
        }
      }
      catch (ArithmeticException ignored) {}
      graphics.setColor(Color.BLACK);
      // The gap rules match the three-line layout; baselines sit at rowTop + 30 plus half the
      // label height.
      if ((monomer.getNucleotides().size() == 0) && (
        (sequence.getType() == SequenceType.DNA) || (sequence.getType() == SequenceType.RNA))) {
        graphics.drawString(SequenceSettings.nucleotideGapCharacter.value, column * 20 + 
          10.0F - (float)size.getWidth() / 2.0F + 
          25.0F, rowTop + 30 + 
          (float)size.getHeight() / 2.0F);
      }
      else if ((monomer.getAminoAcids().size() == 0) && 
        (sequence.getType() == SequenceType.PROTEIN) && 
        (!monomer.getName().equals("*"))) {
        graphics.drawString(SequenceSettings.proteinGapCharacter.value, column * 20 + 
          10.0F - (float)size.getWidth() / 2.0F + 
          25.0F, rowTop + 30 + 
          (float)size.getHeight() / 2.0F);
      }
      else
      {
        graphics.drawString(monomer.getName(), column * 20 + 
          10.0F - (float)size.getWidth() / 2.0F + 
          25.0F, rowTop + 30 + 
          (float)size.getHeight() / 2.0F);
      }
      for (SequenceHighlight highlight : sequence.getAnnotations())
      {
        if (highlight.getMask()[index])
        {
          graphics.setColor(new Color(
            highlight.getColor().getRed(), 
            highlight.getColor().getGreen(), 
            highlight.getColor().getBlue(), 50));
          Point point = pointAt(index);
          // Marks tint one line high, centred on rowTop + 30.
          graphics.fillRect(
            (int)((point.getX() - 1.0D) * 20.0D + 25.0D), 
            rowTop + 30 - lineHeight / 2, 20, lineHeight);
        }
      }
      column++;
    }
    graphics.setColor(Color.GRAY);
    graphics.setFont(new Font("Monaco", 0, 10));
    // Row labels work as above, except that rows 5, 10 and so on show their own first position,
    // row * columnCount + 1, at row * lineHeight + 30; with 20 columns row 5 writes 101 beside the
    // sixth drawn row.
    for (int row = 0; row < rowCount; row++)
    {
      graphics.setStroke(new BasicStroke(0.5F, 0, 2));
      if ((row % 5 == 0) && (row != 0))
      {
        int labelY = row * lineHeight + 30;
        graphics.drawString(Integer.toString(row * columnCount + 1), 2, labelY);
      }
      else if (row == 0)
      {
        graphics.drawString(Integer.toString(1), 2, 30);
      }
    }
    if (selection != null)
    {
      controller.getUiContext();
      Object activeView = null;
      if (this.equals(this.selectionHandler.getSelectedView()))
      {
        // A bare caret is one line high, at the right edge of the anchor cell.
        if (selection.getSecond().x == -1)
        {
          int startX = selection.getFirst().x * 20;
          int startY = (selection.getFirst().y - 1) * lineHeight;
          graphics.setStroke(new BasicStroke(2.0F, 0, 2));
          graphics.setColor(Color.BLUE);
          graphics.drawLine(
            startX + 25, startY + 30 - lineHeight / 2, 
            startX + 25, 30 + lineHeight + startY - lineHeight / 2);
        }
        else
        {
          int startX = selection.getFirst().x * 20;
          int endX = selection.getSecond().x * 20;
          int startY = (selection.getFirst().y - 1) * lineHeight;
          int endY = (selection.getSecond().y - 1) * lineHeight;
          if (selection.getFirst().y == selection.getSecond().y)
          {
            graphics.setColor(new Color(0, 0, 255, 50));
            if (selection.getFirst().y == selection.getFirst().y) {
              // On one row the fill runs as in the three-line layout but one line high: backward
              // from the cell under the mouse to the anchor, or forward from the anchor to the
              // left edge of second.
              if (startX > endX)
              {
                graphics.fillRect(endX - 40 + 25, startY + 30 - lineHeight / 2, 
                  startX - (endX - 40), lineHeight);
              }
              else
              {
                graphics.fillRect(startX - 20 + 25, startY + 30 - lineHeight / 2, endX - startX, 
                  lineHeight);
              }
            }
          }
          else
          {
            graphics.setColor(new Color(0, 0, 255, 50));
            // Across rows, the rows in between are covered by one rect lineHeight * middleRows
            // tall instead of by a loop, below the first row when dragging down and above it when
            // dragging up.
            if (selection.getSecond().y > selection.getFirst().y)
            {
              graphics.fillRect(startX - 20 + 25, startY + 30 - lineHeight / 2, 
                (columnCount + 1) * 20 - startX, lineHeight);
              int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
              graphics.fillRect(25, 30 + lineHeight + startY - lineHeight / 2, 
                columnCount * 20, lineHeight * middleRows);
              graphics.fillRect(25, endY + 30 - lineHeight / 2, 
                (selection.getSecond().x - 1) * 20, lineHeight);
            }
            else
            {
              graphics.fillRect(25, startY + 30 - lineHeight / 2, selection.getFirst().x * 20, lineHeight);
              int middleRows = Math.abs(selection.getFirst().y - selection.getSecond().y) - 1;
              graphics.fillRect(25, 30 - lineHeight + startY - lineHeight / 2 - lineHeight * (middleRows - 1), 
                columnCount * 20, lineHeight * middleRows);
              graphics.fillRect((selection.getSecond().x - 2) * 20 + 25, endY + 30 - lineHeight / 2, 
                (columnCount + 1) * 20 + 25 - ((selection.getSecond().x - 1) * 20 + 25), 
                lineHeight);
            }
          }
        }
      }
    }
    // Asks Swing to lay the component out again, so that the new minimum and preferred heights
    // take effect.
    revalidate();
  }
  
  @Override
  public void mouseDragged(MouseEvent event)
  {
    super.mouseDragged(event);
    if ((derivedSequence != null) && (sequence.isTransformedShown()))
    {
      if ((event.getY() > 15) && (selection != null))
      {
        // rowBase cancels out of rowSpan, which comes to 3 * lineHeight for an even lineHeight and
        // one less for an odd one: 36 for 12, 38 for 13.
        int rowBase = (selection.getFirst().y - 1) * lineHeight * 3 + 34;
        int rowSpan = Math.abs(rowBase - lineHeight / 2 - 
          (lineHeight / 2 + rowBase + lineHeight * 2));
        // With lineHeight 12, y from 17 to 52 gives row 1 and y 53 gives row 2; x / 20 gives
        // column 2 for x from 40 to 59.
        mouseRow = ((event.getY() - 17) / rowSpan + 1);
        mouseColumn = (event.getX() / 20);
        // cursorIndex moves only when the cell is inside the grid, with column and row both above
        // 0.
        if ((mouseColumn > 0) && (mouseRow > 0)) {
          cursorIndex = ((mouseRow - 1) * columnCount + mouseColumn - 1);
        }
      }
    }
    else if (event.getY() > 15)
    {
      // The single-line layout finds the row with rowAt.
      mouseRow = rowAt(event.getY());
      mouseColumn = (event.getX() / 20);
      if ((mouseColumn > 0) && (mouseRow > 0)) {
        cursorIndex = ((mouseRow - 1) * columnCount + mouseColumn - 1);
      }
    }
    if (selection != null)
    {
      // Either way the range takes the anchor's cell to the one under the mouse, or to the row's end
      // beside it: second is the cell after that one, at most the one after the last monomer.
      int column = Math.max(1, Math.min(mouseColumn, columnCount));
      // Example with 20 columns and 45 monomers: the mouse at cell (6, 2) gives pointAt(26) = (7,
      // 2), while at (6, 3) the index 46 is capped at 45 and gives (6, 3). A mouse in the margin
      // counts as column 1.
      selection.setSecond(pointAt(Math.min((mouseRow - 1) * columnCount + column, sequence
        .getMonomers().size())));
      repaint();
    }
  }
  
  /**
   * Builds an HTML tooltip for hoverIndex, or clears it when the pointer is past the last monomer.
   */
  private void updateToolTip()
  {
    // hoverIndex is never negative, so only the upper end needs checking.
    if (hoverIndex <= sequence.getMonomers().size() - 1)
    {
      Monomer localMonomer = sequence.getMonomers().get(hoverIndex);
      
      boolean isProtein = sequence.getType() == SequenceType.PROTEIN;
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("<html>");
      // With a derived sequence shown, the tip lists the sequence's and the derived sequence's
      // monomers at the same index, as Forward and Reverse.
      if ((derivedSequence != null) && (sequence.isTransformedShown()))
      {
        Monomer forwardMonomer = sequence.getMonomers().get(hoverIndex);
        Monomer reverseMonomer = derivedSequence.getMonomers().get(
          hoverIndex);
        localStringBuilder.append("<strong>");
        if (isProtein) {
          localStringBuilder.append("Amino Acid");
        } else {
          localStringBuilder.append("Nucleotide");
        }
        localStringBuilder.append("</strong> -   (");
        localStringBuilder.append(hoverIndex + 1);
        localStringBuilder.append(')');
        // A locked monomer shows ANY in place of its residue names.
        if (localMonomer.isLocked())
        {
          localStringBuilder.append("ANY");
        }
        else if (isProtein)
        {
          // Only the first amino acid or nucleobase of each monomer is named here, or nothing when
          // it has none, followed by the monomer's own name.
          localStringBuilder.append("<br>").append(
            "Forward: " + (forwardMonomer.getAminoAcids().size() == 0 ? "" : forwardMonomer.getAminoAcids().get(0).getFullName()) + " (" + 
            forwardMonomer.getName() + ")");
          localStringBuilder.append("<br>").append(
            "Reverse: " + (reverseMonomer.getAminoAcids().size() == 0 ? "" : reverseMonomer.getAminoAcids().get(0).getFullName()) + " (" + reverseMonomer
            .getName() + ")");
        }
        else
        {
          localStringBuilder.append("<br>").append(
            "Forward: " + (forwardMonomer.getNucleotides().size() == 0 ? "" : forwardMonomer.getNucleotides().get(0).getName()) + " (" + 
            forwardMonomer.getName() + ")");
          localStringBuilder.append("<br>").append(
            "Reverse: " + (reverseMonomer.getNucleotides().size() == 0 ? "" : reverseMonomer.getNucleotides().get(0).getName()) + " (" + reverseMonomer
            .getName() + ")");
        }
        setToolTipText(localStringBuilder.toString());
        return;
      }
      // Without a derived sequence, the header is followed by the monomer itself through its
      // toString, then every residue it holds on its own line, then its 1-based position.
      localStringBuilder.append("<strong>");
      if (isProtein) {
        localStringBuilder.append("Amino Acid");
      } else {
        localStringBuilder.append("Nucleotide");
      }
      localStringBuilder.append("</strong>").append(" -  ").append(
        sequence.getMonomers().get(hoverIndex));
      if (localMonomer.isLocked())
      {
        localStringBuilder.append("ANY");
      }
      else
      {
        if (isProtein)
        {
          for (AminoAcid localAminoAcid : localMonomer.getAminoAcids())
          {
            localStringBuilder.append("<br>").append(localAminoAcid
              .getFullName());
          }
        }
        else
        {
          for (Nucleobase localNucleobase : localMonomer.getNucleotides())
          {
            localStringBuilder.append("<br>").append(
              localNucleobase.getName());
          }
        }
        localStringBuilder.append(" (").append(hoverIndex + 1).append(')');
      }
      setToolTipText(localStringBuilder.toString());
    }
    else
    {
      setToolTipText(null);
    }
  }
  
  @Override
  public void mouseMoved(MouseEvent event)
  {
    super.mouseMoved(event);
    // Only hoverIndex changes here; the anchor, mouseRow and mouseColumn stay as they were.
    if ((derivedSequence != null) && (sequence.isTransformedShown()))
    {
      // The three-line row is found as in mouseDragged, and nothing is found while selection is
      // null. The column is capped at columnCount, so a pointer right of the grid counts as the
      // last column.
      if ((event.getY() > 17) && (selection != null))
      {
        int rowBase = (selection.getFirst().y - 1) * lineHeight * 3 + 34;
        int row = (event.getY() - 17) / Math.abs(rowBase - lineHeight / 2 - 
          (lineHeight / 2 + rowBase + lineHeight * 2)) + 1;
        int columnIndex = Math.min(event.getX() / 20, columnCount);
        if ((columnIndex > 0) && (row > 0)) {
          try
          {
            hoverIndex = ((row - 1) * columnCount + columnIndex - 1);
          }
          catch (Exception ignored) {}
        }
      }
    }
    else
    {
      if (event.getY() > 15)
      {
        // rowAt gives the single-line row.
        int row = rowAt(event.getY());
        int columnIndex = Math.min(event.getX() / 20, columnCount);
        if ((columnIndex > 0) && (row > 0)) {
          try
          {
            hoverIndex = ((row - 1) * columnCount + columnIndex - 1);
          }
          catch (Exception ignored) {}
        }
      }
      if (event.getPoint().y > 15) {
        updateToolTip();
      }
      repaint();
    }
    // The tooltip is refreshed only below the header strip, while the repaint runs for every move.
    if (event.getPoint().y > 15) {
      updateToolTip();
    }
    repaint();
    // Shift state follows every mouse event as well as every key.
    updateShiftFromMouse(event);
  }
  
  @Override
  public void mousePressed(MouseEvent event)
  {
    // After resetState has cleared it, a press rebuilds the default caret at (1, 1) before the
    // superclass sees the event.
    if (selection == null) selection = new Pair(new Point(1, 1), new Point(-1, -1));
    super.mousePressed(event);
    // The anchor moves only below the header and while first.x is not -1, which is what pointAt
    // returns for an index outside the sequence.
    if ((selection.getFirst().x != -1) && (event.getY() >= 15))
    {
      // This anchor comes from the last drag or click, and updateFromMouse then sets it again from
      // this press; in the three-line layout it does so only below y 17.
      selection.setFirst(new Point(mouseColumn, mouseRow));
      // A second.x of -1 leaves a bare caret until a drag sets the end.
      selection.setSecond(new Point(-1, 0));
      repaint();
      updateFromMouse(event);
    }
    // Sets the boundary between the strands: with lineHeight 12, row 1 splits at y 51 - 9 = 42 and
    // row 2 at 93, and a press above the boundary picks the upper strand.
    if (event.getY() < mouseRow * (lineHeight * 3 + 15) - (lineHeight * 2 - 15)) {
      upperStrand = true;
    } else {
      upperStrand = false;
    }
    updateShiftFromMouse(event);
  }
  
  @Override
  public void mouseReleased(MouseEvent event)
  {
    super.mouseReleased(event);
    // A drag that ends with second equal to first, as one ending on the cell just left of the
    // anchor does, is turned back into a caret; second.y is kept.
    if ((selection != null) && 
      (selection.getFirst().x == selection.getSecond().x) && 
      (selection.getFirst().y == selection.getSecond().y))
    {
      selection.getSecond().x = -1;
      repaint();
    }
    updateShiftFromMouse(event);
  }
  
  @Override
  public final void resetState()
  {
    // No caret is kept while no view is selected; the next press makes one again.
    if (selectionHandler.getSelectedView() == null) selection = null;
  }
  
  @Override
  public void keyPressed(KeyEvent event)
  {
    // Without a selection, keys only update the shift state.
    if (selection != null)
    {
      // Letters count only with no modifier held, so shifted or control letters are not typed;
      // space types a gap.
      if (((event.getKeyCode() >= KeyEvent.VK_A) && (event.getKeyCode() <= KeyEvent.VK_Z) && 
        (event.getModifiersEx() == 0)) || 
        (event.getKeyCode() == KeyEvent.VK_SPACE))
      {
        // The key's character is upper-cased and looked up in the residue table for the sequence's
        // type.
        String symbol = Character.toString(Character
          .toUpperCase(event.getKeyChar()));
        if (sequence.getType() == SequenceType.PROTEIN)
        {
          if (event.getKeyCode() == KeyEvent.VK_SPACE)
          {
            // An existing range is deleted first. deleteSelection removes the monomers itself and
            // leaves cursorIndex just before the gap, so the new monomer takes the range's place.
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            Monomer gapMonomer = new Monomer(
              SequenceSettings.proteinGapCharacter.value);
            
            // Inserted after the caret, at the index the undo record gets; the caret and
            // cursorIndex then advance by one.
            sequence.getMonomers().add(cursorIndex + 1, gapMonomer);
            ArrayList<Monomer> added = new ArrayList<>();
            added.add(gapMonomer);
            AddMonomersEdit addEdit = new AddMonomersEdit(controller, 
              sequence, added, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(addEdit, true);
            // The caret moves one cell right, to stay after the new monomer.
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else if (AminoAcid.bySymbol.containsKey(symbol))
          {
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            AminoAcid aminoAcid = AminoAcid.bySymbol.get(symbol);
            Monomer localMonomer1 = new Monomer(symbol);
            localMonomer1.getAminoAcids().add(aminoAcid);
            sequence.getMonomers().add(cursorIndex + 1, localMonomer1);
            ArrayList<Monomer> localArrayList1 = new ArrayList<>();
            localArrayList1.add(localMonomer1);
            AddMonomersEdit localAddMonomersEdit1 = new AddMonomersEdit(controller, 
              sequence, localArrayList1, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(localAddMonomersEdit1, true);
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else
          {
            // A letter with no residue for this type is refused with a beep.
            Toolkit.getDefaultToolkit().beep();
          }
        }
        else if (sequence.getType() == SequenceType.DNA)
        {
          // DNA and RNA follow the protein path, but look letters up in their own tables and use
          // the nucleotide gap character.
          if (event.getKeyCode() == KeyEvent.VK_SPACE)
          {
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            Monomer gapMonomer = new Monomer(
              SequenceSettings.nucleotideGapCharacter.value);
            
            sequence.getMonomers().add(cursorIndex + 1, gapMonomer);
            ArrayList<Monomer> added = new ArrayList<>();
            added.add(gapMonomer);
            AddMonomersEdit addEdit = new AddMonomersEdit(controller, 
              sequence, added, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(addEdit, true);
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else if (Nucleobase.dnaBySymbol.containsKey(symbol))
          {
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            Nucleobase nucleobase = Nucleobase.dnaBySymbol.get(symbol);
            Monomer localMonomer2 = new Monomer(symbol);
            localMonomer2.getNucleotides().add(nucleobase);
            sequence.getMonomers().add(cursorIndex + 1, localMonomer2);
            ArrayList<Monomer> localArrayList2 = new ArrayList<>();
            localArrayList2.add(localMonomer2);
            AddMonomersEdit localAddMonomersEdit2 = new AddMonomersEdit(controller, 
              sequence, localArrayList2, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(localAddMonomersEdit2, true);
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else
          {
            Toolkit.getDefaultToolkit().beep();
          }
        }
        else if (sequence.getType() == SequenceType.RNA)
        {
          if (event.getKeyCode() == KeyEvent.VK_SPACE)
          {
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            Monomer gapMonomer = new Monomer(
              SequenceSettings.nucleotideGapCharacter.value);
            
            sequence.getMonomers().add(cursorIndex + 1, gapMonomer);
            ArrayList<Monomer> added = new ArrayList<>();
            added.add(gapMonomer);
            AddMonomersEdit addEdit = new AddMonomersEdit(controller, 
              sequence, added, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(addEdit, true);
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else if (Nucleobase.rnaBySymbol.containsKey(symbol))
          {
            if (selection.getSecond().x != -1) {
              controller.getCommandExecutor().execute(deleteSelection(), true);
            }
            Nucleobase nucleobase = Nucleobase.rnaBySymbol.get(symbol);
            Monomer localMonomer3 = new Monomer(symbol);
            localMonomer3.getNucleotides().add(nucleobase);
            sequence.getMonomers().add(cursorIndex + 1, localMonomer3);
            ArrayList<Monomer> localArrayList3 = new ArrayList<>();
            localArrayList3.add(localMonomer3);
            AddMonomersEdit localAddMonomersEdit3 = new AddMonomersEdit(controller, 
              sequence, localArrayList3, cursorIndex + 1);
            
            controller.getCommandExecutor().execute(localAddMonomersEdit3, true);
            selection.getFirst().x += 1;
            
            cursorIndex += 1;
          }
          else
          {
            Toolkit.getDefaultToolkit().beep();
          }
        }
        // the marks are matched again, and the complement taken again, from the lengthened sequence
        sequence.rematchAnnotations();
        // Rebuilding the complement keeps it as long as the sequence, which paintOverlay and
        // updateToolTip rely on when they read it by index.
        if (derivedSequence != null) derivedSequence = new ComplementOperation(sequence).complement();
        repaint();
      }
      else if ((event.getKeyCode() == KeyEvent.VK_DELETE) || (
        (event.getKeyCode() == KeyEvent.VK_BACK_SPACE)))
      {
        // With no range and the caret at column 0 or left of the grid, no monomer is removed, only
        // a beep.
        if ((selection.getFirst().x <= 0) && (selection.getSecond().x == -1))
        {
          Toolkit.getDefaultToolkit().beep();
        }
        else
        {
          if (selection.getSecond().x == -1)
          {
            ArrayList<Monomer> removed = new ArrayList<>();
            // Removes the monomer in cell first.x, left of the caret, and the monomer at the same
            // index in the derived sequence; the undo record holds the sequence's alone.
            removed.add(sequence
              .getMonomers().remove(
              (selection.getFirst().y - 1) * columnCount + selection
              .getFirst().x - 1));
            if (derivedSequence != null) {
              derivedSequence
                .getMonomers().remove(
                (selection.getFirst().y - 1) * 
                columnCount + selection.getFirst().x - 1);
            }
            selection.getFirst().x -= 1;
            // The undo record receives the removed monomer's index in the sequence, taken after
            // first.x has stepped back.
            DeleteMonomersEdit localDeleteMonomersEdit2 = new DeleteMonomersEdit(
              controller, sequence, removed, (selection.getFirst().y - 1) * columnCount + selection
              .getFirst().x);
            
            controller.getCommandExecutor().execute(localDeleteMonomersEdit2, true);
            
            // cursorIndex follows the caret back by one.
            cursorIndex -= 1;
          }
          else
          {
            // A range is removed by deleteSelection before its record is executed.
            DeleteMonomersEdit deleteEdit = deleteSelection();
            
            controller.getCommandExecutor().execute(deleteEdit, true);
          }
          for (SequenceHighlight localSequenceHighlight : sequence.getAnnotations())
          {
            int edited = Math.max(0, readingOrderOf(selection.getFirst()) - columnCount);
            // a range deleted up to the end leaves no residue at edited, where a rebuilt mark ends
            if ((edited < localSequenceHighlight.getMask().length && localSequenceHighlight.getMask()[edited]) || (
              (selection.getSecond().x != -1) && (readingOrderOf(selection.getSecond()) >= 0) && (localSequenceHighlight.getMask()[readingOrderOf(selection.getSecond())])))
            {
              // A mark touched by the edit is rebuilt with the residues that
              // GeometryHelper.findMatchingResidues returns for its second value, and the new mark
              // replaces the old one at the same list position.
              GeometryHelper geometryHelper = new GeometryHelper(sequence);
              sequence.getAnnotations().set(
                sequence.getAnnotations().indexOf(localSequenceHighlight), 
                new SequenceHighlight(sequence, 
                localSequenceHighlight.getSecond(), 
                geometryHelper
                .findMatchingResidues(localSequenceHighlight.getSecond()), 
                localSequenceHighlight.getColor()));
            }
            else
            {
              // Subtracting columnCount turns readingOrderOf into the 0-based index + 1. After a single
              // delete, first.x has already stepped back one. So with 20 columns, deleting at cell
              // (3, 2) leaves the caret at (2, 2), and the shift starts at 22, the removed
              // monomer's index; a range deleted from the first monomer leaves the caret at
              // (-1, -1), and the shift starts at 0.
              int shiftStart = Math.max(0, readingOrderOf(selection.getFirst()) - columnCount);
              // Each later slot moves one place left, while the last slot keeps its old value.
              for (int m = shiftStart; m < localSequenceHighlight.getMask().length - 1; m++) {
                localSequenceHighlight.getMask()[m] = localSequenceHighlight.getMask()[(m + 1)];
              }
            }
          }
          // every mark is matched again, so one that the delete joins again is marked
          sequence.rematchAnnotations();
          repaint();
        }
      }
      else if ((event.getKeyCode() == KeyEvent.VK_DOWN) || (
        (event.getKeyCode() == KeyEvent.VK_UP)) || (
        (event.getKeyCode() == KeyEvent.VK_RIGHT)) || (
        (event.getKeyCode() == KeyEvent.VK_LEFT)))
      {
        // With a range, an arrow key first collapses it to a caret at second's column, keeping
        // first's row.
        if (selection.getSecond().x != -1)
        {
          selection.getFirst().x = selection.getSecond().x;
          selection.getSecond().x = -1;
        }
        switch (event.getKeyCode())
        {
        // 37 to 40 are the key codes of Left, Up, Right and Down.
        case 37: 
          // Left stops at column 1 of row 1, which is after the first monomer. Elsewhere the caret
          // steps back one monomer and wraps to the end of the row above: with 20 columns, index
          // 20 steps to 19, cell (20, 1).
          if ((selection.getFirst().x <= 1) && (selection.getFirst().y == 1))
          {
            selection.getFirst().x = 1;
            Toolkit.getDefaultToolkit().beep();
          }
          else
          {
            cursorIndex -= 1;
            selection.setFirst(pointAt(cursorIndex));
          }
          break;
        case 38: 
          // Up stops at row 1; otherwise it keeps the column and moves cursorIndex back a full
          // row.
          if (selection.getFirst().y <= 1)
          {
            selection.getFirst().y = 1;
            Toolkit.getDefaultToolkit().beep();
          }
          else
          {
            selection.getFirst().y -= 1;
            cursorIndex -= columnCount;
          }
          break;
        case 39: 
          // At the last column, or from the last full row on, Right stops at the last monomer,
          // index size - 1; elsewhere it steps forward one monomer.
          if ((selection.getFirst().x >= columnCount) || (selection.getFirst().y >= rowCount))
          {
            if (cursorIndex >= sequence.getMonomers().size() - 1)
            {
              Toolkit.getDefaultToolkit().beep();
            }
            else
            {
              cursorIndex += 1;
              selection.setFirst(pointAt(cursorIndex));
            }
          }
          else
          {
            cursorIndex += 1;
            selection.setFirst(pointAt(cursorIndex));
          }
          break;
        case 40: 
          // Down stops on row rowCount + 1, the partial row. From row rowCount it moves there and
          // onto the last monomer, so 45 monomers in 20 columns put it at index 44, cell (5, 3).
          // Otherwise it moves a full row forward.
          if (selection.getFirst().y >= rowCount + 1)
          {
            selection.getFirst().y = (rowCount + 1);
            Toolkit.getDefaultToolkit().beep();
          }
          else if (selection.getFirst().y == rowCount)
          {
            selection.getFirst().y += 1;
            cursorIndex = sequence.getMonomers().size() - 1;
            selection.getFirst().x = (sequence.getMonomers().size() - rowCount * columnCount);
          }
          else
          {
            selection.getFirst().y += 1;
            cursorIndex += columnCount;
          }
          break;
        default:
          break;
        }
        repaint();
      }
    }
    // Shift is tracked for every key, handled or not.
    updateShiftFromKey(event);
  }
  
  /**
   * Removes the selected monomers from the sequence and from any derived sequence, fixes the
   * marks, leaves a caret just before the gap, and returns the DeleteMonomersEdit that records the
   * removal, for the caller to execute.
   */
  private DeleteMonomersEdit deleteSelection()
  {
    int i = 0;
    int j = 0;
    // Orders the two ends by readingOrderOf. i is the first monomer removed and j the last; second
    // names the cell after the drag's end, so one is taken off its index. With 20 columns, anchor
    // (3, 1) and second (7, 1) give i 2 and j 5, and anchor (6, 1) with second (4, 1) gives the
    // same.
    if (Math.min(
      readingOrderOf(selection.getFirst()), 
      readingOrderOf(selection.getSecond())) == readingOrderOf(selection.getFirst()))
    {
      i = (selection.getFirst().y - 1) * columnCount + selection.getFirst().x - 1;
      j = (selection.getSecond().y - 1) * columnCount + selection.getSecond().x - 1 - 1;
    }
    else
    {
      i = (selection.getSecond().y - 1) * columnCount + selection.getSecond().x - 1 - 1;
      j = (selection.getFirst().y - 1) * columnCount + selection.getFirst().x - 1;
    }
    int k = i;
    // n + 1 monomers are removed; with i 2 and j 5 that is four, cells 3 to 6.
    int n = Math.abs(i - j);
    ArrayList<Monomer> localArrayList = new ArrayList<>();
    for (int i1 = 0; i1 <= n; i1++)
    {
      // Always removing at i works because each removal shifts the rest left. A derived sequence
      // loses the same monomers; the returned list holds the sequence's alone.
      localArrayList.add(sequence.getMonomers().remove(i));
      if (derivedSequence != null) {
        derivedSequence.getMonomers().remove(i);
      }
    }
    // A mark with a set slot from i up to, but not including, j is rebuilt. Any other mark has its
    // later slots moved left by n places, and its last n slots keep their old values.
    for (SequenceHighlight highlight : sequence.getAnnotations())
    {
      int i3 = 0;
      for (int i4 = i; i4 < j; i4++) {
        if (highlight.getMask()[i4])
        {
          GeometryHelper geometryHelper = new GeometryHelper(sequence);
          sequence.getAnnotations().set(
            sequence.getAnnotations().indexOf(highlight), 
            new SequenceHighlight(sequence, 
            highlight.getSecond(), 
            geometryHelper
            .findMatchingResidues(highlight
            .getSecond()), highlight
            .getColor()));
          
          i3 = 1;
          break;
        }
      }
      if (i3 == 0) {
        for (int i4 = i; i4 < highlight.getMask().length - n; i4++) {
          highlight.getMask()[i4] = highlight.getMask()[(i4 + n)];
        }
      }
    }
    // The caret sits after the monomer before the gap. When the range began at index 0, k - 1 is
    // -1, pointAt gives (-1, -1), and the next insert goes to index 0.
    selection.setFirst(pointAt(k - 1));
    selection.setSecond(new Point(-1, -1));
    cursorIndex = k - 1;
    // The record carries the removed monomers in order, and the index i they came from.
    return new DeleteMonomersEdit(controller, sequence, localArrayList, i);
  }
  
  @Override
  public void mouseClicked(MouseEvent event)
  {
    super.mouseClicked(event);
    // A click below the header refreshes the tooltip and moves the anchor to the clicked cell.
    if (event.getPoint().y > 15)
    {
      updateToolTip();
      updateFromMouse(event);
    }
    // A double click selects the whole sequence: first becomes (1, 1) and second the cell after
    // the last monomer, (6, 3) for 45 monomers in 20 columns.
    if (event.getClickCount() == 2)
    {
      selection.getFirst().y = 1;
      selection.getFirst().x = 1;
      
      selection.getSecond().y = (rowCount + 1);
      selection.getSecond().x = (sequence.getMonomers().size() - rowCount * columnCount + 1);
    }
    repaint();
    updateShiftFromMouse(event);
  }
  
  @Override
  public void keyReleased(KeyEvent event)
  {
    updateShiftFromKey(event);
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    updateShiftFromKey(event);
  }
  
  /**
   * Turns a 0-based monomer index into its 1-based (column, row) cell. The index size is allowed
   * and names the cell after the last monomer; anything outside 0 to size gives (-1, -1). With 20
   * columns, 45 gives (6, 3). It divides by columnCount, so it needs a prior paint of a view at
   * least 45 px wide.
   */
  private Point pointAt(int index)
  {
    if ((index > sequence.getMonomers().size()) || (index < 0)) {
      return new Point(-1, -1);
    }
    int i = index / columnCount;
    int j = index - i * columnCount;
    
    return new Point(j + 1, i + 1);
  }
  
  /**
   * Ranks cells in reading order as x + y * columnCount, which equals the cell's 0-based index + 1
   * + columnCount; with 20 columns, (3, 2) gives 43. Callers compare these values or subtract
   * columnCount, and (-1, -1) gives a negative value.
   */
  private int readingOrderOf(Point point)
  {
    return point.x + point.y * columnCount;
  }
  
  /**
   * The single-line layout's row under y: a row's letters are drawn from about 30 px below its top,
   * so a row runs from a third of a line above that to two thirds below.
   */
  private int rowAt(int y)
  {
    // Example with lineHeight 12: y 30 gives (30 - 30 + 4) / 12 + 1 = 1, and y 40 gives 2.
    return (y - 30 + lineHeight / 3) / lineHeight + 1;
  }

  /**
   * Moves the anchor to the cell under the event and brings cursorIndex with it; callers must have
   * a non-null selection.
   */
  private void updateFromMouse(MouseEvent event)
  {
    if ((derivedSequence != null) && (sequence.isTransformedShown()))
    {
      if (event.getY() > 17)
      {
        int rowBase = (selection.getFirst().y - 1) * lineHeight * 3 + 34;
        int rowSpan = Math.abs(rowBase - lineHeight / 2 - 
          (lineHeight / 2 + rowBase + lineHeight * 2));
        mouseRow = ((event.getY() - 17) / rowSpan + 1);
        // Unlike mouseDragged, this caps the column at columnCount.
        mouseColumn = Math.min(event.getX() / 20, columnCount);
        if ((mouseColumn > 0) && (mouseRow > 0)) {
          cursorIndex = ((mouseRow - 1) * columnCount + mouseColumn - 1);
        }
        selection.getFirst().x = mouseColumn;
        selection.getFirst().y = mouseRow;
      }
    }
    else
    {
      if (event.getY() > 15)
      {
        mouseRow = rowAt(event.getY());
        mouseColumn = Math.min(event.getX() / 20, columnCount);
        if ((mouseColumn > 0) && (mouseRow > 0)) {
          cursorIndex = ((mouseRow - 1) * columnCount + mouseColumn - 1);
        }
      }
      // In the single-line layout the anchor is set even above the header, from the last computed
      // cell.
      selection.getFirst().x = mouseColumn;
      selection.getFirst().y = mouseRow;
    }
    // past the last residue, in either layout, the caret is held after it
    if (cursorIndex >= sequence.getMonomers().size())
    {
      cursorIndex = sequence.getMonomers().size() - 1;
      selection.setFirst(pointAt(cursorIndex));
    }
  }
  
  private void updateShiftFromKey(KeyEvent event)
  {
    shiftDown = event.isShiftDown();
  }
  
  private void updateShiftFromMouse(MouseEvent event)
  {
    shiftDown = event.isShiftDown();
  }
  
  /**
   * Moves the caret after the position-th monomer, as the keys place it, so that a letter typed
   * goes in there. Returns false, leaving the caret unchanged, when pointAt rejects the index.
   */
  @Override
  public final boolean acceptsPosition(int position)
  {
    Point localPoint = pointAt(position);
    if ((localPoint.getX() < 0.0D) || (localPoint.getY() < 0.0D)) {
      return false;
    }
    // Example with 20 columns: position 5 sets cursorIndex 4 and puts the caret after cell 5,
    // while position 0 gives cursorIndex -1 and first (-1, -1). The selection must not be null.
    cursorIndex = position - 1;
    selection.setFirst(pointAt(cursorIndex));
    repaint();
    return true;
  }
  
  /**
   * start and end are 1-based positions, both included. first is put one column left of
   * pointAt(start), and second at pointAt(end), the cell after position end. With 20 columns,
   * selectRange(3, 6) gives (3, 1) and (7, 1), the range over cells 3 to 6. Either value outside 0
   * to size is refused with false, and the selection is left as is.
   */
  public final boolean selectRange(int start, int end)
  {
    Point localPoint1 = pointAt(start);
    Point localPoint2 = pointAt(end);
    if (
      (localPoint1.getX() < 0.0D) || (localPoint1.getY() < 0.0D) || (localPoint2.x < 0) || (localPoint2.y < 0)) {
      return false;
    }
    selection = new Pair(new Point(localPoint1.x - 1, localPoint1.y), new Point(
      localPoint2.x, localPoint2.y));
    
    repaint();
    return true;
  }
  
  /**
   * Returns the 0-based start and the exclusive end monomer indices packed into a Point, computed
   * as in deleteSelection. It is not a screen position.
   */
  @Override
  public final Point getAnchorPoint()
  {
    int i = 0;
    int j = 0;
    if (Math.min(
      readingOrderOf(selection.getFirst()), 
      readingOrderOf(selection.getSecond())) == readingOrderOf(selection.getFirst()))
    {
      i = (selection.getFirst().y - 1) * columnCount + selection.getFirst().x - 1;
      j = (selection.getSecond().y - 1) * columnCount + selection.getSecond().x - 1 - 1;
    }
    else
    {
      i = (selection.getSecond().y - 1) * columnCount + selection.getSecond().x - 1 - 1;
      j = (selection.getFirst().y - 1) * columnCount + selection.getFirst().x - 1;
    }
    // For the range from (3, 1) to (7, 1) this returns (2, 6).
    return new Point(i, j + 1);
  }
  
  /**
   * A resize that changes columnCount would leave the stored cells pointing at other monomers, so
   * the caret goes back to (1, 1) with no range; one that keeps it, as a new row, keeps the caret.
   */
  @Override
  public void componentResized(ComponentEvent event)
  {
    // The new count is worked out from the width here, because columnCount itself changes only at
    // the next paint; a width of 425 keeps 20 columns.
    if (((getWidth() - 25) / 20 == columnCount) || (selection == null)) return;
    selection.setFirst(new Point(1, 1));
    selection.setSecond(new Point(-1, -1));
    cursorIndex = 0;
  }
  
  @Override
  public void componentMoved(ComponentEvent event) {}
  
  @Override
  public void componentShown(ComponentEvent event) {}
  
  @Override
  public void componentHidden(ComponentEvent event) {}
}
