import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * kotlin-android-extensions-X.jar on Maven Central is built for kotlin-compiler-embeddable,
 * whose IntelliJ classes are relocated to org.jetbrains.kotlin.com.intellij. kotlin-maven-plugin
 * runs the plain kotlin-compiler (com.intellij), so the plugin fails with
 * "AbstractMethodError ... registerProjectComponents(com.intellij.mock.MockProject, ...)".
 * This undoes the relocation: org/jetbrains/kotlin/com/intellij/ -> com/intellij/.
 *
 * Run with the JDK's single-file launcher (build time only):
 *   java -cp asm.jar:asm-commons.jar Unshade.java in.jar out.jar
 */
public class Unshade {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";
    static final String TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return internalName.startsWith(FROM) ? TO + internalName.substring(FROM.length()) : internalName;
            }

            @Override
            public Object mapValue(Object value) {
                if (value instanceof String && ((String) value).startsWith("org.jetbrains.kotlin.com.intellij.")) {
                    return ((String) value).substring("org.jetbrains.kotlin.".length());
                }
                return super.mapValue(value);
            }
        };
        Path out = Paths.get(args[1]);
        Files.createDirectories(out.toAbsolutePath().getParent());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
