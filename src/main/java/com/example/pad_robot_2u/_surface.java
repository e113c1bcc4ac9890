/*
 * Builds flat triangle lists for simple shapes: a rectangle, a circular sector, the side wall of a
 * cylinder and a hemisphere. Each shape's millimetre inputs are converted to GL units through
 * mmToGlScale. Every method writes from index 0 into the shared arrays vtx_val and normal_val,
 * three floats per vertex. It then stores the number of floats written in vtx_n. Each call
 * overwrites the previous shape, so a caller must draw or copy the buffers before building the
 * next one. The plane strings select the coordinate pair: "w" is x–y, "u" is y–z and "v" is x–z.
 */
package com.example.pad_robot_2u;

public class _surface {
	//построение полигонов
	public float []	vtx_val ;
	/**
	 * Index-aligned with vtx_val, so element k of both arrays belongs to the same vertex
	 * coordinate.
	 */
	public float [] normal_val ;
	/**
	 * Counts floats, not vertices, written by the last call; divide by three for the vertex count,
	 * e.g. 18 after rect_vertex means 6 vertices.
	 */
	public int vtx_n;
	float mmToGlScale=GL_CONST.MM_TO_GL_UNIT;//масштаб приведения из мм в единицы GL
    /**
     * Used only by the degree-to-radian conversions in circle_vertex and cylinder_vertex;
     * ball_vertex uses its own constants.
     */
    float pi =(float) Math.PI;
    
	/**
	 * Both buffers hold GL_CONST.MAX_VERTEX floats; a shape needing more throws
	 * ArrayIndexOutOfBoundsException mid-write, and vtx_n then keeps its value from the previous
	 * call because it is only assigned at the end.
	 */
	public _surface(){
		vtx_val	 	= new float[GL_CONST.MAX_VERTEX]; // массив вершин
		normal_val 	= new float[GL_CONST.MAX_VERTEX]; // массив нормалей
	}

	//функция заполнения прямоугольника (два треугольника) массивом вершин для DrawArrays
	//p0_xz_y - левый нижний передний угол (x,y,z)
	//v0_len - вектор по длине (x,y,z)
	//v1_wdt - вектор по ширине (x,y,z)
	//v2_hgt - вектор к противоположной вершине второго треугольника (x,y,z)
	//shd - нормаль (x,y,z)
	//color не используется
	public void rect_vertex(float p0_xz_y[],float []v0_len, float []v1_wdt, float v2_hgt[], float []shd, float color[]){
		// Writes two triangles, (p0, p0+v0, p0+v1) and (p0+v1, p0+v0, p0+v2), so vtx_n is always
		// 18. v2 is an offset from p0, not from another corner: p0=(0,0,0), v0=(10,0,0),
		// v1=(0,5,0), v2=(10,5,0) covers a 10×5 mm rectangle. shd is copied unscaled to all six
		// vertices.
		int arr_indx=0;
		for (int i=0; i<3; i++){
           normal_val[arr_indx] = shd[i];
           vtx_val[arr_indx++] = p0_xz_y[i]* mmToGlScale ; //x0,y0,z0  
		}	
		for (int i=0; i<3; i++){
			normal_val[arr_indx] = shd[i];
			vtx_val[arr_indx++] = (p0_xz_y[i]+v0_len[i])* mmToGlScale ; //x1,y0,z0  
		}	
		for (int i=0; i<3; i++){
			normal_val[arr_indx] = shd[i];
			vtx_val[arr_indx++] = (p0_xz_y[i]+v1_wdt[i])* mmToGlScale ; //x0,y1,z0  
		}	
		/////////////
		for (int i=0; i<3; i++){
			normal_val[arr_indx] = shd[i];
			vtx_val[arr_indx++] = (p0_xz_y[i]+v1_wdt[i])* mmToGlScale ; //x0,y1,z0  
		}	
		for (int i=0; i<3; i++){
			normal_val[arr_indx] = shd[i];
			vtx_val[arr_indx++] = (p0_xz_y[i]+v0_len[i])* mmToGlScale ; //x1,y0,z0  
		}
		for (int i=0; i<3; i++){
			normal_val[arr_indx] = shd[i];
			vtx_val[arr_indx++] = (p0_xz_y[i]+v2_hgt[i])* mmToGlScale ;
		}
		vtx_n=arr_indx;
	}

