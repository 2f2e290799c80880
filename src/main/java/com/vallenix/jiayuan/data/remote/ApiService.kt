/*
 * Declares the app's HTTP endpoints as a Retrofit interface that Retrofit turns into a client; no
 * request logic is written here. Each method maps one relative path, resolved against the Retrofit
 * base URL, to an RxJava Observable. Each Observable emits the response body decoded into
 * FBResponse<T>. T is a concrete domain type where the payload is read, and Any where the caller
 * only checks the result. The methods share no state, and one call's output is passed to another
 * only by the caller, for example startCaptcha before verifyCaptcha.
 */
package com.vallenix.jiayuan.data.remote

import com.vallenix.jiayuan.data.remote.domain.AlbumDetail
import com.vallenix.jiayuan.data.remote.domain.BlockUser
import com.vallenix.jiayuan.data.remote.domain.CaptCha
import com.vallenix.jiayuan.data.remote.domain.CertificationResp
import com.vallenix.jiayuan.data.remote.domain.CertificationResultResp
import com.vallenix.jiayuan.data.remote.domain.ChatHomeList
import com.vallenix.jiayuan.data.remote.domain.Dict
import com.vallenix.jiayuan.data.remote.domain.IntimacyList
import com.vallenix.jiayuan.data.remote.domain.LikedUser
import com.vallenix.jiayuan.data.remote.domain.ManualRealNameResult
import com.vallenix.jiayuan.data.remote.domain.Notice
import com.vallenix.jiayuan.data.remote.domain.OssToken
import com.vallenix.jiayuan.data.remote.domain.PersonalInfo
import com.vallenix.jiayuan.data.remote.domain.ProfileFillStatus
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.data.remote.domain.RecommendInfo
import com.vallenix.jiayuan.data.remote.domain.RecommendSound
import com.vallenix.jiayuan.data.remote.domain.ShareContents
import com.vallenix.jiayuan.data.remote.domain.TagDetail
import com.vallenix.jiayuan.data.remote.domain.TlsToken
import com.vallenix.jiayuan.data.remote.domain.UserStatus
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * 地区/星座/年龄等字典类别数据
     * */
    @GET("profile/dict")
    fun getDict(): Observable<FBResponse<Dict>>

    /**
     *  首页推荐
     */
    @GET("recom/front")
    fun recommends(@QueryMap(encoded = true) params: Map<String, String>): Observable<FBResponse<RecommendInfo>>

    /**
     * 推荐的语音列表
     */
    @GET("recom/sound")
    fun getRecommendSound(): Observable<FBResponse<RecommendSound>>

    /**
     * 返回我的信息
     */
    @GET("profile/person/my")
    fun getMyPersonalInfo(): Observable<FBResponse<ProfileInfo>>

    /**
     * ossToken
     */
    @GET("aliyun/auth_oss_token")
    fun getOssToken(@Query("phone") phone: String): Observable<FBResponse<OssToken>>

    /**
     * tlsToken
     */
    @GET("tencent/auth_tls_token")
    fun getTlsToken(@Query("identifier") identifier: String): Observable<FBResponse<TlsToken>>

    /**
     *  更新自己资料
     */
    @FormUrlEncoded
    @POST("profile/person/update")
    fun updatePersonalInfo(@Field("field") field: String, @Field("value") value: String): Observable<FBResponse<Any>>

    /**
     * 批量更新用户个人资料
     */
    @POST("profile/person/update_multi")
    fun updatePersonalInfo(@Body mutableMap: Map<String, String>): Observable<FBResponse<Any>>

    /**
     *  更新基本资料
     */
    @FormUrlEncoded
    @POST("profile/person/basic")
    fun updateProfile(@FieldMap(encoded = true) params: Map<String, String>): Observable<FBResponse<Any>>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("user/register")
    fun register(@Field("phone") phone: String, @Field("verifyCode") verifyCode: String, @Field("passwd") passwd: String): Observable<FBResponse<Any>>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("phone") phone: String, @Field("passwd") passwd: String?, @Field("verifyCode") verifyCode: String?): Observable<FBResponse<Any>>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/reset_pwd")
    fun resetPwd(@Field("phone") phone: String, @Field("verifyCode") verifyCode: String, @Field("passwd") passwd: String): Observable<FBResponse<Any>>

    /**
     * 获取验证码
     */
    @GET("user/get_verify_code")
    fun getVerifyCode(@Query("phone") phone: String): Observable<FBResponse<Any>>

    /**
     * 验证字段唯一性
     */
    @FormUrlEncoded
    @POST("profile/check")
    fun checkField(@Field("field") field: String, @Field("value", encoded = false) value: String): Observable<FBResponse<Any>>

    /**
     * 上传相册图片
     * */
    @FormUrlEncoded
    @POST("profile/person/my/album/upload")
    fun uploadAlbum(@Field("imgUrl") imgUrl: String): Observable<FBResponse<Any>>

    /**
     * 删除相册图片
     * */
    @FormUrlEncoded
    @POST("profile/person/my/album/del")
    fun deleteAlbum(@Field("imgId") imgId: Long): Observable<FBResponse<Any>>

    /**
     * 获取用户相册列表
     * */
    @GET("profile/person/album")
    fun getAlbums(@QueryMap params: MutableMap<String, Any>): Observable<FBResponse<AlbumDetail>>

    /**
     * 获取标签
     * */
    @GET("profile/person/my/tags")
    fun getMyTags(): Observable<FBResponse<TagDetail>>

    /**
     * 发起聊天请求
     * */
    @FormUrlEncoded
    @POST("chat/ask")
    fun request4Chat(@Field("uId") uId: String): Observable<FBResponse<Any>>

    /**
     * 获取聊天列表
     * */
    @GET("chat/list")
    fun getChatList(): Observable<FBResponse<ChatHomeList>>

    /**
     * 通过id获取用户详细信息
     * */
    @GET("profile/person/info")
    fun getPersonalInfoById(@Query("uId") uId: String): Observable<FBResponse<PersonalInfo>>

    /**
     * 转发url
     * */
    @GET("share")
    fun getShareContent(@Query("uId") uId: String, @Query("type")type: String): Observable<FBResponse<ShareContents>>

    /**
     * 举报
     * */
    @FormUrlEncoded
    @POST("report")
    fun fillExtraInfo(@FieldMap(encoded = true) params: Map<String, String>): Observable<FBResponse<Any>>

    /**
     * 获取用户状态
     * */
    @GET("user/status")
    fun getUserStatus(@Query("uId") uId: String): Observable<FBResponse<UserStatus>>

    /**
     * 添加收藏
     * */
    @FormUrlEncoded
    @POST("chat/liked")
    fun like(@Field("uId") uId: String, @Field("agreed") agreed: Boolean): Observable<FBResponse<Any>>

    /**
     * 收藏列表
     * */
    @GET("chat/likes")
    fun likes(): Observable<FBResponse<List<LikedUser>>>

    /**
     * say hi
     * */
    @FormUrlEncoded
    @POST("chat/hi")
    fun sayHi(@Field("uId") uId: String): Observable<FBResponse<Any>>

    /**
     * 处理sayHi或者联系方式请求
     * */
    @FormUrlEncoded
    @POST("chat/hi/deal")
    fun handleRequest(@Field("uId") uId: String, @Field("agreed") isAgree: Boolean): Observable<FBResponse<Any>>

    /**
     * 好感度详情页
     * */
    @FormUrlEncoded
    @POST("chat/intimacy/report")
    fun intimacyReport(@Field("uId") uId: String, @Field("chatInfo", encoded = false)chatInfo: String): Observable<FBResponse<IntimacyList>>

    /**
     * 开启验证码加固
     * */
    @GET("gtest/start_captcha")
    fun startCaptcha(@Query("phone") phone: String): Observable<FBResponse<CaptCha>>

    /**
     * 判断后端返回的challenge/validate/seccode
     * */
    @GET("gtest/verify_captcha_code")
    fun verifyCaptcha(@QueryMap params: Map<String, String>): Observable<FBResponse<Any>>

    /**
     * 人工审核实名认证
     * */
    @FormUrlEncoded
    @POST("certification/card/upload")
    fun manualRealName(@Field("userName") userName: String, @Field("cardNo") cardNo: String,
                       @Field("cardFaceUrl") cardFaceUrl: String, @Field("cardBackUrl") cardBackUrl: String):
            Observable<FBResponse<ManualRealNameResult>>

    /**
     * 进度条状态
     */
    @GET("profile/person/status")
    fun getProfileStatus(): Observable<FBResponse<ProfileFillStatus>>


    /**
     * 查询系统消息
     */
    @GET("notice/list")
    fun noticeList(@QueryMap params: Map<String, Long>): Observable<FBResponse<List<Notice>>>

    /**
     * 历史拉黑列表
     */
    @GET("black/list")
    fun blackList(): Observable<FBResponse<MutableList<BlockUser>>>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("report")
    fun report(@Field("uId") uId: String): Observable<FBResponse<Any>>

    /**
     * 绑定/解绑个推 cid
     */
    @FormUrlEncoded
    @POST("getui/bound")
    fun geTuiBind(@Field("alias") alias: String, @Field("cid") cid: String, @Field("bind") bind: Boolean): Observable<FBResponse<Any>>

    /**
     * 心跳包
     */
    @GET("user/heart_beat")
    fun heartBeat(): Observable<FBResponse<Any>>

    /**
     * 记录语音播放点击
     */
    @GET("log/sound/click")
    fun soundPlay(@Query("soundUrl") soundUrl: String): Observable<FBResponse<Any>>


    /**
     * 拉黑
     */
    @FormUrlEncoded
    @POST("black")
    fun block(@Field("uId") uId: String, @Field("checked") checked: Boolean): Observable<FBResponse<Any>>

    /**
     * 芝麻信用h5认证
     * */
    @FormUrlEncoded
    @POST("alipay/certification/start")
    fun zhimaVerify(@Field("userName") userName: String, @Field("cardNo") cardNo: String): Observable<FBResponse<CertificationResp>>

    /**
     * 芝麻信用结果查询
     * */
    @GET("alipay/certification/query")
    fun zhimaVerifyResult(@Query("bizNo") bizNo: String): Observable<FBResponse<CertificationResultResp>>
}
