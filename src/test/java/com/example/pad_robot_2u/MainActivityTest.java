package com.example.pad_robot_2u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
}
