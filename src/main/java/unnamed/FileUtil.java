/*
 * Static file and resource helpers: creating directories, reading text into one newline-joined
 * string, rewriting or removing extensions, walking a tree with FileTreeVisitor, opening classpath
 * resources and MD5 hashing. The methods share no state. Errors are either thrown as IOException
 * or printed, and a printed error gives null or no action.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    public static void ensureDirectory(Path path) {
        // A path ending in Documents only gets a printed stack trace, and is then created like any
        // other path.
        if (path.toAbsolutePath().toString().endsWith("Documents")) {
            try {
                throw new Exception();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (!Files.exists(path)) {
            try {
                Files.createDirectories(path);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    public static String readFile(Path path) throws IOException {
        StringBuilder builder = new StringBuilder();

        // Lines are rejoined with \n and no trailing newline, so CRLF and LF files give the same
        // string; an empty file gives an empty string.
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }

                builder.append(line);
            }
        }

        return builder.toString();
    }

    public static String readAll(Object reader) throws IOException {
        StringBuilder builder = new StringBuilder();

        // Takes a Reader as is, or wraps an InputStream with the platform default charset; any
        // other argument throws ClassCastException. The source is closed afterwards.
        try (BufferedReader bufferedReader = new BufferedReader(reader instanceof Reader ? (Reader)reader : new InputStreamReader(new BufferedInputStream((InputStream)reader)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }

                builder.append(line);
            }
        }

        return builder.toString();
    }

    public static String withExtension(String filepath, String ext, FileType type) {
        File file;
        String parent = (file = new File(filepath)).getParent();
        String name = file.getName();
        String oldExt;
        // When type accepts the name's current extension, that extension wins, so an accepted name
        // comes back unchanged.
        if (type != null && type.accepts(oldExt = getExtension(name))) {
            ext = oldExt;
        }

        int dotIndex;
        // With type null and ext png: "a/b" has no dot and becomes "a/b.png"; "a/b.txt" is rebuilt
        // from its parent with a forward slash as "a/b.png"; "a/b.png" is returned as is.
        if ((dotIndex = name.lastIndexOf(46)) == -1) {
            filepath = filepath + "." + ext;
        } else if (!name.endsWith("." + ext)) {
            name = name.substring(0, dotIndex);
            filepath = (parent != null ? parent + "/" : "") + name + "." + ext;
        }

        return filepath;
    }

    public static String getExtension(String filePath)
    {
        String ext = "";

        // Returns the text after the last dot, so "a.tar.gz" gives "gz". No dot, a trailing dot,
        // or a last dot at index 0 as in ".bashrc" gives an empty string.
        if (filePath.contains(".") && !(filePath.endsWith(".")) && filePath.lastIndexOf('.') != 0) {
            ext = filePath.substring(filePath.lastIndexOf('.') + 1);
        }
        return ext;
    }

    public static String stripExtension(String filepath) {
        String fileName = Paths.get(filepath).getFileName().toString();
        // The suffix length comes from the file name and is cut from the full path. For
        // "dir/a.txt" the dot index is 1 and the suffix length is 4, giving "dir/a". A name with
        // no dot, or with its last dot first, is returned unchanged.
        int dotIndex = fileName.lastIndexOf(46);
        int suffixLength = fileName.length() - dotIndex;
        return dotIndex > 0 ? filepath.substring(0, filepath.length() - suffixLength) : filepath;
    }

    public static void walkTree(Path rootPath) throws IOException {
        Files.walkFileTree(rootPath, new FileTreeVisitor(rootPath));
    }

    public static InputStream getResourceStream(String resource) {
        // Class loader resource names carry no leading slash, so one is removed; a missing
        // resource gives null.
        if (resource.startsWith("/")) {
            resource = resource.substring(1);
        }

        return Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
    }

    public static String md5Hex(Path filePath) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            try (InputStream stream = Files.newInputStream(filePath)) {
                byte[] buffer = new byte[8192];

                int bytesRead;
                while ((bytesRead = stream.read(buffer)) >= 0) {
                    digest.update(buffer, 0, bytesRead);
                }
            }

            byte[] hashBytes = digest.digest();
            // Sign 1 makes the digest a positive number, and toString(16) drops leading zeros, so
            // the hex string can be shorter than 32 characters.
            return (new BigInteger(1, hashBytes)).toString(16);
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return null;
    }

    private int version = 1;
}
