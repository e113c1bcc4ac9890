/*
 * Steps a circular arc in the plane of axes 0 and 1, one point per call to active(). The caller
 * fills p_start, p_end, p_cent, g0123 and v_slop, then sets working_state to PREPARE. The call
 * that finds PREPARE derives the angles, radius and arc length, switches to WORKING and takes a
 * step in the same call. Each step advances pi by v_slop*SYS_PERIOD along the arc. Once the
 * remaining way fits within one step, p_end is copied into pi and the state becomes FINISH.
 */
package com.example.pad_robot_2u;

public class _circle_interpolator { // 特定平面上的插补器, 也不是结构插补
       
   float v_slop; // 面上速度
   int g0123;    // 2, 3: 圆弧方向
   int i, test;
   int g4012;
   	
   ST working_state = ST.NULL;
  
   double[] p_start = new double[SYS_CONST.MAX_AXIS]; // working plane
   double[] p_end = new double[SYS_CONST.MAX_AXIS];
   double[] pi = new double[SYS_CONST.MAX_AXIS];

   double u_start, v_start, u_end, v_end; // p_cent
   double[] p_cent = new double[SYS_CONST.MAX_AXIS];
   double[] p_len = new double[SYS_CONST.MAX_AXIS];

   public double winkel_anf, winkel_end;
   double r_start, r_end;

   double u_cent,v_cent; // p_cent[0,1]
   double winkel_i, r;
   double winkel, d_winkel;
   double circle_len, circle_i, d_circle, remaind_way; // remaind_way是剩余的圆弧路程
   double ui, vi; //  ui = r*cos(winkel_i), vi = r*sin(winkel_i)
   
   public void active() {
	   
	   if(working_state==ST.PREPARE) {
		  test = 1;
		  u_cent = p_cent[0]; v_cent = p_cent[1]; /* x; y; */ 

		  u_start = p_start[0]-u_cent; v_start = p_start[1] -v_cent;      
          u_end = p_end[0]-p_cent[0]; v_end = p_end[1] -p_cent[1];
		  if(v_end==0) v_end = 0.0000001;

		  winkel_end = get_winkel(u_end, v_end);
		  if(v_start==0) v_start = 0.0000001;
	   
		  winkel_anf = get_winkel(u_start, v_start);      
		  winkel = winkel_end-winkel_anf;
		  // For counter-clockwise (3), an arc from 350° to 10° gives -340°, and adding 360° yields
		  // 20°; clockwise (2) is adjusted the other way.
		  if ((g0123==3) && (winkel<=0)) winkel+=SYS_CONST.PI*2.0; // CCW
		  if ((g0123==2) && (winkel>=0)) winkel-=SYS_CONST.PI*2.0; // CW

		  r_start = Math.sqrt((u_start*u_start + v_start*v_start));
		  r_end = Math.sqrt((u_end*u_end + v_end*v_end));  
		  r = (r_start+r_end)/2.0; 
		  winkel_i = winkel_anf; 

		  circle_len = Math.abs(winkel*r);
		  circle_i = 0;
		  d_circle = 0;
		  remaind_way = circle_len-circle_i;
	   
		  working_state = ST.WORKING;      
	   }
     
	  if(working_state==ST.WORKING) { 
		   test = 2; 
		   // This compares against the previous step's length, and the last point is set exactly
		   // to p_end rather than computed.
		   if( remaind_way <= Math.abs(d_circle) ) {
			  for(i=0;i<SYS_CONST.MAX_AXIS;i++) pi[i] = p_end[i];
			  working_state = ST.FINISH;
			  test = 3;
			  return; 
		   }
	
		   d_circle = v_slop*SYS_CONST.SYS_PERIOD;
		   if (g0123==2) d_circle = -d_circle; 
	   
		   d_winkel = d_circle/r;
		   winkel_i += d_winkel;
  
		   ui = r*Math.cos(winkel_i); 
		   vi = r*Math.sin(winkel_i); 
    
		   pi[0] = ui+u_cent; 
		   pi[1] = vi+v_cent;
    
		   circle_i = Math.abs(r*(winkel_i-winkel_anf));
		   remaind_way = Math.abs(circle_len-circle_i); 
	 }
  }  

  // -1 if no vector (means x,y zero)
  float get_winkel(double x, double y) {
	  float winkel=-1;

	  if(x==0 && y==0) return winkel;
	  winkel = (float)Math.atan2(y,x);
      // Maps atan2's (-π, π] range into [0, 2π); for example, -π/2 becomes 3π/2.
      if(winkel<0) winkel = (float)(SYS_CONST.PI*2.0+winkel);
      return winkel;
  }

}
