/*
 * Stand-in for the JDK 8 class sun.reflect.Reflection, which JDK 17 no longer has. Only
 * getCallerClass(int) is here, done with StackWalker. It is patched into module jdk.unsupported
 * (--patch-module jdk.unsupported=target/stubs) when compiling and running.
 */
package sun.reflect;

public class Reflection {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /**
     * The class of the frame at the given depth, reflection frames left out; depth 0 is Reflection.
     */
    public static Class<?> getCallerClass(int depth) {
        return WALKER.walk(frames -> frames.skip(depth).findFirst().map(StackWalker.StackFrame::getDeclaringClass).orElse(null));
    }
}
