/*
 * Groups shared constants on a companion object: string keys for the token, phone, profile fields,
 * push settings and STS credential fields, two captcha endpoint URLs, two numeric result codes, a
 * message folding window and the cities file name. The keys are plain literals, so any stored data
 * or payload that uses them depends on these exact spellings.
 */
package com.vallenix.jiayuan.data.remote

class FBConstants {

    companion object {
        /** 芝麻 app id **/
        val ZHIMA_APP_ID = 300002768


        /** 图形验证 **/
        val captchaURL get() = "${System.getProperty("jiayuan.service.url", "https://service.example/")}gtest/start_captcha"

        /**
         * Like captchaURL, this getter reads the jiayuan.service.url system property on every
         * access, so a value set at run time is picked up. The base must end with a slash, because
         * the path is appended without one.
         */
        val validateURL get() = "${System.getProperty("jiayuan.service.url", "https://service.example/")}gtest/verify_captcha_code"

        const val KEY_TOKEN = "token"
        /** 手机号 **/
        const val KEY_PHONE = "phone"
        const val KEY_DICT = "dict"
        const val KEY_BIZ_NO = "bizNo"
        const val KEY_UID = "uID"

        const val KEY_BAN_STATUS = "banStatus"
        const val KEY_STEP = "step"

        const val KEY_CITIES_LIST = "citiesList"

        //profile related
        const val KEY_PROFILE_FINISHED = "profile_finished"
        const val KEY_NICK_NAME = "nickName"
        const val KEY_SUMMARY = "summary"       // 自我介绍
        const val KEY_CAREER = "career"
        const val KEY_HEADER_IMG_URL = "headerImgUrl"
        const val KEY_SEX = "sex"
        const val KEY_BIRTH = "birth"
        const val KEY_CITY_ID = "cityId"       //常驻城市
        const val KEY_SEX_PREFER = "sexPrefer"
        const val KEY_CITY_PREFER = "cityPrefer" //交友城市
        const val KEY_SOUND_URL = "soundUrl"    // 声音介绍
        const val KEY_SCHOOL = "school"
        const val KEY_COMPANY = "company"
        const val KEY_PET = "pet"
        const val KEY_TAGS = "tags"
        const val KEY_SPORT = "sport"
        const val KEY_FOOD = "food"
        const val KEY_BOOK = "book"
        const val KEY_FILM = "film"
        const val KEY_MUSIC = "music"
        const val KEY_VISITED_PLACE = "visitedPlace"
        const val KEY_SELF_DESC = "selfDesc"
        const val KEY_WANT_DO_IN_FUTURE = "wantDoInFuture"
        const val KEY_BUSYING_FOR = "busyingFor"
        const val KEY_EXPERIENCE = "experience"

        // push
        const val KEY_PUSH_SETTING = "push_settings"
        const val KEY_UPDATE_DIALOG = "update_dialog"


        // sts
        const val AccessKeyId = "AccessKeyId"
        const val SecretKeyId = "SecretKeyId"
        const val SecurityToken = "SecurityToken"

        const val CODE_IP_REACH_LIMIT = 100010

        const val CODE_USER_REACH_LIMIT = 100011
        // 72 hours
        const val MESSAGE_FOLDING_TIME = 72 * 3600


        val CITY_JSON_NAME = "cities.json"
    }
}
