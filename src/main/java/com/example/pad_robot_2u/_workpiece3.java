/*
 * Builds a fixed mesh of two coaxial cylinders and two discs, all from the shared _surface helper,
 * and draws it with OpenGL ES 1.x. Each generated shape is copied into local arrays at the running
 * offset vtx_n before the next call overwrites surface's data. center and it are mutated between
 * calls, so the order of the calls decides where each disc lands. The final arrays are wrapped in
 * direct native-order buffers for draw.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _workpiece3 {
    //---------- Constructor ----------
    public _workpiece3() {

        /////----- Construct parameter
        float []vtx = new float[GL_CONST.MAX_VERTEX];
        float []normal = new float[GL_CONST.MAX_VERTEX];
        //初始化为零
        vtx_n = 0;

        // The narrow cylinder uses radius 10 and height 140, the wide one radius 40 and height
        // 100. All four shape calls use divide = 20.
        float h1 = 140f;//半径为10，高度为140
        float r1 = 10;

        float h2 = 100f;//半径为40，高度为100
        float r2 = 40;
        int divide = 20;
        //------ cylinder
        float[] center = new float[]{0f,0f,0f};
        // it = (1, 0, 0) is used only by the upper circle, then overwritten for the lower one.
        float[] it = {1,0,0};
        //------ cylinder
        surface.cylinder_vertex("v",center,r1,0,360,h1,divide);
        // Copies the narrow cylinder out before the next cylinder_vertex call reuses surface.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //------ cylinder
        surface.cylinder_vertex("v",center,r2,0,360,-h2,divide);
        // The wide cylinder's data, generated from center (0, 0, 0) with height -h2 = -100,
        // opposite in sign to the narrow one's +140.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
//-----上表面--
        surface.circle_vertex("v",center,r2,0,360,it,divide);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
//----下表面----
        center[1] = -h2;
        it[0] = 0;
        it[1] = 0;
        it[2] =-1f;
        surface.circle_vertex("v",center,r2,0,360,it,divide);

        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

//---------- Generate vertex "buffer" ----------
        ByteBuffer bb = ByteBuffer.allocateDirect(vtx.length * 4);
        // Native byte order at 4 bytes per float. The whole MAX_VERTEX array is copied.
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        vertex_buffer.put(vtx);
        // Rewinds so GL reads from the first vertex.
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
     * Created before the constructor body, which calls it four times.
     */
    _surface surface = new _surface();


    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    // method to draw the shape
    public void draw(GL10 gl) {
        // States stay enabled after draw; nothing here disables them.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        // Three floats per vertex, tightly packed, drawn with the count vtx_n / 3.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);

        // Draw the vertices as triangles
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }


}
