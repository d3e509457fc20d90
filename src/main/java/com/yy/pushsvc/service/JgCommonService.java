/*
 * Subclasses JPush's JCommonService unchanged, inheriting all of its behaviour.
 */
package com.yy.pushsvc.service;

import cn.jpush.android.service.JCommonService;

public class JgCommonService extends JCommonService {

}
