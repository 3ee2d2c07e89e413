/*
 * Declares the web service's HTTP endpoints as a Retrofit interface: Retrofit builds the
 * implementation, sends each request object as the POST body and converts the reply into the
 * declared response type. Nearly all methods post to the same ws/ws.php path, so the path alone
 * does not tell the operations apart. Most methods are overloads of call, chosen at compile time
 * by the request type. Methods that take the shared BaseRequest need distinct names, because Java
 * cannot overload on return type alone. Results come back as RxJava Observables, so no request is
 * sent until a caller subscribes.
 */
package com.jalletec.webservice.api;

import com.jalletec.webservice.request.ActiveCodeReq;
import com.jalletec.webservice.request.AppCommentRequest;
import com.jalletec.webservice.request.BaseRequest;
import com.jalletec.webservice.request.BookDetailReq;
import com.jalletec.webservice.request.BookListRequest;
import com.jalletec.webservice.request.ChangePassRes;
import com.jalletec.webservice.request.DeleteFileRequest;
import com.jalletec.webservice.request.DownloadRequest;
import com.jalletec.webservice.request.EBookUrlRequest;
import com.jalletec.webservice.request.EditProfileReq;
import com.jalletec.webservice.request.FavoriteReq;
import com.jalletec.webservice.request.GcmRequest;
import com.jalletec.webservice.request.GetAboutRequest;
import com.jalletec.webservice.request.GetCommentReq;
import com.jalletec.webservice.request.LoginReq;
import com.jalletec.webservice.request.NewsReq;
import com.jalletec.webservice.request.NotificationReq;
import com.jalletec.webservice.request.PhysicalUrlRequest;
import com.jalletec.webservice.request.RecoverPassReq;
import com.jalletec.webservice.request.RegisterReq;
import com.jalletec.webservice.request.SearchReq;
import com.jalletec.webservice.request.SetCommentReq;
import com.jalletec.webservice.request.SetWishReq;
import com.jalletec.webservice.request.VitrinReq;
import com.jalletec.webservice.request.VoucherReq;
import com.jalletec.webservice.response.AddCreditRes;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.BookDetailRes;
import com.jalletec.webservice.response.BookListResponse;
import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.response.EBookUrlResponse;
import com.jalletec.webservice.response.GetAboutRes;
import com.jalletec.webservice.response.GetCommentsRes;
import com.jalletec.webservice.response.GetProfileRes;
import com.jalletec.webservice.response.LoginRes;
import com.jalletec.webservice.response.NewsRes;
import com.jalletec.webservice.response.NotificationRes;
import com.jalletec.webservice.response.PhysicalUrlResponse;
import com.jalletec.webservice.response.ProfileResponse;
import com.jalletec.webservice.response.RateListResponse;
import com.jalletec.webservice.response.RegisterRes;
import com.jalletec.webservice.response.SearchRes;
import com.jalletec.webservice.response.SendSuiRes;
import com.jalletec.webservice.response.VitrinRes;
import com.jalletec.webservice.response.VoucherListRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface Apis {

    @POST("ws/ws.php")
    Observable<BookDetailRes> call(@Body BookDetailReq req);

    @POST("ws/ws.php")
    Observable<BookListResponse> call(@Body BookListRequest req);

    /**
     * This has the same path and parameter type as the profile, voucher, credit and logout methods
     * below, so only the method name keeps them apart in Java.
     */
    @POST("ws/ws.php")
    Observable<GetCommentsRes> getMyComment(@Body BaseRequest req);

    /**
     * This is the only endpoint under comments/ rather than ws/. The Void type means the reply
     * body is discarded, and only completion or error matters.
     */
    @POST("comments/")
    Observable<Void> call(@Body AppCommentRequest req);

    @POST("ws/ws.php")
    Observable<BaseResponse> call(@Body SetWishReq req);

    @POST("ws/ws.php")
    Observable<NewsRes> call(@Body NewsReq req);

    @POST("ws/ws.php")
    Observable<GetProfileRes> call(@Body BaseRequest req);

    /**
     * Unlike its neighbours, this returns a plain Retrofit Call, so the caller must execute or
     * enqueue it explicitly instead of subscribing.
     */
    @POST("ws/ws.php")
    Call<Void> call(@Body GcmRequest req);

    @POST("ws/ws.php")
    Observable<BaseResponse> call(@Body FavoriteReq req);

    @POST("ws/ws.php")
    Observable<EBookUrlResponse> call(@Body EBookUrlRequest req);

    @POST("ws/ws.php")
    Observable<PhysicalUrlResponse> call(@Body PhysicalUrlRequest req);

    /**
     * This is posted to ws/index.php instead of the shared ws/ws.php path.
     */
    @POST("ws/index.php")
    Observable<NotificationRes> call(@Body NotificationReq req);

    @POST("ws/ws.php")
    Observable<BaseResponse> call(@Body SetCommentReq req);

    /**
     * Because the result is wrapped in Response, the Observable emits even for non-2xx HTTP
     * replies, which lets the caller read the status and headers. The caller must check for
     * success itself before using the body.
     */
    @POST("ws/ws.php")
    Observable<Response<DownloadResponse>> call(@Body DownloadRequest req);

    @POST("ws/ws.php")
    Observable<Void> call(@Body DeleteFileRequest req);

    @POST("ws/ws.php")
    Observable<GetCommentsRes> call(@Body GetCommentReq req);

    @POST("ws/ws.php")
    Observable<VoucherListRes> callVoucherList(@Body BaseRequest req);

    @POST("ws/ws.php")
    Observable<Response<VitrinRes>> call(@Body VitrinReq req);

    /**
     * The activation-code request further down returns this same wrapped LoginRes.
     */
    @POST("ws/ws.php")
    Observable<Response<LoginRes>> call(@Body LoginReq req);

    @POST("ws/ws.php")
    Observable<Response<BaseResponse>> call(@Body VoucherReq req);

    @POST("ws/ws.php")
    Observable<Response<BaseResponse>> call(@Body ChangePassRes req);

    @POST("ws/ws.php")
    Observable<Response<BaseResponse>> call(@Body RecoverPassReq req);

    @POST("ws/ws.php")
    Observable<BaseResponse> call(@Body EditProfileReq req);

    @POST("ws/ws.php")
    Observable<Response<RegisterRes>> call(@Body RegisterReq req);

    @POST("ws/ws.php")
    Observable<AddCreditRes> callAddCredit(@Body BaseRequest req);

    @POST("ws/ws.php")
    Observable<BaseResponse> callLogout(@Body BaseRequest req);

    @POST("ws/ws.php")
    Observable<SearchRes> call(@Body SearchReq req);

    @POST("ws/ws.php")
    Observable<RateListResponse> callRateList(@Body BaseRequest req);

    @POST("ws/ws.php")
    Observable<ProfileResponse> callProfile(@Body BaseRequest req);

    /**
     * This returns the same wrapped LoginRes as the login call, so one handler can process both
     * replies.
     */
    @POST("ws/ws.php")
    Observable<Response<LoginRes>> call(@Body ActiveCodeReq req);

    @POST("ws/ws.php")
    Observable<SendSuiRes> callSui(@Body BaseRequest req);

    @POST("ws/ws.php")
    Observable<GetAboutRes> call(@Body GetAboutRequest req);
}
