/*
 * Shows a like button with a compact count for a video feed item and sends like or unlike
 * requests. bindItem draws the item's state without animation and sets a click handler that first
 * goes through login, then disables the button and calls sendLikeRequest. The item's is_like and
 * like fields are flipped right after the request is issued and flipped back if it fails. The
 * button is enabled again when the request finishes. boundItem keeps a recycled holder from
 * redrawing for an item it no longer shows.
 */
package com.netease.cbg.module.video.feed

import android.view.View
import android.view.animation.AccelerateInterpolator
import com.netease.xyqcbg.common.LoginManager as LoginHelper
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutVideoLikeBinding
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.user.OnLoginSuccessListener as LoginListener
import com.netease.cbg.http.cbgapi.VideoFeedApi as FeedRequester

class VideoLikeViewHolder(private val binding: LayoutVideoLikeBinding) :
    AbsViewHolder(binding.root) {

    /**
     * Compared by identity in toggleLike, so a late callback for an earlier item changes only that
     * item's data, not this view.
     */
    private var boundItem: VideoItem? = null

    private fun toggleLike(item: VideoItem) {
        item.is_like = !item.is_like
        if (item.is_like) {
            item.like++
        } else {
            item.like--
        }
        if (boundItem === item) {
            updateLikeState(item.is_like, item.like)
        }
    }

    private fun sendLikeRequest(item: VideoItem) {
        // Sends !is_like, the target state, because the local toggle below runs only after the
        // call is issued; an unliked item therefore requests like=true.
        FeedRequester.likeVideo(ProductFactory.getCurrent(), item.video_id, !item.is_like, object : ApiRequest2.RequestCallback(mContext, false) {
            override fun onErrorEnd(errorInfo: ApiErrorInfo?) {
                super.onErrorEnd(errorInfo)
                // request failed: undo the optimistic toggle
                toggleLike(item)
            }

            override fun onFinish() {
                binding.root.isEnabled = true
            }
        })
        // Count and icon change before the server answers.
        toggleLike(item)
    }

    fun bindItem(item: VideoItem) {
        boundItem = item
        updateLikeState(item.is_like, item.like, needAnim = false)

        binding.root.setOnClickListener {
            LoginHelper.loginWithListener(mContext, object : LoginListener() {
                override fun onLoginSuccess() {
                    // Disabled until onFinish, so taps don't fire the click listener while a
                    // request is in flight.
                    binding.root.isEnabled = false
                    sendLikeRequest(item)
                }
            })
        }
    }

    fun updateLikeState(like: Boolean, likeNum: Long, needAnim: Boolean = true) {
        // A zero or negative count hides the number but keeps its space, since it uses INVISIBLE
        // rather than GONE.
        if (likeNum <= 0) {
            binding.tvLikeNum.visibility = View.INVISIBLE
        } else {
            binding.tvLikeNum.visibility = View.VISIBLE
            if (likeNum < 1000) {
                binding.tvLikeNum.text = likeNum.toString()
            } else if (likeNum > 99000) {
                binding.tvLikeNum.text = "99k+"
            } else {
                // Counts from 1000 to 99000 show one decimal in thousands; 1234 becomes 1.234f and
                // then "1.2k". The format uses the default locale.
                binding.tvLikeNum.text = String.format("%.1f", likeNum / 1000f) + "k"
            }
        }
        if (like) {
            if (needAnim) {
                // Shrinks the icon to 0.6 over 100 ms, swaps the drawable when that ends, then
                // grows it back to full size over another 100 ms.
                binding.ivLike.animate().scaleX(0.6f).scaleY(0.6f).setDuration(100).setInterpolator(
                    AccelerateInterpolator()
                )
                    .withEndAction {
                        binding.ivLike.setImageResource(R.drawable.ic_video_like_red)
                        binding.ivLike.animate().scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(
                            AccelerateInterpolator()
                        )
                            .start()
                    }.start()
            } else {
                binding.ivLike.setImageResource(R.drawable.ic_video_like_red)
            }
        } else {
            if (needAnim) {
                binding.ivLike.animate().scaleX(0.6f).scaleY(0.6f).setDuration(100).setInterpolator(
                    AccelerateInterpolator()
                )
                    .withEndAction {
                        binding.ivLike.setImageResource(R.drawable.ic_video_like)
                        binding.ivLike.animate().scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(
                            AccelerateInterpolator()
                        )
                            .start()
                    }.start()
            } else {
                binding.ivLike.setImageResource(R.drawable.ic_video_like)
            }
        }
    }
}
