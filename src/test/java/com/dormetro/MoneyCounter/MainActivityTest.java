/*
 * Drives MainActivity, SettingsActivity and AboutActivity under Robolectric and checks sums,
 * totals, the clear dialog, shared and store intents, saved counts and hidden rows. Every activity
 * comes from start, which records its controller so that destroyActivities can end whatever a test
 * left running. The checks expect the sums to update as soon as setText returns. Menu clicks are
 * read back as the next started intent rather than a real launch, and activity results are
 * delivered by hand.
 */
package com.dormetro.MoneyCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Controllers in start order; countsAreKeptForTheNextStart destroys index 0 itself.
	 */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume to visible before it is
		// returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	private MainActivity main() {
		return start(MainActivity.class, null);
	}

	/** Robolectric's startManagingCursor closes nothing, so the managed cursors are closed here. */
	@After
	public void destroyActivities() {
		for (ActivityController<? extends Activity> controller : started) {
			// Skips activities a test already destroyed by hand; finished ones, such as a saved
			// SettingsActivity, are still destroyed here, which closes their database.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
			for (Cursor cursor : shadowOf(controller.get()).getManagedCursors()) {
				cursor.close();
			}
		}
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null if the item started nothing; each call takes one intent off Robolectric's queue
	 * of started activities.
	 */
	private static Intent menu(Activity activity, int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void countingGivesEachRowsSumAndTheTotal() {
		MainActivity activity = main();
		type(activity, R.id.coinone, "37");
		type(activity, R.id.notehundred, "3");
		// A fractional count is accepted: 2.5 x 0.50 = 1.25.
		type(activity, R.id.coinfifty, "2.5");
		assertEquals("0.37", text(activity, R.id.ocoinone));
		assertEquals("300.00", text(activity, R.id.onotehundred));
		assertEquals("1.25", text(activity, R.id.ocoinfifty));
		// 0.37 + 300.00 + 1.25 = 301.62.
		assertEquals("301.62", text(activity, R.id.moutput));

		// An empty count is read as zero, so the total drops by 300.
		type(activity, R.id.notehundred, "");
		assertEquals("0.00", text(activity, R.id.onotehundred));
		assertEquals("1.62", text(activity, R.id.moutput));

		// A lone dot is also read as zero instead of failing.
		type(activity, R.id.notehundred, ".");
		assertEquals("0.00", text(activity, R.id.onotehundred));
		assertEquals("1.62", text(activity, R.id.moutput));
	}

	@Test
	public void largeCountsAndSumsShrinkTheirFields() {
		MainActivity activity = main();
		EditText count = activity.findViewById(R.id.notetwothousand);
		EditText sum = activity.findViewById(R.id.onotetwothousand);
		count.setText("600000");
		// The sum, 600000 x 2000 = 1,200,000,000.00, shrinks to 15, and the six-digit count
		// shrinks to 18.
		assertEquals(18f, count.getTextSize(), 0.01f);
		assertEquals(15f, sum.getTextSize(), 0.01f);
		assertEquals("1,200,000,000.00", sum.getText().toString());
		// A seven-digit count shrinks further, to 15.
		count.setText("1000000");
		assertEquals(15f, count.getTextSize(), 0.01f);
	}

	@Test
	public void clearAsksThenZeroesAndSavesEveryCount() {
		MainActivity activity = main();
		type(activity, R.id.coinone, "37");
		type(activity, R.id.notefive, "4");

		activity.findViewById(R.id.clearmoney).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.clearmsg_name), shadowOf(dialog).getMessage().toString());
		// Cancel keeps the counts: 37 x 0.01 + 4 x 5 = 20.37.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's button work is posted to the main looper, so the looper is run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("37", text(activity, R.id.coinone));
		assertEquals("20.37", text(activity, R.id.moutput));

		activity.findViewById(R.id.clearmoney).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing writes "0" into each field, while a field never typed in starts empty.
		assertEquals("0", text(activity, R.id.coinone));
		assertEquals("0", text(activity, R.id.notefive));
		assertEquals("0.00", text(activity, R.id.moutput));

		// A second helper on the same file reads what the clear saved; fetchRow returns only the
		// twenty count columns, so every column must be "0".
		AmountDb amountDb = new AmountDb(activity);
		amountDb.open();
		Cursor saved = amountDb.fetchRow(1l);
		for (int i = 0; i < saved.getColumnCount(); i++) {
			assertEquals("0", saved.getString(i));
		}
		saved.close();
		amountDb.close();
	}

	@Test
	public void receiptListsNotesThenCoinsThenTheTotal() {
		MainActivity activity = main();
		type(activity, R.id.notetenthousand, "1");
		type(activity, R.id.noteone, "3");
		type(activity, R.id.coinfifty, "2");

		Intent chooser = menu(activity, R.id.rsharemenu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.rvia_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String receipt = send.getStringExtra(Intent.EXTRA_TEXT);
		// Notes come first, largest down, as denomination x count = sum; an untyped count prints
		// empty, with 0.00.
		assertTrue(receipt, receipt.startsWith("10000 x 1 = 10,000.00\n5000 x  = 0.00\n"));
		// A blank line separates the notes from the coins, and the coins run from 0.50 down.
		assertTrue(receipt, receipt.contains("\n2 x  = 0.00\n1 x 3 = 3.00\n\n0.50 x 2 = 1.00\n0.25 x  = 0.00\n"));
		// After one more blank line: 10,000 + 3 + 1 = 10,004.00.
		assertTrue(receipt, receipt.contains("\n0.01 x  = 0.00\n\nTotal = 10,004.00\n"));

		// The month name comes from month_array at today's month index, so the check holds in any
		// month.
		String month = activity.getResources().getStringArray(R.array.month_array)[Calendar.getInstance().get(Calendar.MONTH)];
		String subject = send.getStringExtra(Intent.EXTRA_SUBJECT);
		// A two-digit day and a four-digit year, then an hour and a minute of one or two digits
		// each.
		assertTrue(subject, subject.matches("Money Counter - " + month + " \\d\\d, \\d{4} \\d{1,2}:\\d{1,2}"));
	}

	@Test
	public void menuSharesTheAppAndOpensTheStore() {
		MainActivity activity = main();
		Intent chooser = menu(activity, R.id.sharemenu);
		assertEquals(activity.getString(R.string.via_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.sharedetails_name), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

		// Store items start view intents with market: links, which are read back without launching
		// anything.
		assertEquals("market://details?id=com.dormetro.MoneyCounter", menu(activity, R.id.ratemenu).getDataString());
		assertEquals("market://details?id=com.dormetro.moneycounterpro", menu(activity, R.id.promenu).getDataString());
		Intent moreApps = menu(activity, R.id.sparklemenu);
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		assertEquals("market://search?q=pub:\"Example Apps\"", moreApps.getDataString());
	}

	@Test
	public void bannerThatFailsToLoadIsHidden() {
		// The AdView here reports every load as failed, and the screen is expected to hide the
		// banner then.
		assertEquals(View.GONE, main().findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void countsAreKeptForTheNextStart() {
		MainActivity first = main();
		// With a fresh visibility database, both ends of the list show.
		assertEquals(View.VISIBLE, first.findViewById(R.id.conelayout).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.ntenthousandlayout).getVisibility());
		type(first, R.id.coinone, "37");
		type(first, R.id.notetenthousand, "2");
		// Ended by hand so that the second screen reads what the first one left saved; started
		// index 0 is this activity.
		started.get(0).pause().stop().destroy();

		MainActivity second = main();
		assertEquals("37", text(second, R.id.coinone));
		assertEquals("0.37", text(second, R.id.ocoinone));
		assertEquals("", text(second, R.id.notefive));
		// 2 x 10,000 + 37 x 0.01 = 20,000.37, and the untouched field comes back empty.
		assertEquals("20,000.37", text(second, R.id.moutput));
	}

	@Test
	public void settingsHideRowsFromTheScreenTheTotalAndTheReceipt() {
		MainActivity activity = main();
		type(activity, R.id.cointwentyfive, "3");
		type(activity, R.id.notehundred, "2");
		type(activity, R.id.noteone, "5");

		Intent open = menu(activity, R.id.settingsmenu);
		assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
		// Started from the very intent the menu produced.
		SettingsActivity back = start(SettingsActivity.class, open);
		((CheckBox) back.findViewById(R.id.conecheck)).setChecked(false);
		back.onBackPressed();
		// Back before Save leaves the result canceled and writes nothing, as the next screen
		// shows.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

		SettingsActivity settings = start(SettingsActivity.class, open);
		CheckBox quarter = settings.findViewById(R.id.ctwentyfivecheck);
		// Both flags are still set, so the box unchecked on the canceled screen was not saved.
		assertTrue(quarter.isChecked() && ((CheckBox) settings.findViewById(R.id.conecheck)).isChecked());
		quarter.setChecked(false);
		((CheckBox) settings.findViewById(R.id.nhundredcheck)).setChecked(false);
		settings.findViewById(R.id.savesettings).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		// Robolectric does not pass results between activities, so the OK result is handed to the
		// main screen by hand.
		shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals(View.GONE, activity.findViewById(R.id.ctwentyfivelayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.nhundredlayout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.conelayout).getVisibility());
		// A hidden row still shows its own sum, 3 x 0.25 = 0.75, but it and the hidden 200.00 stay
		// out of the total, which is just 5 x 1.
		assertEquals("0.75", text(activity, R.id.ocointwentyfive));
		assertEquals("200.00", text(activity, R.id.onotehundred));
		assertEquals("5.00", text(activity, R.id.moutput));
		String receipt = menu(activity, R.id.rsharemenu).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// Hidden rows are also left out of the receipt.
		assertFalse(receipt, receipt.contains("0.25 x") || receipt.contains("100 x"));

		MainActivity next = main();
		// A new main screen reads the saved flags, and the hidden row's count, 3, is kept.
		assertEquals(View.GONE, next.findViewById(R.id.nhundredlayout).getVisibility());
		assertEquals("3", text(next, R.id.cointwentyfive));
	}

	@Test
	public void aboutShowsTheAppsName() {
		Intent open = menu(main(), R.id.aboutmenu);
		assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
		AboutActivity about = start(AboutActivity.class, open);
		// The content frame's first child is the layout's root, and the root's first child must be
		// the name.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		TextView name = (TextView) screen.getChildAt(0);
		assertEquals(about.getString(R.string.app_name), name.getText().toString());
	}
}
