/*
 * Runs a two-robot NC program simulation on screen and lets the user drive it from the options
 * menu. onCreate builds the OpenGL view, sets the start pose and starts a Timer. Each tick calls
 * nc_run on the Timer thread, then posts a message so the Handler can refresh the text views and
 * GL view on the UI thread. nc_run feeds decoded blocks into the interpolator through
 * copy_intpl_block and calls intpl_and_coord_trans. That method turns interpolated positions into
 * joint angles in ROB_MOVE and ROB_MOVE2, and singular_motion limits large jumps of joint 3. The
 * fields are shared between both threads; the menu handlers change them directly.
 */
package com.example.pad_robot_2u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

        /**
         * Shared counters: i is the loop index in the Stop menu case, which uses this field rather
         * than a local.
         */
        int i, j, n;

 /**
  * One Timer for the activity; the task scheduled in timerTask runs on this Timer's own background
  * thread, not on the UI thread.
  */
 public  Timer mTimer = new Timer();  
 int timer_cnt = 0;
/**
 * When true, nc_prog_start parses the text typed into the editor instead of loading a program
 * file.
 */
boolean mdi = false;
/**
 * When true, nc_run sets decoder.cmd to STEP each time the interpolator finishes. Decoding then
 * stops until the Continue item sets it back to WORKING.
 */
boolean step = false;
boolean dryrun = false;
/**
 * Cycled by change_screen_ratio: it is incremented before the switch and reset to -1 after case 2,
 * so presses give 1, 2, 0, 1, 2, 0 and so on.
 */
int screen_modify=0;	
boolean ncprog_view_open = false;
/**
 * Counts Stop presses since the last Start. A second press also zeroes the axis positions, and
 * Continue only resumes while this is 0.
 */
int stop = 0;
/**
 * Display modes for view_pos: joint angles, space coordinates with UVW/H labels, or space
 * coordinates with O/P labels. space_coord cycles through 0..2 from the coordinate menu item.
 */
int	JOINT = 0;
int SPACE_UVW = 1;
int SPACE_OP = 2;
int space_coord = JOINT;
/**
 * Set after Start. On the first world- or work-coordinate tick, intpl_and_coord_trans solves
 * joints with coord_trans.space_to_axis, then clears the flag. The normal transform branch also
 * runs in that same tick.
 */
boolean new_start = true;

MyGLView mGLView;

/**
 * Difference between joint 3 of the new solution and the current joint 3, taken when the slow
 * joint-3 move begins. The flag below is true while that move is in progress, and jumps larger
 * than singular_range degrees do not start it.
 */
float singul_alf3_d;
boolean singul_alf3 = false;
float singular_range = 180;

_interpolator intpl = new _interpolator();
_load_nc_prog load_nc_prog = new _load_nc_prog();
_decoder decoder = new _decoder();

_tool tool = new _tool();
_workpiece workpiece = new _workpiece();
_g54 g54 = new _g54();
_task task = new _task();

/**
 * coord_trans serves the first robot and coord_trans2 the second; set_start_screen gives them
 * opposite L3_sign values.
 */
_coord_trans_u coord_trans = new _coord_trans_u();
_coord_trans_u coord_trans2 = new _coord_trans_u();
_tool_trans_u tool_trans = new _tool_trans_u();
_g55_trans g55_trans = new _g55_trans();

boolean timer_on = false;

/**
 * Render throttle: view_pos requests a GL render only when the post-incremented count exceeds 1.
 * Counts 0, 1 and 2 mean every third handler tick.
 */
int view_cnt = 0;
int view_cnt_n = 1;
int dec_finish_cnt = 0;
String view_zx_coord = "zx";
float[] view_pos = new float[CONST.MAX_AXIS];

/**
 * Feed override in percent, changed in steps of 10. It is passed to the interpolator as a factor,
 * so 110 becomes 1.1.
 */
int override = 100;

/**
 * Log text collected on the Timer thread by nc_run and trans_error. The Handler appends it to the
 * editor on the UI thread and then clears it.
 */
String nc_info = "";
boolean change_tool = false;
/**
 * Remaining dwell in timer ticks; while it is above 0, nc_run decodes no new block.
 */
int g04_cnt = 0;

/**
 * Space-coordinate targets for robot 1 and robot 2, filled from the interpolator or from the G55
 * and synchro transforms.
 */
float[] pos_space = new float[CONST.MAX_AXIS];
float[] pos_space2 = new float[CONST.MAX_AXIS];
int	act_t;

/**
 * Joint solutions for robot 1 and robot 2 produced by the coordinate and tool transforms.
 * singular_motion hands them to ROB_MOVE and ROB_MOVE2.
 */
float[] pos_axis_trans = new float[CONST.MAX_AXIS];
float[] pos_axis_trans2 = new float[CONST.MAX_AXIS];
float[] pos_g55 = new float[CONST.MAX_AXIS];
String cycle_block = "";

int thread_n;
float thread_pos;
int last_tool;

/**
 * Start joint pose that set_start_screen copies into both robots.
 */
float[] pos_ax0 = new float[CONST.MAX_AXIS];
float[] pos_sp0= new float[CONST.MAX_AXIS];

