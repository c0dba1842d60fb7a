/*
 * Describes one node of the preferences tree: its panel, its children, whether it is a leaf and
 * its name. The display name and the 40×40 SVG icon are both derived from that name.
 */
package unnamed;

public interface StyleNode
{
   PreferencesPanel getStyle();

   StyleNode[] getChildren();

   boolean isLeaf();

   String getName();

   default String getDisplayName()
   {
      final String name = getName();
      // Only the first character is upper-cased. An empty name throws
      // StringIndexOutOfBoundsException.
      return (Character.toUpperCase(name.charAt(0)) + name.substring(1));
   }

   default ScaledIcon getIcon()
   {
      final String fullName = "materials/images/preferences/main/" + getName() + ".svg";
      return ImageFactory.renderSvgIcon(fullName, 40, 40);
   }
}
