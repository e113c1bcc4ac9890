/*
 * Robot link lengths and diameters in millimetres, plus the derived GL sizes, part shifts and view
 * scaling used for drawing. Each GL height is a length times GL_CONST.MM_TO_GL_UNIT, computed once
 * at class load. A later change to L1 does not change part1_height or part1_shift.
 */
package com.example.pad_robot_2u;

/* 包含所有机器人参数 */

public class ROB_PAR {
	/**
	 * Both values start at 0 until something assigns them; MyGLView divides by each plus one.
	 */
	static int screen_width, screen_height;

	static float L0 = 200, D0 = 120, alf_b = 0;
	static float L1 = 440, D1 = 100;
	static float L2 = 350, D2 = 90;
	static float L3 = 100, D3 = 80;
	static float L4 = 100, D4 = 70;
	static float L5 = 120, D5 = 50;
	static float L6 = 120;
	static float LD = 120, LB = 700;
	static float tool_0_lz = 140;        // tool zero

	// basic geometry of robot
	static float part1_height = ROB_PAR.L1*GL_CONST.MM_TO_GL_UNIT;
	/**
	 * With the defaults, part2_height = 350*0.0015 = 0.525, and part1_height = 440*0.0015 = 0.66.
	 */
	static float part2_height = ROB_PAR.L2*GL_CONST.MM_TO_GL_UNIT;
	static float part34_height = ROB_PAR.L3*GL_CONST.MM_TO_GL_UNIT;
	static float part56_height = ROB_PAR.L5*GL_CONST.MM_TO_GL_UNIT;

	static float[] part0_shift = {0, 0, 0};
	static float[] part1_shift = {0, ROB_PAR.part1_height, ROB_PAR.part1_height};
	static float[] part2_shift = {0, ROB_PAR.part2_height, 0};
	static float[] part34_shift = {0, 0, ROB_PAR.part34_height};
	static float[] part56_shift = {0, -ROB_PAR.part56_height, 0};

	static float[] part0_rot = {0, 0, 0};
    static float[] view_base = {0, 0, 0};
    
    static float view_scale_ref = 0.9f;
	static float view_scale = ROB_PAR.view_scale_ref;
    static float screen_scale_ref = 1.3f;
    static float screen_hw_ref =  PAR.screen_height_ref/ PAR.screen_width_ref;
    static float screen_hw = ROB_PAR.screen_hw_ref;
	/**
	 * screen_hw starts equal to screen_hw_ref (720/1024 ≈ 0.703), so the ratio is 1 and
	 * screen_scale_y starts at 1.3.
	 */
	static float screen_scale_y = ROB_PAR.screen_scale_ref*(ROB_PAR.screen_hw/ROB_PAR.screen_hw_ref); 
	static float screen_scale_yk = 0.75f;
    
    static float singul_alf3 = 20; // 机头所在延长线与第二臂基座的最小距离
    static float incr_alf3 = 8;
    static float shift_y = -600;
    static float wp_tool2_len = 250;
}
