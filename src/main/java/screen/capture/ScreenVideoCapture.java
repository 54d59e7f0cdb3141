/*
 * Publishes the device screen as a Zego custom video source. A MediaProjection virtual display
 * renders into inputSurface, whose external OES texture is copied into an RGBA texture,
 * rgbTextureId, in captureOesFrame. A FrameTask that reposts itself on the capture HandlerThread
 * every frameIntervalMs then letterboxes that texture into the engine's custom capture
 * SurfaceTexture through drawRgbFrame. onStart builds the thread, both EGL surfaces and the input
 * SurfaceTexture, and waits on a latch before creating the virtual display. onStop tears all of it
 * down on the same thread and quits it. rgbTextureId, the size fields and the crop fields are the
 * state the two draw passes share.
 */
package screen.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import app.util.CommonUtils;

import screen.capture.gl.EglSurface;
import screen.capture.gl.PresentationEglSurface;
import screen.capture.gl.TextureShader;

import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ScreenVideoCapture extends IZegoCustomVideoCaptureHandler implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * When non-null, updateScreenMetrics casts this to RtcAdapterImpl, so only that class can be
     * set here without a ClassCastException on the first screen-size change.
     */
    public MetricsListener metricsListener;

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface MetricsListener {
    }

    /**
     * Created in onStart and quit in onStop; the EGL setup, FrameTask and teardown all run on its
     * looper.
     */
    public HandlerThread captureThread = null;
    /**
     * Bound to captureThread's looper; onStop nulls it from inside that thread, which ends the
     * FrameTask repost chain.
     */
    public Handler handler = null;
    /**
     * Renders the projected screen into inputSurface; updateScreenMetrics replaces it at the new
     * size when the display dimensions change.
     */
    public volatile VirtualDisplay virtualDisplay = null;

    public final WindowManager windowManager;
    public final DisplayMetrics displayMetrics;
    /**
     * Current real display size; it sizes the OES buffer, the framebuffer texture and the virtual
     * display.
     */
    public volatile int screenWidth;
    public volatile int screenHeight;
    public volatile MediaProjection mediaProjection;
    public final ZegoExpressEngine engine;
    /**
     * Size of the encoder surface; 0x0 tells onStart to read it from the engine's video config.
     */
    public int encodeWidth = 0;
    public int encodeHeight = 0;
    /**
     * Gates onFrameAvailable and stops a repeated onStart from setting everything up again.
     */
    public volatile boolean capturing = false;
    /**
     * Wraps oesSurfaceTexture and is the virtual display's render target, so it must exist before
     * createVirtualDisplay is called.
     */
    public volatile Surface inputSurface = null;

    // common
    public final float[] identityMatrix = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Refilled by getTransformMatrix on every captured frame and handed to the OES sampling pass.
     */
    public final float[] transformMatrix = new float[16];
    /**
     * Framebuffer whose colour attachment is frameTextureId; 0 means not yet created, so
     * captureOesFrame builds it on demand.
     */
    public int framebufferId;
    /**
     * Holds the latest copied screen image; written in captureOesFrame and sampled in drawRgbFrame
     * through the shared EGL context.
     */
    public int rgbTextureId;
    /**
     * Created with no shared context; encodeEglSurface is created on its context, which lets the
     * encode pass see rgbTextureId.
     */
    public EglSurface rgbEglSurface;
    public TextureShader rgbProgram;
    public int oesTextureId;
    public SurfaceTexture oesSurfaceTexture;
    public int frameTextureId;
    /**
     * Window surface over customSurfaceTexture; cast to PresentationEglSurface when
     * presentationTimeSupported is true.
     */
    public EglSurface encodeEglSurface;
    public TextureShader encodeProgram;
    public SurfaceTexture customSurfaceTexture;
    public boolean presentationTimeSupported;
    // Size of capture region in pixels.
    public int cropWidth, cropHeight;
    // Upper left corner to start copying from in pixels.
    public int cropX = 0, cropY = 0;
    /**
     * 66 ms between FrameTask runs gives about 1000 / 66 ≈ 15 pushed frames per second.
     */
    public volatile int frameIntervalMs = 66;
    public final FrameTask frameTask = new FrameTask();
    public String threadName = "ZegoScreenCapture";
    /**
     * Each run checks for a size change, pushes the current RGB frame, then schedules itself
     * again.
     */
    private class FrameTask implements Runnable {

        @Override
        public void run() {
            // The size check runs first so stale-sized GL objects are cleared before the next
            // frame uses them.
            updateScreenMetrics();
            drawRgbFrame();
            // After onStop has nulled the handler, no repost happens and the chain stops.
            if (handler != null) {
                handler.postDelayed(frameTask, frameIntervalMs);
            }
        }
    }

    /**
     * A crop size of 0x0 means the whole screen is captured until cropWidth and cropHeight are
     * set.
     */
    public ScreenVideoCapture(final Context context, final MediaProjection mediaProjection, final ZegoExpressEngine engine) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.mediaProjection = mediaProjection;
        this.engine = engine;
        this.cropWidth = 0;
        this.cropHeight = 0;
    }

    public void setMetricsListener(MetricsListener listener) {
        this.metricsListener = listener;
    }

    /**
     * 更新屏幕参数.
     */
    private void updateScreenMetrics() {
        // Uses the real display size, so a rotation that swaps width and height counts as a
        // change.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int currentWidth = displayMetrics.widthPixels;
        int currentHeight = displayMetrics.heightPixels;

        if (screenWidth != currentWidth || screenHeight != currentHeight) {
            if (metricsListener != null) {
                RtcAdapterImpl adapter = (RtcAdapterImpl) metricsListener;
                // With no adapter engine the encoder is left alone, but the local capture size
                // below is still updated.
                if (adapter.engine != null) {
                    adapter.updateCaptureSize();
                    int capWidth = adapter.captureWidth;
                    int capHeight = adapter.captureHeight;
                    // The adapter's new capture size is passed both as capture and as encode size.
                    adapter.configureVideo(capWidth, capHeight, capWidth, capHeight, 15, 3000);

                    // The encode size goes to the adapter's captureHandler, which this code does
                    // not require to be this instance.
                    ScreenVideoCapture captureHandler = adapter.captureHandler;
                    final int newEncodeWidth = adapter.captureWidth;
                    final int newEncodeHeight = adapter.captureHeight;
                    // Before onStart there is no thread, so the sizes are only stored; onStart
                    // then keeps them because they are non-zero.
                    if (captureHandler.handler == null) {
                        captureHandler.encodeWidth = newEncodeWidth;
                        captureHandler.encodeHeight = newEncodeHeight;
                    } else {
                        // Since FrameTask itself runs on this handler, the posted task runs after
                        // the current drawRgbFrame, which still uses the old encode size.
                        captureHandler.handler.post(() -> {
                            // Repeated posts with the same size skip the teardown.
                            if (captureHandler.encodeWidth != newEncodeWidth || captureHandler.encodeHeight != newEncodeHeight) {
                                captureHandler.encodeWidth = newEncodeWidth;
                                captureHandler.encodeHeight = newEncodeHeight;
                                // apply resolution
                                if (captureHandler.encodeEglSurface != null) {
                                    captureHandler.encodeEglSurface.makeCurrent();
                                    if (captureHandler.encodeProgram != null) {
                                        captureHandler.encodeProgram.release();
                                        captureHandler.encodeProgram = null;
                                    }
                                    // Destroying the window surface and nulling the program make
                                    // drawRgbFrame rebuild both at the new buffer size set below.
                                    captureHandler.encodeEglSurface.destroySurface();
                                    captureHandler.encodeEglSurface.detach();
                                }
                                if (captureHandler.customSurfaceTexture != null) {
                                    captureHandler.customSurfaceTexture.setDefaultBufferSize(captureHandler.encodeWidth, captureHandler.encodeHeight);
                                }
                            }
                        });
                    }
                }
                CommonUtils.logDebug("RtcAdapterImpl", "screen metrics changed");
            }
            // Stored before the GL objects are deleted, so captureOesFrame rebuilds them at the
            // new size.
            screenWidth = currentWidth;
            screenHeight = currentHeight;
            // clear & apply resolution
            if (rgbEglSurface != null) {
                // The deletions below must act on the rgb context that owns these objects.
                rgbEglSurface.makeCurrent();
            }
            // Zeroing each id is what makes captureOesFrame recreate the texture, framebuffer and
            // frame texture on its next call.
            if (rgbTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[] {rgbTextureId}, 0);
                rgbTextureId = 0;
            }
            if (framebufferId != 0) {
                GLES20.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
                framebufferId = 0;
            }
            if (frameTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[] {frameTextureId}, 0);
                frameTextureId = 0;
            }
            // Nulling the program makes captureOesFrame build a new one on its next call.
            if (rgbProgram != null) {
                rgbProgram.release();
                rgbProgram = null;
            }
            if (rgbEglSurface != null) {
                rgbEglSurface.detach();
            }
            if (oesSurfaceTexture != null) {
                oesSurfaceTexture.setDefaultBufferSize(screenWidth, screenHeight);
            }
            // Recreated only if a display already exists, so nothing is created here before
            // onStart.
            if (virtualDisplay != null && mediaProjection != null) {
                virtualDisplay.release();
                virtualDisplay = mediaProjection.createVirtualDisplay("screenCapture",
                        screenWidth, screenHeight, 1, 1, inputSurface, null, handler);
            }
        }
    }

    /**
     * Creates a framebuffer with the given texture as color attachment; returns -1 if it is incomplete.
     */
    private static int generateFrameBuffer(int textureId) {
        // Leaves the new framebuffer bound, which captureOesFrame relies on for the clear and draw
        // that follow.
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        int framebuffer = framebuffers[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            framebuffer = -1;
        } else {
            CommonUtils.checkGlError("generateFrameBuffer");
        }
        return framebuffer;
    }

    /**
     * 捕获一帧视频.
     */
    public final synchronized void captureOesFrame() {
        if (rgbEglSurface != null) {
            rgbEglSurface.makeCurrent();
        }
        if (rgbProgram == null) {
            rgbProgram = new TextureShader();
        }

        // 更新SurfaceTexture
        oesSurfaceTexture.updateTexImage();
        // The matrix matches the image just latched by updateTexImage and is needed to sample the
        // OES texture correctly.
        oesSurfaceTexture.getTransformMatrix(transformMatrix);

        // frame buffer
        if (frameTextureId == 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            this.frameTextureId = CommonUtils.createTexture(GLES20.GL_TEXTURE_2D);
            // Allocates screenWidth by screenHeight RGBA storage with no data as the framebuffer's
            // colour target.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, screenWidth, screenHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            this.framebufferId = generateFrameBuffer(frameTextureId);
        } else {
            // Later frames reuse the framebuffer; binding it makes the clear and draw target it
            // rather than the window.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // oes -> (rgba) frame buffer
        rgbProgram.compile(
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 interp_tc;\n"
                        + "\n"
                        + "uniform samplerExternalOES oes_tex;\n"
                        + "\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(oes_tex, interp_tc);\n"
                        + "}\n",
                transformMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        // Draws the whole OES image into the framebuffer at full screen size.
        rgbProgram.draw(0, 0, screenWidth, screenHeight);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        // Resolve the intermediate framebuffer to a texture.
        if (rgbTextureId == 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            rgbTextureId = CommonUtils.createTexture(GLES20.GL_TEXTURE_2D);
        } else {
            // glCopyTexImage2D below writes into whatever 2D texture is bound, so rgbTextureId
            // must be bound here.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rgbTextureId);
        }
        // frame buffer texture -> rgb
        int left, top, width, height;
        // Convert capture region to OpenGL coordinates, where lower left corner
        // is zero.
        if (cropWidth == 0 && cropHeight == 0) {
            left = 0;
            top =  0;
            width = screenWidth;
            height = screenHeight;
        } else {
            // GL rows count from the bottom: screenHeight 2400, cropY 100, cropHeight 800 gives
            // top = 2400 - 100 - 800 = 1500.
            top = screenHeight - cropY - cropHeight;
            left = cropX;
            width = cropWidth;
            height = cropHeight;
        }
        // Copies the region from the still-bound framebuffer into rgbTextureId, reallocating it at
        // width by height on every frame.
        GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, left, top, width, height, 0);
        // Unbinding restores the default framebuffer and texture so later GL calls on this context
        // start clean.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * 发送编码数据.
     */
    public final synchronized void drawRgbFrame() {
        try {
            // Rebuilds the window surface after updateScreenMetrics has destroyed it for a new
            // encode size.
            if (!encodeEglSurface.isCreated() && customSurfaceTexture != null) {
                encodeEglSurface.createWindowSurface(customSurfaceTexture);
            }
            encodeEglSurface.makeCurrent();
            if (this.encodeProgram == null) {
                this.encodeProgram = new TextureShader();
            }
            // Nanoseconds of elapsed realtime: 1,500 ms of uptime becomes 1,500,000,000.
            long timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            int frameWidth, frameHeight;
            // A zero crop width or height makes the full screen the source aspect ratio.
            if (cropWidth == 0 || cropHeight == 0) {
                frameWidth = screenWidth;
                frameHeight = screenHeight;
            } else {
                frameWidth = cropWidth;
                frameHeight = cropHeight;
            }
            int scaledWidth, scaledHeight;
            // Cross-multiplying compares aspect ratios without division: encode 1280x720 and frame
            // 1080x2400 give 777600 <= 3072000, so height limits and scaledWidth = 720 * 1080 /
            // 2400 = 324.
            if (encodeHeight * frameWidth <= encodeWidth * frameHeight) {
                // find the widest width
                scaledWidth = encodeHeight * frameWidth / frameHeight;
                scaledHeight = encodeHeight;
            } else {
                // Width limits here: frame 2400x1080 in 1280x720 gives scaledHeight = 1280 * 1080
                // / 2400 = 576, and top becomes (720 - 576) / 2 = 72.
                scaledWidth = encodeWidth;
                scaledHeight = encodeWidth * frameHeight / frameWidth;
            }

            // render
            // Centres the scaled image: (1280 - 324) / 2 = 478 leaves equal bars left and right,
            // and top is 0.
            int left = (encodeWidth - scaledWidth) / 2;
            int top = (encodeHeight - scaledHeight) / 2;
            // The RGB texture is an ordinary 2D texture, so the identity matrix is used instead of
            // the SurfaceTexture transform.
            encodeProgram.compile(
                    "precision mediump float;\n"
                            + "varying vec2 interp_tc;\n"
                            + "\n"
                            + "uniform sampler2D rgb_tex;\n"
                            + "\n"
                            + "void main() {\n"
                            + "  gl_FragColor = texture2D(rgb_tex, interp_tc);\n"
                            + "}\n",
                    identityMatrix);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rgbTextureId);
            // Only the scaled rectangle is drawn, so the cleared colour fills the bars around it.
            encodeProgram.draw(left, top, scaledWidth, scaledHeight);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Stamps the frame with the time read before drawing, when presentation times are
            // supported.
            if (presentationTimeSupported) {
                ((PresentationEglSurface) encodeEglSurface).presentAt(timestampNs);
            } else {
                encodeEglSurface.swapBuffers();
            }

            // Detached after every frame, so each path that touches this surface's GL state calls
            // makeCurrent first.
            encodeEglSurface.detach();
        } catch (RuntimeException e) {
            // The exception is printed and swallowed, so FrameTask still reposts and the next run
            // tries again.
            e.printStackTrace();
        }
    }

    /**
     * Called by the engine when publishing starts; it blocks until the capture thread has finished
     * its GL setup.
     */
    @Override
    public void onStart(ZegoPublishChannel channel) {
        CommonUtils.logInfoIfEnabled("VideoCaptureScreen", " -->:: VideoCaptureScreen onStart callBack,channel:" + channel);
        // A second onStart without onStop keeps the running thread instead of orphaning it.
        if (captureThread == null) {
            captureThread = new HandlerThread(threadName);
            captureThread.start();
            handler = new Handler(captureThread.getLooper());
        }

        // Without an engine, or while already capturing, only the thread is ensured.
        if(engine != null && !capturing) {
            capturing = true;
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;

            // A size stored earlier by updateScreenMetrics is non-zero and is kept instead of the
            // engine's config.
            if(this.encodeWidth == 0 && this.encodeHeight == 0) {
                ZegoVideoConfig videoConfig = engine.getVideoConfig();
                this.encodeWidth = videoConfig.encodeWidth;
                this.encodeHeight = videoConfig.encodeHeight;
            }
            // The latch makes onStart wait because inputSurface, created on the capture thread, is
            // needed for the virtual display below.
            final CountDownLatch latch = new CountDownLatch(1);
            if (handler != null) {
                handler.post(() -> {
                    // common
                    if (rgbEglSurface == null) {
                        rgbEglSurface = EglSurface.create(null, EglSurface.RGB_CONFIG);
                    }
                    // A surface kept from an earlier start skips initialization.
                    if (!rgbEglSurface.isCreated()) {
                        try {
                            rgbEglSurface.initialize();
                            rgbEglSurface.makeCurrent();
                            rgbProgram = new TextureShader();
                        } catch (RuntimeException e) {
                            rgbEglSurface.destroySurface();
                            e.printStackTrace();
                            // onStart waits on the latch, so a failed setup still releases it.
                            latch.countDown();
                            return;
                        }
                    }
                    // input
                    presentationTimeSupported = PresentationEglSurface.isPresentationTimeSupported();
                    oesTextureId = CommonUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                    oesSurfaceTexture = new SurfaceTexture(oesTextureId);
                    oesSurfaceTexture.setDefaultBufferSize(screenWidth, screenHeight);
                    inputSurface = new Surface(oesSurfaceTexture);
                    // From here each new screen frame triggers onFrameAvailable and so
                    // captureOesFrame.
                    oesSurfaceTexture.setOnFrameAvailableListener(this);

                    // output
                    if (encodeEglSurface == null) {
                        // Sharing the rgb context lets the encode surface sample rgbTextureId.
                        encodeEglSurface = EglSurface.create(rgbEglSurface.getEglContext(), EglSurface.ENCODE_CONFIG);
                    }
                    if (!encodeEglSurface.isCreated()) {
                        // The engine supplies the SurfaceTexture the encoder reads; its buffer is
                        // sized to the encode resolution.
                        customSurfaceTexture = engine.getCustomVideoCaptureSurfaceTexture();
                        customSurfaceTexture.setDefaultBufferSize(encodeWidth, encodeHeight);
                        try {
                            encodeEglSurface.createWindowSurface(customSurfaceTexture);
                            encodeEglSurface.makeCurrent();
                            encodeProgram = new TextureShader();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            encodeEglSurface.destroySurface();
                            latch.countDown();
                            return;
                        }
                    }

                    // The first push comes one frame interval after setup.
                    handler.postDelayed(frameTask, frameIntervalMs);
                    latch.countDown();
                });
            }
            try {
                // An interrupt is printed and onStart carries on to create the display.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(mediaProjection != null) {
                // Android 14 and later refuse a virtual display on a projection without a callback.
                mediaProjection.registerCallback(new MediaProjection.Callback() { }, handler);
                virtualDisplay = mediaProjection.createVirtualDisplay("screenCapture",
                        screenWidth, screenHeight, 1, 1, inputSurface, null, handler);
            }
        }
    }

    /**
     * Stops frame delivery, tears down GL and surfaces on the capture thread, then quits it.
     */
    @Override
    public void onStop(ZegoPublishChannel channel) {
        CommonUtils.logInfoIfEnabled("VideoCaptureScreen", " VideoCaptureScreen onStop callBack,channel:" + channel);
        // Cleared first so frames still arriving no longer reach captureOesFrame.
        capturing = false;
        // Released before the surfaces it renders into are destroyed.
        if(virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (handler != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            // Teardown runs on the capture thread, where the EGL contexts were used; the caller
            // waits on the latch until it ends.
            handler.post(() -> {
                if (handler != null) {
                    // Since this task runs on the same thread as FrameTask, removing it and
                    // nulling the handler leaves no run to repost.
                    handler.removeCallbacks(frameTask);
                    handler = null;
                }

                // makeCurrent comes first so the program release acts on the encode context.
                if (encodeEglSurface != null && encodeEglSurface.isCreated()) {
                    encodeEglSurface.makeCurrent();
                    if (encodeProgram != null) {
                        encodeProgram.release();
                        encodeProgram = null;
                    }
                    encodeEglSurface.destroySurface();
                    encodeEglSurface.detach();
                    encodeEglSurface.release();
                    encodeEglSurface = null;
                }

                if (rgbEglSurface != null && rgbEglSurface.isCreated()) {
                    rgbEglSurface.makeCurrent();
                    // Each GL object is deleted only if created and zeroed after, so a second
                    // teardown does nothing.
                    if (rgbTextureId != 0) {
                        GLES20.glDeleteTextures(1, new int[]{rgbTextureId}, 0);
                        rgbTextureId = 0;
                    }
                    if (framebufferId != 0) {
                        GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
                        framebufferId = 0;
                    }
                    if (frameTextureId != 0) {
                        GLES20.glDeleteTextures(1, new int[]{frameTextureId}, 0);
                        frameTextureId = 0;
                    }
                    if (oesTextureId != 0) {
                        GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
                        oesTextureId = 0;
                    }
                    if (rgbProgram != null) {
                        rgbProgram.release();
                        rgbProgram = null;
                    }
                    rgbEglSurface.destroySurface();
                    rgbEglSurface.detach();
                    rgbEglSurface.release();
                    rgbEglSurface = null;
                }

                // Released after the GL objects, once nothing renders into it.
                if (inputSurface != null) {
                    inputSurface.release();
                    inputSurface = null;
                }
                if (oesSurfaceTexture != null) {
                    // The listener is cleared before release so no callback reaches this object
                    // afterwards.
                    oesSurfaceTexture.setOnFrameAvailableListener(null);
                    oesSurfaceTexture.release();
                    oesSurfaceTexture = null;
                }

                latch.countDown();
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Nulling the thread lets a later onStart create a fresh thread and handler.
        if (captureThread != null) {
            captureThread.quit();
            captureThread = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Frames that arrive after onStop has cleared capturing are dropped.
            if (capturing) {
                captureOesFrame();
            }
    }
}
