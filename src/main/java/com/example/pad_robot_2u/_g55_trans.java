/*
 * Converts a six-value pose (x, y, z and angles u, v, w) between the G55 work frame and the base
 * frame. Both methods reload the frame from PAR.g55_offset on every call. They take the shift from
 * entries 0 to 2 and the B and C angles, in degrees, from entries 4 and 5; entry 3 is not read.
 * Both build the same rotation, C about z combined with B about y, in the shared trans matrices.
 * g55_to_base rotates and then adds the shift, while base_to_g55 subtracts the shift and then
 * applies the inverse rotation.
 */
package com.example.pad_robot_2u;

public class _g55_trans {

    /**
     * Shared scratch state for both methods: trans0, trans1, their product, its inverse and
     * temporary matrices are overwritten on every call.
     */
    _coord_trans_u trans = new _coord_trans_u();


    float shift_x, shift_y, shift_z;
    float angle_c, angle_b;

    float local_x, local_y, local_z;
    float local_rot_u, local_rot_v, local_rot_w;

    float base_x, base_y, base_z;
    float base_rot_u, base_rot_v, base_rot_w;

    float offset_x, offset_y, offset_z;
    float cos_c, sin_c;
    float cos_b, sin_b;



    /**
     * Copy of the G55 offsets taken on each call; the copy loop runs to CONST.MAX_AXIS, so that
     * count must not exceed trans.TRANS_AXIS.
     */
    float g55_shift[] = new float[trans.TRANS_AXIS]; // shift_x,...

//------------------------------------------------------
    public float[] g55_to_base(float[] pos_local) {

        // Maps a pose in G55 coordinates to base coordinates; pos_local needs at least six
        // entries.
        float pos_base[] = new float[trans.TRANS_AXIS];




        local_x = pos_local[0];
        local_y = pos_local[1];
        local_z = pos_local[2];
        local_rot_u = pos_local[3];
        local_rot_v = pos_local[4];
        local_rot_w = pos_local[5];




        for (int i = 0; i < CONST.MAX_AXIS; i ++) {
            g55_shift[i] = PAR.g55_offset[i]; // 待讨论
        }

        shift_x = g55_shift[0];
        shift_y = g55_shift[1];
        shift_z = g55_shift[2];
        // Degrees to radians, so an entry of 90 gives about 1.5708.
        angle_b =(float) (g55_shift[4] / 180.0f * Math.PI);
        angle_c =(float) (g55_shift[5] / 180.0f * Math.PI);

        sin_c = (float) Math.sin(angle_c);
        cos_c = (float) Math.cos(angle_c);
        sin_b = (float) Math.sin(angle_b);
        cos_b = (float) Math.cos(angle_b);

        // trans0 is a rotation about z by C and trans1 a rotation about y by B; their product
        // trans012 applies B first and then C to a column vector.
        trans.mat_set_row(trans.trans0,0,cos_c, -sin_c,0,0);
        trans.mat_set_row(trans.trans0,1,sin_c, cos_c, 0,0);
        trans.mat_set_row(trans.trans0,2,0,0,1,0);
        trans.mat_set_row(trans.trans0,3,0,0,0,1);


        trans.mat_set_row(trans.trans1,0,cos_b,0,sin_b,0);
        trans.mat_set_row(trans.trans1,1,0,1,0,0);
        trans.mat_set_row(trans.trans1,2,-sin_b,0,cos_b,0);
        trans.mat_set_row(trans.trans1,3,0,0,0,1);

        trans.trans012 = trans.mat_mult(trans.trans0,trans.trans1);

        // calc offset xyz
        trans.mat_set_row(trans.mat_tmp,0,0,0,0f,local_x);
        trans.mat_set_row(trans.mat_tmp,1,0,0,0f,local_y);
        trans.mat_set_row(trans.mat_tmp,2,0,0,0f,local_z);
        trans.mat_set_row(trans.mat_tmp,3,0,0,0f,1);

        // Only column 3 of mat_tmp is nonzero, so column 3 of the product is trans012 times (x, y,
        // z, 1). Example with C = 90 and B = 0: local (1, 0, 0) becomes (0, 1, 0), and a shift of
        // (10, 0, 0) gives base (10, 1, 0).
        trans.space_mat = trans.mat_mult(trans.trans012,trans.mat_tmp);
        offset_x = trans.space_mat[0][3];
        offset_y = trans.space_mat[1][3];
        offset_z = trans.space_mat[2][3];

        pos_base[0] = shift_x + offset_x;
        pos_base[1] = shift_y + offset_y;
        pos_base[2] = shift_z + offset_z;

        // calc offset euler angles
        trans.mat_set_row(trans.mat_tmp,0,0,0,0f,local_rot_u);
        trans.mat_set_row(trans.mat_tmp,1,0,0,0f,local_rot_v);
        trans.mat_set_row(trans.mat_tmp,2,0,0,0f,local_rot_w);
        trans.mat_set_row(trans.mat_tmp,3,0,0,0f,1);

        // The u, v, w angles are rotated by the same matrix as if they were a vector, and no shift
        // is added.
        trans.space_mat = trans.mat_mult(trans.trans012,trans.mat_tmp);

        pos_base[3] = trans.space_mat[0][3];
        pos_base[4] = trans.space_mat[1][3];
        pos_base[5] = trans.space_mat[2][3];
        return (pos_base);
    }



