package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

/** Cut and paste through the clipboard: the cut structure leaves and comes back as a copy. */
public class ActionsClipboardTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void cutStructurePastesBackFromTheClipboard() throws Exception {
		// on the event thread, where the live window's canvas reads the selection and the hovered item
		EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = ActionsMenuTest.emptyDocument();
				final DrawableAtom c = new DrawableAtom("C", 0, 0);
				final DrawableAtom o = new DrawableAtom("O", 40, 0);
				final DrawableBond bond = new DrawableBond(c, o);
				bond.registerWithAtoms();
				app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(c, o)), new ArrayList(Arrays.asList(bond))));
				app.getDocument().getAtoms().addAll(Arrays.asList(c, o));
				app.getDocument().getBonds().add(bond);
				app.getUndoManager().select(new ArrayList(Arrays.asList(c, o)), null);

				new DrawingCutCopyAction(app, true).perform();
				assertTrue(app.getDocument().getAtoms().isEmpty());
				final ClipboardPaste paste = ClipboardManager.getInstance().getContents(app);
				assertTrue(paste.hasOptions());
				new PasteAction4(app).perform();
				assertEquals(2, app.getDocument().getAtoms().size());
				assertEquals(1, app.getDocument().getBonds().size());
				assertTrue(!app.getDocument().getAtoms().contains(c));
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** A label typed on propane's end, then Edit > Duplicate: the copy, read back from the document format, keeps the label and its formula. */
	@Test
	public void aTypedLabelPastesBackAsTyped() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		EventQueue.invokeAndWait(() -> {
			Preferences.scale.value = 1;
			Preferences.gridSnapDistance.value = 0;
			ActionsMenuTest.chain(app, 3);
			final javax.swing.JTextPane pane = DrawingCanvasLabelsTest.type(app, "OH");
			pane.getKeyListeners()[0].keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			// a copy through the clipboard, pasted back
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Duplicate").doClick();
		});
		final DrawableMolecule pasted = (DrawableMolecule) app.getDocument().getMolecules().get(1);
		assertEquals("OH", ((DrawableAtom) pasted.getAtoms().get(0)).getSymbol());
		assertEquals("C2H6O", new HillFormula().compute(new MoleculeBuilder().expandMolecule(pasted, false)));
	}

	/** Keys 2 and F on butene's middle bond, then Edit > Duplicate: the copy's double bond keeps its line on the turned side. */
	@Test
	public void aDuplicatedDoubleBondKeepsItsTurnedSide() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		EventQueue.invokeAndWait(() -> {
			ActionsMenuTest.chain(app, 4);
			final DrawableBond bond = (DrawableBond) app.getDocument().getBonds().get(1);
			for (final int key : new int[] { KeyEvent.VK_2, KeyEvent.VK_F }) {
				// the mouse stays over the bond
				app.getDocument().getEditState().setSecondary(bond);
				app.getTools().getActiveTool().keyPressed(new KeyEvent(app.getWindows().getDocumentPanel(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			}
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Duplicate").doClick();
		});
		final DrawableBond copied = (DrawableBond) app.getDocument().getBonds().get(4);
		assertEquals(BondType.DOUBLE, copied.getBondOrder());
		assertTrue(copied.isFlipped());
	}

	/** An HTML area filled red, then Edit > Duplicate: the copy is filled red too. */
	@Test
	public void aDuplicatedHtmlAreaKeepsItsFill() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		EventQueue.invokeAndWait(() -> {
			final HtmlArea area = new HtmlArea(new Point2f(0, 0), new Point2f(200, 50));
			area.setText("note", true);
			area.setFillColor(java.awt.Color.RED);
			app.getDocument().getDrawables().add(area);
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Duplicate").doClick();
		});
		assertEquals(2, app.getDocument().getDrawables().size());
		assertEquals(java.awt.Color.RED, ((HtmlArea) app.getDocument().getDrawables().get(1)).getFillColor());
	}

	@Test
	public void documentTextWithADrawnBoxPastesTheBoxToo() throws Exception {
		// on the event thread, where the live window's canvas reads the selection and the hovered item
		EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = ActionsMenuTest.emptyDocument();
				final DrawableMolecule ethane = ActionsStructureCommandsTest.put(app, "CC");
				final StringWriter text = new StringWriter();
				try (BufferedWriter out = new BufferedWriter(text)) {
					new DocumentWriter().write(out, "pasted", new ArrayList(Arrays.asList(ethane)),
							new ArrayList(Arrays.asList(new ArrowShape(new Point2f(100, 0), new Point2f(160, 40), ShapeType.RECTANGLE))), new DocumentProperties());
				}
				ActionsMenuTest.emptyDocument();
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
				new PasteAction4(app).perform();
				assertEquals(2, app.getDocument().getAtoms().size());
				assertEquals(1, app.getDocument().getDrawables().size());
				assertTrue(app.getDocument().getDrawables().get(0) instanceof ArrowShape);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void copiedStructureDroppedOnTheWindowLandsWhereItIsDropped() throws Exception {
		// on the event thread, where the live window's canvas reads the selection and the hovered item
		EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = ActionsMenuTest.emptyDocument();
				final DrawableMolecule ethanol = ActionsStructureCommandsTest.put(app, "CCO");
				app.getUndoManager().select(new ArrayList(ethanol.getAtoms()), null);
				new DrawingCutCopyAction(app, false).perform();
				final Transferable copied = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
				ActionsMenuTest.emptyDocument();
				final DropHandler handler = new DropHandler(app);
				final DropTarget target = new DropTarget(app.getContext().getRootComponent(), handler);
				// the event a drag from another window delivers, without the native drag behind it
				handler.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(300, 200), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
					@Override
					public Transferable getTransferable() {
						return copied;
					}

					@Override
					public void acceptDrop(final int action) {
					}

					@Override
					public void dropComplete(final boolean success) {
						assertTrue(success);
					}
				});
				assertEquals(3, app.getDocument().getAtoms().size());
				final Rectangle2D box = ((DrawableMolecule) app.getDocument().getMolecules().get(0)).getBounds();
				assertEquals(300, box.getCenterX(), 0.01);
				assertEquals(200, box.getCenterY(), 0.01);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void copiedImagePastesBackAsAnImage() throws Exception {
		// on the event thread, where the live window's canvas reads the selection and the hovered item
		EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = ActionsMenuTest.emptyDocument();
				final ImageShape picture = new ImageShape(new Point2f(0, 0), new Point2f(30, 20));
				picture.setImage(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "null");
				app.getDocument().getDrawables().add(picture);
				app.getDocument().getEditState().secondary = picture;
				new CopyImageAction(app, true).perform();
				assertTrue(app.getDocument().getDrawables().isEmpty());
				new PasteAction4(app).perform();
				assertEquals(1, app.getDocument().getDrawables().size());
				assertEquals(30, ((ImageShape) app.getDocument().getDrawables().get(0)).getImage().getWidth());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Edit > Paste of SMILES text, clicked with the pointer on the Edit menu, puts the structure on the part of the page shown. */
	@Test
	public void smilesPastedFromTheEditMenuLandsOnThePageShown() throws Exception {
		AppWindowStartTest.mainWindow();
		final EditorApp app = EditorApp.getInstance();
		final Point at = ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Edit").getLocationOnScreen();
		new Robot().mouseMove(at.x + 5, at.y + 5);
		EventQueue.invokeAndWait(() -> {
			try {
				ActionsMenuTest.emptyDocument();
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
			ActionsMenuTest.windowPages(app);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("c1ccccc1CCO"), null);
			app.getTools().refresh();
		});
		EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Edit", "Paste")::doClick);
		final Rectangle2D box = ((DrawableMolecule) app.getDocument().getMolecules().get(0)).getBounds();
		final Rectangle shown = app.getWindows().getDocumentPanel().getVisibleRect();
		final double scale = Preferences.scale.value;
		assertTrue(box + " off " + shown, shown.contains(box.getX() * scale, box.getY() * scale, box.getWidth() * scale, box.getHeight() * scale));
	}

	/** Edit > Paste with two page columns at 200%, scrolled so that page 2 fills the view beside a strip of page 1, puts the structure in the middle of page 2's part shown. */
	@Test
	public void pasteFromTheMenuLandsOnThePageTheStatusBarNames() throws Exception {
		AppWindowStartTest.mainWindow();
		final EditorApp app = EditorApp.getInstance();
		final Point at = ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Edit").getLocationOnScreen();
		new Robot().mouseMove(at.x + 5, at.y + 5);
		final gui.twod.CanvasPanel[] second = new gui.twod.CanvasPanel[1];
		EventQueue.invokeAndWait(() -> {
			twoPageColumns(app);
			app.getToolBarManager().getViewBar().getZoomBox().setSelectedIndex(9);
			app.getWindows().getDocumentView().validate();
			second[0] = (gui.twod.CanvasPanel) app.getWindows().getDocumentPanel().getPages().get(0);
			second[0].scrollRectToVisible(new Rectangle(second[0].getWidth() - 1, 0, 1, 1));
			final javax.swing.JViewport view = ((gui.twod.DocumentView) app.getWindows().getDocumentView()).getScrollPane().getViewport();
			view.setViewPosition(new Point(second[0].getX() - 50, 0));
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CCO"), null);
			app.getTools().refresh();
		});
		try {
			EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Edit", "Paste")::doClick);
			final Rectangle2D box = ((DrawableMolecule) app.getDocument().getMolecules().get(0)).getBounds();
			final Rectangle shown = second[0].getVisibleRect();
			assertEquals(Preferences.pageWidth.value + shown.getCenterX() / Preferences.scale.value, box.getCenterX(), 1.5);
		} finally {
			EventQueue.invokeAndWait(() -> {
				Preferences.pageColumnCount.value = 1;
				app.getToolBarManager().getViewBar().getZoomBox().setSelectedIndex(6);
				app.getWindows().getCanvas().rebuildLayout();
			});
		}
	}

	/** Edit > Duplicate with the pointer left on the grey beside the page puts the copy on the page shown; Ctrl+V over page 2 pastes under the pointer. */
	@Test
	public void duplicateFromTheMenuLandsOnThePageShownAndCtrlVUnderThePointerOnPageTwo() throws Exception {
		AppWindowStartTest.mainWindow();
		final EditorApp app = EditorApp.getInstance();
		final Robot robot = new Robot();
		EventQueue.invokeAndWait(() -> {
			twoPageColumns(app);
			app.getWindows().getDocumentView().validate();
			app.getUndoManager().select(new ArrayList(ActionsStructureCommandsTest.put(app, "CCO").getAtoms()), null);
			// the window takes the keys from a widget that may hold them, as a user's click would with a window manager
			app.getWindows().getFrame().toFront();
			app.getWindows().getDocumentPanel().requestFocus();
		});
		try {
			final Point grey = app.getWindows().getCanvas().getLocationOnScreen();
			robot.mouseMove(grey.x + 2, grey.y + 2);
			robot.waitForIdle();
			EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Edit", "Duplicate")::doClick);
			final Rectangle2D box = ((DrawableMolecule) app.getDocument().getMolecules().get(1)).getBounds();
			final Rectangle shown = app.getWindows().getDocumentPanel().getVisibleRect();
			final double scale = Preferences.scale.value;
			assertTrue(box + " off " + shown, shown.contains(box.getCenterX() * scale, box.getCenterY() * scale));

			final gui.twod.CanvasPanel second = (gui.twod.CanvasPanel) app.getWindows().getDocumentPanel().getPages().get(0);
			final Point on = second.getLocationOnScreen();
			// a click on page 2 gives the window the keys, as the user's would
			robot.mouseMove(on.x + 40, on.y + 60);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			robot.keyPress(KeyEvent.VK_CONTROL);
			robot.keyPress(KeyEvent.VK_V);
			robot.keyRelease(KeyEvent.VK_V);
			robot.keyRelease(KeyEvent.VK_CONTROL);
			robot.waitForIdle();
			final Rectangle2D pasted = ((DrawableMolecule) app.getDocument().getMolecules().get(app.getDocument().getMolecules().size() - 1)).getBounds();
			assertEquals(Preferences.pageWidth.value + 40 / scale, pasted.getCenterX(), 1.5 / scale);
			assertEquals(60 / scale, pasted.getCenterY(), 1.5 / scale);
		} finally {
			EventQueue.invokeAndWait(() -> {
				Preferences.pageColumnCount.value = 1;
				app.getWindows().getCanvas().rebuildLayout();
			});
		}
	}

	/** An empty document in the window's pages, laid out in two page columns. */
	private static void twoPageColumns(final EditorApp app) {
		try {
			ActionsMenuTest.emptyDocument();
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
		ActionsMenuTest.windowPages(app);
		Preferences.pageColumnCount.value = 2;
		app.getWindows().getCanvas().rebuildLayout();
	}
}
