/*
 * Computes offset path blocks for a radius of wzl_r. wz takes the current block in bahn_satz[0],
 * the next block in bahn_satz[1] and the last output block in vor_bahn_satz. It writes wk_satz[0]
 * so that it starts at the previous output end and ends where the offset current path meets the
 * offset next path. schnitt_bahn picks a case from g0123 and g4012: type 1 is handled as a
 * straight line, and types 2 and 3 as arcs around pos_cent. It then calls the line-offset,
 * line-line, circle-line or circle-circle helpers, which pass results back through the shared
 * cutPoints array. creat_bahnsatz must run before wz, and errors travel through the shared
 * err_str.
 */
package com.example.pad_robot_2u;

public class _wzk {

    /**
     * Set only in the arc-to-arc case: 1 when radius1 was the larger offset radius, 2 otherwise,
     * so the sorted radii can be mapped back to radius1 and radius2.
     */
    int flag;

    float cosAngle;
    float sinAngle;
    /**
     * Distances from the uncompensated corner (ex1, ey1) to the two circle intersections, used to
     * keep the nearer one.
     */
    float distance1;
    float distance2;
    /**
     * Offset radii of the two arcs, sorted by size so the tangency check can test the inner and
     * outer cases.
     */
    float radiusBig, radiusSmall;
    float centerDistance;

    /**
     * Offset magnitude. Below 0.0001, wz passes blocks through unchanged. For lines, mode 41
     * applies it as -wzl_r and mode 42 as +wzl_r.
     */
    float wzl_r;
    /**
     * Unoffset radius of the first arc in the arc-to-arc case, kept for the radial fallback when
     * no intersection is found.
     */
    float arcRadius;
    float radius2;
    float radius1;


    /**
     * Endpoints of the offset lines: suffix 1 is the current block and suffix 2 the next block.
     */
    float bendStartY1;
    float bendStartX1;
    float bendStartY2;
    float bendStartX2;

    float bendEndX1;
    float bendEndX2;
    float bendEndY1;
    float bendEndY2;

    /**
     * Arc centres copied from pos_cent: suffix 1 is the current block and suffix 2 the next block.
     */
    float centerX2;
    float centerX1;

    float centerY1;
    float centerY2;

    /**
     * Index 0 holds the block being compensated and index 1 the following block; schnitt_bahn
     * reads only these two. Every entry is null until creat_bahnsatz runs.
     */
    public  _cable_motion_block[] bahn_satz =new _cable_motion_block[CONST.MAX_BAHN_SATZ];
    public _cable_motion_block[] wk_satz=new _cable_motion_block[CONST.MAX_BAHN_SATZ];
    /**
     * The last emitted block. copy_vor_bahn_satz updates only g0123, g4012 and pos_end[0..1], and
     * that pos_end becomes the start of the next output block.
     */
    public _cable_motion_block vor_bahn_satz = new _cable_motion_block();

    /**
     * Shared error text. It starts empty and the methods here never clear it, so once set it
     * appears in every later return value.
     */
    String err_str;

    /**
     * Signed offset for the current branch. Negative for 41-type sides and positive for 42-type
     * sides on lines; in the arc branches it is later replaced by an offset radius.
     */
    float offset=0.0f;
    float cutX=0.0f,cutY=0f;
    /**
     * Scratch output for the helpers: slots 0–1 hold the first point and slots 2–3 the second.
     * Earlier contents stay in any slot a helper does not write.
     */
    float[] cutPoints=new float[8];
    /**
     * Set to 0 and 1 in schnitt_bahn and used as the x and y indices into the position arrays.
     */
    int xIndex=0,yIndex=0;
    float  sx1,sy1, ex1,ey1;
    float  sx2,sy2, ex2,ey2;
    /**
     * Records which branch ran last: 1 and 2 in wz, and 101, 201 and 202 in schnitt_bahn.
     */
    public int test=0;

    /**
     * Fills both block arrays with fresh objects. It must run before wz, which dereferences
     * bahn_satz[0] and bahn_satz[1].
     */
    public  void  creat_bahnsatz(){
        for(int i=0;i<CONST.MAX_BAHN_SATZ;i++)
        {   bahn_satz[i]=new _cable_motion_block();
            wk_satz[i] = new _cable_motion_block();
        }
    }
    /**
     * Only err_str is initialised here; the block arrays hold nulls until creat_bahnsatz.
     */
    public _wzk() {

         err_str="";
    }

