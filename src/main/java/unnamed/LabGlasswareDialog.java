/*
 * Builds a non-modal picker dialog that offers laboratory glassware, appliances and safety symbols
 * as clip-art items, grouped into categories. The static initialize method fills one static list
 * per category with LabItem entries, and it must run before any dialog is built because the
 * constructor reads those lists. The constructor assigns the editor context first, builds a left
 * column of toggle buttons, and calls addCategory once per list. addCategory places the list's
 * items in a wrapping pane, marks the one matching the clip-art tool's item id, and gives the
 * category button its own pane through a PickerSwitchListener. Closing the window puts the editor
 * back on its default tool, and releaseSelection lets other code end a pending press on the static
 * activeItem.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

/**
 * Declared as a ModalDialog subclass, but the constructor turns modality off. State is split two
 * ways: the category lists, svgLoader and activeItem are static and shared by every instance,
 * while itemPanels, itemScroll and context belong to one dialog.
 */
public final class LabGlasswareDialog extends ModalDialog
{

    /**
     * Only the window-close event resets the tool here; the Close button is wired to a separate
     * PickerCloseListener in the constructor.
     */
    @Override
	public final void windowClosing(WindowEvent event) {
		resetSelection();	
	}


	/**
	 * One loader serves every dialog and every category icon, so the icons are rendered through a
	 * single shared instance.
	 */
	static final SvgLoader svgLoader = new SvgLoader();
	/**
	 * Static and shared across dialogs; no code in this class assigns it. It is read only by
	 * releaseSelection, where null means there is no item to release.
	 */
	static LabItem activeItem;

	/**
	 * Adds one category: an item pane, a toggle button in leftPane, and an entry in itemPanels. It
	 * needs this.context to be set already, and it expects leftPane to hold no components before
	 * the first call, because that emptiness is how the first category is detected. The pane is
	 * filled directly from catGroup, so an empty list gives a button with an empty pane. Any
	 * element that is not a LabItem makes the cast in the loop throw ClassCastException.
	 */
	private void addCategory(JPanel leftPane, String toggleButtonIcon, String toggleButtonText, ArrayList catGroup, ButtonGroup buttonGroup)
	{
    	//Build a pane to hold the items
    	JPanel itemPane = new JPanel(new WrapLayout());
    	
    	// The lists are raw, so each element arrives as Object and is cast before use.
    	for (Iterator it = catGroup.iterator(); it.hasNext();) {
    		LabItem item = (LabItem) it.next();
            // A Swing component belongs to one container at a time. The lists are static, so
            // building another dialog moves these same item objects into that dialog's panes.
            itemPane.add(item);
            // Relies on the constructor storing context before it calls addCategory; if that order
            // were reversed, context would be null and the getTools call below would throw.
            item.setContext(this.context);
            // The selected flag is recomputed every time a dialog is built. Only the item whose id
            // equals the clip-art tool's current item id is marked. If that tool reports null,
            // String.equals returns false for every item, so none is marked.
            item.selected = item.id.equals(this.context.getTools().getClipartTool().getItemId());
    	}

        // Runs after the loop, so the items are already inside itemPane when it runs.
        SwingUtil.setOpaqueRecursive(itemPane);

        // Base icon size in unscaled pixels: 48 wide and 24 high.
        int w = 48;
        int h = 24;
        
        // Skipped when the scale is exactly 1. At a scale of 1.5 the size becomes 72 by 36. At 1.3
        // it becomes round(62.4) = 62 by round(31.2) = 31.
        if (Environment.screenScale != 1) {
	    	w = (int) Math.round((double)w * Environment.screenScale);
	    	h = (int) Math.round((double)h * Environment.screenScale);
        }
                
        // The icon name is a file stem, so "beaker" loads materials/glasswares/beaker.svg,
        // rendered at the w by h computed above.
        BufferedImage img = svgLoader.render("materials/glasswares/" + toggleButtonIcon + ".svg", w, h);
        
        JToggleButton myButton = new JToggleButton(new ScaledIcon(img));
        // The button group keeps the category toggles mutually exclusive, so selecting one clears
        // whichever was selected before.
        buttonGroup.add(myButton);
        // This size is fixed at 70 by 45 and is not multiplied by screenScale, unlike the icon.
        myButton.setPreferredSize(new Dimension(70, 45));
        // Not focusable, so clicking a category does not take keyboard focus away from the rest of
        // the dialog.
        myButton.setFocusable(false);
        
        // The title goes to the custom UI before it is installed on the button. The button's own
        // text is only the placeholder set below.
        ToggleButtonUI ui = new ToggleButtonUI();
        
        ui.setTitle(toggleButtonText);
        myButton.setUI(ui);
        
        // On Linux the border is removed. A null background makes the button inherit its parent's
        // background, which is leftPane's white.
        if (Environment.isLinux) {
        	myButton.setBorder(null);
        	myButton.setBackground(null);
        }
        
        // A one-space text, placed centered below the icon, reserves a text line under the image.
        // The 10-point font sets that line's height.
        myButton.setText(" ");
        myButton.setHorizontalTextPosition(JButton.CENTER);
        myButton.setVerticalTextPosition(JButton.BOTTOM); 
        myButton.setFont(myButton.getFont().deriveFont((float) (10)));
        
        if (this.getComponentCount() == 0) myButton.setSelected(true);
                
        // Each button gets its own listener holding this category's item pane, so a press can show
        // that pane. The dialog is passed for both of the listener's dialog arguments.
        myButton.addActionListener(new PickerSwitchListener(this, itemPane, this));

        // The first category also creates the scroll pane that shows the items
        if (leftPane.getComponentCount() == 0) {
        	myButton.setSelected(true);
	    	// Only the first category's pane is wrapped and shown at first. Later panes are
	    	// reachable only through itemPanels and their own button's listener.
	    	itemScroll = new ScrollPane(itemPane);
	       	((ScrollPane) itemScroll).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    	((ScrollPane) itemScroll).setBorder(null);
	    	// The scroll pane takes the dialog's center, while leftPane holds the west side.
	    	this.add(itemScroll, BorderLayout.CENTER);
	        
	        SwingUtil.setOpaqueRecursive(itemScroll);
        }
                        
        // Buttons are appended in call order, so the constructor's order of addCategory calls is
        // the order of the column.
        leftPane.add(myButton);
        
        // Entries are added in the same order as the buttons, so index i here belongs to the i-th
        // category button.
        itemPanels.add(itemPane);
	}
	
