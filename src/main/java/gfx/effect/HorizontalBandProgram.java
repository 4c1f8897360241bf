/*
 * Shader program that draws a textured quad but shows only a vertical strip between two texture u
 * limits, outputting transparent black outside it. bindLocations caches the uLeft and uRight
 * locations after the base lookups. applyUniforms fills them from the node's X and Y on every
 * call, so here X and Y act as band limits rather than a position.
 */
package gfx.effect;

import android.opengl.GLES20;

import util.Assert;

public class HorizontalBandProgram extends Program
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

        leftLocation = GLES20.glGetUniformLocation(programId, "uLeft");
        rightLocation = GLES20.glGetUniformLocation(programId, "uRight");
        // Both names must be active uniforms, because a negative location would turn the matching
        // glUniform1f call into a silent no-op.
        Assert.check(leftLocation >= 0);
        Assert.check(rightLocation >= 0);
    }

    public void applyUniforms(Renderer renderer, Node node, Drawable2 drawable)
    {
        // Defaults of 0 and 1 keep the whole 0..1 u range for nodes that are not Transform
        // instances.
        float left = 0;
        float right = 1.0f;

        if (node instanceof Transform)
        {
            left = node.getX();
            right = node.getY();
        }

        GLES20.glUniform1f(leftLocation, left);
        GLES20.glUniform1f(rightLocation, right);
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

    public HorizontalBandProgram()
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
     * Both bounds are inclusive. Example: uLeft 0.25 and uRight 0.75 draws the middle half, and if
     * uLeft exceeds uRight no fragment passes.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform float uLeft;\n" +
            "uniform float uRight;\n" +
            "void main() {\n" +
            "  if (vTexCoord.x >= uLeft && vTexCoord.x <= uRight) {\n" +
            "    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "  } else {\n" +
            "    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "  }\n" +
            "}\n";

    private int leftLocation;
    private int rightLocation;
}
