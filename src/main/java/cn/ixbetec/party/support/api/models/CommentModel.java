/*
 * Posts, lists and deletes lesson comments through the apiService from BaseModel.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.requests.CommentRequest;

import rx.Observable;

public class CommentModel extends BaseModel
{
    /**
     * Wraps the lesson id and HTML body into a CommentRequest. The id is a String here but a long
     * in getComments.
     */
    public Observable<BaseResponse> postComment(String lesson_id, String content_html)
    {
        return apiService.postComment(new CommentRequest(lesson_id, content_html));
    }

    public Observable<BaseResponse<CommentListObj>> getComments(long lesson_id)
    {
        // Paging is fixed at 1 and 20, so this method cannot fetch later pages.
        return apiService.getComments(lesson_id, 1, 20);
    }

    public Observable<BaseResponse> deleteComment(long commentId)
    {
        return apiService.deleteComment(commentId);
    }
}
