/*
 * Converts between robot axis angles and tool positions and directions in space by filling 4x4
 * rotation and translation matrices in the shared _coord_trans_u instance trans and multiplying
 * them along the arm chain. Three space-to-axis methods turn the angles at indices 3 and 4 of a
 * space position into a unit direction k and a perpendicular u,v,w vector, pass the position to
 * trans.space_to_axis, then fill index 5 of the result from space_to_a5. axis_to_op and
 * axis_to_kopq go the other way, from axis angles to a point and a direction. synchro_pos_axis
 * builds a shifted second pose through a separate transformer. Every method overwrites matrices
 * inside trans and several write fields of this class, so calls on one instance must not overlap
 * and such results must be read before the next call.
 */
package com.example.pad_robot_2u;

public class _tool_trans_u {
	/**
	 * Set by wk_piece_tool_space_pos: Lw_len is the work-piece tool length and pwx, pwy, pwz the
	 * tool tip it computes; tool_coord_to_axis reads the tip right after calling it.
	 */
	float Lw_len, pwx, pwy, pwz;
	/**
	 * Matrix workspace shared by every method here; each call overwrites its trans*, mat_tmp,
	 * inverse and space_mat matrices, so nothing read from it survives the next call.
	 */
	_coord_trans_u trans = new _coord_trans_u();
	/**
	 * Work-piece offset from PAR.wp_offset, with z reduced by ROB_PAR.LB, set by
	 * wk_piece_tool_space_pos.
	 */
	float Lx, Ly, Lz;
	/**
	 * Sines and cosines of the tool-frame angles; tool_coord_to_axis must set them before
	 * trans_matrix_01 reads them.
	 */
	float s1, c1, s0, c0;
	/**
	 * Components of the direction vector last passed to space_to_a5.
	 */
	float o, p, q;
	/**
	 * Projections of that direction onto the first two rows of the inverted axis 1-5 matrix; atan2
	 * or asin of them gives the angle space_to_a5 returns.
	 */
	float s5, c5;
	
	/**
	 * Last tool point handed to space_to_axis; space_pos_pk_to_axis makes this field refer to its
	 * own local array, and tool_coord_to_axis writes into whichever array it refers to.
	 */
	float[] pos_pt = new float [CONST.MAX_AXIS];
	
	/**
	 * Second transformer used only by synchro_pos_axis, so its sign setting and messages stay
	 * apart from trans.
	 */
	_coord_trans_u coord_trans2  = new _coord_trans_u();
	/**
	 * msg collects the messages of coord_trans2 in synchro_pos_axis.
	 */
	String  str,  msg;
	/**
	 * Outputs of synchro_pos_axis: kopq and kopq2 are tool directions before and after the shifted
	 * transform, pos_space2 the shifted space position, pos_axis_trans2 its axis angles.
	 */
	float[] kopq, kopq2, pos_space2, pos_axis_trans2;

	/**
	 * Allocates the synchro_pos_axis output arrays with CONST.MAX_AXIS elements each so they exist
	 * before the first call.
	 */
	public _tool_trans_u() {
		str    =   "\n";
		msg    =   "";		
		kopq   = new float [CONST.MAX_AXIS];		
		kopq2  = new float [CONST.MAX_AXIS];		
		pos_space2 = new float [CONST.MAX_AXIS];
		pos_axis_trans2 = new float [CONST.MAX_AXIS];
		
	}
	
