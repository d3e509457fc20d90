/*
 * Immutable result of querying a user's artist name info, pairing a long result code with the
 * ArtistNameInfo object passed in, kept by reference.
 */
package com.yy.appbase.profile.event;

import com.yy.appbase.profile.ArtistNameInfo;

public class QueryUserArtistNameInfoEventArgs {

    private final long result;
    private final ArtistNameInfo artistInfo;

    public QueryUserArtistNameInfoEventArgs(long result, ArtistNameInfo artistInfo) {
        this.result = result;
        this.artistInfo = artistInfo;
    }

    public long getResult() {
        return result;
    }

    public ArtistNameInfo getArtistInfo() {
        return artistInfo;
    }

}
