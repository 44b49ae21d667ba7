/*
 * Describes one content item, with its fields reached through plain getters and setters. The int
 * constants are named codes, and isEvent compares content_type against two of them. select,
 * collection and canAppendix turn 0/1 flag fields into booleans by testing for exactly 1. An item
 * can nest further items in contents and images in content_images. equals identifies an item by
 * content_id and content_title together.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.base.BaseObj;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.util.List;

/**
 * 描述：内容类型的基类，统一存取字段
 */
public class ContentObj extends BaseObj {

    /**
     * 列表
     */
    public static final int CONTENT_LIST = 1;
    /**
     * 外部引用
     */
    public static final int CONTENT_OUT_REFRENCE = 2;
    /**
     * 内容详情，用于详情
     */
    public static final int CONTENT_DETAIL = 3;
    /**
     * 内部引用（活动及场次）
     */
    public static final int CONTENT_INNER_REFRENCE = 5;
    /**
     * 官方活动
     */
    public static final int CONTENT_BRANCH_EVENT = 7;
    /**
     * 官方活动及
     */
    public static final int CONTENT_EVENT = 4;

    /**
     * 课程列表
     */
    public static final int CONTENT_MAIN_MENU = 8;
    /**
     * 3节课会议记录课程列表
     */
    public static final int CONTENT_THREE_LESSONS_MEETING_RECORDE = 10;
    /**
     * The numeric id of the item. equals compares it together with content_title, so two objects
     * that share an id but have different titles are unequal.
     */
    private long content_id;
    /**
     * 内容类型
     */
    private int content_type;
    /**
     * 分类
     */
    private int content_category;
    /**
     * 图标
     */
    private String content_icon;
    /**
     * 占位icon
     */
    private int content_fake_icon = R.drawable.ic_party;
    /**
     * 标题
     */
    private String content_title;
    /**
     * 副标题
     */
    private String content_subtitle;
    /**
     * 作者
     */
    private String content_author;
    /**
     * 时间
     */
    private long content_time;
    /**
     * 来源
     */
    private String content_source;
    /**
     * redirect的链接
     */
    private String content_url;
    /**
     * 富文本时的显示视图
     */
    private String content_html;
    /**
     * 点赞标志,是否已点赞（0-未点赞，1-已点赞）
     */
    private int content_collection;

    //列表项目属性
    //所属列表内容
    private List<ContentObj> contents;

    //附录标志,是否有（0-无，1-有）
    private int content_appendix;

    //内容图片集
    private List<ImgObj> content_images;
    private int open;

    //是否选中
    private int isSelect;
    //item布局类型
    private int itemType = 0;
    //子列表类型
    private int content_list_type;

    //订阅（课程）ID
    private long lesson_id;
    private long activityId;
    private int read_status;
    private int report_status;
    private long read_time;
    private String file_name;
    private String attachments;
    private boolean isNotice;// 是否正式课学习任务的通知

