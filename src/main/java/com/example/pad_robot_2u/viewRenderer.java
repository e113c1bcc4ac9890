/*
 * Draws two six-joint robot arms, each beside a table holding the active workpiece, with the
 * OpenGL ES 1.x fixed pipeline. GLSurfaceView calls onSurfaceCreated once to set up depth testing
 * and one light, then onSurfaceChanged to set an orthographic projection and write the screen size
 * into ROB_PAR, then onDrawFrame for each frame. onDrawFrame reads joint angles from ROB_MOVE and
 * ROB_MOVE2, the workpiece and tool choice from ROB_MOVE, and lengths and offsets from ROB_PAR and
 * PAR, all through class names. Each arm is a chain of translate and rotate calls on the modelview
 * matrix, so every link inherits the pose of the links before it, and push and pop return to the
 * table frame.
 */
package com.example.pad_robot_2u;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class viewRenderer implements GLSurfaceView.Renderer {

    /**
     * This base mesh object is drawn for both robots.
     */
    private _part_base part_base = new _part_base();
    private _part0 part0 = new _part0();
    private _part1 part1 = new _part1();
    private _part2 part2 = new _part2();
    private _part3 part3 = new _part3();
    private _part4 part4 = new _part4();
    private _part5 part5 = new _part5();
    private _tool0 tool0 = new _tool0();
    private _tool1 tool1 = new _tool1();
    private _tool2 tool2 = new _tool2();
    private _tool3 tool3 = new _tool3();

    /**
     * The second robot gets its own link and tool objects; only part_base and wp_tool2 are drawn
     * for both.
     */
    private _part0 part20 = new _part0();
    private _part1 part21 = new _part1();
    private _part2 part22 = new _part2();
    private _part3 part23 = new _part3();
    private _part4 part24 = new _part4();
    private _part5 part25 = new _part5();
    private _tool0 tool20 = new _tool0();
    private _tool1 tool21 = new _tool1();
    private _tool2 tool22 = new _tool2();
    private _tool3 tool23 = new _tool3();

    /**
     * Only the workpiece whose index matches PAR.wp_shape for the active workpiece is drawn.
     */
    private _workpiece0 workpiece0 = new _workpiece0();
    private _workpiece1 workpiece1 = new _workpiece1();
    private _workpiece2 workpiece2 = new _workpiece2();
    private _workpiece3 workpiece3 = new _workpiece3();

    /**
     * These are drawn on the gripper in tool cases 4 to 6, shifted along the tool axis.
     */
    private _wp_tool1 wp_tool1 = new _wp_tool1();
    private _wp_tool2 wp_tool2 = new _wp_tool2();
    private _wp_tool3 wp_tool3 = new _wp_tool3();

    @Override
    public void onDrawFrame(GL10 gl) {
        // The depth buffer must be cleared as well, because depth testing is on; otherwise last
        // frame's depths would hide this frame's geometry.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW); // выбрать матрицу модели
        // The matrix is reset every frame so transforms do not pile up across frames.
        gl.glLoadIdentity(); // сбросить
        // The eye is fixed at (10, 8, 10), with Y as up, and looks at the point held in
        // ROB_PAR.view_base.
        GLU.gluLookAt(gl, 10f, 8f, 10f,
                ROB_PAR.view_base[0], ROB_PAR.view_base[1], ROB_PAR.view_base[2],
                0f, 1f, 0f);
        // With an orthographic projection this scale alone sets the apparent size; Y is also
        // multiplied by screen_scale_y, so the scale is not uniform.
        gl.glScalef(ROB_PAR.view_scale,
                ROB_PAR.view_scale*ROB_PAR.screen_scale_y,
                ROB_PAR.view_scale); // масштаб изображения

// задаем параметры тумб
        gl.glRotatef(ROB_PAR.part0_rot[1]-5.0f, 0f, 1.0f, 0.0f); // !!!подстроено на поворот
        // Together with the rotation above, this places the whole scene, so it moves both tables
        // and both robots.
        gl.glTranslatef(ROB_PAR.part0_shift[0],ROB_PAR.part0_shift[1],ROB_PAR.part0_shift[2]); // смещаем
        // The 800 mm is converted with the same MM_TO_GL_UNIT factor used for every length here.
        gl.glTranslatef(800.0f* GL_CONST.MM_TO_GL_UNIT, 0f, 0f); // переносим на стол
        gl.glColor4f(0.78f, 0.38f, 0.08f, 1.0f); // цвет
        // The same index i places the workpiece on both tables.
        int i=ROB_MOVE.act_workpiece;
        int wp_type=PAR.wp_shape[ROB_MOVE.act_workpiece];
        // The push keeps the workpiece placement from shifting the robot base that follows.
        gl.glPushMatrix();
        // Axes are remapped: offset index 1 goes to GL X, index 2 to Y and index 0 to Z. For
        // example {100, 200, 50, ...} becomes a move of (200, 50, 100) mm.
        gl.glTranslatef(PAR.wp_offset[i][1]* GL_CONST.MM_TO_GL_UNIT,
                PAR.wp_offset[i][2]* GL_CONST.MM_TO_GL_UNIT,
                PAR.wp_offset[i][0]* GL_CONST.MM_TO_GL_UNIT); // переносим заготовку на стол
        // Index 5 turns about Y first, then index 4 turns about X in the already turned frame;
        // index 3 is not used here.
        gl.glRotatef(PAR.wp_offset[i][5], 0.0F, 1f, 0.0F);
        gl.glRotatef(PAR.wp_offset[i][4], 1f, 0.0F, 0.0F);
        // A shape value outside 0 to 3 draws no workpiece and raises no error.
        switch (wp_type) {
            case 0:
                workpiece0.draw(gl); // заготовка 0
                break;
            case 1:
                workpiece1.draw(gl); // заготовка 1
                break;
            case 2:
                workpiece2.draw(gl); // заготовка 2
                break;
            case 3:
                workpiece3.draw(gl); // заготовка 3
                break;
        }
        gl.glPopMatrix();

        // The colour takes effect under lighting because GL_COLOR_MATERIAL is enabled in
        // onSurfaceCreated.
        gl.glColor4f(0.7f, 0.7f, 0.7f, 1.0f); //первое главное тело робота серое

        // This saves the table frame; the second table and robot are placed from it after the
        // matching pop.
        gl.glPushMatrix(); // сохранить положение камеры
        part_base.draw(gl); // основание робота
        //-----------------------------звено А---------------------------------------------------
        gl.glTranslatef(0f,ROB_PAR.LB* GL_CONST.MM_TO_GL_UNIT,0f); // перенос начала (0,LB,0)
        // The first link's tilt is the fixed ROB_PAR.alf_b, not a joint angle from ROB_MOVE.
        gl.glRotatef(ROB_PAR.alf_b, 1.0F, 0.0F, 0.0F); // !!!задаем визуально поворот от 0
        part0.draw(gl); // А
        //-----------------------------звено 0---------------------------------------------------
        gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L0* GL_CONST.MM_TO_GL_UNIT); // перенос
        // Signs and offsets map controller angles onto the mesh pose. The second robot uses
        // different ones in its own chain, so the two chains are not interchangeable.
        gl.glRotatef(ROB_MOVE.alf[0]+180, 0.0F, 0.0F, 1f); // !!!задаем визуально поворот от 0
        gl.glRotatef(-ROB_MOVE.alf[1], 1f, 0.0F, 0.0F); // !!!задаем визуально поворот от 0
        part1.draw(gl); //0
        //-----------------------------звено 1---------------------------------------------------
        gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L1* GL_CONST.MM_TO_GL_UNIT); // перенос
        // With alf[2] = 0 the link is turned -90 degrees about X; the second robot's chain gives
        // +90 for the same angle.
        gl.glRotatef(-ROB_MOVE.alf[2]-90, 1f, 0.0F, 0.0F); // !!!задаем визуально поворот от 0
        part2.draw(gl); //1
        //-----------------------------звено 2---------------------------------------------------
        gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L2* GL_CONST.MM_TO_GL_UNIT); // перенос
        // This fixed half turn about Y flips the frame, so the next link's length is applied along
        // -X.
        gl.glRotatef(180f, 0f, 1f, 0.0F); // исходный поворот
        gl.glRotatef(ROB_MOVE.alf[3]+180, 1f, 0.0F, 0.0F); // !!!задаем визуально поворот от 0
        part3.draw(gl); //2
        //-----------------------------звено 3---------------------------------------------------
        gl.glTranslatef(-ROB_PAR.L3* GL_CONST.MM_TO_GL_UNIT, 0.0f, 0.0f); // перенос
        gl.glRotatef(ROB_MOVE.alf[4], 0.0F, 1f, 0.0F); // !!!задаем визуально поворот от 0
        part4.draw(gl); //3
        //-----------------------------звено 4---------------------------------------------------
        gl.glTranslatef(0.0f, ROB_PAR.L4* GL_CONST.MM_TO_GL_UNIT, 0.0f); // перенос
        gl.glRotatef(ROB_MOVE.alf[5], 0.0F, 0.0f, 1f); // !!!задаем визуально поворот от 0
        part5.draw(gl); //4
        //-----------------------------звено 5---------------------------------------------------
        gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L5* GL_CONST.MM_TO_GL_UNIT); // перенос
        // The flange frame is now at distance L5; each tool case draws the tool mesh in that
        // frame. Cases 1 to 6 first turn -90 degrees about X so the tool model lines up with the
        // flange Z axis.
        switch (ROB_MOVE.act_tool) {
            case 0:
                tool0.draw(gl); // инструмент 0
                break;
            case 1:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                tool1.draw(gl); // инструмент 1
                break;
            case 2:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                tool2.draw(gl); // инструмент 2
                break;
            case 3:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                gl.glRotatef(0f, 0f, 1f, 0f);
                tool3.draw(gl); // инструмент 3
                break;
            case 4:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                tool1.draw(gl);
                // This undoes the -90 turn, so the held piece is offset along the flange Z axis.
                gl.glRotatef(90f, 1f, 0f, 0f); // установить инструмент по Z0
                // tool_len_lz is indexed by the tool number, so it needs entries up to index 6.
                gl.glTranslatef(0.0f,
                        0,
                        PAR.tool_len_lz[ROB_MOVE.act_tool]* GL_CONST.MM_TO_GL_UNIT);
                // The yellow set here is not saved by the matrix stack; it stays current until the
                // next glColor4f call.
                gl.glColor4f(0.9f, 0.7f, 0.3f, 1f); // жёлтый
                wp_tool1.draw(gl);
                break;
            case 5:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                tool1.draw(gl);
                gl.glRotatef(90f, 1f, 0f, 0f); // установить инструмент по Z0
                gl.glTranslatef(0.0f,
                        0,
                        PAR.tool_len_lz[ROB_MOVE.act_tool]* GL_CONST.MM_TO_GL_UNIT);
                gl.glColor4f(0.9f, 0.7f, 0.3f, 1f); // жёлтый
                wp_tool2.draw(gl);
                break;
            case 6:
                gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                tool1.draw(gl);
                gl.glRotatef(90f, 1f, 0f, 0f); // установить инструмент по Z0
                gl.glTranslatef(0.0f,
                        0,
                        PAR.tool_len_lz[ROB_MOVE.act_tool]* GL_CONST.MM_TO_GL_UNIT);
                gl.glColor4f(0.9f, 0.7f, 0.3f, 1f); // жёлтый
                wp_tool3.draw(gl);
                break;
        }
        // This pop restores the table frame but not the colour, which is why the colour is set
        // again before the second workpiece.
        gl.glPopMatrix();

        //----------------------------------- визуализация заготовки на втором столе------------------
        gl.glColor4f(0.78f, 0.38f, 0.08f, 1.0f); // цвет
        // The second table sits shift_y mm along GL X from the first. No push is made before this
        // move, so it also carries the second robot.
        gl.glTranslatef(ROB_PAR.shift_y* GL_CONST.MM_TO_GL_UNIT, 0.0f, 0.0f); // переносим на стол
        gl.glPushMatrix();

        // The offsets and index are the same as on the first table, so the workpiece sits in the
        // same place relative to its own table.
        gl.glTranslatef(PAR.wp_offset[i][1]* GL_CONST.MM_TO_GL_UNIT,
                PAR.wp_offset[i][2]* GL_CONST.MM_TO_GL_UNIT,
                PAR.wp_offset[i][0]* GL_CONST.MM_TO_GL_UNIT); // переносим заготовку на стол
        gl.glRotatef(PAR.wp_offset[i][5], 0.0F, 1f, 0.0F);
        gl.glRotatef(PAR.wp_offset[i][4], 1f, 0.0F, 0.0F);

        switch (wp_type) {
            case 0:
                workpiece0.draw(gl); // заготовка 0
                break;
        }
        gl.glPopMatrix();

        gl.glColor4f(0.7f, 0.7f, 0.7f, 1.0f); //серое тело робота
            // The second arm repeats the chain of links with ROB_MOVE2 angles, starting from the
            // shifted table frame.
            gl.glPushMatrix(); // сохранить положение камеры
            part_base.draw(gl); // основание робота
            //-----------------------------звено А---------------------------------------------------
            gl.glTranslatef(0f,ROB_PAR.LB* GL_CONST.MM_TO_GL_UNIT,0f); // перенос начала (0,LB,0)
            gl.glRotatef(ROB_PAR.alf_b, 1.0F, 0.0F, 0.0F); // ???задаем визуально поворот от 0
            part20.draw(gl); // B
            //-----------------------------звено 0---------------------------------------------------
            gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L0* GL_CONST.MM_TO_GL_UNIT); // перенос
            gl.glRotatef(ROB_MOVE2.alf[0], 0.0F, 0.0F, 1f); // ???задаем визуально поворот от 0
            gl.glRotatef(ROB_MOVE2.alf[1], 1f, 0.0F, 0.0F); // ???задаем визуально поворот от 0
            part21.draw(gl); //B0
            //-----------------------------звено 1---------------------------------------------------
            gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L1* GL_CONST.MM_TO_GL_UNIT); // перенос
            // With alf[2] = 0 this gives +90 degrees, the opposite of the first arm's -90.
            gl.glRotatef(ROB_MOVE2.alf[2]+90, 1f, 0.0F, 0.0F); // ???задаем визуально поворот от 0
            part22.draw(gl); //B1
            //-----------------------------звено 2---------------------------------------------------
            gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L2* GL_CONST.MM_TO_GL_UNIT); // перенос
            gl.glRotatef(180f, 0f, 1f, 0.0F); //!!! исходный поворот — держать
            gl.glRotatef(-ROB_MOVE2.alf[3], 1f, 0.0F, 0.0F); // ???задаем визуально поворот от 0
            part23.draw(gl); //B2
            //-----------------------------звено 3---------------------------------------------------
            gl.glTranslatef(-ROB_PAR.L3* GL_CONST.MM_TO_GL_UNIT, 0.0f, 0.0f); // перенос
            gl.glRotatef(ROB_MOVE2.alf[4]+180, 0f, 1f, 0.0F); // !!! исходный поворот и ???задаем визуально поворот от 0
            part24.draw(gl); //B3
            //-----------------------------звено 4---------------------------------------------------
            gl.glTranslatef(0.0f, ROB_PAR.L4* GL_CONST.MM_TO_GL_UNIT, 0.0f); // перенос
            gl.glRotatef(ROB_MOVE2.alf[5], 0.0F, 0.0f, 1f); // ???задаем визуально поворот от 0
            part25.draw(gl); //B4
            //-----------------------------звено 5---------------------------------------------------
            gl.glTranslatef(0.0f, 0.0f, ROB_PAR.L5* GL_CONST.MM_TO_GL_UNIT); // перенос
            // The tool choice is read from ROB_MOVE.act_tool, the same value the first arm uses.
            switch (ROB_MOVE.act_tool) {
                case 0:
                    tool20.draw(gl); // инструмент 0
                    break;
                case 1:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    tool21.draw(gl); // инструмент 1
                    break;
                case 2:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    tool22.draw(gl); // инструмент 2
                    break;
                case 3:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    gl.glRotatef(0f, 0f, 1f, 0f);
                    tool23.draw(gl); // инструмент 3
                    break;
                case 4:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    tool21.draw(gl);
                    break;
                case 5:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    tool21.draw(gl);
                    gl.glRotatef(90f, 1f, 0f, 0f); // установить инструмент по Z0
                    // Unlike the first arm's case 5, the piece is also moved -wp_tool2_len mm
                    // along Y before it is drawn.
                    gl.glTranslatef(0.0f, -ROB_PAR.wp_tool2_len* GL_CONST.MM_TO_GL_UNIT,
                            PAR.tool_len_lz[ROB_MOVE.act_tool]* GL_CONST.MM_TO_GL_UNIT);
                    gl.glColor4f(0.9f, 0.7f, 0.3f, 1f); // жёлтый
                    wp_tool2.draw(gl);
                    break;
                case 6:
                    gl.glRotatef(-90f, 1f, 0f, 0f); // установить инструмент по Z0
                    tool21.draw(gl);
                    break;
            }
    // The next frame's glLoadIdentity discards the shift_y move that this pop leaves in place.
    gl.glPopMatrix();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The surface size is written into ROB_PAR before the projection is set.
        ROB_PAR.screen_width=width;
        ROB_PAR.screen_height=height;
        gl.glViewport(0, 0, width, height);
        float ratio = (float) width/height;
        // The projection matrix stays active when this method ends, which is why onDrawFrame
        // selects the modelview matrix every frame.
        gl.glMatrixMode(GL10.GL_PROJECTION); // задать матрицу OpenGL для проекции на экран
        gl.glLoadIdentity(); // сбросить
        // The projection is orthographic, so apparent size does not change with distance. Geometry
        // nearer than 10 or farther than 100 units from the eye along the view is clipped.
        gl.glOrthof(-ratio, ratio, -1, 1, 10, 100); // установить значения для проекции
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0.7f, 0.9f, 0.9f, 1.0f); // фоновый цвет
        // onSurfaceChanged replaces this 100 by 100 viewport with the real surface size.
        gl.glViewport(0, 0, 100, 100); // начальная область вывода
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glShadeModel(GL10.GL_SMOOTH); // градиентная заливка полигонов (gouraud shading по умолчанию)
        // This works together with the depth-buffer clear in onDrawFrame and with the GL_LEQUAL
        // test below.
        gl.glEnable(GL10.GL_DEPTH_TEST); // включить тест глубины до отрисовки!! (по умолчанию false)
        gl.glDepthFunc(GL10.GL_LEQUAL); // тип теста глубины

        gl.glEnable(GL10.GL_LIGHTING); // включить освещение
        gl.glEnable(GL10.GL_LIGHT0);// включить источник света
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[]{0.2f, 0.2f, 0.2f, 1.0f}, 0); // рассеяное окружающее
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 0); // диффузный
        // The fourth component is nonzero, so this is a positional light at (2, 3.33, 0) after
        // dividing by 0.3. The position is taken through the modelview matrix current at this call
        // and is not set again in onDrawFrame.
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[]{0.6f, 1.0f, 0.0f, 0.3f}, 0); // положение света
        // Without colour material, lighting would ignore the glColor4f calls and every part would
        // share the default material colour.
        gl.glEnable(GL10.GL_COLOR_MATERIAL);
    }
}
