/*
 * Groups the request and result codes used when web pages start activities and receive their
 * results, plus a range of tag codes.
 */
package com.yy.webservice;

/**
 * 记录web用到的request code
 */
public class WebActivityCodes {


    public static final int REQUEST_WEB_CHOOSE_FILE = 2001;
    public static final int REQUEST_CODE_CAMERA_AS_PHOTO = 2002;
    public static final int REQUEST_PHOTO_SELETED = 2003;
    public static final int REQUEST_CODE_GALLERY_AS_PHOTO = 2005;
    public static final int REQUEST_CODE_SELF_PHOTO_GALLERY_UPLOAD = 2006;
    public static final int REQUEST_CODE_SELF_VIDEO_UPLOAD = 2007;

    public static final int RESULT_ACTION_VIDEO_CAPTURE = 4002;

    public final static int REQUEST_CODE_GALLERY_AS_PORTRAIT = 4003;

    public static final int REQUEST_CODE_SHARP_GIRL_UPLOAD = 5005;

    //yy号支付确认码
    public static final int REQUEST_CODE_YY_PAY_DO_CONFIRM = 1001;
    /**
     * Paired with REQUEST_CODE_YY_PAY_DO_CONFIRM: 1001 goes out with the request and 1002
     * identifies the result.
     */
    public static final int RESULT_CODE_YY_PAY_DO_CONFIRM = 1002;

    //web填写生成资料
    public static final int REQUEST_CODE_TAG_MIN = 6100;
    public static final int REQUEST_CODE_TAG_CAMERA_AS_PORTRAIT = REQUEST_CODE_TAG_MIN+1;
    public static final int REQUEST_CODE_TAG_GALLERY_AS_PORTRAIT = REQUEST_CODE_TAG_MIN+2;
    public static final int REQUEST_CODE_TAG_GALLERY_MULTI_AS_PORTRAIT = REQUEST_CODE_TAG_MIN+3;
    public static final int REQUEST_CODE_TAG_TASK_MAX = 6900;
    public static final int REQUEST_CODE_TAG_REFRESH = 7100;
    public static final int REQUEST_CODE_TAG_REFRESHPART = 7200;
}
