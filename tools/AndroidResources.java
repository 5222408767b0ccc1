// Build step run by Maven (JEP 330): java tools/AndroidResources.java <basedir> <builddir>
// Puts the AARs' classes on the class paths, compiles the resources with Debian's aapt v1 into R.java and an .ap_,
// keeps the hand-written library R ids (androidx/cardview/R.java) and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares the Android build inputs in a fixed order. The AAR jars go onto the class paths and
 * their resources are rewritten for aapt v1. Public ids are pinned for hand-written library R
 * files, and aapt is run. Every app type id is then raised in the binary resources and in the
 * generated R sources, and the pinned ids are checked. The shift is needed because aapt v1 numbers
 * the app's types from 1, while the hand-written R files were written with higher type bytes.
 */
public class AndroidResources {
    /**
     * The app's own package: it is left out of --extra-packages, its generated R.java is the one
     * checked against the pins, and Robolectric is told to use it as the custom package.
     */
    static final String APP_PACKAGE = "cn.norsatro.subeplayreal";
    // old support-library names used by SmartRefreshLayout 2.0.5 and their androidx names
    static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
            {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
            {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
            {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
            {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /**
     * Set once at the start of main and read by the static helpers below, so main must assign them
     * before calling anything else.
     */
    static Path base, target, android;

    /**
     * Expects two arguments, the project base directory and the build directory. It also reads the
     * system properties aapt (the tool path, default "aapt"), framework (the android.jar passed to
     * -I), and optionally min-sdk-version and target-sdk-version.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        android = target.resolve("android");
        // Both output trees are wiped first, so files left by an earlier run cannot leak into this
        // one.
        deleteTree(android);
        Files.createDirectories(android.resolve("lib-res"));
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);

        // 1-2. AAR classes onto the class paths, AAR resources into lib-res
        Set<String> mainAars = new TreeSet<>();
        List<String> overlays = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Main AARs go into classes. Only these contribute resource overlays and package names for
        // --extra-packages; their file names are remembered so that the test-only pass skips them.
        for (Path aar : list(target.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            unpackAar(aar, target.resolve("classes"), overlays, packages);
        }
        // AARs that appear only in the full set go into test-classes; passing null lists means
        // their resources and manifests are ignored.
        for (Path aar : list(target.resolve("aar/all")))
            if (!mainAars.contains(aar.getFileName().toString()))
                unpackAar(aar, target.resolve("test-classes"), null, null);

        // 4. app resources plus pins for the hand-written library R files
        Path appRes = android.resolve("app-res");
        // The app resources are copied so that the pin file can be added beside them without
        // touching src/main/res.
        copyTree(base.resolve("src/main/res"), appRes);
        List<Pinned> pinned = new ArrayList<>();
        int offset = 0;
        // Each hand-written R file's package is dropped from --extra-packages so aapt does not
        // generate a second R for it. The offset kept is the one from the last file in walk order.
        for (Path r : findHandWrittenR()) {
            String pkg = packageOf(r);
            packages.remove(pkg);
            Pinned p = new Pinned(r);
            pinned.add(p);
            offset = p.offset;
        }
        // The pin file is named so it sorts after the other values files. Its ids are lowered by
        // the offset so that they land on the written values after the shift.
        writePins(appRes.resolve("values/zz_pinned_public.xml"), pinned, offset);

        // 5. aapt
        Path manifest = android.resolve("AndroidManifest.xml");
        Files.copy(base.resolve("src/main/AndroidManifest.xml"), manifest, StandardCopyOption.REPLACE_EXISTING);
        Path unshifted = android.resolve("resources-unshifted.ap_");
        // -m makes aapt create package directories under the -J output. --auto-add-overlay lets
        // the library overlays add resources that the app does not define.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", System.getProperty("framework"),
                "-J", gen.toString(), "-F", unshifted.toString(), "-S", appRes.toString()));
        // Each AAR's rewritten res directory is passed as its own -S after the app's, so the
        // libraries' resources are added on top of the app's.
        for (String o : overlays) { cmd.add("-S"); cmd.add(o); }
        // aapt v1 refuses asset names that are not ASCII: those go into the .ap_ after it
        Path assets = android.resolve("assets");
        // Maps each entry name inside the .ap_ ("assets/" plus the relative path) to its source
        // file, for assets whose path has any character of 128 or above.
        Map<String, Path> wideAssets = new TreeMap<>();
        Path srcAssets = base.resolve("src/main/assets");
        copyTree(srcAssets, assets);
        try (Stream<Path> s = Files.walk(assets)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = assets.relativize(f).toString();
                // For example, an asset named 图片/a.png has wide characters, so it is kept out of
                // aapt and added to the archive later.
                if (!rel.chars().allMatch(c -> c < 128)) wideAssets.put("assets/" + rel, srcAssets.resolve(rel));
            }
        }
        // substring(7) strips the "assets/" prefix to find the copy in the aapt input directory,
        // which is deleted so aapt never sees it.
        for (String k : wideAssets.keySet()) Files.delete(assets.resolve(k.substring(7)));
        cmd.add("-A");
        cmd.add(assets.toString());
        // Removed last, after the manifests of all main AARs have been collected, because one of
        // them may declare the app package.
        packages.remove(APP_PACKAGE);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // Each SDK option is passed only when its system property is set; otherwise aapt takes
        // what the manifest says.
        for (String k : new String[]{"min-sdk-version", "target-sdk-version"})
            if (System.getProperty(k) != null) { cmd.add("--" + k); cmd.add(System.getProperty(k)); }
        // Writes the exact command line, one argument per line, beside the outputs.
        Files.write(android.resolve("aapt-args.txt"), cmd);
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log; any nonzero exit stops the build
        // before the shift runs.
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // 6. shift the type ids so that the pinned ids come out as written
        Path ap = android.resolve("resources.ap_");
        // Produces the final resources.ap_ from aapt's output, raising type ids in the table and
        // in the compiled XML, and appends the wide-named assets.
        new ResShift(offset).shiftApk(unshifted, ap, wideAssets);
        // The generated R sources get the same shift as the binary table, so the R constants and
        // the resources.arsc ids agree.
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList()))
                Files.writeString(f, shiftLiterals(Files.readString(f), offset));
        }
        // Every pinned "type.name" must have exactly the hand-written value in the shifted app R;
        // a missing name gives null and also fails, naming the id.
        Map<String, Integer> appR = readR(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        for (Pinned p : pinned)
            for (Map.Entry<String, Integer> e : p.ids.entrySet()) {
                Integer got = appR.get(e.getKey());
                if (!e.getValue().equals(got))
                    throw new IllegalStateException("pinned id " + e.getKey() + " is " + got + ", R.java says " + e.getValue());
            }

        // 7. Robolectric's configuration
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The paths written are absolute, because base and target were made absolute at the start.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + ap
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------------------------------------------------------------- AARs

    static void unpackAar(Path aar, Path classesDir, List<String> overlays, Set<String> packages) throws IOException {
        // Each AAR gets its own lib-res directory named after its file without ".aar", so
        // resources from different libraries never overwrite each other.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resDir = android.resolve("lib-res").resolve(name);
        boolean hasRes = false, hasRTxt = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Both the main classes.jar and any bundled jars under libs/ are unpacked into the
                // same class directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unpackJar(in, classesDir); }
                } else if (overlays != null && n.startsWith("res/")) {
                    hasRes = true;
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                } else if (packages != null && n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) packages.add(m.group(1));
                } else if (n.equals("R.txt")) {
                    hasRTxt = e.getSize() != 0;
                }
            }
        }
        // Test-only AARs stop here, after their classes are unpacked.
        if (overlays == null) return;
        if (hasRes) {
            rewriteForAaptV1(resDir.resolve("res"));
            overlays.add(resDir.resolve("res").toString());
        }
        // Needs a second open of the archive because the manifest's package was already added to
        // the set during the entry loop.
        if (!hasRes && !hasRTxt && packages != null) {
            // a library without resources needs no R class
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry m = zip.getEntry("AndroidManifest.xml");
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8));
                if (pm.find()) packages.remove(pm.group(1));
            }
        }
    }

    /**
     * Writes each class or resource entry under dir at its path in the jar; an entry seen again
     * overwrites the earlier file.
     */
    static void unpackJar(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries (manifests, signatures, service files) are not copied into the
            // shared class directory.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            byte[] data = zin.readAllBytes();
            // Only class files are rewritten; other resources inside the jar are copied byte for
            // byte.
            if (e.getName().endsWith(".class")) data = jetify(data);
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, data);
        }
    }

    /** Renames the listed support-library names in a class file's constant pool (its Utf8 entries). */
    static byte[] jetify(byte[] c) throws IOException {
        // Cheap test over the whole file: a class without the text needs no parse and is returned
        // as the same array.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number and then the minor and major version unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The class-file constant pool count is one more than the number of slots, and slots are
        // numbered from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Only the constant pool is parsed. Since only Utf8 lengths change and nothing after the
        // pool points into it by byte offset, the rest of the file can be copied as is.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    String str = new String(s, StandardCharsets.ISO_8859_1);
                    // ISO-8859-1 maps each byte to one char and back, so bytes outside the
                    // replaced names survive unchanged. Plain replace also renames names inside
                    // descriptors such as Landroid/support/v4/app/Fragment; and in nested class
                    // names.
                    if (str.contains("android/support/"))
                        for (String[] m : JETIFY) str = str.replace(m[0], m[1]);
                    byte[] t = str.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(t.length);
                    out.write(t);
                    break;
                // Long and Double take two constant-pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries hold a single two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // MethodHandle is a one-byte kind followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // All other tags (field and method references, NameAndType, Integer, Float, the
                // dynamic entries) hold four bytes.
                default: out.writeInt(in.readInt());
            }
        }
        // The access flags, this and super class, fields, methods and attributes follow verbatim.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** Rewrites what only aapt2 accepts into aapt v1's forms. */
    static void rewriteForAaptV1(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String text = Files.readString(f);
            String orig = text;
            // Values directories (values, values-v21, and so on) get the definition rewrites;
            // every other XML gets only the id reference rewrite.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Attributes declared with an android: name are kept, but any format on them is
                // dropped; other attrs are untouched.
                Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                m.appendTail(sb);
                text = sb.toString();
            } else {
                // Turns every plain id reference into one that also declares the id, so aapt v1
                // accepts ids that are defined in no file of this library.
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (!text.equals(orig)) Files.writeString(f, text);
            // Files are written only when changed. Inline elements are then moved out from the
            // file just written.
            if (text.contains("aapt:attr")) extractInlineXml(f);
        }
    }

