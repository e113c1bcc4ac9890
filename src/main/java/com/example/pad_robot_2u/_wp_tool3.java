/*
 * Builds a mesh once, in the constructor, and draws it with OpenGL ES 1.x: a 70 by 70 by 500 box
 * plus two extra pieces made with 40 segments. Every piece comes from the shared _surface helper,
 * whose latest vtx_n, vtx_val and normal_val are appended to local float arrays at offset vtx_n
 * before the next call. Six rect_vertex calls make the box faces; then a cylinder_vertex call and
 * a circle_vertex call are added. The arrays are copied into native-order direct buffers, which
 * draw binds for one triangle draw call.
 */
package com.example.pad_robot_2u;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _wp_tool3 {

    /**
     * Reused by all eight calls; each result must be copied out before the next call.
     */
    _surface surface = new _surface();

    /**
     * Write offset into the float arrays while building; afterwards it is three times the count
     * handed to glDrawArrays.
     */
    int vtx_n;
    // Буфера за описание на обекта
    private final FloatBuffer vertex_buffer; // Координати на върховете
    private final FloatBuffer normal_buffer; // Вектор нормален към съответната повърхнина

    public _wp_tool3 () {
        // Must hold the output of all eight pieces, or the copy loops throw
        // ArrayIndexOutOfBoundsException.
        float[] vtx_val = new float[GL_CONST.MAX_VERTEX];
        float[] normal_val = new float[GL_CONST.MAX_VERTEX];
        float[] vertex = new float[GL_CONST.VIEW_AXIS];
        float[] color = new float[GL_CONST.COLORS];
        float[] a = new float[GL_CONST.VIEW_AXIS];
        float[] b = new float[GL_CONST.VIEW_AXIS];
        float[] o = new float[GL_CONST.VIEW_AXIS];
        float[] normal = new float[GL_CONST.VIEW_AXIS];

        float d1 = 70;  //X axis
        float d2 = 70;  //Z axis
        float h  = 500; //Y axis

        // d3 is passed to cylinder_vertex and also shifts the circle's centre along Z. r and
        // ring_n = 40 are passed unchanged to both calls.
        float d3 = 80;
        float r  = 35;
        float[] ring_a = {0,250,0};
        float[] ring_normal = {0,-1,0};
        int ring_n = 40;

        // Top face at y = 500, spanning x and z from -35 to 35 with normal +Y; the next block
        // reuses it at y = 0 with normal -Y.
        vtx_n = 0;
        o[0] = - d1 / 2;
        o[1] = h;
        o[2] = d2 / 2;
        a[0] = d1; a[1] =  0; a[2] =  0;
        b[0] = 0; b[1] =  0; b[2] = -d2;
        vertex[0] = d1; vertex[1] = 0; vertex[2] =  -d2;
        normal[0] = 0; normal[1] = 1; normal[2] = 0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i]    = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        o[1] =  0;
        normal[1] =  -1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i]    = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // The four walls rise from y = 0 to 500: first at z = +35 and z = -35 (normals ±Z), then
        // at x = +35 and x = -35 (normals ±X).
        o[0] =  - d1 / 2;
        o[1] =  0;
        o[2] =  d2 / 2;
        a[0] = d1; a[1] = 0; a[2] = 0;
        b[0] = 0; b[1] = h; b[2] = 0;
        vertex[0] = d1; vertex[1] = h; vertex[2] = 0;
        normal[0] = 0; normal[1] = 0; normal[2] = 1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        o[2] =  -d2 / 2;
        normal[0] = 0; normal[1] = 0; normal[2] = -1;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // o[2] uses d1, which equals d2, so the wall starts at z = 35.
        o[0] = d1 / 2;
        o[1] = 0;
        o[2] = d1 / 2;
        a[0] = 0; a[1] =  0; a[2] = -d2;
        b[0] = 0; b[1] = h; b[2] = 0;
        vertex[0] = 0; vertex[1] =  h; vertex[2] = -d2;
        normal[0] = 1; normal[1] = 0; normal[2] = 0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        o[0] =  - d1 / 2;
        normal[0] = -1; normal[1] =  0; normal[2] =  0;
        surface.rect_vertex(o,a,b,vertex,normal,color);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // The first extra piece starts at (0, 250, 0), halfway up the box, over the 0 to 360
        // range.
        surface.cylinder_vertex("w",ring_a,r,0,360,d3,ring_n);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i] = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Moves the centre from (0,250,0) to (0,250,80), using the same d3 given to
        // cylinder_vertex. ring_a is changed in place, so swapping the two calls would shift the
        // cylinder instead.
        ring_a[2] += d3;
        surface.circle_vertex("w",ring_a,r,0,360,ring_normal,ring_n);
        for (int i=0;i<surface.vtx_n;i++) {
            vtx_val[vtx_n+i]    = surface.vtx_val[i];
            normal_val[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;

        // Four bytes per float for the full MAX_VERTEX array, in native order because GL reads the
        // memory directly.
        ByteBuffer bb = ByteBuffer.allocateDirect (vtx_val.length*4);
        bb.order(ByteOrder.nativeOrder());
        vertex_buffer = bb.asFloatBuffer();
        // put leaves the position at the end; the rewind below lets GL start at index 0.
        vertex_buffer.put(vtx_val);
        ((Buffer) vertex_buffer).position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect (normal_val.length*4);
        bb2.order(ByteOrder.nativeOrder());
        normal_buffer = bb2.asFloatBuffer();
        normal_buffer.put(normal_val);
        ((Buffer) normal_buffer).position(0);
    }

    /**
     * Needs a current GL10 context. Binds both buffers (stride 0, three floats per position) and
     * draws vtx_n elements as triangles from index 0.
     */
    public  void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer); // Задаване на масива с координати
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3); // Чертаене
    }

}
