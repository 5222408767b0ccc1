// Stand-in for the app's backend (which can't be had here): a stored user. Field names are the JSON keys the beans read.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User {
    public int userid;
    public String userPhone;
    public String username;
    public String userAvatarUrl = "";
    public String userGender = "未知";
    public String userSignature = "";
    public int userLikes, userFollowers, userPoints, userLevel;
    public String userCity = "";
    public List<String> userImgUrls = new ArrayList<>();
    public String userHobbies = "[]";
    public String userFrequentPlaces = "";
    public String userBirthday = "";
    public String created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** IM token (null until issued); kept out of the plain profile. */
    public transient String token;
    /** Login password ("" until one is set); kept out of the profile. */
    public transient String password = "";
    /** {verified, name, idCardNo} once verified, else null. */
    public transient JsonObject realNameAuth;

    User(int userid, String userPhone) {
        this.userid = userid;
        this.userPhone = userPhone;
        username = "用户" + userPhone.substring(Math.max(0, userPhone.length() - 4));
    }

    /** The profile; self adds the IM token and the real-name state to extraData. The IM user id is the phone. */
    public JsonObject json(boolean self) {
        JsonObject o = BackendServer.GSON.toJsonTree(this).getAsJsonObject();
        JsonObject extra = new JsonObject();
        extra.addProperty("rongcloud_user_id", userPhone);
        if (self) {
            extra.addProperty("token", token);
            extra.add("realNameAuth", realNameAuth);
        }
        o.add("extraData", extra);
        return o;
    }
}
