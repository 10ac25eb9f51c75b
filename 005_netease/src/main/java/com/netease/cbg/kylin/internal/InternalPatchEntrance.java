/*
 * Supplies a fixed list of activity classes paired with companion classes, and fills
 * NameMatchUtil's name tables for those activities and their numbered inner classes. A static
 * initializer builds the pair list once, when the class is loaded. getPatchedClassesInfo, the
 * override required by AbsPatchEntrance, registers class, field and method name mappings and then
 * returns that same list. Each mapping takes a readable key, such as SettingActivity#initView, to
 * the name the class is recorded under, such as SettingActivity#a(). These mappings are registered
 * only when getPatchedClassesInfo runs, so that call must come before any lookup that depends on
 * them.
 */
package com.netease.cbg.kylin.internal;

import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.util.NameMatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The subclass has no instance fields. Every instance therefore shares the static list below, and
 * each call returns the same list object.
 */
public class InternalPatchEntrance extends AbsPatchEntrance {
    /**
     * Shared by every instance and filled only by the static block. getPatchedClassesInfo hands
     * back this list itself, not a copy, so anything a caller adds or removes is still there on
     * later calls. The order is insertion order: AboutActivity, then the cbg SettingActivity, then
     * the xyq SettingActivity.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        // AboutThunder needs no import because it sits in this class's own package,
        // com.netease.cbg.kylin.internal. The name mappings for AboutActivity are not set here;
        // they are registered later, inside getPatchedClassesInfo.
        patchedClassInfos.add(new PatchedClassInfo(AboutActivity.class, AboutThunder.class));
        // The unqualified SettingActivity is the imported com.netease.cbg.activities class, and
        // SettingActivityThunder is the one in this package. The xyq pair that follows has to
        // spell out both package names, because importing a second class called SettingActivity
        // would clash with this one.
        patchedClassInfos.add(new PatchedClassInfo(SettingActivity.class, SettingActivityThunder.class));
        // xyq
        patchedClassInfos.add(new PatchedClassInfo(com.netease.xyqcbg.activities.SettingActivity.class,
                com.netease.xyqcbg.kylin.internal.SettingActivityThunder.class));
    }

    /**
     * Registers every name mapping and then returns the list. Each method gets three calls. The
     * full-signature key (e.g. SettingActivity#initView()) and the bare key
     * (SettingActivity#initView) both map to the same target signature. setMethodCount then
     * records 1 for the bare key, meaning this table lists exactly one signature under that name.
     * Every count here is 1. Calling the method again repeats all registrations with identical
     * values.
     */
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
// AboutActivity maps to its own name. Its field thunder maps to a. Only initView is sent to a
// different method name, a(). The constructor, onCreate and setupToolbar map to themselves, so
// both their bare and full keys end at the original signature.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.AboutActivity", "com.netease.cbg.activities.AboutActivity");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.AboutActivity:thunder", "a");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>()", "com.netease.cbg.activities.AboutActivity#<init>()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>", "com.netease.cbg.activities.AboutActivity#<init>()");
// The <init> entries describe constructors. A count of 1 means this table lists a single
// constructor for AboutActivity: the no-argument one.
NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)", "com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate", "com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#onCreate", 1);
// Worked example: a lookup of AboutActivity#initView, with or without the empty parameter list,
// ends at AboutActivity#a(). The field name a (from thunder) and the method name a() can coexist
// because Java keeps field names and method names in separate namespaces.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView()", "com.netease.cbg.activities.AboutActivity#a()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView", "com.netease.cbg.activities.AboutActivity#a()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#initView", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar()", "com.netease.cbg.activities.AboutActivity#setupToolbar()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar", "com.netease.cbg.activities.AboutActivity#setupToolbar()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#setupToolbar", 1);

