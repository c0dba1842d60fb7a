/*
 * Lets the user configure a ChemDoodle web component in a modal dialog and turns that
 * configuration into an HTML script block, which can be previewed in a browser or generated
 * through the dialog's buttons. The constructor chooses the mode. The Project constructor makes a
 * 3D generator whose data is the whole scene. The EditorApp constructor makes a 2D generator whose
 * data is the first selected molecule or spectrum. showDialog lays out widgets bound to the shared
 * ToolSettings and setting fields, and listener objects receive this instance so they can call
 * back into it. generateScript reads the type box, name field, size panel, settings and spec tree
 * to write the script, and specTree must be assigned before it runs. showPreview wraps that script
 * in a temporary page that loads the local library files, then opens the page.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class WebComponentGenerator {
    /**
     * Every instance shares these two writers. generateScript uses the JSON codec for scene and
     * molecule data and the JCAMP writer for spectrum text.
     */
    private static final MoleculeJsonCodec contentSerializer = new MoleculeJsonCodec();
    private static final JcampWriter jcampWriter = new JcampWriter();
    /**
     * Only the EditorApp constructor sets this, so it is null in 3D mode. A non-null viewer is
     * what makes showDialog add the data picker row and the 2D spec tabs.
     */
    final EditorApp viewer;
    /**
     * Only the Project constructor sets this. Throughout the class, a non-null sceneHost selects
     * 3D behaviour: whole-scene content, a camera rotation matrix and the 3D spec tabs.
     */
    private final Project sceneHost;
    /**
     * Both constructors set this. showPreview uses it to find the main window frame that owns its
     * warning dialogs.
     */
    final AppLifecycle appContext;
    /**
     * Holds the visual specs that the dialog widgets edit. generateScript writes each non-default
     * one as a specs assignment. The constructor flag is true in 3D mode and false in 2D mode.
     */
    final ToolSettings settings;
    /**
     * Holds ComponentType items, plus "SEPARATOR" strings in 2D mode. generateScript and
     * showPreview cast the selected item to ComponentType.
     */
    final SeparatorComboBox typeSelector;
    final JPanel styleButtonPanel = new JPanel(new FlowLayout(0));
    private final JTextField nameField = new JTextField(12);
    /**
     * Starts as a red NONE. The 2D constructor replaces it with Molecule or Spectrum when it finds
     * usable data in the selection.
     */
    final JLabel dataLabel = new JLabel("<html><body><span style=\"color:#c10000;\">NONE</span></body></html>");
    /**
     * Supplies the width and height passed to the component constructor. Each constructor
     * overwrites these starting values from its data when it has any.
     */
    final CanvasSizePanel sizePanel = new CanvasSizePanel(200, 125, 100, 100);
    MoleculeTree treeView;
    SpecTree specTree;
    /**
     * nextFloat is in [0, 1), so the suffix runs from 0 to 99998; a draw of 0.5 gives 49999.5,
     * which truncates to 49999. The suffix is appended to the default name and to the molecule,
     * content and spectrum variable names.
     */
    private final int idSuffix = (int) (new Random().nextFloat() * 99999.0F);
    Component specScrollPane;
    /**
     * The data the script embeds in 2D mode, either a molecule or a SpectrumPlot. In 3D mode it is
     * the scene's first molecule, or null.
     */
    ChemEntity selectedObject;
    /**
     * Options for the SKETCHER options object. Each is written only when it differs from the
     * default given here, so includeToolbar and requireStartingAtom can only appear as false, and
     * the others only as true.
     */
    final BooleanSetting floatDrawTools = new BooleanSetting(false, "floatDrawTools", "");
    final BooleanSetting includeQuery = new BooleanSetting(false, "includeQuery", "");
    final BooleanSetting includeToolbar = new BooleanSetting(true, "includeToolbar", "");
    final BooleanSetting isMobile = new BooleanSetting(false, "isMobile", "");
    final BooleanSetting oneMolecule = new BooleanSetting(false, "oneMolecule", "");
    final BooleanSetting requireStartingAtom = new BooleanSetting(true, "requireStartingAtom", "");
    final BooleanSetting resizable = new BooleanSetting(false, "resizable", "");
    final BooleanSetting useServices = new BooleanSetting(false, "useServices", "");
    /**
     * When these are changed from their false default, ROTATOR and TRANSFORMER get an extra
     * trailing true argument.
     */
    final BooleanSetting rotate3D = new BooleanSetting(false, "rotate3D", "");
    final BooleanSetting transform3D = new BooleanSetting(false, "transform3D", "");
    /**
     * Extra arguments for HYPERLINK: the URL, the colour as hex and the width. All three are
     * written for every HYPERLINK component, default or not.
     */
    final StringSetting hyperURL = new StringSetting("", "hyperURL", true, "");
    final ColorSetting hyperColor = new ColorSetting(Color.BLUE, "hyperColor", "");
    private final FloatSetting hyperWidth = new FloatSetting(2.0F, "hyperWidth", "");

    /**
     * Builds the 3D generator. The scene supplies all content, so no data picker is used.
     */
    public WebComponentGenerator(Project project) {
        this.viewer = null;
        this.sceneHost = project;
        this.appContext = project;
        this.settings = new ToolSettings(true);
        this.typeSelector = new SeparatorComboBox();
        ComponentType[] types = ComponentType.all();
        int count = types.length;

        // Keeps only listed types that offer a _CANVAS_3D mode, and leaves out MOVIE_3D even
        // though it has one. This box therefore holds 3D types only and no separators.
        for (int index = 0; index < count; ++index) {
            ComponentType type = types[index];
            if (type.isListed()) {
                boolean uses3D = false;

                for (int mode = 0; mode < type.getModes().length; ++mode) {
                    if (type != ComponentType.MOVIE_3D && type.getModes()[mode] == ComponentType._CANVAS_3D) {
                        uses3D = true;
                        break;
                    }
                }

                if (uses3D) {
                    this.typeSelector.addItem(type);
                }
            }
        }

        if (project != null) {
            // Takes the first molecule of the scene, or null when there are none. The script's
            // data still comes from the whole scene, not from this object.
            this.selectedObject = project.getObjects().getMolecules().isEmpty() ? null : (ChemEntity) project.getObjects().getMolecules().get(0);
            CanvasSizePanel size = this.sizePanel;
            project.getViewHost();
            // The canvas starts at the size of the current 3D view, read from MolecularViewPanel's
            // width and height.
            int width = MolecularViewPanel.getWidth();
            project.getViewHost();
            size.setCanvasSize(width, MolecularViewPanel.getHeight());
        }

    }

    /**
     * Builds the 2D generator and takes its initial data and canvas size from the editor's current
     * selection.
     */
    public WebComponentGenerator(EditorApp editor) {
        this.viewer = editor;
        this.sceneHost = null;
        this.appContext = editor;
        this.settings = new ToolSettings(false);
        this.typeSelector = new SeparatorComboBox();
        ComponentType[] types = ComponentType.all();
        int count = types.length;

        for (int index = 0; index < count; ++index) {
            ComponentType type = types[index];
            // A separator string is inserted before OBSERVER and before PERIODIC_TABLE, whether or
            // not those types are listed, which splits the box into groups.
            if (type == ComponentType.OBSERVER || type == ComponentType.PERIODIC_TABLE) {
                this.typeSelector.addItem("SEPARATOR");
            }

            if (type.isListed()) {
                boolean only2D = true;

                // The reverse of the 3D filter: only listed types with no _CANVAS_3D mode are
                // added.
                for (int mode = 0; mode < type.getModes().length; ++mode) {
                    if (type.getModes()[mode] == ComponentType._CANVAS_3D) {
                        only2D = false;
                        break;
                    }
                }

                if (only2D) {
                    this.typeSelector.addItem(type);
                }
            }
        }

        // The name is prefilled only in 2D mode. In 3D mode the field starts empty, and
        // generateScript falls back to the same default name.
        this.nameField.setText("component" + this.idSuffix);
        // A selected molecule takes precedence over selected shapes, and among shapes the first
        // SPECTRUM found wins. With nothing usable, selectedObject stays null and the label stays
        // NONE.
        if (editor != null && editor.getUndoManager().hasSelection()) {
            if (!editor.getUndoManager().getSelectedMolecules().isEmpty()) {
                this.selectedObject = (ChemEntity) editor.getUndoManager().getSelectedMolecules().get(0);
                this.dataLabel.setText("<html><body>Molecule</body></html>");
                // The first selected molecule is cast to DrawableMolecule for its bounds. Then 30
                // is added to each rounded dimension, so a 170.4 by 95.6 box gives a 200 by 126
                // canvas.
                Rectangle2D bounds = ((DrawableMolecule) this.selectedObject).getBoundingBox();
                this.sizePanel.setCanvasSize((int) Math.round(bounds.getWidth()) + 30, (int) Math.round(bounds.getHeight()) + 30);
                // Returning here skips the shape scan, so a spectrum selected together with a
                // molecule is ignored.
                return;
            }

            if (!editor.getUndoManager().getSelectedShapes().isEmpty()) {
                for (DrawableObject shape : (ArrayList<DrawableObject>) editor.getUndoManager().getSelectedShapes()) {
                    if (shape.getType() == ShapeType.SPECTRUM) {
                        this.selectedObject = shape;
                        this.dataLabel.setText("<html><body>Spectrum</body></html>");
                        SpectrumPlot spectrum = (SpectrumPlot) this.selectedObject;
                        // The canvas matches the spectrum's rounded extent between its min and max
                        // points. The flip-X and show-Y flags are copied so the generated specs
                        // start from the plot's own settings.
                        this.sizePanel.setCanvasSize(Math.round(spectrum.getMaxPoint().x - spectrum.getMinPoint().x), Math.round(spectrum.getMaxPoint().y - spectrum.getMinPoint().y));
                        this.settings.flipXAxis().value = spectrum.isFlipXAxis();
                        this.settings.showYAxis().value = spectrum.isShowYAxis();
                        return;
                    }
                }
            }
        }

    }

    /**
     * Writes statements in a fixed order: data variable, component constructor, specs assignments,
     * spec-tree variables, bond scaling, data load, scale, 3D rotation and startAnimation. Each
     * statement therefore refers only to names declared above it, and startAnimation runs only
     * after the data has been loaded.
     */
    final String generateScript() {
        ComponentType type = (ComponentType) this.typeSelector.getSelectedItem();
        // An empty field falls back to component plus idSuffix. The same text serves as the
        // JavaScript variable name and as the id string passed to the constructor.
        String name = this.nameField.getText().length() == 0 ? "component" + this.idSuffix : this.nameField.getText();
        StringBuilder script = new StringBuilder("<script>\n");
        script.append("  // generated in ");
        script.append(ProgramInfo.current.getProductName());
        script.append(", www.");
        script.append(ProgramInfo.current.getDomain());
        script.append('\n');
        // All three names share idSuffix. The data branch below declares at most one of them, and
        // with no data it declares none.
        String moleculeVar = "molecule" + this.idSuffix;
        String contentVar = "content" + this.idSuffix;
        String spectrumVar = "spectrum" + this.idSuffix;
        // In 3D mode the whole scene, molecules and shapes together, is serialized into one
        // content variable. loadContent later reads its molecules and shapes fields.
        if (this.sceneHost != null) {
            try {
                // When serialization fails the stack trace is printed and an empty content
                // variable is declared instead, so the rest of the script is still built.
                script.append("  var ").append(contentVar).append(" = new ChemDoodle.io.JSONInterpreter().contentFrom(").append(contentSerializer.toJson(this.sceneHost.getObjects().getMolecules(), this.sceneHost.getObjects().getShapes()).toString()).append(");\n");
            } catch (ChemException e) {
                e.printStackTrace();
                script.append("  var ").append(contentVar).append(" = {molecules: [], shapes: []};\n");
            }
        } else if (this.selectedObject != null) {
            if (this.selectedObject instanceof Molecule3) {
                try {
                    // A molecule that is not already a DrawableMolecule is first converted with
                    // copyWithCoords, because the serializer takes a DrawableMolecule.
                    DrawableMolecule molecule = this.selectedObject instanceof DrawableMolecule ? (DrawableMolecule) this.selectedObject : ((Molecule3) this.selectedObject).copyWithCoords();
                    script.append("  var ").append(moleculeVar).append(" = new ChemDoodle.io.JSONInterpreter().molFrom(").append(contentSerializer.moleculeToJson(molecule).toString()).append(");\n");
                } catch (ChemException e) {
                    e.printStackTrace();
                }
            } else if (this.selectedObject instanceof SpectrumPlot) {
                SpectrumPlot spectrum = (SpectrumPlot) this.selectedObject;
                // The JCAMP writer takes a list, so the single spectrum is wrapped in a
                // one-element list.
                ArrayList spectra = new ArrayList<>(1);
                spectra.add(spectrum);
                StringWriter jcamp = new StringWriter();

                // Closing the BufferedWriter flushes its buffer into the StringWriter before
                // jcamp.toString() is read below. Errors are only printed, and whatever text was
                // already written is kept.
                try (BufferedWriter writer = new BufferedWriter(jcamp)) {
                    jcampWriter.write(writer, "", ActionKind.NONE, spectra, new DocumentProperties());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each newline becomes the two characters backslash and n, so the multi-line JCAMP
                // text fits in one single-quoted JavaScript string. The regex replacement needs
                // four backslashes in Java source to yield one literal backslash followed by n.
                script.append("  var ").append(spectrumVar).append(" = ChemDoodle.readJCAMP('").append(jcamp.toString().replaceAll("\n", "\\\\n")).append("');\n");
                script.append(spectrumVar).append(".title = '").append(spectrum.getTitle()).append("';\n");
                String xUnit;
                // A unit equal to the delta character is written as a JavaScript unicode escape
                // sequence instead of the raw character. Any other unit is copied as it is.
                if ((xUnit = spectrum.getXUnit()).equals(Character.toString(CaseLetter.DELTA.getChar()))) {
                    xUnit = "\\u03B4";
                }

                script.append(spectrumVar).append(".xUnit = '").append(xUnit).append("';\n");
                script.append(spectrumVar).append(".yUnit = '").append(spectrum.getYUnit()).append("';\n");
                // The spectrum's own X range is written, so the component opens on the same X
                // window as the plot.
                script.append(spectrumVar).append(".minX = ").append(spectrum.getXMin()).append(";\n");
                script.append(spectrumVar).append(".maxX = ").append(spectrum.getXMax()).append(";\n");
            }
        }

        // Writes the first constructor arguments: the name as a quoted id, then either the cell
        // size or the width and height. Each type-specific argument below is appended before the
        // closing parenthesis.
        script.append("  var ").append(name).append(" = new ChemDoodle.").append(type.getClassName()).append("('").append(name).append("', ");
        if (type == ComponentType.PERIODIC_TABLE) {
            // PERIODIC_TABLE takes one cell size instead of width and height, found by splitting
            // the canvas width over 18 columns: 540 gives 30, and 200 gives 11.11, which rounds to
            // 11.
            script.append(Math.round(this.sizePanel.getCanvasWidth() / 18.0F));
        } else {
            script.append(this.sizePanel.getCanvasWidth()).append(", ").append(this.sizePanel.getCanvasHeight());
        }

        switch (type) {
            case ROTATOR:
                if (!this.rotate3D.isDefault()) {
                    script.append(", true");
                }
                break;

            case TRANSFORMER:
                if (!this.transform3D.isDefault()) {
                    script.append(", true");
                }
                break;

            case HYPERLINK:
                script.append(", '").append(this.hyperURL.value).append("'");
                script.append(", '").append(new CssColor(this.hyperColor.value).toHex()).append("'");
                script.append(", ").append(this.hyperWidth.value);
                break;

            case SKETCHER: {
                // Builds an options object holding only the non-default flags. needsSeparator puts
                // ", " between entries, so floatDrawTools and isMobile on gives
                // {floatDrawTools:true, isMobile:true}, and all defaults give {}.
                script.append(", {");
                boolean needsSeparator = false;
                if (this.floatDrawTools.value) {
                    script.append("floatDrawTools:true");
                    needsSeparator = true;
                }

                if (this.includeQuery.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("includeQuery:true");
                    needsSeparator = true;
                }

                if (!this.includeToolbar.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("includeToolbar:false");
                    needsSeparator = true;
                }

                if (this.isMobile.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("isMobile:true");
                    needsSeparator = true;
                }

                if (this.oneMolecule.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("oneMolecule:true");
                    needsSeparator = true;
                }

                if (!this.requireStartingAtom.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("requireStartingAtom:false");
                    needsSeparator = true;
                }

                if (this.resizable.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    script.append("resizable:true");
                    needsSeparator = true;
                }

                if (this.useServices.value) {
                    if (needsSeparator) {
                        script.append(", ");
                    }

                    // This is the last possible entry, so needsSeparator no longer needs updating.
                    script.append("useServices:true");
                }

                script.append('}');
                break;
            }

            case EDITOR_3D:
                // EDITOR_3D always gets an empty options object.
                script.append(", {}");
                break;

            default:
                break;
        }

        script.append(");\n");

        // Each setting becomes a line of the form name.specs.settingName = value.
        for (Setting setting : (ArrayList<Setting>) this.settings.getAll()) {
            // skip settings that do not apply to the kind of data the component shows
            boolean applies = true;
            // Filters by the component's target class. Molecule components drop plots* settings,
            // spectrum components drop atoms* and bonds*, and components with no target drop all
            // three. Any other target class keeps every setting.
            if (type.getTargetClass() != DrawableMolecule.class || !setting.getName().startsWith("plots")) {
                if (type.getTargetClass() == SpectrumPlot.class && (setting.getName().startsWith("atoms") || setting.getName().startsWith("bonds"))) {
                    applies = false;
                } else if (type.getTargetClass() == null
                        && (setting.getName().startsWith("atoms") || setting.getName().startsWith("bonds") || setting.getName().startsWith("plots"))) {
                    applies = false;
                }
            } else {
                applies = false;
            }

            // Only settings changed from their default are written. bondLength and scale are left
            // out here because dedicated statements further down handle them.
            if (applies && !setting.isDefault() && setting != this.settings.bondLength() && setting != this.settings.scale()) {
                script.append("  ").append(name).append(".specs.").append(setting.getName());
                if (setting instanceof BooleanSetting) {
                    script.append(" = ").append(((BooleanSetting) setting).value);
                } else if (setting instanceof ColorSetting) {
                    // Colours are written as quoted CSS hex strings built by CssColor.
                    script.append(" = ").append("'" + new CssColor(((ColorSetting) setting).value).toHex() + "'");
                } else if (setting != this.settings.atomFontFamily() && setting != this.settings.textFontFamily()) {
                    if (setting instanceof StringSetting) {
                        script.append(" = ").append("'" + ((StringSetting) setting).value + "'");
                    } else if (setting instanceof FloatSetting) {
                        script.append(" = ").append(((FloatSetting) setting).value);
                    } else if (setting instanceof IntegerSetting) {
                        script.append(" = ").append(((IntegerSetting) setting).value);
                    } else if (setting instanceof FloatArraySetting) {
                        // The first three entries are written as an array literal, so this needs
                        // at least three values; for example, values 1, 0.5 and 0 become
                        // [1.0,0.5,0.0].
                        FloatArraySetting arraySetting = (FloatArraySetting) setting;
                        script.append(" = [").append(arraySetting.value[0]).append(',').append(arraySetting.value[1]).append(',')
                                .append(arraySetting.value[2]).append(']');
                    }
                } else {
                    // font families are arrays; only the first entry is set
                    script.append("[0] = ").append("'" + ((StringSetting) setting).value + "'");
                }

                // Every branch above ends with this semicolon.
                script.append(";\n");
            }
        }

        // Bond length is applied by rescaling the molecule variable with scaleToAverageBondLength
        // instead of through a spec. This happens only when the selected object is a
        // DrawableMolecule.
        if (!this.settings.bondLength().isDefault() && this.selectedObject instanceof DrawableMolecule) {
            script.append("  ").append(moleculeVar).append(".scaleToAverageBondLength(").append(this.settings.bondLength().value).append(");\n");
        }

        // This flag defers startAnimation so that the call is written last, after the data has
        // loaded and any repaint has run.
        boolean startAnimation = false;
        // getSelectionPaths returns null when nothing is selected, hence this check. specTree is
        // dereferenced without a check, so it must already be assigned.
        if (this.specTree.getTree().getSelectionPaths() != null) {
            TreePath[] selectionPaths = this.specTree.getTree().getSelectionPaths();
            int pathCount = selectionPaths.length;

            for (int pathIndex = 0; pathIndex < pathCount; ++pathIndex) {
                TreePath path = selectionPaths[pathIndex];
                ArrayList<TypedVariable> variables = new ArrayList<>();
                // When the last node of a path is a DynamicUtilTreeNode leaf, its user object is
                // either a Vector of variables or a single TypedVariable, and both forms are
                // handled.
                if (path.getPath()[path.getPathCount() - 1] instanceof JTree.DynamicUtilTreeNode) {
                    JTree.DynamicUtilTreeNode node = (JTree.DynamicUtilTreeNode) path.getPath()[path.getPathCount() - 1];
                    if (node.getUserObject() instanceof Vector) {
                        for (Object item : (Vector) node.getUserObject()) {
                            if (item instanceof TypedVariable) {
                                variables.add((TypedVariable) item);
                            }
                        }
                    }

                    if (node.getUserObject() instanceof TypedVariable) {
                        variables.add((TypedVariable) node.getUserObject());
                    }
                } else {
                    // Any other last node is treated as a group. Each child is cast to
                    // DynamicUtilTreeNode with a Vector user object, and every TypedVariable in
                    // those Vectors is collected, so selecting a group writes all of its
                    // variables.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPath()[path.getPathCount() - 1];

                    for (int child = 0; child < node.getChildCount(); ++child) {
                        for (Object item : (Vector) ((JTree.DynamicUtilTreeNode) node.getChildAt(child)).getUserObject()) {
                            if (item instanceof TypedVariable) {
                                variables.add((TypedVariable) item);
                            }
                        }
                    }
                }

                for (TypedVariable variable : variables) {
                    // startAnimation is never written as an assignment. It only sets the flag, so
                    // at most one startAnimation() call appears, however many selections contain
                    // it.
                    if (variable.getName().equals("startAnimation")) {
                        startAnimation = true;
                        continue;
                    }

                    // Each variable writes itself as name.declaration. Two selected paths that
                    // hold the same variable write it twice.
                    script.append("  ").append(name).append('.');
                    script.append(variable.toDeclaration()).append('\n');
                }
            }
        }

        // The data load is chosen by mode and target class. 3D loads the scene content. Molecule
        // components load the molecule variable. Spectrum components load the spectrum variable.
        // Components with no target are just repainted. For a type whose data does not match the
        // selected object, no load line is written.
        if (this.sceneHost != null) {
            script.append("  ").append(name).append(".loadContent(").append(contentVar).append(".molecules, ").append(contentVar).append(".shapes);\n");
        } else if (type.getTargetClass() == DrawableMolecule.class && this.selectedObject instanceof Molecule3) {
            // SLIDESHOW collects molecules, so it uses addMolecule; every other molecule component
            // uses loadMolecule.
            if (type != ComponentType.SLIDESHOW) {
                script.append("  ").append(name).append(".loadMolecule(").append(moleculeVar).append(");\n");
            } else {
                script.append("  ").append(name).append(".addMolecule(").append(moleculeVar).append(");\n");
            }
        } else if (type.getTargetClass() == SpectrumPlot.class && this.selectedObject instanceof SpectrumPlot) {
            script.append("  ").append(name).append(".loadSpectrum(").append(spectrumVar).append(");\n");
        } else if (type.getTargetClass() == null) {
            // Components without data are repainted so that the specs assigned above are drawn.
            script.append("  ").append(name).append(".repaint();\n");
        }

        // Scale is written after the data load and followed by its own repaint, so the loaded
        // content is redrawn at the new scale.
        if (!this.settings.scale().isDefault()) {
            script.append("  ").append(name).append(".specs.").append(this.settings.scale().getName()).append(" = ").append(this.settings.scale().value).append(";\n");
            script.append("  ").append(name).append(".repaint();\n");
        }

        // In 3D mode the component starts with the desktop view's model-view matrix, so it opens
        // at the same orientation as the scene.
        if (this.sceneHost != null) {
            this.sceneHost.getViewHost();
            CameraSettings camera = MolecularViewPanel.getCamera();
            script.append("  ").append(name).append(".rotationMatrix = ChemDoodle.lib.mat4.createFrom(");

            // The outer loop runs over columns, so the numbers are written column by column into
            // mat4.createFrom.
            for (int column = 0; column < camera.getModelView().getColumnCount(); ++column) {
                for (int row = 0; row < camera.getModelView().getRowCount(); ++row) {
                    script.append(camera.getModelView().get(row, column)).append(',');
                }
            }

            // Removes the comma left after the last number. A 4×4 matrix writes 16 numbers and 16
            // commas, and the sixteenth comma goes.
            script.delete(script.length() - 1, script.length());
            script.append(");\n");
            script.append("  ").append(name).append(".repaint();\n");
        }

        if (startAnimation) {
            // Written last, after the load, scale and rotation statements.
            script.append("  ").append(name).append(".startAnimation();\n");
        }

        script.append("</script>\n");
        return script.toString();
    }

    /**
     * Adds one captioned toggle button for a spec category to buttonPanel and group. The first
     * button added to an empty panel is selected and also creates the scroll pane that shows its
     * specs inside container at constraints. ViewSwapListener receives the specs, container and
     * constraints for every button.
     */
    private void addStyleButton(JPanel buttonPanel, String icon, String caption, JComponent specs, ButtonGroup group, JPanel container, GridConstraints constraints) {
        SwingUtil.setOpaqueRecursive(specs);
        // The icon is an SVG from the style-type images, rendered at 24 by 24, and the name passed
        // in picks the file.
        JToggleButton button = new JToggleButton(ImageFactory.renderSvgIcon("/materials/images/preferences/styletypes/" + icon + ".svg", 24, 24));
        group.add(button);
        button.setPreferredSize(new Dimension(60, 50));
        button.setFocusable(false);
        StyleToggleButtonUI ui = new StyleToggleButtonUI();
        ui.setCaption(caption);
        button.setUI(ui);
        // On Linux the border and background are cleared so only the custom UI paints the button.
        if (Environment.isLinux) {
            button.setBorder(null);
            button.setBackground(null);
        }

        // Text is a single space centred below the icon by the standard SwingConstants positions,
        // and StyleToggleButtonUI draws the caption.
        button.setText(" ");
        button.setHorizontalTextPosition(0);
        button.setVerticalTextPosition(3);
        button.setFont(button.getFont().deriveFont(10.0F));
        // The empty-panel check works only because the button has not been added yet, so only the
        // first call sees a count of zero.
        if (buttonPanel.getComponentCount() == 0) {
            button.setSelected(true);
        }

        button.addActionListener(new ViewSwapListener(this, specs, container, constraints));
        if (buttonPanel.getComponentCount() == 0) {
            button.setSelected(true);
            // Only the first button's specs get a scroll pane here. It is kept in the
            // specScrollPane field, which is passed to no listener by name, so it can be reached
            // outside this method.
            this.specScrollPane = new SpecScrollPane(specs);
            this.specScrollPane.setPreferredSize(new Dimension(100, 100));
            ((SpecScrollPane) this.specScrollPane).setHorizontalScrollBarPolicy(31);
            ((SpecScrollPane) this.specScrollPane).setBorder(null);
            container.add(this.specScrollPane, constraints);
            SwingUtil.setOpaqueRecursive(this.specScrollPane);
        }

        // Adding last keeps getComponentCount() at zero during both checks for the first call.
        buttonPanel.add(button);
    }

    /**
     * Reads the installed library's version from the second line of its script file. It returns
     * "error" when the file cannot be opened or read, when there is no second line, or when that
     * line holds no tokens.
     */
    private static String readVersion() {
        Path path = Paths.get(Environment.installDir + "resources/ChemDoodleWeb/ChemDoodleWeb.js");
        String version = "error";

        try (BufferedReader reader = Files.newBufferedReader(path)) {
            // The first line is read and discarded.
            reader.readLine();
            String line;
            // the version is the last token of the second line
            if ((line = reader.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(line);

                // Every token overwrites version, so only the last one survives; a line "a b c"
                // gives "c".
                while (tokenizer.hasMoreTokens()) {
                    version = tokenizer.nextToken();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Builds and shows the generator dialog. On the left are the type, name, size and data rows,
     * the style buttons and the spec editors; on the right is the startup-parameters panel that
     * the type listener fills; along the bottom are the action buttons.
     */
    public final void showDialog() {
        // The owner frame and title depend on mode: the editor's frame in 2D mode, the 3D view's
        // frame with " 3D" added to the title otherwise.
        ModalDialog dialog = new ModalDialog(this.sceneHost == null ? this.viewer.getWindows().getFrame() : this.sceneHost.getViewHost().getFrame(), "Generate" + (this.sceneHost == null ? "" : " 3D") + " ChemDoodle Web Component");
        JComponent content = dialog.getMainPanel();
        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridConstraints constraints = new GridConstraints();
        JPanel leftPanel = new JPanel(new GridBagLayout());
        JPanel initPanel = new JPanel(new GridBagLayout());
        constraints.gridwidth = 0;
        constraints.fill = 2;
        leftPanel.add(initPanel, constraints);
        initPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        constraints.resetPosition();
        leftPanel.setPreferredSize(new Dimension(600, 600));
        JPanel parametersPanel = new JPanel(new BorderLayout());
        parametersPanel.setBorder(new TitledBorder("Relevant Startup Parameters"));
        // The width is 600 divided by GeometryUtil.aspectRatio, rounded; a ratio of 1.5 gives 400.
        parametersPanel.setPreferredSize(new Dimension((int) Math.round(600.0D / GeometryUtil.aspectRatio), 600));
        // The listener is registered before setSelectedItem so it can react to the initial type
        // choice as well as to later ones.
        this.typeSelector.addActionListener(new TypeSelectListener(this, parametersPanel, dialog));
        // The default type is TRANSFORMER_3D in 3D mode, OBSERVER when a spectrum was picked up,
        // and VIEWER otherwise.
        this.typeSelector.setSelectedItem(this.sceneHost != null ? ComponentType.TRANSFORMER_3D : (this.selectedObject != null && this.selectedObject instanceof SpectrumPlot ? ComponentType.OBSERVER : ComponentType.VIEWER));
        constraints.gridheight = 0;
        mainPanel.add(leftPanel, constraints);
        GridConstraints cell = constraints.nextCell();
        cell.fill = 1;
        mainPanel.add(parametersPanel, cell);
        content.add(mainPanel, "Center");
        constraints.resetPosition();
        SectionHeader initHeader = new SectionHeader("Component Initialization");
        constraints.gridwidth = 0;
        constraints.fill = 2;
        initPanel.add(initHeader, constraints);
        JLabel typeLabel = new JLabel("Type:");
        cell = constraints.nextRow();
        cell.anchor = 22;
        initPanel.add(typeLabel, cell);
        cell = constraints.nextCell();
        cell.anchor = 21;
        initPanel.add(this.typeSelector, cell);
        JLabel nameLabel = new JLabel("Name:");
        cell = constraints.nextCell();
        cell.anchor = 22;
        initPanel.add(nameLabel, cell);
        cell = constraints.nextCell();
        cell.anchor = 21;
        initPanel.add(this.nameField, cell);
        cell = constraints.nextRow();
        cell.gridwidth = 0;
        initPanel.add(this.sizePanel, cell);
        // The data row with its Select button and data label exists only in 2D mode, where data
        // comes from the editor selection.
        if (this.viewer != null) {
            JPanel dataPanel = new JPanel(new FlowLayout(0));
            dataPanel.add(new JLabel("Data:"));
            JButton selectButton = new JButton("Select");
            selectButton.addActionListener(new CanvasBuildListener(this, dialog));
            dataPanel.add(selectButton);
            dataPanel.add(this.dataLabel);
            cell = constraints.nextRow();
            cell.gridwidth = 0;
            cell.fill = 2;
            initPanel.add(dataPanel, cell);
        }

        cell = constraints.nextRow();
        cell.gridwidth = 0;
        cell.fill = 2;
        cell.weighty = 0.0;
        initPanel.add(this.styleButtonPanel, cell);
        SectionHeader specsHeader = new SectionHeader("Visual Specifications");
        cell = constraints.nextRow();
        cell.gridwidth = 0;
        cell.fill = 2;
        cell.weighty = 0.0;
        initPanel.add(specsHeader, cell);
        // SpecPanel receives this generator and also serves as the button panel for addStyleButton
        // below, while leftPanel and constraints decide where the first spec scroll pane goes.
        JPanel specPanel = new SpecPanel(this, new ColumnLayout(5, 1));
        specPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
        specPanel.setBackground(Color.WHITE);
        cell = constraints.nextRow();
        cell.fill = 3;
        cell.anchor = 21;
        cell.weightx = 0.0;
        cell.ipady = 0;
        cell.ipadx = 0;
        leftPanel.add(specPanel, cell);
        constraints.nextCell().fill = 1;
        // The 2D mode uses five categories: Canvas, Atoms, Bonds, Spectra and Shapes. Each
        // category's widgets are bound directly to ToolSettings objects, so editing a widget
        // changes what generateScript writes.
        if (this.viewer != null) {
            SpecPanel styleButtons = (SpecPanel) specPanel;
            ButtonGroup group = new ButtonGroup();
            NoOpHandler canvasSpecs = new NoOpHandler();
            NoOpHandler atomSpecs = new NoOpHandler();
            NoOpHandler bondSpecs = new NoOpHandler();
            NoOpHandler spectrumSpecs = new NoOpHandler();
            NoOpHandler shapeSpecs = new NoOpHandler();
            // Canvas is added first, so its specs fill the initial scroll pane and its button
            // starts selected.
            this.addStyleButton(styleButtons, "page", "Canvas", canvasSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "atoms", "Atoms", atomSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "bonds", "Bonds", bondSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "spectra", "Spectra", spectrumSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "shapes", "Shapes", shapeSpecs, group, leftPanel, constraints);
            // Every category is filled with sections and labelled widgets, then closed with
            // finish().
            canvasSpecs.addSection("Colors");
            canvasSpecs.addLabeledComponent("Background", new ColorChooserPanel(this.settings.backgroundColor()));
            canvasSpecs.addLabeledComponent("Highlight Color", new ColorChooserPanel(this.settings.highlightColor()));
            canvasSpecs.addLabeledComponent("Selected Color", new ColorChooserPanel(this.settings.selectedColor()));
            canvasSpecs.addLabeledComponent("Preview Color", new ColorChooserPanel(this.settings.previewColor()));
            canvasSpecs.addLabeledComponent("Error Color", new ColorChooserPanel(this.settings.errorColor()));
            canvasSpecs.addSection("Transforms");
            canvasSpecs.addLabeledComponent("Scale", new SliderField(this.settings.scale(), 0, 1000, 100, "Small", "Large", 1, null, false, true));
            SliderField rotateSlider = new SliderField(this.settings.rotateAngle(), 0, 360, 45, "0", "360" + Symbols.DEGREE_SIGN, 1, null, true, false);
            rotateSlider.setHidden(true);
            canvasSpecs.addLabeledComponent("Rotate Angle", rotateSlider);
            canvasSpecs.addSection("Dimensions");
            // The bond length set here is not written as a spec; generateScript turns it into a
            // scaleToAverageBondLength call on the molecule.
            canvasSpecs.addLabeledComponent("Bond Length", new SliderField(this.settings.bondLength(), 0, 1500, 100, "Short", "Long", 10, null, false, false));
            canvasSpecs.addLabeledComponent(Symbols.ANGSTROM_SIGN.toString() + "/Bond Length",
                    new SliderField(this.settings.angstromsPerBondLength(), 0, 500, 100, "Long", "Short", 100, null, false, false));
            canvasSpecs.finish();
            atomSpecs.addSection("Colors");
            atomSpecs.addLabeledComponent("Atoms", new ColorChooserPanel(this.settings.atomColor()));
            atomSpecs.addLabeledComponent("Jmol Colors", new CheckBoxPanel(this.settings.atomJmolColors(), ""));
            atomSpecs.addLabeledComponent("PyMOL Colors", new CheckBoxPanel(this.settings.atomPymolColors(), ""));
            atomSpecs.addSection("Depiction");
            atomSpecs.addLabeledComponent("Display", new CheckBoxPanel(this.settings.atomsDisplay(), ""));
            atomSpecs.addLabeledComponent("Implicit Hydrogens", new CheckBoxPanel(this.settings.implicitHydrogens(), ""));
            atomSpecs.addLabeledComponent("Terminal Carbon Labels", new CheckBoxPanel(this.settings.terminalCarbonLabels(), ""));
            atomSpecs.addLabeledComponent("Show Hidden Carbons", new CheckBoxPanel(this.settings.showHiddenCarbons(), ""));
            atomSpecs.addLabeledComponent("Show Attributed Carbons", new CheckBoxPanel(this.settings.showAttributedCarbons(), ""));
            atomSpecs.addLabeledComponent("Show All Carbons", new CheckBoxPanel(this.settings.showAllCarbons(), ""));
            atomSpecs.addLabeledComponent("Use Circles", new CheckBoxPanel(this.settings.useCircles(), ""));
            atomSpecs.addLabeledComponent("Circle Diameter", new SliderField(this.settings.circleDiameter(), 0, 1500, 100, "Small", "Large", 10, null, false, false));
            atomSpecs.addLabeledComponent("Circle Width", new SliderField(this.settings.circleWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            atomSpecs.addSection("Font");
            FontComboBox atomFontBox = new FontComboBox();
            // The font boxes are wired through listeners rather than bound directly.
            // generateScript writes the font family settings as element [0] of an array.
            atomFontBox.addActionListener(new AssignPrimaryValueListener(this, atomFontBox));
            atomSpecs.addLabeledComponent("Family", atomFontBox);
            atomSpecs.addLabeledComponent("Size", new SliderField(this.settings.atomFontSize(), 1, 100, 10, "Small", "Large", 1, null, false, false));
            // Bold and Italic use the same fontBold and fontItalic objects as the Shapes tab, so
            // both tabs edit one value.
            atomSpecs.addLabeledComponent("Bold", new CheckBoxPanel(this.settings.fontBold(), ""));
            atomSpecs.addLabeledComponent("Italic", new CheckBoxPanel(this.settings.fontItalic(), ""));
            atomSpecs.finish();
            bondSpecs.addSection("Colors");
            bondSpecs.addLabeledComponent("Bonds", new ColorChooserPanel(this.settings.bondColor()));
            bondSpecs.addLabeledComponent("Use Gradient", new CheckBoxPanel(this.settings.bondGradient(), ""));
            bondSpecs.addLabeledComponent("Split Color", new CheckBoxPanel(this.settings.bondSplitColor(), ""));
            bondSpecs.addSection("Depiction");
            bondSpecs.addLabeledComponent("Display", new CheckBoxPanel(this.settings.bondsDisplay(), ""));
            bondSpecs.addLabeledComponent("Bond Width", new SliderField(this.settings.bondWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            bondSpecs.addLabeledComponent("Saturation Width", new SliderField(this.settings.saturationWidth(), 0, 100, 10, "Narrow", "Wide", 1, null, false, true));
            bondSpecs.addLabeledComponent("Saturation Angle", new SliderField(this.settings.saturationAngle(), 0, 90, 10, "Thin", "Thick", 1, null, true, false));
            bondSpecs.addLabeledComponent("Wedge Thickness", new SliderField(this.settings.wedgeThickness(), 0, 100, 10, "Narrow", "Wide", 1, null, false, true));
            bondSpecs.addLabeledComponent("Unsaturated Spacing", new SegmentedButtonPanel(this.settings.unsaturatedSpacingMode(), "Absolute", "Relative"));
            bondSpecs.addLabeledComponent("Relative Value", new SliderField(this.settings.saturationWidth(), 0, 500, 50, "Narrow", "Wide", 10, null, false, true));
            bondSpecs.addLabeledComponent("Absolute Value", new SliderField(this.settings.absoluteSaturationWidth(), 0, 1000, 100, "Narrow", "Wide", 10, null, false, false));
            bondSpecs.addLabeledComponent("Hash Width", new SliderField(this.settings.hashWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            bondSpecs.addLabeledComponent("Hash Spacing", new SliderField(this.settings.hashSpacing(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            bondSpecs.addLabeledComponent("Dot Size", new SliderField(this.settings.dotSize(), 0, 100, 10, "Small", "Large", 10, null, false, false));
            bondSpecs.addSection("Modifications");
            bondSpecs.addLabeledComponent("Lewis Dot Style", new CheckBoxPanel(this.settings.lewisDotStyle(), ""));
            bondSpecs.addLabeledComponent("Label Buffer", new SliderField(this.settings.labelBuffer(), 0, 10, 10, "Small", "Large", 1, null, false, true));
            bondSpecs.addLabeledComponent("Symmetrical", new CheckBoxPanel(this.settings.symmetrical(), ""));
            bondSpecs.addLabeledComponent("Clear Overlaps", new CheckBoxPanel(this.settings.clearOverlaps(), ""));
            bondSpecs.addLabeledComponent("Clear Width", new SliderField(this.settings.clearWidth(), 0, 100, 10, "Narrow", "Wide", 10, null, false, false));
            // The three segments are "butt", "round" and "square", and each has its own shape
            // icon.
            bondSpecs.addLabeledComponent("Bond Ends",
                    new SegmentedButtonGroup(this.settings.bondEnds(), new String[]{"butt", "round", "square"}, new ScaledIcon[]{ImageFactory.createShapeIcon(0), ImageFactory.createShapeIcon(1), ImageFactory.createShapeIcon(2)}));
            bondSpecs.finish();
            spectrumSpecs.addSection("Plot");
            spectrumSpecs.addLabeledComponent("Color", new ColorChooserPanel(this.settings.plotColor()));
            spectrumSpecs.addLabeledComponent("Line Width", new SliderField(this.settings.plotLineWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            spectrumSpecs.addLabeledComponent("Show Y-Axis", new CheckBoxPanel(this.settings.showYAxis(), ""));
            spectrumSpecs.addLabeledComponent("Flip X-Axis", new CheckBoxPanel(this.settings.flipXAxis(), ""));
            spectrumSpecs.addSection("Integration");
            spectrumSpecs.addLabeledComponent("Color", new ColorChooserPanel(this.settings.integrationColor()));
            spectrumSpecs.addLabeledComponent("Show", new CheckBoxPanel(this.settings.showIntegration(), ""));
            spectrumSpecs.addLabeledComponent("Line Width", new SliderField(this.settings.integrationLineWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            spectrumSpecs.addSection("Grid");
            spectrumSpecs.addLabeledComponent("Color", new ColorChooserPanel(this.settings.gridColor()));
            spectrumSpecs.addLabeledComponent("Show", new CheckBoxPanel(this.settings.showGrid(), ""));
            spectrumSpecs.addLabeledComponent("Line Width", new SliderField(this.settings.gridLineWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            spectrumSpecs.finish();
            shapeSpecs.addSection("Colors");
            shapeSpecs.addLabeledComponent("Strokes", new ColorChooserPanel(this.settings.shapeStrokeColor()));
            shapeSpecs.addSection("Strokes");
            SliderField thicknessSlider;
            shapeSpecs.addLabeledComponent("Thickness", thicknessSlider = new SliderField(this.settings.shapeStrokeWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            thicknessSlider.setLabel("pixel");
            shapeSpecs.addSection("Text");
            shapeSpecs.addLabeledComponent("Color", new ColorChooserPanel(this.settings.textColor()));
            FontComboBox textFontBox = new FontComboBox();
            textFontBox.addActionListener(new AssignSecondaryValueListener(this, textFontBox));
            shapeSpecs.addLabeledComponent("Family", textFontBox);
            shapeSpecs.addLabeledComponent("Size", new SliderField(this.settings.textFontSize(), 1, 100, 10, "Small", "Large", 1, null, false, false));
            shapeSpecs.addLabeledComponent("Bold", new CheckBoxPanel(this.settings.fontBold(), ""));
            shapeSpecs.addLabeledComponent("Italic", new CheckBoxPanel(this.settings.fontItalic(), ""));
            shapeSpecs.addSection("Arrowheads");
            shapeSpecs.addLabeledComponent("Length", new SliderField(this.settings.arrowLength(), 0, 100, 5, "Short", "Long", 1, null, false, false));
            shapeSpecs.finish();
        } else if (this.sceneHost != null) {
            SpecPanel styleButtons = (SpecPanel) specPanel;
            ButtonGroup group = new ButtonGroup();
            NoOpHandler sceneSpecs = new NoOpHandler();
            NoOpHandler atomSpecs = new NoOpHandler();
            NoOpHandler bondSpecs = new NoOpHandler();
            NoOpHandler shapeSpecs = new NoOpHandler();
            this.addStyleButton(styleButtons, "scene", "Scene", sceneSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "atoms", "Atoms", atomSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "bonds", "Bonds", bondSpecs, group, leftPanel, constraints);
            this.addStyleButton(styleButtons, "shapes", "Shapes", shapeSpecs, group, leftPanel, constraints);
            sceneSpecs.addSection("Colors");
            sceneSpecs.addLabeledComponent("Background", new ColorChooserPanel(this.settings.backgroundColor()));
            sceneSpecs.addSection("Lighting");
            this.sceneHost.getViewHost();
            CameraSettings camera = MolecularViewPanel.getCamera();
            // The light direction is reset each time the dialog opens. It is set to the negated
            // first column of the camera's projection matrix, before the DirectionField is built
            // so the field starts from it.
            this.settings.lightDirection().value = new float[]{(float) (-camera.getProjection().get(0, 0)), (float) (-camera.getProjection().get(1, 0)), (float) (-camera.getProjection().get(2, 0))};
            sceneSpecs.addLabeledComponent("Direction", new DirectionField(this.settings.lightDirection(), 0));
            sceneSpecs.addLabeledComponent("Diffuse Color", new ColorChooserPanel(this.settings.lightDiffuseColor()));
            sceneSpecs.addLabeledComponent("Specular Color", new ColorChooserPanel(this.settings.lightSpecularColor()));
            sceneSpecs.addSection("Projection");
            sceneSpecs.addLabeledComponent("Projection", new SegmentedButtonPanel(this.settings.projection(), "Perspective", "Orthographic"));
            sceneSpecs.finish();
            atomSpecs.addSection("General");
            atomSpecs.addLabeledComponent("Render Atoms", new CheckBoxPanel(this.settings.atomsDisplay(), ""));
            atomSpecs.addLabeledComponent("Show Labels", new CheckBoxPanel(this.settings.showAtomLabels(), ""));
            atomSpecs.addSection("Colors");
            atomSpecs.addLabeledComponent("Jmol Colors", new CheckBoxPanel(this.settings.atomJmolColors(), ""));
            atomSpecs.addLabeledComponent("PyMOL Colors", new CheckBoxPanel(this.settings.atomPymolColors(), ""));
            atomSpecs.addLabeledComponent("Uniform Color", new ColorChooserPanel(this.settings.atomColor()));
            atomSpecs.addSection("Size");
            atomSpecs.addLabeledComponent("Use vdW Radii", new CheckBoxPanel(this.settings.useVdwRadii(), ""));
            atomSpecs.addLabeledComponent("Radius Multiplier", new SliderField(this.settings.vdwMultiplier(), 0, 500, 100, "Small", "Large", 1, null, false, true));
            SliderField sphereDiameter;
            // The sphere diameter and cylinder diameter sliders label their values in ångström.
            atomSpecs.addLabeledComponent("Sphere Diameter", sphereDiameter = new SliderField(this.settings.sphereDiameter(), 0, 500, 100, "Small", "Large", 100, null, false, false));
            sphereDiameter.setLabel(Character.toString(Symbols.ANGSTROM_SIGN.getChar()));
            atomSpecs.addSection("Meshes");
            SliderField sphereResolution;
            atomSpecs.addLabeledComponent("Sphere Resolution", sphereResolution = new SliderField(this.settings.sphereResolution(), 3, 100, 10, "Low", "High", 1, null, false, false));
            sphereResolution.setLabel("");
            atomSpecs.addSection("Shader Variables");
            atomSpecs.addLabeledComponent("Ambient Color", new ColorChooserPanel(this.settings.atomAmbientColor()));
            atomSpecs.addLabeledComponent("Specular Color", new ColorChooserPanel(this.settings.atomSpecularColor()));
            SliderField atomShininess;
            atomSpecs.addLabeledComponent("Shininess", atomShininess = new SliderField(this.settings.atomShininess(), 0, 256, 16, "Diffuse", "Focused", 1, null, false, false));
            atomShininess.setLabel("");
            atomSpecs.finish();
            bondSpecs.addSection("General");
            bondSpecs.addLabeledComponent("Render Bonds", new CheckBoxPanel(this.settings.bondsDisplay(), ""));
            bondSpecs.addSection("Colors");
            bondSpecs.addLabeledComponent("Generic", new ColorChooserPanel(this.settings.bondColor()));
            bondSpecs.addLabeledComponent("Split Color", new CheckBoxPanel(this.settings.bondSplitColor(), ""));
            bondSpecs.addSection("Size");
            SliderField cylinderDiameter;
            bondSpecs.addLabeledComponent("Cylinder Diameter", cylinderDiameter = new SliderField(this.settings.cylinderDiameter(), 0, 200, 50, "Small", "Large", 100, null, false, false));
            cylinderDiameter.setLabel(Character.toString(Symbols.ANGSTROM_SIGN.getChar()));
            bondSpecs.addSection("Options");
            bondSpecs.addLabeledComponent("Show Bond Orders", new CheckBoxPanel(this.settings.showBondOrders(), ""));
            bondSpecs.addSection("Meshes");
            bondSpecs.addLabeledComponent("Use Lines Instead", new CheckBoxPanel(this.settings.bondsAsLines(), ""));
            SliderField cylinderResolution;
            bondSpecs.addLabeledComponent("Cylinder Resolution", cylinderResolution = new SliderField(this.settings.cylinderResolution(), 3, 100, 10, "Low", "High", 1, null, false, false));
            cylinderResolution.setLabel("");
            bondSpecs.addSection("Shader Variables");
            bondSpecs.addLabeledComponent("Ambient Color", new ColorChooserPanel(this.settings.bondAmbientColor()));
            bondSpecs.addLabeledComponent("Specular Color", new ColorChooserPanel(this.settings.bondSpecularColor()));
            SliderField bondShininess;
            bondSpecs.addLabeledComponent("Shininess", bondShininess = new SliderField(this.settings.bondShininess(), 0, 256, 16, "Diffuse", "Focused", 1, null, false, false));
            bondShininess.setLabel("");
            bondSpecs.finish();
            shapeSpecs.addSection("Colors");
            shapeSpecs.addLabeledComponent("Strokes", new ColorChooserPanel(this.settings.shapeStrokeColor()));
            shapeSpecs.addSection("Strokes");
            SliderField thicknessSlider;
            shapeSpecs.addLabeledComponent("Thickness", thicknessSlider = new SliderField(this.settings.shapeStrokeWidth(), 0, 100, 10, "Thin", "Thick", 10, null, false, false));
            thicknessSlider.setLabel("pixel");
            shapeSpecs.addSection("Text");
            shapeSpecs.addLabeledComponent("Color", new ColorChooserPanel(this.settings.textColor()));
            FontComboBox textFontBox = new FontComboBox();
            // The 3D text font box uses ColorSyncListener, not the AssignSecondaryValueListener
            // used for the 2D text font box.
            textFontBox.addActionListener(new ColorSyncListener(this, textFontBox));
            shapeSpecs.addLabeledComponent("Family", textFontBox);
            shapeSpecs.addLabeledComponent("Size", new SliderField(this.settings.textFontSize(), 1, 100, 10, "Small", "Large", 1, null, false, false));
            shapeSpecs.addLabeledComponent("Bold", new CheckBoxPanel(this.settings.fontBold(), ""));
            shapeSpecs.addLabeledComponent("Italic", new CheckBoxPanel(this.settings.fontItalic(), ""));
            shapeSpecs.finish();
        }

        // Each action button gets a listener holding this generator; Preview and Generate also
        // receive the dialog.
        JButton aboutButton = new JButton("About");
        aboutButton.addActionListener(new ExportActionListener(this));
        JButton previewButton = new JButton("Preview");
        previewButton.addActionListener(new RunWithDataListener(this, dialog));
        JButton generateButton = new JButton("Generate");
        generateButton.addActionListener(new HtmlExportListener(this, dialog));
        // The version label reads the installed script file each time the dialog is built, and it
        // shows "error" if that read fails.
        content.add(SwingUtil.createPanel(new Component[]{new JLabel("Installed Version: " + readVersion()), aboutButton, previewButton, generateButton},
                new Component[]{SwingUtil.createCloseButton(dialog, "Close")}), "South");
        // The dialog is shown only after every panel and listener is in place.
        dialog.setVisible(true);
    }

    /**
     * Previews the generator's current script in a browser by writing a temporary HTML page that
     * loads the library files from the install directory.
     */
    static void showPreview(WebComponentGenerator generator) {
        // Without a usable browser, or when running sandboxed, only a warning is shown and no file
        // is written.
        if (!PlatformSupport.isBrowserAvailable()) {
            new MessageDialog(MessageType.WARNING, new PreviewUnavailableMessage(), generator.appContext.getMainWindow().getFrame(), null).initialize();
            return;
        }
        if (RuntimeFlags.sandboxed) {
            new MessageDialog(MessageType.WARNING, new PreviewBlockedMessage(), generator.appContext.getMainWindow().getFrame(), null).initialize();
            return;
        }
        try {
            // A new temporary file is created for each preview.
            Path page = Files.createTempFile("temphtml", ".html");
            String webDir = Environment.installDir + "resources/ChemDoodleWeb/";
            Path cssPath = Paths.get(webDir + "ChemDoodleWeb.css");
            Path scriptPath = Paths.get(webDir + "ChemDoodleWeb.js");
            Path uisScriptPath = Paths.get(webDir + "uis/ChemDoodleWeb-uis.js");
            Path uisCssPath = Paths.get(webDir + "uis/jquery-ui-1.11.4.css");
            // The try-with-resources closes and flushes the page before BrowserLauncher opens it,
            // so the browser reads the complete file.
            try (BufferedWriter writer = Files.newBufferedWriter(page)) {
                writer.append("<html><head>\n");
                ComponentType type = (ComponentType) generator.typeSelector.getSelectedItem();
                // Only for the sketcher, a check runs first and alerts when localStorage cannot be
                // accessed from a local page.
                if (type == ComponentType.SKETCHER) {
                    writer.append("<script>try{localStorage;}catch(e){alert('HTML5 localStorage has been restricted and the ChemDoodle Web Components sketcher will not be able to be previewed in local mode. Most likely this is Safari, and you need to enable localStorage testing by setting \"Disable Local File Restrictions\" in the Develop menu.');}</script>\n");
                }
                writer.append("<meta http-equiv=\"X-UA-Compatible\" content=\"chrome=1\">\n");
                writer.append("<link rel=\"stylesheet\" href=\"file:///" + cssPath.toAbsolutePath().toString()
                        + "\" type=\"text/css\">\n");
                writer.append("<link rel=\"stylesheet\" href=\"file:///" + uisCssPath.toAbsolutePath().toString()
                        + "\" type=\"text/css\">\n");
                writer.append("<script type=\"text/javascript\" src=\"file:///" + scriptPath.toAbsolutePath().toString()
                        + "\"></script>\n");
                writer.append("<script type=\"text/javascript\" src=\"file:///" + uisScriptPath.toAbsolutePath().toString()
                        + "\"></script>\n");
                writer.append("<title>ChemDoodle Web Component Preview</title>\n");
                writer.append("</head><body>\n");
                // The generated script block goes straight into the body after the library scripts
                // in the head have loaded.
                writer.append(generator.generateScript());
                writer.append("</body></html>\n");
            }
            BrowserLauncher.open(page);
        } catch (IOException e) {
            // Failure to create or write the page is only printed, and no browser is opened.
            e.printStackTrace();
        }
    }
}
