import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Points the android.support names in library jars at their AndroidX classes with the jetifier
 * of the Android build (com.android.tools.build.jetifier:jetifier-processor and its default
 * config), for libraries published before AndroidX (SmartRefreshLayout's refresh-layout-kernel).
 * Each jar is replaced by its jetified copy; run with the processor on the class path:
 *
 *     java -cp <jetifier-processor and its dependencies> build/Jetify.java target/aar/refresh-layout-kernel-2.1.0/classes.jar
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // forward mode, not the support library itself, fall back for unknown types, no ambiguous packages, strip signatures
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, true, null);
        for (String name : args) {
            File jar = new File(name);
            if (!jar.isFile()) {
                continue;
            }
            File out = new File(jar.getPath() + ".jetified.jar");
            processor.transform(Collections.singleton(new FileMapping(jar, out)), true);
            Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Jetify: " + jar + " points at AndroidX");
        }
    }
}
