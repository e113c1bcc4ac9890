/*
 * Builds a robot segment from three cylinders and two flat discs, all along the "v" option of the
 * _surface helper. Each piece's vertices and normals are appended at the running offset vtx_n, and
 * the result is copied into direct native-order FloatBuffers. The shared center and normal arrays
 * are changed between the disc calls, so the order of the steps sets where each disc lands. draw
 * binds both buffers and draws vtx_n entries as triangles.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part4 {
	
	/**
	 * Reused for all five pieces; its output fields are copied after each call, before the next.
	 */
	_surface surface = new _surface();
	
	/**
	 * Append offset into vtx_set, and three times the count passed to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * The buffer holds all MAX_VERTEX floats; resetting position to 0 after put makes GL read from
	 * the first coordinate.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;

	public _part4() {
		// Five pieces share MAX_VERTEX slots; going past that throws
		// ArrayIndexOutOfBoundsException in a copy loop.
		float vtx_set[] = new float[GL_CONST.MAX_VERTEX];
		float normal_set[] = new float[GL_CONST.MAX_VERTEX];
		float[] center = new float[GL_CONST.VIEW_AXIS];
		float[] normal = new float[GL_CONST.VIEW_AXIS];
		
		
		
		//Part 4//---------------------------
		float h0 = ROB_PAR.L4-50;
		// center stays the origin for all three cylinders and is moved only for the discs that
		// come after them.
		center = new float[]{0,0,0};
		float r0 = ROB_PAR.D3/2;
				
		// If L4 were 200, the first cylinder's height h0 is 150, and the third cylinder is 200
		// long with radius D4/2.
		float h1 = ROB_PAR.L4;
		float r1 = ROB_PAR.D4/2;
		
		
		int som_n = 40;
		
		vtx_n = 0;
		
		//1 Cylinder
		//Top O------------------------
		surface.cylinder_vertex("v", center, r0, 0, 360, h0, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
			
	   //2d Cylinder
		surface.cylinder_vertex("v", center, r0, 0, 360, -(r1+20), som_n);
		// The second cylinder uses the same radius r0 but a negative height of r1 plus 20: with r1
		// = 30 that is -50.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
			
			
		//Cylinder------------------------
		surface.cylinder_vertex("v", center, r1, 0, 360, h1, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
			
		//Bottom Circle - planar------------------------
		normal[0] = 0;
		// The downward normal (0, -1, 0) is set for the bottom disc before the call that uses it.
		normal[1] = -1;
		normal[2] = 0;
		// Moves the disc's center to -r1-20, the same value as the second cylinder's height
		// argument, with the same radius r0.
		center[1] = -r1-20;
		surface.circle_vertex("v", center, r0, 0, 360, normal, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
				
		//Top Circle - planar------------------------
		normal[0] = 0;
		// The normal flips to +1 before the top disc; normal[0] and normal[2] still hold 0 from
		// the bottom disc step.
		normal[1] = 1;
		normal[2] = 0;
		// Places the top disc at h0, the first cylinder's height argument. center[1] is
		// overwritten here, so the earlier bottom position is not kept.
		center[1] = h0;
		surface.circle_vertex("v", center, r0, 0, 360, normal, som_n);
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		//Part 4----------------------
			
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
	 * Enables both client arrays, then points GL at the vertex buffer (3 floats each, stride 0)
	 * and the normal buffer before the draw call reads them.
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
