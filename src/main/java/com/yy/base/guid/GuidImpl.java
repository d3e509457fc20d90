/*
 * Keeps one device GUID, a random UUID string, in two copies: encrypted and Base64-encoded under
 * the preference key guid, and as encrypted bytes in a file on external storage. init() reads the
 * preference; when that is empty, a task on the legacy executor restores the GUID from the file or
 * generates a new one and writes both copies. getGuid() can therefore return an empty string until
 * that task finishes.
 */
package com.yy.base.guid;

import android.os.Environment;

import com.yy.base.logger.MLog;
import com.yy.base.utils.Base64Utils;
import com.yy.base.utils.FileStorageUtils;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.lite.api.ApiHolder;

import java.io.File;
import java.util.UUID;

public class GuidImpl implements IGuid {
	public static final String TAG = "GUID_LOG";

	/**
	 * Volatile because the init task writes it on another thread while getGuid reads it; an empty
	 * value means the GUID is not known yet.
	 */
	protected volatile String mGuid = "";
	protected Crypto mCrypto = new AESCrypto();

	public GuidImpl() {
	}

	@Override
	public void init() {
		MLog.info(TAG, "init");
		mGuid = queryUUIDFromPref();
		if (StringUtils.isEmpty(this.mGuid)) {
			ApiHolder.INSTANCE.getLegacyTaskExecutor().execute(new Runnable() {
				@Override
				public void run() {
					mGuid = getGuidFromSdcard();
					// A missing or malformed file copy is replaced by a new UUID that is saved to
					// both stores; a valid one is only copied back into preferences.
					if (StringUtils.isEmpty(mGuid) || !isValidUUID(mGuid)) {
						mGuid = generateUUID();
						saveUUID(mGuid);
					}
					else {
						saveUUIDToPref(mGuid);
					}

				}
			});

		}

		if (!MLog.isLogLevelAboveDebug()) { // only when debug logging is enabled
			MLog.info("GuidImpl", "%s", mGuid);
		}
	}

	public String getGuidFromSdcard() {
		try {
			String guid = null;
			if (FileStorageUtils.getInstance().isExternalStorageAvailable()) {
				File externaldir = Environment.getExternalStorageDirectory();
				if (null != externaldir) {
					// The path names a directory .../Android/data/.dat/uuid, and the data sits in
					// a file also called uuid inside it.
					File dirFile = new File(externaldir.getPath() + File.separator +"Android/data/.dat", "uuid");
					if(new File(dirFile, "uuid").exists()) {
						byte[] b = FileUtils.readBytes(new File(dirFile, "uuid"));
						// Reads only while mGuid is still empty; any exception is swallowed and
						// the method returns null.
						if ((null != b) && (b.length > 0) && StringUtils.isEmpty(mGuid)) {
							guid = new String(this.mCrypto.decode(b));
						}
					}
				}
			}
			return guid;
		} catch (Exception e) {}
		return null;
	}

	public void saveGuidToSdcard(String guid) {
		try {
			byte[] uuidByte = mCrypto.encode(guid.getBytes());
			if (FileStorageUtils.getInstance().isExternalStorageAvailable()) {
				File externaldir = Environment.getExternalStorageDirectory();
				if (null != externaldir) {
					File dirFile = new File(externaldir.getPath() + File.separator +"Android/data/.dat", "uuid");
					if(!dirFile.exists()){
						dirFile.mkdirs();
					}
					if(dirFile.exists()) {
						FileUtils.writeBytesToFile(new File(dirFile, "uuid"),uuidByte,false);
					}
				}
			}
		} catch (Exception e) {
			MLog.error(TAG, "getGuid save to sdcard error:", e);
		}
	}

	@Override
	public String getGuid() {
		try {
			// A null or empty cache triggers a preference read; a Throwable there, or a null
			// result, leaves the empty string, so callers never receive null.
			if((null == mGuid) || (mGuid.length()<1)){
				mGuid = queryUUIDFromPref();
			}
		} catch (Throwable e) {
			MLog.error(TAG, "getGuid error:", e);
			mGuid = "";
		}
		if(null == mGuid){
			mGuid = "";
		}
        return this.mGuid;
    }

    //生成UUID
    protected String generateUUID() {
		String uuid = UUID.randomUUID().toString();
		if (!MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "Generate UUID =%s", uuid);
		}
		return uuid;
	}

    //保存UUID
    protected void saveUUID(String guid) {
		saveUUIDToPref(guid);
		saveGuidToSdcard(guid);
	}

	/**
	 * 加密保存UUID
	 */
    protected void saveUUIDToPref(String guid){
		if (!MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "Save UUID to pref=%s", guid);
		}
		if (null == guid) {
			return;
		}

		byte[] uuidByte = mCrypto.encode(guid.getBytes());
		String uuidStr = guid;
		if (null != uuidByte) {
			// Flag 2 matches the flag queryUUIDFromPref decodes with; if encryption failed, the
			// plain GUID is stored instead.
			uuidStr = Base64Utils.encodeToString(uuidByte, 2);
		}
		if (!MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "Save UUID to pref after encode=%s", uuidStr);
		}
		SettingFlags.setStringValue("guid", uuidStr);
	}

	/**
	 * 读取并解密保存的UUID
	 */
    protected String queryUUIDFromPref() {
        String uuid = SettingFlags.getStringValue("guid");
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "Query UUID from pref=%s", uuid);
        }
		// Any Base64, decryption or validity failure yields an empty string; an absent value is
		// returned just as SettingFlags gave it.
		if ((null != uuid) && (uuid.length() > 0)) {
			try {
				byte[] uuidByteB64Decode = Base64Utils.decode(uuid, 2);
				byte[] e = mCrypto.decode(uuidByteB64Decode);
				if (null != e) {
					uuid = new String(e);
					if (!isValidUUID(uuid)) {
						MLog.warn(TAG, "Query from pref error[invalid]");
						uuid = "";
					}
				} else {
					MLog.warn(TAG, "Query from pref error[null]");
					uuid = "";
				}
			} catch (Exception e) {
				MLog.warn(TAG, "Query from pref error[64]");
				uuid = "";
			}
		}
		if (!MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "Query UUID from pref after=%s", uuid);
		}
		return uuid;
	}

    protected boolean isValidUUID(String uuid) {
        // Accepts exactly 36 letters, digits or hyphens, as in the 8-4-4-4-12 form from
        // UUID.randomUUID(); hyphen positions are not checked.
        return uuid.matches("[A-Za-z0-9\\-]{36}");
	}
}
