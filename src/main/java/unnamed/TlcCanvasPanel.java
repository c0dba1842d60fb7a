/*
 * Runs the TLC plate editor dialog: the constructor builds a six-button main toolbar, a seven-row
 * spot toolbar (color chooser plus six dropdowns of three variant buttons) and a TlcCanvasView
 * canvas, passing one shared ButtonGroup to every spot and tool toggle. Its state lives in
 * package-private fields that TlcCanvasView and listeners such as SpotTypeListener read or write.
 * The plate is created on the first componentShown, refitted to the canvas on later shows and
 * resizes, and replaced by a copy of the selected TLC shape in init. copyPlate and getTransferable
 * hand it to the editor as a one-element shape list.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.vecmath.Point2f;

/**
 * The TLCPanel class is responsible for drawing a TLC plate which the user can
 * manipulate on the screen. The user can choose a spot color and add spots to the plate,
 * and the plate can be added to the doodle board.
 */
public final class TlcCanvasPanel extends AbstractDialog implements ComponentListener
{
	private final ToolbarButton addToDoodleButton;
	private final ToolbarButton settingsButton;
	private final ToolbarButton clearButton;
	/**
	 * The move, delete and resize toggles are package-private, receive the spot ButtonGroup and
	 * have setActionEnabled(false) called on them in the constructor.
	 */
	final ToolbarToggleButton moveButton;
	final ToolbarToggleButton deleteButton;
	final ToolbarToggleButton resizeSpotsButton;
	
	private final ToolbarToggleButton compactSpot;
	private final ToolbarToggleButton compactEmptySpot;
	private final ToolbarToggleButton compactDiffuseSpot;
	
	private final ToolbarToggleButton expandedSpot;
	private final ToolbarToggleButton expandedEmptySpot;
	private final ToolbarToggleButton expandedDiffuseSpot;
	
	private final ToolbarToggleButton trailingSpot;
	private final ToolbarToggleButton trailingEmptySpot;
	private final ToolbarToggleButton trailingDiffuseSpot;
	
	private final ToolbarToggleButton widenedSpot;
	private final ToolbarToggleButton widenedEmptySpot;
	private final ToolbarToggleButton widenedDiffuseSpot;
		
	private final ToolbarToggleButton crescentSpot;
	private final ToolbarToggleButton crescentEmptySpot;
	private final ToolbarToggleButton crescentDiffuseSpot;
	
	private final ToolbarToggleButton customSpot;
	private final ToolbarToggleButton customEmptySpot;
	private final ToolbarToggleButton customDiffuseSpot;
	
	/**
	 * Passed to the spot ButtonGroup but placed on neither toolbar.
	 */
	final JToggleButton noSpotButton;
	private final DropdownButton compactSpotBar;
	private final DropdownButton expandedSpotBar;
	private final DropdownButton trailingSpotBar;
	private final DropdownButton widenedSpotBar;
	private final DropdownButton crescentSpotBar;
	private final DropdownButton customSpotBar;

	private final ColorChooserPanel colorChooser;
	
	/**
	 * Starts black and is passed to the ColorChooserPanel constructor, so the chooser is built on
	 * this same ColorSetting object.
	 */
	final ColorSetting spotColor = new ColorSetting(Color.BLACK, "spot_color", "");
	
	/**
	 * Null until the first componentShown or a matching init; TlcCanvasView paints it only when it
	 * is non-null, and componentResized and copyPlate also skip it while it is null.
	 */
	TlcPlate tlcPlate;
	Point lastPoint;
	/** The spot that a move or resize drag changes. */
	TlcSpot dragged;
	/**
	 * Variant index (0, 1 or 2) of the last clicked spot button, written by SpotTypeListener; the
	 * spot family comes from getSelectedSpotType instead.
	 */
	int spotType = 0;
	
