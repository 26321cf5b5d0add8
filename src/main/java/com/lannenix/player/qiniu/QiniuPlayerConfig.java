/*
 * Holds the settings for one video, turns them into the library's AVOptions, and is Parcelable so
 * it can travel inside a fragment's arguments Bundle. Setters return this so calls can be chained,
 * and getAVOptions builds a fresh AVOptions from the current field values on each call.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * including the inherited videoPath.
 */
package com.lannenix.player.qiniu;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannenix.player.core.PlayerConfig;
import com.pili.pldroid.player.AVOptions;

public class QiniuPlayerConfig extends PlayerConfig {
    /**
     * The no-arg and path constructors keep these defaults; only some fields have setters here, so
     * the rest change only when restored from a Parcel.
     */
    private int displayAspectRatio = 1;
    private boolean audioDataCallback = false;
    private boolean looping = false;
    private boolean autoStart = false;
    private boolean fastOpen = true;
    private boolean hardwareDecode = true;
    private boolean videoDataCallback = true;
    private boolean liveStreaming = false;
    private int logLevel = 5;
    private int timeout = 10 * 1000;
    private int openRetryTimes = 5;
    /**
     * The fragment copies width and height into the view's layout params only when adjustSize is
     * true, and a 0 left in either then gives that side zero size.
     */
    private int width = 0;
    private int height = 0;
    private boolean adjustSize = false;

    public QiniuPlayerConfig() {
        super();
    }

    /**
     * Calls super() instead of reading a base part, so this constructor restores the inherited
     * videoPath itself at its place in the sequence; any nonzero byte reads back as true.
     */
    protected QiniuPlayerConfig(Parcel in) {
        super();
        displayAspectRatio = in.readInt();
        audioDataCallback = in.readByte() != 0;
        looping = in.readByte() != 0;
        autoStart = in.readByte() != 0;
        fastOpen = in.readByte() != 0;
        hardwareDecode = in.readByte() != 0;
        videoDataCallback = in.readByte() != 0;
        liveStreaming = in.readByte() != 0;
        logLevel = in.readInt();
        timeout = in.readInt();
        openRetryTimes = in.readInt();
        videoPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        adjustSize = in.readByte() != 0;
    }

    public QiniuPlayerConfig(String videoPath) {
        super(videoPath);
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public QiniuPlayerConfig setDisplayAspectRatio(int displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
        return this;
    }

    public boolean isLooping() {
        return looping;
    }

    public int getWidth() {
        return width;
    }

    public QiniuPlayerConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public QiniuPlayerConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public boolean isAdjustSize() {
        return adjustSize;
    }

    public QiniuPlayerConfig setAdjustSize(boolean adjustSize) {
        this.adjustSize = adjustSize;
        return this;
    }

    public QiniuPlayerConfig setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    /**
     * Each boolean becomes 1 for true and 0 for false, except hardwareDecode, which maps to 1 or
     * 2; a default config yields live-streaming 0, timeout 10000, mediacodec 1, log-level 5,
     * fast-open 1 and open-retry-times 5.
     */
    public AVOptions getAVOptions() {
        AVOptions options = new AVOptions();
        // if living streaming?
        options.setInteger("live-streaming", liveStreaming ? 1 : 0);
        // timeout configure
        options.setInteger("timeout", timeout);
        // use hardware decode if support
        options.setInteger("mediacodec", hardwareDecode ? 1 : 2);
        // log level configure
        options.setInteger("log-level", logLevel);
        // if fast open enabled
        options.setInteger("fast-open", fastOpen ? 1 : 0);
        // connection retry times
        options.setInteger("open-retry-times", openRetryTimes);
        // support video data callback
        options.setInteger("video-data-callback", videoDataCallback ? 1 : 0);
        // support audio data callback
        options.setInteger("audio-data-callback", audioDataCallback ? 1 : 0);

        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order exactly; moving or adding a
        // single write makes every later read land in the wrong field.
        dest.writeInt(displayAspectRatio);
        dest.writeByte((byte) (audioDataCallback ? 1 : 0));
        dest.writeByte((byte) (looping ? 1 : 0));
        dest.writeByte((byte) (autoStart ? 1 : 0));
        dest.writeByte((byte) (fastOpen ? 1 : 0));
        dest.writeByte((byte) (hardwareDecode ? 1 : 0));
        dest.writeByte((byte) (videoDataCallback ? 1 : 0));
        dest.writeByte((byte) (liveStreaming ? 1 : 0));
        dest.writeInt(logLevel);
        dest.writeInt(timeout);
        dest.writeInt(openRetryTimes);
        dest.writeString(videoPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (adjustSize ? 1 : 0));
    }

    /**
     * Bundle.getParcelable uses this creator to rebuild the config when the fragment reads its
     * arguments.
     */
    public static final Parcelable.Creator<QiniuPlayerConfig> CREATOR = new Parcelable.Creator<QiniuPlayerConfig>() {
        @Override
        public QiniuPlayerConfig createFromParcel(Parcel in) {
            return new QiniuPlayerConfig(in);
        }

        @Override
        public QiniuPlayerConfig[] newArray(int size) {
            return new QiniuPlayerConfig[size];
        }
    };
}
