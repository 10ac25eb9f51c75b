/*
 * Lets the user search the game list by name or pinyin, then returns the chosen game's identifier
 * to the host activity. onViewCreated wires up the back button, an optional advertised hint with a
 * direct-search shortcut, a text watcher, and a RecyclerView whose items come from a shared list.
 * Each text change runs filterGames over the lazily loaded games, refills that list in place, and
 * switches between the list and the empty-status view. Views are found lazily through small
 * provider classes, so they can only be read once the layout exists. Each method first offers
 * itself to ThunderUtil through the companion thunder and skips its body when drop answers.
 */
package com.netease.cbg.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.fragments.SelectGameGridFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.GameInfo
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.InputMethodUtil
import com.netease.cbg.config.GameListConfig2 as ProductManager
import com.netease.cbg.util.ActivityHelper as StatusBarUtil
import com.netease.cbg.skin.ColorHelper

class SelectGameSearchFragment : CbgBaseFragment() {

    /**
     * Loaded once, from AllGamesSupplier, on the first filterGames call that has a non-empty
     * pattern; later keystrokes reuse the same list.
     */
    private val gamesLazy: Lazy<List<GameInfo>> = lazy(AllGamesSupplier.instance)

    /**
     * Each view lazy runs its provider on first read, which calls findViewById at that moment and
     * keeps the reference for later reads. So the first read must come after onCreateView.
     */
    private val recyclerViewLazy: Lazy<RecyclerView> = lazy(RecyclerViewProvider())

    private val searchEditTextLazy: Lazy<EditText> = lazy(EditTextProvider())

    private val emptyStatusViewLazy: Lazy<View> = lazy(EmptyViewProvider())

    /**
     * Despite the name, this is the item list given to CbgMultiTypeAdapter.setItems. onTextChanged
     * clears and refills this same object instead of replacing it, then notifies the
     * RecyclerView's adapter.
     */
    private val adapter = ArrayList<GameInfo>()

