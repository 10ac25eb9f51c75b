package guidetip;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cbg.common.GameContext;

import env.AppEnv;
import guide.GuideStep;
import guide.GuideView;

/**
 * The tip of one guide page: its title, its button text, whether a tap beside it skips the guide,
 * and where it sits next to the target (adjustPosition may move the place the guide worked out).
 * The static checks tell which of the home tab's two guides are still to show.
 */
public abstract class PredictorConfig {
    private final GuideStep step;
    private String title;
    private String buttonText;
    private boolean skippable = true;

    public PredictorConfig(GuideStep step) {
        this.step = step;
    }

    /** The all-kind guide (the first home guide step) has not been shown for this product yet. */
    public static boolean hasChangeGame(GameContext productFactory) {
        return productFactory != null && !productFactory.getServerSelection().allKindFlag.getValue();
    }

    /** The change-game guide (the title's game logo) has not been shown yet. */
    public static boolean hasNextStep() {
        return !AppEnv.get().changeGameFlag.getValue();
    }

    /** The title of the all-kind step, naming the product's game. */
    public static String getNextStepTitle(GameContext productFactory) {
        String game = productFactory != null ? productFactory.getGameDisplayName() : null;
        return game == null || game.isEmpty() ? "点击此处查看全部分类" : "点击此处查看" + game + "全部分类";
    }

    public abstract void adjustPosition(@NonNull GuideView.Position position, @NonNull ViewGroup parent, @NonNull View target);

    public GuideStep getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }
}
