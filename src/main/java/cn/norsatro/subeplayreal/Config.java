/*
 * Holds the server address, a base URL derived from it, and a set of string constants. The adapter
 * passes userId to SPUtils.get as the key under which the logged-in user's id is stored. The other
 * fields are strings of the same kind, apart from publish_success, which holds a value.
 */
package cn.norsatro.subeplayreal;

public class Config {
     public static final String Ip = "api.host.example:1120";
    public static  String BASE_URL = "http://"+getIp()+"/";
     public static String userName = "userName";
     public static String userId = "userId";
     public static String userPhone = "userPhone";
     public static String userBirthday = "userBirthday";
     public static String userSignature = "userSignature";
     public static String userHobbies = "userHobbies";
     public static String userGender = "userGender";
     public static String userCity = "userCity";
     public static String userAvatarUrl = "userAvatarUrl";
     public static String userImgUrls = "userImgUrls";
     public static String userFrequentPlaces = "userFrequentPlaces";
     public static String userLevel = "userLevel";
     public static String userPoints = "userPoints";
     public static String userFollowers = "userFollowers";
     public static String userLikes = "userLikes";
     public static String add_friend_number = "add_friend_number";
     public static String realName = "realName";
     public static String realIdCard = "realIdCard";
     public static  String isRealName = "isRealName";
     public static  String nearbyLocation = "nearby_location";
     public static  String locationCity = "locationCity";
     public static  String Date_of_the_day = "Date_of_the_day";
     public static  String FRIENDS = "friends";
     public static  String publish_activity_number = "publish_activity_number";
     public static  String token = "token";
     public static  String isLogin = "isLogin";
     public static  String ifHaveAddFriendInfo = "ifHaveAddFriendInfo";
     public static  String ifInputActivity = "ifInputActivity";
     public static  String ifFirstAgree = "ifFirstAgree";
     public static  String newLongitude = "newLongitude";
     public static  String newLatitude = "newLatitude";
     public static  String longitude = "longitude";
     public static  String latitude = "latitude";
     /**
      * Holds the value "0" rather than a name like the fields around it.
      */
     public static  String publish_success = "0";//发布成功与否
     public static  String created_at = "created_at";
     public static  String SUCCESS = "success";
     public static  String isFirstInput = "isFirstInput";

    /**
     * Returns only the host and port, with no scheme or slash; BASE_URL adds both.
     */
    public static  String getIp() {
        return Ip;
    }
}
