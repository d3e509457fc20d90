/*
 * Holds a line's two sequence stage strings, plus a mutable record of the stage now playing. The
 * sequence stages come from the constructor or setSeqStages. The first updatePlayingStage call
 * creates the PlayingStage; later calls overwrite that same instance in place, so anyone holding
 * the earlier reference sees the new values.
 */
package tv.athena.live.streamaudience.audience.streamline

import tv.athena.live.streamaudience.model.StreamInfo

class LineStage(seqStage: String?, seqRStage: String?) {
    var seqStage: String? = null
    var seqRStage: String? = null
    var playingStage: PlayingStage? = null

    init {
        this.seqStage = seqStage
        this.seqRStage = seqRStage
    }

    fun setSeqStages(seqStage: String?, seqRStage: String?) {
        this.seqStage = seqStage
        this.seqRStage = seqRStage
    }

    /**
     * 更新正在播放的线路的stage
     */
    fun updatePlayingStage(playingStage: String?, lineNo: Int, streamInfo: StreamInfo) {
        // the video stream key wins whenever video info is present, even if that key is null
        val streamKey: String? =
            if (streamInfo.video != null) streamInfo.video.streamKey else streamInfo.audio?.streamKey
        // Only records whether video info exists; e.g. audio-only info gives video=false and the
        // audio stream key.
        val video = streamInfo.video != null
        // Copying the mutable property into a local lets the null check smart-cast it.
        val current = this.playingStage
        if (current != null) {
            current.stage = playingStage
            current.video = video
            current.streamKey = streamKey
            current.lineNo = lineNo
        } else {
            this.playingStage = PlayingStage(playingStage, video, streamKey, lineNo)
        }
    }

    override fun toString(): String {
        return "LineStage(seqStage=$seqStage, seqRStage=$seqRStage, playingStage=$playingStage)"
    }

    data class PlayingStage(var stage: String?, var video: Boolean, var streamKey: String?, var lineNo: Int) {
        override fun toString(): String {
            return "PlayingStage(stage=$stage, video=$video, streamKey=$streamKey, lineNo=$lineNo)"
        }
    }
}
