/*
 * Shows an error dialog for a stored exception, with the activation frame as parent. activate
 * queues it with invokeLater so the dialog is built on the event thread.
 */
package unnamed;

final class ErrorDialogTask implements Runnable {

    private Exception error;
    private ActivationFrame owner;

    ErrorDialogTask(Exception error, ActivationFrame owner) {
        this.error = error;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MessageDialog errorDialog = new MessageDialog(MessageType.ERROR, new CriticalError(error), owner, null);
        errorDialog.initialize();
    }
}
