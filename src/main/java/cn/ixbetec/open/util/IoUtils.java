package cn.ixbetec.open.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes c, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still reaches the
            // caller.
            c.close();
        } catch (IOException ignored) {
        }
    }
}
