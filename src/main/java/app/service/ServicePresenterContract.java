package app.service;

/**
 *
 * presenter contract
 *
 */
public interface ServicePresenterContract {}
