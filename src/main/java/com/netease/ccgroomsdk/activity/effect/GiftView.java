/*
 * Frame view that inflates the gift layout once at construction and shows a gift picture in its
 * single image view. showGift loads the model's picUrl through ImageLoaderUtils, passing a default
 * drawable resource alongside.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

public class GiftView extends FrameLayout{

    private ImageView picImage;

    public GiftView(Context context){
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ccgroomsdk__layout_gift_view, this);
        picImage = findViewById(R.id.ccgroomsdk__img_gift_pic);
    }

    public void showGift(GiftModel gift){
        // gift must be non-null, since its picUrl is read directly.
        ImageLoaderUtils.displayImageWithOptions(picImage, gift.picUrl, R.drawable.ccgroomsdk__img_gift_default);
    }
}