	//-----------------------------------------
	// Space vector ==> axis 5 angle
	//-----------------------------------------
	public float space_to_a5( float[] ax_pos, float[] k_vector, int g36 ) {
		// Builds the rotations of axes 1 to 5 from ax_pos[0..4] in degrees, multiplies them,
		// inverts the product and expresses k_vector in that last frame. c5 and s5 are its first
		// two components there, so the angle is the direction of k_vector in that frame's x-y
		// plane. With g36 == 36 atan2 gives the full -180..180 range; any other value uses asin,
		// which covers only -90..90. The result is negated and in degrees, e.g. s5 = 0.5 with g36
		// != 36 gives asin 30 and returns -30.
		float cosA1, cosA2, cosA3, cosA4, cosA5;
		float sinA1, sinA2, sinA3, sinA4, sinA5;
		float  rad, a5;
		
		cosA1 = (float) Math.cos((ax_pos[0] / 180.0f) * Math.PI);
    	cosA2 = (float) Math.cos((ax_pos[1] / 180.0f) * Math.PI);
	    cosA3 = (float) Math.cos((ax_pos[2] / 180.0f) * Math.PI);
	    cosA4 = (float) Math.cos((ax_pos[3] / 180.0f) * Math.PI);
	    cosA5 = (float) Math.cos((ax_pos[4] / 180.0f) * Math.PI); 		
		sinA1 = (float) Math.sin((ax_pos[0] / 180.0f) * Math.PI);
    	sinA2 = (float) Math.sin((ax_pos[1] / 180.0f) * Math.PI);
	    sinA3 = (float) Math.sin((ax_pos[2] / 180.0f) * Math.PI);
	    sinA4 = (float) Math.sin((ax_pos[3] / 180.0f) * Math.PI);
	    sinA5 = (float) Math.sin((ax_pos[4] / 180.0f) * Math.PI); 
	    
	    o = k_vector[0]; 
	    p = k_vector[1]; 
		q = k_vector[2];
		
		//----------------- MATRIX MULT 01234 ----------------------
		trans.mat_set_row(trans.trans0, 0, 1, 0, 0, 0);
		trans.mat_set_row(trans.trans0, 1,0, cosA1, -sinA1, 0);
		trans.mat_set_row(trans.trans0, 2,0, sinA1, cosA1, 0);
		trans.mat_set_row(trans.trans0, 3,0, 0, 0, 1);
		
		trans.mat_set_row(trans.trans1, 0,cosA2, 0, sinA2, 0);
		trans.mat_set_row(trans.trans1, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans1, 2,-sinA2, 0, cosA2, 0);
		trans.mat_set_row(trans.trans1, 3,0, 0, 0, 1);
		
		trans.mat_set_row(trans.trans2, 0,-sinA3, 0, cosA3, 0);
		trans.mat_set_row(trans.trans2, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans2, 2,-cosA3, 0, -sinA3, 0);
		trans.mat_set_row(trans.trans2, 3,0, 0, 0, 1);
		
		trans.mat_set_row(trans.trans3, 0,sinA4, 0, -cosA4, 0);
		trans.mat_set_row(trans.trans3, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans3, 2,cosA4, 0, sinA4, 0);
		trans.mat_set_row(trans.trans3, 3,0, 0, 0, 1);
		
		trans.mat_set_row(trans.trans4, 0,1, 0, 0, 0);
		trans.mat_set_row(trans.trans4, 1,0, cosA5, -sinA5, 0);
		trans.mat_set_row(trans.trans4, 2,0, sinA5, cosA5, 0);
		trans.mat_set_row(trans.trans4, 3,0, 0, 0, 1);
		
		//------------------- 01234 --------------------------------------
		trans.mat_tmp = trans.mat_mult(trans.trans0, trans.trans1);
		trans.trans012 = trans.mat_mult(trans.mat_tmp, trans.trans2);
		
		trans.trans34 = trans.mat_mult(trans.trans3, trans.trans4);
		trans.trans01234 = trans.mat_mult(trans.trans012, trans.trans34);
		// The inverse maps base-frame vectors into the frame after axis 5; only its upper-left 3x3
		// part is used below since k_vector is a direction, not a point.
		trans.inv04 = trans.mat_inverse(trans.trans01234);
		c5 = trans.inv04[0][0] * o + trans.inv04[0][1] * p + trans.inv04[0][2] * q;
		s5 = trans.inv04[1][0] * o + trans.inv04[1][1] * p + trans.inv04[1][2] * q;
		//-- atan2( s5, c5 ) ==> [ -pi -> pi ] --
		if ( g36 == 36 ) {
			rad = (float) Math.atan2(s5, c5);
		}	
		else {
			// asin needs an argument within [-1, 1] or it yields NaN, and float rounding in the
			// matrix product can push s5 slightly outside, so it is clamped first.
			if ( s5 < -1 ) s5 = -1;
			if ( s5 >  1 ) s5 =  1;
			rad = (float) Math.asin( s5 );
		}
		// Converts radians to degrees and flips the sign, e.g. atan2 giving pi/2 returns -90.
		a5 = - (float) (rad/Math.PI * 180.0);
		return a5;
	}	
	//-----------------------------------------
	// Axis position ==> axis 5 angle
	//-----------------------------------------
	public float axis_to_a5( float[] ax_pos, float[] kopq_now, float a5_now ) {
		// function axis_to_a5
		// set control vector (kopq_now) at current position
		// step by 0.017 per iteration, at most 360 steps
		// till   sum( |kopq_new - kopq_now| ) < 0.1
		float a5_act = a5_now; // now value
		// Searches forward from a5_now for a value whose tool direction from axis_to_kopq lies
		// within a summed absolute difference of 0.1 of kopq_now. ax_pos[5], in the caller's own
		// array, follows a5_act. Each pass sets a5_act to a5_now plus incr times the pass count,
		// always in the +1 direction, and the loop ends on a match or after 360 passes.
		float d_kopq = 0.1f;
		float incr = 0.017f;
		float direction    = 1.0f; 
		float step = 0.0f;  
		// This local kopq hides the field of the same name, so the field is left as it was.
		float[]  kopq = new float [CONST.MAX_AXIS];
		boolean bOk   = false;
		
		ax_pos[5] = a5_act;
		do {
			kopq = axis_to_kopq( ax_pos );
			if ( Math.abs( kopq[0] - kopq_now[0] ) + 
				 Math.abs( kopq[1] - kopq_now[1] ) + 
				 Math.abs( kopq[2] - kopq_now[2] ) < d_kopq ) {
			    bOk = true;
			}
			// step is raised after the comparison, so a match on the first pass still leaves
			// a5_act at a5_now + 0.017.
			step = step + 1;
			a5_act = a5_now + incr * direction * step;
			ax_pos[5] = a5_act;
		} while ( bOk == false && step < 360.0f );
		
		// a5_act is in degrees, as a5_now and ax_pos are: a5_now = 0 with a match on the first
		// pass returns 0.017.
		return a5_act;
	}
	//-----------------------------------------
	// Review check
	//-----------------------------------------
	public float[] space_op_to_a5( float[] space_pos_op, float alf0, int g36 ) {
		// Indices 3 and 4 of space_pos_op are the angles phi and thita in degrees. k_opq is the
		// unit direction (cos thita cos phi, cos thita sin phi, -sin thita) and u,v,w a vector of
		// length CONST.TL_VECT_LEN perpendicular to it; trans.space_to_axis receives the position
		// with u,v,w at indices 3 to 5, and space_to_a5 fills index 5 of its result from k_opq.
		// alf0 is passed to space_to_axis and then reused to hold that angle.
		float[]	 sp_pos = new float [CONST.MAX_AXIS];
		float[]  pos_space = new float [CONST.MAX_AXIS];
		float[]  k_opq = new float [CONST.MAX_AXIS];
		float k = 1.0f;
		float phi, thita, u, v, w;
		
		phi   = (float) (((space_pos_op[3]) / 180.0f) * Math.PI);
	    thita = (float) (((space_pos_op[4]) / 180.0f) * Math.PI);
		k_opq[0] = (float)  (k * ( Math.cos(thita) * Math.cos(phi) )); 
    	k_opq[1] = (float)  (k * ( Math.cos(thita) * Math.sin(phi) ));
    	k_opq[2] = (float) -(k * ( Math.sin(thita) ));
    	
		// For phi = thita = 0 this gives u,v,w = (0, 0, -TL_VECT_LEN) against k = (1, 0, 0); in
		// general the dot product with k reduces to cos thita sin thita - sin thita cos thita = 0.
		u = - (float) (CONST.TL_VECT_LEN * (Math.sin(thita ) * Math.cos(phi )));
		v = - (float) (CONST.TL_VECT_LEN * (Math.sin(thita ) * Math.sin(phi )));
		w = - (float) (CONST.TL_VECT_LEN * Math.cos(thita));    	
    	// space_pos -- uvw for coord_trans func
		for (int i = 0; i < CONST.MAX_AXIS; i++) { 
			pos_space[i] = space_pos_op[i]; 
		}
		pos_space[3] = u;
		pos_space[4] = v;
		pos_space[5] = w;

		sp_pos   = trans.space_to_axis( pos_space, alf0, g36 );    	
		alf0 = space_to_a5( sp_pos, k_opq, g36);
		sp_pos[5] = alf0;

		return sp_pos;
	}
	//-----------------------------------------
	// Review check   pos ==> XYZijk
	//-----------------------------------------
	public float[] space_pos_pk_to_axis( float[] space_pos_pk, float a0_now, int g36 ) {
		// Same conversion as space_op_to_a5, except that the given point is first moved back along
		// the tool direction by the active tool's PAR.tool_len_lx entry, and that shifted point is
		// what space_to_axis receives. The length is also stored in trans.L6, part of the shared
		// state of trans.
		float[]	 sp_pos   = new float [CONST.MAX_AXIS];
		float[]  pt_pos   = new float [CONST.MAX_AXIS];
		float[]  k_uvw    = new float [CONST.MAX_AXIS];
		float k = 1.0f;
		float phi, thita, u, v, w, ku, kv, kw;
		
		phi   = (float) (((space_pos_pk[3]) / 180.0f) * Math.PI);
	    thita = (float) (((space_pos_pk[4]) / 180.0f) * Math.PI);
		ku = (float)  (k * ( Math.cos(thita) * Math.cos(phi) )); 
    	kv = (float)  (k * ( Math.cos(thita) * Math.sin(phi) ));
    	kw = (float) -(k * ( Math.sin(thita) ));

		//----------------------------------------
		trans.L6 = PAR.tool_len_lx[ ROB_MOVE.act_tool ];
		// Moves the point against k by L6: with phi = thita = 0, k = (1, 0, 0) and L6 = 50, x =
		// 300 becomes 250.
		pt_pos[0] = space_pos_pk[0] - trans.L6 * ku;
		pt_pos[1] = space_pos_pk[1] - trans.L6 * kv;
		pt_pos[2] = space_pos_pk[2] - trans.L6 * kw;    	
		//----------------------------------------

		u = - (float) (CONST.TL_VECT_LEN * (Math.sin(thita ) * Math.cos(phi )));
		v = - (float) (CONST.TL_VECT_LEN * (Math.sin(thita ) * Math.sin(phi )));
		w = - (float) (CONST.TL_VECT_LEN * Math.cos(thita));    	

		pt_pos[3] = u;
		pt_pos[4] = v;
		pt_pos[5] = w;

		// keep the last tool point
		pos_pt = pt_pos;
			
		// The field assignment above makes pos_pt refer to pt_pos itself, not a copy, so a later
		// tool_coord_to_axis call writes into this array.
		sp_pos   = trans.space_to_axis( pt_pos, a0_now, g36 );
		k_uvw[0] = ku;
		k_uvw[1] = kv;
		k_uvw[2] = kw;

		//-----------------------
		a0_now   = space_to_a5( sp_pos, k_uvw, g36);
		sp_pos[5] = a0_now;

		return sp_pos;
	}
	//-----------------------------------------
	// Review check   pos ==> XYZijk
	//-----------------------------------------
	public float[] tool_coord_to_axis( int act_wp, float[] tool_coord_pos, 
									   float a0_now, int g36 ) {
		// Converts a point given in a tool frame into axis angles for work piece act_wp.
		// tool_coord_pos[0..2] is the point and [3], [4] the frame angles phi and thita in
		// degrees. The point is rotated into the base frame, subtracted from the work-piece tool
		// tip from wk_piece_tool_space_pos, and the difference, with a u,v,w vector built as in
		// space_op_to_a5, goes through space_to_axis; space_to_a5 then fills index 5.
		float[] sp_pos = new float [CONST.MAX_AXIS];
		float[] k_uvw = new float [CONST.MAX_AXIS];
		float prx, pry, prz, phi_t, thita_t;
		float ku, kv, kw;
		float PTx, PTy, PTz, Ptu, Ptv, Ptw;
		float tx0, ty0, tz0, prx0, pry0, prz0;
		
		prx     = tool_coord_pos[0]; // x
		pry     = tool_coord_pos[1]; // y
		prz     = tool_coord_pos[2]; // z 
		phi_t   = (float) (((tool_coord_pos[3]) / 180.0f) * Math.PI);
	  	thita_t = (float) (((tool_coord_pos[4]) / 180.0f) * Math.PI);

	  	// These four fields must be set before trans_matrix_01 runs, since it builds its matrices
	  	// from them.
	  	c0  = (float) Math.cos(phi_t);
	  	s0  = (float) Math.sin(phi_t);
	  	c1    = (float) Math.cos(thita_t);
	  	s1    = (float) Math.sin(thita_t);

	  	// Sets pwx, pwy, pwz, read just below.
	  	wk_piece_tool_space_pos( act_wp );

		tx0 = pwx;
		ty0 = pwy;
		tz0 = pwz;  
		trans_matrix_01();
		// rotate the tool coordinate point into the base frame
		trans.mat_set_col(trans.mat_tmp, 3, prx, pry, prz, 1.0f);
		trans.mat_tmp = trans.mat_mult(trans.trans_tool_01, trans.mat_tmp);
		prx0 = trans.mat_tmp[0][3];
		pry0 = trans.mat_tmp[1][3];
		prz0 = trans.mat_tmp[2][3];
						
		// The target is the work-piece tool tip minus the rotated point, e.g. tip (400, 0, 200)
		// and rotated point (0, 0, 50) give (400, 0, 150).
		PTx = tx0 - prx0;
		PTy = ty0 - pry0;
		PTz = tz0 - prz0;

		Ptu = -(float) (CONST.TL_VECT_LEN * (Math.sin(thita_t) * Math.cos(phi_t)));
		Ptv = -(float) (CONST.TL_VECT_LEN * (Math.sin(thita_t) * Math.sin(phi_t)));
		Ptw = -(float) (CONST.TL_VECT_LEN * Math.cos(thita_t));

		//------------------------------------------
		pos_pt[0] = PTx;
		// These writes go into whatever array pos_pt refers to, which may be the one left by
		// space_pos_pk_to_axis.
		pos_pt[1] = PTy;
		pos_pt[2] = PTz; 
		//------------------------------------------
		pos_pt[3] = Ptu;
		pos_pt[4] = Ptv;
		pos_pt[5] = Ptw;
		
		sp_pos = trans.space_to_axis( pos_pt, a0_now, g36 );

		//-----------------------------------------
		ku = (float)  (Math.cos(thita_t) * Math.cos(phi_t));
    	kv = (float)  (Math.cos(thita_t) * Math.sin(phi_t));
    	kw = (float) -Math.sin(thita_t);
    	
		k_uvw[0] = ku;
		k_uvw[1] = kv;
		k_uvw[2] = kw;
		
		a0_now    = space_to_a5( sp_pos, k_uvw, g36);
		sp_pos[5] = a0_now;

		return sp_pos;
	}				
	//-----------------------------------------
	// Tool tip position of the work piece tool
	//-----------------------------------------
	public void wk_piece_tool_space_pos ( int act_wp) {
		// The tip is the offset from PAR.wp_offset, with z lowered by ROB_PAR.LB, plus
		// PAR.wp_tool_len times a unit vector whose angle from the z axis is thita (offset index
		// 4) and whose turn about z is fi (index 5); index 3 is not read.
		float thita, fi;
		float u, v, w;

		Lx  =  PAR.wp_offset[act_wp][0]; // x
		Ly  =  PAR.wp_offset[act_wp][1]; // y
		Lz  =  PAR.wp_offset[act_wp][2] - ROB_PAR.LB; // z

		thita   = (float) (((PAR.wp_offset[act_wp][4]) / 180.0f) * Math.PI);
		fi      = (float) (((PAR.wp_offset[act_wp][5]) / 180.0f) * Math.PI);
		Lw_len  =  PAR.wp_tool_len[act_wp];
		
		//----- Lw vector calculation  fi -- z thita -- xoy  
		// tool angles
		u = (float) (Math.cos(fi) * Math.sin(thita));
		v = (float) (Math.sin(fi) * Math.sin(thita));
		w = (float) (Math.cos(thita));
	
		//----------------- Tool Tip calculation ----------------
		pwx = Lx + Lw_len * u;
		pwy = Ly + Lw_len * v;
		pwz = Lz + Lw_len * w;	  
	}
	/**
	 * Builds trans_tool_01 = Rz(phi) * Ry(thita) from the fields c0, s0, c1, s1, with no
	 * translation; callers must set those fields first.
	 */
	public void trans_matrix_01() {
		trans.mat_set_row(trans.trans_tool_0, 0,c0, -s0, 0, 0);
		trans.mat_set_row(trans.trans_tool_0, 1,s0, c0, 0, 0);
		trans.mat_set_row(trans.trans_tool_0, 2,0, 0, 1, 0);
		trans.mat_set_row(trans.trans_tool_0, 3,0, 0, 0, 1);
	
		trans.mat_set_row(trans.trans_tool_1, 0,c1, 0, s1, 0);
		trans.mat_set_row(trans.trans_tool_1, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans_tool_1, 2,-s1, 0, c1, 0);
		trans.mat_set_row(trans.trans_tool_1, 3,0, 0, 0, 1);

		trans.trans_tool_01  = trans.mat_mult(trans.trans_tool_0, trans.trans_tool_1);
	}
	//-----------------------------------------
	// Robot working point position in space
	//-----------------------------------------	
	public float[] axis_to_op(float[] ax_pos) {
		// Multiplies a base tilt of ROB_PAR.alf_b about y with offset L0, axis 1 about x, axes 2
		// to 4 with link offsets L1 to L4, axis 5 about x and the last axis about z with offset
		// -L5, where L5 includes the active tool's tool_len_lz. Column 3 of the product is the
		// tool point; a second point LT along the last frame's x axis gives the unit tool
		// direction, returned as phi and thita in degrees at indices 3 and 4, with index 5 set to
		// 0.
		float cosA1, cosA2, cosA3, cosA4, cosA5, cosA6;
		float sinA1, sinA2, sinA3, sinA4, sinA5, sinA6;
		float KP, KQ, KO, phi, thita;
		float L0, L1, L2, L3, L4, L5;
		float alf_b, cosAlfB, sinAlfB;
		float LT=100.0f;

		float[]  pos_pc = new float [CONST.MAX_AXIS];
		// These locals hide the field pos_pt, so this method leaves the field unchanged.
		float[]  pos_pt = new float [CONST.MAX_AXIS];
		
		cosA1 = (float) Math.cos((ax_pos[0] / 180.0f) * Math.PI);
    	sinA1 = (float) Math.sin((ax_pos[0] / 180.0f) * Math.PI);
    	cosA2 = (float) Math.cos((ax_pos[1] / 180.0f) * Math.PI);
    	sinA2 = (float) Math.sin((ax_pos[1] / 180.0f) * Math.PI);
	    cosA3 = (float) Math.cos((ax_pos[2] / 180.0f) * Math.PI);
	    sinA3 = (float) Math.sin((ax_pos[2] / 180.0f) * Math.PI);
	    cosA4 = (float) Math.cos((ax_pos[3] / 180.0f) * Math.PI);
	    sinA4 = (float) Math.sin((ax_pos[3] / 180.0f) * Math.PI);
	    cosA5 = (float) Math.cos((ax_pos[4] / 180.0f) * Math.PI); 
	    sinA5 = (float) Math.sin((ax_pos[4] / 180.0f) * Math.PI);
	    // The last angle comes from index CONST.h_axis + 1, unlike the fixed indices above.
	    cosA6 = (float) Math.cos((ax_pos[CONST.h_axis+1] / 180.0f) * Math.PI); 
	    sinA6 = (float) Math.sin((ax_pos[CONST.h_axis+1] / 180.0f) * Math.PI);
	    
		L0 = ROB_PAR.L0;
		L1 = ROB_PAR.L1;
		L2 = ROB_PAR.L2;
		L3 = ROB_PAR.L3;
		L4 = ROB_PAR.L4;
		L5 = ROB_PAR.L5 + PAR.tool_len_lz[ ROB_MOVE.act_tool ];
		alf_b = (float) ((ROB_PAR.alf_b * Math.PI ) / 180.0);
		cosAlfB  = (float) Math.cos(alf_b);
		sinAlfB  = (float) Math.sin(alf_b);
		
		trans.mat_set_row(trans.trans_b, 0,cosAlfB, 0, sinAlfB, L0*cosAlfB);
		trans.mat_set_row(trans.trans_b, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans_b, 2,-sinAlfB, 0, cosAlfB, -L0*sinAlfB);
		trans.mat_set_row(trans.trans_b, 3,0, 0, 0, 1);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans_b0, 0, 1, 0, 0, 0);
		trans.mat_set_row(trans.trans_b0, 1,0, cosA1, -sinA1, 0);
		trans.mat_set_row(trans.trans_b0, 2,0, sinA1, cosA1, 0);
		trans.mat_set_row(trans.trans_b0, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans1, 0,cosA2, 0, sinA2, L1*cosA2);
		trans.mat_set_row(trans.trans1, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans1, 2,-sinA2, 0, cosA2, -L1*sinA2);
		trans.mat_set_row(trans.trans1, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans2, 0,-sinA3, 0, cosA3, -L2*sinA3);
		trans.mat_set_row(trans.trans2, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans2, 2,-cosA3, 0, -sinA3, -L2*cosA3);
		trans.mat_set_row(trans.trans2, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans3, 0,sinA4, 0, -cosA4, L4*sinA4);
		trans.mat_set_row(trans.trans3, 1,0, 1, 0, -L3);
		trans.mat_set_row(trans.trans3, 2,cosA4, 0, sinA4, L4*cosA4);
		trans.mat_set_row(trans.trans3, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans4, 0,1, 0, 0, 0);
		trans.mat_set_row(trans.trans4, 1,0, cosA5, -sinA5, 0);
		trans.mat_set_row(trans.trans4, 2,0, sinA5, cosA5, 0);
		trans.mat_set_row(trans.trans4, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans5, 0,cosA6,-sinA6, 0, 0);
		trans.mat_set_row(trans.trans5, 1,sinA6, cosA6, 0, 0);
		trans.mat_set_row(trans.trans5, 2,0, 0, 1, -L5);
		trans.mat_set_row(trans.trans5, 3,0, 0, 0, 1);
		
