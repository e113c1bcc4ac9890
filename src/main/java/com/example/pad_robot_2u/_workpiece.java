/*
 * Fills the shared PAR tables with workpiece shape codes, offsets and tool lengths, and holds
 * per-workpiece arrays sized by CONST.MAX_WORKPIECE. load_workpiece_data first writes hard-coded
 * defaults for slots 0 to 5. It then loads the file named by CONST.xls_file_name and lets each
 * filled column of the parameter sheet overwrite the slot it names. The constructor only allocates
 * the per-workpiece arrays and selects workpiece 0.
 */
package com.example.pad_robot_2u;

public class _workpiece {

    /**
     * Loader used by load_workpiece_data; its read calls take sheet, row and column.
     */
    _load_par load_par=new _load_par();
    float[][] pix = new float[CONST.MAX_WORKPIECE][CONST.MAX_WP_POINT];
    float[][] piy = new float[CONST.MAX_WORKPIECE][CONST.MAX_WP_POINT];
    float[] scale = new float[CONST.MAX_WORKPIECE];
    float[] height =new float[CONST.MAX_WORKPIECE];
    int[] poly_n =new int[CONST.MAX_WORKPIECE];
    float[][] matrix =new float[CONST.MAX_WP_3DC_POINT][CONST.MAX_WP_3DC_POINT];
    int act_wk_piece;

    float[] x_offset;
    float[] y_offset;
    float[] x_len;
    float[] y_len;

    int[] xi_len;
    int[] yi_len;
    int[] xi_left;
    int[] xi_right;
    int[] yi_left;
    int[] yi_right;

    float[] x_left;
    float[] x_right;
    float[] y_left;
    float[] y_right;

    float pu;
    float pv;
    float pui;
    float pvi;
    float u_len, v_len;
    float ui_len, vi_len;
    float u0,v0;
    float u0i,v0i;
    float r,rr;
    float ri,rri;

    public _workpiece() {

        act_wk_piece = 0;
        x_offset =  new float[CONST.MAX_WORKPIECE];
        y_offset =  new float[CONST.MAX_WORKPIECE];
        x_len =  new float[CONST.MAX_WORKPIECE];
        y_len =  new float[CONST.MAX_WORKPIECE];
        xi_len =  new int[CONST.MAX_WORKPIECE];
        yi_len =  new int[CONST.MAX_WORKPIECE];
        xi_left =  new int[CONST.MAX_WORKPIECE];
        xi_right =  new int[CONST.MAX_WORKPIECE];
        yi_left =  new int[CONST.MAX_WORKPIECE];
        yi_right =  new int[CONST.MAX_WORKPIECE];
        x_left =  new float[CONST.MAX_WORKPIECE];
        x_right =  new float[CONST.MAX_WORKPIECE];
        y_left =  new float[CONST.MAX_WORKPIECE];
        y_right =  new float[CONST.MAX_WORKPIECE];
    }

