package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Lists every file under the root with its MD5 checksum, one "relative/path md5" line each, on the
 * standard output: the install's checksum listing.
 */
final class FileTreeVisitor extends SimpleFileVisitor<Path> {
    private final Path root;

    FileTreeVisitor(Path root) {
        this.root = root;
    }

    @Override
    public final FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
        System.out.println(root.relativize(file).toString().replace('\\', '/') + " " + FileUtil.md5Hex(file));
        return FileVisitResult.CONTINUE;
    }
}
