/*
 * Callback that receives a url string once it is available.
 */
package app.region;

/**
 * callback interface
 *
 */
public interface UrlCallback {
    void onUrlReady(String url);
}
