package com.netease.epay.brick.rcollect;

/** What the runtime collector watches and who handles each kind of problem. */
public class CollectConfig {
    public boolean enableJavaCrash;
    public boolean enableNativeCrash;
    public boolean enableAnr;
    public boolean enableBlock;
    public long blockThreshold = 3000;
    public Disposer javaCrashDisposer;
    public Disposer nativeCrashDisposer;
    public Disposer anrDisposer;
    public Disposer blockDisposer;
    public CareAboutProvider javaCrashCareSource;
    public CareAboutProvider nativeCrashCareSource;
    public CareAboutProvider anrCareSource;

    public static class Builder {
        private final CollectConfig c = new CollectConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder enableJavaCrash(boolean v) { c.enableJavaCrash = v; return this; }

        public Builder enableNativeCrash(boolean v) { c.enableNativeCrash = v; return this; }

        public Builder enableAnr(boolean v) { c.enableAnr = v; return this; }

        public Builder enableBlock(boolean v) { c.enableBlock = v; return this; }

        public Builder blockThreshold(long ms) { c.blockThreshold = ms; return this; }

        public Builder javaCrashDisposer(Disposer d) { c.javaCrashDisposer = d; return this; }

        public Builder nativeCrashDisposer(Disposer d) { c.nativeCrashDisposer = d; return this; }

        public Builder anrDisposer(Disposer d) { c.anrDisposer = d; return this; }

        public Builder blockDisposer(Disposer d) { c.blockDisposer = d; return this; }

        public Builder javaCrashCareSource(CareAboutProvider p) { c.javaCrashCareSource = p; return this; }

        public Builder nativeCrashCareSource(CareAboutProvider p) { c.nativeCrashCareSource = p; return this; }

        public Builder anrCareSource(CareAboutProvider p) { c.anrCareSource = p; return this; }

        public CollectConfig build() {
            return c;
        }
    }
}
