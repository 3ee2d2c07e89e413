/*
 * Builds request objects for a Retrofit service and returns them as RxJava Observables, one public
 * method per remote operation. The constructor creates the Apis proxy once from InitMain.init()
 * and loads the stored user id from Hawk, defaulting to "2". getPush and setAppComment each build
 * a fresh proxy from their own Retrofit instance instead. Most requests carry the fixed client
 * version "5.1.9", a WebType name that selects the operation, and AppHelper.getSui(context).
 * Retrofit's Rx observables are cold, so nothing goes over the network until a caller subscribes.
 */
package com.garsalio.patogh.dataProvider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalletec.webservice.api.Apis;
import com.jalletec.webservice.api.InitMain;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.DeviceInfo;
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
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.SecurityHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

public class CallWeb
{
    /**
     * Needed for package info, device properties and the sui that is computed for each request.
     */
    private Context context;
    private Retrofit retrofit;
    private Apis service;
    /**
     * Holds "2" unless Hawk already has KEY_USERID at construction. Only sendSui sends this field
     * directly; acvtiveCode uses it just as the Hawk fallback.
     */
    private String userId = "2";
    private Call call;


    /**
     * The user id is read only once here. An id stored later under KEY_USERID does not update this
     * field, though acvtiveCode re-reads Hawk on every call.
     */
    public CallWeb(Context context)
    {
        this.context = context;
        retrofit = InitMain.init();
        service = retrofit.create(Apis.class);
        if (Hawk.contains(Tags.KEY_USERID))
            userId = Hawk.get(Tags.KEY_USERID, "2");
    }


    /**
     * Returns "android," plus the package versionName, for example "android,1.0". It returns "0"
     * if the package manager cannot find this app's own package.
     */
    private String getVersion()
    {
        PackageInfo pInfo = null;
        String version;
        try
        {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = "android," + pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            version = "0";
        }
        return version;
    }


