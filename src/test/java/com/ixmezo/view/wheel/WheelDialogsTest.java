/*
 * Each test builds one wheel dialog and registers a listener that copies its arguments into
 * `picked` and `lists`. It then feeds the dialog its data and first selections, shows it, finds
 * the wheels by their shared ids and turns them with `setCurrentItem`. Finally it presses sure or
 * cancel and checks what came back. In the data arrays, the first null marks the end of a list.
 */
package com.ixmezo.view.wheel;

import android.app.Activity;
import android.app.Application;

import com.ixmezo.R;
import com.ixmezo.view.wheel.model.WheelDoubleStringDialog;
import com.ixmezo.view.wheel.model.WheelSingleStringDialog;
import com.ixmezo.view.wheel.model.WheelThreeStringDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The picking rules of the wheel dialogs: what each wheel offers as the others turn, and what
 * sure hands back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelDialogsTest {

	private Activity activity;
	/**
	 * Stays null until the listener is called, so a null after cancel proves nothing was reported;
	 * JUnit's new instance per test resets it.
	 */
	private int[] picked;
	private String[][] lists;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private WheelView wheel(android.app.Dialog dialog, int id) {
		return (WheelView) dialog.findViewById(id);
	}

	@Test
	public void birthdayWheelsFollowTheYearAndMonthAndStopAtToday() {
		String[] years = {"2023", "2024"};
		// Months per year. 2024's third slot is null, so it offers two months, as 2023 does.
		String[][] months = {{"1", "2"}, {"1", "2", null}};
		String[] jan = {"1", "2", "3", null};
		// February 2023 ends at its first null slot, after two days; February 2024 has four days.
		String[] feb2023 = {"1", "2", null, null};
		String[] feb2024 = {"1", "2", "3", "4"};
		String[][][] days = {{jan, feb2023}, {jan, feb2024}};
		WheelThreeStringDialog dialog = new WheelThreeStringDialog(activity);
		dialog.setSelectedThreeListner(new WheelThreeStringDialog.OnThreeSelectedListner() {
			@Override
			public void onSelect(int first, int second, int three, String[] firstData, String[] secondData, String[] threeData) {
				picked = new int[] {first, second, three};
				lists = new String[][] {firstData, secondData, threeData};
			}
		});
		dialog.setLinkage(true);
		dialog.setNowYear(true);
		// With the current-year flag and today set to day 3, the last year's current month is
		// expected to stop at day 3.
		dialog.setNowDay(3);
		dialog.setFirstSelection(0);
		dialog.setSecondSelection(1);
		// The dialog opens on February 2023, day 2.
		dialog.setThreeSelection(1);
		dialog.setData(years, null, null, months, days);
		dialog.show();

		WheelView year = wheel(dialog, R.id.wv_firstwheelview);
		WheelView month = wheel(dialog, R.id.wv_secondwheelview);
		WheelView day = wheel(dialog, R.id.wv_threewheelview);
		assertEquals("February 2023 has the days up to its first empty slot", 2, day.getViewAdapter().getItemsCount());

		// Changing the year refills the month wheel but keeps February's index.
		year.setCurrentItem(1);
		assertEquals("a year's months end at the first empty slot", 2, month.getViewAdapter().getItemsCount());
		assertEquals("the month stays February", 1, month.getCurrentItem());
		assertEquals("this month offers no day after today", 3, day.getViewAdapter().getItemsCount());
		month.setCurrentItem(0);
		assertEquals(3, day.getViewAdapter().getItemsCount());
		day.setCurrentItem(2);

		// Sure reports the three indices along with the lists they index, so `lists[i][picked[i]]`
		// gives the chosen strings.
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(1, picked[0]);
		assertEquals(0, picked[1]);
		assertEquals(2, picked[2]);
		assertEquals("2024", lists[0][picked[0]]);
		assertEquals("1", lists[1][picked[1]]);
		assertEquals("3", lists[2][picked[2]]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reasonWheelShowsTheSubReasonsOfTheReason() {
		WheelDoubleStringDialog dialog = new WheelDoubleStringDialog(activity);
		dialog.setSelectedListner(new WheelDoubleStringDialog.OnDoubleSelectedListner() {
			@Override
			public void onSelect(int first, int second) {
				picked = new int[] {first, second};
			}

			@Override
			public void cancel() {
			}
		});
		dialog.setLinkage(true);
		// Row i of the table holds the sub-reasons of reason i, so the second wheel has 3 entries
		// at first and 2 after the switch.
		dialog.setData(new String[] {"质量问题", "尺码不合适"}, null,
				new String[][] {{"破损", "污渍", "做工"}, {"偏大", "偏小"}});
		dialog.show();
		WheelView reasons = wheel(dialog, R.id.wv_firstwheelview);
		WheelView subReasons = wheel(dialog, R.id.wv_secondwheelview);
		assertEquals(3, subReasons.getViewAdapter().getItemsCount());
		subReasons.setCurrentItem(2);
		reasons.setCurrentItem(1);
		assertEquals(2, subReasons.getViewAdapter().getItemsCount());
		// Switching reasons resets the sub-reason to 0, even though 2 was chosen before.
		assertEquals("a new reason starts at its first sub-reason", 0, subReasons.getCurrentItem());
		subReasons.setCurrentItem(1);
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(1, picked[0]);
		assertEquals(1, picked[1]);
	}

	@Test
	public void singleWheelHandsBackThePositionOnlyOnSure() {
		WheelSingleStringDialog dialog = new WheelSingleStringDialog(activity);
		dialog.setSelectedListner(new WheelSingleStringDialog.OnSelectedListner() {
			@Override
			public void onSelect(int position) {
				picked = new int[] {position};
			}
		});
		dialog.setData(new String[] {"男", "女", "保密"});
		// The starting position is set before the dialog is shown, and the wheel opens on it.
		dialog.setSelection(1);
		dialog.show();
		assertEquals(1, wheel(dialog, R.id.wv_firstwheelview).getCurrentItem());

		// Cancel closes the dialog without calling onSelect.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertNull(picked);
		assertFalse(dialog.isShowing());

		dialog.show();
		// Position 7 is beyond the three items.
		wheel(dialog, R.id.wv_firstwheelview).setCurrentItem(7);
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("a position past the end settles on the last item", 2, picked[0]);
	}
}
