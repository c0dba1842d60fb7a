package unnamed;

/**
 * The modes of the ActivationFrame: WELCOME shows the licence and the activation page, with a
 * button that opens the program; ENTER_CODE shows the activation page alone. The program's start
 * opens it as STARTUP, the Activate menu item as MANUAL.
 */
public final class EnumSupport {
    public static final int WELCOME = 0;
    public static final int ENTER_CODE = 1;
    public static final int STARTUP = WELCOME;
    public static final int MANUAL = ENTER_CODE;

    private EnumSupport() {
    }
}
