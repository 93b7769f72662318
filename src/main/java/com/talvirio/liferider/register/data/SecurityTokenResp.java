package com.talvirio.liferider.register.data;

/**
 * The OSS STS answer of fhgl-middleware/clientFile/clientUploadUrlResp, not wrapped in the
 * usual envelope: info 100 is success, obj holds the credentials and where to upload.
 */
public class SecurityTokenResp {
    private int info;
    private ObjBean obj;

    public int getInfo() {
        return info;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucketName;
        private String aliyunEndPoint;
        private String aliyunDomain;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getAliyunEndPoint() {
            return aliyunEndPoint;
        }

        public String getAliyunDomain() {
            return aliyunDomain;
        }
    }
}
