package app.region;

/**
 * Listener for clicks on links of a LinkableText
 *
 */
public interface LinkListener {
    /**
     * onLinkClick
     *
     * @param callbackPath String
     */
    void onLinkClick(String callbackPath);
}