		//-----------------------------------------------
		trans.trans0 = trans.mat_mult(trans.trans_b,  trans.trans_b0);
		trans.mat_tmp     = trans.mat_mult(trans.trans0,  	 trans.trans1);
		trans.trans012    = trans.mat_mult(trans.mat_tmp,    trans.trans2);
		trans.trans34     = trans.mat_mult(trans.trans3,     trans.trans4);
		trans.trans01234  = trans.mat_mult(trans.trans012,   trans.trans34);
		trans.trans012345 = trans.mat_mult(trans.trans01234, trans.trans5);
		
		// A matrix with only [3][3] = 1 picks column 3 of the product, its translation, which is
		// the tool point itself.
		trans.mat_set_row(trans.mat_tmp, 0, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 1, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 2, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 3, 0, 0, 0, 1);
		
		trans.space_mat = trans.mat_mult( trans.trans012345, trans.mat_tmp);
		//----- tool point position ----------
		pos_pc[0] = trans.space_mat[0][3];
		pos_pc[1] = trans.space_mat[1][3];
		pos_pc[2] = trans.space_mat[2][3];
		
		// Putting LT in [0][3] gives rotation times (LT, 0, 0) plus translation: the point LT =
		// 100 along the last frame's x axis.
		trans.mat_set_row(trans.mat_tmp, 0, 0, 0, 0, LT);
		trans.mat_set_row(trans.mat_tmp, 1, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 2, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 3, 0, 0, 0, 1);
		
