package com.garlenia.base.appserver.server.upload;

/**
 * The upload's kind, sent as the type of App.Upload_Cloud.Sts: the server files the upload under it.
 */
public final class UploadType {

    /** Videos and article pictures of works. */
    public static final String TYPE_WORKS = "works";

    /** Certification and live-licence photos. */
    public static final String TYPE_CERT = "cert";

    private UploadType() {
    }
}
