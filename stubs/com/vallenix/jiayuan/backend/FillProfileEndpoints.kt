/*
 * The stand-in server's part for filling in a profile: the object storage (Aliyun OSS in the real
 * backend: STS tokens; the endpoint is the server's own URL by host name, which the SDK treats as the
 * bucket's own domain and PUTs "/<key>" to, signed; objects are read at "<baseUrl><bucket>/<key>"),
 * profile updates and the fill status, the dictionary with its regions, the sample voice.
 */
package com.vallenix.jiayuan.backend

import com.google.gson.reflect.TypeToken
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.sun.net.httpserver.HttpExchange
import com.vallenix.jiayuan.data.remote.domain.BasicInfo
import com.vallenix.jiayuan.data.remote.domain.Cities
import com.vallenix.jiayuan.data.remote.domain.City
import com.vallenix.jiayuan.data.remote.domain.Dict
import com.vallenix.jiayuan.data.remote.domain.Enum
import com.vallenix.jiayuan.data.remote.domain.OssToken
import com.vallenix.jiayuan.data.remote.domain.ProfileFillStatus
import com.vallenix.jiayuan.data.remote.domain.Province
import com.vallenix.jiayuan.data.remote.domain.RecommendSound
import java.net.InetAddress
import java.net.URI
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Base64
import java.util.Calendar
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The bucket the server keeps; objects are at "<baseUrl><BUCKET>/<key>". */
const val BUCKET = "jiayuan"

class StoredObject(val contentType: String, val bytes: ByteArray)

/** Per server: the STS keys handed out (access key id → secret, security token) and the objects. */
class OssState {
    val keys = ConcurrentHashMap<String, Pair<String, String>>()
    val objects = ConcurrentHashMap<String, StoredObject>()
}

private val states = Collections.synchronizedMap(WeakHashMap<StandInServer, OssState>())

val StandInServer.oss: OssState get() = states.getOrPut(this) { OssState() }

/** Fields step 1 fills, then step 2; the voice (step 3) may be skipped. */
val STEP_ONE_KEYS = listOf("headerImgUrl", "nickName", "career", "birth", "cityId", "sex")
val STEP_TWO_KEYS = listOf("sexPrefer", "cityPrefer")

internal fun StandInServer.registerFillProfile() {
    route("GET", "aliyun/auth_oss_token") { _ ->
        val id = UUID.randomUUID().toString()
        val secret = UUID.randomUUID().toString()
        val token = UUID.randomUUID().toString()
        // The keys kept here carry no expiry and stay valid for as long as this server runs,
        // whereas Aliyun STS credentials stop working once their duration ends.
        oss.keys[id] = secret to token
        val endpoint = baseUrl.replace(URI(baseUrl).host, InetAddress.getLoopbackAddress().hostName)
        ok(OssToken(id, secret, token, endpoint, BUCKET, "sound", "$baseUrl$BUCKET/"))
    }
    rawHandler { exchange ->
        val path = exchange.requestURI.path
        when {
            exchange.requestMethod == "PUT" && exchange.requestHeaders.getFirst("Authorization")?.startsWith("OSS ") == true ->
                handleObject(exchange, path.removePrefix("/"))
            // Any GET under the bucket path is served without a signature. Real OSS allows an
            // anonymous GET only when the bucket or object is readable by the public, and
            // otherwise requires a signed request.
            exchange.requestMethod == "GET" && path.startsWith("/$BUCKET/") -> handleObject(exchange, path.removePrefix("/$BUCKET/"))
            else -> return@rawHandler false
        }
        true
    }

    route("POST", "profile/person/update_multi") { call ->
        val fields: Map<String, Any?> = gson.fromJson(call.body, object : TypeToken<Map<String, Any?>>() {}.type)
        fields.forEach { (key, value) -> if (value != null) call.user!!.profile[key] = value }
        ok(Any())
    }
    route("GET", "profile/person/status") { call -> ok(fillStatus(call.user!!)) }
    route("GET", "profile/dict") { _ -> ok(dict()) }

    val sample = StandInServer::class.java.getResourceAsStream("voice.wav")?.readBytes()
    if (sample != null) {
        oss.objects["sample/voice.wav"] = StoredObject("audio/wav", sample)
        route("GET", "recom/sound") { _ ->
            ok(RecommendSound("$baseUrl$BUCKET/sample/voice.wav", waveShape(sample), wavMillis(sample),
                    "你好，我喜欢旅行和音乐，希望遇见有趣的你。", "官方示例"))
        }
    }
}

