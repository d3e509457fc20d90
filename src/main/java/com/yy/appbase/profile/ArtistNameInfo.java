/*
 * Holds one artist's name, style, guild and name date for a uid; the strings start empty and the
 * numbers start at zero. setArtistNameInfo copies these values out of a string map, but only when
 * the map's uid entry matches this object's uid. It does not touch styleList, extendInfo or
 * bArtistStyleEditable.
 */
package com.yy.appbase.profile;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.Uint32;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ArtistNameInfo implements Serializable {
    private static final String TAG = "ArtistNameInfo";

    public static final String ARTIST_STYLE_EDITABLE = "bArtistStyleEditable";

    public static final String KEY_UID = "uid";
    public static final String KEY_ARTIST_NAME_DATE = "artistNameDate";
    public static final String KEY_ARTIST_STYLE = "artistStyle";
    public static final String KEY_ARTIST_NAME = "artistName";
    public static final String KEY_ARTIST_GUILD = "guild";

    public boolean bArtistStyleEditable = true;
    public long uid = 0;
    public Uint32 artistNameDate = new Uint32(0);
    public String artistStyle = "";
    public String artistName = "";
    public String guild = "";
    public Vector<String> styleList = new Vector<String>();
    public Map<String, String> extendInfo = new HashMap<String, String>();

    /**
     * 设置主播信息
     */
    public void setArtistNameInfo(Map<String, String> extendInfo) {
        if (extendInfo != null && extendInfo.size() > 0) {
            try {
                // The map's uid value must equal the decimal text of uid; for example, uid 12345
                // needs the entry "12345". A missing key or a mismatch leaves every field
                // unchanged. A present key with a null value throws and is logged below.
                if (extendInfo.containsKey("uid") && extendInfo.get("uid").equals(String.valueOf(uid))) {
                    if (extendInfo.containsKey(KEY_ARTIST_NAME)) {
                        artistName = extendInfo.get(KEY_ARTIST_NAME);
                    }
                    if (extendInfo.containsKey(KEY_ARTIST_STYLE)) {
                        artistStyle = extendInfo.get(KEY_ARTIST_STYLE);
                    }
                    if (extendInfo.containsKey(KEY_ARTIST_GUILD)) {
                        guild = extendInfo.get(KEY_ARTIST_GUILD);
                    }
                    if (extendInfo.containsKey(KEY_ARTIST_NAME_DATE)) {
                        // The date text is parsed as a long and then converted to Uint32. A
                        // non-numeric value throws NumberFormatException, which is caught below
                        // after name, style and guild have already been assigned.
                        artistNameDate = Uint32.toUInt(Long.parseLong(extendInfo.get(KEY_ARTIST_NAME_DATE)));
                    }
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }
}
