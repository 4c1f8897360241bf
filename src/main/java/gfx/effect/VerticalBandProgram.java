/*
 * Shader program that draws a textured quad but shows only a horizontal strip between two texture
 * v limits, outputting transparent black outside it. bindLocations caches the uTop and uBottom
 * locations after the base lookups. applyUniforms fills them from the node's rotation and Z values
 * on every call, so here those values act as band limits rather than an orientation or depth.
 */
package gfx.effect;

import android.opengl.GLES20;

import util.Assert;

public class VerticalBandProgram extends Program
{
    //
    // Public methods
    //

    public boolean usesVertexColor()
    {
        return false;
    }

    public boolean usesTexture()
    {
        return true;
    }

    //
    // Program methods
    //

    protected void bindLocations(int programId)
    {
        super.bindLocations(programId);

        topLocation = GLES20.glGetUniformLocation(programId, "uTop");
        bottomLocation = GLES20.glGetUniformLocation(programId, "uBottom");
        // Both names must be active uniforms, because a negative location would turn the matching
        // glUniform1f call into a silent no-op.
        Assert.check(topLocation >= 0);
        Assert.check(bottomLocation >= 0);
    }

    public void applyUniforms(Renderer renderer, Node node, Drawable2 drawable)
    {
        // Defaults of 0 and 1 keep the whole 0..1 v range for nodes that are not Transform
        // instances.
        float top = 0;
        float below = 1.0f;

        if (node instanceof Transform)
        {
            top = node.getRotation();
            below = node.getZ();
        }

        GLES20.glUniform1f(topLocation, top);
        GLES20.glUniform1f(bottomLocation, below);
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

    //
    // Constructor
    //

    public VerticalBandProgram()
    {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    //
    // Fields
    //

    private static final String VERTEX_SHADER = "" +
            "uniform mat4 m_ProjectionMatrix;\n" +
            "attribute vec4 m_Position;\n" +
            "attribute vec2 m_UV;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = m_ProjectionMatrix * m_Position;\n" +
            "  vTexCoord = m_UV;\n" +
            "}\n";

    /**
     * Both bounds are inclusive. Example: uTop 0.2 and uBottom 0.5 draws the band with v from 0.2
     * to 0.5, and if uTop exceeds uBottom no fragment passes.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform float uTop;\n" +
            "uniform float uBottom;\n" +
            "void main() {\n" +
            "  if (vTexCoord.y >= uTop && vTexCoord.y <= uBottom) {\n" +
            "    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "  } else {\n" +
            "    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "  }\n" +
            "}\n";

    private int topLocation;
    private int bottomLocation;
}
