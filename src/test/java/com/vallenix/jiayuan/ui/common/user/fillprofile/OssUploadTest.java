/*
 * Tests the OSS upload helpers against the server using tokens it hands out. token signs a user
 * in, creates MainActivity and fetches a token through its API service. The image helper's upload
 * is stored under the jiayuan/ domain and read back both from the object map and over HTTP. The
 * sound helper, given a token whose secret was changed, is refused with SignatureDoesNotMatch and
 * leaves nothing under sound/.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.data.remote.domain.OssToken;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.utils.ImgOssUtils;
import com.vallenix.jiayuan.utils.SoundOssUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OssUploadTest extends BackendTest {

    /**
     * Receives the address passed to the upload's URL callback; it stays null when no URL is
     * reported.
     */
    private final AtomicReference<String> url = new AtomicReference<>();
    /**
     * Holds the PutObjectResult on success or the exception on failure; its first non-null value
     * ends each test's wait.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    private final OSSCompletedCallback<PutObjectRequest, PutObjectResult> done = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            outcome.set(result);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
            // The service exception is preferred because it carries the server's error code; the
            // client exception is kept when there is no service one.
            outcome.set(service != null ? service : client);
        }
    };

    private OssToken token() {
        AtomicReference<OssToken> token = new AtomicReference<>();
        signIn("13800000002");
        // Only create() is run, which is enough here for apiService to be used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.apiService.getOssToken("13800000002").subscribe(r -> token.set(r.getData()), e -> { });
        waitUntil(() -> token.get() != null);
        return token.get();
    }

    @Test
    public void anUploadWithTheHandedOutTokenIsStoredAndReadBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The URL callback returns null because its function type needs a return value, and
        // progress reports are ignored.
        new ImgOssUtils(RuntimeEnvironment.getApplication(), token()).upload(photo.getPath(), u -> { url.set(u); return null; },
                (r, now, total) -> { }, done);
        waitUntil(() -> outcome.get() != null);

        assertTrue(outcome.get() instanceof PutObjectResult);
        assertTrue(url.get(), url.get().startsWith(server.getBaseUrl() + "jiayuan/") && url.get().endsWith(".jpg"));
        String key = url.get().substring((server.getBaseUrl() + "jiayuan/").length());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, FillProfileEndpointsKt.getOss(server).getObjects().get(key).getBytes());
        // Reading the URL over HTTP shows the stored object is served at the address handed to the
        // callback.
        try (java.io.InputStream in = new java.net.URL(url.get()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
    }

    @Test
    public void anUploadSignedWithAnotherSecretIsRefused() throws Exception {
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        Files.write(sound.toPath(), new byte[]{5});
        OssToken good = token();
        // Every field of the valid token is kept except the secret, so only the request signature
        // differs.
        OssToken forged = new OssToken(good.getAccessKeyId(), "guessed", good.getSecurityToken(), good.getEndpoint(),
                good.getBucketName(), good.getModuleName(), good.getDomain());
        new SoundOssUtils(RuntimeEnvironment.getApplication(), forged).upload(sound.getPath(), u -> { url.set(u); return null; },
                (r, now, total) -> { }, done);
        waitUntil(() -> outcome.get() != null);

        assertEquals("SignatureDoesNotMatch", ((ServiceException) outcome.get()).getErrorCode());
        assertEquals(null, url.get());
        assertTrue(FillProfileEndpointsKt.getOss(server).getObjects().keySet().stream().noneMatch(k -> k.startsWith("sound/")));
    }
}
