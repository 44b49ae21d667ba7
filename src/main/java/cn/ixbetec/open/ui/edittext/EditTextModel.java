/*
 * Wraps one book element for the edit screen. It reads layout direction, gravity and trimmed text
 * from the element's text expansion. It saves through the shared data provider on the IO scheduler
 * transform.
 */
package cn.ixbetec.open.ui.edittext;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.response.EditText;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import rx.Observable;

public class EditTextModel implements EditTextContract.IEditTextModel {

    private final TFOpenDataProvider openDataProvider;
    private TFOBookElementModel elementModel;

    public EditTextModel(TFOBookElementModel elementModel){
        this.elementModel = elementModel;
        openDataProvider = TFOpenDataProvider.get();
    }


    @Override
    public boolean isVerticalPage() {
        return elementModel.getTextContentExpand().isVertical();
    }

    @Override
    public int getTextGravity() {
        return elementModel.getTextContentExpand().getGravity();
    }

    @Override
    public String getTextContent() {
        // Trimmed, so the activity's placeholder comparison and the initial field value ignore
        // surrounding whitespace.
        return elementModel.getElementContent().trim();
    }

    @Override
    public Observable<TFOBaseResponse<EditText>> saveEditInfo(String bookId, String content, int gravity) {
        // Gravity is written into the element before the request, so the element sent to editText
        // carries it; this changes the same object the presenter was built with.
        elementModel.getTextContentExpand().setGravity(gravity);
        return openDataProvider.editText(bookId, elementModel, content)
                .compose(SchedulerTransformers.ioTransformer());
    }

}