// The cbg SettingActivity keeps its class name, while all six of its listed fields get single
// letters. thunder takes a, and the four item fields plus mHandler take b through f. A field with
// no setFieldRealName line here has no entry in the table at all.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity", "com.netease.cbg.activities.SettingActivity");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemVersionInfo", "b");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemClearCache", "c");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemPushMsg", "d");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemDebugTool", "e");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mHandler", "f");
// thunder takes a here, as it does in AboutActivity and in the xyq SettingActivity. In the inner
// classes further down it takes b, or c in one case, so its letter depends on which class is being
// described.
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:thunder", "a");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>()", "com.netease.cbg.activities.SettingActivity#<init>()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>", "com.netease.cbg.activities.SettingActivity#<init>()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)", "com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate", "com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onCreate", 1);
// Short method names are reused across parameter lists: initView maps to a(), toggleMsgPushSwitch
// to a(boolean) and access$000 to a(SettingActivity). These three targets differ only in their
// parameters. Every target therefore carries its full parameter list; a bare #a could not tell
// them apart.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView()", "com.netease.cbg.activities.SettingActivity#a()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView", "com.netease.cbg.activities.SettingActivity#a()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initView", 1);
// Among this class's no-argument helpers, each letter from a() to i() is used exactly once.
// initView takes a, initEvents b, updateSwitchText c, refreshSwitch d, calculateImageCache e,
// initClearCache f, initAbout g, calculateCache h and clearCache i. As a result, no two readable
// names here share a no-argument target.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents()", "com.netease.cbg.activities.SettingActivity#b()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents", "com.netease.cbg.activities.SettingActivity#b()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initEvents", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchText()", "com.netease.cbg.activities.SettingActivity#c()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchText", "com.netease.cbg.activities.SettingActivity#c()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#updateSwitchText", 1);
// toggleMsgPushSwitch is the only listed method of this class that takes a boolean. Its bare key
// and its full key both resolve to a(boolean) with no competing entry.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#toggleMsgPushSwitch(boolean)", "com.netease.cbg.activities.SettingActivity#a(boolean)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#toggleMsgPushSwitch", "com.netease.cbg.activities.SettingActivity#a(boolean)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#toggleMsgPushSwitch", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch()", "com.netease.cbg.activities.SettingActivity#d()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch", "com.netease.cbg.activities.SettingActivity#d()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#refreshSwitch", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache()", "com.netease.cbg.activities.SettingActivity#e()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache", "com.netease.cbg.activities.SettingActivity#e()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateImageCache", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache()", "com.netease.cbg.activities.SettingActivity#f()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache", "com.netease.cbg.activities.SettingActivity#f()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initClearCache", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout()", "com.netease.cbg.activities.SettingActivity#g()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout", "com.netease.cbg.activities.SettingActivity#g()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initAbout", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache()", "com.netease.cbg.activities.SettingActivity#h()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache", "com.netease.cbg.activities.SettingActivity#h()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateCache", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache()", "com.netease.cbg.activities.SettingActivity#i()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache", "com.netease.cbg.activities.SettingActivity#i()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#clearCache", 1);
// onClick maps to itself. So does every constructor, onCreate, onDestroy, onResume, handleMessage,
// run and onSuccess/onFinish/onInvalidResult/onException entry in this table, along with
// setupToolbar. Only the helper methods and the access$ methods get new names.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick", "com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onClick", 1);
// The four access$ entries each take the activity as their only argument and map to a through d
// with that same parameter. Each one therefore differs from the no-argument helper with the same
// letter. For example, access$100 goes to b(SettingActivity), while initEvents goes to b().
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$000", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100", "com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$100", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$200(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$200", "com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$200", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$300(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$300", "com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$300", 1);

// The numbered inner classes SettingActivity$1 to $6 are each registered as a class under its own
// unchanged name. In $1, $3, $4, $5 and $6, this$0 maps to a and thunder to b. Letters are
// assigned per class, so a in $1 and a in SettingActivity are unrelated entries.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$1", "com.netease.cbg.activities.SettingActivity$1");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:thunder", "b");
// Only one constructor is listed for $1, the one taking a SettingActivity. Its bare <init> key
// therefore resolves to that single one-argument signature.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>", "com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)", "com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#handleMessage", "com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#handleMessage", 1);

// $2 is the only inner class with a val$isOpen field. That field takes a, which pushes this$0 to b
// and thunder to c, one letter later than in its siblings.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$2", "com.netease.cbg.activities.SettingActivity$2");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:val$isOpen", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:this$0", "b");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:thunder", "c");
// $2 has a four-argument constructor taking SettingActivity, Context, String and boolean. The key
// lists these types in that order, comma-separated with no spaces, which is the same format every
// multi-parameter key in this table uses.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context,java.lang.String,boolean)", "com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context,java.lang.String,boolean)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>", "com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context,java.lang.String,boolean)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#<init>", 1);
// $2 lists only onSuccess besides its constructor. $3 lists onSuccess plus three more callbacks.
// Both keep the JSONObject parameter in the full key and in the target.
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)", "com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onSuccess", "com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onSuccess", 1);

// $3 has more listed methods than any other inner class in this table: its constructor plus
// onSuccess, onFinish, onInvalidResult and onException, each with count 1. Its constructor takes
// the activity and a Context, whereas $1, $4, $5 and $6 take only the activity.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$3", "com.netease.cbg.activities.SettingActivity$3");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$3:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$3:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)", "com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#<init>", "com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onSuccess(org.json.JSONObject)", "com.netease.cbg.activities.SettingActivity$3#onSuccess(org.json.JSONObject)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onSuccess", "com.netease.cbg.activities.SettingActivity$3#onSuccess(org.json.JSONObject)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#onSuccess", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onFinish()", "com.netease.cbg.activities.SettingActivity$3#onFinish()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onFinish", "com.netease.cbg.activities.SettingActivity$3#onFinish()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#onFinish", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onInvalidResult(org.json.JSONObject)", "com.netease.cbg.activities.SettingActivity$3#onInvalidResult(org.json.JSONObject)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onInvalidResult", "com.netease.cbg.activities.SettingActivity$3#onInvalidResult(org.json.JSONObject)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#onInvalidResult", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onException(java.lang.Throwable)", "com.netease.cbg.activities.SettingActivity$3#onException(java.lang.Throwable)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onException", "com.netease.cbg.activities.SettingActivity$3#onException(java.lang.Throwable)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#onException", 1);

