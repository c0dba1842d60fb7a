/*
 * Holds the application's settings as static objects, each built from a default value, a name
 * string and a short code, and sorts most of them into two lists when the class initialises.
 * resetAllToDefaults, restoreAllSaved and saveAllCurrent walk primarySettings and then
 * secondarySettings. importSettingsFrom and exportSettingsFile use only secondarySettings, while
 * importSetting handles the single setting it is given. Import copies a registry setting's value
 * onto the Renderable item whose name is equal, so names serve as the join key between the two
 * sides. A setting placed in neither list is skipped by every one of these list-driven operations.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every member is static and the lists are filled in a static initialiser, so the registry is
 * complete as soon as the class is first used and no per-instance state exists.
 */
public final class SettingsRegistry {
	
	//the settings objects	
	public static final BooleanSetting transformInvertZoom = new BooleanSetting(false, "transform_invert_zoom", "b1");
	/**
	 * Each constructor call takes the default value, the name string that importSettingsFrom and
	 * importSetting compare with equals, and a code whose first letter follows the setting type: b
	 * for BooleanSetting, c for ColorSetting, f for FloatSetting, i for IntegerSetting, s for
	 * StringSetting and v for FloatArraySetting. The numbers in the codes are not consecutive (b38
	 * is followed by b41), so a new code cannot be derived by counting fields. Changing a name
	 * string makes import silently miss the matching item on a renderable.
	 */
	public static final BooleanSetting renderAtoms = new BooleanSetting(true, "render_atoms", "b2");
	public static final BooleanSetting renderBonds = new BooleanSetting(true, "render_bonds", "b3");
	public static final BooleanSetting renderBondsUseSplit = new BooleanSetting(false, "render_bonds_use_split", "b4");
	public static final BooleanSetting renderBondsShowOrder = new BooleanSetting(true, "render_bonds_show_order", "b5");
	public static final BooleanSetting renderBondsLines = new BooleanSetting(false, "render_bonds_lines", "b6");
	/**
	 * All the warn settings default to true. They go into primarySettings together with warnCif
	 * and warnMmtf, which are declared further down, so they are reset, saved and restored but
	 * never exported or imported.
	 */
	public static final BooleanSetting warnRosdal = new BooleanSetting(true, "warn_rosdal", "b7");
	public static final BooleanSetting warnCharmm = new BooleanSetting(true, "warn_charmm", "b8");
	public static final BooleanSetting warnCml = new BooleanSetting(true, "warn_cml", "b9");
	public static final BooleanSetting warnSmiles = new BooleanSetting(true, "warn_smiles", "b10");
	public static final BooleanSetting warnCwcJs = new BooleanSetting(true, "warn_cwc_js", "b11");
	public static final BooleanSetting warnInchi = new BooleanSetting(true, "warn_inchi", "b12");
	public static final BooleanSetting warnMdl = new BooleanSetting(true, "warn_mdl", "b13");
	public static final BooleanSetting warnPdb = new BooleanSetting(true, "warn_pdb", "b14");
	public static final BooleanSetting warnMmd = new BooleanSetting(true, "warn_mmd", "b15");
	public static final BooleanSetting warnMol2 = new BooleanSetting(true, "warn_mol2", "b16");
	public static final BooleanSetting warnSln = new BooleanSetting(true, "warn_sln", "b17");
	public static final BooleanSetting warnXyz = new BooleanSetting(true, "warn_xyz", "b18");
	/**
	 * The clipboard settings all go into primarySettings, with textCopyType inserted straight
	 * after clipboardText. Their defaults mix true and false, so a reset does not turn them all on
	 * or all off.
	 */
	public static final BooleanSetting clipboardText = new BooleanSetting(false, "clipboard_text", "b19");
	public static final BooleanSetting clipboardBitmapJava = new BooleanSetting(true, "clipboard_bitmap_java", "b20");
	public static final BooleanSetting clipboardBitmapPng = new BooleanSetting(true, "clipboard_bitmap_png", "b21");
	public static final BooleanSetting clipboardBitmapJpeg = new BooleanSetting(false, "clipboard_bitmap_jpeg", "b22");
	public static final BooleanSetting clipboardBitmapGif = new BooleanSetting(false, "clipboard_bitmap_gif", "b23");
	public static final BooleanSetting clipboardBitmapPpm = new BooleanSetting(false, "clipboard_bitmap_ppm", "b24");
	public static final BooleanSetting clipboardBitmapTiff = new BooleanSetting(false, "clipboard_bitmap_tiff", "b25");
	public static final BooleanSetting clipboardBitmapBmp = new BooleanSetting(false, "clipboard_bitmap_bmp", "b26");
	public static final BooleanSetting clipboardIc3 = new BooleanSetting(true, "clipboard_ic3", "b27");
	public static final BooleanSetting clipboardSmiles = new BooleanSetting(false, "clipboard_smiles", "b28");
	public static final BooleanSetting clipboardSln = new BooleanSetting(false, "clipboard_sln", "b29");
	public static final BooleanSetting clipboardInchi = new BooleanSetting(false, "cliboard_inchi", "b30");
	public static final BooleanSetting clipboardRosdal = new BooleanSetting(false, "clipboard_rosdal", "b31");
	public static final BooleanSetting clipboardMol = new BooleanSetting(true, "clipboard_mol", "b32");
	public static final BooleanSetting clipboardMdlct = new BooleanSetting(true, "clipboard_mdlct", "b33");
	/**
	 * multisampling and inertia are each followed in primarySettings by their numeric companions:
	 * multisamplingPasses for the first, inertiaCutoff and inertiaDuration for the second.
	 */
	public static final BooleanSetting multisampling = new BooleanSetting(true, "multisampling", "b34");
	public static final BooleanSetting inertia = new BooleanSetting(true, "inertia", "b35");
	public static final BooleanSetting renderAtomLabels = new BooleanSetting(false, "render_atom_labels", "b36");
	public static final BooleanSetting sceneFontBold = new BooleanSetting(true, "scene_font_bold", "b37");
	public static final BooleanSetting sceneFontItalic = new BooleanSetting(false, "scene_font_italic", "b38");
	public static final BooleanSetting warnCif = new BooleanSetting(true, "warn_cif", "b41");
	public static final BooleanSetting sceneFontShadow = new BooleanSetting(true, "scene_font_shadow", "b42");
	/**
	 * This setting and debugDisplayRibbonGuides and debugRenderShadowMap are in neither list.
	 * resetAllToDefaults, restoreAllSaved, saveAllCurrent, importSettingsFrom and exportSettingsFile never touch them.
	 */
	public static final BooleanSetting debugRenderPicker = new BooleanSetting(false, "debug_render_picker", "b43");
	public static final BooleanSetting debugDisplayRibbonGuides = new BooleanSetting(false, "debug_display_ribbon_guides", "b44");
	/**
	 * The ribbon, tube, water, ladder and trace flags from here down to renderRibbonsTrace are all
	 * secondary settings. They travel with exported presets and are copied onto renderables by
	 * importSettingsFrom.
	 */
	public static final BooleanSetting renderRibbonsSegment = new BooleanSetting(false, "render_ribbons_segment", "b45");
	public static final BooleanSetting renderTubesSegment = new BooleanSetting(false, "render_tubes_segment", "b46");
	public static final BooleanSetting renderRibbonsShow = new BooleanSetting(true, "render_ribbons_show", "b47");
	public static final BooleanSetting renderTubesShow = new BooleanSetting(false, "render_tubes_show", "b48");
	public static final BooleanSetting renderAtomsWater = new BooleanSetting(false, "render_atoms_water", "b52");
	public static final BooleanSetting renderAtomsWaterStars = new BooleanSetting(true, "render_atoms_water_stars", "b53");
	public static final BooleanSetting renderLaddersShow = new BooleanSetting(true, "render_ladders_show", "b54");
	public static final BooleanSetting renderLaddersUseSpheres = new BooleanSetting(false, "render_ladders_use_spheres", "b55");
	public static final BooleanSetting renderRibbonsTrace = new BooleanSetting(false, "render_ribbons_trace", "b56");
	public static final BooleanSetting algorithmBackboneCatmullrom = new BooleanSetting(false, "algorithm_backbone_catmullrom", "b57");
	public static final BooleanSetting renderRingsFill = new BooleanSetting(false, "render_rings_fill", "b58");
	public static final BooleanSetting renderTransparencyBackFaces = new BooleanSetting(true, "render_transparency_back_faces", "b59");
	public static final BooleanSetting renderShadow = new BooleanSetting(true, "render_shadow", "b60");
	public static final BooleanSetting debugRenderShadowMap = new BooleanSetting(false, "debug_render_shadow_map", "b61");
	public static final BooleanSetting effectOutlineOnlyRender = new BooleanSetting(true, "effect_outline_only_render", "b62");
	public static final BooleanSetting applicationShowSelectionOutlines = new BooleanSetting(true, "application_show_selection_outlines", "b63");
	/**
	 * Both printer flags are primary settings, so presets never carry them.
	 */
	public static final BooleanSetting printerIncludeBackground = new BooleanSetting(true, "printer_include_background", "b64");
	public static final BooleanSetting printerFit = new BooleanSetting(true, "printer_fit", "b65");
	public static final BooleanSetting warnMmtf = new BooleanSetting(true, "warn_mmtf", "b66");
	public static final BooleanSetting renderUnitcellUnit = new BooleanSetting(true, "render_unitcell_unit", "b67");
	public static final BooleanSetting renderUnitcellSuper = new BooleanSetting(false, "render_unitcell_super", "b68");
	/**
	 * These four optimisation flags and optimizeNonBondedCutoff are primary settings, so a preset
	 * file written by exportSettingsFile does not include them.
	 */
	public static final BooleanSetting optimizeNonBondedUseCutoff = new BooleanSetting(false, "optimize_non_bonded_use_cutoff", "b69");
	public static final BooleanSetting optimizeUffUseMorseFunction = new BooleanSetting(false, "optimize_uff_use_morse_function", "b70");
	public static final BooleanSetting optimizeUffIncludeElectrostatics = new BooleanSetting(false, "optimize_uff_include_electrostatics", "b71");
	public static final BooleanSetting optimizeMmffUseBondReductionFactors = new BooleanSetting(false, "optimize_mmff_use_bond_reduction_factors", "b72");
	public static final BooleanSetting renderCylinderplankShow = new BooleanSetting(false, "render_cylinderplank_show", "b73");
	public static final BooleanSetting renderCartoonShow = new BooleanSetting(false, "render_cartoon_show", "b74");
	public static final BooleanSetting saveImageCompatibilityMode = new BooleanSetting(true, "save_image_compatibility_mode", "b75");
	/**
	 * Colour defaults are java.awt.Color values. Each new Color(85, 85, 85) call builds a separate
	 * object with red, green and blue all at 85 out of 255. Every ColorSetting in this class is
	 * added to secondarySettings and none to primarySettings.
	 */
	public static final ColorSetting colorBackground = new ColorSetting(Color.BLACK, "color_background", "c1");
	public static final ColorSetting renderAtomsColorDiffuse = new ColorSetting(Color.LIGHT_GRAY, "render_atoms_color_diffuse", "c2");
	public static final ColorSetting renderBondsColor = new ColorSetting(Color.GRAY, "render_bonds_color", "c3");
	public static final ColorSetting renderAtomsColorAmbient = new ColorSetting(Color.BLACK, "render_atoms_color_ambient", "c4");
	public static final ColorSetting renderAtomsColorSpecular = new ColorSetting(new Color(85, 85, 85), "render_atoms_color_specular", "c5");
	public static final ColorSetting renderBondsColorAmbient = new ColorSetting(Color.BLACK, "render_bonds_color_ambient", "c6");
	public static final ColorSetting renderBondsColorSpecular = new ColorSetting(new Color(85, 85, 85), "render_bonds_color_specular", "c7");
	public static final ColorSetting renderLightColorDiffuse = new ColorSetting(Color.WHITE, "render_light_color_diffuse", "c8");
	public static final ColorSetting renderLightColorSpecular = new ColorSetting(Color.WHITE, "render_light_color_specular", "c9");
	public static final ColorSetting renderShapesStrokesColor = new ColorSetting(Color.WHITE, "render_shapes_strokes_color", "c10");
	public static final ColorSetting renderTextColor = new ColorSetting(Color.WHITE, "render_text_color", "c11");
	public static final ColorSetting renderRibbonsFrontColor = new ColorSetting(Color.RED, "render_ribbons_front_color", "c12");
	public static final ColorSetting renderRibbonsBackColor = new ColorSetting(Color.YELLOW, "render_ribbons_back_color", "c13");
	public static final ColorSetting renderTubesColor = new ColorSetting(Color.RED, "render_tubes_color", "c14");
	public static final ColorSetting renderModelsColorAmbient = new ColorSetting(Color.BLACK, "render_models_color_ambient", "c15");
	public static final ColorSetting renderModelsColorSpecular = new ColorSetting(new Color(85, 85, 85), "render_models_color_specular", "c16");
	public static final ColorSetting renderLadderColor = new ColorSetting(new Color(85, 85, 85), "render_ladder_color", "c17");
	public static final ColorSetting renderLadderPlatformColor = new ColorSetting(Color.RED, "render_ladder_platform_color", "c18");
	public static final ColorSetting renderFogColor = new ColorSetting(Color.BLACK, "render_fog_color", "c19");
	public static final ColorSetting renderSurfacesColor = new ColorSetting(Color.WHITE, "render_surfaces_color", "c20");
	public static final ColorSetting renderAtomsSurfacesAmbient = new ColorSetting(Color.BLACK, "render_atoms_surfaces_ambient", "c21");
	public static final ColorSetting renderAtomsSurfacesSpecular = new ColorSetting(Color.BLACK, "render_atoms_surfaces_specular", "c22");
	public static final ColorSetting effectOutlineColor = new ColorSetting(Color.BLACK, "effect_outline_color", "c23");
	/**
	 * The cylinder-plank and cartoon colours use explicit RGB triples. The triple (153, 5, 255)
	 * appears here and again for renderCartoonHelixOutsideColor as two distinct Color objects, so
	 * changing one default leaves the other as it is.
	 */
	public static final ColorSetting renderCylinderplankCylinderColor = new ColorSetting(new Color(153, 5, 255), "render_cylinderplank_cylinder_color", "c24");
	public static final ColorSetting renderCylinderplankPlankColor = new ColorSetting(new Color(232, 187, 153), "render_cylinderplank_plank_color", "c25");
	public static final ColorSetting renderCylinderplankTubeColor = new ColorSetting(Color.RED, "render_cylinderplank_tube_color", "c26");
	public static final ColorSetting renderCartoonTubeColor = new ColorSetting(Color.RED, "render_cartoon_tube_color", "c27");
	public static final ColorSetting renderCartoonHelixOutsideColor = new ColorSetting(new Color(153, 5, 255), "render_cartoon_helix_outside_color", "c28");
	public static final ColorSetting renderCartoonHelixInsideColor = new ColorSetting(new Color(0, 231, 64), "render_cartoon_helix_inside_color", "c29");
	public static final ColorSetting renderCartoonSheetColor = new ColorSetting(new Color(232, 187, 153), "render_cartoon_sheet_color", "c30");
	/**
	 * transformRotateMod starts at 1 and is one of the few float settings in primarySettings. Most
	 * floats declared below it are secondary.
	 */
	public static final FloatSetting transformRotateMod = new FloatSetting(1, "transform_rotate_mod", "f1");
	public static final FloatSetting renderAtomsRadiusMultiplier = new FloatSetting(0.3f, "render_atoms_radius_multiplier", "f2");
	public static final FloatSetting renderAtomsConstantRadius = new FloatSetting(1, "render_atoms_constant_radius", "f3");
	public static final FloatSetting renderBondsRadius = new FloatSetting(0.15f, "render_bonds_radius", "f4");
	public static final FloatSetting renderBondsLineWidth = new FloatSetting(1, "render_bonds_line_width", "f5");
	/**
	 * inertiaCutoff (0.75) and inertiaDuration (2.5) are primary settings, added right after the
	 * inertia flag.
	 */
	public static final FloatSetting inertiaCutoff = new FloatSetting(0.75f, "inertia_cutoff", "f6");
	public static final FloatSetting inertiaDuration = new FloatSetting(2.5f, "inertia_duration", "f7");
	/**
	 * Unlike the public settings, this field and animationRotationAxis are package-private and not
	 * final. The lists keep the object that existed when the static block ran. If another object
	 * is assigned to the field later, reset, save and restore keep working on the old one.
	 */
	static FloatSetting animationRotationDuration = new FloatSetting(10, "animation_rotation_duration", "f8");
	/**
	 * The private animation settings are used in this file only by the static block. Here, the
	 * list operations are the only code that reads or changes them.
	 */
	private static FloatSetting animationRockDuration = new FloatSetting(5, "animation_rock_duration", "f9");
	private static FloatSetting animationRockDegrees = new FloatSetting(90, "animation_rock_degrees", "f10");
	private static FloatSetting animationYoyoDuration = new FloatSetting(5, "animation_yoyo_duration", "f11");
	private static FloatSetting animationYoyoDistance = new FloatSetting(10, "animation_yoyo_distance", "f12");			
	/**
	 * From here to renderCylinderplankPlankThickness, every float setting is secondary except
	 * gammaCorrection and optimizeNonBondedCutoff, which go into primarySettings.
	 */
	public static final FloatSetting renderShapesStrokeWidth = new FloatSetting(2.5f, "render_shapes_stroke_width", "f13");
	public static final FloatSetting renderRibbonsThickness = new FloatSetting(0.4f, "render_ribbons_thickness", "f14");
	public static final FloatSetting renderRibbonsWidth = new FloatSetting(1, "render_ribbons_width", "f15");
	public static final FloatSetting renderRibbonsSecondaryFeaturesWidthMultiplier = new FloatSetting(4, "render_ribbons_secondary_features_width_multiplier", "f16");
	public static final FloatSetting renderRibbonsHelixExpansion = new FloatSetting(1.5f, "render_ribbons_helix_expansion", "f17");
	public static final FloatSetting renderTubesDiameter = new FloatSetting(1, "render_tubes_diameter", "f18");
	public static final FloatSetting renderTubesHelixExpansion = new FloatSetting(1.5f, "render_tubes_helix_expansion", "f19");
	public static final FloatSetting renderLadderBackboneDiameter = new FloatSetting(1.8f, "render_ladder_backbone_diameter", "f20");
	public static final FloatSetting renderLadderPlatformHandleDiameter = new FloatSetting(1, "render_ladder_platform_handle_diameter", "f21");	
	public static final FloatSetting renderLadderPlatformHandleThickness = new FloatSetting(1, "render_ladder_platform_handle_thickness", "f22");
	public static final FloatSetting renderLadderSphereDiameter = new FloatSetting(2.5f, "render_ladder_sphere_diameter", "f23");
	public static final FloatSetting renderRibbonTraceWidth = new FloatSetting(1, "render_ribbon_trace_width", "f24");
	/**
	 * renderFogStart (0) and renderFogEnd (1) go into secondarySettings next to renderFogColor,
	 * renderFogDensity and renderFogMode, so an exported preset carries the whole fog group
	 * together.
	 */
	public static final FloatSetting renderFogStart = new FloatSetting(0f, "render_fog_start", "f25");
	public static final FloatSetting renderFogEnd = new FloatSetting(1f, "render_fog_end", "f26");
	public static final FloatSetting renderFogDensity = new FloatSetting(1f, "render_fog_density", "f27");	
	public static final FloatSetting renderSurfacesStrokeWidth = new FloatSetting(2.5f, "render_surfaces_stroke_width", "f28");
	public static final FloatSetting renderSurfacesPointWidth = new FloatSetting(2.5f, "render_surfaces_point_width", "f29");		
	public static final FloatSetting renderSurfacesAlpha = new FloatSetting(0.5f, "render_surfaces_alpha", "f31");	
	public static final FloatSetting renderSurfacesProbeRadius = new FloatSetting(1.4f, "render_surfaces_probe_radius", "f32");	
	public static final FloatSetting renderBondsPointSize = new FloatSetting(5, "render_bonds_point_size", "f33");
	public static final FloatSetting renderBondsHashWidth = new FloatSetting(0.15f, "render_bonds_hash_width", "f34");	
	public static final FloatSetting renderBondsHashSpacing = new FloatSetting(0.15f, "render_bonds_hash_spacing", "f35");
	public static final FloatSetting aromaticCirclePercentage = new FloatSetting(0.7f, "aromatic_circle_percentage", "f36");
	public static final FloatSetting renderAromaticCircleThickness = new FloatSetting(0.15f, "render_aromatic_circle_thickness", "f37");	
	public static final FloatSetting renderShadowIntensity = new FloatSetting(0.85f, "render_shadow_intensity", "f38");
	public static final FloatSetting effectOutlineThreshold = new FloatSetting(0.9f, "effect_outline_threshold", "f39");
	/**
	 * gammaCorrection defaults to 2.2. Although it is declared among the rendering values, it is a
	 * primary setting, so presets neither write nor import it.
	 */
	public static final FloatSetting gammaCorrection = new FloatSetting(2.2f, "gamma_correction", "f40");
	public static final FloatSetting optimizeNonBondedCutoff = new FloatSetting(10, "optimize_non_bonded_cutoff", "f41");
	public static final FloatSetting renderCylinderplankTubeDiameter = new FloatSetting(0.3f, "render_cylinderplank_tube_diameter", "f42");
	public static final FloatSetting renderCylinderplankCylinderDiameter = new FloatSetting(4.6f, "render_cylinderplank_cylinder_diameter", "f43");
	public static final FloatSetting renderCylinderplankPlankWidth = new FloatSetting(3.5f, "render_cylinderplank_plank_width", "f44");
	public static final FloatSetting renderCylinderplankPlankThickness = new FloatSetting(0.3f, "render_cylinderplank_plank_thickness", "f45");
	/**
	 * Every IntegerSetting in this class is secondary except four primary ones:
	 * multisamplingPasses, animationResolution, optimizerAnimationStepsPerFrame and
	 * rcsbImportFormat.
	 */
	public static final IntegerSetting elementColor = new IntegerSetting(1, "element_color", "i1");
	public static final IntegerSetting projection = new IntegerSetting(0, "projection", "i2");
	public static final IntegerSetting meshAtomsResolution = new IntegerSetting(30, "mesh_atoms_resolution", "i3");
	public static final IntegerSetting renderAtomsRadiusConvention = new IntegerSetting(1, "render_atoms_radius_convention", "i4");
	public static final IntegerSetting meshBondsResolution = new IntegerSetting(30, "mesh_bonds_resolution", "i5");
	/**
	 * This is private and not final like the other private settings, and it is reachable only
	 * through primarySettings, where it follows multisampling.
	 */
	private static IntegerSetting multisamplingPasses = new IntegerSetting(5, "multisampling_passes", "i6");	
	public static final IntegerSetting shaderType = new IntegerSetting(0, "shader_type", "i7");	
	public static final IntegerSetting renderAtomsShininess = new IntegerSetting(32, "render_atoms_shininess", "i8");	
	public static final IntegerSetting renderBondsShininess = new IntegerSetting(32, "render_bonds_shininess", "i9");	
	public static final IntegerSetting animationResolution = new IntegerSetting(30, "animation_resolution", "i10");
	public static final IntegerSetting sceneFontSize = new IntegerSetting(12, "scene_font_size", "i11");	
	public static final IntegerSetting compassType = new IntegerSetting(1, "compass_type", "i12");
	/**
	 * The default comes from ColorSchemeType.NONE.getValue(), which is evaluated once while this
	 * class initialises and so also initialises ColorSchemeType. renderTubesResidueColorset,
	 * renderCylinderplankColorfunction and renderCartoonColorfunction use the same call.
	 * renderLadderResidueColorset uses the literal 0 instead.
	 */
	public static final IntegerSetting renderRibbonResidueColorset = new IntegerSetting(ColorSchemeType.NONE.getValue(), "render_ribbon_residue_colorset", "i13");
	public static final IntegerSetting meshRibbonHorizontalResolution = new IntegerSetting(8, "mesh_ribbon_horizontal_resolution", "i14");
	public static final IntegerSetting meshRibbonVerticalResolution = new IntegerSetting(8, "mesh_ribbon_vertical_resolution", "i15");
	public static final IntegerSetting meshTubesHorizontalResolution = new IntegerSetting(15, "mesh_tubes_horizontal_resolution", "i16");
	public static final IntegerSetting meshTubesVerticalResolution = new IntegerSetting(8, "mesh_tubes_vertical_resolution", "i17");
	/**
	 * This is a BooleanSetting with code b76, even though it sits among the integer settings. The
	 * static block adds it to secondarySettings right after the tube mesh resolutions.
	 */
	public static final BooleanSetting meshTubesClosed = new BooleanSetting(false, "mesh_tubes_closed", "b76");
	public static final IntegerSetting renderTubesResidueColorset = new IntegerSetting(ColorSchemeType.NONE.getValue(), "render_tubes_residue_colorset", "i18");
	public static final IntegerSetting renderModelsShininess = new IntegerSetting(32, "render_models_shininess", "i19");	
	public static final IntegerSetting renderLadderResidueColorset = new IntegerSetting(0, "render_ladder_residue_colorset", "i20");
	public static final IntegerSetting meshLadderHorizontalResolution = new IntegerSetting(15, "mesh_ladder_horizontal_resolution", "i21");
	public static final IntegerSetting meshLadderVerticalResolution = new IntegerSetting(8, "mesh_ladder_vertical_resolution", "i22");
	public static final IntegerSetting meshPlatformResolution = new IntegerSetting(15, "mesh_platform_resolution", "i23");
	public static final IntegerSetting renderFogMode = new IntegerSetting(0, "render_fog_mode", "i24");	
	public static final IntegerSetting renderSurfacesType = new IntegerSetting(2, "render_surfaces_type", "i25");	
	public static final IntegerSetting renderSurfacesSmoothingPasses = new IntegerSetting(1, "render_surfaces_smoothing_passes", "i26");
	public static final IntegerSetting renderSurfacesPolygonalization = new IntegerSetting(1, "render_surfaces_polygonalization", "i27");	
	public static final IntegerSetting renderSurfacesNormals = new IntegerSetting(2, "render_surfaces_normals", "i28");
	public static final IntegerSetting renderSurfacesShininess = new IntegerSetting(4, "render_surfaces_shininess", "i29");
	public static final IntegerSetting renderSurfacesResolution = new IntegerSetting(30, "render_surfaces_resolution", "i30");
	public static final IntegerSetting useCirclesForAromatics = new IntegerSetting(1, "use_circles_for_aromatics", "i31");
	public static final IntegerSetting shaderCartoonLevels = new IntegerSetting(3, "shader_cartoon_levels", "i32");
	public static final IntegerSetting shadowSmoothingAlgorithm = new IntegerSetting(2, "shadow_smoothing_algorithm", "i33");
	public static final IntegerSetting afterEffectType = new IntegerSetting(1, "after_effect_type", "i34");
	/**
	 * shadowResolution defaults to 1024 and is exported with the other secondary settings, next to
	 * shadowSmoothingAlgorithm and renderShadowIntensity.
	 */
	public static final IntegerSetting shadowResolution = new IntegerSetting(1024, "shadow_resolution", "i35");
	/**
	 * This is private and not final. Only the primary list refers to it here, so a preset never
	 * includes it.
	 */
	private static IntegerSetting optimizerAnimationStepsPerFrame = new IntegerSetting(4, "optimizer_animation_steps_per_frame", "i36");	
	public static final IntegerSetting renderMeasurementsDecimals = new IntegerSetting(2, "render_measurements_decimals", "i37");	
	/**
	 * This is private and not final, defaults to 1, and is reachable only through primarySettings.
	 */
	private static IntegerSetting rcsbImportFormat = new IntegerSetting(1, "rcsb_import_format", "i38");	
	public static final IntegerSetting meshCylinderplankCylinderFit = new IntegerSetting(2, "mesh_cylinderplank_cylinder_fit", "i39");
	public static final IntegerSetting meshCylinderplankCylinderHorizontalResolution = new IntegerSetting(30, "mesh_cylinderplank_cylinder_horizontal_resolution", "i40");
	public static final IntegerSetting meshCylinderplankCylinderVerticalResolution = new IntegerSetting(8, "mesh_cylinderplank_cylinder_vertical_resolution", "i41");
	public static final IntegerSetting meshCylinderplankHorizontalResolution = new IntegerSetting(15, "mesh_cylinderplank_horizontal_resolution", "i42");
	public static final IntegerSetting meshCylinderplankVerticalResolution = new IntegerSetting(8, "mesh_cylinderplank_vertical_resolution", "i43");
	public static final IntegerSetting meshCylinderplankPlankFit = new IntegerSetting(1, "mesh_cylinderplank_plank_fit", "i44");
	public static final IntegerSetting renderCylinderplankColorfunction = new IntegerSetting(ColorSchemeType.NONE.getValue(), "render_cylinderplank_colorfunction", "i45");
	public static final IntegerSetting renderCartoonColorfunction = new IntegerSetting(ColorSchemeType.NONE.getValue(), "render_cartoon_colorfunction", "i46");
	public static final IntegerSetting meshCylinderplankPlankHorizontalResolution = new IntegerSetting(8, "mesh_cylinderplank_plank_horizontal_resolution", "i47");
	public static final IntegerSetting meshCylinderplankPlankVerticalResolution = new IntegerSetting(8, "mesh_cylinderplank_plank_vertical_resolution", "i48");
	public static final IntegerSetting meshCartoonTubeHorizontalResolution = new IntegerSetting(15, "mesh_cartoon_tube_horizontal_resolution", "i49");
	public static final IntegerSetting meshCartoonTubeVerticalResolution = new IntegerSetting(8, "mesh_cartoon_tube_vertical_resolution", "i50");
	public static final IntegerSetting meshCartoonFeatureHorizontalResolution = new IntegerSetting(8, "mesh_cartoon_feature_horizontal_resolution", "i51");
	public static final IntegerSetting meshCartoonFeatureVerticalResolution = new IntegerSetting(8, "mesh_cartoon_feature_vertical_resolution", "i52");
	/**
	 * Each StringSetting passes true as an extra argument between the name and the code, which the
	 * other setting types do not take. textCopyType defaults to "smiles" and is the only string
	 * setting in primarySettings.
	 */
	public static final StringSetting textCopyType = new StringSetting("smiles", "text_copy_type", true, "s1");
	/**
	 * The default family is computed once by Preferences.chooseSansSerifFamily(true) while this
	 * class initialises, so Preferences is initialised at that point. The value fixed then is what
	 * this setting receives as its default.
	 */
	public static final StringSetting sceneFontFamily = new StringSetting(Preferences.chooseSansSerifFamily(true), "scene_font_family", true, "s4");
	/**
	 * This setting and the three widgetMinimizer settings after it are added to neither list. None
	 * of the bulk operations in this class touch them, and importSettingsFrom never copies them
	 * onto a renderable.
	 */
	public static final StringSetting widgetMinimizerEnergyUnit = new StringSetting("kJ/mol", "widget_minimizer_energy_unit", true, "s5");
	public static final StringSetting widgetMinimizerForceField = new StringSetting("UFF (Universal Force Field)", "widget_minimizer_force_field", true, "s6");
	public static final StringSetting widgetMinimizerOptimizer = new StringSetting("Conjugate Gradients", "widget_minimizer_optimizer", true, "s7");
	public static final StringSetting widgetMinimizerLineSearch = new StringSetting("Newton", "widget_minimizer_line_search", true, "s8");	
	/**
	 * Each default is a fresh three-element array literal {0, 1, 0}. The rotation axis and rock
	 * axis settings therefore do not share one array, even though their values match. Both axis
	 * settings are primary.
	 */
	static FloatArraySetting animationRotationAxis = new FloatArraySetting(new float[]{0, 1, 0}, "animation_rotation_axis", "v1");
	private static FloatArraySetting animationRockAxis = new FloatArraySetting(new float[]{0, 1, 0}, "animation_rock_axis", "v2");				
	
