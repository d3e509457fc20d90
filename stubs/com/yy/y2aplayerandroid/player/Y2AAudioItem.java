// Stand-in for the alpha-video player SDK's sound of an animation (com.yy.y2aplayerandroid.player.Y2AAudioItem):
// one object of the animation's json array, {"file": name of a sound file beside the json, "frame": the frame it
// starts at}; it plays when the animation reaches that frame.
package com.yy.y2aplayerandroid.player;

import android.media.SoundPool;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.File;
import java.io.IOException;

public class Y2AAudioItem {
    private String file;
    private int startFrame;
    private int soundId;
    private int streamId;

    public Y2AAudioItem(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonToken token = reader.peek();
            if (token == JsonToken.STRING && (name.contains("file") || name.contains("name") || name.contains("path"))) {
                file = reader.nextString();
            } else if (token == JsonToken.NUMBER && name.toLowerCase().contains("frame")) {
                startFrame = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public String getFile() { return file; }

    public int getStartFrame() { return startFrame; }

    /** Loads the sound from the directory; false when the item names no file or the file is missing. */
    public boolean load(String dir, SoundPool pool) {
        if (file == null || pool == null) return false;
        File f = new File(dir, file);
        if (!f.isFile()) return false;
        soundId = pool.load(f.getPath(), 1);
        return soundId > 0;
    }

    /** Starts the sound when the animation is at its start frame. */
    public void update(SoundPool pool, int frameIndex) {
        if (pool != null && soundId > 0 && frameIndex == startFrame) {
            streamId = pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void stop(SoundPool pool) {
        if (pool != null && streamId != 0) {
            pool.stop(streamId);
            streamId = 0;
        }
    }
}
