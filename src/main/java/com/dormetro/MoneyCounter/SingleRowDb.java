/*
 * Each subclass gets its own file, named after its table, and its one row is inserted when the
 * schema is made. open must run before fetchRow or updateRow, because both use the db that open
 * sets.
 */
package com.dormetro.MoneyCounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One SQLite table of text columns whose row 1 holds all the state of one kind. Row 1 is written
 * when the database is created, with every column at the initial value.
 */
abstract class SingleRowDb extends SQLiteOpenHelper {
	private final String table;
	private final String[] columns;
	private final String initialValue;
	private SQLiteDatabase db;

	SingleRowDb(Context context, String table, String[] columns, String initialValue) {
		// The file name is the table name plus .db, e.g. amount.db; with version 1 and an empty
		// onUpgrade, onCreate runs once per file.
		super(context, table + ".db", null, 1);
		this.table = table;
		this.columns = columns;
		this.initialValue = initialValue;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds, e.g., CREATE TABLE visibility (_id INTEGER PRIMARY KEY, cone TEXT NOT NULL, ...)
		// with the columns in order.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY");
		ContentValues row = new ContentValues();
		row.put("_id", 1);
		for (String column : columns) {
			sql.append(", ").append(column).append(" TEXT NOT NULL");
			// A null initialValue would break the NOT NULL rule, and row 1 would not be written.
			row.put(column, initialValue);
		}
		db.execSQL(sql.append(")").toString());
		db.insert(table, null, row);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	/** The row's columns, with the cursor already on the row. */
	public Cursor fetchRow(long rowId) {
		// Only the subclass's columns are requested, so cursor column i is columns[i] and _id is
		// absent.
		Cursor cursor = db.query(table, columns, "_id = ?", new String[] {String.valueOf(rowId)}, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/** Writes the values to the columns, in the columns' order. */
	public void updateRow(long rowId, String... values) {
		ContentValues row = new ContentValues();
		// values needs at least columns.length entries in column order; any extra entries are
		// ignored.
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		db.update(table, row, "_id = ?", new String[] {String.valueOf(rowId)});
	}
}
