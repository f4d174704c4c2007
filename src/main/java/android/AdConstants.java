package android;

public class AdConstants {
    /**
     * Ad types, as the app config's ad codes name them.
     */
    public static final String AD_TYPE = "reward";
    public static final String REWARD_AD_TYPE = "reward";
    public static final String AD_SOURCE = "1";
    /**
     * Where a reward video is watched; each is also the tip type shown around it.
     */
    public static final String TYPE_SUPER_USER = "super_user";
    public static final String TYPE_CHAPTER_TXT = "chapter_txt";
    public static final String TYPE_CHAPTER_MORE = "chapter_more";
    public static final String TYPE_TASK = "task";
    public static final String SUPER_USER_POSITION = TYPE_SUPER_USER;
    public static final String AD_PLACEMENT = TYPE_CHAPTER_MORE;
}