    /**
     * Fixed page identifier string reported to the base fragment.
     */
    override fun getPageId(): String {
        return "游戏选择搜索页"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // If the companion thunder is set and canDrop accepts call 5983 with these arguments and
        // parameter types, drop supplies the view and the body is skipped. Otherwise canTrace runs
        // with the same id before the normal body. Every guarded method in this class has this
        // shape with its own id.
        if (thunder != null) {
            val thunder = thunder
            val clazzArr = arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java, Bundle::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(inflater, container, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5983
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, container, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5983
                ) as View
            }
        }
        ThunderUtil.canTrace(5983)
        // Inflates with a null root, so the layout is not attached here and its root layout
        // attributes are not resolved against container. The returned view is attached by the
        // fragment framework.
        return inflater.inflate(R.layout.fragment_search_select_game, null )
    }

    /**
     * Runs after onCreateView, so findViewById in the providers and in setupSearchViews can find
     * the inflated views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val thunder = thunder
            val clazzArr = arrayOf<Class<*>>(
                View::class.java,
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5984
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5984
                )
                return
            }
        }
        ThunderUtil.canTrace(5984)
        super.onViewCreated(view, savedInstanceState)
        // Sets the host activity's status bar to the content-area colour when the view is created.
        StatusBarUtil.setStatusBarColor(
            requireActivity(),
            ColorHelper.getColor(R.color.contentAreaColor)
        )
        // Must run after the view exists because it calls findViewById and reads searchEditText.
        // It also registers the text watcher before the adapter below is assigned.
        setupSearchViews()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Reuses the grid fragment's game binder, switched to search mode, to render each GameInfo
        // row.
        val selectGameGridFragment = SelectGameGridFragment.GameViewBinder()
        selectGameGridFragment.setSearchMode(true)
        selectGameGridFragment.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener {
            // Inside this anonymous listener, the this passed to ThunderUtil is the listener
            // object, not the fragment. The name thunder still resolves to the fragment's
            // companion field.
            override fun onItemClick(view: View, i1: Int, data: Any) {
                if (thunder != null) {
                    val thunder = thunder
                    val clazzArr = arrayOf<Class<*>>(
                        View::class.java, Int::class.java, Any::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(view, i1, data),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5990
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(view, i1, data),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5990
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(5990)
                // -1 equals Activity.RESULT_OK. The caller gets the clicked game's identifier
                // under the key product, the same key the direct-search shortcut uses.
                activityBase.setResult(-1, Intent().apply {
                    putExtra("product", (data as GameInfo).identifier)
                })
                activityBase.finish()
            }

            override fun onItemLongClick(view: View, i1: Int, data: Any): Boolean {
                if (thunder != null) {
                    val thunder = thunder
                    val clazzArr = arrayOf<Class<*>>(
                        View::class.java,
                        Int::class.java, Any::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(view, i1, data),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5991
                        )
                    ) {
                        return ThunderUtil.drop(
                            arrayOf<Any?>(view, i1, data),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5991
                        ) as Boolean
                    }
                }
                ThunderUtil.canTrace(5991)
                // Returning false leaves long presses unconsumed.
                return false
            }
        })

        // The binder registered for GameInfo renders every entry of the shared list.
        recyclerView.adapter = CbgMultiTypeAdapter.create(this)
            .setItems(adapter)
            .register(GameInfo::class.java, selectGameGridFragment)

        // Posted so focus is requested later on the UI thread, after onViewCreated returns. The
        // lambda reports to ThunderUtil as a static call, with the flag true and a null receiver,
        // and passes the fragment as its first argument.
        searchEditText.post {
            if (thunder != null) {
                val thunder = thunder
                val clazzArr = arrayOf<Class<*>>(
                    SelectGameSearchFragment::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(this@SelectGameSearchFragment),
                        clazzArr,
                        null,
                        thunder,
                        true,
                        5987
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this@SelectGameSearchFragment),
                        clazzArr,
                        null,
                        thunder,
                        true,
                        5987
                    )
                    return@post
                }
            }
            ThunderUtil.canTrace(5987)
            searchEditText.requestFocus()
            // The keyboard is shown 100 ms after focus is requested.
            InputMethodUtil.showKeyboardDelayed(searchEditText, 100L)
        }
    }

    /**
     * Each accessor over a lazy goes through ThunderUtil with its own id, then falls back to the
     * cached view or list.
     */
    private val searchEditText: EditText
        get() {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5981
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null, this,
                        thunder,
                        false,
                        5981
                    ) as EditText
                }
            }
            ThunderUtil.canTrace(5981)
            return searchEditTextLazy.value
        }

    private val recyclerView: RecyclerView
        get() {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5980
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5980
                    ) as RecyclerView
                }
            }
            ThunderUtil.canTrace(5980)
            return recyclerViewLazy.value
        }

    /**
     * Read only inside the filterGames loop, so the games lazy first loads when non-empty text is
     * typed.
     */
    private val games: List<GameInfo>
        get() {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5979
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5979
                    ) as List<GameInfo>
                }
            }
            ThunderUtil.canTrace(5979)

            return gamesLazy.value
        }

    /**
     * The empty-status view is only toggled by the text watcher, never by onViewCreated.
     */
    private val emptyStatusView: View
        get() {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5982
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5982
                    ) as View
                }
            }
            ThunderUtil.canTrace(5982)
            return emptyStatusViewLazy.value
        }

    /**
     * Sets up the back button, the optional advertised hint and the search watcher. It needs the
     * fragment view, since every lookup here goes through findViewById.
     */
    private fun setupSearchViews() {
        if (thunder != null) {
            val thunder = thunder
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    5986
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(), null, this,
                    thunder, false, 5986
                )
                return
            }
        }
        ThunderUtil.canTrace(5986)
        val backView = findViewById<View>(R.id.iv_back)
        // Back finishes the whole host activity without setting a result.
        backView.setOnClickListener {
            if (thunder != null) {
                val thunder = thunder
                val clazzArr = arrayOf<Class<*>>(
                    SelectGameSearchFragment::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(this@SelectGameSearchFragment, it),
                        clazzArr,
                        null,
                        thunder,
                        true,
                        5988
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this@SelectGameSearchFragment, it),
                        clazzArr,
                        null,
                        thunder,
                        true,
                        5988
                    )
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(5988)
            activityBase.finish()
        }
        // The advertised hint is optional. If there is no advertisement, hint_jump_product is not
        // a known game, or game_hint is empty, the hint stays as laid out and tv_direct_search
        // gets no click listener.
        val advertise = mProductFactory.advertiseManager.searchHintAdvertise.getAdvertise()
        if (advertise != null) {
            val selectProduct = advertise.extraConfig.getString("hint_jump_product")
            val hintStr = advertise.extraConfig.getString("game_hint")
            if (ProductManager.getInstance().getGame(selectProduct) != null) {
                if (!TextUtils.isEmpty(hintStr)) {
                    searchEditText.hint = hintStr
                    val directSearchView = findViewById<View>(R.id.tv_direct_search)
                    // Captures selectProduct. The game is looked up again at click time, and the
                    // click does nothing if it is no longer known.
                    directSearchView.setOnClickListener {
                        if (thunder != null) {
                            val thunder = thunder
                            val clazzArr = arrayOf<Class<*>>(
                                String::class.java,
                                SelectGameSearchFragment::class.java, View::class.java
                            )
                            if (ThunderUtil.canDrop(
                                    arrayOf<Any?>(selectProduct, this@SelectGameSearchFragment, it),
                                    clazzArr,
                                    null,
                                    thunder,
                                    true,
                                    5989
                                )
                            ) {
                                ThunderUtil.dropVoid(
                                    arrayOf<Any?>(selectProduct, this@SelectGameSearchFragment, it),
                                    clazzArr,
                                    null,
                                    thunder,
                                    true,
                                    5989
                                )
                                return@setOnClickListener
                            }
                        }
                        ThunderUtil.canTrace(5989)
                        val product = ProductManager.getInstance().getGame(selectProduct) ?: return@setOnClickListener
                        activityBase.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("product", product.identifier)
                        })
                        activityBase.finish()
                    }
                }
            }
        }
        // Fires on every edit, including deleting back to empty text.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (thunder != null) {
                    val thunder = thunder
                    val clazzArr = arrayOf<Class<*>>(
                        CharSequence::class.java,
                        Int::class.java, Int::class.java, Int::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(s, start, before, count),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5992
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(s, start, before, count),
                            clazzArr,
                            this,
                            thunder,
                            false,
                            5992
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(5992)
                // Clearing and refilling in place keeps the same list object the adapter was
                // given.
                adapter.clear()
                adapter.addAll(filterGames(s?.toString()))
                // Worked cases: clearing the text gives no results, so both the list and the empty
                // view are hidden. Text xyz matching no game hides the list and shows the empty
                // view. Any match shows the list and redraws it.
                if (CollectionUtils.isEmpty(adapter)) {
                    recyclerView.visibility = View.GONE
                    // s?.isEmpty() != false is true for both null and empty text, which keeps the
                    // empty view hidden when nothing is typed.
                    emptyStatusView.visibility = if (s?.isEmpty() != false) View.GONE else View.VISIBLE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    // The ?. skips the notification if no adapter is set yet. The empty branch
                    // sends none because the list is hidden there.
                    recyclerView.adapter?.notifyDataSetChanged()
                    emptyStatusView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    /**
     * Returns matches in the order of games. A null or empty pattern returns an empty list without
     * reading games.
     */
    private fun filterGames(pattern: String?): List<GameInfo> {
        if (thunder != null) {
            val thunder = thunder
            val clazzArr = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(pattern),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5985
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(pattern),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    5985
                ) as List<GameInfo>
            }
        }
        ThunderUtil.canTrace(5985)
        val results = mutableListOf<GameInfo>()
        if (pattern.isNullOrEmpty()) {
            return results
        }
        for (gameInfo in games) {
            // Case-insensitive substring test on the display name, so pattern ab matches a name
            // AbC. A name match skips the pinyin check, so the game is added only once.
            if (gameInfo.name.contains(pattern, ignoreCase = true)) {
                results.add(gameInfo)
                continue
            }
            // Otherwise the game matches if any non-null pinyin entry contains the pattern,
            // ignoring case. break stops at the first hit so the game is not added twice.
            if (!CollectionUtils.isEmpty(gameInfo.pinyin)) {
                for (pinyin in gameInfo.pinyin) {
                    if (pinyin != null) {
                        if (pinyin.contains(pattern, ignoreCase = true)) {
                            results.add(gameInfo)
                            break
                        }
                    }
                }
            }
        }
        return results
    }

    /**
     * Read by every guarded method, including those in listeners and provider classes. While null,
     * they all run their normal bodies.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Inner so invoke can call the fragment's findViewById. Instances serve as lazy initializers,
     * and the this passed to ThunderUtil is the provider, not the fragment.
     */
    private inner class EditTextProvider : () -> EditText {
        override fun invoke(): EditText {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 5995)) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null, this,
                        thunder,
                        false,
                        5995
                    ) as EditText
                }
            }
            ThunderUtil.canTrace(5995)
            // Requires edittext_search in the inflated layout. searchEditTextLazy caches the
            // result.
            return findViewById<EditText>(R.id.edittext_search)
        }
    }

    private inner class RecyclerViewProvider : () -> RecyclerView {
        override fun invoke(): RecyclerView {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5994
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5994
                    ) as RecyclerView
                }
            }
            ThunderUtil.canTrace(5994)
            // Requires search_game_list_recycler_view in the inflated layout. recyclerViewLazy
            // caches the result.
            return findViewById<RecyclerView>(R.id.search_game_list_recycler_view)
        }
    }

    private inner class EmptyViewProvider : () -> View {
        override fun invoke(): View {
            if (thunder != null) {
                val thunder = thunder
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5996
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        5996
                    ) as View
                }
            }
            ThunderUtil.canTrace(5996)
            // Returned as a plain View, since only its visibility is changed.
            return findViewById<View>(R.id.tv_empty_status)
        }
    }
}
