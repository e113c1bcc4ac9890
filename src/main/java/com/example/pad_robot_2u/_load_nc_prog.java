/*
 * Turns NC part programs into decoded motion blocks for one or two robots. Program text enters
 * nc_prog from a built-in demo list, a file on external storage or the MDI editor. read_block
 * splits one stored line into letter codes and numeric values in dec_block. dec_motion_block then
 * walks all blocks in order, keeping modal state in dec_var, and fills start and end positions in
 * joint or Cartesian space. A last pass hands runs marked G41/G42/G40 to wzk for tool radius
 * compensation of X and Y. creat_dec_block has to run before read_block, and every block up to
 * nc_prog.number_of_block must be read before dec_motion_block.
 */
package com.example.pad_robot_2u;

import android.os.Environment;
import android.text.Editable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * All program text, decoded blocks and decoder state live in instance fields shared by the methods
 * below, so a new load or decode overwrites the previous one.
 */
public class _load_nc_prog
{
   	/**
   	 * One decoded entry per program line, indexed like nc_prog.block; the elements stay null until
   	 * creat_dec_block allocates them.
   	 */
   	public _dec_block[] dec_block = new _dec_block[CONST.MAX_NC_BLOCK];
   	
	/**
	 * Holds the raw program lines and their count; read_mdi_prog, load_nc_prog and the load_pN
	 * methods all overwrite it.
	 */
	public _nc_prog nc_prog = new _nc_prog();
		
	/**
	 * Compensation engine fed pairs of consecutive blocks in the final pass of dec_motion_block;
	 * wzk_info keeps the text returned by its last wz() call.
	 */
	public _wzk wzk=new _wzk();
	public String wzk_info="";
	
	/**
	 * Decoded output of each block, and what dec_block[].motion_block points to; its X and Y are
	 * replaced by compensated values in the final pass.
	 */
	public _cable_motion_block[] motion_block = new _cable_motion_block[CONST.MAX_NC_BLOCK];
	/**
	 * Uncompensated copy of each motion block's X/Y start, end and centre, its codes and tool, so
	 * the compensation pass always pairs programmed geometry rather than values it has already
	 * changed.
	 */
	public _cable_motion_block[] motion_block0 = new _cable_motion_block[CONST.MAX_NC_BLOCK];
	public _cable_motion_block[] wk_satz_i = new _cable_motion_block[CONST.MAX_NC_BLOCK];
	/**
	 * tool_trans serves the G25, G27 and G28 tool-frame conversions; tool_trans2 computes the
	 * second robot's pose in g21_L_move.
	 */
	public _tool_trans_u tool_trans = new _tool_trans_u();	
	public _tool_trans_u tool_trans2 = new _tool_trans_u();
	
	
	/**
	 * Receives wzk.test for every block index that went through compensation.
	 */
	public int test[] = new int[CONST.MAX_NC_BLOCK];
	
	
	/**
	 * Modal decoder state carried from block to block: current positions of both robots in both
	 * frames, the selected frame and robot, G90/G91, and the motion block being built.
	 */
	_dec_var dec_var = new _dec_var();
	
	/**
	 * Both convert between joint and Cartesian positions; dec_motion_block sets L3_sign to 1 on
	 * coord_trans and -1 on coord_trans2, and the second one serves the robot selected by G21.
	 */
	_coord_trans_u coord_trans = new _coord_trans_u();
	_coord_trans_u coord_trans2 = new _coord_trans_u();

	/**
	 * Converts Cartesian positions between the base frame and the G55 workpiece frame.
	 */
	_g55_trans g55_trans = new _g55_trans();
		
    /**
     * Latest L and R word values and the ones they replaced; init_dec_var doesn't reset them, so
     * they carry over across blocks and across calls of dec_motion_block, and g21_L_move reads
     * them.
     */
    float shift_k=0,shift_k_before=0,shift_r=0,shift_r_before=0;

   
    
	
	/**
	 * Allocates every dec_block entry; read_block and dec_motion_block dereference them, so this
	 * has to run first, and calling it again discards all decoded data.
	 */
	public void creat_dec_block()
	{
		int i;
		for(i=0;i<CONST.MAX_NC_BLOCK;i++)
	    {
			dec_block[i] = new _dec_block();
	    }
	}
	
	
	
	/**
	 * Decodes one program line into dec_block[block_i]. The text is tokenized twice: with
	 * CONST.SPLIT_NUMBER as delimiters the tokens are stored as codes, and with CONST.SPLIT_CODE
	 * as delimiters they are parsed as values. The k-th code is paired with the k-th value purely
	 * by position. At most MAX_DEC_WORD codes and values are kept; further tokens are read and
	 * dropped.
	 */
	public void read_block(String block, int block_i)
	{
		  String block_str,sub_str;
		  int i,word_number;
		  StringTokenizer ntokenizer;
		  
		  
		  
		  // Upper-casing lets lower-case words in the stored programs, such as f5000 or m02, match
		  // the upper-case tests in dec_motion_block; removing spaces makes "G40G01Y150" and "G40
		  // G01 Y150" tokenize the same way.
		  block_str = block.toUpperCase();
		  block_str = block_str.replace(" ","");
		  
		  // Clearing every slot keeps codes and values of a longer, earlier block at this index
		  // from surviving; an empty code matches none of the letter tests in dec_motion_block.
		  for (i=0;i<CONST.MAX_DEC_WORD;i++)
		  {
			  dec_block[block_i].code[i]="";
			  dec_block[block_i].value[i]=0;
    	  }
		  
		  dec_block[block_i].code_ok=true;
		  
		  word_number=0;
		  try 
		  {
			  ntokenizer = new StringTokenizer(block_str,CONST.SPLIT_NUMBER);
				while (ntokenizer.hasMoreTokens())
				{
					if(word_number<CONST.MAX_DEC_WORD)
					{
				     	dec_block[block_i].code[word_number]=ntokenizer.nextToken();
				     	word_number++;
					}
					else
					{
						ntokenizer.nextToken();
					}
				} 	
		  
			  // The counter is reused for values, so number_of_word ends up as the count of value
			  // tokens, not of codes.
			  word_number=0;
			  ntokenizer = new StringTokenizer(block_str,CONST.SPLIT_CODE);
				while (ntokenizer.hasMoreTokens())
				{
					sub_str=ntokenizer.nextToken();
					if(word_number<CONST.MAX_DEC_WORD)
					{
				     // The counter is raised before parsing, so when a token fails to parse,
				     // number_of_word still includes that token.
				     word_number++;
				     // Parsed as double, then narrowed to float; a token that is not a number
				     // throws and ends the value loop, leaving the remaining values at 0.
				     dec_block[block_i].value[word_number-1]=(float) Double.parseDouble(sub_str);
					}
				} 	
		  } 
		  catch (Exception e)   
		  {
			  // a word that is no number only makes a non-comment block faulty
			  if(block_str.indexOf("/")!=0)
			  {
				  dec_block[block_i].code_ok=false;
			  }
		  }
		  
		  dec_block[block_i].number_of_word = word_number;
	}
	

	/**
	 * Loads the MDI editor text as the program, one block per line, and always returns "ok".
	 * StringTokenizer merges consecutive newlines, so empty lines give no block. An "m2" block is
	 * appended and counted, and an empty string is written just past it: "G51\n\nX800" becomes
	 * G51, X800, m2 with number_of_block 3 and block[3] empty. With MAX_NC_BLOCK or more lines,
	 * those two writes reach indices MAX_NC_BLOCK and MAX_NC_BLOCK+1.
	 */
	String read_mdi_prog(Editable mdi_string)
	{
	    String prog_str,sub_str;
	    int word_number;
	    StringTokenizer ntokenizer;
	    
	    
	    prog_str=mdi_string.toString();
	    
	    word_number=0;
	    ntokenizer = new StringTokenizer(prog_str,"\n");
			while (ntokenizer.hasMoreTokens())
			{
				sub_str=ntokenizer.nextToken();
				if(word_number<CONST.MAX_NC_BLOCK)
				{
			     nc_prog.block[word_number]=sub_str;
			     word_number++;
				}
			}
	    nc_prog.block[word_number]="m2";
		word_number++;
		
		nc_prog.number_of_block = word_number;
	    nc_prog.block[word_number] = "";
	    return "ok";
	}
	

	
	
