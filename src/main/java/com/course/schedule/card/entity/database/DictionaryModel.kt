package com.course.schedule.card.entity.database

/** 字典条目（汉字）或反义词对 */
data class DictionaryModel(
    var word: String = "",
    var pinyin: String = "",
    var strokes: String = "",
    var oldword: String = "",
    var radicals: String = "",
    var explanation: String = "",
    var leftword: String = "",
    var rightword: String = ""
)
