// Stand-in for FML's annotation scan of mod files: finds the classes of the mods on the class path (each entry holding
// a META-INF/neoforge.mods.toml) that carry an annotation, reading class bytes with ASM and loading only those found.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class ClassScan {
    private ClassScan() {
    }

    public static List<Class<?>> annotated(final Class<? extends Annotation> annotation) {
        final String descriptor = Type.getDescriptor(annotation);
        final List<Class<?>> found = new ArrayList<>();
        for (final String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            final Path path = Path.of(entry);
            try {
                if (!entry.endsWith(".jar")) {
                    scan(path, descriptor, found);
                } else if (Files.isRegularFile(path)) {
                    try (FileSystem jar = FileSystems.newFileSystem(path, Map.of())) {
                        scan(jar.getPath("/"), descriptor, found);
                    }
                }
            } catch (final IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return found;
    }

    private static void scan(final Path root, final String descriptor, final List<Class<?>> found) throws IOException {
        if (!Files.exists(root.resolve("META-INF/neoforge.mods.toml"))) {
            return;
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (final Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                try (InputStream input = Files.newInputStream(file)) {
                    final String name = marked(new ClassReader(input), descriptor);
                    if (name != null) {
                        // Class.forName initializes each marked class as soon as it is found and
                        // runs its static initializers, whereas FML's scan only records class
                        // names and annotation data and loads no class.
                        found.add(Class.forName(name.replace('/', '.')));
                    }
                } catch (final ClassNotFoundException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }

    private static String marked(final ClassReader reader, final String descriptor) {
        final boolean[] marked = new boolean[1];
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(final String desc, final boolean visible) {
                marked[0] |= desc.equals(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return marked[0] ? reader.getClassName() : null;
    }
}
