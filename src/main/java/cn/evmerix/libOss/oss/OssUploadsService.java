package cn.evmerix.libOss.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.evmerix.data.http.ApiConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the object storage, bound locally (bindService) by the screens that
 * upload. The storage is the one of the API server's host: POST /oss/upload?key=KEY with the
 * file as the body. Batches run one after another on a background thread; the listener is called
 * on that thread: onSuccess once per uploaded file, onFail once per failed file, and onFinal once
 * per batch with the uploaded files in input order (also when some failed).
 */
public class OssUploadsService extends Service {

    private final MyBinder mBinder = new MyBinder();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();
    private UploadListener mListener;

    public class MyBinder extends Binder {
        public OssUploadsService getService() {
            return OssUploadsService.this;
        }
    }

    public interface UploadListener {
        void onSuccess(int index, OssUploadBean bean);

        void onProgress(int index, float progress);

        void onFinal(List<OssUploadBean> list);

        void onFail(int index, String info);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * One listener: the last screen to set it gets the results.
     */
    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Uploads the files at localPaths under keys "type/owner/time_index.ext".
     */
    public void startUpload(final String owner, final String[] localPaths, final OssUploadType type) {
        final long time = System.currentTimeMillis();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<OssUploadBean> uploaded = new ArrayList<>();
                for (int i = 0; i < localPaths.length; i++) {
                    String key = type.name().toLowerCase(Locale.ROOT) + "/" + owner + "/" + time + "_" + i + extension(localPaths[i]);
                    try {
                        upload(key, new File(localPaths[i]));
                        OssUploadBean bean = new OssUploadBean();
                        bean.ossPath = key;
                        uploaded.add(bean);
                        UploadListener listener = mListener;
                        if (listener != null) {
                            listener.onProgress(i, 1f);
                            listener.onSuccess(i, bean);
                        }
                    } catch (Exception e) {
                        UploadListener listener = mListener;
                        if (listener != null) {
                            listener.onFail(i, e.getMessage());
                        }
                    }
                }
                UploadListener listener = mListener;
                if (listener != null) {
                    listener.onFinal(uploaded);
                }
            }
        });
    }

    private void upload(String key, File file) throws Exception {
        if (!file.isFile()) {
            throw new Exception("文件不存在: " + file);
        }
        HttpUrl url = HttpUrl.get(ApiConfig.getBaseDomain()).newBuilder("/oss/upload")
                .addQueryParameter("key", key).build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), file)).build();
        Response response = mClient.newCall(request).execute();
        try {
            String body = response.body() == null ? "" : response.body().string();
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            if (!response.isSuccessful() || json.get("code").getAsInt() != 0) {
                throw new Exception(json.has("info") ? json.get("info").getAsString() : "上传失败");
            }
        } finally {
            response.close();
        }
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : ".jpg";
    }
}
