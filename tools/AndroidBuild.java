// Build step run by Maven (exec-maven-plugin, generate-sources): puts each AAR's classes on the
// class path, builds the app's and the libraries' resources with Debian's aapt, compiles the
// libraries' R classes and writes Robolectric's test_config.properties.
// Arguments: the target directory and the android-all jar.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.tools.ToolProvider;

public class AndroidBuild {
    /**
     * Passed with -I to every aapt package call, and dumped to learn which android resources
     * already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    // Value types that library resources and the manifest may name from the newer android package.
    static final List<String> SUPPLEMENT_TYPES = List.of("attr", "color", "dimen", "string", "integer", "bool", "id");

    /**
     * The steps must run in this order. The AARs are unpacked first, the supplement is built
     * before the packaging call that includes it, and the ids are checked before the app's
     * generated R.java is deleted and the rest is compiled.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path classes = target.resolve("classes"), libRes = target.resolve("aar-res"), rSrc = target.resolve("r-src");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting keeps the -S and --extra-packages order stable between runs. Since unzip
            // overwrites existing files, a class found in two AARs ends up as the copy from the
            // later one.
            aars = s.sorted().toList();
        }
        for (Path aar : aars) {
            // Each AAR gets its own folder, so core.aar writes its resources under
            // aar-res/core/res.
            Path resOut = libRes.resolve(aar.getFileName().toString().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    // classes.jar and every jar under libs/ are merged into one classes directory.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unzip(zip.getInputStream(entry), classes);
                    } else if (name.startsWith("res/")) {
                        byte[] data = zip.getInputStream(entry).readAllBytes();
                        // Only files under res/values are rewritten. For example, <id name="a"/>
                        // becomes <item name="a" type="id"/>, and every other resource file is
                        // copied as is.
                        if (name.startsWith("res/values")) {
                            // aapt 1 does not know aapt2's short form of an id.
                            data = new String(data, StandardCharsets.UTF_8)
                                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                                    .getBytes(StandardCharsets.UTF_8);
                        }
                        Path out = resOut.resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.write(out, data);
                    } else if (name.equals("R.txt") && entry.getSize() != 0) {
                        // Only AARs whose R.txt is not empty contribute a package. Each package is
                        // taken from the package attribute of the manifest and added once, and
                        // these go to --extra-packages so aapt writes an R class for each library
                        // package.
                        String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                    }
                }
            }
            // Only AARs that actually held resources become -S directories.
            if (Files.isDirectory(resOut.resolve("res"))) resDirs.add(resOut.resolve("res").toString());
        }

        Path supplement = buildSupplement(target, Paths.get(args[1]));
        // Clearing the folder keeps R files of AARs no longer present from being compiled below.
        deleteTree(rSrc);
        Files.createDirectories(rSrc);
        Path resourcesApk = target.resolve("resources.ap_");
        // -m writes R.java under package folders in -J. --non-constant-id makes the ids non-final
        // fields. The app's res comes first among the -S directories, and aapt gives the first
        // match precedence, so its resources win over the libraries'. --auto-add-overlay lets the
        // later directories add resources that the app lacks.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", "src/main/AndroidManifest.xml", "-A", "src/main/assets", "-S", "src/main/res"));
        for (String dir : resDirs) {
            aapt.add("-S");
            aapt.add(dir);
        }
        aapt.addAll(List.of("-I", FRAMEWORK, "-I", supplement.toString(), "-F", resourcesApk.toString(), "-J", rSrc.toString(),
                "--extra-packages", String.join(":", packages)));
        // capture throws with aapt's combined output when it exits nonzero, which stops the build.
        capture(aapt);

        // The app's own R.java is checked in; the generated one only proves that its ids agree.
        Path appR = rSrc.resolve("com/example/R.java");
        // Compares only names present in both files. The generated file is then deleted so that
        // javac compiles only the library packages' R files.
        checkIds(appR, Paths.get("src/main/java/com/example/R.java"));
        Files.delete(appR);
        List<String> javac = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-encoding", "UTF-8"));
        try (Stream<Path> s = Files.walk(rSrc)) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        // The system compiler writes straight into the classes directory; a nonzero result ends
        // the build.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("R classes did not compile");
        }

        // Robolectric reads this file from the test class path under com/android/tools. The
        // manifest named is the app's own, and android_custom_package sets the R package to
        // com.example.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + resourcesApk + "\nandroid_merged_assets=" + Paths.get("src/main/assets").toAbsolutePath()
                + "\nandroid_custom_package=com.example\n");
    }

    // An extra "android" package with the public values that android-all's android.R holds and
    // Debian's framework-res.apk (API 29) lacks, each under its real id.
    static Path buildSupplement(Path target, Path androidAll) throws Exception {
        // The pattern turns a line naming android:attr/x into "attr/x". A private type such as
        // ^attr-private/y is recorded as "attr/y".
        Set<String> known = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:\\^?(\\w+?)(?:-private)?/(\\S+):")
                .matcher(capture(List.of("aapt", "dump", "resources", FRAMEWORK)));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        Path dir = target.resolve("android-supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder values = new StringBuilder("<resources>\n"), publics = new StringBuilder("<resources>\n");
        // A null parent loader makes android.R come from the android-all jar, not from the JVM
        // running this tool.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (String type : SUPPLEMENT_TYPES) {
                // getFields lists the public static ints of android.R$attr, android.R$color and
                // the other types, one class per type.
                Field[] fields = loader.loadClass("android.R$" + type).getFields();
                // aapt 1 takes one type code a type; newer ids kept in a staging type are left out.
                int typeCode = fields[0].getInt(null) >> 16;
                for (Field field : fields) {
                    String name = field.getName();
                    // The upper 16 bits of an id hold package and type. For example, 0x01010003 >>
                    // 16 is 0x0101, and a field whose id gives another value is skipped, as is any
                    // name the framework apk already has.
                    if (known.contains(type + "/" + name) || field.getInt(null) >> 16 != typeCode) continue;
                    // The values are fixed placeholders, such as a black color, 0dp, 0, false or
                    // an empty string. Only the names and ids come from android-all.
                    values.append(switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\"/>";
                        case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
                        default -> "<string name=\"" + name + "\"></string>";
                    }).append('\n');
                    // %08x pads the id to eight hex digits. For example, 0x01010003 becomes
                    // <public type="attr" name="n" id="0x01010003"/>.
                    publics.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, field.getInt(null)));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), publics + "</resources>\n");
        // Declaring the package as android places these resources beside the framework's own,
        // under the same package name.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        Path apk = target.resolve("android-supplement.apk");
        // -x asks aapt for extending, non-application resource ids, so the fixed ids in public.xml
        // fall in the android package rather than the app's.
        capture(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    // Only the resources that the app defines are compared; the given R.java lists more.
    static void checkIds(Path generated, Path given) throws IOException {
        // The map keys look like string.app_name. A mismatch throws on the first name found, and
        // Long.equals compares the values.
        Map<String, Long> generatedIds = ids(generated);
        ids(given).forEach((name, id) -> {
            if (generatedIds.containsKey(name) && !generatedIds.get(name).equals(id)) {
                throw new IllegalStateException("aapt gave " + name + " another id than R.java");
            }
        });
    }

    static Map<String, Long> ids(Path rJava) throws IOException {
        Map<String, Long> ids = new HashMap<>();
        // A class line sets the type for the int lines after it. For example, class string
        // followed by int app_name = 0x7f0b0001; gives string.app_name. int[] arrays do not match.
        // Long.decode reads both hex and decimal ids.
        Matcher m = Pattern.compile("class (\\w+)|int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(Files.readString(rJava));
        String type = "";
        while (m.find()) {
            if (m.group(1) != null) type = m.group(1);
            else ids.put(type + "." + m.group(2), Long.decode(m.group(3)));
        }
        return ids;
    }

    static void unzip(InputStream jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // module-info.class is skipped in every jar, so the merged directory holds no
                // module descriptor. Other entries overwrite any file already there.
                if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
                Path out = into.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, zip.readAllBytes());
            }
        }
    }

    static String capture(List<String> command) throws Exception {
        // Merging stderr into stdout leaves one stream to drain. The output is read to the end
        // before waitFor, and a failure message starts with the first two words, such as "aapt
        // package failed:".
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", command.subList(0, 2)) + " failed:\n" + out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a/b/c before a/b, so each directory is empty by the time it is
            // deleted.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(p);
        }
    }
}
