// Part of a small stand-in for the cn.calvafen.player video player, written from its callers: makes the players, Android's MediaPlayer.
package cn.calvafen.player.factory;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerFactory {

    public MediaPlayerFactory(Context context) {
    }

    public MediaPlayer create() {
        return new MediaPlayer();
    }
}
