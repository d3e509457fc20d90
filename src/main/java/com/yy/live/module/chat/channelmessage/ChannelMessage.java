/*
 * Holds one public-chat message and turns it into a styled SpannableStringBuilder. getFormatNick
 * builds a string of bracketed placeholder codes (noble, truelove, role and medal image keys)
 * around the nickname. doParserMessageBody prepends that string to text and hands it, with its
 * lengths, to the subclass's parserMessageBody, which fills spannable. doParserMessageHead must
 * run after that: it swaps the noble, role and truelove codes in spannable for image spans or
 * deletes them, keeping medals and text in step. updateStyleIfNeed then has the subclass's
 * updateByTemplate derive the horizontal and vertical variants.
 */
package com.yy.live.module.chat.channelmessage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.model.bean.ActMedalInfo;
import com.yy.live.module.chat.model.bean.ChatMedalInfo;
import com.yy.live.module.chat.model.bean.CustomImageSpan;
import com.yy.live.module.chat.utils.DrawableCacheUtil;
import com.yy.live.module.chat.utils.MessageUtils;
import com.yy.live.module.chat.utils.PublicChatNobleMedalUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.noble.model.role.RoleUtil;
import com.yy.live.module.truelove.TreasureMedal;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DontProguardClass
public abstract class ChannelMessage {
    private static final String TAG = "ChannelMessage";


    /**
     * Larger number means higher priority; every message starts at HIGHT_PRIORITY unless a caller
     * lowers it.
     */
    public static final int HIGHT_PRIORITY = 3;
    public static final int COMMON_PRIORITY = 2;
    public static final int LOW_PRIORITY = 1;
    public static final int GIFT_MESSAGE_IMAGE_SIZE_DP = 20;
    /**
     * Instance field, so the 20 dp size is converted to pixels with the application context each
     * time a message is constructed.
     */
    protected final int mGiftMessageImageSize = (int) ResolutionUtils.convertDpToPixel(GIFT_MESSAGE_IMAGE_SIZE_DP, RuntimeContext.sApplicationContext);
    public static final int MEDAL_ICON_SIZE_DP = 18;
    public enum ChannelMsgType {
        COMMON_MESSAGE_TYPE,//普通公屏消息
        CUSTOMS_MESSAGE_TYPE,
        NOTICE_MESSAGE_TYPE,
        NOBLEEMOTION_MESSAGE_TYPE,//贵族表情
        TURNTABLE_MESSAGE_TYPE,
        SHARE_MESSAGE_TYPE,//分享礼物消息
        SUBSCRIBE_MESSAGE_TYPE,
        TURE_LOVE_TYPE,//上 真爱榜 消息
        TURNCHAIR_MESSAGE_TYPE,//转椅
        TURE_LOVE_UPGRADE_TYPE,//升级真爱榜
    }

    /**
     * Placeholder codes placed in the nick string by getFormatNick; parseMessageHeaderIcon finds
     * the noble, truelove and role codes by indexOf and covers exactly their characters with an
     * image span, so text length does not change.
     */
    public static final String lftCode = "[lft]";
    public static final String nobleCode = "[noblelv]";
    public static final String knightCode = "[knight]";
    public static final String trueloveCode = "[truelove]";
    public static final String roleLevelCode = "[role]";
    public static final String tinyVideoIconCode = "[tinyVideoIcon]";

    public static final int nickLengthLimit = 10;

    /**
     * Left at the int default 0 and used as the default of mMeasureType; With_Button is 1.
     */
    public static int Without_Button;//没有button的高度
    public static int With_Button = 1;//带有button的高度

    public long uid; //发消息的人uid
    public String nickname = "";
    public String text = "";
    public String pureText = "";
    public long sid = 0; //发消息的人连接在的sid

    public int nobleLevel;
    public int vulgarLevel;
    public int roleLevel;
    public int knightLevel;
    public ActMedalInfo actMedalInfo;
    public List<ChatMedalInfo> commonMedals;
    public String trueloveMedal = "";
    public int trueLoveLevel = 0;
    public String avatarUrl = "";
    public String gifUri = "";
    public ChannelMsgType mChannelMessageType = ChannelMsgType.COMMON_MESSAGE_TYPE;
    public boolean isReplay = false;
    /**
     * Filled by parserMessageBody, then decorated in place by parseMessageHeaderIcon; the base
     * that updateByTemplate copies from.
     */
    public SpannableStringBuilder spannable = null;
    /**
     * Set only by updateByTemplate; null means this orientation is not styled yet, which
     * updateStyleIfNeed checks.
     */
    protected SpannableStringBuilder spannableVertical = null;
    protected SpannableStringBuilder spannableHorizontal = null;



