/*
 * Holds the program's preferences as static setting objects. Each is built in the static
 * initializer from a default value, a name and a short key, and several defaults depend on the
 * operating system or on the AppConfig.current edition. Most settings are gathered into
 * generalSettings and displaySettings, and bulk methods walk those lists to call resetToDefault,
 * saveCurrent or restoreSaved. The display list also feeds writeSettingsFile and the name-matching
 * copies into a Drawable's settings. Font families are chosen once during class initialization,
 * and chooseSerifFamily also writes unicodeFont, so the order of the initializer's assignments
 * matters.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * All members are static, so every caller shares the same setting objects, and a value changed
 * through one reference is seen everywhere. The public final fields have no initializers, and the
 * static initializer gives each one its only assignment, as the compiler requires. A new final
 * setting must therefore be assigned there and, to take part in the bulk methods, also be added to
 * one of the two list builders.
 */
public class Settings {
    /**
     * These seven view flags all default to false and are in neither generalSettings nor
     * displaySettings. applyAllSettings, refreshAllSettings, resetAllSettings and
     * mergeMissingSettings therefore never touch them.
     */
    public static final BooleanSetting viewPerpendicularAtomGuidelines;
    public static final BooleanSetting viewCircularAtomGuidelines;
    public static final BooleanSetting viewBackgroundGuidelinesQuarter;
    public static final BooleanSetting viewBackgroundGuidelinesHalf;
    public static final BooleanSetting viewBackgroundGuidelinesInch;
    public static final BooleanSetting viewMarginGuidelines;
    public static final BooleanSetting viewCrosshairs;

    /**
     * Private and not final, unlike most fields here. It defaults to true and is added to
     * displaySettings, so outside this class it is reached only through that list, or through
     * mergeMissingSettings and writeSettingsFile. The static initializer assigns it through the
     * class name.
     */
    private static BooleanSetting arrowsFill;
    /**
     * textBold and textItalics both default to false and are in neither list, so bulk resets and
     * document merges leave them as they are.
     */
    public static final BooleanSetting textBold;
    public static final BooleanSetting viewBondGuidelines;
    public static final BooleanSetting viewFilledRings;
    public static final BooleanSetting viewMoleculeBounds;
    /**
     * The two fixed-bond flags default to true and belong to generalSettings. They are therefore
     * reset, saved and restored by the bulk methods but never copied into a Drawable by
     * mergeMissingSettings, which walks only displaySettings.
     */
    public static final BooleanSetting fixedBondLengths;
    public static final BooleanSetting fixedBondAngles;
    /**
     * The atom and bond id view flags default to false and are in neither list.
     */
    public static final BooleanSetting viewAtomIds;
    public static final BooleanSetting viewBondIds;
    public static final BooleanSetting drawingSelectableBonds;
    public static final BooleanSetting textItalics;
    public static final BooleanSetting drawingSingleClickMode;
    public static final BooleanSetting drawingSingleBondsOverride;
    public static final BooleanSetting bondsEvenThinHashes;
    public static final BooleanSetting bondsAbsoluteUnsaturatedWidth;
    public static final BooleanSetting automaticLogin;
    /**
     * Apart from the stereochemistry-improperly-drawn flag, which defaults to false, these warning
     * switches default to true. All of them, along with
     * warningShowStereochemistryNotAStereocenter, warningShowStereochemistry and
     * warningShowAromatic declared further down, sit in generalSettings.
     */
    public static final BooleanSetting warningShowCoordinateOverflow;
    public static final BooleanSetting warningShowUnparseable;
    public static final BooleanSetting warningShowIsotope;
    public static final BooleanSetting warningShowCharge;
    public static final BooleanSetting warningShowCoordinateFraction;
    public static final BooleanSetting warningShowStereochemistryImproperlyDrawn;
    public static final BooleanSetting warningShowOverlap;
    public static final BooleanSetting crawlingAnts;
    public static final BooleanSetting bondsUseGradient;
    public static final BooleanSetting documentShowTransformStatistics;

    /**
     * hideWarnings defaults to false and is in neither list, while documentDisplayWarnings,
     * declared next, defaults to true and is in generalSettings. Only the second one takes part in
     * bulk resets.
     */
    public static final BooleanSetting hideWarnings;
    public static final BooleanSetting documentDisplayWarnings;
    public static final BooleanSetting chargesDrawCircles;
    public static final BooleanSetting hydrogensAddAsAtoms;
    public static final BooleanSetting elementsDrawCircles;
    public static final BooleanSetting antiAliasing;
    public static final BooleanSetting iclEmbedImages;
    public static final BooleanSetting mdlNormalizeBondLengths;
    public static final BooleanSetting checkUpdatesDuringSplash;

    /**
     * The seven bitmap clipboard flags all default to false and belong to generalSettings.
     * clipboardBitmapPng720, declared further down, also defaults to false and is added to that
     * list right after clipboardBitmapPng.
     */
    public static final BooleanSetting clipboardBitmapJava;
    public static final BooleanSetting clipboardBitmapPng;
    public static final BooleanSetting clipboardBitmapJpeg;
    public static final BooleanSetting clipboardBitmapGif;
    public static final BooleanSetting clipboardBitmapPpm;
    public static final BooleanSetting clipboardBitmapTiff;
    public static final BooleanSetting clipboardBitmapBmp;

    /**
     * Among these text and structure clipboard flags, only clipboardIcl and clipboardMol default
     * to true. All of them are in generalSettings.
     */
    public static final BooleanSetting clipboardIcl;
    public static final BooleanSetting clipboardSmiles;
    public static final BooleanSetting clipboardSln;
    public static final BooleanSetting clipboardInchi;
    public static final BooleanSetting clipboardRosdal;
    public static final BooleanSetting clipboardText;
    public static final BooleanSetting clipboardMol;

    public static final BooleanSetting clipboardVectorPdf;
    public static final BooleanSetting clipboardVectorPs;
    /**
     * blockInternetConnections and useDevelopmentServer both default to false and are in neither
     * list, so the bulk methods never change them.
     */
    public static final BooleanSetting blockInternetConnections;
    public static final BooleanSetting useDevelopmentServer;
    public static final BooleanSetting warnChemdraw;
    public static final BooleanSetting warnMdl;

    /**
     * Every warn* flag from here to warnMrv defaults to true. cmlUseArrays sits among them and
     * defaults to false. All of them are added to generalSettings.
     */
    public static final BooleanSetting warnIsis;
    public static final BooleanSetting warnSmd;
    public static final BooleanSetting warnPdb;
    public static final BooleanSetting warnMol2;
    public static final BooleanSetting warnCml;
    public static final BooleanSetting cmlUseArrays;
    public static final BooleanSetting warnSmiles;
    public static final BooleanSetting warnSln;
    public static final BooleanSetting warnRosdal;
    public static final BooleanSetting warnSk2;
    public static final BooleanSetting warnInchi;
    public static final BooleanSetting warnJcamp;
    public static final BooleanSetting warnMmd;
    public static final BooleanSetting warnMae;
    public static final BooleanSetting warnJme;
    public static final BooleanSetting warnMrv;

    public static final BooleanSetting inchiAuxinfo;
    public static final BooleanSetting inchiKey;
    public static final BooleanSetting mdlForceV3000;

    public static final BooleanSetting warnXyz;
    public static final BooleanSetting xyzUseSymbol;
    public static final BooleanSetting mmdCompress;
    /**
     * printLandscape defaults to false and is the first entry of displaySettings, so it is the
     * first value written by writeSettingsFile's export and the first one offered to
     * mergeMissingSettings.
     */
    public static final BooleanSetting printLandscape;
    public static final BooleanSetting viewAtomDimensions;
    public static final BooleanSetting bondsClearOverlaps;
    public static final BooleanSetting drawingAutoConnect;
    public static final BooleanSetting drawingRotateAtoms;
    public static final BooleanSetting applicationUseOpenRecentMenuItem;
    public static final BooleanSetting rotationsUseQuarternians;
    public static final BooleanSetting bondsDoubleRingOrientation;
    public static final BooleanSetting renderLabelStackingLoneAndTerminal;
    public static final BooleanSetting renderBondsSlashCovalentBonds;
    public static final BooleanSetting unifiedFilechooserMemory;
    public static final BooleanSetting shapesAddInFrontOfAtoms;
    public static final BooleanSetting closePaths;
    public static final BooleanSetting rulersShowMajorTicks;
    public static final BooleanSetting rulersShowMinorTicks;
    /**
     * viewMoleculePerpendicularGuides, like viewAtomDimensions above, is in neither list.
     */
    public static final BooleanSetting viewMoleculePerpendicularGuides;
    public static final BooleanSetting bondsArrowIndent;
    public static final BooleanSetting plotsHashed;
    public static final BooleanSetting reactionsAutomaticPluses;
    public static final BooleanSetting rulersShowLassoBounds;
    public static final BooleanSetting renderRingsBondsFavorAromatics;
    public static final BooleanSetting searchWidgetExcludePdb;
    public static final BooleanSetting mdlIncludeHcounts;
    public static final BooleanSetting orbitalsStrokeShadedLobes;
    /**
     * These four rendering flags all default to true and are in generalSettings, so they are reset
     * with the general settings rather than copied into documents.
     */
    public static final BooleanSetting renderingAlgorithm;
    public static final BooleanSetting alphaInterpolationAlgorithm;
    public static final BooleanSetting colorRenderingAlgorithm;
    public static final BooleanSetting dithering;
    public static final BooleanSetting bondsRetractDoubleFromHeteroatom;
    public static final BooleanSetting drawingRequireStartingAtom;
    public static final BooleanSetting renderSpectraShowGrid;
    public static final BooleanSetting renderSpectraShowIntegration;
    public static final BooleanSetting shapesDrawBorder;
    public static final BooleanSetting filesSmilesUseAromaticOutput;
    public static final BooleanSetting filesSmilesKekulizeInput;
    public static final BooleanSetting calculationTpsaUsesnp;
    public static final BooleanSetting documentShowUnfixedBondStatistics;
    public static final BooleanSetting fileSmilesIncludeStereochemistry;
    public static final BooleanSetting filePdbUsePresetConnectivity;
    public static final BooleanSetting filePdbCalculateBondsIfNoneRead;
    public static final BooleanSetting filePdbConvertToPixels;
    public static final BooleanSetting filePdbOutputMultipleBondOrders;
    public static final BooleanSetting warnCwcJs;
    public static final BooleanSetting bondsRetractDoubleFromTerminal;
    public static final BooleanSetting atomsShowImplicitHydrogens;
    public static final BooleanSetting atomsShowTerminalCarbonLabels1;
    public static final BooleanSetting clipboardVectorOdg;
    public static final BooleanSetting clipboardVectorMetafile;
    public static final BooleanSetting buttonShimmerOnHover;
    public static final BooleanSetting bondsUseSplit;
    public static final BooleanSetting viewGenericBondMerges;
    public static final BooleanSetting autosaving;
    public static final BooleanSetting bondsJoining;
    public static final BooleanSetting fileJcampConvertHzToPpm;

    public static final BooleanSetting warnCharmm;
    /**
     * Private and not final, defaulting to true. It is reachable through generalSettings, where it
     * is added right after warnCharmm.
     */
    private static BooleanSetting warnGromacs;

