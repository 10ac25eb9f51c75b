/*
 * Feeds a search-box word flipper with up to three carousel keywords, merged from the user's
 * stored search history and a list of hot words. The hot-word list has two sources: a BikeHelper
 * observation under KEY_HOT_SEARCH_WORD, registered at construction and tied to the fragment, and
 * a network request started by init(). Either source replaces hotWordsList and calls
 * updateKeyWord. updateKeyWord rebuilds the list through getKeywords and passes it, with the
 * default hint, to viewFlipperUtil. Each method first checks the static thunder hook, and when
 * canDrop agrees it hands the call to ThunderUtil and skips its own body.
 */
package com.netease.cbg.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.SearchViewFlipperUtil
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

class HomeSearchKeywordCarouselManager(
    val fragment: Fragment,
    val productFactory: ProductFactory,
    private val viewFlipperUtil: SearchViewFlipperUtil) {
    /**
     * The observer and the network callback share this list, and each clears it before refilling,
     * so whichever runs last decides the hot words.
     */
    private val hotWordsList: MutableList<String> = ArrayList()
    private val defaultHolder: String

    companion object {
        private const val MAX_FLIP_WORD_COUNT = 3
        //thunder for inject
        @JvmField
        var thunder: Thunder? = null
    }

    init {
        BikeHelper.observe("KEY_HOT_SEARCH_WORD", fragment, object : Observer<List<String>> {
            override fun onChanged(list: List<String>?) {
                if (thunder != null) {
                    val thunderParams = arrayOf<Class<*>>(List::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(list), thunderParams, this, thunder, false, 11010)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(list), thunderParams, this, thunder, false, 11010)
                        return
                    }
                }
                // Compares contents, so an update identical to the current words skips the flipper
                // refresh.
                if (hotWordsList != list) {
                    hotWordsList.clear()
                    hotWordsList.addAll(list!!)
                    updateKeyWord()
                }
            }
        })
        val s = productFactory.config.searchDefaultHint.value()
        // Falls back to a fixed hint when the configured default hint is empty.
        defaultHolder = if (s.isEmpty()) "搜索" else s
    }

    fun init() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any?>(0), null, this, thunder, false, 11005)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any?>(0), null, this, thunder, false, 11005)
                return
            }
        }
        // Starts the asynchronous hot-word fetch, then shows history-based words at once without
        // waiting for it; the callback refreshes the flipper again when data arrives.
        loadHotKeyword()
        updateKeyWord()
    }

    private fun updateKeyWord() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any?>(0), null, this, thunder, false, 11006)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any?>(0), null, this, thunder, false, 11006)
                return
            }
        }
        viewFlipperUtil.setWords(getKeywords(), defaultHolder)
    }

    /**
     * Order is the first history word, then every hot word, then the remaining history words only
     * if fewer than MAX_FLIP_WORD_COUNT are taken so far; the LinkedHashSet drops duplicates but
     * keeps first positions. Example: history [a,b,c] and hot [h1,a] give {a,h1}, so countLeft is
     * 1 and b and c are added to make [a,h1,b,c], which is trimmed to [a,h1,b].
     */
    private fun getKeywords(): List<String> {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any?>(0), null, this, thunder, false, 11007)) {
                return ThunderUtil.drop(arrayOfNulls<Any?>(0), null, this, thunder, false, 11007) as List<String>
            }
        }
        val bi = productFactory.config.homeHotwordCarouselEnable
        if (!bi.isEnabled()) {
            // With the carousel disabled, updateKeyWord passes an empty word list along with the
            // default hint.
            return emptyList()
        }
        val keywords: MutableSet<String> = LinkedHashSet<String>()
        // Casts productFactory to GameContext; the stored history is parsed below as a JSON array
        // of strings.
        val historyKeywords = (productFactory as GameContext).searchWordsStore.value()
        val cbgWordptList: MutableList<String> = ArrayList<String>()
        if (!historyKeywords.isNullOrEmpty()) {
            //at least one history word
            cbgWordptList.addAll(JsonUtil2.fromJsonList(historyKeywords, Array<String>::class.java))
            if (!CollectionUtils.isEmpty(cbgWordptList)) {
                keywords.add(cbgWordptList[0])
                cbgWordptList.removeAt(0)
            }
        }

        //hot search words
        if (hotWordsList.isNotEmpty()) {
            keywords.addAll(hotWordsList)
        }

        val countLeft: Int = MAX_FLIP_WORD_COUNT - keywords.size
        // All leftover history words are added, not just countLeft of them; the trim below keeps
        // the cap.
        if (countLeft > 0 && !cbgWordptList.isEmpty()) {
            //other history words
            keywords.addAll(cbgWordptList)
        }

        var list: MutableList<String> = ArrayList<String>(keywords)
        if (list.size > MAX_FLIP_WORD_COUNT) {
            list = list.subList(0, MAX_FLIP_WORD_COUNT)
        }
        return list
    }

    private fun loadHotKeyword() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any?>(0), null, this, thunder, false, 11008)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any?>(0), null, this, thunder, false, 11008)
                return
            }
        }
        val bi = productFactory.config.homeHotwordCarouselEnable
        if (!bi.isEnabled()) {
            return
        }

        // No request is made while the fragment has no context.
        val context = fragment.context ?: return
        val params = HashMap<String, String>()
        val cmd = "query.py?act=get_hot_search_words"
        val callback: ProgressNetCallback = object : ProgressNetCallback(context, false) {
            override fun onSuccess(jsonObject: JSONObject?) {
                if (thunder != null) {
                    val thunderParams = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(jsonObject), thunderParams, this, thunder, false, 11009)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(jsonObject), thunderParams, this, thunder, false, 11009)
                        return
                    }
                }
                if (jsonObject == null) return
                val hotArr = jsonObject.optJSONArray("hot_search_words")
                // A missing or empty array leaves the current hot words in place, such as those
                // set by the observer.
                if (hotArr != null && hotArr.length() > 0) {
                    hotWordsList.clear()
                    hotWordsList.addAll(JsonUtil2.fromJsonList(hotArr.toString(), Array<String>::class.java))
                    updateKeyWord()
                }
            }
        }
        // params stays empty; the action travels in the cmd query string.
        productFactory.getApiClient().request(cmd, params, callback)
    }
}
