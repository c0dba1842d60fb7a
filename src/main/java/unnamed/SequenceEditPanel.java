/*
 * Draws one sequence as an editable row of fixed 20-pixel columns with a position ruler, residue
 * letters, annotation shading and a compressed whole-sequence bar, and lets the user place a caret
 * or a column range and type, delete or move through residues. Painting takes one of two layouts:
 * a single row, or, while derivedSequence is set, two rows with an overview bar for each. Mouse
 * moves record which overview index (highlightIndex) or column boundary (hoverIndex) lies under
 * the pointer, and press, drag and release turn those into a scroll offset or into selection,
 * whose x is the caret boundary and whose y is the other end of a range or -1. Key presses change
 * the sequence's monomer list directly, pass an add or delete edit to the controller's command
 * executor, keep annotation masks and the derived sequence in step, then scroll the caret into
 * view. fontAscent is recorded by paint and read by the mouse handlers, so their label-row bands
 * depend on the last paint.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class SequenceEditPanel extends SequenceBlockPanel implements KeyListener
{
	/**
	 * Width in pixels of one residue column; getWidth() / columnWidth is the number of whole
	 * columns shown, e.g. 400 pixels give 20.
	 */
	private final int columnWidth = 20;
	/**
	 * Index into the whole sequence under the pointer on the overview bar, or -1; set by mouse
	 * moves and read by press and drag to scroll.
	 */
	private int highlightIndex = -1;
	/**
	 * Column boundary under the pointer in the residue area, from 0 to the monomer count, or -1; a
	 * press turns it into a caret.
	 */
	private int hoverIndex = -1;
	/**
	 * x is the caret boundary, before column x; y is -1 for a plain caret or the other boundary of
	 * a range, which may lie on either side of x; null means no caret.
	 */
	private Point selection = null;
	/**
	 * Chosen by the y of the last press, click or drag: true for the band above 30 and up to 45
	 * plus the font ascent, false below it; in the two-row layout it picks which row the range
	 * shading covers.
	 */
	private boolean smallLabels = true;
	/**
	 * Shift state from the latest key or mouse event; when set, range shading in the two-row
	 * layout spans both rows.
	 */
	private boolean shiftDown = false;
  /**
   * Maximum ascent of the label font, recorded on each paint and used by the mouse handlers' row
   * bands.
   */
  private int fontAscent;

	public SequenceEditPanel(MainController controller, SequenceViewPanel parent, Sequence model)
	{
		// 85 pixels is the single-row height; the two-row layout raises the size to 120 in
		// paintOverlay.
		super(controller, parent, model, 85);

    // Follows the model's flag for showing the transformed row from the start, before any paint.
    if (model.isTransformedShown())
    {
      showTransformed();
    }
    // An empty sequence gets a caret at boundary 0 so typing can start without a click.
    if (model.getMonomers().size() == 0)
    {
      selection = new Point(0, -1);
    }

		// Typing does nothing but track Shift until a caret exists, from a click, a double click,
		// acceptsPosition or the empty-sequence case above.
		addKeyListener(this);
	}

	@Override
	protected final void paintOverlay(Graphics2D g)
	{
		Font f = new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value);
		FontMetrics fm = g.getFontMetrics(f);

		// Stored for the mouse handlers, which test the pointer's y against 45 plus this value.
		fontAscent = fm.getMaxAscent();

		// Nothing is painted here unless the controller's model holds a sequence; the revalidate at
		// the end runs either way.
		if (!controller.getModel().getSequences().isEmpty())
		{
			// derivedSequence selects the layout: without it the block is one row with its
			// overview bar at the bottom; with it, two label rows with an overview bar at the top
			// and one at the bottom.
			if (derivedSequence == null)
			{
				// Collapsed Label View
				setMinimumSize(new Dimension(1, 85));
				setPreferredSize(new Dimension(1, 85));
				// lw counts whole visible columns; firstColumn clamps the stored offset so the
				// last screen is full, e.g. width 400 gives lw 20, and with 50 monomers and offset
				// 40 firstColumn becomes 30 and lastColumn 50. With fewer monomers than lw the max
				// makes it 0.
				int lw = getWidth() / columnWidth;
				int firstColumn = Math.max(0, Math.min(sequence.getOffset(), sequence.getMonomers().size() - lw));
				int lastColumn = Math.min(sequence.getMonomers().size(), firstColumn + lw);

				g.setColor(Color.GRAY);
				g.setFont(new Font("Monaco", Font.PLAIN, 10));
				// Past column 999 only every fifth index is labelled
				if (firstColumn <= 999 && lastColumn <= 999)
				{
					// Each column gets a tick at its left edge, a line across its top and its
					// 1-based number centred over it.
					for (int i = firstColumn; i < lastColumn; i++)
					{
						g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
						int x = (i - firstColumn) * columnWidth;
						// Measured with the component's own font rather than the 10-point font
						// just set on g.
						int stringWidth = (int)(getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth());

						g.drawLine(x, 30, x, 35);
						g.drawLine(x, 30, x + columnWidth, 30);
						g.drawString(Integer.toString(i + 1), x + (columnWidth / 2) - (stringWidth / 2), 29);
					}
				}
				else
				{
					for (int i = firstColumn; i < lastColumn; i++)
					{
						g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
						int x = (i - firstColumn) * columnWidth;
						int stringWidth = (int)(getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth());
						g.drawLine(x, 30, x, 35);
						g.drawLine(x, 30, x + columnWidth, 30);
						// i counts from 0, so the numbers drawn are 1, 6, 11 and so on.
						if (i % 5 == 0)
						{
							g.drawString(Integer.toString(i + 1), x + (columnWidth / 2) - (stringWidth / 2), 29);
						}
					}
				}

				f = new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value);
				g.setFont(f);
				// Only visible columns are drawn; x is the column's left edge plus half a column
				// minus half the measured text, and y centres the text on 50.
				for (int i = firstColumn; i < lastColumn; i++)
				{
					g.setColor(Color.BLACK);
					Monomer monomer = sequence.getMonomers().get(i);
					// The width measured is that of the monomer's name, even where a gap character
					// is drawn instead.
					Dimension textDimensions = TextMeasure.INSTANCE.measure(g, monomer.getName(), null);
					// A DNA or RNA monomer with no base, or any monomer whose first base is null,
					// is drawn as the nucleotide gap character.
					if ((monomer.getNucleotides().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA))
							  || (monomer.getNucleotides().size() > 0 && monomer.getNucleotides().get(0) == null))
					{
						g.drawString(SequenceSettings.nucleotideGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 50 + (float)textDimensions.getHeight() / 2);
					}
					// a stop codon's "*" keeps its own name, as SequenceView draws it
					else if ((monomer.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN && !monomer.getName().equals("*"))
								   || (monomer.getAminoAcids().size() > 0 && monomer.getAminoAcids().get(0) == null))
					{
						g.drawString(SequenceSettings.proteinGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 50 + (float)textDimensions.getHeight() / 2);
					}
					else
					{
						g.drawString(monomer.getName(), (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 50 + (float)textDimensions.getHeight() / 2);
					}

					// Each annotation whose mask is set at this absolute index shades the whole
					// column faintly at alpha 50; the mask is indexed over the full sequence, so
					// it must be at least as long as the monomer list.
					for (SequenceHighlight seqH : sequence.getAnnotations())
					{
						if (seqH.getMask()[i])
						{
							g.setColor(new Color(seqH.getColor().getRed(), seqH.getColor().getGreen(), seqH.getColor().getBlue(), 50));
							g.fillRect((i - firstColumn) * columnWidth, 15, columnWidth, getHeight() - 27);
						}
					}
				}

          if (selection != null)
          {
              controller.getUiContext();
              // Selection marks appear only in the block the selection handler reports as
              // selected, so another block's caret stays hidden.
              if (this.equals(selectionHandler.getSelectedView()))
              {
                  // A caret is a 2-pixel blue line on the boundary left of column x; a caret at
                  // the monomer count sits just right of the last column.
                  if (selection.y == -1)
                  {
                      int selectedIndex = (selection.x - firstColumn) * columnWidth;
                      g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                      g.setColor(Color.BLUE);
                      g.drawLine(selectedIndex, 15, selectedIndex, getHeight() - 12);
                  }
                  else
                  {
                      // Range ends are boundaries, so the shading covers columns min to max-1;
                      // e.g. x 5 and y 2 with firstColumn 0 give 100 and 40, swapped to a fill
                      // from 40 that is 60 pixels wide over columns 2 to 4.
                      int selection1 = (selection.x - firstColumn) * columnWidth;
                      int selection2 = (selection.y - firstColumn) * columnWidth;

                      if (selection1 > selection2)
                      {
                          int j = selection1;
                          selection1 = selection2;
                          selection2 = j;
                      }

                      g.setColor(new Color(0, 0, 255, 50));
                      g.fillRect(selection1, 15, selection2 - selection1, getHeight() - 27);
                  }
              }
          }

				// labelWidth squeezes the whole sequence into the panel width, e.g. 800 monomers
				// in 400 pixels give 0.5, so visible columns 30 to 50 map to 15 to 25 on the
				// viewport line drawn next.
				float labelWidth = getWidth()/(float)sequence.getMonomers().size();
				g.setColor(Preferences.colorHighlight.value);
				g.setStroke(new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

				g.drawLine(Math.round(firstColumn * labelWidth), getHeight()-10, Math.round(lastColumn*labelWidth), getHeight()-10);

				// For each annotation, draw a bar just above the overview bar
				for (SequenceHighlight seqH : sequence.getAnnotations())
				{
					g.setColor(new Color(seqH.getColor().getRed(), seqH.getColor().getGreen(), seqH.getColor().getBlue(), 150));

					// barStart holds the start of the current run of set mask entries, or -1
					// outside a run; each run is drawn once when it ends, e.g. a mask F,T,T,F
					// draws from 1*labelWidth to 3*labelWidth.
					int barStart=-1;
					// For each polymer bead
					for (int i=0; i<seqH.getMask().length; i++)
					{
						if (seqH.getMask()[i])
						{
							if (barStart == -1) barStart = i;
							continue;  // goes to next iteration
						}
						// If not contained by highlight, wrap up...
						if (barStart != -1)  // we have something to finish off
						{
							g.drawLine(Math.round(barStart * labelWidth), getHeight() - 15, Math.round(i * labelWidth) , getHeight() - 15);

							// Reset...
							barStart =-1;
						}
					}
					// Finish a bar that runs to the end
					if (barStart != -1)
					{
						g.drawLine(Math.round(barStart * labelWidth), getHeight() - 15, Math.round(sequence.getMonomers().size() * labelWidth) , getHeight() - 15);
					}
				}

				// Now paint the real labelbar at the very end
				for (int i = 0; i < sequence.getMonomers().size(); i++)
				{
					Monomer monomer = sequence.getMonomers().get(i);

					// Colour starts black each pass; it stays black for the index number and for
					// the slot unless exactly one non-null amino acid has a rastop colour or, with
					// no amino acids, exactly one non-null nucleotide has a primary colour.
					g.setColor(Color.BLACK);
					// The 1-based number of the overview index under the pointer is drawn above
					// its slot.
					if (i == highlightIndex)
					{
						g.setFont(new Font("Monaco", Font.PLAIN, 10));
						String s = Integer.toString(i + 1);
						Dimension textDimensions = TextMeasure.INSTANCE.measure(g, s, null);
						g.drawString(s, Math.round(i*labelWidth) + (labelWidth/2) - ((float) textDimensions.getWidth() / 2f), getHeight() - 13);
					}

					if (!monomer.getAminoAcids().isEmpty())
					{
						if (monomer.getAminoAcids().size() == 1 && monomer.getAminoAcids().get(0) != null && monomer.getAminoAcids().get(0).getColours().getRastopColour() != null)
						{
							g.setColor(monomer.getAminoAcids().get(0).getColours().getRastopColour().getColor());
						}
						else
						{
							g.setColor(Color.BLACK);
						}
					}
					else if (!monomer.getNucleotides().isEmpty())
					{
						if (monomer.getNucleotides().size() == 1 && monomer.getNucleotides().get(0) != null && monomer.getNucleotides().get(0).getColours().getPrimary() != null)
						{
							g.setColor(monomer.getNucleotides().get(0).getColours().getPrimary().getColor());
						}
						else
						{
							g.setColor(Color.BLACK);
						}
					}

					// The width passed is (i+1)*labelWidth, so each rectangle reaches past its
					// slot and the next pass paints over the surplus; slot i stays visible from
					// its own start to where slot i+1 starts.
					g.fillRect(Math.round(i * labelWidth), getHeight() - 10, Math.round((i + 1) * labelWidth), getHeight());
				}
				this.revalidate();
			}
			// Non-Collapsed View
			else
			{
				if (derivedSequence == null)
				{
					showTransformed();
				}

				// The two-row layout needs 120 pixels: an overview bar at the top, sequence labels
				// near 40, the ruler between the rows, derived labels near 95 and a second
				// overview bar at the bottom.
				setMinimumSize(new Dimension(1, 120));
				setPreferredSize(new Dimension(1, 120));
				int width = getWidth();
				int lw = width / columnWidth;
				int firstColumn = Math.max(0, Math.min(sequence.getOffset(), sequence.getMonomers().size() - lw));
				int lastColumn = Math.min(sequence.getMonomers().size(), firstColumn + lw);

				g.setColor(Color.GRAY);
				g.setFont(new Font("Monaco", Font.PLAIN, 10));
				// Past column 999 only every fifth index is labelled
				if (firstColumn <= 999 && lastColumn <= 999)
				{
					for (int i = firstColumn; i < lastColumn; i++)
					{
						g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
						int x = (i - firstColumn) * columnWidth;
						int stringWidth = (int)(getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth());

						// The ruler sits between the two label rows: an upper edge at 60, numbers
						// at 72 and a lower edge at 75.
						g.drawLine(x, 60, x, 55);
						g.drawLine(x, 60, x + columnWidth, 60);
						g.drawString(Integer.toString(i + 1), x + (columnWidth / 2) - (stringWidth / 2), 72);
						g.drawLine(x, 75, x, 80);
						g.drawLine(x, 75, x + columnWidth, 75);
					}
				}
				else
				{
					for (int i = firstColumn; i < lastColumn; i++)
					{
						g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
						int x = (i - firstColumn) * columnWidth;
						int stringWidth = (int)(getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth());
						g.drawLine(x, 60, x, 55);
						g.drawLine(x, 60, x + columnWidth, 60);
						g.drawLine(x, 75, x, 80);
						g.drawLine(x, 75, x + columnWidth, 75);
						if (i % 5 == 0)
						{
							g.drawString(Integer.toString(i + 1), x + (columnWidth / 2) - (stringWidth / 2), 72);
						}
					}
				}

				f = new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value);
				g.setFont(f);
				for (int i = firstColumn; i < lastColumn; i++)
				{
					g.setColor(Color.BLACK);
					Monomer monomer = sequence.getMonomers().get(i);
					Dimension textDimensions = TextMeasure.INSTANCE.measure(g, monomer.getName(), null);
					if (monomer.getNucleotides().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA))
					{
						g.drawString(SequenceSettings.nucleotideGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 40 + (float)textDimensions.getHeight() / 2);
					}
					else if (monomer.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN)
					{
						g.drawString(SequenceSettings.proteinGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 40 + (float)textDimensions.getHeight() / 2);
					}
					else
					{
						g.drawString(monomer.getName(), (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 40 + (float)textDimensions.getHeight() / 2);
					}

					// The derived row is read at the same index i, so it must hold at least
					// lastColumn monomers; its labels centre on y 95.
					monomer = derivedSequence.getMonomers().get(i);
					textDimensions = TextMeasure.INSTANCE.measure(g, monomer.getName(), null);
					if (monomer.getNucleotides().size() == 0 && (derivedSequence.getType() == SequenceType.DNA || derivedSequence.getType() == SequenceType.RNA))
					{
						g.drawString(SequenceSettings.nucleotideGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 95 + (float)textDimensions.getHeight() / 2);
					}
					else if (monomer.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN)
					{
						g.drawString(SequenceSettings.proteinGapCharacter.value, (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 95 + (float)textDimensions.getHeight() / 2);
					}
					else
					{
						g.drawString(monomer.getName(), (i - firstColumn) * columnWidth + (columnWidth / 2f) - ((float)textDimensions.getWidth() / 2f), 95 + (float)textDimensions.getHeight() / 2);
					}

					for (SequenceHighlight seqH : sequence.getAnnotations())
					{
						if (seqH.getMask()[i])
						{
							g.setColor(new Color(seqH.getColor().getRed(), seqH.getColor().getGreen(), seqH.getColor().getBlue(), 50));
							g.fillRect((i - firstColumn) * columnWidth, 15, columnWidth, getHeight() - 27);
						}
					}
				}

          if (selection != null)
          {
              controller.getUiContext();
              if (this.equals(selectionHandler.getSelectedView()))
              {
                  if (selection.y == -1)
                  {
                      int selectedIndex = (selection.x - firstColumn) * columnWidth;
                      g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                      g.setColor(Color.BLUE);
                      g.drawLine(selectedIndex, 15, selectedIndex, getHeight() - 12);
                  }
                  else
                  {
                      int selection1 = (selection.x - firstColumn) * columnWidth;
                      int selection2 = (selection.y - firstColumn) * columnWidth;

                      if (selection1 > selection2)
                      {
                          int j = selection1;
                          selection1 = selection2;
                          selection2 = j;
                      }

                      g.setColor(new Color(0, 0, 255, 50));

                      // Shift shades both rows; otherwise smallLabels picks the upper row, from y
                      // 30 down by the ascent plus 25, or the lower row, which starts at 25 plus
                      // twice the ascent.
                      if (shiftDown) g.fillRect(selection1, 30, selection2 - selection1, getHeight() - 12);
                      else if (smallLabels) g.fillRect(selection1, 30, selection2 - selection1, fontAscent + 25);
                      else g.fillRect(selection1, 25 + (fontAscent * 2), selection2 - selection1, fontAscent + 30);
                  }
              }
          }

				// The upper overview bar belongs to the sequence: a viewport line at y 24 and
				// 10-pixel tall slots from y 15.
				float labelWidth = width/(float)sequence.getMonomers().size();
				g.setColor(Preferences.colorHighlight.value);
				g.setStroke(new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
				// Painting the highlight just above the labelbar
				g.drawLine(Math.round(firstColumn*labelWidth), 24, Math.round(lastColumn*labelWidth), 24);

				// Now paint the real labelbar at the very end
				for (int i = 0; i < sequence.getMonomers().size(); i++)
				{
					Monomer monomer = sequence.getMonomers().get(i);

					g.setColor(Color.BLACK);
					if (i == highlightIndex)
					{
						g.setFont(new Font("Monaco", Font.PLAIN, 10));
						String s = Integer.toString(i + 1);
						Dimension textDimensions = TextMeasure.INSTANCE.measure(g, s, null);
						g.drawString(s, Math.round(i*labelWidth) + (labelWidth/2) - ((float) textDimensions.getWidth() / 2f), 38);
					}

					// A monomer that fails the colour tests keeps the black set at the top of the
					// pass.
					if (!monomer.getAminoAcids().isEmpty())
					{
						if (monomer.getAminoAcids().size() == 1 && monomer.getAminoAcids().get(0) != null && monomer.getAminoAcids().get(0).getColours().getRastopColour() != null)
						{
							g.setColor(monomer.getAminoAcids().get(0).getColours().getRastopColour().getColor());
						}
					}
					else if (!monomer.getNucleotides().isEmpty() && monomer.getNucleotides().size() == 1 && monomer.getNucleotides().get(0).getColours().getPrimary() != null)
					{
						g.setColor(monomer.getNucleotides().get(0).getColours().getPrimary().getColor());
					}

					g.fillRect(Math.round(i * labelWidth), 15, Math.round((i + 1) * labelWidth), 10);
				}


				// Same again for the transformed sequence
				labelWidth = width/(float)derivedSequence.getMonomers().size();
				// labelWidth is now taken from the derived length, while firstColumn and
				// lastColumn still come from the sequence's columns.
				g.setColor(Preferences.colorHighlight.value);
				g.setStroke(new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
				// Painting the highlight just above the labelbar
				g.drawLine(Math.round(firstColumn*labelWidth), getHeight()-10, Math.round(lastColumn*labelWidth), getHeight()-10);

				// Now paint the real labelbar at the very end
				for (int i = 0; i < derivedSequence.getMonomers().size(); i++)
				{
					Monomer monomer = derivedSequence.getMonomers().get(i);

					g.setColor(Color.BLACK);
					if (i == highlightIndex)
					{
						g.setFont(new Font("Monaco", Font.PLAIN, 10));
						String s = Integer.toString(i + 1);
						Dimension textDimensions = TextMeasure.INSTANCE.measure(g, s, null);
						g.drawString(s, Math.round(i*labelWidth) + (labelWidth/2) - ((float) textDimensions.getWidth() / 2f), getHeight() - 13);
					}

					if (!monomer.getAminoAcids().isEmpty())
					{
						if (monomer.getAminoAcids().size() == 1 && monomer.getAminoAcids().get(0).getColours().getRastopColour() != null)
						{
							g.setColor(monomer.getAminoAcids().get(0).getColours().getRastopColour().getColor());
						}
					}
					else if (!monomer.getNucleotides().isEmpty() && monomer.getNucleotides().size() == 1 && monomer.getNucleotides().get(0).getColours().getPrimary() != null)
					{
						g.setColor(monomer.getNucleotides().get(0).getColours().getPrimary().getColor());
					}

					g.fillRect(Math.round(i * labelWidth), getHeight()-10, Math.round((i + 1) * labelWidth), getHeight());
				}
			}
		}
		this.revalidate();
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		super.mouseDragged(e);

		// Same band tests as press and click: y above 30 and up to 45 plus the ascent picks the
		// upper row, lower values inside the panel the lower one; y of 30 or less changes nothing.
		if (e.getY() > 30 && e.getY() <= 45 + fontAscent)
		{
			smallLabels = true;
		}
		else if (e.getY() < getHeight() && e.getY() > 45 + fontAscent)
		{
			smallLabels = false;
		}

		// A drag that began on the overview bar keeps scrolling: the index is recomputed from x,
		// becomes the offset, and stays set for the next drag event.
		if (highlightIndex != -1)
		{
			highlightIndex = -1;
			updateSelectionFromPoint(e);
			sequence.setOffset(highlightIndex);
		}
		else if (selection != null)
		{
			// Otherwise the drag extends the range from the caret: y takes the hover boundary when
			// it is left of x, or the boundary after the hovered column otherwise, so the column
			// under the pointer is included. E.g. caret 3 and hover 6 give y 7; hover 1 gives y 1,
			// covering columns 1 and 2.
			hoverIndex = -1;
			updateHoverFromPoint(e);

			if (hoverIndex < selection.x)
				selection.y = hoverIndex;
			else
				selection.y = Math.min(hoverIndex + 1, sequence.getMonomers().size());
		}
		else
			return;

		// Drags with neither an overview index nor a selection return before this repaint.
		repaint();
	}

	private void updateSelectionFromPoint(MouseEvent e)
	{
		// Scales x over the whole width to an index, e.g. 800 monomers, width 400 and x 100 give
		// 200; the tooltip is cleared.
		highlightIndex = (int)Math.floor((float)sequence.getMonomers().size() * e.getPoint().x / getWidth());
		setToolTipText(null);
	}

	private void updateHoverFromPoint(MouseEvent e)
	{
		// An empty sequence gives boundary 0, its only caret position, and falls through to clear
		// the tooltip.
		if ( sequence.getMonomers().isEmpty() )
		{
			hoverIndex = 0;
		}
		else
		{
			// e.getPoint().x is the mouse position on screen, hoverIndex is the residue number
			// Here we calculate what internal residue number (hoverIndex) this (e.getPoint().x) corresponds to, accounting for scrolling/offsetting
			int lw = getWidth() / columnWidth;
			int firstColumn = Math.max(0,  Math.min(sequence.getOffset(), sequence.getMonomers().size() - lw));
			// This reduces to floor(x / 20) plus firstColumn, e.g. x 130 with firstColumn 30 gives
			// 36; a panel narrower than one column makes lw 0, the 0/0 gives NaN and the int cast
			// turns it into 0.
			hoverIndex = (int)Math.floor((float)lw * e.getPoint().x / (lw * columnWidth)) + firstColumn;
			if (hoverIndex < 0) hoverIndex = 0;
			int N = sequence.getMonomers().size();
			// N itself is kept, since it names the boundary after the last column.
			if (hoverIndex > N) hoverIndex = N;

			// Only a real column gets a tooltip; boundary N leaves the tooltip cleared at the end.
			if (hoverIndex < sequence.getMonomers().size())
			{
				Monomer monomer = sequence.getMonomers().get(hoverIndex);

				boolean isProtein = (sequence.getType() == SequenceType.PROTEIN);
				StringBuilder sb = new StringBuilder();

				// The tooltip is HTML: a bold kind, the monomer's string form, then ANY for a
				// locked monomer or each residue name on its own line, ending with the 1-based
				// number, e.g. (37) for index 36.
				sb.append("<html>");
				sb.append("<strong>");
				// Any type other than protein is labelled and listed as nucleotides.
				sb.append(isProtein ? "Amino Acid" : "Nucleotide");
				sb.append("</strong> -  ");
				sb.append(sequence.getMonomers().get(hoverIndex));

				if (monomer.isLocked())
				{
					sb.append("ANY");
				}
				else
				{
					if (isProtein)
					{
						for (AminoAcid a : monomer.getAminoAcids())
							sb.append("<br>").append(a.getName());
					}
					else
					{
						for (Nucleobase n : monomer.getNucleotides())
							sb.append("<br>").append(n.getName());
					}
				}
				sb.append(" (").append(hoverIndex + 1).append(')');  // 1-based residue number
				setToolTipText(sb.toString());

				// Returning skips the clearing at the end.
				return;
			}
		}

		setToolTipText(null);
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		super.mouseMoved(e);

		highlightIndex = -1;
		hoverIndex = -1;
		// Both indices are cleared first so they reflect only the current position. Between y 16
		// and 30 with isTransformedShown, both the overview and hover indices can be set, so a later
		// press both scrolls and places the caret.
		if (sequence.isTransformedShown() && e.getPoint().y >= 12 && e.getPoint().y <= 30)
		{
			updateSelectionFromPoint(e);
		}

		// The bottom 10 pixels are the overview bar; at y 15 or above the top edge nothing is
		// tracked and the tooltip is cleared.
		if (e.getPoint().y >= getHeight() - 10)
		{
			updateSelectionFromPoint(e);
		}
		else if (e.getPoint().y > 15)
		{
			updateHoverFromPoint(e);
		}
		else
		{
			setToolTipText(null);
		}
		updateShiftFromMouse(e);

		repaint();
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);

		if (e.getY() > 30 && e.getY() <= 45 + fontAscent)
		{
			smallLabels = true;
		}
		else if (e.getY() < getHeight() && e.getY() > 45 + fontAscent)
		{
			smallLabels = false;
		}

		// A press acts on the indices the last mouse move recorded: an overview index becomes the
		// offset, which paint clamps so that index is the first column shown where possible.
		if (highlightIndex != -1)
		{
			sequence.setOffset(highlightIndex);
			repaint();
		}

		// A new caret at the hover boundary replaces any range; a later drag sets y from this x.
		if (hoverIndex != -1)
		{
			selection = new Point(hoverIndex, -1);
			repaint();
		}
		updateShiftFromMouse(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);

		// Releasing outside the panel forgets the overview index, so later drags no longer scroll.
		if (!contains(e.getPoint()))
		{
			highlightIndex = -1;
			repaint();
		}

		// A range of zero width becomes a plain caret; a drag gives one when the caret sits at the
		// monomer count and the pointer stays past the last column, since y is then capped at that
		// count.
		if (selection != null && selection.x == selection.y)
		{
			selection.y = -1;
			repaint();
		}
		updateShiftFromMouse(e);
	}

	@Override
	public final void resetState()
	{
		// No caret is kept while no view is selected.
		if (selectionHandler.getSelectedView() == null) selection = null;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		// Without a caret only the Shift state is tracked.
		if (selection == null)
		{
			updateShiftFromKey(e);
			return;
		}

          // Letters count only with no modifiers, while space is taken with any; the key char is
          // upper-cased before the symbol lookup.
          if ((e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z && e.getModifiersEx() == 0) || e.getKeyCode() == KeyEvent.VK_SPACE)
		{
			String c = Character.toString(Character.toUpperCase(e.getKeyChar()));

			// Each type follows the same steps: remove a selected range first, which leaves the
			// caret at its start, insert the monomer into the list at the caret, pass an
			// AddMonomersEdit for that one monomer and position to the command executor, then step
			// the caret past it. Space inserts a monomer named by the gap character with no
			// residue; a sequence of any other type inserts nothing.
			if (sequence.getType() == SequenceType.PROTEIN)
			{
				if (e.getKeyCode() == KeyEvent.VK_SPACE)
				{
					if (selection.y != -1)
					{
						controller.getCommandExecutor().execute(removeSelectedColumns(), true);
					}

					Monomer monomer = new Monomer(SequenceSettings.proteinGapCharacter.value);
					sequence.getMonomers().add(selection.x, monomer);
					ArrayList<Monomer> m = new ArrayList<Monomer>();
					m.add(monomer);
					AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
					controller.getCommandExecutor().execute(edit, true);
					selection.x++;
				}
				else
				{
					// A letter not in the protein symbol map beeps and leaves the sequence and any
					// range unchanged.
					if (AminoAcid.bySymbol.containsKey(c))
					{
						if (selection.y != -1)
						{
							controller.getCommandExecutor().execute(removeSelectedColumns(), true);
						}

						AminoAcid aminoAcid = AminoAcid.bySymbol.get(c);
						Monomer monomer = new Monomer(c);
						monomer.getAminoAcids().add(aminoAcid);
						sequence.getMonomers().add(selection.x, monomer);
						ArrayList<Monomer> m = new ArrayList<Monomer>();
						m.add(monomer);
						AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
						controller.getCommandExecutor().execute(edit, true);
						selection.x++;
					}
					else
					{
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
			else if (sequence.getType() == SequenceType.DNA)
			{
				if (e.getKeyCode() == KeyEvent.VK_SPACE)
				{
					if (selection.y != -1)
					{
						controller.getCommandExecutor().execute(removeSelectedColumns(), true);
					}

					Monomer monomer = new Monomer(SequenceSettings.nucleotideGapCharacter.value);
					sequence.getMonomers().add(selection.x, monomer);
					ArrayList<Monomer> m = new ArrayList<Monomer>();
					m.add(monomer);
					AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
					controller.getCommandExecutor().execute(edit, true);
					selection.x++;
				}
				else
				{
					if (Nucleobase.dnaBySymbol.containsKey(c))
					{
						if (selection.y != -1)
						{
							controller.getCommandExecutor().execute(removeSelectedColumns(), true);
						}

						Nucleobase nucleobase = Nucleobase.dnaBySymbol.get(c);
						Monomer monomer = new Monomer(c);
						monomer.getNucleotides().add(nucleobase);
						sequence.getMonomers().add(selection.x, monomer);
						ArrayList<Monomer> m = new ArrayList<Monomer>();
						m.add(monomer);
						AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
						controller.getCommandExecutor().execute(edit, true);
						selection.x++;
					}
					else
					{
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
			else if (sequence.getType() == SequenceType.RNA)
			{
				if (e.getKeyCode() == KeyEvent.VK_SPACE)
				{
					if (selection.y != -1)
					{
						controller.getCommandExecutor().execute(removeSelectedColumns(), true);
					}

					Monomer monomer = new Monomer(SequenceSettings.nucleotideGapCharacter.value);
					sequence.getMonomers().add(selection.x, monomer);
					ArrayList<Monomer> m = new ArrayList<Monomer>();
					m.add(monomer);
					AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
					controller.getCommandExecutor().execute(edit, true);
					selection.x++;
				}
				else
				{
					if (Nucleobase.rnaBySymbol.containsKey(c))
					{
						if (selection.y != -1)
						{
							controller.getCommandExecutor().execute(removeSelectedColumns(), true);
						}

						Nucleobase nucleobase = Nucleobase.rnaBySymbol.get(c);
						Monomer monomer = new Monomer(c);
						monomer.getNucleotides().add(nucleobase);
						sequence.getMonomers().add(selection.x, monomer);
						ArrayList<Monomer> m = new ArrayList<Monomer>();
						m.add(monomer);
						AddMonomersEdit edit = new AddMonomersEdit(controller, sequence, m, selection.x);
						controller.getCommandExecutor().execute(edit, true);
						selection.x++;
					}
					else
					{
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}

			// the highlights are matched again against the lengthened sequence, as a delete rebuilds them,
			// and the complement shown beside it is taken again
			sequence.rematchAnnotations();
			if (derivedSequence != null) derivedSequence = new ComplementOperation(sequence).complement();
			// These steps run for every accepted letter or space, including one that only beeped.
			scrollToCursor();
			repaint();
		}
		else if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		{
			// Delete and Backspace act alike: with a plain caret they remove the monomer left of
			// it, so at boundary 0 with no range there is nothing to remove and the panel beeps.
			if (selection.x > 0 || selection.y != -1)
			{
				DeleteMonomersEdit edit;
				if (selection.y == -1)
				{
					// The monomer before the caret leaves the list before the caret steps back, so
					// selection.x then names the column it occupied, the position the
					// DeleteMonomersEdit records.
					ArrayList<Monomer> m = new ArrayList<Monomer>();
					m.add(sequence.getMonomers().remove(selection.x - 1));
					// The derived sequence loses the same column; the edit holds the sequence's
					// monomer alone.
					if (derivedSequence != null) derivedSequence.getMonomers().remove(selection.x - 1);
					selection.x--;
					edit = new DeleteMonomersEdit(controller, sequence, m, selection.x);
					controller.getCommandExecutor().execute(edit, true);
				}
				else
				{
					// removeSelectedColumns has already removed the range, shifted or rebuilt the
					// masks and collapsed the caret to the range start.
					edit = removeSelectedColumns();
					controller.getCommandExecutor().execute(edit, true);
				}

				// We need to remove the residues and refresh annotations
				for (SequenceHighlight seqH : sequence.getAnnotations())
				{
					// Annotations touching the deleted residue are rebuilt; a range deleted up to the end leaves
					// none at selection.x, where a mark rebuilt at the new length ends...
					if ((selection.x < seqH.getMask().length && seqH.getMask()[selection.x]) || (selection.y >=0 && seqH.getMask()[selection.y]) )
					{
						// A touched annotation is replaced by a new highlight built from
						// seqH.getSecond() and matched against the shortened sequence through
						// GeometryHelper, keeping its colour.
						GeometryHelper gh = new GeometryHelper(sequence);
						sequence.getAnnotations().set(sequence.getAnnotations().indexOf(seqH),new SequenceHighlight(sequence, seqH.getSecond(), gh.findMatchingResidues(seqH.getSecond()), seqH.getColor()));
					}
					else
					{
						// ...the others have their mask shifted
						for (int i = selection.x; i < seqH.getMask().length -1; i++)
						{
							// Each entry from selection.x takes the value of the next one, closing
							// the gap the removed column left.
							seqH.getMask()[i] = seqH.getMask()[i + 1];
						}
					}
				}
				// every mark is matched again, so one that the delete joins again is marked
				sequence.rematchAnnotations();
				scrollToCursor();
				repaint();
			}
			else
			{
				Toolkit.getDefaultToolkit().beep();
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT)
		{
			// A range collapses to a caret at its y end, the end a drag moved, before the arrow
			// acts.
			if (selection.y != -1)
			{
				selection.x = selection.y;
				selection.y = -1;
			}

			switch (e.getKeyCode())
			{
				case KeyEvent.VK_DOWN:
				{
					// Down jumps to the boundary before the last column, not after it, and to 0
					// for an empty sequence; Up jumps to the start.
					selection.x = Math.max(0, sequence.getMonomers().size() - 1);
					break;
				}
				case KeyEvent.VK_UP:
				{
					selection.x = 0;
					break;
				}
				case KeyEvent.VK_RIGHT:
				{
					// Right is capped at the monomer count, the boundary after the last column,
					// and beeps on reaching or passing it.
					selection.x++;
					if (selection.x >= sequence.getMonomers().size())
					{
						selection.x = sequence.getMonomers().size();
						Toolkit.getDefaultToolkit().beep();
					}

					break;
				}
				case KeyEvent.VK_LEFT:
				{
					// Left beeps on reaching 0 as well as on trying to pass it, since the test is
					// <= 0.
					selection.x--;
					if (selection.x <= 0)
					{
						selection.x = 0;
						Toolkit.getDefaultToolkit().beep();
					}

					break;
				}
			}

			scrollToCursor();
			repaint();
		}
		// Runs after every key handled with a caret, whether it edited, moved or matched no
		// branch.
		updateShiftFromKey(e);
	}

	/**
	 * Callers call this only while selection.y is not -1. It removes count monomers at the lower
	 * boundary, e.g. x 7 and y 3 give count 4 and position 3, so columns 3 to 6 go, each removal
	 * at 3 pulling the next one down. The returned edit is not yet executed; the caller passes it
	 * to the command executor.
	 */
	private DeleteMonomersEdit removeSelectedColumns()
	{
		int count = Math.abs(selection.y - selection.x);
		int position = Math.min(selection.x, selection.y);
		ArrayList<Monomer> m = new ArrayList<Monomer>();
		for (int i = 0; i < count; i++)
		{
			m.add(sequence.getMonomers().remove(position));
			// The derived sequence loses the same columns, keeping it index-aligned with the
			// sequence.
			if (derivedSequence != null) derivedSequence.getMonomers().remove(position);
		}

		// We need to update the annotation masks to reflect the deletion
		for (SequenceHighlight seqH : sequence.getAnnotations())
		{
			// The scan reads the mask before any shift, so indices in the deleted range still name
			// the removed columns; the first set entry triggers the rebuild and ends the scan.
			boolean deleted = false;
			// Annotations with residues inside the deleted range are rebuilt...
			for (int i = Math.min(selection.x,selection.y); i < Math.min(selection.x,selection.y) + Math.abs(selection.x- selection.y); i++)
				if (seqH.getMask()[i])
				{
					GeometryHelper gh = new GeometryHelper(sequence);
					sequence.getAnnotations().set(sequence.getAnnotations().indexOf(seqH),new SequenceHighlight(sequence, seqH.getSecond(), gh.findMatchingResidues(seqH.getSecond()), seqH.getColor()));
					deleted = true;
					break;
				}
			// ...the others have their mask shifted
			if (!deleted)
			{
				// Each entry from position takes the one count places to its right, e.g. with
				// count 4 and position 3, mask[7] moves to mask[3].
				for (int i = position; i < seqH.getMask().length - Math.abs(selection.x -selection.y); i++)
				{
					seqH.getMask()[i] = seqH.getMask()[i + Math.abs(selection.x - selection.y)];
				}
			}
		}

		// The caret lands on the lower boundary with no range.
		selection.x = position;
		selection.y = -1;
		return (new DeleteMonomersEdit(controller, sequence, m, position));
	}

	/**
	 * Changes the sequence's offset only when the caret is out of view: past the right edge it
	 * becomes x - lw so the caret sits on that edge, e.g. lw 20, offset 0 and caret 25 give 5;
	 * left of offset + 1 it becomes x - 1, keeping one column before the caret, e.g. caret 3 and
	 * offset 10 give 2. Caret 0 sets -1, which paint clamps to 0.
	 */
	private void scrollToCursor()
	{
		int lw = getWidth() / columnWidth;
		if (sequence.getOffset() + lw < selection.x)
		{
			sequence.setOffset(selection.x - lw);
		}
		else if (sequence.getOffset() > selection.x - 1)
		{
			sequence.setOffset(selection.x - 1);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		super.mouseClicked(e);

		if (e.getY() > 30 && e.getY() <= 45 + fontAscent)
		{
			smallLabels = true;
		}
		else if (e.getY() < getHeight() && e.getY() > 45 + fontAscent)
		{
			smallLabels = false;
		}

		// A double click selects every column as a range from boundary 0 to the monomer count.
		if (e.getClickCount() == 2)
		{
			selection = new Point(0, sequence.getMonomers().size());
		}
		updateShiftFromMouse(e);

		e.consume();
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		updateShiftFromKey(e);
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		updateShiftFromKey(e);
	}

	private void updateShiftFromKey(KeyEvent e)
	{
		shiftDown = e.isShiftDown();
	}

	private void updateShiftFromMouse(MouseEvent e)
	{
		shiftDown = e.isShiftDown();
	}

	/**
	 * Takes a 1-based first residue p0 and last residue p1, stored as boundaries p0-1 and p1, e.g.
	 * (3, 5) selects columns 2 to 4. Out-of-range values return false and leave the selection
	 * alone; p1 below p0 is accepted and painted as the swapped range. It repaints but does not
	 * scroll.
	 */
	public final boolean setSelectionRange(int p0, int p1)
	{
		if (p0 < 1 || p1 < 0 || p0 - 1 > sequence.getMonomers().size() || p1 > sequence.getMonomers().size())
		{
			return false;
		}
		else
		{
			selection = new Point(p0 - 1, p1);
			repaint();
			return true;
		}
	}

	@Override
	public final Point getAnchorPoint()
	{
		// The field itself is returned, so a caller that changes the Point changes this panel's
		// selection.
		return selection;
	}

	@Override
	public final boolean acceptsPosition(int i)
	{
		// Boundaries run from 0 to the monomer count inclusive; anything else returns false with
		// no change.
		if (i < 0 || i > sequence.getMonomers().size())
		{
			return false;
		}
		else
		{
			// Moves only the caret; any range end in y stays as it is. A block not yet clicked gets
			// its caret here.
			if (selection == null) selection = new Point(i, -1);
			else selection.x = i;
			scrollToCursor();
			repaint();
			return true;
		}
	}
}
