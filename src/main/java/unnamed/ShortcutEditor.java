/*
 * Provides a non-modal dialog for reassigning keyboard shortcuts on menu actions and toolbar
 * tools, both handled as KeyStrokeHolder objects drawn from shared static lists. Construction
 * snapshots every holder's current stroke into allRows. refreshRows then lays out one grid row per
 * heading or holder for the chosen category and records each row as a Pair in rows. Given a
 * selectedRow, showEditorForRow overlays the key capture field on that row's shortcut cell.
 * commitSelectedRow writes the captured stroke back, resolving reserved-key and duplicate
 * conflicts and pushing Triple entries onto the undo stack; closing the window restores the
 * snapshot through applyAndClose.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.VerticalLayout;

public final class ShortcutEditor extends ModalDialog {
	static final Color PANEL_GRAY = new Color(240, 240, 240);

	/**
	 * Filled only on macOS by the static block. commitSelectedRow rejects these strokes for menu
	 * items, and the summary exporter marks them as reserved.
	 */
	public static final ArrayList macReservedKeys = new ArrayList();
	/**
	 * Read by buildUi, refreshRows and the summary exporter. Order sets the display order, and
	 * consecutive items sharing a model are grouped under one heading.
	 */
	public static final ArrayList menuItems = new ArrayList();
	public static final ArrayList tools = new ArrayList();
	/**
	 * Holds Pair(holder, stroke at open time) entries used by applyAndClose to revert. It is
	 * static, so every editor instance shares it, and buildUi appends to it each time it runs.
	 */
	private static ArrayList allRows = new ArrayList();
	public static boolean modified = false;
	/**
	 * Each entry is a Triple of holder, previous stroke and new stroke.
	 */
	final Stack undoStack = new Stack();
	final Stack redoStack = new Stack();
	private final AppLifecycle host;
	final KeyCaptureField keyCapture = new KeyCaptureField();
	final JButton acceptButton = new JButton("Accept");
	final JButton undoButton = new JButton("Undo");
	final JButton redoButton = new JButton("Redo");
	private final JButton useDefaultButton = new JButton("Use Default");
	private final JButton deleteButton = new JButton("Delete Shortcut");
	private final JButton summarizeButton = new JButton("Summarize");
	final JComboBox categoryCombo = new JComboBox(new String[]{"Application Menus", "Tools"});
	/**
	 * Holds one Pair per displayed row: either a KeyStrokeHolder with its shortcut label, or null
	 * with an empty label for a menu heading. The list index doubles as the grid row used by
	 * showEditorForRow.
	 */
	final ArrayList rows = new ArrayList();
	private JPanel rowsPanel;
	private JPanel headerPanel;
	private WrappingLabel infoLabel;
	/**
	 * Index into rows of the row being edited, or -1 when the capture field is not shown.
	 */
	int selectedRow = -1;

	public ShortcutEditor(AppLifecycle mainFrame) {
		super(mainFrame.getContext().getFrame(), "Shortcuts Editor");
		this.host = mainFrame;
		boolean debug = EditorApp.debugMode;
		this.buildUi();
	}

	private void buildUi() {
		GridConstraints constraints = new GridConstraints();
		this.setResizable(true);
		this.setModal(false);
		// Changing the category rebuilds the rows, and that rebuild first discards any edit in
		// progress.
		this.categoryCombo.addActionListener(new CategoryListener(this));
		JPanel fieldList = new JPanel(new GridBagLayout());
		fieldList.setBorder(new EmptyBorder(0, 10, 0, 0));
		this.infoLabel = new WrappingLabel("");
		constraints.anchor = 21;
		fieldList.add(this.infoLabel, constraints);
		JPanel tablePanel = new JPanel(new BorderLayout());
		constraints.resetPosition();
		GridBagLayout tableLayout = new GridBagLayout();
		this.rowsPanel = new ShortcutTable(this, tableLayout, tableLayout);
		this.rowsPanel.addMouseListener(new TableMouseListener(this, tableLayout));

		// Records every holder's current stroke before any edit can happen, so applyAndClose can
		// restore it. Menu items are recorded first, then tools.
		for(int valueField = 0; valueField < menuItems.size(); ++valueField) {
			MenuAction textField = (MenuAction)menuItems.get(valueField);
			allRows.add(new Pair(textField, textField.getKeyStroke()));
		}

		for(int valueField = 0; valueField < tools.size(); ++valueField) {
			ToolbarToggleButton textField = (ToolbarToggleButton)tools.get(valueField);
			allRows.add(new Pair(textField, textField.getKeyStroke()));
		}

		ScrollPane valueField1;
		(valueField1 = new ScrollPane(this.rowsPanel)).setPreferredSize(new Dimension(610, 400));
		this.headerPanel = new TableHeaderPanel(this, tableLayout);
		this.headerPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.GRAY));
		this.headerPanel.setPreferredSize(new Dimension(1, 28));
		// Runs only after both rowsPanel and headerPanel are assigned, because refreshRows clears
		// the former and repaints the latter.
		this.refreshRows();
		tablePanel.add(this.headerPanel, "North");
		tablePanel.add(valueField1, "Center");
		tablePanel.setBorder(new EmptyBorder(5, 5, 5, 0));
		JPanel textField1;
		(textField1 = new JPanel(new GridBagLayout())).setBorder(new EmptyBorder(5, 5, 0, 5));
		JPanel categoryPanel = new JPanel(new FlowLayout(0));
		StringBuilder intro;
		(intro = new StringBuilder()).append("<html>You can define the shortcuts used in ");
		intro.append(ProgramInfo.current.getProductName());
		intro.append(" here.<ul><li>");
		intro.append(Environment.isMac ? "\u2325 - option/alt" : "Alt - Alt");
		intro.append("</li><li>");
		intro.append(Environment.isMac ? "\u21e7 - shift" : "Shift - Shift");
		intro.append("</li><li>");
		intro.append(Environment.isMac ? "\u2318" : "Ctrl");
		intro.append(" - OS meta key</li></ul></html>");
		categoryPanel.add(new JLabel("Shortcuts for:"));
		categoryPanel.add(this.categoryCombo);
		constraints.resetPosition();
		constraints.anchor = 25;
		textField1.add(categoryPanel, constraints);
		textField1.add(new JLabel(intro.toString()));
		// Accept, Undo, Redo, Use Default and Delete all start disabled. They are enabled later as
		// a row is edited or a change is recorded.
		this.acceptButton.addActionListener(new AcceptListener(this));
		this.acceptButton.setEnabled(false);
		this.undoButton.addActionListener(new UndoListener(this));
		this.undoButton.setEnabled(false);
		this.redoButton.addActionListener(new RedoListener(this));
		this.redoButton.setEnabled(false);
		this.useDefaultButton.setEnabled(false);
		this.useDefaultButton.addActionListener(new UseDefaultListener(this));
		this.deleteButton.addActionListener(new DeleteListener(this));
		this.deleteButton.setEnabled(false);
		this.summarizeButton.addActionListener(new SummaryExporter(this));
		JPanel buttonPanel;
		(buttonPanel = new JPanel(new VerticalLayout())).add(this.acceptButton);
		buttonPanel.add(this.useDefaultButton);
		buttonPanel.add(this.deleteButton);
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(this.undoButton);
		buttonPanel.add(this.redoButton);
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(this.summarizeButton);
		JPanel centerPanel;
		(centerPanel = new JPanel(new BorderLayout())).add(tablePanel, "Center");
		centerPanel.add(buttonPanel, "East");
		centerPanel.add(fieldList, "South");
		JComponent mainPanel;
		(mainPanel = this.getMainPanel()).add(textField1, "North");
		mainPanel.add(centerPanel, "Center");
		JButton cancelButton;
		(cancelButton = new JButton("Cancel")).addActionListener(new ExecuteListener(this));
		JButton restoreButton;
		(restoreButton = new JButton("Restore Defaults")).addActionListener(new ResetKeyBindingsListener(this));
		JButton doneButton;
		(doneButton = new JButton("Done")).addActionListener(new ConfirmOrCloseListener(this));
		// As the default button, Done is triggered by Enter in the dialog unless a focused
		// component consumes the key.
		this.getRootPane().setDefaultButton(doneButton);
		mainPanel.add(SwingUtil.createPanel(new Component[]{restoreButton, doneButton}, new Component[]{cancelButton}), "South");
	}

	/**
	 * Rebuilds rowsPanel for the selected category. Any open edit is first passed to
	 * commitSelectedRow(true), which restores that row's label and clears selectedRow, so a
	 * pending captured stroke is dropped rather than applied.
	 */
	final void refreshRows() {
		if (this.selectedRow != -1) {
			this.commitSelectedRow(true);
		}

		this.rowsPanel.removeAll();
		this.rows.clear();
		GridConstraints constraints;
		(constraints = new GridConstraints()).setPadding(5, 10);
		// The category string must match the combo's item text exactly; any other value leaves the
		// panel empty.
		if (this.categoryCombo.getSelectedItem().equals("Application Menus")) {
			AppMenu lastMenu = null;

			for(int isClear = 0; isClear < menuItems.size(); ++isClear) {
				MenuAction v;
				// A heading row is emitted whenever an item's model differs from the previous
				// item's. Items of one menu must therefore be adjacent in menuItems to share a
				// heading.
				if ((v = (MenuAction)menuItems.get(isClear)).getModel() != lastMenu) {
					if (isClear != 0) {
						constraints.nextRow();
					}

					JLabel menuLabel = new JLabel(v.getModel().getText());
					constraints.anchor = 21;
					constraints.weighty = 0.0F;
					constraints.weightx = 1.0F;
					this.rowsPanel.add(menuLabel, constraints);
					JLabel label1 = new JLabel("");
					GridConstraints cellConstraints = constraints.nextCell();
					cellConstraints.weightx = 0.0F;
					this.rowsPanel.add(label1, cellConstraints);
					lastMenu = v.getModel();
					// Heading rows carry a null holder, so selection and commit skip them; the
					// empty label fills the shortcut column.
					this.rows.add(new Pair((KeyStrokeHolder)null, label1));
				}

				Insets insetsBackup = constraints.insets;
				// Indent grows by 20 pixels per nesting level. An item with no parent has depth 1
				// and a left inset of 40, while an item with one parent has depth 2 and an inset
				// of 60.
				constraints.insets = new Insets(1, 20 + menuDepth(v) * 20, 1, 1);
				// A trailing > marks an item that has child items.
				String text = v.items[0].getText() + (v.getChildren() != null && !v.getChildren().isEmpty() ? ">" : "");
				JLabel itemLabel = new JLabel(text);
				GridConstraints rowConstraints = constraints.nextRow();
				rowConstraints.anchor = 21;
				rowConstraints.weighty = 0.0F;
				rowConstraints.weightx = 1.0F;
				this.rowsPanel.add(itemLabel, rowConstraints);
				// Restores the shared insets so the shortcut cell and later rows are not indented.
				constraints.insets = insetsBackup;
				KeyStroke keyStroke1 = v.getKeyStroke();
				JLabel shortcutLabel = new JLabel(KeyCaptureField.formatKeyStroke(keyStroke1));
				GridConstraints shortcutConstraints = constraints.nextCell();
				shortcutConstraints.anchor = 21;
				shortcutConstraints.weightx = 0.0F;
				this.rowsPanel.add(shortcutLabel, shortcutConstraints);
				this.rows.add(new Pair(v, shortcutLabel));
			}

			this.infoLabel.setText("<html>You can change the keyboard shortcuts (also called mnemonics) used to execute menu item actions.<br><br>Select a menu item to change and press a <em>letter</em>/<em>number</em>/<em>arrow</em>/<em>symbol</em> key to set the shortcut and then press the <em>shift</em> or <em>alt</em> keys to define the shortcut modifiers (the system meta key, <em>control</em> on <strong>Windows</strong>/<strong>Linux</strong> or <em>command</em> on <strong>macOS</strong>, is required for menu shortcuts).<br><br>Shortcuts can be set to any menu item including submenus, but cannot be set to top level menus. Operating systems may not display a visual definition of the shortcut on submenus.</html>");
			this.keyCapture.setCaptureEnabled(true);
		} else if (this.categoryCombo.getSelectedItem().equals("Tools")) {
			// Each tool row has three cells (icon, name and shortcut), so the shortcut sits one
			// column further right than it does for menu items.
			for(int i = 0; i < tools.size(); ++i) {
				ToolbarToggleButton v = (ToolbarToggleButton)tools.get(i);
				if (i > 0) {
					constraints.nextRow();
				}

				Insets insetsBackup = constraints.insets;
				constraints.insets = new Insets(0, 5, 0, 10);
				JLabel iconLabel = new JLabel(v.getIcon());
				constraints.anchor = 21;
				constraints.weighty = 0.0F;
				constraints.weightx = 0.0F;
				this.rowsPanel.add(iconLabel, constraints);
				constraints.insets = insetsBackup;
				JLabel nameLabel = new JLabel(v.getToolTipText());
				GridConstraints nameConstraints = constraints.nextCell();
				nameConstraints.anchor = 21;
				nameConstraints.weighty = 0.0F;
				nameConstraints.weightx = 1.0F;
				this.rowsPanel.add(nameLabel, nameConstraints);
				JLabel item = new JLabel(KeyCaptureField.formatKeyStroke(v.getKeyStroke()));
				insetsBackup = constraints.insets;
				constraints.insets = new Insets(1, 1, 1, 20);
				GridConstraints shortcutConstraints = constraints.nextCell();
				shortcutConstraints.anchor = 21;
				shortcutConstraints.weightx = 0.0F;
				this.rowsPanel.add(item, shortcutConstraints);
				constraints.insets = insetsBackup;
				this.rows.add(new Pair(v, item));
			}

			this.infoLabel.setText("<html>You can change the keyboard shortcuts used to select tools.<br><br>These shortcuts will be activated when pressed and there is no hovered content. Keyboard actions regarding selected content will override these shortcuts.<br><br>Select a tool to change and press a <em>letter</em>/<em>number</em>/<em>arrow</em>/<em>symbol</em> key to set the shortcut and then press the <em>shift</em> or <em>alt</em> keys to define the shortcut modifiers (the system meta key, <em>control</em> on <strong>Windows</strong>/<strong>Linux</strong> or <em>command</em> on <strong>macOS</strong>, is not allowed for tools).</html>");
			this.keyCapture.setCaptureEnabled(false);
		}

		this.rowsPanel.revalidate();
		this.headerPanel.repaint();
	}

	/**
	 * Only holders whose stroke now differs from the snapshot are reset; the dialog is then
	 * disposed.
	 */
	final void applyAndClose() {
		// Puts back the shortcuts that were in place when the editor was opened
		for (Pair row : (ArrayList<Pair>) allRows) {
			if (row.getFirst() != null) {
				KeyStrokeHolder holder = (KeyStrokeHolder)row.getFirst();
				// The three clauses cover a snapshot that was set but is now null, a snapshot that
				// was null but is now set, and two set but unequal strokes. Short-circuiting means
				// equals is reached only when getKeyStroke is non-null.
				if (row.getSecond() != null && holder.getKeyStroke() == null || row.getSecond() == null && holder.getKeyStroke() != null || row.getSecond() != null && !holder.getKeyStroke().equals(row.getSecond())) {
					holder.setKeyStroke((KeyStroke)row.getSecond());
				}
			}
		}

		this.dispose();
	}

	/**
	 * Reads selectedRow as both the index into rows and the grid row for the capture field.
	 * Heading rows are not editable, so for them the action buttons are disabled and the capture
	 * field is removed instead.
	 */
	final void showEditorForRow() {
		boolean c = true;
		Pair selectedPair = (Pair)this.rows.get(this.selectedRow);
		GridConstraints c0;
		(c0 = new GridConstraints()).gridy = this.selectedRow;
		if (selectedPair.getFirst() != null) {
			KeyStrokeHolder holder = (KeyStrokeHolder)selectedPair.getFirst();
			// The shortcut column is 1 for menu rows and 2 for tool rows, which have an extra icon
			// cell.
			c0.gridx = 1;
			if (selectedPair.getFirst() instanceof ToolbarToggleButton) {
				++c0.gridx;
			}

			this.keyCapture.setKeyStroke(holder.getKeyStroke());
			// Enables Use Default only when the current stroke differs from the default, with
			// nulls compared explicitly. For example, current null with a default set enables it,
			// while both null disables it.
			this.useDefaultButton.setEnabled(holder.getKeyStroke() != null && holder.getDefaultKeyStroke() == null || holder.getKeyStroke() == null && holder.getDefaultKeyStroke() != null || holder.getKeyStroke() != null && !holder.getKeyStroke().equals(holder.getDefaultKeyStroke()));
		} else {
			c = false;
			this.acceptButton.setEnabled(false);
			this.useDefaultButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		}

		if (c) {
			((JLabel)((Pair)this.rows.get(this.selectedRow)).getSecond()).setText("");
			c0.fill = GridBagConstraints.BOTH;
			c0.weightx = 0.0F;
			this.rowsPanel.add(this.keyCapture, c0);
			// Z-order 0 puts the capture field in front of the label occupying the same cell.
			this.rowsPanel.setComponentZOrder(this.keyCapture, 0);
			this.keyCapture.requestFocus();
			this.acceptButton.setEnabled(true);
			this.deleteButton.setEnabled(true);
		} else {
			this.rowsPanel.remove(this.keyCapture);
		}

		this.rowsPanel.revalidate();
		this.rowsPanel.repaint();
	}

	/**
	 * Counts the item itself plus each parent up the chain. No parent gives 1; one parent that has
	 * no parent of its own gives 2.
	 */
	private static int menuDepth(MenuAction t) {
		int depth = 1;
		for (MenuAction parent = t.getParent(); parent != null; parent = parent.getParent()) {
			++depth;
		}

		return depth;
	}

	/**
	 * With true, the row's label is reset from its holder's stored stroke and selectedRow is
	 * cleared, so nothing is written and the editor is simply hidden. With false, the captured
	 * stroke is applied to the selected holder after reserved-key and conflict checks and recorded
	 * for undo. The editor then either closes or moves to the row chosen in the conflict dialog.
	 */
	final void commitSelectedRow(boolean discardPreviousCommit) {
		if (discardPreviousCommit) {
			if (this.selectedRow != -1 && ((Pair)this.rows.get(this.selectedRow)).getFirst() != null) {
				Pair oldSelectedRow;
				((JLabel)(oldSelectedRow = (Pair)this.rows.get(this.selectedRow)).getSecond()).setText(KeyCaptureField.formatKeyStroke(((KeyStrokeHolder)oldSelectedRow.getFirst()).getKeyStroke()));
			}

			this.selectedRow = -1;
		}

		// result.value stays -1 unless the conflict dialog's extra button changes it. A
		// non-negative value is read below as the row index to edit next.
		IntegerSetting result = new IntegerSetting(-1, "", "");
		Pair selectedPair;
		if (this.selectedRow != -1) {
			KeyStrokeHolder v;
			if ((v = (KeyStrokeHolder)(selectedPair = (Pair)this.rows.get(this.selectedRow)).getFirst()) != null) {
				KeyStroke conflictCheck = this.keyCapture.getKeyStroke();
				// Reserved strokes are rejected only for menu items. Returning here leaves
				// selectedRow and the capture field in place, so another key can be tried.
				if (v instanceof MenuAction && macReservedKeys.contains(conflictCheck)) {
					(new MessageDialog(MessageType.ERROR, new DialogMessage("macOS Shortcut Conflict", "The shortcut, " + KeyCaptureField.formatKeyStroke(conflictCheck) + ", is reserved by the macOS operating system. Please choose another."), this.host.getContext().getFrame(), (Component[])null)).initialize();
					return;
				}

				// A null captured stroke skips the conflict search and clears the holder's
				// shortcut below.
				if (conflictCheck != null) {
					Pair conflictRow = null;
					// Only rows of the current category are searched, and the first other holder
					// with an equal stroke is taken.
					for (Pair row2 : (ArrayList<Pair>) this.rows) {
						KeyStroke rowKeyStroke;
						if (row2 != selectedPair && row2.getFirst() != null && (rowKeyStroke = ((KeyStrokeHolder)row2.getFirst()).getKeyStroke()) != null && rowKeyStroke.equals(conflictCheck)) {
							conflictRow = row2;
							break;
						}
					}

					if (conflictRow != null) {
						String name = "";
						String kind = "";
						if (conflictRow.getFirst() instanceof MenuAction) {
							kind = "menu item";
							MenuAction conflictItem = (MenuAction)conflictRow.getFirst();
							// Builds the path from the item outward. For model File, parent Export
							// and item PNG, it reads File>Export>PNG.
							StringBuilder path = new StringBuilder(conflictItem.getItems()[0].getText());

							for(MenuAction parent = conflictItem.getParent(); parent != null; parent = parent.getParent()) {
								path.insert(0, parent.getItems()[0].getText() + ">");
							}

							path.insert(0, conflictItem.getModel().getText() + ">");
							name = path.toString();
						} else if (conflictRow.getFirst() instanceof ToolbarToggleButton) {
							kind = "tool";
							name = ((ToolbarToggleButton)conflictRow.getFirst()).getToolTipText();
						}

						JButton acceptAndGoToConflict = new JButton("Accept and Go To Conflict");
						acceptAndGoToConflict.addActionListener(new SelectedIndexListener(this, result, conflictRow));
						MessageDialog applyDialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Shortcut Conflict", "The shortcut, " + KeyCaptureField.formatKeyStroke(conflictCheck) + ", conflicts with the " + kind + " for:<br><br><center>" + name + "</center><br>If you continue, this shortcut will be removed from the above menu item. Continue?"), this.host.getContext().getFrame(), new Component[]{acceptAndGoToConflict});
						(applyDialog).initialize();
						// Proceeds when the answer is yes or the extra button was used; otherwise
						// returns with the edit still open.
						if (applyDialog.getResult() != DialogResult.YES && result.value == -1) {
							return;
						}

						// Clearing the conflict is pushed before the main change. One undo
						// therefore reverts the main change, and a second restores the conflicting
						// shortcut.
						this.undoStack.push(new Triple((KeyStrokeHolder)conflictRow.getFirst(), conflictCheck, (KeyStroke)null));
						((KeyStrokeHolder)conflictRow.getFirst()).setKeyStroke((KeyStroke)null);
						((JLabel)conflictRow.getSecond()).setText("");
					}
				}

				Triple change = new Triple(v, v.getKeyStroke(), conflictCheck);
				this.undoStack.push(change);
				// A new change invalidates any redo history.
				this.redoStack.clear();
				this.redoButton.setEnabled(false);
				this.undoButton.setEnabled(true);
				v.setKeyStroke(conflictCheck);
				((JLabel)selectedPair.getSecond()).setText(KeyCaptureField.formatKeyStroke(conflictCheck));
			}
		}

		// A value of -1 closes the editor and disables the row actions; otherwise the editor
		// reopens on the row chosen in the conflict dialog.
		if (result.value == -1) {
			this.selectedRow = -1;
			this.rowsPanel.remove(this.keyCapture);
			this.rowsPanel.revalidate();
			this.rowsPanel.repaint();
			this.acceptButton.setEnabled(false);
			this.useDefaultButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		} else {
			this.selectedRow = result.value;
			this.showEditorForRow();
			this.rowsPanel.scrollRectToVisible(this.keyCapture.getBounds());
			this.rowsPanel.scrollRectToVisible(this.keyCapture.getBounds());
		}
	}

	/**
	 * Closing from the window control goes through applyAndClose, so any edits made in the dialog
	 * are reverted.
	 */
	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		this.applyAndClose();
	}

	static {
		// Shortcuts the operating system keeps for itself on macOS
		if (Environment.isMac) {
			// Entries combine MenuAction.MENU_SHORTCUT_MASK with extra modifier bits. On other
			// platforms the list stays empty, so the reserved checks never match.
			macReservedKeys.add(KeyStroke.getKeyStroke(72, MenuAction.MENU_SHORTCUT_MASK));
			macReservedKeys.add(KeyStroke.getKeyStroke(72, MenuAction.MENU_SHORTCUT_MASK + 512));
			macReservedKeys.add(KeyStroke.getKeyStroke(81, MenuAction.MENU_SHORTCUT_MASK));
			macReservedKeys.add(KeyStroke.getKeyStroke(81, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(81, MenuAction.MENU_SHORTCUT_MASK + 64 + 512));
			macReservedKeys.add(KeyStroke.getKeyStroke(32, MenuAction.MENU_SHORTCUT_MASK));
			macReservedKeys.add(KeyStroke.getKeyStroke(32, MenuAction.MENU_SHORTCUT_MASK + 512));
			macReservedKeys.add(KeyStroke.getKeyStroke(9, MenuAction.MENU_SHORTCUT_MASK));
			macReservedKeys.add(KeyStroke.getKeyStroke(9, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(96, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(51, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(52, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(44, MenuAction.MENU_SHORTCUT_MASK));
			macReservedKeys.add(KeyStroke.getKeyStroke(47, MenuAction.MENU_SHORTCUT_MASK + 64));
			macReservedKeys.add(KeyStroke.getKeyStroke(68, MenuAction.MENU_SHORTCUT_MASK + 512));
		}

	}
}
