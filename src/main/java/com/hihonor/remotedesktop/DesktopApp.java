/*
 * Stores the application as a shared context and starts the remote desktop manager when the
 * process creates it. onCreate puts a weak reference to itself in ContextHolder, unless a live
 * context is already held. getCachedContext reads that reference back, so it works only after
 * onCreate has run.
 */
package com.hihonor.remotedesktop;

import android.app.Application;
import android.content.Context;

import app.util.CommonUtils;

import app.remote.RemoteDesktopManager;
import app.desktop.share.ContextHolder;

import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class DesktopApp extends Application {

    /**
     * Returns null if the held context has been garbage-collected. If no reference was ever set,
     * it logs an error, and then the empty Optional's get throws NoSuchElementException.
     */
    public static Context getCachedContext() {
        try {
            WeakReference<Context> contextRef = ContextHolder.INSTANCE.contextRef;
            if (contextRef == null) {
                throw new RemoteDesktopException();
            }
            return contextRef.get();
        } catch (RemoteDesktopException ex) {
            CommonUtils.logErrorIfEnabled("DesktopApp","ContextHolder show call init()");
            return Optional.<Context>empty().get();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder holder = ContextHolder.INSTANCE;
        WeakReference<Context> contextRef = holder.contextRef;
        // Only register this application when no live context is held yet
        if (contextRef == null || contextRef.get() == null) {
            holder.contextRef = new WeakReference<>(this);
        }
        RemoteDesktopManager.init(getApplicationContext());
    }

}
