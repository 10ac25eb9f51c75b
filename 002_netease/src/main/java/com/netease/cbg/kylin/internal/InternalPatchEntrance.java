/*
 * Supplies a patch loader with the classes to patch and, as a side effect, fills NameMatchUtil's
 * lookup tables for those classes and their numbered nested classes. A static initializer builds a
 * fixed list of three PatchedClassInfo pairs, each joining a target activity class to its Thunder
 * counterpart. getPatchedClassesInfo then registers several kinds of entry for every covered
 * class: a class-name pair, field pairs keyed as Class:field, and method pairs keyed as
 * Class#name(params). Each method also gets a bare Class#name key and a count of 1, and only after
 * all of this does the method return the shared list. The tables are filled here only when that
 * method runs, not at class load, so NameMatchUtil lookups for these names depend on it having
 * been called first.
 */
package com.netease.cbg.kylin.internal;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.util.NameMatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AbsPatchEntrance and overrides only getPatchedClassesInfo. All state lives in the static
 * list, so every instance returns the same entries and performs the same registrations on each
 * call.
 */
public class InternalPatchEntrance extends AbsPatchEntrance {
    /**
     * Shared by every instance and filled once by the static initializer below. It is a plain
     * mutable ArrayList, and getPatchedClassesInfo hands out this exact object rather than a copy,
     * so anything a caller adds or removes changes what all later callers see. JVM class
     * initialization finishes the three adds before any thread can call the method, so readers
     * never see a partly filled list.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        // Each entry pairs a target class with the class that holds its replacement code, in that
        // argument order. Because class literals are used, every class named here must be loadable
        // when InternalPatchEntrance is initialized; if one is missing, initialization of this
        // class fails and the list is never built. The order of the adds is the order callers get
        // back: AboutActivity first, then the two settings screens.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.cbg.activities.AboutActivity.class, com.netease.cbg.kylin.internal.AboutThunder.class));
        // The cbg SettingActivity and the xyqcbg SettingActivity share a simple name and differ
        // only by package, so the fully qualified literal is what selects which one is patched.
        // The two SettingActivityThunder classes likewise share a simple name.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.cbg.activities.SettingActivity.class, com.netease.cbg.kylin.internal.SettingActivityThunder.class));
        // Unlike the first two patch classes, this one sits in the xyqcbg kylin internal package
        // rather than beside InternalPatchEntrance, so it has to be present under that package
        // name for the static initializer to complete.
        patchedClassInfos.add(new PatchedClassInfo(com.netease.xyqcbg.activities.SettingActivity.class, com.netease.xyqcbg.kylin.internal.SettingActivityThunder.class));
    }

    // Registers the mapping from source names to obfuscated names of the patched classes before returning them.
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Every class group starts with a class-name pair, then lists its fields, then its
        // methods. For AboutActivity both arguments are the same name, so the pair maps the name
        // to itself.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.AboutActivity","com.netease.cbg.activities.AboutActivity");
        // Field keys join the class name and field name with a colon, and the value is just the
        // bare field name, without the class. Here AboutActivity's thunder maps to a. The same
        // thunder name maps to a again in each top-level settings class but to b inside the nested
        // classes, so a lookup needs the class part of the key to pick the right letter.
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.AboutActivity:thunder","a");
        // Method keys put a hash between class and method and spell the parameter list with fully
        // qualified types, comma-separated and without spaces. Constructors appear as <init>, and
        // a no-argument method still carries (). The value is a complete class#name(params)
        // signature rather than a bare name, so a lookup gets back the parameter list along with
        // the mapped name.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>()","com.netease.cbg.activities.AboutActivity#<init>()");
        // Each method is registered twice: once under its full signature and once under the bare
        // class#name key with no parentheses. Both keys point to the same full signature, so a
        // caller that knows only the name, not the parameter types, still finds the method.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#<init>","com.netease.cbg.activities.AboutActivity#<init>()");
        // Every count stored in this method is 1. That matches the registrations: no bare name
        // here is listed with more than one signature, so the bare key alone never has to choose
        // between overloads.
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#<init>",1);
        // onCreate(android.os.Bundle) keeps its name on both sides. Its bare key points at the
        // Bundle signature, so a name-only lookup returns the parameter list as well.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)","com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#onCreate","com.netease.cbg.activities.AboutActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#onCreate",1);
        // Worked example of a renamed method: the key AboutActivity#initView() maps to
        // AboutActivity#a(), and the bare key AboutActivity#initView maps to that same a()
        // signature. Methods whose mapped name equals the key, such as onCreate and setupToolbar,
        // are still listed, so lookups for them also find an entry.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView()","com.netease.cbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#initView","com.netease.cbg.activities.AboutActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#initView",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar()","com.netease.cbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.AboutActivity#setupToolbar","com.netease.cbg.activities.AboutActivity#setupToolbar()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.AboutActivity#setupToolbar",1);
        // Starts the cbg SettingActivity group, which covers the outer class followed by its
        // numbered nested classes. Only the outer class appears in patchedClassInfos, yet each
        // nested class gets its own class, field and method pairs in this method.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity","com.netease.cbg.activities.SettingActivity");
        // The six m-prefixed fields map to b through g in the order listed, from mItemVersionInfo
        // to b up to mHandler to g. thunder is listed last but maps to a. Each letter is used once
        // among this class's fields, so every field key resolves to a distinct name.
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemVersionInfo","b");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemClearCache","c");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemPushMsg","d");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mItemSwitchDarkMode","e");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mIsClearCache","f");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:mHandler","g");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity:thunder","a");
        // The no-argument constructor maps to itself. Constructors keep the name <init> on both
        // sides, and the bare key SettingActivity#<init> points at this one constructor.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>()","com.netease.cbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#<init>","com.netease.cbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)","com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onCreate","com.netease.cbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onCreate",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)","com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onPostCreate","com.netease.cbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onPostCreate",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onResume()","com.netease.cbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onResume","com.netease.cbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onResume",1);
        // From here the helper methods take single letters in sequence: initView a(),
        // updateSwitchDarkModeText b(), initEvents c(), refreshSwitch d(), calculateImageCache
        // e(), initClearCache f(), initAbout g(), calculateCache h(), clearCache i() and tipLogout
        // j(). Framework callbacks such as onCreate, onPostCreate, onResume and onClick map to
        // themselves.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView()","com.netease.cbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initView","com.netease.cbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initView",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText()","com.netease.cbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText","com.netease.cbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#updateSwitchDarkModeText",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents()","com.netease.cbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initEvents","com.netease.cbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initEvents",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch()","com.netease.cbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#refreshSwitch","com.netease.cbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#refreshSwitch",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache()","com.netease.cbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateImageCache","com.netease.cbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateImageCache",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache()","com.netease.cbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initClearCache","com.netease.cbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initClearCache",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout()","com.netease.cbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#initAbout","com.netease.cbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#initAbout",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache()","com.netease.cbg.activities.SettingActivity#h()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#calculateCache","com.netease.cbg.activities.SettingActivity#h()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#calculateCache",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache()","com.netease.cbg.activities.SettingActivity#i()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#clearCache","com.netease.cbg.activities.SettingActivity#i()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#clearCache",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#tipLogout()","com.netease.cbg.activities.SettingActivity#j()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#tipLogout","com.netease.cbg.activities.SettingActivity#j()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#tipLogout",1);
        // onClick(android.view.View) keeps its name, so its full and bare keys both resolve to the
        // same onClick(View) signature. No other onClick overload is registered on the outer
        // class, which matches the count of 1.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick(android.view.View)","com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#onClick","com.netease.cbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#onClick",1);
        // Keys may contain dollar signs, as with lambda$initView$0, and the string is used exactly
        // as written. This one maps to a(android.view.View), which shares the letter a with
        // initView's a(). The two values therefore differ only in their parameter lists, and a
        // lookup must keep the parameters to tell them apart.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#lambda$initView$0(android.view.View)","com.netease.cbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#lambda$initView$0","com.netease.cbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#lambda$initView$0",1);
        // The access$ keys follow the same pattern, each taking the SettingActivity instance as
        // its first parameter. access$000 maps to a(SettingActivity), a third value named a on
        // this class after a() and a(View). Only the full signatures in the values keep these
        // entries distinct.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$000","com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$000",1);
        // access$100 and access$200 continue the lettering with b(SettingActivity) and
        // c(SettingActivity). These reuse the letters already given to the no-argument helpers b()
        // and c(); as with a, the parameter list is what separates them.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$100","com.netease.cbg.activities.SettingActivity#b(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$100",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$200(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$200","com.netease.cbg.activities.SettingActivity#c(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$200",1);
        // access$302 takes an extra boolean and maps to a(SettingActivity,boolean), a fourth value
        // named a on this class. The number in an access$ key does not follow the letter it maps
        // to: access$302 goes back to a, then access$400 and access$500 move on to d and e. Each
        // mapping has to be read from its own line rather than derived.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$302(com.netease.cbg.activities.SettingActivity,boolean)","com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$302","com.netease.cbg.activities.SettingActivity#a(com.netease.cbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$302",1);
        // access$400 and access$500 map to d(SettingActivity) and e(SettingActivity). They share
        // letters with refreshSwitch's d() and calculateImageCache's e() and are told apart from
        // those by the activity parameter.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$400(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$400","com.netease.cbg.activities.SettingActivity#d(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$400",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$500(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity#e(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity#access$500","com.netease.cbg.activities.SettingActivity#e(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity#access$500",1);
        // Nested class $1 maps to itself. In nested classes the field this$0 maps to a and thunder
        // maps to b, the reverse of the outer class, where thunder takes a. Its constructor key
        // carries the outer SettingActivity as the parameter type.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$1","com.netease.cbg.activities.SettingActivity$1");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$1:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#<init>","com.netease.cbg.activities.SettingActivity$1#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#<init>",1);
        // handleMessage(android.os.Message) keeps its name, so both its full key and its bare key
        // return the unchanged signature.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)","com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$1#handleMessage","com.netease.cbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$1#handleMessage",1);
        // $2 also maps to itself and has the same shape as $1: this$0 to a, thunder to b, a
        // one-parameter constructor, and an onClick(View) that keeps its name.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$2","com.netease.cbg.activities.SettingActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$2:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#<init>","com.netease.cbg.activities.SettingActivity$2#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onClick(android.view.View)","com.netease.cbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$2#onClick","com.netease.cbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$2#onClick",1);
        // From here the cbg nested numbering shifts by one. The class pair puts $3 first and $4
        // second, every later field and method key of this class is written with $4, and the
        // method values name $3. Worked example: the key
        // SettingActivity$4#onSuccess(org.json.JSONObject) maps to
        // SettingActivity$3#onSuccess(org.json.JSONObject).
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$3","com.netease.cbg.activities.SettingActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$4:thunder","b");
        // This constructor takes the outer SettingActivity and an android.content.Context, so both
        // key and value list two parameters. Only the class number changes between them: $4 in the
        // key and $3 in the value.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)","com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#<init>","com.netease.cbg.activities.SettingActivity$3#<init>(com.netease.cbg.activities.SettingActivity,android.content.Context)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#<init>",1);
        // onSuccess, onFinish, onErrorResponse and onException all keep their names. In each of
        // these four entries, the only difference between key and value is the $4 versus $3 class
        // number.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onSuccess(org.json.JSONObject)","com.netease.cbg.activities.SettingActivity$3#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onSuccess","com.netease.cbg.activities.SettingActivity$3#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onSuccess",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onFinish()","com.netease.cbg.activities.SettingActivity$3#onFinish()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onFinish","com.netease.cbg.activities.SettingActivity$3#onFinish()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onFinish",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onErrorResponse(org.json.JSONObject)","com.netease.cbg.activities.SettingActivity$3#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onErrorResponse","com.netease.cbg.activities.SettingActivity$3#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onErrorResponse",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onException(java.lang.Throwable)","com.netease.cbg.activities.SettingActivity$3#onException(java.lang.Throwable)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$4#onException","com.netease.cbg.activities.SettingActivity$3#onException(java.lang.Throwable)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$4#onException",1);
        // The shift continues: the pair lists $4 first and $5 second, field and method keys use
        // $5, and method values use $4. For example, $5#onClick(android.view.View) maps to
        // $4#onClick(android.view.View).
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$4","com.netease.cbg.activities.SettingActivity$5");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$5:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#<init>","com.netease.cbg.activities.SettingActivity$4#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)","com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$5#onClick","com.netease.cbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$5#onClick",1);
        // Same one-step shift for the next class: keys are written under $6 and values under $5,
        // with onClick(View) keeping its name.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$5","com.netease.cbg.activities.SettingActivity$6");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$6:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#<init>","com.netease.cbg.activities.SettingActivity$5#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#onClick(android.view.View)","com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$6#onClick","com.netease.cbg.activities.SettingActivity$5#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$6#onClick",1);
        // Keys under $7 map to values under $6. This class has run() instead of a click handler,
        // registered with an empty parameter list like the other no-argument methods.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$6","com.netease.cbg.activities.SettingActivity$7");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$7:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$7:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$7#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$7#<init>","com.netease.cbg.activities.SettingActivity$6#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$7#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$7#run()","com.netease.cbg.activities.SettingActivity$6#run()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$7#run","com.netease.cbg.activities.SettingActivity$6#run()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$7#run",1);
        // Keys under $8 map to values under $7. Its onClick takes android.content.DialogInterface
        // and int, a different signature from the View-based onClick entries, so the full key
        // spells out both parameter types.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$7","com.netease.cbg.activities.SettingActivity$8");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$8:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$8:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8#<init>(com.netease.cbg.activities.SettingActivity)","com.netease.cbg.activities.SettingActivity$7#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8#<init>","com.netease.cbg.activities.SettingActivity$7#<init>(com.netease.cbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$8#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8#onClick(android.content.DialogInterface,int)","com.netease.cbg.activities.SettingActivity$7#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8#onClick","com.netease.cbg.activities.SettingActivity$7#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$8#onClick",1);
        // Second-level nested class: the pair lists $7$1 first and $8$1 second, so the one-step
        // shift applies to the enclosing number while the inner $1 stays. Its enclosing-instance
        // field is this$1 rather than this$0 and maps to a, with thunder mapping to b.
        NameMatchUtil.setClassOriginalName("com.netease.cbg.activities.SettingActivity$7$1","com.netease.cbg.activities.SettingActivity$8$1");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$8$1:this$1","a");
        NameMatchUtil.setFieldRealName("com.netease.cbg.activities.SettingActivity$8$1:thunder","b");
        // The constructor key and value both give the parameter type as SettingActivity$8. Only
        // the class part before the hash changes, from $8$1 in the key to $7$1 in the value.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8$1#<init>(com.netease.cbg.activities.SettingActivity$8)","com.netease.cbg.activities.SettingActivity$7$1#<init>(com.netease.cbg.activities.SettingActivity$8)");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8$1#<init>","com.netease.cbg.activities.SettingActivity$7$1#<init>(com.netease.cbg.activities.SettingActivity$8)");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$8$1#<init>",1);
        // onLogoutSuccess is renamed to a(); this is the last cbg entry, and the xyqcbg group
        // starts right after it.
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8$1#onLogoutSuccess()","com.netease.cbg.activities.SettingActivity$7$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.cbg.activities.SettingActivity$8$1#onLogoutSuccess","com.netease.cbg.activities.SettingActivity$7$1#a()");
        NameMatchUtil.setMethodCount("com.netease.cbg.activities.SettingActivity$8$1#onLogoutSuccess",1);
        // Starts the xyqcbg SettingActivity group. Its nested classes $1 to $6 and $6$1 all map to
        // themselves with no numbering shift, so keys and values carry the same class name
        // throughout this group.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity","com.netease.xyqcbg.activities.SettingActivity");
        // Field letters differ from the cbg SettingActivity even where field names match:
        // mItemClearCache is b here but c there. mItemSwitchDarkMode, mIsClearCache and mHandler
        // keep e, f and g in both classes. A field key without the full class name would therefore
        // be ambiguous.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemClearCache","b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemCheckUpgrade","c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemEquipSetting","d");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mItemSwitchDarkMode","e");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mIsClearCache","f");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:mHandler","g");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity:thunder","a");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>()","com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#<init>","com.netease.xyqcbg.activities.SettingActivity#<init>()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)","com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onCreate","com.netease.xyqcbg.activities.SettingActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onCreate",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)","com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onPostCreate","com.netease.xyqcbg.activities.SettingActivity#onPostCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onPostCreate",1);
        // updateSwitchDarkModeText takes a() here, not b() as in the cbg class. The following
        // helpers run from b() for initEvents to g() for tipLogout, with calculateCache at d() and
        // calculateImageCache at e(). This class has no entries for initView, refreshSwitch or
        // initAbout.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText()","com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText","com.netease.xyqcbg.activities.SettingActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#updateSwitchDarkModeText",1);
        // onDestroy is registered only for this class among the three, and it keeps its name on
        // both sides.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy()","com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onDestroy","com.netease.xyqcbg.activities.SettingActivity#onDestroy()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onDestroy",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume()","com.netease.xyqcbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onResume","com.netease.xyqcbg.activities.SettingActivity#onResume()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onResume",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents()","com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initEvents","com.netease.xyqcbg.activities.SettingActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initEvents",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache()","com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#initClearCache","com.netease.xyqcbg.activities.SettingActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#initClearCache",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache()","com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateCache","com.netease.xyqcbg.activities.SettingActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateCache",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache()","com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache","com.netease.xyqcbg.activities.SettingActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#calculateImageCache",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache()","com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#clearCache","com.netease.xyqcbg.activities.SettingActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#clearCache",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#tipLogout()","com.netease.xyqcbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#tipLogout","com.netease.xyqcbg.activities.SettingActivity#g()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#tipLogout",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#onClick","com.netease.xyqcbg.activities.SettingActivity#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#onClick",1);
        // The lambda key here is lambda$onCreate$0 rather than lambda$initView$0. It maps to
        // a(android.view.View) and shares the letter a with the no-argument a() registered above.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0(android.view.View)","com.netease.xyqcbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0","com.netease.xyqcbg.activities.SettingActivity#a(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#lambda$onCreate$0",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$000","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$000",1);
        // access$100 and access$300 take a java.lang.String after the activity and map to
        // a(SettingActivity,String) and b(SettingActivity,String). They share letters with
        // access$000's a(SettingActivity) and access$200's b(SettingActivity) and are separated
        // from them only by the extra parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$100","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$100",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$200","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$200",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$300","com.netease.xyqcbg.activities.SettingActivity#b(com.netease.xyqcbg.activities.SettingActivity,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$300",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$400(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$400","com.netease.xyqcbg.activities.SettingActivity#c(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$400",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$500","com.netease.xyqcbg.activities.SettingActivity#d(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$500",1);
        // access$602 takes a boolean and maps to a(SettingActivity,boolean). That gives this class
        // five distinct values named a: a(), a(View), a(SettingActivity),
        // a(SettingActivity,String) and this one.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$602(com.netease.xyqcbg.activities.SettingActivity,boolean)","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$602","com.netease.xyqcbg.activities.SettingActivity#a(com.netease.xyqcbg.activities.SettingActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$602",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$700(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#e(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$700","com.netease.xyqcbg.activities.SettingActivity#e(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$700",1);
        // access$700 through access$900 map to e, f and g with the activity parameter. These are
        // the same letters as calculateImageCache e(), clearCache f() and tipLogout g(), again
        // kept apart by the parameter list.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$800(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#f(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$800","com.netease.xyqcbg.activities.SettingActivity#f(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$800",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$900(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#g(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$900","com.netease.xyqcbg.activities.SettingActivity#g(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$900",1);
        // access$1000 is the last accessor and maps to h(SettingActivity). Its key and
        // access$100's key are different strings, even though one is a prefix of the other, and
        // each is registered with its own count.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$1000(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity#h(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity#access$1000","com.netease.xyqcbg.activities.SettingActivity#h(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity#access$1000",1);
        // Nested $1 maps to itself. As in the cbg nested classes, this$0 takes a and thunder takes
        // b, and handleMessage(android.os.Message) keeps its name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$1","com.netease.xyqcbg.activities.SettingActivity$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$1:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#<init>","com.netease.xyqcbg.activities.SettingActivity$1#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)","com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage","com.netease.xyqcbg.activities.SettingActivity$1#handleMessage(android.os.Message)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$1#handleMessage",1);
        // $2, $3 and $4 each hold one onClick(android.view.View) handler plus a constructor taking
        // the outer activity, all mapped to unchanged names.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$2","com.netease.xyqcbg.activities.SettingActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$2:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#<init>","com.netease.xyqcbg.activities.SettingActivity$2#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$2#onClick","com.netease.xyqcbg.activities.SettingActivity$2#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$2#onClick",1);
        // $3 repeats the layout of $2 exactly; only the class number differs in every key and
        // value.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$3","com.netease.xyqcbg.activities.SettingActivity$3");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$3:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#<init>","com.netease.xyqcbg.activities.SettingActivity$3#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$3#onClick","com.netease.xyqcbg.activities.SettingActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$3#onClick",1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$4","com.netease.xyqcbg.activities.SettingActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$4:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#<init>","com.netease.xyqcbg.activities.SettingActivity$4#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)","com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$4#onClick","com.netease.xyqcbg.activities.SettingActivity$4#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$4#onClick",1);
        // $5 has run() instead of a click handler. Both its full key and its bare key map to run()
        // on the same class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$5","com.netease.xyqcbg.activities.SettingActivity$5");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$5:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#<init>","com.netease.xyqcbg.activities.SettingActivity$5#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#run()","com.netease.xyqcbg.activities.SettingActivity$5#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$5#run","com.netease.xyqcbg.activities.SettingActivity$5#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$5#run",1);
        // $6 handles a dialog click with onClick(android.content.DialogInterface,int), the only
        // onClick signature registered for this nested class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$6","com.netease.xyqcbg.activities.SettingActivity$6");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$6:this$0","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$6:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6#<init>(com.netease.xyqcbg.activities.SettingActivity)","com.netease.xyqcbg.activities.SettingActivity$6#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6#<init>","com.netease.xyqcbg.activities.SettingActivity$6#<init>(com.netease.xyqcbg.activities.SettingActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$6#<init>",1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)","com.netease.xyqcbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6#onClick","com.netease.xyqcbg.activities.SettingActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$6#onClick",1);
        // $6$1 is nested one level deeper, so its enclosing-instance field is this$1, mapped to a,
        // and its constructor takes SettingActivity$6. Unlike the cbg counterpart, key and value
        // here name the same class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.SettingActivity$6$1","com.netease.xyqcbg.activities.SettingActivity$6$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$6$1:this$1","a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.SettingActivity$6$1:thunder","b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6$1#<init>(com.netease.xyqcbg.activities.SettingActivity$6)","com.netease.xyqcbg.activities.SettingActivity$6$1#<init>(com.netease.xyqcbg.activities.SettingActivity$6)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6$1#<init>","com.netease.xyqcbg.activities.SettingActivity$6$1#<init>(com.netease.xyqcbg.activities.SettingActivity$6)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$6$1#<init>",1);
        // onLogoutSuccess maps to a(), as in the cbg counterpart. This is the last registration,
        // so every pair above is in place before the list is returned.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6$1#onLogoutSuccess()","com.netease.xyqcbg.activities.SettingActivity$6$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.SettingActivity$6$1#onLogoutSuccess","com.netease.xyqcbg.activities.SettingActivity$6$1#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.SettingActivity$6$1#onLogoutSuccess",1);

        // Hands back the three entries in insertion order. The registrations above run again on
        // every call, each time with the same keys and values.
        return patchedClassInfos;
    }
}
