import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: gives every resource in the res folders the id that R.java names for it, so aapt's table
 * matches the compiled R class and the numeric literals in the code. Writes public.xml (and ids.xml for the
 * pinned view ids) into the given values folder.
 * Usage: java PinResources.java R.java OUT_VALUES_DIR RES_DIR...
 */
public class PinResources {

    /**
     * Reads R first, gathers every type/name declared under the res folders, and then pins only
     * the names that R also has.
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> ids = readR(new File(args[0]));
        Map<String, String> found = new TreeMap<>();
        // Arguments from index 2 onward are res folders. A path that does not list as a folder
        // gives null and is skipped.
        for (int i = 2; i < args.length; i++) {
            File[] dirs = new File(args[i]).listFiles(File::isDirectory);
            if (dirs == null) continue;
            for (File dir : dirs) {
                // The qualifier is dropped, so "drawable-hdpi" and "drawable" both give the type
                // "drawable".
                String type = dir.getName().split("-")[0];
                for (File f : dir.listFiles()) {
                    String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                    if (type.equals("values")) {
                        scanValues(text, found);
                    } else {
                        // The extension and any ".9" mark are cut, so "bg.9.png" becomes
                        // "drawable/bg". The map is used as a sorted set, so a name found in
                        // several folders is kept once.
                        found.put(type + "/" + f.getName().replaceAll("(\\.9)?\\.[^.]+$", ""), "");
                    }
                    if (f.getName().endsWith(".xml")) {
                        // "@+id/" counts in any XML file, values files included.
                        Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(text);
                        while (m.find()) found.put("id/" + m.group(1), "");
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder idItems = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String key : found.keySet()) {
            String type = key.substring(0, key.indexOf('/'));
            String name = key.substring(key.indexOf('/') + 1);
            // R turns dots into underscores, so the style "Theme.App" is looked up as
            // "style/Theme_App". Names that R lacks are left out of both files.
            String value = ids.get(type + "/" + name.replace('.', '_'));
            if (value == null) continue;
            pub.append("    <public type=\"").append(type).append("\" name=\"").append(name)
                    .append("\" id=\"").append(value).append("\"/>\n");
            // Only ids get an ids.xml item. Other types are already declared by their own files.
            if (type.equals("id")) idItems.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        File out = new File(args[1]);
        out.mkdirs();
        Files.write(new File(out, "public.xml").toPath(), (pub + "</resources>\n").getBytes("UTF-8"));
        Files.write(new File(out, "ids.xml").toPath(), (idItems + "</resources>\n").getBytes("UTF-8"));
    }

    /** type/name -> 0x7fTTEEEE for every field of R's nested classes, constant or assigned in a static block. */
    static Map<String, String> readR(File r) throws IOException {
        Map<String, String> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(r.toPath())) {
            // The type stays set until the next nested class line. Fields seen before the first
            // nested class are ignored because type is still null.
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            if (c.find()) type = c.group(1);
            Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(line);
            if (type != null && m.find()) {
                String v = m.group(2);
                // A decimal id gives the same result as a hex one: 2130837504 becomes
                // "0x7f020000". Parsing as long keeps hex values with the top bit set from
                // overflowing.
                long n = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
                ids.put(type + "/" + m.group(1), String.format("0x%08x", n));
            }
        }
        return ids;
    }

    /**
     * Records type/name for each named element in a values file. Kinds ending in "array" become
     * array, and enum and flag values become ids. An <item> takes its own type attribute and is
     * skipped without one.
     */
    static void scanValues(String text, Map<String, String> found) {
        Matcher m = Pattern.compile("<(string|color|dimen|style|integer|bool|array|string-array|integer-array|plurals|attr|item|enum|flag)\\b([^>]*)>")
                .matcher(text);
        while (m.find()) {
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(2));
            // Elements without a name, such as plural quantities, are not recorded.
            if (!name.find()) continue;
            String type = m.group(1);
            if (type.endsWith("array")) type = "array";
            if (type.equals("enum") || type.equals("flag")) type = "id";
            if (type.equals("item")) {
                Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(2));
                if (!t.find()) continue;
                type = t.group(1);
            }
            found.put(type + "/" + name.group(1), "");
        }
    }
}
