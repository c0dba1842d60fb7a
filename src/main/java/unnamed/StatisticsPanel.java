package unnamed;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * This class is responsible for rendering statistics about the current document to the screen. The statistics include the number of atoms, bonds, molecules,
 * and shapes in the document as well as information about objects that are currently hovered over or selected.
 * 
 * The statistics are rendered as HTML in an editor pane that is painted by a StatisticsBackdrop.
 */
public final class StatisticsPanel extends AbstractDialog
{
		
	/**
	 * Package-private so StatisticsBackdrop can size and paint it. The pane is never added to a
	 * container, so it receives no layout or input events.
	 */
	JEditorPane editorPane;
	
	/**
	 * Last HTML pushed to the pane. It starts null, so the first refresh while visible always sets
	 * the text, even if it matches what the constructor set.
	 */
	private String lastText;
	
	/**
	 * This constructor initializes the panel and sets the JPanel to draw itself manually
	 * @param buttonMediator The mediator passed on to the base panel
	 */
	public StatisticsPanel(AppLifecycle buttonMediator)
	{
		super(buttonMediator, 220, 170, "Statistics",  "statistics");
		
		// Built before the pane exists. buildStatisticsHtml only reads mediator state and skips
		// whichever mediator is null, so this order is fine.
		String htmlText = buildStatisticsHtml();
		
		editorPane = new JEditorPane();
		// Without the HTML kit, setText would show the markup as plain text.
		editorPane.setEditorKit(new HTMLEditorKit());
		// Not opaque, so the backdrop's white fill and gradients show through when the pane is
		// painted over them.
		editorPane.setOpaque(false);
		editorPane.setText(htmlText);
		editorPane.setEditable(false);
		
		// the editor pane is not added to any container; StatisticsBackdrop.paintComponent
		// sizes it and paints it onto the screen
		
		// add the backdrop to the content panel, filling in both directions
		GridConstraints backdropConstraints = constraints.nextRow();
		backdropConstraints.fill = 1;
		contentPanel.add(new StatisticsBackdrop(this), backdropConstraints);
		
	}
	
	
	/**
	 * Builds one table row. values and width must have the same length, otherwise an empty string
	 * is returned and the row silently disappears. Each width goes into a colspan attribute with a
	 * "%" suffix, so {25, 75} gives colspan="25%" and colspan="75%". Values are inserted as raw
	 * HTML, which lets callers pass <b>, <i> or &nbsp; markup. When right is set, only the last
	 * cell is right-aligned. When center is set, every cell is centered.
	 */
	private static String rowHtml(String[] values, int[] width, boolean right, boolean center) {
		
		StringBuilder rowBuilder = new StringBuilder("<tr>");
		final String alignRight = "align=\"right\"";
		final String alignCenter = "align=\"center\"";
		
		if (values.length != width.length) {
			// number of columns doesn't match number of widths
			return "";
		}
		
		for (int i = 0; i < values.length; i++) {
			
			String alignmentProperty = "";
			final int last = values.length - 1;
			
			if (i == last && right) {
				alignmentProperty = alignRight;
			}
			
			// Checked after the right-alignment test, so center wins over right when both are set.
			if (center) {
				alignmentProperty = alignCenter;
			}
			
			rowBuilder.append("<td ").append(alignmentProperty).append(" valign=\"middle\" colspan=\"");
			rowBuilder.append(width[i]).append("%\">").append(values[i]).append("</td>");
		}
		
		rowBuilder.append("</tr>");
		
		return rowBuilder.toString();
	}
	
	
	/**
	 * This method builds the String that represents the HTML string that the Statistics panel will display
	 * @return A String representing the complete HTML that will be drawn to the screen
	 */
	private String buildStatisticsHtml() {
		
		StringBuilder mainBuilder = new StringBuilder();
		StringBuilder hoverBuilder = new StringBuilder();
		StringBuilder statsBuilder = new StringBuilder();
		StringBuilder miscBuilder = new StringBuilder();
		
		if(app.getEditorContext().getView().getCurrent().getDisplayName() != null) {
			mainBuilder.append(rowHtml(new String[] {"File Name:", app.getEditorContext().getView().getCurrent().getFileName()}, new int[] {25, 75}, true, false));
			final String isSavedValue = app.getEditorContext().getView().getCurrent().isSaved() ? "Yes" : "No";
			// The saved flag shares the first cell with its label, padded by &nbsp;, and the
			// second cell stays empty.
			mainBuilder.append(rowHtml(new String[] {"Saved?&nbsp;&nbsp;&nbsp;&nbsp;"+isSavedValue ,""}, new int[] {50, 50}, true, false));
		}
		
		// The header row is written even when no counts follow.
		statsBuilder.append(rowHtml(new String[]{"Atoms", "Bonds", "Molecules", "Shapes"}, new int[]{25, 25, 25, 25}, false, true));
		
		if(listMediator != null) {
			statsBuilder.append(rowHtml(new String[] {
					Integer.toString(listMediator.getDocument().getAtoms().size()),
					Integer.toString(listMediator.getDocument().getBonds().size()),
					Integer.toString(listMediator.getDocument().getMolecules().size()),
					Integer.toString(listMediator.getDocument().getDrawables().size()) },
					new int[]{25, 25, 25, 25}, false, true));
			
			EditState selection = listMediator.getDocument().getEditState();
			Drawable hovered = selection.secondary;
			
			// "NONE" appears only when nothing is hovered and nothing is selected. In the chain
			// below, a hovered object always takes precedence over the selection. A hovered object
			// of an unlisted type, with nothing selected, adds no hover rows.
			if (hovered == null && !listMediator.getUndoManager().hasSelection()) {
				// if no hovered object and no selection then write in the selection info
				hoverBuilder.append(rowHtml(new String[]{"<b>Selected Component</b>", "<i>NONE</i>"}, new int[]{50, 50}, true, false));
			}
			else if (hovered instanceof Atom3 ) {
				Atom3 atom = (Atom3)hovered;
				// indexOf yields -1 when the atom is not in the document's atom list, and -1 is
				// shown as is.
				hoverBuilder.append(rowHtml(new String[]{"<nobr><b>Hovered Component</b></nobr>", "<i>Atom</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(
						rowHtml(
								new String[]{"Atom Number:", Integer.toString(listMediator.getDocument().getAtoms().indexOf(atom))},
								new int[]{50, 50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{
						"Coordinates:",
						new StringBuilder().append("(").append(TextMetrics.formatter.primary.format(atom.getCoordinates().x)).append(',').append(TextMetrics.formatter.primary.format(atom.getCoordinates().y)).append(',').append(TextMetrics.formatter.primary.format(atom.getCoordinates().z)).append(')').toString()},
						new int[]{50,50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Label:", atom.getSymbol()}, new int[]{50,50}, true, false));
				}
			else if (hovered instanceof TextAttribute) {
				TextAttribute property = (TextAttribute)hovered;
				String type = "Attribute";
				
				if (property instanceof RadicalMarker) {
					type = "Charge";
				}
				else if (property instanceof ChargeMarker) {
					type = "Symbol";
				}
				
				hoverBuilder.append(rowHtml(new String[]{"<b>Hovered Object</b>", "<i>" + type + "</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(
						rowHtml(
								new String[]{
										"Attribute Name: ",
										property.getLabel().startsWith("*ICL_")? property.getLabel().substring(5) : property.getLabel()},
								new int[]{50,50}, true, false));
				hoverBuilder.append(
						rowHtml(new String[]{"Coordinates:", new StringBuilder().append('(').append(TextMetrics.formatter.primary.format(property.getPositionRef().x)).append(',').append(TextMetrics.formatter.primary.format(property.getPositionRef().y)).append(',').append(TextMetrics.formatter.primary.format(property.getPositionRef().z)).append(')').toString()},
						new int[]{50, 50}, true, false));
				
				hoverBuilder.append(rowHtml(new String[]{"Label:", property.getText()}, new int[]{50,50}, true, false));
			}
			else if (hovered instanceof DrawableBond) {
				DrawableBond bond = (DrawableBond)hovered;
				String bondType = bond.getBondOrder().getLabel();
				hoverBuilder.append(rowHtml(new String[]{"<b>Hovered Object</b>", "<i>Bond</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Bond Type:", bondType}, new int[]{50,50}, true, false));
				// Math.round on a double returns a long, which is cast to int. The angle is shown
				// in whole degrees, e.g. 44.6 becomes 45.
				hoverBuilder.append(rowHtml(new String[]{"Angle:", Integer.toString((int)Math.round(GeometryUtil.angleBetween(
						bond.getBeginAtom().getPosition2D(), bond.getEndAtom().getPosition2D(), 0.0, true))) + Symbols.DEGREE_SIGN}, new int[]{50,50}, true, false));
				// This branch measures between 2D positions and labels the result in px. The
				// button-mediator branch instead uses atom coordinates and the angstrom sign.
				hoverBuilder.append(rowHtml(new String[]{"Bond Length:", TextMetrics.formatter.primary.format(bond.getBeginAtom().getPosition2D()
						.distance(bond.getEndAtom().getPosition2D())) + "px"},new int[]{50,50},true, false));
				
			}
			else if (hovered instanceof DrawableObject) {
				DrawableObject shape = (DrawableObject)hovered;
				hoverBuilder.append(rowHtml(new String[]{"<b>Hovered Object</b>", "<i>Shape</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Shape Type:", shape.getLabel()}, new int[]{50,50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Coordinates:", new StringBuilder().append('(').append(TextMetrics.formatter.primary.format(shape.getStartPoint().x)).append(',').append(TextMetrics.formatter.primary.format(shape.getStartPoint().y)).append(") (").append(TextMetrics.formatter.primary.format(shape.getEndPoint().x)).append(',').append(TextMetrics.formatter.primary.format(shape.getEndPoint().y)).append(')').toString()}, new int[]{50,50}, true, false));
			}
			else if(listMediator.getUndoManager().hasSelection()) {
				hoverBuilder.append(rowHtml(new String[]{"<b>Selection</b>",""}, new int[]{70,30}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Number of Selected Atoms:", Integer.toString(listMediator.getUndoManager().getSelectedAtoms().size())},
						new int[]{70,30}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Number of Selected Bonds:", Integer.toString(listMediator.getUndoManager().getSelectedBonds().size())},
						new int[]{70,30}, true, false));
				hoverBuilder.append(
						rowHtml(new String[]{"Number of Selected Shapes:", Integer.toString(listMediator.getUndoManager().getSelectedObjects().size())},
						new int[]{70,30}, true, false));
				}
		}
		else if(this.buttonMediator!= null) {
			// Same layout as the list-mediator branch, but numbers use the secondary formatter.
			// The bond rows show no angle, and the shape rows show no coordinates.
			statsBuilder.append(rowHtml(new String[] {
					Integer.toString(buttonMediator.getObjects().getAtoms().size()),
					Integer.toString(buttonMediator.getObjects().getBonds().size()),
					Integer.toString(buttonMediator.getObjects().getMolecules().size()),
					Integer.toString(buttonMediator.getObjects().getSurfaces().size()) },
					new int[]{25, 25, 25, 25}, false, true));
			
			Renderable selection = buttonMediator.getObjects().getSelection().getActiveObject();
			
			if( selection == null && !this.buttonMediator.getSelectionManager().hasSelection()) {
				hoverBuilder.append(rowHtml(new String[]{"<b>Selected Component</b>", "<i>NONE</i>"}, new int[]{50, 50}, true, false));
			}
			else if (selection instanceof Atom) {
				Atom myAtom = (Atom)selection;
				hoverBuilder.append(rowHtml(new String[]{"<nobr><b>Hovered Object</b></nobr>", "<i>Atom</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(
						rowHtml(
								new String[]{"Atom Number:", Integer.toString(buttonMediator.getObjects().getAtoms().indexOf(myAtom))},
								new int[]{50, 50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{
						"Coordinates:",
						new StringBuilder().append("(").append(TextMetrics.formatter.secondary.format(myAtom.getCoordinates().x)).append(',').append(TextMetrics.formatter.secondary.format(myAtom.getCoordinates().y)).append(',').append(TextMetrics.formatter.secondary.format(myAtom.getCoordinates().z)).append(')').toString()},
						new int[]{50,50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Label:", myAtom.getSymbol()}, new int[]{50,50}, true, false));
			}
			else if (selection instanceof Bond) {
				Bond myBond = (Bond)selection;
				String bondType = myBond.getBondOrder().getLabel();
				hoverBuilder.append(rowHtml(new String[]{"<b>Hovered Object</b>", "<i>Bond</i>"}, new int[]{50, 50}, true, false));
				hoverBuilder.append(rowHtml(new String[]{"Bond Type:", bondType}, new int[]{50,50}, true, false));
				// Distance between the two atoms' coordinates, labeled with the angstrom sign.
				hoverBuilder.append(rowHtml(new String[]{"Bond Length:",
					TextMetrics.formatter.secondary.format(myBond.getAtom12().getCoordinates().distance(myBond.getAtom22().getCoordinates())) + Symbols.ANGSTROM_SIGN.getSymbol()},
					new int[]{50,50}, true, false));
				}
			else if (selection instanceof Annotation) {
					Annotation shape = (Annotation)selection;
					hoverBuilder.append(rowHtml(new String[]{"<b>Hovered Object</b>", "<i>Shape</i>"}, new int[]{50, 50}, true, false));
					hoverBuilder.append(rowHtml(new String[]{"Shape Type:", shape.getLabel()}, new int[]{50,50}, true, false));
				}
			else if(this.buttonMediator.getSelectionManager().hasSelection()) {
					hoverBuilder.append(rowHtml(new String[]{"<b>Lassoed Selection</b>", ""}, new int[]{70,30}, true, false));
					hoverBuilder.append(rowHtml(new String[]{"Number of Selected Atoms:", Integer.toString(buttonMediator.getSelectionManager().getSelectedAtoms().size())},
							new int[]{70,30}, true, false));
					hoverBuilder.append(rowHtml(new String[]{"Number of Selected Bonds:", Integer.toString(buttonMediator.getSelectionManager().getSelectedBonds().size())},
							new int[]{70,30}, true, false));
					hoverBuilder.append(
							rowHtml(new String[]{"Number of Selected Shapes:", Integer.toString(buttonMediator.getSelectionManager().getSelectedAnnotations().size())},
							new int[]{70,30}, true, false));
					}
		}
		
		// Every section gets its own table, even when empty. Rules separate the first three
		// sections only.
		StringBuilder retBuilder = new StringBuilder(tableHtml(mainBuilder.toString()));
		retBuilder.append("<hr>");
		retBuilder.append(tableHtml(statsBuilder.toString()));
		retBuilder.append("<hr>");
		retBuilder.append(tableHtml(hoverBuilder.toString()));
		retBuilder.append(tableHtml(miscBuilder.toString()));
		
		return HtmlUtil.wrapHtml(retBuilder.toString(), 8);
	}
	
	/**
	 * Wraps the rows in a centered table 98% wide. Empty rows still yield an empty table.
	 */
	private static String tableHtml(String rows) {
		StringBuilder returnBuilderr = new StringBuilder("<table align=\"center\" width=\"98%\" cellpadding=\"0\">");
		returnBuilderr.append(rows);
		returnBuilderr.append("</table>");
		return returnBuilderr.toString();
	}
		
	/**
	 * Safe to call on every document, hover or selection change. While hidden, nothing is built
	 * and lastText stays at the last shown text.
	 */
	public final void refreshStatistics() {
		// check if the panel is visible; if it isn't then there is no point in rendering it
		if (this.isVisible()) {
			
			// first see if the html has changed; if not, there is no point in re-rendering it
			final String htmlText = buildStatisticsHtml();
			if (!htmlText.equals(this.lastText)) {
				this.lastText = htmlText;
				// The text must be set before repaint so the backdrop paints the new content.
				setText(htmlText);
				repaint();
			}
		}
	}
	
	private void setText(String htmlText) {
		// Covers a call arriving before the constructor has assigned the pane.
		if (this.editorPane != null) {
			this.editorPane.setText(htmlText);
		}
	}
	

	// panel methods this panel does not use
	@Override
	public final void init() { }
	@Override
	public final void refresh() { }
	
	@Override
	public final DrawingTransferable getTransferable() { return null; }
	
}
