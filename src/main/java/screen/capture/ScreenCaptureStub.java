/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package screen.capture;

public class ScreenCaptureStub {
}