    public static final BooleanSetting fractionalMetrics2;
    public static final BooleanSetting clipboardBitmapPng720;
    public static final BooleanSetting filechooserIncludePreview;
    public static final BooleanSetting clipboardOle;
    public static final BooleanSetting shapesPaintFill;
    public static final BooleanSetting stereochemistryUseItalicsAndParenthesis;
    public static final BooleanSetting cheminformaticsEulerCutoff;
    public static final BooleanSetting cheminformaticsStructureCleanRetainStereo;
    public static final BooleanSetting atomsShowAttributedCarbonLabels;
    public static final BooleanSetting renderBondsDoubleCisInterior;
    public static final BooleanSetting drawingBondDeleteRemoves;
    public static final BooleanSetting drawingBondAutoevenHashes;
    public static final BooleanSetting clipboardTextPlain;
    public static final BooleanSetting clipboardTextHtml;
    public static final BooleanSetting clipboardTextRtf;
    public static final BooleanSetting calculationMfUsespaces;
    public static final BooleanSetting rulersShowMeasurements;
    /**
     * The iupac* flags from here on all belong to generalSettings, and their defaults are mixed
     * true and false. As a result, mergeMissingSettings never copies them into a Drawable.
     */
    public static final BooleanSetting iupacUseMethodA;
    public static final BooleanSetting iupacIncludeObviousLocants;
    public static final BooleanSetting iupacUseNonSystematicNames;
    public static final BooleanSetting iupacUseOrthoMetaPara;
    public static final BooleanSetting iupacFavorLargestBaseNucleus;
    public static final BooleanSetting iupacPickRingsOverChainsBaseNucleus;
    public static final BooleanSetting iupacUsePer;
    public static final BooleanSetting iupacCapitalizeFirstChar;
    public static final BooleanSetting iupacUseHantzschWidman;
    public static final BooleanSetting iupacForceAllFunctionalGroupsAsSubstituents;
    public static final BooleanSetting iupacPlaceFirstSuffixLocantBeforeChainName;
    public static final BooleanSetting iupacSeparateMainFunctionalGroupToSatisfyMethodA;
    public static final BooleanSetting iupacCollapseNitroOneRingNames;
    public static final BooleanSetting iupacIncludeDoubleBondStereochemistry;
    public static final BooleanSetting iupacUseAmineAsBaseNucleusInSimpleCases;
    public static final BooleanSetting iupacUseBisNomenclature;
    public static final BooleanSetting iupacAppendWarnings;
    public static final BooleanSetting iupacUseAnnuleneNames;
    public static final BooleanSetting iupacUseHydrideNamingForCompletelySubstitutedRings;
    public static final BooleanSetting iupacMergeRingAssemblies;
    public static final BooleanSetting iupacUseFullNamesForRingAssemblies;

    /**
     * renderBondsLewisStyle defaults to false and is one of the few flags in this stretch that
     * goes into displaySettings instead of generalSettings.
     */
    public static final BooleanSetting renderBondsLewisStyle;

    public static final BooleanSetting iupacOnlyUseParenthesis;

    public static final BooleanSetting clipboardMdlct;

    public static final BooleanSetting clipboardMdlsk;

    public static final BooleanSetting showQuickStartGuide;
    public static final BooleanSetting warnIc3;

    /**
     * Private and not final, defaulting to true. It is in generalSettings right after clipboardIcl
     * and is assigned in the static initializer through the class name.
     */
    private static BooleanSetting clipboardIc3;
    public static final BooleanSetting drawingIncrementPastTriple;
    public static final BooleanSetting renderPageShadows;
    public static final BooleanSetting hideDialogsOnDeactivate;
    public static final BooleanSetting fileSmilesReadAmbiguousDoubleBonds;
    public static final BooleanSetting widgetsUpdateWithLatestMolecule;

    public static final BooleanSetting iupacUseBaseTemplates;

    public static final BooleanSetting renderAtomTextMinimizeLineSpacing;

    public static final BooleanSetting warnCif;

    public static final BooleanSetting warnEl;

    public static final BooleanSetting cheminformaticsStructureFlipRetainStereo;

    public static final BooleanSetting rulerMetric;

    /**
     * viewBackgroundGuidelinesCm is in neither list, while rulerMetric, declared just above, is in
     * generalSettings.
     */
    public static final BooleanSetting viewBackgroundGuidelinesCm;

    public static final BooleanSetting smilesReadAsteriskAsAnyQuery;

    public static final BooleanSetting filesChemdrawIgnoreMultipage;

    public static final BooleanSetting renderMergeCutBoldAndWedge;

    public static final BooleanSetting renderMergeWedgePreserveThickness;

    public static final BooleanSetting expandAmbiguousElementsAsAbbreviations;

    public static final BooleanSetting imageBitmapTransparency;
    public static final BooleanSetting imageVectorTextAsShapes;
    public static final BooleanSetting iupacContractRadicalChainNames;
    public static final BooleanSetting iupacUseBenzeneExceptions;
    public static final BooleanSetting iupacConsiderPolyacene;
    public static final BooleanSetting iupacConsiderPolyaphene;
    public static final BooleanSetting iupacConsiderPolyalene;
    public static final BooleanSetting iupacConsiderPolyphenylene;
    public static final BooleanSetting iupacConsiderPolynaphthylene;
    public static final BooleanSetting iupacConsiderPolyhelicene;
    public static final BooleanSetting iupacHantzschWidmanForceE;
    public static final BooleanSetting iupacUseBenzoFusing;

    public static final BooleanSetting iupacUse1979HWRules;
    public static final BooleanSetting iupacUseSubspiros;
    /**
     * useHttps defaults to true and is in neither list, so applyAllSettings does not put it back
     * to its default.
     */
    public static final BooleanSetting useHttps;
    public static final BooleanSetting hydrogensImplicitOnOrganicsOnly;
    /**
     * The four symmetry flags default to true, true, false and false, and all of them are in
     * displaySettings. doubleBondSymmetryInCumulenes, declared below, defaults to true and joins
     * them near the end of that list.
     */
    public static final BooleanSetting doubleBondSymmetryTerminals;
    public static final BooleanSetting doubleBondSymmetryBetweenTwoShownLabels;
    public static final BooleanSetting doubleBondSymmetryChains;
    public static final BooleanSetting doubleBondSymmetryRings;
    public static final BooleanSetting vabcUseHydrogenBondi;
    public static final BooleanSetting filesSmilesOutputExplicitHydrogens;

    public static final BooleanSetting warnMmtf;
    public static final BooleanSetting fileSmilesWriteImpliedDoubleBondStereo;

    public static final BooleanSetting iupacUsePeriodsForHeteroReplacements;

    public static final BooleanSetting warningShowAromatic;

    public static final BooleanSetting renderResonanceElectrons;

    public static final BooleanSetting doubleBondSymmetryInCumulenes;

    public static final BooleanSetting warningShowStereochemistryNotAStereocenter;
    public static final BooleanSetting warningShowStereochemistry;
    public static final BooleanSetting imagesSvgOutputCss;

    /**
     * The cursor flags here, along with applicationCursorsDrawingType, are in generalSettings.
     * rulersShowMousePosition2 defaults to false only on Mac.
     */
    public static final BooleanSetting applicationCursorsInvertColors;
    public static final BooleanSetting applicationCursorsShadow;
    public static final BooleanSetting applicationCursorsLeftHanded;
    public static final BooleanSetting rulersShowMousePosition2;
    public static final BooleanSetting imagesGifSemiTransparentToWhite;
    public static final BooleanSetting drawingSelectionToolAutoSelectsLastObject;

    /**
     * The only DoubleSetting. It defaults to 1.0 and is in neither list, so no bulk method touches
     * it.
     */
    public static final DoubleSetting scale;
    public static final IntegerSetting drawingHoverDistance;
    /**
     * Page size and margins are integer settings in displaySettings. The defaults 612 by 792 with
     * 36 on every side leave an inner area of 612 - 72 = 540 by 792 - 72 = 720.
     */
    public static final IntegerSetting pageHeight;
    public static final IntegerSetting pageWidth;
    public static final IntegerSetting marginTop;
    public static final IntegerSetting marginLeft;
    public static final IntegerSetting marginBottom;
    public static final IntegerSetting marginRight;
    /**
     * carbonPointSize, previewPointSize, hoverDiameter and anchorBoxWidth are in neither list.
     */
    public static final IntegerSetting carbonPointSize;
    public static final IntegerSetting previewPointSize;

    public static final IntegerSetting hoverDiameter;
    public static final IntegerSetting optimizeZoneSize;
    public static final IntegerSetting gridSnapDistance;
    public static final IntegerSetting hydrogensAddToCarbons;
    public static final IntegerSetting carbonsViewLabels;
    public static final IntegerSetting elementColor;
    public static final IntegerSetting imageScaleAlgorithm;
    public static final IntegerSetting anchorBoxWidth;
    public static final IntegerSetting lassoPadding;
    public static final IntegerSetting skcBinaryFormat;
    public static final IntegerSetting radiusConvention;
    /**
     * Defaults to -1 and is in neither list.
     */
    public static final IntegerSetting atomId;
    public static final IntegerSetting cmlOutputDimension;
    public static final IntegerSetting imageBorderBuffer;
    public static final IntegerSetting atomTokenStacking;
    /**
     * The two search widget limits, 80 and 100 by default, are in neither list.
     */
    public static final IntegerSetting searchWidgetFileSizeMax;

    public static final IntegerSetting searchWidgetMaxResults;

    /**
     * Both default to 1 and are in displaySettings, but applyAllSettings skips them. Their values
     * are still exported by writeSettingsFile and copied by mergeMissingSettings.
     */
    public static final IntegerSetting pageRowCount;
    public static final IntegerSetting pageColumnCount;
    public static final IntegerSetting strokeControl;

    public static final IntegerSetting imageBitmapResolution;
    public static final IntegerSetting bondsEnds1;

    public static final IntegerSetting autosavingPeriod;

    /**
     * The default is read from the look and feel's Label.font size while the class initializes. A
     * look and feel installed after that does not change this default.
     */
    public static final IntegerSetting systemFontSize;

    public static final IntegerSetting renderLabelBoundsStyle;

    public static final IntegerSetting massFragmentationMode;

    public static final IntegerSetting cleanChainAngle;

    public static final IntegerSetting useCirclesForAromatics2;

    public static final IntegerSetting documentAlignment;

    public static final IntegerSetting calculationMfResolution;

    public static final IntegerSetting renderArrowsJoins;

    public static final IntegerSetting imagesBitmapColorSpace;

    public static final IntegerSetting aromaticityModel;

    /**
     * colorMain's default comes from AppConfig.current.getBrandColor(). It is in generalSettings
     * together with the highlight, point, preview, selected, error, lasso and guides colors. All
     * other colors belong to displaySettings.
     */
    public static final ColorSetting colorMain;

    public static final ColorSetting colorText;

    public static final ColorSetting colorAtomText;

    public static final ColorSetting colorAttributeText;

    public static final ColorSetting colorBackground;
    public static final ColorSetting colorBond;

    public static final ColorSetting colorFill;
    public static final ColorSetting colorOther;

    public static final ColorSetting colorPlots;

    public static final ColorSetting colorPlotsGrid;

    public static final ColorSetting colorPlotsIntegration;

    public static final ColorSetting colorGeneral;

    public static final ColorSetting colorHighlight;

    public static final ColorSetting colorPoint;

    public static final ColorSetting colorPreview;

    public static final ColorSetting colorSelected;

    public static final ColorSetting colorError;

    public static final ColorSetting colorLasso;

    public static final ColorSetting colorShadow;

    public static final ColorSetting colorGuides;

    /**
     * The float settings are mostly rendering metrics in displaySettings. The exceptions in
     * generalSettings are bondDeducerLeeway, autoConnectCutoff, subscriptSizeReduction,
     * superscriptSizeReduction and imageBitmapScale.
     */
    public static final FloatSetting bondsLength;
    public static final FloatSetting bondsLineThickness;
    public static final FloatSetting bondsTextureThickness;

    public static final FloatSetting bondsUnsaturatedSpacing;

    public static final FloatSetting bondsUnsaturatedSpacingRelative;

    public static final FloatSetting bondsClipAngle;

    public static final FloatSetting angstromsPerBondLength;

    public static final FloatSetting aromaticCirclePercentage;

    public static final FloatSetting arrowSize;

    public static final FloatSetting arrowAngle;

    public static final FloatSetting bondsBoldThickness;

    public static final FloatSetting bondsHashSpacing;

    public static final FloatSetting bondsHashWidth;

    public static final FloatSetting bondsHashOffset;

    public static final FloatSetting bondsWedgeThickness;

