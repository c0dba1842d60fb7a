/*
 * Builds a non-modal clipart picker: initialize() fills seven static category lists with
 * thumbnails, and each thumbnail also registers itself in allThumbnails. The constructor turns
 * every list into a wrapping panel and gives it a toggle tab in the west column. Only one category
 * panel is visible at a time, wrapped in the scroll pane held by currentView, and
 * CategorySwitchListener replaces that pane when another tab is pressed. initialize() has to run
 * before the first dialog is built, because the constructor reads the lists it fills. Closing the
 * dialog, by the window or by the Close button, gives the editor back its default tool through
 * restoreTool().
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;

public final class BioArtDialog extends ModalDialog {
  private final EditorApp context;

  /**
   * Created when this class is initialized, which happens before any ClipartThumbnail constructor
   * can reach it through BioArtDialog.svgLoader.
   */
  static final SvgLoader svgLoader = new SvgLoader();

  /**
   * The last thumbnail the user picked. The beagle thumbnail's constructor sets it first, so after
   * initialize() it already points at the Dog, and reselectCurrent() replays it.
   */
  static ClipartThumbnail selectedThumbnail;

  /** Various categories for the BioArt clipart. */
  private static ArrayList animals = new ArrayList(),
                          cells = new ArrayList(),
                          diagrams = new ArrayList(),
                          organelles = new ArrayList(),
                          organs = new ArrayList(),
                          receptors = new ArrayList(),
                          viruses = new ArrayList();

  /**
   * Every thumbnail from every category, appended by the ClipartThumbnail constructor.
   * mouseReleased walks this list to clear the old highlight, so only one thumbnail stays selected
   * across all categories.
   */
  protected static final ArrayList allThumbnails = new ArrayList();

/**
 * Each constructor call renders its SVG and appends the thumbnail to allThumbnails and to the
 * given list, so the order here is the display order within a category. Each call builds a fresh
 * set, so a second call appends a second copy of every thumbnail.
 */
