/*
 * Static helpers used across the app: a shared Gson configured for long values, package info
 * lookups, reading a JSON asset into a class, turning counts into short Chinese units and
 * milliseconds into mm:ss, dp-to-pixel conversion, debug logging and android.resource URIs. The
 * package and asset helpers go through App.getContext(), so the application context must exist
 * before they are called.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvotor.nurseryrhymes.App;
import com.melvotor.nurseryrhymes.model.SongInfoLongAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * @brief 通用方法
 */
public class AppUtils {
    /**
     * Built once in the static block below. The repositories use it both to save and to load their
     * song lists.
     */
    public static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The adapter is registered for both boxed Long and primitive long, so every long field
        // read or written through this Gson goes through SongInfoLongAdapter.
        gsonBuilder.registerTypeAdapter(Long.class, new SongInfoLongAdapter());
        gsonBuilder.registerTypeAdapter(long.class, new SongInfoLongAdapter());
        gson = gsonBuilder.create();
    }

    /**
     * 获取包名
     */
    public synchronized static String getAppPackageName() {
        String packageName;
        try {
            // Any exception, including a missing package, is printed and turns into a null result.
            packageName = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = null;
        }
        return packageName;
    }

    /**
     * 获取版本号
     */
    public synchronized static int getAppVersionCode() {
        int version;
        try {
            version = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets 0 rather than an exception.
            version = 0;
        }
        return version;
    }

    /**
     * 读取 assets json文件
     */
    public static <T> T readAssetJson(String fileName, Class<T> cl) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = App.getContext().getAssets();
        // Lines are joined with no separator between them. try-with-resources closes the stream on
        // both success and failure.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException, partial text is discarded, so Gson parses an empty string and the
            // method returns null.
            stringBuilder.delete(0, stringBuilder.length());
        }
        String jsonStr = stringBuilder.toString();
        return gson.fromJson(jsonStr.trim(), cl);

    }

    /**
     *  格式化数字
     */
    public static String formatCount(Long count) {
        // A null count gives "0". Values below 10000, negatives included, are printed as plain
        // digits.
        if (count == null) {
            return "0";
        }
        StringBuilder result = new StringBuilder();
        String resultNumber = "";
        String resultDigit = "";
        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal million = new BigDecimal("10000");
        BigDecimal billion = new BigDecimal("100000000");
        BigDecimal itemCount = new BigDecimal(count);
        if (itemCount.compareTo(million) < 0) {
            result.append(itemCount.toString());
        } else if (itemCount.compareTo(million) == 0 && itemCount.compareTo(million) > 0 || itemCount.compareTo(billion) < 0) {
            // Counts from 10000 up to below 100000000 are expressed in 万 (10^4). Larger counts are
            // expressed in 亿 (10^8).
            resultNumber = itemCount.divide(million).toString();
            resultDigit = "万";
        } else if (itemCount.compareTo(billion) == 0 || itemCount.compareTo(billion) > 0) {
            resultNumber = itemCount.divide(billion).toString();
            resultDigit = "亿";
        }
        // Keeps at most one decimal, truncated rather than rounded, and drops it when it is 0. For
        // example, 12345 gives 1.2345, so "1.2万"; 10500 gives 1.05, so "1万"; 20000 divides to 2
        // with no point, so "2万"; 150000000 gives "1.5亿".
        if (!"".equals(resultNumber)) {
            int index = resultNumber.indexOf(".");
            if (index == -1) {
                result.append(resultNumber).append(resultDigit);
            } else {
                String decimal = resultNumber.substring(index + 1, index + 2);
                if (!decimal.equals("0")) {
                    result.append(resultNumber.substring(0, index + 2)).append(resultDigit);
                } else {
                    result.append(resultNumber.substring(0, index)).append(resultDigit);
                }
            }
        }
        if (result.length() == 0) {
            return "0";
        } else {
            return result.toString();
        }
    }

    /**
     * 转换时长
     */
    public static String formatDuration(long duration) {
        // Expects milliseconds. 125400 gives 2 minutes and 5 seconds, so "02:05"; the 400 ms are
        // lost because the seconds come from an integer division. Minutes are not split into
        // hours, so 3725000 gives "62:05".
        long min = duration / (60 * 1000);
        long second = Math.round((int) (duration % (60 * 1000)) / 1000);
        String time = ""; // 格式化字符串
        if (min < 10L) {
            time += "0";
        }
        time += min + ":";
        if (second < 10L) {
            time += "0";
        }
        time += second;
        return time;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(new StringBuilder().append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
                .append(context.getPackageName()).append("/").append(resId).toString());
    }
}
