// Stand-in for the protocol SDK's channel session events (com.yyproto.event.ChannelMessages).
package com.yyproto.event;

import android.util.SparseArray;
import android.util.SparseIntArray;
import java.util.List;
import java.util.Map;

public class ChannelMessages {
    /** Result of joining a channel. */
    public static class ETJoinRes extends ChannelEvent {
        public boolean mSuccess;
        public int mErrId;
        public long mTopSid;
        public long mTopAsid;
        public long mSubSid;

        @Override
        public int getEventType() {
            return 20001;
        }
    }

    /** A public chat text. */
    public static class ETSessOnText extends ChannelEvent {
        public long mFrom;
        public long mSubSid;
        public String mNick = "";
        public String mText = "";
        public int mSendTime;

        @Override
        public int getEventType() {
            return 20003;
        }
    }

    /** Online count of a sub channel. */
    public static class ETLineStat extends ChannelEvent {
        public long mUid;
        public long mSubSid;
        public int mStat;
        public int mTime;

        @Override
        public int getEventType() {
            return 20006;
        }
    }

    /** Infos of the channel. */
    public static class ETChannelInfo extends ChannelEvent {
        public ChannelInfoItem[] mChannelInfos = new ChannelInfoItem[0];

        @Override
        public int getEventType() {
            return 20011;
        }
    }

    /** Infos of users. */
    public static class ETSessUInfo extends ChannelEvent {
        public UserInfoItem[] mUInfos = new UserInfoItem[0];

        @Override
        public int getEventType() {
            return 20012;
        }
    }

    /** A page of the users of a sub channel. */
    public static class ETSessUInfoPage extends ChannelEvent {
        public long mSid;
        public int mTotal;
        public UserInfoItem[] mUInfos = new UserInfoItem[0];

        @Override
        public int getEventType() {
            return 20013;
        }
    }

    /** A user was moved between sub channels. */
    public static class ETTuoRen extends ChannelEvent {
        public long mUid;
        public long mFromSid;
        public long mToSid;

        @Override
        public int getEventType() {
            return 20014;
        }
    }

    /** Infos of sub channels. */
    public static class ETSubChInfo extends ChannelEvent {
        public ChannelInfoItem[] mSubChInfos = new ChannelInfoItem[0];

        @Override
        public int getEventType() {
            return 20015;
        }
    }

    /** A user was kicked out. */
    public static class ETSessKickoff extends ChannelEvent {
        public long mAdmin;
        public long mUid;
        public long mSid;
        public long mToCh;
        public int mKickType;
        public int mSecs;
        public byte[] mReason;

        @Override
        public int getEventType() {
            return 20016;
        }
    }

    /** Other logins of the user were kicked. */
    public static class ETSessMultiKick extends ChannelEvent {
        public long mSubSid;
        public List<Long> mUids = new java.util.ArrayList<>();

        @Override
        public int getEventType() {
            return 20017;
        }
    }

    /** The user was kicked by a login elsewhere. */
    public static class ETSessMultiKickNtf extends ChannelEvent {
        public long mAdmin;
        public long mSubSid;
        public int mSecs;
        public byte[] mReason;

        @Override
        public int getEventType() {
            return 20018;
        }
    }

    /** Result of sending a text. */
    public static class ETChatSendFeedback extends ChannelEvent {
        public int mResult;
        public int mSeq;
        public long mUid;
        public String mText = "";
        public ExtInfo mExtInfo;

        @Override
        public int getEventType() {
            return 20030;
        }
    }

    /** A user's info changed. */
    public static class ETSessUserInfoChanged extends ChannelEvent {
        public long mUid;
        public long mSubSid;
        public byte[] mNick;
        public byte[] mDelInfo;

        @Override
        public int getEventType() {
            return 20032;
        }
    }

    /** Result of changing the sub channel. */
    public static class ETChangeFolderRes extends ChannelEvent {
        public int mResCode;
        public long mUid;
        public long mSubSid;

        @Override
        public int getEventType() {
            return 20039;
        }
    }

    /** Text and voice switches of a user. */
    public static class ETSessUserChatCtrl extends ChannelEvent {
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public boolean mDisableText;
        public boolean mDisableVoice;
        public boolean mDisableAllVoice;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;

        @Override
        public int getEventType() {
            return 20040;
        }
    }

    /** An admin switched a user's voice or text. */
    public static class ETDisableVoiceText extends ChannelEvent {
        public long mAdmin;
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public int mType;
        public boolean mDisable;
        public byte[] mReason;

        @Override
        public int getEventType() {
            return 20041;
        }
    }

    /** An admin set the text state of a channel. */
    public static class ETSetChannelText extends ChannelEvent {
        public long mAdmin;
        public long mTopSid;
        public long mSubSid;
        public int mStatus;

        @Override
        public int getEventType() {
            return 20042;
        }
    }

