/*
 * A GL surface view that draws with a viewRenderer and redraws only on request. It turns each
 * touch into one of nine screen cells. The touch handler stores the raw coordinates and the cell
 * code in GLOBAL for other code to read, and it consumes every event.
 */
package com.example.pad_robot_2u;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

// 这个消息派送目前用于屏幕区域按钮功能选择

public class MyGLView extends GLSurfaceView{   
    public MyGLView(Context context)  
    {  
        super(context);  
          
        viewRenderer myviewRenderer= new viewRenderer();  
          
        setRenderer( myviewRenderer ); 
        setRenderMode(RENDERMODE_WHEN_DIRTY);  
        
    }
    
    @Override public boolean onTouchEvent(MotionEvent e){
    	float screen_x=e.getX();
    	float screen_y=e.getY();  
    	
    	GLOBAL.screen_x = screen_x;
    	GLOBAL.screen_y = screen_y;
    	
    	GLOBAL.touch_area =
    	   touch_area(GLOBAL.screen_x,  GLOBAL.screen_y);
    	
    	return true;
    }
    
    // 屏幕分成3x3区域: 行号*10 + 列号
    private int touch_area(float x, float y){
    	float xk, yk;
    	int judg;
    	
    	// Dividing by size+1 keeps xk and yk below 1 at the screen edge; for example, x=700 on a
    	// 1024-wide screen gives 700/1025 ≈ 0.683, which is column 2.
    	xk = x/(ROB_PAR.screen_width+1);
    	yk = y/(ROB_PAR.screen_height+1);
    	
    	if(yk<0.33){
    		if(xk<0.33) judg = 0;
    		else if(xk>0.66) judg = 2;
    		else judg = 1;
    	}
    	
    	else if(yk>0.66){
    		if(xk<0.33) judg = 20;
    		else if(xk>0.66) judg = 22;
    		else judg = 21;
    	}
    	else{
    		if(xk<0.33) judg = 10;
    		else if(xk>0.66) judg = 12;
    		else judg = 11;
    	}
    	
    	return judg;
    }
}
