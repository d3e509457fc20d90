/*
 * Defines the integer codes that tell what kind of trace event a record is: app start, page enter
 * and exit, view clicks, custom events and foreground/background switches. describeType turns a
 * code into a Chinese label for display or logging.
 */
package satellite.yy.com.data;

public class EventTypes {

    //典型的事件
    public static final int APP_INIT = 1;//app初始化
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;

    //window
    public static final int ACTIVITY_ENTER = 20;
    public static final int ACTIVITY_EXIT = 21;
    public static final int FRAGMENT_ENTER = 40;
    public static final int FRAGMENT_EXIT = 41;
    public static final int CUSTOM = 80;

    public static final int VIEW_CLICK = 30;
    public static final int CODE_31 = 31;

    //应用前后台
    public static final int FOREGROUND = 60;//切后台
    public static final int BACKGROUND = 61;//切前台

    public static final int CODE_90 = 90;
    public static final int CODE_91 = 91;
    public static final int CODE_92 = 92;
    public static final int CODE_51 = 51;
    public static final int CODE_45 = 45;
    public static final int CODE_6 = 6;

    /**
     * Only the nine named codes have labels. Every CODE_ constant and any unknown number falls
     * through to default and returns the initial placeholder string.
     */
    public static String describeType(int tag) {
        String describe = "玩我？";
        switch (tag) {
            case APP_INIT:
                describe = "应用初始化";
                break;
            case VIEW_CLICK:
                describe = "view 点击";
                break;
            case CUSTOM:
                describe = "自定义";
                break;
            case ACTIVITY_ENTER:
                describe = "activity 进场";
                break;
            case ACTIVITY_EXIT:
                describe = "activity 退场";
                break;
            case FRAGMENT_ENTER:
                describe = "fragment 进场";
                break;
            case FRAGMENT_EXIT:
                describe = "fragment 退场";
                break;
            case FOREGROUND:
                describe = "切后台";
                break;
            case BACKGROUND:
                describe = "切前台";
                break;
            default:
                break;
        }
        return describe;
    }

}
