/*
 * Builds a second mesh in the constructor from ROB_PAR sizes. Two coaxial cylinders run along u
 * from the origin, with diameters D0 and D1 and lengths given as -(LD - 50) and -LD. A disk closes
 * the D0 cylinder at its end. A cylinder of diameter D1 and length L1 runs along w from (-LD, 0,
 * 0), with a ball at each end. Each shape is generated in the shared surface helper and appended
 * at offset vtx_n, then both arrays are copied into native-order direct buffers that draw passes
 * to OpenGL ES.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part1{

    _surface surface = new _surface();// 曲面 parent
    int vtx_n;
    // Our vertex buffer.
    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;

    //-----------------------------------------------------------------
    public _part1(){
        float[] tmp_val = new float[GL_CONST.MAX_VERTEX];
        // 三角形三个顶点坐标
        float[] n_tmp = new float[GL_CONST.MAX_VERTEX];
        // 顶点法线

        float[] n_p0 = new float[GL_CONST.VIEW_AXIS];
        // normal of the end cap



        float wb, Ld, D0, D1, L1;
        float[] p0c = new float[3];
        float[] p1c = new float[3];
        int n_slice = 40;

        //------------------------------------------------------------------

        wb = ROB_PAR.LD - 50;

        p0c[0] = 0;
        p0c[1] = 0;
        p0c[2] = 0;

        D0 = ROB_PAR.D0;

        D1 =  ROB_PAR.D1;

        Ld = ROB_PAR.LD;
        L1 = ROB_PAR.L1;


        p1c[0] = -ROB_PAR.LD;  //p1 x
        p1c[1] = 0;  //p1 y
        p1c[2] = 0;  //p1 z 0

        vtx_n=0;

        // wb is LD - 50, so with LD = 200 this D0 cylinder is given -150 while the D1 cylinder
        // below is given -200.
        surface.cylinder_vertex("u", p0c, D0 / 2, 0, 360, -wb, n_slice);

        // Appends this shape's floats after those already stored; each later shape repeats this
        // copy because surface refills its arrays on every call.
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;

        surface.cylinder_vertex("u", p0c, D1 / 2, 0, 360, -Ld, n_slice);
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;

        // Starts at p1c, where x is -LD, the same value as the D1 cylinder's length along u.
        surface.cylinder_vertex("w", p1c, D1 / 2, 0, 360, L1, n_slice);

        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;
      //
      //
        n_p0[0] = -1;
        n_p0[1] = 0;
        n_p0[2] = 0;  //0

        // The disk is centred at x = -wb, the end value of the D0 cylinder's length, and n_p0
        // makes it face -x.
        p0c[0] = p0c[0]-wb;

        surface.circle_vertex("u", p0c, D0 / 2, 0, 360, n_p0 ,n_slice);
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;
      //
      //
        surface.ball_vertex(p1c,D1/2,-1,20,10);
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;
      //
      //
        p1c[2] = L1;
        // p1c[2] is set to L1 only after the first ball is built, so the two balls sit at z = 0
        // and z = L1 of the w cylinder, with sign -1 for the lower one and 1 for the upper one.
        surface.ball_vertex(p1c,D1/2,1,20,10);
        for (int i = 0; i < surface.vtx_n; i ++) {tmp_val[vtx_n + i] = surface.vtx_val[i]; n_tmp[vtx_n + i] = surface.normal_val[i];}
        vtx_n += surface.vtx_n;
      //
      //
      //======================================================================= ====================
        // 给顶点分配一个本地的deByteBuffer：float为4个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(tmp_val.length * 4);
        // 使用设备的本机字节顺序
        vbb.order(ByteOrder.nativeOrder());
        // 从ByteBuffer创建一个浮点缓冲区
        vertex_buffer = vbb.asFloatBuffer();
        vertex_buffer.put(tmp_val);// 为顶点添加坐标
        // Rewinds after put so GL reads from the first float; the later calls to draw depend on
        // this position.
        vertex_buffer.position(0); // 设置要为第一个位置的缓冲区读取
        ByteBuffer nbb2 = ByteBuffer.allocateDirect(n_tmp.length * 4);
        nbb2.order(ByteOrder.nativeOrder());  // 使用设备的本机字节顺序
        normal_buffer = nbb2.asFloatBuffer();
        normal_buffer.put(n_tmp);// 为顶点添加法线
        normal_buffer.position(0); // 设置要为第一个位置的缓冲区阅读

    }

    //-----------------------------------------------

    public void draw(GL10 gl2) {
        // Same drawing path as part0: enable both client arrays, point them at these buffers, then
        // draw vtx_n / 3 vertices.
        gl2.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl2.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl2.glVertexPointer(3,GL10.GL_FLOAT, 0, vertex_buffer);
        gl2.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        gl2.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3); // 绘制三角形
    }
}
