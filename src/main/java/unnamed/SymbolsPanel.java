/*
 * Builds the Symbols dialog: a searchable list of BondTypes entries on the first tab, grids of
 * symbol buttons on four more tabs, a letter grid under the Greek tab, and a button below them
 * that opens a character selection dialog through CharacterDialogOpener. refreshList rebuilds the
 * searchable list from BondTypes.defaults and BondTypes.additional and keeps the sorted matches in
 * filtered, so row i of list shows filtered.get(i). The static fillList and entryAt pair does the
 * same for BondTypes.additional alone, through the static entries list that all instances share.
 * Every symbol button is made by createSymbolButton with this panel and listMediator. insertSymbol
 * tries the object editor, then its current text holder, then optionally the text tool. paint
 * draws previewText in a box over the tab pane whenever that field is non-null.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * All content is built in the constructor, and init and refresh do nothing. After construction
 * only the abbreviation list changes, when refreshList is called again.
 */
public final class SymbolsPanel extends AbstractDialog {
    /**
     * Sorted copy of BondTypes.additional from the last fillList call, shared by every caller. It
     * is null until fillList has run, so an earlier entryAt call throws NullPointerException.
     */
    private static ArrayList entries;
    private final ButtonGroup group;
    /**
     * Always the same object as this; it is set first in the constructor.
     */
    final SymbolsPanel self;
    /**
     * Placed only in group and not added to any panel in this class. insertSymbol selects it after
     * text has been inserted into the editor.
     */
    final JToggleButton toggle;
    /**
     * Sorted entries from the last refreshList. The list model is built by walking this list in
     * order, so element i is the entry shown in row i of list.
     */
    ArrayList filtered;
    JList list;
    /**
     * Stays null until the constructor creates it, which happens after the first refreshList; that
     * is why refreshList checks it for null.
     */
    private JTextField searchField;
    /**
     * When non-null, paint draws this text in an overlay box. It must then hold at least one
     * character, because paint reads charAt(0).
     */
    String previewText;
    /**
     * Kept as a field because paint positions the preview box relative to this pane's location.
     */
    private final JTabbedPane tabs;

    /**
     * Returns a two-element list: index 0 is the scroll pane to place in a layout and index 1 is
     * the StripedList inside it, so a caller gets both the container and the list. Filling the
     * list through fillList also replaces the static entries that entryAt reads.
     */
    public static ArrayList createListComponents() {
        StripedList list;
        (list = new StripedList()).setFixedCellHeight(22);
        fillList(list);
        ScrollPane scrollPane;
        (scrollPane = new ScrollPane(list)).setPreferredSize(new Dimension(300, 250));
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(scrollPane);
        arrayList.add(list);
        return arrayList;
    }

    /**
     * Replaces target's model with one row per BondTypes.additional entry, in the order given by
     * Collections.sort, so BondTypes must be Comparable. The sorted list is stored in entries, so
     * entryAt(i) returns the entry shown in row i. Each call replaces entries with a new sorted
     * copy.
     */
    public static void fillList(JList target) {
        DefaultListModel model = new DefaultListModel();
        Collections.sort(entries = new ArrayList(BondTypes.additional.values()));
        for (int index = 0; index < entries.size(); ++index) {
            BondTypes entry = (BondTypes)entries.get(index);
            StringBuilder builder;
            (builder = new StringBuilder("<html><table width=\"220px\"><tr><td width=\"20%\"><b>")).append(entry.getLabel());
            builder.append("</b></td><td width=\"70%\"><i><center>");
            builder.append(entry.getName());
            builder.append("</i></td><td width=\"10%\" ALIGN=RIGHT>");
            builder.append(entry.getCode());
            builder.append("</td></tr></table></html>");
            model.addElement(builder.toString());
        }
        target.setModel(model);
    }

    /**
     * The index is a row of a list filled by fillList. An index outside 0 to entries.size() - 1
     * throws IndexOutOfBoundsException from ArrayList.
     */
    public static BondTypes entryAt(int index) {
        return (BondTypes)entries.get(index);
    }