	/**
	 * Loads a program by name and returns "ok" or an error text. The names p1.txt to p9.txt first
	 * fill nc_prog from the built-in lists. The method then still tries to read the same name from
	 * external storage, and a readable file replaces the built-in lines. Only when reading fails
	 * and no built-in list matched is MSG.no_nc_prog, ":" and the name returned.
	 */
	String load_nc_prog(String file_name)
	{
	   String ok_str="";
	   File sdCardFile;
       FileReader fr;
       BufferedReader br = null;
       String prog_str;
       String prog_str2;
       boolean load_file_ok=false;
       int number_of_block = 0;
       
       // compareTo(...)==0 is an exact, case-sensitive match, so "P1.txt" doesn't select the
       // built-in list.
       if(file_name.compareTo("p1.txt")==0) {load_p1();load_file_ok=true;}
       if(file_name.compareTo("p2.txt")==0) {load_p2();load_file_ok=true;}
       if(file_name.compareTo("p3.txt")==0) {load_p3();load_file_ok=true;}
       if(file_name.compareTo("p4.txt")==0) {load_p4();load_file_ok=true;}
       if(file_name.compareTo("p5.txt")==0) {load_p5();load_file_ok=true;}
       if(file_name.compareTo("p6.txt")==0) {load_p6();load_file_ok=true;}
       if(file_name.compareTo("p7.txt")==0) {load_p7();load_file_ok=true;}
       if(file_name.compareTo("p8.txt")==0) {load_p8();load_file_ok=true;}
       if(file_name.compareTo("p9.txt")==0) {load_p9();load_file_ok=true;}
       
       
       try 
		  {
    	   // The name is appended to the external storage root after a "/", so it is resolved
    	   // relative to that root.
    	   sdCardFile=new File(Environment.getExternalStorageDirectory()+"/"+file_name);
    	   fr = new FileReader(sdCardFile);
    	   br = new BufferedReader(fr);
    	   
    	   number_of_block = 0;
           // The file's byte length is the stop mark; each line adds its character count plus one
           // for the removed line break, so a 9-byte file "G51\nX800\n" stops after X800 at 4+5=9.
           int number_of_string=(int) sdCardFile.length();
           int read_number_of_string = 0;
           
    	   while(((prog_str = br.readLine()) != null)) 
           {
        	   read_number_of_string = read_number_of_string+prog_str.length()+1;
        	   // Only spaces are stripped for this test, so lines of nothing but spaces are
        	   // skipped, while a kept line is stored with its spaces intact.
        	   prog_str2 = prog_str.replaceAll(" ", "");
        	   
        	   if (prog_str2.length()>0)
        	   {
        		// Lines past MAX_NC_BLOCK are still read but not stored.
        		if (number_of_block<CONST.MAX_NC_BLOCK) 
        		{
        	    	 nc_prog.block[number_of_block] = prog_str;
        	    	 number_of_block++;
        		} 
        	   }
        	   if (read_number_of_string>=number_of_string){break;}
          }
    	   ok_str="ok";
    	   // The count is set only when the whole read succeeds; after a failure nc_prog keeps the
    	   // count from the built-in list or from an earlier load.
    	   nc_prog.number_of_block = number_of_block;
    	   
		  }
		  
		  catch (Exception e)   
		  {
			  
			  // A built-in name counts as success even without a file on storage.
			  if(load_file_ok==false)
			  {
			   ok_str=MSG.no_nc_prog+":"+file_name;
			  }
			  else
			  {
				  ok_str="ok"; 
			  }
		  }
		  finally
		  {
			  // The file is closed whether the read ended or failed; br stays null without one.
			  if(br != null) try { br.close(); } catch (Exception e) {}
		  }
    	   
    	   								
           nc_prog.block[number_of_block]="";
		   return ok_str;
	}
	
	
	/**
	 * Decodes all blocks from index 0 into motion blocks, starting from joint position act_pos,
	 * tool index act_tool and workpiece act_wp. Each block not starting with "/" gets two passes
	 * over its words. The first applies mode and frame changes and, when any axis letter appears,
	 * seeds start and end of every axis from the current position. The second writes programmed
	 * end values through g534_901 and collects arc, compensation and L/R/& words. The do-while has
	 * no exit of its own: it ends through the return in the compensation pass, which runs once the
	 * last block is decoded.
	 */
	public void dec_motion_block(float act_pos[],int act_tool,int act_wp)
	{
		int dec_ptr;
		int i;
		int j;
		float code_value;
		String code_str;
		float act_pos_sp[];
		float space_pos[];

		
		// Set on each call, so the two transforms always differ in this sign whatever state they
		// had before.
		coord_trans.L3_sign=1;
		coord_trans2.L3_sign=-1;
		
		// Every decode starts in G1, G90 and joint mode G50 with no offsets; the shift values and
		// the G36 flag are not part of this reset.
		init_dec_var();
		
		// Both robots start from the same joint array act_pos.
		for (i=0;i<CONST.MAX_AXIS;i++)
		    {
			   dec_var.act_pos[i]=act_pos[i];
			   dec_var.act_pos2[i]=act_pos[i];
		    }
		dec_var.act_pos_sp=coord_trans.axis_to_space(act_pos);          //计算转换到直角坐标位置
		dec_var.act_pos_sp2=coord_trans2.axis_to_space(act_pos);          //计算转换到直角坐标位置
		tool_trans.trans.axis_to_space(act_pos); //转换到直角坐标
		// Orientation entries from index 3 up are scaled by TL_VECT_LEN; the G51 and G55
		// conversions further down repeat this scaling.
		for (i=3;i<CONST.MAX_AXIS;i++)
		{
			dec_var.act_pos_sp[i] = CONST.TL_VECT_LEN*dec_var.act_pos_sp[i];
			dec_var.act_pos_sp2[i] = CONST.TL_VECT_LEN*dec_var.act_pos_sp2[i];
		}
		
    	// act_tool is stored as is, while T words subtract 1 (T1 gives 0), so the caller passes a
    	// zero-based index; it selects entries of PAR.tool_cmp_lz and PAR.tool_cmp_r.
    	dec_var.t = act_tool;  //当前工具号   		 
    	
    	
    	// Fresh objects on each call, so results of a previous decode are never modified;
    	// dec_block entries are re-pointed to them in the final pass.
    	for (i=0;i<CONST.MAX_NC_BLOCK;i++)
		{	    	 
	      motion_block0[i] = new _cable_motion_block();
    	  motion_block[i] = new _cable_motion_block();
		}

    	dec_ptr = 0;
    	do
    	{
    		// Cleared per block, so G53 acts only on its own block, while the g54=0 it sets stays
    		// until another G54.
    		dec_var.g53=0;//机床坐标系标志，不为G53时=0
    		// Blocks whose first code is "/" are skipped whole and change no state, though they
    		// still count toward number_of_block.
    		if (dec_block[dec_ptr].code[0].compareTo("/")!=0)
    		{
			// The block counts as motion only if an axis letter is found below.
			dec_var.motion = CMD.NULL;
			dec_var.motion_block.motion = CMD.NULL;
			motion_block[dec_ptr].motion = CMD.NULL;

			for (i=0;i<CONST.MAX_DEC_WORD;i++)
			{	
    		  code_str = dec_block[dec_ptr].code[i];
    	      code_value = dec_block[dec_ptr].value[i];
    	      
    	      // G52 moves the current first joint value into alf0_offset and zeroes the joint;
    	      // leaving Cartesian mode adds it back and clears it. For example, A at 30 gives
    	      // alf0_offset 30 and act_pos[0] 0, and the next G50 conversion returns the computed
    	      // angle plus 30.
    	      if(code_str.compareTo("G")==0 && code_value==52)
    	       {//alf0偏置，G52
    	    	   dec_var.alf0_offset = 	dec_var.act_pos[0];
    	    	   dec_var.act_pos[0] =0;
    	       }
    	      
			// The branches compare the mode before this word with the new code, and g501 is
			// updated only at the end, so repeating the current mode (G51 while in G51) converts
			// nothing.
			if(code_str.compareTo("G")==0 && (code_value==50 || code_value==51))
    	       {// g50/g51代码，关节/直角坐标系转换
    	    	// Entering Cartesian mode recomputes the space positions of both robots from their
    	    	// current joint values.
    	    	if(dec_var.g501==50 && code_value==51)//关-直坐标系转换 
    	    	{
    	    	  dec_var.act_pos_sp=coord_trans.axis_to_space(dec_var.act_pos);  
				  dec_var.act_pos_sp2=coord_trans2.axis_to_space(dec_var.act_pos2);	
					for (j=3;j<CONST.MAX_AXIS;j++)
					{
						dec_var.act_pos_sp[j] = CONST.TL_VECT_LEN*dec_var.act_pos_sp[j];
						dec_var.act_pos_sp2[j] = CONST.TL_VECT_LEN*dec_var.act_pos_sp2[j];
					}
    	    	} 
    	    	if(dec_var.g501==51 && code_value==50)//直-关坐标系转换
    	    	{
    	    		// After G28 the way back goes through the tool frame of
    	    		// ROB_MOVE.act_workpiece, and the joint after the H axis is set to the H value
    	    		// plus the g25_h_offset saved at G28.
    	    		if(dec_var.g25_7==28)             // 转向到末端HOME位置之后
    	    		{ 
    	    		
    	    		 dec_var.act_pos=tool_trans.tool_coord_to_axis(ROB_MOVE.act_workpiece,dec_var.act_pos_sp,0,dec_var.g36);
	    			 dec_var.act_pos[CONST.h_axis+1]=dec_var.act_pos[CONST.h_axis]+dec_var.g25_h_offset;
	    			 dec_var.g25_7=0;	
    	    		}
    	    		else
    	    		{//直-关坐标系转换
    	    		// Plain conversion for both robots; the G52 offset is restored on the first
    	    		// robot only.
    	    		dec_var.act_pos=coord_trans.space_to_axis(dec_var.act_pos_sp,0,0);
    			    dec_var.act_pos2=coord_trans2.space_to_axis(dec_var.act_pos_sp2,0,0);
    			    dec_var.act_pos[0]=dec_var.act_pos[0]+dec_var.alf0_offset;
    			    dec_var.alf0_offset=0;
    	    		}
    	    	}
    	    	// Checked after the previous branch, so with both G51 and G55 active this result
    	    	// replaces the one just computed; alf0_offset was already cleared there, so it
    	    	// adds 0 in that case.
    	    	if(dec_var.g55==55 && code_value==50)//g50 取消g55工件坐标系转换
    	    	{
    	    		space_pos=g55_trans.g55_to_base(dec_var.act_pos_sp);
    	    		dec_var.act_pos=coord_trans.space_to_axis(space_pos,0,0);
    	    		dec_var.act_pos[0]=dec_var.act_pos[0]+dec_var.alf0_offset;
    	    		dec_var.alf0_offset=0;
    	    		dec_var.g55=0;       		
    	    	}
    	    	dec_var.g501=(int) code_value;
    	       }
    	      
    	      // G55 leaves g501 unchanged; later checks treat g55==55 like Cartesian mode.
    	      if(code_str.compareTo("G")==0 && (int) code_value==55)
    	      {//关-直坐标系转换，g55开启工件坐标系转换	
    	    	  dec_var.act_pos_sp=coord_trans.axis_to_space(dec_var.act_pos);		
    	    	  dec_var.act_pos_sp=g55_trans.base_to_g55(dec_var.act_pos_sp);	
    	    	  for (j=3;j<CONST.MAX_AXIS;j++)
  					{
  						dec_var.act_pos_sp[j] = CONST.TL_VECT_LEN*dec_var.act_pos_sp[j];
  					}  
    	    	  dec_var.g55 = 55;   	    	  		
    	      }
    	      
    	      
    	      // G25 replaces the first robot's space position by the result of
    	      // tool_trans.axis_to_op for the current joints.
    	      if(code_str.compareTo("G")==0 && (int) code_value==25)
    	      {// 转向g25，直到g26关闭转向转换
    	    	dec_var.g25_7=25;
    	    	dec_var.act_pos_sp=tool_trans.axis_to_op(dec_var.act_pos);
    	      }
    	      
    	      // G27 converts the current space position back to joints using the G36 flag as it
    	      // stood before this word, then into space with axis_to_space_pk. In "G27 G36" the
    	      // G36 word comes later in the same loop, so this conversion still uses the older
    	      // flag.
    	      if(code_str.compareTo("G")==0 && (int) code_value==27)
    	      {// 转向g27 
    	    	 act_pos_sp=coord_trans.space_to_axis(dec_var.act_pos_sp,0,dec_var.g36);
    	    	 dec_var.act_pos_sp=tool_trans.trans.axis_to_space_pk(act_pos_sp);          
    			 dec_var.g25_7=27;		   
    	      }
    	      
    	      if(code_str.compareTo("G")==0 && (int) code_value==28)
    	      {// g28，转向到末端HOME位置
    	      		
    	    	// Zeroes joints 0 to MAX_AXIS-2; the last joint keeps its value.
    	    	for(j=0;j<CONST.MAX_AXIS-1;j++)
    	    	{
    	    		dec_var.act_pos[j] = 0;
    	    	}
    	    	// Saved before act_pos_sp is recomputed, since the recompute replaces this entry.
    	    	dec_var.g25_h_offset=dec_var.act_pos_sp[CONST.h_axis+1];         	      		 
			    dec_var.act_pos_sp=coord_trans.axis_to_space(dec_var.act_pos);
			    tool_trans.wk_piece_tool_space_pos(act_wp);
			    // X, Y and Z become pwx, pwy and pwz, as set by wk_piece_tool_space_pos for
			    // act_wp, minus the computed position; e.g. pwx 700 and x 600 give 100. Entries 3
			    // and 4 are then zeroed.
			    dec_var.act_pos_sp[0]=tool_trans.pwx-dec_var.act_pos_sp[0];
			    dec_var.act_pos_sp[1]=tool_trans.pwy-dec_var.act_pos_sp[1];
				dec_var.act_pos_sp[2]=tool_trans.pwz-dec_var.act_pos_sp[2];
				dec_var.act_pos_sp[3]=0;
				dec_var.act_pos_sp[4]=0;
				dec_var.act_pos_sp[CONST.h_axis+1]=dec_var.act_pos[CONST.h_axis+1];
				dec_var.motion_block.pos_start[CONST.h_axis+1]=dec_var.act_pos_sp[CONST.h_axis+1];
				dec_var.motion_block.pos_end[CONST.h_axis+1]=dec_var.act_pos_sp[CONST.h_axis+1];
				dec_var.g25_7=28;	      	      	     	      	
    	      }
    	      
    	      if(code_str.compareTo("G")==0 && (int) code_value==26)
    	      {// 转向转换关闭
    	    	dec_var.g25_7=0;      	      		 
    	      }
    	      

    	      // g20_4 values 0 (after reset), 20 and 22 act on the first robot's positions, 21 on
    	      // the second robot's; with 212 neither the seeding below nor the position update in
    	      // g534_901 touches them, and only g21_L_move uses it.
    	      if(code_str.compareTo("G")==0 && ((int) code_value==20||(int) code_value==21||(int) code_value==22||(int)code_value==212))
    	      {// g20,g21,g22,g212 选择运动的机器人
    	    	  dec_var.g20_4=(int) code_value;
    	      }
    	      
    	      // Runs in the first pass before any end value is written, so every axis starts where
    	      // the previous block left it and axes not named keep that value. At X600 Y0, the
    	      // block "X800" starts at (600,0) and only pos_end[0] later becomes 800. L and R
    	      // count as axis letters here, so an L/& block is a motion block.
    	      if(code_str.compareTo("X")==0||code_str.compareTo("Y")==0||code_str.compareTo("Z")==0
    	      ||code_str.compareTo("U")==0||code_str.compareTo("V")==0||code_str.compareTo("W")==0
    	      ||code_str.compareTo("A")==0||code_str.compareTo("B")==0||code_str.compareTo("C")==0
    	      ||code_str.compareTo("D")==0||code_str.compareTo("E")==0||code_str.compareTo("H")==0
    	      ||code_str.compareTo("O")==0||code_str.compareTo("P")==0||code_str.compareTo("Q")==0
    	      ||code_str.compareTo("R")==0||code_str.compareTo("L")==0)  
    	      {// 获得终点坐标值
    	    	  
    	    	for(j=0;j<CONST.MAX_AXIS;j++)
    	    	{
    	    	if (dec_var.g501==50)
    	    		{
    	    		   if (dec_var.g20_4==20||dec_var.g20_4==0||dec_var.g20_4==22 )
    	    		   {
    	    		      dec_var.motion_block.pos_start[j]=dec_var.act_pos[j];
    	    		      dec_var.motion_block.pos_end[j]=dec_var.act_pos[j];
    	    		   }
    	    		   if (dec_var.g20_4==21 )
       	    		   {
       	    		      dec_var.motion_block.pos_start[j]=dec_var.act_pos2[j];
       	    		      dec_var.motion_block.pos_end[j]=dec_var.act_pos2[j];
       	    		   }
    	    		   
    	    		}
    	    	// Not exclusive with the joint branch: G55 doesn't change g501, so with G55 under
    	    	// G50 both run, and the space values, written last, are kept.
    	    	if (dec_var.g501==51||dec_var.g55==55)
	    		{
	    		   if (dec_var.g20_4==20||dec_var.g20_4==0||dec_var.g20_4==22)
	    		   {
	    		      dec_var.motion_block.pos_start[j]=dec_var.act_pos_sp[j];
	    		      dec_var.motion_block.pos_end[j]=dec_var.act_pos_sp[j];
	    		   }
	    		   if (dec_var.g20_4==21)
   	    		   {
   	    		      dec_var.motion_block.pos_start[j]=dec_var.act_pos_sp2[j];
   	    		      dec_var.motion_block.pos_end[j]=dec_var.act_pos_sp2[j];
   	    		   }
	    		}
    	    	} 		   
    	      	      			      
    	      
    	      dec_var.motion = CMD.MOTION_BLOCK;
    	      dec_var.motion_block.motion = CMD.MOTION_BLOCK;
    	      }
    	      
    	      // T1 becomes index 0; a T word outside T1 to CONST.MAX_TOOL is ignored.
    	      if(code_str.compareTo("T")==0 && code_value >= 1 && code_value < CONST.MAX_TOOL + 1)
    	      {// 获得工具号
    	    	  dec_var.t=(int) code_value-1;
    	    	  dec_var.motion_block.t=dec_var.t;
    	      }
    	      
    	      // With this set, g534_901 adds PAR.g54_offset; it stays until G53 or a reset.
    	      if(code_str.compareTo("G")==0 && (int) code_value==54)
    	      {// g54零点偏置
    	    	  dec_var.g54=54;

    	    	  dec_var.motion_block.g54=54;
    	      }
    	      
    	      if(code_str.compareTo("G")==0 && (int) code_value==53)
    	      {//g53取消工具长度补偿
    	    	  dec_var.g53=53;
    	    	  dec_var.g54=0;
    	    	 
    	    	  dec_var.motion_block.g54=0;
    	      }
    	      
    	      if(code_str.compareTo("G")==0 && ((int) code_value==90||(int) code_value==91))
    	      {//绝对值G90,相对值,G91
    	    	  dec_var.g901=(int) code_value;
    	       }
    	      
    	    
    	      // The flag is passed to the inverse transforms at G27 and when leaving G28's tool
    	      // frame with G50.
    	      if(code_str.compareTo("G")==0 && ((int) code_value==36))
    	      {
    	    	  dec_var.g36=36;
    	    	  
    	      }
    	      
    	      if(code_str.compareTo("G")==0 && ((int) code_value==37))
    	      {
    	    	  dec_var.g36=0;
    	    	  
    	      }
    	      
    	      
    	      // G74 resets all modes as at the start of the decode and zeroes the first robot's
    	      // joint values only. The block is marked REFER_BLOCK rather than MOTION_BLOCK; an
    	      // axis word in the same block overwrites that mark further down.
    	      if(code_str.compareTo("G")==0 && (int) code_value==74)
    	      {//G74回参考点
    	    	  init_dec_var();
    	    	  //无丝杆坐标系，G74只能回各自轴零位
    	    	  for(j=0;j<CONST.MAX_AXIS;j++)
      	    	{
      	    		dec_var.act_pos[j] = 0;
      	    		motion_block[dec_ptr].pos_start[j]=1;
      	    		motion_block[dec_ptr].pos_end[j]=2;
      	    	}    	    	  
    	    	  dec_block[dec_ptr].motion_block=motion_block[dec_ptr];
    	    	  dec_block[dec_ptr].motion = CMD.REFER_BLOCK;
    	      }
    	      
			}

			// Second pass, after all mode words of the block were applied, so G90/G91, frame and
			// robot selection hold for the whole block wherever they stand. X/A map to 0, Y/B to
			// 1, Z/C to 2, U/D/O to 3, V/E/P to 4, W to 5 and H to h_axis+1; whether the value is
			// a joint or Cartesian one depends on the mode.
			for (i=0;i<CONST.MAX_DEC_WORD;i++)
			{	
    		  code_str = dec_block[dec_ptr].code[i];
    	      code_value = dec_block[dec_ptr].value[i];
    	      if(code_str.compareTo("X")==0)
    	      {//计算X轴坐标值
    	    	  g534_901(0,dec_ptr,i);
    	      }
    	      
    	      if(code_str.compareTo("Y")==0)
    	      {//计算Y轴坐标值
    	    	  g534_901(1,dec_ptr,i);
    	      }

    	      if(code_str.compareTo("Z")==0)
    	      {
    	    	  g534_901(2,dec_ptr,i);
    	      }
    	      
    	      if(code_str.compareTo("U")==0)
    	      {
    	    	  g534_901(3,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("V")==0)
    	      {
    	    	  g534_901(4,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("W")==0)
    	      {
    	    	  g534_901(5,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("A")==0)
    	      {
    	    	  g534_901(0,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("B")==0)
    	      {
    	    	  g534_901(1,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("C")==0)
    	      {
    	    	  g534_901(2,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("D")==0)
    	      {
    	    	  g534_901(3,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("E")==0)
    	      {
    	    	  g534_901(4,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("H")==0)
    	      {
    	    	  g534_901(CONST.h_axis+1,dec_ptr,i);
    	      }
    	      
    	      if(code_str.compareTo("O")==0)
    	      {
    	    	  g534_901(3,dec_ptr,i);
    	      }
    	      if(code_str.compareTo("P")==0)
    	      {
    	    	  g534_901(4,dec_ptr,i);
    	      }
    	      
    	      // Keeps the previous L so G212 can start from the old shift: after "L600 &80" then
    	      // "L500 &0", shift_k_before is 600 and shift_k 500. L precedes & in the stored
    	      // blocks, so g21_L_move sees the new value of the same block.
    	      if(code_str.compareTo("L")==0)
    	      {
    	    	shift_k_before=shift_k;  
    	    	shift_k=dec_block[dec_ptr].value[i];    	    	  
    	      }
    	      if(code_str.compareTo("R")==0)
    	      {
    	    	shift_r_before=shift_r;  
    	    	shift_r=dec_block[dec_ptr].value[i];  	    	  
    	      }
    	      
    	      // The & value is the distance g21_L_move moves back along the tool direction.
    	      if(code_str.compareTo("&")==0)
    	      {
    	    	  g21_L_move(dec_ptr,i);
    	    	  
    	      }
    	      if(code_str.compareTo("I")==0)//圆弧插补，I
    	      {
    	    	  dec_var.motion_block.i=code_value;
    	      }
    	      
    	      if(code_str.compareTo("J")==0)//圆弧插补，J
    	      {
    	    	  dec_var.motion_block.j=code_value;    	    	
    	      }
    	      
    	          // Modal; G0 is stored as G1 by the next line, so motion_block carries no
    	          // separate G0 code.
    	          if(code_str.compareTo("G")==0 && (code_value==0||code_value==1||code_value==2||code_value==3||code_value==33))
    	      {
    	    	  //第一类元代码,g0 g1 g2 g3
    	    	  dec_var.motion_block.g0123=(int) code_value;
    	    	  if (dec_var.motion_block.g0123==0) dec_var.motion_block.g0123=1;
    	      }
    	     // 刀补指令
      		if (code_str.compareTo("G")==0 && (code_value>=40&&code_value<=42))
			{ 
          		// Modal, read per block by the compensation pass.
          		dec_var.motion_block.g4012=(int)code_value;
			}
    	}
			// Arc centre is start plus (I, J); "G02 Y-100 I0 J-100" from (0,100) gives centre
			// (0,0). It uses this block's start, which is seeded only when an axis letter
			// appeared.
			if(dec_var.motion_block.g0123==2||dec_var.motion_block.g0123==3)
			{
				dec_var.motion_block.pos_cent[0]=dec_var.motion_block.pos_start[0]+dec_var.motion_block.i;
				dec_var.motion_block.pos_cent[1]=dec_var.motion_block.pos_start[1]+dec_var.motion_block.j;
            }
    	      
    	      
    	      
			// Only motion blocks reach motion_block; all axes go there, while motion_block0 gets
			// just X/Y, the codes and the tool for the compensation pass.
			if (dec_var.motion == CMD.MOTION_BLOCK)
			{
			
				motion_block[dec_ptr].motion = CMD.MOTION_BLOCK;
				
				for(j=0;j<CONST.MAX_AXIS;j++)
				{
					motion_block[dec_ptr].pos_start[j]=dec_var.motion_block.pos_start[j];
					
					
					motion_block[dec_ptr].pos_end[j]=dec_var.motion_block.pos_end[j];
					
					motion_block[dec_ptr].pos_cent[j]=dec_var.motion_block.pos_cent[j];
				}
				
				motion_block[dec_ptr].g0123=dec_var.motion_block.g0123;
				
				motion_block[dec_ptr].g4012=dec_var.motion_block.g4012;
				
				
				motion_block[dec_ptr].g54=dec_var.motion_block.g54;
				motion_block[dec_ptr].t=dec_var.motion_block.t;
				
				
				dec_block[dec_ptr].motion_block=motion_block[dec_ptr];
				dec_block[dec_ptr].motion = CMD.MOTION_BLOCK;
				
				motion_block0[dec_ptr].motion=motion_block[dec_ptr].motion;
				motion_block0[dec_ptr].g0123=motion_block[dec_ptr].g0123;

				motion_block0[dec_ptr].g4012=motion_block[dec_ptr].g4012;
				
				motion_block0[dec_ptr].pos_start[0]=motion_block[dec_ptr].pos_start[0];
				motion_block0[dec_ptr].pos_start[1]=motion_block[dec_ptr].pos_start[1];

				
				motion_block0[dec_ptr].pos_end[0]=motion_block[dec_ptr].pos_end[0];
				motion_block0[dec_ptr].pos_end[1]=motion_block[dec_ptr].pos_end[1];

				motion_block0[dec_ptr].pos_cent[0]=motion_block[dec_ptr].pos_cent[0];
				motion_block0[dec_ptr].pos_cent[1]=motion_block[dec_ptr].pos_cent[1];

				
				motion_block0[dec_ptr].t=motion_block[dec_ptr].t;
				
				
			}
			
			
	
    		}
			// Reached after decoding the last index; this pass walks all blocks from 0 again, and
			// its return is the only way out of the outer loop.
			if(dec_ptr>=nc_prog.number_of_block-1)
    	{
    		
			int dec_ptr1=0;
    		wzk.creat_bahnsatz();
    		// Each pass begins with no compensation active in the previous path record.
    		wzk.vor_bahn_satz.g4012=0;	
    		int flag=0;
			while(true)
    		{
				// With Java precedence this reads (motion block and G42) or G41 or G40, so the
				// motion test applies to the G42 case only.
				if (motion_block[dec_ptr1].motion==CMD.MOTION_BLOCK && motion_block0[dec_ptr1].g4012==42 ||
				   motion_block0[dec_ptr1].g4012==41 || motion_block0[dec_ptr1].g4012==40)
			{	
				// flag 0 marks the first block of a compensated run: the previous path gets this
				// block's start as its end, and flag keeps the G4x code until a G40 motion block
				// resets it.
				if (flag==0)
				{
					wzk.vor_bahn_satz.pos_end[0]=motion_block0[dec_ptr1].pos_start[0];
					wzk.vor_bahn_satz.pos_end[1]=motion_block0[dec_ptr1].pos_start[1];
					flag=motion_block0[dec_ptr1].g4012;
				}
				// The current block and the next one go into bahn_satz[0] and [1] so wz() can work
				// on the joint between them; at the last block this reads index number_of_block,
				// which must still be inside the arrays.
				wzk.bahn_satz[0].g0123=motion_block0[dec_ptr1].g0123;
    			wzk.bahn_satz[0].g1789=motion_block0[dec_ptr1].g1789;
    			wzk.bahn_satz[0].g4012=motion_block0[dec_ptr1].g4012;
    			wzk.bahn_satz[0].pos_start[0]=motion_block0[dec_ptr1].pos_start[0];
    			wzk.bahn_satz[0].pos_start[1]=motion_block0[dec_ptr1].pos_start[1];

    			wzk.bahn_satz[0].pos_end[0]=motion_block0[dec_ptr1].pos_end[0];
    			wzk.bahn_satz[0].pos_end[1]=motion_block0[dec_ptr1].pos_end[1];

    			wzk.bahn_satz[0].pos_cent[0]=motion_block0[dec_ptr1].pos_cent[0];
    			wzk.bahn_satz[0].pos_cent[1]=motion_block0[dec_ptr1].pos_cent[1];

    			wzk.bahn_satz[1].g0123=motion_block0[dec_ptr1+1].g0123;
    			wzk.bahn_satz[1].g1789=motion_block0[dec_ptr1+1].g1789;
    			wzk.bahn_satz[1].g4012=motion_block0[dec_ptr1+1].g4012;
    			wzk.bahn_satz[1].pos_start[0]=motion_block0[dec_ptr1+1].pos_start[0];
    			wzk.bahn_satz[1].pos_start[1]=motion_block0[dec_ptr1+1].pos_start[1];

    			wzk.bahn_satz[1].pos_end[0]=motion_block0[dec_ptr1+1].pos_end[0];
    			wzk.bahn_satz[1].pos_end[1]=motion_block0[dec_ptr1+1].pos_end[1];

    			wzk.bahn_satz[1].pos_cent[0]=motion_block0[dec_ptr1+1].pos_cent[0];
    			wzk.bahn_satz[1].pos_cent[1]=motion_block0[dec_ptr1+1].pos_cent[1];

    			int act_t=motion_block0[dec_ptr1].t;
    			// Radius from PAR.tool_cmp_r at the block's zero-based tool index.
    			wzk.wzl_r=PAR.tool_cmp_r[act_t];      			
    			wzk_info=wzk.wz();  
    			// Only motion_block gets the compensated X/Y from wk_satz[0]; motion_block0 keeps
    			// the programmed ones, so the next pair again starts from programmed geometry.
    			motion_block[dec_ptr1].pos_start[0]=wzk.wk_satz[0].pos_start[0];
    			motion_block[dec_ptr1].pos_start[1]=wzk.wk_satz[0].pos_start[1];

    			motion_block[dec_ptr1].pos_end[0]=wzk.wk_satz[0].pos_end[0];
    			motion_block[dec_ptr1].pos_end[1]=wzk.wk_satz[0].pos_end[1];
    			
    			test[dec_ptr1]=wzk.test;
    			       		
			}
			// A G40 motion block clears the compensation record after it is processed, so the next
			// G41/G42 block starts a new run.
			if (motion_block0[dec_ptr1].motion==CMD.MOTION_BLOCK && motion_block0[dec_ptr1].g4012==40)
			{
				wzk.vor_bahn_satz.g4012=0;	
				flag=0;
			}
				
       		// Every index, motion or not, is pointed at its motion_block object here.
       		dec_block[dec_ptr1].motion_block=motion_block[dec_ptr1];
       	    if(dec_ptr1>=nc_prog.number_of_block-1){return;}
       	    dec_ptr1=dec_ptr1+1;
    		}
    	}
			dec_ptr=dec_ptr+1;
    	}while(true);
    	
	}
	

	/**
	 * Fills nc_prog with a built-in program: "/" comment lines, tool 1 and G20 with G51 for a
	 * Cartesian line and orientation sequence, H-axis moves with tool 2, then the same sequence
	 * under G21. Like every load_pN, it ends with an M02 block, counts it in number_of_block and
	 * puts an empty string after it.
	 */
	void load_p1()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p1.txt";
		line++;nc_prog.block[line]="/ 直角坐标系编程 programming in Cartesian coordinate";
		line++;nc_prog.block[line]="/ 直线运动 linear movement";
		line++;nc_prog.block[line]="/1 ROBOT 1";
		
		line++;nc_prog.block[line]="T1";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="X600 Y0 Z-700 F5000";
		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="X600 Y0";
		line++;nc_prog.block[line]="X800 U-30 V0 W-86";
		line++;nc_prog.block[line]="X600 U0 V0 W-100";
		line++;nc_prog.block[line]="Z-500 ";
		line++;nc_prog.block[line]="/2 H轴运动  moveing of H axis";
		line++;nc_prog.block[line]="T2";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="Z-700 Y0 F5000";
		line++;nc_prog.block[line]="H90";
		line++;nc_prog.block[line]="H0";

		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200 H-90";
		line++;nc_prog.block[line]="X600 Y0 H0";
		line++;nc_prog.block[line]="X740 Y-100 Z-610 G0";
		line++;nc_prog.block[line]="/3 ROBOT 2";
		line++;nc_prog.block[line]="T1";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="X600 Y0 Z-700 F5000";
		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="X600 Y0";
		line++;nc_prog.block[line]="X800 U-30 V0 W-86";
		line++;nc_prog.block[line]="X600 U0 V0 W-100";
		line++;nc_prog.block[line]="Z-500 ";
		line++;nc_prog.block[line]="/4 H轴运动  moveing of H axis";
		line++;nc_prog.block[line]="T2";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="Z-700 Y0 F5000";
		line++;nc_prog.block[line]="H90";
		line++;nc_prog.block[line]="H0";
		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200 H-90";
		line++;nc_prog.block[line]="X600 Y0 H0";
		line++;nc_prog.block[line]="X740 Y100 Z-610 G0";
		line++;nc_prog.block[line]="M02";
		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}
	
	/**
	 * Built-in program with tool 2 doing G25 orientation moves through O and P, then G50, G74 and
	 * G26, followed by two G27 G36 sections that each end in G74.
	 */
	void load_p2()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p2.txt";
		line++;nc_prog.block[line]="/1 关节坐标系编程  moving in joint axis ";
		line++;nc_prog.block[line]="T2";
		
		line++;nc_prog.block[line]="/2 直角坐标系工具旋转编程  tool rotation in Cartesian coordinate";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="G25";
		line++;nc_prog.block[line]="X800 O90 F5000";
		line++;nc_prog.block[line]="Y200 O45 ";
		line++;nc_prog.block[line]="X600 O0";
		line++;nc_prog.block[line]="Y0";
		line++;nc_prog.block[line]="X800 P20";
		line++;nc_prog.block[line]="Y200 O90";
		line++;nc_prog.block[line]="X600 P0";
		line++;nc_prog.block[line]="Y0 O0";
		line++;nc_prog.block[line]="G50";
		line++;nc_prog.block[line]="G74";
		line++;nc_prog.block[line]="G26";

		line++;nc_prog.block[line]="/3 直角坐标系工具旋转编程  tool rotation in Cartesian coordinate";
		line++;nc_prog.block[line]="T3";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="G27 G36";
		line++;nc_prog.block[line]="X600 Z-600 F6000";
		line++;nc_prog.block[line]="Y0 Z-700";
		line++;nc_prog.block[line]="O90 P45 F1000";
		line++;nc_prog.block[line]="X800 f5000";
		line++;nc_prog.block[line]="O180";
		line++;nc_prog.block[line]="Y200 O225 ";
		line++;nc_prog.block[line]="X600 O270";
		line++;nc_prog.block[line]="O360";
		line++;nc_prog.block[line]="Y0";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="O270";
		line++;nc_prog.block[line]="X800 O225";
		line++;nc_prog.block[line]="Y0 O180";
		line++;nc_prog.block[line]="O90";
		line++;nc_prog.block[line]="X600";
		line++;nc_prog.block[line]="O0";
		line++;nc_prog.block[line]="Z-600";
		line++;nc_prog.block[line]="G74";
		
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="G27 G36";
		line++;nc_prog.block[line]="X600 Y0 Z-600 F3000";
		line++;nc_prog.block[line]="Z-700";
		line++;nc_prog.block[line]="P45 O360 F1000";
		line++;nc_prog.block[line]="Y200 f5000";
		line++;nc_prog.block[line]="O270";
		line++;nc_prog.block[line]="X800 O225";
		line++;nc_prog.block[line]="Y0 O180";
		line++;nc_prog.block[line]="O90";
		line++;nc_prog.block[line]="X600";
		line++;nc_prog.block[line]="X800 f5000";
		line++;nc_prog.block[line]="O180";
		line++;nc_prog.block[line]="Y200 O225 ";
		line++;nc_prog.block[line]="X600 O270";
		line++;nc_prog.block[line]="O360";
		line++;nc_prog.block[line]="Y0";
		line++;nc_prog.block[line]="Z-600";
		line++;nc_prog.block[line]="G74";
		
		
		line++;nc_prog.block[line]="M02";
		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}
	
	/**
	 * Built-in program switching between joint moves (A to E and H) and Cartesian moves with G50
	 * and G51, first under G20 and then under G21.
	 */
	void load_p3()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p3.txt";
		line++;nc_prog.block[line]="/关节-直角 坐标系切换运动编程  switch between joint axis and Cartesian coordinate";
		line++;nc_prog.block[line]="T1";
		
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="A30 B-30 C10 D10 E10 H10 F2000";
		line++;nc_prog.block[line]="/1 转换到直角坐标系编程  change to Cartesian coordiante";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="X600 Y0 Z-650 U0 V0 W-100 G0";
		line++;nc_prog.block[line]="Z-700 F6000";
		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="X600 Y0";
		
		line++;nc_prog.block[line]="/2 转换到关节坐标系编程 change to joint coordiante";
		line++;nc_prog.block[line]="G50";
		line++;nc_prog.block[line]="A-30 B-30 C10 D10 E10 H10 F6000";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="A30 B-30 C10 D10 E10 H10 F2000";
		line++;nc_prog.block[line]="/1 转换到直角坐标系编程  change to Cartesian coordiante";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="X600 Y0 Z-650 U0 V0 W-100 G0";
		line++;nc_prog.block[line]="Z-700 F6000";
		line++;nc_prog.block[line]="X800";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="X600 Y0";
		
		line++;nc_prog.block[line]="/2 转换到关节坐标系编程 change to joint coordiante";
		line++;nc_prog.block[line]="G50";
		line++;nc_prog.block[line]="A30 B-30 C10 D10 E10 H10 F6000";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		
		
		line++;nc_prog.block[line]="M02";
		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}
	
	/**
	 * Built-in program with tool 5: the first robot moves in Cartesian mode, then the second robot
	 * moves with L and & words under G21 and G212, then both are driven under G22.
	 */
	void load_p4()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p4.txt";
	
		line++;nc_prog.block[line]="/1 ROBOT 1";
		
		line++;nc_prog.block[line]="T5";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="Z-660 F5000";
		line++;nc_prog.block[line]="H90";

		line++;nc_prog.block[line]="/2 ROBOT2";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="Y-100";		
		line++;nc_prog.block[line]="G21 L600 &80";
		line++;nc_prog.block[line]="L600 &0";
		
		line++;nc_prog.block[line]="G212 L300 &0";
		line++;nc_prog.block[line]="L500 &0";
		
		line++;nc_prog.block[line]="/3 ROBOT1/2";
		line++;nc_prog.block[line]="G22";
		line++;nc_prog.block[line]="X600 Y0 Z-650 H60 F5000";
		line++;nc_prog.block[line]="G212 L500 &80";
		line++;nc_prog.block[line]="G21 Z-500";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="H110 F1000";
		line++;nc_prog.block[line]="G21 L500 &80 F5000";
		line++;nc_prog.block[line]="G21 L500 &0";
		line++;nc_prog.block[line]="G22";
		line++;nc_prog.block[line]="H90 F1000";
		
		line++;nc_prog.block[line]="X800 F5000";
		line++;nc_prog.block[line]="Y-200";
		line++;nc_prog.block[line]="X600 Y0";
		line++;nc_prog.block[line]="X800 Y-100 U-30 V0 W-86";
		line++;nc_prog.block[line]="X600 Y0 U0 V0 W-100";
		line++;nc_prog.block[line]="Y-100";
		
		line++;nc_prog.block[line]="H60 F1000";
		line++;nc_prog.block[line]="H120";
		line++;nc_prog.block[line]="H90";
		
		line++;nc_prog.block[line]="V-30 W-86 H70";
		line++;nc_prog.block[line]="Z-450 V30 W-86 F5000";
		line++;nc_prog.block[line]="G212 L300 &0";
		line++;nc_prog.block[line]="L600 &0";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="X740 Y-100 Z-610 U0 V0 W-100 H0 G0";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="X740 Y100 Z-610 U0 V0 W-100 H0 G0";
		
		
		
		line++;nc_prog.block[line]="m02";

		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}
	

	/**
	 * Same layout as p4 with tool 6, adding R words so G212 blocks also change the shift_r value
	 * passed to g21_L_move.
	 */
	void load_p5()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p5.txt";
	
		line++;nc_prog.block[line]="/1 ROBOT 1";
		
		line++;nc_prog.block[line]="T6";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="Z-660 F5000";
		line++;nc_prog.block[line]="H90";

		line++;nc_prog.block[line]="/2 ROBOT2";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="Y-100";		
		line++;nc_prog.block[line]="G21 L600 &80";
		line++;nc_prog.block[line]="L600 &0";
		
		line++;nc_prog.block[line]="G212 L500 &0";
		line++;nc_prog.block[line]="L500 R45 &0 F2000";
		line++;nc_prog.block[line]="L500 R-30 &0 ";
		line++;nc_prog.block[line]="L500 R0 &0";
		
		line++;nc_prog.block[line]="/3 ROBOT1/2";
		line++;nc_prog.block[line]="G22";
		line++;nc_prog.block[line]="X600 Y0 Z-650 H60 F5000";
		line++;nc_prog.block[line]="G212 L500 R0 &80";
		line++;nc_prog.block[line]="G21 Z-500";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="H110 F1000";
		line++;nc_prog.block[line]="G21 L500 R0 &80 F5000";
		line++;nc_prog.block[line]="G21 L500 R0 &0";
		line++;nc_prog.block[line]="G22";
		line++;nc_prog.block[line]="H90 F1000";
		
		line++;nc_prog.block[line]="X800 F5000";
		line++;nc_prog.block[line]="Y-200";
		line++;nc_prog.block[line]="X600 Y0";
		line++;nc_prog.block[line]="X800 Y-100 U-30 V0 W-86";
		line++;nc_prog.block[line]="X600 Y0 U0 V0 W-100";
		line++;nc_prog.block[line]="Y-100";
		
		line++;nc_prog.block[line]="H60 F1000";
		line++;nc_prog.block[line]="H120";
		line++;nc_prog.block[line]="H90";
		
		line++;nc_prog.block[line]="V-30 W-86 H70";
		line++;nc_prog.block[line]="Z-450 V30 W-86 F5000";
		line++;nc_prog.block[line]="G212 L500 R-30 &0 F1000";
		line++;nc_prog.block[line]="G212 L500 R0 &0";
		line++;nc_prog.block[line]="G212 L500 R30 &0 F1000";
		line++;nc_prog.block[line]="G212 L500 R0 &0";
		line++;nc_prog.block[line]="G212 L300 R0 &0 F5000";

		line++;nc_prog.block[line]="L600 &0";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="X740 Y-100 Z-610 U0 V0 W-100 H0 G0";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="X740 Y100 Z-610 U0 V0 W-100 H0 G0";
		
		
		
		line++;nc_prog.block[line]="m02";

		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}

	/**
	 * Built-in program with tool 1 in the G55 workpiece frame: X/Y/Z and U/V/W moves, then G50
	 * joint moves and a final move under G51.
	 */
	void load_p6()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p6.txt";
	
		line++;nc_prog.block[line]="/1 工件坐标系运动编程  workpiece coordiante programming";
		
		line++;nc_prog.block[line]="T1";
		line++;nc_prog.block[line]="G55";
		line++;nc_prog.block[line]="X0 Y0 Z0 U0 V0 W-100 f5000";
		line++;nc_prog.block[line]="X200";
		line++;nc_prog.block[line]="Y200";
		line++;nc_prog.block[line]="X0 Y0";
		line++;nc_prog.block[line]="X150 U-30 V0 W-86";
		line++;nc_prog.block[line]="X-200 U30 V0 W-86";
		line++;nc_prog.block[line]="X0 U0 V0 W-100";
		line++;nc_prog.block[line]="Y200 U0 V-30 W-86";
		line++;nc_prog.block[line]="Y-200 U0 V30 W-86";
		line++;nc_prog.block[line]="Y0 U0 V0 W-100";

		line++;nc_prog.block[line]="U30 V0 W-86 F1000";
		line++;nc_prog.block[line]="U0 V30 W-86";
		line++;nc_prog.block[line]="U-30 V0 W-86";
		line++;nc_prog.block[line]="U0 V-30 W-86";
		line++;nc_prog.block[line]="U30 V0 W-86";
		line++;nc_prog.block[line]="U0 V0 W-100";
		
		line++;nc_prog.block[line]="Z150 F5000";
		line++;nc_prog.block[line]="U0 V0 W-100";
		line++;nc_prog.block[line]="G50";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		line++;nc_prog.block[line]="G0 A90 B10 C10 D10 E10 H10";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="X740 Y-100 Z-610 U0 V0 W-100";		
		line++;nc_prog.block[line]="m02";

		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}

	/**
	 * Built-in program in the G55 frame that mills one contour with G41 and one with G42,
	 * including a G02 and a G03 arc with I/J, each ended by G40.
	 */
	void load_p7()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p7.txt";
	
		line++;nc_prog.block[line]="/1 工件坐标系轮廓铣削编程  workpiece coordiante milling";
		line++;nc_prog.block[line]="T1";
		line++;nc_prog.block[line]="G55";
		line++;nc_prog.block[line]="X0 Y0 Z50 U0 V0 W-100 f5000";
		line++;nc_prog.block[line]="/2 左侧刀偏铣轮廓G41 milling with left tool compensation";
		line++;nc_prog.block[line]="G0 Y150 U0 V0 W-100";
		line++;nc_prog.block[line]="Z-100";
		line++;nc_prog.block[line]="G41 G01 Y100 F5000";
		line++;nc_prog.block[line]="G02 Y-100 I0 J-100";
		line++;nc_prog.block[line]="G01 X-200";
		line++;nc_prog.block[line]="Y100";
		line++;nc_prog.block[line]="X0";
		line++;nc_prog.block[line]="G40 Y150 G0";
		line++;nc_prog.block[line]="Z50";
		line++;nc_prog.block[line]="Y0";
		
		line++;nc_prog.block[line]="/3 右侧刀偏铣轮廓G42 milling with right tool compensation";
		line++;nc_prog.block[line]="Y150";
		line++;nc_prog.block[line]="Z-100";
		line++;nc_prog.block[line]="G42 G01 Y100 F5000";
		line++;nc_prog.block[line]="X-200";
		line++;nc_prog.block[line]="Y-100";
		line++;nc_prog.block[line]="X0";
		line++;nc_prog.block[line]="G03 Y100 I0 J100";
		line++;nc_prog.block[line]="G40G01Y150";
		line++;nc_prog.block[line]="Z50";
		line++;nc_prog.block[line]="Y0";
		line++;nc_prog.block[line]="G50";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		line++;nc_prog.block[line]="G0 A90 B10 C10 D10 E10 H10";
		line++;nc_prog.block[line]="A0 B0 C0 D0 E0 H0";
		line++;nc_prog.block[line]="m02";

		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}

	/**
	 * Built-in program with tool 5 that positions both robots, then uses G22 and G28 and programs
	 * X/Y/Z and O/P moves from there, ending with G74 under G20 and under G21.
	 */
	void load_p8()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p8.txt";
	
		line++;nc_prog.block[line]="/1 工具坐标系Y/Z平面编程 ";
		line++;nc_prog.block[line]="T5";
		
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="Z-650 F5000";
		line++;nc_prog.block[line]="H90 F2000";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="L600 &80 F5000";
		line++;nc_prog.block[line]="L500 &0";
		
		line++;nc_prog.block[line]="G22";
		line++;nc_prog.block[line]="G28";
		line++;nc_prog.block[line]="Y-250 F5000";
		line++;nc_prog.block[line]="Z0";
		line++;nc_prog.block[line]="X35";
		line++;nc_prog.block[line]="Y-50 F8000";                   //正方形
		line++;nc_prog.block[line]="Z35";
		line++;nc_prog.block[line]="Y-450";
		line++;nc_prog.block[line]="Z-35";
		line++;nc_prog.block[line]="Y-50";
		line++;nc_prog.block[line]="Z0";
		line++;nc_prog.block[line]="Y-250";
		line++;nc_prog.block[line]="O15 F1000";
		line++;nc_prog.block[line]="O-15";
		line++;nc_prog.block[line]="O0";
		line++;nc_prog.block[line]="P15";
		line++;nc_prog.block[line]="P-15";
		line++;nc_prog.block[line]="P0";
		line++;nc_prog.block[line]="O10 P10";
		line++;nc_prog.block[line]="O0 P0";
		line++;nc_prog.block[line]="Y-50 O-20 F5000";
		line++;nc_prog.block[line]="Y-450 O20";
		line++;nc_prog.block[line]="Y-250 O0";
		line++;nc_prog.block[line]="Z35 P-10";
		line++;nc_prog.block[line]="Z-35 P10";
		line++;nc_prog.block[line]="/2 工具坐标系Y/X平面编程 ";
		line++;nc_prog.block[line]="Z-50";
		line++;nc_prog.block[line]="X0";
		line++;nc_prog.block[line]="P-89.9";
		line++;nc_prog.block[line]="X0";
		line++;nc_prog.block[line]="Z-35";
		line++;nc_prog.block[line]="Y-50";
		line++;nc_prog.block[line]="X35";
		line++;nc_prog.block[line]="Y-350";
		line++;nc_prog.block[line]="X-35";
		line++;nc_prog.block[line]="Y-50";
		line++;nc_prog.block[line]="X0";
		line++;nc_prog.block[line]="Y-250";
		line++;nc_prog.block[line]="X50";
		line++;nc_prog.block[line]="Z0";
		line++;nc_prog.block[line]="P0";
		
		line++;nc_prog.block[line]="/3 工具坐标系Y/X平面编程 ";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="Z100";
		line++;nc_prog.block[line]="H0";
		line++;nc_prog.block[line]="G74 F3000";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="G74";
		line++;nc_prog.block[line]="m02";

		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}
	
	
	/**
	 * Built-in program with tool 7 that uses G28 under G22, mills an arc with G42 and G03 and a
	 * rectangle, then returns through G50 joint moves and G74 under G21.
	 */
	void load_p9()
	{
		int line;
		line=0;
		
		nc_prog.block[line]="/p9.txt";
	
		line++;nc_prog.block[line]="/1 工具坐标系编程：铣圆弧  tool coordiante programing: circle milling ";
		line++;nc_prog.block[line]="T7";
		line++;nc_prog.block[line]="G51";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="Z-500 F6000";
		line++;nc_prog.block[line]="G20";
		line++;nc_prog.block[line]="U-50 W-86.6";
		line++;nc_prog.block[line]="H90 F2000";
		line++;nc_prog.block[line]="U0 W-100";
		line++;nc_prog.block[line]="G21";
		line++;nc_prog.block[line]="L600 &80 F6000";
		line++;nc_prog.block[line]="L500 &0";

		line++;nc_prog.block[line]="G22"; 
		line++;nc_prog.block[line]="G28 Y-200 F8000";
		line++;nc_prog.block[line]="X0 Z-100 F8000";
		line++;nc_prog.block[line]="P-60 X0 Z-100 F8000";
		line++;nc_prog.block[line]="X60 Y-250 F4000";
		line++;nc_prog.block[line]="Z-35";
		line++;nc_prog.block[line]="G42 X35";
		line++;nc_prog.block[line]="G03 X35 Y-250 I-35 J0";
		line++;nc_prog.block[line]="G01 G40 X60";
		line++;nc_prog.block[line]="Z-100";
		line++;nc_prog.block[line]="/2 铣矩形 XY square milling";
		line++;nc_prog.block[line]="X35 F7000";
		line++;nc_prog.block[line]="Z-35";
		line++;nc_prog.block[line]="Y-50";
		line++;nc_prog.block[line]="X-35";
		line++;nc_prog.block[line]="Y-450";
		line++;nc_prog.block[line]="X35";
		line++;nc_prog.block[line]="Y-250";
		line++;nc_prog.block[line]="Z-50";
		
		line++;nc_prog.block[line]="G20"; 
		line++;nc_prog.block[line]="Y-350";
		line++;nc_prog.block[line]="X300";
 		line++;nc_prog.block[line]="G50 A0 B15 C0 D0 E0 F5000";
 		line++;nc_prog.block[line]="H0";
 		line++;nc_prog.block[line]="B0";	
 		line++;nc_prog.block[line]="G21";
 		line++;nc_prog.block[line]="G74";
		
 		line++;nc_prog.block[line]="m02";
 		
		line++;
		
		nc_prog.block[line]="";
		nc_prog.number_of_block=line;        
        
	}	
	