	/**
	 * Created empty at the end of the constructor; the static factory methods at the end of the
	 * class build menu items bound to one spot.
	 */
	final JPopupMenu popupMenu;

		
	/**
	 * This constructor creates the toolbars and the canvas of the panel
	 * @param editorApp The application passed on to the base panel and the spot toolbars
	 */
	public TlcCanvasPanel(EditorApp editorApp)
	{	
		super(editorApp, 190, 300, "TLC Canvas", "tlc");
		
		// The panel listens to its own show and resize events; componentShown and componentResized
		// are what create and refit the plate, so without this tlcPlate stays null unless init
		// finds a selected TLC shape.
		this.addComponentListener(this);
		
		// The canvas receives this panel both as the owner whose plate it paints and as its parent
		// dialog.
		panel = new TlcCanvasView(this, this, false, true);
		panel.addMouseListener(new CanvasClickListener(this));
		panel.addMouseMotionListener(new CanvasMotionListener(this));
		
		// toolbar for main options
		JToolBar tb = new JToolBar();
		// One row of six cells, matching the six buttons added to tb further down.
		tb.setLayout(new GridLayout(1,6));
		tb.setFloatable(false);
		tb.setBorder(null);
		
		// toolbar for adding spots
		JToolBar spotTb = new JToolBar();
		// Seven rows: the color chooser's first child followed by the six spot-family dropdowns.
		spotTb.setLayout(new GridLayout(7, 1));
		spotTb.setFloatable(false);
		spotTb.setBorder(null);
		
		GridConstraints consBar = new GridConstraints();
		ButtonGroup spotButtons = new ButtonGroup();
		
		this.noSpotButton = new JToggleButton();
		spotButtons.add(this.noSpotButton);
		
		// Each family gets variants 0, 1 and 2, which the factory methods label plain, Empty and
		// Diffuse in the tooltip; the family number is fixed inside each factory.
		this.compactSpot = createCompactSpotButton(spotButtons, 0);
		this.compactEmptySpot = createCompactSpotButton(spotButtons, 1);
		this.compactDiffuseSpot = createCompactSpotButton(spotButtons, 2);
		
		this.expandedSpot = createExpandedSpotButton(spotButtons, 0);
		this.expandedEmptySpot = createExpandedSpotButton(spotButtons, 1);
		this.expandedDiffuseSpot = createExpandedSpotButton(spotButtons, 2);
		
		this.trailingSpot = createTrailingSpotButton(spotButtons, 0);
		this.trailingEmptySpot = createTrailingSpotButton(spotButtons, 1);
		this.trailingDiffuseSpot = createTrailingSpotButton(spotButtons, 2);
		
		this.widenedSpot = createWidenedSpotButton(spotButtons, 0);
		this.widenedEmptySpot = createWidenedSpotButton(spotButtons, 1);
		this.widenedDiffuseSpot = createWidenedSpotButton(spotButtons, 2);
		
		this.crescentSpot = createCrescentSpotButton(spotButtons, 0);
		this.crescentEmptySpot = createCrescentSpotButton(spotButtons, 1);
		this.crescentDiffuseSpot = createCrescentSpotButton(spotButtons, 2);
		
		this.customSpot = createCustomSpotButton(spotButtons, 0 );
		this.customEmptySpot = createCustomSpotButton(spotButtons, 1);
		this.customDiffuseSpot = createCustomSpotButton(spotButtons, 2);
		
		// Add to Doodle Board is the only main-toolbar button on which this constructor does not
		// call setActionEnabled(false).
		this.addToDoodleButton = SwingUtil.createButton(listMediator, "Add to Doodle Board", "toolbars/res20/load_20", new DoodleLoadListener(this), false, false);
		this.settingsButton = SwingUtil.createButton(listMediator, "TLC Settings", "toolbars/res20/settings_20", new SettingsListener(this, this), false, false);
		settingsButton.setActionEnabled(false);
		this.clearButton = SwingUtil.createButton(listMediator, "Clear", "toolbars/res20/clear_20", new ClearListener(this), false, false);
		clearButton.setActionEnabled(false);;
		// toolbar buttons that belong to the spot button group
		this.deleteButton = SwingUtil.createRadioButton(listMediator, "Delete", "toolbars/res20/erase_20", new TlcToolListener(this, CursorManager2.defaultCursor), 
				false, false, spotButtons);
		// The three tool toggles receive the same spotButtons group as the spot toggles; once
		// buttons are in a ButtonGroup, at most one of them can be selected at a time.
		deleteButton.setActionEnabled(false);
		this.resizeSpotsButton = SwingUtil.createRadioButton(listMediator, "Resize Spots", "toolbars/res20/resize_20", new TlcToolListener(this, CursorManager2.crosshairCursor),
				false, false, spotButtons);
		resizeSpotsButton.setActionEnabled(false);
		this.moveButton = SwingUtil.createRadioButton(listMediator, "Move", "toolbars/res20/move_20" , new TlcToolListener(this, CursorManager2.openHandCursor),
				false, false, spotButtons);
		moveButton.setActionEnabled(false);
		
		// instantiate the color chooser
		this.colorChooser = new ColorChooserPanel(editorApp, spotColor);
		
		this.moveButton.setActionEnabled(false);
		
		// add each component to its owning toolbar group
		this.compactSpotBar = new DropdownButton(editorApp, "", 3, 1, 
				spotButtons, this.compactSpot, this.compactSpot, this.compactEmptySpot, this.compactDiffuseSpot);
		// Each dropdown receives the shared group, the family's plain button twice and then all
		// three variants, and has its action disabled right after creation.
		this.compactSpotBar.setActionEnabled(false);
		
		this.expandedSpotBar = new DropdownButton(editorApp, "", 3, 1, 
				spotButtons, this.expandedSpot, this.expandedSpot, this.expandedEmptySpot, this.expandedDiffuseSpot);
		
		this.expandedSpotBar.setActionEnabled(false);
		
		this.trailingSpotBar = new DropdownButton(editorApp, "", 3, 1, 
				spotButtons, this.trailingSpot, this.trailingSpot, this.trailingEmptySpot, this.trailingDiffuseSpot);
		
		this.trailingSpotBar.setActionEnabled(false);
		
		this.widenedSpotBar = new DropdownButton(editorApp, "", 3, 1, 
				spotButtons, this.widenedSpot, this.widenedSpot, this.widenedEmptySpot, this.widenedDiffuseSpot);
		
		this.widenedSpotBar.setActionEnabled(false);
		
		this.crescentSpotBar = new DropdownButton(editorApp, "", 3, 1, 
				spotButtons, this.crescentSpot, this.crescentSpot, this.crescentEmptySpot, this.crescentDiffuseSpot);
		
		this.crescentSpotBar.setActionEnabled(false);
		
		this.customSpotBar = new DropdownButton(editorApp, "", 3, 1,
				spotButtons, this.customSpot, this.customSpot, this.customEmptySpot, this.customDiffuseSpot);
		
		this.customSpotBar.setActionEnabled(false);
		
		// add each component to its owning toolbar
		tb.add(addToDoodleButton);
		tb.add(settingsButton);
		tb.add(moveButton);
		tb.add(resizeSpotsButton);
		tb.add(deleteButton);
		tb.add(clearButton);
		
		// Only the chooser panel's first child component goes into the toolbar, not the
		// ColorChooserPanel itself.
		spotTb.add(colorChooser.getComponent(0));
		spotTb.add(this.compactSpotBar);
		spotTb.add(this.expandedSpotBar);
		spotTb.add(this.trailingSpotBar);
		spotTb.add(this.widenedSpotBar);
		spotTb.add(this.crescentSpotBar);
		spotTb.add(this.customSpotBar);
				
		// main toolbar spans the whole first row
		consBar.weighty = 0.0;
		consBar.gridwidth = 0;
		contentPanel.add(tb, consBar);
		
		GridConstraints spotTbCons = consBar.nextRow();
		spotTbCons.weightx = 0.0;
		// Of the two weightx assignments the later one, 0.01, is what remains; against 0.99 on the
		// canvas cell it leaves nearly all extra width weight to the canvas.
		spotTbCons.weightx = 0.01f;
		spotTbCons.ipadx = 0;
		contentPanel.add(spotTb, spotTbCons);
		
		// the canvas fills in both directions
		GridConstraints panelCons = consBar.nextCell();
		panelCons.fill = 1;
		panelCons.weightx = 0.99f;
		contentPanel.add(panel, panelCons);
		
		SwingUtil.setOpaqueRecursive(contentPanel);
		
		popupMenu = new JPopupMenu();
		
	}
	

