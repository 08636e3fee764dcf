// Stand-in for Forge 47's FMLPaths.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    /** Points the paths into the game folder and creates them. */
    public static void loadAbsolutePaths(Path gameDir) {
        try {
            CONFIGDIR.path = Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path get() { return path; }
}
