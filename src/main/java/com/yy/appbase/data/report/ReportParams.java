package com.yy.appbase.data.report;

import java.util.Map;

/**
 * 举报参数
 */
public class ReportParams {
    public int type; //举报类型 0举报个人 1 举报房间 2 房间房管举报 3 房间游客举报
    public long chid; //房间sid
    public long suid; // 被举报人uid
    public String content; //举报回调内容 0 : 自定义 1-100 : 默认内容
    //做了URLEncoder.encode()处理
    public String extParUrlEncoder; //jslp协议传递给原生的举报类型 0：改性别，1：换ID  2: 换头像
    public String extProductorParm; //YLP协议传递给原生的参数
    public Map<String, String> extendInfo; //扩展信息
}