float[] pos_axis = new float[CONST.MAX_AXIS];
float[] pos_sp3 = new float[CONST.MAX_AXIS];
float[] pos_uvwh = new float[CONST.MAX_AXIS];
float[] kopq=new float[CONST.MAX_AXIS];
float[] kopq2=new float[CONST.MAX_AXIS];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set_start_screen runs before the timer is scheduled, so the first nc_run tick already
        // sees loaded tools, workpieces, tasks and an initialised pose.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			             WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	 // The GL view is added to the act_main layout; view_pos later calls requestRender on it.
    	 mGLView = new MyGLView(this);
    	 LinearLayout view_x = (LinearLayout)findViewById( R.id.act_main);
    	 view_x.addView( mGLView );
    	 
    	 set_start_screen();

 	     // Tapping the operation info line cycles the vertical screen scale, and tapping the
 	     // position line toggles the editor height.
 	     TextView bt_screen_ratio= (TextView)findViewById(R.id.textView_op_info);
    	 bt_screen_ratio.setOnClickListener(bt_screen_ratio_click);
    	 
    	 TextView bt_nc_prog= (TextView)findViewById(R.id.textView_pos);
    	 bt_nc_prog.setOnClickListener(bt_nc_prog_click);
    	 
    	 
    	 // The period in milliseconds is 1000 times SYS_PERIOD seconds, used both as first delay
    	 // and as interval; a period of 0.02 s would give 20 ms.
    	 timerTask((int) (1000.0F * SYS_CONST.SYS_PERIOD ));
    }  

    
    View.OnClickListener bt_screen_ratio_click = new View.OnClickListener(){  
		     @Override
		     public void onClick(View v) {
		    	 change_screen_ratio();
		     }
		 };
		 
	 View.OnClickListener bt_nc_prog_click = new View.OnClickListener(){  
		     @Override
		     public void onClick(View v) {
		    	 open_nc_prog_display();
		     }
		 };
    
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    
        // Besides inflating the menu, this also measures the display and sizes the program editor,
        // and the render scale depends on that.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        EditText nc_prog = (EditText)findViewById(R.id.editText_ncprog);
        
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nc_prog.getWindowToken(), 0);
        nc_prog.setFocusable(true);
        
	    WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
	    int width  = wm.getDefaultDisplay().getWidth();
	    int height = wm.getDefaultDisplay().getHeight();
	    PAR.screen_width_act = width;
	    PAR.screen_height_act = height;
	    // Height-to-width ratio of the screen; the +0.1 keeps the divisor non-zero. For 800 x
	    // 1280, 1280 / 800.1 gives about 1.5998.
	    ROB_PAR.screen_hw = (float) (PAR.screen_height_act / (PAR.screen_width_act+0.1));

	    // The vertical render scale is the reference scale times the ratio of this screen's aspect
	    // to the reference aspect. change_gl_view area 11 restores this same value.
	    ROB_PAR.screen_scale_y = (float)(ROB_PAR.screen_hw / (ROB_PAR.screen_hw_ref+0.1)) * (ROB_PAR.screen_scale_ref);  
	    
	    // The editor height and width are scaled from reference sizes by the ratio of the actual
	    // screen size to the reference screen size.
	    height = (int)((PAR.screen_height_act/PAR.screen_height_ref)*PAR.edit_view_height0);
	    width  = (int) ((PAR.screen_width_act/PAR.screen_width_ref)*PAR.edit_view_width);
	    nc_prog.setHeight(height);
	    nc_prog.setWidth(width);
        
		return true;
		
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	EditText text = (EditText)findViewById( R.id.editText_ncprog);
        switch (item.getItemId()) {
            
            case R.id.menu_help:
            {
            	   Intent mintent = new Intent();
                   mintent.setClass(MainActivity.this, AutoActivity.class);
           		   startActivity(mintent);
               return true;
            }
            
            case R.id.menu_ncprog_view:
            {
               open_nc_prog_display();
               return true;
            }
            
            case R.id.menu_screen_modify:
            {
            	change_screen_ratio();
                return true;
            }
            
            case R.id.menu_stop:
            	// A first Stop halts the interpolator and the decoder. A second Stop also zeroes
            	// every interpolator axis, copies those zeros to robot 1's joints and clears g501.
            	intpl.cmd = CMD.STOP;
            	decoder.cmd = CMD.NULL;
            	stop++;
            	if(stop >=2)
            	{
                    for(i=0; i<CONST.MAX_AXIS; i++)
        	    	{
                    	  intpl.act_pos[i] = 0.0;
                    	  ROB_MOVE.alf[i] = (float) intpl.act_pos[i];
                    	  decoder.dec_var.g501 = 0;
        	    	}
            	}
            	
            return true;
            
            case R.id.menu_start:
            	// The stop counter is cleared before loading, and new_start is set after
            	// nc_prog_start, so the next world-coordinate tick solves joints afresh.
            	stop = 0;
            	nc_prog_start();
            	new_start = true;
            	
            return true;
            case R.id.menu_step:
            	if(step == false)
            	{
                	step = true;
            	}
            	else
            	{
            		step = false;
            	}
                return true;
           
            case R.id.menu_cont:
            	// Resuming works only when no Stop has been pressed since the last Start. It
            	// restarts both the interpolator's speed profile and the decoder.
            	if(stop == 0)
            	{
            		intpl.slop_cmd = CMD.WORKING;
            		decoder.cmd = CMD.WORKING;
            	}
                return true;
            
            case R.id.menu_hold:
            	// Feed hold acts only on the interpolator's speed profile; the decoder keeps its
            	// state.
            	intpl.slop_cmd = CMD.FEEDHOLD;
                return true;
            
          case R.id.menu_mdi:
                // Turning MDI on clears the editor so the user can type the program text there.
                if(mdi == false)
            	{
                	 mdi = true;
                	 EditText nc_prog = (EditText)findViewById( R.id.editText_ncprog);
                 	nc_prog.setText("");
            	}
            	else
            	{
            		mdi = false;
            	}
                return true;
           case R.id.menu_prog:
        	   // The post-increment compares the old value. With MAX_PROG 10, number 9 gives 9 >=
        	   // 9, so it wraps to 0, while 8 simply becomes 9, so numbers stay 0..MAX_PROG-1.
        	   if( load_nc_prog.nc_prog.number++ >= CONST.MAX_PROG-1)
        	   {
        		   load_nc_prog.nc_prog.number = 0;
        	   }
               return true;
          
            case R.id.menu_tool:
         	   // The tool number cycles the same way, and the new number is also written to
         	   // ROB_MOVE.act_tool.
         	   if(tool.act_tool++ >= CONST.MAX_TOOL-1)
         	   {
         		   tool.act_tool = 0;
         	   }
         	   ROB_MOVE.act_tool = tool.act_tool;
                return true;
                
           case R.id.menu_task:
        	   // Steps the task number cyclically. It then takes that task's workpiece and program
        	   // number from the task tables and publishes the workpiece to ROB_MOVE.
        	   if(task.number++ >= CONST.MAX_TASK-1)
        	   {
        		   task.number = 0;
        	   }
        	   
        	   workpiece.act_wk_piece = task.workpiece[task.number];
        	   load_nc_prog.nc_prog.number = task.nc_prog[task.number];
        	   ROB_MOVE.act_workpiece = workpiece.act_wk_piece;
               return true;
                
           case R.id.menu_wp:
         	   if(workpiece.act_wk_piece++ >= CONST.MAX_WORKPIECE-1)
         	   {
         		   workpiece.act_wk_piece = 0;
         	   }
         	  ROB_MOVE.act_workpiece = workpiece.act_wk_piece;
                 return true;
                 
           case R.id.menu_fplus:
        	    
        	    // This item stops raising at 150 %. The f2plus item goes up to 200 %, and both
        	    // minus items stop at 0 %.
        	    if(override < 150)
        	    	{override+=10;}
        	    intpl.override = override/100.0f;
        	    return true;
        	    
           case R.id.menu_fminus:
	    
        	    if(override > 0)
        	    	{override-=10;}
        	    intpl.override = override/100.0f;
        	    return true;
        	    
           case R.id.menu_f2plus:
        	    
        	    if(override < 200)
        	    	{override+=10;}
        	    intpl.override = override/100.0f;
        	    return true;
        	    
           case R.id.menu_f2minus:
	    
        	    if(override > 0)
        	    	{override-=10;}
        	    intpl.override = override/100.0f;
        	    return true;
        	    
           case R.id.menu_coord:
        	   // Post-increment again: at 2 the test passes and the mode wraps to JOINT (0).
        	   if(space_coord++ >= 2)
        	   {
        		   space_coord = 0;
        	   }
        	   return true;
          
            default:
                return super.onOptionsItemSelected(item);
        }
    }

 
  
    // The Timer thread would go on running nc_run for a screen that is gone.
    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    private void timerTask(int n){  
	     
        // Every tick runs nc_run on the Timer thread and then sends message 1. The Handler,
        // created on the UI thread, does all view updates.
        mTimer.schedule( new TimerTask() {  
         public void run() {  
        	 timer_cnt++;
	     	
	   		    nc_run();
	   		 
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
      		} 
        	 }, n, n); // ticker(ms)
        }  
  
    
    /**
     * One control tick. It counts down any dwell, decodes the next block when the decoder is
     * working and the interpolator is idle, and stops decoding at the program end or on a code
     * error. It then advances the interpolation unless that is finished.
     */
    synchronized void nc_run()
    {

    	// The dwell counter is decremented before the test below, so a G04 set to N ticks blocks
    	// decoding for N ticks.
    	if(g04_cnt > 0)
    	{
    		g04_cnt--;
    		
    	}
		
		if(decoder.working_state != ST.FINISH && decoder.cmd == CMD.WORKING )
		{
			
			// nc_prog_start leaves the decoder in ST.NULL; the first tick after it switches it to
			// WORKING.
			if(decoder.working_state == ST.NULL)
			{
			    decoder.working_state = ST.WORKING;
			   
			    
			}
			 
			// A new block is decoded only once the interpolator is idle or done with the last
			// block and no dwell is pending.
			if(( intpl.working_state == ST.NULL  ||  intpl.working_state == ST.FINISH) && (g04_cnt <= 0))
			{

				// While a cycle block is still running, the decoder is not advanced; decoding
				// resumes once the cycle's own state is FINISH.
				if( decoder.dec_var.motion != CMD.CYCLE_BLOCK || 
				   (decoder.dec_var.motion ==  CMD.CYCLE_BLOCK && decoder.dec_var.cycle_block.state == ST.FINISH))
			    {
					// The block number and source text are logged before decode, so the log shows
					// the block about to be decoded.
					nc_info += "\n" + decoder.dec_var.act_block + ":" + 
	            			load_nc_prog.nc_prog.block[decoder.dec_var.act_block];
					decoder.decode(load_nc_prog.dec_block);
			    	
			    }
				
				if(decoder.dec_var.g04 == 4)
		    	{
		    		// Dwell time f in seconds is turned into ticks: f = 1.5 with the 0.05 s period
		    		// gives 30. g04 is then cleared so the dwell is not reloaded.
		    		g04_cnt =(int)( decoder.dec_var.f / SYS_CONST.SYS_PERIOD);
		    		decoder.dec_var.g04 = 0;
		    	}

				if(decoder.dec_var.change_tool == CMD.CHANG_TOOL)
				{
                    // A tool number out of range leaves the current tool active; the change
                    // request is cleared either way.
                    if(decoder.dec_var.t < CONST.MAX_TOOL)
                    {
                    	tool.act_tool = decoder.dec_var.t;
                    }
                    ROB_MOVE.act_tool = tool.act_tool;
                    decoder.dec_var.change_tool = CMD.NULL;

				}
				
				
			    
			    // Reference blocks go to the interpolator as a return to zero on all axes, and
			    // motion blocks with their decoded start, end and centre.
			    if(decoder.dec_var.motion == CMD.REFER_BLOCK)
				{
				   //加工用ブロックを切り出す
                   copy_intpl_block(CMD.REFER_BLOCK);
				}
				
				if(decoder.dec_var.motion == CMD.MOTION_BLOCK)
				{
				   //加工用ブロックを切り出す
                   copy_intpl_block(CMD.MOTION_BLOCK);
				}
				
				// A cycle hands its moves to the interpolator one at a time, as motion blocks, and
				// is FINISH once the last one is handed on.
				if(decoder.dec_var.motion == CMD.CYCLE_BLOCK && decoder.dec_var.cycle_block.state == ST.WORKING)
				{
				   decoder.dec_var.motion_block = decoder.dec_var.cycle_block.motion_block[decoder.dec_var.cycle_block.run_ptr++];
				   if(decoder.dec_var.cycle_block.run_ptr >= decoder.dec_var.cycle_block.number_of_motion_block)
				      decoder.dec_var.cycle_block.state = ST.FINISH;
                   copy_intpl_block(CMD.MOTION_BLOCK);
				}
				
				
			}
			
      
			
			// Once the block index reaches the block count, the decoder finishes and no further
			// blocks are decoded.
			if(decoder.dec_var.act_block >= load_nc_prog.nc_prog.number_of_block)
			{
				 decoder.working_state = ST.FINISH;
				 dec_finish_cnt = 0;
			}
		
		
			if(decoder.working_state == ST.FINISH)
			{
				nc_info += "\n" + decoder.dec_var.act_block + ":" + 
            			load_nc_prog.nc_prog.block[decoder.dec_var.act_block];
				dec_finish_cnt = 0;
				
			}
			
			// A block that failed to parse ends decoding and logs the error message together with
			// the block text.
			if(load_nc_prog.dec_block[decoder.dec_var.act_block].code_ok == false &&
					decoder.dec_var.act_block < load_nc_prog.nc_prog.number_of_block)
		    {
                 decoder.working_state = ST.FINISH;
                 nc_info += "\n" + decoder.dec_var.act_block + 
                		 ":" + MSG.dec_code_err 
                		 + load_nc_prog.nc_prog.block[decoder.dec_var.act_block];
			    	 
		    }
			
		}
	
        // Interpolation runs every tick until the interpolator reports FINISH, whatever the
        // decoder state.
        if(intpl.working_state != ST.FINISH )
        {
           //インタポレートしてアクチュエータ座標を計算
           //その座標をロボットごとの座標に変換する
           intpl_and_coord_trans();
  
        }
		
	   if(intpl.working_state == ST.FINISH )
	   {
		   // In step mode the decoder is parked in STEP after each finished block, so nc_run's
		   // WORKING test blocks the next decode.
		   if(step == true)
		   {
			   decoder.cmd = CMD.STEP;
			   
		   }
		
	   }
	   
	 
	    
    } 
    
    /**
     * Applies one pending touch command to the GL view: shift the part on y (1/21) or x (10/12) by
     * 10 mm in GL units, rotate it about y by 1 (0/2), zoom by 0.02 (20/22), or reset all of these
     * (11). Each handled code sets touch_area to -1 so a touch acts once.
     */
    private void change_gl_view()
	 {
		 if(GLOBAL.touch_area == 1)
		 {
			 ROB_PAR.part0_shift[1] = ROB_PAR.part0_shift[1] + (GL_CONST.MM_TO_GL_UNIT * 10);
			 GLOBAL.touch_area = -1;
			  
		 }
		 if(GLOBAL.touch_area == 21)
		 {
			 ROB_PAR.part0_shift[1] = ROB_PAR.part0_shift[1] - (GL_CONST.MM_TO_GL_UNIT * 10);
			 GLOBAL.touch_area = -1;
			  
		 }
		 
		 if(GLOBAL.touch_area == 10)
		 {
			 ROB_PAR.part0_shift[0] = ROB_PAR.part0_shift[0] -(GL_CONST.MM_TO_GL_UNIT * 10);
			 GLOBAL.touch_area = -1;
			  
		 }
		 if(GLOBAL.touch_area == 12)
		 {
			 ROB_PAR.part0_shift[0] = ROB_PAR.part0_shift[0] +(GL_CONST.MM_TO_GL_UNIT * 10);
			 GLOBAL.touch_area = -1;
			  
		 }
		 if(GLOBAL.touch_area == 0)
		 {
			 ROB_PAR.part0_rot[1] = ROB_PAR.part0_rot[1] -1;
			 GLOBAL.touch_area = -1;
			  
		 }
		 if(GLOBAL.touch_area == 2)
		 {
			 ROB_PAR.part0_rot[1] = ROB_PAR.part0_rot[1] +1;
			 GLOBAL.touch_area = -1;
			  
		 }
		 
		 if(GLOBAL.touch_area == 20)
		 {
			 ROB_PAR.view_scale = ROB_PAR.view_scale -0.02f;
			 GLOBAL.touch_area = -1;
			  
		 }
		 
		 if(GLOBAL.touch_area == 22)
		 {
			 ROB_PAR.view_scale = ROB_PAR.view_scale +0.02f;
			 GLOBAL.touch_area = -1;
			  
		 }
		 
		 if(GLOBAL.touch_area == 11)
		 {
			 ROB_PAR.part0_shift[0] = 0;
			 ROB_PAR.part0_shift[1] = 0;
			 ROB_PAR.part0_rot[1] = 0;
			 GLOBAL.touch_area = -1;
			 ROB_PAR.view_scale = ROB_PAR.view_scale_ref;
			 ROB_PAR.screen_scale_y = (float)(ROB_PAR.screen_hw / (ROB_PAR.screen_hw_ref+0.1)) * (ROB_PAR.screen_scale_ref); 
			  
		 }
	 }
    
	
	/**
	 * Formats with at least three integer digits and one decimal, so 12.34 gives "012.3" and -3.0
	 * gives "-003.0", keeping the position columns aligned.
	 */
	String float_to_string(float fvar)
    {
    	 DecimalFormat df = new DecimalFormat(); 
    	 String style = "#000.0";
    	 df.applyPattern(style);
    	 String str = df.format(fvar);
    	 
    	 return str;
    	 
    }
    
    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * may touch views that the Timer thread must not.
     */
    Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			
			switch(msg.what)
			{
			case 1:
				
				change_gl_view();
				view_op_info();
				view_pos();
				
				  // Log text gathered by the Timer thread is moved into the editor and the buffer
				  // emptied, so each line is appended once.
				  synchronized(MainActivity.this) {
				  if(nc_info != "")
		             {
		             	EditText ed_ncprog = (EditText) findViewById(R.id.editText_ncprog);
		            	ed_ncprog.append(nc_info);
		            	nc_info ="";
		             }
				  }
				break;
				
				
			}
		}
	};
	
	/**
	 * Builds the status line by inserting labels into a blank StringBuffer. insert shifts text
	 * right rather than overwriting, so each ptr is an offset into the already grown buffer. Task,
	 * program, workpiece and tool are shown 1-based.
	 */
	private void view_op_info()
	{
		int sp2 = 5;
    	 TextView view = (TextView)findViewById(R.id.textView_op_info);
    	 StringBuffer str_buf = new StringBuffer(
    			                                 "                                                                                                      ");
    	 int ptr = 0;
    	 String str = MSG.nc_lab;
    	 
    	 str_buf.insert(ptr, str);
    	 ptr += 20 + sp2;
    	 str = MSG.task + Integer.toString(task.number + 1);
    	 str_buf.insert(ptr, str);
    	 
    	 
    	 ptr += sp2;
    	 str = MSG.prog + Integer.toString(load_nc_prog.nc_prog.number + 1);
    	 str_buf.insert(ptr, str);
    	 view.setText(str_buf);

    	 ptr += sp2;
    	 str = MSG.workpiece + Integer.toString(workpiece.act_wk_piece + 1);
    	 str_buf.insert(ptr, str);
    	 view.setText(str_buf);

    	 ptr += sp2;
    	 str = MSG.tool + Integer.toString(tool.act_tool + 1);
    	 str_buf.insert(ptr, str);
    	 view.setText(str_buf);
    	 
    	 ptr += sp2;
    	 if(step == true)
    	 {
    		 str = MSG.step;
    	 }
    	 else
    	 {
    		 str = "----";
    	 }
    	 str_buf.insert(ptr, str);
    	 view.setText(str_buf);
    	 
    	 ptr += sp2;
    	 if(mdi == true)
    	 {
    		 str = "MDI";
    	 }
    	 else
    	 {
    		 str = "----";
    	 }
    	 str_buf.insert(ptr, str);
    	 view.setText(str_buf);
    	 
    	
	}
	
	/**
	 * Shows positions on two lines, robot 1 on the first with feed and override and robot 2 on the
	 * second. The values come from stored transform results in world or work mode, or are
	 * recomputed from the interpolator in joint mode. The labels and the number of columns follow
	 * space_coord.
	 */
	private void view_pos()
	{
		int sp = 8;
		int n = CONST.MAX_AXIS;
		float [] pos = new float[CONST.MAX_AXIS];
		float [] pos_sp = new float[CONST.MAX_AXIS];
		float [] pos_ax = new float[CONST.MAX_AXIS];
     	float [] pos_sp_g28 = new float[CONST.MAX_AXIS];
     	
		float [] pos2 = new float[CONST.MAX_AXIS];
	 	float [] pos_sp2 = new float[CONST.MAX_AXIS];
	 	float [] pos_ax2 = new float[CONST.MAX_AXIS];
     	
	 
		 
		String[] code_abc = new String[]{"A", "B", "C", "D", "E", "H", ""};
		String[] code_xyz_uvw = new String[]{"X", "Y", "Z", "U", "V", "W", "H"};
		String[] code_xyz_op  = new String[]{"X", "Y", "Z", "O", "P", "" , ""};
		String[] code = new String[]{"", "", "", "", "", "", ""};
		
		TextView view = (TextView)findViewById(R.id.textView_pos);
		TextView view2 = (TextView)findViewById(R.id.TextView_pos2);
               

	    StringBuffer str_buf = new StringBuffer(
         "                                                                                                      ");
	    StringBuffer str_buf2 = new StringBuffer(
	     "                                                                                                      ");
	
	    int i = 0;
	    int j;
	    int ptr = 0;
	    String str = "";
	     
	    if(space_coord == JOINT)
	    {
	       code  = code_abc;
	    }
	    if(space_coord == SPACE_UVW)
	    {
	       code  = code_xyz_uvw;
	    }
	    if(space_coord == SPACE_OP)
	    {
	       code  = code_xyz_op;
	    }
	    
        // In world (51) or work (55) mode the space positions are the arrays filled by
        // intpl_and_coord_trans. For G28 tool-coordinate mode the space position is recomputed
        // from robot 1's joints.
        if(decoder.dec_var.g501 == 51 || decoder.dec_var.g55 == 55)
        {
            if(decoder.dec_var.g501 == 51)
			{
	    	    pos_sp = pos_space;
	    	    pos_sp2 = pos_space2;
	    	    if(decoder.dec_var.g25_7 == 28)
	    	    {
	                pos_sp_g28 = coord_trans.axis_to_space(pos_axis_trans);
	    	    }
			}
	    	if(decoder.dec_var.g55 == 55)
	    	{
	    	    for(j=0; j<CONST.MAX_AXIS; j++)
	    	    {
	    		    pos_g55[j] = (float) intpl.act_pos[j];
	    	    }
	            
	            pos_sp = g55_trans.g55_to_base(pos_g55);
	    	}
	       
	    	pos_ax = pos_axis_trans;
	    	pos_ax2 = pos_axis_trans2;
        }
        else if(decoder.dec_var.g501 == 50 || decoder.dec_var.g501 == 0)
        {
        	
        	// In joint mode the interpolator's axes are the joints, and space positions are
        	// derived forward through each robot's coord_trans.
        	for(j=0; j<CONST.MAX_AXIS; j++)
    	    {
    		    pos_ax[j] = (float) intpl.act_pos[j];
    	    }
    	    pos_sp = coord_trans.axis_to_space(pos_ax);
    	    pos_ax2 = pos_axis_trans2;
    	    pos_sp2 = coord_trans2.axis_to_space(pos_ax2);
    	    
    	    
		 
        }
        
	    if(space_coord == JOINT)
	    {
    	   // pos refers to the pos_axis_trans array itself, so the H assignments below also change
    	   // that field.
    	   pos = pos_axis_trans;
    	   pos2 = pos_axis_trans2;
    	   
    	   if(decoder.dec_var.g501 == 51 || decoder.dec_var.g55 == 55)
     	   {
     		   if(decoder.dec_var.g25_7 == 0)
     		   {
     			  pos[CONST.h_axis] = pos_sp[CONST.h_axis+1]; 
     		   }
     		   
     	   }
     	   else
     	   {
     		  pos[CONST.h_axis] = pos_axis_trans[CONST.h_axis+1]; 
    	      pos2 = pos_axis_trans2;
     	   }
    	    // JOINT shows MAX_AXIS-1 columns, UVW shows all MAX_AXIS, and OP shows MAX_AXIS-2.
    	    n = CONST.MAX_AXIS-1;
	    }
    
	    if(space_coord == SPACE_UVW)
	    {
	      if(decoder.dec_var.g25_7 == 28 )
	      {
	    	 pos =  pos_sp_g28;
	    	 pos2 =  pos_sp2;
	      }
	      else
	      {
	         pos = pos_sp;
	         pos2 = pos_sp2;
	      }
	    	    
    	  // The UVW view shows robot 1's H joint in the column after h_axis, as a space value.
    	  pos[CONST.h_axis+1]  = pos_axis_trans[CONST.h_axis];
          pos2[CONST.h_axis+1] = pos_axis_trans2[CONST.h_axis];
          
           n = CONST.MAX_AXIS;
	    }
	    
    	if(space_coord == SPACE_OP)
    	{
    	    
    		   pos = pos_sp;
    		   pos2 = pos_sp2;
    	    n = CONST.MAX_AXIS - 2;
    	}
	     
	    // Each value sits in an 8-character field: column j starts at 8*j. With n = 6, the feed
	    // starts at 48 and the override at 56.
	    for(j=0; j<n; j++)
	    {
	    	ptr = sp * (i++);
	    	str = code[j] + float_to_string(pos[j]);
	    	str_buf.insert(ptr, str);
	    }
	    
	    ptr = sp * (i++);
    	str = "F" + float_to_string(decoder.dec_var.motion_block.f);
    	str_buf.insert(ptr, str);
    	view.setText(str_buf);
		
		ptr = sp * (i++);
		str = " F%" + Integer.toString(override);
		str_buf.insert(ptr, str);
		view.setText(str_buf);
		
	    int k = 0;
	    for(j=0; j<n; j++)
	    {
	    	ptr = sp * (k++);
	    	str = code[j] + float_to_string(pos2[j]);
	    	str_buf2.insert(ptr, str);
	    }
	    view2.setText(str_buf2);
	    
	    
	    
	  
	    // The post-increment renders on counts 2, 5, 8 and so on, once every three handler ticks.
	    if(view_cnt++ > 1)
	    {
	    	
	    	  mGLView.requestRender();
	    	  view_cnt = 0;
	    }
	    
	    
	}
	
	/**
	 * Initial setup: gives the two robots opposite L3 signs, loads workpiece, tool and task data,
	 * and selects index 0 of each. It puts both robots at the start pose and computes robot 1's
	 * space position from it.
	 */
	void set_start_screen()
	{
		//ロボットごとの座標系の初期化
		coord_trans.L3_sign = 1.0f;
		coord_trans2.L3_sign = -1.0f;
		
	    workpiece.load_workpiece_data();
	    workpiece.act_wk_piece = 0;
	    //アクチュエータの髄を初期化
	    intpl.act_pos[0] = decoder.dec_var.act_pos[0];
	    intpl.act_pos[1] = decoder.dec_var.act_pos[1];
	    intpl.act_pos[2] = decoder.dec_var.act_pos[2];
	    
	    tool.load_tool_data();
	    tool.act_tool = 0;
	    intpl.override = 1.0f;
	    task.load_task();
	    
	    pos_ax0[0] = -20.0f; 
	    pos_ax0[1] =  -8.0f;
	    pos_ax0[2] = 31.0f;
	    pos_ax0[3] = -22.0f;
	    pos_ax0[4] = 40.0f;
	    pos_ax0[5] = 70.0f;
	    pos_ax0[6] = pos_ax0[5];
	    
	    // These later assignments decide the start pose: all joints are zero, with index 6 copying
	    // index 5.
	    pos_ax0[0] = 0.0f; 
	    pos_ax0[1] =  0.0f;
	    pos_ax0[2] =  0.0f;
	    pos_ax0[3] =  0.0f;
	    pos_ax0[4] =  0.0f;
	    pos_ax0[5] =  0.0f;
	    pos_ax0[6] = pos_ax0[5];
		
	    int i;
	    //スタートポジで初期化
	    for(i=0; i< 6; i++)
	    {
		   ROB_MOVE.alf[i] = pos_ax0[i];
		   
	    }
	    for(i=0; i< 6; i++)
	    {
		   ROB_MOVE2.alf[i] = pos_ax0[i];
	    }
	 
	    
	    // Each robot's start position in space coordinates, which world-coordinate moves begin from.
	    pos_space = coord_trans.axis_to_space(pos_ax0);
	    pos_space2 = coord_trans2.axis_to_space(pos_ax0);
	    
	    String str = "\n pos_space:";
	    for(i=0; i< 6; i++)
	    {
	    	str += " " + pos_space[i];
	    }
	    
	    str += "\n pos_space2:";
	    for(i=0; i< 6; i++)
	    {
	    	str += " " + pos_space2[i];
	    }
	    
	    str += tool_trans.str;
	    str += "\n kopq2:" +tool_trans.kopq2[0] +"/ " +"/ "
	            + tool_trans.kopq2[1] +"/ "+ tool_trans.kopq2[2];
	    
	
	}
	
	   /**
	    * Loads one decoded block into the interpolator: feed, acceleration, motion mode, and
	    * start/end/centre positions. It then initialises the interpolator and issues NEW_START or
	    * NEW_BLOCK.
	    */
	   void copy_intpl_block(CMD mode)
	   {
		   int i;
		 //補間器に指令値をセットする
		   if(decoder.dec_var.g934 == 93)
		   {
			   // Inverse-time feed: L is the block's straight-line length and feed = 60 * L / |f|.
			   // L = 30 with f = 2 gives 60 * 30.001 / 2.01, about 895.5. The +0.001 keeps L
			   // non-zero and the +0.01 keeps the divisor non-zero.
			   float L = 0;
			   
			   for(i=0; i<CONST.MAX_AXIS; i++)
			   {
					  L += (decoder.dec_var.motion_block.pos_end[i] - decoder.dec_var.motion_block.pos_start[i]) *
			    	   (decoder.dec_var.motion_block.pos_end[i] - decoder.dec_var.motion_block.pos_start[i]);
						  
			   }
			   L = (float) Math.sqrt(L) + 0.001f;  
			   intpl.feed_prog = 60 * (float)(L / (Math.abs(decoder.dec_var.motion_block.f) + 0.01));
			   
		   }
		   else
		   {
		        // Otherwise the programmed feed is used directly, with its sign dropped.
		        intpl.feed_prog = Math.abs(decoder.dec_var.motion_block.f);
		   }
		   
		   intpl.feed_next_block = 0;
		    
		   
		   intpl.path_acceleration = CONST.PATH_ACCELERATION;
		   intpl.g0123 = decoder.dec_var.motion_block.g0123;
		   intpl.g4012 = decoder.dec_var.motion_block.g4012;
		   
		  
		   for(i=0; i<CONST.MAX_AXIS; i++)
		   { 
		   
			   if(mode == CMD.MOTION_BLOCK)
			   {
			      intpl.end_pos[i] =  decoder.dec_var.motion_block.pos_end[i];
			      intpl.start_pos[i] =  decoder.dec_var.motion_block.pos_start[i];
			      intpl.cent_pos[i] =  decoder.dec_var.motion_block.pos_cent[i]; 
			   }
			   else
			   {
			   	  // A reference move starts from the current joints of the robot chosen by g20_4:
			   	  // robot 1 for 20 or 0, robot 2 for any other value.
			   	  if(decoder.dec_var.g20_4 == 20 || decoder.dec_var.g20_4 == 0)
			   	  {
			   	    intpl.start_pos[i] = ROB_MOVE.alf[i];
			   	  }
			   	  else
			   	  {
			   	    intpl.start_pos[i] = ROB_MOVE2.alf[i];	
			   	  }
			   	  intpl.end_pos[i] = 0;
			   }
			   	  
		   }
		   
		   if(mode == CMD.REFER_BLOCK)
		   {
		      // The interpolator carries H in the slot after h_axis, which is where the coordinate
		      // code reads it back, so the reference start value moves there and the h_axis slot
		      // is zeroed.
		      intpl.start_pos[CONST.h_axis+1] = intpl.start_pos[CONST.h_axis];
		      intpl.start_pos[CONST.h_axis] = 0;
		   }
		   

		   // The block must be initialised before the command is set, so the start or new-block
		   // command acts on the fresh data.
		   intpl.init_interpolator();
		   
		   if(decoder.working_state == ST.NEW_START)
		   {
		      intpl.cmd = CMD.NEW_START;
		   }
		   else
		   {
		      intpl.cmd = CMD.NEW_BLOCK;
		   }
	   }
	   
	  
	   

	   
	  /**
	   * Loads the program from the editor (MDI) or from file "p<number+1>.txt", so number 0 gives
	   * p1.txt. It parses every block, loads G54 data and builds motion blocks, then resets the
	   * decoder. The next nc_run tick starts execution, and none runs on a half-loaded program;
	   * on a load error the message is appended and the decoder stops.
	   */
	  synchronized void nc_prog_start()
	  {
		  EditText ed_ncprog = (EditText) findViewById(R.id.editText_ncprog);
		  // The decode block array is created before any read_block call fills it.
		  load_nc_prog.creat_dec_block();
		  
		  if(mdi == true)
		  {
			   Editable mdi_prog = ed_ncprog.getText();
		       String str = load_nc_prog.read_mdi_prog(mdi_prog);
		       
		          if(str.compareTo("ok") == 0)
		          {

		    	       int n = load_nc_prog.nc_prog.number_of_block;
		    	  
		               for(int i=0; i<n; i++)
		               {
		        	        load_nc_prog.read_block(load_nc_prog.nc_prog.block[i], i);
		        	        
		        	    }
		               ed_ncprog.append("\n");
		    	      g54.load_g54();
		            	  
		            // Motion blocks are computed from the decoder's current position, tool and
		            // workpiece before init_dec_var resets the decoder variables. g52 and
		            // alf0_offset are cleared after that reset.
		            load_nc_prog.dec_motion_block(decoder.dec_var.act_pos, tool.act_tool, workpiece.act_wk_piece);
		            decoder.init_dec_var();
		            decoder.cmd = CMD.WORKING;
		            decoder.working_state = ST.NULL;
		            
		            singul_alf3 = false;
		            decoder.dec_var.g52 = 0;
		            decoder.dec_var.alf0_offset = 0;
		            
		            
		        }
		        else
		        {
		            ed_ncprog.append("\n"+ str);
		           
		        }
		  }
		  
		  else
		  {
		      String file_name = "p" + Integer.toString(load_nc_prog.nc_prog.number+1) + ".txt";
	          String str = load_nc_prog.load_nc_prog(file_name);
	          
	          if(str.compareTo("ok") == 0)
	          {

	    	       int n = load_nc_prog.nc_prog.number_of_block;
	    	       if(mdi == false)
	    	       {
	       	          ed_ncprog.append("\n" + file_name);
	    	       }
	               // Every block is parsed and echoed to the editor under the file name.
	               for(int i=0; i<n; i++)
	               {
	        	        load_nc_prog.read_block(load_nc_prog.nc_prog.block[i], i);
	        	        if(mdi == false)
	        	        {
	        	            ed_ncprog.append("\n");
	        	            ed_ncprog.append(load_nc_prog.nc_prog.block[i]);
	        	        }
	        	    }
	              ed_ncprog.append("\n");
	        	 
	            
	       	  
	              //g54データをメモリに格納
	              g54.load_g54();
	            	  
	              load_nc_prog.dec_motion_block(decoder.dec_var.act_pos, tool.act_tool, workpiece.act_wk_piece);
	              decoder.init_dec_var();
	              decoder.cmd = CMD.WORKING;
	              decoder.working_state = ST.NULL;
	          
	            	  
	              singul_alf3 = false;
	              decoder.dec_var.g52 = 0;
	              decoder.dec_var.alf0_offset = 0;
	                     
                    
	            
	            
	        }
	        else
	        {
	            ed_ncprog.append("\n"+ str);
	            // The blocks were cleared above, so a program still running ends here.
	            decoder.working_state = ST.FINISH;
	        }
		  }
		}
	   
	   /**
	    * Advances the interpolator unless a joint-3 catch-up is running. In joint mode (G50) it
	    * sends the interpolated axes straight to the robot chosen by g20_4. In world or work mode
	    * it turns the interpolated space position into joints through the transform chosen by
	    * g25_7. The result goes through singular_motion.
	    */
	   void intpl_and_coord_trans()
	   {
		   float[] space_uvw = new float[CONST.MAX_AXIS];
		   int i;
			
		   if(singul_alf3 == false)
		   {
		     intpl.active();
		   }
		 
		   if(decoder.dec_var.g501 == 50) //関節座標系
		   {
			  if(decoder.dec_var.g20_4 == 0 ||
			     decoder.dec_var.g20_4 == 20)
			  {
			     for(i=0; i<CONST.MAX_AXIS; i++)
			     {
			     
			        pos_axis_trans[i] = (float) intpl.act_pos[i];
			     }
			     // ROB_MOVE.alf now refers to pos_axis_trans itself. Its H joint takes the
			     // interpolator's slot after h_axis, which also changes pos_axis_trans[h_axis].
			     ROB_MOVE.alf = pos_axis_trans;
			   
				 ROB_MOVE.alf[CONST.h_axis] = pos_axis_trans[CONST.h_axis+1];
			  }
			  // g20_4 = 21 drives the second robot with the same interpolated axes.
			  if(decoder.dec_var.g20_4 == 21)
			  {
			     for(i=0; i<CONST.MAX_AXIS; i++)
			     {
			    	pos_axis_trans2[i] = (float) intpl.act_pos[i];
			     }
			     ROB_MOVE2.alf = pos_axis_trans2;
				 ROB_MOVE2.alf[CONST.h_axis] = pos_axis_trans2[CONST.h_axis+1];
			  }
			  
		   }
		   
		   if(decoder.dec_var.g501 == 51 || decoder.dec_var.g55 == 55) //世界座標系、ワーク座標系
		   {
			   // Space-coordinate conversion runs only while the interpolator is working or has
			   // just finished a block.
			   if( intpl.working_state == ST.WORKING ||
			       intpl.working_state == ST.FINISH)
			   {
				    if(decoder.dec_var.g501 == 51)
				    {
					    for(i=0; i<CONST.MAX_AXIS; i++)
					    {
					        // g20_4 0, 20 or 22 writes robot 1's space target, and 21 or 212
					        // writes robot 2's.
					        if(decoder.dec_var.g20_4 == 0 ||
				        	   decoder.dec_var.g20_4 == 20 ||
					           decoder.dec_var.g20_4 == 22)
					        {
							    pos_space[i] = (float) intpl.act_pos[i];
					        }
							if(decoder.dec_var.g20_4 == 21 ||
					     	   decoder.dec_var.g20_4 == 212)
							{
							    pos_space2[i] = (float) intpl.act_pos[i];
							}
				    	}
				    
				    }
				    
				    // In G55 work coordinates the interpolated position is first converted to the
				    // base frame, and that becomes robot 1's space target.
				    if(decoder.dec_var.g55 == 55)
				    {
			    	    for(i=0; i<CONST.MAX_AXIS; i++)
			    	    {
			    		    pos_g55[i] = (float) intpl.act_pos[i];
			    	    }
			            
			            pos_space = g55_trans.g55_to_base(pos_g55);
			    	}
				    
				    
				    if(new_start == true)
				    {
				    	if(decoder.dec_var.g20_4 == 0 ||
			        	   decoder.dec_var.g20_4 == 20 ||
				           decoder.dec_var.g20_4 == 22)
				        {
						    pos_axis_trans = coord_trans.space_to_axis(pos_space, 
								                                     ROB_MOVE.alf[0],
								                                     decoder.dec_var.g36);
						    
				        }
						if(decoder.dec_var.g20_4 == 21 ||
				     	   decoder.dec_var.g20_4 == 212)
						{
						    pos_axis_trans2 = coord_trans2.space_to_axis(pos_space2, 
				                    ROB_MOVE2.alf[0],
				                    decoder.dec_var.g36);
						}
				    	 new_start = false;
				    }
				    
		   
                    if(new_start == false)
                    {
                    	if(decoder.dec_var.g25_7 == 25 )
                    	{
                            // g25_7 picks the inverse transform: 25 and 27 use the tool transform
                            // variants, and 28 uses tool coordinates on the active workpiece. Any
                            // other value uses the plain coordinate transform.
                            pos_axis_trans = tool_trans.space_op_to_a5(pos_space, 
      		                        ROB_MOVE.alf[0], decoder.dec_var.g36);
       
                            if(tool_trans.trans.msg != "")
              				{
              					 trans_error(tool_trans.trans.msg);
              						 
              				}
                    	}
                    	else if(decoder.dec_var.g25_7 == 27)
                    	{
                    		
                    		pos_axis_trans = tool_trans.space_pos_pk_to_axis(pos_space, 
      		                                ROB_MOVE.alf[0], decoder.dec_var.g36);
          
                           if(tool_trans.trans.msg != "")
             				{
             					 trans_error(tool_trans.trans.msg);
             						 
             				}
                            
                    	}
                    	else if(decoder.dec_var.g25_7 == 28)
                    	{
                    		
                    		pos_axis_trans = tool_trans.tool_coord_to_axis(
                    				            workpiece.act_wk_piece,
                    				            pos_space, 
      		                                    ROB_MOVE.alf[0], 
      		                                    decoder.dec_var.g36);
                    		
                    		// In tool-coordinate mode the H joint gets the space H value plus the
                    		// programmed H offset.
                    		pos_axis_trans[CONST.h_axis] += pos_space[CONST.h_axis+1];
                    		pos_axis_trans[CONST.h_axis] += decoder.dec_var.g25_h_offset;
                    		// In synchronised mode (g20_4 = 22), robot 1's joints go back to space
                    		// coordinates, and synchro_pos_axis derives robot 2's position from
                    		// them.
                    		if(decoder.dec_var.g20_4 == 22)
                    		{
                       	    
                    		   
                    		   for(i=0; i<CONST.MAX_AXIS; i++)
                    		   {
                    		       pos_axis[i] = pos_axis_trans[i];
                    		         
                    		   }
                    		   space_uvw = coord_trans.axis_to_space(pos_axis);
                    	
                    		   synchro_pos_axis(space_uvw, pos_axis,
                    	                decoder.dec_var.shift_k, decoder.dec_var.shift_r);
                    		              
                    		}
                    		
                    		   if(tool_trans.trans.msg != "")
                    	       {
                    	            trans_error(tool_trans.trans.msg);
                    	       }
                          
                    	}
                    	else
                        {
                    	   
                    		if(decoder.dec_var.g20_4 == 0 ||
     			        	   decoder.dec_var.g20_4 == 20 ||
     				           decoder.dec_var.g20_4 == 22)
     				       {
     						    pos_axis_trans = coord_trans.space_to_axis(pos_space, 
     								                                     ROB_MOVE.alf[0],
     								                                     decoder.dec_var.g36);
     						    
     				       }
                    		 
                       	  if(decoder.dec_var.g20_4 == 22)
               	          {
               	       	       // In synchronised mode the H joint comes straight from the space H
               	       	       // slot before robot 2 is derived.
               	       	       pos_axis_trans[CONST.h_axis] = pos_space[CONST.h_axis+1];
               	       		   
               	       		
               	       		   synchro_pos_axis(pos_space, pos_axis_trans,
               	                   decoder.dec_var.shift_k, decoder.dec_var.shift_r);
               	 
                       
               	          }
               		
               		
               	          if(decoder.dec_var.g20_4 == 21 || decoder.dec_var.g20_4 == 212)
     				      {
     				          pos_axis_trans2 = coord_trans2.space_to_axis(pos_space2, 
     		                         ROB_MOVE2.alf[0],
     		                         decoder.dec_var.g36);
     				      }
     		   
     			   
     				     // Any message from either coordinate transform stops both the
     				     // interpolator and the decoder through trans_error.
     				     if(coord_trans.msg != "")
     				     {
     					     trans_error(coord_trans.msg + coord_trans.test_str);
     						 
     				     }
     				    
     				     if(coord_trans2.msg != "")
     				     {
     					     trans_error(coord_trans2.msg + coord_trans2.test_str);
     						 
     				     }
                        }
                    	
                    }

				    
				   singular_motion();
			   }
		   }
		   
			    
	    }
	   
	    /**
	     * Handles joint-3 jumps. When the new joint 3 differs from the current one by at least
	     * ROB_PAR.singul_alf3 and at most singular_range, joint 3 moves by incr_alf3 per tick in a
	     * fixed direction while interpolation is frozen. With threshold 10, step 5 and a jump from
	     * 0 to 90, it exits after 16 ticks at 80. Otherwise it hands the solved joints to both
	     * robots.
	     */
	    void singular_motion()
		   {
			   if(singul_alf3 == false)
			   {
				   // The difference is taken only when no catch-up is running, so the direction
				   // stays fixed for the whole catch-up.
				   singul_alf3_d = pos_axis_trans[3] - ROB_MOVE.alf[3];
					 
					  
				   if( ( Math.abs(singul_alf3_d) >= ROB_PAR.singul_alf3 )&&
				        ( Math.abs(singul_alf3_d) <= singular_range )  )
				   {
						  singul_alf3 = true;
				   }
	      
			   }
			   
			   if(singul_alf3 == true)
			   {
				  
				   
					 if(singul_alf3_d >= 0)
			         {
						 ROB_MOVE.alf[3] = ROB_MOVE.alf[3] + ROB_PAR.incr_alf3;
			          }
				      else
				      {
				    	  ROB_MOVE.alf[3] = ROB_MOVE.alf[3] - ROB_PAR.incr_alf3;
				      
				      }
						  
					if(Math.abs(pos_axis_trans[3] - ROB_MOVE.alf[3]) <= ROB_PAR.singul_alf3)
					{
						singul_alf3 = false;
					}
					  
				    // Path speed is held at zero while joint 3 catches up, so the interpolator
				    // resumes from rest.
				    intpl.slop.vsl_now = 0;
	      
			   }
			   else
			   {
				   if(decoder.dec_var.g20_4 == 0 || decoder.dec_var.g20_4 == 20 || decoder.dec_var.g20_4 == 22)
		 		   {
		 		      // ROB_MOVE.alf now refers to pos_axis_trans, so adding the joint-0 offset
		 		      // also changes that array.
		 		      ROB_MOVE.alf = pos_axis_trans;
		 		      ROB_MOVE.alf[0] += decoder.dec_var.alf0_offset;
		 		      
				      // With no tool mode active, the H joint follows the interpolator's H slot.
				      if(decoder.dec_var.g25_7 == 0)
		              {
			             ROB_MOVE.alf[CONST.h_axis] = (float) intpl.act_pos[CONST.h_axis+1];
		              }
				   }
		 		   
				   // Robot 2 is updated for modes 21, 22 and 212. In mode 22 its H comes from its
				   // own solved joints, and otherwise from the interpolator.
				   if(decoder.dec_var.g20_4 == 21 || decoder.dec_var.g20_4 == 22 || decoder.dec_var.g20_4 == 212)
		 		   {
		 		       ROB_MOVE2.alf = pos_axis_trans2;
		 		       ROB_MOVE2.alf[0] += decoder.dec_var.alf0_offset;
		 		       
		 		       if(decoder.dec_var.g20_4 == 22 )
		 		       {
		 		 	       ROB_MOVE2.alf[CONST.h_axis] = pos_axis_trans2[CONST.h_axis+1];
		 		       }
		 		       else
		 		       {
		 			       ROB_MOVE2.alf[CONST.h_axis] = (float) intpl.act_pos[CONST.h_axis+1];
		 		       }
				   }
	      
			   }
		   }
	    
	     /**
	      * Writes the start and end positions of the first n_block decoded motion blocks into the
	      * editor.
	      */
	     void print_test(int n_block)
	     {
	    	 EditText ed_ncprog = (EditText) findViewById(R.id.editText_ncprog);
	    	for(int i=0; i<n_block; i++)
	        {
	    	    ed_ncprog.append("\n motion_block start:" + i);
	    	    int j;
	    	    for(j=0; j<CONST.MAX_AXIS; j++)
	    	    {
	    	    	
	    	    	ed_ncprog.append("  " + load_nc_prog.dec_block[i].motion_block.pos_start[j]);
	    	    }
	    	    ed_ncprog.append("\n motion_block end:" + i);
	    	    for(j=0; j<CONST.MAX_AXIS; j++)
	    	    {
	    	    	ed_ncprog.append("  " + load_nc_prog.dec_block[i].motion_block.pos_end[j]);
	    	    }

	    	    
	    		
	    	}
	    	ed_ncprog.append("\n");
	    }
	     
	     /**
	      * Logs the message with the current space target and robot 1 joints, then stops the
	      * interpolator and decoder. It runs on the Timer thread, and the Handler shows the text
	      * later.
	      */
	     void trans_error(String msg)
	      {
	    	 int i;
	    	 nc_info += "\n"+ msg;
	    	 
	    	 nc_info += "\n space";
	    	 for(i=0; i<CONST.MAX_AXIS; i++)
	    	 {
	    		 nc_info += "  " + pos_space[i]; 
	    	 }
	    	 nc_info += "\n axis";
	    	 for(i=0; i<CONST.MAX_AXIS; i++)
	    	 {
	    		 nc_info += "  " + ROB_MOVE.alf[i] ; 
	    	 }
	    	 intpl.cmd = CMD.STOP;
	    	 decoder.cmd = CMD.NULL;
	      }
	    
	     /**
	      * Delegates the synchronised-robot calculation to tool_trans. Its output arrays then
	      * become robot 2's space target and joints and the kopq fields, by reference.
	      */
	     void synchro_pos_axis(float[] pos_space, 
	    		               float[] pos_axis,
	                           float shift_k, 
	                           float shift_r)
	           
	     {
	     	  //同期制御ロボット用
	            tool_trans.synchro_pos_axis(pos_space, pos_axis,
	    		                        shift_k, shift_r);
	   	    
	            pos_space2 = tool_trans.pos_space2;
				pos_axis_trans2 = tool_trans.pos_axis_trans2;
				kopq = tool_trans.kopq;
				kopq2 = tool_trans.kopq2;
				
		   	    
		   	    if(!tool_trans.msg.equals(""))
				{
					 trans_error(tool_trans.msg);
						 
				}
				
	     }
	     
	     /**
	      * Cycles the vertical render scale through three variants that differ only in the offset
	      * on the reference aspect: none, +0.1 and -0.2.
	      */
	     void change_screen_ratio()
	     
	     {
	    	screen_modify++;
	    	
	    	switch(screen_modify)
	    	{
	    	case 0:
	    	  ROB_PAR.screen_scale_y = (ROB_PAR.screen_hw / 
	    			                          ROB_PAR.screen_hw_ref) * 
	    			                          ROB_PAR.screen_scale_ref *
	                                          ROB_PAR.screen_scale_yk;
	    	  break;
	    	case 1:
		    	  ROB_PAR.screen_scale_y = ((float)(ROB_PAR.screen_hw / 
		    			                          (ROB_PAR.screen_hw_ref + 0.1))) * 
		    			                          ROB_PAR.screen_scale_ref *
		                                          ROB_PAR.screen_scale_yk;
		    	  break;
	    	case 2:
		    	  ROB_PAR.screen_scale_y = ((float)(ROB_PAR.screen_hw / 
		    			                          (ROB_PAR.screen_hw_ref - 0.2))) * 
		    			                          ROB_PAR.screen_scale_ref *
		                                          ROB_PAR.screen_scale_yk;
		    	  break;
	    	 
	    	}
	    	
	    	if(screen_modify >= 2)
	    	{
	    		screen_modify = -1;
	    	}
	     }
	     
	     
	     /**
	      * Toggles the program editor between a taller and a shorter height, both scaled by the
	      * actual-to-reference screen height ratio.
	      */
	     void open_nc_prog_display()
	     
	     {
	    	 EditText nc_prog = (EditText)findViewById( R.id.editText_ncprog);
	    	 
	    	 if(ncprog_view_open == false)
	    	 {
	    		 int height = (int)((PAR.screen_height_act/PAR.screen_height_ref)*PAR.edit_view_height1);
	    		 nc_prog.setHeight(height);
	    		 ncprog_view_open = true;
	    	 }
	    	 else
	    	 {
	            
	             int height = (int)((PAR.screen_height_act/PAR.screen_height_ref)*PAR.edit_view_height0);
	    	     nc_prog.setHeight(height);
	    	     ncprog_view_open = false;
	    		 
	    	 }
	     }

	   

    
}
