package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelElementDataTest {

	@BeforeClass
	public static void program() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
	}

	static int count(java.awt.Container container, Class type) {
		int n = 0;
		for (java.awt.Component c : container.getComponents())
			n += (type.isInstance(c) ? 1 : 0) + (c instanceof java.awt.Container ? count((java.awt.Container) c, type) : 0);
		return n;
	}

	/** The periodic table window shows a cell for each of the 118 elements. */
	@Test
	public void periodicTableWindowShowsEveryElement() {
		PeriodicTableFrame frame = new PeriodicTableFrame(null);
		try {
			assertEquals(118, count(frame.getContentPane(), ElementCell.class));
		} finally {
			frame.dispose();
		}
	}

	private static double value(Descriptor d) {
		return d.getMeasure().getValue().doubleValue();
	}

	@Test
	public void elementTableHoldsElementData() {
		ElementTable.load();
		Element3 chlorine = ElementTable.bySymbol.get("Cl");
		assertSame(chlorine, ElementTable.byNumber.get(17));
		assertEquals(35.45, value(chlorine.getAtomicWeight()), 1e-9);
		assertEquals(2, chlorine.getCoordinationEntries().size());
		CoordinationEntry cl37 = (CoordinationEntry) chlorine.getCoordinationEntries().get(1);
		assertEquals(37, cl37.getCoordinationNumber());
		assertEquals(36.96590259, value(cl37.getMinValue()), 1e-8);
		assertEquals(0.2424, value(cl37.getMaxValue()), 1e-9);
		assertEquals(3, chlorine.getPeriod());
		assertEquals(17, chlorine.getGroup());
		assertSame(ElementCategory.HALOGEN, chlorine.getCategory());
		assertEquals(7, chlorine.getValenceElectrons());
		assertEquals(1774, chlorine.getCharge().value().intValue());
		assertNull(ElementTable.bySymbol.get("C").getCharge().value());
		// the colour schemes of the atoms: CPK, Rasmol, Jmol, PyMOL
		ColourEntryQuad oxygen = ElementTable.bySymbol.get("O").getColourEntryQuad();
		assertEquals(0xFF0D0D, oxygen.getThird().getColor().getRGB() & 0xFFFFFF);
		assertEquals(0xF00000, oxygen.getSecond().getColor().getRGB() & 0xFFFFFF);
	}

	@Test
	public void groupsAndConfigurationsFollowTheTable() {
		assertEquals(3, ElementTable.group(57));
		assertEquals(4, ElementTable.group(72));
		assertEquals(13, ElementTable.group(31));
		assertSame(ElementCategory.LANTHANIDE, ElementTable.category(64));
		assertSame(ElementCategory.NOBLE_GAS, ElementTable.category(86));
		// copper takes a full 3d shell and one 4s electron
		int[] copper = ElementTable.configuration(29);
		assertEquals(10, copper[5]);
		assertEquals(1, copper[6]);
		assertEquals(1, ElementTable.bySymbol.get("Cu").getShellCounts()[3]);
	}

	/** The table that View > (item) opens; the dialog is closed again. */
	static JTable table(String item) throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		// clicked and found in one event-thread task: the focus check queued by the last dialog's
		// close can't hide this one in between
		JDialog[] dialog = new JDialog[1];
		EventQueue.invokeAndWait(() -> {
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getViewMenu(), item).doClick();
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && item.equals(((JDialog) window).getTitle())) {
					dialog[0] = (JDialog) window;
				}
			}
			dialog[0].dispose();
		});
		return AppMainWindowTest.all(dialog[0].getContentPane(), JTable.class, new ArrayList<>()).get(0);
	}

	/** View > Ionization Energies and View > Isotopes show the energies and the half-lives, each window centred on the screen. */
	@Test
	public void ionizationEnergiesAndHalfLivesShow() throws Exception {
		JTable energies = table("Ionization Energies");
		assertEquals("13.598435 eV", energies.getValueAt(0, 1).toString());
		// carbon's sixth energy, its last electron's: 36 times hydrogen's
		assertEquals(489.993198, Double.parseDouble(energies.getValueAt(5, 6).toString().split(" ")[0]), 1e-6);
		JTable isotopes = table("Isotopes");
		assertEquals(3, isotopes.getValueAt(2, 1));
		assertEquals("12.32 a_j", isotopes.getValueAt(2, 4).toString());
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		for (JTable table : new JTable[] { energies, isotopes }) {
			Window window = SwingUtilities.getWindowAncestor(table);
			// centred once packed, so the whole window is in reach (without a window manager the X server may move it back to 0,0)
			assertTrue(window.getBounds().toString(), new Rectangle(screen).contains(window.getBounds()));
		}
	}

	/** View > Ionization Energies shows the series past calcium: scandium's to its last electron's, gallium's and gold's to the thirtieth, hassium's and darmstadtium's as far as known. */
	@Test
	public void ionizationEnergiesShowTheSeriesPastCalcium() throws Exception {
		JTable energies = table("Ionization Energies");
		assertEquals("6033.7542 eV", energies.getValueAt(20, 21).toString());
		assertEquals("12696.5575 eV", energies.getValueAt(30, 30).toString());
		assertEquals("1040.0 eV", energies.getValueAt(78, 30).toString());
		assertEquals("409.0 eV", energies.getValueAt(107, 18).toString());
		assertEquals("65.0 eV", energies.getValueAt(109, 1).toString());
	}
}