fun fillStatus(user: StandInServer.User): ProfileFillStatus {
    val p = user.profile
    val step = when {
        STEP_ONE_KEYS.any { p[it] == null } -> 1
        STEP_TWO_KEYS.any { p[it] == null } -> 2
        else -> 3
    }
    val birthYear = p["birth"]?.toString()?.take(4)?.toIntOrNull()
    val age = birthYear?.let { Calendar.getInstance().get(Calendar.YEAR) - it } ?: 0
    return ProfileFillStatus(step, step == 3,
            BasicInfo(p["headerImgUrl"]?.toString() ?: "", age, p["sex"]?.toString(), p["soundUrl"]?.toString()))
}

fun dict() = Dict(
        listOf(Enum("IT", "互联网"), Enum("FINANCE", "金融"), Enum("EDUCATION", "教育"), Enum("MEDICAL", "医疗"),
                Enum("DESIGN", "设计"), Enum("MEDIA", "传媒"), Enum("CIVIL", "公务员"), Enum("STUDENT", "学生"),
                Enum("OTHER", "其他")),
        listOf(Enum("MALE", "男"), Enum("FEMALE", "女")),
        regions)

/** Provinces and their cities (the districts, for the four municipalities). */
val regions: Cities by lazy {
    val provinces = ArrayList<Province>()
    val cities = ArrayList<City>()
    REGION_TABLE.trimIndent().lines().forEachIndexed { i, line ->
        val (province, names) = line.split(':')
        provinces.add(Province(i + 1, province))
        names.split(',').forEachIndexed { j, name -> cities.add(City((i + 1) * 100 + j + 1, name, i + 1)) }
    }
    Cities(cities, provinces)
}

