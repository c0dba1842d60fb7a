/*
 * Paints a strip of document tabs and handles mouse input on it. Tabs sit in fixed 100-pixel slots
 * starting at x 5, with a 30-pixel overflow button after the last slot that fits and a close spot
 * near each tab's right end. Mouse movement sets hover flags and the tooltip. Mouse release
 * switches or closes documents through the shared DocumentTabs model or opens a popup, and
 * painting reads that same state. Painting also reorders the model's list so the current document
 * stays in a visible slot, and caches a curved-text label image on the current document.
 */
package gui.twod;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import unnamed.AppLifecycle;
import unnamed.ChemDocument;
import unnamed.Environment;
import unnamed.EditorApp;
import unnamed.ImageFactory;
import unnamed.ImageUtil;
import unnamed.Preferences;
import unnamed.SwingUtil;
import unnamed.TextStroke;

public class TabBar extends JPanel implements MouseListener, MouseMotionListener
{
    /**
     * Both tab images are loaded once from the class path when the class is loaded.
     */
    private static final BufferedImage greyTabImage = ImageFactory.toBufferedImage(Toolkit.getDefaultToolkit().getImage(TabBar.class.getResource("/materials/images/panels/tabs/tab_grey.png")));
    private static final BufferedImage selectedTabImage = ImageFactory.toBufferedImage(Toolkit.getDefaultToolkit().getImage(TabBar.class.getResource("/materials/images/panels/tabs/tabSelected.png")));
    private static final Color[] tabGradientColors = new Color[]{Color.LIGHT_GRAY, Color.LIGHT_GRAY.darker()};

    /**
     * Marks the current tab's close spot and is painted at that tab's slot. dropIndicator marks
     * the close spot of a hovered tab that is not current; a position of -1 hides it.
     */
    private final CloseMarker closeButtonHover = new CloseMarker();
    private final CloseMarker dropIndicator = new CloseMarker();

    /**
     * Package-private, so the listener classes can reach the host and the model through this bar.
     */
    final AppLifecycle host;
    private JPopupMenu tabMenu;
    private JPopupMenu overflowMenu;
    final DocumentTabs tabModel;

    private JMenuItem closeItem;
    private JMenuItem closeOthersItem;
    private JMenuItem newDocumentItem;
    private JMenuItem restoreItem;

    /**
     * Read only by getPreferredSize.
     */
    private boolean collapsed;

    /**
     * Set in mouseMoved and read by mouseReleased and paintComponent.
     */
    private boolean overflowHovered;

