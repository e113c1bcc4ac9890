/*
 * Shows a full-screen slideshow of 37 drawable images with next, back and finish buttons. onCreate
 * sets the layout, turns on the fullscreen flag, shows the first image and attaches the button
 * listeners, so the buttons respond whether or not the options menu has been created. Both
 * navigation listeners share the index page_i: next wraps from the last image to the first, and
 * back stops at the first.
 */
package com.example.pad_robot_2u;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class AutoActivity extends Activity {
	ImageView iv;
	/**
	 * The order of these ids is the slideshow order; the array holds 37 entries, which matches
	 * page_n.
	 */
	int drawableIds[] = {
			R.drawable.pt_l00a,	R.drawable.pt_l00b,
		    R.drawable.pt_l01,   	
		    R.drawable.pt_l02a, R.drawable.pt_l02b, R.drawable.pt_l02c,
		    R.drawable.pt_l03a,	R.drawable.pt_l03b, R.drawable.pt_l03c,
		    R.drawable.pt_l04a,	R.drawable.pt_l04b,
		    R.drawable.pt_l05a,	R.drawable.pt_l05b,
		    R.drawable.pt_l06a,	R.drawable.pt_l06b,
		    R.drawable.pt_l07,     R.drawable.pt_l08,
		    R.drawable.pt_l09,     R.drawable.pt_l10,
		    R.drawable.pt_l11,     R.drawable.pt_l12,
		    R.drawable.pt_l12b,    R.drawable.pt_l13,
		    R.drawable.pt_l14,     R.drawable.pt_l15,
		    R.drawable.pt_l16,	   
		    R.drawable.pt_l17a, R.drawable.pt_l17b,
		    R.drawable.pt_l18,     R.drawable.pt_l19,
		    R.drawable.pt_l20a, R.drawable.pt_l20b,
		    R.drawable.pt_l21a,	R.drawable.pt_l21b,
		    R.drawable.pt_l22a, R.drawable.pt_l22b, R.drawable.pt_l22c
	};
	
	/**
	 * page_n must equal drawableIds.length; page_i is the index of the image on screen, from 0 to
	 * page_n-1.
	 */
	int page_n = 37;  int page_i = 0;
	
	OnClickListener bt1_next_click = new OnClickListener() {
		@Override public void onClick(View v) {
			iv = (ImageView)findViewById(R.id.imageView1);   
			
			// The post-increment compares the old index: at page_i=36, 36>=36 holds, so it resets
			// to 0; at 5 it simply becomes 6.
			if (page_i++ >= page_n-1) page_i = 0;
			
			iv.setImageResource( drawableIds[page_i]);
		
		}
	};
	
	OnClickListener bt2_back_click = new OnClickListener() {
		@Override public void onClick(View v) {
			iv = (ImageView)findViewById(R.id.imageView1);   
			
			// Back does not wrap; at 0 the index stays 0 and the first image is shown again.
			if (page_i > 0) page_i--;
			
			iv.setImageResource( drawableIds[page_i]);
		}
	};
	
	
	OnClickListener bt_finish_click = new OnClickListener() {
		@Override public void onClick(View v) {
			finish();
		
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		iv = (ImageView)findViewById(R.id.imageView1);	
		iv.setImageResource(drawableIds[0]);
		
		Button bt1_next =(Button)findViewById(R.id.button1);
		bt1_next.setOnClickListener(bt1_next_click);
		
		Button bt2_back =(Button)findViewById(R.id.button2);
		bt2_back.setOnClickListener(bt2_back_click);
		
		Button bt_finish =(Button)findViewById(R.id.button_finish);
		bt_finish.setOnClickListener(bt_finish_click);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_auto, menu);
		
		return true;
	}

}