	//функция заполнения круга (сектора) по дуге(в градусах) массивом вершин для DrawArrays
	//norm - плоскость круга(w,u,v)
	//center - центр круга (x,y,z)
	//r - радиус
	//угол начальный
	//угол конечный
	//shd - нормаль (x,y,z)
	//сегментов
	public void circle_vertex(String norm, float center[],float r,float alf_start,float alf_end,float
			shd[],int segm_n ){
		// Each of the segm_n segments becomes one triangle: the centre, the rim point at alf_n and
		// the rim point at alf_n+d_alf. That gives 9 floats per segment and vtx_n = 9*segm_n.
		// Angles are in degrees and every vertex gets shd unchanged. If norm takes none of the
		// three branches, nothing is written and vtx_n becomes 0.
		int arr_indx=0;
		double d_alf=0.0;
		double alf_n=0.0;
		// Example: alf_start=0, alf_end=90 and segm_n=3 give s_alf≈π/2 and d_alf≈π/6, which yields
		// triangles over 0–30°, 30–60° and 60–90° with vtx_n=27. A negative sweep walks clockwise
		// and reverses the winding.
		double s_alf=(alf_end-alf_start)/360.0f*2.0f*pi; // суммарный угол в радианах
		// A non-positive count becomes 10, so such input still yields a 10-triangle fan instead of
		// an empty one.
		if (segm_n<=0) segm_n=10;
		alf_n=alf_start/360.0f*2.0f*pi;// стартовый угол в радианах
		d_alf=s_alf/segm_n;
		// Circle in the x–y plane at z=center[2]; angle 0 points along +x.
		if (norm=="w"){
			for (int i=0; i<segm_n; i++){
				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=(center[2])* mmToGlScale;//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=(center[2])* mmToGlScale;//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=(center[2])* mmToGlScale;//z
				// Advancing by d_alf makes each triangle's second rim point the next triangle's
				// first, so the fan has no gaps.
				alf_n+=d_alf;
			}
		}
		// Circle in the y–z plane at x=center[0]; y follows cos and z follows sin, so angle 0
		// points along +y.
		if (norm=="u"){
			for (int i=0; i<segm_n; i++){
				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=(center[2])* mmToGlScale;//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//z
				alf_n+=d_alf;
			}
		}
		// Circle in the x–z plane at y=center[1]; here x follows sin and z follows cos, so angle 0
		// points along +z.
		if (norm=="v"){
			for (int i=0; i<segm_n; i++){
				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=(center[2])* mmToGlScale;//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//z

				normal_val[arr_indx] = shd[0];
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//x
				normal_val[arr_indx] = shd[1];
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = shd[2];
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//z
				alf_n+=d_alf;
			}
		}
		vtx_n=arr_indx;
	}
	
