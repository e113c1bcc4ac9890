/*
 * Builds a fixed box-shaped mesh and draws it. The mesh has a top face and four vertical side
 * faces. Each face is produced by one _surface.rect_vertex call from a corner a, edge vectors b
 * and c, the far offset d and a face normal. The result is appended to local vertex and normal
 * arrays. Those arrays are copied once into direct float buffers, which draw hands to GL10 and
 * renders as triangles.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _part_base {
	
	/**
	 * Direct, native-order buffers, so OpenGL can read the data outside the Java heap.
	 */
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;
	/**
	 * Running total of entries appended from each face. It is the write offset into the local
	 * arrays and three times the count passed to glDrawArrays.
	 */
	int vtx_n;
	/**
	 * A single _surface is reused for every face, so its output is copied out after each call.
	 */
	_surface surface = new _surface();
	
	public _part_base() {
		float[] vtx_val = new float[GL_CONST.MAX_VERTEX];
		float[] normal_val=new float[GL_CONST.MAX_VERTEX];
		float[] a = new float[GL_CONST.VIEW_AXIS];
		float[] b = new float[GL_CONST.VIEW_AXIS];
		float[] c = new float[GL_CONST.VIEW_AXIS];
		float[] d = new float[GL_CONST.VIEW_AXIS];
		float[] normal=new float[GL_CONST.VIEW_AXIS];
		float[] color=new float[GL_CONST.COLORS];
		
		float width=160f;
		float depth=160f;
		float height=ROB_PAR.LB+width/2;
		vtx_n=0;
		// Top face: with width = depth = 160 the corner is (-80, height, 80), b spans +x, c spans
		// -z, d = b + c = (160, 0, -160), and the normal points up.
		a[0]=-width/2;	a[1]=height;		a[2]=depth/2;
		b[0]=width;	b[1]=0f;			b[2]=0f;
		c[0]=0f;	c[1]=0f;			c[2]=-depth;
		d[0]=width;	d[1]=0f;			d[2]=-depth;
		normal[0]=0;	normal[1]=1;	normal[2]=0;
		surface.rect_vertex(a,b,c,d,normal,color);
		for (int i=0;i<surface.vtx_n;i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		// Front face at z = +80, rising from y = 0 to height, with its normal along +z.
		a[0]=-width/2;	a[1]=0f;		a[2]=depth/2;
		b[0]=width;		b[1]=0f;		b[2]=0f;
		c[0]=0f;		c[1]=height;	c[2]=0f;
		d[0]=width;		d[1]=height;	d[2]=0f;
		normal[0]=0;	normal[1]=0;	normal[2]=1;
		surface.rect_vertex(a,b,c,d,normal,color);
		for (int i=0;i<surface.vtx_n;i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;

		// Only the corner's z changes, to -80, so b, c and d are reused for the back face, facing
		// -z.
		a[2]=-depth/2;	
		normal[0]=0;	normal[1]=0;	normal[2]=-1;
		surface.rect_vertex(a,b,c,d,normal,color);
		for (int i=0;i<surface.vtx_n;i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		// Right face at x = +80: b runs back along -z and c rises to height.
		a[0]=width/2;	a[1]=0f;		a[2]=width/2;
		b[0]=0f;		b[1]=0f;		b[2]=-depth;
		c[0]=0f;		c[1]=height;	c[2]=0f;
		d[0]=0f;		d[1]=height;	d[2]=-depth;
		normal[0]=1;	normal[1]=0;	normal[2]=0;
		surface.rect_vertex(a,b,c,d,normal,color);
		for (int i=0;i<surface.vtx_n;i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		// Left face at x = -80 reuses the right face's edges with the normal flipped.
		a[0]=-width/2;
		normal[0]=-1;	normal[1]=0;	normal[2]=0;
		surface.rect_vertex(a,b,c,d,normal,color);
		for (int i=0;i<surface.vtx_n;i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		
		// Four bytes per float, sized for the whole array; the unfilled tail stays zero.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vtx_val.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertex_buffer = vbb.asFloatBuffer();
		vertex_buffer.put(vtx_val);
		// Rewind so OpenGL reads from the first float.
		vertex_buffer.position(0);
		
		ByteBuffer nbb = ByteBuffer.allocateDirect(normal_val.length * 4);
		nbb.order(ByteOrder.nativeOrder());
		normal_buffer = nbb.asFloatBuffer();
		normal_buffer.put(normal_val);
		normal_buffer.position(0);
	}
	
    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        // Three floats per vertex; stride 0 means the data is tightly packed.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);
    }
}
