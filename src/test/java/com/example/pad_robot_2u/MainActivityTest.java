package com.example.pad_robot_2u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
}
