package com.netease.cbgbase.data;

import com.netease.cbgbase.staticfile.StaticFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The games' static data: a newer set downloaded in the background is put in use by update(),
 * and the listeners hear of it.
 */
public class GameDataManager implements StaticFileManager.FilesAppliedListener {
    private static GameDataManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onStaticFileUpdate();
    }

    public static synchronized GameDataManager getInstance() {
        if (instance == null) {
            instance = new GameDataManager();
            StaticFileManager.getInstance().addChangeListener(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** A downloaded set waits to be put in use. */
    public boolean needsUpdate() {
        return StaticFileManager.getInstance().isDownloadPending();
    }

    /** Puts the downloaded set in use (on the calling thread); the listeners hear of it once applied. */
    public boolean update() {
        return StaticFileManager.getInstance().applyDownloadFiles();
    }

    @Override
    public void onFilesApplied() {
        List<Listener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onStaticFileUpdate();
        }
    }
}
