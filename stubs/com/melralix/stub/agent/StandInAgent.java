/*
 * Stand-in for the native browser library (not a rebuilt browser): the Java agent that binds
 * the project's native methods to the stand-in. As each class of com.melralix loads (not the
 * stand-in's own classes), it rewrites every native method into a plain method that calls the
 * static method of the same name on the stand-in class beside it (Outer -> OuterStandIn,
 * Outer$Inner -> Outer$InnerStandIn) and returns its result; an instance native passes its
 * object first. Run with -javaagent:<the stand-in agent jar>.
 */
package com.melralix.stub.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class StandInAgent implements ClassFileTransformer
{
  private StandInAgent()
  {
  }

  public static void premain(String args, Instrumentation inst)
  {
    inst.addTransformer(new StandInAgent());
  }

  @Override
  public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes)
  {
    if (className == null || !className.startsWith("com/melralix/") || className.startsWith("com/melralix/stub/")
        || className.endsWith("StandIn")) {
      return null;
    }
    try
    {
      return rewrite(bytes);
    }
    catch (Throwable t)
    {
      System.err.println("stand-in agent: " + className + " left as it is: " + t);
      return null;
    }
  }

  /** The class with each native method bound to its stand-in, or null when it has none. */
  static byte[] rewrite(byte[] bytes)
  {
    ClassReader reader = new ClassReader(bytes);
    ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
    boolean[] changed = new boolean[1];
    reader.accept(new ClassVisitor(Opcodes.ASM9, writer)
    {
      private String owner;

      @Override
      public void visit(int version, int access, String name, String signature, String superName, String[] interfaces)
      {
        owner = name;
        super.visit(version, access, name, signature, superName, interfaces);
      }

      @Override
      public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions)
      {
        if ((access & Opcodes.ACC_NATIVE) == 0) {
          return super.visitMethod(access, name, descriptor, signature, exceptions);
        }
        changed[0] = true;
        MethodVisitor mv = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, descriptor, signature, exceptions);
        boolean isStatic = (access & Opcodes.ACC_STATIC) != 0;
        String target = isStatic ? descriptor : "(L" + owner + ";" + descriptor.substring(1);
        mv.visitCode();
        int slot = 0;
        if (!isStatic) {
          mv.visitVarInsn(Opcodes.ALOAD, slot++);
        }
        for (Type arg : Type.getArgumentTypes(descriptor))
        {
          mv.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
          slot += arg.getSize();
        }
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, owner + "StandIn", name, target, false);
        mv.visitInsn(Type.getReturnType(descriptor).getOpcode(Opcodes.IRETURN));
        mv.visitMaxs(0, 0);
        mv.visitEnd();
        return null;
      }
    }, 0);
    return changed[0] ? writer.toByteArray() : null;
  }
}
