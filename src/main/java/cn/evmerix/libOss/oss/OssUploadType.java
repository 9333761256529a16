package cn.evmerix.libOss.oss;

/**
 * What is uploaded; the object key starts with the type's folder, e.g. "image/...".
 */
public enum OssUploadType {
    IMAGE
}