    /**
     * Rebuilt on every getFormatNick call; parseMessageHeaderIcon deletes dropped role and
     * truelove codes from it so its length still marks where the nickname starts in spannable.
     */
    public StringBuilder medals = new StringBuilder();//保存贵族等头标信息
    public StringBuilder tail = new StringBuilder();//尾标信息
    public int priority = HIGHT_PRIORITY;
    public WeakReference<TextView> spannableTarget; //这是设置表情的view
    public boolean isCBA;
    /**
     * Keys read by getFormatNick; the same map object is shared with copies made by the copy
     * constructor.
     */
    public Map<String,String> tailMap = new HashMap<>();

    public String treeholeName; //树洞模式马甲名
    public String treasureFansLevelV2 = "";
    public String treasureBgUrlV2MO = "";
    public String truelovev5duanweiLv = "";
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;
    public int mMeasureType = Without_Button;//行数信息，可换成枚举
    public int mHeight = 0; //高度

    public ChannelMessage() {}
    /**
     * Shallow copy: medals, tail, tailMap, commonMedals, spannable and spannableTarget are the
     * same objects in both messages. isHandleNickNamed, the two template variants, treeholeName,
     * mMeasureType and mHeight are not copied, so the copy's nickname passes through
     * handleNickName again on its first getFormatNick.
     */
    public ChannelMessage(ChannelMessage src) {
        if (src != null) {
            this.nickname = src.nickname;
            this.text = src.text;
            this.pureText = src.pureText;
            this.uid = src.uid;
            this.sid = src.sid;
            this.nobleLevel = src.nobleLevel;
            this.vulgarLevel = src.vulgarLevel;
            this.roleLevel = src.roleLevel;
            this.knightLevel = src.knightLevel;
            this.actMedalInfo = src.actMedalInfo;
            this.trueloveMedal = src.trueloveMedal;
            this.trueLoveLevel = src.trueLoveLevel;
            this.avatarUrl = src.avatarUrl;
            this.gifUri = src.gifUri;
            this.mChannelMessageType = src.mChannelMessageType;
            this.isReplay = src.isReplay;
            this.spannable = src.spannable;
            this.medals = src.medals;
            this.tail = src.tail;
            this.priority = src.priority;
            this.spannableTarget = src.spannableTarget;
            this.isCBA = src.isCBA;
            this.tailMap = src.tailMap;
            this.commonMedals = src.commonMedals;
            this.paoSaoGroupName = src.paoSaoGroupName;
            this.paoSaoGroupLevel = src.paoSaoGroupLevel;
            this.treasureFansLevelV2 = src.treasureFansLevelV2;
            this.treasureBgUrlV2MO = src.treasureBgUrlV2MO;
            this.truelovev5duanweiLv = src.truelovev5duanweiLv;
        }
    }

    /**
     * getFormatNick overwrites nickname with the handled result, so this flag keeps handleNickName
     * from being applied to its own output on later calls.
     */
    private boolean isHandleNickNamed = false;

