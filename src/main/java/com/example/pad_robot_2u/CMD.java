/*
 * Command codes passed between the state machines: program control, jog keys, NC part-program
 * block kinds, and single-step for the UI.
 */
package com.example.pad_robot_2u;

public enum CMD {
   NULL,    /* 用于状态机，包括UI, 预解码和插补，(程序功能指令)*/
   PREPARE, WORKING, FEEDHOLD, FINISH, CONTINUE, NEW_START, NEW_BLOCK, START, INIT, STOP, RESET, 
   /* 用于手动(JOG)功能， (UI, 包括显示和按键)*/
   JOG_PLUS, JOG_MINUS, JOG_STOP, 
    
   /* 用于NC程序零件程序指令(程序指令) */
   DO, MOTION_BLOCK, CYCLE_BLOCK, CHANG_TOOL, PROG_HOLD, REFER_BLOCK,
   /* 用于单步test, only for UI */
   STEP
}
