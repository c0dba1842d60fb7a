/*
 * Runs the activation wizard window. It shows either a license page followed by an activation
 * page, or the activation page alone, and steps through them with showNextPage. The four code
 * fields are static and are rebuilt each time an activation page is made. submitActivation checks
 * them on the event thread and then starts this frame as a Runnable on a new thread. That thread's
 * run joins the fields and passes the code to activate, which tests that the data folder can be
 * written before handing the code to an ActivateTask. showConfirmationPage saves preferences,
 * appends a confirmation page and moves to it; in Welcome mode, closing the window ends the
 * process.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

public final class ActivationFrame extends JFrame implements WindowListener, Runnable {

    /**
     * Static, so they are shared by every instance; each call to createActivationPage replaces
     * them, and run joins their text in order 1 to 4 to form the code.
     */
    protected static HexQuadField codeSegment1 = null, codeSegment2 = null, codeSegment3 = null, codeSegment4 = null;

    /**
     * Static entry point for one verification; owner is the parent of any dialog shown. If the
     * write check fails, a warning is shown and the call returns without starting the task.
     */
    public static void activate(String activationCode, ActivationFrame owner) {
        try {
            FileUtil.ensureDirectory(AppPaths.dataDir);
            Path installPath = AppPaths.dataDir;
            // On Windows the data folder gets the DOS hidden attribute, set on the path itself
            // without following links.
            if (Environment.isWindows) {
                Files.setAttribute(installPath, "dos:hidden", true, LinkOption.NOFOLLOW_LINKS);
            }

            // check that we can actually write
            try {
                // Write probe: remove any leftover probe, create it empty, confirm it is writable,
                // then delete it. Any IOException here, including the one thrown for a
                // non-writable file, goes to the catch below.
                Files.deleteIfExists(AppPaths.writeTestFile);
                try (Writer writer = Files.newBufferedWriter(AppPaths.writeTestFile)) {
                    writer.write("");
                }
                if (!Files.isWritable(AppPaths.writeTestFile)) {
                    throw new IOException();
                }
                Files.delete(AppPaths.writeTestFile);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                MessageDialog msg = new MessageDialog(MessageType.WARNING,
                        new DialogMessage("Write Permissions", "Unable to create the license file. "
                        + "Please double check the write permissions of the " + ProgramInfo.current.getProductName() + " application.", null), owner, null);
                msg.initialize();
                return;
            }

            // Reached only after the probe succeeded; the first constructor argument is passed as
            // null.
            ActivateTask task = new ActivateTask(null, activationCode, owner);
            task.execute();

        } catch (Exception exc) {
            // Any other failure, from creating the folder to starting the task, is reported
            // through an error dialog queued with invokeLater, because run calls this method on a
            // worker thread rather than the event thread.
            EventQueue.invokeLater(new ErrorDialogTask(exc, owner));
            exc.printStackTrace();
        }
    }
    /**
     * Alias of this frame, used as the dialog parent and as the Runnable given to the verification
     * thread.
     */
    private final ActivationFrame owner = this;
    /**
     * EnumSupport.WELCOME or ENTER_CODE in the shown uses. It selects the pages built, the title,
     * whether a trial is offered, and what closing the window does.
     */
    final int mode;
    /**
     * Raw list of WizardPage objects in display order. showConfirmationPage appends its page after
     * the pages built in the constructor.
     */
    private final ArrayList pages = new ArrayList();
    /**
     * Installed as the glass pane. It is started when a verification thread begins and stopped
     * when run ends, and showConfirmationPage changes its text.
     */
    private final BusyIndicator busyPane = new BusyIndicator("Verifying Activation Code");
    /**
     * Index into pages of the page on screen. It is -1 until the constructor's call to
     * showNextPage moves it to 0.
     */
    private int pageIndex = -1;
    final AppLifecycle application;
    private JButton verifyButton;
    private AppMenuBar parentWindow;
    /**
     * Raised before the worker thread starts and cleared when run ends, so submitActivation
     * ignores clicks while a verification is in progress.
     */
    private boolean verifying = false;

    public ActivationFrame(AppLifecycle application, int mode) {
        this.application = application;
        this.mode = mode;

        setIconImages(ProgramInfo.current.getIcons());

        setPreferredSize(new Dimension(550, 470));
        setResizable(false);
        addWindowListener(this);
        setGlassPane(busyPane);

        // In Welcome mode the license page sits at index 0; windowClosing relies on this to detect
        // a close before the license is accepted. ENTER_CODE mode builds only the activation page.
        switch (mode) {
            case EnumSupport.WELCOME:
                pages.add(this.createLicensePage());
                pages.add(this.createActivationPage());
                setTitle("Welcome");
                break;
            case EnumSupport.ENTER_CODE:
                pages.add(this.createActivationPage());
                setTitle("Enter Activation Code");
                break;
        }

        // Puts the first page on screen, so it must come after pages is filled.
        showNextPage();
        SwingUtil.centerOnScreen(this);
    }

    /**
     * Creates a button that closes the frame through CloseButtonListener2. With exit set to true,
     * Welcome mode also runs the license-rejected handler before exiting.
     */
    private JButton createButton(String text, boolean exit) {
        JButton cmd = new JButton(text);
        cmd.addActionListener(new CloseButtonListener2(this, exit));
        return cmd;
    }

    /**
     * Builds the license page: the license text in a scrolling HTML panel above a question with
     * Reject and Accept buttons. Accept advances through NextPageListener.
     */
    private WizardPage createLicensePage() {
        JPanel pane = new JPanel();
        pane.setLayout(new BorderLayout());

        JPanel htmlHolder = new JPanel();
        htmlHolder.setFocusable(false);

        String htmlText = null;
        try {
            htmlText = FileUtil.readAll(FileUtil.getResourceStream("materials/legal/license.txt"));
        } catch (FileNotFoundException exc) {
            dispose();
            System.exit(0);
        } catch (IOException exc) {
            exc.printStackTrace();
        }

        ScrollPane htmlScroller = HtmlUtil.createHtmlPanel(htmlHolder, HtmlUtil.toHtmlDocument(htmlText),
                new Dimension(530, 390), null, true);
        pane.add(htmlHolder, BorderLayout.CENTER);

        JButton rejectCmd = this.createButton("Reject", true);
        JButton acceptCmd = new JButton("Accept");
        acceptCmd.addActionListener(new NextPageListener(this));
        JPanel southPanel = SwingUtil.createPanel(new Component[]{new JLabel("<html>"
                    + HtmlUtil.bodyStyleTag(11) + "<b>Do you accept this agreement?</b></body></html>"), rejectCmd, acceptCmd},
                null);
        pane.add(southPanel, BorderLayout.SOUTH);

        return new WizardPage(rejectCmd, pane, htmlScroller, null);
    }

    /**
     * Builds the activation page: instruction text, an optional free-trial row, the four-part code
     * input, and Cancel, Verify and site-license buttons.
     */
    private WizardPage createActivationPage() {
        JPanel pane = new JPanel(new BorderLayout());

        JPanel centerPane = new JPanel(new GridBagLayout());
        JPanel htmlHolder = new JPanel();
        htmlHolder.setFocusable(false);
        StringBuilder text = new StringBuilder("<h1>Activation</h1>");
        text.append("Please enter or copy and paste the activation code provided with your purchase ");
        text.append("and click the <b>Verify</b> button below.");
        text.append("<br><br>If you do not posses an activation code, you may purchase one with a user license");
        text.append(" at <a href=\"").append(ProgramInfo.current.getWebsiteUrl()).append("\">").append(ProgramInfo.current.getWebsiteUrl()).append("</a>. Site license activation codes may be <a href=\"").append(ProgramInfo.current.getWebsiteUrl()).append("/support/request-site-code/\">obtained here</a>. If you have forgotten your activation code, you may <a href=\"").append(ProgramInfo.current.getWebsiteUrl()).append("/support/resend-code/\">retrieve it here</a>.");

        text.append("<br><br><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Keep in Mind</h2><ul>");
        text.append("<li style=\"margin-bottom:5px;\">&#187; You must be connected to the internet to complete activation.</li>");
        text.append("<li style=\"margin-bottom:5px;\">&#187; If you connect to the internet through any firewall (most likely a corporate firewall) that blocks applications, you must contact a system administrator to allow " + ProgramInfo.current.getProductName() + " to connect to the internet for activation.</li>");
        text.append("<li style=\"margin-bottom:5px;\">&#187; If you use a proxy to access the internet, " + ProgramInfo.current.getProductName() + " will use the default system proxy information. If that fails, then you will need to manually define the proxy settings in the 'proxy.config' file that is located in the 'config' folder in the " + ProgramInfo.current.getProductName() + " installation folder.</li>");
        text.append("<li style=\"margin-bottom:5px;\">&#187; The activation code consists of 16 characters in the form XXXX-XXXX-XXXX-XXXX where X is a letter or digit.</li>");
        text.append("<li style=\"margin-bottom:5px;\">&#187; The activation code is not case sensitive (you may use either capital or lowercase letters).</li></ul>");
        text.append("<center>If you have any questions concerning activation, please contact Example Software at: ");
        text.append(HtmlUtil.hyperlinkText(StructureEditor.getContactUrl()));
        text.append("</center>");

        // The HTML area is 295 high when the trial row is shown and 345 otherwise; on Linux it is
        // 15 less, giving 280 or 330.
        int htmlHeight = canStartTrial() ? 295 : 345;
        if (Environment.isLinux) {
            htmlHeight -= 15;
        }
        HtmlUtil.createHtmlPanel(htmlHolder, HtmlUtil.toHtmlDocument(text.toString()), new Dimension(530, htmlHeight),
                new LineBorder(Color.GRAY, 1), false);
        htmlHolder.setBorder(null);

        JPanel codeInputPane = new JPanel();
        try {
            // The fields are built last to first so that each one can be given the field after it;
            // the fourth field gets null.
            codeSegment4 = new HexQuadField(this, null);
            codeSegment3 = new HexQuadField(this, codeSegment4);
            codeSegment2 = new HexQuadField(this, codeSegment3);
            codeSegment1 = new HexQuadField(this, codeSegment2);
            codeInputPane.add(codeSegment1);
            codeInputPane.add(new JLabel("-"));
            codeInputPane.add(codeSegment2);
            codeInputPane.add(new JLabel("-"));
            codeInputPane.add(codeSegment3);
            codeInputPane.add(new JLabel("-"));
            codeInputPane.add(codeSegment4);
        } catch (ParseException exc) {
            exc.printStackTrace();
        }

        GridConstraints grids = new GridConstraints();
        grids.insets = new Insets(5, 0, 0, 0);
        // grid starts as the same object as grids, so the first cell's settings are written onto
        // grids itself.
        GridConstraints grid = grids;
        grid.gridwidth = GridConstraints.REMAINDER;
        grid.fill = GridConstraints.BOTH;
        grid.weighty = 1;
        centerPane.add(htmlHolder, grid);

        grids.insets = new Insets(-5, 0, 0, 0);
        // The trial row appears only when canStartTrial holds, for example on a first Welcome run
        // with neither marker file present.
        if (canStartTrial()) {
            JPanel trialPanel = new JPanel(new BorderLayout());
            ScrollPane htmlScroller2 = HtmlUtil.createHtmlPanel(trialPanel,
                    HtmlUtil.wrapHtml("<div style=\"width:100%;\"><font color=\"#035A00\">"
                    + "<center><nobr><b>Not yet, let me try " + ProgramInfo.current.getProductName() + " first!&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>&#8594;</big></b></nobr></center>"
                    + "</font></div>", 14), null, new LineBorder(Color.GRAY, 1), false);
            htmlScroller2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            htmlScroller2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            grids.insets = new Insets(0, 10, 0, 5);
            grid = grids.nextRow();
            grid.fill = GridConstraints.BOTH;
            grid.weighty = 0;
            grid.weightx = 1;
            centerPane.add(trialPanel, grid);

            JButton startTrialCmd = new JButton("<html><center>Free<br>Trial</center></html>");
            startTrialCmd.setMargin(new Insets(0, 0, 0, 0));
            Font trialFont = new Font(Preferences.systemFont.value, Font.BOLD, 14);
            startTrialCmd.setFont(trialFont);
            // The trial button submits with verify set to false: the fields are cleared and a
            // verification runs with an empty code.
            startTrialCmd.addActionListener(new ClearCodeListener(this));
            grids.insets = new Insets(0, Environment.isMac ? -20 : 0, 0, 10);
            grid = grids.nextCell();
            grid.anchor = GridConstraints.LINE_START;
            grid.weightx = 0;
            grid.weighty = 0;
            centerPane.add(startTrialCmd, grid);

            grids.insets = new Insets(0, 0, 0, 0);
        }

        grid = grids.nextRow();
        grid.gridwidth = GridConstraints.REMAINDER;
        grid.fill = GridConstraints.HORIZONTAL;
        grid.weighty = 0;
        centerPane.add(codeInputPane, grid);

        this.getContentPane().add(centerPane, BorderLayout.NORTH);

        JButton backCmd = this.createButton("Cancel", false);
        verifyButton = new JButton("Verify");
        verifyButton.addActionListener(new VerifyListener(this));
        JButton leftEnd = new JButton("I Have a Site License");
        leftEnd.addActionListener(new SiteLicenseListener(this));

        JPanel southPanel = SwingUtil.createPanel(new Component[]{backCmd, verifyButton}, new Component[]{leftEnd});
        pane.add(centerPane, BorderLayout.CENTER);
        pane.add(southPanel, BorderLayout.SOUTH);
        return new WizardPage(null, pane, null, null);
    }

    /**
     * A trial is offered only outside ENTER_CODE mode and only while neither constantsFile nor
     * tautomerFile exists. A Welcome activation of a version that is not full writes tautomerFile,
     * so after that this returns false.
     */
    private boolean canStartTrial() {
        if (mode == EnumSupport.ENTER_CODE || Files.exists(AppPaths.constantsFile) || Files.exists(AppPaths.tautomerFile)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the page on screen with the next one in pages, requests focus, sets the root pane's
     * default button and packs the frame. A next page must exist, because pages.get throws past
     * the end of the list.
     */
    final void showNextPage() {
        if (pageIndex != -1) {
            remove(((WizardPage) pages.get(pageIndex)).getPanel());
        }
        pageIndex++;
        WizardPage page = (WizardPage) pages.get(pageIndex);
        add(page.getPanel());
        if (page.getFocusComponent() != null) {
            page.getFocusComponent().requestFocus();
        }
        getRootPane().setDefaultButton(page.getDefaultButton());
        // Step label example in ENTER_CODE mode: index 0 gives 0 - (-1) = 1, and the total is
        // pages.size() - 0.
        if (page.getStepLabel() != null) {
            StringBuilder labelText = new StringBuilder();
            labelText.append("<html>");
            labelText.append(HtmlUtil.bodyStyleTag(12));
            labelText.append("<b>");
            labelText.append(pageIndex - (mode == EnumSupport.WELCOME ? 2 : -1));
            labelText.append(" of ");
            labelText.append(pages.size() - (mode == EnumSupport.WELCOME ? 3 : 0));
            labelText.append("</b></body></html>");
            page.getStepLabel().setText(labelText.toString());
        }
        pack();
        repaint();
    }

    /**
     * verify is true for the Verify button and false for the trial button. The whole body is
     * skipped while a verification thread is running.
     */
    protected final void submitActivation(boolean verify) {
        if (!verifying) {
            verifyButton.setEnabled(false);

            // On the trial path all four fields are emptied, so run sends an empty code.
            if (!verify) {
                codeSegment1.setText("");
                codeSegment2.setText("");
                codeSegment3.setText("");
                codeSegment4.setText("");
            }
            // A space in any segment counts as an incomplete code. A warning is shown and the
            // button is re-enabled without starting a thread.
            if (verify
                    && (codeSegment1.getText().contains(" ") || codeSegment2.getText().contains(" ") || codeSegment3.getText().contains(" ") || codeSegment4.getText().contains(" "))) {
                MessageDialog errorDlg = new MessageDialog(MessageType.WARNING,
                        new InvalidInputDialog("Please input the entire, 16 character, activation code."), owner, null);
                errorDlg.initialize();
                verifyButton.setEnabled(true);
                return;
            }

            boolean acceptActivation = true;
            // The operating system account name, used only for the administrator check below.
            String user = System.getProperty("user.name");
            StringBuilder inst = new StringBuilder("Using ");
            inst.append(ProgramInfo.current.getProductName()).append(" requires two setup steps:<ol>");
            inst.append("<li>Installation</li><li>Activation</li></ol>");
            inst.append("Installation should be done by a system administrator (or yourself if you control the computer), ");
            inst.append("and will make ").append(ProgramInfo.current.getProductName()).append(" accessible to all users on your machine or network. ");
            inst.append("Activation is done per user, by the user, and will allow that user to use ").append(ProgramInfo.current.getProductName()).append(" unrestricted.");
            // The length check above 4 keeps both substrings in range. For example,
            // "Administrator" matches by its prefix and "sysadmin" by its suffix; either one
            // triggers a prompt, and any answer other than YES cancels. The trial path skips this
            // prompt.
            if (verify && user.length() > 4
                    && (user.substring(0, 5).equalsIgnoreCase("admin")
                    || user.substring(user.length() - 5, user.length()).equalsIgnoreCase("admin"))) {
                MessageDialog goodOrBad = new MessageDialog(MessageType.QUESTION_YES_NO,
                        new DialogMessage("Administrator Activation", "It appears you are activating the administrator account. "
                        + "Activations should be performed on end user accounts. Do you want to continue?", inst.toString()), owner, null);
                goodOrBad.initialize();
                acceptActivation = goodOrBad.getResult() == DialogResult.YES;
            }

            // The flag is raised before the thread starts, so a second click cannot start another
            // verification.
            if (acceptActivation) {
                this.verifying = true;
                busyPane.start();
                new Thread(owner).start();
            }

            // The button is re-enabled at once even while the thread runs; it is the verifying
            // flag that blocks repeat submissions.
            verifyButton.setEnabled(true);
        }
    }

    /**
     * Worker-thread body. It joins the four segments (16 characters when complete, empty on the
     * trial path), runs activate, then stops the busy pane and clears the flag so that
     * submitActivation accepts a new request.
     */
    @Override
    public final void run() {
        activate(codeSegment1.getText() + codeSegment2.getText() + codeSegment3.getText()
                + codeSegment4.getText(), this);
        busyPane.stop();
        this.verifying = false;
    }

    /**
     * Builds and shows the page that follows an activation. A trialOrSubscriptionDays value below
     * zero is treated as a permanent activation; zero or more is the number of days left in a
     * trial or subscription. ENTER_CODE mode needs setParentWindow to have been called first.
     */
    public final void showConfirmationPage(int numTokens, int trialOrSubscriptionDays) {
        busyPane.setText("Writing Preferences File");
        // Preferences are written before the confirmation page is built.
        new PreferenceManager(application).save(true);

        busyPane.setText("Creating Confirmation Screen");
        JPanel confirmPane = new JPanel(new BorderLayout());
        JPanel confirmHolder = new JPanel();
        confirmHolder.setFocusable(false);
        StringBuilder status = new StringBuilder();
        // The token notice appears only when tokens remain and the activation is either permanent
        // or a subscription.
        if ((trialOrSubscriptionDays < 0 || LicenseChecker.showElectronConfiguration) && numTokens > 0) {
            status.append("There are <b>");
            status.append(numTokens);
            status.append("</b> tokens remaining for this activation code, so save it if you would like to activate a copy of ");
            status.append(ProgramInfo.current.getProductName());
            status.append(" on a separate computer. Your activation code will be displayed in the <b>About ");
            status.append(ProgramInfo.current.getProductName());
            status.append("</b> menu item.<br><br>");
        }
        // The end notice is skipped only when isotopeHalfLife is the string "-1", and it is worded
        // for a subscription when showElectronConfiguration is set. For example, 7 days gives
        // "ends in 7 days" and 0 gives "ends today".
        if (!LicenseChecker.isotopeHalfLife.equals("-1")) {
            String prefix = "This trial of ";
            if (LicenseChecker.showElectronConfiguration) {
                prefix = "This subscription for ";
            }
            status.append(prefix);
            status.append(ProgramInfo.current.getProductName());
            if (trialOrSubscriptionDays == 0) {
                status.append(" ends <b>today</b>.<br><br>");
            } else {
                status.append(" ends in <b>" + trialOrSubscriptionDays + "</b> days.<br><br>");
            }
        }
        StringBuilder confirmText = new StringBuilder("<h1>Thank You!</h1>");
        // Three outcomes: a permanent activation, a subscription, or trial text with a purchase
        // link and restrictions. The restriction items are added only when the current ProgramInfo
        // is of one specific type.
        if (trialOrSubscriptionDays < 0) {
            confirmText.append("This copy of ");
            confirmText.append(ProgramInfo.current.getProductName());
            confirmText.append(" has been activated. Thank you for your patronage.<br><br>").append(status.toString());
        } else if (LicenseChecker.showElectronConfiguration) {
            confirmText.append("This copy of ");
            confirmText.append(ProgramInfo.current.getProductName());
            confirmText.append(" has been activated with a subscription.<br><br>").append(status.toString());
        } else {
            confirmText.append(status.toString())
                    .append("At any time, you may purchase an activation code with a user license at <a href=\"");
            confirmText.append(ProgramInfo.current.getWebsiteUrl());
            confirmText.append("\">");
            confirmText.append(ProgramInfo.current.getWebsiteUrl());
            confirmText.append("</a>.");
            confirmText.append("<br><br><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Trial Restrictions</h2><ul>");
            if (ProgramInfo.current instanceof ChemDoodleInfo) {
                confirmText.append("<li>&#187; Documents show a watermark at the top and will render a background texture.</li>");
                confirmText.append("<li>&#187; The <b>Save...</b>, <b>Save as Image...</b>, <b>Save Selection as Image...</b> and <b>Convert...</b> functions are disabled.</li>");
                confirmText.append("<li>&#187; Only images and ChemDoodle data can be pasted from ChemDoodle.</li>");
                confirmText.append("<li>&#187; IUPAC naming is disabled.</li>");
                confirmText.append("<li>&#187; All copied and printed content will contain a watermark.</li>");
                confirmText.append("<li>&#187; Templates cannot be saved.</li>");
                confirmText.append("<li>&#187; ChemDoodle Web Components cannot be previewed or generated.</li>");
            }
            confirmText.append("</ul><br>");
        }
        // The user-guide and support text is added only in Welcome mode.
        if (mode == EnumSupport.WELCOME) {
            confirmText.append("To read the comprehensive ");
            confirmText.append(ProgramInfo.current.getProductName());
            confirmText.append(" user guide, click the <b>User Guide</b> button below. The user guide can be accessed at any time by clicking the <b>User Guide</b> menu item in the <b>Help</b> menu.<br><br>In addition to the user guide, <a href=\"");
            confirmText.append(ProgramInfo.current.getWebsiteUrl());
            confirmText.append("/support/faq/\">the ");
            confirmText.append(ProgramInfo.current.getProductName());
            confirmText.append(" support pages</a> host various resources for working with ");
            confirmText.append(ProgramInfo.current.getProductName());
            confirmText.append('.');
        }
        HtmlUtil.createHtmlPanel(confirmHolder, HtmlUtil.toHtmlDocument(confirmText.toString()), new Dimension(530, 390),
                new LineBorder(Color.GRAY, 1), false);
        confirmHolder.setBorder(null);
        // In Welcome mode the button reads "Open" plus the product name, because DisposeListener
        // then shows the main window.
        JButton closeCmd = new JButton(mode == EnumSupport.WELCOME ? "Open " + ProgramInfo.current.getProductName() : "Close");
        closeCmd.addActionListener(new DisposeListener(this));
        JButton userGuideCmd = new JButton("User Guide");
        userGuideCmd.addActionListener(new OpenUserGuideListener(this));
        confirmPane.add(confirmHolder, BorderLayout.CENTER);
        confirmPane.add(SwingUtil.createPanel(new Component[]{closeCmd}, new Component[]{userGuideCmd}), BorderLayout.SOUTH);
        // Appended after the existing pages, so the final showNextPage lands on it when the
        // activation page was the last page shown.
        pages.add(new WizardPage(closeCmd, confirmPane, confirmHolder, null));

        if (mode == EnumSupport.WELCOME) {
            // File associations and OLE server registration happen only on Windows with
            // administrator rights.
            if (Environment.isWindows && application.getSettings().hasAdminRights()) {
                busyPane.setText("Success: Registering Filetype Associations");
                FileAssociations.showAssociationDialog(owner);
                FileAssociations.registerOleServer();
            }

            busyPane.setText("Building Application: This may take up to a few minutes");
            try {
                // A load failure is reported in a dialog that includes the exception text, but the
                // confirmation page is still shown afterward.
                AppLauncher.instance.loadData();
            } catch (Exception exc) {
                exc.printStackTrace();
                StringBuilder summary = new StringBuilder(ProgramInfo.current.getProductName());
                summary.append(" has been activated, but encountered a problem while loading. ");
                summary.append("Please open ");
                summary.append(ProgramInfo.current.getProductName());
                summary.append(" again to verify that it was installed correctly.");
                StringBuilder detail = new StringBuilder("<h2>Error</h2>The cause of this error is unknown.<br><br>The specific Java error is:<br><br><div align=\"center\"><font style=\"BACKGROUND-COLOR: #DDDDDD\"><i>");
                detail.append(exc);
                detail.append("</i></font></font></div>");
                detail.append("<br><br><h2>Solution</h2>Try opening ");
                detail.append(ProgramInfo.current.getProductName());
                detail.append(" again. If this error persists, contact Example Software at ");
                detail.append(HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application),
                        StructureEditor.getSupportUrl()));
                MessageDialog multiVerDlg = new MessageDialog(MessageType.ERROR,
                        new DialogMessage("Loading Issue", summary.toString(), detail.toString()), owner, null);
                multiVerDlg.initialize();
            }

            // For a version that is not full, 100 random bytes are written to tautomerFile.
            // canStartTrial checks only that this file exists, not what it contains. Write errors
            // are only printed.
            if (!SaveTarget.isFullVersion()) {
                // mark the trial as used
                try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(AppPaths.tautomerFile))) {
                    Random rand = new Random();
                    for (int i = 0; i < 100; i++) {
                        out.write(rand.nextInt(256));
                    }
                } catch (FileNotFoundException exc) {
                    exc.printStackTrace();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } else {
            // ENTER_CODE branch: parentWindow must have been set through setParentWindow. For a
            // full version, each advanced container that exists is refreshed and the application
            // is told to update.
            parentWindow.removePurchaseMenu();
            if (SaveTarget.isFullVersion()) {
                if (DocumentDialogPage.ADVANCED.getContainer() != null) {
                    ((WidgetGroupState) DocumentDialogPage.ADVANCED.getContainer()).refresh();
                }
                if (TaskModel.ADVANCED.getContainer() != null) {
                    ((WidgetGroupState) TaskModel.ADVANCED.getContainer()).refresh();
                }
                if (StyleKind.ADVANCED.getContainer() != null) {
                    ((WidgetGroupState) StyleKind.ADVANCED.getContainer()).refresh();
                }
                application.onUpdate();
            }
        }

        showNextPage();
    }

    /**
     * Supplies the menu bar whose purchase menu is removed after an ENTER_CODE activation.
     */
    public final void setParentWindow(AppMenuBar menuBar) {
        this.parentWindow = menuBar;
    }

    @Override
    public final void windowActivated(WindowEvent e) {
    }

    @Override
    public final void windowClosed(WindowEvent e) {
    }

    /**
     * Always disposes the frame. In Welcome mode it also disposes any main frame, runs the
     * license-rejected handler if the license page (index 0) is still showing, and ends the
     * process. In ENTER_CODE mode the process keeps running.
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        dispose();
        if (mode == EnumSupport.WELCOME) {
            if (application.getContext().getFrame() != null) {
                application.getContext().getFrame().dispose();
            }
            if (pageIndex == 0) {
                new LicenseRejectedHandler(application).execute();
            }
            System.exit(0);
        }
    }

    @Override
    public final void windowDeactivated(WindowEvent e) {
    }

    @Override
    public final void windowDeiconified(WindowEvent e) {
    }

    @Override
    public final void windowIconified(WindowEvent e) {
    }

    @Override
    public final void windowOpened(WindowEvent e) {
    }
}