private const val REGION_TABLE = """
    北京市:东城区,西城区,朝阳区,海淀区,丰台区,石景山区,门头沟区,房山区,通州区,顺义区,昌平区,大兴区,怀柔区,平谷区,密云区,延庆区
    天津市:和平区,河东区,河西区,南开区,河北区,红桥区,东丽区,西青区,津南区,北辰区,武清区,宝坻区,滨海新区,宁河区,静海区,蓟州区
    上海市:黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,闵行区,宝山区,嘉定区,浦东新区,金山区,松江区,青浦区,奉贤区,崇明区
    重庆市:渝中区,江北区,南岸区,沙坪坝区,九龙坡区,大渡口区,渝北区,巴南区,北碚区,万州区,涪陵区,永川区,合川区,江津区
    河北省:石家庄市,唐山市,秦皇岛市,邯郸市,邢台市,保定市,张家口市,承德市,沧州市,廊坊市,衡水市
    山西省:太原市,大同市,阳泉市,长治市,晋城市,朔州市,晋中市,运城市,忻州市,临汾市,吕梁市
    内蒙古自治区:呼和浩特市,包头市,乌海市,赤峰市,通辽市,鄂尔多斯市,呼伦贝尔市,巴彦淖尔市,乌兰察布市
    辽宁省:沈阳市,大连市,鞍山市,抚顺市,本溪市,丹东市,锦州市,营口市,阜新市,辽阳市,盘锦市,铁岭市,朝阳市,葫芦岛市
    吉林省:长春市,吉林市,四平市,辽源市,通化市,白山市,松原市,白城市
    黑龙江省:哈尔滨市,齐齐哈尔市,鸡西市,鹤岗市,双鸭山市,大庆市,伊春市,佳木斯市,七台河市,牡丹江市,黑河市,绥化市
    江苏省:南京市,无锡市,徐州市,常州市,苏州市,南通市,连云港市,淮安市,盐城市,扬州市,镇江市,泰州市,宿迁市
    浙江省:杭州市,宁波市,温州市,嘉兴市,湖州市,绍兴市,金华市,衢州市,舟山市,台州市,丽水市
    安徽省:合肥市,芜湖市,蚌埠市,淮南市,马鞍山市,淮北市,铜陵市,安庆市,黄山市,滁州市,阜阳市,宿州市,六安市,亳州市,池州市,宣城市
    福建省:福州市,厦门市,莆田市,三明市,泉州市,漳州市,南平市,龙岩市,宁德市
    江西省:南昌市,景德镇市,萍乡市,九江市,新余市,鹰潭市,赣州市,吉安市,宜春市,抚州市,上饶市
    山东省:济南市,青岛市,淄博市,枣庄市,东营市,烟台市,潍坊市,济宁市,泰安市,威海市,日照市,临沂市,德州市,聊城市,滨州市,菏泽市
    河南省:郑州市,开封市,洛阳市,平顶山市,安阳市,鹤壁市,新乡市,焦作市,濮阳市,许昌市,漯河市,三门峡市,南阳市,商丘市,信阳市,周口市,驻马店市
    湖北省:武汉市,黄石市,十堰市,宜昌市,襄阳市,鄂州市,荆门市,孝感市,荆州市,黄冈市,咸宁市,随州市
    湖南省:长沙市,株洲市,湘潭市,衡阳市,邵阳市,岳阳市,常德市,张家界市,益阳市,郴州市,永州市,怀化市,娄底市
    广东省:广州市,韶关市,深圳市,珠海市,汕头市,佛山市,江门市,湛江市,茂名市,肇庆市,惠州市,梅州市,汕尾市,河源市,阳江市,清远市,东莞市,中山市,潮州市,揭阳市,云浮市
    广西壮族自治区:南宁市,柳州市,桂林市,梧州市,北海市,防城港市,钦州市,贵港市,玉林市,百色市,贺州市,河池市,来宾市,崇左市
    海南省:海口市,三亚市,三沙市,儋州市
    四川省:成都市,自贡市,攀枝花市,泸州市,德阳市,绵阳市,广元市,遂宁市,内江市,乐山市,南充市,眉山市,宜宾市,广安市,达州市,雅安市,巴中市,资阳市
    贵州省:贵阳市,六盘水市,遵义市,安顺市,毕节市,铜仁市
    云南省:昆明市,曲靖市,玉溪市,保山市,昭通市,丽江市,普洱市,临沧市
    西藏自治区:拉萨市,日喀则市,昌都市,林芝市,山南市,那曲市
    陕西省:西安市,铜川市,宝鸡市,咸阳市,渭南市,延安市,汉中市,榆林市,安康市,商洛市
    甘肃省:兰州市,嘉峪关市,金昌市,白银市,天水市,武威市,张掖市,平凉市,酒泉市,庆阳市,定西市,陇南市
    青海省:西宁市,海东市
    宁夏回族自治区:银川市,石嘴山市,吴忠市,固原市,中卫市
    新疆维吾尔自治区:乌鲁木齐市,克拉玛依市,吐鲁番市,哈密市
    台湾省:台北市,新北市,桃园市,台中市,台南市,高雄市
    香港特别行政区:香港岛,九龙,新界
    澳门特别行政区:澳门半岛,氹仔,路环
"""