		trans.space_mat = trans.mat_mult( trans.trans012345, trans.mat_tmp);
		//----- point LT along the tool axis ----------
		pos_pt[0] = trans.space_mat[0][3];
		pos_pt[1] = trans.space_mat[1][3];
		pos_pt[2] = trans.space_mat[2][3];
		
		// Dividing the difference by LT leaves the first column of the rotation, a unit vector
		// such as (0.6, 0, -0.8).
		KP = (pos_pt[0] - pos_pc[0])/LT;
		KQ = (pos_pt[1] - pos_pc[1])/LT;
		KO = (pos_pt[2] - pos_pc[2])/LT;
		
		//----- direction angles -------------------------
		thita = (float) Math.asin(-KO);
		phi = (float) Math.atan2(KQ, KP);
		
		pos_pc[3] =  (float) Math.toDegrees(phi); 
		pos_pc[4] =  (float) Math.toDegrees(thita); 
		pos_pc[5] =  0;
		
		return pos_pc;
	}
	//-----------------------------------------
	// Review  check 
	//-----------------------------------------	
	public float[] axis_to_kopq(float[]  ax_pos) {
		// Uses the rotations of axis_to_op with every translation and each bottom row set to zero,
		// reading the last axis from ax_pos[5]. A selector with only [0][3] = 1 copies the first
		// column of the rotation product into column 3, so the result is the image of the unit x
		// vector; only indices 0 to 2 are filled, the rest stay 0.
		float cosA1, cosA2, cosA3, cosA4, cosA5, cosA6;
		float sinA1, sinA2, sinA3, sinA4, sinA5, sinA6;
		float alf_b, cosAlfB, sinAlfB;
		float[]  k_opq  = new float[CONST.MAX_AXIS];
		
		cosA1 = (float) Math.cos((ax_pos[0] / 180.0f) * Math.PI);
    	sinA1 = (float) Math.sin((ax_pos[0] / 180.0f) * Math.PI);

    	cosA2 = (float) Math.cos((ax_pos[1] / 180.0f) * Math.PI);
    	sinA2 = (float) Math.sin((ax_pos[1] / 180.0f) * Math.PI);

	    cosA3 = (float) Math.cos((ax_pos[2] / 180.0f) * Math.PI);
	    sinA3 = (float) Math.sin((ax_pos[2] / 180.0f) * Math.PI);

	    cosA4 = (float) Math.cos((ax_pos[3] / 180.0f) * Math.PI);
	    sinA4 = (float) Math.sin((ax_pos[3] / 180.0f) * Math.PI);

	    cosA5 = (float) Math.cos((ax_pos[4] / 180.0f) * Math.PI); 
	    sinA5 = (float) Math.sin((ax_pos[4] / 180.0f) * Math.PI);

	    cosA6 = (float) Math.cos((ax_pos[5] / 180.0f) * Math.PI); 
	    sinA6 = (float) Math.sin((ax_pos[5] / 180.0f) * Math.PI);
	    
		alf_b = (float) ((ROB_PAR.alf_b * Math.PI ) / 180.0);
		cosAlfB  = (float) Math.cos(alf_b);
		sinAlfB  = (float) Math.sin(alf_b);
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans_b, 0,cosAlfB, 0, sinAlfB, 0);
		trans.mat_set_row(trans.trans_b, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans_b, 2,-sinAlfB, 0, cosAlfB, 0);
		trans.mat_set_row(trans.trans_b, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans_b0, 0, 1, 0, 0, 0);
		trans.mat_set_row(trans.trans_b0, 1,0, cosA1, -sinA1, 0);
		trans.mat_set_row(trans.trans_b0, 2,0, sinA1, cosA1, 0);
		trans.mat_set_row(trans.trans_b0, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans1, 0,cosA2, 0, sinA2, 0);
		trans.mat_set_row(trans.trans1, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans1, 2,-sinA2, 0, cosA2, 0);
		trans.mat_set_row(trans.trans1, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans2, 0,-sinA3, 0, cosA3, 0);
		trans.mat_set_row(trans.trans2, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans2, 2,-cosA3, 0, -sinA3, 0);
		trans.mat_set_row(trans.trans2, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans3, 0,sinA4, 0, -cosA4, 0);
		trans.mat_set_row(trans.trans3, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans3, 2,cosA4, 0, sinA4, 0);
		trans.mat_set_row(trans.trans3, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans4, 0,1, 0, 0, 0);
		trans.mat_set_row(trans.trans4, 1,0, cosA5, -sinA5, 0);
		trans.mat_set_row(trans.trans4, 2,0, sinA5, cosA5, 0);
		trans.mat_set_row(trans.trans4, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans5, 0,cosA6, sinA6, 0, 0);
		trans.mat_set_row(trans.trans5, 1,-sinA6, cosA6, 0, 0);
		trans.mat_set_row(trans.trans5, 2,0, 0, 1, 0);
		trans.mat_set_row(trans.trans5, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.trans0 = trans.mat_mult(trans.trans_b,  trans.trans_b0);

		trans.mat_tmp     = trans.mat_mult(trans.trans0,  	 trans.trans1);
		trans.trans012    = trans.mat_mult(trans.mat_tmp,    trans.trans2);
		trans.trans34     = trans.mat_mult(trans.trans3,     trans.trans4);
		trans.trans01234  = trans.mat_mult(trans.trans012,   trans.trans34);
		trans.trans012345 = trans.mat_mult(trans.trans01234, trans.trans5);
		
		// The zero bottom rows of the factors never reach rows 0 to 2 of this column, which are
		// all that is read.
		trans.mat_set_row(trans.mat_tmp, 0, 0, 0, 0, 1);
		trans.mat_set_row(trans.mat_tmp, 1, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 2, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 3, 0, 0, 0, 0);

		trans.space_mat = trans.mat_mult( trans.trans012345, trans.mat_tmp);
		//----- tool direction vector ----------
		k_opq[0] = trans.space_mat[0][3];
		k_opq[1] = trans.space_mat[1][3];
		k_opq[2] = trans.space_mat[2][3];

		return k_opq;
	}
	
	//------------------------------------------
	// Find k_opq from u,v,w
	//------------------------------------------
	public float[] uvw_to_kopq( float[] sp_pos, float[] ax_pos ) {
		// Reads u,v,w from sp_pos[3..5] and axes 1 to 4 and 6 from ax_pos; ax_pos[4] is not read.
		// The normalised u,v,w is carried into the frame after axis 4 through the inverse of the
		// axis 1-4 product, and its components there stand in for the sine and cosine of axis 5.
		// The chain with axes 5 and 6 then yields the direction as in axis_to_kopq, but without
		// the base tilt.
		float cosA1, cosA2, cosA3, cosA4, cosA5, cosA6, f;
		float sinA1, sinA2, sinA3, sinA4, sinA5, sinA6;
		float[] k_opq  = new float[CONST.MAX_AXIS];
		float u, v, w; 		
		
		cosA1 = (float) Math.cos((ax_pos[0] / 180.0f) * Math.PI);
		sinA1 = (float) Math.sin((ax_pos[0] / 180.0f) * Math.PI);
	
		cosA2 = (float) Math.cos((ax_pos[1] / 180.0f) * Math.PI);
		sinA2 = (float) Math.sin((ax_pos[1] / 180.0f) * Math.PI);
	
		cosA3 = (float) Math.cos((ax_pos[2] / 180.0f) * Math.PI);
		sinA3 = (float) Math.sin((ax_pos[2] / 180.0f) * Math.PI);
	
		cosA4 = (float) Math.cos((ax_pos[3] / 180.0f) * Math.PI);
		sinA4 = (float) Math.sin((ax_pos[3] / 180.0f) * Math.PI);
			
		cosA6 = (float) Math.cos((ax_pos[5] / 180.0f) * Math.PI); 
		sinA6 = (float) Math.sin((ax_pos[5] / 180.0f) * Math.PI);
	    
		u = sp_pos[3];
		v = sp_pos[4];
		w = sp_pos[5];
		// A zero u,v,w vector makes f zero and every component NaN.
		f = (float) Math.sqrt(u * u + v * v + w * w);
		u = u / f;
		v = v / f;
		w = w / f;
		
		//-----------------------------------------------
		trans.mat_set_row(trans.trans0, 0, 1, 0, 0, 0);
		trans.mat_set_row(trans.trans0, 1,0, cosA1, -sinA1, 0);
		trans.mat_set_row(trans.trans0, 2,0, sinA1, cosA1, 0);
		trans.mat_set_row(trans.trans0, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans1, 0,cosA2, 0, sinA2, 0);
		trans.mat_set_row(trans.trans1, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans1, 2,-sinA2,  0, cosA2, 0);
		trans.mat_set_row(trans.trans1, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans2, 0,-sinA3, 0, cosA3, 0);
		trans.mat_set_row(trans.trans2, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans2, 2,-cosA3, 0, -sinA3, 0);
		trans.mat_set_row(trans.trans2, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans3, 0,sinA4, 0, -cosA4, 0);
		trans.mat_set_row(trans.trans3, 1,0, 1, 0, 0);
		trans.mat_set_row(trans.trans3, 2,cosA4, 0, sinA4, 0);
		trans.mat_set_row(trans.trans3, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_tmp	 = trans.mat_mult(trans.trans0,  trans.trans1);
		trans.trans012   = trans.mat_mult(trans.mat_tmp, trans.trans2);
		trans.trans0123  = trans.mat_mult(trans.trans012, trans.trans3);
		
		//-----------------------------------------------
		trans.inv03 = trans.mat_inverse(trans.trans0123);		
		
		//-------- axis 4 angle from the normalized u,v,w ---------
		sinA5 =  trans.inv03[1][0] * u + trans.inv03[1][1] * v + trans.inv03[1][2] * w;
		cosA5 = -(trans.inv03[2][0] * u + trans.inv03[2][1] * v + trans.inv03[2][2] * w);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans4, 0,1, 0, 0, 0);
		trans.mat_set_row(trans.trans4, 1,0, cosA5, -sinA5, 0);
		trans.mat_set_row(trans.trans4, 2,0, sinA5, cosA5, 0);
		trans.mat_set_row(trans.trans4, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.mat_set_row(trans.trans5, 0,cosA6, sinA6, 0, 0);
		trans.mat_set_row(trans.trans5, 1,-sinA6, cosA6, 0, 0);
		trans.mat_set_row(trans.trans5, 2,0, 0, 1, 0);
		trans.mat_set_row(trans.trans5, 3,0, 0, 0, 0);

		//-----------------------------------------------
		trans.trans01234  = trans.mat_mult(trans.trans0123, trans.trans4);
		trans.trans012345 = trans.mat_mult(trans.trans01234, trans.trans5);
		
		trans.mat_set_row(trans.mat_tmp, 0, 0, 0, 0, 1);
		trans.mat_set_row(trans.mat_tmp, 1, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 2, 0, 0, 0, 0);
		trans.mat_set_row(trans.mat_tmp, 3, 0, 0, 0, 0);
		
		trans.space_mat = trans.mat_mult( trans.trans012345, trans.mat_tmp);
		//----- tool direction vector ----------
		k_opq[0] = trans.space_mat[0][3];
		k_opq[1] = trans.space_mat[1][3];
		k_opq[2] = trans.space_mat[2][3];

		return k_opq;
	}
	//------------------------------------------
	//------------------------------------------
	void synchro_pos_axis( float[] pos_space, float[] pos_axis, float shift_k, float shift_r ) {
		// Derives a second pose from pos_space: the direction kopq from uvw_to_kopq, a position
		// moved shift_k along it and by -ROB_PAR.shift_y in y, and u,v,w turned by shift_r degrees
		// about that direction through kopq_beta_to_n1. coord_trans2 converts that pose to axis
		// angles and space_to_a5 with g36 = 36 fills the last angle. Results go to the fields
		// kopq, pos_space2, pos_axis_trans2, msg and kopq2; nothing is returned.
		// Set on every call, before coord_trans2 is used.
		coord_trans2.L3_sign = -1.0F;
		
		kopq  = uvw_to_kopq( pos_space, pos_axis );		
		//------------------------		
		pos_space2[0] = pos_space[0] + kopq[0] * shift_k;
		pos_space2[1] = pos_space[1] - ROB_PAR.shift_y + kopq[1] * shift_k;
		pos_space2[2] = pos_space[2] + kopq[2] * shift_k;

		//-----------------------------------------------
		pos_space2[3] = pos_space[3];
		pos_space2[4] = pos_space[4];
		pos_space2[5] = pos_space[5];
			
		float[] n1 = kopq_beta_to_n1(pos_space, kopq, shift_r );			
		pos_space2[3] = n1[3];
		pos_space2[4] = n1[4];
		pos_space2[5] = n1[5];

		// Starts from ROB_MOVE2.alf[0] with g36 = 0; the msg and test_str of coord_trans2 are
		// gathered into msg right after.
		pos_axis_trans2 = coord_trans2.space_to_axis( pos_space2, ROB_MOVE2.alf[0], 0 );
		msg  = coord_trans2.msg;
		msg += coord_trans2.test_str;

		// space_to_a5 works on trans, not coord_trans2, and overwrites the matrices of trans.
		float a5 = space_to_a5( pos_axis_trans2, kopq, 36 );
		pos_axis_trans2[5] = a5;
		// last element correction
		pos_space2[CONST.h_axis+1] = a5;
		pos_axis_trans2[CONST.h_axis+1] = a5;
		// Direction recomputed from the new axis angles, so it can be set against kopq.
		kopq2 = axis_to_kopq( pos_axis_trans2 );
	}			
	//------------------------------------
	float[] kopq_beta_to_n1( float[] pos_sp, float[] kopq, float beta ) {
		// phi and thita come from kopq in the k = (cos thita cos phi, cos thita sin phi, -sin
		// thita) convention, so Rz(phi) * Ry(thita) maps the x axis onto kopq and the added
		// Rx(beta) turns about it. The result is minus the third column of that product, placed at
		// indices 3 to 5 of n1; the other indices stay 0.
		float[][]  trans_phi   = new float[4][4]; 
		float[][]  trans_thita = new float[4][4];
		float[][]  trans_beta  = new float[4][4];
		float[] n1 = new float [CONST.MAX_AXIS]; 
		float[][] trans_tmp;
		float[][] trans_ptb;
		float[][] trans_n1;
				
		float thita, phi;
		float u, v, w, ko, kp, kq, f;
		
		ko = kopq[0];
		kp = kopq[1];
		kq = kopq[2];
		
		u = pos_sp[3];
		v = pos_sp[4];
		w = pos_sp[5];
		f = (float) Math.sqrt( u * u + v * v + w * w );
		
		// With abs(kq) at most 0.1, thita comes from u,v,w instead: there w = -length * cos thita,
		// so -w / f is cos thita, e.g. w = -f gives 0; acos gives its size and -kq, which is
		// sin thita, its sign. In the first branch kq = 0.5 gives thita = -30 degrees.
		if ( Math.abs(kq) > 0.1 ) {
			thita = (float) Math.asin(-kq); 
			phi   = (float) Math.atan2( kp, ko );			
		} else {
			thita = (float) Math.acos(-w / f); 
			if ( kq > 0 ) thita = -thita;
			phi   = (float) Math.atan2( kp, ko );	
		}
		
		// Only an exact zero skips the rotation; then n1 keeps u,v,w at their original length,
		// while any other beta yields a unit vector.
		if ( beta == 0.0F ) {
			n1[3] = u;
			n1[4] = v;
			n1[5] = w;
			
		} else {
			float sinPhi, cosPhi, sinThita, cosThita, sinBeta, cosBeta;
			
			sinPhi = (float) Math.sin( phi );
			cosPhi = (float) Math.cos( phi );
			
			sinThita = (float) Math.sin( thita );
			cosThita = (float) Math.cos( thita );
			
			sinBeta = (float) Math.sin( Math.toRadians(beta) );
			cosBeta = (float) Math.cos( Math.toRadians(beta) );
		
			trans.mat_set_row(trans_phi,   0, cosPhi, -sinPhi, 0, 0);
			trans.mat_set_row(trans_phi,   1, sinPhi, cosPhi, 0, 0);
			trans.mat_set_row(trans_phi,   2, 0, 0, 1, 0);
			trans.mat_set_row(trans_phi,   3, 0, 0, 0, 0);
			
			trans.mat_set_row(trans_thita, 0, cosThita, 0, sinThita, 0);
			trans.mat_set_row(trans_thita, 1, 0, 1, 0, 0);
			trans.mat_set_row(trans_thita, 2, -sinThita, 0, cosThita, 0);
			trans.mat_set_row(trans_thita, 3, 0, 0, 0, 0);
			
			trans.mat_set_row(trans_beta,  0, 1, 0, 0, 0);
			trans.mat_set_row(trans_beta,  1, 0, cosBeta, -sinBeta, 0);
			trans.mat_set_row(trans_beta,  2, 0, sinBeta, cosBeta, 0);
			trans.mat_set_row(trans_beta,  3, 0, 0, 0, 0);
		
			trans_tmp = trans.mat_mult( trans_phi, trans_thita );
			trans_ptb = trans.mat_mult( trans_tmp, trans_beta  );
			
			// trans_tmp is reused as a selector only after trans_ptb has been built from it; with
			// [2][3] = -1, column 3 of the product is minus the third column of the rotation.
			trans.mat_set_row(trans_tmp, 0, 0, 0, 0, 0);
			trans.mat_set_row(trans_tmp, 1, 0, 0, 0, 0);
			trans.mat_set_row(trans_tmp, 2, 0, 0, 0, -1);
			trans.mat_set_row(trans_tmp, 3, 0, 0, 0, 0);
			
			// E.g. phi = thita = 0 and beta = 90: the third column of Rx(90) is (0, -1, 0), so
			// n1[3..5] = (0, 1, 0).
			trans_n1   = trans.mat_mult( trans_ptb, trans_tmp );
			n1[3] = trans_n1[0][3];
			n1[4] = trans_n1[1][3];
			n1[5] = trans_n1[2][3];
		}		
				
		return n1;
	}
}