    /**
     * Dispatches on the current mode and the modes of the previous and next blocks. It either
     * passes the block through or lets schnitt_bahn compute the offset end point. Afterwards it
     * records the result in vor_bahn_satz, except in the mode 40 case.
     */
    public String wz()
    {
        // Mode 0, or a radius under 0.0001, means no offset: the block is used as is. wk_satz[0]
        // becomes the same object as bahn_satz[0].
        if (bahn_satz[0].g4012 == 0 || wzl_r<0.0001)
        {
            wk_satz[0] = bahn_satz[0];
            copy_vor_bahn_satz();
        }
        else
        {
            // Mode 40 keeps its own end point but starts from the last offset end, which removes
            // the offset over this block. vor_bahn_satz is not updated here.
            if (bahn_satz[0].g4012 == 40)
            {
                wk_satz[0] = bahn_satz[0];
                wk_satz[0].pos_start[0] = vor_bahn_satz.pos_end[0];
                wk_satz[0].pos_start[1] = vor_bahn_satz.pos_end[1];
            }
            else
            {
                // Entry move: the previous block had mode 0. The mode is temporarily set to 410 so
                // schnitt_bahn takes its entry branches, then restored to 41 before the block is
                // recorded as previous.
                if (vor_bahn_satz.g4012 == 0 && bahn_satz[0].g4012 == 41)
                {
                    bahn_satz[0].g4012 = 410;
                    schnitt_bahn();
                    bahn_satz[0].g4012 = 41;
                    wk_satz[0].g4012 = 41;
                    copy_vor_bahn_satz();
                }
                else if (vor_bahn_satz.g4012 == 0 && bahn_satz[0].g4012 == 42)
                {
                    // Same entry handling as above for the 42 side, using the temporary value 420.
                    test=1;
                    bahn_satz[0].g4012 = 420;
                    schnitt_bahn();
                    bahn_satz[0].g4012 = 42;
                    wk_satz[0].g4012 = 42;
                    copy_vor_bahn_satz();
                }
                else if ((bahn_satz[0].g4012 == 41 || bahn_satz[0].g4012 == 42) && bahn_satz[1].g4012 == 40)
                {
                    // Exit move: the next block has mode 40, so schnitt_bahn ends the current
                    // block at its own offset end rather than at an intersection.
                    test=2;
                    schnitt_bahn();
                    copy_vor_bahn_satz();
                }
                else if (bahn_satz[0].g4012 == 42 || bahn_satz[0].g4012 == 41)
                {

                    //计算交点给wk_satz的对应变量进行赋值
                    if (schnitt_bahn()!="")
                    {
                        err_str = MSG.wzk_err;
                    }
                    else
                    {
                        // Recorded as previous only when schnitt_bahn reports no error, so the
                        // next block then starts from this corner.
                        copy_vor_bahn_satz();
                    }

                }
            }
        }
        return err_str;
    }
    public String schnitt_bahn()
    {
        // Every position array is indexed with 0 for x and 1 for y.
        xIndex=0;yIndex=1;


        // Caches the start, end and centre of both blocks in fields so each branch below can use
        // them.
        sx1= bahn_satz[0].pos_start[xIndex];		//Startpunkt
        sy1= bahn_satz[0].pos_start[yIndex];

        sx2=bahn_satz[1].pos_start[xIndex];
        sy2=bahn_satz[1].pos_start[yIndex];


        ex1=bahn_satz[0].pos_end[xIndex];		//Endpunkt
        ey1=bahn_satz[0].pos_end[yIndex];

        ex2=bahn_satz[1].pos_end[xIndex];
        ey2=bahn_satz[1].pos_end[yIndex];

        centerX1=bahn_satz[0].pos_cent[xIndex];
        centerY1=bahn_satz[0].pos_cent[yIndex];

        centerX2=bahn_satz[1].pos_cent[xIndex];
        centerY2=bahn_satz[1].pos_cent[yIndex];


        // Line followed by line, both compensated: both lines are shifted sideways by offset, and
        // the corner is where the shifted lines cross.
        if( bahn_satz[0].g0123==1&&bahn_satz[1].g0123==1
                && bahn_satz[1].g4012!=40
                && (bahn_satz[0].g4012==41||bahn_satz[0].g4012==42) ) {
            // For a line, get_l_wzbahn moves positive offsets to the right of the travel
            // direction, so 41 uses the negative value.
            if(bahn_satz[0].g4012==41) offset=-wzl_r;		//Versatz auf
            if(bahn_satz[0].g4012==42) offset=wzl_r;		//die rechte Seite

            //first line
            if( get_l_wzbahn(offset,sx1,sy1,ex1,ey1,cutPoints) != "")
            {
                err_str =MSG.wzk_err;
            }
            bendStartX1=cutPoints[0];
            bendStartY1=cutPoints[1];
            bendEndX1=cutPoints[2];
            bendEndY1=cutPoints[3];

            //second line
            if( get_l_wzbahn(offset,sx2,sy2,ex2,ey2,cutPoints) != "")

            {
                err_str=MSG.wzk_err;
            }
            bendStartX2=cutPoints[0];
            bendStartY2=cutPoints[1];
            bendEndX2=cutPoints[2];
            bendEndY2=cutPoints[3];


            // cutPoints[0..1] become the corner; a corner out of range sets the error.
            if( get_l_l_cutpoint(bendStartX1,bendStartY1,bendEndX1,bendEndY1,
                    bendStartX2,bendStartY2,bendEndX2,bendEndY2,cutPoints) != "")
            {
                err_str=MSG.wzk_err;
            }

            cutX=cutPoints[0];
            cutY=cutPoints[1];

        }
        else
        {
            // Line followed by mode 40: the block ends at the shifted end of its own line, which
            // is cutPoints[2..3] from get_l_wzbahn.
            if( bahn_satz[0].g0123 == 1
                    && bahn_satz[1].g4012 == 40 && (bahn_satz[0].g4012 == 41
                    || bahn_satz[0].g4012 == 42))
            {
                //Versatz
                if(bahn_satz[0].g4012==41) offset=-wzl_r;
                if(bahn_satz[0].g4012==42) offset=wzl_r;
                //收集第一个线的两个点
                get_l_wzbahn(offset,sx1,sy1,ex1,ey1,cutPoints);
                //只需要得到刀补后点坐标，不需要直线
                bendStartX1=cutPoints[0];
                bendStartY1=cutPoints[1];
                cutX=cutPoints[2];
                cutY=cutPoints[3];
                test=201;

            }
            else
            {
                // Entry from line to line (410/420): only the next line is shifted. The current
                // block ends at that line's shifted start point, cutPoints[0..1].
                if( bahn_satz[0].g0123 == 1&&bahn_satz[1].g0123==1
                        && (bahn_satz[0].g4012 == 410
                        || bahn_satz[0].g4012 == 420))

                {
                    //Versatz
                    if(bahn_satz[0].g4012==410) offset=-wzl_r;
                    if(bahn_satz[0].g4012==420) offset=wzl_r;
                    get_l_wzbahn(offset,sx2,sy2,ex2,ey2,cutPoints);
                    bendStartX1=sx1;
                    bendStartY1=sy1;
                    cutX=cutPoints[0];
                    cutY=cutPoints[1];
                    test=101;

                }
                else
                {
                    // Entry from line to arc. The end point is the next arc's start, pushed along
                    // its radius. If no branch in this method matches, cutX and cutY keep their
                    // values from the previous call.
                    if( bahn_satz[0].g0123 == 1
                            && (bahn_satz[1].g0123 == 2
                            || bahn_satz[1].g0123 == 3)
                            && (bahn_satz[0].g4012 == 410
                            || bahn_satz[0].g4012 == 420) ){
                        //Versatz
                        if((bahn_satz[1].g0123==3 && bahn_satz[0].g4012 == 410)
                                || (bahn_satz[1].g0123==2 && bahn_satz[0].g4012 == 420))
                            offset=-wzl_r;
                        if((bahn_satz[1].g0123==3 && bahn_satz[0].g4012 == 420)
                                || (bahn_satz[1].g0123==2 && bahn_satz[0].g4012 == 410))

                            offset=wzl_r;
                        //这里计算第二段圆弧的圆心和半径
                        radius2=((sx2-centerX2)*(sx2-centerX2)+(sy2-centerY2)*(sy2-centerY2));
                        radius2=(float)Math.sqrt(radius2);
                        if (radius2==0)

                        {
                            err_str=MSG.wzk_err;
                        }
                        // A positive offset pushes the point away from the centre and a negative
                        // one toward it. Example: start (10,0), centre (0,0), offset 2 gives
                        // radius 10 and cut point (12,0).
                        cutY=sy2+offset*(sy2-centerY2)/radius2;
                        cutX=sx2+offset*(sx2-centerX2)/radius2;

                    }
                    else
                    {
                        // Line followed by arc: the current line is shifted, then intersected with
                        // the circle of the next arc's offset radius.
                        if( bahn_satz[0].g0123 == 1&&(bahn_satz[1].g0123==2||bahn_satz[1].g0123==3)
                                &&(bahn_satz[0].g4012==41||bahn_satz[0].g4012==42)&&bahn_satz[1].g4012!=40 ) {
                            //Versatz
                            if(bahn_satz[0].g4012==41) offset=-wzl_r;
                            if(bahn_satz[0].g4012==42) offset=wzl_r;
                            if (get_l_wzbahn(offset, sx1, sy1, ex1, ey1, cutPoints) != "") {
                                err_str=MSG.wzk_err;
                            }
                            bendStartX1=cutPoints[0];
                            bendStartY1=cutPoints[1];
                            bendEndX1=cutPoints[2];
                            bendEndY1=cutPoints[3];

                            // The arc side depends on both the arc type (2 or 3) and the mode, so
                            // the sign is chosen again for the next block.
                            if( (bahn_satz[1].g0123==3&&bahn_satz[1].g4012==41)||(bahn_satz[1].g0123==2&&bahn_satz[1].g4012==42) )
                            {
                                offset=-wzl_r;
                            }
                            if( (bahn_satz[1].g0123==3&&bahn_satz[1].g4012==42)||(bahn_satz[1].g0123==2&&bahn_satz[1].g4012==41) )

                            {
                                offset=wzl_r;
                            }
                            //已经收集了第一个线段的两个点
                            radius2=((sx2-centerX2)*(sx2-centerX2)+ (sy2-centerY2)*(sy2-centerY2));
                            // Turns the signed offset into the offset circle's radius: unoffset
                            // radius plus offset plus 0.001. The sqrt is taken here because
                            // radius2 still holds the squared distance.
                            offset=(float)(offset+ Math.sqrt(radius2)+0.001);
                            // Since the shifted line end is passed as (xe, ye), the intersection
                            // nearer to the end of the offset line comes back in cutPoints[0..1].
                            err_str=get_k_l_cutpoint(offset,centerX2,centerY2,bendStartX1,bendStartY1,bendEndX1,bendEndY1,cutPoints);

                            cutX = cutPoints[0];//经过偏移后的点
                            cutY = cutPoints[1];

                        }
                        else
                        {
                            // Arc followed by line: the next line is shifted and intersected with
                            // the current arc's offset circle.
                            if( bahn_satz[1].g0123==1&&(bahn_satz[0].g0123==2||bahn_satz[0].g0123==3)
                                    &&(bahn_satz[0].g4012==41||bahn_satz[0].g4012==42)&&bahn_satz[1].g4012!=40)
                            {//Versatz
                                if(bahn_satz[0].g4012==41) offset=-wzl_r;
                                if(bahn_satz[0].g4012==42) offset=wzl_r;
                                err_str=get_l_wzbahn(offset,sx2,sy2,ex2,ey2,cutPoints);
                                bendStartX2=cutPoints[0];
                                bendStartY2=cutPoints[1];
                                bendEndX2=cutPoints[2];
                                bendEndY2=cutPoints[3];

                                if((bahn_satz[0].g0123==3&&bahn_satz[0].g4012==41)
                                        ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==42))
                                {//Versatz
                                    offset=-wzl_r;
                                }

                                if((bahn_satz[0].g0123==3&&bahn_satz[0].g4012==42)
                                        ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==41))//Versatz
                                {
                                    offset=wzl_r;
                                }

                                //收集了第二根线上的两个点
                                radius1=((ex1-centerX1)*(ex1-centerX1)+ (ey1-centerY1)*(ey1-centerY1));
                                offset=(float)(offset+ Math.sqrt(radius1)+0.001);

                                // The line is passed end-first, so the intersection nearer to the
                                // shifted start of the next line is chosen.
                                err_str=get_k_l_cutpoint(offset,centerX1,centerY1,
                                        bendEndX2, bendEndY2,bendStartX2,bendStartY2,cutPoints);
                                cutX = cutPoints[0];//经过偏移后的点
                                cutY = cutPoints[1];

                            }
                            else
                            {
                                // Arc followed by arc: both radii are offset by their own side,
                                // then the two offset circles are intersected.
                                if( (bahn_satz[0].g0123==2 ||bahn_satz[0].g0123==3)
                                        && (bahn_satz[1].g0123==2 ||bahn_satz[1].g0123==3)
                                        && (bahn_satz[0].g4012==41 || bahn_satz[0].g4012==42)
                                        && bahn_satz[1].g4012!=40) {
                                    //这里是圆迭加圆的模式
                                    if( (bahn_satz[0].g0123==3&&bahn_satz[0].g4012==41)
                                            ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==42))
                                    {//Versatz
                                        offset=-wzl_r;
                                    }

                                    if((bahn_satz[0].g0123==3&&bahn_satz[0].g4012==42)
                                            ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==41))

                                        //Versatz
                                    {
                                        offset=wzl_r;
                                    }
                                    radius1=((ex1-centerX1)*(ex1-centerX1)+(ey1-centerY1)*(ey1-centerY1));

                                    radius1=(float) Math.sqrt(radius1);

                                    // Keeps the unoffset radius before radius1 becomes the offset
                                    // radius; the fallback below needs it.
                                    arcRadius=radius1;
                                    radius1+=offset;
                                    if( (bahn_satz[1].g0123==3 && bahn_satz[1].g4012==41)
                                            ||(bahn_satz[1].g0123==2 && bahn_satz[1].g4012==42))

                                    {//Versatz
                                        offset=-wzl_r;
                                    }
                                    if( (bahn_satz[1].g0123==3 && bahn_satz[1].g4012==42)
                                            ||(bahn_satz[1].g0123==2 && bahn_satz[1].g4012==41))

                                    {//Versatz
                                        offset=wzl_r;
                                    }
                                    radius2=(float) ((sx2-centerX2)*(sx2-centerX2)+(sy2-centerY2)*(sy2-centerY2));
                                    radius2=(float)(offset+Math.sqrt(radius2));

                                    // Distance between the two centres, compared with the offset
                                    // radii to detect tangency.
                                    centerDistance=((centerX1-centerX2)*(centerX1-centerX2)+(centerY1-centerY2)*(centerY1-centerY2));
                                    centerDistance=(float) Math.sqrt(centerDistance);

                                    if( radius1>=radius2) {
                                        flag=1;
                                        radiusBig=radius1;
                                        radiusSmall=radius2;
                                    } else {
                                        flag=2;
                                        radiusBig=radius2;
                                        radiusSmall=radius1;
                                    }
                                    // When the circles nearly touch, inside (distance ≈ big −
                                    // small) or outside (distance ≈ big + small), within 0.001,
                                    // the smaller radius grows by 0.002. This moves the case back
                                    // into the range where the circles cross.
                                    if(centerDistance< radiusBig){
                                        if(Math.abs(centerDistance-(radiusBig-radiusSmall))<0.001) radiusSmall += 0.002;
                                    } else {
                                        if( Math.abs(centerDistance-(radiusBig+radiusSmall)) <0.001) radiusSmall  += 0.002;
                                    }
                                    if(flag==1) {radius1=radiusBig;radius2=radiusSmall;} else { radius2=radiusBig;radius1=radiusSmall;}
                                    // On failure, the concentric case (centres within 0.001 of
                                    // each other) falls back to pushing (ex1, ey1) along the first
                                    // arc's radius. That push uses the offset currently set for
                                    // the second arc.
                                    if(get_k_k_cutpoint( radius1, radius2, centerX1, centerY1, centerX2, centerY2, ex1, ey1,cutPoints)!="")
                                    {
                                        if(arcRadius<0.0001||Math.abs(centerX1-centerX2)+Math.abs(centerY1-centerY2)>0.001)
                                        {
                                            err_str=MSG.wzk_err;
                                        }
                                        cutY=ey1+offset*(ey1-centerY1)/arcRadius;
                                        cutX=ex1+offset*(ex1-centerX1)/arcRadius;
                                    } else {
                                        // Of the two intersections, the one nearer the
                                        // uncompensated corner (ex1, ey1) is kept.
                                        distance1=((ex1-cutPoints[0])*(ex1-cutPoints[0])+(ey1-cutPoints[1])*(ey1-cutPoints[1]));
                                        distance1=(float) Math.sqrt(distance1);
                                        distance2=( (ex1-cutPoints[2])*(ex1-cutPoints[2])+(ey1-cutPoints[3])*(ey1-cutPoints[3]));
                                        distance2=(float) Math.sqrt(distance2);
                                        if(distance1<distance2) {
                                            cutX = cutPoints[0];
                                            cutY = cutPoints[1];
                                        } else {
                                            cutX = cutPoints[2];
                                            cutY = cutPoints[3];
                                        }
                                    }
                                } else {
                                    // Arc followed by mode 40: the end is the first arc's end
                                    // pushed along its radius by offset.
                                    if( (bahn_satz[0].g0123==2 ||
                                            bahn_satz[0].g0123==3) && bahn_satz[1].g4012==40
                                            && (bahn_satz[0].g4012==41 ||
                                            bahn_satz[0].g4012==42))
                                    {

                                        ///圆换直线
                                        if((bahn_satz[0].g0123==3&&bahn_satz[0].g4012==41)
                                                ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==42))//Versatz
                                            offset=-wzl_r;
                                        if((bahn_satz[0].g0123==3&&bahn_satz[0].g4012==42)
                                                ||(bahn_satz[0].g0123==2&&bahn_satz[0].g4012==41))

                                            //Versatz
                                            offset=wzl_r;

                                        radius1=((ex1-centerX1)*(ex1-centerX1)+(ey1-centerY1)*(ey1-centerY1));
                                        radius1=(float) Math.sqrt(radius1);
                                        if(radius1==0)
                                        {
                                            err_str=MSG.wzk_err;
                                        }
                                        // Same radial push as the entry case. Example: end (0,5),
                                        // centre (0,0), offset −1 gives (0,4).
                                        cutY=ey1+offset*(ey1-centerY1)/radius1;
                                        cutX=ex1+offset*(ex1-centerX1)/radius1;
                                        test=202;

                                    }
                                }

                            }

                        }

                    }

                }

            }
        }

        // Assigns the reference, so wk_satz[0] and bahn_satz[0] are the same object and the writes
        // below also change bahn_satz[0].
        wk_satz[0]=bahn_satz[0];
        wk_satz[0].pos_start[xIndex]=vor_bahn_satz.pos_end[xIndex];
        wk_satz[0].pos_start[yIndex]=vor_bahn_satz.pos_end[yIndex];

        // The end point is the corner computed by whichever branch ran.
        wk_satz[0].pos_end[xIndex]=cutX;
        wk_satz[0].pos_end[yIndex]=cutY;




        return err_str;
    }
    /**
     * Shifts the segment (xa,ya)-(xe,ye) sideways by r along (sin, −cos), the direction rotated a
     * quarter turn clockwise. Shifted start goes to cutPoints[0..1] and shifted end to [2..3]. It
     * returns the shared err_str rather than a fresh status.
     */
    String get_l_wzbahn(float r,float xa,float ya,float xe,float ye,float[] cutPoints)
    {
        float sin_a = 0, cos_a = 0,l;

        l=(float) Math.sqrt((xe-xa)*(xe-xa)+(ye-ya)*(ye-ya));
        // A segment shorter than 1e-6 sets err_str; sin and cos then stay 0, so the points come
        // back unshifted.
        if( l<0.000001d)
        {
            err_str="wzk_error";
        }
        else
        {
            cos_a = (xe-xa) / l;
            sin_a = (ye-ya) / l;
        }

        // Example: (0,0)-(10,0) with r = 2 gives cos 1, sin 0, so the points are (0,−2) and
        // (10,−2), right of the travel direction.
        cutPoints[0] = xa+r*sin_a;			//Startpunkt der
        cutPoints[1] = ya-r*cos_a;
        cutPoints[2] = xe+r*sin_a;			//Endpunkt des
        cutPoints[3] =ye-r*cos_a;			//Versatzvektors
        return err_str;
    }
    /**
     * Intersects the infinite lines through (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) and writes the
     * result to cutPoints[0..1]. Vertical lines (x change under 0.001) are handled separately so
     * no slope is divided by zero.
     */
    String get_l_l_cutpoint(float x1,float y1,float x2,float y2,
                            float x3,float y3,float x4,float y4,float[] cutPoints)
    {

        float m1,m2,k1,k2,b;

        m1 = x2-x1;
        m2 = x4-x3;

        // Only the first line is vertical: x is fixed at x2 and y is read off the second line.
        if( Math.abs(m1)<0.001&& Math.abs(m2)>0.001 ) // x1 = x2
        {
            k2 = (y4-y3)/m2;
            cutPoints[0]=x2;
            cutPoints[1]=(cutPoints[0]-x3)*k2+y3;

        }
        else
        {
            if( Math.abs(m1)>0.001&& Math.abs(m2)<0.001) // x3 = x4
            {
                k1 = (y2-y1)/m1;
                cutPoints[0]=x4;
                cutPoints[1]=(cutPoints[0]-x1)*k1+y1;
            }
            else
            {
                // When both lines are vertical, or their slopes differ by at most 0.001, they are
                // treated as parallel and the first line's end (x2,y2) is returned.
                if( Math.abs(m1)< 0.001&& Math.abs(m2)< 0.001) // x1 = x2; x3 = x4
                {
                    cutPoints[0]=x2;
                    cutPoints[1]=y2;
                }
                else
                {
                    if(Math.abs(m1)>=0.001 && Math.abs(m2)>=0.001)
                    {
                        k1 = (y2-y1)/m1;
                        k2 = (y4-y3)/m2;
                        b = y1-y3;
                        if(Math.abs(k1-k2)<=0.001)
                        {
                            cutPoints[0] = x2;
                            cutPoints[1] = y2;
                        }
                        else
                        {
                            // Solves k1(x−x1)+y1 = k2(x−x3)+y3. Example: (0,0)-(1,1) and
                            // (0,2)-(1,1) give k1 = 1, k2 = −1, b = −2, so x = 2/2 = 1 and y = 1.
                            cutPoints[0]= (k1*x1-k2*x3-b)/(k1-k2);
                            cutPoints[1]=(cutPoints[0]-x1)*k1+y1;
                        }
                    }
                }
            }
        }
        // An x or y magnitude of 99999 or more returns MSG.wzk_err, which catches nearly parallel
        // lines.
        if( Math.abs(cutPoints[0])>=99999||Math.abs(cutPoints[1])>=99999)
        {
            return MSG.wzk_err;
        }
        return "";
    }
    /**
     * Intersects the circle of radius r around (xm,ym) with the infinite line through (xa,ya) and
     * (xe,ye). The point nearer to (xe,ye) goes into cutPoints[0..1] and the other into [2..3].
     */
    String get_k_l_cutpoint(float r,float xm,float ym,float xa,float ya,float xe,float ye,float[] cutPoints)
    {

        float x_k1,x_k2,y_k1,y_k2,sq;
        float a = 0,b = 0,c = 0,m = 0,k = 0,xaa = 0,yaa = 0;

        // Vertical line: x = xa and y = ym ± sqrt(r² − (xa−xm)²). Example: centre (0,0), r = 5, xa
        // = 3 gives (3,4) and (3,−4).
        if( (xe-xa)==0.0)
        {
            sq=r*r-(xa-xm)*(xa-xm);
            if(sq<0) {err_str=MSG.wzk_err;}
            sq=(float) Math.sqrt(sq);
            x_k1=xa;
            y_k1=sq+ym;
            x_k2=x_k1;
            y_k2=-sq+ym;
        }
        else
        {
            k =(ye-ya)/(xe-xa);
            xaa=xa-xm;
            yaa=ya-ym;
            // In coordinates centred on the circle, the line is y = kx + m. Substituting into x² +
            // y² = r² gives (1+k²)x² + 2kmx + m² − r² = 0, which is solved below and shifted back.
            m=yaa-k*xaa;
            a=1+k*k;
            b=2*k*m;
            c=m*m-r*r;
            sq=(float) (b*b-4.0*a*c);
            // A negative discriminant means the line misses the circle, and err_str is set.
            if(sq<0)
            {
                err_str=MSG.wzk_err;
            }
            sq=(float) Math.sqrt(sq);
            x_k1=(float)((-b+sq)/a*0.5);
            x_k2=(float)((-b-sq)/a*0.5);
            y_k1=k*x_k1+m+ym;
            y_k2=k*x_k2+m+ym;
            x_k1=x_k1+xm;
            x_k2=x_k2+xm;
        }

        // Orders the two roots by distance to (xe,ye), so callers choose the reference end by
        // argument order.
        if(Math.sqrt((x_k1-xe)*(x_k1-xe)+(y_k1-ye)*(y_k1-ye))<=
                Math.sqrt((x_k2-xe)*(x_k2-xe)+(y_k2-ye)*(y_k2-ye)) )
        {
            cutPoints[0] = x_k1;
            cutPoints[1] = y_k1;
            cutPoints[2] = x_k2;
            cutPoints[3] = y_k2;
        }
        else
        {
            cutPoints[0] = x_k2;
            cutPoints[1] = y_k2;
            cutPoints[2] = x_k1;
            cutPoints[3] = y_k1;
        }
    return err_str;
    }
    /**
     * Intersects the circle of radius1 around centre 1 with the circle of radius2 around centre 2.
     * Working relative to centre 1, it solves a quadratic in one coordinate and tries both signs
     * for the other. A candidate is kept only if it lies within 0.05 of circle 2.
     */
    String get_k_k_cutpoint(float radius1,float radius2,
                            float centerX1,float centerY1,
                            float centerX2,float centerY2,
                            float xe, float ye,float[] cutPoints)
    {
        float by,bx,a1,a,b1,c1,dd;
        double p;
        float x_k_1,x_k_2,y_k1_t,y_k1_d,y_k2_t,y_k2_d;
        float y_k_1,y_k_2,x_k1_r,x_k2_r,x_k1_l,x_k2_l;
        by=centerY2-centerY1;
        bx=centerX2-centerX1;
        // Subtracting the circle equations gives the linear relation 2·bx·x + 2·by·y = −a1 between
        // the intersection coordinates.
        a1=radius2*radius2-radius1*radius1-bx*bx-by*by;
        // Centres closer than 0.01 on both axes count as concentric and produce an error with
        // cutPoints untouched.
        if(Math.abs(by)>=0.01|| Math.abs(bx)>=0.01)
        {//超过误差范围
            if(Math.abs(by)>=0.01)
            {
                // Substitutes y = −(a1 + 2·bx·x)/(2·by) into x² + y² = r1². Example: centres (0,0)
                // and (0,8), radii 5 and 5 give a1 = −64, a = 1, b1 = 0, c1 = −9 and x = ±3.
                a=1+bx*bx/by/by;
                b1=a1*bx/by/by;
                c1=a1*a1/4/by/by-radius1*radius1;
                dd=b1*b1-4*a*c1;
                if(dd<0){err_str=MSG.wzk_err;}
                x_k_1=(float)(((-b1+Math.sqrt(dd))/2/a));    //交点x值1
                x_k_2=(float)(((-b1-Math.sqrt(dd))/2/a));    //交点x值2
                y_k1_t=(float)(centerY1+Math.sqrt(radius1*radius1-x_k_1*x_k_1));//（偏上）求对应的y值1
                y_k2_t=(float)(centerY1+Math.sqrt(radius1*radius1-x_k_2*x_k_2));
                y_k1_d=(float)(centerY1-Math.sqrt(radius1*radius1-x_k_1*x_k_1));//（偏下）求对应的y值2
                y_k2_d=(float)(centerY1-Math.sqrt(radius1*radius1-x_k_2*x_k_2));
                x_k_1=x_k_1+centerX1;
                x_k_2=x_k_2+centerX1;
                // Each x root has an upper and a lower y. Whichever lies on circle 2 is stored:
                // root 1 in slots 0–1 and root 2 in slots 2–3. In the example this gives (3,4) and
                // (−3,4).
                p=Math.sqrt((x_k_1-centerX2)*(x_k_1-centerX2)+(y_k1_t-centerY2)*(y_k1_t-centerY2));
                if(Math.abs(p-radius2)<=0.05)
                {
                    cutPoints[0]=x_k_1;
                    cutPoints[1]=y_k1_t;
                }
                p=Math.sqrt((x_k_1-centerX2)*(x_k_1-centerX2)+(y_k1_d-centerY2)*(y_k1_d-centerY2));
                if(Math.abs(p-radius2)<=0.05)
                {
                    cutPoints[0]=x_k_1;
                    cutPoints[1]=y_k1_d;
                }
                p=Math.sqrt((x_k_2-centerX2)*(x_k_2-centerX2)+(y_k2_t-centerY2)*(y_k2_t-centerY2));
                if(Math.abs(p-radius2)<=0.05)
                {
                    cutPoints[2]=x_k_2;
                    cutPoints[3]=y_k2_t;
                }
                p=Math.sqrt((x_k_2-centerX2)*(x_k_2-centerX2)+(y_k2_d-centerY2)*(y_k2_d-centerY2));
                if(Math.abs(p-radius2)<=0.05)
                {
                    cutPoints[2]=x_k_2;
                    cutPoints[3]=y_k2_d;
                }
            }
            else
            {
                // Centres level in y: the roles of x and y swap, and the quadratic is solved for
                // y.
                if(Math.abs(bx)>=0.01)
                {
                    a=1+by*by/bx/bx;
                    b1=a1*by/bx/bx;
                    c1=a1*a1/4/bx/bx-radius1*radius1;
                    dd=b1*b1-4*a*c1;
                    if(dd<0){err_str=MSG.wzk_err;}
                    y_k_1=(float)((-b1+Math.sqrt(dd))/2/a);//交点y值1
                    y_k_2=(float)((-b1-Math.sqrt(dd))/2/a);//交点y值2
                    x_k1_r=(float)(centerX1+Math.sqrt(radius1*radius1-y_k_1*y_k_1));//求对应的x值
                    x_k2_r=(float)(centerX1+Math.sqrt(radius1*radius1-y_k_2*y_k_2));
                    x_k1_l=(float)(centerX1-Math.sqrt(radius1*radius1-y_k_1*y_k_1));
                    x_k2_l=(float)(centerX1-Math.sqrt(radius1*radius1-y_k_2*y_k_2));
                    y_k_1=y_k_1+centerY1;
                    y_k_2=y_k_2+centerY1;
                    p=Math.sqrt((y_k_1-centerY2)*(y_k_1-centerY2)+(x_k1_r-centerX2)*(x_k1_r-centerX2));
                    if(Math.abs(p-radius2)<=0.05)
                    {
                        cutPoints[0]=x_k1_r;
                        cutPoints[1]=y_k_1;
                    }
                    p=Math.sqrt((y_k_1-centerY2)*(y_k_1-centerY2)+(x_k1_l-centerX2)*(x_k1_l-centerX2));
                    if(Math.abs(p-radius2)<=0.05)
                    {
                        cutPoints[0]=x_k1_l;
                        cutPoints[1]=y_k_1;
                    }
                    p=Math.sqrt((y_k_2-centerY2)*(y_k_2-centerY2)+(x_k2_r-centerX2)*(x_k2_r-centerX2));
                    if(Math.abs(p-radius2)<=0.05)
                    {
                        cutPoints[2]=x_k2_r;
                        cutPoints[3]=y_k_2;
                    }
                    p=Math.sqrt((y_k_2-centerY2)*(y_k_2-centerY2)+(x_k2_l-centerX2)*(x_k2_l-centerX2));
                    if(Math.abs(p-radius2)<=0.05)
                    {
                        cutPoints[2]=x_k2_l;
                        cutPoints[3]=y_k_2;
                    }
                }
            }
        }
        else
        {
            err_str=MSG.wzk_err;
        }
        return err_str;
    }
    /**
     * Stores the output block's type, mode and end point as the previous block. The next wz call
     * reads that end as its start and reads the mode for the entry check.
     */
    void  copy_vor_bahn_satz()
    {
        vor_bahn_satz.g0123 =  wk_satz[0].g0123;
        vor_bahn_satz.g4012 = wk_satz[0].g4012;
        vor_bahn_satz.pos_end[0] = wk_satz[0].pos_end[0];
        vor_bahn_satz.pos_end[1] = wk_satz[0].pos_end[1];
    }
}