	//lists of settings objects
	public static final ArrayList primarySettings = new ArrayList();
	/**
	 * secondarySettings is the only list that importSettingsFrom and exportSettingsFile read, so
	 * its order decides both the export layout and the order in which values are copied onto a
	 * renderable.
	 */
	public static final ArrayList secondarySettings = new ArrayList();

	static {//populate lists of primary and secondary settings
		// Static initialisers run in textual order, so every field above has been constructed by
		// the time this block runs. The Preferences references pull in the Preferences class
		// first. A new setting joins reset, save, restore or export only if a line here adds it to
		// a list.
		primarySettings.add(Preferences.imageBorderBuffer);
		primarySettings.add(Preferences.imageBitmapResolution);
		primarySettings.add(Preferences.imageBitmapScale);
		primarySettings.add(Preferences.imageBitmapTransparency);
		primarySettings.add(Preferences.imagesBitmapColorSpace);
		primarySettings.add(Preferences.imagesGifSemiTransparentToWhite);
		primarySettings.add(Preferences.bondDeducerLeeway);
		primarySettings.add(Preferences.applicationUseOpenRecentMenuItem);
		primarySettings.add(Preferences.systemFont);
		primarySettings.add(Preferences.systemFontSize);
		primarySettings.add(Preferences.colorMain);
		primarySettings.add(Preferences.colorHighlight);
		primarySettings.add(Preferences.colorSelected);
		primarySettings.add(Preferences.colorPreview);
		primarySettings.add(Preferences.colorError);
		primarySettings.add(Preferences.showQuickStartGuide);
		primarySettings.add(Preferences.checkUpdatesDuringSplash);
		primarySettings.add(Preferences.username);
		primarySettings.add(Preferences.password);
		primarySettings.add(Preferences.automaticLogin);
		primarySettings.add(Preferences.autosaving);
		primarySettings.add(Preferences.autosavingPeriod);
		primarySettings.add(Preferences.hideDialogsOnDeactivate);
		primarySettings.add(Preferences.unifiedFilechooserMemory);
		primarySettings.add(Preferences.rotationsUseQuarternians);
		primarySettings.add(Preferences.drawingSingleBondsOverride);
		primarySettings.add(Preferences.cheminformaticsEulerCutoff);
		primarySettings.add(Preferences.drawingBondDeleteRemoves);
		primarySettings.add(Preferences.hydrogensImplicitOnOrganicsOnly);
		primarySettings.add(Preferences.drawingRequireStartingAtom);
		primarySettings.add(Preferences.aromaticityModel);
		primarySettings.add(Preferences.applicationCursorsInvertColors);
		primarySettings.add(Preferences.applicationCursorsLeftHanded);
		primarySettings.add(Preferences.applicationCursorsShadow);
		primarySettings.add(Preferences.applicationCursorsDrawingType);
		primarySettings.add(Preferences.drawingSelectionToolAutoSelectsLastObject);
		// The registry's own primary settings start here, after the Preferences ones. Their order
		// is the order in which the three bulk methods visit them.
		primarySettings.add(transformInvertZoom);
		primarySettings.add(transformRotateMod);
		primarySettings.add(warnRosdal);
		primarySettings.add(warnCharmm);
		primarySettings.add(warnCml);
		primarySettings.add(warnSmiles);
		primarySettings.add(warnCwcJs);
		primarySettings.add(warnInchi);
		primarySettings.add(warnMdl);
		primarySettings.add(warnPdb);
		primarySettings.add(warnMmtf);
		primarySettings.add(warnMmd);
		primarySettings.add(warnMol2);
		primarySettings.add(warnSln);
		primarySettings.add(warnXyz);
		primarySettings.add(warnCif);
		primarySettings.add(clipboardText);
		primarySettings.add(textCopyType);
		primarySettings.add(clipboardBitmapJava);
		primarySettings.add(clipboardBitmapPng);
		primarySettings.add(clipboardBitmapJpeg);
		primarySettings.add(clipboardBitmapGif);
		primarySettings.add(clipboardBitmapPpm);
		primarySettings.add(clipboardBitmapTiff);
		primarySettings.add(clipboardBitmapBmp);
		primarySettings.add(clipboardIc3);
		primarySettings.add(clipboardSmiles);
		primarySettings.add(clipboardSln);
		primarySettings.add(clipboardInchi);
		primarySettings.add(clipboardRosdal);
		primarySettings.add(clipboardMol);
		primarySettings.add(clipboardMdlct);
		primarySettings.add(multisampling);
		primarySettings.add(multisamplingPasses);
		primarySettings.add(inertia);
		primarySettings.add(inertiaCutoff);
		primarySettings.add(inertiaDuration);
		primarySettings.add(animationRotationDuration);
		primarySettings.add(animationRotationAxis);
		primarySettings.add(animationRockDuration);
		primarySettings.add(animationRockDegrees);
		primarySettings.add(animationRockAxis);
		primarySettings.add(animationResolution);
		primarySettings.add(animationYoyoDuration);
		primarySettings.add(animationYoyoDistance);
		primarySettings.add(gammaCorrection);
		primarySettings.add(applicationShowSelectionOutlines);
		primarySettings.add(optimizerAnimationStepsPerFrame);
		primarySettings.add(printerIncludeBackground);
		primarySettings.add(printerFit);
		primarySettings.add(rcsbImportFormat);
		primarySettings.add(optimizeNonBondedUseCutoff);
		primarySettings.add(optimizeNonBondedCutoff);
		primarySettings.add(optimizeUffUseMorseFunction);
		primarySettings.add(optimizeUffIncludeElectrostatics);
		primarySettings.add(optimizeMmffUseBondReductionFactors);	
		primarySettings.add(saveImageCompatibilityMode);
		
		// From here on, each addition goes to secondarySettings. Reordering these lines reorders
		// the exported preset file, because the export writes the list in sequence.
		secondarySettings.add(renderAtoms);
		secondarySettings.add(renderBonds);
		secondarySettings.add(renderBondsUseSplit);
		secondarySettings.add(renderBondsShowOrder);
		secondarySettings.add(renderBondsLines);
		secondarySettings.add(colorBackground);
		secondarySettings.add(compassType);
		secondarySettings.add(renderAtomsColorDiffuse);
		secondarySettings.add(renderBondsColor);
		secondarySettings.add(renderAtomsRadiusMultiplier);
		secondarySettings.add(renderAtomsConstantRadius);
		secondarySettings.add(renderBondsRadius);
		secondarySettings.add(elementColor);
		secondarySettings.add(projection);
		secondarySettings.add(meshAtomsResolution);
		secondarySettings.add(renderAtomsRadiusConvention);
		secondarySettings.add(meshBondsResolution);
		secondarySettings.add(renderBondsLineWidth);
		secondarySettings.add(renderAtomsColorAmbient);
		secondarySettings.add(renderAtomsColorSpecular);
		secondarySettings.add(renderBondsColorAmbient);
		secondarySettings.add(renderBondsColorSpecular);
		secondarySettings.add(renderAtomsShininess);
		secondarySettings.add(renderBondsShininess);
		secondarySettings.add(renderLightColorDiffuse);
		secondarySettings.add(renderLightColorSpecular);
		secondarySettings.add(renderAtomLabels);
		secondarySettings.add(shaderType);		
		secondarySettings.add(sceneFontFamily);
		secondarySettings.add(sceneFontSize);
		secondarySettings.add(renderShapesStrokesColor);
		secondarySettings.add(renderTextColor);
		secondarySettings.add(renderShapesStrokeWidth);
		secondarySettings.add(sceneFontBold);
		secondarySettings.add(sceneFontItalic);
		secondarySettings.add(sceneFontShadow);		
		secondarySettings.add(renderRibbonsFrontColor);
		secondarySettings.add(renderRibbonsBackColor);		
		secondarySettings.add(renderRibbonsThickness);
		secondarySettings.add(renderRibbonsSegment);	
		secondarySettings.add(renderRibbonResidueColorset);
		secondarySettings.add(renderRibbonsWidth);
		secondarySettings.add(renderRibbonsSecondaryFeaturesWidthMultiplier);
		secondarySettings.add(renderRibbonsHelixExpansion);		
		secondarySettings.add(meshRibbonHorizontalResolution);
		secondarySettings.add(meshRibbonVerticalResolution);
		secondarySettings.add(renderTubesSegment);
		secondarySettings.add(renderTubesColor);
		secondarySettings.add(renderTubesDiameter);
		secondarySettings.add(renderTubesHelixExpansion);
		secondarySettings.add(renderTubesResidueColorset);		
		secondarySettings.add(meshTubesHorizontalResolution);
		secondarySettings.add(meshTubesVerticalResolution);
		secondarySettings.add(meshTubesClosed);
		secondarySettings.add(renderRibbonsShow);
		secondarySettings.add(renderTubesShow);
		secondarySettings.add(renderCylinderplankShow);
		secondarySettings.add(renderCartoonShow);
		secondarySettings.add(renderModelsColorAmbient);
		secondarySettings.add(renderModelsColorSpecular);
		secondarySettings.add(renderModelsShininess);				
		secondarySettings.add(renderAtomsWater);
		secondarySettings.add(renderAtomsWaterStars);
		secondarySettings.add(renderLadderColor);
		secondarySettings.add(renderLaddersShow);
		secondarySettings.add(renderLadderPlatformColor);
		secondarySettings.add(renderLadderResidueColorset);
		secondarySettings.add(renderLadderBackboneDiameter);
		secondarySettings.add(renderLadderPlatformHandleDiameter);
		secondarySettings.add(meshLadderHorizontalResolution);
		secondarySettings.add(meshLadderVerticalResolution);
		secondarySettings.add(meshPlatformResolution);
		secondarySettings.add(renderLadderPlatformHandleThickness);
		secondarySettings.add(renderLaddersUseSpheres);
		secondarySettings.add(renderLadderSphereDiameter);
		secondarySettings.add(renderRibbonsTrace);
		secondarySettings.add(algorithmBackboneCatmullrom);
		secondarySettings.add(renderRibbonTraceWidth);				
		secondarySettings.add(renderFogColor);
		secondarySettings.add(renderFogStart);
		secondarySettings.add(renderFogEnd);
		secondarySettings.add(renderFogDensity);
		secondarySettings.add(renderFogMode);
		secondarySettings.add(renderSurfacesColor);
		secondarySettings.add(renderSurfacesStrokeWidth);
		secondarySettings.add(renderSurfacesPointWidth);
		secondarySettings.add(renderSurfacesType);
		secondarySettings.add(renderSurfacesSmoothingPasses);
		secondarySettings.add(renderSurfacesNormals);
		secondarySettings.add(renderSurfacesResolution);
		secondarySettings.add(renderSurfacesAlpha);
		secondarySettings.add(renderAtomsSurfacesAmbient);
		secondarySettings.add(renderAtomsSurfacesSpecular);
		secondarySettings.add(renderSurfacesShininess);
		secondarySettings.add(renderSurfacesProbeRadius);
		secondarySettings.add(renderSurfacesPolygonalization);
		secondarySettings.add(renderBondsPointSize);
		secondarySettings.add(renderBondsHashWidth);
		secondarySettings.add(renderBondsHashSpacing);
		secondarySettings.add(useCirclesForAromatics);
		secondarySettings.add(aromaticCirclePercentage);
		secondarySettings.add(renderAromaticCircleThickness);		
		secondarySettings.add(renderRingsFill);
		secondarySettings.add(renderTransparencyBackFaces);
		secondarySettings.add(shaderCartoonLevels);				
		secondarySettings.add(renderShadow);							
		secondarySettings.add(renderShadowIntensity);		
		secondarySettings.add(shadowSmoothingAlgorithm);		
		secondarySettings.add(afterEffectType);
		secondarySettings.add(effectOutlineThreshold);
		secondarySettings.add(effectOutlineOnlyRender);	
		secondarySettings.add(effectOutlineColor);	
		secondarySettings.add(shadowResolution);	
		secondarySettings.add(renderMeasurementsDecimals);
		secondarySettings.add(renderUnitcellUnit);
		secondarySettings.add(renderUnitcellSuper);
		secondarySettings.add(meshCylinderplankCylinderFit);
		secondarySettings.add(renderCylinderplankCylinderColor);
		secondarySettings.add(renderCylinderplankPlankColor);
		secondarySettings.add(renderCylinderplankTubeColor);
		secondarySettings.add(meshCylinderplankHorizontalResolution);
		secondarySettings.add(meshCylinderplankVerticalResolution);
		secondarySettings.add(meshCylinderplankCylinderHorizontalResolution);
		secondarySettings.add(meshCylinderplankCylinderVerticalResolution);
		secondarySettings.add(meshCylinderplankPlankHorizontalResolution);
		secondarySettings.add(meshCylinderplankPlankVerticalResolution);				
		secondarySettings.add(renderCylinderplankTubeDiameter);
		secondarySettings.add(renderCylinderplankCylinderDiameter);
		secondarySettings.add(meshCylinderplankPlankFit);
		secondarySettings.add(renderCylinderplankPlankWidth);
		secondarySettings.add(renderCylinderplankPlankThickness);				
		secondarySettings.add(renderCylinderplankColorfunction);						
		secondarySettings.add(renderCartoonColorfunction);	
		secondarySettings.add(renderCartoonTubeColor);
		secondarySettings.add(renderCartoonHelixOutsideColor);
		secondarySettings.add(renderCartoonHelixInsideColor);
		secondarySettings.add(renderCartoonSheetColor);
		secondarySettings.add(meshCartoonTubeHorizontalResolution);
		secondarySettings.add(meshCartoonTubeVerticalResolution);
		secondarySettings.add(meshCartoonFeatureHorizontalResolution);
		secondarySettings.add(meshCartoonFeatureVerticalResolution);
	}	
	
