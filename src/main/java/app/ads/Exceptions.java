/*
 * Lets catch-all handlers rethrow errors the program cannot recover from, and carry on with every
 * other throwable.
 */
package app.ads;

/**
 * Errors that must never be caught and turned into signals.
 */
public final class Exceptions {

    /**
     * Rethrows virtual-machine errors, thread death and linkage errors; returns for all others.
     */
    public static void throwIfFatal(Throwable t) {
        // VirtualMachineError covers OutOfMemoryError and StackOverflowError; the three types do
        // not overlap, so the order of the checks does not matter.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
