/*
 * Shows one listed item in a scrolling list with three header panels, and lets the user buy it,
 * bargain, collect it, share it, or, as its owner, put it on sale or take it off sale. readIntent
 * fills the headers from the summary map passed in the intent. onResume then requests the full
 * details through DetailTask whenever the static needReload flag is set. bindButtons uses the
 * detail map to decide which actions to show, and onClick routes each button: buy, collect and
 * bargain first pass checkBuyAllowed, which may start login, a server switch or a cross-server
 * flow instead. Those activities report back through request codes 0 to 3 in onActivityResult,
 * which reloads or refreshes the screen. The raw maps equipInfo and detailInfo hold string values
 * and are shared by nearly every method, so detailInfo must be filled before any method that reads
 * it runs.
 */
package com.netease.cbg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.b.f_2;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.CollectRequest;
import com.netease.cbg.api.CrossBuyAuthRequest;
import com.netease.cbg.api.EquipDetailRequest;
import com.netease.cbg.api.OffSaleRequest;
import com.netease.cbg.api.OptAuthRequest;
import com.netease.cbg.api.PlaceOrderByServerRequest;
import com.netease.cbg.api.PlaceOrderRequest;
import com.netease.cbg.api.PpcAuthRequest;
import com.netease.cbg.api.ServerListRequest;
import com.netease.cbg.api.UrlUtil;
import com.netease.cbg.common.AppConfig;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.InputCallback;
import com.netease.cbg.common.LoadCallback;
import com.netease.cbg.common.LoadingDialog;
import com.netease.cbg.common.PpcAuthHelper;
import com.netease.cbg.common.ServerChecker;
import com.netease.cbg.common.SimpleListAdapter;
import com.netease.cbg.utils.StringUtil;
import com.netease.cbg.utils.ToastUtils;
import com.netease.ps.share.ShareInfo;
import com.netease.xyqcbg.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Storage type codes compared against storageType. 0 is the default when the intent has no
     * "storage_type". 2 makes createDescWebView send "pet" as the name. 3 drops the level suffix
     * from the title and suppresses the share button.
     */
    private final int                 storageTypeNone                  = 0;
    private final int                 storageTypeOne                   = 1;
    private final int                 storageTypePet                   = 2;
    private final int                 storageTypeThree                 = 3;

    /**
     * Third list header. applyStorageLayout either puts a description WebView into its "main"
     * child or removes the whole header from the list.
     */
    protected LinearLayout            header3Layout                    = null;

    /**
     * Static, so every instance sees the same flag. onCreate sets it so that the first onResume
     * loads details, and onResume clears it as soon as a load is started, so later resumes skip
     * the request unless something sets it again.
     */
    public static boolean             needReload                       = false;

    /**
     * Summary map read from the intent extra "equip_info". Its values are cast to String wherever
     * they are read, and reloadAsCrossBuy writes "can_cross_buy" into it before passing it to the
     * next instance.
     */
    Map                               equipInfo                        = null;
    /**
     * Full detail map. bindButtons, isOwnEquip, hasShareInfo, gotoPutOnSale, buildBuyConfirmText
     * and toggleCollect dereference it without a null check, so they depend on it having been set.
     */
    Map                               detailInfo                       = null;
    /**
     * -1 until readIntent copies the intent value; it then indexes AppConfig.storageNames and
     * AppConfig.storageActions in applyStorageLayout.
     */
    int                               storageType                      = -1;

    private View                      header1View                      = null;
    private LinearLayout              header2Layout                    = null;

    Button                            collectButton                    = null;
    Button                            buyButton                        = null;
    Button                            bargainButton                    = null;
    Button                            onSaleButton                     = null;
    Button                            offSaleButton                    = null;
    TextView                          statusView                       = null;
    TextView                          detailTitleView;

    /**
     * Collection state taken from "has_collect". toggleCollect maps "0" to an "add" request and
     * "1" to a "del" request.
     */
    String                            collectState                     = "0";
    /**
     * Item name from "equip_name". It becomes the page title and is handed to the login, bargain
     * and sale screens as their back title.
     */
    String                            backTitle                        = null;

    /**
     * Backing list of the adapter created in fillEquipInfo. It stays empty unless
     * applyStorageLayout takes its list branch.
     */
    private List                      itemList                         = new ArrayList();
    ListView                          listView                         = null;
    private SimpleListAdapter         listAdapter                      = null;
    /**
     * Dialog that collects verification text for off-sale. It is built on first use by showVerify
     * and reused on every retry.
     */
    private LoadingDialog             shareHelper;
    /**
     * Created lazily by showPpcVerify; later calls only update its coordinate and reset it.
     */
    private PpcAuthHelper             ppcVerifier;
    /**
     * Remembered from the failed off-sale response so that a failed authPpc can reopen the
     * verifier with the same coordinate.
     */
    String                            ppcCoordinate                    = "";
    /**
     * Passed to PlaceOrderRequest. It defaults to 6 both here and in readIntent when the intent
     * carries no "order_refer".
     */
    int                               orderRefer                       = 6;
    /**
     * Count shown next to the collect button. bindButtons resets it to 0 whenever "collect_num"
     * does not parse.
     */
    int                               collectNum                       = 0;

    /**
     * Returns true only when "share_title", "share_desc" and "share_url" are all non-null and
     * non-empty; buildShareInfo returns null otherwise.
     */
    private boolean hasShareInfo() {
        String shareTitle = (String) detailInfo.get("share_title");
        String shareDesc = (String) detailInfo.get("share_desc");
        String shareUrl = (String) detailInfo.get("share_url");
        if (shareTitle == null || "".equals(shareTitle)) {
            return false;
        }
        if (shareDesc == null || "".equals(shareDesc)) {
            return false;
        }
        if (shareUrl == null || "".equals(shareUrl)) {
            return false;
        }
        return true;
    }

    // xyq 下仓库类型 3 与 4 互换
    private int swapStorageType(int type) {
        // Example: 3 becomes 4, 4 becomes 3, and any other type such as 1 is returned unchanged.
        if ("xyq".equals("xyq")) {
            if (type == storageTypeThree) {
                type = 4;
            } else if (type == 4) {
                type = storageTypeThree;
            }
        }
        return type;
    }

    /**
     * Builds the list and its three headers before readIntent runs, because fillEquipInfo writes
     * into header1View and header2Layout and then sets the adapter. On older Android versions,
     * headers must be added before setAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the first onResume to request details; without this, a fresh instance would show
        // only the summary and no action buttons.
        EquipInfoActivity.needReload = true;

        // 建立ListView并设置为主视图
        listView = (ListView) getLayoutInflater().inflate(
                R.layout.common_list_view, null);
        setContentView(listView);

        header1View = getLayoutInflater().inflate(R.layout.equip_info_header1,
                null);
        // Each header is added as non-selectable, so tapping it does not trigger the list's item
        // click listener.
        listView.addHeaderView(header1View, null, false);

        header2Layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.equip_info_header2, null);
        listView.addHeaderView(header2Layout, null, false);

        header3Layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.equip_info_header3, null);
        listView.addHeaderView(header3Layout, null, false);

        detailTitleView = (TextView) header1View
                .findViewById(R.id.detail_title_desc);

        // Must come after detailTitleView is looked up, since fillEquipInfo writes the title
        // description into it.
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload clears the status text and hides the whole action bar first, so buttons bound
        // to old details cannot be used until bindButtons shows them again.
        if (EquipInfoActivity.needReload) {
            EquipInfoActivity.needReload = false;
            statusView = (TextView) header1View.findViewById(R.id.status);
            statusView.setText("");

            LinearLayout btnBarView = (LinearLayout) header1View
                    .findViewById(R.id.opt_btns);
            btnBarView.setVisibility(View.GONE);
            refreshDetail();
        }
    }

    /**
     * 获取 Intent 传递过来的装备信息，并填充界面.
     */
    protected void readIntent() {
        // No presence check: if "equip_info" is absent, equipInfo is null and fillEquipInfo throws
        // on its first lookup.
        equipInfo = (Map) getIntent().getSerializableExtra("equip_info");
        storageType = getIntent().getIntExtra("storage_type",
                storageTypeNone);
        orderRefer = getIntent().getIntExtra("order_refer",
                6);
        // The browse record is saved from the summary map before any network request, so it is
        // stored even if the detail load fails.
        LatestBrowsFragment.saveBrowsRecord(this, equipInfo);
        // 把已知的信息填充界面
        fillEquipInfo(equipInfo);
    }

    /**
     * 刷新详细信息.
     */
    protected void refreshDetail() {
        // "equipid" must be a numeric string; Integer.valueOf throws NumberFormatException
        // otherwise. "serverid" is passed to the request as text.
        int equipId = Integer.valueOf((String) equipInfo.get("equipid"));
        String serverId = (String) equipInfo.get("serverid");
        EquipDetailRequest req = new EquipDetailRequest(serverId, equipId);
        DetailTask dt = new DetailTask(this, this);
        dt.execute(req);
    }

    /**
     * 绑定按钮事件等.
     */
    protected void bindButtons() {
        // "owner_roleid" is compared with CbgApp.roleId several times below, and a null value
        // would throw on equals. Matching ids mean the current user owns the item.
        String ownerRoleId = (String) detailInfo.get("owner_roleid");
        boolean hasCollect = false;
        // Boolean.parseBoolean yields true only for "true" in any case, so a missing
        // "hide_collect" leaves the collect button allowed.
        boolean collectBtnHide = Boolean.parseBoolean((String) equipInfo.get("hide_collect"));
        TextView txtCollectNum = (TextView) findViewById(R.id.txt_collect_num);
        // Integer.valueOf also throws NumberFormatException for a null string, so both a missing
        // and a malformed "collect_num" end up as 0.
        try {
            collectNum = Integer.valueOf((String) detailInfo.get("collect_num"));
        } catch (NumberFormatException e) {
            collectNum = 0;
        }
        if (!collectBtnHide) {
            txtCollectNum.setVisibility(View.VISIBLE);
            txtCollectNum.setText(String.valueOf(collectNum) 
                    + "人已收藏");
        }else {
            txtCollectNum.setVisibility(View.GONE);
        }
        // The collect button appears only on other people's items and only when not hidden.
        // hasCollect remembers this so that the action bar is kept visible further down even when
        // no purchase button is shown.
        if (!ownerRoleId.equals(CbgApp.roleId) && !collectBtnHide) {
            hasCollect = true;
            collectButton = (Button) findViewById(R.id.collect_btn);
            collectState = (String) detailInfo.get("has_collect");
            // A null or "0" state shows the collect label. Any other value shows the cancel label,
            // although toggleCollect only maps "0" and "1" to an operation.
            if (collectState == null || "0".equals(collectState)) {
                collectButton.setText(getResources().getString(
                        R.string.activity_equip_info_collect));
            } else {
                collectButton.setText(getResources().getString(
                        R.string.activity_equip_info_cancel_collect));
            }
            collectButton.setOnClickListener(this);
            collectButton.setVisibility(View.VISIBLE);
        }

        // 分享按钮
        if (storageType != storageTypeThree) {
            // Sharing also requires the global switch and canShare, which subclasses may override.
            if (AppConfig.shareEnabled && canShare()) {
                setRightButton("分享", this);
            }
        }

        // The button references are stored in fields because the order and off-sale tasks later
        // change their visibility and enabled state.
        statusView = (TextView) header1View.findViewById(R.id.status);
        statusView.setText((CharSequence) detailInfo.get("status_desc"));
        LinearLayout btnBarView = (LinearLayout) header1View.findViewById(R.id.opt_btns);
        buyButton = (Button) header1View.findViewById(R.id.buy_btn);
        bargainButton = (Button) header1View.findViewById(R.id.bargain_btn);
        onSaleButton = (Button) header1View.findViewById(R.id.on_sale_btn);
        offSaleButton = (Button) header1View.findViewById(R.id.off_sale_btn);
        buyButton.setOnClickListener(this);
        bargainButton.setOnClickListener(this);
        onSaleButton.setOnClickListener(this);
        offSaleButton.setOnClickListener(this);
        
        // "equip_status" must parse as an integer in both branches below. For the owner, 2 means
        // listed (offer off-sale), 1 means waiting to list (offer on-sale), and any other value
        // hides the bar.
        String sEquipStatus = (String) detailInfo.get("equip_status");
        if (ownerRoleId.equals(CbgApp.roleId)) {// 自己的装备
            if (Integer.parseInt(sEquipStatus) == 2) {// 已上架
                btnBarView.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.GONE);
                bargainButton.setVisibility(View.GONE);
                onSaleButton.setVisibility(View.GONE);
                offSaleButton.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(sEquipStatus) == 1) {// 待上架
                btnBarView.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.GONE);
                bargainButton.setVisibility(View.GONE);
                onSaleButton.setVisibility(View.VISIBLE);
                offSaleButton.setVisibility(View.GONE);
            } else {
                // 出售 且 已交易 装备无操作
                btnBarView.setVisibility(View.GONE);
            }
        } else {// 别人的装备
            // For someone else's item, buying is offered only when the status is 2, or when the
            // status is 3 and "is_support_multi_order" is "true". For example, status 3 with
            // "false" falls into the first branch.
            int status = Integer.parseInt(sEquipStatus);
            boolean isSupportMultiOrder = Boolean.parseBoolean((String) detailInfo.get("is_support_multi_order"));
            // In the non-buyable branch, the bar is made visible with all four action buttons
            // hidden only when the collect button is in use; otherwise its visibility is left as
            // it was.
            if (status != 2 && !(status == 3 && isSupportMultiOrder)) {// 不是“已上架”和“交易中&&支持一手多卖”的装备
                if (hasCollect) {
                    btnBarView.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    onSaleButton.setVisibility(View.GONE);
                    offSaleButton.setVisibility(View.GONE);
                    bargainButton.setVisibility(View.GONE);
                }
            } else {
                boolean isPassFairShow = false;
                // "pass_fair_show" counts as passed when it is "1" or, in any case, "true". For
                // example, "TRUE" passes and "0" does not; a null value throws here.
                if (!((String) detailInfo.get("pass_fair_show")).toLowerCase().equals(String.valueOf(1))) {
                    if (((String) detailInfo.get("pass_fair_show")).toLowerCase().equals(String.valueOf(true))) {
                        isPassFairShow = true;
                    }
                } else {
                    isPassFairShow = true;
                }
                // Purchase is withheld only when the item has not passed the fair-show period and
                // AppConfig.fairShowEnabled is off. With the switch on, buying is offered during
                // the period too.
                if (!isPassFairShow && !AppConfig.fairShowEnabled) {
                    if (hasCollect) {
                        btnBarView.setVisibility(View.VISIBLE);
                        buyButton.setVisibility(View.GONE);
                        onSaleButton.setVisibility(View.GONE);
                        offSaleButton.setVisibility(View.GONE);
                        bargainButton.setVisibility(View.GONE);
                    }
                } else {
                    btnBarView.setVisibility(View.VISIBLE);
                    onSaleButton.setVisibility(View.GONE);
                    offSaleButton.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                    boolean allowBargain = false;
                    // "accept_bargain" is read from the summary map, not the detail map. "true" is
                    // accepted directly, and "1" fails parseBoolean but passes the integer check;
                    // null or other text ends as false through the caught NumberFormatException.
                    allowBargain = Boolean.parseBoolean((String) equipInfo.get("accept_bargain"));
                    if (!allowBargain) {
                        try {
                            allowBargain = Integer.parseInt((String) equipInfo.get("accept_bargain")) == 1;
                        } catch (NumberFormatException e) {
                            allowBargain = false;
                        }
                    }
                    if (allowBargain) {
                        bargainButton.setVisibility(View.VISIBLE);
                    } else {
                        bargainButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Runs last, because it reads detailInfo for the description page and may replace the
        // third header with a list.
        applyStorageLayout();
    }
    
    /**
     * Hook for subclasses to veto the share button. Here it always allows it, leaving the decision
     * to AppConfig.shareEnabled.
     */
    protected boolean canShare() {
        return true;
    }

    /**
     * 处理来自 View.OnClickListener 接口的事件.
     */
    @Override
    public void onClick(View v) {

        // Buy, collect and bargain run only when checkBuyAllowed returns true. A false result
        // means that method has already started login, server switching or the cross-server flow,
        // or that nothing applies.
        if (v.getId() == R.id.buy_btn) {
            if (checkBuyAllowed()) {
                showBuyConfirm();
            }
        } else if (v.getId() == R.id.collect_btn) {
            if (checkBuyAllowed()) {
                toggleCollect();
            }
        } else if (v.getId() == R.id.right_btn) {
            showShareDialog(v);
        } else if (v.getId() == R.id.on_sale_btn) {
            // Listing and delisting require isOwnEquip: logged in, on the item's server, and
            // owning it.
            if (!isOwnEquip()) {
                return;
            }
            gotoPutOnSale();
        } else if (v.getId() == R.id.off_sale_btn) {
            if (!isOwnEquip()) {
                return;
            }
            // The confirming action sits on the negative button and the positive button only
            // dismisses; the other confirmation dialogs in this class use the same placement.
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.activity_equip_info_off_sale_confirm))
                .setNegativeButton(
                   getResources().getString(R.string.activity_equip_info_off_sale_ok),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            doOffSale();
                        }
                    })
                .setPositiveButton(getResources().getString(R.string.activity_equip_info_off_sale_cancel), null).show();
        } else if (v.getId() == R.id.bargain_btn) {
            if (checkBuyAllowed()) {
                gotoBargain();
            }
        }
    }

    /**
     * Counts as logged in only when the role id, cookies and login info are all non-null.
     */
    private boolean isLoggedIn() {
        return !(CbgApp.roleId == null || CbgApp.cookies == null || CbgApp.loginInfo == null);
    }

    /**
     * A missing "serverid" counts as the same server. Otherwise the parsed Integer is unboxed and
     * compared numerically, so "12" matches a current server id of 12.
     */
    private boolean isSameServer() {
        return equipInfo.get("serverid") == null || Integer.valueOf((String) equipInfo.get("serverid")) == CbgApp.serverId;
    }

    /**
     * Returns true in two cases: logged in on the item's server, or logged in elsewhere with
     * "can_cross_buy" set to something other than "1" or "3" (reloadAsCrossBuy sets "2"). For
     * every other case it starts a side flow and returns false.
     */
    private boolean checkBuyAllowed() {
        boolean allowed = false;
        
        // A missing flag is treated as "1", which sends a logged-in user through crossBuy and a
        // logged-out user to the server switch dialog.
        String canCrossBuy = (String) equipInfo.get("can_cross_buy");
        if (canCrossBuy == null) {
            canCrossBuy = "1";
        }
        boolean isLoggedIn = isLoggedIn();
        boolean isSameServer = isSameServer();

        // Logged in on another server: "1" starts cross-server authorisation, and "3" offers the
        // list of servers that allow cross buying.
        if (isLoggedIn) {// 已登录
            if (isSameServer) {
                allowed = true;
            } else {// 不同服
                if (canCrossBuy.equals("1")) {
                    crossBuy();
                } else if (canCrossBuy.equals("3")) {
                    showCrossServerConfirm((String) equipInfo.get("serverid"));
                } else {
                    allowed = true;
                }
            }
        } else {// 未登录
            if (isSameServer) {// 同服
                // Logged out on the same server goes straight to login (request code 0). From
                // another server, "1" offers a switch to the item's server, and any other value
                // offers the cross-buy server list.
                gotoLogin();
            } else {// 不同服
                if (canCrossBuy.equals("1")) {
                    showSwitchServerDialog();
                } else {
                    showCrossServerConfirm((String) equipInfo.get("serverid"));
                }
            }
        }

        return allowed;
    }

    /**
     * Gates the on-sale and off-sale buttons. It reads detailInfo, so it must not run before the
     * details have been stored.
     */
    private boolean isOwnEquip() {
        boolean isLoggedIn = isLoggedIn();
        boolean isSameServer = isSameServer();
        String ownerRoleId = (String) detailInfo.get("owner_roleid");
        return isLoggedIn && isSameServer && ownerRoleId.equals(CbgApp.roleId);
    }

    /**
     * Request code 0. onActivityResult restarts this screen on RESULT_OK, and server_switchable
     * false keeps the login on the current server.
     */
    private void gotoLogin() {
        Intent intent = new Intent(EquipInfoActivity.this, LoginActivity.class);
        intent.putExtra("back_title", backTitle);
        intent.putExtra("server_switchable", false);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.up_in, R.anim.no_anim);
    }

    /**
     * The confirm text is formatted with the item's area and server names. Confirming opens the
     * same login screen (request code 0), preset to that area and server.
     */
    private void showSwitchServerDialog() {
       String message = String.format(
                        getResources().getString(R.string.activity_equip_info_switch_server_confirm),
                        equipInfo.get("area_name"), equipInfo.get("server_name"));
        AlertDialog alert = new AlertDialog.Builder(EquipInfoActivity.this)
                .setMessage(message)
                .setNegativeButton(
                        getResources().getString(R.string.activity_equip_info_switch_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(EquipInfoActivity.this,
                                        LoginActivity.class);
                                intent.putExtra("back_title", backTitle);
                                intent.putExtra("server_switchable", false);

                                String area = (String) equipInfo.get("area_name");
                                String server = (String) equipInfo.get("server_name");
                                // Both ids must be numeric strings; Integer.valueOf throws
                                // otherwise and the login screen is not opened.
                                int areaId = Integer.valueOf((String) equipInfo.get("areaid"));
                                int serverId = Integer.valueOf((String) equipInfo.get("serverid"));

                                intent.putExtra("area_id", areaId);
                                intent.putExtra("server_id", serverId);
                                intent.putExtra("area_name", area);
                                intent.putExtra("server_name", server);

                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.up_in, R.anim.no_anim);
                            }
                        })
                .setPositiveButton(
                        getResources().getString(R.string.activity_equip_info_switch_cancel), null)
                .show();
    }

    /**
     * Builds a cross-buy authorisation request from the item's server id and name plus a cookie
     * from CbgApp.cookies, then hands it to loginCrossServer with the item's area and server.
     */
    private void crossBuy() {
        final String area = (String) equipInfo.get("area_name");
        final String server = (String) equipInfo.get("server_name");
        final int areaId = Integer.valueOf((String) equipInfo.get("areaid"));
        final int serverId = Integer.valueOf((String) equipInfo.get("serverid"));
        final CrossBuyAuthRequest req = new CrossBuyAuthRequest(serverId, server, (String) CbgApp.cookies.get("163_cookie"));
        loginCrossServer(areaId, area, serverId, server, req);
    }

    /**
     * Confirming fetches, for the item's server, the list of servers that may buy it, and forwards
     * the ids to showCrossServerList. While the request runs, offSaleButton is disabled, and
     * onFinish re-enables it.
     */
    private void showCrossServerConfirm(final String serverid) {
        new AlertDialog.Builder(this).setMessage("需要登录到可跨服购买的服务器去购买，是否继续？")
                .setNegativeButton("继续", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        ApiTask task = new ApiTask(EquipInfoActivity.this)
                        {
                            @Override
                            protected void onFinish(Map map) {
                                offSaleButton.setEnabled(true);
                                super.onFinish(map);
                            }

                            protected void onPreExecute() {
                                offSaleButton.setEnabled(false);
                                super.onPreExecute();
                            }

                            // Routes the finished result straight into onFinish, which re-enables
                            // the button before delegating to ApiTask's own onFinish.
                            protected void onPostExecute(Object result) {
                                onFinish((Map)result);
                            }

                            @Override
                            protected void onSuccess(Map map) {
                                JSONObject resp_jo = (JSONObject) map.get("resp_jo");
                                List test_server_ids = new ArrayList();
                                try {
                                    // Each entry of "serverids" must be an int. A missing array or
                                    // a bad entry shows an error toast and stops, so no server
                                    // list opens.
                                    JSONArray servers = resp_jo.getJSONArray("serverids");
                                    for (int i = 0; i < servers.length(); i++) {
                                        test_server_ids.add(servers.getInt(i));
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.show(EquipInfoActivity.this, "获取服务器信息错误");
                                    return;
                                }
                                showCrossServerList(test_server_ids);
                            }
                        };
                        task.setLoadingMessage("正在获取服务器信息", false);
                        ServerListRequest req = new ServerListRequest(serverid);
                        task.execute(req);
                    }
                }).setPositiveButton("取消", null).show();
    }

    /**
     * An empty list only shows a toast. Otherwise the server picker opens restricted to these ids,
     * with anonymous login hidden, under request code 3, which leads to reloadAsCrossBuy.
     */
    private void showCrossServerList(List test_server_ids) {
        if (test_server_ids.size() == 0) {
            ToastUtils.show(this, "没有可跨服购买的服务器");
            return;
        }

        Intent intent = new Intent(this, AreaListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("server_white_list", (Serializable) test_server_ids);
        intent.putExtras(bundle);
        intent.putExtra("show_anony_login", false);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.up_in, R.anim.no_anim);
    }

    /**
     * 直接填充 info 面板.
     */
    private void fillEquipInfo(Map equipInfo) {
        // The title reads the field this.equipInfo while the rest reads the parameter. readIntent
        // passes the field, so both are the same map. For storage type 3 the title is the bare
        // name; otherwise the level is appended, e.g. "Sword" and "Lv 60" give "Sword Lv 60".
        backTitle = (String) this.equipInfo.get("equip_name");
        if (storageTypeThree == storageType) {
            this.setHeaderTitle((CharSequence)backTitle);
        } else {
            this.setHeaderTitle((CharSequence)(backTitle + " " + (String) this.equipInfo.get("level_desc")));
        }

        TextView conditions = (TextView) header1View.findViewById(R.id.desc_sumup);
        conditions.setText((CharSequence) equipInfo.get("desc_sumup"));

        detailTitleView.setText((CharSequence) equipInfo.get("detail_title_desc"));

        ImageView icon = (ImageView) header1View
                .findViewById(R.id.equip_info_img);
        // Falls back to "app_icon", converted by UrlUtil.getIconUrl, when "img_url" is null or
        // empty; the chosen URL and the image view are then handed to f_2.a().a.
        String img_url = (String) equipInfo.get("img_url");
        if (img_url == null || img_url.equals("")) {
            img_url = (String) equipInfo.get("app_icon");
            img_url = UrlUtil.getIconUrl(img_url);
        }
        f_2.a().a(img_url, icon);

        // Here "pass_fair_show" must be an integer string, since parseInt throws on anything else.
        // A value of 0 shows the fair-show mark.
        if (Integer.parseInt((String) equipInfo.get("pass_fair_show")) == 0) {
            View markView = (View) header1View.findViewById(R.id.mark_gongshi);
            markView.setVisibility(View.VISIBLE);
        }

        // 装备属性
        String properties = (String) equipInfo.get("selling_info");
        // "selling_info" is a JSON array of pairs, each inner array giving a name and a value,
        // e.g. [["Level","60"],["Price","100"]]. A parse error shows a toast but keeps the pairs
        // read before it.
        List dataset = new ArrayList();
        try {
            JSONArray jarr = new JSONArray(properties);
            for (int i = 0; i < jarr.length(); i++) {
                JSONArray j = jarr.getJSONArray(i);
                dataset.add(new String[] { j.getString(0), j.getString(1) });
            }
        } catch (JSONException e) {
            ToastUtils.show(
                    this,
                    getResources().getString(
                            R.string.activity_equip_info_property_error));
        }

        int setLen = dataset.size();
        // Packs two pairs per row. With 5 pairs, rows start at 0, 2 and 4; the last row shows pair
        // 4 on the left and makes the right half INVISIBLE, which keeps its space so the left half
        // keeps the same width as in full rows.
        for (int i = 0; i < setLen; i += 2) {
            LinearLayout item = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.equip_info_header2_item, null);

            TextView name1 = (TextView) item.findViewById(R.id.info_name_1);
            TextView value1 = (TextView) item.findViewById(R.id.info_value_1);
            name1.setText(((String[]) dataset.get(i))[0]);
            value1.setText(((String[]) dataset.get(i))[1]);

            if (i + 1 < setLen) {
                TextView name2 = (TextView) item
                        .findViewById(R.id.info_name_2);
                TextView value2 = (TextView) item
                        .findViewById(R.id.info_value_2);
                name2.setText(((String[]) dataset.get(i + 1))[0]);
                value2.setText(((String[]) dataset.get(i + 1))[1]);
            } else {
                View secondPart = (View) item.findViewById(R.id.info_2);
                secondPart.setVisibility(View.INVISIBLE);
            }

            header2Layout.addView(item);
        }

        // The adapter wraps itemList, which is still empty at this point; applyStorageLayout fills
        // it later when the storage type calls for a list.
        listAdapter = new SimpleListAdapter(EquipInfoActivity.this,
                R.layout.simple_list_item, R.id.text1, itemList);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Request codes: 0 is login, 3 is the cross-buy server chosen, 1 is a successful listing, and
     * 2 is bargaining, whose result is ignored. Any other code restarts the screen on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0: { // 登录
                if (resultCode == RESULT_OK) {
                    SearchListActivity.needRefresh = true;
                    reloadActivity();
                }
                break;
            }
            case 3: { // 跨服购买选择服务器后
                if (resultCode == RESULT_OK) {
                    SearchListActivity.needRefresh = true;
                    reloadAsCrossBuy();
                }
                break;
            }
            case 1: { // 上架成功
                if (resultCode == RESULT_OK) {
                    // The new price comes back as text and is shown with two decimals, e.g. "12.5"
                    // becomes "￥12.50". Locale.US keeps the dot as the separator, and the detail
                    // refresh then brings the rest of the page up to date.
                    double price = Double.parseDouble(data
                            .getStringExtra("price"));
                    String priceStr = String.format(Locale.US, "%.2f", price);
                    detailTitleView.setText("￥" + priceStr);
                    refreshDetail();
                }
                break;
            }
            case 2: {
                break;
            }
            default: {
                if (resultCode == RESULT_OK) {
                    reloadActivity();
                }
                break;
            }
        }
    }

    /**
     * 如若登录成功，重新启动当前页面.
     */
    private void reloadActivity() {
        // Finishes this instance and starts a fresh one with the same extras and data. The new
        // onCreate sets needReload, so the restarted screen reloads its details under the new
        // login. A missing back_title defaults to the search-results label.
        finish();
        Intent intent = new Intent(EquipInfoActivity.this, getClass());
        intent.putExtras(getIntent().getExtras());
        if (getIntent().getStringExtra("back_title") == null) {
            intent.putExtra("back_title", "搜索结果");
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        overridePendingTransition(R.anim.no_anim, R.anim.down_out);
    }

    /**
     * Writes "2" into "can_cross_buy" and re-serialises the map into the new instance's extras. In
     * that instance, checkBuyAllowed then allows the purchase, and showBuyConfirm takes the
     * cross-server order path.
     */
    private void reloadAsCrossBuy() {
        finish();
        Intent intent = new Intent(EquipInfoActivity.this, getClass());
        Bundle bundle = getIntent().getExtras();
        equipInfo.put("can_cross_buy", "2");
        bundle.putSerializable("equip_info", (Serializable) equipInfo);
        intent.putExtras(bundle);
        if (getIntent().getStringExtra("back_title") == null) {
            intent.putExtra("back_title", "搜索结果");
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        overridePendingTransition(R.anim.no_anim, R.anim.down_out);
    }

    /**
     * 显示分享对话框.
     */
    private void showShareDialog(View v) {
        // setContentView is called after show so that the custom share layout replaces the alert's
        // content. Both share entries use one listener, which also receives the dialog so it can
        // dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CbgDialog).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_share);

        ShareClickListener listener = new ShareClickListener(EquipInfoActivity.this, dialog);

        dialog.findViewById(R.id.layout_yixin_timeline).setOnClickListener(listener);
        dialog.findViewById(R.id.layout_yixin_friend).setOnClickListener(listener);
    }

    /**
     * 提示用户安装易信.
     */
    final void showInstallYixinDialog() {
        // Confirming opens the app's download page in a browser through ACTION_VIEW; cancelling
        // does nothing.
        new AlertDialog.Builder(EquipInfoActivity.this).setMessage("您还没有安装易信，现在去安装？")
                .setPositiveButton("取消", null)
                .setNegativeButton("前去安装", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://yixin.im");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Returns null unless hasShareInfo passes. The thumbnail comes from f_2.a().a for the icon
     * URL, and the bundled placeholder is used whenever that returns null.
     */
    final ShareInfo buildShareInfo() {
        ShareInfo shareInfo = null;
        if (!hasShareInfo()) {
            return shareInfo;
        }

        shareInfo = new ShareInfo("");
        shareInfo.type = 1;
        shareInfo.title = (String) detailInfo.get("share_title");
        shareInfo.description = (String) detailInfo.get("share_desc");
        shareInfo.url = (String) detailInfo.get("share_url");

        String img_url = (String) equipInfo.get("app_icon");
        img_url = UrlUtil.getIconUrl(img_url);
        Bitmap bmp = f_2.a().a(img_url);
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.share_placeholder);
        }
        shareInfo.thumbnail = bmp;

        return shareInfo;
    }

    /**
     * 显示购买确认对话框.
     */
    private void showBuyConfirm() {
        // A normal order is placed unless the item is on another server and "can_cross_buy" is
        // "2", in which case a cross-server order is placed. A missing flag counts as "1", i.e.
        // the normal path.
        final String price = (String) equipInfo.get("price");
        String isCrossBuy = (String) equipInfo.get("can_cross_buy");
        if (isCrossBuy == null) {
            isCrossBuy = "1";
        }

        boolean isSameServer = isSameServer();
        if (isSameServer || !isCrossBuy.equals("2")) {
            // Nonzero "pass_fair_show" gives the plain price confirmation. Zero gives the
            // fair-show confirmation, which adds a poundage fee.
            Boolean isPassShow = Integer.parseInt((String) equipInfo.get("pass_fair_show")) != 0;
            if (isPassShow) {
                String msg = buildBuyConfirmText(price);
                new AlertDialog.Builder(this)
                        .setMessage(msg)
                        .setNegativeButton(
                                getResources().getString(
                                        R.string.activity_equip_info_buy_ok),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        placeOrder();
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(
                                        R.string.activity_equip_info_buy_cancel),
                                null).show();
            } else {
                String mhmbPayratio = (String) equipInfo.get("fair_show_poundage_rate");
                String mhmbPay = (String) equipInfo.get("fair_show_poundage");
                // Total is price plus fee, e.g. "100" and "5.5" give 105.50. If either value fails
                // to parse, the total stays -1 and the second template, which omits the total, is
                // used.
                float actualPrice = -1;
                try {
                    actualPrice = Float.parseFloat(price) + Float.parseFloat(mhmbPay);
                } catch (NumberFormatException e) {
                }
                String msg;
                if (actualPrice > 0) {
                    final String actualPrice2f = String.format("%.2f", actualPrice);
                    msg = String.format(
                            getResources()
                                    .getString(
                                            R.string.activity_equip_info_fair_show_buy_confirm),
                            mhmbPayratio, mhmbPay, actualPrice2f);
                } else {
                    msg = String.format(
                            getResources()
                                    .getString(
                                            R.string.activity_equip_info_fair_show_buy_confirm2),
                            mhmbPayratio, mhmbPay);
                }
                new AlertDialog.Builder(this)
                        .setMessage(msg)
                        .setNegativeButton(
                                getResources().getString(
                                        R.string.activity_equip_info_fair_show_buy_ok),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        placeOrder();
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(
                                        R.string.activity_equip_info_fair_show_buy_cancel),
                                null).show();
            }
        } else {
            // Cross-server text quotes the price and the cross-buy fee description. The
            // test-server warning is prepended when either the item's server or the user's server
            // is a test server.
            String msg = "确定以￥" + price + "元的价格跨服购买？需要收手续费（" +
                    (String) equipInfo.get("tip_cross_buy_poundage_desc") + "）";
            int baseServerId = Integer.valueOf((String) equipInfo.get("serverid"));
            if (ServerChecker.isTestServer(baseServerId) || ServerChecker.isTestServer(CbgApp.serverId)) {
                msg = "您的角色所在服务器和该商品所在服务器属于不同的测试服版本，完成购买后商品暂时无法取出。"
                        + "（藏宝阁有未取出商品时无法转服），每周二测试服更换后才能尝试取出，" + msg;
            }
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setNegativeButton(
                            getResources().getString(
                                    R.string.activity_equip_info_buy_ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    placeOrderByServer();
                                }
                            })
                    .setPositiveButton(
                            getResources().getString(
                                    R.string.activity_equip_info_buy_cancel),
                            null).show();
        }
    }

    /**
     * For storage type 4 with "agent_before_game_update" equal to "yes", a special change-over
     * warning replaces the usual price confirmation; every other case formats the price into the
     * standard text.
     */
    private String buildBuyConfirmText(String price) {
        String msg = null;
        if (storageType == 4 && "xyq".equals("xyq")) {
            String agentBeforeGameUpdate = (String) detailInfo.get("agent_before_game_update");
            if (agentBeforeGameUpdate != null && agentBeforeGameUpdate.equals("yes")) {
                msg = getResources()
                        .getString(R.string.activity_xyq_role_change_buy_confirm);
            }
        }
        if (msg == null) {
            msg = String.format(
                            getResources().getString(
                                    R.string.activity_equip_info_buy_confirm),
                            price);

        }
        return msg;
    }

    /**
     * 下单.
     */
    final void placeOrder() {
        // The buy button is disabled for the duration of the request. On success, buy and bargain
        // are hidden, the status shows the ordered text, the cart is flagged for refresh, and a
        // dialog offers to open the cart tab of MainActivity.
        ApiTask task = new ApiTask(EquipInfoActivity.this)
        {
            @Override
            protected void onFinish(Map map) {
                buyButton.setEnabled(true);
                super.onFinish(map);
            }

            protected void onPreExecute() {
                buyButton.setEnabled(false);
                super.onPreExecute();
            }

            protected void onPostExecute(Object result) {
                onFinish((Map)result);
            }

            @Override
            protected void onSuccess(Map map) {
                buyButton.setVisibility(View.GONE);
                bargainButton.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(getResources().getString(R.string.activity_equip_info_has_been_ordered));
                CartFragment.needRefresh = true;
                MainActivity.refreshCart();
                new AlertDialog.Builder(EquipInfoActivity.this)
                        .setMessage(getResources().getString(
                                R.string.activity_equip_info_go_to_pay_confirm))
                        .setPositiveButton(
                                getResources().getString(
                                        R.string.activity_equip_info_go_to_pay_cancel),
                                null)
                        .setNeutralButton(
                                getResources()
                                        .getString(
                                                R.string.activity_equip_info_go_to_pay_ok),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Intent intent = new Intent(EquipInfoActivity.this,
                                                MainActivity.class);
                                        intent.putExtra("tab_tag", "cart");
                                        EquipInfoActivity.this
                                                .startActivity(intent);
                                        overridePendingTransition(
                                                R.anim.no_anim, R.anim.no_anim);
                                    }
                                }).show();
                
            }
        };
        // The equip id is sent as an int together with orderRefer; a non-numeric id throws before
        // the task starts.
        int equipid = Integer.valueOf((String) equipInfo.get("equipid"));
        task.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_ordering), false);
        PlaceOrderRequest req = new PlaceOrderRequest(equipid, orderRefer);
        task.execute(req);
    }

    /**
     * 跨服下单.
     */
    final void placeOrderByServer() {
        // Cross-server orders send both ids as text. The success dialog reads "orderid" only when
        // the user chooses to pay now, and opens the order screen marked as a cross-server order.
        ApiTask task = new ApiTask(EquipInfoActivity.this)
        {
            @Override
            protected void onFinish(Map map) {
                buyButton.setEnabled(true);
                super.onFinish(map);
            }

            protected void onPreExecute() {
                buyButton.setEnabled(false);
                super.onPreExecute();
            }

            protected void onPostExecute(Object result) {
                onFinish((Map)result);
            }

            @Override
            protected void onSuccess(final Map map) {
                buyButton.setVisibility(View.GONE);
                bargainButton.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(getResources().getString(R.string.activity_equip_info_has_been_ordered));
                SearchListActivity.needRefresh = true;
                                
                MainActivity.refreshCrossServerOrders();
                new AlertDialog.Builder(EquipInfoActivity.this)
                    .setMessage("跨服购买下单成功。现在去结算，或者稍候去【我的藏宝阁】-【跨服订单】进行结算?")
                    .setPositiveButton(getResources().getString(R.string.activity_equip_info_go_to_pay_cancel), null)
                    .setNeutralButton(
                            getResources().getString(R.string.activity_equip_info_go_to_pay_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    JSONObject resp_jo = (JSONObject) map.get("resp_jo");
                                    int orderId = 0;
                                    try {
                                        // A missing or non-integer order id shows a toast and
                                        // stays on this screen instead of opening the order page.
                                        orderId = resp_jo.getInt("orderid");
                                    } catch (JSONException e) {
                                        ToastUtils.show(EquipInfoActivity.this, "跨服订单ID解析错误");
                                        return;
                                    }
                                    Intent intent = new Intent(EquipInfoActivity.this, OrderInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("is_cross_server_order", true);
                                    bundle.putInt("cross_server_order_id", orderId);
                                    intent.putExtras(bundle);
                                    EquipInfoActivity.this.startActivity(intent);
                                }
                            }).show();
            }
        };
        String equipId = (String) equipInfo.get("equipid");
        String serverId = (String) equipInfo.get("serverid");
        task.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_ordering), false);
        PlaceOrderByServerRequest req = new PlaceOrderByServerRequest(serverId, equipId);
        task.execute(req);
    }

    /**
     * Request code 2, which onActivityResult ignores. The bargain screen receives the id, the
     * price description, the back title and the server id.
     */
    private void gotoBargain() {
        Intent intent = new Intent(this, BargainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("equip_id", (String) equipInfo.get("equipid"));
        bundle.putString("price_desc",
                (String) equipInfo.get("detail_title_desc"));
        bundle.putString("back_title", backTitle);
        bundle.putString("serverid", (String) equipInfo.get("serverid"));
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 2);
    }

    /**
     * An empty or missing "last_price_desc" blocks listing with a tip toast. Otherwise both maps
     * go to the listing screen under request code 1, whose OK result updates the price shown here.
     */
    private void gotoPutOnSale() {
        String lastPriceDesc = (String) detailInfo.get("last_price_desc");
        if (lastPriceDesc == null || lastPriceDesc.equals("")) {
            ToastUtils.show(this, getResources()
                    .getString(R.string.activity_equip_info_first_on_sale_tip));
            return;
        }

        Intent intent = new Intent(this, PutOnSaleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("equip_info", (Serializable) equipInfo);
        bundle.putSerializable("detail_equip_info", (Serializable) detailInfo);
        bundle.putString("back_title", backTitle);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 1);
    }

    /**
     * 下架.
     */
    final void doOffSale() {
        // On failure, "mbtype" in the response chooses a second step: 1 opens the coordinate
        // verifier with "ppc_coordinate", 2 opens the text verifier, and anything else or a parse
        // error falls back to the default failure handling. A successful verification calls
        // doOffSale again, so the cycle repeats until the item is delisted or the user cancels.
        ApiTask task = new ApiTask(this)
        {
            @Override
            protected void onFinish(Map map) {
                offSaleButton.setEnabled(true);
                super.onFinish(map);
            }

            protected void onPreExecute() {
                offSaleButton.setEnabled(false);
                super.onPreExecute();
            }

            protected void onPostExecute(Object result) {
                onFinish((Map)result);
            }

            @Override
            protected void onSuccess(Map map) {
                offSaleButton.setVisibility(View.GONE);
                onSaleButton.setVisibility(View.VISIBLE);
                ToastUtils.show(EquipInfoActivity.this, "下架成功！");
                MyEquipActivity.needRefresh = true;
                MyCbgFragment.needRefresh = true;
                // Replaces the price line with the item name, since the item is no longer listed;
                // refreshDetail then reloads the status and buttons.
                detailTitleView.setText(backTitle);
                refreshDetail();
            }

            @Override
            protected void onFailure(Map map) {
                JSONObject resp_jo = (JSONObject) map.get("resp_jo");
                if (resp_jo == null) {
                    super.onFailure(map);
                    return;
                }

                try {
                    int mbstatus = resp_jo.getInt("mbtype");
                    if( mbstatus == 1) {
                        ppcCoordinate = resp_jo.getString("ppc_coordinate");
                        showPpcVerify(ppcCoordinate);
                    }else if( mbstatus == 2 ) {
                        showVerify();
                    }else {
                        super.onFailure(map);
                    }
                } catch (JSONException e) {
                    super.onFailure(map);
                }
            }
        };
        String equipId = (String) equipInfo.get("equipid");
        task.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_off_sale), false);
        OffSaleRequest req = new OffSaleRequest(equipId);
        task.execute(req);
    }

    /**
     * Cancelling the dialog does nothing. A result is sent to authAndOperate, and reset clears the
     * previous input before each show.
     */
    final void showVerify() {
        if (shareHelper == null) {
            LoadCallback cb = new LoadCallback()
            {
                @Override
                public void onCancel() {
                }

                @Override
                public void onResult(String result) {
                    authAndOperate(result);
                }
            };
            shareHelper = new LoadingDialog(this, cb);
        }
        shareHelper.reset();
        shareHelper.show();
    }

    /**
     * Success retries the off-sale request. Failure toasts the server message and reopens the text
     * verifier, so the user can try again.
     */
    final void authAndOperate(String txt) {
        ApiTask task = new ApiTask(EquipInfoActivity.this)
        {
            @Override
            protected void onFinish(Map map) {
                offSaleButton.setEnabled(true);
                super.onFinish(map);
            }

            protected void onPreExecute() {
                offSaleButton.setEnabled(false);
                super.onPreExecute();
            }

            protected void onPostExecute(Object result) {
                onFinish((Map)result);
            }

            @Override
            protected void onSuccess(Map map) {
                doOffSale();
            }

            @Override
            protected void onFailure(Map map) {
                String msg = (String) map.get("msg");
                ToastUtils.show(EquipInfoActivity.this, msg);
                showVerify();
            }
        };
        task.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_opt_auth), false);
        OptAuthRequest req = new OptAuthRequest(txt);
        task.execute(req);
    }

    /**
     * The first call passes the coordinate to the constructor. Later calls reuse the helper,
     * updating its coordinate and resetting it before showing.
     */
    final void showPpcVerify(String coordinate) {
        if (ppcVerifier == null) {
            InputCallback eventHandler = new InputCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(String result) {
                    authPpc(result);
                }
            };
            ppcVerifier  = new PpcAuthHelper(this, eventHandler, coordinate);
        }else {
            ppcVerifier.setCoordinate(coordinate);
            ppcVerifier.reset();
        }
        ppcVerifier.show();
    }

    /**
     * Mirrors authAndOperate for the coordinate verifier. Failure reopens it with the stored
     * ppcCoordinate rather than a new one.
     */
    final void authPpc(String msg) {
        ApiTask task = new ApiTask(EquipInfoActivity.this)
        {
            @Override
            protected void onFinish(Map map) {
                offSaleButton.setEnabled(true);
                super.onFinish(map);
            }

            protected void onPreExecute() {
                offSaleButton.setEnabled(false);
                super.onPreExecute();
            }

            protected void onPostExecute(Object result) {
                onFinish((Map)result);
            }

            @Override
            protected void onSuccess(Map map) {
                doOffSale();
            }

            @Override
            protected void onFailure(Map map) {
                String errMsg = (String) map.get("msg");
                ToastUtils.show(EquipInfoActivity.this, errMsg);
                showPpcVerify(ppcCoordinate);
            }
        };
        task.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_ppc_auth), false);
        PpcAuthRequest req = new PpcAuthRequest(msg);
        task.execute(req);
    }

    /**
     * 根据不同仓库显示不同界面.
     */
    private void applyStorageLayout() {
        // Both lookups use storageType as the key. The action value is unboxed, so a type with no
        // entry throws. Action 1 shows an HTML description in the third header, action 2 shows the
        // storage names as list rows in place of that header, and any other action leaves the
        // layout unchanged.
        String[] descs = (String[]) AppConfig.storageNames.get(storageType);
        switch ((Integer) AppConfig.storageActions.get(storageType)) {
            case 1: {
                WebView wv = createDescWebView(detailInfo);
                if (wv != null) {
                    LinearLayout scrollView = (LinearLayout) header3Layout.findViewById(R.id.main);
                    scrollView.removeAllViews();
                    scrollView.addView(wv);
                }
                break;
            }
            case 2: {
                // The names replace the contents of itemList, the list the adapter was built on in
                // fillEquipInfo. notifyDataSetChanged must follow, or the adapter and the ListView
                // disagree about the row count.
                itemList.clear();
                itemList.addAll(Arrays.asList(descs));
                listView.removeHeaderView(header3Layout);
                listAdapter.notifyDataSetChanged();
                listAdapter.setSelectedIndex(0);
            }
        }
    }

    /**
     * Packs the description, the name ("pet" for storage type 2, otherwise the item name) and the
     * type description into JSON. That JSON is escaped into a render_desc call that runs once the
     * local page has loaded. On a JSON error it shows a toast and returns null, and the caller
     * then keeps the header as it is.
     */
    private WebView createDescWebView(Map detail) {
        JSONObject desc = new JSONObject();
        String equipDesc = (String) detail.get("equip_desc");
        equipDesc = ToastUtils.formatText(equipDesc);
        try {
            desc.put("desc", equipDesc);
            if (storageType == storageTypePet) {
                desc.put("name", "pet");
            } else {
                desc.put("name", detail.get("equip_name"));
            }
            desc.put("type_desc", detail.get("equip_type_desc"));
        } catch (JSONException e) {
            ToastUtils.show(
                            context,
                            getResources().getString(
                                    R.string.activity_equip_info_system_busy));
            return null;
        }

        final String script = String.format("javascript:render_desc('%s');",
                StringUtil.escapeJs(desc.toString()));
        WebView webView = (WebView) getLayoutInflater().inflate(
                R.layout.webview, null);
        webView.setWebViewClient(new WebViewClient()
        {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script can only run after the page has loaded, because render_desc is
                // defined by equip_desc.html; calling it earlier would have no function to call.
                view.loadUrl(script);
            }

        });
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript must be enabled, or neither the page nor the injected render_desc call would
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file://" + getFilesDir() + "/www/equip_desc.html");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Colour 0 is fully transparent, so the header background shows through the page.
        webView.setBackgroundColor(0);// 设置背景色
        return webView;
    }

    /**
     * "0" sends "add" and "1" sends "del". Any other state leaves op null, and it is passed to the
     * task and request as is.
     */
    private void toggleCollect() {
        String op = null;
        if ("0".equals(collectState)) {
            op = "add";
        } else if ("1".equals(collectState)) {
            op = "del";
        }

        CollectTask colTask = new CollectTask(this, this, op);
        colTask.setLoadingMessage(getResources().getString(R.string.activity_equip_info_in_collecting), false);
        // The collect request identifies the item by the summary's "serverid" and the detail map's
        // "game_ordersn", not by the numeric equip id.
        CollectRequest req = new CollectRequest(op, (String) equipInfo.get("serverid"),
                (String) detailInfo.get("game_ordersn"));
        colTask.execute(req);
    }

}
