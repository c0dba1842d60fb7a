package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Toolbar button that edits one query option class. The dialog and the option set are static, so
 * every editor shares one dialog and one SmartsExpression, which holds at most one option per
 * editor class.
 */
public abstract class QueryAttributeEditor extends ToolbarButton
{
    // query input dialog
    public static JDialog dialog;

    // query options
    public static final SmartsExpression values = new SmartsExpression();

    // member variables
    private static final Font labelFont = Preferences.font10.deriveFont(Font.BOLD);
    private static final Color textColor = new Color(42, 23, 255);
    private final String symbol;
    private final JLabel descriptionLabel;
    private final JButton setButton = new JButton("Set");
    private final JButton removeButton = new JButton("Remove");
    private final JButton cancelButton = new JButton("Cancel");
    private final JCheckBox notCheckBox = new JCheckBox("NOT");
    /**
     * Remove and Set sit in the first group; NOT and Cancel sit in the second.
     */
    private final JPanel buttonPanel = SwingUtil.createColoredPanel(new Component[]{QueryAttributeEditor.this.removeButton, QueryAttributeEditor.this.setButton}, new Component[]{QueryAttributeEditor.this.notCheckBox, QueryAttributeEditor.this.cancelButton}, Color.RED);
    /**
     * Drawn as a grey overlay by paintComponent. The set and remove listeners set and clear it.
     */
    boolean highlighted;
    final QueryAttributeEditor self = this;
    private JTextField valueField;
    private JPanel inputPanel;

    // construction
    public QueryAttributeEditor(EditorApp context, String symbol, String description)
    {
        super(context);

        // initialize
        this.symbol = symbol;
        this.setActionEnabled(false);

        // description panel
        this.descriptionLabel = new JLabel("<html><table width=400><td>" + description + "</td></table></html>");

        // create the shared query input dialog
        if (dialog == null)
        {
            // create the dialog
            dialog = new QueryOptionsDialog(this, context.getMainWindow().getFrame(), "Query Options");
            // Only the first editor constructed creates the dialog, and the dialog keeps that
            // editor. Undecorated, so the custom border paint is its only frame.
            dialog.setUndecorated(true);
        }

        // action listeners
        this.setButton.addActionListener(new SetQueryListener(this));
        this.removeButton.addActionListener(new RemoveQueryListener(this));
        this.cancelButton.addActionListener(new CancelQueryListener(this));
    }

    // symbol drawing routine
    protected final void drawSymbol(Graphics2D graphics)
    {
        // set the rendering font
        graphics.setFont(labelFont);

        // compute the string width
        Dimension size = TextMeasure.TextMetrics.measure(graphics, this.symbol, labelFont);

        // draw the symbol
        graphics.drawString(this.symbol, (int) Math.round(10 - size.getWidth() / 2), 8);

        // set the drawing settings for the icon
        graphics.setStroke(new BasicStroke(1.0F));
        // The symbol is drawn centred on x = 10 in the current colour. A 6-pixel-wide symbol
        // starts at x = 7. The stroke and colour set here apply to the lines that subclasses draw
        // after this call.
        graphics.setColor(textColor);
    }

    // constructing the input panel
    @Override
	public final void onAction()
    {
        // get the dialog component
        JDialog dialog = QueryAttributeEditor.dialog;
        QueryAttributeEditor parent = this;

        // create the actual panel
        JPanel panel = new QueryDialogPanel(parent);
        // The content pane is rebuilt on every open because all editors share the one dialog.
        panel.setLayout(new BorderLayout());
        panel.add(parent.descriptionLabel, BorderLayout.NORTH);
        panel.add(parent.getInputPanel(), BorderLayout.CENTER);
        panel.add(parent.buttonPanel, BorderLayout.SOUTH);
        dialog.setContentPane(panel);

        // adjust the layout
        QueryAttributeEditor.dialog.pack();

        // set the dialog location
        parent = this;
        // The dialog is packed first because its size sets the location. It is centred over the
        // button with its bottom edge 1 pixel above the button's top. When the button is not
        // displayable, the previous location is kept.
        if (parent.isDisplayable())
        {
            // get the location of the button on screen
            Point location = parent.getLocationOnScreen();

            // set the new location of the dialog
            QueryAttributeEditor.dialog.setLocation(location.x + parent.getWidth() / 2 - QueryAttributeEditor.dialog.getWidth() / 2, location.y - QueryAttributeEditor.dialog.getHeight() - 1);
        }

        // enable or disable the remove button
        OptionSettings found = null;
        for (Iterator iter = QueryAttributeEditor.values.iterator(); iter.hasNext(); )
        {
            // get the option
            OptionSettings option = (OptionSettings) iter.next();

            // find the option
            if (option.getClass() == this.getEditorClass())
            {
                found = option;
                break;
            }
        }

        // set the button states
        this.removeButton.setEnabled(found != null && this instanceof AtomTypeOptions == false && this instanceof BondOrderOptions == false);
        this.notCheckBox.setSelected(found != null && found.isNegated());

        // update the dialog
        QueryAttributeEditor.dialog.repaint();
        QueryAttributeEditor.dialog.setVisible(true);
    }

