/*
 * Builds a closed box mesh once, in the constructor, and draws it with OpenGL ES 1.x. The box is
 * 70 wide on X and Z and ROB_PAR.wp_tool2_len tall on Y. Each of the six faces comes from the
 * shared _surface helper, given an origin o, two edge vectors a and b and their sum vertex. Each
 * face's output is appended to local float arrays, which are then copied into native-order direct
 * buffers that draw binds for a single triangle draw call.
 */
package com.example.pad_robot_2u;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _wp_tool2 {

    /**
     * Reused for every face. Its vtx_n, vtx_val and normal_val are read back right after each call
     * and copied out before the next call.
     */
    _surface surface = new _surface();

    /**
     * Running write offset into vtx_val and normal_val during construction; afterwards it is three
     * times the count passed to glDrawArrays.
     */
    int vtx_n;
    // Буфера за описание на обекта
    private final FloatBuffer vertex_buffer; // Координати на върховете
    private final FloatBuffer normal_buffer; // Вектор нормален към съответната повърхнина

    public _wp_tool2 () {
        // Sized to GL_CONST.MAX_VERTEX, which must hold the output of all six faces, or the copy
        // loops throw ArrayIndexOutOfBoundsException.
        float[] vtx_val = new float[GL_CONST.MAX_VERTEX];
        float[] normal_val = new float[GL_CONST.MAX_VERTEX];
        float[] vertex = new float[GL_CONST.VIEW_AXIS];
        float[] color = new float[GL_CONST.COLORS];
        float[] a = new float[GL_CONST.VIEW_AXIS];
        float[] b = new float[GL_CONST.VIEW_AXIS];
        float[] o = new float[GL_CONST.VIEW_AXIS];
        float[] normal = new float[GL_CONST.VIEW_AXIS];

        float d1 = 70;
        float d2 = 70;
        float h  = ROB_PAR.wp_tool2_len;

        vtx_n = 0;
        // Top face: origin (-35, h, 35) with edges +70 on X and -70 on Z spans x -35..35 and z
        // 35..-35 at height h, normal +Y.
        o[0] = - d1 / 2;
        o[1] =   h;
        o[2] = d2 / 2;
        a[0] =  d1;
        a[1] =  0;
        a[2] =  0;
        b[0] =  0;
        b[1] =  0;
        b[2] =  -d2;
        vertex[0] =  d1;
        vertex[1] =  0;
        vertex[2] =  -d2;
        normal[0] =  0;
        normal[1] =  1;
        normal[2] =  0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Only y and the normal change, so the same square at y = 0 with normal -Y forms the
        // bottom.
        o[1] =  0;
        normal[1] =  -1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i]    = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // The walls use b = (0, h, 0), so they rise from y = 0 to y = h; this one sits at z = +35
        // and faces +Z.
        o[0] =  - d1 / 2;
        o[1] =  0;
        o[2] =  d2 / 2;
        a[0] =  d1;
        a[1] =  0;
        a[2] =  0;
        b[0] =  0;
        b[1] =  h;
        b[2] =  0;
        vertex[0] =  d1;
        vertex[1] =  h;
        vertex[2] =  0;
        normal[0] =  0;
        normal[1] =  0;
        normal[2] =  1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Moving the origin to z = -35 and flipping the normal gives the opposite wall.
        o[2] =  -d2 / 2;
        normal[0] =  0;
        normal[1] =  0;
        normal[2] =  -1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Edges (0,0,-70) and (0,h,0) from x = +35 give the wall facing +X; d1 equals d2, so o[2]
        // = d1/2 is z = 35.
        o[0] =  d1 / 2;
        o[1] =  0;
        o[2] =  d1 / 2;
        a[0] =  0;
        a[1] =  0;
        a[2] =  -d2;
        b[0] =  0;
        b[1] =  h;
        b[2] =  0;
        vertex[0] =  0;
        vertex[1] =  h;
        vertex[2] =  -d2;
        normal[0] =  1;
        normal[1] =  0;
        normal[2] =  0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // The same wall moved to x = -35 with normal -X closes the box.
        o[0] =  - d1 / 2;
        normal[0] =  -1;
        normal[1] =  0;
        normal[2] =  0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Four bytes per float, covering the whole MAX_VERTEX array rather than only vtx_n
        // entries; native byte order is needed because GL reads this memory directly.
        ByteBuffer bb = ByteBuffer.allocateDirect (vtx_val.length*4);
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        // put leaves the position at the end; the rewind below makes GL read from index 0.
        vertex_buffer.put(vtx_val);
        ((Buffer) vertex_buffer).position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect (normal_val.length*4);
        bb2.order(ByteOrder.nativeOrder());
        normal_buffer = bb2.asFloatBuffer();
        normal_buffer.put(normal_val);
        ((Buffer) normal_buffer).position(0);


    }

    /**
     * Must run with the GL10 context current. Binds both buffers as tightly packed arrays (stride
     * 0, three floats per position) and draws vtx_n elements as triangles from index 0.
     */
    public  void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer); // Задаване на масива с координати
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3); // Чертаене
    }

}
