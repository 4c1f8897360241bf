/*
 * Shader program that draws textured meshes, scaling the texture's alpha by a per-node uniform.
 * The vertex shader multiplies each position by the single matrix Renderer uploads under
 * m_ProjectionMatrix and passes UVs through. The fragment shader samples the bound texture and
 * multiplies its alpha by m_Alpha. No color attribute is declared, so only the position, UV and
 * MVP handles are resolved, plus the extra alpha uniform.
 */
package gfx.effect;

import android.opengl.GLES20;

public class AlphaTextureProgram extends Program {

    private int alphaLoc;

    public AlphaTextureProgram() {
        super(
            "uniform mat4 m_ProjectionMatrix;" +
            "attribute vec4 m_Position;" +
            "attribute vec2 m_UV;" +

            "varying vec2 vTextureCoord;" +
            "void main() {" +
            "  gl_Position = m_ProjectionMatrix * m_Position;" +
            "  vTextureCoord = m_UV;" +
            "}",

            "precision mediump float;" +
            "varying vec2 vTextureCoord;" +
            "uniform sampler2D sTexture;" +
            "uniform float m_Alpha;" +

            "void main() {" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);" +
            "  gl_FragColor.a *= m_Alpha;" +
            "}");
    }

    @Override
    protected void bindLocations(int programId) {
        // Base handles are resolved first; the m_Alpha location is looked up after them on the
        // same linked program.
        super.bindLocations(programId);
        alphaLoc = GLES20.glGetUniformLocation(programId, "m_Alpha");
    }

    public void applyUniforms(Renderer renderer, Node node, Drawable2 mesh) {

        float alpha;

        // Node implements Transform, so any non-null node takes this branch and its scale becomes
        // the alpha; for example, scale 0.5 halves the texture's opacity.
        if(node instanceof Transform){
            Transform t = (Transform) node;
            alpha = t.getScale();
        }else{
            // Reached only when node is null.
            alpha = 0.3f;
        }
        GLES20.glUniform1f(alphaLoc, alpha);
    }

    protected String getColorAttribName() {
        return null;
    }

    protected String getMvpUniformName() {
        return "m_ProjectionMatrix";
    }

    protected String getUvAttribName() {
        return "m_UV";
    }

    protected String getPositionAttribName() {
        return "m_Position";
    }

    public boolean usesVertexColor() {
        return false;
    }

    public boolean usesTexture() {
        return true;
    }

}