/** PUT stores an object when its request is signed with a key the server handed out; GET reads it. */
private fun StandInServer.handleObject(exchange: HttpExchange, key: String) {
    log.add("${exchange.requestMethod} $BUCKET/$key")
    when (exchange.requestMethod) {
        "PUT" -> {
            val body = exchange.requestBody.readBytes()
            // Only the access key, the security token and the HMAC are checked. Real OSS also
            // rejects a request whose Date is too far from server time (RequestTimeTooSkewed), and
            // rejects a body that does not match a Content-MD5 header it was sent with
            // (InvalidDigest).
            val error = checkSignature(exchange, key)
            if (error != null) {
                ossError(exchange, 403, error)
            } else {
                val type = exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream"
                oss.objects[key] = StoredObject(type, body)
                val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) }
                exchange.responseHeaders.add("ETag", "\"$md5\"")
                exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                exchange.sendResponseHeaders(200, -1)
            }
        }
        "GET" -> {
            val stored = oss.objects[key]
            if (stored == null) {
                ossError(exchange, 404, "NoSuchKey")
            } else {
                exchange.responseHeaders.add("Content-Type", stored.contentType)
                exchange.sendResponseHeaders(200, stored.bytes.size.toLong())
                exchange.responseBody.write(stored.bytes)
            }
        }
    }
}

/** OSS's header signature: HMAC-SHA1 over verb, MD5, type, date, x-oss-* headers and resource. */
private fun StandInServer.checkSignature(exchange: HttpExchange, key: String): String? {
    val headers = exchange.requestHeaders
    val auth = headers.getFirst("Authorization")?.removePrefix("OSS ")?.split(':', limit = 2)
    val issued = auth?.let { oss.keys[it[0]] } ?: return "InvalidAccessKeyId"
    val ossHeaders = headers.entries.map { it.key.lowercase() to it.value.first() }
            .filter { it.first.startsWith("x-oss-") }.sortedBy { it.first }
    if (ossHeaders.firstOrNull { it.first == "x-oss-security-token" }?.second != issued.second) {
        return "InvalidSecurityToken"
    }
    // The resource is signed as just "/bucket/key", and the query string is ignored. In OSS's
    // canonicalized resource, any sub-resources given in the query (such as acl) are also
    // appended.
    val toSign = listOf(exchange.requestMethod, headers.getFirst("Content-MD5") ?: "",
            headers.getFirst("Content-Type") ?: "", headers.getFirst("Date") ?: "").joinToString("\n") + "\n" +
            ossHeaders.joinToString("") { "${it.first}:${it.second}\n" } + "/$BUCKET/$key"
    val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(issued.first.toByteArray(), "HmacSHA1")) }
    val expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toByteArray()))
    return if (expected == auth[1]) null else "SignatureDoesNotMatch"
}

private fun ossError(exchange: HttpExchange, code: Int, error: String) {
    // Code and Message carry the same text here, while real OSS puts a descriptive sentence in
    // Message.
    val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$error</Code><Message>$error</Message>" +
            "<RequestId>${UUID.randomUUID()}</RequestId><HostId>$BUCKET</HostId></Error>"
    val bytes = xml.toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/xml")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}

/** The samples of a 16-bit PCM WAV file (the data chunk after a 44-byte header). */
private fun wavSamples(wav: ByteArray): ShortArray {
    val buffer = ByteBuffer.wrap(wav, 44, wav.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    return ShortArray(buffer.remaining()).also { buffer.get(it) }
}

private fun wavMillis(wav: ByteArray): Long {
    val rate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).int
    return wavSamples(wav).size * 1000L / rate
}

/** Six bars a second, each the RMS of its samples mapped to 0..100, comma-separated. */
private fun waveShape(wav: ByteArray): String {
    val rate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).int
    return wavSamples(wav).toList().chunked(rate / 6).joinToString(",") { bar ->
        (Math.sqrt(bar.sumOf { it.toDouble() * it } / bar.size).coerceAtMost(4500.0) / 45).toInt().toString()
    }
}
