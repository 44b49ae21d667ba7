/*
 * Connects the edit view to EditTextModel. At construction it captures the element's original
 * content, length limit and flag, which the activity reads back. A save subscribes to the model's
 * request and reports either the server's element through saveEditStateSuccess or a tip message.
 * Subscriptions collect in one composite that detachView cancels.
 */
package cn.ixbetec.open.ui.edittext;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditTextPresenter implements EditTextContract.IEditTextPresenter {

    private EditTextContract.IEditTextView editTextView;
    private EditTextContract.IEditTextModel editTextModel;

    private CompositeSubscription compositeSubscription;

    /**
     * Copied once from the element; the activity treats 0 or less as no limit.
     */
    private int maxTextCount = 0;

    /**
     * Content as it was before editing, returned to the view on success so the caller gets both
     * old and new.
     */
    private String orgContent;
    private final int elementFlag;

    public EditTextPresenter(EditTextContract.IEditTextView editTextView,TFOBookElementModel elementModel){
        this.editTextView = editTextView;
        editTextModel = new EditTextModel(elementModel);
        this.orgContent = elementModel.getElementContent();
        maxTextCount = elementModel.getTextContentExpand().getMaxTextCount();
        elementFlag = elementModel.getElementFlag();
    }

    /**
     * Created on first use, so detachView must handle it being null.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        return compositeSubscription;
    }

    public void addSubscription(Subscription s) {
        this.getCompositeSubscription().add(s);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels a pending save only if one was ever added, so a response after detach does not
        // reach the view.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            if (!compositeSubscription.isUnsubscribed()) {
                compositeSubscription.unsubscribe();
                compositeSubscription.clear();
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isVerticalPage() {
        return editTextModel.isVerticalPage();
    }

    @Override
    public void saveEditTextInfo(String bookId, String contentId, String text, int gravity) {
        // Failures surface as a tip message, the server's or a failed save's, and the screen stays
        // open.
        addSubscription(editTextModel.saveEditInfo(bookId, text, gravity)
                .subscribe(baseResponse -> {
                    // A reply that arrives but reports failure shows the server's info text
                    // instead of closing the screen.
                    if (baseResponse.success()) {
                        TFOBookElementModel elementModel = baseResponse.getData().getElementModel();
                        editTextView.saveEditStateSuccess(contentId,orgContent,elementModel);
                    } else {
                        editTextView.showTipMsg(baseResponse.getInfo());
                    }
                }, error -> editTextView.showTipMsg("保存失败，请重试")));
    }

    @Override
    public int getTextGravity() {
        return editTextModel.getTextGravity();
    }

    @Override
    public String getTextContent() {
        return editTextModel.getTextContent();
    }

    @Override
    public int getTextMaxCount() {
        return maxTextCount;
    }

    @Override
    public int getTextElementFlag() {
        return elementFlag;
    }
}
