/*
 * Builds the mesh for tool 0 once, in the constructor: a full 0 to 360 degree cylinder of radius
 * 10 and length ROB_PAR.tool_0_lz, taken from _surface and copied into direct float buffers. draw
 * only binds those buffers and issues one triangle draw. The length is read once at construction,
 * so the shape does not follow later changes to tool_0_lz.
 */
package com.example.pad_robot_2u;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// класс модели инструмента 0
public class _tool0 {
	_surface surface;                         // класс поверхность	
	int vtx_n;                 // количество вершин общее

    private final FloatBuffer vertex_buffer;    
    private final FloatBuffer normal_buffer;

	public _tool0() {
        float[] vtx_val = new float[GL_CONST.MAX_VERTEX];     // массив координат вершин
        float[] normal_val = new float[GL_CONST.MAX_VERTEX];  // массив компонент нормалей
        int i;
        surface = new _surface();
        
        
        float [] flange_org = {0.0f, 0.0f, 0.0f}; // origin
        
        float    flange_len = ROB_PAR.tool_0_lz;
        float    flange_r = 10.0f;
     	int v_num = 10;                         // количество разбиений         
	
     	vtx_n = 0;
    surface.cylinder_vertex("w",flange_org,flange_r,0.0f,360.0f,flange_len,v_num);
    // Surface output is appended at offset vtx_n, which is 0 here. vtx_n then grows by the same
    // count, and that count is later used as the draw count.
    for (i = 0; i<surface.vtx_n; i++)
     {
     	vtx_val [vtx_n + i] = surface.vtx_val[i];
     	normal_val [vtx_n + i] = surface.normal_val[i];
 	}
     vtx_n+=surface.vtx_n;

       
        // создание буфера для вершин       
        final ByteBuffer vbb = ByteBuffer.allocateDirect(vtx_val.length * 4 );
        vbb.order(ByteOrder.nativeOrder());  // used in Buffer 
        vertex_buffer = vbb.asFloatBuffer(); // create & put values
        vertex_buffer.put(vtx_val);
        ((Buffer) vertex_buffer).position(0);           // to position 0 of Buffer
        
        // создание буфера для нормалей
        final ByteBuffer nbb = ByteBuffer.allocateDirect(normal_val.length * 4 );
        nbb.order(ByteOrder.nativeOrder());  // used in Buffer 
        normal_buffer = nbb.asFloatBuffer(); // create & put values
        // put advances the position to the end, so the position is reset to 0 right after, because
        // GL reads from the current position.
        normal_buffer.put(normal_val);
        ((Buffer) normal_buffer).position(0);           // to position 0 of Buffer
        
	}

    /**
     * Client states are enabled and left on. The pointers are set on every call, so the draw does
     * not depend on what was bound before.
     */
    public void draw(GL10 gl) {     

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertexBuffer, normalBuffer 
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);       // vertices array ( 3 - coordinates per vertex)
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);          // normals array

        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);            // count of vertices
        
    }

}
