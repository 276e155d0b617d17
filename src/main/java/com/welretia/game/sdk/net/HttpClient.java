/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body as a
 * string. Each public method opens a connection, applies the shared headers in
 * setHttpUrlConnection, calls connect(), and then reads the body with readResponseContent. The GET
 * variants build the URL as base + "?" + query, where the query is either a tail passed in or a
 * string encoded from a map by getParamString. They return null for any status other than 200. The
 * POST variants write a JSON body or the encoded map to the output stream before reading. Every
 * path disconnects in a finally block.
 */
package com.welretia.game.sdk.net;

import com.welretia.game.sdk.util.TuttiLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Http请求工具类
 *
 */
public class HttpClient {
    /**
     * These are passed to setRequestMethod; POST also switches on output so a body can be written.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * 拼接请求的参数字符串
     */
    private static String getParamString(Map<String, String> params) {
        // A null or empty map yields "", so httpGet then requests "url?" with nothing after the
        // question mark.
        String paramString = "";

        if (params != null && !params.isEmpty()) {
            StringBuilder paramsBuffStr = new StringBuilder();
            // Pairs follow the map's key iteration order. Only values are URL-encoded and keys go
            // in as given, so {a=1, b="x y"} yields "a=1&b=x+y".
            Iterator<String> it = params.keySet().iterator();

            while (it.hasNext()) {
                String keyStr = it.next();
              try{
                  paramsBuffStr.append("&").append(keyStr).append("=")
                          .append(URLEncoder.encode(
                                  params.get(keyStr), "UTF-8"));
              }catch (UnsupportedEncodingException e){
                  e.printStackTrace();
              }
            }

            // Removes the "&" that was put before the first pair.
            paramString = paramsBuffStr.deleteCharAt(0).toString();
        }

        return paramString;
    }

    /**
     * urlTail is appended verbatim, so the caller must already have encoded it. The full URL,
     * including any parameters, is written to the debug log.
     */
    public static String httpGet(String url, String urlTail) throws IOException {
        HttpURLConnection httpConnection = null;
        TuttiLogger.d("get net start"  );
        String urlStr = url + "?" + urlTail;
        TuttiLogger.d("urlStr=" + urlStr);

        try {
            // openConnection sends nothing yet. Request properties can only be set before
            // connect(), which is why the setup call comes first.
            httpConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            setHttpUrlConnection(httpConnection, GET);
            httpConnection.connect();
            int respCode = httpConnection.getResponseCode();

            // Any status other than 200 returns null, including other 2xx codes such as 204, so
            // callers must handle null as well as IOException.
            if (respCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            return readResponseContent(httpConnection.getInputStream());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    public static String httpGet(String url,
                                  Map<String, String> params) throws IOException {
        HttpURLConnection httpConnection = null;
        TuttiLogger.d("get net start"  );
        // Same flow as the other httpGet, except the query string is built and encoded from the
        // map by getParamString.
        String urlStr = url + "?" + getParamString(params);
        TuttiLogger.d("urlStr=" + urlStr);

        try {
            httpConnection =
                    (HttpURLConnection) new URL(urlStr).openConnection();
            setHttpUrlConnection(httpConnection, GET);
            httpConnection.connect();
            int respCode = httpConnection.getResponseCode();

            if (respCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            return readResponseContent(httpConnection.getInputStream());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * body is sent as JSON. Unlike httpGet, the status is not checked here;
     * HttpURLConnection's getInputStream throws IOException for error statuses.
     */
    public static String httpPost(String url, String body)
            throws IOException {
        HttpURLConnection httpConnection = null;
        PrintWriter out = null;
        try {
            httpConnection =
                    (HttpURLConnection) new URL(url).openConnection();
            setHttpUrlConnection(httpConnection, POST);
            // This header must be set before connect(), because headers can no longer change once
            // the connection is open.
            httpConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpConnection.connect();
            //向URL发送请求
            out = new PrintWriter(httpConnection.getOutputStream());
            //发送参数
            out.print(body);
            // The body has to be flushed to the stream before getInputStream, which completes the
            // request and waits for the response.
            out.flush();
            //获取响应流
            return readResponseContent(httpConnection.getInputStream());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 调用Http请求
     *
     * @param url    http地址
     * @param params 请求的参数
     * @return http请求返回的字符串
     * @throws IOException 网络或读取出错时
     */
    public static String httpPost(String url,
                                  Map<String, String> params) throws IOException {
        // The URL is parsed before the try block, so a malformed address throws
        // MalformedURLException (an IOException) before any connection is opened.
        URL urlObj = new URL(url);
        String paramStr = getParamString(params);
        HttpURLConnection httpConnection = null;
        PrintWriter out = null;

        try {
            httpConnection =
                    (HttpURLConnection) urlObj.openConnection();
            setHttpUrlConnection(httpConnection, POST);
            httpConnection.connect();
            //向URL发送请求
            out = new PrintWriter(httpConnection.getOutputStream());
            //发送参数
            out.print(paramStr);
            out.flush();
            //获取响应流
            return readResponseContent(httpConnection.getInputStream());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }

            if (out != null) {
                out.close();
            }
        }

    }

    /**
     * Decodes the stream with the platform default charset, because no charset is passed to
     * InputStreamReader. It reads 1024 chars at a time until read returns -1, then closes both the
     * stream and the reader.
     */
    private static String readResponseContent(InputStream inStream)
            throws IOException {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inStream);
            char[] buff = new char[1024];
            StringBuilder response = new StringBuilder();
            int size;

            while ((size = inputStreamReader.read(buff)) > 0) {
                response.append(new String(buff, 0, size));
            }
            return response.toString();
        } finally {
            if (inStream != null) {
                inStream.close();
            }

            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }

    /**
     * Must be called before connect(). Every request gets the same fixed headers, and the method
     * name is printed to standard output.
     */
    private static void setHttpUrlConnection(HttpURLConnection connection, String method) throws ProtocolException {
        //设置请求方式：GET或POST
        connection.setRequestMethod(method);
        //设置编码格式：推荐使用utf-8
        connection.setRequestProperty("content-encoding", "utf8");
        connection.setRequestProperty("accept", "application/json");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Accept-Language", "zh-CN");
        connection.setRequestProperty("User-Agent",
                "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
        connection.setRequestProperty("Proxy-Connection", "Keep-Alive");
        System.out.println(connection.getRequestMethod());
        // setDoOutput(true) is what allows getOutputStream in the POST methods; GET keeps the
        // connection defaults.
        if (method != null && POST.equals(method)) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        }

    }


}
