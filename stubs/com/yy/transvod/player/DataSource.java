// Stand-in for the transvod player SDK's media source (com.yy.transvod.player.DataSource): a url or a local path.
package com.yy.transvod.player;

public class DataSource {
    /** protocolKind of a source fetched over QUIC. */
    public static final int PROTOCOL_QUIC = 100;

    private final String url;
    private final int protocolKind;
    private final boolean live;

    public DataSource(String url, int sourceFormat) {
        this(url, 0, sourceFormat, 0, false);
    }

    /** The format and cache policy go unread: the player stand-in reads the source's header. */
    public DataSource(String url, int protocolKind, int sourceFormat, int cachePolicy, boolean live) {
        this.url = url;
        this.protocolKind = protocolKind;
        this.live = live;
    }

    public String getUrl() { return url; }

    public int getProtocolKind() { return protocolKind; }

    /** A live stream, which has no header to read and no end. */
    public boolean isLive() { return live; }

    /** A local file: an absolute path or a file:// url. */
    public boolean isLocal() {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    /** The path of a local source, null for network sources. */
    public String getLocalPath() {
        if (!isLocal()) return null;
        return url.startsWith("file://") ? url.substring("file://".length()) : url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataSource)) return false;
        DataSource other = (DataSource) o;
        return url == null ? other.url == null : url.equals(other.url);
    }

    @Override
    public int hashCode() { return url == null ? 0 : url.hashCode(); }

    @Override
    public String toString() { return "DataSource(" + url + ", protocol=" + protocolKind + ")"; }
}
