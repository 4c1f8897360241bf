/*
 * Shader program that draws a textured quad but keeps only fragments whose texture u is at most a
 * threshold, outputting transparent black elsewhere. bindLocations caches the uLeft location after
 * the base lookups, and applyUniforms uploads the node's X value as the threshold on every call.
 */
package gfx.effect;

import android.opengl.GLES20;

import util.Assert;

public class LeftClipProgram extends Program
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
		leftLocation = GLES20.glGetUniformLocation(programId, "uLeft");
		// A negative location means uLeft is not an active uniform, and uploads to it would be
		// silently dropped.
		Assert.check(leftLocation >= 0);
	}

	@Override
	public void applyUniforms(Renderer renderer, Node node, Drawable2 drawable) {
		// Nodes that are not Transform instances get 0, which keeps only fragments at u 0, so
		// almost nothing is drawn.
		float slider = 0;
		if (node instanceof Transform)
			slider = node.getX();

		GLES20.glUniform1f(leftLocation, slider);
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

	public LeftClipProgram()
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
	 * Example: uLeft 0.4 draws the left 40 percent of the quad, and 1 or more draws all of it.
	 */
	private static final String FRAGMENT_SHADER = "" +
		"precision mediump float;\n" +
		"varying vec2 vTexCoord;\n" +
		"uniform sampler2D uTexture;\n" +
		"uniform float uLeft;\n" +
		"void main() {\n" +
		"  if (vTexCoord.x <= uLeft) {\n" +
		"    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
		"  } else {\n" +
		"    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
		"  }\n" +
		"}\n";

	private int leftLocation;
}
