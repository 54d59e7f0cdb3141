package app.callback;

/**
 * Receives the selected text as a single string.
 */
public interface TextCallback {
    void onTextSelected(String text);
}
