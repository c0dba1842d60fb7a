/*
 * Reads and writes the Windows registry entries that tie file extensions to this application,
 * using the Regor library, and builds the dialog where the user picks formats to change. Loading
 * the class on Windows creates the single instance, whose constructor fills the static registry
 * handle that every method uses. Elsewhere getInstance returns null and the handle stays null.
 * Registration writes the extension key, the ProgID key with its icon and open command, the MIME
 * type's extension and, where Explorer's per-user key exists, the user choice, logging each write.
 * Removal deletes a key after deleting all its subkeys depth-first.
 */
package unnamed;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class FileAssociations {
   private static final FileAssociations instance = Environment.isWindows?new FileAssociations():null;
   /**
    * The constructor assigns this during class initialization. This declaration has no
    * initializer, so it is not reset to null afterwards even though it comes after the instance
    * field.
    */
   private static Regor registry;
   /**
    * Text record of every attempted write, starting with a separator line; getLog returns this
    * live builder.
    */
   private final StringBuilder log;

   public static FileAssociations getInstance() {
      return instance;
   }

   private FileAssociations() {
      try {
         registry = new Regor();
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

      this.log = new StringBuilder("------------------------------------\n");
   }

   public final void appendSeparator() {
      this.log.append("------------------------------------\n");
   }

   /**
    * Opens parent\path, and if that fails creates the key and reopens it with the same access. It
    * then saves the named value (a null name writes the key's default value) and closes the key. A
    * saveValue result of 0 is logged as SUCCESS. If the key can be neither opened nor created
    * nothing is written, but a separator is still appended.
    */
   private void addRegistryValue(Key parent, String path, String name, String value) {
      Key key = registry.openKey(parent, path, 983103);
      this.log.append("Trying to add: {" + parent.getPath() + ", " + path + ", " + name + ", " + value + "} " + key + "\n");
      if(key == null) {
         this.log.append("Creating key " + path + " in " + parent.getPath() + "\n");
         key = registry.createKey(parent, path);
         if(key != null) {
            key = registry.openKey(key, (String)null, 983103);
         }
      }

      if(key != null) {
         int result = registry.saveValue(key, name, value);
         this.log.append("Adding: {" + parent.getPath() + ", " + path + ", " + name + ", " + value + "} " + (result == 0?"SUCCESS":"FAILURE") + "\n");
         registry.closeKey(key);
      }

      this.appendSeparator();
   }

   /**
    * For a row naming {Default}, this writes the default value of row.key\row.centerText.
    * Otherwise it walks that key's whole subtree and writes the default value of every subkey
    * named row.rightText. If the key cannot be opened, nothing happens.
    */
   public final void setDefaultValue(KeyRow row, String value) {
      try {
         Key key;
         if((key = registry.openKey(row.key, row.centerText, 983103)) != null) {
            if(row.rightText.equals("{Default}")) {
               registry.saveValue(key, (String)null, value);
            } else {
               this.setValueRecursive(key, row, value);
            }

            registry.closeKey(key);
         }
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

   }

   /**
    * Each subkey's own subtree is handled before its name is compared, so matches at every depth
    * are written. For example, rightText "command" would set both shell\open\command and
    * shell\print\command.
    */
   private void setValueRecursive(Key parent, KeyRow row, String value) {
      try {
         List subKeys;
         Key listKey = registry.openKey(parent, (String)null, 983103);
         subKeys = castList(String.class, registry.listKeys(listKey));
         if(listKey != null) {
            registry.closeKey(listKey);
         }

         if(subKeys != null) {
            Iterator iterator = subKeys.iterator();

            while(iterator.hasNext()) {
               String subName = (String)iterator.next();
               Key subKey;
               if((subKey = registry.openKey(parent, subName, 983103)) != null) {
                  this.setValueRecursive(subKey, row, value);
                  if(subName.equals(row.rightText)) {
                     registry.saveValue(subKey, (String)null, value);
                  }

                  registry.closeKey(subKey);
               }
            }
         }
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

   }

   /**
    * The ProgID is the compact name, an underscore and the extension as passed, before any dot is
    * added. So "cds" gives the ProgID <compact name>_cds and the key ".cds", while ".cds" would
    * put the dot into the ProgID.
    */
   public final void registerFileType(String extension, String description, Path iconPath, Path executable, String mimeType) {
      String progId = AppConfig.current.getCompactName() + "_" + extension;
      if(!extension.startsWith(".")) {
         extension = "." + extension;
      }

      // The open command quotes the absolute, normalized executable path and %1, which Windows
      // replaces with the path of the file being opened.
      String command = "\"" + executable.toAbsolutePath().normalize() + "\" \"%1\"";
      this.addRegistryValue(Regor.HKEY_CLASSES_ROOT, extension, (String)null, progId);
      this.addRegistryValue(Regor.HKEY_CLASSES_ROOT, progId, (String)null, description);
      String keyPath;
      // The DefaultIcon key is written only when an icon path is given.
      if(iconPath != null) {
         keyPath = progId + "\\DefaultIcon";
         this.addRegistryValue(Regor.HKEY_CLASSES_ROOT, keyPath, (String)null, iconPath.toAbsolutePath().normalize().toString());
      }

      keyPath = progId + "\\shell\\open\\command";
      this.addRegistryValue(Regor.HKEY_CLASSES_ROOT, keyPath, (String)null, command);
      // The MIME database entry maps the content type back to the dotted extension through its
      // Extension value.
      keyPath = "MIME\\Database\\Content Type\\" + mimeType;
      this.addRegistryValue(Regor.HKEY_CLASSES_ROOT, keyPath, "Extension", extension);
      // The per-user Progid is written only if Explorer's FileExts key already exists; the handle
      // opened for this check is closed at once.
      Key fileExts = registry.openKey(Regor.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts", 983103);
      if(fileExts != null) {
         registry.closeKey(fileExts);
         keyPath = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + extension;
         this.addRegistryValue(Regor.HKEY_CURRENT_USER, keyPath, "Progid", progId);
      }

   }

   /**
    * Despite its name, this deletes the ProgID key and the extension key, with all their subkeys,
    * under HKEY_CLASSES_ROOT. removeAssociation reads only the key and centerText of these rows.
    */
   public final void registerFileAssociation(String extension, String description) {
      String progId = AppConfig.current.getCompactName() + "_" + extension;
      if(!extension.startsWith(".")) {
         extension = "." + extension;
      }

      this.removeAssociation(new KeyRow(Regor.HKEY_CLASSES_ROOT, progId, (String)null, description));
      this.removeAssociation(new KeyRow(Regor.HKEY_CLASSES_ROOT, extension, (String)null, progId));
   }

   /**
    * Scans every top-level key of HKEY_CLASSES_ROOT and its whole subtree. A top-level key is
    * collected when its default value contains the compact name. A subkey is collected when its
    * default value is readable and either it or its top-level key's name contains the compact
    * name. Rows record only the top-level name and the immediate subkey name, not the full path. A
    * registry error ends the whole scan and returns the rows found so far.
    */
   public static ArrayList findAssociations() {
      String compactName = AppConfig.current.getCompactName();
      ArrayList found = new ArrayList();

      try {
         List rootNames;
         Iterator rootIterator = (rootNames = castList(String.class, registry.listKeys(Regor.HKEY_CLASSES_ROOT))).iterator();

         while(rootIterator.hasNext()) {
            String rootName = (String)rootIterator.next();
            java.util.LinkedList queue = new java.util.LinkedList();
            Key rootKey = registry.openKey(Regor.HKEY_CLASSES_ROOT, rootName, 983103);
            queue.offer(rootKey);

            // breadth-first walk over the root key and all of its subkeys
            while(!queue.isEmpty()) {
               Key key;
               if((key = (Key)queue.remove()) != null) {
                  String value;
                  // The key == rootKey test limits this check to the top-level key; deeper keys
                  // are reported by their parent's loop below, so none is added twice.
                  if((value = Regor.parseValue(registry.readValue(key, (String)null))) != null && value.contains(compactName) && key == rootKey) {
                     found.add(new KeyRow(Regor.HKEY_CLASSES_ROOT, rootName, "{Default}", value));
                  }

                  Key readKey;
                  List subNames = null;
                  if((readKey = registry.openKey(key, (String)null)) != null) {
                     subNames = castList(String.class, registry.listKeys(readKey));
                     registry.closeKey(readKey);
                  }

                  if(subNames != null) {
                     Iterator subIterator = subNames.iterator();

                     while(subIterator.hasNext()) {
                        String subName = (String)subIterator.next();
                        Key subKey;
                        if((subKey = registry.openKey(key, subName, 983103)) != null) {
                           String subValue;
                           if((subValue = Regor.parseValue(registry.readValue(subKey, (String)null))) != null && (rootName.contains(compactName) || subValue.contains(compactName))) {
                              found.add(new KeyRow(Regor.HKEY_CLASSES_ROOT, rootName, subName, subValue));
                           }

                           // Each opened subkey is queued and closed when it is dequeued, so every
                           // key this walk opens is closed once.
                           queue.offer(subKey);
                        }
                     }
                  }

                  registry.closeKey(key);
               }
            }
         }
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

      return found;
   }

   public final StringBuilder getLog() {
      return this.log;
   }

   /**
    * Windows will not delete a key that still has subkeys, so its children are removed first. The
    * handle is flushed and closed after the delete.
    */
   public final void removeAssociation(KeyRow row) {
      try {
         Key key;
         if((key = registry.openKey(row.key, row.centerText, 983103)) != null) {
            this.deleteSubKeys(key);
            registry.delKey(row.key, row.centerText);
            registry.flushKey(key);
            registry.closeKey(key);
         }
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

   }

   /**
    * The recursion reaches the leaves before any delKey call, so each key is already empty when it
    * is deleted.
    */
   private void deleteSubKeys(Key parent) {
      try {
         List subNames;
         if((subNames = castList(String.class, registry.listKeys(parent))) != null) {
            Iterator iterator = subNames.iterator();

            while(iterator.hasNext()) {
               String subName = (String)iterator.next();
               Key subKey;
               if((subKey = registry.openKey(parent, subName, 983103)) != null) {
                  this.deleteSubKeys(subKey);
                  registry.delKey(parent, subName);
                  registry.flushKey(subKey);
                  registry.closeKey(subKey);
               }
            }

         }
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }
   }

   /**
    * Only when the current configuration is a ChemDoodleInfo, this runs the bundled OLE helper
    * with /RegServer and waits for it to exit. If the launch or the wait fails, the stack trace is
    * printed and the method carries on.
    */
   public static void registerOleServer() {
      if(AppConfig.current instanceof ChemDoodleInfo) {
         // "resources" is appended directly, so Environment.installDir must end with a path separator.
         String[] command = new String[]{"\"" + Environment.installDir + "resources\\ChemDoodleOLE.exe\"", "/RegServer"};
         Process process = null;

         try {
            (process = Runtime.getRuntime().exec(command)).waitFor();
            process.destroy();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if(process != null) {
            process.destroy();
         }
      }

   }

   /**
    * Returns at once off Windows. The native group is filled with the application's own formats
    * and every entry's state value is set to 0. The third-party group gets each remaining
    * InputFormat, with an icon file named after the format. Both groups are stacked under an
    * instruction label in a scrolling panel, and Continue hands them to a ContinueButtonListener.
    */
   public static void showAssociationDialog(JFrame owner) {
      if(!Environment.isWindows) {
         return;
      }

      ModalDialog dialog = new ModalDialog(owner, "Filetype Associations");
      dialog.setIconImages(AppConfig.current.getIcons());
      JComponent mainPanel = dialog.getMainPanel();
      JPanel panel = new JPanel(new GridBagLayout());
      BindingGroup nativeFormats = new BindingGroup("Examplesoft Formats");
      if(AppConfig.current instanceof ChemDoodleInfo) {
         nativeFormats.addEntry(new KeyBinding(InputFormat.ICL, "icl.ico"));
         // Entry 0 is the ICL binding added just above; it is the one disabled.
         nativeFormats.getEntries().get(0).setDisabled(true);
         nativeFormats.addEntry(new KeyBinding(InputFormat.IC3, "ic3.ico"));
         nativeFormats.addEntry(new KeyBinding("<html>ChemDoodle Style Sheet File {<b>cds</b>}</html>", "text/x-examplesoft-cds", "cds.ico", "cds"));
         nativeFormats.addEntry(new KeyBinding("<html>ChemDoodle Templates File {<b>cdt</b>}</html>", "text/x-examplesoft-cdt", "cdt.ico", "cdt"));
         nativeFormats.addEntry(new KeyBinding(InputFormat.CWC_JS, "cwcjs.ico"));
      }

      Iterator entries = nativeFormats.getEntries().iterator();

      while(entries.hasNext()) {
         KeyBinding binding;
         (binding = (KeyBinding)entries.next()).getState().value = 0;
      }

      BindingGroup thirdPartyFormats = new BindingGroup("Third Party Formats");
      if(AppConfig.current instanceof ChemDoodleInfo) {
         InputFormat[] formats;
         int count = (formats = InputFormat.getAll()).length;

         for(int index = 0; index < count; ++index) {
            InputFormat format = formats[index];
            // ICL, IC3 and CWC_JS are skipped here because the native group already lists them.
            if(format != InputFormat.ICL && format != InputFormat.CWC_JS && format != InputFormat.IC3) {
               thirdPartyFormats.addEntry(new KeyBinding(format, format.getDescriptor().getName() + ".ico"));
            }
         }
      }

      GridConstraints constraints = new GridConstraints();
      JLabel label;
      (label = new JLabel("<html><p>Please select the appropriate actions below to modify the filetypes that are associated with " + AppConfig.current.getProductName() + ". Then press the <strong>Continue</strong> button.</p><br><p><strong>NOTE:</strong> Selecting <em>Unassign</em> will only unassign the filetype from " + AppConfig.current.getProductName() + ", it will not assign the filetype to another program.</p></html>")).setPreferredSize(new Dimension(250, 100));
      constraints.fill = 2;
      constraints.gridwidth = 0;
      panel.add(label, constraints);
      nativeFormats.addTo(panel, constraints);
      thirdPartyFormats.addTo(panel, constraints);
      JButton continueButton;
      (continueButton = new JButton("Continue")).addActionListener(new ContinueButtonListener(nativeFormats, thirdPartyFormats, dialog));
      JScrollPane scrollPane;
      (scrollPane = new JScrollPane(panel)).setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
      scrollPane.setPreferredSize(new Dimension(600, 500));
      mainPanel.add(scrollPane, "Center");
      mainPanel.add(SwingUtil.createPanel(new Component[]{continueButton}, null), "South");
      dialog.setVisible(true);
   }

   // copies the list, casting every element to the given type
   private static List castList(Class type, List source) {
      // A null source yields null rather than an empty list, which callers test before iterating.
      if(source == null) {
         return null;
      } else {
         ArrayList result = new ArrayList(source.size());
         Iterator iterator = source.iterator();

         while(iterator.hasNext()) {
            result.add((String)type.cast(iterator.next()));
         }

         return result;
      }
   }

}