	@Override
	public final void componentHidden(ComponentEvent arg0) { }

	@Override
	public final void componentMoved(ComponentEvent arg0) { }

	@Override
	public final void componentResized(ComponentEvent arg0)
	{
		// Keeps a 10-pixel margin on the left, right and bottom but only 1 pixel at the top; for
		// example a 400x300 canvas gives a plate from (10, 1) to (390, 290).
		if (tlcPlate != null)
		{ 
			tlcPlate.setMinPoint(new Point2f(10f, 1f));
			tlcPlate.setMaxPoint(new Point2f(panel.getWidth() - 10, panel.getHeight() - 10));
			panel.repaint();
		}
	}

	@Override
	public final void componentShown(ComponentEvent arg0)
	{
		if (this.tlcPlate == null)
		{
			// First show only, using the same margins as componentResized; if the canvas is still
			// 0x0 here the max point becomes (-10, -10) until a resize refits it.
			this.tlcPlate = new TlcPlate(new Point2f(10f, 1f), new Point2f(panel.getWidth() - 10, panel.getHeight() - 10), 0.1f, 0.9f, 1);
			
			// a new plate starts with one emphasized spot
			TlcSpot spot = new TlcSpot(2, 0.75f, 1, this.tlcPlate);
			spot.setEmphasized(true);
			this.tlcPlate.addSpot(spot);
			
			panel.repaint();
			
		}
		else
		{
			// Later shows keep the existing plate and its spots, refitting only its bounds to the
			// current canvas size.
			tlcPlate.setMinPoint(new Point2f(10f, 1f));
			tlcPlate.setMaxPoint(new Point2f(panel.getWidth() - 10, panel.getHeight() - 10));
			panel.repaint();
			
		}
		
	}
	
