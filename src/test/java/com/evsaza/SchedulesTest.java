/*
 * Exercises the schedule screen, its bookable-time and leave lists, their picker screens and the
 * schedule view under Robolectric against the test backend, checking both what the screens show
 * and the backend state after each save or delete. Pickers are driven by real touch drags on their
 * WheelViews. Activities are built one at a time rather than launched, so results are handed back
 * to the calling screen with receiveResult. Some tests swap the backend seed through the
 * backend.seed system property before server.reset, and the @After hook clears that property so a
 * failing test cannot leave it set for the next one.
 */
package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evsaza.activity.ScheduleManageActivity;
import com.evsaza.activity.ScheduleSeeActivity;
import com.evsaza.activity.schedule.ReceiveOrderTimeActivity;
import com.evsaza.activity.schedule.RestTimeActivity;
import com.evsaza.activity.schedule.RestTimeAddActivity;
import com.evsaza.bean.ScheduleRestBean;
import com.evsaza.bean.TimeBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.widget.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The schedule tab: bookable times, leave, the schedule view and the two wheel pickers. */
public class SchedulesTest extends AppTestCase
{
	@After
	public void plainSeed()
	{
		System.clearProperty("backend.seed");
	}

	@Test
	public void scheduleTabListsAndDeletesTimesAndLeave()
	{
		ScheduleManageActivity m = manage().get();
		ListView list = m.findViewById(R.id.lv_order_setting);
		// The rows appear only after the first reply lands, so the count is polled.
		waitFor(() -> rows(list) == 3);
		assertEquals("每周", text(list, 1, R.id.tv_date));
		assertEquals("21:00", text(list, 1, R.id.tv_start_time));
		// Deleting row 1 removes config 302, leaving 301 and 303 on the server.
		delete(list, 1);
		assertEquals("删除成功", nextToast());
		assertEquals(2, rows(list));
		assertEquals("[301, 303]", ids(server.scheduleConfigs(), "scheduleConfigId"));

		m.findViewById(R.id.rb_rest_setting).performClick();
		waitFor(() -> rows(list) == 1);
		// The expected start turns LocalDate's yyyy-MM-dd form into yyyy年MM月dd日 by swapping the
		// first dash and then the second, for the seeded leave three days from today at 09:00:00.
		assertEquals(LocalDate.now().plusDays(3).toString().replaceFirst("-", "年").replace("-", "月") + "日09:00:00", text(list, 0, R.id.tv_start_time));
		delete(list, 0);
		assertEquals("删除成功", nextToast());
		assertEquals(0, rows(list));
		assertTrue(server.leaves().isEmpty());

		// Switching tabs away and back while replies are held puts both tabs' requests in flight
		// at once. The bookable-time reply must fill its field with the two remaining configs
		// without putting them in the leave list on screen, which stays empty.
		server.holding(() -> {
			m.findViewById(R.id.rb_receice_order).performClick();
			m.findViewById(R.id.rb_rest_setting).performClick();
		});
		waitFor(() -> ReflectionHelpers.<List<?>>getField(m, "scheduleReceiveList").size() == 2);
		assertEquals(0, rows(list));
	}

