/*
 * Builds a rectangular box of six rectangles, 70 by 70 in cross-section and 500 tall, and draws it
 * with OpenGL ES 1.x. The constructor feeds each face to the shared _surface helper and copies the
 * result into local vertex and normal arrays at the running offset vtx_n. The faces come in pairs,
 * and the second face of each pair changes only one coordinate of ps0 and the normal. It reuses
 * the rest of the arrays from the first face, so each pair must stay in order. The arrays are
 * finally packed into direct buffers that draw binds.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _wp_tool1 {
    //---------- Constructor ----------
    public _wp_tool1() {

        /////----- Construct parameter
        float []vtx = new float[GL_CONST.MAX_VERTEX];
        // Sized by GL_CONST.MAX_VERTEX. The six faces must fit, or the copy loops throw
        // ArrayIndexOutOfBoundsException.
        float []normal = new float[GL_CONST.MAX_VERTEX];
        float[] ps0 = new float[GL_CONST.VIEW_AXIS];
        float[] ps1 = new float[GL_CONST.VIEW_AXIS];
        float[] ps2 = new float[GL_CONST.VIEW_AXIS];
        float[] ps3 = new float[GL_CONST.VIEW_AXIS];
        float[] norm0 = new float[GL_CONST.VIEW_AXIS];
        float[] cls = new float[GL_CONST.COLORS];
//----- Construct parameter
        //长度为70，厚度为70，高为500
        float width_arm = 70f;
        // Faces are offset by half of 70 (35) on each side of x = 0 and z = 0, and run from y = 0
        // to 500.
        float depth_arm = 70f;
        float height_arm = 500f;
        //初始化为零
        vtx_n = 0;

//-----上表面--
        //Point
        ps0[0] = -width_arm/2f;
        // The top face's ps0 is (-35, 500, 35), and ps1 to ps3 carry 70 in x and -70 in z. -35 +
        // 70 = 35 and 35 - 70 = -35, so the values span ±35 at y = 500.
        ps0[1] = height_arm;
        ps0[2] = depth_arm/2f;
        ps1[0] = width_arm;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        ps2[0] = 0.0f;
        ps2[1] = 0.0f;
        ps2[2] = -depth_arm;
        ps3[0] = width_arm;
        ps3[1] = 0.0f;
        ps3[2] = -depth_arm;
        //Normal vector
        norm0[0] = 0.0f;
        // (0, 1, 0) for the top face.
        norm0[1] = 1.0f;
        norm0[2] = 0.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        // surface's arrays are overwritten by each rect_vertex call, so they are copied out here
        // first.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
//---下表面
        ps0[1] = 0.0f;
        //Normal vector
        norm0[1] = -1.0f;
        // For the bottom face, the two assignments above set only ps0.y to 0 and norm0 to (0, -1,
        // 0). The x/z values and ps1 to ps3 come from the top face, so this must follow it.
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;


        //2nd side
        //Point 0
        ps0[0] = -width_arm/2f;
        // For the first side face, ps0 is (-35, 0, 35), and ps2 and ps3 carry 500 in y so the face
        // runs up to the top.
        ps0[1] = 0.0f;
        ps0[2] = depth_arm/2f;
        ps1[0] = width_arm;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        ps2[0] = 0.0f;
        ps2[1] = height_arm;
        ps2[2] = 0.0f;
        ps3[0] = width_arm;
        ps3[1] = height_arm;
        ps3[2] = 0.0f;
        //Normal vector to point 1 （Point facing outside）
        norm0[0] = 0.0f;
        norm0[1] = 0.0f;
        norm0[2] = 1.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        // The opposite side flips only ps0.z to -35 and the normal to (0, 0, -1). ps1 to ps3 are
        // reused from the face before.
        ps0[2] = -depth_arm/2f;
        //Normal vector to point 1 （Point facing outside）
        norm0[0] = 0.0f;
        norm0[1] = 0.0f;
        norm0[2] = -1.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //3rd side
        //Point 0
        ps0[0] = width_arm/2f;
        // ps0 is (35, 0, 35), with its z taken from width_arm / 2. ps1 and ps3 step -70 in z,
        // giving 35 - 70 = -35.
        ps0[1] = 0.0f;
        ps0[2] = width_arm/2f;
        ps1[0] = 0.0f;
        ps1[1] = 0.0f;
        ps1[2] = -depth_arm;
        ps2[0] = 0.0f;
        ps2[1] = height_arm;
        ps2[2] = 0.0f;
        ps3[0] = 0.0f;
        ps3[1] = height_arm;
        ps3[2] = -depth_arm;
        //Normal vector to point 1 （Point facing outside）
        norm0[0] = 1.0f;
        norm0[1] = 0.0f;
        norm0[2] = 0.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //Point 0
        ps0[0] = -width_arm/2f;
        //Normal vector to point 1 （Point facing outside）
        norm0[0] = -1.0f;
        // ps0.x was set to -35 just above, and the normal is now (-1, 0, 0). ps1 to ps3 carry over
        // from the +x face, so this must follow it.
        norm0[1] = 0.0f;
        norm0[2] = 0.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;


        //---------- Generate vertex "buffer" ----------
        ByteBuffer bb = ByteBuffer.allocateDirect(vtx.length * 4);
        // Native byte order at 4 bytes per float. The whole MAX_VERTEX array goes in, so slots
        // past vtx_n hold zeros.
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        vertex_buffer.put(vtx);
        // Rewinds after put so the GL pointer begins at the first float.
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
     * Initialized before the constructor body, which depends on it for all six faces.
     */
    _surface surface = new _surface();


    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    // method to draw the shape
    public void draw(GL10 gl) {
        // Left enabled after return; draw has no matching disable calls.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        // Three floats per vertex with stride 0. The draw count is vtx_n / 3.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);

        // Draw the vertices as triangles
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }


}
