package guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import guidetip.PredictorConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One page of a guide step. The page is set up lazily: its Config is filled by the creator's
 * function only when the sequence reaches the page, so the target view is looked up then.
 */
public class GuideBuilder {
    public static final StepCreator STEP_CREATOR = new StepCreator();

    public static class StepCreator {
        public GuideBuilder create(Function1<Config, Unit> init) {
            return new GuideBuilder(init);
        }
    }

    /** What a page shows: the target view, the shape of its hole, and the tips beside it. */
    public static class Config {
        private GuideShape shape = GuideShape.RECTANGLE;
        private View target;
        private boolean outside;
        private final List<PredictorConfig> tips = new ArrayList<>();

        public void setShape(GuideShape shape) {
            this.shape = shape;
        }

        public GuideShape getShape() {
            return shape;
        }

        public void setTarget(View target) {
            this.target = target;
        }

        public View getTarget() {
            return target;
        }

        /** The hole encloses the whole target (a circle through its corners) instead of fitting in it. */
        public void setOutside(boolean outside) {
            this.outside = outside;
        }

        public boolean isOutside() {
            return outside;
        }

        public void addStep(PredictorConfig tip) {
            tips.add(tip);
        }

        public List<PredictorConfig> getTips() {
            return tips;
        }
    }

    private final Function1<Config, Unit> init;

    private GuideBuilder(Function1<Config, Unit> init) {
        this.init = init;
    }

    /** Sets up the page now. */
    public Config build() {
        Config config = new Config();
        init.invoke(config);
        return config;
    }
}
