/*
 * Keeps one running instance per port file and forwards the arguments of later launches to it over
 * loopback sockets. start() binds a server socket on the port recorded in the file, or on any free
 * port, and writes the bound port back. It then serves connections on a background thread through
 * run(). If binding or writing fails, it sends its arguments to the recorded port instead. Each
 * connection carries one argument per line and may end with an "@@port" line asking the receiver
 * to connect back when done.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringTokenizer;

public abstract class SingleInstanceHost implements Runnable {

    private final Path portFile;
    private final boolean primary;
    private final boolean expectResponses;
    /**
     * Set by stop() so that the accept loop in run() ends.
     */
    private boolean stopped = false;
    private ServerSocket serverSocket;
    private ServerSocket responseSocket;

    public SingleInstanceHost(Path socketFile, boolean primary, boolean expectResponses) {
        this.portFile = socketFile;
        this.primary = primary;
        this.expectResponses = expectResponses;
    }

    protected abstract void handleLocalArgs(String[] args);

    protected abstract void handleRemoteArgs(String[] args);

    public final void stop() {
        stopped = true;
        try {
            if (responseSocket != null) {
                responseSocket.close();
            }
            if (serverSocket != null) {
                Files.deleteIfExists(portFile);
                serverSocket.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void start(final String[] args) {
        int portNum = 0;
        try {
            portNum = readPort();

            // A non-primary launch with no recorded port handles its arguments itself and starts
            // no listener.
            if (portNum == 0 && !primary) {
                handleLocalArgs(args);
                return;
            }

            // A recorded port is reused, so a file left by an exited instance is taken over; port
            // 0 binds any free port. A bind failure goes to the catch, which forwards the
            // arguments.
            serverSocket = new ServerSocket(portNum, 50, InetAddress.getLoopbackAddress());
            FileUtil.ensureDirectory(AppPaths.dataDir);
            try (BufferedWriter s = Files.newBufferedWriter(portFile)) {
                s.write(Integer.toString(serverSocket.getLocalPort()));
            }
            // The file is deleted at JVM exit as well as by stop().
            portFile.toFile().deleteOnExit();
            Thread t = new Thread(this);
            t.start();
            // The listener thread is already running before the local arguments are handled, so
            // forwarded launches are accepted meanwhile.
            handleLocalArgs(args);
        } catch (IOException e) {
            System.out.println("Already Running: Argument passed to first instance. (" + portFile.getFileName() + ")");
            sendToRunningInstance(args, e);
        }
    }

    private int readPort() throws IOException {
        int portNum = 0;
        if (Files.exists(portFile)) {
            String port = FileUtil.readFile(portFile);
            if (port != null && port.length() > 0) {
                if (port.contains("\n")) {
                    // Only the first line counts, and it must be all digits: "51234\n" gives
                    // 51234, while "abc" or an empty file gives 0.
                    port = new StringTokenizer(port, "\n").nextToken();
                }
                if (port.matches("[0-9]+")) {
                    portNum = Integer.parseInt(port);
                }
            }
        }
        return portNum;
    }

    private void sendToRunningInstance(String[] reqArgs, final IOException e) {
        try {
            int socket = readPort();
            // With no usable port there is nowhere to send, so the original exception from start()
            // is printed.
            if (socket == 0) {
                System.out.println("Unable to locate running instance. (" + portFile.getFileName() + ")");
                e.printStackTrace();
                return;
            }
            // Closing the writer closes the socket, which ends the stream the receiver is reading
            // to its end.
            try (
                    Socket socket2 = new Socket(InetAddress.getLoopbackAddress(), socket);
                    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(socket2.getOutputStream()))) {
                for (String arg : reqArgs) {
                    w.write(arg + "\n");
                }
                if (expectResponses) {
                    // The reply socket is bound before its port is sent, so it is already
                    // listening when the host connects back.
                    responseSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                    w.write("@@" + responseSocket.getLocalPort() + "\n");
                }
            }
            if (responseSocket != null) {
                System.out.println("Listening for responses back. (" + portFile.getFileName() + ")");
                // Blocks until the host connects back. The host writes nothing before closing, and
                // stop() then closes the reply socket.
                try (Socket socket3 = responseSocket.accept()) {
                    FileUtil.readAll(socket3.getInputStream());
                }
                stop();
            }
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
    }

    @Override
    public void run() {
        System.out.println("Listening for new connections. (" + portFile.getFileName() + ")");
        // stop() closes the server socket, so a blocked accept throws a SocketException that is
        // ignored, and the closed socket then ends this loop.
        while (!stopped && !serverSocket.isClosed()) {
            try {
                String command;
                try (Socket socket = serverSocket.accept()) {
                    command = FileUtil.readAll(socket.getInputStream());
                }

                // Splitting "a.txt\nb.txt\n@@40000\n" gives a.txt, b.txt and @@40000, since
                // trailing empty strings are dropped. The last entry is stripped off, and 40000
                // becomes the reply port.
                String[] commands = command.split("\\n");

                Socket socket2 = null;
                if (commands.length > 0 && commands[commands.length - 1].startsWith("@@")) {
                    int port = Integer.parseInt(commands[commands.length - 1].substring(2));
                    socket2 = new Socket(InetAddress.getLoopbackAddress(), port);
                    String[] trimmed = new String[commands.length - 1];
                    for (int i = 0; i < trimmed.length; i++) {
                        trimmed[i] = commands[i];
                    }
                    commands = trimmed;
                }

                PrintStream out = socket2 == null
                        ? null
                        : new PrintStream(socket2.getOutputStream(), true);

                // The reply connection stays open while the arguments are handled and is closed
                // afterwards with nothing written. That close is all the waiting sender sees.
                handleRemoteArgs(commands);

                if (out != null) {
                    out.close();
                    socket2.close();
                }

            } catch (SocketException e) {
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
