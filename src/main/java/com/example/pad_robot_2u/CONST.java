/*
 * Static limits and lookup positions shared across the program. They hold array sizes for axes,
 * blocks, workpieces, tools and tasks, and the characters used to split NC words. They also give
 * the sheet, row and column indices for reading parameters from the spreadsheet named by
 * xls_file_name. The fields are mutable statics, so a change made anywhere is seen by every
 * reader.
 */
package com.example.pad_robot_2u;

/* global constants and parameters */

public class CONST {
   /**
    * Sizes the per-axis arrays in PAR and _cable_motion_block, and through SYS_CONST.MAX_AXIS also
    * those in _circle_interpolator.
    */
   static int MAX_AXIS=7;
   static int MOVE_BLOCK = 1;
   static int LAST_BLOCK = 1;
   
   static int MAX_NC_BLOCK = 10000;    // UI
   /**
    * MAX_CYCLE_BLOCK sizes _cycle_block.motion_block, and MAX_DEC_WORD sizes the code and value
    * arrays of each _dec_block.
    */
   static int MAX_CYCLE_BLOCK = 100;
   static int MAX_DEC_WORD = 20;
   static String SPLIT_CODE   = "ABCDEHXYZGFSTMNIJOPRQUVWLR&";
   static String SPLIT_NUMBER =  "0123456789.+-"; 
   static int MAX_BAHN_SATZ = 2;
   
   static float PATH_ACCELERATION = 200.0f;
   
   
   static int MAX_WP_POINT = 20;
   static int MAX_WORKPIECE = 7;    // 可以是多个工件的轨迹 特征
   //具体工件描述的参数指针(应在xls中拟定)
   static int WP_PAR_SHEET = 3;
   static int WP_POLY_P0Z = 3; // 工件坐标系下的P0所在的以mm为单位的Z坐标(直线工件只用P0)
   static int WP_POLY_P0X = 4; // 工件坐标系下的P0所在的以mm为单位的X坐标		 
   static int WP1_COL = 1; 	
   
   static int WP_NUMBER_ROW = 0;
   static int WP_SHAPE_ROW = 1;
   static int WP_DATA_ROW  = 3;
   static int WP_TOOL_LEN_OFFSET = 3;
   static int MAX_WP_DATA = 6;
   static float WP_3DC_DENSITY = 6.0f; // point/mm
   static int MAX_WP_3DC_POINT = 480;
   
   static int MAX_TOOL_POINT = 20;
   static int MAX_TOOL = 7;
   static int TOOL_PAR_SHEET = 2;
   static int TOOL_CMP_SHEET = 0;  //结构分量的补偿和T补偿的状态机
   
   static int TOOL_T1_COL = 1;
   
   static int TOOL_NUMBER_ROW = 0;
   static int TOOL_SCALE_ROW = 1;
   static int TOOL_R_ROW  = 2;   // 包络圆
   static int TOOL_TYPE_ROW = 3; // 结构分量 
   static int TOOL_LZ_ROW = 4;  // 结构分量
   static int TOOL_LX_ROW = 5;  // 结构分量
   static int TOOL_POLY_P0Z = 6; // 多边形轨迹
   static int TOOL_POLY_P0X = 7;
   
   static int DRAW_TL_REPEAT = 4;   // 刀具轨迹显示时，重复显示的刀位数量
   
   static int TASK_SHEET = 4;
   static int MAX_TASK = 10;
   static int TASK1_COL = 1;
   
   static int TASK_NUMBER_ROW = 0;
   static int TASK_PROG_ROW   = 2;     // 主程序文件名
   static int TASK_WP_ROW     = 3;     // 工件、当前刀具及其它设定
   static int G54_SHEET = 1;
   
   static int MAX_PROG = 10; 
   
   static int h_axis   = 5;
   static float opq_init_val = +0.000031f;
   static int MAX_OPQ = 3;
   static float TL_VECT_LEN = 100.0f;
   
   static String xls_file_name = "pad-robot-k.xls";
}
