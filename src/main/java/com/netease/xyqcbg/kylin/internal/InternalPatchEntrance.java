/*
 * Supplies the patch framework with the app classes to patch and the thunder class that handles
 * each. Before handing out that list, it registers through NameMatchUtil a pairing of readable
 * class, field and method keys with target names such as a() or b. The pairings cover
 * AboutActivity, SettingActivity and their nested $1 to $4 classes. The static list is filled once
 * when the class loads, but the pairings in this file are registered only inside
 * getPatchedClassesInfo. SettingActivityThunder refers to SettingActivity methods by the readable
 * names paired here, for example initEvents, which maps to c().
 */
package com.netease.xyqcbg.kylin.internal;

import com.netease.cbg.kylin.model.PatchedClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point handed to the patch framework; the only method it declares is getPatchedClassesInfo,
 * which does all name registration and returns the class pairs.
 */
public class InternalPatchEntrance extends com.netease.cbg.kylin.AbsPatchEntrance {


    /**
     * Shared by every instance and filled once by the static block. getPatchedClassesInfo returns
     * this same list object, not a copy, so anything a caller adds or removes stays visible in
     * later calls.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        // Pairs AboutActivity with AboutThunder; the list keeps the add order, so AboutActivity
        // comes first and SettingActivity second.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.xyqcbg.activities.AboutActivity.class, com.netease.xyqcbg.kylin.internal.AboutThunder.class));
        // SettingActivityThunder's onClick and initEvents matchers name SettingActivity members,
        // and their readable names are paired with targets in the SettingActivity block below.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.xyqcbg.activities.SettingActivity.class, com.netease.xyqcbg.kylin.internal.SettingActivityThunder.class));
    }

    /**
     * Registers every pairing again on each call, so a second call repeats the same keys with the
     * same values. None of these registrations touch the returned list, which depends only on the
     * static block.
     */
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Class keys map to themselves for every class in this file, so AboutActivity keeps its
        // readable name even though some of its members below map to different names.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.AboutActivity", "com.netease.xyqcbg.activities.AboutActivity");
        // Field keys take the form Class:field. The same field name gets different letters per
        // class: thunder maps to a here, to c in AboutActivity$1, and to b in each
        // SettingActivity$n.
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity:thunder", "a");
        // Each method is registered under two keys, the full Class#name(params) and the bare
        // Class#name. Both point at the same full target signature, so either key form leads to
        // the parameter list; this holds even when, as for this constructor, the name is
        // unchanged.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#<init>()", "com.netease.xyqcbg.activities.AboutActivity#<init>()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#<init>", "com.netease.xyqcbg.activities.AboutActivity#<init>()");
        // The count passed for each bare name is 1, matching the single signature registered under
        // it. Every method entry in this file is given a count of 1, as no bare name is listed
        // twice for the same class.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#<init>", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#onCreate", "com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#onCreate", 1);
        // Here the readable name differs from the target: AboutActivity#initSwitch, with or
        // without (), resolves to AboutActivity#a().
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initSwitch()", "com.netease.xyqcbg.activities.AboutActivity#a()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initSwitch", "com.netease.xyqcbg.activities.AboutActivity#a()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#initSwitch", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#setupToolbar()", "com.netease.xyqcbg.activities.AboutActivity#setupToolbar()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#setupToolbar", "com.netease.xyqcbg.activities.AboutActivity#setupToolbar()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#setupToolbar", 1);
        // initView() maps to b(). The letters a and b come back in the access$ entries just below,
        // where the targets differ only by taking an AboutActivity parameter.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initView()", "com.netease.xyqcbg.activities.AboutActivity#b()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initView", "com.netease.xyqcbg.activities.AboutActivity#b()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#initView", 1);
        // access$000 maps to a(AboutActivity) and access$100 to b(AboutActivity). Only the
        // parameter list in the full target signature tells these apart from initSwitch's a() and
        // initView's b().
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$000(com.netease.xyqcbg.activities.AboutActivity)", "com.netease.xyqcbg.activities.AboutActivity#a(com.netease.xyqcbg.activities.AboutActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$000", "com.netease.xyqcbg.activities.AboutActivity#a(com.netease.xyqcbg.activities.AboutActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#access$000", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$100(com.netease.xyqcbg.activities.AboutActivity)", "com.netease.xyqcbg.activities.AboutActivity#b(com.netease.xyqcbg.activities.AboutActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$100", "com.netease.xyqcbg.activities.AboutActivity#b(com.netease.xyqcbg.activities.AboutActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#access$100", 1);

