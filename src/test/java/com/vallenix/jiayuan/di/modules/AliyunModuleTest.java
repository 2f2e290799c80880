/*
 * Builds the OSS client through the app's DI factories. Its presigned URL shows the endpoint,
 * bucket and the STS placeholder credentials it signs with. The client's configuration is then
 * read through private fields by reflection.
 */
package com.vallenix.jiayuan.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.InternalRequestOperation;
import com.vallenix.jiayuan.App;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliyunModuleTest {

    /**
     * getDeclaredField looks only at the runtime class, not its superclasses, and throws
     * NoSuchFieldException if the field is not there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void providesAHangzhouClientSignedWithTheStsKeyAndTheModulesSettings() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        OSS oss = OssFactory.create(new AliyunModule(), ContextFactory.create(new AppModule(), () -> app)).get();

        // A URL for object voice/a.amr in bucket jiayuan, valid for 60 seconds.
        String url = oss.presignConstrainedObjectURL("jiayuan", "voice/a.amr", 60);
        assertTrue(url, url.startsWith("https://jiayuan.oss-cn-hangzhou.aliyuncs.com/voice/a.amr?"));
        // The credential values appear percent-encoded in the query string.
        assertTrue(url, url.contains("OSSAccessKeyId=%3CStsToken.AccessKeyId%3E"));
        assertTrue(url, url.contains("security-token=%3CStsToken.SecurityToken%3E"));

        // the client runs with the module's timeouts, concurrency and retries
        InternalRequestOperation operation =
                (InternalRequestOperation) field(field(oss, "mOss"), "internalRequestOperation");
        ClientConfiguration conf = operation.getConf();
        // 15 * 1000 ms, 15 seconds, for both connect and socket timeouts.
        assertEquals(15 * 1000, conf.getConnectionTimeout());
        assertEquals(15 * 1000, conf.getSocketTimeout());
        assertEquals(5, conf.getMaxConcurrentRequest());
        assertEquals(2, conf.getMaxErrorRetry());
        // The HTTP client inside the operation carries the same 15 s connect timeout as the
        // configuration.
        assertEquals(15 * 1000, operation.getInnerClient().connectTimeoutMillis());
    }
}
