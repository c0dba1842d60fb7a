/*
 * Builds the application's menu bar and keeps its actions in step with the current selection. The
 * constructor creates every menu, adds them in display order, opens any pending files and then
 * disables the selection-dependent items. setMenusEnabled recomputes enabled states across the
 * File, Edit, View, Content, Structure, Spectrum and Reaction menus from the selected atoms, bonds
 * and objects. populateContextMenu fills a popup with those same action instances, chosen by
 * whether anything is selected and by the edit state's secondary object. Both methods read the
 * selection through the app's undo manager.
 */
package unnamed;

import gui.twod.ChemDoodleLauncher;
import gui.twod.OleDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class MainMenuBar3 extends AppMenuBar {

	private final EditorApp context;
	private final FileMenu4 fileMenu;
	private final EditMenu4 editMenu;
	private final HelpMenu helpMenu;
	private final ContentMenu contentMenu;
	private final StructureMenu structureMenu;
	private final ReactionMenu reactionMenu;
	private final SpectrumMenu spectrumMenu;
	private final WindowMenu windowMenu;
	private final ViewMenu viewMenu;
	private FunctionsMenu functionsMenu;
	private final AbbreviationMenu abbreviationMenu;
	private final MatrixMenu matrixMenu;

	public final AbbreviationMenu getAbbreviationMenu() {
		return this.abbreviationMenu;
	}

	public final MatrixMenu getMatrixMenu() {
		return this.matrixMenu;
	}

	public final ContentMenu getContentMenu() {
		return this.contentMenu;
	}

	public final EditMenu4 getEditMenu() {
		return this.editMenu;
	}

	public final FileMenu4 getFileMenu() {
		return this.fileMenu;
	}

	/**
	 * These create methods return menus already built in the constructor rather than making new
	 * ones.
	 */
	@Override
	public final HelpMenu createHelpMenu() {
		return this.helpMenu;
	}

	public final StructureMenu getStructureMenu() {
		return this.structureMenu;
	}

	public final ViewMenu getViewMenu() {
		return this.viewMenu;
	}

	/**
	 * flag is the master switch: when it is false, every action here is disabled. The items up to
	 * the paste note take flag directly, while each later test is ANDed with flag and also depends
	 * on what is selected.
	 */
	public final void setMenusEnabled(final boolean flag) {
		this.contentMenu.groupItem.setEnabled2(flag);
		// Its menu bar item reads Ungroup while one group is selected.
		this.contentMenu.groupItem.createMenuItem(0);
		this.contentMenu.rotateMenuItem.setEnabled2(flag);
		this.contentMenu.copyItem.setEnabled2(flag);
		// Paste follows the clipboard, not the selection (EditorPasteHandler), so a selection change
		// never reads another program's clipboard, which comes over in every flavor at each read.
		this.contentMenu.alignItem.setEnabled2(flag);
		this.contentMenu.zoomOutItem.setEnabled2(flag);
		this.contentMenu.popupCenterItem.setEnabled2(flag);
		this.contentMenu.cutItem.setEnabled2(flag);
		this.contentMenu.deleteItem.setEnabled2(flag);
		this.contentMenu.distributeItem.setEnabled2(flag);
		this.contentMenu.centerItem.getVertical().setEnabled2(flag);
		this.contentMenu.centerItem.getHorizontal().setEnabled2(flag);
		this.contentMenu.centerItem.getBoth().setEnabled2(flag);
		this.editMenu.cutItem.setEnabled2(flag);
		this.context.getToolBarManager().getMainBar().getCutButton().setEnabled(flag);
		this.editMenu.copyItem.setEnabled2(flag);
		this.editMenu.deleteItem.setEnabled2(flag);
		this.viewMenu.currentSelectionItem.setEnabled2(flag);
		this.fileMenu.saveSelectionAsImageItem.setEnabled2(flag);
		this.editMenu.copyAsItem.setEnabled2(flag);
		this.fileMenu.interfacesItem.getChemExperMenu().getMenuItem()
				.setEnabled2(flag);
		this.fileMenu.interfacesItem.getChemExperMenu().getSecondaryItem()
				.setEnabled2(flag);
		this.fileMenu.interfacesItem.getLabArchivesMenu().getMenuItem()
				.setEnabled2(flag);
		this.fileMenu.interfacesItem.getTwitterMenu().getMenuItem()
				.setEnabled2(flag);
		// Each of these is false whenever flag is false, even if the undo manager still holds a
		// selection.
		final boolean atomsSelected = flag
				&& !this.context.getUndoManager().getSelectedAtoms().isEmpty();
		final boolean bondsSelected = flag
				&& !this.context.getUndoManager().getSelectedBonds().isEmpty();
		final boolean objectsSelected = flag && !this.context.getUndoManager()
				.getSelectedObjects().isEmpty();
		this.structureMenu.lineNotationMenu.setEnabled2(atomsSelected);
		this.structureMenu.resetAttributesItem.setEnabled2(atomsSelected);
		this.structureMenu.hydrogensMenu.getSelectionAction().setEnabled2(atomsSelected);
		this.structureMenu.removeSelectedBondsItem.setEnabled2(bondsSelected);
		this.structureMenu.saturateItem.setEnabled2(bondsSelected);
		this.structureMenu.ringsMenu.setEnabled2(atomsSelected);
		this.structureMenu.kekulizeItem.setEnabled2(atomsSelected);
		this.structureMenu.addBreakersItem
				.setEnabled2(atomsSelected || bondsSelected);
		this.structureMenu.expandLabelsItem.setEnabled2(atomsSelected);
		this.structureMenu.placeFormalChargesItem.setEnabled2(atomsSelected);
		this.contentMenu.blankAtomsItem.setEnabled2(atomsSelected);
		this.spectrumMenu.spectrumCalibrateItem.setEnabled2(atomsSelected);
		// Scale needs at least one selected object or more than one atom. A single atom leaves it
		// disabled; two atoms, or one object, enable it.
		this.contentMenu.scaleItem.setEnabled2(flag && (objectsSelected
				|| this.context.getUndoManager().getSelectedAtoms().size() > 1));
		// types collects each distinct shape type among the selected objects, in first-seen order,
		// and the contains check skips repeats. For example, two spectra and one line give
		// [SPECTRUM, LINE]. The tests below only ask whether a type is present.
		final ArrayList types = new ArrayList(
				this.context.getUndoManager().getSelectedObjects().size());
		for (final Iterator iterator = this.context.getUndoManager()
				.getSelectedObjects().iterator(); iterator.hasNext();) {
			final DrawableObject object = (DrawableObject) iterator.next();
			if (!types.contains(object.getType()))
				types.add(object.getType());
		}
		// && binds tighter than ||, so this means exactly two atoms, or exactly four atoms
		// together with exactly two bonds. Three atoms, or four atoms with one bond, leave connect
		// disabled.
		this.contentMenu.connectItem.setEnabled2(flag && !(this.context
				.getUndoManager().getSelectedAtoms() == null)
				&& (this.context.getUndoManager().getSelectedAtoms().size() == 2
						|| this.context.getUndoManager()
								.getSelectedAtoms().size() == 4
								&& this.context.getUndoManager()
										.getSelectedBonds().size() == 2));
		// Bonds and objects are counted together: one bond plus one object gives 2 and enables
		// rotation, while a lone bond gives 1. Atoms are not counted here, unlike in the context
		// menu's rotate test.
		this.contentMenu.rotateItem.setEnabled2(flag && this.context
				.getUndoManager().getSelectedBonds().size()
				+ this.context.getUndoManager().getSelectedObjects()
						.size() > 1);
		this.contentMenu.flipItem.setEnabled2(
				flag && types.contains(ShapeType.GROUP));
		this.contentMenu.alignBondItem.setEnabled2(flag
				&& this.context.getUndoManager().getSelectedBonds().size() == 1);
		this.contentMenu.flattenItem.setEnabled2(flag
				&& this.context.getUndoManager().getSelectedBonds().size() == 1);
		// The size check comes first and short-circuits, so get(0) runs only when exactly one bond
		// is selected. Mirroring also needs that bond to carry no marks.
		this.contentMenu.mirrorItem.setEnabled2(flag
				&& this.context.getUndoManager().getSelectedBonds().size() == 1
				&& ((DrawableBond) this.context.getUndoManager()
						.getSelectedBonds().get(0)).getMarks().isEmpty());
		this.contentMenu.scaleBondItem.setEnabled2(flag
				&& this.context.getUndoManager().getSelectedBonds().size() == 1);
		// Stereochemistry needs exactly one atom or exactly one bond, and no selected objects. One
		// atom plus one bond still qualifies, because either count suffices.
		this.structureMenu.stereochemistryMenu
				.setEnabled2(flag
						&& (this.context.getUndoManager().getSelectedAtoms()
								.size() == 1
								|| this.context.getUndoManager()
										.getSelectedBonds().size() == 1)
						&& this.context.getUndoManager()
								.getSelectedObjects().size() == 0);
		// All three spectrum actions share one test: a selected object of type SPECTRUM.
		this.spectrumMenu.spectrumAddItem.setEnabled2(
				flag && types.contains(ShapeType.SPECTRUM));
		this.spectrumMenu.spectrumPeakItem.setEnabled2(
				flag && types.contains(ShapeType.SPECTRUM));
		this.spectrumMenu.spectrumRangeItem.setEnabled2(
				flag && types.contains(ShapeType.SPECTRUM));
		// Only the arrow action also needs selected atoms. The other three reaction actions need
		// just a selected LINE object.
		this.reactionMenu.arrowItem
				.setEnabled2(flag && types.contains(ShapeType.LINE)
						&& atomsSelected);
		this.reactionMenu.reversibleItem.setEnabled2(
				flag && types.contains(ShapeType.LINE));
		this.reactionMenu.addItem.setEnabled2(
				flag && types.contains(ShapeType.LINE));
		this.reactionMenu.equilibriumItem.setEnabled2(
				flag && types.contains(ShapeType.LINE));
	}

	@Override
	public final void populateContextMenu(final JPopupMenu menu) {
		// Unlike setMenusEnabled, there is no master flag here. The selection is read from the
		// undo manager each time the popup is filled.
		final boolean atomsSelected = !this.context.getUndoManager()
				.getSelectedAtoms().isEmpty();
		final ArrayList types = new ArrayList(
				this.context.getUndoManager().getSelectedObjects().size());
		for (final Iterator iterator = this.context.getUndoManager()
				.getSelectedObjects().iterator(); iterator.hasNext();) {
			final DrawableObject object = (DrawableObject) iterator.next();
			if (!types.contains(object.getType()))
				types.add(object.getType());
		}
		// A selection with no secondary object gives the selection items. Otherwise, with no
		// secondary object, the popup offers select-all and paste, and with one, items for that
		// object's kind.
		if (this.context.getUndoManager().hasSelection()
				&& this.context.getDocument().getEditState().secondary == null) {
			// Cut, Copy and Delete come once, from the Edit menu.
			menu.add(this.editMenu.cutItem.createMenuItem(1));
			menu.add(this.editMenu.copyItem.createMenuItem(1));
			menu.add(this.editMenu.copyAsItem.createMenuItem(1));
			// The clipboard is read each time the popup is built. Paste items appear only when it
			// offers options, and duplicate additionally needs the string flavor.
			final ClipboardPaste paste = ClipboardManager
					.getInstance().getContents(this.context);
			if (paste.hasOptions()) {
				menu.add(this.editMenu.getPasteAction()
						.createMenuItem(1));
				menu.add(this.editMenu.pasteMatchStyleItem.createMenuItem(1));
				if (paste.getTransferable().isDataFlavorSupported(
						PasteHandler.stringFlavor))
					menu.add(this.editMenu.duplicateItem.createMenuItem(1));
			}
			menu.addSeparator();
			menu.add(this.contentMenu.popupCenterItem.createMenuItem(1));
			menu.add(this.contentMenu.groupItem.createMenuItem(1));
			menu.add(this.contentMenu.rotateMenuItem.createMenuItem(1));
			menu.add(this.contentMenu.scaleItem.createMenuItem(1));
			menu.addSeparator();
			menu.add(this.contentMenu.alignItem.createMenuItem(1));
			menu.add(this.contentMenu.zoomOutItem.createMenuItem(1));
			menu.addSeparator();
			menu.add(this.contentMenu.distributeItem.createMenuItem(1));
			// Here rotate is offered for more than one atom or more than one object. This test
			// differs from the one setMenusEnabled uses for the same action.
			if (this.context.getUndoManager().getSelectedAtoms().size() > 1
					|| this.context.getUndoManager().getSelectedObjects()
							.size() > 1)
				menu.add(this.contentMenu.rotateItem.createMenuItem(1));
			if (types.contains(ShapeType.GROUP))
				menu.add(this.contentMenu.flipItem.createMenuItem(1));
			// The Atoms, Bonds and Structures submenus all depend on selected atoms, so a
			// selection without atoms shows none of them.
			if (atomsSelected) {
				menu.addSeparator();
				final JMenu atomsMenu = new JMenu("Atoms");
				atomsMenu.add(this.contentMenu.blankAtomsItem.createMenuItem(1));
				atomsMenu.add(this.structureMenu.resetLabelRotationItem.createMenuItem(1));
				atomsMenu.add(this.structureMenu.placeFormalChargesItem.createMenuItem(1));
				menu.add(atomsMenu);
				final JMenu bondsMenu = new JMenu("Bonds");
				bondsMenu.add(this.structureMenu.saturateItem.createMenuItem(1));
				bondsMenu.add(this.structureMenu.removeSelectedBondsItem.createMenuItem(1));
				menu.add(bondsMenu);
				final JMenu structuresMenu = new JMenu("Structures");
				structuresMenu.add(this.structureMenu.addBreakersItem
						.createMenuItem(1));
				structuresMenu.add(this.structureMenu.expandLabelsItem.createMenuItem(1));
				structuresMenu.add(this.structureMenu.ringsMenu.createMenuItem(1));
				structuresMenu.add(this.structureMenu.kekulizeItem.createMenuItem(1));
				structuresMenu.add(this.structureMenu.lineNotationMenu
						.createMenuItem(1));
				structuresMenu.add(this.structureMenu.resetAttributesItem.createMenuItem(1));
				menu.add(structuresMenu);
			}
			menu.addSeparator();
			menu.add(this.editMenu.deleteItem.createMenuItem(1));
		} else {
			if (this.context.getDocument().getEditState().secondary == null) {
				// Select all is offered only when the document holds at least one atom or
				// drawable.
				if (!this.context.getDocument().getAtoms().isEmpty()
						|| !this.context.getDocument().getDrawables()
								.isEmpty())
					menu.add(this.contentMenu.selectAllItem.createMenuItem(1));
				final ClipboardPaste paste = ClipboardManager
						.getInstance().getContents(this.context);
				if (paste.hasOptions()) {
					// The separator goes in only after select all, so the popup for an empty
					// document does not start with a separator.
					if (menu.getComponentCount() > 0)
						menu.addSeparator();
					menu.add(this.editMenu.getPasteAction()
							.createMenuItem(1));
					menu.add(this.editMenu.pasteMatchStyleItem.createMenuItem(1));
					if (paste.getTransferable().isDataFlavorSupported(
							PasteHandler.stringFlavor))
						menu.add(this.editMenu.duplicateItem.createMenuItem(1));
				}
			} else {
				if (this.context.getDocument().getEditState().secondary != null
						&& this.context.getDocument().getEditState()
								.secondary instanceof DrawableObject) {
					final DrawableObject object = (DrawableObject) this.context
							.getDocument().getEditState().secondary;
					// For a non-PDF image, the cut and copy image items take the cut and copy
					// slots; the two ternaries must stay paired.
					menu.add(
							object instanceof ImageShape
									&& !((ImageShape) object).isPdf()
											? this.editMenu.cutImageItem
													.createMenuItem(1)
											: this.editMenu.cutItem
													.createMenuItem(1));
					menu.add(
							object instanceof ImageShape
									&& !((ImageShape) object).isPdf()
											? this.editMenu.copyImageItem
													.createMenuItem(1)
											: this.editMenu.copyItem
													.createMenuItem(1));
					// Style is offered only for text labels. This paste block leaves out
					// duplicate, unlike the other two.
					if (object instanceof TextLabel)
						menu.add(this.editMenu.styleItem.createMenuItem(1));
					if (ClipboardManager.getInstance()
							.getContents(this.context).hasOptions()) {
						menu.add(this.editMenu.getPasteAction()
								.createMenuItem(1));
						menu.add(this.editMenu.pasteMatchStyleItem.createMenuItem(1));
					}
					menu.addSeparator();
					// Each case that adds items ends with its own separator, so the arrange item
					// after the switch then follows a separator.
					switch (object.getType()) {
					case LINE: {
						// LINE objects are cast to Arc. Flip arc appears only for a nonzero arc
						// angle, and the reaction add item only when there is at least one arrow
						// head or tail; reversible is always added.
						final Arc arc = (Arc) object;
						if (arc.getArcAngle() != 0.0f)
							menu.add(this.structureMenu.flipArcItem
									.createMenuItem(1));
						if (!arc.getArrowHeads().isEmpty()
								|| !arc.getArrowTails().isEmpty())
							menu.add(this.reactionMenu.addItem
									.createMenuItem(1));
						menu.add(this.reactionMenu.reversibleItem
								.createMenuItem(1));
						menu.addSeparator();
						break;
					}
					case IMAGE: {
						final ImageShape image = (ImageShape) object;
						boolean itemAdded = false;
						// Reset size needs an image that has not failed, has a URL and is not a
						// PDF. The separator follows only when that item was added.
						if (!image.isFailed()
								&& image.getImageUrl() != null
								&& !image.isPdf()) {
							menu.add(this.structureMenu.resetImageSizeItem
									.createMenuItem(1));
							itemAdded = true;
						}
						if (itemAdded)
							menu.addSeparator();
						break;
					}
					case TEXT_AREA:
						menu.add(this.structureMenu.fitTextAreaToPageItem.createMenuItem(1));
						menu.addSeparator();
						break;
					case MULTIPLET:
						menu.add(this.structureMenu.loadMultipletItem.createMenuItem(1));
						menu.addSeparator();
						break;
					case SPECTRUM:
						menu.add(this.spectrumMenu.spectrumPeakItem
								.createMenuItem(1));
						menu.add(this.spectrumMenu.spectrumRangeItem
								.createMenuItem(1));
						menu.add(this.spectrumMenu.spectrumAddItem
								.createMenuItem(1));
						menu.addSeparator();
						break;
					case GROUP:
						menu.add(this.contentMenu.flipItem.createMenuItem(1));
						menu.addSeparator();
						break;
					// Placement needs a label that has a source label and is not auto-placed. With
					// no break, this case runs on into default, which only breaks.
					case LABEL: {
						final TextLabel label = (TextLabel) object;
						if (!(label.getSourceLabel() == null)
								&& !label.isAutoPlace()) {
							menu.add(this.contentMenu.placeItem
									.createMenuItem(1));
							menu.addSeparator();
						}
					}
					default:
						break;
					}
					menu.add(this.contentMenu.arrangeItem.createMenuItem(1));
				} else {
					if (this.context.getDocument().getEditState().secondary != null
							&& this.context.getDocument().getEditState()
									.secondary instanceof DrawableBond) {
						final DrawableBond bond = (DrawableBond) this.context
								.getDocument().getEditState().secondary;
						// For a secondary bond, align, flatten and scale are always listed. Mirror
						// is listed only when the bond has no marks, matching the single-bond test
						// in setMenusEnabled.
						menu.add(this.contentMenu.alignBondItem.createMenuItem(1));
						menu.add(this.contentMenu.flattenItem.createMenuItem(1));
						if (bond.getMarks().isEmpty())
							menu.add(this.contentMenu.mirrorItem
									.createMenuItem(1));
						menu.add(this.contentMenu.scaleBondItem.createMenuItem(1));
						menu.addSeparator();
						menu.add(this.structureMenu.stereochemistryMenu.createMenuItem(1));
						menu.add(this.structureMenu.addBreakersItem
								.getAddBreaker().createMenuItem(1));
						// The double bond stereo menu is added only when a DoubleBondStereo built
						// for this bond reports that it is resolvable.
						if (new DoubleBondStereo(bond).isResolvable())
							menu.add(this.structureMenu.doubleBondStereoMenu
									.createMenuItem(1));
					} else {
						// This passes only for a secondary object that is a DrawableAtom and not a
						// TextAttribute. A secondary object of any other kind skips this branch
						// and gets only the final delete and format items.
						if ((this.context.getDocument().getEditState().secondary == null
								|| !(this.context.getDocument().getEditState()
										.secondary instanceof TextAttribute))
								&& this.context.getDocument().getEditState().secondary != null
								&& this.context.getDocument().getEditState()
										.secondary instanceof DrawableAtom) {
							final DrawableAtom atom = (DrawableAtom) this.context
									.getDocument().getEditState().secondary;
							menu.add(this.editMenu.styleItem.createMenuItem(1));
							menu.addSeparator();
							// Reverse token order goes to atoms whose label is not plain, or that
							// have no bonds. A plain-label atom with bonds gets ignore warnings
							// instead, so exactly one of the two appears.
							if (!atom.isPlainLabel()
									|| atom.getBonds().isEmpty()) {
								menu.add(this.structureMenu.reverseTokenOrderItem
										.createMenuItem(1));
							} else {
								menu.add(this.structureMenu.ignoreWarningsItem
										.createMenuItem(1));
							}
							// Reset label rotation appears only for a nonzero unpaired electron
							// count. The carbon label toggle below appears only when the symbol
							// equals carbon's.
							if (atom.getUnpairedElectrons() != 0)
								menu.add(this.structureMenu.resetLabelRotationItem
										.createMenuItem(1));
							menu.add(this.structureMenu.toggleImplicitHydrogensItem
									.createMenuItem(1));
							if (atom.getSymbol().equals(
									Element3.CARBON.getSymbol()))
								menu.add(this.structureMenu.toggleCarbonLabelItem
										.createMenuItem(1));
							menu.addSeparator();
							menu.add(this.structureMenu.stereochemistryMenu
									.createMenuItem(1));
							menu.add(this.structureMenu.addBreakersItem
									.getAddBreaker().createMenuItem(1));
							if (new ChiralityChecker(atom).isChiral())
								menu.add(this.structureMenu.stereocenterMenu
										.createMenuItem(1));
							// Mass number and implicit hydrogen items need a symbol found in
							// ElementTable.bySymbol.
							if (ElementTable.bySymbol
									.containsKey(atom.getSymbol())) {
								menu.add(this.structureMenu.massNumberItem
										.createMenuItem(1));
								menu.add(this.structureMenu.implicitHydrogensMenu
										.createMenuItem(1));
							}
						}
					}
				}
			}
		}
		// This runs after every branch, and the separator is skipped when the popup is still
		// empty. The first branch requires no secondary object, so delete never appears twice.
		if (this.context.getDocument().getEditState().secondary != null) {
			if (menu.getComponentCount() > 0)
				menu.addSeparator();
			menu.add(this.editMenu.deleteItem.createMenuItem(1));
			menu.add(this.structureMenu.formatItem.createMenuItem(1));
		}
	}

	public MainMenuBar3(final EditorApp app) {
		super(app);
		this.context = app;
		app.getWindows().setMainMenuBar(this);
		// Each menu is built in turn, with the splash status set before each one. The status call
		// passes false, except before the debug menu, where it passes true.
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.fileMenu = new FileMenu4(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.editMenu = new EditMenu4(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.contentMenu = new ContentMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.structureMenu = new StructureMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.reactionMenu = new ReactionMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.spectrumMenu = new SpectrumMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.windowMenu = new WindowMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.viewMenu = new ViewMenu(app);
		AppLauncher.instance.getSplash().setStatus("Building Menus", false);
		this.helpMenu = new HelpMenu(app);
		// The abbreviation menu goes inside the Structure menu, and the matrix menu inside the
		// View menu, after those menus' own items.
		this.structureMenu.addAction(this.abbreviationMenu = new AbbreviationMenu(app));
		this.viewMenu.addAction(this.matrixMenu = new MatrixMenu(app));
		// The add order is the on-screen order. The view menu sits right after Edit, although
		// it is built later.
		this.add(this.fileMenu);
		this.add(this.editMenu);
		this.add(this.viewMenu);
		this.add(this.contentMenu);
		this.add(this.structureMenu);
		this.add(this.reactionMenu);
		this.add(this.spectrumMenu);
		this.add(this.windowMenu);
		this.addPurchaseMenu();
		this.add(this.helpMenu);
		// The functions menu is built and added, after Help, only in debug mode; otherwise
		// functionsMenu stays null.
		if (EditorApp.debugMode) {
			AppLauncher.instance.getSplash().setStatus("Building Menus", true);
			this.add(this.functionsMenu = new FunctionsMenu(app));
		}
		// Pending files are handled only after every menu exists, because opening goes through the
		// File menu's open action. The list is cleared once all entries are handled.
		if (AppMenuBar.pendingFiles.size() > 0) {
			final Iterator iterator = AppMenuBar.pendingFiles.iterator();
			while (iterator.hasNext()) {
				final RecentFile recentFile = (RecentFile) iterator.next();
				// A .cds file is imported as display settings only when it is the single pending
				// file; with more pending files, .cds entries are skipped. So [a.cds] is imported,
				// while [a.cds, b.mol] opens only b.mol. A read failure is printed and not
				// rethrown.
				if (AppMenuBar.pendingFiles.size() == 1
						&& recentFile.getPath().endsWith(".cds"))
					try {
						final String content = FileUtil
								.readFile(recentFile.getNativePath());
						SequenceAligner.importPreferences(
								Preferences.displaySettings, content);
						app.refreshDocument();
						app.onUpdate();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				else if (!recentFile.getPath().endsWith(".cds")) {
					// A recent index other than -1 sets the launcher's oleMode around the open
					// call. The index is then stored as the object id of the current view's
					// document, which is cast to OleDocument.
					boolean flag = false;
					if (recentFile.getRecentIndex() != -1)
						flag = true;
					if (flag)
						ChemDoodleLauncher.oleMode = true;
					this.fileMenu.openItem.openFile(
							recentFile.getNativePath(), false, true);
					if (flag) {
						((OleDocument) app.getWindows()
								.getView()
								.getCurrent()).setOleObjectId(
										recentFile.getRecentIndex());
						ChemDoodleLauncher.oleMode = false;
					}
				}
			}
			AppMenuBar.pendingFiles.clear();
		}
		// Every selection-dependent action starts disabled, as with no selection, before
		// updateMenuEnabled runs.
		this.setMenusEnabled(false);
		this.updateMenuEnabled();
		this.showHelpMenu = true;
	}

	public final ReactionMenu getReactionMenu() {
		return this.reactionMenu;
	}

	/**
	 * Each call builds a new FunctionsMenu, separate from the functionsMenu field.
	 */
	@Override
	protected final JMenu buildHelpMenu() {
		return new FunctionsMenu(this.context);
	}

	@Override
	public final PanelMenuItems createWindowMenu() {
		return this.windowMenu;
	}

	@Override
	public final EditMenu2 createEditMenu() {
		return this.editMenu;
	}

	@Override
	public final FileMenu2 createFileMenu() {
		return this.fileMenu;
	}

	@Override
	public final JMenu getHelpMenu() {
		return this.helpMenu;
	}
}
