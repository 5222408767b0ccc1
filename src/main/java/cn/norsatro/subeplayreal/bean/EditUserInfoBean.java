/*
 * Answer to editing the profile: a status text, a message and the saved profile. The profile has
 * the avatar address, name, gender, city, birthday, signature, frequent places, hobbies and
 * picture addresses.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 修改个人信息-返回信息
 */
public class EditUserInfoBean {

    private String status;
    private String message;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String userAvatarUrl;
        private String username;
        private String userGender;
        private String userCity;
        /**
         * The birthday is text; nothing here parses it.
         */
        private String userBirthday;
        private String userSignature;
        /**
         * Frequent places come as a single text, not a list.
         */
        private String userFrequentPlaces;
        /**
         * JSON 数组文本
         */
        private String userHobbies;
        /**
         * Picture addresses arrive as a real list, while the hobbies above are text that a reader
         * must parse.
         */
        private List<String> userImgUrls;

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserCity() {
            return userCity;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public String getUserFrequentPlaces() {
            return userFrequentPlaces;
        }

        public String getUserHobbies() {
            return userHobbies;
        }

        public List<String> getUserImgUrls() {
            return userImgUrls;
        }
    }
}
