/*
 * Detects facts about the host once, during class initialization: the operating system flags,
 * display scale, home and documents folders, a cleaned-up Linux distribution label and the install
 * folder. AppPaths builds its resource and config paths from installDir. findInstallDir reads
 * ProgramInfo.current, so that must be set before this class is first used. Where a lookup finds
 * nothing, it gives an empty string rather than null.
 */
package unnamed;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileSystemView;

public final class Environment {
  public static        boolean isLinux    = System.getProperty("os.name").contains("Linux");
  public static final  boolean isMac      = System.getProperty("os.name").contains("Mac");
  public static final  boolean isWindows  = System.getProperty("os.name").contains("Windows") || System.getProperty("os.name").contains("windows");
  /**
   * A prefix test, so any version beginning "10.1" matches, such as 10.10 through 10.15 as well as
   * 10.1.
   */
  public static final  boolean isMacOs10_1 = isMac && System.getProperty("os.version").startsWith("10.1");
  public static final double   screenScale;
  public static final String   userHome, linuxDistribution, documentsDir, installDir;
  
  static {
    if (GraphicsEnvironment.isHeadless()) {
      // Without a display there is no screen transform to query, so the scale is fixed at 1.0.
      screenScale = 1.0;
    } else {
      GraphicsEnvironment lge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice gd = lge.getDefaultScreenDevice();
      GraphicsConfiguration gc = gd.getDefaultConfiguration();
      // The horizontal scale of the default screen's transform, for example 2.0 on a display that
      // doubles pixels.
      screenScale = gc.getDefaultTransform().getScaleX();
    }
    userHome = System.getProperty("user.home");
    linuxDistribution = readLinuxDistribution(null);
    // documentsDir
    StringBuilder sb = new StringBuilder(FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath());
    // Only non-Windows systems get "/Documents" appended to the file-system view's default
    // directory.
    if (!isWindows) {
      sb.append("/Documents");
    }
    documentsDir = sb.toString();
    // installDir
    installDir = findInstallDir();
  }

  /**
   * Returns the install folder as a prefix that ends in a separator, or "" when it cannot be
   * found. On Windows it takes the first class-path entry containing "<compactName>.jar" and cuts
   * the string at that name, so "C:\App\lib\x.jar;C:\App\Name.jar" gives "C:\App\".
   */
  private static String findInstallDir() {
    String dir = "";
    if (isWindows) {
      final String substr = (ProgramInfo.current.getCompactName() + ".jar");
      String cp = System.getProperty("java.class.path");
      // Splits the class path only on ";", which is the Windows path separator.
      StringTokenizer st = new StringTokenizer(cp, ";");
      while (st.hasMoreTokens() && !dir.contains(substr)) {
        dir = st.nextToken();
      }
      if (!dir.contains(substr)) {
        return "";
      }
      dir = dir.substring(0, dir.indexOf(substr));
    }
    else if (isMac) {
      String launch_str = System.getProperty("java.launcher.path");
      final String substr = (ProgramInfo.current.getCompactName() + ".app");
      if ((launch_str != null) && (launch_str.length() > 0) && launch_str.contains(substr))  {
        // Cuts the launcher path just before "<compactName>.app", leaving the folder that contains
        // the bundle.
        dir = launch_str.substring(0, launch_str.indexOf(substr));
      }
    }
    else if(isLinux) {
      if(System.getenv("ICL_APP_DIR") != null)
       dir = System.getenv("ICL_APP_DIR") + "/";
    }
    return dir;
  }

  /**
   * Reads /etc/issue and keeps letters, digits, spaces, dots, hyphens and slashes. A newline
   * becomes a single "-" unless one was just added, a backslash drops itself and the next
   * character, and "[" drops itself, the next character, and one digit after that if there is one.
   * For example, "Distro 1.2 \n \l" plus two newlines gives "Distro 1.2  -", then "Distro 1.2  ",
   * then "Distro 1.2" after trimming. If the file is absent or unreadable, the result is "".
   */
  private static String readLinuxDistribution(String unusedParameter_self) {
    if (!isLinux) {
      return "";
    }
    String path = "/etc/issue";
    String issueString = "";
    if (Files.exists(Paths.get(path))) {
      try {
        StringBuilder sb = new StringBuilder();
        issueString = FileUtil.readFile(Paths.get(path));
        if (issueString != null) {
          for (int i = 0; i < issueString.length(); i++) {
            char c = issueString.charAt(i);
            if (c == ' ' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-'
                || c == '/') {
              sb.append(c);
            }
            else if(c == '\n' && sb.length() > 0 && sb.charAt(sb.length()-1) != '-')
                sb.append('-');
            else if(c == '\\')
                i++; //escaped character -> ignore it
            else if(c == '[') {
                i++;
                if(i < issueString.length() && Character.isDigit(issueString.charAt(i))) //ignore escaped number
                    i++;
            }
          }
        }
        // Removes a leading or trailing separator left by the newline rule.
        if (sb.length() > 0 && sb.charAt(0) == '-') {
          sb.deleteCharAt(0);
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '-') {
          sb.deleteCharAt(sb.length() - 1);
        }
        issueString = sb.toString().trim();
        // Labels longer than 60 characters are replaced with a generic one.
        if (issueString.length() > 60) {
          issueString = "Unknown Linux Distribution";
        }
        if (issueString.length() == 0) {
          issueString = "Linux";
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return issueString;
  }
}
