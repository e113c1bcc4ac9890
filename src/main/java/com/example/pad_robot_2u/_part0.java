/*
 * Builds a mesh once in the constructor: a cylinder of diameter D0 and length L0 along w from the
 * origin, with a ball at its far end. The shapes are then copied into direct float buffers that
 * draw hands to OpenGL ES on each frame. The surface helper fills vtx_val and normal_val for one
 * shape at a time, and each shape is appended after the previous one at offset vtx_n.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part0{

    _surface surface = new _surface();
    /**
     * Number of floats written so far to the vertex and normal arrays; draw passes a third of it,
     * the vertex count, to glDrawArrays.
     */
    int vtx_n;
    // Our vertex buffer.
    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    //-----------------------------------------------------------------
    //-----------------------------------------------------------------

    public _part0(){
        // Holds every shape back to back; the total written must stay within GL_CONST.MAX_VERTEX,
        // or the copy loops throw ArrayIndexOutOfBoundsException.
        float[] tmp_val = new float[GL_CONST.MAX_VERTEX];
        // 三角形三个顶点坐标
        float[] n_tmp = new float[GL_CONST.MAX_VERTEX];
        // 顶点法线



        int n_slice = 40;

        float L;
        float[] p0c=new float[3];
        float[] p00c=new float[3];
        float D0;


        L = ROB_PAR.L0;

        D0 = ROB_PAR.D0;
        p0c[0] = 0;
        p0c[1] = 0;
        p0c[2] = 0;


        p00c[0] = 0;
        p00c[1] = 0;
        p00c[2] = 0;
        //---------------------------------------------
        vtx_n=0;

        surface.cylinder_vertex("w", p0c, D0 / 2, 0, 360, L, n_slice);

        // surface refills its arrays on every shape call, so each shape must be copied out before
        // the next call.
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;
        //---------------------------------------------------------------

        p0c[2] = L;
        // p0c was moved to z = L just above, so the ball sits on the far end of the cylinder.
        surface.ball_vertex(p0c,D0/2,1,20,10);
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;

        //======================================================================= ====================
        // 给顶点分配一个本地的deByteBuffer：float为4个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(tmp_val.length * 4);
        // 使用设备的本机字节顺序
        vbb.order(ByteOrder.nativeOrder());
        // 从ByteBuffer创建一个浮点缓冲区
        vertex_buffer = vbb.asFloatBuffer();
        vertex_buffer.put(tmp_val);// 为顶点添加坐标
        // put leaves the position at the end of the data, so it is rewound to 0 for GL to read
        // from the first float; the buffers are sized for the whole array, not for vtx_n.
        vertex_buffer.position(0); // 设置要为第一个位置的缓冲区读取
        ByteBuffer nbb2 = ByteBuffer.allocateDirect(n_tmp.length * 4);
        nbb2.order(ByteOrder.nativeOrder());  // 使用设备的本机字节顺序
        normal_buffer = nbb2.asFloatBuffer();
        normal_buffer.put(n_tmp);// 为顶点添加法线
        normal_buffer.position(0); // 设置要为第一个位置的缓冲区阅读



    }

    //----------------------------------------------------------------------
    public void draw(GL10 gl2) {
        // Called for each frame; both client arrays must be enabled and pointed at these buffers
        // before glDrawArrays reads them.
        gl2.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl2.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl2.glVertexPointer(3,GL10.GL_FLOAT, 0, vertex_buffer);
        gl2.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        gl2.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3); // 绘制三角形
    }
}
