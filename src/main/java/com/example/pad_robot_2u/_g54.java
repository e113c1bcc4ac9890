/*
 * Loads work offsets into PAR. It first sets built-in defaults: G54 is zero except 600 on axis 0,
 * and G55 is a fixed set. Then, if row 0, column 1 of the G54 sheet is not empty, it reads each
 * axis offset from the rows below that column when it is headed 54, and from the next column when
 * that one is headed 55.
 */
package com.example.pad_robot_2u;

public class _g54 {
    void load_g54(){
        _load_par _loadpar = new _load_par();
        int coll=1;
        int row=0;
        int x_row=row+1;
        int i;

        for(i=0; i<CONST.MAX_AXIS; i++){
            PAR.g54_offset[i] = 0;
        }

        PAR.g54_offset[0] = 600;   //для УСТ

        PAR.g55_offset[0] = 600;   //УСТ
        PAR.g55_offset[1] = 0;
        PAR.g55_offset[2] = -700;
        PAR.g55_offset[3] = 0;
        PAR.g55_offset[4] = 15;
        PAR.g55_offset[5] = 0;

        _loadpar.load(CONST.xls_file_name);
        if(_loadpar.read_str(CONST.G54_SHEET, row, coll) != ""){
            if(_loadpar.read_int(CONST.G54_SHEET, row, coll) == 54) {
                for(i=0; i<CONST.MAX_AXIS; i++) PAR.g54_offset[i] = _loadpar.read_float(CONST.G54_SHEET, x_row + i, coll);
            }
            // The G55 column is checked only when the first header cell passes the test above.
            coll++;
            if(_loadpar.read_int(CONST.G54_SHEET, row, coll) == 55) {
                for(i=0; i<CONST.MAX_AXIS; i++) PAR.g55_offset[i] = _loadpar.read_float(CONST.G54_SHEET, x_row + i, coll);
            }
        }
    }
}