    /**
     * Defaults to false until setNotice is called; the accessors follow the is/set naming used for
     * boolean properties.
     */
    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public long getRead_time() {
        return read_time;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public int getReport_status() {
        return report_status;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getContent_list_type() {
        return content_list_type;
    }

    public void setContent_list_type(int content_list_type) {
        this.content_list_type = content_list_type;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this item; it is
     * null when never set.
     */
    public List<ContentObj> getContents() {
        return contents;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setContents(List<ContentObj> contents) {
        this.contents = contents;
    }

    public int getContent_appendix() {
        return content_appendix;
    }

    public void setContent_appendix(int content_appendix) {
        this.content_appendix = content_appendix;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    /**
     * Same reference behaviour as getContents: this is the stored image list, or null if it was
     * never set.
     */
    public List<ImgObj> getContent_images() {
        return content_images;
    }

    public void setContent_images(List<ImgObj> content_images) {
        this.content_images = content_images;
    }

    /**
     * Starts at 0 from the field initializer until setItemType is called.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * True only when isSelect is exactly 1; 0, 2 or any other value reads as not selected.
     */
    public boolean select() {
        return isSelect == 1;
    }

    /**
     * The raw flag behind select(); any value other than 1 makes select() return false.
     */
    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getContent_category() {
        return content_category;
    }

    public void setContent_category(int content_category) {
        this.content_category = content_category;
    }


    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    /**
     * isEvent compares this value with CONTENT_BRANCH_EVENT (7) and CONTENT_INNER_REFRENCE (5).
     */
    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getContent_icon() {
        return content_icon;
    }

    public void setContent_icon(String content_icon) {
        this.content_icon = content_icon;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_subtitle() {
        return content_subtitle;
    }

    public void setContent_subtitle(String content_subtitle) {
        this.content_subtitle = content_subtitle;
    }

    public String getContent_author() {
        return content_author;
    }

    public void setContent_author(String content_author) {
        this.content_author = content_author;
    }

    public long getContent_time() {
        return content_time;
    }

    public void setContent_time(long content_time) {
        this.content_time = content_time;
    }

    public String getContent_source() {
        return content_source;
    }

    public void setContent_source(String content_source) {
        this.content_source = content_source;
    }

    /**
     * When content_type is 5, isEvent tests this value for the exact string "/activities".
     */
    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_html() {
        return content_html;
    }

    public void setContent_html(String content_html) {
        this.content_html = content_html;
    }

    /**
     * The raw 0/1 flag; collection() reports true only for 1.
     */
    public int getContent_collection() {
        return content_collection;
    }

    public void setContent_collection(int content_collection) {
        this.content_collection = content_collection;
    }

    /**
     * Example: content_collection 1 gives true, 0 gives false, and an unexpected 2 also gives
     * false.
     */
    public boolean collection() {
        return content_collection == 1;
    }

    /**
     * Returns R.drawable.ic_party, the field's initial value, until setContent_fake_icon replaces
     * it. The value is a drawable resource id, not an image.
     */
    public int getContent_fake_icon() {
        return content_fake_icon;
    }

    public void setContent_fake_icon(int content_fake_icon) {
        this.content_fake_icon = content_fake_icon;
    }

    public long getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(long lesson_id) {
        this.lesson_id = lesson_id;
    }

    /**
     * True only when content_appendix equals 1, which fits the 0/1 meaning noted on the field.
     */
    public boolean canAppendix() {
        return content_appendix == 1;
    }

    /**
     * True for content_type 7 whatever the URL. Type 5 counts only when content_url equals
     * "/activities" exactly, so "/activities/12" or a null URL gives false. The literal is the
     * receiver of equals, so a null content_url returns false rather than throwing.
     */
    public boolean isEvent() {
        return content_type == CONTENT_BRANCH_EVENT || (content_type == CONTENT_INNER_REFRENCE && "/activities".equals(content_url));
    }

    /**
     * Identity rests on content_id plus content_title. For example, id 3 with title "A" equals id
     * 3 with "A", but not id 3 with "B", nor id 4 with "A".
     */
    @Override
    public boolean equals(Object o) {
        ContentObj obj = (ContentObj) o;
        return this.content_id == obj.content_id && this.content_title.equals(obj.content_title);
    }

    /**
     * Builds a one-line description in which String fields are wrapped in single quotes and null
     * values print as null. Nested contents and content_images print through their own toString,
     * so a deep tree of items gives a long string.
     */
    @Override
    public String toString() {
        return "ContentObj{" +
                "content_id=" + content_id +
                ", content_type=" + content_type +
                ", content_category=" + content_category +
                ", content_icon='" + content_icon + '\'' +
                ", content_fake_icon=" + content_fake_icon +
                ", content_title='" + content_title + '\'' +
                ", content_subtitle='" + content_subtitle + '\'' +
                ", content_author='" + content_author + '\'' +
                ", content_time=" + content_time +
                ", content_source='" + content_source + '\'' +
                ", content_url='" + content_url + '\'' +
                ", content_html='" + content_html + '\'' +
                ", content_collection=" + content_collection +
                ", contents=" + contents +
                ", content_appendix=" + content_appendix +
                ", content_images=" + content_images +
                ", open=" + open +
                ", isSelect=" + isSelect +
                ", itemType=" + itemType +
                ", content_list_type=" + content_list_type +
                ", lesson_id=" + lesson_id +
                '}';
    }
}
