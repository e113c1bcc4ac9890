/*
 * A group of up to 100 motion blocks with a state; the array slots start null until filled.
 */
package com.example.pad_robot_2u;

public class _cycle_block {
   ST state;
   int number_of_motion_block;
   int run_ptr;

   public _cable_motion_block[] motion_block = new _cable_motion_block[CONST.MAX_CYCLE_BLOCK];
}
