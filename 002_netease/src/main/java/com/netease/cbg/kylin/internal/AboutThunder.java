/*
 * Supplies replacement behaviour for two AboutActivity methods matched by name: canDrop reports
 * whether a MethodInfo is initView or setupToolbar, and drop runs the matching replacement on the
 * MethodInfo's target activity. The setupToolbar path first runs the super-class toolbar setup
 * through AboutSuper, then sets "关于" on both the Toolbar read from BaseActivity's mToolbar field
 * and the activity title. The initView path fills version and link text views and wires three
 * click listeners, one of which reveals build details after five taps.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.c.e;
import com.netease.cbg.c.k;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.aq;
import com.netease.cbg.util.f;
import com.netease.cbg.util.p;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.common.i;
import com.netease.cbgbase.l.a;
import com.netease.cbgbase.l.l;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

public class AboutThunder implements Thunder {
    /**
     * Matchers compared against each incoming MethodInfo; mToolbar names a field rather than a
     * method and is only read through getFieldObject.
     */
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    /**
     * Always returns null; exceptions from either replacement are printed and passed to p.a
     * instead of propagating, so a failed lookup or cast leaves the screen partly set up rather
     * than ending the call with an exception.
     */
    public Object drop(final MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            try {
                initView((Activity) methodInfo.target);
            } catch (Exception e) {
                e.printStackTrace();
                p.a(e);
            }

        } else if (setupToolbar.matcher(methodInfo)) {
            try {
                AboutActivity target = (AboutActivity) methodInfo.target;
                // The super-class setup runs before the titles are set, so the two titles set next
                // are the ones left in place.
                AboutSuper.kylinSuper_setupToolbar(target);
                ((Toolbar) mToolbar.getFieldObject(target)).setTitle("关于");
                target.setTitle("关于");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                p.a(throwable);
            }
        }
        return null;
    }

    /**
     * Accepts exactly the two methods that drop handles; any other method gives false.
     */
    public boolean canDrop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            return true;
        }
        if (setupToolbar.matcher(methodInfo)) {
            return true;
        }
        return false;
    }

    private void initView(final Activity activity) {
        ((TextView) activity.findViewById(2131300095)).setText(String.format("当前版本：v%s", a.b(activity)));
        ((TextView) activity.findViewById(2131299338)).setText(f.a(activity));

        // The home-page row is set up only when k.a().h() is non-null; otherwise that view gets
        // neither text nor a listener here.
        String homePage = k.a().h();
        if (homePage != null) {
            TextView textView = (TextView) activity.findViewById(2131300057);
            final String finalHomePage = homePage;
            textView.setText(finalHomePage);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click opens the stored home-page value with "?from=android" appended.
                    aq.a.a(activity, finalHomePage + "?from=android");
                }
            });
            // ORs in the underline flag so the paint's existing flags are kept.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        }
        activity.findViewById(2131297720).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The work is handed to i.a().a as a Runnable, in which the b() call is bracketed
                // by e.a().a(true) before and e.a().a(false) after.
                i.a().a(new Runnable() {
                    @Override
                    public void run() {
                        e.a().a(true);
                        com.netease.cbgbase.j.e.a().b();
                        e.a().a(false);
                    }
                });
            }
        });
        // Tap counter shared by every click on the version view and never reset, so the details
        // view appears on the fifth tap and is refilled on every tap after it.
        final AtomicInteger atomicInteger = new AtomicInteger();
        activity.findViewById(2131300095).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (atomicInteger.incrementAndGet() >= 5) {
                    activity.findViewById(2131299479).setVisibility(View.VISIBLE);
                    String md5 = "empty";
                    try {
                        // If the package file is not found, the exception is printed and the
                        // fourth line keeps the text "empty".
                        md5 = l.a(new File(activity.getApplicationContext().getPackageResourcePath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    ((TextView) activity.findViewById(2131299479)).setText(String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s",
                            com.netease.cbgbase.l.a.b(activity),
                            a.c(activity),
                            CbgApp.getChannel(),
                            md5));
                }
            }
        });
    }
}
