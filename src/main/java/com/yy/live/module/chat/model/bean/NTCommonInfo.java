/*
 * Data holder whose string fields default to empty, except extInfo and extendsInfo, which start
 * null. It carries the DontProguardClass annotation, and toString omits extInfo, taskId, weight
 * and webString.
 */
package com.yy.live.module.chat.model.bean;

import com.yy.base.utils.DontProguardClass;

import java.util.Map;

@DontProguardClass
public class NTCommonInfo {
    public Map<String, String> extInfo;
    public String description = "";
    public String uid = "";
    public String userName = "";
    public String name = "";
    public String taskId = "";
    public String rank = "";
    public String total = "";
    public String mobIcon = "";
    public String pcIcon = "";
    public String weight = "";
    public String extendsInfo;
    public String webString = "";

    public NTCommonInfo() {
    }

    public String toString() {
        return "NTCommonInfo{description='" + this.description + '\'' + ", uid='" + this.uid + '\'' + ", userName='" + this.userName + '\'' + ", name='" + this.name + '\'' + ", rank='" + this.rank + '\'' + ", total='" + this.total + '\'' + ", mobIcon='" + this.mobIcon + '\'' + ", pcIcon='" + this.pcIcon + '\'' + ", extendsInfo=" + this.extendsInfo + '}';
    }
}
