/*
 * Moves a point along a straight line from p_start to p_end across all SYS_CONST.MAX_AXIS axes,
 * one step per active() call, with the step length set by v_slop.
 */
package com.example.pad_robot_2u;

public class _line_interpolator {

    double path_len,step_len,path_done,remaind_way;
    int index;

    int test=0;
    // I/O
    ST working_state = ST.NULL;
  
    double[] p_end = new double[SYS_CONST.MAX_AXIS];
    double[] p_start = new double[SYS_CONST.MAX_AXIS];
    double[] p_len = new double[SYS_CONST.MAX_AXIS];
    double[] pi = new double[SYS_CONST.MAX_AXIS];
    
    float v_slop;

    public void active() {

        if (working_state == ST.PREPARE) {
            test=1;
            for (index = 0; index < SYS_CONST.MAX_AXIS; index ++) {
                pi[index] = p_start[index];
                p_len[index] = p_end[index] - p_start[index];
            }

            path_len = 0;
            for (index = 0; index < SYS_CONST.MAX_AXIS; index ++) {
                path_len += p_len[index] * p_len[index];
            }
            path_len = Math.sqrt(path_len);
            path_done = 0;

            remaind_way = path_len;
            working_state = ST.WORKING;
        }


        if (working_state == ST.WORKING) {
            test=2;
            // Step per cycle is v_slop times SYS_CONST.SYS_PERIOD. From (0, 0) to (3, 4) the
            // length is 5; with a step of 1 the first point is (0.6, 0.8) and remaind_way becomes
            // 4.
            step_len = v_slop * SYS_CONST.SYS_PERIOD;

            path_done += step_len;
            // Compares against the way left before this step, so the last step lands exactly on
            // p_end; a zero-length path with a non-negative step finishes here on the first step,
            // before any division by path_len.
            if (remaind_way <= step_len) {
                for (index = 0; index <  SYS_CONST.MAX_AXIS; index ++) {
                    pi[index] = p_end[index];
                }
                working_state = ST.FINISH;
                test=3;
                return;
            }

            for (index = 0; index < SYS_CONST.MAX_AXIS; index ++) {
                pi[index] = p_start[index] + p_len[index] * path_done / path_len;
            }

            remaind_way = path_len - path_done;
            return;
        }
    }
}
