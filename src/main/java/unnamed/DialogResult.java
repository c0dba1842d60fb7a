package unnamed;

/**
 * The answers a MessageDialog reports through getResult(). NONE stays when the dialog is closed
 * without an answer.
 */
public final class DialogResult {
    public static final int NONE = -1;
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int CANCEL = 2;

    private DialogResult() {
    }
}