	//функция заполнения цилиндра по дуге(в градусах) массивом вершин для DrawArrays
	//circle_plane - плоскость круга(v,w,u)
	//center - центр основания (x,y,z)
	//r - радиус
	//угол начальный
	//угол конечный
	//hght - высота
	//сегментов
	public void cylinder_vertex(String circle_plane, float center[],float r,float alf_start,float alf_end,float
			hght,int segm_n ){
		// Builds only the curved side wall, with no caps. Each segment is a quad from the base
		// circle to the base moved by hght along the axis: y for "v", z for "w", x for "u". The
		// quad is split into two triangles, giving 18 floats per segment and vtx_n = 18*segm_n. A
		// negative hght extends the wall toward the negative axis. Normals are unit radial vectors
		// built from sin/cos only, independent of r, with 0 on the axis.
		int arr_indx=0;
		double d_alf=0.0;
		double alf_n=0.0;
	
		// Example: 0 to 360 degrees with segm_n=4 gives d_alf=π/2, four quads, 24 vertices and
		// vtx_n=72.
		double s_alf=(alf_end-alf_start)/360.0f*2.0f*pi; // суммарный угол в радианах
		if (segm_n<=0) segm_n=10;
		alf_n=alf_start/360.0f*2.0f*pi;
		d_alf=s_alf/segm_n;
		// With a = alf_n and b = alf_n+d_alf, the triangles are (a,base),(a,top),(b,base) and
		// (b,base),(a,top),(b,top). The first five normals use a and the last one uses b.
		if (circle_plane=="v"){
			for (int i=0; i<segm_n; i++){
				
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//z				
				
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[1]* mmToGlScale+ mmToGlScale*hght;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//z
				
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//z
								
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=(center[1])* mmToGlScale;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//z
			
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[1]* mmToGlScale+ mmToGlScale*hght;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//z
						
				normal_val[arr_indx] = (float)Math.sin(alf_n+d_alf);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//x
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[1]* mmToGlScale+ mmToGlScale*hght;//y
				normal_val[arr_indx] = (float)Math.cos(alf_n+d_alf);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//z
				
				alf_n+=d_alf;		
			}
		}	
		
		// Axis along z with x from cos and y from sin. The triangle order is the same as in the
		// "v" branch, but all six normals use the start angle alf_n.
		if (circle_plane=="w"){
			for (int i=0; i<segm_n; i++){
				
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale;//z				
				
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale+ mmToGlScale*hght;//z
								
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale;//z
				
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale;//z
				
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale+ mmToGlScale*hght;//z

				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[0]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//x
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//y
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[2]* mmToGlScale+ mmToGlScale*hght;//z
				
				alf_n+=d_alf;		
			}
		}

		// Axis along x with y from cos and z from sin. The triangle order matches the other
		// branches, and every normal uses the start angle alf_n.
		if (circle_plane=="u"){
			for (int i=0; i<segm_n; i++){
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=(center[0])* mmToGlScale;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//z				
				
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[0]* mmToGlScale+ mmToGlScale*hght;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//z
								
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[0]* mmToGlScale;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//z
				
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[0]* mmToGlScale;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//z
				
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[0]* mmToGlScale+ mmToGlScale*hght;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n));//z
				
				normal_val[arr_indx] = 0;
				vtx_val[arr_indx++]=center[0]* mmToGlScale+ mmToGlScale*hght;//x
				normal_val[arr_indx] = (float)Math.cos(alf_n);
				vtx_val[arr_indx++]=center[1]* mmToGlScale+(float)(mmToGlScale*r*Math.cos(alf_n+d_alf));//y
				normal_val[arr_indx] = (float)Math.sin(alf_n);
				vtx_val[arr_indx++]=center[2]* mmToGlScale+(float)(mmToGlScale*r*Math.sin(alf_n+d_alf));//z
				alf_n+=d_alf;		
			}
		}
		vtx_n=arr_indx;		
	}

	//функция заполнения массива вершин для полусферы (глобуса), w_mir задаёт сторону по оси z
	public void ball_vertex(float p_center[], float r_in, float w_mir,int segm_uv,int segm_w ){
        // Splits a hemisphere into segm_w latitude bands times segm_uv longitude sectors. Each
        // cell holds two triangles of pn=6 vertices, so vtx_n = 18*segm_uv*segm_w; 8 sectors by 4
        // bands gives 32 cells and 576 floats. Counts are not defaulted, so zero or negative
        // values leave the loops empty and vtx_n=0. w_mir=1 builds the +z half and -1 mirrors both
        // the z coordinates and the normal z toward -z.
        int pn=6;//вершин на сегмент (два треугольника)
		int arr_indx=0;
		// pi2 is a full turn for longitude v; pi1 is a quarter turn, so latitude u runs from the
		// equator (0) to the pole (π/2).
		float pi2=(float) (2 * Math.PI);
		float pi1=(float) (Math.PI / 2);
		float v[]=new float[pn];// v значения
		float u[]=new float[pn];// u значения
		float normal[]=new float[GL_CONST.VIEW_AXIS];
		
		
		// Radius and centre are converted to GL units once here, so the vertex formulas below use
		// them without further scaling.
		float r = r_in*mmToGlScale;
		float center[] =  new float[GL_CONST.VIEW_AXIS];
		for (int i =0; i<GL_CONST.VIEW_AXIS; i++)
			center[i] = p_center[i]*mmToGlScale;

		for (int iw=1;iw<=segm_w;iw++){
		    for (int iuv=1;iuv<=segm_uv;iuv++){
		        // u[0] is the upper edge of band iw and u[1] its lower edge; with segm_w=4 and
		        // iw=1 they are π/8 and 0.
		        u[0]=pi1*iw/segm_w; u[1]=pi1*(iw-1)/segm_w; //слой u
		        u[2]=u[0]; u[3]=u[0]; u[4]=u[1]; u[5]=u[1]; 
                v[0]=pi2*(iuv-1)/segm_uv; v[1]=v[0]; //элемент v
                v[2]=pi2*(iuv)/segm_uv; v[3]=v[2]; //элемент v + 1/segm_uv
                // The six (u,v) pairs form the triangles (u0,va),(u1,va),(u0,vb) and
                // (u0,vb),(u1,va),(u1,vb), which share the diagonal from (u1,va) to (u0,vb).
                v[4]=v[1]; v[5]=v[2];
                // One normal per cell, taken from the cell's start longitude and upper latitude,
                // is copied to all six of its vertices.
                normal[0] =  (float)(Math.cos(v[0])*Math.cos(u[0]));
                normal[1] =  (float)(Math.sin(v[0])*Math.cos(u[0]));
                normal[2] =  (float)Math.sin(u[0]);
                for (int i =0; i<pn; i++){
                    normal_val[arr_indx] = normal[0];
                    // Spherical to Cartesian: cos(u) shrinks the horizontal radius toward the
                    // pole, and sin(u) lifts the point along z.
                    vtx_val[arr_indx++]=(float)(r*Math.cos(v[i])*Math.cos(u[i])) + center[0];//x
			  normal_val[arr_indx] = normal[1];
			  vtx_val[arr_indx++]=(float)(r*Math.sin(v[i])*Math.cos(u[i]))  + center[1];//y
			  normal_val[arr_indx] = normal[2]*w_mir;
			  vtx_val[arr_indx++]=(float)(w_mir*r*Math.sin(u[i]))  + center[2];//z
                }
            }
		}
		vtx_n=arr_indx;		
	}
		
}
