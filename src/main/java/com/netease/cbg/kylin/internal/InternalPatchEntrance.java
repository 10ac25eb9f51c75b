/*
 * Builds a fixed list that pairs three activity classes with companion Thunder classes, and fills
 * NameMatchUtil with name pairs for AboutActivity, two SettingActivity classes and their nested
 * classes. The list is built once, in a static initializer, when the class loads.
 * getPatchedClassesInfo makes every NameMatchUtil call before it returns that list, so a caller
 * holding the list knows the registrations are done. Each method is registered three times: its
 * full signature, its bare name mapped to the same target signature, and a count for the bare
 * name. Class and field entries give the class name pairs and the field name pairs.
 */
package com.netease.cbg.kylin.internal;

import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.util.NameMatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of AbsPatchEntrance whose one override both registers names and hands back the patch
 * list. It keeps no per-instance state, so every instance returns the same static list.
 */
public class InternalPatchEntrance extends AbsPatchEntrance {
    /**
     * Shared by all instances and filled only by the static block below. getPatchedClassesInfo
     * returns this list object itself on each call, not a new list, so any change a caller makes
     * to it is seen by later callers.
     */
    private static List<PatchedClassInfo> patchedClassInfos;

    static {
        // The static block runs once, on class initialization and before any instance method can
        // run, so the list is never null when getPatchedClassesInfo returns it. The entries keep
        // the order in which they are added.
        patchedClassInfos = new ArrayList<>();
        // AboutActivity resolves through the import to the class under xyqcbg.activities.
        // AboutThunder has no import and no qualifier, so it resolves to the same package as this
        // class.
        patchedClassInfos.add(new PatchedClassInfo(AboutActivity.class, AboutThunder.class));
        // The simple name SettingActivity resolves through the import to the class under
        // cbg.activities. SettingActivityThunder has no import, so it is the class of that name in
        // this class's own package.
        patchedClassInfos.add(new PatchedClassInfo(SettingActivity.class, SettingActivityThunder.class));
        // Both classes are written fully qualified because the simple name SettingActivity is
        // already bound by the import. The companion here is the SettingActivityThunder under
        // xyqcbg.kylin.internal, a different class from the one of the same simple name on the
        // previous entry.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.xyqcbg.activities.SettingActivity.class, com.netease.xyqcbg.kylin.internal.SettingActivityThunder.class));
    }

