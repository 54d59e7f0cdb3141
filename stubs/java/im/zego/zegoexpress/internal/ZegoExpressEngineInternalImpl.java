// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls. Holds the one engine of the process.
package im.zego.zegoexpress.internal;

import android.app.Application;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoLogConfig;

/**
 * createEngine here uses only appID and the event handler, ignoring appSign, isTestEnv, scenario
 * and application, which the Zego SDK uses to authenticate and set up its engine.
 */
public class ZegoExpressEngineInternalImpl {
    public static ZegoEngineConfig engineConfig;

    public static ZegoLogConfig logConfig;

    public static volatile ZegoExpressEngine engine;

    public static void setEngineConfig(ZegoEngineConfig config) {
        engineConfig = config;
    }

    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
            ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new Engine(appID, eventHandler);
        }
        return engine;
    }

    public static void setLogConfig(ZegoLogConfig config) {
        logConfig = config;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine current = engine;
        engine = null;
        if (current != null) {
            current.stopPublishingStream();
        }
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    private static class Engine extends ZegoExpressEngine {
        Engine(long appID, IZegoEventHandler eventHandler) {
            super(appID, eventHandler);
        }
    }
}
