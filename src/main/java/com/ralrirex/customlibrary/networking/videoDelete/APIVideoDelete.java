/*
 * Declares the Retrofit calls for listing a user's videos filtered by status and for deleting one
 * video. Both send the app key in the ugcapp-key header and pass everything else as query
 * parameters. Each method returns an unstarted Call that the caller must execute or enqueue.
 */
package com.ralrirex.customlibrary.networking.videoDelete;

import com.ralrirex.customlibrary.models.pendingvideos.ResponsePendingVideos;
import com.ralrirex.customlibrary.models.uploadedvideos.Response;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface APIVideoDelete  {

    @GET("api/v1/user/videos?")
    Call<ResponsePendingVideos> getPendingVideos(@Header("ugcapp-key") String appKey,
                                                 @Query("id")  int userId,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("limit") int limit,
                                                 @Query("status") String status);


    /**
     * Here id and creatorId go out as strings, while getPendingVideos takes its user id as an int.
     */
    @DELETE("api/v1/videos/delete?")
    Call<Response> deleteVideo(@Header("ugcapp-key") String appKey,
                                                 @Query("id") String id,
                                                 @Query("creatorId") String creatorId);


}
