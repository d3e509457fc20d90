package tv.athena.live.streambase.config.system;

import java.util.List;

import tv.athena.live.streambase.device.CidUtil;
import tv.athena.live.streambase.model.Channel2;

public class NewSystemSupports {

    public enum Mode {
        WhiteList,
        BlackList
    }

    private final Mode mode;
    private final List<Long> cids;

    public NewSystemSupports(Mode mode, List<Long> cids) {
        this.mode = mode;
        this.cids = cids;
    }

    /**
     * WhiteList allows only the listed cids, and BlackList allows all except the listed ones. An
     * empty BlackList therefore allows every channel.
     */
    public boolean isAllowed(Channel2 channel) {
        return (mode == Mode.WhiteList) == cids.contains(Long.valueOf(CidUtil.parseCid(channel.topStr)));
    }

    @Override
    public String toString() {
        return "<system params (mode: " + mode.name() + ", cids: " + cids + ")>";
    }
}
