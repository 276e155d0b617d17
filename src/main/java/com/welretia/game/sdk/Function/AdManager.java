package com.welretia.game.sdk.Function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welretia.game.sdk.Function.Flowing.VideoLoader;
import com.welretia.game.sdk.util.FileUtil;
import com.welretia.game.sdk.util.MathUtil;
import com.welretia.game.sdk.util.TuttiLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the ad types share: the link, id and video address kept for each "tutti_<type>" key, the
 * video cache, and videoPath, the file VideoAdActivity plays.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public String videoPath = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void saveLink(Context context, String key, String link) {
        FileUtil.putPreferences(context, "Tutti_link", key, link);
    }

    public void saveAdPosId(Context context, String key, String adPosId) {
        FileUtil.putPreferences(context, "Tutti_id", key, adPosId);
    }

    /** True while no ad id is kept for the key. */
    public static boolean isMissing(Context context, String key) {
        return FileUtil.getPreferences(context, "Tutti_id", key).isEmpty();
    }

    /** Keeps the video address of the ad loaded for the key until it is released. */
    public void saveCached(Context context, String key, String url) {
        FileUtil.putPreferences(context, "Tutti_cache", key, url);
    }

    /** The video address of the ad loaded for the key and not shown yet, or null. */
    public String getCached(Context context, String key) {
        String url = FileUtil.getPreferences(context, "Tutti_cache", key);
        return url.isEmpty() ? null : url;
    }

    /** Drops the loaded ad of the key once it has been shown, so the next load picks again. */
    public static void release(Context context, String key) {
        context.getSharedPreferences("Tutti_cache", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void clear(Context context, String key) {
        release(context, key);
    }

    /** The cache file of a video address. */
    public static File videoFile(Context context, String url) {
        return new File(context.getCacheDir().getPath() + MathUtil.md5_suffix(url));
    }

    /**
     * Downloads the video to the cache (once) off the main thread; the listener hears start,
     * then success or failure, on the main thread.
     */
    public void loadVideo(final Context context, final String url, final LoadCallback listener) {
        listener.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    download(url, videoFile(context, url));
                } catch (Exception e) {
                    TuttiLogger.d("tutti", "video download failed: " + e);
                    error = "video download failed: " + e.getMessage();
                }
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onLoadSuccess();
                        } else {
                            listener.onLoadFailed(message);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Opens VideoAdActivity on the video of url when the loader has it in the cache; false when
     * there is none.
     */
    public boolean play(VideoLoader loader, Context context, String url, String type) {
        if (loader == null || url == null || !videoFile(context, url).isFile()) {
            return false;
        }
        videoPath = videoFile(context, url).getPath();
        loader.openVideo(false, 5, type);
        return true;
    }

    private static void download(String url, File file) throws Exception {
        if (file.isFile() && file.length() > 0) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot keep " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
