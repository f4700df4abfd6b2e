// Stand-in for the pgyer SDK's AppBean, which no registry serves: a published build as the
// distribution service describes it.
package com.pgyersdk.javabean;

public class AppBean {
    private int versionCode;
    private String versionName;
    private String downloadURL;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
