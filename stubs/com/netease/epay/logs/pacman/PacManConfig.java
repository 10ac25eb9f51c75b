// Stand-in for the Epay "PacMan" log batching library (com.netease.epay.logs.pacman), not on Maven Central.
package com.netease.epay.logs.pacman;

public abstract class PacManConfig {
    public abstract long executeInterval();

    public abstract int batchSize();

    public abstract long maxSize();

    public abstract void handleException(Exception e);
}
