/*
 * Groups plain data holders for HTTP requests and their typed results, with no behavior beyond a
 * priority rank and a string form. Requests that carry a url share url, priority, retry count and
 * user data through RequestBase. The Get, Head and Delete types carry only a path. Result types
 * extend HttpResultBase with a file path, download path or body.
 */
package com.melvirex.duowan.mobile.httpservice;

import java.util.List;

public class YyHttpRequestWrapper {

    /**
     * Each priority carries a rank from 1 for Low to 3 for High, read through getIntValue.
     */
    public static enum YyHttpRequestPriority {
        Low(1),
        Default(2),
        High(3);
        private int mValue;

        YyHttpRequestPriority(int value) {
            mValue = value;
        }

        public final int getIntValue() {
            return this.mValue;
        }
    }

    public static class RequestBase {
        public String url;
        public YyHttpRequestPriority priority;
        public int retryCount;
        public Object userData;
    }

    public static class SimpleRequest extends RequestBase {

    }

    /**
     * This base does not extend RequestBase, so its subclasses have no url, priority or retry
     * count.
     */
    public static class PathRequestBase {

        public String path;
    }

    public static class PostRequest extends RequestBase {
        public String body;
        public List<String> names;
        public boolean compress;
    }

    public static class GetRequest extends PathRequestBase {
    }

    public static class HeadRequest extends PathRequestBase {
    }

    public static class DeleteRequest extends PathRequestBase {
    }

    public static class FormRequest extends RequestBase {

        public List<FormEntry> entries;
        public List<String> paths;
    }

    public static class FormEntry {

        public static enum Type {
            String,
            File,
            ZipData,
            ZipFile,
            FileBlock,
            FileData
        }

        public Type type;
        public String name;
        public String value;
        public int index;
        public int offset;
        public int blockSize;
    }

    public static class FileResult extends HttpResultBase {

        public String filePath;
    }

    public static class ZipResult extends HttpResultBase {

        public String downloadPath;
    }

    public static class StringResult extends HttpResultBase {
        public String body;

        @Override
        public String toString() {
            // Prints the result name and body joined by a colon, for example "Success:ok".
            return String.format("%s:%s", result, body);
        }
    }
}
