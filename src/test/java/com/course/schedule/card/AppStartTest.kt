/*
 * Checks that the application class is App and that the three main tabs drive the pager.
 */
package com.course.schedule.card

import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.course.schedule.card.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun tabsSwitchThePages() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val main = launch<MainActivity>()
        // Accepts the first-start privacy prompt before using the tabs.
        dialog().tap("同意")
        val tabs = main.findViewById<android.view.View>(ViewIds.tabSegment)
        val pager = main.findViewById<ViewPager>(ViewIds.pager)
        for ((index, title) in listOf("课程表", "我的", "首页").withIndex()) {
            tabs.tapTab(title)
            // (index+1)%3 gives the expected pages: 课程表 is 1, 我的 is 2 and 首页 is 0.
            assertEquals((index + 1) % 3, pager.currentItem)
        }
        tabs.tapTab("课程表")
        // With no schedule stored, the schedule page shows its create prompt.
        assertNotNull(main.window.decorView.byText("还没有课程表，点击这里创建"))
        tabs.tapTab("我的")
        assertNotNull(main.window.decorView.byText("我的"))
    }
}
