/*
 * Declares the three roles of the text-edit screen. The activity implements the view and receives
 * the success callback. The presenter answers layout queries and starts the save. The model wraps
 * one element and issues the network request that returns an EditText response.
 */
package cn.ixbetec.open.ui.edittext;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.response.EditText;
import cn.ixbetec.open.ui.base.BasePresenter;
import cn.ixbetec.open.ui.base.BaseView;

import rx.Observable;

public interface EditTextContract {

    interface IEditTextView extends BaseView{

        void saveEditStateSuccess(String contentId,String orgContent, TFOBookElementModel elementModel);
    }

    interface IEditTextPresenter extends BasePresenter{

        boolean isVerticalPage();

        void saveEditTextInfo(String bookId, String contentId, String text, int gravity);

        int getTextGravity();

        String getTextContent();

        int getTextMaxCount();

        int getTextElementFlag();

    }

    interface IEditTextModel {

        boolean isVerticalPage();

        int getTextGravity();

        String getTextContent();

        /**
         * Returns an Observable; nothing is sent until a caller subscribes.
         */
        Observable<TFOBaseResponse<EditText>> saveEditInfo(String bookId, String content, int gravity);
    }

}
