// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.gamedata.a_2, called members only.
package com.cmcm.cmgame.gamedata;

/**
 * The game SDK's init data: the app's id and host, the ad ids the games show (TT and GDT) and how
 * often, in percent, each ad kind is shown.
 */
public class a_2 {
    private String appId = "";
    private String appHost = "";
    private d ttInfo;
    private b_2 gdtInfo;
    private int rewardAdProbability = -1;
    private int expressInterAdProbability = -1;
    private int bannerAdProbability = -1;
    private boolean needH5Play;

    public void a(String appId) { this.appId = appId; }
    public String a() { return appId; }
    public void b(String appHost) { this.appHost = appHost; }
    public String b() { return appHost; }
    public void a(d ttInfo) { this.ttInfo = ttInfo; }
    public d c() { return ttInfo; }
    public void a(b_2 gdtInfo) { this.gdtInfo = gdtInfo; }
    public b_2 d() { return gdtInfo; }
    public void a(int rewardAdProbability) { this.rewardAdProbability = rewardAdProbability; }
    public void c(int expressInterAdProbability) { this.expressInterAdProbability = expressInterAdProbability; }
    public void b(int bannerAdProbability) { this.bannerAdProbability = bannerAdProbability; }
    public int e() { return rewardAdProbability; }
    public int f() { return expressInterAdProbability; }
    public int g() { return bannerAdProbability; }
    /** Whether games are played as H5 pages. */
    public void j(boolean needH5Play) { this.needH5Play = needH5Play; }
    public boolean h() { return needH5Play; }

    /** TT (pangle) ad ids of the games. */
    public static class d {
        private String rewardVideoId;
        private String fullVideoId;
        private String gameEndExpressFeedAdId;
        private String gameListExpressFeedId;

        public void a(String rewardVideoId) { this.rewardVideoId = rewardVideoId; }
        public void e(String fullVideoId) { this.fullVideoId = fullVideoId; }
        public void o(String gameEndExpressFeedAdId) { this.gameEndExpressFeedAdId = gameEndExpressFeedAdId; }
        public void l(String gameListExpressFeedId) { this.gameListExpressFeedId = gameListExpressFeedId; }
        public String a() { return rewardVideoId; }
        public String b() { return fullVideoId; }
        public String c() { return gameEndExpressFeedAdId; }
        public String d() { return gameListExpressFeedId; }
    }

    /** GDT ad ids of the games. */
    public static class b_2 {
        private String appId;
        private String gameLoadInterId;
        private String rewardVideoId;
        private String bannerId;
        private String playGameInterId;

        public void a(String appId) { this.appId = appId; }
        public void e(String gameLoadInterId) { this.gameLoadInterId = gameLoadInterId; }
        public void b(String rewardVideoId) { this.rewardVideoId = rewardVideoId; }
        public void c(String bannerId) { this.bannerId = bannerId; }
        public void f(String playGameInterId) { this.playGameInterId = playGameInterId; }
        public String a() { return appId; }
    }
}