	// Categories
	Component itemScroll;
	/**
	 * Per dialog: one item pane per category, in button order.
	 */
	private final ArrayList itemPanels = new ArrayList();
	
	protected static final ArrayList allItems = new ArrayList();
	
    /**
     * One static list per category, filled only by initialize and read by addCategory when each
     * dialog is built. All dialogs share these lists and the items in them.
     */
    private static ArrayList flasks = new ArrayList();
    private static ArrayList measuringItems = new ArrayList();
    private static ArrayList condensers = new ArrayList();
    private static ArrayList adapters = new ArrayList();
    private static ArrayList connectors = new ArrayList();
    private static ArrayList containers = new ArrayList();
    private static ArrayList funnels = new ArrayList();
    private static ArrayList otherItems = new ArrayList();
    private static ArrayList safetyItems = new ArrayList();
    private static ArrayList appliances = new ArrayList();
    private static ArrayList symbols = new ArrayList();
	
	/**
	 * Fills the category lists and must run before a LabGlasswareDialog is constructed, or every
	 * category pane comes out empty. The new objects are not kept here; addCategory later reads
	 * LabItem entries back out of the lists passed as each call's last argument. The first string
	 * is the id that addCategory compares with the clip-art tool's item id, so selection matching
	 * depends on it being spelled exactly as written.
	 */
	public static void initialize() 
	{
		// Flasks
        new LabItem("erlenmeyer_flask",                     "Erlenmeyer Flask",               flasks);
        new LabItem("filter_flask",                         "Filter Flask",                   flasks);
        new LabItem("fernback_flask",                       "Fernback Flask",                 flasks);
        new LabItem("trypsinizing_flask",                   "Trypsinizing Flask",             flasks);
        new LabItem("iodine_flask",                         "Iodine Flask",                   flasks);                                                    
        new LabItem("flat_bottom_flask",                      "Flat Bottom Flask",              flasks);
        new LabItem("round_bottom_flask",                     "Round Bottom Flask",             flasks);
        new LabItem("recovery_flask",                       "Recovery Flask",                 flasks);
        new LabItem("pear_shaped_flask",                    "Pear Shaped Flask",              flasks);
        new LabItem("schlenk_flask",                        "Schlenk Flask",                  flasks);
        new LabItem("pycnometer",                           "Pycnometer",                     flasks);
        new LabItem("volumetric_flask",                     "Volumetric Flask",               flasks);
        // The id and the text next to it need not match; this id describes a long-neck
        // round-bottom flask while the text reads Kjeldahl Flask. Matching uses the id only.
        new LabItem("round_bottom_long_neck_flask",         "Kjeldahl Flask",                 flasks);
        new LabItem("two_neck_round_bottom_flask",          "Two Neck Round Bottom Flask",    flasks);
        new LabItem("three_neck_round_bottom_flask",        "Three Neck Round Bottom Flask",  flasks);
        new LabItem("morton_flask",                         "Morton Flask",                   flasks);
        new LabItem("spinner_flask",                        "Spinner Flask",                  flasks);
        new LabItem("kuderna_danish_flask",                 "Kuderna Danish Flask",           flasks);
        // The list an entry is passed to decides its category alone, so this tube appears under
        // Flasks.
        new LabItem("kuderna_danish_tube",                  "Kuderna Danish Tube",            flasks);
        new LabItem("cylindrical_reaction_flask",           "Cylindrical Flask",              flasks);
        
        // General / Measuring Items
        new LabItem("beaker",                               "Beaker",                         measuringItems);
        new LabItem("ice_bath_small",                       "Ice Bath (Small)",               measuringItems);
        new LabItem("ice_bath_large",                       "Ice Bath (Large)",               measuringItems);
        new LabItem("fleaker",                              "Fleaker",                        measuringItems);
        new LabItem("conical_measure",                      "Conical Measure",                measuringItems);
        new LabItem("graduated_cylinder",                   "Graduated Cylinder",             measuringItems);
        // Long ids are accepted as written; only exact equality with the tool's item id matters.
        new LabItem("graduated_cylinder_with_female_adapter","Graduated Cylinder with Female Adapter", measuringItems);
        new LabItem("buret",                                "Buret",                          measuringItems);
        new LabItem("pastuer_pipet",                        "Pasteur Pipet",                  measuringItems);
        new LabItem("pipet_filler",                         "Pipet Filler",                   measuringItems);
        new LabItem("pipet_bulb",                           "Pipet Bulb",                     measuringItems);
        new LabItem("volumetric_pipet",                     "Volumetric Pipet",               measuringItems);
        new LabItem("adjustable_micro_pipet",               "Adjustable Micropipet",          measuringItems);
        new LabItem("syringe_long",                         "Syringe (Full)",                 measuringItems);
        new LabItem("syringe_medium",                       "Syringe (Half)",                 measuringItems);
        new LabItem("syringe_short",                        "Syringe (Empty)",                measuringItems);
        new LabItem("syringe_with_balloon",                 "Syringe with Balloon",           measuringItems);
        new LabItem("thermometer",                          "Thermometer",                    measuringItems);
        new LabItem("viscometer",                           "Viscometer",                     measuringItems);
        new LabItem("eudiometer",                           "Eudiometer",                     measuringItems);
        new LabItem("fermentation_tube",                    "Fermentation Tube",              measuringItems);
        new LabItem("imhoff_sedimen_cone",                  "Imhoff Sediment Cone",           measuringItems);
        
        // Columns, Condensers, Extractors
        new LabItem("air_condenser",                                "Air Condenser",                  condensers);
        new LabItem("air_condenser_with_female_adapter",            "Air Condenser (with female adapter)",    condensers);
        new LabItem("dry_ice_condenser",                            "Dry Ice Condenser",              condensers);
        new LabItem("dewar_condenser",                              "Dewar Condenser",                condensers);
        new LabItem("triple_jacket_condenser",                      "Triple Jacket Condenser",        condensers);
        new LabItem("friedrich_condenser",                          "Friedrich Condenser",            condensers);
        new LabItem("hopkins_condenser",                            "Hopkins Condenser",              condensers);
        new LabItem("coiled_reflux_condenser",                      "Coiled Reflux Condenser",        condensers);
        new LabItem("dimroth_condenser",                            "Dimroth Condenser",              condensers);
        new LabItem("allihn_condenser",                             "Allihn Condenser",               condensers);
        new LabItem("allihn_kronbitter_condenser",                  "Allihn Kronbitter Condenser",    condensers);
        new LabItem("hartzler_condenser",                           "Hartzler Condenser",             condensers);
        new LabItem("davies_condenser",                             "Davies Condenser",               condensers);
        new LabItem("graham_condenser",                             "Graham Condenser",               condensers);
        new LabItem("liebig_condenser",                             "Liebig Condenser",               condensers);
        new LabItem("west_condenser",                               "West Condenser",                 condensers);
        new LabItem("solvent_recovery_condenser",                   "Solvent Recovery Condenser",     condensers);
        new LabItem("short_condenser",                              "Short Condenser",     condensers);
        new LabItem("cold_finger_condenser",              "Cold Finger Condenser",      condensers);
        new LabItem("oldershaw_column",                             "Oldershaw Column",               condensers);
        new LabItem("vigreux_column",                               "Vigreux Column",                 condensers);
        new LabItem("snyder_column",                                "Snyder Column",                  condensers);
        new LabItem("dufton_column",                                "Dufton Column",                  condensers);
        new LabItem("hempel_column",                                "Hempel Column",                  condensers);
        new LabItem("gravity_column",                               "Gravity Column",                 condensers);
        // Here the id is chromatography_column while the text reads as a gravity column variant.
        // The two neighbouring entries share the Gravity Column wording but have distinct ids, so
        // each can still be matched on its own.
        new LabItem("chromatography_column",                        "Gravity Column (with silica gel)",  condensers);
        new LabItem("gravity_column_reservoir",                     "Gravity Column (with reservoir)",   condensers);
        // The top and bottom halves are separate entries with separate ids, so each is picked and
        // placed as its own item.
        new LabItem("soxhlet_extractor_top",                        "Soxhlet Extractor (Top)",        condensers);
        new LabItem("soxhlet_extractor_bottom",                     "Soxhlet Extractor (Bottom)",     condensers);
        new LabItem("retort",                                       "Retort",                         condensers);
        new LabItem("solid_reagent_adapter",                        "Solid Reagent Adapter",          condensers);
        new LabItem("gas_washing_bottle",                           "Gas Washing Bottle",             condensers);
        new LabItem("gas_washing_apparatus",                        "Gas Washing Apparatus",          condensers);
        new LabItem("gas_adapter",                                  "Gas Adapter",                    condensers);
        new LabItem("gas_adapter_with_spurging_bulb",               "Gas Adapter with Sparging Bulb", condensers);
        new LabItem("gas_drying_tower",                             "Gas Drying Tower",               condensers);
        new LabItem("adsorption_column",                            "Adsorption Column",              condensers);
        new LabItem("fritted_cylinder",                             "Fritted Cylinder",               condensers);
        
        // Adapters, Distillation and Collection
        new LabItem("vacuum_adapter",                                "Vacuum Adapter",                     adapters);
        new LabItem("triple_adapter",                                "Triple Adapter",                     adapters);
        // This id is also the icon name that the constructor passes for the Adapters button, so
        // the same drawing appears as the category icon and as an item in the pane.
        new LabItem("dual_parallel_adapter",                         "Claisen Adapter",                     adapters);
        new LabItem("claisen_distilling_adapter",                    "Claisen Distilling Adapter",         adapters);
        new LabItem("distilling_adapter",                            "Distilling Adapter",                 adapters);
        new LabItem("distilling_head",                                "Distilling Head",                    adapters);
        new LabItem("distilling_head_short_path",                     "Distilling Head (short path)",        adapters);
        new LabItem("distilling_head_short_path_with_vigreux",        "Distilling Head (short path Vigreux)",          adapters);
        new LabItem("distilling_receiver",                            "Distilling Receiver",                adapters);
        new LabItem("additive_adapter",                              "Additive Adapter",                   adapters);
        // Ids here mix the spellings adapter and adaptor. Each id must be matched exactly as
        // written, because the selection check uses String.equals.
        new LabItem("dual_angle_adaptor",                             "Dual Angle Adapter",                  adapters);
        new LabItem("three_way_adapter",                             "Three Way Adapter (Down Male)",                     adapters);
        new LabItem("three_way_adapter_pointing_up_male",            "Three Way Adapter (Up Male)",                    adapters);
        new LabItem("three_way_adapter_pointing_down_female",        "Three Way Adapter (Down Female)",                   adapters);
        new LabItem("three_way_adapter_pointing_up_female",          "Three Way Adapter (Up Female)",                  adapters);
        new LabItem("parallel_three_way_adapter",                    "Parallel Three Way Adapter",                  adapters);
        new LabItem("u_shaped_adapter_male",                           "U Shaped Adapter (Male)",                  adapters);
        new LabItem("u_shaped_adapter_female",                        "U Shaped Adapter (Female)",                   adapters);
        new LabItem("angle_adapter_with_delivery_tube",              "Angle Adapter with Delivery Tube",           adapters);
        new LabItem("swan_neck_adaptor",                              "Swan Neck Adapter",                   adapters);
        new LabItem("adapter_with_t_connection",                      "Adapter with T-Connection",           adapters);
        new LabItem("straight_cone_adapter",                           "Straight Cone Adapter",                  adapters);
        new LabItem("angled_cone_adapter",                           "Angled Cone Adapter",                   adapters);
        new LabItem("adapter_with_stop_cock",                        "Adapter with Stop Cock",                  adapters);
        new LabItem("expansion_adaptor",                              "Expansion Adapter",                   adapters);
        // The text reorders the words of its id, which has no effect on matching.
        new LabItem("receiver_adaptor_straight_delivery",                       "Straight Delivery Receiver Adapter",             adapters);
        new LabItem("receiver_adapter",                              "Receiver Adapter",                    adapters);
        new LabItem("receiver_adaptor_bent_with_vacuum",               "Receiver Adapter Bent with Vacuum",        adapters);
        new LabItem("receiver_adapter_plain_bend",                    "Plain Bend Receiver Adapter",             adapters);
        new LabItem("receiving_adapter_pig_type",                    "Receiving Adapter (Pig Type)",                    adapters);
        new LabItem("reduction_adaptor",                             "Reduction Adapter",                    adapters);
        new LabItem("sloping_recovery_bend",                            "Sloping Recovery Bend",                   adapters);
        new LabItem("vertical_recovery_bend",                        "Vertical Recovery Bend",                    adapters);
        new LabItem("vacuum_distilling_adapter",                     "Vacuum Distilling Adapter",                 adapters);
        new LabItem("drying_tube_straight",                          "Drying Tube",                  adapters);
        new LabItem("drying_tube_bent",                              "Drying Tube (Bent)",                  adapters);
        new LabItem("climb_guard",                                  "Climb Guard",                       adapters);
        new LabItem("splash_guard",                                  "Splash Guard",                       adapters);
        new LabItem("trap",                                          "Trap",                      adapters);
        new LabItem("thermometer_well",                               "Thermometer Well",                   adapters);
        new LabItem("mini_gas_bubbler",                                "Mini Gas Bubbler",                   adapters);
        new LabItem("gas_sampling_tube",                              "Gas Sampling Tube",                  adapters);
        new LabItem("vacuum_manifold",                                "Vacuum Manifold",                    adapters);
        new LabItem("gas_manifold",                                  "Gas Manifold",                  adapters);
        
        // Connectors
        new LabItem("double_cone_joint",                              "Double Cone Joint",                 connectors);
        new LabItem("double_socket_joint",                            "Double Socket Joint",               connectors);
        new LabItem("extension",                                     "Extension",                   connectors);
        new LabItem("offset_adapter",                                "Offset Adapter",                  connectors);
        new LabItem("female_connector",                               "Female Connector",                  connectors);
        new LabItem("male_connector",                                "Male Connector",                  connectors);
        new LabItem("joint",                                         "Joint",                   connectors);
        new LabItem("keck_clamp",                                    "Keck Clamp",                     connectors);
        new LabItem("pinch_clamp",                                   "Pinch Clamp",                    connectors);
        // The three stopper entries differ only by id suffix and text; each is a separate item.
        new LabItem("stopper",                                      "Stopper (Pennyhead)",              connectors);
        new LabItem("stopper_solid",                                 "Stopper (Rubber)",                 connectors);
        new LabItem("stopper_with_hole",                             "Stopper (Rubber with Hole)",             connectors);
        new LabItem("thermometer_adapter",                            "Thermometer Adapter",            connectors);
        new LabItem("cotton_seal",                                   "Cotton Seal",                   connectors);
        new LabItem("t_shaped_connection_tube",                      "T-shaped Connection Tube",                   connectors);
        new LabItem("u_shaped_connection_tube",                      "U-shaped Connection Tube",                   connectors);
        new LabItem("w_shaped_connection_tube",                      "W-shaped Connection Tube",                   connectors);
        new LabItem("y_shaped_connection_tube",                      "Y-shaped Connection Tube",                   connectors);
        
        // Containers
        new LabItem("jug",                                          "Jug",                            containers);
        new LabItem("dewar_flask",                                  "Dewar Flask",                    containers);
        new LabItem("soap_dispenser",                               "Soap Dispenser",                 containers);
        new LabItem("wash_bottle",                                  "Wash Bottle",                    containers);
        new LabItem("clear_wash_bottle",                            "Clear Wash Bottle",              containers);
        new LabItem("reagent_bottle_small_clear",                     "Reagent Bottle (Clear, Small)",        containers);
        new LabItem("reagent_bottle_medium_clear",                   "Reagent Bottle (Clear, Medium)",         containers);
        new LabItem("reagent_bottle_large_clear",                    "Reagent Bottle (Clear, Large)",           containers);
        new LabItem("reagent_bottle_small_amber",                   "Reagent Bottle (Amber, Small)",              containers);
        new LabItem("reagent_bottle_medium_amber",                     "Reagent Bottle (Amber, Medium)",        containers);
        new LabItem("reagent_bottle_large_amber",                        "Reagent Bottle (Amber, Large)",         containers);
        new LabItem("centrifuge_tube",                              "Centrifuge Tube",          containers);
        new LabItem("vial",                                         "Vial",                     containers);
        new LabItem("round_glass_bottle",                           "Round Glass Bottle",       containers);
        new LabItem("weathering_tube",                              "Weathering Tube",          containers);
        new LabItem("test_tube_rack",                               "Test Tube Rack",          containers);
        new LabItem("test_tube_holder",                             "Test Tube Holder", containers);
        new LabItem("test_tube",                                    "Test Tube", containers);
        new LabItem("thiele_tube",                                  "Thiele Tube", containers);
        new LabItem("thiele_dennis_tube",                           "Thiele-Dennis Tube", containers);
        
        // The Containers list continues after the blank line; every entry down to the Funnels
        // heading is passed the containers list.
        new LabItem("nmr_tube",                                     "NMR Tube", containers);
        new LabItem("tlc_developing_tank",                          "TLC Developing Tank", containers);
        new LabItem("dessicator",                                   "Dessicator", containers);
        new LabItem("mortar",                                       "Mortar", containers);
        new LabItem("pestle",                                       "Pestle", containers);
        new LabItem("capsule_porcelain",                            "Porcelain Capsule", containers);
        new LabItem("petri_dish",                                   "Petri Dish", containers);
        new LabItem("crystallizing_dish",                           "Crystallizing Dish", containers);
        new LabItem("crucible",                                     "Crucible (Plain)", containers);
        new LabItem("crucible_with_filter",                         "Gooch Crucible", containers);
        new LabItem("evaporating_dish",                             "Evaporating Dish", containers);
        new LabItem("watch_glass",                                  "Watch Glass",         containers);
        new LabItem("microtiter_plate",                             "Microtiter Plate", containers);
                
        // Funnels
        new LabItem("filter_disk",                                  "Filter Disk",                 funnels);
        new LabItem("funnel_buchner_ceramic",                       "B\u00fcchner Funnel (Ceramic)",               funnels);
        new LabItem("funnel_buchner_glass",                         "B\u00fcchner Funnel (Glass)",                 funnels);
        new LabItem("funnel_hirsch_ceramic",                        "Hirsch Funnel (Ceramic)",                    funnels);
        new LabItem("funnel_hirsch_glass",                          "Hirsch Funnel (Glass)",                    funnels);
        new LabItem("funnel_long",                                  "Funnel (Long)",                   funnels);
        new LabItem("funnel_med",                                   "Funnel (Medium)",                    funnels);
        new LabItem("funnel_short",                                 "Funnel (Short)",             funnels);
        new LabItem("angled_powder_funnel",                         "Angled Powder Funnel",             funnels);
        new LabItem("offset_funnel",                                "Offset Funnel",               funnels);
        new LabItem("thistle_tube",                                 "Thistle Tube",                    funnels);
        new LabItem("addition_funnel",                              "Addition Funnel",                  funnels);
        new LabItem("dropping_funnel",                              "Dropping Funnel",                    funnels);
        new LabItem("separatory_funnel_large",                        "Separatory Funnel (Large)",                    funnels);
        new LabItem("separatory_funnel_small",                        "Separatory Funnel (Small)",                    funnels);
        new LabItem("synthesis_vessel",                               "Synthesis Vessel",                   funnels);
        
        // Other
        new LabItem("brush",                                        "Brush",                       otherItems);
        // The three filter-paper entries share a prefix but have distinct ids, so each is matched
        // separately.
        new LabItem("filter_paper_stack",                                "Filter Paper (Stack)",               otherItems);
        new LabItem("filter_paper_individual",                                 "Filter Paper",               otherItems);
        new LabItem("filter_paper_fluted",                                   "Filter Paper (Fluted)",               otherItems);
        new LabItem("eye_dropper_empty",                              "Eye Dropper (Empty)",              otherItems);
        new LabItem("eye_dropper_full",                               "Eye Dropper (Full)",              otherItems);
        new LabItem("matchbook",                                    "Match Book",                   otherItems);
        new LabItem("match_unlit",                       "Match (Unlit)",             otherItems);
        new LabItem("match_lit",                             "Match (Lit Straight)",               otherItems);
        new LabItem("match_lit_angle",                           "Match (Lit Angle)",               otherItems);
        new LabItem("scoopula",                                     "Scoopula",               otherItems);
        new LabItem("spatula",                                       "Spatula",               otherItems);
        new LabItem("file",                                         "File",                   otherItems);
        new LabItem("forceps",                                      "Forceps",                otherItems);
        new LabItem("tongs",                                        "Tongs",                  otherItems);
        new LabItem("stir_rod",                                     "Stir Rod",                       otherItems);
        new LabItem("stir_bar_rod_large",                               "Stir Bar (Long)",            otherItems);
        new LabItem("stir_bar_rod_medium",                              "Stir Bar (Medium)",     otherItems);
        new LabItem("stir_bar_rod_small",                              "Stir Bar (Short)",        otherItems);
        new LabItem("stir_bar_teardrop",                                  "Stir Bar (Teardrop)",        otherItems);
        new LabItem("triangle_porcelain_crucible",                           "Triangle Porcelain Crucible",               otherItems);
        new LabItem("triangle_crucible_top_view",                               "Triangle Porcelain Crucible (Top)",               otherItems);
        new LabItem("wire_mesh_front_view",                                 "Wire Mesh",                   otherItems);
        new LabItem("wire_mesh_top_view",                                 "Wire Mesh (Top)",               otherItems);
        new LabItem("buret_clamp_at_an_angle",                                  "Clamp (Angle)",              otherItems);
        new LabItem("buret_clamp_facing_forward",                              "Clamp (Forward)",               otherItems);
        new LabItem("buret_clamp_horizontal",                              "Clamp (Side)",               otherItems);
        new LabItem("support_ring_angle",                                      "Support Ring (Angle)",               otherItems);
        new LabItem("support_ring_vertical",                                      "Support Ring (Forward)",               otherItems);
        new LabItem("support_ring_horizontal",                                      "Support Ring (Side)",               otherItems);
        new LabItem("dual_buret_clamp",                                       "Dual Buret Clamp",               otherItems);
        new LabItem("stand",                                       "Stand",               otherItems);
        new LabItem("tripod_tall",                                       "Tripod (Tall 1)",               otherItems);
        new LabItem("tripod_tall_alternate",                                 "Tripod (Tall 2)",               otherItems);
        new LabItem("tripod_short",                                     "Tripod (Short 1)",               otherItems);
        new LabItem("tripod_short_alternate",                                 "Tripod (Short 2)",             otherItems);
        new LabItem("laboratory_jack_down",                                    "Jack (down)",                otherItems);
        new LabItem("laboratory_jack_up",                                    "Jack (up)",                otherItems);
        new LabItem("tap_straight",                                    "Tap (Straight)",                otherItems);
        new LabItem("tap_bending_down",                                    "Tap (Bent)",                otherItems);
        // From here the text describes taps while the ids use nozzle wording; matching still goes
        // by id.
        new LabItem("dual_nozzle_opposite_sides",                                    "Tap (2 way opposite)",                otherItems);
        new LabItem("dual_nozzle_same_side",                                    "Tap (2 way same)",                otherItems);
        new LabItem("four_nozzle",                                    "Tap (4 way)",                otherItems);
        new LabItem("nozzle_switch",                                    "Nozzle Switch",                otherItems);
        new LabItem("bell_jar",                                    "Bell Jar",                otherItems);
        new LabItem("pall_ring",                                    "Pall Ring",                otherItems);
        new LabItem("rasching_ring_single_small",                                    "Rasching Ring (single hole, small)",                otherItems);
        new LabItem("rasching_ring_single_large",                                    "Rasching Ring (single hole, large)",                otherItems);
        new LabItem("rasching_ring_mult_small",                                    "Rasching Ring (multiple holes, small)",                otherItems);
        new LabItem("rasching_ring_mult_large",                                    "Rasching Ring (multiple holes, large)",                otherItems);
        new LabItem("berl_saddle_small",                                    "Berl Saddle (small)",                otherItems);
        new LabItem("berl_saddle_med",                                    "Berl Saddle (medium)",                otherItems);
        new LabItem("berl_saddle_large",                                    "Berl Saddle (large)",                otherItems);
        new LabItem("spring_closed",                                    "Spring (compressed)",                otherItems);
        new LabItem("spring_stretched",                                    "Spring (expanded)",                otherItems);
        new LabItem("gas_cylinder_gauge",                                    "Gas Cylinder Gauge",                otherItems);
        new LabItem("gas_cylinder",                                    "Gas Cylinder",                otherItems);
        // The id and the text use different words for the same entry; the id is the value the
        // selection check uses.
        new LabItem("composition_book",                                    "Notebook",                otherItems);
        new LabItem("pen",                                    "Pen",                otherItems);
        new LabItem("pencil",                                    "Pencil",                otherItems);
        
        // Safety
        new LabItem("glasses",                             "Safety Glasses",                    safetyItems);
        new LabItem("goggles",                             "Safety Goggles",                    safetyItems);
        new LabItem("gloves",                             "Gloves",                    safetyItems);
        new LabItem("disposable_glove_box",             "Disposable Glove Box",          safetyItems);
        new LabItem("ear_protection",                        "Ear Protection",                     safetyItems);
        new LabItem("face_shield",                        "Face Shield",                     safetyItems);
        new LabItem("respirator",                         "Respirator",                      safetyItems);
        new LabItem("respirator_with_shield",             "Respirator with Shield",         safetyItems);
        new LabItem("fire_extinguisher",                  "Fire Extinguisher",               safetyItems);
        new LabItem("fire_blanket",                        "Fire Blanket",                    safetyItems);
        new LabItem("eye_wash_station",                   "Eye Wash Station",                safetyItems);
        new LabItem("eye_wash_bottle",                    "Eye Wash Bottle",                safetyItems);
        new LabItem("emergency_shower",                   "Emergency Shower",                safetyItems);
        new LabItem("apron",                              "Apron",                         safetyItems);
        new LabItem("lab_coat",                           "Lab Coat",                        safetyItems);

        // Appliances
        new LabItem("lighter",                            "Lighter",                        appliances);
        new LabItem("bunsen_burner_off",                  "Bunsen Burner (Off)",            appliances);
        new LabItem("bunsen_burner_on",                   "Bunsen Burner (On)",             appliances);
        new LabItem("meker_fisher_burner_off",            "Meker Fisher Burner (Off)",      appliances);
        new LabItem("meker_fisher_burner_on",             "Meker Fisher Burner (On)",       appliances);
        new LabItem("teclu_burner_off",                   "Teclu Burner (Off)",             appliances);
        new LabItem("teclu_burner_on",                    "Teclu Burner (On)",              appliances);
        new LabItem("scale",                              "Scale",                           appliances);
        // The tipped scale has its own id next to the level one, so the two stay separately
        // selectable.
        new LabItem("scale_tipped",                       "Unbalanced Scale",                          appliances);        
        new LabItem("heating_mantle",                     "Heating Mantle",                 appliances);
        new LabItem("sand_bath",                          "Sand Bath",                      appliances);
        new LabItem("rotary_evaporator",                  "Rotary Evaporator",              appliances);
        new LabItem("oven",                               "Oven",                           appliances);
        new LabItem("digital_scale",                      "Digit Scale",                    appliances);
        new LabItem("digital_scale_with_hood",            "Digit Scale with Hood",          appliances);
        new LabItem("ph_meter",                           "pH Meter",                       appliances);
        new LabItem("hot_plate",                          "Hot Plate and Stirrer",          appliances);
        new LabItem("centrifuge",                         "Centrifuge",                     appliances);
        new LabItem("static_mixer",                         "Static Mixer",                     appliances);
        new LabItem("vortex_mixer",                         "Vortex Mixer",                     appliances);
        new LabItem("mechanical_stirrer",                 "Mechanical Stirrer",  appliances);
        new LabItem("vacuum_pump",                        "Vacuum Pump",                    appliances);
        new LabItem("kugelrohr",                        "Kugelrohr Aparatus",                    appliances);
        new LabItem("microscope",                         "Microscope",                     appliances);
        new LabItem("microscope_stereo",                  "Stereo Microscope",              appliances);
        new LabItem("microscope_slide",                   "Microscope Slide",                appliances);
        new LabItem("computer_new",                       "Computer (New)",                 appliances);
        new LabItem("computer_old",                       "Computer (Old)",                 appliances);
        new LabItem("ir_spectrometer",                    "IR Spectrometer",                appliances);
        // The text is stored exactly as written, including the space before the hyphen.
        new LabItem("gas_chromatograph",                  "Gas Chromato -graph",               appliances);
        new LabItem("nmr_spectrometer",                   "NMR Spectrometer",               appliances);
        new LabItem("glove_box",                          "Glove Box",                      appliances);
        new LabItem("fume_hood",                          "Fume Hood",                      appliances);
        
        // The symbols list has no heading comment; every entry from here to the end of the method
        // is passed symbols.
        new LabItem("poisonous_substance",                              "Poisonous Substance",                    symbols);
        new LabItem("flammable",                              "Flammable",                    symbols);
        new LabItem("oxidizers",                              "Oxidizers",                    symbols);
        new LabItem("corrosive_to_skin",                              "Corrosive to Skin",                    symbols);
        new LabItem("corrosive_to_metal",                              "Corrosive to Metal",                    symbols);
        new LabItem("environmental_toxicity",                              "Environmental Toxicity",                    symbols);
        new LabItem("general_warning",                              "General Warning",                    symbols);
        new LabItem("general_irritant",                              "General Irritant",                    symbols);
        new LabItem("danger_explosive",                              "Danger Explosive",                    symbols);
        new LabItem("toxic_or_carcinogen",                              "Toxic or Carcinogen",                    symbols);
        new LabItem("pressurized_gasses",                              "Pressurized Gasses",                    symbols);
        new LabItem("radioactive",                              "Radioactive",                    symbols);
        new LabItem("protective_clothing",                              "Protective Clothing Required",                    symbols);
        new LabItem("animal_control",                              "Animal Safety",                    symbols);
        new LabItem("electrical_hazzard",                              "Electrical Hazard",                    symbols);
        new LabItem("sharp_object",                              "Sharp Object Hazard",                    symbols);
        new LabItem("open_flame_alert",                              "Open Flame Alert",                    symbols);
        new LabItem("hazzardous_plants",                              "Dangerous Plant",                    symbols);
        new LabItem("use_eye_protection",                              "Eye Protection Required",                    symbols);
        new LabItem("thermal_safety",                              "Thermal Safety",                    symbols);
        new LabItem("biological_hazzard",                              "Biological Hazard",                    symbols);
        new LabItem("dangerous_fumes",                              "Fume Safety",                    symbols);
        new LabItem("chemical_safety",                              "Chemical Safety",                    symbols);
        new LabItem("disposal_alert",                              "Disposal Alert",                    symbols);
        new LabItem("strong_magnetic_field",                              "Strong Magnetic Field",                    symbols);
        new LabItem("low_temperature",                              "Low Temperature",                    symbols);
        new LabItem("optical_radiation",                              "Optical Radiation",                    symbols);
        new LabItem("laser_radiation",                              "Laser Radiation",                    symbols);
        new LabItem("danger_falling_objects",                              "Danger Falling Objects",                    symbols);
        new LabItem("electricity",                              "Electricity",                    symbols);
        new LabItem("cutting_hazzard",                              "Cutting Hazard",                    symbols);
        new LabItem("slippery_floor",                              "Slippery Floor",                    symbols);
        new LabItem("watch_your_step",                              "Watch Your Step",                    symbols);
        new LabItem("rotating_blade",                              "Rotating Blade",                    symbols);
        new LabItem("non_iodizing_radiation",                              "Non-iodizing Radiation",                    symbols);
        new LabItem("high_temperature",                              "High Temperature",                    symbols);
        new LabItem("danger_to_hands",                              "Danger to Hands (1)",                    symbols);
        new LabItem("danger_of_entrapment",                              "Danger of Entrapment",                    symbols);
        new LabItem("battery_hazzard",                              "Battery Hazard",                    symbols);
        new LabItem("hot_surface",                              "Hot Surface",                    symbols);
        new LabItem("rotating_parts",                              "Rotating Parts",                    symbols);
        new LabItem("danger_of_suffocation",                              "Danger of Suffocation",                    symbols);
        new LabItem("glass_hazzard",                              "Glass Hazard",                    symbols);
        new LabItem("danger_of_death",                              "Danger of Death",                    symbols);
        new LabItem("forklift_trucks",                              "Forklift Trucks",                    symbols);
        new LabItem("high_voltage",                              "High Voltage",                    symbols);
        new LabItem("danger_overhead_crane",                              "Danger Overhead Crane",                    symbols);
        // The last entry. Its text carries the (2) that pairs it with the earlier Danger to Hands
        // (1) entry, while the ids differ entirely.
        new LabItem("danger_of_entrapment_to_hands",                              "Danger to Hands(2)",                    symbols);

        
	}
	
