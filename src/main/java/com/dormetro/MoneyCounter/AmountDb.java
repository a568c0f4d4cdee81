/*
 * Stores the main screen's counts in amount.db, in a table named amount; SingleRowDb creates that
 * table from COLUMNS and does every read and write.
 */
package com.dormetro.MoneyCounter;

import android.content.Context;

/**
 * The twenty typed counts of the main screen, as text, in row 1. Every count is empty at first.
 */
public class AmountDb extends SingleRowDb {
	/** Coins from 0.01 up, then notes from 1 up: the order of updateRow's counts. */
	private static final String[] COLUMNS = {"mcone", "mctwo", "mcfive", "mcten", "mctwenty", "mctwentyfive",
			"mcfifty", "mnoneone", "mntwo", "mnfive", "mnten", "mntwenty", "mnfifty", "mnhundred", "mntwohundred",
			"mnfivehundred", "mnthousand", "mntwothousand", "mnfivethousand", "mntenthousand"};

	public AmountDb(Context context) {
		// Version 1 and an empty onUpgrade mean a changed COLUMNS list never reaches a file that
		// already exists.
		super(context, "amount", COLUMNS, "");
	}
}
