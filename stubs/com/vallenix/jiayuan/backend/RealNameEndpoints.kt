/*
 * Stand-in backend, real-name verification. The credit service's certification (Zhima's H5
 * certification in the real backend, which can't be reached) is a page this server serves itself:
 * "alipay/certification/start" hands out a bizNo and the page's URL; the page shows whom it
 * certifies and a link that completes the certification; "alipay/certification/query" tells whether
 * it passed. The manual way ("certification/card/upload") keeps the name, ID number and the two
 * ID-card photos, which must be objects in the server's storage, for a review. A user's state is in
 * User.profile["realNameInfo"] (a ProfileInfo.RealNameInfo), the manual submission in
 * User.profile["manualRealName"].
 */
package com.vallenix.jiayuan.backend

import com.sun.net.httpserver.HttpExchange
import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.CertificationResp
import com.vallenix.jiayuan.data.remote.domain.CertificationResultResp
import com.vallenix.jiayuan.data.remote.domain.ManualRealNameResult
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

class Certification(val user: StandInServer.User, val userName: String, val cardNo: String) {
    @Volatile
    var passed = false
}

private val states = WeakHashMap<StandInServer, ConcurrentHashMap<String, Certification>>()

/** The certifications started, by bizNo. */
val StandInServer.certifications: ConcurrentHashMap<String, Certification>
    get() = synchronized(states) { states.getOrPut(this) { ConcurrentHashMap() } }

internal fun StandInServer.registerRealName() {
    route("POST", "alipay/certification/start") { call ->
        if (call.param("userName").isBlank() || call.param("cardNo").isBlank()) return@route fail("请填写姓名和身份证号")
        val bizNo = "ZM" + UUID.randomUUID().toString().replace("-", "")
        certifications[bizNo] = Certification(call.user!!, call.param("userName"), call.param("cardNo"))
        ok(CertificationResp(bizNo, "${baseUrl}alipay/certification/page?bizNo=$bizNo"))
    }
    route("GET", "alipay/certification/query") { call ->
        val certification = certifications[call.param("bizNo")]?.takeIf { it.user === call.user }
                ?: return@route fail("认证记录不存在")
        ok(CertificationResultResp(certification.passed))
    }
    // The page is the browser's, without the app's token: the bizNo names the certification.
    rawHandler { exchange ->
        val path = exchange.requestURI.path
        if (exchange.requestMethod != "GET" || !path.startsWith("/alipay/certification/")) return@rawHandler false
        log.add("GET ${path.removePrefix("/")}?${exchange.requestURI.rawQuery}")
        val bizNo = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("bizNo=") }?.removePrefix("bizNo=")
        val certification = bizNo?.let { certifications[it] }
        when {
            certification == null -> page(exchange, 404, "<p>认证不存在</p>")
            path.endsWith("/page") -> page(exchange, 200, "<p>${escape(certification.userName)} " +
                    "${escape(certification.cardNo.take(4))}**********${escape(certification.cardNo.takeLast(4))}</p>" +
                    "<a id=\"confirm\" href=\"confirm?bizNo=$bizNo\">确认是本人，完成认证</a>")
            path.endsWith("/confirm") -> {
                certification.passed = true
                certification.user.profile["realNameInfo"] = ProfileInfo.RealNameInfo("YES", "已实名认证")
                page(exchange, 200, "<p>认证完成，请返回</p>")
            }
            else -> return@rawHandler false
        }
        true
    }
    route("POST", "certification/card/upload") { call ->
        val photos = listOf(call.param("cardFaceUrl"), call.param("cardBackUrl"))
        if (call.param("userName").isBlank() || call.param("cardNo").isBlank()) return@route fail("请填写姓名和身份证号")
        if (photos.any { !it.startsWith("$baseUrl$BUCKET/") || oss.objects[it.removePrefix("$baseUrl$BUCKET/")] == null }) {
            return@route fail("请上传身份证正反面照片")
        }
        call.user!!.profile["manualRealName"] = HashMap(call.params)
        call.user.profile["realNameInfo"] = ProfileInfo.RealNameInfo("NO", "人工审核中")
        ok(ManualRealNameResult())
    }
}

private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

private fun page(exchange: HttpExchange, code: Int, body: String) {
    val bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>芝麻认证</title></head><body>" +
            "$body</body></html>").toByteArray()
    exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}
