// Stand-in for the Epay "PacMan" log batching library (com.netease.epay.logs.pacman), not on Maven Central.
package com.netease.epay.logs.pacman;

import java.util.LinkedList;

public abstract class PacManAction {
    /** How many records make a batch for this action. */
    public abstract int actionMode();

    /** Sends one batch; false keeps it for the next round. */
    public abstract boolean execute(LinkedList<String> list);
}