	/**
	 * Resets every listed setting to its default: primarySettings first, then secondarySettings.
	 * Settings in neither list, such as the debug and widgetMinimizer ones, keep their current
	 * values.
	 */
	public static void resetAllToDefaults(){
		Iterator primarySettingsIterator = primarySettings.iterator();
		while (primarySettingsIterator.hasNext()) {
			// The raw list yields Object, so each element is cast before its method is called. A
			// non-Setting entry would stop the loop partway, with earlier items already reset.
			Setting item = (Setting) primarySettingsIterator.next();
			item.resetToDefault();
		}
		// The secondary pass runs only after the whole primary pass has finished. A failure in the
		// primary list therefore leaves every secondary setting unchanged.
		Iterator secondarySettingsIterator = secondarySettings.iterator();
		while (secondarySettingsIterator.hasNext()){
			Setting item = (Setting) secondarySettingsIterator.next();
			item.resetToDefault();
		}
	}
	
	/**
	 * Calls restoreSaved on every listed setting in the same primary-then-secondary order as
	 * resetAllToDefaults. With saveAllCurrent this forms a pair: values saved by saveAllCurrent
	 * and changed afterwards return to the saved state when this runs.
	 */
	public static void restoreAllSaved(){
		Iterator primarySettingsIterator = primarySettings.iterator();
		while (primarySettingsIterator.hasNext()) {
			Setting item = (Setting) primarySettingsIterator.next();
			item.restoreSaved();
		}
		Iterator secondarySettingsIterator = secondarySettings.iterator();
		while (secondarySettingsIterator.hasNext()){
			Setting item = (Setting) secondarySettingsIterator.next();
			item.restoreSaved();
		}
	}
	
