/*
 * Builds the "mine" tab as a RecyclerView of four icon rows and maps each tapped row position to a
 * screen. The order in which the icons are added fixes the positions, so the list and the when
 * branches must stay in step.
 */
package com.course.schedule.card.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.activity.AboutUsActivity
import com.course.schedule.card.activity.FeedbackActivity
import com.course.schedule.card.activity.PrivacyActivity
import com.course.schedule.card.adapter.MineAdapter
import com.course.schedule.card.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("我的")
        val data = ArrayList<Int>().apply {
            add(R.mipmap.icon_set_feedback)
            add(R.mipmap.icon_set_privacy_policy)
            add(R.mipmap.icon_set_about_us)
            add(R.mipmap.icon_set_user_agreement)
        }
        val myAdapter: BaseQuickAdapter<Int, BaseViewHolder> = MineAdapter(data)
        myAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Positions 1 and 3 both open PrivacyActivity through its launcher and differ only
                // in the second argument, 0 or 1. Any other position matches no branch and does
                // nothing.
                when (position) {
                    0 -> requireActivity().startActivity<FeedbackActivity>()
                    1 -> PrivacyActivity.launcher.launch(context,0)
                    2 -> requireActivity().startActivity<AboutUsActivity>()
                    3 -> PrivacyActivity.launcher.launch(context,1)
                }
            }
        })
        requireView().findViewById<RecyclerView>(ViewIds.recycler_mine).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_mine).adapter = myAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