    /** An admin set whether a user may speak. */
    public static class ETSetUserSpeakable extends ChannelEvent {
        public long mAdmin;
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public boolean mSpeakable;

        @Override
        public int getEventType() {
            return 20043;
        }
    }

    /** A user's role changed. */
    public static class ETSessUpdateChanelMember extends ChannelEvent {
        public long mAdmin;
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public int mRoler;
        public int mOp;

        @Override
        public int getEventType() {
            return 20044;
        }
    }

    /** The roles of a user. */
    public static class ETSessChannelRolers extends ChannelEvent {
        public long mUid;
        public long mTopSid;
        public List<ChannelRoler> mRolers = new java.util.ArrayList<>();

        @Override
        public int getEventType() {
            return 20045;
        }
    }

    /** A private text. */
    public static class ETSessOneChat extends ChannelEvent {
        public long mFrom;
        public long mTo;
        public String mText = "";

        @Override
        public int getEventType() {
            return 20046;
        }
    }

    /** Whether a private text is allowed. */
    public static class ETSessOneChatAuth extends ChannelEvent {
        public long mTo;
        public int mReason;
        public boolean mAuth;

        @Override
        public int getEventType() {
            return 20047;
        }
    }

    /** Result of a permission request. */
    public static class ETRequestOperResEx extends ChannelEvent {
        public int mResCode;

        @Override
        public int getEventType() {
            return 20048;
        }
    }

    /** Result of updating the channel info. */
    public static class ETUpdateChInfo extends ChannelEvent {
        public int mResCode;
        public long mTopSid;
        public long mSubSid;
        public long mUpdator;
        public Map<Integer, byte[]> mProps = new java.util.HashMap<>();

        @Override
        public int getEventType() {
            return 20049;
        }
    }

    /** A user was kicked out of a sub channel. */
    public static class ETKickoffSubChannel extends ChannelEvent {
        public long mAdmin;
        public long mBeKicked;
        public long mTopSid;
        public long mSubSid;
        public long mToSubSid;
        public int mSecs;
        public byte[] mReason;

        @Override
        public int getEventType() {
            return 20050;
        }
    }

    /** Result of an operation request. */
    public static class ETRequestOperRes extends ChannelEvent {
        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public int mOperType;
        public int mSubOperType;
        public int mResCode;
        public byte[] mData;

        @Override
        public int getEventType() {
            return 20052;
        }
    }

    /** Users left and joined. */
    public static class ETPushOnlineUser extends ChannelEvent {
        public long[] mRemoves = new long[0];
        public UserInfoItem[] mUpdates = new UserInfoItem[0];

        @Override
        public int getEventType() {
            return 20054;
        }
    }

    /** Admins changed. */
    public static class ETPushChannelAdmin extends ChannelEvent {
        public long mSubSid;
        public long[] mRemoves = new long[0];
        public UserInfoItem[] mUpdates = new UserInfoItem[0];

        @Override
        public int getEventType() {
            return 20057;
        }
    }

    /** Admins of each sub channel. */
    public static class ETSubChAdminList extends ChannelEvent {
        public long mTopSid;
        public Map<Long, long[]> mAdmins = new java.util.HashMap<>();

        @Override
        public int getEventType() {
            return 20058;
        }
    }

    /** Sub channels with text or voice off. */
    public static class ETSubChDisableInfo extends ChannelEvent {
        public long mTopSid;
        public List<Long> mDisableText = new java.util.ArrayList<>();
        public List<Long> mDisableVoice = new java.util.ArrayList<>();

        @Override
        public int getEventType() {
            return 20059;
        }
    }

    /** The permissions of a user. */
    public static class ETGetUserPermRes extends ChannelEvent {
        public long mUid;
        public Map<Integer, Integer> mPerms = new java.util.HashMap<>();

        @Override
        public int getEventType() {
            return 20060;
        }
    }

    /** The user's permissions changed. */
    public static class ETUpdateUserPerm extends ChannelEvent {
        public long mTopSid;
        public long mSubSid;

        @Override
        public int getEventType() {
            return 20061;
        }
    }

    /** The server asks to authenticate again. */
    public static class ETCommonAuthUnicast extends ChannelEvent {

        @Override
        public int getEventType() {
            return 20062;
        }
    }

    /** A user: int values (mUid) and byte values (mInfo) by key. */
    public static class UserInfoItem extends Object {
        public SparseIntArray mUid = new SparseIntArray();
        public SparseArray<byte[]> mInfo = new SparseArray<>();
    }

    /** A channel's properties by key. */
    public static class ChannelInfoItem extends Object {
        public Map<Integer, byte[]> mProps = new java.util.HashMap<>();
    }

    /** A role of a user: the channel (mRole) and the role value (mUid). */
    public static class ChannelRoler extends Object {
        public long mRole;
        public int mUid;
    }

    /** Extra properties of a text. */
    public static class ExtInfo extends Object {
        public SparseArray<byte[]> mProps = new SparseArray<>();
    }
}
