/*
 * One decoded NC block: up to MAX_DEC_WORD code/value pairs, their count, the resulting motion
 * block, and its command.
 */
package com.example.pad_robot_2u;

/*块的整体描述结构：解码的，这样blocks可以先解码，再被插补器执行*/
public class _dec_block {
	 boolean code_ok; /* 如果这个为false,就不需要motion_block */
	 _cable_motion_block motion_block = new _cable_motion_block();
	 int number_of_word; /* code 和 value 中的字数 */
	 String[] code = new String[CONST.MAX_DEC_WORD];
	 float[] value = new float[CONST.MAX_DEC_WORD];
	 
	 CMD motion;
}
