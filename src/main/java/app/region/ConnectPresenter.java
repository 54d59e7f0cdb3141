/*
 * Declares an empty interface that ConnectModel holds its presenter through.
 */
package app.region;

public interface ConnectPresenter {
}