    public TabBar(AppLifecycle controller, DocumentTabs tabModel) {
        this.host = controller;
        this.tabModel = tabModel;

        // The default width is 500, or the page width when the host is an EditorApp; the height is
        // always 25.
        int width = 500;
        if (controller instanceof EditorApp)
            width = Preferences.pageWidth.value;
        TabBar tabBar = this;
        tabBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
        tabBar.setPreferredSize(new Dimension(width, 25));
        // The bar listens to its own mouse events.
        tabBar.addMouseListener(tabBar);
        tabBar.addMouseMotionListener(tabBar);
        closeItem = new JMenuItem("Close");
        closeItem.addActionListener(new CloseTabListener(tabBar));
        closeOthersItem = new JMenuItem("Close Others");
        closeOthersItem.addActionListener(new CloseOthersListener(tabBar));
        newDocumentItem = new JMenuItem("New Document");
        newDocumentItem.addActionListener(new NewDocumentListener(tabBar));
        restoreItem = new JMenuItem("Restore");
        restoreItem.addActionListener(new RestoreListener(tabBar));

        // Initial popup contents. mouseReleased rebuilds them on every right-click because the
        // overflow list reuses this same menu.
        tabMenu = new JPopupMenu();
        tabMenu.add(closeItem);
        tabMenu.add(closeOthersItem);
        tabMenu.addSeparator();
        tabMenu.add(newDocumentItem);
        tabMenu.addSeparator();
        tabMenu.add(restoreItem);
        tabBar.add(tabMenu);

        overflowMenu = new JPopupMenu();
        tabBar.add(overflowMenu);
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mouseDragged(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    /**
     * Clears every hover state so no highlight lingers once the pointer leaves.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        closeButtonHover.setHighlighted(false);
        dropIndicator.setPosition(-1);
        dropIndicator.setHighlighted(false);
        overflowHovered = false;
        repaint();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        // The x value is shifted by the 5 px left offset. The index is the 100 px slot, and
        // tabSize is the number of slots that fit before the 30 px overflow zone. Example: width
        // 500 gives tabSize 4, and a pointer at 260 gives x 255, index 2 and offset 55. Values of
        // x from -4 to -1 also give index 0, but their negative remainder never hits the close
        // spot.
        int x = (int) p.getX() - 5;
        int index = x / 100;
        int tabSize = (getWidth() - 30) / 100;
        if (index < tabModel.getDocuments().size() && x < (tabSize * 100)) {
            setToolTipText(tabModel.getDocuments().get(index).getFileName());
        } else
            setToolTipText(null);
        if (x < (tabSize * 100)) {
            // The close spot is x%100 from 84 to 96. It is highlighted only over the current tab.
            closeButtonHover.setHighlighted(tabModel.getDocuments().indexOf(tabModel.getCurrent()) == index
                    && (x%100 > 100-17 && x%100 <= 100-4));
            if (index < tabModel.getDocuments().size() && tabModel.getDocuments().indexOf(tabModel.getCurrent()) != index) {
                // The indicator is placed where the close button would be drawn for that slot:
                // index × 100 + 90.
                dropIndicator.setPosition(index*100 + 85 + 5 /*x offset*/);
                dropIndicator.setHighlighted(x%100 > 100-17 && x%100 <= 100-4);
            } else
            {
                dropIndicator.setPosition(-1);
                dropIndicator.setHighlighted(false);
            }
        } else
        {
            dropIndicator.setPosition(-1);
            dropIndicator.setHighlighted(false);
        }

        // The overflow zone lies strictly between tabSize × 100 and 30 px beyond it; with tabSize
        // 4 that is x 401 to 429.
        if (x > (tabSize * 100) && x < (tabSize * 100) + 30)
            overflowHovered = true;
        else
            overflowHovered = false;
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {
        Point p = e.getPoint();
        int x = (int) p.getX() - 5;
        int index = x / 100;
        int tabSize = (getWidth() - 30) / 100;
        // Only slots that fit can act. Slots beyond the document count fall through the second
        // branch and do nothing.
        if (index < tabSize) {
            dropIndicator.setPosition(-1);
            // Closing the current document needs more than one document, so a click on the close
            // spot of a lone tab does nothing. Popup triggers are excluded so a right-click never
            // closes a tab.
            if (tabModel.getDocuments().indexOf(tabModel.getCurrent()) == index && (x%100 > 100-17 && x%100 <= 100-4) && !SwingUtil.isPopupTrigger(e)) {
                if (tabModel.getDocuments().size() > 1) {
                    closeButtonHover.setHighlighted(false);
                    tabModel.closeDocument(tabModel.getCurrent());
                    tabModel.restoreState();
                }
            } else if (index < tabModel.getDocuments().size() && tabModel.getDocuments().indexOf(tabModel.getCurrent()) != index) {
                if (x%100 > 100-17 && x%100 <= 100-4 && !SwingUtil.isPopupTrigger(e)) {
                    dropIndicator.setHighlighted(false);
                    tabModel.closeDocument(tabModel.getDocuments().get(index));
                    tabModel.restoreState();
                } else {
                    // The current document is closed and unlocked before the clicked one becomes
                    // current.
                    tabModel.getCurrent().close();
                    tabModel.getCurrent().setLocked(false);
                    tabModel.setCurrent(tabModel.getDocuments().get(index));
                }
            }
        }
        // The menu is rebuilt because the overflow branch may have replaced its items with
        // document entries.
        if (SwingUtil.isPopupTrigger(e) && !overflowHovered) {
            tabMenu.removeAll();
            tabMenu.add(closeItem);
            tabMenu.add(closeOthersItem);
            tabMenu.addSeparator();
            tabMenu.add(newDocumentItem);
            tabMenu.addSeparator();
            tabMenu.add(restoreItem);
            // Close and Close Others are enabled only with more than one document, matching the
            // click rule above. Restore is enabled only when the current document has a display
            // name.
            if (tabModel.getDocuments().size() > 1) {
                closeItem.setEnabled(true);
                closeOthersItem.setEnabled(true);
            } else {
                closeItem.setEnabled(false);
                closeOthersItem.setEnabled(false);
            }
            if (tabModel.getCurrent().getDisplayName() != null)
                restoreItem.setEnabled(true);
            else
                restoreItem.setEnabled(false);
            tabMenu.show(this, (int) p.getX(), (int) p.getY());
        } else {
            if (overflowHovered) {
                tabMenu.removeAll();
                // Lists the documents from index tabSize onward. Choosing one moves it to the
                // front of the list through DocumentSelectListener.
                for (int i = tabSize; i < tabModel.getDocuments().size(); i++) {
                    ChemDocument d = tabModel.getDocuments().get(i);
                    JMenuItem menuItem = new JMenuItem(d.getFileName());
                    menuItem.addActionListener(new DocumentSelectListener(this, d));
                    tabMenu.add(menuItem);
                }
                tabMenu.show(this, (tabSize * 100) + 10 /*x offset*/, (int) p.getY());
            }
        }
        // Rerun so the hover flags and tooltip reflect the list after a close or a switch.
        mouseMoved(e);
    }

    /**
     * Takes effect through getPreferredSize at the next layout.
     */
    public final void setCollapsed(boolean b) {
        this.collapsed = b;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The gradient ends at twice the height, so only the first half of the blend shows.
        g2.setPaint(new GradientPaint(0, 0, tabGradientColors[0], 0, (getHeight() << 1), tabGradientColors[1]));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(Color.BLACK);
        // The same width is reserved here as in the mouse handlers.
        int tabSize = (getWidth() - 30) / 100;
        // The paint step itself moves the current document to the front of the list when its index
        // is at least tabSize, so it gets a visible tab.
        if (tabModel.getDocuments().indexOf(tabModel.getCurrent()) >= tabSize) {
            ChemDocument cur = tabModel.getCurrent();
            tabModel.getDocuments().remove(tabModel.getCurrent());
            tabModel.getDocuments().add(0, cur);
        }
        // Locked documents are skipped here, and the current tab is drawn after the loop
        // regardless. Each image starts 10 px left of its slot at i × 100 + 5.
        for (int i = 0; i < Math.min(tabSize, tabModel.getDocuments().size()); i++) {
            ChemDocument currentTab = tabModel.getDocuments().get(i);
            if (!currentTab.isLocked()) {
                g2.drawImage(greyTabImage, (i * 100) - 10 + 5, 0, null);
                g2.setFont(Preferences.font9);
                String fileName = truncateTitle(g2, currentTab.getFileName());
                // A display name of "Online" adds "^"; the unsaved star is added after it, giving
                // for example "*^name".
                if (currentTab.getDisplayName() != null && currentTab.getDisplayName().equals("Online"))
                    fileName = "^" + fileName;
                // A star is prefixed when isSaved() returns false.
                if (!currentTab.isSaved())
                    fileName = "*" + fileName;
                g2.drawString(fileName, (i * 100) + 12 + 5, 14);
            }
        }

        // The overflow button shows two chevrons and the number of hidden documents; for example,
        // 6 documents with tabSize 4 show "2". It turns yellow while hovered.
        if (tabSize < tabModel.getDocuments().size()) {
            if (overflowHovered) {
                g2.setPaint(new GradientPaint((tabSize * 100) + 2 + 5, 1, Color.YELLOW, (tabSize * 100) + 2 + 5, 1 + 17, Color.YELLOW.darker()));
                g2.fillRoundRect((tabSize * 100) + 2 + 5, 1, 28, 17, 5, 5);
            }
            g2.setColor(Color.BLACK);
            g2.drawLine((tabSize * 100) + 5 + 5, 3, (tabSize * 100) + 8 + 5, 5);
            g2.drawLine((tabSize * 100) + 5 + 5, 7, (tabSize * 100) + 8 + 5, 5);
            g2.drawLine((tabSize * 100) + 9 + 5, 3, (tabSize * 100) + 12 + 5, 5);
            g2.drawLine((tabSize * 100) + 9 + 5, 7, (tabSize * 100) + 12 + 5, 5);
            g2.setFont(Preferences.font11);
            g2.drawString(Integer.toString(tabModel.getDocuments().size() - tabSize), (tabSize * 100) + 14 + 5, 13);
        }

        ChemDocument currentTab = tabModel.getCurrent();
        int index = tabModel.getDocuments().indexOf(currentTab);
        g2.drawImage(selectedTabImage, (index * 100) - 10 + 5, 0, null);
        g2.setFont(Preferences.font9);
        String fileName = truncateTitle(g2, currentTab.getFileName());
        if (currentTab.getDisplayName() != null && currentTab.getDisplayName().equals("Online"))
            fileName = "^" + fileName;
        if (!currentTab.isSaved())
            fileName = "*" + fileName;
        // The label image is rebuilt only when it is missing or when the label differs from the
        // value this method last stored through setSavePath. TextStroke draws the label text along
        // a quadratic curve from (12, 15) to (100, 15).
        if (currentTab.getThumbnail() == null || !fileName.equals(currentTab.getSavePath())) {
            currentTab.setSavePath(fileName);
            int thumbWidth = 100, thumbHeight = 24;
            // On scaled screens the image is rendered at screenScale times its size; for example,
            // scale 2 gives 200×48. It is drawn scaled by 1/screenScale so it covers 100×24
            // logical pixels.
            if (Environment.screenScale != 1) {
                thumbWidth = (int) Math.round(100 * Environment.screenScale);
                thumbHeight = (int) Math.round(24 * Environment.screenScale);
            }
            BufferedImage tThumb = ImageUtil.createArgbImage(thumbWidth, thumbHeight);
            Graphics2D tg = (Graphics2D) tThumb.getGraphics();
            tg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            tg.setColor(Color.BLACK);
            if (Environment.screenScale != 1)
                tg.scale(Environment.screenScale, Environment.screenScale);
            TextStroke textPath = new TextStroke(fileName, Preferences.font9, false, false);
            GeneralPath curvePath = new GeneralPath();
            curvePath.moveTo(12, 15);
            curvePath.quadTo(50, 8, 100, 15);
            tg.setStroke(textPath);
            tg.draw(curvePath);
            tg.dispose();
            currentTab.setThumbnail(tThumb);
        }
        if (Environment.screenScale != 1) {
            // The transform is saved and restored so the close button and indicator drawn
            // afterwards are not scaled.
            AffineTransform curTx = new AffineTransform(g2.getTransform());
            g2.translate((index * 100) + 5, 0);
            double sFactor = 1 / Environment.screenScale;
            g2.scale(sFactor, sFactor);
            g2.drawImage(currentTab.getThumbnail(), 0, 0, this);
            g2.setTransform(curTx);
        } else {
            g2.drawImage(currentTab.getThumbnail(), (index * 100) + 5, 0, this);
        }
        // Drawn only when there is more than one document, matching the close rule in
        // mouseReleased.
        if (tabModel.getDocuments().size() > 1)
            closeButtonHover.paintAt(g2, index * 100 + 85 + 5 /*x offset*/);
        if (dropIndicator.getPosition() >= 0)
            dropIndicator.paint(g2);
    }

    /**
     * Starts from the width of three dots and adds character widths. Once the total exceeds 80 px,
     * it cuts the title before character i - 1 and appends "...". Titles that fit are returned
     * unchanged.
     */
    private static String truncateTitle(Graphics2D g2, String title) {
        FontMetrics surrogate = g2.getFontMetrics(g2.getFont());
        int textWidth = surrogate.charWidth('.') * 3;
        for (int i = 0; i < title.length(); i++) {
            textWidth += surrogate.charWidth(title.charAt(i));
            if (textWidth > 80)
                return title.substring(0, i - 1) + "...";
        }
        return title;
    }

    @Override
    public Dimension getPreferredSize() {
        // When collapsed, the width is 0 and the current height is kept.
        if (collapsed)
            return new Dimension(0, getHeight());
        return super.getPreferredSize();
    }
}