    /**
     * Builds a one-element list with model, OS release, resolution, sui and SIM presence as "1" or
     * "0". If the app version lookup throws NameNotFoundException, the version stays unset and the
     * list is still returned.
     */
    private List<DeviceInfo> getDeviceInfo()
    {
        AppHelper appHelper = new AppHelper();
        List<DeviceInfo> list = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo();

        final int existSim;
        if (AppHelper.isExistSim(context))
            existSim = 1;
        else
            existSim = 0;
        deviceInfo.setModel(appHelper.getDevice());
        deviceInfo.setOS(appHelper.getVersionRELEASE());
        deviceInfo.setResolution(AppHelper.getResulotion(context));
        deviceInfo.setSim("" + existSim);
        deviceInfo.setSui(SecurityHelper.getSui(context));

        try
        {
            deviceInfo.setSppVersion(appHelper.getVersionApp(context));
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        list.add(deviceInfo);

        return list;
    }

    /**
     * The body is wrapped in retrofit's Response, so callers can check the HTTP status. The userId
     * argument is sent, not the stored field.
     */
    public Observable<Response<VitrinRes>> getVitrin(String versionCode, String userId)
    {
        return service.call(new VitrinReq("5.1.9", WebType.NEW_VITRIN.toString(),
                versionCode, AppHelper.getSui(context), userId));
    }

    /**
     * Every filter is forwarded unchanged; nothing is validated or defaulted here. Empty or null
     * strings reach the request exactly as given, and the request receives query ahead of the
     * WebType.
     */
    public Observable<BookListResponse> getBookList(String query, String categoryId, String bookType,
                                                    String catType, String sort, String language, String bookFormat,
                                                    String count)
    {
        return service.call(new BookListRequest("5.1.9", query, WebType.BOOK_LIST.toString(),
                categoryId, bookType, catType, sort, language, bookFormat,
                count, AppHelper.getSui(context)));
    }

    /**
     * The caller picks the operation through webType, unlike most methods here, which fix it. q1
     * to q5 are passed through by position.
     */
    public Observable<GetAboutRes> getAbout(WebType webType, String value, String lang,
                                            String q1, String q2, String q3, String q4, String q5)
    {
        return service.call(new GetAboutRequest("5.1.9", value,
                webType.toString(), lang,
                q1, q2, q3, q4, q5, AppHelper.getSui(context)));
    }

    public Observable<BookDetailRes> getBookDetail(String userId, String bookId, String lang)
    {
        return service.call(new BookDetailReq("5.1.9", WebType.BOOK_DETAIL.toString(),
                userId, AppHelper.getSui(context), bookId, lang));
    }

    /**
     * Identifies the user by token rather than by user id.
     */
    public Observable<BaseResponse> setComment(String token, String lang, String text, String rate, String bookId)
    {
        return service.call(new SetCommentReq("5.1.9", WebType.COMMENT.toString(),
                token, lang, text, rate, bookId, AppHelper.getSui(context)));
    }

    public Observable<GetCommentsRes> getComment(String key, String value, String q1, String q2, String q3)
    {
        return service.call(new GetCommentReq("5.1.9", WebType.GET_COMMENT.toString(),
                key, value, AppHelper.getSui(context), q1, q2, q3));

    }

    /**
     * Uses the two-argument BaseRequest and a dedicated endpoint method, so neither the version
     * string nor the sui is passed to the request.
     */
    public Observable<GetCommentsRes> getMyComment(String token)
    {
        return service.getMyComment(new BaseRequest(WebType.GET_USER_COMMENT.toString(), token));
    }

    /**
     * Same argument shape as setWish; only the request class and the WebType differ.
     */
    public Observable<BaseResponse> setFavorit(String token, String lang, String type, String bookId)
    {
        return service.call(new FavoriteReq("5.1.9", WebType.FAVORITE.toString(),
                token, lang, AppHelper.getSui(context), type, bookId));
    }

    public Observable<BaseResponse> setWish(String token, String lang, String type, String bookId)
    {
        return service.call(new SetWishReq("5.1.9", WebType.WISH.toString(),
                token, lang, AppHelper.getSui(context), type, bookId));
    }

    /**
     * searchType fills the slot that other methods give to a fixed WebType. The request takes its
     * arguments in a different order from this method: minPrice follows sort, and maxPrice follows
     * publisher. Because every value is a String, the compiler cannot catch a mismatch here.
     */
    public Observable<SearchRes> search(String value, String searchType, String categoryId,
                                        String sort, String bookFormat, String auther, String publisher,
                                        String language, String minPrice, String maxPrice)
    {
        return service.call(new SearchReq("5.1.9", value, searchType,
                categoryId, AppHelper.getSui(context), sort, minPrice, bookFormat, auther, publisher,
                maxPrice, language));
    }

    /**
     * Passes the token second and "fa" third, a different layout from the other five-argument
     * BaseRequest calls, which pass userId then token.
     */
    public Observable<GetProfileRes> getProfile(String token)
    {
        return service.call(new BaseRequest(WebType.ACCOUNT.toString(),
                token, "fa", AppHelper.getSui(context), "5.1.9"));
    }

    /**
     * Always sends the literal "2" as user id and "fa" as language, whatever the stored userId is.
     */
    public Observable<Response<LoginRes>> login(String username, String password)
    {
        return service.call(new LoginReq("5.1.9", WebType.LOGIN.toString(),
                "2", "fa", AppHelper.getSui(context), username, password));
    }

    /**
     * Reads KEY_USERID from Hawk at call time and falls back to the userId field, so an id stored
     * after construction is used here.
     */
    public Observable<Response<LoginRes>> acvtiveCode(String code)
    {
        return service.call(new ActiveCodeReq("5.1.9", WebType.AUTH_CODE.toString(),
                Hawk.get(Tags.KEY_USERID, userId), "fa",
                AppHelper.getSui(context), code));
    }

    public Observable<Response<RegisterRes>> register(String username, String password, String email,
                                                      String phone, String firstName, String lastName,
                                                      String verifyCode)
    {
        return service.call(new RegisterReq("5.1.9", WebType.REGISTER.toString(),
                username, "fa", AppHelper.getSui(context), email, phone, firstName, lastName, verifyCode));
    }

    /**
     * Same request class as register, with one fewer argument and WebType.NEW_REGISTER.
     */
    public Observable<Response<RegisterRes>> newRegister(String username, String phone, String firstName, String lastName,
                                                         String verifyCode)
    {
        return service.call(new RegisterReq("5.1.9", WebType.NEW_REGISTER.toString(),
                username, "fa", AppHelper.getSui(context), phone, firstName, lastName, verifyCode));
    }

    /**
     * Like login, sends the literal "2" as user id and "fa" as language.
     */
    public Observable<Response<BaseResponse>> recoverPass(String username, String phone)
    {
        return service.call(new RecoverPassReq("5.1.9", WebType.RECOVER_PASS.toString(),
                "2", "fa", AppHelper.getSui(context), username, phone));
    }


    /**
     * Uses the dedicated callProfile endpoint with the usual BaseRequest layout: type, userid,
     * token, sui, version.
     */
    public Observable<ProfileResponse> getProfileInfo(String userid, String token)
    {
        return service.callProfile(new BaseRequest(WebType.PROFILE.toString(),
                userid, token, AppHelper.getSui(context), "5.1.9"));
    }

    public Observable<RateListResponse> callRateList(String userId, String token)
    {
        return service.callRateList(new BaseRequest(WebType.RATE_LIST.toString(),
                userId, token, AppHelper.getSui(context), "5.1.9"));
    }

    /**
     * Sixteen string values are forwarded by position into EditProfileReq along with the fixed
     * "fa". Reordering the parameters here would silently swap fields, because the compiler cannot
     * tell the strings apart.
     */
    public Observable<BaseResponse> editProfile(String userId, String username, String firstName,
                                                String lastName, String phone, String email,
                                                String avatarName, String avatarLink, String avatarId,
                                                String authCode, String newPass, String oldPass,
                                                String token, String fa, String isInSecondEmail,
                                                String lang)
    {
        return service.call(new EditProfileReq("5.1.9", WebType.EDIT_PROFILE.toString(),
                userId, "fa", AppHelper.getSui(context), firstName, lastName, phone,
                email, avatarName, avatarLink, avatarId, authCode, newPass, oldPass, token, fa,
                isInSecondEmail, lang));
    }

    /**
     * newPass goes ahead of the sui and oldPass after it. The Response wrapper exposes the HTTP
     * status of the change.
     */
    public Observable<Response<BaseResponse>> changePass(String userId, String newPass,
                                                         String oldPass, String token)
    {
        return service.call(new ChangePassRes("5.1.9", WebType.CHANGE_PASSWORD.toString(),
                userId, newPass, AppHelper.getSui(context), oldPass, token));
    }

    public Observable<BaseResponse> logout(String userId, String token)
    {
        return service.callLogout(new BaseRequest(WebType.LOGOUT.toString(),
                userId, token, AppHelper.getSui(context), "5.1.9"));
    }

    /**
     * page and count are strings, so callers must format any numbers themselves before calling.
     */
    public Observable<NewsRes> getNews(String userId, String token, String page, String count)
    {
        return service.call(new NewsReq("5.1.9", WebType.NEWS.toString(), userId, token,
                AppHelper.getSui(context), page, count));
    }

    /**
     * Builds a new proxy from InitMain.initPush() on every call instead of using service. It sends
     * the fixed values "1", "android" and "*" with no user id, token or sui.
     */
    public Observable<NotificationRes> getPush()
    {
        return InitMain.initPush().create(Apis.class)
                .call(new NotificationReq(WebType.PUSH.toString(), "1", "android", "*"));
    }

    /**
     * Wrapped in Response, so callers can read the HTTP status as well as the body.
     */
    public Observable<Response<BaseResponse>> addVoucher(String userId, String code, String token)
    {
        return service.call(new VoucherReq("5.1.9", WebType.AAD_VOUCHER.toString(),
                userId, code, AppHelper.getSui(context), token));
    }

    /**
     * Uses the dedicated callVoucherList endpoint with the standard BaseRequest layout.
     */
    public Observable<VoucherListRes> getVocherList(String userId, String token)
    {
        return service.callVoucherList(new BaseRequest(WebType.VOUCHER_LIST.toString(),
                userId, token, AppHelper.getSui(context), "5.1.9"));
    }

    /**
     * Uses the dedicated callAddCredit endpoint with the standard BaseRequest layout.
     */
    public Observable<AddCreditRes> addCredit(String userId, String token)
    {
        return service.callAddCredit(new BaseRequest(WebType.ADD_CREDIT.toString(),
                userId, token, AppHelper.getSui(context), "5.1.9"));
    }


    /**
     * Uses WebType.DOWNLOAD_NEW, and the Response wrapper exposes the HTTP status next to the
     * download body.
     */
    public Observable<Response<DownloadResponse>> requestDownload(String id, String userId, String token)
    {
        return service.call(new DownloadRequest("5.1.9", id,
                WebType.DOWNLOAD_NEW.toString(),
                userId, token, AppHelper.getSui(context)));
    }

    public Observable<EBookUrlResponse> getBuyEBookUrl(String id, String userId, String token)
    {
        return service.call(new EBookUrlRequest("5.1.9", id, WebType.BUY_EBOOK.toString(),
                userId, token, AppHelper.getSui(context)));
    }

    /**
     * Typed Void, so subscribers get no response body, only completion or an error.
     */
    public Observable<Void> deleteFile(String id, String userId, String token)
    {
        return service.call(new DeleteFileRequest("5.1.9", id, WebType.DELETE_FILE.toString(),
                userId, token, AppHelper.getSui(context)));
    }

    /**
     * Unlike getBuyEBookUrl, token is passed ahead of userId to PhysicalUrlRequest.
     */
    public Observable<PhysicalUrlResponse> getPhysicalUrl(String id, String userId, String token)
    {
        return service.call(new PhysicalUrlRequest("5.1.9", id, WebType.BUY_PHYSICAL.toString(),
                token, userId, AppHelper.getSui(context)));
    }

    /**
     * Sends the stored userId field with the sui argument in the token slot, followed by the
     * locally computed sui from AppHelper.
     */
    public Observable<SendSuiRes> sendSui(String sui)
    {
        return service.callSui(new BaseRequest(WebType.SUI_LOGIN.toString(), userId, sui,
                AppHelper.getSui(context), "5.1.9"));
    }

    /**
     * Like getPush, builds a separate proxy from InitMain.initAppComment() on each call. text goes
     * in after os rather than first, so the arguments map strictly by position.
     */
    public Observable<Void> setAppComment(String text, String rate, String serial, String bookId,
                                          String sui, String packageName, String os,
                                          String framework, String version, String idle,
                                          String cpu, String total, String build, String info)
    {
        return InitMain.initAppComment().create(Apis.class)
                .call(new AppCommentRequest("5.1.9", WebType.SET_COMMENT.toString(),
                        rate, serial, bookId, sui, packageName, os, text, AppHelper.getSui(context),
                        framework, version, idle, cpu, total, build, info));
    }

    public void cancelActiveCall()
    {
        // no request is tracked yet
        if (call != null)
            call.cancel();
    }

}
