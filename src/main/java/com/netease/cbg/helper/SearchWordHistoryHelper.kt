/*
 * Keeps per-product search history as a JSON list of HistoryWord in one string preference, newest
 * first and capped at ten entries. Construction migrates a legacy preference that held a plain
 * string array into the new key. saveHistoryWord reads the list, drops entries with the same
 * words, prepends the new one, trims and writes it back. loadHistoryWords parses the list and
 * optionally filters it by searchType, and historyWords turns it into display strings. Both
 * preference keys are prefixed with the product identifier and live in one lazily created
 * SettingStore.
 */
package com.netease.cbg.helper

import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbg.exception.CrashLogger
import com.netease.cbgbase.setting.SettingStore
import com.netease.cbgbase.setting.item.SettingString
import com.netease.xyqcbg.AppHolder

/**
 * 搜索历史
 */
class SearchWordHistoryHelper(productFactory: ProductFactory) {
    // 历史词
    private val legacyHistoryWords = TextBlock(productFactory.getIdentifier() + "key_history_search_words")

    // 新的历史词
    private val historyWordsNew = TextBlock(productFactory.getIdentifier() + "key_history_search_words_new")

    /**
     * Only the new key is cleared; the legacy key is emptied once migration succeeds.
     */
    fun clearHistory() {
        historyWordsNew.clear()
    }

    /**
     * Type 1 entries pass their whole word list to MoneyUtil.join with "/"; every other type shows
     * only its first word, e.g. ["a","b"] with type 0 gives "a".
     */
    val historyWords: List<String>
        get() {
            val valueList = ArrayList<String>()

            //获取所有历史记录
            for (historyWord in loadHistoryWords(null)) {
                if (1 == historyWord.type) {
                    valueList.add(
                        MoneyUtil.join(historyWord.value, "/")
                    )
                } else {
                    valueList.add(historyWord.firstWord)
                }
            }
            return valueList
        }

    /**
     * 加载历史词
     *
     * @param searchType: 为空时不区分类型
     */
    fun loadHistoryWords(searchType: String?): MutableList<HistoryWord> {

        //历史搜索词值
        var localData = ""
        // A parse failure is reported together with the stored raw text, and an empty list is
        // returned.
        return try {
            localData = historyWordsNew.value()

            val historyWords: MutableList<HistoryWord> = if (localData.isEmpty()) {
                ArrayList()
            } else {
                JsonUtils.parseList(localData, Array<HistoryWord>::class.java)
            }
            // A null or empty searchType returns everything; otherwise only exact matches are
            // kept, so entries saved with a null searchType are left out.
            if (searchType.isNullOrEmpty()) {
                return historyWords //不区分类型
            }

            historyWords.filter { it.searchType == searchType } as MutableList<HistoryWord>
        } catch (t: Exception) {
            CrashLogger.report(
                Exception("localData:$localData", t)
            )
            ArrayList()
        }
    }

    // 保存历史记录
    fun saveHistoryWord(word: List<String>?, type: Int, searchType: String?) {
        try {
            // A null or empty word list is ignored and nothing is written.
            if (word == null || word.isEmpty()) {
                return
            }
            val saveHistoryWord = HistoryWord(word, type, searchType)
            val localData = historyWordsNew.value()

            val historyWords: MutableList<HistoryWord> = ArrayList()
            if (!TextUtils.isEmpty(localData)) {
                historyWords.addAll(
                    JsonUtils.parseList(localData, Array<HistoryWord>::class.java)
                )
            }
            // Walking backwards keeps removeAt from shifting indices not yet visited. Equality
            // compares only the word lists, so the same words with another type or searchType are
            // replaced.
            for (i in historyWords.indices.reversed()) {
                val historyWord = historyWords[i]
                if (historyWord == saveHistoryWord) {
                    historyWords.removeAt(i)
                }
            }
            // Inserting at index 0 makes trimming from the end drop the oldest; e.g. 10 stored
            // plus 1 new gives 11, and the last entry is removed.
            historyWords.add(0, saveHistoryWord)
            //最多保留10条
            while (historyWords.size > 10) {
                historyWords.removeAt(historyWords.size - 1)
            }
            historyWordsNew.save(JsonUtils.toJson(historyWords))
        } catch (t: Exception) {
            // On any failure the error is reported and the stored history is left unchanged.
            CrashLogger.report(t)
        }
    }

    @CbgKeep
    class HistoryWord(val value: List<String>, val type: Int, val searchType: String?) {
        /**
         * An empty word list gives "", so history display never indexes past the end.
         */
        val firstWord: String
            get() = if (value.isEmpty()) "" else value[0]

        override fun equals(other: Any?): Boolean {
            return if (other is HistoryWord) {
                other.value == value
            } else false
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    /**
     * Placed after both TextBlock properties so that they are already initialized when migration
     * runs.
     */
    init {
        migrateLegacyHistory()
    }

    private fun migrateLegacyHistory() {
        try {
            //老的历史记录
            val localData = legacyHistoryWords.value()
            // An empty legacy value means there is nothing to migrate.
            if (legacyHistoryWords.isDefault()) {
                return
            }

            //转换成新的历史记录
            val oldHistoryWords: List<String> = JsonUtils.parseList(localData, Array<String>::class.java)
            // Legacy words are appended after the current entries as type 0 with a null
            // searchType, so trimming drops them first; e.g. 8 current plus 5 legacy gives 13, and
            // the last 3 legacy words are cut.
            val newHistoryWords = loadHistoryWords(null)
            for (oldWord in oldHistoryWords) {
                val saveHistoryWord: MutableList<String> =
                    ArrayList()
                saveHistoryWord.add(oldWord)
                newHistoryWords.add(
                    HistoryWord(saveHistoryWord, 0, null)
                )
            }

            //最多保留10条
            while (newHistoryWords.size > 10) {
                newHistoryWords.removeAt(newHistoryWords.size - 1)
            }
            historyWordsNew.save(JsonUtils.toJson(newHistoryWords))
            // The legacy key is cleared only after the new list is saved; if anything throws
            // first, it stays and migration is tried again on the next construction.
            legacyHistoryWords.clear()
        } catch (t: Exception) {
            CrashLogger.report(t)
        }
    }

    /** A string item of the app's default preferences (default ""); isDefault while it holds "". */
    private class TextBlock(key: String) {
        private val item = SettingString(key, appPreferences(), "")

        /**
         * A null stored value is read as "", which is also what isDefault and the parsers test for
         * emptiness.
         */
        fun value(): String = item.value() ?: ""

        fun save(value: String) = item.setValue(value)

        fun clear() = item.clear()

        fun isDefault(): Boolean = value().isEmpty()
    }

    private companion object {
        private var store: SettingStore? = null

        @Synchronized
        fun appPreferences(): SettingStore {
            val context = AppHolder.getAppContext()
            return store ?: SettingStore(context, context.packageName + "_preferences").also { store = it }
        }
    }
}
