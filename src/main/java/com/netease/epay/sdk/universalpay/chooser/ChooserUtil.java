package com.netease.epay.sdk.universalpay.chooser;

import android.text.TextUtils;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the universal pay page's pay methods from the order's pay data (the cashier's home page
 * answer), in the server's order of pay methods (payMethods, as the cashier's chooser lists them):
 * the method the account pays with first is recommended, the other usable ones follow, and the
 * ones that can't pay this order wait behind "more".
 */
public class ChooserUtil {

    private static final String[] DEFAULT_ORDER = {"WALLET_BALANCE", "FREE_PWD_PAY", "BALANCE", "AVAILABLE_CARD", "UN_AVAILABLE_CARD", "E_BANK"};

    /** The recommended method: the server's default pay method when it names one the account can use, else the first usable one. */
    public static List<PayChooser> getRecommendChoosers(HomeData homeData, String originalJson) {
        List<PayChooser> recommend = new ArrayList<>();
        PayChooser first = null;
        for (PayChooser chooser : allChoosers(homeData)) {
            if (!chooser.isUsable()) {
                continue;
            }
            if (first == null) {
                first = chooser;
            }
            if (!TextUtils.isEmpty(homeData.defaultPayMethod) && homeData.defaultPayMethod.equals(methodOf(chooser.getPayChooser()))) {
                first = chooser;
                break;
            }
        }
        if (first != null) {
            recommend.add(first);
        }
        return recommend;
    }

    /** The usable methods but the recommended one go to other; the unusable ones to more. */
    public static void fillOtherChoosers(List<PayChooser> other, List<PayChooser> more, HomeData homeData, String originalJson) {
        List<PayChooser> recommend = getRecommendChoosers(homeData, originalJson);
        IPayChooser recommended = recommend.isEmpty() ? null : recommend.get(0).getPayChooser();
        for (PayChooser chooser : allChoosers(homeData)) {
            if (chooser.getPayChooser() == recommended) {
                continue;
            }
            if (chooser.isUsable()) {
                other.add(chooser);
            } else {
                more.add(chooser);
            }
        }
    }

    /** Whether the chosen pay method is this chooser's: the same card (by its quick pay id) or the same kind of method. */
    public static boolean isMatch(IPayChooser nowPayChooser, PayChooser chooser) {
        IPayChooser model = chooser == null ? null : chooser.getPayChooser();
        if (nowPayChooser == null || model == null) {
            return false;
        }
        if (nowPayChooser instanceof Card && model instanceof Card) {
            String id = ((Card) nowPayChooser).getBankQuickPayId();
            return id != null && id.equals(((Card) model).getBankQuickPayId());
        }
        return !(nowPayChooser instanceof Card) && nowPayChooser.getClass() == model.getClass();
    }

    /** Works the chooser's amounts out again. */
    public static void updateAmount(PayChooser chooser) {
        if (chooser != null) {
            chooser.updateAmount();
        }
    }

    /** The order's coupons and red packets now apply to the chooser's amounts. */
    public static void applyDeduction(PayChooser chooser, Deduction deduction) {
        if (chooser != null) {
            chooser.setDeduction(deduction);
            chooser.updateAmount();
        }
    }

    private static List<PayChooser> allChoosers(HomeData homeData) {
        List<PayChooser> choosers = new ArrayList<>();
        List<String> order = homeData.payMethods != null && !homeData.payMethods.isEmpty() ? homeData.payMethods : java.util.Arrays.asList(DEFAULT_ORDER);
        for (String method : order) {
            if ("WALLET_BALANCE".equals(method)) {
                add(choosers, homeData.walletBalanceInfo);
            } else if ("FREE_PWD_PAY".equals(method)) {
                add(choosers, homeData.passwdFreePayInfo);
            } else if ("BALANCE".equals(method)) {
                if (homeData.balanceInfo != null && homeData.balanceInfo.display) {
                    choosers.add(new BalanceChooser(homeData.balanceInfo, choosers.size()));
                }
            } else if ("AVAILABLE_CARD".equals(method) || "UN_AVAILABLE_CARD".equals(method)) {
                boolean usable = "AVAILABLE_CARD".equals(method);
                if (homeData.cardInfos != null) {
                    for (PayCard card : homeData.cardInfos) {
                        if (card != null && card.isUsable() == usable) {
                            add(choosers, card);
                        }
                    }
                }
            } else if ("E_BANK".equals(method)) {
                if (homeData.ebankInfo != null && homeData.ebankInfo.isDisplay && homeData.ebankInfo.ebanks != null) {
                    for (HomeData.EbankInfo.Ebank ebank : homeData.ebankInfo.ebanks) {
                        add(choosers, ebank);
                    }
                }
            }
        }
        return choosers;
    }

    private static void add(List<PayChooser> choosers, IPayChooser model) {
        if (model != null) {
            choosers.add(new CashierChooser(model, choosers.size()));
        }
    }

    /** The server's name of the method (as in payMethods and defaultPayMethod). */
    private static String methodOf(IPayChooser model) {
        if (model instanceof HomeData.WalletBalanceInfo) {
            return "WALLET_BALANCE";
        } else if (model instanceof HomeData.PasswdFreePayInfo) {
            return "FREE_PWD_PAY";
        } else if (model instanceof com.netease.epay.sdk.base_pay.model.BalanceInfo) {
            return "BALANCE";
        } else if (model instanceof Card) {
            return "AVAILABLE_CARD";
        } else if (model instanceof HomeData.EbankInfo.Ebank) {
            return "E_BANK";
        }
        return null;
    }
}
