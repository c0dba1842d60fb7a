/*
 * Shows one PDF page inside the image shape's box by running a PDFRenderer on the page. A failed
 * flag or an unset page falls back to the inherited placeholder, and measuring graphics get only a
 * black outline. Copies share the same page object and PDF path.
 */
package unnamed;

import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

public final class PdfShape
extends ImageShape {
    private PDFPage page;
    private String pdfPath;

    public PdfShape(Point2f startingPoint, Point2f endingPoint) {
        super(startingPoint, endingPoint, ShapeType.PDF);
        this.pdf = true;
    }

    @Override
    public final void paintShape(Graphics2D g) {
        if (this.failedFlag.value || this.page == null) {
            this.paintPlaceholder(g);
            return;
        }
        // The frame is passed to the renderer as whole-pixel bounds.
        Rectangle2D paintArea = new Rectangle();
        paintArea.setRect(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);
        if (g instanceof TextMeasurer) {
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(1.0f));
            g.draw(paintArea);
            return;
        }
        // The renderer works on its own copy of the graphics and paints a white background.
        PDFRenderer renderer = new PDFRenderer(this.page, (Graphics2D)g.create(), paintArea.getBounds(), null, Color.WHITE);
        try {
            // Blocks until the page has finished loading; an interruption is printed and rendering
            // still goes ahead.
            this.page.waitForFinish();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Rendering runs on the calling thread, so paintShape returns only when the page is drawn.
        renderer.run();
    }

    private PdfShape createCopy() {
        PdfShape pdf = new PdfShape(new Point2f(this.startPoint), new Point2f(this.endPoint));
        super.applyTo(pdf);
        pdf.page = this.page;
        pdf.pdfPath = this.pdfPath;
        return pdf;
    }

    public final void setPage(PDFPage newPage) {
        this.page = newPage;
    }

    public final String getPdfPath() {
        return this.pdfPath;
    }

    public final void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    @Override
    public final String getDisplayName() {
        return "PDF";
    }

    @Override
    public final ExportType getExportType() {
        return ExportType.PDF;
    }

    @Override
    public final ImageShape copyImage() {
        return this.createCopy();
    }

    @Override
    public final DrawableObject copyDrawable() {
        return this.createCopy();
    }

    @Override
    public final ChemEntity copy() {
        return this.createCopy();
    }
}