        // AboutActivity$1 keeps its class name. Its fields val$library, this$0 and thunder map to
        // a, b and c, the reverse of the outer class, where thunder alone is a.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.AboutActivity$1", "com.netease.xyqcbg.activities.AboutActivity$1");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:val$library", "a");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:this$0", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:thunder", "c");
        // The constructor takes the outer AboutActivity and a GestureLibrary. Its bare key
        // AboutActivity$1#<init> resolves to that full two-parameter signature.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)", "com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#<init>", "com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity$1#<init>", 1);
        // onGesturePerformed keeps its name, yet both keys are registered, so the bare key yields
        // the full (GestureOverlayView, Gesture) signature.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)", "com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed", "com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed", 1);

        // The SettingActivity block, the class that SettingActivityThunder patches. Its fields
        // mItemClearCache, mItemCheckUpgrade, mHandler and mEyeHelper map to b, c, d and e,
        // leaving a for thunder.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity", "com.netease.xyqcbg.activities.SettingActivity");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemClearCache", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemCheckUpgrade", "c");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mHandler", "d");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mEyeHelper", "e");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:thunder", "a");
        // The constructor, onCreate and onDestroy keep their names; only their key pairs and
        // counts are registered.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>()", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#<init>", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onCreate", 1);
        // initEyeHelper() maps to b(), while access$100(SettingActivity) below maps to
        // b(SettingActivity); the two differ only in the parameter.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper()", "com.netease.xyqcbg.activities.SettingActivity#b()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper", "com.netease.xyqcbg.activities.SettingActivity#b()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy()", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onDestroy", 1);
        // initEvents maps to c(). SettingActivityThunder's initEvents matcher names this method,
        // and this entry pairs that name with c().
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents()", "com.netease.xyqcbg.activities.SettingActivity#c()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents", "com.netease.xyqcbg.activities.SettingActivity#c()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEvents", 1);
        // initClearCache() maps to d(). access$300(SettingActivity) later maps to
        // d(SettingActivity), again distinguished only by its parameter.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache()", "com.netease.xyqcbg.activities.SettingActivity#d()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache", "com.netease.xyqcbg.activities.SettingActivity#d()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initClearCache", 1);
        // calculateCache() maps to e() and calculateImageCache() to f(). The letters continue to
        // g() for clearCache(), while clearImageDiskCache() takes a().
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache()", "com.netease.xyqcbg.activities.SettingActivity#e()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache", "com.netease.xyqcbg.activities.SettingActivity#e()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateCache", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache()", "com.netease.xyqcbg.activities.SettingActivity#f()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", "com.netease.xyqcbg.activities.SettingActivity#f()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache()", "com.netease.xyqcbg.activities.SettingActivity#g()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache", "com.netease.xyqcbg.activities.SettingActivity#g()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearCache", 1);
        // clearImageDiskCache() maps to a() with no parameters. It differs from the access$000
        // target a(SettingActivity) only by that parameter.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache()", "com.netease.xyqcbg.activities.SettingActivity#a()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache", "com.netease.xyqcbg.activities.SettingActivity#a()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache", 1);
        // onClick(View) keeps its name. SettingActivityThunder's onClick matcher refers to
        // SettingActivity's onClick by this same readable name.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onClick", 1);
        // The four access$ entries map in order: 000 to a, 100 to b, 200 to c and 300 to d. Each
        // target takes a SettingActivity parameter.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$000", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$100", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$200", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$300", 1);

        // SettingActivity$1 to $4 each keep their class name, and each maps this$0 to a and
        // thunder to b, the opposite letters from the outer class.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$1", "com.netease.xyqcbg.activities.SettingActivity$1");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:this$0", "a");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:thunder", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#<init>", 1);
        // The handler class $1 registers handleMessage(Message) under its unchanged name.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)", "com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage", "com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage", 1);

        // $2 and $3 each register their own onClick(View). The keys carry the nested class name,
        // so they stay distinct from SettingActivity#onClick and from each other.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$2", "com.netease.xyqcbg.activities.SettingActivity$2");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:this$0", "a");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:thunder", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#<init>", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#onClick", 1);

        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$3", "com.netease.xyqcbg.activities.SettingActivity$3");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:this$0", "a");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:thunder", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#<init>", 1);
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#onClick", 1);

        // $4 registers run() with no parameters, and its constructor takes the outer
        // SettingActivity like the other nested classes.
        com.netease.cbg.kylin.util.NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$4", "com.netease.xyqcbg.activities.SettingActivity$4");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:this$0", "a");
        com.netease.cbg.kylin.util.NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:thunder", "b");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#<init>", 1);
        // Both run keys resolve to SettingActivity$4#run(), completing the last nested class
        // before the list is returned.
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run()", "com.netease.xyqcbg.activities.SettingActivity$4#run()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run", "com.netease.xyqcbg.activities.SettingActivity$4#run()");
        com.netease.cbg.kylin.util.NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#run", 1);
        // Returned only after every registration has run, so all pairings exist by the time the
        // caller holds the list.
        return patchedClassInfos;
    }
}
