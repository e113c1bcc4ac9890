/*
 * State values for the state machines; _circle_interpolator, for example, moves from PREPARE
 * through WORKING to FINISH.
 */
package com.example.pad_robot_2u;

public enum ST {
   NULL,
   INIT, PREPARE, READY, WORKING, FEEDHOLD, FINISH, CONTINUE, ERROR, STOP, NEW_START
}
