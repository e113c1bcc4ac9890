/*
 * Checks under Robolectric that the slideshow's next button steps through its images and wraps
 * from the last back to the first. The back button does nothing on the first image, and the finish
 * button ends the activity. A second instance, built only through onCreate, shows the buttons
 * already work then.
 */
package com.example.pad_robot_2u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoActivityTest {

	@Test
	public void nextWrapsBackStopsAtFirstAndFinishEnds() {
		AutoActivity act = Robolectric.buildActivity(AutoActivity.class).setup().get();
		ImageView iv = act.findViewById(R.id.imageView1);
		assertEquals(R.drawable.pt_l00a, shadowOf(iv.getDrawable()).getCreatedFromResId());
		// On the first image, back keeps pt_l00a.
		act.findViewById(R.id.button2).performClick();
		assertEquals(R.drawable.pt_l00a, shadowOf(iv.getDrawable()).getCreatedFromResId());
		act.findViewById(R.id.button1).performClick();
		assertEquals(R.drawable.pt_l00b, shadowOf(iv.getDrawable()).getCreatedFromResId());
		// Thirty-five more clicks from the second image reach pt_l22c, and the next click returns
		// to pt_l00a, so the show holds 37 images.
		for (int k = 1; k < 36; k++) act.findViewById(R.id.button1).performClick();
		assertEquals(R.drawable.pt_l22c, shadowOf(iv.getDrawable()).getCreatedFromResId());
		act.findViewById(R.id.button1).performClick();
		assertEquals(R.drawable.pt_l00a, shadowOf(iv.getDrawable()).getCreatedFromResId());
		act.findViewById(R.id.button_finish).performClick();
		assertTrue(act.isFinishing());
		// the buttons work before any options menu is made
		act = Robolectric.buildActivity(AutoActivity.class).create().get();
		act.findViewById(R.id.button1).performClick();
		assertEquals(R.drawable.pt_l00b, shadowOf(((ImageView) act.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
	}
}
