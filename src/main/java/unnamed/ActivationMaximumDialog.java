/*
 * Shows the message for an activation code that has been used the maximum allowed number of times.
 * The details hold a fixed HTML help page on deactivating and moving a license to another
 * computer. That text is assembled once in a static initializer, so the product name, compact name
 * and support URL are read from AppConfig.current and StructureEditor when the class first loads.
 * Changing AppConfig.current afterwards does not change the text. The constructor passes the
 * title, the short message and that shared text to DialogMessage.
 */
package unnamed;

public final class ActivationMaximumDialog extends DialogMessage {

	/**
	 * Computed once per class load and shared by every instance.
	 */
	private static final String deactivationHelpHtml;
	static {
		// AppConfig.current must already be set before this class initializes; if it is null, the
		// first append throws a NullPointerException, which surfaces as an
		// ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
		StringBuilder sb = new StringBuilder();
		sb.append("<h2>Transferring ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" Licenses</h2>");
		sb.append("ChemDoodle user licenses can be transferred between computers and operating systems. However, you will first need to deactivate ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" for the account ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" is being transferred from.<br><br>");
		sb.append("<h2>Deactivate ");
		sb.append(AppConfig.current.getProductName());
		sb.append("</h2>");
		sb.append("At some point, you may want to switch to a different computer. Your purchased ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" activation code is restricted by the number of computers ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" is activated on. Therefore, we provide you the ability to deactivate ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" and reactivate it on a new computer. To begin, just click ");
		sb.append("the <strong>Deactivate ");
		sb.append(AppConfig.current.getProductName());
		sb.append("</strong> menu item in the <strong>Help</strong> menu.<br><br>");
		sb.append("<blockquote>");
		sb.append("NOTE: When deactivating ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" and switching to a new computer, your custom preferences and other user settings will be lost. If you have settings files (templates, chemical style sheets), those can be copied to the new <em>");
		// The compact name is joined directly to "Settings" with no space, so a compact name of
		// "Foo" names the folder "FooSettings".
		sb.append(AppConfig.current.getCompactName());
		sb.append("Settings</em> folder that will appear after ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" is activated on the new computer.<br><br>");
		sb.append("</blockquote>");
		sb.append("Once the deactivation procedure has begun, it cannot be cancelled. ");
		sb.append("Make sure you record your activation code, which will be displayed in the <strong>Details</strong> section of the deactivation confirmation message, so you can use it again. ");
		sb.append("You should also have a record of your code from the email receipt you received upon purchasing it.<br><br>");
		sb.append("Once you accept the confirmation message, ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" will close and your copy will be deactivated. ");
		sb.append("You may now use your activation code to activate ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" on a new computer.<br><br>");
		sb.append("<h2>Preparing for a System Restore</h2>");
		sb.append("If you do anything to your system that will remove or eliminate the ");
		sb.append(AppConfig.current.getProductName());
		sb.append(" license file, such as performing a system restore or installing your operating system from scratch, ");
		sb.append("you will need to first deactivate your copy of ");
		sb.append(AppConfig.current.getProductName());
		sb.append(".<br><br>");
		sb.append("<h2>Unable to Deactivate</h2>");
		sb.append("If you are unable to deactivate, such as in the case if your computer crashes and cannot be recovered, ");
		// The support link is the only URL in the text, and getSupportUrl is called just once, at
		// class load.
		sb.append("you will need to contact <a href=\"" + StructureEditor.getSupportUrl() + "\" title=\"iChemLabs Customer Support\">iChemLabs Customer Support</a> to reset your activation code. ");
		sb.append("Please provide your activation code in the form, and we will have your code reset quickly.<br><br>");
		deactivationHelpHtml = sb.toString();
	}

	public ActivationMaximumDialog() {
		// Passes title, message and the shared help HTML as details.
		super("Activation Maximum", "This code has already been used to activate " + AppConfig.current.getProductName() + " the maximum allowed number of times. Deactivate another copy to use this activation code again.", deactivationHelpHtml);
	}
}
