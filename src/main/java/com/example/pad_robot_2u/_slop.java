/*
 * Steps a path speed once per system period. INIT must run first, because it sets the step
 * vsl_incr from the acceleration. WORKING aims at the end speed once the remaining way is within
 * the braking distance, and at the programmed speed otherwise, then moves vsl_now one step toward
 * that target. FEEDHOLD ramps the speed to zero.
 */
package com.example.pad_robot_2u;

public class _slop {
	ST working_state;
	CMD cmd;
	float v_end,v_prog;
	float vsl_now,vsl_target,vsl_incr;
	double 	brake_way,remaind_way;
	float override,path_acceleration;	//가감속 작동에서 사용
	int test = 0;
	
    public void active() 
    {
    	switch(cmd)
    	{
		case INIT:
			test = 1;
			vsl_incr = path_acceleration*SYS_CONST.SYS_PERIOD;
			break; 
		case WORKING:
    		test = 2;
			working_state = ST.WORKING;
    		// Braking distance is Δv²/2a with the override applied; vsl_now 100, v_end 0, override
    		// 1 and acceleration 1000 give 5.
    		brake_way = (vsl_now-v_end)*(vsl_now-v_end)*override*override/(2f*path_acceleration);
    		if(remaind_way<brake_way)
    		{
	    		vsl_target = v_end*override;
    		}
    		else
    		{
    			vsl_target = v_prog*override;
    		}
    		if(vsl_now<vsl_target)
    		{
    			vsl_now += vsl_incr;
    			// Clamp so the speed never overshoots the target.
    			if(vsl_now>vsl_target)
    				vsl_now = vsl_target;
    		}
    		else if(vsl_now>vsl_target)
    		{
    			vsl_now -= vsl_incr;
    			if(vsl_now<vsl_target)
    				vsl_now = vsl_target;
    		}
    		break;
		case FEEDHOLD:
			vsl_now -= vsl_incr;
			// Once stopped, the speed is held at zero and the hold state is recorded.
			if(vsl_now<=0.)
			{
				vsl_now=0f;
				working_state = ST.FEEDHOLD;
			}
			break;
		default:
			break;
    	}
	}
}
