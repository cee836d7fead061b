// Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class paths, compiles
// the app's and the libraries' resources with Debian's aapt, writes the R classes and Robolectric's test config, and
// lays out the sources that the build compiles (src/main/java less excluded-sources.txt).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs three stages in a fixed order: unpack the AARs (skipped when a stamp shows nothing
 * changed), run aapt and write the R classes and test config, then copy the sources; resources()
 * reads the library folders that the first stage fills.
 */
public class Prepare {
    /**
     * Every path here, and the relative paths handed to aapt, assume the process runs from the
     * project root.
     */
    static final Path ROOT = Paths.get("").toAbsolutePath();
    static final Path TARGET = ROOT.resolve("target");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path libs = TARGET.resolve("aar-libs");
        List<Path> mainAars = list(TARGET.resolve("aars"));
        List<Path> testAars = list(TARGET.resolve("aars-test"));
        Path stamp = libs.resolve(".stamp");
        // The key is the two sorted path lists as text, e.g. one main AAR and no test AARs gives
        // "[path of the AAR]|[]", so adding, removing or renaming any AAR changes it.
        String key = mainAars + "|" + testAars;
        // deleteTree also removes the stamp, so a run that fails while unpacking leaves no stamp
        // and the next run unpacks everything again.
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(key)) {
            deleteTree(libs);
            for (Path aar : mainAars) unpackAar(aar, libs, TARGET.resolve("classes"));
            for (Path aar : testAars) unpackAar(aar, libs, TARGET.resolve("test-classes"));
            Files.writeString(stamp, key);
        } else {
            // classes may have been cleaned by a compile step of their own; put them back
            if (!Files.exists(TARGET.resolve("classes/androidx/core/app/ActivityCompat.class"))) {
                // One class file serves as the marker; only the jars are extracted again, and the
                // copied resources under aar-libs are left as they are.
                for (Path aar : mainAars) unpackClasses(aar, TARGET.resolve("classes"));
                for (Path aar : testAars) unpackClasses(aar, TARGET.resolve("test-classes"));
            }
        }
        resources(libs);
        sources();
    }

    /**
     * A missing folder gives an empty list; sorting keeps the stamp key and the unpack order the
     * same from run to run.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Extracts classes.jar and every jar under libs/ into the classes folder, and nothing else.
     */
    static void unpackClasses(Path aar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                }
            }
        }
    }

    static void unpackAar(Path aar, Path libs, Path classes) throws IOException {
        // The library folder takes the file name minus ".aar", e.g. "core.aar" unpacks to
        // aar-libs/core.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = libs.resolve(name);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("assets/")) {
                    // The folder is the second path segment, e.g. "res/values-v31/values.xml"
                    // gives "values-v31", whose 31 exceeds 29, so the file is not copied.
                    if (n.startsWith("res/") && tooNew(n.split("/")[1])) continue;
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Path res = out.resolve("res");
        // The fixes run on the copies, so each rebuild applies them again to fresh files.
        if (Files.isDirectory(res)) fixResources(res);
    }

    /**
     * Only the first "-v" followed by digits counts; "drawable" or "drawable-v21" returns false.
     */
    static boolean tooNew(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // && binds tighter than ||, so directories are always skipped, and META-INF entries
            // are skipped unless they sit under META-INF/services/ or end in .kotlin_module, e.g.
            // META-INF/MANIFEST.MF is dropped.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/") && !e.getName().endsWith(".kotlin_module")) continue;
            Path dest = classes.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Copying from z reads only the current entry; a class of the same path from a later
            // jar replaces the earlier one.
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // The few forms in the libraries' resources that aapt v1 (Android 10) rejects, in their smallest working form.
    static void fixResources(Path res) throws IOException {
        // Macros are gathered from all of one library's files before any rewrite, because a file
        // may use a macro defined in another; with a duplicate name the last file read wins.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String t = Files.readString(f), o = t;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Definitions are removed from every file, whether or not one of its macros is used.
            t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // Only references that end an attribute value or fill an element's text are replaced,
            // e.g. macro m holding "@dimen/x" turns "@macro/m" followed by a quote into "@dimen/x"
            // followed by the quote.
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // Both spellings become a float attribute of the library's own named android_lStar.
            t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            t = t.replace("<attr name=\"android:lStar\" />", "<attr name=\"android_lStar\" format=\"float\"/>");
            // e.g. an id tag named a becomes an item tag of type id named a.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<attr format=\"dimension\" name=\"(android:translation[XYZ])\"\\s*/>", "<attr name=\"$1\"/>");
            // e.g. a dimen w holding "50%" becomes an item of type dimen, format fraction, still
            // holding "50%".
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Outside values folders, such as layouts, each "@id/ reference becomes "@+id/, so the
            // id is declared where it is used.
            if (!values) t = t.replace("\"@id/", "\"@+id/");
            // Files are rewritten only when some replacement changed them.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    static void resources(Path libs) throws Exception {
        List<Path> libDirs = new ArrayList<>();
        // Files.list throws when aar-libs does not exist; the sort fixes the order of the library
        // -S folders.
        try (Stream<Path> s = Files.list(libs)) { s.filter(Files::isDirectory).sorted().forEach(libDirs::add); }
        Path gen = TARGET.resolve("generated-sources/r");
        // Clearing the folder keeps R classes of libraries that are gone from being compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        // The app's own res folder comes first, then each library's res in sorted order;
        // --auto-add-overlay lets the later folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (Path l : libDirs) if (Files.isDirectory(l.resolve("res"))) { cmd.add("-S"); cmd.add(l.resolve("res").toString()); }
        if (Files.isDirectory(ROOT.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", TARGET.resolve("resources.ap_").toString(),
                "--output-text-symbols", TARGET.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output is already on the console through inheritIO; a non-zero exit stops the
        // build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            // An R.txt line reads "type kind name value"; the limit of 4 keeps an array value such
            // as "{ 0x1, 0x2 }" whole in f[3], and the map key is "kind name".
            String[] f = line.split(" ", 4);
            app.put(f[1] + " " + f[2], f[3]);
        }
        // Seeding with the app package means a library that shares it, or a second library with
        // the same package, gets no R class, since add returns false.
        Set<String> done = new HashSet<>(Set.of(appPackage()));
        for (Path l : libDirs) {
            Path rtxt = l.resolve("R.txt"), manifest = l.resolve("AndroidManifest.xml");
            // Libraries without R.txt or manifest, or with an empty R.txt, get no R class.
            if (!Files.exists(rtxt) || !Files.exists(manifest) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            writeR(m.group(1), rtxt, app, gen);
        }
        // All paths are written absolute from ROOT; the assets entry is written even when that
        // folder does not exist.
        Path config = TARGET.resolve("test-config/com/android/tools");
        Files.createDirectories(config);
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + ROOT.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_resources=" + ROOT.resolve("src/main/res") + "\n"
                + "android_merged_assets=" + ROOT.resolve("src/main/assets") + "\n"
                + "android_resource_apk=" + TARGET.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage() + "\n");
    }

    static String appPackage() throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(ROOT.resolve("src/main/AndroidManifest.xml")));
        // A manifest without a package attribute makes group(1) throw IllegalStateException.
        m.find();
        return m.group(1);
    }

    // A library's R class, from its R.txt, with the ids that aapt gave the same names in the app's table.
    static void writeR(String pkg, Path rtxt, Map<String, String> app, Path gen) throws IOException {
        // The TreeMap writes the nested classes in name order, so the output is the same from run
        // to run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than four fields are skipped.
            if (f.length < 4) continue;
            // The app table's value wins, e.g. a library's attr foo listed with its own id is
            // written with the id aapt gave attr foo; the library's value is used only when the
            // app table lacks that name.
            String value = app.getOrDefault(f[1] + " " + f[2], f[3]);
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        out.append("}\n");
        // e.g. package androidx.core is written to androidx/core/R.java under the generated
        // folder.
        Path dest = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(dest.getParent());
        Files.writeString(dest, out.toString());
    }

    // The sources the build compiles: every file of src/main/java that excluded-sources.txt doesn't name.
    static void sources() throws IOException {
        // Exclusions match the path relative to ROOT with the platform separator, e.g.
        // "src/main/java/a/B.kt".
        Path src = ROOT.resolve("src/main/java"), out = TARGET.resolve("generated-sources/app");
        Set<String> excluded = new HashSet<>();
        Path list = ROOT.resolve("excluded-sources.txt");
        // Entries are trimmed; blank lines and lines starting with # are ignored.
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
        }
        // Wiping the output keeps removed or newly excluded files from being compiled.
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String rel = ROOT.relativize(f).toString();
            if (excluded.contains(rel)) continue;
            Path dest = out.resolve(src.relativize(f));
            Files.createDirectories(dest.getParent());
            Files.copy(f, dest);
        }
    }

    /**
     * A missing folder is a no-op; reverse order puts each child before its parent, so every
     * folder is empty when it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