	/**
	 * Builds the whole dialog and shows it before returning. It assumes initialize has already
	 * filled the static lists.
	 */
	public LabGlasswareDialog(EditorApp c)
	{
		// The owner frame comes from the editor's window manager.
		super(c.getWindows().getFrame(), "Laboratory Glassware");
				
		// Must come before the addCategory calls, which read context while marking the selected
		// item.
		context = c;
		// Non-modal, so the editor window stays usable while this picker is open.
		setModal(false);
		this.setResizable(true);
        final JComponent mainPanel = this.getMainPanel();
        
        // The nobr tag keeps the hint on one line inside the HTML label.
        JLabel label = new JLabel("<html><nobr>Hold down the <em>shift</em> key when placing " +
				"to flip.</nobr></html>");
        // Empty border with insets of 5 pixels, except an 85-pixel left inset.
        label.setBorder(BorderFactory.createEmptyBorder(5, 85, 5, 5));
        
        mainPanel.add(label, BorderLayout.NORTH);
        
        // Created empty before any addCategory call, which the first-category check depends on.
        final JPanel leftPane = new PickerEdgeLinePanel(this, new ColumnLayout(5, 1));
        
        leftPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
        // A background color is painted only by an opaque component; opacity is switched on after
        // the dialog is shown.
        leftPane.setBackground(Color.WHITE);
        this.add(leftPane, BorderLayout.WEST);
        // One group shared by every category button, so exactly one category stays selected at a
        // time.
        ButtonGroup buttonGroup = new ButtonGroup();
        
        // Add categories
        addCategory(leftPane, "dual_parallel_adapter",          "Adapters",     adapters,       buttonGroup);
        addCategory(leftPane, "hot_plate",                      "Appliances",   appliances,     buttonGroup);
        addCategory(leftPane, "short_condenser",                             "Columns",     condensers,       buttonGroup);
        addCategory(leftPane, "keck_clamp",                     "Connectors",   connectors,     buttonGroup);
        addCategory(leftPane, "reagent_bottle_large_amber",                    "Containers",   containers,       buttonGroup);
        addCategory(leftPane, "erlenmeyer_flask",               "Flasks",       flasks,         buttonGroup);
        addCategory(leftPane, "funnel_short",                   "Funnels",      funnels,        buttonGroup);
        addCategory(leftPane, "beaker",                         "Measure",      measuringItems, buttonGroup);
        addCategory(leftPane, "tap_straight",                         "Other",        otherItems,   buttonGroup);
        addCategory(leftPane, "goggles",                        "Safety",       safetyItems,    buttonGroup);
        addCategory(leftPane, "radioactive",                    "Symbols",      symbols,        buttonGroup);

        // The Close button closes through PickerCloseListener, not through windowClosing.
        JButton button = new JButton("Close");
        
        button.addActionListener(new PickerCloseListener(this, this));
        
        // The button and the notice label are passed as two separate component arrays. The year in
        // the notice is read from Calendar once, when the dialog is built.
        final JPanel bottomPane = SwingUtil.createPanel(new Component[] { button },
                new Component[] { new JLabel("<html><small>Copyright &copy; 2011-" +
	        		Calendar.getInstance().get(Calendar.YEAR) + " Northwind Software Co. All rights reserved.</small></html>")});
        mainPanel.add(bottomPane, BorderLayout.SOUTH);
        
        // Base size is 600 by 640; on Windows it grows by 40 and 20, giving 640 by 660.
        int width = 600, height = 640;
                	
        if (Environment.isWindows) {
        	width += 40;
        	height += 20;
        }
        
        this.setPreferredSize(new Dimension(width, height));
        // The dialog becomes visible inside the constructor, so a caller receives an instance that
        // is already on screen.
        this.setVisible(true);
        // Switched on last so that the white background set earlier is painted behind the category
        // buttons.
        leftPane.setOpaque(true);
	}

	/**
	 * Two steps: the default tool becomes the active tool, and the toolbar's default button is
	 * selected so the toolbar shows the same tool.
	 */
	final void resetSelection() {
        context.getTools().setActiveTool(context.getTools().getDefaultTool());
        context.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
	}

	/**
	 * Final and set once in the constructor. It is declared below the methods that use it, but it
	 * is assigned before any of them runs during construction.
	 */
	private final EditorApp context;
	
	/**
	 * Static, so callers need no dialog instance. Nothing happens while activeItem is null.
	 */
	public static void releaseSelection() {
		if (activeItem != null) {
			// The release is forwarded with a null event, so the item's mouseReleased is reached
			// without a real mouse event.
			activeItem.mouseReleased(null);
		}
	}
}
