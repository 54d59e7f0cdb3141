package com.hihonor.remotedesktop.utils;

public class RemoteDesktopException extends RuntimeException {

    public RemoteDesktopException() {
        super();
    }

    public RemoteDesktopException(String message) {
        super(message);
    }
}
