/*
 * Shader program that draws a textured quad but turns every fragment whose texture v coordinate is
 * below a threshold into transparent black. The constructor hands both shader sources to Program.
 * bindLocations caches the extra uBottom location after the base lookups, and applyUniforms
 * uploads the node's Z value as that threshold on each call.
 */
package gfx.effect;

import android.opengl.GLES20;

import util.Assert;

public class BottomClipProgram extends Program
{
	//
	// Public methods
	//

	@Override
	public boolean usesVertexColor()
	{
		return false;
	}

	@Override
	public boolean usesTexture()
	{
		return true;
	}

	//
	// Program methods
	//

	@Override
	protected void bindLocations(int programId) {
		super.bindLocations(programId);
		bottomLocation = GLES20.glGetUniformLocation(programId, "uBottom");
		// A negative location means the linked program has no active uBottom, and glUniform1f
		// would then silently do nothing, so the assert fails early instead.
		Assert.check(bottomLocation >= 0);
	}

	@Override
	public void applyUniforms(Renderer renderer, Node node, Drawable2 drawable) {
		// Nodes that are not Transform instances get 0, which keeps every fragment with v in the
		// usual 0..1 range.
		float below = 0;
		if (node instanceof Transform)
			below = node.getZ();

		GLES20.glUniform1f(bottomLocation, below);
	}

	@Override
	protected String getPositionAttribName()
	{
		return "m_Position";
	}

	@Override
	protected String getColorAttribName()
	{
		return null;
	}

	@Override
	protected String getMvpUniformName()
	{
		return "m_ProjectionMatrix";
	}

	@Override
	protected String getUvAttribName()
	{
		return "m_UV";
	}

	//
	// Constructor
	//

	public BottomClipProgram()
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
	 * Example: uBottom 0.25 blanks the strip with v in [0, 0.25) and samples the rest.
	 */
	private static final String FRAGMENT_SHADER = "" +
		"precision mediump float;\n" +
		"varying vec2 vTexCoord;\n" +
		"uniform sampler2D uTexture;\n" +
		"uniform float uBottom;\n" +
		"void main() {\n" +
		"  if (vTexCoord.y >= uBottom) {\n" +
		"    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
		"  } else {\n" +
		"    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
		"  }\n" +
		"}\n";

	private int bottomLocation;
}