    /**
     * The defaults run before load_par.load, so values from the sheet replace them, and slots the
     * sheet does not name keep their defaults. The load_wp methods write indices 0 to 5, so
     * CONST.MAX_WORKPIECE must be at least 6.
     */
    public void load_workpiece_data() {

        load_wp0();
        load_wp1();
        load_wp2();
        load_wp3();
        load_wp4();
        load_wp5();

        load_par.load(CONST.xls_file_name);


        for(int i=0; i<CONST.MAX_WORKPIECE; i++) {
            // 2.sor - munkadarab neve, szama

            int wi_col=CONST.WP1_COL+i;
            // Column WP1_COL + i is examined for each possible workpiece and is used only when its
            // number cell compares unequal to "".
            if((load_par.read_str(CONST.WP_PAR_SHEET, CONST.WP_NUMBER_ROW, wi_col))!="") {
                // The sheet numbers workpieces from 1, so a cell holding 3 selects slot 2; numbers
                // outside 1..MAX_WORKPIECE are skipped without error.
                int wi=load_par.read_int(CONST.WP_PAR_SHEET, CONST.WP_NUMBER_ROW, wi_col)-1;
                // The shape code is 1-based as well: the float is truncated to int before one is
                // subtracted, so 2.0 gives shape 1.
                if(wi>=0 && wi<CONST.MAX_WORKPIECE) {
                    // 3. sor - munkadarab alaklkod
                    PAR.wp_shape[wi] = (int)load_par.read_float(CONST.WP_PAR_SHEET, CONST.WP_SHAPE_ROW, wi_col)-1;
                    // 5.sor - munkadarab adatok
                    for(int j=0; j<CONST.MAX_WP_DATA; j++) {
                        // Entry j comes from row WP_DATA_ROW + j of the same column, so the
                        // MAX_WP_DATA data rows are read as consecutive rows.
                        PAR.wp_offset[wi][j] = load_par.read_float(CONST.WP_PAR_SHEET, CONST.WP_DATA_ROW+j, wi_col);
                    }
                    // The tool length is copied from the offset entry at CONST.WP_TOOL_LEN_OFFSET.
                    // For every slot the sheet names, this replaces the 140 set by load_wp4 and
                    // load_wp5.
                    PAR.wp_tool_len[wi]=PAR.wp_offset[wi][CONST.WP_TOOL_LEN_OFFSET];
                }
            }
        }

    }
    void init_3dc_wp_x(int wkp_i) {
    }

    /**
     * Slot 0 default: shape 0 and offsets 600, 0, 0, 0, 0, 0; it sets no tool length.
     */
    void load_wp0() {
        int i = 0;

        PAR.wp_shape[i] = 0;
        PAR.wp_offset[i][0] = 600.0f;
        PAR.wp_offset[i][1] =   0.0f;
        PAR.wp_offset[i][2] =   0.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =   0.0f;
        PAR.wp_offset[i][5] =   0.0f;
     }

    /**
     * Differs from slot 0 only in shape code 1.
     */
    void load_wp1() {

        int i = 1;

        PAR.wp_shape[i] = 1;
        PAR.wp_offset[i][0] = 600.0f;
        PAR.wp_offset[i][1] =   0.0f;
        PAR.wp_offset[i][2] =   0.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =   0.0f;
        PAR.wp_offset[i][5] =   0.0f;
    }

    /**
     * Shape 2, with offset entry 4 set to 15.
     */
    void load_wp2() {
        int i = 2;

        PAR.wp_shape[i] = 2;
        PAR.wp_offset[i][0] = 600.0f;
        PAR.wp_offset[i][1] =   0.0f;
        PAR.wp_offset[i][2] =   0.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =  15.0f;
        PAR.wp_offset[i][5] =   0.0f;
     }

    /**
     * Same offsets as slot 2, but with shape 1.
     */
    void load_wp3() {

        int i = 3;

        PAR.wp_shape[i] = 1;
        PAR.wp_offset[i][0] = 600.0f;
        PAR.wp_offset[i][1] =   0.0f;
        PAR.wp_offset[i][2] =   0.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =  15.0f;
        PAR.wp_offset[i][5] =   0.0f;
     }

    /**
     * Shape 3 with offsets 1100, -250, 250, 0, 90, 180; this slot and slot 5 are the only ones
     * given a default tool length.
     */
    void load_wp4() {
        int i = 4;


        PAR.wp_shape[i] = 3;
        PAR.wp_offset[i][0] = 1100.0f;
        PAR.wp_offset[i][1] = -250.0f;
        PAR.wp_offset[i][2] =  250.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =  90.0f;
        PAR.wp_offset[i][5] = 180.0f;
        PAR.wp_tool_len[i] = 140.0f;
     }

    /**
     * Same as slot 4 except offset entry 2 is 150 and entry 4 is 65.
     */
    void load_wp5() {

        int i = 5;
        PAR.wp_shape[i] = 3;
        PAR.wp_offset[i][0] = 1100.0f;
        PAR.wp_offset[i][1] = -250.0f;
        PAR.wp_offset[i][2] =  150.0f;

        PAR.wp_offset[i][3] =   0.0f;
        PAR.wp_offset[i][4] =  65.0f;
        PAR.wp_offset[i][5] = 180.0f;
        PAR.wp_tool_len[i] = 140.0f;
     }


}
