package com.ralrirex.customlibrary.networking;

import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.S3ClientOptions;

import java.net.URI;

/**
 * Where the UGC services are: under the origin of the app's server setting (system property ott.init.url) when it
 * is set, else at the given address (S3 and Cognito: their AWS region's endpoints).
 */
public final class ServiceHost {

    private ServiceHost() {
    }

    public static String baseUrl(String path, String defaultUrl) {
        String initUrl = System.getProperty("ott.init.url");
        if (initUrl == null || initUrl.isEmpty()) {
            return defaultUrl;
        }
        URI uri = URI.create(initUrl);
        return uri.getScheme() + "://" + uri.getRawAuthority() + path;
    }

    /** Points an S3 client at the same server, path style, when the setting is there. */
    public static void setS3Endpoint(AmazonS3 s3) {
        String endpoint = baseUrl("/s3", null);
        if (endpoint != null) {
            s3.setEndpoint(endpoint);
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
    }

    /** Points the Cognito identity client (credentials of the S3 uploads) at the same server when the setting is there. */
    public static void setCognitoEndpoint(AmazonCognitoIdentityClient cognitoClient) {
        String endpoint = baseUrl("/cognito", null);
        if (endpoint != null) {
            cognitoClient.setEndpoint(endpoint);
        }
    }
}
