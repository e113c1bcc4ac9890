/*
 * Computes forward and inverse kinematics for a jointed arm using 4x4 homogeneous matrices,
 * reading link lengths, base tilt and tool lengths from ROB_PAR, PAR and ROB_MOVE. axis_to_space
 * chains one matrix per joint to turn joint angles in degrees into the tool point and a unit tool
 * direction. axis_to_space_p3 stops that chain at the wrist point P3, and axis_to_space_pk adds
 * joint 5 and an L6 offset. space_to_axis starts from ROB_MOVE.alf and calls space_to_axis_sub,
 * which steps toward the target, alternating get_a34 for joints 3 and 4 with get_a012 for joints 0
 * to 2. All methods share the instance's matrix fields, link lengths, sines, cosines and msg text,
 * so each call overwrites what the previous one left.
 */
package com.example.pad_robot_2u;

public class _coord_trans_u {

	float	p1z	;	//位置
	float	p3x,p3y , p3z, tr_u,tr_v,tr_w;		//机器人变量', 工具点P3 相对于 基座系的位置		
	/**
	 * Sines and cosines of the joint angles, rewritten by each kinematics method; A and d keep the
	 * two angles from the last get_a012 call.
	 */
	float	s0,s1,s2,s3,s4,s5,c0,c1,c2,c3,c4,c5,A,d;			//机器人局部变量
	float test_v, test_w,Lz;
	String test_str;
	int    MAT4=4,MAT3=3;
	//机器人坐标不变常量
	float	L0,L1,L2,L3,L4,L5,L6,LB,alf_b,a0,a0_1,a0_2,a3,a3_1,a3_2,a4,a4_1,a4_2 , alf0,alf1,alf2,alf3,alf4,alf4_plus,alf4_minus;
	/**
	 * Lp is the distance from the joint-1 point to the last P3 passed to get_a012; cb and sb are
	 * the cosine and sine of the base tilt alf_b.
	 */
	float	Lp,	cb,sb;
	/**
	 * Length of every joint and pose array here; axis_to_space_pk reads axis[5], so it must be at
	 * least 6.
	 */
	int TRANS_AXIS=CONST.MAX_AXIS;
	float	P3XY_MIN=20 ;
	
	/**
	 * msg carries error text to callers: space_to_axis_sub and get_a34 reset it to empty, while
	 * the other methods replace or append to it.
	 */
	String msg="",  msg_str1 ="inverse transfer error:joint P3 position exceed limit/坐标反变换出错：关节P3位置超出范围";
	String msg_str2 ="inverse transfer error:UVW /坐标反变换出错：UVW",	msg_str3 ="坐标反变换出错3: 无直线交点 no line cut point"; 
	String msg_str4 = "坐标反变换出错4: L4>ROB_PAR.L4", msg_str5 = "坐标反变换出错5: L2/L4无交点 no cut point";
	String msg_str6 = "坐标反变换出错6: LP>L1+L2", msg_head ="坐标反变换出错 inverse transfer error:";
	float alf4_min = 0.017f;
	
	/**
	 * Factor on ROB_PAR.L3 applied only in axis_to_space; its sign sets which way the -L3 shift of
	 * trans3 along y points.
	 */
	float L3_sign=1; 
	
	int n1 = 0;
	float[] pos_test = new float[TRANS_AXIS];
	
	/**
	 * Scratch transforms: trans_b is the base tilt, trans_b0 is joint 0, and transN is joint N.
	 * Because mat_mult returns new arrays, assigning its result replaces these references, whereas
	 * mat_set_row writes into whatever array the field holds at that moment.
	 */
	float[] [] trans_b = new float[MAT4][MAT4];
	float[][] trans_b0 = new float[MAT4][MAT4];
	
	float[][] trans0 = new float[MAT4][MAT4];
	float[][] trans1 = new float[MAT4][MAT4];
	float[][] trans2 = new float[MAT4][MAT4];
	float[][] trans3 = new float[MAT4][MAT4];
	float[][] trans4 = new float[MAT4][MAT4];
	float[][] trans5 = new float[MAT4][MAT4];
	float[][] trans01 = new float[MAT4][MAT4];
	float[][] trans012 = new float[MAT4][MAT4];
	float[][] trans0123 = new float[MAT4][MAT4];
	float[][] trans34 = new float[MAT4][MAT4];
	float[][] trans01234 = new float[MAT4][MAT4];
	float[][] trans012345 = new float[MAT4][MAT4];
	float[][] trans034 = new float[MAT4][MAT4];
	
	
	
	/**
	 * mat_tmp is used as a point carrier: only its last column is set, so a transform times
	 * mat_tmp yields that transform applied to the point in column 3.
	 */
	float[][] mat_tmp = new float[MAT4][MAT4];
	float[][] inverse012 = new float[MAT4][MAT4];
	float[][] space_mat= new float[MAT4][MAT4];
	float[][] inv04= new float[MAT4][MAT4];
	float[][] inv03= new float[MAT4][MAT4];
	float[][] test_mat= new float[MAT4][MAT4];
	float[][] mat_uvw= new float[MAT4][MAT4];
	float[][] tr_uvw= new float[MAT4][MAT4];
	
