/*
 * Holds the parsed reply of a Vimeo player config request as nested read-only classes.
 * request.files.progressive lists the MP4 files, each with its quality and URL, and video holds
 * the title, duration and thumbnail base. There are no setters or constructors, so the fields are
 * filled only by reflection, and @Keep keeps their names for it. Any level is null when the reply
 * lacks it, so readers check each step.
 */
package video.downloader.fastdownloader.download.dataClasses.vimeomodel;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Reply of a Vimeo player config request. A top-level title comes only with an error reply.
 */
@Keep
public class VimeoVideoData {
    private String title;
    private Request request;
    private Video video;

    public String getTitle() { return title; }
    public Request getRequest() { return request; }
    public Video getVideo() { return video; }

    @Keep
    public static class Request {
        private Files files;
        public Files getFiles() { return files; }
    }

    @Keep
    public static class Files {
        /**
         * This is null when the reply has no progressive list, so check it before iterating.
         */
        private List<Progressive> progressive;
        public List<Progressive> getProgressive() { return progressive; }
    }

    /** One MP4 file; quality reads like "720p". */
    @Keep
    public static class Progressive {
        private String quality;
        private String url;
        public String getQuality() { return quality; }
        public String getUrl() { return url; }
    }

    @Keep
    public static class Video {
        private String title;
        private String duration;
        private Thumbs thumbs;
        public String getTitle() { return title; }
        public String getDuration() { return duration; }
        public Thumbs getThumbs() { return thumbs; }
    }

    @Keep
    public static class Thumbs {
        private String base;
        public String getBase() { return base; }
    }
}