    /**
     * Returns pre + medals + nickname + post + tail. Example: nobleLevel 3, an admin role, and
     * medals {pos 2, "a"} and {pos 4, "b"} give "[noblelv][role][a]" + nickname + "[b]".
     */
    public String getFormatNick() {
        medals = new StringBuilder();
        tail = new StringBuilder();

        if (nobleLevel > 0 || vulgarLevel > 0) {
            // TrueLoveMessage instances never get the noble code.
            if (!(this instanceof TrueLoveMessage)) {
                medals.append(nobleCode);
            }
        }

        //平台真爱榜/鹌鹑/脸谱openlive真爱榜
        if (!StringUtils.isEmpty(trueloveMedal)&&trueLoveLevel>0
                || !StringUtils.isEmpty(paoSaoGroupName)&&paoSaoGroupLevel>0
                || !StringUtils.isEmpty(truelovev5duanweiLv)&&!StringUtils.isEmpty(trueloveMedal) ) {
            // Any of three pairs adds the code: medal with positive level, group name with
            // positive group level, or v5 level string with medal. parseMessageHeaderIcon tests
            // differently, so a code added for the group pair alone is removed there.
            medals.append(trueloveCode);
        }
        // The role code is added whenever the channel reports admin roles for this uid; the icon
        // itself is resolved later.
        if (ChannelModel.instance.getChannelAdminRoles(uid) != null) {
            medals.append(roleLevelCode);
        }

        if(tailMap.containsKey("comboTaskLevel")){
            int comboTaskLevel = StringUtils.parseInt(tailMap.get("comboTaskLevel"));
        }
        //歌曲点播
        if(tailMap.containsKey("songchooseTail")){
            boolean isSongChooseTail = StringUtils.parseBoolean(tailMap.get("songchooseTail"));
        }
        // 个人勋章墙等级
        if(tailMap.containsKey("UserMedalWallKey")){
            int medalLevel = StringUtils.parseInt(tailMap.get("UserMedalWallKey"));
        }
        boolean isHavePaoMedal = false;
        StringBuilder pre = new StringBuilder();
        StringBuilder post = new StringBuilder();
        if ( commonMedals != null ) {
            // Sorts the list in place by ascending priority, which also reorders it for any copy
            // sharing the list.
            Collections.sort(commonMedals, new Comparator<ChatMedalInfo>() {
                @Override
                public int compare(ChatMedalInfo lhs, ChatMedalInfo rhs) {
                    return lhs.priority - rhs.priority;
                }
            });
            for (ChatMedalInfo medalInfo : commonMedals) {
                String imgKey = medalInfo.imgKey;
                int pos = medalInfo.pos;
                // pos 1 goes before everything, 2 after the header codes, 3 after the nickname, 4
                // and 5 into the tail.
                if (pos == 1) {
                    pre.append("[").append(imgKey).append("]");
                } else if (pos == 2) {
                    medals.append("[").append(imgKey).append("]");
                } else if (pos == 3) {
                    post.append("[").append(imgKey).append("]");
                } else if (pos == 4) {
                    // Once a pos-5 medal is seen, later pos-4 medals are skipped and each pos-5
                    // medal replaces the tail. Example: sorted [pos4 A, pos5 B, pos4 C] gives tail
                    // "[B]".
                    if ( !isHavePaoMedal ) {
                        tail.append("[").append(imgKey).append("]");
                    }
                } else if (pos == 5) {
                    isHavePaoMedal = true;
                    tail = new StringBuilder();
                    tail.append("[").append(imgKey).append("]");
                }
            }
        }
        // A pos-5 medal also clears every pos-3 medal.
        if ( isHavePaoMedal ) post = new StringBuilder();

        if ( !isHandleNickNamed ) {
            // The second argument is true only for PublicChatMessage instances while the template
            // id is 2.
            nickname = MessageUtils.handleNickName(nickname, this instanceof PublicChatMessage && PublicChatStyle.instance.getTemplateId() == 2);
            isHandleNickNamed = true;
        }
        return pre.toString()+medals + nickname+post + tail;
    }

    @Override
    public String toString() {
        // Outside debuggable builds the message content is not exposed and an empty string is
        // returned.
        if ( RuntimeContext.sIsDebuggable ) {
            return "ChannelMessage{" +
                    "nickname='" + nickname + '\'' +
                    ", text='" + text + '\'' +
                    ", pureText='" + pureText + '\'' +
                    ", uid=" + uid +
                    ", sid=" + sid +
                    ", nobleLevel=" + nobleLevel +
                    ", vulgarLevel=" + vulgarLevel +
                    ", roleLevel=" + roleLevel +
                    ", knightLevel=" + knightLevel +
                    ", actMedalInfo=" + actMedalInfo +
                    ", trueloveMedal='" + trueloveMedal + '\'' +
                    ", trueLoveLevel=" + trueLoveLevel +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", gifUri='" + gifUri + '\'' +
                    ", mChannelMessageType=" + mChannelMessageType +
                    ", isReplay=" + isReplay +
                    ", spannable=" + spannable +
                    ", medals=" + medals +
                    ", tail=" + tail +
                    ", priority=" + priority +
                    ", spannableTarget=" + spannableTarget +
                    ", isCBA=" + isCBA +
                    ", tailMap=" + tailMap +
                    '}';
        } else
            return "";
    }

