/*
 * Takes a link string, splits it into one or two addresses, and either opens each in a viewer
 * through ACTION_VIEW or starts DownloadService when it ends in "apk". ToUrl stores the activity
 * and raw string. Url_jiexi then parses "{0=...,1=...}" into URL1 and URL2 and passes them to
 * TypeSelection. When both parts exist, URL2 is handled at once and MyThread handles URL1 500 ms
 * later. getURL hands out URL2 once and URL1 after that. All of these share the mutable fields of
 * the singleton from getInstance.
 */
package com.welretia.game.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.welretia.game.sdk.download.DownloadService;

/**
 * 跳转一个网页
 *
 */
public class JumpToURL extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Holds the raw ToUrl string until Url_jiexi replaces it with the text after "0=".
     */
    String URL1;
    private String URL2;
    /**
     * true only between parsing a "1=" part and the next getURL call, which resets it.
     */
    private Boolean needsApk = false;
    private Uri content_url;
    private Activity activity;


    /**
     * Used only by the Init holder; activity stays null until ToUrl sets it.
     */
    JumpToURL() {
    }

    /**
     * 构造函数
     *
     * @param activity
     * @param url1     要跳转进去的网页
     */
    public JumpToURL(Activity activity, String url1) {
        this.URL1 = url1;
        this.activity = activity;
    }

    /**
     * 判断跳转的文件类别，如果是apk文件，就直接调用另一个类
     *
     * @param url 取得的网址是否是apk文件，是的发话就启动下载，否则就跳转网页
     */
    final void TypeSelection(String url) {
        int length = url.length();
        // The suffix check is case-sensitive. For example, "x.apk" gives "apk" and starts a
        // download, while "x.APK" is opened as a page. A string of 3 or fewer chars goes to the
        // error branch.
        if (url.length() > 3) {
            String URL = url.substring(length - 3, length);
            if (URL.equals("apk")) {
                //判断是安装文件
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int REQUEST_EXTERNAL_STORAGE = 1;
                        String[] PERMISSIONS_STORAGE = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                        //检测是否有写的权限
                        int permission = ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Without the permission, the user is prompted and shown a toast, but no
                        // download starts and nothing in this method retries after the grant.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // 没有写的权限，去申请写的权限，会弹出对话框
                            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                            Toast.makeText(activity, "需要存储权限方可下载，请允许", Toast.LENGTH_SHORT).show();
                        } else {
                            TuttiLogger.d("权限已申请");
                            Intent intent_apk = new Intent(activity, DownloadService.class);
                            activity.startService(intent_apk);
                        }
                    } else {
                        // Below 6.0 the storage permission is granted at install time
                        activity.startService(new Intent(activity, DownloadService.class));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    // Starting the view fails when no activity handles the URI, for example a link
                    // with no scheme; isUrl then retries with a scheme added.
                    isUrl(url, e.toString());
                }
            }

        } else {
            Log.e("Welretia_a", "错误码：100");
            Log.e("tutti", "网址无法访问，请确认网址正确性");
        }
    }


    /**
     * Example: "{0=a.com,1=b.com/x.apk}" has "0=" at 1 and the first comma at 8, so URL1 is
     * substring(3, 8) = "a.com". "1=" is at 9, so URL2 runs from 11 to the "}", giving
     * "b.com/x.apk". URL1 always ends at the first comma in the string.
     */
    private void Url_jiexi(String getUrl) {
        try {
            if (getUrl.contains("{") && getUrl.contains("}")) {
                //如果包含了0=和1=,就取0=之后到逗号和1=之后到结尾（1=是需要安装包的那个链接）
                if (getUrl.contains("0=") && getUrl.contains("1=")) {
                    needsApk = true;
                    URL1 = getUrl.substring(getUrl.indexOf("0=") + 2, getUrl.indexOf(","));
                    URL2 = getUrl.substring(getUrl.indexOf("1=") + 2, getUrl.indexOf("}"));
                    TypeSelection(URL2);
                    // The thread copies URL1 when it is constructed and opens it after the APK
                    // branch has already run.
                    new MyThread().start();
                } else if (getUrl.contains("0=")) {
                    //如果只包含0，那么就取第一个0之后到结尾
                    needsApk = false;
                    // The offset is taken from the first '0' character. With "{0=x.com}" that is
                    // index 1, so the link starts at 3 and gives "x.com".
                    URL1 = getUrl.substring(getUrl.indexOf("0") + 2, getUrl.indexOf("}"));
                    TypeSelection(URL1);
                } else {
                    Log.e("Welretia_a", "错误码：102");
                }
            } else {
                Log.e("Welretia_a", "错误码：102");
            }
        } catch (Throwable e) {
            // Exceptions raised while parsing, such as an out-of-range substring, end up in this
            // log line.
            Log.e("Welretia_a", "错误码：102");
        }
    }

    //获取单例
    public static JumpToURL getInstance() {
        // The holder class creates the instance on the first getInstance call, and the JVM's class
        // initialisation makes that creation happen once.
        return JumpToURL.Init.Instance;
    }


    //初始化，单例模式
    private static class Init {
        private static JumpToURL Instance = new JumpToURL();
    }

    //自动判断跳转类型，一般错误
    private void isUrl(String url, String error) {
        //判断跳转的网址是否是http开头
        String url_http = url.substring(0, 4);
        if (url_http.equals("http")) {
            Log.e("Welretia_a", "错误码：100");
            Log.e("tutti", "网址无法访问，请确认网址正确性");
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            content_url = Uri.parse("http://" + URL1);
            intent.setData(content_url);
            try {
                activity.startActivity(intent);
            } catch (Throwable e2) {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                content_url = Uri.parse("https://" + URL1);
                intent.setData(content_url);
                try {
                    activity.startActivity(intent);
                } catch (Throwable E) {
                    Log.e("Welretia_a", "错误码：100");
                    Log.e("tutti", "网址无法访问，请确认网址正确性");
                    // Logs the exception text from the first failed attempt in TypeSelection.
                    Log.e("tutti", "" + error);
                }
            }
        }
    }


    /**
     * 跳转到指定网址
     *
     * @param activity
     * @param url1     要跳转进去的网页
     */
    public void ToUrl(Activity activity, String url1) {
        // Both fields are assigned before the null test, so a null url1 still clears URL1 and
        // replaces activity. The length() call throws for null, which makes the method return.
        this.URL1 = url1;
        this.activity = activity;
        try {
            // 网址为空时直接返回
            url1.length();
        } catch (Throwable e) {
            return;
        }
        Url_jiexi(url1);
    }

    //获取要跳转的网址
    public String getURL() {
        // Returns URL2 once and clears needsApk, so the next call returns URL1. It returns null
        // and logs code 400 when URL1 is null, or when needsApk is set but URL2 is null.
        String url;
        url = null;
        if (URL1 != null) {
            //如果是apk安装包，就返回1=后面的数值
            if (needsApk) {
                if (URL2 != null) {
                    url = URL2;
                    needsApk = false;
                } else {
                    Log.e("Welretia_a", "错误码：400");
                }
            }//否则0=后面的数值
            else {
                url = URL1;
            }
        } else {
            Log.e("Welretia_a", "错误码：400");
        }
        return url;
    }


    //一个延时线程，延时500毫秒后再用创建时的URL1启动TypeSelection方法
    public class MyThread extends Thread {
        /**
         * The page of the call that started this thread, kept so that a later ToUrl does not
         * replace it.
         */
        private final String url = URL1;

        @Override
        public void run() {
            try {
                // Sleeps and then calls TypeSelection on this background thread, not on the thread
                // that called ToUrl.
                Thread.sleep(500);
                TypeSelection(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
