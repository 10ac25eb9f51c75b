// Stand-in for SVGAPlayer-Android (com.github.yyued, not served): a loaded animation file, kept as its bytes.
package com.opensource.svgaplayer;

import android.media.SoundPool;

import com.opensource.svgaplayer.entities.SVGAAudioEntity;

import java.util.ArrayList;
import java.util.List;

public class SVGAVideoEntity {
    private final byte[] data;
    private final String source;
    /** Frames per second and frame count of the stand-in's timeline. */
    public int FPS = 20;
    public int frames = 40;
    /** The animation's sounds and the pool that plays them; the stand-in file carries no sounds. */
    public List<SVGAAudioEntity> audioList = new ArrayList<>();
    public SoundPool soundPool;

    public SVGAVideoEntity(String source, byte[] data) {
        this.source = source;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    /** Releases the sound pool and forgets the sounds. */
    public void clear() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = null;
        audioList.clear();
    }
}
