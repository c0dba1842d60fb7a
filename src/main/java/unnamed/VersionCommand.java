package unnamed;

import java.util.HashMap;

public final class VersionCommand extends OutputTask {
    // It needs to define its "command", and nothing more
    public VersionCommand() {
        super("version");
    }
    
    @Override
    public final void run(HashMap map) {
        // Prints the product name and version on one line, joined by " v".
        out.println(ProgramInfo.current.getProductName() + " v" + ProgramInfo.current.getVersion());
    }
}
