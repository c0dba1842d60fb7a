/*
 * Draws a ruler strip for one nucleic-acid sequence and handles its mouse and arrow-key input.
 * Each paint reads the mode ("1", "3" or "6") from the options combo box and translates the
 * sequence into its reading frames. It then draws, from top to bottom: position numbers, base
 * labels, the frame rows, the anti-sense strand when six frames are shown, the selection, and a
 * miniature view of the whole sequence. Mouse and key handlers change the shared fields
 * scrollOffset, hoverIndex, dragIndex, frameSelection and selection, then call repaint. modeChoice
 * and barHeight are only assigned while painting, so the handlers depend on at least one paint
 * having run first.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public final class RulerPanel extends SequenceBlockPanel implements KeyListener
{
	/**
	 * Holds the Sequence objects built by translateAllFrames on the latest paint, indexed by
	 * frame: 0 to 2 are the sense frames and 3 to 5 the anti-sense frames. It stays null until the
	 * first paint.
	 */
	private ArrayList blocks;
	/**
	 * The complemented strand, drawn under the frame rows; it is non-null only while the six-frame
	 * mode is chosen.
	 */
	private Sequence mirrorSequence;
	
	/**
	 * Pixel width of one monomer column. Ruler positions, hit-testing and scrolling all divide or
	 * multiply by it.
	 */
	private final int cellWidth=20;
	/**
	 * Index of the first visible monomer. It is stored unclamped; paint and updateTooltip clamp a
	 * local copy to [0, size - columns].
	 */
	private int scrollOffset=0;
	private int barHeight;
	/**
	 * Monomer index under the pointer on the miniature ruler, or -1 when the pointer is elsewhere.
	 */
	private int hoverIndex=-1;
	/**
	 * Position under the pointer in the main area, in the range 0 to size, or -1.
	 */
	private int dragIndex=-1;
	/**
	 * Frame row picked with the mouse, computed as (y - 40) / barHeight; row r is drawn at y = 40
	 * + r * barHeight.
	 */
	private int frameSelection=-1;
	/**
	 * x is the anchor and y is the other end of a range; y == -1 means a caret at x.
	 */
	private Point selection=new Point(-1, -1);
	
	private RnaToAminoAcidConverter rowBuilder;
	/**
	 * Built once for derivedSequence; it turns a non-RNA sequence into one the RNA translator
	 * accepts.
	 */
	private final ConvertNucleicOperation altRowBuilder;
	
	/**
	 * Combo-box text cached by paintOverlay so the mouse handlers can size frameSelection to the
	 * number of rows shown.
	 */
	private String modeChoice = "";
	/** The nucleic acid that the ruler translates; the block's complement field is not used here. */
	private final Sequence derivedSequence;
	
	/**
	 * The 140 given to super is the same value paintOverlay uses as the preferred height when
	 * fewer than six frames are shown.
	 */
	public RulerPanel(MainController parent, SequenceViewPanel svp, Sequence derivedSequence)
	{
		super(parent, svp, derivedSequence, 140);
		this.derivedSequence = derivedSequence;
		
		rowBuilder=new RnaToAminoAcidConverter(derivedSequence);
		
		altRowBuilder = new ConvertNucleicOperation(derivedSequence);

		// The panel listens to its own keys, so arrow keys move the caret only while it has
		// keyboard focus.
		addKeyListener(this);
	}
	

	@Override
	protected final void paintOverlay(Graphics2D g2d)
	{
		OptionsPanel OP = selectionHandler.getOptionsButtonPanel();
		// The selected item is cast to String and later compared with "1", "3" and "6".
		modeChoice = (String) OP.getComboBox().getSelectedItem();
		Sequence altseq = null;
		
		// RNA is translated directly, other sequences are converted first; each paint gets a fresh
		// converter, since the sequence may have been edited or converted in place.
		if (derivedSequence.getType()==SequenceType.RNA)
		{
			rowBuilder=new RnaToAminoAcidConverter(derivedSequence);
			blocks = rowBuilder.translateAllFrames();
		}
		else //DNA
		{
			altseq=altRowBuilder.convert();
			rowBuilder=new RnaToAminoAcidConverter(altseq);
			blocks=rowBuilder.translateAllFrames();
		}
		
		if(modeChoice.equals("6")) //six-frame mode also shows the anti-sense strand
		{ 
			//build the anti-sense sequence
			ComplementOperation antiSense = new ComplementOperation(derivedSequence);
			Sequence antiSenseSequence = antiSense.complement();
			this.mirrorSequence=antiSenseSequence;
			// Six-frame mode needs 240 pixels so the anti-sense base row (around y 130) and the
			// anti-sense frames (y 150 to 190) fit.
			revalidate();
			setMinimumSize(new Dimension(1, 240));
			setPreferredSize(new Dimension(1, 240));	
		}
		else
		{
			setMinimumSize(new Dimension(1, 140));
			setPreferredSize(new Dimension(1, 140));
			this.mirrorSequence=null;
			revalidate();
		}
		
		final int width=getWidth();
		int cellWidth=this.cellWidth;
		// Each frame row is one cell tall, so barHeight equals cellWidth, which is 20.
		barHeight=cellWidth;
		
		int columns=width/cellWidth;
		// The offset is clamped so the last page stays full; Math.max is applied last, so a
		// sequence shorter than one page starts at 0. Example: 100 monomers and width 400 give 20
		// columns, so a stored offset of 95 becomes 80 and scrollRight becomes 100.
		int scrollOffset=Math.max(0, Math.min(this.scrollOffset, derivedSequence.getMonomers().size()-columns));
		int scrollRight=Math.min(derivedSequence.getMonomers().size(), scrollOffset+columns);
		
		g2d.setColor(Color.GRAY);
		g2d.setFont(new Font("Monaco", Font.PLAIN, 10));
		
		
		//1. Ruler
		if (scrollOffset<=999&&scrollRight<=999) for (int i=scrollOffset; i<scrollRight; i++)
		{
			g2d.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			
			final int x=(i-scrollOffset)*cellWidth;
			final int stringWidth=(int)(g2d.getFont().getStringBounds(Integer.toString(i+1), g2d.getFontRenderContext()).getWidth());
			
			g2d.drawLine(x, 30, x, 35);
			g2d.drawLine(x, 30, x+cellWidth, 30);
			
			g2d.drawString(Integer.toString(i+1), x+cellWidth/2-stringWidth/2, 29);
		}
		
		else for (int i=scrollOffset; i<scrollRight; i++)
		{
			g2d.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			
			final int x=(i-scrollOffset)*cellWidth;
			final int stringWidth=(int)(g2d.getFont().getStringBounds(Integer.toString(i+1), g2d.getFontRenderContext()).getWidth());
			
			g2d.drawLine(x, 30, x, 35);
			g2d.drawLine(x, 30, x+cellWidth, 30);
			
			if (i%5==0)
			g2d.drawString(Integer.toString(i+1), x+cellWidth/2-stringWidth/2, 29);
		}

		// Switches from the 10-point ruler font to the monomer label font for the base row.
		g2d.setFont(new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value));
		
		int numFrames = 0;
		// Both tints use alpha 50, so the labels beneath them stay readable.
		Color originalFrame = new Color(255, 0, 0, 50);
		Color bufferFrame = new Color(0, 0, 255, 50);
		//2. Monomer Labels
		for (int i=scrollOffset; i<scrollRight; i++)
		{
			g2d.setColor(Color.BLACK);
			Monomer monomer=derivedSequence.getMonomers().get(i);
			Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
			// A DNA or RNA monomer with no nucleotides is drawn as the gap character. A protein
			// monomer with no amino acids is a gap unless its name is "*".
			if ((monomer.getNucleotides().size()==0)&&((derivedSequence.getType()==SequenceType.DNA)||derivedSequence.getType()==SequenceType.RNA))
			{
				g2d.drawString(SequenceSettings.nucleotideGapCharacter.value, (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 50.0f+((float)textSize.getHeight())/2.0f);
			}
			else if ((monomer.getAminoAcids().size()==0) && derivedSequence.getType()==SequenceType.PROTEIN && !monomer.getName().equals("*"))//stops ('*') have no amino acids but are not gaps
			{
				g2d.drawString(SequenceSettings.proteinGapCharacter.value, (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 50.0f+((float)textSize.getHeight())/2.0f);
			}
			else
			{
				g2d.drawString(monomer.getName(), (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 50.0f+((float)textSize.getHeight())/2.0f);
			}
			// For a picked sense frame (1 to 3), each cell is tinted in the base row, shifted
			// right by frameSelection - 1 columns. numFrames cycles through 0 to 5, so the tint
			// alternates three red cells and three blue cells, one codon each. Example:
			// frameSelection 2 with offset 0 tints columns 1-3 red, 4-6 blue, and so on.
			if (frameSelection > 0 && frameSelection < 4)
			{
				if (numFrames == 0 || numFrames == 1 || numFrames == 2)
				{
					g2d.setColor(originalFrame);
					g2d.fillRect((i+frameSelection-1-scrollOffset)*cellWidth, 40, cellWidth, barHeight);
					numFrames++;
				}

				else if (numFrames == 3||numFrames == 4)
				{
					g2d.setColor(bufferFrame);
					g2d.fillRect((i+frameSelection-1-scrollOffset)*cellWidth, 40, cellWidth, barHeight);
					numFrames++;
				}
				else if (numFrames == 5){
					g2d.setColor(bufferFrame);
					g2d.fillRect((i+frameSelection-1-scrollOffset)*cellWidth, 40, cellWidth, barHeight);
					numFrames = 0;
				}

			}

			//Annotated regions
			for (SequenceHighlight highlight : derivedSequence.getAnnotations())
			{
				// An annotation mask is indexed by absolute monomer index. A match tints the whole
				// column from y = cellWidth - 5 down to 7 pixels above the panel bottom.
				if (highlight.getMask()[i])
				{
					g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
					g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
				}
			}
			
			//3. Mirrored bases
			if(mirrorSequence!=null)
			{
				g2d.setColor(Color.BLACK);
				// The mirror strand is indexed by the same i as the sense strand.
				Monomer mirrorMonomer=mirrorSequence.getMonomers().get(i);
				Dimension mirrorTextSize=TextMetrics.DEFAULT.measure(g2d, mirrorMonomer.getName(), null);
				if ((mirrorMonomer.getNucleotides().size()==0)&&((mirrorSequence.getType()==SequenceType.DNA)||mirrorSequence.getType()==SequenceType.RNA))
				{
					g2d.drawString(SequenceSettings.nucleotideGapCharacter.value, (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)mirrorTextSize.getWidth())/2.0f, 130.0f+((float)mirrorTextSize.getHeight())/2.0f);
				}
				else if ((mirrorMonomer.getAminoAcids().size()==0) && mirrorSequence.getType()==SequenceType.PROTEIN && !mirrorMonomer.getName().equals("*"))//stops ('*') have no amino acids but are not gaps
				{
					g2d.drawString(SequenceSettings.proteinGapCharacter.value, (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)mirrorTextSize.getWidth())/2.0f, 130.0f+((float)mirrorTextSize.getHeight())/2.0f);
				}
				else
				{
					g2d.drawString(mirrorMonomer.getName(), (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)mirrorTextSize.getWidth())/2.0f, 130.0f+((float)mirrorTextSize.getHeight())/2.0f);
				}

				for (SequenceHighlight highlight : mirrorSequence.getAnnotations())
				{
					if (highlight.getMask()[i])
					{
						g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
						g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
					}
				}
			}
		}
		//cover up if the extra block is there
		if (frameSelection == 2 || frameSelection == 3)
		{
			g2d.setColor(bufferFrame);
			g2d.fillRect(0, 40, cellWidth*(frameSelection-1), barHeight);
		}
		
		//4. First Derivative
		if( blocks.size()>0 && ((Sequence)blocks.get(0)).getMonomers().size()>0)
		{
			g2d.setFont(new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value));
			for (int i=scrollOffset;i<scrollRight;i++)
			{
				if(i%3==0 && i/3<((Sequence)blocks.get(0)).getMonomers().size())
				{
					g2d.setColor(Color.RED);
					Monomer monomer=((Sequence)blocks.get(0)).getMonomers().get(i/3);
					Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
					
					g2d.drawString(monomer.getName(), (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f+0f, 70.0f+((float)textSize.getHeight())/2.0f);
					
					//Annotated regions
					for (SequenceHighlight highlight : derivedSequence.getAnnotations())
					{
						if (highlight.getMask()[i])
						{
							g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
							g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
						}
					}
				}
			}
		}
		//5. Second Derivative
		if(modeChoice.equals("6") || modeChoice.equals("3") )
		{ //only paint second and third derivative if three or six frames are chosen
			// Frames 1 and 2 use i % 3 == 1 and i % 3 == 2 and the rows at y 90 and y 110, so
			// amino acid i / 3 of each frame sits under its own codon start. Example: i = 7 shows
			// amino acid 2 of frame 1.
			if( blocks.size()>=2 && ((Sequence)blocks.get(1)).getMonomers().size()>0)
			{
				g2d.setFont(new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value));
				for (int i=scrollOffset;i<scrollRight;i++)
				{
					if(i%3==1 && i/3<((Sequence)blocks.get(1)).getMonomers().size())
					{
						g2d.setColor(Color.BLUE);
						Monomer monomer=((Sequence)blocks.get(1)).getMonomers().get(i/3);
						Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
						
						g2d.drawString(monomer.getName(), (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 90.0f+((float)textSize.getHeight())/2.0f);
						
						//Annotated regions
						for (SequenceHighlight highlight : derivedSequence.getAnnotations())
						{
							if (highlight.getMask()[i])
							{
								g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
								g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
							}
						}
					}
				}
			}
		
			//6. Third Derivative
			if( blocks.size()>=3 && ((Sequence)blocks.get(2)).getMonomers().size()>0)
			{
				g2d.setFont(new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value));
				for (int i=scrollOffset;i<scrollRight;i++)
				{
					if(i%3==2 && i/3<((Sequence)blocks.get(2)).getMonomers().size())
					{
						g2d.setColor(Color.GREEN);
						Monomer monomer=((Sequence)blocks.get(2)).getMonomers().get(i/3);
						Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
						
						g2d.drawString(monomer.getName(), (i-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 110.0f+((float)textSize.getHeight())/2.0f);
						
						//Annotated regions
						for (SequenceHighlight highlight : derivedSequence.getAnnotations())
						{
							if (highlight.getMask()[i])
							{
								g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
								g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
							}
						}
					}
				}
			}
		}
		//7. Anti-Sense First Derivative
		if(modeChoice.equals("6"))
		{ //only paint the anti-sense derivatives if six frames are chosen
			Color startingColor = new Color(0,0,255,50);
			// Anti-sense rows are drawn only when translateAllFrames returned exactly six blocks.
			if( blocks.size()==6 && ((Sequence)blocks.get(3)).getMonomers().size()>0)
			{
				g2d.setFont(new Font(SequenceSettings.sansFont.value, Font.PLAIN, SequenceSettings.renderMonomerLabelFontSize.value));
				for (int i=scrollOffset;i<scrollRight;i++)
				{
					if(i%3==0 && i/3<((Sequence)blocks.get(3)).getMonomers().size())
					{
						g2d.setColor(Color.RED);
						Monomer monomer=((Sequence)blocks.get(3)).getMonomers().get(i/3);
						Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
						// The anti-sense row is shifted right so it lines up with the end of the
						// sense strand. Example: 10 bases and 3 amino acids give 10 - (9 - 2) = 3,
						// so i = 0 is drawn at column 3.
						int fr1Difference = derivedSequence.getMonomers().size()-((((Sequence)blocks.get(3)).getMonomers().size())*3 -2);
						g2d.drawString(monomer.getName(), (i+fr1Difference-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 150.0f+((float)textSize.getHeight())/2.0f);
						
						int frameRowBoxPos= i-scrollOffset;
						// For anti-sense picks (frameSelection 5 or more), each drawn codon gets a
						// 60-pixel (three-cell) box in the row at 40 + 4 * barHeight.
						// startingColor starts blue, so the first box is red and the boxes then
						// alternate.
						if (frameSelection >= 5)
						{
							if (startingColor.equals(new Color(255, 0, 0, 50)))
							{
								g2d.setColor(new Color(0, 0, 255, 50));
								startingColor = new Color(0,0,255, 50);
							}
							else {
								g2d.setColor(new Color(255, 0, 0, 50));
								startingColor = new Color(255,0,0, 50);
							}
						
						g2d.fillRect((frameRowBoxPos-(frameSelection-4))*cellWidth, 40+barHeight*4, 60, barHeight);
						}
						// Near the right edge, for picks 6 and 7, one more alternating box is
						// drawn three cells further right.
						if (i + 3 >= scrollRight)
						{
							if (frameSelection == 6 || frameSelection == 7)
							{
								if (startingColor.equals(new Color(255, 0, 0, 50)))
								{
									g2d.setColor(new Color(0, 0, 255, 50));
									startingColor = new Color(0,0,255, 50);
								}
								else {
									g2d.setColor(new Color(255, 0, 0, 50));
									startingColor = new Color(255,0,0, 50);
								}
								
							g2d.fillRect((frameRowBoxPos-(frameSelection-4)+3)*cellWidth, 40+barHeight*4, 60, barHeight);
							}
						}
							
						
						//Annotated regions
						for (SequenceHighlight highlight : derivedSequence.getAnnotations())
						{
							if (highlight.getMask()[i])
							{
								g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
								g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
							}
						}
					}
				}
			
			
			
				//8. Anti-Sense #2 Derivative
				for (int i=scrollOffset;i<scrollRight;i++)
				{
					if(i%3==0 && i/3<((Sequence)blocks.get(4)).getMonomers().size())
					{
						g2d.setColor(Color.BLUE);
						Monomer monomer=((Sequence)blocks.get(4)).getMonomers().get(i/3);
						Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
						// Anti-sense frame 2 uses the same i % 3 == 0 slots as frame 1. The shift
						// is n - ((m - 1) * 3 + 1) - 1, where n is the base count and m the amino
						// acid count of this block. Example: n 10, m 3 gives 10 - 7 - 1 = 2.
						int fr1Difference = derivedSequence.getMonomers().size()-(((((Sequence)blocks.get(4)).getMonomers().size())-1)*3 +1) -1;
						g2d.drawString(monomer.getName(), (i+fr1Difference-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 170.0f+((float)textSize.getHeight())/2.0f);
						
						//Annotated regions
						for (SequenceHighlight highlight : derivedSequence.getAnnotations())
						{
							if (highlight.getMask()[i])
							{
								g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
								g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
							}
						}
					}
				}
				
				//9. Anti-Sense #3 Derivative
				for (int i=scrollOffset;i<scrollRight;i++)
				{
					if(i%3==0 && i/3<((Sequence)blocks.get(5)).getMonomers().size())
					{
						g2d.setColor(Color.GREEN);
						Monomer monomer=((Sequence)blocks.get(5)).getMonomers().get(i/3);
						Dimension textSize=TextMetrics.DEFAULT.measure(g2d, monomer.getName(), null);
						// The same shift as frame 2 with one more column subtracted. Example: n
						// 10, m 3 gives 1.
						int fr1Difference = derivedSequence.getMonomers().size()-(((((Sequence)blocks.get(5)).getMonomers().size())-1)*3 +1) -2;
						g2d.drawString(monomer.getName(), (i+fr1Difference-scrollOffset)*cellWidth+cellWidth/2.0f-((float)textSize.getWidth())/2.0f, 190.0f+((float)textSize.getHeight())/2.0f);
						
						//Annotated regions
						for (SequenceHighlight highlight : derivedSequence.getAnnotations())
						{
							if (highlight.getMask()[i])
							{
								g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(),50));
								g2d.fillRect((i-scrollOffset)*cellWidth, cellWidth-5, cellWidth, getHeight()-cellWidth-7);
							}
						}
					}
				}
			}
		}
		
		//10. Selection
		if (selection!=null)
		{
			// A caret is a 2-pixel blue line at column x, drawn in the picked frame row.
			if (selection.y==-1)
			{
				
				int left=(selection.x-scrollOffset)*cellWidth;
				
				g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
				g2d.setColor(Color.BLUE);
				
				g2d.drawLine(left, 40+barHeight*frameSelection, left, 40+barHeight*frameSelection+barHeight);
			}
			else
			{
				int left=(selection.x-scrollOffset)*cellWidth;
				int right=(selection.y-scrollOffset)*cellWidth;
				// Ends are swapped so a range dragged leftwards still fills from its left edge.
				if (left>right)
				{
					int temp=left;
					
					left=right;
					right=temp;
				}
				
				g2d.setColor(new Color(0, 0, 255, 50));
				g2d.fillRect(left, 40+barHeight*frameSelection, right-left, barHeight);
			}
		}
		
		//11. Miniature ruler
		float proportion=(float)width/derivedSequence.getMonomers().size();

		g2d.setColor(Settings.colorHighlight.value);
		g2d.setStroke(new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		// A thick bar 10 pixels above the bottom marks the visible span [scrollOffset,
		// scrollRight).
		g2d.drawLine(Math.round(scrollOffset*proportion), getHeight()-10, Math.round(scrollRight*proportion), getHeight()-10);
		
		for (SequenceHighlight highlight : derivedSequence.getAnnotations())
		{
			g2d.setColor(new Color(highlight.getColor().getRed(), highlight.getColor().getGreen(), highlight.getColor().getBlue(), 150));
			
			// Scans the mask for runs of true and draws each run as a line ending at the first
			// false. A run still open at the end is closed at 475. Example: mask F,T,T,F,T gives
			// the runs [1,3) and [4,5).
			int start=-1;
			for (int i=0; i<highlight.getMask().length; i++)
			{
				if (highlight.getMask()[i])
				{
					if (start==-1) start=i;
				}
				else
				{
					if (start!=-1)
					{
						g2d.drawLine(Math.round(start*proportion), getHeight()-15, Math.round(i*proportion), getHeight()-15);
						start=-1;
					}
				}
			}
			
			if (start!=-1)
			{
				g2d.drawLine(Math.round(start*proportion), getHeight()-15, Math.round(derivedSequence.getMonomers().size()*proportion), getHeight()-15);
			}
		}
		
		for (int i=0; i<derivedSequence.getMonomers().size(); i++)
		{
			Monomer monomer=derivedSequence.getMonomers().get(i);
			
			g2d.setColor(Color.BLACK);
			
			// The hovered monomer gets its 1-based number drawn just above the strip.
			if (i==hoverIndex)
			{
				g2d.setFont(new Font("Monaco", Font.PLAIN, 10));
				String text=Integer.toString(i+1);
				Dimension textSize=TextMetrics.DEFAULT.measure(g2d, text, null);
				g2d.drawString(text, Math.round(i*proportion)+proportion/2.0f-((float)textSize.getWidth())/2.0f, getHeight()-13);
			}
			
			// A monomer with exactly one amino acid takes its property colour, and one with
			// exactly one nucleotide takes its primary colour; any other monomer stays black.
			if (!monomer.getAminoAcids().isEmpty())
			{
				if (monomer.getAminoAcids().size()==1 && monomer.getAminoAcids().get(0).getProperty().getColour()!=null)
				{
					g2d.setColor(monomer.getAminoAcids().get(0).getProperty().getColour().getColor());
				}
			}
			else if (!monomer.getNucleotides().isEmpty())
			{
				if (monomer.getNucleotides().size()==1 && monomer.getNucleotides().get(0).getColours().getPrimary()!=null)
				{
					g2d.setColor(monomer.getNucleotides().get(0).getColours().getPrimary().getColor());
				}
			}
			g2d.fillRect(Math.round(i*proportion), getHeight()-10, Math.round((i+1)*proportion), getHeight());
		}
	
	}
 
	@Override
	public final void mouseDragged(MouseEvent e)
	{
		super.mouseDragged(e);
		
		// A drag that starts on the miniature ruler scrolls the main view to the monomer under the
		// pointer.
		if (hoverIndex!=-1)
		{
			hoverIndex=-1;
			
			setHoverFromMouse(e);
			
			scrollOffset=hoverIndex;
		}
		else if (selection!=null)
		{
			dragIndex=-1;
			updateTooltip(e);
			// Dragging left sets the end to the pointer position. Dragging right sets it one past
			// the pointer, capped at size, so the cell under the pointer is included.
			if (dragIndex<selection.x)
			{
				selection.y=dragIndex;
			}
			else
			{
				selection.y=Math.min(dragIndex+1, derivedSequence.getMonomers().size());
			}
		}
		//pick the frame row under the mouse
		if(modeChoice.equals("6"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 7); 
		else if(modeChoice.equals("3"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 3); 
		else if(modeChoice.equals("1"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 1); 
		
		//select the whole row of the chosen frame
		selection.x = 0;
		selection.y = derivedSequence.getMonomers().size();
		repaint();
	}
	
	private void setHoverFromMouse(MouseEvent e)
	{
		// Scales the x coordinate to a monomer index. Example: 200 monomers, width 400 and x 130
		// give floor(65.0) = 65.
		hoverIndex=(int)Math.floor(((float)derivedSequence.getMonomers().size()*e.getPoint().x)/getWidth());
		setToolTipText(null);
	}
	
	private void updateTooltip(MouseEvent e)
	{
		boolean tooltipSet=false;
		if (derivedSequence.getMonomers().isEmpty())
		{
			dragIndex = 0;
		}
		else
		{
			int columns=getWidth()/cellWidth;
			int scrollOffset=Math.max(0, Math.min(this.scrollOffset, derivedSequence.getMonomers().size()-columns));
			// columns * x / (columns * cellWidth) reduces to x / cellWidth, plus the clamped
			// offset. The result is clamped to [0, size], where size is the position after the
			// last monomer.
			dragIndex=(int)Math.floor(((float)columns*e.getPoint().x)/(columns*cellWidth))+scrollOffset;
			if (dragIndex<0) dragIndex=0;
			if (dragIndex>derivedSequence.getMonomers().size()) dragIndex=derivedSequence.getMonomers().size();
			
			if (dragIndex<derivedSequence.getMonomers().size())
			{
				Monomer monomer=derivedSequence.getMonomers().get(dragIndex);
				
				boolean isProtein=derivedSequence.getType()==SequenceType.PROTEIN;
				StringBuilder builder;
				builder=new StringBuilder("<html>");
				builder.append("<strong>").append(isProtein ? "Amino Acid" : "Nucleotide").append("</strong> -  ").append(monomer.getName());
				
				// A locked monomer gets "ANY" appended right after its name. Otherwise each
				// alternative amino acid or nucleobase is listed on its own line.
				if (monomer.isLocked())
				{
					builder.append("ANY");
				}
				else if (isProtein)
				{
					for (AminoAcid s:monomer.getAminoAcids())
					{
						builder.append("<br>").append(s.getName());
					}
				}
				else
				{
					for (Nucleobase nucleobase:monomer.getNucleotides())
					{
						builder.append("<br>").append(nucleobase.getName());
					}
				}
				
				setToolTipText(builder.toString());
				tooltipSet=true;
			}
		}
		
		// Clears the tooltip for an empty sequence and for the position after the last monomer.
		if (!tooltipSet) setToolTipText(null);
	}
	
 
	@Override
	public final void mouseMoved(MouseEvent e)
	{
		super.mouseMoved(e);
		
		// Both indices are cleared first so at most one of them is set after a move. The bottom 10
		// pixels are the miniature ruler, and anything below y = cellWidth - 5 is the main area.
		hoverIndex=-1;
		dragIndex=-1;
		
		if (e.getPoint().y>=getHeight()-10)
		{
			setHoverFromMouse(e);
		}
		else if (e.getPoint().y>cellWidth-5)
		{
			updateTooltip(e);
		}
		else
		{
			setToolTipText(null);
		}
		repaint();
	}
	


	@Override
	public final void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		
		// A press on the miniature ruler scrolls there and selects the whole row. A press in the
		// main area sets a caret at dragIndex.
		if (hoverIndex!=-1)
		{			
			scrollOffset=hoverIndex;
			selection.x=0;
			selection.y=derivedSequence.getMonomers().size();
			repaint();
		}
		
		if (dragIndex!=-1)
		{
			selection=new Point(dragIndex, -1);
		}
	}
	

	@Override
	public final void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		
		OptionsPanel OP = selectionHandler.getOptionsButtonPanel();
		// Refreshes the parent's check boxes with this panel as the source on every release.
		OP.getParentPanel().updateCheckBoxes(this);	
		//releasing the mouse outside of this panel stops tracking it
		if(!this.contains(e.getPoint()))
		{
			hoverIndex=-1;
			repaint();
		}
		// A range with equal ends (empty) is turned back into a caret.
		if (selection!=null&&selection.x==selection.y)
		{
			selection.y=-1;
			repaint();
		}
	}
	
	@Override
	public final void resetState()
	{
		OptionsPanel OP = selectionHandler.getOptionsButtonPanel();
		// Passes null so the check boxes no longer refer to this panel. The selection is kept
		// while this panel is still the selected view.
		OP.getParentPanel().updateCheckBoxes(null);
		hoverIndex=-1;
		dragIndex=-1;
		if(selectionHandler.getSelectedView() != this)
			selection=new Point(-1, -1);
	}
	
	@Override
	public final Point getAnchorPoint()
	{
		// The ruler supplies no anchor point.
		return null;
	}
	
	@Override
	public final boolean acceptsPosition(int position)
	{
		// No position is accepted from other panels.
		return false;
	}

	@Override
	public final void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode()==KeyEvent.VK_DOWN||e.getKeyCode()==KeyEvent.VK_UP||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_LEFT)
		{
			// An existing range collapses to a caret at its moving end before the caret moves.
			if (selection.y!=-1)
			{
				selection.x=selection.y;
				selection.y=-1;
			}
			
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_LEFT:
				{
					selection.x--;
					// Left beeps when the caret reaches 0, not only when it tries to go past it.
					if (selection.x<=0)
					{
						selection.x=0;
						Toolkit.getDefaultToolkit().beep();
					}
					break;
				}
				case KeyEvent.VK_RIGHT:
				{
					selection.x++;
					// Right stops at size, the position after the last monomer, and beeps there.
					if (selection.x>=derivedSequence.getMonomers().size())
					{
						selection.x=derivedSequence.getMonomers().size();
						Toolkit.getDefaultToolkit().beep();
					}
					break;
				}
				case KeyEvent.VK_UP:
				{
					selection.x=0;
					break;
				}
				case KeyEvent.VK_DOWN:
				{
					selection.x=derivedSequence.getMonomers().size()-1;
				}
			}
			
			// Scrolls just enough to keep the caret visible. Example: 20 columns, offset 0 and
			// caret 25 give offset 5. A negative result is later clamped to 0 by the paint.
			int columns=getWidth()/cellWidth;
			if (this.scrollOffset+columns<selection.x) this.scrollOffset=selection.x-columns;
			else if (this.scrollOffset>selection.x-1) this.scrollOffset=selection.x-1;
			
			repaint();
		}
	}
	
	@Override
	public final void keyReleased(KeyEvent e)
	{
	}
	
	@Override
	public final void keyTyped(KeyEvent e)
	{
	}
	
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		super.mouseClicked(e);
		
		// A click picks the frame row the same way as a drag and selects the whole row; unlike the
		// drag, it does not call repaint.
		if(modeChoice.equals("6"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 7); 
		else if(modeChoice.equals("3"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 3); 
		else if(modeChoice.equals("1"))
			frameSelection = Math.min(((e.getY()-40)/barHeight), 1); 
		
		selection.x = 0;
		selection.y = derivedSequence.getMonomers().size();
	}
	
	/**
	 * Get the blocks used for making this panel
	 * @return blocks
	 */
	
	public final ArrayList getBlocks(){
		// Returns the frames built by the latest paint; this is null if the panel has never been
		// painted.
		return blocks;
	}

}
