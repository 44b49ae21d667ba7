/*
 * Process-wide singleton that caches book models by id, with synchronized access and a small size
 * limit.
 */
package cn.ixbetec.party.ui.notebook.cache;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;

import java.util.WeakHashMap;

public class BookModelCache2 {
    private static BookModelCache2 instance = new BookModelCache2();

    private WeakHashMap<String, TFOBookModel> cache = new WeakHashMap<>(4);

    private BookModelCache2() {}

    public synchronized void put(String bid, TFOBookModel value) {
        // keep only a handful of books; drop everything once the limit is passed
        if (cache.size() > 3)
            cache.clear();
        // Once four entries are held, the next put clears them all, so that put leaves one entry;
        // weak keys can also drop an entry when its id string is no longer referenced elsewhere.
        cache.put(bid, value);
    }

    public synchronized TFOBookModel get(String bid) {
        // Unknown ids give null.
        return cache.containsKey(bid) ? cache.get(bid) : null;
    }

    public static BookModelCache2 getInstance() {
        return instance;
    }
}