    /**
     * Builds the six tab pages in order, adds them to tabs, and places a row holding the Unicode
     * button below them; addToContent then receives the finished panel. list must exist before
     * refreshList runs, because refreshList ends with list.setModel.
     */
    public SymbolsPanel(EditorApp app) {
        super(app, 280, 220, "Symbols", "symbols");
        this.self = this;
        this.toggle = new JToggleButton();
        this.group = new ButtonGroup();
        this.group.add(this.toggle);
        JPanel content;
        (content = new JPanel(new BorderLayout())).setBackground(Color.WHITE);
        this.tabs = new JTabbedPane();
        // Value 1 is JTabbedPane.SCROLL_TAB_LAYOUT, which keeps the six tab titles on one
        // scrolling row instead of wrapping them onto several rows.
        this.tabs.setTabLayoutPolicy(1);
        this.tabs.setPreferredSize(new Dimension(270, 200));
        // titles[i] labels pages[i]. The loop that adds the tabs relies on both arrays holding six
        // items in the same order.
        String[] titles = new String[]{"Abbreviations", "Arrows", "Greek", "Letterlike Symbols", "Mathematical", "Punctuation"};
        JComponent[] pages = new JComponent[6];
        SymbolsPanel owner = this;
        JPanel abbreviationPage = new JPanel(new GridBagLayout());
        GridConstraints constraints;
        (constraints = new GridConstraints()).setPadding(0, 0);
        owner.list = new StripedList();
        owner.list.addMouseListener(new SymbolListMouseHandler(owner));
        // This first fill runs while searchField is still null, so every default and additional
        // entry is listed.
        owner.refreshList();
        ScrollPane listScroll = new ScrollPane(owner.list);
        owner.searchField = new JTextField(15);
        owner.searchField.addKeyListener(new SearchKeyHandler(owner));
        JTextField field = owner.searchField;
        // fieldConstraints and constraints name the same object. weighty and fill are therefore
        // set on that one object before the search field is added with it.
        GridConstraints fieldConstraints = constraints;
        constraints.weighty = 0.0;
        fieldConstraints.fill = 1;
        abbreviationPage.add(field, fieldConstraints);
        GridConstraints listConstraints;
        (listConstraints = constraints.nextRow()).fill = 1;
        abbreviationPage.add(listScroll, listConstraints);
        pages[0] = abbreviationPage;
        SymbolsPanel arrowOwner = this;
        JToolBar arrowBar;
        (arrowBar = new JToolBar()).setFloatable(false);
        // Eight rows of seven cells hold exactly the 56 arrow buttons added below.
        arrowBar.setLayout(new GridLayout(8, 7));
        arrowBar.setBorder(new EmptyBorder(0, 5, 0, 0));
        // Each call wraps one Symbols constant in a button bound to listMediator. GridLayout fills
        // its cells row by row, so the order of these calls is the order of the grid.
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.UPWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.DOWNWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.UP_DOWN_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW_WITH_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW_WITH_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_ARROW_WITH_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_WAVE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_WAVE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.ANTICLOCKWISE_TOP_SEMICIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.CLOCKWISE_TOP_SEMICIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.ANTICLOCKWISE_OPEN_CIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.CLOCKWISE_OPEN_CIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_HARPOON_WITH_BARB_UPWARDS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_HARPOON_WITH_BARB_DOWNWARDS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_HARPOON_WITH_BARB_UPWARDS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_HARPOON_WITH_BARB_DOWNWARDS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW_OVER_LEFTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW_OVER_RIGHTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_PAIRED_ARROWS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_PAIRED_ARROWS, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_HARPOON_OVER_RIGHTWARDS_HARPOON, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_HARPOON_OVER_LEFTWARDS_HARPOON, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_TRIPLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_TRIPLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_SQUIGGLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_SQUIGGLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_DASHED_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_DASHED_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_WHITE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW_WITH_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW_WITH_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_ARROW_WITH_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW_WITH_DOUBLE_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW_WITH_DOUBLE_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_ARROW_WITH_DOUBLE_VERTICAL_STROKE, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_OPEN_HEADED_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_OPEN_HEADED_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFT_RIGHT_OPEN_HEADED_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.ANTICLOCKWISE_GAPPED_CIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.CLOCKWISE_GAPPED_CIRCLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_LEFTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_RIGHTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_LEFT_RIGHT_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_LEFTWARDS_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_RIGHTWARDS_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_LEFT_RIGHT_DOUBLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LONG_RIGHTWARDS_SQUIGGLE_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.RIGHTWARDS_ARROW_ABOVE_SHORT_LEFTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.LEFTWARDS_ARROW_ABOVE_SHORT_RIGHTWARDS_ARROW, 12));
        arrowBar.add(arrowOwner.createNamedSymbolButton(arrowOwner.listMediator, Symbols.SHORT_RIGHTWARDS_ARROW_ABOVE_LEFTWARDS_ARROW, 12));
        pages[1] = arrowBar;
        // The Greek tab is the upper- and lower-case letter grid built by createCaseToolBar.
        pages[2] = createCaseToolBar();
        SymbolsPanel letterlikeOwner = this;
        JToolBar letterlikeBar;
        (letterlikeBar = new JToolBar()).setFloatable(false);
        // Seven rows of eight cells hold exactly the 56 buttons added below.
        letterlikeBar.setLayout(new GridLayout(7, 8));
        letterlikeBar.setBorder(new EmptyBorder(0, 5, 0, 0));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.ACCOUNT_OF, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.ADDRESSED_TO_THE_SUBJECT, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_C, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DEGREE_CELSIUS, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.CENTRE_LINE_SYMBOL, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.CARE_OF, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.CADA_UNA, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.EULER_CONSTANT, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRUPLE, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DEGREE_FAHRENHEIT, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_SMALL_G, 12));
        // HAMILTONIAN and LAGRANGIAN get fixed tooltips here naming the script letter. They appear
        // again on the Mathematical tab with their display names, so the same character has a
        // button on each tab.
        letterlikeBar.add(letterlikeOwner.createSymbolButton(letterlikeOwner.listMediator, Symbols.HAMILTONIAN.toString(), "Script Capital H", 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.BLACK_LETTER_CAPITAL_H, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_H, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.PLANCK_CONSTANT, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.PLANCK_CONSTANT_OVER_TWO_PI, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_I, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.BLACK_LETTER_CAPITAL_I, 12));
        letterlikeBar.add(letterlikeOwner.createSymbolButton(letterlikeOwner.listMediator, Symbols.LAGRANGIAN.toString(), "Script Capital L", 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_SMALL_L, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.L_B_BAR_SYMBOL, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_N, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.NUMERO_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SOUND_RECORDING_COPYRIGHT, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_P, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_P, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_Q, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_R, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.BLACK_LETTER_CAPITAL_R, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_R, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.PRESCRIPTION_TAKE, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.RESPONSE, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SERVICE_MARK, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.TELEPHONE_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.TRADE_MARK_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.VERSICLE, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.DOUBLE_STRUCK_CAPITAL_Z, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.OUNCE_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.OHM_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.INVERTED_OHM_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.BLACK_LETTER_CAPITAL_Z, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.TURNED_GREEK_SMALL_LETTER_IOTA, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.KELVIN_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.ANGSTROM_SIGN, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_B, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.BLACK_LETTER_CAPITAL_C, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.ESTIMATED_SYMBOL, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_SMALL_E, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_E, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_F, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.TURNED_CAPITAL_F, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_CAPITAL_M, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.SCRIPT_SMALL_O, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.INFORMATION_SOURCE, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.ROTATED_CAPITAL_Q, 12));
        letterlikeBar.add(letterlikeOwner.createNamedSymbolButton(letterlikeOwner.listMediator, Symbols.FACSIMILE_SIGN, 12));
        pages[3] = letterlikeBar;
        SymbolsPanel mathOwner = this;
        JToolBar mathBar;
        (mathBar = new JToolBar()).setFloatable(false);
        // Six rows of eight cells hold exactly the 48 buttons added below.
        mathBar.setLayout(new GridLayout(6, 8));
        mathBar.setBorder(new EmptyBorder(0, 5, 0, 0));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.FOR_ALL, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.THERE_EXISTS, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SUCH_THAT, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.ELEMENT_OF, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.NOT_AN_ELEMENT_OF, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CONTAINS_AS_MEMBER, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.LOGICAL_AND, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.LOGICAL_OR, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.INTERSECTION, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.UNION, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SUBSET_OF, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SUPERSET_OF, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.NOT_A_SUBSET_OF, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SUBSET_OF_OR_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SUPERSET_OF_OR_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.EMPTY_SET, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.NOT_SIGN, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.THEREFORE, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.PARTIAL_DIFFERENTIAL, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.NABLA, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.INFINITY, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.ANGLE, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.INTEGRAL, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.FUNCTION_SYMBOL, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.SQUARE_ROOT, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_PLUS, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_MINUS, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_TIMES, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_DIVISION_SLASH, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_DOT_OPERATOR, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.CIRCLED_EQUALS, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.PARALLEL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.PERPENDICULAR, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.DOT_OPERATOR, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.MIDDLE_DOT, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.ALEF_SYMBOL, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.LAGRANGIAN, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.HAMILTONIAN, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.PLUS_MINUS_SIGN, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.PROPORTIONAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.APPROXIMATELY_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.ALMOST_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.NOT_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.IDENTICAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.LESS_THAN_OR_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.GREATER_THAN_OR_EQUAL_TO, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.N_ARY_SUMMATION, 12));
        mathBar.add(mathOwner.createNamedSymbolButton(mathOwner.listMediator, Symbols.N_ARY_PRODUCT, 12));
        pages[4] = mathBar;
        SymbolsPanel punctuationOwner = this;
        JToolBar punctuationBar;
        (punctuationBar = new JToolBar()).setFloatable(false);
        // 26 buttons go into 5 rows. With a non-zero row count, GridLayout works out the columns
        // itself: (26 + 4) / 5 = 6, which leaves 4 of the 30 cells empty in the last row.
        punctuationBar.setLayout(new GridLayout(5, 6));
        punctuationBar.setBorder(new EmptyBorder(0, 5, 0, 0));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.DAGGER, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.DOUBLE_DAGGER, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.BULLET, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.TRIANGULAR_BULLET, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.HORIZONTAL_ELLIPSIS, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.PRIME, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.DOUBLE_PRIME, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.TRIPLE_PRIME, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.REFERENCE_MARK, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.INTERROBANG, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.CARET_INSERTION_POINT, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.ASTERISM, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.FRACTION_SLASH, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.PILCROW_SIGN, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.LOW_ASTERISK, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.CLOSE_UP, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.TWO_ASTERISKS_ALIGNED_VERTICALLY, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.EDITORIAL_CORONIS, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.THREE_DOT_PUNCTUATION, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.FOUR_DOT_PUNCTUATION, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.FIVE_DOT_PUNCTUATION, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.PER_MILLE_SIGN, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.PER_TEN_THOUSAND_SIGN, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.DOTTED_CROSS, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.EN_DASH, 12));
        punctuationBar.add(punctuationOwner.createNamedSymbolButton(punctuationOwner.listMediator, Symbols.EM_DASH, 12));
        pages[5] = punctuationBar;
        JComponent[] tabPages = pages;

        // Tabs are added in array order, so tab index i shows pages[i] under titles[i].
        for(int tabIndex = 0; tabIndex < 6; ++tabIndex) {
            this.tabs.addTab(titles[tabIndex], tabPages[tabIndex]);
        }

        content.add(this.tabs, "Center");
        JButton unicodeButton = new JButton("Unicode Character Selection");
        // The listener receives both this dialog and app.
        unicodeButton.addActionListener(new CharacterDialogOpener(this, app));
        JPanel buttonRow = new JPanel(new GridBagLayout());
        GridConstraints rowConstraints = new GridConstraints();
        buttonRow.add(new JLabel(), rowConstraints);
        // The button sits between two empty labels in consecutive cells of one grid bag row.
        buttonRow.add(unicodeButton, rowConstraints.nextCell());
        buttonRow.add(new JLabel(), rowConstraints.nextCell());
        content.add(buttonRow, "South");
        this.addToContent(content);
        // The content panel is passed to setOpaqueRecursive after everything else is added, so it
        // reaches every component built above.
        if (Environment.isMac) {
            SwingUtil.setOpaqueRecursive(this.contentPanel);
        }

    }

    /**
     * Lays out a button for each CaseLetter that has an upper-case form, then 24 empty cells, then
     * a button for each letter that has a lower-case form. A blank character ' ' marks a missing
     * case. These buttons use size 9, while the other tabs use 12. GridLayout with 7 rows works
     * out its own column count from the number of cells, so the 15 passed here does not set the
     * width.
     */
    private JToolBar createCaseToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.setLayout(new GridLayout(7, 15));
        bar.setBorder(new EmptyBorder(0, 5, 0, 0));

        // Upper-case letters, with an empty cell between groups
        for(int index = 0; index < CaseLetter.all().length; ++index) {
            CaseLetter letter = CaseLetter.all()[index];
            // A spacer cell goes before letter i in two cases: when it is irregular and the
            // previous letter is regular, or when it lacks one case and the previous letter has
            // both. Example: A and B are regular with both cases, and C is irregular with both
            // cases. One empty label is then added before C, and none before a following irregular
            // D that also has both cases.
            if (index > 0 && (!letter.isRegular() && CaseLetter.all()[index - 1].isRegular() || (letter.getLower() == ' ' || letter.getUpper() == ' ') && CaseLetter.all()[index - 1].getLower() != ' ' && CaseLetter.all()[index - 1].getUpper() != ' ')) {
                bar.add(new JLabel());
            }

            // A letter whose upper form is ' ' adds no button here, although a spacer may already
            // have been added for it.
            if (letter.getUpper() != ' ') {
                bar.add(this.createSymbolButton(this.listMediator, Character.toString(letter.getUpper()), "Upper Case " + letter.getName(), 9));
            }
        }

        int index;
        // 24 empty cells separate the upper-case block from the lower-case block.
        for(index = 0; index < 24; ++index) {
            bar.add(new JLabel());
        }

        // Lower-case letters, laid out the same way
        for(index = 0; index < CaseLetter.all().length; ++index) {
            CaseLetter letter = CaseLetter.all()[index];
            // The spacer rule is the same as in the upper-case loop, so both blocks break their
            // groups before the same letters.
            if (index > 0 && (!letter.isRegular() && CaseLetter.all()[index - 1].isRegular() || (letter.getLower() == ' ' || letter.getUpper() == ' ') && CaseLetter.all()[index - 1].getLower() != ' ' && CaseLetter.all()[index - 1].getUpper() != ' ')) {
                bar.add(new JLabel());
            }

            // A letter whose lower form is ' ' adds no button in this block.
            if (letter.getLower() != ' ') {
                bar.add(this.createSymbolButton(this.listMediator, Character.toString(letter.getLower()), "Lower Case " + letter.getName(), 9));
            }
        }

        return bar;
    }

    /**
     * Every symbol button is made here. Callers pass listMediator as app, and this panel is passed
     * to the button along with it.
     */
    private ToolbarButton createSymbolButton(EditorApp app, String symbol, String tooltip, int size) {
        return new SymbolButton(this, app, symbol, tooltip, size);
    }

    // The size argument is not used; named symbols always use 12
    private ToolbarButton createNamedSymbolButton(EditorApp app, Symbols symbol, int size) {
        // symbol.toString() becomes the button's text and getDisplayName() its tooltip.
        return this.createSymbolButton(app, symbol.toString(), symbol.getDisplayName(), 12);
    }

    /**
     * Empty override: the constructor builds all the content.
     */
    @Override
    public final void init() {
    }

    /**
     * After normal painting, draws previewText at 25 points in a white box with a 2-pixel black
     * outline, 5 pixels in from the top-left corner of the tab pane. When font12 can show the
     * first character, the system font is used. Otherwise dejaVuFont is derived to size 25 if the
     * Unicode font is named DejaVu, and if not, a new font is made with the Unicode font's name.
     */
    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        if (this.previewText != null) {
            Font font;
            // Only charAt(0) is tested to choose the font; the rest of the text is not checked.
            if (TextMeasure.font12.canDisplay(this.previewText.charAt(0))) {
                font = new Font(TextMeasure.systemFont.name, 0, 25);
            } else if (TextMeasure.unicodeFont.name.equals("DejaVu")) {
                font = TextMeasure.dejaVuFont.deriveFont(0, 25.0F);
            } else {
                font = new Font(TextMeasure.unicodeFont.name, 0, 25);
            }

            graphics.setFont(font);
            // The measured bounds size the box. The text starts 5 pixels inside the box's left
            // edge, so adding 10 to the width leaves 5 pixels on each side, and adding 12 to the
            // height leaves 7 pixels below the baseline.
            Dimension size = TextMetrics.shared.getTextBounds((Graphics2D)graphics, this.previewText, font);
            Graphics2D g2;
            (g2 = (Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Preview box is drawn relative to the tab pane's position within this window
            Point origin = this.tabs.getLocationOnScreen();
            Point windowOrigin = this.getLocationOnScreen();
            // Converts the tab pane's screen position into this window's coordinates. Example:
            // tabs at screen (300, 150) and the window at (280, 100) give origin (20, 50), so the
            // box's corner is at (25, 55) and the text starts at x = 30.
            origin.setLocation(origin.x - windowOrigin.x, origin.y - windowOrigin.y);
            // The old stroke is saved here and restored at the end, so later drawing with this
            // Graphics object uses the old stroke again.
            Stroke oldStroke = g2.getStroke();
            g2.setStroke(new BasicStroke(2.0F));
            g2.setColor(Color.BLACK);
            g2.drawRect(origin.x + 5, origin.y + 5, size.width + 10, size.height + 12);
            g2.setColor(Color.WHITE);
            g2.fillRect(origin.x + 5, origin.y + 5, size.width + 10, size.height + 12);
            g2.setColor(Color.BLACK);
            // drawString takes the baseline, so y is placed size.height below the 10-pixel top
            // inset to keep the glyphs inside the box.
            g2.drawString(this.previewText, origin.x + 10, origin.y + 10 + size.height);
            g2.setStroke(oldStroke);
        }

    }

    /**
     * Rebuilds list's model from BondTypes.defaults followed by BondTypes.additional. When the
     * search field exists and holds text, it keeps only entries whose lower-cased label or name
     * starts with the lower-cased text; otherwise it keeps all of them. The kept entries are
     * sorted into filtered and shown in that order.
     */
    public final void refreshList() {
        DefaultListModel model = new DefaultListModel();
        // The capacity is the combined size of both maps, which is the most the loops can add.
        this.filtered = new ArrayList(BondTypes.defaults.size() + BondTypes.additional.size());
        String text;
        Iterator iterator;
        // searchField is still null during the first call from the constructor, and an empty field
        // keeps every entry.
        if (this.searchField != null && this.searchField.getText().length() != 0) {
            // Example: typing "Ab" gives "ab". That keeps an entry labelled "ABC" or one named
            // "Abacus", but not one named "Cab", because only prefixes are compared.
            text = this.searchField.getText().toLowerCase();
            iterator = BondTypes.defaults.values().iterator();

            BondTypes entry;
            while(iterator.hasNext()) {
                entry = (BondTypes)iterator.next();
                BondTypes candidate;
                if ((candidate = entry).getLabel().toLowerCase().startsWith(text) || candidate.getName().toLowerCase().startsWith(text)) {
                    this.filtered.add(candidate);
                }
            }

            // The same prefix test is applied to the additional entries. An entry present in both
            // maps would be added twice.
            iterator = BondTypes.additional.values().iterator();

            while(iterator.hasNext()) {
                entry = (BondTypes)iterator.next();
                BondTypes candidate;
                if ((candidate = entry).getLabel().toLowerCase().startsWith(text) || candidate.getName().toLowerCase().startsWith(text)) {
                    this.filtered.add(candidate);
                }
            }
        } else {
            this.filtered.addAll(BondTypes.defaults.values());
            this.filtered.addAll(BondTypes.additional.values());
        }

        // Sorting runs after both sources are merged, so the final order comes from BondTypes'
        // compareTo alone and not from which map an entry came from.
        Collections.sort(this.filtered);
        iterator = this.filtered.iterator();

        while(iterator.hasNext()) {
            BondTypes item = (BondTypes)iterator.next();
            // Each row shows the bold label, four non-breaking spaces, and then the italic name.
            text = "<html><b>" + item.getLabel() + "</b>" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "<i>" + item.getName() + "</i></html>";
            model.addElement(text);
        }

        // Setting a new model replaces all rows at once, and JList clears the selection when its
        // model changes.
        this.list.setModel(model);
    }

    /**
     * Empty override; refreshList is the method that rebuilds the list.
     */
    @Override
    public final void refresh() {
    }

    /**
     * Returns the same text that paint draws, or null when no preview is shown.
     */
    protected final String getPreviewText() {
        return this.previewText;
    }

    /**
     * Always returns null: this dialog supplies no DrawingTransferable.
     */
    @Override
    public final DrawingTransferable getTransferable() {
        return null;
    }

    // Inserts the symbol into the text being edited, or applies it to the current tool
    static void insertSymbol(SymbolsPanel panel, String text, JToggleButton button, boolean apply) {
        // Tries three targets in order and stops at the first that takes the text: the object
        // editor's insertText, then a text buffer of the editor's current holder, then, only when
        // apply is true, the text tool. The text tool is given the symbol and made the active
        // tool, and then onUpdate is called. If insertText returns false, no holder is current and
        // apply is false, the call changes nothing.
        boolean applyNow = apply;
        JToggleButton target = null;
        String symbol = text;
        SymbolsPanel owner = panel;
        // A true result means the editor inserted the text itself, so the holder and text tool
        // steps are skipped.
        if (panel.listMediator.getObjectEditor().insertText(symbol)) {
            owner.toggle.setSelected(true);
            return;
        }
        if (owner.listMediator.getObjectEditor().getCurrent() != null) {
            TextHolder holder;
            TextBuffer buffer;
            // Active part 1 selects the holder's first text; any other value selects the second.
            if ((holder = owner.listMediator.getObjectEditor().getCurrent()).getActivePart() == 1) {
                buffer = holder.getFirstText();
            } else {
                buffer = holder.getSecondText();
            }
            buffer.insert(symbol);
            // toggle is selected only after text has been inserted into the editor or a holder.
            // The text tool step does not select it.
            owner.toggle.setSelected(true);
            return;
        }
        if (applyNow) {
            // The text tool receives the symbol before it becomes the active tool, and onUpdate on
            // listMediator runs after both steps.
            owner.listMediator.getTools().getTextTool().setText(symbol);
            owner.listMediator.getTools().setActiveTool(owner.listMediator.getTools().getTextTool());
            if (target != null) {
                target.setSelected(true);
            }
            owner.listMediator.onUpdate();
        }
    }
}
