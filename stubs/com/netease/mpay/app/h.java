// Stand-in for the mpay SDK's screen handler base (obfuscated com.netease.mpay.app.h; the mpay SDK is not in
// the tree and no registry serves it). MpayApiActivity hands each lifecycle step to the handler of its
// action. The mpay sign-in and registration servers are not rebuilt, so every flow's handler (at, ar, u, m, x,
// aa, av, z, as) shows that its service is not available here and answers the game RESULT_CANCELED.
package com.netease.mpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class h {

    /** The screen. */
    public final Activity a;
    /** The action bar's title. */
    public final String b;

    protected h(Activity activity, String title) {
        this.a = activity;
        this.b = title;
    }

    /** Before the activity's onCreate: the answer to the game until a flow gives another. */
    public void a(Bundle bundle) {
        a.setResult(Activity.RESULT_CANCELED);
    }

    /** After the activity's onCreate: the flow's page; no mpay service is reachable here, so it says so. */
    public void b(Bundle bundle) {
        TextView message = new TextView(a);
        message.setGravity(Gravity.CENTER);
        message.setText(b + "服务暂不可用，请稍后再试");
        a.setContentView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The action bar's back button: leaves the flow. */
    public void k() {
        a.finish();
    }

    /** Whether the action bar shows the refresh menu (web pages only). */
    public boolean j() {
        return false;
    }

    /** Back key: whether the flow took it (the flows here have no inner pages). */
    public boolean h() {
        return false;
    }

    public void a(MotionEvent ev) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public void a(Configuration newConfig) {
    }

    public View a(String name, Context context, AttributeSet attrs) {
        return null;
    }

    public void a(int resultCode, Bundle data) {
        a.setResult(resultCode, data == null ? null : new Intent().putExtras(data));
        a.finish();
    }

    public void a() {
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void b() {
    }

    public void c() {
    }

    public void c(Bundle savedInstanceState) {
    }

    public void d() {
    }

    public void d(Bundle outState) {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }
}
