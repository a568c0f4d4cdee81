/*
 * Keeps the show or hide flags in visibility.db through SingleRowDb; COLUMNS is public because
 * SettingsActivity pairs it with its check boxes by index.
 */
package com.dormetro.MoneyCounter;

import android.content.Context;

/**
 * The twenty visibility flags of the main screen's rows, in row 1. "1" shows a row; every row
 * shows at first.
 */
public class VisibilityDb extends SingleRowDb {
	/** Coins from 0.01 up, then notes from 1 up: the order of updateRow's flags. */
	public static final String[] COLUMNS = {"cone", "ctwo", "cfive", "cten", "ctwenty", "ctwentyfive", "cfifty",
			"noneone", "ntwo", "nfive", "nten", "ntwenty", "nfifty", "nhundred", "ntwohundred", "nfivehundred",
			"nthousand", "ntwothousand", "nfivethousand", "ntenthousand"};

	public VisibilityDb(Context context) {
		super(context, "visibility", COLUMNS, "1");
	}
}