    public static final FloatSetting radicalsRadius;

    public static final FloatSetting radicalsSeparation;

    public static final FloatSetting carbonsHiddenAngle;

    public static final FloatSetting atomsLabelBuffer;

    public static final FloatSetting bondsOverlapBuffer;

    public static final FloatSetting labelsVerticalAlignment;

    public static final FloatSetting elementCircleConstantRadius;

    public static final FloatSetting elementCircleBorderWidth;

    public static final FloatSetting autoConnectCutoff;
    public static final FloatSetting bondDeducerLeeway;
    public static final FloatSetting labelsTextHorizontalBuffer;
    public static final FloatSetting labelsTextVerticalBuffer;
    public static final FloatSetting superscriptShift;
    public static final FloatSetting subscriptShift;
    /**
     * The two size reductions are in generalSettings, while the matching shifts on the lines above
     * are in displaySettings. As a result, a preset file or mergeMissingSettings carries the
     * shifts but not the reductions.
     */
    public static final FloatSetting subscriptSizeReduction;
    public static final FloatSetting superscriptSizeReduction;
    public static final FloatSetting shadowTranslation;
    public static final FloatSetting shadowAngle;
    public static final FloatSetting shadowOpacity;
    public static final FloatSetting shapeStrokeWidth;
    public static final FloatSetting shapesHashSpacing;
    public static final FloatSetting shapesHashWidth;
    public static final FloatSetting shapesHashOffset;
    public static final FloatSetting bracketWideness;

    public static final FloatSetting roundedRectangleArcHeight;
    public static final FloatSetting roundedRectangleArcWidth;
    public static final FloatSetting bondsArrowAngle;

    public static final FloatSetting bondsArrowLength;

    public static final FloatSetting plotsStrokeWidth;
    public static final FloatSetting plotsHashSpacing;
    public static final FloatSetting plotsHashWidth;
    public static final FloatSetting plotsHashOffset;

    public static final FloatSetting reactionsConstituentBuffer;

    public static final FloatSetting reactionsDoubleLineSpacing;

    public static final FloatSetting reactionsTextBuffer;

    public static final FloatSetting attributeFontSizeReduction;

    public static final FloatSetting orbitalsLengthMultiplier;

    public static final FloatSetting spectraGridLineWidth;
    public static final FloatSetting spectraIntegrationLineWidth;
    public static final FloatSetting bondsWavyLength;
    public static final FloatSetting bondsZigzagLength;

    public static final FloatSetting imageBitmapScale;
    public static final FloatSetting bondsDotSize;
    public static final FloatSetting attributesDistance;
    public static final FloatSetting renderChargeCircleLinewidth;
    public static final FloatSetting renderMergeMiterLimit;
    public static final FloatSetting renderDynamicBracketLipWidth;
    public static final FloatSetting renderDynamicBracketHeight;
    public static final FloatSetting renderDynamicBracketBondBuffer;
    public static final FloatSetting renderHighlightAtomLabelBuffer;
    public static final FloatSetting renderHighlightAtomDiameter;
    public static final FloatSetting renderHighlightBondWidth;

    /**
     * Both default to null and are in generalSettings, so applyAllSettings calls resetToDefault on
     * the stored credentials along with every other general setting.
     */
    public static final StringSetting username;
    public static final StringSetting password;

    /**
     * Starts as a placeholder and is overwritten by chooseSerifFamily during the static
     * initializer. It is in neither list.
     */
    public static final StringSetting unicodeFont;
    public static final StringSetting strokeStyle;
    public static final StringSetting textCopyType;
    public static final StringSetting rulerUnit;
    public static final StringSetting widgetMolgrabberDatabaseChoice;
    /**
     * serifFont is chosen from the installed families, and systemFont is taken from the look and
     * feel's label font. Only systemFont is in generalSettings, and neither is in displaySettings.
     */
    public static final StringSetting serifFont;
    public static final StringSetting systemFont;
    public static final StringSetting searchWidgetDefaultPath;

    public static final StringSetting applicationCursorsDrawingType;
    /**
     * Both font settings are in displaySettings, so they are exported with the preset and copied
     * into documents by mergeMissingSettings.
     */
    public static final FontSetting displayFont;
    public static final FontSetting captionFont;
    /**
     * Five plain Font objects built from systemFont.value at class initialization. A later change
     * to systemFont does not rebuild them.
     */
    public static final Font font13;
    public static final Font font12;
    public static final Font font11;
    public static final Font font10;
    public static final Font font9;
    /**
     * Loaded from a bundled resource by loadDejaVuFont, and null if loading failed.
     */
    public static final Font dejaVuFont;
    /**
     * Raw lists of Setting objects, built once at the end of the static initializer. Their order
     * is the order of the add calls, and that order is used by every bulk method and by the
     * exported preset text.
     */
    public static final ArrayList generalSettings;
    public static final ArrayList displaySettings;

    /**
     * Picks a sans-serif family name without touching any setting. On Windows with prefersUnicode
     * it returns the first installed family whose name ends with "Unicode", otherwise "Arial". On
     * Mac it returns "Helvetica", and elsewhere the Java logical name "SansSerif". The static
     * initializer calls it with false, so the family scan runs only for other callers.
     */
    public static String chooseSansSerifFamily(final boolean prefersUnicode) {
        // Windows is tested first, so if both platform flags were set the Mac branch would never
        // be reached.
        if (Environment.isWindows) {
            if (prefersUnicode) {
                // The scan follows the order of the list from GraphicsUtil.getFontFamilies, so
                // when several families qualify, the one listed first wins.
                final ArrayList families = GraphicsUtil.getFontFamilies();
                for (final Iterator iterator = families.iterator(); iterator.hasNext();) {
                    final String family = (String) iterator.next();
                    // The test is case-sensitive and anchored at the end. A family named "Arial
                    // Unicode MS", for example, ends with " MS" and does not match.
                    if (family.endsWith("Unicode")) {
                        return family;
                    }
                }
            }
            // Reached on Windows both when prefersUnicode is false and when no family name ends
            // with "Unicode".
            return "Arial";
        }
        if (Environment.isMac) {
            return "Helvetica";
        }
        // "SansSerif" is a Java logical font name that the runtime maps to an installed face, so
        // this fallback needs no lookup.
        return "SansSerif";
    }

    // Also picks the unicode font as a side effect.
    private static String chooseSerifFamily() {
        // One family list serves both choices below: the unicodeFont pick and the serif family
        // returned at the end.
        final ArrayList families = GraphicsUtil.getFontFamilies();
        // On Linux the family list is not consulted for unicodeFont, which is always set to
        // "DejaVu".
        if (!Environment.isLinux) {
            // Helvetica Neue is tried first only when Environment.isMacOs10_1 is set and the
            // family is installed. Otherwise the chain moves on to Lucida Grande, Arial Unicode
            // MS, Lucida Sans and OpenSymbol, in that order.
            if (Environment.isMacOs10_1 && families.contains("Helvetica Neue")) {
                unicodeFont.value = "Helvetica Neue";
            } else if (families.contains("Lucida Grande")) {
                unicodeFont.value = "Lucida Grande";
            } else if (families.contains("Arial Unicode MS")) {
                unicodeFont.value = "Arial Unicode MS";
            } else if (families.contains("Lucida Sans")) {
                unicodeFont.value = "Lucida Sans";
            } else if (families.contains("OpenSymbol")) {
                unicodeFont.value = "OpenSymbol";
            } else {
                // The same string as the Linux branch, assigned whether or not a family with this
                // name is installed.
                unicodeFont.value = "DejaVu";
            }
        } else {
            unicodeFont.value = "DejaVu";
        }
        // These are exact, case-sensitive matches against the installed family names, tried in the
        // order Times New Roman, Times, Courier New. The first one present is returned.
        if (families.contains("Times New Roman")) {
            return "Times New Roman";
        }
        if (families.contains("Times")) {
            return "Times";
        }
        if (families.contains("Courier New")) {
            return "Courier New";
        }
        // Falls back to the Java logical name "Serif" when none of the three families is
        // installed.
        return "Serif";
    }

