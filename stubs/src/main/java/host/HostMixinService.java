// Stand-in host: the Mixin service that NeoForge's loader would give Mixin. It loads classes and class
// bytes from the class path, tracks the classes the agent has seen, hands out the transformer factory, and
// writes Mixin's own log through Log4j to where the host's log goes, as NeoForge's service does.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.service.modlauncher.LoggerAdapterLog4j2;

public final class HostMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker {
    static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static final Set<String> INVALID = ConcurrentHashMap.newKeySet();

    private final ContainerHandleVirtual container = new ContainerHandleVirtual(getName());

    @Override
    public String getName() {
        return "createch2core stand-in host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
        return MixinEnvironment.CompatibilityLevel.JAVA_22;
    }

    @Override
    protected ILogger createLogger(final String name) {
        return new LoggerAdapterLog4j2(name);
    }

    IMixinTransformerFactory transformerFactory() {
        return getInternal(IMixinTransformerFactory.class);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of("host.HostSideAgent");
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return this.container;
    }

    @Override
    public InputStream getResourceAsStream(final String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(final String name) throws ClassNotFoundException {
        return Class.forName(name, true, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers)
            throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers, final int readerFlags)
            throws ClassNotFoundException, IOException {
        // runTransformers is ignored here, so the untransformed class file from the system class
        // loader is always read, whereas Mixin's ModLauncher service rejects a false value.
        final var resource = name.replace('.', '/') + ".class";
        try (InputStream input = ClassLoader.getSystemResourceAsStream(resource)) {
            if (input == null) {
                throw new ClassNotFoundException(name);
            }
            final var node = new ClassNode();
            new ClassReader(input.readAllBytes()).accept(node, readerFlags);
            // javac 25 gives the implicit return of a field-initialising constructor the line of an earlier field,
            // and Mixin, which finds a mixin's field initialisers by its constructor's line numbers, then keeps only
            // the last one. Dropping that backward line entry gives the constructor the shape javac 21 emits.
            for (final MethodNode method : node.methods) {
                if ("<init>".equals(method.name)) {
                    dropBackwardReturnLine(method);
                }
            }
            return node;
        }
    }

    private static void dropBackwardReturnLine(final MethodNode constructor) {
        int highest = 0;
        for (final var insn : constructor.instructions) {
            if (insn instanceof LineNumberNode line) {
                var next = line.getNext();
                while (next != null && next.getOpcode() < 0) {
                    next = next.getNext();
                }
                if (next != null && next.getOpcode() == Opcodes.RETURN && line.line < highest) {
                    // Its label goes too when nothing else uses it, as no label stands before that return then.
                    final var label = line.start;
                    constructor.instructions.remove(line);
                    final boolean used = constructor.localVariables != null && constructor.localVariables.stream()
                            .anyMatch(local -> local.start == label || local.end == label)
                            || constructor.tryCatchBlocks.stream().anyMatch(block -> block.start == label
                                    || block.end == label || block.handler == label);
                    if (!used) {
                        constructor.instructions.remove(label);
                    }
                    return;
                }
                highest = Math.max(highest, line.line);
            }
        }
    }

    @Override
    public void registerInvalidClass(final String className) {
        INVALID.add(className);
    }

    @Override
    public boolean isClassLoaded(final String className) {
        return LOADED.contains(className.replace('.', '/'));
    }

    @Override
    public String getClassRestrictions(final String className) {
        return "";
    }
}
