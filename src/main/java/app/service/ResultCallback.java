package app.service;

/**
 *
 * callback interface
 *
 */
public interface ResultCallback<T> {}