    /** Moves each inline {@code <aapt:attr>} element into a file of its own, as aapt2 does. */
    static void extractInlineXml(Path f) throws IOException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(f.toFile());
            // The resource type comes from the directory name without qualifiers; for example
            // drawable-v24 gives drawable.
            String type = f.getParent().getFileName().toString().replaceAll("-.*", "");
            String name = f.getFileName().toString().replaceAll("\\.xml$", "");
            int n = 0;
            while (true) {
                // The list is fetched again on every pass because each pass changes the tree.
                NodeList all = doc.getElementsByTagName("aapt:attr");
                Element inner = null;
                // Picks an aapt:attr with no aapt:attr inside it, so nested ones are moved out
                // before the elements that contain them.
                for (int i = 0; i < all.getLength() && inner == null; i++) {
                    Element e = (Element) all.item(i);
                    if (e.getElementsByTagName("aapt:attr").getLength() == 0) inner = e;
                }
                if (inner == null) break;
                Element content = null;
                for (Node c = inner.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) { content = (Element) c; break; }
                // For a file ic_x.xml the pieces become ic_x__inline0.xml, ic_x__inline1.xml and
                // so on, in the same directory.
                String inlineName = name + "__inline" + n++;
                Document sub = dbf.newDocumentBuilder().newDocument();
                Element copy = (Element) sub.importNode(content, true);
                // The new file's root declares the android namespace, which it would otherwise
                // lose when cut from its parent document.
                copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
                sub.appendChild(copy);
                writeXml(sub, f.resolveSibling(inlineName + ".xml"));
                Element parent = (Element) inner.getParentNode();
                String attr = inner.getAttribute("name");
                // The name attribute, for example android:drawable, is set on the parent in the
                // namespace that the prefix maps to, pointing at the new file.
                String prefix = attr.substring(0, attr.indexOf(':'));
                parent.setAttributeNS(parent.lookupNamespaceURI(prefix), attr, "@" + type + "/" + inlineName);
                parent.removeChild(inner);
            }
            // The original file is rewritten only after every inline element is gone.
            writeXml(doc, f);
        } catch (Exception e) {
            // Any parse or write error is raised as an IOException that names the file.
            throw new IOException("inline xml in " + f, e);
        }
    }

    static void writeXml(Document doc, Path f) throws Exception {
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
    }

    // ---------------------------------------------------------------- pinned ids

    static List<Path> findHandWrittenR() throws IOException {
        // Any R.java under the Java sources whose package is not the app's counts as hand-written.
        Path src = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(src)) {
            return s.filter(f -> f.getFileName().toString().equals("R.java"))
                    .filter(f -> !packageOf(f).equals(APP_PACKAGE)).collect(Collectors.toList());
        }
    }

    static String packageOf(Path javaFile) {
        try {
            Matcher m = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(Files.readString(javaFile));
            // Gives an empty string when the file declares no package.
            return m.find() ? m.group(1) : "";
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** The int ids of a hand-written R.java, keyed "type.name". */
    static class Pinned {
        final Map<String, Integer> ids = new LinkedHashMap<>();
        final int offset;

        /**
         * Styleable entries are skipped because they are array indexes, not resource ids.
         */
        Pinned(Path r) throws IOException {
            Map<String, Integer> all = readR(r);
            int attrType = -1;
            for (Map.Entry<String, Integer> e : all.entrySet()) {
                if (e.getKey().startsWith("styleable.")) continue;
                ids.put(e.getKey(), e.getValue());
                // The last attr entry read sets the type byte; for example 0x7f03000a gives 3.
                if (e.getKey().startsWith("attr.")) attrType = (e.getValue() >> 16) & 0xff;
            }
            // aapt gives the app's attrs type 1, so the offset is the distance from 1: type 3
            // gives offset 2. When the file has no attr entry, attrType stays -1 and the offset is
            // -2.
            offset = attrType - 1;
        }
    }

    static Map<String, Integer> readR(Path r) throws IOException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(r)) {
            // An inner class line such as "public static final class attr {" sets the current
            // type. The outer "class R {" line contains " R " and is skipped.
            Matcher c = Pattern.compile("class\\s+(\\w+)\\s*\\{").matcher(line);
            if (c.find() && !line.contains(" R ")) type = c.group(1);
            // Matches single int fields in hex or decimal; int[] fields do not match because a
            // name must follow "int ".
            Matcher f = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;").matcher(line);
            if (f.find() && type != null)
                ids.put(type + "." + f.group(1), (int) Long.decode(f.group(2)).longValue());
        }
        return ids;
    }

    /** public.xml entries for the pinned ids, their type byte lowered by the shift that comes after aapt. */
    static void writePins(Path out, List<Pinned> pinned, int offset) throws IOException {
        Set<String> styles = new HashSet<>();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Set<String> resourceNames = valuesNames();
        for (Pinned p : pinned)
            for (Map.Entry<String, Integer> e : p.ids.entrySet()) {
                String[] tn = e.getKey().split("\\.", 2);
                String name = tn[1];
                // R.java writes style names with underscores, while the resources use dots; the
                // dotted form is chosen only when the library values really define it.
                if (tn[0].equals("style")) {
                    String dotted = name.replace('_', '.');
                    if (resourceNames.contains("style/" + dotted)) name = dotted;
                }
                // The first entry for a type and name wins; later duplicates are skipped.
                if (!styles.add(tn[0] + "/" + name)) continue;
                // Example with offset 2: pinned 0x7f03000a is written as 0x7f01000a, and the shift
                // after aapt raises it back to 0x7f03000a.
                int id = e.getValue() - (offset << 16);
                sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], name, id));
            }
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("</resources>\n").toString());
    }

    /** "type/name" of every style in the library values, to map CardView_Dark back to CardView.Dark. */
    static Set<String> valuesNames() throws IOException {
        Set<String> names = new HashSet<>();
        try (Stream<Path> s = Files.walk(android.resolve("lib-res"))) {
            for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(Files.readString(f));
                while (m.find()) names.add("style/" + m.group(1));
            }
        }
        return names;
    }

    static String shiftLiterals(String java, int offset) {
        // Matches every app-package id literal. The type byte is raised and the entry part is
        // kept, so with offset 2, 0x7f010005 becomes 0x7f030005.
        Matcher m = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(java);
        StringBuffer sb = new StringBuffer();
        while (m.find())
            m.appendReplacement(sb, String.format("0x7f%02x%s", Integer.parseInt(m.group(1), 16) + offset, m.group(2)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- type id shift in the binary resources

    /** Raises every package-0x7f type id by an offset in resources.arsc and in the compiled XML files. */
    static class ResShift {
        final int offset;

        ResShift(int offset) { this.offset = offset; }

        /**
         * The shifted copy is written to out, and the extra entries (the wide-named assets) are
         * appended after all of aapt's entries.
         */
        void shiftApk(Path in, Path out, Map<String, Path> extra) throws IOException {
            try (ZipFile zip = new ZipFile(in.toFile());
                 ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Nothing is parsed when the offset is 0. Only XML entries that start with the
                    // binary XML chunk type are shifted; text XML is left alone.
                    if (offset != 0 && e.getName().equals("resources.arsc")) data = shiftTable(data);
                    else if (offset != 0 && e.getName().endsWith(".xml") && data.length > 8
                            && le(data).getShort(0) == 0x0003) shiftXml(le(data));
                    ZipEntry n = new ZipEntry(e.getName());
                    // Entries that were stored stay stored, and resources.arsc is always written
                    // uncompressed. Stored entries need size and CRC set before putNextEntry, so
                    // both are computed from the possibly changed bytes.
                    if (e.getMethod() == ZipEntry.STORED || e.getName().equals("resources.arsc")) {
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        n.setMethod(ZipEntry.STORED);
                        n.setSize(data.length);
                        n.setCompressedSize(data.length);
                        n.setCrc(crc.getValue());
                    }
                    zout.putNextEntry(n);
                    zout.write(data);
                    zout.closeEntry();
                }
                // These entries use the default deflate method and read their bytes from the
                // source assets.
                for (Map.Entry<String, Path> e : extra.entrySet()) {
                    zout.putNextEntry(new ZipEntry(e.getKey()));
                    zout.write(Files.readAllBytes(e.getValue()));
                    zout.closeEntry();
                }
            }
        }

        static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }

        int shiftId(int id) {
            // Only ids with package byte 0x7f and a nonzero type byte are shifted, so framework
            // ids (0x01) and zero values pass through.
            if ((id >>> 24) != 0x7f || ((id >> 16) & 0xff) == 0) return id;
            return id + (offset << 16);
        }

        void shiftValue(ByteBuffer b, int pos) { // Res_value at pos
            // Res_value keeps its data type at byte 3 and its data at byte 4. Only references,
            // attribute references and their dynamic forms hold ids.
            int type = b.get(pos + 3) & 0xff;
            if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(pos + 4, shiftId(b.getInt(pos + 4)));
        }

        void shiftXml(ByteBuffer b) {
            // Starts after the XML header and walks the chunks up to the file size given in the
            // header.
            int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
            while (pos < end) {
                int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
                if (type == 0x0180) {
                    // The resource map chunk is a flat array of attribute ids following its
                    // header.
                    for (int p = pos + header; p < pos + size; p += 4) b.putInt(p, shiftId(b.getInt(p)));
                } else if (type == 0x0102) {
                    int ext = pos + header;
                    // After the start-element node header comes its extension. The typed value
                    // sits 12 bytes into each attribute, after the namespace, name and raw value.
                    int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                    for (int i = 0; i < count; i++) shiftValue(b, ext + attrStart + i * attrSize + 12);
                } else if (type == 0x0104) {
                    // A CDATA node has a four-byte data index and then one typed value.
                    shiftValue(b, pos + header + 4);
                }
                // Each chunk's size field moves to the next sibling, so unknown chunk types are
                // skipped whole.
                pos += size;
            }
        }

        byte[] shiftTable(byte[] data) throws IOException {
            ByteBuffer b = le(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The table header (including its package count) is copied unchanged; the global
            // string pool that follows is copied as a plain chunk.
            int tableHeader = b.getShort(2) & 0xffff;
            out.write(data, 0, tableHeader);
            int pos = tableHeader;
            while (pos < data.length) {
                int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
                byte[] chunk = Arrays.copyOfRange(data, pos, pos + size);
                // Only the app package (id 0x7f) is rebuilt; other packages are copied unchanged.
                if (type == 0x0200 && le(chunk).getInt(8) == 0x7f) chunk = shiftPackage(chunk);
                out.write(chunk);
                pos += size;
            }
            byte[] result = out.toByteArray();
            // The table size is rewritten because the app package grows by the entries added to
            // its type pool.
            le(result).putInt(4, result.length);
            return result;
        }

        byte[] shiftPackage(byte[] pkg) throws IOException {
            ByteBuffer b = le(pkg);
            // The package header holds the chunk header, id and 256-byte name, followed by the
            // offsets of the type and key string pools.
            int header = b.getShort(2) & 0xffff, typeStrings = b.getInt(8 + 4 + 256), keyStrings = b.getInt(8 + 4 + 256 + 8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(pkg, 0, header);
            int pos = header;
            // Bytes added to the type string pool, which moves every later chunk, including the
            // key pool, by that much.
            int grow = 0;
            while (pos < pkg.length) {
                int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
                byte[] chunk = Arrays.copyOfRange(pkg, pos, pos + size);
                ByteBuffer c = le(chunk);
                // The type string pool is found by its offset rather than by its chunk type,
                // because the key pool has the same chunk type.
                if (pos == typeStrings) {
                    chunk = prependEmpty(chunk, offset);
                    grow = chunk.length - size;
                } else if (type == 0x0202) {
                    // A type spec chunk keeps its type id in byte 8, which is raised by the
                    // offset.
                    chunk[8] = (byte) ((chunk[8] & 0xff) + offset);
                } else if (type == 0x0201) {
                    // Type chunks also carry the type id in byte 8, and their entry values are
                    // shifted as well.
                    chunk[8] = (byte) ((chunk[8] & 0xff) + offset);
                    shiftEntries(c);
                }
                out.write(chunk);
                pos += size;
            }
            byte[] result = out.toByteArray();
            ByteBuffer r = le(result);
            r.putInt(4, result.length);
            // The key pool offset moves by the growth of the type pool in front of it; the type
            // pool offset does not change.
            r.putInt(8 + 4 + 256 + 8, keyStrings + grow);
            return result;
        }

        void shiftEntries(ByteBuffer c) {
            // Each entry offset in the table is relative to entriesStart; the entry count sits at
            // byte 12.
            int header = c.getShort(2) & 0xffff, count = c.getInt(12), entriesStart = c.getInt(16);
            for (int i = 0; i < count; i++) {
                int off = c.getInt(header + i * 4);
                // -1 marks an entry missing in this configuration.
                if (off == -1) continue;
                int e = entriesStart + off;
                int esize = c.getShort(e) & 0xffff, flags = c.getShort(e + 2) & 0xffff;
                // A complex (map) entry has a parent reference and a count, followed by name-value
                // pairs of 12 bytes each; both the names and the values may be app ids.
                if ((flags & 0x0001) != 0) {
                    c.putInt(e + 8, shiftId(c.getInt(e + 8)));
                    int n = c.getInt(e + 12);
                    for (int j = 0; j < n; j++) {
                        int m = e + esize + j * 12;
                        c.putInt(m, shiftId(c.getInt(m)));
                        shiftValue(c, m + 4);
                    }
                } else {
                    // A simple entry's single Res_value follows its entry header directly.
                    shiftValue(c, e + esize);
                }
            }
        }

        /** The type string pool with n "&lt;empty&gt;" strings in front, so that type id k+n names the old type k. */
        static byte[] prependEmpty(byte[] pool, int n) {
            ByteBuffer b = le(pool);
            // Type ids count from 1 into this pool, so id k names string k-1. After n strings are
            // put in front, id k+n names that same string.
            int header = b.getShort(2) & 0xffff, count = b.getInt(8), styles = b.getInt(12), flags = b.getInt(16), start = b.getInt(20);
            // Styled strings are not supported, since their span offsets would have to be rebuilt
            // too.
            if (styles != 0) throw new IllegalStateException("type string pool with styles");
            boolean utf8 = (flags & 0x100) != 0;
            List<byte[]> strings = new ArrayList<>();
            for (int i = 0; i < n; i++) strings.add(encode("<empty>", utf8));
            for (int i = 0; i < count; i++) {
                int s = start + b.getInt(header + i * 4);
                // Each string's bytes run up to the next offset; the last one runs to the end of
                // the pool and keeps any padding.
                int endOf = i + 1 < count ? start + b.getInt(header + (i + 1) * 4) : pool.length;
                strings.add(Arrays.copyOfRange(pool, s, endOf));
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int[] offsets = new int[strings.size()];
            for (int i = 0; i < strings.size(); i++) { offsets[i] = data.size(); data.writeBytes(strings.get(i)); }
            while (data.size() % 4 != 0) data.write(0);
            // The offset table grows by four bytes per string, so the data now starts later; the
            // other header fields are copied from the old pool.
            int newStart = header + 4 * strings.size();
            ByteBuffer r = le(new byte[newStart + data.size()]);
            r.put(pool, 0, header);
            r.putInt(4, newStart + data.size());
            r.putInt(8, strings.size());
            r.putInt(20, newStart);
            // Offsets are relative to the new data start, with the added strings first.
            for (int i = 0; i < offsets.length; i++) r.putInt(header + 4 * i, offsets[i]);
            r.position(newStart);
            r.put(data.toByteArray());
            return r.array();
        }

        static byte[] encode(String s, boolean utf8) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            // Single-byte lengths, as written here, are enough for strings under 128 characters,
            // such as the seven-character placeholder.
            if (utf8) {
                byte[] u = s.getBytes(StandardCharsets.UTF_8);
                o.write(s.length());
                o.write(u.length);
                o.writeBytes(u);
                o.write(0);
            } else {
                // The UTF-16 form is a 16-bit little-endian length, followed by the code units and
                // a two-byte terminator.
                o.write(s.length());
                o.write(0);
                o.writeBytes(s.getBytes(StandardCharsets.UTF_16LE));
                o.write(0);
                o.write(0);
            }
            return o.toByteArray();
        }
    }

    // ---------------------------------------------------------------- files

    static List<Path> list(Path dir) throws IOException {
        // A missing directory gives an empty list. Sorting fixes the unpack order, so later AARs
        // overwrite the same class files in a stable way.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // The target is emptied first, so a missing source still leaves an empty directory behind.
        deleteTree(to);
        Files.createDirectories(to);
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                // The walk includes the source root itself, which resolves to the target root and
                // is simply recreated.
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so every directory is empty by
            // the time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
