package manager;

import android.os.Handler;
import android.os.Looper;

import com.netease.cbg.viewholder.OrderViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the shown order rows of each product current: once a minute every registered row that is
 * still on screen is drawn again (its left times and states). Rows are held weakly; the ticks stop
 * when no row is left.
 */
public class OrderTimer {
    private static final long TICK_MILLIS = 60 * 1000L;
    private static final Map<String, WeakHashMap<OrderViewHolder, Boolean>> ROWS = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean ticking;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            boolean any = false;
            for (WeakHashMap<OrderViewHolder, Boolean> rows : ROWS.values()) {
                for (OrderViewHolder row : rows.keySet().toArray(new OrderViewHolder[0])) {
                    if (row != null && row.mView.isAttachedToWindow()) {
                        row.updateView();
                    }
                }
                any |= !rows.isEmpty();
            }
            if (any) {
                schedule();
            }
        }
    };

    public static void register(String product, OrderViewHolder row) {
        WeakHashMap<OrderViewHolder, Boolean> rows = ROWS.get(product);
        if (rows == null) {
            rows = new WeakHashMap<>();
            ROWS.put(product, rows);
        }
        rows.put(row, Boolean.TRUE);
        schedule();
    }

    private static void schedule() {
        if (!ticking) {
            ticking = true;
            HANDLER.postDelayed(TICK, TICK_MILLIS);
        }
    }
}