	/**
	 * Calls saveCurrent on each listed setting, primary first, then secondary. Unlisted settings
	 * are never saved by it, so restoreAllSaved cannot bring them back either.
	 */
	public static void saveAllCurrent(){		
		Iterator primarySettingsIterator = primarySettings.iterator();
		while (primarySettingsIterator.hasNext()) {
			Setting item = (Setting) primarySettingsIterator.next();
			item.saveCurrent();
		}
		Iterator secondarySettingsIterator = secondarySettings.iterator();
		while (secondarySettingsIterator.hasNext()){
			Setting item = (Setting) secondarySettingsIterator.next();
			item.saveCurrent();
		}
	}
	
	/**
	 * Copies values from the registry's secondary settings onto the matching items of the
	 * renderable. The registry is the source and renderable.getItems() supplies the targets. The
	 * importList argument is not read by this method. Each secondary setting needs a scan of the
	 * item collection, so the work grows with the product of the two sizes; 150 secondary settings
	 * against 150 items can take up to 22,500 name comparisons.
	 */
	public static void importSettingsFrom(Renderable renderable, ArrayList importList){
		Iterator settingsIterator = secondarySettings.iterator();
		while (settingsIterator.hasNext()) {
			Setting sourceSetting = (Setting) settingsIterator.next();
			// A new iterator over renderable.getItems() is created for every secondary setting, so
			// each search starts from the first item again.
			Iterator itemsIterator = renderable.getItems().iterator();
			while (itemsIterator.hasNext()){
				Setting targetSetting = (Setting) itemsIterator.next();
				// Names are compared with equals on the target's name. A target whose getName()
				// returns null would throw NullPointerException here. A secondary setting with no
				// matching item is skipped without notice.
				if (targetSetting.getName().equals(sourceSetting.getName())){
					targetSetting.copyValueFrom(sourceSetting);
					// The break stops at the first item with an equal name. If the renderable
					// holds several items with the same name, only the earliest one receives the
					// value.
					break;
				}
			}
		}
	}
	
