/*
 * Joint angles of robot 1 and the tool and workpiece in use, written by MainActivity and read by
 * viewRenderer and the coordinate transforms.
 */
package com.example.pad_robot_2u;

public class ROB_MOVE {
	static float[] alf = new float[CONST.MAX_AXIS];
	static int act_tool, act_workpiece;
}
