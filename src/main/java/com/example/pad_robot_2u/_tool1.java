/*
 * Builds a fixed mesh for tool 1 in the constructor and draws it on demand. The shape is a U: a
 * bridge across x -50..50 and y -80..-60, with two 20-wide legs running from y -140 to -60 at x
 * -50..-30 and 30..50. Every part spans z -30..30, and a cylinder of radius 20 sits at the origin.
 * Each face comes from one _surface call whose output is appended to local arrays, which are then
 * copied into the direct buffers that draw binds.
 */
package com.example.pad_robot_2u;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// класс модели инструмента 1
public class _tool1 {
	/**
	 * One surface object is reused for every face, and its results are read right after each call,
	 * before the next call.
	 */
	_surface surface;                         // класс поверхность
	
	/**
	 * Running count of entries appended so far. It is the write offset into vtx_val and three
	 * times the count passed to glDrawArrays.
	 */
	int vtx_n;                                // количество вершин общее

    private final FloatBuffer vertex_buffer;    
    private final FloatBuffer normal_buffer;

	public _tool1() {
        // Scratch arrays sized MAX_VERTEX. The total appended by all faces and the cylinder must
        // fit, or the copy loops throw ArrayIndexOutOfBoundsException.
        float[] vtx_val = new float[GL_CONST.MAX_VERTEX];     // массив координат вершин
        float[] normal_val = new float[GL_CONST.MAX_VERTEX];  // массив компонент нормалей
        
        surface = new _surface();
    	// Face inputs are reused across calls, so any field a face does not reset keeps the
    	// previous face's value. In every call the sZ span equals sX plus sY.
    	float [] rect_origin = new float [GL_CONST.VIEW_AXIS];
        float [] rect_sX = new float [GL_CONST.VIEW_AXIS];
        float [] rect_sY = new float [GL_CONST.VIEW_AXIS];
        float [] rect_sZ = new float [GL_CONST.VIEW_AXIS];
        float [] rect_nX = new float [GL_CONST.VIEW_AXIS];
        float [] rect_color = new float [GL_CONST.COLORS];
        float    circle_r, circle_a0, circle_a1, circle_len;
        int circle_sN;
     
        // размеры граней
        float hv0, hu0, hu1, hw0;
        // hv0 is the leg height (y -140 to -60 is 80), hu0 the full width across x, hu1 the leg
        // thickness and hw0 the depth across z (-30 to 30).
        hv0 = 80.0f;
        hu0 = 100.0f;
        hu1 = 20.0f;
        hw0 = 60.0f;
        
        float hv5, hu5;
        // hu5 and hv5 size the bridge front and back faces: 100 across x and 20 in y, from -80 to
        // -60.
        hv5 = 20.0f; hu5=100.0f;
        
        // параметры цилиндра
        float [] circle_origin = {0.0f, 0.0f, 0.0f};
        circle_r = 20.0f;
        circle_a0 = 0.0f;
        circle_a1 = 360.0f;
        circle_len = -60.0f;
        circle_sN = 20;      
       
    	vtx_n = 0;
       
        // грань, нормаль +X
        rect_origin[0] = 50.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        // Outer face of the right leg at x 50, spanning z from -30 by 60 and y from -140 by 80.
        rect_sX[0] = 0.0f; rect_sX[1] = 0.0f; rect_sX[2] = hw0;
        rect_sY[0] = 0.0f; rect_sY[1] = hv0; rect_sY[2] = 0.0f;
        rect_sZ[0] = 0.0f; rect_sZ[1] = hv0; rect_sZ[2] = hw0;
        rect_nX[0] = 1.0f; rect_nX[1] = 0.0f; rect_nX[2] = 0.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        // Append pattern used after every face: copy the fresh surface output at offset vtx_n,
        // then advance vtx_n by the same count so the next face lands right after it.
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        // грань, нормаль -X
        rect_origin[0] = 30.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        // Inner face of the right leg at x 30. It reuses the spans above, and only the origin and
        // normal change, so the leg is 20 thick.
        rect_nX[0] = -1.0f; rect_nX[1] = 0.0f; rect_nX[2] = 0.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        
        // грань, нормаль +X
        rect_origin[0] = -30.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        // Inner face of the left leg at x -30, with normal +X facing the gap between the legs.
        rect_nX[0] = 1.0f; rect_nX[1] = 0.0f; rect_nX[2] = 0.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        // грань, нормаль -X
        rect_origin[0] = -50.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        // Outer face of the left leg at x -50.
        rect_nX[0] = -1.0f; rect_nX[1] = 0.0f; rect_nX[2] = 0.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        
        // грань, нормаль +Y
        rect_origin[0] = -50.0f; rect_origin[1] = -60.0f; rect_origin[2] = -30.0f; // origin
        // Top of the bridge at y -60, now spanning 100 across x from -50.
        rect_sX[0] = 0.0f; rect_sX[1] = 0.0f; rect_sX[2] = hw0;
        rect_sY[0] = hu0; rect_sY[1] = 0.0f; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu0; rect_sZ[1] = 0.0f; rect_sZ[2] = hw0;
        rect_nX[0] = 0.0f; rect_nX[1] = 1.0f; rect_nX[2] = 0.0f; // нормаль к плоскости
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        // грань, нормаль -Y
        rect_origin[0] = -50.0f; rect_origin[1] = -80.0f; rect_origin[2] = -30.0f; // origin
        rect_sX[0] = 0.0f; rect_sX[1] = 0.0f; rect_sX[2] = hw0;
        rect_sY[0] = hu0; rect_sY[1] = 0.0f; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu0; rect_sZ[1] = 0.0f; rect_sZ[2] = hw0;
        rect_nX[0] = 0.0f; rect_nX[1] = -1.0f; rect_nX[2] = 0.0f; // нормаль к плоскости
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        
        // нижняя грань
        rect_origin[0] = -50.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        // Foot of the left leg at y -140: x -50..-30 across hu1 and z across hw0.
        rect_sX[0] = 0.0f; rect_sX[1] = 0.0f; rect_sX[2] = hw0;
        rect_sY[0] = hu1; rect_sY[1] = 0.0f; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu1; rect_sZ[1] = 0.0f; rect_sZ[2] = hw0;
        rect_nX[0] = 0.0f; rect_nX[1] = -1.0f; rect_nX[2] = 0.0f; // нормаль к плоскости     
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        // нижняя грань
        rect_origin[0] = 50.0f - hu1; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        rect_sX[0] = 0.0f; rect_sX[1] = 0.0f; rect_sX[2] = hw0;
        rect_sY[0] = hu1; rect_sY[1] = 0.0f; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu1; rect_sZ[1] = 0.0f; rect_sZ[2] = hw0;
        rect_nX[0] = 0.0f; rect_nX[1] = -1.0f; rect_nX[2] = 0.0f; // нормаль к плоскости     
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        
        // нижний срез
        rect_origin[0] = -50.0f; rect_origin[1] = -80.0f; rect_origin[2] = -30.0f; // origin
        rect_nX[0] = 0.0f; rect_nX[1] = -1.0f; rect_nX[2] = 0.0f; // нормаль к плоскости
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
              
        // ============== боковина, нормаль +Z
        rect_origin[0] = 30.0f; rect_origin[1] = -140.0f; rect_origin[2] = 30.0f; // origin
        rect_sX[0] = hu1; rect_sX[1] = 0.0f; rect_sX[2] = 0.0f;
        rect_sY[0] = 0.0f; rect_sY[1] = hv0; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu1; rect_sZ[1] = hv0; rect_sZ[2] =  0.0f;
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = 1.0f; // нормаль к плоскости 
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;       
        
        // ============== боковина, нормаль +Z
        rect_origin[0] =-50.0f; rect_origin[1] = -140.0f; rect_origin[2] = 30.0f; // origin
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = 1.0f; // нормаль к плоскости 
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;       
        // ============== боковина, нормаль -Z
        rect_origin[0] = -50.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = -1.0f; // нормаль к плоскости 
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;        
        // ============== боковина, нормаль -Z
        rect_origin[0] = 30.0f; rect_origin[1] = -140.0f; rect_origin[2] = -30.0f; // origin
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = -1.0f; // нормаль к плоскости 
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;

        // верхний срез
        rect_origin[0] = -50.0f; rect_origin[1] = -80.0f; rect_origin[2] = 30.0f; // origin
        rect_sX[0] = hu5; rect_sX[1] = 0.0f; rect_sX[2] = 0.0f;
        rect_sY[0] = 0.0f; rect_sY[1] = hv5; rect_sY[2] = 0.0f;
        rect_sZ[0] = hu5; rect_sZ[1] = hv5; rect_sZ[2] = 0.0f;
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = 1.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        // нижний срез
        rect_origin[0] = -50.0f; rect_origin[1] = -80.0f; rect_origin[2] = -30.0f; // origin
        rect_nX[0] = 0.0f; rect_nX[1] = 0.0f; rect_nX[2] = -1.0f; // нормаль к плоскости    
        surface.rect_vertex(rect_origin, rect_sX, rect_sY, rect_sZ, rect_nX, rect_color);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;

        // цилиндр
        surface.cylinder_vertex("v",circle_origin,circle_r,circle_a0,circle_a1,circle_len,circle_sN);
        for (int i = 0; i<surface.vtx_n; i++)
        {
        	vtx_val [vtx_n + i] = surface.vtx_val[i];
        	normal_val [vtx_n + i] = surface.normal_val[i];
    	}
        vtx_n+=surface.vtx_n;
        
        // создание буфера для вершин       
        final ByteBuffer vbb = ByteBuffer.allocateDirect(vtx_val.length * 4 );
        vbb.order(ByteOrder.nativeOrder());  // used in Buffer 
        vertex_buffer = vbb.asFloatBuffer(); // create & put values
        // put moves the position to the end, so it is reset to 0 next, because GL reads from the
        // current position.
        vertex_buffer.put(vtx_val);
        ((Buffer) vertex_buffer).position(0);           // to position 0 of Buffer
        
        // создание буфера для нормалей
        final ByteBuffer nbb = ByteBuffer.allocateDirect(normal_val.length * 4 );
        nbb.order(ByteOrder.nativeOrder());  // used in Buffer 
        normal_buffer = nbb.asFloatBuffer(); // create & put values
        normal_buffer.put(normal_val);
        ((Buffer) normal_buffer).position(0);           // to position 0 of Buffer
        
	}

    /**
     * Binds the prebuilt buffers and draws vtx_n vertices as triangles, three coordinates per
     * vertex. The client states stay enabled afterwards.
     */
    public void draw(GL10 gl) {     
         gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertexBuffer and normalBuffer 
         gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);	
         gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);       // vertices array ( 3 - coordinates per vertex)
         gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
         gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);            // count of vertices
    }


}