    /**
     * Reflects a public constructor whose single parameter is the runtime class itself, so each
     * subclass must declare one. Any failure is logged and null is returned, so callers must
     * handle null.
     */
    public ChannelMessage getInstanceCopy() {
        try {
            Class clazz = this.getClass();
            Constructor cons = clazz.getConstructor(clazz);
            return (ChannelMessage) cons.newInstance(this);
        } catch (Exception e) {
            MLog.error(this, e.getMessage());
            return null;
        }

    }

    /**
     * Expected to fill spannableVertical and spannableHorizontal from spannable for the given
     * template.
     */
    abstract public void updateByTemplate(int templateId);


    public SpannableStringBuilder getHorizontalSpannable() {
        return spannableHorizontal;
    }

    public SpannableStringBuilder getVerticalSpannable() {
        return spannableVertical;
    }

    /**
     * judge if we need to update the message style.
     * @param templateId current template style id
     * @param force no matter if the spannable exist or not, if true, regenerate spannable by template
     */
    public void updateStyleIfNeed(int templateId, boolean force) {
        // force always rebuilds. Otherwise the rebuild is skipped when the variant for the current
        // orientation exists; if the style is neither horizontal nor vertical, it always rebuilds.
        if (force) {
            updateByTemplate(templateId);
        } else {
            if (PublicChatStyle.instance.isHorizontal() && getHorizontalSpannable() != null) {
                return;
            }

            if (PublicChatStyle.instance.isVertical() && getVerticalSpannable() != null) {
                return;
            }

            updateByTemplate(templateId);
        }
    }


    public void doParserMessageBody(NewChannelTextManager manager, List<RichTextManager.Feature> neededFeatures,
                                    IPublicChatFlushDataListener flushDataListener) {
        // The body is saved before text is overwritten, so subclasses can parse it without the
        // nick prefix.
        String originalText = this.text;
        String nickName = getFormatNick();
        this.text = nickName + " " + this.text;
        // Counts medals and nickname, not pre or post. Example: medals "[noblelv]" (9), nickname
        // "Tom" (3) and tail "[b]" (3) pass 15.
        int nickNameLength = medals.length() + nickname.length();
        parserMessageBody(originalText, nickNameLength + tail.length(), manager, neededFeatures, flushDataListener);
    }


    abstract public void parserMessageBody(String originalText, int nickNameLength,
                                           NewChannelTextManager manager, List<RichTextManager.Feature> neededFeatures,
                                           IPublicChatFlushDataListener flushDataListener);

    /**
     * If parserMessageBody left spannable null, parseMessageHeaderIcon returns null and spannable
     * stays null.
     */
    public void doParserMessageHead() {
        spannable = parseMessageHeaderIcon(this, spannable);
    }

