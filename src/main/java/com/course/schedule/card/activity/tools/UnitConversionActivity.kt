/*
 * Lists four unit-conversion categories and opens the matching conversion screen when one is
 * tapped. The adapter receives the category labels, and the click listener maps each row position
 * to an activity, so the order of the label list and the when branches must stay in step.
 */
package com.course.schedule.card.activity.tools

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.activity.tools.conversion.ShijianActivity
import com.course.schedule.card.activity.tools.conversion.WenduActivity
import com.course.schedule.card.activity.tools.conversion.YaliActivity
import com.course.schedule.card.activity.tools.conversion.ZhiliangActivity
import com.course.schedule.card.adapter.UnitChangeAdapter
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class UnitConversionActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_unit_conversion
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("单位转换")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val adapter = UnitChangeAdapter(
            listOf(
                "温度",
                "质量",
                "时间",
                "压力"
            )
        )
        // Positions 0 through 3 map to WenduActivity, ZhiliangActivity, ShijianActivity and
        // YaliActivity in turn. Any other position falls through the when and does nothing, so a
        // new label needs a matching branch.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    startActivity(Intent(this@UnitConversionActivity, WenduActivity::class.java))
                }
                1 -> {
                    startActivity(Intent(this@UnitConversionActivity, ZhiliangActivity::class.java))
                }
                2 -> {
                    startActivity(Intent(this@UnitConversionActivity, ShijianActivity::class.java))
                }
                3 -> {
                    startActivity(Intent(this@UnitConversionActivity, YaliActivity::class.java))
                }
            }
        }
        // LinearLayoutManager is vertical by default, so the labels appear as a single list.
        findViewById<RecyclerView>(ViewIds.recycler_unit_conversion).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_unit_conversion).adapter = adapter
    }
}
