import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * Lists the concrete activities, services, receivers and providers among the classes built from target/build-src
 * and stubs/src, so that the manifest can declare each under its own class name.
 * Run after a build: mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt, then
 * java -cp "target/classes:$(cat target/cp.txt)" build/ManifestComponents.java target/build-src stubs/src
 */
public class ManifestComponents {
    public static void main(String[] args) throws Exception {
        ClassLoader loader = ManifestComponents.class.getClassLoader();
        String[][] kinds = {
            {"activity", "android.app.Activity"}, {"service", "android.app.Service"},
            {"receiver", "android.content.BroadcastReceiver"}, {"provider", "android.content.ContentProvider"}};
        TreeSet<String> packages = new TreeSet<>();
        for (String root : args) {
            Path base = Path.of(root);
            if (!Files.isDirectory(base)) continue;
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                    .forEach(p -> packages.add(base.relativize(p.getParent()).toString()));
            }
        }
        TreeSet<String> names = new TreeSet<>();
        for (String pkg : packages) {
            File[] classes = new File("target/classes", pkg).listFiles((d, n) -> n.endsWith(".class") && !n.contains("$"));
            if (classes == null) continue;
            for (File f : classes) {
                names.add((pkg + "/" + f.getName().replace(".class", "")).replace(File.separatorChar, '.').replace('/', '.'));
            }
        }
        for (String name : names) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) continue;
            for (String[] kind : kinds) {
                try {
                    if (Class.forName(kind[1], false, loader).isAssignableFrom(c)) System.out.println(kind[0] + " " + name);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