    //--------------------------------------------------------------------
    public float[] base_to_g55(float[] pos_base) {

       // Undoes g55_to_base in reverse order: the shift is removed first and the rotation is
       // undone after.
       float pos_g55[] = new float[trans.TRANS_AXIS];

       base_x = pos_base[0];
       base_y = pos_base[1];
       base_z = pos_base[2];
       base_rot_u = pos_base[3];
       base_rot_v = pos_base[4];
       base_rot_w = pos_base[5];

        for (int i = 0; i < CONST.MAX_AXIS; i ++) {
            g55_shift[i] = PAR.g55_offset[i]; // 待讨论
        }



        shift_x = g55_shift[0];
        shift_y = g55_shift[1];
        shift_z = g55_shift[2];
        angle_b =(float) (g55_shift[4] / 180.0f * Math.PI);
        angle_c =(float) (g55_shift[5] / 180.0f * Math.PI);


        sin_c = (float) Math.sin(angle_c);
        cos_c = (float) Math.cos(angle_c);
        sin_b = (float) Math.sin(angle_b);
        cos_b = (float) Math.cos(angle_b);

        // The shift must be subtracted before the inverse rotation, because g55_to_base added it
        // after rotating.
        offset_x = base_x - shift_x;
        offset_y = base_y - shift_y;
        offset_z = base_z - shift_z;


        trans.mat_set_row(trans.trans0,0,cos_c, -sin_c,0,0);
        trans.mat_set_row(trans.trans0,1,sin_c, cos_c, 0,0);
        trans.mat_set_row(trans.trans0,2,0,0,1,0);
        trans.mat_set_row(trans.trans0,3,0,0,0,1);


        trans.mat_set_row(trans.trans1,0,cos_b,0,sin_b,0);
        trans.mat_set_row(trans.trans1,1,0,1,0,0);
        trans.mat_set_row(trans.trans1,2,-sin_b,0,cos_b,0);
        trans.mat_set_row(trans.trans1,3,0,0,0,1);

        trans.trans012 = trans.mat_mult(trans.trans0,trans.trans1);

        trans.inverse012 = trans.mat_inverse(trans.trans012);
        // calc local euler angles
        trans.mat_set_col(trans.mat_uvw,3,base_rot_u,base_rot_v,base_rot_w,1);
        // mat_set_col writes only column 3 and leaves the other columns of mat_uvw as they were;
        // column 3 of the product depends only on that column, so those leftover values never
        // reach the result.
        trans.tr_uvw = trans.mat_mult(trans.inverse012,trans.mat_uvw);

        local_rot_u = trans.tr_uvw[0][3];
        local_rot_v = trans.tr_uvw[1][3];
        local_rot_w = trans.tr_uvw[2][3];
        // calc local xyz
        trans.mat_set_col(trans.space_mat,3,offset_x,offset_y,offset_z,1);
        // Same column-3 method for the shifted position; the columns of space_mat outside column 3
        // still hold values from earlier calls.
        trans.mat_tmp = trans.mat_mult(trans.inverse012,trans.space_mat);
        local_x = trans.mat_tmp[0][3];
        local_y = trans.mat_tmp[1][3];
        local_z = trans.mat_tmp[2][3];

        pos_g55[0] = local_x;
        pos_g55[1] = local_y;
        pos_g55[2] = local_z;
        pos_g55[3] = local_rot_u;
        pos_g55[4] = local_rot_v;
        pos_g55[5] = local_rot_w;

        return (pos_g55);
    }
}
