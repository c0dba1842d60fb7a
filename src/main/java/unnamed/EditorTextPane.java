package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * The text pane in which the label text is typed.
 */
public final class EditorTextPane extends JTextPane implements KeyListener {

    final PopupEditorBase owner;


    /**
     * The pane owns its key handling; for unanchored owners, ENTER is rebound below so that it
     * cannot insert a line break.
     */
    public EditorTextPane(final PopupEditorBase owner) {
        super();

        this.owner = owner;

        addKeyListener(this);
        
        // on the Mac, caret moves bring the editor dialog to the front
        if(Environment.isMac) addCaretListener(new PaneCaretListener(this, owner));
        
        // set appropriate colours
        setForeground(Color.BLACK);

        setMargin(new Insets(1,1,1,1));

        // anchored editors can break lines, unanchored cannot
        if (!owner.isAnchored()) {
            // Mapping ENTER to an action name with no action replaces the insert-break binding, so
            // ENTER adds no newline.
            getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "doNothing");
        }
    }


    /**
     * Escape cancels an unanchored (query) editor; in a label it, and Return where it cannot break
     * a line, ends editing and applies the text. Tab starts a new label to the right, and Cmd (Mac)
     * or Ctrl toggles the formatting buttons.
     */
    public final void keyPressed(KeyEvent e) {
        int key_code = e.getKeyCode();

        // cancels the editing process
        if (key_code == KeyEvent.VK_ESCAPE && !owner.isAnchored()) {
            owner.host.getObjectEditor().hideLabelEditor();
            return;

        } // ends the editing process
        else if (key_code == KeyEvent.VK_ESCAPE || key_code == KeyEvent.VK_ENTER && !owner.isAnchored()) {
            owner.host.getTools().getTextTool().cancel();
            owner.host.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
            return;

        } // tab: start a new label to the right of the current one
        else if (key_code == KeyEvent.VK_TAB) {

            if(owner.self instanceof TextEditor){
                // The current label is fetched before cancelling, so its start point and bounds
                // are still at hand.
                TextLabel current_lbl = ((TextEditor)owner.self).alignToOwner();

                owner.host.getTools().getTextTool().cancel();

                // the next label starts just right of the current one
                Point2f pos = new Point2f(current_lbl.getStartPoint());
                // Gap is 2 * 9 = 18 units; e.g. start x 100 and width 40 put the new label at x
                // 158.
                pos.x += current_lbl.getBounds().getWidth() + 2 * 9;

                if(!owner.vertical){
                    // search the page for the closest label on the same line
                    // to the right of the current one, the current one excluded

                    TextLabel closest = null;

                    // The cast requires the document's object list to be an ArrayList.
                    ArrayList<DrawableObject> objects = (ArrayList<DrawableObject>) owner.host.getDocument().getDrawables();

                    for (DrawableObject obj : objects) {
                        if (obj == current_lbl) {
                            continue;
                        }

                        if (obj instanceof TextLabel) {
                            TextLabel tl = (TextLabel) obj;

                            // "Same line" means start y within 1 unit of pos.y; of the labels
                            // starting right of the current one, the smallest x wins.
                            if(Math.abs(tl.getStartPoint().y - pos.y) < 1.0f && tl.getStartPoint().x > current_lbl.getStartPoint().x)
                                if(closest == null || tl.getStartPoint().x < closest.getStartPoint().x){
                                    closest = tl;
                                }

                        }
                    }
                    
                    // unselect the closest
                    if(closest != null)
                        closest.setSelected(false);

                }

                // put a new object down
                owner.host.getTools().getTextTool().placeAt(pos.x, pos.y);

            }

        } else if (((Environment.isMac && e.isMetaDown())
                || (!Environment.isMac && e.isControlDown()))
                && ((owner.self instanceof LabelEditor && !owner.host.getToolBarManager().getLabelFormatBar().getMasterToggle().isSelected())
                        || owner.self instanceof TextEditor)) {
            // Reached only for text editors, or for label editors whose default-style button is
            // off; each shortcut consumes its event.
            if (key_code == KeyEvent.VK_B) {
                owner.host.getToolBarManager().getLabelFormatBar().getBoldButton().doClick(); // bold
                e.consume();
            } else if (key_code == KeyEvent.VK_I) {
                owner.host.getToolBarManager().getLabelFormatBar().getItalicButton().doClick(); // italics
                e.consume();
            } else if (key_code == KeyEvent.VK_U) {
                owner.host.getToolBarManager().getLabelFormatBar().getUnderlineButton().doClick(); // underline
                e.consume();
            } else if (key_code == KeyEvent.VK_X) {
                owner.host.getToolBarManager().getLabelFormatBar().getSubscriptButton().doClick(); // subscript
                e.consume();
            } else if (key_code == KeyEvent.VK_EQUALS) {
                // Shift+Equals toggles superscript, while plain Equals toggles strike.
                if (e.isShiftDown()) {
                    owner.host.getToolBarManager().getLabelFormatBar().getSuperscriptButton().doClick(); // superscript
                    e.consume();
                } else {
                    owner.host.getToolBarManager().getLabelFormatBar().getStrikeThroughButton().doClick(); // strike
                    e.consume();
                }
            }
        }
    }

    /**
     * Repositioning on both release and typed keeps the editor sized to the current text.
     */
    public final void keyReleased(KeyEvent e) {
        // reposition the editor when a key is released
        owner.reposition();
    }

    public final void keyTyped(KeyEvent e) {
        // reposition the editor when a key is typed
        owner.reposition();
    }

    public final void setBounds (int x, int y, int width, int height) {
        // The width never drops below the preferred width, so typed text is not clipped by a
        // narrower layout.
        super.setBounds(x,y,Math.max(getPreferredSize().width, width),height);
    }

    /**
     * False lets the pane grow wider than its viewport instead of wrapping the text.
     */
    public final boolean getScrollableTracksViewportWidth () {
        return false;
    }

    public final void paint(Graphics g) {
        ((Graphics2D)g).setStroke(new BasicStroke(1.0f));
        // A 1-unit stroke is set first, so the painting does not inherit the stroke of the
        // incoming Graphics.
        super.paint(g);
    }
}
