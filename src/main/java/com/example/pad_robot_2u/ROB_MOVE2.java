/*
 * Joint angles of robot 2, written by MainActivity and read by viewRenderer.
 */
package com.example.pad_robot_2u;

public class ROB_MOVE2 {
	static float[] alf = new float[CONST.MAX_AXIS];
}
