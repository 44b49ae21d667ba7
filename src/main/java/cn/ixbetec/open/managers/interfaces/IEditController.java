/*
 * Contract for an editing host. It has one click handler per kind of change, each taking the
 * source View and the chosen colour, background, layout, template, pendant, ids to remove or
 * contents to add. It also has getters for the page, focused content and book models, and progress
 * dialog control.
 */
package cn.ixbetec.open.managers.interfaces;

import android.view.View;

import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;

import java.util.List;

public interface IEditController
{
    void preClickEdit(View view);

    void    clickEditBgColor(View view, CoverColor item);

    void    clickEditBgImage(View view, TFBookBackgroundModel item);

    void    clickEditLayout(View view, SimplePageTemplate bean);

    void clickEditTemplate(View view, CoverTemplateInfo item);

    void clickEditPendant(View view, TFOBookImageModel pendantInfoObj);

    void clickEditRemove(View view, List<String> remvoeeIds);

    void clickEditAdd(View view, String currentContentId, List<TFOBookContentModel> addContents);

    List<TFOBookContentModel> getPageContentModel();

    TFOBookContentModel getFocusContentModel();

    TFOBookModel getBookModel();

    void showProgressDialog(String title);

    void dismissProgressDialog();
}
