/*
 * Shader program that draws a textured quad with its alpha scaled by a factor taken from the node.
 * bindLocations caches the m_FadeValue location after the base lookups, and applyUniforms uploads
 * the factor on every call.
 */
package gfx.effect;

import android.opengl.GLES20;

public class FadeProgram extends Program
{
    private static final String VERTEX_SHADER = "" + "uniform mat4 m_ProjectionMatrix;\n" + "attribute vec4 m_Position;\n" + "attribute vec2 m_UV;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "  gl_Position = m_ProjectionMatrix * m_Position;\n" + "  vTextureCoord = m_UV;\n" + "}\n";
    /**
     * Only alpha is multiplied: factor 1 keeps the sampled alpha, 0.5 halves it and 0 gives alpha
     * 0. RGB stays as sampled.
     */
    private static final String FRAGMENT_SHADER = "" + "precision mediump float;\n" + "varying vec2 vTextureCoord;\n" + "uniform sampler2D sTexture;\n" + "uniform float m_FadeValue;\n" + "void main() {\n" + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" + "  gl_FragColor.a *= m_FadeValue;\n" + "}\n";
    private int fadeLocation;

    public boolean usesVertexColor()
    {
        return false;
    }

    public boolean usesTexture()
    {
        return true;
    }

    protected String getPositionAttribName()
    {
        return "m_Position";
    }

    protected String getColorAttribName()
    {
        return null;
    }

    protected String getMvpUniformName()
    {
        return "m_ProjectionMatrix";
    }

    protected String getUvAttribName()
    {
        return "m_UV";
    }

    protected void bindLocations(int programId)
    {
        super.bindLocations(programId);

        fadeLocation = GLES20.glGetUniformLocation(programId, "m_FadeValue");
    }

    public void applyUniforms(Renderer renderer, Node node, Drawable2 mesh)
    {
        // Nodes that are not Transform instances use 0.3, that is 30 percent of the sampled alpha.
        // Transform nodes supply the factor through getScale.
        float xxx = 0.3F;
        if (node instanceof Transform)
            xxx = node.getScale();

        GLES20.glUniform1f(fadeLocation, xxx);
    }

    public FadeProgram()
    {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
