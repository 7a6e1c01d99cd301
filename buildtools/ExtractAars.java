/*
 * Build step: Maven puts no AAR on a class path. For each AAR in a folder, this unpacks its
 * res/ beside it (aapt reads it from there) and the classes of its classes.jar and libs/*.jar
 * into a classes folder. Run as: java ExtractAars.java <aar folder> <classes folder> [folder to create...]
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class ExtractAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        Path classes = Files.createDirectories(Paths.get(args[1]));
        for (int i = 2; i < args.length; i++) {
            Files.createDirectories(Paths.get(args[i]));
        }
        if (!Files.isDirectory(aars)) {
            return;
        }
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                Path res = aars.resolve(aar.getFileName().toString().replace(".aar", ""));
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String name = e.getName();
                        if (e.isDirectory()) {
                            continue;
                        }
                        if (name.startsWith("res/")) {
                            copy(zip, res.resolve(name));
                        } else if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            unjar(new ZipInputStream(new FilterInputStream(zip) {
                                @Override public void close() { }
                            }), classes);
                        }
                    }
                }
            }
        }
    }

    private static void unjar(ZipInputStream jar, Path classes) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (!e.isDirectory() && e.getName().endsWith(".class")) {
                copy(jar, classes.resolve(e.getName()));
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
