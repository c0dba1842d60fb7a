package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Atom labels: the structure checks read what a typed label says about its atom. */
public class DrawingCanvasLabelsTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static boolean flags(ValidationRule rule, DrawableAtom atom) {
        rule.getSeverity().value = true;
        rule.run(new ArrayList(Arrays.asList(atom)), null);
        return atom.getChildren().contains(rule);
    }

    @Test
    public void aLabelWithTooManyHydrogensIsFlaggedAndAFittingOneIsNot() {
        assertTrue(flags(new ImproperValencyRule(), new DrawableAtom("CH5", 0, 0)));
        assertFalse(flags(new ImproperValencyRule(), new DrawableAtom("CH4", 0, 0)));
    }

    @Test
    public void aLabelWithAnUnknownTokenIsFlaggedAsUninterpretable() {
        assertTrue(flags(new UninterpretableLabelRule(), new DrawableAtom("CQz", 0, 0)));
        assertFalse(flags(new UninterpretableLabelRule(), new DrawableAtom("NH2", 0, 0)));
    }
}
