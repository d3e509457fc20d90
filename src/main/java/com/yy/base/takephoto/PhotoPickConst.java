/*
 * Holds the shared constants of photo picking: the string keys under which callers and the
 * picking, preview, crop and QR screens pass parameters and results, the numeric result, style,
 * method and request codes, and default limits. It has no state or behaviour. Every member is a
 * compile-time constant, so its value is inlined where it is used, and changing one means the
 * classes that use it must be rebuilt.
 */
package com.yy.base.takephoto;

public class PhotoPickConst {
    /* -- 相册方法 选择目录 -- */
    public static final String RESULT_PARAMS_PHOTOS_IN_LAST_ALBUM = "result_params_photos";

    /* --打包 和 拍照的 结果data -- */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_CONTINUE = 2;    // 添加标记

    public static final String RESULT_KEY = "result_path_key";                  // 当单图片回传时, 等于图片路径; 当多图片时，表示总张数
    public static final String RESULT_EXTRA_KEY = "RESULT_EXTRA_KEY";           // 多图片时，图片路径使用数组

    public static final String PHOTO_PATH = "edit_photo_path_key";              // 图片编辑时,单图编辑, 一次请求一张
    public static final String CLIP_KEY = "portrait_clip_key";                  // 图片裁剪Key
    public static final String STYLE_KEY = "act_style_key";                     // ActMain样式Key

    public static final String REQUEST_TAKE_PHOTO_KEY = "REQUEST_TAKE_PHOTO_KEY";
    public static final String REQUEST_ALL_PHOTOS = "REQUEST_ALL_PHOTOS";       // 进入全部图片
    /**
     * The stored key text differs from the constant's name, so code must use the constant and not
     * a literal copied from the name.
     */
    public static final String RESULT_MESSAGE_KEY = "TAKE_PHOTO_RESULT_KEY";
    public static final String PHOTO_METHOD = "take_photo_method_key";          // 那种图片获取方式Key; 相册/拍照/Web上传...
    public static final String CROP_PADDING = "take_photo_crop_padding";        // 图片剪切比例
    public static final int IMAGE_SCALE_WIDTH = 800;
    public static final String TAKE_PHOTO_FILE_PATH = "take_photo_file_path";   // 图片保存地址
    /**
     * Unlike the key above, this value is a file name ending in .jpg, not a lookup key.
     */
    public static final String TAKE_TEMP = "picture_taker_temp.jpg";               // 图片保存地址


    /**
     * Styles are numbered 1 to 4 without gaps, one int per screen mode.
     */
    public interface Style {
        // 拍照样式
        int TAKE_PHOTO = 1;
        // 拍摄无压缩的照片
        int TAKE_PHOTO_WIDTHOUT_COMPRESS = 2;
        // 单图片编辑样式
        int EDIT_PHOTO = 3;
        // 裁剪头像样式
        int EDIT_PORTRAIT = 4;
    }

    /**
     * Method codes count down from 239 for gallery, camera and edit, and 2001 for Web upload sits
     * apart; none of them equals a request code in this class. Those request codes are 1001 for
     * preview and the portrait pairs. In each pair gallery ends in 0 and camera in 1, and each
     * clip variant adds 1000, so 2010 becomes 3010 and 2011 becomes 3011.
     */
    public interface Method {
        // 相册
        int GALLERY = 239;
        // 相机
        int CAMERA = 238;
        // 编辑图片
        int EDIT = 237;
        // Web发起的上传图片
        int REQUEST_WEB_CHOOSE_FILE = 2001;

    }


    /* --打开 相册/qrCode/预览 的 参数data -- */
    public static final String PARAMS_REQUEST_LANDSCAPE = "params_request_landscape";// 是否横屏
    public static final String PARAMS_PICTURE_AMOUNT = "params_picture_amount";// 可选择的最大图片数
    public static final String PARAMS_PICTURE_MAX_SIZE = "params_picture_max_size";// 可选择图片的最大尺寸（单位字节）
    public static final String PARAMS_BUCKET_ID = "params_bucket_id";// 获取相册内图片的bucketId
    public static final String PARAMS_FOLDER_NAME = "params_folder_name";// 获取相册内图片的folder name
    public static final String PARAMS_COMPLETE_BUTTON_TEXT = "params_complete_button_text";// 完成按钮文字
    /**
     * A different key from EXTRA_KEY_SELECTED further down; the two strings are not
     * interchangeable.
     */
    public static final String PARAMS_SELECTED_PATHS = "params_selected_paths";// key for selected path list data
    public static final String PARAMS_COMPLETE_BUTTON_TEXT_COLOR_RES_ID = "params_complete_button_text_res_id";//完成按钮文字res id
    public static final String PARAMS_COMPLETE_BUTTON_BACKGROUND_RES_ID = "params_complete_button_background_res_id";//完成按钮背景res id
    public static final String PARAMS_THEME_COLOR_RES_ID = "params_theme_color_res_id";//主题色分色值 res id
    public static final String PARAMS_ITEM_CHECKBOX_STYLE = "params_item_checkbox_style";//图片checkbox的样式
    public static final String PARAMS_TOUCH_SORT = "params_touch_sort";// 多选是否可拖动排序
    public static final String PARAMS_QRCODE_SCAN = "params_qrcode_scan";// 二维码扫描
    public static final String PARAMS_QRCODE_PIC_PATH = "params_qrcode_pic_path";
    /** 标题显示图片 */
    public static final String PARAMS_TITLE_IMAGE = "params_title";
    public static final String PARAMS_HIDE_TITLE_RIGHT = "params_hide_title_right";
    /* --Preview -- */
    public static final String PARAMS_PREVIEW_PHOTOS = "params_preview_photos";
    public static final String PARAMS_PREVIEW_COVER = "params_preview_cover";// 封面图片
    public static final String PARAMS_PREVIEW_COVER_TAKEN_PIC = "params_preview_cover_take_pic";// 拍的照图片
    public static final String PARAMS_PREVIEW_POSITION = "params_preview_position";
    public static final String PARAMS_PREVIEW_CHOICE_PHOTOS = "params_preview_choice_photos";

    /* -- 打开相册 MAIN_PARAMS -- */
    public static final String RESULT_PREVIEW_PHOTOS = "result_preview_photos";
    /**
     * true --> 完成之后需要finish pick
     **/
    public static final String RESULT_PREVIEW_FINISH_PICK = "result_preview_finish_pick";

    public static final String EXTRA_KEY_SELECTED = "act_extra_key_selected";
    public static final int REQUEST_CODE_PREVIEW = 1001;// 预览请求

    public static final String CAMERA_PREFIX = "picture_";//拍照产生的图片前缀


    public static final int FEEDBACK_PHOTO_AMOUNT_DEFAULT = 1;

    /**
     * 5 * 1024 * 1024 = 5,242,880, counted in bytes like the size read under
     * PARAMS_PICTURE_MAX_SIZE; the product fits easily in an int.
     */
    public static final int FEEDBACK_PHOTO_MAX_SIZE = 5 * 1024 * 1024;
    /**
     * Nine selectable pictures by default, against one for the feedback case above.
     */
    public static final int PICTURE_AMOUNT_DEFAULT = 9;

    //request for portrait gallery
    public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT = 2010;
    //request for portrait camera
    public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT = 2011;

    //request for portrait gallery image clip
    public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT_CLIP = 3010;
    //request for portrait camera image clip
    public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT_CLIP = 3011;

}
