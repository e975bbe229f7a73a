/*
 * Declares the Retrofit endpoints for location and topic lookups, registration with OTP
 * confirmation, login and password recovery, creating, editing, rating and deleting relay records,
 * profiles, downloads and notifications. Each method returns a Call that sends nothing until it is
 * executed or enqueued, and Gson decodes the response body into the declared type. Paths are
 * relative, so the proxy must come from the APIClient base URL that hosts that operation.
 * Form-encoded methods take String fields, and multipart methods take RequestBody parts plus
 * optional file parts.
 */
package com.solrolix.aparajitha.Service;

import com.solrolix.aparajitha.response.AdminRelay;
import com.solrolix.aparajitha.response.AdminResponse.AdminGridResponse;
import com.solrolix.aparajitha.response.AdminResponse.DeleteResponse;
import com.solrolix.aparajitha.response.AreaofImprovementResponse;
import com.solrolix.aparajitha.response.ChangePasswordResponse;
import com.solrolix.aparajitha.response.DeleteImage.DeleteImageResponse;
import com.solrolix.aparajitha.response.DistrictResponse;
import com.solrolix.aparajitha.response.DownloadDocument.DownloadResponse;
import com.solrolix.aparajitha.response.EditGrid.EditRelay;
import com.solrolix.aparajitha.response.EditSubmitGrid.SubmitEditGrid;
import com.solrolix.aparajitha.response.EveningRelayResponse;
import com.solrolix.aparajitha.response.ForgotPOasswordApproval;
import com.solrolix.aparajitha.response.GetUpdateRelay;
import com.solrolix.aparajitha.response.HelpDownloadResponse;
import com.solrolix.aparajitha.response.LoginResponse;
import com.solrolix.aparajitha.response.MorningRelayResponse;
import com.solrolix.aparajitha.response.MyProfileResponse.ProfileResponse;
import com.solrolix.aparajitha.response.MyProfileResponse.UpdateProfileResponsess;
import com.solrolix.aparajitha.response.OtpResponse;
import com.solrolix.aparajitha.response.ProgramResponse;
import com.solrolix.aparajitha.response.RatingView;
import com.solrolix.aparajitha.response.RegisterResponse;
import com.solrolix.aparajitha.response.SchoolDate;
import com.solrolix.aparajitha.response.SchoolReasoneResponse;
import com.solrolix.aparajitha.response.SchoolRelayProgramResponse;
import com.solrolix.aparajitha.response.StateResponse;
import com.solrolix.aparajitha.response.SubmitCreateRelayResponse;
import com.solrolix.aparajitha.response.SubmitEditTamilNaduResponse.SubmitEditResponse;
import com.solrolix.aparajitha.response.SubmitEditTamilnaduResponses;
import com.solrolix.aparajitha.response.TalukResponse;
import com.solrolix.aparajitha.response.TamilNaduResponse.Tamilnaduresponse;
import com.solrolix.aparajitha.response.WhatStudentLike.Wahtstudentlikes;
import com.solrolix.aparajitha.response.forgotRes.ForgotResponse;
import com.solrolix.aparajitha.response.getGrid.GetGrid;
import com.solrolix.aparajitha.response.notification.GetNotification;
import com.solrolix.aparajitha.response.reg.SchoolCategory;
import com.solrolix.aparajitha.response.reg.SchoolTypeRes;
import com.solrolix.aparajitha.response.updateRelay.UpdateRelayWithRelayShown;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {
    /**
     * Parameterless GET lookups like this one send no query string, so every call issues an
     * identical request.
     */
    @GET("getState")
    Call<StateResponse> doState();

    /**
     * Returns the same type as doState but posts a state field, so the result can vary with the
     * given state.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getState_Others")
    Call<StateResponse> doAdminState(@Field("state") String state);

    @GET("getSchoolCategory")
    Call<SchoolCategory> doSchoolCategory();

    @GET("getSchoolType")
    Call<SchoolTypeRes> doSchoolType();

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getDistrict")
    Call<DistrictResponse> doDistrict(@Field("state") String state);

    /**
     * Field keys are sent exactly as spelled, with a capital D in District beside a lowercase
     * state, so changing their case changes the request.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getTaluka")
    Call<TalukResponse> doTaluk(@Field("state") String state,@Field("District") String district);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getTopic")
    Call<ProgramResponse> doTopic(@Field("state") String state);

    /**
     * Sends all seventeen registration fields in one form post and gets back an OtpResponse, the
     * same type doResendOtp returns. doRegisterResponse then posts a gid with the entered otp to
     * finish.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getOTP")
    Call<OtpResponse> dogetOtp(@Field("schooltype") String schoolType,
                               @Field("schoolcategory") String schoolCategory,
                               @Field("schoolcomposition") String schoolComposition,
                               @Field("schoolname") String schoolName,
                               @Field("schoolmedium") String schoolMedium,
                               @Field("contactName") String contactName,
                               @Field("ContactNumber") String ContactNumber,
                               @Field("schoolphonenumber") String schoolphonenumber,
                               @Field("ruralurban") String ruralUrban,
                               @Field("emailid") String emailId,
                               @Field("stdupto") String stdupto,
                               @Field("add1") String add1,
                               @Field("add2") String add2,
                               @Field("state") String state,
                               @Field("district") String district,
                               @Field("taluka") String taluka,
                               @Field("village") String village);

    /**
     * This is the second registration step after dogetOtp. doResendOtp takes the same gid value.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getRegistration")
    Call<RegisterResponse> doRegisterResponse(@Field("gid") String gid, @Field("otp") String otp);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getResendOTP")
    Call<OtpResponse> doResendOtp(@Field("gid") String gid);

    /**
     * Credentials are sent as form fields in the POST body, not in the URL path or query.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getValidation")
    Call<LoginResponse> doLogin(@Field("loginname") String loginname, @Field("loginpass") String loginpass);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getRelayProgram")
    Call<SchoolRelayProgramResponse> doSchoolProgramTopic(@Field("state") String state,@Field("std") String std,@Field("relaydate") String relaydate);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getProgramDate")
    Call<SchoolDate> doDate(@Field("state") String state);

    /**
     * Programid is a primitive int, so it is always sent, written as decimal text: 7 becomes
     * Programid=7. The morning and evening calls differ only in path and response type.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getMorningTiming")
    Call<MorningRelayResponse> doMorningRelayResonseSchool(@Field("state") String state,@Field("std") String std,@Field("Programid") int programid,@Field("relaydate") String relaydate);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getEveningTiming")
    Call<EveningRelayResponse> doEveningRelayResonseSchool(@Field("state") String state, @Field("std") String std, @Field("Programid") int programid, @Field("relaydate") String relaydate);

    /**
     * Each named RequestBody becomes a form-data section with that name and the body's own media
     * type. The two unnamed MultipartBody.Part arguments must already carry their own part name
     * and filename. Retrofit skips any part whose argument is null, so either image can be left
     * out while Flagone and Flagtwo are still sent as separate parts.
     */
    @Multipart
    @POST("getRelay_Others")
    Call<SubmitCreateRelayResponse> doSubmitTamilnaduRelay(@Part("Schoolid") RequestBody Schoolid, @Part("state") RequestBody state, @Part("std") RequestBody std,
                                                  @Part("programid") RequestBody programid, @Part("relaydate") RequestBody relaydate, @Part("timing") RequestBody timing,
                                                  @Part("username") RequestBody username, @Part("relayshown") RequestBody relyshown, @Part("reason") RequestBody reason,
                                                  @Part("NoofStudentAttended") RequestBody noofstudentattender, @Part("WhatStudentLikes") RequestBody whatstudentlikes, @Part("Othersremark") RequestBody othersRemark,
                                                  @Part MultipartBody.Part filePath1,
                                                  @Part MultipartBody.Part filePath2,
                                                  @Part ("Flagone") RequestBody ImageStatus1,
                                                  @Part ("Flagtwo") RequestBody ImageStatus2);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getForgetPasswordRequest")
    Call<ForgotResponse> doForgotRes(@Field("emailid") String emailid);

    /**
     * Completes the flow started by doForgotRes. The gid parameter is sent under the key id.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getForgetPasswordApproval")
    Call<ForgotPOasswordApproval> doForgotResApproval(@Field("id") String gid, @Field("otp") String otp);

    /**
     * doGetGrid and doTamilnaduGrid post the same schoolid and state fields. They differ only in
     * path, getGrid versus getGrid_Others, and in the type they decode.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getGrid")
    Call<GetGrid> doGetGrid(@Field("schoolid") String Schoolid, @Field("state") String state);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getGrid_Others")
    Call<Tamilnaduresponse> doTamilnaduGrid(@Field("schoolid") String Schoolid, @Field("state") String state);

    /**
     * Two overloads share the getUpdateRelay path. This one posts form fields, the next posts
     * multipart parts, and Java picks between them by argument types. Morning and evening times go
     * as separate keys, time_Mor and time_eve.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getUpdateRelay")
    Call<GetUpdateRelay> doUpdateRelay(@Field("id") String id, @Field("state") String state, @Field("std") String std, @Field("program") String program, @Field("relaydate") String relaydate
                                       , @Field("time_Mor") String timeMor, @Field("time_eve") String timeEve, @Field("relayshown") String relayshown, @Field("reason") String reason, @Field("username") String username);

    /**
     * In this multipart variant the keys are capitalised (Relayid, Relayshown, Username) and the
     * flags are lowercase flagone and flagtwo, unlike the Flagone and Flagtwo of the other
     * multipart calls. Keys are sent exactly as written.
     */
    @Multipart
    @POST("getUpdateRelay")
    Call<UpdateRelayWithRelayShown> doUpdateRelay(@Part("Relayid") RequestBody relayid, @Part("id") RequestBody id,
                                                  @Part("NoofStudentAttended") RequestBody nofstudents,
                                                  @Part("WhatStudentLikes") RequestBody whatstudentlikes,
                                                  @Part("Relayshown") RequestBody relayshown,
                                                  @Part("Reason") RequestBody reason,
                                                  @Part("OthersRemark") RequestBody otherRemark,
                                                  @Part("Username") RequestBody userName,
                                                  @Part MultipartBody.Part filePath1,
                                                  @Part MultipartBody.Part filePath2,
                                                  @Part ("flagone") RequestBody flagone,
                                                  @Part ("flagtwo") RequestBody flagtwo);

    /**
     * Posts to the path Edit. The file parts filest and filend follow the same rules as in
     * doSubmitTamilnaduRelay: they need their own part names and are dropped when null.
     */
    @Multipart
    @POST("Edit")
    Call<SubmitEditGrid> doSubmitEditRelay(
                            @Part("editid") RequestBody editid,
                            @Part("Schoolid") RequestBody schoolid,
                            @Part("NoofStudentAttended") RequestBody noOfStudentAttended,
                            @Part("WhatStudentLikes") RequestBody watstudentLiked,
                            @Part("relayshown") RequestBody Relayshown,
                            @Part("reason") RequestBody othersReason,
                            @Part("OthersRemark") RequestBody otherRemaks,
                            @Part("username") RequestBody username,
                            @Part MultipartBody.Part filest,
                            @Part MultipartBody.Part filend,
                            @Part ("Flagone") RequestBody ImageStatus1,
                            @Part ("Flagtwo") RequestBody ImageStatus2);

    /**
     * Posts only editid and schoolid as form fields and sends none of the record's content; the
     * full edited record goes through doSubmitEditTamilnaduRelay.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getRelayEdit_Others")
    Call<SubmitEditResponse> doSubmitEditRelayTamilnadu(
            @Field("editid") String editid,
            @Field("schoolid") String schoolid);

    /**
     * Also carries relayid, relaydate, timing, Std and Programid, which the Edit call doesn't
     * send. Every value must be wrapped as a RequestBody before calling.
     */
    @Multipart
    @POST("Edit_Others")
    Call<SubmitEditTamilnaduResponses> doSubmitEditTamilnaduRelay(
            @Part("editid") RequestBody editid,
            @Part("relayid") RequestBody relayid,
            @Part("Schoolid") RequestBody schoolid,
            @Part ("relaydate") RequestBody relaydate,
            @Part ("timing") RequestBody timings,
            @Part("Std") RequestBody std,
            @Part("Programid") RequestBody programid,
            @Part("Relayshown") RequestBody Relayshown,
            @Part("reason") RequestBody othersReason,
            @Part("NoofStudentAttended") RequestBody noOfStudentAttended,
            @Part("WhatStudentLikes") RequestBody watstudentLiked,
            @Part("OthersRemark") RequestBody otherRemaks,
            @Part("username") RequestBody username,
            @Part MultipartBody.Part filest,
            @Part MultipartBody.Part filend,
            @Part ("Flagone") RequestBody ImageStatus1,
            @Part ("Flagtwo") RequestBody ImageStatus2);

    @GET("getwhatstudentlikes")
    Call<Wahtstudentlikes> doWhatStudentlike();

    @GET("getReason")
    Call<SchoolReasoneResponse> doSchoolReasone();

    @GET("getAreaofImprovement")
    Call<AreaofImprovementResponse> doAreaofImprovent();

    /**
     * File is sent as an ordinary string field under the key File, not as an upload, alongside
     * editid and Schoolid.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("DeleteFile")
    Call<DeleteImageResponse> doDeleteImage(@Field("editid") String editid, @Field("Schoolid") String schoolid,
                                            @Field("File") String File);

    /**
     * TTTRating is a String, so a numeric rating such as 4 has to be passed as "4".
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("UpdateTTTRating")
    Call<RatingView> doRating(@Field("id") String id, @Field("TTTRating") String TTTRating,
                                            @Field("AreaofImprovement") String AreaofImprovement);
    /**
     * Posts only Schoolid, the same key doUpdateProfileResponse sends first.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getSchoolProfile")
    Call<ProfileResponse> doProfileResponse(@Field("Schoolid") String id);

    /**
     * Sends all eighteen profile fields at once, and any field passed as null is dropped from the
     * form by Retrofit. Several keys are capitalised (Schooltype, Emailid) where dogetOtp uses
     * lowercase (schooltype, emailid).
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("updateSchoolProfile")
    Call<UpdateProfileResponsess> doUpdateProfileResponse(@Field("Schoolid") String Schoolid,
                                                          @Field("Schooltype") String Schooltype,@Field("Schoolcategory") String Schoolcategory,@Field("Schoolcomposition") String Schoolcomposition,
                                                          @Field("Schoolname") String Schoolname,@Field("Schoolmedium") String Schoolmedium,@Field("contactName") String contactName,@Field("ContactNumber") String ContactNumber,
                                                          @Field("Schoolphonenumber") String Schoolphonenumber,@Field("Emailid") String Emailid,@Field("Ruralurban") String Ruralurban,@Field("Stdupto") String Stdupto,
                                                          @Field("add1") String add1,@Field("add2") String add2,@Field("state") String state,@Field("district") String district,
                                                          @Field("taluka") String taluka,@Field("village") String village);

    /**
     * Posts only the state, so it is the only input that can change the result.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getNewsLetter")
    Call<DownloadResponse> doDownloadResponse(@Field("state") String state);

    @GET("getUsermanual")
    Call<HelpDownloadResponse> doHelpPDFDownload();

    @FormUrlEncoded
    @POST("getChangePassword")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ChangePasswordResponse> doChangePassword(@Field("id") String id,@Field("type") String type,@Field("username") String username,@Field("oldpassword") String oldpassword,@Field("newpassword") String newpassword);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getAdminList")
    Call<AdminGridResponse> doAdminGetGrid(@Field("state") String state);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getRelayEdit")
    Call<EditRelay> doEditRelay(@Field("editid") String editid,@Field("Schoolid") String Schoolid);

    /**
     * id is a boxed Integer: null leaves the field out entirely, while 12 is sent as id=12.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("DeleteRelay")
    Call<DeleteResponse> doDeleteAdminGrid(@Field("id") Integer id);

    /**
     * Unlike doMorningRelayResonseSchool, programid here is a String, and the time keys are
     * lowercase time_mor and time_eve where doUpdateRelay uses time_Mor.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getRelay")
    Call<AdminRelay> doRelay(@Field("state") String state, @Field("std") String std,@Field("programid") String programid,@Field("relaydate") String relaydate,@Field("time_mor") String mor,
                            @Field("time_eve") String eve,@Field("username") String Username);

    /**
     * Posts both state and type, each as its own form field.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getNotification")
    Call<GetNotification> doGetNotification(@Field("state") String state, @Field("type") String type);
}
