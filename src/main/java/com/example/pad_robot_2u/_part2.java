/*
 * Builds one robot segment's triangle mesh once, in the constructor, from three cylinders and two
 * ball pieces made by the _surface helper. Each piece is appended, vertices and normals together,
 * to local arrays that are then copied into direct FloatBuffers. draw only binds those buffers and
 * issues a single triangle draw, so the shape never changes after construction.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part2
{
	/**
	 * Helper reused for every piece: after each call its vtx_val, normal_val and vtx_n hold that
	 * piece's output, and the constructor copies them before making the next call.
	 */
	_surface surface = new _surface();
	
	/**
	 * Running offset in vtx_set where the next piece is appended; once the constructor ends it is
	 * the total written length, a third of which draw passes to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * Sized for the whole vtx_set array, MAX_VERTEX floats times 4 bytes, unused trailing zeros
	 * included. It uses native byte order, and position is reset to 0 after put so GL reads from
	 * the first coordinate rather than from the end.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;

	public _part2() {
		// The pieces share these MAX_VERTEX slots; if their combined output goes past that, the
		// copy loops throw ArrayIndexOutOfBoundsException.
		float vtx_set[] = new float[GL_CONST.MAX_VERTEX];
		float normal_set[] = new float[GL_CONST.MAX_VERTEX];
		float[] center = new float[GL_CONST.VIEW_AXIS];
		
		
		
		//Part 2---------------------------
		float h0 = ROB_PAR.LD - 50;
		// Only the first cylinder is shifted by -50 on the first axis, and its height is LD less
		// 50: if LD were 300, h0 is 250, while the second cylinder uses all 300.
		center = new float[]{-50,0,0};
		float r0 = ROB_PAR.D1 / 2;
				
		float h1 = ROB_PAR.LD;
		float r1 = ROB_PAR.D2 / 2;
		float[] center1 = {0,0,0};
				
		float h2 = ROB_PAR.L2;
		float r2 = ROB_PAR.D2 / 2;
		
		int som_n = 40;
		
		vtx_n = 0;
		
		//1 Cylinder
		//Top O------------------------
		surface.cylinder_vertex("u", center, r0, 0, 360, -h0, som_n);
		// Vertices and normals are copied at the same index, so each normal stays paired with its
		// vertex.
		for (int i =0; i<surface.vtx_n; i++){
			vtx_set[vtx_n+i] = surface.vtx_val[i];
			normal_set[vtx_n+i] = surface.normal_val[i];
		}
		// The offset moves forward only after the copy, so the next piece starts right after this
		// one.
		vtx_n += surface.vtx_n;
			
	    //Second cylinder for base-----------------
			center[0] = 0;
			// center[0] was reset to 0 just above, so this cylinder and the next ball are centered
			// at the origin rather than at -50.
			surface.cylinder_vertex("u", center, r1, 0, 360, -h1, som_n);
			for (int i =0; i<surface.vtx_n; i++){
				vtx_set[vtx_n+i] = surface.vtx_val[i];
				normal_set[vtx_n+i] = surface.normal_val[i];
			}
			vtx_n += surface.vtx_n;
					
			//Apex for second cylinder--------------
			center[0] = 0;
			surface.ball_vertex(center, r1, -1, 20, 10);
			for (int i =0; i<surface.vtx_n; i++){
				vtx_set[vtx_n+i] = surface.vtx_val[i];
				normal_set[vtx_n+i] = surface.normal_val[i];
			}
			vtx_n += surface.vtx_n;
			
			//Third cylinder for base-----------------
			surface.cylinder_vertex("w", center1, r2, 0, 360, h2, som_n);
			// The third cylinder uses center1 at the origin and a positive height, where the first
			// two used negated heights.
			for (int i =0; i<surface.vtx_n; i++){
				vtx_set[vtx_n+i] = surface.vtx_val[i];
				normal_set[vtx_n+i] = surface.normal_val[i];
			}
			vtx_n += surface.vtx_n;
					
			//Apex for Third cylinder--------------
			center1[2] = ROB_PAR.L2;
			surface.ball_vertex(center1, r2, 1, 20, 10);
			for (int i =0; i<surface.vtx_n; i++){
				vtx_set[vtx_n+i] = surface.vtx_val[i];
				normal_set[vtx_n+i] = surface.normal_val[i];
			}
			vtx_n += surface.vtx_n;
				
		//Part 2----------------------
			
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
