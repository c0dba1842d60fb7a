package unnamed;

import java.io.PrintStream;
import java.util.HashMap;

/**
 * Parses arguments of the form "~command ~key value ..." and runs the matching registered command.
 * All of this happens inside the constructor.
 */
public final class CommandRunner {
    // A private field to hold all of our commands
    private static HashMap commands = new HashMap();

    // Used to register a command
    private static void register(OutputTask command) {
        // Commands are keyed by name, so registering a second command with the same name replaces
        // the first.
        commands.put(command.getName(), command);
    }

    // Private fields to hold the information about the command we're [potentially] running
    private final String[] args;
    private final PrintStream out;

    // Contructors
    /* Private so it can only be called internally as a convenience. */
    private CommandRunner(String[] args, PrintStream out) {
        this.args = args;
        this.out = out;
        // With null or empty arguments nothing runs, not even the license check.
        if(args != null && args.length > 0) {
            // Double-protect with a try/catch, just in case something goes wrong
            try {
                // We must verify the user has a valid license
                LicenseChecker.verifyLicense();
            } catch(Exception e) {
                // Print an error message and return
                System.out.println("ERROR: Unable to validate license (" + e.getMessage() + ")");
                return;
            }

            // After the license check completes (and succeeds if we got this far), begin execution
            dispatch();
        }
    }
    public CommandRunner(String[] args) {
        this(args, System.out);
    }

    private void dispatch() {
        try {
            // The command itself (e.g. "file2image") is always first
            String cnd = args[0].substring(1); //strip out the leading ~ (tilde)
            
            if(commands.containsKey(cnd)) {
                // Load all of our arguments into a HashMap
                HashMap map = new HashMap(args.length/2);
                
                // After that, the remaining arguments, in pairs, are the arguments
                // to that command (e.g. the input and output files, respectively.
                // At this point, they're in the form of key/value pairs (e.g./ "i"/"C:/Example.mol")
                for(int i=1, t=args.length-1; i<t; i+=2) {
                    // Example: ["~file2image","~i","a.mol","~o"] gives t=3, so only i=1 runs and
                    // "~o" with no value is dropped. A key without "~" is skipped together with
                    // its value.
                    if(args[i].startsWith("~")) {
                        map.put(args[i].substring(1), args[i+1]);
                    }
                }
                
                // Fetch our command, and run it
                OutputTask command = (OutputTask) commands.get(cnd);
                // Output must be set before run, since commands print through it.
                command.setOutput(out);
                command.run(map);
            } else {
                // In the case that an unrecognized command was entered
                out.println("ERROR: Unknown command (" + cnd + ")");
            }
        } catch(Exception e) {
            // In the case an error occurs (any error)
            out.println("ERROR: An unknown error has occured (" + e.getMessage() + ")");
        }
    }

    // Static initializer; basically, "registering" all the commands
    static {
        // Runs once on class load, before any constructor can dispatch.
        CommandRunner.register(new FileToImageCommand());
        CommandRunner.register(new VersionCommand());
    }
}
