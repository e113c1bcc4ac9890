/*
 * Drawing constants; MM_TO_GL_UNIT scales millimetres to GL units, so 440 mm becomes 0.66.
 */
package com.example.pad_robot_2u;

public class GL_CONST {
   static int MAX_VERTEX = 30000;
   static float MM_TO_GL_UNIT = 0.0015f; 
   static int VIEW_AXIS=3;  
   static int COLORS=4;
}
