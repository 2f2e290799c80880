/*
 * The stand-in server's account endpoints: SMS codes (the "SMS" is a line in the server's log),
 * register, login, password reset, the captcha check, the profile-fill status, the dictionary, the
 * IM signature and the push alias.
 */
package com.vallenix.jiayuan.backend

import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.geeTestNeeded
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.CaptCha
import com.vallenix.jiayuan.data.remote.domain.TlsToken
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Codes the client may ask for before it must pass a captcha. */
private const val FREE_CODES = 3
private const val CODE_LIFE_MILLIS = 5 * 60 * 1000L
private val PHONE = Regex("1\\d{10}")

private class AccountState {
    class SentCode(val code: String, val sentAt: Long)

    val codes = ConcurrentHashMap<String, SentCode>()
    /** All clients come from the loopback address, so one count stands for the client's. */
    var codesSinceCaptcha = 0
    val challenges: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

private val states = Collections.synchronizedMap(WeakHashMap<StandInServer, AccountState>())
private val StandInServer.account: AccountState get() = states.getOrPut(this) { AccountState() }
private val random = SecureRandom()

internal fun StandInServer.registerAccount() {
    route("GET", "user/get_verify_code", public = true) { call ->
        val phone = call.param("phone")
        synchronized(account) {
            when {
                !PHONE.matches(phone) -> fail("手机号码无效")
                account.codesSinceCaptcha >= FREE_CODES -> geeTestNeeded("请先完成安全验证")
                else -> {
                    val code = String.format("%06d", random.nextInt(1000000))
                    account.codes[phone] = AccountState.SentCode(code, System.currentTimeMillis())
                    account.codesSinceCaptcha++
                    log.add("SMS $phone 您的验证码是$code，5分钟内有效")
                    ok(null)
                }
            }
        }
    }
    route("POST", "user/register", public = true) { call ->
        val phone = call.param("phone")
        when {
            userByPhone(phone) != null -> fail("该手机号已注册")
            else -> useCode(phone, call.param("verifyCode")) ?: signedIn(addUser(phone, call.param("passwd")))
        }
    }
    route("POST", "user/login", public = true) { call ->
        val user = userByPhone(call.param("phone"))
        val code = call.params["verifyCode"]
        when {
            user == null -> fail("该手机号未注册")
            code != null -> useCode(user.phone, code) ?: signedIn(user)
            user.passwd != call.param("passwd") -> fail("密码错误")
            else -> signedIn(user)
        }
    }
    route("POST", "user/reset_pwd", public = true) { call ->
        val user = userByPhone(call.param("phone"))
        when (user) {
            null -> fail("该手机号未注册")
            else -> useCode(user.phone, call.param("verifyCode")) ?: signedIn(user.apply { passwd = call.param("passwd") })
        }
    }
    route("GET", "gtest/start_captcha", public = true) { _ ->
        val challenge = UUID.randomUUID().toString().replace("-", "")
        account.challenges.add(challenge)
        ok(CaptCha(1, "stand-in-captcha", challenge, true))
    }
    route("GET", "gtest/verify_captcha_code", public = true) { call ->
        val challenge = call.param("geetest_challenge")
        val validate = md5("geetest$challenge")
        if (account.challenges.remove(challenge) && call.param("geetest_validate") == validate
                && call.param("geetest_seccode") == "$validate|jordan") {
            synchronized(account) { account.codesSinceCaptcha = 0 }
            ok(null)
        } else {
            fail("安全验证未通过")
        }
    }
    route("GET", "tencent/auth_tls_token") { call ->
        if (call.param("identifier") == call.user!!.uId) ok(TlsToken(md5("tls" + UUID.randomUUID()))) else fail("无权获取该用户的签名")
    }
    // Public: a device unbinds its alias when its sign-in has just been refused.
    route("POST", "getui/bound", public = true) { call ->
        log.add("getui alias ${call.param("alias")} " + if (call.param("bind") == "true") "bound" else "unbound")
        ok(null)
    }
}

/** Null when [code] is the one last sent to [phone] and still fresh (it is used up); else the refusal. */
private fun StandInServer.useCode(phone: String, code: String): FBResponse<*>? {
    val sent = account.codes[phone]
    return when {
        sent == null || System.currentTimeMillis() - sent.sentAt > CODE_LIFE_MILLIS -> fail("验证码已过期，请重新获取")
        sent.code != code -> fail("验证码错误")
        else -> {
            account.codes.remove(phone)
            null
        }
    }
}

private fun StandInServer.signedIn(user: StandInServer.User) = ok(null, FBResponse.Ext(user.uId, tokenFor(user)))

private fun md5(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
