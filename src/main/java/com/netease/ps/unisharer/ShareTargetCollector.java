/*
 * Builds the ordered list of share targets for a ShareData. Custom providers are asked first.
 * Then, unless custom-only is set, a dry-run intent is matched against installed activities. Each
 * app not claimed by an accepting custom provider, and not disabled, becomes an
 * IntentShareProvider target. The combined list is sorted with topped sharers from resources first
 * in their listed order, then by most recent use from ShareHistory, then by label.
 * ShareActionProvider calls this both to build its menu and again on each click.
 */
package com.netease.ps.unisharer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShareTargetCollector {

    protected Context context;
    
    /**
     * Stays null until the first addProvider, so readers check for null.
     */
    protected ArrayList<ShareTargetProvider> providers;

    private boolean customOnly;
    
    /**
     * @param context
     *            to resolve available share intents.
     */
    public ShareTargetCollector(Context context) {
        this.context = context;
    }

    /**
     * Using this {@ShareTargetCollector} to resolve targets from specified
     * {@ShareTargetProvider}.
     * 
     * @param provider
     */
    public void addProvider(ShareTargetProvider provider) {
        if (providers == null) {
            providers = new ArrayList<ShareTargetProvider>();
        }
        providers.add(provider);
    }

    public ArrayList<ShareTarget> collectTargets(ShareData data) {
        ArrayList<ShareTarget> targetList = new ArrayList<ShareTarget>();
        ArrayList<ShareTargetProvider> acceptedProvider = new ArrayList<ShareTargetProvider>();
        if (providers != null) {
            for (ShareTargetProvider provider : providers) {
                // Custom providers are asked with a null ResolveInfo. A null result drops the
                // provider, and its accepts is then left out of the app check below.
                ShareTarget target = provider.resolveTarget(data, null);
                if (target == null)
                    continue;
                acceptedProvider.add(provider);
                target.priority = (float)1.0;
                // A target whose key starts with this package name is listed only when
                // isQqVersionSupported passes; its provider counts as accepted either way.
                if(isQqTarget(target))
                {
                    if(isQqVersionSupported(context))
                        targetList.add(target);
                }
                else
                    targetList.add(target);
            }
        }
        // Returns before the sort, so custom-only lists keep provider order.
        if(customOnly)
            return targetList;
        // Dry run: no files are written; only the intent's type and extras are built for the
        // activity query.
        Intent intent = IntentShareProvider.buildIntent(context, data, true);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
        int appListSize = appList.size();
        for (int i = 0; i < appListSize; i++) {
            ResolveInfo resolveInfo = appList.get(i);
            boolean accepted = false;
            for (ShareTargetProvider provider : acceptedProvider) {
                // An accepting provider already covers this app, so it gets no second,
                // intent-based entry.
                if (provider.accepts(resolveInfo)) {
                    accepted = true;
                    break;
                }
            }
            // Each check creates a fresh IntentShareProvider, so every app gets its own target
            // object instead of sharing one cached target. A disabled package yields null and is
            // skipped.
            if (!accepted && new IntentShareProvider(context).resolveTarget(data, resolveInfo) != null) {
                targetList
                        .add(new IntentShareProvider(context).resolveTarget(data,
                                resolveInfo));
            }
        }
        final List<String> toppedSharers = Arrays.asList(context.getResources()
                .getStringArray(R.array.ntes_ps_unisharer__topped_sharers));

        // Times are read once per target before sorting, so the comparator never queries the
        // database. Keys with no history are left out and count as 0.
        final HashMap<String, Long> lastUsedTimes = new HashMap<String, Long>();
        ShareHistory history = ShareHistory.getInstance(context);
        for (ShareTarget target : targetList) {
            String key = target.getKey();
            Long time = history.getLastSharedTime(key);
            if (time != 0L) {
                lastUsedTimes.put(key, time);
            }
        }
        Collections.sort(targetList, new Comparator<ShareTarget>() {

            @Override
            public int compare(ShareTarget lhs, ShareTarget rhs) {
                return compareTargets(lhs, rhs);
            }
            
            public int compareTargets(ShareTarget lhs, ShareTarget rhs) {
                String lhsKey = lhs.getKey();
                String rhsKey = rhs.getKey();

                // indexOf gives -1 for keys not in the topped list. When exactly one key is
                // topped, negating the index comparison puts it first: index 0 against -1 compares
                // as 1, which negates to -1.
                int lhsToppedSharerRank = toppedSharers.indexOf(lhsKey);
                int rhsToppedSharerRank = toppedSharers.indexOf(rhsKey);
                if(lhsToppedSharerRank >= 0 && rhsToppedSharerRank >= 0)
                {
                    // Both topped: the lower index in the array sorts first.
                    return compareLongs(lhsToppedSharerRank, rhsToppedSharerRank);
                }
                else if(lhsToppedSharerRank < 0 && rhsToppedSharerRank < 0)
                {
                    // Neither topped: the more recent use sorts first, hence the negation. Ties,
                    // including two never-used targets, fall back to case-insensitive label order.
                    // The int cast loses nothing because compareLongs returns only -1, 0 or 1.
                    long lastUsedDiff = -compareLongs(getLastUsed(lhsKey), getLastUsed(rhsKey));
                    if(lastUsedDiff != 0)
                        return (int)lastUsedDiff;
                    else
                        return lhs.getLabel().compareToIgnoreCase(rhs.getLabel());
                }
                else
                    return -compareLongs(lhsToppedSharerRank, rhsToppedSharerRank);
            }

            private long getLastUsed(String key) {
                Long time = lastUsedTimes.get(key);
                return time == null ? 0 : time;
            }

            private int compareLongs(long lhs, long rhs) {
                if (lhs > rhs) {
                    return 1;
                } else if (lhs < rhs) {
                    return -1;
                }
                return 0;
            }
        });
        return targetList;
    }

    /**
     * Hands the same data to every added provider; does nothing before the first addProvider.
     */
    public void propagateShareData(ShareData shareData) {
        if (providers == null || providers.size() == 0) {
            return;
        }
        for (ShareTargetProvider provider : providers) {
            provider.setShareData(shareData);
        }
    }

    private boolean isQqTarget(ShareTarget target)
    {
        if(target.getKey().startsWith("com.tencent.mobileqq"))
            return true;
        else
            return false;
    }

    /**
     * Passes only when the package is installed and its versionName is at least 4.6.0; a missing
     * package or null info gives false.
     */
    private boolean isQqVersionSupported(Context context)
    {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_META_DATA);
            if(packageInfo == null)
                return false;
            return compareVersions(packageInfo.versionName, "4.6.0") >= 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares dot-separated numeric fields from left to right, and null counts lower than any
     * string. When one version is a prefix of the other, the longer one wins, so 4.6 against 4.6.0
     * gives -1 and fails the check. A field that is not a number switches to plain string order:
     * 4.6.1b against 4.6.0 throws on the third field, and the string comparison returns a positive
     * value.
     */
    private int compareVersions(String version1, String version2) {
        int retval = 0;
        if ((version1 == null) && (version2 == null)) {
            return 0;
        } else if ((version1 != null) && (version2 == null)) {
            return 1;
        } else if ((version1 == null) && (version2 != null)) {
            return -1;
        }


        String[] fields1 = version1.split("\\.");
        String[] fields2 = version2.split("\\.");

        int pos = 0;
        try {
            
            while ((pos < fields1.length) && (pos < fields2.length)) {
                int i1 = Integer.parseInt(fields1[pos]);
                int i2 = Integer.parseInt(fields2[pos]);
                if (i1 < i2) {
                    return -1;
                } else if (i1 > i2) {
                    return 1;
                } else {
                    pos++;
                }
            }
    
            if (fields1.length > pos) {
                retval = 1;
            } else if (fields2.length > pos) {
                retval = -1;
            }
        } catch(NumberFormatException e) {
            // use string version
            return version1.compareTo(version2);
        } 
        
        return retval;
    }

    /**
     * When true, collectTargets returns only the custom provider targets, unsorted.
     */
    public void setCustomOnly(boolean only)
    {
        customOnly = only;
    }
}
