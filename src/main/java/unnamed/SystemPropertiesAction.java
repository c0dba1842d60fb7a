/*
 * Collects every name from the JVM's system properties into one text. Each name is shown in bold,
 * followed by " = ", its value and a newline. The result is shown in a message dialog.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SystemPropertiesAction extends MenuAction{

	public SystemPropertiesAction(AppLifecycle host) {
		super(host, "System Properties");
	}

	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		Properties p = System.getProperties();
		String key;
		for(Enumeration e = p.propertyNames(); e.hasMoreElements(); ){
			key = (String) e.nextElement();
			// For example, the key java.version gives "<b>java.version</b> = " followed by its
			// value and a newline.
			sb.append("<b>"+key+"</b> = "+(String) p.get(key)+"\n");
		}
		SwingUtil.showMessageDialog("System Properties", sb.toString(), getHost().getGui().getFrame(), true);
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
