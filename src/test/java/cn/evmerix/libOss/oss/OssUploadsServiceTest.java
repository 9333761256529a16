/*
 * Tests OssUploadsService's batch upload. It binds the service through the binding the base class
 * sets up, uploads a missing path and a real cache file, then checks the per-file callbacks, the
 * final list of uploaded keys and the bytes the stub server stored under the key.
 */
package cn.evmerix.libOss.oss;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.StubServerTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(application = Application.class)
public class OssUploadsServiceTest extends StubServerTest {
    private OssUploadsService mService;
    private final List<String> mSuccess = new ArrayList<>();
    private final List<Integer> mFailed = new ArrayList<>();
    /**
     * One entry for each onFinal call; the test waits for the first.
     */
    private final List<List<OssUploadBean>> mFinals = new ArrayList<>();

    @Test
    public void eachFileReportsAndTheBatchEndsWithTheUploadedKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] bytes = {1, 2, 3, 4};
        File image = new File(context.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(bytes);
        out.close();

        // bound as the screens bind it
        context.bindService(new Intent(context, OssUploadsService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mService = ((OssUploadsService.MyBinder) iBinder).getService();
                mService.setListener(new OssUploadsService.UploadListener() {
                    @Override
                    public void onSuccess(int index, OssUploadBean bean) {
                        mSuccess.add(index + ":" + bean.ossPath);
                    }

                    @Override
                    public void onProgress(int index, float progress) {
                    }

                    @Override
                    public void onFinal(List<OssUploadBean> list) {
                        mFinals.add(list);
                    }

                    @Override
                    public void onFail(int index, String info) {
                        mFailed.add(index);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
        await(new Condition() {
            @Override
            public boolean holds() {
                return mService != null;
            }
        });
        // Index 0 is a path with no file and index 1 is the written image, so one failure and one
        // success are expected.
        mService.startUpload("13800000001", new String[]{"/no/such/file.png", image.getPath()}, OssUploadType.IMAGE);
        await(new Condition() {
            @Override
            public boolean holds() {
                return !mFinals.isEmpty();
            }
        });

        // The final list holds only the uploaded file, not the failed one.
        assertEquals(1, mFinals.get(0).size());
        String key = mFinals.get(0).get(0).ossPath;
        // The key starts with the type folder and the phone and ends with the file's index 1 and
        // its extension; the key is the failure message.
        assertTrue(key, key.startsWith("image/13800000001/") && key.endsWith("_1.png"));
        // onSuccess reported index 1 with the same key that onFinal gave.
        assertEquals("[1:" + key + "]", mSuccess.toString());
        assertEquals("[0]", mFailed.toString());
        // The server stored exactly the four bytes written to the file.
        assertArrayEquals(bytes, server().ossFile(key));
    }
}
