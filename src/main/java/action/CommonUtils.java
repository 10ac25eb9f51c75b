/*
 * Static Android helpers that convert dp to pixels through the display metrics, build a progress
 * dialog from a library layout and set its tip text, run a whole-string regex test that answers
 * false on bad input, and check for an available active network. setProgressTip relies on the
 * dialog carrying tv_progress_tip, as dialogs from createProgressDialog do.
 */
package action;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.urssdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static int dipToPx(final Context context, float dp) {
        // The int cast truncates rather than rounds, so 1.5 dp at density 1.0 gives 1 px.
        return (int) applyDimension(context,  TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static float applyDimension(final Context context, int unit, float dp) {
        return TypedValue.applyDimension(unit, dp, context.getResources().getDisplayMetrics());
    }

    public static Dialog createProgressDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.urs_dialog_custom_progress, null);
        final Dialog dialog = new Dialog(context,
                R.style.urs_progressDialog);

        dialog.setContentView(v);
        return dialog;
    }

    public static void setProgressTip(Dialog dialog, CharSequence text) {
        TextView tvProgressTip = (TextView) dialog
                .findViewById(R.id.tv_progress_tip);
        // A dialog without tv_progress_tip yields a null view here and a NullPointerException on
        // setText.
        tvProgressTip.setText(text);
    }

    /**
     * matches() needs the whole string to fit, so "a1" against "[a-z]\\d" is true but "xa1" is
     * false; an invalid pattern or null input is caught and gives false.
     */
    public static boolean matches2(String s, String pattern) {
        try {
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(s);
            boolean isMatch = matcher.matches();
            if (isMatch) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // False both when no network is active and when the active one reports itself
            // unavailable.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
    }
}