	/**
	 * Writes the end value of axis ax from word i of block dec_ptr and advances the selected
	 * robot's current position to it. G90 takes the value as is; G91 adds it to the current joint
	 * (G50) or space (G51) value. Under G90 in space coordinates (G51 or G55) without G53, index 2
	 * loses PAR.tool_cmp_lz of the current tool, and with G54 every axis gains PAR.g54_offset. Z-700 with tool length 100 gives
	 * -800, and with a G54 offset of 50 on that axis, -750.
	 */
	void g534_901(int ax,int dec_ptr,int i)
	{
		if(dec_var.g901==90)
	      {
			dec_var.motion_block.pos_end[ax]=dec_block[dec_ptr].value[i];
	    	 
	      }
	       
	      if(dec_var.g901==91)
	      {//相对坐标
	    	  if (dec_var.g501==50)
	    		  dec_var.motion_block.pos_end[ax] =dec_var.act_pos[ax]+dec_block[dec_ptr].value[i];
	    	  if (dec_var.g501==51)
	    		  dec_var.motion_block.pos_end[ax] =dec_var.act_pos_sp[ax]+dec_block[dec_ptr].value[i];
	    	  
	    	  
	      }
	      //刀长补偿
	     if (dec_var.g53!=53&&dec_var.g901!=91&&(dec_var.g501==51||dec_var.g55==55))
	      {
	    	 
	    	 if (ax==2)
	    	   {    
	    		 dec_var.motion_block.pos_end[ax]=dec_var.motion_block.pos_end[ax]- PAR.tool_cmp_lz[dec_var.t];
	    	   }
	    	 
	    	 if(dec_var.g54==54)
	    	   {
	    		
		    	  dec_var.motion_block.pos_end[ax]=dec_var.motion_block.pos_end[ax] + PAR.g54_offset[ax];	
		    	
	    	   }
	    	 
	      }// 运动指令判断                    
	     
		  
		  
	     // This update is what later relative words and the next block's seeding build on; it is
	     // skipped for index 2 only when g8x is 81 or above, and init_dec_var sets g8x to 0.
	     if (!((dec_var.g8x>=81)&&(ax==2)))//脱刀指令
		      {

	     	    
	    	  if (dec_var.g501==50)
	    	  {
	    		  // The first robot is updated for selections 0, 20 and 22, the second for 21;
	    		  // with 212 neither changes.
	    		  if (dec_var.g20_4==0||dec_var.g20_4==20||dec_var.g20_4==22)    dec_var.act_pos[ax]=dec_var.motion_block.pos_end[ax];
	    		  if (dec_var.g20_4==21)    	      dec_var.act_pos2[ax]=dec_var.motion_block.pos_end[ax];
	    	  }
	    	  if (dec_var.g501==51||dec_var.g55==55)
	    	  {
	    		  if (dec_var.g20_4==0||dec_var.g20_4==20||dec_var.g20_4==22)      dec_var.act_pos_sp[ax]=dec_var.motion_block.pos_end[ax]	;
	    	      if (dec_var.g20_4==21)  	dec_var.act_pos_sp2[ax]=dec_var.motion_block.pos_end[ax];
	    	      
	    	  }
	    	  
	      }
	}
	
