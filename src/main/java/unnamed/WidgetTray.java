/*
 * Base for the toolbar area. It creates an exclusive button group that starts with a default
 * button, and it holds paste, undo and redo buttons that subclasses may fill in; the palettes, the
 * toolbar panel and the layout container come from subclasses. buildWidgetTray() builds a dropdown
 * with one SourceAction per dialog registered with the window layouter, and places it in the
 * layout container after an empty stretching label. When there is no layouter, buildWidgetTray()
 * does nothing.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class WidgetTray
{
	private final AppLifecycle context;
	protected final ButtonGroup buttonGroup;
	private RoundDropdownButton widgetTray;
	// selecting it clears the selection of the group's other buttons
	private final BaseToolButton defaultButton;
	// the main toolbar's paste, undo and redo buttons; null in a window without them
	protected ToolbarButton pasteButton, undoButton, redoButton;
	
	public WidgetTray(final AppLifecycle context)
	{
		super();
		this.context = context;
		// The default button joins the group at construction, so selectDefault() always has a
		// member to select.
		this.buttonGroup = new ExclusivePopupButtonGroup(context);
		this.defaultButton = new BaseToolButton(context, null);
		this.buttonGroup.add(this.defaultButton);
	}
	
	public ButtonGroup getButtonGroup()
	{
		return this.buttonGroup;
	}
	
	public final void selectDefault()
	{
		this.defaultButton.setSelected(true);
	}
	
	public abstract ToolbarButton getToolPalette();
	
	public abstract ToolbarButton getColorPalette();
	
	public abstract ToolbarButton getLayerPalette();
	
	public abstract ToolBarPanel getToolBarPanel();
	
	public abstract CollapsibleGradientPanel getLayoutContainer();
	
	/** The paste button, enabled while the clipboard holds something to paste. */
	public final ToolbarButton getPasteButton()
	{
		return this.pasteButton;
	}

	public final ToolbarButton getUndoButton()
	{
		return this.undoButton;
	}

	public final ToolbarButton getRedoButton()
	{
		return this.redoButton;
	}

	public final RoundDropdownButton getWidgetTray()
	{
		return this.widgetTray;
	}
	
	public final void buildWidgetTray()
	{
		if (this.context.getWindowLayouter() == null)
			return;
		// One action per registered dialog, in registration order; each entry is cast to
		// AbstractDialog.
		final SourceAction[] actions = new SourceAction[this.context.getWindowLayouter().getWindows().size()];
		for (int k = 0; k < this.context.getWindowLayouter().getWindows().size(); ++k)
			actions[k] = new SourceAction(this.context, (AbstractDialog) this.context.getWindowLayouter().getWindows().get(k));
		// The "@2x" icon variant is used when the screen scale is above 1.
		this.widgetTray = new RoundDropdownButton(this.context, "widgets/widgetTray"+(Environment.screenScale>1?"@2x":""), "Widgets", 1, actions.length, actions);
		
		final GridConstraints grid = new GridConstraints(0);
		final GridConstraints labelCell = grid.nextCell();
		// The empty label gets weight 1 and the tray cell weight 0, so extra width goes to the
		// label and not to the dropdown.
		labelCell.weightx = 1.0f;
		this.getLayoutContainer().add(new JLabel(), labelCell);
		final JPanel dropdownContainer = new JPanel();
		dropdownContainer.setOpaque(false);
		// Transparent and borderless, so only the button shows over the layout container.
		dropdownContainer.setBorder(null);
		dropdownContainer.add(this.widgetTray);
		// Calling nextCell() twice places the tray two cells after the label.
		final GridConstraints trayCell = grid.nextCell().nextCell();
		trayCell.weightx = 0.0f;
		this.getLayoutContainer().add(dropdownContainer, trayCell);
	}
}