    // Registers the mapping from source class/member names to their obfuscated names before returning the patch list.
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Both arguments are the same string, so the class name pair for AboutActivity is an
        // identity pair. Compare the nested handler classes further down, where the two arguments
        // differ.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.AboutActivity", "com.netease.cbg.activities.AboutActivity");
        // Field keys take the form "fully.qualified.Class:field" with a colon, and the value is
        // only the bare field name, here "a". Method entries instead use "#" and carry the full
        // class name in the value as well.
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.AboutActivity:thunder", "a");
        // Method keys take the form "Class#name(params)", with constructors written as <init> and
        // parameter types written fully qualified. The no-argument constructor keeps the same
        // signature on both sides.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>()", "com.netease.cbg.activities.AboutActivity#<init>()");
        // The bare-name key drops the parameter list but maps to the full target signature,
        // "…#<init>()". A caller that knows only the method name therefore reaches the same target
        // as one that knows the whole signature.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>", "com.netease.cbg.activities.AboutActivity#<init>()");
        // The count of 1 records that exactly one signature is registered under this bare name.
        // Every setMethodCount call in this method passes 1, which matches the single
        // full-signature entry each bare name has.
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#<init>", 1);
        // onCreate(android.os.Bundle) maps to an identical signature, so its name and parameters
        // are the same on both sides. The parameter type must be spelled fully qualified for the
        // key to match.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)", "com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate", "com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#onCreate", 1);
        // This is the first entry whose two sides differ: initView() is paired with a(). For
        // example, the bare key "…AboutActivity#initView" yields "…AboutActivity#a()", so anything
        // that needs the method under its registered real name must use "a".
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView()", "com.netease.cbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView", "com.netease.cbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#initView", 1);
        // setupToolbar() keeps its name. That makes initView the only AboutActivity method whose
        // real name differs from its key.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar()", "com.netease.cbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar", "com.netease.cbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#setupToolbar", 1);
        // SettingActivity under cbg.activities starts here. It is an identity class pair, like
        // AboutActivity above.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity", "com.netease.cbg.activities.SettingActivity");
        // The six named fields map to b through f and then g, in the order they are registered.
        // The thunder field is registered last but receives "a". The letter therefore cannot be
        // worked out from the call order alone; it has to be read from each entry.
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemVersionInfo", "b");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemClearCache", "c");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemPushMsg", "d");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemSwitchDarkMode", "e");
        // mIsClearCache maps to "f". The xyqcbg SettingActivity also maps its own mIsClearCache to
        // "f", but the key there names a different class, so the two entries do not collide.
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mIsClearCache", "f");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mHandler", "g");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:thunder", "a");
        // The constructor keeps its no-argument signature, like AboutActivity's. The three-call
        // pattern of full signature, bare name and count repeats for every method that follows.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>()", "com.netease.cbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>", "com.netease.cbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)", "com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate", "com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onCreate", 1);
        // onPostCreate and onResume below keep their names and parameters. Only methods whose
        // right-hand side differs from the key change the name a caller must use.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)", "com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onPostCreate", "com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onPostCreate", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onResume()", "com.netease.cbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onResume", "com.netease.cbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onResume", 1);
        // initView() maps to a() here as well. In this class, lambda$initView$0, access$000 and
        // access$202 also map to methods named a, and they differ only in parameter lists. The
        // full signature in each value is therefore what tells these four targets apart.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView()", "com.netease.cbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView", "com.netease.cbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initView", 1);
        // updateSwitchDarkModeText() maps to b(), while access$100(SettingActivity) maps to
        // b(SettingActivity). Again the two share the name and differ only in parameters.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText()", "com.netease.cbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText", "com.netease.cbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText", 1);
        // The no-argument methods of this class take letters in registration order: initView a,
        // updateSwitchDarkModeText b, initEvents c, refreshSwitch d, calculateImageCache e,
        // initClearCache f, initAbout g, calculateCache h, clearCache i, tipLogout j.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents()", "com.netease.cbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents", "com.netease.cbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initEvents", 1);
        // refreshSwitch() maps to d(). No such method is registered for the xyqcbg
        // SettingActivity, so this entry exists only under the cbg class key.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch()", "com.netease.cbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch", "com.netease.cbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#refreshSwitch", 1);
        // calculateImageCache() maps to e() here. In the xyqcbg class it also maps to e(), but
        // calculateCache swaps position between the two classes (h() here, d() there), so entries
        // cannot be copied between the classes.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache()", "com.netease.cbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache", "com.netease.cbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateImageCache", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache()", "com.netease.cbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache", "com.netease.cbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initClearCache", 1);
        // initAbout() maps to g(). This method is registered only for this SettingActivity.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout()", "com.netease.cbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout", "com.netease.cbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initAbout", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache()", "com.netease.cbg.activities.SettingActivity#h()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache", "com.netease.cbg.activities.SettingActivity#h()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateCache", 1);
        // clearCache() maps to i() and tipLogout() below maps to j(). These are the last two
        // letters in this class's run of no-argument methods.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache()", "com.netease.cbg.activities.SettingActivity#i()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache", "com.netease.cbg.activities.SettingActivity#i()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#clearCache", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#tipLogout()", "com.netease.cbg.activities.SettingActivity#j()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#tipLogout", "com.netease.cbg.activities.SettingActivity#j()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#tipLogout", 1);
        // onClick(android.view.View) keeps its name, although lambda$initView$0 also takes a View
        // and maps to a(View). The two View-taking methods are kept apart by their names on both
        // sides.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick", "com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onClick", 1);
        // The key includes the "$" characters exactly as written, as lambda$initView$0. A key
        // typed without them would not match this entry.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#lambda$initView$0(android.view.View)", "com.netease.cbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#lambda$initView$0", "com.netease.cbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#lambda$initView$0", 1);
        // The access$ keys map as follows: 000 to a(SettingActivity), 100 to b(SettingActivity),
        // 202 to a(SettingActivity,boolean), 300 to c, 400 to d and 500 to e. access$202 shares
        // the letter a with access$000 because its parameter list, (SettingActivity,boolean),
        // differs.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$000", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100", "com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$100", 1);
        // Multi-parameter signatures are written comma-separated with no spaces, as
        // "(com.netease.cbg.activities.SettingActivity,boolean)". A key with a space after the
        // comma would be a different string.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$202(com.netease.cbg.activities.SettingActivity,boolean)", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$202", "com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$202", 1);
        // access$300, access$400 and access$500 each take the outer SettingActivity and map to c,
        // d and e with that same single parameter.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$300(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$300", "com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$300", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$400(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$400", "com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$400", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$500(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity#e(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$500", "com.netease.cbg.activities.SettingActivity#e(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$500", 1);
        // The first nested class of the cbg SettingActivity. In every numbered nested class here,
        // this$0 maps to "a" and thunder to "b", the reverse of the outer class, where thunder is
        // "a".
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$1", "com.netease.cbg.activities.SettingActivity$1");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:thunder", "b");
        // The nested constructor takes the outer SettingActivity as its only parameter. The key
        // and the value both spell it fully qualified.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>", "com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#<init>", 1);
        // onClick(android.view.View) on $1 keeps its name. The class part of the key,
        // "SettingActivity$1", is what separates it from the outer class's onClick with the same
        // signature.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity$1#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#onClick", "com.netease.cbg.activities.SettingActivity$1#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#onClick", 1);
        // $2 differs from the other numbered classes: its constructor takes (SettingActivity,
        // android.content.Context), and it registers four callbacks instead of a click handler.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$2", "com.netease.cbg.activities.SettingActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)", "com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>", "com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#<init>", 1);
        // onSuccess and onErrorResponse both take org.json.JSONObject. Their bare-name keys
        // differ, so each count stays 1.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)", "com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onSuccess", "com.netease.cbg.activities.SettingActivity$2#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onSuccess", 1);
        // onFinish() has no parameters and keeps its name.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onFinish()", "com.netease.cbg.activities.SettingActivity$2#onFinish()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onFinish", "com.netease.cbg.activities.SettingActivity$2#onFinish()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onFinish", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onErrorResponse(org.json.JSONObject)", "com.netease.cbg.activities.SettingActivity$2#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onErrorResponse", "com.netease.cbg.activities.SettingActivity$2#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onErrorResponse", 1);
        // onException takes java.lang.Throwable, written fully qualified in both key and value.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onException(java.lang.Throwable)", "com.netease.cbg.activities.SettingActivity$2#onException(java.lang.Throwable)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onException", "com.netease.cbg.activities.SettingActivity$2#onException(java.lang.Throwable)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onException", 1);
        // $3 has the same shape as $1: this$0 maps to a, thunder to b, and there is a constructor
        // taking the outer class plus onClick(View).
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$3", "com.netease.cbg.activities.SettingActivity$3");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$3:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$3:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#<init>", "com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$3#onClick", "com.netease.cbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$3#onClick", 1);
        // $4 repeats the $1 and $3 shape exactly, changing only the class number in each key and
        // value.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$4", "com.netease.cbg.activities.SettingActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>", "com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)", "com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onClick", "com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onClick", 1);
        // $5 registers run() instead of a click handler. Its fields and constructor follow the
        // same pattern as the other numbered classes.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$5", "com.netease.cbg.activities.SettingActivity$5");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>", "com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#run()", "com.netease.cbg.activities.SettingActivity$5#run()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#run", "com.netease.cbg.activities.SettingActivity$5#run()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#run", 1);
        // $6 handles onClick(android.content.DialogInterface,int). This two-parameter signature is
        // a different key from the View-taking onClick entries above.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$6", "com.netease.cbg.activities.SettingActivity$6");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>", "com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)", "com.netease.cbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#onClick", "com.netease.cbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#onClick", 1);
        // $6$1 is nested inside $6. Its outer-reference field is this$1 rather than this$0, and
        // its constructor takes SettingActivity$6 rather than SettingActivity.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$6$1", "com.netease.cbg.activities.SettingActivity$6$1");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6$1#<init>(com.netease.cbg.activities.SettingActivity$6)", "com.netease.cbg.activities.SettingActivity$6$1#<init>(com.netease.cbg.activities.SettingActivity$6)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6$1#<init>", "com.netease.cbg.activities.SettingActivity$6$1#<init>(com.netease.cbg.activities.SettingActivity$6)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6$1#<init>", 1);
        // onLogoutSuccess() maps to a(). It is the only method of $6$1 besides the constructor
        // whose name changes.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6$1#onLogoutSuccess()", "com.netease.cbg.activities.SettingActivity$6$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6$1#onLogoutSuccess", "com.netease.cbg.activities.SettingActivity$6$1#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6$1#onLogoutSuccess", 1);
        // Here the two class names differ, and the argument order is worth noting. The first
        // argument is "$a", the name that appears in the method values below. The second is
        // "$MyHandler", the name used in the field and method keys below.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$a", "com.netease.cbg.activities.SettingActivity$MyHandler");
        // In this handler class thunder maps to "a" and mWeakReferenceActivity to "b". That
        // matches the outer classes, where thunder is "a", not the numbered nested classes, where
        // thunder is "b".
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$MyHandler:mWeakReferenceActivity", "b");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$MyHandler:thunder", "a");
        // Keys use SettingActivity$MyHandler, while values use SettingActivity$a. For example,
        // "…SettingActivity$MyHandler#<init>" yields
        // "…SettingActivity$a#<init>(com.netease.cbg.activities.SettingActivity)".
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$MyHandler#<init>(com.netease.cbg.activities.SettingActivity)", "com.netease.cbg.activities.SettingActivity$a#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$MyHandler#<init>", "com.netease.cbg.activities.SettingActivity$a#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$MyHandler#<init>", 1);
        // handleMessage(android.os.Message) keeps its method name, but its class part changes from
        // $MyHandler to $a.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$MyHandler#handleMessage(android.os.Message)", "com.netease.cbg.activities.SettingActivity$a#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$MyHandler#handleMessage", "com.netease.cbg.activities.SettingActivity$a#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$MyHandler#handleMessage", 1);
        // Registrations for the SettingActivity under xyqcbg.activities start here. Every key
        // carries that package, so none of them overwrites the cbg entries of the same simple
        // name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity", "com.netease.xyqcbg.activities.SettingActivity");
        // The field set differs from the cbg class: mItemCheckUpgrade and mItemEquipSetting appear
        // here, and mItemVersionInfo and mItemPushMsg do not. The letters still run b through g,
        // with thunder as "a".
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemClearCache", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemCheckUpgrade", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemEquipSetting", "d");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemSwitchDarkMode", "e");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mIsClearCache", "f");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mHandler", "g");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:thunder", "a");
        // The constructor keeps its no-argument signature, like the other outer classes.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>()", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>", "com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate", "com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onCreate", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onPostCreate", "com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onPostCreate", 1);
        // updateSwitchDarkModeText() maps to a() in this class but to b() in the cbg class. This
        // is one clear case where the same method name needs a different entry per class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText()", "com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText", "com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText", 1);
        // onDestroy() is registered only for this SettingActivity, not for the cbg one, and it
        // keeps its name.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy()", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy", "com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onDestroy", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume()", "com.netease.xyqcbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume", "com.netease.xyqcbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onResume", 1);
        // The no-argument methods here take letters in registration order:
        // updateSwitchDarkModeText a, initEvents b, initClearCache c, calculateCache d,
        // calculateImageCache e, clearCache f, tipLogout g.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents()", "com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents", "com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEvents", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache()", "com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache", "com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initClearCache", 1);
        // calculateCache() maps to d() and calculateImageCache() to e(). Here calculateCache is
        // registered first, the reverse of the cbg class, and the letters follow that order.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache()", "com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache", "com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateCache", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache()", "com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", "com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache", 1);
        // clearCache() maps to f() and tipLogout() to g(), against i() and j() in the cbg class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache()", "com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache", "com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearCache", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#tipLogout()", "com.netease.xyqcbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#tipLogout", "com.netease.xyqcbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#tipLogout", 1);
        // onClick(android.view.View) keeps its name, as it does in the cbg class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick", "com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onClick", 1);
        // The lambda key here names onCreate, as lambda$onCreate$0, where the cbg class uses
        // initView. It maps to a(android.view.View).
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0", "com.netease.xyqcbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0", 1);
        // Five targets in this class are named a: a(), a(View), a(SettingActivity),
        // a(SettingActivity,String) and a(SettingActivity,boolean). Only their parameter lists
        // separate them.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$000", 1);
        // access$100 takes (SettingActivity,java.lang.String). It is the only entry in this file
        // with a String parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$100", 1);
        // access$200 and access$300 map to b and c, each taking only the outer SettingActivity.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200", "com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$200", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300", "com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$300", 1);
        // access$402 takes (SettingActivity,boolean) and maps to a with the same two parameters,
        // skipping past the b and c letters used by the neighbouring entries.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$402(com.netease.xyqcbg.activities.SettingActivity,boolean)", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$402", "com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$402", 1);
        // access$500 through access$900 map in sequence to d, e, f, g and h, each taking the outer
        // SettingActivity.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500", "com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$500", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$600(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#e(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$600", "com.netease.xyqcbg.activities.SettingActivity#e(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$600", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$700(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#f(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$700", "com.netease.xyqcbg.activities.SettingActivity#f(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$700", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$800(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#g(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$800", "com.netease.xyqcbg.activities.SettingActivity#g(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$800", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$900(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity#h(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$900", "com.netease.xyqcbg.activities.SettingActivity#h(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$900", 1);
        // Nested classes $1, $2 and $3 of this activity each register this$0 as a, thunder as b, a
        // constructor taking the outer class, and onClick(View).
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$1", "com.netease.xyqcbg.activities.SettingActivity$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>", "com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$1#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#onClick", "com.netease.xyqcbg.activities.SettingActivity$1#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#onClick", 1);
        // Unlike the cbg $2, this $2 has a single-parameter constructor and an onClick handler,
        // with no network callbacks.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$2", "com.netease.xyqcbg.activities.SettingActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>", "com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick", "com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#onClick", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$3", "com.netease.xyqcbg.activities.SettingActivity$3");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>", "com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick", "com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#onClick", 1);
        // $4 registers run(), the role that $5 plays in the cbg class, so the class numbers do not
        // line up between the two activities.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$4", "com.netease.xyqcbg.activities.SettingActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>", "com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run()", "com.netease.xyqcbg.activities.SettingActivity$4#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#run", "com.netease.xyqcbg.activities.SettingActivity$4#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#run", 1);
        // $5 handles onClick(DialogInterface,int), the role that $6 plays in the cbg class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$5", "com.netease.xyqcbg.activities.SettingActivity$5");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>", "com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.SettingActivity$5#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#onClick", "com.netease.xyqcbg.activities.SettingActivity$5#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#onClick", 1);
        // $5$1 is nested inside $5. Its outer-reference field is this$1 and its constructor takes
        // SettingActivity$5.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$5$1", "com.netease.xyqcbg.activities.SettingActivity$5$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5$1#<init>(com.netease.xyqcbg.activities.SettingActivity$5)", "com.netease.xyqcbg.activities.SettingActivity$5$1#<init>(com.netease.xyqcbg.activities.SettingActivity$5)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5$1#<init>", "com.netease.xyqcbg.activities.SettingActivity$5$1#<init>(com.netease.xyqcbg.activities.SettingActivity$5)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5$1#<init>", 1);
        // onLogoutSuccess() maps to a(), as in the cbg class's $6$1.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5$1#onLogoutSuccess()", "com.netease.xyqcbg.activities.SettingActivity$5$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5$1#onLogoutSuccess", "com.netease.xyqcbg.activities.SettingActivity$5$1#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5$1#onLogoutSuccess", 1);
        // As with the cbg handler, the first argument is the "$a" name used in the values and the
        // second is the "$MyHandler" name used in the keys.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$a", "com.netease.xyqcbg.activities.SettingActivity$MyHandler");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler:mWeakReferenceActivity", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler:thunder", "a");
        // Keys name SettingActivity$MyHandler, while values name SettingActivity$a with its
        // constructor parameter from xyqcbg.activities.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler#<init>(com.netease.xyqcbg.activities.SettingActivity)", "com.netease.xyqcbg.activities.SettingActivity$a#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler#<init>", "com.netease.xyqcbg.activities.SettingActivity$a#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$MyHandler#<init>", 1);
        // handleMessage keeps its name, with only the class part switching from $MyHandler to $a.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler#handleMessage(android.os.Message)", "com.netease.xyqcbg.activities.SettingActivity$a#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$MyHandler#handleMessage", "com.netease.xyqcbg.activities.SettingActivity$a#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$MyHandler#handleMessage", 1);
        // All registrations above finish before the list is returned, and they run again on every
        // call. The list itself is the same static instance each time, filled once by the static
        // block.
        return patchedClassInfos;
    }
}
