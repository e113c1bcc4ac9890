package com.example.pad_robot_2u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity act;

	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		return act;
	}

	/** Lets the Timer run nc_run for a while, then lets the Handler update the views. */
	void ticks(int ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void menu(int id) {
		act.onOptionsItemSelected(new RoboMenuItem(id));
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() {
		if (act != null) act.mTimer.cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsStatusAndRunsProgram1() throws Exception {
		start();
		ticks(200);
		assertTrue(text(R.id.textView_op_info).contains(MSG.prog + "1"));
		String pos = text(R.id.textView_pos);
		assertTrue(pos.contains("F%100"));
		menu(R.id.menu_start);
		ticks(1500);
		String ed = ((EditText) act.findViewById(R.id.editText_ncprog)).getText().toString();
		assertTrue(ed, ed.contains(act.load_nc_prog.nc_prog.block[0]));
		assertNotEquals(pos, text(R.id.textView_pos));
	}

	@Test
	public void settingsFileIsLoadedAtStartAndG54OnStart() throws Exception {
		Files.copy(new File("settings/pad-robot-k.xls").toPath(),
				new File(Environment.getExternalStorageDirectory(), CONST.xls_file_name).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		start();
		assertEquals(160f, PAR.tool_len_lz[1], 0);
		assertEquals(50f, PAR.tool_len_lx[1], 0);
		assertEquals(3, PAR.wp_shape[5]);
		assertEquals(3, act.task.nc_prog[1]);
		assertEquals(2, act.task.workpiece[1]);
		menu(R.id.menu_start);
		assertEquals(50f, PAR.g54_offset[1], 0);
		assertEquals(-700f, PAR.g55_offset[2], 0);
	}

	@Test
	public void withoutSettingsFileDefaultsStay() throws Exception {
		new File(Environment.getExternalStorageDirectory(), CONST.xls_file_name).delete();
		start();
		ticks(100);
		assertEquals(140f, PAR.tool_len_lz[1], 0);
		assertEquals(0f, PAR.tool_len_lx[1], 0);
		assertEquals(1, act.task.nc_prog[1]);
		assertEquals(0, act.task.workpiece[1]);
		menu(R.id.menu_start);
		assertEquals(0f, PAR.g54_offset[1], 0);
		assertTrue(text(R.id.textView_op_info).contains(MSG.prog + "1"));
	}

	/** Touches the centre of 3x3 cell (row, col) of the GL view and lets one tick apply it. */
	void touch(int row, int col) throws InterruptedException {
		float x = (col + 0.5f) * 1024 / 3, y = (row + 0.5f) * 720 / 3;
		long t = SystemClock.uptimeMillis();
		act.mGLView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ticks(120);
	}

	@Test
	public void touchAreasShiftRotateZoomAndResetTheView() throws Exception {
		start();
		new viewRenderer().onSurfaceChanged(new GL10StandIn().gl, 1024, 720);
		float step = GL_CONST.MM_TO_GL_UNIT * 10;
		touch(0, 0);
		assertEquals(-1f, ROB_PAR.part0_rot[1], 0);
		touch(0, 2);
		touch(0, 2);
		assertEquals(1f, ROB_PAR.part0_rot[1], 0);
		touch(0, 1);
		assertEquals(step, ROB_PAR.part0_shift[1], 1e-6);
		touch(2, 1);
		touch(2, 1);
		assertEquals(-step, ROB_PAR.part0_shift[1], 1e-6);
		touch(1, 0);
		assertEquals(-step, ROB_PAR.part0_shift[0], 1e-6);
		touch(1, 2);
		touch(1, 2);
		assertEquals(step, ROB_PAR.part0_shift[0], 1e-6);
		touch(2, 0);
		assertEquals(ROB_PAR.view_scale_ref - 0.02f, ROB_PAR.view_scale, 1e-6);
		touch(2, 2);
		touch(2, 2);
		assertEquals(ROB_PAR.view_scale_ref + 0.02f, ROB_PAR.view_scale, 1e-6);
		assertEquals(-1, GLOBAL.touch_area);
		touch(1, 1);
		assertEquals(0f, ROB_PAR.part0_shift[0], 0);
		assertEquals(0f, ROB_PAR.part0_shift[1], 0);
		assertEquals(0f, ROB_PAR.part0_rot[1], 0);
		assertEquals(ROB_PAR.view_scale_ref, ROB_PAR.view_scale, 0);
	}

	List<Float> rotations(GL10StandIn s) {
		List<Float> r = new ArrayList<>();
		for (int k = 0; k < s.names.size(); k++)
			if (s.names.get(k).equals("glRotatef")) r.add((Float) s.args.get(k)[0]);
		return r;
	}

	@Test
	public void rendererDrawsArmsToolAndWorkpieceFollowingTheJoints() throws Exception {
		start();
		viewRenderer renderer = new viewRenderer();
		GL10StandIn s = new GL10StandIn();
		renderer.onSurfaceCreated(s.gl, null);
		renderer.onSurfaceChanged(s.gl, 1024, 720);
		renderer.onDrawFrame(s.gl);
		// at least 2 bases, 2 x 6 links, 2 tools and the workpiece
		assertTrue(s.count("glDrawArrays") >= 17);
		assertTrue(rotations(s).contains(ROB_MOVE.alf[0] + 180));
		List<Float> before = rotations(s);

		menu(R.id.menu_start);
		ticks(1500);
		act.mTimer.cancel();
		GL10StandIn s2 = new GL10StandIn();
		renderer.onDrawFrame(s2.gl);
		assertTrue(rotations(s2).contains(ROB_MOVE.alf[0] + 180));
		assertTrue(rotations(s2).contains(ROB_MOVE2.alf[0]));
		assertNotEquals(before, rotations(s2));
	}
}
