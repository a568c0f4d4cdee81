/*
 * Shows a screen built only from the about layout; it reads no intent extras and keeps no state.
 */
package com.dormetro.MoneyCounter;

import android.os.Bundle;

/**
 * Shows the app's name and what it does.
 */
public class AboutActivity extends android.support.v7.app.c {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
