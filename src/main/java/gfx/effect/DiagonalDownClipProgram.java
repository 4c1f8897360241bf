/*
 * Shader program that draws a textured quad but keeps only fragments on one side of a diagonal in
 * texture space, outputting transparent black elsewhere. bindLocations caches the uTop location
 * after the base lookups, and applyUniforms uploads the node's rotation value as the cut-off on
 * every call.
 */
package gfx.effect;

import android.opengl.GLES20;

import util.Assert;

public class DiagonalDownClipProgram extends Program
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
		topLocation = GLES20.glGetUniformLocation(programId, "uTop");
		// A negative location means uTop is not an active uniform, and uploads to it would be
		// silently dropped, so the assert stops here.
		Assert.check(topLocation >= 0);
	}

	@Override
	public void applyUniforms(Renderer renderer, Node node, Drawable2 drawable) {
		// Nodes that are not Transform instances get 0, which keeps only fragments where u is
		// strictly greater than v.
		float slider = 0;
		if (node instanceof Transform)
			slider = node.getRotation();

		GLES20.glUniform1f(topLocation, slider);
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

	public DiagonalDownClipProgram()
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
	 * u - v spans -1 to 1. With uTop 0.5, only the corner near u 1, v 0 where u - v exceeds 0.5 is
	 * drawn, and uTop 1 or more draws nothing.
	 */
	private static final String FRAGMENT_SHADER = "" +
		"precision mediump float;\n" +
		"varying vec2 vTexCoord;\n" +
		"uniform sampler2D uTexture;\n" +
		"uniform float uTop;\n" +
		"void main() {\n" +
		"  if (vTexCoord.x - vTexCoord.y > uTop ) {\n" +
		"    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
		"  } else {\n" +
		"    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
		"  }\n" +
		"}\n";

	private int topLocation;
}
