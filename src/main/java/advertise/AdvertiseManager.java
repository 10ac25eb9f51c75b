package advertise;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo;

/**
 * The extra view on the right of a product's order rows: the order's bargain prepay (deposit)
 * state. It is shown for products whose bargains take a prepay.
 */
public class AdvertiseManager {
    private final ProductFactory productFactory;
    private final Provider provider = new Provider();

    private AdvertiseManager(ProductFactory productFactory) {
        this.productFactory = productFactory;
    }

    public static AdvertiseManager of(ProductFactory productFactory) {
        return new AdvertiseManager(productFactory);
    }

    public boolean isShown() {
        return productFactory.getBargainHelper().isPrepayEnabled();
    }

    public Provider getProvider() {
        return provider;
    }

    /** Makes and fills the view. */
    public static class Provider {

        public TextView createView(Context context) {
            TextView view = new TextView(context);
            view.setTextSize(12);
            view.setTextColor(0xFFE74E4B);
            view.setVisibility(View.GONE);
            return view;
        }

        /** Shows the prepay's state, or hides the view for an order without a prepay. */
        public void bindView(ProductFactory productFactory, TextView view, BargainPrepayInfo info) {
            if (view == null) {
                return;
            }
            if (info == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setText(info.isWaitingFinalPayment() ? "待付尾款" : info.getPrepaidDepositText(false));
            view.setVisibility(View.VISIBLE);
        }
    }
}
