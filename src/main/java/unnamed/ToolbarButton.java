/*
 * Base class for 30 by 30 toolbar buttons whose icon is either a PNG resource or a vector drawing
 * painted by the subclass, both sized for the screen scale. The constructor files the mediator
 * into whichever of three typed fields matches its type, and those fields decide which mediator
 * gets beforeExit when the mouse is released. updateIcon builds the main icon through loadIcon,
 * then re-wraps the other state icons once loadIcon has switched to scaled icons. Clicks reach
 * onAction through ButtonClickListener, and hovering starts a HoverEffect that paintComponent
 * overlays.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class ToolbarButton extends JButton implements MouseListener {

    private final HoverEffect hoverEffect = new HoverEffect(this);
    private AppLifecycle mediator;
    protected EditorApp actionMediator;
    protected Project valueMediator;
    protected MainController toggleMediator;
    private boolean actionEnabled = true;
    /**
     * Side length of the vector icon in unscaled pixels, read by loadIcon.
     */
    protected int iconSize = 20;
    /**
     * Set by loadIcon once it produces a scaled icon and never cleared; updateIcon reads it.
     */
    private boolean scaledIcons = false;

    public ToolbarButton(AppLifecycle mediator) {
        this.mediator = mediator;
        // At most one typed field is filled, checked in this order; a null mediator leaves all
        // three null and prints nothing.
        if (mediator instanceof EditorApp) {
            actionMediator = (EditorApp) mediator;
        } else if (mediator instanceof Project) {
            valueMediator = (Project) mediator;
        } else if (mediator instanceof MainController) {
            toggleMediator = (MainController) mediator;
        } else if (mediator != null) {
            System.err.println("This mediator is not supported for AbstractButtonNoToggle instances");
        }
        setBorderPainted(false);
        setFocusable(false);
        setPreferredSize(new Dimension(30, 30));
        addMouseListener(this);
        setOpaque(false);
        addActionListener(new ButtonClickListener(this));
    }

    protected final void updateIcon() {
        // loadIcon runs before the check below, so scaledIcons already reflects this load; each
        // non-null state icon must be an ImageIcon or its cast fails.
        setIcon(loadIcon());
        if (scaledIcons) {
            if (getPressedIcon() != null) {
                setPressedIcon(new ScaledIcon(((ImageIcon) getPressedIcon()).getImage()));
            }
            if (getSelectedIcon() != null) {
                setSelectedIcon(new ScaledIcon(((ImageIcon) getSelectedIcon()).getImage()));
            }
            if (getDisabledIcon() != null) {
                setDisabledIcon(new ScaledIcon(((ImageIcon) getDisabledIcon()).getImage()));
            }
            if (getDisabledSelectedIcon() != null) {
                setDisabledSelectedIcon(new ScaledIcon(((ImageIcon) getDisabledSelectedIcon()).getImage()));
            }
            if (getRolloverIcon() != null) {
                setRolloverIcon(new ScaledIcon(((ImageIcon) getRolloverIcon()).getImage()));
            }
            if (getRolloverSelectedIcon() != null) {
                setRolloverSelectedIcon(new ScaledIcon(((ImageIcon) getRolloverSelectedIcon()).getImage()));
            }
        }
        setToolTipText(getToolTip());
    }

    protected abstract String getToolTip();

    protected abstract String getIconPath();

    protected abstract void paintIcon(Graphics2D g);

    public abstract void onAction();

    public final ImageIcon loadIcon() {
        final String iconPath;
        if ((iconPath = getIconPath()) != null) {
            final Class clazz = this.getClass();
            final URL mainIconURL = clazz.getResource("/materials/images/" + iconPath + ".png");
            ImageIcon buttonIcon = new ImageIcon(mainIconURL);
            if (Environment.screenScale != 1d) {
                if (iconPath.contains("/res20/")) {
                    // At a screen scale other than 1, a path containing /res20/ is looked up again
                    // with every 20 replaced by 40, so toolbars/res20/periodicTable_20 becomes
                    // toolbars/res40/periodicTable_40.
                    final URL hiResOverride = clazz.getResource("/materials/images/" + iconPath.replaceAll("20", "40") + ".png");
                    // Without that double-size file, the plain ImageIcon from the first lookup is
                    // kept.
                    if (hiResOverride != null) {
                        scaledIcons = true;
                        buttonIcon = new ScaledIcon(hiResOverride);
                        // The double-size image is shrunk to scale / 2 of its size, rounded to the
                        // nearest pixel, so a 40 pixel image at scale 1.5 becomes 30.
                        if (Environment.screenScale != 2) {
                            buttonIcon = new ScaledIcon(buttonIcon.getImage().getScaledInstance((int) Math.round((buttonIcon.getImage().
                                    getWidth(this) * Environment.screenScale / 2)), (int) Math.round((buttonIcon.getImage().getHeight(this) *
                                            Environment.screenScale / 2)), Image.SCALE_SMOOTH));
                        }
                    }
                } else {
                    buttonIcon = new ScaledIcon(mainIconURL);
                }
            }
            return buttonIcon;
        } else {
            // Vector path: the image is iconSize times the scale, so 20 at 1.5 gives 30 pixels,
            // and the graphics are scaled so paintIcon draws in iconSize units.
            float scale = 1;
            if (Environment.screenScale != 1d) {
                scaledIcons = true;
                scale = (float) Environment.screenScale;
            }
            final BufferedImage scaledImage = ImageUtil.createArgbImage(Math.round(iconSize * scale), Math.round(iconSize * scale));
            final Graphics2D g = (Graphics2D) scaledImage.getGraphics();
            GraphicsUtil.setQualityHints(g);
            g.setColor(Color.BLACK);
            g.scale(scale, scale);
            paintIcon(g);
            g.dispose();
            return new ScaledIcon(scaledImage);
        }
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        // The hover overlay is drawn only on unselected, enabled buttons, using a copy of the
        // graphics.
        if (hoverEffect.isReady() && !isSelected() && isEnabled()) {
            this.hoverEffect.paintHover((Graphics2D) g.create());
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {
        final ToolbarButton toolBarButton = this;
        // Hover starts only when the button is unselected and enabled and the shimmer preference
        // is on.
        if (!isSelected()) {
            if (toolBarButton.isEnabled() && Preferences.buttonShimmerOnHover.value) {
                toolBarButton.hoverEffect.showHover();
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // When actions are enabled, beforeExit goes to the EditorApp mediator if present, else to
        // the Project one; a MainController mediator is not called.
        if (actionEnabled) {
            if (actionMediator != null) {
                actionMediator.beforeExit();
            } else if (valueMediator != null) {
                valueMediator.beforeExit();
            }
        }
    }

    public final void setActionEnabled(boolean b) {
        actionEnabled = b;
    }

    /**
     * Draws a 5 pixel brand-colored triangle in the bottom-right corner with black edges; on a 30
     * by 30 button its corners are (24,29), (29,29) and (29,24).
     */
    protected final void paintDropArrow(final Graphics2D g) {
        g.setColor(ProgramInfo.current.getBrandColor());
        int x = this.getWidth() - 1;
        int y = this.getHeight() - 1;
        g.fillPolygon(new int[]{x - 5, x, x}, new int[]{y, y, y - 5}, 3);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(1f));
        g.drawLine(x - 4, y, x, y);
        g.drawLine(x, y - 4, x, y);
    }

}