	/**
	 * Sets axis ax as both the block's end and the first robot's current space value, with no
	 * G90/G91 or offset handling.
	 */
	void write_uvw(int ax,float value)
	{
		
		   dec_var.motion_block.pos_end[ax]=value;
		   dec_var.act_pos_sp[ax]=dec_var.motion_block.pos_end[ax];
	}
	
	/**
	 * Default modal state for a decode: G1, g1789 18, no radius compensation, absolute values,
	 * joint mode, no G53/G54/G55, no tool-frame mode or G52 offset, and robot selection 0, which
	 * acts like G20. Positions, tool index, G36 flag, I/J and the L/R values are left as they are.
	 */
	void init_dec_var()
	{
		
		
        dec_var.motion_block.g0123 = 1;
        dec_var.motion_block.g1789 = 18;
        dec_var.motion_block.g4012 = 0;
        dec_var.g901 = 90;
        dec_var.g53 = 0;
        dec_var.g54 = 0;
        dec_var.g55 = 0;
        dec_var.g8x =0;
        dec_var.g501 = 50;
        dec_var.g52 = 0;
        
        dec_var.g25_7 = 0;
        dec_var.alf0_offset = 0;
        
        dec_var.g20_4=0;


	}
	
	/**
	 * Computes the second robot's target for an & word of length Ln. The first robot's Cartesian
	 * position is converted to joints, the H value is copied into the h_axis slot, and
	 * synchro_pos_axis with the current L and R values gives a pose in tool_trans2.pos_space2.
	 * That pose becomes the block's end and the second robot's current space position.
	 */
	void g21_L_move(int dec_ptr,int i)
	{
		int j;
		float act_pos_axis[]=new float[CONST.MAX_AXIS];
		
		
		float Ln=dec_block[dec_ptr].value[i];
		
		
		act_pos_axis=coord_trans.space_to_axis(dec_var.act_pos_sp,0,0);
		act_pos_axis[CONST.h_axis]=act_pos_axis[CONST.h_axis+1];
		
		tool_trans2.synchro_pos_axis(dec_var.act_pos_sp,act_pos_axis,shift_k,shift_r);
		
	    double len=0;
	    float u=0,v=0,w=0;
	    
	    u=tool_trans2.pos_space2[3];
	    v=tool_trans2.pos_space2[4];
	    w=tool_trans2.pos_space2[5];
	    // The position is moved back by Ln along the unit orientation vector, p = p -
	    // Ln*(u,v,w)/|(u,v,w)|; orientation (0,0,-100) with Ln 80 gives len 100, and z is raised
	    // by 80.
	    len = (float) Math.sqrt(u*u+v*v+w*w);
	    
	    tool_trans2.pos_space2[0]=tool_trans2.pos_space2[0]-Ln*u/(float)len;
	    tool_trans2.pos_space2[1]=tool_trans2.pos_space2[1]-Ln*v/(float)len;
	    tool_trans2.pos_space2[2]=tool_trans2.pos_space2[2]-Ln*w/(float)len;
	    
	    
	    for(j=0;j<CONST.MAX_AXIS;j++)
		{
	    dec_var.motion_block.pos_end[j]=tool_trans2.pos_space2[j];

		}
	    
	    for (j=0;j<CONST.MAX_AXIS;j++)
	    {
          dec_var.act_pos_sp2[j]=dec_var.motion_block.pos_end[j];
	    }
	    
	    // Under G212 the start pose comes from shift_k_before and shift_r_before, so the block
	    // runs from the pose of the previous L/R values to the new one; under G21 it keeps the
	    // start seeded from the second robot's position.
	    if(dec_var.g20_4==212)
		{
			tool_trans2.synchro_pos_axis(dec_var.act_pos_sp,act_pos_axis,shift_k_before,shift_r_before);
			for(j=0;j<CONST.MAX_AXIS;j++)
			{
			dec_var.motion_block.pos_start[j]=tool_trans2.pos_space2[j];
			}
		}
		
	    
		u=dec_var.motion_block.pos_start[3];
		v=dec_var.motion_block.pos_start[4];
		w=dec_var.motion_block.pos_start[5];
		len = (float) Math.sqrt(u*u+v*v+w*w);
		// An orientation of length at most 1 has entries 3 to MAX_AXIS-2 multiplied by TL_VECT_LEN, so an
		// entry of -1 becomes -100; the same check follows for the end pose.
		if(len<=1)
		{
		for(j=3;j<CONST.MAX_AXIS-1;j++)
		dec_var.motion_block.pos_start[j]=dec_var.motion_block.pos_start[j]*CONST.TL_VECT_LEN;		
		}
		
		u=dec_var.motion_block.pos_end[3];
		v=dec_var.motion_block.pos_end[4];
		w=dec_var.motion_block.pos_end[5];
		len = (float) Math.sqrt(u*u+v*v+w*w);
		
		if(len<=1)
		{
		for(j=3;j<CONST.MAX_AXIS-1;j++)
		dec_var.motion_block.pos_end[j]=dec_var.motion_block.pos_end[j]*CONST.TL_VECT_LEN;		
		}
		
	}
	
	

}
