/*
 * Display layout values in millimetres and screen units, plus per-tool and per-workpiece arrays
 * sized by CONST. The derived fields are computed once at class load from the fields declared
 * above them. Later changes to screen or view sizes therefore do not update view_scale_x,
 * view_zero_y or screen_zero_x.
 */
package com.example.pad_robot_2u;

public class PAR{
	static float screen_width_dp = 1024, screen_height_dp = 720;
	static float screen_width_ref = 1024, screen_height_ref = 720;
	static float screen_width_act = 1024, screen_height_act = 720;
	
	// 单位都是mm；从mm到GL单位的转换是：part1_height = ROB_PAR.L1*GL_CONST.MM_TO_GL_UNIT;
	static float view_width_mm = 135, view_height_mm = 90;
	/**
	 * With the defaults this is 1024/135 ≈ 7.585 screen units per mm horizontally, and 720/90 = 8
	 * vertically.
	 */
	static float view_scale_x = screen_width_dp/view_width_mm;
	static float view_scale_y = screen_height_dp/view_height_mm;
	
	static int edit_view_height0 = 40;
	static int edit_view_height1 = 120;
	static int edit_view_width = 1200;
	
	static float zero_y_div = 3/4f;
	
	static float view_zero_y = view_height_mm * zero_y_div;
	static float view_zero_x = 10;
	/**
	 * The zero line sits three quarters of the way down: view_zero_y = 90*3/4 = 67.5 mm and
	 * screen_zero_y = 540; screen_zero_x = 10*7.585 ≈ 75.9.
	 */
	static float screen_zero_y = screen_height_dp * zero_y_div;
	static float screen_zero_x = view_zero_x*view_scale_x;
	
	static float len_x_axis = 80; // mm
	static float len_y_axis = 50; // mm
	static float height_mark = -1.5f; // mm
	static float len_mark_1 = 20, len_mark_2=40; // mm
	static int axis_color = 0xff00ff00;
	static float [] tool_start_pos = {90f, 50f, 50f};
	
	// 每个刀具的结构分量, 在xls中读出，放这里
	static float [] tool_cmp_r       = new float[CONST.MAX_TOOL];
	static int   [] tool_cmp_type_c  = new int[CONST.MAX_TOOL];
	static float [] tool_cmp_lz      = new float[CONST.MAX_TOOL];
	static float [] tool_cmp_lx      = new float[CONST.MAX_TOOL];
	
	// 每个刀具的多边形刀路轨迹，安放在这里
	static float [] tool_len_lz      = new float[CONST.MAX_TOOL];
	static float [] tool_len_lx      = new float[CONST.MAX_TOOL];
	
	// 每个工件的参数
    static float [][] wp_offset      = new float [CONST.MAX_WORKPIECE][CONST.MAX_AXIS]; 
	static float [] wp_tool_len      = new float [CONST.MAX_WORKPIECE];
	static int   [] wp_shape         = new int[CONST.MAX_WORKPIECE];
	
	// 0刀点用按照主程序读出的工件任务参数设置
	static float f_g0=10000f;
	static float[] g54_offset = new float[CONST.MAX_AXIS]; 
	static float[] g55_offset = new float[CONST.MAX_AXIS]; 
	
	// 3D网格用到的参数
	static float theta = (float)(-(2/6f)*SYS_CONST.PI), phi = (float)((2/6f)*SYS_CONST.PI);
	static float axis_len_3d = 20f;
	static float theta_3dc = (float)(-(3.0/6.0)*SYS_CONST.PI), phi_3dc = (float)((2/6f)*SYS_CONST.PI);
}
