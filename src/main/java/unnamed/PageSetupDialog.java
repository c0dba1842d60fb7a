package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Printing: the page orientation and colour mode that print jobs use, and the print dialog that
 * sends a document, a view or a panel to the printer. A panel is scaled to fit the page; in grey
 * mode it is printed in shades of grey.
 */
public final class PageSetupDialog {
    private static boolean landscape;
    private static boolean colorMode = true;

    private PageSetupDialog() {
    }

    public static void setLandscape(boolean landscape) {
        PageSetupDialog.landscape = landscape;
    }

    public static boolean isColorMode() {
        return colorMode;
    }

    public static void setColorMode(boolean colorMode) {
        PageSetupDialog.colorMode = colorMode;
    }

    /** Shows the print dialog for the document's content and prints it if the user agrees. */
    public static void show(EditorApp editor, Printable content) {
        print(content, "Document");
    }

    /** Prints what the owner shows, as the printable draws it. */
    public static void print(Object owner, Printable printable) {
        print(printable, "View");
    }

    /** Prints a panel, scaled to fit the page. */
    public static void print(Component component, String title) {
        print((graphics, format, page) -> {
            if (page > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            Graphics2D g = (Graphics2D) graphics;
            g.translate(format.getImageableX(), format.getImageableY());
            double scale = Math.min(1, Math.min(format.getImageableWidth() / component.getWidth(), format.getImageableHeight() / component.getHeight()));
            g.scale(scale, scale);
            if (colorMode) {
                component.printAll(g);
            } else {
                BufferedImage grey = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                Graphics greyGraphics = grey.getGraphics();
                component.printAll(greyGraphics);
                greyGraphics.dispose();
                g.drawImage(grey, 0, 0, null);
            }
            return Printable.PAGE_EXISTS;
        }, title);
    }

    private static void print(Printable printable, String title) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(title);
        PageFormat format = job.defaultPage();
        format.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        job.setPrintable(printable, format);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                e.printStackTrace();
                new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), null, null).initialize();
            }
        }
    }
}
