/*
 * Persists edit events in KeyValueStore until they are closed. Constructing an event stores its
 * value under a key of the form type##MD5(value) and appends that key to a shared list, which is
 * saved as JSON under the class name. getEvent rebuilds an event from a listed key. close deletes
 * the event's value, posts it on the default EventBus and unlists its key, and clear closes every
 * listed key on an io thread.
 */
package cn.ixbetec.open.event.edit;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.KeyValueStore;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.Md5Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class EditPodBookEvent {
    public final static int TYPE_EDIT_SUPER_ADDITIONBEFORE = 0x1;   //超级添页的事件之前
    public final static int TYPE_EDIT_SUPER_ADDITION       = 0x2;   //超级添页事件
    public final static int TYPE_EDIT_DELETE_CONTENT       = 0x3;   //删除页
    public final static int TYPE_EDIT_SORT                 = 0x4;   //排序


    /**
     * Only events of this type have extra book model and article list entries, keyed by one of the
     * prefixes below, then '#', then the data key.
     */
    public final static int TYPE_EDIT_INFO = 0x5;
    public final static String EDIT_INFO_BOOK_MODEL = "EDIT_INFO_BOOK_MODEL";
    public final static String EDIT_INFO_ARTICLE_LIST = "EDIT_INFO_ARTICLE_LIST";

    @IntDef({TYPE_EDIT_SUPER_ADDITION, TYPE_EDIT_DELETE_CONTENT, TYPE_EDIT_SORT, TYPE_EDIT_INFO, TYPE_EDIT_SUPER_ADDITIONBEFORE})
    public @interface EVENTTYPE {
    }

    private @EVENTTYPE
    int type;
    private String value;
    private String dataKey;
    private boolean isDestry;

    /**
     * Keys of all saved events; every change rewrites the whole list as JSON under the class name.
     */
    private static volatile ArrayList<String> eventArray;


    //从本地存储中加载eventArray
    private static ArrayList<String> getEventArray() {

        // The list is created lazily and filled from the stored JSON; missing or empty JSON leaves
        // it empty.
        if (eventArray == null) {
            synchronized (EditPodBookEvent.class) {
                if (eventArray == null) {
                    eventArray = new ArrayList<>();
                }
                String json = KeyValueStore.getString(EditPodBookEvent.class.getName(), "");
                LogUtils.d("post_event", json);
                if (!TextUtils.isEmpty(json)) {
                    List<String> ids = JsonUtils.fromJsonArray(json, String.class);
                    if (ids != null && ids.size() > 0) {
                        eventArray.addAll(ids);
                    }
                }
            }
        }
        return eventArray;
    }

    /**
     * Iterates over a copy because deleteEvent edits the live list while the stream runs. getEvent
     * already purges keys with no stored value; the remaining events are closed and then deleted
     * by key, and any error is only logged.
     */
    public static void clear(){
        Observable.defer(() -> Observable.from(new ArrayList<>(getEventArray())))
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(s -> {
                    EditPodBookEvent event = EditPodBookEvent.getEvent(s);

                    if (event != null) {
                        event.close();
                    }
                })
                .subscribe(s -> {EditPodBookEvent.deleteEvent(s);},e-> Timber.e(e));

    }

    //保存event到eventArray和shared去
    private static void addEvent(EditPodBookEvent event) {
        // There is no duplicate check, so the same type and value listed twice needs two removals.
        // An empty value is not stored, so getEvent will later purge the key.
        getEventArray().add(event.getDataKey());
        KeyValueStore.putString(EditPodBookEvent.class.getName(), new Gson().toJson(eventArray));
        if (!TextUtils.isEmpty(event.getValue())) {
            KeyValueStore.putString(event.getDataKey(), event.getValue());
        }
    }

    //从保存中删除事件
    private static void deleteEvent(EditPodBookEvent event) {
        // Leaves the stored value in place; close removes it separately.
        getEventArray().remove(event.getDataKey());
        KeyValueStore.putString(EditPodBookEvent.class.getName(), new Gson().toJson(eventArray));
    }

    //查看是否还保存event
    private static boolean isDestroy(EditPodBookEvent event) {
        return getEventArray().contains(event.getDataKey());
    }

    //按照key删除保存的事件
    private static void deleteEvent(String key) {
        // Also deletes the value stored under the key.
        getEventArray().remove(key);
        KeyValueStore.remove(key);
        KeyValueStore.putString(EditPodBookEvent.class.getName(), new Gson().toJson(eventArray));
    }

    //从本地获取保存的事件
    public static EditPodBookEvent getEvent(String key) {
        String json = KeyValueStore.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            deleteEvent(key);
            return null;
        }
        // The event is rebuilt without saving it again; its type comes from the data key prefix.
        EditPodBookEvent event = new Gson().fromJson("{}", EditPodBookEvent.class);
        event.setDataKey(key);
        event.setValue(json);
        return event;
    }

    /**
     * The event is saved inside the constructor. Example: type 3 with value V gives the key '3##'
     * followed by Md5Utils.md5(V).
     */
    public EditPodBookEvent(@EVENTTYPE int type, String value) {
        this.type = type;
        this.value = value;
        setDataKey(String.format("%d##%s", type, Md5Utils.md5(value)));
        save();
    }

    public int getType() {
        // Events from getEvent have type 0, so a key such as '5##…' yields 5, which is
        // TYPE_EDIT_INFO; a non-numeric prefix throws NumberFormatException.
        return type > 0 ? type : Integer.valueOf(getDataKey().split("##")[0]);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDataKey() {
        return dataKey;
    }

    private void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * @return 该事件是否仍保存在本地
     */
    public boolean isDestry() {
        return isDestroy(this);
    }

    private void setDestry(boolean destry) {
        isDestry = destry;
        if (isDestry) {
            close();
        }
    }

    public String getValue() {
        // Caches the first non-empty value; until then, each call rereads the store under the data
        // key.
        if (TextUtils.isEmpty(value)) {
            value = KeyValueStore.getString(getDataKey(), "");
        }
        return value;
    }

    public boolean isNull() {
        return TextUtils.isEmpty(getValue());
    }

    public <T> T getData(Class<T> clazz) {
        if (isNull()) {
            return null;
        }
        return new Gson().fromJson(getValue(), clazz);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void close() {
        // The value is removed before the post, so subscribers get an empty getValue unless the
        // value was already cached. The key stays listed until deleteEvent runs after the post.
        KeyValueStore.remove(getDataKey());
        EventBus.getDefault().post(this);
        deleteEvent(this);
        if (getType() == TYPE_EDIT_INFO) {
             KeyValueStore.remove(String.format("%s#%s", EDIT_INFO_BOOK_MODEL, getDataKey()));
             KeyValueStore.remove(String.format("%s#%s", EDIT_INFO_ARTICLE_LIST, getDataKey()));
        }
    }

    public TFOBookModel getBookModel(){
        // Events of any other type throw. Example: the data key '5##x' is read from TFOFastData as
        // 'EDIT_INFO_BOOK_MODEL#5##x', and an empty entry returns null. getPublishObjs does the
        // same using the article list prefix.
        if (getType() != TYPE_EDIT_INFO) throw new NullPointerException("只有编辑详情事件才可以查询");
        String json = TFOFastData.getString(String.format("%s#%s", EDIT_INFO_BOOK_MODEL, getDataKey()), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, TFOBookModel.class);
    }

    public List<TFOPublishObj> getPublishObjs(){
        if (getType() != TYPE_EDIT_INFO) throw new NullPointerException("只有编辑详情事件才可以查询");
        String json = TFOFastData.getString(String.format("%s#%s", EDIT_INFO_ARTICLE_LIST, getDataKey()), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJsonArray(json,TFOPublishObj.class);
    }

    private void save() {
        addEvent(this);
    }
}
