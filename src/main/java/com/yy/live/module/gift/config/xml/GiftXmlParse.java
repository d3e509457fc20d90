/*
 * Parses gift configuration XML into a GiftConfigEntry: resources keyed by id, and gift lists
 * keyed by GiftType ordinal. parseLocalXml takes files from the head of a list. It deletes any
 * file whose parse throws and recurses to the next file after clearing the entry. It also moves on
 * when a parse leaves items or resources empty. parseStream walks pull-parser events while
 * remembering which section (resData or giftData) is open. Each item tag then becomes a
 * ResourceEntry, or a BaseGiftInfo decoded from a Base64 JSON attribute.
 */
package com.yy.live.module.gift.config.xml;

import android.util.Base64;
import android.util.Xml;

import com.yy.base.logger.MLog;
import com.yy.base.utils.IOUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.live.module.gift.config.xml.tag.GiftXmlTag;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.GiftConfigEntry;
import com.yy.live.module.gift.info.bean.ResourceEntry;
import com.yy.live.module.gift.utils.GiftUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GiftXmlParse {
    private static final String TAG = "GiftXmlParse";

    /**
     *
     * 前提:本地xml文件不为空
     * 如果文件加载出现问题,则会采用递归方式,误删除本地文件以外,其他文件则加载完为止
     *
     * @param entry
     * @param files 已经按修改时间排序, files[0]为最新的文件
     */
    public static void parseLocalXml(GiftConfigEntry entry, LinkedList<File> files) {
        // Requires a non-empty list: poll on an empty LinkedList returns null and this line would
        // throw. Each call consumes one file, so the recursion ends when the list runs out.
        String filePath = files.poll().getAbsolutePath();
        try {
            parseXml(entry, filePath);
        } catch (Exception e) {
            MLog.error(TAG, "parseLocalXml error ", e);
            // 解析异常的文件从本地删除
            YYFileUtils.removeFile(filePath);
            //还有文件时,继续解析下一个
            if (!files.isEmpty()) {
                // Partial data from the failed file is cleared first, so the next file starts from
                // an empty entry instead of mixing with it.
                entry.getItems().clear();
                entry.getResources().clear();
                parseLocalXml(entry, files);
            }
            //这里return结束处理,避免解析异常还对bean里面数据进行检测,避免没必要的异常
            return;
        }
        //文件加载后,数据解析不完整,则换下一个文件
        if ((entry.getItems().isEmpty() || entry.getResources().isEmpty()) && !files.isEmpty()) {
            // A file that parses but leaves one side empty counts as incomplete. For example, a
            // file with resData but no usable giftData fills only resources. The entry is then
            // cleared and the next older file is tried, and this file is not deleted. If no files
            // remain, the partial data is kept.
            entry.getItems().clear();
            entry.getResources().clear();
            parseLocalXml(entry, files);
        }
    }

    private static void parseXml(GiftConfigEntry entry, String filePath) throws Exception {
        MLog.info(TAG, "parseXml filePath: %s", filePath);
        // The stream opened here is closed by the finally block in parseStream.
        InputStream in = new FileInputStream(filePath);
        parseStream(entry, in);
    }

    /**
     *
     * xml格式
     * <m>
     *      <ver></ver>
     *      <resData></resData>
     *      <giftData>
     *          <type value="ha">
     *              <item id="" info=""/>
     *              <item id="" info=""/>
     *          </type>
     *      </giftData>
     * </m>
     *
     * @param entry
     * @param in
     * @throws Exception
     */
    private static void parseStream(GiftConfigEntry entry, InputStream in) throws Exception {
        // Any parser or attribute exception propagates to parseLocalXml, which treats the whole
        // file as broken.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Section currently open. It persists across nested tags such as type, and item tags
            // seen while it is null are ignored.
            GiftXmlTag lastXmlTag = null;
            // 判断当前事件是否为文档结束事件
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        MLog.info(TAG, "parse gift xml file start!");
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        MLog.info(TAG, "parse gift xml file success!");
                        break;
                    case XmlPullParser.START_TAG:
                        // Only a section tag overwrites lastXmlTag, so inner tags like type leave
                        // the current section in place.
                        GiftXmlTag xmlTag = getGiftType(parser.getName());
                        if (xmlTag != null) {
                            lastXmlTag = xmlTag;
                        }
                        if (lastXmlTag != null) {
                            if (isGiftItemNode(parser.getName())) {
                                parseGiftConfigItem(entry, parser, lastXmlTag);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Closing resData or giftData ends the section, so items after it are
                        // ignored until the next section opens.
                        if (isGiftNode(parser.getName())) {
                            lastXmlTag = null;
                        }
                        break;
                    default:
                        MLog.info(TAG, "eventType" + parser.getEventType());
                        break;
                }
                // Advances the parser; the loop re-reads the event type at the top.
                parser.next();
            }
        } finally {
            // Runs on both success and failure, so the file is closed before parseLocalXml deletes
            // or skips it.
            IOUtils.safeClose(in);
        }
    }

    private static boolean isGiftItemNode(String parserTagName) {
        return "item".equals(parserTagName);
    }

    private static boolean isGiftNode(String parserTagName) {
        return getGiftType(parserTagName) != null;
    }

    private static GiftXmlTag getGiftType(String typeName) {
        return GiftXmlTag.withTag(typeName);
    }

    /**
     * genResources receives the resource map as it stands when the gift item is read. Resources
     * listed after giftData in the file are therefore not yet in that map.
     */
    private static void parseGiftConfigItem(GiftConfigEntry entry, XmlPullParser parser, GiftXmlTag lastXmlTag) {
        switch (lastXmlTag) {
            case RESOURCES:
                ResourceEntry resource = generateResourcesItem(parser);
                if (resource.isValid()) {
                    // A later resource with the same id replaces the earlier one.
                    entry.getResources().put(resource.getId(), resource);
                }
                break;
            case ITEMS:
                BaseGiftInfo giftInfo = generateGiftItem(parser);
                if (giftInfo.isValid()) {
                    giftInfo.genResources(entry.getResources());
                    // Gifts whose payType and business map to UNKNOWN are logged and dropped.
                    GiftType giftType = GiftType.convertType(giftInfo.payType, giftInfo.business);
                    if (giftType != GiftType.UNKNOWN) {
                        // The list for this type is created on first use and put back under the
                        // ordinal. Re-putting an existing list only reinserts the same object.
                        List<BaseGiftInfo> categories = entry.getItems().get(giftType.ordinal());
                        if (categories == null) {
                            categories = new ArrayList<BaseGiftInfo>();
                        }
                        categories.add(giftInfo);
                        entry.getItems().put(giftType.ordinal(), categories);
                    }
                    else {
                        MLog.error(TAG, "giftType is not set: id " + giftInfo.giftId + "data: " + giftInfo);
                    }
                }
                break;
        }
    }

    /**
     * 根据当前事件生成资源类
     *
     * @param parser
     * @return
     */
    private static ResourceEntry generateResourcesItem(XmlPullParser parser) {
        // Defaults apply when an attribute is missing or empty. ResourceEntry.isValid decides
        // whether the result is kept.
        int id = 0;
        String path = "";
        boolean isPreload = false;
        // 循环遍历所有属性
        int size = parser.getAttributeCount();
        for (int i = 0; i < size; i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);
            if (!StringUtils.isEmpty(attrValue)) {
                if ("id".equals(attrName)) {
                    id = StringUtils.safeParseInt(attrValue);
                } else if ("path".equals(attrName)) {
                    path = GiftUtils.hostUrl(attrValue);
                } else if ("isPreload".equals(attrName)) {
                    // Only the exact value 1 marks a resource for preloading; any other non-empty
                    // value means false.
                    isPreload = attrValue.equals("1") ? true : false;
                }
            }
        }
        return new ResourceEntry(id, path, isPreload);
    }

    /**
     * 解析每个礼物的Base64编码信息
     *
     * @param parser
     * @return
     */
    private static BaseGiftInfo generateGiftItem(XmlPullParser parser) {
        // Builds a gift from the item's info attribute, which holds Base64-encoded JSON for
        // BaseGiftInfo.
        int id = 0;
        BaseGiftInfo giftInfo = new BaseGiftInfo();

        int size = parser.getAttributeCount();
        for (int i = 0; i < size; i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);
            if (!StringUtils.isEmpty(attrValue)) {
                if ("id".equals(attrName)) {
                    id = StringUtils.safeParseInt(attrValue);
                } else if ("info".equals(attrName)) {
                    try {
                        // If decoding or JSON parsing throws, the error is logged and giftInfo
                        // keeps its previous value, which starts as a blank BaseGiftInfo.
                        giftInfo = JsonParser.parseJsonObject(new String(Base64.decode(attrValue, Base64.DEFAULT)),
                                BaseGiftInfo.class);
                        giftInfo = giftInfo.fixGiftType(giftInfo.getGiftType());
                    } catch (Exception e) {
                        MLog.error(TAG, "decode id: %d, value: %s fail!", id, attrValue);
                    }
                }
            }
        }

        // Guards against a null result from JSON parsing or fixGiftType.
        if (giftInfo == null) {
            giftInfo = new BaseGiftInfo();
        }

        // A blank gift is returned only when the ids differ and the decoded gifId is 0. For
        // example, id 5 with a decoded gifId of 0 yields a blank gift. Id 5 with a decoded gifId
        // of 7 keeps the decoded gift, with id 7.
        if (id != giftInfo.gifId) {
            if (giftInfo.gifId == 0) {
                return new BaseGiftInfo();
            }
        }

        return giftInfo;
    }
}
