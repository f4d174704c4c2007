/*
 * Builds full request URLs for the user API from the current server host, a fixed path prefix and
 * one endpoint name per getter. Each getter reads ServerConfig when it is called, so a custom host
 * set later takes effect on the next URL built, without recreating this singleton. The log-upload
 * and UV getters skip the "/api/" base and the prefix and build plain paths on the host itself.
 * The class also holds the shared response and error codes that presenters compare results
 * against.
 */
package android;

public class ApiUrls {

    /**
     * The same host string that ServerConfig's constructor sets as its default.
     */
    public static final String BACKUP_HOST = "api.host.example";

    /**
     * Also serves as the last path segment in getVideoNumCheckUrl.
     */
    public static final String VIDEO_NUM_KEY = "check_video_num";

    /**
     * Evaluated once, when this class initializes, by calling ConfigManager's texts at that
     * moment. It does not follow later changes to those texts.
     */
    public static final String BACKUP_HOST2 = ConfigManager.getInstance().getTexts().getHost2();

    /**
     * Volatile, so the double-checked locking in getApiUrls publishes a fully constructed
     * instance.
     */
    public static volatile ApiUrls instance;

    public String pathPrefix = "user/";

    /**
     * Instance fields rather than constants, so an endpoint can be changed on the singleton at
     * runtime. Each getter reads its field fresh.
     */
    public String configEndpoint = "get_config";
    public String guestLoginEndpoint = "guest_login";
    public String userInfoEndpoint = "get_user_info";
    public String cartoonListEndpoint = "cartoon_list";
    public String cartoonDetailEndpoint = "cartoon_detail";
    public String cartoonChapterEndpoint = "cartoon_chapter";
    public String turnPageEndpoint = "turn_page";
    public String cartoonFollowEndpoint = "cartoon_follow";
    public String cartoonAdvEndpoint = "cartoon_adv";
    public String chapterAdvEndpoint = "chapter_adv";
    public String chapterMoreEndpoint = "chapter_more";
    public String addVideoNumEndpoint = "add_video_num";
    public String cartoonBloodListEndpoint = "cartoon_blood_list";
    public String indexCoverEndpoint = "index_cover";
    public String indexResourceEndpoint = "index_resource";
    public String newBookListEndpoint = "new_book_list";
    public String newIndexListEndpoint = "new_index_list";
    public String cartoonFollowListEndpoint = "cartoon_follow_list";
    public String cartoonUpEndpoint = "cartoon_up";
    public String cartoonCateEndpoint = "cartoon_cate";
    public String cartoonIconEndpoint = "cartoon_icon";
    public String cartoonLikeEndpoint = "cartoon_like";
    public String rewardTaskEndpoint = "reward_task";

    //响应代码
    public static final int CODE_SUCCESS = 1;
    /**
     * CODE_SUCCESS (1) is the only code presenters treat as success. Any other code goes to the
     * view's showError together with the server message.
     */
    public static final int CODE_0 = 0;
    public final static String MSG_REQUEST_FAILED = "请求失败";
    public static final String MSG_JSON_ERROR = "json error";
    /**
     * Locally produced codes are negative, so they cannot clash with positive server codes. -1
     * means the request failed or the result was null, and -2 means a success response carried no
     * data.
     */
    public final static int ERROR_CODE_REQUEST_FAILED = -1;
    public final static int ERROR_CODE_EMPTY = -2;
    public static final int CODE_208 = 208;
    public static final int CODE_308 = 308;
    public static final int CODE_408 = 408;
    public static final int CODE_508 = 508;
    public static final int CODE_608 = 608;
    public static final int CODE_708 = 708;
    public static final int CODE_1702 = 1702;
    public static final int CODE_3002 = 3002;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3007 = 3007;
    public static final int CODE_3008 = 3008;
    public static final int CODE_4000 = 4000;
    public static final int CODE_1117 = 1117;
    public static final int CODE_1114 = 1114;
    public static final int CODE_1118 = 1118;
    public static final int CODE_1119 = 1119;
    public static final int CODE_1120 = 1120;
    public static final int CODE_4100 = 4100;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * racing threads from each building one.
     */
    public static ApiUrls getApiUrls() {
        if (instance == null) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
        }
        return instance;
    }

    public ApiUrls() {
    }

    public String getLogUploadUrl() {
        return "http://" + ServerConfig.getServerConfig().getHost() + "/pmuplogs.json";
    }

    public String getUvUrl() {
        return "http://" + ServerConfig.getServerConfig().getHost() + "/uv.json";
    }

    /**
     * The pattern for every getter below: base URL + "user/" + endpoint, for example
     * ".../api/user/index_cover".
     */
    public String getIndexCoverUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + indexCoverEndpoint;
    }

    public String getIndexResourceUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + indexResourceEndpoint;
    }

    public String getNewBookListUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + newBookListEndpoint;
    }

    public String getNewIndexListUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + newIndexListEndpoint;
    }

    public String getConfigUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + configEndpoint;
    }

    public String getGuestLoginUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + guestLoginEndpoint;
    }

    public String getCartoonAdvUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonAdvEndpoint;
    }

    public String getCartoonChapterUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonChapterEndpoint;
    }

    public String getTurnPageUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + turnPageEndpoint;
    }

    public String getChapterMoreUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + chapterMoreEndpoint;
    }

    public String getAddVideoNumUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + addVideoNumEndpoint;
    }

    public String getCartoonDetailUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonDetailEndpoint;
    }

    public String getCartoonFollowUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonFollowEndpoint;
    }

    public String getCartoonFollowListUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonFollowListEndpoint;
    }

    public String getCartoonListUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonListEndpoint;
    }

    public String getCartoonBloodListUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonBloodListEndpoint;
    }

    public String getCartoonCateUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonCateEndpoint;
    }

    public String getCartoonIconUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonIconEndpoint;
    }

    public String getCartoonLikeUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonLikeEndpoint;
    }

    public String getCartoonUpUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + cartoonUpEndpoint;
    }

    public String getChapterAdvUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + chapterAdvEndpoint;
    }

    public String getUserInfoUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + userInfoEndpoint;
    }

    public String getRewardTaskUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + rewardTaskEndpoint;
    }

    /**
     * Uses the constant VIDEO_NUM_KEY as the endpoint, giving ".../api/user/check_video_num".
     */
    public String getVideoNumCheckUrl() {
        return ServerConfig.getServerConfig().getBaseUrl() + pathPrefix + VIDEO_NUM_KEY;
    }


}
