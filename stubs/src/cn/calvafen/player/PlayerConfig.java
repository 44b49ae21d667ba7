// Part of a small stand-in for the cn.calvafen.player video player, written from its callers: how VideoPlayerManager makes players and finds the cached address of a video.
package cn.calvafen.player;

import android.content.Context;

import cn.calvafen.player.factory.MediaPlayerFactory;

import com.danikula.videocache.HttpProxyCacheServer;

public class PlayerConfig {

    final MediaPlayerFactory playerFactory;
    final boolean cacheEnabled;
    final HttpProxyCacheServer cacheProxy;

    private PlayerConfig(Builder builder) {
        playerFactory = builder.playerFactory;
        cacheEnabled = builder.cacheEnabled;
        cacheProxy = builder.cacheProxy;
    }

    public static class Builder {

        private MediaPlayerFactory playerFactory;
        private boolean cacheEnabled;
        private HttpProxyCacheServer cacheProxy;

        public Builder(Context context) {
            playerFactory = new MediaPlayerFactory(context);
        }

        public Builder buildPlayerFactory(MediaPlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        /** Videos are played through the cache proxy. */
        public Builder enableCache(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCacheProxy(HttpProxyCacheServer cacheProxy) {
            this.cacheProxy = cacheProxy;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