public static void initialize() {
  // Animals --- 10 thumbnails.
  new ClipartThumbnail("beagle", "Dog", animals);
  new ClipartThumbnail("cat", "Cat", animals);
  new ClipartThumbnail("gorilla", "Gorilla", animals);
  new ClipartThumbnail("guinea_pig", "Guinea Pig", animals);
  new ClipartThumbnail("hamster", "Hamster", animals);
  new ClipartThumbnail("monkey", "Monkey", animals);
  new ClipartThumbnail("mouse", "Mouse", animals);
  new ClipartThumbnail("pig", "Pig", animals);
  new ClipartThumbnail("rabbit", "Rabbit", animals);
  new ClipartThumbnail("sheep", "Sheep", animals);

  // Diagrams --- 7 thumbnails.
  new ClipartThumbnail("ear_cross_section", "Ear cross section", diagrams);
  new ClipartThumbnail("eye_cross_section", "Eye cross section", diagrams);
  new ClipartThumbnail("sinus_cross_section", "Sinus cross section", diagrams);
  new ClipartThumbnail("heart_cross_section", "Heart cross section", diagrams);
  new ClipartThumbnail("kidney_cross_section", "Kidney cross section", diagrams);
  new ClipartThumbnail("skin_cross_section", "Skin cross section", diagrams);
  new ClipartThumbnail("lympth_node_cross_section", "Lymph node cross section", diagrams);

  // Receptors --- 19 thumbnails.
  new ClipartThumbnail("phospholipid_bilayer", "Lipid Bilayer", receptors);
  new ClipartThumbnail("ligand_1", "Ligand 1", receptors);
  new ClipartThumbnail("ligand_2", "Ligand 2", receptors);
  new ClipartThumbnail("ligand_3", "Ligand 3", receptors);
  new ClipartThumbnail("ligand_4", "Ligand 4", receptors);
  new ClipartThumbnail("ion_1", "Ion 1", receptors);
  new ClipartThumbnail("ion_2", "Ion 2", receptors);
  new ClipartThumbnail("ion_3", "Ion 3", receptors);
  new ClipartThumbnail("ion_4", "Ion 4", receptors);
  new ClipartThumbnail("transmembrane_receptor", "Membrane receptor", receptors);
  new ClipartThumbnail("transporter_open", "Transporter (Open)", receptors);
  new ClipartThumbnail("transporter_closed", "Transporter (Closed)", receptors);
  new ClipartThumbnail("deactivated_receptor", "Deactivated dimeric receptor", receptors);
  new ClipartThumbnail("dimerized_receptor", "Activated dimeric receptor", receptors);
  new ClipartThumbnail("g_protein_couples", "Deactivated G protein coupled receptor", receptors);
  new ClipartThumbnail("g_protein_couples_receptor_activated", "Activated G protein coupled receptor", receptors);
  new ClipartThumbnail("deactivated_g_protein", "Deactivated G protein", receptors);
  new ClipartThumbnail("alpha_sub_unit", "G protein alpha subunit", receptors);
  new ClipartThumbnail("beta_&_gamma_subunit", "G protein betta and gamma subunit", receptors);

  // Cells --- 34 thumbnails.
  new ClipartThumbnail("red_blood_cell", "Erythrocyte", cells);
  new ClipartThumbnail("t_cell", "T cell", cells);
  new ClipartThumbnail("b_cell", "B cell", cells);
  new ClipartThumbnail("plasma_cell", "Plasma cell", cells);
  new ClipartThumbnail("denditric_cell", "Dendritic cell", cells);
  new ClipartThumbnail("basophil", "Basophil", cells);
  new ClipartThumbnail("eosinophil", "Eosinophil", cells);
  new ClipartThumbnail("neutrophil", "Neutrophil", cells);
  new ClipartThumbnail("mast_cell", "Mast cell", cells);
  new ClipartThumbnail("natural_killer_cell", "Natural killer cell", cells);
  new ClipartThumbnail("macrophage", "Macrophage", cells);
  new ClipartThumbnail("epithelial_cell", "Epithelial cell", cells);
  new ClipartThumbnail("epithelial_cells", "Epithelial tissue", cells);
  new ClipartThumbnail("endothelial_cell", "Endothelial cell", cells);
  new ClipartThumbnail("endothelial_cells", "Endothelial tissue", cells);
  new ClipartThumbnail("fibroblast", "fibroblast", cells);
  new ClipartThumbnail("liver_cell", "hepatocyte", cells);
  new ClipartThumbnail("adipocyte", "Adipocyte", cells);
  new ClipartThumbnail("osteoblast_bone_building_cell", "Osteoblast", cells);
  new ClipartThumbnail("osteoclasts_bone_digestion", "Osteoclast", cells);
  new ClipartThumbnail("osteocyte_mature_bone_cell", "Osteocyte", cells);
  new ClipartThumbnail("osteogenic_stem_cell", "Osteogenic stem cell", cells);
  new ClipartThumbnail("neuron", "Neuron", cells);
  new ClipartThumbnail("cardiac_muscle_cells", "Cardiac muscle tissue", cells);
  new ClipartThumbnail("skelital_muscle_cells", "Skeletal muscle tissue", cells);
  new ClipartThumbnail("smooth_muscle_cell", "Smooth muscle cell", cells);
  new ClipartThumbnail("smooth_muscle_cells", "Smooth muscle tissue", cells);
  new ClipartThumbnail("stem_cell", "Stem Cell", cells);
  new ClipartThumbnail("blastocyst", "Blastocyst", cells);
  new ClipartThumbnail("ovum", "Ovum", cells);
  new ClipartThumbnail("ovum_cross_section", "Ovum (Cross Section)", cells);
  new ClipartThumbnail("sperm", "Sperm", cells);
  new ClipartThumbnail("sperm_cross_section", "Sperm (Cross Section)", cells);
  new ClipartThumbnail("apoptotic", "Apoptotic cell", cells);

  // Organelles --- 51 thumbnails;
  new ClipartThumbnail("animal_cell_blank", "Cell (Animal)", organelles);
  new ClipartThumbnail("plant_cell_blank", "Cell (Plant)", organelles);
  new ClipartThumbnail("amoeba_blank", "Cell (Amoeba)", organelles);
  new ClipartThumbnail("protozoa_blank_01", "Cell (Protozoa 1)", organelles);
  new ClipartThumbnail("protozoa_blank_02", "Cell (Protozoa 2)", organelles);
  new ClipartThumbnail("protozoa_blank_03", "Cell (Protozoa 3)", organelles);
  new ClipartThumbnail("protozoa_blank_04", "Cell (Protozoa 4)", organelles);
  new ClipartThumbnail("nucleus_large", "Nucleus (Large)", organelles);
  new ClipartThumbnail("nucleus_small", "Nucleus (Medium)", organelles);
  new ClipartThumbnail("small_nucleus", "Nucleus (Small)", organelles);
  new ClipartThumbnail("rough_endoplasmic_reticulum_large", "Rough endoplasmic reticulum", organelles);
  new ClipartThumbnail("smooth_endoplasmic_reticulum", "Smooth endoplasmic reticulum", organelles);
  new ClipartThumbnail("ribosome", "Ribosome", organelles);
  new ClipartThumbnail("rhibosome_dot", "Ribosome (dot)", organelles);
  new ClipartThumbnail("mitochondria", "Mitochondria", organelles);
  new ClipartThumbnail("gogi_apparatus", "Golgi Apparatus", organelles);
  new ClipartThumbnail("peroxisome_empty", "Peroxisome", organelles);
  new ClipartThumbnail("peroxisome_with_crystal", "Peroxisome with crystalline core", organelles);
  new ClipartThumbnail("centrosome", "Centrosome", organelles);
  new ClipartThumbnail("lysosome", "Lysosome", organelles);
  new ClipartThumbnail("cytoskeletal_filament", "Cytoskeletal Filament", organelles);
  new ClipartThumbnail("amyloplast", "Amyloplast", organelles);
  new ClipartThumbnail("chloroplast", "Chloroplast", organelles);
  new ClipartThumbnail("druse_crystal", "Druse Crystal", organelles);
  new ClipartThumbnail("raphide_crystal", "Raphide Crystal", organelles);
  new ClipartThumbnail("large_vaccuole", "Vacuole (Large)", organelles);
  new ClipartThumbnail("medium_vaccuole", "Vacuole (Medium)", organelles);
  new ClipartThumbnail("small_vaccuole", "Vacuole (Small)", organelles);
  new ClipartThumbnail("tiny_vaccuole", "Vacuole (Tiny)", organelles);
  new ClipartThumbnail("macronucleus", "Macronucleus", organelles);
  new ClipartThumbnail("micronucleus", "Micronucleus", organelles);
  new ClipartThumbnail("contractile_vacuole_empty_radiating_canals", "Full contractile vacuole empty radiating canals", organelles);
  new ClipartThumbnail("contractile_vacuole_with_radiating_canals", "Full contractile vacuole with radiating canals", organelles);
  new ClipartThumbnail("empty_contractile_vacuole", "Empty contractile vacuole", organelles);
  new ClipartThumbnail("contractile_vacuole_03", "Full contractile vacuole", organelles);
  new ClipartThumbnail("food_vaccuole_cross_section", "Food vacuole cross section", organelles);
  new ClipartThumbnail("intermediate_filaments", "Intermediate filaments (enlarged)", organelles);
  new ClipartThumbnail("microfilaments", "Microfilament (enlarged)", organelles);
  new ClipartThumbnail("microtubules", "Microtubules (enlarged)", organelles);
  new ClipartThumbnail("rhibosome_close_up_view", "Ribosome (enlarged)", organelles);
  new ClipartThumbnail("large_chromosome_1", "Chromosome Pair 1", organelles);
  new ClipartThumbnail("large_chromosome_2", "Chromosome Pair 2", organelles);
  new ClipartThumbnail("small_chromosome_1", "Chromosome Pair 3", organelles);
  new ClipartThumbnail("small_chromosome_2", "Chromosome Pair 4", organelles);
  new ClipartThumbnail("gene_transcription", "Gene transcription", organelles);
  new ClipartThumbnail("double_helix_dna", "DNA Segment", organelles);
  new ClipartThumbnail("single_stranded_helix", "DNA Segment Single Strand", organelles);
  new ClipartThumbnail("antibodies", "Antibody", organelles);
  new ClipartThumbnail("cyclodextrin", "Cyclodextrin", organelles);
  new ClipartThumbnail("micro_tubule_end_view", "Microtubule (End)", organelles);
  new ClipartThumbnail("micro_tubule_side_view", "Microtubule (Side)", organelles);

  // Viruses and bacteria --- 8 thumbnails.
  new ClipartThumbnail("virus", "Virus 1", viruses);
  new ClipartThumbnail("virus_cross_section", "Virus cross section", viruses);
  new ClipartThumbnail("bacteriophage", "Virus 2", viruses);
  new ClipartThumbnail("coccabacillus", "Coccobacillus", viruses);
  new ClipartThumbnail("coccus", "Coccus", viruses);
  new ClipartThumbnail("spirillum", "Spirillum", viruses);
  new ClipartThumbnail("spirochete", "Spirochete", viruses);
  new ClipartThumbnail("vibrio", "Vibrio", viruses);

  // Organs --- 24 thumbnails;
  new ClipartThumbnail("man_blank", "Male Silhouette", organs);
  new ClipartThumbnail("woman_blank", "Female Silhouette", organs);
  new ClipartThumbnail("brain", "Brain", organs);
  new ClipartThumbnail("ear", "Ear", organs);
  new ClipartThumbnail("nose", "Nose", organs);
  new ClipartThumbnail("mouth", "Mouth", organs);
  new ClipartThumbnail("thyroid_gland", "Thyroid Gland", organs);
  new ClipartThumbnail("esophagus", "Esophagus", organs);
  new ClipartThumbnail("trachaea", "Trachaea", organs);
  new ClipartThumbnail("heart", "Heart", organs);
  new ClipartThumbnail("lungs", "Lungs", organs);
  new ClipartThumbnail("stomach", "Stomach", organs);
  new ClipartThumbnail("liver", "Liver", organs);
  new ClipartThumbnail("gall_bladder", "Gall Bladder", organs);
  new ClipartThumbnail("pancreas", "Pancreas", organs);
  new ClipartThumbnail("kidneys", "Kidneys", organs);
  new ClipartThumbnail("adrenal_glands", "Adrenal Glands", organs);
  new ClipartThumbnail("spleen", "Spleen", organs);
  new ClipartThumbnail("small_intestine", "Small Intestine", organs);
  new ClipartThumbnail("large_intestine", "Large Intestine", organs);
  new ClipartThumbnail("veriform_appendix", "Veriform Appendix", organs);
  new ClipartThumbnail("bladder", "Bladder", organs);
  new ClipartThumbnail("male_reproductive_system", "Testes", organs);
  new ClipartThumbnail("uterus", "Uterus", organs);
}

  /**
   * Puts the category's thumbnails into a wrapping panel, makes a toggle tab for it in parent and
   * joins the tab to group, so only one tab is selected at a time. The thumbnails are static Swing
   * components, so adding them here moves them out of any panel built by an earlier dialog. The
   * first call, made while parent is still empty, also installs its panel as the visible view.
   */
  private void addCategory(JPanel parent, String iconFileName, String description, ArrayList category, ButtonGroup group) {
    JPanel categoryPanel = new JPanel(new WrapLayout());

    Iterator it = category.iterator();

    ClipartThumbnail thumb;
    while(it.hasNext()) {
      categoryPanel.add(thumb = (ClipartThumbnail)it.next());
      // Each thumbnail needs the editor set before its mouseReleased can reach the tools.
      thumb.setContext(context);
      // Highlights the thumbnail whose image matches the clipart tool's current path, so reopening
      // the dialog shows the clipart already in use.
      thumb.selected = (thumb.imagePath.equals(context.getTools().getClipartTool().getImagePath()));
    }

    SwingUtil.setOpaqueRecursive(categoryPanel);

    // The tab icon is rendered at 48 by 24 logical pixels, multiplied by the screen factor. At a
    // scale of 1.5 that gives round(72.0) = 72 by round(36.0) = 36.
    int size = 48, halfSize = 24;
    if(Environment.screenScale != 1) {
      size = (int)Math.round(((double)size * Environment.screenScale));
      halfSize = (int)Math.round(((double)halfSize * Environment.screenScale));
    }

    // Tab icons come from the same folder as the thumbnails, so any thumbnail's file name can
    // serve as a tab icon.
    JToggleButton button = new JToggleButton(new ScaledIcon(svgLoader.render("materials/bioart/" + iconFileName + ".svg", size, halfSize)));
    group.add(button);
    button.setPreferredSize(new Dimension(70, 45));
    button.setFocusable(false);
    ToggleButtonUI ui = new ToggleButtonUI();
    ui.setTitle(description);
    button.setUI(ui);

    if(Environment.isLinux) {
      button.setBorder(null);
      button.setBackground(null);
    }

    // The button text is a single space, centred below the icon in a 10-point font. The category
    // name reaches the button only through the UI's setTitle.
    button.setText(" ");
    button.setHorizontalTextPosition(JButton.CENTER);
    button.setVerticalTextPosition(JButton.BOTTOM);
    Font f = button.getFont();
    button.setFont(f.deriveFont(10f));

    if(this.getComponentCount() == 0)
      button.setSelected(true);

    // The listener gets this dialog both as owner and as container, so a tab press swaps the
    // centre of this dialog.
    button.addActionListener(new CategorySwitchListener(this, categoryPanel, this));

    JComponent view;
    // parent gains its first component only at the end of this method, so only the first call
    // enters here. The constructor's call order therefore decides which category shows on opening.
    if(parent.getComponentCount() == 0) {
      button.setSelected(true);
      // With the horizontal bar turned off, the panel's rows are held to the visible width and
      // only vertical scrolling remains.
      currentView = view = new ScrollPane(categoryPanel);
      ((ScrollPane)view).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      ((ScrollPane)view).setBorder(null);
      this.add(view, BorderLayout.CENTER);
      SwingUtil.setOpaqueRecursive(view);
    }

    parent.add(button);

    panels.add(categoryPanel);
  }

  /**
   * The scroll pane now in the centre. CategorySwitchListener reads it to ignore a repeat press
   * and replaces it when the tab changes.
   */
  Component currentView;

  private final ArrayList panels = new ArrayList();

  /**
   * Lays out the hint on top, the tab column on the west, the first category in the centre and the
   * Close row at the bottom, then shows itself. If initialize() has not run, every category list
   * is empty and so is every tab's panel.
   */
  public BioArtDialog(EditorApp context) {
    super(context.getWindows().getMainFrame(), "BioArt");

    this.context = context;

    // Non-modal, so the main frame stays usable for placing the clipart chosen here.
    this.setModal(false);
    this.setResizable(true);

    JComponent mainPanel = this.getMainPanel();

    JLabel shiftToFlip = new JLabel("<html><nobr>Hold down the <em>shift</em> key when placing to flip.</nobr></html>");
    shiftToFlip.setBorder(BorderFactory.createEmptyBorder(5, 85, 5, 5));
    mainPanel.add(shiftToFlip, BorderLayout.NORTH);

    JPanel vPanel = new EdgeLinePanel(this, new ColumnLayout(5, 1));
    vPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
    vPanel.setBackground(Color.WHITE);
    this.add(vPanel, BorderLayout.WEST);

    ButtonGroup tabs = new ButtonGroup();

    // The call order sets the tab order from top to bottom, and Animals, added first, is the
    // category shown on opening.
    this.addCategory(vPanel, "beagle", "Animals", animals, tabs);
    this.addCategory(vPanel, "animal_cell_blank", "Cells", cells, tabs);
    this.addCategory(vPanel, "eye_cross_section", "Diagrams", diagrams, tabs);
    this.addCategory(vPanel, "virus", "Virus/Bacteria", viruses, tabs);
    this.addCategory(vPanel, "large_chromosome_1", "Organelles", organelles, tabs);
    this.addCategory(vPanel, "heart", "Organs", organs, tabs);
    this.addCategory(vPanel, "transporter_open", "Receptors", receptors, tabs);
    
    JButton closeButton = new JButton("Close");
    // Close goes through DialogCloseListener, which restores the default tool itself, because
    // dispose() does not fire windowClosing.
    closeButton.addActionListener(new DialogCloseListener(this, this));

    mainPanel.add(SwingUtil.createPanel(new Component[] {closeButton},
                                          new Component[] {new JLabel("<html><small>Copyright &copy; 2011-"
                                                                		 + Calendar.getInstance().get(Calendar.YEAR)
                                                                		 + " Example Software Co. All rights reserved.</small></html>")}),
	                      BorderLayout.SOUTH);
    
	// Base size is 430 by 440. On Windows it grows by 40 and 20, to 470 by 460.
	int sizeX = 430;
	int sizeY = 440;
	
	if (Environment.isWindows){
		sizeX += 40;
		sizeY += 20;
	}

    this.setPreferredSize(new Dimension(sizeX, sizeY));

    // Shown from inside the constructor, so creating the dialog is enough to open it.
    this.setVisible(true);
    vPanel.setOpaque(true);
  }

  /**
   * Switches the editor back to its default tool and selects the matching toolbar button, so the
   * toolbar no longer shows the clipart tool as active.
   */
  final void restoreTool() {
    context.getTools().setActiveTool(context.getTools().getDefaultTool());

    context.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
  }

  /**
   * Only the window's close box runs this; the Close button reaches restoreTool() through
   * DialogCloseListener instead.
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    this.restoreTool();
  }

  /**
   * Replays the last choice by calling mouseReleased, which ignores its event, so null is passed.
   * The thumbnail must already have its context from addCategory before the replay can reach the
   * editor's tools.
   */
  public static void reselectCurrent() {
    if(selectedThumbnail != null)
      selectedThumbnail.mouseReleased(null);
  }
}