// $4 and $5 have the same shape: a constructor taking only the activity, and an onClick(View) that
// maps to itself.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$4", "com.netease.cbg.activities.SettingActivity$4");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>", "com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onClick", "com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onClick", 1);

NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$5", "com.netease.cbg.activities.SettingActivity$5");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>", "com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#onClick", "com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#onClick", 1);

// $6 matches $4 and $5 except that it lists run() instead of onClick(View). Both of its methods
// map to themselves.
NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$6", "com.netease.cbg.activities.SettingActivity$6");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>", "com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#run()", "com.netease.cbg.activities.SettingActivity$6#run()");
NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#run", "com.netease.cbg.activities.SettingActivity$6#run()");
NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#run", 1);

// The xyq SettingActivity is a separate class with its own table. thunder again takes a, and the
// other six fields take b through g. mItemClearCache is b here but c in the cbg SettingActivity,
// so entries cannot be copied between the two classes without changing their letters.
NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity", "com.netease.xyqcbg.activities.SettingActivity");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemClearCache", "b");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemCheckUpgrade", "c");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemDebugTool", "d");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemEquipSetting", "e");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mHandler", "f");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mEyeHelper", "g");
// Seven fields are listed here, one more than in the cbg SettingActivity, because
// mItemCheckUpgrade, mItemEquipSetting and mEyeHelper are added while mItemVersionInfo and
// mItemPushMsg do not appear.
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:thunder", "a");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>()", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onCreate", 1);
// This class's no-argument helpers use a() through f(). Of the helper names it shares with the cbg
// SettingActivity, only initEvents (b) and calculateImageCache (e) get the same letter in both.
// initClearCache, calculateCache and clearCache get different letters in each class.
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper()", "com.netease.xyqcbg.activities.SettingActivity#a()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper", "com.netease.xyqcbg.activities.SettingActivity#a()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEyeHelper", 1);
// onDestroy and onResume are listed only for this class; the cbg SettingActivity table has
// neither. Both map to themselves with count 1.
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy()", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onDestroy", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume()", "com.netease.xyqcbg.activities.SettingActivity#onResume()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume", "com.netease.xyqcbg.activities.SettingActivity#onResume()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onResume", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents()", "com.netease.xyqcbg.activities.SettingActivity#b()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents", "com.netease.xyqcbg.activities.SettingActivity#b()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEvents", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache()", "com.netease.xyqcbg.activities.SettingActivity#c()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache", "com.netease.xyqcbg.activities.SettingActivity#c()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initClearCache", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache()", "com.netease.xyqcbg.activities.SettingActivity#d()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache", "com.netease.xyqcbg.activities.SettingActivity#d()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateCache", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache()", "com.netease.xyqcbg.activities.SettingActivity#e()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", "com.netease.xyqcbg.activities.SettingActivity#e()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache()", "com.netease.xyqcbg.activities.SettingActivity#f()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache", "com.netease.xyqcbg.activities.SettingActivity#f()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearCache", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onClick", 1);
// The xyq access$ entries come in two shapes. access$000, access$200, access$400 and access$500
// take only the activity, while access$100 and access$300 also take a String. As a result,
// access$000 and access$100 both land on a, and access$200 and access$300 both land on b,
// separated only by the String. For example, access$100 resolves to a(SettingActivity,String),
// while access$000 resolves to a(SettingActivity).
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$000", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$100", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$200", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$300", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$400(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$400", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$400", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$500", 1);

// xyq SettingActivity$1 to $5 share one field layout, with this$0 as a and thunder as b, and each
// has a constructor taking only the activity. $1 lists handleMessage, $2 to $4 list onClick, and
// $5 lists run, and each of these maps to itself.
NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$1", "com.netease.xyqcbg.activities.SettingActivity$1");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)", "com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage", "com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage", 1);

NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$2", "com.netease.xyqcbg.activities.SettingActivity$2");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#onClick", 1);

// $3 repeats the $2 entries with only the class number changed. Each numbered class still needs
// its own full set of calls, because every key begins with that class's own name.
NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$3", "com.netease.xyqcbg.activities.SettingActivity$3");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#onClick", 1);

NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$4", "com.netease.xyqcbg.activities.SettingActivity$4");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#onClick", "com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#onClick", 1);

// This is the last registered class. Entries for any further class go in the same class, field,
// and method-plus-count pattern, placed before the return below.
NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$5", "com.netease.xyqcbg.activities.SettingActivity$5");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:this$0", "a");
NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:thunder", "b");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>", "com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#<init>", 1);
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#run()", "com.netease.xyqcbg.activities.SettingActivity$5#run()");
NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#run", "com.netease.xyqcbg.activities.SettingActivity$5#run()");
NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#run", 1);

        // By this point every registration has run. The return is the shared static list itself,
        // holding three pairs in insertion order.
        return patchedClassInfos;
    }
}
