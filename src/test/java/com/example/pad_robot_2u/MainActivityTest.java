/*
 * Drives MainActivity under Robolectric through its options menu, touch cells and view taps, then
 * checks the text views and the shared statics in ROB_MOVE, ROB_MOVE2, PAR, ROB_PAR and GLOBAL.
 * start builds a fully set-up activity whose Timer runs nc_run on its own thread. ticks sleeps so
 * that thread can work, then idles the main looper so posted view updates land. runToEnd instead
 * cancels the Timer and calls nc_run directly until both the decoder and the interpolator reach
 * FINISH, which makes the tick counts repeatable. tearDown cancels the Timer after each test.
 */
package com.example.pad_robot_2u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so a test can drive the later lifecycle steps (pause, stop, destroy).
	 */
	ActivityController<MainActivity> controller;
	MainActivity act;

	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		return act;
	}

	/** Lets the Timer run nc_run for a while, then lets the Handler update the views. */
	void ticks(int ms) throws InterruptedException {
		// Without the idle, whatever the Timer thread posted would wait in the looper and the text
		// views would not change.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void menu(int id) {
		// Calls the handler directly with a bare item of that id, so no options menu has to be
		// inflated.
		act.onOptionsItemSelected(new RoboMenuItem(id));
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() {
		// act is null when a test never called start; the idle then drains anything the cancelled
		// Timer already posted.
		if (act != null) act.mTimer.cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsStatusAndRunsProgram1() throws Exception {
		start();
		ticks(200);
		// At startup program 1 is selected and the feed override reads 100%.
		assertTrue(text(R.id.textView_op_info).contains(MSG.prog + "1"));
		String pos = text(R.id.textView_pos);
		assertTrue(pos.contains("F%100"));
		menu(R.id.menu_start);
		ticks(1500);
		// The editor shows the file name and then block 0, which shows the start loaded p1.txt.
		assertTrue(editor(), editor().contains("p1.txt\n" + act.load_nc_prog.nc_prog.block[0]));
		assertNotEquals(pos, text(R.id.textView_pos));
		// After destroy the Timer must be gone: timer_cnt, sampled here, must be unchanged 300 ms
		// later.
		controller.pause().stop().destroy();
		int ticked = act.timer_cnt;
		Thread.sleep(300);
		assertEquals(ticked, act.timer_cnt);
	}

	@Test
	public void settingsFileIsLoadedAtStartAndG54OnStart() throws Exception {
		// Places the sample workbook from the project's settings folder in external storage, under
		// the name the activity reads at start.
		Files.copy(new File("settings/pad-robot-k.xls").toPath(),
				new File(Environment.getExternalStorageDirectory(), CONST.xls_file_name).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		start();
		assertEquals(160f, PAR.tool_len_lz[1], 0);
		assertEquals(50f, PAR.tool_len_lx[1], 0);
		assertEquals(3, PAR.wp_shape[5]);
		assertEquals(3, act.task.nc_prog[1]);
		assertEquals(2, act.task.workpiece[1]);
		// The G54 and G55 offsets are checked only after start.
		menu(R.id.menu_start);
		assertEquals(50f, PAR.g54_offset[1], 0);
		assertEquals(-700f, PAR.g55_offset[2], 0);
	}

	@Test
	public void withoutSettingsFileDefaultsStay() throws Exception {
		// With no workbook the built-in defaults hold: tool length 140, lx 0, program 1, workpiece
		// 0 and a zero G54 offset even after start.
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
		// Cells of a 1024x720 view; for row 2, col 0, x = 0.5*1024/3 ≈ 170.7 and y = 2.5*720/3 =
		// 600.
		float x = (col + 0.5f) * 1024 / 3, y = (row + 0.5f) * 720 / 3;
		long t = SystemClock.uptimeMillis();
		act.mGLView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ticks(120);
	}

	@Test
	public void touchAreasShiftRotateZoomAndResetTheView() throws Exception {
		start();
		// Sizes the surface to 1024x720, the same size touch() divides into cells.
		new viewRenderer().onSurfaceChanged(new GL10StandIn().gl, 1024, 720);
		float step = GL_CONST.MM_TO_GL_UNIT * 10;
		touch(0, 0);
		// Top corners turn by one degree per touch, so after the earlier -1 two right-corner
		// touches are needed to reach +1.
		assertEquals(-1f, ROB_PAR.part0_rot[1], 0);
		touch(0, 2);
		touch(0, 2);
		assertEquals(1f, ROB_PAR.part0_rot[1], 0);
		touch(0, 1);
		// The top and bottom middle cells shift Y and the side middles shift X, by 10 mm in GL
		// units per touch.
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
		// The bottom corners change view_scale by 0.01 per touch in this sequence: one left touch
		// gives -0.02, and the following two right touches end at +0.02.
		assertEquals(ROB_PAR.view_scale_ref - 0.02f, ROB_PAR.view_scale, 1e-6);
		touch(2, 2);
		touch(2, 2);
		assertEquals(ROB_PAR.view_scale_ref + 0.02f, ROB_PAR.view_scale, 1e-6);
		// Once a touch has been applied, touch_area is back at -1.
		assertEquals(-1, GLOBAL.touch_area);
		// The centre cell resets shift, rotation and scale.
		touch(1, 1);
		assertEquals(0f, ROB_PAR.part0_shift[0], 0);
		assertEquals(0f, ROB_PAR.part0_shift[1], 0);
		assertEquals(0f, ROB_PAR.part0_rot[1], 0);
		assertEquals(ROB_PAR.view_scale_ref, ROB_PAR.view_scale, 0);
	}

	/**
	 * The first glRotatef argument is the angle, collected in call order.
	 */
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
		// Robot 1's first joint is drawn with a 180-degree offset.
		assertTrue(rotations(s).contains(ROB_MOVE.alf[0] + 180));
		List<Float> before = rotations(s);
		// The left bound of glOrthof is minus the aspect ratio, 1024/720 ≈ 1.422.
		assertEquals(-1024f / 720, (Float) s.args.get(s.names.indexOf("glOrthof"))[0], 1e-6);
		// each draw ends on the last vertex written, not in the zeros after it
		java.nio.FloatBuffer vertices = null;
		for (int k = 0; k < s.names.size(); k++) {
			if (s.names.get(k).equals("glVertexPointer")) vertices = (java.nio.FloatBuffer) s.args.get(k)[3];
			if (!s.names.get(k).equals("glDrawArrays")) continue;
			// args[2] is the vertex count; at three floats per vertex, a draw from vertex 0 ends
			// just before index count*3.
			int end = (Integer) s.args.get(k)[2] * 3;
			assertTrue(vertices.get(end - 1) != 0 || vertices.get(end - 2) != 0 || vertices.get(end - 3) != 0);
		}
		_surface ball = new _surface();
		// Every three values from index 0 form one normal, and each must be unit length.
		ball.ball_vertex(new float[3], 100, 1, 8, 4);
		for (int k = 0; k < ball.vtx_n; k += 3)
			assertEquals(1, Math.hypot(Math.hypot(ball.normal_val[k], ball.normal_val[k + 1]), ball.normal_val[k + 2]), 1e-5);

		menu(R.id.menu_start);
		ticks(1500);
		// Stops the ticks so the frame is drawn from joints that no longer change.
		act.mTimer.cancel();
		GL10StandIn s2 = new GL10StandIn();
		renderer.onDrawFrame(s2.gl);
		assertTrue(rotations(s2).contains(ROB_MOVE.alf[0] + 180));
		// Robot 2's first joint is drawn without the 180 offset.
		assertTrue(rotations(s2).contains(ROB_MOVE2.alf[0]));
		assertNotEquals(before, rotations(s2));
	}

	String editor() {
		return ((EditText) act.findViewById(R.id.editText_ncprog)).getText().toString();
	}

	@Test
	public void progPicksProgramAndLoadsOthersFromStorage() throws Exception {
		start();
		// Two presses move from program 1 to 3.
		menu(R.id.menu_prog);
		menu(R.id.menu_prog);
		ticks(100);
		assertTrue(text(R.id.textView_op_info).contains(MSG.prog + "3"));
		// Seven more reach program 10, whose file p10.txt is then written to external storage.
		for (int k = 0; k < 7; k++) menu(R.id.menu_prog);
		File p10 = new File(Environment.getExternalStorageDirectory(), "p10.txt");
		try (FileWriter w = new FileWriter(p10)) {
			w.write("/p10 from storage\nG51\nX700 Y0 Z-700 F5000\nm2\n");
		}
		menu(R.id.menu_start);
		ticks(100);
		// Program 10 is read from storage, shown under its file name.
		assertTrue(editor(), editor().contains("p10.txt\n/p10 from storage\nG51"));
		p10.delete();
		menu(R.id.menu_start);
		// With the file gone, start reports the missing file in the editor.
		assertTrue(editor().contains(MSG.no_nc_prog + ":p10.txt"));
		// One more press wraps from program 10 back to 1.
		menu(R.id.menu_prog);
		ticks(100);
		assertTrue(text(R.id.textView_op_info).contains(MSG.prog + "1"));
		// the failed start ends p10, whose blocks it cleared, instead of decoding them
		runToEnd();
	}

	@Test
	public void mdiRunsTypedProgramAndStopsAtBadBlock() throws Exception {
		start();
		EditText ed = (EditText) act.findViewById(R.id.editText_ncprog);
		ed.setText("old text");
		menu(R.id.menu_mdi);
		// MDI clears the editor before the typed program is entered.
		assertEquals("", editor());
		ticks(100);
		assertTrue(text(R.id.textView_op_info).contains("MDI"));
		ed.setText("G51\nX7.0.0");
		menu(R.id.menu_start);
		ticks(300);
		// X7.0.0 is a malformed word; decoding stops and the error plus the block text appear in
		// the editor.
		assertTrue(editor(), editor().contains(MSG.dec_code_err + "X7.0.0"));
		String pos = text(R.id.textView_pos);
		// A valid typed program then moves the arm and leaves no error.
		ed.setText("G51\nX700 Y100 Z-600 F5000");
		menu(R.id.menu_start);
		ticks(1500);
		assertNotEquals(pos, text(R.id.textView_pos));
		assertFalse(editor().contains(MSG.dec_code_err));
	}

	@Test
	public void mdiCyclesToolWordsFeedsAndJointOffsets() throws Exception {
		start();
		EditText ed = (EditText) act.findViewById(R.id.editText_ncprog);
		menu(R.id.menu_mdi);
		// a deep hole in small pecks, after T0, then a feed move after a rapid one
		ed.setText("G51\nT0\nX740 Y-100 Z-470 F5000\nG83 X740 Y-100 Z-530 R-480 Q0.5 F1000\nG80\n"
				+ "G0 X740 Y-100 Z-470\nX740 Y-50 Z-470");
		menu(R.id.menu_start);
		runToEnd();
		// act_block reaching the block count shows every block was decoded.
		assertEquals(act.load_nc_prog.nc_prog.number_of_block, act.decoder.dec_var.act_block);
		// The sixth motion block of the last G83 cycle ends 1 below its R plane of -480.
		assertEquals(-481f, act.decoder.dec_var.cycle_block.motion_block[5].pos_end[2], 1e-3);
		// The last move, a feed after G0, still carries the F1000 set in the G83 block.
		assertEquals(1000f, act.decoder.dec_var.motion_block.f, 0);
		// G54 offsets space positions, not joint angles
		ed.setText("G54\nG50 A10 F5000");
		menu(R.id.menu_start);
		runToEnd();
		// A10 under G50 puts joint A at exactly 10 degrees.
		assertEquals(10f, ROB_MOVE.alf[0], 1e-3);
	}

	@Test
	public void toolDirectionAnglesKeepQuadrantAndSign() throws Exception {
		start();
		_tool_trans_u tt = act.tool_trans;
		// For B = +60 and -60, the direction from axis_to_kopq must equal (cos θ cos φ, cos θ sin
		// φ), with φ = op[3] and θ = op[4] in degrees.
		for (float b : new float[] { 60, -60 }) {
			float[] ax = { 20, b, 10, 0, 30, 0, 0 };
			float[] op = tt.axis_to_op(ax);
			float[] k = tt.axis_to_kopq(ax);
			double phi = Math.toRadians(op[3]), thita = Math.toRadians(op[4]);
			assertEquals(k[0], Math.cos(thita) * Math.cos(phi), 1e-4);
			assertEquals(k[1], Math.cos(thita) * Math.sin(phi), 1e-4);
		}
		// on both sides of |kq| = 0.1 the turned vector is nearly the same
		float[][] n1 = new float[2][];
		float[] kq = { 0.1001f, 0.0999f };
		for (int j = 0; j < 2; j++) {
			// Since sin t = -kq, (cos t, 0, kq) is a unit direction and (-sin t, 0, -cos t) in
			// sp[3..5] is a unit vector perpendicular to it.
			double t = Math.asin(-kq[j]);
			float[] sp = { 0, 0, 0, (float) -Math.sin(t), 0, (float) -Math.cos(t), 0 };
			n1[j] = tt.kopq_beta_to_n1(sp, new float[] { (float) Math.cos(t), 0, kq[j], 0, 0, 0, 0 }, 30);
		}
		// Elements 3 to 5 of the two results must agree to 1e-3.
		for (int i = 3; i < 6; i++) assertEquals(n1[0][i], n1[1][i], 1e-3);
	}

	float[] joints() {
		// A clone, because the run keeps writing into the same alf array.
		return ROB_MOVE.alf.clone();
	}

	@Test
	public void holdContinueStopAndStep() throws Exception {
		start();
		menu(R.id.menu_start);
		ticks(600);
		menu(R.id.menu_hold);
		// Hold gets one second to settle; the joints must then stay still.
		ticks(1000);
		float[] held = joints();
		ticks(300);
		assertArrayEquals(held, joints(), 0);
		menu(R.id.menu_cont);
		ticks(600);
		assertFalse(java.util.Arrays.equals(held, joints()));
		// The first stop halts motion, and continue does not restart it.
		menu(R.id.menu_stop);
		ticks(100);
		float[] stopped = joints();
		menu(R.id.menu_cont);
		ticks(300);
		assertArrayEquals(stopped, joints(), 0);
		// A second stop zeroes every joint and the interpolator position.
		menu(R.id.menu_stop);
		ticks(100);
		assertArrayEquals(new float[CONST.MAX_AXIS], joints(), 0);
		assertEquals(0.0, act.intpl.act_pos[0], 0);
		// Step mode toggles: the first press shows MSG.step, the second removes it.
		menu(R.id.menu_step);
		ticks(100);
		assertTrue(text(R.id.textView_op_info).contains(MSG.step));
		menu(R.id.menu_step);
		ticks(100);
		assertFalse(text(R.id.textView_op_info).contains(MSG.step));
	}

	@Test
	public void feedOverrideStaysInItsRange() throws Exception {
		start();
		// fplus stops at 150% even after eight presses.
		for (int k = 0; k < 8; k++) menu(R.id.menu_fplus);
		ticks(100);
		assertTrue(text(R.id.textView_pos).contains("F%150"));
		for (int k = 0; k < 8; k++) menu(R.id.menu_f2plus);
		// f2plus can raise the override to 200, which the interpolator gets as the factor 2.0.
		assertEquals(200, act.override);
		assertEquals(2.0f, act.intpl.override, 1e-6);
		// The override floors at 0 for both fminus and f2minus.
		for (int k = 0; k < 25; k++) menu(R.id.menu_fminus);
		assertEquals(0, act.override);
		menu(R.id.menu_f2minus);
		assertEquals(0, act.override);
		// From 0, five f2plus presses give 50%, so f2plus steps by 10.
		for (int k = 0; k < 5; k++) menu(R.id.menu_f2plus);
		ticks(100);
		assertTrue(text(R.id.textView_pos).contains("F%50"));
		assertEquals(0.5f, act.intpl.override, 1e-6);
	}

	@Test
	public void toolWorkpieceAndTaskCycleAndFollowInRobMove() throws Exception {
		start();
		menu(R.id.menu_tool);
		menu(R.id.menu_wp);
		ticks(100);
		String info = text(R.id.textView_op_info);
		assertTrue(info.contains(MSG.tool + "2"));
		assertTrue(info.contains(MSG.workpiece + "2"));
		// Menus show tool and workpiece numbers from 1, while ROB_MOVE holds them from 0.
		assertEquals(1, ROB_MOVE.act_tool);
		assertEquals(1, ROB_MOVE.act_workpiece);
		// MAX_TOOL and MAX_WORKPIECE presses in all wrap both back to index 0.
		for (int k = 1; k < CONST.MAX_TOOL; k++) menu(R.id.menu_tool);
		for (int k = 1; k < CONST.MAX_WORKPIECE; k++) menu(R.id.menu_wp);
		assertEquals(0, ROB_MOVE.act_tool);
		assertEquals(0, ROB_MOVE.act_workpiece);
		// Six presses reach task 7, which selects program 7 and workpiece 4 (index 3).
		for (int k = 0; k < 6; k++) menu(R.id.menu_task);
		ticks(100);
		info = text(R.id.textView_op_info);
		assertTrue(info.contains(MSG.task + "7"));
		assertTrue(info.contains(MSG.prog + "7"));
		assertTrue(info.contains(MSG.workpiece + "4"));
		assertEquals(3, ROB_MOVE.act_workpiece);
		// MAX_TASK presses in all wrap the task to 0 and reset the workpiece to index 0.
		for (int k = 6; k < CONST.MAX_TASK; k++) menu(R.id.menu_task);
		assertEquals(0, act.task.number);
		assertEquals(0, ROB_MOVE.act_workpiece);
	}

	@Test
	public void coordCyclesJointsUvwAndOp() throws Exception {
		start();
		ticks(100);
		// The first display shows joints A to E; then come XYZ with UVW and H, then XYZ with O and
		// P, then the joints again.
		assertTrue(text(R.id.textView_pos).startsWith("A"));
		assertTrue(text(R.id.textView_pos).contains("E"));
		menu(R.id.menu_coord);
		ticks(100);
		String uvw = text(R.id.textView_pos);
		assertTrue(uvw, uvw.startsWith("X") && uvw.contains("U") && uvw.contains("W") && uvw.contains("H"));
		menu(R.id.menu_coord);
		ticks(100);
		String op = text(R.id.textView_pos);
		assertTrue(op, op.startsWith("X") && op.contains("O") && op.contains("P") && !op.contains("U"));
		menu(R.id.menu_coord);
		ticks(100);
		assertTrue(text(R.id.textView_pos).startsWith("A"));
	}

	@Test
	public void screenModifyAndNcViewByMenuAndTap() throws Exception {
		start();
		float[] scale = new float[4];
		menu(R.id.menu_screen_modify);
		scale[0] = ROB_PAR.screen_scale_y;
		act.findViewById(R.id.textView_op_info).performClick();
		scale[1] = ROB_PAR.screen_scale_y;
		menu(R.id.menu_screen_modify);
		scale[2] = ROB_PAR.screen_scale_y;
		act.findViewById(R.id.textView_op_info).performClick();
		scale[3] = ROB_PAR.screen_scale_y;
		// Menu and op_info taps move screen_scale_y through three distinct values and finally back
		// to the one the first menu press set.
		assertTrue(scale[1] > scale[2] && scale[2] > scale[0]);
		assertEquals(scale[0], scale[3], 0);
		EditText ed = (EditText) act.findViewById(R.id.editText_ncprog);
		// Tapping the position view opens the editor to full height; ncprog_view shrinks it, and
		// another tap reopens it.
		act.findViewById(R.id.textView_pos).performClick();
		int open = ed.getMaxHeight();
		menu(R.id.menu_ncprog_view);
		assertTrue(ed.getMaxHeight() < open);
		act.findViewById(R.id.textView_pos).performClick();
		assertEquals(open, ed.getMaxHeight());
	}

	@Test
	public void helpOpensSlideshow() throws Exception {
		start();
		menu(R.id.menu_help);
		// Help starts AutoActivity.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(AutoActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Runs the started program tick by tick on this thread until it ends; gives the ticks. */
	int runToEnd() {
		// nc_run then runs only on this thread; the 20000 cap keeps a program that never finishes
		// from hanging the test.
		act.mTimer.cancel();
		int k = 0;
		while (k++ < 20000 && !(act.decoder.working_state == ST.FINISH && act.intpl.working_state == ST.FINISH))
			act.nc_run();
		return k;
	}

	@Test
	public void halfFeedTakesLonger() throws Exception {
		start();
		menu(R.id.menu_start);
		int full = runToEnd();
		// Five fminus presses lower the override from 100, and the run must take more than 1.5
		// times as many ticks.
		for (int k = 0; k < 5; k++) menu(R.id.menu_fminus);
		menu(R.id.menu_start);
		int half = runToEnd();
		assertTrue(full + " " + half, half > full * 3 / 2);
	}

	@Test
	public void taskProgramWithSynchronisedArmsRunsToTheEnd() throws Exception {
		start();
		// Three presses select task 4, whose program runs to its last block.
		for (int k = 0; k < 3; k++) menu(R.id.menu_task);
		menu(R.id.menu_start);
		runToEnd();
		assertEquals(act.load_nc_prog.nc_prog.number_of_block, act.decoder.dec_var.act_block);
		// At the end the decoder's command is WORKING.
		assertEquals(CMD.WORKING, act.decoder.cmd);
	}
}
