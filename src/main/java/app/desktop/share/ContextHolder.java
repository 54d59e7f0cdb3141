/*
 * Shared holder for a weak Context reference, so holding it does not keep the context alive.
 */
package app.desktop.share;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();

    public WeakReference<Context> contextRef;
}
