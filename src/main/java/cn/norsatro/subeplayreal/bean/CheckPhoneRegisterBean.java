package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 检查手机号是否注册(自动登录)-返回信息
 */
public class CheckPhoneRegisterBean {

    private String status;
    private boolean exists;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public boolean getExists() {
        return exists;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private int userid;
        private String userPhone;
        private String username;
        private String userAvatarUrl;
        private String userGender;
        private String userSignature;
        private int userLikes;
        private int userFollowers;
        private int userPoints;
        private String userCity;
        private List<String> userImgUrls;
        /**
         * JSON 数组文本
         */
        private String userHobbies;
        private String userFrequentPlaces;
        private String userBirthday;
        private int userLevel;
        private String created_at;
        private ExtraDataDTO extraData;

        public int getUserid() {
            return userid;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUsername() {
            return username;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public int getUserLikes() {
            return userLikes;
        }

        public int getUserFollowers() {
            return userFollowers;
        }

        public int getUserPoints() {
            return userPoints;
        }

        public String getUserCity() {
            return userCity;
        }

        public List<String> getUserImgUrls() {
            return userImgUrls;
        }

        public String getUserHobbies() {
            return userHobbies;
        }

        public String getUserFrequentPlaces() {
            return userFrequentPlaces;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getCreated_at() {
            return created_at;
        }

        public ExtraDataDTO getExtraData() {
            return extraData;
        }

        public static class ExtraDataDTO {

            /**
             * 融云 token
             */
            private String token;

            public String getToken() {
                return token;
            }
        }
    }
}
