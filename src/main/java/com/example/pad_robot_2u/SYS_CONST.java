/*
 * System constants; SYS_PERIOD is the 0.05 s time step per interpolator call, and DIV60 is 1/60.
 */
package com.example.pad_robot_2u;

public class SYS_CONST {
	static float DIV60 = 0.016666666f;
	static double PI = 3.1415926;
	static int MAX_AXIS = CONST.MAX_AXIS;
	
	public static float SYS_PERIOD = 0.05f;
	
	
}
