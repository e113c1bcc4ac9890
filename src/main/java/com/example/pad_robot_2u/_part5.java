/*
 * Builds a robot segment from three cylinders and three flat discs along the "w" option of the
 * _surface helper. The pieces are appended in order at the running offset vtx_n, then copied into
 * direct native-order FloatBuffers. The center and normal arrays are mutated between the disc
 * calls, and each disc takes whatever values the earlier steps left in them. draw binds both
 * buffers and draws vtx_n entries as triangles.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part5 {
	
	/**
	 * Reused for all six pieces, with each one's output copied out before the next call.
	 */
	_surface surface = new _surface();
	
	/**
	 * Append offset into vtx_set, and three times the count that draw passes to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * The buffer is sized for all MAX_VERTEX floats, and its position is reset to 0 after put so
	 * GL reads from the first coordinate.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;

	public _part5() {
		// Six pieces share MAX_VERTEX slots; if their combined output goes past that, a copy loop
		// throws ArrayIndexOutOfBoundsException.
		float vtx_set[] = new float[GL_CONST.MAX_VERTEX];
		float normal_set[] = new float[GL_CONST.MAX_VERTEX];
		float[] center = new float[GL_CONST.VIEW_AXIS];
		float[] normal = new float[GL_CONST.VIEW_AXIS];
		
		
		
		//Part 5
		float h0 = ROB_PAR.L5-70;
		// center is the origin for the three cylinders and is changed only for the discs after
		// them.
		center = new float[]{0,0,0};
		float r0 = ROB_PAR.D4/2;
				
		// The first cylinder is 70 shorter than this one: if L5 were 250, h0 is 180 with radius
		// D4/2, while the third cylinder is 250 with radius D5/2.
		float h1 = ROB_PAR.L5;
		float r1 = ROB_PAR.D5/2;
		
		
		int som_n = 40;
		
		vtx_n = 0;
		
		//1 Cylinder
		//Top O------------------------
		surface.cylinder_vertex("w", center, r0, 0, 360, h0, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
			
	   //2d Cylinder
		surface.cylinder_vertex("w", center, r0, 0, 360, -(r1+20), som_n);
		// The second cylinder reverses direction with a height of -(r1+20); with r1 = 30 that
		// gives -50.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
			
			
		//Cylinder------------------------
		surface.cylinder_vertex("w", center, r1, 0, 360, h1, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
			
		//Top Circle - planar------------------------
		normal[0] = 0;
		// normal becomes (0, 0, 1); normal[0] is set on the line just before.
		normal[1] = 0;
		normal[2] = 1;
		// The top disc sits at h1 with radius r1, matching the third cylinder's height and radius.
		center[2] = h1;
		surface.circle_vertex("w", center, r1, 0, 360, normal, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		//Mid Circle - planar------------------------
		center[2] = h0;
		// The mid disc reuses the (0, 0, 1) normal left from the top disc and moves to h0 with
		// radius r0, the first cylinder's end and radius.
		surface.circle_vertex("w", center, r0, 0, 360, normal, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		//Bottom Circle - planar------------------------
		normal[2] = -1;
		// Only normal[2] is flipped to -1, and the first two components stay 0. The disc then
		// moves to -r1-20, the second cylinder's height argument.
		center[2] = -r1-20;
		surface.circle_vertex("w", center, r0, 0, 360, normal, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
				
		
		//Part 5----------------------
			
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
	 * Binds the vertex buffer (3 floats per vertex, stride 0) and the normal buffer, then draws
	 * triangles from index 0 for vtx_n entries.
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
