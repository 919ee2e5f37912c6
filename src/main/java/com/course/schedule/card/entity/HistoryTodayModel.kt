/*
 * Response holder: a list of entries with title, year, des and content strings, all empty by
 * default.
 */
package com.course.schedule.card.entity

import java.io.Serializable

/** 历史上的今天接口返回 */
class HistoryTodayModel(var result: List<ItemModel> = ArrayList()) {
    class ItemModel(
        var title: String = "",
        var year: String = "",
        var des: String = "",
        var content: String = ""
    ) : Serializable
}
