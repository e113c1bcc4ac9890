/*
 * Decodes one parsed program block per call to decode, keeping modal state in dec_var and
 * expanding G81 and G83 drilling cycles into lists of straight moves. Each call reads the block at
 * dec_var.act_block and skips it if its first word is "/". Otherwise it scans every word for F, L,
 * R, G, M, T and S codes, picks the motion kind from the cycle state or from the block's own
 * motion field, and then advances act_block. init_dec_var must run before the first decode,
 * because it sets the defaults and allocates the cycle move objects that write_g81_cycle and
 * write_g83_cycle fill in. M2 and M0 report through working_state and cmd.
 */
package com.example.pad_robot_2u;

public class _decoder {

    /**
     * Only M2 (FINISH) and init_dec_var (NULL) change this.
     */
    public ST working_state;
    public _dec_var dec_var = new _dec_var();

    /**
     * Always returns "ok"; the results are left in dec_var, working_state and cmd.
     * dec_block[dec_var.act_block] must exist, and its first CONST.MAX_DEC_WORD code entries must
     * be non-null, since each one is compared.
     */
    public String decode( _dec_block[] dec_block) {
        int dec_ptr = dec_var.act_block;

        dec_var.g0 = -1;

        // A running canned cycle keeps its motion kind from block to block until G80; any other
        // motion kind must be given again by each block.
        if( dec_var.motion != CMD.CYCLE_BLOCK){
            dec_var.motion = CMD.NULL;

        }

        // A block whose first word is "/" is skipped, but act_block still advances below.
        if (dec_block[dec_ptr].code[0].compareTo("/") != 0) {
            // parse
            for (int i = 0; i< CONST.MAX_DEC_WORD; i++){

                // Whichever comes later in the block, F or G0, sets motion_block.f, because both
                // write it while the words are scanned in order.
                if(dec_block[dec_ptr].code[i].compareTo("F")==0) {
                    dec_var.motion_block.f = dec_block[dec_ptr].value[i];
                    dec_var.f = dec_block[dec_ptr].value[i];
                } // F

                if(dec_block[dec_ptr].code[i].compareTo("L")==0) dec_var.shift_k = dec_block[dec_ptr].value[i];
                if(dec_block[dec_ptr].code[i].compareTo("R")==0) dec_var.shift_r = dec_block[dec_ptr].value[i];
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 0) {dec_var.motion_block.f = PAR.f_g0; dec_var.g0 = 0;}

                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 93 || dec_block[dec_ptr].value[i] == 94) )
                    dec_var.g934 = (int )dec_block[dec_ptr].value[i];

                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 4 ) )
                    dec_var.g04 = 4;

                // G25, G27 and G28 record the code and capture the current h-axis angle as an
                // offset; G26 clears the code but keeps the offset.
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 25 || dec_block[dec_ptr].value[i] == 28 || dec_block[dec_ptr].value[i] == 27) ) {
                    dec_var.g25_7 = (int) dec_block[dec_ptr].value[i];
                    dec_var.g25_h_offset = ROB_MOVE.alf[CONST.h_axis];
                }
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 26) dec_var.g25_7 = 0;

                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 20 || dec_block[dec_ptr].value[i] == 21 || dec_block[dec_ptr].value[i] == 212 || dec_block[dec_ptr].value[i] == 22) )
                    dec_var.g20_4 = (int) dec_block[dec_ptr].value[i];

                // G50 clears alf0_offset and G51 keeps it; both cancel G55, and G55 in turn clears
                // g501.
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 50 || dec_block[dec_ptr].value[i] == 51) ){
                    dec_var.g501 = (int) dec_block[dec_ptr].value[i];
                    dec_var.alf0_offset = (dec_block[dec_ptr].value[i] == 50)?0:dec_var.alf0_offset;
                    dec_var.g55 = 0;
                }

                // G52 captures the current axis-0 angle as the offset.
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 52) dec_var.alf0_offset = ROB_MOVE.alf[0];
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 55){ dec_var.g55 = 55; dec_var.g501 = 0; }
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 36) dec_var.g36 = 36;
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 37) dec_var.g36 = 0;

                // G74 resets the modal groups at the point where it appears, so words after it in
                // the same block still apply.
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 74) init_dec_var_g74();

                if(dec_block[dec_ptr].code[i].compareTo("M")==0 && dec_block[dec_ptr].value[i] == 2) working_state = ST.FINISH;
                if(dec_block[dec_ptr].code[i].compareTo("M")==0 && dec_block[dec_ptr].value[i] == 0) cmd = CMD.PROG_HOLD;

                // T is 1-based, so T1 gives t = 0. Only T1 to CONST.MAX_TOOL set t and raise
                // change_tool; any other T word leaves both, and change_tool is not cleared here.
                if(dec_block[dec_ptr].code[i].compareTo("T")==0 && dec_block[dec_ptr].value[i] >= 1 && dec_block[dec_ptr].value[i] < CONST.MAX_TOOL + 1) {
                    dec_var.t = (int) dec_block[dec_ptr].value[i] - 1;
                    dec_var.change_tool = CMD.CHANG_TOOL;
                }
                if(dec_block[dec_ptr].code[i].compareTo("S")==0) dec_var.s = dec_block[dec_ptr].value[i];

                // The cycle heights come from axis 2 of the block's motion block. The retract
                // height starts out equal to the start height until a writer reads an R word.
                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && ( dec_block[dec_ptr].value[i] == 81||dec_block[dec_ptr].value[i] == 83 )) {
                    dec_var.motion = CMD.CYCLE_BLOCK;
                    cycle_z_start = dec_block[dec_ptr].motion_block.pos_start[2];
                    cycle_z_end = dec_block[dec_ptr].motion_block.pos_end[2];
                    cycle_z_r = cycle_z_start;
                    dec_var.g8x = (int) dec_block[dec_ptr].value[i];  //81-83
                }

                if(dec_block[dec_ptr].code[i].compareTo("G")==0 && dec_block[dec_ptr].value[i] == 80 ) {
                    dec_var.motion = CMD.NULL;
                    dec_var.cycle_block.state = ST.NULL;
                    dec_var.g8x = 0;
                }


            }

            // The cycle test comes first, so while a cycle is modal, every later block is expanded
            // again with the stored heights and its own end point.
            if( dec_var.motion == CMD.CYCLE_BLOCK){
                switch (dec_var.g8x){
                    case 81:
                        write_g81_cycle(dec_block[dec_ptr]);
                        break;                                    //проверить
                    case 83:
                        write_g83_cycle(dec_block[dec_ptr]);
                        break;                                    //проверить
                }
                // From here on dec_var.motion_block is the block's own object, not a copy.
                dec_var.motion_block = dec_block[dec_ptr].motion_block; //проверить
            }
            else if (dec_block[dec_ptr].motion == CMD.MOTION_BLOCK ){
                        dec_var.motion = CMD.MOTION_BLOCK;
                        // The block inherits the modal feed before the shared reference is taken; only
                        // a G0 block keeps the rapid feed.
                        dec_block[dec_ptr].motion_block.f = (dec_var.g0 == 0) ? dec_var.motion_block.f : dec_var.f;
                        dec_var.motion_block = dec_block[dec_ptr].motion_block;
            }
            else if (dec_block[dec_ptr].motion == CMD.REFER_BLOCK ){
                dec_var.motion = CMD.REFER_BLOCK;
                dec_block[dec_ptr].motion_block.f = dec_var.motion_block.f;
                dec_var.motion_block = dec_block[dec_ptr].motion_block;
            }
            else {
                dec_var.motion = CMD.NULL;        //проверить
            }
        }
        dec_var.act_block ++;
        return "ok";
    }

    /**
     * Cycle heights on axis 2, kept between blocks: start, end, retract level R, peck depth Q and
     * the clearance d used by G83 when moving back down to the last depth.
     */
    float cycle_z_start;
    float cycle_z_end;
    float cycle_z_r;
    float cycle_z_q;
    float cycle_z_d = 0.5F;

    /**
     * Builds four moves: move to the block's end point at the start height, rapid down to R minus
     * the tool's length offset, drill to the end height at the modal F, and rapid back to the
     * start height. For example, start 100, R 10, offset 5 and end -20 give z moves 100→100,
     * 100→5, 5→-20 and -20→100.
     */
    void write_g81_cycle(_dec_block dec_block){
        int  ax_z  = 2;
        int p;
        int i;
        float lz  = PAR.tool_cmp_lz[dec_var.t];

        for(i=0; i<CONST.MAX_DEC_WORD; i++){
            // An R word replaces the retract height; without one, the last value stays.
            if(dec_block.code[i].compareTo("R")==0) {cycle_z_r = dec_block.value[i];}
        }

        p = 0;
        for(i=0; i<CONST.MAX_AXIS; i++){
            dec_var.cycle_block.motion_block[p].pos_start[i] = dec_block.motion_block.pos_start[i];
            dec_var.cycle_block.motion_block[p].pos_end[i]   = dec_block.motion_block.pos_end[i]  ;
            dec_var.cycle_block.motion_block[p].g0123   = 1;
            dec_var.cycle_block.motion_block[p].f = PAR.f_g0;
        }
        for(p=1; p<4; p++) {
            for (i = 0; i < CONST.MAX_AXIS; i++) {
                dec_var.cycle_block.motion_block[p].pos_start[i] = dec_block.motion_block.pos_end[i];
                dec_var.cycle_block.motion_block[p].pos_end[i] = dec_block.motion_block.pos_end[i];
                dec_var.cycle_block.motion_block[p].g0123   = 1;
                dec_var.cycle_block.motion_block[p].f = PAR.f_g0;
            }
        }

        p = 0;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_start;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_start;

        p++;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_start;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_r - lz;

        p++;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_r - lz;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_end;
        dec_var.cycle_block.motion_block[p].f = dec_var.f;

        p++;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_end;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_start;

        // run_ptr 0 with state WORKING marks the cycle as ready to run from its first move.
        dec_var.cycle_block.number_of_motion_block = 4;
        dec_var.cycle_block.run_ptr = 0;
        dec_var.cycle_block.state = ST.WORKING;
    }

    /**
     * Builds peck drilling: move 0 to the end point at the start height, then down to R, a first
     * peck Q below R and back to R. Groups of three moves follow (approach to d above the last
     * depth, feed one more Q, retract to R) until the end height is reached or no room is left
     * for another group and the last move in CONST.MAX_CYCLE_BLOCK, and a last rapid returns to
     * the start height. Unlike G81, R here
     * already has the length offset subtracted.
     */
    void write_g83_cycle(_dec_block dec_block){
        int  ax_z  = 2;
        int p;
        int i;
        float lz  = PAR.tool_cmp_lz[dec_var.t];
        float act_pos_z = cycle_z_r - lz;
        float dz_q =0;

        for(i=0; i<CONST.MAX_DEC_WORD; i++){
            if(dec_block.code[i].compareTo("R")==0) {cycle_z_r = dec_block.value[i] - lz;}
        }
        for(i=0; i<CONST.MAX_DEC_WORD; i++){
            if(dec_block.code[i].compareTo("Q")==0) {cycle_z_q = Math.abs( dec_block.value[i]);}
        }
        // With no Q read, or Q zero, the peck depth becomes half the distance from R to the end.
        // For example, R 5 and end -15 give Q 10.
        if( cycle_z_q == 0) cycle_z_q = Math.abs( (cycle_z_end-cycle_z_r)/2);

        p = 0;
        for(i=0; i<CONST.MAX_AXIS; i++){
            dec_var.cycle_block.motion_block[p].pos_start[i] = dec_block.motion_block.pos_start[i];
            dec_var.cycle_block.motion_block[p].pos_end  [i] = dec_block.motion_block.pos_end  [i];
        }
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_start;    //точка старта
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_start;
        dec_var.cycle_block.motion_block[p].g0123   = 1;
        dec_var.cycle_block.motion_block[p].f = PAR.f_g0;

        for(p=1; p<CONST.MAX_CYCLE_BLOCK; p++) {
            for (i = 0; i < CONST.MAX_AXIS-1; i++) {
                dec_var.cycle_block.motion_block[p].pos_start[i] = dec_block.motion_block.pos_end[i];
                dec_var.cycle_block.motion_block[p].pos_end  [i] = dec_block.motion_block.pos_end[i];
            }
            dec_var.cycle_block.motion_block[p].g0123 = 1;
            dec_var.cycle_block.motion_block[p].f = PAR.f_g0;
        }

        p = 1;                                                //1 шаг-возврат из точки старта в точку выхода
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_start;    //точка старта
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_r;    //точка выхода r

        p = 2;                                                //2 шаг-заглублениe
        // dz_q tracks the deepest point reached so far.
        dz_q = act_pos_z = cycle_z_r - cycle_z_q;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_r;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = act_pos_z;
        dec_var.cycle_block.motion_block[p].f = dec_var.f;

        p = 3;                                                //3 шаг-возврат в точку r
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = act_pos_z;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_r;

        // With R 5, Q 10, end -15 and d 0.5: the first peck reaches -5, one loop pass approaches
        // to -4.5, feeds to -15 and retracts, and the count becomes 8.
        do{
            // подвод на d к достигнутой глубине
            p++;
            act_pos_z  = dz_q + cycle_z_d;
            dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_r;
            dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = act_pos_z;

            // заглубление на q
            p++;
            dz_q -= cycle_z_q;
            dec_var.cycle_block.motion_block[p].pos_start[ax_z] = act_pos_z;
            // The final peck is clamped to the end height.
            if( dz_q > cycle_z_end) {
                dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = dz_q;
                act_pos_z = dz_q;
            }else{      //посл. шаг
                dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_end;
                act_pos_z = cycle_z_end;
            }
            dec_var.cycle_block.motion_block[p].f = dec_var.f;

            // отскок в точку r
            p++;
            dec_var.cycle_block.motion_block[p].pos_start[ax_z] = act_pos_z;
            dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_r;
        } while( p + 4 < CONST.MAX_CYCLE_BLOCK && dz_q > cycle_z_end);

        //g0 в точку старта (p++)
        p++;
        dec_var.cycle_block.motion_block[p].pos_start[ax_z] = cycle_z_r;
        dec_var.cycle_block.motion_block[p].pos_end  [ax_z] = cycle_z_start;
        p++;

        // p is one past the final move, so it equals the number of moves.
        dec_var.cycle_block.number_of_motion_block = p;
        dec_var.cycle_block.run_ptr = 0;
        dec_var.cycle_block.state = ST.WORKING;
    }

    /**
     * M0 sets this to PROG_HOLD; nothing in this class clears it.
     */
    public CMD cmd;
    /**
     * Restarts at block 0 with default modal values. The defaults are written into whatever object
     * dec_var.motion_block refers to at the time. Unlike init_dec_var_g74, it leaves alf0_offset
     * and g8x unchanged.
     */
    public void init_dec_var(){
        dec_var.act_block = 0;

        dec_var.motion_block.f = 0;
        dec_var.motion_block.g0123  = 1;   // значения по умолчанию
        dec_var.motion_block.g1789  = 18;
        dec_var.motion_block.g4012  = 0;
        dec_var.g901 = 90;
        dec_var.g501 = 50;
        dec_var.g55 = 0;
        dec_var.g934 = 94;
        dec_var.g36 = 0;
        dec_var.g25_7 = 0;
        dec_var.g20_4 = 0;
        dec_var.motion = CMD.NULL;
        working_state = ST.NULL;

        // The cycle writers fill these slots without allocating them, so this must run before any
        // G81 or G83.
        for(int i=0; i<CONST.MAX_CYCLE_BLOCK; i++) {
            dec_var.cycle_block.motion_block[i] = new _cable_motion_block();
        }
    }

    /**
     * Resets the modal groups for G74, leaving act_block, motion, feed, tool and working_state as
     * they are.
     */
    void init_dec_var_g74(){
        dec_var.motion_block.g0123  = 1;
        dec_var.motion_block.g1789  = 18;
        dec_var.motion_block.g4012  = 0;
        dec_var.g901  = 90;
        dec_var.g53  = 0;
        dec_var.g54  = 0;
        dec_var.g55  = 0;
        dec_var.g8x = 0;
        dec_var.g501 = 50;
        dec_var.g52  = 0;
        dec_var.g25_7 = 0;
        dec_var.alf0_offset  = 0;
    }
}
