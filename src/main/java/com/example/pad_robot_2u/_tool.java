/*
 * Holds tool radius and lengths. load_default_data fills the local per-tool arrays and mirrors
 * them into the shared PAR arrays. load_tool_data then overwrites the PAR radius and lengths from
 * the tool sheet columns. Values read from the file go only into PAR, so r, lz and lx keep their
 * defaults.
 */
package com.example.pad_robot_2u;

// класс параметров инструмента
public class _tool {
	
    // общие переменные программы
    _load_par load_par;    // класс загрузки данных из файла xls
    
    float [] r;            // радиус
    float [] lz;           // длина по оси OZ
    float [] lx;           // длина по оси OX
    float [] scale;        // коэффициент масштаба
    int act_tool;          // активный инструмент    
    float [][] pos_r;

	public _tool() 
	{
    	load_par = new _load_par();     
        r = new float [CONST.MAX_TOOL];
        lz = new float [CONST.MAX_TOOL];
        lx = new float [CONST.MAX_TOOL];
        scale = new float [CONST.MAX_TOOL]; 
        act_tool = 0;
        pos_r = new float [CONST.MAX_TOOL][CONST.MAX_AXIS]; 
	}
	
	
	// чтение параметров инструмента
	public void load_tool_data() 
    {  		
	    int ti, ti_col, tool_idx; 
	    // значения по умолчанию
		load_default_data();
    	
    	// чтение значений из файла
    	load_par.load(CONST.xls_file_name);    	    	
    	// Defaults are written before this loop, so any tool without a usable column keeps them.
    	for (ti = 0 ; ti < CONST.MAX_TOOL; ti++)
    	{      		
    		ti_col = CONST.TOOL_T1_COL + ti;
    		if ( load_par.read_str(CONST.TOOL_CMP_SHEET,CONST.TOOL_NUMBER_ROW, ti_col) != "") 
        	{         		
    			// Tool numbers in the sheet are 1-based: a cell of 1 fills index 0, and numbers
    			// outside 1..MAX_TOOL are ignored.
    			tool_idx = load_par.read_int(CONST.TOOL_CMP_SHEET,CONST.TOOL_NUMBER_ROW, ti_col)-1;
	    	    if ((tool_idx >= 0) && (tool_idx < CONST.MAX_TOOL)) 
	        	{    	    	            
	    	    	// tool_cmp_lz is not read here, so it stays at the 0 set by the defaults.
	    	    	PAR.tool_cmp_r[tool_idx] = load_par.read_float(CONST.TOOL_CMP_SHEET,CONST.TOOL_R_ROW, ti_col);
	    	    	PAR.tool_len_lz[tool_idx] = load_par.read_float(CONST.TOOL_CMP_SHEET,CONST.TOOL_LZ_ROW, ti_col);
	    	    	PAR.tool_len_lx[tool_idx] = load_par.read_float(CONST.TOOL_CMP_SHEET,CONST.TOOL_LX_ROW, ti_col); 
	        	}
        	}        	
    	} 
	}
	
	/**
	 * Every tool gets scale 1, radius 10 and lz 140 before the copy into PAR, which also zeroes
	 * tool_cmp_lz.
	 */
	void load_default_data()
    {
	    int ti;
	    final float lz_preset = 140.0f;         // длина по оси OZ
	    final float lx_preset = 120.0f;         // длина по оси OX
	    final float r_preset = 10.0f;           // радиус по умолчанию

	    for (ti = 0; ti < CONST.MAX_TOOL; ti++){ scale[ti] = 1.0f; r[ti] = r_preset; lz[ti] = lz_preset; lx[ti] = 0.0f;}
	    // Only tool index 2 gets a nonzero lx (120), so this line needs MAX_TOOL to be at least 3.
	    lx[2] = lx_preset;
	    for (ti = 0; ti < CONST.MAX_TOOL; ti++) 
	    {
	    	PAR.tool_cmp_r[ti] = r[ti];
	    	PAR.tool_cmp_lz[ti] = 0.0f;
	    	PAR.tool_len_lz[ti] = lz[ti];
	    	PAR.tool_len_lx[ti] = lx[ti];
	    }

    }

}