	/**
	 * Maps the selected dropdown to the family number its buttons were built with: 0 compact, 1
	 * expanded, 2 trailing, 3 widened, 4 crescent, 5 custom. The checks run in that order, so the
	 * first selected dropdown wins, and -1 means no dropdown reports itself selected.
	 */
	public final int getSelectedSpotType() {
		
		if ( this.compactSpotBar.isSelected() ) {
			return 0;
		}
		
		if ( this.expandedSpotBar.isSelected() ) {
			return 1;
		}
		
		if ( this.trailingSpotBar.isSelected() ) {
			return 2;
		}
		
		if ( this.widenedSpotBar.isSelected() ) {
			return 3;
		}
		
		if ( this.crescentSpotBar.isSelected() ) {
			return 4;
		}
		
		if ( this.customSpotBar.isSelected() ) {
			return 5;
		}
		
		return -1;
		
	}
	
	/**
	 * Represents compact spot toggle button
	 * @param index - represents the button type
	 * @return ToolbarToggleButton
	 */
	private ToolbarToggleButton createCompactSpotButton(ButtonGroup group, int index) {
		
		// Builds a family-0 button for the given variant; index 1 adds "Empty ", 2 adds "Diffuse "
		// and any other index no prefix, so variant 2 reads "Diffuse Compact Spot". Its
		// SpotTypeListener stores only the variant, not the family.
		ToolbarToggleButton nb = new TlcSpotButton(this, listMediator, group, 0, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		nb.setToolTipText(indexName + "Compact Spot");
		
		nb.setActionEnabled(false);
		
		nb.addActionListener(new SpotTypeListener(this, index));
		
		return nb;
	}
	
/**
 * Same steps as the compact factory with family 1 and tooltips ending in "Expanded Spot".
 */
private ToolbarToggleButton createExpandedSpotButton(ButtonGroup group, int index) {
		
		ToolbarToggleButton eb = new TlcSpotButton(this, listMediator, group, 1, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		eb.setToolTipText(indexName + "Expanded Spot");
		
		eb.setActionEnabled(false);
		
		eb.addActionListener(new SpotTypeListener(this, index));
		
		return eb;
	}
	
	/**
	 * Same steps with family 2 and tooltips ending in "Trailing Spot".
	 */
	private ToolbarToggleButton createTrailingSpotButton(ButtonGroup group, int index) {
		
		ToolbarToggleButton spkb = new TlcSpotButton(this, listMediator, group, 2, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		spkb.setToolTipText(indexName + "Trailing Spot");
		
		spkb.setActionEnabled(false);
		
		spkb.addActionListener(new SpotTypeListener(this, index));
		
		return spkb;
	}
	
	/**
	 * Same steps with family 3 and tooltips ending in "Widened Spot".
	 */
	private ToolbarToggleButton createWidenedSpotButton(ButtonGroup group, int index) {
		
		ToolbarToggleButton wsb = new TlcSpotButton(this, listMediator, group, 3, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		wsb.setToolTipText(indexName + "Widened Spot");
		
		wsb.setActionEnabled(false);
		
		wsb.addActionListener(new SpotTypeListener(this, index));
		
		return wsb;
	}
	
	/**
	 * Same steps with family 4 and tooltips ending in "Crescent Spot".
	 */
	private ToolbarToggleButton createCrescentSpotButton(ButtonGroup group, int index) {
		
		ToolbarToggleButton csb = new TlcSpotButton(this, listMediator, group, 4, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		csb.setToolTipText(indexName + "Crescent Spot");
		
		csb.setActionEnabled(false);
		
		csb.addActionListener(new SpotTypeListener(this, index));
		
		return csb;
		
	}
	
	/**
	 * Same steps with family 5 and tooltips ending in "Custom Spot".
	 */
	private ToolbarToggleButton createCustomSpotButton(ButtonGroup group, int index) {
		
		ToolbarToggleButton spl = new TlcSpotButton(this, listMediator, group, 5, index);
		
		String indexName = "";
		
		if (index == 1) {
			indexName = "Empty ";
		}
		else if (index == 2) {
			indexName = "Diffuse ";
		}
		
		spl.setToolTipText(indexName + "Custom Spot");
		
		spl.setActionEnabled(false);
		
		spl.addActionListener(new SpotTypeListener(this, index));
		
		return spl;
		
	}
	
	
	
	
	/**
	 * Replaces the plate only when exactly one object is selected and its type is ShapeType.TLC,
	 * then refits it with the componentResized margins; with no selection or several selected
	 * objects the current plate stays as it is.
	 */
	@Override
	public final void init()
	{
		// if there is a TLC plate currently selected then open a copy of it
		if (listMediator.getUndoManager().getSelectedObjects().size() == 1 && 
				((DrawableObject) listMediator.getUndoManager().getSelectedObjects().get(0)).getType() == ShapeType.TLC)
		{
			
			TlcPlate currentPlate = (TlcPlate) listMediator.getUndoManager().getSelectedObjects().get(0);
			// The panel keeps the result of copy(), not the selected shape itself.
			this.tlcPlate = currentPlate.copy();
			
			tlcPlate.setMinPoint(new Point2f(10f, 1f));
			tlcPlate.setMaxPoint(new Point2f(panel.getWidth() - 10, panel.getHeight() - 10));
			
			panel.repaint();
			
			
		}
		
	}
	
	/**
	 * Sends the plate to the editor's paste target as a one-element list with
	 * ActionKind.NO_MOLECULES; does nothing before a plate exists.
	 */
	public final void copyPlate()
	{
		if (tlcPlate != null)
		{
			
			ArrayList<DrawableObject> shapes = new ArrayList<DrawableObject>(1);
			shapes.add(tlcPlate);
			listMediator.getPasteTarget().importStructures(ActionKind.NO_MOLECULES, shapes);
		}
	}
	
	@Override
	public final void refresh() { }

	/**
	 * Builds the same one-element list as copyPlate and wraps it in a DrawingTransferable, passing
	 * null for the two middle arguments.
	 */
	@Override
	public final DrawingTransferable getTransferable()
	{
		ArrayList<DrawableObject> shapes = new ArrayList<DrawableObject>(1);
		shapes.add(tlcPlate);
		
		return new DrawingTransferable(listMediator, null, null, shapes);
		
	}
	
	/**
	 * Each of these three static factories builds one menu item whose listener is bound to the
	 * given owner and spot; none of them attaches the item to popupMenu.
	 */
	static JMenuItem createDuplicateSpotItem(TlcCanvasPanel owner, TlcSpot spot)
	{
		JMenuItem item = new JMenuItem("Duplicate Spot");
		item.addActionListener(new DuplicateSpotListener(owner, spot));
		return item;
	}
	
	static JMenuItem createRemoveSpotItem(TlcCanvasPanel owner, TlcSpot spot)
	{
		JMenuItem item = new JMenuItem("Remove Spot");
		item.addActionListener(new RemoveSpotListener(owner, spot));
		return item;
	}
	
	static JMenuItem createFormatSpotItem(TlcCanvasPanel owner, TlcSpot spot)
	{
		JMenuItem item = new JMenuItem("Format Spot...");
		item.addActionListener(new FormatSpotListener(owner, spot, owner));
		return item;
	}
	
}