    //添加贵族、管理角色、真爱头衔
    public SpannableStringBuilder parseMessageHeaderIcon(ChannelMessage data, SpannableStringBuilder spannable) {
        if (data == null || spannable == null) {
            return null;
        }

        String str = spannable.toString();
        //贵族/鹌鹑
        if (data.nobleLevel > 0 || data.vulgarLevel > 0) {
            int nobleLevelIndex = -1;
            nobleLevelIndex = spannable.toString().indexOf(nobleCode);

            if (nobleLevelIndex > -1) {
                // 处理贵族
                Drawable drawableNobleLevel = null;
                // nobleLevel wins over vulgarLevel when both are positive; a resource id of 0 or
                // less means no icon, and the code is deleted.
                int level = data.nobleLevel > 0 ? data.nobleLevel : data.vulgarLevel;
                int resouseId = PublicChatNobleMedalUtils.getPublicNobleMedalIcon(level);
                if (resouseId > 0)
                    drawableNobleLevel = ResourceUtils.getDrawable(resouseId);
                if (drawableNobleLevel != null) {
                    drawableNobleLevel.setBounds(0, 0, PublicChatNobleMedalUtils.nobleIconWidth, PublicChatNobleMedalUtils.nobleIconHeight);

                    int leftMargin = getMedalMarginLeft(str, nobleLevelIndex);
                    int rightMargin = getMedalMarginRight(str,nobleLevelIndex+nobleCode.length());
                    spannable.setSpan(new CustomImageSpan(drawableNobleLevel, 2, ResolutionUtils.convertDpToPixel(leftMargin, RuntimeContext.sApplicationContext), ResolutionUtils.convertDpToPixel(rightMargin, RuntimeContext.sApplicationContext)),
                            nobleLevelIndex, nobleLevelIndex + nobleCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    spannable.replace(nobleLevelIndex, nobleLevelIndex + nobleCode.length(), "");
                }
            }
        }

        int roleLevelIndex = -1;
        roleLevelIndex = spannable.toString().indexOf(roleLevelCode);
        if (roleLevelIndex > -1) {
            Drawable drawableRoleLevel = RoleUtil.getModuleDrawable(ChannelModel.instance.getChannelAdminRoles(data.uid));
            // Role icon is 16 by 15 dp; its margins are dp values converted to pixels.
            int roleIconWidth = (int) ResolutionUtils.convertDpToPixel(16, RuntimeContext.sApplicationContext);
            int roleIconHeight = (int) ResolutionUtils.convertDpToPixel(15, RuntimeContext.sApplicationContext);
            if (drawableRoleLevel != null) {
                drawableRoleLevel.setBounds(0, 0, roleIconWidth, roleIconHeight);

                int leftMargin = getMedalMarginLeft(str, roleLevelIndex);
                int rightMargin = getMedalMarginRight(str,roleLevelIndex+roleLevelCode.length());
                spannable.setSpan(new CustomImageSpan(drawableRoleLevel, 2, ResolutionUtils.convertDpToPixel(leftMargin, RuntimeContext.sApplicationContext), ResolutionUtils.convertDpToPixel(rightMargin, RuntimeContext.sApplicationContext)),
                        roleLevelIndex, roleLevelIndex + roleLevelCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // The code is removed from spannable, medals and text alike, so medals.length()
                // stays a valid nickname offset.
                spannable.replace(roleLevelIndex, roleLevelIndex + roleLevelCode.length(), "");
                // The placeholder is looked up in medals itself, since medals need not start at
                // index 0 of spannable.
                int medalsRoleIndex = data.medals.indexOf(roleLevelCode);
                if (medalsRoleIndex > -1) {
                    data.medals.replace(medalsRoleIndex, medalsRoleIndex + roleLevelCode.length(), "");
                }
                data.text = data.text.replace(roleLevelCode, "");
            }

        }

        // Shows the code when medal and positive level are set, or when v5 level, medal and fans
        // level V2 strings are all non-empty.
        if ((!StringUtils.isEmpty(data.trueloveMedal) && data.trueLoveLevel > 0)
                || (!StringUtils.isEmpty(data.truelovev5duanweiLv) && !StringUtils.isEmpty(data.trueloveMedal)
                && !StringUtils.isEmpty(data.treasureFansLevelV2))) {
            int trueLoveLevelIndex = -1;
            trueLoveLevelIndex = spannable.toString().indexOf(trueloveCode);
            if (trueLoveLevelIndex > -1) {
                int fanslevel = 0;
                int level = data.trueLoveLevel;

                String bgUrl = data.treasureBgUrlV2MO;
                Drawable drawableTrueLoveLevel = null;

                if (data.isCBA) {
                    drawableTrueLoveLevel = TreasureMedal.INSTANCE.getSpecialMedalDrawable(Integer.valueOf(level), data.trueloveMedal, RuntimeContext.sApplicationContext);
                } else {
                    if (!StringUtils.isEmpty(data.truelovev5duanweiLv)) {
                        // Integer.valueOf throws NumberFormatException out of this method if the
                        // string is not a number.
                        level = Integer.valueOf(data.truelovev5duanweiLv);
                    }
                    if (!StringUtils.isEmpty(data.treasureFansLevelV2)) {
                        fanslevel = Integer.valueOf(data.treasureFansLevelV2);
                    }
                    // Cache key is the background URL plus "fans". On a miss, this message uses a
                    // level-based background while the URL loads; the 47 by 15 dp result is cached
                    // only for later messages, and a failed load caches nothing, so the next
                    // message retries.
                    Drawable cache = DrawableCacheUtil.INSTANCE.getCache(bgUrl + "fans");
                    if (cache == null) {
                        Drawable trueLoveLvBgDrawable = TreasureMedal.INSTANCE.getTrueloveLvBg(level, RuntimeContext.sApplicationContext);
                        Drawable trueLoveFanslvImg = TreasureMedal.INSTANCE.getTrueloveFanslvImg(fanslevel, RuntimeContext.sApplicationContext);
                        drawableTrueLoveLevel = TreasureMedal.INSTANCE.getTrueloveBg(trueLoveLvBgDrawable, trueLoveFanslvImg, data.trueloveMedal, RuntimeContext.sApplicationContext);

                        //更新缓存至公屏消息头标上
                        String imgUrl = bgUrl;
                        ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, imgUrl, new ImageLoader.BitmapLoadListener() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                if (resource != null) {
                                    Drawable drawable = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), TreasureMedal.INSTANCE.getResizedBitmap(resource, ResolutionUtils.dip2Px(47.0F), ResolutionUtils.dip2Px(15.0F)));
                                    DrawableCacheUtil.INSTANCE.addCache(imgUrl + "fans", drawable);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e) {

                            }
                        });
                    } else {
                        Drawable trueLoveFanslvImg = TreasureMedal.INSTANCE.getTrueloveFanslvImg(fanslevel, RuntimeContext.sApplicationContext);
                        drawableTrueLoveLevel = TreasureMedal.INSTANCE.getTrueloveBg(cache, trueLoveFanslvImg, data.trueloveMedal, RuntimeContext.sApplicationContext);
                    }
                }
                // Margins are in dp, converted with dip2Px below.
                int leftMargin = getMedalMarginLeft(str, trueLoveLevelIndex);
                int rightMargin = getMedalMarginRight(str, trueLoveLevelIndex + trueloveCode.length());

                // No drawable: the code is removed from spannable, medals and text, as for role.
                if (drawableTrueLoveLevel == null) {
                    spannable.replace(trueLoveLevelIndex, trueLoveLevelIndex + trueloveCode.length(), "");
                    int medalsTrueLoveIndex = data.medals.indexOf(trueloveCode);
                    if (medalsTrueLoveIndex > -1) {
                        data.medals.replace(medalsTrueLoveIndex, medalsTrueLoveIndex + trueloveCode.length(), "");
                    }
                    data.text = data.text.replace(trueloveCode, "");
                } else {
                    // The composed truelove drawable keeps its intrinsic size, unlike the
                    // fixed-size noble and role icons.
                    drawableTrueLoveLevel.setBounds(0, 0, drawableTrueLoveLevel.getIntrinsicWidth(), drawableTrueLoveLevel.getIntrinsicHeight());
                    spannable.setSpan(new CustomImageSpan(drawableTrueLoveLevel, 2, ResolutionUtils.dip2Px(leftMargin), ResolutionUtils.dip2Px(rightMargin)),
                            trueLoveLevelIndex, trueLoveLevelIndex + trueloveCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        } else {
            // Conditions not met: any truelove code, such as one added for the group pair alone,
            // is removed everywhere.
            int trueLoveLevelIndex = -1;
            trueLoveLevelIndex = spannable.toString().indexOf(trueloveCode);
            if (trueLoveLevelIndex > -1) {
                spannable.replace(trueLoveLevelIndex, trueLoveLevelIndex + trueloveCode.length(), "");
                int medalsTrueLoveIndex = data.medals.indexOf(trueloveCode);
                if (medalsTrueLoveIndex > -1) {
                    data.medals.replace(medalsTrueLoveIndex, medalsTrueLoveIndex + trueloveCode.length(), "");
                }
                data.text = data.text.replace(trueloveCode, "");
            }
        }


        FP.empty(data.commonMedals);
        return spannable;
    }

    /**
     * Takes the code's start index. Returns 0 at index 0 or out of range, 3 when the character
     * before is ']' (an adjacent placeholder), else 4. Example: in "[noblelv][role]Tom" the role
     * code starts at 9, preceded by ']', giving 3.
     */
    private int getMedalMarginLeft(String str, int nobleLevelIndex) {
        int leftMargin = 0;
        if (nobleLevelIndex > 0 && nobleLevelIndex < str.length()) {
            char charBefore = str.charAt(nobleLevelIndex - 1);
            if (charBefore == ']') {
                leftMargin = 3;
            } else {
                leftMargin = 4;
            }
        }
        return leftMargin;
    }

    /**
     * Takes the index just past the code. Returns 3 if the next character is '[', 4 for other
     * text, 0 at the string end. Example: "[noblelv][role]Tom" gives 3 for the noble code, which
     * ends at 9.
     */
    private int getMedalMarginRight(String str, int nobleLevelIndex) {
        int rightMargin = 0;
        if (nobleLevelIndex > 0 && nobleLevelIndex < str.length()) {
            char charAfter = str.charAt(nobleLevelIndex);
            if (charAfter == '[') {
                rightMargin = 3;
            } else {
                rightMargin = 4;
            }
        }
        return rightMargin;
    }

}
