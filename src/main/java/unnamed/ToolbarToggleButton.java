/*
 * Base class for 30 by 30 toolbar toggle buttons that load a resource or vector icon as
 * ToolbarButton does and also own a key stroke. Non-null strokes are kept in the static registry,
 * which setKeyStroke keeps pointing each stroke at a single button, and loadIcon first resets the
 * stroke to getDefaultKeyStroke. The constructor files the mediator, joins the optional
 * ButtonGroup and, while ShortcutEditor.modified is set, adds the button to ShortcutEditor.tools.
 * Clicks reach onAction through ToggleActionListener, and a mouse release notifies the EditorApp
 * mediator and records the action.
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
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public abstract class ToolbarToggleButton extends JToggleButton implements KeyStrokeHolder, MouseListener {

    /**
     * Shared by every toggle button, mapping each KeyStroke to the one button that holds it.
     */
    public static final HashMap registry = new HashMap();
    private final HoverEffect hoverEffect = new HoverEffect(this);
    protected AppLifecycle mediator;
    protected EditorApp actionMediator;
    private MainController toggleMediator;
    protected Project valueMediator;
    private KeyStroke keyStroke;
    private boolean actionEnabled = true;
    protected int iconSize = 20;
    private boolean scaledIcons;

    private static final HashSet noRegistrationClasses = new HashSet();

    static {
        noRegistrationClasses.add(DropdownButton.class);
        noRegistrationClasses.add(RenderStyleAction.class);
        noRegistrationClasses.add(RenderStyleOption.class);
        noRegistrationClasses.add(LadderStyleAction.class);
        noRegistrationClasses.add(SceneStyleOption.class);
    }

    public ToolbarToggleButton(final AppLifecycle mediator, final ButtonGroup group) {
        this.mediator = mediator;
        // A null or unsupported mediator leaves all three typed fields null and prints a message,
        // unlike ToolbarButton, which prints nothing for null.
        if (mediator instanceof EditorApp) {
            actionMediator = (EditorApp) mediator;
        } else if (mediator instanceof Project) {
            valueMediator = (Project) mediator;
        } else if (mediator instanceof MainController) {
            toggleMediator = (MainController) mediator;
        } else {
            System.err.println("This mediator is not supported for AbstractButton instances");
        }
        setFocusable(false);
        setPreferredSize(new Dimension(30, 30));
        addMouseListener(this);
        addActionListener(new ToggleActionListener(this));
        if (group != null) {
            group.add(this);
        }
        // The exclusion set is matched against getClass(), so only those exact classes skip
        // registration and their subclasses do not, while the PopupToggleButton test also covers
        // its subclasses.
        if (ShortcutEditor.modified && !noRegistrationClasses.contains(this.getClass()) && !(this instanceof PopupToggleButton)) {
            ShortcutEditor.tools.add(this);
        }
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (hoverEffect.isReady() && !isSelected() && isEnabled()) {
            this.hoverEffect.paintHover((Graphics2D) g.create());
        }
        // On Mac, a selected button other than a RoundDropdownButton gets a translucent gray fill
        // inset by 1 pixel and a light gray outline along the edge of that fill.
        if (Environment.isMac && isSelected() && !(this instanceof RoundDropdownButton)) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setStroke(new BasicStroke(1f));
            g.setColor(new Color(100, 100, 100, 50));
            g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
            g.setColor(new Color(180, 180, 180));
            g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
        }
    }

    protected void loadIcon() {
        // Runs first on every load, so reloading the icon also drops any custom stroke and
        // registers the default one.
        setKeyStroke(getDefaultKeyStroke());
        final ToolbarToggleButton component = this;
        final String iconPath;
        final ImageIcon toSet;
        if ((iconPath = getIconPath()) != null) {
            final Class clazz = component.getClass();
            final URL mainIconURL = clazz.getResource("/materials/images/" + iconPath + ".png");
            ImageIcon buttonIcon = new ImageIcon(mainIconURL);
            if (Environment.screenScale != 1d) {
                if (iconPath.contains("/res20/")) {
                    final URL hiResOverride = clazz.getResource("/materials/images/" + iconPath.replaceAll("20", "40") + ".png");
                    if (hiResOverride != null) {
                        scaledIcons = true;
                        buttonIcon = new ScaledIcon(hiResOverride);
                        // Same /res20/ to 40 lookup as ToolbarButton, but sizes round up: at scale
                        // 1.25 a 42 pixel image gives ceil(26.25) = 27 where rounding to nearest
                        // would give 26.
                        if (Environment.screenScale != 2) {
                            buttonIcon = new ScaledIcon(buttonIcon.getImage().getScaledInstance(
                                    (int) Math.ceil((buttonIcon.getImage().getWidth(component) * Environment.screenScale / 2)),
                                    (int) Math.ceil((buttonIcon.getImage().getHeight(component) * Environment.screenScale / 2)),
                                    Image.SCALE_SMOOTH));
                        }
                    }
                } else {
                    buttonIcon = new ScaledIcon(mainIconURL);
                    // Other paths are wrapped as they are, and only @2x images are also shrunk to
                    // scale / 2 when the scale is not 2, so a 40 pixel @2x image at 1.5 becomes
                    // 30.
                    if (Environment.screenScale != 2 && iconPath.contains("@2x")) {
                        buttonIcon = new ScaledIcon(buttonIcon.getImage().getScaledInstance(
                                (int) Math.ceil((buttonIcon.getImage().getWidth(component) * Environment.screenScale / 2)),
                                (int) Math.ceil((buttonIcon.getImage().getHeight(component) * Environment.screenScale / 2)),
                                Image.SCALE_SMOOTH));
                    }
                }
            }
            toSet = buttonIcon;
        } else {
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
            component.paintIcon(g);
            g.dispose();
            toSet = new ScaledIcon(scaledImage);
        }
        setIcon(toSet);
        // scaledIcons is never reset, so once any load has scaled, every later load re-wraps the
        // state icons, each of which must be an ImageIcon for the casts to succeed.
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

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Hover is started through showHoverIcon, which can also be called directly.
        showHoverIcon();
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    public abstract void onAction();

    @Override
    public void mouseReleased(MouseEvent e) {
        // Unlike ToolbarButton, only the EditorApp mediator is notified, and the action is also
        // recorded through TextAttributeHandler.
        if (actionEnabled && actionMediator != null) {
            actionMediator.beforeExit();
            TextAttributeHandler.recordAction(actionMediator);
        }
    }

    public final void setActionEnabled(boolean b) {
        actionEnabled = b;
    }

    public final void showHoverIcon() {
        if (!isSelected() && isEnabled() && Preferences.buttonShimmerOnHover.value) {
            hoverEffect.showHover();
        }
    }

    @Override
    public final KeyStroke getKeyStroke() {
        return keyStroke;
    }

    @Override
    public abstract KeyStroke getDefaultKeyStroke();

    @Override
    public final void setKeyStroke(KeyStroke newValue) {
        // The old stroke's entry, if still held by this button, is dropped before the new one is
        // added, and null just clears it.
        // A stroke maps to only one button, so reusing one takes it over.
        if (keyStroke != null && registry.get(keyStroke) == this) {
            registry.remove(keyStroke);
        }
        keyStroke = newValue;
        if (newValue != null) {
            registry.put(newValue, this);
        }
    }

}
