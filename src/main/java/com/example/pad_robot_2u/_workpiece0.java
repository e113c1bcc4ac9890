/*
 * Builds a fixed mesh of four flat rectangles once, in the constructor, and hands it to OpenGL ES
 * 1.x in draw. Each rectangle comes from the shared _surface helper. Its vtx_val and normal_val
 * arrays are copied into local arrays at the running offset vtx_n before the next call overwrites
 * them. The filled arrays are then wrapped in direct, native-order float buffers. draw binds these
 * buffers as vertex and normal pointers, so it relies only on state the constructor left behind.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _workpiece0 {
    //---------- Constructor ----------
    public _workpiece0() {

        //----- Construct parameter
        float []vtx = new float[GL_CONST.MAX_VERTEX];
        // Both arrays keep their GL_CONST.MAX_VERTEX length. The copy loops write from index 0 up
        // to vtx_n, and a write past that length would throw ArrayIndexOutOfBoundsException.
        float []normal = new float[GL_CONST.MAX_VERTEX];
        vtx_n = 0;//初始化为零
        float[] ps0 = new float[GL_CONST.VIEW_AXIS];
        float[] ps1 = new float[GL_CONST.VIEW_AXIS];
        float[] ps2 = new float[GL_CONST.VIEW_AXIS];
        float[] ps3 = new float[GL_CONST.VIEW_AXIS];
        float[] norm0 = new float[GL_CONST.VIEW_AXIS];
        float[] cls = new float[GL_CONST.COLORS];
        // The same 195 sets the extent of all four rectangles. With ps0.x at -200 or 5, -200 + 195
        // = -5 sits 10 units short of 5. In z, 200 - 195 = 5 sits 10 units above -5.
        float l = 195f;
        float w = 195f;
        float location_x = 0f;
        float location_y = 0f;
        float location_z = 0f;
        //----- 1st side
        //Point
        ps0[0] = location_x - 200f;
        // All three location values are 0, so this first ps0 is (-200, 0, 200).
        ps0[1] = location_y;
        ps0[2] = location_z + 200f;

        ps1[0] = l;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        //Point above facing
        ps2[0] = 0.0f;
        ps2[1] = 0.0f;
        ps2[2] = -w;
        ps3[0] = l;
        ps3[1] = 0.0f;
        ps3[2] = -w;
        //Normal vector
        norm0[0] = 0.0f;
        // norm0 is assigned only here, so all four rect_vertex calls receive (0, 1, 0).
        norm0[1] = 1.0f;
        norm0[2] = 0.0f;

        // cls is a new array that is never written, so it reaches rect_vertex holding Java's
        // default 0.0f values.
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        // surface reuses vtx_val and normal_val for each call, so this copy must run before the
        // next shape call. Writing at vtx_n + i appends the new rectangle after the earlier ones.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        // vtx_n grows by the number of floats just copied. That makes it both the next write
        // offset and the filled length.
        vtx_n += surface.vtx_n;

        //----- 2nd side
        //Point
        ps0[0] = 5+location_x;
        // Only ps0 differs between the four sides: (5, 0, 200) here. ps1 to ps3 are reassigned to
        // the same values as before.
        ps0[1] = location_y;
        ps0[2] = location_z + 200f;

        ps1[0] = l;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        //Point above facing
        ps2[0] = 0.0f;
        ps2[1] = 0.0f;
        ps2[2] = -w;

        ps3[0] = l;
        ps3[1] = 0.0f;
        ps3[2] = -w;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //----- 3rd side
        //Point
        ps0[0] = 5+location_x;
        // ps0 here is (5, 0, -5).
        ps0[1] = location_y;
        ps0[2] = location_z-5f;

        ps1[0] = l;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        //Point above facing
        ps2[0] = 0.0f;
        ps2[1] = 0.0f;
        ps2[2] = -w;

        ps3[0] = l;
        ps3[1] = 0.0f;
        ps3[2] = -w;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //----- 4th side
        //Point
        ps0[0] = location_x - 200f;
        // ps0 here is (-200, 0, -5), the last of the four x/z combinations.
        ps0[1] = location_y;
        ps0[2] = location_z-5f;

        ps1[0] = l;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        //Point above facing
        ps2[0] = 0.0f;
        ps2[1] = 0.0f;
        ps2[2] = -w;

        ps3[0] = l;
        ps3[1] = 0.0f;
        ps3[2] = -w;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //---------- Generate vertex "buffer" ----------
        ByteBuffer bb = ByteBuffer.allocateDirect(vtx.length * 4);
        // Native byte order lets GL read the floats in the device's own layout. The buffer holds 4
        // bytes per float, and the whole MAX_VERTEX array goes in, so slots past vtx_n stay zero.
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        vertex_buffer.put(vtx);
        // put leaves the position at the end. Resetting it to 0 makes the GL pointer start at the
        // first vertex.
        vertex_buffer.position(0);

        // The normal buffer mirrors the vertex buffer index for index, so the two stay aligned in
        // draw.
        ByteBuffer bb2 = ByteBuffer.allocateDirect(normal.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        normal_buffer = bb2.asFloatBuffer();
        normal_buffer.put(normal);
        normal_buffer.position(0);
    }
//---------- Instance variable ----------

    int vtx_n;

    /**
     * Field initializers run before the constructor body, so surface already exists when the
     * constructor calls it.
     */
    _surface surface = new _surface();


	/**
	 * final: assigned exactly once in the constructor and only read in draw.
	 */
	private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    // method to draw the shape
    public void draw(GL10 gl) {
        // Both client states stay enabled after draw returns, because draw never disables them.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        // The 3 means three floats per vertex, and a stride of 0 means tightly packed.
        // glDrawArrays then takes a third of vtx_n, the constructor's running offset, as its count.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);

        // Draw the vertices as triangles
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }


}
