/*
 * Holds the decoder's state that carries over from one block to the next: the modal feed, the
 * values of the modal G groups, the tool and spindle words, the current motion kind and motion
 * block, the canned-cycle block being built, the index of the next block, and per-axis position
 * arrays sized by CONST.MAX_AXIS.
 */
package com.example.pad_robot_2u;

public class _dec_var {
    float               f;
    float               shift_k;
    float               shift_r;
    /**
     * decode resets this to -1 on every call and sets it to 0 only when that block itself carries
     * G0.
     */
    int 				g0;
    int 				g04;
    int 				g501;
    int 				g52;
    int 				g53;
    int 				g54;
    int 				g55;
    int 				g74;
    int 				g901;
    int 				g934;
    int 				g25_7;
    int                 g20_4;
    int                 g36;
    float               g25_h_offset;
    float               alf0_offset;
    int 				g8x;
    CMD                 motion;
    CMD                 change_tool;
    /**
     * decode later replaces this with a decoded block's own motion block, so the two then share
     * one object.
     */
    _cable_motion_block motion_block = new _cable_motion_block();
    _cycle_block        cycle_block  = new _cycle_block();
    int                 t;
    float               s;
    /**
     * Index into the block array passed to decode; it is advanced once per call.
     */
    int                 act_block;

    float[] act_pos      = new float[CONST.MAX_AXIS];
    float[] act_pos2     = new float[CONST.MAX_AXIS];
    float[] pos_end      = new float[CONST.MAX_AXIS];
    float[] pos_end2     = new float[CONST.MAX_AXIS];
    float[] act_pos_sp   = new float[CONST.MAX_AXIS];
    float[] act_pos_sp2  = new float[CONST.MAX_AXIS];
    float[] pos_end_sp   = new float[CONST.MAX_AXIS];
    float[] pos_end_sp2  = new float[CONST.MAX_AXIS];
}
