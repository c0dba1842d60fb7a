package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

/** Shapes: rulers measure what they span, and the shape settings' arrow changes undo as one edit. */
public class DrawingCanvasShapesTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void aRulerMeasuresItsLengthInItsUnit() {
        DrawableObject shape = ShapeType.RULER.createShape(new Point2f(0, 0), new Point2f(72, 0));
        assertTrue(shape instanceof RulerObject);
        RulerObject ruler = (RulerObject) shape;
        ruler.getUnitSetting().value = "Inch";
        assertEquals(1, ruler.getLength(), 1e-6);
        ruler.getUnitSetting().value = "Centimeter";
        assertEquals(2.54, ruler.getLength(), 1e-6);
        ruler.getUnitSetting().value = "Angstrom";
        assertEquals(72 / Preferences.bondsLength.value, ruler.getLength(), 1e-6);
    }

    @Test
    public void switchedOffArrowHeadsComeBackWhenTheSettingsAreUndone() {
        Arc arc = new Arc(new Point2f(0, 0), new Point2f(100, 0));
        Arrow head = new Arrow();
        arc.setHead(head);
        ArrowPanel start = new ArrowPanel(null, arc, false);
        ArrowPanel end = new ArrowPanel(null, arc, true);
        // The dialog switches the head off; Done records both ends.
        arc.setHead(null);
        start.setArrow(arc.getHead());
        end.setArrow(arc.getTail());
        CompoundAction edit = new CompoundAction((EditorApp) null, "Shape settings");
        edit.getActions().add(start);
        edit.getActions().add(end);
        edit.restore();
        assertSame(head, arc.getHead());
        edit.apply();
        assertNull(arc.getHead());
    }
}