	/**
	 * Applies the same name-matching copy as importSettingsFrom for one given setting, which need
	 * not belong to either list. If no item on the renderable has an equal name, nothing changes.
	 */
	public static void importSetting(Setting sourceSetting, Renderable renderable){
		Iterator itemsIterator = renderable.getItems().iterator();
		while (itemsIterator.hasNext()){
			Setting targetSetting = (Setting) itemsIterator.next();
			// As in importSettingsFrom, only the first item whose name equals the source's name is
			// updated, and the loop ends there.
			if (targetSetting.getName().equals(sourceSetting.getName())){
				targetSetting.copyValueFrom(sourceSetting);
				break;
			}
		}
	}	
	
	/**
	 * Writes a preset file made of the header line followed by the exported secondary settings.
	 * A failed write is printed and rethrown unchecked.
	 */
	public static void exportSettingsFile(String filename, String headerInformation, Setting[] settings, Font[] fonts){
		// The presets directory is ensured whatever filename is given. The file itself is written
		// at the path built from filename, which may lie outside that directory.
		FileUtil.ensureDirectory(AppPaths.presetsDir);
		// Paths.get runs outside the try block, so an invalid path string throws its own unchecked
		// exception. That exception is not converted here, and by then the presets directory has
		// already been ensured.
		Path path = Paths.get(filename);
		// Files.newBufferedWriter with no options creates the file or truncates an existing one
		// and writes UTF-8. try-with-resources closes the writer, and an IOException from closing
		// is caught by the same handler.
		try (BufferedWriter writer = Files.newBufferedWriter(path)){
			// The header ends with a literal "\n", not the platform line separator, so the file
			// layout is the same on every system.
			writer.write(headerInformation + "\n");			
			// Only secondarySettings reach the file, in list order. The settings and fonts arrays
			// are passed through as given.
			writer.write(SequenceAligner.exportPreferences(secondarySettings, settings, fonts));
		} catch (IOException e) {		
			// The stack trace is printed before the exception is wrapped, so a caller that also
			// logs the UncheckedIOException reports the same failure twice.
			e.printStackTrace();
			// Rethrowing skips the registry call after the try block, so a file that failed to
			// write, or was only partly written, is never added to the registry.
			throw new UncheckedIOException(e);
		}
		// Reached only when the write succeeded, so only written files join the registry.
		Project.getRegistry().addFile(path);
	}
}