    /**
     * Builds the general list in a fixed order. It reads the static fields, so it must run after
     * all of them are assigned, or the list would hold nulls. The static initializer calls it on
     * its second-to-last line for that reason. Each setting here is reset, saved and restored by
     * the bulk methods but is not exported by writeSettingsFile or copied by mergeMissingSettings.
     */
    private static ArrayList createGeneralSettings() {
        final ArrayList list = new ArrayList();
        list.add(drawingHoverDistance);
        list.add(fixedBondLengths);
        list.add(fixedBondAngles);
        list.add(drawingSingleClickMode);
        list.add(drawingSingleBondsOverride);
        list.add(automaticLogin);
        list.add(warningShowCoordinateOverflow);
        list.add(warningShowUnparseable);
        list.add(warningShowIsotope);
        list.add(warningShowCharge);
        list.add(warningShowCoordinateFraction);
        list.add(warningShowStereochemistryImproperlyDrawn);
        list.add(warningShowStereochemistryNotAStereocenter);
        list.add(warningShowStereochemistry);
        list.add(warningShowOverlap);
        list.add(warningShowAromatic);
        list.add(crawlingAnts);
        list.add(rulersShowMousePosition2);
        list.add(documentShowTransformStatistics);
        list.add(documentDisplayWarnings);
        list.add(optimizeZoneSize);
        list.add(gridSnapDistance);
        // The credentials are listed here, so the bulk methods handle them like any other general
        // setting.
        list.add(username);
        list.add(password);
        list.add(checkUpdatesDuringSplash);
        list.add(antiAliasing);
        list.add(imageScaleAlgorithm);
        list.add(iclEmbedImages);
        list.add(mdlNormalizeBondLengths);
        list.add(clipboardBitmapJava);
        list.add(clipboardBitmapPng);
        list.add(clipboardBitmapPng720);
        list.add(clipboardBitmapJpeg);
        list.add(clipboardBitmapGif);
        list.add(clipboardBitmapBmp);
        list.add(clipboardBitmapTiff);
        list.add(clipboardBitmapPpm);
        list.add(clipboardText);
        list.add(textCopyType);
        list.add(clipboardSmiles);
        list.add(clipboardSln);
        list.add(clipboardInchi);
        list.add(clipboardRosdal);
        list.add(clipboardMol);
        list.add(clipboardMdlct);
        list.add(clipboardMdlsk);
        list.add(clipboardIcl);
        // clipboardIc3 and, further down, warnGromacs are private fields, so this list is their
        // only route out of the class.
        list.add(clipboardIc3);
        list.add(clipboardVectorMetafile);

        list.add(clipboardVectorPdf);
        list.add(clipboardVectorOdg);
        list.add(clipboardVectorPs);
        list.add(clipboardOle);

        list.add(warnChemdraw);

        list.add(warnCif);
        list.add(warnMdl);
        list.add(mdlForceV3000);
        list.add(mdlIncludeHcounts);
        list.add(warnSmd);
        list.add(warnPdb);
        list.add(warnMmtf);
        list.add(warnCml);
        list.add(warnXyz);
        list.add(warnIsis);
        list.add(warnSmiles);
        list.add(warnSln);
        list.add(warnInchi);
        list.add(warnJcamp);
        list.add(warnMmd);
        list.add(warnMae);
        list.add(warnJme);
        list.add(warnMrv);
        list.add(warnRosdal);
        list.add(warnSk2);
        list.add(warnMol2);
        list.add(warnCharmm);
        list.add(warnGromacs);
        list.add(warnIc3);
        list.add(xyzUseSymbol);
        list.add(mmdCompress);
        list.add(warnEl);

        list.add(inchiAuxinfo);
        list.add(inchiKey);
        list.add(drawingAutoConnect);
        list.add(colorMain);

        list.add(colorHighlight);
        list.add(colorPoint);
        list.add(colorPreview);
        list.add(colorSelected);
        list.add(colorError);
        list.add(colorLasso);
        list.add(colorGuides);
        list.add(drawingRotateAtoms);
        list.add(applicationUseOpenRecentMenuItem);
        list.add(skcBinaryFormat);
        list.add(cmlOutputDimension);
        list.add(cmlUseArrays);
        list.add(lassoPadding);
        list.add(bondDeducerLeeway);
        list.add(imageBorderBuffer);
        // The size reductions live in this list, unlike the super- and subscript shifts, which are
        // in the display list.
        list.add(subscriptSizeReduction);
        list.add(superscriptSizeReduction);
        list.add(drawingSelectableBonds);
        list.add(rotationsUseQuarternians);
        list.add(unifiedFilechooserMemory);
        list.add(rulersShowLassoBounds);
        list.add(fractionalMetrics2);
        list.add(renderingAlgorithm);
        list.add(alphaInterpolationAlgorithm);
        list.add(colorRenderingAlgorithm);
        list.add(dithering);
        list.add(strokeControl);
        list.add(drawingRequireStartingAtom);
        list.add(filesSmilesUseAromaticOutput);
        list.add(filesSmilesKekulizeInput);
        list.add(calculationTpsaUsesnp);
        list.add(documentShowUnfixedBondStatistics);
        list.add(fileSmilesIncludeStereochemistry);
        list.add(filePdbUsePresetConnectivity);
        list.add(filePdbCalculateBondsIfNoneRead);
        list.add(filePdbConvertToPixels);
        list.add(filePdbOutputMultipleBondOrders);
        list.add(warnCwcJs);
        list.add(buttonShimmerOnHover);
        list.add(imageBitmapResolution);
        list.add(imageBitmapScale);
        list.add(autosaving);
        list.add(autosavingPeriod);
        list.add(fileJcampConvertHzToPpm);
        list.add(filechooserIncludePreview);
        list.add(systemFontSize);
        list.add(systemFont);
        list.add(cheminformaticsEulerCutoff);
        list.add(cheminformaticsStructureCleanRetainStereo);
        list.add(drawingBondDeleteRemoves);
        list.add(massFragmentationMode);
        list.add(clipboardTextPlain);
        list.add(clipboardTextHtml);
        list.add(clipboardTextRtf);
        list.add(calculationMfUsespaces);
        list.add(cleanChainAngle);

        list.add(iupacUseMethodA);
        list.add(iupacIncludeObviousLocants);
        list.add(iupacUseNonSystematicNames);
        list.add(iupacUseOrthoMetaPara);
        list.add(iupacFavorLargestBaseNucleus);
        list.add(iupacPickRingsOverChainsBaseNucleus);
        list.add(iupacUsePer);
        list.add(iupacCapitalizeFirstChar);
        list.add(iupacUseHantzschWidman);
        list.add(iupacForceAllFunctionalGroupsAsSubstituents);
        list.add(iupacPlaceFirstSuffixLocantBeforeChainName);
        list.add(iupacSeparateMainFunctionalGroupToSatisfyMethodA);
        list.add(iupacCollapseNitroOneRingNames);
        list.add(iupacIncludeDoubleBondStereochemistry);
        list.add(iupacUseAmineAsBaseNucleusInSimpleCases);
        list.add(iupacUseBisNomenclature);
        list.add(iupacAppendWarnings);
        list.add(iupacUseAnnuleneNames);
        list.add(iupacUseHydrideNamingForCompletelySubstitutedRings);
        list.add(iupacMergeRingAssemblies);
        list.add(iupacUseFullNamesForRingAssemblies);
        list.add(iupacOnlyUseParenthesis);
        list.add(iupacContractRadicalChainNames);
        list.add(iupacUseBenzeneExceptions);
        list.add(iupacConsiderPolyacene);
        list.add(iupacConsiderPolyaphene);
        list.add(iupacConsiderPolyalene);
        list.add(iupacConsiderPolyphenylene);
        list.add(iupacConsiderPolynaphthylene);
        list.add(iupacConsiderPolyhelicene);
        list.add(iupacHantzschWidmanForceE);
        list.add(iupacUseBenzoFusing);
        list.add(iupacUseSubspiros);
        list.add(iupacUse1979HWRules);
        list.add(iupacUsePeriodsForHeteroReplacements);

        list.add(showQuickStartGuide);

        list.add(drawingIncrementPastTriple);

        list.add(renderPageShadows);

        list.add(hideDialogsOnDeactivate);
        list.add(fileSmilesReadAmbiguousDoubleBonds);
        list.add(documentAlignment);
        list.add(widgetsUpdateWithLatestMolecule);

        list.add(iupacUseBaseTemplates);

        list.add(calculationMfResolution);

        list.add(cheminformaticsStructureFlipRetainStereo);

        list.add(rulerMetric);

        list.add(smilesReadAsteriskAsAnyQuery);

        list.add(filesChemdrawIgnoreMultipage);

        list.add(expandAmbiguousElementsAsAbbreviations);

        list.add(imageBitmapTransparency);
        list.add(imageVectorTextAsShapes);

        list.add(hydrogensImplicitOnOrganicsOnly);
        list.add(vabcUseHydrogenBondi);
        list.add(autoConnectCutoff);

        list.add(filesSmilesOutputExplicitHydrogens);
        list.add(fileSmilesWriteImpliedDoubleBondStereo);

        list.add(imagesSvgOutputCss);

        list.add(applicationCursorsInvertColors);
        list.add(applicationCursorsShadow);
        list.add(applicationCursorsLeftHanded);
        list.add(applicationCursorsDrawingType);

        list.add(imagesBitmapColorSpace);
        list.add(imagesGifSemiTransparentToWhite);

        list.add(aromaticityModel);

        list.add(drawingSelectionToolAutoSelectsLastObject);

        return list;
    }

    /**
     * Writes the caption as the first line, followed by the text that SequenceAligner.exportPreferences
     * returns for displaySettings and the given fonts. The presets directory is created first if
     * needed. Files.newBufferedWriter writes UTF-8 and creates the file or truncates an existing
     * one. A relative filePath is resolved against the working directory.
     */
    public static void writeSettingsFile(final String filePath, final String caption, final Setting[] settings, final Font[] fonts) {
        // Creates the presets directory before the file is opened, whatever directory filePath
        // actually points to.
        FileUtil.ensureDirectory(AppPaths.presetsDir);
        // A path without a directory part lands in the working directory, not in the presets
        // directory created above.
        final Path path = Paths.get(filePath);
        try (final BufferedWriter writer = Files.newBufferedWriter(path)) {
            // Uses a bare "\n" on every platform, so the caption is always the first line, ending
            // with a line feed.
            writer.write(caption + "\n");
            // Only displaySettings is exported. General settings never reach the file, whatever
            // the caller passes in.
            final String data = SequenceAligner.exportPreferences(displaySettings, null, fonts);
            writer.write(data);
        } catch (final IOException e) {
            // After printing the trace, the IOException is rethrown unchecked, so callers need not
            // declare it. The addStyleSheet call after the block is then skipped.
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }
        // Reached only when the write succeeded, so only written files join the recent files.
        StyleSheets.getInstance().addStyleSheet(path);
    }

    /**
     * Builds the display list in a fixed order. Like createGeneralSettings, it must run after
     * every field is assigned. This list is the one exported by writeSettingsFile and the only one
     * walked by mergeMissingSettings, so adding a setting here makes it travel with presets and
     * documents.
     */
    private static ArrayList createDisplaySettings() {
        final ArrayList list = new ArrayList();
        list.add(printLandscape);
        list.add(useCirclesForAromatics2);
        list.add(aromaticCirclePercentage);
        list.add(chargesDrawCircles);
        list.add(hydrogensAddAsAtoms);
        list.add(bondsEnds1);
        list.add(bondsLineThickness);
        list.add(bondsTextureThickness);
        list.add(strokeStyle);
        list.add(bondsUnsaturatedSpacing);
        list.add(bondsUnsaturatedSpacingRelative);
        list.add(bondsClipAngle);
        list.add(bondsLength);
        list.add(bondsUseGradient);
        list.add(angstromsPerBondLength);
        list.add(bondsBoldThickness);
        list.add(bondsHashSpacing);
        list.add(bondsHashWidth);
        list.add(bondsHashOffset);
        list.add(arrowSize);
        list.add(arrowAngle);
        // arrowsFill is private, so this list is how its value reaches presets and documents.
        list.add(arrowsFill);
        list.add(hydrogensAddToCarbons);
        list.add(elementsDrawCircles);
        list.add(elementColor);
        list.add(radiusConvention);
        list.add(elementCircleConstantRadius);
        list.add(elementCircleBorderWidth);
        list.add(bondsWedgeThickness);
        list.add(bondsAbsoluteUnsaturatedWidth);
        list.add(bondsEvenThinHashes);
        list.add(radicalsRadius);
        list.add(radicalsSeparation);
        // The two FontSetting entries sit in the middle of the list, so the exporter receives font
        // settings mixed in among the other kinds.
        list.add(displayFont);
        list.add(captionFont);
        list.add(carbonsHiddenAngle);
        list.add(carbonsViewLabels);
        list.add(pageWidth);
        list.add(pageHeight);
        // Listed like the others, but applyAllSettings skips these two by identity.
        list.add(pageRowCount);
        list.add(pageColumnCount);
        list.add(marginTop);
        list.add(marginLeft);
        list.add(marginBottom);
        list.add(marginRight);
        list.add(attributesDistance);
        list.add(bondsClearOverlaps);
        list.add(atomsLabelBuffer);
        list.add(labelsVerticalAlignment);
        list.add(bondsOverlapBuffer);
        list.add(colorText);
        list.add(colorAtomText);
        list.add(colorAttributeText);
        list.add(colorBackground);
        list.add(colorBond);
        list.add(colorFill);
        list.add(colorOther);
        list.add(colorPlots);

        list.add(colorGeneral);
        list.add(bondsDoubleRingOrientation);
        list.add(renderRingsBondsFavorAromatics);
        list.add(labelsTextHorizontalBuffer);
        list.add(labelsTextVerticalBuffer);
        list.add(superscriptShift);
        list.add(subscriptShift);
        list.add(atomTokenStacking);
        list.add(renderLabelStackingLoneAndTerminal);
        list.add(renderBondsSlashCovalentBonds);
        list.add(shapesAddInFrontOfAtoms);
        list.add(closePaths);
        list.add(rulersShowMajorTicks);
        list.add(rulersShowMinorTicks);
        list.add(rulersShowMeasurements);
        list.add(shadowTranslation);
        list.add(shadowAngle);
        list.add(shadowOpacity);
        list.add(shapeStrokeWidth);
        list.add(shapesHashSpacing);
        list.add(shapesHashWidth);
        list.add(shapesHashOffset);
        list.add(bracketWideness);
        list.add(roundedRectangleArcHeight);
        list.add(roundedRectangleArcWidth);
        list.add(bondsArrowIndent);
        list.add(bondsArrowLength);
        list.add(bondsArrowAngle);
        list.add(plotsHashed);
        list.add(reactionsAutomaticPluses);
        list.add(plotsStrokeWidth);
        list.add(plotsHashSpacing);
        list.add(plotsHashWidth);
        list.add(plotsHashOffset);
        list.add(reactionsTextBuffer);
        list.add(reactionsConstituentBuffer);
        list.add(reactionsDoubleLineSpacing);
        list.add(attributeFontSizeReduction);
        list.add(orbitalsLengthMultiplier);
        list.add(orbitalsStrokeShadedLobes);
        list.add(bondsRetractDoubleFromHeteroatom);
        list.add(renderSpectraShowGrid);
        list.add(renderSpectraShowIntegration);
        list.add(colorPlotsGrid);
        list.add(colorPlotsIntegration);
        list.add(spectraGridLineWidth);
        list.add(spectraIntegrationLineWidth);
        list.add(shapesDrawBorder);
        list.add(rulerUnit);
        list.add(bondsWavyLength);
        list.add(bondsZigzagLength);
        list.add(bondsRetractDoubleFromTerminal);
        list.add(atomsShowImplicitHydrogens);
        list.add(atomsShowTerminalCarbonLabels1);
        list.add(atomsShowAttributedCarbonLabels);
        list.add(bondsJoining);
        list.add(bondsUseSplit);
        list.add(shapesPaintFill);
        list.add(stereochemistryUseItalicsAndParenthesis);
        list.add(bondsDotSize);
        list.add(renderBondsDoubleCisInterior);
        list.add(renderLabelBoundsStyle);
        list.add(drawingBondAutoevenHashes);
        list.add(renderBondsLewisStyle);

        list.add(renderChargeCircleLinewidth);
        list.add(colorShadow);
        list.add(renderAtomTextMinimizeLineSpacing);

        list.add(renderMergeCutBoldAndWedge);
        list.add(renderMergeWedgePreserveThickness);
        list.add(renderMergeMiterLimit);

        list.add(doubleBondSymmetryTerminals);
        list.add(doubleBondSymmetryBetweenTwoShownLabels);
        list.add(doubleBondSymmetryChains);
        list.add(doubleBondSymmetryRings);

        list.add(renderDynamicBracketLipWidth);
        list.add(renderDynamicBracketHeight);
        list.add(renderDynamicBracketBondBuffer);

        list.add(renderHighlightAtomLabelBuffer);
        list.add(renderHighlightAtomDiameter);
        list.add(renderHighlightBondWidth);

        list.add(renderResonanceElectrons);

        list.add(doubleBondSymmetryInCumulenes);
        list.add(renderArrowsJoins);
        return list;
    }

