/*
 * Drives one motion block per call cycle: cmd moves from NEW_START through NEW_BLOCK to DO, and
 * g0123 picks the linear interpolator (0, 1, 33) or the circular one (2, 3). On each later DO
 * call, slop is given the remaining path length and returns the current speed. That speed goes to
 * the chosen interpolator, whose point is copied into act_pos. working_state and slop_state mirror
 * the interpolator and slop after each call, and STOP resets the interpolator so the next DO
 * prepares the path again.
 */
package com.example.pad_robot_2u;

public class _interpolator {

    _line_interpolator l_intpl = new _line_interpolator();
    _circle_interpolator c_intpl = new _circle_interpolator();
    _slop slop = new _slop();

    public float feed_prog, feed_next_block, path_acceleration;
    /**
     * Path speed from the last slop step; it carries over from block to block and only NEW_START
     * resets it to 0.
     */
    public float v_now;

    public float override;
    public int g0123, g4012;

    public CMD cmd = CMD.NULL;
    public double[] start_pos = new double[SYS_CONST.MAX_AXIS];
    public double[] end_pos = new double[SYS_CONST.MAX_AXIS];
    public double[] cent_pos = new double[SYS_CONST.MAX_AXIS];
    public ST working_state = ST.NULL;
    public CMD slop_cmd;
    public ST slop_state = ST.NULL;

    public double[] act_pos = new double[SYS_CONST.MAX_AXIS];

    /**
     * Records the last branch taken: 1 start, 2 new block, 3 to 5 the stages of DO, 6 stop.
     */
    public int test = 0;

    /**
     * Clears both interpolators and slop so the next DO prepares again from start_pos and end_pos;
     * act_pos and v_now keep their values.
     */
    public void init_interpolator() {
        l_intpl.working_state = ST.NULL;
        c_intpl.working_state = ST.NULL;
        slop.cmd = CMD.NULL;
        working_state = ST.NULL;
    }

    public void active() {

        // The cmd checks are sequential ifs, so NEW_START falls through to NEW_BLOCK and then to
        // DO within the same call.
        if (cmd == CMD.NEW_START) {
            v_now = 0;
            cmd = CMD.NEW_BLOCK;
            test = 1;
        }

        if (cmd == CMD.NEW_BLOCK) {
            // Feeds are scaled by SYS_CONST.DIV60 before slop sees them, and slop starts from the
            // current v_now, so a block can begin at the speed the previous one ended with.
            slop.v_prog = feed_prog * SYS_CONST.DIV60;
            slop.v_end = feed_next_block * SYS_CONST.DIV60;
            slop.path_acceleration = path_acceleration;
            slop.vsl_now = v_now;
            slop.override = override;
            slop.cmd = CMD.INIT;
            slop.active();

            cmd = CMD.DO;
            test = 2;

        }

        if ((g0123 == 0) || (g0123 == 1) || (g0123 == 33)) {

            if (cmd == CMD.DO) {
                test = 3;
                // First DO call: copy the end points and prepare; the interpolator then takes its
                // first step in the same call with whatever v_slop it already holds.
                if (l_intpl.working_state == ST.NULL) {

                    for (int i = 0; i < SYS_CONST.MAX_AXIS; i ++) {
                        l_intpl.p_start[i] = start_pos[i];
                        l_intpl.p_end[i] = end_pos[i];
                    }

                    l_intpl.working_state = ST.PREPARE;
                    slop_cmd = CMD.WORKING;
                    l_intpl.active();

                    test = 4;

                } else if (l_intpl.working_state == ST.WORKING) {
                    // slop is given the remaining way before it computes this cycle's speed, and
                    // that speed is then handed to the interpolator's step.
                    slop.remaind_way = l_intpl.remaind_way;
                    slop.cmd = slop_cmd;
                    slop.override = override;

                    slop.active();

                    v_now = slop.vsl_now;
                    l_intpl.v_slop = v_now;

                    l_intpl.active();
                    test = 5;
                }
                for (int i = 0; i < SYS_CONST.MAX_AXIS; i++) {
                    act_pos[i] = l_intpl.pi[i];
                }
                working_state = l_intpl.working_state;
                slop_state = slop.working_state;
            }
            // STOP only resets the states; act_pos keeps the last point reached.
            if (cmd == CMD.STOP) {
                l_intpl.working_state = ST.NULL;
                working_state = ST.NULL;
                test = 6;
            }



        }

        if ((g0123 == 2) || (g0123 == 3)) {

            if (cmd == CMD.DO) {
                test = 3;
                if (c_intpl.working_state == ST.NULL) {


                    for (int i = 0; i < SYS_CONST.MAX_AXIS; i ++) {
                        c_intpl.p_start[i] = start_pos[i];
                        c_intpl.p_end[i] = end_pos[i];
                        c_intpl.p_cent[i] = cent_pos[i];
                    }

                    c_intpl.g0123 = g0123;

                    c_intpl.working_state = ST.PREPARE;
                    // slop
                    slop_cmd = CMD.WORKING;
                    c_intpl.active();
                    test = 4;
                } else if (c_intpl.working_state == ST.WORKING) {
                    slop.remaind_way = c_intpl.remaind_way;
                    slop.cmd = slop_cmd;
                    slop.override = override;
                    slop.active();
                    v_now = slop.vsl_now;
                    c_intpl.v_slop = v_now;
                    c_intpl.active();
                    test = 5;
                }
                // Only the first two axes are copied for arcs; the other act_pos entries keep
                // their previous values.
                for (int i = 0; i < 2; i++) {
                    act_pos[i] = c_intpl.pi[i];
                }

                working_state = c_intpl.working_state;
                slop_state = slop.working_state;
            }
            if (cmd == CMD.STOP) {
                c_intpl.working_state = ST.NULL;
                working_state = ST.NULL;
                test = 6;
            }


        }

    }
}
