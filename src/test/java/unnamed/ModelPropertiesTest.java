package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ModelPropertiesTest {

	@Test
	public void jobackPropertiesFromGroups() {
		Chain ethanol = ModelSmartsTest.molecule(new String[] {"C", "C", "O"}, new int[][] {{0, 1, 1}, {1, 2, 1}});
		ArrayList groups = PropertyCache.buildCache(ethanol);
		assertEquals(Arrays.asList(Group.CH3, Group.CH2, Group.ALCOHOL), groups);
		assertEquals(198 + 23.58 + 22.88 + 92.88, new BoilingPointDescriptor().compute(ethanol, groups), 0.01);
		assertEquals(17.5 + 65 + 56 + 28, new MolarVolumeProperty().compute(ethanol, groups), 0.01);
		Chain acid = ModelSmartsTest.molecule(new String[] {"C", "C", "O", "O"}, new int[][] {{0, 1, 1}, {1, 2, 2}, {1, 3, 1}});
		assertEquals(Arrays.asList(Group.ACID, Group.CH3), PropertyCache.buildCache(acid));
		Chain silane = ModelSmartsTest.molecule(new String[] {"Si", "C"}, new int[][] {{0, 1, 1}});
		assertNull(PropertyCache.buildCache(silane));
		assertTrue(Float.isNaN(new TemperatureProperty().compute(silane, null)));
	}
}