    /**
     * Reads the bundled TrueType file and returns the font, or null when the resource cannot be
     * parsed or read. Errors are printed rather than thrown, so class initialization continues
     * even if the font is absent.
     */
    private static Font loadDejaVuFont() {
        Font font = null;
        try (final BufferedInputStream stream = new BufferedInputStream(FileUtil.getResourceStream("materials/fonts/DejaVuSans.ttf"))) {
            // The 0 is Font.TRUETYPE_FONT. Font.createFont returns a plain font at size 1, so
            // callers need deriveFont to get a usable size.
            font = Font.createFont(0, stream);
        } catch (final FontFormatException e) {
            e.printStackTrace();
        } catch (final IOException e2) {
            e2.printStackTrace();
        }
        // Null here means one of the two catch blocks ran, and dejaVuFont then stays null for the
        // life of the process.
        return font;
    }

    /**
     * Calls resetToDefault on every general setting and on every display setting except the page
     * row and column counts. No values are stored or restored along the way.
     */
    public static void applyAllSettings() {
        for (final Setting setting : (ArrayList<Setting>) generalSettings) {
            setting.resetToDefault();
        }
        for (final Setting setting : (ArrayList<Setting>) displaySettings) {
            // the page row and column counts are left untouched
            if (setting == Settings.pageRowCount) {
                continue;
            }
            if (setting == Settings.pageColumnCount) {
                continue;
            }
            setting.resetToDefault();
        }
    }

    /**
     * Calls restoreSaved on every setting in both lists, with no exceptions, including the page
     * row and column counts that applyAllSettings skips.
     */
    public static void refreshAllSettings() {
        for (final Setting setting : (ArrayList<Setting>) generalSettings) {
            setting.restoreSaved();
        }
        for (final Setting setting : (ArrayList<Setting>) displaySettings) {
            setting.restoreSaved();
        }
    }

    /**
     * Calls saveCurrent on every setting in both lists. This is the counterpart of
     * refreshAllSettings: values saved here are what restoreSaved brings back.
     */
    public static void resetAllSettings() {
        for (final Setting setting : (ArrayList<Setting>) generalSettings) {
            setting.saveCurrent();
        }
        for (final Setting setting : (ArrayList<Setting>) displaySettings) {
            setting.saveCurrent();
        }
    }

    /**
     * For each display setting that is not excluded, finds the first setting in destinationConfig
     * with an equal name and copies the value into it. Display settings with no same-named
     * counterpart are skipped, and nothing is added to the destination. The work is one full scan
     * of the destination list per display setting.
     */
    public static void mergeMissingSettings(final Drawable destinationConfig, final ArrayList excludedSettings) {
        for (final Setting setting : (ArrayList<Setting>) displaySettings) {
            // A null exclusion list means nothing is excluded. The null check must stay in front
            // of the contains call.
            if (excludedSettings != null) {
                // ArrayList.contains uses equals, so whether a different object with the same name
                // counts as excluded depends on Setting's equals.
                if (excludedSettings.contains(setting)) {
                    continue;
                }
            }
            // getSettings() is cast to a list of Setting, so every element it returns must be a
            // Setting, or iteration fails with a ClassCastException.
            for (final Setting targetSetting : (ArrayList<Setting>) destinationConfig.getSettings()) {
                // Names must match exactly, including case. A destination setting stored under any
                // other spelling is not updated.
                if (targetSetting.getName().equals(setting.getName())) {
                    targetSetting.copyValueFrom(setting);
                    // Stops at the first match, so if the destination holds two settings with the
                    // same name, only the earlier one is updated.
                    break;
                }
            }
        }
    }

    /**
     * The single-setting form of mergeMissingSettings. It copies the value of one setting into the
     * first destination setting with the same name, and does nothing if there is none. The given
     * setting does not have to be in either list.
     */
    public static void applySettingToDocument(final Setting setting, final Drawable destinationConfig) {
        for (final Setting targetSetting : (ArrayList<Setting>) destinationConfig.getSettings()) {
            if (targetSetting.getName().equals(setting.getName())) {
                targetSetting.copyValueFrom(setting);
                break;
            }
        }
    }

