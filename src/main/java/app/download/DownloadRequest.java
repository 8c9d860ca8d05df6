/*
 * Carries the details of one download (address, suggested name, request headers, MIME type and
 * size) as a mutable value object. Every field is public and also has a getter, but only
 * contentDisposition, contentLength, fileName and mimeType have setters on the outer class, so
 * url, userAgent and referer can only be changed through the fields directly. The nested Builder
 * gathers the same seven values through chained setters and hands them to the constructor in
 * build().
 */
package app.download;

public class DownloadRequest {
    public String url;
    public String fileName;
    public String userAgent;
    public String contentDisposition;
    public String mimeType;
    public String referer;
    public long contentLength;

    /**
     * Six of the seven arguments are Strings, so callers and Builder.build() must keep this exact
     * order; a swap of two of them still compiles.
     */
    public DownloadRequest(String url, String fileName, String userAgent, String contentDisposition, String mimeType, String referer, long contentLength) {
        this.url = url;
        this.fileName = fileName;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.referer = referer;
        this.contentLength = contentLength;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getReferer() {
        return referer;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // Prints fileName and referer last, after contentLength, which differs from the
        // constructor's argument order; a null string shows as 'null' inside the quotes.
        return "DownloadRequest{" +
                "url='" + url + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", contentDisposition='" + contentDisposition + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", contentLength=" + contentLength +
                ", fileName='" + fileName + '\'' +
                ", referer='" + referer + '\'' +
                '}';
    }

    /**
     * Any setter left uncalled leaves its value null, or 0 for contentLength, and build() passes
     * that through unchanged; each setter returns this so calls can be chained.
     */
    public static class Builder {
        public String url;
        public String userAgent;
        public String contentDisposition;
        public String mimeType;
        public long contentLength;
        public String fileName;
        public String referer;

        public DownloadRequest build()
        {
            return new DownloadRequest(url, fileName, userAgent, contentDisposition, mimeType, referer, contentLength);
        }

        public Builder setContentDisposition(String contentDisposition) {
            this.contentDisposition = contentDisposition;
            return this;
        }

        /**
         * 0 is also the value when the length is never set, so a length of 0 cannot be told apart
         * from one that was never given.
         */
        public Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
