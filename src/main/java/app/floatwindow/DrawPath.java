/*
 * Pairs a Path with its Paint; Lombok @Data generates accessors, equals and toString.
 */
package app.floatwindow;

import android.graphics.Paint;
import android.graphics.Path;

import lombok.Data;

@Data
public class DrawPath {
    public Path path;
    public Paint paint;
}
