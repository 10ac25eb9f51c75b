package guide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One step of a guide sequence: an id the listener can tell it by, a delay before it shows, and the
 * pages (GuideBuilder) it shows one after the other.
 */
public class GuideStep {
    public static final Creator CREATOR = new Creator();

    public static class Creator {
        /** A new step, set up at once by init. */
        public GuideStep create(Function1<GuideStep, Unit> init) {
            GuideStep step = new GuideStep();
            init.invoke(step);
            return step;
        }
    }

    private String id;
    private long delay;
    private final List<GuideBuilder> pages = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDelay() {
        return delay;
    }

    /** Milliseconds to wait before the step shows. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void addStep(GuideBuilder page) {
        pages.add(page);
    }

    public List<GuideBuilder> getPages() {
        return pages;
    }
}
