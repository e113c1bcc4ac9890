/*
 * Builds a fixed triangle mesh once, at construction, and draws it with OpenGL ES 1.x client
 * arrays. The mesh is made of rectangular faces bounding a 200-unit block below the origin, plus
 * two round parts built by circle_vertex and cylinder_vertex. The constructor asks the shared
 * _surface helper for one face at a time and copies its floats into local vertex and normal arrays
 * at the running offset vtx_n. It then wraps both arrays in native-order direct buffers. draw only
 * binds those buffers and issues one glDrawArrays call, so the geometry cannot change after the
 * constructor returns.
 */
package com.example.pad_robot_2u;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class _tool3 {

	/**
	 * Scratch generator reused for every face; after each call, the output is read from index 0 of
	 * its vtx_val and normal_val, with its vtx_n as the length, and is copied out before the next
	 * call.
	 */
	_surface surface = new _surface();
	private final FloatBuffer vertex_buffer;
	private final FloatBuffer normal_buffer;

	/**
	 * Running count of floats stored in vtx_val and normal_val. It is the write offset for the
	 * next face during construction and a third of it is passed to glDrawArrays in draw.
	 */
	int vtx_n;

	public _tool3() {

		// Both arrays are sized GL_CONST.MAX_VERTEX, and all faces together must fit in it; the
		// whole array, including any unused zero tail, is later copied into the buffers.
		float[] vtx_val=new float[GL_CONST.MAX_VERTEX];
		float[] normal_val=new float[GL_CONST.MAX_VERTEX];
		float[] pt0 = new float[GL_CONST.VIEW_AXIS];
		float[] pt1 = new float[GL_CONST.VIEW_AXIS];
		float[] pt2 = new float[GL_CONST.VIEW_AXIS];
		float[] pt3 = new float[GL_CONST.VIEW_AXIS];
		float[] rect_normal = new float[GL_CONST.VIEW_AXIS];
		float[] rect_color = new float[GL_CONST.COLORS];
		// With tool_len = 140, the block is centred at y = -140, so its faces span x and z from
		// -100 to 100 and y from -240 to -40.
		float hu = 200.0f;
		float hv = 200.0f;
		float hw = 200.0f;
		float tool_len = 140.0f;
		float slot = 5.0f;
		float height_cyl = 40.0f;
		float height_cyl2 = 60.0f;
		float[] cyl_center = {
			0.0f, 0.0f, 0.0f
		};
		float cyl_radi = 80.0f;
		int cyl_segm=40;
		float[] cyl_normal={
			0.0f, 1.0f, 0.0f
		};
		// Reset before the first face; every face below appends at vtx_n and then advances it by
		// surface.vtx_n.
		vtx_n=0;
		// X = -Z hoz
		pt0[0] = -hu/2.0f;
		pt0[1] = -tool_len + hv / 2.0f;
		pt0[2] = -hw /2.0f;
		pt1[0] = hu;
		pt1[1] = 0.0f;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = hw ;
		pt3[0] = hu;
		pt3[1] = 0.0f;
		pt3[2] = hw ;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 1.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		// Appends this face's floats after those already stored; the same copy-and-advance block
		// follows every surface call below.
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// hozontalis also
		pt0[0] = -hu/2.0f;
		// Same 200 × 200 face moved to y = -140 - 100 = -240, with the normal flipped to -y;
		// pt1..pt3 are reused unchanged from the face above.
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = -hw /2.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = -1.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal elso
		pt0[0] = -hu / 2.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = hw / 2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv / 2.0f - slot;
		pt1[2] = 0.0f;
		pt2[0] = hu / 2.0f -slot;
		pt2[1] = 0.0f;
		pt2[2] = 0.0f;
		pt3[0] = hu / 2.0f - slot;
		pt3[1] = hv / 2.0f - slot;
		pt3[2] = 0.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 1.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal hatso
		pt0[0] = 0.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = hw / 2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv / 2.0f - slot;
		pt1[2] = 0.0f;
		pt2[0] = hu / 2.0f;
		pt2[1] = 0.0f;
		pt2[2] = 0.0f;
		pt3[0] = hu / 2.0f;
		pt3[1] = hv / 2.0f - slot;
		pt3[2] = 0.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 1.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal belso
		pt0[0] = -hu / 2.0f;
		pt0[1] = -tool_len ;
		pt0[2] = hw / 2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv / 2.0f ;
		pt1[2] = 0.0f;
		pt2[0] = hu / 2.0f - slot;
		pt2[1] = 0.0f;
		pt2[2] = 0.0f;
		pt3[0] = hu / 2.0f - slot;
		pt3[1] = hv / 2.0f;
		pt3[2] = 0.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 1.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal hatso
		pt0[0] = 0.0f;
		pt0[1] = -tool_len;
		pt0[2] = hw / 2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv / 2.0f;
		pt1[2] = 0.0f;
		pt2[0] = hu / 2.0f;
		pt2[1] = 0.0f;
		pt2[2] = 0.0f;
		pt3[0] = hu / 2.0f;
		pt3[1] = hv / 2.0f;
		pt3[2] = 0.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 1.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		
		// felso
		pt0[0] = -hu/2.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = -hw /2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv;
		pt1[2] = 0.0f;
		pt2[0] = hu;
		pt2[1] = 0.0f;
		pt2[2] = 0.0f;
		pt3[0] = hu;
		pt3[1] = hv;
		pt3[2] = 0.0f;
		rect_normal[0] = 0.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = -1.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// X = -Z oldalt
		pt0[0] = hu/2.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = hw /2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv / 2.0f - slot;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = -hw /2.0f + slot;
		pt3[0] = 0.0f;
		pt3[1] = hv / 2.0f - slot;
		pt3[2] = -hw /2.0f + slot;
		rect_normal[0] = 1.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal also
		pt0[0] = hu/2.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = 0.0f;
		pt1[0] = 0.0f;
		pt1[1] =  hv / 2.0f - slot;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = -hw /2.0f;
		pt3[0] = 0.0f;
		pt3[1] =  hv / 2.0f - slot;
		pt3[2] = -hw /2.0f;
		rect_normal[0] = 1.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// Upper pieces begin at y = -140 and take the full hv/2 = 100 upward.
		pt0[0] = hu/2.0f;
		pt0[1] = -tool_len;
		pt0[2] = hw / 2.0f;
		pt1[0] = 0.0f;
		pt1[1] =  hv / 2.0f;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = -hw /2.0f + slot;
		pt3[0] = 0.0f;
		pt3[1] =  hv / 2.0f;
		pt3[2] = -hw /2.0f + slot;
		rect_normal[0] = 1.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// oldal also
		pt0[0] = hu/2.0f;
		pt0[1] = -tool_len;
		pt0[2] = 0.0f;
		pt1[0] = 0.0f;
		pt1[1] =  hv /2.0f;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = -hw /2.0f;
		pt3[0] = 0.0f;
		pt3[1] =  hv /2.0f;
		pt3[2] = -hw /2.0f;
		rect_normal[0] = 1.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// Z oldalt
		pt0[0] = -hu/2.0f;
		pt0[1] = -tool_len - hv / 2.0f;
		pt0[2] = hw /2.0f;
		pt1[0] = 0.0f;
		pt1[1] = hv;
		pt1[2] = 0.0f;
		pt2[0] = 0.0f;
		pt2[1] = 0.0f;
		pt2[2] = -hw;
		pt3[0] = 0.0f;
		pt3[1] = hv;
		pt3[2] = -hw;
		rect_normal[0] = -1.0f;
		rect_normal[1] = 0.0f;
		rect_normal[2] = 0.0f;
		surface.rect_vertex(pt0, pt1, pt2, pt3, rect_normal, rect_color);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// 1. cilind
		surface.circle_vertex("v"
			, cyl_center
			, cyl_radi, 0.0f, 360.0f
			, cyl_normal
			, cyl_segm);
		// Copies the circle_vertex output centred at the origin with radius 80, sweep 0 to 360, 40
		// segments and normal +y.
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// Same centre, radius, sweep and segment count, with a height of -height_cyl = -40.
		surface.cylinder_vertex("v"
			, cyl_center
			, cyl_radi, 0.0f, 360.0f
			, -height_cyl
			, cyl_segm);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// 2. cilind
		cyl_center[1] = -280.0f;
		cyl_normal[1] = -1.0f;
		surface.circle_vertex("v"
			, cyl_center
			, cyl_radi, 0.0f, 360.0f
			, cyl_normal
			, cyl_segm);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// Height here is +60, the opposite sign of the first pair's -40.
		surface.cylinder_vertex("v"
			, cyl_center
			, cyl_radi, 0.0f, 360.0f
			, height_cyl2
			, cyl_segm);
		for(int i=0; i<surface.vtx_n; i++) {
			vtx_val[vtx_n+i]=surface.vtx_val[i];
			normal_val[vtx_n+i]=surface.normal_val[i];
		}
		vtx_n += surface.vtx_n;
		// allocateDirect counts bytes, hence 4 per float; glVertexPointer and glNormalPointer read
		// from these direct, native-order buffers.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vtx_val.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertex_buffer = vbb.asFloatBuffer();
        vertex_buffer.put(vtx_val);
        // put left the position at the end; rewinding to 0 makes GL read from the first float.
        vertex_buffer.position(0);
		ByteBuffer nbb = ByteBuffer.allocateDirect(normal_val.length * 4);
		nbb.order(ByteOrder.nativeOrder());
		normal_buffer = nbb.asFloatBuffer();
        normal_buffer.put(normal_val);
        normal_buffer.position(0);
	}

    /**
     * Needs a current GL10 context. It enables the vertex and normal client arrays and leaves them
     * enabled on return.
     */
    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState (GL10.GL_NORMAL_ARRAY);
        // Three floats per vertex with stride 0 means tightly packed x, y, z triples, in the order
        // the faces were appended.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normal_buffer);
        // Draws independent triangles from index 0, with vtx_n as the count.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vtx_n / 3);

    }
}
