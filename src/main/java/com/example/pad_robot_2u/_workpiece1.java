/*
 * Builds one fixed mesh in the constructor and draws it with OpenGL ES 1.x. The mesh is a cylinder
 * and disc around the origin followed by four rectangles. Each shape is generated into the shared
 * _surface helper, then copied into local vertex and normal arrays at the running offset vtx_n.
 * Several rectangles inherit point and normal arrays from the block before them, so the build
 * order carries meaning. The arrays end up in direct native-order buffers that draw binds as
 * vertex and normal pointers.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _workpiece1 {
    //---------- Constructor ----------
    public _workpiece1() {

        /////----- Construct parameter
        float []vtx = new float[GL_CONST.MAX_VERTEX];
        // Sized by GL_CONST.MAX_VERTEX. All six shapes together must fit, or a copy loop throws
        // ArrayIndexOutOfBoundsException.
        float []normal = new float[GL_CONST.MAX_VERTEX];
        //初始化为零
        vtx_n = 0;
        float[] ps0 = new float[GL_CONST.VIEW_AXIS];
        float[] ps1 = new float[GL_CONST.VIEW_AXIS];
        float[] ps2 = new float[GL_CONST.VIEW_AXIS];
        float[] ps3 = new float[GL_CONST.VIEW_AXIS];
        float[] norm0 = new float[GL_CONST.VIEW_AXIS];
        float[] cls = new float[GL_CONST.COLORS];
//----- Construct parameter
        float location_x = 0f;
        // The names do not follow the array slots. location_y (100) is written into ps0[0], and
        // center is built as {0, location_z, location_x}, which is (0, 0, 0).
        float location_y = 100f;
        float location_z = 0;

        // h = -100 is passed as the cylinder's height argument. th2 = 100 has the same magnitude,
        // and the side faces use it in y.
        float h = -100f;
        //------ cylinder
        float[] center = new float[]{0f,location_z,location_x};
        // it = (0, 1, 0) goes only to circle_vertex. center is shared by the cylinder and the
        // circle, so both use the origin.
        float[] it = {0,1,0};
        float rotation = 360f;
        float ra = 100;
        float l = 0;
        int divide = 40;

        // th1 and th3 are both 200, and th2 is 100.
        float th1 = 200;
        float th2 = 100;
        float th3 = 200;
        //------ cylinder
        surface.cylinder_vertex("v",center,ra,l,rotation,h,divide);
        // The cylinder's arrays are copied out here, before circle_vertex reuses surface and
        // overwrites them.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
//-----上表面--
        surface.circle_vertex("v",center,ra,l,rotation,it,divide);
        // Appends the circle after the cylinder at the current vtx_n.
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //1st side
        //Point
        ps0[0] = location_y;
        // Side 1's ps0 is (100, 0, 0). ps1 to ps3 then carry -200 in z and/or x, so x reaches 100
        // - 200 = -100, which equals side 3's ps0.x.
        ps0[1] = location_z;
        ps0[2] = location_x;
        //Point on bottom facing
        ps1[0] = 0.0f;
        ps1[1] = 0.0f;
        ps1[2] = -th3;
        //Point above facing
        ps2[0] = -th1;
        ps2[1] = 0.0f;
        ps2[2] = 0.0f;

        ps3[0] = -th1;
        ps3[1] = 0.0f;
        ps3[2] = -th3;
        //Normal vector
        norm0[0] = 0.0f;
        norm0[1] = 1.0f;
        norm0[2] = 0.0f;

        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //2nd side
        //Point 0
        ps0[0] = location_y;
        // Side 2's ps0 is (100, -100, 0). ps2 and ps3 add th2 in y: -100 + 100 = 0, the y used by
        // side 1.
        ps0[1] = -th2;
        ps0[2] = location_x;

        ps1[0] = 0.0f;
        ps1[1] = 0.0f;
        ps1[2] = -th3;
        //Point on bottom facing
        ps2[0] = 0.0f;
        ps2[1] = th2;
        ps2[2] = 0.0f;

        ps3[0] = 0.0f;
        ps3[1] = th2;
        ps3[2] = -th3;

        //Normal vector to point 1 （Point facing outside）
        norm0[0] = 1.0f;
        // (1, 0, 0) goes with ps0.x = +100, the larger-x face.
        norm0[1] = 0.0f;
        norm0[2] = 0.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //3rd side
        //Point 0
        ps0[0] = -location_y;
        // Only ps0 and norm0 change for side 3; ps1 to ps3 keep side 2's values. Moving this block
        // before side 2 would change its shape. ps0 is (-100, -100, 0).
        ps0[1] = -th2;
        ps0[2] = location_x;


        //Normal vector to point 2 （Point facing outside）
        norm0[0] = -1.0f;
        norm0[1] = 0.0f;
        norm0[2] = 0.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        //4th side
        //Point 0
        ps0[0] = -location_y;
        // Side 4's ps0 is (-100, -100, -200). ps1.x = th1 = 200 carries x to 100, and z = -200
        // matches 0 - th3 from side 1.
        ps0[1] = -th2;
        ps0[2] = location_x-th1;

        ps1[0] = th1;
        ps1[1] = 0.0f;
        ps1[2] = 0.0f;
        //Point on bottom facing
        ps2[0] = 0.0f;
        ps2[1] = th2;
        ps2[2] = 0.0f;

        ps3[0] = th1;
        ps3[1] = th2;
        ps3[2] = 0.0f;
        //Normal vector to point1 (Point facing outside)
        norm0[0] = 0.0f;
        // (0, 0, -1) goes with the face at z = -200.
        norm0[1] = 0.0f;
        norm0[2] = -1.0f;
        surface.rect_vertex(ps0,ps1,ps2,ps3,norm0,cls);
        for(int i=0;i<surface.vtx_n;i++) {
            vtx[vtx_n + i] = surface.vtx_val[i];
            normal[vtx_n + i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;


        //---------- Generate vertex "buffer" ----------
        ByteBuffer bb = ByteBuffer.allocateDirect(vtx.length * 4);
        // Native byte order at 4 bytes per float lets GL read the data directly. Slots past vtx_n
        // go in as zeros.
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        vertex_buffer.put(vtx);
        // put moves the position to the end, so it is rewound for GL to read from the start.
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
     * Initialized before the constructor body runs, which every shape call relies on.
     */
    _surface surface = new _surface();


    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    // method to draw the shape
    public void draw(GL10 gl) {
        // These client states are left enabled after draw returns.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        // The normal array is read with the same indices as the 3-float vertices. The draw count
        // is vtx_n / 3.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);

        // Draw the vertices as triangles
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }


}
