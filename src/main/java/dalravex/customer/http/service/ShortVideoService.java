/*
 * Declares the short-video endpoints for listing videos, fetching play data, reading comment
 * threads and their further replies, and posting replies. Each is a form-encoded POST built from
 * the caller's map.
 */
package dalravex.customer.http.service;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.PlayVideoBean;
import dalravex.customer.entity.ShortViewCommentData;
import dalravex.customer.entity.VideoBean;
import dalravex.customer.http.BaseResponse;

/**
 * List payloads are declared as ArrayList rather than List, so the converter has to produce that
 * concrete type and callers can use it directly.
 */
public interface ShortVideoService {
    /**
     * 获取小视频评论列表
     */
    @FormUrlEncoded
    @POST("forum/getForumCommentList")
    Observable<BaseResponse<ArrayList<ShortViewCommentData>>> getForumCommentList(@FieldMap Map<String, Object> params);

    /**
     * 获取小视频的更多回复
     */
    @FormUrlEncoded
    @POST("forum/getMoreForumComment")
    Observable<BaseResponse<ShortViewCommentData>> getMoreForumComment(@FieldMap Map<String, Object> params);

    /**
     * 视频播放信息
     */
    @FormUrlEncoded
    @POST("forum/getPlayVideoData")
    Observable<BaseResponse<ArrayList<PlayVideoBean>>> getPlayVideoData(@FieldMap Map<String, Object> params);

    /**
     * Returns the video list as ArrayList<VideoBean>; playback details come from the separate
     * getPlayVideoData call.
     */
    @FormUrlEncoded
    @POST("forum/getVideoList")
    Observable<BaseResponse<ArrayList<VideoBean>>> getVideoList(@FieldMap Map<String, Object> params);

    /**
     * 回复小视频动态
     */
    @FormUrlEncoded
    @POST("forum/putForumResponse")
    Observable<BaseResponse<Object>> replyForum(@FieldMap Map<String, Object> params);
}
