/*
 * Builds every file and folder location the program uses from three roots: a hidden folder in the
 * user's home directory, the install directory found by Environment, and a settings folder under
 * the documents directory. All values are computed once, during class initialization, and they
 * need ProgramInfo.current and Environment to be ready by then. Static fields and blocks run in
 * the order they appear. The user-settings paths are the exception: they are plain fields that
 * initSettingsPaths fills from settingsDir. Changing settingsDir therefore takes a second call to
 * initSettingsPaths.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

// All paths relative to specific data locations.
public final class AppPaths {
  // User data files
  public static final Path dataDir                 = Paths.get(System.getProperty("user.home") + "/." + ProgramInfo.current.getFileSuffix());
  /**
   * The file name depends on isBeta, which checks whether the version string contains a "b". A
   * version like "2.0.0b1" picks moleConstants.pcl, and "2.0.0" picks periodicTable.pcl.
   */
  public static final Path constantsFile           = Paths.get(dataDir.toAbsolutePath() + (ProgramInfo.current.isBeta() ? "/moleConstants.pcl" : "/periodicTable.pcl"));
  /**
   * The same beta switch as the line above picks between two particle file names.
   */
  public static final Path particlesFile           = Paths.get(dataDir.toAbsolutePath() + (ProgramInfo.current.isBeta() ? "/bosons.pcl"         : "/mesons.pcl"));
  public static final Path writeTestFile           = Paths.get(dataDir.toAbsolutePath() + "/write_test.pcl");
  public static final Path socketPartnerFile       = Paths.get(dataDir.toAbsolutePath() + "/socketPartner.pcl");
  static {
    Paths.get(                                     dataDir.toAbsolutePath() + "/socketCommandLine.pcl");
  }
  public static final Path skipVersionFile         = Paths.get(dataDir.toAbsolutePath() + "/skipVersion.pcl");
  public static final Path namingConstantsFile     = Paths.get(dataDir.toAbsolutePath() + "/namingConstants.pcl");
  public static final Path beaconFile              = Paths.get(dataDir.toAbsolutePath() + "/beacon.pcl");
  public static final Path tautomerFile            = Paths.get(dataDir.toAbsolutePath() + "/tautomer5.pcl");
  // Resources
  public static final Path resourcesDir            = Paths.get(Environment.installDir + "resources");
  public static final Path testFile                = Paths.get(resourcesDir.toAbsolutePath() + "/test.txt");
  public static final Path updaterJar              = Paths.get(resourcesDir.toAbsolutePath() + "/iChemLabsUpdater.jar");
  /**
   * The installed copy lives directly in the install folder, while updaterJar sits under
   * resources.
   */
  public static final Path installedUpdaterJar     = Paths.get(Environment.installDir + "iChemLabsUpdater.jar");
  // Config
  public static final Path configDir               = Paths.get(Environment.installDir + "config");
  public static final Path siteLicenseFile         = Paths.get(configDir.toAbsolutePath() + "/site_license.config");
  public static final Path proxyConfigFile         = Paths.get(configDir.toAbsolutePath() + "/proxy.config");
  public static final Path applicationConfigFile   = Paths.get(configDir.toAbsolutePath() + "/application.config");
  // User settings
  public static Path settingsDir                   = Paths.get(Environment.documentsDir + "/" + ProgramInfo.current.getCompactName() + "Settings");
  /**
   * This and every field down to logDir stays null until initSettingsPaths runs. The static block
   * at the end of the class runs it once.
   */
  public static Path superatomsFile;
  public static Path customAttributesFile;
  public static Path customColorSetFile;
  public static Path filechooserExcludesFile;
  public static Path preferencesFile;
  public static Path recentFilesFile;
  public static Path shortcutsFile;
  public static Path workspaceFile;
  public static Path presetsDir;
  public static Path pdbMonomersDir;
  public static Path templatesDir;
  public static Path autosavesDir;
  public static Path logDir;

  /**
   * Recomputes all user-settings paths from the current settingsDir. After reassigning
   * settingsDir, call this again, or these fields keep pointing into the old folder.
   */
  public static void initSettingsPaths() {
    superatomsFile             = Paths.get(settingsDir.toAbsolutePath() + "/superatoms.pcl");
    customAttributesFile       = Paths.get(settingsDir.toAbsolutePath() + "/customAttributes.pcl");
    customColorSetFile         = Paths.get(settingsDir.toAbsolutePath() + "/customcolorset.pcl");
    filechooserExcludesFile    = Paths.get(settingsDir.toAbsolutePath() + "/filechooserExcludes.pcl");
    preferencesFile            = Paths.get(settingsDir.toAbsolutePath() + "/preferences.pcl");
    recentFilesFile            = Paths.get(settingsDir.toAbsolutePath() + "/recentFiles.pcl");
    shortcutsFile              = Paths.get(settingsDir.toAbsolutePath() + "/shortcuts.pcl");
    workspaceFile              = Paths.get(settingsDir.toAbsolutePath() + "/workspace.pcl");
    presetsDir                 = Paths.get(settingsDir.toAbsolutePath() + "/presets");
    pdbMonomersDir             = Paths.get(settingsDir.toAbsolutePath() + "/PDBMonomers");
    Paths.get(                              settingsDir.toAbsolutePath() + "/PDBDownloads");
    templatesDir               = Paths.get(settingsDir.toAbsolutePath() + "/templates");
    autosavesDir               = Paths.get(settingsDir.toAbsolutePath() + "/autosaves");
    logDir                     = Paths.get(settingsDir.toAbsolutePath() + "/log");
  }
  static {
    // Has to stay below the settingsDir declaration. Static initializers run in textual order, so
    // an earlier call would see settingsDir as null and throw.
    initSettingsPaths();
  }
}