    static {
        // Assignments run in the order written, and several later lines read earlier results.
        // unicodeFont must precede serifFont, serifFont must precede captionFont, systemFont must
        // precede font13 through font9, and the two list builders must come last.
        viewPerpendicularAtomGuidelines = new BooleanSetting(false, "view_perpendicular_atom_guidelines", "b3");
        viewCircularAtomGuidelines = new BooleanSetting(false, "view_circular_atom_guidelines", "b4");
        viewBackgroundGuidelinesQuarter = new BooleanSetting(false, "view_background_guidelines_quarter", "b5");
        viewBackgroundGuidelinesHalf = new BooleanSetting(false, "view_background_guidelines_half", "b6");
        viewBackgroundGuidelinesInch = new BooleanSetting(false, "view_background_guidelines_inch", "b7");
        viewMarginGuidelines = new BooleanSetting(false, "view_margin_guidelines", "b8");
        viewCrosshairs = new BooleanSetting(false, "view_crosshairs", "b9");
        // Private non-final fields are assigned through the class name here. Settings.warnGromacs
        // and Settings.clipboardIc3 below follow the same pattern.
        Settings.arrowsFill = new BooleanSetting(true, "arrows_fill", "b10");
        textBold = new BooleanSetting(false, "text_bold", "b11");
        viewBondGuidelines = new BooleanSetting(false, "view_bond_guidelines", "b12");
        viewFilledRings = new BooleanSetting(false, "view_filled_rings", "b13");
        viewMoleculeBounds = new BooleanSetting(false, "view_molecule_bounds", "b14");
        fixedBondLengths = new BooleanSetting(true, "fixed_bond_lengths", "b15");
        fixedBondAngles = new BooleanSetting(true, "fixed_bond_angles", "b16");
        viewAtomIds = new BooleanSetting(false, "view_atom_ids", "b17");
        viewBondIds = new BooleanSetting(false, "view_bond_ids", "b18");
        drawingSelectableBonds = new BooleanSetting(true, "drawing_selectable_bonds", "b19");
        textItalics = new BooleanSetting(false, "text_italics", "b20");
        drawingSingleClickMode = new BooleanSetting(true, "drawing_single_click_mode", "b21");
        drawingSingleBondsOverride = new BooleanSetting(false, "drawing_single_bonds_override", "b22");
        bondsEvenThinHashes = new BooleanSetting(true, "bonds_even_thin_hashes", "b23");
        bondsAbsoluteUnsaturatedWidth = new BooleanSetting(true, "bonds_absolute_unsaturated_width", "b24");
        automaticLogin = new BooleanSetting(false, "automatic_login", "b26");
        warningShowCoordinateOverflow = new BooleanSetting(true, "warning_show_coordinate_overflow", "b27");
        warningShowUnparseable = new BooleanSetting(true, "warning_show_unparseable", "b28");
        warningShowIsotope = new BooleanSetting(true, "warning_show_isotope", "b29");
        warningShowCharge = new BooleanSetting(true, "warning_show_charge", "b30");
        warningShowCoordinateFraction = new BooleanSetting(true, "warning_show_coordinate_fraction", "b31");
        warningShowStereochemistryImproperlyDrawn = new BooleanSetting(false, "warning_show_stereochemistry_improperly_drawn", "b32");
        warningShowOverlap = new BooleanSetting(true, "warning_show_overlap", "b33");
        crawlingAnts = new BooleanSetting(true, "crawling_ants", "b34");
        bondsUseGradient = new BooleanSetting(false, "bonds_use_gradient", "b35");
        documentShowTransformStatistics = new BooleanSetting(true, "document_show_transform_statistics", "b37");
        hideWarnings = new BooleanSetting(false, "hide_warnings", "b38");
        documentDisplayWarnings = new BooleanSetting(true, "document_display_warnings", "b39");
        chargesDrawCircles = new BooleanSetting(false, "charges_draw_circles", "b40");
        hydrogensAddAsAtoms = new BooleanSetting(true, "hydrogens_add_as_atoms", "b41");
        elementsDrawCircles = new BooleanSetting(false, "elements_draw_circles", "b42");
        antiAliasing = new BooleanSetting(true, "anti_aliasing", "b43");
        iclEmbedImages = new BooleanSetting(true, "icl_embed_images", "b44");
        mdlNormalizeBondLengths = new BooleanSetting(false, "mdl_normalize_bond_lengths", "b45");
        checkUpdatesDuringSplash = new BooleanSetting(true, "check_updates_during_splash", "b46");
        clipboardBitmapJava = new BooleanSetting(false, "clipboard_bitmap_java", "b47");
        clipboardBitmapPng = new BooleanSetting(false, "clipboard_bitmap_png", "b48");
        clipboardBitmapJpeg = new BooleanSetting(false, "clipboard_bitmap_jpeg", "b49");
        clipboardBitmapGif = new BooleanSetting(false, "clipboard_bitmap_gif", "b50");
        clipboardBitmapPpm = new BooleanSetting(false, "clipboard_bitmap_ppm", "b51");
        clipboardBitmapTiff = new BooleanSetting(false, "clipboard_bitmap_tiff", "b52");
        clipboardBitmapBmp = new BooleanSetting(false, "clipboard_bitmap_bmp", "b53");
        clipboardIcl = new BooleanSetting(true, "clipboard_icl", "b54");
        clipboardSmiles = new BooleanSetting(false, "clipboard_smiles", "b55");
        clipboardSln = new BooleanSetting(false, "clipboard_sln", "b56");
        clipboardInchi = new BooleanSetting(false, "cliboard_inchi", "b57");
        clipboardRosdal = new BooleanSetting(false, "clipboard_rosdal", "b58");
        clipboardText = new BooleanSetting(false, "clipboard_text", "b59");
        clipboardMol = new BooleanSetting(true, "clipboard_mol", "b60");
        clipboardVectorPdf = new BooleanSetting(true, "clipboard_vector_pdf", "b62");
        clipboardVectorPs = new BooleanSetting(true, "clipboard_vector_ps", "b63");
        blockInternetConnections = new BooleanSetting(false, "block_internet_connections", "b64");
        useDevelopmentServer = new BooleanSetting(false, "use_development_server", "b65");
        warnChemdraw = new BooleanSetting(true, "warn_chemdraw", "b66");
        warnMdl = new BooleanSetting(true, "warn_mdl", "b67");
        warnIsis = new BooleanSetting(true, "warn_isis", "b68");
        warnSmd = new BooleanSetting(true, "warn_smd", "b69");
        warnPdb = new BooleanSetting(true, "warn_pdb", "b70");
        warnMol2 = new BooleanSetting(true, "warn_mol2", "b71");
        warnCml = new BooleanSetting(true, "warn_cml", "b72");
        cmlUseArrays = new BooleanSetting(false, "cml_use_arrays", "b73");
        warnSmiles = new BooleanSetting(true, "warn_smiles", "b74");
        warnSln = new BooleanSetting(true, "warn_sln", "b75");
        warnRosdal = new BooleanSetting(true, "warn_rosdal", "b76");
        warnSk2 = new BooleanSetting(true, "warn_sk2", "b77");
        warnInchi = new BooleanSetting(true, "warn_inchi", "b78");
        warnJcamp = new BooleanSetting(true, "warn_jcamp", "b79");
        warnMmd = new BooleanSetting(true, "warn_mmd", "b80");
        warnMae = new BooleanSetting(true, "warn_mae", "b81");
        warnJme = new BooleanSetting(true, "warn_jme", "b82");
        warnMrv = new BooleanSetting(true, "warn_mrv", "b83");
        inchiAuxinfo = new BooleanSetting(false, "inchi_auxinfo", "b84");
        inchiKey = new BooleanSetting(false, "inchi_key", "b85");
        mdlForceV3000 = new BooleanSetting(false, "mdl_force_v3000", "b86");
        warnXyz = new BooleanSetting(true, "warn_xyz", "b87");
        xyzUseSymbol = new BooleanSetting(true, "xyz_use_symbol", "b88");
        mmdCompress = new BooleanSetting(false, "mmd_compress", "b89");
        printLandscape = new BooleanSetting(false, "print_landscape", "b90");
        viewAtomDimensions = new BooleanSetting(false, "view_atom_dimensions", "b91");
        bondsClearOverlaps = new BooleanSetting(true, "bonds_clear_overlaps", "b93");
        drawingAutoConnect = new BooleanSetting(true, "drawing_auto_connect", "b94");
        drawingRotateAtoms = new BooleanSetting(false, "drawing_rotate_atoms", "b100");
        applicationUseOpenRecentMenuItem = new BooleanSetting(true, "application_use_open_recent_menu_item", "b103");
        rotationsUseQuarternians = new BooleanSetting(false, "rotations_use_quarternians", "b104");
        bondsDoubleRingOrientation = new BooleanSetting(true, "bonds_double_ring_orientation", "b105");
        renderLabelStackingLoneAndTerminal = new BooleanSetting(false, "render_label_stacking_lone_and_terminal", "b106");
        renderBondsSlashCovalentBonds = new BooleanSetting(false, "render_bonds_slash_covalent_bonds", "b107");
        unifiedFilechooserMemory = new BooleanSetting(false, "unified_filechooser_memory", "b108");
        shapesAddInFrontOfAtoms = new BooleanSetting(false, "shapes_add_in_front_of_atoms", "b109");
        closePaths = new BooleanSetting(false, "close_paths", "b110");
        rulersShowMajorTicks = new BooleanSetting(true, "rulers_show_major_ticks", "b111");
        rulersShowMinorTicks = new BooleanSetting(true, "rulers_show_minor_ticks", "b112");
        viewMoleculePerpendicularGuides = new BooleanSetting(false, "view_molecule_perpendicular_guides", "b113");
        bondsArrowIndent = new BooleanSetting(true, "bonds_arrow_indent", "b114");
        plotsHashed = new BooleanSetting(false, "plots_hashed", "b115");
        reactionsAutomaticPluses = new BooleanSetting(true, "reactions_automatic_pluses", "b116");
        rulersShowLassoBounds = new BooleanSetting(true, "rulers_show_lasso_bounds", "b117");
        renderRingsBondsFavorAromatics = new BooleanSetting(true, "render_rings_bonds_favor_aromatics", "b118");
        searchWidgetExcludePdb = new BooleanSetting(true, "search_widget_exclude_pdb", "b119");
        mdlIncludeHcounts = new BooleanSetting(false, "mdl_include_hcounts", "b120");
        orbitalsStrokeShadedLobes = new BooleanSetting(true, "orbitals_stroke_shaded_lobes", "b121");
        renderingAlgorithm = new BooleanSetting(true, "rendering_algorithm", "b123");
        alphaInterpolationAlgorithm = new BooleanSetting(true, "alpha_interpolation_algorithm", "b124");
        colorRenderingAlgorithm = new BooleanSetting(true, "color_rendering_algorithm", "b125");
        dithering = new BooleanSetting(true, "dithering", "b126");
        bondsRetractDoubleFromHeteroatom = new BooleanSetting(false, "bonds_retract_double_from_heteroatom", "b129");
        drawingRequireStartingAtom = new BooleanSetting(true, "drawing_require_starting_atom", "b130");
        renderSpectraShowGrid = new BooleanSetting(false, "render_spectra_show_grid", "b131");
        renderSpectraShowIntegration = new BooleanSetting(false, "render_spectra_show_integration", "b132");
        shapesDrawBorder = new BooleanSetting(true, "shapes_draw_border", "b133");
        filesSmilesUseAromaticOutput = new BooleanSetting(false, "files_smiles_use_aromatic_output", "b134");
        filesSmilesKekulizeInput = new BooleanSetting(false, "files_smiles_kekulize_input", "b135");
        calculationTpsaUsesnp = new BooleanSetting(true, "calculation_tpsa_usesnp", "b137");
        documentShowUnfixedBondStatistics = new BooleanSetting(true, "document_show_unfixed_bond_statistics", "b138");
        fileSmilesIncludeStereochemistry = new BooleanSetting(true, "file_smiles_include_stereochemistry", "b139");
        filePdbUsePresetConnectivity = new BooleanSetting(true, "file_pdb_use_preset_connectivity", "b140");
        filePdbCalculateBondsIfNoneRead = new BooleanSetting(true, "file_pdb_calculate_bonds_if_none_read", "b141");
        filePdbConvertToPixels = new BooleanSetting(true, "file_pdb_convert_to_pixels", "b142");
        filePdbOutputMultipleBondOrders = new BooleanSetting(true, "file_pdb_output_multiple_bond_orders", "b143");
        warnCwcJs = new BooleanSetting(true, "warn_cwc_js", "b144");
        bondsRetractDoubleFromTerminal = new BooleanSetting(false, "bonds_retract_double_from_terminal", "b145");
        atomsShowImplicitHydrogens = new BooleanSetting(true, "atoms_show_implicit_hydrogens", "b146");
        atomsShowTerminalCarbonLabels1 = new BooleanSetting(false, "atoms_show_terminal_carbon_labels_1", "b147");
        clipboardVectorOdg = new BooleanSetting(true, "clipboard_vector_odg", "b148");
        // The default is true only on Windows and is decided once at class initialization.
        clipboardVectorMetafile = new BooleanSetting(Environment.isWindows, "clipboard_vector_metafile", "b149");
        buttonShimmerOnHover = new BooleanSetting(true, "button_shimmer_on_hover", "b151");
        bondsUseSplit = new BooleanSetting(false, "bonds_use_split", "b152");
        viewGenericBondMerges = new BooleanSetting(false, "view_generic_bond_merges", "b153");
        autosaving = new BooleanSetting(true, "autosaving", "b154");
        bondsJoining = new BooleanSetting(true, "bonds_joining", "b155");
        fileJcampConvertHzToPpm = new BooleanSetting(true, "file_jcamp_convert_hz_to_ppm", "b158");
        warnCharmm = new BooleanSetting(true, "warn_charmm", "b159");
        Settings.warnGromacs = new BooleanSetting(true, "warn_gromacs", "b160");
        fractionalMetrics2 = new BooleanSetting(true, "fractional_metrics_2", "b161");
        clipboardBitmapPng720 = new BooleanSetting(false, "clipboard_bitmap_png_720", "b162");
        filechooserIncludePreview = new BooleanSetting(true, "filechooser_include_preview", "b163");
        clipboardOle = new BooleanSetting(true, "clipboard_ole", "b164");
        shapesPaintFill = new BooleanSetting(true, "shapes_paint_fill", "b166");
        stereochemistryUseItalicsAndParenthesis = new BooleanSetting(true, "stereochemistry_use_italics_and_parenthesis", "b167");
        // True only when AppConfig.current is the 3D edition. The value is decided once, when
        // the class initializes.
        cheminformaticsEulerCutoff = new BooleanSetting(AppConfig.current instanceof Viewer3DInfo, "cheminformatics_euler_cutoff", "b168");
        cheminformaticsStructureCleanRetainStereo = new BooleanSetting(true, "cheminformatics_structure_clean_retain_stereo", "b169");
        atomsShowAttributedCarbonLabels = new BooleanSetting(false, "atoms_show_attributed_carbon_labels", "b170");
        renderBondsDoubleCisInterior = new BooleanSetting(true, "render_bonds_double_cis_interior", "b171");
        drawingBondDeleteRemoves = new BooleanSetting(true, "drawing_bond_delete_removes", "b172");
        drawingBondAutoevenHashes = new BooleanSetting(true, "drawing_bond_autoeven_hashes", "b173");
        clipboardTextPlain = new BooleanSetting(true, "clipboard_text_plain", "b174");
        clipboardTextHtml = new BooleanSetting(true, "clipboard_text_html", "b175");
        clipboardTextRtf = new BooleanSetting(true, "clipboard_text_rtf", "b176");
        calculationMfUsespaces = new BooleanSetting(false, "calculation_mf_usespaces", "b178");
        rulersShowMeasurements = new BooleanSetting(true, "rulers_show_measurements", "b179");
        iupacUseMethodA = new BooleanSetting(true, "iupac_useMethodA", "b180");
        iupacIncludeObviousLocants = new BooleanSetting(false, "iupac_includeObviousLocants", "b181");
        iupacUseNonSystematicNames = new BooleanSetting(true, "iupac_useNonSystematicNames", "b182");
        iupacUseOrthoMetaPara = new BooleanSetting(true, "iupac_useOrthoMetaPara", "b183");
        iupacFavorLargestBaseNucleus = new BooleanSetting(false, "iupac_favorLargestBaseNucleus", "b184");
        iupacPickRingsOverChainsBaseNucleus = new BooleanSetting(false, "iupac_pickRingsOverChainsBaseNucleus", "b185");
        iupacUsePer = new BooleanSetting(true, "iupac_usePer", "b186");
        iupacCapitalizeFirstChar = new BooleanSetting(true, "iupac_capitalizeFirstChar", "b187");
        iupacUseHantzschWidman = new BooleanSetting(true, "iupac_useHantzschWidman", "b188");
        iupacForceAllFunctionalGroupsAsSubstituents = new BooleanSetting(false, "iupac_forceAllFunctionalGroupsAsSubstituents", "b189");
        iupacPlaceFirstSuffixLocantBeforeChainName = new BooleanSetting(true, "iupac_placeFirstSuffixLocantBeforeChainName", "b190");
        iupacSeparateMainFunctionalGroupToSatisfyMethodA = new BooleanSetting(false, "iupac_separateMainFunctionalGroupToSatisfyMethodA", "b191");
        iupacCollapseNitroOneRingNames = new BooleanSetting(false, "iupac_collapseNitroOneRingNames", "b192");
        iupacIncludeDoubleBondStereochemistry = new BooleanSetting(true, "iupac_includeDoubleBondStereochemistry", "b193");
        iupacUseAmineAsBaseNucleusInSimpleCases = new BooleanSetting(true, "iupac_useAmineAsBaseNucleusInSimpleCases", "b194");
        iupacUseBisNomenclature = new BooleanSetting(true, "iupac_useBisNomenclature", "b195");
        iupacAppendWarnings = new BooleanSetting(false, "iupac_appendWarnings", "b196");
        iupacUseAnnuleneNames = new BooleanSetting(true, "iupac_useAnnuleneNames", "b197");
        iupacUseHydrideNamingForCompletelySubstitutedRings = new BooleanSetting(true, "iupac_useHydrideNamingForCompletelySubstitutedRings", "b198");
        iupacMergeRingAssemblies = new BooleanSetting(true, "iupac_mergeRingAssemblies", "b199");
        iupacUseFullNamesForRingAssemblies = new BooleanSetting(false, "iupac_useFullNamesForRingAssemblies", "b200");
        renderBondsLewisStyle = new BooleanSetting(false, "render_bonds_lewis_style", "b201");
        iupacOnlyUseParenthesis = new BooleanSetting(false, "iupac_onlyUseParenthesis", "b202");
        clipboardMdlct = new BooleanSetting(true, "clipboard_mdlct", "b203");
        clipboardMdlsk = new BooleanSetting(true, "clipboard_mdlsk", "b204");
        showQuickStartGuide = new BooleanSetting(true, "show_quick_start_guide", "b205");
        warnIc3 = new BooleanSetting(true, "warn_ic3", "b206");
        Settings.clipboardIc3 = new BooleanSetting(true, "clipboard_ic3", "b207");
        drawingIncrementPastTriple = new BooleanSetting(false, "drawing_increment_past_triple", "b208");
        renderPageShadows = new BooleanSetting(true, "render_page_shadows", "b209");
        hideDialogsOnDeactivate = new BooleanSetting(true, "hide_dialogs_on_deactivate", "b211");
        fileSmilesReadAmbiguousDoubleBonds = new BooleanSetting(false, "file_smiles_read_ambiguous_double_bonds", "b212");
        widgetsUpdateWithLatestMolecule = new BooleanSetting(true, "widgets_update_with_latest_molecule", "b213");
        iupacUseBaseTemplates = new BooleanSetting(true, "iupac_useBaseTemplates", "b214");
        renderAtomTextMinimizeLineSpacing = new BooleanSetting(true, "render_atom_text_minimize_line_spacing", "b216");
        warnCif = new BooleanSetting(true, "warn_cif", "b218");
        warnEl = new BooleanSetting(true, "warn_el", "b220");
        cheminformaticsStructureFlipRetainStereo = new BooleanSetting(false, "cheminformatics_structure_flip_retain_stereo", "b221");
        rulerMetric = new BooleanSetting(false, "ruler_metric", "b222");
        viewBackgroundGuidelinesCm = new BooleanSetting(false, "view_background_guidelines_cm", "b223");
        smilesReadAsteriskAsAnyQuery = new BooleanSetting(true, "smiles_read_asterisk_as_any_query", "b224");
        filesChemdrawIgnoreMultipage = new BooleanSetting(false, "files_chemdraw_ignore_multipage", "b225");
        renderMergeCutBoldAndWedge = new BooleanSetting(true, "render_merge_cut_bold_and_wedge", "b226");
        renderMergeWedgePreserveThickness = new BooleanSetting(false, "render_merge_wedge_preserve_thickness", "b227");
        expandAmbiguousElementsAsAbbreviations = new BooleanSetting(true, "expand_ambiguous_elements_as_abbreviations", "b228");
        // True only in the 2D desktop edition, and decided once at class initialization.
        imageBitmapTransparency = new BooleanSetting(AppConfig.current instanceof ChemDoodleInfo, "image_bitmap_transparency", "b229");
        imageVectorTextAsShapes = new BooleanSetting(true, "image_vector_textAsShapes", "b230");
        iupacContractRadicalChainNames = new BooleanSetting(true, "iupac_contractRadicalChainNames", "b231");
        iupacUseBenzeneExceptions = new BooleanSetting(true, "iupac_useBenzeneExceptions", "b232");
        iupacConsiderPolyacene = new BooleanSetting(true, "iupac_considerPolyacene", "b233");
        iupacConsiderPolyaphene = new BooleanSetting(true, "iupac_considerPolyaphene", "b234");
        iupacConsiderPolyalene = new BooleanSetting(true, "iupac_considerPolyalene", "b235");
        iupacConsiderPolyphenylene = new BooleanSetting(true, "iupac_considerPolyphenylene", "b236");
        iupacConsiderPolynaphthylene = new BooleanSetting(true, "iupac_considerPolynaphthylene", "b237");
        iupacConsiderPolyhelicene = new BooleanSetting(true, "iupac_considerPolyhelicene", "b238");
        iupacHantzschWidmanForceE = new BooleanSetting(false, "iupac_hantzschWidmanForceE", "b239");
        iupacUseBenzoFusing = new BooleanSetting(true, "iupac_useBenzoFusing", "b240");
        iupacUse1979HWRules = new BooleanSetting(false, "iupac_use1979HWRules", "b241");
        iupacUseSubspiros = new BooleanSetting(true, "iupac_useSubspiros", "b242");
        useHttps = new BooleanSetting(true, "use_https", "b243");
        hydrogensImplicitOnOrganicsOnly = new BooleanSetting(true, "hydrogens_implicit_on_organics_only", "b244");
        doubleBondSymmetryTerminals = new BooleanSetting(true, "double_bond_symmetry_terminals", "b245");
        doubleBondSymmetryBetweenTwoShownLabels = new BooleanSetting(true, "double_bond_symmetry_between_two_shown_labels", "b246");
        doubleBondSymmetryChains = new BooleanSetting(false, "double_bond_symmetry_chains", "b247");
        doubleBondSymmetryRings = new BooleanSetting(false, "double_bond_symmetry_rings", "b248");
        vabcUseHydrogenBondi = new BooleanSetting(false, "vabc_use_hydrogen_bondi", "b249");
        filesSmilesOutputExplicitHydrogens = new BooleanSetting(false, "files_smiles_output_explicit_hydrogens", "b250");
        warnMmtf = new BooleanSetting(true, "warn_mmtf", "b251");
        fileSmilesWriteImpliedDoubleBondStereo = new BooleanSetting(false, "file_smiles_write_implied_double_bond_stereo", "b252");
        iupacUsePeriodsForHeteroReplacements = new BooleanSetting(false, "iupac_usePeriodsForHeteroReplacements", "b253");
        warningShowAromatic = new BooleanSetting(true, "warning_show_aromatic", "b254");
        renderResonanceElectrons = new BooleanSetting(false, "render_resonance_electrons", "b255");
        doubleBondSymmetryInCumulenes = new BooleanSetting(true, "double_bond_symmetry_in_cumulenes", "b256");
        warningShowStereochemistryNotAStereocenter = new BooleanSetting(false, "warning_show_stereochemistry_not_a_stereocenter", "b257");
        warningShowStereochemistry = new BooleanSetting(false, "warning_show_stereochemistry", "b258");
        imagesSvgOutputCss = new BooleanSetting(true, "images_svg_outputCSS", "b259");
        applicationCursorsInvertColors = new BooleanSetting(false, "application_cursors_invert_colors", "b260");
        applicationCursorsShadow = new BooleanSetting(true, "application_cursors_shadow", "b261");
        applicationCursorsLeftHanded = new BooleanSetting(false, "application_cursors_left_handed", "b262");
        // The default is false on Mac and true everywhere else.
        rulersShowMousePosition2 = new BooleanSetting(!Environment.isMac, "rulers_show_mouse_position_2", "b263");
        imagesGifSemiTransparentToWhite = new BooleanSetting(true, "images_gif_semiTransparentToWhite", "b264");
        drawingSelectionToolAutoSelectsLastObject = new BooleanSetting(true, "drawing_selection_tool_auto_selects_last_object", "b265");
        // A neutral 1.0. As a DoubleSetting outside both lists, its value is never reset in bulk.
        scale = new DoubleSetting(1.0, "scale", "d1");
        drawingHoverDistance = new IntegerSetting(10, "drawing_hover_distance", "i1");
        // Page height 792 and width 612 are paired with the four 36 margins that follow.
        pageHeight = new IntegerSetting(792, "page_height", "i2");
        pageWidth = new IntegerSetting(612, "page_width", "i3");
        marginTop = new IntegerSetting(36, "margin_top", "i4");
        marginLeft = new IntegerSetting(36, "margin_left", "i5");
        marginBottom = new IntegerSetting(36, "margin_bottom", "i6");
        marginRight = new IntegerSetting(36, "margin_right", "i7");
        carbonPointSize = new IntegerSetting(6, "carbon_point_size", "i8");
        previewPointSize = new IntegerSetting(6, "preview_point_size", "i9");
        hoverDiameter = new IntegerSetting(14, "hover_diameter", "i10");
        optimizeZoneSize = new IntegerSetting(30, "optimize_zone_size", "i11");
        // Defaults to 0, the only integer setting besides several style selectors that starts at
        // zero.
        gridSnapDistance = new IntegerSetting(0, "grid_snap_distance", "i12");
        hydrogensAddToCarbons = new IntegerSetting(2, "hydrogens_add_to_carbons", "i15");
        carbonsViewLabels = new IntegerSetting(0, "carbons_view_labels", "i16");
        elementColor = new IntegerSetting(0, "element_color", "i17");
        imageScaleAlgorithm = new IntegerSetting(3, "image_scale_algorithm", "i18");
        anchorBoxWidth = new IntegerSetting(6, "anchor_box_width", "i19");
        lassoPadding = new IntegerSetting(5, "lasso_padding", "i20");
        skcBinaryFormat = new IntegerSetting(0, "skc_binary_format", "i21");
        radiusConvention = new IntegerSetting(2, "radius_convention", "i22");
        // The only negative integer default in this class.
        atomId = new IntegerSetting(-1, "atom_id", "i23");
        cmlOutputDimension = new IntegerSetting(2, "cml_output_dimension", "i24");
        imageBorderBuffer = new IntegerSetting(3, "image_border_buffer", "i25");
        atomTokenStacking = new IntegerSetting(1, "atom_token_stacking", "i26");
        searchWidgetFileSizeMax = new IntegerSetting(80, "search_widget_file_size_max", "i27");
        searchWidgetMaxResults = new IntegerSetting(100, "search_widget_max_results", "i28");
        // Both counts start at 1, and applyAllSettings leaves them unchanged when resetting the
        // display list.
        pageRowCount = new IntegerSetting(1, "page_row_count", "i29");
        pageColumnCount = new IntegerSetting(1, "page_column_count", "i30");
        strokeControl = new IntegerSetting(1, "stroke_control", "i31");
        imageBitmapResolution = new IntegerSetting(300, "image_bitmap_resolution", "i32");
        bondsEnds1 = new IntegerSetting(0, "bonds_ends_1", "i33");
        autosavingPeriod = new IntegerSetting(5, "autosaving_period", "i34");
        // Both systemFontSize and, below, systemFont read UIManager's "Label.font" default. If the
        // look and feel supplies no such font, getFont returns null and class initialization fails
        // at this line.
        systemFontSize = new IntegerSetting(UIManager.getDefaults().getFont("Label.font").getSize(), "system_font_size", "i36");
        renderLabelBoundsStyle = new IntegerSetting(0, "render_label_bounds_style", "i37");
        massFragmentationMode = new IntegerSetting(0, "mass_fragmentation_mode", "i38");
        cleanChainAngle = new IntegerSetting(120, "clean_chain_angle", "i39");
        useCirclesForAromatics2 = new IntegerSetting(1, "use_circles_for_aromatics_2", "i40");
        documentAlignment = new IntegerSetting(0, "document_alignment", "i41");
        calculationMfResolution = new IntegerSetting(3, "calculation_mf_resolution", "i42");
        renderArrowsJoins = new IntegerSetting(1, "render_arrows_joins", "i43");
        imagesBitmapColorSpace = new IntegerSetting(1, "images_bitmap_color_space", "i44");
        aromaticityModel = new IntegerSetting(2, "aromaticity_model", "i45");
        // AppConfig.current must be assigned before Settings initializes. The instanceof tests
        // elsewhere just yield false for null, but getBrandColor on null would throw, and the
        // class would fail to load.
        colorMain = new ColorSetting(AppConfig.current.getBrandColor(), "color_main", "c1");
        colorText = new ColorSetting(Color.BLACK, "color_text", "c2");
        colorAtomText = new ColorSetting(Color.BLACK, "color_atom_text", "c3");
        colorAttributeText = new ColorSetting(Color.GRAY, "color_attribute_text", "c4");
        colorBackground = new ColorSetting(Color.WHITE, "color_background", "c5");
        colorBond = new ColorSetting(Color.BLACK, "color_bond", "c6");
        colorFill = new ColorSetting(Color.WHITE, "color_fill", "c7");
        colorOther = new ColorSetting(Color.BLACK, "color_other", "c8");
        colorPlots = new ColorSetting(Color.BLACK, "color_plots", "c9");
        colorPlotsGrid = new ColorSetting(Color.GRAY, "color_plots_grid", "c10");
        colorPlotsIntegration = new ColorSetting(new Color(128, 0, 0), "color_plots_integration", "c11");
        colorGeneral = new ColorSetting(Color.BLACK, "color_general", "c12");
        colorHighlight = new ColorSetting(new Color(136, 81, 16), "color_highlight", "c13");
        colorPoint = new ColorSetting(Color.GRAY, "color_point", "c14");
        colorPreview = new ColorSetting(Color.GREEN, "color_preview", "c15");
        colorSelected = new ColorSetting(new Color(0, 96, 178), "color_selected", "c16");
        colorError = new ColorSetting(new Color(193, 0, 0), "color_error", "c17");
        colorLasso = new ColorSetting(Color.BLUE, "color_lasso", "c18");
        colorShadow = new ColorSetting(Color.BLACK, "color_shadow", "c19");
        colorGuides = new ColorSetting(new Color(191, 191, 191), "color_guides", "c20");
        bondsLength = new FloatSetting(20.0F, "bonds_length", "f1");
        // The default is 1.0 on Windows and 1.2 on every other platform.
        bondsLineThickness = new FloatSetting(Environment.isWindows ? 1.0F : 1.2F, "bonds_line_thickness", "f2");
        bondsTextureThickness = new FloatSetting(0.5F, "bonds_texture_thickness", "f3");
        bondsUnsaturatedSpacing = new FloatSetting(5.0F, "bonds_unsaturated_spacing", "f4");
        bondsUnsaturatedSpacingRelative = new FloatSetting(0.15F, "bonds_unsaturated_spacing_relative", "f5");
        // 1.0471976 is Math.PI / 3 rounded to float.
        bondsClipAngle = new FloatSetting(1.0471976F, "bonds_clip_angle", "f6");
        angstromsPerBondLength = new FloatSetting(1.5F, "angstroms_per_bond_length", "f7");
        aromaticCirclePercentage = new FloatSetting(0.7F, "aromatic_circle_percentage", "f9");
        arrowSize = new FloatSetting(10.0F, "arrow_size", "f10");
        // 0.5235988 is Math.PI / 6 rounded to float, and bondsArrowAngle below uses the same
        // value.
        arrowAngle = new FloatSetting(0.5235988F, "arrow_angle", "f11");
        bondsBoldThickness = new FloatSetting(5.0F, "bonds_bold_thickness", "f12");
        bondsHashSpacing = new FloatSetting(3.0F, "bonds_hash_spacing", "f13");
        bondsHashWidth = new FloatSetting(1.2F, "bonds_hash_width", "f14");
        bondsHashOffset = new FloatSetting(0.0F, "bonds_hash_offset", "f15");
        bondsWedgeThickness = new FloatSetting(6.0F, "bonds_wedge_thickness", "f16");
        radicalsRadius = new FloatSetting(2.0F, "radicals_radius", "f17");
        radicalsSeparation = new FloatSetting(4.0F, "radicals_separation", "f18");
        // 0.10471976 is Math.PI / 30 rounded to float, a tenth of the bondsClipAngle default.
        carbonsHiddenAngle = new FloatSetting(0.10471976F, "carbons_hidden_angle", "f19");
        atomsLabelBuffer = new FloatSetting(2.0F, "atoms_label_buffer", "f21");
        bondsOverlapBuffer = new FloatSetting(3.0F, "bonds_overlap_buffer", "f22");
        labelsVerticalAlignment = new FloatSetting(0.0F, "labels_vertical_alignment", "f23");
        elementCircleConstantRadius = new FloatSetting(10.0F, "element_circle_constant_radius", "f24");
        elementCircleBorderWidth = new FloatSetting(1.0F, "element_circle_border_width", "f25");
        autoConnectCutoff = new FloatSetting(10.0F, "auto_connect_cutoff", "f26");
        bondDeducerLeeway = new FloatSetting(1.1F, "bond_deducer_leeway", "f27");
        labelsTextHorizontalBuffer = new FloatSetting(1.0F, "labels_text_horizontal_buffer", "f28");
        labelsTextVerticalBuffer = new FloatSetting(1.0F, "labels_text_vertical_buffer", "f29");
        superscriptShift = new FloatSetting(0.3F, "superscript_shift", "f30");
        subscriptShift = new FloatSetting(0.3F, "subscript_shift", "f31");
        subscriptSizeReduction = new FloatSetting(0.3F, "subscript_size_reduction", "f32");
        superscriptSizeReduction = new FloatSetting(0.3F, "superscript_size_reduction", "f33");
        shadowTranslation = new FloatSetting(6.0F, "shadow_translation", "f34");
        // 5.4977875 is 7 * Math.PI / 4 rounded to float.
        shadowAngle = new FloatSetting(5.4977875F, "shadow_angle", "f35");
        shadowOpacity = new FloatSetting(0.7F, "shadow_opacity", "f36");
        shapeStrokeWidth = new FloatSetting(1.0F, "shape_stroke_width", "f37");
        shapesHashSpacing = new FloatSetting(3.0F, "shapes_hash_spacing", "f38");
        shapesHashWidth = new FloatSetting(1.2F, "shapes_hash_width", "f39");
        shapesHashOffset = new FloatSetting(0.0F, "shapes_hash_offset", "f40");
        bracketWideness = new FloatSetting(1.0F, "bracket_wideness", "f41");
        roundedRectangleArcHeight = new FloatSetting(10.0F, "rounded_rectangle_arc_height", "f42");
        roundedRectangleArcWidth = new FloatSetting(10.0F, "rounded_rectangle_arc_width", "f43");
        bondsArrowAngle = new FloatSetting(0.5235988F, "bonds_arrow_angle", "f44");
        bondsArrowLength = new FloatSetting(5.0F, "bonds_arrow_length", "f45");
        plotsStrokeWidth = new FloatSetting(1.0F, "plots_stroke_width", "f46");
        plotsHashSpacing = new FloatSetting(3.0F, "plots_hash_spacing", "f47");
        plotsHashWidth = new FloatSetting(1.2F, "plots_hash_width", "f48");
        plotsHashOffset = new FloatSetting(0.0F, "plots_hash_offset", "f49");
        reactionsConstituentBuffer = new FloatSetting(20.0F, "reactions_constituent_buffer", "f51");
        reactionsDoubleLineSpacing = new FloatSetting(5.0F, "reactions_double_line_spacing", "f52");
        reactionsTextBuffer = new FloatSetting(15.0F, "reactions_text_buffer", "f53");
        attributeFontSizeReduction = new FloatSetting(0.3F, "attribute_font_size_reduction", "f54");
        orbitalsLengthMultiplier = new FloatSetting(1.0F, "orbitals_length_multiplier", "f55");
        spectraGridLineWidth = new FloatSetting(0.5F, "spectra_grid_line_width", "f56");
        spectraIntegrationLineWidth = new FloatSetting(1.0F, "spectra_integration_line_width", "f57");
        bondsWavyLength = new FloatSetting(5.0F, "bonds_wavy_length", "f58");
        bondsZigzagLength = new FloatSetting(4.0F, "bonds_zigzag_length", "f59");
        // 4.0 in the 2D desktop edition and 1.0 otherwise.
        imageBitmapScale = new FloatSetting(AppConfig.current instanceof ChemDoodleInfo ? 4.0F : 1.0F, "image_bitmap_scale", "f60");
        bondsDotSize = new FloatSetting(2.0F, "bonds_dot_size", "f61");
        attributesDistance = new FloatSetting(10.0F, "attributes_distance", "f62");
        renderChargeCircleLinewidth = new FloatSetting(1.0F, "render_charge_circle_linewidth", "f63");
        renderMergeMiterLimit = new FloatSetting(5.0F, "render_merge_miter_limit", "f65");
        renderDynamicBracketLipWidth = new FloatSetting(4.0F, "render_dynamic_bracket_lip_width", "f66");
        renderDynamicBracketHeight = new FloatSetting(20.0F, "render_dynamic_bracket_height", "f67");
        renderDynamicBracketBondBuffer = new FloatSetting(0.4F, "render_dynamic_bracket_bond_buffer", "f68");
        renderHighlightAtomLabelBuffer = new FloatSetting(3.0F, "render_highlight_atom_label_buffer", "f69");
        renderHighlightAtomDiameter = new FloatSetting(12.0F, "render_highlight_atom_diameter", "f70");
        renderHighlightBondWidth = new FloatSetting(10.0F, "render_highlight_bond_width", "f71");
        // Both credentials default to null, so readers of their values must allow for null.
        username = new StringSetting(null, "username", true, "s1");
        password = new StringSetting(null, "password", true, "s2");
        // This placeholder exists only so that chooseSerifFamily, called six lines down, has an
        // object to write into. Moving it after serifFont would make that call fail with a
        // NullPointerException.
        unicodeFont = new StringSetting("", "unicode_font", false, "s5");
        strokeStyle = new StringSetting("Basic", "stroke_style", true, "s20");
        textCopyType = new StringSetting("smiles", "text_copy_type", true, "s21");
        rulerUnit = new StringSetting("Angstrom", "ruler_unit", true, "s22");
        new PubChemSource();
        widgetMolgrabberDatabaseChoice = new StringSetting("PubChem", "widget_molgrabber_database_choice", true, "s23");
        // chooseSerifFamily runs here and writes unicodeFont.value as well as returning the serif
        // family. After this line both settings hold real choices.
        serifFont = new StringSetting(chooseSerifFamily(), "serif_font", false, "s25");
        systemFont = new StringSetting(UIManager.getDefaults().getFont("Label.font").getFamily(), "system_font", true, "s6");
        // The home directory comes from Swing's FileSystemView at class initialization, and this
        // path is stored as the default.
        searchWidgetDefaultPath = new StringSetting(FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath(), "search_widget_default_path", false, "s28");
        // Cursor type 1 is Cursor.CROSSHAIR_CURSOR, so the default stores that predefined cursor's
        // name.
        applicationCursorsDrawingType = new StringSetting(Cursor.getPredefinedCursor(1).getName(), "application_cursors_drawing_type", true, "s29");
        // The false argument means this default never scans for a "Unicode"
        // family, so on Windows it is "Arial".
        displayFont = new FontSetting(new Font(chooseSansSerifFamily(false), Font.PLAIN, 14), "display_font", "t1");
        // Depends on serifFont being assigned above. The caption font is plain, size 12.
        captionFont = new FontSetting(new Font(Settings.serifFont.value, Font.PLAIN, 12), "caption_font", "t2");
        // Each of the five fonts uses the systemFont value as it stood at this moment, in plain
        // style, at sizes 13 down to 9.
        font13 = new Font(Settings.systemFont.value, Font.PLAIN, 13);
        font12 = new Font(Settings.systemFont.value, Font.PLAIN, 12);
        font11 = new Font(Settings.systemFont.value, Font.PLAIN, 11);
        font10 = new Font(Settings.systemFont.value, Font.PLAIN, 10);
        font9 = new Font(Settings.systemFont.value, Font.PLAIN, 9);
        // Loaded last among the fonts. A failure only leaves dejaVuFont null, and the initializer
        // carries on.
        dejaVuFont = loadDejaVuFont();
        // Built last because both builders read every setting field. Calling them earlier would
        // put nulls into the lists.
        generalSettings = createGeneralSettings();
        displaySettings = createDisplaySettings();
    }
}
