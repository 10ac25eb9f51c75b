import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Points the android.support names in the class files under a folder at their AndroidX
 * classes, as the jetifier of the Android build does for libraries published before AndroidX
 * (SmartRefreshLayout's refresh-layout-kernel). Class names sit only in the constant pool's UTF8
 * entries; the rest of a class file refers to the pool by index, so each entry is rewritten and
 * the bytes after the pool are copied as they are.
 *
 *     java build/Jetify.java target/classes/com/scwang
 */
public class Jetify {
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/annotation/", "androidx/annotation/");
        NAMES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        NAMES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/view/", "androidx/core/view/");
        NAMES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]);
        if (!Files.isDirectory(root)) {
            return;
        }
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        int changed = 0;
        for (Path file : classes) {
            byte[] in = Files.readAllBytes(file);
            byte[] out = rewrite(in);
            if (out != null) {
                Files.write(file, out);
                changed++;
            }
        }
        System.out.println("Jetify: " + changed + " of " + classes.size() + " classes under " + root + " point at AndroidX");
    }

    /** The class file with its android.support names replaced, or null when it names none. */
    static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());      // magic
        out.writeInt(in.readInt());      // minor, major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {                                   // Utf8
                    String value = in.readUTF();
                    String mapped = map(value);
                    changed |= !mapped.equals(value);
                    out.writeUTF(mapped);
                    break;
                }
                case 7: case 8: case 16: case 19: case 20:  // Class, String, MethodType, Module, Package
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:                                    // MethodHandle
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:                             // Long, Double take two slots
                    out.writeLong(in.readLong());
                    i++;
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        in.transferTo(out);
        out.flush();
        return bytes.toByteArray();
    }

    private static String map(String value) {
        if (!value.contains("android/support/")) {
            return value;
        }
        String result = value;
        for (Map.Entry<String, String> name : NAMES.entrySet()) {
            result = result.replace(name.getKey(), name.getValue());
        }
        return result;
    }
}
