/*
 * Builds a two-cylinder robot segment mesh once, in the constructor, using the _surface helper. It
 * copies each cylinder's vertices and normals into local arrays at the shared offset vtx_n, then
 * moves those arrays into direct native-order FloatBuffers. draw binds both buffers and draws
 * vtx_n entries as triangles, so the geometry stays fixed after construction.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part3 {
	
/**
 * Reused for both cylinders; its vtx_val, normal_val and vtx_n are read right after each call,
 * before the next one.
 */
_surface surface = new _surface();
	
	/**
	 * Append offset into vtx_set, and three times the count handed to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * The buffer covers all MAX_VERTEX floats, and position is reset to 0 after put so drawing
	 * starts at the first coordinate.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;

	public _part3() {
		// If the two cylinders together write more than MAX_VERTEX floats, the copy loops throw
		// ArrayIndexOutOfBoundsException.
		float vtx_set[] = new float[GL_CONST.MAX_VERTEX];
		float normal_set[] = new float[GL_CONST.MAX_VERTEX];
		float[] center = new float[GL_CONST.VIEW_AXIS];
		
		
		
		//Part 3//---------------------------
		float h0 = ROB_PAR.L3-50;
		// The base center is the origin for both cylinders.
		center = new float[]{0,0,0};
		float r0 = ROB_PAR.D2/2;
				
		// The inner cylinder is 50 shorter than this one: if L3 were 200, h0 is 150 with radius
		// D2/2, and this one is 200 with radius D3/2.
		float h1 = ROB_PAR.L3;
		float r1 = ROB_PAR.D3/2;
		
		
		int som_n = 40;
		
		vtx_n = 0;
		
		//1 Cylinder
		//Top O------------------------
		surface.cylinder_vertex("u", center, r0, 0, 360, -h0, som_n);
		// Copies the helper's output at the current offset, with vertex and normal sharing an
		// index.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
			
	    //Second cylinder for base-----------------
			center[0] = 0;
			// center[0] is still 0 here, so both cylinders share the same base center.
			surface.cylinder_vertex("u", center, r1, 0, 360, -h1, som_n);
			for (int i =0; i<surface.vtx_n; i++){
				vtx_set[vtx_n+i] = surface.vtx_val[i];
				normal_set[vtx_n+i] = surface.normal_val[i];
			}
			vtx_n += surface.vtx_n;
					
			
		//Part 3----------------------
			
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(
				// (number of coordinate values * 4 bytes per float)
			vtx_set.length * 4);
			// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());
			
			// create a floating point buffer from the ByteBuffer
		vertex_buffer = bb.asFloatBuffer();
			// add the coordinates to the FloatBuffer
		vertex_buffer.put(vtx_set);
			// set the buffer to read the first coordinate
		vertex_buffer.position(0);		
		
		// (# of coordinate values * 4 bytes per float)
		bb = ByteBuffer.allocateDirect(normal_set.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());
		// create a floating point buffer from the ByteBuffer
		normal_buffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		normal_buffer.put(normal_set);
		// set the buffer to read the first coordinate
		normal_buffer.position(0);
			
	}
	
	/**
	 * Binds the vertex buffer as 3 floats per vertex, tightly packed since the stride is 0, and
	 * the matching normal buffer. Both pointers must be set before glDrawArrays reads them.
	 */
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
				
		// Point to our normal buffer
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer); 
		
		// Draw the vertices as triangles
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
	}
}
