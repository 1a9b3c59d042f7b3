/*
 * Opens the time manager page from the home screen and checks its grid of seven day cells starting
 * tomorrow, then marks and clears a day through the name selection fragment. Cells sit three to a
 * row, so cell maps a flat day index to a row and column. choose relies on the container holding
 * the selection fragment after a cell click and the time manager again after a list click; the
 * background helper reads which drawable a cell was built from.
 */
package com.cc.lcfjl.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.act.MainActivity;
import com.cc.lcfjl.app.act.NoTimeNameSelectFragment;
import com.cc.lcfjl.app.entity.TimeManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class TimeManagerFragmentTest extends AppTest {

	/**
	 * Set by the test before any helper runs; every helper reads the container fragment through
	 * it.
	 */
	private MainActivity home;

	private View page() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
	}

	/**
	 * Rows hold three cells each, so index 4 gives row 4 / 3 = 1 and column 4 % 3 = 1.
	 */
	private View cell(int index) {
		ViewGroup rows = (ViewGroup) page().findViewById(R.id.ll_content);
		return ((ViewGroup) rows.getChildAt(index / 3)).getChildAt(index % 3);
	}

	/**
	 * Taps a day cell, waits for the four-entry selection list to replace the page, checks that
	 * entry choice shows TimeManager.timeName[choice], picks it, and waits for the time manager
	 * page to come back.
	 */
	private void choose(int dayIndex, int choice) {
		cell(dayIndex).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof NoTimeNameSelectFragment);
		ListView list = (ListView) page().findViewById(R.id.lv_list);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(choice, null, list);
		assertEquals(TimeManager.timeName[choice], text(row, R.id.tv_title));
		list.performItemClick(row, choice, 0);
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TimeManagerFragment);
	}

	private int background(int dayIndex) {
		return shadowOf(cell(dayIndex).findViewById(R.id.rl_content).getBackground()).getCreatedFromResId();
	}

	@Test
	public void sevenDaysFromTomorrowAndAChoiceMarksThenClearsADay() {
		loginNewCoach();
		home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.ll_time_manage).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TimeManagerFragment);
		ViewGroup rows = (ViewGroup) page().findViewById(R.id.ll_content);
		// Seven days laid out three per row give rows of 3, 3 and 1, so the third row has a single
		// cell.
		assertEquals(3, rows.getChildCount());
		assertEquals(1, ((ViewGroup) rows.getChildAt(2)).getChildCount());
		TimeManager tomorrow = new TimeManager();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		tomorrow.setTime(day);
		// Cell 0 must show tomorrow's month and day, computed here with the same TimeManager
		// formatting.
		assertEquals(tomorrow.getMonthAndDay(), text(cell(0), R.id.tv_month));
		assertEquals(R.drawable.bg_date_n, background(1));

		// Picking the same entry twice toggles the day: the first pick shows its name and switches
		// the background, the second clears the text and restores the plain background.
		choose(1, 1);
		assertEquals("上午", text(cell(1), R.id.tv_no_time));
		assertEquals(R.drawable.bg_date_d, background(1));
		choose(1, 1);
		assertEquals("", text(cell(1), R.id.tv_no_time));
		assertEquals(R.drawable.bg_date_n, background(1));
	}
}
