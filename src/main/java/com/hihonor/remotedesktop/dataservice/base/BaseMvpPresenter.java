/*
 * Holds the attached MVP view in a public field for subclasses, and defines an unchecked exception
 * whose message tells callers to attach a view before requesting data.
 */
package com.hihonor.remotedesktop.dataservice.base;

import app.callback.MvpPresenter;
import app.callback.MvpView;

/**
 * Base presenter of MVP
 *
 */
public class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {
    public V mView;

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("request data, please use attachView(MvpView) function connect view");
        }
    }
}