	@Test
	public void permissionFlagsCoverTheirTabAndTheServerRefuses() throws Exception
	{
		// This copy of the seed sets canManageOrderSchedule to 0; the replace must match the
		// seed's exact spacing, otherwise the seed is unchanged and the wait below never sees 0.
		String seed = new String(Files.readAllBytes(Paths.get(BackendServer.SEED_FILE)), "UTF-8");
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.replace("\"canManageOrderSchedule\": \"1\"", "\"canManageOrderSchedule\": \"0\"").getBytes("UTF-8"));
		System.setProperty("backend.seed", file.getPath());
		server.reset();
		ScheduleManageActivity m = manage().get();
		ListView list = m.findViewById(R.id.lv_order_setting);
		View overlay = m.findViewById(R.id.tv_translucent);
		// The flag is read from shared preferences with a default of 1, so the wait holds until
		// the screen has stored the server's 0.
		waitFor(() -> rows(list) == 3 && "0".equals(SharedPreferenceUtil.get(m, "canManageOrderSchedule", "1")));
		// A short clock run lets the screen apply the stored flag to the overlay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The overlay covers only the bookable-time tab: it is visible there and gone on the leave
		// tab.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		m.findViewById(R.id.rb_rest_setting).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		waitFor(() -> rows(list) == 1);
		m.findViewById(R.id.rb_receice_order).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());

		waitFor(() -> rows(list) == 3);
		// Deleting is refused with the no-permission toast, and all three rows stay.
		delete(list, 0);
		assertEquals("您暂无权限设置接单时间", nextToast());
		assertEquals(3, rows(list));
		// Opening a row to edit it still works, but confirming in the picker is refused, the
		// picker stays open, and the server keeps its three configs.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ReceiveOrderTimeActivity picker = next(m, ReceiveOrderTimeActivity.class);
		picker.findViewById(R.id.tv_resure).performClick();
		assertEquals("您暂无权限设置接单时间", nextToast());
		assertFalse(picker.isFinishing());
		assertEquals(3, server.scheduleConfigs().size());
	}

	@Test
	public void addingABookableTimeSavesItAndReloadsTheList()
	{
		ScheduleManageActivity m = manage().get();
		ListView list = m.findViewById(R.id.lv_order_setting);
		waitFor(() -> rows(list) == 3);
		m.findViewById(R.id.btn_add_setting).performClick();
		// The add button starts the picker for a result; the same intent is used to build the
		// picker and to route the result back.
		Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
		ReceiveOrderTimeActivity picker = Robolectric.buildActivity(ReceiveOrderTimeActivity.class, request).setup().get();
		// Fractional row counts leave the wheel to settle on a row itself; together these drags
		// give type 3, 08:00 to 09:00 on today's date, as checked below.
		drag(picker, R.id.wv_date_select, 1.6);
		drag(picker, R.id.wv_start_time, -2);
		drag(picker, R.id.wv_end_time, -23.6);
		picker.findViewById(R.id.tv_resure).performClick();
		assertEquals("保存成功", nextToast());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The new config is appended after the three seeded ones, at index 3.
		JSONObject saved = server.scheduleConfigs().get(3);
		assertEquals("3 08:00:00 09:00:00 " + LocalDate.now(), saved.getString("scheduleConfigType") + " "
				+ saved.getString("startServiceTime") + " " + saved.getString("endServiceTime") + " " + saved.getString("scheduleTimes"));
		// Handing back the picker's result makes the manage screen reload, which brings in the
		// fourth row.
		shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		waitFor(() -> rows(list) == 4);
		assertEquals("指定日期", text(list, 3, R.id.tv_date));
	}

	@Test
	public void editingABookableTimeKeepsItsTypeAndDaysAndEndFollowsStart()
	{
		ScheduleManageActivity m = manage().get();
		ListView list = m.findViewById(R.id.lv_order_setting);
		waitFor(() -> rows(list) == 3);
		// Row 1 is config 302, a type-2 entry on days 5 and 6 starting at 21:00.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
		ReceiveOrderTimeActivity picker = Robolectric.buildActivity(ReceiveOrderTimeActivity.class, request).setup().get();
		// The start drag must push the end wheel along to item 46; after the small end drag the
		// save gives 22:30 to 23:30.
		drag(picker, R.id.wv_start_time, 3.4);
		assertEquals(46, ((WheelView) picker.findViewById(R.id.wv_end_time)).getCurrentItem());
		drag(picker, R.id.wv_end_time, 0.6);
		picker.findViewById(R.id.tv_resure).performClick();
		assertEquals("保存成功", nextToast());
		JSONObject saved = server.scheduleConfigs().get(1);
		assertEquals("302 2 22:30:00 23:30:00 5,6", saved.getString("scheduleConfigId") + " " + saved.getString("scheduleConfigType") + " "
				+ saved.getString("startServiceTime") + " " + saved.getString("endServiceTime") + " " + saved.getString("scheduleDays"));
		// Editing updates 302 in place, so the count stays at three.
		assertEquals(3, server.scheduleConfigs().size());
		shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		waitFor(() -> "22:30".equals(text(list, 1, R.id.tv_start_time)));
	}

	@Test
	public void addingLeaveThroughThePickersSavesItAndReloadsTheList()
	{
		ActivityController<ScheduleManageActivity> mc = manage();
		ScheduleManageActivity m = mc.get();
		ListView list = m.findViewById(R.id.lv_order_setting);
		waitFor(() -> rows(list) == 3);
		m.findViewById(R.id.rb_rest_setting).performClick();
		waitFor(() -> rows(list) == 1);
		m.findViewById(R.id.btn_add_setting).performClick();
		RestTimeAddActivity add = next(m, RestTimeAddActivity.class);
		// After pick's -100 drag sends the time wheel to its top, row 18 gives 09:00 and row 36
		// gives 18:00, each on a date one year ahead.
		pick(add, R.id.tv_set_start_time, 18);
		pick(add, R.id.tv_set_end_time, 36);
		int year = LocalDate.now().getYear() + 1;
		assertTrue(((TextView) add.findViewById(R.id.tv_set_end_time)).getText().toString().matches(year + "年\\d\\d月\\d\\d日18:00"));
		add.findViewById(R.id.tv_usual_address).performClick();
		assertEquals("保存成功", nextToast());
		assertTrue(add.isFinishing());
		// Index 1 is the new leave, added after the one seeded leave.
		JSONObject saved = server.leaves().get(1);
		LocalDate day = LocalDate.now().plusYears(1);
		assertEquals(day + " 09:00:00 " + day + " 18:00:00", saved.getString("serviceStartTime") + " " + saved.getString("serviceEndTime"));
		// The add screen was not started for a result, so the reload comes from pausing and
		// resuming the manage screen.
		mc.pause().resume();
		waitFor(() -> rows(list) == 2);
	}

	@Test
	public void leaveNeedsBothTimesAndNoOverlap()
	{
		loggedIn();
		RestTimeAddActivity add = Robolectric.buildActivity(RestTimeAddActivity.class).setup().get();
		View save = add.findViewById(R.id.tv_usual_address);
		// With no times set, save first stops at the start-time check and then at the end-time
		// check.
		save.performClick();
		assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());
		String day = LocalDate.now().plusDays(3).toString().replaceFirst("-", "年").replace("-", "月") + "日";
		// result fills the field without running the picker; 17:00 to 20:00 three days from today
		// falls on the same day as the seeded leave, which starts at 09:00.
		result(add, R.id.tv_set_start_time, day + "17:00:00");
		save.performClick();
		assertEquals("请设置结束时间", ShadowToast.getTextOfLatestToast());
		result(add, R.id.tv_set_end_time, day + "20:00:00");
		save.performClick();
		assertEquals("与已有的请假时间重叠", nextToast());
		assertFalse(add.isFinishing());
		// The refused save leaves the server with its single leave.
		assertEquals(1, server.leaves().size());
	}

	@Test
	public void leavePickerStartsAtTheEditedTimeAndFitsTheDaysToTheMonth()
	{
		// The leave being edited starts on the last day of January at 10:00.
		ScheduleRestBean bean = new ScheduleRestBean();
		bean.setServiceStartTime("2028年01月31日10:00:00");
		bean.setServiceEndTime("2028年02月01日10:00:00");
		Intent intent = new Intent().putExtra("isStartTime", true).putExtra("scheduleRestBean", bean);
		RestTimeActivity picker = Robolectric.buildActivity(RestTimeActivity.class, intent).setup().get();
		// Moving the month on to February of that leap year cuts the day wheel to 29 items and
		// clamps day 31 to day 29, item 28.
		drag(picker, R.id.wv_month, 1);
		WheelView days = picker.findViewById(R.id.wv_day);
		assertEquals(29, days.getAdapter().getItemsCount());
		assertEquals(28, days.getCurrentItem());
		// Moving the year back one gives a common year, which clamps again to day 28, item 27; the
		// result keeps 10:00:00.
		drag(picker, R.id.wv_year, -1);
		assertEquals(27, days.getCurrentItem());
		picker.findViewById(R.id.tv_resure).performClick();
		assertEquals("2027年02月28日10:00:00", shadowOf(picker).getResultIntent().getStringExtra("timeStr"));
	}

	@Test
	public void scheduleViewMarksTheSlotsOfTheChosenDate()
	{
		ScheduleManageActivity m = manage().get();
		m.findViewById(R.id.tv_look_schedule).performClick();
		ScheduleSeeActivity see = next(m, ScheduleSeeActivity.class);
		RadioGroup dates = see.findViewById(R.id.rg_select_date);
		GridView grid = see.findViewById(R.id.gv_time_grid);
		// The buttons are created after the screen loads, so the count of seven is polled.
		waitFor(() -> dates.getChildCount() == 7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, dates.getCheckedRadioButtonId());
		waitFor(() -> grid.getAdapter().getCount() == 28);
		dates.getChildAt(3).performClick();
		String day = LocalDate.now().plusDays(3).toString();
		// Item 0 of the new grid starting with the date three days from today shows that child 3
		// is that day.
		waitFor(() -> grid.getAdapter().getCount() == 28 && ((TimeBean) grid.getAdapter().getItem(0)).getRealTime().startsWith(day));
		assertEquals("18:00", slot(grid, 20, R.id.tv_start_time));
		assertEquals("可接单", slot(grid, 20, R.id.tv_service_price));
		assertEquals("不可接单", slot(grid, 2, R.id.tv_service_price));
	}

	@Test
	public void scheduleViewOffersItsDatesWhenTheFirstTimesAreRefused()
	{
		loggedIn();
		String masseurId = ConstantValues.jltUserId;
		// A one-element array lets the lambda hand the built screen back out.
		ScheduleSeeActivity[] see = new ScheduleSeeActivity[1];
		// The id is blanked while the first requests are held and restored afterwards; the date
		// buttons must still appear, and a later date choice must load all 28 slots.
		server.holding(() -> {
			see[0] = Robolectric.buildActivity(ScheduleSeeActivity.class).setup().get();
			ConstantValues.jltUserId = "";
		});
		RadioGroup dates = see[0].findViewById(R.id.rg_select_date);
		waitFor(() -> dates.getChildCount() == 7);
		ConstantValues.jltUserId = masseurId;
		dates.getChildAt(3).performClick();
		GridView grid = see[0].findViewById(R.id.gv_time_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 28);
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and resume the screen.
	 */
	private ActivityController<ScheduleManageActivity> manage()
	{
		loggedIn();
		return Robolectric.buildActivity(ScheduleManageActivity.class).setup();
	}

	private static int rows(ListView list)
	{
		// Returns zero while no adapter is set, so polls can start before the first reply.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static String text(ListView list, int row, int id)
	{
		// A short clock run lets the list lay out its children; getChildAt counts only views on
		// screen, so row is a visible index.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static String slot(GridView grid, int index, int id)
	{
		return ((TextView) grid.getAdapter().getView(index, null, grid).findViewById(id)).getText().toString();
	}

	private static String ids(List<JSONObject> rows, String key)
	{
		StringBuilder ids = new StringBuilder();
		for (JSONObject row : rows)
		{
			// Values are joined with a comma and a space, giving for example [301, 303].
			ids.append(ids.length() == 0 ? "" : ", ").append(row.getString(key));
		}
		return "[" + ids + "]";
	}

	/** Long-presses a row and confirms 删除 in the dialog it opens. */
	private static void delete(ListView list, int row)
	{
		// Runs the clock first so the row's child view exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// performLongClick returns true only when a long-click listener handled it, so this also
		// asserts that the row has one.
		assertTrue(list.getChildAt(row).performLongClick());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("删除日程设置？", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		dialog.findViewById(R.id.bt_dialog_ok).performClick();
	}

	/** Drags a wheel by touch so that it moves on by the given number of rows (back when negative). */
	private static void drag(Activity screen, int wheelId, double rows)
	{
		WheelView wheel = screen.findViewById(wheelId);
		assertTrue(wheel.getHeight() > 0);
		// One row is taken as a fifth of the wheel's height, using integer division, and a
		// negative dy moves forward; for example, height 500 and rows 2 give dy -200.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy = (float) (-rows * (wheel.getHeight() / 5));
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The first move covers a third of the distance and the second the full distance, 10 ms
		// apart, before the finger lifts at the end point.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 3, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Taps a time field on the leave screen, sets next year's date and the time at the given row in the picker and confirms. */
	private static void pick(RestTimeAddActivity add, int field, int timeRow)
	{
		add.findViewById(field).performClick();
		Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(RestTimeActivity.class.getName(), request.getComponent().getClassName());
		RestTimeActivity picker = Robolectric.buildActivity(RestTimeActivity.class, request).setup().get();
		// Moving the year wheel on by one gives next year, and -100 rows pins the time wheel at
		// its first row, so timeRow counts from the top.
		drag(picker, R.id.wv_year, 1);
		drag(picker, R.id.wv_start_time, -100);
		drag(picker, R.id.wv_start_time, timeRow);
		picker.findViewById(R.id.tv_resure).performClick();
		// Passes the picker's own result code and intent back, as the system does when a
		// started-for-result screen finishes.
		shadowOf(add).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The leave screen gets a time back from its picker. */
	private static void result(RestTimeAddActivity add, int field, String timeStr)
	{
		add.findViewById(field).performClick();
		Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
		// Skips the picker and returns timeStr with RESULT_OK under the same extra key that
		// RestTimeActivity's result uses.
		shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("timeStr", timeStr));
	}
}