	float[][] trans_tool_0 = new float[MAT4][MAT4];
	float[][] trans_tool_1 = new float[MAT4][MAT4];
	float[][] trans_tool_01 = new float[MAT4][MAT4];
	float[][] inverse_tool_01= new float[MAT4][MAT4];

	float alf[] = new float[TRANS_AXIS];
	float[] pos_pt=new float[TRANS_AXIS];
    float[] pos_pk=new float[TRANS_AXIS];
    int MAX_U=21, MAX_C4=31, MAX_S0=61;
    float[][][] v_list=new float[MAX_U][MAX_C4][MAX_S0];
    float[][][] w_list=new float[MAX_U][MAX_C4][MAX_S0];
    float du=0.049999f;
    float da=3f;
    
    public _coord_trans_u()
    {
    	
    }
    /**
     * Returns a new 4x4 product a·b and leaves both inputs untouched, so a field can be passed in
     * and reassigned with the result.
     */
    public float[][] mat_mult(float[][] mat_a, float[][] mat_b){ //计算两个矩阵的乘积
    	float[][] result = new float[MAT4][MAT4];
    	
    	float tmp=0;
    	for (int i=0;i<MAT4;i++)  //a矩阵的行
    	{
    		for (int j=0;j<MAT4;j++) //b矩阵的列
    		{
    			for (int x=0;x<MAT4;x++) //a矩阵的列 和b矩阵的行
    			{
    				tmp += mat_a[i][x] * mat_b[x][j];
    			}
    			result[i][j] = tmp;
    			tmp=0;
    		}
    	}
    	
    	return result;
    }

    /**
     * Inverts only the upper-left 3x3 block; the last row and column of the result stay zero, so
     * it undoes rotation only. If the block is singular, inverse3 writes nothing and the result is
     * all zeros.
     */
    public float[][] mat_inverse(float[][] mat_a){ //计算一个矩阵的逆 3*3
    	float[][] result = new float[MAT4][MAT4];
    	
    	float[] mat_in =new float[MAT3*MAT3];
    	float[] mat_out =new float[MAT3*MAT3];
    	int i=0;
    	// Packs the block column by column. Since the inverse of a transpose is the transpose of
    	// the inverse, unpacking column by column below yields the inverse of the block itself.
    	for (i = 0; i < MAT3; i++) mat_in[i]=mat_a[i][0];
    	for (i = 0; i < MAT3; i++) mat_in[MAT3+i]=mat_a[i][1];
    	for (i = 0; i < MAT3; i++) mat_in[MAT3*2+i]=mat_a[i][2];
    	
		inverse3(mat_in,mat_out);
		for (i = 0; i < MAT3; i++) result[i][0]=mat_out[i];
    	for (i = 0; i < MAT3; i++) result[i][1]=mat_out[MAT3+i];
    	for (i = 0; i < MAT3; i++) result[i][2]=mat_out[MAT3*2+i];
    	
    	return result;
    }

