/*
 * Stamps each rendered frame with its presentation time before queueing it. A caller checks
 * isPresentationTimeSupported once, then calls presentAt per frame in place of a plain swap.
 */
package screen.capture.gl;

import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.os.Build;

/**
 * An EglSurface whose frames carry their presentation time (EGL_ANDROID_presentation_time).
 */
public class PresentationEglSurface extends EglSurface {
    protected PresentationEglSurface(EGLContext sharedContext, int[] configAttributes) {
        super(sharedContext, configAttributes);
    }

    /**
     * EGLExt.eglPresentationTimeANDROID is there from API 18 on.
     */
    public static boolean isPresentationTimeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Stamps the frame with the time in nanoseconds, then swaps.
     */
    public void presentAt(long timestampNs) {
        // The stamp applies to the buffer the next swap queues, so it must come before
        // swapBuffers.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timestampNs);
        swapBuffers();
    }
}
