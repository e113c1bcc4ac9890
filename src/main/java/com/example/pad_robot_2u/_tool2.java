/*
 * Builds one fixed tool mesh in the constructor and draws it with OpenGL ES 1.x client arrays. The
 * constructor asks a shared _surface helper for one flat rectangle or one cylinder at a time. It
 * copies each result into local vertex and normal arrays at a running offset, then moves both
 * arrays into direct float buffers. draw only reads those buffers and vtx_n, so it can be called
 * every frame without rebuilding anything.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//ツール形状（四角柱と円柱）の頂点・法線データを作成して描画する
public class _tool2 {
    /**
     * Private and final. Only the constructor fills these buffers, and draw hands them to GL.
     */
    private final FloatBuffer vertex_buffer;
    private final FloatBuffer normal_buffer;
    /**
     * One helper is reused for every piece. Each rect_vertex or cylinder_vertex call replaces its
     * vtx_val, normal_val and vtx_n, so a copy loop follows at once after every call.
     */
    _surface surface = new _surface();
    /**
     * Running total of values appended so far. It is the write offset while building and three times
     * the count passed to glDrawArrays in draw.
     */
    int vtx_n;
    public _tool2() {
        // Both arrays are sized MAX_VERTEX and every piece must fit inside them; a piece that runs
        // past the end throws ArrayIndexOutOfBoundsException. Unused tail slots stay zero and are
        // still copied into the buffers.
        float[] vertex_arr = new float[GL_CONST.MAX_VERTEX];//頂点データ配列
        float[] normal_arr = new float[GL_CONST.MAX_VERTEX];//法線データ配列
        // Only indices 0 to 2 are used, so VIEW_AXIS must be at least 3.
        float[] ori = new float[GL_CONST.VIEW_AXIS];//原点
        float[] edge1 = new float[GL_CONST.VIEW_AXIS];//辺ベクトル1
        float[] edge2 = new float[GL_CONST.VIEW_AXIS];//辺ベクトル2
        float[] edge3 = new float[GL_CONST.VIEW_AXIS];//辺ベクトル3
        float[] normal = new float[GL_CONST.VIEW_AXIS];//法線ベクトル
        float[] color = new float[GL_CONST.COLORS]; //色
        float lx, ly, lz;
        float r, s, t, h;
        int n;
        int i;
        vtx_n = 0;
        //--------ST----------
        float[] pc1 = new float[]{0, 0, 0};//円中心点
        lx = 100;//幅
        ly = 80;//奥行
        lz = 60;//高さ
        n = 20;//円分割数
        //
        ori[0] = 50;
        ori[1] = -140;
        ori[2] = -30;
        //辺ベクトル1
        edge1[0] = 0;
        edge1[1] = 0;
        edge1[2] = lz;
        //辺ベクトル2
        edge2[0] = 0;
        edge2[1] = ly;
        edge2[2] = 0;
        //辺ベクトル3
        edge3[0] = 0;
        edge3[1] = ly;
        edge3[2] = lz;
        //法線ベクトル
        normal[0] = 1;
        normal[1] = 0;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱の作成
        // Appends the piece at the current offset; the same loop follows every call below.
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = 30;
        ori[1] = -140;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = -1;
        normal[1] = 0;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//STの作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -30;
        ori[1] = -140;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = 1;
        normal[1] = 0;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱aフレーム部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -140;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = -1;
        normal[1] = 0;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱aフレーム部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -60;
        ori[2] = -30;
        //辺ベクトル1
        edge1[0] = 0;
        edge1[1] = 0;
        edge1[2] = lz;
        //辺ベクトル2
        edge2[0] = lx;
        edge2[1] = 0;
        edge2[2] = 0;
        //辺ベクトル3
        edge3[0] = lx;
        edge3[1] = 0;
        edge3[2] = lz;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 1;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱bフレーム部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -80;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = -1;
        normal[2] = 0;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱bフレーム部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = 30;
        ori[1] = -140;
        ori[2] = 30;
        //辺ベクトル1
        edge1[0] = lx/5;
        edge1[1] = 0;
        edge1[2] = 0;
        //辺ベクトル2
        edge2[0] = 0;
        edge2[1] = ly;
        edge2[2] = 0;
        //辺ベクトル3
        edge3[0] = lx/5;
        edge3[1] = ly;
        edge3[2] = 0;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = 1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱cフレーム部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -140;
        ori[2] = 30;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = 1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱c部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -140;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = -1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱裏c部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = 30;
        ori[1] = -140;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = -1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱裏c部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -80;
        ori[2] = 30;
        //辺ベクトル1
        edge1[0] = lx;
        edge1[1] = 0;
        edge1[2] = 0;
        //辺ベクトル2
        edge2[0] = 0;
        edge2[1] = 20;
        edge2[2] = 0;
        //辺ベクトル3
        edge3[0] = lx;
        edge3[1] = 20;
        edge3[2] = 0;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = 1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱c部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //原点
        ori[0] = -50;
        ori[1] = -80;
        ori[2] = -30;
        //法線ベクトル
        normal[0] = 0;
        normal[1] = 0;
        normal[2] = -1;
        surface.rect_vertex(ori, edge1, edge2, edge3, normal, color);//ST四角柱裏c部の作成
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //円中心点
        pc1[0] = 0;
        pc1[1] = 0;
        pc1[2] = 0;
        // s 0 to t 360 sweeps a full circle in n = 20 segments. This cylinder has radius 20, and
        // its height -h = -60 is passed with that sign to cylinder_vertex.
        lz = 60;//system底高さ
        r = 20;//半径
        s = 0;//開始角度
        t = 360;//終了角度
        h = lz;//高さ
        n = 20;//円分割数
        surface.cylinder_vertex("v", pc1, r, s, t, -h, n);//system
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        // Second cylinder at (0, -140, 0), radius 10, height lz*2 = 120. "v" and "w" are passed
        // unchanged to cylinder_vertex.
        pc1 = new float[]{0, -140, 0};//円中心点
        r = 10;//半径
        h = lz*2;//高さ
        surface.cylinder_vertex("w", pc1, r, s, t, h, n);//system
        for(i=0; i< surface.vtx_n; i++){
            vertex_arr[vtx_n+i] = surface.vtx_val[i];
            normal_arr[vtx_n+i] = surface.normal_val[i];
        }
        vtx_n += surface.vtx_n;
        //バッファクラスを使って、byte配列を頂点データ用配列用に変換。
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertex_arr.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertex_buffer = vbb.asFloatBuffer();
        vertex_buffer.put(vertex_arr);
        // After put the position sits at the end, so rewind it for GL to read from the first
        // value.
        vertex_buffer.position(0);
        //バッファクラスを使って、byte配列を法線データ用配列用に変換。
        ByteBuffer nbb = ByteBuffer.allocateDirect(normal_arr.length * 4);
        nbb.order(ByteOrder.nativeOrder());
        normal_buffer = nbb.asFloatBuffer();
        normal_buffer.put(normal_arr);
        normal_buffer.position(0);
    }
    // 描画
    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);//点接続許可
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);//法線許可
        // Size 3 with stride 0 means tightly packed x, y, z triples; glNormalPointer always reads
        // three components per normal.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);//属性セット。
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);//法線データ
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);//描画
    }
}
