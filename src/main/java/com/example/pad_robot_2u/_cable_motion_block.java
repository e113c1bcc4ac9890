/*
 * One decoded motion: its command, feed, G-code group values, arc offsets, and the start, end and
 * arc-centre positions per axis.
 */
package com.example.pad_robot_2u;

public class _cable_motion_block {
   int t;
 
   CMD motion;
	 
   float f;
   int g54, g0123, g1789, g4012; /* 具体见开发手册G代码部分 */
   float i, j;

   float[] pos_start = new float[CONST.MAX_AXIS]; /* 起始点 */
   float[] pos_end = new float[CONST.MAX_AXIS];  /* 终点 */
   float[] pos_cent = new float[CONST.MAX_AXIS]; /* 圆弧插补的中心点 */
}
