/*
 * Shows one equipment video as a titled page for a ListFragmentAdapter and hands playback to a
 * CommonPlayerHelper built for the current view. onCreate reads the arguments packed by
 * newInstance. onViewCreated merges them with the view location and search conditions from
 * setViewInfo, then builds a fresh player and attaches any listeners stored earlier; it also
 * registers a connectivity receiver, which onDestroyView removes. The host's playback controls act
 * on whichever player exists and do nothing before one is built. The player's mute state follows a
 * companion-level autoPlaySetting flag, which every instance shares and AutoPlayListener updates.
 */
package com.netease.cbg.fragment

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.databinding.ItemEquipVideoCardViewBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.module.video.feed.VideoItem
import com.netease.cbg.widget.CommonPlayerHelper
import com.netease.cbgbase.adapter.ListFragmentAdapter
import settings.AppEnv

/**
 * Implements TitleProvider so the adapter can label this page with the video's short type
 * description, or with a fixed literal when there is none.
 */
class EquipVideoFragment : CbgBaseFragment(), ListFragmentAdapter.TitleProvider {
    /**
     * Assigned in onCreateView and read in onViewCreated for the video container, so it depends on
     * the fragment lifecycle calling them in that order.
     */
    private lateinit var binding: ItemEquipVideoCardViewBinding
    /**
     * Null until onViewCreated finds both a videoInfo and a context. It is rebuilt on every view
     * creation, so each control method reaches it through safe calls and does nothing while it is
     * null.
     */
    private var playerHelper: CommonPlayerHelper? = null
    /**
     * Kept apart from videoInfo so that values given through setViewInfo before the view exists
     * are copied onto the info when onViewCreated runs.
     */
    private var videoViewLoc: String? = null
    private var searchConds: String? = null
    private var videoInfo: Equip.VideoInfo? = null
    private var allVideoInfo: List<Equip.VideoInfo?>? = null
    private var equip: Equip? = null
    /**
     * Comes from the video_position argument and is copied into info.position; a value of 1 makes
     * the player try to auto-play as soon as the view is created.
     */
    private var videoPosition = 0
    private var totalVideoNum = 1
    private var serverId: String? = null
    private var gameOrderSn: String? = null
    /**
     * Created from the current player in onViewCreated and unregistered and cleared in
     * onDestroyView, so each view lifetime holds at most one registration.
     */
    private var networkReceiver: CommonPlayerHelper.NetworkChangeReceiver? = null
    /**
     * Stored instead of applied at once because the player may not exist yet; onViewCreated
     * attaches it to every newly built player.
     */
    private var startListener: CommonPlayerHelper.PlayStateListener? = null
    private var endListener: CommonPlayerHelper.ControlsListener? = null

