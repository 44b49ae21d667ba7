/*
 * Copies book, page, element and image data between the TFO book models used when editing a
 * notebook. The constructor copies a TFOBookModel property by property and gives the copy its own
 * list holding the same page objects. The static helpers do the rest. One copies element
 * attributes. Two load an image into an element's image model, reset its flips and rotation, and
 * set a cover scale so the image fills the element's content area. The last copies page settings
 * and elements from one page to another.
 */
package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.util.ArrayList;

public class NoteBookObj extends TFOBookModel {

    public NoteBookObj(TFOBookModel book) {
        setBookId(book.getBookId());
        setBookCover(book.getBookCover());
        setBookAuthor(book.getBookAuthor());
        setAuthorAvatar(book.getAuthorAvatar());
        setBookTitle(book.getBookTitle());
        setBookSummary(book.getBookSummary());
        setBookType(book.getBookType());
        setBookWidth(book.getBookWidth());
        setBookHeight(book.getBookHeight());
        setContentWidth(book.getContentWidth());
        setContentHeight(book.getContentHeight());
        setContentPaddingLeft(book.getContentPaddingLeft());
        setContentPaddingTop(book.getContentPaddingTop());
        setCreateDate(book.getCreateDate());
        setTotalPage(book.getTotalPage());
        setBookOrientation(book.getBookOrientation());
        setTemplateId(book.getTemplateId());
        // Adding or removing pages in the new list does not change the source book's list, but the
        // page objects are the same ones, so edits to a page are seen through both; a null content
        // list makes the ArrayList constructor throw.
        setContentList(new ArrayList<>(book.getContentList()));
    }

    /**
     * Copies from ele1 into ele2, so the source comes first and the target second.
     */
    public static void copyElement(TFOBookElementModel ele1, TFOBookElementModel ele2) {

        ele2.setElementId(ele1.getElementId());
        ele2.setElementIndex(ele1.getElementIndex());
        ele2.setElementFlag(ele1.getElementFlag());
        // Only the top value is cast to int, so a fractional top is truncated toward zero, for
        // example 12.7 becomes 12.
        ele2.setElementTop((int) ele1.getElementTop());
        ele2.setElementLeft(ele1.getElementLeft());
        ele2.setElementWidth(ele1.getElementWidth());
        ele2.setElementHeight(ele1.getElementHeight());
        ele2.setElementDepth(ele1.getElementDepth());
        ele2.setElementRotation(ele1.getElementRotation());
        ele2.setElementType(ele1.getElementType());
        ele2.setElementContent(ele1.getElementContent());
        // The source flag is numeric; only 1 maps to true and any other value maps to false.
        ele2.setElementDeleted(ele1.getElementDeleted() == 1);
        ele2.setElementAssist(ele1.getElementAssist());
        ele2.setElementBackground(ele1.getElementBackground());
        ele2.setElementContentTop(ele1.getElementContentTop());
        ele2.setElementContentLeft(ele1.getElementContentLeft());
        ele2.setElementContentRight(ele1.getElementContentRight());
        ele2.setElementContentBottom(ele1.getElementContentBottom());
        ele2.setElementMaskImage(ele1.getElementMaskImage());
        ele2.setElementExceedAlpha(ele1.getElementExceedAlpha());
        ele2.setImageContentExpand(ele1.getImageContentExpand());
        ele2.setTextContentExpand(ele1.getTextContentExpand());
        ele2.setElementFrontMaskImage(ele1.getElementFrontMaskImage());

    }


    /**
     * Fills an element's existing image model from a picked photo and leaves the element untouched
     * when it has no image model.
     */
    public static void applyImage(ImgObj img, TFOBookElementModel element) {
        TFOBookImageModel imageModel = element.getImageContentExpand();
        if (imageModel == null)
            return;
        // Clears the deleted flag so that an element that was removed becomes live again once an
        // image is placed in it.
        element.setElementDeleted(false);
        element.setElementContent(img.getImage_url());
        imageModel.setImageUrl(img.getImage_url());
        imageModel.setImageWidth(img.getImage_width());
        imageModel.setImageHeight(img.getImage_height());
        imageModel.setImageOrientation(img.getImage_orientation());
        // Flips and rotation are reset so that transforms from the previous image do not carry
        // over to the new one.
        imageModel.setImageFlipHorizontal(0);
        imageModel.setImageFlipVertical(0);
        imageModel.setImageRotation(0);
        // Cover scale: the larger of the width and height ratios, so the image fills both sides.
        // Example: 300/600 = 0.5 and 400/400 = 1.0 gives 1.0. Both use the element's content
        // size, the area the image fills.
        imageModel.setImageScale(Math.max(element.getContentWidth() / img.getImage_width(),
                element.getContentHeight() / img.getImage_height()));

    }

    /**
     * Does the same as applyImage but takes its source from another image model; it has no null
     * check, so the element must already have an image model.
     */
    public static void copyImage(TFOBookImageModel img, TFOBookElementModel element) {
        TFOBookImageModel imageModel = element.getImageContentExpand();
        element.setElementDeleted(false);
        element.setElementContent(img.getImageUrl());
        imageModel.setImageUrl(img.getImageUrl());
        imageModel.setImageWidth(img.getImageWidth());
        imageModel.setImageHeight(img.getImageHeight());
        imageModel.setImageOrientation(img.getImageOrientation());
        imageModel.setImageFlipHorizontal(0);
        imageModel.setImageFlipVertical(0);
        imageModel.setImageRotation(0);
        // Uses the same cover rule as applyImage, taking the larger of the width and height ratios
        // against the element's content size.
        imageModel.setImageScale(Math.max(element.getContentWidth() / img.getImageWidth(),
                element.getContentHeight() / img.getImageHeight()));
    }

    public static void copyPage(TFOBookContentModel page1, TFOBookContentModel page2) {
        // Empties page2's old element list object before page2 is given a new list holding page1's
        // elements.
        page2.getElementList().clear();
        page2.setElementList(new ArrayList<>(page1.getElementList()));
        page2.setPageColor(page1.getPageColor());
        page2.setPageImage(page1.getPageImage());
        page2.setPageZoom(page1.getPageZoom());
        page2.setTemplateFileName(page1.getTemplateFileName());
        page2.setTemplateId(page1.getTemplateId());
        page2.setWebContent(page1.getWebContent());
    }
}
