package unnamed;

import java.awt.Color;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Graphics that draws into a Mac PICT picture: shapes become polygon records, colours become
 * colour records.
 */
public final class MacPictDrawer extends AbstractGraphics2D {

    private final MacPictGraphics writer;

    public MacPictDrawer(MacPictGraphics writer) {
        super(writer);
        this.writer = writer;
    }

    /** Shapes with holes, such as glyphs, keep their holes unless a clip has to be applied. */
    @Override
    public void fill(Shape s) {
        if (writer.clip == null) {
            writer.fillPolygons(0x0074, s);
        } else {
            writer.fillShape(0x0074, s);
        }
    }

    @Override
    public void setColor(Color c) {
        writer.setForeground(c);
    }

    @Override
    public void setBackground(Color color) {
        writer.setBackground(color);
    }

    @Override
    public void setClip(Shape clip) {
        if (clip == null) {
            writer.setClip((java.awt.geom.Area) null);
        } else {
            writer.setClip(clip);
        }
    }

    @Override
    public void clip(Shape s) {
        writer.clipTo(s.getBounds2D());
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
    }
}
