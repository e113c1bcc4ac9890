/*
 * Produces a fixed mesh of four flat rectangles at y = 0, all facing +y. It uses the same inputs
 * as _workpiece0, and the constructor does all the work. Each rectangle is generated into the
 * shared _surface object and copied into local vertex and normal arrays before the next call
 * replaces surface's data. The arrays are then packed into direct buffers that draw hands to
 * OpenGL ES 1.x.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _workpiece2 {
    //---------- Constructor ----------
    public _workpiece2() {

        //----- Construct parameter
        float []vtx = new float[GL_CONST.MAX_VERTEX];
        // Fixed at GL_CONST.MAX_VERTEX floats each, and filled from 0 to vtx_n by the copy loops.
        float []normal = new float[GL_CONST.MAX_VERTEX];
        vtx_n = 0;//初始化为零
        float[] ps0 = new float[GL_CONST.VIEW_AXIS];
        float[] ps1 = new float[GL_CONST.VIEW_AXIS];
        float[] ps2 = new float[GL_CONST.VIEW_AXIS];
        float[] ps3 = new float[GL_CONST.VIEW_AXIS];
        float[] norm0 = new float[GL_CONST.VIEW_AXIS];
        float[] cls = new float[GL_CONST.COLORS];
        // l and w are both 195. Starting from x = -200 or 5, -200 + 195 = -5, so the rectangles in
        // x are separated by 10 units. z starts at 200 or -5, and 200 - 195 = 5 leaves the same
        // 10-unit separation in z.
        float l = 195f;
        float w = 195f;
        float location_x = 0f;
        float location_y = 0f;
        float location_z = 0f;
        //----- 1st side
        //Point
        ps0[0] = location_x - 200f;
        // The location values are all 0, so ps0 is (-200, 0, 200).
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
        // Set once. The later three sides reuse this (0, 1, 0) without reassigning it.
        norm0[1] = 1.0f;
        norm0[2] = 0.0f;

        // cls holds only Java's default zeros when it is passed in.
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        // surface's arrays are overwritten by the next rect_vertex call, so they are copied out
        // first, appended at vtx_n.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        // Adds the floats copied, keeping vtx_n as the next free index.
        vtx_n += surface.vtx_n;

        //----- 2nd side
        //Point
        ps0[0] = 5+location_x;
        // Only ps0 changes per side, here to (5, 0, 200). ps1 to ps3 get the same values again.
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
        // ps0 here is (-200, 0, -5).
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
        // Native byte order for GL. At 4 bytes per float, the entire MAX_VERTEX array is copied,
        // including its unused zero tail.
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        vertex_buffer.put(vtx);
        // Rewinds after put so GL starts reading at index 0.
        vertex_buffer.position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(normal.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        normal_buffer = bb2.asFloatBuffer();
        normal_buffer.put(normal);
        normal_buffer.position(0);
    }
//---------- Instance variable ----------

    int vtx_n;

    /**
     * Field initializers run before the constructor, so surface is ready for the rect_vertex
     * calls.
     */
    _surface surface = new _surface();


    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    // method to draw the shape
    public void draw(GL10 gl) {
        // Enabled here and never disabled, so these client states persist after this draw.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        // Three floats per vertex with stride 0. The count drawn is vtx_n / 3.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);

        // Draw the vertices as triangles
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }


}
