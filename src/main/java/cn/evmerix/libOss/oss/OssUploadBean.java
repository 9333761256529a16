package cn.evmerix.libOss.oss;

/**
 * One uploaded file.
 */
public class OssUploadBean {
    /**
     * The object key in the bucket (relative to the bucket root, not a URL).
     */
    public String ossPath;
}
