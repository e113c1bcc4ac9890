/*
 * Maps each task slot to the index of its control program and of its workpiece. load_task writes
 * fixed defaults for slots 0 to 8, then overwrites the slots named on the task sheet. The
 * constructor only allocates zero-filled arrays, so load_task must run before the arrays are read.
 */
package com.example.pad_robot_2u;

public class _task {
	
	_load_par load_par;                            // класс загрузки данных из файла xls
   	int number;

   	// внутренние переменные   
   	int [] nc_prog; // номера управляющих программ, соответствующих каждой задаче   
    int [] workpiece; // номера заготовок, соответствующих каждой задаче

    public _task()	{
    	load_par = new _load_par();
    	nc_prog = new int[CONST.MAX_TASK];
        workpiece = new int [CONST.MAX_TASK];  		    	
    }
    
	public void load_task() 
    {  		
	    int tsi, ti;    	
		int ti_col;         // столбец задачи
     	
 		// значения по умолчанию
		nc_prog[0] = 0; workpiece[0] = 0;
    	nc_prog[1] = 1; workpiece[1] = 0;
    	nc_prog[2] = 2; workpiece[2] = 0;
    	nc_prog[3] = 3; workpiece[3] = 0;
    	nc_prog[4] = 4; workpiece[4] = 0;

    	nc_prog[5] = 5; workpiece[5] = 2;
    	nc_prog[6] = 6; workpiece[6] = 3;
    	nc_prog[7] = 7; workpiece[7] = 4;
    	nc_prog[8] = 8; workpiece[8] = 5;
    	
	    // читаем данные из файла xls
    	load_par.load(CONST.xls_file_name);  
    	// Columns are scanned left to right, but the task number cell picks the slot, so when two
    	// columns share a number the later column's values remain.
    	for (ti = 0 ; ti < CONST.MAX_TASK; ti++)
    	{     		
    		    ti_col = CONST.TASK1_COL + ti;
    		    if ( load_par.read_str(CONST.TASK_SHEET,CONST.TASK_NUMBER_ROW, ti_col) != "") 
            	{ 
    		    	// Sheet numbers are 1-based: a cell reading 3 writes slot 2. A number outside
    		    	// 1..MAX_TASK skips the column and keeps that slot's defaults.
    		    	tsi = load_par.read_int(CONST.TASK_SHEET,CONST.TASK_NUMBER_ROW, ti_col)-1;
    	    	    if ((tsi >= 0) && (tsi < CONST.MAX_TASK))     
	        	    {    	             	
    	    	    	nc_prog[tsi] = load_par.read_int(CONST.TASK_SHEET,CONST.TASK_PROG_ROW, ti_col)-1;
    	    	    	workpiece[tsi] = load_par.read_int(CONST.TASK_SHEET,CONST.TASK_WP_ROW, ti_col)-1;

				        // корректировка некорректных значений
				        if ((nc_prog[tsi] < 0) || (nc_prog[tsi] >= CONST.MAX_TASK ))     nc_prog[tsi] = 0;
				        // An out-of-range program or workpiece falls back to 0, not to its
				        // default: a workpiece cell of 0 gives -1, which becomes 0.
				        if ((workpiece[tsi] < 0) || (workpiece[tsi] >= CONST.MAX_WORKPIECE )) workpiece[tsi] = 0;
	        	    }
		        }
    	}      			
    } 
}