    /**
     * Inverts an affine transform whose last row is taken to be 0 0 0 1 and is never read. The
     * rotation block is inverted by cofactors, and the translation becomes -R⁻¹t. A zero
     * determinant appends an error to msg and returns an all-zero matrix.
     */
    public float[][] mat_inverse_4(float[][] mat_in){   //4*4求逆矩阵
        float[][] mat_inv = new float[MAT4][MAT4];
    	float	y11,   y12,  y13,  y14;
    	float	y21,   y22,  y23,  y24;
    	float	y31,   y32,  y33,  y34;
    	float	y41,   y42,  y43,  y44;
    	float	x11,   x12,  x13,  x14;
    	float	x21,   x22,  x23,  x24;
    	float	x31,   x32,  x33,  x34;
    	float   a_det ; 
    	y11=0;   y12=0;  y13=0;  y14=0;
    	y21=0;   y22=0;  y23=0;  y24=0;
    	y31=0;   y32=0;  y33=0;  y34=0;
    	y41=0;   y42=0;  y43=0;  y44=0;
    	x11 = mat_in[0][0];   x12 = mat_in[0][1];  x13=mat_in[0][2];  x14 = mat_in[0][3];
    	x21 = mat_in[1][0];   x22 = mat_in[1][1];  x23=mat_in[1][2];  x24 = mat_in[1][3];
    	x31 = mat_in[2][0];   x32 = mat_in[2][1];  x33=mat_in[2][2];  x34 = mat_in[2][3];
    	a_det = det ( x11,  x12,  x13,   x14,
	 x21,  x22,  x23,   x24,
	 x31,  x32,  x33,   x34
	 );
    	if (a_det==0)
    	{
    		msg = msg + msg_head+ "matrix 4 inverse";
    		return mat_inv;
    	}
    	y11 = (x22*x33 - x23*x32)/a_det;
    	y12 = (x13*x32 - x12*x33)/a_det;
    	y13 = (x12*x23 - x13*x22)/a_det;
    	y14 = (x14*x23*x32 + x13*x22*x34 +  x12*x24*x33 -
    		x12*x23*x34 - x22*x33*x14 - x32*x13*x24)/a_det;
    	y21 = (x23*x31 - x21*x33)/a_det;
    	y22 = (x11*x33 - x13*x31)/a_det;
    	y23 = (x13*x21 - x11*x23)/a_det;
    	y24 = (x11*x23*x34 + x21*x33*x14 + x31*x13*x24 -
    		x14*x23*x31 - x13*x21*x34 - x11*x24*x33)/a_det;
    	y31 = (x21*x32 - x22*x31)/a_det;
    	y32 = (x12*x31 - x11*x32)/a_det;
    	y33 = (x11*x22 - x12*x21)/a_det;
    	y34 = (x14*x22*x31 + x12*x21*x34 +x11*x24*x32 -
    		x11*x22*x34 - x21*x32*x14 - x31*x12*x24)/a_det;
    	
    	y41 = 0;
    	y42 = 0;
    	y43 = 0;
    	// This numerator equals a_det, so y44 comes out as 1.
    	y44 = (	x11*x22*x33 + x21*x32*x13 + x31*x12*x23 -
    		x13*x22*x31 - x12*x21*x33 - x11*x23*x32)/a_det;
      
    	mat_inv[0][0] =y11;
    	mat_inv[0][1] =y12; 
    	mat_inv[0][2] =y13;
    	mat_inv[0][3] =y14;
    	
    	mat_inv[1][0] =y21;
    	mat_inv[1][1] =y22; 
    	mat_inv[1][2] =y23;
    	mat_inv[1][3] =y24;
    	
    	mat_inv[2][0] =y31;
    	mat_inv[2][1] =y32; 
    	mat_inv[2][2] =y33;
    	mat_inv[2][3] =y34;
    	mat_inv[3][0] =y41;
    	mat_inv[3][1] =y42; 
    	mat_inv[3][2] =y43;
    	mat_inv[3][3] =y44;
    	
		return mat_inv;
    } 
/**
	* 三阶行列式的计算(取4*4矩阵左上3*3部分)
	*/
float det(float  x11,float x12,float x13,float x14,float x21,
		float x22,float x23,float x24,
		 float x31,float x32,float x33,float x34
	){
 // Cofactor expansion along the first row of the 3x3 block.
 float dat ; 

 dat = (x22*x33 - x23*x32) * x11
- (x21*x33 - x23*x31) * x12
+ (x21*x32 - x22*x31) * x13;

    return dat;
}

	/**
	 * Inverts a 3x3 matrix held in 9 consecutive entries, as adjugate over determinant; when the
	 * determinant is exactly 0 nothing is written, so matrix_out keeps its prior contents.
	 */
	void inverse3(float[] matrix_in, float[] matrix_out){
	    float matrix_det=0;
	    matrix_det = matrix_in[0] * (matrix_in[4] * matrix_in[8] - matrix_in[5] * matrix_in[7])
		  	   + matrix_in[1] * (matrix_in[5] * matrix_in[6] - matrix_in[3] * matrix_in[8])
		  	   + matrix_in[2] * (matrix_in[3] * matrix_in[7] - matrix_in[4] * matrix_in[6]);
	    if(matrix_det != 0)
	    {
	        matrix_out[0] = (matrix_in[4] * matrix_in[8] - matrix_in[5] * matrix_in[7])/matrix_det;
	        matrix_out[1] = (matrix_in[2] * matrix_in[7] - matrix_in[1] * matrix_in[8])/matrix_det;
	        matrix_out[2] = (matrix_in[1] * matrix_in[5] - matrix_in[2] * matrix_in[4])/matrix_det;
	        matrix_out[3] = (matrix_in[5] * matrix_in[6] - matrix_in[3] * matrix_in[8])/matrix_det;
	        matrix_out[4] = (matrix_in[0] * matrix_in[8] - matrix_in[2] * matrix_in[6])/matrix_det;
	        matrix_out[5] = (matrix_in[2] * matrix_in[3] - matrix_in[0] * matrix_in[5])/matrix_det;
	        matrix_out[6] = (matrix_in[3] * matrix_in[7] - matrix_in[4] * matrix_in[6])/matrix_det;
	        matrix_out[7] = (matrix_in[1] * matrix_in[6] - matrix_in[0] * matrix_in[7])/matrix_det;
	        matrix_out[8] = (matrix_in[0] * matrix_in[4] - matrix_in[1] * matrix_in[3])/matrix_det;
	    }
	}
	

	public void mat_set_row( float[][] mat, int jj,  float a,float b,float c,float d){
		mat[jj][0]=a;
		mat[jj][1]=b;
		mat[jj][2]=c;
		mat[jj][3]=d;
	}

