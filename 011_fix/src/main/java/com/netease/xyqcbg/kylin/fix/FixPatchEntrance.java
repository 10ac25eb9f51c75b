/*
 * Supplies the patch framework with the one class it patches and with a table of member names for
 * that class. A static initializer fills a shared list once, pairing EquipDetailActivity with
 * EquipDetailThunder. getPatchedClassesInfo then feeds every name pair into NameMatchUtil's static
 * setters and hands back that same list. Keys use readable names in three forms: class:field,
 * class#method(params) and the bare class#method. Values give the short names the members are
 * registered under, and each method also gets a count of methods sharing its bare name. Because
 * all registrations run inside getPatchedClassesInfo before its return, the table is filled by the
 * time any caller holds the list.
 */
package com.netease.xyqcbg.kylin.fix;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.xyqcbg.activities.EquipDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * if you need fix/patch some methods, add them in this class
 */
public class FixPatchEntrance extends AbsPatchEntrance {
    /**
     * Holds one PatchedClassInfo per patched target and is built once, at class initialization.
     * Being static, it is shared by every FixPatchEntrance instance. getPatchedClassesInfo returns
     * this very object rather than a fresh list, so anything a caller adds or removes stays
     * visible on every later call. After the static block runs it holds exactly one element.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        // Pairs EquipDetailActivity with EquipDetailThunder, the only entry the list ever gets
        // here. The class literal loads EquipDetailActivity under its plain name, which agrees
        // with the identity class mapping registered first in getPatchedClassesInfo. The name
        // table below covers only EquipDetailActivity and its nested classes. A second pairing
        // added here would therefore find no names registered for its target unless matching
        // entries are also added to that method.
        patchedClassInfos.add(new PatchedClassInfo(EquipDetailActivity.class, EquipDetailThunder.class));
    }

    /**
     * Fills the NameMatchUtil table and then returns the shared list. Nothing is cached or
     * guarded, so each call repeats every registration with the same arguments in the same order
     * before returning. Order inside the body matters in one visible place, the two addOrder
     * overloads. There the bare-name key is set a second time, to the other overload, and its
     * count is raised from 1 to 2.
     */
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Registers the outer activity with the same name on both sides. In the nested-class calls
        // further down, the first argument is the class name that method values carry, and the
        // second is the name used to build field and method keys. Here both agree, so every key
        // and value for the activity itself begins with the same EquipDetailActivity string.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity", "com.netease.xyqcbg.activities.EquipDetailActivity");
        // Field entries use a key made of the full class name, a colon and the readable field
        // name, and a value that is only the bare short field name, with no class part. Read in
        // listing order, the values run b to z, then A to Z, then aa to al. thunder, listed last,
        // gets a. Example: a lookup of EquipDetailActivity:mServerId yields b, and one of
        // EquipDetailActivity:mEid yields d.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mServerId", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mGameOrdersn", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mEid", "d");
        // mEquipData maps to lower-case e, while mIsDataValid further down maps to upper-case E.
        // Java field names are case-sensitive, so these two values name different fields. Any
        // comparison of short names has to respect case, or the two would be taken for one.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mEquipData", "e");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mOrderData", "f");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mLayoutContent", "g");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mImageViewIcon", "h");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTxtEquipName", "i");
        // The key is one string built from the full class name and the field name joined by a
        // single colon. A key spelled any other way, for example with a dot instead of the colon
        // or with the simple class name, is a different string from the one registered here and
        // does not reach j.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTxtSubTitle", "j");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTxtServerInfo", "k");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTxtCollectInfo", "l");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTxtDescSumup", "m");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mHightContainer", "n");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTableSellingInfo", "o");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mEquipDescContainer", "p");
        // Not every key carries the m prefix. tvStatusButton and the holder fields after it are
        // keyed exactly as their readable names are written, and their short values simply
        // continue the sequence with q, r, s and t. The short value depends only on position in
        // this run, not on how the readable name is formed.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:tvStatusButton", "q");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:controlHolder", "r");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:fairShowHolder", "s");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:recommendHolder", "t");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScanAction", "u");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mLogScanPage", "v");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:tvPriceTips", "w");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:remindPaidByOther", "x");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTag", "y");
        // mIsMyEquip takes z, the last lower-case letter. From the next entry on, the values
        // switch to upper case and start again at A. So mTvOldPrice is A and mTvPrice is B, and
        // these share letters with the no-argument methods registered later without clashing,
        // since field and method keys are built differently.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mIsMyEquip", "z");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvOldPrice", "A");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvPrice", "B");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvBargainPriceTipMsg", "C");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTopicId", "D");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mIsDataValid", "E");
        // showShareMenu maps to F. The upper-case run continues in listing order, so F here
        // follows mIsDataValid at E. Each readable field still gets a value of its own.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:showShareMenu", "F");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvAnchorName", "G");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvAnchorTro", "H");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvAnchorFrom", "I");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTvAnchorFlag", "J");
        // mIvAnchorUrl maps to K and mAnchorUrl, three entries later, maps to N. The readable
        // names differ only by their prefix, and each has its own key, so they resolve to separate
        // short fields. A lookup has to include the exact prefix to land on the right one.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mIvAnchorUrl", "K");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mIvLongScreen", "L");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mAnchorLayoutView", "M");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mAnchorUrl", "N");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mLayoutBaseInfo", "O");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mLayoutFairshow", "P");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mLayoutSellerInfo", "Q");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotHelper", "R");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mShareDialog", "S");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mShareContent", "T");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShoting", "U");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotSuccess", "V");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mViewShareScreenShotEntrance", "W");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mStorageType", "X");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotPath", "Y");
        // mScreenShotdialog ends the upper-case run with Z. From the next entry on, the field
        // values take two letters, beginning with aa. After 25 lower-case and 26 upper-case single
        // letters, the remaining twelve fields before thunder get aa through al.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotdialog", "Z");
        // mEquipShareWebView is the first field with a two-letter value, aa. The two-letter values
        // go on in order through ab, ac and so on up to al for mScreenShotCallBack.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mEquipShareWebView", "aa");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShoted", "ab");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mActivityVisible", "ac");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mResume", "ad");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mViewRoot", "ae");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mIvEntranceOnlineService", "af");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotFrom", "ag");
        // The listener and callback fields, from mRoleDescItemClickListener here down to
        // mScreenShotCallBack, take ah through al. In this table they are registered like any
        // other field, with nothing marking them as listeners.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mRoleDescItemClickListener", "ah");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:fairShowTipsCliclListener", "ai");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mTimeOutCallBack", "aj");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mStatusReceiver", "ak");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:mScreenShotCallBack", "al");
        // thunder is listed after every other field yet maps to a, the first letter. So position
        // in this list does not give a field's short value, and the value for any new field has to
        // be taken from the real class, not counted from this list. Across the activity there are
        // 64 field entries: 25 single lower-case letters, 26 upper-case, 12 two-letter, plus
        // thunder.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity:thunder", "a");
        // Every method gets three calls. The first keys the readable name with its full parameter
        // list, and the second keys the bare readable name with no parentheses. Both point to the
        // same value, which is the short name with its parameter list. The third records how many
        // methods have been registered under that bare name. For the constructor, the name <init>
        // and the empty parameter list are kept on both sides.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#<init>()", "com.netease.xyqcbg.activities.EquipDetailActivity#<init>()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity#<init>()");
        // The count is 1 for every bare method name in this table except addOrder, which is set to
        // 1 and later to 2 because the activity has two addOrder overloads. A caller holding only
        // a bare name can use the count to tell whether that name is ambiguous.
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#<init>", 1);
        // onCreate(Bundle) maps to itself, parameters included. The same identity pattern appears
        // for onOptionsItemSelected, onNewIntent, onResume, onStop, onPause, onWindowFocusChanged,
        // onActivityResult, onDestroy, onUserDataUpdate and onRequestPermissionsResult below.
        // These keep their readable names, while the activity's own helpers get letters.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onCreate(android.os.Bundle)", "com.netease.xyqcbg.activities.EquipDetailActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onCreate", "com.netease.xyqcbg.activities.EquipDetailActivity#onCreate(android.os.Bundle)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onCreate", 1);
        // checkShowOptionMenu() becomes e(). The short method names reuse letters already given to
        // fields (mEquipData is also e), and that does not clash. Field keys use a colon and
        // method keys a hash, and method values carry a parameter list that field values lack.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowOptionMenu()", "com.netease.xyqcbg.activities.EquipDetailActivity#e()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowOptionMenu", "com.netease.xyqcbg.activities.EquipDetailActivity#e()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowOptionMenu", 1);
        // Both the key and the value spell the parameter type with its full package,
        // android.view.MenuItem. A key written with the simple name MenuItem would be a different
        // string and would not match this entry. The same fully qualified form is used for every
        // parameter type in the table.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onOptionsItemSelected(android.view.MenuItem)", "com.netease.xyqcbg.activities.EquipDetailActivity#onOptionsItemSelected(android.view.MenuItem)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onOptionsItemSelected", "com.netease.xyqcbg.activities.EquipDetailActivity#onOptionsItemSelected(android.view.MenuItem)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onOptionsItemSelected", 1);
        // downloadIcon(boolean) maps to b(boolean). Elsewhere toOnsale() maps to b() and
        // startLoadShareWebViewContent(int) maps to b(int). Several methods share one short name
        // and differ only in parameters, which is why each value includes the parameter list. The
        // bare letter b alone would not say which of the three is meant.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#downloadIcon(boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#b(boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#downloadIcon", "com.netease.xyqcbg.activities.EquipDetailActivity#b(boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#downloadIcon", 1);
        // initShareDialog() becomes f(). This is one of the 31 no-argument instance methods, which
        // together use a to z and then A to E, one letter each. So the short name alone is enough
        // to tell the no-argument methods apart.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initShareDialog()", "com.netease.xyqcbg.activities.EquipDetailActivity#f()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initShareDialog", "com.netease.xyqcbg.activities.EquipDetailActivity#f()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#initShareDialog", 1);
        // initShareContent(Bitmap, boolean) is one of twelve instance methods mapped to a with
        // different parameter lists. The others are doShare(Bitmap),
        // createWebHookDispatcher(WebView), both addOrder forms, showCrossTestServerDialog,
        // addCartAction(int), getPoundageTip(JSONArray), checkGradeTooLow(View),
        // toggleCollect(View, boolean), bargain() and showLongScreenShotDialog(String).
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initShareContent(android.graphics.Bitmap,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.graphics.Bitmap,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initShareContent", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.graphics.Bitmap,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#initShareContent", 1);
        // checkShowLongPicOption() becomes g(). Its full-signature and bare-name keys point to the
        // same value because no other readable method carries this name, and the count of 1
        // records that.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowLongPicOption()", "com.netease.xyqcbg.activities.EquipDetailActivity#g()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowLongPicOption", "com.netease.xyqcbg.activities.EquipDetailActivity#g()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkShowLongPicOption", 1);
        // doShare(Bitmap) and initShareContent(Bitmap, boolean) both become a with a Bitmap first.
        // Only the trailing boolean tells the two targets apart, so the full parameter list in the
        // value is what keeps them separate. A value written as a alone would fit either.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#doShare(android.graphics.Bitmap)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.graphics.Bitmap)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#doShare", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.graphics.Bitmap)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#doShare", 1);
        // onNewIntent(Intent) keeps its name on both sides. Like the other identity entries, its
        // three calls still have to be present so that lookups by full signature or by bare name
        // both find an entry.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onNewIntent(android.content.Intent)", "com.netease.xyqcbg.activities.EquipDetailActivity#onNewIntent(android.content.Intent)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onNewIntent", "com.netease.xyqcbg.activities.EquipDetailActivity#onNewIntent(android.content.Intent)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onNewIntent", 1);
        // Among the no-argument methods, bargain is a, toOnsale b, offSale c,
        // showSellerBargainInfo d and checkShowOptionMenu e, going on up to previewLongScreenShot
        // at E. handleScanLog here takes h. The letters follow neither this listing order nor the
        // alphabetical order of the readable names; bargain, listed late, holds a. A new method's
        // letter cannot be guessed from its place in the list.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#handleScanLog()", "com.netease.xyqcbg.activities.EquipDetailActivity#h()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#handleScanLog", "com.netease.xyqcbg.activities.EquipDetailActivity#h()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#handleScanLog", 1);
        // initView() becomes i(). The activity also has a field i (mTxtEquipName) and an entry
        // i(EquipDetailActivity) among the access methods further down. These are three separate
        // entries, kept apart by the colon-or-hash key form and by the parameter list.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initView()", "com.netease.xyqcbg.activities.EquipDetailActivity#i()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initView", "com.netease.xyqcbg.activities.EquipDetailActivity#i()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#initView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#forwardOnlineServicePage()", "com.netease.xyqcbg.activities.EquipDetailActivity#j()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#forwardOnlineServicePage", "com.netease.xyqcbg.activities.EquipDetailActivity#j()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#forwardOnlineServicePage", 1);
        // loadRecommend() becomes k(). The access method access$1300, registered later, maps to
        // k(EquipDetailActivity), which shares the letter but takes the activity as a parameter.
        // The parameter list in the value is what keeps the two targets apart.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadRecommend()", "com.netease.xyqcbg.activities.EquipDetailActivity#k()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadRecommend", "com.netease.xyqcbg.activities.EquipDetailActivity#k()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#loadRecommend", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initEvents()", "com.netease.xyqcbg.activities.EquipDetailActivity#l()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#initEvents", "com.netease.xyqcbg.activities.EquipDetailActivity#l()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#initEvents", 1);
        // loadData() becomes m() and onEquipLoaded(), next, becomes n(). Consecutive letters are
        // given to these two only because of how the short names fall, not because their entries
        // sit next to each other here.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadData()", "com.netease.xyqcbg.activities.EquipDetailActivity#m()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadData", "com.netease.xyqcbg.activities.EquipDetailActivity#m()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#loadData", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onEquipLoaded()", "com.netease.xyqcbg.activities.EquipDetailActivity#n()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onEquipLoaded", "com.netease.xyqcbg.activities.EquipDetailActivity#n()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onEquipLoaded", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkOnlineServiceEntrance()", "com.netease.xyqcbg.activities.EquipDetailActivity#o()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkOnlineServiceEntrance", "com.netease.xyqcbg.activities.EquipDetailActivity#o()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkOnlineServiceEntrance", 1);
        // setAnchorVideoView() becomes p(). Its key and value both end with empty parentheses, and
        // the bare key maps to the same string, so the no-argument form is the only one registered
        // for this name.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setAnchorVideoView()", "com.netease.xyqcbg.activities.EquipDetailActivity#p()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setAnchorVideoView", "com.netease.xyqcbg.activities.EquipDetailActivity#p()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setAnchorVideoView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkOrderPaidMind()", "com.netease.xyqcbg.activities.EquipDetailActivity#q()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkOrderPaidMind", "com.netease.xyqcbg.activities.EquipDetailActivity#q()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkOrderPaidMind", 1);
        // setPriceView() becomes r() and setDefaultPriceView() becomes s(). The readable names are
        // close, but the short names give no hint of that. Code that patches one must look it up
        // by its exact readable name.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setPriceView()", "com.netease.xyqcbg.activities.EquipDetailActivity#r()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setPriceView", "com.netease.xyqcbg.activities.EquipDetailActivity#r()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setPriceView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setDefaultPriceView()", "com.netease.xyqcbg.activities.EquipDetailActivity#s()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setDefaultPriceView", "com.netease.xyqcbg.activities.EquipDetailActivity#s()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setDefaultPriceView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setHighLightView()", "com.netease.xyqcbg.activities.EquipDetailActivity#t()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setHighLightView", "com.netease.xyqcbg.activities.EquipDetailActivity#t()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setHighLightView", 1);
        // onResume, onStop and onPause each map to themselves with empty parameter lists. They are
        // registered even though nothing changes, so every readable method in the class has an
        // entry and a lookup never falls through for a lifecycle method.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onResume()", "com.netease.xyqcbg.activities.EquipDetailActivity#onResume()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onResume", "com.netease.xyqcbg.activities.EquipDetailActivity#onResume()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onResume", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onStop()", "com.netease.xyqcbg.activities.EquipDetailActivity#onStop()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onStop", "com.netease.xyqcbg.activities.EquipDetailActivity#onStop()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onStop", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onPause()", "com.netease.xyqcbg.activities.EquipDetailActivity#onPause()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onPause", "com.netease.xyqcbg.activities.EquipDetailActivity#onPause()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onPause", 1);
        // onWindowFocusChanged(boolean) keeps its name and its single boolean parameter. The
        // primitive type is written plainly as boolean, the same way as in every other key and
        // value here.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onWindowFocusChanged(boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#onWindowFocusChanged(boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onWindowFocusChanged", "com.netease.xyqcbg.activities.EquipDetailActivity#onWindowFocusChanged(boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onWindowFocusChanged", 1);
        // setSellingInfoView() becomes u(). The activity's nested class registered last in this
        // method (key $9) is keyed with a val$sellingInfo field of the String[][] type its
        // constructor takes.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setSellingInfoView()", "com.netease.xyqcbg.activities.EquipDetailActivity#u()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setSellingInfoView", "com.netease.xyqcbg.activities.EquipDetailActivity#u()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setSellingInfoView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setEquipDescView()", "com.netease.xyqcbg.activities.EquipDetailActivity#v()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setEquipDescView", "com.netease.xyqcbg.activities.EquipDetailActivity#v()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setEquipDescView", 1);
        // createEquipDescWebView() becomes w(). createWebHookDispatcher, next, takes an
        // android.webkit.WebView and maps to a(WebView). Only the readable names hint at any link
        // between the two; the short names share nothing.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createEquipDescWebView()", "com.netease.xyqcbg.activities.EquipDetailActivity#w()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createEquipDescWebView", "com.netease.xyqcbg.activities.EquipDetailActivity#w()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#createEquipDescWebView", 1);
        // createWebHookDispatcher(WebView) becomes a(android.webkit.WebView). The WebView type is
        // kept in full in the value as well as the key, so it is matched by its fully qualified
        // name.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createWebHookDispatcher(android.webkit.WebView)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.webkit.WebView)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createWebHookDispatcher", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.webkit.WebView)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#createWebHookDispatcher", 1);
        // createOriginShareLink(boolean) becomes c(boolean). The letter c also serves offSale() as
        // c(), access$400 as c(EquipDetailActivity) and access$3202 as c(EquipDetailActivity,
        // boolean). Four different methods are told apart only by their parameter lists.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createOriginShareLink(boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#c(boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#createOriginShareLink", "com.netease.xyqcbg.activities.EquipDetailActivity#c(boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#createOriginShareLink", 1);
        // startLoadShareWebViewContent(int) becomes b(int). With downloadIcon(boolean) at
        // b(boolean) and toOnsale() at b(), the int parameter is the only thing separating this
        // target from its neighbours.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#startLoadShareWebViewContent(int)", "com.netease.xyqcbg.activities.EquipDetailActivity#b(int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#startLoadShareWebViewContent", "com.netease.xyqcbg.activities.EquipDetailActivity#b(int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#startLoadShareWebViewContent", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setScreenShotLoadFail()", "com.netease.xyqcbg.activities.EquipDetailActivity#x()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#setScreenShotLoadFail", "com.netease.xyqcbg.activities.EquipDetailActivity#x()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#setScreenShotLoadFail", 1);
        // checkLoginPermit() becomes y() and preConfirmOrder() becomes z(). These are the last of
        // the lower-case no-argument letters. The next no-argument method, getPoundageList, moves
        // on to upper-case A.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkLoginPermit()", "com.netease.xyqcbg.activities.EquipDetailActivity#y()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkLoginPermit", "com.netease.xyqcbg.activities.EquipDetailActivity#y()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkLoginPermit", 1);
        // First of the two addOrder overloads. Its full-signature key maps to a(boolean), and for
        // now the bare key addOrder also maps there, with a count of 1. Both the bare key and the
        // count are set again later in this method for the four-boolean overload.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder(boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#preConfirmOrder()", "com.netease.xyqcbg.activities.EquipDetailActivity#z()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#preConfirmOrder", "com.netease.xyqcbg.activities.EquipDetailActivity#z()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#preConfirmOrder", 1);
        // getPoundageList() becomes A(), the first upper-case no-argument letter. Upper-case A is
        // also the field mTvOldPrice, which is kept apart from this method by the key form.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageList()", "com.netease.xyqcbg.activities.EquipDetailActivity#A()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageList", "com.netease.xyqcbg.activities.EquipDetailActivity#A()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageList", 1);
        // showCrossTestServerDialog takes two booleans and a String and maps to a with the same
        // three types. The String type is written java.lang.String in both key and value, like
        // every other non-primitive parameter here.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showCrossTestServerDialog(boolean,boolean,java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean,boolean,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showCrossTestServerDialog", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean,boolean,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#showCrossTestServerDialog", 1);
        // Second addOrder overload, with four booleans, mapped to a(boolean, boolean, boolean,
        // boolean). Its full-signature key is new. The bare key addOrder, already set to
        // a(boolean) earlier, is given this new value on the next line, and the count becomes 2. A
        // caller that resolves addOrder by bare name alone gets the value set last; the
        // one-boolean overload is still reachable through its full-signature key.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder(boolean,boolean,boolean,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean,boolean,boolean,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder", "com.netease.xyqcbg.activities.EquipDetailActivity#a(boolean,boolean,boolean,boolean)");
        // The count for addOrder rises to 2, the number of readable methods with that bare name.
        // It is the only count above 1 in the whole table.
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#addOrder", 2);
        // addCartAction(int) becomes a(int). access$4000, further down, becomes
        // a(EquipDetailActivity, int). Both carry the int, but the extra activity parameter makes
        // them different targets.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addCartAction(int)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#addCartAction", "com.netease.xyqcbg.activities.EquipDetailActivity#a(int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#addCartAction", 1);
        // getPoundageTip takes an org.json.JSONArray and maps to a with that same type. No other
        // method here maps to a with a JSONArray parameter, so this value is unique.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageTip(org.json.JSONArray)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(org.json.JSONArray)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageTip", "com.netease.xyqcbg.activities.EquipDetailActivity#a(org.json.JSONArray)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#getPoundageTip", 1);
        // checkGradeTooLow(View) becomes a(View), and toggleCollect(View, boolean), next, becomes
        // a(View, boolean). As with the Bitmap pair, the trailing boolean is all that separates
        // the two.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkGradeTooLow(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#checkGradeTooLow", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#checkGradeTooLow", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#toggleCollect(android.view.View,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.view.View,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#toggleCollect", "com.netease.xyqcbg.activities.EquipDetailActivity#a(android.view.View,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#toggleCollect", 1);
        // bargain() becomes a(), the no-argument a. Together with its eleven other a overloads and
        // the a access methods, it is one of many targets sharing a single letter, each picked out
        // by its parameter list.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#bargain()", "com.netease.xyqcbg.activities.EquipDetailActivity#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#bargain", "com.netease.xyqcbg.activities.EquipDetailActivity#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#bargain", 1);
        // toOnsale() becomes b() and offSale(), next, becomes c(). requestOffSale() maps to
        // upper-case B(). Methods with related readable names do not get related short names.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#toOnsale()", "com.netease.xyqcbg.activities.EquipDetailActivity#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#toOnsale", "com.netease.xyqcbg.activities.EquipDetailActivity#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#toOnsale", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#offSale()", "com.netease.xyqcbg.activities.EquipDetailActivity#c()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#offSale", "com.netease.xyqcbg.activities.EquipDetailActivity#c()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#offSale", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#requestOffSale()", "com.netease.xyqcbg.activities.EquipDetailActivity#B()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#requestOffSale", "com.netease.xyqcbg.activities.EquipDetailActivity#B()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#requestOffSale", 1);
        // onActivityResult keeps its name and its three parameters, int, int and
        // android.content.Intent. Each type is listed in full, in declaration order, in both key
        // and value.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onActivityResult(int,int,android.content.Intent)", "com.netease.xyqcbg.activities.EquipDetailActivity#onActivityResult(int,int,android.content.Intent)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onActivityResult", "com.netease.xyqcbg.activities.EquipDetailActivity#onActivityResult(int,int,android.content.Intent)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onActivityResult", 1);
        // showSellerBargainInfo() becomes d(). Together with a, b and c above, these four hold the
        // first letters of the no-argument sequence even though they appear late in the listing.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showSellerBargainInfo()", "com.netease.xyqcbg.activities.EquipDetailActivity#d()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showSellerBargainInfo", "com.netease.xyqcbg.activities.EquipDetailActivity#d()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#showSellerBargainInfo", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onDestroy()", "com.netease.xyqcbg.activities.EquipDetailActivity#onDestroy()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onDestroy", "com.netease.xyqcbg.activities.EquipDetailActivity#onDestroy()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onDestroy", 1);
        // onUserDataUpdate keeps its name. Its parameter type is written with its full package in
        // both key and value, like the other parameters in the table.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onUserDataUpdate(com.netease.xyqcbg.model.UserData)", "com.netease.xyqcbg.activities.EquipDetailActivity#onUserDataUpdate(com.netease.xyqcbg.model.UserData)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onUserDataUpdate", "com.netease.xyqcbg.activities.EquipDetailActivity#onUserDataUpdate(com.netease.xyqcbg.model.UserData)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onUserDataUpdate", 1);
        // startScreenShot() becomes C(), loadEquipShareWebViewContent() becomes D() and
        // previewLongScreenShot() becomes E(). These close the no-argument run, which comes to 31
        // methods: a to z, then A to E.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#startScreenShot()", "com.netease.xyqcbg.activities.EquipDetailActivity#C()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#startScreenShot", "com.netease.xyqcbg.activities.EquipDetailActivity#C()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#startScreenShot", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadEquipShareWebViewContent()", "com.netease.xyqcbg.activities.EquipDetailActivity#D()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#loadEquipShareWebViewContent", "com.netease.xyqcbg.activities.EquipDetailActivity#D()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#loadEquipShareWebViewContent", 1);
        // showLongScreenShotDialog(String) becomes a(String). access$4202, further down, becomes
        // a(EquipDetailActivity, String), so both hold a String but differ in their first
        // parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showLongScreenShotDialog(java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#showLongScreenShotDialog", "com.netease.xyqcbg.activities.EquipDetailActivity#a(java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#showLongScreenShotDialog", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#previewLongScreenShot()", "com.netease.xyqcbg.activities.EquipDetailActivity#E()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#previewLongScreenShot", "com.netease.xyqcbg.activities.EquipDetailActivity#E()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#previewLongScreenShot", 1);
        // onRequestPermissionsResult keeps its name. Its array parameters are written with
        // brackets, java.lang.String[] and int[], in both key and value. The same bracket form
        // appears later for the String[][] constructor parameter of a nested class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onRequestPermissionsResult(int,java.lang.String[],int[])", "com.netease.xyqcbg.activities.EquipDetailActivity#onRequestPermissionsResult(int,java.lang.String[],int[])");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#onRequestPermissionsResult", "com.netease.xyqcbg.activities.EquipDetailActivity#onRequestPermissionsResult(int,java.lang.String[],int[])");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#onRequestPermissionsResult", 1);
        // The access entries begin here. Every one takes the activity as its first parameter,
        // keeps all its parameters in the value, and swaps only the access$ name for a letter.
        // Letters are counted separately for each parameter list and given in listing order. The
        // entries with only the activity run a, b, c and so on, in step with their order here.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$000(com.netease.xyqcbg.activities.EquipDetailActivity,android.graphics.Bitmap)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,android.graphics.Bitmap)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$000", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,android.graphics.Bitmap)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$000", 1);
        // access$100(EquipDetailActivity) maps to a(EquipDetailActivity), the first in the
        // activity-only run. Further down the run reaches z at access$3000 and continues with A to
        // K, 37 entries in all.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$100(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$100", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$100", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$200(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$200", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$200", 1);
        // access$300 takes the activity and a boolean and becomes a(EquipDetailActivity, boolean).
        // It opens the activity-plus-boolean run, which goes on with access$1200 as b, access$3202
        // as c, access$3702 as d, access$4102 as e and access$3602 as f, again in listing order.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$300(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$300", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$300", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$400(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#c(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$400", "com.netease.xyqcbg.activities.EquipDetailActivity#c(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$400", 1);
        // access$500 becomes d(EquipDetailActivity). access$502, further down, takes the activity
        // plus a JSONObject and becomes a(EquipDetailActivity, JSONObject). They share a numeric
        // prefix but fall in different runs, so their letters are unrelated.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$500(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#d(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$500", "com.netease.xyqcbg.activities.EquipDetailActivity#d(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$500", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$600(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#e(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$600", "com.netease.xyqcbg.activities.EquipDetailActivity#e(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$600", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$700(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#f(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$700", "com.netease.xyqcbg.activities.EquipDetailActivity#f(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$700", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$800(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#g(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$800", "com.netease.xyqcbg.activities.EquipDetailActivity#g(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$800", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$900(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#h(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$900", "com.netease.xyqcbg.activities.EquipDetailActivity#h(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$900", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1000(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#i(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1000", "com.netease.xyqcbg.activities.EquipDetailActivity#i(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1000", 1);
        // access$502 opens the activity-plus-JSONObject run at a. access$2102 continues it at b.
        // These are the only two entries with that parameter list.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$502(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$502", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$502", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1100(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#j(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1100", "com.netease.xyqcbg.activities.EquipDetailActivity#j(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1100", 1);
        // access$1200(EquipDetailActivity, boolean) becomes b(EquipDetailActivity, boolean),
        // second in the boolean run. access$200 also maps to b, but with only the activity as its
        // parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1200(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1200", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1200", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1300(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#k(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1300", "com.netease.xyqcbg.activities.EquipDetailActivity#k(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1300", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1400(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#l(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1400", "com.netease.xyqcbg.activities.EquipDetailActivity#l(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1400", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1500(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#m(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1500", "com.netease.xyqcbg.activities.EquipDetailActivity#m(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1500", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1600(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#n(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1600", "com.netease.xyqcbg.activities.EquipDetailActivity#n(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1600", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1700(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#o(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1700", "com.netease.xyqcbg.activities.EquipDetailActivity#o(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1700", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1800(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#p(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1800", "com.netease.xyqcbg.activities.EquipDetailActivity#p(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1800", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1900(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#q(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$1900", "com.netease.xyqcbg.activities.EquipDetailActivity#q(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$1900", 1);
        // access$2000 takes the activity and four booleans, the same booleans as the four-boolean
        // addOrder overload, and maps to a with that full list. It is the only entry with this
        // parameter list, so it gets the first letter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2000(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean,boolean,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean,boolean,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2000", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean,boolean,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2000", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2102(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2102", "com.netease.xyqcbg.activities.EquipDetailActivity#b(com.netease.xyqcbg.activities.EquipDetailActivity,org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2102", 1);
        // access$2200 becomes r(EquipDetailActivity). The activity-only run skips the numbers 2000
        // and 2100, which take other parameter lists or do not appear, so the letters follow the
        // entries, not the numbers.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2200(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#r(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2200", "com.netease.xyqcbg.activities.EquipDetailActivity#r(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2200", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2300(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#s(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2300", "com.netease.xyqcbg.activities.EquipDetailActivity#s(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2300", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2400(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#t(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2400", "com.netease.xyqcbg.activities.EquipDetailActivity#t(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2400", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2500(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#u(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2500", "com.netease.xyqcbg.activities.EquipDetailActivity#u(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2500", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2600(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#v(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2600", "com.netease.xyqcbg.activities.EquipDetailActivity#v(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2600", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2700(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#w(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2700", "com.netease.xyqcbg.activities.EquipDetailActivity#w(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2700", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2800(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#x(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2800", "com.netease.xyqcbg.activities.EquipDetailActivity#x(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2800", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2900(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#y(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$2900", "com.netease.xyqcbg.activities.EquipDetailActivity#y(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$2900", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3000(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#z(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3000", "com.netease.xyqcbg.activities.EquipDetailActivity#z(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3000", 1);
        // access$3100 becomes A(EquipDetailActivity). It is the 27th activity-only entry, so after
        // z at access$3000 the run moves on to upper case, just as the no-argument instance
        // methods do.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3100(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#A(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3100", "com.netease.xyqcbg.activities.EquipDetailActivity#A(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3100", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3200(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#B(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3200", "com.netease.xyqcbg.activities.EquipDetailActivity#B(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3200", 1);
        // access$3202 adds a boolean to the activity and becomes c(EquipDetailActivity, boolean),
        // while access$3200, just above, is B(EquipDetailActivity). Same numeric prefix, different
        // parameter lists, so each takes its letter from its own run.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3202(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#c(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3202", "com.netease.xyqcbg.activities.EquipDetailActivity#c(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3202", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3300(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#C(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3300", "com.netease.xyqcbg.activities.EquipDetailActivity#C(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3300", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3400(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#D(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3400", "com.netease.xyqcbg.activities.EquipDetailActivity#D(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3400", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3500(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#E(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3500", "com.netease.xyqcbg.activities.EquipDetailActivity#E(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3500", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3600(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#F(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3600", "com.netease.xyqcbg.activities.EquipDetailActivity#F(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3600", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3702(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#d(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3702", "com.netease.xyqcbg.activities.EquipDetailActivity#d(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3702", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3800(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#G(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3800", "com.netease.xyqcbg.activities.EquipDetailActivity#G(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3800", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3900(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#H(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3900", "com.netease.xyqcbg.activities.EquipDetailActivity#H(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3900", 1);
        // access$4000 is the only entry with the activity and an int, so it becomes
        // a(EquipDetailActivity, int). The instance method addCartAction(int) is a separate target
        // with the same letter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4000(com.netease.xyqcbg.activities.EquipDetailActivity,int)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4000", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4000", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4102(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#e(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4102", "com.netease.xyqcbg.activities.EquipDetailActivity#e(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4102", 1);
        // access$3602 is listed after access$4102 and so gets f, one past e, even though its
        // number is smaller. Letters follow listing order, not numeric order.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3602(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity#f(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$3602", "com.netease.xyqcbg.activities.EquipDetailActivity#f(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$3602", 1);
        // access$4202 is the only entry with the activity and a String and becomes
        // a(EquipDetailActivity, String). It differs from showLongScreenShotDialog's a(String)
        // only by the leading activity parameter.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4202(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4202", "com.netease.xyqcbg.activities.EquipDetailActivity#a(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4202", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4300(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#I(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4300", "com.netease.xyqcbg.activities.EquipDetailActivity#I(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4300", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4400(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#J(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4400", "com.netease.xyqcbg.activities.EquipDetailActivity#J(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4400", 1);
        // access$4500 becomes K(EquipDetailActivity), the last of the 37 activity-only access
        // entries. With this entry the outer activity's table is complete, and the nested classes
        // follow.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4500(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity#K(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity#access$4500", "com.netease.xyqcbg.activities.EquipDetailActivity#K(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity#access$4500", 1);
        // The nested classes begin here. Each one starts with a class call, then its fields in the
        // class:field form, then the same three calls per method as above. $1 maps to itself, so
        // its keys and values share the $1 name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$1", "com.netease.xyqcbg.activities.EquipDetailActivity$1");
        // Fields of nested classes take short values in order a, b, c, d. The captured values come
        // first, then the enclosing-instance field this$0, and thunder always last. For $1 that
        // gives val$share a, val$dialog b, this$0 c and thunder d.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1:val$share", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1:val$dialog", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1:this$0", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1:thunder", "d");
        // The constructor of $1 takes the activity, a boolean and an android.app.ProgressDialog,
        // three parameters to go with the three named fields before thunder. Its entry maps to
        // itself because <init> is kept on both sides.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.app.ProgressDialog)", "com.netease.xyqcbg.activities.EquipDetailActivity$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.app.ProgressDialog)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.app.ProgressDialog)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$1#<init>", 1);
        // onSuccess(Bitmap) in $1 becomes a(Bitmap). The value's class part stays $1 because the
        // class pair for $1 is an identity.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1#onSuccess(android.graphics.Bitmap)", "com.netease.xyqcbg.activities.EquipDetailActivity$1#a(android.graphics.Bitmap)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$1#a(android.graphics.Bitmap)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$1#onSuccess", 1);
        // $1$1 is a class nested one level deeper, inside $1, and also maps to itself. Its field
        // this$1 (short b) is the enclosing-instance field, and val$bitmap (short a) comes first
        // as the captured value.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1", "com.netease.xyqcbg.activities.EquipDetailActivity$1$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1:val$bitmap", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1:this$1", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1:thunder", "c");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$1,android.graphics.Bitmap)", "com.netease.xyqcbg.activities.EquipDetailActivity$1$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$1,android.graphics.Bitmap)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$1$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$1,android.graphics.Bitmap)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#<init>", 1);
        // run() keeps its name in $1$1. Each nested class has its own key space, so this run entry
        // does not collide with the run entries of other nested classes.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$1$1#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#run", "com.netease.xyqcbg.activities.EquipDetailActivity$1$1#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$1$1#run", 1);
        // Here the two sides differ. The first argument, $2, is what method values use, and the
        // second, $10, is what field and method keys use. So every key for this class reads
        // EquipDetailActivity$10 and every method value reads EquipDetailActivity$2. Across all
        // pairs, value numbers 2 to 11 get key numbers 10 to 19, value 12 gets key 2, values 13 to
        // 22 get 20 to 29, and values 23 to 29 get 3 to 9.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$2", "com.netease.xyqcbg.activities.EquipDetailActivity$10");
        // Field keys for this class are built on the key-side name $10, not $2. A lookup of
        // EquipDetailActivity$10:this$0 gives a, while a lookup built on $2 would reach the fields
        // of the class whose value-side name is $12.
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10:thunder", "b");
        // The constructor key is written with $10 and the value with $2. A lookup by the key-side
        // name therefore comes back with the value-side class in its answer.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$10#<init>", 1);
        // getLoadedJS() becomes a() in the class with key $10 and value $2. It is that class's
        // only method besides the constructor, so a() is unambiguous within it.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10#getLoadedJS()", "com.netease.xyqcbg.activities.EquipDetailActivity$2#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$10#getLoadedJS", "com.netease.xyqcbg.activities.EquipDetailActivity$2#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$10#getLoadedJS", 1);
        // Value-side $3 pairs with key-side $11. Following the pattern, keys equal value plus 8
        // for values 2 through 11: $3 plus 8 is $11, and $11 plus 8 is $19.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$3", "com.netease.xyqcbg.activities.EquipDetailActivity$11");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$11#<init>", 1);
        // onClick(View) keeps its name, and the value still switches the class part from $11 to
        // $3. Identity applies only to the method name, not to the enclosing class.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$11#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$3#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$11#onClick", 1);
        // Value-side $4 pairs with key-side $12. Its onLoginSuccess() is registered as a(), the
        // same short form used by the other nested classes' onLoginSuccess entries below.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$4", "com.netease.xyqcbg.activities.EquipDetailActivity$12");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$4#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$4#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$12#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12#onLoginSuccess()", "com.netease.xyqcbg.activities.EquipDetailActivity$4#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$12#onLoginSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$4#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$12#onLoginSuccess", 1);
        // Value-side $5 pairs with key-side $13. Its captured field val$serverList comes first as
        // a, then this$0 as b and thunder as c.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$5", "com.netease.xyqcbg.activities.EquipDetailActivity$13");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13:val$serverList", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13:this$0", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13:thunder", "c");
        // The constructor parameter is written java.util.List with no type arguments. Every
        // generic parameter in this table is written this way, with the raw class name only.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.util.List)", "com.netease.xyqcbg.activities.EquipDetailActivity$5#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.util.List)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$5#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.util.List)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$13#<init>", 1);
        // onClick(DialogInterface, int) keeps its name and its parameter types, written
        // android.content.DialogInterface and int. Only the class part of the value changes, from
        // $13 to $5.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$5#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$5#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$13#onClick", 1);
        // A class nested inside $5 pairs value-side $5$1 with key-side $13$1. The inner number
        // stays 1 on both sides; only the outer part follows the pairing of its enclosing class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$5$1", "com.netease.xyqcbg.activities.EquipDetailActivity$13$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$13)", "com.netease.xyqcbg.activities.EquipDetailActivity$5$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$13)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$5$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$13)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#onLoginSuccess()", "com.netease.xyqcbg.activities.EquipDetailActivity$5$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#onLoginSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$5$1#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$13$1#onLoginSuccess", 1);
        // Value-side $6 pairs with key-side $14. Its captured field val$server is typed
        // com.netease.xyqcbg.model.Server, as the constructor parameter in the next entries shows.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$6", "com.netease.xyqcbg.activities.EquipDetailActivity$14");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14:val$server", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14:this$0", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14:thunder", "c");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,com.netease.xyqcbg.model.Server)", "com.netease.xyqcbg.activities.EquipDetailActivity$6#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,com.netease.xyqcbg.model.Server)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$6#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,com.netease.xyqcbg.model.Server)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$14#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$6#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$14#onClick", 1);
        // Value-side $6$1 pairs with key-side $14$1, again keeping the inner 1 and taking the
        // outer number from its enclosing class. Its only method besides the constructor,
        // onLoginSuccess, becomes a().
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$6$1", "com.netease.xyqcbg.activities.EquipDetailActivity$14$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$14)", "com.netease.xyqcbg.activities.EquipDetailActivity$6$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$14)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$6$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$14)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#onLoginSuccess()", "com.netease.xyqcbg.activities.EquipDetailActivity$6$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#onLoginSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$6$1#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$14$1#onLoginSuccess", 1);
        // Value-side $7 pairs with key-side $15. onSuccess(JSONObject) keeps its name, while the
        // onSuccess(Bitmap) of $1 and the onSuccess(String) of key-side $28 are given a. Whether
        // onSuccess keeps its name differs from class to class.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$7", "com.netease.xyqcbg.activities.EquipDetailActivity$15");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$7#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$7#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$15#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$7#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$15#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$7#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$15#onSuccess", 1);
        // Value-side $8 pairs with key-side $16. It has two captured fields, val$needConfirm a and
        // val$isToPay b, matching the two booleans its constructor takes after the activity.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$8", "com.netease.xyqcbg.activities.EquipDetailActivity$16");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16:val$needConfirm", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16:val$isToPay", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16:this$0", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16:thunder", "d");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity$8#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$8#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$16#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$8#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$16#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$8#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$16#onClick", 1);
        // Value-side $9 pairs with key-side $17. It captures val$isTestServer and val$isToPay, the
        // same pair as the class registered next. Only the class number tells these two apart.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$9", "com.netease.xyqcbg.activities.EquipDetailActivity$17");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17:val$isTestServer", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17:val$isToPay", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17:this$0", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17:thunder", "d");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity$9#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$9#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$17#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$9#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$17#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$9#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$17#onClick", 1);
        // Here $10 is the first argument and so a value-side name, paired with key $18. At the
        // pair for $2, $10 was the key-side name. The same string $10 thus stands for two
        // different classes depending on whether it appears in a key or a value, and lookups must
        // keep the two sides apart.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$10", "com.netease.xyqcbg.activities.EquipDetailActivity$18");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18:val$isTestServer", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18:val$isToPay", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18:this$0", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18:thunder", "d");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity$10#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$10#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$18#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$10#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$18#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$10#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$18#onClick", 1);
        // Value-side $11 pairs with key-side $19, the last of the plus-8 run. This class registers
        // two methods, onSuccess and onErrorResponse, both with a JSONObject parameter and both
        // keeping their names.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$11", "com.netease.xyqcbg.activities.EquipDetailActivity$19");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$11#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$11#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$19#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$11#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$11#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$19#onSuccess", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#onErrorResponse(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$11#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19#onErrorResponse", "com.netease.xyqcbg.activities.EquipDetailActivity$11#onErrorResponse(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$19#onErrorResponse", 1);
        // Value-side $11$1 pairs with key-side $19$1. Its onClick(DialogInterface, int) keeps its
        // name, and the value names the class $11$1.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$11$1", "com.netease.xyqcbg.activities.EquipDetailActivity$19$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$19)", "com.netease.xyqcbg.activities.EquipDetailActivity$11$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$19)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$11$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$19)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$11$1#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$11$1#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$19$1#onClick", 1);
        // The plus-8 run breaks here: value-side $12 pairs with key-side $2. Across all 29 pairs,
        // each number from 1 to 29 appears once on each side, and the key-side numbers, read in
        // value order, are 1, 10 to 19, 2, 20 to 29, 3 to 9. That is the order the numbers take
        // when sorted as text.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$12", "com.netease.xyqcbg.activities.EquipDetailActivity$2");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$12#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$12#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$2#<init>", 1);
        // Three methods of this class all become a with different parameters: onCancle() a(),
        // saveToGallery(boolean) a(boolean) and onClickShareType(int) a(int). As in the activity,
        // the parameter list alone separates them.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#onCancle()", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#onCancle", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$2#onCancle", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#saveToGallery(boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a(boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#saveToGallery", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a(boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$2#saveToGallery", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#onClickShareType(int)", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a(int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$2#onClickShareType", "com.netease.xyqcbg.activities.EquipDetailActivity$12#a(int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$2#onClickShareType", 1);
        // Value-side $13 pairs with key-side $20, starting a run where keys equal value plus 7:
        // $13 plus 7 is $20, up to $22 plus 7 is $29. Its captured field val$v comes first as a.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$13", "com.netease.xyqcbg.activities.EquipDetailActivity$20");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20:val$v", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20:this$0", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20:thunder", "c");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$13#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$13#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$20#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$13#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$13#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$20#onSuccess", 1);
        // Value-side $13$1 pairs with key-side $20$1, keeping the inner 1. Its
        // onClick(DialogInterface, int) keeps its name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$13$1", "com.netease.xyqcbg.activities.EquipDetailActivity$20$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$20)", "com.netease.xyqcbg.activities.EquipDetailActivity$13$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$20)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$13$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$20)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$13$1#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$13$1#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$20$1#onClick", 1);
        // Value-side $14 pairs with key-side $21, with the same field layout as the class above:
        // val$v, this$0, thunder as a, b, c. Its constructor also takes the activity, a boolean
        // and a View.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$14", "com.netease.xyqcbg.activities.EquipDetailActivity$21");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21:val$v", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21:this$0", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21:thunder", "c");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$14#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$14#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean,android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$21#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$14#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$21#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$14#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$21#onSuccess", 1);
        // Value-side $15 pairs with key-side $22. Its one method, onClick(DialogInterface, int),
        // keeps its name, and the value switches the class part to $15.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$15", "com.netease.xyqcbg.activities.EquipDetailActivity$22");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$15#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$15#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$22#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22#onClick(android.content.DialogInterface,int)", "com.netease.xyqcbg.activities.EquipDetailActivity$15#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$22#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$15#onClick(android.content.DialogInterface,int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$22#onClick", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$16", "com.netease.xyqcbg.activities.EquipDetailActivity$23");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$16#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$16#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$23#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$16#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$23#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$16#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$23#onSuccess", 1);
        // Value-side $17 pairs with key-side $24. Its onClick takes android.view.View, a different
        // parameter list from the DialogInterface handlers, so the full-signature key differs even
        // though the bare name onClick is the same.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$17", "com.netease.xyqcbg.activities.EquipDetailActivity$24");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$17#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$17#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$24#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$17#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$24#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$17#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$24#onClick", 1);
        // Value-side $18 pairs with key-side $25. Its handleUrlLoading(String) is registered as
        // c(String) rather than a(String). Short letters are taken from the real class, not from a
        // fixed rule.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$18", "com.netease.xyqcbg.activities.EquipDetailActivity$25");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$18#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$18#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$25#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25#handleUrlLoading(java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity$18#c(java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25#handleUrlLoading", "com.netease.xyqcbg.activities.EquipDetailActivity$18#c(java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$25#handleUrlLoading", 1);
        // Value-side $18$1 pairs with key-side $25$1. Its run() keeps its name, with the class
        // part of the value switched to $18$1.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$18$1", "com.netease.xyqcbg.activities.EquipDetailActivity$25$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$25)", "com.netease.xyqcbg.activities.EquipDetailActivity$18$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$25)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$18$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$25)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$18$1#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#run", "com.netease.xyqcbg.activities.EquipDetailActivity$18$1#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$25$1#run", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$19", "com.netease.xyqcbg.activities.EquipDetailActivity$26");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$19#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$19#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$26#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$19#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$26#run", "com.netease.xyqcbg.activities.EquipDetailActivity$19#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$26#run", 1);
        // Value-side $20 pairs with key-side $27. onReceive keeps its name and its parameters,
        // android.content.Context and android.content.Intent, in declaration order.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$20", "com.netease.xyqcbg.activities.EquipDetailActivity$27");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$20#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$20#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$27#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27#onReceive(android.content.Context,android.content.Intent)", "com.netease.xyqcbg.activities.EquipDetailActivity$20#onReceive(android.content.Context,android.content.Intent)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$27#onReceive", "com.netease.xyqcbg.activities.EquipDetailActivity$20#onReceive(android.content.Context,android.content.Intent)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$27#onReceive", 1);
        // Value-side $21 pairs with key-side $28. Its three methods map to a(), a(String) and b():
        // onUserTriggerScreenShot and onSuccess(String) share a, and onFail takes b. Three classes
        // nested inside it follow.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$21", "com.netease.xyqcbg.activities.EquipDetailActivity$28");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$21#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$21#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onUserTriggerScreenShot()", "com.netease.xyqcbg.activities.EquipDetailActivity$21#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onUserTriggerScreenShot", "com.netease.xyqcbg.activities.EquipDetailActivity$21#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28#onUserTriggerScreenShot", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onSuccess(java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity$21#a(java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$21#a(java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28#onSuccess", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onFail()", "com.netease.xyqcbg.activities.EquipDetailActivity$21#b()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28#onFail", "com.netease.xyqcbg.activities.EquipDetailActivity$21#b()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28#onFail", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$21$1", "com.netease.xyqcbg.activities.EquipDetailActivity$28$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)", "com.netease.xyqcbg.activities.EquipDetailActivity$21$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$21$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$21$1#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#run", "com.netease.xyqcbg.activities.EquipDetailActivity$21$1#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$1#run", 1);
        // Value-side $21$2 pairs with key-side $28$2, the second of the three nested classes. It
        // captures val$path, a String going by its constructor's parameter, registered as a ahead
        // of this$1 and thunder.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$21$2", "com.netease.xyqcbg.activities.EquipDetailActivity$28$2");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2:val$path", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2:this$1", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2:thunder", "c");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28,java.lang.String)", "com.netease.xyqcbg.activities.EquipDetailActivity$21$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28,java.lang.String)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$21$2#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28,java.lang.String)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$21$2#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#run", "com.netease.xyqcbg.activities.EquipDetailActivity$21$2#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$2#run", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$21$3", "com.netease.xyqcbg.activities.EquipDetailActivity$28$3");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)", "com.netease.xyqcbg.activities.EquipDetailActivity$21$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$21$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$28)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$21$3#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#run", "com.netease.xyqcbg.activities.EquipDetailActivity$21$3#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$28$3#run", 1);
        // Value-side $22 pairs with key-side $29, ending the plus-7 run. The next pair starts a
        // run where keys equal value minus 20.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$22", "com.netease.xyqcbg.activities.EquipDetailActivity$29");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$22#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$22#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$29#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$22#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$29#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$22#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$29#onClick", 1);
        // Value-side $23 pairs with key-side $3, opening the minus-20 run: $23 minus 20 is $3, up
        // to $29 minus 20 is $9. Its one method is onClick(View).
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$23", "com.netease.xyqcbg.activities.EquipDetailActivity$3");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$23#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$23#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$3#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$23#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$3#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$23#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$3#onClick", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$24", "com.netease.xyqcbg.activities.EquipDetailActivity$4");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$24#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$24#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$4#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$24#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$24#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$4#onClick", 1);
        // Value-side $24$1 pairs with key-side $4$1, nested inside the value-side $24 class. Its
        // onLoginSuccess becomes a(), the same short form as the other onLoginSuccess entries.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$24$1", "com.netease.xyqcbg.activities.EquipDetailActivity$4$1");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1:this$1", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$4)", "com.netease.xyqcbg.activities.EquipDetailActivity$24$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$4)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$24$1#<init>(com.netease.xyqcbg.activities.EquipDetailActivity$4)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#onLoginSuccess()", "com.netease.xyqcbg.activities.EquipDetailActivity$24$1#a()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#onLoginSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$24$1#a()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$4$1#onLoginSuccess", 1);
        // Value-side $25 pairs with key-side $5. Its constructor takes the activity and a boolean,
        // and its onSuccess(JSONObject) keeps its name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$25", "com.netease.xyqcbg.activities.EquipDetailActivity$5");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)", "com.netease.xyqcbg.activities.EquipDetailActivity$25#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$25#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,boolean)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$5#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$25#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$5#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$25#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$5#onSuccess", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$26", "com.netease.xyqcbg.activities.EquipDetailActivity$6");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$26#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$26#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$6#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6#onClick(android.view.View)", "com.netease.xyqcbg.activities.EquipDetailActivity$26#onClick(android.view.View)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$6#onClick", "com.netease.xyqcbg.activities.EquipDetailActivity$26#onClick(android.view.View)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$6#onClick", 1);
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$27", "com.netease.xyqcbg.activities.EquipDetailActivity$7");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$27#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$27#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$7#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7#onSuccess(org.json.JSONObject)", "com.netease.xyqcbg.activities.EquipDetailActivity$27#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$7#onSuccess", "com.netease.xyqcbg.activities.EquipDetailActivity$27#onSuccess(org.json.JSONObject)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$7#onSuccess", 1);
        // Value-side $28 pairs with key-side $8. Its only method besides the constructor is run(),
        // which keeps its name.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$28", "com.netease.xyqcbg.activities.EquipDetailActivity$8");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8:this$0", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8:thunder", "b");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)", "com.netease.xyqcbg.activities.EquipDetailActivity$28#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$28#<init>(com.netease.xyqcbg.activities.EquipDetailActivity)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$8#<init>", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8#run()", "com.netease.xyqcbg.activities.EquipDetailActivity$28#run()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$8#run", "com.netease.xyqcbg.activities.EquipDetailActivity$28#run()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$8#run", 1);
        // Value-side $29 pairs with key-side $9, the last class in the table. It captures
        // val$sellingInfo as a and val$spacing as b, matching the String[][] and int its
        // constructor takes after the activity.
        NameMatchUtil.setClassOriginalName("com.netease.xyqcbg.activities.EquipDetailActivity$29", "com.netease.xyqcbg.activities.EquipDetailActivity$9");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9:val$sellingInfo", "a");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9:val$spacing", "b");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9:this$0", "c");
        NameMatchUtil.setFieldRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9:thunder", "d");
        // The constructor's two-dimensional array parameter is written java.lang.String[][], with
        // one bracket pair per dimension. A key written any other way would not match this entry.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String[][],int)", "com.netease.xyqcbg.activities.EquipDetailActivity$29#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String[][],int)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#<init>", "com.netease.xyqcbg.activities.EquipDetailActivity$29#<init>(com.netease.xyqcbg.activities.EquipDetailActivity,java.lang.String[][],int)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$9#<init>", 1);
        // getView(int, ViewGroup), getCount(), getColumn() and getSpacing() all keep their names,
        // and only the class part of each value switches from $9 to $29. They close the table with
        // one count of 1 each.
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getView(int,android.view.ViewGroup)", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getView(int,android.view.ViewGroup)");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getView", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getView(int,android.view.ViewGroup)");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$9#getView", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getCount()", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getCount()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getCount", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getCount()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$9#getCount", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getColumn()", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getColumn()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getColumn", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getColumn()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$9#getColumn", 1);
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getSpacing()", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getSpacing()");
        NameMatchUtil.setMethodRealName("com.netease.xyqcbg.activities.EquipDetailActivity$9#getSpacing", "com.netease.xyqcbg.activities.EquipDetailActivity$29#getSpacing()");
        NameMatchUtil.setMethodCount("com.netease.xyqcbg.activities.EquipDetailActivity$9#getSpacing", 1);

        // Returns the shared static list, the one the static block filled, after every name entry
        // above has been passed to NameMatchUtil. The caller receives that same object, not a
        // copy.
        return patchedClassInfos;
    }

}
