/*
 * Reads row 1 into the check boxes on create, pairing CHECK_IDS with VisibilityDb.COLUMNS by
 * index, and keeps the database open until onDestroy so the Save listener can write through it.
 */
package com.dormetro.MoneyCounter;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * Chooses which denominations the main screen shows. Save writes all twenty flags to visibility
 * row 1 and returns RESULT_OK; Back leaves without writing.
 */
public class SettingsActivity extends android.support.v7.app.c {
	/** In the order of VisibilityDb.COLUMNS: coins from 0.01 up, then notes from 1 up. */
	private static final int[] CHECK_IDS = {R.id.conecheck, R.id.ctwocheck, R.id.cfivecheck, R.id.ctencheck,
			R.id.ctwentycheck, R.id.ctwentyfivecheck, R.id.cfiftycheck, R.id.nonecheck, R.id.ntwocheck,
			R.id.nfivecheck, R.id.ntencheck, R.id.ntwentycheck, R.id.nfiftycheck, R.id.nhundredcheck,
			R.id.ntwohundredcheck, R.id.nfivehundredcheck, R.id.nthousandcheck, R.id.ntwothousandcheck,
			R.id.nfivethousandcheck, R.id.ntenthousandcheck};

	private VisibilityDb visibilityDb;
	/**
	 * Filled in onCreate in CHECK_IDS order and read in that same order by Save.
	 */
	private final CheckBox[] checkBoxes = new CheckBox[CHECK_IDS.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		visibilityDb = new VisibilityDb(this);
		visibilityDb.open();
		// fetchRow leaves the cursor on row 1, which exists from the database's creation, so
		// getString needs no move first.
		Cursor flags = visibilityDb.fetchRow(1l);
		for (int i = 0; i < CHECK_IDS.length; i++) {
			checkBoxes[i] = findViewById(CHECK_IDS[i]);
			// Only the exact text "1" checks a box; any other stored text leaves it unchecked.
			checkBoxes[i].setChecked(flags.getString(flags.getColumnIndexOrThrow(VisibilityDb.COLUMNS[i])).equals("1"));
		}
		flags.close();

		findViewById(R.id.savesettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] values = new String[checkBoxes.length];
				for (int i = 0; i < checkBoxes.length; i++) {
					// Example: every box checked except the 0.25 coin gives values[5] = "0" and
					// "1" for the other nineteen.
					values[i] = checkBoxes[i].isChecked() ? "1" : "0";
				}
				visibilityDb.updateRow(1l, values);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		visibilityDb.close();
		super.onDestroy();
	}
}