    /**
     * Starts playback through playWithAutoPlay after bringing the player's mute state in line with
     * autoPlaySetting.
     */
    fun playVideo() {
        val thunderData = thunderData
        // When a Thunder hook is set and canDrop claims this call, the call goes to dropVoid and
        // the body is skipped. Every member below opens with the same guard under its own id;
        // members that return a value take their result from drop instead.
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5701)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5701)
            return
        }
        ThunderUtil.canTrace(5701)
        // Comparing first avoids a needless setMuted call. With no player the comparison is null
        // against a Boolean, so it is true, but the safe call on the next line then does nothing.
        if (playerHelper?.isMuted() != autoPlaySetting) {
            playerHelper?.setMuted(autoPlaySetting)
        }
        playerHelper?.playWithAutoPlay()
    }

    fun releasePlayer() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5696)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5696)
            return
        }
        ThunderUtil.canTrace(5696)
        playerHelper?.release()
    }

    /**
     * Reports the player's started state and falls back to false when no player has been built.
     */
    val isPlaying: Boolean
        get() {
            val thunderData = thunderData
            return if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5704)) {
                ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5704) as Boolean
            } else {
                ThunderUtil.canTrace(5704);
                playerHelper?.isStarted() ?: false
            }
        }
    val isPrepared: Boolean
        get() {
            val thunderData = thunderData
            return if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5703)) {
                ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5703) as Boolean
            } else {
                ThunderUtil.canTrace(5703);
                playerHelper?.isPaused() ?: false
            }
        }
    /**
     * True only once the player reports that it has ended; false without a player.
     */
    val isCompleted: Boolean
        get() {
            val thunderData = thunderData
            return if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5702)) {
                ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5702) as Boolean
            } else {
                ThunderUtil.canTrace(5702);
                playerHelper?.isStateEnded ?: false
            }
        }

    /**
     * Writes the values onto the current info at once and also keeps them in fields, so
     * onViewCreated can apply them again when the view is recreated.
     */
    fun setViewInfo(viewLoc: String, searchConds: String?) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(viewLoc, searchConds), arrayOf(String::class.java,
                        String::class.java),
                        this, thunderData, false, 5698)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(viewLoc, searchConds), arrayOf(String::class.java, String::class.java), this,
                    EquipVideoFragment.thunderData, false, 5698)
            return
        }
        ThunderUtil.canTrace(5698)
        val info = videoInfo
        info?.video_view_loc = viewLoc
        info?.search_conds = searchConds
        videoViewLoc = viewLoc
        this.searchConds = searchConds
    }

    fun setOnStartListener(listener: CommonPlayerHelper.PlayStateListener) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(listener), arrayOf(CommonPlayerHelper.PlayStateListener::class.java),
                        this, thunderData, false, 5707)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(listener), arrayOf(CommonPlayerHelper.PlayStateListener::class.java), this, EquipVideoFragment.thunderData,
                    false, 5707)
            return
        }
        ThunderUtil.canTrace(5707)
        startListener = listener
    }

    /**
     * Kept like the start listener and attached as the player's controls listener when the next
     * player is built.
     */
    fun setOnEndListener(listener: CommonPlayerHelper.ControlsListener) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(listener), arrayOf(CommonPlayerHelper.ControlsListener::class.java),
                        this, thunderData, false, 5708)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(listener), arrayOf(CommonPlayerHelper.ControlsListener::class.java), this, EquipVideoFragment.thunderData,
                    false, 5708)
            return
        }
        ThunderUtil.canTrace(5708)
        endListener = listener
    }

    fun pausePlayer() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5705)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5705)
            return
        }
        ThunderUtil.canTrace(5705)
        playerHelper?.pausePlayback()
    }

    /**
     * Unlike playVideo, continues from the paused position through resumePlayback, after the same
     * mute alignment.
     */
    fun resumePlayer() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5706)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5706)
            return
        }
        ThunderUtil.canTrace(5706)
        if (playerHelper?.isMuted() != autoPlaySetting) {
            playerHelper?.setMuted(autoPlaySetting)
        }
        playerHelper?.resumePlayback()
    }

    /**
     * Leaves the decision to the player's autoPlayIfAllowed, while playVideo calls
     * playWithAutoPlay directly.
     */
    fun autoPlay() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5700)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5700)
            return
        }
        ThunderUtil.canTrace(5700)
        if (playerHelper?.isMuted() != autoPlaySetting) {
            playerHelper?.setMuted(autoPlaySetting)
        }
        playerHelper?.autoPlayIfAllowed()
    }

    override fun getTitle(): CharSequence {
        val thunderData = thunderData
        return if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5709)) {
            ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5709) as CharSequence
        } else {
            ThunderUtil.canTrace(5709)
            // Before onCreate runs, videoInfo is still null, so the title is taken from the parcel
            // in the arguments instead. The value is typed as VideoItem, which is where
            // getVideo_type_short_desc comes from.
            val video_type: VideoItem? = videoInfo ?: arguments?.getParcelable<Equip.VideoInfo>("video_info")
            if (video_type != null) {
                val video_info = video_type.getVideo_type_short_desc()
                if (video_info != null) {
                    return video_info
                }
            }
            "视频"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(Integer.valueOf(requestCode), Integer.valueOf(resultCode), data), arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), this, thunderData, false, 5697)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(Integer.valueOf(requestCode), Integer.valueOf(resultCode), data), arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), this, EquipVideoFragment.thunderData, false, 5697)
            return
        }
        ThunderUtil.canTrace(5697)
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 550 is handled. A result without a KEY_VIDEO_INFO extra returns here;
        // otherwise the player seeks to the returned play time and continues or stays paused
        // according to the item's flag.
        when (requestCode) {
            550 -> {
                val videoItem = data?.getParcelableExtra<VideoItem>("KEY_VIDEO_INFO") ?: return
                playerHelper?.playFromPosition(videoItem.getCurrentPlayTime(), videoItem.getShouldContinuePlay())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf(Bundle::class.java), this, thunderData, false, 5692)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf(Bundle::class.java), this, EquipVideoFragment.thunderData,
                    false, 5692)
            return
        }
        ThunderUtil.canTrace(5692)
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // These keys match the ones written by newInstance. serverid, game_ordersn and
            // total_video_num are read here too, but newInstance does not write them.
            videoInfo = args.getParcelable<Equip.VideoInfo?>("video_info")
            videoPosition = args.getInt("video_position")
            totalVideoNum = args.getInt("total_video_num")
            serverId = args.getString("serverid")
            gameOrderSn = args.getString("game_ordersn")
            allVideoInfo = args.getParcelableArrayList<Equip.VideoInfo?>("all_video_info")
            equip = args.getParcelable<Equip?>("equip")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val thunderData = thunderData
        return if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(inflater,
                        container,
                        savedInstanceState),
                        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                        this,
                        thunderData, false, 5693)) {
            ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState),
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), this,
                    EquipVideoFragment.thunderData, false, 5693) as View?
        } else {
            ThunderUtil.canTrace(5693)
            binding = ItemEquipVideoCardViewBinding.inflate(inflater)
            binding.root
        }
    }

    override fun onDestroy() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5695)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5695)
            return
        }
        ThunderUtil.canTrace(5695)
        // Releasing comes after super.onDestroy. onDestroyView only removes the receiver, so the
        // player survives until this point or until the next onViewCreated replaces it.
        super.onDestroy()
        // The player outlives the view; it is replaced when the view is recreated and released
        // when the fragment itself is destroyed.
        releasePlayer()
    }

    override fun onDestroyView() {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderData, false, 5699)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipVideoFragment.thunderData, false, 5699)
            return
        }
        ThunderUtil.canTrace(5699)
        super.onDestroyView()
        // The receiver is unregistered before the reference is cleared, so a later onViewCreated
        // registers a fresh receiver tied to the new player.
        networkReceiver?.let { context?.unregisterReceiver(it) }
        networkReceiver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val thunderData = thunderData
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunderData, false, 5694)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, EquipVideoFragment.thunderData, false, 5694)
            return
        }
        ThunderUtil.canTrace(5694)
        super.onViewCreated(view, savedInstanceState)
        // The page stays hidden and no player is built when there is no videoInfo; it is shown
        // only after the info has been completed below.
        mView.setVisibility(View.GONE)
        val info = videoInfo ?: return
        info.video_view_loc = videoViewLoc
        info.search_conds = searchConds
        info.also { videoInfo = it }
        info.position = videoPosition
        mView.setVisibility(View.VISIBLE)
        val logInfo = HashMap<String, String>()
        serverId?.let { logInfo["serverid"] = it }
        gameOrderSn?.let { logInfo["game_ordersn"] = it }
        // Releases any player left from an earlier view before building the new one, because the
        // player is not released when the view is destroyed.
        playerHelper?.release()
        // A null context leaves playerHelper null, and then every later step in this method and
        // every control call does nothing.
        playerHelper = context?.let { CommonPlayerHelper(this, binding.rrVideoContainer, info, AutoPlayListener(), allVideoInfo, equip) }
        // Each new player starts with the shared flag's mute state, so a toggle made on an earlier
        // page carries over.
        playerHelper?.setMuted(autoPlaySetting)
        startListener?.let { playerHelper?.setPlayStateListener(it) }
        endListener?.let { playerHelper?.setControlsListener(it) }
        // For example, a fragment built by newInstance with position 1 tries to auto-play here,
        // while other positions wait for the host to call autoPlay or playVideo.
        if (info.position == 1) {
            playerHelper?.autoPlayIfAllowed()
        }
        networkReceiver = playerHelper?.NetworkChangeReceiver()
        // Listens for the connectivity-change broadcast so the player's own receiver can react to
        // network changes while this view exists.
        val filter = IntentFilter().apply { addAction("android.net.conn.CONNECTIVITY_CHANGE") }
        context?.registerReceiver(networkReceiver, filter)
    }

    /**
     * Passed to every player so that a mute change in the player updates the companion-wide
     * autoPlaySetting, which each instance applies on its next play, resume or auto-play.
     */
    class AutoPlayListener internal constructor() : CommonPlayerHelper.MuteListener {
        override fun onMuteChanged(isAutoPlayEnabled: Boolean) {
            val thunderData = thunderData
            if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(isAutoPlayEnabled)), arrayOf(java.lang.Boolean.TYPE), this, thunderData, false, 5710)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(isAutoPlayEnabled)), arrayOf(java.lang.Boolean.TYPE), this, AutoPlayListener.thunderData, false, 5710)
                return
            }
            ThunderUtil.canTrace(5710)
            autoPlaySetting = isAutoPlayEnabled
        }

        companion object {
            /**
             * A separate hook from the fragment's, checked only by this listener's callback.
             */
            @JvmField
            var thunderData: Thunder? = null
        }
    }

    companion object {
        /**
         * Packs the arguments under the keys that onCreate reads back, so a page rebuilt from
         * saved state gets the same info, position, list and equip.
         */
        fun newInstance(videoInfo: Equip.VideoInfo, position: Int, allVideoInfo: List<Equip.VideoInfo>, equip: Equip): EquipVideoFragment {
            val thunder = companionThunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(videoInfo, Integer.valueOf(position), allVideoInfo, equip), arrayOf(Equip.VideoInfo::class.java, Integer.TYPE, List::class.java, Equip::class.java), this, thunder, false, 5717)) {
                return ThunderUtil.drop(arrayOf<Any?>(videoInfo, Integer.valueOf(position), allVideoInfo, equip), arrayOf(Equip.VideoInfo::class.java, Integer.TYPE, List::class.java, Equip::class.java), this, companionThunder, false, 5717) as EquipVideoFragment
            }
            ThunderUtil.canTrace(5717)
            val fragment = EquipVideoFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("video_info", videoInfo)
                putInt("video_position", position)
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                putParcelableArrayList("all_video_info", ArrayList(allVideoInfo))
                putParcelable("equip", equip)
            }
            return fragment
        }

        /**
         * A process-wide flag that starts false and keeps the same value across all instances; its
         * accessors are guarded like the other companion members.
         */
        var hasShownGuide = false
            get() {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5713)) {
                    return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, companionThunder, false, 5713) as Boolean
                }
                ThunderUtil.canTrace(5713)
                return field
            }
            set(value) {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, thunder, false, 5714)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, companionThunder, false, 5714)
                    return
                }
                ThunderUtil.canTrace(5714)
                field = value
            }

        /**
         * The hook checked by every instance member of the fragment, while companionThunder guards
         * the companion's own accessors and newInstance.
         */
        @JvmField
        var thunderData: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * A process-wide flag that starts true and is read and written only through the guarded
         * accessors below.
         */
        var continuePlayEnabled = true
            get() {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5715)) {
                    return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, companionThunder, false, 5715) as Boolean
                }
                ThunderUtil.canTrace(5715)
                return field
            }
            set(value) {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, thunder, false, 5716)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, companionThunder, false, 5716)
                    return
                }
                ThunderUtil.canTrace(5716)
                field = value
            }

        /**
         * Read once from AppEnv's autoPlayConfig when the companion is initialized, then changed
         * only through this setter, which AutoPlayListener calls. The new value is kept in memory
         * and not written back to the config here.
         */
        var autoPlaySetting: Boolean = AppEnv.getInstance().autoPlayConfig.value()
            get() {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5711)) {
                    return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, companionThunder, false, 5711) as Boolean
                }
                ThunderUtil.canTrace(5711)
                return field
            }
            set(value) {
                val thunder = companionThunder
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, thunder, false, 5712)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(value)), arrayOf(java.lang.Boolean.TYPE), this, companionThunder, false, 5712)
                    return
                }
                ThunderUtil.canTrace(5712)
                field = value
            }
    }
}
