package app.region;

/**
 * Receives the base url that CountryUrlTask resolved through GRS.
 */
public interface UrlPresenter extends PresenterMarker {
    /**
     * Sets the base url of the server
     *
     * @param url Base URL
     */
    void setBaseUrl(String url);
}
