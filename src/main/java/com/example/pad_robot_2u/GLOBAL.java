/*
 * Shared touch state written by MyGLView.onTouchEvent; touch_area stays -1 until the first touch.
 */
package com.example.pad_robot_2u;

public class GLOBAL {
   static int touch_area = -1; // -1 untouched
   static float screen_x, screen_y;   
}
