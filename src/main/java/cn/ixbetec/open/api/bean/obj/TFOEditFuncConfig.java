/*
 * Turns a numeric book type into two tables of on/off flags: which cover edits and which content
 * edits the editor allows. genConfig picks a fixed pair of constant lists for each book type and
 * hands them to the constructor, which sets the matching array slots to true. getCoverEnableBy and
 * getContentEnableBy then read a slot by its constant. The per-element methods at the end do not
 * read these tables and ask the element model instead.
 */
package cn.ixbetec.open.api.bean.obj;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class TFOEditFuncConfig {

    /**
     * Each cover constant is also an index into coverEditEnable, so the values must stay 0 to 8.
     * Adding a new one means raising the array size in the constructor.
     */
    public static final int COVER_CHANGE_TEMPLATE = 0;  //封面模板切换
    public static final int COVER_CHANGE_IMAGE = 1;     //更改封面照片
    public static final int COVER_EDIT_TEXT = 2;        //更改封面文字
    public static final int COVER_EDIT_BOOK_DESC = 3;   //编辑书籍介绍
    public static final int COVER_EDIT_AUTHOR_AVATAR = 4;   //编辑作者以及头像
    public static final int COVER_CHANGE_CATALOG = 5;   //编辑目录
    public static final int COVER_CHANGE_INSERT = 6;    //更改插入页
    public static final int COVER_CHANGE_INSERT_STYLE = 7;  //更改插入页样式
    public static final int COVER_CHANGE_BG_COLOR = 8;      //更改封底背景颜色
    /**
     * This IntDef has source retention: lint can check call sites, but it is gone at runtime, so
     * nothing stops an out-of-range int.
     */
    @IntDef(value = {COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE, COVER_EDIT_TEXT,
    COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR, COVER_CHANGE_CATALOG, COVER_CHANGE_INSERT,
    COVER_CHANGE_INSERT_STYLE, COVER_CHANGE_BG_COLOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CoverEditEnable{

    }

    /**
     * The content constants index contentEditEnable and run 0 to 18, matching its length of 19.
     * The pendant constants take the top five slots.
     */
    public static final int CONTENT_CAN_MOVE = 0;   //能否移动
    public static final int CONTENT_CAN_ZOOM = 1;   //能否缩放
    public static final int CONTENT_CAN_DELETE = 2; //能否删除
    public static final int CONTENT_CAN_CHANGE_IMAGE = 3;  //能否替换图片
    public static final int CONTENT_CAN_ROTATE = 4; //能旋转
    public static final int CONTENT_CAN_CHANGE_TEXT = 5; //能否更改文字
    public static final int CONTENT_CAN_CHANGE_LAYOUT = 6;  //更改内容页布局
    public static final int CONTENT_CAN_CHANGE_IMAGE_MARK = 7; //更改图片文字提示
    public static final int CONTENT_CAN_CHANGE_ALBUM_DESC = 8; //能否更改相册描述
    public static final int CONTENT_CAN_CHANGE_INSERT = 9;  //编辑当前插入页
    public static final int CONTENT_CAN_CHANGE_CATALOG = 10; //编辑目录
    public static final int CONTENT_CAN_CHANGE_BG = 11;     //更改背景
    public static final int CONTENT_CAN_ADD_PAGE = 12;      //能否插入页(只有空白页可用插入页)
    public static final int CONTENT_CAN_REMOVE_PAGE = 13;   //能否删除页(空白页可用)
    public static final int CONTENT_PENDANT_CAN_MOVE = 14;      //挂件能否移动
    public static final int CONTENT_PENDANT_CAN_ZOOM = 15;      //挂件能否缩放
    public static final int CONTENT_PENDANT_CAN_DELETE = 16;    //挂件能否删除
    public static final int CONTENT_PENDANT_CAN_ADD = 17;       //挂件能否添加
    public static final int CONTENT_PENDANT_CAN_ROTATE = 18;    //挂件能否旋转
    @IntDef(value = {CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM, CONTENT_CAN_DELETE, CONTENT_CAN_ROTATE,
    CONTENT_CAN_CHANGE_TEXT, CONTENT_CAN_CHANGE_LAYOUT, CONTENT_CAN_CHANGE_IMAGE_MARK,
            CONTENT_CAN_CHANGE_ALBUM_DESC, CONTENT_CAN_CHANGE_INSERT, CONTENT_CAN_CHANGE_CATALOG,
            CONTENT_CAN_CHANGE_BG, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ADD_PAGE,
            CONTENT_CAN_REMOVE_PAGE,
            CONTENT_PENDANT_CAN_MOVE, CONTENT_PENDANT_CAN_ZOOM, CONTENT_PENDANT_CAN_DELETE, CONTENT_PENDANT_CAN_ADD,
            CONTENT_PENDANT_CAN_ROTATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentEditEnable{

    }

    /**
     * Slot i is true when constant i is enabled. The constructor fills both arrays, and no method
     * in this class changes them afterwards.
     */
    boolean[] coverEditEnable;
    boolean[] contentEditEnable;

    public TFOEditFuncConfig(List<Integer> coverEditEnableList, List<Integer> contentEditEnableList){
        // The sizes 9 and 19 must equal the highest cover and content constant plus one.
        coverEditEnable = new boolean[9];
        contentEditEnable = new boolean[19];
        for (int i = 0; i < coverEditEnable.length; i++) {
            coverEditEnable[i] = false;
        }
        for (int i = 0; i < contentEditEnable.length; i++) {
            contentEditEnable[i] = false;
        }
        // A null list leaves every flag in that table false. Each entry is used directly as an
        // index: a value outside the array throws ArrayIndexOutOfBoundsException, and a null entry
        // throws NullPointerException on unboxing. A repeated value just sets the same slot true
        // again.
        if (coverEditEnableList != null) {
            for (Integer integer : coverEditEnableList) {
                coverEditEnable[integer] = true;
            }
        }
        if (contentEditEnableList != null) {
            for (Integer integer : contentEditEnableList) {
                contentEditEnable[integer] = true;
            }
        }
    }

    /**
     * Book types 5, 17, 18, 20, 22 and 24 have no case, nor does any value outside 1 to 25. They
     * all fall through to a config with every flag false.
     */
    public static TFOEditFuncConfig genConfig(int bookType){
        switch (bookType) {
            // Type 1 enables seven cover edits, including catalog and back-cover colour, and five
            // content edits. Move and zoom stay off.
            case 1:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR,
                        COVER_CHANGE_CATALOG, COVER_CHANGE_BG_COLOR)
                        , Arrays.asList(CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_TEXT, CONTENT_CAN_CHANGE_LAYOUT));
            // Type 2 enables the same flags as type 12: on the cover, template, image, text,
            // description, author and insert-page style; on the content, delete, image change,
            // rotate and text.
            case 2:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR,
                        COVER_CHANGE_INSERT_STYLE)
                        , Arrays.asList(CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_TEXT));
            // Types 3 and 4 differ only in the last content flag: type 3 enables
            // CONTENT_CAN_CHANGE_INSERT, and type 4 enables CONTENT_CAN_CHANGE_CATALOG.
            case 3:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR,
                        COVER_CHANGE_INSERT)
                        , Arrays.asList(CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_IMAGE_MARK, CONTENT_CAN_CHANGE_ALBUM_DESC, CONTENT_CAN_CHANGE_INSERT));
            case 4:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR,
                        COVER_CHANGE_INSERT)
                        , Arrays.asList(CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_IMAGE_MARK, CONTENT_CAN_CHANGE_ALBUM_DESC, CONTENT_CAN_CHANGE_CATALOG));
            // The cover list is null, so every cover flag is false. Six content edits are on, zoom
            // among them but not move.
            case 6:
                return new TFOEditFuncConfig(null, Arrays.asList(CONTENT_CAN_ZOOM
                        , CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT,
                        CONTENT_CAN_CHANGE_LAYOUT));
            // Types 7 and 23 share one config. CONTENT_CAN_ZOOM appears twice, so the list has 17
            // entries but sets only 16 distinct content flags. Album description, insert and
            // catalog (8, 9, 10) stay false.
            case 7: case 23:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR), Arrays
                        .asList(CONTENT_CAN_ZOOM, CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM, CONTENT_CAN_DELETE,
                        CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT, CONTENT_CAN_CHANGE_LAYOUT,
                        CONTENT_CAN_CHANGE_BG, CONTENT_CAN_ADD_PAGE, CONTENT_CAN_REMOVE_PAGE, CONTENT_PENDANT_CAN_MOVE,
                        CONTENT_PENDANT_CAN_ZOOM, CONTENT_PENDANT_CAN_DELETE, CONTENT_PENDANT_CAN_ADD,
                        CONTENT_PENDANT_CAN_ROTATE, CONTENT_CAN_CHANGE_IMAGE_MARK));
            // Type 8 pairs cover template, image, text and back-cover colour with content insert,
            // image and text editing.
            case 8:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_CHANGE_BG_COLOR), Arrays.asList(CONTENT_CAN_CHANGE_INSERT
                        , CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_CHANGE_TEXT));
            // Types 9, 10 and 25 all build the same config: three cover edits and no content edits
            // at all.
            case 9:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE
                        , COVER_CHANGE_IMAGE, COVER_EDIT_TEXT)   , null);
            case 10:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE
                        , COVER_CHANGE_IMAGE, COVER_EDIT_TEXT)   , null);
            // This is type 3's cover set plus catalog. The content side has five flags and no text
            // editing.
            case 11:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR,
                        COVER_CHANGE_INSERT, COVER_CHANGE_CATALOG)
                        , Arrays.asList(CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_IMAGE_MARK, CONTENT_CAN_CHANGE_ALBUM_DESC));
            case 12:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE
                        , COVER_CHANGE_IMAGE, COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC,
                        COVER_EDIT_AUTHOR_AVATAR, COVER_CHANGE_INSERT_STYLE),
                        Arrays.asList(CONTENT_CAN_DELETE
                        , CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT));
            // There are no cover edits. CONTENT_CAN_ZOOM is listed twice, which leaves six
            // distinct content flags: move, zoom, delete, image, rotate and text.
            case 13:
                return new TFOEditFuncConfig(null, Arrays.asList(CONTENT_CAN_ZOOM
                        , CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM, CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE,
                        CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT));
            // Type 14 sets 15 distinct content flags. CONTENT_CAN_MOVE is not among them, though
            // pendant move is.
            case 14:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR), Arrays
                        .asList(CONTENT_CAN_ZOOM, CONTENT_CAN_ZOOM, CONTENT_CAN_DELETE,
                                CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_IMAGE_MARK,
                                CONTENT_CAN_CHANGE_LAYOUT, CONTENT_CAN_ADD_PAGE, CONTENT_CAN_REMOVE_PAGE,
                                CONTENT_CAN_CHANGE_TEXT, CONTENT_PENDANT_CAN_MOVE, CONTENT_PENDANT_CAN_ZOOM,
                                CONTENT_PENDANT_CAN_DELETE, CONTENT_PENDANT_CAN_ADD,
                                CONTENT_PENDANT_CAN_ROTATE, CONTENT_CAN_CHANGE_BG));
            // Three cover edits and five content edits, including image mark and text. Layout
            // change stays off.
            case 15:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT), Arrays.asList(CONTENT_CAN_DELETE
                        , CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_IMAGE_MARK, CONTENT_CAN_CHANGE_TEXT));
            // Twelve content flags: element move and zoom, the five pendant actions, and
            // background. Layout change and page add/remove stay off.
            case 16:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE
                        , COVER_CHANGE_IMAGE, COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC,
                        COVER_EDIT_AUTHOR_AVATAR), Arrays.asList(CONTENT_CAN_DELETE,
                        CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM, CONTENT_CAN_CHANGE_TEXT
                , CONTENT_PENDANT_CAN_MOVE, CONTENT_PENDANT_CAN_ZOOM, CONTENT_PENDANT_CAN_DELETE,
                        CONTENT_PENDANT_CAN_ADD, CONTENT_PENDANT_CAN_ROTATE, CONTENT_CAN_CHANGE_BG));
            // This enables exactly the same 16 content flags as types 7 and 23, listed in a
            // different order with zoom twice.
            case 19:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT, COVER_EDIT_BOOK_DESC, COVER_EDIT_AUTHOR_AVATAR), Arrays
                        .asList(CONTENT_CAN_ZOOM, CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM, CONTENT_CAN_DELETE,
                        CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT, CONTENT_CAN_CHANGE_LAYOUT,
                        CONTENT_CAN_CHANGE_BG, CONTENT_PENDANT_CAN_MOVE, CONTENT_PENDANT_CAN_ZOOM,
                        CONTENT_PENDANT_CAN_DELETE, CONTENT_PENDANT_CAN_ADD, CONTENT_PENDANT_CAN_ROTATE,
                        CONTENT_CAN_CHANGE_IMAGE_MARK, CONTENT_CAN_REMOVE_PAGE, CONTENT_CAN_ADD_PAGE));
            // Fourteen content flags. Unlike type 19, layout change and image mark stay off.
            case 21:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT), Arrays.asList(CONTENT_CAN_MOVE, CONTENT_CAN_ZOOM
                        , CONTENT_CAN_DELETE, CONTENT_CAN_CHANGE_IMAGE, CONTENT_CAN_ROTATE, CONTENT_CAN_CHANGE_TEXT,
                        CONTENT_CAN_CHANGE_BG, CONTENT_PENDANT_CAN_MOVE, CONTENT_PENDANT_CAN_ZOOM,
                        CONTENT_PENDANT_CAN_DELETE, CONTENT_PENDANT_CAN_ADD, CONTENT_PENDANT_CAN_ROTATE,
                        CONTENT_CAN_ADD_PAGE, CONTENT_CAN_REMOVE_PAGE));
            case 25:
                return new TFOEditFuncConfig(Arrays.asList(COVER_CHANGE_TEMPLATE, COVER_CHANGE_IMAGE
                        , COVER_EDIT_TEXT)   , null);
        }
        // This is the fallback for unmatched book types. Both lists are null, so every getter
        // returns false.
        return new TFOEditFuncConfig(null, null);
    }

    /**
     * Returns the flag for a cover constant. which must be 0 to 8, otherwise
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public boolean getCoverEnableBy(int which){
        return coverEditEnable[which];
    }
    /**
     * The same lookup for content constants, valid for 0 to 18.
     */
    public boolean getContentEnableBy(int which){
        return contentEditEnable[which];
    }

    public boolean readOnly(TFOBookElementModel elementModel){
        return elementModel.readOnly();
    }

    /**
     * These checks return the element model's own answer. The flag tables and the boolean argument
     * do not affect the result, and a null element throws NullPointerException.
     */
    public boolean canMove(TFOBookElementModel elementModel, boolean specialConfig){
        return elementModel.canMove();
    }
    public boolean canZoom(TFOBookElementModel elementModel, boolean specialConfig){
        return elementModel.canZoom();
    }
    public boolean canRotate(TFOBookElementModel elementModel,boolean specialConfig){
        return elementModel.canRotate();
    }
    public boolean canDelete(TFOBookElementModel elementModel, boolean specialConfig){
        return elementModel.canDelete();
    }
    public boolean canEdit(TFOBookElementModel elementModel,boolean specialConfig){
        return elementModel.canEdit();
    }

}
