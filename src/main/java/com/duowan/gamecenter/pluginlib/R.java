package com.duowan.gamecenter.pluginlib;

public final class R {
  private R() {}
  public static final class drawable {
    private drawable() {}
    public static final int icon_user_yy = 2131100401;
  }
  public static final class id {
    private id() {}
    public static final int progressinfo = 2131167005;
    public static final int view_loading = 2131167684;
  }
  public static final class layout {
    private layout() {}
    public static final int activity_plugin_load = 2131361878;
  }
  public static final class string {
    private string() {}
    public static final int app_name = 2131558427;
  }
}
