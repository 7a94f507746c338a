/*
 * Rewrites Entity.canCollideWith in bytecode, replacing one injected callback that reports false
 * when either entity is a hidden ragdoll source with an inline check that makes the same two
 * calls. apply matches the handler body and the whole callback site instruction by instruction. It
 * then inserts the guard and deletes the sixteen site instructions. Every check runs before the
 * first edit, so false means the class is untouched.
 */
package brirevik.core.compat.client;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class CollisionRewrite implements Opcodes {
    private static final String ENTITY = "net/minecraft/world/entity/Entity";
    private static final String ENTITY_ARG = "Lnet/minecraft/world/entity/Entity;";
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String HANDLER = "$sable_player_ragdoll$hideFromCollisionPartners";

    private CollisionRewrite() {}

    public static boolean apply(ClassNode target) {
        if (!ENTITY.equals(target.name)) return false;
        MethodNode method = find(target, "canCollideWith", "(Lnet/minecraft/world/entity/Entity;)Z");
        if (method == null) return false;
        List<AbstractInsnNode> ops = opcodes(method);

        List<AbstractInsnNode> calls = ops.stream()
                .filter(n -> n instanceof MethodInsnNode m && m.name.endsWith(HANDLER))
                .toList();
        // Exactly one call whose name ends with the handler suffix is accepted, so a prefixed name
        // still matches but two such calls abort.
        if (calls.size() != 1) return false;
        MethodInsnNode call = (MethodInsnNode) calls.getFirst();
        if (!ENTITY.equals(call.owner)
                || !call.desc.equals("(Lnet/minecraft/world/entity/Entity;L" + CALLBACK + ";)V")
                || call.getOpcode() != INVOKESPECIAL && call.getOpcode() != INVOKEVIRTUAL) return false;

        // The injected handler must be a private instance method without exception handlers.
        MethodNode handler = find(target, call.name, call.desc);
        if (handler == null || (handler.access & (ACC_STATIC | ACC_PRIVATE)) != ACC_PRIVATE || !handler.tryCatchBlocks.isEmpty()) return false;
        List<AbstractInsnNode> h = opcodes(handler);
        // The handler must read exactly: if this.isHiddenRagdollSource() or
        // isHiddenRagdollSource(other), set the callback's value to false; otherwise return. Its
        // calls at indexes 1 and 4 are reused in the guard.
        if (h.size() != 11 || !var(h.get(0), ALOAD, 0) || !var(h.get(3), ALOAD, 1)
                || !hidden(h.get(1), false) || !hidden(h.get(4), true) || !var(h.get(6), ALOAD, 2)
                || h.get(7).getOpcode() != ICONST_0 || !invoke(h.get(8), INVOKESTATIC, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;")
                || !invoke(h.get(9), INVOKEVIRTUAL, CALLBACK, "setReturnValue", "(Ljava/lang/Object;)V")
                || h.get(10).getOpcode() != RETURN
                || !jumpTo(h.get(2), IFNE, h.get(6)) || !jumpTo(h.get(5), IFEQ, h.get(10))) return false;

        // Match the callback allocation, the handler call and the cancellation check around it.
        int i = ops.indexOf(call);
        // The site runs from the NEW nine instructions before the call to the IRETURN six after
        // it, and a resume instruction must follow at i + 7.
        if (i < 9 || i + 7 >= ops.size()) return false;
        AbstractInsnNode start = ops.get(i - 9);
        // Expected order: allocate a cancellable callback tagged "canCollideWith", store it in a
        // local, and call the handler with this, the other entity and the callback. If the
        // callback is cancelled, its boolean value is returned; otherwise control jumps to the
        // resume point.
        if (!(start instanceof TypeInsnNode alloc) || alloc.getOpcode() != NEW || !CALLBACK.equals(alloc.desc)
                || ops.get(i - 8).getOpcode() != DUP
                || !(ops.get(i - 7) instanceof LdcInsnNode id) || !"canCollideWith".equals(id.cst)
                || ops.get(i - 6).getOpcode() != ICONST_1
                || !invoke(ops.get(i - 5), INVOKESPECIAL, CALLBACK, "<init>", "(Ljava/lang/String;Z)V")
                || !(ops.get(i - 4) instanceof VarInsnNode store) || store.getOpcode() != ASTORE
                || !var(ops.get(i - 3), ALOAD, 0) || !var(ops.get(i - 2), ALOAD, 1)
                || !var(ops.get(i - 1), ALOAD, store.var) || !var(ops.get(i + 1), ALOAD, store.var)
                || !(invoke(ops.get(i + 2), INVOKEVIRTUAL, CALLBACK, "isCancelled", "()Z")
                || invoke(ops.get(i + 2), INVOKEVIRTUAL, CALLBACK_INFO, "isCancelled", "()Z"))
                || !jumpTo(ops.get(i + 3), IFEQ, ops.get(i + 7)) || !var(ops.get(i + 4), ALOAD, store.var)
                || !invoke(ops.get(i + 5), INVOKEVIRTUAL, CALLBACK, "getReturnValueZ", "()Z")
                || ops.get(i + 6).getOpcode() != IRETURN) return false;
        // The callback local must not be used anywhere outside the removed range, or deleting its
        // store would leave a read of an unset local.
        for (int j = 0; j < ops.size(); j++) {
            if ((j < i - 9 || j > i + 6) && ((ops.get(j) instanceof VarInsnNode v && v.var == store.var)
                    || (ops.get(j) instanceof IincInsnNode inc && inc.var == store.var))) return false;
        }

        // This label survives because only real instructions are removed, and the guard jumps to
        // it when neither entity is hidden.
        LabelNode originalResume = ((JumpInsnNode) ops.get(i + 3)).label;
        // No label, line number or frame may sit inside the removed range, so no jump can land in
        // deleted code; null means the walk ran off the end.
        for (AbstractInsnNode n = start; n != ops.get(i + 6); n = n.getNext()) {
            if (n == null || n.getOpcode() < 0) return false;
        }

        // Replace the callback sequence with a direct check of both entities.
        InsnList guard = new InsnList();
        LabelNode reject = new LabelNode();
        guard.add(new VarInsnNode(ALOAD, 0));
        // Cloned with no label map because method calls hold no labels; the handler itself stays
        // in the class.
        guard.add(h.get(1).clone(null));
        guard.add(new JumpInsnNode(IFNE, reject));
        guard.add(new VarInsnNode(ALOAD, 1));
        guard.add(h.get(4).clone(null));
        guard.add(new JumpInsnNode(IFEQ, originalResume));
        guard.add(reject);
        guard.add(new InsnNode(ICONST_0));
        guard.add(new InsnNode(IRETURN));
        method.instructions.insertBefore(start, guard);
        for (int j = i - 9; j <= i + 6; j++) method.instructions.remove(ops.get(j));
        return true;
    }

    private static MethodNode find(ClassNode c, String name, String desc) {
        return c.methods.stream().filter(m -> m.name.equals(name) && m.desc.equals(desc)).findFirst().orElse(null);
    }

    private static List<AbstractInsnNode> opcodes(MethodNode m) {
        List<AbstractInsnNode> list = new ArrayList<>();
        // Pseudo-instructions report opcode -1 and are dropped, so indexes count only real
        // instructions.
        for (AbstractInsnNode insn : m.instructions) if (insn.getOpcode() >= 0) list.add(insn);
        return list;
    }

    private static boolean var(AbstractInsnNode n, int op, int index) {
        return n instanceof VarInsnNode v && v.getOpcode() == op && v.var == index;
    }

    private static boolean invoke(AbstractInsnNode n, int op, String owner, String name, String desc) {
        return n instanceof MethodInsnNode m && m.getOpcode() == op && m.owner.equals(owner)
                && m.name.equals(name) && m.desc.equals(desc);
    }

    private static boolean hidden(AbstractInsnNode n, boolean staticCall) {
        return n instanceof MethodInsnNode m && (staticCall
                ? m.getOpcode() == INVOKESTATIC
                : m.getOpcode() == INVOKEVIRTUAL || m.getOpcode() == INVOKESPECIAL)
                && ENTITY.equals(m.owner) && m.name.equals("isHiddenRagdollSource")
                && m.desc.equals(staticCall ? "(Lnet/minecraft/world/entity/Entity;)Z" : "()Z");
    }

    private static boolean jumpTo(AbstractInsnNode n, int op, AbstractInsnNode dest) {
        if (!(n instanceof JumpInsnNode jump) || n.getOpcode() != op) return false;
        AbstractInsnNode target = jump.label;
        while (target != null && target.getOpcode() < 0) target = target.getNext();
        return target == dest;
    }
}
