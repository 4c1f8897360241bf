/*
 * Wraps a vertex and fragment shader pair for GLES 2.0. compile turns the sources into shader
 * objects; Pass then links them into a GL program and calls bindLocations to resolve the attribute
 * and MVP handles that Renderer reads. Subclasses name their attributes and uniforms, state
 * whether they need texture coordinates or vertex colors, and set per-node uniforms in
 * applyUniforms just before each draw.
 */
package gfx.effect;

import android.opengl.GLES20;
import android.util.Log;

import util.Checks;

public abstract class Program {

    private String vertexSource;
    private String fragmentSource;

    private int vertexShaderId;
    private int fragmentShaderId;

    private int positionHandle;
    private int texCoordHandle;
    private int colorHandle;
    private int mvpHandle;

    public abstract void applyUniforms(Renderer renderer, Node node, Drawable2 mesh);
    public abstract boolean usesVertexColor();
    public abstract boolean usesTexture();

    protected abstract String getPositionAttribName();
    protected abstract String getUvAttribName();
    protected abstract String getColorAttribName();
    protected abstract String getMvpUniformName();

    /**
     * Returns a compiled shader id. On a failed compile, the info log goes to the Shader log tag
     * and the shader is deleted; if Checks.check(false) returns, 0 is returned.
     */
    private int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        Checks.check(shader != 0);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        int[] compile = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compile, 0);
        // Any status other than GL_FALSE counts as success.
        boolean ok = compile[0] != GLES20.GL_FALSE;
        if( ! ok ){
            String log = GLES20.glGetShaderInfoLog(shader);
            Log.e("Shader", "Could not compile shader " + type + " : " + log);
            GLES20.glDeleteShader(shader);
            Checks.check(false);
            shader = 0;
        }
        return shader;
    }

    public int getColorHandle() {
        return colorHandle;
    }

    public int getFragmentShaderId() {
        return fragmentShaderId;
    }

    public int getMvpHandle() {
        return mvpHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getVertexShaderId() {
        return vertexShaderId;
    }

    /**
     * A null name yields -1 without querying GL, so a program can leave out color or UV. Position
     * and MVP must resolve, UV only when usesTexture is true, and color only when usesVertexColor
     * is true; for example, AlphaTextureProgram returns a null color name and false from
     * usesVertexColor, so its -1 color handle passes.
     */
    protected void bindLocations(int programId) {
        String m_Position = getPositionAttribName();
        String m_UV = getUvAttribName();
        String m_Color = getColorAttribName();
        String m_MVP = getMvpUniformName();

        positionHandle = m_Position != null ? GLES20.glGetAttribLocation(programId, m_Position) : -1;
        texCoordHandle = m_UV != null ? GLES20.glGetAttribLocation(programId, m_UV) : -1;
        colorHandle = m_Color != null ? GLES20.glGetAttribLocation(programId, m_Color) : -1;
        mvpHandle = m_MVP != null ? GLES20.glGetUniformLocation(programId, m_MVP) : -1;

        Checks.check(positionHandle >= 0);
        Checks.check(texCoordHandle >= 0 || !usesTexture());
        Checks.check(colorHandle >= 0 || !usesVertexColor());
        Checks.check(mvpHandle >= 0);
    }

    /**
     * Only the vertex shader id is checked; compile sets both ids together.
     */
    public boolean isCompiled() {
        return vertexShaderId != 0;
    }

    /**
     * Needs a current GL context; Pass calls this during link, before attaching the shaders.
     */
    public void compile(int programId) {
        vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    }

    public Program(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        // Zero ids mark the program as not compiled.
        this.vertexShaderId = 0;
        this.fragmentShaderId = 0;
    }
}
