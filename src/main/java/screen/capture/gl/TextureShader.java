/*
 * Keeps one GL program that samples a texture onto a quad filling the viewport. compile builds or
 * reuses the program for a fragment shader, binds the shared vertex and texture-coordinate buffers
 * and uploads texMatrix. draw then sets the viewport and issues a four-vertex strip, so compile
 * must run first. The caller's fragment shader has to read interp_tc. All calls need the owning GL
 * context current on the calling thread, and release frees the program so the next compile
 * rebuilds it.
 */
package screen.capture.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture on unit 0 as a quad into a viewport. The vertex shader emits interp_tc, the
 * texture coordinate transformed by texMatrix; the fragment shader is the caller's. The program is
 * rebuilt only when the fragment shader changes.
 */
public class TextureShader {
    private static final String VERTEX_SHADER = "uniform mat4 texMatrix;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "varying vec2 interp_tc;\n"
            + "\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  interp_tc = (texMatrix * in_tc).xy;\n"
            + "}\n";

    /**
     * Two floats per vertex in the order bottom-left, bottom-right, top-left, top-right, so a
     * four-vertex triangle strip covers clip space from -1 to 1.
     */
    private static final FloatBuffer VERTICES = floatBuffer(new float[] {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});

    /**
     * Texture corners 0..1 in the same vertex order as VERTICES, before texMatrix transforms them.
     */
    private static final FloatBuffer TEX_COORDS = floatBuffer(new float[] {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public int program;

    public String fragmentSource;

    public int texMatrixLocation;

    public int positionLocation;

    public int texCoordLocation;

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float. A direct buffer in native order is needed because
        // glVertexAttribPointer reads memory outside the Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Position goes back to 0 after the put so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new RuntimeException("glCreateShader failed: " + GLES20.glGetError());
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The shader object is deleted before throwing, so a failed compile leaves no shader
        // behind.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("shader compile failed: " + log);
        }
        return shader;
    }

    /**
     * Uses the program for fragmentShader, building it first when needed, and sets texMatrix.
     */
    public void compile(String fragmentShader, float[] texMatrix) {
        // Rebuilds only when there is no program or the text differs from the last successful
        // build; otherwise the same program is just bound again.
        if (program == 0 || !fragmentShader.equals(fragmentSource)) {
            release();
            int vertex = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            // Deleting here only flags the shaders: they stay alive while attached and are freed
            // with the program.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                String log = GLES20.glGetProgramInfoLog(program);
                // release zeroes program, so the next compile retries the build instead of using
                // the unlinked program.
                release();
                throw new RuntimeException("program link failed: " + log);
            }
            fragmentSource = fragmentShader;
            texMatrixLocation = GLES20.glGetUniformLocation(program, "texMatrix");
            positionLocation = GLES20.glGetAttribLocation(program, "in_pos");
            texCoordLocation = GLES20.glGetAttribLocation(program, "in_tc");
        }
        GLES20.glUseProgram(program);
        // The uniform and the attribute pointers are set on every call, not only after a rebuild.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS);
    }

    /**
     * Draws the quad into the viewport (x, y, width, height).
     */
    public void draw(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        // Uses whatever program and attributes the last compile bound in this context.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Cleared even when no program exists, so the following compile always rebuilds.
        fragmentSource = null;
    }
}
