/*
 * Models one page of a book: its type and side, its template and background, and its ordered list
 * of elements, which the lookup, removal and counting methods walk. The element list starts empty,
 * so those methods work on a fresh page until setElementList replaces the list. A page crosses a
 * Parcel as one JSON string made by JsonUtils, and CREATOR parses that string back into a page.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One page of a book: its type, template, background and elements.
 */
public class TFOBookContentModel implements Parcelable {
    public static final int CONTENT_TYPE_CONTENT = 1;       // 内容页
    public static final int CONTENT_TYPE_INSERT_PAGE = 2;   // 插页
    public static final int CONTENT_TYPE_COVER_1 = 3;       // 封面
    public static final int CONTENT_TYPE_FEIYE = 5;         // 扉页
    public static final int CONTENT_TYPE_JIYUYE = 8;        // 寄语页

    public static final int PAGE_LEFT = 1;
    public static final int PAGE_RIGHT = 2;

    public static final int TILE_REPEAT = 1;                // 背景图平铺

    String content_id;
    int content_type;
    String re_content_id;
    String re_sub_content_id;
    String template_id;
    String template_file_name;
    boolean single_template;
    String web_content;
    String page_color;
    String page_image;
    int page_background_mode;
    /**
     * Defaults to 1, so a page keeps unit zoom unless a value is set.
     */
    float page_zoom = 1;
    /**
     * Holds PAGE_LEFT or PAGE_RIGHT once setRightPage has been called; the default 0 is neither
     * side, and isRightPage reports false for it.
     */
    int page_type;
    int loc_pageNumber;
    List<Long> ad_list;
    Map<String, String> user_info;
    List<TFOBookElementModel> element_list = new ArrayList<>();

    public TFOBookContentModel() {
    }

    public String getContentId() {
        return content_id;
    }

    public int getContentType() {
        return content_type;
    }

    public String getReContentId() {
        return re_content_id;
    }

    public String getReSubContentId() {
        return re_sub_content_id;
    }

    public String getTemplateId() {
        return template_id;
    }

    public void setTemplateId(String templateId) {
        this.template_id = templateId;
    }

    public String getTemplateFileName() {
        return template_file_name;
    }

    public void setTemplateFileName(String templateFileName) {
        this.template_file_name = templateFileName;
    }

    public boolean isSingleTemplate() {
        return single_template;
    }

    public String getWebContent() {
        return web_content;
    }

    public void setWebContent(String webContent) {
        this.web_content = webContent;
    }

    public String getPageColor() {
        return page_color;
    }

    public void setPageColor(String pageColor) {
        this.page_color = pageColor;
    }

    public String getPageImage() {
        return page_image;
    }

    public void setPageImage(String pageImage) {
        this.page_image = pageImage;
    }

    public int getPageBackgroundMode() {
        return page_background_mode;
    }

    public float getPageZoom() {
        return page_zoom;
    }

    public void setPageZoom(float pageZoom) {
        this.page_zoom = pageZoom;
    }

    public int getPageType() {
        return page_type;
    }

    public void setPageType(int pageType) {
        this.page_type = pageType;
    }

    public boolean isRightPage() {
        return page_type == PAGE_RIGHT;
    }

    public void setRightPage(boolean rightPage) {
        this.page_type = rightPage ? PAGE_RIGHT : PAGE_LEFT;
    }

    public int getLoc_pageNumber() {
        return loc_pageNumber;
    }

    public List<Long> getAdList() {
        return ad_list;
    }

    public Map<String, String> getUserInfo() {
        return user_info;
    }

    /**
     * False both when there is no map and when the map is empty.
     */
    public boolean haveUserInfo() {
        return user_info != null && !user_info.isEmpty();
    }

    /**
     * Only keys are checked, so a key mapped to a null value still counts as present.
     */
    public boolean inUserInfo(String key) {
        return user_info != null && user_info.containsKey(key);
    }

    public List<TFOBookElementModel> getElementList() {
        return element_list;
    }

    public void setElementList(List<TFOBookElementModel> elementList) {
        this.element_list = elementList;
    }

    /**
     * The element with this id, or null.
     */
    public TFOBookElementModel getElementModel(long elementId) {
        // A linear scan that returns the first element with a matching id, so a later element with
        // the same id is never reached.
        for (TFOBookElementModel element : element_list) {
            if (element.getElementId() == elementId) {
                return element;
            }
        }
        return null;
    }

    public void removeElement(long elementId) {
        // The iterator's own remove lets the list shrink during the walk without a
        // ConcurrentModificationException, and every element carrying the id is removed, not just
        // the first.
        Iterator<TFOBookElementModel> iterator = element_list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getElementId() == elementId) {
                iterator.remove();
            }
        }
    }

    /**
     * Images shown on this page: image elements neither deleted nor assisting.
     */
    public int getVisibleImageCount() {
        int count = 0;
        for (TFOBookElementModel element : element_list) {
            // Only type 1 counts, so type 4 elements are left out even though getView draws a
            // picture for them; an element with any non-zero assist value is also skipped.
            if (element.getElementType() == 1 && !element.isDeleted() && element.getElementAssist() == 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole page, elements included, goes into one JSON string, so createFromParcel must
        // read exactly one string back.
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Creator<TFOBookContentModel> CREATOR = new Creator<TFOBookContentModel>() {
        public TFOBookContentModel createFromParcel(Parcel source) {
            // Parses the single string that writeToParcel wrote back into a page.
            return JsonUtils.fromJson(source.readString(), TFOBookContentModel.class);
        }

        public TFOBookContentModel[] newArray(int size) {
            return new TFOBookContentModel[size];
        }
    };
}
