/*
 * Groups nodes drawn with one shader program and one set of depth settings. Renderer links each
 * pass on the first frame it draws it: link creates a GL program, compiles the Program's shaders
 * if needed, links them and then resolves handles. Subclasses define sort, which Renderer calls
 * every frame before drawing the nodes in list order.
 */
package gfx.effect;

import android.opengl.GLES20;

import java.util.Vector;

import util.Checks;

@SuppressWarnings("unused")
public abstract class Pass {

    private Vector<Node> nodes;
    private boolean clearDepth;
    private boolean depthTest;

    private Program program;
    /**
     * Zero means not yet linked; isLinked and Renderer's lazy link depend on this.
     */
    private int programId = 0;

    public Pass() {
        this.nodes = new Vector<>();
        this.clearDepth = false;
        this.depthTest = false;
    }

    @SuppressWarnings("WeakerAccess")
    public Pass(boolean clearDepth, boolean depthTest) {
        this();

        this.clearDepth = clearDepth;
        this.depthTest = depthTest;
    }

    public boolean isClearDepth() {
        return clearDepth;
    }

    public boolean isDepthTest() {
        return depthTest;
    }

    public int getProgramId() {
        return programId;
    }

    public Vector<Node> getNodes() {
        return nodes;
    }

    public Program getProgram() {
        return program;
    }

    abstract void sort();

    boolean isLinked() {
        return programId != 0;
    }

    void link() {
        // Precondition: not yet linked, and a GL context is current on the calling thread.
        Checks.check(!isLinked());
        if(program == null){
            // Without a program nothing is created and programId stays 0, so isLinked stays false.
            return;
        }

        programId = GLES20.glCreateProgram();
        Checks.check(programId != 0);

        if( ! program.isCompiled() ) {
            // Shaders are compiled once per Program object and reused when that Program is linked
            // again.
            program.compile(programId);
        }

        GLES20.glAttachShader(programId, program.getVertexShaderId());
        GLES20.glAttachShader(programId, program.getFragmentShaderId());
        GLES20.glLinkProgram(programId);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // Handles are looked up only after a successful link, since linking fixes attribute
        // locations.
        Checks.check(linkStatus[0] == GLES20.GL_TRUE);
        program.bindLocations(programId);
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
