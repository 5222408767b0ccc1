/*
 * Static helpers shared across the app's screens: Glide image loading with crop-and-round
 * transforms, toasts, date strings turned into ages or time remaining, Gson list conversion,
 * profile and map navigation, and RongCloud private text messages. Some groups work together. The
 * showState methods pull five category entries out of a JSONArray, and showPublicCategory turns
 * those entries into highlighted or grey tabs. changeUserPoints and changeUserPayPoints store a
 * points total and then recompute the static permission fields. The points tiers 0–99, 100–299,
 * 300–599 and 600–1199 are repeated in the tag, level, stage and permission methods, so a boundary
 * change must touch all four. isFastClick keeps a single static timestamp that every caller
 * shares.
 */
package cn.norsatro.subeplayreal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.InitApp;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.mine.userhome.UserHomeActivity;
import cn.norsatro.subeplayreal.view.publishhome.PublishHomeActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunalMethodUtil {
    /**
     * Permission flags and quotas derived from the points total. Only
     * accordingToUserPointsForPermission writes them, so until it runs they hold false and 0.
     * Every screen reads the same shared values.
     */
    public static boolean canAddFriend;
    public static int canAddFriendNumber;

    public static boolean canPublishActivity;
    public static int canPublishActivityNumber;

    /**
     * 展示圆角图片
     */
    public static void showImg90(Context context, ImageView imageView) {
        // Loads the error drawable itself as the image, so the view shows the placeholder with the
        // same crop and 90dp rounding as the URL overload.
        Glide.with(context)//配置上下文
                .load(R.drawable.img_error)
                .error(R.drawable.img_error)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(context,90)))))
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners inside MultiTransformation, so the corners are cut on
     * the bitmap already cropped to fill the view. A failed load shows img_error instead.
     */
    public static void showImg90(Context context,String url, ImageView imageView) {
        Glide.with(context)//配置上下文
                .load(url)
                .error(R.drawable.img_error)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(context,90)))))
                .into(imageView);
    }

    /**
     * Same pipeline as showImg90 with a 30dp corner radius, converted to pixels for the current
     * screen density.
     */
    public static void showImg30(Context context,String url, ImageView imageView) {
        Glide.with(context)//配置上下文
                .load(url)
                .error(R.drawable.img_error)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(context,30)))))
                .into(imageView);
    }

    /**
     * Placeholder-only variant with a 10dp corner radius, matching the 10dp URL overload below.
     */
    public static void showImg10(Context context, ImageView imageView) {
        Glide.with(context)//配置上下文
                .load(R.drawable.img_error)
                .error(R.drawable.img_error)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(context,10)))))
                .into(imageView);
    }

    public static void showImg10(Context context,String url, ImageView imageView) {
        Glide.with(context)//配置上下文
                .load(url)
                .error(R.drawable.img_error)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(context,10)))))
                .into(imageView);
    }

    /**
     * Shows at most five chars and adds "..." only when the text was cut: "abcdefg" becomes
     * "abcde...", while "abcde" is shown unchanged. A null string throws NullPointerException.
     */
    public static void showTextLengthFor5(String string, TextView textView){
        if (string.length() <= 5) {
            textView.setText(string);
        }else {
            String sString= string.substring(0,5);
            textView.setText(sString+"...");
        }
    }

    /**
     * Takes no Context because it uses the app-wide context from InitApp for both the toast and
     * the message string.
     */
    public static void showNetworkErrorToast(){
        Toast.makeText(InitApp.getContextObject(),InitApp.getContextObject().getResources().getString(R.string.app_network_error_reason),Toast.LENGTH_SHORT).show();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.0, which becomes 28.
     */
    public static int dpToPx(Context context,int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Passes the drawable instance to Glide; the three sex helpers differ only in the mipmap
     * resource they load.
     */
    public static void showSexForMan(Context context,ImageView imageView){
        Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.sex_man)).into(imageView);
    }

    public static void showSexForWoman(Context context,ImageView imageView){
        Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.sex_woman)).into(imageView);
    }

    public static void showSexForUnknown(Context context,ImageView imageView){
        Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.sex_unknown)).into(imageView);
    }

    /**
     * Expects a year-month-day string split by "-". If any part is missing or not numeric,
     * Integer.parseInt throws NumberFormatException, because the getters return "" for malformed
     * input. Only month and day decide whether this year's birthday has passed, so the time of day
     * plays no part.
     */
    public static int showUserAge(String dateStr){
        int year = Integer.parseInt(getYearFromDate(dateStr));
        int month = Integer.parseInt(getMonthFromDate(dateStr));
        int day = Integer.parseInt(getDayFromDate(dateStr));

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.set(year, month-1, day); // 月份从0开始，所以要减1

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Compares month, then day of month, so one year is taken off while today's date is still
        // before the birthday's date in the year.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date after today gives a negative difference, which is reported as 0.
        if (age < 0){
            age = 0;
        }
        return age;
    }

    /**
     * Needs at least three "-" separated parts and returns the first. Extra parts are ignored, and
     * null, empty or shorter input gives "". The month and day getters below follow the same rule
     * for parts 1 and 2.
     */
    public static String getYearFromDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }
        String[] parts = dateStr.split("-");
        if (parts.length >= 3) {
            return parts[0];
        }
        return "";
    }

    public static String getMonthFromDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }
        String[] parts = dateStr.split("-");
        if (parts.length >= 3) {
            return parts[1];
        }
        return "";
    }

    public static String getDayFromDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }
        String[] parts = dateStr.split("-");
        if (parts.length >= 3) {
            return parts[2];
        }
        return "";
    }

    /**
     * Serialises the list to a JSON array string; stringToList reverses it.
     */
    public static String listToString(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Returns Gson's result as-is, so input that Gson maps to null gives a null list rather than
     * an empty one.
     */
    public static List<String> stringToList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> list = gson.fromJson(jsonString, type);

        return list;
    }

    /**
     * Returns whole hours from now until the given "yyyy-MM-dd HH:mm:ss" time; a "T" separator is
     * accepted via timeReplace. For a time 90 minutes ahead, 5,400,000 ms / 3,600,000 = 1. Past
     * times give 0, and parse failures or a null string are caught and also return 0.
     */
    public static int DueDateTime(String dateString){
        try {
            String replacedString = timeReplace(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(replacedString);
            long timeInMillis = date.getTime();
            long currentTime = System.currentTimeMillis();
            String timeDifference = getTimeDifference(timeInMillis, currentTime);

            // The hour count arrives from getTimeDifference as a string and is parsed back to an
            // int here.
            int hours = Integer.parseInt(timeDifference);
            if (hours < 0){
                hours = 0;
            }
            return hours;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTimeDifference(long futureTimestamp, long currentTimestamp) {
        long diffInMillis = futureTimestamp - currentTimestamp;
        // Long division truncates toward zero, so 59 minutes ahead gives 0 and 61 minutes past
        // gives -1.
        long diffInHours = diffInMillis / (60 * 60 * 1000);

        return String.valueOf(diffInHours);
    }

    /**
     * Unlike DueDateTime, this parses only up to minutes and returns the raw millisecond
     * difference, negative for past times. A parse failure returns 0, the same value as "due right
     * now".
     */
    public static long DueDateTimeOther(String dateString){
        try {
            String replacedString = timeReplace(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = sdf.parse(replacedString);
            long timeInMillis = date.getTime();
            long currentTime = System.currentTimeMillis();

            return getLongTimeDifference(timeInMillis, currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Turns an ISO-style date-T-time string into the space-separated form that the
     * SimpleDateFormat patterns above expect. A null string throws NullPointerException, which
     * both callers catch.
     */
    public static String timeReplace(String timeString){
        String timeReplace=timeString;
        if (timeString.contains("T")){
            timeReplace=timeString.replace("T", " ");
        }
        return timeReplace;
    }

    public static long getLongTimeDifference(long futureTimestamp, long currentTimestamp) {
        long dilHours = futureTimestamp - currentTimestamp;

        return dilHours;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. The five report reasons
     * always come in the same order.
     */
    public static List<String> reportContent(){
        List<String> list=new ArrayList<>();
        list.add("爽约,未到场");
        list.add("品行不端");
        list.add("吃的太多");
        list.add("骂人");
        list.add("中途开溜");

        return list;
    }

    /**
     * Scans every installed application for an exact, case-sensitive package name match; with no
     * match the result is false.
     */
    public static boolean isAppInstalled(Context context, String targetPackageName) {
        PackageManager packageManager = context.getPackageManager();

        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : installedApplications) {
            String packageName = applicationInfo.packageName;

            if (packageName.equals(targetPackageName)) {
                return true;
            }
        }

        return false;
    }

    public static void showLoadingPic(Context context, ImageView imageView) {
        Glide.with(context)
                .load(R.drawable.loading)
                .into(imageView);
    }

    /**
     * Compares the given id with the stored own user id. Your own id opens UserHomeActivity with
     * no extras; any other id opens PublishHomeActivity with the id under the "userId" extra. A
     * null userId throws NullPointerException.
     */
    public static void inputHome(Context context, Activity activity, String userId){
        String myUserId = String.valueOf(SPUtils.get(context, Config.userId,""));
        if (userId.equals(myUserId)){
            Intent intent = new Intent(activity, UserHomeActivity.class);
            activity.startActivity(intent);
        }else {
            Intent intent = new Intent(activity, PublishHomeActivity.class);
            intent.putExtra("userId", userId);
            activity.startActivity(intent);
        }

    }

    /**
     * Logs the three arguments through AppLog.e, then passes them unchanged to openBaiduMap.
     */
    public static void inputGaoDeMap(Activity activity, Context context, double lat, double lon,String name){
        AppLog.e("========" + lat);
        AppLog.e("=-=--------" + lon);
        AppLog.e("~~~~~~~~~~~~" + name);

        openBaiduMap(activity,context,lat,lon,name);
    }

    /**
     * Builds a marker deep link with the coordinates, a URL-encoded title and the gcj02 coordinate
     * type. It opens the link only if some activity can resolve it, and otherwise falls back to
     * the web page.
     */
    public static void openBaiduMap(Activity activity, Context context, double lat, double lon, String name) {
        try {
            String baiduUri = "baidumap://map/marker?location=" + lat + "," + lon + "&title=" + URLEncoder.encode(name, "UTF-8") + "&coord_type=gcj02&src=玩真的";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(baiduUri));

            if (intent.resolveActivity(context.getPackageManager()) != null) {

                activity.startActivity(intent);
            } else {

                openBaiduMapWeb(activity, lat, lon, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openBaiduMapWeb(activity, lat, lon, name);
        }
    }

    /**
     * Last fallback: opens the same marker as an HTML page in whatever handles ACTION_VIEW. If
     * that also throws, the user only sees a short toast.
     */
    private static void openBaiduMapWeb(Activity activity, double lat, double lon, String name) {
        try {
            String baiduUri = "http://api.map.baidu.com/marker?location=" + lat + "," + lon + "&title=" + URLEncoder.encode(name, "UTF-8") + "&output=html&coord_type=gcj02&src=玩真的";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baiduUri));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Styles five category tabs independently, each from its own state string. This is meant for
     * the output of the showState methods.
     */
    public static void showPublicCategory(Context context, TextView class_tv_eat,String state_eat,
                                          TextView class_tv_drink,String state_drink,
                                          TextView class_tv_play,String state_play,
                                          TextView class_tv_happy,String state_happy,
                                          TextView class_tv_shop,String state_shop){
        // Both an empty value and the literal text "null" count as unselected (grey background,
        // black text); anything else is highlighted (red background, white text).
        if (!TextUtils.isEmpty(state_eat) && !state_eat.equals("null")){
            class_tv_eat.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_red_4d_90));
            class_tv_eat.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            class_tv_eat.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_gray_c0_90));
            class_tv_eat.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        if (!TextUtils.isEmpty(state_drink) && !state_drink.equals("null")){
            class_tv_drink.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_red_4d_90));
            class_tv_drink.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            class_tv_drink.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_gray_c0_90));
            class_tv_drink.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        if (!TextUtils.isEmpty(state_play) && !state_play.equals("null")){
            class_tv_play.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_red_4d_90));
            class_tv_play.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            class_tv_play.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_gray_c0_90));
            class_tv_play.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        if (!TextUtils.isEmpty(state_happy) && !state_happy.equals("null")){
            class_tv_happy.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_red_4d_90));
            class_tv_happy.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            class_tv_happy.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_gray_c0_90));
            class_tv_happy.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        if (!TextUtils.isEmpty(state_shop) && !state_shop.equals("null")){
            class_tv_shop.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_red_4d_90));
            class_tv_shop.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            class_tv_shop.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_circle_gray_c0_90));
            class_tv_shop.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
    }

    /**
     * Index 0 holds the eat category. isNull is true for a JSON null and for an index past the
     * end, so a shorter array yields "" here rather than an exception. The next four methods read
     * indexes 1 to 4 the same way.
     */
    public static String showStateEat(JSONArray jsonArray) throws JSONException {
        String stateEat= "";
        if (jsonArray.isNull(0)){
            stateEat = "";
        }else {
            Object eatObj = jsonArray.get(0);
            stateEat = eatObj.toString();
        }

        return stateEat;
    }

    public static String showStateDrink(JSONArray jsonArray) throws JSONException {
        String stateDrink = "";
        if (jsonArray.isNull(1)){
            stateDrink = "";
        }else {
            Object drinkObj = jsonArray.get(1);
            stateDrink = drinkObj.toString();
        }

        return stateDrink;
    }

    public static String showStatePlay(JSONArray jsonArray) throws JSONException {
        String statePlay = "";
        if (jsonArray.isNull(2)){
            statePlay = "";
        }else {
            Object playObj = jsonArray.get(2);
            statePlay = playObj.toString();
        }

        return statePlay;

    }

    public static String showStateHappy(JSONArray jsonArray) throws JSONException {
        String stateHappy = "";
        if (jsonArray.isNull(3)){
            stateHappy = "";
        }else {
            Object happyObj = jsonArray.get(3);
            stateHappy = happyObj.toString();
        }

        return stateHappy;
    }

    public static String showStateShop(JSONArray jsonArray) throws JSONException {
        String stateShop = "";
        if (jsonArray.isNull(4)){
            stateShop = "";
        }else {
            Object shopObj = jsonArray.get(4);
            stateShop = shopObj.toString();
        }

        return stateShop;
    }

    public static void showSensitiveWordsList(){
    }

    public static boolean containsSensitiveWord(String content){
        return false;
    }

    public static boolean isEmailValid(String email){
        return email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+");
    }

    /**
     * Parses a JSON string array and converts each entry with Uri.parse, keeping null entries as
     * null in the same position. If Gson yields null for the whole input, the result is null.
     */
    public static List<Uri> stringToUriList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> strings = gson.fromJson(jsonString, type);
        if (strings == null) {
            return null;
        }
        List<Uri> list = new ArrayList<>();
        for (String s : strings) {
            list.add(s == null ? null : Uri.parse(s));
        }

        return list;
    }

    /**
     * State 0 shows the loading layout; any other value uses GONE, so it also gives up its layout
     * space.
     */
    public static void pageLoadingIfShow(LinearLayout loadingLayout,int state){
        if (state == 0){
            loadingLayout.setVisibility(View.VISIBLE);
        }else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private static final long DEFAULT_INTERVAL = 800;
    /**
     * Time of the last accepted click, shared by every caller, so a tap on one button can make a
     * tap on another count as fast.
     */
    private static long lastClickTime;


    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /**
     * Rejected clicks do not update lastClickTime, so the window is measured from the last
     * accepted click. With 800 ms, a click accepted at 0 makes a tap at 500 return true; a tap at
     * 900 returns false and becomes the new reference.
     */
    public static boolean isFastClick(long interval) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < interval) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * Maps a points total to a tier name. Values of 1200 and above, and negative values, fall
     * through to the default name.
     */
    public static String showUserTagWithPointsRecharge(int usersRecharge){
        String tag ="一言九鼎";
        if (0 <= usersRecharge && usersRecharge < 100){
            tag = "追随者";
        }else if (100 <= usersRecharge && usersRecharge < 300){
            tag = "守护者";
        }else if (300 <= usersRecharge && usersRecharge < 600){
            tag = "创造者";
        }else if (600 <= usersRecharge && usersRecharge < 1200){
            tag = "真神";
        }
        return tag;
    }

    /**
     * Levels 0–3 follow the same tiers as the tag; 1200 and above, or a negative value, give level
     * 4. For example, 250 gives level 1.
     */
    public static Integer showUserLvWithPointsRecharge(int usersRecharge){
        int lv = 4;
        if (0 <= usersRecharge && usersRecharge < 100){
            lv = 0;
        }else if (100 <= usersRecharge && usersRecharge < 300){
            lv = 1;
        }else if (300 <= usersRecharge && usersRecharge < 600){
            lv = 2;
        }else if (600 <= usersRecharge && usersRecharge < 1200){
            lv = 3;
        }
        return lv;
    }

    /**
     * Returns the upper bound of the current tier, which is the total needed for the next level:
     * 250 gives 300. The top tier and negative values give 3000.
     */
    public static Integer showUserStageWithPointsRecharge(int usersRecharge){
        int stage = 3000;
        if (0 <= usersRecharge && usersRecharge < 100){
            stage = 100;
        }else if (100 <= usersRecharge && usersRecharge < 300){
            stage = 300;
        }else if (300 <= usersRecharge && usersRecharge < 600){
            stage = 600;
        }else if (600 <= usersRecharge && usersRecharge < 1200){
            stage = 1200;
        }
        return stage;
    }

    /**
     * Adds the delta to the stored total, written back as a string, and then recomputes the
     * permission fields from the new sum. A stored value that is not an integer makes
     * Integer.parseInt throw before anything is written.
     */
    public static void changeUserPoints(Context context,int pointsRecharge){
        int points = Integer.parseInt(String.valueOf(SPUtils.get(context, Config.userPoints,"0"))) + pointsRecharge;

        SPUtils.put(context, Config.userPoints,String.valueOf(points));
        accordingToUserPointsForPermission(points);

    }

    /**
     * Overwrites the stored total with the given value instead of adding to it, then recomputes
     * permissions.
     */
    public static void changeUserPayPoints(Context context,int pointsRecharge){
        SPUtils.put(context, Config.userPoints,String.valueOf(pointsRecharge));
        accordingToUserPointsForPermission(pointsRecharge);
    }

    /**
     * Sets all four static permission fields together for the tier containing the total. For
     * example, 450 allows 3 friend additions and 1 activity.
     */
    public static void accordingToUserPointsForPermission(int pointsRecharge){
        if (0 <= pointsRecharge && pointsRecharge < 100){
            canAddFriend = false;
            canAddFriendNumber = 0;
            canPublishActivity = false;
            canPublishActivityNumber = 0;
        }else if (100 <= pointsRecharge && pointsRecharge < 300){
            canAddFriend = true;
            canAddFriendNumber = 1;
            canPublishActivity = false;
            canPublishActivityNumber = 0;
        }else if (300 <= pointsRecharge && pointsRecharge < 600){
            canAddFriend = true;
            canAddFriendNumber = 3;
            canPublishActivity = true;
            canPublishActivityNumber = 1;
        }else if (600 <= pointsRecharge && pointsRecharge < 1200){
            canAddFriend = true;
            canAddFriendNumber = 5;
            canPublishActivity = true;
            canPublishActivityNumber = 2;
        }else {
            canAddFriend = true;
            canAddFriendNumber = 10;
            canPublishActivity = true;
            canPublishActivityNumber = 5;
        }
    }

    public static void showNoPermissionToast(Context context){
        Toast.makeText(context, "积分不足,请前往充值",Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context,String noticeString){
        Toast.makeText(context, noticeString,Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the fixed friend-request text from showAddFriendToast as a private RongCloud text
     * message to the given id, with null push content and push data.
     */
    public static void showAddFriendWithRongCloud(String RYUserId) {
        Message message = Message.obtain(RYUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(showAddFriendToast()));
        // The callbacks only pass the message or the error code to AppLog.e. Nothing is retried,
        // and the caller is not told the outcome.
        RongCoreClient.getInstance().sendMessage(message, null, null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                AppLog.e("___" + message);
            }

            @Override
            public void onSuccess(Message message) {
                AppLog.e("+++" + message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode) {
                AppLog.e("~~~" + coreErrorCode);
            }

        });
    }

    public static String showAddFriendToast() {
        return "收到一条新的好友申请";
    }

    /**
     * Same send path as showAddFriendWithRongCloud, but the caller supplies the text.
     */
    public static void showAgreeOrDisagreeWithRongCloud(String sendMessage,String RYUserId) {
        Message message = Message.obtain(RYUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(sendMessage));
        RongCoreClient.getInstance().sendMessage(message, null, null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                AppLog.e("___" + message);
            }

            @Override
            public void onSuccess(Message message) {
                AppLog.e("+++" + message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode) {
                AppLog.e("~~~" + coreErrorCode);
            }

        });
    }

    public static String showChatToast() {
        return "收到一条新的消息";
    }

    /**
     * Identical send path, used for activity-participation notices with caller-supplied text.
     */
    public static void showUserParticipateActivityWithRongCloud(String sendMessage, String RYUserId) {
        Message message = Message.obtain(RYUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(sendMessage));
        RongCoreClient.getInstance().sendMessage(message, null, null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                AppLog.e("___" + message);
            }

            @Override
            public void onSuccess(Message message) {
                AppLog.e("+++" + message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode) {
                AppLog.e("~~~" + coreErrorCode);
            }
        });
    }

    public static void showSensitiveWordToast(Context context){
        Toast.makeText(context, "涉及到敏感词汇内容,请前去修改",Toast.LENGTH_SHORT).show();
    }
}
