/*
 * Pairs the About and Settings screens with their patch classes and, on each request, records a
 * name table for the patch code to look up. The table links the member names the patch classes
 * use, such as initEvents or onClick, to the class, field and method signatures registered for
 * them. The two class pairs are fixed once, when the class is loaded. getPatchedClassesInfo writes
 * every table entry again on each call and then hands back the same pair list. The table must
 * describe the same names that the patch classes, such as SettingActivityThunder, refer to.
 */
package com.netease.xyqcbg.kylin.internal;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.activities.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entrance for user patch classes who will change other classes' behavior.
 */
public class InternalPatchEntrance extends AbsPatchEntrance {
    /**
     * The only holder of the target-to-patch pairs; the static block fills it and
     * getPatchedClassesInfo returns this very instance.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<PatchedClassInfo>();

    static {
        // AboutActivity is handled by AboutThunder, which is referred to here but not defined in
        // this document.
        patchedClassInfos.add(new PatchedClassInfo(AboutActivity.class, AboutThunder.class));
        // SettingActivity is handled by SettingActivityThunder, whose matchers name
        // SettingActivity's onClick and initEvents.
        patchedClassInfos.add(new PatchedClassInfo(SettingActivity.class, SettingActivityThunder.class));
    }

    /**
     * The name table is filled here rather than in the static block, so it is rewritten on each
     * call with the same values before the list is returned.
     */
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Every class registered in this method maps to its own name unchanged: AboutActivity,
        // AboutActivity$1, SettingActivity and SettingActivity$1 to $4.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.AboutActivity","com.netease.xyqcbg.activities.AboutActivity");
        // Field keys have the form Class:field and map to a bare name with no class prefix; here
        // AboutActivity's thunder field is entered as a.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity:thunder","a");
        // Each method gets three calls. The first is a key with the full parameter list, the
        // second a key with the bare name, and both point to the same signature.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#<init>()","com.netease.xyqcbg.activities.AboutActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#<init>","com.netease.xyqcbg.activities.AboutActivity#<init>()");
        // The third call records how many signatures share the bare name. Every method name in
        // this method has exactly one signature, so every count written here is 1.
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#<init>",1);
        // onCreate(Bundle) keeps its name, so the full key, the bare key and the target are all
        // the same text.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)","com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#onCreate","com.netease.xyqcbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#onCreate",1);
        // initSwitch is the first method whose target differs from its key. Both initSwitch() and
        // the bare initSwitch point to a(), so a lookup for initSwitch lands on a().
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initSwitch()","com.netease.xyqcbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initSwitch","com.netease.xyqcbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#initSwitch",1);
        // setupToolbar keeps its name, unlike initSwitch and initView on either side of it.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#setupToolbar()","com.netease.xyqcbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#setupToolbar","com.netease.xyqcbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#setupToolbar",1);
        // initView maps to b(). The field thunder is a and initSwitch is a(), so fields and
        // methods each use their own letters.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initView()","com.netease.xyqcbg.activities.AboutActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#initView","com.netease.xyqcbg.activities.AboutActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#initView",1);
        // access$000 maps to a(AboutActivity), which differs from initSwitch's a() only in its
        // parameter list. The full target signature is what keeps the two apart.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$000(com.netease.xyqcbg.activities.AboutActivity)","com.netease.xyqcbg.activities.AboutActivity#a(com.netease.xyqcbg.activities.AboutActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$000","com.netease.xyqcbg.activities.AboutActivity#a(com.netease.xyqcbg.activities.AboutActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#access$000",1);
        // access$100 takes the same AboutActivity parameter and maps to b(AboutActivity), which
        // again differs from initView's b() only by that parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$100(com.netease.xyqcbg.activities.AboutActivity)","com.netease.xyqcbg.activities.AboutActivity#b(com.netease.xyqcbg.activities.AboutActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity#access$100","com.netease.xyqcbg.activities.AboutActivity#b(com.netease.xyqcbg.activities.AboutActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity#access$100",1);
        // The class AboutActivity$1 has its own entries, and its field and method keys start with
        // AboutActivity$1 rather than AboutActivity.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.AboutActivity$1","com.netease.xyqcbg.activities.AboutActivity$1");
        // The three fields of AboutActivity$1 get three different letters: val$library is a,
        // this$0 is b and thunder is c. These letters count only within this class, so
        // AboutActivity's own a is a separate entry.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:val$library","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:this$0","b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.AboutActivity$1:thunder","c");
        // The constructor of AboutActivity$1 takes an AboutActivity and an
        // android.gesture.GestureLibrary. Its key and target match, parameter list included.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)","com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#<init>","com.netease.xyqcbg.activities.AboutActivity$1#<init>(com.netease.xyqcbg.activities.AboutActivity,android.gesture.GestureLibrary)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity$1#<init>",1);
        // onGesturePerformed keeps its two-argument gesture signature unchanged and is the last
        // AboutActivity$1 entry.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)","com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed","com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed(android.gesture.GestureOverlayView,android.gesture.Gesture)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.AboutActivity$1#onGesturePerformed",1);
        // The SettingActivity section follows the same layout: the class name, then its fields,
        // then a triple for each method, then its nested classes $1 to $4.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity","com.netease.xyqcbg.activities.SettingActivity");
        // The letters do not follow the order in which the fields are written. mItemClearCache is
        // b, mItemCheckUpgrade is c, mHandler is d and thunder is a, so each letter has to be read
        // from its own entry.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemClearCache","b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemCheckUpgrade","c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mHandler","d");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:thunder","a");
        // The constructor, onCreate and onDestroy all keep their names and take the same parameter
        // lists they are keyed by.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>()","com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>","com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)","com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate","com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onCreate",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy()","com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy","com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onDestroy",1);
        // SettingActivityThunder matches a method named initEvents, and this entry pairs that name
        // with SettingActivity's b().
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents()","com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents","com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEvents",1);
        // initClearCache maps to c(), calculateCache to d(), calculateImageCache to e() and
        // clearCache to f(). Each renamed method here takes no arguments.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache()","com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache","com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initClearCache",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache()","com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache","com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateCache",1);
        // calculateImageCache is paired with e(), a letter no other SettingActivity entry uses.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache()","com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache","com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache",1);
        // clearCache is paired with f(), the last no-argument letter in this class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache()","com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache","com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearCache",1);
        // clearImageDiskCache maps to a(), sharing its letter with thunder (field a) and
        // access$000 (method a(SettingActivity)). Only the member kind or the parameter list tells
        // them apart.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache()","com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache","com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearImageDiskCache",1);
        // onClick(View) keeps its name. SettingActivityThunder's onClick matcher also names
        // onClick and reads its first argument as a View.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick","com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onClick",1);
        // access$000 to access$300 map in order to a to d, each taking a SettingActivity. For
        // example, access$200 becomes c(SettingActivity), apart from initClearCache's c() by that
        // parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$000",1);
        // access$100 becomes b(SettingActivity), which differs from initEvents' b() only by its
        // parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$100",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200","com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$200",1);
        // access$300 becomes d(SettingActivity), the last of the four in the a to d order and
        // distinct from calculateCache's d().
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300","com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$300",1);
        // Each of SettingActivity$1 to $4 is entered with the same two fields, this$0 as a and
        // thunder as b, followed by its own methods.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$1","com.netease.xyqcbg.activities.SettingActivity$1");
        // These a and b are keyed under SettingActivity$1, so they do not collide with
        // SettingActivity's own fields of the same letters.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>","com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#<init>",1);
        // SettingActivity$1's only method besides its constructor is handleMessage(Message), and
        // it keeps its name.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)","com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage","com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage",1);
        // SettingActivity$2 repeats $1's field layout; only its class prefix and method differ.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$2","com.netease.xyqcbg.activities.SettingActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>","com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#<init>",1);
        // SettingActivity$2 and $3 each have an onClick(View). The keys carry the class name, so
        // neither clashes with the other or with SettingActivity#onClick.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick","com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#onClick",1);
        // SettingActivity$3 has the same shape as $2: this$0 and thunder, a constructor taking
        // SettingActivity, and onClick(View).
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$3","com.netease.xyqcbg.activities.SettingActivity$3");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>","com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick","com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#onClick",1);
        // SettingActivity$4 has the same fields and constructor as the other nested classes, but
        // its method is run().
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$4","com.netease.xyqcbg.activities.SettingActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>","com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#<init>",1);
        // run() takes no arguments and keeps its name; it is the last table entry written before
        // the list is returned.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run()","com.netease.xyqcbg.activities.SettingActivity$4#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run","com.netease.xyqcbg.activities.SettingActivity$4#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#run",1);
        // The caller gets the shared static list holding both pairs, not a fresh copy, so any
        // change made to it stays for later calls.
        return patchedClassInfos;
    }
}
