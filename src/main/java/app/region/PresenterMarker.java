package app.region;

/**
 * Declares no members. ConnectPresenterImpl implements it only as a type tag.
 */
public interface PresenterMarker {
}
