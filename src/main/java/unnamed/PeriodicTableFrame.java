/*
 * Builds a non-modal dialog holding a periodic table on a GridBag board, plus controls for cell
 * details, border and text colors, and the coloring layout. The constructor fills cells in
 * row-major order, 19 entries per row: a header column plus 18 groups. It inserts column and row
 * headers, then adds every entry to the board, starting a new grid row at each multiple of 19.
 * updateBorders reads the same 19-wide index scheme to choose thick or thin edges around element
 * cells. Listener classes receive the frame and act on its package fields and the static board.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class PeriodicTableFrame extends ModalDialog {

	static {
		// Runs once when the class is initialized, before any frame is constructed.
		ElementTable.load();
	}

	/**
	 * Source-over composites at 50 and 80 percent opacity.
	 */
	final static AlphaComposite halfAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	final static AlphaComposite strongAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);

	private static final Color lightGray = new Color(232, 232, 232);

	/**
	 * This is static, so each new frame replaces it. The listeners work on the board of the most
	 * recently constructed frame.
	 */
	static BoardPanel board;

	/** The board of this frame. */
	final BoardPanel frameBoard;

	/**
	 * Raw list of the board's components in grid order, where index = row * 19 + column. It holds
	 * spacer JPanels, TextTile headers and ElementCells, so loops cast each entry.
	 */
	final ArrayList cells;

	/**
	 * Width in pixels of a thin edge; thick element-cell edges use twice this.
	 */
	int borderWidth = 2;
	Color borderColor = Color.WHITE;

	/** show names, mass, electrons */
	final JCheckBox namesCheckBox, massCheckBox, electronsCheckBox;
	private final JRadioButton blackBorderRadio, whiteBorderRadio;
	final JRadioButton blackTextRadio, whiteTextRadio;
	private final JRadioButton stateTextRadio;

	/** slider for temperature */
	final JSlider temperatureSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 6300, 273);
	/** slider for year of discovery */
	final JSlider yearSlider = new JSlider(SwingConstants.HORIZONTAL, 1700, 2010, 2010);

	final Color blackColor = Color.BLACK;
	final Color blueColor = new Color(17, 42, 143);
	final Color redColor = new Color(193, 0, 0);
	final Color grayColor = lightGray;

	ElementCell activeCell = null;
	boolean interacting;
	/**
	 * Set by markHighlighted and reset by clearHighlights.
	 */
	boolean highlighted;

	final JComboBox layoutCombo;

	/**
	 * Draws the title flag below the board's own area, so the graphics must reach past
	 * board.getHeight().
	 */
	public static void paintTitle(final Graphics2D g, final BoardPanel board) {

		final URL url = PeriodicTableFrame.class.getResource("/materials/images/logo/"+ProgramInfo.current.getCompactName()+"128x128.png");
        final ImageIcon fig = new ImageIcon(url);

        g.setFont(new Font(Preferences.systemFont.value, Font.BOLD, 50));
	    Dimension titleSize = TextMetrics.shared.getStringSize(g, "The Periodic Table of Elements", g.getFont());
	    // Example: a 600x60 title beside a 128x128 icon gives height 128 and width 738, including
	    // the 10-pixel gap.
	    final int height = Math.max(titleSize.height, fig.getIconHeight());
    	final int width = titleSize.width + 10 + fig.getIconWidth();

    	final Paint origPaint = g.getPaint();
        final Color color1 = Color.WHITE;
        final Color color2 = ProgramInfo.current.getBrandColor().darker().darker();
        final int anchorY = 10;
    	// The acyclic gradient runs from 100 pixels right of the flag's left edge, at the flag
    	// top, to 100 pixels further right at the flag bottom. Outside that span it holds its end
    	// colors.
    	g.setPaint(new GradientPaint(board.getWidth()/2 - width/2 - 30+100, board.getHeight()+anchorY, color1, (board.getWidth()/2 - width/2 - 30 + 100) + 100, board.getHeight()+height+40+anchorY, color2));

    	// title flag
        g.fillRoundRect(board.getWidth()/2 - width/2 - 30, board.getHeight()+anchorY, width+60, height+40, 20, 10);
        g.setPaint(origPaint);

        // The flag starts 10 pixels below the board, so this anchor sits 20 pixels inside its top.
        // The icon ends 10 pixels before the text starts, which centers icon, gap and text
        // together at board center.
        final int vertAnchorPoint = board.getHeight()+30;
        fig.paintIcon(board, g, board.getWidth()/2 - titleSize.width/2 - fig.getIconWidth()/2-5, vertAnchorPoint + height/2 - fig.getIconHeight()/2);
        g.setColor(Color.WHITE);
        g.drawString("The Periodic Table of Elements", board.getWidth()/2 - titleSize.width/2 +fig.getIconWidth()/2+5, vertAnchorPoint + height/2 + titleSize.height/2);

        g.setFont(new Font(Preferences.systemFont.value, Font.ITALIC, 12));
        final String str = "Generated in " + ProgramInfo.current.getProductName() + " (" + ProgramInfo.current.getWebsiteUrl() + ")";
        Dimension size = TextMetrics.shared.getStringSize(g, str, g.getFont());
        // Right-aligned 10 pixels inside the flag's right edge; the baseline is 10 pixels above
        // the flag's bottom.
        g.drawString(str, board.getWidth()/2+width/2+20-size.width, vertAnchorPoint + 10 + height);
	}

	public PeriodicTableFrame(final JFrame frame) {
		super(frame, "Periodic Table");
		this.setModal(false);
		this.setResizable(true);

		JLabel label;
		JButton button;

		setLayout(new BorderLayout());

		// Sets both the instance field and the static one, so the listeners reach this frame's
		// board until another frame is built.
		frameBoard = board = new BoardPanel(this, new GridBagLayout());

		GridConstraints gridConstraints = new GridConstraints();
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.setPadding(0, 0);

		board.setBorder(new EmptyBorder(20, 20, 20, 20));
		board.setBackground(Color.WHITE);

		cells = new ArrayList(300);
		cells.add(new JPanel()); // top left corner - spacer

		for (Element3 element : Element3.copyOfValues()) {

			// The element loop lays rows out 18 wide, and the row headers inserted later make them
			// 19. Sixteen spacers after H put He in group 18. Ten spacers before B and Al put them
			// in group 13.
			int numSpaces = 0;
			if (element.getAtomicNumber() == 2)
				numSpaces = 16;
			else if (element.getAtomicNumber() == 5 || element.getAtomicNumber() == 13)
				numSpaces = 10;

			for (int i = 0; i < numSpaces; i++) {
				cells.add(new JPanel());
			}

			// Only 57 and 89 get a placeholder tile here; 58 to 71, 90 to 103 and numbers above
			// 118 take no slot in the main rows.
			if (element.getAtomicNumber() >= 57 && element.getAtomicNumber() <= 71 || element.getAtomicNumber() >= 89 && element.getAtomicNumber() <= 103 || element.getAtomicNumber() > 118) {
				// exception for Lanthanides and Actinides
				if (element.getAtomicNumber() == 57)
					cells.add(new TextTile(this, "57-71", "Lanthanides", 56, 56, Preferences.font10, null, Color.BLACK));
				else if (element.getAtomicNumber() == 89)
					cells.add(new TextTile(this, "89-103", "Actinides", 56, 56, Preferences.font10, null, Color.BLACK));

			} else {
				cells.add(new ElementCell(this, element));
			}

		}

		// Twenty spacers fill the blank row after period 7 plus two cells. The 15 lanthanides then
		// land in groups 3 to 17.
		for (int i = 0; i < 20; i++) {
			cells.add(new JPanel()); // spacer
		}

		for (Element3 element : Element3.copyOfValues()) {
			int numSpaces = 0;
			// Three spacers fill group 18 and groups 1 and 2 of the next row, so the actinides
			// also start under group 3.
			if (element.getAtomicNumber() == 89)
				numSpaces = 3;

			for (int i = 0; i < numSpaces; i++) {
				cells.add(new JPanel());
			}

			if (element.getAtomicNumber() >= 57 && element.getAtomicNumber() <= 71 || element.getAtomicNumber() >= 89 && element.getAtomicNumber() <= 103)
				cells.add(new ElementCell(this, element));
		}

		for (int i = 0; i < 1; i++) {
			cells.add(new JPanel()); // bottom right corner - spacer
			int index = cells.size() - 1;
			board.add((Component)cells.get(index));
		}
		// column headers 1 to 18 along the top
		for (int i = 1; i < 19; i++) {
			// Inserting at indexes 1 to 18 shifts every later entry right by 18 and fills row 0
			// after the corner spacer.
			cells.add(i, new TextTile(this, Integer.toString(i), "", 56, 20, Preferences.font13, lightGray, Color.BLACK)); // column header
		}

		int j = 1;
		// cells.size() grows with each insertion, so the loop covers the whole list. Example: a
		// header inserted at 19 pushes H to 20, and He ends at 37, group 18. Rows after period 7
		// get blank, uncolored headers, for 11 rows of 19 in all.
		for (int i = 1; i < cells.size(); i++) {
			if (i % 19 == 0) { // row header only
				if (j <= 7) {
					cells.add(i, new TextTile(this, Integer.toString(j++), "", 20, 56, Preferences.font13, lightGray, Color.BLACK)); // row header
				} else {
					cells.add(i, new TextTile(this, "", "", 20, 56, Preferences.font13, null, Color.BLACK)); // row header
				}
			}
		}
		
		for (int i = 0; i < cells.size(); i++) {
			// nextRow is used for the first entry of each 19-wide row and nextCell for the rest.
			board.add((Component)cells.get(i), i % 19 == 0 ? gridConstraints.nextRow() : gridConstraints.nextCell());
		}
		
		JPanel centerPanel = new JPanel();
		// A JPanel's default FlowLayout keeps the board at its preferred size, centered, instead
		// of stretching it to the scroll pane.
		centerPanel.add(board);

		ScrollPane scrollPane = new ScrollPane(centerPanel);
		scrollPane.setBorder(null);

		getContentPane().add(scrollPane, BorderLayout.CENTER);

		button = new JButton("References");
		button.addActionListener(new ReferencesListener(this, frame));

		JButton printButton = new JButton("Print");
		printButton.addActionListener(new PrintListener(this));
		
		temperatureSlider.addChangeListener(new SliderRepaintListener(this));
		yearSlider.addChangeListener(new YearSliderListener(this));

		// LayoutChangeListener compares against these exact strings.
		final String[] layouts = {
				"Classifications",
				"CPK Colors",
				"Rasmol Colors",
				"Jmol Colors",
				"PyMOL Colors",
				"State of Matter",
				"Year of Discovery"
		};
		layoutCombo = new JComboBox(layouts);
		
		massCheckBox = new JCheckBox("Atomic Mass");
		massCheckBox.addActionListener(new MassToggleListener(this));
		namesCheckBox = new JCheckBox("Names");
		namesCheckBox.addActionListener(new NamesToggleListener(this));
		electronsCheckBox = new JCheckBox("Electrons");
		electronsCheckBox.addActionListener(new ElectronsToggleListener(this));

		blackBorderRadio = new JRadioButton("Black");
		blackBorderRadio.addActionListener(new BorderBlackListener(this));
		whiteBorderRadio = new JRadioButton("White");
		whiteBorderRadio.addActionListener(new BorderWhiteListener(this));
		// Matches the initial white borderColor.
		whiteBorderRadio.setSelected(true);

		blackTextRadio = new JRadioButton("Black");
		blackTextRadio.addActionListener(new TextBlackListener(this));
		whiteTextRadio = new JRadioButton("White");
		whiteTextRadio.addActionListener(new TextWhiteListener(this));
		stateTextRadio = new JRadioButton("State of Matter");
		stateTextRadio.addActionListener(new TextStateListener(this));
		blackTextRadio.setSelected(true);

		// true also fixes spacer sizes: 20x20 for the corner, 56x56 for the others.
		updateBorders(true);

		// options
		final JPanel layoutPanel = new JPanel(new GridBagLayout());
		gridConstraints.resetPosition();

		GridConstraints constraints;

		label = new JLabel("Display: ");
		gridConstraints.anchor = GridBagConstraints.LINE_END;
		layoutPanel.add(label, gridConstraints);
		JPanel options = new JPanel(new FlowLayout(FlowLayout.CENTER));
		options.add(massCheckBox);
		options.add(namesCheckBox);
		options.add(electronsCheckBox);
		constraints = gridConstraints.nextCell();
		constraints.anchor = GridBagConstraints.LINE_START;
		layoutPanel.add(options, constraints);

		label = new JLabel("Border Color: ");
		constraints = gridConstraints.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		layoutPanel.add(label, constraints);
		JPanel borderOptions = SwingUtil.createRadioGroupPanel(new JRadioButton[]{whiteBorderRadio, blackBorderRadio});
		constraints = gridConstraints.nextCell();
		constraints.anchor = GridBagConstraints.LINE_START;
		layoutPanel.add(borderOptions, constraints);
		// The skipped cell separates the border controls from the text-color controls.
		gridConstraints.nextCell();

		label = new JLabel("Text Color: ");
		constraints = gridConstraints.nextCell();
		constraints.anchor = GridBagConstraints.LINE_END;
		layoutPanel.add(label, constraints);
		JPanel textOptions = SwingUtil.createRadioGroupPanel(new JRadioButton[]{blackTextRadio, whiteTextRadio, stateTextRadio});
		constraints = gridConstraints.nextCell();
		constraints.anchor = GridBagConstraints.LINE_START;
		layoutPanel.add(textOptions, constraints);

		label = new JLabel("Layout: ");
		constraints = gridConstraints.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		layoutPanel.add(label, constraints);
		constraints = gridConstraints.nextCell();
		constraints.anchor = GridBagConstraints.LINE_START;
		// These eight components are the ones LayoutChangeListener keeps when it trims the panel.
		layoutPanel.add(layoutCombo, constraints);

		final JPanel buttons = SwingUtil.createPanel(new Component[] {
				button, printButton, SwingUtil.createCloseButton(this, "Close")
		}, new Component[] {layoutPanel});

		layoutCombo.addActionListener(new LayoutChangeListener(this, layoutPanel));

		getContentPane().add(buttons, BorderLayout.SOUTH);
		setVisible(true);

		// shrink the window to fit the screen if it is larger
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		// The size is read after the dialog is shown. On a 1366x768 screen an oversized dialog
		// becomes 1266x668 and is centered.
		if (size.height > screenSize.height || size.width > screenSize.width) {
			setPreferredSize(new Dimension(screenSize.width - 100, screenSize.height - 100));
			pack();
			SwingUtil.centerOnScreen(this);
		}
	}

	/**
	 *
	 * @param resetLabels determines whether the preferred, minimum and maximum sizes of spacer panels are reset
	 */
	final void updateBorders(boolean resetLabels) {
		// Walks the 11x19 grid. An in-grid edge is thick only when the neighbor is an ElementCell
		// and this cell is not, so spacers and headers draw the outline next to elements. Example:
		// the spacer right of H gets a left edge from H and a bottom edge from Be.
		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 19; x++) {
				int index = y * 19 + x;
				// Skips indexes past the end of the list and null entries.
				if (cells.size() <= index || cells.get(index) == null)
					continue;
				final Point top = new Point(x, y-1), left = new Point(x-1, y), bottom = new Point(x, y+1), right = new Point(x+1, y);
				boolean shouldBeThick, topThick = false, leftThick = false, bottomThick = false, rightThick = false;
				if (GeometryUtil.inRange(top.x, 0, 18) && GeometryUtil.inRange(top.y, 0, 10)) {
					shouldBeThick = (cells.get(top.y * 19 + top.x) instanceof ElementCell && !(cells.get(index) instanceof ElementCell));
					topThick = shouldBeThick;
				} else {
					// At the grid boundary an element cell's edge counts as thick. The bottom edge
					// does so only when borderColor is the Color.BLACK constant.
					if ((cells.get(index) instanceof ElementCell)) topThick = true;
				}
				if (GeometryUtil.inRange(left.x, 0, 18) && GeometryUtil.inRange(left.y, 0, 10)) {
					shouldBeThick = (cells.get(left.y * 19 + left.x) instanceof ElementCell && !(cells.get(index) instanceof ElementCell));
					leftThick = shouldBeThick;
				} else {
					if ((cells.get(index) instanceof ElementCell)) leftThick = true;
				}
				if (GeometryUtil.inRange(bottom.x, 0, 18) && GeometryUtil.inRange(bottom.y, 0, 10)) {
					shouldBeThick = (cells.get(bottom.y * 19 + bottom.x) instanceof ElementCell && !(cells.get(index) instanceof ElementCell));
					bottomThick = shouldBeThick;
				} else {
					if ((cells.get(index) instanceof ElementCell)) bottomThick = borderColor == Color.BLACK;
				}
				if (GeometryUtil.inRange(right.x, 0, 18) && GeometryUtil.inRange(right.y, 0, 10)) {
					shouldBeThick = (cells.get(right.y * 19 + right.x) instanceof ElementCell && !(cells.get(index) instanceof ElementCell));
					rightThick = shouldBeThick;
				} else {
					if ((cells.get(index) instanceof ElementCell)) rightThick = true;
				}
				// With borderWidth 2, element edges are 2 pixels, or 4 when thick. The right edge
				// doubles only while the black border radio is selected.
				if (cells.get(index) instanceof ElementCell) {
					((JComponent)cells.get(index)).setBorder(BorderFactory.createMatteBorder(
							topThick ? 2 * borderWidth : borderWidth,
							leftThick ? 2 * borderWidth : borderWidth,
							bottomThick ? 2 * borderWidth : borderWidth,
							rightThick && blackBorderRadio.isSelected() ? 2 * borderWidth : borderWidth, borderColor));
				} else if (cells.get(index) instanceof TextTile) {
					((JComponent)cells.get(index)).setBorder(BorderFactory.createMatteBorder(
							topThick ? borderWidth : 0,
							leftThick ? borderWidth : 0,
							bottomThick && borderColor == Color.BLACK ? borderWidth : 0,
							rightThick ? borderWidth : 0, borderColor));
				} else {
					((JComponent)cells.get(index)).setBackground(null);
					// refreshBorders passes false, so later calls keep spacer sizes and only
					// redraw borders.
					if (resetLabels) {
						if (index == 0) {
							((JComponent)cells.get(index)).setPreferredSize(new Dimension(20, 20));
							((JComponent)cells.get(index)).setMaximumSize(new Dimension(20, 20));
							((JComponent)cells.get(index)).setMinimumSize(new Dimension(20, 20));
						} else {
							((JComponent)cells.get(index)).setPreferredSize(new Dimension(56, 56));
							((JComponent)cells.get(index)).setMaximumSize(new Dimension(56, 56));
							((JComponent)cells.get(index)).setMinimumSize(new Dimension(56, 56));
						}
					}
					((JComponent)cells.get(index)).setBorder(BorderFactory.createMatteBorder(
							topThick ? borderWidth : 0,
							leftThick ? borderWidth : 0,
							bottomThick ? borderWidth : 0,
							rightThick ? borderWidth : 0, borderColor));
				}
			}
		}
	}

	public static Color categoryColor(ElementCategory category) {
		// A null category, or one not listed, gives white.
		if (category == null)
			return Color.WHITE;
		switch (category) {
		case OTHER_METAL:
			return new Color(0x11, 0xdd, 0xbb);
		case OTHER_NON_METAL:
			return new Color(0x00, 0xee, 0x00);
		case NOBLE_GAS:
			return new Color(0x88, 0xaa, 0xff);
		case HALOGEN:
			return new Color(0xc6, 0xff, 0x42);
		case ALKALINE_EARTH_METAL:
			return new Color(0xf3, 0xf3, 0x00);
		case ALKALI_METAL:
			return new Color(0xff, 0xaa, 0x00);
		case LANTHANIDE:
			return new Color(0xff, 0xaa, 0x88);
		case ACTINIDE:
			return new Color(0xdd, 0xaa, 0xcc);
		case TRANSITION_METAL:
			return new Color(0xdd, 0x99, 0x99);
		default:
			return Color.WHITE;
		}
	}

	// removes the highlight from all tiles and all board marks
	static void clearHighlights(PeriodicTableFrame frame) {
		frame.highlighted = false;
		for (JComponent component : (ArrayList<JComponent>) frame.cells) {
			if (component instanceof TextTile) {
				((TextTile) component).setHighlighted(false);
				continue;
			}
			if (component instanceof ElementCell) {
				((ElementCell) component).setHighlighted(false);
			}
		}
		// Uses the frame's own board, not the static one.
		for (HighlightMark mark : (ArrayList<HighlightMark>) frame.frameBoard.primaryMarks) {
			mark.visible = false;
		}
		for (HighlightMark mark : (ArrayList<HighlightMark>) frame.frameBoard.secondaryMarks) {
			mark.visible = false;
		}
	}

	static GradientPaint createCellGradient(PeriodicTableFrame frame, Color color) {
		// A cyclic diagonal gradient across a 56x56 cell. Each channel is raised and lowered by
		// 150, clamped to 0 to 255. Example: (193, 0, 0) runs from (255, 150, 150) to (43, 0, 0).
		return new GradientPaint(0.0f, 0.0f,
				new Color(Math.min(color.getRed() + 150, 255), Math.min(color.getGreen() + 150, 255),
						Math.min(color.getBlue() + 150, 255)), 56.0f, 56.0f,
				new Color(Math.max(color.getRed() - 150, 0), Math.max(color.getGreen() - 150, 0),
						Math.max(color.getBlue() - 150, 0)), true);
	}

	// temperature slider value converted from Kelvin to Celsius
	static int getTemperatureCelsius(PeriodicTableFrame frame) {
		// The slider range 0 to 6300 maps to -273 to 6027.
		return frame.temperatureSlider.getValue() - 273;
	}

	static boolean markHighlighted(PeriodicTableFrame frame, boolean value) {
		// Sets the flag and returns true for either value passed.
		frame.highlighted = true;
		return true;
	}

	static void refreshBorders(PeriodicTableFrame frame, boolean value) {
		// Recomputes borders without resizing spacers.
		frame.updateBorders(false);
	}

}
