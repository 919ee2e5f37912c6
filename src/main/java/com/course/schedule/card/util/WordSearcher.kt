/*
 * Finds dictionary entries or antonym pairs whose word occurs in a text. It re-reads the JSON
 * asset on every call and orders the hits by their first position in the text.
 */
package com.course.schedule.card.util

import com.course.schedule.card.App
import com.course.schedule.card.entity.database.DictionaryModel
import com.google.gson.Gson

/** 从 assets 中的 words.json / antonyms.json 查字和反义词 */
object WordSearcher {
    private fun read(file: String): List<DictionaryModel> =
        App.instance.assets.open(file).reader().use { Gson().fromJson(it, Array<DictionaryModel>::class.java).toList() }

    fun searchWords(s: String): List<DictionaryModel> =
        read("words.json").filter { it.word.isNotEmpty() && s.contains(it.word) }.sortedBy { s.indexOf(it.word) }

    fun searchAntonyms(s: String): List<DictionaryModel> =
        read("antonyms.json").flatMap { listOf(it, it.copy(leftword = it.rightword, rightword = it.leftword)) }
            .filter { it.leftword.isNotEmpty() && s.contains(it.leftword) }.sortedBy { s.indexOf(it.leftword) }
}
