/*
 * Records one edit to a book page element as five parts: a change type, a before value (from), an
 * after value (to), the id of the content it belongs to, and a snapshot of the element. Callers
 * build instances through the static gen methods. Each one picks the type and fills from and to
 * from the element's content. The object is Parcelable, and changeImageCount turns a recorded
 * change into an image-count delta of +1, -1 or 0.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TFOChangeElementInfoObj implements Parcelable {

    /**
     * These are the values of the type field. The ChangeType annotation limits them to these five
     * at source level only, so setType still accepts any int.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_MOVE = 3;
    public static final int TYPE_ZOOM_ROTATE = 4;

    @IntDef(value = {TYPE_ADD, TYPE_DELETE, TYPE_EDIT, TYPE_MOVE, TYPE_ZOOM_ROTATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeType {
    }

    @ChangeType
    int type; //对应常量
    //from == null && to !=null 添加
    //from != null && to == null 删除
    //from != null && to != null 编辑
    String from;
    /**
     * For add, edit, move and zoom-rotate, this is set from the element's getElementContent() when
     * the object is created. It is null for delete.
     */
    String to;
    String contentId;
    TFOBookElementModel elementModel;

    /**
     * Element type 2 is always recorded as an edit with the caller's from. Any other type is an
     * add when its image URL is empty and an edit otherwise, so the from argument is dropped on
     * the add path.
     */
    public static TFOChangeElementInfoObj genAddOrEditElement(String contentId,
                                                              TFOBookElementModel elementModel, String from) {

        // 元素类型 2 为文字
        if (elementModel.getElementType() == 2) {
            return genEditElement(contentId, from, elementModel);
        } else {
            if (TextUtils.isEmpty(elementModel.getImageContentExpand().getImageUrl())) {
                return genAddElement(contentId, elementModel);
            } else {
                return genEditElement(contentId, from, elementModel);
            }
        }
    }


    private static TFOChangeElementInfoObj genAddElement(String contentId, TFOBookElementModel
            elementModel) {
        return new TFOChangeElementInfoObj(TYPE_ADD, null, elementModel.getElementContent(),
                contentId, elementModel);
    }

    public static TFOChangeElementInfoObj genDeleteElement(String contentId,
                                                           TFOBookElementModel elementModel) {
        // Delete keeps the current content as from and null as to, the mirror of an add.
        return new TFOChangeElementInfoObj(TYPE_DELETE, elementModel.getElementContent(), null,
                contentId, elementModel);
    }

    private static TFOChangeElementInfoObj genEditElement(String contentId, String from, TFOBookElementModel elementModel) {
        return new TFOChangeElementInfoObj(TYPE_EDIT, from,
                elementModel.getElementContent(), contentId, elementModel);
    }

    public static TFOChangeElementInfoObj genMoveElement(String contentId,
                                                         TFOBookElementModel elementModel) {
        // Move and zoom-rotate leave from null and set to the current content. changeImageCount
        // still returns 0 for them, because it counts only add, edit and delete.
        return new TFOChangeElementInfoObj(TYPE_MOVE, null,
                elementModel.getElementContent(), contentId, elementModel);
    }

    public static TFOChangeElementInfoObj genZoomRotateElement(String contentId,
                                                               TFOBookElementModel elementModel) {
        return new TFOChangeElementInfoObj(TYPE_ZOOM_ROTATE, null,
                elementModel.getElementContent(), contentId, elementModel);
    }


    /**
     * Both from and to are the same non-empty string. For an image element, changeImageCount
     * therefore takes the edit branch, finds neither side empty and returns 0.
     */
    public static TFOChangeElementInfoObj justEditOtherText(String contentId,
                                                            TFOBookElementModel elementModel) {
        return new TFOChangeElementInfoObj(TYPE_EDIT, "应付changeImageCount,随便写了个值",
                "应付changeImageCount,随便写了个值", contentId, elementModel);

    }

    private TFOChangeElementInfoObj(int type, String from, String to, String contentId,
                                    TFOBookElementModel elementModel) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.contentId = contentId;
        // The field holds a new TFOBookElementModel built from the argument, not the argument
        // itself. setElementModel, by contrast, stores the reference it is given.
        this.elementModel = new TFOBookElementModel(elementModel);
    }


    private TFOChangeElementInfoObj() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public TFOBookElementModel getElementModel() {
        return elementModel;
    }

    public void setElementModel(TFOBookElementModel elementModel) {
        this.elementModel = elementModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is type, from, to, contentId, elementModel, and the Parcel constructor
        // reads the fields back in the same order.
        dest.writeInt(this.type);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.contentId);
        dest.writeParcelable(this.elementModel, flags);
    }

    protected TFOChangeElementInfoObj(Parcel in) {
        this.type = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.contentId = in.readString();
        this.elementModel = in.readParcelable(TFOBookElementModel.class.getClassLoader());
    }

    public static final Creator<TFOChangeElementInfoObj> CREATOR = new Creator<TFOChangeElementInfoObj>() {
        public TFOChangeElementInfoObj createFromParcel(Parcel source) {
            return new TFOChangeElementInfoObj(source);
        }

        public TFOChangeElementInfoObj[] newArray(int size) {
            return new TFOChangeElementInfoObj[size];
        }
    };


    /**
     * 对于图片的上传下载,判断一下此element对其他元素上传图片改变的影响
     */
    public int changeImageCount() {
        // Only image elements (type 1) can change the count. A missing element or any other type
        // gives 0.
        if (elementModel == null) {
            return 0;
        }
        // 元素类型 1 为图片
        if (elementModel.getElementType() != 1) {
            return 0;
        }
        switch (type) {
            //添加或编辑 如果原先是空  修改后也应是空  否则+1
            case TYPE_ADD:
            case TYPE_EDIT:
                // Worked cases for add or edit: from empty and to non-empty gives +1; from
                // non-empty and to empty gives -1; both non-empty or both empty give 0. A change
                // from genAddElement has a null from, so it counts +1 whenever the content is
                // non-empty.
                if (TextUtils.isEmpty(from)) {
                    if (!TextUtils.isEmpty(to)) {
                        return 1;
                    }
                } else {
                    if (TextUtils.isEmpty(to)) {
                        return -1;
                    }
                }
                break;
            //删除  -1
            case TYPE_DELETE:
                // Delete returns -1 without looking at from, even when the deleted content was
                // empty.
                return -1;
            default:
                break;
        }
        return 0;
    }
}
