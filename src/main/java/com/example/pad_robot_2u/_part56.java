/*
 * Builds a two-cylinder "Hand-1" mesh with fixed sizes, not taken from ROB_PAR, by using the
 * _surface helper with the "v" option. Each cylinder's vertices and normals are appended at the
 * running offset vtx_n, then copied into direct native-order FloatBuffers. draw binds both buffers
 * and draws vtx_n / 3 vertices as triangles.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part56 {
	
	/**
	 * Reused for both cylinders; its output is copied after each call, before the next.
	 */
	_surface surface = new _surface();
	
	/**
	 * Append offset into vtx_set, and three times the count handed to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * Holds all MAX_VERTEX floats, with position reset to 0 after put so drawing starts at the
	 * first coordinate.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;
	
	public _part56() {
		float vtx_set[] = new float[GL_CONST.MAX_VERTEX];
		float normal_set[] = new float[GL_CONST.MAX_VERTEX];
		float[] center = new float[GL_CONST.VIEW_AXIS];

		
// Hand-1 -------------------------
		center = new float[]{0,0,0};
		// The upper cylinder has radius 50 and a height of -100 from the origin.
		float h_1 =  100;
		float r_1 = 50;
				
		// A segment-count argument of 15 for both calls, lower than the 40 used by the other
		// parts.
		int vertex_n = 15;
		
		// The palm's center, second component -100, equals the upper cylinder's height argument
		// -h_1.
		float[] palm_center = {0,-h_1,0};
		// The palm cylinder is 60 long with radius 40, given as height -60 from palm_center.
		float h_2 =  60;
		float r_2 = 40;
				
				
		vtx_n = 0;
		
		//1 Hand
		//Top Hand------------------------
		surface.cylinder_vertex("v", center, r_1, 0, 360, -h_1, vertex_n);
		// Copies vertices and normals at the same index, so they stay paired.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
				
	   //2d Palm
		surface.cylinder_vertex("v", palm_center, r_2, 0, 360, -(h_2), vertex_n);
		// The palm cylinder is appended right after the upper one, at the offset just advanced.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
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
	 * Enables both client arrays and sets the vertex pointer (3 floats, stride 0) and the normal
	 * pointer before glDrawArrays reads them.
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
