/*
 * Robolectric tests that drive the course-schedule screens through their views, then check both
 * what is shown and the rows LitePal saved. Most tests start from tab(), which launches
 * MainActivity, taps 同意 in the first dialog and switches to the schedule tab, or from editor(),
 * which opens ScheduleModifyActivity on a saved schedule. Work the app finishes on other threads
 * is awaited with settle before any assertion. Course and time forms are launched by hand from the
 * intent the editor started for result, and result() feeds their result code back so the editor
 * refreshes. Fixtures come from build() or withCourse(), which saves one course into cell 8.
 */
package com.course.schedule.card

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.*
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.*
import com.course.schedule.card.R.id
import com.course.schedule.card.activity.MainActivity
import com.course.schedule.card.activity.schedule.*
import com.course.schedule.card.entity.DateWeekModel
import com.course.schedule.card.entity.database.*
import com.course.schedule.card.util.ScheduleBuilder.build
import com.course.schedule.card.utils.ThisUtils.getWeekData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import java.util.Calendar.*

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
  // weekDatesAndTodayMark checks that these are 21 consecutive Monday-to-Sunday weeks with today
  // only in index 10, so now is the current week.
  val weeks = DateWeekModel.getModels(21)
  val now = weeks[10]

  fun <T : View> Activity.v(i: Int): T = findViewById(i)
  fun Activity.rv(i: Int): RecyclerView = findViewById(i)
  fun Activity.row(i: Int) = rv(id.recycler_schedule).getChildAt(i)
  // Grid cells run row by row over 7 columns, so cell i sits at column i % 7 and row i / 7; cell 8
  // is column 1, row 1.
  fun Activity.cell(i: Int) = rv(id.recycler_schedule_details).getChildAt(i)
  // Ordered by id, so rows come back in the order they were saved.
  fun <T> all(c: Class<T>) = LitePal.order("id").find(c)
  fun tab() = launch<MainActivity>().also { dialog().tap("同意"); it.v<View>(ViewIds.tabSegment).tapTab("课程表") }
  fun Activity.add(week: Int): ScheduleModel {
    // The new schedule is handed to the next activity only after it is built off the main thread,
    // so the looper is run until that start appears, at most 5 s.
    dialog().tap(weeks[week].weekTime)
    settle { shadowOf(this).peekNextStartedActivity() != null }
    // findModels loads the time and cell rows, which times() and detailsModels then read.
    return (next().getSerializableExtra("scheduleModel") as ScheduleModel).apply { findModels(); assertEquals(weeks[week].weekTime, weekTime) }
  }
  fun editor(s: ScheduleModel) = launch<ScheduleModifyActivity>(Intent().putExtra("scheduleModel", s))
    .also { settle { it.rv(id.recycler_schedule_details).childCount > 0 } }
  // Monday of the week plus the given days. The month is stored 1-based while Calendar counts from
  // 0, and a lenient Calendar rolls an overflowing day into the next month.
  fun day(w: DateWeekModel, plus: Int) = getInstance().apply { set(w.year, w.month - 1, w.day + plus) }
  fun times(s: ScheduleModel) = s.timeModels.map { it.startTime + "-" + it.endTime }
  // The pair lets result() hand the form's result code back to the activity that started it.
  fun Activity.form() = shadowOf(this).nextStartedActivityForResult.intent.let { it to launch<CourseModifyActivity>(it) }
  fun Activity.result(i: Intent, a: Activity) { shadowOf(this).receiveResult(i, shadowOf(a).resultCode, null); settle() }
  fun see(t: String) = assertNotNull(dialog().window!!.decorView.byText(t))

  // The first class is moved from 08:00 to 07:00, so a schedule copied from this one is told apart
  // by its times. Course and cell point at each other and both are saved.
  fun withCourse() = build(now, null).apply {
    timeModels[0].run { startTime = "07:00"; save() }
    val c = detailsModels[8]
    c.courseModel = CourseModel().apply { courseTitle = "数学"; teacher = "王"; scheduleDetailsModel = c; save() }
    c.save()
  }

  @Test
  fun createRefusingTakenWeek() {
    val m = tab()
    m.tap("还没有课程表，点击这里创建")
    val s = m.add(10)
    // Ten class times per day: the first is 08:00-08:45 and the tenth is 19:55-20:40.
    assertEquals(listOf("08:00-08:45", "19:55-20:40"), times(s).run { listOf(first(), get(9)) })
    // All 70 new cells are empty, and index i lies at (i % 7, i / 7), e.g. index 8 at (1, 1).
    assertEquals((0 until 70).map { it % 7 to it / 7 }, s.detailsModels.filter { it.courseModel == null }.map { it.positionX to it.positionY })
    assertFalse(m.v<View>(id.layout_empty).isShown)
    m.v<View>(id.top_bar_right_image).performClick(); settle()
    val picker = dialog()
    // Picking a week that already has a schedule is refused with a toast, and the picker stays
    // open.
    picker.tap(now.weekTime)
    assertEquals("该时间的课程表已存在！", toast())
    assertTrue(picker.isShowing)
    m.add(9)
    // Week 9 was saved after week 10 yet shows at row 0, so the list shows the newest schedule
    // first, as deleteCascades also relies on.
    assertNotNull(m.row(0).byText(weeks[9].weekTime))
  }

  /** Leaving the app while a week is being built neither crashes the builder nor loses the week. */
  @Test
  fun leaveWhileCreating() {
    // Built by hand rather than through launch() so the controller can later drive the activity
    // through pause, stop and destroy.
    val c = Robolectric.buildActivity(MainActivity::class.java).setup()
    dialog().tap("同意"); c.get().v<View>(ViewIds.tabSegment).tapTab("课程表")
    c.get().tap("还没有课程表，点击这里创建")
    var crash: Throwable? = null
    val worker = synchronized(LitePal::class.java) { // the builder waits here for the database
      val before = Thread.getAllStackTraces().keys
      dialog().tap(now.weekTime)
      // The activity goes away while the builder thread is still blocked; leaving the synchronized
      // block then lets that thread finish against a destroyed screen.
      c.pause().stop().destroy()
      (Thread.getAllStackTraces().keys - before).single { it.state == Thread.State.BLOCKED }.apply { setUncaughtExceptionHandler { _, e -> crash = e } }
    }
    // The thread gets up to 5 s, then the looper runs any results it posted.
    worker.join(5000); settle()
    assertNull(crash)
    // Exactly one schedule, for the picked week, was saved.
    assertEquals(listOf(now.weekTime), all(ScheduleModel::class.java).map { it.weekTime })
  }

  /** The copy gets the source's times and courses in new rows; a later new week takes the top schedule's times. */
  @Test
  fun copyToAnotherWeek() {
    val src = withCourse()
    val m = tab()
    // A long press on the top row opens its menu, and 复制 leads on to the week picker.
    m.row(0).performLongClick(); settle()
    dialog().tap("复制")
    val c = m.add(12)
    assertEquals(times(src), times(c))
    // Only index 8 carries a course, rendered as index, title and teacher.
    assertEquals(listOf("8数学王"), c.detailsModels.mapIndexedNotNull { i, d -> d.courseModel?.run { "$i$courseTitle$teacher" } })
    // Two course rows: the source's and the copy's own.
    assertEquals(2, all(CourseModel::class.java).size)
    m.v<View>(id.top_bar_right_image).performClick(); settle()
    // The copy now sits at row 0, so a plain new week takes its times, starting at 07:00 rather
    // than 08:00.
    assertEquals(times(src), times(m.add(13)))
  }

  /** Deleting cascades to the schedule's times, cells and courses, not to other schedules' rows. */
  @Test
  fun deleteCascades() {
    val s = withCourse()
    val other = build(weeks[11], null)
    val m = tab()
    // Row 1 is s, because other was saved later and shows first.
    m.row(1).performLongClick(); settle()
    dialog().tap("删除")
    dialog().tap("确定")
    assertEquals("删除成功！", toast())
    assertNull(m.row(1))
    assertNotNull(m.row(0).byText(other.weekTime))
    assertNull(LitePal.find(ScheduleModel::class.java, s.id))
    // What remains is other's 10 times and 70 cells and no course, so every row that belonged to s
    // went with it.
    assertEquals(listOf(0, 10, 70), listOf(CourseModel(), ScheduleTimeModel(), ScheduleDetailsModel()).map { all(it.javaClass).size })
  }

  @Test
  fun editorShowsWeekAndGrid() {
    val e = editor(build(now, null))
    assertEquals("${now.month}月", e.v<TextView>(id.tv_month).text)
    val week = e.v<ViewGroup>(id.ll_week)
    for (i in 0..6) {
      val head = week.getChildAt(i) as ViewGroup
      val d = day(now, i)
      // Each of the seven day headers shows the date of Monday plus i in its second child.
      assertEquals("${d.get(DATE)}", (head.getChildAt(1) as TextView).text)
      // Only the header for today's date has a background.
      assertEquals(d.get(DAY_OF_YEAR) == getInstance().get(DAY_OF_YEAR), head.background != null)
    }
    assertNotNull(e.rv(id.recycler_schedule_time).getChildAt(9).byText("20:40"))
    val grid = e.rv(id.recycler_schedule_details)
    // Seven columns by ten class times make 70 cells.
    assertEquals(7 to 70, (grid.layoutManager as GridLayoutManager).spanCount to grid.adapter!!.itemCount)
    e.v<View>(id.hsv_details).scrollX = 40
    // Scrolling the grid sideways moves the day headers with it, and scrolling it down moves the
    // time column with it.
    assertEquals(40, week.scrollX)
    e.v<View>(id.nsl_schedule_details).scrollY = 100
    assertEquals(100, e.v<View>(id.nsl_schedule_time).scrollY)
  }

  @Test
  fun emptyCellAddsCourse() {
    val e = editor(build(now, null))
    // Cell 3 is column 3 of the first class row.
    e.cell(3).performClick(); settle()
    val (i, f) = e.form()
    f.tap("保存")
    assertEquals("请输入课程！", toast())
    // Saving with no title is refused, and the form stays open.
    assertFalse(f.isFinishing)
    for ((v, t) in listOf(id.et_course_title to "语文", id.et_course_teacher to "张", id.et_course_classroom to "A101", id.et_course_remarks to "带书"))
      f.v<EditText>(v).setText(t)
    f.v<View>(id.ib_course_color).performClick(); settle()
    val pick = f.supportFragmentManager.findFragmentByTag("dialog_color") as DialogFragment
    pick.requireView().findViewById<ViewGroup>(id.ll_colors_top).getChildAt(1).performClick()
    pick.requireDialog().tap("确定")
    f.tap("保存")
    e.result(i, f)
    for (t in listOf("语文", "张", "A101")) assertNotNull(e.cell(3).byText(t))
    // The second swatch in the colour dialog's top row gives the cell this background colour.
    assertEquals(0xFFFF6B6B.toInt(), (e.cell(3).findViewById<View>(id.ll_item).background as ColorDrawable).color)
    assertEquals("带书", all(CourseModel::class.java)[0].remarks)
    // Without a schedule in its intent, the form shows an error dialog and finishes once it is
    // confirmed.
    val bad = launch<CourseModifyActivity>()
    see("课程表有误，无法操作！")
    dialog().tap("确定")
    assertTrue(bad.isFinishing)
  }

  @Test
  fun courseDetailsEditThenDelete() {
    val cell = withCourse().detailsModels[8]
    val e = editor(cell.scheduleModel!!)
    e.cell(8).performClick(); settle()
    // Cell 8 is column 1, row 1, so it falls on Monday plus one day and the second class, whose
    // default 08:55 - 09:40 withCourse left unchanged.
    see("时间：${day(now, 1).get(DATE)}日 第2节 08:55 - 09:40")
    dialog().tap("修改")
    val (i, f) = e.form()
    f.v<EditText>(id.et_course_title).run { assertEquals("数学", text.toString()); setText("物理") }
    f.tap("保存")
    e.result(i, f)
    assertNotNull(e.cell(8).byText("物理"))
    e.cell(8).performClick(); settle()
    dialog().tap("删除")
    dialog().tap("确认")
    // After the course is deleted, the cell goes back to its empty look with iv_item visible.
    assertEquals(View.VISIBLE, e.cell(8).findViewById<View>(id.iv_item).visibility)
    assertEquals(0, all(CourseModel::class.java).size)
    // Passing true loads the cell's associations eagerly, so a null courseModel shows the link is
    // cleared in the database.
    assertNull(LitePal.find(ScheduleDetailsModel::class.java, cell.id, true).courseModel)
  }

  @Test
  fun timeColumnEditsClassTimes() {
    val e = editor(build(now, null))
    e.rv(id.recycler_schedule_time).getChildAt(0).performClick(); settle()
    val i = shadowOf(e).nextStartedActivityForResult.intent
    val t = launch<ScheduleTimeModifyActivity>(i)
    t.tap("08:00 - 08:45")
    // Changing only the start time keeps the end of the range, giving 07:30 - 08:45.
    getLatestAlertDialog().run { findViewById<EditText>(id.et_start_time).setText("07:30"); tap("保存") }
    assertNotNull(t.window.decorView.byText("07:30 - 08:45"))
    e.result(i, t)
    assertNotNull(e.rv(id.recycler_schedule_time).getChildAt(0).byText("07:30"))
  }

  /** 21 consecutive Mon-Sun weeks, this one in the middle; only today is marked; months roll over. */
  @Test
  fun weekDatesAndTodayMark() {
    val f = java.text.SimpleDateFormat("yyyy.MM.dd")
    // next holds the Monday that the following week must start on.
    var next = f.format(day(weeks[0], 0).time)
    weeks.forEachIndexed { i, w ->
      assertEquals(MONDAY, day(w, 0).get(DAY_OF_WEEK))
      assertEquals("$next - ${f.format(day(w, 6).time)}", w.weekTime)
      // Each week must begin the day after the previous Sunday, so there are no gaps or overlaps,
      // even across months.
      next = f.format(day(w, 7).time)
      // A schedule for week 10 marks exactly one day as today, and every other week marks none.
      assertEquals(if (i == 10) 1 else 0, getWeekData(build(w, null)).count { it["isToday"] == "1" })
    }
    val d = getWeekData(ScheduleModel().apply { yearMonday = 2026; monthMonday = 12; monday = 28 })
    // getWeekData gives a month entry first and then seven day entries; here the days run from 28
    // past 31 into 1, 2 and 3.
    assertEquals("12月 28 29 30 31 1 2 3", d.joinToString(" ") { it["month"] ?: it["day"]!! })
  }
}