    // get the associated option class
    public abstract Class getEditorClass();

    // input panel methods
    protected abstract OptionSettings createValue();

    /**
     * Returns null when createValue rejected the input. NOT is only ever set on the option here,
     * never cleared.
     */
    public final OptionSettings readValue()
    {
        // create the option
        OptionSettings option = this.createValue();

        // add the current NOT setting
        if (option != null && this.notCheckBox.isSelected() == true)
            option.setNegated(true);

        // return
        return option;
    }

    // editor input panel
    public abstract JPanel getInputPanel();

    /**
     * The form is built on the first call only. The text field is refilled on every call from the
     * stored option of this class, and is empty when there is none.
     */
    protected final JPanel buildInputPanel()
    {
        // create the form only once
        if (this.inputPanel == null)
        {
            // create a panel with a grid bag layout
            this.inputPanel = new JPanel(new GridBagLayout());

            //  create grid bag constraints for the panel
            GridConstraints constraints = new GridConstraints();

            // layout
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            // Accepted input is a single value, a range, or a comma-separated list of these.
            this.inputPanel.add(new JLabel("<html><table width=300><tr><td>Enter a value or range for this query attribute. For instance:<br><br><center><strong>2</strong> or <strong>1-3</strong> or <strong>-1,1</strong> or <strong>1,3-4</strong></center></td></tr></table></html>"), constraints);
            GridConstraints labelConstraints = constraints.nextRow();
            labelConstraints.anchor = GridBagConstraints.LINE_END;
            this.inputPanel.add(new JLabel(this.symbol + "="), labelConstraints);
            this.valueField = new JTextField(20);
            GridConstraints fieldConstraints = constraints.nextCell();
            fieldConstraints.anchor = GridBagConstraints.LINE_START;
            this.inputPanel.add(this.valueField, fieldConstraints);
        }

        // update the field contents
        OptionSettings found = null;
        Class classType = this.getEditorClass();
        for (Iterator iter = QueryAttributeEditor.values.iterator(); iter.hasNext(); )
        {
            // get the option
            OptionSettings option = (OptionSettings) iter.next();

            // find the option
            if (option.getClass() == classType)
            {
                found = option;
                break;
            }
        }

        // initialize the contents of the text box
        if (found == null)
            this.valueField.setText("");
        else
            this.valueField.setText(found.getValueText());

        // return the panel
        return this.inputPanel;
    }

    // component hover notification methods
    @Override
	protected void paintComponent(Graphics graphics)
    {
        // standard painting
        super.paintComponent(graphics);

        // hover painting on top of regular drawing
        if (this.highlighted)
        {
            // set rendering options
            Graphics2D g = (Graphics2D) graphics;
            g.setStroke(new BasicStroke(1.0F));

            // translucent fill
            graphics.setColor(new Color(100, 100, 100, 50));
            // The overlay and border are inset by 1 pixel on each side.
            graphics.fillRect(1, 1, this.getWidth() - 2, this.getHeight() - 2);

            // border
            graphics.setColor(new Color(180, 180, 180));
            graphics.drawRect(1, 1, this.getWidth() - 3, this.getHeight() - 3);
        }
    }

    // mutators
    public final void setHighlighted(boolean value)
    {
        this.highlighted = value;
    }

    // input validation methods
    protected final boolean parseInput(OptionSettings option)
    {
        // get the input text
        String input = this.valueField.getText().trim();

        // no empty input
        if (input.length() == 0)
        {
            // Input is trimmed first, so whitespace-only text is rejected here. The warning is
            // shown and false returned without calling parse.
            MessageDialog alert = new MessageDialog(MessageType.WARNING, new DialogMessage("Query Warning", "Please input a value for this query attribute variable."), this.actionMediator.getWindows().getFrame(), null);
            alert.initialize();
            return false;
        }

        // parse the range
        try
        {
            // parse the range
            option.parse(input);
        }
        catch (Exception exception)
        {
            // Any exception thrown by parse is reported as a bad range.
            MessageDialog alert = new MessageDialog(MessageType.WARNING, new DialogMessage("Query Warning", "Unable to parse this input range. Please correct the values and try again."), this.actionMediator.getWindows().getFrame(), null);
            alert.initialize();
            return false;
        }
        return true;
    }
}