	public void mat_set_col( float[][] mat, int jj,  float a,float b,float c,float d){
		mat[0][jj]=a;
		mat[1][jj]=b;
		mat[2][jj]=c;
		mat[3][jj]=d;
	}
public float[] axis_to_space( float axis[]){ //    
	float[] pos=new float[TRANS_AXIS];
	

	// Link lengths are re-read from ROB_PAR on every call; L5 includes the active tool's z length,
	// so switching tools moves the returned point.
	L0 =ROB_PAR. L0;
	L1 =ROB_PAR. L1;
	L2 =ROB_PAR. L2;
	L3=ROB_PAR. L3*L3_sign;
	L4 =ROB_PAR. L4;
	L5 =ROB_PAR. L5+PAR.tool_len_lz[ROB_MOVE.act_tool];//工具长度
	LB =ROB_PAR. LB;
	
	// Degrees to radians, e.g. 90 becomes π/2.
	for (int i=0;i<TRANS_AXIS;i++) alf[i] = (float) (axis[i]*Math.PI/180.);//弧度
	alf_b = (float) (ROB_PAR.alf_b*Math.PI/180.);
	cb = (float) Math.cos(alf_b); 
	c0 = (float) Math.cos(alf[0]);
	c1 = (float) Math.cos(alf[1]);
	c2 = (float) Math.cos(alf[2]);
	c3 = (float) Math.cos(alf[3]);
	c4 = (float) Math.cos(alf[4]);
	
	sb = (float) Math.sin(alf_b);
	s0 = (float) Math.sin(alf[0]);
	s1 = (float) Math.sin(alf[1]);
	s2 = (float) Math.sin(alf[2]);
	s3 = (float) Math.sin(alf[3]);
	s4 = (float) Math.sin(alf[4]);
	
	// Base tilt: rotation about y by alf_b, with L0 along the tilted x axis, which gives the
	// translation (cb·L0, 0, -sb·L0).
	mat_set_row(trans_b, 0, cb,          0.0f,      sb,       cb*L0 );
	mat_set_row(trans_b, 1, 0.0f,          1.0f,      0.0f,       0.0f );
	mat_set_row(trans_b, 2, -sb,          0.0f,      cb,       -sb*L0 );
	mat_set_row(trans_b, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	mat_set_row(trans_b0,0,1.0f,0.0f,0.0f,0.0f);
	mat_set_row(trans_b0,1,0.0f,c0,-s0,0.0f);
	mat_set_row(trans_b0,2,0.0f,s0,c0,0.0f);
	mat_set_row(trans_b0,3,0.0f,0.0f,0.0f,1.0f);
	
	// Joint 1 rotates about y and then runs L1 along its new x axis, so the translation equals the
	// rotated (L1, 0, 0).
	mat_set_row(trans1, 0, c1,          0.0f,      s1,       c1*L1 );
	mat_set_row(trans1, 1, 0.0f,          1.0f,      0.0f,       0.0f );
	mat_set_row(trans1, 2, -s1,          0.0f,      c1,       -s1*L1 );
	mat_set_row(trans1, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	// Joint 2 rotates about y by alf2 + 90°, so the cosine becomes -s2 and the sine becomes c2;
	// with alf2 = 0, L2 stands at a right angle to L1.
	mat_set_row(trans2, 0, -s2,          0.0f,      c2,       -s2*L2 );
	mat_set_row(trans2, 1, 0.0f,          1.0f,      0.0f,       0.0f );
	mat_set_row(trans2, 2, -c2,          0.0f,      -s2,       c2*(-L2) );
	mat_set_row(trans2, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	// Joint 3 rotates about y by alf3 - 90°, moves L4 along its new x axis and shifts -L3 along y.
	mat_set_row(trans3, 0, s3,          0.0f,      -c3,       s3*L4 );
	mat_set_row(trans3, 1, 0.0f,          1.0f,      0.0f,       -L3 );
	mat_set_row(trans3, 2, c3,          0.0f,      s3,         c3*L4 );
	mat_set_row(trans3, 3, 0.0f,        0.0f,      0.0f,       1.0f );
	//trans4
	mat_set_row(trans4,0,1.0f,0.0f,0.0f,0.0f);
	mat_set_row(trans4,1,0.0f,c4,-s4,0.0f);
	mat_set_row(trans4,2,0.0f,s4,c4,0.0f);
	mat_set_row(trans4,3,0.0f,0.0f,0.0f,1.0f);
	
	// Matrices multiply from the base outward, so each joint acts in the frame left by the joints
	// before it; reordering would move the tool.
	trans0 = mat_mult(trans_b,trans_b0);  //base->0      
	mat_tmp=mat_mult(trans0,trans1);  //0->1
	trans012 = mat_mult(mat_tmp,trans2);  //1->2
	trans34 = mat_mult(trans3,trans4);  //2->3->4
	trans01234 = mat_mult(trans012, trans34);  //0->4
	
	// The tool point sits at -L5 along the z axis of frame 4.
	mat_set_row(mat_tmp, 0, 0.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(mat_tmp, 1, 0.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(mat_tmp, 2, 0.0f,          0.0f,      0.0f,       -L5 );
    mat_set_row(mat_tmp, 3, 0.0f,          0.0f,      0.0f,       1.0f );
    
	space_mat =  mat_mult(trans01234,mat_tmp); 
	
	pos[0]=space_mat[0][3];
	pos[1]=space_mat[1][3];
	pos[2]=space_mat[2][3];
	
	float p4x= trans01234[0][3];
	float p4y= trans01234[1][3];
	float p4z= trans01234[2][3];
	// Tool point minus frame-4 origin equals L5 times that frame's -z axis, so dividing by L5
	// gives a unit direction; L5 = 0 would yield NaN or infinite values.
	float u=(pos[0] -p4x)/L5;
	float v=(pos[1] -p4y)/L5;
	float w=(pos[2] -p4z)/L5;
			
	pos[3]=u;
	pos[4]=v;
	pos[5]=w;

	return pos;
}

void test(){
	test_mat =mat_mult(inverse012,trans012);

}

/**
 * 计算pk点的位姿
 * @param axis 轴角度
 */
public float[] axis_to_space_pk( float axis[]){ // 
	float[] pos=new float[TRANS_AXIS];
	float s5=(float) Math.sin(axis[5]/180*Math.PI);
	float c5=(float) Math.cos(axis[5]/180*Math.PI);
	float u ,v,w;
	
	// L6 falls back to ROB_PAR.L6 when the active tool's x length is below 0.01.
	if(PAR.tool_len_lx[ROB_MOVE.act_tool]<0.01)//未设置工具长度时使用默认L6
	 L6=ROB_PAR.L6;
	else
	  L6=PAR.tool_len_lx[ROB_MOVE.act_tool]; 
	
	// Called only for its side effects: it fills trans01234 and sets L5, which the lines below
	// reuse; its returned array is dropped.
	axis_to_space( axis);
	
	// Joint 5 rotates about z and shifts -L5 along z, so frame 5 starts at the tool point of
	// axis_to_space.
	mat_set_row(trans5, 0, c5, -s5,0.0f,0.0f );
	mat_set_row(trans5, 1,s5, c5, 0.0f, 0.0f );
	mat_set_row(trans5, 2,0.0f, 0.0f, 1.0f,-L5 );
	mat_set_row(trans5, 3,0.0f, 0.0f, 0.0f, 1.0f );
	
	trans012345=mat_mult(trans01234, trans5);
	
	// Point L6 along the x axis of frame 5.
	mat_set_row(mat_tmp, 0, 0.0f,          0.0f,      0.0f,       L6 );
	mat_set_row(mat_tmp, 1, 0.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(mat_tmp, 2, 0.0f,          0.0f,      0.0f,       0.0f );
    mat_set_row(mat_tmp, 3, 0.0f,          0.0f,      0.0f,       1.0f );
    
	space_mat =  mat_mult(trans012345,mat_tmp); 
	pos[0]=space_mat[0][3];
	pos[1]=space_mat[1][3];
	pos[2]=space_mat[2][3];
	
	mat_set_row(mat_tmp, 0, 0.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(mat_tmp, 1, 0.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(mat_tmp, 2, 0.0f,          0.0f,      0.0f,       -L5 );
    mat_set_row(mat_tmp, 3, 0.0f,          0.0f,      0.0f,       1.0f );
    
	space_mat =  mat_mult(trans01234,mat_tmp); 
	
	float p5x= space_mat[0][3];
	float p5y= space_mat[1][3];
	float p5z= space_mat[2][3];
	
	 // Unit vector from the tool point to that point, i.e. the x axis of frame 5.
	 u=(pos[0] -p5x)/L6;
	 v=(pos[1] -p5y)/L6;
	 w=(pos[2] -p5z)/L6;
			
	pos[3]=u;
	pos[4]=v;
	pos[5]=w;
	
	// Converts that direction to degrees: phi is the heading in the x-y plane and thita the tilt,
	// positive when w is negative. For example, (0, 0, -1) gives thita 90° and phi 0. pos[5] keeps
	// the raw w.
	float thita= (float) Math.asin(-w);
	float phi= (float) Math.atan2(v,u);
			
	pos[3]=(float)(phi/Math.PI*180);
	pos[4]=(float)(thita/Math.PI*180);
	
	return pos;
}

	
public float[] space_to_axis( float pos[],float a0_now, int g36){ // 
	
	float[] axis=new float[TRANS_AXIS];
	float ax_now[]=new float[TRANS_AXIS];
	
	n1 = 0;//初始化 
	// The current joint angles in ROB_MOVE.alf seed the incremental solver.
	for (int i=0;i<TRANS_AXIS;i++) ax_now[i]= ROB_MOVE.alf[i];
		
	axis=space_to_axis_sub( pos,ax_now);
	
	return axis;
}

public float[] space_to_axis_sub( float pos[],float ax_now[]){ //    
	
	L0 =ROB_PAR.L0;
	L1 =ROB_PAR.L1;
	L2 =ROB_PAR.L2;
	L3=ROB_PAR.L3;
	L4 =ROB_PAR.L4;
	L5 =ROB_PAR.L5+PAR.tool_len_lz[ROB_MOVE.act_tool];
	// alf_b here holds the radians left by the last axis_to_space or axis_to_space_p3 call;
	// axis_to_space below recomputes cb and sb anyway.
	cb = (float) Math.cos(alf_b); 
	sb = (float) Math.sin(alf_b);
	
	float[] axis=new float[TRANS_AXIS];
	float[] pos_p3;
	float[] pos_start = new float[TRANS_AXIS];
	float[] pos_end = new float[TRANS_AXIS];
	float dL[]=new float[TRANS_AXIS];
	float ax_act[]=new float[TRANS_AXIS],a012[]=new float[TRANS_AXIS],a34[];
	float[] pos_act;  //当前位姿
	int recu=0, recu_n=6;   //分段点值
	float x3,y3,z3,x,y,z;
	
	msg="";
	x=pos[0]; y=pos[1]; z=pos[2];
	float u=pos[3]; float v=pos[4]; float w=pos[5];
	// Normalises the requested direction. A length below 0.01 leaves u, v, w as given and, since
	// get_a34 clears msg in the loop, stores msg_str2 again after it.
	float vector=(float) Math.sqrt(u*u+v*v+w*w);
	if(vector<0.01){
		msg=msg_str2;		
	}else{
	float k_vct=1/vector;
	u=u*k_vct;	v=v*k_vct;	w=w*k_vct;			
	}
	pos_end[0]=x;	pos_end[1]=y;	pos_end[2]=z;
	pos_end[3]=u;	pos_end[4]=v;	pos_end[5]=w;
	
	pos_start=axis_to_space(ax_now);  //起始位置转空间
	
	// Splits the start-to-target difference into recu_n = 6 equal steps; for example, x going from
	// 0 to 60 gives a step of 10.
	for (int i=0;i<TRANS_AXIS;i++) dL[i]=(pos_end[i]-pos_start[i])/recu_n;//分段
	for (int i=0;i<TRANS_AXIS;i++) ax_act[i]=ax_now[i];
	
	recu=1;
	// Passes 1 to 5 aim at 1/6 to 5/6 of the way (x = 10 to 50 in the example). Passes 6 and 7
	// both aim at the exact target (60), and the second repeats the correction with the updated
	// joints 0 to 2.
	while(recu<=7){		//增量式试算
		if(recu<recu_n){ 
			x=pos_start[0]+dL[0]*recu;
			y=pos_start[1]+dL[1]*recu;	z=pos_start[2]+dL[2]*recu;
			u=pos_start[3]+dL[3]*recu;
			v=pos_start[4]+dL[4]*recu;	w=pos_start[5]+dL[5]*recu;
		}
		else{
			x=pos_end[0];		y=pos_end[1];		z=pos_end[2];
			u=pos_end[3];		v=pos_end[4];		w=pos_end[5];

		}
		// Wrist first: get_a34 picks joints 3 and 4 so that the tool points along (u, v, w), given
		// the current joints 0 to 2.
		a34=get_a34(ax_act, u,v,w);  //姿态角45			
		ax_act[3]=a34[3];		ax_act[4]=a34[4];				
		
		pos_act=axis_to_space(ax_act);  //当前位姿计算
		// Error between the target point and the point the tool reaches with these joints.
		x3=x-pos_act[0];			y3=y-pos_act[1];			z3=z-pos_act[2];	//差值计算		

		// Shifts the wrist point P3 by that same error and solves joints 0 to 2 for the shifted
		// point, treating the P3-to-tool offset as fixed for this pass; the next pass recomputes
		// the offset.
		pos_p3=axis_to_space_p3(ax_act);			
		x3=pos_p3[0]+x3;			y3=pos_p3[1]+y3;			z3=pos_p3[2]+z3;
		
		a012=get_a012(x3,y3,z3);  //逆运动学
		
		// get_a012 returns radians, while ax_act holds degrees.
		for (int i=0;i<3;i++) ax_act[i]=(float) Math.toDegrees(a012[i]);//角度变换	
		recu++;
	}			
	if(vector<0.01) msg=msg_str2;
	if(msg!="")
		for (int i=0;i<6;i++){ test_str=test_str+" /"+pos_test[i];
		}
	// Only joints 0 to 4 are solved; every other entry keeps its value from ax_now.
	for (int i=0;i<TRANS_AXIS;i++) axis[i]=ax_act[i];
	if(msg!="")
	{msg+="\n pos:"; for (int i=0;i<TRANS_AXIS;i++) msg+=" /"+pos[i];	}		
	
	// The entry after CONST.h_axis is copied straight from the requested pose.
	axis[CONST.h_axis+1]= pos[CONST.h_axis+1];  // 同步附加轴
	return axis;
}

float[] get_a012(float x3, float y3, float z3){ //    
	float[] a012 = new float[TRANS_AXIS];
	float pi=(float)Math.PI;
	float a0,a1,a2;	
	float pi_2=pi/2;	
	float L0 =ROB_PAR.L0;
	float L1 =ROB_PAR.L1;
	float L2 =ROB_PAR.L2;
	float a0p,xp,LR;
	// Joint 0 turns the arm plane about x toward the point: the atan2 result in (-π, π] is shifted
	// a quarter turn into [-π/2, π/2], so (y, z) = (0, 1) gives 0 and (1, 0) gives -π/2.
	a0p=(float)(Math.atan2(z3,y3));
	if(a0p>=0 && a0p<=pi)
	{a0=a0p-pi_2;	}
	else
	{a0=a0p+pi_2;}
	a012[0]=a0;
	
	// xp and LR place P3 relative to the joint-1 point at x = L0 within the arm plane, and Lp is
	// its distance from that point.
	xp=x3-L0;
	LR=(float) Math.sqrt((y3*y3+z3*z3));
	Lp=(float) Math.sqrt((xp*xp+LR*LR));
	// Out of reach only records msg_str6 and the numbers; the angles are still computed, and
	// Math.acos returns NaN when its argument leaves [-1, 1].
	if(Lp>L1+L2)
	{msg=msg_str6;
	msg+="\n Lp/xp/LR/L1/L2:"+" /"+Lp+" /"+xp+" /"+LR+" /"+L1+" /"+L2;		
	msg+="\n x3/y3/z3:"+" /"+x3+" /"+y3+" /"+z3;		
	}
	//L1与Lp的夹角
	A = (float) Math.acos((L1*L1+Lp*Lp-L2*L2)/(2*L1*Lp+0.00001));
	//X0P与水平夹角
	d  = (float) Math.asin(LR/Lp);
	 // Law of cosines: A is the angle between L1 and Lp, and d is the elevation of Lp from the x
	 // axis, lying in [0, π/2] because LR ≥ 0. The 0.00001 keeps the denominator nonzero at Lp =
	 // 0. Example: L1 = L2 = 100 and P3 = (L0 + 141.42, 0, 0) give A = π/4, d = 0 and a1 = -π/4.
	 a1  = -(A - d);
	a012[1]=a1;
	// Interior elbow angle minus the 90° offset built into trans2. In the example the interior
	// angle is π/2, so a2 = 0, and the forward chain lands back at x = L0 + 141.42.
	a2   = (float) (Math.PI/2 - (float) Math.acos((L1*L1+L2*L2-Lp*Lp)/(2*L1*L2+0.00001)));
	a012[2]=a2;		
		
	return a012;
}



float[] get_a34(float ax_act[],float u, float v, float w){ // 
		
	float[] a34 = new float[TRANS_AXIS];
	float invx,invy,invz;	
	float a3,a4;
	float[] ax=new float[TRANS_AXIS];
	// Clears msg and test_str on every call.
	msg="";
	test_str="";
			
	for (int i=0;i<3;i++) ax[i]=(float) Math.toRadians(ax_act[i]);//角度变换
	
	c0 = (float) Math.cos(ax[0]);
	c1 = (float) Math.cos(ax[1]);
	c2 = (float) Math.cos(ax[2]);
	
	s0 = (float) Math.sin(ax[0]);
	s1 = (float) Math.sin(ax[1]);
	s2 = (float) Math.sin(ax[2]);
	
	// Rotation-only versions of joints 0 to 2, without translations, which is all that is needed
	// to express a direction vector in the frame after joint 2.
	mat_set_row(trans0, 0, 1.0f,          0.0f,      0.0f,       0.0f );
	mat_set_row(trans0, 1, 0.0f,          c0,      -s0,       0.0f );
	mat_set_row(trans0, 2, 0.0f,          s0,      c0,       0.0f );
	mat_set_row(trans0, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	mat_set_row(trans1, 0, c1,          0.0f,      s1,       0.0f );
	mat_set_row(trans1, 1, 0.0f,          1.0f,      0.0f,       0.0f );
	mat_set_row(trans1, 2, -s1,          0.0f,      c1,       0.0f );
	mat_set_row(trans1, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	mat_set_row(trans2, 0, -s2,          0.0f,      c2,       0.0f );
	mat_set_row(trans2, 1, 0.0f,          1.0f,      0.0f,       0.0f );
	mat_set_row(trans2, 2, -c2,          0.0f,      -s2,       0.0f );
	mat_set_row(trans2, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	
	trans01 =mat_mult(trans0,trans1);
	trans012 =mat_mult(trans01,trans2);
		
		inverse012= mat_inverse(trans012);
		
		// The direction goes in column 3, so the product's column 3 is the inverse rotation
		// applied to (u, v, w).
		mat_set_row(mat_tmp,0,0.0f,0.0f,0.0f, u);
		mat_set_row(mat_tmp,1,0.0f,0.0f,0.0f, v);
		mat_set_row(mat_tmp,2,0.0f,0.0f,0.0f, w);
		mat_set_row(mat_tmp,3,0.0f,0.0f,0.0f,1.0f);
		
		tr_uvw =mat_mult(inverse012,mat_tmp); 
		
		// get a3, a4
		invx = tr_uvw[0][3];	invy = tr_uvw[1][3];	invz = tr_uvw[2][3];
	
		// In this frame the forward chain gives the direction as (c3·c4, s4, -s3·c4), so asin
		// recovers joint 4 in [-90°, 90°], and atan2 recovers joint 3 when c4 > 0. For example,
		// (0, 0, -1) gives a3 = 90° and a4 = 0.
		a3 = (float) Math.atan2(-invz, (invx));
		a4 = (float) Math.asin(invy);
		
		a34[3] = (float) Math.toDegrees(a3);
		a34[4] = (float) Math.toDegrees(a4);		
		return a34;
}

	
	/**
	 * Runs the axis_to_space chain up to joint 2 and returns the origin of the frame after trans2,
	 * i.e. the wrist point P3 at the end of L2; only pos[0] to pos[2] are filled.
	 */
	public float[] axis_to_space_p3( float axis[]){ // 
		float[] pos=new float[TRANS_AXIS];
		
		L0 =ROB_PAR. L0;
		L1 =ROB_PAR. L1;
		L2 =ROB_PAR. L2;
		for (int i=0;i<TRANS_AXIS;i++) alf[i] = (float) (axis[i]*Math.PI/180.);//弧度
		alf_b = (float) (ROB_PAR.alf_b*Math.PI/180.);
		cb = (float) Math.cos(alf_b); 
		c0 = (float) Math.cos(alf[0]);
		c1 = (float) Math.cos(alf[1]);
		c2 = (float) Math.cos(alf[2]);
		
		sb = (float) Math.sin(alf_b);
		s0 = (float) Math.sin(alf[0]);
		s1 = (float) Math.sin(alf[1]);
		s2 = (float) Math.sin(alf[2]);
		
		mat_set_row(trans_b, 0, cb,          0.0f,      sb,       cb*L0 );
		mat_set_row(trans_b, 1, 0.0f,          1.0f,      0.0f,       0.0f );
		mat_set_row(trans_b, 2, -sb,          0.0f,      cb,       -sb*L0 );
		mat_set_row(trans_b, 3, 0.0f,          0.0f,      0.0f,       1.0f );
		
		mat_set_row(trans_b0,0,1.0f,0.0f,0.0f,0.0f);
		mat_set_row(trans_b0,1,0.0f,c0,-s0,0.0f);
		mat_set_row(trans_b0,2,0.0f,s0,c0,0.0f);
		mat_set_row(trans_b0,3,0.0f,0.0f,0.0f,1.0f);
		
		mat_set_row(trans1, 0, c1,          0.0f,      s1,       c1*L1 );
		mat_set_row(trans1, 1, 0.0f,          1.0f,      0.0f,       0.0f );
		mat_set_row(trans1, 2, -s1,          0.0f,      c1,       -s1*L1 );
		mat_set_row(trans1, 3, 0.0f,          0.0f,      0.0f,       1.0f );
		
		mat_set_row(trans2, 0, -s2,          0.0f,      c2,       -s2*L2 );
		mat_set_row(trans2, 1, 0.0f,          1.0f,      0.0f,       0.0f );
		mat_set_row(trans2, 2, -c2,          0.0f,      -s2,       c2*(-L2) );
		mat_set_row(trans2, 3, 0.0f,          0.0f,      0.0f,       1.0f );
		
		// A zero point column makes the product's column 3 equal the chain's own translation, i.e.
		// that frame's origin.
		mat_set_row(mat_tmp, 0, 0.0f,          0.0f,      0.0f,       0.0f );
		mat_set_row(mat_tmp, 1, 0.0f,          0.0f,      0.0f,       0.0f );
		mat_set_row(mat_tmp, 2, 0.0f,          0.0f,      0.0f,       0.0f );
	    mat_set_row(mat_tmp, 3, 0.0f,          0.0f,      0.0f,       1.0f );
	    
		trans0 = mat_mult(trans_b,trans_b0);  //base->0      
		trans01 =mat_mult(trans0,trans1);  //0->1
		trans012 = mat_mult(trans01,trans2);  //1->2
		
		space_mat =  mat_mult(trans012,mat_tmp); 
		
		pos[0]=space_mat[0][3];
		pos[1]=space_mat[1][3];
		pos[2]=space_mat[2][3];
		
		return pos;
	}
	
}
